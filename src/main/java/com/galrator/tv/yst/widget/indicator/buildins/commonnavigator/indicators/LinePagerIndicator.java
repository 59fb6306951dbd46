package com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A rounded bar behind the selected title, as wide as the title, lineHeight high and yOffset from
 * the bottom; it slides between titles as the pager scrolls. Drawn in the first colour.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Map<Integer, ?> titles;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<View> titleViews = new ArrayList<>();
    private float lineHeight;
    private float roundRadius;
    private float yOffset;

    /**
     * The titles map is the one the navigator shows; it bounds the positions followed.
     */
    public LinePagerIndicator(Context context, Map<Integer, ?> titles) {
        super(context);
        this.titles = titles;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(int... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles == null ? titleViews.size() : Math.min(titles.size(), titleViews.size());
        if (position < 0 || position >= count) {
            return;
        }
        View current = titleViews.get(position);
        View next = position + 1 < count ? titleViews.get(position + 1) : current;
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        float bottom = getHeight() - yOffset;
        rect.set(left, bottom - lineHeight, right, bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTitleViewsProvide(List<View> titleViews) {
        this.titleViews = titleViews;
    }
}
