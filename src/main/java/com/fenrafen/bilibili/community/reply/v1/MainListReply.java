/*
 * Defines a protobuf lite message with six fields: a CursorReply (field 1), two repeated ReplyInfo
 * lists (fields 2 and 4), and SubjectControl, Notice and Lottery messages (fields 3, 5 and 6). It
 * also converts the message to and from the protobuf wire format. The instance mutators are
 * private and are called only by the nested Builder, which runs copyOnWrite before each change, so
 * an object other code already holds is copied before it is altered. writeTo and getSerializedSize
 * walk the fields in ascending number order. Parsing enters through the static parseFrom methods
 * and reaches dynamicMethod's MERGE_FROM_STREAM branch, which fills a fresh mutable instance tag
 * by tag. The shared, frozen DEFAULT_INSTANCE is where builders and the parser start, and it is
 * what getters return for unset message fields.
 */
package com.fenrafen.bilibili.community.reply.v1;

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
 * Both the message and its Builder implement MainListReplyOrBuilder, so read-only code can accept
 * either one.
 */
public final class MainListReply extends
        GeneratedMessageLite<MainListReply, MainListReply.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.community.reply.v1.MainListReply)
        MainListReplyOrBuilder {
    /**
     * Private, so instances come only from DEFAULT_INSTANCE, from NEW_MUTABLE_INSTANCE in
     * dynamicMethod, or from parsing. Every message field starts as null and both lists start as
     * the shared empty list.
     */
    private MainListReply() {
    }

    private int bitField0_;
    /**
     * Field number 1. With wire type 2 (length-delimited) it forms the tag (1 << 3) | 2 = 10,
     * which is the case value MERGE_FROM_STREAM matches for this field.
     */
    public static final int CURSOR_FIELD_NUMBER = 1;
    /**
     * A null value means unset: hasCursor tests this, and writeTo and getSerializedSize leave the
     * field out when it is null.
     */
    private CursorReply cursor_;

    @Override
    public boolean hasCursor() {
        // Presence is decided by the reference, not the content. After
        // setCursor(CursorReply.getDefaultInstance()) this returns true, and writeTo emits field 1
        // with length 0, which is two bytes (tag 10, length 0).
        return cursor_ != null;
    }

    @Override
    public CursorReply getCursor() {
        // Never returns null, because an unset field reads as the shared default instance. Callers
        // can therefore chain getters without calling hasCursor first.
        return cursor_ == null ? CursorReply.getDefaultInstance() : cursor_;
    }

    /**
     * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
     */
    private void setCursor(CursorReply value) {
        value.getClass(); // throws NullPointerException for a null value
        // Stores the reference exactly as it was passed; no copy is made here.
        cursor_ = value;
    }

    /**
     * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
     */
    private void setCursor(CursorReply.Builder builderForValue) {
        // build() runs before the assignment, so if it throws, cursor_ keeps its previous value.
        cursor_ = builderForValue.build();
    }

    /**
     * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
     */
    private void mergeCursor(CursorReply value) {
        // Merges only into a present, non-default cursor. If cursor_ holds A and value is B, the
        // result is a new message with A's fields overlaid by B's set fields. If cursor_ is null
        // or the default instance, value is stored as it is.
        if (cursor_ != null &&
                cursor_ != CursorReply.getDefaultInstance()) {
            // buildPartial skips the initialization check that build would apply, so this merge
            // step does not fail on that check.
            cursor_ =
                    CursorReply.newBuilder(cursor_).mergeFrom(value).buildPartial();
        } else {
            cursor_ = value;
        }
    }

    /**
     * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
     */
    private void clearCursor() {
        // Setting null rather than the default instance makes hasCursor false and drops field 1
        // from serialization.
        cursor_ = null;
    }

    /**
     * Field 2, with tag (2 << 3) | 2 = 18. Each element is written as its own tagged record, so a
     * list of n replies produces n field-2 records.
     */
    public static final int REPLIES_FIELD_NUMBER = 2;
    /**
     * Starts as the shared empty list from emptyProtobufList, which cannot be modified.
     * ensureRepliesIsMutable swaps in a modifiable copy before the first change.
     */
    private Internal.ProtobufList<ReplyInfo> replies_ =
            emptyProtobufList();

    @Override
    public List<ReplyInfo> getRepliesList() {
        // Returns the internal list itself, not a copy. On a built message this list was frozen by
        // MAKE_IMMUTABLE, so callers cannot change it through this reference.
        return replies_;
    }

    /**
     * Returns the same list as getRepliesList, typed as the read-only interface because each
     * ReplyInfo is also a ReplyInfoOrBuilder.
     */
    public List<? extends ReplyInfoOrBuilder>
    getRepliesOrBuilderList() {
        return replies_;
    }

    @Override
    public int getRepliesCount() {
        return replies_.size();
    }

    @Override
    public ReplyInfo getReplies(int index) {
        // The index must lie in 0 to getRepliesCount() - 1; any other index makes the list throw
        // IndexOutOfBoundsException.
        return replies_.get(index);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    public ReplyInfoOrBuilder getRepliesOrBuilder(
            int index) {
        return replies_.get(index);
    }

    @SuppressWarnings("ProtobufRepeatedConstruct")
    private void ensureRepliesIsMutable() {
        // Copies only when the list cannot be modified, meaning the shared empty list or a list
        // frozen by MAKE_IMMUTABLE. After the copy, later calls find the list modifiable and do
        // nothing, so a run of adds copies at most once. Without this step the first set, add or
        // remove would throw UnsupportedOperationException.
        Internal.ProtobufList<ReplyInfo> tmp = replies_;
        if (!tmp.isModifiable()) {
            replies_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void setReplies(
            int index, ReplyInfo value) {
        // The null check runs before ensureRepliesIsMutable, so a null value leaves the list both
        // unchanged and uncopied.
        value.getClass();
        ensureRepliesIsMutable();
        // set replaces an element in place, so the index must already exist. add(index, …)
        // differs: its index may also equal the size, which appends.
        replies_.set(index, value);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void setReplies(
            int index, ReplyInfo.Builder builderForValue) {
        ensureRepliesIsMutable();
        // The builder is built once, at this point. Later calls on builderForValue produce new
        // messages and do not replace the element stored here.
        replies_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void addReplies(ReplyInfo value) {
        value.getClass();
        ensureRepliesIsMutable();
        replies_.add(value);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void addReplies(
            int index, ReplyInfo value) {
        value.getClass();
        ensureRepliesIsMutable();
        // Inserting shifts later elements up: adding X at index 1 of [A, B] gives [A, X, B]. The
        // index may range from 0 to the current size.
        replies_.add(index, value);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void addReplies(
            ReplyInfo.Builder builderForValue) {
        ensureRepliesIsMutable();
        replies_.add(builderForValue.build());
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void addReplies(
            int index, ReplyInfo.Builder builderForValue) {
        ensureRepliesIsMutable();
        replies_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void addAllReplies(
            Iterable<? extends ReplyInfo> values) {
        ensureRepliesIsMutable();
        // Appends every element of values, in iteration order, after the existing elements.
        AbstractMessageLite.addAll(
                values, replies_);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void clearReplies() {
        // Assigns the shared empty list instead of calling clear in place; clear would throw on a
        // list that MAKE_IMMUTABLE has frozen.
        replies_ = emptyProtobufList();
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
     */
    private void removeReplies(int index) {
        ensureRepliesIsMutable();
        // Removes by position and shifts later elements down: removing index 0 of [A, B, C] leaves
        // [B, C].
        replies_.remove(index);
    }

    /**
     * Field 3, with tag (3 << 3) | 2 = 26.
     */
    public static final int SUBJECT_CONTROL_FIELD_NUMBER = 3;
    /**
     * A null value means unset; getSubjectControl then returns SubjectControl's default instance,
     * and serialization skips field 3.
     */
    private SubjectControl subjectControl_;

    @Override
    public boolean hasSubjectControl() {
        return subjectControl_ != null;
    }

    /**
     * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
     */
    @Override
    public SubjectControl getSubjectControl() {
        return subjectControl_ == null ? SubjectControl.getDefaultInstance() : subjectControl_;
    }

    /**
     * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
     */
    private void setSubjectControl(SubjectControl value) {
        value.getClass();
        subjectControl_ = value;
    }

    /**
     * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
     */
    private void setSubjectControl(
            SubjectControl.Builder builderForValue) {
        subjectControl_ = builderForValue.build();
    }

    /**
     * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
     */
    private void mergeSubjectControl(SubjectControl value) {
        // Follows the same rule as mergeCursor: it merges only into a present, non-default
        // message, and otherwise stores value as it is.
        if (subjectControl_ != null &&
                subjectControl_ != SubjectControl.getDefaultInstance()) {
            subjectControl_ =
                    SubjectControl.newBuilder(subjectControl_).mergeFrom(value).buildPartial();
        } else {
            subjectControl_ = value;
        }
    }

    /**
     * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
     */
    private void clearSubjectControl() {
        // Setting null makes hasSubjectControl false and removes field 3 from the output.
        subjectControl_ = null;
    }

    /**
     * Field 4, with tag (4 << 3) | 2 = 34. It holds ReplyInfo elements like replies_, but under
     * its own field number, so the two lists stay separate on the wire and are filled separately
     * when parsing.
     */
    public static final int TOPS_FIELD_NUMBER = 4;
    private Internal.ProtobufList<ReplyInfo> tops_ =
            emptyProtobufList();

    @Override
    public List<ReplyInfo> getTopsList() {
        return tops_;
    }

    public List<? extends ReplyInfoOrBuilder>
    getTopsOrBuilderList() {
        return tops_;
    }

    @Override
    public int getTopsCount() {
        return tops_.size();
    }

    @Override
    public ReplyInfo getTops(int index) {
        return tops_.get(index);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    public ReplyInfoOrBuilder getTopsOrBuilder(
            int index) {
        return tops_.get(index);
    }

    @SuppressWarnings("ProtobufRepeatedConstruct")
    private void ensureTopsIsMutable() {
        // Applies the same copy-on-first-change rule as ensureRepliesIsMutable, but to tops_
        // alone; copying one list never copies the other.
        Internal.ProtobufList<ReplyInfo> tmp = tops_;
        if (!tmp.isModifiable()) {
            tops_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void setTops(
            int index, ReplyInfo value) {
        value.getClass();
        ensureTopsIsMutable();
        // The value must be non-null and the index must already exist; a null value throws before
        // the list is copied.
        tops_.set(index, value);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void setTops(
            int index, ReplyInfo.Builder builderForValue) {
        ensureTopsIsMutable();
        tops_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void addTops(ReplyInfo value) {
        value.getClass();
        ensureTopsIsMutable();
        tops_.add(value);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void addTops(
            int index, ReplyInfo value) {
        value.getClass();
        ensureTopsIsMutable();
        // Inserts and shifts later elements up: adding X at index 0 of [A] gives [X, A].
        tops_.add(index, value);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void addTops(
            ReplyInfo.Builder builderForValue) {
        ensureTopsIsMutable();
        tops_.add(builderForValue.build());
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void addTops(
            int index, ReplyInfo.Builder builderForValue) {
        ensureTopsIsMutable();
        tops_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void addAllTops(
            Iterable<? extends ReplyInfo> values) {
        ensureTopsIsMutable();
        // Appends every element of values after the existing top entries, in iteration order.
        AbstractMessageLite.addAll(
                values, tops_);
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void clearTops() {
        // Resets to the shared empty list, so the next change goes through ensureTopsIsMutable and
        // copies again.
        tops_ = emptyProtobufList();
    }

    /**
     * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
     */
    private void removeTops(int index) {
        ensureTopsIsMutable();
        // Removes by position; the remaining elements keep their relative order.
        tops_.remove(index);
    }

    /**
     * Field 5, with tag (5 << 3) | 2 = 42.
     */
    public static final int NOTICE_FIELD_NUMBER = 5;
    private Notice notice_;

    @Override
    public boolean hasNotice() {
        return notice_ != null;
    }

    /**
     * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
     */
    @Override
    public Notice getNotice() {
        // Never returns null: an unset notice reads as Notice's default instance, and only
        // hasNotice tells the two apart.
        return notice_ == null ? Notice.getDefaultInstance() : notice_;
    }

    /**
     * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
     */
    private void setNotice(Notice value) {
        value.getClass();
        notice_ = value;
    }

    /**
     * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
     */
    private void setNotice(
            Notice.Builder builderForValue) {
        notice_ = builderForValue.build();
    }

    /**
     * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
     */
    private void mergeNotice(Notice value) {
        // Merges only into a present, non-default notice; otherwise value is stored as it is,
        // without a copy.
        if (notice_ != null &&
                notice_ != Notice.getDefaultInstance()) {
            notice_ =
                    Notice.newBuilder(notice_).mergeFrom(value).buildPartial();
        } else {
            notice_ = value;
        }
    }

    /**
     * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
     */
    private void clearNotice() {
        // Setting null makes hasNotice false and removes field 5 from the output.
        notice_ = null;
    }

    /**
     * Field 6, with tag (6 << 3) | 2 = 50.
     */
    public static final int LOTTERY_FIELD_NUMBER = 6;
    private Lottery lottery_;

    @Override
    public boolean hasLottery() {
        return lottery_ != null;
    }

    /**
     * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
     */
    @Override
    public Lottery getLottery() {
        // Never returns null: an unset lottery reads as Lottery's default instance.
        return lottery_ == null ? Lottery.getDefaultInstance() : lottery_;
    }

    /**
     * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
     */
    private void setLottery(Lottery value) {
        value.getClass();
        lottery_ = value;
    }

    /**
     * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
     */
    private void setLottery(
            Lottery.Builder builderForValue) {
        lottery_ = builderForValue.build();
    }

    /**
     * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
     */
    private void mergeLottery(Lottery value) {
        // Merges only into a present, non-default lottery. For example, with lottery_ null,
        // merging L simply stores L.
        if (lottery_ != null &&
                lottery_ != Lottery.getDefaultInstance()) {
            lottery_ =
                    Lottery.newBuilder(lottery_).mergeFrom(value).buildPartial();
        } else {
            lottery_ = value;
        }
    }

    /**
     * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
     */
    private void clearLottery() {
        lottery_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes the present fields in ascending number order, 1 through 6. writeMessage emits the
        // tag, then the nested length, then the nested bytes. The field set written here must
        // match getSerializedSize field for field, because enclosing messages use that size as
        // this message's length prefix.
        if (cursor_ != null) {
            output.writeMessage(1, getCursor());
        }
        // Each element becomes a separate field-2 record. An empty list writes nothing at all, not
        // even a tag.
        for (int i = 0; i < replies_.size(); i++) {
            output.writeMessage(2, replies_.get(i));
        }
        if (subjectControl_ != null) {
            output.writeMessage(3, getSubjectControl());
        }
        // Written after field 3 and before field 5 to keep ascending order; each top entry becomes
        // its own field-4 record.
        for (int i = 0; i < tops_.size(); i++) {
            output.writeMessage(4, tops_.get(i));
        }
        if (notice_ != null) {
            output.writeMessage(5, getNotice());
        }
        // Field 6 is written last, and only when a lottery reference is set.
        if (lottery_ != null) {
            output.writeMessage(6, getLottery());
        }
    }

    @Override
    public int getSerializedSize() {
        // The value -1 marks a size not yet computed; any other value is returned at once. The
        // cache stays correct because the Builder copies with copyOnWrite before changing a
        // message.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (cursor_ != null) {
            // computeMessageSize counts the tag, the varint length prefix and the body. For
            // example, a cursor with a 3-byte body adds 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeMessageSize(1, getCursor());
        }
        // Mirrors the loop in writeTo. Counting an element here that is not written there, or the
        // reverse, would make an enclosing length prefix wrong.
        for (int i = 0; i < replies_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, replies_.get(i));
        }
        if (subjectControl_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getSubjectControl());
        }
        for (int i = 0; i < tops_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, tops_.get(i));
        }
        if (notice_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getNotice());
        }
        if (lottery_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getLottery());
        }
        // Stored so that later calls reuse it, including enclosing messages that size this one
        // while writing.
        memoizedSerializedSize = size;
        return size;
    }

    public static MainListReply parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Every overload passes DEFAULT_INSTANCE to GeneratedMessageLite as the prototype. The
        // decoding itself happens in dynamicMethod's MERGE_FROM_STREAM branch, on a fresh mutable
        // instance.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MainListReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry is handed on to each nested readMessage call in MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MainListReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MainListReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MainListReply parseFrom(InputStream input)
            throws IOException {
        // The IOException declared here covers failures of the stream itself as well as malformed
        // protobuf data.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MainListReply parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MainListReply parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first, then only that many bytes. This lets several messages be
        // read one after another from a single stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MainListReply parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MainListReply parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MainListReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts out wrapping DEFAULT_INSTANCE; its first change runs copyOnWrite, so
        // the default itself is never modified.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MainListReply prototype) {
        // Starts from the empty default and merges prototype into it, so the builder begins with
        // every field that prototype has set.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.fenrafen.bilibili.community.reply.v1.MainListReply}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MainListReply, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.community.reply.v1.MainListReply)
            MainListReplyOrBuilder {
        // Construct using com.fenrafen.bilibili.community.reply.v1.MainListReply.newBuilder()
        private Builder() {
            // instance starts as DEFAULT_INSTANCE. copyOnWrite replaces it with a new mutable
            // instance before any change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
         */
        @Override
        public boolean hasCursor() {
            // Reads go straight to the wrapped instance without copyOnWrite, since they change
            // nothing.
            return instance.hasCursor();
        }

        /**
         * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
         */
        @Override
        public CursorReply getCursor() {
            return instance.getCursor();
        }

        /**
         * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
         */
        public Builder setCursor(CursorReply value) {
            // copyOnWrite must run first. If instance is still DEFAULT_INSTANCE, or a message
            // build has already handed out, writing to it directly would change an object that
            // other code holds.
            copyOnWrite();
            instance.setCursor(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
         */
        public Builder setCursor(
                CursorReply.Builder builderForValue) {
            copyOnWrite();
            instance.setCursor(builderForValue);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
         */
        public Builder mergeCursor(CursorReply value) {
            copyOnWrite();
            instance.mergeCursor(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.CursorReply cursor = 1;</code>
         */
        public Builder clearCursor() {
            copyOnWrite();
            instance.clearCursor();
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        @Override
        public List<ReplyInfo> getRepliesList() {
            // Wrapped as unmodifiable because, after copyOnWrite, the instance may hold the
            // modifiable list copy. Handing that list out raw would let callers change the builder
            // while skipping copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getRepliesList());
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        @Override
        public int getRepliesCount() {
            return instance.getRepliesCount();
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        @Override
        public ReplyInfo getReplies(int index) {
            return instance.getReplies(index);
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder setReplies(
                int index, ReplyInfo value) {
            // The index must exist in the current list. An out-of-range index throws after
            // copyOnWrite has already run, so the builder may be left holding a fresh copy.
            copyOnWrite();
            instance.setReplies(index, value);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder setReplies(
                int index, ReplyInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setReplies(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder addReplies(ReplyInfo value) {
            copyOnWrite();
            instance.addReplies(value);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder addReplies(
                int index, ReplyInfo value) {
            copyOnWrite();
            instance.addReplies(index, value);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder addReplies(
                ReplyInfo.Builder builderForValue) {
            copyOnWrite();
            instance.addReplies(builderForValue);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder addReplies(
                int index, ReplyInfo.Builder builderForValue) {
            copyOnWrite();
            instance.addReplies(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder addAllReplies(
                Iterable<? extends ReplyInfo> values) {
            // The whole iterable is appended in one call to the instance, with a single
            // copyOnWrite before it.
            copyOnWrite();
            instance.addAllReplies(values);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder clearReplies() {
            // Clears through the instance, which assigns the shared empty list; the next add
            // copies it again.
            copyOnWrite();
            instance.clearReplies();
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo replies = 2;</code>
         */
        public Builder removeReplies(int index) {
            // The index must refer to an existing reply; later replies shift down by one.
            copyOnWrite();
            instance.removeReplies(index);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
         */
        @Override
        public boolean hasSubjectControl() {
            return instance.hasSubjectControl();
        }

        /**
         * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
         */
        @Override
        public SubjectControl getSubjectControl() {
            return instance.getSubjectControl();
        }

        /**
         * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
         */
        public Builder setSubjectControl(SubjectControl value) {
            // A null value throws NullPointerException inside the instance setter, after
            // copyOnWrite has run.
            copyOnWrite();
            instance.setSubjectControl(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
         */
        public Builder setSubjectControl(
                SubjectControl.Builder builderForValue) {
            copyOnWrite();
            instance.setSubjectControl(builderForValue);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
         */
        public Builder mergeSubjectControl(SubjectControl value) {
            // Follows the instance rule: it merges only when a non-default subject control is
            // already present.
            copyOnWrite();
            instance.mergeSubjectControl(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.SubjectControl subject_control = 3;</code>
         */
        public Builder clearSubjectControl() {
            copyOnWrite();
            instance.clearSubjectControl();
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        @Override
        public List<ReplyInfo> getTopsList() {
            // Wrapped as unmodifiable for the same reason as getRepliesList: the instance's list
            // may be the builder's modifiable copy.
            return Collections.unmodifiableList(
                    instance.getTopsList());
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        @Override
        public int getTopsCount() {
            return instance.getTopsCount();
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        @Override
        public ReplyInfo getTops(int index) {
            return instance.getTops(index);
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder setTops(
                int index, ReplyInfo value) {
            // Replaces the top entry at index, which must already exist.
            copyOnWrite();
            instance.setTops(index, value);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder setTops(
                int index, ReplyInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setTops(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder addTops(ReplyInfo value) {
            copyOnWrite();
            instance.addTops(value);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder addTops(
                int index, ReplyInfo value) {
            copyOnWrite();
            instance.addTops(index, value);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder addTops(
                ReplyInfo.Builder builderForValue) {
            copyOnWrite();
            instance.addTops(builderForValue);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder addTops(
                int index, ReplyInfo.Builder builderForValue) {
            copyOnWrite();
            instance.addTops(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder addAllTops(
                Iterable<? extends ReplyInfo> values) {
            // Appends every element of values to the top list after copyOnWrite.
            copyOnWrite();
            instance.addAllTops(values);
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder clearTops() {
            copyOnWrite();
            instance.clearTops();
            return this;
        }

        /**
         * <code>repeated .bilibili.community.reply.v1.ReplyInfo tops = 4;</code>
         */
        public Builder removeTops(int index) {
            copyOnWrite();
            instance.removeTops(index);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
         */
        @Override
        public boolean hasNotice() {
            return instance.hasNotice();
        }

        /**
         * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
         */
        @Override
        public Notice getNotice() {
            return instance.getNotice();
        }

        /**
         * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
         */
        public Builder setNotice(Notice value) {
            // A null notice throws inside the instance setter, and notice_ keeps its previous
            // value.
            copyOnWrite();
            instance.setNotice(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
         */
        public Builder setNotice(
                Notice.Builder builderForValue) {
            copyOnWrite();
            instance.setNotice(builderForValue);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
         */
        public Builder mergeNotice(Notice value) {
            copyOnWrite();
            instance.mergeNotice(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Notice notice = 5;</code>
         */
        public Builder clearNotice() {
            copyOnWrite();
            instance.clearNotice();
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
         */
        @Override
        public boolean hasLottery() {
            return instance.hasLottery();
        }

        /**
         * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
         */
        @Override
        public Lottery getLottery() {
            return instance.getLottery();
        }

        /**
         * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
         */
        public Builder setLottery(Lottery value) {
            // Stores the lottery by reference on the copied instance.
            copyOnWrite();
            instance.setLottery(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
         */
        public Builder setLottery(
                Lottery.Builder builderForValue) {
            copyOnWrite();
            instance.setLottery(builderForValue);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
         */
        public Builder mergeLottery(Lottery value) {
            copyOnWrite();
            instance.mergeLottery(value);
            return this;
        }

        /**
         * <code>.bilibili.community.reply.v1.Lottery lottery = 6;</code>
         */
        public Builder clearLottery() {
            // After this call hasLottery is false and field 6 is no longer serialized.
            copyOnWrite();
            instance.clearLottery();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.community.reply.v1.MainListReply)
    }

    /**
     * The single entry point through which the GeneratedMessageLite base class requests instances,
     * builders, merging, parsing and the parser. A request not handled in the switch reaches the
     * UnsupportedOperationException at the end.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a fresh instance with null message fields and the shared empty lists. It
                // serves as the mutable target for parsing and for copyOnWrite.
                return new MainListReply();
            }
            case IS_INITIALIZED: {
                // Answers with a non-null object without inspecting any field; none of the six
                // fields carries a requirement that could fail.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the two lists are frozen. The message fields are always replaced by
                // reference and never changed in place, so they need no freezing here.
                replies_.makeImmutable();
                tops_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Applies visitor field by field, pairing each of this message's fields with the
                // matching field of other. The visitor decides the outcome, such as merging or
                // comparing, and the result is written back into this message.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MainListReply other = (MainListReply) arg1;
                cursor_ = visitor.visitMessage(cursor_, other.cursor_);
                replies_ = visitor.visitList(replies_, other.replies_);
                subjectControl_ = visitor.visitMessage(subjectControl_, other.subjectControl_);
                tops_ = visitor.visitList(tops_, other.tops_);
                notice_ = visitor.visitMessage(notice_, other.notice_);
                lottery_ = visitor.visitMessage(lottery_, other.lottery_);
                // Presence bits are combined only for a merge, so a merged message keeps the bits
                // set on either side.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until the input ends or a group ends, dispatching on each tag. Fields
                // may arrive in any order and may appear more than once.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop through case
                        // 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // an already present cursor is merged with the parsed one
                                CursorReply.Builder subBuilder = null;
                                if (cursor_ != null) {
                                    subBuilder = cursor_.toBuilder();
                                }
                                cursor_ = input.readMessage(CursorReply.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(cursor_);
                                    cursor_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Each field-2 record appends one reply, so n records give n elements
                            // in input order. A frozen list is copied first, as in
                            // ensureRepliesIsMutable.
                            case 18: {
                                if (!replies_.isModifiable()) {
                                    replies_ = GeneratedMessageLite.mutableCopy(replies_);
                                }
                                replies_.add(input.readMessage(ReplyInfo.parser(), extensionRegistry));
                                break;
                            }
                            case 26: {
                                // Uses the same merge as the cursor: a second field-3 record is
                                // merged over the first instead of replacing it.
                                SubjectControl.Builder subBuilder = null;
                                if (subjectControl_ != null) {
                                    subBuilder = subjectControl_.toBuilder();
                                }
                                subjectControl_ = input.readMessage(SubjectControl.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(subjectControl_);
                                    subjectControl_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Each field-4 record appends one entry to tops_, never to replies_,
                            // even though both hold ReplyInfo.
                            case 34: {
                                if (!tops_.isModifiable()) {
                                    tops_ = GeneratedMessageLite.mutableCopy(tops_);
                                }
                                tops_.add(input.readMessage(ReplyInfo.parser(), extensionRegistry));
                                break;
                            }
                            case 42: {
                                // A repeated field-5 record is merged into the notice already read
                                // rather than discarding it.
                                Notice.Builder subBuilder = null;
                                if (notice_ != null) {
                                    subBuilder = notice_.toBuilder();
                                }
                                notice_ = input.readMessage(Notice.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(notice_);
                                    notice_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 50: {
                                // A repeated field-6 record is merged into the lottery already
                                // read, in the same way as the other message fields.
                                Lottery.Builder subBuilder = null;
                                if (lottery_ != null) {
                                    subBuilder = lottery_.toBuilder();
                                }
                                lottery_ = input.readMessage(Lottery.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(lottery_);
                                    lottery_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tags not listed above are skipped and dropped. This includes a known
                            // field number with a different wire type, for example tag 8, which is
                            // field 1 as a varint. skipField returns false on an end-group tag,
                            // which also ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches this partly filled instance to the exception, then wraps it
                    // unchecked, since dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures become an InvalidProtocolBufferException with the same
                    // message text, so callers see a single exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached both directly and by falling through after a parse. The parsed data
                // lives in this instance, not in the returned value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read once without a lock and
                // again inside it. Concurrent first calls therefore create exactly one parser, and
                // later calls take no lock.
                Parser<MainListReply> parser = PARSER;
                if (parser == null) {
                    synchronized (MainListReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<MainListReply>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Every request the switch handles returns inside it; anything else ends here.
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.community.reply.v1.MainListReply)
    private static final MainListReply DEFAULT_INSTANCE = new MainListReply();

    static {
        // Freezes the default's two lists when the class loads, so every holder of the shared
        // default sees empty lists that cannot be changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MainListReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in GET_PARSER. It is volatile so that a parser published by one thread is
     * seen fully constructed by other threads.
     */
    private static volatile Parser<MainListReply> PARSER;

    public static Parser<MainListReply> parser() {
        // Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so all callers
        // share the single lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
