package com.galrator.tv.yst.api.index;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A row of index filters: its name and labels. orderLabel 1 marks a sort row; selectedPosition is
 * the label chosen in the row (not parcelled).
 */
@Keep
public class IndexLabel implements Parcelable {
    @JSONField(name = "param_name")
    public String paramName;
    public List<Label> labels;
    @JSONField(name = "order_label")
    public int orderLabel;
    @JSONField(serialize = false, deserialize = false)
    public int selectedPosition;

    public IndexLabel() {
    }

    protected IndexLabel(Parcel in) {
        paramName = in.readString();
        labels = in.createTypedArrayList(Label.CREATOR);
        orderLabel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paramName);
        dest.writeTypedList(labels);
        dest.writeInt(orderLabel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IndexLabel> CREATOR = new Creator<IndexLabel>() {
        @Override
        public IndexLabel createFromParcel(Parcel source) {
            return new IndexLabel(source);
        }

        @Override
        public IndexLabel[] newArray(int size) {
            return new IndexLabel[size];
        }
    };

    /**
     * One filter: the request param and value it adds, and for a sort label (orderLabel 1) its
     * sort. position is the row it was shown in (not parcelled).
     */
    @Keep
    public static class Label implements Parcelable {
        public String name;
        public String param;
        public String value;
        public int sort;
        @JSONField(name = "order_label")
        public int orderLabel;
        @JSONField(serialize = false, deserialize = false)
        public int position;

        public Label() {
        }

        protected Label(Parcel in) {
            name = in.readString();
            param = in.readString();
            value = in.readString();
            sort = in.readInt();
            orderLabel = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(param);
            dest.writeString(value);
            dest.writeInt(sort);
            dest.writeInt(orderLabel);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };
    }
}
