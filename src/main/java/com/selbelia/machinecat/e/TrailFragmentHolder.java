/*
 * Holds one TrailFragment passed to the constructor; the package-private getter keeps reads inside
 * this package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.TrailFragment;

public class TrailFragmentHolder {
  private TrailFragment fragment;

public TrailFragmentHolder(TrailFragment fragment) {
    this.fragment = fragment;
}

TrailFragment getFragment() {
    return fragment;
}
}
