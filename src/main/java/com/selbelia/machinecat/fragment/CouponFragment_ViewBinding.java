/*
 * ButterKnife binding that fills the fragment's mainLayout from the given view, requiring a
 * RelativeLayout with that id, and clears it on unbind; a second unbind throws because target is
 * already null.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {

    protected T target;

    public CouponFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mainLayout = null;

        this.target = null;
    }
}
