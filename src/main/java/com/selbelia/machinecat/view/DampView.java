/*
 * Stretches a header image at the top of a ScrollView as the finger drags down, and springs it
 * back on release. setImageView must supply the image before any touch or scroll frame, since both
 * paths use it directly. On down, dispatchTouchEvent records the image's bounds. While the image's
 * top is >= 0 it grows the image's layout height by 1/2.5 of the drag. On up it starts a 500 ms
 * Scroller from the current bottom back to the height recorded on down, and computeScroll then
 * lays out the image with each scroller frame.
 */
package com.selbelia.machinecat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 带有阻尼效果的ScrollView<br>
 * 下拉时图片变高, 松手后回弹
 */
public class DampView extends ScrollView {
	ImageView imageView;
	/**
	 * 可拖拽范围
	 */
	DragBounds dragBounds;
	float downX, downY, moveX, moveY;
	/**
	 * Snapshot taken on ACTION_DOWN; contentHeight is the height the image springs back to.
	 */
	int viewWidth, viewHeight, contentHeight, startLeft, startBottom;
	// 是否已松手
	boolean released;
	private Scroller scroller;

	public DampView(Context context) {
		this(context, null);

	}

	/**
	 * The scroller used by computeScroll and dispatchTouchEvent is created here and in the
	 * three-argument constructor.
	 */
	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context); // 初始化

	}

	public DampView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);

	}

	@Override
	public void computeScroll() {
		// 先判断scroller滚动是否完成
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			// The scroller's y is the image's bottom edge, so the image is laid out from 0 down to
			// that bottom, with its width following x.
			imageView.layout(0, 0, x + imageView.getWidth(), y);
			invalidate(); // 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果

			// 判断如果滚动未完成或刚到最后一帧, 并且已经松手了才允许控制view的高度
			if (!scroller.isFinished() || y == scroller.getFinalY()) {
				// Height is written only after release and only while y is above 200 px.
				if (released && y > 200) {
					ViewGroup.LayoutParams layoutParams = imageView
							.getLayoutParams();
					layoutParams.height = y;
					imageView.setLayoutParams(layoutParams);
				}
			}
		}
	}

	/**
	 * 在默认的触摸处理之前, 处理图片的拉伸和回弹
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// While a rebound runs, touches skip the stretch logic and go straight to ScrollView's
		// onTouchEvent.
		if (!scroller.isFinished()) {
			return super.onTouchEvent(ev);
		}
		moveX = ev.getX();
		moveY = ev.getY();

		/**
		 * 当滚动到了最顶部的时候, 就要开始处理回弹了
		 */
		int top = imageView.getTop();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			/**
			 * 开始按下的时候, 记录初始位置并计算出拖拽范围
			 */
			startLeft = imageView.getLeft();
			startBottom = imageView.getBottom();
			viewWidth = getWidth();
			viewHeight = getHeight();
			contentHeight = imageView.getHeight();
			downX = moveX;
			downY = moveY;
			dragBounds = new DragBounds(imageView.getLeft(),
					imageView.getBottom(), imageView.getLeft(), imageView.getBottom() + 200);
			break;
		case MotionEvent.ACTION_MOVE:

			if (imageView.isShown()) {
				if (top >= 0) {
					/**
					 * 在允许的范围内改变图片的高度
					 */
					if (dragBounds != null) {
						// Example: startBottom 400 and a 100 px drag give 400 + 100 / 2.5 = 440.
						// The result is applied only between startBottom and the current bottom
						// plus 200, so an upward drag leaves the height unchanged.
						float marginY = moveY - downY;
						int bottom = dragBounds.getTargetHeight(marginY);
						if (bottom >= startBottom
								&& bottom <= imageView.getBottom() + 200) {
							ViewGroup.LayoutParams layoutParams = imageView
									.getLayoutParams();
							layoutParams.height = bottom;
							imageView.setLayoutParams(layoutParams);
						}
					}
					released = false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			released = true;
			/**
			 * 手指抬起的时候回弹到原来的高度
			 */
			int finalLeft = 0;
			// Rebound target is left 0, with the bottom at the height recorded on ACTION_DOWN;
			// e.g. releasing at bottom 480 with contentHeight 400 moves y from 480 to 400 over 500
			// ms.
			int finalBottom =  contentHeight;
			scroller.startScroll(imageView.getLeft(),imageView.getBottom(),
					finalLeft - imageView.getLeft(),finalBottom - imageView.getBottom()
					,500);//慢慢回弹到原来的位置
			// Starts the redraw cycle that makes computeScroll run for each rebound frame.
			invalidate();
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * 可拖拽范围的一个计算
	 */
	public class DragBounds {
		private int left;
		private int bottom;

		public DragBounds(int left, int bottom, int right, int maxBottom) {
			this.left = left;
			this.bottom = bottom;
		}

		public int getTargetHeight(float dragY) {
			// Dividing the drag by 2.5 makes the image grow slower than the finger moves.
			return (int) (bottom + (dragY / 2.5f));
		}
	}
}
