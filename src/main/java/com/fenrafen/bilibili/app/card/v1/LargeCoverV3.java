/*
 * Holds one large-cover card as a protocol-buffers-lite message with twelve fields: four nested
 * messages (base, avatar and two reason styles), five strings and three int32 values. Outside code
 * cannot change an instance, because every setter is private. Changes go through the nested
 * Builder, which calls copyOnWrite before each change and then calls the private setter on its own
 * instance. writeTo and getSerializedSize walk the fields in number order and skip unset messages,
 * empty strings and zero ints, so the two must stay in step. The library drives creation, merging,
 * stream parsing and parser lookup through dynamicMethod, always starting from DEFAULT_INSTANCE,
 * which the static block builds and freezes.
 */
package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.GeneratedMessageLite;

/**
 * <pre>
 * 大图片
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.LargeCoverV3}
 */
public final  class LargeCoverV3 extends
    GeneratedMessageLite<LargeCoverV3, LargeCoverV3.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.card.v1.LargeCoverV3)
    LargeCoverV3OrBuilder {
  /**
   * Sets every text field to the empty string, so the isEmpty checks in writeTo, getSerializedSize
   * and the VISIT merge never meet null. Message references are left null, meaning unset, and the
   * int fields start at 0.
   */
  private LargeCoverV3() {
    coverGif_ = "";
    coverLeftText1_ = "";
    coverLeftText2_ = "";
    coverRightText_ = "";
    desc_ = "";
  }
  /**
   * writeTo uses the literal 1 rather than this constant. The parse loop looks for tag 10, which
   * is (1 << 3) | 2: field 1 with the length-delimited wire type.
   */
  public static final int BASE_FIELD_NUMBER = 1;
  /**
   * Null is the only sign that base is unset; no separate presence bit exists for it.
   */
  private com.fenrafen.bilibili.app.card.v1.Base base_;
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  @java.lang.Override
  public boolean hasBase() {
    // A base set explicitly to the default Base instance still counts as present here, because
    // only null means absent.
    return base_ != null;
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  @java.lang.Override
  public com.fenrafen.bilibili.app.card.v1.Base getBase() {
    // Never returns null: an unset field reads as the shared default Base. Callers need hasBase to
    // tell an unset field from an empty one.
    return base_ == null ? com.fenrafen.bilibili.app.card.v1.Base.getDefaultInstance() : base_;
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void setBase(com.fenrafen.bilibili.app.card.v1.Base value) {
    // Throws NullPointerException on null, so null can never be stored this way; unsetting the
    // field is left to clearBase.
    value.getClass();
  base_ = value;
    
    }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void setBase(
      com.fenrafen.bilibili.app.card.v1.Base.Builder builderForValue) {
    // Stores the message produced by build() rather than keeping the builder, so the field holds a
    // message value like the other overload.
    base_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void mergeBase(com.fenrafen.bilibili.app.card.v1.Base value) {
    // Merges field by field only when a real value is already present. If base_ is null or is the
    // shared default, value simply replaces it. Otherwise a builder seeded from base_ takes in the
    // fields set in value, and buildPartial returns the result without an initialization check.
    if (base_ != null &&
        base_ != com.fenrafen.bilibili.app.card.v1.Base.getDefaultInstance()) {
      base_ =
        com.fenrafen.bilibili.app.card.v1.Base.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
    
  }
  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void clearBase() {  base_ = null;
    
  }

  /**
   * The wire tag for this field is 18, that is (2 << 3) | 2.
   */
  public static final int COVER_GIF_FIELD_NUMBER = 2;
  /**
   * Never null: it starts as the empty string, setters reject null, and the byte setter always
   * stores a decoded string.
   */
  private java.lang.String coverGif_;
  /**
   * <code>string cover_gif = 2;</code>
   */
  @java.lang.Override
  public java.lang.String getCoverGif() {
    return coverGif_;
  }
  /**
   * <code>string cover_gif = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverGifBytes() {
    // Encodes the stored string to UTF-8 anew on each call; only the String form is kept in the
    // field.
    return com.google.protobuf.ByteString.copyFromUtf8(coverGif_);
  }
  /**
   * <code>string cover_gif = 2;</code>
   */
  private void setCoverGif(
      java.lang.String value) {
    // Rejects null with a NullPointerException before assigning, keeping the never-null rule that
    // writeTo relies on.
    value.getClass();

    coverGif_ = value;
  }
  /**
   * <code>string cover_gif = 2;</code>
   */
  private void clearCoverGif() {

    // Resets to the default instance's value, which the private constructor set to the empty
    // string. An empty string is then left out by writeTo, exactly as if the field had never been
    // set.
    coverGif_ = getDefaultInstance().getCoverGif();
  }
  /**
   * <code>string cover_gif = 2;</code>
   */
  private void setCoverGifBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Rejects bytes that are not valid UTF-8 before decoding, so malformed input is refused rather
    // than silently replaced during toStringUtf8.
    checkByteStringIsUtf8(value);
    coverGif_ = value.toStringUtf8();

  }

  /**
   * Follows the same null-means-unset rule as base. Its wire tag is 26, that is (3 << 3) | 2.
   */
  public static final int AVATAR_FIELD_NUMBER = 3;
  private com.fenrafen.bilibili.app.card.v1.Avatar avatar_;
  /**
   * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
   */
  @java.lang.Override
  public boolean hasAvatar() {
    // True for any non-null avatar, including one equal to the default Avatar.
    return avatar_ != null;
  }
  /**
   * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
   */
  @java.lang.Override
  public com.fenrafen.bilibili.app.card.v1.Avatar getAvatar() {
    // Never returns null; an unset avatar reads as the shared default Avatar.
    return avatar_ == null ? com.fenrafen.bilibili.app.card.v1.Avatar.getDefaultInstance() : avatar_;
  }
  /**
   * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
   */
  private void setAvatar(com.fenrafen.bilibili.app.card.v1.Avatar value) {
    // Throws NullPointerException on null before assigning.
    value.getClass();
  avatar_ = value;
    
    }
  /**
   * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
   */
  private void setAvatar(
      com.fenrafen.bilibili.app.card.v1.Avatar.Builder builderForValue) {
    avatar_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
   */
  private void mergeAvatar(com.fenrafen.bilibili.app.card.v1.Avatar value) {
    // Same rule as mergeBase: value is merged into a present, non-default avatar, and otherwise
    // replaces it.
    if (avatar_ != null &&
        avatar_ != com.fenrafen.bilibili.app.card.v1.Avatar.getDefaultInstance()) {
      avatar_ =
        com.fenrafen.bilibili.app.card.v1.Avatar.newBuilder(avatar_).mergeFrom(value).buildPartial();
    } else {
      avatar_ = value;
    }
    
  }
  /**
   * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
   */
  private void clearAvatar() {  avatar_ = null;
    
  }

  /**
   * Fields 4 and 5 share the ReasonStyle type but are independent references. This one's wire tag
   * is 34, that is (4 << 3) | 2.
   */
  public static final int TOP_RCMD_REASON_STYLE_FIELD_NUMBER = 4;
  private com.fenrafen.bilibili.app.card.v1.ReasonStyle topRcmdReasonStyle_;
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
   */
  @java.lang.Override
  public boolean hasTopRcmdReasonStyle() {
    // Presence is the non-null check alone.
    return topRcmdReasonStyle_ != null;
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
   */
  @java.lang.Override
  public com.fenrafen.bilibili.app.card.v1.ReasonStyle getTopRcmdReasonStyle() {
    // Never returns null; an unset field reads as the default ReasonStyle, which is shared with
    // the bottom field.
    return topRcmdReasonStyle_ == null ? com.fenrafen.bilibili.app.card.v1.ReasonStyle.getDefaultInstance() : topRcmdReasonStyle_;
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
   */
  private void setTopRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
    // Throws NullPointerException on null before assigning.
    value.getClass();
  topRcmdReasonStyle_ = value;
    
    }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
   */
  private void setTopRcmdReasonStyle(
      com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder builderForValue) {
    topRcmdReasonStyle_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
   */
  private void mergeTopRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
    // Merges into the existing top style only when it is present and not the default; otherwise
    // value replaces it.
    if (topRcmdReasonStyle_ != null &&
        topRcmdReasonStyle_ != com.fenrafen.bilibili.app.card.v1.ReasonStyle.getDefaultInstance()) {
      topRcmdReasonStyle_ =
        com.fenrafen.bilibili.app.card.v1.ReasonStyle.newBuilder(topRcmdReasonStyle_).mergeFrom(value).buildPartial();
    } else {
      topRcmdReasonStyle_ = value;
    }
    
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
   */
  private void clearTopRcmdReasonStyle() {  topRcmdReasonStyle_ = null;
    
  }

  /**
   * The wire tag for the bottom reason style is 42, that is (5 << 3) | 2.
   */
  public static final int BOTTOM_RCMD_REASON_STYLE_FIELD_NUMBER = 5;
  private com.fenrafen.bilibili.app.card.v1.ReasonStyle bottomRcmdReasonStyle_;
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
   */
  @java.lang.Override
  public boolean hasBottomRcmdReasonStyle() {
    // Presence is the non-null check alone.
    return bottomRcmdReasonStyle_ != null;
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
   */
  @java.lang.Override
  public com.fenrafen.bilibili.app.card.v1.ReasonStyle getBottomRcmdReasonStyle() {
    // Never returns null; an unset field reads as the default ReasonStyle.
    return bottomRcmdReasonStyle_ == null ? com.fenrafen.bilibili.app.card.v1.ReasonStyle.getDefaultInstance() : bottomRcmdReasonStyle_;
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
   */
  private void setBottomRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
    // Throws NullPointerException on null before assigning.
    value.getClass();
  bottomRcmdReasonStyle_ = value;
    
    }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
   */
  private void setBottomRcmdReasonStyle(
      com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder builderForValue) {
    bottomRcmdReasonStyle_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
   */
  private void mergeBottomRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
    // Merges into the existing bottom style only when it is present and not the default; otherwise
    // value replaces it.
    if (bottomRcmdReasonStyle_ != null &&
        bottomRcmdReasonStyle_ != com.fenrafen.bilibili.app.card.v1.ReasonStyle.getDefaultInstance()) {
      bottomRcmdReasonStyle_ =
        com.fenrafen.bilibili.app.card.v1.ReasonStyle.newBuilder(bottomRcmdReasonStyle_).mergeFrom(value).buildPartial();
    } else {
      bottomRcmdReasonStyle_ = value;
    }
    
  }
  /**
   * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
   */
  private void clearBottomRcmdReasonStyle() {  bottomRcmdReasonStyle_ = null;
    
  }

  /**
   * The wire tag is 50, that is (6 << 3) | 2.
   */
  public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 6;
  private java.lang.String coverLeftText1_;
  /**
   * <code>string cover_left_text_1 = 6;</code>
   */
  @java.lang.Override
  public java.lang.String getCoverLeftText1() {
    return coverLeftText1_;
  }
  /**
   * <code>string cover_left_text_1 = 6;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverLeftText1Bytes() {
    // Encodes the stored string to UTF-8 anew on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText1_);
  }
  /**
   * <code>string cover_left_text_1 = 6;</code>
   */
  private void setCoverLeftText1(
      java.lang.String value) {
    // Rejects null before assigning.
    value.getClass();

    coverLeftText1_ = value;
  }
  /**
   * <code>string cover_left_text_1 = 6;</code>
   */
  private void clearCoverLeftText1() {

    // Resets to the empty string taken from the default instance.
    coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
  }
  /**
   * <code>string cover_left_text_1 = 6;</code>
   */
  private void setCoverLeftText1Bytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Refuses bytes that are not valid UTF-8 before decoding them.
    checkByteStringIsUtf8(value);
    coverLeftText1_ = value.toStringUtf8();

  }

  /**
   * A varint field; its wire tag is 56, that is (7 << 3) | 0.
   */
  public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 7;
  /**
   * Zero doubles as unset. Nothing records whether 0 was set on purpose, and writeTo never writes
   * a 0.
   */
  private int coverLeftIcon1_;
  /**
   * <code>int32 cover_left_icon_1 = 7;</code>
   */
  @java.lang.Override
  public int getCoverLeftIcon1() {
    return coverLeftIcon1_;
  }
  /**
   * <code>int32 cover_left_icon_1 = 7;</code>
   */
  private void setCoverLeftIcon1(int value) {
    
    coverLeftIcon1_ = value;
  }
  /**
   * <code>int32 cover_left_icon_1 = 7;</code>
   */
  private void clearCoverLeftIcon1() {
    
    // Clearing and setting 0 leave the field in the same state; neither is written.
    coverLeftIcon1_ = 0;
  }

  /**
   * The wire tag is 66, that is (8 << 3) | 2.
   */
  public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 8;
  private java.lang.String coverLeftText2_;
  /**
   * <code>string cover_left_text_2 = 8;</code>
   */
  @java.lang.Override
  public java.lang.String getCoverLeftText2() {
    return coverLeftText2_;
  }
  /**
   * <code>string cover_left_text_2 = 8;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverLeftText2Bytes() {
    // Encodes the stored string to UTF-8 anew on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText2_);
  }
  /**
   * <code>string cover_left_text_2 = 8;</code>
   */
  private void setCoverLeftText2(
      java.lang.String value) {
    // Rejects null before assigning.
    value.getClass();

    coverLeftText2_ = value;
  }
  /**
   * <code>string cover_left_text_2 = 8;</code>
   */
  private void clearCoverLeftText2() {

    // Resets to the empty string taken from the default instance.
    coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
  }
  /**
   * <code>string cover_left_text_2 = 8;</code>
   */
  private void setCoverLeftText2Bytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Refuses bytes that are not valid UTF-8 before decoding them.
    checkByteStringIsUtf8(value);
    coverLeftText2_ = value.toStringUtf8();

  }

  /**
   * The wire tag is 72, that is (9 << 3) | 0.
   */
  public static final int COVER_LEFT_ICON_2_FIELD_NUMBER = 9;
  private int coverLeftIcon2_;
  /**
   * <code>int32 cover_left_icon_2 = 9;</code>
   */
  @java.lang.Override
  public int getCoverLeftIcon2() {
    return coverLeftIcon2_;
  }
  /**
   * <code>int32 cover_left_icon_2 = 9;</code>
   */
  private void setCoverLeftIcon2(int value) {
    
    coverLeftIcon2_ = value;
  }
  /**
   * <code>int32 cover_left_icon_2 = 9;</code>
   */
  private void clearCoverLeftIcon2() {
    
    // Zero also means unset, so this field is dropped from the output.
    coverLeftIcon2_ = 0;
  }

  /**
   * The wire tag is 82, that is (10 << 3) | 2.
   */
  public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 10;
  private java.lang.String coverRightText_;
  /**
   * <code>string cover_right_text = 10;</code>
   */
  @java.lang.Override
  public java.lang.String getCoverRightText() {
    return coverRightText_;
  }
  /**
   * <code>string cover_right_text = 10;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverRightTextBytes() {
    // Encodes the stored string to UTF-8 anew on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(coverRightText_);
  }
  /**
   * <code>string cover_right_text = 10;</code>
   */
  private void setCoverRightText(
      java.lang.String value) {
    // Rejects null before assigning.
    value.getClass();

    coverRightText_ = value;
  }
  /**
   * <code>string cover_right_text = 10;</code>
   */
  private void clearCoverRightText() {

    // Resets to the empty string taken from the default instance.
    coverRightText_ = getDefaultInstance().getCoverRightText();
  }
  /**
   * <code>string cover_right_text = 10;</code>
   */
  private void setCoverRightTextBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Refuses bytes that are not valid UTF-8 before decoding them.
    checkByteStringIsUtf8(value);
    coverRightText_ = value.toStringUtf8();

  }

  /**
   * The wire tag is 90, that is (11 << 3) | 2.
   */
  public static final int DESC_FIELD_NUMBER = 11;
  private java.lang.String desc_;
  /**
   * <code>string desc = 11;</code>
   */
  @java.lang.Override
  public java.lang.String getDesc() {
    return desc_;
  }
  /**
   * <code>string desc = 11;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDescBytes() {
    // Encodes the stored string to UTF-8 anew on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(desc_);
  }
  /**
   * <code>string desc = 11;</code>
   */
  private void setDesc(
      java.lang.String value) {
    // Rejects null before assigning.
    value.getClass();

    desc_ = value;
  }
  /**
   * <code>string desc = 11;</code>
   */
  private void clearDesc() {

    // Resets to the empty string taken from the default instance.
    desc_ = getDefaultInstance().getDesc();
  }
  /**
   * <code>string desc = 11;</code>
   */
  private void setDescBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Refuses bytes that are not valid UTF-8 before decoding them.
    checkByteStringIsUtf8(value);
    desc_ = value.toStringUtf8();

  }

  /**
   * The wire tag is 96, that is (12 << 3) | 0.
   */
  public static final int OFFICIAL_ICON_FIELD_NUMBER = 12;
  private int officialIcon_;
  /**
   * <code>int32 official_icon = 12;</code>
   */
  @java.lang.Override
  public int getOfficialIcon() {
    return officialIcon_;
  }
  /**
   * <code>int32 official_icon = 12;</code>
   */
  private void setOfficialIcon(int value) {
    
    // Negative values are accepted. writeInt32 sign-extends them, so -1 costs one tag byte plus
    // ten varint bytes.
    officialIcon_ = value;
  }
  /**
   * <code>int32 official_icon = 12;</code>
   */
  private void clearOfficialIcon() {
    
    // Zero means unset, so a cleared field is not written.
    officialIcon_ = 0;
  }

  /**
   * Writes the fields in ascending field number and skips null messages, empty strings and zero
   * ints. The conditions must match getSerializedSize one for one, or the cached size would
   * disagree with the bytes actually written.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (base_ != null) {
      // The null check has already passed, so getBase returns base_ itself here and never the
      // default.
      output.writeMessage(1, getBase());
    }
    if (!coverGif_.isEmpty()) {
      output.writeString(2, getCoverGif());
    }
    if (avatar_ != null) {
      output.writeMessage(3, getAvatar());
    }
    if (topRcmdReasonStyle_ != null) {
      output.writeMessage(4, getTopRcmdReasonStyle());
    }
    if (bottomRcmdReasonStyle_ != null) {
      output.writeMessage(5, getBottomRcmdReasonStyle());
    }
    if (!coverLeftText1_.isEmpty()) {
      output.writeString(6, getCoverLeftText1());
    }
    if (coverLeftIcon1_ != 0) {
      // For example, value 5 costs two bytes: tag byte 56, then varint 5.
      output.writeInt32(7, coverLeftIcon1_);
    }
    if (!coverLeftText2_.isEmpty()) {
      output.writeString(8, getCoverLeftText2());
    }
    if (coverLeftIcon2_ != 0) {
      output.writeInt32(9, coverLeftIcon2_);
    }
    if (!coverRightText_.isEmpty()) {
      output.writeString(10, getCoverRightText());
    }
    if (!desc_.isEmpty()) {
      output.writeString(11, getDesc());
    }
    if (officialIcon_ != 0) {
      output.writeInt32(12, officialIcon_);
    }
  }

  /**
   * Caches its result in memoizedSerializedSize, where -1 means not yet computed. The cache holds
   * only because a message is not changed after it is built; Builder writes go through copyOnWrite
   * first.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Adds up exactly the fields that writeTo would emit, under the same presence tests.
    size = 0;
    if (base_ != null) {
      // A message field costs its tag, a length varint and the nested size. For example, a 3-byte
      // Base adds 1 + 1 + 3 = 5.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getBase());
    }
    if (!coverGif_.isEmpty()) {
      // Strings are measured by their UTF-8 length, not by char count. For example, two characters
      // that take three bytes each add 1 + 1 + 6 = 8.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getCoverGif());
    }
    if (avatar_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getAvatar());
    }
    if (topRcmdReasonStyle_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, getTopRcmdReasonStyle());
    }
    if (bottomRcmdReasonStyle_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, getBottomRcmdReasonStyle());
    }
    if (!coverLeftText1_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getCoverLeftText1());
    }
    if (coverLeftIcon1_ != 0) {
      // For example, 300 needs a two-byte varint, so it adds 1 + 2 = 3 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, coverLeftIcon1_);
    }
    if (!coverLeftText2_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(8, getCoverLeftText2());
    }
    if (coverLeftIcon2_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(9, coverLeftIcon2_);
    }
    if (!coverRightText_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(10, getCoverRightText());
    }
    if (!desc_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(11, getDesc());
    }
    if (officialIcon_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(12, officialIcon_);
    }
    // Stores the total so that later calls return at the early exit above.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each static parse overload passes DEFAULT_INSTANCE to the library as the template for the
   * message it fills. The extension-registry variants only forward the registry.
   */
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes as one message, so several
   * messages can follow one another in a single stream.
   */
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the default instance, so a new builder has every message unset, every string empty
   * and every int 0.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bilibili.app.card.v1.LargeCoverV3 prototype) {
    // Merges prototype into a fresh builder. Fields that prototype leaves unset, empty or zero
    // keep the builder's defaults, and set fields are copied over.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 大图片
   * </pre>
   *
   * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.LargeCoverV3}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.fenrafen.bilibili.app.card.v1.LargeCoverV3, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.card.v1.LargeCoverV3)
      com.fenrafen.bilibili.app.card.v1.LargeCoverV3OrBuilder {
    // Construct using com.fenrafen.bilibili.app.card.v1.LargeCoverV3.newBuilder()
    private Builder() {
      // Ties the builder to DEFAULT_INSTANCE; the instance it edits is produced through
      // dynamicMethod's NEW_MUTABLE_INSTANCE case.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    @java.lang.Override
    public boolean hasBase() {
      // Reads go straight to the wrapped instance with no copy; only writes call copyOnWrite.
      return instance.hasBase();
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    @java.lang.Override
    public com.fenrafen.bilibili.app.card.v1.Base getBase() {
      return instance.getBase();
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder setBase(com.fenrafen.bilibili.app.card.v1.Base value) {
      // copyOnWrite runs before the private setter, so the change lands on the builder's own
      // instance and a message already returned by build keeps its values. Returning this allows
      // calls to be chained.
      copyOnWrite();
      instance.setBase(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder setBase(
        com.fenrafen.bilibili.app.card.v1.Base.Builder builderForValue) {
      copyOnWrite();
      // Forwards to the private overload that calls build() on builderForValue.
      instance.setBase(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder mergeBase(com.fenrafen.bilibili.app.card.v1.Base value) {
      copyOnWrite();
      // Uses the instance's merge rule: the value is merged into a present, non-default base, and
      // otherwise replaces it.
      instance.mergeBase(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder clearBase() {  copyOnWrite();
      // Sets the reference back to null, so hasBase becomes false and writeTo skips field 1.
      instance.clearBase();
      return this;
    }

    /**
     * <code>string cover_gif = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getCoverGif() {
      return instance.getCoverGif();
    }
    /**
     * <code>string cover_gif = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverGifBytes() {
      return instance.getCoverGifBytes();
    }
    /**
     * <code>string cover_gif = 2;</code>
     */
    public Builder setCoverGif(
        java.lang.String value) {
      copyOnWrite();
      // A null value throws in the private setter after copyOnWrite has already run.
      instance.setCoverGif(value);
      return this;
    }
    /**
     * <code>string cover_gif = 2;</code>
     */
    public Builder clearCoverGif() {
      copyOnWrite();
      instance.clearCoverGif();
      return this;
    }
    /**
     * <code>string cover_gif = 2;</code>
     */
    public Builder setCoverGifBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 is rejected by the private setter, which leaves the field as it was.
      instance.setCoverGifBytes(value);
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
     */
    @java.lang.Override
    public boolean hasAvatar() {
      return instance.hasAvatar();
    }
    /**
     * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
     */
    @java.lang.Override
    public com.fenrafen.bilibili.app.card.v1.Avatar getAvatar() {
      return instance.getAvatar();
    }
    /**
     * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
     */
    public Builder setAvatar(com.fenrafen.bilibili.app.card.v1.Avatar value) {
      copyOnWrite();
      instance.setAvatar(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
     */
    public Builder setAvatar(
        com.fenrafen.bilibili.app.card.v1.Avatar.Builder builderForValue) {
      copyOnWrite();
      instance.setAvatar(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
     */
    public Builder mergeAvatar(com.fenrafen.bilibili.app.card.v1.Avatar value) {
      copyOnWrite();
      // Follows mergeBase's rule, applied to the avatar.
      instance.mergeAvatar(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.Avatar avatar = 3;</code>
     */
    public Builder clearAvatar() {  copyOnWrite();
      instance.clearAvatar();
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
     */
    @java.lang.Override
    public boolean hasTopRcmdReasonStyle() {
      return instance.hasTopRcmdReasonStyle();
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
     */
    @java.lang.Override
    public com.fenrafen.bilibili.app.card.v1.ReasonStyle getTopRcmdReasonStyle() {
      return instance.getTopRcmdReasonStyle();
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
     */
    public Builder setTopRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
      copyOnWrite();
      instance.setTopRcmdReasonStyle(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
     */
    public Builder setTopRcmdReasonStyle(
        com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder builderForValue) {
      copyOnWrite();
      instance.setTopRcmdReasonStyle(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
     */
    public Builder mergeTopRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
      copyOnWrite();
      // Merges only into the top style and never touches the bottom one, even though both have the
      // same type.
      instance.mergeTopRcmdReasonStyle(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle top_rcmd_reason_style = 4;</code>
     */
    public Builder clearTopRcmdReasonStyle() {  copyOnWrite();
      instance.clearTopRcmdReasonStyle();
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
     */
    @java.lang.Override
    public boolean hasBottomRcmdReasonStyle() {
      return instance.hasBottomRcmdReasonStyle();
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
     */
    @java.lang.Override
    public com.fenrafen.bilibili.app.card.v1.ReasonStyle getBottomRcmdReasonStyle() {
      return instance.getBottomRcmdReasonStyle();
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
     */
    public Builder setBottomRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
      copyOnWrite();
      instance.setBottomRcmdReasonStyle(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
     */
    public Builder setBottomRcmdReasonStyle(
        com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder builderForValue) {
      copyOnWrite();
      instance.setBottomRcmdReasonStyle(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
     */
    public Builder mergeBottomRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle value) {
      copyOnWrite();
      // Merges only into the bottom style, with the same rule as the top one.
      instance.mergeBottomRcmdReasonStyle(value);
      return this;
    }
    /**
     * <code>.bilibili.app.card.v1.ReasonStyle bottom_rcmd_reason_style = 5;</code>
     */
    public Builder clearBottomRcmdReasonStyle() {  copyOnWrite();
      instance.clearBottomRcmdReasonStyle();
      return this;
    }

    /**
     * <code>string cover_left_text_1 = 6;</code>
     */
    @java.lang.Override
    public java.lang.String getCoverLeftText1() {
      return instance.getCoverLeftText1();
    }
    /**
     * <code>string cover_left_text_1 = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverLeftText1Bytes() {
      return instance.getCoverLeftText1Bytes();
    }
    /**
     * <code>string cover_left_text_1 = 6;</code>
     */
    public Builder setCoverLeftText1(
        java.lang.String value) {
      copyOnWrite();
      instance.setCoverLeftText1(value);
      return this;
    }
    /**
     * <code>string cover_left_text_1 = 6;</code>
     */
    public Builder clearCoverLeftText1() {
      copyOnWrite();
      instance.clearCoverLeftText1();
      return this;
    }
    /**
     * <code>string cover_left_text_1 = 6;</code>
     */
    public Builder setCoverLeftText1Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCoverLeftText1Bytes(value);
      return this;
    }

    /**
     * <code>int32 cover_left_icon_1 = 7;</code>
     */
    @java.lang.Override
    public int getCoverLeftIcon1() {
      return instance.getCoverLeftIcon1();
    }
    /**
     * <code>int32 cover_left_icon_1 = 7;</code>
     */
    public Builder setCoverLeftIcon1(int value) {
      copyOnWrite();
      // Any int is accepted, but 0 reads back the same as never set.
      instance.setCoverLeftIcon1(value);
      return this;
    }
    /**
     * <code>int32 cover_left_icon_1 = 7;</code>
     */
    public Builder clearCoverLeftIcon1() {
      copyOnWrite();
      instance.clearCoverLeftIcon1();
      return this;
    }

    /**
     * <code>string cover_left_text_2 = 8;</code>
     */
    @java.lang.Override
    public java.lang.String getCoverLeftText2() {
      return instance.getCoverLeftText2();
    }
    /**
     * <code>string cover_left_text_2 = 8;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverLeftText2Bytes() {
      return instance.getCoverLeftText2Bytes();
    }
    /**
     * <code>string cover_left_text_2 = 8;</code>
     */
    public Builder setCoverLeftText2(
        java.lang.String value) {
      copyOnWrite();
      instance.setCoverLeftText2(value);
      return this;
    }
    /**
     * <code>string cover_left_text_2 = 8;</code>
     */
    public Builder clearCoverLeftText2() {
      copyOnWrite();
      instance.clearCoverLeftText2();
      return this;
    }
    /**
     * <code>string cover_left_text_2 = 8;</code>
     */
    public Builder setCoverLeftText2Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCoverLeftText2Bytes(value);
      return this;
    }

    /**
     * <code>int32 cover_left_icon_2 = 9;</code>
     */
    @java.lang.Override
    public int getCoverLeftIcon2() {
      return instance.getCoverLeftIcon2();
    }
    /**
     * <code>int32 cover_left_icon_2 = 9;</code>
     */
    public Builder setCoverLeftIcon2(int value) {
      copyOnWrite();
      instance.setCoverLeftIcon2(value);
      return this;
    }
    /**
     * <code>int32 cover_left_icon_2 = 9;</code>
     */
    public Builder clearCoverLeftIcon2() {
      copyOnWrite();
      instance.clearCoverLeftIcon2();
      // Resets field 9 to 0, which also drops it from the output.
      return this;
    }

    /**
     * <code>string cover_right_text = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getCoverRightText() {
      return instance.getCoverRightText();
    }
    /**
     * <code>string cover_right_text = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverRightTextBytes() {
      return instance.getCoverRightTextBytes();
    }
    /**
     * <code>string cover_right_text = 10;</code>
     */
    public Builder setCoverRightText(
        java.lang.String value) {
      copyOnWrite();
      instance.setCoverRightText(value);
      return this;
    }
    /**
     * <code>string cover_right_text = 10;</code>
     */
    public Builder clearCoverRightText() {
      copyOnWrite();
      instance.clearCoverRightText();
      return this;
    }
    /**
     * <code>string cover_right_text = 10;</code>
     */
    public Builder setCoverRightTextBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCoverRightTextBytes(value);
      return this;
    }

    /**
     * <code>string desc = 11;</code>
     */
    @java.lang.Override
    public java.lang.String getDesc() {
      return instance.getDesc();
    }
    /**
     * <code>string desc = 11;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDescBytes() {
      return instance.getDescBytes();
    }
    /**
     * <code>string desc = 11;</code>
     */
    public Builder setDesc(
        java.lang.String value) {
      copyOnWrite();
      instance.setDesc(value);
      return this;
    }
    /**
     * <code>string desc = 11;</code>
     */
    public Builder clearDesc() {
      copyOnWrite();
      // Resets to the empty string, so field 11 is no longer written.
      instance.clearDesc();
      return this;
    }
    /**
     * <code>string desc = 11;</code>
     */
    public Builder setDescBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDescBytes(value);
      return this;
    }

    /**
     * <code>int32 official_icon = 12;</code>
     */
    @java.lang.Override
    public int getOfficialIcon() {
      return instance.getOfficialIcon();
    }
    /**
     * <code>int32 official_icon = 12;</code>
     */
    public Builder setOfficialIcon(int value) {
      copyOnWrite();
      // Negative values are stored as they are and cost ten varint bytes when written.
      instance.setOfficialIcon(value);
      return this;
    }
    /**
     * <code>int32 official_icon = 12;</code>
     */
    public Builder clearOfficialIcon() {
      copyOnWrite();
      instance.clearOfficialIcon();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.card.v1.LargeCoverV3)
  }
  /**
   * The library calls this single method for every operation it cannot perform generically. The
   * meaning of arg0 and arg1 depends on the case: the visitor and the other message for VISIT, and
   * the input stream and extension registry for MERGE_FROM_STREAM.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh, changeable instance with empty strings, null messages and zero ints,
        // which callers then fill.
        return new com.fenrafen.bilibili.app.card.v1.LargeCoverV3();
      }
      case IS_INITIALIZED: {
        // Any non-null answer means initialized. No field here is checked for presence, so the
        // default instance is returned as that answer.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There is nothing to freeze: the fields are strings, ints and message references, with no
        // lists or maps that need wrapping.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Passes each field pair to the visitor, with presence flags computed the way writeTo
        // decides presence. Under a merge, a set value in other replaces this one and an unset one
        // keeps it: if this.desc_ is "a" and other.desc_ is "", "a" stays.
        Visitor visitor = (Visitor) arg0;
        com.fenrafen.bilibili.app.card.v1.LargeCoverV3 other = (com.fenrafen.bilibili.app.card.v1.LargeCoverV3) arg1;
        // Only the references are passed for message fields, so null stands for absent; a merge
        // combines both sides when both are present.
        base_= visitor.visitMessage(base_, other.base_);
        coverGif_ = visitor.visitString(!coverGif_.isEmpty(), coverGif_,
            !other.coverGif_.isEmpty(), other.coverGif_);
        avatar_= visitor.visitMessage(avatar_, other.avatar_);
        topRcmdReasonStyle_= visitor.visitMessage(topRcmdReasonStyle_, other.topRcmdReasonStyle_);
        bottomRcmdReasonStyle_= visitor.visitMessage(bottomRcmdReasonStyle_, other.bottomRcmdReasonStyle_);
        coverLeftText1_ = visitor.visitString(!coverLeftText1_.isEmpty(), coverLeftText1_,
            !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
        coverLeftIcon1_ = visitor.visitInt(coverLeftIcon1_ != 0, coverLeftIcon1_,
            other.coverLeftIcon1_ != 0, other.coverLeftIcon1_);
        coverLeftText2_ = visitor.visitString(!coverLeftText2_.isEmpty(), coverLeftText2_,
            !other.coverLeftText2_.isEmpty(), other.coverLeftText2_);
        coverLeftIcon2_ = visitor.visitInt(coverLeftIcon2_ != 0, coverLeftIcon2_,
            other.coverLeftIcon2_ != 0, other.coverLeftIcon2_);
        coverRightText_ = visitor.visitString(!coverRightText_.isEmpty(), coverRightText_,
            !other.coverRightText_.isEmpty(), other.coverRightText_);
        desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
            !other.desc_.isEmpty(), other.desc_);
        officialIcon_ = visitor.visitInt(officialIcon_ != 0, officialIcon_,
            other.officialIcon_ != 0, other.officialIcon_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        // Returns this instance, now holding the merged values.
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          // Reads tag by tag until readTag returns 0 at the end of input, or until skipField
          // reports an end-group tag.
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Any tag not matched below is skipped without changing a field. This includes a
                // known field sent with the wrong wire type: field 7 sent length-delimited arrives
                // as tag 58, not 56, and lands here.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // A singular message that appears twice is merged, not replaced. If base_ already
                // holds a value read earlier in this stream, the new one is merged into a builder
                // made from it.
                com.fenrafen.bilibili.app.card.v1.Base.Builder subBuilder = null;
                if (base_ != null) {
                  subBuilder = base_.toBuilder();
                }
                base_ = input.readMessage(com.fenrafen.bilibili.app.card.v1.Base.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(base_);
                  base_ = subBuilder.buildPartial();
                }

                break;
              }
              case 18: {
                // Invalid UTF-8 fails the parse at this point. A repeated string field simply
                // overwrites, so the last occurrence wins.
                java.lang.String s = input.readStringRequireUtf8();

                coverGif_ = s;
                break;
              }
              case 26: {
                com.fenrafen.bilibili.app.card.v1.Avatar.Builder subBuilder = null;
                if (avatar_ != null) {
                  subBuilder = avatar_.toBuilder();
                }
                avatar_ = input.readMessage(com.fenrafen.bilibili.app.card.v1.Avatar.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(avatar_);
                  avatar_ = subBuilder.buildPartial();
                }

                break;
              }
              case 34: {
                com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder subBuilder = null;
                if (topRcmdReasonStyle_ != null) {
                  subBuilder = topRcmdReasonStyle_.toBuilder();
                }
                topRcmdReasonStyle_ = input.readMessage(com.fenrafen.bilibili.app.card.v1.ReasonStyle.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(topRcmdReasonStyle_);
                  topRcmdReasonStyle_ = subBuilder.buildPartial();
                }

                break;
              }
              case 42: {
                com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder subBuilder = null;
                if (bottomRcmdReasonStyle_ != null) {
                  subBuilder = bottomRcmdReasonStyle_.toBuilder();
                }
                bottomRcmdReasonStyle_ = input.readMessage(com.fenrafen.bilibili.app.card.v1.ReasonStyle.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(bottomRcmdReasonStyle_);
                  bottomRcmdReasonStyle_ = subBuilder.buildPartial();
                }

                break;
              }
              case 50: {
                java.lang.String s = input.readStringRequireUtf8();

                coverLeftText1_ = s;
                break;
              }
              case 56: {

                // The last occurrence wins for ints as well. A negative value arrives as a
                // ten-byte varint and decodes back to the same int.
                coverLeftIcon1_ = input.readInt32();
                break;
              }
              case 66: {
                java.lang.String s = input.readStringRequireUtf8();

                coverLeftText2_ = s;
                break;
              }
              case 72: {

                coverLeftIcon2_ = input.readInt32();
                break;
              }
              case 82: {
                java.lang.String s = input.readStringRequireUtf8();

                coverRightText_ = s;
                break;
              }
              case 90: {
                java.lang.String s = input.readStringRequireUtf8();

                desc_ = s;
                break;
              }
              case 96: {

                officialIcon_ = input.readInt32();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Attaches this partly filled message to the exception and wraps it in an unchecked one,
          // because dynamicMethod declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures become an InvalidProtocolBufferException first, so both branches
          // throw the same wrapped type carrying the partial message.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Also reached by fallthrough when MERGE_FROM_STREAM finishes, since that case has no return
      // of its own. It then returns the default instance, while the parsed values remain in this
      // object.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is read once outside the lock and again
        // inside it, so concurrent first calls create at most one parser.
        com.google.protobuf.Parser<com.fenrafen.bilibili.app.card.v1.LargeCoverV3> parser = PARSER;
        if (parser == null) {
          synchronized (com.fenrafen.bilibili.app.card.v1.LargeCoverV3.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.fenrafen.bilibili.app.card.v1.LargeCoverV3>(
                      DEFAULT_INSTANCE);
              // Assigned only after the parser is fully constructed; the volatile write makes the
              // finished object visible to other threads.
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for a MethodToInvoke value that no case above handles.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.card.v1.LargeCoverV3)
  private static final com.fenrafen.bilibili.app.card.v1.LargeCoverV3 DEFAULT_INSTANCE;
  static {
    // Created when the class is initialized, before any parse or builder can run, since each of
    // those starts from this instance.
    DEFAULT_INSTANCE = new LargeCoverV3();
    // Frozen because the shared default is handed out by getDefaultInstance and serves as the
    // starting point of every builder and parse.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.fenrafen.bilibili.app.card.v1.LargeCoverV3 getDefaultInstance() {
    // Always the same frozen instance, with every field unset or empty.
    return DEFAULT_INSTANCE;
  }

  /**
   * Filled lazily by the GET_PARSER case and null until the first request.
   */
  private static volatile com.google.protobuf.Parser<LargeCoverV3> PARSER;

  public static com.google.protobuf.Parser<LargeCoverV3> parser() {
    // Goes through the default instance, which reaches dynamicMethod's GET_PARSER case and the
    // lazily created PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
