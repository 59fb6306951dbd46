/*
 * Static helpers that read a season or episode model and reduce its nested payment, rights,
 * user-status and watch-right fields to booleans, strings, sizes, prices and colors. Most methods
 * answer a null link along a chain with false, 0, 0.0f or "" instead of throwing. Episode and
 * badge checks compare raw integer codes. The public constants name those codes, but the methods
 * compare literals that match them. Int overloads hold the code tests, and the object overloads
 * forward to them.
 */
package com.galrator.tv.yst.api.bangumi.helper;

import android.graphics.Color;
import android.text.TextUtils;

import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformEpisode;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUserStatus;
import com.galrator.tv.yst.api.vip.BadgeContent;

import java.util.Iterator;
import java.util.List;

public class UniformSeasonHelper {
    /**
     * getBadgeColor keys its fallback colors on 1, 2 and 3, so BADGE_TYPE_VIP (0) gets the default
     * color.
     */
    public static final int BADGE_TYPE_PAY = 2;
    public static final int BADGE_TYPE_PREVIEW = 1;
    public static final int BADGE_TYPE_VIP = 0;
    public static final long PROGRESS_FINISH = -1;
    /**
     * isSupportPayOnTv(season) treats 8 and 9 (STATUS_NONE_FREE, STATUS_NONE_FIRST) as payable;
     * STATUS_ONLY_VIP and STATUS_VIP_ONLY share the value 13.
     */
    public static final int STATUS_ALL_FREE = 2;
    public static final int STATUS_NONE_FIRST = 9;
    public static final int STATUS_NONE_FREE = 8;
    public static final int STATUS_ONLY_VIP = 13;
    public static final int STATUS_PAY_PACK = 12;
    public static final int STATUS_VIP_FIRST = 7;
    public static final int STATUS_VIP_FREE = 6;
    public static final int STATUS_VIP_ONLY = 13;
    /**
     * isAnimate counts only TYPE_BANGUMI and TYPE_DOMESTIC.
     */
    public static final int TYPE_BANGUMI = 1;
    public static final int TYPE_DOC = 3;
    public static final int TYPE_DOMESTIC = 4;
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_TV = 5;
    /**
     * These are the watch-right codes tested by the int overloads below. WATCH_RIGHT_FREE and
     * WATCH_RIGHT_TICKET share 1, so isEpisodeTicketOnTv(1) is true for both. isStatusAllFreeOnTv
     * covers every code up to WATCH_RIGHT_SPLASH_FREE.
     */
    public static final int WATCH_RIGHT_DEMAND = 6;
    public static final int WATCH_RIGHT_FREE = 1;
    public static final int WATCH_RIGHT_LOGIN = 5;
    public static final int WATCH_RIGHT_PAY = 4;
    public static final int WATCH_RIGHT_SPLASH_FREE = 2;
    public static final int WATCH_RIGHT_TICKET = 1;
    public static final int WATCH_RIGHT_VIP = 3;

    /**
     * A non-empty server color wins over the type default; Color.parseColor throws
     * IllegalArgumentException on text it cannot parse, such as "#12".
     */
    public static int getBadgeColor(String badgeColor, int badgeType) {
        String color;
        if (!TextUtils.isEmpty(badgeColor)) {
            return Color.parseColor(badgeColor);
        }
        // Types 1, 2 and 3 have fixed colors; any other value, including 0 and negatives, gets the
        // last one.
        if (badgeType == 1) {
            color = "#00C0FF";
        } else if (badgeType == 2) {
            color = "#FFA726";
        } else if (badgeType == 3) {
            color = "#FF6186";
        } else {
            color = "#FB7299";
        }
        return Color.parseColor(color);
    }

