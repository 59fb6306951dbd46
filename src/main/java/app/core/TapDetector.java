/*
 * Turns a stream of touch events into tap notifications: a down records time and position, a move
 * beyond the scaled touch slop cancels the pending tap, and an up within slop and within the
 * long-press timeout calls the listener. Callers feed every event to onTouchEvent and set the
 * listener after construction, because reset clears it.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.VisibleForTesting;

import javax.annotation.Nullable;

public class TapDetector {
    public interface OnTapListener {
        boolean onClick();
    }

    @Nullable
    @VisibleForTesting
    OnTapListener listener;
    @VisibleForTesting
    final float touchSlop;
    @VisibleForTesting
    boolean pressed;
    @VisibleForTesting
    boolean tapPending;
    @VisibleForTesting
    long downTime;
    @VisibleForTesting
    float downX;
    @VisibleForTesting
    float downY;

    public TapDetector(Context context) {
        // Touch slop is in pixels scaled for the device and is compared separately on each axis.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        reset();
    }

    public static TapDetector create(Context context) {
        return new TapDetector(context);
    }

    /**
     * Unlike clearState, this also drops the listener.
     */
    public void reset() {
        listener = null;
        clearState();
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer actions match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                tapPending = true;
                downTime = event.getEventTime();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // For example, with a slop of 24, a down at x 100 and an up at x 130 are 30 apart,
                // so no tap fires.
                if (Math.abs(event.getX() - downX) > touchSlop ||
                    Math.abs(event.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                if (tapPending && event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
                tapPending = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                tapPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop ||
                        Math.abs(event.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                break;
        }
        // Always returns true, whatever the listener's onClick returns.
        return true;
    }

    public void clearState() {
        pressed = false;
        tapPending = false;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.listener = listener;
    }
}
