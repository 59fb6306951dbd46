/*
 * Describes one audio stream by id, format, primary URL and backup URLs, filled in through the
 * nested Builder. The builder gathers values, and build copies them into a new instance, including
 * a copy of the backup list, so later builder changes leave built sources untouched.
 */
package tv.danmaku.videoplayer.core.media.resource;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.videoplayer.core.api.media.resource.IAudioSource;

public class AudioSource implements IAudioSource {

    public static class Builder {
        private List<String> mBackupUrls;
        private IAudioSource.Format mFormat;
        private int mId;
        private String mUrl;

        public Builder(String url) {
            // Starts empty so setBackupUrls can always clear and refill it.
            mBackupUrls = new ArrayList<String>();
            mUrl = url;
        }

        public AudioSource build() {
            AudioSource audioSource = new AudioSource(mUrl);
            audioSource.mId = mId;
            audioSource.mFormat = mFormat;
            audioSource.mBackupUrls.addAll(mBackupUrls);
            return audioSource;
        }

        public Builder setBackupUrls(List<String> backupUrls) {
            // Replaces any earlier list; passing null leaves it empty.
            mBackupUrls.clear();
            if (backupUrls != null) {
                mBackupUrls.addAll(backupUrls);
            }
            return this;
        }

        public Builder setFormat(IAudioSource.Format format) {
            mFormat = format;
            return this;
        }

        public Builder setId(int id) {
            mId = id;
            return this;
        }

    }

    private List<String> mBackupUrls;
    private IAudioSource.Format mFormat;
    private int mId;
    private String mUrl;

    protected AudioSource(String mUrl) {
        // Constructor defaults are id 0 and AAC; build overwrites both with the builder's values.
        mBackupUrls = new ArrayList<String>();
        this.mUrl = mUrl;
        mId = 0;
        mFormat = IAudioSource.Format.FORMAT_AAC;
    }

    @Override
    public List<String> getBackupUrls() {
        // Returns the internal list itself, so changes a caller makes to it alter this source.
        return mBackupUrls;
    }

    @Override
    public IAudioSource.Format getFormat() {
        return mFormat;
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
    public String toString() {
        return "AudioSource{" +
                "mId=" + mId +
                ", mFormat=" + mFormat +
                ", mUrl='" + mUrl + '\'' +
                ", mBackupUrls=" + mBackupUrls +
                '}';
    }
}
