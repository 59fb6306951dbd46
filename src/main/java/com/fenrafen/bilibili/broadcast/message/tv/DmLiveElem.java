/*
 * Holds one live chat entry as a Protocol Buffers lite message with three int64 ids, a user name,
 * a level, a color, text content, an int64 time, a message id, a message type and two area ids,
 * each under a fixed field number from 1 to 12. A built instance is read-only. Changes go through
 * the nested Builder, which copies its working instance before each write and calls the message's
 * private setters. Bytes flow in through the static parseFrom overloads, which hand
 * DEFAULT_INSTANCE to the library. The library then calls dynamicMethod to create an empty
 * instance and fill it tag by tag. Bytes flow out through writeTo, whose length getSerializedSize
 * works out with the same skip-if-default tests.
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

/**
 * Every field is a scalar or a String, and a zero number or empty string is treated as absent: it
 * is not written, and a parse leaves it at that value.
 */
public final class DmLiveElem extends GeneratedMessageLite<DmLiveElem, DmLiveElem.Builder> implements DmLiveElemOrBuilder {
    /**
     * These numbers are the wire field numbers; writeTo, getSerializedSize and the parse switch
     * use the same values as literals, so changing one here alone would not change the encoding.
     */
    public static final int AREA_ID_FIELD_NUMBER = 11;
    public static final int COLOR_FIELD_NUMBER = 6;
    public static final int CONTENT_FIELD_NUMBER = 7;
    /**
     * Shared empty instance, created and frozen in the static block; parsers and builders start
     * from it, and the clear methods for strings read their empty value from it.
     */
    private static final DmLiveElem DEFAULT_INSTANCE;
    public static final int MSG_ID_FIELD_NUMBER = 9;
    public static final int MSG_TYPE_FIELD_NUMBER = 10;
    public static final int PARENT_AREA_ID_FIELD_NUMBER = 12;
    /**
     * Built on first request in the GET_PARSER branch of dynamicMethod; volatile so a thread that
     * sees it non-null also sees it fully constructed.
     */
    private static volatile Parser<DmLiveElem> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int ROOM_UID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 8;
    public static final int UID_FIELD_NUMBER = 3;
    public static final int UNAME_FIELD_NUMBER = 4;
    public static final int USER_LEVEL_FIELD_NUMBER = 5;
    /**
     * Defaults of 0 and "" are both the initial and the absent state, which is why clear methods
     * reset to them and writeTo tests against them.
     */
    private int areaId_;
    private int color_;
    private String content_ = "";
    private String msgId_ = "";
    private int msgType_;
    private int parentAreaId_;
    private long roomId_;
    private long roomUid_;
    private long time_;
    private long uid_;
    private String uname_ = "";
    private int userLevel_;

