/*
 * Supplies the SettingActivity stored in a SettingActivityHolder: get() calls provideActivity(),
 * which reads the holder and rejects null, so each call returns the same instance.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.SettingActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingActivityFactory implements Factory<SettingActivity> {
  private final SettingActivityHolder holder;

  public SettingActivityFactory(SettingActivityHolder holder) {   
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<SettingActivity> create(SettingActivityHolder holder) {   
    return new SettingActivityFactory(holder);
  }

  public SettingActivity provideActivity() {
    // Throws NullPointerException with this message when the holder's activity is null.
    return Preconditions.checkNotNull(
        holder.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public SettingActivity get() { 
    return provideActivity();
  }
}
