/*
 * Holds one record of eighteen fields, nine UTF-8 strings and nine int32 values, and converts it
 * to and from the protobuf wire format. Outside code reads values through the public getters and
 * changes them only through the nested builder, whose setters copy the working instance when
 * needed and then call this class's private setters. writeTo and getSerializedSize walk the fields
 * in field-number order and leave out any empty string or zero int, and the two must agree on
 * which fields they count. dynamicMethod is the single hook the base class calls to create
 * instances, merge two messages, read a stream and get the parser. Every static parse method goes
 * through DEFAULT_INSTANCE, which the static initializer creates and freezes during class
 * initialization, before any static method can run.
 */
package com.bilibili.infoc.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Instances cannot be changed from outside because every setter is private; a changed copy comes
 * from AppPlayerInfoBuilder.
 */
public final class InfocProto$AppPlayerInfo extends GeneratedMessageLite<InfocProto$AppPlayerInfo, InfocProto$AppPlayerInfo.AppPlayerInfoBuilder> implements MessageLiteOrBuilder {
    /**
     * Wire field numbers. Each must match the number used in writeTo, in getSerializedSize and in
     * the tag cases of MERGE_FROM_STREAM, where a tag is the field number shifted left by three
     * plus the wire type. For example, AVID 7 with wire type 2 gives (7 << 3) | 2 = 58.
     */
    public static final int AVID_FIELD_NUMBER = 7;
    public static final int CID_FIELD_NUMBER = 8;
    public static final int DANMAKU_FIELD_NUMBER = 10;
    public static final int EP_ID_FIELD_NUMBER = 5;
    public static final int IS_AUTOPLAY_FIELD_NUMBER = 17;
    public static final int NETWORK_TYPE_FIELD_NUMBER = 9;
    /**
     * Created lazily in GET_PARSER under the class lock. The field is volatile so that a thread
     * seeing it non-null also sees a fully built parser.
     */
    private static volatile Parser<InfocProto$AppPlayerInfo> PARSER = null;
    public static final int PLAYER_CLARITY_FIELD_NUMBER = 16;
    public static final int PLAYER_SESSION_ID_FIELD_NUMBER = 14;
    public static final int PLAY_FROM_SPMID_FIELD_NUMBER = 1;
    public static final int PLAY_METHOD_FIELD_NUMBER = 12;
    public static final int PLAY_TYPE_FIELD_NUMBER = 13;
    public static final int PROGRESS_FIELD_NUMBER = 6;
    public static final int SEASON_ID_FIELD_NUMBER = 2;
    public static final int SPEED_FIELD_NUMBER = 15;
    public static final int STATUS_FIELD_NUMBER = 11;
    public static final int SUB_TYPE_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int VIDEO_FORMAT_FIELD_NUMBER = 18;
    /**
     * Assigned and frozen once by the static initializer, with every field at its default.
     * Builders, clear methods and all static parse methods start from it.
     */
    private static final InfocProto$AppPlayerInfo DEFAULT_INSTANCE;
    /**
     * Int32 fields start at 0, and 0 also means "absent". writeTo and getSerializedSize skip a
     * zero, so a field set to 0 sends no bytes and still reads back as 0.
     */
    private int danmaku_;
    private int isAutoplay_;
    private int networkType_;
    private int playMethod_;
    private int playType_;
    private int status_;
    private int subType_;
    private int type_;
    private int videoFormat_;
    /**
     * String fields start as empty strings, not null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT need no null test. The setters keep this true by rejecting null.
     */
    private String playFromSpmid_ = "";
    private String seasonId_ = "";
    private String epId_ = "";
    private String progress_ = "";
    private String avid_ = "";
    private String cid_ = "";
    private String playerSessionId_ = "";
    private String speed_ = "";
    private String playerClarity_ = "";

    /**
     * Private, so instances are made only by the static initializer, by NEW_MUTABLE_INSTANCE and
     * by parsing.
     */
    private InfocProto$AppPlayerInfo() {
    }

    public String getPlayFromSpmid() {
        return this.playFromSpmid_;
    }

    /**
     * Encodes the stored String to UTF-8 on every call, so each call allocates a new ByteString.
     */
    public ByteString getPlayFromSpmidBytes() {
        return ByteString.copyFromUtf8(this.playFromSpmid_);
    }

