/*
 * Declares the inject call that fills a LaunchActivity's injected members.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.LaunchActivity;

public interface LaunchActivityComponent {
    void inject(LaunchActivity activity);
}
