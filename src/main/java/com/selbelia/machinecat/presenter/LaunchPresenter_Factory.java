package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.LaunchActivity;

/**
 * Every newPresenter or get() call returns a new LaunchPresenter for the activity the provider gives
 * at that time.
 */
public final class LaunchPresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<LaunchActivity> activityProvider;

  public LaunchPresenter_Factory(javax.inject.Provider<LaunchActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public LaunchPresenter newPresenter() {
    return new LaunchPresenter(activityProvider.get());
  }

  @Override
  public Object get() {
    return newPresenter();
  }

  public static dagger.internal.Factory<LaunchPresenter> create(javax.inject.Provider<LaunchActivity> activityProvider) {
    return new LaunchPresenter_Factory(activityProvider);
  }

}
