/*
 * Holds one reply message with thirteen protobuf fields: a group of booleans, one int, three
 * strings, four nested messages and a repeated string list, and converts it to and from the
 * protobuf wire format. The message itself is read-only to outside code, because its setters are
 * private. Callers change fields through the nested Builder, which copies the shared instance
 * before writing to it. Parsing begins at the frozen DEFAULT_INSTANCE: dynamicMethod creates a new
 * mutable instance, fills it tag by tag, and then freezes its list. writeTo and getSerializedSize
 * follow the same skip-default rules, so the byte count they give always matches.
 */
package com.fenrafen.bilibili.tv.interfaces.dm.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Each scalar and string field counts as unset when it holds its default value (false, 0 or ""). A
 * message field counts as unset when it is null. Unset fields are left out when the message is
 * written.
 */
public final class DmViewReply extends
        GeneratedMessageLite<DmViewReply, DmViewReply.Builder> implements
        DmViewReplyOrBuilder {
    /**
     * Starts every string at "" and the list at the shared empty list, so no getter ever returns
     * null. The clear methods rely on the default instance being built here with these same
     * values.
     */
    private DmViewReply() {
        specialDms_ = GeneratedMessageLite.emptyProtobufList();
        checkBoxShowMsg_ = "";
        textPlaceholder_ = "";
        inputPlaceholder_ = "";
    }

    private int bitField0_;

    /**
     * Each field number becomes part of its tag on the wire. Here (1 << 3) | 0 gives tag 8, which
     * MERGE_FROM_STREAM matches for a varint field.
     */
    public static final int CLOSED_FIELD_NUMBER = 1;
    private boolean closed_;
    @Override
    public boolean getClosed() {
        return closed_;
    }
    private void setClosed(boolean value) {

        closed_ = value;
    }
    private void clearClosed() {

        closed_ = false;
    }

    public static final int MASK_FIELD_NUMBER = 2;
    /**
     * Null means the field is absent. hasMask tests this, and writeTo skips the field when it is
     * null.
     */
    private VideoMask mask_;
    @Override
    public boolean hasMask() {
        return mask_ != null;
    }
    @Override
    public VideoMask getMask() {
        // An unset field reads as the shared empty VideoMask rather than null. Callers that must
        // tell unset from empty should use hasMask.
        return mask_ == null ? VideoMask.getDefaultInstance() : mask_;
    }
    private void setMask(VideoMask value) {
        // Calling getClass on the value throws NullPointerException for a null argument before the
        // field is touched, so a null can never be stored.
        value.getClass();
        mask_ = value;

    }
    private void setMask(
            VideoMask.Builder builderForValue) {
        // Stores the builder's result as it is at this moment. Later changes to that builder do
        // not reach this field.
        mask_ = builderForValue.build();
    }
    /**
     * If a non-default mask is already present, the two are merged field by field and the result
     * is built without an initialization check. Otherwise the incoming value replaces the field
     * outright. For example, a stored empty default is simply swapped for the new value.
     */
    private void mergeMask(VideoMask value) {
        if (mask_ != null &&
                mask_ != VideoMask.getDefaultInstance()) {
            mask_ =
                    VideoMask.newBuilder(mask_).mergeFrom(value).buildPartial();
        } else {
            mask_ = value;
        }

    }
    private void clearMask() {
        // Setting the field back to null makes hasMask false and removes field 2 from the output.
        mask_ = null;

    }

    public static final int SUBTITLE_FIELD_NUMBER = 3;
    private VideoSubtitle subtitle_;
    @Override
    public boolean hasSubtitle() {
        return subtitle_ != null;
    }
    @Override
    public VideoSubtitle getSubtitle() {
        return subtitle_ == null ? VideoSubtitle.getDefaultInstance() : subtitle_;
    }
    private void setSubtitle(VideoSubtitle value) {
        value.getClass();
        subtitle_ = value;

    }
    private void setSubtitle(
            VideoSubtitle.Builder builderForValue) {
        subtitle_ = builderForValue.build();
    }
    /**
     * Merges the same way as mergeMask. An existing non-default subtitle is combined with the new
     * value, while a null or default one is replaced by it.
     */
    private void mergeSubtitle(VideoSubtitle value) {
        if (subtitle_ != null &&
                subtitle_ != VideoSubtitle.getDefaultInstance()) {
            subtitle_ =
                    VideoSubtitle.newBuilder(subtitle_).mergeFrom(value).buildPartial();
        } else {
            subtitle_ = value;
        }

    }
    private void clearSubtitle() {
        subtitle_ = null;

    }

    public static final int SPECIAL_DMS_FIELD_NUMBER = 4;
    /**
     * Starts as the shared immutable empty list. It is swapped for a mutable copy only when the
     * first write happens.
     */
    private Internal.ProtobufList<String> specialDms_;
    @Override
    public List<String>
    getSpecialDmsList() {
        // Returns the backing list directly. Once the message is frozen, that list rejects
        // changes.
        return specialDms_;
    }
    @Override
    public int getSpecialDmsCount() {
        return specialDms_.size();
    }
    @Override
    public String getSpecialDms(int index) {
        return specialDms_.get(index);
    }
    @Override
    public ByteString
    getSpecialDmsBytes(int index) {
        // Re-encodes the string to UTF-8 on each call, so each call allocates a new ByteString.
        return ByteString.copyFromUtf8(specialDms_.get(index));
    }
    /**
     * The shared empty list and any list frozen by MAKE_IMMUTABLE report themselves as not
     * modifiable. Copying here before a write keeps those shared lists unchanged.
     */
    private void ensureSpecialDmsIsMutable() {
        if (!specialDms_.isModifiable()) {
            specialDms_ =
                    GeneratedMessageLite.mutableCopy(specialDms_);
        }
    }
    private void setSpecialDms(
            int index, String value) {
        value.getClass();
        ensureSpecialDmsIsMutable();
        // The index must already exist in the list. If it doesn't, the list's set throws instead
        // of growing the list.
        specialDms_.set(index, value);
    }
    private void addSpecialDms(
            String value) {
        value.getClass();
        ensureSpecialDmsIsMutable();
        specialDms_.add(value);
    }
    /**
     * Appends every element of values in iteration order, after the list has been made mutable.
     */
    private void addAllSpecialDms(
            Iterable<String> values) {
        ensureSpecialDmsIsMutable();
        AbstractMessageLite.addAll(
                values, specialDms_);
    }
    private void clearSpecialDms() {
        specialDms_ = GeneratedMessageLite.emptyProtobufList();
    }
    private void addSpecialDmsBytes(
            ByteString value) {
        value.getClass();
        // Rejects bytes that are not valid UTF-8 before anything is added, so a failed call leaves
        // the list as it was.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureSpecialDmsIsMutable();
        // Stores the decoded String, not the bytes. getSpecialDmsBytes encodes it again when it is
        // read.
        specialDms_.add(value.toStringUtf8());
    }

    public static final int AI_FLAG_FIELD_NUMBER = 5;
    private DanmakuFlagConfig aiFlag_;
    @Override
    public boolean hasAiFlag() {
        return aiFlag_ != null;
    }
    @Override
    public DanmakuFlagConfig getAiFlag() {
        return aiFlag_ == null ? DanmakuFlagConfig.getDefaultInstance() : aiFlag_;
    }
    private void setAiFlag(DanmakuFlagConfig value) {
        value.getClass();
        aiFlag_ = value;

    }
    private void setAiFlag(
            DanmakuFlagConfig.Builder builderForValue) {
        aiFlag_ = builderForValue.build();
    }
    /**
     * Merges like mergeMask. A present non-default flag config absorbs the new value's set fields,
     * and otherwise the new value replaces it.
     */
    private void mergeAiFlag(DanmakuFlagConfig value) {
        if (aiFlag_ != null &&
                aiFlag_ != DanmakuFlagConfig.getDefaultInstance()) {
            aiFlag_ =
                    DanmakuFlagConfig.newBuilder(aiFlag_).mergeFrom(value).buildPartial();
        } else {
            aiFlag_ = value;
        }

    }
    private void clearAiFlag() {
        aiFlag_ = null;

    }

    public static final int PLAYER_CONFIG_FIELD_NUMBER = 6;
    private DanmuPlayerViewConfig playerConfig_;
    @Override
    public boolean hasPlayerConfig() {
        return playerConfig_ != null;
    }
    @Override
    public DanmuPlayerViewConfig getPlayerConfig() {
        return playerConfig_ == null ? DanmuPlayerViewConfig.getDefaultInstance() : playerConfig_;
    }
    private void setPlayerConfig(DanmuPlayerViewConfig value) {
        value.getClass();
        playerConfig_ = value;

    }
    private void setPlayerConfig(
            DanmuPlayerViewConfig.Builder builderForValue) {
        playerConfig_ = builderForValue.build();
    }
    /**
     * Follows the same merge-or-replace rule as the other nested message fields, using the player
     * config's own builder.
     */
    private void mergePlayerConfig(DanmuPlayerViewConfig value) {
        if (playerConfig_ != null &&
                playerConfig_ != DanmuPlayerViewConfig.getDefaultInstance()) {
            playerConfig_ =
                    DanmuPlayerViewConfig.newBuilder(playerConfig_).mergeFrom(value).buildPartial();
        } else {
            playerConfig_ = value;
        }

    }
    private void clearPlayerConfig() {
        playerConfig_ = null;

    }

    public static final int SEND_BOX_STYLE_FIELD_NUMBER = 7;
    /**
     * Written as an int32 varint. A value of 300 takes 2 bytes plus a 1-byte tag, while any
     * negative value takes 10 bytes.
     */
    private int sendBoxStyle_;
    @Override
    public int getSendBoxStyle() {
        return sendBoxStyle_;
    }
    private void setSendBoxStyle(int value) {

        sendBoxStyle_ = value;
    }
    private void clearSendBoxStyle() {

        sendBoxStyle_ = 0;
    }

    public static final int ALLOW_FIELD_NUMBER = 8;
    private boolean allow_;
    @Override
    public boolean getAllow() {
        return allow_;
    }
    private void setAllow(boolean value) {

        allow_ = value;
    }
    private void clearAllow() {

        allow_ = false;
    }

    public static final int CHECK_BOX_FIELD_NUMBER = 9;
    private boolean checkBox_;
    @Override
    public boolean getCheckBox() {
        return checkBox_;
    }
    private void setCheckBox(boolean value) {

        checkBox_ = value;
    }
    private void clearCheckBox() {

        checkBox_ = false;
    }

    public static final int CHECK_BOX_SHOW_MSG_FIELD_NUMBER = 10;
    /**
     * An empty string counts as unset. writeTo and getSerializedSize both skip field 10 when it is
     * empty.
     */
    private String checkBoxShowMsg_;
    @Override
    public String getCheckBoxShowMsg() {
        return checkBoxShowMsg_;
    }
    @Override
    public ByteString
    getCheckBoxShowMsgBytes() {
        return ByteString.copyFromUtf8(checkBoxShowMsg_);
    }
    private void setCheckBoxShowMsg(
            String value) {
        value.getClass();

        checkBoxShowMsg_ = value;
    }
    private void clearCheckBoxShowMsg() {

        // Resets to the default instance's value, which the constructor set to "". This makes the
        // field unset again.
        checkBoxShowMsg_ = getDefaultInstance().getCheckBoxShowMsg();
    }
    private void setCheckBoxShowMsgBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        // The UTF-8 check has already run, so a bad ByteString throws and leaves the previous
        // string in place.
        checkBoxShowMsg_ = value.toStringUtf8();

    }

    public static final int TEXT_PLACEHOLDER_FIELD_NUMBER = 11;
    private String textPlaceholder_;
    @Override
    public String getTextPlaceholder() {
        return textPlaceholder_;
    }
    @Override
    public ByteString
    getTextPlaceholderBytes() {
        return ByteString.copyFromUtf8(textPlaceholder_);
    }
    private void setTextPlaceholder(
            String value) {
        value.getClass();

        textPlaceholder_ = value;
    }
    private void clearTextPlaceholder() {

        textPlaceholder_ = getDefaultInstance().getTextPlaceholder();
    }
    private void setTextPlaceholderBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        textPlaceholder_ = value.toStringUtf8();

    }

    public static final int INPUT_PLACEHOLDER_FIELD_NUMBER = 12;
    private String inputPlaceholder_;
    @Override
    public String getInputPlaceholder() {
        return inputPlaceholder_;
    }
    @Override
    public ByteString
    getInputPlaceholderBytes() {
        return ByteString.copyFromUtf8(inputPlaceholder_);
    }
    private void setInputPlaceholder(
            String value) {
        value.getClass();

        inputPlaceholder_ = value;
    }
    private void clearInputPlaceholder() {

        inputPlaceholder_ = getDefaultInstance().getInputPlaceholder();
    }
    private void setInputPlaceholderBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        inputPlaceholder_ = value.toStringUtf8();

    }

    public static final int COMMAND_CLOSE_FIELD_NUMBER = 13;
    private boolean commandClose_;
    @Override
    public boolean getCommandClose() {
        return commandClose_;
    }
    private void setCommandClose(boolean value) {

        commandClose_ = value;
    }
    private void clearCommandClose() {

        commandClose_ = false;
    }

    /**
     * Writes the fields in ascending number order and skips each one that holds its default. The
     * skip conditions here must stay the same as those in getSerializedSize, or the count cached
     * there will not match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (closed_) {
            output.writeBool(1, closed_);
        }
        if (mask_ != null) {
            // Writes through getMask, which cannot return null here because mask_ was just tested.
            // It writes the tag, then the sub-message's length, then its bytes.
            output.writeMessage(2, getMask());
        }
        if (subtitle_ != null) {
            output.writeMessage(3, getSubtitle());
        }
        // Each element gets its own tag 34 followed by a length-prefixed string. Empty strings are
        // still written, because only the list as a whole can be empty.
        for (int i = 0; i < specialDms_.size(); i++) {
            output.writeString(4, specialDms_.get(i));
        }
        if (aiFlag_ != null) {
            output.writeMessage(5, getAiFlag());
        }
        if (playerConfig_ != null) {
            output.writeMessage(6, getPlayerConfig());
        }
        // Zero is the default and is skipped. Negative values are still written, because only zero
        // counts as unset.
        if (sendBoxStyle_ != 0) {
            output.writeInt32(7, sendBoxStyle_);
        }
        if (allow_) {
            output.writeBool(8, allow_);
        }
        if (checkBox_) {
            output.writeBool(9, checkBox_);
        }
        if (!checkBoxShowMsg_.isEmpty()) {
            output.writeString(10, getCheckBoxShowMsg());
        }
        if (!textPlaceholder_.isEmpty()) {
            output.writeString(11, getTextPlaceholder());
        }
        if (!inputPlaceholder_.isEmpty()) {
            output.writeString(12, getInputPlaceholder());
        }
        if (commandClose_) {
            output.writeBool(13, commandClose_);
        }
    }

    /**
     * Adds up the encoded length of each field that writeTo would emit. It uses the same
     * conditions, so the total equals the number of bytes writeTo produces.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // The value -1 means no size has been computed yet. Any other cached value is returned at
        // once, which assumes the fields have not changed since it was stored.
        if (size != -1) {
            return size;
        }

        size = 0;
        if (closed_) {
            // A true boolean costs one tag byte plus one value byte, so closed_ adds 2.
            size += CodedOutputStream.computeBoolSize(1, closed_);
        }
        if (mask_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getMask());
        }
        if (subtitle_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getSubtitle());
        }
        {
            // Sums the element lengths without their tags. For the list ["ab"], the string costs 1
            // length byte plus 2 data bytes, which is 3. Adding the tag byte counted below gives
            // 4.
            int dataSize = 0;
            for (int i = 0; i < specialDms_.size(); i++) {
                dataSize += CodedOutputStream.computeStringSizeNoTag(specialDms_.get(i));
            }
            size += dataSize;
            // one tag byte per repeated element
            size += 1 * getSpecialDmsList().size();
        }
        if (aiFlag_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getAiFlag());
        }
        if (playerConfig_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getPlayerConfig());
        }
        if (sendBoxStyle_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, sendBoxStyle_);
        }
        if (allow_) {
            size += CodedOutputStream.computeBoolSize(8, allow_);
        }
        if (checkBox_) {
            size += CodedOutputStream.computeBoolSize(9, checkBox_);
        }
        if (!checkBoxShowMsg_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For "hi"
            // that is 1 + 1 + 2 = 4.
            size += CodedOutputStream.computeStringSize(10, getCheckBoxShowMsg());
        }
        if (!textPlaceholder_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getTextPlaceholder());
        }
        if (!inputPlaceholder_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getInputPlaceholder());
        }
        if (commandClose_) {
            size += CodedOutputStream.computeBoolSize(13, commandClose_);
        }
        // Caches the result so that later calls skip the walk over all fields.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the template for the
     * message type. Malformed input raises InvalidProtocolBufferException, or IOException for the
     * stream variants.
     */
    public static DmViewReply parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DmViewReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DmViewReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DmViewReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DmViewReply parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DmViewReply parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message. This
     * lets several messages share a single stream.
     */
    public static DmViewReply parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DmViewReply parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DmViewReply parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DmViewReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance, so every field of the new builder is unset.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DmViewReply prototype) {
        // Copies the prototype's set fields into a fresh builder by merging. The prototype itself
        // is not changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter calls copyOnWrite before passing the change on to the private setter of the
     * wrapped instance. This means a message already produced by build() is never changed by later
     * builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DmViewReply, Builder> implements
            DmViewReplyOrBuilder {
        // Construct using com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply.newBuilder()
        private Builder() {
            // Hands the default instance to the base class, which keeps it as the starting state
            // and copies it on the first write.
            super(DEFAULT_INSTANCE);
        }


        @Override
        public boolean getClosed() {
            return instance.getClosed();
        }
        /**
         * Returns this builder so that calls can be chained. The same pattern holds for every
         * setter, merge and clear below.
         */
        public Builder setClosed(boolean value) {
            copyOnWrite();
            instance.setClosed(value);
            return this;
        }
        public Builder clearClosed() {
            copyOnWrite();
            instance.clearClosed();
            return this;
        }


        @Override
        public boolean hasMask() {
            return instance.hasMask();
        }
        @Override
        public VideoMask getMask() {
            return instance.getMask();
        }
        public Builder setMask(VideoMask value) {
            copyOnWrite();
            instance.setMask(value);
            return this;
        }
        public Builder setMask(
                VideoMask.Builder builderForValue) {
            copyOnWrite();
            instance.setMask(builderForValue);
            return this;
        }
        public Builder mergeMask(VideoMask value) {
            copyOnWrite();
            instance.mergeMask(value);
            return this;
        }
        public Builder clearMask() {
            copyOnWrite();
            instance.clearMask();
            return this;
        }


        @Override
        public boolean hasSubtitle() {
            return instance.hasSubtitle();
        }
        @Override
        public VideoSubtitle getSubtitle() {
            return instance.getSubtitle();
        }
        public Builder setSubtitle(VideoSubtitle value) {
            copyOnWrite();
            instance.setSubtitle(value);
            return this;
        }
        public Builder setSubtitle(
                VideoSubtitle.Builder builderForValue) {
            copyOnWrite();
            instance.setSubtitle(builderForValue);
            return this;
        }
        public Builder mergeSubtitle(VideoSubtitle value) {
            copyOnWrite();
            instance.mergeSubtitle(value);
            return this;
        }
        public Builder clearSubtitle() {
            copyOnWrite();
            instance.clearSubtitle();
            return this;
        }


        @Override
        public List<String>
        getSpecialDmsList() {
            // Wraps the list so it can't be changed through this view. Without the wrapper, a
            // caller could add to it without going through copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getSpecialDmsList());
        }
        @Override
        public int getSpecialDmsCount() {
            return instance.getSpecialDmsCount();
        }
        @Override
        public String getSpecialDms(int index) {
            return instance.getSpecialDms(index);
        }
        @Override
        public ByteString
        getSpecialDmsBytes(int index) {
            return instance.getSpecialDmsBytes(index);
        }
        /**
         * Throws if index is not already in the list, the same as the message-side setSpecialDms.
         */
        public Builder setSpecialDms(
                int index, String value) {
            copyOnWrite();
            instance.setSpecialDms(index, value);
            return this;
        }
        public Builder addSpecialDms(
                String value) {
            copyOnWrite();
            instance.addSpecialDms(value);
            return this;
        }
        public Builder addAllSpecialDms(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllSpecialDms(values);
            return this;
        }
        public Builder clearSpecialDms() {
            copyOnWrite();
            instance.clearSpecialDms();
            return this;
        }
        /**
         * The UTF-8 check runs inside the instance, after copyOnWrite, so bad bytes throw before
         * anything is added.
         */
        public Builder addSpecialDmsBytes(
                ByteString value) {
            copyOnWrite();
            instance.addSpecialDmsBytes(value);
            return this;
        }


        @Override
        public boolean hasAiFlag() {
            return instance.hasAiFlag();
        }
        @Override
        public DanmakuFlagConfig getAiFlag() {
            return instance.getAiFlag();
        }
        public Builder setAiFlag(DanmakuFlagConfig value) {
            copyOnWrite();
            instance.setAiFlag(value);
            return this;
        }
        public Builder setAiFlag(
                DanmakuFlagConfig.Builder builderForValue) {
            copyOnWrite();
            instance.setAiFlag(builderForValue);
            return this;
        }
        public Builder mergeAiFlag(DanmakuFlagConfig value) {
            copyOnWrite();
            instance.mergeAiFlag(value);
            return this;
        }
        public Builder clearAiFlag() {
            copyOnWrite();
            instance.clearAiFlag();
            return this;
        }


        @Override
        public boolean hasPlayerConfig() {
            return instance.hasPlayerConfig();
        }
        @Override
        public DanmuPlayerViewConfig getPlayerConfig() {
            return instance.getPlayerConfig();
        }
        public Builder setPlayerConfig(DanmuPlayerViewConfig value) {
            copyOnWrite();
            instance.setPlayerConfig(value);
            return this;
        }
        public Builder setPlayerConfig(
                DanmuPlayerViewConfig.Builder builderForValue) {
            copyOnWrite();
            instance.setPlayerConfig(builderForValue);
            return this;
        }
        public Builder mergePlayerConfig(DanmuPlayerViewConfig value) {
            copyOnWrite();
            instance.mergePlayerConfig(value);
            return this;
        }
        public Builder clearPlayerConfig() {
            copyOnWrite();
            instance.clearPlayerConfig();
            return this;
        }


        @Override
        public int getSendBoxStyle() {
            return instance.getSendBoxStyle();
        }
        public Builder setSendBoxStyle(int value) {
            copyOnWrite();
            instance.setSendBoxStyle(value);
            return this;
        }
        public Builder clearSendBoxStyle() {
            copyOnWrite();
            instance.clearSendBoxStyle();
            return this;
        }


        @Override
        public boolean getAllow() {
            return instance.getAllow();
        }
        public Builder setAllow(boolean value) {
            copyOnWrite();
            instance.setAllow(value);
            return this;
        }
        public Builder clearAllow() {
            copyOnWrite();
            instance.clearAllow();
            return this;
        }


        @Override
        public boolean getCheckBox() {
            return instance.getCheckBox();
        }
        public Builder setCheckBox(boolean value) {
            copyOnWrite();
            instance.setCheckBox(value);
            return this;
        }
        public Builder clearCheckBox() {
            copyOnWrite();
            instance.clearCheckBox();
            return this;
        }


        @Override
        public String getCheckBoxShowMsg() {
            return instance.getCheckBoxShowMsg();
        }
        @Override
        public ByteString
        getCheckBoxShowMsgBytes() {
            return instance.getCheckBoxShowMsgBytes();
        }
        public Builder setCheckBoxShowMsg(
                String value) {
            copyOnWrite();
            instance.setCheckBoxShowMsg(value);
            return this;
        }
        public Builder clearCheckBoxShowMsg() {
            copyOnWrite();
            instance.clearCheckBoxShowMsg();
            return this;
        }
        public Builder setCheckBoxShowMsgBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCheckBoxShowMsgBytes(value);
            return this;
        }


        @Override
        public String getTextPlaceholder() {
            return instance.getTextPlaceholder();
        }
        @Override
        public ByteString
        getTextPlaceholderBytes() {
            return instance.getTextPlaceholderBytes();
        }
        public Builder setTextPlaceholder(
                String value) {
            copyOnWrite();
            instance.setTextPlaceholder(value);
            return this;
        }
        public Builder clearTextPlaceholder() {
            copyOnWrite();
            instance.clearTextPlaceholder();
            return this;
        }
        public Builder setTextPlaceholderBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTextPlaceholderBytes(value);
            return this;
        }


        @Override
        public String getInputPlaceholder() {
            return instance.getInputPlaceholder();
        }
        @Override
        public ByteString
        getInputPlaceholderBytes() {
            return instance.getInputPlaceholderBytes();
        }
        public Builder setInputPlaceholder(
                String value) {
            copyOnWrite();
            instance.setInputPlaceholder(value);
            return this;
        }
        public Builder clearInputPlaceholder() {
            copyOnWrite();
            instance.clearInputPlaceholder();
            return this;
        }
        public Builder setInputPlaceholderBytes(
                ByteString value) {
            copyOnWrite();
            instance.setInputPlaceholderBytes(value);
            return this;
        }


        @Override
        public boolean getCommandClose() {
            return instance.getCommandClose();
        }
        public Builder setCommandClose(boolean value) {
            copyOnWrite();
            instance.setCommandClose(value);
            return this;
        }
        public Builder clearCommandClose() {
            copyOnWrite();
            instance.clearCommandClose();
            return this;
        }
    }
    /**
     * The library calls this single entry point for creating, freezing, merging and parsing
     * instances. Each case below answers one MethodToInvoke. arg0 and arg1 mean different things
     * depending on the case.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a fresh instance with the constructor's defaults. Parsing and
                // copyOnWrite fill and change this new object, never the default.
                return new DmViewReply();
            }
            case IS_INITIALIZED: {
                // Returns the default instance without checking any field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the list needs freezing. Every other field holds a primitive, a String or a
                // nested message.
                specialDms_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor decides how each pair of values is combined, for example when
                // merging or comparing. arg1 is the other message.
                Visitor visitor = (Visitor) arg0;
                DmViewReply other = (DmViewReply) arg1;
                // For a boolean, its own value also serves as its presence flag, so true counts as
                // set and false as unset.
                closed_ = visitor.visitBoolean(closed_, closed_,
                        other.closed_, other.closed_);
                mask_ = visitor.visitMessage(mask_, other.mask_);
                subtitle_ = visitor.visitMessage(subtitle_, other.subtitle_);
                // The visitor receives both lists. During a merge the other message's elements are
                // combined with this one's.
                specialDms_ = visitor.visitList(specialDms_, other.specialDms_);
                aiFlag_ = visitor.visitMessage(aiFlag_, other.aiFlag_);
                playerConfig_ = visitor.visitMessage(playerConfig_, other.playerConfig_);
                // Presence is the value being non-zero, which mirrors the zero check in writeTo.
                sendBoxStyle_ = visitor.visitInt(sendBoxStyle_ != 0, sendBoxStyle_,
                        other.sendBoxStyle_ != 0, other.sendBoxStyle_);
                allow_ = visitor.visitBoolean(allow_, allow_,
                        other.allow_, other.allow_);
                checkBox_ = visitor.visitBoolean(checkBox_, checkBox_,
                        other.checkBox_, other.checkBox_);
                // Passes non-emptiness as the presence flag for each string, which matches the
                // skip rule used when writing.
                checkBoxShowMsg_ = visitor.visitString(!checkBoxShowMsg_.isEmpty(), checkBoxShowMsg_,
                        !other.checkBoxShowMsg_.isEmpty(), other.checkBoxShowMsg_);
                textPlaceholder_ = visitor.visitString(!textPlaceholder_.isEmpty(), textPlaceholder_,
                        !other.textPlaceholder_.isEmpty(), other.textPlaceholder_);
                inputPlaceholder_ = visitor.visitString(!inputPlaceholder_.isEmpty(), inputPlaceholder_,
                        !other.inputPlaceholder_.isEmpty(), other.inputPlaceholder_);
                commandClose_ = visitor.visitBoolean(commandClose_, commandClose_,
                        other.commandClose_, other.commandClose_);
                // The extra bit merge happens only for MergeFromVisitor, not for any other
                // visitor.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 is the input to read from and arg1 is the registry passed along to nested
                // parsers. Fields are written directly into this mutable instance.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag combines the field number and the wire type. For field 13, (13
                        // << 3) | 0 gives 104, and for field 2, (2 << 3) | 2 gives 18.
                        int tag = input.readTag();
                        switch (tag) {
                            // A tag of 0 means the input is used up, which ends the loop normally.
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // When a field appears more than once, the last value read wins.
                                closed_ = input.readBool();
                                break;
                            }
                            case 18: {
                                VideoMask.Builder subBuilder = null;
                                // If field 2 was already read, the new occurrence is merged into
                                // the old one instead of replacing it. This makes repeated
                                // sub-message fields on the wire combine, as the protobuf format
                                // requires.
                                if (mask_ != null) {
                                    subBuilder = mask_.toBuilder();
                                }
                                // Reads a length-prefixed VideoMask using that type's parser and
                                // the same registry.
                                mask_ = input.readMessage(VideoMask.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(mask_);
                                    mask_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 26: {
                                VideoSubtitle.Builder subBuilder = null;
                                if (subtitle_ != null) {
                                    subBuilder = subtitle_.toBuilder();
                                }
                                subtitle_ = input.readMessage(VideoSubtitle.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(subtitle_);
                                    subtitle_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 34: {
                                // Invalid UTF-8 makes this throw InvalidProtocolBufferException,
                                // so a bad string is never added.
                                String s = input.readStringRequireUtf8();
                                // Each tag 34 adds one element. The first one copies the shared
                                // empty list before adding.
                                ensureSpecialDmsIsMutable();
                                specialDms_.add(s);
                                break;
                            }
                            case 42: {
                                DanmakuFlagConfig.Builder subBuilder = null;
                                if (aiFlag_ != null) {
                                    subBuilder = aiFlag_.toBuilder();
                                }
                                aiFlag_ = input.readMessage(DanmakuFlagConfig.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(aiFlag_);
                                    aiFlag_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 50: {
                                DanmuPlayerViewConfig.Builder subBuilder = null;
                                if (playerConfig_ != null) {
                                    subBuilder = playerConfig_.toBuilder();
                                }
                                playerConfig_ = input.readMessage(DanmuPlayerViewConfig.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(playerConfig_);
                                    playerConfig_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 56: {
                                // Reads a varint and keeps its low 32 bits as the int value.
                                sendBoxStyle_ = input.readInt32();
                                break;
                            }
                            case 64: {
                                allow_ = input.readBool();
                                break;
                            }
                            case 72: {
                                checkBox_ = input.readBool();
                                break;
                            }
                            case 82: {
                                // As with field 4, bytes that are not valid UTF-8 end the parse
                                // with an exception.
                                checkBoxShowMsg_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 90: {
                                textPlaceholder_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 98: {
                                inputPlaceholder_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 104: {
                                commandClose_ = input.readBool();
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and dropped. skipField returns false on
                                // an end-group tag, which stops the loop the same way tag 0 does.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches this partly filled instance to the exception, then wraps it because
                    // this method cannot declare checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // A plain I/O error is first turned into InvalidProtocolBufferException, so
                    // both failure paths carry the partial message.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // The parsed data is in this instance. The returned value is a non-null marker
                // only, not the parsed result.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Uses double-checked locking on the volatile PARSER field, so only one parser is
                // created even when threads race. Later calls skip the lock.
                Parser<DmViewReply> parser = PARSER;
                if (parser == null) {
                    synchronized (DmViewReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DmViewReply>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any MethodToInvoke that has no case above, including any the library adds, ends up here.
        throw new UnsupportedOperationException();
    }


    /**
     * Every instance shares this one empty message. It is the template for parsing, the start of
     * each new builder, and the value behind unset nested fields elsewhere.
     */
    private static final DmViewReply DEFAULT_INSTANCE;
    static {
        // It is assigned before makeImmutable runs, because freezing goes through dynamicMethod,
        // which may read DEFAULT_INSTANCE.
        DmViewReply defaultInstance = new DmViewReply();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the shared list here means that no caller can add to the default instance's
        // list.
        defaultInstance.makeImmutable();
    }

    public static DmViewReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request. volatile makes the finished parser visible to
     * other threads.
     */
    private static volatile Parser<DmViewReply> PARSER;

    /**
     * Gets the parser through the default instance, which reaches the GET_PARSER case above and
     * creates it lazily.
     */
    public static Parser<DmViewReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
