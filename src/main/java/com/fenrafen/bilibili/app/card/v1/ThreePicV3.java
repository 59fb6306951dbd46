/*
 * Holds one card record of thirteen fields on the protobuf lite runtime: two nested messages,
 * eight strings and three int32 values, along with serialization, parsing and a builder. The
 * message's own setters are private, so outside code changes values only through Builder; each
 * Builder setter, merge or clear calls copyOnWrite and then forwards to the matching private
 * method on its instance. writeTo and getSerializedSize follow one rule: a string is emitted only
 * when non-empty, an int only when non-zero and a message only when its field is non-null. The
 * size is cached after its first computation. Parsing runs through the MERGE_FROM_STREAM case of
 * dynamicMethod, which reads tags until end of input and stores each known field. DEFAULT_INSTANCE
 * is built once in the static block and is shared by the parse methods, newBuilder and the string
 * clear methods.
 */
package com.fenrafen.bilibili.app.card.v1;

/**
 * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.ThreePicV3}
 */
public final class ThreePicV3 extends
    com.google.protobuf.GeneratedMessageLite<
        ThreePicV3, ThreePicV3.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.card.v1.ThreePicV3)
    ThreePicV3OrBuilder {
  /**
   * Every string field starts as "" rather than null, so the getters never return null and the
   * isEmpty checks in writeTo, getSerializedSize and VISIT cannot throw. Ints start at 0 and
   * message fields at null, which means not set. DEFAULT_INSTANCE is built by this constructor, so
   * the string clear methods reset to "".
   */
  private ThreePicV3() {
    leftCover_ = "";
    rightCover1_ = "";
    rightCover2_ = "";
    coverLeftText1_ = "";
    coverLeftText2_ = "";
    coverRightText_ = "";
    coverRightBackgroundColor_ = "";
    badge_ = "";
  }
  /**
   * Field numbers match the schema. On the wire each is combined with a wire type into a tag,
   * number << 3 | type, which is why the parser switches on 10 for field 1 rather than on 1.
   */
  public static final int BASE_FIELD_NUMBER = 1;
  /**
   * A null value means the field is absent. A non-null value, even an empty Base, counts as
   * present: hasBase returns true and writeTo emits it as a zero-length nested message.
   */
  private Base base_;
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  @java.lang.Override
  public boolean hasBase() {
    // Presence is tracked only for the two message fields. The string and int fields have no
    // has-method because an empty or zero value cannot be told apart from one that was never set.
    return base_ != null;
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  @java.lang.Override
  public Base getBase() {
    // Never returns null. An unset field reads as the shared Base default instance, so callers can
    // chain getters without checking hasBase first.
    return base_ == null ? Base.getDefaultInstance() : base_;
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void setBase(Base value) {
    // Calling getClass on a null value throws NullPointerException before the assignment, so a
    // null argument leaves the existing base_ untouched.
    value.getClass();
  base_ = value;
    
    }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void setBase(Base.Builder builderForValue) {
    // Stores the builder's built result, not the builder itself, so later changes to
    // builderForValue do not reach this field.
    base_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void mergeBase(Base value) {
  // The existing value is combined with the new one only when it is a real, non-default message.
  // For example, if base_ has one field set and value sets a different one, the result carries
  // both, and any field set in both takes value's copy. The default-instance test compares
  // references, so only that exact shared object takes the shortcut.
  if (base_ != null &&
        base_ != Base.getDefaultInstance()) {
      base_ =
        Base.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      // When nothing useful is stored yet, value is taken as is, with no copy and no merge.
      base_ = value;
    }
    
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void clearBase() {  base_ = null;
    
  }

  /**
   * Field number for left_cover, used as 2 in writeTo, getSerializedSize and the parser's tag 18
   * (2 << 3 | 2).
   */
  public static final int LEFT_COVER_FIELD_NUMBER = 2;
  /**
   * Never null: the constructor sets it to "" and both setters reject null.
   */
  private String leftCover_;
  /**
   * <code>string left_cover = 2;</code>
   */
  @java.lang.Override
  public String getLeftCover() {
    return leftCover_;
  }
  /**
   * <code>string left_cover = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLeftCoverBytes() {
    // Encodes the string on every call, so repeated calls each build a new ByteString; a two-byte
    // UTF-8 character such as "é" adds 2 to the ByteString's size but 1 to the String's length.
    return com.google.protobuf.ByteString.copyFromUtf8(leftCover_);
  }
  /**
   * <code>string left_cover = 2;</code>
   */
  private void setLeftCover(
      String value) {
    // NullPointerException on null, thrown before the field changes.
    value.getClass();
  leftCover_ = value;
    
  }
  /**
   * <code>string left_cover = 2;</code>
   */
  private void clearLeftCover() {
    
    // Resets to the default instance's value, which the constructor made "", so a cleared field is
    // skipped by writeTo.
    leftCover_ = getDefaultInstance().getLeftCover();
  }
  /**
   * <code>string left_cover = 2;</code>
   */
  private void setLeftCoverBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Throws IllegalArgumentException when the bytes are not valid UTF-8, so the field only ever
    // holds text that encodes back to the same bytes.
    checkByteStringIsUtf8(value);
    leftCover_ = value.toStringUtf8();
    
  }

  /**
   * Field 3; parsed under tag 26 (3 << 3 | 2).
   */
  public static final int RIGHT_COVER_1_FIELD_NUMBER = 3;
  /**
   * Same rules as leftCover_: never null, and written only when non-empty.
   */
  private String rightCover1_;
  /**
   * <code>string right_cover_1 = 3;</code>
   */
  @java.lang.Override
  public String getRightCover1() {
    return rightCover1_;
  }
  /**
   * <code>string right_cover_1 = 3;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRightCover1Bytes() {
    // Each call re-encodes the current value into a new ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(rightCover1_);
  }
  /**
   * <code>string right_cover_1 = 3;</code>
   */
  private void setRightCover1(
      String value) {
    // Null check before the assignment, so a null argument leaves the field unchanged.
    value.getClass();
  rightCover1_ = value;
    
  }
  /**
   * <code>string right_cover_1 = 3;</code>
   */
  private void clearRightCover1() {
    
    // Back to the default instance's "", which writeTo omits.
    rightCover1_ = getDefaultInstance().getRightCover1();
  }
  /**
   * <code>string right_cover_1 = 3;</code>
   */
  private void setRightCover1Bytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Bytes that are not valid UTF-8 are refused with IllegalArgumentException and the old value
    // stays.
    checkByteStringIsUtf8(value);
    rightCover1_ = value.toStringUtf8();
    
  }

  /**
   * Field 4; parsed under tag 34 (4 << 3 | 2).
   */
  public static final int RIGHT_COVER_2_FIELD_NUMBER = 4;
  private String rightCover2_;
  /**
   * <code>string right_cover_2 = 4;</code>
   */
  @java.lang.Override
  public String getRightCover2() {
    return rightCover2_;
  }
  /**
   * <code>string right_cover_2 = 4;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRightCover2Bytes() {
    // Re-encodes on each call, like the other Bytes getters.
    return com.google.protobuf.ByteString.copyFromUtf8(rightCover2_);
  }
  /**
   * <code>string right_cover_2 = 4;</code>
   */
  private void setRightCover2(
      String value) {
    value.getClass();
  // Stored as given once the null check passes; no trimming or validation of content.
  rightCover2_ = value;
    
  }
  /**
   * <code>string right_cover_2 = 4;</code>
   */
  private void clearRightCover2() {
    
    // Cleared to the default instance's value of "".
    rightCover2_ = getDefaultInstance().getRightCover2();
  }
  /**
   * <code>string right_cover_2 = 4;</code>
   */
  private void setRightCover2Bytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // The UTF-8 check runs before conversion, so toStringUtf8 below only sees valid input.
    checkByteStringIsUtf8(value);
    rightCover2_ = value.toStringUtf8();
    
  }

  /**
   * Field 5; parsed under tag 42 (5 << 3 | 2).
   */
  public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 5;
  private String coverLeftText1_;
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_1 = 5;</code>
   */
  @java.lang.Override
  public String getCoverLeftText1() {
    return coverLeftText1_;
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_1 = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverLeftText1Bytes() {
    // A new ByteString per call, built from the stored String.
    return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText1_);
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_1 = 5;</code>
   */
  private void setCoverLeftText1(
      String value) {
    value.getClass();
  // Assigned only after value.getClass() has ruled out null.
  coverLeftText1_ = value;
    
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_1 = 5;</code>
   */
  private void clearCoverLeftText1() {
    
    // Clearing makes the field "" again, so it is dropped from the encoded output.
    coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_1 = 5;</code>
   */
  private void setCoverLeftText1Bytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Invalid UTF-8 raises IllegalArgumentException here and nothing is stored.
    checkByteStringIsUtf8(value);
    coverLeftText1_ = value.toStringUtf8();
    
  }

  /**
   * Field 6 is a varint; its tag is 48 (6 << 3 | 0).
   */
  public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 6;
  /**
   * Defaults to 0, and 0 is treated as unset: it is never written and cannot be told apart from a
   * missing field after a round trip.
   */
  private int coverLeftIcon1_;
  /**
   * <pre>
   *视频覆盖图左文案图标
   * </pre>
   *
   * <code>int32 cover_left_icon_1 = 6;</code>
   */
  @java.lang.Override
  public int getCoverLeftIcon1() {
    return coverLeftIcon1_;
  }
  /**
   * <pre>
   *视频覆盖图左文案图标
   * </pre>
   *
   * <code>int32 cover_left_icon_1 = 6;</code>
   */
  private void setCoverLeftIcon1(int value) {
    
    // Any int is accepted, negatives included; writeTo then spends ten bytes on a negative value.
    coverLeftIcon1_ = value;
  }
  /**
   * <pre>
   *视频覆盖图左文案图标
   * </pre>
   *
   * <code>int32 cover_left_icon_1 = 6;</code>
   */
  private void clearCoverLeftIcon1() {
    
    // Zero is the proto3 default, so clearing removes the field from the output.
    coverLeftIcon1_ = 0;
  }

  /**
   * Field 7; parsed under tag 58 (7 << 3 | 2).
   */
  public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 7;
  private String coverLeftText2_;
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_2 = 7;</code>
   */
  @java.lang.Override
  public String getCoverLeftText2() {
    return coverLeftText2_;
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_2 = 7;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverLeftText2Bytes() {
    // Encodes the stored text to UTF-8 anew on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText2_);
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_2 = 7;</code>
   */
  private void setCoverLeftText2(
      String value) {
    value.getClass();
  // The null check above guarantees this field is never null.
  coverLeftText2_ = value;
    
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_2 = 7;</code>
   */
  private void clearCoverLeftText2() {
    
    // Reset to "", taken from the default instance.
    coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
  }
  /**
   * <pre>
   *视频覆盖图左文案
   * </pre>
   *
   * <code>string cover_left_text_2 = 7;</code>
   */
  private void setCoverLeftText2Bytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Rejects bytes that are not UTF-8 before touching the field.
    checkByteStringIsUtf8(value);
    coverLeftText2_ = value.toStringUtf8();
    
  }

  /**
   * Field 8; parsed under tag 64 (8 << 3 | 0).
   */
  public static final int COVER_LEFT_ICON_2_FIELD_NUMBER = 8;
  /**
   * Like coverLeftIcon1_, a value of 0 is never serialized.
   */
  private int coverLeftIcon2_;
  /**
   * <pre>
   *视频覆盖图左文案图标
   * </pre>
   *
   * <code>int32 cover_left_icon_2 = 8;</code>
   */
  @java.lang.Override
  public int getCoverLeftIcon2() {
    return coverLeftIcon2_;
  }
  /**
   * <pre>
   *视频覆盖图左文案图标
   * </pre>
   *
   * <code>int32 cover_left_icon_2 = 8;</code>
   */
  private void setCoverLeftIcon2(int value) {
    
    // No range check; any int32 is stored.
    coverLeftIcon2_ = value;
  }
  /**
   * <pre>
   *视频覆盖图左文案图标
   * </pre>
   *
   * <code>int32 cover_left_icon_2 = 8;</code>
   */
  private void clearCoverLeftIcon2() {
    
    // Reset to 0, which writeTo and getSerializedSize both skip.
    coverLeftIcon2_ = 0;
  }

  /**
   * Field 9; parsed under tag 74 (9 << 3 | 2).
   */
  public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 9;
  private String coverRightText_;
  /**
   * <pre>
   *视频覆盖图右文案
   * </pre>
   *
   * <code>string cover_right_text = 9;</code>
   */
  @java.lang.Override
  public String getCoverRightText() {
    return coverRightText_;
  }
  /**
   * <pre>
   *视频覆盖图右文案
   * </pre>
   *
   * <code>string cover_right_text = 9;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverRightTextBytes() {
    // Builds a fresh UTF-8 ByteString per call.
    return com.google.protobuf.ByteString.copyFromUtf8(coverRightText_);
  }
  /**
   * <pre>
   *视频覆盖图右文案
   * </pre>
   *
   * <code>string cover_right_text = 9;</code>
   */
  private void setCoverRightText(
      String value) {
    value.getClass();
  // Set only after the null check has passed.
  coverRightText_ = value;
    
  }
  /**
   * <pre>
   *视频覆盖图右文案
   * </pre>
   *
   * <code>string cover_right_text = 9;</code>
   */
  private void clearCoverRightText() {
    
    // Back to "", the default instance's value.
    coverRightText_ = getDefaultInstance().getCoverRightText();
  }
  /**
   * <pre>
   *视频覆盖图右文案
   * </pre>
   *
   * <code>string cover_right_text = 9;</code>
   */
  private void setCoverRightTextBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Non-UTF-8 input is refused with IllegalArgumentException.
    checkByteStringIsUtf8(value);
    coverRightText_ = value.toStringUtf8();
    
  }

  /**
   * Field 10; parsed under tag 80 (10 << 3 | 0).
   */
  public static final int COVER_RIGHT_ICON_FIELD_NUMBER = 10;
  /**
   * Omitted from output whenever it is 0.
   */
  private int coverRightIcon_;
  /**
   * <pre>
   *视频覆盖图右文案图标
   * </pre>
   *
   * <code>int32 cover_right_icon = 10;</code>
   */
  @java.lang.Override
  public int getCoverRightIcon() {
    return coverRightIcon_;
  }
  /**
   * <pre>
   *视频覆盖图右文案图标
   * </pre>
   *
   * <code>int32 cover_right_icon = 10;</code>
   */
  private void setCoverRightIcon(int value) {
    
    // Accepts any int32 without checks.
    coverRightIcon_ = value;
  }
  /**
   * <pre>
   *视频覆盖图右文案图标
   * </pre>
   *
   * <code>int32 cover_right_icon = 10;</code>
   */
  private void clearCoverRightIcon() {
    
    // Zero means absent on the wire.
    coverRightIcon_ = 0;
  }

  /**
   * Field 11; parsed under tag 90 (11 << 3 | 2).
   */
  public static final int COVER_RIGHT_BACKGROUND_COLOR_FIELD_NUMBER = 11;
  private String coverRightBackgroundColor_;
  /**
   * <pre>
   *视频覆盖图右文案背景色
   * </pre>
   *
   * <code>string cover_right_background_color = 11;</code>
   */
  @java.lang.Override
  public String getCoverRightBackgroundColor() {
    return coverRightBackgroundColor_;
  }
  /**
   * <pre>
   *视频覆盖图右文案背景色
   * </pre>
   *
   * <code>string cover_right_background_color = 11;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverRightBackgroundColorBytes() {
    // Re-encodes on every call rather than caching bytes.
    return com.google.protobuf.ByteString.copyFromUtf8(coverRightBackgroundColor_);
  }
  /**
   * <pre>
   *视频覆盖图右文案背景色
   * </pre>
   *
   * <code>string cover_right_background_color = 11;</code>
   */
  private void setCoverRightBackgroundColor(
      String value) {
    value.getClass();
  // Assigned only once null is ruled out.
  coverRightBackgroundColor_ = value;
    
  }
  /**
   * <pre>
   *视频覆盖图右文案背景色
   * </pre>
   *
   * <code>string cover_right_background_color = 11;</code>
   */
  private void clearCoverRightBackgroundColor() {
    
    // Reset to the default instance's "".
    coverRightBackgroundColor_ = getDefaultInstance().getCoverRightBackgroundColor();
  }
  /**
   * <pre>
   *视频覆盖图右文案背景色
   * </pre>
   *
   * <code>string cover_right_background_color = 11;</code>
   */
  private void setCoverRightBackgroundColorBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Only valid UTF-8 reaches the field.
    checkByteStringIsUtf8(value);
    coverRightBackgroundColor_ = value.toStringUtf8();
    
  }

  /**
   * Field 12; parsed under tag 98 (12 << 3 | 2).
   */
  public static final int BADGE_FIELD_NUMBER = 12;
  private String badge_;
  /**
   * <pre>
   *角标
   * </pre>
   *
   * <code>string badge = 12;</code>
   */
  @java.lang.Override
  public String getBadge() {
    return badge_;
  }
  /**
   * <pre>
   *角标
   * </pre>
   *
   * <code>string badge = 12;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getBadgeBytes() {
    // Returns a newly encoded ByteString on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(badge_);
  }
  /**
   * <pre>
   *角标
   * </pre>
   *
   * <code>string badge = 12;</code>
   */
  private void setBadge(
      String value) {
    value.getClass();
  // Any non-null string is accepted, including "", which then counts as unset.
  badge_ = value;
    
  }
  /**
   * <pre>
   *角标
   * </pre>
   *
   * <code>string badge = 12;</code>
   */
  private void clearBadge() {
    
    // Returns the field to "" so writeTo skips it.
    badge_ = getDefaultInstance().getBadge();
  }
  /**
   * <pre>
   *角标
   * </pre>
   *
   * <code>string badge = 12;</code>
   */
  private void setBadgeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Invalid UTF-8 throws IllegalArgumentException before assignment.
    checkByteStringIsUtf8(value);
    badge_ = value.toStringUtf8();
    
  }

  /**
   * Field 13; parsed under tag 106 (13 << 3 | 2).
   */
  public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 13;
  /**
   * Null means absent; any non-null value, even an empty one, is written out.
   */
  private ReasonStyle rcmdReasonStyle_;
  /**
   * <pre>
   *推荐理由配置
   * </pre>
   *
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
   */
  @java.lang.Override
  public boolean hasRcmdReasonStyle() {
    // True for any non-null value, including an empty ReasonStyle.
    return rcmdReasonStyle_ != null;
  }
  /**
   * <pre>
   *推荐理由配置
   * </pre>
   *
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
   */
  @java.lang.Override
  public ReasonStyle getRcmdReasonStyle() {
    // Never null; an unset field reads as ReasonStyle's default instance.
    return rcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : rcmdReasonStyle_;
  }
  /**
   * <pre>
   *推荐理由配置
   * </pre>
   *
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
   */
  private void setRcmdReasonStyle(ReasonStyle value) {
    // Null is refused with NullPointerException and the field keeps its value.
    value.getClass();
  rcmdReasonStyle_ = value;
    
  }
  /**
   * <pre>
   *推荐理由配置
   * </pre>
   *
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
   */
  private void setRcmdReasonStyle(ReasonStyle.Builder builderForValue) {
    // Stores the built message, so the builder can be reused without affecting this field.
    rcmdReasonStyle_ = builderForValue.build();
    
  }
  /**
   * <pre>
   *推荐理由配置
   * </pre>
   *
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
   */
  private void mergeRcmdReasonStyle(ReasonStyle value) {
  // Merges field by field only when a real, non-default value is already stored; fields set in
  // value override the same fields in the current one.
  if (rcmdReasonStyle_ != null &&
        rcmdReasonStyle_ != ReasonStyle.getDefaultInstance()) {
      rcmdReasonStyle_ =
        ReasonStyle.newBuilder(rcmdReasonStyle_).mergeFrom(value).buildPartial();
    } else {
      // With nothing meaningful stored, value replaces the field directly.
      rcmdReasonStyle_ = value;
    }
    
  }
  /**
   * <pre>
   *推荐理由配置
   * </pre>
   *
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
   */
  private void clearRcmdReasonStyle() {  rcmdReasonStyle_ = null;
    
  }

  /**
   * Emits fields in ascending field-number order, using the same presence tests as
   * getSerializedSize. If the two ever disagree, the cached size would not match the bytes
   * written.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A message field is written whenever it is non-null, even when every field inside it is
    // default.
    if (base_ != null) {
      // Writes tag 10, then the nested message's length as a varint, then its bytes.
      output.writeMessage(1, getBase());
    }
    // Empty strings are the proto3 default and are left out, so an all-default record encodes to
    // zero bytes.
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
      // Writes tag 48 and a varint; a negative value is sign-extended and takes ten bytes.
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
    if (rcmdReasonStyle_ != null) {
      // Last field in number order, written under tag 106 with a length prefix.
      output.writeMessage(13, getRcmdReasonStyle());
    }
  }

  /**
   * Must count exactly the bytes writeTo produces, since length prefixes computed from it are
   * written ahead of the data.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not yet computed; any other value is returned at once, so the per-field sums run
    // once per instance.
    if (size != -1) return size;

    size = 0;
    if (base_ != null) {
      // Sum of the tag byte, the length varint and the nested size; an empty Base costs 2 bytes,
      // tag and a zero length.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getBase());
    }
    if (!leftCover_.isEmpty()) {
      // For example, left_cover = "abc" costs 5: one tag byte, one length byte and three data
      // bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getLeftCover());
    }
    if (!rightCover1_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getRightCover1());
    }
    if (!rightCover2_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getRightCover2());
    }
    if (!coverLeftText1_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getCoverLeftText1());
    }
    if (coverLeftIcon1_ != 0) {
      // For example, a value of 5 costs 2 bytes: tag 48 and a one-byte varint. A value of -1 costs
      // 11: one tag byte and ten varint bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(6, coverLeftIcon1_);
    }
    if (!coverLeftText2_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(7, getCoverLeftText2());
    }
    if (coverLeftIcon2_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, coverLeftIcon2_);
    }
    if (!coverRightText_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getCoverRightText());
    }
    if (coverRightIcon_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(10, coverRightIcon_);
    }
    if (!coverRightBackgroundColor_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(11, getCoverRightBackgroundColor());
    }
    if (!badge_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(12, getBadge());
    }
    if (rcmdReasonStyle_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(13, getRcmdReasonStyle());
    }
    // Cached for later calls. Mutations reach fields only through Builder, which calls copyOnWrite
    // first, so a message whose size has been read is not changed in place.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Parses a complete message from the bytes, using DEFAULT_INSTANCE as the prototype; malformed
   * or non-UTF-8 input raises InvalidProtocolBufferException.
   */
  public static ThreePicV3 parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  /**
   * The registry is passed through unchanged; no extension fields are declared in this message.
   */
  public static ThreePicV3 parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Parses the whole array as one message; trailing data is read as more fields, not as a second
   * message.
   */
  public static ThreePicV3 parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ThreePicV3 parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Reads the stream to its end as one message, so the stream should hold nothing else.
   */
  public static ThreePicV3 parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ThreePicV3 parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix and reads only that many bytes, so several messages can be read
   * one after another from the same stream.
   */
  public static ThreePicV3 parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ThreePicV3 parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads from an existing CodedInputStream, leaving its position after the last consumed field.
   */
  public static ThreePicV3 parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ThreePicV3 parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the default instance, so every field begins unset.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype's non-default fields into a fresh builder; the prototype itself is not
   * changed.
   */
  public static Builder newBuilder(ThreePicV3 prototype) {
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.ThreePicV3}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ThreePicV3, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.card.v1.ThreePicV3)
      ThreePicV3OrBuilder {
    // Construct using ThreePicV3.newBuilder()
    private Builder() {
      // The builder works on a copy seeded from DEFAULT_INSTANCE and reads and writes through the
      // inherited instance field.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    @java.lang.Override
    public boolean hasBase() {
      // Reads the builder's current instance directly, without copying.
      return instance.hasBase();
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    @java.lang.Override
    public Base getBase() {
      return instance.getBase();
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder setBase(Base value) {
      // copyOnWrite runs before every change, so a message already handed out by build() is not
      // altered by later builder calls.
      copyOnWrite();
      // A null value makes the private setter throw NullPointerException after copyOnWrite has
      // already run.
      instance.setBase(value);
      return this;
      }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder setBase(
        Base.Builder builderForValue) {
      copyOnWrite();
      instance.setBase(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder mergeBase(Base value) {
      copyOnWrite();
      // Follows mergeBase's rule: field-wise merge when a real value is stored, replacement
      // otherwise.
      instance.mergeBase(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder clearBase() {  copyOnWrite();
      // After this, hasBase returns false and writeTo omits field 1.
      instance.clearBase();
      return this;
    }

    /**
     * <code>string left_cover = 2;</code>
     */
    @java.lang.Override
    public String getLeftCover() {
      // Reflects every earlier setter call on this builder.
      return instance.getLeftCover();
    }
    /**
     * <code>string left_cover = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLeftCoverBytes() {
      return instance.getLeftCoverBytes();
    }
    /**
     * <code>string left_cover = 2;</code>
     */
    public Builder setLeftCover(
        String value) {
      // The same null and copy-before-change rules apply to every string setter below.
      copyOnWrite();
      instance.setLeftCover(value);
      return this;
    }
    /**
     * <code>string left_cover = 2;</code>
     */
    public Builder clearLeftCover() {
      copyOnWrite();
      instance.clearLeftCover();
      return this;
    }
    /**
     * <code>string left_cover = 2;</code>
     */
    public Builder setLeftCoverBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // The UTF-8 check happens inside the instance method, after copyOnWrite.
      instance.setLeftCoverBytes(value);
      return this;
    }

    /**
     * <code>string right_cover_1 = 3;</code>
     */
    @java.lang.Override
    public String getRightCover1() {
      return instance.getRightCover1();
    }
    /**
     * <code>string right_cover_1 = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRightCover1Bytes() {
      return instance.getRightCover1Bytes();
    }
    /**
     * <code>string right_cover_1 = 3;</code>
     */
    public Builder setRightCover1(
        String value) {
      copyOnWrite();
      instance.setRightCover1(value);
      return this;
    }
    /**
     * <code>string right_cover_1 = 3;</code>
     */
    public Builder clearRightCover1() {
      copyOnWrite();
      // Cleared value is "", which drops field 3 from the output.
      instance.clearRightCover1();
      return this;
    }
    /**
     * <code>string right_cover_1 = 3;</code>
     */
    public Builder setRightCover1Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRightCover1Bytes(value);
      return this;
    }

    /**
     * <code>string right_cover_2 = 4;</code>
     */
    @java.lang.Override
    public String getRightCover2() {
      return instance.getRightCover2();
    }
    /**
     * <code>string right_cover_2 = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRightCover2Bytes() {
      return instance.getRightCover2Bytes();
    }
    /**
     * <code>string right_cover_2 = 4;</code>
     */
    public Builder setRightCover2(
        String value) {
      copyOnWrite();
      // Returns this so calls can be chained.
      instance.setRightCover2(value);
      return this;
    }
    /**
     * <code>string right_cover_2 = 4;</code>
     */
    public Builder clearRightCover2() {
      copyOnWrite();
      instance.clearRightCover2();
      return this;
    }
    /**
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
     *视频覆盖图左文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    @java.lang.Override
    public String getCoverLeftText1() {
      return instance.getCoverLeftText1();
    }
    /**
     * <pre>
     *视频覆盖图左文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverLeftText1Bytes() {
      return instance.getCoverLeftText1Bytes();
    }
    /**
     * <pre>
     *视频覆盖图左文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    public Builder setCoverLeftText1(
        String value) {
      copyOnWrite();
      // Null throws from inside instance.setCoverLeftText1.
      instance.setCoverLeftText1(value);
      return this;
    }
    /**
     * <pre>
     *视频覆盖图左文案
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
     *视频覆盖图左文案
     * </pre>
     *
     * <code>string cover_left_text_1 = 5;</code>
     */
    public Builder setCoverLeftText1Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Rejects non-UTF-8 bytes with IllegalArgumentException.
      instance.setCoverLeftText1Bytes(value);
      return this;
    }

    /**
     * <pre>
     *视频覆盖图左文案图标
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 6;</code>
     */
    @java.lang.Override
    public int getCoverLeftIcon1() {
      return instance.getCoverLeftIcon1();
    }
    /**
     * <pre>
     *视频覆盖图左文案图标
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 6;</code>
     */
    public Builder setCoverLeftIcon1(int value) {
      copyOnWrite();
      // No null check is needed for an int; any value is stored.
      instance.setCoverLeftIcon1(value);
      return this;
    }
    /**
     * <pre>
     *视频覆盖图左文案图标
     * </pre>
     *
     * <code>int32 cover_left_icon_1 = 6;</code>
     */
    public Builder clearCoverLeftIcon1() {
      copyOnWrite();
      // Resets to 0, which is the same as never set.
      instance.clearCoverLeftIcon1();
      return this;
    }

    /**
     * <pre>
     *视频覆盖图左文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    @java.lang.Override
    public String getCoverLeftText2() {
      return instance.getCoverLeftText2();
    }
    /**
     * <pre>
     *视频覆盖图左文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverLeftText2Bytes() {
      return instance.getCoverLeftText2Bytes();
    }
    /**
     * <pre>
     *视频覆盖图左文案
     * </pre>
     *
     * <code>string cover_left_text_2 = 7;</code>
     */
    public Builder setCoverLeftText2(
        String value) {
      copyOnWrite();
      // Chains like the other setters; the value is validated only for null.
      instance.setCoverLeftText2(value);
      return this;
    }
    /**
     * <pre>
     *视频覆盖图左文案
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
     *视频覆盖图左文案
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
     *视频覆盖图左文案图标
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 8;</code>
     */
    @java.lang.Override
    public int getCoverLeftIcon2() {
      return instance.getCoverLeftIcon2();
    }
    /**
     * <pre>
     *视频覆盖图左文案图标
     * </pre>
     *
     * <code>int32 cover_left_icon_2 = 8;</code>
     */
    public Builder setCoverLeftIcon2(int value) {
      copyOnWrite();
      // Stored without range checks.
      instance.setCoverLeftIcon2(value);
      return this;
    }
    /**
     * <pre>
     *视频覆盖图左文案图标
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
     *视频覆盖图右文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    @java.lang.Override
    public String getCoverRightText() {
      return instance.getCoverRightText();
    }
    /**
     * <pre>
     *视频覆盖图右文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverRightTextBytes() {
      return instance.getCoverRightTextBytes();
    }
    /**
     * <pre>
     *视频覆盖图右文案
     * </pre>
     *
     * <code>string cover_right_text = 9;</code>
     */
    public Builder setCoverRightText(
        String value) {
      copyOnWrite();
      // The instance's setter does the null check.
      instance.setCoverRightText(value);
      return this;
    }
    /**
     * <pre>
     *视频覆盖图右文案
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
     *视频覆盖图右文案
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
     *视频覆盖图右文案图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 10;</code>
     */
    @java.lang.Override
    public int getCoverRightIcon() {
      return instance.getCoverRightIcon();
    }
    /**
     * <pre>
     *视频覆盖图右文案图标
     * </pre>
     *
     * <code>int32 cover_right_icon = 10;</code>
     */
    public Builder setCoverRightIcon(int value) {
      copyOnWrite();
      // Any int32, negatives included.
      instance.setCoverRightIcon(value);
      return this;
    }
    /**
     * <pre>
     *视频覆盖图右文案图标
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
     *视频覆盖图右文案背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    @java.lang.Override
    public String getCoverRightBackgroundColor() {
      return instance.getCoverRightBackgroundColor();
    }
    /**
     * <pre>
     *视频覆盖图右文案背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverRightBackgroundColorBytes() {
      return instance.getCoverRightBackgroundColorBytes();
    }
    /**
     * <pre>
     *视频覆盖图右文案背景色
     * </pre>
     *
     * <code>string cover_right_background_color = 11;</code>
     */
    public Builder setCoverRightBackgroundColor(
        String value) {
      copyOnWrite();
      // Stored as given once non-null.
      instance.setCoverRightBackgroundColor(value);
      return this;
    }
    /**
     * <pre>
     *视频覆盖图右文案背景色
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
     *视频覆盖图右文案背景色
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
     *角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    @java.lang.Override
    public String getBadge() {
      return instance.getBadge();
    }
    /**
     * <pre>
     *角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBadgeBytes() {
      return instance.getBadgeBytes();
    }
    /**
     * <pre>
     *角标
     * </pre>
     *
     * <code>string badge = 12;</code>
     */
    public Builder setBadge(
        String value) {
      copyOnWrite();
      // An empty string is accepted and is then omitted when writing.
      instance.setBadge(value);
      return this;
    }
    /**
     * <pre>
     *角标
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
     *角标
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
     *推荐理由配置
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
     */
    @java.lang.Override
    public boolean hasRcmdReasonStyle() {
      return instance.hasRcmdReasonStyle();
    }
    /**
     * <pre>
     *推荐理由配置
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
     */
    @java.lang.Override
    public ReasonStyle getRcmdReasonStyle() {
      return instance.getRcmdReasonStyle();
    }
    /**
     * <pre>
     *推荐理由配置
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
     */
    public Builder setRcmdReasonStyle(ReasonStyle value) {
      copyOnWrite();
      // Null throws NullPointerException from the instance setter.
      instance.setRcmdReasonStyle(value);
      return this;
      }
    /**
     * <pre>
     *推荐理由配置
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
     */
    public Builder setRcmdReasonStyle(
        ReasonStyle.Builder builderForValue) {
      copyOnWrite();
      instance.setRcmdReasonStyle(builderForValue);
      return this;
    }
    /**
     * <pre>
     *推荐理由配置
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
     */
    public Builder mergeRcmdReasonStyle(ReasonStyle value) {
      copyOnWrite();
      // Combines with any stored non-default ReasonStyle field by field.
      instance.mergeRcmdReasonStyle(value);
      return this;
    }
    /**
     * <pre>
     *推荐理由配置
     * </pre>
     *
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 13;</code>
     */
    public Builder clearRcmdReasonStyle() {  copyOnWrite();
      // Sets the field back to null so hasRcmdReasonStyle returns false.
      instance.clearRcmdReasonStyle();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.card.v1.ThreePicV3)
  }
  /**
   * The runtime calls this one method for instance creation, merging, parsing and parser lookup,
   * choosing the task by the method argument.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A new all-default instance, with strings "", ints 0 and messages null.
        return new ThreePicV3();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized; no field here is required, so
        // nothing needs checking.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No repeated or map fields exist, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Applies the visitor to each field in turn, passing whether each side holds a non-default
        // value. For a merge visitor, badge "x" with other's badge "" stays "x", while other's
        // badge "y" replaces it.
        Visitor visitor = (Visitor) arg0;
         ThreePicV3 other = (ThreePicV3) arg1;
        // Message fields are handed over whole; for a merge the visitor combines the two nested
        // messages.
        base_ = visitor.visitMessage(base_, other.base_);
        leftCover_ = visitor.visitString(!leftCover_.isEmpty(), leftCover_,
            !other.leftCover_.isEmpty(), other.leftCover_);
        rightCover1_ = visitor.visitString(!rightCover1_.isEmpty(), rightCover1_,
            !other.rightCover1_.isEmpty(), other.rightCover1_);
        rightCover2_ = visitor.visitString(!rightCover2_.isEmpty(), rightCover2_,
            !other.rightCover2_.isEmpty(), other.rightCover2_);
        coverLeftText1_ = visitor.visitString(!coverLeftText1_.isEmpty(), coverLeftText1_,
            !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
        // Ints use the same presence rule: 0 counts as absent.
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
        coverRightBackgroundColor_ = visitor.visitString(!coverRightBackgroundColor_.isEmpty(), coverRightBackgroundColor_,
            !other.coverRightBackgroundColor_.isEmpty(), other.coverRightBackgroundColor_);
        badge_ = visitor.visitString(!badge_.isEmpty(), badge_,
            !other.badge_.isEmpty(), other.badge_);
        rcmdReasonStyle_ = visitor.visitMessage(rcmdReasonStyle_, other.rcmdReasonStyle_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        // arg0 and arg1 carry the input stream and the extension registry for this case.
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          // Loops until end of input or a tag that skipField rejects; fields may arrive in any
          // order.
          while (!done) {
            // readTag returns 0 at end of input, which the case below turns into loop exit.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 10 = 1 << 3 | 2: field 1, length-delimited.
              case 10: {
                Base.Builder subBuilder = null;
                // If base arrived earlier, the old value is kept in a builder so a repeated
                // occurrence is merged, not replaced.
                if (base_ != null) {
                  subBuilder = base_.toBuilder();
                }
                base_ = input.readMessage(Base.parser(), extensionRegistry);
                if (subBuilder != null) {
                  // The newly read message is merged on top of the earlier one, so its set fields
                  // win.
                  subBuilder.mergeFrom(base_);
                  base_ = subBuilder.buildPartial();
                }

                break;
              }
              case 18: {
                // Throws InvalidProtocolBufferException on non-UTF-8 bytes, which the catch below
                // wraps.
                String s = input.readStringRequireUtf8();
                
                // A later occurrence of the same string field overwrites an earlier one.
                leftCover_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();
                
                rightCover1_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();
                
                rightCover2_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();
                
                coverLeftText1_ = s;
                break;
              }
              // 48 = 6 << 3 | 0: field 6 as a varint.
              case 48: {
                
                // Last value read wins if the field appears more than once.
                coverLeftIcon1_ = input.readInt32();
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();
                
                coverLeftText2_ = s;
                break;
              }
              case 64: {
                
                coverLeftIcon2_ = input.readInt32();
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();
                
                coverRightText_ = s;
                break;
              }
              case 80: {
                
                coverRightIcon_ = input.readInt32();
                break;
              }
              case 90: {
                String s = input.readStringRequireUtf8();
                
                coverRightBackgroundColor_ = s;
                break;
              }
              case 98: {
                String s = input.readStringRequireUtf8();
                
                badge_ = s;
                break;
              }
              // 106 = 13 << 3 | 2: field 13, length-delimited.
              case 106: {
                ReasonStyle.Builder subBuilder = null;
                // Same merge-on-repeat handling as field 1.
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
              // Unknown tags are skipped and discarded; skipField returns false on an end-group
              // tag, which stops the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Attaches this, holding every field read so far, to the exception before rethrowing it
          // unchecked.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are converted to InvalidProtocolBufferException with the same
          // message, so callers see one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return, so after a normal loop end control falls through to here
      // and returns DEFAULT_INSTANCE; that is why the fallthrough warning is suppressed.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is read without a lock and created under the
        // class lock only while still null, so just one parser is kept.
        if (PARSER == null) {    synchronized (ThreePicV3.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ThreePicV3>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached only for a method value none of the cases handle.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.card.v1.ThreePicV3)
  private static final ThreePicV3 DEFAULT_INSTANCE;
  static {
    // Built once at class load, before any parse method or newBuilder can use it.
    DEFAULT_INSTANCE = new ThreePicV3();
    // Marks the shared default as immutable, since every default getter and every new builder
    // relies on it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ThreePicV3 getDefaultInstance() {
    // Returns the shared instance; every call yields the same object.
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile so that a parser published by one thread is fully visible to others in GET_PARSER.
   */
  private static volatile com.google.protobuf.Parser<ThreePicV3> PARSER;

  public static com.google.protobuf.Parser<ThreePicV3> parser() {
    // Goes through the runtime's parser lookup, which reaches the GET_PARSER case of
    // dynamicMethod.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
