/*
 * Sets the presenter field of an AccountActivity from a stored Provider. The static create method
 * wraps the constructor, and injectMembers calls the provider once per injection, so each activity
 * gets whatever the provider returns at that moment.
 */
package com.selbelia.machinecat.activity;

import com.selbelia.machinecat.presenter.AccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivity_MembersInjector implements
    MembersInjector<AccountActivity> {
  private final Provider<AccountPresenter> presenterProvider;

  public AccountActivity_MembersInjector(Provider<AccountPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountActivity> create(
      Provider<AccountPresenter> presenterProvider) {
    return new AccountActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    if (instance == null) {
      // A null activity fails here, before the provider is asked for anything.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
