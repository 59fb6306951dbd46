/*
 * Says which player to use and whether list-player and IJK media-codec modes are on for a
 * PlayIndex. It converts to and from JSON and a Parcel. Only the player and the two flags travel
 * through JSON, the parcel and the copy constructor; the retry counters keep their field defaults
 * in each path.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerCodecConfig
        implements Parcelable, JsonSerializable {


    /**
     * NONE both by default and as the fallback when the JSON player name is unknown; after
     * unparceling it can also be null.
     */
    public Player mPlayer = Player.NONE;

    public boolean mUseListPlayer;

    public boolean mUseIJKMediaCodec;

    /**
     * Neither counter is read from or written to JSON or parcels, so each new or copied instance
     * starts at 0 of 2.
     */
    public int mRetryCount = 0;
    public int mTotalRetryCount = 2;

    public boolean isIJKPlayer() {
        return mPlayer == Player.IJK_PLAYER;
    }

    public static final Creator<PlayerCodecConfig> CREATOR = new Creator<PlayerCodecConfig>() {
        @Override
        public PlayerCodecConfig createFromParcel(Parcel source) {
            return new PlayerCodecConfig(source);
        }

        @Override
        public PlayerCodecConfig[] newArray(int size) {
            return new PlayerCodecConfig[size];
        }
    };

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {

        mUseListPlayer = json.optBoolean("use_list_player");
        mUseIJKMediaCodec = json.optBoolean("use_ijk_media_codec");

        String playerName = json.optString("player");
        // An empty or missing name leaves mPlayer unchanged. Otherwise valueOf needs the exact,
        // case-sensitive constant name, such as "IJK_PLAYER", and any other name falls back to
        // NONE.
        if (!TextUtils.isEmpty(playerName)) {
            try {
                mPlayer = Player.valueOf(playerName);
            } catch (Exception e) {
                mPlayer = Player.NONE;
            }
        }

    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .put("use_list_player", mUseListPlayer)
                .put("use_ijk_media_codec", mUseIJKMediaCodec)
                .put("player", mPlayer.name());
    }

    @Override
    public String toString() {
        return "PlayerCodecConfig{" +
                "mPlayer=" + mPlayer +
                ", mUseListPlayer=" + mUseListPlayer +
                ", mUseIJKMediaCodec=" + mUseIJKMediaCodec +
                ", mRetryCount=" + mRetryCount +
                ", mTotalRetryCount=" + mTotalRetryCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the Player ordinal, or -1 for null, which the Parcel constructor maps back;
        // reordering Player constants changes how parcels decode.
        dest.writeInt(this.mPlayer == null ? -1 : this.mPlayer.ordinal());
        dest.writeByte(this.mUseListPlayer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mUseIJKMediaCodec ? (byte) 1 : (byte) 0);
    }

    public PlayerCodecConfig() {
    }

    /**
     * Copies the player and both flags from config, while the retry counters take their defaults.
     */
    public PlayerCodecConfig(PlayerCodecConfig config) {
        mPlayer = config.mPlayer;
        mUseListPlayer = config.mUseListPlayer;
        mUseIJKMediaCodec = config.mUseIJKMediaCodec;
    }

    protected PlayerCodecConfig(Parcel in) {
        int tmpMPlayer = in.readInt();
        this.mPlayer = tmpMPlayer == -1 ? null : Player.values()[tmpMPlayer];
        this.mUseListPlayer = in.readByte() != 0;
        this.mUseIJKMediaCodec = in.readByte() != 0;
    }

    public enum Player {
        NONE, ANDROID_PLAYER, IJK_PLAYER,
    }
}
