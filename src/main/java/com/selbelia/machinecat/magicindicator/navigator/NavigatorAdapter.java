/*
 * Abstract source of navigator content: subclasses give the item count, build the indicator and
 * one title view per index, and may give each title its own width weight. notifyDataSetChanged
 * passes the change on to every DataSetObserver added through the register and unregister pair.
 */
package com.selbelia.machinecat.magicindicator.navigator;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 导航适配器
 * */

public abstract  class NavigatorAdapter {
    private final DataSetObservable dataSetObservable = new
            DataSetObservable();

    public abstract NavigatorListener createIndicator(Context context);

    public abstract PositionChangeListener createTitleView(Context context,int index);

    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public abstract int getCount();

    /**
     * 每个Title所占有的宽比,独立设置每个Title所占有的宽比,不设置默认占有权重1
     */
    public float getTitleWeight(Context context, int index) {
        return 1.0f;
    }

    public final void notifyDataSetChanged() {
        // Observers are called at once, on the caller's thread.
        dataSetObservable.notifyChanged();
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
