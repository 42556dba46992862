/*
 * Injects a MineFragmentPresenter into MineFragment's presenter field. The provider is stored at
 * construction and asked again on every injectMembers call.
 */
package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.MineFragmentPresenter;

/**
 * @fileName MineFragment_MembersInjector.java
 * @description MineFragment 成员注入器
 */
public final class MineFragment_MembersInjector implements dagger.MembersInjector <MineFragment> {
  private final javax.inject.Provider <MineFragmentPresenter> provider;

  public MineFragment_MembersInjector(javax.inject.Provider <MineFragmentPresenter> provider) {
    // This check is active only with assertions enabled; otherwise a null provider fails at the
    // first get.
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector <MineFragment> create(javax.inject.Provider <MineFragmentPresenter> provider) {
    return new MineFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
