/*
 * Defines a protobuf-lite message carrying a room id (field 1, int64), an event type (field 2,
 * int64) and an event message string (field 3). The static default instance is the prototype for
 * all builders and parsers and is frozen at class load. Builder setters first make the builder's
 * private instance writable with copyOnWrite, then delegate to the message's private setters.
 * Fields equal to zero or the empty string are left out when writing and sizing. Parsing and
 * merging go through dynamicMethod, which the library calls with the operation it needs.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ProjLiveEventNotify extends GeneratedMessageLite<ProjLiveEventNotify, ProjLiveEventNotify.Builder> implements ProjLiveEventNotifyOrBuilder {
    public static final int EVENT_MSG_FIELD_NUMBER = 3;
    public static final int EVENT_TYPE_FIELD_NUMBER = 2;
    /**
     * Shared, immutable empty message; parseFrom, newBuilder and the parser all start from it.
     */
    private static final ProjLiveEventNotify DEFAULT_INSTANCE;
    /**
     * Created lazily under double-checked locking in dynamicMethod; volatile so other threads see
     * a fully built parser.
     */
    private static volatile Parser<ProjLiveEventNotify> PARSER;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * Starts as "" and both setters reject null, so writeTo and getSerializedSize can call isEmpty
     * without a null check.
     */
    private String eventMsg_ = "";
    private long eventType_;
    private long roomId_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ProjLiveEventNotify, Builder> implements ProjLiveEventNotifyOrBuilder {
        private Builder() {
            // The builder wraps the default instance, so a new builder reads zeros and "" until a
            // setter runs.
            super(ProjLiveEventNotify.DEFAULT_INSTANCE);
        }

        public long getRoomId() {
            return ((ProjLiveEventNotify) this.instance).getRoomId();
        }

        public Builder setRoomId(long value) {
            // Gives the builder a writable instance before the private setter changes it, so a
            // message already returned by build() is not altered.
            copyOnWrite();
            ((ProjLiveEventNotify) this.instance).setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((ProjLiveEventNotify) this.instance).clearRoomId();
            return this;
        }

        public long getEventType() {
            return ((ProjLiveEventNotify) this.instance).getEventType();
        }

        public Builder setEventType(long value) {
            copyOnWrite();
            ((ProjLiveEventNotify) this.instance).setEventType(value);
            return this;
        }

        public Builder clearEventType() {
            copyOnWrite();
            ((ProjLiveEventNotify) this.instance).clearEventType();
            return this;
        }

        public String getEventMsg() {
            return ((ProjLiveEventNotify) this.instance).getEventMsg();
        }

        public ByteString getEventMsgBytes() {
            return ((ProjLiveEventNotify) this.instance).getEventMsgBytes();
        }

        public Builder setEventMsg(String value) {
            copyOnWrite();
            ((ProjLiveEventNotify) this.instance).setEventMsg(value);
            return this;
        }

        public Builder setEventMsgBytes(ByteString value) {
            copyOnWrite();
            ((ProjLiveEventNotify) this.instance).setEventMsgBytes(value);
            return this;
        }

        public Builder clearEventMsg() {
            copyOnWrite();
            ((ProjLiveEventNotify) this.instance).clearEventMsg();
            return this;
        }
    }

    static {
        ProjLiveEventNotify defaultInstance = new ProjLiveEventNotify();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen before any builder or parser can reach it.
        defaultInstance.makeImmutable();
    }

    private ProjLiveEventNotify() {
    }

    public long getRoomId() {
        return this.roomId_;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    public long getEventType() {
        return this.eventType_;
    }

    private void setEventType(long value) {
        this.eventType_ = value;
    }

    private void clearEventType() {
        this.eventType_ = 0;
    }

    public String getEventMsg() {
        return this.eventMsg_;
    }

    public ByteString getEventMsgBytes() {
        // Encodes the string anew on each call, so each call returns a new ByteString.
        return ByteString.copyFromUtf8(this.eventMsg_);
    }

    private void setEventMsg(String value) {
        if (value != null) {
            this.eventMsg_ = value;
            return;
        }
        // Null is refused with NullPointerException and the field keeps its old value.
        throw new NullPointerException();
    }

    private void setEventMsgBytes(ByteString value) {
        if (value != null) {
            // Bytes that are not valid UTF-8 are rejected here, before the field is assigned.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.eventMsg_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearEventMsg() {
        // Resets to the default instance's value, which is "".
        this.eventMsg_ = getDefaultInstance().getEventMsg();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero values are skipped, as proto3 does for scalars, so an all-default message writes no
        // bytes; the three checks must match those in getSerializedSize.
        if (this.roomId_ != 0) {
            output.writeInt64(1, this.roomId_);
        }
        if (this.eventType_ != 0) {
            output.writeInt64(2, this.eventType_);
        }
        if (!this.eventMsg_.isEmpty()) {
            output.writeString(3, getEventMsg());
        }
    }

    public int getSerializedSize() {
        // -1 means not yet computed; after the first call the cached value is returned, which
        // relies on the message not changing once built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: roomId_ 1, eventType_ 0, eventMsg_ "hi" gives 2 (tag plus one varint byte) + 0
        // + 4 (tag, length, two bytes) = 6; a negative id alone takes 11, since a negative int64
        // varint is ten bytes.
        if (this.roomId_ != 0) {
            size = 0 + CodedOutputStream.computeInt64Size(1, this.roomId_);
        }
        if (this.eventType_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.eventType_);
        }
        if (!this.eventMsg_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getEventMsg());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static ProjLiveEventNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProjLiveEventNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProjLiveEventNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProjLiveEventNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProjLiveEventNotify parseFrom(InputStream input) throws IOException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProjLiveEventNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProjLiveEventNotify parseFrom(CodedInputStream input) throws IOException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProjLiveEventNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProjLiveEventNotify parseDelimitedFrom(InputStream input) throws IOException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProjLiveEventNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProjLiveEventNotify) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Each call returns a fresh builder seeded from the empty default.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProjLiveEventNotify prototype) {
        // Merges the prototype into a new builder; only its nonzero or non-empty fields replace
        // the defaults.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Single dispatch point the protobuf-lite runtime uses for construction, merging, parsing and
     * parser lookup.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProjLiveEventNotify();
            case IS_INITIALIZED:
                // Returning a non-null value reports the message as initialized, since none of its
                // fields are required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ProjLiveEventNotify other = (ProjLiveEventNotify) arg1;
                // In a merge, each field takes the other message's value only when that value is
                // set (nonzero or non-empty); otherwise the current value stays.
                this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                this.eventType_ = visitor.visitLong(this.eventType_ != 0, this.eventType_, other.eventType_ != 0, other.eventType_);
                this.eventMsg_ = visitor.visitString(!this.eventMsg_.isEmpty(), this.eventMsg_, !other.eventMsg_.isEmpty(), other.eventMsg_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is the field number shifted left three bits, ORed with the wire
                        // type.
                        int tag = input.readTag();
                        // A tag of 0 marks the end of input and ends the loop.
                        if (tag != 0) {
                            // 8 is field 1 as a varint (1<<3|0), 16 is field 2 as a varint, 26 is
                            // field 3 length-delimited (3<<3|2).
                            if (tag == 8) {
                                this.roomId_ = input.readInt64();
                                continue;
                            } else if (tag == 16) {
                                this.eventType_ = input.readInt64();
                                continue;
                            } else if (tag == 26) {
                                // Field 3 fails parsing when its bytes are not valid UTF-8,
                                // matching the check in setEventMsgBytes.
                                this.eventMsg_ = input.readStringRequireUtf8();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, which is wrapped
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException so
                        // callers see one error type with the unfinished message attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through to the final return; the parsed data lives in this instance, not
                // in the returned value.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: only the first caller synchronizes and builds the
                // parser; later calls read the volatile field.
                if (PARSER == null) {
                    synchronized (ProjLiveEventNotify.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE; other operations return inside
        // the switch or throw.
        return DEFAULT_INSTANCE;
    }

    public static ProjLiveEventNotify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ProjLiveEventNotify> parser() {
        // Goes through the library's getParserForType, which ends in the GET_PARSER branch above.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
