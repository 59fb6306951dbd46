/*
 * Draws its drawable shrunk inside an optional border with rounded corners. onSizeChanged derives
 * the radii and rectangles from the view size. onDraw draws the image into an offscreen layer,
 * scaled inward by borderWidth on each side, and masks it with a rounded rectangle using DST_IN.
 * It then composites the layer and, when enabled, strokes the border on top at full size.
 */
package com.galrator.tv.yst.player.thumnail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ThumnailImageView extends AppCompatImageView {
    private int cornerRadius; // 圆角矩形的四个角弧度半径
    private int borderWidth; // 圆角矩形的边框宽度
    private int borderColor; // 圆角矩形的边框颜色
    private boolean borderEnabled; // 是否使用边框

    private Path clipPath = new Path(); // 裁剪和边框绘制用的路径
    private Paint paint = new Paint(); // 裁剪和边框绘制用的画笔

    /**
     * Eight values, an x and a y radius for each corner, as Path.addRoundRect expects.
     */
    private float[] cornerRadii = new float[8]; // 各个边弧度存放的数组
    private float[] innerRadii = new float[8]; // 图片裁剪用的弧度,扣除了一半边框宽度
    private RectF borderRect = new RectF(); // 绘制圆角边框矩形区域
    private RectF viewRect = new RectF(); // 绘制图片的矩形区域

    /**
     * DST_IN keeps the layer's pixels only where the mask is drawn, which cuts the corners off the
     * image.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN); // 进行位图裁剪时使用

    private int viewWidth; // 当前视图容器的宽度
    private int viewHeight; // 当前视图容器的高度

    public ThumnailImageView(Context context) {
        this(context, null);
    }

    public ThumnailImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumnailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置圆角
     */
    private void updateRadii() {
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = cornerRadius;
            // Example: a corner radius of 10 with a border width of 4 gives an inner radius of 8.
            innerRadii[i] = cornerRadius - borderWidth / 2f;
        }
    }

    /**
     * 进行边框绘制
     */
    private void drawBorder(Canvas canvas) {
        drawRoundRectBorder(canvas, borderWidth, borderColor, borderRect, cornerRadii);
    }

    /**
     * 进行圆角矩形边框绘制的方法
     */
    private void drawRoundRectBorder(Canvas canvas, int borderWidth
            , int borderColor, RectF borderRect, float[] cornerRadii) {
        setupBorderPaint(borderWidth, borderColor);
        clipPath.addRoundRect(borderRect, cornerRadii, Path.Direction.CCW); // 沿逆时针方向进行绘制
        canvas.drawPath(clipPath, paint);
    }

    /**
     * 圆角绘制前的准备
     */
    private void setupBorderPaint(int borderWidth, int borderColor) {
        // The path is reset first so that the border path does not also contain the mask path
        // added in onDraw.
        clipPath.reset(); // 重置绘制路径
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 根据View视图实际宽高去绘制边框范围
     */
    private void updateBorderRect() {
        // Inset by half the stroke because a stroke is centred on its path. With width 4 the rect
        // starts at 2 and the stroke covers 0 to 4, staying inside the view.
        borderRect.set(borderWidth / 2f, borderWidth / 2f,
                viewWidth - borderWidth / 2f, viewHeight - borderWidth / 2f);
    }

    /**
     * 根据View视图实际宽高计算绘制范围
     */
    private void updateViewRect() {
        viewRect.set(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer ensures DST_IN masks only the image, not what is already drawn
        // beneath the view.
        canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG); // 保存并新建图层
        // The scale is applied around the centre; for example, width 200 with border 4 gives
        // 192/200 = 0.96, leaving room for the border. The mask path drawn next is scaled the same
        // way.
        do {
            /**
             *  为绘制边框留下空间，all draw region is 'from (borderWidth, borderWidth) to (parent width - borderWidth, parent height - borderWidth)'
             */
            canvas.scale((this.viewWidth - 2 * borderWidth) / (this.viewWidth * 1f), (this.viewHeight - 2 * borderWidth) / (this.viewHeight * 1f),
                    this.viewWidth / 2f, this.viewHeight / 2f);
            super.onDraw(canvas); // 父类绘制方法
            // Clears the stroke settings left from the previous border pass before the mask is
            // drawn.
            paint.reset(); // 画笔重置
            clipPath.reset();// 路径重置

            clipPath.addRoundRect(viewRect, innerRadii, Path.Direction.CCW); // 沿逆时针方向添加圆角矩形
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode); // 使用xfermode进行画笔图层裁剪绘制

            canvas.drawPath(clipPath, paint);
            paint.setXfermode(null);// 置空防止影响后续绘制
            // Pops the scale and composites the masked layer, so the border below is drawn at full
            // size.
            canvas.restore(); // 投影到原来图层
        } while (false);

        if (borderEnabled) { // 根据情况绘制圆角边框
            paint.setStyle(Paint.Style.STROKE);
            drawBorder(canvas);
        }
    }

    /**
     * 当尺寸大小发生变化时，更新设置
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Radii and rectangles are rebuilt only here, so corner radius and border changes take
        // effect at the next size change.
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        this.viewHeight = height;
        updateRadii();
        updateBorderRect();
        updateViewRect();
    }

    public void setBorder(boolean border) {
        this.borderEnabled = border;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
