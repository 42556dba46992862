// Stand-in for hongyang base-rvadapter CommonAdapter (com.zhy.adapter.recyclerview, obfuscated
// com.zhy.a.a.a_2; not served by Maven Central): working replacement, one layout for every item.
package com.zhy.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class a_2<T> extends b_2<T> {
    /** mContext */
    protected Context c;
    private final int mLayoutId;

    public a_2(Context context, int layoutId, List<T> datas) {
        super(datas);
        c = context;
        mLayoutId = layoutId;
    }

    @Override
    public com.zhy.a.a.a.c onCreateViewHolder(ViewGroup parent, int viewType) {
        com.zhy.a.a.a.c holder = new com.zhy.a.a.a.c(LayoutInflater.from(c).inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }
}
