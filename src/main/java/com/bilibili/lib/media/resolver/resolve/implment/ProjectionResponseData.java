/*
 * Turns a playurl-style JSON response into a MediaResource. createMediaResource decodes the bytes
 * and checks the code, the accept lists, the format and the stream lists. It builds a quality map
 * from support_formats, or from accept_quality and accept_description when that map is missing or
 * empty. It then picks the quality that matches the returned format and writes a vod_index object,
 * which parseMediaResource hands to MediaResource.fromJsonObject. buildQualityList and
 * findQualityByFormat both work over that map, and strictMode (set through setFromFlag) changes
 * when a non-zero code is rejected.
 */
package com.bilibili.lib.media.resolver.resolve.implment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.media.resolver.exception.ResolveMediaSourceException;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData;
import com.bilibili.lib.media.resource.MediaResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.android.log.BLog;

/**
 * The raw response bytes (data) and the validity check come from MediaResponseData; this class
 * only interprets them.
 */
public class ProjectionResponseData extends MediaResponseData {

    /**
     * False by default. When true, a non-zero code throws with the server message before the
     * accept lists are checked; otherwise the non-zero code surfaces later as
     * InvalidCodeException.
     */
    private boolean strictMode = false;

    // Returns all qualities sorted in descending order, without the selected one.
    @NonNull
    private int[] buildQualityList(Map<Integer, QualityItem> map, int selectQn) {
        List<Integer> qualityList = new ArrayList<>();
        for (Map.Entry<Integer, QualityItem> entry : map.entrySet()) {
            qualityList.add(entry.getKey());
        }

        // The subtraction comparator gives descending order, e.g. keys {32, 80, 64, 16} become
        // [80, 64, 32, 16].
        Collections.sort(qualityList, (item1, item2) -> item2 - item1);

        int[] qualityArray = new int[qualityList.size()];
        for (int i = 0; i < qualityList.size(); i++) {
            qualityArray[i] = qualityList.get(i);
        }
        // Linear search for selectQn; if it is absent, i ends at the length and the full sorted
        // array is returned unchanged.
        int i = 0;
        for (; i < qualityArray.length; i++) {
            if (qualityArray[i] == selectQn) break;
        }
        if (i == qualityArray.length) return qualityArray;
        int[] newQualityArray = new int[qualityArray.length - 1];
        for (int k = 0; k < qualityArray.length; k++) {
            if (i == k) continue;
            // Elements before the removed index keep slot k, and later ones shift left by one. For
            // [80, 64, 32, 16] with selectQn 64, i is 1 and the result is [80, 32, 16]. Map keys
            // are unique, so at most one element is dropped.
            newQualityArray[i > k ? k : k - 1] = qualityArray[k];
        }
        return newQualityArray;
    }

    private String[] splitAcceptFormats(String acceptFormat) {
        // Null for an empty string, which createMediaResource treats as a list mismatch (error
        // -9). Parts are not trimmed, so "flv, mp4" keeps the leading space.
        if (TextUtils.isEmpty(acceptFormat)) return null;
        return acceptFormat.split(",");
    }

    /**
     * Any exception from fromJsonObject is logged and turned into null, so createMediaResource can
     * return null after all its own checks have passed.
     */
    @Nullable
    private MediaResource parseMediaResource(JSONObject jsonObject) {
        try {
            MediaResource mediaResource = new MediaResource();
            mediaResource.fromJsonObject(jsonObject);
            return mediaResource;
        } catch (Exception e) {
            e.printStackTrace();
            BLog.e("ProjectionResponseData", "getMediaResource", e);
        }
        return null;
    }

