/*
 * Holds a reply made of a boolean flag and a repeated list of nested DanmakuElem messages, and
 * converts it to and from the protobuf wire format using the lite runtime. Instances do not change
 * once built: the private setters only ever change copies that the nested Builder gets through
 * copyOnWrite, starting from a frozen DEFAULT_INSTANCE created in the static block. The parseFrom
 * overloads hand DEFAULT_INSTANCE to the runtime, which calls dynamicMethod to create a fresh
 * instance, fill it from the stream and freeze it. Serialization runs through writeTo, whose byte
 * count getSerializedSize works out and caches.
 */
package com.fenrafen.bilibili.community.service.dm.v1;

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

public  final class DmSegSDKReply extends
        GeneratedMessageLite<DmSegSDKReply,
        DmSegSDKReply.Builder> implements
        DmSegSDKReplyOrBuilder {
    /**
     * Starts with the shared empty list so the elems field is never null; the first change swaps
     * in a modifiable copy.
     */
    private DmSegSDKReply() {
        elems_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int CLOSED_FIELD_NUMBER = 1;
    /**
     * Defaults to false, and false is treated as absent, so writeTo and getSerializedSize emit it
     * only when true.
     */
    private boolean closed_;
    /**
     * <code>bool closed = 1;</code>
     */
    @Override
    public boolean getClosed() {
        return closed_;
    }
    /**
     * <code>bool closed = 1;</code>
     */
    private void setClosed(boolean value) {

        closed_ = value;
    }
    /**
     * <code>bool closed = 1;</code>
     */
    private void clearClosed() {

        closed_ = false;
    }

    public static final int ELEMS_FIELD_NUMBER = 2;
    /**
     * Holds the elements in field order; after MAKE_IMMUTABLE it is frozen, and each private
     * mutator first swaps in a modifiable copy through ensureElemsIsMutable.
     */
    private Internal.ProtobufList<DanmakuElem> elems_;
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    @Override
    public List<DanmakuElem> getElemsList() {
        // Hands out the internal list itself rather than a copy; for a built message that list is
        // frozen, so attempts to change it are rejected.
        return elems_;
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    public List<? extends DanmakuElemOrBuilder>
    getElemsOrBuilderList() {
        return elems_;
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    @Override
    public int getElemsCount() {
        return elems_.size();
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    @Override
    public DanmakuElem getElems(int index) {
        return elems_.get(index);
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    public DanmakuElemOrBuilder getElemsOrBuilder(
            int index) {
        return elems_.get(index);
    }
    /**
     * Copies only when the current list is frozen or is the shared empty list, so a run of adds on
     * one instance pays for a single copy.
     */
    private void ensureElemsIsMutable() {
        if (!elems_.isModifiable()) {
            elems_ =
                    GeneratedMessageLite.mutableCopy(elems_);
        }
    }

    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void setElems(
            int index, DanmakuElem value) {
        // Rejects null before the list is touched, so a failed call leaves elems_ as it was.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureElemsIsMutable();
        elems_.set(index, value);
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void setElems(
            int index, DanmakuElem.Builder builderForValue) {
        ensureElemsIsMutable();
        // Builds the nested builder at call time, so later changes to that builder do not reach
        // this list.
        elems_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void addElems(DanmakuElem value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureElemsIsMutable();
        elems_.add(value);
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void addElems(
            int index, DanmakuElem value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureElemsIsMutable();
        elems_.add(index, value);
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void addElems(
            DanmakuElem.Builder builderForValue) {
        ensureElemsIsMutable();
        elems_.add(builderForValue.build());
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void addElems(
            int index, DanmakuElem.Builder builderForValue) {
        ensureElemsIsMutable();
        elems_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void addAllElems(
            Iterable<? extends DanmakuElem> values) {
        ensureElemsIsMutable();
        // Appends every value from the iterable to the end of the list, in iteration order.
        AbstractMessageLite.addAll(
                values, elems_);
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void clearElems() {
        // Swaps in the shared empty list instead of clearing in place; the next add makes a fresh
        // modifiable copy through ensureElemsIsMutable.
        elems_ = emptyProtobufList();
    }
    /**
     * <code>repeated DanmakuElem elems = 2;</code>
     */
    private void removeElems(int index) {
        ensureElemsIsMutable();
        elems_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Field 1 is written only when true, matching the size computed in getSerializedSize; each
        // element then goes out as its own length-delimited field 2 entry, so the list order
        // survives on the wire.
        if (closed_) {
            output.writeBool(1, closed_);
        }
        for (int i = 0; i < elems_.size(); i++) {
            output.writeMessage(2, elems_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; later calls return the cached
        // value, which stays correct only because a built instance does not change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (closed_) {
            size += CodedOutputStream
                    .computeBoolSize(1, closed_);
        }
        // Worked example: closed true costs 2 bytes (1 tag byte plus 1 value byte), and one
        // element whose own encoding is 5 bytes costs 7 (1 tag byte, 1 length byte, 5 body bytes),
        // giving 9 in all.
        for (int i = 0; i < elems_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, elems_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static DmSegSDKReply parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parse overload passes DEFAULT_INSTANCE to the runtime as the prototype; the
        // runtime creates the new instance and fills it through the MERGE_FROM_STREAM branch of
        // dynamicMethod, and malformed input surfaces as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DmSegSDKReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DmSegSDKReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DmSegSDKReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DmSegSDKReply parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DmSegSDKReply parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from the same stream.
     */
    public static DmSegSDKReply parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DmSegSDKReply parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DmSegSDKReply parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DmSegSDKReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Returns a builder whose instance starts as DEFAULT_INSTANCE; the first setter call
        // copies it, so the shared default is never changed.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DmSegSDKReply prototype) {
        // Merges the prototype into an empty copy: closed is carried over only if true and the
        // prototype's elements are appended to the empty list, so the result matches the
        // prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite before delegating to the private method of the same name on
     * instance, so a message already returned by build is not altered by later builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DmSegSDKReply, Builder> implements
            DmSegSDKReplyOrBuilder {
        // Construct using com.fenrafen.bilibili.community.service.dm.v1.DmSegSDKReply.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool closed = 1;</code>
         */
        @Override
        public boolean getClosed() {
            return instance.getClosed();
        }
        /**
         * <code>bool closed = 1;</code>
         */
        public Builder setClosed(boolean value) {
            copyOnWrite();
            instance.setClosed(value);
            return this;
        }
        /**
         * <code>bool closed = 1;</code>
         */
        public Builder clearClosed() {
            copyOnWrite();
            instance.clearClosed();
            return this;
        }

        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        @Override
        public List<DanmakuElem> getElemsList() {
            // Wraps the list read-only so callers cannot change the builder's state without going
            // through copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getElemsList());
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        @Override
        public int getElemsCount() {
            return instance.getElemsCount();
        }/**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        @Override
        public DanmakuElem getElems(int index) {
            return instance.getElems(index);
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder setElems(
                int index, DanmakuElem value) {
            copyOnWrite();
            instance.setElems(index, value);
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder setElems(
                int index, DanmakuElem.Builder builderForValue) {
            copyOnWrite();
            instance.setElems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder addElems(DanmakuElem value) {
            copyOnWrite();
            instance.addElems(value);
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder addElems(
                int index, DanmakuElem value) {
            copyOnWrite();
            instance.addElems(index, value);
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder addElems(
                DanmakuElem.Builder builderForValue) {
            copyOnWrite();
            instance.addElems(builderForValue);
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder addElems(
                int index, DanmakuElem.Builder builderForValue) {
            copyOnWrite();
            instance.addElems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder addAllElems(
                Iterable<? extends DanmakuElem> values) {
            copyOnWrite();
            instance.addAllElems(values);
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder clearElems() {
            copyOnWrite();
            instance.clearElems();
            return this;
        }
        /**
         * <code>repeated DanmakuElem elems = 2;</code>
         */
        public Builder removeElems(int index) {
            copyOnWrite();
            instance.removeElems(index);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the lite runtime calls to create, freeze, merge and parse instances
        // and to look up the parser; any other method value throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DmSegSDKReply();
            }
            case IS_INITIALIZED: {
                // Does no field checks and returns the non-null default instance, so every
                // DmSegSDKReply counts as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the list needs freezing; the boolean field is a primitive.
                elems_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                DmSegSDKReply other = (DmSegSDKReply) arg1;
                // Passes closed_ as its own presence flag, so on merge a true in other overwrites
                // this value while a false in other leaves it as it is.
                closed_ = visitor.visitBoolean(closed_, closed_, other.closed_, other.closed_);
                // On merge, the other message's elements are appended after this one's.
                elems_= visitor.visitList(elems_, other.elems_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }

            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs the field number and wire type as (field << 3) | type: 8
                        // is field 1 as a varint, and 18 is field 2 as length-delimited, (2 << 3)
                        // | 2.
                        int tag = input.readTag();
                        switch (tag) {

                            // A zero tag marks the end of input and stops the loop.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // If field 1 appears more than once, the last value read wins.
                            case 8: {
                                closed_ = input.readBool();
                                break;
                            }
                            case 18: {
                                // Each field 2 entry appends one element, copying the list first
                                // if it is still frozen.
                                if (!elems_.isModifiable()) {
                                    elems_ =
                                            GeneratedMessageLite.mutableCopy(elems_);
                                }
                                elems_.add(
                                        input.readMessage(DanmakuElem.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod declares no
                        // checked ones; the partly filled message is attached so the caller can
                        // see what was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException the
                        // same way, so callers get one kind of parse error.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so when its loop ends control falls into
            // this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: PARSER is volatile so an unlocked read sees a
                // fully built parser, and the lock lets only one thread create it.
                if (PARSER == null) {
                    synchronized (DmSegSDKReply.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final DmSegSDKReply DEFAULT_INSTANCE;
    static {
        // The shared default has closed false and no elements; freezing it locks its list, so
        // builders must copy it before writing.
        DEFAULT_INSTANCE = new DmSegSDKReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DmSegSDKReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DmSegSDKReply> PARSER;

    public static Parser<DmSegSDKReply> parser() {
        // Resolves through the GET_PARSER branch of dynamicMethod, so the parser is created on
        // first request.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
