/*
 * Puts a MessagePresenter into MessageActivity's presenter field. The provider is kept from
 * construction, and each injectMembers call asks it again, so the activity gets whatever the
 * provider returns at that moment.
 */
package com.selbelia.machinecat.activity;

import com.selbelia.machinecat.presenter.MessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MessageActivity.presenter. create and the constructor do the same thing; create only
 * returns it typed as MembersInjector.
 */
public final class MessageActivity_MembersInjector implements
    MembersInjector<MessageActivity> {
  private final Provider<MessagePresenter> presenterProvider;

  public MessageActivity_MembersInjector(Provider<MessagePresenter> presenterProvider) {
    // The assert runs only when assertions are enabled. Without them, a null provider is accepted
    // here and throws NullPointerException at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<MessagePresenter> presenterProvider) {
    return new MessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
