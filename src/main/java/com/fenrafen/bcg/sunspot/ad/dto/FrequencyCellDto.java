/*
 * Holds an immutable protobuf-lite message with two int32 fields, frequencyUnit (field 1) and
 * frequencyInterval (field 2), and converts it to and from the wire format. The nested Builder is
 * the only way to change values: it copies the instance before each change and then calls the
 * private setters. Zero is each field's default, so writeTo and getSerializedSize skip zero
 * values, and parsing empty input yields both fields as 0. dynamicMethod answers the library's
 * requests for new instances, merging, stream reading and the parser, using DEFAULT_INSTANCE as
 * the prototype.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

import com.fenrafen.bcg.sunspot.ad.dto.FrequencyCellDto.Builder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class FrequencyCellDto extends GeneratedMessageLite<FrequencyCellDto, Builder> implements FrequencyCellDtoOrBuilder {
    public static final int FREQUENCY_INTERVAL_FIELD_NUMBER = 2;
    public static final int FREQUENCY_UNIT_FIELD_NUMBER = 1;
    /**
     * Empty and frozen in the static block; its zeros are the values an absent field reads back
     * as.
     */
    private static final FrequencyCellDto DEFAULT_INSTANCE = new FrequencyCellDto();
    /**
     * Built on the first GET_PARSER request. It is volatile so the double-checked test in
     * dynamicMethod sees a fully constructed parser.
     */
    private static volatile Parser<FrequencyCellDto> PARSER = null;
    private int frequencyInterval_;
    private int frequencyUnit_;

    private FrequencyCellDto() {
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.FrequencyCellDtoOrBuilder
    public int getFrequencyUnit() {
        return this.frequencyUnit_;
    }

    /**
     * Accepts any int, including negatives; a negative int32 is written as a ten-byte varint.
     */
    private void setFrequencyUnit(int value) {
        this.frequencyUnit_ = value;
    }

    /**
     * Resetting to 0 drops the field from the encoded output.
     */
    private void clearFrequencyUnit() {
        this.frequencyUnit_ = 0;
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.FrequencyCellDtoOrBuilder
    public int getFrequencyInterval() {
        return this.frequencyInterval_;
    }

    private void setFrequencyInterval(int value) {
        this.frequencyInterval_ = value;
    }

    private void clearFrequencyInterval() {
        this.frequencyInterval_ = 0;
    }

    /**
     * Writes field 1 and then field 2, each only when non-zero. For example, unit 3 with interval
     * 0 encodes as just two bytes: tag 8 and value 3.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int unit = this.frequencyUnit_;
        if (unit != 0) {
            output.writeInt32(1, unit);
        }
        int interval = this.frequencyInterval_;
        if (interval != 0) {
            output.writeInt32(2, interval);
        }
    }

    /**
     * Counts the same bytes that writeTo emits and caches the total in memoizedSerializedSize,
     * where -1 means not yet computed. Unit 3 with interval 15 gives (1 + 1) + (1 + 1) = 4, while
     * interval -1 alone gives 1 + 10 = 11. Keep this method in step with writeTo.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int unit = this.frequencyUnit_;
        if (unit != 0) {
            size2 = 0 + CodedOutputStream.computeInt32Size(1, unit);
        }
        int interval = this.frequencyInterval_;
        if (interval != 0) {
            size2 += CodedOutputStream.computeInt32Size(2, interval);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * The overloads hand the input to the library, which fills a new instance through
     * MERGE_FROM_STREAM and reports malformed data as InvalidProtocolBufferException.
     */
    public static FrequencyCellDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FrequencyCellDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FrequencyCellDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FrequencyCellDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FrequencyCellDto parseFrom(InputStream input) throws IOException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FrequencyCellDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so messages can be read one after
     * another from a single stream.
     */
    public static FrequencyCellDto parseDelimitedFrom(InputStream input) throws IOException {
        return (FrequencyCellDto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FrequencyCellDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FrequencyCellDto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FrequencyCellDto parseFrom(CodedInputStream input) throws IOException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FrequencyCellDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FrequencyCellDto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) ((GeneratedMessageLite.Builder) DEFAULT_INSTANCE.toBuilder());
    }

    /**
     * Begins with the zero default and merges the prototype into it. A merge copies only non-zero
     * fields, which here gives an exact copy.
     */
    public static Builder newBuilder(FrequencyCellDto prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Getters read the builder's current instance. Each set or clear calls copyOnWrite first, so a
     * message already returned from build() keeps its values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FrequencyCellDto, Builder> implements FrequencyCellDtoOrBuilder {
        private Builder() {
            super(FrequencyCellDto.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.FrequencyCellDtoOrBuilder
        public int getFrequencyUnit() {
            return ((FrequencyCellDto) this.instance).getFrequencyUnit();
        }

        public Builder setFrequencyUnit(int value) {
            copyOnWrite();
            ((FrequencyCellDto) this.instance).setFrequencyUnit(value);
            return this;
        }

        public Builder clearFrequencyUnit() {
            copyOnWrite();
            ((FrequencyCellDto) this.instance).clearFrequencyUnit();
            return this;
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.FrequencyCellDtoOrBuilder
        public int getFrequencyInterval() {
            return ((FrequencyCellDto) this.instance).getFrequencyInterval();
        }

        public Builder setFrequencyInterval(int value) {
            copyOnWrite();
            ((FrequencyCellDto) this.instance).setFrequencyInterval(value);
            return this;
        }

        public Builder clearFrequencyInterval() {
            copyOnWrite();
            ((FrequencyCellDto) this.instance).clearFrequencyInterval();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Starts true and is cleared below when other's interval is 0. It therefore ends up equal
        // to other.frequencyInterval_ != 0, the same "is set" flag passed directly for
        // frequencyUnit_.
        boolean otherHasInterval = true;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FrequencyCellDto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FrequencyCellDto other = (FrequencyCellDto) arg1;
                // With the merge visitor, a non-zero value in other replaces this one, and a zero
                // in other keeps this one. For example, this (unit 2, interval 5) merged with
                // other (unit 0, interval 7) gives unit 2, interval 7.
                this.frequencyUnit_ = visitor.visitInt(this.frequencyUnit_ != 0, this.frequencyUnit_, other.frequencyUnit_ != 0, other.frequencyUnit_);
                boolean hasInterval = this.frequencyInterval_ != 0;
                int interval = this.frequencyInterval_;
                if (other.frequencyInterval_ == 0) {
                    otherHasInterval = false;
                }
                this.frequencyInterval_ = visitor.visitInt(hasInterval, interval, otherHasInterval, other.frequencyInterval_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads tags until tag 0 at end of input, or until skipField reports an end-group
                // tag. Tag 8 is 1<<3|0 (varint unit), tag 16 is 2<<3|0 (varint interval), and any
                // other tag is skipped and not kept. A field seen twice keeps the later value.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.frequencyUnit_ = input.readInt32();
                        } else if (tag == 16) {
                            this.frequencyInterval_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the error, with the partly read message attached, in a
                        // RuntimeException. The library unwraps it back into
                        // InvalidProtocolBufferException for parseFrom callers.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O failures are turned into the same wrapped exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
        // The outer check avoids locking once the parser exists; the inner check under the class
        // lock lets only one thread create it.
        if (PARSER == null) {
            synchronized (FrequencyCellDto.class) {
                if (PARSER == null) {
                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
            }
        }
        return PARSER;
    }

    public static FrequencyCellDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FrequencyCellDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // The shared default must be frozen before use, because builders and parsers start from
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
