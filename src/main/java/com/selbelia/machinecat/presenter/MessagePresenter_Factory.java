package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.MessageActivity;

/**
 * Each newPresenter or get() call yields a new MessagePresenter for the activity the provider
 * returns at that time.
 */
public final class MessagePresenter_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<MessageActivity> activityProvider;

  public MessagePresenter_Factory(javax.inject.Provider<MessageActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public MessagePresenter newPresenter() {
    return new MessagePresenter(activityProvider.get());
  }

  @Override
  public Object get() {
    return newPresenter();
  }

  public static dagger.internal.Factory<MessagePresenter> create(javax.inject.Provider<MessageActivity> activityProvider) {
    return new MessagePresenter_Factory(activityProvider);
  }

}
