/*
 * Holds a room-status record of nine signed 64-bit integers and converts it to and from the
 * protocol buffers binary format. It builds on the protobuf-lite runtime. Values enter through the
 * nested Builder or through parsing, both of which end in the MERGE_FROM_STREAM or VISIT branches
 * of dynamicMethod. Values leave through writeTo, whose size getSerializedSize computes and
 * caches. Every field follows the same rule: zero means absent, so a zero is never written, never
 * counts toward the size, and never wins a merge.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v1;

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
 * Instances are read-only to callers because every setter and clear method is private. Changes go
 * through Builder, which edits a private copy, or through the runtime's parse and merge paths.
 */
public final class RoomStatusInfo extends GeneratedMessageLite<RoomStatusInfo, RoomStatusInfo.Builder> implements RoomStatusInfoOrBuilder {
    /**
     * These field numbers are the numbers passed to writeInt64 and computeInt64Size. Shifted left
     * by three bits, they give the tags matched during parsing, so changing one here alone breaks
     * compatibility with that field's existing encoded data.
     */
    public static final int HIDDEN_STATUS_FIELD_NUMBER = 6;
    public static final int HIDDEN_TIME_FIELD_NUMBER = 7;
    public static final int LIVE_MARK_FIELD_NUMBER = 3;
    public static final int LIVE_SCREEN_TYPE_FIELD_NUMBER = 2;
    public static final int LIVE_STATUS_FIELD_NUMBER = 1;
    public static final int LIVE_TYPE_FIELD_NUMBER = 8;
    public static final int LOCK_STATUS_FIELD_NUMBER = 4;
    public static final int LOCK_TIME_FIELD_NUMBER = 5;
    /**
     * Created lazily on the first GET_PARSER request. It is volatile so that the double-checked
     * locking in dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<RoomStatusInfo> PARSER = null;
    public static final int ROOM_SHIELD_FIELD_NUMBER = 9;
    /**
     * Shared empty message with every field zero. It is the prototype that parsers, builders and
     * getDefaultInstance start from.
     */
    private static final RoomStatusInfo DEFAULT_INSTANCE = new RoomStatusInfo();
    /**
     * Each field holds the raw int64 wire value with no range check, so negative values are stored
     * and sent unchanged.
     */
    private long hiddenStatus_;
    private long hiddenTime_;
    private long liveMark_;
    private long liveScreenType_;
    private long liveStatus_;
    private long liveType_;
    private long lockStatus_;
    private long lockTime_;
    private long roomShield_;

    /**
     * Each builder wraps one message instance from the runtime. Its setters return the builder so
     * calls can be chained, and build hands out the wrapped instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RoomStatusInfo, Builder> implements RoomStatusInfoOrBuilder {
        /**
         * The builder starts from the shared default instance. The copyOnWrite call in every
         * mutator swaps in a private copy before the first change, so the default is never
         * modified.
         */
        private Builder() {
            super(RoomStatusInfo.DEFAULT_INSTANCE);
        }

        public Builder clearLiveStatus() {
            // Must run before the edit; otherwise a message already returned by build, or the
            // shared default, would change under its holders.
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearLiveStatus();
            return this;
        }

