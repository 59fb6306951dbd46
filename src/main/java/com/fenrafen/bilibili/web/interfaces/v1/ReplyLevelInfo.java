/*
 * Holds a protobuf-lite message of four int32 values (cur, min, nowExp, nextExp, at field numbers
 * 1 to 4) and converts it to and from the wire format. Callers build instances through the nested
 * Builder, which copies its wrapped instance before each change and then calls the private setters
 * and clearers. Parsing goes through the static parseFrom overloads, which hand DEFAULT_INSTANCE
 * to the library; the library then calls dynamicMethod to create a mutable instance and fill it
 * from the stream. Serialization pairs getSerializedSize, which caches its result, with writeTo,
 * and both skip any field equal to zero.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ReplyLevelInfo extends
        GeneratedMessageLite<ReplyLevelInfo, ReplyLevelInfo.Builder> implements
        ReplyLevelInfoOrBuilder {
    /**
     * Field numbers used in the wire tags; nowExp is field 3 and nextExp is field 4, so the wire
     * order differs from the declaration order of the fields below.
     */
    public static final int CUR_FIELD_NUMBER = 1;
    /**
     * Shared instance with every field zero, created and frozen in the static block; builders and
     * parsers start from it.
     */
    private static final ReplyLevelInfo DEFAULT_INSTANCE;
    public static final int MIN_FIELD_NUMBER = 2;
    public static final int NEXT_EXP_FIELD_NUMBER = 4;
    public static final int NOW_EXP_FIELD_NUMBER = 3;
    /**
     * Created lazily in the GET_PARSER branch; volatile so the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<ReplyLevelInfo> PARSER;
    /**
     * Backing values; zero means unset, because zero fields are neither written nor counted in the
     * size.
     */
    private int cur_;
    private int min_;
    private int nextExp_;
    private int nowExp_;

    private ReplyLevelInfo() {
    }

    /**
     * Each setter or clearer first calls copyOnWrite so the wrapped instance is a private copy
     * rather than the shared DEFAULT_INSTANCE given to the constructor. It then delegates to the
     * message's private mutator and returns this for chaining.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<ReplyLevelInfo, Builder> implements
            ReplyLevelInfoOrBuilder {
        private Builder() {
            super(ReplyLevelInfo.DEFAULT_INSTANCE);
        }

        public Builder clearCur() {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).clearCur();
            return this;
        }

        public Builder clearMin() {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).clearMin();
            return this;
        }

        public Builder clearNextExp() {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).clearNextExp();
            return this;
        }

        public Builder clearNowExp() {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).clearNowExp();
            return this;
        }

        /**
         * Getters read the wrapped instance directly, with no copy.
         */
        public int getCur() {
            return ((ReplyLevelInfo) this.instance).getCur();
        }

        public int getMin() {
            return ((ReplyLevelInfo) this.instance).getMin();
        }

        public int getNextExp() {
            return ((ReplyLevelInfo) this.instance).getNextExp();
        }

        public int getNowExp() {
            return ((ReplyLevelInfo) this.instance).getNowExp();
        }

        public Builder setCur(int value) {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).setCur(value);
            return this;
        }

        public Builder setMin(int value) {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).setMin(value);
            return this;
        }

        public Builder setNextExp(int value) {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).setNextExp(value);
            return this;
        }

        public Builder setNowExp(int value) {
            copyOnWrite();
            ((ReplyLevelInfo) this.instance).setNowExp(value);
            return this;
        }
    }

    /**
     * Clearing sets the value back to 0, which getSerializedSize and writeTo then treat as absent.
     */
    private void clearCur() {
        this.cur_ = 0;
    }

    private void clearMin() {
        this.min_ = 0;
    }

    private void clearNextExp() {
        this.nextExp_ = 0;
    }

    private void clearNowExp() {
        this.nowExp_ = 0;
    }

    public static ReplyLevelInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts a Builder from the default instance, so every field begins at 0.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first and then that many bytes as one message, so several
     * messages can follow each other in one stream.
     */
    public static ReplyLevelInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE,
                inputStream);
    }

    public static ReplyLevelInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<ReplyLevelInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Private setters are reached only through the Builder, after its copyOnWrite.
     */
    private void setCur(int value) {
        this.cur_ = value;
    }

    private void setMin(int value) {
        this.min_ = value;
    }

    private void setNextExp(int value) {
        this.nextExp_ = value;
    }

    private void setNowExp(int value) {
        this.nowExp_ = value;
    }

    /**
     * Single dispatch point the protobuf-lite runtime calls for creation, builders, merging,
     * parsing and parser lookup. Most branches return directly; the stream-merge and
     * default-instance branches break out and return DEFAULT_INSTANCE at the end.
     */
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReplyLevelInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges arg1 into this instance field by field. visitInt receives each side's value
            // and whether it is non-zero, and its result is assigned back to the field.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ReplyLevelInfo replyLevelInfo = (ReplyLevelInfo) arg1;
                int value = this.cur_;
                boolean hasCur = value != 0;
                int otherValue = replyLevelInfo.cur_;
                this.cur_ = visitor.visitInt(hasCur, value, otherValue != 0, otherValue);
                value = this.min_;
                boolean hasMin = value != 0;
                otherValue = replyLevelInfo.min_;
                this.min_ = visitor.visitInt(hasMin, value, otherValue != 0, otherValue);
                otherValue = this.nowExp_;
                boolean hasNowExp = otherValue != 0;
                int nextValue = replyLevelInfo.nowExp_;
                this.nowExp_ = visitor.visitInt(hasNowExp, otherValue, nextValue != 0, nextValue);
                nextValue = this.nextExp_;
                if (nextValue != 0) {
                    done = true;
                }
                int otherNextExp = replyLevelInfo.nextExp_;
                this.nextExp_ = visitor.visitInt(done, nextValue, otherNextExp != 0, otherNextExp);
                Visitor mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            // Reads tags until the end of input (tag 0), or until skipField returns false on an
            // end-group tag. Each tag is the field number shifted left three bits, with wire type
            // 0 for a varint, so 8, 16, 24 and 32 are fields 1 to 4. For example, field 3 gives 3
            // << 3 = 24, which lands in nowExp_. A repeated field overwrites the earlier value,
            // and unknown tags are skipped.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                while (!done) {
                    int readTag;
                    try {
                        readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.cur_ = codedInputStream.readInt32();
                        } else if (readTag == 16) {
                            this.min_ = codedInputStream.readInt32();
                        } else if (readTag == 24) {
                            this.nowExp_ = codedInputStream.readInt32();
                        } else if (readTag == 32) {
                            this.nextExp_ = codedInputStream.readInt32();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            // Double-checked locking: the unsynchronized check avoids the lock once the parser
            // exists, and the second check stops two threads that both saw null from each creating
            // a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ReplyLevelInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public int getCur() {
        return this.cur_;
    }

    public int getMin() {
        return this.min_;
    }

    public int getNextExp() {
        return this.nextExp_;
    }

    public int getNowExp() {
        return this.nowExp_;
    }

    /**
     * Returns the cached size unless it is -1. Otherwise it adds, for each non-zero field, the
     * bytes of its tag plus its varint value. For cur_ = 5 alone that is 1 tag byte plus 1 value
     * byte, 2 in total. A negative int32 takes 10 value bytes because it is sign-extended to 64
     * bits.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        int value = this.cur_;
        if (value != 0) {
            size = 0 + CodedOutputStream.computeInt32Size(1, value);
        }
        value = this.min_;
        if (value != 0) {
            size += CodedOutputStream.computeInt32Size(2, value);
        }
        value = this.nowExp_;
        if (value != 0) {
            size += CodedOutputStream.computeInt32Size(3, value);
        }
        value = this.nextExp_;
        if (value != 0) {
            size += CodedOutputStream.computeInt32Size(4, value);
        }
        // Stored so later calls return at the first check without recomputing.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in field-number order and skips zeros exactly as getSerializedSize does, so
     * the bytes written match the size it reports; an all-zero message writes nothing.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int value = this.cur_;
        if (value != 0) {
            codedOutputStream.writeInt32(1, value);
        }
        value = this.min_;
        if (value != 0) {
            codedOutputStream.writeInt32(2, value);
        }
        value = this.nowExp_;
        if (value != 0) {
            codedOutputStream.writeInt32(3, value);
        }
        value = this.nextExp_;
        if (value != 0) {
            codedOutputStream.writeInt32(4, value);
        }
    }

    static {
        // Builds the default instance once at class load and freezes it with makeImmutable, since
        // builders and parsers start from this shared object.
        ReplyLevelInfo replyLevelInfo = new ReplyLevelInfo();
        DEFAULT_INSTANCE = replyLevelInfo;
        replyLevelInfo.makeImmutable();
    }

    /**
     * Starts from the default instance and merges the given message in, giving a builder
     * pre-filled with its values.
     */
    public static Builder newBuilder(ReplyLevelInfo replyLevelInfo) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(replyLevelInfo);
    }

    public static ReplyLevelInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ReplyLevelInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * Passes DEFAULT_INSTANCE and the raw bytes to the library parser; the registry-taking
     * overloads also pass the ExtensionRegistryLite, which the stream loop receives but never
     * reads.
     */
    public static ReplyLevelInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReplyLevelInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static ReplyLevelInfo parseFrom(InputStream inputStream) throws IOException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ReplyLevelInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ReplyLevelInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ReplyLevelInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ReplyLevelInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
