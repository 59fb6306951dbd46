/*
 * Holds one protocol-buffer message with two nested messages (fields 1 and 6) and four UTF-8 text
 * fields (fields 2 to 5), on the protobuf lite runtime. Callers change values only through
 * Builder, whose methods copy the wrapped instance before writing and then call this class's
 * private setters. The static parse methods give DEFAULT_INSTANCE to the library, which then runs
 * dynamicMethod with MERGE_FROM_STREAM on a new instance to read the bytes. Output goes through
 * getSerializedSize and writeTo, which both skip unset sub-messages and empty strings, so their
 * conditions must stay in step.
 */
package com.fenrafen.bilibili.app.card.v1;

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

public final class SmallChannelSpecial extends GeneratedMessageLite<SmallChannelSpecial, SmallChannelSpecial.Builder> implements SmallChannelSpecialOrBuilder {
    /**
     * Field numbers as written on the wire; each tag checked in the parse loop is the number times
     * 8 plus wire type 2, so badge, number 5, arrives as tag 42.
     */
    public static final int BADGE_FIELD_NUMBER = 5;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int BG_COVER_FIELD_NUMBER = 2;
    /**
     * Shared empty message: every Builder starts from it, all parse methods pass it to the
     * library, and GET_DEFAULT_INSTANCE returns it.
     */
    private static final SmallChannelSpecial DEFAULT_INSTANCE = new SmallChannelSpecial();
    public static final int DESC_1_FIELD_NUMBER = 3;
    public static final int DESC_2_FIELD_NUMBER = 4;
    /**
     * Created lazily under the class lock in GET_PARSER; volatile so a thread that reads a
     * non-null value also sees a fully built parser.
     */
    private static volatile Parser<SmallChannelSpecial> PARSER = null;
    public static final int RCMD_REASON_STYLE_2_FIELD_NUMBER = 6;
    /**
     * String fields start empty and every setter refuses null, so they are never null; an empty
     * string counts as unset and is not serialized.
     */
    private String badge_ = "";
    /**
     * Null means absent; getBase then returns Base's default instance and hasBase reports false.
     */
    private Base base_;
    private String bgCover_ = "";
    private String desc1_ = "";
    private String desc2_ = "";
    /**
     * Null means absent, handled as base_ is; hasRcmdReasonStyle2 reports the difference.
     */
    private ReasonStyle rcmdReasonStyle2_;

    private SmallChannelSpecial() {
    }

    static {
        // Freezes the shared default, so anything that starts from it must copy before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Mutable front for building a message: each getter reads the wrapped instance, and each
     * changing method copies it first and then calls the matching private method of the outer
     * class, returning this for chaining.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SmallChannelSpecial, Builder> implements SmallChannelSpecialOrBuilder {
        public String getBgCover() {
            return ((SmallChannelSpecial) this.instance).getBgCover();
        }

        private Builder() {
            // Starts on DEFAULT_INSTANCE itself; the first copyOnWrite in any setter swaps in a
            // private copy, so the shared default is left as it is.
            super(SmallChannelSpecial.DEFAULT_INSTANCE);
        }

        public boolean hasBase() {
            return ((SmallChannelSpecial) this.instance).hasBase();
        }

        public Base getBase() {
            return ((SmallChannelSpecial) this.instance).getBase();
        }

        public Builder setBase(Base value) {
            // copyOnWrite has to run before the instance is touched; without it the write would
            // land in an instance that may already be shared as the default or handed out.
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setBase(value);
            return this;
        }

        public Builder setBase(Base.Builder builderForValue) {
            // The given builder is built at once, so later changes to that builder do not reach
            // this message.
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setBase((Base.Builder) builderForValue);
            return this;
        }

        public Builder mergeBase(Base value) {
            // Combines with the current base rather than replacing it; the outer mergeBase decides
            // how an unset or default value is handled.
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).mergeBase(value);
            return this;
        }

        public Builder clearBase() {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).clearBase();
            return this;
        }

        public ByteString getBgCoverBytes() {
            return ((SmallChannelSpecial) this.instance).getBgCoverBytes();
        }

        public Builder setBgCover(String value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setBgCover(value);
            return this;
        }

