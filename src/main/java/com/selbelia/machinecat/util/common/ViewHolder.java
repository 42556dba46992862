/*
 * Inflates one row layout and caches its child views by id. get either builds a holder or takes
 * the one stored in a recycled row, and each setter returns the holder so calls can be chained.
 */
package com.selbelia.machinecat.util.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelia.machinecat.image.ImageLoader;

/**
 * Holds one row's views, kept as the row's tag so a recycled row finds them again.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get() casts this tag back, so any convertView passed to it must have been built by this
        // class.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // The lookup result is cached even when it is null, so each id is searched at most
            // once per row.
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /** Shows the image file at path in that ImageView. */
    public ViewHolder setImagePath(int viewId, String path) {
        // The view is cast to ImageView, and the load itself is handed to ImageLoader with this
        // holder's context.
        ImageLoader.load(context, path, (ImageView) getView(viewId));
        return this;
    }
}
