/*
 * Defines a protobuf-lite message with no fields: it always serializes to zero bytes, and parsing
 * skips every field it reads. One immutable default instance, built in the static block, backs the
 * builder, the static parse helpers and the parser. dynamicMethod is the hook through which
 * GeneratedMessageLite requests new instances, builders, stream merging and the parser.
 */
package com.bilibili.lib.p2p;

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

public final class HeartbeatResponse extends GeneratedMessageLite<HeartbeatResponse, HeartbeatResponse.HeartbeatResponseBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared frozen instance created once in the static block; every builder starts from it, and
     * every parse helper passes it to GeneratedMessageLite as the prototype of the type.
     */
    private static final HeartbeatResponse DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request; it is volatile so the double-checked locking
     * in dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<HeartbeatResponse> PARSER;

    public static final class HeartbeatResponseBuilder extends GeneratedMessageLite.Builder<HeartbeatResponse, HeartbeatResponseBuilder> implements MessageLiteOrBuilder {
        private HeartbeatResponseBuilder() {
            super(HeartbeatResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        HeartbeatResponse heartbeatResponse = new HeartbeatResponse();
        DEFAULT_INSTANCE = heartbeatResponse;
        // Frozen so the shared default can be handed out freely; builders copy it before they
        // write.
        heartbeatResponse.makeImmutable();
    }

    private HeartbeatResponse() {
    }

    public static HeartbeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HeartbeatResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static HeartbeatResponseBuilder newBuilder(HeartbeatResponse prototype) {
        return ((HeartbeatResponseBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix before the message bytes, so several messages can follow one
     * another on one stream.
     */
    public static HeartbeatResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HeartbeatResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each parseFrom overload passes the input and the default instance to GeneratedMessageLite,
     * and parsing ends up in the MERGE_FROM_STREAM case below; malformed input raises
     * InvalidProtocolBufferException.
     */
    public static HeartbeatResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HeartbeatResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HeartbeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HeartbeatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HeartbeatResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HeartbeatResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HeartbeatResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HeartbeatResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<HeartbeatResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Cases that break out of the switch fall through to returning DEFAULT_INSTANCE, and any
        // request not listed throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HeartbeatResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new HeartbeatResponseBuilder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                HeartbeatResponse other = (HeartbeatResponse) arg1;
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop; skipField
                        // returns false on an end-group tag, which also ends it.
                        int tag = input.readTag();
                        // No known fields: skip every field until end of stream
                        if (tag != 0 && input.skipField(tag)) {
                            continue;
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked, with the partly parsed message
                        // attached, because dynamicMethod declares no checked exceptions; an
                        // IOException is first turned into an InvalidProtocolBufferException with
                        // the same text.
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
                // The unlocked test avoids synchronizing after the first call, and the second test
                // inside the lock keeps two racing threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (HeartbeatResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; with no fields the size is always 0, which is
        // cached on the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }
}
