/*
 * Holds one entry as two signed 64-bit numbers, event in field 1 and time in field 2, and moves
 * them to and from the protocol buffers wire format through the lite runtime. Callers build
 * instances with the nested Builder, which copies its private message before each change and
 * forwards to the private setters and clearers here. Encoding goes through writeTo and the
 * memoized getSerializedSize, and both leave out a field whose value is zero. Every parseFrom
 * overload ends in the MERGE_FROM_STREAM case of dynamicMethod, which reads tags until the input
 * ends.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class LongEventEntryDto extends GeneratedMessageLite<LongEventEntryDto, LongEventEntryDto.Builder> implements LongEventEntryDtoOrBuilder {
    /**
     * A tag is the field number times 8 plus the wire type, so fields 1 and 2 as varints (wire
     * type 0) give the tags 8 and 16 matched during parsing.
     */
    public static final int EVENT_FIELD_NUMBER = 1;
    /**
     * Frozen in the static block and used as the template for every builder, parse and parser.
     */
    private static final LongEventEntryDto DEFAULT_INSTANCE;
    /**
     * Volatile so that the double-checked locking in GET_PARSER hands other threads a fully built
     * parser.
     */
    private static volatile Parser<LongEventEntryDto> PARSER;
    public static final int TIME_FIELD_NUMBER = 2;
    /**
     * Zero doubles as unset because no presence flag is kept, so a field set to 0 looks the same
     * as one never set and is not written.
     */
    private long event_;
    private long time_;

    /**
     * Each mutator calls copyOnWrite first, so a message already returned from build is not
     * changed by later edits to this builder; getters read the current instance without copying.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LongEventEntryDto, Builder> implements LongEventEntryDtoOrBuilder {
        private Builder() {
            super(LongEventEntryDto.DEFAULT_INSTANCE);
        }

        public Builder clearEvent() {
            copyOnWrite();
            ((LongEventEntryDto) this.instance).clearEvent();
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((LongEventEntryDto) this.instance).clearTime();
            return this;
        }

        @Override
        public long getEvent() {
            return this.instance.getEvent();
        }

        @Override
        public long getTime() {
            return this.instance.getTime();
        }

        public Builder setEvent(long value) {
            copyOnWrite();
            ((LongEventEntryDto) this.instance).setEvent(value);
            return this;
        }

        public Builder setTime(long value) {
            copyOnWrite();
            ((LongEventEntryDto) this.instance).setTime(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new LongEventEntryDto();
        // Frozen right after construction so the shared default cannot be changed through later
        // operations on it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private LongEventEntryDto() {
    }

    @Override
    public long getEvent() {
        return this.event_;
    }

    private void setEvent(long value) {
        this.event_ = value;
    }

    /**
     * Zero is the value writeTo omits, so a cleared field disappears from the encoding.
     */
    private void clearEvent() {
        this.event_ = 0;
    }

    @Override
    public long getTime() {
        return this.time_;
    }

    private void setTime(long value) {
        this.time_ = value;
    }

    private void clearTime() {
        this.time_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero values are skipped, so a message with both fields zero encodes to no bytes at all.
        if (this.event_ != 0) {
            output.writeInt64(1, this.event_);
        }
        if (this.time_ != 0) {
            output.writeInt64(2, this.time_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is -1 until the first call and is cached afterwards, so the message must not
        // change once it has been measured.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.event_ != 0) {
            // Each present field costs a one-byte tag plus a varint: event 1 and time 300 give
            // (1+1) + (1+2) = 5 bytes, while any negative value takes the 10-byte maximum varint.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.event_);
        }
        if (this.time_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.time_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All overloads pass the default instance to the runtime as the template; malformed input is
     * reported as InvalidProtocolBufferException.
     */
    public static LongEventEntryDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LongEventEntryDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LongEventEntryDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LongEventEntryDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LongEventEntryDto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LongEventEntryDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message.
     */
    public static LongEventEntryDto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LongEventEntryDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LongEventEntryDto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LongEventEntryDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the empty default and merges in the prototype, so the builder begins with the
     * prototype's non-zero values.
     */
    public static Builder newBuilder(LongEventEntryDto prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * The lite runtime routes the operations that depend on this message's fields through this
     * single dispatcher; the cases that break fall through to returning the default instance.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // A non-null result reports the message as initialized; neither field is required, so
            // there is nothing to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Both fields are primitives, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case NEW_MUTABLE_INSTANCE:
                return new LongEventEntryDto();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                LongEventEntryDto other = (LongEventEntryDto) arg1;
                // The visitor gets each side's value plus whether it is non-zero, so during a
                // merge a zero in the other message leaves this message's value in place.
                this.event_ = visitor.visitLong(this.event_ != 0, this.event_, other.event_ != 0, other.event_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, other.time_ != 0, other.time_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // A field that appears more than once is overwritten each time, so the
                            // last occurrence wins.
                            if (tag == 8) {
                                this.event_ = input.readInt64();
                            } else if (tag == 16) {
                                this.time_ = input.readInt64();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception before it is
                        // rethrown unchecked.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The first check avoids locking once the parser exists; the second, under the
                // class lock, makes sure only one parser is ever created.
                if (PARSER == null) {
                    synchronized (LongEventEntryDto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by the MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE cases.
        return DEFAULT_INSTANCE;
    }

    public static LongEventEntryDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LongEventEntryDto> parser() {
        // Served by the GET_PARSER case of dynamicMethod, which creates the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
