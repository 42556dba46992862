/*
 * A centred, single-line text title with 10 dp of side padding. Its colour switches between two
 * values on selection, and it ignores enter and leave progress. It reports the box of its measured
 * text, centred in the view, as its content bounds; LinePagerIndicator uses these bounds in
 * wrap-content mode.
 */
package com.selbelia.machinecat.magicindicator.title;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import com.selbelia.machinecat.magicindicator.buildins.UIUtil;
import com.selbelia.machinecat.magicindicator.navigator.ContentPositionProvider;

/**
 * A title of the navigator: selected and deselected set its colour, and its content bounds are
 * those of its text.
 */
public class BaseTitleTextView extends TextView implements ContentPositionProvider {
    /**
     * Both colours are 0 until set, and setTextColor draws 0 as fully transparent.
     */
    protected int normalColor;
    protected int selectedColor;

    public BaseTitleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int count) {
        setTextColor(selectedColor);
    }

    @Override
    public void onEnter(int index, int count, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onDeselected(int index, int count) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int count, float leavePercent, boolean leftToRight) {
    }

    /**
     * Measures the current text with the view's paint on every call, so the bounds follow changes
     * to the text or the text size.
     */
    private Rect textBounds() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return bound;
    }

    @Override
    public int getContentLeft() {
        // The horizontal bounds add getLeft, which puts them in the parent's coordinates like the
        // navigator's other bounds: a 200 px title at left 100 with 80 px of text gives 160 to
        // 240.
        return getLeft() + getWidth() / 2 - textBounds().width() / 2;
    }

    @Override
    public int getContentTop() {
        // The vertical bounds leave out getTop, so they are measured from this view's own top,
        // unlike the horizontal ones.
        return getHeight() / 2 - textBounds().height() / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textBounds().width() / 2;
    }

    @Override
    public int getContentBottom() {
        return getHeight() / 2 + textBounds().height() / 2;
    }
}
