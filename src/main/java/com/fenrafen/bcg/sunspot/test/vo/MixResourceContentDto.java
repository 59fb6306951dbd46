/*
 * Holds an integer resource id and a map from integer keys to MixSourceContentDto messages,
 * encoded with the protobuf lite runtime as field 1 (int32) and field 2 (map entries). Messages
 * are built through the nested Builder, which passes each change to the private setters and
 * mutable map accessors. Parsing, merging and parser creation all go through dynamicMethod, and
 * output goes through writeTo and getSerializedSize. The map starts as a shared, non-mutable empty
 * field and is replaced by a mutable copy on first write, from the builder or while reading field
 * 2. A static block creates and freezes DEFAULT_INSTANCE, and every static parse and newBuilder
 * method starts from it.
 */
package com.fenrafen.bcg.sunspot.test.vo;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * <p>
 * 混排内容
 * </p>
 */
public final class MixResourceContentDto extends GeneratedMessageLite<MixResourceContentDto, MixResourceContentDto.Builder> implements MixResourceContentDtoOrBuilder {

    /**
     * These match the numbers used in writeTo and getSerializedSize; the tags 8 and 18 read in
     * dynamicMethod are these numbers shifted left by three, plus the wire type.
     */
    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    public static final int SOURCE_CONTENTS_FIELD_NUMBER = 2;
    /**
     * Shared frozen empty message, set in the static block; it is the prototype for builders and
     * parsers, and GET_DEFAULT_INSTANCE returns it.
     */
    private static final MixResourceContentDto DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER; volatile so a thread that sees it non-null also sees a fully
     * built parser.
     */
    private static volatile Parser<MixResourceContentDto> PARSER;
    /**
     * Only the merge branch of VISIT touches this, ORing in the other message's bits; no setter
     * shown writes it.
     */
    private int bitField0_;
    /**
     * <p>
     * 混排ID
     * </p>
     */
    private int resourceId_;
    /**
     * Starts as the shared empty map field; writes must go through
     * internalGetMutableSourceContents, or the matching check when reading field 2, so that field
     * is replaced rather than written.
     */
    private MapFieldLite<Integer, MixSourceContentDto> sourceContents_ = MapFieldLite.emptyMapField();

    private MixResourceContentDto() {
    }

    /**
     * Zero is the default, so after clearing, writeTo and getSerializedSize leave field 1 out.
     */
    private void clearResourceId() {
        this.resourceId_ = 0;
    }

    public static MixResourceContentDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the map field itself, so puts and removes from the builder change this message's
     * field directly.
     */
    private Map<Integer, MixSourceContentDto> getMutableSourceContentsMap() {
        return this.internalGetMutableSourceContents();
    }

    /**
     * Copy on first write: a non-mutable field, such as the empty default or one frozen by
     * MAKE_IMMUTABLE, is swapped for a mutable copy, and later calls reuse that copy.
     */
    private MapFieldLite<Integer, MixSourceContentDto> internalGetMutableSourceContents() {
        if (!this.sourceContents_.isMutable()) {
            this.sourceContents_ = sourceContents_.mutableCopy();
        }
        return this.sourceContents_;
    }

    private MapFieldLite<Integer, MixSourceContentDto> internalGetSourceContents() {
        return this.sourceContents_;
    }

    /**
     * A new builder starts with resourceId 0 and an empty map.
     */
    public static MixResourceContentDto.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix, then a message of exactly that many bytes.
     */
    public static MixResourceContentDto parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MixResourceContentDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<MixResourceContentDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setResourceId(int value) {
        this.resourceId_ = value;
    }

    /**
     * Reads the current field without making a mutable copy, unlike the writing accessors.
     */
    @Override
    public boolean containsSourceContents(int key) {
        return this.internalGetSourceContents().containsKey(key);
    }

