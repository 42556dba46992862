/*
 * One-method contract for injecting the dependencies of a MessageActivity.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.MessageActivity;

public interface MessageActivityComponent {
    void inject(MessageActivity activity);
}
