/*
 * Wraps a protobuf-lite message whose only field, number 1, is a repeated string list, together
 * with a Builder whose setters forward to private mutators on its copied instance. Each mutator
 * first calls ensureDataIsMutable, which replaces a frozen list with a mutable copy;
 * MAKE_IMMUTABLE freezes it again. getSerializedSize and writeTo encode every string as its own
 * field-1 record, and the MERGE_FROM_STREAM branch of dynamicMethod decodes them back, appending
 * in order. DEFAULT_INSTANCE is frozen at class load and is where every builder and parser starts.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class StringList extends
        GeneratedMessageLite<StringList, StringList.Builder> implements StringListOrBuilder {
    private StringList() {
    }

    public static final int DATA_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which is not modifiable, so writers must copy it first.
     */
    private Internal.ProtobufList<String> data_ =
            emptyProtobufList();

    public List<String> getDataList() {
        // Returns the backing list itself, unlike the Builder's version, which wraps it read-only.
        return data_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StringList, Builder> implements
            StringListOrBuilder {
        private Builder() {
            // Begins from the frozen default; copyOnWrite in each setter swaps in a private copy
            // before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated string data = 1;</code>
         */
        public List<String> getDataList() {
            // Wrapped read-only so callers cannot change the list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getDataList());
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public int getDataCount() {
            return instance.getDataCount();
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public String getData(int index) {
            return instance.getData(index);
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public ByteString getDataBytes(int index) {
            return instance.getDataBytes(index);
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public Builder setData(
                int index, String value) {
            // copyOnWrite runs before delegating, so a message already taken from this Builder
            // keeps its old list.
            copyOnWrite();
            instance.setData(index, value);
            return this;
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public Builder addData(
                String value) {
            copyOnWrite();
            instance.addData(value);
            return this;
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public Builder addAllData(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllData(values);
            return this;
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public Builder clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }

        /**
         * <code>repeated string data = 1;</code>
         */
        public Builder addDataBytes(
                ByteString value) {
            copyOnWrite();
            // Byte input is checked as UTF-8 in the instance's addDataBytes before it is stored as
            // a string.
            instance.addDataBytes(value);
            return this;
        }
    }

    public static StringList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static StringList parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public int getDataCount() {
        return data_.size();
    }

    public static StringList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public String getData(int index) {
        return data_.get(index);
    }

    public static Parser<StringList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public ByteString getDataBytes(int index) {
        // Builds a new UTF-8 ByteString on every call rather than keeping one.
        return ByteString.copyFromUtf8(data_.get(index));
    }

    public int getSerializedSize() {
        // -1 means not yet computed; later calls return the cached total without walking the list.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < data_.size(); i++) {
                // Each string costs its length prefix plus its UTF-8 bytes; for "abc" that is 1 +
                // 3 = 4.
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(data_.get(i));
            }
            size += dataSize;
            // One tag byte per element is added, since tag 10 fits in a single byte; the list
            // ["abc"] therefore totals 4 + 1 = 5.
            size += 1 * getDataList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    private void setData(
            int index, String value) {
        // getClass() throws NullPointerException for a null value before the list is copied or
        // changed.
        value.getClass();
        ensureDataIsMutable();
        data_.set(index, value);
    }

    private void ensureDataIsMutable() {
        // A frozen list is replaced by a mutable copy; once copied, later calls reuse the same
        // list.
        if (!data_.isModifiable()) {
            data_ = mutableCopy(data_);
        }
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < data_.size(); i++) {
            // Each element becomes one tag-10 record of length and bytes, in list order, matching
            // what getSerializedSize counted.
            output.writeString(1, data_.get(i));
        }
    }

    private void addData(
            String value) {
        // The null check comes before the copy, so a rejected value leaves data_ untouched.
        value.getClass();
        ensureDataIsMutable();
        data_.add(value);
    }

    public static Builder newBuilder(StringList prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static StringList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StringList parseFrom(ByteString data,
                                       ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Dispatch point the GeneratedMessageLite base calls to create, freeze, merge, parse and find
     * the parser; an operation with no case throws UnsupportedOperationException.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StringList();
            }
            case IS_INITIALIZED: {
                // Non-null for every instance, so the message always counts as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                data_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                StringList other = (StringList) arg1;
                // The visitor combines the other message's list with this one and may return a new
                // list, hence the reassignment.
                data_ = visitor.visitList(data_, other.data_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 marks the end of input and ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // The string is read before the list is touched, so an invalid
                                // UTF-8 value raises InvalidProtocolBufferException without adding
                                // an element.
                                String s = input.readStringRequireUtf8();

                                // The first element read triggers the copy of the frozen empty
                                // list; later elements reuse it.
                                if (!data_.isModifiable()) {
                                    data_ =
                                            mutableCopy(data_);
                                }
                                data_.add(s);
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors escape as RuntimeException carrying this partly filled message as
                        // the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so after its loop control falls into this case and
            // returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation, so concurrent first callers share one parser.
                if (PARSER == null) {
                    synchronized (StringList.class) {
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

    public static StringList parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StringList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StringList parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StringList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private static final StringList DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new StringList();
        // Freezing the shared default stops any builder or parser from changing the list it starts
        // from.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static StringList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StringList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * volatile so a thread reading PARSER outside the lock sees a fully built parser.
     */
    private static volatile Parser<StringList> PARSER;

    private void clearData() {
        // Reassigns the shared empty list instead of clearing in place, so a list that an earlier
        // message still holds is never emptied; the next add copies it again.
        data_ = emptyProtobufList();
    }

    private void addAllData(
            Iterable<String> values) {
        // The copy is made before the bulk append; values are appended in their iteration order.
        ensureDataIsMutable();
        AbstractMessageLite.addAll(
                values, data_);
    }

    private void addDataBytes(
            ByteString value) {
        value.getClass();
        // Bytes that are not valid UTF-8 are rejected before the list is copied or changed.
        checkByteStringIsUtf8(value);
        ensureDataIsMutable();
        data_.add(value.toStringUtf8());
    }

}
