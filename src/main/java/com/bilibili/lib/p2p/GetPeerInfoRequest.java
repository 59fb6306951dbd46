/*
 * A Protocol Buffers lite message with 21 scalar, string, enum and repeated-int fields, encoded
 * with proto3-style rules: a field is written only when it differs from its default. Callers fill
 * it through Builder, whose setters copy the held instance on write and then call the private
 * setters here. Parsing goes from the static parseFrom overloads into the library, which calls
 * dynamicMethod with MERGE_FROM_STREAM on a fresh instance. writeTo and getSerializedSize must
 * skip and emit the same fields, because the size is cached and reused. A single frozen
 * DEFAULT_INSTANCE acts as the empty message, the template for builders and the source of the
 * parser.
 */
package com.bilibili.lib.p2p;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Immutable once built: every setter is private and reached only through Builder, which works on
 * its own copy. Each FIELD_NUMBER constant matches a wire tag in the parser: field number shifted
 * left three bits, OR the wire type.
 */
public final class GetPeerInfoRequest extends GeneratedMessageLite<GetPeerInfoRequest, GetPeerInfoRequest.Builder> implements MessageLiteOrBuilder {
    /**
     * Field 6 is a varint, so its tag is 6<<3 | 0 = 48, the value the parser's switch matches for
     * bitrate_.
     */
    public static final int BITRATE_FIELD_NUMBER = 6;
    private int bitrate_;
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    /**
     * String fields start as "" rather than null, so isEmpty() checks in writeTo,
     * getSerializedSize and VISIT never meet null.
     */
    private String deviceId_ = "";
    public static final int EPISODE_ID_FIELD_NUMBER = 15;
    private long episodeId_;
    public static final int LIVE_SEGMENT_FIELD_NUMBER = 13;
    private int liveSegment_;
    public static final int MANUSCRIPT_TYPE_FIELD_NUMBER = 18;
    private int manuscriptType_;
    public static final int NAT_TYPE_FIELD_NUMBER = 11;
    private int natType_;
    public static final int PEER_NEED_COUNT_FIELD_NUMBER = 20;
    private int peerNeedCount_;
    public static final int PLAY_TYPE_FIELD_NUMBER = 10;
    private int playType_;
    public static final int RESOURCE_AVID_FIELD_NUMBER = 9;
    private String resourceAvid_ = "";
    public static final int RESOURCE_ID_FIELD_NUMBER = 2;
    private String resourceId_ = "";
    public static final int RESOURCE_SIZE_FIELD_NUMBER = 4;
    private long resourceSize_;
    public static final int RESOURCE_TYPE_FIELD_NUMBER = 3;
    private int resourceType_;
    public static final int RESOURCE_URL_FIELD_NUMBER = 12;
    private String resourceUrl_ = "";
    public static final int SEASON_ID_FIELD_NUMBER = 14;
    private long seasonId_;
    public static final int SEGMENT_ID_FIELD_NUMBER = 8;
    private int segmentId_;
    public static final int SESSION_ID_FIELD_NUMBER = 5;
    private int sessionId_;
    public static final int SUB_SEGMENT_FIELD_NUMBER = 7;
    /**
     * Starts as the library's shared empty immutable list; any add first swaps in a mutable copy,
     * so the shared list is never changed.
     */
    private Internal.IntList subSegment_ = GeneratedMessageLite.emptyIntList();
    public static final int TRANS_ID_FIELD_NUMBER = 19;
    private String transId_ = "";
    public static final int UPLOAD_PRIORITY_FIELD_NUMBER = 21;
    private int uploadPriority_;
    public static final int UPLOAD_UTC_TIMESTAMP_FIELD_NUMBER = 17;
    private long uploadUtcTimestamp_;
    public static final int UP_MID_FIELD_NUMBER = 16;
    private long upMid_;
    /**
     * Only read in VISIT, where a merge ORs the other message's bits into this one.
     */
    private int bitField0_;
    /**
     * Built when the class loads; the static block below freezes it, and newBuilder,
     * getDefaultInstance, parser and the parseFrom overloads all start from it.
     */
    private static final GetPeerInfoRequest DEFAULT_INSTANCE = new GetPeerInfoRequest();
    /**
     * Created lazily in GET_PARSER; volatile lets the double-checked locking there publish a fully
     * built parser to other threads.
     */
    private static volatile Parser<GetPeerInfoRequest> PARSER;