    /**
     * Pairs formats and qualities by position and returns -1000 when no pair fits. With one
     * quality, that quality is returned whatever the format is. For formats ["flv", "mp4"],
     * qualities [80, 32] and format "mp4", the result is 32. Because the qualities come sorted
     * descending, the pairing only holds when formats are listed in that same order.
     */
    private int findQualityByFormat(String format, @NonNull String[] formatList, @NonNull int[] qualityList) {
        if (TextUtils.isEmpty(format)) return -1000;
        if (qualityList.length == 0) return -1000;
        if (qualityList.length == 1) return qualityList[0];
        if (formatList.length != qualityList.length) return -1000;
        for (int i = 0; i < formatList.length; i++) {
            if (format.equals(formatList[i])) {
                return qualityList[i];
            }
        }
        return -1000;
    }

    /**
     * One item per accept_quality entry. A missing or short description gives "unknown", a missing
     * format gives "", and a missing or short watermark list counts as true. Order is length - i,
     * so three qualities get orders 3, 2 and 1. A repeated quality overwrites the earlier item but
     * keeps its first position in the LinkedHashMap.
     */
    private Map<Integer, QualityItem> parseQualityInfoArray(JSONArray quality, String[] formatList,
                                                            JSONArray description, JSONArray waterMark,
                                                            int isPreview) {
        Map<Integer, QualityItem> map = new LinkedHashMap<>();
        int length = quality.length();
        int formatCount = formatList.length;
        int descriptionCount = description == null ? 0 : description.length();
        int waterMarkCount = waterMark == null ? 0 : waterMark.length();
        for (int i = 0; i < length; i++) {
            // optInt yields 0 for a non-numeric element, so such entries collapse onto key 0.
            int qObj = quality.optInt(i);
            String descriptionStr;
            if (description == null) {
                descriptionStr = "unknown";
            } else {
                descriptionStr = i < descriptionCount ? description.optString(i) : "unknown";
            }
            String formatStr = i < formatCount ? formatList[i] : "";
            boolean waterMarkBool = waterMark == null || i >= waterMarkCount || waterMark.optBoolean(i);
            QualityItem qualityItem = new QualityItem(
                    String.valueOf(qObj),
                    descriptionStr,
                    formatStr,
                    "MP4A",
                    "H264",
                    length - i,
                    qObj,
                    waterMarkBool,
                    isPreview,
                    false
            );
            map.put(qObj, qualityItem);
        }
        return map;
    }

    /**
     * Walks support_formats, not accept_quality, so the map holds one entry per support_formats
     * object. Order is still counted from the accept_quality length. A null support_formats gives
     * an empty map rather than null, and the caller falls back on an empty map too. Only an exception,
     * such as a non-object element, returns null.
     */
    private Map<Integer, QualityItem> parseQualityInfoArrayV2(JSONArray quality, String[] formatList,
                                                              JSONArray description, JSONArray waterMark,
                                                              int isPreview, JSONArray qualityInfoArray) {
        Map<Integer, QualityItem> map = new LinkedHashMap<>();
        int length = quality.length();
        int formatCount = formatList.length;
        int qualityInfoCount = qualityInfoArray == null ? 0 : qualityInfoArray.length();
        int waterMarkCount = waterMark == null ? 0 : waterMark.length();
        // Format and watermark are still read by position i, so the i-th support_formats object is
        // paired with the i-th accept_format. When there are more objects than accept_quality
        // entries, order runs out: length 2 with three objects gives 2, 1, 0.
        for (int i = 0; i < qualityInfoCount; i++) {
            JSONObject qualityObj = qualityInfoArray.optJSONObject(i);

            int qObj;
            String qNewDescription;
            String qDisplayDesc;
            String qSuperscript;
            try {
                qObj = qualityObj.optInt("quality");
                qNewDescription = qualityObj.optString("new_description");
                qDisplayDesc = qualityObj.optString("display_desc");
                qSuperscript = qualityObj.optString("superscript");
            } catch (Exception e) {
                e.printStackTrace();
                BLog.e("ProjectionResponseData", "resolveQualityInfoArrayV2 error", e);
                return null;
            }

            String formatStr = i < formatCount ? formatList[i] : "";
            boolean waterMarkBool = waterMark == null || i >= waterMarkCount || waterMark.optBoolean(i);

            // This constructor also carries display_desc and superscript, which the V1 path never
            // sets.
            QualityItem qualityItem = new QualityItem(
                    String.valueOf(qObj),
                    qNewDescription,
                    qDisplayDesc,
                    qSuperscript,
                    formatStr,
                    "MP4A",
                    "H264",
                    length - i,
                    qObj,
                    waterMarkBool,
                    isPreview,
                    false
            );

            map.put(qObj, qualityItem);
        }
        return map;
    }

