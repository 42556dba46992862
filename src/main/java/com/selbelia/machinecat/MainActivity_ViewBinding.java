/*
 * Binds MainActivity's tab bar field for ButterKnife: the constructor finds the required view by
 * id and casts it, and unbind() nulls that field and the target.
 */
package com.selbelia.machinecat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mNavigateTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mNavigateTabBar'", MainNavigateTabBar.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind() finds target already null and throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mNavigateTabBar = null;
        this.target = null;
    }
}
