package tv.danmaku.videoplayer.core.api;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Where a player draws: a Surface (type 2) or a SurfaceHolder (type 1). A display without a valid surface tells the
 * player to let go of the one it had.
 */
public class VideoDisplay {
    private final Surface mSurface;
    private final SurfaceHolder mSurfaceHolder;
    private final int mType;
    private boolean mSyncReleaseSurface;

    public VideoDisplay(Surface surface, SurfaceHolder surfaceHolder, int type) {
        mSurface = surface;
        mSurfaceHolder = surfaceHolder;
        mType = type;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    public int getType() {
        return mType;
    }

    public boolean isValid() {
        if (mType == 1) {
            return mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid();
        }
        return mSurface != null && mSurface.isValid();
    }

    /** Whether the player lets go of the old surface before this call returns. */
    public boolean getSyncReleaseSurface() {
        return mSyncReleaseSurface;
    }

    public void setSyncReleaseSurface(boolean sync) {
        mSyncReleaseSurface = sync;
    }

    @Override
    public String toString() {
        return "VideoDisplay(type=" + mType + ", valid=" + isValid() + ")";
    }
}
