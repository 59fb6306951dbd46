package com.galrator.tv.yst.widget.indicator.buildins.commonnavigator;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galrator.tv.yst.widget.indicator.abs.IPagerNavigator;
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of focusable titles from an adapter, with the adapter's indicator drawn behind them. The
 * selected page's title is told it is selected and entered; the adapter hears focus changes.
 * With skim over, the titles passed over while the pager scrolls are not told they are entered
 * or left.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final LinearLayout indicatorContainer;
    private final LinearLayout titleContainer;
    private final List<View> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator pagerIndicator;
    private boolean skimOver;
    private int selectedIndex = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int selected = selectedIndex;
            init();
            onPageSelected(selected);
        }
    };

    public CommonNavigator(Context context, Activity activity) {
        super(context);
        indicatorContainer = new LinearLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    private void init() {
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titleViews.clear();
        pagerIndicator = null;
        selectedIndex = -1;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            final int index = i;
            View view = (View) title;
            view.setOnFocusChangeListener((v, hasFocus) -> adapter.onFocusChange(index, v, hasFocus));
            view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    adapter.onViewAttachedToWindow(index, v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            titleViews.add(view);
        }
        // The indicator is made after the titles (the adapter styles it by them) but before they attach: a title that
        // takes focus as it attaches tells the adapter, which shows or hides the indicator.
        pagerIndicator = adapter.getIndicator(getContext());
        for (View view : titleViews) {
            titleContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (pagerIndicator instanceof View) {
            indicatorContainer.addView((View) pagerIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pagerIndicator.onTitleViewsProvide(titleViews);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pagerIndicator != null && selectedIndex >= 0) {
            pagerIndicator.onPageSelected(selectedIndex);
        }
    }

    /**
     * Focus coming into the row goes to the selected page's title (a focused title selects its page).
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = getCurrentView(selectedIndex);
        return selected != null && selected.requestFocus() || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (index < 0 || index >= titleViews.size()) {
            return null;
        }
        return (IPagerTitleView) titleViews.get(index);
    }

    /**
     * The title view at this index, or null.
     */
    public View getCurrentView(int index) {
        return index < 0 || index >= titleViews.size() ? null : titleViews.get(index);
    }

    public IPagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }

    @Override
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    @Override
    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (!skimOver && positionOffset > 0f && position + 1 < titleViews.size()) {
            int count = titleViews.size();
            getPagerTitleView(position).onLeave(position, count, positionOffset, true);
            getPagerTitleView(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= titleViews.size()) {
            return;
        }
        int count = titleViews.size();
        if (selectedIndex >= 0 && selectedIndex != position && selectedIndex < count) {
            getPagerTitleView(selectedIndex).onDeselected(selectedIndex, count);
        }
        selectedIndex = position;
        // A page selected while the row has the focus takes it to its title (a focused title selects its page).
        View selected = getCurrentView(position);
        if (hasFocus() && !selected.hasFocus()) {
            selected.requestFocus();
        }
        IPagerTitleView title = getPagerTitleView(position);
        title.onSelected(position, count);
        title.onEnter(position, count, 1f, true);
        if (pagerIndicator != null) {
            pagerIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPreFocus(int index) {
        if (adapter != null) {
            adapter.onPreFocus(index);
        }
    }
}
