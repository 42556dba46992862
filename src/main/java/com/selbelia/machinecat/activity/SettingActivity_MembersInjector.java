/*
 * Stores a SettingPresenter provider and, on each injectMembers call, assigns one value from it to
 * the given activity's presenter field. A null activity throws NullPointerException first.
 */
package com.selbelia.machinecat.activity;

import com.selbelia.machinecat.presenter.SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the SettingPresenter into the activity's presenter field.
 */
public final class SettingActivity_MembersInjector implements
    MembersInjector<SettingActivity> {
  /**
   * Final and set once by the constructor, so the same provider serves every injection this
   * injector performs.
   */
  private final Provider<SettingPresenter> presenterProvider;

  public SettingActivity_MembersInjector(Provider<SettingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> presenterProvider) {
    return new SettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
