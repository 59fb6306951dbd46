package app.core;

import com.common.bili.laser.internal.LaserUposCallback;

import java.io.File;
import java.util.List;

/**
 * A user's feedback log upload: who sends it, the files to attach, and who hears the result.
 */
public class FeedbackRequest {
    public final long mid;
    public final String accessKey;
    public final String buvid;
    public final String date;
    public final List<File> attachFiles;
    public final LaserUposCallback uposCallback;
    public final boolean attachMode;

    private FeedbackRequest(Builder builder) {
        mid = builder.mid;
        accessKey = builder.accessKey;
        buvid = builder.buvid;
        date = builder.date;
        attachFiles = builder.files;
        uposCallback = builder.callback;
        attachMode = builder.attachMode;
    }

    public static class Builder {
        private long mid;
        private String accessKey;
        private String buvid;
        private String date;
        private List<File> files;
        private LaserUposCallback callback;
        private boolean attachMode;

        public Builder mid(long mid) {
            this.mid = mid;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder buvid(String buvid) {
            this.buvid = buvid;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder attachMode(boolean attachMode) {
            this.attachMode = attachMode;
            return this;
        }

        public Builder files(List<File> files) {
            this.files = files;
            return this;
        }

        public Builder callback(LaserUposCallback callback) {
            this.callback = callback;
            return this;
        }

        public FeedbackRequest build() {
            return new FeedbackRequest(this);
        }
    }
}
