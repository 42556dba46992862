/*
 * Wraps one MessageActivity set at construction; the package-private getter limits reads to this
 * package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.MessageActivity;

public class MessageActivityHolder {
  private MessageActivity activity;

public MessageActivityHolder(MessageActivity activity) {
    this.activity = activity;
}

MessageActivity getActivity() {
    return activity;
}
}
