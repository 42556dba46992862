package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.TrailPresenter;

/**
 * @fileName TrailFragmentMembersInjector.java
 * @description TrailFragment 成员注入器
 */
public final class TrailFragmentMembersInjector implements a.a_2 <TrailFragment> {
  private final b.a.a_2 <TrailPresenter> provider;

  public TrailFragmentMembersInjector(b.a.a_2 <TrailPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static a.a_2 <TrailFragment> create(b.a.a_2 <TrailPresenter> provider) {
    return new TrailFragmentMembersInjector(provider);
  }

  @Override
  public void a(TrailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.b();
  }
}
