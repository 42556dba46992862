/*
 * Butter Knife binding for UserLogoFragment. The constructor finds title_name and logoIv in the
 * inflated view and assigns them to the fragment's package-visible fields; it fails if either view
 * is missing or of the wrong type. unbind clears both fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class UserLogoFragment_ViewBinding<T extends UserLogoFragment> implements Unbinder {
  protected T target;

  public UserLogoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logoIv, "field 'logoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.logoIv = null;

    this.target = null;
  }
}
