/*
 * Holds one ad record as an immutable protocol-buffers lite message of ten fields: numeric ids and
 * types, a callback string, a flag and two nested messages. The public Builder changes values:
 * each of its mutators calls copyOnWrite and then the matching private setter on its held
 * instance, so a message already returned by build() keeps its values. writeTo and
 * getSerializedSize emit only fields holding non-default values, in field-number order, and must
 * apply the same conditions. dynamicMethod answers the library's requests for new instances,
 * builders, merging, stream parsing and the shared parser.
 */
package com.fenrafen.bcg.sunspot.ad.bce;

public final class AdDto extends
        com.google.protobuf.GeneratedMessageLite<AdDto, AdDto.Builder> implements
        AdDtoOrBuilder {
    /**
     * Private, so instances come only from the static default, the builder or parsing. adCb_
     * starts as an empty string rather than null, which lets writeTo, getSerializedSize and VISIT
     * call isEmpty on it without a null check.
     */
    private AdDto() {
        adCb_ = "";
    }

    /**
     * writeTo, getSerializedSize and MERGE_FROM_STREAM use literal numbers (1 to 10, and tags such
     * as 8) rather than these constants, so changing a number here alone would leave them out of
     * step.
     */
    public static final int CREATIVE_ID_FIELD_NUMBER = 1;
    /**
     * Zero is the unset value: writeTo skips it, so an explicit 0 and a never-set id look the same
     * on the wire.
     */
    private long creativeId_;

    /**
     * <pre>
     * 创意ID
     * </pre>
     *
     * <code>int64 creative_id = 1;</code>
     */
    @Override
    public long getCreativeId() {
        return creativeId_;
    }

    /**
     * <pre>
     * 创意ID
     * </pre>
     *
     * <code>int64 creative_id = 1;</code>
     */
    private void setCreativeId(long value) {

        // Only reached through the Builder after copyOnWrite, so the instance being changed is the
        // builder's private copy.
        creativeId_ = value;
    }

    /**
     * <pre>
     * 创意ID
     * </pre>
     *
     * <code>int64 creative_id = 1;</code>
     */
    private void clearCreativeId() {

        // Restoring 0 makes the field count as absent again, so serialization leaves it out.
        creativeId_ = 0L;
    }

    public static final int AD_CB_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets it, both setters reject null, and parsing stores only
     * strings read from the stream.
     */
    private String adCb_;

    /**
     * <code>string ad_cb = 2;</code>
     */
    @Override
    public String getAdCb() {
        return adCb_;
    }

    /**
     * <code>string ad_cb = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getAdCbBytes() {
        // Encodes to UTF-8 anew on each call, because only the String form is stored; for example,
        // a three-character ASCII value gives three bytes.
        return com.google.protobuf.ByteString.copyFromUtf8(adCb_);
    }

    /**
     * <code>string ad_cb = 2;</code>
     */
    private void setAdCb(
            String value) {
        // Null is refused with NullPointerException because a null field would break the isEmpty
        // checks used when serializing.
        if (value == null) {
            throw new NullPointerException();
        }

        adCb_ = value;
    }

    /**
     * <code>string ad_cb = 2;</code>
     */
    private void clearAdCb() {

        // The default instance holds the empty string set in its constructor, so this returns the
        // field to the unset state that writeTo skips.
        adCb_ = getDefaultInstance().getAdCb();
    }

    /**
     * <code>string ad_cb = 2;</code>
     */
    private void setAdCbBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before decoding, so a stored value always
        // re-encodes through getAdCbBytes to the bytes given here.
        checkByteStringIsUtf8(value);
        adCb_ = value.toStringUtf8();
    }

    public static final int EXTRA_FIELD_NUMBER = 3;
    /**
     * Null means unset; presence is this null check, unlike the scalar fields, where presence is
     * any non-default value.
     */
    private AdContentExtraDto extra_;

    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    @Override
    public boolean hasExtra() {
        return extra_ != null;
    }

    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    @Override
    public AdContentExtraDto getExtra() {
        // Readers never get null: an unset field yields the shared immutable default, so hasExtra
        // is the only way to tell unset from set to an empty message.
        return extra_ == null ? AdContentExtraDto.getDefaultInstance() : extra_;
    }

    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    private void setExtra(AdContentExtraDto value) {
        // getClass throws NullPointerException on a null argument, which gives the same null rule
        // as setAdCb without an explicit check.
        value.getClass();
        extra_ = value;
    }

    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    private void setExtra(
            AdContentExtraDto.Builder builderForValue) {
        // The nested builder's state is built at this moment; changes made to that builder later
        // do not reach this field.
        extra_ = builderForValue.build();
    }

    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    private void mergeExtra(AdContentExtraDto value) {
        // When a non-default value is already present, the two are combined field by field, and
        // the fields set in value win. For example, an existing extra with fields A and B, merged
        // with a value that sets only B, keeps A and takes B from value. Otherwise value replaces
        // the field outright.
        if (extra_ != null &&
                extra_ != AdContentExtraDto.getDefaultInstance()) {
            // buildPartial is used so the combined result is not checked for initialization.
            extra_ =
                    AdContentExtraDto.newBuilder(extra_).mergeFrom(value).buildPartial();
        } else {
            extra_ = value;
        }
    }

    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    private void clearExtra() {
        // Back to null, so hasExtra turns false and writeTo omits field 3.
        extra_ = null;
    }

    public static final int CM_MARK_FIELD_NUMBER = 4;
    /**
     * No range is checked; a negative value is legal but costs ten value bytes on the wire, as
     * traced in getSerializedSize.
     */
    private int cmMark_;

    /**
     * <code>int32 cm_mark = 4;</code>
     */
    @Override
    public int getCmMark() {
        return cmMark_;
    }

    /**
     * <code>int32 cm_mark = 4;</code>
     */
    private void setCmMark(int value) {

        cmMark_ = value;
    }

    /**
     * <code>int32 cm_mark = 4;</code>
     */
    private void clearCmMark() {

        cmMark_ = 0;
    }

    public static final int TOP_VIEW_ID_FIELD_NUMBER = 5;
    private long topViewId_;

    /**
     * <code>int64 top_view_id = 5;</code>
     */
    @Override
    public long getTopViewId() {
        return topViewId_;
    }

    /**
     * <code>int64 top_view_id = 5;</code>
     */
    private void setTopViewId(long value) {

        topViewId_ = value;
    }

    /**
     * <code>int64 top_view_id = 5;</code>
     */
    private void clearTopViewId() {

        topViewId_ = 0L;
    }

    public static final int CREATIVE_TYPE_FIELD_NUMBER = 6;
    /**
     * Stored as a plain int32 with no range check; 0 counts as unset, like every numeric field
     * here.
     */
    private int creativeType_;

    /**
     * <pre>
     * 创意类型
     * </pre>
     *
     * <code>int32 creative_type = 6;</code>
     */
    @Override
    public int getCreativeType() {
        return creativeType_;
    }

    /**
     * <pre>
     * 创意类型
     * </pre>
     *
     * <code>int32 creative_type = 6;</code>
     */
    private void setCreativeType(int value) {

        creativeType_ = value;
    }

    /**
     * <pre>
     * 创意类型
     * </pre>
     *
     * <code>int32 creative_type = 6;</code>
     */
    private void clearCreativeType() {

        creativeType_ = 0;
    }

    public static final int CARD_TYPE_FIELD_NUMBER = 7;
    private int cardType_;

    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>int32 card_type = 7;</code>
     */
    @Override
    public int getCardType() {
        return cardType_;
    }

    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>int32 card_type = 7;</code>
     */
    private void setCardType(int value) {

        cardType_ = value;
    }

    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>int32 card_type = 7;</code>
     */
    private void clearCardType() {

        cardType_ = 0;
    }

    public static final int CREATIVE_STYLE_FIELD_NUMBER = 8;
    private int creativeStyle_;

    /**
     * <code>int32 creative_style = 8;</code>
     */
    @Override
    public int getCreativeStyle() {
        return creativeStyle_;
    }

    /**
     * <code>int32 creative_style = 8;</code>
     */
    private void setCreativeStyle(int value) {

        creativeStyle_ = value;
    }

    /**
     * <code>int32 creative_style = 8;</code>
     */
    private void clearCreativeStyle() {

        creativeStyle_ = 0;
    }

    public static final int IS_AD_FIELD_NUMBER = 9;
    /**
     * Unlike the numeric fields, the boolean is its own presence flag: only true is ever written.
     */
    private boolean isAd_;

    /**
     * <code>bool is_ad = 9;</code>
     */
    @Override
    public boolean getIsAd() {
        return isAd_;
    }

    /**
     * <code>bool is_ad = 9;</code>
     */
    private void setIsAd(boolean value) {

        isAd_ = value;
    }

    /**
     * <code>bool is_ad = 9;</code>
     */
    private void clearIsAd() {

        isAd_ = false;
    }

    public static final int CREATIVE_CONTENT_FIELD_NUMBER = 10;
    private CreativeDto creativeContent_;

    /**
     * <pre>
     * 创意内容
     * </pre>
     *
     * <code>CreativeDto creative_content = 10;</code>
     */
    @Override
    public boolean hasCreativeContent() {
        return creativeContent_ != null;
    }

    /**
     * <pre>
     * 创意内容
     * </pre>
     *
     * <code>CreativeDto creative_content = 10;</code>
     */
    @Override
    public CreativeDto getCreativeContent() {
        // Same presence rule as extra: null is unset, and this getter substitutes the shared
        // default instead of returning null.
        return creativeContent_ == null ? CreativeDto.getDefaultInstance() : creativeContent_;
    }

    /**
     * <pre>
     * 创意内容
     * </pre>
     *
     * <code>CreativeDto creative_content = 10;</code>
     */
    private void setCreativeContent(CreativeDto value) {
        value.getClass();
        creativeContent_ = value;
    }

    /**
     * <pre>
     * 创意内容
     * </pre>
     *
     * <code>CreativeDto creative_content = 10;</code>
     */
    private void setCreativeContent(
            CreativeDto.Builder builderForValue) {
        creativeContent_ = builderForValue.build();
    }

    /**
     * <pre>
     * 创意内容
     * </pre>
     *
     * <code>CreativeDto creative_content = 10;</code>
     */
    private void mergeCreativeContent(CreativeDto value) {
        // Same rule as mergeExtra: combine with an existing non-default value, otherwise replace.
        if (creativeContent_ != null &&
                creativeContent_ != CreativeDto.getDefaultInstance()) {
            creativeContent_ =
                    CreativeDto.newBuilder(creativeContent_).mergeFrom(value).buildPartial();
        } else {
            creativeContent_ = value;
        }
    }

    /**
     * <pre>
     * 创意内容
     * </pre>
     *
     * <code>CreativeDto creative_content = 10;</code>
     */
    private void clearCreativeContent() {
        // Null again, so hasCreativeContent turns false and field 10 is omitted when serializing.
        creativeContent_ = null;
    }

    /**
     * Writes fields in ascending field number, each only when it differs from its default, so an
     * all-default message serializes to zero bytes. Nested messages are written whenever non-null,
     * even if empty. getSerializedSize repeats these exact conditions, so any change here must be
     * mirrored there.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (creativeId_ != 0L) {
            output.writeInt64(1, creativeId_);
        }
        // This isEmpty check is why adCb_ must never be null.
        if (!adCb_.isEmpty()) {
            output.writeString(2, getAdCb());
        }
        if (extra_ != null) {
            output.writeMessage(3, getExtra());
        }
        if (cmMark_ != 0) {
            output.writeInt32(4, cmMark_);
        }
        if (topViewId_ != 0L) {
            output.writeInt64(5, topViewId_);
        }
        if (creativeType_ != 0) {
            output.writeInt32(6, creativeType_);
        }
        if (cardType_ != 0) {
            output.writeInt32(7, cardType_);
        }
        if (creativeStyle_ != 0) {
            output.writeInt32(8, creativeStyle_);
        }
        // isAd_ both guards and supplies the value, so only true reaches the stream.
        if (isAd_) {
            output.writeBool(9, isAd_);
        }
        if (creativeContent_ != null) {
            output.writeMessage(10, getCreativeContent());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks the size as not yet computed; any other value is a cached result and
        // is returned directly.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (creativeId_ != 0L) {
            // Example: creativeId_ = 5 costs 2 bytes, one for the tag and one for the varint
            // value; creativeId_ = -1 costs 11, because a negative varint takes ten bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, creativeId_);
        }
        if (!adCb_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getAdCb());
        }
        if (extra_ != null) {
            // computeMessageSize counts the tag, the nested message's length prefix and its body.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getExtra());
        }
        if (cmMark_ != 0) {
            // A negative cmMark_ such as -1 is sign-extended to 64 bits, so it costs 1 tag byte
            // plus 10 value bytes, 11 in all rather than 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, cmMark_);
        }
        if (topViewId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, topViewId_);
        }
        if (creativeType_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(6, creativeType_);
        }
        if (cardType_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, cardType_);
        }
        if (creativeStyle_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(8, creativeStyle_);
        }
        if (isAd_) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(9, isAd_);
        }
        if (creativeContent_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(10, getCreativeContent());
        }
        // The result is cached on this instance, so the conditions above are evaluated once per
        // instance.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype; the library
     * creates a new instance and fills it through MERGE_FROM_STREAM, and malformed input raises
     * InvalidProtocolBufferException.
     */
    public static AdDto parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed on to the nested readMessage calls in MERGE_FROM_STREAM.
     */
    public static AdDto parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdDto parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static AdDto parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdDto parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static AdDto parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and then parses only that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static AdDto parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdDto parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdDto parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static AdDto parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, so every field is at its zero, empty or null value.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AdDto prototype) {
        // The prototype is merged onto defaults, so only its non-default scalars and non-null
        // messages carry over, following the VISIT rules below.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Keeps a message in instance. Getters read it directly; setters, clears and merges call
     * copyOnWrite first.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    AdDto, Builder> implements
            AdDtoOrBuilder {
        // Construct using com.fenrafen.bcg.sunspot.ad.bce.AdDto.newBuilder()
        private Builder() {
            // The builder begins by sharing the immutable default; the first copyOnWrite replaces
            // it with a private mutable copy before any change lands.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 创意ID
         * </pre>
         *
         * <code>int64 creative_id = 1;</code>
         */
        @Override
        public long getCreativeId() {
            // Reads make no copy, so they are cheap and reflect every earlier change made through
            // this builder.
            return instance.getCreativeId();
        }

        /**
         * <pre>
         * 创意ID
         * </pre>
         *
         * <code>int64 creative_id = 1;</code>
         */
        public Builder setCreativeId(long value) {
            copyOnWrite();
            instance.setCreativeId(value);
            return this;
        }

        /**
         * <pre>
         * 创意ID
         * </pre>
         *
         * <code>int64 creative_id = 1;</code>
         */
        public Builder clearCreativeId() {
            copyOnWrite();
            instance.clearCreativeId();
            return this;
        }


        /**
         * <code>string ad_cb = 2;</code>
         */
        @Override
        public String getAdCb() {
            return instance.getAdCb();
        }

        /**
         * <code>string ad_cb = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getAdCbBytes() {
            return instance.getAdCbBytes();
        }

        /**
         * <code>string ad_cb = 2;</code>
         */
        public Builder setAdCb(
                String value) {
            copyOnWrite();
            // A null value still throws NullPointerException from the instance setter, after
            // copyOnWrite has already run.
            instance.setAdCb(value);
            return this;
        }

        /**
         * <code>string ad_cb = 2;</code>
         */
        public Builder clearAdCb() {
            copyOnWrite();
            instance.clearAdCb();
            return this;
        }

        /**
         * <code>string ad_cb = 2;</code>
         */
        public Builder setAdCbBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 is rejected by the instance setter, leaving adCb unchanged.
            instance.setAdCbBytes(value);
            return this;
        }


        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        @Override
        public boolean hasExtra() {
            return instance.hasExtra();
        }

        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        @Override
        public AdContentExtraDto getExtra() {
            return instance.getExtra();
        }

        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder setExtra(AdContentExtraDto value) {
            copyOnWrite();
            instance.setExtra(value);
            return this;
        }

        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder setExtra(
                AdContentExtraDto.Builder builderForValue) {
            copyOnWrite();
            // builderForValue.build() runs inside the instance setter, capturing the nested
            // builder's state at this call.
            instance.setExtra(builderForValue);
            return this;
        }

        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder mergeExtra(AdContentExtraDto value) {
            copyOnWrite();
            // The merge runs on the builder's copy; the instance mergeExtra decides whether an
            // existing value is combined or replaced.
            instance.mergeExtra(value);
            return this;
        }

        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder clearExtra() {
            copyOnWrite();
            instance.clearExtra();
            return this;
        }


        /**
         * <code>int32 cm_mark = 4;</code>
         */
        @Override
        public int getCmMark() {
            return instance.getCmMark();
        }

        /**
         * <code>int32 cm_mark = 4;</code>
         */
        public Builder setCmMark(int value) {
            // Any int is accepted; setting 0 has the same wire effect as clearCmMark.
            copyOnWrite();
            instance.setCmMark(value);
            return this;
        }

        /**
         * <code>int32 cm_mark = 4;</code>
         */
        public Builder clearCmMark() {
            copyOnWrite();
            instance.clearCmMark();
            return this;
        }


        /**
         * <code>int64 top_view_id = 5;</code>
         */
        @Override
        public long getTopViewId() {
            return instance.getTopViewId();
        }

        /**
         * <code>int64 top_view_id = 5;</code>
         */
        public Builder setTopViewId(long value) {
            copyOnWrite();
            instance.setTopViewId(value);
            return this;
        }

        /**
         * <code>int64 top_view_id = 5;</code>
         */
        public Builder clearTopViewId() {
            copyOnWrite();
            instance.clearTopViewId();
            return this;
        }


        /**
         * <pre>
         * 创意类型
         * </pre>
         *
         * <code>int32 creative_type = 6;</code>
         */
        @Override
        public int getCreativeType() {
            return instance.getCreativeType();
        }

        /**
         * <pre>
         * 创意类型
         * </pre>
         *
         * <code>int32 creative_type = 6;</code>
         */
        public Builder setCreativeType(int value) {
            copyOnWrite();
            instance.setCreativeType(value);
            return this;
        }

        /**
         * <pre>
         * 创意类型
         * </pre>
         *
         * <code>int32 creative_type = 6;</code>
         */
        public Builder clearCreativeType() {
            copyOnWrite();
            instance.clearCreativeType();
            return this;
        }


        /**
         * <pre>
         * 卡片类型
         * </pre>
         *
         * <code>int32 card_type = 7;</code>
         */
        @Override
        public int getCardType() {
            return instance.getCardType();
        }

        /**
         * <pre>
         * 卡片类型
         * </pre>
         *
         * <code>int32 card_type = 7;</code>
         */
        public Builder setCardType(int value) {
            copyOnWrite();
            instance.setCardType(value);
            return this;
        }

        /**
         * <pre>
         * 卡片类型
         * </pre>
         *
         * <code>int32 card_type = 7;</code>
         */
        public Builder clearCardType() {
            copyOnWrite();
            instance.clearCardType();
            return this;
        }


        /**
         * <code>int32 creative_style = 8;</code>
         */
        @Override
        public int getCreativeStyle() {
            return instance.getCreativeStyle();
        }

        /**
         * <code>int32 creative_style = 8;</code>
         */
        public Builder setCreativeStyle(int value) {
            copyOnWrite();
            instance.setCreativeStyle(value);
            return this;
        }

        /**
         * <code>int32 creative_style = 8;</code>
         */
        public Builder clearCreativeStyle() {
            copyOnWrite();
            instance.clearCreativeStyle();
            return this;
        }


        /**
         * <code>bool is_ad = 9;</code>
         */
        @Override
        public boolean getIsAd() {
            return instance.getIsAd();
        }

        /**
         * <code>bool is_ad = 9;</code>
         */
        public Builder setIsAd(boolean value) {
            copyOnWrite();
            // setIsAd(false) has the same wire effect as clearIsAd.
            instance.setIsAd(value);
            return this;
        }

        /**
         * <code>bool is_ad = 9;</code>
         */
        public Builder clearIsAd() {
            copyOnWrite();
            instance.clearIsAd();
            return this;
        }


        /**
         * <pre>
         * 创意内容
         * </pre>
         *
         * <code>CreativeDto creative_content = 10;</code>
         */
        @Override
        public boolean hasCreativeContent() {
            return instance.hasCreativeContent();
        }

        /**
         * <pre>
         * 创意内容
         * </pre>
         *
         * <code>CreativeDto creative_content = 10;</code>
         */
        @Override
        public CreativeDto getCreativeContent() {
            return instance.getCreativeContent();
        }

        /**
         * <pre>
         * 创意内容
         * </pre>
         *
         * <code>CreativeDto creative_content = 10;</code>
         */
        public Builder setCreativeContent(CreativeDto value) {
            copyOnWrite();
            instance.setCreativeContent(value);
            return this;
        }

        /**
         * <pre>
         * 创意内容
         * </pre>
         *
         * <code>CreativeDto creative_content = 10;</code>
         */
        public Builder setCreativeContent(
                CreativeDto.Builder builderForValue) {
            copyOnWrite();
            instance.setCreativeContent(builderForValue);
            return this;
        }

        /**
         * <pre>
         * 创意内容
         * </pre>
         *
         * <code>CreativeDto creative_content = 10;</code>
         */
        public Builder mergeCreativeContent(CreativeDto value) {
            copyOnWrite();
            instance.mergeCreativeContent(value);
            return this;
        }

        /**
         * <pre>
         * 创意内容
         * </pre>
         *
         * <code>CreativeDto creative_content = 10;</code>
         */
        public Builder clearCreativeContent() {
            copyOnWrite();
            instance.clearCreativeContent();
            return this;
        }
    }

    /**
     * The base class calls this single method for all type-specific behaviour; each case returns
     * its result, and a request matched by no case throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with all fields at defaults, which the caller then fills.
                return new AdDto();
            }
            case IS_INITIALIZED: {
                // No field is required, so the same answer is returned for every instance whatever
                // its contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // All fields are scalars, strings or nested messages, so there are no lists or
                // maps to freeze and nothing to do.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // For each scalar field, the visitor receives whether this and other hold a
                // non-default value, plus both values, and returns the value to keep. When
                // merging, a set value in other wins and an unset one leaves this value alone; for
                // example, this.cmMark_ = 3 and other.cmMark_ = 0 keeps 3.
                Visitor visitor = (Visitor) arg0;
                AdDto other = (AdDto) arg1;
                creativeId_ = visitor.visitLong(creativeId_ != 0L, creativeId_,
                        other.creativeId_ != 0L, other.creativeId_);
                adCb_ = visitor.visitString(!adCb_.isEmpty(), adCb_,
                        !other.adCb_.isEmpty(), other.adCb_);
                // Nested messages are combined by the visitor itself: under merging, two non-null
                // values are merged, and a null on one side keeps the other.
                extra_ = (AdContentExtraDto) visitor.visitMessage(extra_, other.extra_);
                cmMark_ = visitor.visitInt(cmMark_ != 0, cmMark_,
                        other.cmMark_ != 0, other.cmMark_);
                topViewId_ = visitor.visitLong(topViewId_ != 0L, topViewId_,
                        other.topViewId_ != 0L, other.topViewId_);
                creativeType_ = visitor.visitInt(creativeType_ != 0, creativeType_,
                        other.creativeType_ != 0, other.creativeType_);
                cardType_ = visitor.visitInt(cardType_ != 0, cardType_,
                        other.cardType_ != 0, other.cardType_);
                creativeStyle_ = visitor.visitInt(creativeStyle_ != 0, creativeStyle_,
                        other.creativeStyle_ != 0, other.creativeStyle_);
                // isAd_ is passed as its own presence flag, so merging in a false never overwrites
                // a true.
                isAd_ = visitor.visitBoolean(isAd_, isAd_,
                        other.isAd_, other.isAd_);
                creativeContent_ = (CreativeDto) visitor.visitMessage(creativeContent_, other.creativeContent_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag packs the field number and wire type as (number << 3) | type.
                        // So 8 is field 1 as a varint, and 18 is field 2 as length-delimited data;
                        // a tag of 0 marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped, so data carrying fields this class
                                // does not know still parses. skipField returns false on an
                                // end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // When a scalar tag appears more than once, each occurrence
                                // overwrites the earlier one, so the last value in the stream
                                // wins.
                                creativeId_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException here,
                                // handled by the catch below.
                                String s = input.readStringRequireUtf8();

                                adCb_ = s;
                                break;
                            }
                            case 26: {
                                // When field 3 appears more than once, or was set before parsing
                                // began, the new occurrence is merged into the earlier value
                                // rather than replacing it. The old value is kept as a builder,
                                // the new one is read, and the two are combined.
                                AdContentExtraDto.Builder subBuilder = null;
                                if (extra_ != null) {
                                    subBuilder = extra_.toBuilder();
                                }
                                // Tag 26 is field 3 (3 << 3 | 2): a length prefix followed by the
                                // nested message bytes, decoded by that type's parser.
                                extra_ = input.readMessage(AdContentExtraDto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(extra_);
                                    extra_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 32: {

                                cmMark_ = input.readInt32();
                                break;
                            }
                            case 40: {

                                topViewId_ = input.readInt64();
                                break;
                            }
                            case 48: {

                                creativeType_ = input.readInt32();
                                break;
                            }
                            case 56: {

                                cardType_ = input.readInt32();
                                break;
                            }
                            case 64: {

                                creativeStyle_ = input.readInt32();
                                break;
                            }
                            case 72: {

                                isAd_ = input.readBool();
                                break;
                            }
                            case 82: {
                                // Tag 82 is field 10 (10 << 3 | 2), handled with the same
                                // merge-on-repeat steps as field 3.
                                CreativeDto.Builder subBuilder = null;
                                if (creativeContent_ != null) {
                                    subBuilder = creativeContent_.toBuilder();
                                }
                                creativeContent_ = input.readMessage(CreativeDto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(creativeContent_);
                                    creativeContent_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Wrapped in an unchecked RuntimeException because dynamicMethod declares no
                    // checked exceptions; setUnfinishedMessage attaches the partly filled
                    // instance.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O failures are first turned into InvalidProtocolBufferException with
                    // the same message, so both paths carry one exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // After the parse loop ends without error, control falls through to this case, as the
            // fallthrough suppression allows, and returns the default instance. The parsed values
            // live in this, not in the return value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the first caller creates it under
                // the class lock and later callers read it without locking.
                if (PARSER == null) {
                    synchronized (AdDto.class) {
                        if (PARSER == null) {
                            // The parser builds each new message from DEFAULT_INSTANCE.
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final AdDto DEFAULT_INSTANCE;

    static {
        // Built once when the class loads and made immutable. It serves as the unset value for the
        // nested-message getters, the starting point for every builder and the prototype for
        // parsing.
        DEFAULT_INSTANCE = new AdDto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AdDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until GET_PARSER first runs.
     */
    private static volatile com.google.protobuf.Parser<AdDto> PARSER;

    public static com.google.protobuf.Parser<AdDto> parser() {
        // getParserForType asks dynamicMethod for GET_PARSER, so this returns the one lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
