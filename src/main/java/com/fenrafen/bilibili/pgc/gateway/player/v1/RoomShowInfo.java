/*
 * A protocol-buffers-lite message that holds three signed 64-bit integers under field numbers 1, 8
 * and 10, with a shared frozen default instance, a copy-on-write Builder and static parse entry
 * points. Builder setters copy the wrapped instance when needed and then call the message's
 * private mutators. writeTo and getSerializedSize leave out any field equal to zero. Parsing
 * starts from DEFAULT_INSTANCE, and the library calls dynamicMethod with MERGE_FROM_STREAM, which
 * reads tags into the three fields.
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

public final class RoomShowInfo extends GeneratedMessageLite<RoomShowInfo, RoomShowInfo.Builder> implements RoomShowInfoOrBuilder {
    /**
     * Shared template for newBuilder, the parser and getDefaultInstance; the static block freezes
     * it, so it must never be mutated directly.
     */
    private static final RoomShowInfo DEFAULT_INSTANCE = new RoomShowInfo();
    public static final int LIVE_START_TIME_FIELD_NUMBER = 10;
    /**
     * Created lazily in the GET_PARSER branch; volatile lets the double-checked lock publish the
     * finished parser to other threads.
     */
    private static volatile Parser<RoomShowInfo> PARSER = null;
    public static final int POPULARITY_COUNT_FIELD_NUMBER = 8;
    public static final int SHORT_ID_FIELD_NUMBER = 1;
    /**
     * All three fields start at 0, and 0 is treated as absent, so a field set to 0 and a cleared
     * field serialize the same.
     */
    private long liveStartTime_;
    private long popularityCount_;
    private long shortId_;

    private RoomShowInfo() {
    }

    /**
     * Every mutator calls copyOnWrite first, so a message already returned by build is not changed
     * by later edits to this builder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RoomShowInfo, RoomShowInfo.Builder> implements RoomShowInfoOrBuilder {
        private Builder() {
            super(RoomShowInfo.DEFAULT_INSTANCE);
        }

        @Override
        public long getShortId() {
            return this.instance.getShortId();
        }

        public Builder setShortId(long value) {
            copyOnWrite();
            ((RoomShowInfo) this.instance).setShortId(value);
            return this;
        }

        public Builder clearShortId() {
            copyOnWrite();
            ((RoomShowInfo) this.instance).clearShortId();
            return this;
        }

        @Override
        public long getPopularityCount() {
            return this.instance.getPopularityCount();
        }

        public Builder setPopularityCount(long value) {
            copyOnWrite();
            ((RoomShowInfo) this.instance).setPopularityCount(value);
            return this;
        }

        public Builder clearPopularityCount() {
            copyOnWrite();
            ((RoomShowInfo) this.instance).clearPopularityCount();
            return this;
        }

        @Override
        public long getLiveStartTime() {
            return this.instance.getLiveStartTime();
        }

        public Builder setLiveStartTime(long value) {
            copyOnWrite();
            ((RoomShowInfo) this.instance).setLiveStartTime(value);
            return this;
        }

        public Builder clearLiveStartTime() {
            copyOnWrite();
            ((RoomShowInfo) this.instance).clearLiveStartTime();
            return this;
        }
    }

    private void setShortId(long value) {
        this.shortId_ = value;
    }

    private void clearShortId() {
        // After clearing, writeTo omits field 1 and getSerializedSize no longer counts it.
        this.shortId_ = 0;
    }

    @Override
    public long getShortId() {
        return this.shortId_;
    }

    private void setPopularityCount(long value) {
        this.popularityCount_ = value;
    }

    private void clearPopularityCount() {
        this.popularityCount_ = 0;
    }

    @Override
    public long getPopularityCount() {
        return this.popularityCount_;
    }

    private void setLiveStartTime(long value) {
        this.liveStartTime_ = value;
    }

    private void clearLiveStartTime() {
        this.liveStartTime_ = 0;
    }

    @Override
    public long getLiveStartTime() {
        return this.liveStartTime_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero values are skipped, so an all-zero message serializes to zero bytes.
        if (this.shortId_ != 0) {
            // Field 1 as a varint gives the key byte (1 << 3) | 0 = 8, the same value the
            // MERGE_FROM_STREAM branch matches; fields 8 and 10 give 64 and 80.
            output.writeInt64(1, this.shortId_);
        }
        if (this.popularityCount_ != 0) {
            output.writeInt64(8, this.popularityCount_);
        }
        if (this.liveStartTime_ != 0) {
            output.writeInt64(10, this.liveStartTime_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the cached size stays valid only because a built message is
        // not changed afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.shortId_ != 0) {
            // Example: shortId_ = 300 costs 1 key byte plus 2 varint bytes, 3 in total; any
            // negative value costs 10 varint bytes, because int64 is not zigzag-encoded.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.shortId_);
        }
        if (this.popularityCount_ != 0) {
            size += CodedOutputStream.computeInt64Size(8, this.popularityCount_);
        }
        if (this.liveStartTime_ != 0) {
            size += CodedOutputStream.computeInt64Size(10, this.liveStartTime_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands the data to the library with DEFAULT_INSTANCE as the
     * prototype, and malformed input surfaces as InvalidProtocolBufferException.
     */
    public static RoomShowInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomShowInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomShowInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomShowInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomShowInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomShowInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses only that many bytes, so several messages
     * can share one stream.
     */
    public static RoomShowInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomShowInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomShowInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomShowInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RoomShowInfo prototype) {
        // Merging goes through the VISIT branch, so only the prototype's non-zero fields are
        // copied onto the fresh builder.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        int tag;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomShowInfo();
            case IS_INITIALIZED:
                // Returning a non-null value reports the message as initialized; it has no
                // required fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze, since every field is a primitive.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                RoomShowInfo other = (RoomShowInfo) arg1;
                // Each call passes a presence flag of value != 0; with a merge visitor, a non-zero
                // value from other replaces this one and a zero leaves this one unchanged.
                this.shortId_ = visitor.visitLong(this.shortId_ != 0, this.shortId_, other.shortId_ != 0, other.shortId_);
                this.popularityCount_ = visitor.visitLong(this.popularityCount_ != 0, this.popularityCount_, other.popularityCount_ != 0, other.popularityCount_);
                this.liveStartTime_ = visitor.visitLong(this.liveStartTime_ != 0, this.liveStartTime_, other.liveStartTime_ != 0, other.liveStartTime_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Loops until readTag returns 0 at end of input, or skipField returns false on an
                // end-group tag.
                while (!done) {
                    try {
                        tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // If a field appears more than once, each read overwrites the
                                // last, so the final occurrence wins.
                                this.shortId_ = input.readInt64();
                                break;
                            case 64:
                                this.popularityCount_ = input.readInt64();
                                break;
                            case 80:
                                this.liveStartTime_ = input.readInt64();
                                break;
                            default:
                                // Unrecognised tags are skipped and their bytes are not stored, so
                                // re-serializing this message drops them.
                                if (input.skipField(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message is attached before wrapping, so fields read before
                        // the failure can still be inspected.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted into InvalidProtocolBufferException
                        // too, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized test avoids the lock once PARSER
                // exists, and the second test stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (RoomShowInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // GET_DEFAULT_INSTANCE and the MERGE_FROM_STREAM branch both break out to here.
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so the instance exists before it is frozen.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomShowInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomShowInfo> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER branch and returns the
        // lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
