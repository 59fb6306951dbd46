/*
 * Holds a message of four int64 values and three nested messages (Content, Member, ReplyControl),
 * and serializes and parses it with the protobuf lite runtime. Its setters are private, so callers
 * change fields only through the nested Builder, which calls copyOnWrite before each change.
 * writeTo and getSerializedSize handle fields 1 to 7 in number order and skip zero longs and null
 * messages. dynamicMethod answers the runtime's requests for new instances, builders, merging,
 * stream parsing and the shared parser. One DEFAULT_INSTANCE, made immutable in the static block,
 * backs every parse method and newBuilder.
 */
package com.fenrafen.bilibili.community.reply.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * <pre>
 * 互动抽奖
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.community.reply.v1.Lottery}
 */
public  final class Lottery extends
        GeneratedMessageLite<Lottery,
        Lottery.Builder> implements
        LotteryOrBuilder {
    /**
     * Leaves every long at 0 and every message reference at null, which the rest of the class
     * reads as unset; within this class only the NEW_MUTABLE_INSTANCE case and the static block
     * call it.
     */
    private Lottery() {
    }
    public static final int LOTTERY_ID_FIELD_NUMBER = 1;
    /**
     * Zero doubles as "absent": writeTo, getSerializedSize and VISIT all test lotteryId_ != 0L, so
     * a stored 0 is never written and cannot be told apart from a cleared value.
     */
    private long lotteryId_;
    /**
     * <pre>
     * 互动抽奖id
     * </pre>
     *
     * <code>int64 lottery_id = 1;</code>
     */
    @Override
    public long getLotteryId() {
        return lotteryId_;
    }
    /**
     * <pre>
     * 互动抽奖id
     * </pre>
     *
     * <code>int64 lottery_id = 1;</code>
     */
    private void setLotteryId(long value) {

        // Reached only through Builder.setLotteryId, which has already called copyOnWrite; passing
        // 0 has the same effect as clearLotteryId.
        lotteryId_ = value;
    }
    /**
     * <pre>
     * 互动抽奖id
     * </pre>
     *
     * <code>int64 lottery_id = 1;</code>
     */
    private void clearLotteryId() {

        // Resetting to 0 drops field 1 from the encoded bytes, because writeTo skips zero longs.
        lotteryId_ = 0L;
    }

    public static final int OID_FIELD_NUMBER = 2;
    /**
     * Follows the same zero-means-absent rule as lotteryId_, here for field 2.
     */
    private long oid_;
    /**
     * <pre>
     * 评论区 oid
     * </pre>
     *
     * <code>int64 oid = 2;</code>
     */
    @Override
    public long getOid() {
        return oid_;
    }
    /**
     * <pre>
     * 评论区 oid
     * </pre>
     *
     * <code>int64 oid = 2;</code>
     */
    private void setOid(long value) {

        oid_ = value;
    }
    /**
     * <pre>
     * 评论区 oid
     * </pre>
     *
     * <code>int64 oid = 2;</code>
     */
    private void clearOid() {

        oid_ = 0L;
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    /**
     * Same zero-means-absent rule as the other longs, for field 3; any int64, negative ones
     * included, is stored and written unchanged when non-zero.
     */
    private long type_;
    /**
     * <pre>
     * 评论区 type
     * </pre>
     *
     * <code>int64 type = 3;</code>
     */
    @Override
    public long getType() {
        return type_;
    }
    /**
     * <pre>
     * 评论区 type
     * </pre>
     *
     * <code>int64 type = 3;</code>
     */
    private void setType(long value) {

        type_ = value;
    }
    /**
     * <pre>
     * 评论区 type
     * </pre>
     *
     * <code>int64 type = 3;</code>
     */
    private void clearType() {

        type_ = 0L;
    }

    public static final int CTIME_FIELD_NUMBER = 4;
    /**
     * Same zero-means-absent rule, for field 4; no range check is applied to the value.
     */
    private long ctime_;
    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 ctime = 4;</code>
     */
    @Override
    public long getCtime() {
        return ctime_;
    }
    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 ctime = 4;</code>
     */
    private void setCtime(long value) {

        ctime_ = value;
    }
    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 ctime = 4;</code>
     */
    private void clearCtime() {

        ctime_ = 0L;
    }

    public static final int CONTENT_FIELD_NUMBER = 5;
    /**
     * Null marks field 5 as absent: hasContent tests this reference, while getContent returns
     * Content's default instance instead, so callers of the getter never receive null.
     */
    private Content content_;
    /**
     * <pre>
     * 抽奖具体内容
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Content content = 5;</code>
     */
    @Override
    public boolean hasContent() {
        return content_ != null;
    }
    /**
     * <pre>
     * 抽奖具体内容
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Content content = 5;</code>
     */
    @Override
    public Content getContent() {
        return content_ == null ? Content.getDefaultInstance() : content_;
    }
    /**
     * <pre>
     * 抽奖具体内容
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Content content = 5;</code>
     */
    private void setContent(Content value) {
        // Dereferences value so that a null argument throws NullPointerException here instead of
        // being stored, which would silently turn hasContent false.
        value.getClass();
        content_ = value;

    }
    /**
     * <pre>
     * 抽奖具体内容
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Content content = 5;</code>
     */
    private void setContent(
            Content.Builder builderForValue) {
        // Stores the result of build(), so later edits to that builder do not alter the content
        // held here.
        content_ = builderForValue.build();
    }
    /**
     * <pre>
     * 抽奖具体内容
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Content content = 5;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeContent(Content value) {
        // Compares by reference with the shared default object: if content is unset or is that
        // exact object, value is stored as is; otherwise value's set fields are laid over the
        // existing ones, so existing content with field A set merged with value carrying field B
        // ends with both. buildPartial skips the required-field check.
        if (content_ != null &&
                content_ != Content.getDefaultInstance()) {
            content_ =
                    Content.newBuilder(content_).mergeFrom(value).buildPartial();
        } else {
            content_ = value;
        }

    }
    /**
     * <pre>
     * 抽奖具体内容
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Content content = 5;</code>
     */
    private void clearContent() {  content_ = null;

    }

    public static final int MEMBER_FIELD_NUMBER = 6;
    /**
     * Null marks field 6 as absent; getMember substitutes Member's default instance, so only
     * hasMember reveals whether a member was set.
     */
    private Member member_;
    /**
     * <pre>
     * 评论区用户
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Member member = 6;</code>
     */
    @Override
    public boolean hasMember() {
        return member_ != null;
    }
    /**
     * <pre>
     * 评论区用户
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Member member = 6;</code>
     */
    @Override
    public Member getMember() {
        return member_ == null ? Member.getDefaultInstance() : member_;
    }
    /**
     * <pre>
     * 评论区用户
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Member member = 6;</code>
     */
    private void setMember(Member value) {
        // A null argument throws NullPointerException here, keeping hasMember consistent with what
        // was actually supplied.
        value.getClass();
        member_ = value;

    }
    /**
     * <pre>
     * 评论区用户
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Member member = 6;</code>
     */
    private void setMember(
            Member.Builder builderForValue) {
        member_ = builderForValue.build();
    }
    /**
     * <pre>
     * 评论区用户
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Member member = 6;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeMember(Member value) {
        // Same rule as mergeContent: an unset member or the shared default object is replaced by
        // value, otherwise value is merged field by field over the current member.
        if (member_ != null &&
                member_ != Member.getDefaultInstance()) {
            member_ =
                    Member.newBuilder(member_).mergeFrom(value).buildPartial();
        } else {
            member_ = value;
        }

    }
    /**
     * <pre>
     * 评论区用户
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.Member member = 6;</code>
     */
    private void clearMember() {  member_ = null;

    }

    public static final int REPLY_CONTROL_FIELD_NUMBER = 7;
    /**
     * Null marks field 7 as absent; getReplyControl falls back to ReplyControl's default instance
     * rather than returning null.
     */
    private ReplyControl replyControl_;
    /**
     * <pre>
     * 评论区 解析控制字段
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
     */
    @Override
    public boolean hasReplyControl() {
        return replyControl_ != null;
    }
    /**
     * <pre>
     * 评论区 解析控制字段
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
     */
    @Override
    public ReplyControl getReplyControl() {
        return replyControl_ == null ? ReplyControl.getDefaultInstance() : replyControl_;
    }
    /**
     * <pre>
     * 评论区 解析控制字段
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
     */
    private void setReplyControl(ReplyControl value) {
        // Fails fast with NullPointerException on a null argument instead of storing null.
        value.getClass();
        replyControl_ = value;

    }
    /**
     * <pre>
     * 评论区 解析控制字段
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
     */
    private void setReplyControl(
            ReplyControl.Builder builderForValue) {
        replyControl_ = builderForValue.build();
    }
    /**
     * <pre>
     * 评论区 解析控制字段
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeReplyControl(ReplyControl value) {
        // Replaces an unset or default reply control outright, otherwise merges value over the
        // existing one through a ReplyControl builder.
        if (replyControl_ != null &&
                replyControl_ != ReplyControl.getDefaultInstance()) {
            replyControl_ =
                    ReplyControl.newBuilder(replyControl_).mergeFrom(value).buildPartial();
        } else {
            replyControl_ = value;
        }

    }
    /**
     * <pre>
     * 评论区 解析控制字段
     * </pre>
     *
     * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
     */
    private void clearReplyControl() {  replyControl_ = null;

    }

    /**
     * Writes fields in ascending number order with exactly the skip conditions used by
     * getSerializedSize; the runtime sizes output buffers from that method, so the two must stay
     * in step or the written length will not match.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (lotteryId_ != 0L) {
            output.writeInt64(1, lotteryId_);
        }
        if (oid_ != 0L) {
            output.writeInt64(2, oid_);
        }
        if (type_ != 0L) {
            output.writeInt64(3, type_);
        }
        if (ctime_ != 0L) {
            output.writeInt64(4, ctime_);
        }
        if (content_ != null) {
            // writeMessage writes the tag, the nested message's length and then its bytes;
            // content_ is non-null on this branch, so getContent returns it unchanged.
            output.writeMessage(5, getContent());
        }
        if (member_ != null) {
            output.writeMessage(6, getMember());
        }
        if (replyControl_ != null) {
            output.writeMessage(7, getReplyControl());
        }
    }

    /**
     * Caches the total in memoizedSerializedSize, where -1 means not yet computed; caching holds
     * because a built message is never changed, since builders copy before writing.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: with only lotteryId_ = 1 set, the size is 1 tag byte plus 1 varint byte = 2; a
        // negative int64 such as -1 always takes a 10-byte varint, so computeInt64Size(1, -1) is
        // 11.
        size = 0;
        if (lotteryId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, lotteryId_);
        }
        if (oid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, oid_);
        }
        if (type_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, type_);
        }
        if (ctime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, ctime_);
        }
        // Message fields count their tag, a length prefix and the nested size, and present fields
        // add to the size even when their own contents are empty.
        if (content_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(5, getContent());
        }
        if (member_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(6, getMember());
        }
        if (replyControl_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(7, getReplyControl());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype;
     * malformed bytes surface as InvalidProtocolBufferException, and the overloads taking
     * extensionRegistry pass it down to nested parsing.
     */
    public static Lottery parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Lottery parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Lottery parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Lottery parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message; for several messages on one stream use
     * parseDelimitedFrom instead.
     */
    public static Lottery parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Lottery parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then only that many bytes, so messages can be read back to
     * back from one stream; at end of stream it returns null instead of throwing.
     */
    public static Lottery parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Lottery parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an already positioned CodedInputStream, stopping at tag 0 or an end-group tag as
     * described in MERGE_FROM_STREAM.
     */
    public static Lottery parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Lottery parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, so a new builder reports every long as 0 and every message
     * as absent.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges prototype into a fresh default-based builder; since the base is empty, the result
     * carries exactly the prototype's set fields.
     */
    public static Builder newBuilder(Lottery prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 互动抽奖
     * </pre>
     *
     * Protobuf type {@code com.fenrafen.bilibili.community.reply.v1.Lottery}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Lottery, Builder> implements
            LotteryOrBuilder {
        // Construct using com.fenrafen.bilibili.community.reply.v1.Lottery.newBuilder()
        private Builder() {
            // Seeds the builder from the immutable default instance; every setter, clear and merge
            // below calls copyOnWrite before touching instance, so messages already returned by
            // build() are not changed by later builder calls.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 互动抽奖id
         * </pre>
         *
         * <code>int64 lottery_id = 1;</code>
         */
        @Override
        public long getLotteryId() {
            // Getters read instance directly without copying, since reading cannot affect a
            // message already handed out.
            return instance.getLotteryId();
        }
        /**
         * <pre>
         * 互动抽奖id
         * </pre>
         *
         * <code>int64 lottery_id = 1;</code>
         */
        public Builder setLotteryId(long value) {
            copyOnWrite();
            // After copyOnWrite, instance is this builder's own copy, so the private setter may
            // change it in place.
            instance.setLotteryId(value);
            return this;

        }
        /**
         * <pre>
         * 互动抽奖id
         * </pre>
         *
         * <code>int64 lottery_id = 1;</code>
         */
        public Builder clearLotteryId() {
            copyOnWrite();
            // Resets field 1 to zero, which writeTo then omits.
            instance.clearLotteryId();
            return this;
        }

        /**
         * <pre>
         * 评论区 oid
         * </pre>
         *
         * <code>int64 oid = 2;</code>
         */
        @Override
        public long getOid() {
            return instance.getOid();
        }
        /**
         * <pre>
         * 评论区 oid
         * </pre>
         *
         * <code>int64 oid = 2;</code>
         */
        public Builder setOid(long value) {
            copyOnWrite();
            instance.setOid(value);
            return this;

        }
        /**
         * <pre>
         * 评论区 oid
         * </pre>
         *
         * <code>int64 oid = 2;</code>
         */
        public Builder clearOid() {
            copyOnWrite();
            instance.clearOid();
            return this;
        }

        /**
         * <pre>
         * 评论区 type
         * </pre>
         *
         * <code>int64 type = 3;</code>
         */
        @Override
        public long getType() {
            return instance.getType();
        }
        /**
         * <pre>
         * 评论区 type
         * </pre>
         *
         * <code>int64 type = 3;</code>
         */
        public Builder setType(long value) {
            copyOnWrite();
            // Any long is accepted; a 0 here is indistinguishable from clearType once serialized.
            instance.setType(value);
            return this;

        }
        /**
         * <pre>
         * 评论区 type
         * </pre>
         *
         * <code>int64 type = 3;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 ctime = 4;</code>
         */
        @Override
        public long getCtime() {
            return instance.getCtime();
        }
        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 ctime = 4;</code>
         */
        public Builder setCtime(long value) {
            copyOnWrite();
            instance.setCtime(value);
            return this;

        }
        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 ctime = 4;</code>
         */
        public Builder clearCtime() {
            copyOnWrite();
            instance.clearCtime();
            return this;
        }

        /**
         * <pre>
         * 抽奖具体内容
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Content content = 5;</code>
         */
        @Override
        public boolean hasContent() {
            // Reports presence of field 5, which the getter alone cannot show because it never
            // returns null.
            return instance.hasContent();
        }
        /**
         * <pre>
         * 抽奖具体内容
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Content content = 5;</code>
         */
        @Override
        public Content getContent() {
            return instance.getContent();
        }
        /**
         * <pre>
         * 抽奖具体内容
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Content content = 5;</code>
         */
        public Builder setContent(Content value) {
            // A null argument throws NullPointerException from Lottery.setContent, after
            // copyOnWrite has already run.
            copyOnWrite();
            instance.setContent(value);
            return this;
        }
        /**
         * <pre>
         * 抽奖具体内容
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Content content = 5;</code>
         */
        public Builder setContent(
                Content.Builder builderForValue) {
            copyOnWrite();
            // Lottery.setContent builds the passed builder immediately, so later edits to it are
            // not reflected here.
            instance.setContent(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 抽奖具体内容
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Content content = 5;</code>
         */
        public Builder mergeContent(Content value) {
            copyOnWrite();
            // Delegates to Lottery.mergeContent, so merging into an unset content stores value
            // itself, while merging into a set one combines the two.
            instance.mergeContent(value);
            return this;
        }
        /**
         * <pre>
         * 抽奖具体内容
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Content content = 5;</code>
         */
        public Builder clearContent() {  copyOnWrite();
            // Nulls the reference, so hasContent becomes false and field 5 is left out of the
            // output.
            instance.clearContent();
            return this;
        }

        /**
         * <pre>
         * 评论区用户
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Member member = 6;</code>
         */
        @Override
        public boolean hasMember() {
            return instance.hasMember();
        }
        /**
         * <pre>
         * 评论区用户
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Member member = 6;</code>
         */
        @Override
        public Member getMember() {
            return instance.getMember();
        }
        /**
         * <pre>
         * 评论区用户
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Member member = 6;</code>
         */
        public Builder setMember(Member value) {
            copyOnWrite();
            // Throws NullPointerException from Lottery.setMember on a null argument.
            instance.setMember(value);
            return this;
        }
        /**
         * <pre>
         * 评论区用户
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Member member = 6;</code>
         */
        public Builder setMember(
                Member.Builder builderForValue) {
            copyOnWrite();
            instance.setMember(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 评论区用户
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Member member = 6;</code>
         */
        public Builder mergeMember(Member value) {
            copyOnWrite();
            // Uses the same replace-or-merge rule as Lottery.mergeMember.
            instance.mergeMember(value);
            return this;
        }
        /**
         * <pre>
         * 评论区用户
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.Member member = 6;</code>
         */
        public Builder clearMember() {  copyOnWrite();
            // Makes hasMember false and removes field 6 from the output.
            instance.clearMember();
            return this;
        }

        /**
         * <pre>
         * 评论区 解析控制字段
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
         */
        @Override
        public boolean hasReplyControl() {
            return instance.hasReplyControl();
        }
        /**
         * <pre>
         * 评论区 解析控制字段
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
         */
        @Override
        public ReplyControl getReplyControl() {
            return instance.getReplyControl();
        }
        /**
         * <pre>
         * 评论区 解析控制字段
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
         */
        public Builder setReplyControl(ReplyControl value) {
            copyOnWrite();
            // Throws NullPointerException from Lottery.setReplyControl on a null argument.
            instance.setReplyControl(value);
            return this;
        }
        /**
         * <pre>
         * 评论区 解析控制字段
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
         */
        public Builder setReplyControl(
                ReplyControl.Builder builderForValue) {
            copyOnWrite();
            instance.setReplyControl(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 评论区 解析控制字段
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
         */
        public Builder mergeReplyControl(ReplyControl value) {
            copyOnWrite();
            // Uses the replace-or-merge rule of Lottery.mergeReplyControl.
            instance.mergeReplyControl(value);
            return this;
        }
        /**
         * <pre>
         * 评论区 解析控制字段
         * </pre>
         *
         * <code>.bilibili.community.reply.v1.ReplyControl reply_control = 7;</code>
         */
        public Builder clearReplyControl() {  copyOnWrite();
            // Makes hasReplyControl false and removes field 7 from the output.
            instance.clearReplyControl();
            return this;
        }

    }
    /**
     * Single entry point the lite runtime calls for instance creation, builders, merging, stream
     * parsing and parser lookup; any MethodToInvoke not handled below ends at the
     * UnsupportedOperationException after the switch.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Lottery();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object, the default instance, without inspecting any field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No repeated or map fields exist here, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each long passes its non-zero test as the presence flag, so when merging a zero in
            // other counts as absent and leaves this value alone; message fields pass their
            // references, with null meaning absent.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Lottery other = (Lottery) arg1;
                lotteryId_ = visitor.visitLong(lotteryId_ != 0L, lotteryId_,
                        other.lotteryId_ != 0L, other.lotteryId_);
                oid_ = visitor.visitLong(oid_ != 0L, oid_,
                        other.oid_ != 0L, other.oid_);
                type_ = visitor.visitLong(type_ != 0L, type_,
                        other.type_ != 0L, other.type_);
                ctime_ = visitor.visitLong(ctime_ != 0L, ctime_,
                        other.ctime_ != 0L, other.ctime_);
                content_ = visitor.visitMessage(content_, other.content_);
                member_ = visitor.visitMessage(member_, other.member_);
                replyControl_ = visitor.visitMessage(replyControl_, other.replyControl_);
                return this;
            }
            // Reads tags until 0, which signals end of input, or until skipField meets an
            // end-group tag; a long field seen twice keeps its last value.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        // A tag is (field number << 3) | wire type: 8, 16, 24 and 32 are fields 1
                        // to 4 as varints (type 0), while 42, 50 and 58 are fields 5 to 7
                        // length-delimited (type 2), e.g. 5 << 3 | 2 = 42.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                lotteryId_ = input.readInt64();
                                break;
                            }
                            case 16: {
                                oid_ = input.readInt64();
                                break;
                            }
                            case 24: {
                                type_ = input.readInt64();
                                break;
                            }
                            case 32: {
                                ctime_ = input.readInt64();
                                break;
                            }
                            case 42: {
                                // If content was already read, the new occurrence is merged into
                                // it rather than replacing it, so two field-5 entries that set
                                // different subfields both survive.
                                Content.Builder subBuilder = null;
                                if (content_ != null) {
                                    subBuilder = content_.toBuilder();
                                }
                                content_ = input.readMessage(Content.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(content_);
                                    content_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 50: {
                                // Same merge-on-repeat handling as content, applied to field 6.
                                Member.Builder subBuilder = null;
                                if (member_ != null) {
                                    subBuilder = member_.toBuilder();
                                }
                                member_ = input.readMessage(Member.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(member_);
                                    member_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 58: {
                                // Same merge-on-repeat handling, applied to field 7.
                                ReplyControl.Builder subBuilder = null;
                                if (replyControl_ != null) {
                                    subBuilder = replyControl_.toBuilder();
                                }
                                replyControl_ = input.readMessage(ReplyControl.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(replyControl_);
                                    replyControl_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not stored in this instance;
                                // skipField returns false only for an end-group tag, which ends
                                // this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // A parse error leaves a partly filled message, which is attached with
                    // setUnfinishedMessage and wrapped in RuntimeException because dynamicMethod
                    // cannot throw checked exceptions; the runtime unwraps it for parseFrom
                    // callers.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // A plain IOException is converted into InvalidProtocolBufferException with
                    // the same message, so it is unwrapped the same way.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A successful stream merge falls into this case, so MERGE_FROM_STREAM also
                // returns DEFAULT_INSTANCE; the parsed data lives in this, not in the returned
                // value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates one parser lazily with double-checked locking: the volatile PARSER makes
                // a non-null read see a complete parser, and the second read inside the lock stops
                // two threads from each creating one.
                com.google.protobuf.Parser<Lottery> parser = PARSER;
                if (parser == null) {
                    synchronized (Lottery.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Lottery>(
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
     * Created once at class load and made immutable; it serves as the parse prototype, the builder
     * seed and the answer to GET_DEFAULT_INSTANCE, so nothing may mutate it.
     */
    private static final Lottery DEFAULT_INSTANCE;
    static {
        Lottery defaultInstance = new Lottery();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static Lottery getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request fills it.
     */
    private static volatile com.google.protobuf.Parser<Lottery> PARSER;

    /**
     * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so every call
     * returns the same lazily created PARSER.
     */
    public static com.google.protobuf.Parser<Lottery> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
