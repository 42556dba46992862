/*
 * Binds DistributionMapFragment's mapView and getPositionBtn to the views with ids map and
 * getPositionBtn under source, and ButterKnife throws if either is absent or of another type.
 * unbind() nulls both fields and throws on a second call.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selbelia.machinecat.R;

public class DistributionMapFragment_ViewBinding<T extends DistributionMapFragment> implements Unbinder {
  protected T target;

  public DistributionMapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.getPositionBtn = Utils.findRequiredViewAsType(source, R.id.getPositionBtn, "field 'getPositionBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.getPositionBtn = null;

    this.target = null;
  }
}
