/*
 * Injects a TrailPresenter into TrailFragment's presenter field. The provider is stored at
 * construction and asked again on every injectMembers call.
 */
package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.TrailPresenter;

/**
 * @fileName TrailFragment_MembersInjector.java
 * @description TrailFragment 成员注入器
 */
public final class TrailFragment_MembersInjector implements dagger.MembersInjector <TrailFragment> {
  private final javax.inject.Provider <TrailPresenter> provider;

  public TrailFragment_MembersInjector(javax.inject.Provider <TrailPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector <TrailFragment> create(javax.inject.Provider <TrailPresenter> provider) {
    return new TrailFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(TrailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second injection replaces the field with whatever the provider returns that time.
    instance.presenter = provider.get();
  }
}
