/*
 * Holds one card's protobuf-lite message with eight fields: a nested Base at field 1, a nested
 * ReasonStyle at field 8, five strings and two int32 values, each carried under the *_FIELD_NUMBER
 * constant with the same number. A built OnePicV3 is not changed again. The private set, clear and
 * merge methods change only the working copy owned by a Builder, and every Builder mutator calls
 * copyOnWrite before delegating to them. The static parseFrom and parseDelimitedFrom overloads
 * hand DEFAULT_INSTANCE to GeneratedMessageLite, which fills a fresh instance through the
 * MERGE_FROM_STREAM case of dynamicMethod. getSerializedSize and writeTo apply the same
 * skip-if-default tests, and the computed size is cached.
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
 * Readers never see null for a nested message: an unset one reads as its default instance, and
 * only hasBase and hasRcmdReasonStyle show whether it is present.
 */
public final class OnePicV3 extends GeneratedMessageLite<OnePicV3, OnePicV3.Builder> implements OnePicV3OrBuilder {
  /**
   * Each wire field number matches the number used in writeTo and getSerializedSize and inside the
   * tags checked by dynamicMethod; badge is field 7, which it reads as tag 58 = 7 << 3 | 2.
   */
  public static final int BADGE_FIELD_NUMBER = 7;
  public static final int BASE_FIELD_NUMBER = 1;
  public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 3;
  public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 2;
  public static final int COVER_RIGHT_BACKGROUND_COLOR_FIELD_NUMBER = 6;
  public static final int COVER_RIGHT_ICON_FIELD_NUMBER = 5;
  public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 4;
  /**
   * Shared empty prototype, set once in the static block; every parse, newBuilder and parser call
   * starts from it, and the string clear methods read their defaults from it.
   */
  private static final OnePicV3 DEFAULT_INSTANCE;
  /**
   * Created lazily in the GET_PARSER case; volatile so the unlocked first check there sees a fully
   * constructed parser.
   */
  private static volatile Parser<OnePicV3> PARSER = null;
  public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 8;
  /**
   * String fields start as "" and never hold null, because the setters reject null; the isEmpty
   * tests in writeTo and getSerializedSize depend on that.
   */
  private String badge_ = "";
  /**
   * Null means field 1 is absent; writeTo emits the field whenever this is non-null, even when it
   * holds an empty Base.
   */
  private Base base_;
  /**
   * For the int fields 0 is both the default and "absent", so a stored 0 is never written to the
   * wire.
   */
  private int coverLeftIcon1_;
  private String coverLeftText1_ = "";
  private String coverRightBackgroundColor_ = "";
  private int coverRightIcon_;
  private String coverRightText_ = "";
  /**
   * Null means field 8 is absent, with the same rules as base_.
   */
  private ReasonStyle rcmdReasonStyle_;

  /**
   * Private, so instances come only from the static block, the NEW_MUTABLE_INSTANCE case or a
   * Builder.
   */
  private OnePicV3() {}

  /**
   * Resets to the empty default by reading it from DEFAULT_INSTANCE rather than from a literal.
   */
  private void clearBadge() {
    this.badge_ = getDefaultInstance().getBadge();
  }

  private void clearBase() {
    // Sets null rather than the default Base, so hasBase turns false and field 1 is dropped from
    // the output.
    this.base_ = null;
  }

  private void clearCoverLeftIcon1() {
    this.coverLeftIcon1_ = 0;
  }

  private void clearCoverLeftText1() {
    this.coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
  }

  private void clearCoverRightBackgroundColor() {
    this.coverRightBackgroundColor_ = getDefaultInstance().getCoverRightBackgroundColor();
  }

  private void clearCoverRightIcon() {
    this.coverRightIcon_ = 0;
  }

  private void clearCoverRightText() {
    this.coverRightText_ = getDefaultInstance().getCoverRightText();
  }

  private void clearRcmdReasonStyle() {
    this.rcmdReasonStyle_ = null;
  }

