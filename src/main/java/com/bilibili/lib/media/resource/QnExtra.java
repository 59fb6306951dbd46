/*
 * Holds per-quality extras: the quality number qn, the VIP and login requirements and two icon
 * strings. It reads and writes them through matching JSON keys and through a Parcel in a fixed
 * field order. Missing JSON keys become 0, false or an empty string.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QnExtra implements Parcelable, JsonSerializable {

    /**
     * 描述此清晰度是否为会员专享。
     */
    public boolean needVip;
    /**
     * 描述此清晰度是否需要登录。
     */
    public boolean needLogin;

    public int qn;

    public String icon;

    public String icon2;


    public static final Creator<QnExtra> CREATOR = new Creator<QnExtra>() {
        @Override
        public QnExtra createFromParcel(Parcel source) {
            return new QnExtra(source);
        }

        @Override
        public QnExtra[] newArray(int size) {
            return new QnExtra[size];
        }
    };

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {
        // Each key read here is written back under the same name in toJsonObject, so a JSON round
        // trip keeps all five fields.
        qn = json.optInt("qn");
        needVip = json.optBoolean("need_vip");
        needLogin = json.optBoolean("need_login");
        icon = json.optString("icon");
        icon2 = json.optString("icon2");
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("qn", qn);
        object.put("need_vip", needVip);
        object.put("need_login", needLogin);
        object.put("icon", icon);
        object.put("icon2", icon2);
        return object;
    }

    @Override
    public String toString() {
        return "QnExtra{" +
                "qn=" + qn +
                ", needVip=" + needVip +
                ", needLogin=" + needLogin +
                ", icon='" + icon + '\'' +
                ", icon2='" + icon2 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is qn, needVip, needLogin, icon, icon2, with booleans as one byte; the Parcel
     * constructor must read them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.qn);
        dest.writeByte((byte) (this.needVip ? 1 : 0));
        dest.writeByte((byte) (this.needLogin ? 1 : 0));
        dest.writeString(this.icon);
        dest.writeString(this.icon2);
    }

    public QnExtra() {
    }

    protected QnExtra(Parcel in) {
        this.qn = in.readInt();
        this.needVip = in.readByte() != 0;
        this.needLogin = in.readByte() != 0;
        this.icon = in.readString();
        this.icon2 = in.readString();
    }

}
