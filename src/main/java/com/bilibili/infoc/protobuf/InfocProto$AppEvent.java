/*
 * Holds one app event record as a protobuf-lite message: string ids, int64 timestamps and
 * counters, an event category kept as a raw enum number, five nested info messages, and a
 * string-to-string map of extended fields. Outside code can only read it, because every setter is
 * private and is reached through the nested Builder, which calls copyOnWrite before each write.
 * writeTo and getSerializedSize walk the fields in number order, skip values at their default, and
 * the size is cached after the first computation. Parsing goes through the library's static
 * parseFrom helpers, which call back into dynamicMethod to create an empty instance and merge the
 * stream into it tag by tag.
 */
package com.bilibili.infoc.protobuf;

import com.bilibili.lib.neuron.internal.storage.InfoRawProto$AppExposureInfo;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public  final class InfocProto$AppEvent extends
        GeneratedMessageLite<
                InfocProto$AppEvent, InfocProto$AppEvent.Builder> implements
        MessageLiteOrBuilder {
    /**
     * The three string fields start as empty strings, so their getters never return null and the
     * isEmpty() checks in writeTo, getSerializedSize and VISIT need no null guard; numeric fields
     * start at zero and message fields at null by Java defaults, which all count as unset.
     */
    private InfocProto$AppEvent() {
        eventId_ = "";
        mid_ = "";
        logId_ = "";
    }
    /**
     * Only VISIT touches this word, ORing in the other message's bits during a merge; none of the
     * shown getters, setters or serializers read it.
     */
    private int bitField0_;
    /**
     * Each field number here matches the number passed to the CodedOutputStream writers and the
     * tag in MERGE_FROM_STREAM, where tag = number << 3 | wire type; for event_id, a
     * length-delimited field, that gives 1 << 3 | 2 = 10.
     */
    public static final int EVENT_ID_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor sets it to an empty string, both setters reject null, and
     * clearEventId restores the default instance's empty string.
     */
    private String eventId_;
    /**
     * <pre>
     * 事件 id
     * </pre>
     *
     * <code>string event_id = 1;</code>
     */
    public String getEventId() {
        return eventId_;
    }
    /**
     * <pre>
     * 事件 id
     * </pre>
     *
     * <code>string event_id = 1;</code>
     */
    public com.google.protobuf.ByteString
    getEventIdBytes() {
        // Encodes the stored String to UTF-8 on each call; the field itself is kept as a String,
        // so callers that need bytes repeatedly pay for the encoding each time.
        return com.google.protobuf.ByteString.copyFromUtf8(eventId_);
    }
    /**
     * <pre>
     * 事件 id
     * </pre>
     *
     * <code>string event_id = 1;</code>
     */
    private void setEventId(
            String value) {
        // Rejecting null keeps eventId_ non-null, which writeTo and getSerializedSize rely on when
        // they call isEmpty() on it.
        if (value == null) {
            throw new NullPointerException();
        }

        eventId_ = value;
    }
    /**
     * <pre>
     * 事件 id
     * </pre>
     *
     * <code>string event_id = 1;</code>
     */
    private void clearEventId() {

        // The default instance was built by the same constructor and is frozen, so this always
        // yields the empty string, which writeTo then skips.
        eventId_ = getDefaultInstance().getEventId();
    }
    /**
     * <pre>
     * 事件 id
     * </pre>
     *
     * <code>string event_id = 1;</code>
     */
    private void setEventIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before decoding, so the stored String turns back into the same
        // bytes when written out.
        checkByteStringIsUtf8(value);

        eventId_ = value.toStringUtf8();
    }

    public static final int APP_INFO_FIELD_NUMBER = 2;
    /**
     * Null means the field is absent: hasAppInfo reports false, writeTo and getSerializedSize skip
     * field 2, and getAppInfo hands out the shared default instance instead.
     */
    private InfoRawProto$AppExposureInfo appInfo_;
    /**
     * <pre>
     * app 基础信息
     * </pre>
     *
     * <code>AppInfo app_info = 2;</code>
     */
    public boolean hasAppInfo() {
        return appInfo_ != null;
    }
    /**
     * <pre>
     * app 基础信息
     * </pre>
     *
     * <code>AppInfo app_info = 2;</code>
     */
    public InfoRawProto$AppExposureInfo getAppInfo() {
        // Callers never see null; an absent field reads as the empty default message, so
        // hasAppInfo is the only way to tell absent from set-but-empty.
        return appInfo_ == null ? InfoRawProto$AppExposureInfo.getDefaultInstance() : appInfo_;
    }
    /**
     * <pre>
     * app 基础信息
     * </pre>
     *
     * <code>AppInfo app_info = 2;</code>
     */
    private void setAppInfo(InfoRawProto$AppExposureInfo value) {
        // getClass() throws NullPointerException on a null argument, acting as the null check
        // before the assignment.
        value.getClass();
        appInfo_ = value;

    }
    /**
     * <pre>
     * app 基础信息
     * </pre>
     *
     * <code>AppInfo app_info = 2;</code>
     */
    private void setAppInfo(
            InfoRawProto$AppExposureInfo.Builder builderForValue) {
        // Stores the message built from the builder at this moment; the field holds that built
        // message, not the builder.
        appInfo_ = builderForValue.build();

    }
    /**
     * <pre>
     * app 基础信息
     * </pre>
     *
     * <code>AppInfo app_info = 2;</code>
     */
    private void mergeAppInfo(InfoRawProto$AppExposureInfo value) {
        // When a non-default value is already present, it is copied into a builder, the incoming
        // message's set fields are merged over it, and buildPartial produces the result; for
        // example, an existing message with field A set merged with one that sets field B ends
        // with both set. Otherwise the incoming value simply replaces the field.
        if (appInfo_ != null &&
                appInfo_ != InfoRawProto$AppExposureInfo.getDefaultInstance()) {
            appInfo_ =
                    InfoRawProto$AppExposureInfo.newBuilder(appInfo_).mergeFrom(value).buildPartial();
        } else {
            appInfo_ = value;
        }

    }
    /**
     * <pre>
     * app 基础信息
     * </pre>
     *
     * <code>AppInfo app_info = 2;</code>
     */
    private void clearAppInfo() {
        // Resetting to null makes hasAppInfo false and drops field 2 from the next serialization.
        appInfo_ = null;

    }

    public static final int RUNTIME_INFO_FIELD_NUMBER = 3;
    /**
     * Same absent-as-null scheme as appInfo_; it is written under field 3, whose tag is 3 << 3 | 2
     * = 26.
     */
    private InfocProto$AppRuntimeInfo runtimeInfo_;
    /**
     * <pre>
     * app 运行时信息
     * </pre>
     *
     * <code>AppRuntimeInfo runtime_info = 3;</code>
     */
    public boolean hasRuntimeInfo() {
        return runtimeInfo_ != null;
    }
    /**
     * <pre>
     * app 运行时信息
     * </pre>
     *
     * <code>AppRuntimeInfo runtime_info = 3;</code>
     */
    public InfocProto$AppRuntimeInfo getRuntimeInfo() {
        // Falls back to the shared empty AppRuntimeInfo so callers can chain getters without a
        // null check.
        return runtimeInfo_ == null ? InfocProto$AppRuntimeInfo.getDefaultInstance() : runtimeInfo_;
    }
    /**
     * <pre>
     * app 运行时信息
     * </pre>
     *
     * <code>AppRuntimeInfo runtime_info = 3;</code>
     */
    private void setRuntimeInfo(InfocProto$AppRuntimeInfo value) {
        // Throws NullPointerException for null before anything is stored.
        value.getClass();
        runtimeInfo_ = value;

    }
    /**
     * <pre>
     * app 运行时信息
     * </pre>
     *
     * <code>AppRuntimeInfo runtime_info = 3;</code>
     */
    private void setRuntimeInfo(
            InfocProto$AppRuntimeInfo.AppRuntimeInfoBuilder builderForValue) {
        runtimeInfo_ = builderForValue.build();

    }
    /**
     * <pre>
     * app 运行时信息
     * </pre>
     *
     * <code>AppRuntimeInfo runtime_info = 3;</code>
     */
    private void mergeRuntimeInfo(InfocProto$AppRuntimeInfo value) {
        // A present, non-default runtimeInfo_ is merged field by field with the incoming value; an
        // absent or default one is replaced outright.
        if (runtimeInfo_ != null &&
                runtimeInfo_ != InfocProto$AppRuntimeInfo.getDefaultInstance()) {
            runtimeInfo_ =
                    InfocProto$AppRuntimeInfo.newBuilder(runtimeInfo_).mergeFrom(value).buildPartial();
        } else {
            runtimeInfo_ = value;
        }

    }
    /**
     * <pre>
     * app 运行时信息
     * </pre>
     *
     * <code>AppRuntimeInfo runtime_info = 3;</code>
     */
    private void clearRuntimeInfo() {
        runtimeInfo_ = null;

    }

    public static final int MID_FIELD_NUMBER = 4;
    /**
     * Same string rules as eventId_: never null, and omitted from the output when empty.
     */
    private String mid_;
    /**
     * <pre>
     * mid
     * </pre>
     *
     * <code>string mid = 4;</code>
     */
    public String getMid() {
        return mid_;
    }
    /**
     * <pre>
     * mid
     * </pre>
     *
     * <code>string mid = 4;</code>
     */
    public com.google.protobuf.ByteString
    getMidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(mid_);
    }
    /**
     * <pre>
     * mid
     * </pre>
     *
     * <code>string mid = 4;</code>
     */
    private void setMid(
            String value) {
        // Null is refused so mid_ stays non-null for the isEmpty() checks in serialization and
        // VISIT.
        if (value == null) {
            throw new NullPointerException();
        }

        mid_ = value;
    }
    /**
     * <pre>
     * mid
     * </pre>
     *
     * <code>string mid = 4;</code>
     */
    private void clearMid() {

        mid_ = getDefaultInstance().getMid();
    }
    /**
     * <pre>
     * mid
     * </pre>
     *
     * <code>string mid = 4;</code>
     */
    private void setMidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before they are decoded into mid_.
        checkByteStringIsUtf8(value);

        mid_ = value.toStringUtf8();
    }

    public static final int CTIME_FIELD_NUMBER = 5;
    /**
     * Zero doubles as unset: writeTo omits field 5 when ctime_ is 0, so a real value of 0 cannot
     * be told apart from no value after a round trip.
     */
    private long ctime_;
    /**
     * <pre>
     * 事件产生的时间
     * </pre>
     *
     * <code>int64 ctime = 5;</code>
     */
    public long getCtime() {
        return ctime_;
    }
    /**
     * <pre>
     * 事件产生的时间
     * </pre>
     *
     * <code>int64 ctime = 5;</code>
     */
    private void setCtime(long value) {


        // Any long is accepted without checks; a negative value is still written as a varint and
        // takes ten bytes on the wire.
        ctime_ = value;
    }
    /**
     * <pre>
     * 事件产生的时间
     * </pre>
     *
     * <code>int64 ctime = 5;</code>
     */
    private void clearCtime() {

        ctime_ = 0L;
    }

    public static final int LOG_ID_FIELD_NUMBER = 6;
    /**
     * Same string rules as eventId_; field 6 is written only when non-empty.
     */
    private String logId_;
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string log_id = 6;</code>
     */
    public String getLogId() {
        return logId_;
    }
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string log_id = 6;</code>
     */
    public com.google.protobuf.ByteString
    getLogIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(logId_);
    }
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string log_id = 6;</code>
     */
    private void setLogId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        logId_ = value;
    }
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string log_id = 6;</code>
     */
    private void clearLogId() {

        // Restores the default instance's empty string, which removes field 6 from the output.
        logId_ = getDefaultInstance().getLogId();
    }
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string log_id = 6;</code>
     */
    private void setLogIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 so logId_ round-trips unchanged.
        checkByteStringIsUtf8(value);

        logId_ = value.toStringUtf8();
    }

    public static final int RETRY_SEND_COUNT_FIELD_NUMBER = 7;
    /**
     * Stored as int32; zero means unset and is not written, and a negative count is sign-extended
     * to a ten-byte varint.
     */
    private int retrySendCount_;
    /**
     * <pre>
     * 重试次数
     * </pre>
     *
     * <code>int32 retry_send_count = 7;</code>
     */
    public int getRetrySendCount() {
        return retrySendCount_;
    }
    /**
     * <pre>
     * 重试次数
     * </pre>
     *
     * <code>int32 retry_send_count = 7;</code>
     */
    private void setRetrySendCount(int value) {


        retrySendCount_ = value;
    }
    /**
     * <pre>
     * 重试次数
     * </pre>
     *
     * <code>int32 retry_send_count = 7;</code>
     */
    private void clearRetrySendCount() {

        retrySendCount_ = 0;
    }

    public static final int SN_FIELD_NUMBER = 8;
    /**
     * Written under field 8 only when non-zero, so a sequence value of 0 vanishes from the
     * serialized form.
     */
    private long sn_;
    /**
     * <pre>
     * 事件计数的序列
     * </pre>
     *
     * <code>int64 sn = 8;</code>
     */
    public long getSn() {
        return sn_;
    }
    /**
     * <pre>
     * 事件计数的序列
     * </pre>
     *
     * <code>int64 sn = 8;</code>
     */
    private void setSn(long value) {


        sn_ = value;
    }
    /**
     * <pre>
     * 事件计数的序列
     * </pre>
     *
     * <code>int64 sn = 8;</code>
     */
    private void clearSn() {

        sn_ = 0L;
    }

    public static final int EVENT_CATEGORY_FIELD_NUMBER = 9;
    /**
     * Holds the raw enum number, not a LogType, so numbers that no LogType constant has are kept
     * as they are.
     */
    private int eventCategory_;
    /**
     * <pre>
     * 事件类别
     * </pre>
     *
     * <code>LogType event_category = 9;</code>
     */
    public int getEventCategoryValue() {
        return eventCategory_;
    }
    /**
     * <pre>
     * 事件类别
     * </pre>
     *
     * <code>LogType event_category = 9;</code>
     */
    public LogType getEventCategory() {
        // forNumber returns null for a number with no matching constant, which is mapped to
        // UNRECOGNIZED; for instance a value stored through setEventCategoryValue with no LogType
        // match reads back as UNRECOGNIZED while getEventCategoryValue still returns the number.
        LogType result = LogType.forNumber(eventCategory_);
        return result == null ? LogType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 事件类别
     * </pre>
     *
     * <code>LogType event_category = 9;</code>
     */
    private void setEventCategoryValue(int value) {
        // No range check: any int is stored, which is what lets unknown numbers read from the
        // stream survive a later write.
        eventCategory_ = value;
    }
    /**
     * <pre>
     * 事件类别
     * </pre>
     *
     * <code>LogType event_category = 9;</code>
     */
    private void setEventCategory(LogType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the constant's wire number; null is rejected first.
        eventCategory_ = value.getNumber();
    }
    /**
     * <pre>
     * 事件类别
     * </pre>
     *
     * <code>LogType event_category = 9;</code>
     */
    private void clearEventCategory() {

        // Clears to number 0.
        eventCategory_ = 0;
    }

    public static final int APP_PAGE_VIEW_INFO_FIELD_NUMBER = 10;
    /**
     * Absent when null; serialized as field 10 with tag 10 << 3 | 2 = 82.
     */
    private InfocProto$AppPageViewInfo appPageViewInfo_;
    /**
     * <pre>
     * 页面访问事件的信息
     * </pre>
     *
     * <code>AppPageViewInfo app_page_view_info = 10;</code>
     */
    public boolean hasAppPageViewInfo() {
        return appPageViewInfo_ != null;
    }
    /**
     * <pre>
     * 页面访问事件的信息
     * </pre>
     *
     * <code>AppPageViewInfo app_page_view_info = 10;</code>
     */
    public InfocProto$AppPageViewInfo getAppPageViewInfo() {
        // Substitutes the shared empty AppPageViewInfo when the field is absent.
        return appPageViewInfo_ == null ? InfocProto$AppPageViewInfo.getDefaultInstance() : appPageViewInfo_;
    }
    /**
     * <pre>
     * 页面访问事件的信息
     * </pre>
     *
     * <code>AppPageViewInfo app_page_view_info = 10;</code>
     */
    private void setAppPageViewInfo(InfocProto$AppPageViewInfo value) {
        // A null argument throws NullPointerException here before the field changes.
        value.getClass();
        appPageViewInfo_ = value;

    }
    /**
     * <pre>
     * 页面访问事件的信息
     * </pre>
     *
     * <code>AppPageViewInfo app_page_view_info = 10;</code>
     */
    private void setAppPageViewInfo(
            InfocProto$AppPageViewInfo.AppPageViewInfoBuilder builderForValue) {
        appPageViewInfo_ = builderForValue.build();

    }
    /**
     * <pre>
     * 页面访问事件的信息
     * </pre>
     *
     * <code>AppPageViewInfo app_page_view_info = 10;</code>
     */
    private void mergeAppPageViewInfo(InfocProto$AppPageViewInfo value) {
        // Merges into a present, non-default value through a builder and buildPartial; otherwise
        // the argument replaces the field.
        if (appPageViewInfo_ != null &&
                appPageViewInfo_ != InfocProto$AppPageViewInfo.getDefaultInstance()) {
            appPageViewInfo_ =
                    InfocProto$AppPageViewInfo.newBuilder(appPageViewInfo_).mergeFrom(value).buildPartial();
        } else {
            appPageViewInfo_ = value;
        }

    }
    /**
     * <pre>
     * 页面访问事件的信息
     * </pre>
     *
     * <code>AppPageViewInfo app_page_view_info = 10;</code>
     */
    private void clearAppPageViewInfo() {
        appPageViewInfo_ = null;

    }

    public static final int APP_CLICK_INFO_FIELD_NUMBER = 11;
    /**
     * Absent when null; written as field 11 with tag 11 << 3 | 2 = 90.
     */
    private InfocProto$AppClickInfo appClickInfo_;
    /**
     * <pre>
     * 点击事件详细信息
     * </pre>
     *
     * <code>AppClickInfo app_click_info = 11;</code>
     */
    public boolean hasAppClickInfo() {
        return appClickInfo_ != null;
    }
    /**
     * <pre>
     * 点击事件详细信息
     * </pre>
     *
     * <code>AppClickInfo app_click_info = 11;</code>
     */
    public InfocProto$AppClickInfo getAppClickInfo() {
        // Returns the shared empty AppClickInfo when unset, never null.
        return appClickInfo_ == null ? InfocProto$AppClickInfo.getDefaultInstance() : appClickInfo_;
    }
    /**
     * <pre>
     * 点击事件详细信息
     * </pre>
     *
     * <code>AppClickInfo app_click_info = 11;</code>
     */
    private void setAppClickInfo(InfocProto$AppClickInfo value) {
        value.getClass();
        appClickInfo_ = value;

    }
    /**
     * <pre>
     * 点击事件详细信息
     * </pre>
     *
     * <code>AppClickInfo app_click_info = 11;</code>
     */
    private void setAppClickInfo(
            InfocProto$AppClickInfo.AppClickInfoBuilder builderForValue) {
        appClickInfo_ = builderForValue.build();

    }
    /**
     * <pre>
     * 点击事件详细信息
     * </pre>
     *
     * <code>AppClickInfo app_click_info = 11;</code>
     */
    private void mergeAppClickInfo(InfocProto$AppClickInfo value) {
        // Existing non-default click info is combined with the argument; incoming set fields
        // overwrite matching ones and the rest are kept.
        if (appClickInfo_ != null &&
                appClickInfo_ != InfocProto$AppClickInfo.getDefaultInstance()) {
            appClickInfo_ =
                    InfocProto$AppClickInfo.newBuilder(appClickInfo_).mergeFrom(value).buildPartial();
        } else {
            appClickInfo_ = value;
        }

    }
    /**
     * <pre>
     * 点击事件详细信息
     * </pre>
     *
     * <code>AppClickInfo app_click_info = 11;</code>
     */
    private void clearAppClickInfo() {
        appClickInfo_ = null;

    }

    public static final int APP_EXPOSURE_INFO_FIELD_NUMBER = 12;
    /**
     * Shares its message type with appInfo_ but is a separate field, number 12, tag 12 << 3 | 2 =
     * 98.
     */
    private InfoRawProto$AppExposureInfo appExposureInfo_;
    /**
     * <pre>
     * 曝光事件详细信息
     * </pre>
     *
     * <code>AppExposureInfo app_exposure_info = 12;</code>
     */
    public boolean hasAppExposureInfo() {
        return appExposureInfo_ != null;
    }
    /**
     * <pre>
     * 曝光事件详细信息
     * </pre>
     *
     * <code>AppExposureInfo app_exposure_info = 12;</code>
     */
    public InfoRawProto$AppExposureInfo getAppExposureInfo() {
        // Returns the shared empty default when unset.
        return appExposureInfo_ == null ? InfoRawProto$AppExposureInfo.getDefaultInstance() : appExposureInfo_;
    }
    /**
     * <pre>
     * 曝光事件详细信息
     * </pre>
     *
     * <code>AppExposureInfo app_exposure_info = 12;</code>
     */
    private void setAppExposureInfo(InfoRawProto$AppExposureInfo value) {
        value.getClass();
        appExposureInfo_ = value;

    }
    /**
     * <pre>
     * 曝光事件详细信息
     * </pre>
     *
     * <code>AppExposureInfo app_exposure_info = 12;</code>
     */
    private void setAppExposureInfo(
            InfoRawProto$AppExposureInfo.Builder builderForValue) {
        appExposureInfo_ = builderForValue.build();

    }
    /**
     * <pre>
     * 曝光事件详细信息
     * </pre>
     *
     * <code>AppExposureInfo app_exposure_info = 12;</code>
     */
    private void mergeAppExposureInfo(InfoRawProto$AppExposureInfo value) {
        // Merges into a present, non-default value; otherwise the argument simply takes the slot.
        if (appExposureInfo_ != null &&
                appExposureInfo_ != InfoRawProto$AppExposureInfo.getDefaultInstance()) {
            appExposureInfo_ =
                    InfoRawProto$AppExposureInfo.newBuilder(appExposureInfo_).mergeFrom(value).buildPartial();
        } else {
            appExposureInfo_ = value;
        }

    }
    /**
     * <pre>
     * 曝光事件详细信息
     * </pre>
     *
     * <code>AppExposureInfo app_exposure_info = 12;</code>
     */
    private void clearAppExposureInfo() {
        appExposureInfo_ = null;

    }

    public static final int EXTENDED_FIELDS_FIELD_NUMBER = 13;
    /**
     * Lazy holder: the nested class, and with it the entry descriptor, is initialized on first use
     * of field 13 in serialization or parsing. Each map pair is encoded as a small message whose
     * key is field 1 and value field 2, both strings defaulting to empty.
     */
    private static final class ExtendedFieldsEntryHolder {
        static final com.google.protobuf.MapEntryLite<
                String, String> defaultExtendedFieldsEntry =
                com.google.protobuf.MapEntryLite
                        .<String, String>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "",
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "");
    }
    /**
     * Starts as the library's shared empty, immutable map, so it must never be written in place;
     * all writes go through internalGetMutableExtendedFields.
     */
    private com.google.protobuf.MapFieldLite<
            String, String> extendedFields_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetExtendedFields() {
        return extendedFields_;
    }
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetMutableExtendedFields() {
        // Copy on first write: an immutable map, either the shared empty one or one frozen by
        // MAKE_IMMUTABLE, is replaced with a mutable copy before any entry is added.
        if (!extendedFields_.isMutable()) {
            extendedFields_ = extendedFields_.mutableCopy();
        }
        return extendedFields_;
    }

    public int getExtendedFieldsCount() {
        // Number of distinct keys; duplicate keys in the input collapse to one entry.
        return internalGetExtendedFields().size();
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extended_fields = 13;</code>
     */

    public boolean containsExtendedFields(
            String key) {
        // Null keys are refused with NullPointerException rather than answered with false.
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetExtendedFields().containsKey(key);
    }
    /**
     * Use {@link #getExtendedFieldsMap()} instead.
     */
    @Deprecated
    public Map<String, String> getExtendedFields() {
        // Alias kept for older callers; returns the same read-only view as getExtendedFieldsMap.
        return getExtendedFieldsMap();
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extended_fields = 13;</code>
     */

    public Map<String, String> getExtendedFieldsMap() {
        // Returns a read-only view; put or remove on it throws UnsupportedOperationException, so
        // changes must go through Builder.putAllExtendedFields.
        return java.util.Collections.unmodifiableMap(
                internalGetExtendedFields());
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extended_fields = 13;</code>
     */

    public String getExtendedFieldsOrDefault(
            String key,
            String defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        java.util.Map<String, String> map =
                internalGetExtendedFields();
        // containsKey is checked first so an absent key gives defaultValue; with the map {"a":
        // "1"}, ("a", "x") returns "1" and ("b", "x") returns "x".
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extended_fields = 13;</code>
     */

    public String getExtendedFieldsOrThrow(
            String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        java.util.Map<String, String> map =
                internalGetExtendedFields();
        // A missing key throws IllegalArgumentException instead of returning null.
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }
    /**
     * Only Builder.putAllExtendedFields calls this, after copyOnWrite, so the map it unfreezes
     * belongs to the builder's own instance.
     */
    private Map<String, String> getMutableExtendedFieldsMap() {
        return internalGetMutableExtendedFields();
    }

    public static final int PAGE_TYPE_FIELD_NUMBER = 14;
    /**
     * Zero means unset and is omitted; field 14 has tag 14 << 3 | 0 = 112.
     */
    private int pageType_;
    /**
     * <pre>
     * 页面类型
     * </pre>
     *
     * <code>int32 page_type = 14;</code>
     */
    public int getPageType() {
        return pageType_;
    }
    /**
     * <pre>
     * 页面类型
     * </pre>
     *
     * <code>int32 page_type = 14;</code>
     */
    private void setPageType(int value) {


        pageType_ = value;
    }
    /**
     * <pre>
     * 页面类型
     * </pre>
     *
     * <code>int32 page_type = 14;</code>
     */
    private void clearPageType() {

        pageType_ = 0;
    }

    public static final int SN_GEN_TIME_FIELD_NUMBER = 15;
    /**
     * Omitted from output when 0; field 15 has tag 15 << 3 | 0 = 120.
     */
    private long snGenTime_;
    /**
     * <pre>
     * 当前事件生成sn时间
     * </pre>
     *
     * <code>int64 sn_gen_time = 15;</code>
     */
    public long getSnGenTime() {
        return snGenTime_;
    }
    /**
     * <pre>
     * 当前事件生成sn时间
     * </pre>
     *
     * <code>int64 sn_gen_time = 15;</code>
     */
    private void setSnGenTime(long value) {


        snGenTime_ = value;
    }
    /**
     * <pre>
     * 当前事件生成sn时间
     * </pre>
     *
     * <code>int64 sn_gen_time = 15;</code>
     */
    private void clearSnGenTime() {

        snGenTime_ = 0L;
    }

    public static final int UPLOAD_TIME_FIELD_NUMBER = 16;
    /**
     * Omitted when 0; field 16 has tag 16 << 3 | 0 = 128, which as a varint needs two bytes, so
     * this field costs one more tag byte than fields 1 to 15.
     */
    private long uploadTime_;
    /**
     * <pre>
     * 上报时间
     * </pre>
     *
     * <code>int64 upload_time = 16;</code>
     */
    public long getUploadTime() {
        return uploadTime_;
    }
    /**
     * <pre>
     * 上报时间
     * </pre>
     *
     * <code>int64 upload_time = 16;</code>
     */
    private void setUploadTime(long value) {


        uploadTime_ = value;
    }
    /**
     * <pre>
     * 上报时间
     * </pre>
     *
     * <code>int64 upload_time = 16;</code>
     */
    private void clearUploadTime() {

        uploadTime_ = 0L;
    }

    public static final int APP_PLAYER_INFO_FIELD_NUMBER = 17;
    /**
     * Absent when null; field 17 has tag 17 << 3 | 2 = 138, also a two-byte varint tag.
     */
    private InfocProto$AppPlayerInfo appPlayerInfo_;
    /**
     * <pre>
     * 播放器信息
     * </pre>
     *
     * <code>AppPlayerInfo app_player_info = 17;</code>
     */
    public boolean hasAppPlayerInfo() {
        return appPlayerInfo_ != null;
    }
    /**
     * <pre>
     * 播放器信息
     * </pre>
     *
     * <code>AppPlayerInfo app_player_info = 17;</code>
     */
    public InfocProto$AppPlayerInfo getAppPlayerInfo() {
        return appPlayerInfo_ == null ? InfocProto$AppPlayerInfo.getDefaultInstance() : appPlayerInfo_;
    }
    /**
     * <pre>
     * 播放器信息
     * </pre>
     *
     * <code>AppPlayerInfo app_player_info = 17;</code>
     */
    private void setAppPlayerInfo(InfocProto$AppPlayerInfo value) {
        value.getClass();
        appPlayerInfo_ = value;

    }
    /**
     * <pre>
     * 播放器信息
     * </pre>
     *
     * <code>AppPlayerInfo app_player_info = 17;</code>
     */
    private void setAppPlayerInfo(
            InfocProto$AppPlayerInfo.AppPlayerInfoBuilder builderForValue) {
        appPlayerInfo_ = builderForValue.build();

    }
    /**
     * <pre>
     * 播放器信息
     * </pre>
     *
     * <code>AppPlayerInfo app_player_info = 17;</code>
     */
    private void mergeAppPlayerInfo(InfocProto$AppPlayerInfo value) {
        // Existing non-default player info is merged with the argument; an absent or default value
        // is replaced.
        if (appPlayerInfo_ != null &&
                appPlayerInfo_ != InfocProto$AppPlayerInfo.getDefaultInstance()) {
            appPlayerInfo_ =
                    InfocProto$AppPlayerInfo.newBuilder(appPlayerInfo_).mergeFrom(value).buildPartial();
        } else {
            appPlayerInfo_ = value;
        }

    }
    /**
     * <pre>
     * 播放器信息
     * </pre>
     *
     * <code>AppPlayerInfo app_player_info = 17;</code>
     */
    private void clearAppPlayerInfo() {
        appPlayerInfo_ = null;

    }

    /**
     * Writes fields in ascending number order and skips each one at its default: empty strings,
     * zero numbers and null messages produce no bytes, so a freshly built instance with nothing
     * set serializes to zero bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (!eventId_.isEmpty()) {
            output.writeString(1, getEventId());
        }
        if (appInfo_ != null) {
            output.writeMessage(2, getAppInfo());
        }
        if (runtimeInfo_ != null) {
            output.writeMessage(3, getRuntimeInfo());
        }
        if (!mid_.isEmpty()) {
            output.writeString(4, getMid());
        }
        if (ctime_ != 0L) {
            output.writeInt64(5, ctime_);
        }
        if (!logId_.isEmpty()) {
            output.writeString(6, getLogId());
        }
        if (retrySendCount_ != 0) {
            output.writeInt32(7, retrySendCount_);
        }
        if (sn_ != 0L) {
            output.writeInt64(8, sn_);
        }
        // The category is compared with LogType.OTHER's number, not with the literal 0, to decide
        // whether field 9 is written.
        if (eventCategory_ != LogType.OTHER.getNumber()) {
            output.writeEnum(9, eventCategory_);
        }
        if (appPageViewInfo_ != null) {
            output.writeMessage(10, getAppPageViewInfo());
        }
        if (appClickInfo_ != null) {
            output.writeMessage(11, getAppClickInfo());
        }
        if (appExposureInfo_ != null) {
            output.writeMessage(12, getAppExposureInfo());
        }
        // One length-delimited entry per map pair, in the map's iteration order; the pair ("k",
        // "v") becomes tag 106, length 6, then key bytes 10, 1, 'k' and value bytes 18, 1, 'v',
        // eight bytes in all.
        for (java.util.Map.Entry<String, String> entry
                : internalGetExtendedFields().entrySet()) {
            ExtendedFieldsEntryHolder.defaultExtendedFieldsEntry.serializeTo(
                    output, 13, entry.getKey(), entry.getValue());
        }
        if (pageType_ != 0) {
            output.writeInt32(14, pageType_);
        }
        if (snGenTime_ != 0L) {
            output.writeInt64(15, snGenTime_);
        }
        if (uploadTime_ != 0L) {
            output.writeInt64(16, uploadTime_);
        }
        if (appPlayerInfo_ != null) {
            output.writeMessage(17, getAppPlayerInfo());
        }
    }

    /**
     * Must count exactly the bytes writeTo emits, using the same default checks per field, since
     * the stream writers and length prefixes of enclosing messages rely on this number.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize is -1 until the first call; the cached value stays valid because
        // setters run only on builder-owned instances after copyOnWrite.
        if (size != -1) return size;

        size = 0;
        if (!eventId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getEventId());
        }
        if (appInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getAppInfo());
        }
        if (runtimeInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getRuntimeInfo());
        }
        if (!mid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getMid());
        }
        // Size counts the one-byte tag plus the varint: ctime_ = 1 costs 2 bytes, while any
        // negative value costs 11.
        if (ctime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, ctime_);
        }
        if (!logId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getLogId());
        }
        if (retrySendCount_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, retrySendCount_);
        }
        if (sn_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(8, sn_);
        }
        // Mirrors writeTo's test so the size covers field 9 exactly when writeTo emits it.
        if (eventCategory_ != LogType.OTHER.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(9, eventCategory_);
        }
        if (appPageViewInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(10, getAppPageViewInfo());
        }
        if (appClickInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(11, getAppClickInfo());
        }
        if (appExposureInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(12, getAppExposureInfo());
        }
        // Each entry adds its tag, its length prefix and the encoded key and value; the ("k", "v")
        // pair adds 8.
        for (java.util.Map.Entry<String, String> entry
                : internalGetExtendedFields().entrySet()) {
            size += ExtendedFieldsEntryHolder.defaultExtendedFieldsEntry.computeMessageSize(
                    13, entry.getKey(), entry.getValue());
        }
        if (pageType_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(14, pageType_);
        }
        if (snGenTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(15, snGenTime_);
        }
        // Field 16's tag takes two bytes, so upload_time = 1 adds 3 bytes, not 2.
        if (uploadTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(16, uploadTime_);
        }
        if (appPlayerInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(17, getAppPlayerInfo());
        }
        // Cached so later calls, including those made while writing enclosing messages, return at
        // once.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype; the library builds a fresh
     * instance through dynamicMethod and throws InvalidProtocolBufferException on malformed input.
     */
    public static InfocProto$AppEvent parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is forwarded to nested readMessage calls during the merge; this message handles
     * no extensions itself.
     */
    public static InfocProto$AppEvent parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InfocProto$AppEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static InfocProto$AppEvent parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
     * share a stream.
     */
    public static InfocProto$AppEvent parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InfocProto$AppEvent parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so messages written one after another with a length
     * prefix can be read back one by one; returns null if the stream is already at its end.
     */
    public static InfocProto$AppEvent parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InfocProto$AppEvent parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Consumes tags from the CodedInputStream until tag 0 or an end-group tag.
     */
    public static InfocProto$AppEvent parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InfocProto$AppEvent parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder dispatches NEW_BUILDER, so the builder starts from the empty default instance.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(InfocProto$AppEvent prototype) {
        // Merging into a fresh builder copies every non-default field of prototype, while the
        // prototype itself stays unchanged.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every writer calls copyOnWrite, delegates to the message's private setter and returns this
     * for chaining; there is one writer per field, numbers 1 to 17.
     */
    public  static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    InfocProto$AppEvent, Builder> implements
            MessageLiteOrBuilder {
        // Construct using InfocProto$AppEvent.newBuilder()
        private Builder() {
            // Starts from the shared default instance; copyOnWrite gives the builder its own
            // instance before the first write, so the frozen default is never changed.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 事件 id
         * </pre>
         *
         * <code>string event_id = 1;</code>
         */
        public Builder setEventId(
                String value) {
            // copyOnWrite must come first: without it the write would land on an instance that may
            // already have been built and handed out, or on DEFAULT_INSTANCE.
            copyOnWrite();
            instance.setEventId(value);
            return this;
        }
        /**
         * <pre>
         * app 基础信息
         * </pre>
         *
         * <code>AppInfo app_info = 2;</code>
         */
        public Builder setAppInfo2(InfoRawProto$AppExposureInfo value) {
            copyOnWrite();
            // Null is rejected by the message's setter with NullPointerException.
            instance.setAppInfo(value);
            return this;
        }

        /**
         * <pre>
         * app 运行时信息
         * </pre>
         *
         * <code>AppRuntimeInfo runtime_info = 3;</code>
         */
        public Builder setRuntimeInfo2(
                InfocProto$AppRuntimeInfo value) {
            copyOnWrite();
            instance.setRuntimeInfo(value);
            return this;
        }
        /**
         * <pre>
         * mid
         * </pre>
         *
         * <code>string mid = 4;</code>
         */
        public Builder setMid3(
                String value) {
            copyOnWrite();
            instance.setMid(value);
            return this;
        }
        /**
         * <pre>
         * 事件产生的时间
         * </pre>
         *
         * <code>int64 ctime = 5;</code>
         */
        public Builder setCtime2(long value) {
            copyOnWrite();
            instance.setCtime(value);
            return this;
        }
        /**
         * <pre>
         * 日志 ID
         * </pre>
         *
         * <code>string log_id = 6;</code>
         */
        public Builder setLogId2(
                String value) {
            copyOnWrite();
            instance.setLogId(value);
            return this;
        }
        /**
         * <pre>
         * 重试次数
         * </pre>
         *
         * <code>int32 retry_send_count = 7;</code>
         */
        public Builder setRetrySendCount2(int value) {
            copyOnWrite();
            instance.setRetrySendCount(value);
            return this;
        }
        /**
         * <pre>
         * 事件计数的序列
         * </pre>
         *
         * <code>int64 sn = 8;</code>
         */
        public Builder setSn2(long value) {
            copyOnWrite();
            instance.setSn(value);
            return this;
        }
        /**
         * <pre>
         * 事件类别
         * </pre>
         *
         * <code>LogType event_category = 9;</code>
         */
        public Builder setEventCategoryValue2(int value) {
            copyOnWrite();
            // Takes the raw number without validation, so a value with no LogType constant is
            // stored and later reads as UNRECOGNIZED.
            instance.setEventCategoryValue(value);
            return this;
        }

        /**
         * <pre>
         * 页面访问事件的信息
         * </pre>
         *
         * <code>AppPageViewInfo app_page_view_info = 10;</code>
         */
        public Builder setAppPageViewInfo2(
                InfocProto$AppPageViewInfo value) {
            copyOnWrite();
            instance.setAppPageViewInfo(value);
            return this;
        }
        /**
         * <pre>
         * 点击事件详细信息
         * </pre>
         *
         * <code>AppClickInfo app_click_info = 11;</code>
         */
        public Builder setAppClickInfo2(InfocProto$AppClickInfo value) {
            copyOnWrite();
            instance.setAppClickInfo(value);
            return this;
        }
        /**
         * <pre>
         * 曝光事件详细信息
         * </pre>
         *
         * <code>AppExposureInfo app_exposure_info = 12;</code>
         */
        public Builder setAppExposureInfo2(
                InfoRawProto$AppExposureInfo value) {
            copyOnWrite();
            instance.setAppExposureInfo(value);
            return this;
        }

        public Builder putAllExtendedFields(
                Map<String, String> values) {
            copyOnWrite();
            // Adds all pairs to the builder's own copy of the map; keys already present take the
            // new value and other entries are kept.
            instance.getMutableExtendedFieldsMap().putAll(values);
            return this;
        }
        /**
         * <pre>
         * 页面类型
         * </pre>
         *
         * <code>int32 page_type = 14;</code>
         */
        public Builder setPageType2(int value) {
            copyOnWrite();
            // Passes the int straight through; 0 leaves field 14 out of the output.
            instance.setPageType(value);
            return this;
        }
        /**
         * <pre>
         * 当前事件生成sn时间
         * </pre>
         *
         * <code>int64 sn_gen_time = 15;</code>
         */
        public Builder setSnGenTime2(long value) {
            copyOnWrite();
            instance.setSnGenTime(value);
            return this;
        }
        /**
         * <pre>
         * 上报时间
         * </pre>
         *
         * <code>int64 upload_time = 16;</code>
         */
        public Builder setUploadTime2(long value) {
            copyOnWrite();
            instance.setUploadTime(value);
            return this;
        }
        /**
         * <pre>
         * 播放器信息
         * </pre>
         *
         * <code>AppPlayerInfo app_player_info = 17;</code>
         */
        public Builder setAppPlayerInfo2(
                InfocProto$AppPlayerInfo value) {
            copyOnWrite();
            instance.setAppPlayerInfo(value);
            // Null throws NullPointerException inside the message setter before anything changes.
            return this;
        }

    }
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single hook the protobuf-lite runtime calls for creation, freezing, merging, parsing and
        // parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Blank instance that the library fills when parsing or when a builder copies on
                // write.
                return new InfocProto$AppEvent();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the map so any later write first takes a mutable copy; the static
                // initializer runs this on DEFAULT_INSTANCE.
                extendedFields_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor receives, per field, this message's value, the other's value and
                // whether each is non-default, and returns the value to keep; message and map
                // fields are passed whole.
                Visitor visitor = (Visitor) arg0;
                InfocProto$AppEvent other = (InfocProto$AppEvent) arg1;
                eventId_ = visitor.visitString(
                        !eventId_.isEmpty(), eventId_,
                        !other.eventId_.isEmpty(), other.eventId_);
                appInfo_ = (InfoRawProto$AppExposureInfo) visitor.visitMessage(appInfo_, other.appInfo_);
                runtimeInfo_ = (InfocProto$AppRuntimeInfo) visitor.visitMessage(runtimeInfo_, other.runtimeInfo_);
                mid_ = visitor.visitString(
                        !mid_.isEmpty(), mid_,
                        !other.mid_.isEmpty(), other.mid_);
                ctime_ = visitor.visitLong(
                        ctime_ != 0L, ctime_,
                        other.ctime_ != 0L, other.ctime_);
                logId_ = visitor.visitString(
                        !logId_.isEmpty(), logId_,
                        !other.logId_.isEmpty(), other.logId_);
                retrySendCount_ = visitor.visitInt(
                        retrySendCount_ != 0, retrySendCount_,
                        other.retrySendCount_ != 0, other.retrySendCount_);
                sn_ = visitor.visitLong(
                        sn_ != 0L, sn_,
                        other.sn_ != 0L, other.sn_);
                eventCategory_ = visitor.visitInt(
                        eventCategory_ != 0, eventCategory_,
                        other.eventCategory_ != 0, other.eventCategory_);
                appPageViewInfo_ = (InfocProto$AppPageViewInfo) visitor.visitMessage(appPageViewInfo_, other.appPageViewInfo_);
                appClickInfo_ = (InfocProto$AppClickInfo) visitor.visitMessage(appClickInfo_, other.appClickInfo_);
                appExposureInfo_ = (InfoRawProto$AppExposureInfo) visitor.visitMessage(appExposureInfo_, other.appExposureInfo_);
                extendedFields_ = visitor.visitMap(
                        extendedFields_, other.internalGetExtendedFields());
                pageType_ = visitor.visitInt(
                        pageType_ != 0, pageType_,
                        other.pageType_ != 0, other.pageType_);
                snGenTime_ = visitor.visitLong(
                        snGenTime_ != 0L, snGenTime_,
                        other.snGenTime_ != 0L, other.snGenTime_);
                uploadTime_ = visitor.visitLong(
                        uploadTime_ != 0L, uploadTime_,
                        other.uploadTime_ != 0L, other.uploadTime_);
                appPlayerInfo_ = (InfocProto$AppPlayerInfo) visitor.visitMessage(appPlayerInfo_, other.appPlayerInfo_);
                // Only the merge visitor carries the other message's bits over.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) { bitField0_ |= other.bitField0_; }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped, so fields added by newer writers do
                                // not fail parsing; skipField returns false on an end-group tag,
                                // which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1, wire type 2; readStringRequireUtf8 throws on
                            // invalid UTF-8.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                eventId_ = s;
                                break;
                            }
                            // Tag 18 is field 2. If the field appears again, the earlier value is
                            // kept in subBuilder and the new one merged over it, so two partial
                            // occurrences combine rather than the second replacing the first.
                            case 18: {
                                InfoRawProto$AppExposureInfo.Builder subBuilder = null;
                                if (appInfo_ != null) {
                                    subBuilder = appInfo_.toBuilder();
                                }
                                appInfo_ = input.readMessage(InfoRawProto$AppExposureInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(appInfo_);
                                    appInfo_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 26 is field 3; repeat occurrences merge the same way.
                            case 26: {
                                InfocProto$AppRuntimeInfo.AppRuntimeInfoBuilder subBuilder = null;
                                if (runtimeInfo_ != null) {
                                    subBuilder = runtimeInfo_.toBuilder();
                                }
                                runtimeInfo_ = input.readMessage(InfocProto$AppRuntimeInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(runtimeInfo_);
                                    runtimeInfo_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                mid_ = s;
                                break;
                            }
                            // Tag 40 is field 5, varint wire type 0.
                            case 40: {

                                ctime_ = input.readInt64();
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                logId_ = s;
                                break;
                            }
                            case 56: {

                                retrySendCount_ = input.readInt32();
                                break;
                            }
                            case 64: {

                                sn_ = input.readInt64();
                                break;
                            }
                            // Tag 72 is field 9; the number is stored without checking it against
                            // LogType.
                            case 72: {
                                int rawValue = input.readEnum();

                                eventCategory_ = rawValue;
                                break;
                            }
                            // Tag 82 is field 10; a second occurrence merges into the first.
                            case 82: {
                                InfocProto$AppPageViewInfo.AppPageViewInfoBuilder subBuilder = null;
                                if (appPageViewInfo_ != null) {
                                    subBuilder = appPageViewInfo_.toBuilder();
                                }
                                appPageViewInfo_ = input.readMessage(InfocProto$AppPageViewInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(appPageViewInfo_);
                                    appPageViewInfo_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 90: {
                                InfocProto$AppClickInfo.AppClickInfoBuilder subBuilder = null;
                                if (appClickInfo_ != null) {
                                    subBuilder = appClickInfo_.toBuilder();
                                }
                                appClickInfo_ = input.readMessage(InfocProto$AppClickInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(appClickInfo_);
                                    appClickInfo_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 98: {
                                InfoRawProto$AppExposureInfo.Builder subBuilder = null;
                                if (appExposureInfo_ != null) {
                                    subBuilder = appExposureInfo_.toBuilder();
                                }
                                appExposureInfo_ = input.readMessage(InfoRawProto$AppExposureInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(appExposureInfo_);
                                    appExposureInfo_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 106 is field 13; the map is unfrozen if needed and each entry
                            // parsed into it, so a key seen twice keeps the later value.
                            case 106: {
                                if (!extendedFields_.isMutable()) {
                                    extendedFields_ =
                                            extendedFields_.mutableCopy();
                                }
                                ExtendedFieldsEntryHolder.defaultExtendedFieldsEntry.parseInto(
                                        extendedFields_, input, extensionRegistry);
                                break;
                            }
                            case 112: {

                                pageType_ = input.readInt32();
                                break;
                            }
                            case 120: {

                                snGenTime_ = input.readInt64();
                                break;
                            }
                            // Tag 128 is field 16, read from the two-byte tag 0x80 0x01.
                            case 128: {

                                uploadTime_ = input.readInt64();
                                break;
                            }
                            // Tag 138 is field 17; repeat occurrences merge with the earlier
                            // value.
                            case 138: {
                                InfocProto$AppPlayerInfo.AppPlayerInfoBuilder subBuilder = null;
                                if (appPlayerInfo_ != null) {
                                    subBuilder = appPlayerInfo_.toBuilder();
                                }
                                appPlayerInfo_ = input.readMessage(InfocProto$AppPlayerInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(appPlayerInfo_);
                                    appPlayerInfo_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partly filled instance is attached to the exception so fields read
                    // before the error remain inspectable.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors are wrapped in InvalidProtocolBufferException with the same
                    // message, then in RuntimeException.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Reached when MERGE_FROM_STREAM finishes normally, since that case has no return and
            // falls through here.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER lets later callers skip the lock,
                // and the inner check makes concurrent first calls create only one parser.
                if (PARSER == null) {
                    synchronized (InfocProto$AppEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<InfocProto$AppEvent>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value without a case above ends here.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable empty message, used as the parse prototype, the builder starting point and
     * the fallback for clear methods.
     */
    private static final InfocProto$AppEvent DEFAULT_INSTANCE;
    static {
        InfocProto$AppEvent defaultInstance = new InfocProto$AppEvent();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing after assignment makes the shared instance's map read-only before any caller
        // can reach it.
        defaultInstance.makeImmutable();
    }

    public static InfocProto$AppEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily under the class lock in GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<InfocProto$AppEvent> PARSER;

    public static com.google.protobuf.Parser<InfocProto$AppEvent> parser() {
        // getParserForType dispatches GET_PARSER, creating the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
