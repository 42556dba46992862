/*
 * get() hands out the MineFragment kept by a MineFragmentHolder through provideFragment(), the
 * same instance on every call, failing on null.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.MineFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineFragmentFactory implements Factory<MineFragment> {
  private final MineFragmentHolder holder;

  public MineFragmentFactory(MineFragmentHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<MineFragment> create(MineFragmentHolder holder) {    
    return new MineFragmentFactory(holder);
  }

  public MineFragment provideFragment() {
    // Throws NullPointerException with this message when the holder's fragment is null.
    return Preconditions.checkNotNull(
        holder.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public MineFragment get() {  
    return provideFragment();
  }
}
