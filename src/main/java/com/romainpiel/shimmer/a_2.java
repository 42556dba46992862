package com.romainpiel.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

/**
 * Starts a horizontal shimmer sweep on a view that also implements ShimmerViewBase. Settings are chained
 * setters that only take effect on the next start.
 */
public class a_2 {
    private Animator.AnimatorListener e;
    private ObjectAnimator f;
    /**
     * Passed straight to the animator as its repeat count. -1 is ObjectAnimator's infinite-repeat
     * value.
     */
    private int a = -1;
    /**
     * Sweep duration in milliseconds.
     */
    private long b = 1000;
    private long c = 0;
    private int d = 0;

    public a_2 a(int repeatCount) {
        this.a = repeatCount;
        return this;
    }

    public a_2 a(long duration) {
        this.b = duration;
        return this;
    }

    /**
     * Returns at once while a sweep is still running, so repeated calls never stack a second
     * animator.
     */
    public <V extends View & ShimmerViewBase> void a(final V v) {
        if (a()) {
            return;
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                float from = 0.0f;
                ((ShimmerViewBase) v).setShimmering(true);
                // The width is read when the runnable runs, after setup, not when start was
                // requested.
                float to = v.getWidth();
                // direction 1 runs the gradient from right to left
                if (a_2.this.d == 1) {
                    from = v.getWidth();
                    to = 0.0f;
                }
                a_2.this.f = ObjectAnimator.ofFloat(v, "gradientX", from, to);
                a_2.this.f.setRepeatCount(a_2.this.a);
                a_2.this.f.setDuration(a_2.this.b);
                a_2.this.f.setStartDelay(a_2.this.c);
                a_2.this.f.addListener(new Animator.AnimatorListener() {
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
                        ((ShimmerViewBase) v).setShimmering(false);
                        if (Build.VERSION.SDK_INT < 16) {
                            v.postInvalidate();
                        } else {
                            v.postInvalidateOnAnimation();
                        }
                        // Clearing the field makes a() report false, so the next call can start a
                        // new sweep.
                        a_2.this.f = null;
                    }
                });
                // The caller's listener is added after the internal one, so it is notified after
                // shimmering has been switched off.
                if (a_2.this.e != null) {
                    a_2.this.f.addListener(a_2.this.e);
                }
                a_2.this.f.start();
            }
        };
        // wait until the view has been set up before starting the animation
        if (!((ShimmerViewBase) v).isSetUp()) {
            ((ShimmerViewBase) v).setAnimationSetupCallback(new ShimmerViewHelper.AnimationSetupCallback() {
                @Override
                public void onSetupAnimation(View view) {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    public boolean a() {
        return this.f != null && this.f.isRunning();
    }
}
