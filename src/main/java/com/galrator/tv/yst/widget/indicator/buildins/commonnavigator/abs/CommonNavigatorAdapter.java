package com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

/**
 * Gives a CommonNavigator its titles and indicator, and hears the titles' focus and attachment.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * A title gained or lost focus.
     */
    public void onFocusChange(int position, View view, boolean hasFocus) {
    }

    /**
     * The title at this position is about to take focus from a D-pad move.
     */
    public void onPreFocus(int position) {
    }

    public void onViewAttachedToWindow(int position, View view) {
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
