/*
 * Holds one card record with sixteen fields and converts it to and from the protobuf binary wire
 * format through the lite runtime. The sixteen fields are three nested records, ten text fields
 * and three int32 values. The record's own setters, clearers and mergers are private; they are
 * reached only through Builder, and every Builder mutator calls copyOnWrite before touching its
 * working instance. writeTo and getSerializedSize apply the same tests, skipping empty text, zero
 * ints and null records, so those defaults never reach the wire. Parsing enters through the static
 * parseFrom methods and ends in dynamicMethod's MERGE_FROM_STREAM branch, which dispatches on each
 * tag to fill the fields; DEFAULT_INSTANCE, built once in the static block, is the empty value,
 * the starting point of every builder and the source of the shared parser.
 */
package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.ThreePicV2}
 */
public  final class ThreePicV2 extends
        com.google.protobuf.GeneratedMessageLite<
                ThreePicV2, ThreePicV2.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.card.v1.ThreePicV2)
        ThreePicV2OrBuilder {
    /**
     * Every text field starts as "" rather than null, so the isEmpty tests in writeTo,
     * getSerializedSize and the VISIT branch never need a null check. The int fields keep Java's
     * 0, and the three record fields stay null, which is how an unset record is represented.
     */
    private ThreePicV2() {
        leftCover_ = "";
        rightCover1_ = "";
        rightCover2_ = "";
        coverLeftText1_ = "";
        coverLeftText2_ = "";
        coverRightText_ = "";
        coverRightBackgroundColor_ = "";
        badge_ = "";
        rcmdReason_ = "";
        desc_ = "";
    }
    /**
     * With the length-delimited wire type 2, field 1 gives the tag (1 << 3) | 2 = 10 that
     * MERGE_FROM_STREAM matches.
     */
    public static final int BASE_FIELD_NUMBER = 1;
    /**
     * Null means never set. This differs from holding Base's default instance, which hasBase
     * reports as present and writeTo still writes as tag 10 followed by a zero length, two bytes
     * in all.
     */
    private Base base_;
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Base getBase() {
        // Never returns null. An unset field reads as Base's shared default instance, so this
        // getter alone cannot tell unset from empty; hasBase can.
        return base_ == null ? Base.getDefaultInstance() : base_;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public boolean hasBase() {
        // Only the three record fields have a has-method. The text and int fields carry no
        // presence and read as "" or 0 when unset.
        return base_ != null;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    private void setBase(com.fenrafen.bilibili.app.card.v1.Base value) {
        // Null is refused here; clearBase is the way to make the field unset.
        if (value == null) {
            throw new NullPointerException();
        }
        base_ = value;

    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    private void setBase(
            com.fenrafen.bilibili.app.card.v1.Base.Builder builderForValue) {
        // The builder is built at the moment of this call, so base_ holds the record as it stood
        // then.
        base_ = builderForValue.build();

    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeBase(com.fenrafen.bilibili.app.card.v1.Base value) {
        // The default instance is compared by identity, which is why the warning is suppressed.
        // When nothing or only the shared empty record is held, value replaces it outright.
        // Otherwise value's set fields are merged onto a copy of the current record, so a held
        // record with two fields set and an incoming one setting a third ends with all three. On
        // the replace path value is not checked, so a null there leaves the field unset.
        if (base_ != null &&
                base_ != com.fenrafen.bilibili.app.card.v1.Base.getDefaultInstance()) {
            // buildPartial produces the merged record without running an initialization check.
            base_ =
                    com.fenrafen.bilibili.app.card.v1.Base.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }

    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    private void clearBase() {  base_ = null;

    }

    /**
     * Field 2 as length-delimited text gives tag (2 << 3) | 2 = 18.
     */
    public static final int LEFT_COVER_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor starts it at "", and every setter refuses null.
     */
    private String leftCover_;
    /**
     * <pre>
     * 左侧图片
     * </pre>
     *
     * <code>string left_cover = 2;</code>
     */
    public String getLeftCover() {
        return leftCover_;
    }
    /**
     * <pre>
     * 左侧图片
     * </pre>
     *
     * <code>string left_cover = 2;</code>
     */
    public com.google.protobuf.ByteString
    getLeftCoverBytes() {
        // The UTF-8 bytes are encoded afresh from the stored String on each call, so every call
        // builds a new ByteString. The String form is the only one kept.
        return com.google.protobuf.ByteString.copyFromUtf8(leftCover_);
    }
    /**
     * <pre>
     * 左侧图片
     * </pre>
     *
     * <code>string left_cover = 2;</code>
     */
    private void setLeftCover(
            String value) {
        // proto3 text has no null state, so null is refused. An empty string is accepted and acts
        // like clearing, because writeTo skips empty text.
        if (value == null) {
            throw new NullPointerException();
        }

        leftCover_ = value;
    }
    /**
     * <pre>
     * 左侧图片
     * </pre>
     *
     * <code>string left_cover = 2;</code>
     */
    private void clearLeftCover() {

        // The default instance holds "" here, as set by its constructor, so a cleared field is
        // skipped on output exactly like one that was never set.
        leftCover_ = getDefaultInstance().getLeftCover();
    }
    /**
     * <pre>
     * 左侧图片
     * </pre>
     *
     * <code>string left_cover = 2;</code>
     */
    private void setLeftCoverBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The bytes must be valid UTF-8. Invalid input throws before leftCover_ is assigned, so a
        // failed call keeps the old value.
        checkByteStringIsUtf8(value);
        leftCover_ = value.toStringUtf8();

    }

    /**
     * Field 3 gives tag (3 << 3) | 2 = 26.
     */
    public static final int RIGHT_COVER_1_FIELD_NUMBER = 3;
    private String rightCover1_;
    /**
     * <pre>
     * 右侧图片1
     * </pre>
     *
     * <code>string right_cover_1 = 3;</code>
     */
    public String getRightCover1() {
        return rightCover1_;
    }
    /**
     * <pre>
     * 右侧图片1
     * </pre>
     *
     * <code>string right_cover_1 = 3;</code>
     */
    public com.google.protobuf.ByteString
    getRightCover1Bytes() {
        // The bytes are encoded from the stored String on each call, as for the other text fields.
        return com.google.protobuf.ByteString.copyFromUtf8(rightCover1_);
    }
    /**
     * <pre>
     * 右侧图片1
     * </pre>
     *
     * <code>string right_cover_1 = 3;</code>
     */
    private void setRightCover1(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        rightCover1_ = value;
    }
    /**
     * <pre>
     * 右侧图片1
     * </pre>
     *
     * <code>string right_cover_1 = 3;</code>
     */
    private void clearRightCover1() {

        rightCover1_ = getDefaultInstance().getRightCover1();
    }
    /**
     * <pre>
     * 右侧图片1
     * </pre>
     *
     * <code>string right_cover_1 = 3;</code>
     */
    private void setRightCover1Bytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        rightCover1_ = value.toStringUtf8();

    }

    /**
     * Field 4 gives tag (4 << 3) | 2 = 34.
     */
    public static final int RIGHT_COVER_2_FIELD_NUMBER = 4;
    private String rightCover2_;
    /**
     * <pre>
     * 右侧图片2
     * </pre>
     *
     * <code>string right_cover_2 = 4;</code>
     */
    public String getRightCover2() {
        return rightCover2_;
    }
    /**
     * <pre>
     * 右侧图片2
     * </pre>
     *
     * <code>string right_cover_2 = 4;</code>
     */
    public com.google.protobuf.ByteString
    getRightCover2Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rightCover2_);
    }
    /**
     * <pre>
     * 右侧图片2
     * </pre>
     *
     * <code>string right_cover_2 = 4;</code>
     */
    private void setRightCover2(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        rightCover2_ = value;
    }
    /**
     * <pre>
     * 右侧图片2
     * </pre>
     *
     * <code>string right_cover_2 = 4;</code>
     */
    private void clearRightCover2() {

        rightCover2_ = getDefaultInstance().getRightCover2();
    }
    /**
     * <pre>
     * 右侧图片2
     * </pre>
     *
     * <code>string right_cover_2 = 4;</code>
     */
    private void setRightCover2Bytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        // The String is decoded only after the UTF-8 check has passed, so the field never holds a
        // replacement-character version of bad input.
        rightCover2_ = value.toStringUtf8();

    }

    /**
     * Field 5 gives tag (5 << 3) | 2 = 42.
     */
    public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 5;
    private String coverLeftText1_;
    /**
     * <pre>
     * 左上角文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    public String getCoverLeftText1() {
        return coverLeftText1_;
    }
    /**
     * <pre>
     * 左上角文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    public com.google.protobuf.ByteString
    getCoverLeftText1Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText1_);
    }
    /**
     * <pre>
     * 左上角文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    private void setCoverLeftText1(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        coverLeftText1_ = value;
    }
    /**
     * <pre>
     * 左上角文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    private void clearCoverLeftText1() {

        coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
    }
    /**
     * <pre>
     * 左上角文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    private void setCoverLeftText1Bytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        coverLeftText1_ = value.toStringUtf8();

    }

    /**
     * An int32 uses the varint wire type 0, so field 6 gives tag (6 << 3) | 0 = 48.
     */
    public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 6;
    /**
     * Zero doubles as unset: writeTo skips it, and a zero read back cannot be told apart from an
     * absent field.
     */
    private int coverLeftIcon1_;
    /**
     * <pre>
     * 左上角图标
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 6;</code>
     */
    public int getCoverLeftIcon1() {
        return coverLeftIcon1_;
    }
    /**
     * <pre>
     * 左上角图标
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 6;</code>
     */
    private void setCoverLeftIcon1(int value) {

        // Any int is accepted, including negatives. writeInt32 sign-extends a negative value to
        // ten varint bytes, so -1 costs 11 bytes with its tag, against 2 bytes for the value 1.
        coverLeftIcon1_ = value;
    }
    /**
     * <pre>
     * 左上角图标
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 6;</code>
     */
    private void clearCoverLeftIcon1() {

        // Resetting to 0 drops the field from writeTo and getSerializedSize.
        coverLeftIcon1_ = 0;
    }

    /**
     * Field 7 gives tag (7 << 3) | 2 = 58.
     */
    public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 7;
    private String coverLeftText2_;
    /**
     * <pre>
     * 左下角文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    public String getCoverLeftText2() {
        return coverLeftText2_;
    }
    /**
     * <pre>
     * 左下角文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    public com.google.protobuf.ByteString
    getCoverLeftText2Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText2_);
    }
    /**
     * <pre>
     * 左下角文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    private void setCoverLeftText2(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        coverLeftText2_ = value;
    }
    /**
     * <pre>
     * 左下角文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    private void clearCoverLeftText2() {

        coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
    }
    /**
     * <pre>
     * 左下角文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    private void setCoverLeftText2Bytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        coverLeftText2_ = value.toStringUtf8();

    }

    /**
     * Field 8 is a varint, giving tag (8 << 3) | 0 = 64.
     */
    public static final int COVER_LEFT_ICON_2_FIELD_NUMBER = 8;
    private int coverLeftIcon2_;
    /**
     * <pre>
     * 左下角图标
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 8;</code>
     */
    public int getCoverLeftIcon2() {
        return coverLeftIcon2_;
    }
    /**
     * <pre>
     * 左下角图标
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 8;</code>
     */
    private void setCoverLeftIcon2(int value) {

        coverLeftIcon2_ = value;
    }
    /**
     * <pre>
     * 左下角图标
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 8;</code>
     */
    private void clearCoverLeftIcon2() {

        // As with field 6, zero is both the cleared value and the value that is never written.
        coverLeftIcon2_ = 0;
    }

    /**
     * Field 9 gives tag (9 << 3) | 2 = 74.
     */
    public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 9;
    private String coverRightText_;
    /**
     * <pre>
     * 右上角文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    public String getCoverRightText() {
        return coverRightText_;
    }
    /**
     * <pre>
     * 右上角文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    public com.google.protobuf.ByteString
    getCoverRightTextBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(coverRightText_);
    }
    /**
     * <pre>
     * 右上角文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    private void setCoverRightText(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        coverRightText_ = value;
    }
    /**
     * <pre>
     * 右上角文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    private void clearCoverRightText() {

        coverRightText_ = getDefaultInstance().getCoverRightText();
    }
    /**
     * <pre>
     * 右上角文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    private void setCoverRightTextBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        coverRightText_ = value.toStringUtf8();

    }

    /**
     * Field 10 is a varint, giving tag (10 << 3) | 0 = 80.
     */
    public static final int COVER_RIGHT_ICON_FIELD_NUMBER = 10;
    private int coverRightIcon_;
    /**
     * <pre>
     * 右上角图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 10;</code>
     */
    public int getCoverRightIcon() {
        return coverRightIcon_;
    }
    /**
     * <pre>
     * 右上角图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 10;</code>
     */
    private void setCoverRightIcon(int value) {

        coverRightIcon_ = value;
    }
    /**
     * <pre>
     * 右上角图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 10;</code>
     */
    private void clearCoverRightIcon() {

        coverRightIcon_ = 0;
    }

    /**
     * Field 11 gives tag (11 << 3) | 2 = 90. The value is kept as plain text, and no format check
     * is made on it anywhere in this record.
     */
    public static final int COVER_RIGHT_BACKGROUND_COLOR_FIELD_NUMBER = 11;
    private String coverRightBackgroundColor_;
    /**
     * <pre>
     * 右上角背景色值
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    public String getCoverRightBackgroundColor() {
        return coverRightBackgroundColor_;
    }
    /**
     * <pre>
     * 右上角背景色值
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    public com.google.protobuf.ByteString
    getCoverRightBackgroundColorBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(coverRightBackgroundColor_);
    }
    /**
     * <pre>
     * 右上角背景色值
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    private void setCoverRightBackgroundColor(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        coverRightBackgroundColor_ = value;
    }
    /**
     * <pre>
     * 右上角背景色值
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    private void clearCoverRightBackgroundColor() {

        coverRightBackgroundColor_ = getDefaultInstance().getCoverRightBackgroundColor();
    }
    /**
     * <pre>
     * 右上角背景色值
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    private void setCoverRightBackgroundColorBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        coverRightBackgroundColor_ = value.toStringUtf8();

    }

    /**
     * Field 12 gives tag (12 << 3) | 2 = 98.
     */
    public static final int BADGE_FIELD_NUMBER = 12;
    private String badge_;
    /**
     * <pre>
     * 角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    public String getBadge() {
        return badge_;
    }
    /**
     * <pre>
     * 角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    public com.google.protobuf.ByteString
    getBadgeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(badge_);
    }
    /**
     * <pre>
     * 角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    private void setBadge(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        badge_ = value;
    }
    /**
     * <pre>
     * 角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    private void clearBadge() {

        badge_ = getDefaultInstance().getBadge();
    }
    /**
     * <pre>
     * 角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    private void setBadgeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        badge_ = value.toStringUtf8();

    }

    /**
     * Field 13 gives tag (13 << 3) | 2 = 106.
     */
    public static final int RCMD_REASON_FIELD_NUMBER = 13;
    private String rcmdReason_;
    /**
     * <pre>
     * 推荐理由
     * </pre>
     *
     * <code>string rcmd_reason = 13;</code>
     */
    public String getRcmdReason() {
        return rcmdReason_;
    }
    /**
     * <pre>
     * 推荐理由
     * </pre>
     *
     * <code>string rcmd_reason = 13;</code>
     */
    public com.google.protobuf.ByteString
    getRcmdReasonBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rcmdReason_);
    }
    /**
     * <pre>
     * 推荐理由
     * </pre>
     *
     * <code>string rcmd_reason = 13;</code>
     */
    private void setRcmdReason(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        rcmdReason_ = value;
    }
    /**
     * <pre>
     * 推荐理由
     * </pre>
     *
     * <code>string rcmd_reason = 13;</code>
     */
    private void clearRcmdReason() {

        rcmdReason_ = getDefaultInstance().getRcmdReason();
    }
    /**
     * <pre>
     * 推荐理由
     * </pre>
     *
     * <code>string rcmd_reason = 13;</code>
     */
    private void setRcmdReasonBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        rcmdReason_ = value.toStringUtf8();

    }

    /**
     * Field 14 gives tag (14 << 3) | 2 = 114.
     */
    public static final int DESC_FIELD_NUMBER = 14;
    private String desc_;
    /**
     * <pre>
     * UP主文案
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    public String getDesc() {
        return desc_;
    }
    /**
     * <pre>
     * UP主文案
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    public com.google.protobuf.ByteString
    getDescBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(desc_);
    }
    /**
     * <pre>
     * UP主文案
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    private void setDesc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        desc_ = value;
    }
    /**
     * <pre>
     * UP主文案
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    private void clearDesc() {

        desc_ = getDefaultInstance().getDesc();
    }
    /**
     * <pre>
     * UP主文案
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    private void setDescBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        desc_ = value.toStringUtf8();

    }

    /**
     * Field 15 gives tag (15 << 3) | 2 = 122, the largest tag in this record that still fits in a
     * single varint byte.
     */
    public static final int AVATAR_FIELD_NUMBER = 15;
    /**
     * Null means unset, as with base_. hasAvatar reports it, and getAvatar substitutes Avatar's
     * default instance.
     */
    private Avatar avatar_;
    /**
     * <pre>
     * UP主信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    public Avatar getAvatar() {
        return avatar_ == null ? Avatar.getDefaultInstance() : avatar_;
    }
    /**
     * <pre>
     * UP主信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    public boolean hasAvatar() {
        return avatar_ != null;
    }
    /**
     * <pre>
     * UP主信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    private void setAvatar(com.fenrafen.bilibili.app.card.v1.Avatar value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The reference is stored as given.
        avatar_ = value;

    }
    /**
     * <pre>
     * UP主信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    private void setAvatar(
            com.fenrafen.bilibili.app.card.v1.Avatar.Builder builderForValue) {
        avatar_ = builderForValue.build();

    }
    /**
     * <pre>
     * UP主信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeAvatar(com.fenrafen.bilibili.app.card.v1.Avatar value) {
        // Same rule as mergeBase. A null or shared-default avatar_ is replaced by value outright;
        // otherwise value's set fields are merged onto a copy of the current record.
        if (avatar_ != null &&
                avatar_ != com.fenrafen.bilibili.app.card.v1.Avatar.getDefaultInstance()) {
            avatar_ =
                    com.fenrafen.bilibili.app.card.v1.Avatar.newBuilder(avatar_).mergeFrom(value).buildPartial();
        } else {
            avatar_ = value;
        }

    }
    /**
     * <pre>
     * UP主信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    private void clearAvatar() {  avatar_ = null;

    }

    /**
     * Field 16 gives tag (16 << 3) | 2 = 130. That needs two varint bytes, 0x82 0x01, so this
     * field carries one more byte of tag overhead than fields 1 to 15.
     */
    public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 16;
    /**
     * Null means unset. Unlike the text field rcmdReason_, this record has presence, through
     * hasRcmdReasonStyle.
     */
    private ReasonStyle rcmdReasonStyle_;
    /**
     * <pre>
     * 推荐理由样式
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
     */
    public ReasonStyle getRcmdReasonStyle() {
        return rcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : rcmdReasonStyle_;
    }
    /**
     * <pre>
     * 推荐理由样式
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
     */
    public boolean hasRcmdReasonStyle() {
        return rcmdReasonStyle_ != null;
    }
    /**
     * <pre>
     * 推荐理由样式
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
     */
    private void setRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
        if (value == null) {
            throw new NullPointerException();
        }
        rcmdReasonStyle_ = value;

    }
    /**
     * <pre>
     * 推荐理由样式
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
     */
    private void setRcmdReasonStyle(
            com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder builderForValue) {
        rcmdReasonStyle_ = builderForValue.build();

    }
    /**
     * <pre>
     * 推荐理由样式
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
        // Same identity test and merge-or-replace choice as mergeBase and mergeAvatar.
        if (rcmdReasonStyle_ != null &&
                rcmdReasonStyle_ != com.fenrafen.bilibili.app.card.v1.ReasonStyle.getDefaultInstance()) {
            rcmdReasonStyle_ =
                    com.fenrafen.bilibili.app.card.v1.ReasonStyle.newBuilder(rcmdReasonStyle_).mergeFrom(value).buildPartial();
        } else {
            rcmdReasonStyle_ = value;
        }

    }
    /**
     * <pre>
     * 推荐理由样式
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
     */
    private void clearRcmdReasonStyle() {  rcmdReasonStyle_ = null;

    }

    /**
     * Writes the present fields in ascending field-number order. It uses the same tests as
     * getSerializedSize, so the size reported there matches the bytes written here; empty text,
     * zero ints and null records are left out.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (base_ != null) {
            // base_ is non-null here, so getBase returns base_ itself. Even Base's default
            // instance is written, as tag 10 and a zero length.
            output.writeMessage(1, getBase());
        }
        // Text is tested with isEmpty, which relies on the constructor and setters never leaving
        // null in these fields.
        if (!leftCover_.isEmpty()) {
            output.writeString(2, getLeftCover());
        }
        if (!rightCover1_.isEmpty()) {
            output.writeString(3, getRightCover1());
        }
        if (!rightCover2_.isEmpty()) {
            output.writeString(4, getRightCover2());
        }
        if (!coverLeftText1_.isEmpty()) {
            output.writeString(5, getCoverLeftText1());
        }
        if (coverLeftIcon1_ != 0) {
            // Negative values pass the != 0 test and are written in full ten-byte form.
            output.writeInt32(6, coverLeftIcon1_);
        }
        if (!coverLeftText2_.isEmpty()) {
            output.writeString(7, getCoverLeftText2());
        }
        if (coverLeftIcon2_ != 0) {
            output.writeInt32(8, coverLeftIcon2_);
        }
        if (!coverRightText_.isEmpty()) {
            output.writeString(9, getCoverRightText());
        }
        if (coverRightIcon_ != 0) {
            output.writeInt32(10, coverRightIcon_);
        }
        if (!coverRightBackgroundColor_.isEmpty()) {
            output.writeString(11, getCoverRightBackgroundColor());
        }
        if (!badge_.isEmpty()) {
            output.writeString(12, getBadge());
        }
        if (!rcmdReason_.isEmpty()) {
            output.writeString(13, getRcmdReason());
        }
        if (!desc_.isEmpty()) {
            output.writeString(14, getDesc());
        }
        if (avatar_ != null) {
            output.writeMessage(15, getAvatar());
        }
        if (rcmdReasonStyle_ != null) {
            // The tag for field 16 takes two bytes, followed by the nested record's length and
            // contents.
            output.writeMessage(16, getRcmdReasonStyle());
        }
    }

    /**
     * Computes the encoded length of the present fields once and caches it, applying the same skip
     * tests as writeTo field by field.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize is -1 until the first call fills it. The cached sum is then
        // reused, which relies on the fields not changing after the size has been taken.
        if (size != -1) return size;

        size = 0;
        // Worked example: with only leftCover_ = "abc" and coverLeftIcon1_ = 5 set, field 2 costs
        // 1 tag byte + 1 length byte + 3 bytes = 5, and field 6 costs 1 tag byte + 1 varint byte =
        // 2, for a total of 7.
        if (base_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getBase());
        }
        if (!leftCover_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getLeftCover());
        }
        if (!rightCover1_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getRightCover1());
        }
        if (!rightCover2_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getRightCover2());
        }
        if (!coverLeftText1_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getCoverLeftText1());
        }
        if (coverLeftIcon1_ != 0) {
            // computeInt32Size counts ten bytes for any negative value, matching the sign
            // extension writeInt32 performs.
            size += CodedOutputStream.computeInt32Size(6, coverLeftIcon1_);
        }
        if (!coverLeftText2_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getCoverLeftText2());
        }
        if (coverLeftIcon2_ != 0) {
            size += CodedOutputStream.computeInt32Size(8, coverLeftIcon2_);
        }
        if (!coverRightText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getCoverRightText());
        }
        if (coverRightIcon_ != 0) {
            size += CodedOutputStream.computeInt32Size(10, coverRightIcon_);
        }
        if (!coverRightBackgroundColor_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getCoverRightBackgroundColor());
        }
        if (!badge_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getBadge());
        }
        if (!rcmdReason_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getRcmdReason());
        }
        if (!desc_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, getDesc());
        }
        if (avatar_ != null) {
            size += CodedOutputStream.computeMessageSize(15, getAvatar());
        }
        if (rcmdReasonStyle_ != null) {
            // computeMessageSize counts the two-byte tag 130, the length prefix and the nested
            // record's own size.
            size += CodedOutputStream.computeMessageSize(16, getRcmdReasonStyle());
        }
        // Stored so later calls, including writeMessage from an enclosing record, skip
        // recomputing.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE and the input to the library, which creates
     * a fresh instance and fills it through dynamicMethod's MERGE_FROM_STREAM branch. Malformed
     * input surfaces as InvalidProtocolBufferException.
     */
    public static ThreePicV2 parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed down to nested readMessage calls. This record itself declares no
     * extensions.
     */
    public static ThreePicV2 parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * The array is parsed as exactly one record from start to end.
     */
    public static ThreePicV2 parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ThreePicV2 parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one record; IOExceptions from the stream propagate to the
     * caller.
     */
    public static ThreePicV2 parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ThreePicV2 parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length before the record and reads only that many bytes, so several records
     * can be read one after another from a single stream. Returns null if the stream is already at
     * its end.
     */
    public static ThreePicV2 parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ThreePicV2 parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from the stream's current position until tag 0, which marks the end of input.
     */
    public static ThreePicV2 parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ThreePicV2 parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the empty default, so every field begins unset: text "", ints 0,
     * records null.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies prototype onto a fresh builder through mergeFrom, which runs the VISIT branch. Empty
     * text and zero ints in prototype count as absent there, so they leave the builder's defaults
     * untouched.
     */
    public static Builder newBuilder(ThreePicV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.ThreePicV2}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ThreePicV2, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.card.v1.ThreePicV2)
            ThreePicV2OrBuilder {
        // Construct using com.fenrafen.bilibili.app.card.v1.ThreePicV2.newBuilder()
        private Builder() {
            // The working instance comes from DEFAULT_INSTANCE through dynamicMethod's
            // NEW_MUTABLE_INSTANCE branch, so it begins with all fields at their defaults.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 基础信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Base getBase() {
            // Reads come straight from the working instance without copying, so they reflect every
            // set call made so far.
            return instance.getBase();
        }
        /**
         * <pre>
         * 基础信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public boolean hasBase() {
            return instance.hasBase();
        }
        /**
         * <pre>
         * 基础信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder setBase(Base value) {
            // copyOnWrite runs first. If this builder's instance was already handed out by build,
            // the change then lands on a fresh copy instead of altering the built record.
            copyOnWrite();
            // The instance setter throws NullPointerException for null. This happens after
            // copyOnWrite has already run, so a failed call can still leave a fresh copy behind.
            instance.setBase(value);
            return this;
        }
        /**
         * <pre>
         * 基础信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder setBase(
                Base.Builder builderForValue) {
            copyOnWrite();
            // The passed builder is built now; later changes to it do not reach this field.
            instance.setBase(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 基础信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder mergeBase(Base value) {
            copyOnWrite();
            // Merges onto the working copy's current base_ under the identity-based rule in the
            // record's mergeBase.
            instance.mergeBase(value);
            return this;
        }
        /**
         * <pre>
         * 基础信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder clearBase() {  copyOnWrite();
            // Sets base_ to null, so hasBase turns false and the field is no longer written.
            instance.clearBase();
            return this;
        }

        /**
         * <pre>
         * 左侧图片
         * </pre>
         *
         * <code>string left_cover = 2;</code>
         */
        public String getLeftCover() {
            return instance.getLeftCover();
        }
        /**
         * <pre>
         * 左侧图片
         * </pre>
         *
         * <code>string left_cover = 2;</code>
         */
        public com.google.protobuf.ByteString
        getLeftCoverBytes() {
            // Encodes from the instance's String on each call.
            return instance.getLeftCoverBytes();
        }
        /**
         * <pre>
         * 左侧图片
         * </pre>
         *
         * <code>string left_cover = 2;</code>
         */
        public Builder setLeftCover(
                String value) {
            copyOnWrite();
            // Empty text is accepted and is equivalent to clearing, since it is never written.
            instance.setLeftCover(value);
            return this;
        }
        /**
         * <pre>
         * 左侧图片
         * </pre>
         *
         * <code>string left_cover = 2;</code>
         */
        public Builder clearLeftCover() {
            copyOnWrite();
            // Resets to "", the default instance's value.
            instance.clearLeftCover();
            return this;
        }
        /**
         * <pre>
         * 左侧图片
         * </pre>
         *
         * <code>string left_cover = 2;</code>
         */
        public Builder setLeftCoverBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws inside the instance setter, leaving the field unchanged.
            instance.setLeftCoverBytes(value);
            return this;
        }

        /**
         * <pre>
         * 右侧图片1
         * </pre>
         *
         * <code>string right_cover_1 = 3;</code>
         */
        public String getRightCover1() {
            return instance.getRightCover1();
        }
        /**
         * <pre>
         * 右侧图片1
         * </pre>
         *
         * <code>string right_cover_1 = 3;</code>
         */
        public com.google.protobuf.ByteString
        getRightCover1Bytes() {
            return instance.getRightCover1Bytes();
        }
        /**
         * <pre>
         * 右侧图片1
         * </pre>
         *
         * <code>string right_cover_1 = 3;</code>
         */
        public Builder setRightCover1(
                String value) {
            copyOnWrite();
            // Same null refusal and empty-string rule as setLeftCover.
            instance.setRightCover1(value);
            return this;
        }
        /**
         * <pre>
         * 右侧图片1
         * </pre>
         *
         * <code>string right_cover_1 = 3;</code>
         */
        public Builder clearRightCover1() {
            copyOnWrite();
            instance.clearRightCover1();
            return this;
        }
        /**
         * <pre>
         * 右侧图片1
         * </pre>
         *
         * <code>string right_cover_1 = 3;</code>
         */
        public Builder setRightCover1Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRightCover1Bytes(value);
            return this;
        }

        /**
         * <pre>
         * 右侧图片2
         * </pre>
         *
         * <code>string right_cover_2 = 4;</code>
         */
        public String getRightCover2() {
            return instance.getRightCover2();
        }
        /**
         * <pre>
         * 右侧图片2
         * </pre>
         *
         * <code>string right_cover_2 = 4;</code>
         */
        public com.google.protobuf.ByteString
        getRightCover2Bytes() {
            return instance.getRightCover2Bytes();
        }
        /**
         * <pre>
         * 右侧图片2
         * </pre>
         *
         * <code>string right_cover_2 = 4;</code>
         */
        public Builder setRightCover2(
                String value) {
            copyOnWrite();
            // Same null refusal and empty-string rule as the other text setters.
            instance.setRightCover2(value);
            return this;
        }
        /**
         * <pre>
         * 右侧图片2
         * </pre>
         *
         * <code>string right_cover_2 = 4;</code>
         */
        public Builder clearRightCover2() {
            copyOnWrite();
            instance.clearRightCover2();
            return this;
        }
        /**
         * <pre>
         * 右侧图片2
         * </pre>
         *
         * <code>string right_cover_2 = 4;</code>
         */
        public Builder setRightCover2Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRightCover2Bytes(value);
            return this;
        }

        /**
         * <pre>
         * 左上角文案
         * </pre>
         *
         * <code>string cover_left_text_1 = 5;</code>
         */
        public String getCoverLeftText1() {
            return instance.getCoverLeftText1();
        }
        /**
         * <pre>
         * 左上角文案
         * </pre>
         *
         * <code>string cover_left_text_1 = 5;</code>
         */
        public com.google.protobuf.ByteString
        getCoverLeftText1Bytes() {
            return instance.getCoverLeftText1Bytes();
        }
        /**
         * <pre>
         * 左上角文案
         * </pre>
         *
         * <code>string cover_left_text_1 = 5;</code>
         */
        public Builder setCoverLeftText1(
                String value) {
            copyOnWrite();
            // Null throws; "" makes the field drop out of the output.
            instance.setCoverLeftText1(value);
            return this;
        }
        /**
         * <pre>
         * 左上角文案
         * </pre>
         *
         * <code>string cover_left_text_1 = 5;</code>
         */
        public Builder clearCoverLeftText1() {
            copyOnWrite();
            instance.clearCoverLeftText1();
            return this;
        }
        /**
         * <pre>
         * 左上角文案
         * </pre>
         *
         * <code>string cover_left_text_1 = 5;</code>
         */
        public Builder setCoverLeftText1Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCoverLeftText1Bytes(value);
            return this;
        }

        /**
         * <pre>
         * 左上角图标
         * </pre>
         *
         * <code>int32 cover_left_icon_1 = 6;</code>
         */
        public int getCoverLeftIcon1() {
            return instance.getCoverLeftIcon1();
        }
        /**
         * <pre>
         * 左上角图标
         * </pre>
         *
         * <code>int32 cover_left_icon_1 = 6;</code>
         */
        public Builder setCoverLeftIcon1(int value) {
            copyOnWrite();
            // Any int is accepted; passing 0 has the same effect as clearCoverLeftIcon1.
            instance.setCoverLeftIcon1(value);
            return this;
        }
        /**
         * <pre>
         * 左上角图标
         * </pre>
         *
         * <code>int32 cover_left_icon_1 = 6;</code>
         */
        public Builder clearCoverLeftIcon1() {
            copyOnWrite();
            // Zero makes the field disappear from writeTo and getSerializedSize.
            instance.clearCoverLeftIcon1();
            return this;
        }

        /**
         * <pre>
         * 左下角文案
         * </pre>
         *
         * <code>string cover_left_text_2 = 7;</code>
         */
        public String getCoverLeftText2() {
            return instance.getCoverLeftText2();
        }
        /**
         * <pre>
         * 左下角文案
         * </pre>
         *
         * <code>string cover_left_text_2 = 7;</code>
         */
        public com.google.protobuf.ByteString
        getCoverLeftText2Bytes() {
            return instance.getCoverLeftText2Bytes();
        }
        /**
         * <pre>
         * 左下角文案
         * </pre>
         *
         * <code>string cover_left_text_2 = 7;</code>
         */
        public Builder setCoverLeftText2(
                String value) {
            copyOnWrite();
            instance.setCoverLeftText2(value);
            return this;
        }
        /**
         * <pre>
         * 左下角文案
         * </pre>
         *
         * <code>string cover_left_text_2 = 7;</code>
         */
        public Builder clearCoverLeftText2() {
            copyOnWrite();
            instance.clearCoverLeftText2();
            return this;
        }
        /**
         * <pre>
         * 左下角文案
         * </pre>
         *
         * <code>string cover_left_text_2 = 7;</code>
         */
        public Builder setCoverLeftText2Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCoverLeftText2Bytes(value);
            return this;
        }

        /**
         * <pre>
         * 左下角图标
         * </pre>
         *
         * <code>int32 cover_left_icon_2 = 8;</code>
         */
        public int getCoverLeftIcon2() {
            return instance.getCoverLeftIcon2();
        }
        /**
         * <pre>
         * 左下角图标
         * </pre>
         *
         * <code>int32 cover_left_icon_2 = 8;</code>
         */
        public Builder setCoverLeftIcon2(int value) {
            copyOnWrite();
            // Zero here equals clearing, since zero is never written.
            instance.setCoverLeftIcon2(value);
            return this;
        }
        /**
         * <pre>
         * 左下角图标
         * </pre>
         *
         * <code>int32 cover_left_icon_2 = 8;</code>
         */
        public Builder clearCoverLeftIcon2() {
            copyOnWrite();
            instance.clearCoverLeftIcon2();
            return this;
        }

        /**
         * <pre>
         * 右上角文案
         * </pre>
         *
         * <code>string cover_right_text = 9;</code>
         */
        public String getCoverRightText() {
            return instance.getCoverRightText();
        }
        /**
         * <pre>
         * 右上角文案
         * </pre>
         *
         * <code>string cover_right_text = 9;</code>
         */
        public com.google.protobuf.ByteString
        getCoverRightTextBytes() {
            return instance.getCoverRightTextBytes();
        }
        /**
         * <pre>
         * 右上角文案
         * </pre>
         *
         * <code>string cover_right_text = 9;</code>
         */
        public Builder setCoverRightText(
                String value) {
            copyOnWrite();
            instance.setCoverRightText(value);
            return this;
        }
        /**
         * <pre>
         * 右上角文案
         * </pre>
         *
         * <code>string cover_right_text = 9;</code>
         */
        public Builder clearCoverRightText() {
            copyOnWrite();
            instance.clearCoverRightText();
            return this;
        }
        /**
         * <pre>
         * 右上角文案
         * </pre>
         *
         * <code>string cover_right_text = 9;</code>
         */
        public Builder setCoverRightTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCoverRightTextBytes(value);
            return this;
        }

        /**
         * <pre>
         * 右上角图标
         * </pre>
         *
         * <code>int32 cover_right_icon = 10;</code>
         */
        public int getCoverRightIcon() {
            return instance.getCoverRightIcon();
        }
        /**
         * <pre>
         * 右上角图标
         * </pre>
         *
         * <code>int32 cover_right_icon = 10;</code>
         */
        public Builder setCoverRightIcon(int value) {
            copyOnWrite();
            // Negative values are kept and cost ten varint bytes on the wire.
            instance.setCoverRightIcon(value);
            return this;
        }
        /**
         * <pre>
         * 右上角图标
         * </pre>
         *
         * <code>int32 cover_right_icon = 10;</code>
         */
        public Builder clearCoverRightIcon() {
            copyOnWrite();
            instance.clearCoverRightIcon();
            return this;
        }

        /**
         * <pre>
         * 右上角背景色值
         * </pre>
         *
         * <code>string cover_right_background_color = 11;</code>
         */
        public String getCoverRightBackgroundColor() {
            return instance.getCoverRightBackgroundColor();
        }
        /**
         * <pre>
         * 右上角背景色值
         * </pre>
         *
         * <code>string cover_right_background_color = 11;</code>
         */
        public com.google.protobuf.ByteString
        getCoverRightBackgroundColorBytes() {
            return instance.getCoverRightBackgroundColorBytes();
        }
        /**
         * <pre>
         * 右上角背景色值
         * </pre>
         *
         * <code>string cover_right_background_color = 11;</code>
         */
        public Builder setCoverRightBackgroundColor(
                String value) {
            copyOnWrite();
            // Stored as given; no format check is made on the color text.
            instance.setCoverRightBackgroundColor(value);
            return this;
        }
        /**
         * <pre>
         * 右上角背景色值
         * </pre>
         *
         * <code>string cover_right_background_color = 11;</code>
         */
        public Builder clearCoverRightBackgroundColor() {
            copyOnWrite();
            instance.clearCoverRightBackgroundColor();
            return this;
        }
        /**
         * <pre>
         * 右上角背景色值
         * </pre>
         *
         * <code>string cover_right_background_color = 11;</code>
         */
        public Builder setCoverRightBackgroundColorBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCoverRightBackgroundColorBytes(value);
            return this;
        }

        /**
         * <pre>
         * 角标
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        public String getBadge() {
            return instance.getBadge();
        }
        /**
         * <pre>
         * 角标
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        public com.google.protobuf.ByteString
        getBadgeBytes() {
            return instance.getBadgeBytes();
        }
        /**
         * <pre>
         * 角标
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        public Builder setBadge(
                String value) {
            copyOnWrite();
            // Null throws NullPointerException after copyOnWrite has run.
            instance.setBadge(value);
            return this;
        }
        /**
         * <pre>
         * 角标
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        public Builder clearBadge() {
            copyOnWrite();
            instance.clearBadge();
            return this;
        }
        /**
         * <pre>
         * 角标
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        public Builder setBadgeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBadgeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 推荐理由
         * </pre>
         *
         * <code>string rcmd_reason = 13;</code>
         */
        public String getRcmdReason() {
            return instance.getRcmdReason();
        }
        /**
         * <pre>
         * 推荐理由
         * </pre>
         *
         * <code>string rcmd_reason = 13;</code>
         */
        public com.google.protobuf.ByteString
        getRcmdReasonBytes() {
            return instance.getRcmdReasonBytes();
        }
        /**
         * <pre>
         * 推荐理由
         * </pre>
         *
         * <code>string rcmd_reason = 13;</code>
         */
        public Builder setRcmdReason(
                String value) {
            copyOnWrite();
            // Empty text is treated as absent in output and merges.
            instance.setRcmdReason(value);
            return this;
        }
        /**
         * <pre>
         * 推荐理由
         * </pre>
         *
         * <code>string rcmd_reason = 13;</code>
         */
        public Builder clearRcmdReason() {
            copyOnWrite();
            instance.clearRcmdReason();
            return this;
        }
        /**
         * <pre>
         * 推荐理由
         * </pre>
         *
         * <code>string rcmd_reason = 13;</code>
         */
        public Builder setRcmdReasonBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRcmdReasonBytes(value);
            return this;
        }

        /**
         * <pre>
         * UP主文案
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        public String getDesc() {
            return instance.getDesc();
        }
        /**
         * <pre>
         * UP主文案
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        public com.google.protobuf.ByteString
        getDescBytes() {
            return instance.getDescBytes();
        }
        /**
         * <pre>
         * UP主文案
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        public Builder setDesc(
                String value) {
            copyOnWrite();
            // Same null and empty rules as the other text setters.
            instance.setDesc(value);
            return this;
        }
        /**
         * <pre>
         * UP主文案
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        public Builder clearDesc() {
            copyOnWrite();
            instance.clearDesc();
            return this;
        }
        /**
         * <pre>
         * UP主文案
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        public Builder setDescBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDescBytes(value);
            return this;
        }

        /**
         * <pre>
         * UP主信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Avatar getAvatar() {
            return instance.getAvatar();
        }
        /**
         * <pre>
         * UP主信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public boolean hasAvatar() {
            return instance.hasAvatar();
        }
        /**
         * <pre>
         * UP主信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder setAvatar(Avatar value) {
            copyOnWrite();
            // The record is stored by reference. null throws, and clearAvatar is the way to unset
            // it.
            instance.setAvatar(value);
            return this;
        }
        /**
         * <pre>
         * UP主信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder setAvatar(
                Avatar.Builder builderForValue) {
            copyOnWrite();
            instance.setAvatar(builderForValue);
            return this;
        }
        /**
         * <pre>
         * UP主信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder mergeAvatar(Avatar value) {
            copyOnWrite();
            // A null or shared-default avatar is replaced outright; otherwise the fields are
            // combined.
            instance.mergeAvatar(value);
            return this;
        }
        /**
         * <pre>
         * UP主信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder clearAvatar() {  copyOnWrite();
            // Sets avatar_ to null, so hasAvatar turns false.
            instance.clearAvatar();
            return this;
        }

        /**
         * <pre>
         * 推荐理由样式
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
         */
        public ReasonStyle getRcmdReasonStyle() {
            return instance.getRcmdReasonStyle();
        }
        /**
         * <pre>
         * 推荐理由样式
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
         */
        public boolean hasRcmdReasonStyle() {
            return instance.hasRcmdReasonStyle();
        }
        /**
         * <pre>
         * 推荐理由样式
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
         */
        public Builder setRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            // Null throws; the record is stored as given.
            instance.setRcmdReasonStyle(value);
            return this;
        }
        /**
         * <pre>
         * 推荐理由样式
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
         */
        public Builder setRcmdReasonStyle(
                ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            instance.setRcmdReasonStyle(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 推荐理由样式
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
         */
        public Builder mergeRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            // The held style is replaced when null or the shared default, and merged field by
            // field otherwise.
            instance.mergeRcmdReasonStyle(value);
            return this;
        }
        /**
         * <pre>
         * 推荐理由样式
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 16;</code>
         */
        public Builder clearRcmdReasonStyle() {  copyOnWrite();
            // After this, hasRcmdReasonStyle is false and field 16 is not written.
            instance.clearRcmdReasonStyle();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.card.v1.ThreePicV2)
    }
    /**
     * The single entry point the lite runtime calls for instance creation, builders, merging,
     * parsing and parser lookup. The method value picks the branch, and arg0 and arg1 carry that
     * branch's inputs: a visitor and another record for VISIT, a stream and a registry for
     * MERGE_FROM_STREAM.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A new mutable record with the constructor's defaults; builders and the parser
                // write into instances made here.
                return new ThreePicV2();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no list or map fields, so there is nothing to freeze and null is
                // returned.
                return null;
            }
            case NEW_BUILDER: {
                // Each call creates a separate builder over its own working instance.
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the record being compared or merged in. Each field
                // is replaced by whatever the visitor returns for its pair.
                Visitor visitor = (Visitor) arg0;
                ThreePicV2 other = (ThreePicV2) arg1;
                // Record fields are passed as references, with null marking absence.
                base_ = visitor.visitMessage(base_, other.base_);
                // Presence is judged as in writeTo: non-empty text and non-zero ints count as set.
                // For example, leftCover_ "" against other's "x" reports this side absent and the
                // other side present.
                leftCover_ = visitor.visitString(!leftCover_.isEmpty(), leftCover_,
                        !other.leftCover_.isEmpty(), other.leftCover_);
                rightCover1_ = visitor.visitString(!rightCover1_.isEmpty(), rightCover1_,
                        !other.rightCover1_.isEmpty(), other.rightCover1_);
                rightCover2_ = visitor.visitString(!rightCover2_.isEmpty(), rightCover2_,
                        !other.rightCover2_.isEmpty(), other.rightCover2_);
                coverLeftText1_ = visitor.visitString(!coverLeftText1_.isEmpty(), coverLeftText1_,
                        !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
                // Zero is reported as absent, the same test that makes writeTo skip field 6.
                coverLeftIcon1_ = visitor.visitInt(coverLeftIcon1_ != 0, coverLeftIcon1_,
                        other.coverLeftIcon1_ != 0, other.coverLeftIcon1_);
                coverLeftText2_ = visitor.visitString(!coverLeftText2_.isEmpty(), coverLeftText2_,
                        !other.coverLeftText2_.isEmpty(), other.coverLeftText2_);
                coverLeftIcon2_ = visitor.visitInt(coverLeftIcon2_ != 0, coverLeftIcon2_,
                        other.coverLeftIcon2_ != 0, other.coverLeftIcon2_);
                coverRightText_ = visitor.visitString(!coverRightText_.isEmpty(), coverRightText_,
                        !other.coverRightText_.isEmpty(), other.coverRightText_);
                coverRightIcon_ = visitor.visitInt(coverRightIcon_ != 0, coverRightIcon_,
                        other.coverRightIcon_ != 0, other.coverRightIcon_);
                coverRightBackgroundColor_ = visitor.visitString(!coverRightBackgroundColor_.isEmpty(),
                        coverRightBackgroundColor_, !other.coverRightBackgroundColor_.isEmpty(),
                        other.coverRightBackgroundColor_);
                badge_ = visitor.visitString(!badge_.isEmpty(), badge_,
                        !other.badge_.isEmpty(), other.badge_);
                rcmdReason_ = visitor.visitString(!rcmdReason_.isEmpty(), rcmdReason_,
                        !other.rcmdReason_.isEmpty(), other.rcmdReason_);
                desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);
                // Like base_, avatar_ and rcmdReasonStyle_ are handed to visitMessage with null
                // standing for unset.
                avatar_ = visitor.visitMessage(avatar_, other.avatar_);
                rcmdReasonStyle_ = visitor.visitMessage(rcmdReasonStyle_, other.rcmdReasonStyle_);
                // The instance itself is returned after its fields are updated in place.
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 is the stream and arg1 the registry passed on to nested record parsers.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Loops until readTag yields 0 at end of input, or skipField reports an
                    // end-group tag.
                    while (!done) {
                        // Each tag packs the field number and wire type as (number << 3) | type.
                        // For example, 26 is (3 << 3) | 2, field 3 as length-delimited text.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // A tag of 0 is what readTag returns at the end of input.
                                done = true;
                                break;
                            case 10: {
                                // If base_ already holds a record, its builder is kept so the
                                // newly read record can be merged onto it. A second occurrence of
                                // field 1 in one input therefore combines both records instead of
                                // keeping only the last.
                                Base.Builder subBuilder = null;
                                if (base_ != null) {
                                    subBuilder = base_.toBuilder();
                                }
                                // readMessage reads a length prefix, then parses exactly that many
                                // bytes with Base's parser.
                                base_ = input.readMessage(Base.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(base_);
                                    base_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 18:
                                // Text fields keep the last occurrence, so a repeated tag 18
                                // overwrites the earlier value. Bytes that are not valid UTF-8
                                // throw InvalidProtocolBufferException.
                                leftCover_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                rightCover1_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                rightCover2_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                coverLeftText1_ = input.readStringRequireUtf8();
                                break;
                            case 48:
                                // readInt32 keeps only the low 32 bits of the varint. A ten-byte
                                // encoding of -1 therefore reads back as -1.
                                coverLeftIcon1_ = input.readInt32();
                                break;
                            case 58:
                                coverLeftText2_ = input.readStringRequireUtf8();
                                break;
                            case 64:
                                coverLeftIcon2_ = input.readInt32();
                                break;
                            case 74:
                                coverRightText_ = input.readStringRequireUtf8();
                                break;
                            case 80:
                                coverRightIcon_ = input.readInt32();
                                break;
                            case 90:
                                coverRightBackgroundColor_ = input.readStringRequireUtf8();
                                break;
                            case 98:
                                badge_ = input.readStringRequireUtf8();
                                break;
                            case 106:
                                rcmdReason_ = input.readStringRequireUtf8();
                                break;
                            case 114:
                                desc_ = input.readStringRequireUtf8();
                                break;
                            case 122: {
                                Avatar.Builder subBuilder = null;
                                if (avatar_ != null) {
                                    // Same merge-on-repeat as base_, for tag 122, field 15.
                                    subBuilder = avatar_.toBuilder();
                                }
                                avatar_ = input.readMessage(Avatar.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(avatar_);
                                    avatar_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 130: {
                                // Tag 130, field 16, follows the same merge-on-repeat rule as
                                // fields 1 and 15.
                                ReasonStyle.Builder subBuilder = null;
                                if (rcmdReasonStyle_ != null) {
                                    subBuilder = rcmdReasonStyle_.toBuilder();
                                }
                                rcmdReasonStyle_ = input.readMessage(ReasonStyle.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(rcmdReasonStyle_);
                                    rcmdReasonStyle_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            default:
                                // Unrecognized tags are skipped and not stored. This includes a
                                // known field number arriving with another wire type, such as 16,
                                // field 2 as a varint. skipField returns false only on an
                                // end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so the parse error is wrapped.
                    // setUnfinishedMessage attaches this partly filled instance, so a caller can
                    // see what was read before the failure.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // A plain IOException becomes an InvalidProtocolBufferException carrying only
                    // its message text, then is wrapped the same way.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a successful parse, control falls through to this case. The parsed data
                // lives in this instance, not in the returned value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation. The volatile read avoids locking once PARSER is
                // set, and the second read inside the lock keeps two threads from each creating a
                // parser.
                com.google.protobuf.Parser<ThreePicV2> parser = PARSER;
                if (parser == null) {
                    synchronized (ThreePicV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ThreePicV2>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached only by a method value that matches no case above.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.card.v1.ThreePicV2)
    private static final ThreePicV2 DEFAULT_INSTANCE;
    static {
        // Built once at class load, through the private constructor, so all fields hold their
        // defaults.
        DEFAULT_INSTANCE = new ThreePicV2();
        // Marks the shared empty record immutable before any builder or parser can use it as a
        // starting point.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same object on every call: text fields "", ints 0, record fields null.
     */
    public static ThreePicV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so a parser published by one thread is seen fully constructed by others.
     */
    private static volatile com.google.protobuf.Parser<ThreePicV2> PARSER;

    public static com.google.protobuf.Parser<ThreePicV2> parser() {
        // Goes through the GET_PARSER branch, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
