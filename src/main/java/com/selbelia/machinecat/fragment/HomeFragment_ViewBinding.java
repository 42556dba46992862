/*
 * Binds a HomeFragment to its inflated layout for ButterKnife. The constructor looks up every view
 * by id and stores it in the fragment's fields. It also attaches a debounced click listener to six
 * of those views, and each listener calls the fragment's single onClick. The same six views are
 * kept in private fields of this class, so unbind can still detach their listeners after it has
 * nulled the fragment's fields. The binding can be released only once: after unbind, target is
 * null and any further call to unbind throws.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.view.Dashboard;
import com.selbelia.machinecat.view.PullToRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value here is how unbind
   * recognises a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view; the fragment's own searchBtn field
   * is cleared separately and cannot be used for that.
   */
  private View searchBtnView;

  private View shareBtnView;

  private View equipmentPositionLayView;

  private View leaseLayView;

  private View realTimeConditionsLayView;

  private View reportLayView;

  /**
   * Must be given the already inflated layout, because every lookup searches source by id. A
   * missing id, or a view of another class, makes ButterKnife's Utils throw an
   * IllegalStateException quoting the description string. A layout change that drops or retypes
   * any of these views therefore fails here, when the fragment is bound, rather than later in use.
   */
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // A view that both fills a field and takes clicks is looked up once as a plain View. It is
    // then cast for the field, and the same object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted after the
    // previous click has run, so a quick double tap reaches onClick once. Every clickable view
    // here calls the same target.onClick, which must tell the views apart by the clicked view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", Button.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.workCount = Utils.findRequiredViewAsType(source, R.id.workCount, "field 'workCount'", TextView.class);
    target.breakdownCount = Utils.findRequiredViewAsType(source, R.id.breakdownCount, "field 'breakdownCount'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.noticeIv = Utils.findRequiredViewAsType(source, R.id.noticeIv, "field 'noticeIv'", ImageView.class);
    target.arrwo = Utils.findRequiredViewAsType(source, R.id.arrwo, "field 'arrwo'", ImageView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", MarqueeView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", RelativeLayout.class);
    target.separateLine = Utils.findRequiredViewAsType(source, R.id.separateLine, "field 'separateLine'", ImageView.class);
    target.noticeLine = Utils.findRequiredViewAsType(source, R.id.noticeLine, "field 'noticeLine'", ImageView.class);
    target.equipmentPositionIv = Utils.findRequiredViewAsType(source, R.id.equipmentPositionIv, "field 'equipmentPositionIv'", ImageView.class);
    target.equipmentLocation = Utils.findRequiredViewAsType(source, R.id.equipmentLocation, "field 'equipmentLocation'", TextView.class);
    // The remaining clickable views are RelativeLayout containers. A click anywhere inside one,
    // not only on its icon or text, reaches onClick with the layout itself as the clicked view.
    view = Utils.findRequiredView(source, R.id.equipmentPositionLay, "field 'equipmentPositionLay' and method 'onClick'");
    target.equipmentPositionLay = Utils.castView(view, R.id.equipmentPositionLay, "field 'equipmentPositionLay'", RelativeLayout.class);
    equipmentPositionLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.leaseIv = Utils.findRequiredViewAsType(source, R.id.leaseIv, "field 'leaseIv'", ImageView.class);
    target.leaseTv = Utils.findRequiredViewAsType(source, R.id.leaseTv, "field 'leaseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leaseLay, "field 'leaseLay' and method 'onClick'");
    target.leaseLay = Utils.castView(view, R.id.leaseLay, "field 'leaseLay'", RelativeLayout.class);
    leaseLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.realTimeConditionsIv = Utils.findRequiredViewAsType(source, R.id.realTimeConditionsIv, "field 'realTimeConditionsIv'", ImageView.class);
    target.realTimeConditionsTv = Utils.findRequiredViewAsType(source, R.id.realTimeConditionsTv, "field 'realTimeConditionsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.realTimeConditionsLay, "field 'realTimeConditionsLay' and method 'onClick'");
    target.realTimeConditionsLay = Utils.castView(view, R.id.realTimeConditionsLay, "field 'realTimeConditionsLay'", RelativeLayout.class);
    realTimeConditionsLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.reportIv = Utils.findRequiredViewAsType(source, R.id.reportIv, "field 'reportIv'", ImageView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.reportTv, "field 'reportTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reportLay, "field 'reportLay' and method 'onClick'");
    target.reportLay = Utils.castView(view, R.id.reportLay, "field 'reportLay'", RelativeLayout.class);
    reportLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.valueStringTv = Utils.findRequiredViewAsType(source, R.id.valueStringTv, "field 'valueStringTv'", TextView.class);
    target.cryFaceIv = Utils.findRequiredViewAsType(source, R.id.cryFaceIv, "field 'cryFaceIv'", ImageView.class);
    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.rankingTv, "field 'rankingTv'", TextView.class);
    target.dashBoard = Utils.findRequiredViewAsType(source, R.id.dashBoard, "field 'dashBoard'", Dashboard.class);
    // The layout id refresh_widget differs from the field name refreshWidget, so renaming either
    // side needs this line kept in step.
    target.refreshWidget = Utils.findRequiredViewAsType(source, R.id.refresh_widget, "field 'refreshWidget'", PullToRefreshLayout.class);
    target.operationOverview = Utils.findRequiredViewAsType(source, R.id.operationOverview, "field 'operationOverview'", LinearLayout.class);
    target.equipmentLineIv = Utils.findRequiredViewAsType(source, R.id.equipmentLineIv, "field 'equipmentLineIv'", ImageView.class);
    target.realtimeLineIv = Utils.findRequiredViewAsType(source, R.id.realtimeLineIv, "field 'realtimeLineIv'", ImageView.class);
  }

  /**
   * Clears target before anything else, so a second call throws instead of working on a fragment
   * that has already been released. It then nulls every bound field, so the fragment keeps no
   * reference to views of a destroyed layout.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.searchBtn = null;
    target.shareBtn = null;
    target.workCount = null;
    target.breakdownCount = null;
    target.topLayout = null;
    target.noticeIv = null;
    target.arrwo = null;
    target.noticeTv = null;
    target.noticeLayout = null;
    target.separateLine = null;
    target.noticeLine = null;
    target.equipmentPositionIv = null;
    target.equipmentLocation = null;
    target.equipmentPositionLay = null;
    target.leaseIv = null;
    target.leaseTv = null;
    target.leaseLay = null;
    target.realTimeConditionsIv = null;
    target.realTimeConditionsTv = null;
    target.realTimeConditionsLay = null;
    target.reportIv = null;
    target.reportTv = null;
    target.reportLay = null;
    target.scoreTv = null;
    target.valueStringTv = null;
    target.cryFaceIv = null;
    target.rankingTv = null;
    target.dashBoard = null;
    target.refreshWidget = null;
    target.operationOverview = null;
    target.equipmentLineIv = null;
    target.realtimeLineIv = null;

    // Listeners are removed from the kept views because each anonymous listener captures target.
    // Left in place, the view hierarchy would keep the fragment reachable.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    equipmentPositionLayView.setOnClickListener(null);
    equipmentPositionLayView = null;
    leaseLayView.setOnClickListener(null);
    leaseLayView = null;
    realTimeConditionsLayView.setOnClickListener(null);
    realTimeConditionsLayView = null;
    reportLayView.setOnClickListener(null);
    reportLayView = null;
  }
}
