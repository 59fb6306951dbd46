/*
 * Models one splash-screen ad, filled from JSON by the JSONField keys and Serializable with a
 * fixed serialVersionUID. Small predicates classify the ad by its cardType string and its cmMark
 * badge value. The IReportInfo getters expose ids, the ad callback string and the click and show
 * URL lists for reporting. getIsAdLoc always returns true, and getIp looks up the local address on
 * each call.
 */
package com.galrator.tv.yst.api;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.cm.report.IReportInfo;
import com.galrator.tv.yst.support.TvUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Fields without JSONField map from JSON keys of the same name, such as uri, thumb, title and
 * noSkipTime.
 */
public class SplashAd implements Serializable, IReportInfo {
    /**
     * 广告 id
     */
    public long id;
    /**
     * 广告类型 : 60 普通类型的开屏广告，61 特殊类型的开屏广告
     */
    @JSONField(name = "card_type")
    public String cardType;
    /**
     * 广告跳转链接
     */
    public String uri;
    /**
     * 广告视频封面
     */
    public String thumb;
    /**
     * 广告视频链接
     */
    @JSONField(name = "video_url")
    public String videoUrl;
    /**
     * 广告人名称
     */
    @JSONField(name = "up_name")
    public String upName;
    /**
     * 广告人头像
     */
    @JSONField(name = "up_avatar")
    public String upAvatar;
    /**
     * 是不是广告
     */
    @JSONField(name = "is_ad")
    public boolean isAd;
    /**
     * logo 图标图片的链接
     */
    @JSONField(name = "logo_url")
    public String logoUrl;
    /**
     * 广告发布者 id
     */
    @JSONField(name = "up_mid")
    public long upMid;
    /**
     * 广告 title
     */
    public String title;
    /**
     * 开屏广告展示的时间
     */
    @JSONField(name = "stime")
    public long startTime;
    /**
     * 开屏广告结束的时间
     */
    @JSONField(name = "etime")
    public long endTime;
    /**
     * 开屏广告不可跳过的时间
     */
    public int noSkipTime;
    /**
     * 广告专属回调信息
     */
    @JSONField(name = "ad_cb")
    public String adCb;
    /**
     * 点击上报Url
     */
    @JSONField(name = "click_urls")
    public List<String> clickUrls;
    /**
     * 是否置顶视频（吸顶广告）
     */
    @JSONField(name = "is_topview")
    public boolean isTopView;
    /**
     * 置顶视频（吸顶广告）id
     */
    @JSONField(name = "top_view_id")
    public int topViewId;
    /**
     * 广告标记 0 : nothing 1 : 展示广告 2 : 推广
     */
    @JSONField(name = "cm_mark")
    public int cmMark;
    /**
     * 资源位 id
     */
    @JSONField(name = "resource_id")
    public long resourceId;
    /**
     * 来源 id
     */
    public long source;
    /**
     * 展示上报Url
     */
    @JSONField(name = "show_urls")
    public List<String> showUrls;

    //region 开屏广告裂变
    @JSONField(name = "referral_bg_img")
    public String referralBgUrl;//裂变背景图url

    /**
     * Read from the JSON key referral_act_img, a name unlike the field's.
     */
    @JSONField(name = "referral_act_img")
    public String referralEffectUrl;//裂变落版图url

    @JSONField(name = "referral_pop_time")
    public long referralPopTime;//落版图展示的时间

    @JSONField(name = "referral_pop_active_time")
    public long referralActiveTime;//落版图可点击的时间

    @JSONField(name = "referral_url")
    public String referralUrl;//裂变落版图跳转URL
    //endregion

    /**
     * 是否开启预下载广告视频资源
     */
    @JSONField(name = "enable_pre_download")
    public boolean enablePreDownload;

    /**
     * 是否在后台下载广告视频资源
     */
    @JSONField(name = "enable_background_download")
    public boolean enableBackgroundDownload;

    /**
     * Has no JSONField and is not transient, so Java serialization stores it along with the other
     * fields.
     */
    public String videoPath;//开屏视频缓存的本地路径

    /**
     * cardType is compared as a string, so only exactly "60" counts; a value such as "060" does
     * not match.
     */
    public static final String NORMAL_TYPE = "60";
    public static final String SPECIAL_SHAPE_TYPE = "61";
    /**
     * isValid does not accept this type, so a "62" card reports itself as not valid.
     */
    public static final String INLINE_TYPE = "62";

    /**
     * These are compared with cmMark; only AD_BADGE (1) makes showAdBadge return true.
     */
    public static final int NONE_BADGE = 0;
    public static final int AD_BADGE = 1;
    public static final int RECOMMEND_BADGE = 2;

    /**
     * Returned by getRequestId for reporting.
     */
    public String requestId;//开屏请求ID
    public String splashRequestId;

    public boolean canGotoPage() {
        // TextUtils.isEmpty is true for null and "", so either value means there is no page to
        // jump to.
        return !TextUtils.isEmpty(uri);
    }

    public boolean isNormal() {
        // equals is called on the constant, so a null cardType gives false instead of throwing.
        return NORMAL_TYPE.equals(cardType);
    }

    public boolean isSpecialType() {
        return SPECIAL_SHAPE_TYPE.equals(cardType);
    }

    public boolean isValid() {
        // True only for "60" or "61"; any other value, or null, gives false.
        return NORMAL_TYPE.equals(cardType) || SPECIAL_SHAPE_TYPE.equals(cardType);
    }

    public boolean showAdBadge() {
        return AD_BADGE == cmMark;
    }

    @Override
    public String toString() {
        return "SplashAd{" +
                "id=" + id +
                ", videoUrl='" + videoUrl + '\'' +
                ", cardType='" + cardType + '\'' +
                '}';
    }

    /**
     * A fixed id keeps previously serialized ads readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 3061906618177687682L;

    @Override
    public boolean getIsAdLoc() {
        // Returns the same true for every instance, whatever isAd holds.
        return true;
    }

    @Override
    public boolean getIsAd() {
        return isAd;
    }

    @Nullable
    @Override
    public String getIp() {
        // Evaluated on each call rather than stored, so it reflects the device's address at report
        // time.
        return TvUtils.INSTANCE.getLocalIpAddress();
    }

    @Nullable
    @Override
    public String getAdCb() {
        return adCb;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public long getResourceId() {
        return resourceId;
    }

    @Override
    public long getCreativeId() {
        // The ad's own id serves as the creative id.
        return id;
    }

    @Override
    public long getSrcId() {
        // The source field serves as the source id.
        return source;
    }

    @Nullable
    @Override
    public List<String> getClickUrls() {
        return clickUrls;
    }

    @Nullable
    @Override
    public List<String> getShowUrls() {
        return showUrls;
    }
}
