/*
 * Holds a message with an integer code, a text message and a nested AdResponseDto payload, and
 * converts it to and from the protobuf wire format. All mutators are private, so changes go
 * through the nested Builder, whose methods call copyOnWrite and then the matching private mutator
 * on their working instance. The static parse methods hand the shared default instance to the
 * protobuf-lite library, which calls back into dynamicMethod to create a fresh instance and fill
 * it from the input. Serialization runs through getSerializedSize and writeTo, which both skip any
 * field still holding its default value.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ServiceResponseDto extends
        GeneratedMessageLite<ServiceResponseDto, ServiceResponseDto.Builder> implements
        ServiceResponseDtoOrBuilder {
    /**
     * Shared empty message used as the template for builders and parsers; clearMessage also reads
     * its empty message from here.
     */
    private static final ServiceResponseDto DEFAULT_INSTANCE;
    /**
     * Wire field numbers: a tag is the number shifted left three bits plus the wire type, so code
     * (1, varint type 0) gives tag 8, as matched in MERGE_FROM_STREAM.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int DATA_FIELD_NUMBER = 3;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked locking there publishes a fully
     * built parser.
     */
    private static volatile Parser<ServiceResponseDto> PARSER;
    /**
     * Zero counts as unset and is then left out of the encoded bytes.
     */
    private int code_;
    /**
     * Null means no payload; hasData tests this, while getData substitutes the default instance so
     * callers never see null.
     */
    private AdResponseDto data_;
    /**
     * An empty string counts as unset; the setters reject null, so this is never null.
     */
    private String message_ = "";

    /**
     * Each mutator calls copyOnWrite first, so a message already returned from build is not
     * changed by later calls on the same builder.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ServiceResponseDto, Builder> implements
            ServiceResponseDtoOrBuilder {
        private Builder() {
            // Starts by pointing at the shared default; copyOnWrite makes a private copy before
            // the first change.
            super(ServiceResponseDto.DEFAULT_INSTANCE);
        }

        public Builder clearCode() {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).clearCode();
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).clearData();
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).clearMessage();
            return this;
        }

        public int getCode() {
            return ((ServiceResponseDto) this.instance).getCode();
        }

        public AdResponseDto getData() {
            return ((ServiceResponseDto) this.instance).getData();
        }

        public String getMessage() {
            return ((ServiceResponseDto) this.instance).getMessage();
        }

        public ByteString getMessageBytes() {
            return ((ServiceResponseDto) this.instance).getMessageBytes();
        }

        public boolean hasData() {
            return ((ServiceResponseDto) this.instance).hasData();
        }

        /**
         * Merges into any existing payload instead of replacing it; see the outer mergeData.
         */
        public Builder mergeData(AdResponseDto value) {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).mergeData(value);
            return this;
        }

        public Builder setCode(int value) {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).setCode(value);
            return this;
        }

        public Builder setData(AdResponseDto value) {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).setData(value);
            return this;
        }

        /**
         * Builds the given builder at call time, so the stored payload is whatever that builder
         * held then.
         */
        public Builder setData(AdResponseDto.Builder builderForValue) {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).setData(builderForValue);
            return this;
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).setMessage(value);
            return this;
        }

        public Builder setMessageBytes(ByteString value) {
            copyOnWrite();
            ((ServiceResponseDto) this.instance).setMessageBytes(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new ServiceResponseDto();
        // Freezes the shared default so builders and parsers that start from it cannot alter it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ServiceResponseDto() {
    }

    private void clearCode() {
        this.code_ = 0;
    }

    private void clearData() {
        this.data_ = null;
    }

    private void clearMessage() {
        // Resets to the default instance's value, which is the empty string.
        this.message_ = getDefaultInstance().getMessage();
    }

    public static ServiceResponseDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeData(AdResponseDto value) {
        // With no payload, or only the default one, the value is taken as is; otherwise the fields
        // set in value overwrite those in the existing payload and the rest are kept.
        if (this.data_ == null || this.data_ == AdResponseDto.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = (AdResponseDto) ((com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto.Builder) AdResponseDto.newBuilder(this.data_).mergeFrom(value)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static ServiceResponseDto parseDelimitedFrom(InputStream input) throws IOException {
        return (ServiceResponseDto) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ServiceResponseDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ServiceResponseDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCode(int value) {
        this.code_ = value;
    }

    private void setData(AdResponseDto value) {
        // Null is rejected here; clearData is the way to unset the payload.
        if (value == null) {
            throw new NullPointerException();
        }
        this.data_ = value;
    }

    private void setData(AdResponseDto.Builder builderForValue) {
        // A null builder fails with NullPointerException on the build call.
        this.data_ = (AdResponseDto) builderForValue.build();
    }

    private void setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.message_ = value;
    }

    private void setMessageBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws before message_ changes if the bytes are not valid UTF-8, so message_ only ever
        // holds decoded text.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.message_ = value.toStringUtf8();
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Fresh mutable instance, used by parsing and by copyOnWrite.
                return new ServiceResponseDto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor is told whether each side is set (non-zero, non-empty), so when
                // merging, an unset field in other leaves this field untouched.
                Visitor visitor = (Visitor) arg0;
                ServiceResponseDto other = (ServiceResponseDto) arg1;
                this.code_ = visitor.visitInt(this.code_ != 0, this.code_, other.code_ != 0, other.code_);
                this.message_ = visitor.visitString(!this.message_.isEmpty(), this.message_, !other.message_.isEmpty(), other.message_);
                this.data_ = (AdResponseDto) visitor.visitMessage(this.data_, other.data_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until tag 0 (end of input) or until skipField reports an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 as varint; 18 and 26 are fields 2 and 3 as
                            // length-delimited values.
                            if (tag == 8) {
                                this.code_ = input.readInt32();
                            } else if (tag == 18) {
                                this.message_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto.Builder subBuilder = null;
                                // If field 3 arrives more than once, the new payload is merged
                                // into the earlier one rather than replacing it, keeping earlier
                                // fields the new bytes leave unset.
                                if (this.data_ != null) {
                                    subBuilder = (com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto.Builder) this.data_.toBuilder();
                                }
                                this.data_ = (AdResponseDto) input.readMessage(AdResponseDto.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.data_);
                                    this.data_ = (AdResponseDto) subBuilder.buildPartial();
                                }
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave the method wrapped in RuntimeException, with the
                        // partly filled message attached to the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into InvalidProtocolBufferException so
                        // callers see one error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ServiceResponseDto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int getCode() {
        return this.code_;
    }

    public AdResponseDto getData() {
        // Never null: an unset payload reads as the default instance.
        return this.data_ == null ? AdResponseDto.getDefaultInstance() : this.data_;
    }

    public String getMessage() {
        return this.message_;
    }

    public ByteString getMessageBytes() {
        // Encodes a new ByteString on every call.
        return ByteString.copyFromUtf8(this.message_);
    }

    public int getSerializedSize() {
        // -1 means not computed yet; later calls reuse the cached size, so fields must not change
        // after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: code 5 takes 2 bytes (one tag, one varint); a negative code takes 11, since
        // int32 negatives are sign-extended to a 10-byte varint.
        if (this.code_ != 0) {
            size = 0 + CodedOutputStream.computeInt32Size(1, this.code_);
        }
        if (!this.message_.isEmpty()) {
            // Example: message "ok" takes 4 bytes: tag, length 2, then the two characters.
            size += CodedOutputStream.computeStringSize(2, getMessage());
        }
        if (this.data_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getData());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public boolean hasData() {
        return this.data_ != null;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in number order under the same skip conditions as getSerializedSize, so
        // the cached size matches the bytes written.
        if (this.code_ != 0) {
            output.writeInt32(1, this.code_);
        }
        if (!this.message_.isEmpty()) {
            output.writeString(2, getMessage());
        }
        if (this.data_ != null) {
            output.writeMessage(3, getData());
        }
    }

    public static Builder newBuilder(ServiceResponseDto prototype) {
        // Copies the prototype's set fields into a fresh builder by merging them over the default.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static ServiceResponseDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ServiceResponseDto) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServiceResponseDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * These overloads only differ in input type; each one passes the shared default as the
     * prototype, and the library fills a new instance through MERGE_FROM_STREAM.
     */
    public static ServiceResponseDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServiceResponseDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServiceResponseDto parseFrom(InputStream input) throws IOException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServiceResponseDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServiceResponseDto parseFrom(CodedInputStream input) throws IOException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServiceResponseDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ServiceResponseDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
