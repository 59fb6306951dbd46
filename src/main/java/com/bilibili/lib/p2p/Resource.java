/*
 * Carries a protobuf-lite message describing a resource: a string id, an enum type kept as its raw
 * number, a repeated list of SegmentSection messages and an int32 total segment count. Public
 * getters read the fields directly. All mutation goes through private setters, which the Builder
 * reaches after copyOnWrite, or through the stream parser and the merge visitor in dynamicMethod.
 * writeTo and getSerializedSize must agree field for field: each skips a scalar that holds its
 * default value and handles one record per list element. The shared DEFAULT_INSTANCE is frozen in
 * the static block and seeds every builder and parser.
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
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code com.bilibili.lib.p2p.Resource}
 */
public final class Resource extends
        GeneratedMessageLite<Resource,
                Resource.Builder> implements
        // @@protoc_insertion_point(message_implements:com.bilibili.lib.p2p.Resource)
        ResourceOrBuilder {
    /**
     * Fields start at their proto3 defaults, the empty string and an empty list, so the getters
     * never return null.
     */
    private Resource() {
        resourceId_ = "";
        segmentSections_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor, the setters and the parser all store non-null strings, and the
     * empty string means unset.
     */
    private String resourceId_;
    /**
     * <pre>
     * resource id
     * </pre>
     *
     * <code>string resource_id = 1;</code>
     */
    public String getResourceId() {
        return resourceId_;
    }
    /**
     * <pre>
     * resource id
     * </pre>
     *
     * <code>string resource_id = 1;</code>
     */
    public ByteString
    getResourceIdBytes() {
        // Encodes a fresh UTF-8 ByteString on each call. Nothing is cached, so repeated calls
        // repeat the work.
        return ByteString.copyFromUtf8(resourceId_);
    }
    /**
     * <pre>
     * resource id
     * </pre>
     *
     * <code>string resource_id = 1;</code>
     */
    private void setResourceId(
            String value) {
        // Rejects null with a NullPointerException from getClass() before the assignment.
        value.getClass();

        resourceId_ = value;
    }
    /**
     * <pre>
     * resource id
     * </pre>
     *
     * <code>string resource_id = 1;</code>
     */
    private void clearResourceId() {

        // Reads the frozen default's value, the empty string, which writeTo then leaves out.
        resourceId_ = getDefaultInstance().getResourceId();
    }
    /**
     * <pre>
     * resource id
     * </pre>
     *
     * <code>string resource_id = 1;</code>
     */
    private void setResourceIdBytes(
            ByteString value) {
        value.getClass();
        // Invalid UTF-8 throws here, so the string field always stays decodable. toStringUtf8 then
        // converts the checked bytes.
        checkByteStringIsUtf8(value);

        resourceId_ = value.toStringUtf8();
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    /**
     * Raw enum number. It is kept even when ResourceType has no constant for it, so the value
     * survives a read followed by a rewrite.
     */
    private int type_;
    /**
     * <pre>
     * resource type
     * </pre>
     *
     * <code>.com.bilibili.lib.p2p.ResourceType type = 2;</code>
     */
    public int getTypeValue() {
        return type_;
    }
    /**
     * <pre>
     * resource type
     * </pre>
     *
     * <code>.com.bilibili.lib.p2p.ResourceType type = 2;</code>
     */
    public ResourceType getType() {
        // forNumber returns null for numbers that ResourceType lacks, and these map to
        // UNRECOGNIZED. getTypeValue still exposes the raw number.
        ResourceType result = ResourceType.forNumber(type_);
        return result == null ? ResourceType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * resource type
     * </pre>
     *
     * <code>.com.bilibili.lib.p2p.ResourceType type = 2;</code>
     */
    private void setTypeValue(int value) {
        // Accepts any int, including numbers that have no ResourceType constant.
        type_ = value;
    }
    /**
     * <pre>
     * resource type
     * </pre>
     *
     * <code>.com.bilibili.lib.p2p.ResourceType type = 2;</code>
     */
    private void setType(ResourceType value) {
        value.getClass();
        // Stores the constant's wire number, after the getClass() null check.
        type_ = value.getNumber();
    }
    /**
     * <pre>
     * resource type
     * </pre>
     *
     * <code>.com.bilibili.lib.p2p.ResourceType type = 2;</code>
     */
    private void clearType() {
        // Resets the raw number to 0.
        type_ = 0;
    }

    public static final int SEGMENT_SECTIONS_FIELD_NUMBER = 3;
    /**
     * Shared with the frozen default until the first mutation. ensureSegmentSectionsIsMutable
     * swaps in a private copy before any write.
     */
    private Internal.ProtobufList<SegmentSection> segmentSections_;
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    public java.util.List<SegmentSection> getSegmentSectionsList() {
        // Returns the internal list itself, not a copy.
        return segmentSections_;
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    public java.util.List<? extends SegmentSectionOrBuilder>
    getSegmentSectionsOrBuilderList() {
        return segmentSections_;
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    public int getSegmentSectionsCount() {
        return segmentSections_.size();
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    public SegmentSection getSegmentSections(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count - 1.
        return segmentSections_.get(index);
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    public SegmentSectionOrBuilder getSegmentSectionsOrBuilder(
            int index) {
        return segmentSections_.get(index);
    }
    private void ensureSegmentSectionsIsMutable() {
        // A list that reports it is not modifiable, such as one frozen by makeImmutable, is
        // replaced by a mutable copy. A list that is already modifiable is edited in place.
        if (!segmentSections_.isModifiable()) {
            segmentSections_ =
                    GeneratedMessageLite.mutableCopy(segmentSections_);
        }
    }

    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void setSegmentSections(
            int index, SegmentSection value) {
        // The null check comes before the copy, so a null argument leaves the list untouched.
        value.getClass();
        ensureSegmentSectionsIsMutable();
        segmentSections_.set(index, value);
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void setSegmentSections(
            int index, SegmentSection.Builder builderForValue) {
        ensureSegmentSectionsIsMutable();
        segmentSections_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void addSegmentSections(SegmentSection value) {
        value.getClass();
        ensureSegmentSectionsIsMutable();
        // Appends at the end. The index overloads insert and shift later elements right, so adding
        // at 1 to [a, b] gives [a, new, b].
        segmentSections_.add(value);
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void addSegmentSections(
            int index, SegmentSection value) {
        value.getClass();
        ensureSegmentSectionsIsMutable();
        segmentSections_.add(index, value);
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void addSegmentSections(
            SegmentSection.Builder builderForValue) {
        ensureSegmentSectionsIsMutable();
        segmentSections_.add(builderForValue.build());
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void addSegmentSections(
            int index, SegmentSection.Builder builderForValue) {
        ensureSegmentSectionsIsMutable();
        segmentSections_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void addAllSegmentSections(
            Iterable<? extends SegmentSection> values) {
        ensureSegmentSectionsIsMutable();
        // Copies every element of values onto the end of the list, in iteration order.
        AbstractMessageLite.
                addAll(values, segmentSections_);
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void clearSegmentSections() {
        // Swaps in a new empty list instead of clearing in place, so a list previously returned by
        // getSegmentSectionsList keeps its elements.
        segmentSections_ = emptyProtobufList();
    }
    /**
     * <pre>
     * segment sections
     * </pre>
     *
     * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
     */
    private void removeSegmentSections(int index) {
        ensureSegmentSectionsIsMutable();
        // Shifts later elements one place left. An index outside the list throws.
        segmentSections_.remove(index);
    }

    public static final int RESOURCE_TOTAL_SEGMENT_COUNT_FIELD_NUMBER = 4;
    /**
     * A negative count is stored and written like any other non-zero value.
     */
    private int resourceTotalSegmentCount_;
    /**
     * <pre>
     * resource total segment count
     * </pre>
     *
     * <code>int32 resource_total_segment_count = 4;</code>
     */
    public int getResourceTotalSegmentCount() {
        return resourceTotalSegmentCount_;
    }
    /**
     * <pre>
     * resource total segment count
     * </pre>
     *
     * <code>int32 resource_total_segment_count = 4;</code>
     */
    private void setResourceTotalSegmentCount(int value) {

        resourceTotalSegmentCount_ = value;
    }
    /**
     * <pre>
     * resource total segment count
     * </pre>
     *
     * <code>int32 resource_total_segment_count = 4;</code>
     */
    private void clearResourceTotalSegmentCount() {

        resourceTotalSegmentCount_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Scalars that equal their default are left out of the output. getSerializedSize uses the
        // same conditions, so the two stay in step.
        if (!resourceId_.isEmpty()) {
            output.writeString(1, getResourceId());
        }
        // type_ is written, as a varint under field 2, only when it differs from LIVE_DASH's
        // number.
        if (type_ != ResourceType.LIVE_DASH.getNumber()) {
            output.writeEnum(2, type_);
        }
        // Writes one length-delimited record per element, in list order and each with its own tag.
        // An empty list writes nothing.
        for (int i = 0; i < segmentSections_.size(); i++) {
            output.writeMessage(3, segmentSections_.get(i));
        }
        if (resourceTotalSegmentCount_ != 0) {
            // Negative counts are sign-extended to ten varint bytes.
            output.writeInt32(4, resourceTotalSegmentCount_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. Any other value is returned at once.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!resourceId_.isEmpty()) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, so the id
            // "ab" gives 1 + 1 + 2 = 4.
            size += CodedOutputStream
                    .computeStringSize(1, getResourceId());
        }
        if (type_ != ResourceType.LIVE_DASH.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, type_);
        }
        for (int i = 0; i < segmentSections_.size(); i++) {
            // Each element adds its tag byte, its length prefix and its own size, matching the
            // loop in writeTo.
            size += CodedOutputStream
                    .computeMessageSize(3, segmentSections_.get(i));
        }
        if (resourceTotalSegmentCount_ != 0) {
            // A count of 5 costs 1 + 1 = 2 bytes, while -1 costs 1 + 10 = 11.
            size += CodedOutputStream
                    .computeInt32Size(4, resourceTotalSegmentCount_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Resource parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Resource parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Resource parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Resource parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Resource parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Resource parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Resource parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix, then one message of exactly that many bytes.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Resource parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Resource parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Resource parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Resource prototype) {
        // Merges prototype into a builder started from the empty default, taking its non-default
        // scalars and its list elements.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.bilibili.lib.p2p.Resource}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Resource, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.bilibili.lib.p2p.Resource)
            ResourceOrBuilder {
        // Construct using com.bilibili.lib.p2p.Resource.newBuilder()
        private Builder() {
            // Starts from the shared default. The first setter call copies it through copyOnWrite.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         * resource id
         * </pre>
         *
         * <code>string resource_id = 1;</code>
         */
        public Builder setResourceId(
                String value) {
            // copyOnWrite makes the builder's instance private before it changes, so messages
            // already built from this builder are not altered.
            copyOnWrite();
            instance.setResourceId(value);
            return this;
        }

        /**
         * <pre>
         * resource type
         * </pre>
         *
         * <code>.com.bilibili.lib.p2p.ResourceType type = 2;</code>
         */
        public Builder setType(ResourceType value) {
            copyOnWrite();
            // Null is rejected inside the instance setter.
            instance.setType(value);
            return this;
        }

        /**
         * <pre>
         * segment sections
         * </pre>
         *
         * <code>repeated .com.bilibili.lib.p2p.SegmentSection segment_sections = 3;</code>
         */
        public Builder addSegmentSections(
                SegmentSection value) {
            copyOnWrite();
            // Appends a single element. Call it once for each further section.
            instance.addSegmentSections(value);
            return this;
        }

        /**
         * <pre>
         * resource total segment count
         * </pre>
         *
         * <code>int32 resource_total_segment_count = 4;</code>
         */
        public Builder setResourceTotalSegmentCount(int value) {
            copyOnWrite();
            // Any int is accepted, with no range check.
            instance.setResourceTotalSegmentCount(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.bilibili.lib.p2p.Resource)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with empty defaults, which the parser then fills.
                return new Resource();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the section list, which is the only collection field. The scalar fields
                // change only through the private setters.
                segmentSections_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Resource other = (Resource) arg1;
                // For each scalar the visitor gets presence flags (non-empty or non-zero) along
                // with both values. Under the merge visitor, a present value in other replaces
                // this one.
                resourceId_ = visitor.visitString(!resourceId_.isEmpty(),
                        resourceId_, !other.resourceId_.isEmpty(), other.resourceId_);
                type_ = visitor.visitInt(type_ != 0,
                        type_, other.type_ != 0, other.type_);
                // Under the merge visitor, other's sections are appended after this one's.
                segmentSections_= visitor.visitList(segmentSections_, other.segmentSections_);
                resourceTotalSegmentCount_ = visitor.visitInt(resourceTotalSegmentCount_ != 0,
                        resourceTotalSegmentCount_, other.resourceTotalSegmentCount_ != 0, other.resourceTotalSegmentCount_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // Presence bits are combined only when merging, not for other kinds of
                    // visitor.
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {

                            // A tag is the field number shifted left 3 plus the wire type: 10 is
                            // field 1 length-delimited, 16 is field 2 varint, 26 is field 3
                            // length-delimited and 32 is field 4 varint.
                            switch (tag) {
                                case 10: {
                                    // Invalid UTF-8 in the id fails the parse instead of being
                                    // stored.
                                    String s = input.readStringRequireUtf8();

                                    // If field 1 appears more than once, the last occurrence wins.
                                    resourceId_ = s;
                                    break;
                                }
                                case 16: {
                                    int rawValue = input.readEnum();

                                    // Unknown enum numbers are kept as they are; getType later
                                    // reports them as UNRECOGNIZED.
                                    type_ = rawValue;
                                    break;
                                }
                                case 26: {
                                    // Each occurrence of tag 26 appends one section, so elements
                                    // of the repeated field spread across the stream accumulate in
                                    // order.
                                    if (!segmentSections_.isModifiable()) {
                                        segmentSections_ =
                                                GeneratedMessageLite.mutableCopy(segmentSections_);
                                    }
                                    segmentSections_.add(
                                            input.readMessage(SegmentSection.parser(), extensionRegistry));
                                    break;
                                }
                                case 32: {

                                    // A later occurrence of field 4 overwrites an earlier one.
                                    resourceTotalSegmentCount_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped. false comes back only for an
                                    // end-group tag, which stops the loop just as tag 0 does.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod cannot throw checked exceptions; the
                        // partly parsed message is attached to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Also reached by fall-through once MERGE_FROM_STREAM finishes its loop.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile PARSER lets the unlocked read see
                // only a finished parser.
                if (PARSER == null) {    synchronized (Resource.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:com.bilibili.lib.p2p.Resource)
    private static final Resource DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Resource();
        // Runs the MAKE_IMMUTABLE case, freezing the empty section list of the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Resource getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Resource> PARSER;

    public static Parser<Resource> parser() {
        // Resolved through GET_PARSER, which builds the parser on the first call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
