/*
 * get() hands out the MineActivity kept by a MineActivityHolder through provideActivity(), the
 * same instance on every call, failing on null.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.MineActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineActivityFactory implements Factory<MineActivity> {
  private final MineActivityHolder holder;

  public MineActivityFactory(MineActivityHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<MineActivity> create(MineActivityHolder holder) {    
    return new MineActivityFactory(holder);
  }

  public MineActivity provideActivity() {
    // Throws NullPointerException with this message when the holder's activity is null.
    return Preconditions.checkNotNull(
        holder.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public MineActivity get() {  
    return provideActivity();
  }
}
