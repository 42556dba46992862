// Stand-in for TwinklingRefreshLayout 1.0.x (not served by Maven Central): working replacement; pull-down on
// its XML child past the header height refreshes, and with autoLoadMore reaching the bottom loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final FrameLayout headLayout;
    private final float headHeight;
    private final int touchSlop;
    private float maxHeadHeight;
    private IHeaderView header;
    private RefreshListenerAdapter listener;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headLayout = new FrameLayout(context);
        addView(headLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (content() instanceof RecyclerView) {
            ((RecyclerView) content()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setHeaderView(IHeaderView headerView) {
        header = headerView;
        headLayout.removeAllViews();
        headLayout.addView(headerView.getView());
    }

    /** The most the header can be pulled open, in dp. */
    public void setWaveHeight(float waveHeightDp) {
        maxHeadHeight = waveHeightDp * getResources().getDisplayMetrics().density;
    }

    /** This stand-in has no bottom overscroll, so there is nothing to show or hide. */
    public void setOverScrollBottomShow(boolean show) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        header.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                refreshing = false;
                setOffset(0);
                header.reset();
            }
        });
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean canScroll(int direction) {
        View content = content();
        return content != null && content.canScrollVertically(direction);
    }

    /**
     * Loading more only happens through autoLoadMore when the list reaches its bottom; the
     * library's pull-up footer has no counterpart here.
     */
    private void loadMore() {
        if (autoLoadMore && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onLoadMore(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        headLayout.getLayoutParams().height = (int) value;
        headLayout.requestLayout();
        if (content() != null) {
            content().setTranslationY(value);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop && !canScroll(1)) {
            loadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > touchSlop && !canScroll(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && !canScroll(-1)) {
                    setOffset(Math.max(0, Math.min(maxHeadHeight, (ev.getY() - downY) / 2)));
                    if (offset > 0) {
                        header.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing || offset <= 0) {
                    break;
                }
                if (offset >= headHeight) {
                    refreshing = true;
                    setOffset(headHeight);
                    header.startAnim(maxHeadHeight, headHeight);
                    listener.onRefresh(this);
                } else {
                    header.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                    // A pull short of headHeight closes at once, without the animated spring-back
                    // the library plays.
                    setOffset(0);
                }
                break;
        }
        return true;
    }
}
