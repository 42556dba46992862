package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.MineActivity;

/**
 * Every newPresenter or b() call creates a new MinePresenter bound to the provider's current
 * activity.
 */
public final class MinePresenterFactory implements a.a.a_2 {
  private final b.a.a_2<MineActivity> activityProvider;

  public MinePresenterFactory(b.a.a_2<MineActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public MinePresenter newPresenter() {
    return new MinePresenter(activityProvider.b());
  }

  @Override
  public Object b() {
    return newPresenter();
  }

  public static a.a.a_2<MinePresenter> create(b.a.a_2<MineActivity> activityProvider) {
    return new MinePresenterFactory(activityProvider);
  }

}
