/*
 * Holds a two-field protobuf-lite message (a room id and a viewer message text) and converts it to
 * and from the protobuf wire format. Built instances are not changed in place; the nested Builder
 * copies its working instance on first write and then calls the private setters and clearers. The
 * static parse helpers pass the shared default instance to the protobuf runtime, which calls
 * dynamicMethod to create a fresh instance and read fields from the stream into it. Only a
 * non-zero room id and a non-empty text are written, and the computed size is cached on the
 * instance.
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

public final class LiveViewerMsgNotify extends GeneratedMessageLite<LiveViewerMsgNotify, LiveViewerMsgNotify.Builder> implements LiveViewerMsgNotifyOrBuilder {
    private static final LiveViewerMsgNotify DEFAULT_INSTANCE;
    /**
     * Filled in lazily and only once, in the GET_PARSER branch; volatile makes the fully built
     * parser visible to other threads.
     */
    private static volatile Parser<LiveViewerMsgNotify> PARSER = null;
    /**
     * Tags come from (field number << 3) | wire type: room id as a varint is (1 << 3) | 0 = 8, and
     * the text as length-delimited is (2 << 3) | 2 = 18.
     */
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int VIEWER_MSG_FIELD_NUMBER = 2;
    /**
     * A room id of 0 and an empty text both count as "not set": they are omitted from the output
     * and passed to the visitor as absent.
     */
    private long roomId_;
    private String viewerMsg_ = "";

    private LiveViewerMsgNotify() {
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearViewerMsg() {
        // Resets to the default instance's value, the empty string, so the field drops out of the
        // serialized form.
        this.viewerMsg_ = getDefaultInstance().getViewerMsg();
    }

    public static LiveViewerMsgNotify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotify.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotify.Builder newBuilder(com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotify item) {
        // Begins with an all-default builder and merges item into it, so every field set on item
        // is carried over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(item);
    }

    public static LiveViewerMsgNotify parseDelimitedFrom(InputStream input) throws IOException {
        // Expects a varint length in front of the message body, so consecutive messages can be
        // read one by one from a single stream.
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LiveViewerMsgNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LiveViewerMsgNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LiveViewerMsgNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LiveViewerMsgNotify parseFrom(CodedInputStream input) throws IOException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LiveViewerMsgNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LiveViewerMsgNotify parseFrom(InputStream input) throws IOException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LiveViewerMsgNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LiveViewerMsgNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LiveViewerMsgNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LiveViewerMsgNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<LiveViewerMsgNotify> parser() {
        // Delegates to dynamicMethod's GET_PARSER case, which hands back one shared parser
        // instance.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setViewerMsg(String value) {
        // Null leads to throw null and so a NullPointerException; viewerMsg_ therefore is never
        // null, which the isEmpty calls depend on.
        if (value != null) {
            this.viewerMsg_ = value;
            return;
        }
        throw null;
    }

    private void setViewerMsgBytes(ByteString value) {
        if (value != null) {
            // Invalid UTF-8 is refused here, before the bytes are decoded into the field.
            checkByteStringIsUtf8(value);
            this.viewerMsg_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    /**
     * The protobuf runtime drives creation, merging and parsing of this type through this one
     * method, picking the branch by the requested operation.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LiveViewerMsgNotify();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LiveViewerMsgNotify other = (LiveViewerMsgNotify) arg1;
                long roomId = this.roomId_;
                // The presence of a long is judged by non-zero: merging room id 0 from other
                // passes (hasRoomId, roomId, false, 0) to the visitor.
                boolean hasRoomId = roomId != 0;
                long otherRoomId = other.roomId_;
                this.roomId_ = visitor.visitLong(hasRoomId, roomId, otherRoomId != 0, otherRoomId);
                // Strings are treated as present only when non-empty, the same rule writeTo uses.
                this.viewerMsg_ = visitor.visitString(!this.viewerMsg_.isEmpty(), this.viewerMsg_, !other.viewerMsg_.isEmpty(), other.viewerMsg_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops over tags until the input ends (tag 0) or skipField meets an end-group
                // tag; a repeated tag simply overwrites the earlier value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.roomId_ = input.readInt64();
                        } else if (tag == 18) {
                            this.viewerMsg_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Keeps the half-parsed instance on the exception for callers that want
                        // the partial result.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Wraps low-level I/O failures as InvalidProtocolBufferException so every
                        // parse error surfaces the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The first check avoids locking on the common path; the check inside the lock
                // ensures only one parser is ever created.
                if (PARSER == null) {
                    synchronized (LiveViewerMsgNotify.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotifyOrBuilder
    public long getRoomId() {
        return this.roomId_;
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // A cached value other than -1 is returned directly; the cache stays correct because built
        // messages are not changed afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        long roomId = this.roomId_;
        // Fields left at default cost nothing, so a message with room id 0 and empty text
        // serializes to 0 bytes.
        if (roomId != 0) {
            size2 = 0 + CodedOutputStream.computeInt64Size(1, roomId);
        }
        if (!this.viewerMsg_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getViewerMsg());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotifyOrBuilder
    public String getViewerMsg() {
        return this.viewerMsg_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotifyOrBuilder
    public ByteString getViewerMsgBytes() {
        // Builds a new UTF-8 ByteString from the string on each call.
        return ByteString.copyFromUtf8(this.viewerMsg_);
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field order and skip rules here must mirror getSerializedSize, or the cached size would
        // not match the bytes written.
        long roomId = this.roomId_;
        if (roomId != 0) {
            output.writeInt64(1, roomId);
        }
        if (!this.viewerMsg_.isEmpty()) {
            output.writeString(2, getViewerMsg());
        }
    }

    static {
        // The shared default instance is frozen before any builder, parser or getDefaultInstance
        // caller can use it.
        LiveViewerMsgNotify defaultInstance = new LiveViewerMsgNotify();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Every mutator calls copyOnWrite before touching the instance, so the builder alters only its
     * private copy and never the default or a built message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LiveViewerMsgNotify, Builder> implements LiveViewerMsgNotifyOrBuilder {
        private Builder() {
            super(LiveViewerMsgNotify.DEFAULT_INSTANCE);
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((LiveViewerMsgNotify) this.instance).clearRoomId();
            return this;
        }

        public Builder clearViewerMsg() {
            copyOnWrite();
            ((LiveViewerMsgNotify) this.instance).clearViewerMsg();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotifyOrBuilder
        public long getRoomId() {
            return ((LiveViewerMsgNotify) this.instance).getRoomId();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotifyOrBuilder
        public String getViewerMsg() {
            return ((LiveViewerMsgNotify) this.instance).getViewerMsg();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotifyOrBuilder
        public ByteString getViewerMsgBytes() {
            return ((LiveViewerMsgNotify) this.instance).getViewerMsgBytes();
        }

        public Builder setRoomId(long value) {
            copyOnWrite();
            ((LiveViewerMsgNotify) this.instance).setRoomId(value);
            return this;
        }

        /**
         * A null argument reaches the message's setter and throws a NullPointerException after the
         * builder's copy has been made.
         */
        public Builder setViewerMsg(String value) {
            copyOnWrite();
            ((LiveViewerMsgNotify) this.instance).setViewerMsg(value);
            return this;
        }

        /**
         * UTF-8 validation happens in the message's setter, so invalid bytes leave viewerMsg_
         * unchanged.
         */
        public Builder setViewerMsgBytes(ByteString value) {
            copyOnWrite();
            ((LiveViewerMsgNotify) this.instance).setViewerMsgBytes(value);
            return this;
        }
    }
}
