/*
 * Produces MinePresenter objects for dependency injection, holding nothing but the activity
 * provider and never reusing a presenter between calls.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.MineActivity;

/**
 * Every newPresenter or get() call creates a new MinePresenter bound to the provider's current
 * activity.
 */
public final class MinePresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<MineActivity> activityProvider;

  public MinePresenter_Factory(javax.inject.Provider<MineActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public MinePresenter newPresenter() {
    return new MinePresenter(activityProvider.get());
  }

  @Override
  public Object get() {
    // get() and newPresenter share one code path; get() exists only to satisfy the raw Factory
    // interface.
    return newPresenter();
  }

  public static dagger.internal.Factory<MinePresenter> create(javax.inject.Provider<MineActivity> activityProvider) {
    return new MinePresenter_Factory(activityProvider);
  }

}
