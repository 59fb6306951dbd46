/*
 * Adapts one search-page entry, such as a word, a history row or a result card, to the ICardInfo
 * interface that card widgets read. Most card getters delegate to extra, a SearchItem, and return
 * an empty string or null when it is absent. They choose fields by whether that item is pgc or
 * ugc. reportType holds one of the type codes, and consumeReport gives one-shot reporting per
 * instance.
 */
package com.galrator.tv.yst.api.search;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.galrator.tv.yst.api.LabelType3;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.support.TimeUtils;
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

@Keep
public class TvSuggestResult implements ICardInfo {
    /**
     * The codes are compared as strings; isFirstHistory matches reportType against
     * SEARCH_HISTORY_TYPE.
     */
    public static String ALL_WORDS_TYPE = "99"; // 全网搜索
    public static String HOT_UP_TYPE = "4";
    public static String HOT_SEARCH_TYPE = "1"; // 热门搜索
    public static String SEARCH_HISTORY_TYPE = "3"; // 搜索历史
    public static String SUGGEST_SEARCH_TYPE = "2"; // 相关推荐

    public int viewType;
    public String reportType;
    public String result;
    public int modulePosition; //第几个模块位置
    public int index = -1; //在当前模块第几个
    public int itemType;
    public boolean isReport;//是否已经上报过
    public String cornerMarkType;
    public String cornerMarkUrl;
    public String keyWordFrom;
    public BiliTvSearchResult.SearchItem extra;//卡片展示信息实体

    public String type;

    public String archiveView;

    /**
     * 获取是否可以上报
     */
    public boolean consumeReport() {
        // Returns true only on the first call for an instance, and false on every call after that.
        if (!isReport) {
            isReport = true;
            return true;
        }
        return false;
    }


    @Override
    public int getCardDisplayType() {
        return 0;
    }

    @androidx.annotation.Nullable
    @Override
    public LabelType3 getType3Label() {
        return null;
    }

    @Nullable
    @Override
    public BadgeContent getBadge() {
        if (extra == null) return null;
        return extra.badgeContent;
    }

    @Nullable
    @Override
    public String getCardCover() {
        if (extra == null) return "";
        // Pgc cards prefer the horizontal cover and fall back to cover when it is null or empty;
        // other types use cover directly.
        if (extra.isPgc()){
            String uri = extra.horizontalCover;
            if (uri == null || "".equals(uri)) {
                uri = extra.cover;
            }
            return uri;
        }else {
            return extra.cover;
        }
    }

    @Nullable
    @Override
    public String getCardSubTitle() {
        if (extra == null) return "";
        if (extra.isUgc()) {
            return extra.uname;
        } else if (extra.isPgc()) {
            return extra.cardState;
        }else{
            return "";
        }
    }

    @Nullable
    @Override
    public String getCardTitle() {
        if (extra == null) return "";
        return extra.title;
    }

    @Nullable
    @Override
    public String getCardInfo() {
        if (extra == null) return "";
        // Example: ugc with archiveView "120" gives "120播放". Pgc with cardCategory "a/b/c" gives
        // "b/c", the text after the first slash, and a category with no slash gives "".
        if (extra.isUgc()) {
            return extra.archiveView + "播放";
        } else if (extra.isPgc() && extra.cardCategory != null) {
            int index = extra.cardCategory.indexOf("/");
            if (index != -1) {
                return extra.cardCategory.substring(index + 1);
            }
        }
        return "";
    }

    @Nullable
    @Override
    public String getCardPortrait() {
        if (extra == null) return "";
        return extra.upAvatar;
    }

    @Nullable
    @Override
    public Map<String, String> getCardExtra() {
        if (extra == null) return null;
        Map<String, String> extraMap = new HashMap<>();
        // The label is the text before the first slash, and a category with no slash yields the
        // whole string. Only "/" splits to an empty array, which the length check skips.
        if (extra.isPgc() && !TextUtils.isEmpty(extra.cardCategory)) {
            String[] array = extra.cardCategory.split("/");
            if (array.length > 0) {
                String label = array[0];
                extraMap.put("extra_key_label", label);
            }
        }
        if (extra.isUgc()) {
            // Only ugc cards carry a duration, formatted by TimeUtils from the raw int.
            extraMap.put("extra_key_duration", TimeUtils.INSTANCE.timeConversion(extra.duration));
        }
        return extraMap;
    }

    @androidx.annotation.Nullable
    @Override
    public String getEpisodeSubtitle() {
        return null;
    }

    /**
     * True for history entries whose module comes before curPosition. For example, modulePosition
     * 0 with curPosition 1 gives true, and equal positions give false.
     */
    public boolean isFirstHistory(int curPosition){
        return SEARCH_HISTORY_TYPE.equals(reportType) && (modulePosition < curPosition);
    }


    @Nullable
    @Override
    public String getCornerMarkUrl() {
        return null;
    }

    public boolean isHistoryTitle() {
        return viewType == 2;
    }
}
