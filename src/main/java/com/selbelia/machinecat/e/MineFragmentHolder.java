/*
 * Keeps one MineFragment from its constructor; the package-private getter limits reads to this
 * package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.MineFragment;

public class MineFragmentHolder {
  private MineFragment fragment;

public MineFragmentHolder(MineFragment fragment) {
    this.fragment = fragment;
}

MineFragment getFragment() {
    return fragment;
}
}
