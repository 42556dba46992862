/*
 * Stores one SettingActivity from its constructor; the package-private getter keeps reads inside
 * this package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.SettingActivity;

public class SettingActivityHolder {
  private SettingActivity activity;

public SettingActivityHolder(SettingActivity activity) {
    this.activity = activity;
}

SettingActivity getActivity() {
    return activity;
}
}
