/*
 * Binds the box LinearLayout of a MineActivity by its id when constructed, and
 * findRequiredViewAsType fails there if that view is missing or has another type; unbind clears
 * the field again.
 */
package com.selbelia.machinecat.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  protected T target;

  public MineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.box = null;

    this.target = null;
  }
}
