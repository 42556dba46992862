/*
 * Declares the single inject operation that fills an AccountActivity's dependencies.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.AccountActivity;

public interface AccountActivityComponent {
    void inject(AccountActivity activity);
}
