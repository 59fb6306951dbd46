/*
 * Holds one external jump request as public string fields, plus an optional nested value object
 * whose flag strings count as true only when they equal "1" (or "2" for one stay mode). The outer
 * class passes id and flag queries through to the nested value. When that value is null it returns
 * an empty string or false, so callers need no null check. @Keep keeps both classes and their
 * members under code shrinking.
 */
package com.galrator.tv.yst.support.thirdparty;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ExternalBean {

    public String type;
    public ExternalValue value;
    public String from;
    public String resource;
    public String mockValue;
    public String out;
    public String extraType;
    public ExternalValue extraValue;
    public String regionId;
    public String trackId; //协议中带来的一个trackId
    public String internalTrackId;  //track_id需要由内部生成
    public String bizId; // the link a url or activity jump opens (RouteHelper)

    /**
     * Parses mockValue again on each call, so a malformed mockValue throws JSONException each time
     * this is called.
     */
    public JSONObject getMockJson() throws JSONException {
        return new JSONObject(mockValue);
    }

    /**
     * Gives an empty string rather than null only when no value is attached; with a value it
     * delegates, and the chosen field may itself still be null.
     */
    public String getAid() {
        return value != null ? value.getAid() : "";
    }

    public String getVid() {
        return value != null ? value.getVid() : "";
    }

    /**
     * False without a value; otherwise true only when the nested ignoreError string is exactly
     * "1".
     */
    public boolean ignoreError() {
        return value != null && value.ignoreError();
    }

    public boolean isBangumi() {
        return value != null && value.isBangumi();
    }

    //参数外露
    public boolean isFromOutside() {
        // Only the exact string "1" counts, so null, "0" or any other text gives false.
        return "1".equals(out);
    }

    @Override
    public String toString() {
        // Prints only type, value, from and resource; trackId, mockValue, bizId and the other
        // fields stay out of this text.
        return "ExternalBean{" +
                "type='" + type + '\'' +
                ", value=" + value +
                ", from='" + from + '\'' +
                ", resource='" + resource + '\'' +
                '}';
    }

    /**
     * Payload whose flags stay as strings; each boolean helper compares with TextUtils.equals, so
     * a null field reads as false and never throws.
     */
    @Keep
    public static class ExternalValue {
        public String zoneId;
        public String isBangumi;
        public String isTopBar;//0,1
        public String seasonId; //国创seasonId
        public String epId; //国创epId
        public String avId;
        public String cId;
        public String progress; //话题有这个参数
        public String mid; //话题有这个参数
        public String topicId; //话题有这个参数
        public String rollId; //话题有这个参数
        public String activityId; //话题有这个参数
        public String link;
        /**
         * Though deprecated, the field is still read by isFullscreen and printed by toString.
         */
        @Deprecated
        public String fullscreen; //	是/否	当为0时，播放器为默认展示窗口模式；1则为全屏
        public String stay;//	是/否	当为1时，返回时停留在应用	0	否
        public String stayId;//	是/否	需要停留的zoneId
        public String eSportId; //是/否	电竞趋势页id
        public String roomId;  //是/否	直播间ID
        public String fromOutside; //是/否	电竞趋势页入口，0：详细，1：对外
        public String index_category;//首页索引入口
        public String index_category_type;//对应首页的具体入口



        public String recommend;//	是/否	推荐页面
        public String home;//	是/否	首页
        public String loc;//	是/否	入口在数据下发版块中的位置
        public String keyword;//	是/否	推荐页面的关键词id
        public String serialId;//	是/否	视频下的系列id，share_id
        public String business;//	是/否	对应为目前客户端对应的入口，例如讨论中心传gambit。未来还有搜索等需要传相应的字段
        public String oid;//	是/否	对应的id，例如客户端要跳转的a=12784&c=234的oid应该是234
        public String otype;//	是/否	客户端对应的数据类型，例如需要跳转a=3888&c=298的oid为298，otype如果为0则是视频，1则为国创，2则为课堂。
        public String internalLinkId;//是/否	由需求方定义的用以标识链接的id，末班值：21010101
        public String sectionId;//是/否

        public String spmidFrom;//是/否
        public String isClass;//是/否

        public String ignoreError;  //是/否	当为1时，表示忽略播放器异常提示，当界面有多个视频播放tab，播放1个，忽略其余所有播放器的异常提示
        public String expand; // the home index jump's argument, kept until the home reads it
        public String intentData; // the uri a router jump opens
        public String tagId; // tag_id of a bundle jump

        /**
         * A stay of "2" is its own mode apart from "1", so downBackHome and stayAtApp are never
         * both true for one value.
         */
        public boolean downBackHome() {
            return TextUtils.equals("2", stay);
        }

        public boolean backToZone() {
            // Needs stay "1" and a non-empty stayId; with stay "1" and stayId null or "" this is
            // false while stayAtApp is still true.
            return TextUtils.equals("1", stay) && !TextUtils.isEmpty(stayId);
        }

        public boolean stayAtApp() {
            return TextUtils.equals("1", stay);
        }

        public boolean isFullscreen() {
            return TextUtils.equals("1", fullscreen);
        }

        public boolean isBangumi() {
            return TextUtils.equals("1", isBangumi);
        }

        public boolean isClass() {
            return TextUtils.equals("1", isClass);
        }

        public boolean ignoreError() {
            return TextUtils.equals("1", ignoreError);
        }

        public String getAid() {
            // Picks the id by the bangumi flag: with isBangumi "1", seasonId "s1" and avId "a1" it
            // returns "s1"; with any other isBangumi it returns "a1".
            return isBangumi() ? seasonId : avId;
        }

        public String getVid() {
            // Uses the same switch as getAid, choosing epId for bangumi and cId otherwise, so both
            // ids always come from the same pair.
            return isBangumi() ? epId : cId;
        }

        @Override
        public String toString() {
            // Lists most fields but leaves out isClass, ignoreError, expand, intentData and tagId,
            // so those values never show in this text.
            return "ExternalValue{" +
                    "zoneId='" + zoneId + '\'' +
                    ", isBangumi='" + isBangumi + '\'' +
                    ", isTopBar='" + isTopBar + '\'' +
                    ", seasonId='" + seasonId + '\'' +
                    ", epId='" + epId + '\'' +
                    ", avId='" + avId + '\'' +
                    ", cId='" + cId + '\'' +
                    ", progress='" + progress + '\'' +
                    ", mid='" + mid + '\'' +
                    ", topicId='" + topicId + '\'' +
                    ", rollId='" + rollId + '\'' +
                    ", activityId='" + activityId + '\'' +
                    ", link='" + link + '\'' +
                    ", fullscreen='" + fullscreen + '\'' +
                    ", stay='" + stay + '\'' +
                    ", stayId='" + stayId + '\'' +
                    ", eSportId='" + eSportId + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", fromOutside='" + fromOutside + '\'' +
                    ", index_category='" + index_category + '\'' +
                    ", index_category_type='" + index_category_type + '\'' +

                    ", recommend='" + recommend + '\'' +
                    ", home='" + home + '\'' +
                    ", loc='" + loc + '\'' +
                    ", keyword='" + keyword + '\'' +
                    ", serialId='" + serialId + '\'' +
                    ", business='" + business + '\'' +
                    ", oid='" + oid + '\'' +
                    ", otype='" + otype + '\'' +
                    ", internalLinkId='" + internalLinkId + '\'' +
                    ", spmidFrom='" + spmidFrom + '\'' +
                    ", sectionId='" + sectionId + '\'' +
                    '}';
        }
    }
}
