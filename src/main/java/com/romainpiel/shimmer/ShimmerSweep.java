/*
 * Drives a shimmer by animating a view's "gradientX" property across its width with an
 * ObjectAnimator, switching the view's shimmering flag on for the sweep and off when it ends.
 * start() builds the animator inside a Runnable. The Runnable runs at once if the view reports it
 * is set up, otherwise later from the view's setup callback. The animator field is the shared
 * state: isAnimating() reads it, and the end listener clears it.
 */
package com.romainpiel.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

/**
 * Starts a horizontal shimmer sweep on a view that also implements ShimmerViewBase. Settings are chained
 * setters that only take effect on the next start.
 */
public class ShimmerSweep {
    private Animator.AnimatorListener animatorListener;
    private ObjectAnimator animator;
    /**
     * -1 is ValueAnimator.INFINITE, so by default the sweep repeats until the animator is
     * cancelled.
     */
    private int repeatCount = -1;
    /**
     * Length of one pass, in milliseconds.
     */
    private long duration = 1000;
    private long startDelay = 0;
    /**
     * 0 sweeps left to right; only the value 1 reverses the sweep.
     */
    private int direction = 0;

    /**
     * The setters return this so calls can be chained; their values are read only when the
     * Runnable builds the animator.
     */
    public ShimmerSweep setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ShimmerSweep setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The intersection bound lets one argument be both animated as a View and driven through the
     * ShimmerViewBase calls; a call made while a sweep is running is ignored.
     */
    public <V extends View & ShimmerViewBase> void start(final V v) {
        if (isAnimating()) {
            return;
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                float from = 0.0f;
                v.setShimmering(true);
                // The width is read inside the Runnable, after setup, so a 300 px wide view sweeps
                // gradientX from 0 to 300 (or 300 to 0).
                float to = v.getWidth();
                // direction 1 runs the gradient from right to left
                if (ShimmerSweep.this.direction == 1) {
                    from = v.getWidth();
                    to = 0.0f;
                }
                // ObjectAnimator resolves "gradientX" to a setGradientX(float) setter on the view
                // and calls it on each frame.
                ShimmerSweep.this.animator = ObjectAnimator.ofFloat(v, "gradientX", from, to);
                ShimmerSweep.this.animator.setRepeatCount(ShimmerSweep.this.repeatCount);
                ShimmerSweep.this.animator.setDuration(ShimmerSweep.this.duration);
                ShimmerSweep.this.animator.setStartDelay(ShimmerSweep.this.startDelay);
                ShimmerSweep.this.animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // On end the flag is cleared and a redraw is posted so the view draws once
                        // more without the highlight; postInvalidateOnAnimation needs API 16, so
                        // older versions fall back to postInvalidate.
                        v.setShimmering(false);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            v.postInvalidate();
                        } else {
                            v.postInvalidateOnAnimation();
                        }
                        // Clearing the field makes isAnimating() report false, so the next call can
                        // start a new sweep.
                        ShimmerSweep.this.animator = null;
                    }
                });
                if (ShimmerSweep.this.animatorListener != null) {
                    ShimmerSweep.this.animator.addListener(ShimmerSweep.this.animatorListener);
                }
                ShimmerSweep.this.animator.start();
            }
        };
        // wait until the view has been set up before starting the animation
        if (!v.isSetUp()) {
            // Defers the Runnable until the view signals setup, because its width is still unknown
            // before then.
            v.setAnimationSetupCallback(new ShimmerViewHelper.AnimationSetupCallback() {
                @Override
                public void onSetupAnimation(View view) {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * False both before the first start and after the end listener has nulled the field.
     */
    public boolean isAnimating() {
        return this.animator != null && this.animator.isRunning();
    }
}
