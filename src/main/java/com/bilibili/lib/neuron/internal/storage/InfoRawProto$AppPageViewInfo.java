/*
 * Holds one record as a protobuf lite message with five scalar fields: a UTF-8 string at field 1,
 * an int at field 4 and three longs at fields 5, 6 and 7. Callers change values only through the
 * nested builder, whose setters copy the shared instance before calling the private setters.
 * writeTo and getSerializedSize both skip any field equal to its default, and the size is cached
 * after the first computation. The static parse methods hand DEFAULT_INSTANCE to the library,
 * which calls dynamicMethod to make a fresh instance and fill it from the stream or merge it
 * through a visitor.
 */
package com.bilibili.lib.neuron.internal.storage;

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

public final class InfoRawProto$AppPageViewInfo extends GeneratedMessageLite<InfoRawProto$AppPageViewInfo, InfoRawProto$AppPageViewInfo.AppPageViewInfoBuilder> implements MessageLiteOrBuilder {
    /**
     * Field numbers are combined with a wire type to form the tags that writeTo emits and that
     * MERGE_FROM_STREAM matches; a number changed here must also change there.
     */
    public static final int DURATION_FIELD_NUMBER = 5;
    public static final int EVENT_ID_FROM_FIELD_NUMBER = 1;
    public static final int LOAD_TYPE_FIELD_NUMBER = 4;
    /**
     * Created lazily in GET_PARSER; volatile so a thread that reads it outside the lock sees a
     * fully built parser.
     */
    private static volatile Parser<InfoRawProto$AppPageViewInfo> PARSER = null;
    public static final int PVEND_FIELD_NUMBER = 7;
    public static final int PVSTART_FIELD_NUMBER = 6;
    /**
     * Set once in the static block and made immutable; builders start from it, and the parse
     * methods use it as the template for new instances.
     */
    private static final InfoRawProto$AppPageViewInfo DEFAULT_INSTANCE;
    private long duration_;
    /**
     * Never null: the constructor sets it to the empty string and both setters reject null.
     */
    private String eventIdFrom_;
    private int loadType_;
    private long pvend_;
    private long pvstart_;

    /**
     * Holds a message instance and changes it in place; each setter returns the builder so calls
     * can be chained.
     */
    public static final class AppPageViewInfoBuilder extends GeneratedMessageLite.Builder<InfoRawProto$AppPageViewInfo, AppPageViewInfoBuilder> implements MessageLiteOrBuilder {
        public AppPageViewInfoBuilder setEventIdFrom3(String value) {
            // copyOnWrite comes before the change so a message already returned from this builder
            // is not altered by later setter calls.
            copyOnWrite();
            ((InfoRawProto$AppPageViewInfo) this.instance).setEventIdFrom(value);
            return this;
        }

        public AppPageViewInfoBuilder setLoadType3(int value) {
            copyOnWrite();
            ((InfoRawProto$AppPageViewInfo) this.instance).setLoadType(value);
            return this;
        }

        public AppPageViewInfoBuilder setDuration3(long value) {
            copyOnWrite();
            ((InfoRawProto$AppPageViewInfo) this.instance).setDuration(value);
            return this;
        }

        public AppPageViewInfoBuilder setPvstart3(long value) {
            copyOnWrite();
            ((InfoRawProto$AppPageViewInfo) this.instance).setPvstart(value);
            return this;
        }

        public AppPageViewInfoBuilder setPvend3(long value) {
            copyOnWrite();
            ((InfoRawProto$AppPageViewInfo) this.instance).setPvend(value);
            return this;
        }

        private AppPageViewInfoBuilder() {
            // Starts from the immutable default, so the first copyOnWrite copies it before any
            // field is set.
            super(InfoRawProto$AppPageViewInfo.DEFAULT_INSTANCE);
        }
    }

    public String getEventIdFrom() {
        return this.eventIdFrom_;
    }

    public ByteString getEventIdFromBytes() {
        // Encodes the string again on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.eventIdFrom_);
    }

