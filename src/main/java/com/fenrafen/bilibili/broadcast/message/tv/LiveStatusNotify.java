/*
 * Holds a three-field protobuf-lite message (a status number, a text message and a cid) and
 * converts it to and from the protobuf wire format. Built instances are not changed in place;
 * edits go through the nested Builder, which copies its working instance on first write and then
 * calls the private setters and clearers. The static parse helpers hand the shared default
 * instance to the protobuf runtime, which calls dynamicMethod to create a fresh instance and fill
 * it from the stream. Serialization writes only fields holding a non-zero or non-empty value, in
 * field-number order, and caches the computed size on the instance.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class LiveStatusNotify extends GeneratedMessageLite<LiveStatusNotify, LiveStatusNotify.Builder> implements LiveStatusNotifyOrBuilder {
    /**
     * Field numbers combine with the wire type into the tags matched in dynamicMethod: field 3 as
     * a varint gives (3 << 3) | 0 = 24.
     */
    public static final int CID_FIELD_NUMBER = 3;
    private static final LiveStatusNotify DEFAULT_INSTANCE;
    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Created lazily under a class lock in the GET_PARSER branch; volatile so a thread that sees
     * it non-null also sees the finished parser.
     */
    private static volatile Parser<LiveStatusNotify> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Zero and the empty string mean "not set": such fields are skipped when writing, and the
     * visitor treats them as absent.
     */
    private long cid_;
    private String msg_ = "";
    private long status_;

    private LiveStatusNotify() {
    }

    private void clearCid() {
        this.cid_ = 0;
    }

    private void clearMsg() {
        // The default instance's msg is the empty string, so after clearing, the field is again
        // omitted from the output.
        this.msg_ = getDefaultInstance().getMsg();
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public static LiveStatusNotify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotify.Builder newBuilder() {
        // Starts from the immutable default instance, so a new builder holds all fields at zero or
        // empty.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotify.Builder newBuilder(com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotify item) {
        // The builder starts from defaults and then copies in the fields that are set on item, so
        // the result keeps item's values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(item);
    }

    public static LiveStatusNotify parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, which lets several
        // messages follow each other on one stream.
        return (LiveStatusNotify) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LiveStatusNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LiveStatusNotify) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LiveStatusNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LiveStatusNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LiveStatusNotify parseFrom(CodedInputStream input) throws IOException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LiveStatusNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LiveStatusNotify parseFrom(InputStream input) throws IOException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LiveStatusNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LiveStatusNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LiveStatusNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LiveStatusNotify) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<LiveStatusNotify> parser() {
        // Returns the same lazily created parser every time, through the GET_PARSER branch of
        // dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCid(long value) {
        this.cid_ = value;
    }

    private void setMsg(String value) {
        // A null value reaches throw null, which raises a NullPointerException, so msg_ can never
        // hold null and the isEmpty checks elsewhere are always safe to call.
        if (value != null) {
            this.msg_ = value;
            return;
        }
        throw null;
    }

    private void setMsgBytes(ByteString value) {
        if (value != null) {
            // Rejects byte strings that are not valid UTF-8 before decoding, so msg_ only ever
            // holds text that round-trips through UTF-8.
            checkByteStringIsUtf8(value);
            this.msg_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setStatus(long value) {
        this.status_ = value;
    }

    /**
     * Single entry point the protobuf runtime uses for instance creation, merging, stream parsing
     * and parser lookup; each case answers one runtime request.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LiveStatusNotify();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges other into this field by field; the presence flags passed to the visitor
                // are "non-zero" or "non-empty", so for example status 5 here and 0 in other gives
                // the visitor (true, 5, false, 0).
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LiveStatusNotify other = (LiveStatusNotify) arg1;
                long status = this.status_;
                boolean hasStatus = status != 0;
                long otherStatus = other.status_;
                this.status_ = visitor.visitLong(hasStatus, status, otherStatus != 0, otherStatus);
                // The same presence rule as the numeric fields applies to text: an empty string
                // counts as not set.
                this.msg_ = visitor.visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                long cid = this.cid_;
                boolean hasCid = cid != 0;
                long otherCid = other.cid_;
                this.cid_ = visitor.visitLong(hasCid, cid, otherCid != 0, otherCid);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Runs until the end of input (tag 0) or until skipField reports an end-group tag;
                // if a field appears more than once, the later value overwrites the earlier one.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.status_ = input.readInt64();
                        } else if (tag == 18) {
                            this.msg_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.cid_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled instance is attached to the exception, so callers can
                        // inspect what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException so
                        // every parse failure reaches the caller in the same form.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked test avoids the lock once the parser
                // exists, and the second test stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (LiveStatusNotify.class) {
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

    @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
    public long getCid() {
        return this.cid_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
    public String getMsg() {
        return this.msg_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
    public ByteString getMsgBytes() {
        // Encodes the string again on every call and returns a new ByteString; it does not cache
        // the bytes.
        return ByteString.copyFromUtf8(this.msg_);
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 means "not yet computed"; once set, the cached size is returned without rechecking
        // fields, which relies on the instance not being changed after it is built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        long status = this.status_;
        // Zero values contribute no bytes, matching writeTo, which also skips them; an all-default
        // message has size 0.
        if (status != 0) {
            size2 = 0 + CodedOutputStream.computeInt64Size(1, status);
        }
        // Size covers tag, length prefix and UTF-8 bytes of the text.
        if (!this.msg_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getMsg());
        }
        long cid = this.cid_;
        if (cid != 0) {
            size2 += CodedOutputStream.computeInt64Size(3, cid);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
    public long getStatus() {
        return this.status_;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Must write exactly what getSerializedSize counted; the same non-zero and non-empty
        // checks keep both methods in step.
        long status = this.status_;
        if (status != 0) {
            output.writeInt64(1, status);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
        long cid = this.cid_;
        if (cid != 0) {
            output.writeInt64(3, cid);
        }
    }

    static {
        // Every builder, parser and newBuilder call starts from this single shared instance, so it
        // is made immutable before any of them can use it.
        LiveStatusNotify defaultInstance = new LiveStatusNotify();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Each mutator calls copyOnWrite first, so the builder changes its own copy and never a
     * message already handed out by build or the default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LiveStatusNotify, Builder> implements LiveStatusNotifyOrBuilder {
        private Builder() {
            super(LiveStatusNotify.DEFAULT_INSTANCE);
        }

        public Builder clearCid() {
            copyOnWrite();
            ((LiveStatusNotify) this.instance).clearCid();
            return this;
        }

        public Builder clearMsg() {
            copyOnWrite();
            ((LiveStatusNotify) this.instance).clearMsg();
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            ((LiveStatusNotify) this.instance).clearStatus();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
        public long getCid() {
            return ((LiveStatusNotify) this.instance).getCid();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
        public String getMsg() {
            return ((LiveStatusNotify) this.instance).getMsg();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
        public ByteString getMsgBytes() {
            return ((LiveStatusNotify) this.instance).getMsgBytes();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotifyOrBuilder
        public long getStatus() {
            return ((LiveStatusNotify) this.instance).getStatus();
        }

        public Builder setCid(long value) {
            copyOnWrite();
            ((LiveStatusNotify) this.instance).setCid(value);
            return this;
        }

        /**
         * Passes null through to the message's setter, which throws a NullPointerException; the
         * builder's copy has already been taken at that point.
         */
        public Builder setMsg(String value) {
            copyOnWrite();
            ((LiveStatusNotify) this.instance).setMsg(value);
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected by the message's setter before msg_ changes.
         */
        public Builder setMsgBytes(ByteString value) {
            copyOnWrite();
            ((LiveStatusNotify) this.instance).setMsgBytes(value);
            return this;
        }

        public Builder setStatus(long value) {
            copyOnWrite();
            ((LiveStatusNotify) this.instance).setStatus(value);
            return this;
        }
    }
}
