/*
 * Supplies HomePresenter objects through the raw Factory interface: get() returns Object by
 * delegating to newPresenter, which does the typed construction.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.HomeFragment;

/**
 * Each call builds a new HomePresenter, bound to whatever fragment fragmentProvider.get() returns at
 * that moment.
 */
public final class HomePresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<HomeFragment> fragmentProvider;

  public HomePresenter_Factory(javax.inject.Provider<HomeFragment> fragmentProvider) {
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public HomePresenter newPresenter() {
    return new HomePresenter(fragmentProvider.get());
  }

  @Override
  public Object get() {
    return newPresenter();
  }

  /**
   * The raw factory is returned as Factory<HomePresenter> by unchecked conversion, so callers of
   * get() still expect HomePresenter values.
   */
  public static dagger.internal.Factory<HomePresenter> create(javax.inject.Provider<HomeFragment> fragmentProvider) {
    return new HomePresenter_Factory(fragmentProvider);
  }

}
