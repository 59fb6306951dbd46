/*
 * Defines a protobuf-lite message whose only content is an optional nested Response under field
 * number 1. The static parseFrom and parseDelimitedFrom overloads pass DEFAULT_INSTANCE to
 * GeneratedMessageLite, which calls back into dynamicMethod to create instances, read fields and
 * get the parser. Serialization writes status only when it is set, and the encoded size is cached
 * after the first computation. Builders begin from the shared immutable default instance.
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

public final class ReleasePeerInfoResponse extends GeneratedMessageLite<ReleasePeerInfoResponse, ReleasePeerInfoResponse.ReleasePeerInfoResponseBuilder> implements MessageLiteOrBuilder {
    /**
     * Created and made immutable in the static block at the end of the class; every parse, builder
     * and getDefaultInstance call starts from it.
     */
    private static final ReleasePeerInfoResponse DEFAULT_INSTANCE;
    /**
     * Created lazily under GET_PARSER; volatile so a parser published by one thread is fully
     * visible to others.
     */
    private static volatile Parser<ReleasePeerInfoResponse> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent; hasStatus reports that, while getStatus substitutes
     * Response's default instance.
     */
    private Response status_;

    public static final class ReleasePeerInfoResponseBuilder extends GeneratedMessageLite.Builder<ReleasePeerInfoResponse, ReleasePeerInfoResponseBuilder> implements MessageLiteOrBuilder {
        private ReleasePeerInfoResponseBuilder() {
            super(ReleasePeerInfoResponse.DEFAULT_INSTANCE);
        }
    }

    private ReleasePeerInfoResponse() {
    }

    private void clearStatus() {
        this.status_ = null;
    }

    public static ReleasePeerInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * An absent or default status is simply replaced; otherwise the incoming fields are merged
     * over the existing ones, and buildPartial skips any initialization check.
     */
    private void mergeStatus(Response value) {
        if (this.status_ == null || this.status_ == Response.getDefaultInstance()) {
            this.status_ = value;
        } else {
            this.status_ = (Response) ((Builder) Response.newBuilder(this.status_).mergeFrom(value)).buildPartial();
        }
    }

    public static ReleasePeerInfoResponseBuilder newBuilder() {
        return (ReleasePeerInfoResponseBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static ReleasePeerInfoResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (ReleasePeerInfoResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReleasePeerInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ReleasePeerInfoResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Null is rejected with NullPointerException; clearStatus is the way to make the field absent.
     */
    private void setStatus(Response value) {
        if (value != null) {
            this.status_ = value;
            return;
        }
        throw new NullPointerException();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatch point that GeneratedMessageLite uses for instance creation, merging, stream
        // parsing and parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReleasePeerInfoResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new ReleasePeerInfoResponseBuilder();
            case VISIT:
                ReleasePeerInfoResponse other = (ReleasePeerInfoResponse) arg1;
                // The visitor decides how this status and the other message's status combine, and
                // the result is stored back on this instance.
                this.status_ = (Response) ((Visitor) arg0).visitMessage(this.status_, other.status_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Tag 0 marks end of input, and skipField returns false on an end-group tag;
                // either one ends the loop. Unknown fields are skipped, so a varint field 2 (tag
                // 16) is ignored.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // field 1 (status), length-delimited
                            Builder builder;
                            // When status appears more than once in the stream, each later
                            // occurrence is merged into the earlier value rather than replacing
                            // it, as protobuf requires for message fields.
                            if (this.status_ != null) {
                                builder = (Builder) this.status_.toBuilder();
                            } else {
                                builder = null;
                            }
                            this.status_ = (Response) input.readMessage(Response.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.status_);
                                this.status_ = (Response) builder.buildPartial();
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception before it is
                        // wrapped, so callers can inspect what was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are converted to InvalidProtocolBufferException so
                        // that every parse failure has the same shape.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check avoids taking the lock once the
                // parser exists.
                if (PARSER == null) {
                    synchronized (ReleasePeerInfoResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both reach this point and return the shared
        // default instance.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; caching is sound because
        // instances are not changed after they are built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.status_ != null) {
            // The result counts the tag, the length varint and the nested bytes; a 3-byte Response
            // gives 1 + 1 + 3 = 5.
            size2 = 0 + CodedOutputStream.computeMessageSize(1, getStatus());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Never returns null, so callers can read nested fields without first checking hasStatus.
     */
    public Response getStatus() {
        if (this.status_ == null) {
            return Response.getDefaultInstance();
        }
        return this.status_;
    }

    public boolean hasStatus() {
        return this.status_ != null;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A status that is set but empty is still written as tag 10 followed by length 0, so
        // hasStatus stays true after a round trip.
        if (this.status_ != null) {
            output.writeMessage(1, getStatus());
        }
    }

    /**
     * Starts a fresh builder from the default instance and copies the prototype's fields into it.
     */
    public static ReleasePeerInfoResponseBuilder newBuilder(ReleasePeerInfoResponse prototype) {
        return (ReleasePeerInfoResponseBuilder) ((ReleasePeerInfoResponseBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static ReleasePeerInfoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReleasePeerInfoResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReleasePeerInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReleasePeerInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Stores the builder's built result; later changes to the builder do not affect the value
     * stored here.
     */
    private void setStatus(Response.Builder builderForValue) {
        this.status_ = (Response) builderForValue.build();
    }

    public static ReleasePeerInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReleasePeerInfoResponse parseFrom(InputStream input) throws IOException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReleasePeerInfoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReleasePeerInfoResponse parseFrom(CodedInputStream input) throws IOException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReleasePeerInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReleasePeerInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        // This runs when the class is initialized, so DEFAULT_INSTANCE is set before any static
        // parse or builder method can use it.
        ReleasePeerInfoResponse defaultInstance = new ReleasePeerInfoResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the default instance lets it be shared safely as the template for every builder
        // and parse.
        defaultInstance.makeImmutable();
    }
}
