/*
 * Binds the two views LaunchActivity declares by id and clears them on unbind. The constructor
 * looks each view up in source and throws if it is missing or of another type. unbind nulls both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.selbelia.machinecat.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.romainpiel.shimmer.ShimmerTextView;
import com.selbelia.machinecat.R;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
    protected T target;

    public LaunchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.startPageLay = Utils.findRequiredViewAsType(source, R.id.startPageLay, "field 'startPageLay'", RelativeLayout.class);
        target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.startPageLay = null;
        target.shimmer_tv = null;

        this.target = null;
    }
}