    @Override
    public MediaResource createMediaResource(Context context, ResolveMediaResourceParams params, int selectQn) throws ResolveMediaSourceException {
        String configQuality = (String) ConfigManager.config().get("lite.max_video_qn", "80");
        if (!TextUtils.isEmpty(configQuality)) {
            Integer.parseInt(configQuality);
        }
        JSONObject result = new JSONObject();
        try {
            // Nothing is parsed when the inherited validity check fails; the caller gets null, not
            // an exception.
            if (!isValid()) {
                return null;
            }
            JSONObject jsonObject = parseResponseJson(data);
            JSONArray acceptQuality = jsonObject.optJSONArray("accept_quality");
            int code = jsonObject.optInt("code", 0);
            int timeLength = jsonObject.optInt("timelength");
            int videoCodecId = jsonObject.optInt("video_codecid");
            // Falls back to the caller's selectQn when the response names no quality.
            int quality = jsonObject.optInt("quality", selectQn);
            String format = jsonObject.optString("format");
            String message = jsonObject.optString("message");
            // accept_format is one comma-separated string, while accept_quality is a JSON array.
            String[] acceptFormat = splitAcceptFormats(jsonObject.optString("accept_format"));
            JSONArray durl = jsonObject.optJSONArray("durl");
            JSONArray acceptDescription = jsonObject.optJSONArray("accept_description");
            int fnval = jsonObject.optInt("fnval");
            int fnver = jsonObject.optInt("fnver");
            int noRexcode = jsonObject.optInt("no_rexcode");
            boolean hasDolby = jsonObject.optBoolean("has_dolby", false);
            JSONObject dash = jsonObject.optJSONObject("dash");
            JSONObject coverMark = jsonObject.optJSONObject("cover_mark");
            JSONObject clip = jsonObject.optJSONObject("clip");
            int projVipType = jsonObject.optInt("proj_vip_type");
            boolean videoProject = jsonObject.optBoolean("video_project", false);
            JSONArray waterMark = jsonObject.optJSONArray("accept_watermark");
            int isPreview = jsonObject.optInt("is_preview");
            int degradeType = jsonObject.optInt("degrade_type");
            JSONArray supportFormats = jsonObject.optJSONArray("support_formats");
            JSONArray qnExtras = jsonObject.optJSONArray("qn_extras");

            if (this.strictMode && code != 0) {
                BLog.e("ProjectionResponseData","response=" + jsonObject.toString());
                throw new ResolveMediaSourceException(message, code);
            }

            // Both lists must be non-empty and of equal length, because formats and qualities are
            // matched by position in every later step. The raw response, decoded with the default
            // charset, goes into the -9 message.
            if ((acceptQuality == null) || (acceptFormat == null) || acceptQuality.length() != acceptFormat.length || acceptQuality.length() == 0) {
                throw new ResolveMediaSourceException("accept_format not matched with accept_quality, the content is " + new String(data), -9);
            }

            // The V1 parse runs when the V2 parse returns null or an empty map.
            Map<Integer, QualityItem> qualityInfoArrayV2 = parseQualityInfoArrayV2(acceptQuality, acceptFormat, qnExtras, waterMark, isPreview, supportFormats);
            if (qualityInfoArrayV2 == null || qualityInfoArrayV2.isEmpty())
                qualityInfoArrayV2 = parseQualityInfoArray(acceptQuality, acceptFormat, acceptDescription, waterMark, isPreview);

            BLog.i("ProjectionResponseData","origin select qn=" + quality + ", acceptQuality size="+acceptQuality.length());

            // Holds every map key except the current quality, sorted descending.
            int[] qualityArray = this.buildQualityList(qualityInfoArrayV2, quality);

            // In non-strict mode the code is only checked here, after the quality parse. -6 means
            // no format, and -7 means neither durl segments nor a dash object.
            if (code != 0)
                throw new ResolveMediaSourceException.InvalidCodeException(code);
            if (TextUtils.isEmpty(format))
                throw new ResolveMediaSourceException(message, -6);
            if ((durl == null || durl.length() == 0) && dash == null)
                throw new ResolveMediaSourceException(message, -7);

            // The lengths match when buildQualityList removed nothing, for example when the server
            // quality is absent from a map as long as accept_format. The format string then
            // decides the quality, and the list is rebuilt without it.
            if (qualityArray.length == acceptFormat.length) {
                int i = findQualityByFormat(format, acceptFormat, qualityArray);
                // A -1000 result is stored too; the lookup below then misses and falls back to
                // selectQn.
                if (i != quality) {
                    quality = i;
                    qualityArray = this.buildQualityList(qualityInfoArrayV2, quality);
                }
            }
            // The caller's selectQn is tried next; if it is also absent, resolution fails with
            // -10.
            QualityItem qualityItem = qualityInfoArrayV2.get(quality);
            if (qualityItem == null) {
                quality = selectQn;
                qualityItem = qualityInfoArrayV2.get(selectQn);
            }

            if (qualityItem == null)
                throw new ResolveMediaSourceException("unknown quality returned", -10);

            // The fully resolved entry for the chosen quality; its codec list comes from the
            // inherited buildPlayerList.
            JSONObject deletePlayurl = new JSONObject();
            JSONArray durlUrls = new JSONArray();
            deletePlayurl.put("player_codec_config_list", this.buildPlayerList(format, params));
            deletePlayurl.put("quality", quality);
            deletePlayurl.put("description", qualityItem.description);
            deletePlayurl.put("display_desc", qualityItem.displayDesc);
            deletePlayurl.put("superscript", qualityItem.superscript);
            deletePlayurl.put("from", params.getFrom());
            deletePlayurl.put("user_agent", "Bilibili Freedoooooom/MarkII");
            // Parse time plus a 3600000 ms (one hour) validity window tells the consumer when the
            // URLs count as stale.
            deletePlayurl.put("parse_timestamp_milli", System.currentTimeMillis());
            deletePlayurl.put("available_period_milli", 3600000L);
            deletePlayurl.put("is_resolved", true);
            deletePlayurl.put("order", qualityItem.order);
            deletePlayurl.put("time_length", timeLength);
            deletePlayurl.put("video_codec_id", videoCodecId);
            deletePlayurl.put("video_project", videoProject);
            deletePlayurl.put("water_mark", qualityItem.waterMark);
            deletePlayurl.put("is_preview", isPreview);

            // durl may be null when only dash is present, so the guard is part of the loop
            // condition. getJSONObject throws on a non-object element, and that error is wrapped
            // below.
            for (int i = 0; (durl != null) && (i < durl.length()); i++) {
                JSONObject url = new JSONObject();
                JSONObject durlObj = durl.getJSONObject(i);
                url.put("url", durlObj.optString("url"));
                // Response keys are renamed to the segment keys MediaResource reads: size becomes
                // bytes and length becomes duration.
                url.put("bytes", durlObj.optInt("size"));
                url.put("duration", durlObj.optInt("length"));
                url.put("backup_urls", durlObj.optJSONArray("backup_url"));
                url.put("ahead", (durlObj.optString("ahead")));
                url.put("vhead", (durlObj.optString("vhead")));
                durlUrls.put(url);
            }
            deletePlayurl.put("segment_list", durlUrls);

            JSONArray qualityArrayN = new JSONArray();
            int resolveIndex = 0;

            // The selected quality gets the fully resolved entry; the others are listed unresolved.
            for (Map.Entry<Integer, QualityItem> entry : qualityInfoArrayV2.entrySet()) {
                // Walks the map in insertion order, so video_list follows the response order
                // rather than the sorted one. qualityItem was found under quality, so exactly one
                // entry matches and resolveIndex always points at it.
                JSONObject playurlQualityObj = null;
                int qObj = entry.getKey();
                QualityItem entryItem;
                if (qObj == quality) {
                    resolveIndex = qualityArrayN.length();
                    entryItem = entry.getValue();
                    deletePlayurl.put("isHdr", entryItem.isHdr);
                    deletePlayurl.put("format", entryItem.format);
                    playurlQualityObj = deletePlayurl;
                } else {
                    // Membership test: only qualities still in qualityArray get an unresolved
                    // entry.
                    for (int q2 : qualityArray) {
                        if (qObj == q2) {
                            entryItem = entry.getValue();
                            playurlQualityObj = new JSONObject();
                            playurlQualityObj.put("quality", qObj);
                            playurlQualityObj.put("description", entryItem.description);
                            playurlQualityObj.put("display_desc", entryItem.displayDesc);
                            playurlQualityObj.put("superscript", entryItem.superscript);
                            playurlQualityObj.put("from", params.getFrom());
                            playurlQualityObj.put("order", entryItem.order);
                            playurlQualityObj.put("is_resolved", false);
                            playurlQualityObj.put("water_mark", entryItem.waterMark);
                            playurlQualityObj.put("is_preview", entryItem.isPreview);
                            playurlQualityObj.put("isHdr", entryItem.isHdr);
                            playurlQualityObj.put("format", entryItem.format);
                            break;
                        }
                    }
                }
                if (playurlQualityObj != null) qualityArrayN.put(playurlQualityObj);
            }
            JSONObject vodIndex = new JSONObject();
            vodIndex.put("video_list", qualityArrayN);
            // The result follows the shape fromJsonObject reads. The optional objects below are
            // copied only when the response has them.
            result.put("degrade_type", degradeType);
            result.put("is_preview", isPreview);
            result.put("vod_index", vodIndex);
            result.put("resolved_index", resolveIndex);
            result.put("fnval", fnval);
            result.put("fnver", fnver);
            result.put("no_rexcode", noRexcode);
            result.put("has_dolby", hasDolby);
            result.put("format", format);
            result.put("proj_vip_type", projVipType);
            if (dash != null) {
                result.put("dash", dash);
            }

            if (qnExtras != null) {
                result.put("qn_extras", qnExtras);
            }
            if (coverMark != null) {
                result.put("cover_mark", coverMark);
            }
            if (clip != null) {
                result.put("clip", clip);
            }
        } catch (ResolveMediaSourceException e) {
            // Resolve exceptions are rethrown as they are so their codes survive; any other
            // failure, JSON errors included, is wrapped.
            throw e;
        } catch (Exception e) {
            throw new ResolveMediaSourceException(e);
        }
        // Runs outside the try, so a MediaResource parse failure gives null rather than an
        // exception.
        return this.parseMediaResource(result);
    }

    /**
     * Decodes with the platform default charset; being protected, it lets a subclass change how
     * the bytes become JSON.
     */
    protected JSONObject parseResponseJson(byte[] data) throws Exception {
        return new JSONObject(new String(data));
    }

    /** A response to a projection request (from 3) fails at once on a non-zero code. */
    public void setFromFlag(boolean fromFlag) {
        this.strictMode = fromFlag;
    }

    @Override
    public boolean isValid() {
        // Only the inherited check is applied; no extra conditions are added here.
        return super.isValid();
    }
}
