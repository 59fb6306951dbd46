/*
 * Holds a sequence of signed 64-bit numbers as repeated field 1 and moves it to and from the
 * protocol buffers wire format through the lite runtime. The list starts as the library's shared
 * empty list and is replaced by a modifiable copy the first time a mutator or the parser adds to
 * it; MAKE_IMMUTABLE later freezes it. The nested Builder copies its private message before each
 * change and forwards to the private mutators here. Output writes every element with its own tag,
 * while input accepts both that form and the packed, length-prefixed form.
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

public final class LongList extends GeneratedMessageLite<LongList, LongList.Builder> implements LongListOrBuilder {
    public static final int DATA_FIELD_NUMBER = 1;
    private static final LongList DEFAULT_INSTANCE;
    private static volatile Parser<LongList> PARSER;

    /**
     * The shared empty list cannot be modified, so every mutator goes through ensureDataIsMutable
     * before writing.
     */
    private Internal.LongList data_ = emptyLongList();

    private LongList() {
    }

    /**
     * Its getDataList wraps the list as unmodifiable, whereas the message's own getDataList
     * returns the internal list itself.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LongList, Builder> implements LongListOrBuilder {
        private Builder() {
            super(LongList.DEFAULT_INSTANCE);
        }

        @Override
        public List<Long> getDataList() {
            return Collections.unmodifiableList(((LongList) this.instance).getDataList());
        }

        @Override
        public int getDataCount() {
            return this.instance.getDataCount();
        }

        @Override
        public long getData(int index) {
            return this.instance.getData(index);
        }

        /**
         * Replaces the element at an existing position and never appends; use addData to grow the
         * list.
         */
        public Builder setData(int index, long value) {
            copyOnWrite();
            ((LongList) this.instance).setData(index, value);
            return this;
        }

        public Builder addData(long value) {
            copyOnWrite();
            ((LongList) this.instance).addData(value);
            return this;
        }

        /**
         * Appends the values after the existing elements in iteration order.
         */
        public Builder addAllData(Iterable<? extends Long> values) {
            copyOnWrite();
            ((LongList) this.instance).addAllData(values);
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            ((LongList) this.instance).clearData();
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new LongList();
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public List<Long> getDataList() {
        // The internal list itself is returned; once the message is made immutable, changes
        // through it are rejected.
        return this.data_;
    }

    @Override
    public int getDataCount() {
        return this.data_.size();
    }

    @Override
    public long getData(int index) {
        // Valid indexes run from 0 to getDataCount() - 1.
        return this.data_.getLong(index);
    }

    private void setData(int index, long value) {
        // The list is copied before writing only when it is not modifiable, such as the shared
        // empty list or a frozen one.
        ensureDataIsMutable();
        this.data_.setLong(index, value);
    }

    private void addData(long value) {
        ensureDataIsMutable();
        this.data_.addLong(value);
    }

    private void addAllData(Iterable<? extends Long> values) {
        ensureDataIsMutable();
        AbstractMessageLite.addAll(values, this.data_);
    }

    private void clearData() {
        // Swaps in the shared empty list instead of clearing in place, so the next add makes a
        // fresh modifiable copy.
        this.data_ = emptyLongList();
    }

    private void ensureDataIsMutable() {
        // A list that is already modifiable is kept as is, so repeated adds copy at most once.
        if (!this.data_.isModifiable()) {
            this.data_ = GeneratedMessageLite.mutableCopy(this.data_);
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        // Each element gets its own tag 8 (field 1, varint) and is never packed, even though the
        // parser also accepts packed input.
        for (int i = 0; i < this.data_.size(); i++) {
            output.writeInt64(1, this.data_.getLong(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is -1 until the first call and is cached afterwards, so the list must not
        // change once it has been measured.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.data_.size(); i++) {
            // Each varint takes 1 to 10 bytes; any negative value takes all 10.
            dataSize += CodedOutputStream.computeInt64SizeNoTag(this.data_.getLong(i));
        }
        // One tag byte is added per element: [1, 300] gives (1 + 2) + 2 × 1 = 5 bytes, and an
        // empty list gives 0, so it encodes to nothing.
        size = (0 + dataSize) + (getDataList().size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All overloads pass the default instance to the runtime as the template; malformed input is
     * reported as InvalidProtocolBufferException.
     */
    public static LongList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LongList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LongList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LongList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LongList parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LongList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message.
     */
    public static LongList parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LongList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LongList parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LongList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LongList prototype) {
        // Starts from the empty default and merges in the prototype, so the builder begins holding
        // the prototype's elements.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // After this, the list returned by getDataList rejects changes and later edits
                // must go through a copy.
                this.data_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case NEW_MUTABLE_INSTANCE:
                return new LongList();
            case VISIT:
                // With the merge visitor, the other message's elements are appended after this
                // message's own.
                this.data_ = ((Visitor) arg0).visitLongList(this.data_, ((LongList) arg1).data_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is one unpacked element; the list is copied before the first
                            // add if it is not yet modifiable.
                            if (tag == 8) {
                                if (!this.data_.isModifiable()) {
                                    this.data_ = GeneratedMessageLite.mutableCopy(this.data_);
                                }
                                this.data_.addLong(input.readInt64());
                            } else if (tag == 10) {
                                // packed encoding: length-delimited run of varints
                                tag = input.readRawVarint32();
                                // Tag 10 is field 1 with wire type 2: a varint byte length, read
                                // into the reused tag variable, followed by that many bytes of
                                // back-to-back varints, so a length of 3 holding 01 AC 02 yields 1
                                // and 300; pushLimit keeps reads inside that run.
                                int oldLimit = input.pushLimit(tag);
                                // The list is copied only if it is not modifiable and the run has
                                // bytes, so a zero-length run leaves the shared empty list
                                // untouched.
                                if (!(this.data_.isModifiable() || input.getBytesUntilLimit() <= 0)) {
                                    this.data_ = GeneratedMessageLite.mutableCopy(this.data_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    this.data_.addLong(input.readInt64());
                                }
                                // Restoring the outer limit lets reading resume with the next tag
                                // after the run.
                                input.popLimit(oldLimit);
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
                    synchronized (LongList.class) {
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

    public static LongList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LongList> parser() {
        // Served by the GET_PARSER case of dynamicMethod, which creates the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
