/*
 * Holds a protobuf-lite message with three UTF-8 text fields (numbers 1, 2 and 3) and one 64-bit
 * integer (number 4), and converts it to and from the protobuf wire format. Outside code cannot
 * change an instance, because the setters are private and are reached only through the nested
 * Builder. The static parseFrom helpers hand the bytes to the library, which calls dynamicMethod
 * to create a mutable instance and read the fields into it. getSerializedSize and writeTo produce
 * the output. An empty string or a zero counts as unset, so it is neither written nor counted in
 * the size.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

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

public final class LikeAnimation extends GeneratedMessageLite<LikeAnimation, LikeAnimation.Builder> implements LikeAnimationOrBuilder {
    /**
     * Wire field numbers for each field. PROC_FIELD_NUMBER is declared further down but is field
     * 2, between begin and end.
     */
    public static final int BEGIN_FIELD_NUMBER = 1;
    public static final int END_FIELD_NUMBER = 3;
    public static final int LIKE_ICON_ID_FIELD_NUMBER = 4;
    /**
     * Shared prototype with every field empty or zero. Parsing and builders start from it, and the
     * clear methods copy their reset values from it.
     */
    private static final LikeAnimation DEFAULT_INSTANCE = new LikeAnimation();
    /**
     * Volatile, so the double-checked locking in GET_PARSER never hands out a reference to a
     * parser that is only partly built.
     */
    private static volatile Parser<LikeAnimation> PARSER = null;
    public static final int PROC_FIELD_NUMBER = 2;
    private String begin_ = "";
    private String end_ = "";
    private long likeIconId_;
    private String proc_ = "";

    static {
        // Frozen once at class load, so no code can change the shared default instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private LikeAnimation() {
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
    public String getBegin() {
        return this.begin_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
    public ByteString getBeginBytes() {
        // Encodes the string again on every call. Nothing is cached, so callers in a loop pay for
        // the conversion each time.
        return ByteString.copyFromUtf8(this.begin_);
    }

    private void setBegin(String value) {
        // Throws NullPointerException on null before the field is touched, so the field is never
        // null.
        value.getClass();
        this.begin_ = value;
    }

    private void clearBegin() {
        // Resets the field to the default empty string, which also stops it from being written by
        // writeTo.
        this.begin_ = getDefaultInstance().getBegin();
    }

    private void setBeginBytes(ByteString value) {
        value.getClass();
        // Rejects invalid UTF-8 with IllegalArgumentException, so the field only ever holds text
        // that encodes back to the same bytes.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.begin_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
    public String getProc() {
        return this.proc_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
    public ByteString getProcBytes() {
        return ByteString.copyFromUtf8(this.proc_);
    }

    private void setProc(String value) {
        value.getClass();
        this.proc_ = value;
    }

    private void clearProc() {
        this.proc_ = getDefaultInstance().getProc();
    }

    private void setProcBytes(ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.proc_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
    public String getEnd() {
        return this.end_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
    public ByteString getEndBytes() {
        return ByteString.copyFromUtf8(this.end_);
    }

    private void setEnd(String value) {
        value.getClass();
        this.end_ = value;
    }

    private void clearEnd() {
        this.end_ = getDefaultInstance().getEnd();
    }

    private void setEndBytes(ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.end_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
    public long getLikeIconId() {
        return this.likeIconId_;
    }

    private void setLikeIconId(long value) {
        this.likeIconId_ = value;
    }

    private void clearLikeIconId() {
        // Zero is the unset value, so after clearing, getSerializedSize no longer counts field 4
        // and writeTo skips it.
        this.likeIconId_ = 0;
    }

    /**
     * Each parse overload passes DEFAULT_INSTANCE as the prototype to the library. Malformed bytes
     * or invalid UTF-8 in a text field end in InvalidProtocolBufferException.
     */
    public static LikeAnimation parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LikeAnimation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LikeAnimation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LikeAnimation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LikeAnimation parseFrom(InputStream input) throws IOException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LikeAnimation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message.
     */
    public static LikeAnimation parseDelimitedFrom(InputStream input) throws IOException {
        return (LikeAnimation) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LikeAnimation parseFrom(CodedInputStream input) throws IOException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LikeAnimation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LikeAnimation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LikeAnimation prototype) {
        // Starts from an empty builder and merges in the prototype's non-empty and non-zero
        // fields.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Mutable front for building messages. Each setter calls copyOnWrite before changing the
     * wrapped instance, so a message already returned by build() keeps its values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LikeAnimation, Builder> implements LikeAnimationOrBuilder {
        private Builder() {
            super(LikeAnimation.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
        public String getBegin() {
            return ((LikeAnimation) this.instance).getBegin();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
        public ByteString getBeginBytes() {
            return ((LikeAnimation) this.instance).getBeginBytes();
        }

        public Builder setBegin(String value) {
            // Copies the working instance if it has been shared, so the change below cannot reach
            // an earlier built message.
            copyOnWrite();
            ((LikeAnimation) this.instance).setBegin(value);
            return this;
        }

        public Builder clearBegin() {
            copyOnWrite();
            ((LikeAnimation) this.instance).clearBegin();
            return this;
        }

        public Builder setBeginBytes(ByteString value) {
            copyOnWrite();
            ((LikeAnimation) this.instance).setBeginBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
        public String getProc() {
            return ((LikeAnimation) this.instance).getProc();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
        public ByteString getProcBytes() {
            return ((LikeAnimation) this.instance).getProcBytes();
        }

        public Builder setProc(String value) {
            copyOnWrite();
            ((LikeAnimation) this.instance).setProc(value);
            return this;
        }

        public Builder clearProc() {
            copyOnWrite();
            ((LikeAnimation) this.instance).clearProc();
            return this;
        }

        public Builder setProcBytes(ByteString value) {
            copyOnWrite();
            ((LikeAnimation) this.instance).setProcBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
        public String getEnd() {
            return ((LikeAnimation) this.instance).getEnd();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
        public ByteString getEndBytes() {
            return ((LikeAnimation) this.instance).getEndBytes();
        }

        public Builder setEnd(String value) {
            copyOnWrite();
            ((LikeAnimation) this.instance).setEnd(value);
            return this;
        }

        public Builder clearEnd() {
            copyOnWrite();
            ((LikeAnimation) this.instance).clearEnd();
            return this;
        }

        public Builder setEndBytes(ByteString value) {
            copyOnWrite();
            ((LikeAnimation) this.instance).setEndBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.LikeAnimationOrBuilder
        public long getLikeIconId() {
            return ((LikeAnimation) this.instance).getLikeIconId();
        }

        public Builder setLikeIconId(long value) {
            copyOnWrite();
            ((LikeAnimation) this.instance).setLikeIconId(value);
            return this;
        }

        public Builder clearLikeIconId() {
            copyOnWrite();
            ((LikeAnimation) this.instance).clearLikeIconId();
            return this;
        }
    }

    /**
     * Single entry point through which the protobuf-lite runtime asks for new instances, builders,
     * merging, stream parsing, the default instance and the parser.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LikeAnimation();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LikeAnimation other = (LikeAnimation) arg1;
                // The presence flags treat an empty string or a zero as absent. When the visitor
                // merges, a non-empty value from other replaces this one, while an empty one
                // leaves this value as it is.
                this.begin_ = visitor.visitString(!this.begin_.isEmpty(), this.begin_, !other.begin_.isEmpty(), other.begin_);
                this.proc_ = visitor.visitString(!this.proc_.isEmpty(), this.proc_, !other.proc_.isEmpty(), other.proc_);
                this.end_ = visitor.visitString(!this.end_.isEmpty(), this.end_, !other.end_.isEmpty(), other.end_);
                this.likeIconId_ = visitor.visitLong(this.likeIconId_ != 0, this.likeIconId_, other.likeIconId_ != 0, other.likeIconId_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Read fields until end of input or an unskippable tag
                while (!done) {
                    try {
                        // A tag is the field number times 8 plus the wire type. For example, 10 =
                        // 1×8+2 is field 1 as a length-delimited string, and 32 = 4×8+0 is field 4
                        // as a varint. Tag 0 means the input has ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If a field appears more than once in the input, each read overwrites
                            // the last, so the final occurrence wins.
                            this.begin_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.proc_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.end_ = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            // Read as a varint. A negative id takes ten bytes on the wire.
                            this.likeIconId_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the error in a RuntimeException and attaches the fields read so
                        // far, so the runtime can report a partly parsed message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into InvalidProtocolBufferException first,
                        // so callers see one kind of parse error.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // The stream-merge case has no return of its own, so after its loop ends, control
            // continues here.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created lazily under the class lock. The second null check stops
                // two threads from each creating one.
                if (PARSER == null) {
                    synchronized (LikeAnimation.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. Any other value is reused, which is sound
        // only because instances do not change once built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each present field costs its tag, a length and its UTF-8 bytes. For example, begin "ab"
        // gives 1 + 1 + 2 = 4 bytes.
        int size2 = !this.begin_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getBegin()) : 0;
        if (!this.proc_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getProc());
        }
        if (!this.end_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getEnd());
        }
        if (this.likeIconId_ != 0) {
            // A varint holding 300 takes 2 bytes, so field 4 then adds 1 + 2 = 3 bytes.
            size2 += CodedOutputStream.computeInt64Size(4, this.likeIconId_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in ascending number order and skips the same empty and zero values that
        // getSerializedSize leaves out, so the byte count matches the size.
        if (!this.begin_.isEmpty()) {
            output.writeString(1, getBegin());
        }
        if (!this.proc_.isEmpty()) {
            output.writeString(2, getProc());
        }
        if (!this.end_.isEmpty()) {
            output.writeString(3, getEnd());
        }
        if (this.likeIconId_ != 0) {
            output.writeInt64(4, this.likeIconId_);
        }
    }

    public static LikeAnimation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LikeAnimation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LikeAnimation) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<LikeAnimation> parser() {
        // Returns the lazily created parser from the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
