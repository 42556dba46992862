/*
 * Gauge view that draws a dashed 280-degree track, a dashed progress arc over it, and an inner
 * ring of tick marks whose lit part follows the progress. One ValueAnimator drives all of it: each
 * animated value becomes progressSweep and currentValue, and onDraw keeps invalidating until the
 * finished flag is set. restart begins an auto-play loop on loopHandler that swings the value
 * between 100 and 2 on a 2300 ms tick. Once setTargetValue has supplied a value, the tick after a
 * downward sweep calls settle, which stops the loop and animates from 0 to the clamped target with
 * deceleration.
 */
package com.selbelia.machinecat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 仪表盘控件，带有刻度和进度动画
 */

public class Dashboard extends RelativeLayout{
    private static final String TAG = Dashboard.class.getName();

    private float centerX; // 圆心的x坐标
    private float centerY; // 圆心的y坐标
    private int radius; // 圆环的半径

    private float minValue = 0; // 刻度尺最小值
    private float maxValue = 100;  // 刻度尺最大值
    private float currentValue = minValue; // 当前值
    /**
     * -1 means no target yet. The auto-play loop keeps sweeping until setTargetValue supplies a value.
     */
    private float targetValue = -1;  // 目标刻度值
    private int animDuration = 2500;  // 动画持续时间

    private Paint trackPaint; // 绘制刻度线的画笔
    private Paint progressPaint; // 绘制进度的画笔
    private Paint tickPaint;     //绘制刻度的画笔
    private Paint highlightTickPaint;

    private int padding;        //画布边缘padding
    /**
     * Android measures arc angles clockwise from 3 o'clock, so the track starts at 130 degrees and
     * its 280-degree sweep ends at 410, that is 50 degrees, leaving an 80-degree gap centred at
     * the bottom.
     */
    private float startAngle = 130;   //起始角度
    private float sweepAngle = 280;   //绘制角度,3点钟方向为0度
    private float totalAngle = 270;   //总共绘制角度

    private int strokeWidth = 22; // 画笔宽度像素
    private int dashLength =5;     //画笔的虚线实线长度
    private int dashGap = 18;       //画笔的虚线间隔
    private int tickStrokeWidth = 7;  //刻度线画笔宽度
    private int tickDashLength = 2;    //刻度线画笔的虚线实线长度
    private int tickDashGap = 20;      //刻度线画笔的虚线间隔
    private int tickMargin = 10;      //刻度线距离圆环的距离

    /**
     * Degrees of the progress arc; only AnimationUpdater writes it, and it can dip slightly below
     * zero at the start of a sweep.
     */
    private float progressSweep = 1; // 当前进度要转过的角度
    private int trackColor = Color.parseColor("#4dfbfbfb");
    private int progressColor = Color.parseColor("#ffffff");

    private RectF outerRect;//画布的矩形区域
    private RectF arcRect;//画圆环的矩形区域
    private RectF innerRect;//画刻度线的矩形区域

    private ValueAnimator animator; // 滑动动画
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();  //减速差值器
    private Interpolator linearInterpolator = new LinearInterpolator();      //匀速差值器

    private boolean autoPlay = true;   //是否自动播放
    private boolean increasing = true;   //仪表盘的值是否在一直变大
    private OnValueChangeListener valueChangeListener; // 值变化回调接口
    private OnValueChangeFinishListener finishListener; // 值变化结束回调接口
    /**
     * While false, onDraw schedules another redraw each frame; only AnimationUpdater sets it true,
     * when the animated value lands exactly on targetValue.
     */
    private boolean finished; // 动画完成标志

    public Dashboard(Context context) {
        this(context, null);
    }

