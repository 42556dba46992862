package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.MineFragmentPresenter;

/**
 * @fileName MineFragmentMembersInjector.java
 * @description MineFragment 成员注入器
 */
public final class MineFragmentMembersInjector implements a.a_2 <MineFragment> {
  private final b.a.a_2 <MineFragmentPresenter> provider;

  public MineFragmentMembersInjector(b.a.a_2 <MineFragmentPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static a.a_2 <MineFragment> create(b.a.a_2 <MineFragmentPresenter> provider) {
    return new MineFragmentMembersInjector(provider);
  }

  @Override
  public void a(MineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.b();
  }
}
