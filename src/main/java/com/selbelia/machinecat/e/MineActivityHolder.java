/*
 * Keeps one MineActivity from its constructor; the package-private getter limits reads to this
 * package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.MineActivity;

public class MineActivityHolder {
  private MineActivity activity;

public MineActivityHolder(MineActivity activity) {
    this.activity = activity;
}

MineActivity getActivity() {
    return activity;
}
}
