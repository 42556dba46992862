package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.LaunchActivity;

/**
 * Every newPresenter or b() call returns a new LaunchPresenter for the activity the provider gives
 * at that time.
 */
public final class LaunchPresenterFactory implements a.a.a_2 {
  private final b.a.a_2<LaunchActivity> activityProvider;

  public LaunchPresenterFactory(b.a.a_2<LaunchActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public LaunchPresenter newPresenter() {
    return new LaunchPresenter(activityProvider.b());
  }

  @Override
  public Object b() {
    return newPresenter();
  }

  public static a.a.a_2<LaunchPresenter> create(b.a.a_2<LaunchActivity> activityProvider) {
    return new LaunchPresenterFactory(activityProvider);
  }

}
