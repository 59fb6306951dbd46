/*
 * Holds a protobuf-lite message whose only field, number 1, is a map from string keys to
 * FrequencyCellDto values, and a Builder that constructs it. Reads go through internalGetData and
 * are handed out as read-only views. Builder writes call copyOnWrite and then
 * internalGetMutableData, which swaps a frozen map for a mutable copy before any change. Size,
 * write and parse all encode each map entry as its own field-1 record through the shared
 * DataDefaultEntryHolder entry, so the three stay in step. DEFAULT_INSTANCE is built and frozen at
 * class load and is the starting point for every builder, parser and static parse call.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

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

public final class StringFrequencyCellMap extends
        GeneratedMessageLite<StringFrequencyCellMap, StringFrequencyCellMap.Builder> implements StringFrequencyCellMapOrBuilder {
    /**
     * Private, so new instances come only from the static initializer and the NEW_MUTABLE_INSTANCE
     * branch of dynamicMethod.
     */
    private StringFrequencyCellMap() {
    }

    public static final int DATA_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty map field, which is not mutable, so every write must first go
     * through internalGetMutableData or the isMutable check in the parse loop.
     */
    private MapFieldLite<String, FrequencyCellDto> data_ =
            MapFieldLite.emptyMapField();

    private MapFieldLite<String, FrequencyCellDto> internalGetData() {
        return data_;
    }

    /**
     * Copies the map on first write: a frozen map, such as the shared empty one or one frozen by
     * makeImmutable, is replaced by a mutable copy, and later calls reuse that copy.
     */
    private MapFieldLite<String, FrequencyCellDto> internalGetMutableData() {
        if (!data_.isMutable()) {
            data_ = data_.mutableCopy();
        }
        return data_;
    }

    /**
     * Gives the nested Builder a writable view; any change through it lands in data_ on the
     * Builder's current instance.
     */
    private Map<String, FrequencyCellDto> getMutableDataMap() {
        return internalGetMutableData();
    }

    public static StringFrequencyCellMap getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Deprecated
    public Map<String, FrequencyCellDto> getData() {
        return getDataMap();
    }

    /**
     * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
     */
    public Map<String, FrequencyCellDto> getDataMap() {
        // Wrapped read-only, so callers cannot change the message's map; changes must go through
        // the Builder.
        return Collections.unmodifiableMap(
                internalGetData());
    }

    public static Builder newBuilder() {
        // The default instance is frozen, so the returned Builder copies it before its first write
        // instead of changing the shared default.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static StringFrequencyCellMap parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
     */
    public FrequencyCellDto getDataOrDefault(
            String key,
            FrequencyCellDto defaultValue) {
        // A null key is rejected before the lookup; an absent key yields defaultValue, which may
        // itself be null.
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, FrequencyCellDto> map = internalGetData();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
     */
    public FrequencyCellDto getDataOrThrow(
            String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, FrequencyCellDto> map = internalGetData();
        // An absent key is reported as IllegalArgumentException rather than as a null return.
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public int getDataCount() {
        return internalGetData().size();
    }

    public static StringFrequencyCellMap parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; later calls return the cached
        // total without walking the map again, so the total relies on data_ not changing after it
        // is first computed.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (Map.Entry<String, FrequencyCellDto> entry
                : internalGetData().entrySet()) {
            // Each entry counts as a separate field-1 nested record that holds the key and the
            // value, so the total is the sum of the per-entry sizes; an empty map gives 0.
            size += DataDefaultEntryHolder.defaultEntry
                    .computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
     */
    public boolean containsData(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetData().containsKey(key);
    }

    public static Parser<StringFrequencyCellMap> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (Map.Entry<String, FrequencyCellDto> entry
                : internalGetData().entrySet()) {
            // Writes one field-1 record per entry in the map's iteration order, using the same
            // entry layout that getSerializedSize measured.
            DataDefaultEntryHolder.defaultEntry
                    .serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
    }

    public static Builder newBuilder(StringFrequencyCellMap prototype) {
        // Starts from the frozen default and merges the prototype's entries into the Builder's
        // copy.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static StringFrequencyCellMap parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StringFrequencyCellMap parseFrom(ByteString data,
                                                   ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Single entry point the GeneratedMessageLite base calls for creating, freezing, merging,
     * parsing and parser lookup; an operation with no case falls out of the switch and throws
     * UnsupportedOperationException.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StringFrequencyCellMap();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value for every instance, so the message always counts as
                // initialized; it has no field that must be set.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the map, so any later write has to copy it first.
                data_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                StringFrequencyCellMap other = (StringFrequencyCellMap) arg1;
                // The visitor merges the other message's map into this one; data_ is reassigned
                // because the visitor may hand back a different map object.
                data_ = visitor.visitMap(data_, other.internalGetData());
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; skipField returning false, as at an
                                // end-group tag, also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 =
                            // 10, the form used for each map entry record.
                            case 10: {
                                if (!data_.isMutable()) {
                                    data_ =
                                            data_.mutableCopy();
                                }
                                DataDefaultEntryHolder.defaultEntry.parseInto(data_, input, extensionRegistry);
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors escape as RuntimeException, with this partly filled message
                        // attached as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are turned into InvalidProtocolBufferException the same
                        // way, so callers see one kind of failure.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so once its loop ends control falls into
            // this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation on the volatile PARSER, so concurrent first callers
                // still end up sharing one parser.
                if (PARSER == null) {
                    synchronized (StringFrequencyCellMap.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static StringFrequencyCellMap parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StringFrequencyCellMap parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StringFrequencyCellMap parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StringFrequencyCellMap parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StringFrequencyCellMap parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StringFrequencyCellMap parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Held in its own class so the entry is built when first used; it fixes the key as a STRING
     * and the value as a MESSAGE that defaults to FrequencyCellDto's default instance, and size,
     * write and parse all share it.
     */
    private static final class DataDefaultEntryHolder {
        static final MapEntryLite<
                String, FrequencyCellDto> defaultEntry =
                MapEntryLite
                        .<String, FrequencyCellDto>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.MESSAGE,
                                FrequencyCellDto.getDefaultInstance());
    }

    private static final StringFrequencyCellMap DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new StringFrequencyCellMap();
        // Freezing the shared default keeps its map from being changed through any builder or
        // parser that starts from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StringFrequencyCellMap, Builder> implements
            StringFrequencyCellMapOrBuilder {
        private Builder() {
            // The Builder's instance starts as the frozen default; copyOnWrite swaps in a private
            // copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        public Builder clearData() {
            // copyOnWrite runs before touching instance so that a message already taken from this
            // Builder is not changed.
            copyOnWrite();
            instance.getMutableDataMap().clear();
            return this;
        }

        @Deprecated
        public Map<String, FrequencyCellDto> getData() {
            return getDataMap();
        }

        /**
         * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
         */
        public Map<String, FrequencyCellDto> getDataMap() {
            // The instance's map is already read-only; the outer wrap adds a second view with the
            // same contents.
            return Collections.unmodifiableMap(
                    instance.getDataMap());
        }

        /**
         * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
         */
        public int getDataCount() {
            return instance.getDataMap().size();
        }

        /**
         * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
         */
        public boolean containsData(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getDataMap().containsKey(key);
        }

        /**
         * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
         */
        public FrequencyCellDto getDataOrDefault(
                String key,
                FrequencyCellDto defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, FrequencyCellDto> map = instance.getDataMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
         */
        public FrequencyCellDto getDataOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, FrequencyCellDto> map = instance.getDataMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putData(
                String key,
                FrequencyCellDto value) {
            // Both key and value are checked before copyOnWrite, so a rejected call leaves the
            // Builder as it was; putting an existing key replaces its value.
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableDataMap().put(key, value);
            return this;
        }

        /**
         * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
         */
        public Builder removeData(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            // Removing a key that is absent leaves the map unchanged but still triggers
            // copyOnWrite.
            instance.getMutableDataMap().remove(key);
            return this;
        }

        /**
         * <code>map&lt;string, .FrequencyCellDto&gt; data = 1;</code>
         */
        public Builder putAllData(
                Map<String, FrequencyCellDto> values) {
            copyOnWrite();
            // Follows Map.putAll: every entry of values is copied in, and keys already present
            // take the new value.
            instance.getMutableDataMap().putAll(values);
            return this;
        }
    }

    /**
     * volatile so a thread reading PARSER outside the lock sees a fully built parser.
     */
    private static volatile Parser<StringFrequencyCellMap> PARSER;

}
