package com.selbelia.machinecat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selbelia.machinecat.R;

/**
 * Wraps a page's content (its children from the layout) and shows, instead of it, either an empty
 * state or a network error state whose tap retries.
 */
public class PageStateManager extends FrameLayout {
    private View emptyView;
    private View errorView;

    public PageStateManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        if (emptyView == null)
            emptyView = addState(R.layout.page_state_empty);
        show(emptyView);
    }

    public void showNetworkError(OnClickListener retry) {
        if (errorView == null)
            errorView = addState(R.layout.page_state_network_error);
        errorView.setOnClickListener(retry);
        show(errorView);
    }

    private View addState(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /**
     * Shows only state, or only the content when state is null.
     */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == emptyView || child == errorView;
            child.setVisibility((state == null ? !isState : child == state) ? VISIBLE : GONE);
        }
    }
}
