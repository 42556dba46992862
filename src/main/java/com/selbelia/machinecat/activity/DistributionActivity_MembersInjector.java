/*
 * Fills a DistributionActivity's presenter field from the provider given at construction. The
 * static create method is a shorthand for the constructor, and each injectMembers call overwrites
 * the field with what provider.get() returns at that call.
 */
package com.selbelia.machinecat.activity;

import com.selbelia.machinecat.presenter.DistributionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistributionActivity_MembersInjector implements
    MembersInjector<DistributionActivity> {
  private final Provider<DistributionPresenter> presenterProvider;

  public DistributionActivity_MembersInjector(Provider<DistributionPresenter> presenterProvider) {
    // The assert only runs when Java assertions are enabled; otherwise a null provider is accepted
    // here and fails later, at injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DistributionActivity> create(
      Provider<DistributionPresenter> presenterProvider) {
    return new DistributionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DistributionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
