/*
 * A ViewPager whose swiping can be turned off with setNoScroll; the other overrides only call
 * through to ViewPager, so setCurrentItem still changes pages while swiping is off.
 */
package com.selbelia.machinecat.picture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，可禁止滑动
 *
 */
public class NoScrollViewPager extends ViewPager {
	private boolean noScroll = false;

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With noScroll set, both touch methods return false, so the pager neither intercepts nor
		// consumes drags and its children still receive the touch.
		return noScroll ? false : super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return noScroll ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

}
