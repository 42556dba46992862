/*
 * Binds the tab indicator, the pager and the count banner of EquipmentFragment's layout into its
 * fields, and nulls them again on unbind. A lookup throws when an id is absent or the view has
 * another type.
 */
package com.selbelia.machinecat.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.magicindicator.MagicIndicator;

public class EquipmentFragment_ViewBinding<T extends EquipmentFragment> implements Unbinder {
  protected T target;

  public EquipmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.deviceCountTv = Utils.findRequiredViewAsType(source, R.id.deviceCountTv, "field 'deviceCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.viewPager = null;
    target.deviceCountTv = null;

    this.target = null;
  }
}