    /**
     * Private so that new instances come only from the static block, the NEW_MUTABLE_INSTANCE
     * branch or the library acting through the Builder.
     */
    private DmLiveElem() {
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

    public long getRoomUid() {
        return this.roomUid_;
    }

    private void setRoomUid(long value) {
        this.roomUid_ = value;
    }

    private void clearRoomUid() {
        this.roomUid_ = 0;
    }

    public long getUid() {
        return this.uid_;
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    public String getUname() {
        return this.uname_;
    }

    /**
     * Encodes the String to UTF-8 on every call and returns a new ByteString each time, so callers
     * that need it repeatedly may want to keep the result.
     */
    public ByteString getUnameBytes() {
        return ByteString.copyFromUtf8(this.uname_);
    }

    private void setUname(String value) {
        // Throws NullPointerException on a null argument before any field changes; null is never
        // stored, so the isEmpty tests elsewhere cannot fail on null.
        value.getClass();
        this.uname_ = value;
    }

    private void setUnameBytes(ByteString value) {
        value.getClass();
        // Throws IllegalArgumentException if the bytes are not valid UTF-8, so the String kept
        // here always round-trips through toStringUtf8 and copyFromUtf8 unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.uname_ = value.toStringUtf8();
    }

    private void clearUname() {
        // The default instance is never given a name, so this resets the field to the empty
        // string, which writeTo then omits.
        this.uname_ = getDefaultInstance().getUname();
    }

    public int getUserLevel() {
        return this.userLevel_;
    }

    private void setUserLevel(int value) {
        this.userLevel_ = value;
    }

    private void clearUserLevel() {
        this.userLevel_ = 0;
    }

    public int getColor() {
        return this.color_;
    }

    private void setColor(int value) {
        this.color_ = value;
    }

    private void clearColor() {
        this.color_ = 0;
    }

    public String getContent() {
        return this.content_;
    }

    public ByteString getContentBytes() {
        return ByteString.copyFromUtf8(this.content_);
    }

    private void setContent(String value) {
        value.getClass();
        this.content_ = value;
    }

    private void setContentBytes(ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.content_ = value.toStringUtf8();
    }

    private void clearContent() {
        this.content_ = getDefaultInstance().getContent();
    }

    public long getTime() {
        return this.time_;
    }

    private void setTime(long value) {
        this.time_ = value;
    }

    private void clearTime() {
        this.time_ = 0;
    }

    public String getMsgId() {
        return this.msgId_;
    }

    public ByteString getMsgIdBytes() {
        return ByteString.copyFromUtf8(this.msgId_);
    }

    private void setMsgId(String value) {
        value.getClass();
        this.msgId_ = value;
    }

    private void setMsgIdBytes(ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.msgId_ = value.toStringUtf8();
    }

    private void clearMsgId() {
        this.msgId_ = getDefaultInstance().getMsgId();
    }

    public int getMsgType() {
        return this.msgType_;
    }

    private void setMsgType(int value) {
        this.msgType_ = value;
    }

    private void clearMsgType() {
        this.msgType_ = 0;
    }

    public int getAreaId() {
        return this.areaId_;
    }

    private void setAreaId(int value) {
        this.areaId_ = value;
    }

    private void clearAreaId() {
        this.areaId_ = 0;
    }

    public int getParentAreaId() {
        return this.parentAreaId_;
    }

    private void setParentAreaId(int value) {
        this.parentAreaId_ = value;
    }

    private void clearParentAreaId() {
        this.parentAreaId_ = 0;
    }

    /**
     * Writes fields in ascending field-number order and skips each one still at 0 or "", so a
     * message with every field at its default writes zero bytes and parses back to an equal
     * message.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.roomId_ != 0) {
            output.writeInt64(1, this.roomId_);
        }
        if (this.roomUid_ != 0) {
            output.writeInt64(2, this.roomUid_);
        }
        if (this.uid_ != 0) {
            output.writeInt64(3, this.uid_);
        }
        if (!this.uname_.isEmpty()) {
            output.writeString(4, getUname());
        }
        if (this.userLevel_ != 0) {
            output.writeInt32(5, this.userLevel_);
        }
        // Color is sent as an unsigned varint, so a negative int takes five bytes: -1 goes out as
        // 0xFFFFFFFF in 5 bytes plus a 1-byte tag, while the int32 fields sign-extend -1 to ten
        // bytes.
        if (this.color_ != 0) {
            output.writeUInt32(6, this.color_);
        }
        if (!this.content_.isEmpty()) {
            output.writeString(7, getContent());
        }
        if (this.time_ != 0) {
            output.writeInt64(8, this.time_);
        }
        if (!this.msgId_.isEmpty()) {
            output.writeString(9, getMsgId());
        }
        if (this.msgType_ != 0) {
            output.writeInt32(10, this.msgType_);
        }
        if (this.areaId_ != 0) {
            output.writeInt32(11, this.areaId_);
        }
        if (this.parentAreaId_ != 0) {
            output.writeInt32(12, this.parentAreaId_);
        }
    }

    public int getSerializedSize() {
        // A value of -1 means not yet computed; caching is sound because a built instance never
        // changes, and the Builder copies before it writes.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each test below must match the one in writeTo exactly, or the length given to
        // length-prefixed writers would disagree with the bytes written.
        int size2 = 0;
        // Example: roomId_ = 300 costs 1 tag byte plus 2 varint bytes, so 3 bytes; an empty uname_
        // adds nothing.
        if (this.roomId_ != 0) {
            size2 = 0 + CodedOutputStream.computeInt64Size(1, this.roomId_);
        }
        if (this.roomUid_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, this.roomUid_);
        }
        if (this.uid_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(3, this.uid_);
        }
        if (!this.uname_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, getUname());
        }
        if (this.userLevel_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(5, this.userLevel_);
        }
        if (this.color_ != 0) {
            size2 += CodedOutputStream.computeUInt32Size(6, this.color_);
        }
        if (!this.content_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(7, getContent());
        }
        if (this.time_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(8, this.time_);
        }
        if (!this.msgId_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(9, getMsgId());
        }
        if (this.msgType_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(10, this.msgType_);
        }
        if (this.areaId_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(11, this.areaId_);
        }
        if (this.parentAreaId_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(12, this.parentAreaId_);
        }
        // Later calls return this stored total at once instead of walking the twelve fields again.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library, which uses it to obtain a
     * fresh mutable instance and then fills it through the MERGE_FROM_STREAM branch.
     */
    public static DmLiveElem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DmLiveElem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DmLiveElem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DmLiveElem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DmLiveElem parseFrom(InputStream input) throws IOException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DmLiveElem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DmLiveElem parseFrom(CodedInputStream input) throws IOException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DmLiveElem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DmLiveElem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another on a single stream.
     */
    public static DmLiveElem parseDelimitedFrom(InputStream input) throws IOException {
        return (DmLiveElem) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DmLiveElem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DmLiveElem) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance, so every field begins at 0 or "".
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merge semantics apply: only the fields of prototype that are non-zero or non-empty are
     * copied onto the empty builder, which here yields an equal copy.
     */
    public static Builder newBuilder(DmLiveElem prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * The library's single entry point for per-type operations; the branches that break rather
     * than return all end by returning DEFAULT_INSTANCE.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DmLiveElem();
            // With no required fields there is nothing to check, so a non-null result is returned
            // every time, meaning initialized.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // All fields are immutable scalars or Strings, so there is no nested list or map to
            // freeze and nothing to do here.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // For each field the visitor gets a presence flag and a value from both sides and
            // returns the value to keep; presence is derived from non-zero or non-empty, so in a
            // merge a zero or empty field in other never overwrites one here.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                DmLiveElem other = (DmLiveElem) arg1;
                this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                this.roomUid_ = visitor.visitLong(this.roomUid_ != 0, this.roomUid_, other.roomUid_ != 0, other.roomUid_);
                this.uid_ = visitor.visitLong(this.uid_ != 0, this.uid_, other.uid_ != 0, other.uid_);
                this.uname_ = visitor.visitString(!this.uname_.isEmpty(), this.uname_, !other.uname_.isEmpty(), other.uname_);
                this.userLevel_ = visitor.visitInt(this.userLevel_ != 0, this.userLevel_, other.userLevel_ != 0, other.userLevel_);
                this.color_ = visitor.visitInt(this.color_ != 0, this.color_, other.color_ != 0, other.color_);
                this.content_ = visitor.visitString(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, other.time_ != 0, other.time_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.msgType_ = visitor.visitInt(this.msgType_ != 0, this.msgType_, other.msgType_ != 0, other.msgType_);
                this.areaId_ = visitor.visitInt(this.areaId_ != 0, this.areaId_, other.areaId_ != 0, other.areaId_);
                this.parentAreaId_ = visitor.visitInt(this.parentAreaId_ != 0, this.parentAreaId_, other.parentAreaId_ != 0, other.parentAreaId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Reads tags until end of input, storing each known field into this instance; if a
            // field number repeats, the last value read wins because every case simply overwrites.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs field number and wire type as number shifted left by three,
                        // ORed with the type; readTag returns 0 at the end of input, which ends
                        // the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                            case 8:
                                this.roomId_ = input.readInt64();
                                continue;
                            case 16:
                                this.roomUid_ = input.readInt64();
                                continue;
                            case 24:
                                this.uid_ = input.readInt64();
                                continue;
                            // 34 is field 4 with wire type 2 (length-delimited): 4 << 3 | 2; the
                            // read rejects bytes that are not valid UTF-8.
                            case 34:
                                this.uname_ = input.readStringRequireUtf8();
                                continue;
                            case 40:
                                this.userLevel_ = input.readInt32();
                                continue;
                            case 48:
                                // Read as unsigned to mirror writeUInt32 in writeTo; the 32 bits
                                // land in an int, so values above Integer.MAX_VALUE come back
                                // negative.
                                this.color_ = input.readUInt32();
                                continue;
                            case 58:
                                this.content_ = input.readStringRequireUtf8();
                                continue;
                            case 64:
                                this.time_ = input.readInt64();
                                continue;
                            case 74:
                                this.msgId_ = input.readStringRequireUtf8();
                                continue;
                            case 80:
                                this.msgType_ = input.readInt32();
                                continue;
                            case 88:
                                this.areaId_ = input.readInt32();
                                continue;
                            case 96:
                                this.parentAreaId_ = input.readInt32();
                                continue;
                            // Unknown field numbers, or known numbers with an unexpected wire
                            // type, are skipped and not kept, so they are lost on
                            // re-serialization; skipField returns false on an end-group tag, which
                            // also stops the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                } else {
                                    continue;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in a RuntimeException; the partly filled instance rides along as
                        // the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException from the stream is first turned into an
                        // InvalidProtocolBufferException carrying its message, so callers see the
                        // same exception type for both failures.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // Breaks out so the shared return at the end hands back DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the outer test avoids the lock once the parser exists,
                // and the inner test stops two racing threads from each creating one.
                if (PARSER == null) {
                    synchronized (DmLiveElem.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<DmLiveElem>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once at class load; makeImmutable freezes the instance before any caller can reach
        // it through getDefaultInstance or a parser.
        DmLiveElem defaultInstance = new DmLiveElem();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static DmLiveElem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DmLiveElem> parser() {
        // Goes through the GET_PARSER branch of dynamicMethod, so the same lazily created parser
        // is returned on every call.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front end for the message: every getter reads the current working instance, and
     * every setter or clear copies first, then writes, then returns this for chaining.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<DmLiveElem, Builder> implements DmLiveElemOrBuilder {
        private Builder() {
            // The library takes DEFAULT_INSTANCE as the starting point, so a new builder reads as
            // all-default until its first write.
            super(DmLiveElem.DEFAULT_INSTANCE);
        }

        public long getRoomId() {
            return ((DmLiveElem) this.instance).getRoomId();
        }

        public Builder setRoomId(long value) {
            // copyOnWrite replaces the working instance with a private copy when it may be shared,
            // so a message already returned by build is not changed by later setters.
            copyOnWrite();
            ((DmLiveElem) this.instance).setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearRoomId();
            return this;
        }

        public long getRoomUid() {
            return ((DmLiveElem) this.instance).getRoomUid();
        }

        public Builder setRoomUid(long value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setRoomUid(value);
            return this;
        }

        public Builder clearRoomUid() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearRoomUid();
            return this;
        }

        public long getUid() {
            return ((DmLiveElem) this.instance).getUid();
        }

        public Builder setUid(long value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setUid(value);
            return this;
        }

        public Builder clearUid() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearUid();
            return this;
        }

        public String getUname() {
            return ((DmLiveElem) this.instance).getUname();
        }

        public ByteString getUnameBytes() {
            return ((DmLiveElem) this.instance).getUnameBytes();
        }

        /**
         * A null value throws NullPointerException from the message setter after copyOnWrite has
         * run, so the builder holds a fresh copy but no field has changed.
         */
        public Builder setUname(String value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setUname(value);
            return this;
        }

        /**
         * Invalid UTF-8 throws IllegalArgumentException and leaves the name unchanged.
         */
        public Builder setUnameBytes(ByteString value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setUnameBytes(value);
            return this;
        }

        public Builder clearUname() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearUname();
            return this;
        }

        public int getUserLevel() {
            return ((DmLiveElem) this.instance).getUserLevel();
        }

        public Builder setUserLevel(int value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setUserLevel(value);
            return this;
        }

        public Builder clearUserLevel() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearUserLevel();
            return this;
        }

        public int getColor() {
            return ((DmLiveElem) this.instance).getColor();
        }

        public Builder setColor(int value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setColor(value);
            return this;
        }

        public Builder clearColor() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearColor();
            return this;
        }

        public String getContent() {
            return ((DmLiveElem) this.instance).getContent();
        }

        public ByteString getContentBytes() {
            return ((DmLiveElem) this.instance).getContentBytes();
        }

        public Builder setContent(String value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setContent(value);
            return this;
        }

        /**
         * Same UTF-8 check as for the name; on failure the content keeps its previous value.
         */
        public Builder setContentBytes(ByteString value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setContentBytes(value);
            return this;
        }

        public Builder clearContent() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearContent();
            return this;
        }

        public long getTime() {
            return ((DmLiveElem) this.instance).getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearTime();
            return this;
        }

        public String getMsgId() {
            return ((DmLiveElem) this.instance).getMsgId();
        }

        public ByteString getMsgIdBytes() {
            return ((DmLiveElem) this.instance).getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setMsgId(value);
            return this;
        }

        /**
         * Same null and UTF-8 checks as the other byte setters; a rejected value leaves msgId
         * unchanged.
         */
        public Builder setMsgIdBytes(ByteString value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setMsgIdBytes(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearMsgId();
            return this;
        }

        public int getMsgType() {
            return ((DmLiveElem) this.instance).getMsgType();
        }

        public Builder setMsgType(int value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setMsgType(value);
            return this;
        }

        public Builder clearMsgType() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearMsgType();
            return this;
        }

        public int getAreaId() {
            return ((DmLiveElem) this.instance).getAreaId();
        }

        public Builder setAreaId(int value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setAreaId(value);
            return this;
        }

        public Builder clearAreaId() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearAreaId();
            return this;
        }

        public int getParentAreaId() {
            return ((DmLiveElem) this.instance).getParentAreaId();
        }

        /**
         * Setting 0 is allowed but is the same as clearing: writeTo will omit the field and a
         * reader will see 0.
         */
        public Builder setParentAreaId(int value) {
            copyOnWrite();
            ((DmLiveElem) this.instance).setParentAreaId(value);
            return this;
        }

        /**
         * Resets only this field; the other eleven keep their current values in the builder's
         * copy.
         */
        public Builder clearParentAreaId() {
            copyOnWrite();
            ((DmLiveElem) this.instance).clearParentAreaId();
            return this;
        }
    }
}
