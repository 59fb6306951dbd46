package com.bilibili.lib.neuron.internal.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * An immutable message made of 16 fields: eight UTF-8 strings and eight int32 values, numbered 1
 * to 18. Changes are possible only through AppPlayerInfoBuilder, which reaches the private
 * setters.
 */
public  final class InfoRawProto$AppPlayerInfo extends
        com.google.protobuf.GeneratedMessageLite<
                InfoRawProto$AppPlayerInfo, InfoRawProto$AppPlayerInfo.AppPlayerInfoBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Every string field starts as "" and never as null, so the isEmpty checks in writeTo,
     * getSerializedSize and the visitor can't throw.
     */
    private InfoRawProto$AppPlayerInfo() {
        playFromSpmid_ = "";
        seasonId_ = "";
        epId_ = "";
        progress_ = "";
        avid_ = "";
        cid_ = "";
        playerSessionId_ = "";
        speed_ = "";
        playerClarity_ = "";
    }
    public static final int PLAY_FROM_SPMID_FIELD_NUMBER = 1;
    private String playFromSpmid_;
    /**
     * <code>string play_from_spmid = 1;</code>
     * @return The playFromSpmid.
     */
    public String getPlayFromSpmid() {
        return playFromSpmid_;
    }
    /**
     * <code>string play_from_spmid = 1;</code>
     * @return The bytes for playFromSpmid.
     */
    public ByteString
    getPlayFromSpmidBytes() {
        // A new UTF-8 copy is made on every call, so this costs time in proportion to the string's
        // length.
        return ByteString.copyFromUtf8(playFromSpmid_);
    }
    /**
     * <code>string play_from_spmid = 1;</code>
     * @param value The playFromSpmid to set.
     */
    private void setPlayFromSpmid(
            String value) {
        // getClass() throws NullPointerException on a null value, so null is rejected before the
        // field is assigned.
        value.getClass();

        playFromSpmid_ = value;
    }
    /**
     * <code>string play_from_spmid = 1;</code>
     */
    private void clearPlayFromSpmid() {

        // The default instance holds "" for this field, so clearing leaves it empty and it is left
        // out of the output.
        playFromSpmid_ = getDefaultInstance().getPlayFromSpmid();
    }
    /**
     * <code>string play_from_spmid = 1;</code>
     * @param value The bytes for playFromSpmid to set.
     */
    private void setPlayFromSpmidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that aren't valid UTF-8 are rejected here, so the string field only ever holds
        // text that writeString can encode back.
        checkByteStringIsUtf8(value);
        playFromSpmid_ = value.toStringUtf8();
    }
    public static final int SEASON_ID_FIELD_NUMBER = 2;
    private String seasonId_;
    /**
     * <code>string season_id = 2;</code>
     * @return The seasonId.
     */
    public String getSeasonId() {
        return seasonId_;
    }
    /**
     * <code>string season_id = 2;</code>
     * @return The bytes for seasonId.
     */
    public ByteString
    getSeasonIdBytes() {
        return ByteString.copyFromUtf8(seasonId_);
    }
    /**
     * <code>string season_id = 2;</code>
     * @param value The seasonId to set.
     */
    private void setSeasonId(
            String value) {
        value.getClass();

        seasonId_ = value;
    }
    /**
     * <code>string season_id = 2;</code>
     */
    private void clearSeasonId() {

        seasonId_ = getDefaultInstance().getSeasonId();
    }
    /**
     * <code>string season_id = 2;</code>
     * @param value The bytes for seasonId to set.
     */
    private void setSeasonIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        seasonId_ = value.toStringUtf8();
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    /**
     * <code>int32 type = 3;</code>
     * @return The type.
     */
    public int getType() {
        return type_;
    }
    /**
     * <code>int32 type = 3;</code>
     * @param value The type to set.
     */
    private void setType(int value) {


        type_ = value;
    }
    /**
     * <code>int32 type = 3;</code>
     */
    private void clearType() {

        // Zero is the int32 default. Clearing makes the field disappear from writeTo and from the
        // size count.
        type_ = 0;
    }

    public static final int SUB_TYPE_FIELD_NUMBER = 4;
    private int subType_;
    /**
     * <code>int32 sub_type = 4;</code>
     * @return The subType.
     */
    public int getSubType() {
        return subType_;
    }
    /**
     * <code>int32 sub_type = 4;</code>
     * @param value The subType to set.
     */
    private void setSubType(int value) {


        subType_ = value;
    }
    /**
     * <code>int32 sub_type = 4;</code>
     */
    private void clearSubType() {

        subType_ = 0;
    }

    public static final int EP_ID_FIELD_NUMBER = 5;
    private String epId_;
    /**
     * <code>string ep_id = 5;</code>
     * @return The epId.
     */
    public String getEpId() {
        return epId_;
    }
    /**
     * <code>string ep_id = 5;</code>
     * @return The bytes for epId.
     */
    public ByteString
    getEpIdBytes() {
        return ByteString.copyFromUtf8(epId_);
    }
    /**
     * <code>string ep_id = 5;</code>
     * @param value The epId to set.
     */
    private void setEpId(
            String value) {
        value.getClass();

        epId_ = value;
    }
    /**
     * <code>string ep_id = 5;</code>
     */
    private void clearEpId() {

        epId_ = getDefaultInstance().getEpId();
    }
    /**
     * <code>string ep_id = 5;</code>
     * @param value The bytes for epId to set.
     */
    private void setEpIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        epId_ = value.toStringUtf8();
    }

    public static final int PROGRESS_FIELD_NUMBER = 6;
    private String progress_;
    /**
     * <code>string progress = 6;</code>
     * @return The progress.
     */
    public String getProgress() {
        return progress_;
    }
    /**
     * <code>string progress = 6;</code>
     * @return The bytes for progress.
     */
    public ByteString
    getProgressBytes() {
        return ByteString.copyFromUtf8(progress_);
    }
    /**
     * <code>string progress = 6;</code>
     * @param value The progress to set.
     */
    private void setProgress(
            String value) {
        value.getClass();

        progress_ = value;
    }
    /**
     * <code>string progress = 6;</code>
     */
    private void clearProgress() {

        progress_ = getDefaultInstance().getProgress();
    }
    /**
     * <code>string progress = 6;</code>
     * @param value The bytes for progress to set.
     */
    private void setProgressBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        progress_ = value.toStringUtf8();
    }

    public static final int AVID_FIELD_NUMBER = 7;
    private String avid_;
    /**
     * <code>string avid = 7;</code>
     * @return The avid.
     */
    public String getAvid() {
        return avid_;
    }
    /**
     * <code>string avid = 7;</code>
     * @return The bytes for avid.
     */
    public ByteString
    getAvidBytes() {
        return ByteString.copyFromUtf8(avid_);
    }
    /**
     * <code>string avid = 7;</code>
     * @param value The avid to set.
     */
    private void setAvid(
            String value) {
        value.getClass();

        avid_ = value;
    }
    /**
     * <code>string avid = 7;</code>
     */
    private void clearAvid() {

        avid_ = getDefaultInstance().getAvid();
    }
    /**
     * <code>string avid = 7;</code>
     * @param value The bytes for avid to set.
     */
    private void setAvidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        avid_ = value.toStringUtf8();
    }

    public static final int CID_FIELD_NUMBER = 8;
    private String cid_;
    /**
     * <code>string cid = 8;</code>
     * @return The cid.
     */
    public String getCid() {
        return cid_;
    }
    /**
     * <code>string cid = 8;</code>
     * @return The bytes for cid.
     */
    public ByteString
    getCidBytes() {
        return ByteString.copyFromUtf8(cid_);
    }
    /**
     * <code>string cid = 8;</code>
     * @param value The cid to set.
     */
    private void setCid(
            String value) {
        value.getClass();

        cid_ = value;
    }
    /**
     * <code>string cid = 8;</code>
     */
    private void clearCid() {

        cid_ = getDefaultInstance().getCid();
    }
    /**
     * <code>string cid = 8;</code>
     * @param value The bytes for cid to set.
     */
    private void setCidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        cid_ = value.toStringUtf8();
    }

    public static final int NETWORK_TYPE_FIELD_NUMBER = 9;
    private int networkType_;
    /**
     * <code>int32 network_type = 9;</code>
     * @return The networkType.
     */
    public int getNetworkType() {
        return networkType_;
    }
    /**
     * <code>int32 network_type = 9;</code>
     * @param value The networkType to set.
     */
    private void setNetworkType(int value) {


        networkType_ = value;
    }
    /**
     * <code>int32 network_type = 9;</code>
     */
    private void clearNetworkType() {

        networkType_ = 0;
    }

    public static final int DANMAKU_FIELD_NUMBER = 10;
    private int danmaku_;
    /**
     * <code>int32 danmaku = 10;</code>
     * @return The danmaku.
     */
    public int getDanmaku() {
        return danmaku_;
    }
    /**
     * <code>int32 danmaku = 10;</code>
     * @param value The danmaku to set.
     */
    private void setDanmaku(int value) {


        danmaku_ = value;
    }
    /**
     * <code>int32 danmaku = 10;</code>
     */
    private void clearDanmaku() {

        danmaku_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 11;
    private int status_;
    /**
     * <code>int32 status = 11;</code>
     * @return The status.
     */
    public int getStatus() {
        return status_;
    }
    /**
     * <code>int32 status = 11;</code>
     * @param value The status to set.
     */
    private void setStatus(int value) {


        status_ = value;
    }
    /**
     * <code>int32 status = 11;</code>
     */
    private void clearStatus() {

        status_ = 0;
    }

    public static final int PLAY_METHOD_FIELD_NUMBER = 12;
    private int playMethod_;
    /**
     * <code>int32 playMethod = 12;</code>
     * @return The playMethod.
     */
    public int getPlayMethod() {
        return playMethod_;
    }
    /**
     * <code>int32 playMethod = 12;</code>
     * @param value The playMethod to set.
     */
    private void setPlayMethod(int value) {


        playMethod_ = value;
    }
    /**
     * <code>int32 playMethod = 12;</code>
     */
    private void clearPlayMethod() {

        playMethod_ = 0;
    }

    public static final int PLAY_TYPE_FIELD_NUMBER = 13;
    private int playType_;
    /**
     * <code>int32 play_type = 13;</code>
     * @return The playType.
     */
    public int getPlayType() {
        return playType_;
    }
    /**
     * <code>int32 play_type = 13;</code>
     * @param value The playType to set.
     */
    private void setPlayType(int value) {


        playType_ = value;
    }
    /**
     * <code>int32 play_type = 13;</code>
     */
    private void clearPlayType() {

        playType_ = 0;
    }

    public static final int PLAYER_SESSION_ID_FIELD_NUMBER = 14;
    private String playerSessionId_;
    /**
     * <code>string player_session_id = 14;</code>
     * @return The playerSessionId.
     */
    public String getPlayerSessionId() {
        return playerSessionId_;
    }
    /**
     * <code>string player_session_id = 14;</code>
     * @return The bytes for playerSessionId.
     */
    public ByteString
    getPlayerSessionIdBytes() {
        return ByteString.copyFromUtf8(playerSessionId_);
    }
    /**
     * <code>string player_session_id = 14;</code>
     * @param value The playerSessionId to set.
     */
    private void setPlayerSessionId(
            String value) {
        value.getClass();

        playerSessionId_ = value;
    }
    /**
     * <code>string player_session_id = 14;</code>
     */
    private void clearPlayerSessionId() {

        playerSessionId_ = getDefaultInstance().getPlayerSessionId();
    }
    /**
     * <code>string player_session_id = 14;</code>
     * @param value The bytes for playerSessionId to set.
     */
    private void setPlayerSessionIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        playerSessionId_ = value.toStringUtf8();
    }

    public static final int SPEED_FIELD_NUMBER = 15;
    private String speed_;
    /**
     * <code>string speed = 15;</code>
     * @return The speed.
     */
    public String getSpeed() {
        return speed_;
    }
    /**
     * <code>string speed = 15;</code>
     * @return The bytes for speed.
     */
    public ByteString
    getSpeedBytes() {
        return ByteString.copyFromUtf8(speed_);
    }
    /**
     * <code>string speed = 15;</code>
     * @param value The speed to set.
     */
    private void setSpeed(
            String value) {
        value.getClass();

        speed_ = value;
    }
    /**
     * <code>string speed = 15;</code>
     */
    private void clearSpeed() {

        speed_ = getDefaultInstance().getSpeed();
    }
    /**
     * <code>string speed = 15;</code>
     * @param value The bytes for speed to set.
     */
    private void setSpeedBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        speed_ = value.toStringUtf8();
    }

    public static final int PLAYER_CLARITY_FIELD_NUMBER = 16;
    private String playerClarity_;
    /**
     * <code>string player_clarity = 16;</code>
     * @return The playerClarity.
     */
    public String getPlayerClarity() {
        return playerClarity_;
    }
    /**
     * <code>string player_clarity = 16;</code>
     * @return The bytes for playerClarity.
     */
    public ByteString
    getPlayerClarityBytes() {
        return ByteString.copyFromUtf8(playerClarity_);
    }
    /**
     * <code>string player_clarity = 16;</code>
     * @param value The playerClarity to set.
     */
    private void setPlayerClarity(
            String value) {
        value.getClass();

        playerClarity_ = value;
    }
    /**
     * <code>string player_clarity = 16;</code>
     */
    private void clearPlayerClarity() {

        playerClarity_ = getDefaultInstance().getPlayerClarity();
    }
    /**
     * <code>string player_clarity = 16;</code>
     * @param value The bytes for playerClarity to set.
     */
    private void setPlayerClarityBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        playerClarity_ = value.toStringUtf8();
    }

    public static final int IS_AUTOPLAY_FIELD_NUMBER = 17;
    private int isAutoplay_;
    /**
     * <code>int32 is_autoplay = 17;</code>
     * @return The isAutoplay.
     */
    public int getIsAutoplay() {
        return isAutoplay_;
    }
    /**
     * <code>int32 is_autoplay = 17;</code>
     * @param value The isAutoplay to set.
     */
    private void setIsAutoplay(int value) {


        isAutoplay_ = value;
    }
    /**
     * <code>int32 is_autoplay = 17;</code>
     */
    private void clearIsAutoplay() {

        isAutoplay_ = 0;
    }

    public static final int VIDEO_FORMAT_FIELD_NUMBER = 18;
    private int videoFormat_;
    /**
     * <code>int32 video_format = 18;</code>
     * @return The videoFormat.
     */
    public int getVideoFormat() {
        return videoFormat_;
    }
    /**
     * <code>int32 video_format = 18;</code>
     * @param value The videoFormat to set.
     */
    private void setVideoFormat(int value) {


        videoFormat_ = value;
    }
    /**
     * <code>int32 video_format = 18;</code>
     */
    private void clearVideoFormat() {

        videoFormat_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3 rules apply: empty strings and zero ints are never written. After a round trip, a
        // field set to "" or 0 reads the same as one never set.
        if (!playFromSpmid_.isEmpty()) {
            output.writeString(1, getPlayFromSpmid());
        }
        if (!seasonId_.isEmpty()) {
            output.writeString(2, getSeasonId());
        }
        if (type_ != 0) {
            output.writeInt32(3, type_);
        }
        if (subType_ != 0) {
            output.writeInt32(4, subType_);
        }
        if (!epId_.isEmpty()) {
            output.writeString(5, getEpId());
        }
        if (!progress_.isEmpty()) {
            output.writeString(6, getProgress());
        }
        if (!avid_.isEmpty()) {
            output.writeString(7, getAvid());
        }
        if (!cid_.isEmpty()) {
            output.writeString(8, getCid());
        }
        if (networkType_ != 0) {
            output.writeInt32(9, networkType_);
        }
        if (danmaku_ != 0) {
            output.writeInt32(10, danmaku_);
        }
        if (status_ != 0) {
            output.writeInt32(11, status_);
        }
        if (playMethod_ != 0) {
            output.writeInt32(12, playMethod_);
        }
        if (playType_ != 0) {
            output.writeInt32(13, playType_);
        }
        if (!playerSessionId_.isEmpty()) {
            output.writeString(14, getPlayerSessionId());
        }
        if (!speed_.isEmpty()) {
            output.writeString(15, getSpeed());
        }
        if (!playerClarity_.isEmpty()) {
            output.writeString(16, getPlayerClarity());
        }
        if (isAutoplay_ != 0) {
            output.writeInt32(17, isAutoplay_);
        }
        if (videoFormat_ != 0) {
            output.writeInt32(18, videoFormat_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means no size has been cached yet. Any other value is returned as is, so
        // the fields must not change once the size has been read.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // These conditions must match writeTo exactly. If one side skips a field the other counts,
        // the byte count will not match the bytes written.
        if (!playFromSpmid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getPlayFromSpmid());
        }
        if (!seasonId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSeasonId());
        }
        if (type_ != 0) {
            // A negative int32 is sign-extended to ten bytes. For example, type_ = -1 costs 1 tag
            // byte plus 10 value bytes, which is 11.
            size += CodedOutputStream.computeInt32Size(3, type_);
        }
        if (subType_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, subType_);
        }
        if (!epId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getEpId());
        }
        if (!progress_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getProgress());
        }
        if (!avid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getAvid());
        }
        if (!cid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getCid());
        }
        if (networkType_ != 0) {
            size += CodedOutputStream.computeInt32Size(9, networkType_);
        }
        if (danmaku_ != 0) {
            size += CodedOutputStream.computeInt32Size(10, danmaku_);
        }
        if (status_ != 0) {
            size += CodedOutputStream.computeInt32Size(11, status_);
        }
        if (playMethod_ != 0) {
            size += CodedOutputStream.computeInt32Size(12, playMethod_);
        }
        if (playType_ != 0) {
            size += CodedOutputStream.computeInt32Size(13, playType_);
        }
        if (!playerSessionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, getPlayerSessionId());
        }
        if (!speed_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(15, getSpeed());
        }
        if (!playerClarity_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(16, getPlayerClarity());
        }
        if (isAutoplay_ != 0) {
            size += CodedOutputStream.computeInt32Size(17, isAutoplay_);
        }
        if (videoFormat_ != 0) {
            size += CodedOutputStream.computeInt32Size(18, videoFormat_);
        }
        // The size is cached so repeated writes don't recount every string's UTF-8 length.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads decode against DEFAULT_INSTANCE. They throw
     * InvalidProtocolBufferException on malformed input or on strings that aren't UTF-8.
     */
    public static InfoRawProto$AppPlayerInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static InfoRawProto$AppPlayerInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InfoRawProto$AppPlayerInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static InfoRawProto$AppPlayerInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InfoRawProto$AppPlayerInfo parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InfoRawProto$AppPlayerInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InfoRawProto$AppPlayerInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can follow each other in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InfoRawProto$AppPlayerInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InfoRawProto$AppPlayerInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InfoRawProto$AppPlayerInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppPlayerInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static AppPlayerInfoBuilder newBuilder(InfoRawProto$AppPlayerInfo prototype) {
        // The builder starts from defaults and then merges the prototype. Fields left at "" or 0
        // in the prototype stay at their defaults.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter returns this builder, so calls can be chained. Each one refuses null strings the
     * same way the message's own setters do.
     */
    public static final class AppPlayerInfoBuilder extends
            GeneratedMessageLite.Builder<
                    InfoRawProto$AppPlayerInfo, AppPlayerInfoBuilder> implements
            MessageLiteOrBuilder {
        private AppPlayerInfoBuilder() {
            // The builder starts from the shared default instance. copyOnWrite replaces it before
            // the first change, so the default itself is never changed.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string play_from_spmid = 1;</code>
         * @param value The playFromSpmid to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setPlayFromSpmid3(
                String value) {
            // copyOnWrite runs before each change, so a message already built from this builder is
            // not changed by later setters.
            copyOnWrite();
            instance.setPlayFromSpmid(value);
            return this;
        }
        /**
         * <code>string season_id = 2;</code>
         * @param value The seasonId to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setSeasonId3(
                String value) {
            copyOnWrite();
            instance.setSeasonId(value);
            return this;
        }
        /**
         * <code>int32 type = 3;</code>
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setType3(int value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <code>int32 sub_type = 4;</code>
         * @param value The subType to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setSubType3(int value) {
            copyOnWrite();
            instance.setSubType(value);
            return this;
        }
        /**
         * <code>string ep_id = 5;</code>
         * @param value The epId to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setEpId3(
                String value) {
            copyOnWrite();
            instance.setEpId(value);
            return this;
        }
        /**
         * <code>string progress = 6;</code>
         * @param value The progress to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setProgress3(
                String value) {
            copyOnWrite();
            instance.setProgress(value);
            return this;
        }
        /**
         * <code>string avid = 7;</code>
         * @param value The avid to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setAvid3(
                String value) {
            copyOnWrite();
            instance.setAvid(value);
            return this;
        }
        /**
         * <code>string cid = 8;</code>
         * @param value The cid to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setCid3(
                String value) {
            copyOnWrite();
            instance.setCid(value);
            return this;
        }
        /**
         * <code>int32 network_type = 9;</code>
         * @param value The networkType to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setNetworkType3(int value) {
            copyOnWrite();
            instance.setNetworkType(value);
            return this;
        }
        /**
         * <code>int32 danmaku = 10;</code>
         * @param value The danmaku to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setDanmaku3(int value) {
            copyOnWrite();
            instance.setDanmaku(value);
            return this;
        }
        /**
         * <code>int32 status = 11;</code>
         * @param value The status to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setStatus3(int value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }
        /**
         * <code>int32 playMethod = 12;</code>
         * @param value The playMethod to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setPlayMethod3(int value) {
            copyOnWrite();
            instance.setPlayMethod(value);
            return this;
        }
        /**
         * <code>int32 play_type = 13;</code>
         * @param value The playType to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setPlayType3(int value) {
            copyOnWrite();
            instance.setPlayType(value);
            return this;
        }
        /**
         * <code>string player_session_id = 14;</code>
         * @param value The playerSessionId to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setPlayerSessionId3(
                String value) {
            copyOnWrite();
            instance.setPlayerSessionId(value);
            return this;
        }
        /**
         * <code>string speed = 15;</code>
         * @param value The speed to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setSpeed3(
                String value) {
            copyOnWrite();
            instance.setSpeed(value);
            return this;
        }
        /**
         * <code>string player_clarity = 16;</code>
         * @param value The playerClarity to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setPlayerClarity3(
                String value) {
            copyOnWrite();
            instance.setPlayerClarity(value);
            return this;
        }
        /**
         * <code>int32 is_autoplay = 17;</code>
         * @param value The isAutoplay to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setIsAutoplay3(int value) {
            copyOnWrite();
            instance.setIsAutoplay(value);
            return this;
        }
        /**
         * <code>int32 video_format = 18;</code>
         * @param value The videoFormat to set.
         * @return This builder for chaining.
         */
        public AppPlayerInfoBuilder setVideoFormat3(int value) {
            copyOnWrite();
            instance.setVideoFormat(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Each merge or build gets a fresh instance, whose string fields the constructor
                // sets to "".
                return new InfoRawProto$AppPlayerInfo();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // The message has no repeated or nested fields to freeze, so there is nothing to do
            // here.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new AppPlayerInfoBuilder();
            }
            // A merge pass over every field. The visitor gets, for each side, whether the value is
            // present (non-empty or non-zero), so a default in other counts as absent.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                InfoRawProto$AppPlayerInfo other = (InfoRawProto$AppPlayerInfo) arg1;
                playFromSpmid_ = visitor.visitString(!playFromSpmid_.isEmpty(), playFromSpmid_,
                        !other.playFromSpmid_.isEmpty(), other.playFromSpmid_);
                seasonId_ = visitor.visitString(!seasonId_.isEmpty(), seasonId_,
                        !other.seasonId_.isEmpty(), other.seasonId_);
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                subType_ = visitor.visitInt(subType_ != 0, subType_,
                        other.subType_ != 0, other.subType_);
                epId_ = visitor.visitString(!epId_.isEmpty(), epId_,
                        !other.epId_.isEmpty(), other.epId_);
                progress_ = visitor.visitString(!progress_.isEmpty(), progress_,
                        !other.progress_.isEmpty(), other.progress_);
                avid_ = visitor.visitString(!avid_.isEmpty(), avid_,
                        !other.avid_.isEmpty(), other.avid_);
                cid_ = visitor.visitString(!cid_.isEmpty(), cid_,
                        !other.cid_.isEmpty(), other.cid_);
                networkType_ = visitor.visitInt(networkType_ != 0, networkType_,
                        other.networkType_ != 0, other.networkType_);
                danmaku_ = visitor.visitInt(danmaku_ != 0, danmaku_,
                        other.danmaku_ != 0, other.danmaku_);
                status_ = visitor.visitInt(status_ != 0, status_,
                        other.status_ != 0, other.status_);
                playMethod_ = visitor.visitInt(playMethod_ != 0, playMethod_,
                        other.playMethod_ != 0, other.playMethod_);
                playType_ = visitor.visitInt(playType_ != 0, playType_,
                        other.playType_ != 0, other.playType_);
                playerSessionId_ = visitor.visitString(!playerSessionId_.isEmpty(), playerSessionId_,
                        !other.playerSessionId_.isEmpty(), other.playerSessionId_);
                speed_ = visitor.visitString(!speed_.isEmpty(), speed_,
                        !other.speed_.isEmpty(), other.speed_);
                playerClarity_ = visitor.visitString(!playerClarity_.isEmpty(), playerClarity_,
                        !other.playerClarity_.isEmpty(), other.playerClarity_);
                isAutoplay_ = visitor.visitInt(isAutoplay_ != 0, isAutoplay_,
                        other.isAutoplay_ != 0, other.isAutoplay_);
                videoFormat_ = visitor.visitInt(videoFormat_ != 0, videoFormat_,
                        other.videoFormat_ != 0, other.videoFormat_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // A tag of 0 means the input has ended, so parsing stops here.
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2
                            // = 10. Every case label follows this rule, so renumbering a field
                            // means changing its case label too.
                            case 10:
                                // If the same field appears more than once, each read overwrites
                                // the last, so the final occurrence wins.
                                playFromSpmid_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                seasonId_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                // int32 values are read as varints. A ten-byte negative encoding
                                // comes back as the original negative int.
                                type_ = input.readInt32();
                                break;
                            case 32:
                                subType_ = input.readInt32();
                                break;
                            case 42:
                                epId_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                progress_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                avid_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                cid_ = input.readStringRequireUtf8();
                                break;
                            case 72:
                                networkType_ = input.readInt32();
                                break;
                            case 80:
                                danmaku_ = input.readInt32();
                                break;
                            case 88:
                                status_ = input.readInt32();
                                break;
                            case 96:
                                playMethod_ = input.readInt32();
                                break;
                            case 104:
                                playType_ = input.readInt32();
                                break;
                            case 114:
                                playerSessionId_ = input.readStringRequireUtf8();
                                break;
                            case 122:
                                speed_ = input.readStringRequireUtf8();
                                break;
                            // Field 16 gives (16 << 3) | 2 = 130. That is above 127, so this tag
                            // takes two varint bytes on the wire, while fields 1 to 15 take one.
                            case 130:
                                playerClarity_ = input.readStringRequireUtf8();
                                break;
                            case 136:
                                isAutoplay_ = input.readInt32();
                                break;
                            // Field 18 as int32 gives (18 << 3) | 0 = 144. Varint fields use wire
                            // type 0, so their tags are plain multiples of 8.
                            case 144:
                                videoFormat_ = input.readInt32();
                                break;
                            // Unknown tags are skipped, not stored. skipField returns false on an
                            // end-group tag, and that also ends the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The exception carries this partly filled message, so fields read before the
                    // error can still be inspected.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are turned into InvalidProtocolBufferException, so
                    // callers see one exception type either way.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile PARSER is read once into a local. The
                // lock is taken only while no parser exists, and the field is re-checked under it,
                // so only one parser is ever stored.
                com.google.protobuf.Parser<InfoRawProto$AppPlayerInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (InfoRawProto$AppPlayerInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<InfoRawProto$AppPlayerInfo>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any method kind not handled above is rejected.
        throw new UnsupportedOperationException();
    }


    /**
     * This is the prototype that every parseFrom, newBuilder and the parser start from. It is made
     * immutable in the static block before any of them can use it.
     */
    private static final InfoRawProto$AppPlayerInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new InfoRawProto$AppPlayerInfo();
        // Freezing the default instance keeps shared empty values from being changed through any
        // builder or merge.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static InfoRawProto$AppPlayerInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<InfoRawProto$AppPlayerInfo> PARSER;

    public static com.google.protobuf.Parser<InfoRawProto$AppPlayerInfo> parser() {
        // Returns the same parser as the GET_PARSER branch, created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
