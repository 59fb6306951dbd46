/*
 * Defines a protobuf-lite message with three UTF-8 string fields, three enum fields kept as raw
 * ints, two int32 fields, an int64 timestamp and a repeated SegmentSection list, and converts it
 * to and from the protobuf wire format. The static parse methods all go through
 * GeneratedMessageLite with the shared default instance, which calls back into dynamicMethod to
 * create an instance and fill it from a CodedInputStream. writeTo and getSerializedSize walk the
 * same fields in field-number order, leaving out values equal to their defaults. Every mutator is
 * private, so outside code only reads; changes go through the builder, which works on a copy of a
 * message.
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
 * Outside code gets instances only from the parse methods, getDefaultInstance or the builder,
 * because the constructor is private.
 */
public final class WatchHotPushResponse extends GeneratedMessageLite<WatchHotPushResponse, WatchHotPushResponse.WatchHotPushResponseBuilder> implements MessageLiteOrBuilder {
    public static final int BITRATE_FIELD_NUMBER = 6;
    /**
     * The immutable, empty prototype that every parse and newBuilder call starts from; it is
     * created in the static block before any of them can run.
     */
    private static final WatchHotPushResponse DEFAULT_INSTANCE;
    public static final int DOWNLOAD_TYPE_FIELD_NUMBER = 8;
    public static final int HOTPUSH_TYPE_FIELD_NUMBER = 10;
    /**
     * Created lazily by GET_PARSER; volatile so the double-checked locking there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<WatchHotPushResponse> PARSER = null;
    public static final int RESOURCE_AVID_FIELD_NUMBER = 2;
    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    public static final int RESOURCE_URL_FIELD_NUMBER = 7;
    public static final int RID_POINT_FIELD_NUMBER = 9;
    public static final int SEGMENT_SECTIONS_FIELD_NUMBER = 4;
    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 3;
    /**
     * In this file it is only changed by the merge visit, which ORs in the other message's bits.
     */
    private int bitField0_;
    private int bitrate_;
    private int downloadType_;
    private int hotpushType_;
    private int ridPoint_;
    private int type_;
    private String resourceId_ = "";
    private String resourceAvid_ = "";
    /**
     * Starts as the shared empty list, which cannot be modified; every writer first calls
     * ensureSegmentSectionsIsMutable or repeats its check.
     */
    private Internal.ProtobufList<SegmentSection> segmentSections_ = GeneratedMessageLite.emptyProtobufList();
    private long timestamp_;
    private String resourceUrl_ = "";

    static {
        WatchHotPushResponse watchHotPushResponse = new WatchHotPushResponse();
        DEFAULT_INSTANCE = watchHotPushResponse;
        // Freezes the segment list, so the shared default can't be changed by any instance that
        // still points at the same list.
        watchHotPushResponse.makeImmutable();
    }

    private WatchHotPushResponse() {
    }

    /**
     * Copies the list first if needed, then appends the values in iteration order through
     * AbstractMessageLite.addAll.
     */
    private void addAllSegmentSections(Iterable<? extends SegmentSection> values) {
        ensureSegmentSectionsIsMutable();
        AbstractMessageLite.addAll(values, this.segmentSections_);
    }

    /**
     * A null value is rejected with a NullPointerException, from throw null, before the list is
     * touched; an index outside 0..size throws from the list.
     */
    private void addSegmentSections(int index, SegmentSection value) {
        if (value != null) {
            ensureSegmentSectionsIsMutable();
            this.segmentSections_.add(index, value);
            return;
        }
        throw null;
    }

    private void addSegmentSections(SegmentSection value) {
        if (value != null) {
            ensureSegmentSectionsIsMutable();
            this.segmentSections_.add(value);
            return;
        }
        throw null;
    }

    /**
     * The builder is built at call time, so later edits to that builder don't reach the stored
     * element.
     */
    private void addSegmentSections(SegmentSection.Builder builderForValue) {
        ensureSegmentSectionsIsMutable();
        this.segmentSections_.add(builderForValue.build());
    }

