package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.HomeFragment;

/**
 * Each call builds a new HomePresenter, bound to whatever fragment activityProvider.get() returns at
 * that moment.
 */
public final class HomePresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<HomeFragment> activityProvider;

  public HomePresenter_Factory(javax.inject.Provider<HomeFragment> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public HomePresenter newPresenter() {
    return new HomePresenter(activityProvider.get());
  }

  @Override
  public Object get() {
    return newPresenter();
  }

  public static dagger.internal.Factory<HomePresenter> create(javax.inject.Provider<HomeFragment> activityProvider) {
    return new HomePresenter_Factory(activityProvider);
  }

}
