/*
 * Holds one EquipmentFragment passed to the constructor; the package-private getter keeps reads
 * inside this package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.EquipmentFragment;

public class EquipmentFragmentHolder {
  private EquipmentFragment fragment;

public EquipmentFragmentHolder(EquipmentFragment fragment) {
    this.fragment = fragment;
}

EquipmentFragment getFragment() {
    return fragment;
}
}
