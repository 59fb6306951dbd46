/*
 * Holds an immutable protobuf-lite message with three proto3-style fields: name (field 1, string),
 * id (field 2, string) and eta (field 3, int64). It converts the message to and from the wire
 * format. Values change only through the nested Builder, which copies the instance before each
 * change and then calls the private setters. writeTo and getSerializedSize both skip fields still
 * at their default ("" or 0), so such fields never appear on the wire and read back as defaults.
 * Parsing runs through dynamicMethod's MERGE_FROM_STREAM case, which the library reaches from the
 * static parseFrom overloads.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

import com.fenrafen.bcg.sunspot.ad.dto.FreqUpdateDto.Builder;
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

public final class FreqUpdateDto extends GeneratedMessageLite<FreqUpdateDto, Builder> implements FreqUpdateDtoOrBuilder {
    public static final int ETA_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Shared empty message used as the prototype for builders and parsing, and as the source of
     * the values clearName and clearId restore. The static block at the end makes it immutable.
     */
    private static final FreqUpdateDto DEFAULT_INSTANCE = new FreqUpdateDto();
    /**
     * Created on the first GET_PARSER request in dynamicMethod. It is volatile so the
     * double-checked null test there sees a fully built parser created by another thread.
     */
    private static volatile Parser<FreqUpdateDto> PARSER = null;
    private long eta_;
    private String name_ = "";
    private String id_ = "";

    private FreqUpdateDto() {
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        // Encodes on every call, so each call builds a new ByteString.
        return ByteString.copyFromUtf8(this.name_);
    }

    /**
     * A null value throws NullPointerException through "throw null" before the field is touched.
     * So name_ is never null, and writeTo can call isEmpty on it.
     */
    private void setName(String value) {
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw null;
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding them. This matches the UTF-8
     * requirement that parsing enforces with readStringRequireUtf8.
     */
    private void setNameBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    @Override
    public String getId() {
        return this.id_;
    }

    @Override
    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    /**
     * Same null rule as setName, so id_ stays non-null.
     */
    private void setId(String value) {
        if (value != null) {
            this.id_ = value;
            return;
        }
        throw null;
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    /**
     * Same UTF-8 check as setNameBytes.
     */
    private void setIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.id_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    @Override
    public long getEta() {
        return this.eta_;
    }

    private void setEta(long value) {
        this.eta_ = value;
    }

    /**
     * Zero is the proto3 default, so writeTo leaves out a cleared eta.
     */
    private void clearEta() {
        this.eta_ = 0;
    }

    /**
     * Writes fields in number order and omits defaults. For example, name "ab", id "" and eta 300
     * produce tag 10, length 2 and the two bytes, then tag 24 and the two-byte varint of 300, and
     * nothing for id.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (!this.id_.isEmpty()) {
            output.writeString(2, getId());
        }
        long eta = this.eta_;
        if (eta != 0) {
            output.writeInt64(3, eta);
        }
    }

    /**
     * Computes the same byte count that writeTo produces and caches it in memoizedSerializedSize,
     * where -1 means not yet computed. With name "ab" and eta 300 the total is (1 tag + 1 length +
     * 2) + (1 tag + 2 varint) = 7. Any change to which fields writeTo emits must be mirrored here.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.name_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, getName());
        }
        if (!this.id_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getId());
        }
        long eta = this.eta_;
        if (eta != 0) {
            size2 += CodedOutputStream.computeInt64Size(3, eta);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Each parseFrom overload delegates to the library, which fills a new instance through
     * MERGE_FROM_STREAM and reports malformed input as InvalidProtocolBufferException.
     */
    public static FreqUpdateDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FreqUpdateDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FreqUpdateDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FreqUpdateDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FreqUpdateDto parseFrom(InputStream input) throws IOException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FreqUpdateDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static FreqUpdateDto parseDelimitedFrom(InputStream input) throws IOException {
        return (FreqUpdateDto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FreqUpdateDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FreqUpdateDto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FreqUpdateDto parseFrom(CodedInputStream input) throws IOException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FreqUpdateDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FreqUpdateDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) ((GeneratedMessageLite.Builder) DEFAULT_INSTANCE.toBuilder());
    }

    /**
     * Starts from the empty default and merges the prototype into it, so fields at their default
     * in the prototype stay default.
     */
    public static Builder newBuilder(FreqUpdateDto prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Mutable front for building a message: getters read the current instance. Each setter or
     * clear first calls copyOnWrite, so changes do not reach a message already returned from
     * build().
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FreqUpdateDto, Builder> implements FreqUpdateDtoOrBuilder {
        private Builder() {
            super(FreqUpdateDto.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.FreqUpdateDtoOrBuilder
        public String getName() {
            return ((FreqUpdateDto) this.instance).getName();
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.FreqUpdateDtoOrBuilder
        public ByteString getNameBytes() {
            return ((FreqUpdateDto) this.instance).getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).setName(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).clearName();
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).setNameBytes(value);
            return this;
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.FreqUpdateDtoOrBuilder
        public String getId() {
            return ((FreqUpdateDto) this.instance).getId();
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.FreqUpdateDtoOrBuilder
        public ByteString getIdBytes() {
            return ((FreqUpdateDto) this.instance).getIdBytes();
        }

        public Builder setId(String value) {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).clearId();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).setIdBytes(value);
            return this;
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.FreqUpdateDtoOrBuilder
        public long getEta() {
            return ((FreqUpdateDto) this.instance).getEta();
        }

        public Builder setEta(long value) {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).setEta(value);
            return this;
        }

        public Builder clearEta() {
            copyOnWrite();
            ((FreqUpdateDto) this.instance).clearEta();
            return this;
        }
    }

    /**
     * Single dispatch point the library calls for new instances, builders, merging, stream
     * parsing, the default instance and the parser. Cases that need extra input receive it in arg0
     * and arg1.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FreqUpdateDto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // For a merge, the visitor receives each field's "is set" (non-default) flag on
                // both sides. With the merge visitor, a set value in other replaces this one, and
                // a default in other leaves this one unchanged.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FreqUpdateDto other = (FreqUpdateDto) arg1;
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.eta_ = visitor.visitLong(this.eta_ != 0, this.eta_, other.eta_ != 0, other.eta_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Loops until tag 0 (end of input), or until skipField returns false, which marks
                // the end of an enclosing group.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type: 10
                        // = 1<<3|2 (length-delimited name), 18 = 2<<3|2 (id), 24 = 3<<3|0 (varint
                        // eta). A repeated field overwrites the earlier value, and unknown tags
                        // are skipped and dropped.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.id_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.eta_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave the loop as a RuntimeException wrapping
                        // InvalidProtocolBufferException, with the partly filled message attached.
                        // The library unwraps it for parseFrom callers.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted to the same wrapped form, so callers see
                        // one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // GET_PARSER falls through to the lazy parser creation below the switch.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
        // The outer test skips the lock once the parser exists. The inner test stops two threads
        // that both saw null from each creating a parser.
        if (PARSER == null) {
            synchronized (FreqUpdateDto.class) {
                if (PARSER == null) {
                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
            }
        }
        return PARSER;
    }

    public static FreqUpdateDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FreqUpdateDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared default during class initialization, before any builder or parser can
        // start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
