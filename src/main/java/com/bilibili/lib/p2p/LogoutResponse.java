/*
 * Defines the protobuf-lite message returned for a logout, which carries one optional nested
 * Response in field 1 as its status. Encoding runs through writeTo and getSerializedSize, which
 * emit the status only when one is set. Decoding runs through the static parseFrom overloads:
 * these hand the shared DEFAULT_INSTANCE to GeneratedMessageLite, and the base class then calls
 * back into dynamicMethod to create an instance and fill it from the stream. DEFAULT_INSTANCE is
 * made immutable once in the static block and serves as prototype, builder seed and parser source.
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
import java.io.InputStream;

public final class LogoutResponse
        extends GeneratedMessageLite<LogoutResponse, LogoutResponse.LogoutBuilder>
        implements MessageLiteOrBuilder
{
    /**
     * Shared immutable empty message, created in the static block; every parseFrom, newBuilder and
     * parser call starts from it.
     */
    private static final LogoutResponse DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked locking there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<LogoutResponse> PARSER;

    public static final int STATUS_FIELD_NUMBER = 1;

    private LogoutResponse() {
    }

    /**
     * Null means no status was set; hasStatus and the encoders test this, while getStatus hides it
     * behind the default Response.
     */
    private Response status_;

    private void clearStatus() {
        status_ = null;
    }

    /**
     * Never returns null, so callers can read fields without a presence check, but they cannot
     * tell an unset status from an empty one; use hasStatus for that.
     */
    public Response getStatus() {
        return status_ == null ? Response.getDefaultInstance() : status_;
    }

    private void setStatus(Response value) {
        // Throws NullPointerException for a null argument, so status_ is never set to null through
        // this path; clearStatus is the only way to unset it.
        value.getClass();

        status_ = value;
    }

    /**
     * Builds the builder's current state at once, so later changes to that builder do not reach
     * this message.
     */
    private void setStatus(Response.Builder builderForValue) {
        status_ = builderForValue.build();
    }

    /** Merges {@code value} into the current status, or takes it as is when none is set. */
    private void mergeStatus(Response value) {
        if (status_ != null &&
                status_ != Response.getDefaultInstance()) {
            status_ =
                    Response.newBuilder(status_).mergeFrom(value).buildPartial();
        } else {
            status_ = value;
        }
    }

    /**
     * True even when the set status is an empty Response, because only the reference is tested,
     * not its contents.
     */
    public boolean hasStatus() {
        return status_ != null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Field 1 is written only when set; an unset status adds no bytes, so an empty
        // LogoutResponse encodes to zero bytes.
        if (status_ != null) {
            output.writeMessage(1, getStatus());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is a base-class cache in which -1 marks "not yet computed"; the
        // result is stored on the first call and reused after that.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (status_ != null) {
            // Counts one tag byte, the length varint and the nested body: a 5-byte Response gives
            // 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, getStatus());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE so the base class can obtain a fresh mutable
     * instance through dynamicMethod and decode into it; malformed input raises
     * InvalidProtocolBufferException.
     */
    public static LogoutResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static LogoutResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogoutResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static LogoutResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogoutResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static LogoutResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LogoutResponse parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static LogoutResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
     * can follow one another on one stream.
     */
    public static LogoutResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LogoutResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default; the cast holds because NEW_BUILDER in dynamicMethod creates a
     * LogoutBuilder.
     */
    public static LogoutBuilder newBuilder() {
        return (LogoutBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static LogoutBuilder newBuilder(LogoutResponse prototype) {
        // Copies the prototype's fields onto a fresh copy of the default through the base class's
        // merge; the prototype itself is not changed.
        return (LogoutBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@link LogoutResponse}.
     */
    public static final class LogoutBuilder extends
            GeneratedMessageLite.Builder<
                    LogoutResponse, LogoutBuilder>
            implements MessageLiteOrBuilder {
        /**
         * Seeds the builder with the immutable default; the base builder copies it before any
         * write.
         */
        private LogoutBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single dispatch point that GeneratedMessageLite calls to create, merge, parse and
        // describe this type; any operation not listed ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LogoutResponse();
            }
            // A non-null result tells the base class the message counts as initialized; this type
            // declares no required fields to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new LogoutBuilder();
            }
            // Merges or copies from another message through the given visitor; visitMessage
            // decides how the two status references combine.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LogoutResponse other = (LogoutResponse) arg1;
                status_ = visitor.visitMessage(status_, other.status_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop in case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // skipField returns false on an end-group tag, which also ends the
                                // loop; other unknown fields are skipped and dropped.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // field 1 (status), length-delimited; merged into any status already read
                            case 10: {
                                Response.Builder subBuilder = null;
                                if (status_ != null) {
                                    subBuilder = status_.toBuilder();
                                }
                                // The new value is read on its own before being laid over the
                                // earlier one, so fields set in the later occurrence win while the
                                // others are kept.
                                status_ = input.readMessage(Response.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(status_);
                                    status_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are wrapped unchecked because dynamicMethod cannot throw
                    // checked exceptions; the partly decoded message rides along as the unfinished
                    // message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so once its loop finishes control falls
            // into this case.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking, so at most one parser is created even when several
                // threads ask at the same time.
                if (PARSER == null) {
                    synchronized (LogoutResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    static {
        // makeImmutable freezes the shared default, so builders must copy it before changing it.
        DEFAULT_INSTANCE = new LogoutResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static LogoutResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LogoutResponse> parser() {
        // Goes through getParserForType, which reaches GET_PARSER and returns the one lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