    /**
     * Reached only from the builder after copyOnWrite. A null argument throws
     * NullPointerException, because a null field would make the isEmpty checks fail during
     * serialization.
     */
    private void setPlayFromSpmid(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.playFromSpmid_ = str;
    }

    /**
     * Checks the bytes for valid UTF-8 before storing them. Malformed input throws and leaves the
     * old value in place. Valid input is decoded to a String, the only form the field keeps.
     */
    private void setPlayFromSpmidBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.playFromSpmid_ = byteString.toStringUtf8();
    }

    /**
     * Restores the default instance's value, which counts as unset and drops the field from the
     * next serialization.
     */
    private void clearPlayFromSpmid() {
        this.playFromSpmid_ = getDefaultInstance().getPlayFromSpmid();
    }

    public String getSeasonId() {
        return this.seasonId_;
    }

    public ByteString getSeasonIdBytes() {
        return ByteString.copyFromUtf8(this.seasonId_);
    }

    private void setSeasonId(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.seasonId_ = str;
    }

    private void setSeasonIdBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.seasonId_ = byteString.toStringUtf8();
    }

    private void clearSeasonId() {
        this.seasonId_ = getDefaultInstance().getSeasonId();
    }

    public int getType() {
        return this.type_;
    }

    /**
     * Any int is accepted, negatives included. A negative int32 is written as a 10-byte varint
     * plus its one tag byte, 11 bytes in all, whereas 1 takes 2 bytes.
     */
    private void setType(int i) {
        this.type_ = i;
    }

    private void clearType() {
        this.type_ = 0;
    }

    public int getSubType() {
        return this.subType_;
    }

    private void setSubType(int i) {
        this.subType_ = i;
    }

    private void clearSubType() {
        this.subType_ = 0;
    }

    public String getEpId() {
        return this.epId_;
    }

    public ByteString getEpIdBytes() {
        return ByteString.copyFromUtf8(this.epId_);
    }

    private void setEpId(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.epId_ = str;
    }

    private void setEpIdBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.epId_ = byteString.toStringUtf8();
    }

    private void clearEpId() {
        this.epId_ = getDefaultInstance().getEpId();
    }

    public String getProgress() {
        return this.progress_;
    }

    public ByteString getProgressBytes() {
        return ByteString.copyFromUtf8(this.progress_);
    }

    private void setProgress(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.progress_ = str;
    }

    private void setProgressBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.progress_ = byteString.toStringUtf8();
    }

    private void clearProgress() {
        this.progress_ = getDefaultInstance().getProgress();
    }

    public String getAvid() {
        return this.avid_;
    }

    public ByteString getAvidBytes() {
        return ByteString.copyFromUtf8(this.avid_);
    }

    private void setAvid(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.avid_ = str;
    }

    private void setAvidBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.avid_ = byteString.toStringUtf8();
    }

    private void clearAvid() {
        this.avid_ = getDefaultInstance().getAvid();
    }

    public String getCid() {
        return this.cid_;
    }

    public ByteString getCidBytes() {
        return ByteString.copyFromUtf8(this.cid_);
    }

    private void setCid(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.cid_ = str;
    }

    private void setCidBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.cid_ = byteString.toStringUtf8();
    }

    private void clearCid() {
        this.cid_ = getDefaultInstance().getCid();
    }

    public int getNetworkType() {
        return this.networkType_;
    }

    private void setNetworkType(int i) {
        this.networkType_ = i;
    }

    private void clearNetworkType() {
        this.networkType_ = 0;
    }

    public int getDanmaku() {
        return this.danmaku_;
    }

    private void setDanmaku(int i) {
        this.danmaku_ = i;
    }

    private void clearDanmaku() {
        this.danmaku_ = 0;
    }

    public int getStatus() {
        return this.status_;
    }

    private void setStatus(int i) {
        this.status_ = i;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public int getPlayMethod() {
        return this.playMethod_;
    }

    private void setPlayMethod(int i) {
        this.playMethod_ = i;
    }

    private void clearPlayMethod() {
        this.playMethod_ = 0;
    }

    public int getPlayType() {
        return this.playType_;
    }

    private void setPlayType(int i) {
        this.playType_ = i;
    }

    private void clearPlayType() {
        this.playType_ = 0;
    }

    public String getPlayerSessionId() {
        return this.playerSessionId_;
    }

    public ByteString getPlayerSessionIdBytes() {
        return ByteString.copyFromUtf8(this.playerSessionId_);
    }

    private void setPlayerSessionId(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.playerSessionId_ = str;
    }

    private void setPlayerSessionIdBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.playerSessionId_ = byteString.toStringUtf8();
    }

    private void clearPlayerSessionId() {
        this.playerSessionId_ = getDefaultInstance().getPlayerSessionId();
    }

    /**
     * Kept as text, so any string is stored and written as given; nothing here parses or checks it
     * as a number.
     */
    public String getSpeed() {
        return this.speed_;
    }

    public ByteString getSpeedBytes() {
        return ByteString.copyFromUtf8(this.speed_);
    }

    private void setSpeed(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.speed_ = str;
    }

    private void setSpeedBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.speed_ = byteString.toStringUtf8();
    }

    private void clearSpeed() {
        this.speed_ = getDefaultInstance().getSpeed();
    }

    public String getPlayerClarity() {
        return this.playerClarity_;
    }

    public ByteString getPlayerClarityBytes() {
        return ByteString.copyFromUtf8(this.playerClarity_);
    }

    private void setPlayerClarity(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.playerClarity_ = str;
    }

    private void setPlayerClarityBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.playerClarity_ = byteString.toStringUtf8();
    }

    private void clearPlayerClarity() {
        this.playerClarity_ = getDefaultInstance().getPlayerClarity();
    }

    /**
     * Stored as an int, not a boolean, so any value is kept; only 0 is treated as absent on the
     * wire.
     */
    public int getIsAutoplay() {
        return this.isAutoplay_;
    }

    private void setIsAutoplay(int i) {
        this.isAutoplay_ = i;
    }

    private void clearIsAutoplay() {
        this.isAutoplay_ = 0;
    }

    public int getVideoFormat() {
        return this.videoFormat_;
    }

    private void setVideoFormat(int i) {
        this.videoFormat_ = i;
    }

    private void clearVideoFormat() {
        this.videoFormat_ = 0;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new InfocProto$AppPlayerInfo();
            // A non-null return reports the message as initialized; no field here is required, so
            // there is nothing to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing needs freezing here, because every field is either a primitive or an
            // immutable String.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new AppPlayerInfoBuilder();
            // Combines this message with other one field at a time through the visitor. For each
            // side the call passes whether it holds a non-default value, and that is how presence
            // is judged, since the class keeps no has-bits. With the merge visitor, a non-empty or
            // non-zero value in other replaces this one, while an empty or zero value in other
            // leaves this one unchanged. For example, merging type 5 into type 3 gives 5, but
            // merging 0 into 3 keeps 3.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                InfocProto$AppPlayerInfo other = (InfocProto$AppPlayerInfo) obj2;
                this.playFromSpmid_ = visitor.visitString(!this.playFromSpmid_.isEmpty(), this.playFromSpmid_, !other.playFromSpmid_.isEmpty(), other.playFromSpmid_);
                this.seasonId_ = visitor.visitString(!this.seasonId_.isEmpty(), this.seasonId_, !other.seasonId_.isEmpty(), other.seasonId_);
                this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                this.subType_ = visitor.visitInt(this.subType_ != 0, this.subType_, other.subType_ != 0, other.subType_);
                this.epId_ = visitor.visitString(!this.epId_.isEmpty(), this.epId_, !other.epId_.isEmpty(), other.epId_);
                this.progress_ = visitor.visitString(!this.progress_.isEmpty(), this.progress_, !other.progress_.isEmpty(), other.progress_);
                this.avid_ = visitor.visitString(!this.avid_.isEmpty(), this.avid_, !other.avid_.isEmpty(), other.avid_);
                this.cid_ = visitor.visitString(!this.cid_.isEmpty(), this.cid_, !other.cid_.isEmpty(), other.cid_);
                this.networkType_ = visitor.visitInt(this.networkType_ != 0, this.networkType_, other.networkType_ != 0, other.networkType_);
                this.danmaku_ = visitor.visitInt(this.danmaku_ != 0, this.danmaku_, other.danmaku_ != 0, other.danmaku_);
                this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                this.playMethod_ = visitor.visitInt(this.playMethod_ != 0, this.playMethod_, other.playMethod_ != 0, other.playMethod_);
                this.playType_ = visitor.visitInt(this.playType_ != 0, this.playType_, other.playType_ != 0, other.playType_);
                this.playerSessionId_ = visitor.visitString(!this.playerSessionId_.isEmpty(), this.playerSessionId_, !other.playerSessionId_.isEmpty(), other.playerSessionId_);
                this.speed_ = visitor.visitString(!this.speed_.isEmpty(), this.speed_, !other.speed_.isEmpty(), other.speed_);
                this.playerClarity_ = visitor.visitString(!this.playerClarity_.isEmpty(), this.playerClarity_, !other.playerClarity_.isEmpty(), other.playerClarity_);
                this.isAutoplay_ = visitor.visitInt(this.isAutoplay_ != 0, this.isAutoplay_, other.isAutoplay_ != 0, other.isAutoplay_);
                this.videoFormat_ = visitor.visitInt(this.videoFormat_ != 0, this.videoFormat_, other.videoFormat_ != 0, other.videoFormat_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            // Reads tag after tag until the input ends and assigns each known field. If a field
            // appears more than once, its last occurrence wins.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // A tag is (field number << 3) | wire type. Strings use wire type 2
                            // and int32 values use 0, so field 1 is 10, field 3 is 24 and field 16
                            // is 130. A tag above 127 needs two varint bytes.
                            int readTag = codedInputStream.readTag();
                            switch (readTag) {
                                // readTag returns 0 at the end of input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // Invalid UTF-8 throws InvalidProtocolBufferException, which
                                    // the catch below turns into an unchecked exception.
                                    this.playFromSpmid_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.seasonId_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 24:
                                    this.type_ = codedInputStream.readInt32();
                                    break;
                                case 32:
                                    this.subType_ = codedInputStream.readInt32();
                                    break;
                                case 42:
                                    this.epId_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.progress_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 58:
                                    this.avid_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 66:
                                    this.cid_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 72:
                                    this.networkType_ = codedInputStream.readInt32();
                                    break;
                                case 80:
                                    this.danmaku_ = codedInputStream.readInt32();
                                    break;
                                case 88:
                                    this.status_ = codedInputStream.readInt32();
                                    break;
                                case 96:
                                    this.playMethod_ = codedInputStream.readInt32();
                                    break;
                                case 104:
                                    this.playType_ = codedInputStream.readInt32();
                                    break;
                                case 114:
                                    this.playerSessionId_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 122:
                                    this.speed_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 130:
                                    this.playerClarity_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 136:
                                    this.isAutoplay_ = codedInputStream.readInt32();
                                    break;
                                case 144:
                                    this.videoFormat_ = codedInputStream.readInt32();
                                    break;
                                // Fields without a case here are read past and discarded, so they
                                // are lost if this instance is written out again. skipField
                                // returns false on an end-group tag, and that stops the loop.
                                default:
                                    if (!codedInputStream.skipField(readTag)) {
                                        done = true;
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException ioException) {
                            // A plain I/O error is first turned into
                            // InvalidProtocolBufferException, so callers always receive one
                            // exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case GET_PARSER:
                // Double-checked locking. The unlocked read avoids taking the lock once the parser
                // exists, and the second check inside the lock stops two racing threads from each
                // creating a parser.
                if (PARSER == null) {
                    synchronized (InfocProto$AppPlayerInfo.class) {
                        if (PARSER == null) {
                            // The parser builds each result from DEFAULT_INSTANCE: it takes a new
                            // mutable instance and merges the input into it through
                            // MERGE_FROM_STREAM.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                // Any operation not handled above fails at once instead of returning a value the
                // caller could misread.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // An empty string is left out, so an empty value and an unset one produce identical bytes.
        if (!this.playFromSpmid_.isEmpty()) {
            codedOutputStream.writeString(1, getPlayFromSpmid());
        }
        if (!this.seasonId_.isEmpty()) {
            codedOutputStream.writeString(2, getSeasonId());
        }
        // Copying the field into a local reads it once for both the test and the write.
        int type = this.type_;
        if (type != 0) {
            codedOutputStream.writeInt32(3, type);
        }
        int subType = this.subType_;
        if (subType != 0) {
            codedOutputStream.writeInt32(4, subType);
        }
        if (!this.epId_.isEmpty()) {
            codedOutputStream.writeString(5, getEpId());
        }
        if (!this.progress_.isEmpty()) {
            codedOutputStream.writeString(6, getProgress());
        }
        if (!this.avid_.isEmpty()) {
            codedOutputStream.writeString(7, getAvid());
        }
        if (!this.cid_.isEmpty()) {
            codedOutputStream.writeString(8, getCid());
        }
        int networkType = this.networkType_;
        if (networkType != 0) {
            codedOutputStream.writeInt32(9, networkType);
        }
        int danmaku = this.danmaku_;
        if (danmaku != 0) {
            codedOutputStream.writeInt32(10, danmaku);
        }
        int status = this.status_;
        if (status != 0) {
            codedOutputStream.writeInt32(11, status);
        }
        int playMethod = this.playMethod_;
        if (playMethod != 0) {
            codedOutputStream.writeInt32(12, playMethod);
        }
        int playType = this.playType_;
        if (playType != 0) {
            codedOutputStream.writeInt32(13, playType);
        }
        if (!this.playerSessionId_.isEmpty()) {
            codedOutputStream.writeString(14, getPlayerSessionId());
        }
        if (!this.speed_.isEmpty()) {
            codedOutputStream.writeString(15, getSpeed());
        }
        // Fields 16 to 18 have tags of 128 or more, so each one costs two tag bytes instead of
        // one.
        if (!this.playerClarity_.isEmpty()) {
            codedOutputStream.writeString(16, getPlayerClarity());
        }
        int isAutoplay = this.isAutoplay_;
        if (isAutoplay != 0) {
            codedOutputStream.writeInt32(17, isAutoplay);
        }
        int videoFormat = this.videoFormat_;
        if (videoFormat != 0) {
            codedOutputStream.writeInt32(18, videoFormat);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // The running total starts with field 1, or with 0 when that field is empty. For example,
        // playFromSpmid "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all. A type of
        // 1 then adds 2 more, so a message holding only those two fields is 7 bytes.
        int size = this.playFromSpmid_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getPlayFromSpmid());
        if (!this.seasonId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSeasonId());
        }
        int type = this.type_;
        if (type != 0) {
            size += CodedOutputStream.computeInt32Size(3, type);
        }
        int subType = this.subType_;
        if (subType != 0) {
            size += CodedOutputStream.computeInt32Size(4, subType);
        }
        if (!this.epId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getEpId());
        }
        if (!this.progress_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getProgress());
        }
        if (!this.avid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getAvid());
        }
        if (!this.cid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getCid());
        }
        int networkType = this.networkType_;
        if (networkType != 0) {
            size += CodedOutputStream.computeInt32Size(9, networkType);
        }
        int danmaku = this.danmaku_;
        if (danmaku != 0) {
            size += CodedOutputStream.computeInt32Size(10, danmaku);
        }
        int status = this.status_;
        if (status != 0) {
            size += CodedOutputStream.computeInt32Size(11, status);
        }
        int playMethod = this.playMethod_;
        if (playMethod != 0) {
            size += CodedOutputStream.computeInt32Size(12, playMethod);
        }
        int playType = this.playType_;
        if (playType != 0) {
            size += CodedOutputStream.computeInt32Size(13, playType);
        }
        if (!this.playerSessionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, getPlayerSessionId());
        }
        if (!this.speed_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(15, getSpeed());
        }
        if (!this.playerClarity_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(16, getPlayerClarity());
        }
        int isAutoplay = this.isAutoplay_;
        if (isAutoplay != 0) {
            size += CodedOutputStream.computeInt32Size(17, isAutoplay);
        }
        int videoFormat = this.videoFormat_;
        if (videoFormat != 0) {
            size += CodedOutputStream.computeInt32Size(18, videoFormat);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the base class, which creates a fresh
     * instance and merges the input into it through MERGE_FROM_STREAM. Malformed input throws
     * InvalidProtocolBufferException.
     */
    public static InfocProto$AppPlayerInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static InfocProto$AppPlayerInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static InfocProto$AppPlayerInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static InfocProto$AppPlayerInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static InfocProto$AppPlayerInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static InfocProto$AppPlayerInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then parses only that many bytes, so several messages
     * can be read one after another from the same stream.
     */
    public static InfocProto$AppPlayerInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static InfocProto$AppPlayerInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static InfocProto$AppPlayerInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static InfocProto$AppPlayerInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    /**
     * Starts from the all-default instance, so every field begins empty or zero until it is set.
     */
    public static AppPlayerInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The mutable front end. It holds a working message in this.instance and forwards each setter
     * to that message's private setter, returning this so calls can be chained.
     */
    public static final class AppPlayerInfoBuilder extends GeneratedMessageLite.Builder<InfocProto$AppPlayerInfo, AppPlayerInfoBuilder> implements MessageLiteOrBuilder {
        /**
         * Passing the default instance makes the builder start from a blank message.
         */
        private AppPlayerInfoBuilder() {
            super(InfocProto$AppPlayerInfo.DEFAULT_INSTANCE);
        }

        public AppPlayerInfoBuilder setPlayFromSpmid(String str) {
            // copyOnWrite copies the working instance if build has already handed it out, so later
            // setter calls never change a message that was returned earlier.
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setPlayFromSpmid(str);
            return this;
        }

        /**
         * A null string passes the copy step and is then rejected by the inner setter with
         * NullPointerException, leaving the field unchanged.
         */
        public AppPlayerInfoBuilder setSeasonId(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setSeasonId(str);
            return this;
        }

        public AppPlayerInfoBuilder setType(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setType(i);
            return this;
        }

        public AppPlayerInfoBuilder setSubType(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setSubType(i);
            return this;
        }

        public AppPlayerInfoBuilder setEpId(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setEpId(str);
            return this;
        }

        public AppPlayerInfoBuilder setProgress(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setProgress(str);
            return this;
        }

        public AppPlayerInfoBuilder setAvid(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setAvid(str);
            return this;
        }

        public AppPlayerInfoBuilder setCid(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setCid(str);
            return this;
        }

        public AppPlayerInfoBuilder setNetworkType(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setNetworkType(i);
            return this;
        }

        public AppPlayerInfoBuilder setDanmaku(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setDanmaku(i);
            return this;
        }

        public AppPlayerInfoBuilder setStatus(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setStatus(i);
            return this;
        }

        public AppPlayerInfoBuilder setPlayMethod(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setPlayMethod(i);
            return this;
        }

        public AppPlayerInfoBuilder setPlayType(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setPlayType(i);
            return this;
        }

        public AppPlayerInfoBuilder setPlayerSessionId(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setPlayerSessionId(str);
            return this;
        }

        public AppPlayerInfoBuilder setSpeed(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setSpeed(str);
            return this;
        }

        public AppPlayerInfoBuilder setPlayerClarity(String str) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setPlayerClarity(str);
            return this;
        }

        public AppPlayerInfoBuilder setIsAutoplay(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setIsAutoplay(i);
            return this;
        }

        public AppPlayerInfoBuilder setVideoFormat(int i) {
            copyOnWrite();
            ((InfocProto$AppPlayerInfo) this.instance).setVideoFormat(i);
            return this;
        }
    }

    /**
     * Returns the shared frozen instance with all fields at their defaults. The string clear
     * methods read their reset value from it.
     */
    public static InfocProto$AppPlayerInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs during class initialization, so DEFAULT_INSTANCE is set and frozen before any
        // static method or builder constructor can use it.
        InfocProto$AppPlayerInfo defaultInstance = new InfocProto$AppPlayerInfo();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Copies every non-default field of prototype into a new builder through mergeFrom, with the
     * same presence rule as VISIT: an empty or zero field in prototype leaves the builder's
     * default in place.
     */
    public static AppPlayerInfoBuilder newBuilder(InfocProto$AppPlayerInfo prototype) {
        return ((AppPlayerInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Returns the same lazily created parser that GET_PARSER builds.
     */
    public static Parser<InfocProto$AppPlayerInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
