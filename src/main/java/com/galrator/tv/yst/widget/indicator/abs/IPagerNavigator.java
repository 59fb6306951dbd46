package com.galrator.tv.yst.widget.indicator.abs;

import android.widget.LinearLayout;

/**
 * What a MagicIndicator hosts: told of pager scrolls and selections, and of the title about to
 * take focus; it holds the title and indicator containers.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPreFocus(int index);

    LinearLayout getTitleContainer();

    LinearLayout getIndicatorContainer();
}
