/*
 * Binds the three views of the message list layout to a MessageChildFragment for ButterKnife.
 * Utils throws IllegalStateException if any of them is missing or of another class. No clicks are
 * bound, so unbind only nulls the fields. A second unbind throws because target is already null.
 */
package com.selbelia.machinecat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.view.PageStateManager;

public class MessageChildFragment_ViewBinding<T extends MessageChildFragment> implements Unbinder {
  protected T target;

  public MessageChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pageManager = Utils.findRequiredViewAsType(source, R.id.pageManager, "field 'pageManager'", PageStateManager.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.pageManager = null;
    target.refresh = null;
  }
}
