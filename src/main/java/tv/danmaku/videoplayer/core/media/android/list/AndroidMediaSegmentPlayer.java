/*
 * Wraps AndroidMediaPlayer to play one segment of a list. setSegment records the segment's order,
 * list-wide start time and source, sets the start-when-prepared options and hands the segment URL
 * to the base player. getCurrentPosition turns the base position into a list-wide one, and
 * AndroidMediaListPlayer reads order, start time and segment back to chain segments and scale
 * buffering.
 */
package tv.danmaku.videoplayer.core.media.android.list;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import tv.danmaku.android.log.BLog;
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;
import tv.danmaku.videoplayer.core.media.android.AndroidMediaPlayer;

public class AndroidMediaSegmentPlayer extends AndroidMediaPlayer {
    public static final String TAG = "tv.danmaku.videoplayer.core.media.android.list.AndroidMediaSegmentPlayer";

    /**
     * -1 until setSegment is called.
     */
    private int mOrder = -1;
    private long mStartTime;
    private IVideoSource mSegment;

    public AndroidMediaSegmentPlayer(Context context) {
        super(context);
    }

    public long getCurrentPosition() {
        if (mSegment == null) {
            return -1;
        }

        long listCurrentPosition = super.getCurrentPosition();
        if (listCurrentPosition == -1) {
            return -1;
        }

        long duration = super.getDuration();
        if (duration <= 0) {
            return -1;
        }

        // Example: order 2, start 60000, base position 15000, duration 30000; 15000 - 30000 < 0,
        // so 75000 is returned. For later segments, a position at or past the duration is returned
        // as it is.
        if (mOrder <= 0 || (listCurrentPosition - duration) < 0) {
            return listCurrentPosition + mStartTime;
        }
        return listCurrentPosition;
    }

    public final int getOrder() {
        return mOrder;
    }

    public final IVideoSource getSegment() {
        return mSegment;
    }

    public final long getStartTime() {
        return mStartTime;
    }

    public final boolean hasSegment() {
        return mSegment != null;
    }

    public final void setSegment(Context context, int order, long startTime, IVideoSource segment, boolean startWhenPrepared,
                                 long startPosition) throws IllegalArgumentException, IllegalStateException, IOException {
        mOrder = order;
        mStartTime = startTime;
        mSegment = segment;
        setStartWhenPrepared(startWhenPrepared, startPosition);
        String uri = segment.getUrl();
        BLog.dfmt(TAG, "set item [%d] %d(%d) %s", order, startTime, segment.getDuration(), uri);
        Uri parsed = null;
        if (!TextUtils.isEmpty(uri)) {
            parsed = Uri.parse(uri);
        }
        // An empty URL is not parsed and goes to the string overload unchanged.
        if (parsed != null) {
            super.setDataSource(context, parsed);
        } else {
            super.setDataSource(segment.getUrl());
        }
    }
}
