/*
 * Holds a protobuf-lite message whose only field is a nested Response status, and handles its
 * serialization, size computation and parsing. Parsing starts in the static parseFrom overloads,
 * which hand the shared immutable DEFAULT_INSTANCE to the library. The library then drives
 * dynamicMethod, creating a fresh instance in NEW_MUTABLE_INSTANCE and filling it in
 * MERGE_FROM_STREAM. The status setters are private and the Builder declares no setters of its
 * own, so status changes only through the stream parser or the library's merge visitor.
 */
package com.bilibili.lib.p2p;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code com.bilibili.lib.p2p.ReportResponse}
 */
public final class ReportResponse extends
        GeneratedMessageLite<ReportResponse,
                ReportResponse.Builder> implements
        // @@protoc_insertion_point(message_implements:com.bilibili.lib.p2p.ReportResponse)
        MessageLiteOrBuilder {
    /**
     * Private, so instances come only from the static default, the builder or the
     * NEW_MUTABLE_INSTANCE case. status_ starts null, which hasStatus reports as unset.
     */
    private ReportResponse() {
    }
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent. A message-typed field keeps presence, so an empty Response
     * that was set still counts as present.
     */
    private Response status_;
    /**
     * <code>.com.bilibili.lib.p2p.Response status = 1;</code>
     */
    public boolean hasStatus() {
        return status_ != null;
    }
    /**
     * <code>.com.bilibili.lib.p2p.Response status = 1;</code>
     */
    public Response getStatus() {
        // Never returns null: an unset field reads as Response's shared default, so callers need
        // hasStatus to tell absent from empty.
        return status_ == null ? Response.getDefaultInstance() : status_;
    }
    /**
     * <code>.com.bilibili.lib.p2p.Response status = 1;</code>
     */
    private void setStatus(Response value) {
        // getClass() throws NullPointerException on a null argument before the field is touched,
        // so a null is never stored through this path.
        value.getClass();
        status_ = value;
    }
    /**
     * <code>.com.bilibili.lib.p2p.Response status = 1;</code>
     */
    private void setStatus(
            Response.Builder builderForValue) {
        // build() runs before the assignment, so the field holds a finished Response rather than
        // the builder.
        status_ = builderForValue.build();
    }
    /**
     * <code>.com.bilibili.lib.p2p.Response status = 1;</code>
     */
    private void mergeStatus(Response value) {
        // With an existing non-default value, it is copied into a builder and value's set fields
        // are laid over it, so fields that value leaves unset keep their old contents. Otherwise
        // value replaces the field outright, since there is nothing to keep.
        if (status_ != null &&
                status_ != Response.getDefaultInstance()) {
            status_ =
                    Response.newBuilder(status_).mergeFrom(value).buildPartial();
        } else {
            status_ = value;
        }
    }
    /**
     * <code>.com.bilibili.lib.p2p.Response status = 1;</code>
     */
    private void clearStatus() {
        // Clears presence, so hasStatus turns false and getStatus falls back to the default.
        status_ = null;
    }
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Presence, not content, decides the output: an empty but set Response is written as tag
        // byte 10 followed by length 0, two bytes in all.
        if (status_ != null) {
            output.writeMessage(1, getStatus());
        }
    }
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation. After that the cached value
        // is returned without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (status_ != null) {
            // computeMessageSize counts the tag, the varint length prefix and the nested body, so
            // a 3-byte Response gives 1 + 1 + 3 = 5.
            size += CodedOutputStream
                    .computeMessageSize(1, getStatus());
        }
        memoizedSerializedSize = size;
        return size;
    }
    public static ReportResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ReportResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReportResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ReportResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReportResponse parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ReportResponse parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ReportResponse parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes as one message, so
        // several messages can share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ReportResponse parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ReportResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ReportResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the frozen default gives a builder whose first write copies, leaving
        // DEFAULT_INSTANCE unchanged.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ReportResponse prototype) {
        // Starts from the empty default and merges prototype in, so the builder ends up holding
        // prototype's set fields.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.bilibili.lib.p2p.ReportResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ReportResponse, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.bilibili.lib.p2p.ReportResponse)
            MessageLiteOrBuilder {
        // Construct using com.bilibili.lib.p2p.ReportResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The protobuf-lite runtime calls this for construction, merging, parsing and parser
        // lookup. Any operation not listed falls to the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReportResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated or map fields here, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ReportResponse other = (ReportResponse) arg1;
                // Under the merge visitor, a set status in other is combined with this one's. The
                // visitor decides how the two sides combine.
                status_ = visitor.visitMessage(status_, other.status_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until tag 0, which marks the end of input, or until skipField refuses an
                // end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {

                            switch (tag) {
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a
                                // length-delimited message.
                                case 10: {
                                    Response.Builder subBuilder = null;
                                    // A repeated occurrence of the field must merge with the one
                                    // already read, so the previous value is kept in a builder
                                    // before the new one is read.
                                    if (status_ != null) {
                                        subBuilder = status_.toBuilder();
                                    }
                                    status_ = input.readMessage(
                                            Response.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        // The newly read message is layered over the earlier one.
                                        // For a first occurrence subBuilder stays null and the
                                        // read value is stored as it is.
                                        subBuilder.mergeFrom(status_);
                                        status_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                default: {
                                    // skipField consumes the payload of an unknown field and
                                    // returns false only for an end-group tag, which ends the
                                    // loop.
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
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain IOExceptions are turned into InvalidProtocolBufferException first,
                        // so both kinds of failure arrive in the same wrapped form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own and falls through to here once its loop
            // ends, so it too returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the unlocked first read sees a
                // fully built parser, and the lock lets only one thread create it.
                if (PARSER == null) {    synchronized (ReportResponse.class) {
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

    // @@protoc_insertion_point(class_scope:com.bilibili.lib.p2p.ReportResponse)
    private static final ReportResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ReportResponse();
        // Freezes the shared default so parsers and builders can start from it without changing
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReportResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by GET_PARSER, not in the static block.
     */
    private static volatile Parser<ReportResponse> PARSER;

    public static Parser<ReportResponse> parser() {
        // Goes through dynamicMethod's GET_PARSER case, so the parser is built on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
