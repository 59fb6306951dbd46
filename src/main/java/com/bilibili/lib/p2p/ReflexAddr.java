/*
 * Defines a protobuf-lite message holding an IP string (field 1) and an int32 port (field 2), as
 * named by its fields. An empty IP and a zero port count as unset: writeTo and getSerializedSize
 * skip them, and VISIT uses the same test to decide presence. Parsing goes through static
 * parseFrom overloads that hand DEFAULT_INSTANCE to GeneratedMessageLite, which then calls
 * dynamicMethod to create an instance and decode tags into it. ReflexAddrBuilder exposes setters
 * that copy the builder's instance on the first write and then call the private setters.
 */
package com.bilibili.lib.p2p;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ReflexAddr
        extends GeneratedMessageLite<ReflexAddr, ReflexAddr.ReflexAddrBuilder>
        implements ReflexAddrOrBuilder {
    /**
     * Shared frozen message with an empty IP and port 0; it seeds parsing, builders and the
     * parser.
     */
    private static final ReflexAddr DEFAULT_INSTANCE;
    /**
     * Created lazily under the class lock in GET_PARSER; volatile so other threads see a fully
     * built parser.
     */
    private static volatile Parser<ReflexAddr> PARSER;

    public static final int REFLEX_IP_FIELD_NUMBER = 1;
    public static final int REFLEX_PORT_FIELD_NUMBER = 2;

    private ReflexAddr() {
    }


    /**
     * Starts as "" rather than null, so the isEmpty checks in writeTo, getSerializedSize and VISIT
     * never meet a null.
     */
    private String reflexIp_ = "";

    public String getReflexIp() {
        return reflexIp_;
    }

    public ByteString
    getReflexIpBytes() {
        // Encodes a new ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(reflexIp_);
    }

    private void setReflexIp(
            String value) {
        // Throws NullPointerException on null, so reflexIp_ always holds a string.
        value.getClass();

        reflexIp_ = value;
    }

    private void clearReflexIp() {

        // Resets to the default instance's value, which is "", so the field is then omitted on
        // output.
        reflexIp_ = getDefaultInstance().getReflexIp();
    }

    /** Sets the IP from raw bytes, which must be valid UTF-8. */
    private void setReflexIpBytes(
            ByteString value) {
        // The null check comes first, then the UTF-8 check rejects invalid bytes before the field
        // is touched, so a failed call leaves the old IP in place.
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);

        reflexIp_ = value.toStringUtf8();
    }

    /**
     * Zero means unset, so a real port 0 cannot be told apart from an absent one and is never
     * written.
     */
    private int reflexPort_;

    public int getReflexPort() {
        return reflexPort_;
    }

    private void setReflexPort(int value) {

        reflexPort_ = value;
    }

    private void clearReflexPort() {

        reflexPort_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in field-number order; an empty IP and a zero port are omitted, so the
        // default message encodes to zero bytes.
        if (!reflexIp_.isEmpty()) {
            output.writeString(1, getReflexIp());
        }
        if (reflexPort_ != 0) {
            // Written as a varint: port 8080 takes two bytes after the one-byte tag, while a
            // negative value would take ten.
            output.writeInt32(2, reflexPort_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is a base-class cache in which -1 means not yet computed; the
        // first call stores its result.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!reflexIp_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getReflexIp());
        }
        if (reflexPort_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, reflexPort_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload decodes into a fresh instance obtained through dynamicMethod and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static ReflexAddr parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ReflexAddr parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReflexAddr parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ReflexAddr parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReflexAddr parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReflexAddr parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReflexAddr parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReflexAddr parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then only that many bytes, so messages can be stacked on one
     * stream.
     */
    public static ReflexAddr parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReflexAddr parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReflexAddrBuilder newBuilder() {
        // The cast holds because NEW_BUILDER returns a ReflexAddrBuilder.
        return (ReflexAddrBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static ReflexAddrBuilder newBuilder(ReflexAddr prototype) {
        // Copies the prototype's set fields onto a fresh copy of the default; the prototype is
        // left unchanged.
        return (ReflexAddrBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@link ReflexAddr}.
     */
    public static final class ReflexAddrBuilder extends
            GeneratedMessageLite.Builder<
                    ReflexAddr, ReflexAddrBuilder>
            implements ReflexAddrOrBuilder {
        private ReflexAddrBuilder() {
            // Holds the frozen default until the first setter call makes copyOnWrite copy it.
            super(DEFAULT_INSTANCE);
        }

        public ReflexAddrBuilder setReflexIp(
                String value) {
            // Copies the instance before writing, so a message built earlier from this builder is
            // not changed afterwards.
            copyOnWrite();
            // A null value makes the instance setter throw NullPointerException after the copy,
            // leaving the IP unchanged.
            instance.setReflexIp(value);
            return this;
        }

        public ReflexAddrBuilder setReflexPort(int value) {
            copyOnWrite();
            instance.setReflexPort(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Base-class callback for creating, merging, parsing and describing this type; unlisted
        // operations throw UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReflexAddr();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; there are no required
                // fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new ReflexAddrBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ReflexAddr other = (ReflexAddr) arg1;
                // Presence is judged by non-empty and non-zero, matching writeTo; during a merge a
                // set field in other replaces the value here.
                reflexIp_ = visitor.visitString(!reflexIp_.isEmpty(), reflexIp_, !other.reflexIp_.isEmpty(), other.reflexIp_);
                reflexPort_ = visitor.visitInt(reflexPort_ != 0, reflexPort_, other.reflexPort_ != 0, other.reflexPort_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag of 0 marks end of input and ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; false from skipField,
                                // on an end-group tag, stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // field 1 (reflex IP), UTF-8 string
                            case 10: {
                                // Invalid UTF-8 makes this throw, which the catch below wraps; a
                                // later tag 10 overwrites an earlier one instead of merging.
                                String s = input.readStringRequireUtf8();

                                reflexIp_ = s;
                                break;
                            }
                            // field 2 (reflex port), varint
                            case 16: {

                                // A later tag 16 overwrites an earlier one, so the last port in
                                // the input wins.
                                reflexPort_ = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped unchecked because dynamicMethod cannot throw checked exceptions; the
                    // partly filled message is attached as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop control falls into
            // this case.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking, so at most one parser is ever created.
                if (PARSER == null) {
                    synchronized (ReflexAddr.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    static {
        DEFAULT_INSTANCE = new ReflexAddr();
        // Frozen so that shared use is read-only; builders copy it before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReflexAddr getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReflexAddr> parser() {
        // Goes through getParserForType, which reaches GET_PARSER and returns the one lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
