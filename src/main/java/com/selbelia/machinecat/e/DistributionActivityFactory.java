/*
 * Returns the DistributionActivity held by a DistributionActivityHolder through get(), which
 * delegates to provideActivity(); every call yields that same stored instance or throws if it is
 * null.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.DistributionActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DistributionActivityFactory implements Factory<DistributionActivity> {
  private final DistributionActivityHolder holder;

  public DistributionActivityFactory(DistributionActivityHolder holder) {
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<DistributionActivity> create(DistributionActivityHolder holder) {
    return new DistributionActivityFactory(holder);
  }

  public DistributionActivity provideActivity() {
    // Throws NullPointerException with this message when the holder's activity is null.
    return Preconditions.checkNotNull(
        holder.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public DistributionActivity get() {  
    return provideActivity();
  }
}