    @Override
    @SuppressWarnings({ "unchecked", "fallthrough" })
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MixResourceContentDto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the map so any later write must first take a mutable copy; resourceId is
                // a primitive and needs nothing.
                this.sourceContents_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new MixResourceContentDto.Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MixResourceContentDto other = (MixResourceContentDto) arg1;
                // Presence here means non-zero, because int32 has no separate has-bit; when
                // merging, this=5 and other=0 keeps 5, while other=7 gives 7.
                this.resourceId_ = visitor.visitInt(this.resourceId_ != 0, this.resourceId_, other.resourceId_ != 0, other.resourceId_);
                // When merging, other's entries are added to this map, and a key present in both
                // takes other's value.
                this.sourceContents_ = visitor.visitMap(this.sourceContents_, other.internalGetSourceContents());
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                done = false;
                // Reads one tag at a time until tag 0 (end of input) or until skipField returns
                // false.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint read as
                            // int32; a later occurrence overwrites an earlier one.
                            case 8:
                                this.resourceId_ = input.readInt32();
                                break;
                            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); each occurrence
                            // holds one key/value entry, which is put into the map, so a repeated
                            // key keeps the last value read.
                            case 18:
                                if (!sourceContents_.isMutable()) {
                                    this.sourceContents_ = sourceContents_.mutableCopy();
                                }
                                SourceContentsDefaultEntryHolder.defaultEntry.parseInto(this.sourceContents_, input, extensionRegistry);
                                break;
                            // Unknown fields are skipped and dropped, because nothing here stores
                            // them.
                            default:
                                {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so the fields
                        // read before the error travel with it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // fall through
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The local copy avoids a second volatile read, and the check inside the lock
                // stops two threads from each creating a parser.
                Parser<MixResourceContentDto> parser = PARSER;
                if (parser == null) {
                    synchronized (MixResourceContentDto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * <p>
     * 混排ID
     * </p>
     * @return The resourceId.
     */
    @Override
    public int getResourceId() {
        return this.resourceId_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; after the first call the cached value is
        // returned. For example, resourceId 5 with an empty map gives 2: one tag byte and one
        // varint byte.
        int size = this.memoizedSerializedSize;
        if (size != -1)
            return size;
        size = 0;
        if (this.resourceId_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.resourceId_);
        }
        for (Map.Entry<Integer, MixSourceContentDto> entry : internalGetSourceContents().entrySet()) {
            // Each entry is sized as a length-delimited field 2 that wraps the key and value, the
            // same layout that serializeTo writes in writeTo.
            size += SourceContentsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    @Deprecated
    public Map<Integer, MixSourceContentDto> getSourceContents() {
        return getSourceContentsMap();
    }

    @Override
    public int getSourceContentsCount() {
        return this.internalGetSourceContents().size();
    }

    @Override
    public Map<Integer, MixSourceContentDto> getSourceContentsMap() {
        // This view is read-only; changes go through the Builder.
        return Collections.unmodifiableMap(this.internalGetSourceContents());
    }

    @Override
    public MixSourceContentDto getSourceContentsOrDefault(int key, MixSourceContentDto defaultValue) {
        MapFieldLite<Integer, MixSourceContentDto> map = this.internalGetSourceContents();
        // Falls back to defaultValue only when the key is absent.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public MixSourceContentDto getSourceContentsOrThrow(int key) {
        MapFieldLite<Integer, MixSourceContentDto> map = this.internalGetSourceContents();
        if (!map.containsKey(key)) {
            // An absent key throws IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in number order and leaves out a zero id; map entries follow in the map's
        // iteration order.
        if (this.resourceId_ != 0) {
            output.writeInt32(1, this.resourceId_);
        }
        for (Map.Entry<Integer, MixSourceContentDto> entry : internalGetSourceContents().entrySet()) {
            SourceContentsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
    }

    public static MixResourceContentDto.Builder newBuilder(MixResourceContentDto prototype) {
        // Merges the prototype into a fresh builder, so a zero id in the prototype leaves the
        // builder's id at its default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static MixResourceContentDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MixResourceContentDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixResourceContentDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MixResourceContentDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixResourceContentDto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixResourceContentDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MixResourceContentDto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixResourceContentDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * <p>
     * 混排内容
     * </p>
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MixResourceContentDto, MixResourceContentDto.Builder> implements MixResourceContentDtoOrBuilder {

        /**
         * Construct using com.fenrafen.bcg.sunspot.test.vo.MixResourceContentDto.newBuilder()
         */
        private Builder() {
            // Every mutator calls copyOnWrite before changing the held instance, so a message
            // already handed out is not changed afterwards.
            super(DEFAULT_INSTANCE);
        }

        /**
         * @return This builder for chaining.
         */
        public MixResourceContentDto.Builder clearResourceId() {
            copyOnWrite();
            ((MixResourceContentDto) this.instance).clearResourceId();
            return this;
        }

        public MixResourceContentDto.Builder clearSourceContents() {
            copyOnWrite();
            ((MixResourceContentDto) this.instance).getMutableSourceContentsMap().clear();
            return this;
        }

        @Override
        public boolean containsSourceContents(int key) {
            // Reads go through the instance's read-only view without copying it.
            return ((MixResourceContentDto) this.instance).getSourceContentsMap().containsKey(key);
        }

        /**
         * <p>
         * 混排ID
         * </p>
         * @return The resourceId.
         */
        @Override
        public int getResourceId() {
            return this.instance.getResourceId();
        }

        @Override
        @Deprecated
        public Map<Integer, MixSourceContentDto> getSourceContents() {
            return getSourceContentsMap();
        }

        @Override
        public int getSourceContentsCount() {
            return ((MixResourceContentDto) this.instance).getSourceContentsMap().size();
        }

        @Override
        public Map<Integer, MixSourceContentDto> getSourceContentsMap() {
            return Collections.unmodifiableMap(((MixResourceContentDto) this.instance).getSourceContentsMap());
        }

        @Override
        public MixSourceContentDto getSourceContentsOrDefault(int key, MixSourceContentDto defaultValue) {
            Map<Integer, MixSourceContentDto> map = ((MixResourceContentDto) this.instance).getSourceContentsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public MixSourceContentDto getSourceContentsOrThrow(int key) {
            Map<Integer, MixSourceContentDto> map = ((MixResourceContentDto) this.instance).getSourceContentsMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Adds each entry of values and replaces the value for any key already present.
         */
        public MixResourceContentDto.Builder putAllSourceContents(Map<Integer, MixSourceContentDto> values) {
            copyOnWrite();
            ((MixResourceContentDto) this.instance).getMutableSourceContentsMap().putAll(values);
            return this;
        }

        public MixResourceContentDto.Builder putSourceContents(int key, MixSourceContentDto value) {
            // getClass() serves as a null check: a null value throws NullPointerException before
            // the instance is copied or changed.
            value.getClass();
            copyOnWrite();
            ((MixResourceContentDto) this.instance).getMutableSourceContentsMap().put(key, value);
            return this;
        }

        public MixResourceContentDto.Builder removeSourceContents(int key) {
            // Removing a key that is not present leaves the map unchanged.
            copyOnWrite();
            ((MixResourceContentDto) this.instance).getMutableSourceContentsMap().remove(key);
            return this;
        }

        /**
         * @param value The resourceId to set.
         * @return This builder for chaining.
         */
        public MixResourceContentDto.Builder setResourceId(int value) {
            // Setting 0 has the same effect as clearResourceId, because a zero id is not written.
            copyOnWrite();
            ((MixResourceContentDto) this.instance).setResourceId(value);
            return this;
        }
    }

    /**
     * As a holder class, it builds defaultEntry only when the map field is first parsed, sized or
     * written.
     */
    private static final class SourceContentsDefaultEntryHolder {

        /**
         * Prototype entry with an int32 key defaulting to 0 and a message value defaulting to
         * MixSourceContentDto's default instance; it parses, sizes and writes every entry of field
         * 2.
         */
        static final MapEntryLite<Integer, MixSourceContentDto> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, MixSourceContentDto.getDefaultInstance());
    }

    static {
        // The shared instance's map is frozen here, before any builder or parser can use it.
        DEFAULT_INSTANCE = new MixResourceContentDto();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
