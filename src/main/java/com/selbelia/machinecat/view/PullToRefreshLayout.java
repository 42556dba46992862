/*
 * Provides a vertical pull-to-refresh container. It moves a header and one content child down
 * together as the user drags. onInterceptTouchEvent claims a downward drag past the touch slop,
 * but only while the child can't scroll up and no refresh is running. onTouchEvent then converts
 * finger movement into an offset, damped in drag mode 1. On release, the scaled distance is
 * compared with totalDragDistance: past it, an animation moves to the refresh position and calls
 * onRefresh; short of it, the views animate back to the top. setRefreshing(false) shows a done
 * image, calls onRefreshComplete and, after finishRefreshPauseDuration, animates back. Both
 * animations run on headerLayout only as a clock and move the views with offsetTopAndBottom, while
 * targetTop keeps the position that onLayout reapplies.
 */
package com.selbelia.machinecat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;

import java.security.InvalidParameterException;

public class PullToRefreshLayout extends ViewGroup {

    /**
     * Empty implementation of both callbacks. setOnRefreshListener accepts only this type, so
     * callers subclass it and override what they need.
     */
    public static class SimpleOnRefreshListener implements OnRefreshListener {

        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefreshComplete() {
        }
    }

    /**
     * Id of the pointer whose Y drives the drag. -1 is set on up or cancel and means no pointer is
     * tracked.
     */
    private int activePointerId;
    private ImageView arrowImage;
    private OnRefreshListener refreshListener;
    private Interpolator interpolator;
    private boolean refreshing;
    private RelativeLayout headerLayout;
    /**
     * Milliseconds between showing the done state and animating back. The default of 0 still posts
     * the animation to run later, not at once.
     */
    private int finishRefreshPauseDuration = 0;
    /**
     * Y of the ACTION_DOWN. Pull distance is measured from here, so it includes the touch slop
     * that had to be crossed.
     */
    private float initialMotionY;
    private boolean isBeingDragged;
    private ProgressBar progressBar;
    /**
     * Set by setRefreshingWithNotify. When false, reaching the refresh position does not update
     * the header or call onRefresh.
     */
    private boolean shouldNotify;
    /**
     * Pull distance divided by totalDragDistance. 1 or more means a release would start a refresh.
     * The return animation also scales its duration by this value.
     */
    private float dragRatio;
    /**
     * Snapshot of dragRatio taken when an animation starts. The animation interpolates from it,
     * not from the live value.
     */
    private float startDragRatio;
    /**
     * Snapshot of targetTop taken when an animation starts. It is the top the animation moves
     * from.
     */
    private int startTop;
    private TextView statusText;
    /**
     * Current top of the content child relative to this layout. onLayout lays children out at this
     * offset so that a layout pass keeps the pulled position.
     */
    private int targetTop;
    private int touchSlop;
    private View targetView;
    private RelativeLayout headContainer;
    private ImageView doneImage;
    private int refreshViewIndex;
    /**
     * Scaled pull needed to trigger a refresh, and the resting top while refreshing. Starts at
     * 120dp and is replaced in onMeasure.
     */
    private int totalDragDistance;
    /**
     * Moves the content back to top 0. The Transformation is ignored, and applyTransformation
     * offsets the views directly.
     */
    private final Animation moveToStartAnimation = new Animation() {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            PullToRefreshLayout.this.animateToStart(interpolatedTime);
        }
    };
    private final Animation moveToRefreshAnimation = new Animation() {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            int endTop = PullToRefreshLayout.this.totalDragDistance;
            // offsetTopAndBottom is relative, so the desired top is converted to a delta. With
            // startTop 150, endTop 120 and time 0.5, the desired top is 135; from a current top of
            // 150, the offset is -15.
            int offset = startTop + (int) ((endTop - startTop) * interpolatedTime)
                    - PullToRefreshLayout.this.targetView.getTop();
            // Moves dragRatio linearly from startDragRatio to 1, the ratio of the refresh
            // position.
            PullToRefreshLayout.this.dragRatio = startDragRatio - (startDragRatio - 1.0f) * interpolatedTime;
            if (PullToRefreshLayout.this.refreshListener != null && !refreshing) {
                float startTopValue = startTop;
                float currentTop = (endTop - startTop) * interpolatedTime + startTopValue;
            }
            PullToRefreshLayout.this.setTargetOffset(offset, false);
        }
    };
    /**
     * 1 applies the damping curve in onTouchEvent. Any other value moves the content by the scaled
     * pull distance directly.
     */
    private int dragMode = 1;
    private int savedPaddingTop;
    private int savedPaddingLeft;
    private int savedPaddingRight;
    private int savedPaddingBottom;
    private Animation.AnimationListener moveToStartListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            // Re-reads the final top so that the next drag or layout starts from where the
            // animation stopped.
            targetTop = targetView.getTop();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };
    private Animation.AnimationListener moveToRefreshListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            // refreshing may have been cleared during the animation. In that case the views go
            // straight back to the top instead of showing the progress state.
            if (refreshing) {
                if (shouldNotify) {
                    statusText.setText("正在刷新");
                    doneImage.setVisibility(View.GONE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            } else {
                animateBackToStart();
            }
            // Stores the final top after either branch, so that onLayout keeps the refresh
            // position.
            targetTop = targetView.getTop();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only refreshType is read. It defaults to 0, the one style that setRefreshStyle accepts.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RefreshView);
        int type = styledAttributes.getInteger(R.styleable.RefreshView_refreshType, 0);
        styledAttributes.recycle();
        this.interpolator = new DecelerateInterpolator(2.0f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Temporary value. onMeasure replaces it with 0.8 times the measured header height once a
        // content child exists.
        totalDragDistance = ProApplication.getInstance().getAppHelper().dpToPx(120.0f);
        headerLayout = new RelativeLayout(context);
        // refreshing is still false here, so the setRefreshing(false) inside has no effect. A type
        // other than 0 throws from the constructor.
        setRefreshStyle(type);
        addView(headerLayout);
        // headerLayout must already exist, or setHeaderView returns null and the lookups below
        // fail. The inflate call attaches to headerLayout and returns it, so the lookups search
        // the header.
        View header = setHeaderView(R.layout.layout_refresh_view);
        headContainer = (RelativeLayout) header.findViewById(R.id.head_container);
        progressBar = (ProgressBar) header.findViewById(R.id.pb_view);
        statusText = (TextView) header.findViewById(R.id.text_view);
        statusText.setText("下拉刷新");
        arrowImage = (ImageView) header.findViewById(R.id.image_view);
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.setImageResource(R.mipmap.down_arrow);
        doneImage = (ImageView) header.findViewById(R.id.img_done);
        doneImage.setImageResource(R.mipmap.ic_check_circle_black);
        doneImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // ViewGroups skip onDraw by default, and this enables it. Children are drawn in a custom
        // order from here on.
        setWillNotDraw(false);
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    private float getPointerY(MotionEvent motionEvent, int activePointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(motionEvent, activePointerId);
        // Returns -1 when the pointer is not in this event. Callers treat -1 as no position and
        // decline the event.
        return pointerIndex < 0 ? -1.0f : MotionEventCompat.getY(motionEvent, pointerIndex);
    }

    private void animateToStart(float interpolatedTime) {
        // Interpolates the top from startTop to 0 and subtracts the current top to get a delta.
        // With startTop 120 at time 0.25, the desired top is 90, so from 120 the offset is -30.
        int targetTop = startTop - ((int) (startTop * interpolatedTime));
        float dragRatio = startDragRatio * (1.0f - interpolatedTime);
        targetTop -= targetView.getTop();
        this.dragRatio = dragRatio;
        if (refreshListener != null && !refreshing) {
            dragRatio = startTop - (startTop * interpolatedTime);

        }
        setTargetOffset(targetTop, false);
    }

    private void setTargetOffset(int offset, boolean requiresUpdate) {
        // Both views are shifted by the same delta, so the header stays directly above the
        // content. targetTop is then read back from the content.
        targetView.offsetTopAndBottom(offset);
        headerLayout.offsetTopAndBottom(offset);
        targetTop = targetView.getTop();
        if (requiresUpdate) {
            invalidate();
        }
    }

    private void onSecondaryPointerUp(MotionEvent motionEvent) {
        int pointerIndex = MotionEventCompat.getActionIndex(motionEvent);
        // Only a lift of the tracked pointer matters. Tracking then switches to pointer index 1 if
        // index 0 lifted, and to index 0 otherwise.
        if (MotionEventCompat.getPointerId(motionEvent, pointerIndex) == activePointerId) {
            activePointerId = MotionEventCompat.getPointerId(motionEvent, pointerIndex == 0 ? 1 : 0);
        }
    }

    private void setRefreshingWithNotify(boolean refreshing, boolean shouldNotify) {
        // Nothing happens if the state does not change, so repeated calls do not restart
        // animations or repeat callbacks.
        if (this.refreshing != refreshing) {
            this.shouldNotify = shouldNotify;
            // The content child must be known before an animation moves it.
            ensureTarget();
            this.refreshing = refreshing;
            if (this.refreshing) {
                animateToRefreshPosition();
            } else {
                if (refreshListener != null) {
                    statusText.setText("刷新成功");
                }
                arrowImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                doneImage.setVisibility(View.VISIBLE);
                if (refreshListener != null) {
                    refreshListener.onRefreshComplete();
                }
                // Posting keeps the done state on screen for finishRefreshPauseDuration before the
                // move back starts.
                headerLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        animateBackToStart();
                    }
                }, finishRefreshPauseDuration);
            }
        }
    }

    private void ensureTarget() {
        // Scans every child and keeps the last one that is not headerLayout. It runs only while
        // targetView is still null and at least one child exists.
        if (targetView == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerLayout) {
                    targetView = child;
                    savedPaddingBottom = targetView.getPaddingBottom();
                    savedPaddingLeft = targetView.getPaddingLeft();
                    savedPaddingRight = targetView.getPaddingRight();
                    savedPaddingTop = targetView.getPaddingTop();
                }
            }
        }
    }

    private void animateBackToStart() {
        startTop = targetTop;
        startDragRatio = dragRatio;
        // The duration scales with how far the pull got: a ratio of 0.5 gives 350 ms, and 1.0
        // gives 700 ms. abs keeps it valid for a negative ratio.
        long duration = (long) (700 * startDragRatio);
        moveToStartAnimation.reset();
        moveToStartAnimation.setDuration(Math.abs(duration));
        moveToStartAnimation.setInterpolator(interpolator);
        moveToStartAnimation.setAnimationListener(moveToStartListener);
        headerLayout.clearAnimation();
        // Clearing first cancels whichever animation is running, so two animations never offset
        // the views at once.
        headerLayout.startAnimation(moveToStartAnimation);
    }

    private void animateToRefreshPosition() {
        startTop = targetTop;
        startDragRatio = dragRatio;
        moveToRefreshAnimation.reset();
        moveToRefreshAnimation.setDuration(700);
        moveToRefreshAnimation.setInterpolator(interpolator);
        moveToRefreshAnimation.setAnimationListener(moveToRefreshListener);
        headerLayout.clearAnimation();
        headerLayout.startAnimation(moveToRefreshAnimation);
    }

    private boolean canChildScrollUp() {
        // On API 14 and above, the platform check for upward scrolling is used for any view type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return ViewCompat.canScrollVertically(targetView, -1);
        }
        if (!(targetView instanceof AbsListView)) {
            return targetView.getScrollY() > 0;
        }
        AbsListView absListView = (AbsListView) targetView;
        // A list is scrolled if its first visible item is not item 0, or if its first child sits
        // above the top padding. An empty list counts as not scrolled.
        return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
    }

    public View setHeaderView(int id) {
        if (headerLayout == null) {
            return null;
        }
        // Removes any earlier header content before inflating. The header fills the width, and its
        // height wraps the content.
        headerLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayout.setLayoutParams(layoutParams);
        return LayoutInflater.from(getContext()).inflate(id, headerLayout, true);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public int getTotalDragDistance() {
        return totalDragDistance;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Never intercepts while disabled, while the child can scroll up or while refreshing, so
        // the child keeps those gestures.
        if (isEnabled() && !canChildScrollUp() && !refreshing) {
            switch (MotionEventCompat.getActionMasked(motionEvent)) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                    isBeingDragged = false;
                    float downY = getPointerY(motionEvent, activePointerId);
                    // Without a valid start Y, no drag can be measured, so the gesture is left to
                    // the child.
                    if (downY == -1.0f) {
                        return false;
                    }
                    initialMotionY = downY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isBeingDragged = false;
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId == -1) {
                        return false;
                    }
                    float moveY = getPointerY(motionEvent, activePointerId);
                    if (moveY == -1.0f) {
                        return false;
                    }
                    // Only downward movement counts. Once the movement exceeds the slop,
                    // isBeingDragged stays true until up or cancel.
                    if (moveY - initialMotionY > touchSlop && !isBeingDragged) {
                        isBeingDragged = true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    onSecondaryPointerUp(motionEvent);
                    break;
            }
            // true hands the rest of the gesture to onTouchEvent.
            return isBeingDragged;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ensureTarget();
        if (targetView != null) {
            int height = getMeasuredHeight();
            int measuredWidth = getMeasuredWidth();
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            // Both children are placed at the current offset, so a layout pass during or after a
            // drag keeps them moved.
            int childTop = targetTop;
            targetView.layout(paddingLeft, paddingTop + childTop, (measuredWidth - paddingRight), (height - paddingBottom) + childTop);
            // The header's bottom meets the content's top. At offset 0 it lies above the padded
            // area and is hidden.
            headerLayout.layout(paddingLeft, (paddingTop - headerLayout.getMeasuredHeight()) + childTop, measuredWidth - paddingRight, paddingTop + childTop);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (targetView != null) {
            // The content is measured exactly to this layout's size minus padding, so it fills the
            // area at offset 0.
            int childWidthSpec = MeasureSpec.makeMeasureSpec((getMeasuredWidth() - getPaddingRight()) - getPaddingLeft(), MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec((getMeasuredHeight() - getPaddingTop()) - getPaddingBottom(), MeasureSpec.EXACTLY);
            targetView.measure(childWidthSpec, childHeightSpec);
            // The header's height is left unconstrained, so its layout decides how tall it is.
            headerLayout.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            refreshViewIndex = -1;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == headerLayout) {
                    refreshViewIndex = i;
                    break;
                }
            }
            // The trigger distance is 80% of the header height. A 150 px header gives 120 and,
            // with the 0.4 factor, needs 300 px of finger travel.
            totalDragDistance = (int) (headerLayout.getMeasuredHeight() * 0.8f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Events arrive here only after onInterceptTouchEvent started a drag. Otherwise the
        // default handling applies.
        if (!isBeingDragged) {
            return super.onTouchEvent(motionEvent);
        }
        int action = MotionEventCompat.getActionMasked(motionEvent);
        int pointerIndex;
        float releaseDistance;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activePointerId == -1) {
                    return false;
                }
                // The finger travel is scaled by 0.4. With totalDragDistance 120, a 320 px travel
                // gives 128, which is past the threshold and starts a refresh.
                releaseDistance = (MotionEventCompat.getY(motionEvent, MotionEventCompat.findPointerIndex(motionEvent, activePointerId)) - initialMotionY) * 0.4f;
                isBeingDragged = false;
                activePointerId = -1;
                if (releaseDistance > totalDragDistance) {
                    setRefreshingWithNotify(true, true);
                } else {
                    // A short pull does not start a refresh, and the views animate back from
                    // wherever they are.
                    refreshing = false;
                    animateBackToStart();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = MotionEventCompat.findPointerIndex(motionEvent, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float pullDistance = (MotionEventCompat.getY(motionEvent, pointerIndex) - initialMotionY) * 0.4f;
                // Moves are applied only while dragRatio is not negative. Otherwise the event is
                // declined.
                if (dragRatio >= 0.0f) {
                    int targetY;
                    if (dragMode == 1) {
                        // The ratio follows the finger: 0.5 at half the distance, 1 at the
                        // threshold.
                        dragRatio = pullDistance / totalDragDistance;
                        float boundedRatio = Math.min(1.0f, Math.abs(dragRatio));
                        // Example with totalDragDistance 100 and pullDistance 150: ratio 1.5, bounded 1,
                        // extra 50, tension 0.5, giving about 10.9 + 100, so targetY is 110.
                        float extraOffset = Math.abs(pullDistance) - totalDragDistance;
                        float dragDistance = totalDragDistance;
                        // Pull beyond the drag distance is damped, up to twice that distance
                        float tensionPercent = Math.max(0.0f, Math.min(extraOffset, dragDistance * 2.0f) / dragDistance);
                        targetY = (int) ((float) (tensionPercent / 4.0f - Math.pow(tensionPercent / 4.0f, 2.0)) * 2.0f * dragDistance / 2.0f + boundedRatio * dragDistance);
                    } else {
                        // Moves the content by the scaled pull itself, with no cap.
                        targetY = (int) pullDistance;
                    }
                    // The header prompt changes only with a listener set. At a ratio of 1 it
                    // switches to the second prompt and turns the arrow 180 degrees.
                    if (refreshListener != null && !refreshing) {
                        if (dragRatio < 1.0f) {
                            statusText.setText("下拉刷新");
                            doneImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.VISIBLE);
                            arrowImage.setRotation(0);
                        } else {
                            statusText.setText("松开刷新");
                            doneImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.VISIBLE);
                            arrowImage.setRotation(180);
                        }
                    }
                    headerLayout.setVisibility(View.VISIBLE);
                    // targetY is an absolute top, and subtracting targetTop gives the relative
                    // shift that setTargetOffset needs.
                    setTargetOffset(targetY - targetTop, true);
                    break;
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
                // A new finger takes over the drag, but initialMotionY is not reset, so the
                // distance is still measured from the first press.
                activePointerId = MotionEventCompat.getPointerId(motionEvent, actionIndex);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(motionEvent);
                break;
        }
        return true;
    }

    public void setFinishRefreshToPauseDuration(int duration) {
        finishRefreshPauseDuration = duration;
    }

    public void setHeaderBackground(int color) {
        headContainer.setBackgroundColor(color);
    }

    /**
     * Passing null removes the listener. Then no callbacks fire, and the header prompts are not
     * updated.
     */
    public void setOnRefreshListener(SimpleOnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Only type 0 is accepted. Any other type throws after refreshing has already been set to
     * false.
     */
    public void setRefreshStyle(int type) {
        setRefreshing(false);
        switch (type) {
            case 0:
                return;
            default:
                throw new InvalidParameterException("Type does not exist");
        }
    }

    public void setRefreshing(boolean refreshing) {
        // setRefreshingWithNotify repeats this check. A change always notifies, so onRefresh runs
        // when the refresh position is reached.
        if (this.refreshing != refreshing) {
            setRefreshingWithNotify(refreshing, true);
        }
    }

    public void setDragMode(int mode) {
        dragMode = mode;
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onRefreshComplete();
    }
}
