/*
 * Represents a small-cover card as an immutable protobuf-lite message with twenty fields: nine
 * strings, six int32 values and five nested messages. Reads go through getters and has-methods,
 * and callers outside the class change values only through the Builder, which takes a private copy
 * of the instance before calling its private set, merge and clear methods. writeTo and
 * getSerializedSize walk the fields in number order, skip empty strings, zero integers and null
 * messages, and the size is cached once computed. Parsing reaches dynamicMethod through the
 * library, whose stream case maps each tag back to a field.
 */
package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * <pre>
 *  小卡样式
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.SmallCoverV2}
 */
public  final class SmallCoverV2 extends
        com.google.protobuf.GeneratedMessageLite<
                SmallCoverV2, SmallCoverV2.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.card.v1.SmallCoverV2)
        SmallCoverV2OrBuilder {
    /**
     * Every string field starts as the empty string instead of null, so writeTo, getSerializedSize
     * and the VISIT case can call isEmpty without a null test. The int fields keep Java's 0 and
     * the message fields stay null, and all three of these start values read as unset on the wire.
     */
    private SmallCoverV2() {
        coverGif_ = "";
        coverLeftText1_ = "";
        coverLeftText2_ = "";
        coverRightText_ = "";
        coverRightBackgroundColor_ = "";
        subtitle_ = "";
        badge_ = "";
        rcmdReason_ = "";
        desc_ = "";
    }
    /**
     * Field numbers are what writeTo and the parse switch put on the wire. A tag is the number
     * times 8 plus the wire type, so this nested message (wire type 2) is read under tag 1 × 8 + 2
     * = 10.
     */
    public static final int BASE_FIELD_NUMBER = 1;
    /**
     * <pre>
     * 基础属性
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */

    private Base base_;
    /**
     * String fields also use wire type 2, so for field 2 the tag is 2 × 8 + 2 = 18, which is the
     * case label the stream parser matches.
     */
    public static final int COVER_GIF_FIELD_NUMBER = 2;
    /**
     * <pre>
     * 封面图标gif
     * </pre>
     *
     * <code>string cover_gif = 2;</code>
     */

    private String coverGif_;
    /**
     * <pre>
     * 封面图标gif
     * </pre>
     *
     * <code>string cover_gif = 2;</code>
     */
    public String getCoverGif() {
        // The setters, clear method and parser shown here never store null in this field, so
        // callers can use the result directly. An unset value reads as the empty string.
        return coverGif_;
    }
    /**
     * <pre>
     * 封面图标gif
     * </pre>
     *
     * <code>string cover_gif = 2;</code>
     */
    public com.google.protobuf.ByteString
    getCoverGifBytes() {
        // Encodes the String to UTF-8 on each call and returns a new ByteString every time. For
        // example, "ab" yields two bytes, while a single character such as é takes two bytes by
        // itself.
        return com.google.protobuf.ByteString.copyFromUtf8(coverGif_);
    }
    /**
     * <pre>
     * 封面图标gif
     * </pre>
     *
     * <code>string cover_gif = 2;</code>
     */
    private void setCoverGif(
            String value) {
        // Null is refused up front because later code calls isEmpty on this field. Storing null
        // would surface as a NullPointerException inside writeTo or getSerializedSize instead of
        // at the call that caused it.
        if (value == null) {
            throw new NullPointerException();
        }

        coverGif_ = value;
    }
    /**
     * <pre>
     * 封面图标gif
     * </pre>
     *
     * <code>string cover_gif = 2;</code>
     */
    private void clearCoverGif() {

        // Takes the default instance's value, which the constructor made the empty string, so
        // after clearing, writeTo leaves field 2 out.
        coverGif_ = getDefaultInstance().getCoverGif();
    }
    /**
     * <pre>
     * 封面图标gif
     * </pre>
     *
     * <code>string cover_gif = 2;</code>
     */
    private void setCoverGifBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected with an IllegalArgumentException before anything is stored, so
        // the field keeps its old value when the check fails.
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        // Only the decoded String is kept, and getCoverGifBytes encodes it again when asked.
        // Because the check above admits only valid UTF-8, the bytes returned later match the
        // bytes passed in.
        coverGif_ = value.toStringUtf8();
    }

    /**
     * An int32 uses wire type 0 (varint), so field 3 travels under tag 3 × 8 + 0 = 24.
     */
    public static final int COVER_BLUR_FIELD_NUMBER = 3;
    /**
     * <pre>
     * 封面模糊程度
     * </pre>
     *
     * <code>int32 cover_blur = 3;</code>
     */

    private int coverBlur_;
    /**
     * <pre>
     * 封面模糊程度
     * </pre>
     *
     * <code>int32 cover_blur = 3;</code>
     */
    public int getCoverBlur() {
        // An unset value and one explicitly set to 0 cannot be told apart. The class has no
        // has-method for scalar fields, and writeTo omits zero.
        return coverBlur_;
    }
    /**
     * <pre>
     * 封面模糊程度
     * </pre>
     *
     * <code>int32 cover_blur = 3;</code>
     */
    private void setCoverBlur(int value) {

        // No range check is made. A negative value is sign-extended to 64 bits for the varint, so
        // -1, for example, costs ten bytes on the wire plus the tag.
        coverBlur_ = value;
    }
    /**
     * <pre>
     * 封面模糊程度
     * </pre>
     *
     * <code>int32 cover_blur = 3;</code>
     */
    private void clearCoverBlur() {

        // Clearing leaves the same state as setting 0, because 0 is both the Java default and the
        // value writeTo skips.
        coverBlur_ = 0;
    }

    /**
     * The tag for this string field is 4 × 8 + 2 = 34.
     */
    public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 4;
    /**
     * <pre>
     * 封面左边文字1
     * </pre>
     *
     * <code>string cover_left_text_1 = 4;</code>
     */

    private String coverLeftText1_;
    /**
     * <pre>
     * 封面左边文字1
     * </pre>
     *
     * <code>string cover_left_text_1 = 4;</code>
     */
    public String getCoverLeftText1() {
        // Returns the empty string when unset, never null, matching the constructor's start value.
        return coverLeftText1_;
    }
    /**
     * <pre>
     * 封面左边文字1
     * </pre>
     *
     * <code>string cover_left_text_1 = 4;</code>
     */
    public com.google.protobuf.ByteString
    getCoverLeftText1Bytes() {
        // Each call encodes anew and returns a separate ByteString object; nothing is cached
        // between calls.
        return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText1_);
    }
    /**
     * <pre>
     * 封面左边文字1
     * </pre>
     *
     * <code>string cover_left_text_1 = 4;</code>
     */
    private void setCoverLeftText1(
            String value) {
        // Throws NullPointerException for null, which keeps the non-null rule that writeTo relies
        // on.
        if (value == null) {
            throw new NullPointerException();
        }

        coverLeftText1_ = value;
    }
    /**
     * <pre>
     * 封面左边文字1
     * </pre>
     *
     * <code>string cover_left_text_1 = 4;</code>
     */
    private void clearCoverLeftText1() {

        // Resets to the default instance's empty string, after which the field drops out of both
        // writeTo and getSerializedSize.
        coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
    }
    /**
     * <pre>
     * 封面左边文字1
     * </pre>
     *
     * <code>string cover_left_text_1 = 4;</code>
     */
    private void setCoverLeftText1Bytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // This uses the same UTF-8 validation as the other bytes setters. A bad sequence throws
        // before the assignment below, leaving the old value in place.
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        coverLeftText1_ = value.toStringUtf8();
    }

    /**
     * Field 5 is a varint int32 with tag 5 × 8 + 0 = 40.
     */
    public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 5;
    /**
     * <pre>
     * 封面左边图标1
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 5;</code>
     */

    private int coverLeftIcon1_;
    /**
     * <pre>
     * 封面左边图标1
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 5;</code>
     */
    public int getCoverLeftIcon1() {
        // Yields 0 when the value was never read from input or set through the builder.
        return coverLeftIcon1_;
    }
    /**
     * <pre>
     * 封面左边图标1
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 5;</code>
     */
    private void setCoverLeftIcon1(int value) {

        coverLeftIcon1_ = value;
    }
    /**
     * <pre>
     * 封面左边图标1
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 5;</code>
     */
    private void clearCoverLeftIcon1() {

        coverLeftIcon1_ = 0;
    }

    /**
     * The tag for field 6 is 6 × 8 + 2 = 50.
     */
    public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 6;
    /**
     * <pre>
     * 封面左边文字2
     * </pre>
     *
     * <code>string cover_left_text_2 = 6;</code>
     */

    private String coverLeftText2_;
    /**
     * <pre>
     * 封面左边文字2
     * </pre>
     *
     * <code>string cover_left_text_2 = 6;</code>
     */
    public String getCoverLeftText2() {
        return coverLeftText2_;
    }
    /**
     * <pre>
     * 封面左边文字2
     * </pre>
     *
     * <code>string cover_left_text_2 = 6;</code>
     */
    public com.google.protobuf.ByteString
    getCoverLeftText2Bytes() {
        // Encoding runs on every call, and an empty field yields an empty ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText2_);
    }
    /**
     * <pre>
     * 封面左边文字2
     * </pre>
     *
     * <code>string cover_left_text_2 = 6;</code>
     */
    private void setCoverLeftText2(
            String value) {
        // Null rejection keeps coverLeftText2_ non-null for the isEmpty checks in serialization
        // and in the VISIT case.
        if (value == null) {
            throw new NullPointerException();
        }

        coverLeftText2_ = value;
    }
    /**
     * <pre>
     * 封面左边文字2
     * </pre>
     *
     * <code>string cover_left_text_2 = 6;</code>
     */
    private void clearCoverLeftText2() {

        coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
    }
    /**
     * <pre>
     * 封面左边文字2
     * </pre>
     *
     * <code>string cover_left_text_2 = 6;</code>
     */
    private void setCoverLeftText2Bytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The ByteString must be valid UTF-8; otherwise IllegalArgumentException is thrown and
        // coverLeftText2_ is left untouched.
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        coverLeftText2_ = value.toStringUtf8();
    }

    /**
     * Field 7 is a varint with tag 7 × 8 = 56.
     */
    public static final int COVER_LEFT_ICON_2_FIELD_NUMBER = 7;
    /**
     * <pre>
     * 封面左边图标2
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 7;</code>
     */

    private int coverLeftIcon2_;
    /**
     * <pre>
     * 封面左边图标2
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 7;</code>
     */
    public int getCoverLeftIcon2() {
        return coverLeftIcon2_;
    }
    /**
     * <pre>
     * 封面左边图标2
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 7;</code>
     */
    private void setCoverLeftIcon2(int value) {

        // Stored as is. writeTo emits the value only when it is nonzero, so setting 0 has the same
        // wire effect as clearing.
        coverLeftIcon2_ = value;
    }
    /**
     * <pre>
     * 封面左边图标2
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 7;</code>
     */
    private void clearCoverLeftIcon2() {

        coverLeftIcon2_ = 0;
    }

    /**
     * Field 8 is a string with tag 8 × 8 + 2 = 66.
     */
    public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 8;
    /**
     * <pre>
     * 封面右边文字
     * </pre>
     *
     * <code>string cover_right_text = 8;</code>
     */

    private String coverRightText_;
    /**
     * <pre>
     * 封面右边文字
     * </pre>
     *
     * <code>string cover_right_text = 8;</code>
     */
    public String getCoverRightText() {
        return coverRightText_;
    }
    /**
     * <pre>
     * 封面右边文字
     * </pre>
     *
     * <code>string cover_right_text = 8;</code>
     */
    public com.google.protobuf.ByteString
    getCoverRightTextBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(coverRightText_);
    }
    /**
     * <pre>
     * 封面右边文字
     * </pre>
     *
     * <code>string cover_right_text = 8;</code>
     */
    private void setCoverRightText(
            String value) {
        // Null is refused here as in the other string setters, so the field stays safe for
        // isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        coverRightText_ = value;
    }
    /**
     * <pre>
     * 封面右边文字
     * </pre>
     *
     * <code>string cover_right_text = 8;</code>
     */
    private void clearCoverRightText() {

        // The field is empty after clearing, and an empty value is not written by writeTo.
        coverRightText_ = getDefaultInstance().getCoverRightText();
    }
    /**
     * <pre>
     * 封面右边文字
     * </pre>
     *
     * <code>string cover_right_text = 8;</code>
     */
    private void setCoverRightTextBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        coverRightText_ = value.toStringUtf8();
    }

    /**
     * Field 9 is a varint with tag 9 × 8 = 72.
     */
    public static final int COVER_RIGHT_ICON_FIELD_NUMBER = 9;
    /**
     * <pre>
     * 封面右边图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 9;</code>
     */

    private int coverRightIcon_;
    /**
     * <pre>
     * 封面右边图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 9;</code>
     */
    public int getCoverRightIcon() {
        return coverRightIcon_;
    }
    /**
     * <pre>
     * 封面右边图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 9;</code>
     */
    private void setCoverRightIcon(int value) {

        coverRightIcon_ = value;
    }
    /**
     * <pre>
     * 封面右边图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 9;</code>
     */
    private void clearCoverRightIcon() {

        // After this, getCoverRightIcon returns 0 and field 9 is omitted from output.
        coverRightIcon_ = 0;
    }

    /**
     * Field 10 is a string with tag 10 × 8 + 2 = 82.
     */
    public static final int COVER_RIGHT_BACKGROUND_COLOR_FIELD_NUMBER = 10;
    /**
     * <pre>
     * 封面右边背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 10;</code>
     */

    private String coverRightBackgroundColor_;
    /**
     * <pre>
     * 封面右边背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 10;</code>
     */
    public String getCoverRightBackgroundColor() {
        return coverRightBackgroundColor_;
    }
    /**
     * <pre>
     * 封面右边背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 10;</code>
     */
    public com.google.protobuf.ByteString
    getCoverRightBackgroundColorBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(coverRightBackgroundColor_);
    }
    /**
     * <pre>
     * 封面右边背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 10;</code>
     */
    private void setCoverRightBackgroundColor(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Any non-null text is accepted; the class does not check the content against any format.
        coverRightBackgroundColor_ = value;
    }
    /**
     * <pre>
     * 封面右边背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 10;</code>
     */
    private void clearCoverRightBackgroundColor() {

        // Returns the field to the empty string, so the colour text is no longer serialized.
        coverRightBackgroundColor_ = getDefaultInstance().getCoverRightBackgroundColor();
    }
    /**
     * <pre>
     * 封面右边背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 10;</code>
     */
    private void setCoverRightBackgroundColorBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        coverRightBackgroundColor_ = value.toStringUtf8();
    }

    /**
     * Field 11 is a string with tag 11 × 8 + 2 = 90.
     */
    public static final int SUBTITLE_FIELD_NUMBER = 11;
    /**
     * <pre>
     * 副标题
     * </pre>
     *
     * <code>string subtitle = 11;</code>
     */

    private String subtitle_;
    /**
     * <pre>
     * 副标题
     * </pre>
     *
     * <code>string subtitle = 11;</code>
     */
    public String getSubtitle() {
        return subtitle_;
    }
    /**
     * <pre>
     * 副标题
     * </pre>
     *
     * <code>string subtitle = 11;</code>
     */
    public com.google.protobuf.ByteString
    getSubtitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(subtitle_);
    }
    /**
     * <pre>
     * 副标题
     * </pre>
     *
     * <code>string subtitle = 11;</code>
     */
    private void setSubtitle(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        subtitle_ = value;
    }
    /**
     * <pre>
     * 副标题
     * </pre>
     *
     * <code>string subtitle = 11;</code>
     */
    private void clearSubtitle() {

        // Clearing empties the text; the empty text reads back as "" and is not written.
        subtitle_ = getDefaultInstance().getSubtitle();
    }
    /**
     * <pre>
     * 副标题
     * </pre>
     *
     * <code>string subtitle = 11;</code>
     */
    private void setSubtitleBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        // Decodes once at set time after the UTF-8 check above.
        subtitle_ = value.toStringUtf8();
    }

    /**
     * Field 12 is a string with tag 12 × 8 + 2 = 98.
     */
    public static final int BADGE_FIELD_NUMBER = 12;
    /**
     * <pre>
     * 副标签
     * </pre>
     *
     * <code>string badge = 12;</code>
     */

    private String badge_;
    /**
     * <pre>
     * 副标签
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    public String getBadge() {
        return badge_;
    }
    /**
     * <pre>
     * 副标签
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
     * 副标签
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    private void setBadge(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // The reference is stored directly; Java strings are immutable, so no later change can
        // reach it.
        badge_ = value;
    }
    /**
     * <pre>
     * 副标签
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    private void clearBadge() {

        badge_ = getDefaultInstance().getBadge();
    }
    /**
     * <pre>
     * 副标签
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    private void setBadgeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        badge_ = value.toStringUtf8();
    }

    /**
     * Field 13 is a string with tag 13 × 8 + 2 = 106.
     */
    public static final int RCMD_REASON_FIELD_NUMBER = 13;
    /**
     * <pre>
     * 推荐理由
     * </pre>
     *
     * <code>string rcmd_reason = 13;</code>
     */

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

        // Resets the reason text to empty; the nested rcmdReasonStyle_ fields are separate and are
        // not touched.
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
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        rcmdReason_ = value.toStringUtf8();
    }

    /**
     * Field 14 is the last string field, with tag 14 × 8 + 2 = 114.
     */
    public static final int DESC_FIELD_NUMBER = 14;
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 14;</code>
     */

    private String desc_;
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    public String getDesc() {
        return desc_;
    }
    /**
     * <pre>
     * 描述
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
     * 描述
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
     * 描述
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    private void clearDesc() {

        // Clearing here affects only desc_; every other field keeps its value.
        desc_ = getDefaultInstance().getDesc();
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 14;</code>
     */
    private void setDescBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        desc_ = value.toStringUtf8();
    }

    /**
     * Field 15 is a nested message (wire type 2) with tag 15 × 8 + 2 = 122. It is the last field
     * number whose tags fit in a single varint byte.
     */
    public static final int AVATAR_FIELD_NUMBER = 15;
    /**
     * <pre>
     * UP主头像信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */

    private Avatar avatar_;
    /**
     * <pre>
     * UP主头像信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    public Avatar getAvatar() {
        // Null means unset and yields the shared empty Avatar, so callers never receive null.
        // hasAvatar tells an absent avatar apart from an empty one.
        return avatar_ == null ? Avatar.getDefaultInstance() : avatar_;
    }
    /**
     * <pre>
     * UP主头像信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    private void setAvatar(Avatar value) {
        // Null cannot be used to unset the field here; clearAvatar is the way to do that.
        if (value == null) {
            throw new NullPointerException();
        }
        // The reference is stored as given, so the field holds the very Avatar object that was
        // passed in.
        avatar_ = value;

    }
    /**
     * <pre>
     * UP主头像信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    private void setAvatar(
            Avatar.Builder builderForValue) {
        // build() runs at this point, so later edits to the passed builder do not reach this
        // field.
        avatar_ = builderForValue.build();
    }
    /**
     * <pre>
     * UP主头像信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeAvatar(Avatar value) {
        // The reference comparison is intended. Null and the shared default both mean there is
        // nothing to merge into, so value is taken whole; any other current value is merged field
        // by field.
        if (avatar_ != null &&
                avatar_ != Avatar.getDefaultInstance()) {
            // Copies the current avatar into a builder, lays value's set fields over it and builds
            // without a required-field check. For example, if the current one sets only field A
            // and value sets only field B, the result sets both; where both set the same scalar
            // field, value's wins.
            avatar_ =
                    Avatar.newBuilder(avatar_).mergeFrom(value).buildPartial();
        } else {
            avatar_ = value;
        }

    }
    /**
     * <pre>
     * UP主头像信息
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
     */
    private void clearAvatar() {  avatar_ = null;

    }

    /**
     * Field 16 is a varint whose tag, 16 × 8 = 128, no longer fits in seven bits, so it is encoded
     * as the two bytes 0x80 0x01.
     */
    public static final int OFFICIAL_ICON_FIELD_NUMBER = 16;
    /**
     * <pre>
     * 官方认证icon
     * </pre>
     *
     * <code>int32 official_icon = 16;</code>
     */

    private int officialIcon_;
    /**
     * <pre>
     * 官方认证icon
     * </pre>
     *
     * <code>int32 official_icon = 16;</code>
     */
    public int getOfficialIcon() {
        return officialIcon_;
    }
    /**
     * <pre>
     * 官方认证icon
     * </pre>
     *
     * <code>int32 official_icon = 16;</code>
     */
    private void setOfficialIcon(int value) {

        // Stores the raw int; any value other than 0 is serialized.
        officialIcon_ = value;
    }
    /**
     * <pre>
     * 官方认证icon
     * </pre>
     *
     * <code>int32 official_icon = 16;</code>
     */
    private void clearOfficialIcon() {

        officialIcon_ = 0;
    }

    /**
     * Field 17 uses tag 17 × 8 = 136, which also takes two bytes on the wire.
     */
    public static final int CAN_PLAY_FIELD_NUMBER = 17;
    /**
     * <pre>
     * 是否可以播放
     * </pre>
     *
     * <code>int32 can_play = 17;</code>
     */

    private int canPlay_;
    /**
     * <pre>
     * 是否可以播放
     * </pre>
     *
     * <code>int32 can_play = 17;</code>
     */
    public int getCanPlay() {
        // This is an int32, not a boolean. Any value set is kept as is, and only 0 is left off the
        // wire.
        return canPlay_;
    }
    /**
     * <pre>
     * 是否可以播放
     * </pre>
     *
     * <code>int32 can_play = 17;</code>
     */
    private void setCanPlay(int value) {

        canPlay_ = value;
    }
    /**
     * <pre>
     * 是否可以播放
     * </pre>
     *
     * <code>int32 can_play = 17;</code>
     */
    private void clearCanPlay() {

        // Resets to 0, which reads the same as never having been set.
        canPlay_ = 0;
    }

    /**
     * Field 18 is a nested ReasonStyle with tag 18 × 8 + 2 = 146.
     */
    public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 18;
    /**
     * <pre>
     * 推荐理由标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
     */

    private ReasonStyle rcmdReasonStyle_;
    /**
     * <pre>
     * 推荐理由标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
     */
    public ReasonStyle getRcmdReasonStyle() {
        // When unset, this reads as the ReasonStyle default instance, never null.
        return rcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : rcmdReasonStyle_;
    }
    /**
     * <pre>
     * 推荐理由标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
     */
    private void setRcmdReasonStyle(ReasonStyle value) {
        // Rejects null; clearRcmdReasonStyle is the way to unset the field.
        if (value == null) {
            throw new NullPointerException();
        }
        rcmdReasonStyle_ = value;

    }
    /**
     * <pre>
     * 推荐理由标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
     */
    private void setRcmdReasonStyle(
            ReasonStyle.Builder builderForValue) {
        // The builder's state is captured by build() at this moment.
        rcmdReasonStyle_ = builderForValue.build();
    }
    /**
     * <pre>
     * 推荐理由标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeRcmdReasonStyle(ReasonStyle value) {
        // Follows the same rule as mergeAvatar: an unset current value, or one identical to the
        // default, is replaced outright.
        if (rcmdReasonStyle_ != null &&
                rcmdReasonStyle_ != ReasonStyle.getDefaultInstance()) {
            // Merges value's set fields over a copy of the current style. The object previously in
            // the field is not modified; a new one takes its place.
            rcmdReasonStyle_ =
                    ReasonStyle.newBuilder(rcmdReasonStyle_).mergeFrom(value).buildPartial();
        } else {
            rcmdReasonStyle_ = value;
        }

    }
    /**
     * <pre>
     * 推荐理由标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
     */
    private void clearRcmdReasonStyle() {  rcmdReasonStyle_ = null;

    }

    /**
     * Field 19 is a second, separate ReasonStyle with tag 19 × 8 + 2 = 154. It is read, merged and
     * written independently of field 18.
     */
    public static final int RCMD_REASON_STYLE_V2_FIELD_NUMBER = 19;
    /**
     * <pre>
     * 推荐理由2.0标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
     */

    private ReasonStyle rcmdReasonStyleV2_;
    /**
     * <pre>
     * 推荐理由2.0标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
     */
    public ReasonStyle getRcmdReasonStyleV2() {
        // This falls back to the default instance independently of field 18; one being set says
        // nothing about the other.
        return rcmdReasonStyleV2_ == null ? ReasonStyle.getDefaultInstance() : rcmdReasonStyleV2_;
    }
    /**
     * <pre>
     * 推荐理由2.0标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
     */
    private void setRcmdReasonStyleV2(ReasonStyle value) {
        if (value == null) {
            throw new NullPointerException();
        }
        rcmdReasonStyleV2_ = value;

    }
    /**
     * <pre>
     * 推荐理由2.0标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
     */
    private void setRcmdReasonStyleV2(
            ReasonStyle.Builder builderForValue) {
        // Stores a message built from the builder now; reusing the builder afterwards has no
        // effect here.
        rcmdReasonStyleV2_ = builderForValue.build();
    }
    /**
     * <pre>
     * 推荐理由2.0标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeRcmdReasonStyleV2(ReasonStyle value) {
        // Replacement applies when the field is null or the shared default; otherwise the two
        // styles are merged.
        if (rcmdReasonStyleV2_ != null &&
                rcmdReasonStyleV2_ != ReasonStyle.getDefaultInstance()) {
            rcmdReasonStyleV2_ =
                    ReasonStyle.newBuilder(rcmdReasonStyleV2_).mergeFrom(value).buildPartial();
        } else {
            rcmdReasonStyleV2_ = value;
        }

    }
    /**
     * <pre>
     * 推荐理由2.0标签
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
     */
    private void clearRcmdReasonStyleV2() {  rcmdReasonStyleV2_ = null;

    }

    /**
     * Field 20 is a nested LikeButton with tag 20 × 8 + 2 = 162, the highest field number in this
     * message.
     */
    public static final int LIKE_BUTTON_FIELD_NUMBER = 20;
    /**
     * <pre>
     * 赞数提示
     * </pre>
     *
     * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
     */

    private LikeButton likeButton_;
    /**
     * <pre>
     * 赞数提示
     * </pre>
     *
     * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
     */
    public LikeButton getLikeButton() {
        // Returns the default LikeButton when unset, so its getters can be called without a null
        // check.
        return likeButton_ == null ? LikeButton.getDefaultInstance() : likeButton_;
    }
    /**
     * <pre>
     * 赞数提示
     * </pre>
     *
     * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
     */
    private void setLikeButton(LikeButton value) {
        // Null is rejected; unsetting is done with clearLikeButton.
        if (value == null) {
            throw new NullPointerException();
        }
        likeButton_ = value;

    }
    /**
     * <pre>
     * 赞数提示
     * </pre>
     *
     * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
     */
    private void setLikeButton(
            LikeButton.Builder builderForValue) {
        likeButton_ = builderForValue.build();
    }
    /**
     * <pre>
     * 赞数提示
     * </pre>
     *
     * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeLikeButton(LikeButton value) {
        // An unset or default-identical current value is replaced by value; any other value is
        // merged with it.
        if (likeButton_ != null &&
                likeButton_ != LikeButton.getDefaultInstance()) {
            // A scalar field set in both messages takes value's setting, while fields set only in
            // the current one survive.
            likeButton_ =
                    LikeButton.newBuilder(likeButton_).mergeFrom(value).buildPartial();
        } else {
            likeButton_ = value;
        }

    }
    /**
     * <pre>
     * 赞数提示
     * </pre>
     *
     * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
     */
    private void clearLikeButton() {  likeButton_ = null;

    }

    /**
     * @see #hasBase()
     * @return Whether the base field is set.
     */
    @Override
    public boolean hasBase() {
        // Only null counts as absent. A Base set to its own default still reports true and is
        // still written, as tag 10 followed by length 0.
        return base_ != null;
    }
    /**
     * <pre>
     * 基础属性
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    @Override
    public Base getBase() {
        // Falls back to the shared default Base when unset, so a chained read such as getBase()
        // followed by a getter needs no null check.
        return base_ == null ? Base.getDefaultInstance() : base_;
    }
    /**
     * <pre>
     * 基础属性
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    private void setBase(Base value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The given object is kept by reference.
        base_ = value;

    }
    /**
     * <pre>
     * 基础属性
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    private void setBase(
            Base.Builder builderForValue) {
        // The builder is built here, and the result replaces any earlier base_ without merging.
        base_ = builderForValue.build();
    }
    /**
     * <pre>
     * 基础属性
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeBase(Base value) {
        // Replacement happens when no real Base is present. The reference check against the
        // default is deliberate, which is why the warning is suppressed.
        if (base_ != null &&
                base_ != Base.getDefaultInstance()) {
            // buildPartial skips the required-field check, so the merged result is kept as is.
            base_ =
                    Base.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }

    }
    /**
     * <pre>
     * 基础属性
     * </pre>
     *
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    private void clearBase() {  base_ = null;

    }

    /**
     * @see #hasAvatar()
     * @return Whether the avatar field is set.
     */
    @Override
    public boolean hasAvatar() {
        // True after any setAvatar, mergeAvatar or parsed field 15, even when the stored Avatar is
        // empty.
        return avatar_ != null;
    }

    /**
     * @see #hasRcmdReasonStyle()
     * @return Whether the rcmdReasonStyle field is set.
     */
    @Override
    public boolean hasRcmdReasonStyle() {
        // Tracks field 18 only; field 19 has its own test.
        return rcmdReasonStyle_ != null;
    }

    /**
     * @see #hasRcmdReasonStyleV2()
     * @return Whether the rcmdReasonStyleV2 field is set.
     */
    @Override
    public boolean hasRcmdReasonStyleV2() {
        // Presence of the second style is independent of the first.
        return rcmdReasonStyleV2_ != null;
    }

    /**
     * @see #hasLikeButton()
     * @return Whether the likeButton field is set.
     */
    @Override
    public boolean hasLikeButton() {
        // Returns false only when likeButton_ is null, which is the start value and the state
        // after clearLikeButton.
        return likeButton_ != null;
    }

    /**
     * Writes each present field in ascending field-number order, using the same presence tests as
     * getSerializedSize. A parent writing this message as a nested field prefixes it with
     * getSerializedSize, so the two methods must agree. Example: with only coverBlur_ = 5 set, the
     * output is the two bytes 0x18 0x05.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Null is the only absent state for messages, so a set but empty Base is still written.
        if (base_ != null) {
            output.writeMessage(1, getBase());
        }
        // Empty strings are skipped, following proto3's rule that default values are not sent.
        if (!coverGif_.isEmpty()) {
            output.writeString(2, getCoverGif());
        }
        // Zero is skipped, and any other value, negatives included, is written as a varint.
        if (coverBlur_ != 0) {
            output.writeInt32(3, coverBlur_);
        }
        if (!coverLeftText1_.isEmpty()) {
            output.writeString(4, getCoverLeftText1());
        }
        if (coverLeftIcon1_ != 0) {
            output.writeInt32(5, coverLeftIcon1_);
        }
        if (!coverLeftText2_.isEmpty()) {
            output.writeString(6, getCoverLeftText2());
        }
        if (coverLeftIcon2_ != 0) {
            output.writeInt32(7, coverLeftIcon2_);
        }
        if (!coverRightText_.isEmpty()) {
            output.writeString(8, getCoverRightText());
        }
        if (coverRightIcon_ != 0) {
            output.writeInt32(9, coverRightIcon_);
        }
        if (!coverRightBackgroundColor_.isEmpty()) {
            output.writeString(10, getCoverRightBackgroundColor());
        }
        if (!subtitle_.isEmpty()) {
            output.writeString(11, getSubtitle());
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
        // From field 16 on, the tag itself takes two bytes.
        if (officialIcon_ != 0) {
            output.writeInt32(16, officialIcon_);
        }
        if (canPlay_ != 0) {
            output.writeInt32(17, canPlay_);
        }
        if (rcmdReasonStyle_ != null) {
            output.writeMessage(18, getRcmdReasonStyle());
        }
        if (rcmdReasonStyleV2_ != null) {
            output.writeMessage(19, getRcmdReasonStyleV2());
        }
        if (likeButton_ != null) {
            output.writeMessage(20, getLikeButton());
        }
    }

    /**
     * memoizedSerializedSize comes from the library base class, where -1 means the size has not
     * been computed yet.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Returns the cached size, so the count reflects the fields as they were at the first
        // call. Builders copy before they change anything, so a message already built does not
        // change afterwards.
        if (size != -1) return size;

        size = 0;
        if (base_ != null) {
            // A nested message costs its tag, plus a length varint, plus its body. An empty Base
            // therefore costs 2 bytes: tag 10 and length 0.
            size += CodedOutputStream
                    .computeMessageSize(1, getBase());
        }
        if (!coverGif_.isEmpty()) {
            // A string costs its tag, plus a length varint, plus its UTF-8 bytes. For example,
            // "abc" in field 2 gives 1 + 1 + 3 = 5.
            size += CodedOutputStream
                    .computeStringSize(2, getCoverGif());
        }
        if (coverBlur_ != 0) {
            // An int32 costs its tag plus its varint. For example, 5 gives 1 + 1 = 2, 300 gives 1
            // + 2 = 3, and -1 gives 1 + 10 = 11.
            size += CodedOutputStream
                    .computeInt32Size(3, coverBlur_);
        }
        if (!coverLeftText1_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getCoverLeftText1());
        }
        if (coverLeftIcon1_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, coverLeftIcon1_);
        }
        if (!coverLeftText2_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getCoverLeftText2());
        }
        if (coverLeftIcon2_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, coverLeftIcon2_);
        }
        if (!coverRightText_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getCoverRightText());
        }
        if (coverRightIcon_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(9, coverRightIcon_);
        }
        if (!coverRightBackgroundColor_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(10, getCoverRightBackgroundColor());
        }
        if (!subtitle_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(11, getSubtitle());
        }
        if (!badge_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(12, getBadge());
        }
        if (!rcmdReason_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(13, getRcmdReason());
        }
        if (!desc_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(14, getDesc());
        }
        if (avatar_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(15, getAvatar());
        }
        if (officialIcon_ != 0) {
            // Tags take two bytes from here on, so officialIcon_ = 1 costs 2 + 1 = 3.
            size += CodedOutputStream
                    .computeInt32Size(16, officialIcon_);
        }
        if (canPlay_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(17, canPlay_);
        }
        if (rcmdReasonStyle_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(18, getRcmdReasonStyle());
        }
        if (rcmdReasonStyleV2_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(19, getRcmdReasonStyleV2());
        }
        if (likeButton_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(20, getLikeButton());
        }
        // Caches the total, so later calls from writeTo paths and parent messages skip the
        // recount.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library, which creates a new mutable
     * instance through dynamicMethod and fills it from the input. Malformed input raises
     * InvalidProtocolBufferException.
     */
    public static SmallCoverV2 parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The extension registry is passed down to nested message reads; this class itself extends the
     * plain message base, not an extendable one.
     */
    public static SmallCoverV2 parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * The byte array must hold exactly one message, with no length prefix.
     */
    public static SmallCoverV2 parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SmallCoverV2 parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message, so nothing else can follow it in the same
     * stream.
     */
    public static SmallCoverV2 parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SmallCoverV2 parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix and reads only that many bytes, so several messages can be
     * read one after another from the same stream. At a clean end of stream, the library returns
     * null instead of a message.
     */
    @SuppressWarnings("ReferenceEquality")
    public static SmallCoverV2 parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Same as the overload above, with the registry passed on to nested reads.
     */
    @SuppressWarnings("ReferenceEquality")
    public static SmallCoverV2 parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from a CodedInputStream the caller already controls, up to its end or current limit.
     */
    public static SmallCoverV2 parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SmallCoverV2 parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance. The builder copies it on the first change, so the
     * default itself is not altered.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SmallCoverV2 prototype) {
        // Copies every set field of prototype into the new builder through the VISIT case with a
        // merging visitor. Because the builder starts empty, nested messages are taken over whole.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *  小卡样式
     * </pre>
     *
     * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.SmallCoverV2}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    SmallCoverV2, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.card.v1.SmallCoverV2)
            SmallCoverV2OrBuilder {
        // Construct using com.fenrafen.bilibili.app.card.v1.SmallCoverV2.newBuilder()
        private Builder() {
            // The builder starts out pointing at the shared default, and the library's copyOnWrite
            // swaps in a fresh mutable instance before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 基础属性
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        @Override
        public boolean hasBase() {
            // Reads go straight to the current instance, without copying.
            return instance.hasBase();
        }
        /**
         * <pre>
         * 基础属性
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        @Override
        public Base getBase() {
            return instance.getBase();
        }
        /**
         * <pre>
         * 基础属性
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder setBase(Base value) {
            // This must run before the setter. It gives the builder its own instance if the
            // current one was already handed out by build() or is the shared default, so earlier
            // results stay unchanged.
            copyOnWrite();
            // A null argument throws from the instance setter after the copy above; the values
            // already held are left as they were.
            instance.setBase(value);
            // Returning this lets calls be chained, for example
            // newBuilder().setBase(b).setCoverBlur(2).build().
            return this;
            }
        /**
         * <pre>
         * 基础属性
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder setBase(
                Base.Builder builderForValue) {
            copyOnWrite();
            // Builds the passed builder right away, so changes made to it afterwards are not seen.
            instance.setBase(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 基础属性
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder mergeBase(Base value) {
            copyOnWrite();
            // Merges into the builder's current Base following the instance's mergeBase rules.
            instance.mergeBase(value);
            return this;
          }
        /**
         * <pre>
         * 基础属性
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Base base = 1;</code>
         */
        public Builder clearBase() {
            copyOnWrite();
            // Sets base_ to null, so hasBase turns false and field 1 is no longer written.
            instance.clearBase();
            return this;
        }

        /**
         * <pre>
         * 封面图标gif
         * </pre>
         *
         * <code>string cover_gif = 2;</code>
         */
        @Override
        public String getCoverGif() {
            // Returns the text on the builder's current instance, "" when unset.
            return instance.getCoverGif();
        }
        /**
         * <pre>
         * 封面图标gif
         * </pre>
         *
         * <code>string cover_gif = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getCoverGifBytes() {
            // Encodes anew on every call through the instance getter.
            return instance.getCoverGifBytes();
        }
        /**
         * <pre>
         * 封面图标gif
         * </pre>
         *
         * <code>string cover_gif = 2;</code>
         */
        public Builder setCoverGif(
                String value) {
            copyOnWrite();
            // Null throws NullPointerException from the instance setter.
            instance.setCoverGif(value);
            return this;
        }
        /**
         * <pre>
         * 封面图标gif
         * </pre>
         *
         * <code>string cover_gif = 2;</code>
         */
        public Builder clearCoverGif() {
            copyOnWrite();
            // Puts the field back to the empty string, so it is left out when written.
            instance.clearCoverGif();
            return this;
        }
        /**
         * <pre>
         * 封面图标gif
         * </pre>
         *
         * <code>string cover_gif = 2;</code>
         */
        public Builder setCoverGifBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 in value throws IllegalArgumentException. The text is decoded once and
            // stored as a String.
            instance.setCoverGifBytes(value);
            return this;
        }

        /**
         * <pre>
         * 封面模糊程度
         * </pre>
         *
         * <code>int32 cover_blur = 3;</code>
         */
        @Override
        public int getCoverBlur() {
            return instance.getCoverBlur();
        }
        /**
         * <pre>
         * 封面模糊程度
         * </pre>
         *
         * <code>int32 cover_blur = 3;</code>
         */
        public Builder setCoverBlur(int value) {
            copyOnWrite();
            // Any int is accepted, including negatives, which cost ten varint bytes when written.
            instance.setCoverBlur(value);
            return this;
        }
        /**
         * <pre>
         * 封面模糊程度
         * </pre>
         *
         * <code>int32 cover_blur = 3;</code>
         */
        public Builder clearCoverBlur() {
            copyOnWrite();
            // Equivalent in effect to setCoverBlur(0).
            instance.clearCoverBlur();
            return this;
        }

        /**
         * <pre>
         * 封面左边文字1
         * </pre>
         *
         * <code>string cover_left_text_1 = 4;</code>
         */
        @Override
        public String getCoverLeftText1() {
            return instance.getCoverLeftText1();
        }
        /**
         * <pre>
         * 封面左边文字1
         * </pre>
         *
         * <code>string cover_left_text_1 = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getCoverLeftText1Bytes() {
            return instance.getCoverLeftText1Bytes();
        }
        /**
         * <pre>
         * 封面左边文字1
         * </pre>
         *
         * <code>string cover_left_text_1 = 4;</code>
         */
        public Builder setCoverLeftText1(
                String value) {
            copyOnWrite();
            // Accepts any non-null text. The empty string then reads the same as a cleared field.
            instance.setCoverLeftText1(value);
            return this;
        }
        /**
         * <pre>
         * 封面左边文字1
         * </pre>
         *
         * <code>string cover_left_text_1 = 4;</code>
         */
        public Builder clearCoverLeftText1() {
            copyOnWrite();
            // After this, getCoverLeftText1 returns "" and field 4 is not serialized.
            instance.clearCoverLeftText1();
            return this;
        }
        /**
         * <pre>
         * 封面左边文字1
         * </pre>
         *
         * <code>string cover_left_text_1 = 4;</code>
         */
        public Builder setCoverLeftText1Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // UTF-8 validity is checked inside the instance setter, after the builder has taken
            // its own copy.
            instance.setCoverLeftText1Bytes(value);
            return this;
        }

        /**
         * <pre>
         * 封面左边图标1
         * </pre>
         *
         * <code>int32 cover_left_icon_1 = 5;</code>
         */
        @Override
        public int getCoverLeftIcon1() {
            return instance.getCoverLeftIcon1();
        }
        /**
         * <pre>
         * 封面左边图标1
         * </pre>
         *
         * <code>int32 cover_left_icon_1 = 5;</code>
         */
        public Builder setCoverLeftIcon1(int value) {
            copyOnWrite();
            // Stores the int on the builder's private copy, so messages built earlier keep their
            // old value.
            instance.setCoverLeftIcon1(value);
            return this;
        }
        /**
         * <pre>
         * 封面左边图标1
         * </pre>
         *
         * <code>int32 cover_left_icon_1 = 5;</code>
         */
        public Builder clearCoverLeftIcon1() {
            copyOnWrite();
            // Resets to 0, which serialization omits.
            instance.clearCoverLeftIcon1();
            return this;
        }

        /**
         * <pre>
         * 封面左边文字2
         * </pre>
         *
         * <code>string cover_left_text_2 = 6;</code>
         */
        @Override
        public String getCoverLeftText2() {
            return instance.getCoverLeftText2();
        }
        /**
         * <pre>
         * 封面左边文字2
         * </pre>
         *
         * <code>string cover_left_text_2 = 6;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getCoverLeftText2Bytes() {
            return instance.getCoverLeftText2Bytes();
        }
        /**
         * <pre>
         * 封面左边文字2
         * </pre>
         *
         * <code>string cover_left_text_2 = 6;</code>
         */
        public Builder setCoverLeftText2(
                String value) {
            copyOnWrite();
            // A null argument is rejected with NullPointerException.
            instance.setCoverLeftText2(value);
            return this;
        }
        /**
         * <pre>
         * 封面左边文字2
         * </pre>
         *
         * <code>string cover_left_text_2 = 6;</code>
         */
        public Builder clearCoverLeftText2() {
            copyOnWrite();
            instance.clearCoverLeftText2();
            return this;
        }
        /**
         * <pre>
         * 封面左边文字2
         * </pre>
         *
         * <code>string cover_left_text_2 = 6;</code>
         */
        public Builder setCoverLeftText2Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Rejects bytes that are not UTF-8; valid bytes are stored as their decoded String.
            instance.setCoverLeftText2Bytes(value);
            return this;
        }

        /**
         * <pre>
         * 封面左边图标2
         * </pre>
         *
         * <code>int32 cover_left_icon_2 = 7;</code>
         */
        @Override
        public int getCoverLeftIcon2() {
            return instance.getCoverLeftIcon2();
        }
        /**
         * <pre>
         * 封面左边图标2
         * </pre>
         *
         * <code>int32 cover_left_icon_2 = 7;</code>
         */
        public Builder setCoverLeftIcon2(int value) {
            copyOnWrite();
            // Stored unchanged; only a nonzero value reaches the wire.
            instance.setCoverLeftIcon2(value);
            return this;
        }
        /**
         * <pre>
         * 封面左边图标2
         * </pre>
         *
         * <code>int32 cover_left_icon_2 = 7;</code>
         */
        public Builder clearCoverLeftIcon2() {
            copyOnWrite();
            // Afterwards the getter reports 0, the same as for a message that never set the field.
            instance.clearCoverLeftIcon2();
            return this;
        }

        /**
         * <pre>
         * 封面右边文字
         * </pre>
         *
         * <code>string cover_right_text = 8;</code>
         */
        @Override
        public String getCoverRightText() {
            return instance.getCoverRightText();
        }
        /**
         * <pre>
         * 封面右边文字
         * </pre>
         *
         * <code>string cover_right_text = 8;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getCoverRightTextBytes() {
            return instance.getCoverRightTextBytes();
        }
        /**
         * <pre>
         * 封面右边文字
         * </pre>
         *
         * <code>string cover_right_text = 8;</code>
         */
        public Builder setCoverRightText(
                String value) {
            copyOnWrite();
            // Replaces any earlier right-side text outright; string fields are not merged.
            instance.setCoverRightText(value);
            return this;
        }
        /**
         * <pre>
         * 封面右边文字
         * </pre>
         *
         * <code>string cover_right_text = 8;</code>
         */
        public Builder clearCoverRightText() {
            copyOnWrite();
            instance.clearCoverRightText();
            return this;
        }
        /**
         * <pre>
         * 封面右边文字
         * </pre>
         *
         * <code>string cover_right_text = 8;</code>
         */
        public Builder setCoverRightTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Decodes value after the UTF-8 check, so the stored String round-trips to the same
            // bytes.
            instance.setCoverRightTextBytes(value);
            return this;
        }

        /**
         * <pre>
         * 封面右边图标
         * </pre>
         *
         * <code>int32 cover_right_icon = 9;</code>
         */
        @Override
        public int getCoverRightIcon() {
            return instance.getCoverRightIcon();
        }
        /**
         * <pre>
         * 封面右边图标
         * </pre>
         *
         * <code>int32 cover_right_icon = 9;</code>
         */
        public Builder setCoverRightIcon(int value) {
            copyOnWrite();
            // Any int is kept, and 0 behaves as unset.
            instance.setCoverRightIcon(value);
            return this;
        }
        /**
         * <pre>
         * 封面右边图标
         * </pre>
         *
         * <code>int32 cover_right_icon = 9;</code>
         */
        public Builder clearCoverRightIcon() {
            copyOnWrite();
            instance.clearCoverRightIcon();
            return this;
        }

        /**
         * <pre>
         * 封面右边背景色
         * </pre>
         *
         * <code>string cover_right_background_color = 10;</code>
         */
        @Override
        public String getCoverRightBackgroundColor() {
            return instance.getCoverRightBackgroundColor();
        }
        /**
         * <pre>
         * 封面右边背景色
         * </pre>
         *
         * <code>string cover_right_background_color = 10;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getCoverRightBackgroundColorBytes() {
            return instance.getCoverRightBackgroundColorBytes();
        }
        /**
         * <pre>
         * 封面右边背景色
         * </pre>
         *
         * <code>string cover_right_background_color = 10;</code>
         */
        public Builder setCoverRightBackgroundColor(
                String value) {
            copyOnWrite();
            // The text is stored without interpretation; null throws.
            instance.setCoverRightBackgroundColor(value);
            return this;
        }
        /**
         * <pre>
         * 封面右边背景色
         * </pre>
         *
         * <code>string cover_right_background_color = 10;</code>
         */
        public Builder clearCoverRightBackgroundColor() {
            copyOnWrite();
            instance.clearCoverRightBackgroundColor();
            return this;
        }
        /**
         * <pre>
         * 封面右边背景色
         * </pre>
         *
         * <code>string cover_right_background_color = 10;</code>
         */
        public Builder setCoverRightBackgroundColorBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Bytes are checked for UTF-8 before they are stored.
            instance.setCoverRightBackgroundColorBytes(value);
            return this;
        }

        /**
         * <pre>
         * 副标题
         * </pre>
         *
         * <code>string subtitle = 11;</code>
         */
        @Override
        public String getSubtitle() {
            return instance.getSubtitle();
        }
        /**
         * <pre>
         * 副标题
         * </pre>
         *
         * <code>string subtitle = 11;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getSubtitleBytes() {
            return instance.getSubtitleBytes();
        }
        /**
         * <pre>
         * 副标题
         * </pre>
         *
         * <code>string subtitle = 11;</code>
         */
        public Builder setSubtitle(
                String value) {
            copyOnWrite();
            // Overwrites the subtitle; the empty string is allowed and behaves as unset.
            instance.setSubtitle(value);
            return this;
        }
        /**
         * <pre>
         * 副标题
         * </pre>
         *
         * <code>string subtitle = 11;</code>
         */
        public Builder clearSubtitle() {
            copyOnWrite();
            instance.clearSubtitle();
            return this;
        }
        /**
         * <pre>
         * 副标题
         * </pre>
         *
         * <code>string subtitle = 11;</code>
         */
        public Builder setSubtitleBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Bad UTF-8 throws IllegalArgumentException, leaving the previous subtitle in place.
            instance.setSubtitleBytes(value);
            return this;
        }

        /**
         * <pre>
         * 副标签
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        @Override
        public String getBadge() {
            return instance.getBadge();
        }
        /**
         * <pre>
         * 副标签
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getBadgeBytes() {
            return instance.getBadgeBytes();
        }
        /**
         * <pre>
         * 副标签
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        public Builder setBadge(
                String value) {
            copyOnWrite();
            // Null throws; any other text replaces the current badge.
            instance.setBadge(value);
            return this;
        }
        /**
         * <pre>
         * 副标签
         * </pre>
         *
         * <code>string badge = 12;</code>
         */
        public Builder clearBadge() {
            copyOnWrite();
            // Returns the badge to the empty string, so field 12 is not written.
            instance.clearBadge();
            return this;
        }
        /**
         * <pre>
         * 副标签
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
        @Override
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
        @Override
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
            // Sets only the reason text; the style objects in fields 18 and 19 are untouched.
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
            // Validates UTF-8, then stores the decoded reason text.
            instance.setRcmdReasonBytes(value);
            return this;
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        @Override
        public String getDesc() {
            return instance.getDesc();
        }
        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getDescBytes() {
            return instance.getDescBytes();
        }
        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        public Builder setDesc(
                String value) {
            copyOnWrite();
            // Replaces the description; a null argument throws.
            instance.setDesc(value);
            return this;
        }
        /**
         * <pre>
         * 描述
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
         * 描述
         * </pre>
         *
         * <code>string desc = 14;</code>
         */
        public Builder setDescBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Accepts UTF-8 bytes only and keeps them as a String.
            instance.setDescBytes(value);
            return this;
        }

        /**
         * <pre>
         * UP主头像信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        @Override
        public boolean hasAvatar() {
            // True only when an Avatar has been set, merged or parsed; an explicitly set empty
            // Avatar still counts.
            return instance.hasAvatar();
        }
        /**
         * <pre>
         * UP主头像信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        @Override
        public Avatar getAvatar() {
            // Falls back to the default Avatar rather than returning null.
            return instance.getAvatar();
        }
        /**
         * <pre>
         * UP主头像信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder setAvatar(Avatar value) {
            copyOnWrite();
            // Stores the given Avatar by reference after the builder copies its instance.
            instance.setAvatar(value);
            return this;
            }
        /**
         * <pre>
         * UP主头像信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder setAvatar(
                Avatar.Builder builderForValue) {
            copyOnWrite();
            // The passed builder is built at this call, and its later edits are ignored.
            instance.setAvatar(builderForValue);
            return this;
        }
        /**
         * <pre>
         * UP主头像信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder mergeAvatar(Avatar value) {
            copyOnWrite();
            // An unset avatar is replaced by value; a set one is merged with it.
            instance.mergeAvatar(value);
            return this;
          }
        /**
         * <pre>
         * UP主头像信息
         * </pre>
         *
         * <code>.bilibili.app.card.v1.Avatar avatar = 15;</code>
         */
        public Builder clearAvatar() {
            copyOnWrite();
            // Nulls the field, so hasAvatar returns false and field 15 is dropped from output.
            instance.clearAvatar();
            return this;
        }

        /**
         * <pre>
         * 官方认证icon
         * </pre>
         *
         * <code>int32 official_icon = 16;</code>
         */
        @Override
        public int getOfficialIcon() {
            return instance.getOfficialIcon();
        }
        /**
         * <pre>
         * 官方认证icon
         * </pre>
         *
         * <code>int32 official_icon = 16;</code>
         */
        public Builder setOfficialIcon(int value) {
            copyOnWrite();
            // Sets the raw int; 0 is treated as absent when written.
            instance.setOfficialIcon(value);
            return this;
        }
        /**
         * <pre>
         * 官方认证icon
         * </pre>
         *
         * <code>int32 official_icon = 16;</code>
         */
        public Builder clearOfficialIcon() {
            copyOnWrite();
            instance.clearOfficialIcon();
            return this;
        }

        /**
         * <pre>
         * 是否可以播放
         * </pre>
         *
         * <code>int32 can_play = 17;</code>
         */
        @Override
        public int getCanPlay() {
            return instance.getCanPlay();
        }
        /**
         * <pre>
         * 是否可以播放
         * </pre>
         *
         * <code>int32 can_play = 17;</code>
         */
        public Builder setCanPlay(int value) {
            copyOnWrite();
            // Any int is kept; it is not narrowed to 0 or 1.
            instance.setCanPlay(value);
            return this;
        }
        /**
         * <pre>
         * 是否可以播放
         * </pre>
         *
         * <code>int32 can_play = 17;</code>
         */
        public Builder clearCanPlay() {
            copyOnWrite();
            // Resets to 0, the state of a message that never set this field.
            instance.clearCanPlay();
            return this;
        }

        /**
         * <pre>
         * 推荐理由标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
         */
        @Override
        public boolean hasRcmdReasonStyle() {
            // Reports presence of field 18 only.
            return instance.hasRcmdReasonStyle();
        }
        /**
         * <pre>
         * 推荐理由标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
         */
        @Override
        public ReasonStyle getRcmdReasonStyle() {
            return instance.getRcmdReasonStyle();
        }
        /**
         * <pre>
         * 推荐理由标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
         */
        public Builder setRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            // Null throws NullPointerException inside the instance setter.
            instance.setRcmdReasonStyle(value);
            return this;
            }
        /**
         * <pre>
         * 推荐理由标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
         */
        public Builder setRcmdReasonStyle(
                ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            // Snapshots the builder's current state via build().
            instance.setRcmdReasonStyle(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 推荐理由标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
         */
        public Builder mergeRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            // Merges with any real existing style; otherwise takes value as is.
            instance.mergeRcmdReasonStyle(value);
            return this;
          }
        /**
         * <pre>
         * 推荐理由标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 18;</code>
         */
        public Builder clearRcmdReasonStyle() {
            copyOnWrite();
            // Unsets field 18 without touching field 19.
            instance.clearRcmdReasonStyle();
            return this;
        }

        /**
         * <pre>
         * 推荐理由2.0标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
         */
        @Override
        public boolean hasRcmdReasonStyleV2() {
            // Reports presence of field 19, independently of field 18.
            return instance.hasRcmdReasonStyleV2();
        }
        /**
         * <pre>
         * 推荐理由2.0标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
         */
        @Override
        public ReasonStyle getRcmdReasonStyleV2() {
            return instance.getRcmdReasonStyleV2();
        }
        /**
         * <pre>
         * 推荐理由2.0标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
         */
        public Builder setRcmdReasonStyleV2(ReasonStyle value) {
            copyOnWrite();
            // Replaces the second style outright; use mergeRcmdReasonStyleV2 to combine it with
            // the current one instead.
            instance.setRcmdReasonStyleV2(value);
            return this;
            }
        /**
         * <pre>
         * 推荐理由2.0标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
         */
        public Builder setRcmdReasonStyleV2(
                ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            instance.setRcmdReasonStyleV2(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 推荐理由2.0标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
         */
        public Builder mergeRcmdReasonStyleV2(ReasonStyle value) {
            copyOnWrite();
            // The merge rules are those of the instance's mergeRcmdReasonStyleV2.
            instance.mergeRcmdReasonStyleV2(value);
            return this;
          }
        /**
         * <pre>
         * 推荐理由2.0标签
         * </pre>
         *
         * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 19;</code>
         */
        public Builder clearRcmdReasonStyleV2() {
            copyOnWrite();
            // Nulls field 19 so it is no longer written.
            instance.clearRcmdReasonStyleV2();
            return this;
        }

        /**
         * <pre>
         * 赞数提示
         * </pre>
         *
         * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
         */
        @Override
        public boolean hasLikeButton() {
            // False until a LikeButton is set, merged or parsed.
            return instance.hasLikeButton();
        }
        /**
         * <pre>
         * 赞数提示
         * </pre>
         *
         * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
         */
        @Override
        public LikeButton getLikeButton() {
            return instance.getLikeButton();
        }
        /**
         * <pre>
         * 赞数提示
         * </pre>
         *
         * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
         */
        public Builder setLikeButton(LikeButton value) {
            copyOnWrite();
            // Stores the given LikeButton; null throws.
            instance.setLikeButton(value);
            return this;
            }
        /**
         * <pre>
         * 赞数提示
         * </pre>
         *
         * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
         */
        public Builder setLikeButton(
                LikeButton.Builder builderForValue) {
            copyOnWrite();
            // The LikeButton is built from the builder here.
            instance.setLikeButton(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 赞数提示
         * </pre>
         *
         * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
         */
        public Builder mergeLikeButton(LikeButton value) {
            copyOnWrite();
            // Combines value with any real current LikeButton, with value winning on fields set in
            // both.
            instance.mergeLikeButton(value);
            return this;
          }
        /**
         * <pre>
         * 赞数提示
         * </pre>
         *
         * <code>.bilibili.app.card.v1.LikeButton like_button = 20;</code>
         */
        public Builder clearLikeButton() {
            copyOnWrite();
            // Sets likeButton_ back to null, so getLikeButton falls back to the default.
            instance.clearLikeButton();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.card.v1.SmallCoverV2)
    }
    /**
     * The library calls this single method for every lifecycle step. Each case returns what the
     * library expects for that step, and any request not matched ends in the exception at the
     * bottom.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Creates a new instance with empty strings, zeros and null messages, ready to be
                // filled by parsing or by copyOnWrite.
                return new SmallCoverV2();
            }
            case IS_INITIALIZED: {
                // A non-null result tells the library the message is initialized. No field here is
                // required, so there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing of the class's own to freeze, since it holds no repeated or map
                // fields.
                return null;
            }
            case NEW_BUILDER: {
                // Called by toBuilder and newBuilder.
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message. Each field goes through the
                // visitor, which either merges the pair, keeping other's value when it is present,
                // or compares the two.
                Visitor visitor = (Visitor) arg0;
                SmallCoverV2 other = (SmallCoverV2) arg1;
                // For a merge, two non-null Bases are combined; otherwise whichever one is
                // non-null is kept.
                base_ = visitor.visitMessage(base_, other.base_);
                // The booleans are presence flags, and an empty string counts as absent. So
                // merging from an other whose coverGif_ is empty keeps this instance's value.
                coverGif_ = visitor.visitString(
                        !coverGif_.isEmpty(), coverGif_,
                        !other.coverGif_.isEmpty(), other.coverGif_);
                // For ints, zero counts as absent. Merging other.coverBlur_ = 0 keeps this value,
                // while 7 replaces it.
                coverBlur_ = visitor.visitInt(coverBlur_ != 0, coverBlur_, other.coverBlur_ != 0, other.coverBlur_);
                coverLeftText1_ = visitor.visitString(
                        !coverLeftText1_.isEmpty(), coverLeftText1_,
                        !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
                coverLeftIcon1_ = visitor.visitInt(coverLeftIcon1_ != 0, coverLeftIcon1_, other.coverLeftIcon1_ != 0, other.coverLeftIcon1_);
                coverLeftText2_ = visitor.visitString(
                        !coverLeftText2_.isEmpty(), coverLeftText2_,
                        !other.coverLeftText2_.isEmpty(), other.coverLeftText2_);
                coverLeftIcon2_ = visitor.visitInt(coverLeftIcon2_ != 0, coverLeftIcon2_, other.coverLeftIcon2_ != 0, other.coverLeftIcon2_);
                coverRightText_ = visitor.visitString(
                        !coverRightText_.isEmpty(), coverRightText_,
                        !other.coverRightText_.isEmpty(), other.coverRightText_);
                coverRightIcon_ = visitor.visitInt(coverRightIcon_ != 0, coverRightIcon_, other.coverRightIcon_ != 0, other.coverRightIcon_);
                coverRightBackgroundColor_ = visitor.visitString(
                        !coverRightBackgroundColor_.isEmpty(), coverRightBackgroundColor_,
                        !other.coverRightBackgroundColor_.isEmpty(), other.coverRightBackgroundColor_);
                subtitle_ = visitor.visitString(
                        !subtitle_.isEmpty(), subtitle_,
                        !other.subtitle_.isEmpty(), other.subtitle_);
                badge_ = visitor.visitString(
                        !badge_.isEmpty(), badge_,
                        !other.badge_.isEmpty(), other.badge_);
                rcmdReason_ = visitor.visitString(
                        !rcmdReason_.isEmpty(), rcmdReason_,
                        !other.rcmdReason_.isEmpty(), other.rcmdReason_);
                desc_ = visitor.visitString(
                        !desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);
                // Nested messages use null as absence, like base_ above.
                avatar_ = visitor.visitMessage(avatar_, other.avatar_);
                officialIcon_ = visitor.visitInt(officialIcon_ != 0, officialIcon_, other.officialIcon_ != 0, other.officialIcon_);
                canPlay_ = visitor.visitInt(canPlay_ != 0, canPlay_, other.canPlay_ != 0, other.canPlay_);
                rcmdReasonStyle_ = visitor.visitMessage(rcmdReasonStyle_, other.rcmdReasonStyle_);
                rcmdReasonStyleV2_ = visitor.visitMessage(rcmdReasonStyleV2_, other.rcmdReasonStyleV2_);
                likeButton_ = visitor.visitMessage(likeButton_, other.likeButton_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                // Returns this, so the caller gets the merged or compared instance.
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 is the input stream, and arg1 is the extension registry passed down to
                // nested reads.
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads tags until the end of input or an end-group tag. A scalar or string
                    // field that appears twice keeps its last value, while nested messages are
                    // merged.
                    while (!done) {
                        // Each tag combines field number and wire type, and readTag returns 0 at
                        // the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // End of input ends the loop normally.
                                done = true;
                                break;
                            case 10: {
                                // Tag 10 is field 1 as a length-delimited message.
                                Base.Builder subBuilder = null;
                                // If field 1 was already read, its current value is kept in a
                                // builder so the new occurrence merges into it instead of
                                // replacing it.
                                if (base_ != null) {
                                    subBuilder = base_.toBuilder();
                                }
                                // Reads the length-prefixed Base with its own parser.
                                base_ = input.readMessage(Base.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    // Merges the new Base over the earlier one; scalar fields set
                                    // in both take the newer value.
                                    subBuilder.mergeFrom(base_);
                                    base_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8, so one bad string fails the whole parse.
                                String s = input.readStringRequireUtf8();

                                coverGif_ = s;
                                break;
                            }
                            case 24: {

                                // Tag 24 is field 3 as a varint. readInt32 keeps the low 32 bits
                                // of the decoded value.
                                coverBlur_ = input.readInt32();
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                coverLeftText1_ = s;
                                break;
                            }
                            case 40: {

                                coverLeftIcon1_ = input.readInt32();
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                coverLeftText2_ = s;
                                break;
                            }
                            case 56: {

                                coverLeftIcon2_ = input.readInt32();
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                coverRightText_ = s;
                                break;
                            }
                            case 72: {

                                coverRightIcon_ = input.readInt32();
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                coverRightBackgroundColor_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();

                                subtitle_ = s;
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();

                                badge_ = s;
                                break;
                            }
                            case 106: {
                                String s = input.readStringRequireUtf8();

                                rcmdReason_ = s;
                                break;
                            }
                            case 114: {
                                String s = input.readStringRequireUtf8();

                                desc_ = s;
                                break;
                            }
                            case 122: {
                                // Applies the same merge-on-repeat rule as field 1, here for the
                                // Avatar in field 15.
                                Avatar.Builder subBuilder = null;
                                if (avatar_ != null) {
                                    subBuilder = avatar_.toBuilder();
                                }
                                avatar_ = input.readMessage(Avatar.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(avatar_);
                                    avatar_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 128: {

                                // Tag 128 is field 16 as a varint, read from the two tag bytes
                                // 0x80 0x01.
                                officialIcon_ = input.readInt32();
                                break;
                            }
                            case 136: {

                                // Tag 136 is field 17 as a varint.
                                canPlay_ = input.readInt32();
                                break;
                            }
                            case 146: {
                                // The field 18 ReasonStyle is merged when it appears more than
                                // once.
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
                            case 154: {
                                // Field 19 uses the same ReasonStyle parser but its own field, so
                                // it does not touch rcmdReasonStyle_.
                                ReasonStyle.Builder subBuilder = null;
                                if (rcmdReasonStyleV2_ != null) {
                                    subBuilder = rcmdReasonStyleV2_.toBuilder();
                                }
                                rcmdReasonStyleV2_ = input.readMessage(ReasonStyle.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(rcmdReasonStyleV2_);
                                    rcmdReasonStyleV2_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 162: {
                                // Tag 162 is field 20, the LikeButton, merged on repeat like the
                                // other messages.
                                LikeButton.Builder subBuilder = null;
                                if (likeButton_ != null) {
                                    subBuilder = likeButton_.toBuilder();
                                }
                                likeButton_ = input.readMessage(LikeButton.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(likeButton_);
                                    likeButton_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            default: {
                                // Unknown fields, and known field numbers arriving with a
                                // different wire type, are skipped and not kept, so writing this
                                // message again leaves them out. skipField returns false only on
                                // an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Attaches the partly filled instance to the exception and wraps it in an
                    // unchecked one, since dynamicMethod declares no checked exceptions. The
                    // library's parse methods unwrap it again.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O failures are turned into InvalidProtocolBufferException in the
                    // same way, keeping only the message text.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            //fall through
            case GET_DEFAULT_INSTANCE: {
                // After a stream merge, control arrives here and returns the default instance. The
                // parsed values stay in the instance that ran the merge.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation: the volatile PARSER is tested once without the lock and
                // again inside it, so threads that race still share one parser.
                if (PARSER == null) {    synchronized (SmallCoverV2.class) {
                    if (PARSER == null) {
                        // The parser builds each result by asking DEFAULT_INSTANCE for a new
                        // mutable instance and merging the input into it.
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any request not handled above.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.card.v1.SmallCoverV2)
    private static final SmallCoverV2 DEFAULT_INSTANCE;
    static {
        // Built with the private constructor, so every string is empty, every int is zero and
        // every message is null.
        DEFAULT_INSTANCE = new SmallCoverV2();
        // Frozen before any use. Builders and parsers start from this object and copy it rather
        // than change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Shared by the fallback paths and by the builders. The merge methods compare against its
     * identity.
     */
    public static SmallCoverV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in GET_PARSER. It is volatile so that a thread seeing it non-null also sees
     * it fully built.
     */
    private static volatile com.google.protobuf.Parser<SmallCoverV2> PARSER;

    public static com.google.protobuf.Parser<SmallCoverV2> parser() {
        // getParserForType asks dynamicMethod for GET_PARSER, which creates the shared parser on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
