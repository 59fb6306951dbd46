/*
 * Holds a record of twelve fields as an immutable protobuf-lite message and converts it to and
 * from the protobuf wire format. The fields are three int64 values, three int32 values and six
 * strings. Values are changed only through the nested Builder, which calls the private setters and
 * clearers on its own instance after copyOnWrite. writeTo and getSerializedSize walk the fields in
 * number order and skip any field still at its default of zero or the empty string. The
 * MERGE_FROM_STREAM case of dynamicMethod reads tags back into the same fields. The parseFrom
 * overloads, the builder factories and the parser all start from the shared immutable
 * DEFAULT_INSTANCE.
 */
package com.fenrafen.bilibili.tv.interfaces.dm.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDmOtt}
 */
public  final class CommandDmOtt extends
        GeneratedMessageLite<CommandDmOtt,
            CommandDmOtt.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDmOtt)
        CommandDmOttOrBuilder {
  /**
   * String fields start as empty strings rather than null, so writeTo, getSerializedSize and VISIT
   * can call isEmpty() on them without a null check; the setters and the parser keep this
   * invariant by never storing null.
   */
  private CommandDmOtt() {
    command_ = "";
    content_ = "";
    ctime_ = "";
    mtime_ = "";
    extra_ = "";
    idStr_ = "";
  }
  /**
   * The tag byte on the wire is the field number shifted left by three bits plus the wire type, so
   * field 1 sent as a varint appears as 1 << 3 | 0 = 8, the value matched in MERGE_FROM_STREAM.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  /**
   * <pre>
   *id
   * </pre>
   *
   * <code>int64 id = 1;</code>
   */
  public long getId() {
    return id_;
  }
  /**
   * <pre>
   *id
   * </pre>
   *
   * <code>int64 id = 1;</code>
   */
  private void setId(long value) {
    
    // Private, so outside code changes the value only through Builder.setId; any long is accepted,
    // and a negative value takes ten bytes on the wire because varints carry no sign.
    id_ = value;
  }
  /**
   * <pre>
   *id
   * </pre>
   *
   * <code>int64 id = 1;</code>
   */
  private void clearId() {
    
    // Zero is the default, so after clearing, writeTo omits field 1 entirely and a parsed copy
    // reads it back as zero.
    id_ = 0L;
  }

  public static final int OID_FIELD_NUMBER = 2;
  private long oid_;
  /**
   * <code>int64 oid = 2;</code>
   */
  public long getOid() {
    return oid_;
  }
  /**
   * <code>int64 oid = 2;</code>
   */
  private void setOid(long value) {
    
    oid_ = value;
  }
  /**
   * <code>int64 oid = 2;</code>
   */
  private void clearOid() {
    
    oid_ = 0L;
  }

  public static final int MID_FIELD_NUMBER = 3;
  private long mid_;
  /**
   * <code>int64 mid = 3;</code>
   */
  public long getMid() {
    return mid_;
  }
  /**
   * <code>int64 mid = 3;</code>
   */
  private void setMid(long value) {
    
    mid_ = value;
  }
  /**
   * <code>int64 mid = 3;</code>
   */
  private void clearMid() {
    
    mid_ = 0L;
  }

  public static final int TYPE_FIELD_NUMBER = 4;
  private int type_;
  /**
   * <code>int32 type = 4;</code>
   */
  public int getType() {
    return type_;
  }
  /**
   * <code>int32 type = 4;</code>
   */
  private void setType(int value) {
    
    type_ = value;
  }
  /**
   * <code>int32 type = 4;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  public static final int COMMAND_FIELD_NUMBER = 5;
  private String command_;
  /**
   * <code>string command = 5;</code>
   */
  public String getCommand() {
    return command_;
  }
  /**
   * <code>string command = 5;</code>
   */
  public ByteString
      getCommandBytes() {
    // Encodes the string into a new ByteString on every call; nothing is cached, so repeated calls
    // on a long command repeat the UTF-8 conversion.
    return ByteString.copyFromUtf8(command_);
  }
  /**
   * <code>string command = 5;</code>
   */
  private void setCommand(
      String value) {
    // getClass() throws NullPointerException when value is null, which keeps command_ non-null for
    // the isEmpty() checks in writeTo and getSerializedSize.
    value.getClass();

    command_ = value;
  }
  /**
   * <code>string command = 5;</code>
   */
  private void clearCommand() {

    // The default instance holds the empty string set in its constructor, so this has the same
    // effect as assigning "" and makes writeTo skip field 5.
    command_ = getDefaultInstance().getCommand();
  }
  /**
   * <code>string command = 5;</code>
   */
  private void setCommandBytes(
      ByteString value) {
    value.getClass();
    // Rejects bytes that are not valid UTF-8 before decoding, so a bad input fails here instead of
    // being stored with substitute characters by toStringUtf8 below.
    checkByteStringIsUtf8(value);

    command_ = value.toStringUtf8();

  }

  public static final int CONTENT_FIELD_NUMBER = 6;
  private String content_;
  /**
   * <pre>
   *指令内容 data
   * </pre>
   *
   * <code>string content = 6;</code>
   */
  public String getContent() {
    return content_;
  }
  /**
   * <pre>
   *指令内容 data
   * </pre>
   *
   * <code>string content = 6;</code>
   */
  public ByteString
      getContentBytes() {
    return ByteString.copyFromUtf8(content_);
  }
  /**
   * <pre>
   *指令内容 data
   * </pre>
   *
   * <code>string content = 6;</code>
   */
  private void setContent(
      String value) {
    value.getClass();

    content_ = value;
  }
  /**
   * <pre>
   *指令内容 data
   * </pre>
   *
   * <code>string content = 6;</code>
   */
  private void clearContent() {

    content_ = getDefaultInstance().getContent();
  }
  /**
   * <pre>
   *指令内容 data
   * </pre>
   *
   * <code>string content = 6;</code>
   */
  private void setContentBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);

    content_ = value.toStringUtf8();

  }

  public static final int STATE_FIELD_NUMBER = 7;
  private int state_;
  /**
   * <pre>
   *状态
   * </pre>
   *
   * <code>int32 state = 7;</code>
   */
  public int getState() {
    return state_;
  }
  /**
   * <pre>
   *状态
   * </pre>
   *
   * <code>int32 state = 7;</code>
   */
  private void setState(int value) {
    
    state_ = value;
  }
  /**
   * <pre>
   *状态
   * </pre>
   *
   * <code>int32 state = 7;</code>
   */
  private void clearState() {
    
    state_ = 0;
  }

  public static final int PROGRESS_FIELD_NUMBER = 8;
  private int progress_;
  /**
   * <code>int32 progress = 8;</code>
   */
  public int getProgress() {
    return progress_;
  }
  /**
   * <code>int32 progress = 8;</code>
   */
  private void setProgress(int value) {
    
    // Any int is stored, including negatives; a negative progress costs ten bytes in writeTo
    // because int32 values are sign-extended to 64 bits before varint encoding.
    progress_ = value;
  }
  /**
   * <code>int32 progress = 8;</code>
   */
  private void clearProgress() {
    
    progress_ = 0;
  }

  public static final int CTIME_FIELD_NUMBER = 9;
  private String ctime_;
  /**
   * <pre>
   *创建时间
   * </pre>
   *
   * <code>string ctime = 9;</code>
   */
  public String getCtime() {
    return ctime_;
  }
  /**
   * <pre>
   *创建时间
   * </pre>
   *
   * <code>string ctime = 9;</code>
   */
  public ByteString
      getCtimeBytes() {
    return ByteString.copyFromUtf8(ctime_);
  }
  /**
   * <pre>
   *创建时间
   * </pre>
   *
   * <code>string ctime = 9;</code>
   */
  private void setCtime(
      String value) {
    value.getClass();

    // The text is kept exactly as given and no time format is checked; an empty string is accepted
    // and makes the field vanish from the encoded output.
    ctime_ = value;
  }
  /**
   * <pre>
   *创建时间
   * </pre>
   *
   * <code>string ctime = 9;</code>
   */
  private void clearCtime() {

    ctime_ = getDefaultInstance().getCtime();
  }
  /**
   * <pre>
   *创建时间
   * </pre>
   *
   * <code>string ctime = 9;</code>
   */
  private void setCtimeBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);

    ctime_ = value.toStringUtf8();

  }

  public static final int MTIME_FIELD_NUMBER = 10;
  private String mtime_;
  /**
   * <pre>
   *修改时间
   * </pre>
   *
   * <code>string mtime = 10;</code>
   */
  public String getMtime() {
    return mtime_;
  }
  /**
   * <pre>
   *修改时间
   * </pre>
   *
   * <code>string mtime = 10;</code>
   */
  public ByteString
      getMtimeBytes() {
    return ByteString.copyFromUtf8(mtime_);
  }
  /**
   * <pre>
   *修改时间
   * </pre>
   *
   * <code>string mtime = 10;</code>
   */
  private void setMtime(
      String value) {
    value.getClass();

    mtime_ = value;
  }
  /**
   * <pre>
   *修改时间
   * </pre>
   *
   * <code>string mtime = 10;</code>
   */
  private void clearMtime() {

    mtime_ = getDefaultInstance().getMtime();
  }
  /**
   * <pre>
   *修改时间
   * </pre>
   *
   * <code>string mtime = 10;</code>
   */
  private void setMtimeBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);

    mtime_ = value.toStringUtf8();

  }

  public static final int EXTRA_FIELD_NUMBER = 11;
  private String extra_;
  /**
   * <pre>
   *额外字段
   * </pre>
   *
   * <code>string extra = 11;</code>
   */
  public String getExtra() {
    return extra_;
  }
  /**
   * <pre>
   *额外字段
   * </pre>
   *
   * <code>string extra = 11;</code>
   */
  public ByteString
      getExtraBytes() {
    return ByteString.copyFromUtf8(extra_);
  }
  /**
   * <pre>
   *额外字段
   * </pre>
   *
   * <code>string extra = 11;</code>
   */
  private void setExtra(
      String value) {
    value.getClass();

    extra_ = value;
  }
  /**
   * <pre>
   *额外字段
   * </pre>
   *
   * <code>string extra = 11;</code>
   */
  private void clearExtra() {

    extra_ = getDefaultInstance().getExtra();
  }
  /**
   * <pre>
   *额外字段
   * </pre>
   *
   * <code>string extra = 11;</code>
   */
  private void setExtraBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);

    extra_ = value.toStringUtf8();

  }

  public static final int IDSTR_FIELD_NUMBER = 12;
  private String idStr_;
  /**
   * <pre>
   *idStr
   * </pre>
   *
   * <code>string idStr = 12;</code>
   */
  public String getIdStr() {
    return idStr_;
  }
  /**
   * <pre>
   *idStr
   * </pre>
   *
   * <code>string idStr = 12;</code>
   */
  public ByteString
      getIdStrBytes() {
    return ByteString.copyFromUtf8(idStr_);
  }
  /**
   * <pre>
   *idStr
   * </pre>
   *
   * <code>string idStr = 12;</code>
   */
  private void setIdStr(
      String value) {
    value.getClass();

    // No link to id_ is kept: setting one never changes the other, and each is written under its
    // own field number.
    idStr_ = value;
  }
  /**
   * <pre>
   *idStr
   * </pre>
   *
   * <code>string idStr = 12;</code>
   */
  private void clearIdStr() {

    idStr_ = getDefaultInstance().getIdStr();
  }
  /**
   * <pre>
   *idStr
   * </pre>
   *
   * <code>string idStr = 12;</code>
   */
  private void setIdStrBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);

    idStr_ = value.toStringUtf8();

  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in ascending number order and each is skipped at its default, so an
    // all-default message writes zero bytes; with only id_ = 5 set, the output is the two bytes 8
    // and 5.
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    if (oid_ != 0L) {
      output.writeInt64(2, oid_);
    }
    if (mid_ != 0L) {
      output.writeInt64(3, mid_);
    }
    if (type_ != 0) {
      output.writeInt32(4, type_);
    }
    if (!command_.isEmpty()) {
      // A string is written as tag 42 (5 << 3 | 2), a varint byte length, then the UTF-8 bytes, so
      // "ab" becomes 42, 2, 'a', 'b'.
      output.writeString(5, getCommand());
    }
    if (!content_.isEmpty()) {
      output.writeString(6, getContent());
    }
    if (state_ != 0) {
      output.writeInt32(7, state_);
    }
    if (progress_ != 0) {
      output.writeInt32(8, progress_);
    }
    if (!ctime_.isEmpty()) {
      output.writeString(9, getCtime());
    }
    if (!mtime_.isEmpty()) {
      output.writeString(10, getMtime());
    }
    if (!extra_.isEmpty()) {
      output.writeString(11, getExtra());
    }
    if (!idStr_.isEmpty()) {
      output.writeString(12, getIdStr());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first full count; after that the stored total is
    // returned without walking the fields again.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each condition mirrors the matching one in writeTo, so the sum equals the number of bytes
    // writeTo produces; changing one side alone makes the reported size wrong. For example, id_ =
    // 300 adds 1 tag byte plus 2 varint bytes, 3 in all.
    if (id_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, id_);
    }
    if (oid_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, oid_);
    }
    if (mid_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, mid_);
    }
    if (type_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(4, type_);
    }
    if (!command_.isEmpty()) {
      // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, so a
      // three-character ASCII command adds 1 + 1 + 3 = 5.
      size += CodedOutputStream
        .computeStringSize(5, getCommand());
    }
    if (!content_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(6, getContent());
    }
    if (state_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(7, state_);
    }
    if (progress_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(8, progress_);
    }
    if (!ctime_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(9, getCtime());
    }
    if (!mtime_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(10, getMtime());
    }
    if (!extra_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(11, getExtra());
    }
    if (!idStr_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(12, getIdStr());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static CommandDmOtt parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // DEFAULT_INSTANCE tells the library which message type to build; input that is not a valid
    // encoding of this message raises InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CommandDmOtt parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CommandDmOtt parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CommandDmOtt parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CommandDmOtt parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CommandDmOtt parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CommandDmOtt parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint byte length first and then only that many bytes, so several messages can
    // follow each other on one stream; the plain InputStream overload instead treats everything up
    // to the end of the stream as one message.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CommandDmOtt parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CommandDmOtt parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CommandDmOtt parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CommandDmOtt.Builder newBuilder() {
    // A new builder starts from the default instance, so every field begins at zero or the empty
    // string.
    return (CommandDmOtt.Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static CommandDmOtt.Builder newBuilder(CommandDmOtt prototype) {
    // Merging copies each field the prototype holds at a non-default value; for a fresh builder
    // this reproduces the prototype's values exactly.
    return (CommandDmOtt.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDmOtt}
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<
              CommandDmOtt, CommandDmOtt.Builder> implements
          // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDmOtt)
          CommandDmOttOrBuilder {
    // Construct using com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDmOtt.newBuilder()
    private Builder() {
      // The builder keeps its own message instance; getters read straight from it, and each setter
      // and clearer calls copyOnWrite first so a message already returned by build() is not
      // changed afterwards.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *id
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    public long getId() {
      return instance.getId();
    }
    /**
     * <pre>
     *id
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <pre>
     *id
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>int64 oid = 2;</code>
     */
    public long getOid() {
      return instance.getOid();
    }
    /**
     * <code>int64 oid = 2;</code>
     */
    public Builder setOid(long value) {
      copyOnWrite();
      instance.setOid(value);
      return this;
    }
    /**
     * <code>int64 oid = 2;</code>
     */
    public Builder clearOid() {
      copyOnWrite();
      instance.clearOid();
      return this;
    }

    /**
     * <code>int64 mid = 3;</code>
     */
    public long getMid() {
      return instance.getMid();
    }
    /**
     * <code>int64 mid = 3;</code>
     */
    public Builder setMid(long value) {
      copyOnWrite();
      instance.setMid(value);
      return this;
    }
    /**
     * <code>int64 mid = 3;</code>
     */
    public Builder clearMid() {
      copyOnWrite();
      instance.clearMid();
      return this;
    }

    /**
     * <code>int32 type = 4;</code>
     */
    public int getType() {
      return instance.getType();
    }
    /**
     * <code>int32 type = 4;</code>
     */
    public Builder setType(int value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>int32 type = 4;</code>
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>string command = 5;</code>
     */
    public String getCommand() {
      return instance.getCommand();
    }
    /**
     * <code>string command = 5;</code>
     */
    public ByteString
        getCommandBytes() {
      return instance.getCommandBytes();
    }
    /**
     * <code>string command = 5;</code>
     */
    public Builder setCommand(
        String value) {
      // When value is null, copyOnWrite has already run but the instance setter throws before
      // assigning, so the builder's command keeps its previous value.
      copyOnWrite();
      instance.setCommand(value);
      return this;
    }
    /**
     * <code>string command = 5;</code>
     */
    public Builder clearCommand() {
      copyOnWrite();
      instance.clearCommand();
      return this;
    }
    /**
     * <code>string command = 5;</code>
     */
    public Builder setCommandBytes(
        ByteString value) {
      // Invalid UTF-8 in value makes the instance setter throw before command_ is assigned,
      // leaving the previous command in place.
      copyOnWrite();
      instance.setCommandBytes(value);
      return this;
    }

    /**
     * <pre>
     *指令内容 data
     * </pre>
     *
     * <code>string content = 6;</code>
     */
    public String getContent() {
      return instance.getContent();
    }
    /**
     * <pre>
     *指令内容 data
     * </pre>
     *
     * <code>string content = 6;</code>
     */
    public ByteString
        getContentBytes() {
      return instance.getContentBytes();
    }
    /**
     * <pre>
     *指令内容 data
     * </pre>
     *
     * <code>string content = 6;</code>
     */
    public Builder setContent(
        String value) {
      copyOnWrite();
      instance.setContent(value);
      return this;
    }
    /**
     * <pre>
     *指令内容 data
     * </pre>
     *
     * <code>string content = 6;</code>
     */
    public Builder clearContent() {
      copyOnWrite();
      instance.clearContent();
      return this;
    }
    /**
     * <pre>
     *指令内容 data
     * </pre>
     *
     * <code>string content = 6;</code>
     */
    public Builder setContentBytes(
        ByteString value) {
      copyOnWrite();
      instance.setContentBytes(value);
      return this;
    }

    /**
     * <pre>
     *状态
     * </pre>
     *
     * <code>int32 state = 7;</code>
     */
    public int getState() {
      return instance.getState();
    }
    /**
     * <pre>
     *状态
     * </pre>
     *
     * <code>int32 state = 7;</code>
     */
    public Builder setState(int value) {
      copyOnWrite();
      instance.setState(value);
      return this;
    }
    /**
     * <pre>
     *状态
     * </pre>
     *
     * <code>int32 state = 7;</code>
     */
    public Builder clearState() {
      copyOnWrite();
      instance.clearState();
      return this;
    }

    /**
     * <code>int32 progress = 8;</code>
     */
    public int getProgress() {
      return instance.getProgress();
    }
    /**
     * <code>int32 progress = 8;</code>
     */
    public Builder setProgress(int value) {
      copyOnWrite();
      instance.setProgress(value);
      return this;
    }
    /**
     * <code>int32 progress = 8;</code>
     */
    public Builder clearProgress() {
      copyOnWrite();
      instance.clearProgress();
      return this;
    }

    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>string ctime = 9;</code>
     */
    public String getCtime() {
      return instance.getCtime();
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>string ctime = 9;</code>
     */
    public ByteString
        getCtimeBytes() {
      return instance.getCtimeBytes();
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>string ctime = 9;</code>
     */
    public Builder setCtime(
        String value) {
      copyOnWrite();
      instance.setCtime(value);
      return this;
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>string ctime = 9;</code>
     */
    public Builder clearCtime() {
      copyOnWrite();
      instance.clearCtime();
      return this;
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>string ctime = 9;</code>
     */
    public Builder setCtimeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCtimeBytes(value);
      return this;
    }

    /**
     * <pre>
     *修改时间
     * </pre>
     *
     * <code>string mtime = 10;</code>
     */
    public String getMtime() {
      return instance.getMtime();
    }
    /**
     * <pre>
     *修改时间
     * </pre>
     *
     * <code>string mtime = 10;</code>
     */
    public ByteString
        getMtimeBytes() {
      return instance.getMtimeBytes();
    }
    /**
     * <pre>
     *修改时间
     * </pre>
     *
     * <code>string mtime = 10;</code>
     */
    public Builder setMtime(
        String value) {
      copyOnWrite();
      instance.setMtime(value);
      return this;
    }
    /**
     * <pre>
     *修改时间
     * </pre>
     *
     * <code>string mtime = 10;</code>
     */
    public Builder clearMtime() {
      copyOnWrite();
      instance.clearMtime();
      return this;
    }
    /**
     * <pre>
     *修改时间
     * </pre>
     *
     * <code>string mtime = 10;</code>
     */
    public Builder setMtimeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMtimeBytes(value);
      return this;
    }

    /**
     * <pre>
     *额外字段
     * </pre>
     *
     * <code>string extra = 11;</code>
     */
    public String getExtra() {
      return instance.getExtra();
    }
    /**
     * <pre>
     *额外字段
     * </pre>
     *
     * <code>string extra = 11;</code>
     */
    public ByteString
        getExtraBytes() {
      return instance.getExtraBytes();
    }
    /**
     * <pre>
     *额外字段
     * </pre>
     *
     * <code>string extra = 11;</code>
     */
    public Builder setExtra(
        String value) {
      copyOnWrite();
      instance.setExtra(value);
      return this;
    }
    /**
     * <pre>
     *额外字段
     * </pre>
     *
     * <code>string extra = 11;</code>
     */
    public Builder clearExtra() {
      copyOnWrite();
      instance.clearExtra();
      return this;
    }
    /**
     * <pre>
     *额外字段
     * </pre>
     *
     * <code>string extra = 11;</code>
     */
    public Builder setExtraBytes(
        ByteString value) {
      copyOnWrite();
      instance.setExtraBytes(value);
      return this;
    }

    /**
     * <pre>
     *idStr
     * </pre>
     *
     * <code>string idStr = 12;</code>
     */
    public String getIdStr() {
      return instance.getIdStr();
    }
    /**
     * <pre>
     *idStr
     * </pre>
     *
     * <code>string idStr = 12;</code>
     */
    public ByteString
        getIdStrBytes() {
      return instance.getIdStrBytes();
    }
    /**
     * <pre>
     *idStr
     * </pre>
     *
     * <code>string idStr = 12;</code>
     */
    public Builder setIdStr(
        String value) {
      copyOnWrite();
      instance.setIdStr(value);
      return this;
    }
    /**
     * <pre>
     *idStr
     * </pre>
     *
     * <code>string idStr = 12;</code>
     */
    public Builder clearIdStr() {
      copyOnWrite();
      instance.clearIdStr();
      return this;
    }
    /**
     * <pre>
     *idStr
     * </pre>
     *
     * <code>string idStr = 12;</code>
     */
    public Builder setIdStrBytes(
        ByteString value) {
      copyOnWrite();
      instance.setIdStrBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDmOtt)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh all-default instance for the library to fill, for example while parsing.
        return new CommandDmOtt();
      }
      case IS_INITIALIZED: {
        // A non-null answer reports the message as initialized; with no required fields there is
        // nothing to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No repeated or map fields exist, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Each field is passed with a flag that is true when it differs from its default, so the
        // visitor decides field by field. Under merging, a non-default value in other replaces
        // this one, and a default one leaves this value alone: this.id_ = 7 with other.id_ = 0
        // keeps 7, while other.id_ = 9 gives 9.
        Visitor visitor = (Visitor) arg0;
        CommandDmOtt other = (CommandDmOtt) arg1;
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        oid_ = visitor.visitLong(oid_ != 0L, oid_,
            other.oid_ != 0L, other.oid_);
        mid_ = visitor.visitLong(mid_ != 0L, mid_,
            other.mid_ != 0L, other.mid_);
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        command_ = visitor.visitString(!command_.isEmpty(), command_,
            !other.command_.isEmpty(), other.command_);
        content_ = visitor.visitString(!content_.isEmpty(), content_,
            !other.content_.isEmpty(), other.content_);
        state_ = visitor.visitInt(state_ != 0, state_,
            other.state_ != 0, other.state_);
        progress_ = visitor.visitInt(progress_ != 0, progress_,
            other.progress_ != 0, other.progress_);
        ctime_ = visitor.visitString(!ctime_.isEmpty(), ctime_,
            !other.ctime_.isEmpty(), other.ctime_);
        mtime_ = visitor.visitString(!mtime_.isEmpty(), mtime_,
            !other.mtime_.isEmpty(), other.mtime_);
        extra_ = visitor.visitString(!extra_.isEmpty(), extra_,
            !other.extra_.isEmpty(), other.extra_);
        idStr_ = visitor.visitString(!idStr_.isEmpty(), idStr_,
            !other.idStr_.isEmpty(), other.idStr_);
        if (visitor == MergeFromVisitor
           .INSTANCE) {
          
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which case 0 turns into the loop exit. A
            // known field number sent with an unexpected wire type does not match any case; for
            // example 10, field 1 as length-delimited, goes to default and is skipped. Java
            // matches cases by value, so listing default first changes nothing.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // skipField discards the field's bytes, so unknown fields are not kept and never
                // reappear in writeTo; it returns false on an end-group tag, which also ends the
                // loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // A repeated tag simply overwrites the field, so when field 1 appears twice in the
                // input the last value wins.
                id_ = input.readInt64();
                break;
              }
              case 16: {

                oid_ = input.readInt64();
                break;
              }
              case 24: {

                mid_ = input.readInt64();
                break;
              }
              case 32: {

                // readInt32 reads a varint and keeps its low 32 bits, which restores negatives
                // written in the ten-byte sign-extended form.
                type_ = input.readInt32();
                break;
              }
              case 42: {
                // Tag 42 is field 5 with wire type 2; readStringRequireUtf8 throws
                // InvalidProtocolBufferException for bytes that are not valid UTF-8, which the
                // catch below handles.
                String s = input.readStringRequireUtf8();

                command_ = s;
                break;
              }
              case 50: {
                String s = input.readStringRequireUtf8();

                content_ = s;
                break;
              }
              case 56: {

                state_ = input.readInt32();
                break;
              }
              case 64: {

                progress_ = input.readInt32();
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();

                ctime_ = s;
                break;
              }
              case 82: {
                String s = input.readStringRequireUtf8();

                mtime_ = s;
                break;
              }
              case 90: {
                String s = input.readStringRequireUtf8();

                extra_ = s;
                break;
              }
              case 98: {
                String s = input.readStringRequireUtf8();

                idStr_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so failures leave wrapped in
          // RuntimeException; setUnfinishedMessage(this) attaches the partly filled instance
          // holding whatever fields were read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // A plain IOException is first turned into an InvalidProtocolBufferException with the
          // same message, so callers unwrap a single exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // The stream case has no return of its own and falls through to here; the parsed values stay
      // in this instance's fields while the call returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is volatile, so the unlocked read sees a fully built parser; the second check
        // under the class lock stops two threads from each creating one.
        if (PARSER == null) {    synchronized (CommandDmOtt.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached only for a MethodToInvoke value with no case above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDmOtt)
  private static final CommandDmOtt DEFAULT_INSTANCE;
  static {
    // The constructor's empty strings and zero numbers make this the all-default message;
    // makeImmutable lets it be shared by every getDefaultInstance call, builder and parser.
    DEFAULT_INSTANCE = new CommandDmOtt();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CommandDmOtt getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CommandDmOtt> PARSER;

  public static Parser<CommandDmOtt> parser() {
    // getParserForType reaches the GET_PARSER case, so the first call creates the shared parser
    // and later calls reuse it.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
