package com.selbelia.machinecat.util.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup over a list of items. The constructor runs initParams, initViews, initEvents and init in
 * that order; a tap outside closes it.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    protected Context context;
    protected List<T> items;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> items) {
        super(contentView, width, height, focusable);
        this.context = contentView.getContext();
        this.items = items;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        initParams();
        initViews();
        initEvents();
        init();
    }

    protected abstract void initParams(Object... objects);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
