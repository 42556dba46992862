package com.selbelia.machinecat.magicindicator.navigator;

import com.selbelia.machinecat.magicindicator.core.tab.model.PositionData;

import java.util.List;

/**
 *
 * 导航器 逻辑接口
 *
 */
public interface NavigatorListener {

    void setDataList(List<PositionData> dataList);

    /**
     * 当正被选中的指定索引的页面滚动时调用
     *
     * @param position              当前的页面从0开始
     * @param positionOffset        当前页面的偏移情况
     * @param positionOffsetPixels  偏移值的像素值
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 当页面被选中的时候调用
     *
     * @param position 当前的页面从0开始
     */
    void onPageSelected(int position);

    /**
     * Counterpart of onPageSelected. It is called with the index of the page that just lost
     * selection.
     */
    void onPageDeselected(int position);

}