  public static OnePicV3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Combines two nested messages field by field. If nothing is held yet, or only the shared
   * default, value is taken as it is. Otherwise the current Base is copied into a builder, value
   * is merged over it, and buildPartial keeps the result without an initialization check.
   */
  private void mergeBase(Base value) {
    Base base = this.base_;
    if (base == null || base == Base.getDefaultInstance()) {
      this.base_ = value;
    } else {
      this.base_ = Base.newBuilder(this.base_).mergeFrom(value).buildPartial();
    }
  }

  /**
   * Same merge rule as mergeBase, applied to the message in field 8.
   */
  private void mergeRcmdReasonStyle(ReasonStyle value) {
    ReasonStyle reasonStyle = this.rcmdReasonStyle_;
    if (reasonStyle == null || reasonStyle == ReasonStyle.getDefaultInstance()) {
      this.rcmdReasonStyle_ = value;
    } else {
      this.rcmdReasonStyle_ = ReasonStyle.newBuilder(this.rcmdReasonStyle_).mergeFrom(value).buildPartial();
    }
  }

  /**
   * Each call returns a new Builder whose working copy starts empty.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Reads a length prefix before the message body, so several messages can follow one another in
   * one stream.
   */
  public static OnePicV3 parseDelimitedFrom(InputStream input) throws IOException {
    return (OnePicV3) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static OnePicV3 parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  /**
   * Returns the single shared parser created in the GET_PARSER case.
   */
  public static Parser<OnePicV3> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setBadge(String value) {
    // value.getClass() throws NullPointerException on null, which keeps null out of the field
    // before anything is assigned.
    value.getClass();
    this.badge_ = value;
  }

  private void setBadgeBytes(ByteString value) {
    value.getClass();
    // Bytes that are not valid UTF-8 are rejected before decoding, so getBadgeBytes later encodes
    // back to the same bytes.
    checkByteStringIsUtf8(value);
    this.badge_ = value.toStringUtf8();
  }

  private void setBase(Base value) {
    // Replaces the whole nested message, whereas mergeBase combines its fields with those already
    // held.
    value.getClass();
    this.base_ = value;
  }

  /**
   * No range check is made; negative values are stored too and take ten bytes each as a varint on
   * the wire.
   */
  private void setCoverLeftIcon1(int value) {
    this.coverLeftIcon1_ = value;
  }

  private void setCoverLeftText1(String value) {
    value.getClass();
    this.coverLeftText1_ = value;
  }

  private void setCoverLeftText1Bytes(ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    this.coverLeftText1_ = value.toStringUtf8();
  }

  private void setCoverRightBackgroundColor(String value) {
    value.getClass();
    this.coverRightBackgroundColor_ = value;
  }

  /**
   * Same null and UTF-8 checks as setBadgeBytes.
   */
  private void setCoverRightBackgroundColorBytes(ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    this.coverRightBackgroundColor_ = value.toStringUtf8();
  }

  private void setCoverRightIcon(int value) {
    this.coverRightIcon_ = value;
  }

  private void setCoverRightText(String value) {
    value.getClass();
    this.coverRightText_ = value;
  }

  private void setCoverRightTextBytes(ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    this.coverRightText_ = value.toStringUtf8();
  }

  private void setRcmdReasonStyle(ReasonStyle value) {
    value.getClass();
    this.rcmdReasonStyle_ = value;
  }

  /**
   * Single entry point through which GeneratedMessageLite asks this type for instances, builders,
   * merging, stream parsing and its parser; what arg0 and arg1 hold depends on the case chosen by
   * method.
   */
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        // Blank mutable instance that a parse or a Builder then fills.
        return new OnePicV3();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new Builder();
      // Merges other into this. Each scalar is passed to the visitor with a has-flag for both
      // sides (a non-empty string, or an int other than 0), and the nested messages go through
      // visitMessage.
      case VISIT:
        Visitor visitor = (Visitor) arg0;
        OnePicV3 other = (OnePicV3) arg1;
        this.base_ = (Base) visitor.visitMessage(this.base_, other.base_);
        this.coverLeftText1_ = visitor.visitString(!this.coverLeftText1_.isEmpty(), this.coverLeftText1_, !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
        this.coverLeftIcon1_ = visitor.visitInt(this.coverLeftIcon1_ != 0, this.coverLeftIcon1_, other.coverLeftIcon1_ != 0, other.coverLeftIcon1_);
        this.coverRightText_ = visitor.visitString(!this.coverRightText_.isEmpty(), this.coverRightText_, !other.coverRightText_.isEmpty(), other.coverRightText_);
        this.coverRightIcon_ = visitor.visitInt(this.coverRightIcon_ != 0, this.coverRightIcon_, other.coverRightIcon_ != 0, other.coverRightIcon_);
        this.coverRightBackgroundColor_ = visitor.visitString(!this.coverRightBackgroundColor_.isEmpty(), this.coverRightBackgroundColor_, !other.coverRightBackgroundColor_.isEmpty(), other.coverRightBackgroundColor_);
        this.badge_ = visitor.visitString(!this.badge_.isEmpty(), this.badge_, !other.badge_.isEmpty(), other.badge_);
        this.rcmdReasonStyle_ = (ReasonStyle) visitor.visitMessage(this.rcmdReasonStyle_, other.rcmdReasonStyle_);
        MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
        return this;
      // arg0 is the input and arg1 the extension registry that is passed on to the nested parsers;
      // the loop runs until the end of input or an end-group tag.
      case MERGE_FROM_STREAM:
        boolean done = false;
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
        while (!done) {
          try {
            // A tag packs field number and wire type as number << 3 | type: field 1 as a
            // length-delimited message is 1 << 3 | 2 = 10, and field 3 as a varint is 3 << 3 | 0 =
            // 24.
            int tag = input.readTag();
            // readTag returns 0 at the end of input, which ends the loop normally.
            if (tag == 0) {
              done = true;
            } else if (tag == 10) {
              // If field 1 was already read, the earlier Base is kept in a builder so the new
              // occurrence is merged into it rather than replacing it, in line with protobuf's
              // rule for repeated occurrences of a message field.
              Base.Builder subBuilder = this.base_ != null ? (Base.Builder) this.base_.toBuilder() : null;
              this.base_ = (Base) input.readMessage(Base.parser(), extensionRegistryLite);
              if (subBuilder != null) {
                subBuilder.mergeFrom(this.base_);
                this.base_ = (Base) subBuilder.buildPartial();
              }
            } else if (tag == 18) {
              // For string fields a later occurrence simply overwrites an earlier one, and invalid
              // UTF-8 makes readStringRequireUtf8 throw.
              this.coverLeftText1_ = input.readStringRequireUtf8();
            } else if (tag == 24) {
              // Reads a varint and keeps its low 32 bits as the int value.
              this.coverLeftIcon1_ = input.readInt32();
            } else if (tag == 34) {
              this.coverRightText_ = input.readStringRequireUtf8();
            } else if (tag == 40) {
              this.coverRightIcon_ = input.readInt32();
            } else if (tag == 50) {
              this.coverRightBackgroundColor_ = input.readStringRequireUtf8();
            } else if (tag == 58) {
              this.badge_ = input.readStringRequireUtf8();
            } else if (tag == 66) {
              // Same merge-on-repeat handling as field 1, here for field 8 at tag 66 = 8 << 3 | 2.
              ReasonStyle.Builder subBuilder2 = this.rcmdReasonStyle_ != null ? (ReasonStyle.Builder) this.rcmdReasonStyle_.toBuilder() : null;
              this.rcmdReasonStyle_ = (ReasonStyle) input.readMessage(ReasonStyle.parser(), extensionRegistryLite);
              if (subBuilder2 != null) {
                subBuilder2.mergeFrom(this.rcmdReasonStyle_);
                this.rcmdReasonStyle_ = (ReasonStyle) subBuilder2.buildPartial();
              }
            } else if (!input.skipField(tag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // A parse error escapes as an unchecked exception with this partly filled message
            // attached, since dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain I/O failure is first turned into an InvalidProtocolBufferException, so both
            // catch paths wrap the same exception type.
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        return DEFAULT_INSTANCE;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // The unlocked check skips synchronization once the parser exists, and the second check
        // under the lock keeps two racing threads from each creating one.
        if (PARSER == null) {
          synchronized (OnePicV3.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        // Any other action is not supported by this type.
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public String getBadge() {
    return this.badge_;
  }

  @Override
  public ByteString getBadgeBytes() {
    // Encodes a new ByteString on every call, because the field is stored only as a String.
    return ByteString.copyFromUtf8(this.badge_);
  }

  @Override
  public Base getBase() {
    Base base = this.base_;
    // Never returns null: an absent Base reads as the shared default, so hasBase is the way to
    // tell "absent" from "empty".
    return base == null ? Base.getDefaultInstance() : base;
  }

  @Override
  public int getCoverLeftIcon1() {
    return this.coverLeftIcon1_;
  }

  @Override
  public String getCoverLeftText1() {
    return this.coverLeftText1_;
  }

  @Override
  public ByteString getCoverLeftText1Bytes() {
    return ByteString.copyFromUtf8(this.coverLeftText1_);
  }

  @Override
  public String getCoverRightBackgroundColor() {
    return this.coverRightBackgroundColor_;
  }

  @Override
  public ByteString getCoverRightBackgroundColorBytes() {
    return ByteString.copyFromUtf8(this.coverRightBackgroundColor_);
  }

  @Override
  public int getCoverRightIcon() {
    return this.coverRightIcon_;
  }

  @Override
  public String getCoverRightText() {
    return this.coverRightText_;
  }

  @Override
  public ByteString getCoverRightTextBytes() {
    return ByteString.copyFromUtf8(this.coverRightText_);
  }

  @Override
  public ReasonStyle getRcmdReasonStyle() {
    ReasonStyle reasonStyle = this.rcmdReasonStyle_;
    // Never returns null, on the same rule as getBase.
    return reasonStyle == null ? ReasonStyle.getDefaultInstance() : reasonStyle;
  }

  /**
   * Adds up the encoded size of each field that writeTo would emit, using the same presence tests,
   * and caches the total in memoizedSerializedSize, where -1 means not yet computed.
   */
  @Override
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (this.base_ != null) {
      // Example: a Base whose encoding is 5 bytes costs 1 tag byte plus 1 length byte plus 5
      // bytes, which is 7.
      size = 0 + CodedOutputStream.computeMessageSize(1, getBase());
    }
    if (!this.coverLeftText1_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, getCoverLeftText1());
    }
    int coverLeftIcon1 = this.coverLeftIcon1_;
    if (coverLeftIcon1 != 0) {
      // Example: coverLeftIcon1 = 300 costs 1 tag byte plus a 2-byte varint, which is 3.
      size += CodedOutputStream.computeInt32Size(3, coverLeftIcon1);
    }
    if (!this.coverRightText_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, getCoverRightText());
    }
    int coverRightIcon = this.coverRightIcon_;
    if (coverRightIcon != 0) {
      size += CodedOutputStream.computeInt32Size(5, coverRightIcon);
    }
    if (!this.coverRightBackgroundColor_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(6, getCoverRightBackgroundColor());
    }
    if (!this.badge_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(7, getBadge());
    }
    if (this.rcmdReasonStyle_ != null) {
      size += CodedOutputStream.computeMessageSize(8, getRcmdReasonStyle());
    }
    // Cached here, so later calls return at the -1 check without walking the fields again.
    this.memoizedSerializedSize = size;
    return size;
  }

  @Override
  public boolean hasBase() {
    return this.base_ != null;
  }

  @Override
  public boolean hasRcmdReasonStyle() {
    return this.rcmdReasonStyle_ != null;
  }

  /**
   * Writes the fields in ascending number order with the same skip rules as getSerializedSize. The
   * two must agree, because any length prefix written for this message is taken from
   * getSerializedSize.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (this.base_ != null) {
      output.writeMessage(1, getBase());
    }
    if (!this.coverLeftText1_.isEmpty()) {
      output.writeString(2, getCoverLeftText1());
    }
    int coverLeftIcon1 = this.coverLeftIcon1_;
    if (coverLeftIcon1 != 0) {
      output.writeInt32(3, coverLeftIcon1);
    }
    if (!this.coverRightText_.isEmpty()) {
      output.writeString(4, getCoverRightText());
    }
    int coverRightIcon = this.coverRightIcon_;
    if (coverRightIcon != 0) {
      output.writeInt32(5, coverRightIcon);
    }
    if (!this.coverRightBackgroundColor_.isEmpty()) {
      output.writeString(6, getCoverRightBackgroundColor());
    }
    if (!this.badge_.isEmpty()) {
      output.writeString(7, getBadge());
    }
    if (this.rcmdReasonStyle_ != null) {
      output.writeMessage(8, getRcmdReasonStyle());
    }
  }

  /**
   * Starts from an empty builder and merges prototype into it, so the fields set in prototype are
   * copied and the unset ones stay at their defaults.
   */
  public static Builder newBuilder(OnePicV3 prototype) {
    return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  public static OnePicV3 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (OnePicV3) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static OnePicV3 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static OnePicV3 parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  /**
   * Calls build() on the given builder now, so later changes to that builder do not reach this
   * field.
   */
  private void setBase(Base.Builder builderForValue) {
    this.base_ = (Base) builderForValue.build();
  }

  private void setRcmdReasonStyle(ReasonStyle.Builder builderForValue) {
    this.rcmdReasonStyle_ = (ReasonStyle) builderForValue.build();
  }

  public static OnePicV3 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static OnePicV3 parseFrom(InputStream input) throws IOException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static OnePicV3 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static OnePicV3 parseFrom(CodedInputStream input) throws IOException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static OnePicV3 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (OnePicV3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  static {
    // Creates and freezes the shared default once, when the class is initialized and before any
    // static method can hand it out.
    OnePicV3 defaultInstance = new OnePicV3();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  /**
   * Holds a working OnePicV3 in instance. copyOnWrite copies that instance when it is shared
   * before each change, so a message already returned by build is never changed by later setters.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<OnePicV3, Builder> implements OnePicV3OrBuilder {
    private Builder() {
      // Starts from the shared default instance, which the first mutating call copies before
      // changing anything.
      super(OnePicV3.DEFAULT_INSTANCE);
    }

    public Builder clearBadge() {
      // copyOnWrite has to run before the delegated change; otherwise the change could land on a
      // shared or already built instance.
      copyOnWrite();
      ((OnePicV3) this.instance).clearBadge();
      return this;
    }

    public Builder clearBase() {
      copyOnWrite();
      ((OnePicV3) this.instance).clearBase();
      return this;
    }

    public Builder clearCoverLeftIcon1() {
      copyOnWrite();
      ((OnePicV3) this.instance).clearCoverLeftIcon1();
      return this;
    }

    public Builder clearCoverLeftText1() {
      copyOnWrite();
      ((OnePicV3) this.instance).clearCoverLeftText1();
      return this;
    }

    public Builder clearCoverRightBackgroundColor() {
      copyOnWrite();
      ((OnePicV3) this.instance).clearCoverRightBackgroundColor();
      return this;
    }

    public Builder clearCoverRightIcon() {
      copyOnWrite();
      ((OnePicV3) this.instance).clearCoverRightIcon();
      return this;
    }

    public Builder clearCoverRightText() {
      copyOnWrite();
      ((OnePicV3) this.instance).clearCoverRightText();
      return this;
    }

    public Builder clearRcmdReasonStyle() {
      copyOnWrite();
      ((OnePicV3) this.instance).clearRcmdReasonStyle();
      return this;
    }

    /**
     * Getters read the working copy directly and make no copy of it.
     */
    @Override
    public String getBadge() {
      return ((OnePicV3) this.instance).getBadge();
    }

    @Override
    public ByteString getBadgeBytes() {
      return ((OnePicV3) this.instance).getBadgeBytes();
    }

    @Override
    public Base getBase() {
      return ((OnePicV3) this.instance).getBase();
    }

    @Override
    public int getCoverLeftIcon1() {
      return ((OnePicV3) this.instance).getCoverLeftIcon1();
    }

    @Override
    public String getCoverLeftText1() {
      return ((OnePicV3) this.instance).getCoverLeftText1();
    }

    @Override
    public ByteString getCoverLeftText1Bytes() {
      return ((OnePicV3) this.instance).getCoverLeftText1Bytes();
    }

    @Override
    public String getCoverRightBackgroundColor() {
      return ((OnePicV3) this.instance).getCoverRightBackgroundColor();
    }

    @Override
    public ByteString getCoverRightBackgroundColorBytes() {
      return ((OnePicV3) this.instance).getCoverRightBackgroundColorBytes();
    }

    @Override
    public int getCoverRightIcon() {
      return ((OnePicV3) this.instance).getCoverRightIcon();
    }

    @Override
    public String getCoverRightText() {
      return ((OnePicV3) this.instance).getCoverRightText();
    }

    @Override
    public ByteString getCoverRightTextBytes() {
      return ((OnePicV3) this.instance).getCoverRightTextBytes();
    }

    @Override
    public ReasonStyle getRcmdReasonStyle() {
      return ((OnePicV3) this.instance).getRcmdReasonStyle();
    }

    @Override
    public boolean hasBase() {
      return ((OnePicV3) this.instance).hasBase();
    }

    @Override
    public boolean hasRcmdReasonStyle() {
      return ((OnePicV3) this.instance).hasRcmdReasonStyle();
    }

    /**
     * Merges rather than replaces, using the rule in the message's own mergeBase.
     */
    public Builder mergeBase(Base value) {
      copyOnWrite();
      ((OnePicV3) this.instance).mergeBase(value);
      return this;
    }

    public Builder mergeRcmdReasonStyle(ReasonStyle value) {
      copyOnWrite();
      ((OnePicV3) this.instance).mergeRcmdReasonStyle(value);
      return this;
    }

    public Builder setBadge(String value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setBadge(value);
      return this;
    }

    public Builder setBadgeBytes(ByteString value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setBadgeBytes(value);
      return this;
    }

    /**
     * A null value is rejected by the delegated setter only after copyOnWrite has run, so the
     * builder may already hold a fresh copy when the exception is thrown.
     */
    public Builder setBase(Base value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setBase(value);
      return this;
    }

    public Builder setCoverLeftIcon1(int value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverLeftIcon1(value);
      return this;
    }

    public Builder setCoverLeftText1(String value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverLeftText1(value);
      return this;
    }

    public Builder setCoverLeftText1Bytes(ByteString value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverLeftText1Bytes(value);
      return this;
    }

    public Builder setCoverRightBackgroundColor(String value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverRightBackgroundColor(value);
      return this;
    }

    public Builder setCoverRightBackgroundColorBytes(ByteString value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverRightBackgroundColorBytes(value);
      return this;
    }

    public Builder setCoverRightIcon(int value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverRightIcon(value);
      return this;
    }

    public Builder setCoverRightText(String value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverRightText(value);
      return this;
    }

    public Builder setCoverRightTextBytes(ByteString value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setCoverRightTextBytes(value);
      return this;
    }

    public Builder setRcmdReasonStyle(ReasonStyle value) {
      copyOnWrite();
      ((OnePicV3) this.instance).setRcmdReasonStyle(value);
      return this;
    }

    /**
     * Builds builderForValue at once; the builder itself is not kept.
     */
    public Builder setBase(Base.Builder builderForValue) {
      copyOnWrite();
      ((OnePicV3) this.instance).setBase(builderForValue);
      return this;
    }

    public Builder setRcmdReasonStyle(ReasonStyle.Builder builderForValue) {
      copyOnWrite();
      ((OnePicV3) this.instance).setRcmdReasonStyle(builderForValue);
      return this;
    }
  }
}
