/*
 * Holds an eleven-field protocol buffer message built on the lite runtime: six int64 fields (aid,
 * cid, up_mid, sid, pid, from, plus epid as the seventh) and four UTF-8 string fields
 * (engine_version, message_protocol, service_key, guest_access_key). Callers build an instance
 * through the nested Builder, which copies the wrapped message before each mutation and forwards
 * to the private setters. Serialization goes through writeTo and getSerializedSize. Parsing goes
 * through the static parseFrom overloads, which hand DEFAULT_INSTANCE to the library; the library
 * then calls back into dynamicMethod to create a fresh instance and fill it tag by tag. Zero
 * numbers and empty strings count as absent: they are never written and never win a merge.
 */
package com.fenrafen.bilibili.tv.interfaces.dm.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The message extends the lite base class, which supplies toBuilder, makeImmutable,
 * memoizedSerializedSize and the static parse helpers used below. Every per-message operation the
 * base class needs is answered by the dynamicMethod switch near the end.
 */
public final class TvViewProgressReq extends
        com.google.protobuf.GeneratedMessageLite<
                TvViewProgressReq, TvViewProgressReq.Builder> implements
        TvViewProgressReqOrBuilder {
    /**
     * Private so that instances only come from DEFAULT_INSTANCE, newBuilder or the parser. The
     * four strings start as "" rather than null. writeTo, getSerializedSize and the VISIT merge
     * call isEmpty on them directly, so a null here would throw NullPointerException on the first
     * serialization.
     */
    private TvViewProgressReq() {
        engineVersion_ = "";
        messageProtocol_ = "";
        serviceKey_ = "";
        guestAccessKey_ = "";
    }
    public static final int AID_FIELD_NUMBER = 1;
    /**
     * Zero is both the Java default and the proto3 default. A value set to 0L is therefore
     * indistinguishable from one never set, and writeTo omits it.
     */
    private long aid_;
    /**
     * <code>int64 aid = 1;</code>
     */
    @java.lang.Override
    public long getAid() {
        return aid_;
    }
    /**
     * <code>int64 aid = 1;</code>
     */
    private void setAid(long value) {

        aid_ = value;
    }
    /**
     * <code>int64 aid = 1;</code>
     */
    private void clearAid() {

        // Resetting to 0L has the same effect on the wire as never setting the field, since
        // writeTo skips zero.
        aid_ = 0L;
    }

    public static final int CID_FIELD_NUMBER = 2;
    private long cid_;
    /**
     * <code>int64 cid = 2;</code>
     */
    @java.lang.Override
    public long getCid() {
        return cid_;
    }
    /**
     * <code>int64 cid = 2;</code>
     */
    private void setCid(long value) {

        cid_ = value;
    }
    /**
     * <code>int64 cid = 2;</code>
     */
    private void clearCid() {

        cid_ = 0L;
    }

    public static final int UP_MID_FIELD_NUMBER = 3;
    private long upMid_;
    /**
     * <code>int64 up_mid = 3;</code>
     */
    @java.lang.Override
    public long getUpMid() {
        return upMid_;
    }
    /**
     * <code>int64 up_mid = 3;</code>
     */
    private void setUpMid(long value) {

        upMid_ = value;
    }
    /**
     * <code>int64 up_mid = 3;</code>
     */
    private void clearUpMid() {

        upMid_ = 0L;
    }

    public static final int ENGINE_VERSION_FIELD_NUMBER = 4;
    /**
     * Holds the decoded Java string rather than raw bytes. Setters and the parser keep it
     * non-null: setters reject null, and the parser only stores results of readStringRequireUtf8.
     */
    private java.lang.String engineVersion_;
    /**
     * <code>string engine_version = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getEngineVersion() {
        return engineVersion_;
    }
    /**
     * <code>string engine_version = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getEngineVersionBytes() {
        // Encodes the string to UTF-8 anew on every call and returns a new ByteString. Repeated
        // calls on a long value repeat the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(engineVersion_);
    }
    /**
     * <code>string engine_version = 4;</code>
     */
    private void setEngineVersion(
            java.lang.String value) {
        // getClass() is called only for its side effect. It throws NullPointerException when value
        // is null, so a null can never reach the field and break the isEmpty checks.
        value.getClass();
        engineVersion_ = value;
    }
    /**
     * <code>string engine_version = 4;</code>
     */
    private void clearEngineVersion() {
        // The default instance was built by the private constructor, so this resets the field to
        // "". That makes the field absent for writeTo and getSerializedSize.
        engineVersion_ = getDefaultInstance().getEngineVersion();
    }
    /**
     * <code>string engine_version = 4;</code>
     */
    private void setEngineVersionBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Throws IllegalArgumentException if the bytes are not valid UTF-8. For example, a lone
        // 0xFF byte is rejected here instead of being turned into a replacement character by
        // toStringUtf8 on the next line.
        checkByteStringIsUtf8(value);
        engineVersion_ = value.toStringUtf8();
    }

    public static final int MESSAGE_PROTOCOL_FIELD_NUMBER = 5;
    /**
     * Same storage rules as engineVersion_: never null, and "" means absent.
     */
    private java.lang.String messageProtocol_;
    /**
     * <code>string message_protocol = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getMessageProtocol() {
        return messageProtocol_;
    }
    /**
     * <code>string message_protocol = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMessageProtocolBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(messageProtocol_);
    }
    /**
     * <code>string message_protocol = 5;</code>
     */
    private void setMessageProtocol(
            java.lang.String value) {
        // Null rejection, as in setEngineVersion; without it writeTo would fail later with a less
        // direct NullPointerException.
        value.getClass();
        messageProtocol_ = value;
    }
    /**
     * <code>string message_protocol = 5;</code>
     */
    private void clearMessageProtocol() {
        messageProtocol_ = getDefaultInstance().getMessageProtocol();
    }
    /**
     * <code>string message_protocol = 5;</code>
     */
    private void setMessageProtocolBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // UTF-8 is validated before decoding, so invalid bytes leave the previous value in place
        // and throw instead.
        checkByteStringIsUtf8(value);
        messageProtocol_ = value.toStringUtf8();
    }

    public static final int SERVICE_KEY_FIELD_NUMBER = 6;
    /**
     * Same storage rules as the other string fields. The parser fills it from tag 50 and writeTo
     * emits it as field 6.
     */
    private java.lang.String serviceKey_;
    /**
     * <code>string service_key = 6;</code>
     */
    @java.lang.Override
    public java.lang.String getServiceKey() {
        return serviceKey_;
    }
    /**
     * <code>string service_key = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getServiceKeyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(serviceKey_);
    }
    /**
     * <code>string service_key = 6;</code>
     */
    private void setServiceKey(
            java.lang.String value) {
        value.getClass();
        serviceKey_ = value;
    }
    /**
     * <code>string service_key = 6;</code>
     */
    private void clearServiceKey() {
        serviceKey_ = getDefaultInstance().getServiceKey();
    }
    /**
     * <code>string service_key = 6;</code>
     */
    private void setServiceKeyBytes(
            com.google.protobuf.ByteString value) {
        // The null check runs before the UTF-8 check, so a null argument surfaces as
        // NullPointerException rather than from checkByteStringIsUtf8.
        value.getClass();
        checkByteStringIsUtf8(value);
        serviceKey_ = value.toStringUtf8();
    }

    public static final int SID_FIELD_NUMBER = 7;
    private long sid_;
    /**
     * <code>int64 sid = 7;</code>
     */
    @java.lang.Override
    public long getSid() {
        return sid_;
    }
    /**
     * <code>int64 sid = 7;</code>
     */
    private void setSid(long value) {

        sid_ = value;
    }
    /**
     * <code>int64 sid = 7;</code>
     */
    private void clearSid() {

        sid_ = 0L;
    }

    public static final int PID_FIELD_NUMBER = 8;
    private long pid_;
    /**
     * <code>int64 pid = 8;</code>
     */
    @java.lang.Override
    public long getPid() {
        return pid_;
    }
    /**
     * <code>int64 pid = 8;</code>
     */
    private void setPid(long value) {

        pid_ = value;
    }
    /**
     * <code>int64 pid = 8;</code>
     */
    private void clearPid() {

        pid_ = 0L;
    }

    public static final int FROM_FIELD_NUMBER = 9;
    private long from_;
    /**
     * <code>int64 from = 9;</code>
     */
    @java.lang.Override
    public long getFrom() {
        return from_;
    }
    /**
     * <code>int64 from = 9;</code>
     */
    private void setFrom(long value) {

        from_ = value;
    }
    /**
     * <code>int64 from = 9;</code>
     */
    private void clearFrom() {

        from_ = 0L;
    }

    public static final int GUEST_ACCESS_KEY_FIELD_NUMBER = 10;
    /**
     * Written as field 10, whose length-delimited tag is 82 on the wire ((10 << 3) | 2). This is
     * the only string field whose tag needs more than the three low bits of the first byte to
     * reach past 80.
     */
    private java.lang.String guestAccessKey_;
    /**
     * <code>string guest_access_key = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getGuestAccessKey() {
        return guestAccessKey_;
    }
    /**
     * <code>string guest_access_key = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getGuestAccessKeyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(guestAccessKey_);
    }
    /**
     * <code>string guest_access_key = 10;</code>
     */
    private void setGuestAccessKey(
            java.lang.String value) {
        value.getClass();
        guestAccessKey_ = value;
    }
    /**
     * <code>string guest_access_key = 10;</code>
     */
    private void clearGuestAccessKey() {
        guestAccessKey_ = getDefaultInstance().getGuestAccessKey();
    }
    /**
     * <code>string guest_access_key = 10;</code>
     */
    private void setGuestAccessKeyBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Same validation order as the other byte setters: null check, then UTF-8 check, then
        // decode.
        checkByteStringIsUtf8(value);
        guestAccessKey_ = value.toStringUtf8();
    }

    public static final int EPID_FIELD_NUMBER = 11;
    private long epid_;
    /**
     * <code>int64 epid = 11;</code>
     */
    @java.lang.Override
    public long getEpid() {
        return epid_;
    }
    /**
     * <code>int64 epid = 11;</code>
     */
    private void setEpid(long value) {

        epid_ = value;
    }
    /**
     * <code>int64 epid = 11;</code>
     */
    private void clearEpid() {

        epid_ = 0L;
    }

    /**
     * Emits fields in ascending field-number order, skipping every zero long and empty string. The
     * set of fields written must match exactly the set counted in getSerializedSize, because
     * callers size buffers from that method before calling this one.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (aid_ != 0L) {
            output.writeInt64(1, aid_);
        }
        if (cid_ != 0L) {
            output.writeInt64(2, cid_);
        }
        if (upMid_ != 0L) {
            output.writeInt64(3, upMid_);
        }
        // The emptiness test reads the field directly, but the value written comes from the
        // getter. Both return the same string here, so the check and the output cannot disagree.
        if (!engineVersion_.isEmpty()) {
            output.writeString(4, getEngineVersion());
        }
        if (!messageProtocol_.isEmpty()) {
            output.writeString(5, getMessageProtocol());
        }
        if (!serviceKey_.isEmpty()) {
            output.writeString(6, getServiceKey());
        }
        if (sid_ != 0L) {
            output.writeInt64(7, sid_);
        }
        if (pid_ != 0L) {
            output.writeInt64(8, pid_);
        }
        if (from_ != 0L) {
            output.writeInt64(9, from_);
        }
        if (!guestAccessKey_.isEmpty()) {
            output.writeString(10, getGuestAccessKey());
        }
        if (epid_ != 0L) {
            output.writeInt64(11, epid_);
        }
    }

    /**
     * Computes the encoded length once and caches it in memoizedSerializedSize. The cached value
     * reflects the field values at the time of the first call. Builders copy the message before
     * changing it, so a built message's fields do not change after the size is cached.
     */
    @java.lang.Override
    public int getSerializedSize() {
        // -1 in memoizedSerializedSize means not yet computed; any other value is returned without
        // walking the fields.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (aid_ != 0L) {
            // Each entry counts the tag plus the varint-encoded value. For aid_ = 150 that is 1
            // tag byte plus 2 varint bytes, 3 in total. A negative int64 always encodes as a
            // 10-byte varint, so aid_ = -1 costs 11 bytes.
            size += CodedOutputStream.computeInt64Size(1, aid_);
        }
        if (cid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, cid_);
        }
        if (upMid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, upMid_);
        }
        if (!engineVersion_.isEmpty()) {
            // String sizes cover the tag, a varint length prefix and the UTF-8 bytes. An
            // engineVersion_ of "abc" adds 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeStringSize(4, getEngineVersion());
        }
        if (!messageProtocol_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getMessageProtocol());
        }
        if (!serviceKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getServiceKey());
        }
        if (sid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(7, sid_);
        }
        if (pid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(8, pid_);
        }
        if (from_ != 0L) {
            size += CodedOutputStream.computeInt64Size(9, from_);
        }
        if (!guestAccessKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getGuestAccessKey());
        }
        if (epid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(11, epid_);
        }
        // Storing the size here lets writeTo and the delimited writers reuse the computation
        // without another pass over the fields.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library helper. The helper asks
     * dynamicMethod for a new mutable instance, runs MERGE_FROM_STREAM on it and makes it
     * immutable before returning. Malformed input surfaces as InvalidProtocolBufferException.
     */
    public static TvViewProgressReq parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The extension registry is passed through. This message declares no extensions, so any
     * unknown fields are simply skipped by the default branch of the stream loop.
     */
    public static TvViewProgressReq parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TvViewProgressReq parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TvViewProgressReq parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the end of the stream. A stream holding several concatenated messages would
     * merge them into one, with later non-zero fields overwriting earlier ones.
     */
    public static TvViewProgressReq parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TvViewProgressReq parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes. Several messages
     * can therefore share one stream, unlike the plain InputStream overload.
     */
    public static TvViewProgressReq parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TvViewProgressReq parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an already positioned CodedInputStream. Reading stops at tag 0, which means the
     * end of input.
     */
    public static TvViewProgressReq parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TvViewProgressReq parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so a new builder begins with all zeros and empty strings. The
     * first setter call copies before writing, so the shared default instance is never modified.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into a fresh default builder. Only its non-zero numbers and non-empty
     * strings are carried over, so the result's field values match the prototype's.
     */
    public static Builder newBuilder(TvViewProgressReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each Builder wraps one message held in the inherited field instance. Its getters read that
     * message, and each of its setters and clearers first calls copyOnWrite and then forwards to
     * the message's private method. Every mutator returns this, so calls can be chained.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TvViewProgressReq, Builder> implements
            TvViewProgressReqOrBuilder {
        // Construct using com.fenrafen.bilibili.tv.interfaces.dm.v1.TvViewProgressReq.newBuilder()
        private Builder() {
            // The default instance tells the base Builder which message type to copy and create.
            // It is not mutated; copyOnWrite replaces it with a private copy before the first
            // write.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 aid = 1;</code>
         */
        @java.lang.Override
        public long getAid() {
            // Reads straight from the wrapped message with no copy, so this stays cheap between
            // setter calls.
            return instance.getAid();
        }
        /**
         * <code>int64 aid = 1;</code>
         */
        public Builder setAid(long value) {
            // copyOnWrite clones the wrapped message if it has already been handed out by build()
            // or is the shared default. A message returned by an earlier build() therefore keeps
            // its old aid_ value after this call.
            copyOnWrite();
            instance.setAid(value);
            return this;
        }
        /**
         * <code>int64 aid = 1;</code>
         */
        public Builder clearAid() {
            copyOnWrite();
            instance.clearAid();
            return this;
        }

        /**
         * <code>int64 cid = 2;</code>
         */
        @java.lang.Override
        public long getCid() {
            return instance.getCid();
        }
        /**
         * <code>int64 cid = 2;</code>
         */
        public Builder setCid(long value) {
            copyOnWrite();
            instance.setCid(value);
            return this;
        }
        /**
         * <code>int64 cid = 2;</code>
         */
        public Builder clearCid() {
            copyOnWrite();
            instance.clearCid();
            return this;
        }

        /**
         * <code>int64 up_mid = 3;</code>
         */
        @java.lang.Override
        public long getUpMid() {
            return instance.getUpMid();
        }
        /**
         * <code>int64 up_mid = 3;</code>
         */
        public Builder setUpMid(long value) {
            copyOnWrite();
            instance.setUpMid(value);
            return this;
        }
        /**
         * <code>int64 up_mid = 3;</code>
         */
        public Builder clearUpMid() {
            copyOnWrite();
            instance.clearUpMid();
            return this;
        }

        /**
         * <code>string engine_version = 4;</code>
         */
        @java.lang.Override
        public java.lang.String getEngineVersion() {
            return instance.getEngineVersion();
        }
        /**
         * <code>string engine_version = 4;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getEngineVersionBytes() {
            return instance.getEngineVersionBytes();
        }
        /**
         * <code>string engine_version = 4;</code>
         */
        public Builder setEngineVersion(
                java.lang.String value) {
            // A null value passes copyOnWrite and then throws inside setEngineVersion. The builder
            // may then hold a fresh copy, but the field keeps its previous value.
            copyOnWrite();
            instance.setEngineVersion(value);
            return this;
        }
        /**
         * <code>string engine_version = 4;</code>
         */
        public Builder clearEngineVersion() {
            copyOnWrite();
            instance.clearEngineVersion();
            return this;
        }
        /**
         * <code>string engine_version = 4;</code>
         */
        public Builder setEngineVersionBytes(
                com.google.protobuf.ByteString value) {
            // Invalid UTF-8 makes setEngineVersionBytes throw IllegalArgumentException after the
            // copy was made. As with null, the field itself is left unchanged.
            copyOnWrite();
            instance.setEngineVersionBytes(value);
            return this;
        }

        /**
         * <code>string message_protocol = 5;</code>
         */
        @java.lang.Override
        public java.lang.String getMessageProtocol() {
            return instance.getMessageProtocol();
        }
        /**
         * <code>string message_protocol = 5;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMessageProtocolBytes() {
            return instance.getMessageProtocolBytes();
        }
        /**
         * <code>string message_protocol = 5;</code>
         */
        public Builder setMessageProtocol(
                java.lang.String value) {
            copyOnWrite();
            instance.setMessageProtocol(value);
            return this;
        }
        /**
         * <code>string message_protocol = 5;</code>
         */
        public Builder clearMessageProtocol() {
            copyOnWrite();
            instance.clearMessageProtocol();
            return this;
        }
        /**
         * <code>string message_protocol = 5;</code>
         */
        public Builder setMessageProtocolBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMessageProtocolBytes(value);
            return this;
        }

        /**
         * <code>string service_key = 6;</code>
         */
        @java.lang.Override
        public java.lang.String getServiceKey() {
            return instance.getServiceKey();
        }
        /**
         * <code>string service_key = 6;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getServiceKeyBytes() {
            return instance.getServiceKeyBytes();
        }
        /**
         * <code>string service_key = 6;</code>
         */
        public Builder setServiceKey(
                java.lang.String value) {
            copyOnWrite();
            instance.setServiceKey(value);
            return this;
        }
        /**
         * <code>string service_key = 6;</code>
         */
        public Builder clearServiceKey() {
            copyOnWrite();
            instance.clearServiceKey();
            return this;
        }
        /**
         * <code>string service_key = 6;</code>
         */
        public Builder setServiceKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setServiceKeyBytes(value);
            return this;
        }

        /**
         * <code>int64 sid = 7;</code>
         */
        @java.lang.Override
        public long getSid() {
            return instance.getSid();
        }
        /**
         * <code>int64 sid = 7;</code>
         */
        public Builder setSid(long value) {
            copyOnWrite();
            instance.setSid(value);
            return this;
        }
        /**
         * <code>int64 sid = 7;</code>
         */
        public Builder clearSid() {
            copyOnWrite();
            instance.clearSid();
            return this;
        }

        /**
         * <code>int64 pid = 8;</code>
         */
        @java.lang.Override
        public long getPid() {
            return instance.getPid();
        }
        /**
         * <code>int64 pid = 8;</code>
         */
        public Builder setPid(long value) {
            copyOnWrite();
            instance.setPid(value);
            return this;
        }
        /**
         * <code>int64 pid = 8;</code>
         */
        public Builder clearPid() {
            copyOnWrite();
            instance.clearPid();
            return this;
        }

        /**
         * <code>int64 from = 9;</code>
         */
        @java.lang.Override
        public long getFrom() {
            return instance.getFrom();
        }
        /**
         * <code>int64 from = 9;</code>
         */
        public Builder setFrom(long value) {
            copyOnWrite();
            instance.setFrom(value);
            return this;
        }
        /**
         * <code>int64 from = 9;</code>
         */
        public Builder clearFrom() {
            copyOnWrite();
            instance.clearFrom();
            return this;
        }

        /**
         * <code>string guest_access_key = 10;</code>
         */
        @java.lang.Override
        public java.lang.String getGuestAccessKey() {
            return instance.getGuestAccessKey();
        }
        /**
         * <code>string guest_access_key = 10;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getGuestAccessKeyBytes() {
            return instance.getGuestAccessKeyBytes();
        }
        /**
         * <code>string guest_access_key = 10;</code>
         */
        public Builder setGuestAccessKey(
                java.lang.String value) {
            copyOnWrite();
            instance.setGuestAccessKey(value);
            return this;
        }
        /**
         * <code>string guest_access_key = 10;</code>
         */
        public Builder clearGuestAccessKey() {
            copyOnWrite();
            instance.clearGuestAccessKey();
            return this;
        }
        /**
         * <code>string guest_access_key = 10;</code>
         */
        public Builder setGuestAccessKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setGuestAccessKeyBytes(value);
            return this;
        }

        /**
         * <code>int64 epid = 11;</code>
         */
        @java.lang.Override
        public long getEpid() {
            return instance.getEpid();
        }
        /**
         * <code>int64 epid = 11;</code>
         */
        public Builder setEpid(long value) {
            copyOnWrite();
            instance.setEpid(value);
            return this;
        }
        /**
         * <code>int64 epid = 11;</code>
         */
        public Builder clearEpid() {
            copyOnWrite();
            instance.clearEpid();
            return this;
        }

    }
    /**
     * Answers the fixed set of operations the lite runtime asks of every message: creating
     * instances and builders, merging, stream parsing, and supplying the default instance and
     * parser. Any other MethodToInvoke value falls through to the UnsupportedOperationException at
     * the end.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a new mutable instance with the constructor's zero and "" defaults.
                // Parsing and copyOnWrite fill this instance, not DEFAULT_INSTANCE.
                return new TvViewProgressReq();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // MAKE_IMMUTABLE needs no work because none of the fields holds a mutable
                // collection or a nested message; every field is a long or an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Merges or compares field by field. The visitor receives, for each field, whether
            // this side and the other side hold a non-default value. With the merge visitor, a
            // non-zero or non-empty value from other replaces this message's value, while zero or
            // empty values from other leave it unchanged.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                TvViewProgressReq other = (TvViewProgressReq) arg1;
                // Example merge: this.aid_ = 5 and other.aid_ = 0 keeps 5; other.aid_ = 7 yields
                // 7. Zero never overwrites, since it counts as unset.
                aid_ = visitor.visitLong(aid_ != 0L, aid_,
                        other.aid_ != 0L, other.aid_);
                cid_ = visitor.visitLong(cid_ != 0L, cid_,
                        other.cid_ != 0L, other.cid_);
                upMid_ = visitor.visitLong(upMid_ != 0L, upMid_,
                        other.upMid_ != 0L, other.upMid_);
                engineVersion_ = visitor.visitString(!engineVersion_.isEmpty(), engineVersion_,
                        !other.engineVersion_.isEmpty(), other.engineVersion_);
                messageProtocol_ = visitor.visitString(!messageProtocol_.isEmpty(), messageProtocol_,
                        !other.messageProtocol_.isEmpty(), other.messageProtocol_);
                serviceKey_ = visitor.visitString(!serviceKey_.isEmpty(), serviceKey_,
                        !other.serviceKey_.isEmpty(), other.serviceKey_);
                sid_ = visitor.visitLong(sid_ != 0L, sid_,
                        other.sid_ != 0L, other.sid_);
                pid_ = visitor.visitLong(pid_ != 0L, pid_,
                        other.pid_ != 0L, other.pid_);
                from_ = visitor.visitLong(from_ != 0L, from_,
                        other.from_ != 0L, other.from_);
                guestAccessKey_ = visitor.visitString(!guestAccessKey_.isEmpty(), guestAccessKey_,
                        !other.guestAccessKey_.isEmpty(), other.guestAccessKey_);
                epid_ = visitor.visitLong(epid_ != 0L, epid_,
                        other.epid_ != 0L, other.epid_);
                // The body is empty because the message has no oneof case or presence bits that
                // would need merging separately.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            // Fills this instance from the stream until end of input or an end-group tag. A field
            // that appears more than once keeps its last value, because each case simply assigns.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs the field number and the wire type as (number << 3) |
                        // wireType. Varint fields use type 0 and strings use type 2.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // 8 = (1 << 3) | 0, field 1 (aid) as a varint. Likewise 16, 24, 56,
                            // 64, 72 and 88 are fields 2, 3, 7, 8, 9 and 11.
                            case 8:
                                aid_ = input.readInt64();
                                break;
                            case 16:
                                cid_ = input.readInt64();
                                break;
                            case 24:
                                upMid_ = input.readInt64();
                                break;
                            // 34 = (4 << 3) | 2, field 4 as a length-delimited string. 42, 50 and
                            // 82 are fields 5, 6 and 10 the same way.
                            case 34:
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8, so the parser cannot store bytes that
                                // setEngineVersionBytes would have rejected.
                                engineVersion_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                messageProtocol_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                serviceKey_ = input.readStringRequireUtf8();
                                break;
                            case 56:
                                sid_ = input.readInt64();
                                break;
                            case 64:
                                pid_ = input.readInt64();
                                break;
                            case 72:
                                from_ = input.readInt64();
                                break;
                            case 82:
                                guestAccessKey_ = input.readStringRequireUtf8();
                                break;
                            case 88:
                                epid_ = input.readInt64();
                                break;
                            // Unknown field numbers, and known numbers arriving with an unexpected
                            // wire type, are skipped and discarded rather than kept. For example,
                            // tag 10 (field 1 as length-delimited) lands here instead of in case
                            // 8.
                            default:
                                if (!input.skipField(tag)) {
                                    // skipField returns false on an end-group tag, which ends this
                                    // message's data, so parsing stops without error.
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled instance to the exception and wraps it
                        // unchecked, because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted into an InvalidProtocolBufferException,
                        // which carries the same partial message, before the same unchecked
                        // wrapping.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The return value is not the parsed result; the caller keeps the instance it
                // passed in, which now holds the parsed fields.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile read avoids locking once PARSER is set, and
                // the second read inside the lock keeps two threads from each creating a parser.
                com.google.protobuf.Parser<TvViewProgressReq> parser = PARSER;
                if (parser == null) {
                    synchronized (TvViewProgressReq.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TvViewProgressReq>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Created once when the class loads and shared by newBuilder, clear* and every parse. It must
     * never be mutated, because all of them read their defaults from it.
     */
    private static final TvViewProgressReq DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TvViewProgressReq();
        // Freezes the shared default so that builders always copy it before writing instead of
        // editing it in place.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TvViewProgressReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts null and is set lazily in the GET_PARSER case. It is volatile so that a parser
     * published by one thread is seen fully built by others.
     */
    private static volatile com.google.protobuf.Parser<TvViewProgressReq> PARSER;

    public static com.google.protobuf.Parser<TvViewProgressReq> parser() {
        // getParserForType reaches GET_PARSER in dynamicMethod, so the first call creates the
        // shared parser and later calls return the same object.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
