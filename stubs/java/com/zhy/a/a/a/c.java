// Stand-in for hongyang base-rvadapter ViewHolder (com.zhy.adapter.recyclerview.base, obfuscated
// com.zhy.a.a.a.c; not served by Maven Central): working replacement.
package com.zhy.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class c extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public c(View itemView) {
        super(itemView);
    }

    /** getView */
    public View a(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /** setText */
    public void a(int viewId, String text) {
        ((TextView) a(viewId)).setText(text);
    }

    /** setVisible: VISIBLE or GONE */
    public void a(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
