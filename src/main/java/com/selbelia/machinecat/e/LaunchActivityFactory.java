/*
 * Supplies the LaunchActivity held by a LaunchActivityHolder: get() goes through
 * provideActivity(), returning that same instance on every call and rejecting null.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.LaunchActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LaunchActivityFactory implements Factory<LaunchActivity> {
  private final LaunchActivityHolder holder;

  public LaunchActivityFactory(LaunchActivityHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<LaunchActivity> create(LaunchActivityHolder holder) {    
    return new LaunchActivityFactory(holder);
  }

  public LaunchActivity provideActivity() {
    // Throws NullPointerException with this message when the holder's activity is null.
    return Preconditions.checkNotNull(
        holder.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public LaunchActivity get() {  
    return provideActivity();
  }
}
