/*
 * Holds one protobuf-lite message with nine fields: three nested messages (Base, Avatar, Button),
 * a second Button-like slot for a ReasonStyle message, three strings and two int32 values, each
 * tagged with the field number in its constant. Callers fill it through the Builder, whose setters
 * copy the wrapped instance before calling the private mutators below, so a built message is not
 * changed by later builder calls. writeTo and getSerializedSize turn the fields into wire bytes
 * and skip any field that holds its default. The static parseFrom overloads hand bytes to the
 * library, which calls back into dynamicMethod with MERGE_FROM_STREAM to decode tags into fields.
 */
package com.fenrafen.bilibili.app.card.v1;

/**
 * Implements SmallCoverV3OrBuilder, so the message and its Builder expose the same read accessors
 * and code that only reads can take either one.
 */
public  final class SmallCoverV3 extends
        com.google.protobuf.GeneratedMessageLite<
                SmallCoverV3, SmallCoverV3.Builder> implements
        SmallCoverV3OrBuilder {
    /**
     * Strings start as empty rather than null so that the isEmpty checks in writeTo,
     * getSerializedSize and VISIT never dereference null. Message fields stay null, which means
     * unset, and the int fields start at 0.
     */
    private SmallCoverV3() {
        coverLeftText_ = "";
        rcmdReason_ = "";
        desc_ = "";
    }
    /**
     * Each field number becomes part of its wire tag as number << 3 | wire type; for example field
     * 1 with length-delimited type 2 gives tag 10, which is the case MERGE_FROM_STREAM matches for
     * base_.
     */
    public static final int BASE_FIELD_NUMBER = 1;
    /**
     * Null here means the field is absent; hasBase reports that, and writeTo and getSerializedSize
     * leave field 1 out of the output.
     */
    private Base base_;
    /**
     * <pre>
     *基本参数
     * </pre>
     */
    @java.lang.Override
    public boolean hasBase() {
        return base_ != null;
    }
    /**
     * <pre>
     *基本参数
     * </pre>
     */
    @java.lang.Override
    public Base getBase() {
        // Returns the shared default Base instead of null, so chained reads never throw; only
        // hasBase can tell an unset field from one set to an empty Base.
        return base_ == null ? Base.getDefaultInstance() : base_;
    }
    private void setBase(Base value) {
        // Calling getClass on null throws NullPointerException before the assignment, so a null
        // argument leaves base_ unchanged.
        value.getClass();
        base_ = value;

    }
    private void mergeBase(Base value) {
        // If there is already a real value, the incoming Base is merged into a copy of it through
        // a builder. Otherwise the argument is stored as is, so merging into an unset field
        // behaves like a plain set with the same reference.
        if (base_ != null &&
                base_ != Base.getDefaultInstance()) {
            base_ =
                    Base.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;

        }
    }
    /**
     * Resets to null, not to the default instance, so hasBase turns false and the field is no
     * longer serialized.
     */
    private void clearBase() {  base_ = null;

    }

    public static final int AVATAR_FIELD_NUMBER = 2;
    /**
     * Works the same way as base_: null means unset, set rejects null, merge combines with an
     * existing value, and clear returns to null.
     */
    private Avatar avatar_;
    /**
     * <pre>
     *头像
     * </pre>
     */
    @java.lang.Override
    public boolean hasAvatar() {
        return avatar_ != null;
    }
    /**
     * <pre>
     *头像
     * </pre>
     */
    @java.lang.Override
    public Avatar getAvatar() {
        // Falls back to the shared default Avatar when unset, in the same way as getBase.
        return avatar_ == null ? Avatar.getDefaultInstance() : avatar_;
    }
    private void setAvatar(Avatar value) {
        value.getClass();
        avatar_ = value;

    }
    private void mergeAvatar(Avatar value) {
        // Uses the same rule as mergeBase: merge into a copy only when a non-default value is
        // already present.
        if (avatar_ != null &&
                avatar_ != Avatar.getDefaultInstance()) {
            avatar_ =
                    Avatar.newBuilder(avatar_).mergeFrom(value).buildPartial();
        } else {
            avatar_ = value;

        }
    }
    private void clearAvatar() {  avatar_ = null;

    }

    public static final int COVER_LEFT_TEXT_FIELD_NUMBER = 3;
    /**
     * Never null, because the constructor and every setter store a non-null String; an empty
     * string counts as absent on the wire.
     */
    private String coverLeftText_;
    @java.lang.Override
    public String getCoverLeftText() {
        return coverLeftText_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
            getCoverLeftTextBytes() {
        // Encodes the string to UTF-8 anew on each call, so every call allocates a fresh
        // ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(coverLeftText_);
    }
    private void setCoverLeftText(
            String value) {
        // Rejects null through a NullPointerException before the field is touched.
        value.getClass();

        coverLeftText_ = value;
    }
    private void setCoverLeftTextBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Validates the bytes as UTF-8 before decoding them, so malformed bytes are rejected
        // rather than stored with replacement characters.
        checkByteStringIsUtf8(value);
        coverLeftText_ = value.toStringUtf8();
    }
    private void clearCoverLeftText() {

        // Resets to the value held by the default instance, which is the empty string set in the
        // private constructor, so the field is dropped from the output.
        coverLeftText_ = getDefaultInstance().getCoverLeftText();
    }

    public static final int COVER_RIGHT_BUTTON_FIELD_NUMBER = 4;
    /**
     * Presence is tracked by null in the same way as base_ and avatar_.
     */
    private Button coverRightButton_;
    /**
     * <pre>
     *右侧按钮
     * </pre>
     */
    @java.lang.Override
    public boolean hasCoverRightButton() {
        return coverRightButton_ != null;
    }
    /**
     * <pre>
     *右侧按钮
     * </pre>
     */
    @java.lang.Override
    public Button getCoverRightButton() {
        return coverRightButton_ == null ? Button.getDefaultInstance() : coverRightButton_;
    }
    private void setCoverRightButton(Button value) {
        value.getClass();
        coverRightButton_ = value;

    }
    private void mergeCoverRightButton(Button value) {
        // Merges into a copy only when a non-default Button is already stored; otherwise the
        // argument replaces the field outright.
        if (coverRightButton_ != null &&
                coverRightButton_ != Button.getDefaultInstance()) {
            coverRightButton_ =
                    Button.newBuilder(coverRightButton_).mergeFrom(value).buildPartial();
        } else {
            coverRightButton_ = value;

        }
    }
    private void clearCoverRightButton() {  coverRightButton_ = null;

    }

    public static final int RCMD_REASON_FIELD_NUMBER = 5;
    /**
     * Follows the same non-null, empty-means-absent rule as coverLeftText_.
     */
    private String rcmdReason_;
    @java.lang.Override
    public String getRcmdReason() {
        return rcmdReason_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
            getRcmdReasonBytes() {
        // A new ByteString is built from the current string on each call.
        return com.google.protobuf.ByteString.copyFromUtf8(rcmdReason_);
    }
    private void setRcmdReason(
            String value) {
        value.getClass();

        rcmdReason_ = value;
    }
    private void setRcmdReasonBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Non-UTF-8 bytes fail here before the field changes.
        checkByteStringIsUtf8(value);
        rcmdReason_ = value.toStringUtf8();
    }
    private void clearRcmdReason() {

        rcmdReason_ = getDefaultInstance().getRcmdReason();
    }

    public static final int DESC_FIELD_NUMBER = 6;
    /**
     * Uses the same string rules as the other two text fields: non-null, and empty means not
     * written.
     */
    private String desc_;
    @java.lang.Override
    public String getDesc() {
        return desc_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
            getDescBytes() {
        // Produces a fresh UTF-8 encoding on each call.
        return com.google.protobuf.ByteString.copyFromUtf8(desc_);
    }
    private void setDesc(
            String value) {
        value.getClass();

        desc_ = value;
    }
    private void setDescBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Checks UTF-8 validity first, so invalid bytes never reach desc_.
        checkByteStringIsUtf8(value);
        desc_ = value.toStringUtf8();
    }
    private void clearDesc() {

        desc_ = getDefaultInstance().getDesc();
    }

    public static final int OFFICIAL_ICON_FIELD_NUMBER = 7;
    /**
     * Has no separate presence flag: 0 is both the default and the value that writeTo skips, so
     * setting 0 and clearing give the same bytes.
     */
    private int officialIcon_;
    @java.lang.Override
    public int getOfficialIcon() {
        return officialIcon_;
    }
    private void setOfficialIcon(int value) {

        officialIcon_ = value;
    }
    private void clearOfficialIcon() {

        // Zero matches the value a new instance starts with, so after this the field is not
        // serialized.
        officialIcon_ = 0;
    }

    public static final int CAN_PLAY_FIELD_NUMBER = 8;
    /**
     * Like officialIcon_, a value of 0 is indistinguishable from unset once the message is
     * written.
     */
    private int canPlay_;
    /**
     * <pre>
     *播放能力
     * </pre>
     */
    @java.lang.Override
    public int getCanPlay() {
        return canPlay_;
    }
    /**
     * <pre>
     *播放能力
     * </pre>
     */
    private void setCanPlay(int value) {

        canPlay_ = value;
    }
    /**
     * <pre>
     *播放能力
     * </pre>
     */
    private void clearCanPlay() {

        canPlay_ = 0;
    }

    public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 9;
    /**
     * Presence is tracked by null; hasRcmdReasonStyle and writeTo both test for it.
     */
    private ReasonStyle rcmdReasonStyle_;
    /**
     * <pre>
     *结构化原因
     * </pre>
     */
    @java.lang.Override
    public boolean hasRcmdReasonStyle() {
        return rcmdReasonStyle_ != null;
    }
    /**
     * <pre>
     *结构化原因
     * </pre>
     */
    @java.lang.Override
    public ReasonStyle getRcmdReasonStyle() {
        return rcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : rcmdReasonStyle_;
    }
    private void setRcmdReasonStyle(ReasonStyle value) {
        value.getClass();
        rcmdReasonStyle_ = value;

    }
    private void mergeRcmdReasonStyle(ReasonStyle value) {
        // Follows the same merge-or-replace rule as the other message fields, keyed on whether a
        // non-default value is stored.
        if (rcmdReasonStyle_ != null &&
                rcmdReasonStyle_ != ReasonStyle.getDefaultInstance()) {
            rcmdReasonStyle_ =
                    ReasonStyle.newBuilder(rcmdReasonStyle_).mergeFrom(value).buildPartial();
        } else {
            rcmdReasonStyle_ = value;

        }
    }
    private void clearRcmdReasonStyle() {  rcmdReasonStyle_ = null;

    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in ascending field number order, and each is emitted only when it
        // differs from its default: non-null messages, non-empty strings and non-zero ints.
        if (base_ != null) {
            output.writeMessage(1, getBase());
        }
        if (avatar_ != null) {
            output.writeMessage(2, getAvatar());
        }
        // The raw field is tested while the getter is written, and the two agree because the
        // string is never null.
        if (!coverLeftText_.isEmpty()) {
            output.writeString(3, getCoverLeftText());
        }
        if (coverRightButton_ != null) {
            output.writeMessage(4, getCoverRightButton());
        }
        if (!rcmdReason_.isEmpty()) {
            output.writeString(5, getRcmdReason());
        }
        if (!desc_.isEmpty()) {
            output.writeString(6, getDesc());
        }
        // int32 values go out as varints, so a negative value takes ten bytes on the wire.
        if (officialIcon_ != 0) {
            output.writeInt32(7, officialIcon_);
        }
        if (canPlay_ != 0) {
            output.writeInt32(8, canPlay_);
        }
        if (rcmdReasonStyle_ != null) {
            output.writeMessage(9, getRcmdReasonStyle());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation; later calls return the cached
        // total without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // The conditions below mirror writeTo one for one, so the computed size matches the bytes
        // writeTo produces.
        size = 0;
        if (base_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getBase());
        }
        if (avatar_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getAvatar());
        }
        if (!coverLeftText_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getCoverLeftText());
        }
        if (coverRightButton_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getCoverRightButton());
        }
        if (!rcmdReason_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(5, getRcmdReason());
        }
        if (!desc_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getDesc());
        }
        if (officialIcon_ != 0) {
            // A value such as 5 costs one tag byte plus one varint byte, so it adds 2 to the
            // total.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, officialIcon_);
        }
        if (canPlay_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(8, canPlay_);
        }
        if (rcmdReasonStyle_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(9, getRcmdReasonStyle());
        }
        // The total is cached on this instance; the Builder mutates only its own copy after
        // copyOnWrite, so a built message's cached size stays consistent with its fields.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the library, which uses it as the
     * template for a new mutable message and then drives MERGE_FROM_STREAM below.
     */
    public static SmallCoverV3 parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SmallCoverV3 parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SmallCoverV3 parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SmallCoverV3 parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SmallCoverV3 parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SmallCoverV3 parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, which lets
     * several messages share one stream.
     */
    public static SmallCoverV3 parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SmallCoverV3 parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SmallCoverV3 parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SmallCoverV3 parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance, so every field begins unset or at zero.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SmallCoverV3 prototype) {
        // Copies the prototype's non-default fields into a fresh builder; the prototype itself is
        // not modified.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable message held in the library field instance; reads go straight to it, and
     * every mutator calls copyOnWrite first so that a message already returned by build is never
     * altered.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    SmallCoverV3, Builder> implements
            SmallCoverV3OrBuilder {
        // Construct using com.fenrafen.bilibili.app.card.v1.SmallCoverV3.newBuilder()
        private Builder() {
            // Seeds the builder from the shared default, which copyOnWrite replaces with a private
            // copy before the first write.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *基本参数
         * </pre>
         */
        @java.lang.Override
        public boolean hasBase() {
            return instance.hasBase();
        }
        /**
         * <pre>
         *基本参数
         * </pre>
         */
        @java.lang.Override
        public Base getBase() {
            return instance.getBase();
        }
        /**
         * <pre>
         *基本参数
         * </pre>
         */
        public Builder setBase(Base value) {
            // The copy must happen before the private setter runs; without it the write could land
            // on an instance already handed out or on the shared default.
            copyOnWrite();
            instance.setBase(value);
            return this;
        }
        /**
         * <pre>
         *基本参数
         * </pre>
         */
        public Builder setBase(
                Base.Builder builderForValue) {
            copyOnWrite();
            // Builds the nested value at call time, so later changes to builderForValue do not
            // reach this message.
            instance.setBase(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         *基本参数
         * </pre>
         */
        public Builder mergeBase(Base value) {
            copyOnWrite();
            // Delegates to the private merge, which either merges into the stored Base or simply
            // stores this value when none is present.
            instance.mergeBase(value);
            return this;
        }
        /**
         * <pre>
         *基本参数
         * </pre>
         */
        public Builder clearBase() {  copyOnWrite();
            // The library keeps copyOnWrite on the same line as the declaration, and it still runs
            // before the field is cleared.
            instance.clearBase();
            return this;
        }

        /**
         * <pre>
         *头像
         * </pre>
         */
        @java.lang.Override
        public boolean hasAvatar() {
            return instance.hasAvatar();
        }
        /**
         * <pre>
         *头像
         * </pre>
         */
        @java.lang.Override
        public Avatar getAvatar() {
            return instance.getAvatar();
        }
        /**
         * <pre>
         *头像
         * </pre>
         */
        public Builder setAvatar(Avatar value) {
            copyOnWrite();
            instance.setAvatar(value);
            return this;
        }
        /**
         * <pre>
         *头像
         * </pre>
         */
        public Builder setAvatar(
                Avatar.Builder builderForValue) {
            copyOnWrite();
            // Snapshots the Avatar builder now; edits made to it afterwards are not seen here.
            instance.setAvatar(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         *头像
         * </pre>
         */
        public Builder mergeAvatar(Avatar value) {
            copyOnWrite();
            instance.mergeAvatar(value);
            return this;
        }
        /**
         * <pre>
         *头像
         * </pre>
         */
        public Builder clearAvatar() {  copyOnWrite();
            instance.clearAvatar();
            return this;
        }

        @java.lang.Override
        public String getCoverLeftText() {
            return instance.getCoverLeftText();
        }
        @java.lang.Override
        public com.google.protobuf.ByteString
                getCoverLeftTextBytes() {
            return instance.getCoverLeftTextBytes();
        }
        public Builder setCoverLeftText(
                String value) {
            copyOnWrite();
            // A null argument throws inside the private setter after copyOnWrite has already run,
            // so the builder ends up holding a copy with the field unchanged.
            instance.setCoverLeftText(value);
            return this;
        }
        public Builder clearCoverLeftText() {
            copyOnWrite();
            instance.clearCoverLeftText();
            return this;
        }
        public Builder setCoverLeftTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Validates UTF-8 before storing the decoded text; on failure the field keeps its
            // previous value.
            instance.setCoverLeftTextBytes(value);
            return this;
        }

        /**
         * <pre>
         *右侧按钮
         * </pre>
         */
        @java.lang.Override
        public boolean hasCoverRightButton() {
            return instance.hasCoverRightButton();
        }
        /**
         * <pre>
         *右侧按钮
         * </pre>
         */
        @java.lang.Override
        public Button getCoverRightButton() {
            return instance.getCoverRightButton();
        }
        /**
         * <pre>
         *右侧按钮
         * </pre>
         */
        public Builder setCoverRightButton(Button value) {
            copyOnWrite();
            instance.setCoverRightButton(value);
            return this;
        }
        /**
         * <pre>
         *右侧按钮
         * </pre>
         */
        public Builder setCoverRightButton(
                Button.Builder builderForValue) {
            copyOnWrite();
            // Takes a built snapshot of the Button builder, as the other builder-based setters do.
            instance.setCoverRightButton(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         *右侧按钮
         * </pre>
         */
        public Builder mergeCoverRightButton(Button value) {
            copyOnWrite();
            instance.mergeCoverRightButton(value);
            return this;
        }
        /**
         * <pre>
         *右侧按钮
         * </pre>
         */
        public Builder clearCoverRightButton() {  copyOnWrite();
            instance.clearCoverRightButton();
            return this;
        }

        @java.lang.Override
        public String getRcmdReason() {
            return instance.getRcmdReason();
        }
        @java.lang.Override
        public com.google.protobuf.ByteString
                getRcmdReasonBytes() {
            return instance.getRcmdReasonBytes();
        }
        public Builder setRcmdReason(
                String value) {
            copyOnWrite();
            instance.setRcmdReason(value);
            return this;
        }
        public Builder clearRcmdReason() {
            copyOnWrite();
            instance.clearRcmdReason();
            return this;
        }
        public Builder setRcmdReasonBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRcmdReasonBytes(value);
            return this;
        }

        @java.lang.Override
        public String getDesc() {
            return instance.getDesc();
        }
        @java.lang.Override
        public com.google.protobuf.ByteString
                getDescBytes() {
            return instance.getDescBytes();
        }
        public Builder setDesc(
                String value) {
            copyOnWrite();
            instance.setDesc(value);
            return this;
        }
        public Builder clearDesc() {
            copyOnWrite();
            instance.clearDesc();
            return this;
        }
        public Builder setDescBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDescBytes(value);
            return this;
        }

        @java.lang.Override
        public int getOfficialIcon() {
            return instance.getOfficialIcon();
        }
        public Builder setOfficialIcon(int value) {
            copyOnWrite();
            // Any int is accepted; 0 behaves the same as clearing when the message is serialized.
            instance.setOfficialIcon(value);
            return this;
        }
        public Builder clearOfficialIcon() {
            copyOnWrite();
            instance.clearOfficialIcon();
            return this;
        }

        /**
         * <pre>
         *播放能力
         * </pre>
         */
        @java.lang.Override
        public int getCanPlay() {
            return instance.getCanPlay();
        }
        /**
         * <pre>
         *播放能力
         * </pre>
         */
        public Builder setCanPlay(int value) {
            copyOnWrite();
            // Stores the value unchecked, so any int range is allowed.
            instance.setCanPlay(value);
            return this;
        }
        /**
         * <pre>
         *播放能力
         * </pre>
         */
        public Builder clearCanPlay() {
            copyOnWrite();
            instance.clearCanPlay();
            return this;
        }

        /**
         * <pre>
         *结构化原因
         * </pre>
         */
        @java.lang.Override
        public boolean hasRcmdReasonStyle() {
            return instance.hasRcmdReasonStyle();
        }
        /**
         * <pre>
         *结构化原因
         * </pre>
         */
        @java.lang.Override
        public ReasonStyle getRcmdReasonStyle() {
            return instance.getRcmdReasonStyle();
        }
        /**
         * <pre>
         *结构化原因
         * </pre>
         */
        public Builder setRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            instance.setRcmdReasonStyle(value);
            return this;
        }
        /**
         * <pre>
         *结构化原因
         * </pre>
         */
        public Builder setRcmdReasonStyle(
                ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            // Builds the ReasonStyle immediately, so the stored value is independent of the
            // builder passed in.
            instance.setRcmdReasonStyle(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         *结构化原因
         * </pre>
         */
        public Builder mergeRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            instance.mergeRcmdReasonStyle(value);
            return this;
        }
        /**
         * <pre>
         *结构化原因
         * </pre>
         */
        public Builder clearRcmdReasonStyle() {  copyOnWrite();
            instance.clearRcmdReasonStyle();
            return this;
        }
    }
    /**
     * Serves as the single dispatch point the protobuf-lite runtime calls for creation, building,
     * merging, parsing and parser lookup; arg0 and arg1 mean different things for each operation.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Creates a blank mutable message with the constructor defaults; parsing and
                // copyOnWrite start from such an instance.
                return new SmallCoverV3();
            }
            case IS_INITIALIZED: {
                // Returns the shared default instance without inspecting any field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because every field is a scalar, a String or a message
                // reference.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor that decides how each pair of values combines, and arg1 is
                // the message being visited against this one.
                Visitor visitor = (Visitor) arg0;
                SmallCoverV3 other = (SmallCoverV3) arg1;
                base_ = visitor.visitMessage(base_, other.base_);
                avatar_ = visitor.visitMessage(avatar_, other.avatar_);
                // For strings the visitor receives presence flags computed as non-empty, matching
                // the rule writeTo uses to decide whether a field exists.
                coverLeftText_ = visitor.visitString(
                        !coverLeftText_.isEmpty(), coverLeftText_,
                        !other.coverLeftText_.isEmpty(), other.coverLeftText_);
                coverRightButton_ = visitor.visitMessage(coverRightButton_, other.coverRightButton_);
                rcmdReason_ = visitor.visitString(
                        !rcmdReason_.isEmpty(), rcmdReason_,
                        !other.rcmdReason_.isEmpty(), other.rcmdReason_);
                desc_ = visitor.visitString(
                        !desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);
                // Ints count as present only when non-zero, so a 0 in other never counts as a set
                // value.
                officialIcon_ = visitor.visitInt(officialIcon_ != 0, officialIcon_, other.officialIcon_ != 0, other.officialIcon_);
                canPlay_ = visitor.visitInt(canPlay_ != 0, canPlay_, other.canPlay_ != 0, other.canPlay_);
                rcmdReasonStyle_ = visitor.visitMessage(rcmdReasonStyle_, other.rcmdReasonStyle_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 is the input to decode from, and arg1 is the extension registry passed down
                // to nested message parsers.
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag packs the field number and the wire type; for example 56 is 7
                        // << 3 | 0, field 7 as a varint.
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input is exhausted, which ends the loop normally.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and their data is not kept; skipField
                                // returns false on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                Base.Builder subBuilder = null;
                                // When field 1 appears more than once, the earlier value is turned
                                // into a builder so that the new occurrence merges into it instead
                                // of replacing it.
                                if (base_ != null) {
                                    subBuilder = base_.toBuilder();
                                }
                                base_ = input.readMessage(Base.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    // Combines the freshly read Base over the earlier one, so set
                                    // fields from the later occurrence win and nested messages
                                    // merge.
                                    subBuilder.mergeFrom(base_);
                                    base_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 18: {
                                Avatar.Builder subBuilder = null;
                                if (avatar_ != null) {
                                    subBuilder = avatar_.toBuilder();
                                }
                                avatar_ = input.readMessage(Avatar.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(avatar_);
                                    avatar_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 26: {
                                // Rejects invalid UTF-8 during decoding; for repeated occurrences
                                // of a string field the last one wins.
                                String s = input.readStringRequireUtf8();

                                coverLeftText_ = s;
                                break;
                            }
                            case 34: {
                                Button.Builder subBuilder = null;
                                if (coverRightButton_ != null) {
                                    subBuilder = coverRightButton_.toBuilder();
                                }
                                coverRightButton_ = input.readMessage(Button.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(coverRightButton_);
                                    coverRightButton_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                rcmdReason_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                desc_ = s;
                                break;
                            }
                            case 56: {

                                // Scalar fields have no merge step, so a repeated field 7 leaves
                                // only its last value.
                                officialIcon_ = input.readInt32();
                                break;
                            }
                            case 64: {

                                canPlay_ = input.readInt32();
                                break;
                            }
                            case 74: {
                                ReasonStyle.Builder subBuilder = null;
                                if (rcmdReasonStyle_ != null) {
                                    subBuilder = rcmdReasonStyle_.toBuilder();
                                }
                                // Tag 74 is 9 << 3 | 2, field 9 length-delimited, and it follows
                                // the same merge-with-earlier pattern as the other message fields.
                                rcmdReasonStyle_ = input.readMessage(ReasonStyle.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(rcmdReasonStyle_);
                                    rcmdReasonStyle_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Attaches this partly filled message to the exception and wraps it in an
                    // unchecked exception, because dynamicMethod cannot throw checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors are first turned into InvalidProtocolBufferException so
                    // that callers see the same exception type carrying the partial message.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls
            // through into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the unsynchronized read keeps later calls cheap, and the
                // second check inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {    synchronized (SmallCoverV3.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached only for a MethodToInvoke constant that this switch does not handle.
        throw new UnsupportedOperationException();
    }


    /**
     * Serves as the template for builders and parsers and as the value getters return for unset
     * nested fields; it is created once in the static block.
     */
    private static final SmallCoverV3 DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new SmallCoverV3();
        // Frozen right after construction, so the shared instance is treated as read-only.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static SmallCoverV3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile makes a parser assigned under the lock visible to threads that read it without
     * locking.
     */
    private static volatile com.google.protobuf.Parser<SmallCoverV3> PARSER;

    public static com.google.protobuf.Parser<SmallCoverV3> parser() {
        // Goes through the default instance, which reaches the GET_PARSER case and creates the
        // shared parser lazily.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
