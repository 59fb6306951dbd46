/*
 * Mutable bag of playback options held in public fields: HEVC and Dolby switches, local server,
 * autostart and start position, config JSON, source tag, priority, idle buffering and the live
 * flag.
 */
package tv.danmaku.videoplayer.core.api.media.resource;

public class MediaConfigParams {

    public boolean mHevcEnabled = false;
    public boolean mHlsHevcEnabled = false;
    public boolean mDolbyEnabled = false;

    public boolean mLocalServerEnabled = false;

    public boolean mStartWhenPrepared = false;
    public long mStartPosition = 0;

    public String mConfigJson;
    public String mFrom = "vupload";
    public int mPriority = 0;
    public int mBufferWhenIdle = 0;
    public boolean mIsLive = false;
}
