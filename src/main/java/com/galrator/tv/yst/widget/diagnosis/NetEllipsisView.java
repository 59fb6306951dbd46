package com.galrator.tv.yst.widget.diagnosis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The link between two nodes of the network check: dots that grow while the next node is checked,
 * then a line coloured by the result.
 */
public class NetEllipsisView extends TextView {
    private static final long STEP_MS = 300L;
    private static final String[] DOTS = {"·", "··", "···"};
    private static final int COLOR_LOOP = 0xFFB0B0B0;
    private static final int COLOR_SUCCESS = 0xFF3CB371;
    private static final int COLOR_ERROR = 0xFFE5484D;

    private int step = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(DOTS[step++ % DOTS.length]);
            postDelayed(this, STEP_MS);
        }
    };

    public NetEllipsisView(Context context) {
        this(context, null);
    }

    public NetEllipsisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoop() {
        removeCallbacks(tick);
        step = 0;
        setTextColor(COLOR_LOOP);
        tick.run();
    }

    public void endLoop(boolean success) {
        removeCallbacks(tick);
        setText("———");
        setTextColor(success ? COLOR_SUCCESS : COLOR_ERROR);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
