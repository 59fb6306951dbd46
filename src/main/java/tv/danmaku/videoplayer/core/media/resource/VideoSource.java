/*
 * Describes one playable video stream: its main URL and backup URLs, size, duration, HDR flag,
 * container format, codec, frame rate and DRM type and key id. Callers set values on the nested
 * Builder and then call build(), which creates the source and copies every builder field into it.
 * The Builder turns two kinds of text input into stored values: a frame-rate fraction becomes a
 * whole number, and a format name becomes a Format constant. Once built, a source has no setters,
 * and getFrameRate reports "0" when no frame rate was set.
 */
package tv.danmaku.videoplayer.core.media.resource;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;

public class VideoSource implements IVideoSource {
    private int mId;
    private long mDuration;
    private boolean mIsHdr;
    private Format mFormat;
    private Codec mCodec;
    private int mWidth;
    private int mHeight;
    private String mDescription;
    private String mFrameRate;
    private String mUrl;
    private List<String> mBackupUrls = new ArrayList<>();

    private int mDrmType;
    private String mDrmKid;

    /**
     * The defaults set here (id 0, unknown format, H264 codec) last only until build() overwrites
     * every field, so a builder that never called setFormat or setCodec leaves those two null.
     */
    protected VideoSource(String url) {
        this.mUrl = url;
        mId = 0;
        mDuration = 0;
        mIsHdr = false;
        mFormat = Format.FORMAT_UNKNOWN;
        mCodec = Codec.CODEC_H264;
    }

    /**
     * Collects values in any order. Each setter returns this so calls can be chained before
     * build().
     */
    public static class Builder {
        private int mId;
        private long mDuration;
        private boolean mIsHdr;
        private Format mFormat;
        private Codec mCodec;
        private int mWidth;
        private int mHeight;
        private String mDescription;
        private String mFrameRate;
        private String mUrl;
        private List<String> mBackupUrls = new ArrayList<>();

        private int mDrmType;
        private String mDrmKid;

        public Builder(String url) {
            mUrl = url;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * Clearing first means a second call replaces the earlier list rather than adding to it.
         * Null gives an empty list, and copying the elements keeps later changes to the caller's
         * list out of the builder.
         */
        public Builder setBackupUrls(List<String> urls) {
            mBackupUrls.clear();
            if (urls != null) {
                mBackupUrls.addAll(urls);
            }
            return this;
        }

        public Builder setCodec(Codec codec) {
            mCodec = codec;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setDrmInfo(int drmType, String drmKid) {
            mDrmType = drmType;
            mDrmKid = drmKid;
            return this;
        }

        public Builder setDuration(long duration) {
            mDuration = duration;
            return this;
        }

        public Builder setFormat(Format format) {
            mFormat = format;
            return this;
        }

        /**
         * A two-part fraction is reduced by integer division, so "30000/1001" is stored as "29"
         * and "50/2" as "25". Plain text such as "25", or text with more than one slash, is kept
         * as given, and null or empty text becomes "0". Non-numeric parts in a two-part value
         * throw NumberFormatException, and a zero denominator throws ArithmeticException.
         */
        public Builder setFrameRate(String frameRate) {
            if (!TextUtils.isEmpty(frameRate)) {
                String[] framearray = frameRate.split("/");
                if (framearray.length == 2) {
                    mFrameRate = String.valueOf(Integer.parseInt(framearray[0]) / Integer.parseInt(framearray[1]));
                } else {
                    mFrameRate = frameRate;
                }
            } else {
                mFrameRate = "0";
            }
            return this;
        }

        /**
         * Matching is by substring on the lower-cased text, checked in the order mp4, flv, m3u8,
         * so "video/MP4" maps to FORMAT_MP4. Text containing both "mp4" and "flv" becomes MP4, and
         * anything else, null or empty, becomes FORMAT_UNKNOWN.
         */
        public Builder setFormat(String format) {
            if (!TextUtils.isEmpty(format)) {
                String dstFormat = format.toLowerCase();
                if (dstFormat.contains("mp4")) {
                    mFormat = Format.FORMAT_MP4;
                } else if (dstFormat.contains("flv")) {
                    mFormat = Format.FORMAT_FLV;
                } else if (dstFormat.contains("m3u8")) {
                    mFormat = Format.FORMAT_HLS;
                } else {
                    mFormat = Format.FORMAT_UNKNOWN;
                }
            } else {
                mFormat = Format.FORMAT_UNKNOWN;
            }
            return this;
        }

        public Builder setId(int id) {
            mId = id;
            return this;
        }

        public Builder setIsHdr(boolean isHdr) {
            mIsHdr = isHdr;
            return this;
        }

        /**
         * Backup URLs are added to the new source's own list, so changing or reusing this builder
         * afterwards does not alter a source it has already built.
         */
        public VideoSource build() {
            VideoSource videoSource = new VideoSource(mUrl);
            videoSource.mId = mId;
            videoSource.mDuration = mDuration;
            videoSource.mIsHdr = mIsHdr;
            videoSource.mFormat = mFormat;
            videoSource.mCodec = mCodec;
            videoSource.mWidth = mWidth;
            videoSource.mHeight = mHeight;
            videoSource.mDescription = mDescription;
            videoSource.mFrameRate = mFrameRate;
            videoSource.mBackupUrls.addAll(mBackupUrls);

            videoSource.mDrmType = mDrmType;
            videoSource.mDrmKid = mDrmKid;
            return videoSource;
        }
    }

    /**
     * Returns the source's own list rather than a copy.
     */
    @Override
    public List<String> getBackupUrls() {
        return mBackupUrls;
    }

    @Override
    public Codec getCodec() {
        return mCodec;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getDrmKid() {
        return mDrmKid;
    }

    @Override
    public int getDrmType() {
        return mDrmType;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public Format getFormat() {
        return mFormat;
    }

    /**
     * The builder's frame rate stays null when setFrameRate was never called, so "0" stands in for
     * it here.
     */
    @Override
    public String getFrameRate() {
        if (mFrameRate == null) {
            return "0";
        }
        return mFrameRate;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public boolean isHdr() {
        return mIsHdr;
    }

    @NotNull
    @Override
    public String toString() {
        return "VideoSource{" +
                "mId=" + mId +
                ", mDuration=" + mDuration +
                ", mIsHdr=" + mIsHdr +
                ", mFormat=" + mFormat +
                ", mCodec=" + mCodec +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mDescription='" + mDescription + '\'' +
                ", mFrameRate='" + mFrameRate + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mBackupUrls=" + mBackupUrls +
                '}';
    }
}
