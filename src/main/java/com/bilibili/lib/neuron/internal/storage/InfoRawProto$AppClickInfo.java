/*
 * A protobuf-lite message with no fields: an instance always serializes to zero bytes, and parsing
 * reads and throws away whatever tags the input holds. Each static parse helper passes the shared,
 * immutable DEFAULT_INSTANCE to GeneratedMessageLite, which calls back into dynamicMethod to make
 * a mutable instance, merge stream data into it and get the parser. Builders start from that same
 * default instance. The parser is built once, on first request, and then cached.
 */
package com.bilibili.lib.neuron.internal.storage;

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

public final class InfoRawProto$AppClickInfo extends GeneratedMessageLite<InfoRawProto$AppClickInfo, InfoRawProto$AppClickInfo.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared prototype used for parsing and building; the static block below freezes it.
     */
    private static final InfoRawProto$AppClickInfo DEFAULT_INSTANCE = new InfoRawProto$AppClickInfo();
    /**
     * Set on first GET_PARSER request under the class lock; volatile so other threads see the
     * finished parser.
     */
    private static volatile Parser<InfoRawProto$AppClickInfo> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<InfoRawProto$AppClickInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(InfoRawProto$AppClickInfo.DEFAULT_INSTANCE);
        }
    }

    private InfoRawProto$AppClickInfo() {
    }

    static {
        // Runs once at class load, after DEFAULT_INSTANCE is assigned, so the object handed out by
        // getDefaultInstance cannot be changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static InfoRawProto$AppClickInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<InfoRawProto$AppClickInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // The library starts this cache at -1, meaning not yet computed; with no fields the size
        // is zero, so the first call stores 0 and later calls return it at once.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    public static InfoRawProto$AppClickInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Builder newBuilder() {
        // A builder starts as a copy of the empty default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static InfoRawProto$AppClickInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        InfoRawProto$AppClickInfo other;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InfoRawProto$AppClickInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                other = (InfoRawProto$AppClickInfo) arg1;
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 (end of input) or skipField returns false (an
                // end-group tag); since no field is declared, every tag is skipped. Example: bytes
                // 08 05 give tag 8 (field 1, varint), skipField consumes the 5 and returns true,
                // the next readTag returns 0 and the loop ends.
                while (!done) {
                    boolean finished;
                    try {
                        finished = true;
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (input.skipField(tag)) {
                                finished = false;
                            }
                        }
                        done = finished;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod declares no
                        // checked exceptions; the partly merged message travels along with the
                        // error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is first turned into InvalidProtocolBufferException
                        // so callers get one error type with the unfinished message attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked test skips the lock once the parser exists,
                // the locked test stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (InfoRawProto$AppClickInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM breaks out of the switch.
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(InfoRawProto$AppClickInfo prototype) {
        // Merges the prototype into a fresh builder; with no fields nothing is copied.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static InfoRawProto$AppClickInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfoRawProto$AppClickInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoRawProto$AppClickInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoRawProto$AppClickInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoRawProto$AppClickInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppClickInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfoRawProto$AppClickInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppClickInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Writes nothing, which matches the serialized size of zero.
     */
    @Override
    public void writeTo(CodedOutputStream cos) throws IOException {
    }
}
