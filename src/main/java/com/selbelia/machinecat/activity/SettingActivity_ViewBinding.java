/*
 * Wires SettingActivity's three views. Each view is looked up in source, cast into the activity's
 * field and given a debouncing click listener that calls the activity's onClick. unbind undoes all
 * of this, and the views are kept here only so their listeners can be removed.
 */
package com.selbelia.machinecat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View remindLayView;

  private View clearLayView;

  private View logoutBtnView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the message names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.remindLay, "field 'remindLay' and method 'onClick'");
    target.remindLay = Utils.castView(view, R.id.remindLay, "field 'remindLay'", RelativeLayout.class);
    remindLayView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearLay, "field 'clearLay' and method 'onClick'");
    target.clearLay = Utils.castView(view, R.id.clearLay, "field 'clearLay'", RelativeLayout.class);
    clearLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = Utils.castView(view, R.id.logoutBtn, "field 'logoutBtn'", Button.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remindLay = null;
    target.clearLay = null;
    target.logoutBtn = null;

    // Listeners are removed so the views no longer reach the activity through them.
    remindLayView.setOnClickListener(null);
    remindLayView = null;
    clearLayView.setOnClickListener(null);
    clearLayView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;

    this.target = null;
  }
}
