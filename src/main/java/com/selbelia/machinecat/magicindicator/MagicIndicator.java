/*
 * A FrameLayout that hosts one CommonNavigator at full size and forwards the pager's scroll and
 * selection events to it. Until setNavigator has run, those events are dropped.
 */
package com.selbelia.machinecat.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selbelia.machinecat.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Holds one navigator and passes page changes on to it.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Old children are removed first, so a second setNavigator replaces the earlier navigator
        // instead of stacking a second one on top of it.
        removeAllViews();
        this.navigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This runs after addView, so the navigator builds its titles while already inside this
        // layout. Attaching is also what later lets adapter changes rebuild the navigator.
        navigator.onAttachToMagicIndicator();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null)
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (navigator != null)
            navigator.onPageSelected(position);
    }
}
