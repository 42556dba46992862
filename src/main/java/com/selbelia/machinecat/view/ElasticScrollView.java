/*
 * Gives a ScrollView a rubber-band edge. When a drag starts at, or reaches, the top or bottom of
 * the scroll range, the first child is laid out offset by half the drag distance, and on release
 * it slides back over 300 ms. onFinishInflate picks that child as contentView, and onLayout
 * records its resting bounds in originalRect. dispatchTouchEvent moves the child relative to those
 * bounds, and restoreLayout returns it there. With no child, every event goes straight to the
 * ScrollView.
 */
package com.selbelia.machinecat.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView中的内容的外包容器
 * 利用动画实现了弹性拉动放开弹回的效果
 */
public class ElasticScrollView extends ScrollView{
    private float downY = 0;
    private View contentView = null;
    private Rect originalRect = new Rect();
    private boolean atTop = false;
    private boolean atBottom = false;
    /**
     * Set once the child has been moved off originalRect; restoreLayout does nothing while it is
     * false.
     */
    private boolean pulled = false;

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 恢复视图，并设置相关标记
     */
    private void restoreLayout() {
        if (pulled) {
            // The animation starts at the current offset and slides to 0 while the layout below
            // snaps the child back at once, so the jump shows as a slide; e.g. a child pulled down
            // 60 px slides up over those 60 px.
            TranslateAnimation anim = new TranslateAnimation(0, 0,
                    contentView.getTop() - originalRect.top, 0);
            anim.setDuration(300);
            contentView.startAnimation(anim);
            contentView.layout(originalRect.left, originalRect.top,
                    originalRect.right, originalRect.bottom);
            atTop = false;
            atBottom = false;
            pulled = false;
        }
    }

    /**
     * 通过判断当前滚动条位置及内容总高度，以此来决定ScrollView是不是滚动到了顶部
     */
    private boolean isAtTop() {
        // Also true whenever the content does not fill the viewport: content 800 px tall in a 1000
        // px view at scrollY 0 counts as both top and bottom.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 通过判断当前内容总高度及滚动条位置，以此来决定ScrollView是不是滚动到了底部
     */
    private boolean isAtBottom() {
        // Example: content 2000 px, view 1000 px and scrollY 1000 give 2000 <= 2000, so the view
        // is at the bottom.
        return (contentView.getHeight() <= getHeight() + getScrollY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        // A touch at or beyond the top or bottom edge ends any pull and is consumed here without
        // reaching the ScrollView.
        if (ev.getY() >= getHeight() || ev.getY() <= 0) {
            if (pulled) {
                restoreLayout();
            }
            return true;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                atTop = isAtTop();
                atBottom = isAtBottom();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (atTop || atBottom) {
                    int cy = (int) (ev.getY() - downY);
                    // Moves only in the stretching direction: down at the top, up at the bottom,
                    // or either way when the content fits inside the view.
                    if ((atTop && cy > 0) || (atBottom && cy < 0)
                            || atBottom && atTop) {
                        // The compound assignment truncates back to int, so a 35 px drag moves the
                        // child 17 px.
                        cy *= 0.5;
                        contentView.layout(originalRect.left,
                                originalRect.top + cy,
                                originalRect.right,
                                originalRect.bottom + cy);
                        pulled = true;
                    }
                } else {
                    // Not at an edge yet, so downY keeps moving with the finger; the stretch is
                    // then measured from where the edge is reached, not from the first touch.
                    downY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like up, so a gesture taken over by a parent also springs
                // back.
                restoreLayout();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshed on every layout; the pull offsets in dispatchTouchEvent are always added to
        // this resting rectangle.
        if (contentView != null) {
            originalRect.set(contentView.getLeft(), contentView.getTop(),
                    contentView.getRight(), contentView.getBottom());
        }
    }
}
