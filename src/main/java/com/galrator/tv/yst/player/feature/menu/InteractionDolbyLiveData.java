/*
 * Keeps one process-wide LiveData of InteractionDolby that observers reach through getInstance.
 * Next to it sits a VideoParams record that callers set and read on their own. videoParams lives
 * outside the LiveData value, so changing it notifies no observer. VideoParams.isContentEquals
 * lets a caller compare new parameters with the stored ones field by field.
 */
package com.galrator.tv.yst.player.feature.menu;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrator.tv.yst.api.interactiondb.InteractionDolby;

public class InteractionDolbyLiveData extends MutableLiveData<InteractionDolby> {


    /**
     * Plain unsynchronized field: reads return whatever setVideoParams last stored, or null before
     * the first call.
     */
    private VideoParams videoParams;

    //单例
    private static class InstanceHolder{
        /**
         * The holder class, and so the instance, is initialized only on the first getInstance
         * call; the JVM's class initialization guarantees it is created once, even across threads.
         */
        public static final InteractionDolbyLiveData instance = new InteractionDolbyLiveData();
    }

    public static InteractionDolbyLiveData getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Private, so the instance from getInstance is the only one.
     */
    private InteractionDolbyLiveData(){}


    public VideoParams getVideoParams() {
        return videoParams;
    }

    public void setVideoParams(VideoParams videoParams) {
        this.videoParams = videoParams;
    }

    public static class VideoParams {
        private String accessKey;
        private long aid;
        private long cid;
        private long epid;
        private String type;


        public VideoParams(String accessKey, long aid, long cid, long epid, String type) {
            this.accessKey = accessKey;
            this.aid = aid;
            this.cid = cid;
            this.epid = epid;
            this.type = type;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public long getAid() {
            return aid;
        }

        public long getCid() {
            return cid;
        }

        public long getEpid() {
            return epid;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns false for a null argument; strings compare with TextUtils.equals, which treats
         * two nulls as equal, and the three ids compare by value, so two instances built from the
         * same five values match.
         */
        public boolean isContentEquals(VideoParams old){
            if(old == null) return false;
            return TextUtils.equals(old.accessKey,accessKey)
                    && old.cid == cid
                    && old.aid == aid
                    && old.epid == epid
                    && TextUtils.equals(old.type, type);
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public void setEpid(long epid) {
            this.epid = epid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
