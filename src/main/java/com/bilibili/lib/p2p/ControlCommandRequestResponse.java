/*
 * Holds a protocol-buffer-lite message with two UTF-8 string fields, command (field 1) and param
 * (field 2), and converts it to and from the wire format. Every static parseFrom and
 * parseDelimitedFrom overload passes the shared immutable DEFAULT_INSTANCE to the
 * GeneratedMessageLite helpers. Those helpers call back into dynamicMethod, whose
 * MERGE_FROM_STREAM case fills a mutable instance and whose GET_PARSER case supplies the parser.
 * writeTo and getSerializedSize both skip empty strings, so an all-default message encodes to zero
 * bytes. The field setters are private, and the Builder starts from DEFAULT_INSTANCE.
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

public final class ControlCommandRequestResponse extends
        GeneratedMessageLite<ControlCommandRequestResponse, ControlCommandRequestResponse.Builder> implements
        MessageLiteOrBuilder {

    /**
     * Strings start as empty rather than null, so the isEmpty checks in writeTo, getSerializedSize
     * and VISIT never see null. Empty is also the proto3 default that marks a field as absent.
     */
    private ControlCommandRequestResponse() {
        command_ = "";
        param_ = "";
    }

    public static final int COMMAND_FIELD_NUMBER = 1;
    /**
     * The constructor and both setters keep this field non-null.
     */
    private String command_;

    /**
     * <code>string command = 1;</code>
     */
    public String getCommand() {
        return command_;
    }

    /**
     * <code>string command = 1;</code>
     */
    public ByteString getCommandBytes() {
        // Encodes a fresh UTF-8 ByteString on each call; nothing is cached, so repeated calls
        // repeat the copy.
        return ByteString.copyFromUtf8(command_);
    }

    /**
     * <code>string command = 1;</code>
     */
    private void setCommand(String value) {
        // Rejecting null keeps command_ non-null, which writeTo and getSerializedSize rely on when
        // they call isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        command_ = value;
    }

    /**
     * <code>string command = 1;</code>
     */
    private void clearCommand() {

        // Restores the empty string set by DEFAULT_INSTANCE's constructor, so the field is again
        // left out of the encoding.
        command_ = getDefaultInstance().getCommand();
    }

    /**
     * <code>string command = 1;</code>
     */
    private void setCommandBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws if the bytes are not valid UTF-8, so an invalid sequence is rejected instead of
        // being decoded with replacement characters.
        checkByteStringIsUtf8(value);

        command_ = value.toStringUtf8();

    }

    public static final int PARAM_FIELD_NUMBER = 2;
    private String param_;

    /**
     * <code>string param = 2;</code>
     */
    public String getParam() {
        return param_;
    }

    /**
     * <code>string param = 2;</code>
     */
    public ByteString getParamBytes() {
        return ByteString.copyFromUtf8(param_);
    }

    /**
     * <code>string param = 2;</code>
     */
    private void setParam(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        param_ = value;
    }

    /**
     * <code>string param = 2;</code>
     */
    private void clearParam() {

        param_ = getDefaultInstance().getParam();
    }

    /**
     * <code>string param = 2;</code>
     */
    private void setParamBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        param_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty strings are the proto3 default and are not written; a reader gets empty back for
        // an absent field, so nothing is lost.
        if (!command_.isEmpty()) {
            output.writeString(1, getCommand());
        }
        if (!param_.isEmpty()) {
            output.writeString(2, getParam());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the cached value
        // is returned without re-reading the fields.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!command_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, so a
            // command of "ping" costs 1 + 1 + 4 = 6 bytes.
            size += CodedOutputStream.computeStringSize(1, getCommand());
        }
        if (!param_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getParam());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ControlCommandRequestResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload hands DEFAULT_INSTANCE to the inherited helper as the prototype of the
        // type it should parse into.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ControlCommandRequestResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ControlCommandRequestResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ControlCommandRequestResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ControlCommandRequestResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlCommandRequestResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ControlCommandRequestResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlCommandRequestResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ControlCommandRequestResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlCommandRequestResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The cast holds because NEW_BUILDER in dynamicMethod returns this class's Builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ControlCommandRequestResponse prototype) {
        // Starts from the defaults and merges prototype in, so the non-empty fields of prototype
        // are copied and the empty ones stay empty.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single dispatch point that the GeneratedMessageLite runtime calls for creating
        // instances, merging, parsing and looking up the parser. Any MethodToInvoke not listed
        // here reaches the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ControlCommandRequestResponse();
            }
            case IS_INITIALIZED: {
                // Returning a non-null value reports the message as initialized; with no required
                // fields there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ControlCommandRequestResponse other = (ControlCommandRequestResponse) arg1;
                // A proto3 string counts as present only when it is non-empty. The visitor
                // receives both presence flags and both values and returns the one to keep; when
                // merging, an empty other.command_ leaves command_ unchanged.
                command_ = visitor.visitString(!command_.isEmpty(), command_,
                        !other.command_.isEmpty(), other.command_);
                param_ = visitor.visitString(!param_.isEmpty(), param_,
                        !other.param_.isEmpty(), other.param_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at end of input, which ends the loop; every other tag
                        // is (field number << 3) | wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped rather than rejected; skipField
                                // returns false on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A later occurrence
                            // overwrites an earlier one, so the last value wins.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                command_ = s;
                                break;
                            }
                            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), read and checked as
                            // UTF-8 just like command.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                param_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors leave as unchecked exceptions that carry the partly filled
                    // message, and the inherited parse helpers unwrap them.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are first wrapped as InvalidProtocolBufferException, so
                    // callers see a single exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // fall through
            }
            // Reached directly, or by fall-through after a successful MERGE_FROM_STREAM. That case
            // therefore returns DEFAULT_INSTANCE rather than the parsed message, because the
            // caller already holds the instance it filled.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER lets the unsynchronized first read
                // see a fully built parser, and the lock ensures only one is created.
                if (PARSER == null) {
                    synchronized (ControlCommandRequestResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ControlCommandRequestResponse>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final ControlCommandRequestResponse DEFAULT_INSTANCE;
    static {
        // Built once at class load and frozen by makeImmutable; the parse methods, newBuilder,
        // clearCommand and clearParam all read defaults from it.
        DEFAULT_INSTANCE = new ControlCommandRequestResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<ControlCommandRequestResponse> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<ControlCommandRequestResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.bilibili.lib.p2p.ControlCommandRequestResponse.newBuilder()
        private Builder() {
            // Passing DEFAULT_INSTANCE makes the builder start from a message whose strings are
            // both empty.
            super(DEFAULT_INSTANCE);
        }
    }

    public static ControlCommandRequestResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ControlCommandRequestResponse> parser() {
        // Goes through getParserForType, which reaches GET_PARSER in dynamicMethod, so it returns
        // the same lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
