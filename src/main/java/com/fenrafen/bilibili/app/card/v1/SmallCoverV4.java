/*
 * Holds one protobuf-lite message and converts it to and from the protobuf wire format. The
 * message has a nested Base, three UTF-8 string fields and one int32 field. Callers cannot change
 * a built message; public code edits values only through Builder, whose setters copy the wrapped
 * instance and then call the private mutators of the same name. The static parseFrom overloads
 * hand DEFAULT_INSTANCE to the library, which drives dynamicMethod, and its MERGE_FROM_STREAM
 * branch decodes tags into the fields. writeTo and getSerializedSize both skip any field still at
 * its default value.
 */
package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SmallCoverV4 extends
        GeneratedMessageLite<SmallCoverV4, SmallCoverV4.Builder> implements
        SmallCoverV4OrBuilder {
    /**
     * Strings start as empty rather than null so that the isEmpty checks in writeTo,
     * getSerializedSize and the VISIT branch can use them directly. base_ stays null, which is how
     * an absent Base is represented and what hasBase tests.
     */
    private SmallCoverV4() {
        coverBadge_ = "";
        desc_ = "";
        titleRightText_ = "";
    }

    /**
     * Field numbers written into each tag; they must match the case labels in MERGE_FROM_STREAM,
     * where tag = number << 3 | wire type.
     */
    public static final int BASE_FIELD_NUMBER = 1;
    private Base base_;
    /**
     * <code>Base base = 1;</code>
     */
    @Override
    public boolean hasBase() {
        return base_ != null;
    }

    /**
     * <code>Base base = 1;</code>
     */
    @Override
    public Base getBase() {
        // Never returns null: an unset base reads as the shared empty Base, so callers can chain
        // getters. Only hasBase can tell unset from set-but-empty.
        return base_ == null ? Base.getDefaultInstance() : base_;
    }

    /**
     * <code>Base base = 1;</code>
     */
    private void setBase(Base value) {
        // Dereferencing value makes a null argument throw NullPointerException before the field is
        // touched, so base_ becomes null only through clearBase.
        value.getClass();
        base_ = value;
    }

    /**
     * <code>Base base = 1;</code>
     */
    @SuppressWarnings("unused") private void setBase(
            Base.Builder builderForValue) {
        // The builder is built at call time, so later changes to builderForValue do not reach this
        // message.
        base_ = builderForValue.build();
    }

    /**
     * <code>Base base = 1;</code>
     */
    private void mergeBase(Base value) {
        // Merges field by field only when a real, non-default Base is already present; otherwise
        // the incoming value is taken as is. For example, if base_ was set earlier and value sets
        // only one field, that field is overwritten and the others from base_ survive.
        if (base_ != null &&
                base_ != Base.getDefaultInstance()) {
            base_ = Base.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
    }

    /**
     * <code>Base base = 1;</code>
     */
    private void clearBase() {  base_ = null;
    }

    public static final int COVER_BADGE_FIELD_NUMBER = 2;
    private String coverBadge_;
    /**
     * <code>string cover_badge = 2;</code>
     */
    @Override
    public String getCoverBadge() {
        return coverBadge_;
    }
    /**
     * <code>string cover_badge = 2;</code>
     */
    @Override
    public ByteString
    getCoverBadgeBytes() {
        // Encodes the String anew on every call, so each call returns a fresh ByteString of UTF-8
        // bytes rather than a stored one.
        return ByteString.copyFromUtf8(coverBadge_);
    }
    /**
     * <code>string cover_badge = 2;</code>
     */
    private void setCoverBadge(
            String value) {
        // Same null check as in setBase: a null value throws and leaves coverBadge_ unchanged.
        value.getClass();

        coverBadge_ = value;
    }
    /**
     * <code>string cover_badge = 2;</code>
     */
    private void clearCoverBadge() {

        // The default instance holds the empty string set by the constructor, so clearing makes
        // the field count as unset and writeTo omits it.
        coverBadge_ = getDefaultInstance().getCoverBadge();
    }
    /**
     * <code>string cover_badge = 2;</code>
     */
    private void setCoverBadgeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected with an exception before the field changes,
        // so the string fields only hold text that round-trips through UTF-8.
        checkByteStringIsUtf8(value);
        coverBadge_ = value.toStringUtf8();

    }

    public static final int DESC_FIELD_NUMBER = 3;
    private String desc_;
    /**
     * <code>string desc = 3;</code>
     */
    @Override
    public String getDesc() {
        return desc_;
    }
    /**
     * <code>string desc = 3;</code>
     */
    @Override
    public ByteString
    getDescBytes() {
        return ByteString.copyFromUtf8(desc_);
    }
    /**
     * <code>string desc = 3;</code>
     */
    private void setDesc(
            String value) {
        value.getClass();

        desc_ = value;
    }
    /**
     * <code>string desc = 3;</code>
     */
    private void clearDesc() {

        desc_ = getDefaultInstance().getDesc();
    }
    /**
     * <code>string desc = 3;</code>
     */
    private void setDescBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        // Stored decoded; getDescBytes re-encodes from this String, so the ByteString passed in is
        // not kept.
        desc_ = value.toStringUtf8();

    }

    public static final int TITLE_RIGHT_TEXT_FIELD_NUMBER = 4;
    private String titleRightText_;
    /**
     * <code>string title_right_text = 4;</code>
     */
    @Override
    public String getTitleRightText() {
        return titleRightText_;
    }
    /**
     * <code>string title_right_text = 4;</code>
     */
    @Override
    public ByteString
    getTitleRightTextBytes() {
        return ByteString.copyFromUtf8(titleRightText_);
    }
    /**
     * <code>string title_right_text = 4;</code>
     */
    private void setTitleRightText(
            String value) {
        value.getClass();

        titleRightText_ = value;
    }
    /**
     * <code>string title_right_text = 4;</code>
     */
    private void clearTitleRightText() {

        titleRightText_ = getDefaultInstance().getTitleRightText();
    }
    /**
     * <code>string title_right_text = 4;</code>
     */
    private void setTitleRightTextBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        titleRightText_ = value.toStringUtf8();

    }

    public static final int TITLE_RIGHT_PIC_FIELD_NUMBER = 5;
    private int titleRightPic_;
    /**
     * <code>int32 title_right_pic = 5;</code>
     */
    @Override
    public int getTitleRightPic() {
        return titleRightPic_;
    }
    /**
     * <code>int32 title_right_pic = 5;</code>
     */
    private void setTitleRightPic(int value) {

        titleRightPic_ = value;
    }
    /**
     * <code>int32 title_right_pic = 5;</code>
     */
    private void clearTitleRightPic() {

        // Zero is the int32 default, so clearing and setting 0 cannot be told apart and both leave
        // field 5 out of the output.
        titleRightPic_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order, and each is skipped while at its default: null
        // base, empty string or zero int. For example, a message with only titleRightPic_ = 7
        // writes the tag byte 40 followed by the varint 7, two bytes in all.
        if (base_ != null) {
            output.writeMessage(1, getBase());
        }
        if (!coverBadge_.isEmpty()) {
            output.writeString(2, getCoverBadge());
        }
        if (!desc_.isEmpty()) {
            output.writeString(3, getDesc());
        }
        if (!titleRightText_.isEmpty()) {
            output.writeString(4, getTitleRightText());
        }
        if (titleRightPic_ != 0) {
            output.writeInt32(5, titleRightPic_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size is first computed; after that the stored
        // total is returned without rescanning the fields.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // The same default checks as writeTo are needed here, or the byte count would not match
        // what writeTo emits. Example: with only coverBadge_ = "ab", the size is 1 tag byte + 1
        // length byte + 2 data bytes = 4.
        size = 0;
        if (base_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getBase());
        }
        if (!coverBadge_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getCoverBadge());
        }
        if (!desc_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getDesc());
        }
        if (!titleRightText_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getTitleRightText());
        }
        if (titleRightPic_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, titleRightPic_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload delegates to the library with DEFAULT_INSTANCE as the template.
        // The library fills a new instance through dynamicMethod's MERGE_FROM_STREAM branch.
        // Malformed input surfaces as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes as one message, so
        // several messages can be read back to back from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Goes through dynamicMethod's NEW_BUILDER branch, giving a fresh Builder whose contents
        // start equal to the empty default message.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.fenrafen.bilibili.app.card.v1.SmallCoverV4 prototype) {
        // Starts from the default and merges prototype in, so the builder begins with prototype's
        // set fields while prototype itself stays unchanged.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable SmallCoverV4 in the inherited field instance; getters read it directly.
     * Every setter calls copyOnWrite first, so a message already returned by build is not changed
     * by later edits.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.fenrafen.bilibili.app.card.v1.SmallCoverV4, Builder>
            implements
            com.fenrafen.bilibili.app.card.v1.SmallCoverV4OrBuilder {
        // Construct using com.fenrafen.bilibili.app.card.v1.SmallCoverV4.newBuilder()
        private Builder() {
            // DEFAULT_INSTANCE is the prototype from which the first working copy is made.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>Base base = 1;</code>
         */
        @Override
        public boolean hasBase() {
            return instance.hasBase();
        }
        /**
         * <code>Base base = 1;</code>
         */
        @Override
        public Base getBase() {
            return instance.getBase();
        }
        /**
         * <code>Base base = 1;</code>
         */
        public Builder setBase(Base value) {
            // Must come before the mutation: copyOnWrite gives the builder its own copy of
            // instance if it may be shared, so setting here never alters a message that was
            // already built.
            copyOnWrite();
            instance.setBase(value);
            return this;
        }
        /**
         * <code>Base base = 1;</code>
         */
        public Builder setBase(
                Base.Builder builderForValue) {
            copyOnWrite();
            instance.setBase(builderForValue);
            return this;
        }
        /**
         * <code>Base base = 1;</code>
         */
        public Builder mergeBase(Base value) {
            copyOnWrite();
            instance.mergeBase(value);
            return this;
        }
        /**
         * <code>Base base = 1;</code>
         */
        public Builder clearBase() {  copyOnWrite();
            instance.clearBase();
            return this;
        }

        /**
         * <code>string cover_badge = 2;</code>
         */
        @Override
        public String getCoverBadge() {
            return instance.getCoverBadge();
        }
        /**
         * <code>string cover_badge = 2;</code>
         */
        @Override
        public ByteString
        getCoverBadgeBytes() {
            return instance.getCoverBadgeBytes();
        }
        /**
         * <code>string cover_badge = 2;</code>
         */
        public Builder setCoverBadge(
                String value) {
            copyOnWrite();
            instance.setCoverBadge(value);
            return this;
        }
        /**
         * <code>string cover_badge = 2;</code>
         */
        public Builder clearCoverBadge() {
            copyOnWrite();
            instance.clearCoverBadge();
            return this;
        }
        /**
         * <code>string cover_badge = 2;</code>
         */
        public Builder setCoverBadgeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCoverBadgeBytes(value);
            return this;
        }

        /**
         * <code>string desc = 3;</code>
         */
        @Override
        public String getDesc() {
            return instance.getDesc();
        }
        /**
         * <code>string desc = 3;</code>
         */
        @Override
        public ByteString
        getDescBytes() {
            return instance.getDescBytes();
        }
        /**
         * <code>string desc = 3;</code>
         */
        public Builder setDesc(
                String value) {
            copyOnWrite();
            instance.setDesc(value);
            return this;
        }
        /**
         * <code>string desc = 3;</code>
         */
        public Builder clearDesc() {
            copyOnWrite();
            instance.clearDesc();
            return this;
        }
        /**
         * <code>string desc = 3;</code>
         */
        public Builder setDescBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDescBytes(value);
            return this;
        }

        /**
         * <code>string title_right_text = 4;</code>
         */
        @Override
        public String getTitleRightText() {
            return instance.getTitleRightText();
        }
        /**
         * <code>string title_right_text = 4;</code>
         */
        @Override
        public ByteString
        getTitleRightTextBytes() {
            return instance.getTitleRightTextBytes();
        }
        /**
         * <code>string title_right_text = 4;</code>
         */
        public Builder setTitleRightText(
                String value) {
            copyOnWrite();
            instance.setTitleRightText(value);
            return this;
        }
        /**
         * <code>string title_right_text = 4;</code>
         */
        public Builder clearTitleRightText() {
            copyOnWrite();
            instance.clearTitleRightText();
            return this;
        }
        /**
         * <code>string title_right_text = 4;</code>
         */
        public Builder setTitleRightTextBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTitleRightTextBytes(value);
            return this;
        }

        /**
         * <code>int32 title_right_pic = 5;</code>
         */
        @Override
        public int getTitleRightPic() {
            return instance.getTitleRightPic();
        }
        /**
         * <code>int32 title_right_pic = 5;</code>
         */
        public Builder setTitleRightPic(int value) {
            copyOnWrite();
            instance.setTitleRightPic(value);
            return this;
        }
        /**
         * <code>int32 title_right_pic = 5;</code>
         */
        public Builder clearTitleRightPic() {
            copyOnWrite();
            instance.clearTitleRightPic();
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // Uses the private constructor, so the new instance starts with the same empty
            // strings, null base and zero int as DEFAULT_INSTANCE.
            case NEW_MUTABLE_INSTANCE: {
                return new com.fenrafen.bilibili.app.card.v1.SmallCoverV4();
            }
            case IS_INITIALIZED: {
                // Answers with a non-null value without checking any field; none of the five
                // fields has a presence rule to enforce.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The message holds no repeated or map fields to freeze, so no per-field work is
                // done.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.fenrafen.bilibili.app.card.v1.SmallCoverV4 other = (com.fenrafen.bilibili.app.card.v1.SmallCoverV4) arg1;
                // The visitor decides each field's result from both sides. For the strings and the
                // int, the boolean beside each value tells whether that side is set, where set
                // means non-empty or non-zero.
                base_ = visitor.visitMessage(base_, other.base_);
                coverBadge_ = visitor.visitString(
                        !coverBadge_.isEmpty(), coverBadge_,
                        !other.coverBadge_.isEmpty(), other.coverBadge_);
                desc_ = visitor.visitString(
                        !desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);
                titleRightText_ = visitor.visitString(
                        !titleRightText_.isEmpty(), titleRightText_,
                        !other.titleRightText_.isEmpty(), other.titleRightText_);
                titleRightPic_ = visitor.visitInt(titleRightPic_ != 0, titleRightPic_,
                        other.titleRightPic_ != 0, other.titleRightPic_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until the end of input (tag 0) or an end-group tag, assigning each
                // known field as it arrives. If a field appears twice, the last string or int
                // value wins, while field 1 is merged.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs the field number and wire type: 10 = 1 << 3 | 2 for
                        // length-delimited field 1, 18, 26 and 34 for fields 2 to 4, and 40 = 5 <<
                        // 3 | 0 for varint field 5.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are read past and not stored; skipField returns
                                // false on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                com.fenrafen.bilibili.app.card.v1.Base.Builder subBuilder = null;
                                // If a Base was already read, the new occurrence is merged into it
                                // rather than replacing it, so two encoded parts of field 1
                                // combine into one Base.
                                if (base_ != null) {
                                    subBuilder = base_.toBuilder();
                                }
                                base_ = input.readMessage(com.fenrafen.bilibili.app.card.v1.Base.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(base_);
                                    base_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 rejects malformed UTF-8 with
                                // InvalidProtocolBufferException, which the catch below wraps.
                                String s = input.readStringRequireUtf8();

                                coverBadge_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                desc_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                titleRightText_ = s;
                                break;
                            }
                            case 40: {

                                // Read as a varint; a later tag 40 simply overwrites an earlier
                                // value.
                                titleRightPic_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, which is
                        // rethrown unchecked because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are turned into the same protocol exception type,
                        // with this partly filled message attached, before being thrown unchecked.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own and falls through to here once its loop
            // ends. It returns DEFAULT_INSTANCE; by then the decoded fields are already stored in
            // this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class: PARSER is volatile, so a thread that sees
                // it non-null also sees a fully built parser, and the recheck inside the lock
                // means at most one parser is created.
                if (PARSER == null) {
                    synchronized (com.fenrafen.bilibili.app.card.v1.SmallCoverV4.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached only for a MethodToInvoke value with no case above.
        throw new UnsupportedOperationException();
    }


    private static final com.fenrafen.bilibili.app.card.v1.SmallCoverV4 DEFAULT_INSTANCE;
    static {
        // Built once at class load and made immutable, so it can be shared by every getter that
        // falls back to it and used as the template for parsing and new builders.
        DEFAULT_INSTANCE = new SmallCoverV4();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.fenrafen.bilibili.app.card.v1.SmallCoverV4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SmallCoverV4> PARSER;

    public static Parser<SmallCoverV4> parser() {
        // Goes through dynamicMethod's GET_PARSER branch, so every call returns the same lazily
        // created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