    public Dashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false); // 重写了onDraw方法，必须加上这个，否则不会调用onDraw方法
        initTrackPaint();
        initProgressPaint();
        initTickPaint();
        initHighlightPaint();
        initAnimator(); // 动画初始化
    }
    /**
     * 带有动画显示数值
     */
    private void animateValue(float start, float end) {
        if (animator != null) {
            animator.setFloatValues(start, end);
            // A fixed 2000 ms, shorter than the 2300 ms loop tick, so each auto-play sweep ends
            // before the next one starts.
            animator.setDuration(2000);
            animator.start();
        }
    }

    /**
     * 初始化画布的矩形区域
     */
    private void initOuterRect(int h,int w){
        outerRect = new RectF();
        outerRect.set(padding,
                padding,w - (padding), h - (padding));
    }

    /**
     * 初始化刻度线绘制的区域
     */
    private void initInnerRect(int h,int w){
        // Inset by padding plus the ring's stroke width plus the tick stroke width, so the tick
        // ring sits inside the progress ring; with w = 600 that inset is 58 + 28 + 7 = 93 px on
        // each side.
        innerRect = new RectF();
        innerRect.set(padding + strokeWidth + tickStrokeWidth,
                padding + strokeWidth + tickStrokeWidth,
                w - (padding + strokeWidth + tickStrokeWidth), h - (padding + strokeWidth + tickStrokeWidth));
    }

    private void initAnimator() {
        animator = new ValueAnimator();
        // Auto-play sweeps use linear timing; settle swaps in the decelerating interpolator and
        // restart swaps the linear one back.
        animator.setInterpolator(linearInterpolator); // 设置默认的差值器
        animator.addUpdateListener(new AnimationUpdater());
    }

    private void initArcRect(int h, int w) {
        arcRect = new RectF();
        arcRect.set(padding, padding, w - (padding), h - (padding));
    }

    private void initProgressPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The dash array turns the stroke into 5 px dashes with 18 px gaps, so the ring reads as
        // segments rather than a solid arc.
        progressPaint.setPathEffect(new DashPathEffect(
                new float[]{dashLength, dashGap},
                dashGap));
    }

    private void initTrackPaint() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setPathEffect(new DashPathEffect(
                new float[]{dashLength, dashGap},
                dashGap));
    }

    /**
     * 初始化刻度线区域的刻度画笔
     */
    private void initTickPaint(){
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(trackColor);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setPathEffect(new DashPathEffect(
                new float[]{tickDashLength, tickDashGap},tickDashGap));
    }

    /**
     * 初始化高亮显示的画笔
     */
    private void initHighlightPaint(){
        highlightTickPaint = new Paint();
        highlightTickPaint.setAntiAlias(true);
        highlightTickPaint.setStrokeWidth(tickStrokeWidth);
        highlightTickPaint.setColor(progressColor);
        highlightTickPaint.setStyle(Paint.Style.STROKE);
        highlightTickPaint.setPathEffect(new DashPathEffect(
                new float[]{tickDashLength, tickDashGap},tickDashGap));
    }

    private void startAnimation() {
        if (animator != null) {
            // Runs from currentValue, which settle resets to 0 first, up to targetValue over
            // animDuration (2500 ms).
            animator.setFloatValues(currentValue,targetValue);
            animator.setDuration(animDuration);
            animator.start();
        }
    }

    /**
     * Drives auto-play with message 0. restart posts the first tick, and each tick posts the next
     * one after 2300 ms while autoPlay is true.
     */
    public Handler loopHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (autoPlay) {
                        // Trace: restart animates 0 to 100. The first tick sees increasing true
                        // and goes 100 to 2. The next tick goes 2 to 100 again if no target has
                        // arrived, or calls settle, so a target is applied only after a downward
                        // sweep.
                        if (increasing) {
                            increasing = false;
                            animateValue(100,2);
                        } else if(targetValue == -1){
                            increasing = true;
                            animateValue(2,100);
                        }else {
                            settle();
                        }
                        // Still posted after settle, but that next tick finds autoPlay false and
                        // posts nothing more, which ends the loop.
                        loopHandler.sendEmptyMessageDelayed(0,2300);
                    }
                    break;
            }
        }
    };

    //停止自动播放，从最小值以动画转到目标值
    public void settle(){
            // Reset so startAnimation begins the decelerating run from 0 rather than from where
            // the auto-play sweep stopped.
            currentValue = 0;
            autoPlay = false;
            animator.setInterpolator(decelerateInterpolator);
            // Clamps the target into minValue..maxValue, e.g. 130 becomes 100 and -5 becomes 0;
            // the -1 placeholder would also become 0 if settle ran before a target was set.
            targetValue = (targetValue>maxValue)?maxValue:targetValue;
            targetValue = (targetValue<minValue)?minValue:targetValue;
            // Cleared so onDraw keeps redrawing until AnimationUpdater reaches the new target.
            finished = false;
            invalidate();
        if (targetValue<=maxValue||targetValue>=minValue){
            startAnimation();
        }
    }

    public void restart(){
        autoPlay = true;
        increasing = true;
        finished = false;
        // Back to the no-target marker, so ticks keep sweeping until setTargetValue is called
        // again.
        targetValue = -1;
        animator.setInterpolator(linearInterpolator);
        animateValue(minValue, maxValue);
        // Removing pending ticks first stops a repeated restart from running two loops at once.
        loopHandler.removeMessages(0);
        loopHandler.sendEmptyMessageDelayed(0,2300);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel(); // 防止动画没有执行完界面就销毁了
        loopHandler.removeMessages(0); // 自动播放循环也随之停止
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint); // 画刻度线
        canvas.drawArc(arcRect, startAngle, progressSweep, false, progressPaint); // 画进度线
        canvas.drawArc(innerRect,startAngle + 1, sweepAngle - 1, false, tickPaint); //画刻度线
        // Skipped while progressSweep is 1 or less, since the highlight sweep is progressSweep -
        // 1; at value 0 progressSweep is -0.8, which would give -1.8.
        if(progressSweep > 1)
        canvas.drawArc(innerRect,startAngle + 1, progressSweep - 1, false, highlightTickPaint); //画当前刻度的刻度线，高亮显示
        if (!finished) invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All sizes scale with the width: for w = 600, padding = 58, strokeWidth = 28 (integer
        // division) and tickMargin = 9, while the tick paints keep their fixed 7 px width.
        padding = (int)(w / 10.34);
        strokeWidth = w / 21;
        tickMargin = (int)(w / 65.3f);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);

        // Both centre coordinates come from the width; for w = 600 the radius is (600 - 2 * 58) /
        // 2 = 242.
        centerX = centerY = getWidth()/2.0f; // 获取圆心的x坐标
        radius = (getWidth() - padding*2)/2 ;
        // The rectangles depend on the padding and strokeWidth set just above, so they must be
        // rebuilt after them; onDraw needs arcRect and innerRect, which exist only once a size has
        // been assigned.
        initArcRect(h,w);
        initOuterRect(h,w);
        initInnerRect(h,w);
    }

    public void setOnValueChangeFinishListener(
            OnValueChangeFinishListener listener) {
        finishListener = listener;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }


    private class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Holds a gauge value on the 0..100 scale, e.g. 50 at mid-sweep.
            Float percent = (Float) animation.getAnimatedValue();

            // Maps the value to degrees: 50 gives 280 * 50 / 100 - 0.8 = 139.2, and 100 gives
            // 279.2, just short of the full track.
            progressSweep = (sweepAngle * percent)
                    / maxValue-0.8f;

            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(percent);
            }
            currentValue = percent;
            // During auto-play targetValue is -1, which the 2..100 sweeps never produce, so
            // finished stays false and redraws continue.
            if (currentValue == targetValue) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                finished = true;
            }
        }
    }

    /**
     * Only stores the value; the auto-play loop picks it up on a later tick through settle, or a
     * direct call to settle applies it at once.
     */
    public void setTargetValue(float value){
        this.targetValue = value;
    }

    public interface OnValueChangeFinishListener {
        void onFinish();
    }

    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }
}
