package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.SettingActivity;

/**
 * Every newPresenter or get() call creates a new SettingPresenter for the activity the provider
 * returns at that time.
 */
public final class SettingPresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<SettingActivity> activityProvider;

  public SettingPresenter_Factory(javax.inject.Provider<SettingActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public SettingPresenter newPresenter() {
    return new SettingPresenter(activityProvider.get());
  }

  @Override
  public Object get() {
    return newPresenter();
  }

  public static dagger.internal.Factory<SettingPresenter> create(javax.inject.Provider<SettingActivity> activityProvider) {
    return new SettingPresenter_Factory(activityProvider);
  }

}
