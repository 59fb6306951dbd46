// Stand-in for the video engine's media description (tv.danmaku.ijk.media.player.IjkMediaAsset): the streams of one
// media (one per quality and kind), each a list of segments with their URLs and durations.
package tv.danmaku.ijk.media.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IjkMediaAsset {
    public static final int MEDIA_ASSET_TYPE_NORMAL = 1;
    public static final int MEDIA_ASSET_TYPE_DASH = 2;

    private final int mType;
    private int mDefaultVideoId;
    private final int mDefaultAudioId;
    private final List<MediaAssetStream> mStreams = new ArrayList<>();

    public IjkMediaAsset(int type, int defaultVideoId, int defaultAudioId, List<MediaAssetStream> streams) {
        mType = type;
        mDefaultVideoId = defaultVideoId;
        mDefaultAudioId = defaultAudioId;
        if (streams != null) mStreams.addAll(streams);
    }

    public int getType() {
        return mType;
    }

    public int getDefaultVideoId() {
        return mDefaultVideoId;
    }

    public int getDefaultAudioId() {
        return mDefaultAudioId;
    }

    void setDefaultVideoId(int id) {
        mDefaultVideoId = id;
    }

    public List<MediaAssetStream> getStreams() {
        return Collections.unmodifiableList(mStreams);
    }

    void addStream(MediaAssetStream stream) {
        mStreams.add(stream);
    }

    /** The stream of the given video quality, or the first video stream when none has it; null without video. */
    MediaAssetStream videoStream(int qualityId) {
        MediaAssetStream first = null;
        for (MediaAssetStream stream : mStreams) {
            if (stream.getType() != MediaAssetStream.TYPE_VIDEO) continue;
            if (stream.getQualityId() == qualityId) return stream;
            if (first == null) first = stream;
        }
        return first;
    }

    public static class MediaAssetStream {
        public static final int TYPE_VIDEO = 1;
        public static final int TYPE_AUDIO = 2;

        private final int mType;
        private final int mQualityId;
        private final int mWidth;
        private final int mHeight;
        private final List<MediaAssetItem> mItems = new ArrayList<>();

        public MediaAssetStream(int type, int qualityId, int width, int height, List<MediaAssetItem> items) {
            mType = type;
            mQualityId = qualityId;
            mWidth = width;
            mHeight = height;
            if (items != null) mItems.addAll(items);
        }

        public int getType() {
            return mType;
        }

        public int getQualityId() {
            return mQualityId;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public List<MediaAssetItem> getItems() {
            return Collections.unmodifiableList(mItems);
        }

        /** The sum of the segments' durations, in milliseconds. */
        public long getDuration() {
            long duration = 0L;
            for (MediaAssetItem item : mItems) duration += item.getDuration();
            return duration;
        }
    }

    public static class MediaAssetItem {
        private final String mUrl;
        private final List<String> mBackupUrls = new ArrayList<>();
        private final long mSize;
        private final long mDuration;

        /** duration in milliseconds. */
        public MediaAssetItem(String url, List<String> backupUrls, long size, long duration) {
            mUrl = url;
            if (backupUrls != null) mBackupUrls.addAll(backupUrls);
            mSize = size;
            mDuration = duration;
        }

        public String getUrl() {
            return mUrl;
        }

        public List<String> getBackupUrls() {
            return Collections.unmodifiableList(mBackupUrls);
        }

        public long getSize() {
            return mSize;
        }

        public long getDuration() {
            return mDuration;
        }
    }
}
