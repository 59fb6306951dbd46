/*
 * Holds a protobuf-lite message of ten fields: nine 64-bit integers and one UTF-8 string, extra.
 * The message's setters are private, so changes go through Builder, which calls copyOnWrite before
 * every write so it never changes the instance it started from. writeTo and getSerializedSize emit
 * only fields that are non-zero or non-empty, in ascending field-number order, and the computed
 * size is cached in memoizedSerializedSize. Every static parseFrom overload starts from
 * DEFAULT_INSTANCE and fills a new message through the MERGE_FROM_STREAM case of dynamicMethod.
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

public final class ProjReply extends GeneratedMessageLite<ProjReply, ProjReply.Builder> implements ProjReplyOrBuilder {
    /**
     * Field numbers match the tags used in writeTo and MERGE_FROM_STREAM; for example AID 3 with
     * varint wire type 0 gives tag 3 << 3 = 24.
     */
    public static final int AID_FIELD_NUMBER = 3;
    public static final int CID_FIELD_NUMBER = 4;
    public static final int CMD_TYPE_FIELD_NUMBER = 1;
    /**
     * Shared all-defaults prototype, frozen in the static block; parsers, newBuilder and
     * clearExtra all read from it.
     */
    private static final ProjReply DEFAULT_INSTANCE = new ProjReply();
    public static final int EP_ID_FIELD_NUMBER = 6;
    public static final int EXTRA_FIELD_NUMBER = 9;
    public static final int MID_FIELD_NUMBER = 2;
    /**
     * Created lazily in the GET_PARSER case under double-checked locking; volatile makes a parser
     * published by one thread fully visible to others.
     */
    private static volatile Parser<ProjReply> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 10;
    public static final int SEASON_ID_FIELD_NUMBER = 7;
    public static final int SEEK_TS_FIELD_NUMBER = 8;
    public static final int VIDEO_TYPE_FIELD_NUMBER = 5;
    private long aid_;
    private long cid_;
    private long cmdType_;
    private long epId_;
    /**
     * extra_ is never null because it starts non-null and both setters reject null, so writeTo and
     * getSerializedSize call isEmpty on it without a check.
     */
    private String extra_ = "";
    private long mid_;
    private long roomId_;
    private long seasonId_;
    private long seekTs_;
    private long videoType_;

    /**
     * Builder wraps a ProjReply in instance; getters read it directly, while every set and clear
     * calls copyOnWrite first so the shared default, or a message already handed out, is not
     * modified.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ProjReply, Builder> implements ProjReplyOrBuilder {
        private Builder() {
            // Starts out pointing at the frozen DEFAULT_INSTANCE; the first copyOnWrite swaps in a
            // mutable copy before any field is written.
            super(ProjReply.DEFAULT_INSTANCE);
        }

        @Override
        public long getCmdType() {
            return ((ProjReply) this.instance).getCmdType();
        }

        public Builder setCmdType(long value) {
            // copyOnWrite must come before the write; with the order reversed, the value would
            // land in the instance that may still be shared.
            copyOnWrite();
            ((ProjReply) this.instance).setCmdType(value);
            return this;
        }

        public Builder clearCmdType() {
            copyOnWrite();
            ((ProjReply) this.instance).clearCmdType();
            return this;
        }

        @Override
        public long getMid() {
            return ((ProjReply) this.instance).getMid();
        }

        public Builder setMid(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setMid(value);
            return this;
        }

        public Builder clearMid() {
            copyOnWrite();
            ((ProjReply) this.instance).clearMid();
            return this;
        }

        @Override
        public long getAid() {
            return ((ProjReply) this.instance).getAid();
        }

        public Builder setAid(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setAid(value);
            return this;
        }

        public Builder clearAid() {
            copyOnWrite();
            ((ProjReply) this.instance).clearAid();
            return this;
        }

        @Override
        public long getCid() {
            return ((ProjReply) this.instance).getCid();
        }

        public Builder setCid(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setCid(value);
            return this;
        }

        public Builder clearCid() {
            copyOnWrite();
            ((ProjReply) this.instance).clearCid();
            return this;
        }

        @Override
        public long getVideoType() {
            return ((ProjReply) this.instance).getVideoType();
        }

        public Builder setVideoType(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setVideoType(value);
            return this;
        }

        public Builder clearVideoType() {
            copyOnWrite();
            ((ProjReply) this.instance).clearVideoType();
            return this;
        }

        @Override
        public long getEpId() {
            return ((ProjReply) this.instance).getEpId();
        }

        public Builder setEpId(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setEpId(value);
            return this;
        }

        public Builder clearEpId() {
            copyOnWrite();
            ((ProjReply) this.instance).clearEpId();
            return this;
        }

        @Override
        public long getSeasonId() {
            return ((ProjReply) this.instance).getSeasonId();
        }

        public Builder setSeasonId(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setSeasonId(value);
            return this;
        }

        public Builder clearSeasonId() {
            copyOnWrite();
            ((ProjReply) this.instance).clearSeasonId();
            return this;
        }

        @Override
        public long getSeekTs() {
            return ((ProjReply) this.instance).getSeekTs();
        }

        public Builder setSeekTs(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setSeekTs(value);
            return this;
        }

        public Builder clearSeekTs() {
            copyOnWrite();
            ((ProjReply) this.instance).clearSeekTs();
            return this;
        }

        @Override
        public String getExtra() {
            return ((ProjReply) this.instance).getExtra();
        }

        @Override
        public ByteString getExtraBytes() {
            return ((ProjReply) this.instance).getExtraBytes();
        }

        public Builder setExtra(String value) {
            // A null value reaches ProjReply.setExtra, which throws NullPointerException, so
            // extra_ keeps its previous value.
            copyOnWrite();
            ((ProjReply) this.instance).setExtra(value);
            return this;
        }

        public Builder clearExtra() {
            copyOnWrite();
            ((ProjReply) this.instance).clearExtra();
            return this;
        }

        public Builder setExtraBytes(ByteString value) {
            // Bytes that are not valid UTF-8 are rejected in ProjReply.setExtraBytes before extra_
            // is assigned.
            copyOnWrite();
            ((ProjReply) this.instance).setExtraBytes(value);
            return this;
        }

        @Override
        public long getRoomId() {
            return ((ProjReply) this.instance).getRoomId();
        }

        public Builder setRoomId(long value) {
            copyOnWrite();
            ((ProjReply) this.instance).setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((ProjReply) this.instance).clearRoomId();
            return this;
        }
    }

    static {
        // Freezes the prototype so builders and parsers treat it as read-only.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ProjReply() {
    }

    @Override
    public long getCmdType() {
        return this.cmdType_;
    }

    /**
     * Reachable only through Builder; 0 counts as unset, so writeTo will omit the field.
     */
    private void setCmdType(long value) {
        this.cmdType_ = value;
    }

    /**
     * Zero is the proto3 default, so a cleared field is absent from the serialized bytes.
     */
    private void clearCmdType() {
        this.cmdType_ = 0;
    }

    @Override
    public long getMid() {
        return this.mid_;
    }

    private void setMid(long value) {
        this.mid_ = value;
    }

    private void clearMid() {
        this.mid_ = 0;
    }

    @Override
    public long getAid() {
        return this.aid_;
    }

    private void setAid(long value) {
        this.aid_ = value;
    }

    private void clearAid() {
        this.aid_ = 0;
    }

    @Override
    public long getCid() {
        return this.cid_;
    }

    private void setCid(long value) {
        this.cid_ = value;
    }

    private void clearCid() {
        this.cid_ = 0;
    }

    @Override
    public long getVideoType() {
        return this.videoType_;
    }

    private void setVideoType(long value) {
        this.videoType_ = value;
    }

    private void clearVideoType() {
        this.videoType_ = 0;
    }

    @Override
    public long getEpId() {
        return this.epId_;
    }

    private void setEpId(long value) {
        this.epId_ = value;
    }

    private void clearEpId() {
        this.epId_ = 0;
    }

    @Override
    public long getSeasonId() {
        return this.seasonId_;
    }

    private void setSeasonId(long value) {
        this.seasonId_ = value;
    }

    private void clearSeasonId() {
        this.seasonId_ = 0;
    }

    @Override
    public long getSeekTs() {
        return this.seekTs_;
    }

    private void setSeekTs(long value) {
        this.seekTs_ = value;
    }

    private void clearSeekTs() {
        this.seekTs_ = 0;
    }

    @Override
    public String getExtra() {
        return this.extra_;
    }

    @Override
    public ByteString getExtraBytes() {
        // Encodes the string anew on every call; for example "ab" yields a 2-byte ByteString.
        return ByteString.copyFromUtf8(this.extra_);
    }

    /**
     * Null is rejected with NullPointerException, which keeps the never-null rule for extra_.
     */
    private void setExtra(String value) {
        if (value != null) {
            this.extra_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearExtra() {
        // Copies the frozen prototype's value, which is the same value extra_ is initialized with.
        this.extra_ = getDefaultInstance().getExtra();
    }

    private void setExtraBytes(ByteString value) {
        if (value != null) {
            // Throws if the bytes are not valid UTF-8, before extra_ changes.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.extra_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getRoomId() {
        return this.roomId_;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.cmdType_ != 0) {
            output.writeInt64(1, this.cmdType_);
        }
        if (this.mid_ != 0) {
            output.writeInt64(2, this.mid_);
        }
        if (this.aid_ != 0) {
            output.writeInt64(3, this.aid_);
        }
        if (this.cid_ != 0) {
            output.writeInt64(4, this.cid_);
        }
        if (this.videoType_ != 0) {
            output.writeInt64(5, this.videoType_);
        }
        if (this.epId_ != 0) {
            output.writeInt64(6, this.epId_);
        }
        if (this.seasonId_ != 0) {
            output.writeInt64(7, this.seasonId_);
        }
        if (this.seekTs_ != 0) {
            output.writeInt64(8, this.seekTs_);
        }
        if (!this.extra_.isEmpty()) {
            // Emits tag 74 (9 << 3 | 2, length-delimited), then a varint byte length, then the
            // UTF-8 bytes.
            output.writeString(9, getExtra());
        }
        if (this.roomId_ != 0) {
            output.writeInt64(10, this.roomId_);
        }
    }

    @Override
    public int getSerializedSize() {
        int i;
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2;
        // Each set field adds its tag size plus its varint size; a negative int64 always takes 10
        // bytes, so mid = -1 adds 11.
        if (this.cmdType_ != 0) {
            i = 0 + CodedOutputStream.computeInt64Size(1, this.cmdType_);
        } else {
            i = 0;
        }
        if (this.mid_ != 0) {
            i += CodedOutputStream.computeInt64Size(2, this.mid_);
        }
        if (this.aid_ != 0) {
            i += CodedOutputStream.computeInt64Size(3, this.aid_);
        }
        if (this.cid_ != 0) {
            i += CodedOutputStream.computeInt64Size(4, this.cid_);
        }
        if (this.videoType_ != 0) {
            i += CodedOutputStream.computeInt64Size(5, this.videoType_);
        }
        if (this.epId_ != 0) {
            i += CodedOutputStream.computeInt64Size(6, this.epId_);
        }
        if (this.seasonId_ != 0) {
            i += CodedOutputStream.computeInt64Size(7, this.seasonId_);
        }
        if (this.seekTs_ != 0) {
            i += CodedOutputStream.computeInt64Size(8, this.seekTs_);
        }
        if (!this.extra_.isEmpty()) {
            size2 = CodedOutputStream.computeStringSize(9, getExtra()) + i;
        } else {
            size2 = i;
        }
        if (this.roomId_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(10, this.roomId_);
        }
        // Cached so later calls, for example when writeTo needs a length prefix, return without
        // recounting.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype; the library creates a
     * fresh instance and fills it through the MERGE_FROM_STREAM case, throwing
     * InvalidProtocolBufferException on malformed input.
     */
    public static ProjReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProjReply parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProjReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProjReply parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProjReply parseFrom(InputStream input) throws IOException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProjReply parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static ProjReply parseDelimitedFrom(InputStream input) throws IOException {
        return (ProjReply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProjReply parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProjReply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProjReply parseFrom(CodedInputStream input) throws IOException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProjReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProjReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProjReply prototype) {
        // Merges the prototype through the VISIT case, so only its non-zero and non-empty fields
        // are copied into the new builder.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean equals;
        boolean z = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProjReply();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Each field is passed with presence flags (non-zero, or non-empty for extra) for this
            // and other; under the merge visitor, other's value wins when present. Example: with
            // this.aid_ = 3, other.aid_ = 0 keeps 3, while other.aid_ = 7 gives 7.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ProjReply other = (ProjReply) arg1;
                this.cmdType_ = visitor.visitLong(this.cmdType_ != 0, this.cmdType_, other.cmdType_ != 0, other.cmdType_);
                this.mid_ = visitor.visitLong(this.mid_ != 0, this.mid_, other.mid_ != 0, other.mid_);
                this.aid_ = visitor.visitLong(this.aid_ != 0, this.aid_, other.aid_ != 0, other.aid_);
                this.cid_ = visitor.visitLong(this.cid_ != 0, this.cid_, other.cid_ != 0, other.cid_);
                this.videoType_ = visitor.visitLong(this.videoType_ != 0, this.videoType_, other.videoType_ != 0, other.videoType_);
                this.epId_ = visitor.visitLong(this.epId_ != 0, this.epId_, other.epId_ != 0, other.epId_);
                this.seasonId_ = visitor.visitLong(this.seasonId_ != 0, this.seasonId_, other.seasonId_ != 0, other.seasonId_);
                this.seekTs_ = visitor.visitLong(this.seekTs_ != 0, this.seekTs_, other.seekTs_ != 0, other.seekTs_);
                // For extra, presence means non-empty: z is true when this holds text, and equals
                // is reused to mean that other holds text.
                String str = this.extra_;
                if (!this.extra_.isEmpty()) {
                    z = true;
                }
                equals = other.extra_.isEmpty() ^ true;
                this.extra_ = visitor.visitString(z, str, equals, other.extra_);
                this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            case MERGE_FROM_STREAM:
                // Reads tags until tag 0 (end of input) or until skipField returns false. A tag is
                // field << 3 | wire type, so 8 is field 1 as a varint and 74 is field 9
                // length-delimited; when a field appears twice, the later value overwrites the
                // earlier one.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reused here as the loop-exit flag.
                equals = false;
                while (!equals) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // end of input
                                equals = true;
                                break;
                            case 8:
                                this.cmdType_ = input.readInt64();
                                break;
                            case 16:
                                this.mid_ = input.readInt64();
                                break;
                            case 24:
                                this.aid_ = input.readInt64();
                                break;
                            case 32:
                                this.cid_ = input.readInt64();
                                break;
                            case 40:
                                this.videoType_ = input.readInt64();
                                break;
                            case 48:
                                this.epId_ = input.readInt64();
                                break;
                            case 56:
                                this.seasonId_ = input.readInt64();
                                break;
                            case 64:
                                this.seekTs_ = input.readInt64();
                                break;
                            case 74:
                                // Throws InvalidProtocolBufferException when the bytes are not
                                // valid UTF-8.
                                this.extra_ = input.readStringRequireUtf8();
                                break;
                            case 80:
                                this.roomId_ = input.readInt64();
                                break;
                            default:
                                // Unknown field numbers, and known ones with an unexpected wire
                                // type such as field 3 sent as tag 26, are skipped without being
                                // stored.
                                if (input.skipField(tag)) {
                                    break;
                                }
                                equals = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod declares no
                        // checked exceptions; setUnfinishedMessage attaches the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException becomes an InvalidProtocolBufferException that keeps
                        // its message text, so both failure paths look the same to callers.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ProjReply.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ProjReply>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static ProjReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ProjReply> parser() {
        // Returns the lazily created PARSER by way of the GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
