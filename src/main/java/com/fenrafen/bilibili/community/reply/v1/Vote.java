/*
 * Holds a four-field record (id, title, count, desc) and converts it to and from protocol buffer
 * wire format using the lite runtime. Callers change values only through the nested Builder, which
 * calls copyOnWrite and then the message's private setters. Every static parse method hands the
 * shared default instance to the runtime, which then calls back into dynamicMethod for new
 * instances, builders, the parser and the stream-merge loop. A zero long or an empty string counts
 * as unset: writeTo and getSerializedSize skip it, and merging reports it as absent. The static
 * block at the end makes the default instance immutable.
 */
package com.fenrafen.bilibili.community.reply.v1;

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

/**
 * Every setter and clear method is private, so outside code cannot change a Vote directly; it
 * changes only through Builder or parsing.
 */
public final class Vote extends GeneratedMessageLite<Vote, Vote.Builder> implements VoteOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 3;
    public static final int DESC_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Built lazily in the GET_PARSER case; the field is volatile because that case uses
     * double-checked locking.
     */
    private static volatile Parser<Vote> PARSER = null;
    public static final int TITLE_FIELD_NUMBER = 2;
    /**
     * Every field is zero or empty here. Each parse and each new builder starts from this
     * instance, so it must stay unchanged after the static block runs.
     */
    private static final Vote DEFAULT_INSTANCE = new Vote();
    private long count_;
    private long id_;
    /**
     * Strings start as "" rather than null, and the setters reject null, so the isEmpty checks in
     * writeTo, getSerializedSize and VISIT never see null.
     */
    private String title_ = "";
    private String desc_ = "";

    private Vote() {
    }

    private void clearCount() {
        this.count_ = 0;
    }

    private void clearDesc() {
        // The default description is "", so after clearing, the field counts as unset and is no
        // longer written.
        this.desc_ = getDefaultInstance().getDesc();
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    public static Vote getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The builder wraps the shared default instance; its first change goes through
        // copyOnWrite.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Vote parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Vote) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Vote parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Vote) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Vote> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCount(long count) {
        this.count_ = count;
    }

    private void setDesc(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.desc_ = value;
        }
    }

    private void setDescBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            // Invalid UTF-8 makes this check throw IllegalArgumentException before the assignment,
            // so desc_ keeps its old value.
            checkByteStringIsUtf8(value);
            this.desc_ = value.toStringUtf8();
        }
    }

    private void setId(long id) {
        this.id_ = id;
    }

    private void setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.title_ = value;
        }
    }

    private void setTitleBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            checkByteStringIsUtf8(value);
            this.title_ = value.toStringUtf8();
        }
    }

    /**
     * Single entry point through which the protobuf runtime asks for instances, builders, parsers
     * and merges. Any method it does not handle throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Vote();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges other into this. Each field's presence is whether it is non-zero or
                // non-empty, and the visitor picks the resulting value from those flags.
                Visitor visitor = (Visitor) arg0;
                Vote other = (Vote) arg1;
                long thisId = this.id_;
                boolean hasId = thisId != 0;
                long otherId = other.id_;
                this.id_ = visitor.visitLong(hasId, thisId, otherId != 0, otherId);
                this.title_ = visitor.visitString(true ^ this.title_.isEmpty(), this.title_, true ^ other.title_.isEmpty(), other.title_);
                long thisCount = this.count_;
                boolean hasCount = thisCount != 0;
                long otherCount = other.count_;
                this.count_ = visitor.visitLong(hasCount, thisCount, otherCount != 0, otherCount);
                this.desc_ = visitor.visitString(true ^ this.desc_.isEmpty(), this.desc_, other.desc_.isEmpty() ^ true, other.desc_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Fills this instance in place. A parse starts from a new mutable instance and
                // then runs this loop.
                boolean done = false;
                // Reads fields until the end of input or a tag that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.id_ = input.readInt64();
                        } else if (tag == 18) {
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.count_ = input.readInt64();
                        } else if (tag == 34) {
                            this.desc_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception so the caller can
                        // inspect what was read. The checked exception is wrapped because this
                        // method cannot throw IOException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            // After the loop there is no return, so control falls through and the merge case
            // returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Vote.class) {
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

    @Override
    public long getCount() {
        return this.count_;
    }

    @Override
    public String getDesc() {
        return this.desc_;
    }

    @Override
    public ByteString getDescBytes() {
        // Each call encodes the string again and returns a new ByteString.
        return ByteString.copyFromUtf8(this.desc_);
    }

    @Override
    public long getId() {
        return this.id_;
    }

    @Override
    public int getSerializedSize() {
        int memoizedSize = this.memoizedSerializedSize;
        // -1 means no size is cached yet. The cache is only valid because the message is not
        // changed once built.
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        long id = this.id_;
        // With id 5, computeInt64Size gives one tag byte plus one varint byte, so 2. Adding a
        // title "ab" gives 1 tag byte, 1 length byte and 2 data bytes, so 4, for a total of 6. A
        // negative id always takes a 10-byte varint.
        int size = id != 0 ? 0 + CodedOutputStream.computeInt64Size(1, id) : 0;
        if (!this.title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getTitle());
        }
        long count = this.count_;
        if (count != 0) {
            size += CodedOutputStream.computeInt64Size(3, count);
        }
        if (!this.desc_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getDesc());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public String getTitle() {
        return this.title_;
    }

    @Override
    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and under the same non-zero and non-empty
        // conditions that getSerializedSize counts. A change to one method must be matched in the
        // other.
        long id = this.id_;
        if (id != 0) {
            output.writeInt64(1, id);
        }
        if (!this.title_.isEmpty()) {
            output.writeString(2, getTitle());
        }
        long count = this.count_;
        if (count != 0) {
            output.writeInt64(3, count);
        }
        if (!this.desc_.isEmpty()) {
            output.writeString(4, getDesc());
        }
    }

    public static Builder newBuilder(Vote prototype) {
        // Starts from the default instance and merges in the prototype, so only the prototype's
        // non-zero and non-empty fields are carried over.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Vote parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Vote) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Vote parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Vote) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Vote parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Vote) parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Vote parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Vote) parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static Vote parseFrom(InputStream input) throws IOException {
        return (Vote) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Vote parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Vote) parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static Vote parseFrom(CodedInputStream input) throws IOException {
        // These overloads call the GeneratedMessageLite methods directly, but they still use
        // DEFAULT_INSTANCE as the prototype.
        return (Vote) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Vote parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Vote) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Vote, Builder> implements VoteOrBuilder {
        private Builder() {
            // The builder starts out sharing the default instance. copyOnWrite then makes sure the
            // first change goes to a fresh copy.
            super(Vote.DEFAULT_INSTANCE);
        }

        public Builder clearCount() {
            // Called before each change so that a message already returned by build() is not
            // changed afterwards.
            copyOnWrite();
            ((Vote) this.instance).clearCount();
            return this;
        }

        public Builder clearDesc() {
            copyOnWrite();
            ((Vote) this.instance).clearDesc();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((Vote) this.instance).clearId();
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((Vote) this.instance).clearTitle();
            return this;
        }

        @Override
        public long getCount() {
            return ((Vote) this.instance).getCount();
        }

        @Override
        public String getDesc() {
            return ((Vote) this.instance).getDesc();
        }

        @Override
        public ByteString getDescBytes() {
            return ((Vote) this.instance).getDescBytes();
        }

        @Override
        public long getId() {
            return ((Vote) this.instance).getId();
        }

        @Override
        public String getTitle() {
            return ((Vote) this.instance).getTitle();
        }

        @Override
        public ByteString getTitleBytes() {
            return ((Vote) this.instance).getTitleBytes();
        }

        public Builder setCount(long count) {
            copyOnWrite();
            ((Vote) this.instance).setCount(count);
            return this;
        }

        public Builder setDesc(String desc) {
            copyOnWrite();
            ((Vote) this.instance).setDesc(desc);
            return this;
        }

        public Builder setDescBytes(ByteString value) {
            copyOnWrite();
            ((Vote) this.instance).setDescBytes(value);
            return this;
        }

        public Builder setId(long id) {
            copyOnWrite();
            ((Vote) this.instance).setId(id);
            return this;
        }

        public Builder setTitle(String title) {
            copyOnWrite();
            ((Vote) this.instance).setTitle(title);
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            copyOnWrite();
            ((Vote) this.instance).setTitleBytes(value);
            return this;
        }
    }

    static {
        // This runs after every static field above is initialized, so DEFAULT_INSTANCE already
        // exists when it is frozen.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
