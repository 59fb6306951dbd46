/*
 * Holds a two-string protobuf-lite message, deviceId and transId, and converts it to and from the
 * protobuf wire format. Builder methods copy the instance before writing and forward to the
 * private setters, which reject null. The parseFrom overloads decode through the MERGE_FROM_STREAM
 * loop in dynamicMethod, reading tags 10 and 18 into the two fields. An empty string is never
 * written, so it is treated as unset on both sides of the wire. A single frozen DEFAULT_INSTANCE
 * is the shared template for builders, parsing and the lazily made parser.
 */
package com.bilibili.lib.p2p;

import com.google.protobuf.AbstractMessageLite;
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

public final class WatchConnectRequest extends GeneratedMessageLite<WatchConnectRequest, WatchConnectRequest.Builder> implements MessageLiteOrBuilder {
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    /**
     * Volatile so that threads see the parser only after the double-checked creation in GET_PARSER
     * has fully built it.
     */
    private static volatile Parser<WatchConnectRequest> PARSER;
    public static final int TRANS_ID_FIELD_NUMBER = 2;
    /**
     * Frozen in the static block below and never written afterwards; every builder and parse
     * starts from it.
     */
    private static final WatchConnectRequest DEFAULT_INSTANCE = new WatchConnectRequest();
    private String deviceId_ = "";
    private String transId_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<WatchConnectRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setTransId(String value) {
            // Copies the instance before writing so the shared default, or a message already built
            // from this builder, is not changed.
            copyOnWrite();
            ((WatchConnectRequest) this.instance).setTransId(value);
            return this;
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            ((WatchConnectRequest) this.instance).setDeviceId(value);
            return this;
        }

        /**
         * Private; new builders come only through the NEW_BUILDER case, reached by newBuilder via
         * toBuilder.
         */
        private Builder() {
            super(WatchConnectRequest.DEFAULT_INSTANCE);
        }
    }

    static {
        // Freezing the template lets builders and parsers share it without their own copy.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private WatchConnectRequest() {
    }

    private void clearDeviceId() {
        // Resets to the empty string, which serialization then omits.
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }

    private void setDeviceId(String value) {
        // Null is refused with NullPointerException, keeping the isEmpty checks in writeTo free of
        // null.
        if (value != null) {
            this.deviceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public ByteString getDeviceIdBytes() {
        // Re-encodes to UTF-8 on each call.
        return ByteString.copyFromUtf8(this.deviceId_);
    }

    private void setDeviceIdBytes(ByteString value) {
        if (value != null) {
            // Invalid UTF-8 throws before conversion, so deviceId_ always holds text that encodes
            // back to the same bytes.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.deviceId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearTransId() {
        this.transId_ = getDefaultInstance().getTransId();
    }

    private void setTransId(String value) {
        if (value != null) {
            this.transId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public String getTransId() {
        return this.transId_;
    }

    public ByteString getTransIdBytes() {
        return ByteString.copyFromUtf8(this.transId_);
    }

    private void setTransIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.transId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field order follows field number; an empty value produces no bytes at all.
        if (!this.deviceId_.isEmpty()) {
            output.writeString(1, getDeviceId());
        }
        if (!this.transId_.isEmpty()) {
            output.writeString(2, getTransId());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; later calls reuse the stored value.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.deviceId_.isEmpty()) {
            // Example: deviceId "dev1" gives 1 tag + 1 length + 4 = 6 bytes; a 200-character ASCII
            // transId needs a two-byte length, so 1 + 2 + 200 = 203, for 209 in total.
            size = 0 + CodedOutputStream.computeStringSize(1, getDeviceId());
        }
        if (!this.transId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getTransId());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All overloads decode into a new instance from the default prototype; malformed bytes raise
     * InvalidProtocolBufferException.
     */
    public static WatchConnectRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WatchConnectRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WatchConnectRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WatchConnectRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WatchConnectRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WatchConnectRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes, matching writeDelimitedTo-style framing.
     */
    public static WatchConnectRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WatchConnectRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WatchConnectRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WatchConnectRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(WatchConnectRequest prototype) {
        // Non-empty fields of prototype are merged onto a builder that starts from the empty
        // default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object extensionRegistry) {
        boolean done;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WatchConnectRequest();
            case IS_INITIALIZED:
                // Neither field is required, so this case does no checking and returns a non-null
                // value.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only strings are held, so freezing needs no per-field work.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                WatchConnectRequest other = (WatchConnectRequest) extensionRegistry;
                // The visitor is told for each side whether the string is non-empty; in a merge a
                // non-empty value from other replaces this one.
                this.deviceId_ = ((Visitor) arg0).visitString(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
                this.transId_ = ((Visitor) arg0).visitString(!this.transId_.isEmpty(), this.transId_, !other.transId_.isEmpty(), other.transId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                done = false;
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) extensionRegistry;
                // Loops until tag 0 marks the end of input or skipField reports a group end.
                while (!done) {
                    int tag;
                    try {
                        tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (length-delimited); tag 18 below
                            // is field 2 with the same wire type.
                            case 10:
                                this.deviceId_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                this.transId_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Tags for other fields are skipped and their data is not kept.
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception cannot escape dynamicMethod, so it is wrapped in a
                        // RuntimeException that carries the partly parsed message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // Falls through to the final return, which yields the default instance.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Checked once without the lock for speed and again inside it so only one parser
                // is ever assigned.
                if (PARSER == null) {
                    synchronized (WatchConnectRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other request is rejected as unsupported.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static WatchConnectRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WatchConnectRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