        public Builder clearBgCover() {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).clearBgCover();
            return this;
        }

        public Builder setBgCoverBytes(ByteString value) {
            // The outer setter checks that the bytes are valid UTF-8 before the field is changed.
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setBgCoverBytes(value);
            return this;
        }

        public String getDesc1() {
            return ((SmallChannelSpecial) this.instance).getDesc1();
        }

        public ByteString getDesc1Bytes() {
            return ((SmallChannelSpecial) this.instance).getDesc1Bytes();
        }

        public Builder setDesc1(String value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setDesc1(value);
            return this;
        }

        public Builder clearDesc1() {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).clearDesc1();
            return this;
        }

        public Builder setDesc1Bytes(ByteString value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setDesc1Bytes(value);
            return this;
        }

        public String getDesc2() {
            return ((SmallChannelSpecial) this.instance).getDesc2();
        }

        public ByteString getDesc2Bytes() {
            return ((SmallChannelSpecial) this.instance).getDesc2Bytes();
        }

        public Builder setDesc2(String value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setDesc2(value);
            return this;
        }

        public Builder clearDesc2() {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).clearDesc2();
            return this;
        }

        public Builder setDesc2Bytes(ByteString value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setDesc2Bytes(value);
            return this;
        }

        public String getBadge() {
            return ((SmallChannelSpecial) this.instance).getBadge();
        }

        public ByteString getBadgeBytes() {
            return ((SmallChannelSpecial) this.instance).getBadgeBytes();
        }

        public Builder setBadge(String value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setBadge(value);
            return this;
        }

        public Builder clearBadge() {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).clearBadge();
            return this;
        }

        public Builder setBadgeBytes(ByteString value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setBadgeBytes(value);
            return this;
        }

        public boolean hasRcmdReasonStyle2() {
            return ((SmallChannelSpecial) this.instance).hasRcmdReasonStyle2();
        }

        public ReasonStyle getRcmdReasonStyle2() {
            return ((SmallChannelSpecial) this.instance).getRcmdReasonStyle2();
        }

        /**
         * A null value is rejected by the outer setter with NullPointerException.
         */
        public Builder setRcmdReasonStyle2(ReasonStyle value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setRcmdReasonStyle2(value);
            return this;
        }

        public Builder setRcmdReasonStyle2(ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).setRcmdReasonStyle2((ReasonStyle.Builder) builderForValue);
            return this;
        }

        public Builder mergeRcmdReasonStyle2(ReasonStyle value) {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).mergeRcmdReasonStyle2(value);
            return this;
        }

        public Builder clearRcmdReasonStyle2() {
            copyOnWrite();
            ((SmallChannelSpecial) this.instance).clearRcmdReasonStyle2();
            return this;
        }
    }

    /**
     * Single entry point through which the lite runtime asks for instances, builders, merging,
     * parsing and the parser; each case returns the object that operation expects.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SmallChannelSpecial();
            case IS_INITIALIZED:
                // A non-null answer means initialized; no field here is checked, so the message
                // always counts as initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing needs freezing: there are no repeated or map fields, and the others are
                // immutable values or messages.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                SmallChannelSpecial other = (SmallChannelSpecial) arg1;
                // Message fields are combined by the visitor; with the merge visitor a null on
                // either side keeps the other side's value.
                this.base_ = (Base) visitor.visitMessage(this.base_, other.base_);
                // Strings use non-emptiness as presence, so merging an empty string from other
                // leaves this value unchanged.
                this.bgCover_ = visitor.visitString(!this.bgCover_.isEmpty(), this.bgCover_, !other.bgCover_.isEmpty(), other.bgCover_);
                this.desc1_ = visitor.visitString(!this.desc1_.isEmpty(), this.desc1_, !other.desc1_.isEmpty(), other.desc1_);
                this.desc2_ = visitor.visitString(!this.desc2_.isEmpty(), this.desc2_, !other.desc2_.isEmpty(), other.desc2_);
                this.badge_ = visitor.visitString(!this.badge_.isEmpty(), this.badge_, !other.badge_.isEmpty(), other.badge_);
                this.rcmdReasonStyle2_ = (ReasonStyle) visitor.visitMessage(this.rcmdReasonStyle2_, other.rcmdReasonStyle2_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag after tag until the input ends or an end-group tag is met; later
                // values for the same string field overwrite earlier ones.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at the end of the input, which ends this message.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 (1*8+2). A second occurrence merges into the base
                            // read earlier instead of replacing it: the old value becomes a
                            // builder, the new one is parsed, then merged on top.
                            Base.Builder subBuilder;
                            if (this.base_ != null) {
                                subBuilder = this.base_.toBuilder();
                            } else {
                                subBuilder = null;
                            }
                            this.base_ = (Base) input.readMessage(Base.parser(), extensionRegistryLite);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.base_);
                                // buildPartial skips the initialization check, so a partly filled
                                // nested message is kept as read.
                                this.base_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                            // that are not valid UTF-8, which the catch below wraps.
                            this.bgCover_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.desc1_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.desc2_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.badge_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            // Tag 50 is field 6 (6*8+2), merged across repeats in the same way as
                            // field 1.
                            ReasonStyle.Builder subBuilder2;
                            if (this.rcmdReasonStyle2_ != null) {
                                subBuilder2 = this.rcmdReasonStyle2_.toBuilder();
                            } else {
                                subBuilder2 = null;
                            }
                            this.rcmdReasonStyle2_ = (ReasonStyle) input.readMessage(ReasonStyle.parser(), extensionRegistryLite);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(this.rcmdReasonStyle2_);
                                this.rcmdReasonStyle2_ = subBuilder2.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which stops the loop;
                            // other unknown fields are read past and dropped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries the partly filled message and is wrapped in
                        // RuntimeException because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is turned into an InvalidProtocolBufferException
                        // first, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Leaves the switch to the final return of DEFAULT_INSTANCE, as MERGE_FROM_STREAM
                // does after its loop.
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked test avoids the lock once the parser
                // exists, and the second test keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (SmallChannelSpecial.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Operations not handled above are not supported by this message.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    private void clearBadge() {
        // Sets the field to the default instance's value, the empty string, so it counts as unset
        // again.
        this.badge_ = getDefaultInstance().getBadge();
    }

    private void clearBase() {
        // Null, not Base's default instance, marks the field absent, so hasBase turns false and
        // field 1 is no longer written.
        this.base_ = null;
    }

    private void clearBgCover() {
        this.bgCover_ = getDefaultInstance().getBgCover();
    }

    private void clearDesc1() {
        this.desc1_ = getDefaultInstance().getDesc1();
    }

    private void clearDesc2() {
        this.desc2_ = getDefaultInstance().getDesc2();
    }

    private void clearRcmdReasonStyle2() {
        this.rcmdReasonStyle2_ = null;
    }

    private void mergeBase(Base value) {
        // If no base is set, or it is the shared default, the given value is stored as is;
        // otherwise the two are merged field by field, the given value's set fields winning.
        if (this.base_ != null && this.base_ != Base.getDefaultInstance()) {
            this.base_ = Base.newBuilder(this.base_).mergeFrom(value).buildPartial();
        } else {
            this.base_ = value;
        }
    }

    private void mergeRcmdReasonStyle2(ReasonStyle value) {
        // Same rule as mergeBase: an unset or default value is replaced outright, and any other
        // value is merged with the given one taking precedence.
        if (this.rcmdReasonStyle2_ != null && this.rcmdReasonStyle2_ != ReasonStyle.getDefaultInstance()) {
            this.rcmdReasonStyle2_ = ReasonStyle.newBuilder(this.rcmdReasonStyle2_).mergeFrom(value).buildPartial();
        } else {
            this.rcmdReasonStyle2_ = value;
        }
    }

    private void setBadge(String value) {
        // Null is rejected so that the string fields stay non-null, which getSerializedSize and
        // writeTo rely on when they call isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }
        this.badge_ = value;
    }

    private void setBadgeBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before they are decoded, so the field only ever
        // holds text that round-trips.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.badge_ = value.toStringUtf8();
    }

    private void setBase(Base value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.base_ = value;
    }

    private void setBase(Base.Builder builderForValue) {
        // A null builder fails here when build is called; unlike setBase(Base) there is no
        // separate check.
        this.base_ = builderForValue.build();
    }

    private void setBgCover(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bgCover_ = value;
    }

    private void setBgCoverBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.bgCover_ = value.toStringUtf8();
    }

    private void setDesc1(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.desc1_ = value;
    }

    private void setDesc1Bytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.desc1_ = value.toStringUtf8();
    }

    private void setDesc2(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.desc2_ = value;
    }

    private void setDesc2Bytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.desc2_ = value.toStringUtf8();
    }

    private void setRcmdReasonStyle2(ReasonStyle value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.rcmdReasonStyle2_ = value;
    }

    private void setRcmdReasonStyle2(ReasonStyle.Builder builderForValue) {
        this.rcmdReasonStyle2_ = builderForValue.build();
    }

    public String getBadge() {
        return this.badge_;
    }

    public ByteString getBadgeBytes() {
        // Encodes the current string again on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.badge_);
    }

    public Base getBase() {
        // Never returns null: an unset field reads as Base's default instance, so hasBase is the
        // only way to tell unset from set-to-default.
        return this.base_ == null ? Base.getDefaultInstance() : this.base_;
    }

    public String getBgCover() {
        return this.bgCover_;
    }

    public ByteString getBgCoverBytes() {
        return ByteString.copyFromUtf8(this.bgCover_);
    }

    public String getDesc1() {
        return this.desc1_;
    }

    public ByteString getDesc1Bytes() {
        return ByteString.copyFromUtf8(this.desc1_);
    }

    public String getDesc2() {
        return this.desc2_;
    }

    public ByteString getDesc2Bytes() {
        return ByteString.copyFromUtf8(this.desc2_);
    }

    public ReasonStyle getRcmdReasonStyle2() {
        // Never returns null, for the same reason as getBase.
        return this.rcmdReasonStyle2_ == null ? ReasonStyle.getDefaultInstance() : this.rcmdReasonStyle2_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasRcmdReasonStyle2() {
        return this.rcmdReasonStyle2_ != null;
    }

    @Override
    public int getSerializedSize() {
        // The size is cached after the first call; -1 marks it as not yet computed, and a built
        // message does not change, so the cache stays right.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each present field adds its tag, length prefix and body; for example bgCover "abc" adds
        // 1 tag byte, 1 length byte and 3 bytes, 5 in all.
        if (this.base_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getBase());
        }
        if (!this.bgCover_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getBgCover());
        }
        if (!this.desc1_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getDesc1());
        }
        if (!this.desc2_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getDesc2());
        }
        if (!this.badge_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getBadge());
        }
        if (this.rcmdReasonStyle2_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getRcmdReasonStyle2());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending number order under the same conditions used by
        // getSerializedSize; the two must agree, or the length prefix written for this message
        // will not match its bytes.
        if (this.base_ != null) {
            output.writeMessage(1, getBase());
        }
        if (!this.bgCover_.isEmpty()) {
            output.writeString(2, getBgCover());
        }
        if (!this.desc1_.isEmpty()) {
            output.writeString(3, getDesc1());
        }
        if (!this.desc2_.isEmpty()) {
            output.writeString(4, getDesc2());
        }
        if (!this.badge_.isEmpty()) {
            output.writeString(5, getBadge());
        }
        if (this.rcmdReasonStyle2_ != null) {
            output.writeMessage(6, getRcmdReasonStyle2());
        }
    }

    public static Builder newBuilder() {
        // The builder starts on the shared default and copies it on the first change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SmallChannelSpecial prototype) {
        // Starts from the default and merges every field of prototype into it, so the result
        // begins with the prototype's values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static SmallChannelSpecial parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length first and then parses only that many bytes, so several messages
        // can follow each other in one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SmallChannelSpecial parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SmallChannelSpecial parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Parses the whole input as a single message through the library's parser for this type.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SmallChannelSpecial parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SmallChannelSpecial parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SmallChannelSpecial parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SmallChannelSpecial parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SmallChannelSpecial parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SmallChannelSpecial parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SmallChannelSpecial parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SmallChannelSpecial getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SmallChannelSpecial> parser() {
        // Returns the same lazily created parser that GET_PARSER in dynamicMethod hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
