/*
 * Provides the TrailFragment held by a TrailFragmentHolder: get() delegates to provideFragment(),
 * returning the same fragment on every call and rejecting null.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.TrailFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrailFragmentFactory implements Factory<TrailFragment> {
  private final TrailFragmentHolder holder;

  public TrailFragmentFactory(TrailFragmentHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<TrailFragment> create(TrailFragmentHolder holder) {  
    return new TrailFragmentFactory(holder);
  }

  public TrailFragment provideFragment() {
    // Throws NullPointerException with this message when the holder's fragment is null.
    return Preconditions.checkNotNull(
        holder.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public TrailFragment get() {  
    return provideFragment();
  }
}
