package com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark drawn under (or behind) the selected title; it is given the titles' views to follow.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onTitleViewsProvide(List<View> titleViews);
}
