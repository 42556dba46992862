/*
 * Binds MessageActivity's tab indicator and pager by id, and throws at construction if either view
 * is missing or of another type. unbind sets both fields and the target to null, and a second call
 * throws IllegalStateException.
 */
package com.selbelia.machinecat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.magicindicator.MagicIndicator;
import com.selbelia.machinecat.view.ViewpagerNoHorizontal;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewpagerNoHorizontal.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
