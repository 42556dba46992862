package com.selbelia.machinecat.picture;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，可禁止滑动
 *
 */
public class NoScrollViewPager extends ViewPager {
	/**
	 * Paging is enabled by default; setNoScroll(true) turns off swiping.
	 */
	private boolean noScroll = false;

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	protected NoScrollViewPager() {
		super(null);
	}


	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void a(int item, boolean smoothScroll) {
		super.a(item, smoothScroll);
	}

	/**
	 * While noScroll is set, touches are neither consumed nor intercepted, so child views still
	 * get taps but swipes never turn the page.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return noScroll ? false : super.onTouchEvent(arg0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return noScroll ? false : super.onInterceptTouchEvent(arg0);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

}
