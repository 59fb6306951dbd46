/*
 * Holds a protobuf lite message with a single boolean field, reload (field 1), and converts it to
 * and from the wire format. Builder wraps a private instance and copies it on write before calling
 * the private setters, so built messages stay unchanged. Parsing starts from the frozen
 * DEFAULT_INSTANCE and reads tags in the MERGE_FROM_STREAM branch of dynamicMethod. writeTo and
 * getSerializedSize emit the field only when it is true.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DmLiveSwitchReload extends GeneratedMessageLite<DmLiveSwitchReload, DmLiveSwitchReload.Builder> implements DmLiveSwitchReloadOrBuilder {
  private DmLiveSwitchReload() {
  }
  public static final int RELOAD_FIELD_NUMBER = 1;
  /**
   * false is the default and is never written, so an absent field and an explicit false decode the
   * same way.
   */
  private boolean reload_;
  public boolean getReload() {
    return reload_;
  }
  private void setReload(boolean value) {
    
    reload_ = value;
  }
  private void clearReload() {
    
    reload_ = false;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // When true this writes 2 bytes: the tag byte 8 and the value 1.
    if (reload_ != false) {
      output.writeBool(1, reload_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size is not yet computed, and caching holds because the message does not change
    // after it is built; reload_ true gives computeBoolSize(1, true) = 2, while false gives 0.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (reload_ != false) {
      size += CodedOutputStream
        .computeBoolSize(1, reload_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parse overload hands DEFAULT_INSTANCE to the library as the prototype, which runs
   * MERGE_FROM_STREAM on a fresh instance.
   */
  public static DmLiveSwitchReload parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DmLiveSwitchReload parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DmLiveSwitchReload parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DmLiveSwitchReload parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DmLiveSwitchReload parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DmLiveSwitchReload parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length before the message bytes, so several messages can follow each other on
   * one stream.
   */
  public static DmLiveSwitchReload parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DmLiveSwitchReload parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DmLiveSwitchReload parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DmLiveSwitchReload parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merging prototype into the default copies reload only when it is true; a false reload leaves
   * the default false, which gives the same result.
   */
  public static Builder newBuilder(DmLiveSwitchReload prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  
  /**
   * Each setter calls copyOnWrite first, so an instance already handed out by build is not
   * altered.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DmLiveSwitchReload, Builder>
      implements DmLiveSwitchReloadOrBuilder {
    
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    
    public boolean getReload() {
      return instance.getReload();
    }
    public Builder setReload(boolean value) {
      copyOnWrite();
      instance.setReload(value);
      return this;
    }
    public Builder clearReload() {
      copyOnWrite();
      instance.clearReload();
      return this;
    }

    
  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DmLiveSwitchReload();
      }
      // A non-null result reports the message as initialized, since it has no required fields.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There is nothing to freeze, because the only field is a primitive.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        DmLiveSwitchReload other = (DmLiveSwitchReload) arg1;
        // Under MergeFromVisitor, a true reload in other replaces this value, while a false one
        // leaves it as it is.
        reload_ = visitor.visitBoolean(reload_ != false, reload_,
            other.reload_ != false, other.reload_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Tag 8 is field 1 with varint wire type (1 shifted left by 3, ORed with 0), and 0
            // marks the end of input; any other tag is skipped and dropped, and skipField returns
            // false on an end-group tag.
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
              case 8: {

                // readBool treats any non-zero varint as true, and if the field repeats, the last
                // value is kept.
                reload_ = input.readBool();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors surface as RuntimeException carrying the partly parsed message; plain IO
          // errors are first wrapped in InvalidProtocolBufferException.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation; the volatile PARSER makes the published parser visible to
        // other threads.
        if (PARSER == null) {    synchronized (DmLiveSwitchReload.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<DmLiveSwitchReload>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Frozen empty message created at class load, with reload false; it is the prototype for
   * parsing, for builders and for getDefaultInstance.
   */
  private static final DmLiveSwitchReload DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DmLiveSwitchReload();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static DmLiveSwitchReload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DmLiveSwitchReload> PARSER;

  public static Parser<DmLiveSwitchReload> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
