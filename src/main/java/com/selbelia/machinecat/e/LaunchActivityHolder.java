/*
 * Stores one LaunchActivity from its constructor; the package-private getter keeps reads inside
 * this package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.LaunchActivity;

public class LaunchActivityHolder {
  private LaunchActivity activity;

public LaunchActivityHolder(LaunchActivity activity) {
    this.activity = activity;
}

LaunchActivity getActivity() {
    return activity;
}
}
