/*
 * Static helpers that turn episode indexes and season records into display labels, and that read
 * login state from the account singleton. All the label builders follow one rule: isNumeric
 * decides whether an index is wrapped in an episode-number template or shown as raw text. The
 * season-based builders check the finished flag, then the "-1" sentinel, before falling through to
 * those index builders. getSubTitle reads its templates through Foundation's app, while the
 * watch-index helpers use the Context passed in.
 */
package com.galrator.tv.yst.api.bangumi.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.foundation.Foundation;
import com.galrator.tv.yst.api.bangumi.BiliBangumiSeason;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSimpleSeason;
import com.galrator.tv.yst.api.main.MainRecommendV3;
import com.vallevan.lib.StringIds;

import java.util.regex.Pattern;

public class BangumiHelper {
    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 3dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getAccessKey(Context context) {
        String accessKey = BiliAccount.get(context).getAccessKey();
        // A missing key becomes "" so callers always get a non-null string.
        return accessKey == null ? "" : accessKey;
    }

    /**
     * Only strings that isNumeric accepts are wrapped in the episode pattern; anything else comes
     * back unchanged. A null index throws from the regex matcher.
     */
    public static String getIndexDesc(String index, boolean withSpace) {
        if (isNumeric(index)) {
            return String.format(withSpace ? "第 %s 话" : "第%s话", new Object[]{index});
        }
        return index;
    }

    public static String getIndexDescForMovie(String index, boolean withSpace) {
        if (isNumeric(index)) {
            return String.format(withSpace ? "第 %s 集" : "第%s集", new Object[]{index});
        }
        return index;
    }

    public static String getName(Context context) {
        AccountInfo accountInfoFromCache = BiliAccount.get(context).getAccountInfoFromCache();
        return accountInfoFromCache == null ? "" : accountInfoFromCache.getUserName();
    }

    /**
     * Numeric indexes get the episode-number update template; any other text still gets the update
     * prefix, and the spaced variant also adds a trailing space, e.g. "SP" with withSpace gives
     * "更新至 SP ".
     */
    public static String getNewestIndexDesc(String index, boolean withSpace) {
        if (isNumeric(index)) {
            return String.format(withSpace ? "更新至第 %s 话" : "更新至第%s话", new Object[]{index});
        }
        return String.format(withSpace ? "更新至 %s " : "更新至%s", new Object[]{index});
    }

    public static String getNewestIndexDescForMoive(String index, boolean withSpace) {
        if (isNumeric(index)) {
            return String.format(withSpace ? "更新至第 %s 集" : "更新至第%s集", new Object[]{index});
        }
        return String.format(withSpace ? "更新至 %s " : "更新至%s", new Object[]{index});
    }

    public static String getNewestIndexForMovie(BiliBangumiSeason biliBangumiSeason, boolean withSpace) {
        if (biliBangumiSeason == null) {
            return "";
        }
        // A finished season reports the total count whatever its last index is; the "-1" test must
        // come before the index builder because isNumeric accepts "-1" and would format it as an
        // episode number.
        if (biliBangumiSeason.mIsFinished) {
            return withSpace ? String.format("全 %s 集", new Object[]{Integer.valueOf(biliBangumiSeason.mTotalEP)}) : String.format("全%s集", new Object[]{Integer.valueOf(biliBangumiSeason.mTotalEP)});
        } else if ("-1".equals(biliBangumiSeason.mLastEPIndex)) {
            return "即将开播";
        } else {
            return getNewestIndexDescForMoive(biliBangumiSeason.mLastEPIndex, withSpace);
        }
    }

    public static String getNewestIndexForOld(BiliBangumiSeason biliBangumiSeason, boolean withSpace) {
        if (biliBangumiSeason == null) {
            return "";
        }
        if (biliBangumiSeason.mIsFinished) {
            return withSpace ? String.format("全 %s 话", new Object[]{Integer.valueOf(biliBangumiSeason.mTotalEP)}) : String.format("全%s话", new Object[]{Integer.valueOf(biliBangumiSeason.mTotalEP)});
        } else if ("-1".equals(biliBangumiSeason.mLastEPIndex)) {
            return "即将开播";
        } else {
            return getNewestIndexDesc(biliBangumiSeason.mLastEPIndex, withSpace);
        }
    }

    public static String getSubTitle(BangumiUniformSimpleSeason bangumiUniformSimpleSeason) {
        // A null season throws here; an empty index returns "" before any resource lookup.
        if (TextUtils.isEmpty(bangumiUniformSimpleSeason.newestEpIndex)) {
            return "";
        }
        // The generic newest-episode template is built first and is kept only when no later branch
        // applies, i.e. an unfinished season whose index is neither "-1" nor all digits after
        // trimming, such as "SP".
        String subTitle = String.format(Foundation.instance().getApp().getString(StringIds.newestEpFormat), new Object[]{bangumiUniformSimpleSeason.newestEpIndex});
        // "-1" is tested before isFinish, so a finished season carrying that sentinel still shows
        // the started or not-started label.
        if (bangumiUniformSimpleSeason.newestEpIndex.equals("-1")) {
            if (bangumiUniformSimpleSeason.isStarted) {
                subTitle = Foundation.instance().getApp().getString(StringIds.started);
            } else {
                subTitle = Foundation.instance().getApp().getString(StringIds.notStarted);
            }
        } else if (bangumiUniformSimpleSeason.isFinish) {
            subTitle = String.format(Foundation.instance().getApp().getString(StringIds.totalEpFormat), new Object[]{"" + bangumiUniformSimpleSeason.totalCount});
        } else if (TextUtils.isDigitsOnly(bangumiUniformSimpleSeason.newestEpIndex.trim())) {
            subTitle = String.format(Foundation.instance().getApp().getString(StringIds.newestEpNumberFormat), new Object[]{bangumiUniformSimpleSeason.newestEpIndex});
        }
        return subTitle;
    }

    public static String getWatchIndex(Context context, String index, boolean withSpace) {
        return context.getResources().getString(StringIds.watchedPrefix) + getIndexDesc(index, withSpace);
    }

    public static String getWatchIndexForMovie(Context context, String index, boolean withSpace) {
        return context.getResources().getString(StringIds.watchedPrefix) + getIndexDescForMovie(index, withSpace);
    }

    public static String getIndexDesc(String index) {
        return getIndexDesc(index, false);
    }

    public static boolean isEffectiveVip(Context context) {
        return BiliAccount.get(context).isEffectiveVip();
    }

    public static boolean isLogin(Context context) {
        return BiliAccount.get(context).isLogin();
    }

    /**
     * Takes an optional leading minus and an optional decimal part: "12", "-1" and "3.5" match;
     * "", "+1", ".5" and "12a" do not.
     */
    public static boolean isNumeric(String text) {
        return Pattern.compile("-?\\d+(\\.\\d+)?").matcher(text).matches();
    }

    /**
     * Same decision order as the BiliBangumiSeason overload, but totalCount goes into the template
     * as it is.
     */
    public static String getNewestIndexForOld(MainRecommendV3.Data data, boolean withSpace) {
        if (data == null) {
            return "";
        }
        if (data.isFinish) {
            return withSpace ? String.format("全 %s 话", new Object[]{data.totalCount}) : String.format("全%s话", new Object[]{data.totalCount});
        } else if ("-1".equals(data.newestEpIndex)) {
            return "即将开播";
        } else {
            return getNewestIndexDesc(data.newestEpIndex, withSpace);
        }
    }
}
