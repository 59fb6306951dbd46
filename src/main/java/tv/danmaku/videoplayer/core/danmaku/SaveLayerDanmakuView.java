/*
 * Danmaku view that can draw its content into an offscreen layer instead of directly onto the
 * canvas. Layered drawing is switched with setShouldSaveLayer. In debuggable apps it can also be
 * toggled by long-pressing a 100×100 view that is added near the top-left of an ancestor when the
 * danmaku view is attached.
 */
package tv.danmaku.videoplayer.core.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import master.flame.danmaku.ui.widget.DanmakuView;

public class SaveLayerDanmakuView extends DanmakuView {
    private boolean mSaveLayer = false;
    private Paint mPaint;

    public SaveLayerDanmakuView(Context context) {
        super(context);
        this.mPaint = new Paint();
    }

    public SaveLayerDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint = new Paint();
    }

    /**
     * Any failure while reading the application info is treated as a non-debuggable app.
     */
    private boolean isDebug(Context context) {
        boolean debug = false;
        try {
            // ApplicationInfo.FLAG_DEBUGGABLE
            debug = (context.getApplicationInfo().flags & 2) != 0;
        } catch (Throwable e) {
        }
        return debug;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper view is added only in debuggable apps.
        if (isDebug(getContext()) && getParent() != null) {
            View view = new View(getContext());
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SaveLayerDanmakuView saveLayerDanmakuView = SaveLayerDanmakuView.this;
                    saveLayerDanmakuView.mSaveLayer = !saveLayerDanmakuView.mSaveLayer;
                    // Returning false leaves the long-click unconsumed after the flag flips.
                    return false;
                }
            });
            ((ViewGroup) getParent().getParent().getParent()).addView(view, 100, 100);
            view.setY(80.0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.mSaveLayer) {
            // Draws into an offscreen layer the size of the canvas; restore then composites that
            // layer back in one step.
            canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), this.mPaint, 31);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * Sets the same flag the debug long-press toggles, so the later of the two wins.
     */
    public void setShouldSaveLayer(boolean shouldSave) {
        this.mSaveLayer = shouldSave;
    }
}
