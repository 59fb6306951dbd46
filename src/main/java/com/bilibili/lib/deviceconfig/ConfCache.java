/*
 * Protobuf-lite message with one repeated CloudConf field, number 1. Callers read through the
 * public getters on confs_, and the private mutators copy the list on first change because default
 * and parsed lists are frozen. The static parseFrom overloads hand DEFAULT_INSTANCE to
 * GeneratedMessageLite, and the runtime then calls dynamicMethod to create instances, merge stream
 * data and fetch the parser. Serialization writes each entry as a length-delimited field 1 and
 * memoizes the byte size.
 */
package com.bilibili.lib.deviceconfig;

import com.fenrafen.bilibili.app.playurl.v1.CloudConf;
import com.fenrafen.bilibili.app.playurl.v1.CloudConfOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ConfCache extends GeneratedMessageLite<ConfCache, ConfCache.Builder> implements MessageLiteOrBuilder {
    public static final int CONFS_FIELD_NUMBER = 1;
    /**
     * Shared frozen prototype; every parse, builder and default lookup starts from it.
     */
    private static final ConfCache DEFAULT_INSTANCE = new ConfCache();
    /**
     * Created lazily in dynamicMethod under a class lock; volatile lets the unlocked first check
     * see a fully built parser.
     */
    private static volatile Parser<ConfCache> PARSER;
    /**
     * Starts as the shared empty list, which is not modifiable, so every mutator copies it first
     * through ensureConfsIsMutable.
     */
    private Internal.ProtobufList<CloudConf> confs_ = emptyProtobufList();

    static {
        // Freezing the default instance makes its list read-only, so it can be shared by all
        // callers.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ConfCache() {
    }

    /**
     * Returns the live backing list, not a copy; on a parsed or built message that list is
     * immutable.
     */
    public List<CloudConf> getConfsList() {
        return this.confs_;
    }

    public List<? extends CloudConfOrBuilder> getConfsOrBuilderList() {
        return this.confs_;
    }

    public int getConfsCount() {
        return this.confs_.size();
    }

    public CloudConf getConfs(int index) {
        return this.confs_.get(index);
    }

    public CloudConfOrBuilder getConfsOrBuilder(int index) {
        return this.confs_.get(index);
    }

    /**
     * Copy-on-write: the first change after parsing or building swaps the frozen list for a
     * modifiable copy, and later changes reuse that copy.
     */
    private void ensureConfsIsMutable() {
        if (!this.confs_.isModifiable()) {
            this.confs_ = GeneratedMessageLite.mutableCopy(this.confs_);
        }
    }

    /**
     * Null is refused with a NullPointerException before the list is touched; an index outside 0
     * to size minus 1 fails in set.
     */
    private void setConfs(int index, CloudConf value) {
        if (value != null) {
            ensureConfsIsMutable();
            this.confs_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addConfs(CloudConf value) {
        if (value != null) {
            ensureConfsIsMutable();
            this.confs_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addConfs(int index, CloudConf value) {
        if (value != null) {
            ensureConfsIsMutable();
            this.confs_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * No null check here; a null builder fails with a NullPointerException at build.
     */
    private void addConfs(CloudConf.Builder builderForValue) {
        ensureConfsIsMutable();
        this.confs_.add(builderForValue.build());
    }

    private void addConfs(int index, CloudConf.Builder builderForValue) {
        ensureConfsIsMutable();
        this.confs_.add(index, builderForValue.build());
    }

    private void setConfs(int index, CloudConf.Builder builderForValue) {
        ensureConfsIsMutable();
        this.confs_.set(index, builderForValue.build());
    }

    private void addAllConfs(Iterable<? extends CloudConf> values) {
        ensureConfsIsMutable();
        AbstractMessageLite.addAll(values, this.confs_);
    }

    /**
     * Resets to the shared empty list rather than clearing in place, so a frozen list is never
     * modified.
     */
    private void clearConfs() {
        this.confs_ = emptyProtobufList();
    }

    private void removeConfs(int index) {
        ensureConfsIsMutable();
        this.confs_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Entries are written in list order, each with tag 1 and a length prefix; an empty list
        // writes nothing.
        for (int i = 0; i < this.confs_.size(); i++) {
            output.writeMessage(1, this.confs_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed, and the stored sum lets later calls skip the loop. Two
        // entries of 5 and 200 bytes take 1+1+5 and 1+2+200 bytes, 210 in all, since a length
        // above 127 needs a two-byte varint.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        memoizedSerializedSize = 0;
        for (int i = 0; i < this.confs_.size(); i++) {
            memoizedSerializedSize += CodedOutputStream.computeMessageSize(1, this.confs_.get(i));
        }
        this.memoizedSerializedSize = memoizedSerializedSize;
        return memoizedSerializedSize;
    }

    /**
     * All parseFrom overloads use DEFAULT_INSTANCE as the prototype and throw
     * InvalidProtocolBufferException on malformed bytes.
     */
    public static ConfCache parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ConfCache parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ConfCache parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ConfCache parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ConfCache parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ConfCache parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Delimited reads expect a varint byte length before the message body.
     */
    public static ConfCache parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ConfCache parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ConfCache parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ConfCache parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The protobuf runtime dispatches through this switch; cases that break fall through to
        // return DEFAULT_INSTANCE, which is also the answer for GET_DEFAULT_INSTANCE.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfCache();
            case IS_INITIALIZED:
                // A non-null result marks the message as initialized; there are no required fields
                // to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                this.confs_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor decides how this list and the other message's list combine, and the
                // result replaces confs_.
                this.confs_ = ((Visitor) arg0).visitList(this.confs_, ((ConfCache) arg1).confs_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                boolean done = false;
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input. Tag 10 is field 1 with wire type 2,
                        // since 1 << 3 | 2 = 10, the length-delimited form each CloudConf is
                        // written in.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            if (!this.confs_.isModifiable()) {
                                this.confs_ = GeneratedMessageLite.mutableCopy(this.confs_);
                            }
                            this.confs_.add(input.readMessage(CloudConf.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException and carry this partly
                        // filled message as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking builds a single parser that all callers share.
                if (PARSER == null) {
                    synchronized (ConfCache.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static ConfCache getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance gives an empty builder; newBuilder with a prototype
        // then merges that prototype's entries into it.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ConfCache prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<ConfCache> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Declares only a constructor over the default instance, so all changes go through the
     * inherited GeneratedMessageLite.Builder methods such as mergeFrom.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ConfCache, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ConfCache.DEFAULT_INSTANCE);
        }
    }
}