        public Builder clearLiveScreenType() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearLiveScreenType();
            return this;
        }

        public Builder clearLiveMark() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearLiveMark();
            return this;
        }

        public Builder clearLockStatus() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearLockStatus();
            return this;
        }

        public Builder clearLockTime() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearLockTime();
            return this;
        }

        public Builder clearHiddenStatus() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearHiddenStatus();
            return this;
        }

        public Builder clearHiddenTime() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearHiddenTime();
            return this;
        }

        public Builder clearLiveType() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearLiveType();
            return this;
        }

        public Builder clearRoomShield() {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).clearRoomShield();
            return this;
        }

        @Override
        public long getLiveStatus() {
            // Reads straight from the current instance without copying, so it shows every change
            // made so far through this builder.
            return ((RoomStatusInfo) this.instance).getLiveStatus();
        }

        /**
         * Any long is accepted. Setting zero has the same effect as clearLiveStatus, because zero
         * is treated as absent when writing and merging.
         */
        public Builder setLiveStatus(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setLiveStatus(value);
            return this;
        }

        @Override
        public long getLiveScreenType() {
            return ((RoomStatusInfo) this.instance).getLiveScreenType();
        }

        public Builder setLiveScreenType(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setLiveScreenType(value);
            return this;
        }

        @Override
        public long getLiveMark() {
            return ((RoomStatusInfo) this.instance).getLiveMark();
        }

        public Builder setLiveMark(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setLiveMark(value);
            return this;
        }

        @Override
        public long getLockStatus() {
            return ((RoomStatusInfo) this.instance).getLockStatus();
        }

        public Builder setLockStatus(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setLockStatus(value);
            return this;
        }

        @Override
        public long getLockTime() {
            return ((RoomStatusInfo) this.instance).getLockTime();
        }

        public Builder setLockTime(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setLockTime(value);
            return this;
        }

        @Override
        public long getHiddenStatus() {
            return ((RoomStatusInfo) this.instance).getHiddenStatus();
        }

        public Builder setHiddenStatus(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setHiddenStatus(value);
            return this;
        }

        @Override
        public long getHiddenTime() {
            return ((RoomStatusInfo) this.instance).getHiddenTime();
        }

        public Builder setHiddenTime(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setHiddenTime(value);
            return this;
        }

        @Override
        public long getLiveType() {
            return ((RoomStatusInfo) this.instance).getLiveType();
        }

        public Builder setLiveType(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setLiveType(value);
            return this;
        }

        @Override
        public long getRoomShield() {
            return ((RoomStatusInfo) this.instance).getRoomShield();
        }

        public Builder setRoomShield(long value) {
            copyOnWrite();
            ((RoomStatusInfo) this.instance).setRoomShield(value);
            return this;
        }
    }

    /**
     * Private so that new instances come only from the default instance, the builder, or the
     * NEW_MUTABLE_INSTANCE branch.
     */
    private RoomStatusInfo() {
    }

    @Override
    public long getLiveStatus() {
        return this.liveStatus_;
    }

    /**
     * Only the Builder wrappers call the private setters, and each wrapper runs copyOnWrite first.
     */
    private void setLiveStatus(long value) {
        this.liveStatus_ = value;
    }

    /**
     * Resetting to zero cannot be told apart from never having set the field, since nothing marks
     * presence separately.
     */
    private void clearLiveStatus() {
        this.liveStatus_ = 0;
    }

    @Override
    public long getLiveScreenType() {
        return this.liveScreenType_;
    }

    private void setLiveScreenType(long value) {
        this.liveScreenType_ = value;
    }

    private void clearLiveScreenType() {
        this.liveScreenType_ = 0;
    }

    @Override
    public long getLiveMark() {
        return this.liveMark_;
    }

    private void setLiveMark(long value) {
        this.liveMark_ = value;
    }

    private void clearLiveMark() {
        this.liveMark_ = 0;
    }

    @Override
    public long getLockStatus() {
        return this.lockStatus_;
    }

    private void setLockStatus(long value) {
        this.lockStatus_ = value;
    }

    private void clearLockStatus() {
        this.lockStatus_ = 0;
    }

    @Override
    public long getLockTime() {
        return this.lockTime_;
    }

    private void setLockTime(long value) {
        this.lockTime_ = value;
    }

    private void clearLockTime() {
        this.lockTime_ = 0;
    }

    @Override
    public long getHiddenStatus() {
        return this.hiddenStatus_;
    }

    private void setHiddenStatus(long value) {
        this.hiddenStatus_ = value;
    }

    private void clearHiddenStatus() {
        this.hiddenStatus_ = 0;
    }

    @Override
    public long getHiddenTime() {
        return this.hiddenTime_;
    }

    private void setHiddenTime(long value) {
        this.hiddenTime_ = value;
    }

    private void clearHiddenTime() {
        this.hiddenTime_ = 0;
    }

    @Override
    public long getLiveType() {
        return this.liveType_;
    }

    private void setLiveType(long value) {
        this.liveType_ = value;
    }

    private void clearLiveType() {
        this.liveType_ = 0;
    }

    @Override
    public long getRoomShield() {
        return this.roomShield_;
    }

    private void setRoomShield(long value) {
        this.roomShield_ = value;
    }

    private void clearRoomShield() {
        this.roomShield_ = 0;
    }

    /**
     * Writes only the nonzero fields, in ascending field-number order. A message with every field
     * zero encodes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.liveStatus_ != 0) {
            // Emits tag byte 8 (field 1 shifted left three bits, wire type 0 for a varint)
            // followed by the varint. For example, liveStatus_ = 1 becomes the two bytes 08 01.
            output.writeInt64(1, this.liveStatus_);
        }
        if (this.liveScreenType_ != 0) {
            output.writeInt64(2, this.liveScreenType_);
        }
        if (this.liveMark_ != 0) {
            output.writeInt64(3, this.liveMark_);
        }
        if (this.lockStatus_ != 0) {
            output.writeInt64(4, this.lockStatus_);
        }
        if (this.lockTime_ != 0) {
            output.writeInt64(5, this.lockTime_);
        }
        if (this.hiddenStatus_ != 0) {
            output.writeInt64(6, this.hiddenStatus_);
        }
        if (this.hiddenTime_ != 0) {
            output.writeInt64(7, this.hiddenTime_);
        }
        if (this.liveType_ != 0) {
            output.writeInt64(8, this.liveType_);
        }
        if (this.roomShield_ != 0) {
            output.writeInt64(9, this.roomShield_);
        }
    }

    /**
     * Must add up exactly the bytes writeTo emits, using the same zero checks, because callers
     * size buffers and length prefixes from it.
     */
    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Once cached, it is returned as
        // is, which is only correct while the fields stay unchanged after the size is first asked
        // for.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.liveStatus_ != 0) {
            // Plain assignment is enough here because size was just reset to zero. For fields 1 to
            // 15 the tag takes one byte, so a value of 300 costs 1 + 2 = 3 bytes, and any negative
            // value costs 1 + 10 = 11.
            size = CodedOutputStream.computeInt64Size(1, this.liveStatus_) + 0;
        }
        if (this.liveScreenType_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.liveScreenType_);
        }
        if (this.liveMark_ != 0) {
            size += CodedOutputStream.computeInt64Size(3, this.liveMark_);
        }
        if (this.lockStatus_ != 0) {
            size += CodedOutputStream.computeInt64Size(4, this.lockStatus_);
        }
        if (this.lockTime_ != 0) {
            size += CodedOutputStream.computeInt64Size(5, this.lockTime_);
        }
        if (this.hiddenStatus_ != 0) {
            size += CodedOutputStream.computeInt64Size(6, this.hiddenStatus_);
        }
        if (this.hiddenTime_ != 0) {
            size += CodedOutputStream.computeInt64Size(7, this.hiddenTime_);
        }
        if (this.liveType_ != 0) {
            size += CodedOutputStream.computeInt64Size(8, this.liveType_);
        }
        if (this.roomShield_ != 0) {
            size += CodedOutputStream.computeInt64Size(9, this.roomShield_);
        }
        // Caches the total for later calls on this instance.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands the shared default instance to the runtime, which uses it to
     * create the new message and then fills that message through MERGE_FROM_STREAM.
     */
    public static RoomStatusInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomStatusInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomStatusInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomStatusInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as a single message. For several messages on one stream, use
     * parseDelimitedFrom instead.
     */
    public static RoomStatusInfo parseFrom(InputStream input) throws IOException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomStatusInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Single dispatch point the lite runtime calls for instance creation, merging, parsing and
     * parser lookup. The meaning of arg0 and arg1 depends on the requested operation.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomStatusInfo();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized. With no required fields,
                // this message always qualifies.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There is nothing to freeze, because every field is a primitive long.
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges other into this field by field. Each call passes both values along with
            // whether each one is nonzero.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                RoomStatusInfo other = (RoomStatusInfo) arg1;
                // Under a merge visitor, the other value wins only when it is nonzero. For
                // example, if this holds 5 and other holds 0, the result stays 5; if other holds
                // 7, the result becomes 7.
                this.liveStatus_ = visitor.visitLong(this.liveStatus_ != 0, this.liveStatus_, other.liveStatus_ != 0, other.liveStatus_);
                this.liveScreenType_ = visitor.visitLong(this.liveScreenType_ != 0, this.liveScreenType_, other.liveScreenType_ != 0, other.liveScreenType_);
                this.liveMark_ = visitor.visitLong(this.liveMark_ != 0, this.liveMark_, other.liveMark_ != 0, other.liveMark_);
                this.lockStatus_ = visitor.visitLong(this.lockStatus_ != 0, this.lockStatus_, other.lockStatus_ != 0, other.lockStatus_);
                this.lockTime_ = visitor.visitLong(this.lockTime_ != 0, this.lockTime_, other.lockTime_ != 0, other.lockTime_);
                this.hiddenStatus_ = visitor.visitLong(this.hiddenStatus_ != 0, this.hiddenStatus_, other.hiddenStatus_ != 0, other.hiddenStatus_);
                this.hiddenTime_ = visitor.visitLong(this.hiddenTime_ != 0, this.hiddenTime_, other.hiddenTime_ != 0, other.hiddenTime_);
                this.liveType_ = visitor.visitLong(this.liveType_ != 0, this.liveType_, other.liveType_ != 0, other.liveType_);
                this.roomShield_ = visitor.visitLong(this.roomShield_ != 0, this.roomShield_, other.roomShield_ != 0, other.roomShield_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag after tag until the input ends or an end-group tag stops the loop.
                // Later occurrences of a field overwrite earlier ones, so the last value wins.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which finishes the merge
                            // normally.
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // Tag 8 is field 1 with varint wire type. The value is read as a
                                // two's-complement int64, so ten bytes of all-ones payload decode
                                // to -1.
                                this.liveStatus_ = input.readInt64();
                                break;
                            case 16:
                                this.liveScreenType_ = input.readInt64();
                                break;
                            case 24:
                                this.liveMark_ = input.readInt64();
                                break;
                            case 32:
                                this.lockStatus_ = input.readInt64();
                                break;
                            case 40:
                                this.lockTime_ = input.readInt64();
                                break;
                            case 48:
                                this.hiddenStatus_ = input.readInt64();
                                break;
                            case 56:
                                this.hiddenTime_ = input.readInt64();
                                break;
                            case 64:
                                this.liveType_ = input.readInt64();
                                break;
                            case 72:
                                this.roomShield_ = input.readInt64();
                                break;
                            // Tags with unknown field numbers end up here, and so do known numbers
                            // sent with an unexpected wire type. For example, tag 10 is field 1 as
                            // length-delimited, and it is skipped rather than stored.
                            default:
                                // Unknown fields are skipped; stop when the field cannot be skipped
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the exception in a RuntimeException because dynamicMethod cannot
                        // throw checked exceptions. The partly filled message is attached so that
                        // callers can see the fields read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first converted to InvalidProtocolBufferException
                        // so that both failure kinds reach callers in the same form.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized test skips the lock once the parser
                // exists, and the second test inside the lock stops two threads from each creating
                // one.
                if (PARSER == null) {
                    synchronized (RoomStatusInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in source
        // order. It marks the shared default immutable before any caller can reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The builder starts from the all-zero default, and each builder owns its own working copy.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's nonzero fields into a fresh builder through the merge visitor. Zero
     * fields in the prototype stay at their zero default.
     */
    public static Builder newBuilder(RoomStatusInfo prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static RoomStatusInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser created lazily in GET_PARSER, so repeated calls return the same parser
     * object.
     */
    public static Parser<RoomStatusInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message. This allows
     * several messages to be read one after another from the same stream.
     */
    public static RoomStatusInfo parseDelimitedFrom(InputStream input) throws IOException {
        return (RoomStatusInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomStatusInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomStatusInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses from the current position of an existing coded stream until a zero tag or an
     * end-group tag is reached.
     */
    public static RoomStatusInfo parseFrom(CodedInputStream input) throws IOException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomStatusInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomStatusInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
