/*
 * Contract with one inject method for a TrailFragment's injected members.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.TrailFragment;

public interface TrailFragmentComponent {

    void inject(TrailFragment fragment);
}
