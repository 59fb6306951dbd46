/*
 * Protobuf lite message with two string fields: device id (field 1) and transaction id (field 2).
 * Empty strings are not written. The static parseFrom overloads go through the shared default
 * instance into the MERGE_FROM_STREAM case of dynamicMethod. getSerializedSize and writeTo skip
 * empty fields in the same way. The setters are private, so fields are filled only by parsing or
 * merging.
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
import java.util.Objects;

public final class ControlCommandRequest extends
    GeneratedMessageLite<ControlCommandRequest, ControlCommandRequest.Builder> implements
    MessageLiteOrBuilder {

    /**
     * Empty instance created once in the static block and made immutable there. Parsers, builders
     * and the clear methods all start from it.
     */
    private static final ControlCommandRequest DEFAULT_INSTANCE;
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    /**
     * Created lazily under the class lock in the GET_PARSER case; volatile so the double-checked
     * read sees a fully built parser.
     */
    private static volatile Parser<ControlCommandRequest> PARSER = null;
    public static final int TRANS_ID_FIELD_NUMBER = 2;
    /**
     * Never null: the field starts as the empty string, and the setters reject null.
     */
    private String deviceId_;
    private String transId_;

    static {
        ControlCommandRequest controlCommandRequest = new ControlCommandRequest();
        DEFAULT_INSTANCE = controlCommandRequest;
        // Marked immutable before first use, since every parse and builder starts from this shared
        // object.
        controlCommandRequest.makeImmutable();
    }

    private ControlCommandRequest() {
        this.deviceId_ = "";
        this.transId_ = "";
    }

    private void clearDeviceId() {
        // Resets to the empty string of the default instance, which also leaves the field out of
        // serialization.
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }

    private void clearTransId() {
        this.transId_ = getDefaultInstance().getTransId();
    }

    public static ControlCommandRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder reaches the NEW_BUILDER case below, and the builder starts from the default
        // instance.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then that many bytes, so one stream can hold several
     * messages back to back.
     */
    public static ControlCommandRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (ControlCommandRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlCommandRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ControlCommandRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDeviceId(String value) {
        Objects.requireNonNull(value);
        this.deviceId_ = value;
    }

    private void setDeviceIdBytes(ByteString value) {
        Objects.requireNonNull(value);
        // Validates UTF-8 first, so malformed bytes throw instead of being decoded.
        checkByteStringIsUtf8(value);
        this.deviceId_ = value.toStringUtf8();
    }

    private void setTransId(String value) {
        Objects.requireNonNull(value);
        this.transId_ = value;
    }

    private void setTransIdBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.transId_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean otherHasDeviceId = true;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ControlCommandRequest();
            case IS_INITIALIZED:
                // Gives the same non-null answer for every instance; no field is checked.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merge path: the has-flags are whether each string is non-empty. With the merge
                // visitor a non-empty value from the other message replaces this one; for example,
                // this "a" and other "" keeps "a".
                Visitor visitor = (Visitor) arg0;
                ControlCommandRequest other = (ControlCommandRequest) arg1;
                boolean hasDeviceId = !this.deviceId_.isEmpty();
                String deviceId = this.deviceId_;
                if (other.deviceId_.isEmpty()) {
                    otherHasDeviceId = false;
                }
                this.deviceId_ = visitor.visitString(hasDeviceId, deviceId, otherHasDeviceId, other.deviceId_);
                this.transId_ = visitor.visitString(!this.transId_.isEmpty(), this.transId_, true ^ other.transId_.isEmpty(), other.transId_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until tag 0 at end of input, or until skipField returns false.
                // Tag 10 is field 1 with length-delimited wire type (1<<3|2), and tag 18 is field
                // 2 (2<<3|2). A repeated field overwrites the earlier value, and unknown fields
                // are skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // Bytes that are not UTF-8 raise InvalidProtocolBufferException.
                                this.deviceId_ = input.readStringRequireUtf8();
                                continue;
                            } else if (tag == 18) {
                                this.transId_ = input.readStringRequireUtf8();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked creation, so concurrent first calls share one parser.
                if (PARSER == null) {
                    synchronized (ControlCommandRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public ByteString getDeviceIdBytes() {
        // Encodes on every call and returns a new ByteString each time.
        return ByteString.copyFromUtf8(this.deviceId_);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; any other value is the cached result.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        // Empty fields add nothing. Example: device id "ab" costs 1 tag byte, 1 length byte and 2
        // data bytes, 4 in all.
        if (!this.deviceId_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getDeviceId());
        }
        if (!this.transId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getTransId());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public String getTransId() {
        return this.transId_;
    }

    public ByteString getTransIdBytes() {
        return ByteString.copyFromUtf8(this.transId_);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes the same fields in the same order that getSerializedSize counts: field 1, then
        // field 2.
        if (!this.deviceId_.isEmpty()) {
            output.writeString(1, getDeviceId());
        }
        if (!this.transId_.isEmpty()) {
            output.writeString(2, getTransId());
        }
    }

    public static Builder newBuilder(ControlCommandRequest prototype) {
        // Copies the prototype into a new builder through the merge visitor, so empty prototype
        // fields keep the default values.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static ControlCommandRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ControlCommandRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ControlCommandRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Delegates to the runtime, which runs MERGE_FROM_STREAM on a new mutable instance.
     */
    public static ControlCommandRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ControlCommandRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ControlCommandRequest parseFrom(InputStream input) throws IOException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlCommandRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ControlCommandRequest parseFrom(CodedInputStream input) throws IOException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ControlCommandRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ControlCommandRequest) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance and declares no setters of its own.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ControlCommandRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ControlCommandRequest.DEFAULT_INSTANCE);
        }
    }
}
