/*
 * Holds a protobuf-lite message that pairs an int64 mid with an optional nested NotifyPop, and
 * converts it to and from the wire format. The nested Builder keeps its own instance, copies it
 * with copyOnWrite before each change, then forwards to the private setters. The static parseFrom
 * overloads pass DEFAULT_INSTANCE to the base class, which calls dynamicMethod to create a blank
 * instance and read tags into it. A zero mid counts as unset, but notify uses null for absence, so
 * hasNotify can tell an empty nested message apart from a missing one.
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

/**
 * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply}
 */
public  final class NotifyPopReply extends
        GeneratedMessageLite<NotifyPopReply, NotifyPopReply.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply)
        NotifyPopReplyOrBuilder {
  /**
   * mid_ starts at 0L and notify_ at null, and writeTo treats both of these as absent.
   */
  private NotifyPopReply() {
  }
  public static final int MID_FIELD_NUMBER = 1;
  private long mid_;
  /**
   * <pre>
   * 推送用户
   * </pre>
   *
   * <code>int64 mid = 1;</code>
   */
  public long getMid() {
    return mid_;
  }
  /**
   * <pre>
   * 推送用户
   * </pre>
   *
   * <code>int64 mid = 1;</code>
   */
  private void setMid(long value) {

    mid_ = value;
  }
  /**
   * <pre>
   * 推送用户
   * </pre>
   *
   * <code>int64 mid = 1;</code>
   */
  private void clearMid() {

    mid_ = 0L;
  }

  public static final int NOTIFY_FIELD_NUMBER = 2;
  private NotifyPop notify_;
  /**
   * <pre>
   * 推送相关
   * </pre>
   *
   * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
   */
  @Override
  public boolean hasNotify() {
    // Presence is tracked by null, so a NotifyPop that is set but empty still reports true and is
    // still written.
    return notify_ != null;
  }
  /**
   * <pre>
   * 推送相关
   * </pre>
   *
   * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
   */
  public NotifyPop getNotify() {
    // Never returns null. An absent field reads as NotifyPop's shared default, so callers must use
    // hasNotify to test presence.
    return notify_ == null ? NotifyPop.getDefaultInstance() : notify_;
  }
  /**
   * <pre>
   * 推送相关
   * </pre>
   *
   * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
   */
  private void setNotify(NotifyPop value) {
    // Null is refused here, since clearNotify is the way to remove the field.
    if (value == null) {
      throw new NullPointerException();
    }
    notify_ = value;

  }
  /**
   * <pre>
   * 推送相关
   * </pre>
   *
   * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
   */
  @SuppressWarnings("unused")
  private void setNotify(
      NotifyPop.Builder builderForValue) {
    // The builder is built right away, so later changes to it do not reach this field. A null
    // builder makes the build call throw NullPointerException.
    notify_ = builderForValue.build();

  }
  /**
   * <pre>
   * 推送相关
   * </pre>
   *
   * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
   */
  @SuppressWarnings("unused")
  private void mergeNotify(NotifyPop value) {
    // Merges field by field only when a real value is already held. When the field is unset or
    // holds the shared default (an identity check, not a content check), value simply replaces it.
    if (notify_ != null &&
        notify_ != NotifyPop.getDefaultInstance()) {
      // The held message is copied into a builder and merged there, so the earlier NotifyPop
      // object is left unchanged.
      notify_ =
          NotifyPop.newBuilder(notify_).mergeFrom(value).buildPartial();
    } else {
      notify_ = value;
    }

  }
  /**
   * <pre>
   * 推送相关
   * </pre>
   *
   * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
   */
  @SuppressWarnings("unused")
  private void clearNotify() {  notify_ = null;

  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A zero mid is left out. A mid of 5 writes tag 8 and then varint 5, two bytes in all, while a
    // negative mid takes ten varint bytes plus the tag.
    if (mid_ != 0L) {
      output.writeInt64(1, mid_);
    }
    // A present notify is written as tag 18, a length varint, then its own encoding, even when
    // that encoding is empty.
    if (notify_ != null) {
      output.writeMessage(2, getNotify());
    }
  }

  @Override
  public int getSerializedSize() {
    // The size is computed once and cached in memoizedSerializedSize, which the base class starts
    // at -1.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (mid_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, mid_);
    }
    // computeMessageSize counts the tag, the nested size as a varint, and the nested bytes. For
    // example, an empty NotifyPop adds 1 + 1 + 0 = 2.
    if (notify_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getNotify());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static NotifyPopReply parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every overload parses into a new instance and uses DEFAULT_INSTANCE only to select the type.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NotifyPopReply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NotifyPopReply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NotifyPopReply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NotifyPopReply parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NotifyPopReply parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NotifyPopReply parseDelimitedFrom(InputStream input)
      throws IOException {
    // The delimited form first reads a varint byte count and then parses that many bytes, so
    // several messages can share one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NotifyPopReply parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NotifyPopReply parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NotifyPopReply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(NotifyPopReply prototype) {
    // Merging prototype into a fresh copy of the default carries over a nonzero mid and a present
    // notify.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        NotifyPopReply, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply)
      NotifyPopReplyOrBuilder {
    // Construct using com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply.newBuilder()
    private Builder() {
      // The builder starts on the shared immutable default, and copyOnWrite copies it on the first
      // change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 推送用户
     * </pre>
     *
     * <code>int64 mid = 1;</code>
     */
    @Override

    public long getMid() {
      return instance.getMid();
    }
    /**
     * <pre>
     * 推送用户
     * </pre>
     *
     * <code>int64 mid = 1;</code>
     */
    public Builder setMid(long value) {
      copyOnWrite();
      instance.setMid(value);
      return this;
    }
    /**
     * <pre>
     * 推送用户
     * </pre>
     *
     * <code>int64 mid = 1;</code>
     */
    public Builder clearMid() {
      copyOnWrite();
      instance.clearMid();
      return this;
    }

    /**
     * <pre>
     * 推送相关
     * </pre>
     *
     * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
     */
    @Override
    public boolean hasNotify() {
      return instance.hasNotify();
    }
    /**
     * <pre>
     * 推送相关
     * </pre>
     *
     * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
     */
    @Override
    public NotifyPop getNotify() {
      return instance.getNotify();
    }
    /**
     * <pre>
     * 推送相关
     * </pre>
     *
     * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
     */
    public Builder setNotify(NotifyPop value) {
      copyOnWrite();
      instance.setNotify(value);
      return this;
    }
    /**
     * <pre>
     * 推送相关
     * </pre>
     *
     * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
     */
    public Builder setNotify(
        NotifyPop.Builder builderForValue) {
      copyOnWrite();
      // The private setter calls build on the given builder, so the value is fixed at the moment
      // of this call.
      instance.setNotify(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 推送相关
     * </pre>
     *
     * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
     */
    public Builder mergeNotify(NotifyPop value) {
      copyOnWrite();
      // copyOnWrite must come before the merge, so messages already built from this builder stay
      // unchanged.
      instance.mergeNotify(value);
      return this;
    }
    /**
     * <pre>
     * 推送相关
     * </pre>
     *
     * <code>.bilibili.broadcast.message.tv.NotifyPop notify = 2;</code>
     */
    public Builder clearNotify() {  copyOnWrite();
      instance.clearNotify();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply)
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NotifyPopReply();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized. No field here is checked.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No extra freezing is done here for either field.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        NotifyPopReply other = (NotifyPopReply) arg1;
        // Presence for mid means a nonzero value, so under a merge a zero mid in other leaves this
        // one unchanged.
        mid_ = visitor.visitLong(mid_ != 0L, mid_,
            other.mid_ != 0L, other.mid_);
        // When both sides hold a NotifyPop, the merge visitor combines them. Otherwise it keeps
        // whichever one is non-null.
        notify_ = visitor.visitMessage(notify_, other.notify_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A zero tag marks the end of input and stops the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Case labels match regardless of their order, so this default handles only tags
              // other than 0, 8 and 18, which are skipped and not kept.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with varint wire type (1 << 3 | 0). If the field appears again,
              // the later value overwrites the earlier one.
              case 8: {

                mid_ = input.readInt64();
                break;
              }
              // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
              case 18: {
                NotifyPop.Builder subBuilder = null;
                // If the field already appeared, its earlier value is kept in a builder, so a
                // second occurrence merges into it instead of replacing it.
                if (notify_ != null) {
                  subBuilder = notify_.toBuilder();
                }
                notify_ = input.readMessage(NotifyPop.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(notify_);
                  notify_ = subBuilder.buildPartial();
                }

                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave dynamicMethod wrapped in a RuntimeException that carries this
            // partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are turned into InvalidProtocolBufferException first, so the
            // wrapper always holds the same exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Stream merging falls through to here, so it returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking with the volatile PARSER creates exactly one shared parser, even
        // when several threads make the first call at once.
        if (PARSER == null) {    synchronized (NotifyPopReply.class) {
          if (PARSER == null) {
            PARSER = new DefaultInstanceBasedParser<NotifyPopReply>(
                DEFAULT_INSTANCE);
          }
        }
      }
      return PARSER;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply)
  private static final NotifyPopReply DEFAULT_INSTANCE;
  static {
    // The default is created and made immutable once, at class load. getNotify's counterpart,
    // newBuilder and every parse start from it.
    DEFAULT_INSTANCE = new NotifyPopReply();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static NotifyPopReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<NotifyPopReply> PARSER;

  public static Parser<NotifyPopReply> parser() {
    // Goes through dynamicMethod's GET_PARSER case, so every call returns the same lazily created
    // PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
