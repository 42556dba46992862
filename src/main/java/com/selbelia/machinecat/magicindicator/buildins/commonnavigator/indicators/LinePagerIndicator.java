/*
 * Draws a bar of fixed height along the view's bottom edge, placed between the bounds of two
 * adjacent titles. The navigator supplies the bounds through setDataList on each layout.
 * onPageScrolled then computes the bar's rectangle and colour and invalidates, and onDraw only
 * paints that rectangle. The selection callbacks do nothing here.
 */
package com.selbelia.machinecat.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.selbelia.machinecat.magicindicator.buildins.UIUtil;
import com.selbelia.machinecat.magicindicator.core.ColorEvaluator;
import com.selbelia.machinecat.magicindicator.core.tab.model.PositionData;
import com.selbelia.machinecat.magicindicator.navigator.NavigatorListener;

import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom under the current title, sliding between titles as the page scrolls.
 * Mode 0 spans the whole title, mode 1 only its text.
 */
public class LinePagerIndicator extends View implements NavigatorListener {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode = MODE_MATCH_EDGE;
    private List<Integer> colors;
    private List<PositionData> positionDataList;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Converted once at construction; at density 2, 3 dp becomes 6 px.
     */
    private final float lineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void setDataList(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty())
            return;
        // Both indices are clamped to the last title. On the last page, current and next are
        // therefore the same title and the bar does not move.
        PositionData current = positionDataList.get(Math.min(position, positionDataList.size() - 1));
        PositionData next = positionDataList.get(Math.min(position + 1, positionDataList.size() - 1));
        float left = mode == MODE_WRAP_CONTENT ? current.contentLeft : current.left;
        float right = mode == MODE_WRAP_CONTENT ? current.contentRight : current.right;
        float nextLeft = mode == MODE_WRAP_CONTENT ? next.contentLeft : next.left;
        float nextRight = mode == MODE_WRAP_CONTENT ? next.contentRight : next.right;
        // Linear interpolation between the two titles: a left edge of 0 and a next left edge of
        // 100 at offset 0.25 give 25. The right edge moves the same way.
        lineRect.left = left + (nextLeft - left) * positionOffset;
        lineRect.right = right + (nextRight - right) * positionOffset;
        lineRect.bottom = getHeight();
        // Top is derived from the view's current height, so the bar always sits flush with the
        // bottom edge.
        lineRect.top = getHeight() - lineHeight;
        if (colors != null && !colors.isEmpty()) {
            // Colours cycle by page: with two colours, page 2 uses colour 0 and blends toward
            // colour 1 as it scrolls. With no colours set, the paint keeps its previous colour.
            int color = colors.get(position % colors.size());
            int nextColor = colors.get((position + 1) % colors.size());
            paint.setColor(ColorEvaluator.evaluate(positionOffset, color, nextColor));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageDeselected(int position) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until the first scroll event lineRect is all zeros, so nothing visible is drawn.
        canvas.drawRect(lineRect, paint);
    }
}