    private void setEventIdFrom(String value) {
        if (value != null) {
            this.eventIdFrom_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearEventIdFrom() {
        // Restores the empty string that the default instance received in its constructor.
        this.eventIdFrom_ = getDefaultInstance().getEventIdFrom();
    }

    private void setEventIdFromBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so the stored string always
        // encodes back to the same bytes.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.eventIdFrom_ = value.toStringUtf8();
    }

    public int getLoadType() {
        return this.loadType_;
    }

    private void setLoadType(int value) {
        this.loadType_ = value;
    }

    private void clearLoadType() {
        // Zero is both the default and the "absent" marker: a field set to 0 is left out of the
        // encoding.
        this.loadType_ = 0;
    }

    public long getDuration() {
        return this.duration_;
    }

    private void setDuration(long value) {
        this.duration_ = value;
    }

    private void clearDuration() {
        this.duration_ = 0;
    }

    public long getPvstart() {
        return this.pvstart_;
    }

    private void setPvstart(long value) {
        this.pvstart_ = value;
    }

    private void clearPvstart() {
        this.pvstart_ = 0;
    }

    public long getPvend() {
        return this.pvend_;
    }

    private void setPvend(long value) {
        this.pvend_ = value;
    }

    private void clearPvend() {
        this.pvend_ = 0;
    }

    /**
     * Writes the fields in ascending field-number order and leaves out defaults, so an all-default
     * message encodes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.eventIdFrom_.isEmpty()) {
            output.writeString(1, getEventIdFrom());
        }
        int loadType = this.loadType_;
        if (loadType != 0) {
            // A negative value still takes the full ten-byte varint, because int32 is
            // sign-extended to 64 bits on the wire.
            output.writeInt32(4, loadType);
        }
        long duration = this.duration_;
        if (duration != 0) {
            output.writeInt64(5, duration);
        }
        long pvstart = this.pvstart_;
        if (pvstart != 0) {
            output.writeInt64(6, pvstart);
        }
        long pvend = this.pvend_;
        if (pvend != 0) {
            output.writeInt64(7, pvend);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means "not yet computed"; any other value is returned unchanged, so the result must
        // be computed only after all fields are set.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: eventIdFrom_ "ab" and loadType_ 1 give 1 tag byte + 1 length byte + 2 data
        // bytes = 4, plus 1 tag byte + 1 value byte = 2, for a total of 6.
        size = 0;
        if (!this.eventIdFrom_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getEventIdFrom());
        }
        int loadType = this.loadType_;
        if (loadType != 0) {
            size += CodedOutputStream.computeInt32Size(4, loadType);
        }
        long duration = this.duration_;
        if (duration != 0) {
            size += CodedOutputStream.computeInt64Size(5, duration);
        }
        long pvstart = this.pvstart_;
        if (pvstart != 0) {
            size += CodedOutputStream.computeInt64Size(6, pvstart);
        }
        long pvend = this.pvend_;
        if (pvend != 0) {
            size += CodedOutputStream.computeInt64Size(7, pvend);
        }
        // Cached here, so later calls return this value without reading the fields again.
        this.memoizedSerializedSize = size;
        return size;
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Each overload passes DEFAULT_INSTANCE so the library can make a new mutable instance and
        // fill it through MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfoRawProto$AppPageViewInfo parseDelimitedFrom(InputStream input) throws IOException {
        // Expects a varint length prefix before the message bytes, unlike the plain parseFrom
        // overloads.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppPageViewInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppPageViewInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppPageViewInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static AppPageViewInfoBuilder newBuilder(InfoRawProto$AppPageViewInfo prototype) {
        // The new builder starts from the default, and the prototype's non-default fields are
        // merged onto it.
        return ((AppPageViewInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static InfoRawProto$AppPageViewInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<InfoRawProto$AppPageViewInfo> parser() {
        // Returns the single parser created lazily in GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        InfoRawProto$AppPageViewInfo defaultInstance = new InfoRawProto$AppPageViewInfo();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen before any builder or parser can use it as a template.
        defaultInstance.makeImmutable();
    }

    private InfoRawProto$AppPageViewInfo() {
        // Only the string needs setting; the numeric fields start at Java's default of zero, which
        // matches the protobuf default.
        this.eventIdFrom_ = "";
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Each call makes a fresh empty instance for the parse and copy paths to fill.
                return new InfoRawProto$AppPageViewInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new AppPageViewInfoBuilder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                InfoRawProto$AppPageViewInfo other = (InfoRawProto$AppPageViewInfo) arg1;
                // Each presence flag is true only for a non-empty string or a non-zero number, so
                // an explicit zero or "" in other looks the same as an unset field; the visitor
                // decides which value is kept.
                this.eventIdFrom_ = visitor.visitString(this.eventIdFrom_.isEmpty() ^ true, this.eventIdFrom_, other.eventIdFrom_.isEmpty() ^ true, other.eventIdFrom_);
                int loadType = this.loadType_;
                boolean hasLoadType = loadType != 0;
                int otherLoadType = other.loadType_;
                this.loadType_ = visitor.visitInt(hasLoadType, loadType, otherLoadType != 0, otherLoadType);
                long duration = this.duration_;
                boolean hasDuration = duration != 0;
                long otherDuration = other.duration_;
                this.duration_ = visitor.visitLong(hasDuration, duration, otherDuration != 0, otherDuration);
                long pvstart = this.pvstart_;
                boolean hasPvstart = pvstart != 0;
                long otherPvstart = other.pvstart_;
                this.pvstart_ = visitor.visitLong(hasPvstart, pvstart, otherPvstart != 0, otherPvstart);
                long pvend = this.pvend_;
                boolean hasPvend = pvend != 0;
                long otherPvend = other.pvend_;
                this.pvend_ = visitor.visitLong(hasPvend, pvend, otherPvend != 0, otherPvend);
                Visitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Fills this instance in place; parsing starts from a fresh instance taken from
                // NEW_MUTABLE_INSTANCE.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads fields until the end of input or a field that cannot be skipped.
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type; 0
                        // means the input has ended.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 = field 1 shifted left three bits, plus 2 (length-delimited); 32,
                            // 40, 48 and 56 are fields 4 to 7 shifted left three bits, plus 0
                            // (varint).
                            if (tag == 10) {
                                // Fails with InvalidProtocolBufferException when the bytes are not
                                // valid UTF-8, and that goes to the first catch.
                                this.eventIdFrom_ = input.readStringRequireUtf8();
                                continue;
                            } else if (tag == 32) {
                                this.loadType_ = input.readInt32();
                                continue;
                            } else if (tag == 40) {
                                this.duration_ = input.readInt64();
                                continue;
                            } else if (tag == 48) {
                                this.pvstart_ = input.readInt64();
                                continue;
                            } else if (tag == 56) {
                                this.pvend_ = input.readInt64();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod declares none;
                        // the partly filled instance rides along for inspection.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors are first turned into protocol errors so callers see
                        // one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through to the final return; the filled instance itself is not the return
                // value.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronised read avoids the lock once the parser
                // exists, and the second check keeps two racing threads from each creating one.
                if (PARSER == null) {
                    synchronized (InfoRawProto$AppPageViewInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached from MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE, so both return the shared
        // default.
        return DEFAULT_INSTANCE;
    }
}
