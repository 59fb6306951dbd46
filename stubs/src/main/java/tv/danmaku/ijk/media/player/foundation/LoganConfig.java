// Stand-in for the video engine's native log settings (tv.danmaku.ijk.media.player.foundation.LoganConfig).
package tv.danmaku.ijk.media.player.foundation;

public class LoganConfig {
    public String mPathPath;
    public int mMax_memory;
    public int mis_memory;
    public int mpriority;
    public int mDay;
    public boolean misBlog;
    public boolean mdebug;

    public static class Builder {
        private final LoganConfig mConfig = new LoganConfig();

        public Builder setPath(String path) {
            mConfig.mPathPath = path;
            return this;
        }

        public Builder setMaxMemory(int maxMemory) {
            mConfig.mMax_memory = maxMemory;
            return this;
        }

        public Builder setIsMemory(int isMemory) {
            mConfig.mis_memory = isMemory;
            return this;
        }

        public Builder setPriority(int priority) {
            mConfig.mpriority = priority;
            return this;
        }

        public Builder setDay(int day) {
            mConfig.mDay = day;
            return this;
        }

        public Builder setIsBlog(boolean isBlog) {
            mConfig.misBlog = isBlog;
            return this;
        }

        public Builder setdebug(boolean debug) {
            mConfig.mdebug = debug;
            return this;
        }

        public LoganConfig build() {
            return mConfig;
        }
    }
}
