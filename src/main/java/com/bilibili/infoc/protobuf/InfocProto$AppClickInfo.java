/*
 * A protocol-buffer lite message with no fields, together with its builder. Every static parseFrom
 * and parseDelimitedFrom overload hands the shared DEFAULT_INSTANCE to the matching
 * GeneratedMessageLite helper. The runtime then calls back into dynamicMethod to create instances
 * and builders, merge stream data and get the parser. The encoded form is always empty: writeTo
 * emits nothing, getSerializedSize reports zero, and parsing skips whatever fields it meets.
 */
package com.bilibili.infoc.protobuf;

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

public final class InfocProto$AppClickInfo extends GeneratedMessageLite<InfocProto$AppClickInfo, InfocProto$AppClickInfo.AppClickInfoBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message that every parse, builder and parser starts from; the static block
     * below freezes it.
     */
    private static final InfocProto$AppClickInfo DEFAULT_INSTANCE = new InfocProto$AppClickInfo();
    /**
     * Created lazily in the GET_PARSER case; volatile lets other threads see the parser once it is
     * published.
     */
    private static volatile Parser<InfocProto$AppClickInfo> PARSER;

    /**
     * Private, so new objects come only from the NEW_MUTABLE_INSTANCE case or the default
     * instance.
     */
    private InfocProto$AppClickInfo() {
    }

    public static InfocProto$AppClickInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppClickInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order; the MAKE_IMMUTABLE case has nothing to freeze.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Single dispatch point the lite runtime uses for this type; any operation not listed
        // throws UnsupportedOperationException.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new InfocProto$AppClickInfo();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized, since it has no required
                // fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new AppClickInfoBuilder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                InfocProto$AppClickInfo other = (InfocProto$AppClickInfo) arg1;
                // There are no fields to compare or merge, so the instance is returned unchanged.
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // The message has no fields: every tag is skipped until the end of input.
                while (!done) {
                    try {
                        int tag = codedInputStream.readTag();
                        // Tag 0 marks end of input, and skipField returns false on an end-group
                        // tag; both stop the loop. For example, the bytes 08 05 give tag 8, whose
                        // varint is skipped, and the next readTag returns 0.
                        if (tag == 0 || !codedInputStream.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly read message to the exception before wrapping it in
                        // a RuntimeException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException with the same message, so callers see a
                        // single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (InfocProto$AppClickInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes nothing, which keeps it consistent with the size of zero reported below.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been worked out yet; the first call stores 0, so every later
        // call returns early.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    public static AppClickInfoBuilder newBuilder(InfocProto$AppClickInfo prototype) {
        // Starts a builder from the default instance, then merges the prototype into it.
        return ((AppClickInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static InfocProto$AppClickInfo parseFrom(ByteString input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppClickInfo parseFrom(ByteString input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static InfocProto$AppClickInfo parseFrom(byte[] input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppClickInfo parseFrom(byte[] input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static InfocProto$AppClickInfo parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppClickInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static InfocProto$AppClickInfo parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppClickInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static InfocProto$AppClickInfo parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppClickInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static Parser<InfocProto$AppClickInfo> parser() {
        // Goes through the GET_PARSER case, so the first call creates PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class AppClickInfoBuilder extends Builder<InfocProto$AppClickInfo, AppClickInfoBuilder> implements MessageLiteOrBuilder {
        private AppClickInfoBuilder() {
            // Each builder starts from the frozen default instance.
            super(InfocProto$AppClickInfo.DEFAULT_INSTANCE);
        }
    }
}
