/*
 * Holds a protobuf-lite message with two int64 fields (a room number and a UID) and two nested
 * messages (room status and room display info), and reads and writes it in the protobuf wire
 * format. Instances are changed only by private setters, which are reached through the nested
 * Builder; each Builder mutator calls copyOnWrite before delegating. writeTo and getSerializedSize
 * skip zero scalars and null sub-messages, so unset and zero look the same on the wire. Parsing
 * runs through dynamicMethod's MERGE_FROM_STREAM branch, which fills a fresh instance tag by tag.
 * A single immutable DEFAULT_INSTANCE serves as the builders' starting point, the parsers'
 * prototype and the fallback when a sub-message is absent.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class RoomInfo extends
    GeneratedMessageLite<RoomInfo, RoomInfo.Builder> implements RoomInfoOrBuilder {
  /**
   * Private, so instances come only from the static initializer, the NEW_MUTABLE_INSTANCE branch
   * of dynamicMethod, or a Builder.
   */
  private RoomInfo() {}
  public static final int ROOM_ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as "unset": writeTo and getSerializedSize both skip this field when it is 0L.
   */
  private long roomId_;
  /**
   * <pre>
   * 房间号
   * </pre>
   *
   * <code>int64 room_id = 1;</code>
   */
  @java.lang.Override
  public long getRoomId() {
    return roomId_;
  }
  /**
   * <pre>
   * 房间号
   * </pre>
   *
   * <code>int64 room_id = 1;</code>
   */
  private void setRoomId(long value) {
    
    // Any long is accepted, including 0L, which is then indistinguishable from a cleared value
    // once serialized.
    roomId_ = value;
  }
  /**
   * <pre>
   * 房间号
   * </pre>
   *
   * <code>int64 room_id = 1;</code>
   */
  private void clearRoomId() {
    
    roomId_ = 0L;
  }

  public static final int UID_FIELD_NUMBER = 2;
  /**
   * Same presence rule as roomId_: only a non-zero value is written.
   */
  private long uid_;
  /**
   * <pre>
   * UID
   * </pre>
   *
   * <code>int64 uid = 2;</code>
   */
  @java.lang.Override
  public long getUid() {
    return uid_;
  }
  /**
   * <pre>
   * UID
   * </pre>
   *
   * <code>int64 uid = 2;</code>
   */
  private void setUid(long value) {
    
    uid_ = value;
  }
  /**
   * <pre>
   * UID
   * </pre>
   *
   * <code>int64 uid = 2;</code>
   */
  private void clearUid() {
    
    uid_ = 0L;
  }

  public static final int STATUS_FIELD_NUMBER = 3;
  /**
   * Null means the field is absent: hasStatus tests for null, and getStatus substitutes the shared
   * default instead.
   */
  private RoomStatusInfo status_;
  /**
   * <pre>
   * 房间状态信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
   */
  @java.lang.Override
  public boolean hasStatus() {
    return status_ != null;
  }
  /**
   * <pre>
   * 房间状态信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
   */
  @java.lang.Override
  public RoomStatusInfo getStatus() {
    // Never returns null, so callers must use hasStatus to tell an absent status from an empty
    // one.
    return status_ == null ? RoomStatusInfo.getDefaultInstance() : status_;
  }
  /**
   * <pre>
   * 房间状态信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
   */
  private void setStatus(RoomStatusInfo value) {
    if (value == null) {
      // Null is rejected here; clearStatus is the only way to make the field absent again.
      throw new NullPointerException();
    }
    status_ = value;
    
  }
  /**
   * <pre>
   * 房间状态信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
   */
  private void setStatus(
      RoomStatusInfo.Builder builderForValue) {
    // The builder is built once, at call time, and only the resulting message is stored.
    status_ = builderForValue.build();
    
  }
  /**
   * <pre>
   * 房间状态信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
   */
  private void mergeStatus(RoomStatusInfo value) {
    // A real existing value is merged field by field: value's set fields overlay a copy of the
    // current one. Example: if the current status has one field set and value sets a different
    // one, the result keeps both. The identity check against the shared default avoids building
    // from an empty prototype, and buildPartial skips any required-field check.
    if (status_ != null &&
        status_ != RoomStatusInfo.getDefaultInstance()) {
      status_ =
        RoomStatusInfo.newBuilder(status_).mergeFrom(value).buildPartial();
    } else {
      // Also covers status_ being null: the incoming value is stored as is.
      status_ = value;
    }
    
  }
  /**
   * <pre>
   * 房间状态信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
   */
  private void clearStatus() {  status_ = null;
    
  }

  public static final int SHOW_FIELD_NUMBER = 4;
  /**
   * Null means absent, with the same has/get/merge rules as status_.
   */
  private RoomShowInfo show_;
  /**
   * <pre>
   * 房间展示信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
   */
  @java.lang.Override
  public boolean hasShow() {
    return show_ != null;
  }
  /**
   * <pre>
   * 房间展示信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
   */
  @java.lang.Override
  public RoomShowInfo getShow() {
    return show_ == null ? RoomShowInfo.getDefaultInstance() : show_;
  }
  /**
   * <pre>
   * 房间展示信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
   */
  private void setShow(RoomShowInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    show_ = value;
    
  }
  /**
   * <pre>
   * 房间展示信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
   */
  private void setShow(
      RoomShowInfo.Builder builderForValue) {
    show_ = builderForValue.build();
    
  }
  /**
   * <pre>
   * 房间展示信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
   */
  private void mergeShow(RoomShowInfo value) {
    // The merge logic matches mergeStatus: overlay onto a copy when a non-default value exists,
    // otherwise plain replacement.
    if (show_ != null &&
        show_ != RoomShowInfo.getDefaultInstance()) {
      show_ =
        RoomShowInfo.newBuilder(show_).mergeFrom(value).buildPartial();
    } else {
      show_ = value;
    }
    
  }
  /**
   * <pre>
   * 房间展示信息
   * </pre>
   *
   * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
   */
  private void clearShow() {  show_ = null;
    
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order. The size this writes must match
    // getSerializedSize, so both methods test exactly the same conditions.
    if (roomId_ != 0L) {
      output.writeInt64(1, roomId_);
    }
    if (uid_ != 0L) {
      output.writeInt64(2, uid_);
    }
    if (status_ != null) {
      // status_ is non-null here, so getStatus returns it unchanged rather than the default.
      output.writeMessage(3, getStatus());
    }
    if (show_ != null) {
      output.writeMessage(4, getShow());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; once computed, the value is cached in
    // memoizedSerializedSize and returned on later calls.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (roomId_ != 0L) {
      // Counts a one-byte tag plus the varint length. Example: roomId_ = 1 gives 1 + 1 = 2 bytes,
      // while any negative value needs a 10-byte varint, giving 11.
      size += CodedOutputStream
        .computeInt64Size(1, roomId_);
    }
    if (uid_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, uid_);
    }
    if (status_ != null) {
      // Includes the tag, the length prefix and the nested message's own serialized size.
      size += CodedOutputStream
        .computeMessageSize(3, getStatus());
    }
    if (show_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getShow());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype. The
   * overloads that take an ExtensionRegistryLite pass it down to the nested message reads.
   */
  public static RoomInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RoomInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RoomInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RoomInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RoomInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RoomInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then only that many bytes, so several messages can
   * follow each other in one stream.
   */
  public static RoomInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RoomInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RoomInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RoomInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from a copy-on-write view of the all-zero default instance.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * The prototype's non-zero scalars and present sub-messages are merged onto the defaults, giving
   * a builder that starts as a copy of the prototype.
   */
  public static Builder newBuilder(RoomInfo prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * Wraps a RoomInfo held in the inherited instance field. Getters read that instance directly,
   * while each mutator first calls copyOnWrite and then the matching private setter on RoomInfo,
   * returning this for chaining.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        RoomInfo, Builder> implements
      RoomInfoOrBuilder {
    // Construct using com.fenrafen.bilibili.pgc.gateway.player.v1.RoomInfo.newBuilder()
    private Builder() {
      // The default instance is immutable, so the first mutator's copyOnWrite must replace it with
      // a mutable copy before anything is written.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 房间号
     * </pre>
     *
     * <code>int64 room_id = 1;</code>
     */
    @java.lang.Override
    public long getRoomId() {
      return instance.getRoomId();
    }
    /**
     * <pre>
     * 房间号
     * </pre>
     *
     * <code>int64 room_id = 1;</code>
     */
    public Builder setRoomId(long value) {
      // Must run before the setter: otherwise the change would land in a shared instance, such as
      // the default or a message already returned by build.
      copyOnWrite();
      instance.setRoomId(value);
      return this;
    }
    /**
     * <pre>
     * 房间号
     * </pre>
     *
     * <code>int64 room_id = 1;</code>
     */
    public Builder clearRoomId() {
      copyOnWrite();
      instance.clearRoomId();
      return this;
    }

    /**
     * <pre>
     * UID
     * </pre>
     *
     * <code>int64 uid = 2;</code>
     */
    @java.lang.Override
    public long getUid() {
      return instance.getUid();
    }
    /**
     * <pre>
     * UID
     * </pre>
     *
     * <code>int64 uid = 2;</code>
     */
    public Builder setUid(long value) {
      copyOnWrite();
      instance.setUid(value);
      return this;
    }
    /**
     * <pre>
     * UID
     * </pre>
     *
     * <code>int64 uid = 2;</code>
     */
    public Builder clearUid() {
      copyOnWrite();
      instance.clearUid();
      return this;
    }

    /**
     * <pre>
     * 房间状态信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
     */
    @java.lang.Override
    public boolean hasStatus() {
      return instance.hasStatus();
    }
    /**
     * <pre>
     * 房间状态信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
     */
    @java.lang.Override
    public RoomStatusInfo getStatus() {
      return instance.getStatus();
    }
    /**
     * <pre>
     * 房间状态信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
     */
    public Builder setStatus(RoomStatusInfo value) {
      copyOnWrite();
      // A null value still throws NullPointerException, from RoomInfo.setStatus, after the copy
      // has been made.
      instance.setStatus(value);
      return this;
      }
    /**
     * <pre>
     * 房间状态信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
     */
    public Builder setStatus(
        RoomStatusInfo.Builder builderForValue) {
      copyOnWrite();
      instance.setStatus(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 房间状态信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
     */
    public Builder mergeStatus(RoomStatusInfo value) {
      copyOnWrite();
      // Merge semantics are those of RoomInfo.mergeStatus: a field-wise overlay when a non-default
      // status already exists.
      instance.mergeStatus(value);
      return this;
    }
    /**
     * <pre>
     * 房间状态信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomStatusInfo status = 3;</code>
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <pre>
     * 房间展示信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
     */
    @java.lang.Override
    public boolean hasShow() {
      return instance.hasShow();
    }
    /**
     * <pre>
     * 房间展示信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
     */
    @java.lang.Override
    public RoomShowInfo getShow() {
      return instance.getShow();
    }
    /**
     * <pre>
     * 房间展示信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
     */
    public Builder setShow(RoomShowInfo value) {
      copyOnWrite();
      instance.setShow(value);
      return this;
      }
    /**
     * <pre>
     * 房间展示信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
     */
    public Builder setShow(
        RoomShowInfo.Builder builderForValue) {
      copyOnWrite();
      instance.setShow(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 房间展示信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
     */
    public Builder mergeShow(RoomShowInfo value) {
      copyOnWrite();
      // Field-wise overlay or plain replacement, as described in RoomInfo.mergeShow.
      instance.mergeShow(value);
      return this;
    }
    /**
     * <pre>
     * 房间展示信息
     * </pre>
     *
     * <code>.bilibili.pgc.gateway.player.v1.RoomShowInfo show = 4;</code>
     */
    public Builder clearShow() {
      copyOnWrite();
      instance.clearShow();
      return this;
    }
  }
  /**
   * The protobuf-lite runtime dispatches its generic operations here by MethodToInvoke, using arg0
   * and arg1 as the operation's inputs.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Its fields start at 0L and null, i.e. every field is unset.
        return new RoomInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
        }
      case VISIT: {
        // The visitor combines this message with other field by field. For the long fields,
        // presence is given as "non-zero", matching the rule writeTo uses.
        Visitor visitor = (Visitor) arg0;
        RoomInfo other = (RoomInfo) arg1;
        roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
            other.roomId_ != 0L, other.roomId_);
        uid_ = visitor.visitLong(uid_ != 0L, uid_,
            other.uid_ != 0L, other.uid_);
        status_ = (RoomStatusInfo) visitor.visitMessage(status_, other.status_);
        show_ = (RoomShowInfo) visitor.visitMessage(show_, other.show_);
        if (visitor == MergeFromVisitor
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
            // readTag returns 0 at the end of the input. Otherwise a tag is fieldNumber << 3 |
            // wireType, so 8 is field 1 varint, 16 is field 2 varint, 26 (3 << 3 | 2) is field 3
            // length-delimited, and 34 is field 4 length-delimited.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. skipField returns false for an end-group tag, which
                // also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // If the field occurs more than once in the input, the last value wins.
                roomId_ = input.readInt64();
                break;
              }
              case 16: {

                uid_ = input.readInt64();
                break;
              }
              case 26: {
                // A status message repeated in the input is merged into the one already read
                // rather than replacing it; for example, two field-3 chunks that each set a
                // different subfield end up combined.
                RoomStatusInfo.Builder subBuilder = null;
                if (status_ != null) {
                  subBuilder = status_.toBuilder();
                }
                status_ = input.readMessage(RoomStatusInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(status_);
                  status_ = subBuilder.buildPartial();
                }

                break;
              }
              case 34: {
                // Same merge-on-repeat handling as field 3, applied to the show message.
                RoomShowInfo.Builder subBuilder = null;
                if (show_ != null) {
                  subBuilder = show_.toBuilder();
                }
                show_ = input.readMessage(RoomShowInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(show_);
                  show_ = subBuilder.buildPartial();
                }

                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so the failure is wrapped unchecked,
          // with this partly filled instance attached as the unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // A plain IOException is converted to InvalidProtocolBufferException, keeping its
          // message text, so both failure kinds carry the same shape.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // fall through to return the default instance
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy initialization: the volatile PARSER together with the class lock
        // ensures that at most one parser is created and that other threads see it fully built.
        if (PARSER == null) {    synchronized (RoomInfo.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<RoomInfo>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
  }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }


  /**
   * The shared all-unset instance used as the builder seed, the parse prototype and the
   * getDefaultInstance result.
   */
  private static final RoomInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RoomInfo();
    // Made immutable before any other code can reach it, which is why Builder mutators must copy
    // before writing.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static RoomInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RoomInfo> PARSER;

  public static com.google.protobuf.Parser<RoomInfo> parser() {
    // getParserForType reaches the GET_PARSER branch above, so this returns the same lazily
    // created parser every time.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
