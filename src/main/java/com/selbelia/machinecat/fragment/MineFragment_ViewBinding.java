/*
 * Binds MineFragment's annotated fields to views in an inflated layout, wires their click
 * handlers, and undoes all of it in unbind. The constructor looks up each view by id in source,
 * checks that it exists and has the expected type, and stores it on target. Seven of those views
 * also get a listener that forwards to target.onClick. The seven are kept in private fields as
 * well, so unbind can detach their listeners after the target's fields have been nulled. A binding
 * allows one unbind call; a second call throws.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.view.DampView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because the target's own field is nulled
   * before that happens.
   */
  private View userPicImgView;

  private View msgCenterLayView;

  private View warrantyLayView;

  private View addDeviceLayView;

  private View settingLayView;

  private View feedbackLayView;

  private View aboutUsLayView;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found without a type, cast once for the field, and
    // then given the listener.
    View view;
    // Throws if the id is missing from source; the description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.userPicImg, "field 'userPicImg' and method 'onClick'");
    // Throws if the found view is not an ImageView, so a layout change to another widget type
    // fails here rather than later in the fragment.
    target.userPicImg = Utils.castView(view, R.id.userPicImg, "field 'userPicImg'", ImageView.class);
    userPicImgView = view;
    // The listener captures target, so it keeps the fragment reachable until unbind removes it;
    // rapid repeated taps are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and type-checked in one call and are not kept in this
    // class.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.userPhoneTv, "field 'userPhoneTv'", TextView.class);
    target.userPicLay = Utils.findRequiredViewAsType(source, R.id.userPicLay, "field 'userPicLay'", RelativeLayout.class);
    target.msgCenterTv = Utils.findRequiredViewAsType(source, R.id.msgCenterTv, "field 'msgCenterTv'", TextView.class);
    target.msgCountTv = Utils.findRequiredViewAsType(source, R.id.msgCountTv, "field 'msgCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msgCenterLay, "field 'msgCenterLay' and method 'onClick'");
    target.msgCenterLay = Utils.castView(view, R.id.msgCenterLay, "field 'msgCenterLay'", RelativeLayout.class);
    msgCenterLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.warrantyIcon = Utils.findRequiredViewAsType(source, R.id.warrantyIcon, "field 'warrantyIcon'", ImageView.class);
    target.warrantyTv = Utils.findRequiredViewAsType(source, R.id.warrantyTv, "field 'warrantyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.warrantyLay, "field 'warrantyLay' and method 'onClick'");
    target.warrantyLay = Utils.castView(view, R.id.warrantyLay, "field 'warrantyLay'", RelativeLayout.class);
    warrantyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addDeviceIcon = Utils.findRequiredViewAsType(source, R.id.addDeviceIcon, "field 'addDeviceIcon'", ImageView.class);
    target.addDeviceTv = Utils.findRequiredViewAsType(source, R.id.addDeviceTv, "field 'addDeviceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addDeviceLay, "field 'addDeviceLay' and method 'onClick'");
    target.addDeviceLay = Utils.castView(view, R.id.addDeviceLay, "field 'addDeviceLay'", RelativeLayout.class);
    addDeviceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.settingTv = Utils.findRequiredViewAsType(source, R.id.settingTv, "field 'settingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settingLay, "field 'settingLay' and method 'onClick'");
    target.settingLay = Utils.castView(view, R.id.settingLay, "field 'settingLay'", RelativeLayout.class);
    settingLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.feedbackTv = Utils.findRequiredViewAsType(source, R.id.feedbackTv, "field 'feedbackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedbackLay, "field 'feedbackLay' and method 'onClick'");
    target.feedbackLay = Utils.castView(view, R.id.feedbackLay, "field 'feedbackLay'", RelativeLayout.class);
    feedbackLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aboutUsTv = Utils.findRequiredViewAsType(source, R.id.aboutUsTv, "field 'aboutUsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aboutUsLay, "field 'aboutUsLay' and method 'onClick'");
    target.aboutUsLay = Utils.castView(view, R.id.aboutUsLay, "field 'aboutUsLay'", RelativeLayout.class);
    aboutUsLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both must be present; MineFragment.initData links dampView to topBackgroundIv.
    target.dampView = Utils.findRequiredViewAsType(source, R.id.dampView, "field 'dampView'", DampView.class);
    target.topBackgroundIv = Utils.findRequiredViewAsType(source, R.id.topBackgroundIv, "field 'topBackgroundIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Local copy so that the null check and the clearing below work on the same reference.
    T target = this.target;
    // Guards against a second call, after the view fields and listeners below have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the views; any later use of them in
    // the fragment will see null.
    target.userPicImg = null;
    target.userNameTv = null;
    target.userPhoneTv = null;
    target.userPicLay = null;
    target.msgCenterTv = null;
    target.msgCountTv = null;
    target.msgCenterLay = null;
    target.warrantyIcon = null;
    target.warrantyTv = null;
    target.warrantyLay = null;
    target.addDeviceIcon = null;
    target.addDeviceTv = null;
    target.addDeviceLay = null;
    target.settingTv = null;
    target.settingLay = null;
    target.feedbackTv = null;
    target.feedbackLay = null;
    target.aboutUsTv = null;
    target.aboutUsLay = null;
    target.dampView = null;
    target.topBackgroundIv = null;

    // Removing each listener drops the anonymous class's hold on target; the private copies are
    // still set here even though the target's fields are already null.
    userPicImgView.setOnClickListener(null);
    userPicImgView = null;
    msgCenterLayView.setOnClickListener(null);
    msgCenterLayView = null;
    warrantyLayView.setOnClickListener(null);
    warrantyLayView = null;
    addDeviceLayView.setOnClickListener(null);
    addDeviceLayView = null;
    settingLayView.setOnClickListener(null);
    settingLayView = null;
    feedbackLayView.setOnClickListener(null);
    feedbackLayView = null;
    aboutUsLayView.setOnClickListener(null);
    aboutUsLayView = null;

    // Marks the binding as cleared so a repeated unbind fails at the check above.
    this.target = null;
  }
}
