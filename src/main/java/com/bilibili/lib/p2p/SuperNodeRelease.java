/*
 * Holds a four-field protobuf-lite message and converts it to and from the protobuf wire format.
 * The fields are a string ip, two int32 values firstPacketTimeMs and errorCode, and a string
 * errorDetail. Callers fill it through Builder, whose setters copy the instance before writing and
 * then call the private setters here. The static parseFrom overloads decode bytes into a fresh
 * instance through the MERGE_FROM_STREAM loop in dynamicMethod. writeTo and getSerializedSize skip
 * any field holding its default (empty string or 0), so such a value costs no bytes and reads back
 * as unset. A single frozen DEFAULT_INSTANCE serves as the template for builders, parsing and the
 * lazily made parser.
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

public final class SuperNodeRelease extends GeneratedMessageLite<SuperNodeRelease, SuperNodeRelease.Builder> implements MessageLiteOrBuilder {
    /**
     * These numbers must match the tags written in writeTo and matched in the MERGE_FROM_STREAM
     * switch; changing one here alone breaks compatibility with already encoded data.
     */
    public static final int ERROR_CODE_FIELD_NUMBER = 3;
    public static final int ERROR_DETAIL_FIELD_NUMBER = 4;
    public static final int FIRST_PACKET_TIME_MS_FIELD_NUMBER = 2;
    public static final int IP_FIELD_NUMBER = 1;
    /**
     * Volatile so that the double-checked creation in GET_PARSER hands other threads a fully built
     * parser.
     */
    private static volatile Parser<SuperNodeRelease> PARSER;
    /**
     * Built before the static block freezes it; every newBuilder, parseFrom and parser call starts
     * from this one object.
     */
    private static final SuperNodeRelease DEFAULT_INSTANCE = new SuperNodeRelease();
    /**
     * Fields start at 0 and the empty string, the same defaults writeTo compares against, so a
     * fresh message serializes to zero bytes.
     */
    private int errorCode_;
    private int firstPacketTimeMs_;
    private String ip_ = "";
    private String errorDetail_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<SuperNodeRelease, Builder> implements MessageLiteOrBuilder {
        public Builder setIp(String value) {
            // copyOnWrite gives the builder its own mutable instance before the write, so the
            // shared default passed to the constructor is never changed.
            copyOnWrite();
            ((SuperNodeRelease) this.instance).setIp(value);
            return this;
        }

        public Builder setFirstPacketTimeMs(int value) {
            copyOnWrite();
            ((SuperNodeRelease) this.instance).setFirstPacketTimeMs(value);
            return this;
        }

        public Builder setErrorCode(int value) {
            copyOnWrite();
            ((SuperNodeRelease) this.instance).setErrorCode(value);
            return this;
        }

        public Builder setErrorDetail(String value) {
            copyOnWrite();
            ((SuperNodeRelease) this.instance).setErrorDetail(value);
            return this;
        }

        /**
         * Only reached through the NEW_BUILDER case of dynamicMethod, which newBuilder reaches via
         * toBuilder.
         */
        private Builder() {
            super(SuperNodeRelease.DEFAULT_INSTANCE);
        }
    }

    static {
        // Freezes the shared template so builders and parsers can reuse it without copying it
        // first.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private SuperNodeRelease() {
    }

    private void clearIp() {
        // Resets to the default instance's value, the empty string, which writeTo then omits.
        this.ip_ = getDefaultInstance().getIp();
    }

    private void setIp(String value) {
        // Null is rejected with NullPointerException instead of stored, so the isEmpty checks in
        // writeTo and getSerializedSize never see null.
        if (value != null) {
            this.ip_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public String getIp() {
        return this.ip_;
    }

    public ByteString getIpBytes() {
        // Encodes the string to UTF-8 on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.ip_);
    }

    private void setIpBytes(ByteString value) {
        if (value != null) {
            // Throws on bytes that are not valid UTF-8, so ip_ only ever holds text that
            // round-trips through the wire format.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ip_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearFirstPacketTimeMs() {
        this.firstPacketTimeMs_ = 0;
    }

    private void setFirstPacketTimeMs(int value) {
        this.firstPacketTimeMs_ = value;
    }

    public int getFirstPacketTimeMs() {
        return this.firstPacketTimeMs_;
    }

    private void clearErrorCode() {
        this.errorCode_ = 0;
    }

    private void setErrorCode(int value) {
        this.errorCode_ = value;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    private void clearErrorDetail() {
        this.errorDetail_ = getDefaultInstance().getErrorDetail();
    }

    private void setErrorDetail(String value) {
        if (value != null) {
            this.errorDetail_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public String getErrorDetail() {
        return this.errorDetail_;
    }

    public ByteString getErrorDetailBytes() {
        return ByteString.copyFromUtf8(this.errorDetail_);
    }

    private void setErrorDetailBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.errorDetail_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Empty strings and zero ints are left out, so a caller cannot tell an error code of 0
        // from one never set.
        if (!this.ip_.isEmpty()) {
            output.writeString(1, getIp());
        }
        if (this.firstPacketTimeMs_ != 0) {
            // A negative int32 is written as a ten-byte varint, e.g. -1 takes 11 bytes with its
            // tag.
            output.writeInt32(2, this.firstPacketTimeMs_);
        }
        if (this.errorCode_ != 0) {
            output.writeInt32(3, this.errorCode_);
        }
        if (!this.errorDetail_.isEmpty()) {
            output.writeString(4, getErrorDetail());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not computed yet; after the first call the cached total is returned directly.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.ip_.isEmpty()) {
            // Example: ip "abc" gives 1 tag byte + 1 length byte + 3 = 5; adding firstPacketTimeMs
            // 300 adds 1 + 2 = 3, for 8 in total.
            size = 0 + CodedOutputStream.computeStringSize(1, getIp());
        }
        if (this.firstPacketTimeMs_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.firstPacketTimeMs_);
        }
        if (this.errorCode_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.errorCode_);
        }
        if (!this.errorDetail_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getErrorDetail());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload decodes into a fresh instance using the default instance as prototype;
     * malformed input ends in InvalidProtocolBufferException.
     */
    public static SuperNodeRelease parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SuperNodeRelease parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SuperNodeRelease parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SuperNodeRelease parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SuperNodeRelease parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SuperNodeRelease parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * share one stream.
     */
    public static SuperNodeRelease parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SuperNodeRelease parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SuperNodeRelease parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SuperNodeRelease parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SuperNodeRelease prototype) {
        // Fields of prototype that hold non-default values are merged onto a fresh builder;
        // default-valued ones stay at their defaults.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object extensionRegistry) {
        boolean done;
        // The library routes construction, merging, parsing and parser lookup through this single
        // dispatcher.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SuperNodeRelease();
            case IS_INITIALIZED:
                // No field is required, so this case checks nothing and returns a non-null value.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Strings and ints need no freezing, so making an instance immutable has no
                // per-field work here.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                SuperNodeRelease other = (SuperNodeRelease) extensionRegistry;
                // For each field the visitor gets whether this side and other hold non-default
                // values and returns the value to keep; in a merge a set field in other replaces
                // this one.
                this.ip_ = ((Visitor) arg0).visitString(!this.ip_.isEmpty(), this.ip_, !other.ip_.isEmpty(), other.ip_);
                this.firstPacketTimeMs_ = ((Visitor) arg0).visitInt(this.firstPacketTimeMs_ != 0, this.firstPacketTimeMs_, other.firstPacketTimeMs_ != 0, other.firstPacketTimeMs_);
                this.errorCode_ = ((Visitor) arg0).visitInt(this.errorCode_ != 0, this.errorCode_, other.errorCode_ != 0, other.errorCode_);
                this.errorDetail_ = ((Visitor) arg0).visitString(!this.errorDetail_.isEmpty(), this.errorDetail_, !other.errorDetail_.isEmpty(), other.errorDetail_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                done = false;
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) extensionRegistry;
                // Keeps reading tags until tag 0 (end of input) or until skipField reports a group
                // end.
                while (!done) {
                    int tag;
                    try {
                        tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A tag is field number shifted left 3 or'd with wire type: 10 is
                            // field 1 length-delimited, 16 and 24 are fields 2 and 3 as varints,
                            // 34 is field 4 length-delimited.
                            case 10:
                                // Repeated occurrences of a field overwrite, so the last value in
                                // the input wins.
                                this.ip_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                this.firstPacketTimeMs_ = input.readInt32();
                                break;
                            case 24:
                                this.errorCode_ = input.readInt32();
                                break;
                            case 34:
                                this.errorDetail_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped and dropped, not kept.
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the parse error
                        // travels inside a RuntimeException with this partly filled message
                        // attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException first
                        // so callers see one error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // Falls through to the closing return of the default instance.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked test avoids locking after the first call,
                // and the second test stops two threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (SuperNodeRelease.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other request is unsupported for this message.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static SuperNodeRelease getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SuperNodeRelease> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
