/*
 * Record of request metadata: two ids passed at construction, plus a source tag, user agent and
 * token that are filled only through the nested Builder. The builder collects the optional values
 * with chained setters and copies them onto a new instance in build. The record itself has no
 * setters.
 */
package tv.danmaku.videoplayer.core.api.media.resource;

import org.jetbrains.annotations.NotNull;

public class MetaData {
    public static class Builder {
        private String mAid;
        private String mCid;
        private String mFrom;
        private String mMarlinToken;
        private String mUserAgent;

        public Builder(String aid, String cid) {
            mAid = aid;
            mCid = cid;
        }

        /**
         * Each call creates a fresh instance, so one builder can produce several objects; optional
         * values that were never set stay null.
         */
        public MetaData build() {
            MetaData md = new MetaData(mAid, mCid);
            md.mUserAgent = mUserAgent;
            md.mMarlinToken = mMarlinToken;
            md.mFrom = mFrom;
            return md;
        }

        public Builder setFrom(String from) {
            mFrom = from;
            return this;
        }

        public Builder setMarlinToken(String token) {
            mMarlinToken = token;
            return this;
        }

        public Builder setUserAgent(String ua) {
            mUserAgent = ua;
            return this;
        }
    }

    private String mAid;
    private String mCid;
    private String mUserAgent;
    private String mMarlinToken;
    private String mFrom;

    protected MetaData(String aid, String cid) {
        mAid = aid;
        mCid = cid;
    }

    public String getAid() {
        return mAid;
    }

    public String getCid() {
        return mCid;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getMarlinToken() {
        return mMarlinToken;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the two ids and the source tag; the user agent and token are left out of the
        // text.
        final StringBuilder sb = new StringBuilder("MetaData{");
        sb.append("mAid='").append(mAid).append('\'');
        sb.append(", mCid='").append(mCid).append('\'');
        sb.append(", mFrom='").append(mFrom).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
