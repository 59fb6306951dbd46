package com.galrator.tv.yst.ui.main;

import android.view.View;

/**
 * The host of the home tab pages hands its content and title strip to a tab's TabMenuAnimator.
 */
public interface ITabViewGetter {

    View getContent();

    View getTitleContainer();
}