    private void addSegmentSections(int index, SegmentSection.Builder builderForValue) {
        ensureSegmentSectionsIsMutable();
        this.segmentSections_.add(index, builderForValue.build());
    }

    private void clearBitrate() {
        this.bitrate_ = 0;
    }

    private void clearDownloadType() {
        this.downloadType_ = 0;
    }

    private void clearHotpushType() {
        this.hotpushType_ = 0;
    }

    private void clearResourceAvid() {
        this.resourceAvid_ = getDefaultInstance().getResourceAvid();
    }

    private void clearResourceId() {
        this.resourceId_ = getDefaultInstance().getResourceId();
    }

    private void clearResourceUrl() {
        this.resourceUrl_ = getDefaultInstance().getResourceUrl();
    }

    private void clearRidPoint() {
        this.ridPoint_ = 0;
    }

    private void clearSegmentSections() {
        // Puts back the shared empty list instead of clearing in place, since the current list may
        // be frozen or shared.
        this.segmentSections_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearTimestamp() {
        this.timestamp_ = 0L;
    }

    private void clearType() {
        this.type_ = 0;
    }

    /**
     * Copy on write: a list that was frozen by MAKE_IMMUTABLE or is still the shared empty one is
     * swapped for a mutable copy, so the add, set and remove calls don't fail on it.
     */
    private void ensureSegmentSectionsIsMutable() {
        if (!this.segmentSections_.isModifiable()) {
            this.segmentSections_ = GeneratedMessageLite.mutableCopy(this.segmentSections_);
        }
    }

    public static WatchHotPushResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static WatchHotPushResponseBuilder newBuilder() {
        // Starts from the default instance, so a new builder begins with every field at its
        // default and an empty segment list.
        return (WatchHotPushResponseBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static WatchHotPushResponseBuilder newBuilder(WatchHotPushResponse prototype) {
        // Merges prototype into a fresh default-based builder; with the merge rules in the visit
        // branch, non-default scalars and strings are copied and prototype's segments are
        // appended.
        return (WatchHotPushResponseBuilder) ((WatchHotPushResponseBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static WatchHotPushResponse parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from a single stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WatchHotPushResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WatchHotPushResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WatchHotPushResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WatchHotPushResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WatchHotPushResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WatchHotPushResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WatchHotPushResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WatchHotPushResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WatchHotPushResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<WatchHotPushResponse> parser() {
        // Returns the lazily created PARSER through the GET_PARSER branch of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeSegmentSections(int index) {
        ensureSegmentSectionsIsMutable();
        // Shifts later elements down by one; an out-of-range index throws from the list.
        this.segmentSections_.remove(index);
    }

    private void setBitrate(int value) {
        this.bitrate_ = value;
    }

    private void setDownloadType(DownloadType value) {
        if (value != null) {
            // Stores only the enum's number, so getDownloadTypeValue and the wire format work with
            // the raw int.
            this.downloadType_ = value.getNumber();
            return;
        }
        throw null;
    }

    /**
     * Takes any int, including numbers with no DownloadType constant; getDownloadType then reports
     * those as UNRECOGNIZED.
     */
    private void setDownloadTypeValue(int value) {
        this.downloadType_ = value;
    }

    private void setHotpushType(HotpushType value) {
        if (value != null) {
            this.hotpushType_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void setHotpushTypeValue(int value) {
        this.hotpushType_ = value;
    }

    private void setResourceAvid(String value) {
        if (value != null) {
            this.resourceAvid_ = value;
            return;
        }
        throw null;
    }

    private void setResourceAvidBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before decoding, the same rule the parser
            // applies with readStringRequireUtf8.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.resourceAvid_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setResourceId(String value) {
        if (value != null) {
            this.resourceId_ = value;
            return;
        }
        throw null;
    }

    private void setResourceIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.resourceId_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setResourceUrl(String value) {
        if (value != null) {
            this.resourceUrl_ = value;
            return;
        }
        throw null;
    }

    private void setResourceUrlBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.resourceUrl_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setRidPoint(int value) {
        this.ridPoint_ = value;
    }

    private void setSegmentSections(int index, SegmentSection value) {
        if (value != null) {
            ensureSegmentSectionsIsMutable();
            this.segmentSections_.set(index, value);
            return;
        }
        throw null;
    }

    private void setSegmentSections(int index, SegmentSection.Builder builderForValue) {
        ensureSegmentSectionsIsMutable();
        this.segmentSections_.set(index, builderForValue.build());
    }

    private void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    private void setType(ResourceType value) {
        if (value != null) {
            this.type_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        // Protobuf-lite routes instance creation, freezing, builder creation, merging, parsing and
        // parser lookup through this one switch; any other operation throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WatchHotPushResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the segment list needs freezing; the other fields are primitives or
                // immutable Strings.
                this.segmentSections_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new WatchHotPushResponseBuilder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                WatchHotPushResponse other = (WatchHotPushResponse) arg1;
                // For each field the visitor gets whether this and other hold a non-default value,
                // plus both values; the merge visitor keeps other's value when it is set, so this
                // bitrate 0 merged with other bitrate 500 gives 500, while other 0 leaves this
                // value unchanged.
                this.resourceId_ = visitor.visitString(!this.resourceId_.isEmpty(), this.resourceId_, !other.resourceId_.isEmpty(), other.resourceId_);
                this.resourceAvid_ = visitor.visitString(!this.resourceAvid_.isEmpty(), this.resourceAvid_, !other.resourceAvid_.isEmpty(), other.resourceAvid_);
                int thisType = this.type_;
                boolean hasType = thisType != 0;
                int otherType = other.type_;
                this.type_ = visitor.visitInt(hasType, thisType, otherType != 0, otherType);
                // On merge the visitor appends other's segments after this message's own, so
                // merging a two-element list into a three-element one gives five elements.
                this.segmentSections_ = visitor.visitList(this.segmentSections_, other.segmentSections_);
                long thisTimestamp = this.timestamp_;
                boolean hasTimestamp = thisTimestamp != 0;
                long otherTimestamp = other.timestamp_;
                this.timestamp_ = visitor.visitLong(hasTimestamp, thisTimestamp, otherTimestamp != 0, otherTimestamp);
                int thisBitrate = this.bitrate_;
                boolean hasBitrate = thisBitrate != 0;
                int otherBitrate = other.bitrate_;
                this.bitrate_ = visitor.visitInt(hasBitrate, thisBitrate, otherBitrate != 0, otherBitrate);
                this.resourceUrl_ = visitor.visitString(!this.resourceUrl_.isEmpty(), this.resourceUrl_, !other.resourceUrl_.isEmpty(), other.resourceUrl_);
                int thisDownloadType = this.downloadType_;
                boolean hasDownloadType = thisDownloadType != 0;
                int otherDownloadType = other.downloadType_;
                this.downloadType_ = visitor.visitInt(hasDownloadType, thisDownloadType, otherDownloadType != 0, otherDownloadType);
                int thisRidPoint = this.ridPoint_;
                boolean hasRidPoint = thisRidPoint != 0;
                int otherRidPoint = other.ridPoint_;
                this.ridPoint_ = visitor.visitInt(hasRidPoint, thisRidPoint, otherRidPoint != 0, otherRidPoint);
                int thisHotpushType = this.hotpushType_;
                boolean hasHotpushType = thisHotpushType != 0;
                int otherHotpushType = other.hotpushType_;
                this.hotpushType_ = visitor.visitInt(hasHotpushType, thisHotpushType, otherHotpushType != 0, otherHotpushType);
                // The presence bits are combined only for a real merge, not for other visitors
                // such as equality checks.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads one tag per pass until the end of input or an end-group tag; each tag is
                // field number shifted left by three, ORed with the wire type.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // readTag returns 0 at end of input, which ends the loop and leaves
                            // the message filled.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.resourceId_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.resourceAvid_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                this.type_ = input.readEnum();
                            } else if (tag == 34) {
                                // Each tag 34 holds one length-prefixed SegmentSection, so the
                                // list grows by one per occurrence in arrival order, after any
                                // elements it already had.
                                if (!this.segmentSections_.isModifiable()) {
                                    this.segmentSections_ = GeneratedMessageLite.mutableCopy(this.segmentSections_);
                                }
                                this.segmentSections_.add(input.readMessage(SegmentSection.parser(), extensionRegistry));
                            } else if (tag == 40) {
                                this.timestamp_ = input.readInt64();
                            } else if (tag == 48) {
                                this.bitrate_ = input.readInt32();
                            } else if (tag == 58) {
                                this.resourceUrl_ = input.readStringRequireUtf8();
                            } else if (tag == 64) {
                                this.downloadType_ = input.readEnum();
                            } else if (tag == 72) {
                                this.ridPoint_ = input.readInt32();
                            } else if (tag == 80) {
                                this.hotpushType_ = input.readEnum();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors leave dynamicMethod as RuntimeExceptions, carrying the
                            // partly filled message as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are turned into InvalidProtocolBufferException with
                            // the same message, so callers see one exception type either way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked check skips the lock once PARSER exists,
                // and the second check inside the lock keeps two threads from both creating one.
                if (PARSER == null) {
                    synchronized (WatchHotPushResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Both MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE fall through to here.
        return DEFAULT_INSTANCE;
    }

    public int getBitrate() {
        return this.bitrate_;
    }

    public DownloadType getDownloadType() {
        // forNumber returns null for a number with no constant, such as one sent by a newer peer;
        // that is reported as UNRECOGNIZED while getDownloadTypeValue still gives the raw number.
        DownloadType result = DownloadType.forNumber(this.downloadType_);
        return result == null ? DownloadType.UNRECOGNIZED : result;
    }

    public int getDownloadTypeValue() {
        return this.downloadType_;
    }

    public HotpushType getHotpushType() {
        HotpushType result = HotpushType.forNumber(this.hotpushType_);
        return result == null ? HotpushType.UNRECOGNIZED : result;
    }

    public int getHotpushTypeValue() {
        return this.hotpushType_;
    }

    public String getResourceAvid() {
        return this.resourceAvid_;
    }

    /**
     * Encodes the String anew as UTF-8 on each call; the stored form is the String.
     */
    public ByteString getResourceAvidBytes() {
        return ByteString.copyFromUtf8(this.resourceAvid_);
    }

    public String getResourceId() {
        return this.resourceId_;
    }

    public ByteString getResourceIdBytes() {
        return ByteString.copyFromUtf8(this.resourceId_);
    }

    public String getResourceUrl() {
        return this.resourceUrl_;
    }

    public ByteString getResourceUrlBytes() {
        return ByteString.copyFromUtf8(this.resourceUrl_);
    }

    public int getRidPoint() {
        return this.ridPoint_;
    }

    public SegmentSection getSegmentSections(int index) {
        return this.segmentSections_.get(index);
    }

    public int getSegmentSectionsCount() {
        return this.segmentSections_.size();
    }

    /**
     * Returns the stored list itself; after MAKE_IMMUTABLE it can't be modified through this
     * reference.
     */
    public List<SegmentSection> getSegmentSectionsList() {
        return this.segmentSections_;
    }

    public SegmentSectionOrBuilder getSegmentSectionsOrBuilder(int index) {
        return this.segmentSections_.get(index);
    }

    public List<? extends SegmentSectionOrBuilder> getSegmentSectionsOrBuilderList() {
        return this.segmentSections_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize, with -1 meaning not yet computed, so later
        // calls skip the walk over the fields.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int serializedSize = 0;
        // Each part is the tag plus the encoded value, with a length prefix for strings and
        // messages; fields at their default add nothing, matching the checks in writeTo.
        if (!this.resourceId_.isEmpty()) {
            serializedSize = 0 + CodedOutputStream.computeStringSize(1, getResourceId());
        }
        if (!this.resourceAvid_.isEmpty()) {
            serializedSize += CodedOutputStream.computeStringSize(2, getResourceAvid());
        }
        // Leaves the field out when it equals LIVE_DASH's number; writeTo uses the same test, so
        // the size always matches the bytes written.
        if (this.type_ != ResourceType.LIVE_DASH.getNumber()) {
            serializedSize += CodedOutputStream.computeEnumSize(3, this.type_);
        }
        for (int index = 0; index < this.segmentSections_.size(); index++) {
            serializedSize += CodedOutputStream.computeMessageSize(4, this.segmentSections_.get(index));
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0) {
            serializedSize += CodedOutputStream.computeInt64Size(5, timestamp);
        }
        int bitrate = this.bitrate_;
        if (bitrate != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(6, bitrate);
        }
        if (!this.resourceUrl_.isEmpty()) {
            serializedSize += CodedOutputStream.computeStringSize(7, getResourceUrl());
        }
        if (this.downloadType_ != DownloadType.CDN_DOWNLOAD_TYPE.getNumber()) {
            serializedSize += CodedOutputStream.computeEnumSize(8, this.downloadType_);
        }
        int ridPoint = this.ridPoint_;
        if (ridPoint != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(9, ridPoint);
        }
        if (this.hotpushType_ != HotpushType.RESOURCE_ADD.getNumber()) {
            serializedSize += CodedOutputStream.computeEnumSize(10, this.hotpushType_);
        }
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public ResourceType getType() {
        ResourceType result = ResourceType.forNumber(this.type_);
        return result == null ? ResourceType.UNRECOGNIZED : result;
    }

    public int getTypeValue() {
        return this.type_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in ascending field-number order under the same conditions as
        // getSerializedSize; the two methods must change together, or length prefixes built from
        // the size won't match the bytes.
        if (!this.resourceId_.isEmpty()) {
            output.writeString(1, getResourceId());
        }
        if (!this.resourceAvid_.isEmpty()) {
            output.writeString(2, getResourceAvid());
        }
        if (this.type_ != ResourceType.LIVE_DASH.getNumber()) {
            output.writeEnum(3, this.type_);
        }
        // Each segment is written as its own field-4 entry with a length prefix, one per element,
        // keeping list order.
        for (int i = 0; i < this.segmentSections_.size(); i++) {
            output.writeMessage(4, this.segmentSections_.get(i));
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0) {
            output.writeInt64(5, timestamp);
        }
        int bitrate = this.bitrate_;
        if (bitrate != 0) {
            output.writeInt32(6, bitrate);
        }
        if (!this.resourceUrl_.isEmpty()) {
            output.writeString(7, getResourceUrl());
        }
        if (this.downloadType_ != DownloadType.CDN_DOWNLOAD_TYPE.getNumber()) {
            output.writeEnum(8, this.downloadType_);
        }
        int ridPoint = this.ridPoint_;
        if (ridPoint != 0) {
            output.writeInt32(9, ridPoint);
        }
        if (this.hotpushType_ != HotpushType.RESOURCE_ADD.getNumber()) {
            output.writeEnum(10, this.hotpushType_);
        }
    }

    public static final class WatchHotPushResponseBuilder extends GeneratedMessageLite.Builder<WatchHotPushResponse, WatchHotPushResponseBuilder> implements MessageLiteOrBuilder {
        private WatchHotPushResponseBuilder() {
            // The builder works on a copy made from the shared default instance, so the default
            // itself is never changed.
            super(WatchHotPushResponse.DEFAULT_INSTANCE);
        }
    }
}
