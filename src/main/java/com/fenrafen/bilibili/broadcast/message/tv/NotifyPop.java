/*
 * Holds one TV banner push message: an id, a style, an image string, a text type, top and bottom
 * text, an expiry value and a list of NotifyPopBtn buttons, and turns it into and out of protocol
 * buffer wire bytes with the lite runtime. Built messages never change; every edit goes through
 * the nested Builder, which calls copyOnWrite and then one of the private setters on its own
 * working instance. The library drives lifecycle steps such as creating instances, freezing,
 * merging and parsing through dynamicMethod. writeTo and getSerializedSize must skip the same
 * default fields so that the cached size matches the bytes written.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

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
 * TV端横幅推送信息
 *
 * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.tv.NotifyPop}
 */
public final class NotifyPop extends
        GeneratedMessageLite<NotifyPop, NotifyPop.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.broadcast.message.tv.NotifyPop)
        NotifyPopOrBuilder 
{
    /**
     * Strings start as "" and the list as the shared empty protobuf list, so no getter ever
     * returns null. DEFAULT_INSTANCE is made with this constructor, so every default value comes
     * from here.
     */
    private NotifyPop() {
        img_ = "";
        textTop_ = "";
        textBottom_ = "";
        notifyBtnList_ =  emptyProtobufList();
    }
    /**
     * In this class its only use is being OR-ed with another message's bits during a merge visit;
     * none of the fields here keeps a presence bit.
     */
    private int bitField0_;
    /**
     * The wire tag is the field number shifted left by three, OR-ed with the wire type: 1<<3|0 =
     * 8, the value the stream parser matches.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * A value of zero counts as absent: writeTo and getSerializedSize skip it, and the merge
     * visitor treats it as not set.
     */
    private long id_;
    /**
     * 推送ID
     *
     * <code>int64 id = 1;</code>
     */
    @Override
    public long getId() {
        return id_;
    }
    /**
     * 推送ID
     *
     * <code>int64 id = 1;</code>
     */
    private void setId(long value) {
        
        // Setters are private, so only the Builder reaches them, and only after copyOnWrite has
        // given it a private copy.
        id_ = value;
    }
    /**
     * 推送ID
     *
     * <code>int64 id = 1;</code>
     */
    private void clearId() {
        
        // Resetting to 0L makes the field disappear from the serialized form.
        id_ = 0L;
    }

    public static final int STYLE_FIELD_NUMBER = 2;
    private int style_;
    /**
     * 推送类型
     *
     * <code>int32 style = 2;</code>
     */
    @Override
    public int getStyle() {
        return style_;
    }
    /**
     * 推送类型
     *
     * <code>int32 style = 2;</code>
     */
    private void setStyle(int value) {
        
        style_ = value;
    }
    /**
     * 推送类型
     *
     * <code>int32 style = 2;</code>
     */
    private void clearStyle() {
        
        style_ = 0;
    }

    /**
     * Tag 3<<3|2 = 26, where wire type 2 is length-delimited, as every string and nested message
     * field is.
     */
    public static final int IMG_FIELD_NUMBER = 3;
    private String img_;
    /**
     * 图片地址
     *
     * <code>string img = 3;</code>
     */
    @Override
    public String getImg() {
        return img_;
    }
    /**
     * 图片地址
     *
     * <code>string img = 3;</code>
     */
    @Override
    public ByteString
        getImgBytes() {
        // Encodes the string again on each call, so each call returns a new ByteString and nothing
        // is cached.
        return ByteString.copyFromUtf8(img_);
    }
    /**
     * 图片地址
     *
     * <code>string img = 3;</code>
     */
    private void setImg(
            String value) {
        // getClass() on null throws NullPointerException before the assignment, so img_ can never
        // become null.
        value.getClass();
  
        img_ = value;
    }
    /**
     * 图片地址
     *
     * <code>string img = 3;</code>
     */
    private void clearImg() {
        
        // The default instance's img is "", so clearing gives the same state as setting an empty
        // string, and writeTo then leaves the field out.
        img_ = getDefaultInstance().getImg();
    }
    /**
     * 图片地址
     *
     * <code>string img = 3;</code>
     */
    private void setImgBytes(
            ByteString value) {
        value.getClass();
        // Bytes that are not valid UTF-8 are rejected before decoding, so the stored String always
        // re-encodes to the same bytes.
        checkByteStringIsUtf8(value);
        img_ = value.toStringUtf8();
        
    }

    public static final int TEXT_TYPE_FIELD_NUMBER = 4;
    private int textType_;
    /**
     * 文字类型
     *
     * <code>int32 text_type = 4;</code>
     */
    @Override
    public int getTextType() {
        return textType_;
    }
    /**
     * 文字类型
     *
     * <code>int32 text_type = 4;</code>
     */
    private void setTextType(int value) {
        
        textType_ = value;
    }
    /**
     * 文字类型
     *
     * <code>int32 text_type = 4;</code>
     */
    private void clearTextType() {
        
        textType_ = 0;
    }

    /**
     * Tag 5<<3|2 = 42.
     */
    public static final int TEXT_TOP_FIELD_NUMBER = 5;
    private String textTop_;
    /**
     * 上方文字
     *
     * <code>string text_top = 5;</code>
     */
    @Override
    public String getTextTop() {
        return textTop_;
    }
    /**
     * 上方文字
     *
     * <code>string text_top = 5;</code>
     */
    @Override
    public ByteString
        getTextTopBytes() {
        return ByteString.copyFromUtf8(textTop_);
    }
    /**
     * 上方文字
     *
     * <code>string text_top = 5;</code>
     */
    private void setTextTop(
            String value) {
        // Null is rejected here, as in setImg, which keeps the isEmpty() calls in writeTo safe.
        value.getClass();
  
        textTop_ = value;
    }
    /**
     * 上方文字
     *
     * <code>string text_top = 5;</code>
     */
    private void clearTextTop() {
        
        textTop_ = getDefaultInstance().getTextTop();
    }
    /**
     * 上方文字
     *
     * <code>string text_top = 5;</code>
     */
    private void setTextTopBytes(
            ByteString value) {
        value.getClass();
        // The UTF-8 check comes before the assignment, so bad input leaves the old value in place.
        checkByteStringIsUtf8(value);
        textTop_ = value.toStringUtf8();
        
    }

    /**
     * Tag 6<<3|2 = 50.
     */
    public static final int TEXT_BOTTOM_FIELD_NUMBER = 6;
    private String textBottom_;
    /**
     * 下方文字
     *
     * <code>string text_bottom = 6;</code>
     */
    @Override
    public String getTextBottom() {
        return textBottom_;
    }
    /**
     * 下方文字
     *
     * <code>string text_bottom = 6;</code>
     */
    @Override
    public ByteString
        getTextBottomBytes() {
        return ByteString.copyFromUtf8(textBottom_);
    }
    /**
     * 下方文字
     *
     * <code>string text_bottom = 6;</code>
     */
    private void setTextBottom(
            String value) {
        value.getClass();
  
        textBottom_ = value;
    }
    /**
     * 下方文字
     *
     * <code>string text_bottom = 6;</code>
     */
    private void clearTextBottom() {
        
        textBottom_ = getDefaultInstance().getTextBottom();
    }
    /**
     * 下方文字
     *
     * <code>string text_bottom = 6;</code>
     */
    private void setTextBottomBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        textBottom_ = value.toStringUtf8();
        
    }

    /**
     * Tag 7<<3|0 = 56, a varint. Only zero is treated as unset, so a negative value is still
     * written.
     */
    public static final int EXPIRE_FIELD_NUMBER = 7;
    private int expire_;
    /**
     * 过期时间
     *
     * <code>int32 expire = 7;</code>
     */
    @Override
    public int getExpire() {
        return expire_;
    }
    /**
     * 过期时间
     *
     * <code>int32 expire = 7;</code>
     */
    private void setExpire(int value) {
        
        expire_ = value;
    }
    /**
     * 过期时间
     *
     * <code>int32 expire = 7;</code>
     */
    private void clearExpire() {
        
        expire_ = 0;
    }

    /**
     * Tag 8<<3|2 = 66. Each button is sent as its own length-prefixed record, and buttons keep
     * their list order.
     */
    public static final int NOTIFY_BTN_LIST_FIELD_NUMBER = 8;
    /**
     * The list may be the shared empty list or one frozen by MAKE_IMMUTABLE, so every mutation
     * first calls ensureNotifyBtnListIsMutable.
     */
    private Internal.ProtobufList<NotifyPopBtn> notifyBtnList_;
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    @Override
    public List<NotifyPopBtn> getNotifyBtnListList() {
        // Returns the backing list itself and not a copy. In a built message that list has been
        // made immutable, so callers cannot change it through this view.
        return notifyBtnList_;
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    public List<? extends NotifyPopBtnOrBuilder> 
            getNotifyBtnListOrBuilderList() {
        return notifyBtnList_;
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    @Override
    public int getNotifyBtnListCount() {
        return notifyBtnList_.size();
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    @Override
    public NotifyPopBtn getNotifyBtnList(int index) {
        // An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
        return notifyBtnList_.get(index);
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    public NotifyPopBtnOrBuilder getNotifyBtnListOrBuilder(
            int index) {
        return notifyBtnList_.get(index);
    }
    /**
     * Copies only when the current list cannot be modified. After one copy, later edits on the
     * same instance reuse it without copying again.
     */
    private void ensureNotifyBtnListIsMutable() {
        if (!notifyBtnList_.isModifiable()) {
            notifyBtnList_ =
                    GeneratedMessageLite.mutableCopy(notifyBtnList_);
         }
    }

    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void setNotifyBtnList(
            int index, NotifyPopBtn value) {
        // The null check comes before the mutable copy, so a null value leaves the list exactly as
        // it was.
        value.getClass();
    ensureNotifyBtnListIsMutable();
        notifyBtnList_.set(index, value);
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void addNotifyBtnList(NotifyPopBtn value) {
        value.getClass();
    ensureNotifyBtnListIsMutable();
        notifyBtnList_.add(value);
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void addNotifyBtnList(
            int index, NotifyPopBtn value) {
        value.getClass();
    ensureNotifyBtnListIsMutable();
        notifyBtnList_.add(index, value);
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void addAllNotifyBtnList(
            Iterable<? extends NotifyPopBtn> values) {
    // Appends the values in iteration order to the mutable copy, after any existing buttons.
    ensureNotifyBtnListIsMutable();
        AbstractMessageLite.addAll(
                values, notifyBtnList_);
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void clearNotifyBtnList() {
        // Assigns the shared empty list instead of clearing in place, so a list still held by an
        // earlier built message is left unchanged.
        notifyBtnList_ = emptyProtobufList();
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void removeNotifyBtnList(int index) {
        ensureNotifyBtnListIsMutable();
        // Removing shifts later buttons down by one index; an index out of range throws.
        notifyBtnList_.remove(index);
    }

    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void setNotifyBtnList(
            int index, NotifyPopBtn.Builder builderForValue) {
  ensureNotifyBtnListIsMutable();
      // The builder is built at the time of the call, so later changes to that builder do not
      // reach the stored element.
      notifyBtnList_.set(index, builderForValue.build());
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void addNotifyBtnList(NotifyPopBtn.Builder builderForValue) {
      ensureNotifyBtnListIsMutable();
      notifyBtnList_.add(builderForValue.build());
    }
    /**
     * 按钮
     *
     * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
     */
    private void addNotifyBtnList(
            int index, NotifyPopBtn.Builder builderForValue) {
  ensureNotifyBtnListIsMutable();
      notifyBtnList_.add(index, builderForValue.build());
    }

    /**
     * Writes the fields in ascending number order and skips every scalar equal to zero and every
     * empty string. A message with only defaults therefore writes zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        if (style_ != 0) {
            output.writeInt32(2, style_);
        }
        if (!img_.isEmpty()) {
            output.writeString(3, getImg());
        }
        if (textType_ != 0) {
            output.writeInt32(4, textType_);
        }
        if (!textTop_.isEmpty()) {
            output.writeString(5, getTextTop());
        }
        if (!textBottom_.isEmpty()) {
            output.writeString(6, getTextBottom());
        }
        if (expire_ != 0) {
            output.writeInt32(7, expire_);
        }
        // Each button gets its own tag 66, a length prefix and its encoded body. With no buttons
        // nothing is written for field 8.
        for (int i = 0; i < notifyBtnList_.size(); i++) {
            output.writeMessage(8, notifyBtnList_.get(i));
        }
    }

    /**
     * The result is cached in memoizedSerializedSize, which holds -1 until the first computation.
     * The cache assumes the fields no longer change, which holds for built messages because the
     * Builder copies before every edit.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (id_ != 0L) {
            // Example: id_ = 5 costs one tag byte plus one varint byte, 2 in total. id_ = -1 needs
            // a 10-byte varint, 11 in total.
            size += CodedOutputStream
                .computeInt64Size(1, id_);
        }
        if (style_ != 0) {
            // A negative int32 is sign-extended to 64 bits on the wire, so style_ = -1 costs 1 +
            // 10 = 11 bytes, the same as a negative int64.
            size += CodedOutputStream
                .computeInt32Size(2, style_);
        }
        if (!img_.isEmpty()) {
            // Tag, then a varint length, then the UTF-8 bytes: "ab" gives 1 + 1 + 2 = 4 bytes.
            size += CodedOutputStream
                .computeStringSize(3, getImg());
        }
        if (textType_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(4, textType_);
        }
        if (!textTop_.isEmpty()) {
            size += CodedOutputStream
                .computeStringSize(5, getTextTop());
        }
        if (!textBottom_.isEmpty()) {
            size += CodedOutputStream
                .computeStringSize(6, getTextBottom());
        }
        if (expire_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(7, expire_);
        }
        // computeMessageSize counts each button's tag, its length prefix and the button's own
        // serialized size.
        for (int i = 0; i < notifyBtnList_.size(); i++) {
            size += CodedOutputStream
                .computeMessageSize(8, notifyBtnList_.get(i));
        }
        // Stored so later calls, such as the one writeTo makes for nested length prefixes, return
        // at once.
        memoizedSerializedSize = size;
        return size;
    }

    public static NotifyPop parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the library as the template; the
        // library then fills a new instance through MERGE_FROM_STREAM. Malformed input throws
        // InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NotifyPop parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NotifyPop parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NotifyPop parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NotifyPop parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static NotifyPop parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint byte count in front of the message, which lets several messages follow one
     * another in one stream.
     */
    public static NotifyPop parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NotifyPop parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NotifyPop parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static NotifyPop parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance reaches NEW_BUILDER in dynamicMethod, which returns a
        // Builder, so the cast always holds.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(NotifyPop prototype) {
        // The merge copies the prototype's non-default scalars and strings and appends its buttons
        // to the empty list of the new builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * TV端横幅推送信息
     *
     * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.tv.NotifyPop}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NotifyPop, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.broadcast.message.tv.NotifyPop)
            NotifyPopOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.message.tv.NotifyPop.newBuilder()
        private Builder() {
            // The builder starts out wrapping the frozen default instance; copyOnWrite replaces it
            // with a private copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * 推送ID
         *
         * <code>int64 id = 1;</code>
         */
        @Override
        public long getId() {
            // Reads go straight to the current instance and copy nothing.
            return instance.getId();
        }
        /**
         * 推送ID
         *
         * <code>int64 id = 1;</code>
         */
        public Builder setId(long value) {
            // copyOnWrite comes first, so a message returned by an earlier build() keeps its
            // values.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * 推送ID
         *
         * <code>int64 id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * 推送类型
         *
         * <code>int32 style = 2;</code>
         */
        @Override
        public int getStyle() {
            return instance.getStyle();
        }
        /**
         * 推送类型
         *
         * <code>int32 style = 2;</code>
         */
        public Builder setStyle(int value) {
            copyOnWrite();
            instance.setStyle(value);
            return this;
        }
        /**
         * 推送类型
         *
         * <code>int32 style = 2;</code>
         */
        public Builder clearStyle() {
            copyOnWrite();
            instance.clearStyle();
            return this;
        }

        /**
         * 图片地址
         *
         * <code>string img = 3;</code>
         */
        @Override
        public String getImg() {
            return instance.getImg();
        }
        /**
         * 图片地址
         *
         * <code>string img = 3;</code>
         */
        @Override
        public ByteString
            getImgBytes() {
            return instance.getImgBytes();
        }
        /**
         * 图片地址
         *
         * <code>string img = 3;</code>
         */
        public Builder setImg(
                String value) {
            copyOnWrite();
            // A null value throws from instance.setImg after the copy has been made, so the
            // builder's values stay the same.
            instance.setImg(value);
            return this;
        }
        /**
         * 图片地址
         *
         * <code>string img = 3;</code>
         */
        public Builder clearImg() {
            copyOnWrite();
            instance.clearImg();
            return this;
        }
        /**
         * 图片地址
         *
         * <code>string img = 3;</code>
         */
        public Builder setImgBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws inside instance.setImgBytes, and img keeps its previous value.
            instance.setImgBytes(value);
            return this;
        }

        /**
         * 文字类型
         *
         * <code>int32 text_type = 4;</code>
         */
        @Override
        public int getTextType() {
            return instance.getTextType();
        }
        /**
         * 文字类型
         *
         * <code>int32 text_type = 4;</code>
         */
        public Builder setTextType(int value) {
            copyOnWrite();
            instance.setTextType(value);
            return this;
        }
        /**
         * 文字类型
         *
         * <code>int32 text_type = 4;</code>
         */
        public Builder clearTextType() {
            copyOnWrite();
            instance.clearTextType();
            return this;
        }

        /**
         * 上方文字
         *
         * <code>string text_top = 5;</code>
         */
        @Override
        public String getTextTop() {
            return instance.getTextTop();
        }
        /**
         * 上方文字
         *
         * <code>string text_top = 5;</code>
         */
        @Override
        public ByteString
            getTextTopBytes() {
            return instance.getTextTopBytes();
        }
        /**
         * 上方文字
         *
         * <code>string text_top = 5;</code>
         */
        public Builder setTextTop(
                String value) {
            copyOnWrite();
            instance.setTextTop(value);
            return this;
        }
        /**
         * 上方文字
         *
         * <code>string text_top = 5;</code>
         */
        public Builder clearTextTop() {
            copyOnWrite();
            instance.clearTextTop();
            return this;
        }
        /**
         * 上方文字
         *
         * <code>string text_top = 5;</code>
         */
        public Builder setTextTopBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTextTopBytes(value);
            return this;
        }

        /**
         * 下方文字
         *
         * <code>string text_bottom = 6;</code>
         */
        @Override
        public String getTextBottom() {
            return instance.getTextBottom();
        }
        /**
         * 下方文字
         *
         * <code>string text_bottom = 6;</code>
         */
        @Override
        public ByteString
            getTextBottomBytes() {
            return instance.getTextBottomBytes();
        }
        /**
         * 下方文字
         *
         * <code>string text_bottom = 6;</code>
         */
        public Builder setTextBottom(
                String value) {
            copyOnWrite();
            instance.setTextBottom(value);
            return this;
        }
        /**
         * 下方文字
         *
         * <code>string text_bottom = 6;</code>
         */
        public Builder clearTextBottom() {
            copyOnWrite();
            instance.clearTextBottom();
            return this;
        }
        /**
         * 下方文字
         *
         * <code>string text_bottom = 6;</code>
         */
        public Builder setTextBottomBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTextBottomBytes(value);
            return this;
        }

        /**
         * 过期时间
         *
         * <code>int32 expire = 7;</code>
         */
        @Override
        public int getExpire() {
            return instance.getExpire();
        }
        /**
         * 过期时间
         *
         * <code>int32 expire = 7;</code>
         */
        public Builder setExpire(int value) {
            copyOnWrite();
            instance.setExpire(value);
            return this;
        }
        /**
         * 过期时间
         *
         * <code>int32 expire = 7;</code>
         */
        public Builder clearExpire() {
            copyOnWrite();
            instance.clearExpire();
            return this;
        }

        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        @Override
        public List<NotifyPopBtn> getNotifyBtnListList() {
            // Wrapped in an unmodifiable view so callers cannot change the working list without
            // going through copyOnWrite.
            return Collections.unmodifiableList(
                instance.getNotifyBtnListList());
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        @Override
        public int getNotifyBtnListCount() {
            return instance.getNotifyBtnListCount();
        }/**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        @Override
        public NotifyPopBtn getNotifyBtnList(int index) {
            // An index out of range throws from the underlying list.
            return instance.getNotifyBtnList(index);
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder setNotifyBtnList(
                int index, NotifyPopBtn value) {
            copyOnWrite();
            // Replaces the button at index; the index must already exist, since set does not grow
            // the list.
            instance.setNotifyBtnList(index, value);
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder setNotifyBtnList(
                int index, NotifyPopBtn.Builder builderForValue) {
            copyOnWrite();
            instance.setNotifyBtnList(index, builderForValue);
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder addNotifyBtnList(NotifyPopBtn value) {
            copyOnWrite();
            // Appends at the end; a null value throws inside instance.addNotifyBtnList.
            instance.addNotifyBtnList(value);
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder addNotifyBtnList(
                int index, NotifyPopBtn value) {
            copyOnWrite();
            // Inserts at index and shifts later buttons up; index may equal the count to append.
            instance.addNotifyBtnList(index, value);
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder addNotifyBtnList(
                NotifyPopBtn.Builder builderForValue) {
            copyOnWrite();
            instance.addNotifyBtnList(builderForValue);
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder addNotifyBtnList(
                int index, NotifyPopBtn.Builder builderForValue) {
            copyOnWrite();
            instance.addNotifyBtnList(index, builderForValue);
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder addAllNotifyBtnList(
                Iterable<? extends NotifyPopBtn> values) {
            copyOnWrite();
            // Appends every value in order after the existing buttons.
            instance.addAllNotifyBtnList(values);
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder clearNotifyBtnList() {
            copyOnWrite();
            // The working instance gets a new empty list, which leaves any list shared with a
            // built message untouched.
            instance.clearNotifyBtnList();
            return this;
        }
        /**
         * 按钮
         *
         * <code>repeated .bilibili.broadcast.message.tv.NotifyPopBtn notify_btn_list = 8;</code>
         */
        public Builder removeNotifyBtnList(int index) {
            copyOnWrite();
            // Later buttons move down one index.
            instance.removeNotifyBtnList(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.broadcast.message.tv.NotifyPop)
    }
    /**
     * The lite runtime calls this single entry point for its lifecycle steps, picking the step
     * with method; arg0 and arg1 have a meaning only for VISIT and MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives a blank message with all defaults; the library fills it while parsing or
                // copying.
                return new NotifyPop();
            }
            case IS_INITIALIZED: {
                // Any non-null answer counts as initialized. No field here is required, so nothing
                // needs checking.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the list needs freezing: the other fields are primitives or immutable
                // Strings.
                notifyBtnList_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each field is passed to the visitor with flags saying whether it is non-default on
            // each side. With MergeFromVisitor the other side wins when set: style_ 3 merged with
            // 0 stays 3, and merged with 5 becomes 5. visitList appends the other side's buttons.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                NotifyPop other = (NotifyPop) arg1;
                id_ = visitor.visitLong(id_ != 0L, id_,
                    other.id_ != 0L, other.id_);
                style_ = visitor.visitInt(style_ != 0, style_,
                    other.style_ != 0, other.style_);
                img_ = visitor.visitString(!img_.isEmpty(), img_,
                    !other.img_.isEmpty(), other.img_);
                textType_ = visitor.visitInt(textType_ != 0, textType_,
                    other.textType_ != 0, other.textType_);
                textTop_ = visitor.visitString(!textTop_.isEmpty(), textTop_,
                    !other.textTop_.isEmpty(), other.textTop_);
                textBottom_ = visitor.visitString(!textBottom_.isEmpty(), textBottom_,
                    !other.textBottom_.isEmpty(), other.textBottom_);
                expire_ = visitor.visitInt(expire_ != 0, expire_,
                    other.expire_ != 0, other.expire_);
                notifyBtnList_= visitor.visitList(notifyBtnList_, other.notifyBtnList_);
                // The bits are combined only during a merge and not for other visitors.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            // Reads tag after tag until end of input (tag 0) or until skipField returns false.
            // Each known tag overwrites its scalar or appends a button.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and not kept, so re-serializing leaves
                                // them out.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // If a tag repeats, the last value read wins.
                                id_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                // An int32 may arrive as a 10-byte sign-extended varint; readInt32
                                // keeps the low 32 bits, so -1 reads back as -1.
                                style_ = input.readInt32();
                                break;
                            }
                            case 26: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException, which the
                                // catch below wraps.
                                String s = input.readStringRequireUtf8();

                                img_ = s;
                                break;
                            }
                            case 32: {

                                textType_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                textTop_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                textBottom_ = s;
                                break;
                            }
                            case 56: {

                                expire_ = input.readInt32();
                                break;
                            }
                            case 66: {
                                // The same copy-when-frozen step as ensureNotifyBtnListIsMutable,
                                // done inline.
                                if (!notifyBtnList_.isModifiable()) {
                                    notifyBtnList_ =
                                        GeneratedMessageLite.mutableCopy(notifyBtnList_);
                                }
                                // readMessage reads a length prefix, then parses exactly that many
                                // bytes with the button parser; each occurrence of tag 66 adds one
                                // button.
                                notifyBtnList_.add(
                                    input.readMessage(NotifyPopBtn.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so the error is wrapped
                    // unchecked, with the partly filled message attached for the caller.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are first turned into InvalidProtocolBufferException, so
                    // both paths throw the same shape of error.
                    throw new RuntimeException(
                        new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A successful stream merge falls through to here; the parsed data stays in this
                // object, and the default instance is the return value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field: racing threads take the lock, and
                // only the first one creates the parser.
                if (PARSER == null) {
                    synchronized (NotifyPop.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
      }
      // Any method kind not handled above is rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.broadcast.message.tv.NotifyPop)
    private static final NotifyPop DEFAULT_INSTANCE;
    static {
        // Runs once at class load; freezing makes the default list unmodifiable, so the shared
        // default can never be changed through its list.
        DEFAULT_INSTANCE = new NotifyPop();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static NotifyPop getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NotifyPop> PARSER;

    public static Parser<NotifyPop> parser() {
        // Goes through dynamicMethod's GET_PARSER case, which creates the parser lazily on first
        // use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
