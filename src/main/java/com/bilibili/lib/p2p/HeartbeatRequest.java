/*
 * Holds a message of two UTF-8 string fields, device id as field 1 and trans id as field 2, and
 * converts it to and from the protocol buffer wire format. The static parse methods pass
 * DEFAULT_INSTANCE to the base class, which runs dynamicMethod with MERGE_FROM_STREAM to read tags
 * until the input ends. writeTo and getSerializedSize skip empty strings under the same test, so
 * an empty field costs nothing on the wire. The public Builder setters call copyOnWrite before the
 * private instance setters, so a message already built is not changed by later builder calls.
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

public final class HeartbeatRequest extends GeneratedMessageLite<HeartbeatRequest, HeartbeatRequest.Builder> implements MessageLiteOrBuilder {

    private static final HeartbeatRequest DEFAULT_INSTANCE;

    public static final int DEVICE_ID_FIELD_NUMBER = 1;

    private static volatile Parser<HeartbeatRequest> PARSER;

    public static final int TRANS_ID_FIELD_NUMBER = 2;

    /**
     * An empty string means unset in proto3; writeTo and getSerializedSize both leave such a field
     * out.
     */
    private String deviceId_ = "";

    private String transId_ = "";

    static {
        DEFAULT_INSTANCE = new HeartbeatRequest();
        // MAKE_IMMUTABLE does no work here because both fields are immutable Strings.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private HeartbeatRequest() {

    }


    private void clearDeviceId() {
        // Resets to the default instance's value, which writeTo treats as unset.
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }


    private void clearTransId() {
        this.transId_ = getDefaultInstance().getTransId();
    }


    public static HeartbeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public static HeartbeatRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }


    public static HeartbeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }


    public static Parser<HeartbeatRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }


    private void setDeviceId(String value) {
        if (value != null) {
            this.deviceId_ = value;
            return;
        } else {
            // Throwing a null reference makes the JVM raise a NullPointerException, so the field
            // keeps its old value.
            throw null;
        }
    }


    private void setDeviceIdBytes(ByteString value) {
        if (value != null) {
            // checkByteStringIsUtf8 throws for bytes that are not valid UTF-8, so a malformed
            // value is rejected before it is decoded and stored.
            checkByteStringIsUtf8(value);
            this.deviceId_ = value.toStringUtf8();
            return;
        } else {
            throw null;
        }
    }


    private void setTransId(String value) {
        if (value != null) {
            this.transId_ = value;
            return;
        } else {
            throw null;
        }
    }


    private void setTransIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.transId_ = value.toStringUtf8();
            return;
        } else {
            throw null;
        }
    }


    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        byte done = 0;
        switch (method) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case NEW_MUTABLE_INSTANCE:
                return new HeartbeatRequest();
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                HeartbeatRequest other = (HeartbeatRequest) arg1;
                // x.isEmpty() ^ true equals !x.isEmpty(): a non-empty string counts as set, so
                // during a merge only a non-empty value from other replaces this one.
                this.deviceId_ = visitor.visitString(this.deviceId_.isEmpty() ^ true, this.deviceId_, other.deviceId_.isEmpty() ^ true, other.deviceId_);
                this.transId_ = visitor.visitString(this.transId_.isEmpty() ^ true, this.transId_, other.transId_.isEmpty() ^ true, other.transId_);

                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;

                while (done == 0) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // 10 is field 1 << 3 | wire type 2 and 18 is field 2 << 3 | 2; a
                                // field seen again overwrites the earlier value, and
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException.
                                if (tag == 10) {
                                    this.deviceId_ = input.readStringRequireUtf8();
                                } else if (tag == 18) {
                                    this.transId_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(tag)) {
                                    done = 1;
                                }
                            } else {
                                done = 1;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in an unchecked RuntimeException because dynamicMethod
                            // declares no checked exceptions; plain I/O errors below are converted
                            // to InvalidProtocolBufferException first.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    } finally {
                    }
                }

                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER so that only one parser is
                // created.
                if (PARSER == null) {
                    synchronized (HeartbeatRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            case MAKE_IMMUTABLE:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }


    /**
     * <code>string device_id = 1;</code>
     */
    public String getDeviceId() {
        return this.deviceId_;
    }


    /**
     * <code>string device_id = 1;</code>
     */
    public ByteString getDeviceIdBytes() {
        // Encodes the string anew on each call; "abc" gives 3 bytes, while a character that takes
        // 2 bytes in UTF-8 counts 2.
        return ByteString.copyFromUtf8(this.deviceId_);
    }


    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 marks the size as not yet computed; the result is stored for later calls.
        if (size != -1) {
            return size;
        } else {
            int deviceIdSize;
            if (!this.deviceId_.isEmpty()) {
                // computeStringSize counts the tag, the length varint and the UTF-8 bytes: a
                // 3-character ASCII device id costs 1 + 1 + 3 = 5.
                deviceIdSize = 0 + CodedOutputStream.computeStringSize(1, this.getDeviceId());
            } else {
                deviceIdSize = 0;
            }

            size = deviceIdSize;
            if (!this.transId_.isEmpty()) {
                size = deviceIdSize + CodedOutputStream.computeStringSize(2, this.getTransId());
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }


    /**
     * <code>string trans_id = 2;</code>
     */
    public String getTransId() {
        return this.transId_;
    }


    /**
     * <code>string trans_id = 2;</code>
     */
    public ByteString getTransIdBytes() {
        return ByteString.copyFromUtf8(this.transId_);
    }


    /**
     * Fields are written in field-number order under the same emptiness tests getSerializedSize
     * uses.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.deviceId_.isEmpty()) {
            output.writeString(1, this.getDeviceId());
        }

        if (!this.transId_.isEmpty()) {
            output.writeString(2, this.getTransId());
        }

    }

    public static final class Builder extends GeneratedMessageLite.Builder<HeartbeatRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setDeviceId(String value) {
            // copyOnWrite gives the builder its own instance before the change, so messages
            // already built from it keep their values; a null value throws NullPointerException
            // from the instance setter.
            this.copyOnWrite();
            ((HeartbeatRequest) this.instance).setDeviceId(value);
            return this;
        }


        public Builder setTransId(String value) {
            this.copyOnWrite();
            ((HeartbeatRequest) this.instance).setTransId(value);
            return this;
        }

        private Builder() {
            super(HeartbeatRequest.DEFAULT_INSTANCE);
        }
    }


    public static Builder newBuilder(HeartbeatRequest prototype) {
        // Copies prototype's fields into a fresh builder through a merge, leaving prototype
        // unchanged.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }


    public static HeartbeatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static HeartbeatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static HeartbeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }


    public static HeartbeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static HeartbeatRequest parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }


    public static HeartbeatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static HeartbeatRequest parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }


    public static HeartbeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
