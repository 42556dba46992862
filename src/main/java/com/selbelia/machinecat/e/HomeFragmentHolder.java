/*
 * Keeps one HomeFragment from its constructor; the package-private getter limits reads to this
 * package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.HomeFragment;

public class HomeFragmentHolder {
  private HomeFragment fragment;

public HomeFragmentHolder(HomeFragment fragment) {
    this.fragment = fragment;
}

HomeFragment getFragment() {
    return fragment;
}
}
