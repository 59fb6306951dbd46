/*
 * Defines a protobuf-lite message that carries two signed 64-bit cursor values: next (field 1) and
 * prev (field 2). Callers build instances through the nested Builder, which copies its instance
 * before each write and then calls the message's private setters. Every static parse method hands
 * the shared DEFAULT_INSTANCE to the GeneratedMessageLite helpers, and those helpers call back
 * into dynamicMethod to create, fill and freeze instances. A value of 0 means unset throughout: it
 * is not written, not counted in the size, and is reported as absent when visiting.
 */
package com.fenrafen.bilibili.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class CursorReq extends GeneratedMessageLite<CursorReq, CursorReq.Builder> implements CursorReqOrBuilder {
    /**
     * Shared empty message with both fields at 0. Builders, the parse helpers and the lazily made
     * parser all use it as their prototype.
     */
    private static final CursorReq DEFAULT_INSTANCE = new CursorReq();
    public static final int NEXT_FIELD_NUMBER = 1;
    /**
     * Created on the first GET_PARSER request using double-checked locking. It is volatile so that
     * other threads see a fully constructed parser.
     */
    private static volatile Parser<CursorReq> PARSER = null;
    public static final int PREV_FIELD_NUMBER = 2;
    private long next_;
    private long prev_;

    private CursorReq() {
    }

    private void clearNext() {
        this.next_ = 0;
    }

    private void clearPrev() {
        this.prev_ = 0;
    }

    public static CursorReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CursorReq prototype) {
        // Starts from the empty default, then merges in the prototype's fields. Given the
        // zero-as-unset rule, only the prototype's non-zero values carry over.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static CursorReq parseDelimitedFrom(InputStream input) throws IOException {
        return (CursorReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CursorReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CursorReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CursorReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CursorReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CursorReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CursorReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CursorReq parseFrom(InputStream input) throws IOException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CursorReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CursorReq parseFrom(CodedInputStream input) throws IOException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CursorReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CursorReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<CursorReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Private, so only the Builder can change a message, and it always calls copyOnWrite first.
     */
    private void setNext(long value) {
        this.next_ = value;
    }

    private void setPrev(long value) {
        this.prev_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CursorReq();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                CursorReq other = (CursorReq) arg1;
                // The visitor receives "present" as value != 0 on each side. A zero therefore
                // counts as unset in both this message and the other.
                this.next_ = visitor.visitLong(this.next_ != 0, this.next_, other.next_ != 0, other.next_);
                this.prev_ = visitor.visitLong(this.prev_ != 0, this.prev_, other.prev_ != 0, other.prev_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type. Tag 8 = 1<<3|0 is field 1 as a
                        // varint, tag 16 = 2<<3|0 is field 2 as a varint, and tag 0 marks the end
                        // of the input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.next_ = input.readInt64();
                        } else if (tag == 16) {
                            this.prev_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown wrapped in a RuntimeException, with the partly
                        // read message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O error is first turned into an
                        // InvalidProtocolBufferException that keeps the original message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // The parsed values stay in this instance's fields; the return value is just the
                // shared default.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (CursorReq.class) {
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

    public long getNext() {
        return this.next_;
    }

    public long getPrev() {
        return this.prev_;
    }

    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize, where -1 means not yet computed. Reusing
        // the cached value relies on the message not changing after it is built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.next_ != 0) {
            // Example: next_ = 1 takes one tag byte plus one varint byte, so 2 bytes. A negative
            // value needs 10 varint bytes plus the tag, so 11 bytes.
            size2 = 0 + CodedOutputStream.computeInt64Size(1, this.next_);
        }
        if (this.prev_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, this.prev_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Uses the same skip-on-zero rule as getSerializedSize. The two methods must stay in step
        // or the written bytes would not match the computed size.
        if (this.next_ != 0) {
            output.writeInt64(1, this.next_);
        }
        if (this.prev_ != 0) {
            output.writeInt64(2, this.prev_);
        }
    }

    /**
     * Wraps a CursorReq held in instance. Every mutator calls copyOnWrite before changing it, so
     * the first write from a fresh builder never touches the shared default.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CursorReq, Builder> implements CursorReqOrBuilder {
        private Builder() {
            super(CursorReq.DEFAULT_INSTANCE);
        }

        public long getNext() {
            // Reads straight from the wrapped instance without copying.
            return ((CursorReq) this.instance).getNext();
        }

        public Builder setNext(long value) {
            copyOnWrite();
            ((CursorReq) this.instance).setNext(value);
            return this;
        }

        public Builder clearNext() {
            copyOnWrite();
            ((CursorReq) this.instance).clearNext();
            return this;
        }

        public long getPrev() {
            return ((CursorReq) this.instance).getPrev();
        }

        public Builder setPrev(long value) {
            copyOnWrite();
            ((CursorReq) this.instance).setPrev(value);
            return this;
        }

        public Builder clearPrev() {
            copyOnWrite();
            ((CursorReq) this.instance).clearPrev();
            return this;
        }
    }

    static {
        // Freezes the shared default so that writes through builders go to copies instead.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
