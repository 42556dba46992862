package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.HomeFragment;

/**
 * Each call builds a new HomePresenter, bound to whatever fragment activityProvider.b() returns at
 * that moment.
 */
public final class HomePresenterFactory implements a.a.a_2 {
  private final b.a.a_2<HomeFragment> activityProvider;

  public HomePresenterFactory(b.a.a_2<HomeFragment> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public HomePresenter newPresenter() {
    return new HomePresenter(activityProvider.b());
  }

  @Override
  public Object b() {
    return newPresenter();
  }

  public static a.a.a_2<HomePresenter> create(b.a.a_2<HomeFragment> activityProvider) {
    return new HomePresenterFactory(activityProvider);
  }

}
