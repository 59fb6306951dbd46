package com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs;

/**
 * A title of the navigator, told when its page is selected, deselected, entered or left.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
