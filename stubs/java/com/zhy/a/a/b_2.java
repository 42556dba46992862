// Stand-in for hongyang base-rvadapter MultiItemTypeAdapter (com.zhy.adapter.recyclerview, obfuscated
// com.zhy.a.a.b_2; not served by Maven Central): working replacement over the caller's own list.
package com.zhy.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.a.a.a.c;

import java.util.List;

public abstract class b_2<T> extends RecyclerView.Adapter<c> {
    protected List<T> mDatas;
    private a_2 mOnItemClickListener;

    public b_2(List<T> datas) {
        mDatas = datas;
    }

    /** setOnItemClickListener */
    public void a(a_2 onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** convert: binds one item. */
    protected abstract void a(c holder, T t, int position);

    protected void setListener(final c holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.a(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemClickListener != null && mOnItemClickListener.b(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        a(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** OnItemClickListener: a = onItemClick, b = onItemLongClick. */
    public interface a_2 {
        void a(View view, RecyclerView.ViewHolder holder, int position);

        boolean b(View view, RecyclerView.ViewHolder holder, int position);
    }
}
