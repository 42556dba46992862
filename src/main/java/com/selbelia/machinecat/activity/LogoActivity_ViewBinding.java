/*
 * Binds LogoActivity's three controls and routes each one's clicks into its single onClick method.
 * For each id the constructor finds the view, casts it into the matching field and keeps it in a
 * private field. It then sets a listener that forwards to target.onClick. unbind clears the
 * target's fields, removes the three listeners and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.selbelia.machinecat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class LogoActivity_ViewBinding<T extends LogoActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the views whose listeners unbind must clear, because the target's own
   * fields are nulled first.
   */
  private View tryoutClickView;

  private View loginClickView;

  private View registClickView;

  public LogoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tryoutTv, "field 'tryoutTv' and method 'onClick'");
    target.tryoutTv = Utils.castView(view, R.id.tryoutTv, "field 'tryoutTv'", TextView.class);
    tryoutClickView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the previous click's
    // handling has been reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rigistBtn, "field 'rigistBtn' and method 'onClick'");
    target.rigistBtn = Utils.castView(view, R.id.rigistBtn, "field 'rigistBtn'", Button.class);
    registClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tryoutTv = null;
    target.loginBtn = null;
    target.rigistBtn = null;

    tryoutClickView.setOnClickListener(null);
    tryoutClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    registClickView.setOnClickListener(null);
    registClickView = null;

    this.target = null;
  }
}
