/*
 * Declares the inject method that supplies a SettingActivity's dependencies.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.SettingActivity;

public interface SettingActivityComponent {
    void inject(SettingActivity activity);
}
