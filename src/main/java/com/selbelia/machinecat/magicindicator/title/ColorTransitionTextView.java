/*
 * Title text whose color blends between normalColor and selectedColor as a page scroll goes on,
 * driven by the enter or leave percent from the navigator; the plain selected and deselected
 * callbacks change nothing.
 */
package com.selbelia.machinecat.magicindicator.title;

import android.content.Context;

import com.selbelia.machinecat.magicindicator.core.ColorEvaluator;

public class ColorTransitionTextView extends BaseTitleTextView {

    public ColorTransitionTextView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int count) {

    }

    @Override
    public void onEnter(int index, int count, float enterPercent, boolean leftToRight) {
        setTextColor(ColorEvaluator.evaluate(enterPercent, normalColor, selectedColor));
    }

    @Override
    public void onDeselected(int index, int count) {

    }

    @Override
    public void onLeave(int index, int count, float leavePercent, boolean leftToRight) {
        setTextColor(ColorEvaluator.evaluate(leavePercent, selectedColor, normalColor));
    }
}