    /**
     * Walks season, payment, dialog; any null link gives "", but a present dialog returns its desc
     * as it is, which may itself be null.
     */
    public static String getDialogDesc(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            BangumiUniformSeason.Payment payment = bangumiUniformSeason.payment;
            if (payment != null) {
                BangumiUniformSeason.PaymentDialog paymentDialog = payment.dialog;
                if (paymentDialog != null) {
                    return paymentDialog.desc;
                }
            }
        }
        return "";
    }

    /**
     * A null season and a null episode list both give size 0.
     */
    public static int getEpisodesSize(BangumiUniformSeason bangumiUniformSeason) {
        List<BangumiUniformEpisode> list;
        if (bangumiUniformSeason == null || (list = bangumiUniformSeason.episodes) == null) {
            return 0;
        }
        return list.size();
    }

    public static String getNewestEpDesc(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            BangumiUniformSeason.NewestEp newestEp = bangumiUniformSeason.newestEp;
            if (newestEp != null) {
                return newestEp.desc;
            }
        }
        return "";
    }

    public static String getPlayNum(BangumiUniformSeason bangumiUniformSeason) {
        // views is read only after hasStat has checked both the season and its stat for null.
        return hasStat(bangumiUniformSeason) ? bangumiUniformSeason.stat.views : "";
    }

    /**
     * Returns the payment price as a float, e.g. "12.5" gives 12.5f; a missing link gives 0.0f,
     * and so does text that fails to parse such as "free", after its stack trace is printed.
     */
    public static float getPriceFloat(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            BangumiUniformSeason.Payment payment = bangumiUniformSeason.payment;
            if (payment != null) {
                String price = payment.price;
                if (price != null) {
                    try {
                        return Float.parseFloat(price);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0.0f;
    }

    public static boolean hasRight(BangumiUniformSeason bangumiUniformSeason) {
        return (bangumiUniformSeason == null || bangumiUniformSeason.rights == null) ? false : true;
    }

    public static boolean hasStat(BangumiUniformSeason bangumiUniformSeason) {
        return (bangumiUniformSeason == null || bangumiUniformSeason.stat == null) ? false : true;
    }

    public static boolean isAnimate(BangumiUniformSeason bangumiUniformSeason) {
        return bangumiUniformSeason != null && isAnimate(bangumiUniformSeason.seasonType);
    }

    /**
     * The result starts true. When i == 1 and the list is non-null, finding targetId in the list
     * makes it false. When i == 0 it is false. When i == 1 with a null list, or for any other i,
     * it stays true. For example, list [5, 7] with targetId 7 and i 1 gives false. The method
     * returns true only if enabled is also true.
     */
    public static boolean isBoughtDemand(List<Integer> list, long targetId, int i, boolean enabled) {
        boolean result = true;
        if (list != null && i == 1) {
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                // Each Integer is unboxed and widened to long for the comparison, so a targetId
                // outside int range never matches.
                if (it.next().intValue() == targetId) {
                    result = false;
                    break;
                }
            }
        } else if (i == 0) {
            result = false;
        }
        return enabled && result;
    }

    public static boolean isEpisodeVipOnTv(BangumiUniformEpisode bangumiUniformEpisode) {
        // Unlike the episode overloads of isStatusAllFreeOnTv and isSupportPayOnTv, this one does
        // not check the episode for null, so a null argument throws NullPointerException.
        return isEpisodeVipOnTv(bangumiUniformEpisode.watchRight);
    }

    /**
     * Agrees with getEpisodesSize returning 0: a null season, a null list and an empty list all
     * count as empty.
     */
    public static boolean isEpisodesEmpty(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            List<BangumiUniformEpisode> list = bangumiUniformSeason.episodes;
            if (list != null && !list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFollowed(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            BangumiUserStatus bangumiUserStatus = bangumiUniformSeason.userStatus;
            if (bangumiUserStatus != null && bangumiUserStatus.isFollowed) {
                return true;
            }
        }
        return false;
    }

    /**
     * Payment is needed when either dialog button has type "pay". The left button is checked
     * first. The right one is read again through the full chain, which the earlier null checks
     * keep from throwing.
     */
    public static boolean isNeedPay(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            BangumiUniformSeason.Payment payment = bangumiUniformSeason.payment;
            if (payment != null) {
                BangumiUniformSeason.PaymentDialog paymentDialog = payment.dialog;
                if (paymentDialog != null) {
                    BangumiUniformSeason.BtnLeft btnLeft = paymentDialog.btnLeft;
                    String payType = "pay";
                    if (btnLeft != null && TextUtils.equals(payType, btnLeft.type)) {
                        return true;
                    }
                    BangumiUniformSeason.BtnRight btnRight = bangumiUniformSeason.payment.dialog.btnRight;
                    if (btnRight != null && TextUtils.equals(payType, btnRight.type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPaid(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            BangumiUserStatus bangumiUserStatus = bangumiUniformSeason.userStatus;
            if (bangumiUserStatus != null && bangumiUserStatus.isPaid) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPreview(BangumiUniformSeason bangumiUniformSeason) {
        return hasRight(bangumiUniformSeason) && bangumiUniformSeason.rights.isPreview;
    }

    /**
     * The status values 5 and 3 used here match WATCH_RIGHT_LOGIN and WATCH_RIGHT_VIP; a null
     * badge gives false.
     */
    public static boolean isQualityLoginToUserOnTv(BadgeContent badgeContent) {
        return badgeContent != null && badgeContent.status == 5;
    }

    public static boolean isQualityVipToUserOnTv(BadgeContent badgeContent) {
        return badgeContent != null && badgeContent.status == 3;
    }

    public static boolean isStatusAllFreeOnTv(BangumiUniformEpisode bangumiUniformEpisode) {
        return bangumiUniformEpisode != null && isStatusAllFreeOnTv(bangumiUniformEpisode.watchRight);
    }

    /**
     * This overload tests season status codes 8 and 9, while the int and episode overloads below
     * test watch right 4; the two code sets are separate.
     */
    public static boolean isSupportPayOnTv(BangumiUniformSeason bangumiUniformSeason) {
        if (bangumiUniformSeason != null) {
            int i = bangumiUniformSeason.status;
            if (8 == i || 9 == i) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEpisodeDemandOnTv(int i) {
        return 6 == i;
    }

    public static boolean isEpisodeLoginOnTv(int i) {
        return 5 == i;
    }

    public static boolean isEpisodeTicketOnTv(int i) {
        return 1 == i;
    }

    public static boolean isEpisodeVipOnTv(int i) {
        return 3 == i;
    }

    /**
     * Any value up to 2 passes, so 0 and negative values count as free along with
     * WATCH_RIGHT_FREE/TICKET (1) and WATCH_RIGHT_SPLASH_FREE (2).
     */
    public static boolean isStatusAllFreeOnTv(int i) {
        return i <= 2;
    }

    public static boolean isSupportPayOnTv(int i) {
        return i == 4;
    }

    public static boolean isSupportPayOnTv(BangumiUniformEpisode bangumiUniformEpisode) {
        if (bangumiUniformEpisode != null) {
            return isSupportPayOnTv(bangumiUniformEpisode.watchRight);
        }
        return false;
    }

    /**
     * Only 1 and 4 pass; TYPE_MOVIE, TYPE_DOC and TYPE_TV give false.
     */
    public static boolean isAnimate(int seasonType) {
        return seasonType == TYPE_BANGUMI || seasonType == TYPE_DOMESTIC;
    }
}
