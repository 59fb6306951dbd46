// Stand-in for the video engine's player (tv.danmaku.ijk.media.player.IjkMediaPlayer): decodes nothing. It plays the
// IjkMediaPlayerItem (or URL) it is handed as StandInMediaPlayer does, from the item's duration; quality switches pick
// another video stream of the item's asset. Options, renderers and statistics are kept or answered empty.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkMediaPlayer extends StandInMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    public static class IjkMediaPlayerBuildParams {
        Context mContext;
        IjkLibLoader mLibLoader;
        boolean mNeedNoUIActivity;
        boolean mEnableExternalRender;

        public IjkMediaPlayerBuildParams setContext(Context context) {
            mContext = context;
            return this;
        }

        public IjkMediaPlayerBuildParams setLibLoader(IjkLibLoader loader) {
            mLibLoader = loader;
            return this;
        }

        public IjkMediaPlayerBuildParams setNeedNoUIActivity(boolean need) {
            mNeedNoUIActivity = need;
            return this;
        }

        public IjkMediaPlayerBuildParams setEnableExternalRender(boolean enable) {
            mEnableExternalRender = enable;
            return this;
        }
    }

    private final Map<String, Object> mOptions = new HashMap<>();
    private IjkMediaPlayerItem mItem;
    private boolean mExternalRender;
    private boolean mAudioOnly;
    private int mCurrentQn;
    private boolean mDashAuto;

    public IjkMediaPlayer(IjkMediaPlayerBuildParams params) {
        mExternalRender = params != null && params.mEnableExternalRender;
    }

    @Override
    long mediaDuration() {
        if (mItem != null) return mItem.duration();
        return getDataSource() != null ? 0L : -1L;
    }

    @Override
    long startPosition() {
        return mItem != null ? mItem.startPosition() : 0L;
    }

    @Override
    boolean startOnPrepared() {
        return mItem != null && mItem.startOnPrepared();
    }

    public void setIjkMediaPlayerItem(IjkMediaPlayerItem item) {
        useItem(item);
        mState = STATE_INITIALIZED;
    }

    public IjkMediaPlayerItem getIjkMediaPlayerItem() {
        return mItem;
    }

    /** Plays the given item in place of the current one, from its own start. */
    public void replaceCurrentItem(IjkMediaPlayerItem item) {
        useItem(item);
        prepareAsync();
    }

    public void removeIjkMediaPlayerItem(IjkMediaPlayerItem item) {
        if (item != null && item == mItem) {
            stop();
            mItem = null;
        }
    }

    private void useItem(IjkMediaPlayerItem item) {
        mItem = item;
        IjkMediaAsset asset = item != null ? item.getMediaAsset() : null;
        mCurrentQn = asset != null ? asset.getDefaultVideoId() : 0;
        IjkMediaAsset.MediaAssetStream video = asset != null ? asset.videoStream(mCurrentQn) : null;
        setVideoSize(video != null ? video.getWidth() : 0, video != null ? video.getHeight() : 0);
    }

    public void seekTo(long msec, boolean accurate) {
        seekTo(msec);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + "/" + name, value);
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + "/" + name, value);
    }

    public void setDisplaySync(SurfaceHolder sh) {
        setDisplay(sh);
    }

    public void setSurfaceSync(Surface surface) {
        setSurface(surface);
    }

    public void syncRelease() {
        release();
    }

    public void setLiveDelayTime(int delayTime) {
        mOptions.put("live_delay_time", delayTime);
    }

    public void setMirror(int type, boolean mirror) {
        mOptions.put("mirror", mirror);
    }

    public void setAudioOnly(boolean audioOnly) {
        mAudioOnly = audioOnly;
    }

    public void enableExternalRender() {
        mExternalRender = true;
    }

    public void disableExternalRender() {
        mExternalRender = false;
    }

    public void setDashAuto(boolean auto, int minQn, int maxQn, int qn) {
        mDashAuto = auto;
    }

    public void setSwitchNonAutoTargetQn(int qn) {
        mOptions.put("switch_target_qn", qn);
    }

    /** Switches to the asset's video stream of the given quality, keeping the position. */
    public void switchDashVideoStream(int qn) {
        IjkMediaAsset asset = mItem != null ? mItem.getMediaAsset() : null;
        IjkMediaAsset.MediaAssetStream stream = asset != null ? asset.videoStream(qn) : null;
        if (stream == null || stream.getQualityId() != qn) return;
        mCurrentQn = qn;
        asset.setDefaultVideoId(qn);
        setVideoSize(stream.getWidth(), stream.getHeight());
    }

    /** video_id_array: the qualities of the asset's video streams; cur_video_id: the one playing. */
    public Bundle getDashStreamInfo() {
        IjkMediaAsset asset = mItem != null ? mItem.getMediaAsset() : null;
        if (asset == null) return null;
        List<Integer> videoIds = new ArrayList<>();
        int audio = 0;
        for (IjkMediaAsset.MediaAssetStream stream : asset.getStreams()) {
            if (stream.getType() == IjkMediaAsset.MediaAssetStream.TYPE_VIDEO) videoIds.add(stream.getQualityId());
            else audio++;
        }
        int[] ids = new int[videoIds.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = videoIds.get(i);
        Bundle bundle = new Bundle();
        bundle.putIntArray("video_id_array", ids);
        bundle.putInt("video_stream_nb", ids.length);
        bundle.putInt("audio_stream_nb", audio);
        bundle.putInt("cur_video_id", mCurrentQn);
        return bundle;
    }

    @Override
    public IjkTrackInfo[] getTrackInfo() {
        return null;
    }

    public int getVideoDecoder() {
        return FFP_PROPV_DECODER_UNKNOWN;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0f;
    }

    public float getDropFrameRate() {
        return 0f;
    }

    /** The stand-in counts what is left of a started item as cached. */
    public long getVideoCachedDuration() {
        return mItem != null ? Math.max(0L, mItem.getPlayableDuration() - getCurrentPosition()) : 0L;
    }

    public long getAudioCachedDuration() {
        return getVideoCachedDuration();
    }

    public long getBufferingVideoCachedDuration() {
        return getCurrentPosition() + getVideoCachedDuration();
    }

    public long getVideoCachedBytes() {
        return 0L;
    }

    public long getAudioCachedBytes() {
        return 0L;
    }

    public long getTcpSpeed() {
        return 0L;
    }

    public long getBitRate() {
        return 0L;
    }

    public long getSeekLoadDuration() {
        return 0L;
    }

    public long getVideoRenderErrorCode() {
        return 0L;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setOnReportStartQnListener(OnReportStartQnListener listener) {
    }

    public void setOnUseDefaultQnListener(OnUseDefaultQnListener listener) {
    }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "ijkplayer (stand-in)";
        return info;
    }
}