    /**
     * Private, so new instances come only from NEW_MUTABLE_INSTANCE, parsing or a Builder.
     */
    private GetPeerInfoRequest() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetPeerInfoRequest();
            // Any non-null answer means initialized; with no required fields, the message is
            // always initialized.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing only needs the repeated list: the other fields can change only through
                // the private setters.
                this.subSegment_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // The visitor gets each field as (this has it, this value, other has it, other value);
            // presence here means "not the default", so for a merge from the library a field of
            // other overwrites this one only when other's value is non-empty or non-zero.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GetPeerInfoRequest other = (GetPeerInfoRequest) arg1;
                this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_,
                        !other.deviceId_.isEmpty(), other.deviceId_);
                this.resourceId_ = visitor.visitString(!this.resourceId_.isEmpty(), this.resourceId_,
                        !other.resourceId_.isEmpty(), other.resourceId_);
                this.resourceType_ = visitor.visitInt(this.resourceType_ != 0, this.resourceType_,
                        other.resourceType_ != 0, other.resourceType_);
                this.resourceSize_ = visitor.visitLong(this.resourceSize_ != 0L, this.resourceSize_,
                        other.resourceSize_ != 0L, other.resourceSize_);
                this.sessionId_ = visitor.visitInt(this.sessionId_ != 0, this.sessionId_,
                        other.sessionId_ != 0, other.sessionId_);
                this.bitrate_ = visitor.visitInt(this.bitrate_ != 0, this.bitrate_,
                        other.bitrate_ != 0, other.bitrate_);
                // Lists are not compared for presence; in a merge the library appends other's
                // elements, e.g. [1,2] merged with [3] gives [1,2,3].
                this.subSegment_ = visitor.visitIntList(this.subSegment_, other.subSegment_);
                this.segmentId_ = visitor.visitInt(this.segmentId_ != 0, this.segmentId_,
                        other.segmentId_ != 0, other.segmentId_);
                this.resourceAvid_ = visitor.visitString(!this.resourceAvid_.isEmpty(), this.resourceAvid_,
                        !other.resourceAvid_.isEmpty(), other.resourceAvid_);
                this.playType_ = visitor.visitInt(this.playType_ != 0, this.playType_,
                        other.playType_ != 0, other.playType_);
                this.natType_ = visitor.visitInt(this.natType_ != 0, this.natType_,
                        other.natType_ != 0, other.natType_);
                this.resourceUrl_ = visitor.visitString(!this.resourceUrl_.isEmpty(), this.resourceUrl_,
                        !other.resourceUrl_.isEmpty(), other.resourceUrl_);
                this.liveSegment_ = visitor.visitInt(this.liveSegment_ != 0, this.liveSegment_,
                        other.liveSegment_ != 0, other.liveSegment_);
                this.seasonId_ = visitor.visitLong(this.seasonId_ != 0L, this.seasonId_,
                        other.seasonId_ != 0L, other.seasonId_);
                this.episodeId_ = visitor.visitLong(this.episodeId_ != 0L, this.episodeId_,
                        other.episodeId_ != 0L, other.episodeId_);
                this.upMid_ = visitor.visitLong(this.upMid_ != 0L, this.upMid_,
                        other.upMid_ != 0L, other.upMid_);
                this.uploadUtcTimestamp_ = visitor.visitLong(this.uploadUtcTimestamp_ != 0L, this.uploadUtcTimestamp_,
                        other.uploadUtcTimestamp_ != 0L, other.uploadUtcTimestamp_);
                this.manuscriptType_ = visitor.visitInt(this.manuscriptType_ != 0, this.manuscriptType_,
                        other.manuscriptType_ != 0, other.manuscriptType_);
                this.transId_ = visitor.visitString(!this.transId_.isEmpty(), this.transId_,
                        !other.transId_.isEmpty(), other.transId_);
                this.peerNeedCount_ = visitor.visitInt(this.peerNeedCount_ != 0, this.peerNeedCount_,
                        other.peerNeedCount_ != 0, other.peerNeedCount_);
                this.uploadPriority_ = visitor.visitInt(this.uploadPriority_ != 0, this.uploadPriority_,
                        other.uploadPriority_ != 0, other.uploadPriority_);
                // The bits are combined only for a real merge, not for other visitors that walk
                // the fields.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Fields are read in any order and repeat freely: a later occurrence of a scalar
                // field overwrites an earlier one, and sub_segment elements accumulate.
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop; every other
                        // value is (field number << 3) | wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Wire type 2 (length-delimited): 1<<3 | 2 = 10. readStringRequireUtf8
                            // throws InvalidProtocolBufferException on bytes that are not valid
                            // UTF-8, which is then caught below.
                            case 10:
                                this.deviceId_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                this.resourceId_ = input.readStringRequireUtf8();
                                break;
                            // Enums are stored as raw ints, so numbers the enum does not know are
                            // kept and can still be read through getResourceTypeValue.
                            case 24:
                                this.resourceType_ = input.readEnum();
                                break;
                            case 32:
                                this.resourceSize_ = input.readInt64();
                                break;
                            case 40:
                                this.sessionId_ = input.readInt32();
                                break;
                            case 48:
                                this.bitrate_ = input.readInt32();
                                break;
                            // Unpacked form: one tag 56 (7<<3 | 0) and one varint per element; the
                            // list is copied first if it is still the shared immutable one.
                            case 56:
                                if (!this.subSegment_.isModifiable()) {
                                    this.subSegment_ = GeneratedMessageLite.mutableCopy(this.subSegment_);
                                }
                                this.subSegment_.addInt(input.readInt32());
                                break;
                            case 58: {
                                // Packed encoding of sub_segment
                                int limit = input.pushLimit(input.readRawVarint32());
                                // A zero-length packed run does not cause a copy, so an empty
                                // message keeps the shared empty list.
                                if (!this.subSegment_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.subSegment_ = GeneratedMessageLite.mutableCopy(this.subSegment_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    this.subSegment_.addInt(input.readInt32());
                                }
                                // Restores the outer limit; without it, later fields would be
                                // unreadable past the packed run.
                                input.popLimit(limit);
                                break;
                            }
                            case 64:
                                this.segmentId_ = input.readInt32();
                                break;
                            case 74:
                                this.resourceAvid_ = input.readStringRequireUtf8();
                                break;
                            case 80:
                                this.playType_ = input.readEnum();
                                break;
                            case 88:
                                this.natType_ = input.readEnum();
                                break;
                            case 98:
                                this.resourceUrl_ = input.readStringRequireUtf8();
                                break;
                            case 104:
                                this.liveSegment_ = input.readInt32();
                                break;
                            case 112:
                                this.seasonId_ = input.readInt64();
                                break;
                            case 120:
                                this.episodeId_ = input.readInt64();
                                break;
                            // From field 16 on, the tag is 128 or more and takes two varint bytes
                            // (16<<3 = 128); readTag decodes it the same way.
                            case 128:
                                this.upMid_ = input.readInt64();
                                break;
                            case 136:
                                this.uploadUtcTimestamp_ = input.readInt64();
                                break;
                            case 144:
                                this.manuscriptType_ = input.readEnum();
                                break;
                            case 154:
                                this.transId_ = input.readStringRequireUtf8();
                                break;
                            case 160:
                                this.peerNeedCount_ = input.readInt32();
                                break;
                            case 168:
                                this.uploadPriority_ = input.readEnum();
                                break;
                            default:
                                // Unknown fields are skipped, not kept. skipField returns false on
                                // an end-group tag, which also stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped, carrying the partly filled message, so
                        // it can pass out of dynamicMethod, which declares no exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into the protobuf exception type first, so
                        // callers see one failure type with the partial message attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: only the first caller takes the class lock, and later
                // calls read the volatile field directly.
                if (PARSER == null) {
                    synchronized (GetPeerInfoRequest.class) {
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

    public String getDeviceId() {
        return this.deviceId_;
    }

    public ByteString getDeviceIdBytes() {
        // Encodes a new ByteString on every call; the String stays the stored form.
        return ByteString.copyFromUtf8(this.deviceId_);
    }

    private void setDeviceId(String value) {
        // Null is rejected with NullPointerException, so the field is never null and stays safe
        // for the isEmpty() checks.
        if (value != null) {
            this.deviceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setDeviceIdBytes(ByteString value) {
        if (value != null) {
            // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8 before
            // anything is stored, so a bad value leaves the field unchanged.
            checkByteStringIsUtf8(value);
            this.deviceId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearDeviceId() {
        // The default instance's field is "", so clearing resets to the empty string, which
        // writeTo then omits.
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }

    public String getResourceId() {
        return this.resourceId_;
    }

    public ByteString getResourceIdBytes() {
        return ByteString.copyFromUtf8(this.resourceId_);
    }

    private void setResourceId(String value) {
        if (value != null) {
            this.resourceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setResourceIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.resourceId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearResourceId() {
        this.resourceId_ = getDefaultInstance().getResourceId();
    }

    public int getResourceTypeValue() {
        return this.resourceType_;
    }

    public ResourceType getResourceType() {
        // forNumber returns null for an int the enum does not define, e.g. a value from a newer
        // sender; that is reported as UNRECOGNIZED while getResourceTypeValue still returns the
        // raw number.
        ResourceType result = ResourceType.forNumber(this.resourceType_);
        return result == null ? ResourceType.UNRECOGNIZED : result;
    }

    /**
     * Stores any int without checking it against ResourceType, the same way parsing does.
     */
    private void setResourceTypeValue(int value) {
        this.resourceType_ = value;
    }

    private void setResourceType(ResourceType value) {
        if (value != null) {
            // The enum's number is what gets stored and serialized; setting UNRECOGNIZED this way
            // depends on what its getNumber does.
            this.resourceType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearResourceType() {
        this.resourceType_ = 0;
    }

    public long getResourceSize() {
        return this.resourceSize_;
    }

    private void setResourceSize(long value) {
        this.resourceSize_ = value;
    }

    private void clearResourceSize() {
        this.resourceSize_ = 0;
    }

    public int getSessionId() {
        return this.sessionId_;
    }

    private void setSessionId(int value) {
        this.sessionId_ = value;
    }

    private void clearSessionId() {
        this.sessionId_ = 0;
    }

    public int getBitrate() {
        return this.bitrate_;
    }

    private void setBitrate(int value) {
        this.bitrate_ = value;
    }

    private void clearBitrate() {
        this.bitrate_ = 0;
    }

    public List<Integer> getSubSegmentList() {
        // Returns the held list itself, not a copy; on a built message it has been made immutable
        // by MAKE_IMMUTABLE.
        return this.subSegment_;
    }

    public int getSubSegmentCount() {
        return this.subSegment_.size();
    }

    public int getSubSegment(int index) {
        // Index must be in 0..getSubSegmentCount()-1; getInt on the IntList rejects others.
        return this.subSegment_.getInt(index);
    }

    /**
     * Copy-on-write for the list: a frozen or shared list is replaced by a mutable copy before the
     * first change, so the default instance and built messages are never changed.
     */
    private void ensureSubSegmentIsMutable() {
        Internal.IntList tmp = this.subSegment_;
        if (!tmp.isModifiable()) {
            this.subSegment_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setSubSegment(int index, int value) {
        ensureSubSegmentIsMutable();
        this.subSegment_.setInt(index, value);
    }

    private void addSubSegment(int value) {
        ensureSubSegmentIsMutable();
        this.subSegment_.addInt(value);
    }

    private void addAllSubSegment(Iterable<? extends Integer> values) {
        ensureSubSegmentIsMutable();
        // addAll goes through the library helper, which checks the values as it adds them; the
        // list is made mutable first for that reason.
        AbstractMessageLite.addAll(values, this.subSegment_);
    }

    private void clearSubSegment() {
        // Points back at the shared empty list instead of clearing in place, so no mutable copy
        // survives.
        this.subSegment_ = GeneratedMessageLite.emptyIntList();
    }

    public int getSegmentId() {
        return this.segmentId_;
    }

    private void setSegmentId(int value) {
        this.segmentId_ = value;
    }

    private void clearSegmentId() {
        this.segmentId_ = 0;
    }

    public String getResourceAvid() {
        return this.resourceAvid_;
    }

    public ByteString getResourceAvidBytes() {
        return ByteString.copyFromUtf8(this.resourceAvid_);
    }

    private void setResourceAvid(String value) {
        if (value != null) {
            this.resourceAvid_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setResourceAvidBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.resourceAvid_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearResourceAvid() {
        this.resourceAvid_ = getDefaultInstance().getResourceAvid();
    }

    public int getPlayTypeValue() {
        return this.playType_;
    }

    public PlayType getPlayType() {
        // Same rule as getResourceType: unknown numbers become UNRECOGNIZED, and the raw int stays
        // in playType_.
        PlayType result = PlayType.forNumber(this.playType_);
        return result == null ? PlayType.UNRECOGNIZED : result;
    }

    private void setPlayTypeValue(int value) {
        this.playType_ = value;
    }

    private void setPlayType(PlayType value) {
        if (value != null) {
            this.playType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearPlayType() {
        this.playType_ = 0;
    }

    public int getNatTypeValue() {
        return this.natType_;
    }

    public NatType getNatType() {
        // Unknown numbers map to UNRECOGNIZED; getNatTypeValue still gives the stored int.
        NatType result = NatType.forNumber(this.natType_);
        return result == null ? NatType.UNRECOGNIZED : result;
    }

    private void setNatTypeValue(int value) {
        this.natType_ = value;
    }

    private void setNatType(NatType value) {
        if (value != null) {
            this.natType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearNatType() {
        this.natType_ = 0;
    }

    public String getResourceUrl() {
        return this.resourceUrl_;
    }

    public ByteString getResourceUrlBytes() {
        return ByteString.copyFromUtf8(this.resourceUrl_);
    }

    private void setResourceUrl(String value) {
        if (value != null) {
            this.resourceUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setResourceUrlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.resourceUrl_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearResourceUrl() {
        this.resourceUrl_ = getDefaultInstance().getResourceUrl();
    }

    public int getLiveSegment() {
        return this.liveSegment_;
    }

    private void setLiveSegment(int value) {
        this.liveSegment_ = value;
    }

    private void clearLiveSegment() {
        this.liveSegment_ = 0;
    }

    public long getSeasonId() {
        return this.seasonId_;
    }

    private void setSeasonId(long value) {
        this.seasonId_ = value;
    }

    private void clearSeasonId() {
        this.seasonId_ = 0;
    }

    public long getEpisodeId() {
        return this.episodeId_;
    }

    private void setEpisodeId(long value) {
        this.episodeId_ = value;
    }

    private void clearEpisodeId() {
        this.episodeId_ = 0;
    }

    public long getUpMid() {
        return this.upMid_;
    }

    private void setUpMid(long value) {
        this.upMid_ = value;
    }

    private void clearUpMid() {
        this.upMid_ = 0;
    }

    public long getUploadUtcTimestamp() {
        return this.uploadUtcTimestamp_;
    }

    private void setUploadUtcTimestamp(long value) {
        this.uploadUtcTimestamp_ = value;
    }

    private void clearUploadUtcTimestamp() {
        this.uploadUtcTimestamp_ = 0;
    }

    public int getManuscriptTypeValue() {
        return this.manuscriptType_;
    }

    public ManuscriptType getManuscriptType() {
        // Unknown numbers map to UNRECOGNIZED; getManuscriptTypeValue still gives the stored int.
        ManuscriptType result = ManuscriptType.forNumber(this.manuscriptType_);
        return result == null ? ManuscriptType.UNRECOGNIZED : result;
    }

    private void setManuscriptTypeValue(int value) {
        this.manuscriptType_ = value;
    }

    private void setManuscriptType(ManuscriptType value) {
        if (value != null) {
            this.manuscriptType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearManuscriptType() {
        this.manuscriptType_ = 0;
    }

    public String getTransId() {
        return this.transId_;
    }

    public ByteString getTransIdBytes() {
        return ByteString.copyFromUtf8(this.transId_);
    }

    private void setTransId(String value) {
        if (value != null) {
            this.transId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setTransIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.transId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearTransId() {
        this.transId_ = getDefaultInstance().getTransId();
    }

    public int getPeerNeedCount() {
        return this.peerNeedCount_;
    }

    private void setPeerNeedCount(int value) {
        this.peerNeedCount_ = value;
    }

    private void clearPeerNeedCount() {
        this.peerNeedCount_ = 0;
    }

    public int getUploadPriorityValue() {
        return this.uploadPriority_;
    }

    public UploadPriority getUploadPriority() {
        // Unknown numbers map to UNRECOGNIZED; getUploadPriorityValue still gives the stored int.
        UploadPriority result = UploadPriority.forNumber(this.uploadPriority_);
        return result == null ? UploadPriority.UNRECOGNIZED : result;
    }

    private void setUploadPriorityValue(int value) {
        this.uploadPriority_ = value;
    }

    private void setUploadPriority(UploadPriority value) {
        if (value != null) {
            this.uploadPriority_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearUploadPriority() {
        this.uploadPriority_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing; the result is not needed here, but later
        // size queries reuse it.
        getSerializedSize();
        if (!this.deviceId_.isEmpty()) {
            output.writeString(1, getDeviceId());
        }
        if (!this.resourceId_.isEmpty()) {
            output.writeString(2, getResourceId());
        }
        // Enum fields are compared with a named constant's number, not with 0. Each writer check
        // must match its getSerializedSize counterpart, or the cached size would differ from the
        // bytes written.
        if (this.resourceType_ != ResourceType.LIVE_DASH.getNumber()) {
            output.writeEnum(3, this.resourceType_);
        }
        if (this.resourceSize_ != 0L) {
            output.writeInt64(4, this.resourceSize_);
        }
        if (this.sessionId_ != 0) {
            output.writeInt32(5, this.sessionId_);
        }
        if (this.bitrate_ != 0) {
            output.writeInt32(6, this.bitrate_);
        }
        // sub_segment is written unpacked, each element with its own tag; the parser accepts this
        // and the packed form (tag 58).
        for (int index = 0; index < this.subSegment_.size(); index++) {
            output.writeInt32(7, this.subSegment_.getInt(index));
        }
        if (this.segmentId_ != 0) {
            output.writeInt32(8, this.segmentId_);
        }
        if (!this.resourceAvid_.isEmpty()) {
            output.writeString(9, getResourceAvid());
        }
        if (this.playType_ != PlayType.UNKNOWN.getNumber()) {
            output.writeEnum(10, this.playType_);
        }
        if (this.natType_ != NatType.NAT_TYPE_INVALID.getNumber()) {
            output.writeEnum(11, this.natType_);
        }
        if (!this.resourceUrl_.isEmpty()) {
            output.writeString(12, getResourceUrl());
        }
        if (this.liveSegment_ != 0) {
            output.writeInt32(13, this.liveSegment_);
        }
        if (this.seasonId_ != 0L) {
            output.writeInt64(14, this.seasonId_);
        }
        if (this.episodeId_ != 0L) {
            output.writeInt64(15, this.episodeId_);
        }
        if (this.upMid_ != 0L) {
            output.writeInt64(16, this.upMid_);
        }
        if (this.uploadUtcTimestamp_ != 0L) {
            output.writeInt64(17, this.uploadUtcTimestamp_);
        }
        if (this.manuscriptType_ != ManuscriptType.MANUSCRIPT_UNKNOWN.getNumber()) {
            output.writeEnum(18, this.manuscriptType_);
        }
        if (!this.transId_.isEmpty()) {
            output.writeString(19, getTransId());
        }
        if (this.peerNeedCount_ != 0) {
            output.writeInt32(20, this.peerNeedCount_);
        }
        // A field equal to UPLOAD_PRIORITY_0's number is omitted, and a reader then sees the
        // field's initial value of 0.
        if (this.uploadPriority_ != UploadPriority.UPLOAD_PRIORITY_0.getNumber()) {
            output.writeEnum(21, this.uploadPriority_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each present field adds its tag length plus its value length; e.g. deviceId "ab" adds 1
        // tag byte + 1 length byte + 2 bytes = 4.
        size = 0;
        if (!this.deviceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getDeviceId());
        }
        if (!this.resourceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getResourceId());
        }
        if (this.resourceType_ != ResourceType.LIVE_DASH.getNumber()) {
            size += CodedOutputStream.computeEnumSize(3, this.resourceType_);
        }
        if (this.resourceSize_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, this.resourceSize_);
        }
        if (this.sessionId_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.sessionId_);
        }
        if (this.bitrate_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.bitrate_);
        }
        // Sums only the varint payloads; the tag bytes are added after the loop. For [5, 300]: 5
        // takes 1 byte and 300 takes 2, so dataSize = 3, plus 2 tag bytes gives 5. A negative
        // int32 is sign-extended and takes 10 bytes.
        int dataSize = 0;
        for (int index = 0; index < this.subSegment_.size(); index++) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(this.subSegment_.getInt(index));
        }
        // One tag byte per sub_segment element
        size += dataSize + getSubSegmentList().size() * 1;
        // Lines up with writeTo's unpacked loop; if writeTo switched to packed form, this sum
        // would also need a length-prefix term and a single tag.
        if (this.segmentId_ != 0) {
            size += CodedOutputStream.computeInt32Size(8, this.segmentId_);
        }
        if (!this.resourceAvid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getResourceAvid());
        }
        if (this.playType_ != PlayType.UNKNOWN.getNumber()) {
            size += CodedOutputStream.computeEnumSize(10, this.playType_);
        }
        if (this.natType_ != NatType.NAT_TYPE_INVALID.getNumber()) {
            size += CodedOutputStream.computeEnumSize(11, this.natType_);
        }
        if (!this.resourceUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getResourceUrl());
        }
        if (this.liveSegment_ != 0) {
            size += CodedOutputStream.computeInt32Size(13, this.liveSegment_);
        }
        if (this.seasonId_ != 0L) {
            // Field numbers 16 and above have two-byte tags; computeInt64Size accounts for that
            // from the field number.
            size += CodedOutputStream.computeInt64Size(14, this.seasonId_);
        }
        if (this.episodeId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(15, this.episodeId_);
        }
        if (this.upMid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(16, this.upMid_);
        }
        if (this.uploadUtcTimestamp_ != 0L) {
            size += CodedOutputStream.computeInt64Size(17, this.uploadUtcTimestamp_);
        }
        if (this.manuscriptType_ != ManuscriptType.MANUSCRIPT_UNKNOWN.getNumber()) {
            size += CodedOutputStream.computeEnumSize(18, this.manuscriptType_);
        }
        if (!this.transId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(19, getTransId());
        }
        if (this.peerNeedCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(20, this.peerNeedCount_);
        }
        if (this.uploadPriority_ != UploadPriority.UPLOAD_PRIORITY_0.getNumber()) {
            size += CodedOutputStream.computeEnumSize(21, this.uploadPriority_);
        }
        // Stored only after the full sum, so a repeated call returns immediately at the -1 check
        // above.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload hands DEFAULT_INSTANCE to the library as a template; the library creates a new
     * instance, fills it through MERGE_FROM_STREAM and returns it.
     */
    public static GetPeerInfoRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetPeerInfoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetPeerInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetPeerInfoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetPeerInfoRequest parseFrom(InputStream input) throws IOException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPeerInfoRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static GetPeerInfoRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPeerInfoRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetPeerInfoRequest parseFrom(CodedInputStream input) throws IOException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPeerInfoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the frozen default instance; the builder's first setter call copies it via
     * copyOnWrite, so DEFAULT_INSTANCE stays untouched.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies prototype through a merge: only its non-default fields are taken, and its sub_segment
     * elements are appended to the empty list.
     */
    public static Builder newBuilder(GetPeerInfoRequest prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Exposes only setters and addSubSegment; each one first calls copyOnWrite, so changes go to a
     * private copy and never reach a message already built from this builder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetPeerInfoRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GetPeerInfoRequest.DEFAULT_INSTANCE);
        }

        /**
         * Null makes the instance's setter throw NullPointerException after copyOnWrite has run,
         * so the builder keeps its copy with the field unchanged.
         */
        public Builder setDeviceId(String value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setDeviceId(value);
            return this;
        }

        public Builder setResourceId(String value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setResourceId(value);
            return this;
        }

        public Builder setResourceType(ResourceType value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setResourceType(value);
            return this;
        }

        public Builder setResourceSize(long value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setResourceSize(value);
            return this;
        }

        public Builder setSessionId(int value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setSessionId(value);
            return this;
        }

        public Builder setBitrate(int value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setBitrate(value);
            return this;
        }

        /**
         * Adds one element; the instance copies the list first if it is still the shared or frozen
         * one.
         */
        public Builder addSubSegment(int value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).addSubSegment(value);
            return this;
        }

        public Builder setSegmentId(int value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setSegmentId(value);
            return this;
        }

        public Builder setResourceAvid(String value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setResourceAvid(value);
            return this;
        }

        public Builder setPlayType(PlayType value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setPlayType(value);
            return this;
        }

        public Builder setNatType(NatType value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setNatType(value);
            return this;
        }

        public Builder setResourceUrl(String value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setResourceUrl(value);
            return this;
        }

        public Builder setLiveSegment(int value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setLiveSegment(value);
            return this;
        }

        public Builder setSeasonId(long value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setSeasonId(value);
            return this;
        }

        public Builder setEpisodeId(long value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setEpisodeId(value);
            return this;
        }

        public Builder setUpMid(long value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setUpMid(value);
            return this;
        }

        public Builder setUploadUtcTimestamp(long value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setUploadUtcTimestamp(value);
            return this;
        }

        public Builder setManuscriptType(ManuscriptType value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setManuscriptType(value);
            return this;
        }

        public Builder setTransId(String value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setTransId(value);
            return this;
        }

        public Builder setPeerNeedCount(int value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setPeerNeedCount(value);
            return this;
        }

        public Builder setUploadPriority(UploadPriority value) {
            copyOnWrite();
            ((GetPeerInfoRequest) this.instance).setUploadPriority(value);
            return this;
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, since static initializers run in text order; it
        // freezes the default instance's list so no builder or parse can change the shared empty
        // message.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every field holds its default here: empty strings, zero numbers and an empty sub_segment
     * list.
     */
    public static GetPeerInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which reaches GET_PARSER in dynamicMethod and so creates the
     * shared parser once.
     */
    public static Parser<GetPeerInfoRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
