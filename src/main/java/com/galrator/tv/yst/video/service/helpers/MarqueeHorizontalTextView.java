/*
 * A text view that draws its single line of text itself and scrolls it leftward from the right
 * edge, with the view's width capped at half the screen width. setText resets the offset to zero
 * and starts scrolling. onDraw then waits scrollDelay milliseconds through resumeScroll, after
 * which each frame moves the text scrollStep pixels left and requests another frame. A listener is
 * notified once the text has left on the left side.
 */
package com.galrator.tv.yst.video.service.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MarqueeHorizontalTextView extends androidx.appcompat.widget.AppCompatTextView {

    private float textWidth = 0;// 文本长度
    private float scrollOffset = 0;// 滚动偏移量
    private int baselineY;// 绘制基线的Y坐标
    public boolean scrolling = false; // 标记是否正在滚动
    private Paint paint = null;
    private String text = "";
    private long scrollDelay = 1000;//开始滚动前的延迟（毫秒）
    private OnMarqueeCompleteListener completeListener;//滚动完成回调
    private int scrollStep = 2;//移动步伐

    public MarqueeHorizontalTextView(Context context) {
        super(context);
        initView(context);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs after the superclass constructor, which may already have called setText; field
     * initializers run between the two and reset text, textWidth, scrollOffset and scrolling, so
     * the text is read and measured again here.
     */
    private void initView(Context context) {
        float width = context.getResources().getDisplayMetrics().widthPixels;
        float maxwidth = width / 2;
        setMaxWidth((int) maxwidth);
        // 初始化Paint对象
        paint = getPaint();
        int[] state = getDrawableState();
        paint.setColor(getTextColors().getColorForState(state, 0));
        // 测量文本长度
        text = getText().toString();
        // With no text, scrolling stays false and onDraw draws an empty string until setText is
        // called.
        if (TextUtils.isEmpty(text)) return;
        textWidth = paint.measureText(text);
        // 开始滚动
        scrolling = true;
    }

    /**
     * Runs on the UI thread through postDelayed from onDraw, scrollDelay milliseconds after the
     * text was drawn at offset 0.
     */
    private void resumeScroll() {
        // 将滚动偏移量置为非零值，onDraw 据此开始移动
        scrollOffset = 1;

        // 重新启动滚动
        scrolling = true;

        // 请求重新绘制视图
        invalidate();
    }

    /**
     * Leaves scrollOffset alone: mid-scroll it simply continues, and at offset 0 the next onDraw
     * schedules the start delay again.
     */
    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    /**
     * Never calls super.onDraw, so only the text drawn here with paint appears.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // At offset 0 the text starts at x = width, just past the right edge, so nothing is
        // visible during the start delay.
        float width = canvas.getWidth();
        // 计算基线Y坐标，使文本居中显示
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // top is negative and bottom positive, so this centres the font box: with height 40, top
        // -30 and bottom 8, baselineY is (40 - 8 + 30) / 2 = 31, putting the box from 1 to 39.
        baselineY = (canvas.getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
        // 绘制文本
        canvas.drawText(text, width - scrollOffset, baselineY, paint);
        // 如果正在滚动，更新滚动偏移量
        if (!scrolling) return;
        // Setting scrolling false after posting keeps later redraws at offset 0 from posting more
        // delayed starts.
        if (scrollOffset == 0)//位于起点，延迟后开始移动
        {
            postDelayed(this::resumeScroll, scrollDelay);
            scrolling = false;
        } else {
            // Example: with width 400 and textWidth 300 the check below first passes once the
            // offset exceeds 700, which from 1 in steps of 2 is 701, after 350 frames.
            scrollOffset += scrollStep;
            // True once the text's right end, at width - scrollOffset + textWidth, has passed the
            // left edge. From then on the listener, if set, is called on every frame until the
            // offset is reset.
            if (scrollOffset - textWidth > width && completeListener != null) {
                completeListener.onMarqueeComplete();
            }
            // 请求重新绘制视图
            invalidate();
        }
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        completeListener = listener;
    }

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }

    @Override
    public void setText(CharSequence t, BufferType type) {
        super.setText(t, type);
        text = t == null ? "" : t.toString();
        textWidth = getPaint().measureText(text);
        scrollOffset = 0;
        startScroll();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        paint.setColor(color);
        startScroll();
    }
}
