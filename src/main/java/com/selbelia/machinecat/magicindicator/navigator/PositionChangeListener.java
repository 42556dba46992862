package com.selbelia.machinecat.magicindicator.navigator;

/**
 *
 * 用于提供页码位置变化接口
 */

public interface PositionChangeListener {

    /**
     * 选中
     *
     * @param index 索引
     * @param count 数据的数量
     */
    void onSelected(int index, int count);

    /**
     * 逐渐的成为获得焦点的效果
     *
     * @param index            索引
     * @param count            数据的数量
     * @param enterPercent     进入的百分比
     * @param leftToRight      从左向右
     */
    void onEnter(int index, int count, float enterPercent, boolean
            leftToRight);

    /**
     * 取消选中
     *
     * @param index 索引
     * @param count 数据的数量
     */
    void onDeselected(int index, int count);

    /**
     * 逐渐的成为失去焦点的效果
     *
     * @param index            索引
     * @param count            数据的数量
     * @param leavePercent     离开的百分比
     * @param leftToRight      从左向右
     */
    void onLeave(int index, int count, float leavePercent, boolean
            leftToRight);
}
