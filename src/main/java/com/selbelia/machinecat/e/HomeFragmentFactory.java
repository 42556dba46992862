/*
 * get() returns the HomeFragment kept by a HomeFragmentHolder by way of provideFragment(), giving
 * the same instance every time and failing on null.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.HomeFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeFragmentFactory implements Factory<HomeFragment> {
  private final HomeFragmentHolder holder;

  public HomeFragmentFactory(HomeFragmentHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<HomeFragment> create(HomeFragmentHolder holder) {    
    return new HomeFragmentFactory(holder);
  }

  public HomeFragment provideFragment() {
    // Throws NullPointerException with this message when the holder's fragment is null.
    return Preconditions.checkNotNull(
        holder.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public HomeFragment get() {  
    return provideFragment();
  }
}
