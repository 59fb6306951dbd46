// Stand-in for the danmaku engine's view (master.flame.danmaku.ui.widget.DanmakuView): a plain view that draws, as text,
// the comments it is handed for the current position: scrolling ones move right to left over their time on rows from
// the top, bottom ones sit on rows from the bottom, top ones on rows from the top. A tap hands the comments under it.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class DanmakuView extends View implements IDanmakuView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> mShown = new ArrayList<>();
    private final List<RectF> mBounds = new ArrayList<>();
    private long mPosition;
    private float mTextScale = 1f;
    private OnDanmakuClickListener mClickListener;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws these comments as they stand at the given position (milliseconds). */
    public void setShownDanmakus(Collection<BaseDanmaku> danmakus, long position) {
        mShown.clear();
        if (danmakus != null) mShown.addAll(danmakus);
        mPosition = position;
        invalidate();
    }

    public List<BaseDanmaku> getShownDanmakus() {
        return Collections.unmodifiableList(mShown);
    }

    public void setTextScale(float scale) {
        mTextScale = scale > 0 ? scale : 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBounds.clear();
        int width = getWidth();
        int height = getHeight();
        int topRow = 0;
        int bottomRow = 0;
        for (BaseDanmaku danmaku : mShown) {
            CharSequence text = danmaku.text;
            if (text == null) {
                mBounds.add(new RectF());
                continue;
            }
            mPaint.setTextSize(danmaku.textSize * mTextScale);
            mPaint.setColor(danmaku.textColor);
            float textWidth = mPaint.measureText(text, 0, text.length());
            float lineHeight = mPaint.getFontSpacing() + danmaku.padding * 2;
            float x;
            float y;
            if (danmaku.getType() == 4) {
                x = (width - textWidth) / 2f;
                y = height - lineHeight * ++bottomRow;
            } else {
                y = lineHeight * topRow++;
                if (danmaku.getType() == 5) {
                    x = (width - textWidth) / 2f;
                } else {
                    long duration = Math.max(1L, danmaku.getDuration());
                    float progress = Math.min(1f, Math.max(0f, (mPosition - danmaku.getTime()) / (float) duration));
                    x = width - progress * (width + textWidth);
                }
            }
            canvas.drawText(text, 0, text.length(), x, y - mPaint.ascent() + danmaku.padding, mPaint);
            mBounds.add(new RectF(x, y, x + textWidth, y + lineHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || mClickListener == null) return super.onTouchEvent(event);
        final List<BaseDanmaku> hit = new ArrayList<>();
        for (int i = 0; i < mBounds.size() && i < mShown.size(); i++) {
            if (mBounds.get(i).contains(event.getX(), event.getY())) hit.add(mShown.get(i));
        }
        if (hit.isEmpty()) return super.onTouchEvent(event);
        return mClickListener.onDanmakuClick(new IDanmakus() {
            @Override
            public int size() {
                return hit.size();
            }

            @Override
            public boolean isEmpty() {
                return hit.isEmpty();
            }

            @Override
            public BaseDanmaku first() {
                return hit.get(0);
            }

            @Override
            public Collection<BaseDanmaku> getCollection() {
                return hit;
            }
        }, event.getX(), event.getY());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }
}
