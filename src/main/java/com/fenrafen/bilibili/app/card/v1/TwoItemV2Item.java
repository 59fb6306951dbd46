/*
 * Holds one protocol-buffer-lite message with four fields: a nested Base message, two UTF-8
 * strings and an int32. Instances are read through getters and changed only by the private
 * setters, which the nested Builder calls after copying its working instance. Parsing goes through
 * the static parseFrom helpers into dynamicMethod's MERGE_FROM_STREAM case, with DEFAULT_INSTANCE
 * as the prototype. writeTo and getSerializedSize both skip default values under the same
 * conditions, and the computed size is cached.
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

public final class TwoItemV2Item extends GeneratedMessageLite<TwoItemV2Item, TwoItemV2Item.Builder> implements TwoItemV2ItemOrBuilder {
    /**
     * Wire field numbers; each must match the tag checks in dynamicMethod, where field 2 with
     * length-delimited wire type 2 becomes tag 2<<3|2 = 18.
     */
    public static final int BADGE_FIELD_NUMBER = 2;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 4;
    public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 3;
    /**
     * Shared empty prototype from which every parse and newBuilder starts; the static block
     * freezes it so it is never edited in place.
     */
    private static final TwoItemV2Item DEFAULT_INSTANCE = new TwoItemV2Item();
    /**
     * Created lazily in GET_PARSER under double-checked locking; volatile makes the published
     * parser visible to other threads.
     */
    private static volatile Parser<TwoItemV2Item> PARSER;
    /**
     * Null means unset, which hasBase reports; getBase substitutes Base's default instance so
     * callers never receive null.
     */
    private Base base_;
    /**
     * Strings start empty rather than null, and an empty string is treated as absent and left out
     * of the output.
     */
    private String badge_ = "";
    /**
     * Zero is the absent value here; writeTo and getSerializedSize skip it.
     */
    private int coverLeftIcon1_;
    private String coverLeftText1_ = "";

    private TwoItemV2Item() {
    }

    /**
     * A null argument raises NullPointerException through throw null, so base_ becomes null only
     * at creation or through clearBase.
     */
    private void setBase(Base value) {
        if (value != null) {
            this.base_ = value;
            return;
        }
        throw null;
    }

    /**
     * The builder is built at call time, so this stores the state the builder has now.
     */
    private void setBase(Base.Builder builderForValue) {
        this.base_ = builderForValue.build();
    }

    /**
     * If nothing or only the default Base is stored, value is taken as it is. Otherwise value is
     * merged over the current Base, so fields set in value win and unset ones keep their current
     * values. buildPartial skips the initialization check.
     */
    private void mergeBase(Base value) {
        Base base = this.base_;
        if (base == null || base == Base.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = Base.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void setBadge(String value) {
        if (value != null) {
            this.badge_ = value;
            return;
        }
        throw null;
    }

    private void clearBadge() {
        // Resets to what the default instance holds, which is the same empty value the field
        // starts with.
        this.badge_ = getDefaultInstance().getBadge();
    }

    private void setBadgeBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before decoding, rather than storing
            // replacement characters.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.badge_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setCoverLeftText1(String value) {
        if (value != null) {
            this.coverLeftText1_ = value;
            return;
        }
        throw null;
    }

    private void clearCoverLeftText1() {
        this.coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
    }

    private void setCoverLeftText1Bytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.coverLeftText1_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setCoverLeftIcon1(int value) {
        this.coverLeftIcon1_ = value;
    }

    private void clearCoverLeftIcon1() {
        this.coverLeftIcon1_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
    public boolean hasBase() {
        return this.base_ != null;
    }

    @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
    public Base getBase() {
        Base base = this.base_;
        return base == null ? Base.getDefaultInstance() : base;
    }

    @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
    public String getBadge() {
        return this.badge_;
    }

    @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
    public ByteString getBadgeBytes() {
        // Encodes a new ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.badge_);
    }

    @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
    public String getCoverLeftText1() {
        return this.coverLeftText1_;
    }

    @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
    public ByteString getCoverLeftText1Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText1_);
    }

    @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
    public int getCoverLeftIcon1() {
        return this.coverLeftIcon1_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLiteOrBuilder, com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.base_ != null) {
            output.writeMessage(1, getBase());
        }
        if (!this.badge_.isEmpty()) {
            output.writeString(2, getBadge());
        }
        if (!this.coverLeftText1_.isEmpty()) {
            output.writeString(3, getCoverLeftText1());
        }
        int icon = this.coverLeftIcon1_;
        if (icon != 0) {
            output.writeInt32(4, icon);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLiteOrBuilder, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 marks a size not yet computed; otherwise the value cached on an earlier call is
        // returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int computed = 0;
        if (this.base_ != null) {
            computed = 0 + CodedOutputStream.computeMessageSize(1, getBase());
        }
        if (!this.badge_.isEmpty()) {
            // Each string costs a tag byte, a varint length and its UTF-8 bytes: badge "hot" adds
            // 1 + 1 + 3 = 5.
            computed += CodedOutputStream.computeStringSize(2, getBadge());
        }
        if (!this.coverLeftText1_.isEmpty()) {
            computed += CodedOutputStream.computeStringSize(3, getCoverLeftText1());
        }
        int icon = this.coverLeftIcon1_;
        if (icon != 0) {
            // int32 is sent as a varint: 5 costs 1 tag byte + 1 = 2 bytes, while a negative value
            // is sign-extended to 10 bytes, giving 11.
            computed += CodedOutputStream.computeInt32Size(4, icon);
        }
        this.memoizedSerializedSize = computed;
        return computed;
    }

    /**
     * Every parse entry point hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype, and
     * a new mutable instance is filled through MERGE_FROM_STREAM.
     */
    public static TwoItemV2Item parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TwoItemV2Item parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TwoItemV2Item parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TwoItemV2Item parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TwoItemV2Item parseFrom(InputStream input) throws IOException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TwoItemV2Item parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static TwoItemV2Item parseDelimitedFrom(InputStream input) throws IOException {
        return (TwoItemV2Item) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TwoItemV2Item parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TwoItemV2Item) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TwoItemV2Item parseFrom(CodedInputStream input) throws IOException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TwoItemV2Item parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TwoItemV2Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TwoItemV2Item prototype) {
        // Copies the prototype's non-default fields into a fresh builder through the VISIT merge.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean otherHasIcon;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TwoItemV2Item();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                TwoItemV2Item other = (TwoItemV2Item) arg1;
                // With the merge visitor, a field from other replaces this one's only when other
                // marks it as set. For example, this.badge_ "a" merged with other.badge_ "" keeps
                // "a". visitMessage merges the two Base values when both exist.
                this.base_ = (Base) visitor.visitMessage(this.base_, other.base_);
                this.badge_ = visitor.visitString(!this.badge_.isEmpty(), this.badge_, !other.badge_.isEmpty(), other.badge_);
                this.coverLeftText1_ = visitor.visitString(!this.coverLeftText1_.isEmpty(), this.coverLeftText1_, !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
                // Zero counts as unset for the int, mirroring the empty-string test used for the
                // strings.
                boolean thisHasIcon = this.coverLeftIcon1_ != 0;
                int thisIcon = this.coverLeftIcon1_;
                if (other.coverLeftIcon1_ != 0) {
                    otherHasIcon = true;
                } else {
                    otherHasIcon = false;
                }
                this.coverLeftIcon1_ = visitor.visitInt(thisHasIcon, thisIcon, otherHasIcon, other.coverLeftIcon1_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until input ends (tag 0) or skipField returns false at an end-group
                // tag. A tag is the field number shifted left three bits plus the wire type. So
                // 10, 18 and 26 are fields 1 to 3 length-delimited, and 32 = 4<<3|0 is a varint.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A repeated field 1 in the stream does not replace the earlier Base:
                            // the earlier value becomes a builder and the newly read one is merged
                            // over it.
                            Base.Builder subBuilder = null;
                            Base currentBase = this.base_;
                            if (currentBase != null) {
                                subBuilder = (Base.Builder) currentBase.toBuilder();
                            }
                            Base parsedBase = (Base) input.readMessage(Base.parser(), extensionRegistry);
                            this.base_ = parsedBase;
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(parsedBase);
                                this.base_ = (Base) subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // A later occurrence of a scalar field overwrites the earlier one, so
                            // the last value wins; bytes that are not UTF-8 raise
                            // InvalidProtocolBufferException.
                            this.badge_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.coverLeftText1_ = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            this.coverLeftIcon1_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioe) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioe.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            // MERGE_FROM_STREAM also arrives here by falling through once its loop ends, so a
            // completed stream merge returns DEFAULT_INSTANCE while the parsed data stays in this
            // instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (TwoItemV2Item.class) {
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

    public static TwoItemV2Item getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TwoItemV2Item> parser() {
        // Goes through getParserForType, which reaches the lazily created parser in GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared prototype when the class loads; builders copy it before writing
        // instead of changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Wraps one TwoItemV2Item instance. Each mutator first calls copyOnWrite, so a message already
     * returned by build is not changed by later edits, and then calls the message's private
     * setter.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<TwoItemV2Item, Builder> implements TwoItemV2ItemOrBuilder {
        private Builder() {
            super(TwoItemV2Item.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
        public boolean hasBase() {
            // Reads go straight to the current working instance and need no copy.
            return ((TwoItemV2Item) this.instance).hasBase();
        }

        @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
        public Base getBase() {
            return ((TwoItemV2Item) this.instance).getBase();
        }

        public Builder setBase(Base value) {
            // A null value still triggers the copy and then fails in the message's setter with
            // NullPointerException.
            copyOnWrite();
            ((TwoItemV2Item) this.instance).setBase(value);
            return this;
        }

        public Builder setBase(Base.Builder builderForValue) {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).setBase(builderForValue);
            return this;
        }

        public Builder mergeBase(Base value) {
            // Merges rather than replaces; see the message's mergeBase for how an existing Base is
            // combined with value.
            copyOnWrite();
            ((TwoItemV2Item) this.instance).mergeBase(value);
            return this;
        }

        public Builder clearBase() {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).clearBase();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
        public String getBadge() {
            return ((TwoItemV2Item) this.instance).getBadge();
        }

        @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
        public ByteString getBadgeBytes() {
            return ((TwoItemV2Item) this.instance).getBadgeBytes();
        }

        public Builder setBadge(String value) {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).setBadge(value);
            return this;
        }

        public Builder clearBadge() {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).clearBadge();
            return this;
        }

        public Builder setBadgeBytes(ByteString value) {
            // Bytes that are not valid UTF-8 fail in the message's setter, after the copy has been
            // made.
            copyOnWrite();
            ((TwoItemV2Item) this.instance).setBadgeBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
        public String getCoverLeftText1() {
            return ((TwoItemV2Item) this.instance).getCoverLeftText1();
        }

        @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
        public ByteString getCoverLeftText1Bytes() {
            return ((TwoItemV2Item) this.instance).getCoverLeftText1Bytes();
        }

        public Builder setCoverLeftText1(String value) {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).setCoverLeftText1(value);
            return this;
        }

        public Builder clearCoverLeftText1() {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).clearCoverLeftText1();
            return this;
        }

        public Builder setCoverLeftText1Bytes(ByteString value) {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).setCoverLeftText1Bytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.card.v1.TwoItemV2ItemOrBuilder
        public int getCoverLeftIcon1() {
            return ((TwoItemV2Item) this.instance).getCoverLeftIcon1();
        }

        public Builder setCoverLeftIcon1(int value) {
            // Any int is accepted, including negatives; setting 0 has the same effect as
            // clearCoverLeftIcon1, since zero is never written.
            copyOnWrite();
            ((TwoItemV2Item) this.instance).setCoverLeftIcon1(value);
            return this;
        }

        public Builder clearCoverLeftIcon1() {
            copyOnWrite();
            ((TwoItemV2Item) this.instance).clearCoverLeftIcon1();
            return this;
        }
    }
}
