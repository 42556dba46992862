/*
 * Binds the three views of EquipmentChildFragment's layout into its fields when constructed, and
 * clears them on unbind. Each lookup throws if the id is missing from the source view or the view
 * has another type, so the layout must contain all three.
 */
package com.selbelia.machinecat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.view.PageStateManager;

public class EquipmentChildFragment_ViewBinding<T extends EquipmentChildFragment> implements Unbinder {
  protected T target;

  public EquipmentChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pageManager = Utils.findRequiredViewAsType(source, R.id.pageManager, "field 'pageManager'", PageStateManager.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.pageManager = null;
    target.refresh = null;

    this.target = null;
  }
}
