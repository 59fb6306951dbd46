/*
 * Protobuf-lite message with one optional message field, empty (field number 1, type Empty). Built
 * messages are read-only through public methods; Builder changes a copy via copyOnWrite and then
 * calls the private setters. dynamicMethod answers the runtime's lifecycle requests, such as
 * creating instances and builders, merging, stream parsing and parser lookup. The static parse
 * methods all delegate to GeneratedMessageLite with DEFAULT_INSTANCE as the prototype.
 */
package com.fenrafen.bcg.brand.ad.api;

import com.fenrafen.bcg.sunspot.ad.spi.Empty;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class SearchObj extends
    GeneratedMessageLite<SearchObj, SearchObj.Builder> implements
    SearchObjOrBuilder {
  private SearchObj() {
  }
  public static final int EMPTY_FIELD_NUMBER = 1;
  /**
   * A null value means the field is unset; hasEmpty tests exactly this, while getEmpty substitutes
   * Empty's default instance so callers never see null.
   */
  private Empty empty_;

  @java.lang.Override
  public boolean hasEmpty() {
    return empty_ != null;
  }

  @java.lang.Override
  public Empty getEmpty() {
    return empty_ == null ? Empty.getDefaultInstance() : empty_;
  }

  /**
   * Reached only from Builder after copyOnWrite, so the instance being changed belongs to that
   * builder alone.
   */
  private void setEmpty(Empty value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.empty_ = value;
    
    }

  private void setEmpty(Empty.Builder builderForValue) {
    this.empty_ = builderForValue.build();
    
    }

  /**
   * If a non-default value is already set, the incoming value's fields are merged into a copy of
   * it. Otherwise the incoming value simply replaces the field, so merging into an unset field
   * behaves like a set.
   */
  private void mergeEmpty(Empty value) {
    if (empty_ != null &&
        empty_ != Empty.getDefaultInstance()) {
      empty_ =
        Empty.newBuilder(empty_).mergeFrom(value).buildPartial();
    } else {
      empty_ = value;
    }
    
  }

  /**
   * Returns the field to the unset state, so hasEmpty becomes false and the field is no longer
   * written.
   */
  private void clearEmpty() {  empty_ = null;
    
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // An unset field writes nothing, so a message without empty serializes to zero bytes.
    if (empty_ != null) {
      output.writeMessage(1, getEmpty());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A cached value of -1 means "not yet computed"; after the first call the size is reused.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (empty_ != null) {
      // Counts the tag byte, the varint length prefix and the nested message's bytes; for an Empty
      // with no fields that totals 2 bytes.
      size += CodedOutputStream
        .computeMessageSize(1, getEmpty());
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  public static SearchObj parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SearchObj parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static SearchObj parseFrom(
      byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SearchObj parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchObj parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SearchObj parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so several messages can be read one after another from one
   * stream.
   */
  public static SearchObj parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchObj parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SearchObj parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SearchObj parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the empty default instance; the overload below also copies in the prototype's
    // set fields by merging.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SearchObj prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SearchObj, Builder> implements
      SearchObjOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @java.lang.Override
    public boolean hasEmpty() {
      return instance.hasEmpty();
    }

    @java.lang.Override
    public Empty getEmpty() {
      return instance.getEmpty();
    }

    public Builder setEmpty(Empty value) {
      // copyOnWrite must run first so that messages already built from this builder are not
      // changed by the setter.
      copyOnWrite();
      instance.setEmpty(value);
      return this;
      }

    public Builder setEmpty(
        Empty.Builder builderForValue) {
      copyOnWrite();
      instance.setEmpty(builderForValue);
      return this;
    }

    public Builder mergeEmpty(Empty value) {
      copyOnWrite();
      instance.mergeEmpty(value);
      return this;
    }

    public Builder clearEmpty() {  copyOnWrite();
      instance.clearEmpty();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SearchObj();
      }
      // A non-null result reports the message as initialized; there are no required fields to
      // check.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Nothing needs freezing, since the only field holds an immutable message.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SearchObj other = (SearchObj) arg1;
        // The visitor decides how empty_ combines with the other message's field, for example
        // merging both when the visitor is a merge.
        empty_ = visitor.visitMessage(empty_, other.empty_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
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
            // Tag 0 marks end of input. Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and any
            // other tag is skipped; skipField returns false on an end-group tag, which also stops
            // the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // A second occurrence of field 1 in the input is merged into the value already
                // read rather than replacing it.
                Empty.Builder subBuilder = null;
                if (empty_ != null) {
                  subBuilder = empty_.toBuilder();
                }
                empty_ = input.readMessage(Empty.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(empty_);
                  empty_ = subBuilder.buildPartial();
                }
                
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Read errors surface as unchecked exceptions carrying the partly parsed message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // Returned for GET_DEFAULT_INSTANCE and also after a completed MERGE_FROM_STREAM falls
        // into this case.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation: the volatile PARSER plus the class lock ensure at most one
        // parser is stored even if threads race here.
        com.google.protobuf.Parser<SearchObj> parser = PARSER;
        if (parser == null) {      synchronized (SearchObj.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SearchObj>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Any MethodToInvoke value without a case above ends here.
    throw new UnsupportedOperationException();
  }


  private static final SearchObj DEFAULT_INSTANCE;
  static {
    // Built and frozen once at class load; Builder's constructor and all parse methods depend on
    // it being set.
    DEFAULT_INSTANCE = new SearchObj();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SearchObj getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SearchObj> PARSER;

  public static com.google.protobuf.Parser<SearchObj> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
