package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.SettingActivity;

/**
 * Every newPresenter or b() call creates a new SettingPresenter for the activity the provider
 * returns at that time.
 */
public final class SettingPresenterFactory implements a.a.a_2 {
  private final b.a.a_2<SettingActivity> activityProvider;

  public SettingPresenterFactory(b.a.a_2<SettingActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public SettingPresenter newPresenter() {
    return new SettingPresenter(activityProvider.b());
  }

  @Override
  public Object b() {
    return newPresenter();
  }

  public static a.a.a_2<SettingPresenter> create(b.a.a_2<SettingActivity> activityProvider) {
    return new SettingPresenterFactory(activityProvider);
  }

}
