/*
 * Injects a MinePresenter into MineActivity's presenter field from a provider. The provider is
 * given once, to the constructor or to the static create factory, and each injectMembers call
 * fetches from it anew.
 */
package com.selbelia.machinecat.activity;

import com.selbelia.machinecat.presenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MineActivity.presenter from the provider. A null instance throws NullPointerException
 * before the provider is touched.
 */
public final class MineActivity_MembersInjector implements
    MembersInjector<MineActivity> {
  private final Provider<MinePresenter> presenterProvider;

  public MineActivity_MembersInjector(Provider<MinePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineActivity> create(
      Provider<MinePresenter> presenterProvider) {
    return new MineActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must be reachable from this package. Any presenter it
    // held before is replaced.
    instance.presenter = presenterProvider.get();
  }
}
