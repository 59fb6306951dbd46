/*
 * Defines an immutable protobuf-lite message carrying an optional PeerInfo, two repeated lists of
 * Resource entries (additions and deletions) and a string transaction id. Callers read it through
 * the public getters and change it only through Builder, which copies its inner instance on first
 * write and then calls the private mutators. writeTo and getSerializedSize encode fields 1 to 4 in
 * number order and skip an absent PeerInfo, empty lists and an empty id. Parsing and merging go
 * through dynamicMethod, which reads tags from the stream, and every entry point builds on the
 * shared DEFAULT_INSTANCE, frozen once in the static block.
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
 * Public methods only read fields; every mutator is private and is reached through Builder, which
 * calls copyOnWrite first.
 */
public final class ReportRequest extends
        GeneratedMessageLite<ReportRequest, ReportRequest.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Built lazily in GET_PARSER under double-checked locking; volatile makes sure other threads
     * see a fully constructed parser.
     */
    private static volatile Parser<ReportRequest> PARSER;

    private int bitField0_;

    /**
     * <code>PeerInfo peer_info = 1;</code>
     */
    private PeerInfo peerInfo_;

    public static final int PEER_INFO_FIELD_NUMBER = 1;

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private Internal.ProtobufList<Resource> resourceAdd_ = emptyProtobufList();

    public static final int RESOURCE_ADD_FIELD_NUMBER = 2;

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private Internal.ProtobufList<Resource> resourceDelete_ = emptyProtobufList();

    public static final int RESOURCE_DELETE_FIELD_NUMBER = 3;

    /**
     * <code>string trans_id = 4;</code>
     */
    private String transId_ = "";

    public static final int TRANS_ID_FIELD_NUMBER = 4;

    /**
     * Instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case and parsing.
     */
    private ReportRequest() {
    }

    /**
     * <code>PeerInfo peer_info = 1;</code>
     */
    public boolean hasPeerInfo() {
        return peerInfo_ != null;
    }

    /**
     * <code>PeerInfo peer_info = 1;</code>
     */
    public PeerInfo getPeerInfo() {
        // Never returns null, so callers can chain getters without calling hasPeerInfo first.
        return peerInfo_ == null ? PeerInfo.getDefaultInstance() : peerInfo_;
    }

    /**
     * <code>PeerInfo peer_info = 1;</code>
     */
    private void setPeerInfo(PeerInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        peerInfo_ = value;

    }

    /**
     * <code>PeerInfo peer_info = 1;</code>
     */
    private void setPeerInfo(PeerInfo.Builder builderForValue) {
        // No explicit null check is needed here, because a null builder throws as soon as build is
        // called on it.
        peerInfo_ = builderForValue.build();

    }

    /**
     * <code>PeerInfo peer_info = 1;</code>
     */
    private void mergePeerInfo(PeerInfo value) {
        // If a non-default value is already set, the two messages are merged field by field, and
        // buildPartial skips the initialization check. Otherwise, when the field is null or the
        // default, value simply replaces it.
        if (peerInfo_ != null &&
                peerInfo_ != PeerInfo.getDefaultInstance()) {
            peerInfo_ =
                    PeerInfo.newBuilder(peerInfo_).mergeFrom(value).buildPartial();
        } else {
            peerInfo_ = value;
        }

    }

    /**
     * <code>PeerInfo peer_info = 1;</code>
     */
    private void clearPeerInfo() {
        // After this, hasPeerInfo returns false, and writeTo and getSerializedSize leave out field
        // 1.
        peerInfo_ = null;

    }


    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    public List<Resource> getResourceAddList() {
        // Returns the live field rather than a copy; once MAKE_IMMUTABLE has run, the list rejects
        // changes.
        return resourceAdd_;
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    public List<? extends ResourceOrBuilder>
    getResourceAddOrBuilderList() {
        return resourceAdd_;
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    public int getResourceAddCount() {
        return resourceAdd_.size();
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    public Resource getResourceAdd(int index) {
        return resourceAdd_.get(index);
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    public ResourceOrBuilder getResourceAddOrBuilder(
            int index) {
        return resourceAdd_.get(index);
    }

    /**
     * The shared empty list and lists frozen by MAKE_IMMUTABLE are not modifiable, so the field is
     * replaced by a mutable copy before the first write. This leaves lists that other instances
     * still hold untouched.
     */
    private void ensureResourceAddIsMutable() {
        if (!resourceAdd_.isModifiable()) {
            resourceAdd_ =
                    mutableCopy(resourceAdd_);
        }
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void setResourceAdd(
            int index, Resource value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResourceAddIsMutable();
        // An index outside 0 to size-1 throws from the list itself.
        resourceAdd_.set(index, value);
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void setResourceAdd(
            int index, Resource.Builder builderForValue) {
        ensureResourceAddIsMutable();
        resourceAdd_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void addResourceAdd(Resource value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResourceAddIsMutable();
        // Appends at the end; repeated values keep insertion order, and that order is the order
        // writeTo emits them.
        resourceAdd_.add(value);
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void addResourceAdd(
            int index, Resource value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResourceAddIsMutable();
        resourceAdd_.add(index, value);
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void addResourceAdd(
            Resource.Builder builderForValue) {
        ensureResourceAddIsMutable();
        resourceAdd_.add(builderForValue.build());
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void addResourceAdd(
            int index, Resource.Builder builderForValue) {
        ensureResourceAddIsMutable();
        resourceAdd_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void addAllResourceAdd(
            Iterable<? extends Resource> values) {
        ensureResourceAddIsMutable();
        // Appends each element of values in iteration order after the existing entries.
        AbstractMessageLite.addAll(
                values, resourceAdd_);
    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void clearResourceAdd() {
        // Points the field back at the shared empty list instead of clearing in place, so a list
        // another instance shares is not emptied.
        resourceAdd_ = emptyProtobufList();

    }

    /**
     * <code>repeated Resource resource_add = 2;</code>
     */
    private void removeResourceAdd(int index) {
        ensureResourceAddIsMutable();
        // Entries after index shift down by one; an out-of-range index throws from the list.
        resourceAdd_.remove(index);
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    public List<Resource> getResourceDeleteList() {
        return resourceDelete_;
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    public List<? extends ResourceOrBuilder>
    getResourceDeleteOrBuilderList() {
        return resourceDelete_;
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    public int getResourceDeleteCount() {
        return resourceDelete_.size();
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    public Resource getResourceDelete(int index) {
        return resourceDelete_.get(index);
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    public ResourceOrBuilder getResourceDeleteOrBuilder(
            int index) {
        return resourceDelete_.get(index);
    }

    /**
     * Same copy-on-write step as for resourceAdd_, applied to the deletion list.
     */
    private void ensureResourceDeleteIsMutable() {
        if (!resourceDelete_.isModifiable()) {
            resourceDelete_ =
                    mutableCopy(resourceDelete_);
        }
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void setResourceDelete(
            int index, Resource value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResourceDeleteIsMutable();
        resourceDelete_.set(index, value);
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void setResourceDelete(
            int index, Resource.Builder builderForValue) {
        ensureResourceDeleteIsMutable();
        resourceDelete_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void addResourceDelete(Resource value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResourceDeleteIsMutable();
        resourceDelete_.add(value);
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void addResourceDelete(
            int index, Resource value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResourceDeleteIsMutable();
        resourceDelete_.add(index, value);
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void addResourceDelete(
            Resource.Builder builderForValue) {
        ensureResourceDeleteIsMutable();
        resourceDelete_.add(builderForValue.build());
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void addResourceDelete(
            int index, Resource.Builder builderForValue) {
        ensureResourceDeleteIsMutable();
        resourceDelete_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void addAllResourceDelete(
            Iterable<? extends Resource> values) {
        ensureResourceDeleteIsMutable();
        AbstractMessageLite.addAll(
                values, resourceDelete_);
    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void clearResourceDelete() {
        // Resets to the shared empty list, so writeTo then emits no field 3 records.
        resourceDelete_ = emptyProtobufList();

    }

    /**
     * <code>repeated Resource resource_delete = 3;</code>
     */
    private void removeResourceDelete(int index) {
        ensureResourceDeleteIsMutable();
        resourceDelete_.remove(index);
    }

    /**
     * <code>string trans_id = 4;</code>
     */
    public String getTransId() {
        return transId_;
    }

    /**
     * <code>string trans_id = 4;</code>
     */
    public ByteString
    getTransIdBytes() {
        // Encodes a new UTF-8 ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(transId_);
    }

    /**
     * <code>string trans_id = 4;</code>
     */
    private void setTransId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // A Java String needs no UTF-8 check, unlike setTransIdBytes.
        transId_ = value;
    }

    /**
     * <code>string trans_id = 4;</code>
     */
    private void clearTransId() {

        // Takes the value from the default instance, the field's initial value, which writeTo
        // treats as unset and omits.
        transId_ = getDefaultInstance().getTransId();
    }

    /**
     * <code>string trans_id = 4;</code>
     */
    private void setTransIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws for invalid UTF-8 before the assignment, so transId_ keeps its old value on
        // failure.
        checkByteStringIsUtf8(value);

        transId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (peerInfo_ != null) {
            output.writeMessage(1, getPeerInfo());
        }
        for (int i = 0; i < resourceAdd_.size(); i++) {
            output.writeMessage(2, resourceAdd_.get(i));
        }
        for (int i = 0; i < resourceDelete_.size(); i++) {
            output.writeMessage(3, resourceDelete_.get(i));
        }
        if (!transId_.isEmpty()) {
            output.writeString(4, getTransId());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks the size as not yet computed; once stored, it is reused, so fields
        // must not change after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (peerInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getPeerInfo());
        }
        for (int i = 0; i < resourceAdd_.size(); i++) {
            // Each element costs one tag byte, a varint length and the element's own serialized
            // size.
            size += CodedOutputStream.computeMessageSize(2, resourceAdd_.get(i));
        }
        for (int i = 0; i < resourceDelete_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, resourceDelete_.get(i));
        }
        if (!transId_.isEmpty()) {
            // For example, a trans id of "abc" adds 1 tag byte, 1 length byte and 3 data bytes,
            // which is 5 bytes.
            size += CodedOutputStream.computeStringSize(4, getTransId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the GeneratedMessageLite helper as the
     * prototype. The helper fills a new instance through MERGE_FROM_STREAM and throws
     * InvalidProtocolBufferException for malformed input.
     */
    public static ReportRequest parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReportRequest parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReportRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReportRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReportRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReportRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses only that many bytes, so several messages
     * can follow each other on one stream.
     */
    public static ReportRequest parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReportRequest parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReportRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReportRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder returns the base builder type, hence the cast; the builder starts from the
        // frozen default and copies it on first write.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ReportRequest prototype) {
        // Fields set in prototype are merged onto the empty default, which in effect copies the
        // prototype into the new builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@code ReportRequest}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ReportRequest, Builder> implements
            MessageLiteOrBuilder {
        /**
         * The builder starts pointing at the shared default; copyOnWrite swaps in a private
         * mutable copy before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>PeerInfo peer_info = 1;</code>
         */
        public Builder setPeerInfo(PeerInfo value) {
            // copyOnWrite must come first, so the shared default or an already built message is
            // never changed in place.
            copyOnWrite();
            instance.setPeerInfo(value);
            return this;
        }

        /**
         * <code>repeated Resource resource_add = 2;</code>
         */
        public Builder addResourceAdd(Resource value) {
            // Each call appends one Resource; a null value throws NullPointerException from the
            // instance method.
            copyOnWrite();
            instance.addResourceAdd(value);
            return this;
        }

        /**
         * <code>repeated Resource resource_delete = 3;</code>
         */
        public Builder addResourceDelete(Resource value) {
            copyOnWrite();
            instance.addResourceDelete(value);
            return this;
        }

        /**
         * <code>string trans_id = 4;</code>
         */
        public Builder setTransId(
                String value) {
            // A null value throws NullPointerException before anything is assigned.
            copyOnWrite();
            instance.setTransId(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single dispatch point through which the protobuf runtime creates, freezes, merges,
        // parses and finds the parser for this type.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReportRequest();
            }
            // A non-null result reports the message as initialized; the type has no required
            // fields, so this case always does.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the lists need freezing; the PeerInfo submessage and the String are not
                // mutated in place by this class.
                resourceAdd_.makeImmutable();
                resourceDelete_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ReportRequest other = (ReportRequest) arg1;
                // The visitor decides how each pair of fields combines. For strings, the boolean
                // flags mark an empty value as unset, so a merge keeps this id when the other one
                // is empty.
                peerInfo_ = visitor.visitMessage(peerInfo_, other.peerInfo_);
                resourceAdd_ = visitor.visitList(resourceAdd_, other.resourceAdd_);
                resourceDelete_ = visitor.visitList(resourceDelete_, other.resourceDelete_);
                transId_ = visitor.visitString(!transId_.isEmpty(), transId_,
                        !other.transId_.isEmpty(), other.transId_);
                // bitField0_ is combined only when merging, not for other visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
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
                        // Tags are (field number << 3) | wire type
                        int tag = input.readTag();
                        switch (tag) {
                            // A tag of 0 means the input has ended.
                            case 0:
                                done = true;
                                break;
                            // 10 is field 1 shifted left by 3 and OR-ed with wire type 2
                            // (length-delimited), so 1<<3|2 = 10.
                            case 10: {
                                PeerInfo.Builder subBuilder = null;
                                // A second occurrence of field 1 is merged into the earlier value
                                // rather than replacing it.
                                if (peerInfo_ != null) {
                                    subBuilder = peerInfo_.toBuilder();
                                }
                                peerInfo_ = input.readMessage(PeerInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(peerInfo_);
                                    peerInfo_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // 18 = 2<<3|2; each occurrence appends one Resource to the addition
                            // list.
                            case 18: {
                                if (!resourceAdd_.isModifiable()) {
                                    resourceAdd_ = mutableCopy(resourceAdd_);
                                }
                                resourceAdd_.add(input.readMessage(Resource.parser(), extensionRegistry));
                                break;
                            }
                            // 26 = 3<<3|2; each occurrence appends one Resource to the deletion
                            // list.
                            case 26: {
                                if (!resourceDelete_.isModifiable()) {
                                    resourceDelete_ = mutableCopy(resourceDelete_);
                                }
                                resourceDelete_.add(input.readMessage(Resource.parser(), extensionRegistry));
                                break;
                            }
                            // 34 = 4<<3|2; a later occurrence overwrites an earlier one, and
                            // invalid UTF-8 causes an exception.
                            case 34: {
                                transId_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Unknown fields are read past and discarded. skipField returns
                                // false on an end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so errors are wrapped in
                        // RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            // Breaks out of the switch to the final return of DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second check stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (ReportRequest.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<ReportRequest>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                // Any operation not handled above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }


    /**
     * Shared by every parseFrom, newBuilder, getPeerInfo fallback and Builder. The static block
     * freezes it so no caller can change it.
     */
    private static final ReportRequest DEFAULT_INSTANCE = new ReportRequest();

    static {

        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReportRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReportRequest> parser() {
        // getParserForType goes through dynamicMethod's GET_PARSER case and returns the lazily
        // built singleton.
        return DEFAULT_INSTANCE.getParserForType();
    }

}
