/*
 * Returns the MessageActivity stored in a MessageActivityHolder: get() delegates to
 * provideActivity(), which reads the holder and refuses null, so every call gives the same
 * instance.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.MessageActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageActivityFactory implements Factory<MessageActivity> {
  private final MessageActivityHolder holder;

  public MessageActivityFactory(MessageActivityHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<MessageActivity> create(MessageActivityHolder holder) {    
    return new MessageActivityFactory(holder);
  }

  public MessageActivity provideActivity() {
    // Throws NullPointerException with this message when the holder's activity is null.
    return Preconditions.checkNotNull(
        holder.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public MessageActivity get() {  
    return provideActivity();
  }
}
