/*
 * Wraps one DistributionActivity set at construction; the package-private getter limits reads to
 * classes in this package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.DistributionActivity;

public class DistributionActivityHolder {
  private DistributionActivity activity;

public DistributionActivityHolder(DistributionActivity activity) {
    this.activity = activity;
}

DistributionActivity getActivity() {
    return activity;
}
}
