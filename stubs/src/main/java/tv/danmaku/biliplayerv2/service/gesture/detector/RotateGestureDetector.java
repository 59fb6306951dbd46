// Stand-in for the player library's two-finger rotation detector (tv.danmaku.biliplayerv2.service.gesture.detector):
// reads the angle between the first two fingers and reports how it turns.
package tv.danmaku.biliplayerv2.service.gesture.detector;

import android.view.MotionEvent;

public class RotateGestureDetector {
    public interface OnRotateGestureListener {
        boolean onRotateBegin(RotateGestureDetector detector);

        boolean onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    private final OnRotateGestureListener mListener;
    private boolean mInProgress;
    private float mPreviousAngle;
    private float mCurrentAngle;

    public RotateGestureDetector(OnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    /** The turn since the last report, in degrees (counter-clockwise positive). */
    public float getDegree() {
        return mCurrentAngle - mPreviousAngle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            if (mInProgress) {
                mInProgress = false;
                mListener.onRotateEnd(this);
            }
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(1) - event.getX(0)));
        if (!mInProgress) {
            mPreviousAngle = angle;
            mCurrentAngle = angle;
            mInProgress = mListener.onRotateBegin(this);
            return mInProgress;
        }
        mCurrentAngle = angle;
        if (mListener.onRotate(this)) mPreviousAngle = mCurrentAngle;
        return true;
    }
}
