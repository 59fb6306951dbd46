/*
 * Holds one card record of nine optional fields (a Base message, four strings, two int32 values
 * and two ReasonStyle messages) as a protobuf-lite message, and converts it to and from the
 * protobuf wire format. Instances are read-only to callers: the private setters on the message are
 * reached only through the nested Builder, which calls copyOnWrite before each change and then
 * edits its wrapped instance. Encoding goes through writeTo and a cached getSerializedSize, while
 * decoding goes through the static parseFrom overloads into the MERGE_FROM_STREAM branch of
 * dynamicMethod. A single immutable DEFAULT_INSTANCE is shared by the parsers and builders, and it
 * supplies the default values.
 */
package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Field numbers run from 1 to 9, and each one fixes both the wire tag and the order in which
 * writeTo emits fields. Renumbering a field breaks compatibility with data that is already
 * encoded.
 */
public final class SmallCoverConvergeV2 extends
    GeneratedMessageLite<SmallCoverConvergeV2, SmallCoverConvergeV2.Builder> implements
    SmallCoverConvergeV2OrBuilder {
  /**
   * Every string field starts as "" rather than null, because writeTo, getSerializedSize and VISIT
   * call isEmpty on these fields without a null check.
   */
  private SmallCoverConvergeV2() {
    coverLeftText1_ = "";
    coverLeftText2_ = "";
    coverRightText_ = "";
    coverRightTopText_ = "";
  }

  public static final int BASE_FIELD_NUMBER = 1;
  /**
   * A null value means field 1 is absent, which is how hasBase tells "never set" apart from "set
   * to an empty Base".
   */
  private Base base_;

  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   * @return Returns the base.
   */
  @Override
  public Base getBase() {
    // Callers never receive null here; an absent field reads as the shared default Base, so check
    // hasBase to tell the two cases apart.
    return base_ == null ? Base.getDefaultInstance() : base_;
  }

  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void setBase(Base value) {
    // getClass() on a null argument throws NullPointerException before the assignment runs, so
    // this setter can never store null. Use clearBase to remove the field instead.
    value.getClass();
    base_ = value;
  }

  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void setBase(
      Base.Builder builderForValue) {
    // The Base is built immediately and the result is stored; a null builder throws
    // NullPointerException at the build() call.
    base_ = builderForValue.build();
  }

  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void mergeBase(Base value) {
    // A present, non-default Base is merged field by field with the incoming value through a
    // builder. Otherwise the incoming value replaces it outright, so merging into an unset field
    // is the same as setting it. For example, merging a value into a null base_ just stores that
    // value.
    if (base_ != null &&
        base_ != Base.getDefaultInstance()) {
      base_ =
        Base.newBuilder(base_).mergeFrom(value).buildPartial();
    } else {
      base_ = value;
    }
  }

  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   */
  private void clearBase() {
    // Resetting to null rather than to the default instance makes hasBase false and drops tag 1
    // from the encoded output.
    base_ = null;
  }

  /**
   * <code>.bilibili.app.card.v1.Base base = 1;</code>
   * @return Whether the base field is set.
   */
  @Override
  public boolean hasBase() {
    return base_ != null;
  }

  public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 2;
  /**
   * An empty string counts as "not set" for this field: it is neither written nor counted in the
   * size.
   */
  private String coverLeftText1_;

  /**
   * <code>string cover_left_text_1 = 2;</code>
   * @return The coverLeftText1.
   */
  @Override
  public String getCoverLeftText1() {
    return coverLeftText1_;
  }

  /**
   * <code>string cover_left_text_1 = 2;</code>
   * @return The bytes for coverLeftText1.
   */
  @Override
  public ByteString
      getCoverLeftText1Bytes() {
    // The string is encoded to UTF-8 again and a new ByteString is allocated on every call, so
    // avoid calling this in a tight loop.
    return ByteString.copyFromUtf8(coverLeftText1_);
  }

  /**
   * <code>string cover_left_text_1 = 2;</code>
   * @param value The coverLeftText1 to set.
   */
  private void setCoverLeftText1(
      String value) {
    value.getClass();
    coverLeftText1_ = value;
  }

  /**
   * <code>string cover_left_text_1 = 2;</code>
   */
  private void clearCoverLeftText1() {
    // The default instance's value is "", as set in the constructor, so clearing makes the field
    // empty and it is left out of the output.
    coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
  }

  /**
   * <code>string cover_left_text_1 = 2;</code>
   * @param value The bytes for coverLeftText1 to set.
   */
  private void setCoverLeftText1Bytes(
      ByteString value) {
    value.getClass();
    // Bytes that are not valid UTF-8 are rejected by a throw before the assignment, so the field
    // keeps its previous value.
    checkByteStringIsUtf8(value);
    coverLeftText1_ = value.toStringUtf8();
  }

  public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 3;
  /**
   * Zero is the default for this int32 and means "absent"; a stored 0 is never written, so it
   * cannot be told apart from an unset value after a round trip.
   */
  private int coverLeftIcon1_;

  /**
   * <code>int32 cover_left_icon_1 = 3;</code>
   * @return The coverLeftIcon1.
   */
  @Override
  public int getCoverLeftIcon1() {
    return coverLeftIcon1_;
  }

  /**
   * <code>int32 cover_left_icon_1 = 3;</code>
   * @param value The coverLeftIcon1 to set.
   */
  private void setCoverLeftIcon1(int value) {

    coverLeftIcon1_ = value;
  }

  /**
   * <code>int32 cover_left_icon_1 = 3;</code>
   */
  private void clearCoverLeftIcon1() {

    // Clearing writes 0, which writeTo treats as absent.
    coverLeftIcon1_ = 0;
  }

  public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 4;
  private String coverLeftText2_;

  /**
   * <code>string cover_left_text_2 = 4;</code>
   * @return The coverLeftText2.
   */
  @Override
  public String getCoverLeftText2() {
    return coverLeftText2_;
  }

  /**
   * <code>string cover_left_text_2 = 4;</code>
   * @return The bytes for coverLeftText2.
   */
  @Override
  public ByteString
      getCoverLeftText2Bytes() {
    return ByteString.copyFromUtf8(coverLeftText2_);
  }

  /**
   * <code>string cover_left_text_2 = 4;</code>
   * @param value The coverLeftText2 to set.
   */
  private void setCoverLeftText2(
      String value) {
    value.getClass();
    coverLeftText2_ = value;
  }

  /**
   * <code>string cover_left_text_2 = 4;</code>
   */
  private void clearCoverLeftText2() {
    // Clearing takes the default instance's "" for this field.
    coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
  }

  /**
   * <code>string cover_left_text_2 = 4;</code>
   * @param value The bytes for coverLeftText2 to set.
   */
  private void setCoverLeftText2Bytes(
      ByteString value) {
    value.getClass();
    // Throws on invalid UTF-8 before the field is changed.
    checkByteStringIsUtf8(value);
    coverLeftText2_ = value.toStringUtf8();
  }

  public static final int COVER_LEFT_ICON_2_FIELD_NUMBER = 5;
  private int coverLeftIcon2_;

  /**
   * <code>int32 cover_left_icon_2 = 5;</code>
   * @return The coverLeftIcon2.
   */
  @Override
  public int getCoverLeftIcon2() {
    return coverLeftIcon2_;
  }

  /**
   * <code>int32 cover_left_icon_2 = 5;</code>
   * @param value The coverLeftIcon2 to set.
   */
  private void setCoverLeftIcon2(int value) {

    coverLeftIcon2_ = value;
  }

  /**
   * <code>int32 cover_left_icon_2 = 5;</code>
   */
  private void clearCoverLeftIcon2() {

    // Clearing writes 0, which writeTo then skips.
    coverLeftIcon2_ = 0;
  }

  public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 6;
  private String coverRightText_;

  /**
   * <code>string cover_right_text = 6;</code>
   * @return The coverRightText.
   */
  @Override
  public String getCoverRightText() {
    return coverRightText_;
  }

  /**
   * <code>string cover_right_text = 6;</code>
   * @return The bytes for coverRightText.
   */
  @Override
  public ByteString
      getCoverRightTextBytes() {
    return ByteString.copyFromUtf8(coverRightText_);
  }

  /**
   * <code>string cover_right_text = 6;</code>
   * @param value The coverRightText to set.
   */
  private void setCoverRightText(
      String value) {
    value.getClass();
    coverRightText_ = value;
  }

  /**
   * <code>string cover_right_text = 6;</code>
   */
  private void clearCoverRightText() {
    // Resets to "", so tag 6 is no longer emitted.
    coverRightText_ = getDefaultInstance().getCoverRightText();
  }

  /**
   * <code>string cover_right_text = 6;</code>
   * @param value The bytes for coverRightText to set.
   */
  private void setCoverRightTextBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    // Same UTF-8 check as for the other string fields; the field stays unchanged if it fails.
    coverRightText_ = value.toStringUtf8();
  }

  public static final int COVER_RIGHT_TOP_TEXT_FIELD_NUMBER = 7;
  private String coverRightTopText_;

  /**
   * <code>string cover_right_top_text = 7;</code>
   * @return The coverRightTopText.
   */
  @Override
  public String getCoverRightTopText() {
    return coverRightTopText_;
  }

  /**
   * <code>string cover_right_top_text = 7;</code>
   * @return The bytes for coverRightTopText.
   */
  @Override
  public ByteString
      getCoverRightTopTextBytes() {
    return ByteString.copyFromUtf8(coverRightTopText_);
  }

  /**
   * <code>string cover_right_top_text = 7;</code>
   * @param value The coverRightTopText to set.
   */
  private void setCoverRightTopText(
      String value) {
    value.getClass();
    coverRightTopText_ = value;
  }

  /**
   * <code>string cover_right_top_text = 7;</code>
   */
  private void clearCoverRightTopText() {
    // Resets to "", so tag 7 is no longer emitted.
    coverRightTopText_ = getDefaultInstance().getCoverRightTopText();
  }

  /**
   * <code>string cover_right_top_text = 7;</code>
   * @param value The bytes for coverRightTopText to set.
   */
  private void setCoverRightTopTextBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    coverRightTopText_ = value.toStringUtf8();
  }

  public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 8;
  /**
   * Field 8 is null when absent. It shares the ReasonStyle type with field 9, but the two fields
   * are stored, merged and encoded independently.
   */
  private ReasonStyle rcmdReasonStyle_;

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
   * @return The rcmdReasonStyle.
   */
  @Override
  public ReasonStyle getRcmdReasonStyle() {
    // Returns the shared default ReasonStyle instead of null when the field is absent.
    return rcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : rcmdReasonStyle_;
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
   */
  private void setRcmdReasonStyle(ReasonStyle value) {
    // Rejects null with NullPointerException through getClass(), before assigning.
    value.getClass();
    rcmdReasonStyle_ = value;
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
   */
  private void setRcmdReasonStyle(
      ReasonStyle.Builder builderForValue) {
    rcmdReasonStyle_ = builderForValue.build();
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
   */
  private void mergeRcmdReasonStyle(ReasonStyle value) {
    if (rcmdReasonStyle_ != null &&
        rcmdReasonStyle_ != ReasonStyle.getDefaultInstance()) {
      // An existing non-default value is combined with the incoming one; otherwise the incoming
      // value simply takes its place.
      rcmdReasonStyle_ =
        ReasonStyle.newBuilder(rcmdReasonStyle_).mergeFrom(value).buildPartial();
    } else {
      rcmdReasonStyle_ = value;
    }
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
   */
  private void clearRcmdReasonStyle() {
    // Setting null makes hasRcmdReasonStyle false and removes tag 8 from the output.
    rcmdReasonStyle_ = null;
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
   * @return Whether the rcmdReasonStyle field is set.
   */
  @Override
  public boolean hasRcmdReasonStyle() {
    return rcmdReasonStyle_ != null;
  }

  public static final int RCMD_REASON_STYLE_V2_FIELD_NUMBER = 9;
  /**
   * Field 9 is null when absent and follows the same null and default rules as field 8.
   */
  private ReasonStyle rcmdReasonStyleV2_;

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
   * @return The rcmdReasonStyleV2.
   */
  @Override
  public ReasonStyle getRcmdReasonStyleV2() {
    return rcmdReasonStyleV2_ == null ? ReasonStyle.getDefaultInstance() : rcmdReasonStyleV2_;
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
   */
  private void setRcmdReasonStyleV2(ReasonStyle value) {
    value.getClass();
    rcmdReasonStyleV2_ = value;
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
   */
  private void setRcmdReasonStyleV2(
      ReasonStyle.Builder builderForValue) {
    rcmdReasonStyleV2_ = builderForValue.build();
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
   */
  private void mergeRcmdReasonStyleV2(ReasonStyle value) {
    if (rcmdReasonStyleV2_ != null &&
        rcmdReasonStyleV2_ != ReasonStyle.getDefaultInstance()) {
      // The merge uses the same rule as field 8: combine with a present non-default value,
      // otherwise replace.
      rcmdReasonStyleV2_ =
        ReasonStyle.newBuilder(rcmdReasonStyleV2_).mergeFrom(value).buildPartial();
    } else {
      rcmdReasonStyleV2_ = value;
    }
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
   */
  private void clearRcmdReasonStyleV2() {
    // Setting null removes tag 9 from the output.
    rcmdReasonStyleV2_ = null;
  }

  /**
   * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
   * @return Whether the rcmdReasonStyleV2 field is set.
   */
  @Override
  public boolean hasRcmdReasonStyleV2() {
    return rcmdReasonStyleV2_ != null;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields are written in ascending field-number order, and each one only when it holds a
    // non-default value: a non-null message, a non-empty string or a non-zero int. A message field
    // that is set to an empty message is still written. For example, base set to
    // Base.getDefaultInstance() emits tag 10 followed by length 0, which is 2 bytes.
    if (base_ != null) {
      output.writeMessage(1, getBase());
    }
    if (!coverLeftText1_.isEmpty()) {
      output.writeString(2, getCoverLeftText1());
    }
    // Int32 values use varint encoding. For example, 5 costs 2 bytes (tag 24 plus one byte), while
    // a negative value is sign-extended and costs 11 bytes (the tag plus ten varint bytes).
    if (coverLeftIcon1_ != 0) {
      output.writeInt32(3, coverLeftIcon1_);
    }
    if (!coverLeftText2_.isEmpty()) {
      output.writeString(4, getCoverLeftText2());
    }
    if (coverLeftIcon2_ != 0) {
      output.writeInt32(5, coverLeftIcon2_);
    }
    if (!coverRightText_.isEmpty()) {
      output.writeString(6, getCoverRightText());
    }
    if (!coverRightTopText_.isEmpty()) {
      output.writeString(7, getCoverRightTopText());
    }
    if (rcmdReasonStyle_ != null) {
      output.writeMessage(8, getRcmdReasonStyle());
    }
    if (rcmdReasonStyleV2_ != null) {
      output.writeMessage(9, getRcmdReasonStyleV2());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation; after that the cached total is
    // returned without walking the fields again.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // The skip conditions must match writeTo exactly. If a field were counted here but not written
    // (or the reverse), length prefixes computed from this size would disagree with the bytes
    // actually produced.
    size = 0;
    if (base_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getBase());
    }
    if (!coverLeftText1_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getCoverLeftText1());
    }
    // For example, coverLeftIcon1_ = 300 adds 3 bytes: one tag byte and two varint bytes.
    if (coverLeftIcon1_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, coverLeftIcon1_);
    }
    if (!coverLeftText2_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getCoverLeftText2());
    }
    if (coverLeftIcon2_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(5, coverLeftIcon2_);
    }
    if (!coverRightText_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(6, getCoverRightText());
    }
    if (!coverRightTopText_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(7, getCoverRightTopText());
    }
    if (rcmdReasonStyle_ != null) {
      size += CodedOutputStream
        .computeMessageSize(8, getRcmdReasonStyle());
    }
    if (rcmdReasonStyleV2_ != null) {
      size += CodedOutputStream
        .computeMessageSize(9, getRcmdReasonStyleV2());
    }
    // The total is stored so that repeated calls return at once, such as when this message is
    // nested in another and its length prefix is needed.
    memoizedSerializedSize = size;
    return size;
  }

  public static SmallCoverConvergeV2 parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload hands the input to the library together with DEFAULT_INSTANCE, which
    // leads into dynamicMethod's NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM branches. Malformed
    // input surfaces as InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SmallCoverConvergeV2 parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SmallCoverConvergeV2 parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SmallCoverConvergeV2 parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SmallCoverConvergeV2 parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SmallCoverConvergeV2 parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SmallCoverConvergeV2 parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then parses exactly that many bytes, so several messages
    // can be read one after another from a single stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SmallCoverConvergeV2 parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SmallCoverConvergeV2 parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SmallCoverConvergeV2 parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Each builder starts from the shared default instance, so a fresh builder holds no fields.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SmallCoverConvergeV2 prototype) {
    // Starts from the default instance and then merges the prototype, so every field the prototype
    // has set is copied into the builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.app.card.v1.SmallCoverConvergeV2}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SmallCoverConvergeV2, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.card.v1.SmallCoverConvergeV2)
      SmallCoverConvergeV2OrBuilder {
    // Construct using com.fenrafen.bilibili.app.card.v1.SmallCoverConvergeV2.newBuilder()
    private Builder() {
      // The builder wraps an instance of the message, and its getters read that instance directly.
      // Every mutator calls copyOnWrite before delegating to the private setter on the instance,
      // so the default instance or an already-built message is never modified in place.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     * @return Returns the base.
     */
    @Override
    public Base getBase() {
      // This reads whatever the builder's current instance holds, including any changes made
      // through this builder.
      return instance.getBase();
    }

    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder setBase(Base value) {
      // copyOnWrite must come before the setter. Without it, the write could land on an instance
      // that is shared with DEFAULT_INSTANCE or with a message already returned from build().
      copyOnWrite();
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
      // Delegates to the message's merge rule: combine with a present non-default Base, otherwise
      // replace.
      instance.mergeBase(value);
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     */
    public Builder clearBase() {
      copyOnWrite();
      instance.clearBase();
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.Base base = 1;</code>
     * @return Whether the base field is set.
     */
    @Override
    public boolean hasBase() {
      return instance.hasBase();
    }

    /**
     * <code>string cover_left_text_1 = 2;</code>
     * @return The coverLeftText1.
     */
    @Override
    public String getCoverLeftText1() {
      return instance.getCoverLeftText1();
    }

    /**
     * <code>string cover_left_text_1 = 2;</code>
     * @return The bytes for coverLeftText1.
     */
    @Override
    public ByteString
        getCoverLeftText1Bytes() {
      return instance.getCoverLeftText1Bytes();
    }

    /**
     * <code>string cover_left_text_1 = 2;</code>
     * @param value The coverLeftText1 to set.
     */
    public Builder setCoverLeftText1(
        String value) {
      copyOnWrite();
      // A null argument reaches the instance setter and throws NullPointerException there, after
      // the copy step has already run.
      instance.setCoverLeftText1(value);
      return this;
    }

    /**
     * <code>string cover_left_text_1 = 2;</code>
     */
    public Builder clearCoverLeftText1() {
      copyOnWrite();
      instance.clearCoverLeftText1();
      return this;
    }

    /**
     * <code>string cover_left_text_1 = 2;</code>
     * @param value The bytes for coverLeftText1 to set.
     */
    public Builder setCoverLeftText1Bytes(
        ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 makes the instance setter throw, and the string field is left as it was.
      instance.setCoverLeftText1Bytes(value);
      return this;
    }

    /**
     * <code>int32 cover_left_icon_1 = 3;</code>
     * @return The coverLeftIcon1.
     */
    @Override
    public int getCoverLeftIcon1() {
      return instance.getCoverLeftIcon1();
    }

    /**
     * <code>int32 cover_left_icon_1 = 3;</code>
     * @param value The coverLeftIcon1 to set.
     */
    public Builder setCoverLeftIcon1(int value) {
      copyOnWrite();
      instance.setCoverLeftIcon1(value);
      return this;
    }

    /**
     * <code>int32 cover_left_icon_1 = 3;</code>
     */
    public Builder clearCoverLeftIcon1() {
      copyOnWrite();
      instance.clearCoverLeftIcon1();
      return this;
    }

    /**
     * <code>string cover_left_text_2 = 4;</code>
     * @return The coverLeftText2.
     */
    @Override
    public String getCoverLeftText2() {
      return instance.getCoverLeftText2();
    }

    /**
     * <code>string cover_left_text_2 = 4;</code>
     * @return The bytes for coverLeftText2.
     */
    @Override
    public ByteString
        getCoverLeftText2Bytes() {
      return instance.getCoverLeftText2Bytes();
    }

    /**
     * <code>string cover_left_text_2 = 4;</code>
     * @param value The coverLeftText2 to set.
     */
    public Builder setCoverLeftText2(
        String value) {
      copyOnWrite();
      instance.setCoverLeftText2(value);
      return this;
    }

    /**
     * <code>string cover_left_text_2 = 4;</code>
     */
    public Builder clearCoverLeftText2() {
      copyOnWrite();
      instance.clearCoverLeftText2();
      return this;
    }

    /**
     * <code>string cover_left_text_2 = 4;</code>
     * @param value The bytes for coverLeftText2 to set.
     */
    public Builder setCoverLeftText2Bytes(
        ByteString value) {
      copyOnWrite();
      instance.setCoverLeftText2Bytes(value);
      return this;
    }

    /**
     * <code>int32 cover_left_icon_2 = 5;</code>
     * @return The coverLeftIcon2.
     */
    @Override
    public int getCoverLeftIcon2() {
      return instance.getCoverLeftIcon2();
    }

    /**
     * <code>int32 cover_left_icon_2 = 5;</code>
     * @param value The coverLeftIcon2 to set.
     */
    public Builder setCoverLeftIcon2(int value) {
      copyOnWrite();
      instance.setCoverLeftIcon2(value);
      return this;
    }

    /**
     * <code>int32 cover_left_icon_2 = 5;</code>
     */
    public Builder clearCoverLeftIcon2() {
      copyOnWrite();
      instance.clearCoverLeftIcon2();
      return this;
    }

    /**
     * <code>string cover_right_text = 6;</code>
     * @return The coverRightText.
     */
    @Override
    public String getCoverRightText() {
      return instance.getCoverRightText();
    }

    /**
     * <code>string cover_right_text = 6;</code>
     * @return The bytes for coverRightText.
     */
    @Override
    public ByteString
        getCoverRightTextBytes() {
      return instance.getCoverRightTextBytes();
    }

    /**
     * <code>string cover_right_text = 6;</code>
     * @param value The coverRightText to set.
     */
    public Builder setCoverRightText(
        String value) {
      copyOnWrite();
      instance.setCoverRightText(value);
      return this;
    }

    /**
     * <code>string cover_right_text = 6;</code>
     */
    public Builder clearCoverRightText() {
      copyOnWrite();
      instance.clearCoverRightText();
      return this;
    }

    /**
     * <code>string cover_right_text = 6;</code>
     * @param value The bytes for coverRightText to set.
     */
    public Builder setCoverRightTextBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCoverRightTextBytes(value);
      return this;
    }

    /**
     * <code>string cover_right_top_text = 7;</code>
     * @return The coverRightTopText.
     */
    @Override
    public String getCoverRightTopText() {
      return instance.getCoverRightTopText();
    }

    /**
     * <code>string cover_right_top_text = 7;</code>
     * @return The bytes for coverRightTopText.
     */
    @Override
    public ByteString
        getCoverRightTopTextBytes() {
      return instance.getCoverRightTopTextBytes();
    }

    /**
     * <code>string cover_right_top_text = 7;</code>
     * @param value The coverRightTopText to set.
     */
    public Builder setCoverRightTopText(
        String value) {
      copyOnWrite();
      instance.setCoverRightTopText(value);
      return this;
    }

    /**
     * <code>string cover_right_top_text = 7;</code>
     */
    public Builder clearCoverRightTopText() {
      copyOnWrite();
      instance.clearCoverRightTopText();
      return this;
    }

    /**
     * <code>string cover_right_top_text = 7;</code>
     * @param value The bytes for coverRightTopText to set.
     */
    public Builder setCoverRightTopTextBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCoverRightTopTextBytes(value);
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
     * @return The rcmdReasonStyle.
     */
    @Override
    public ReasonStyle getRcmdReasonStyle() {
      return instance.getRcmdReasonStyle();
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
     */
    public Builder setRcmdReasonStyle(ReasonStyle value) {
      copyOnWrite();
      instance.setRcmdReasonStyle(value);
      return this;
      }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
     */
    public Builder setRcmdReasonStyle(
        ReasonStyle.Builder builderForValue) {
      copyOnWrite();
      instance.setRcmdReasonStyle(builderForValue);
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
     */
    public Builder mergeRcmdReasonStyle(ReasonStyle value) {
      copyOnWrite();
      // Uses the same combine-or-replace rule as the message-level mergeRcmdReasonStyle.
      instance.mergeRcmdReasonStyle(value);
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
     */
    public Builder clearRcmdReasonStyle() {
      copyOnWrite();
      instance.clearRcmdReasonStyle();
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style = 8;</code>
     * @return Whether the rcmdReasonStyle field is set.
     */
    @Override
    public boolean hasRcmdReasonStyle() {
      return instance.hasRcmdReasonStyle();
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
     * @return The rcmdReasonStyleV2.
     */
    @Override
    public ReasonStyle getRcmdReasonStyleV2() {
      return instance.getRcmdReasonStyleV2();
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
     */
    public Builder setRcmdReasonStyleV2(ReasonStyle value) {
      copyOnWrite();
      instance.setRcmdReasonStyleV2(value);
      return this;
      }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
     */
    public Builder setRcmdReasonStyleV2(
        ReasonStyle.Builder builderForValue) {
      copyOnWrite();
      instance.setRcmdReasonStyleV2(builderForValue);
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
     */
    public Builder mergeRcmdReasonStyleV2(ReasonStyle value) {
      copyOnWrite();
      instance.mergeRcmdReasonStyleV2(value);
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
     */
    public Builder clearRcmdReasonStyleV2() {
      copyOnWrite();
      instance.clearRcmdReasonStyleV2();
      return this;
    }

    /**
     * <code>.bilibili.app.card.v1.ReasonStyle rcmd_reason_style_v2 = 9;</code>
     * @return Whether the rcmdReasonStyleV2 field is set.
     */
    @Override
    public boolean hasRcmdReasonStyleV2() {
      return instance.hasRcmdReasonStyleV2();
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.card.v1.SmallCoverConvergeV2)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The library calls this single dispatch method to create instances and builders, to visit
    // fields, to parse from a stream and to obtain the parser.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh mutable instance whose strings are "" and whose other fields are null or
        // 0; parsing fills it in.
        return new SmallCoverConvergeV2();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No per-field work is done here.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // The visitor walks each field of this instance alongside the same field of other. For
        // strings and ints, a flag tells it whether each side holds a non-default value. The
        // visitor's return value is stored back into each field, and this instance is returned.
        Visitor visitor = (Visitor) arg0;
        SmallCoverConvergeV2 other = (SmallCoverConvergeV2) arg1;
        // For message fields, null stands for absent on either side.
        base_ = visitor.visitMessage(base_, other.base_);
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
        coverRightTopText_ = visitor.visitString(!coverRightTopText_.isEmpty(), coverRightTopText_,
            !other.coverRightTopText_.isEmpty(), other.coverRightTopText_);
        rcmdReasonStyle_ = visitor.visitMessage(rcmdReasonStyle_, other.rcmdReasonStyle_);
        rcmdReasonStyleV2_ = visitor.visitMessage(rcmdReasonStyleV2_, other.rcmdReasonStyleV2_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of the input, which ends the loop. Each tag is the
            // field number shifted left by 3 and OR-ed with the wire type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 10 is field 1 with wire type 2 (length-delimited): 1<<3|2 = 10. Likewise 18 is
              // field 2, 66 is field 8 and 74 is field 9.
              case 10: {
                Base.Builder subBuilder = null;
                // If field 1 appears more than once in the input, the newly read Base is merged
                // into the one already held rather than replacing it.
                if (base_ != null) {
                  subBuilder = base_.toBuilder();
                }
                base_ = input.readMessage(Base.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(base_);
                  base_ = subBuilder.buildPartial();
                }
                break;
              }
              case 18: {
                // A string that is not valid UTF-8 throws InvalidProtocolBufferException here,
                // which the catch below wraps.
                coverLeftText1_ = input.readStringRequireUtf8();
                break;
              }
              // 24 is field 3 with wire type 0 (varint): 3<<3|0 = 24. If the field repeats in the
              // input, the last value wins.
              case 24: {
                coverLeftIcon1_ = input.readInt32();
                break;
              }
              case 34: {
                coverLeftText2_ = input.readStringRequireUtf8();
                break;
              }
              case 40: {
                coverLeftIcon2_ = input.readInt32();
                break;
              }
              case 50: {
                coverRightText_ = input.readStringRequireUtf8();
                break;
              }
              case 58: {
                coverRightTopText_ = input.readStringRequireUtf8();
                break;
              }
              case 66: {
                // Field 8 merges repeated occurrences in the same way field 1 does.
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
              case 74: {
                ReasonStyle.Builder subBuilder = null;
                if (rcmdReasonStyleV2_ != null) {
                  subBuilder = rcmdReasonStyleV2_.toBuilder();
                }
                // Field 9 is read with the same ReasonStyle parser, and repeats are merged the
                // same way.
                rcmdReasonStyleV2_ = input.readMessage(ReasonStyle.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(rcmdReasonStyleV2_);
                  rcmdReasonStyleV2_ = subBuilder.buildPartial();
                }
                break;
              }
              default: {
                // Unknown tags are skipped and their data is not kept, so re-encoding this message
                // drops them. skipField returns false on an end-group tag, which also ends the
                // loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave this method as an unchecked RuntimeException that carries the
          // partly filled message. Plain IOExceptions are first converted into
          // InvalidProtocolBufferException.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // The stream-merge case has no return of its own, so after a successful parse control
        // falls into this case and returns the default instance. The parsed data stays in this.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking creates a single parser the first time it is requested. The
        // volatile field lets other threads see the published parser without taking the lock.
        com.google.protobuf.Parser<SmallCoverConvergeV2> parser = PARSER;
        if (parser == null) {
          synchronized (SmallCoverConvergeV2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SmallCoverConvergeV2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Any method kind not handled above is rejected here.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.card.v1.SmallCoverConvergeV2)
  private static final SmallCoverConvergeV2 DEFAULT_INSTANCE;
  static {
    // The default instance is built once when the class is loaded. Its strings are "" and its
    // other fields are null or 0, and it is frozen so that shared readers see fixed values.
    SmallCoverConvergeV2 defaultInstance = new SmallCoverConvergeV2();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static SmallCoverConvergeV2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * This is filled in lazily by the GET_PARSER branch of dynamicMethod.
   */
  private static volatile Parser<SmallCoverConvergeV2> PARSER;

  public static Parser<SmallCoverConvergeV2> parser() {
    // Goes through the default instance, which reaches the GET_PARSER branch and therefore the
    // single cached parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
