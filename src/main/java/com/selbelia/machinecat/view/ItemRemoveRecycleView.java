package com.selbelia.machinecat.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.selbelia.machinecat.R;

/**
 * RecyclerView whose rows slide left to reveal their delete button. Each row (message_item_layout)
 * holds deleteBtn under itemLayout; a sideways drag moves itemLayout by up to the button's width,
 * and on release the row stays open when it was dragged past half of it. One row is open at a time.
 */
public class ItemRemoveRecycleView extends RecyclerView {
    private int touchSlop;
    private float downX, downY;
    private ItemViewHolder touched, opened;
    private boolean sliding;

    public ItemRemoveRecycleView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A row going back to the pool (deleted or rebound) comes back closed.
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onViewRecycled(ViewHolder holder) {
                ((ItemViewHolder) holder).itemLayout.setTranslationX(0);
                if (holder == opened)
                    opened = null;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            sliding = false;
            View child = findChildViewUnder(downX, downY);
            touched = child == null ? null : (ItemViewHolder) getChildViewHolder(child);
            if (opened != null && opened != touched) {
                opened.itemLayout.setTranslationX(0);
                opened = null;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && touched != null
                && Math.abs(e.getX() - downX) > touchSlop && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            sliding = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding)
            return super.onTouchEvent(e);
        int width = touched.deleteBtn.getWidth();
        float x = (touched == opened ? -width : 0) + e.getX() - downX;
        x = Math.max(-width, Math.min(0, x));
        touched.itemLayout.setTranslationX(x);
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean open = x < -width / 2f;
            touched.itemLayout.setTranslationX(open ? -width : 0);
            opened = open ? touched : null;
            sliding = false;
        }
        return true;
    }

    /**
     * Holder of one message_item_layout row, built by MessageAdapter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View levelView, itemLayout, deleteBtn;
        public TextView titleTv, timeTv, contentTv;

        public ItemViewHolder(View v) {
            super(v);
            levelView = v.findViewById(R.id.levelView);
            itemLayout = v.findViewById(R.id.itemLayout);
            deleteBtn = v.findViewById(R.id.deleteBtn);
            titleTv = (TextView) v.findViewById(R.id.titleTv);
            timeTv = (TextView) v.findViewById(R.id.timeTv);
            contentTv = (TextView) v.findViewById(R.id.contentTv);
        }
    }
}
