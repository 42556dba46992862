/*
 * Injects a MessageActivity with its MessagePresenter through a chain of providers built from one
 * MessageActivityHolder. Use goes builder(), messageActivityHolder, build, then inject. build
 * rejects a missing holder, and initialize assembles the activity provider, presenter provider and
 * members injector in that order. inject passes each activity to the injector.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.MessageActivity;
import com.selbelia.machinecat.activity.MessageActivity_MembersInjector;
import com.selbelia.machinecat.e.MessageActivityFactory;
import com.selbelia.machinecat.e.MessageActivityHolder;
import com.selbelia.machinecat.presenter.MessagePresenter;
import com.selbelia.machinecat.presenter.MessagePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerMessageActivityComponent implements MessageActivityComponent {
  private Provider<MessageActivity> messageActivityProvider;

  private Provider<MessagePresenter> messagePresenterProvider;

  private MembersInjector<MessageActivity> messageMembersInjector;

  private DaggerMessageActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each statement passes the field set by the one before it, so reordering them would hand a
   * factory null.
   */
  private void initialize(final Builder builder) {

    this.messageActivityProvider =
        MessageActivityFactory.create(builder.messageModule);

    this.messagePresenterProvider =
        MessagePresenter_Factory.create(messageActivityProvider);

    this.messageMembersInjector =
        MessageActivity_MembersInjector.create(messagePresenterProvider);
  }

  @Override
  public void inject(MessageActivity activity) {
    // Reuses the injector built once in initialize for every activity passed in.
    messageMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MessageActivityHolder messageModule;

    private Builder() {}

    public Builder messageActivityHolder(MessageActivityHolder messageModule) {
      // Throws NullPointerException on null; calling twice keeps only the second holder.
      this.messageModule = Preconditions.checkNotNull(messageModule);
      return this;
    }

    /**
     * When messageActivityHolder was skipped this throws IllegalStateException with the holder class
     * name. Each call creates a new component.
     */
    public MessageActivityComponent build() {
      if (messageModule == null) {
        throw new IllegalStateException(MessageActivityHolder.class.getCanonicalName() + " must be set");
      }
      // initialize copies the holder out of the builder, so later edits to the builder do not
      // reach this component.
      return new DaggerMessageActivityComponent(this);
    }
  }
}
