package com.selbelia.machinecat.magicindicator.core.tab.model;

/**
 * Bounds of one title in the navigator, and of its text inside it.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;
}
