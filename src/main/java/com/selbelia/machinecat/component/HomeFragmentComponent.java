/*
 * Contract with one method that injects a HomeFragment's dependencies.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.HomeFragment;

public interface HomeFragmentComponent {
    void inject(HomeFragment fragment);
}
