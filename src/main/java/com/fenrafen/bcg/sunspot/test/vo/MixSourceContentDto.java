/*
 * Defines a protobuf-lite message with five optional fields: a nested SourceContentDto, two 32-bit
 * integers, a 64-bit integer and a UTF-8 string. The message's private setters are reached only
 * through the nested Builder, which copies the instance before each change. writeTo and
 * getSerializedSize emit only fields that differ from their defaults, in field-number order, and
 * must stay in step with each other. The protobuf runtime drives creation, merging, stream parsing
 * and parser lookup through dynamicMethod. Every static parse entry point starts from the shared
 * immutable DEFAULT_INSTANCE.
 */
package com.fenrafen.bcg.sunspot.test.vo;

import com.fenrafen.bcg.sunspot.test.dto.SourceContentDto;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class MixSourceContentDto extends
        GeneratedMessageLite<MixSourceContentDto, MixSourceContentDto.Builder> implements
        MixSourceContentDtoOrBuilder {
  /**
   * Starts the string field at empty rather than null, so the isEmpty checks in writeTo,
   * getSerializedSize and VISIT work on every instance, the default one included.
   */
  private MixSourceContentDto() {
    jumpUrl_ = "";
  }
  public static final int SOURCE_CONTENT_FIELD_NUMBER = 1;
  /**
   * Null means unset: hasSourceContent reports that, and getSourceContent then returns the shared
   * default SourceContentDto rather than null.
   */
  private com.fenrafen.bcg.sunspot.test.dto.SourceContentDto sourceContent_;
  @java.lang.Override
  public boolean hasSourceContent() {
    return sourceContent_ != null;
  }
  @java.lang.Override
  public com.fenrafen.bcg.sunspot.test.dto.SourceContentDto getSourceContent() {
    return sourceContent_ == null ? com.fenrafen.bcg.sunspot.test.dto.SourceContentDto.getDefaultInstance() : sourceContent_;
  }
  private void setSourceContent(com.fenrafen.bcg.sunspot.test.dto.SourceContentDto value) {
    // getClass throws NullPointerException on a null argument, so null cannot be stored and
    // mistaken for the unset state.
    value.getClass();
  sourceContent_ = value;
    
    }
  private void setSourceContent(
      com.fenrafen.bcg.sunspot.test.dto.SourceContentDto.Builder builderForValue) {
    sourceContent_ = builderForValue.build();
  }
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeSourceContent(com.fenrafen.bcg.sunspot.test.dto.SourceContentDto value) {
  // When a non-default value is already present, the incoming message's set fields are merged over
  // it through a builder; buildPartial skips the initialization check. Otherwise value simply
  // replaces the field, so merging into an unset field acts like setting it.
  if (sourceContent_ != null &&
        sourceContent_ != com.fenrafen.bcg.sunspot.test.dto.SourceContentDto.getDefaultInstance()) {
      sourceContent_ =
        com.fenrafen.bcg.sunspot.test.dto.SourceContentDto.newBuilder(sourceContent_).mergeFrom(value).buildPartial();
    } else {
      sourceContent_ = value;
    }
    
  }
  /**
   * Back to null, so hasSourceContent turns false and writeTo skips field 1.
   */
  private void clearSourceContent() {  sourceContent_ = null;
    
  }

  public static final int CARD_INDEX_FIELD_NUMBER = 2;
  private int cardIndex_;
  @java.lang.Override
  public int getCardIndex() {
    return cardIndex_;
  }
  private void setCardIndex(int value) {
    
    cardIndex_ = value;
  }
  private void clearCardIndex() {
    
    cardIndex_ = 0;
  }

  public static final int AV_ID_FIELD_NUMBER = 3;
  private long avId_;
  @java.lang.Override
  public long getAvId() {
    return avId_;
  }
  private void setAvId(long value) {
    
    avId_ = value;
  }
  private void clearAvId() {
    
    avId_ = 0L;
  }

  public static final int CARD_TYPE_FIELD_NUMBER = 4;
  private int cardType_;
  @java.lang.Override
  public int getCardType() {
    return cardType_;
  }
  private void setCardType(int value) {
    
    cardType_ = value;
  }
  private void clearCardType() {
    
    cardType_ = 0;
  }

  public static final int JUMP_URL_FIELD_NUMBER = 5;
  private java.lang.String jumpUrl_;
  @java.lang.Override
  public java.lang.String getJumpUrl() {
    return jumpUrl_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getJumpUrlBytes() {
    // Encodes the string to UTF-8 bytes anew on each call; nothing is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(jumpUrl_);
  }
  private void setJumpUrl(
      java.lang.String value) {
    value.getClass();
  
    jumpUrl_ = value;
  }
  private void clearJumpUrl() {
    
    // The default instance's value is the empty string set in the constructor, so a cleared field
    // is not written.
    jumpUrl_ = getDefaultInstance().getJumpUrl();
  }
  private void setJumpUrlBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Rejects byte strings that are not valid UTF-8 with IllegalArgumentException before any
    // conversion takes place.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    jumpUrl_ = value.toStringUtf8();
    
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields at their default (null, zero, empty) are omitted; getSerializedSize applies the same
    // tests, and the two must agree because the computed size is what an enclosing message writes
    // as this message's length.
    if (sourceContent_ != null) {
      output.writeMessage(1, getSourceContent());
    }
    if (cardIndex_ != 0) {
      // Example: cardIndex_ = 3 gives tag byte 16 (field 2 shifted left 3, wire type 0) followed
      // by varint 3, two bytes in total.
      output.writeInt32(2, cardIndex_);
    }
    if (avId_ != 0L) {
      output.writeInt64(3, avId_);
    }
    if (cardType_ != 0) {
      output.writeInt32(4, cardType_);
    }
    if (!jumpUrl_.isEmpty()) {
      output.writeString(5, getJumpUrl());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation; after that the cached size is
    // returned without recomputing.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (sourceContent_ != null) {
      size += CodedOutputStream.computeMessageSize(1, getSourceContent());
    }
    if (cardIndex_ != 0) {
      // A negative int32 is sign-extended to a 10-byte varint, so cardIndex_ = -1 costs 1 + 10 =
      // 11 bytes, while 300 costs 1 + 2.
      size += CodedOutputStream.computeInt32Size(2, cardIndex_);
    }
    if (avId_ != 0L) {
      size += CodedOutputStream.computeInt64Size(3, avId_);
    }
    if (cardType_ != 0) {
      size += CodedOutputStream.computeInt32Size(4, cardType_);
    }
    if (!jumpUrl_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(5, getJumpUrl());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the template for the new
   * message; malformed input surfaces as InvalidProtocolBufferException.
   */
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message, so several
   * messages can share a stream.
   */
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the immutable default gives a builder over a fresh mutable copy; the cast
    // narrows the runtime's generic builder type.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto prototype) {
    // Fields set in prototype are copied over the defaults, so the builder starts equal to
    // prototype.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Wraps a private mutable instance; each setter and clearer calls copyOnWrite first, so a
   * message already built from this builder is not altered by later calls.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto, Builder> implements
      com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDtoOrBuilder {
    // Construct using com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public boolean hasSourceContent() {
      // Reads go straight to the wrapped instance without copying.
      return instance.hasSourceContent();
    }
    @java.lang.Override
    public com.fenrafen.bcg.sunspot.test.dto.SourceContentDto getSourceContent() {
      return instance.getSourceContent();
    }
    public Builder setSourceContent(com.fenrafen.bcg.sunspot.test.dto.SourceContentDto value) {
      copyOnWrite();
      instance.setSourceContent(value);
      return this;
      }
    public Builder setSourceContent(
        com.fenrafen.bcg.sunspot.test.dto.SourceContentDto.Builder builderForValue) {
      copyOnWrite();
      instance.setSourceContent(builderForValue);
      return this;
    }
    public Builder mergeSourceContent(com.fenrafen.bcg.sunspot.test.dto.SourceContentDto value) {
      copyOnWrite();
      instance.mergeSourceContent(value);
      return this;
    }
    public Builder clearSourceContent() {  copyOnWrite();
      instance.clearSourceContent();
      return this;
    }

    @java.lang.Override
    public int getCardIndex() {
      return instance.getCardIndex();
    }
    public Builder setCardIndex(int value) {
      copyOnWrite();
      instance.setCardIndex(value);
      return this;
    }
    public Builder clearCardIndex() {
      copyOnWrite();
      instance.clearCardIndex();
      return this;
    }

    @java.lang.Override
    public long getAvId() {
      return instance.getAvId();
    }
    public Builder setAvId(long value) {
      copyOnWrite();
      instance.setAvId(value);
      return this;
    }
    public Builder clearAvId() {
      copyOnWrite();
      instance.clearAvId();
      return this;
    }

    @java.lang.Override
    public int getCardType() {
      return instance.getCardType();
    }
    public Builder setCardType(int value) {
      copyOnWrite();
      instance.setCardType(value);
      return this;
    }
    public Builder clearCardType() {
      copyOnWrite();
      instance.clearCardType();
      return this;
    }

    @java.lang.Override
    public java.lang.String getJumpUrl() {
      return instance.getJumpUrl();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getJumpUrlBytes() {
      return instance.getJumpUrlBytes();
    }
    public Builder setJumpUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setJumpUrl(value);
      return this;
    }
    public Builder clearJumpUrl() {
      copyOnWrite();
      instance.clearJumpUrl();
      return this;
    }
    public Builder setJumpUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setJumpUrlBytes(value);
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // Single entry point through which the runtime asks for new instances, builders, visits,
    // stream merges, the default instance and the parser; any other request reaches the
    // UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto();
      }
      case IS_INITIALIZED: {
        // Returns the default instance, never null, whatever the field values.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No lists or maps exist here, so there is nothing to lock.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Each visit call is given whether the field is set on this and on other plus both values,
        // letting the visitor choose per field; the nested message is visited through
        // visitMessage.
        Visitor visitor = (Visitor) arg0;
        com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto other = (com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto) arg1;
        sourceContent_ = visitor.visitMessage(sourceContent_, other.sourceContent_);
        cardIndex_ = visitor.visitInt(cardIndex_ != 0, cardIndex_,
            other.cardIndex_ != 0, other.cardIndex_);
        avId_ = visitor.visitLong(avId_ != 0L, avId_,
            other.avId_ != 0L, other.avId_);
        cardType_ = visitor.visitInt(cardType_ != 0, cardType_,
            other.cardType_ != 0, other.cardType_);
        jumpUrl_ = visitor.visitString(!jumpUrl_.isEmpty(), jumpUrl_,
            !other.jumpUrl_.isEmpty(), other.jumpUrl_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Tag = field number shifted left 3 plus wire type: 10 is field 1 length-delimited,
            // 16, 24 and 32 are fields 2 to 4 as varints, 42 is field 5 length-delimited, and 0
            // marks end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                SourceContentDto.Builder subBuilder = null;
                // If field 1 appears again in the stream, the earlier value is kept as a builder
                // and the newly read message is merged over it instead of discarding it.
                if (sourceContent_ != null) {
                  subBuilder = sourceContent_.toBuilder();
                }
                sourceContent_ = input.readMessage(SourceContentDto.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(sourceContent_);
                  sourceContent_ = subBuilder.buildPartial();
                }
                break;
              }
              case 16: {
                cardIndex_ = input.readInt32();
                break;
              }
              case 24: {
                avId_ = input.readInt64();
                break;
              }
              case 32: {
                cardType_ = input.readInt32();
                break;
              }
              case 42: {
                // Throws InvalidProtocolBufferException on bytes that are not valid UTF-8.
                jumpUrl_ = input.readStringRequireUtf8();
                break;
              }
              default: {
                // Unknown fields are skipped and not kept; skipField returns false on an end-group
                // tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The error carries this partially filled message, and an IOException is first converted
          // to InvalidProtocolBufferException keeping its message text.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A finished stream merge falls through here, so its return value is the default instance;
        // the parsed data lives in this instance.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation: the volatile PARSER is tested again under the class lock so
        // concurrent callers end up sharing one parser.
        if (PARSER == null) {
          synchronized (com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    }
    // Reached for any method kind not matched by the switch above.
    throw new UnsupportedOperationException();
  }


  private static final com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto DEFAULT_INSTANCE;
  static {
    // Built once at class load and frozen; it serves as the template for builders, parsers and
    // getDefaultInstance.
    DEFAULT_INSTANCE = new MixSourceContentDto();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.fenrafen.bcg.sunspot.test.vo.MixSourceContentDto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MixSourceContentDto> PARSER;

  public static com.google.protobuf.Parser<MixSourceContentDto> parser() {
    // getParserForType reaches the GET_PARSER case of dynamicMethod, which creates the parser
    // lazily.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
