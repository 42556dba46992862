/*
 * Binds ForgetTryoutFragment's five views and routes clicks on the code and submit buttons to its
 * onClick, which tells the two apart by view id. unbind clears the fields and detaches both click
 * listeners, and it may run only once.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class ForgetTryoutFragment_ViewBinding<T extends ForgetTryoutFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener after the target's field has been nulled.
   */
  private View getVerCodeView;

  private View loginBtnView;

  public ForgetTryoutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.userNameEdt, "field 'userNameEdt'", EditText.class);
    target.verificationEdt = Utils.findRequiredViewAsType(source, R.id.verificationEdt, "field 'verificationEdt'", EditText.class);
    View view;
    // Looked up as a plain view and then cast, so the same view serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.getVerCode, "field 'getVerCode' and method 'onClick'");
    target.getVerCode = Utils.castView(view, R.id.getVerCode, "field 'getVerCode'", Button.class);
    getVerCodeView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // being handled, so a double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tryoutHintTv = Utils.findRequiredViewAsType(source, R.id.tryoutHintTv, "field 'tryoutHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameEdt = null;
    target.verificationEdt = null;
    target.getVerCode = null;
    target.loginBtn = null;
    target.tryoutHintTv = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the fragment.
    getVerCodeView.setOnClickListener(null);
    getVerCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    this.target = null;
  }
}
