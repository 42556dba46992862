/*
 * Contract whose only method injects a MineFragment's dependencies.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.MineFragment;

public interface MineFragmentComponent {
    void inject(MineFragment fragment);
}
