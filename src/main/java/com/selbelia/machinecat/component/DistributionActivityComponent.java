/*
 * Declares one inject method that supplies a DistributionActivity with its dependencies.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.DistributionActivity;

public interface DistributionActivityComponent {
    void inject(DistributionActivity activity);
}
