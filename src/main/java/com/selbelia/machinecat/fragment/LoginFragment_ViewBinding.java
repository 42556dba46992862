/*
 * Connects a LoginFragment to its inflated layout for ButterKnife. The constructor finds each view
 * by id, stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's onClick. unbind reverses all of this. The six clickable views are also kept in
 * private fields, because unbind needs them to remove the listeners after the fragment's fields
 * have been nulled. unbind may run only once; a null target marks a binding that has already been
 * released.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View showPassBtnView;

  private View forgetPassTvView;

  private View loginBtnView;

  private View tryoutBtnView;

  private View wechatBtnView;

  private View clearAccountBtnView;

  /**
   * An id missing from the layout, or bound to a view of another class, makes Utils throw
   * IllegalStateException naming the field. The login layout must therefore contain every view
   * listed here.
   */
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logoIv, "field 'logoIv'", ImageView.class);
    target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.userNameEdt, "field 'userNameEdt'", EditText.class);
    target.passWordEdt = Utils.findRequiredViewAsType(source, R.id.passWordEdt, "field 'passWordEdt'", EditText.class);
    // Clickable views are found once as a plain View, cast for the fragment's field, and the same
    // object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.showPassBtn, "field 'showPassBtn' and method 'onClick'");
    target.showPassBtn = Utils.castView(view, R.id.showPassBtn, "field 'showPassBtn'", Button.class);
    showPassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassTv, "field 'forgetPassTv' and method 'onClick'");
    target.forgetPassTv = Utils.castView(view, R.id.forgetPassTv, "field 'forgetPassTv'", TextView.class);
    forgetPassTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debounced listener drops a click that arrives before the re-enable posted after the
    // previous click, so a quick double tap on loginBtn reaches onClick, and so submitLogin, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tryoutBtn, "field 'tryoutBtn' and method 'onClick'");
    target.tryoutBtn = Utils.castView(view, R.id.tryoutBtn, "field 'tryoutBtn'", Button.class);
    tryoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "field 'wechatBtn' and method 'onClick'");
    target.wechatBtn = Utils.castView(view, R.id.wechatBtn, "field 'wechatBtn'", Button.class);
    wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // wechatLoginTv is only stored in a field; it gets no listener and so needs no kept view.
    target.wechatLoginTv = Utils.findRequiredViewAsType(source, R.id.wechatLoginTv, "field 'wechatLoginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clearAccountBtn, "field 'clearAccountBtn' and method 'onClick'");
    target.clearAccountBtn = Utils.castView(view, R.id.clearAccountBtn, "field 'clearAccountBtn'", Button.class);
    clearAccountBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Target is cleared before anything else, so a second call throws rather than nulling fields of
   * a fragment whose views are already gone.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoIv = null;
    target.userNameEdt = null;
    target.passWordEdt = null;
    target.showPassBtn = null;
    target.forgetPassTv = null;
    target.loginBtn = null;
    target.tryoutBtn = null;
    target.wechatBtn = null;
    target.wechatLoginTv = null;
    target.clearAccountBtn = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // keep the fragment reachable from its views.
    showPassBtnView.setOnClickListener(null);
    showPassBtnView = null;
    forgetPassTvView.setOnClickListener(null);
    forgetPassTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tryoutBtnView.setOnClickListener(null);
    tryoutBtnView = null;
    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
    clearAccountBtnView.setOnClickListener(null);
    clearAccountBtnView = null;
  }
}
