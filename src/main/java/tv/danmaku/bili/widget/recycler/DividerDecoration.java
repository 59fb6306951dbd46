/*
 * Draws divider lines over the RecyclerView's children after they are drawn, in a color taken from
 * a theme-resolved color resource. onDrawOver sets the paint color on every pass and then picks a
 * drawing routine by layout manager. A LinearLayoutManager gets a horizontal line under each
 * child. A StaggeredGridLayoutManager gets a line under each child plus a vertical line on the
 * right of every item outside the last column. Other layout managers get no dividers, and
 * subclasses can skip single holders by overriding shouldDrawDivider.
 */
package tv.danmaku.bili.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.DividerColors;

import com.bilibili.magicasakura.utils.ThemeUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    @ColorRes
    private int colorRes;
    /**
     * Stroke width in pixels. Each line is pulled inward by half of it so the stroke ends at the
     * child's edge: with width 4 and a child bottom at 100, the line's center is at 98 and it
     * covers 96 to 100.
     */
    private int dividerWidth = 1;
    /**
     * Left inset added to the parent's padding, applied only in vertical linear layouts.
     * paddingEnd below works the same way on the right side.
     */
    private int paddingStart;
    private int paddingEnd;

    /**
     * Shared across draws; only its color changes after construction.
     */
    private Paint paint;

    public DividerDecoration() {
        this(0);
    }

    public DividerDecoration(@ColorRes int colorRes) {
        this(colorRes, 1);
    }

    public DividerDecoration(@ColorRes int colorRes, int dividerWidth) {
        this(colorRes, dividerWidth, 0, 0);
    }

    public DividerDecoration(@ColorRes int colorRes, int dividerWidth, int paddingStart, int paddingEnd) {
        // A colorRes of 0 means no resource was given, so DividerColors.defaultColor is used
        // instead.
        this.colorRes = (colorRes == 0) ? DividerColors.defaultColor : colorRes;
        this.dividerWidth = dividerWidth;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;

        paint = new Paint();
        paint.setStrokeWidth(this.dividerWidth);
        paint.setAntiAlias(true);
    }

    /**
     * @param context not used.
     */
    @Deprecated
    public DividerDecoration(Context context) {
        // The context is ignored; this behaves exactly like the no-argument constructor.
        this(0);
    }

    private void drawLinearDividers(Canvas canvas, RecyclerView parent) {
        // The cast relies on onDrawOver calling this only when the layout manager is a
        // LinearLayoutManager.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        boolean isVertical = (orientation == LinearLayoutManager.VERTICAL);
        // Horizontal orientation still draws horizontal lines, but across the padded width without
        // the start and end insets. Example: width 1080, padding 0, insets 32 and 16, vertical
        // gives x from 32 to 1064.
        final int paddingLeft = parent.getPaddingLeft() + (isVertical ? paddingStart : 0);
        final int paddingRight = parent.getWidth() - parent.getPaddingRight() - (isVertical ? paddingEnd : 0);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (!shouldDrawDivider(viewHolder)) {
                continue;
            }

            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The margin is added so the line sits below any bottom margin rather than over the
            // child's own bottom edge.
            final float top = child.getBottom() + lp.bottomMargin - dividerWidth / 2f;
            final float bottom = top;
            canvas.drawLine(paddingLeft, top, paddingRight, bottom, paint);
        }
    }

    /**
     * 只考虑了StaggeredGridLayout在垂直方向排列
     * 这种情况下最后一列的item，不画竖线
     */
    private void drawStaggeredDividers(Canvas canvas, RecyclerView parent) {
        // Repeats the type check, so this returns without drawing if it is called with any other
        // layout manager.
        StaggeredGridLayoutManager layoutManager =
                parent.getLayoutManager() instanceof StaggeredGridLayoutManager
                        ? (StaggeredGridLayoutManager)parent.getLayoutManager()
                        : null;
        if (layoutManager == null) {
            return;
        }
        // The span count is used only to find the last column, which gets no vertical line.
        int columns = layoutManager.getSpanCount();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (!shouldDrawDivider(viewHolder)) {
                continue;
            }
            final StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
            // The horizontal line starts at the child's left edge plus its left margin and spans
            // the child's width.
            float startX = child.getLeft() + lp.leftMargin;
            float endX = startX + child.getWidth();

            float startY = child.getBottom() + lp.bottomMargin - dividerWidth / 2f;
            float endY = startY;
            canvas.drawLine(startX, startY, endX, endY, paint);


            int column = lp.getSpanIndex();
            // A negative span index or a full-span item gets only the bottom line and no vertical
            // line.
            if (column < 0 || lp.isFullSpan()) {
                continue;
            }
            // With 3 columns, span index 2 is the last column and is skipped; indexes 0 and 1 get
            // a vertical line.
            if (column + 1 >= columns) {
                continue;
            }
            // The vertical line is centered half a stroke inside the right edge plus margin and
            // runs the child's full height.
            startX = child.getRight() + lp.rightMargin - dividerWidth / 2f;
            endX = startX;
            startY = child.getTop() + lp.topMargin;
            endY = startY + child.getHeight();
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // The color is resolved on each draw, so a theme change shows at the next redraw without
        // rebuilding the decoration.
        paint.setColor(ThemeUtils.getColorById(parent.getContext(), colorRes));
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            drawLinearDividers(canvas, parent);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            drawStaggeredDividers(canvas, parent);
        }
    }

    /**
     * 做一下扩展,某些item不需要这个节点
     *
     * @param holder viewHolder
     * @return false for stop draw this divider
     */
    protected boolean shouldDrawDivider(RecyclerView.ViewHolder holder) {
        // Returns true for every holder by default; returning false skips both lines for that
        // child.
        return true;
    }
}
