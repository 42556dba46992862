/*
 * Looks up the voiceSbt and shockSbtn SwitchButtons by id when constructed, failing if either is
 * missing or of another type, and nulls both fields on unbind.
 */
package com.selbelia.machinecat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;
import com.suke.widget.SwitchButton;

public class RemindSettingActivity_ViewBinding<T extends RemindSettingActivity> implements Unbinder {
  protected T target;

  public RemindSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.voiceSbt = Utils.findRequiredViewAsType(source, R.id.voiceSbt, "field 'voiceSbt'", SwitchButton.class);
    target.shockSbtn = Utils.findRequiredViewAsType(source, R.id.shockSbtn, "field 'shockSbtn'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is dropped at the end, so a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voiceSbt = null;
    target.shockSbtn = null;

    this.target = null;
  }
}
