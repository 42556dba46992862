/*
 * Provides the EquipmentFragment stored in an EquipmentFragmentHolder: get() calls
 * provideFragment(), which reads the holder and rejects null, so every call returns the same
 * fragment.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.fragment.EquipmentFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EquipmentFragmentFactory implements Factory<EquipmentFragment> {
  private final EquipmentFragmentHolder holder;

  public EquipmentFragmentFactory(EquipmentFragmentHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<EquipmentFragment> create(EquipmentFragmentHolder holder) {    
    return new EquipmentFragmentFactory(holder);
  }

  public EquipmentFragment provideFragment() {
    // Throws NullPointerException with this message when the holder's fragment is null.
    return Preconditions.checkNotNull(
        holder.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public EquipmentFragment get() {  
    return provideFragment();
  }
}
