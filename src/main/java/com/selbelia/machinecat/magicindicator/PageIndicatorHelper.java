package com.selbelia.machinecat.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Moves a MagicIndicator to a selected page with an animation, for pagers that only report the
 * selection.
 */
public class PageIndicatorHelper {
    private MagicIndicator magicIndicator;
    private int duration = 150;
    private int lastSelectedIndex;
    private ValueAnimator animator;

    public PageIndicatorHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Selects index at once, then slides from the last selected page (or from where a running
     * slide is) to it.
     */
    public void handlePageSelected(int index) {
        if (lastSelectedIndex == index)
            return;
        float from = lastSelectedIndex;
        if (animator != null && animator.isRunning()) {
            from = (Float) animator.getAnimatedValue();
            animator.cancel();
        }
        magicIndicator.onPageSelected(index);
        animator = ValueAnimator.ofFloat(from, index);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float sum = (Float) animation.getAnimatedValue();
                int position = (int) sum;
                float offset = sum - position;
                if (sum < 0) {
                    position -= 1;
                    offset += 1.0f;
                }
                magicIndicator.onPageScrolled(position, offset, 0);
            }
        });
        animator.start();
        lastSelectedIndex = index;
    }
}
