/*
 * Injects a LaunchPresenter into LaunchActivity.presenter. The provider is stored once, and every
 * injectMembers call takes one presenter from it and assigns it to the given activity's field.
 */
package com.selbelia.machinecat.activity;

import com.selbelia.machinecat.presenter.LaunchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements
    MembersInjector<LaunchActivity> {
  private final Provider<LaunchPresenter> presenterProvider;

  public LaunchActivity_MembersInjector(Provider<LaunchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<LaunchPresenter> presenterProvider) {
    return new LaunchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get() only runs here, after the null check, so a null activity never triggers it.
    instance.presenter = presenterProvider.get();
  }
}
