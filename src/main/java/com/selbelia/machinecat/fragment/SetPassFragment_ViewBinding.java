/*
 * Binds SetPassFragment's two password fields and its button from an inflated layout, sends button
 * taps to the fragment's onClick, and clears everything in unbind. The button view is also held
 * privately so its listener can be removed after the target field is nulled.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class SetPassFragment_ViewBinding<T extends SetPassFragment> implements Unbinder {
  protected T target;

  private View loginBtnView;

  public SetPassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.passEdt = Utils.findRequiredViewAsType(source, R.id.passEdt, "field 'passEdt'", EditText.class);
    target.twicePassEdt = Utils.findRequiredViewAsType(source, R.id.twicePassEdt, "field 'twicePassEdt'", EditText.class);
    // Throws if loginBtn is missing or is not a Button; the listener below captures target until
    // unbind removes it.
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passEdt = null;
    target.twicePassEdt = null;
    target.loginBtn = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    this.target = null;
  }
}
