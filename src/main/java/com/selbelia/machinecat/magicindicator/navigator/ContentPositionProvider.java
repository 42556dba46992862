package com.selbelia.machinecat.magicindicator.navigator;

/**
 *
 * 提供 Content 位置
 */
public interface ContentPositionProvider extends PositionChangeListener {
    /**
     * 获取内容的左边坐标
     */
    int getContentLeft();

    /**
     * 获取内容的顶部坐标
     */
    int getContentTop();
    /**
     * 获取内容的右边坐标
     */
    int getContentRight();
    /**
     * 获取内容的底部坐标
     */
    int getContentBottom();

}
