package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.MessageActivity;

/**
 * Each newPresenter or b() call yields a new MessagePresenter for the activity the provider
 * returns at that time.
 */
public final class MessagePresenterFactory implements a.a.a_2 {
  private final b.a.a_2<MessageActivity> activityProvider;

  public MessagePresenterFactory(b.a.a_2<MessageActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public MessagePresenter newPresenter() {
    return new MessagePresenter(activityProvider.b());
  }

  @Override
  public Object b() {
    return newPresenter();
  }

  public static a.a.a_2<MessagePresenter> create(b.a.a_2<MessageActivity> activityProvider) {
    return new MessagePresenterFactory(activityProvider);
  }

}
