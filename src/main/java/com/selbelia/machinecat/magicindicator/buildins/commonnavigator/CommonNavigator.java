/*
 * Builds a row of title views and one indicator from a NavigatorAdapter, then drives them from
 * pager scroll and selection events. Views are built only after onAttachToMagicIndicator sets
 * attached; from then on, each adapter change rebuilds everything through the data set observer.
 * Title bounds are not known until layout, so onLayout measures each title into PositionData,
 * hands the list to the indicator and replays the current selection. currentIndex is shared by
 * layout, selection and rebuild, and a rebuild resets it to 0 when the adapter has shrunk below
 * it.
 */
package com.selbelia.machinecat.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.selbelia.machinecat.magicindicator.core.tab.model.PositionData;
import com.selbelia.machinecat.magicindicator.navigator.ContentPositionProvider;
import com.selbelia.machinecat.magicindicator.navigator.NavigatorAdapter;
import com.selbelia.machinecat.magicindicator.navigator.NavigatorListener;
import com.selbelia.machinecat.magicindicator.navigator.PositionChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles made by the adapter with one indicator under them. In adjust mode the titles
 * share the width by their weights; otherwise they keep their own widths and the row scrolls.
 */
public class CommonNavigator extends FrameLayout {
    private NavigatorAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private NavigatorListener indicator;
    /**
     * Cleared and refilled in place on every layout; the indicator is handed this same list
     * object.
     */
    private List<PositionData> positionDataList = new ArrayList<>();
    /**
     * Index of the selected title. When a different page is selected, this is the page whose
     * indicator gets onPageDeselected.
     */
    private int currentIndex;
    /**
     * Stays false until onAttachToMagicIndicator. While it is false, adapter changes are ignored,
     * so calling setAdapter before attaching builds nothing.
     */
    private boolean attached;

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuild only after attachment: init replaces both containers and needs the adapter
            // to be set.
            if (attached)
                init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Read only in init, so a change takes effect at the next rebuild, which comes from attaching
     * or from an adapter change.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        // The adapter must not be null: calling registerDataSetObserver on it would throw, after
        // the old adapter has already been unregistered.
        adapter.registerDataSetObserver(observer);
        // Triggers the same rebuild an adapter change would; before attachment it does nothing.
        observer.onChanged();
    }

    /**
     * Null until the first init. Each rebuild creates a new container, so a reference kept from an
     * earlier call goes stale.
     */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /**
     * Called by MagicIndicator.setNavigator: builds the titles and the indicator at once.
     */
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        // Everything is rebuilt from scratch; the old containers, titles and indicator are all
        // discarded.
        removeAllViews();
        indicatorContainer = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        // indicatorContainer is added to the box before titleContainer, so the indicator is drawn
        // beneath the titles.
        FrameLayout box = new FrameLayout(getContext());
        box.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        box.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In adjust mode the box fills the navigator. Otherwise the box wraps its content inside a
        // HorizontalScrollView, so a row of titles wider than the view can scroll.
        if (adjustMode) {
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.createTitleView(getContext(), i);
            // In adjust mode each title gets width 0 and the adapter's weight, so LinearLayout
            // splits the width by weight: weights 1, 1 and 2 on 400 px give 100, 100 and 200.
            // Otherwise each title keeps its own width.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i))
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        // Only an indicator that is also a View is shown. One that is not a View still receives
        // the data list and the page events.
        indicator = adapter.createIndicator(getContext());
        if (indicator instanceof View)
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps the selection in range after the adapter shrinks: with 5 titles and index 4, a
        // rebuild down to 3 titles resets it to 0.
        if (currentIndex >= count)
            currentIndex = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first init there are no titles to measure.
        if (adapter == null || titleContainer == null)
            return;
        positionDataList.clear();
        // Bounds are relative to titleContainer. It fills the same box as indicatorContainer, so
        // the bounds match the indicator's coordinates.
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            // Titles that report content bounds give their text area; for any other view, the
            // whole view counts as its content.
            if (v instanceof ContentPositionProvider) {
                ContentPositionProvider provider = (ContentPositionProvider) v;
                data.contentLeft = provider.getContentLeft();
                data.contentTop = provider.getContentTop();
                data.contentRight = provider.getContentRight();
                data.contentBottom = provider.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positionDataList.add(data);
        }
        if (indicator != null)
            indicator.setDataList(positionDataList);
        // Replays the current selection with zero offset, so the titles and the indicator match
        // the new bounds after each layout.
        onPageSelected(currentIndex);
        onPageScrolled(currentIndex, 0.0f, 0);
    }

    /**
     * The title at position leaves by positionOffset and the next one enters by as much; every
     * other title is left entirely.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Null before the first init.
        if (titleContainer == null)
            return;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to PositionChangeListener, so the adapter's title views must
            // implement it or this cast throws ClassCastException.
            PositionChangeListener title = (PositionChangeListener) titleContainer.getChildAt(i);
            // Example with 4 titles, position 1 and offset 0.3: title 1 leaves by 0.3, title 2
            // enters by 0.3, and titles 0 and 3 get onLeave with 1.0. At offset 0 no title enters.
            if (i == position)
                title.onLeave(i, count, positionOffset, true);
            else if (i == position + 1 && positionOffset > 0)
                title.onEnter(i, count, positionOffset, true);
            else
                title.onLeave(i, count, 1.0f, true);
        }
        if (indicator != null)
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (titleContainer == null)
            return;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            PositionChangeListener title = (PositionChangeListener) titleContainer.getChildAt(i);
            if (i == position)
                title.onSelected(i, count);
            else
                title.onDeselected(i, count);
        }
        if (indicator != null) {
            // currentIndex is read before it is updated, so the indicator hears which page lost
            // the selection. Reselecting the same page sends only onPageSelected.
            if (currentIndex != position)
                indicator.onPageDeselected(currentIndex);
            indicator.onPageSelected(position);
        }
        currentIndex = position;
    }
}
