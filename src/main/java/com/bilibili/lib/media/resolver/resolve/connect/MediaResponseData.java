/*
 * Base for media responses that turn resolved data into a MediaResource and build a fixed
 * player-list JSON. Subclasses supply createMediaResource and inherit status, data and the
 * validity check from ResponseHolder.
 */
package com.bilibili.lib.media.resolver.resolve.connect;

import android.content.Context;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resource.MediaResource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaResponseData extends ResponseHolder {

    public abstract MediaResource createMediaResource(Context context,
                                                      ResolveMediaResourceParams resolveParams,
                                                      int realQuality) throws ResolveException;

    /**
     * The order of this array sets the order of the entries in the array that buildPlayerList
     * returns.
     */
    private static final String[] players;

    static {
        players = new String[]{"IJK_PLAYER", "ANDROID_PLAYER"};
    }

    /**
     * Builds one object per player name, IJK first, each with the three flags set to false;
     * sessionId and resolveParams do not change the result. A JSONException is printed and the
     * entries built so far are returned, so the result is never null.
     */
    public JSONArray buildPlayerList(String sessionId, ResolveMediaResourceParams resolveParams) {
        JSONArray array = new JSONArray();
        JSONObject temp;
        try {
            for (String player : players) {
                temp = new JSONObject();
                temp.put("use_list_player", false);
                temp.put("use_open_max_il", false);
                temp.put("use_mdeia_codec", false);
                temp.put("player", player);
                array.put(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public enum VideoFormat {
        FORMAT_UNKNOWN,
        FORMAT_MP4,
        FORMAT_FLV,
        FORMAT_HLS_TS,
        FORMAT_HLS_MP4,
        FORMAT_DASH
    }
}
