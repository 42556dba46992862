/*
 * Contract for injecting an EquipmentFragment's dependencies through one inject call.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.EquipmentFragment;

public interface EquipmentFragmentComponent {
    void inject(EquipmentFragment fragment);
}
