/*
 * Builds MineFragmentPresenter objects for dependency injection. newPresenter is the typed entry
 * point, and get() only widens its result to Object, as the raw Factory interface requires.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.MineFragment;

/**
 * Every newPresenter or get() call returns a new MineFragmentPresenter, bound to whatever fragment
 * fragmentProvider.get() currently supplies.
 */
public final class MineFragmentPresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<MineFragment> fragmentProvider;

  public MineFragmentPresenter_Factory(javax.inject.Provider<MineFragment> fragmentProvider) {
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public MineFragmentPresenter newPresenter() {
    return new MineFragmentPresenter(fragmentProvider.get());
  }

  @Override
  public Object get() {
    return newPresenter();
  }

  /**
   * Returns the raw-typed factory as Factory<MineFragmentPresenter> through unchecked conversion;
   * the constructor can also be used directly.
   */
  public static dagger.internal.Factory<MineFragmentPresenter> create(javax.inject.Provider<MineFragment> fragmentProvider) {
    return new MineFragmentPresenter_Factory(fragmentProvider);
  }

}
