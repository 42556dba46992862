/*
 * Provides a ViewPager whose swipe paging can be switched off with setScanScroll(false). In that
 * state it neither intercepts nor handles touches, so touches go to the pages' own views.
 * setCurrentItem still changes pages from code.
 */
package com.selbelia.machinecat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewpagerNoHorizontal extends ViewPager {
    private boolean scrollEnabled = true;

    public ViewpagerNoHorizontal(Context context) {
        super(context);
    }

    public ViewpagerNoHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, the event is never claimed, so the pager's drag handling never starts.
        return scrollEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * The flag is read on each touch event, so a change applies from the next event.
     */
    public void setScanScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
