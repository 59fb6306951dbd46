package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * This is an immutable play request message. Every field defaults to 0, false or the empty string
 * and is left off the wire while it holds that default.
 */
public final class PlayViewReq extends GeneratedMessageLite<
    PlayViewReq, PlayViewReq.Builder> implements
    PlayViewReqOrBuilder {
  /**
   * Strings start empty rather than null, so the isEmpty checks in writeTo, getSerializedSize and
   * VISIT never meet a null.
   */
  private PlayViewReq() {
    spmid_ = "";
    fromSpmid_ = "";
  }
  /**
   * The field-number constants must match the tags in writeTo and MERGE_FROM_STREAM. Renumbering a
   * field breaks compatibility with data already encoded.
   */
  public static final int AID_FIELD_NUMBER = 1;
  private long aid_;
  /**
   * <pre>
   *稿件id
   * </pre>
   *
   * <code>int64 aid = 1 [json_name = "aid"];</code>
   * @return The aid.
   */
  @java.lang.Override
  public long getAid() {
    return aid_;
  }
  /**
   * <pre>
   *稿件id
   * </pre>
   *
   * <code>int64 aid = 1 [json_name = "aid"];</code>
   * @param value The aid to set.
   */
  private void setAid(long value) {
    
    aid_ = value;
  }
  /**
   * <pre>
   *稿件id
   * </pre>
   *
   * <code>int64 aid = 1 [json_name = "aid"];</code>
   */
  private void clearAid() {

    aid_ = 0L;
  }

  public static final int CID_FIELD_NUMBER = 2;
  private long cid_;
  /**
   * <pre>
   *视频id
   * </pre>
   *
   * <code>int64 cid = 2 [json_name = "cid"];</code>
   * @return The cid.
   */
  @java.lang.Override
  public long getCid() {
    return cid_;
  }
  /**
   * <pre>
   *视频id
   * </pre>
   *
   * <code>int64 cid = 2 [json_name = "cid"];</code>
   * @param value The cid to set.
   */
  private void setCid(long value) {
    
    cid_ = value;
  }
  /**
   * <pre>
   *视频id
   * </pre>
   *
   * <code>int64 cid = 2 [json_name = "cid"];</code>
   */
  private void clearCid() {

    cid_ = 0L;
  }

  public static final int QN_FIELD_NUMBER = 3;
  private long qn_;
  /**
   * <pre>
   *清晰度id
   * </pre>
   *
   * <code>int64 qn = 3 [json_name = "qn"];</code>
   * @return The qn.
   */
  @java.lang.Override
  public long getQn() {
    return qn_;
  }
  /**
   * <pre>
   *清晰度id
   * </pre>
   *
   * <code>int64 qn = 3 [json_name = "qn"];</code>
   * @param value The qn to set.
   */
  private void setQn(long value) {
    
    qn_ = value;
  }
  /**
   * <pre>
   *清晰度id
   * </pre>
   *
   * <code>int64 qn = 3 [json_name = "qn"];</code>
   */
  private void clearQn() {

    qn_ = 0L;
  }

  public static final int FNVER_FIELD_NUMBER = 4;
  private int fnver_;
  /**
   * <pre>
   *版本号
   * </pre>
   *
   * <code>int32 fnver = 4 [json_name = "fnver"];</code>
   * @return The fnver.
   */
  @java.lang.Override
  public int getFnver() {
    return fnver_;
  }
  /**
   * <pre>
   *版本号
   * </pre>
   *
   * <code>int32 fnver = 4 [json_name = "fnver"];</code>
   * @param value The fnver to set.
   */
  private void setFnver(int value) {
    
    fnver_ = value;
  }
  /**
   * <pre>
   *版本号
   * </pre>
   *
   * <code>int32 fnver = 4 [json_name = "fnver"];</code>
   */
  private void clearFnver() {

    fnver_ = 0;
  }

  public static final int FNVAL_FIELD_NUMBER = 5;
  private int fnval_;
  /**
   * <pre>
   *fnval标记位
   * </pre>
   *
   * <code>int32 fnval = 5 [json_name = "fnval"];</code>
   * @return The fnval.
   */
  @java.lang.Override
  public int getFnval() {
    return fnval_;
  }
  /**
   * <pre>
   *fnval标记位
   * </pre>
   *
   * <code>int32 fnval = 5 [json_name = "fnval"];</code>
   * @param value The fnval to set.
   */
  private void setFnval(int value) {
    
    fnval_ = value;
  }
  /**
   * <pre>
   *fnval标记位
   * </pre>
   *
   * <code>int32 fnval = 5 [json_name = "fnval"];</code>
   */
  private void clearFnval() {

    fnval_ = 0;
  }

  public static final int DOWNLOAD_FIELD_NUMBER = 6;
  private int download_;
  /**
   * <pre>
   *0:播放 1:下载
   * </pre>
   *
   * <code>uint32 download = 6 [json_name = "download"];</code>
   * @return The download.
   */
  @java.lang.Override
  public int getDownload() {
    return download_;
  }
  /**
   * <pre>
   *0:播放 1:下载
   * </pre>
   *
   * <code>uint32 download = 6 [json_name = "download"];</code>
   * @param value The download to set.
   */
  private void setDownload(int value) {
    
    download_ = value;
  }
  /**
   * <pre>
   *0:播放 1:下载
   * </pre>
   *
   * <code>uint32 download = 6 [json_name = "download"];</code>
   */
  private void clearDownload() {

    download_ = 0;
  }

  public static final int FORCE_HOST_FIELD_NUMBER = 7;
  private int forceHost_;
  /**
   * <pre>
   *优先服务器域名
   * </pre>
   *
   * <code>int32 force_host = 7 [json_name = "force_host"];</code>
   * @return The forceHost.
   */
  @java.lang.Override
  public int getForceHost() {
    return forceHost_;
  }
  /**
   * <pre>
   *优先服务器域名
   * </pre>
   *
   * <code>int32 force_host = 7 [json_name = "force_host"];</code>
   * @param value The forceHost to set.
   */
  private void setForceHost(int value) {
    
    forceHost_ = value;
  }
  /**
   * <pre>
   *优先服务器域名
   * </pre>
   *
   * <code>int32 force_host = 7 [json_name = "force_host"];</code>
   */
  private void clearForceHost() {

    forceHost_ = 0;
  }

  public static final int FOURK_FIELD_NUMBER = 8;
  private boolean fourk_;
  /**
   * <pre>
   *4k标记位
   * </pre>
   *
   * <code>bool fourk = 8 [json_name = "fourk"];</code>
   * @return The fourk.
   */
  @java.lang.Override
  public boolean getFourk() {
    return fourk_;
  }
  /**
   * <pre>
   *4k标记位
   * </pre>
   *
   * <code>bool fourk = 8 [json_name = "fourk"];</code>
   * @param value The fourk to set.
   */
  private void setFourk(boolean value) {
    
    fourk_ = value;
  }
  /**
   * <pre>
   *4k标记位
   * </pre>
   *
   * <code>bool fourk = 8 [json_name = "fourk"];</code>
   */
  private void clearFourk() {

    fourk_ = false;
  }

  public static final int SPMID_FIELD_NUMBER = 9;
  private java.lang.String spmid_;
  /**
   * <pre>
   *spmid
   * </pre>
   *
   * <code>string spmid = 9 [json_name = "spmid"];</code>
   * @return The spmid.
   */
  @java.lang.Override
  public java.lang.String getSpmid() {
    return spmid_;
  }
  /**
   * <pre>
   *spmid
   * </pre>
   *
   * <code>string spmid = 9 [json_name = "spmid"];</code>
   * @return The bytes for spmid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSpmidBytes() {
    // Each call encodes the string again into a new ByteString. Callers that need the bytes
    // repeatedly should keep the result.
    return com.google.protobuf.ByteString.copyFromUtf8(spmid_);
  }
  /**
   * <pre>
   *spmid
   * </pre>
   *
   * <code>string spmid = 9 [json_name = "spmid"];</code>
   * @param value The spmid to set.
   */
  private void setSpmid(
      java.lang.String value) {
    // getClass() throws NullPointerException for a null argument before the field is touched, so
    // spmid_ never becomes null.
    value.getClass();
  
    spmid_ = value;
  }
  /**
   * <pre>
   *spmid
   * </pre>
   *
   * <code>string spmid = 9 [json_name = "spmid"];</code>
   */
  private void clearSpmid() {

    // The default instance holds the empty string set in the constructor, so clearing leaves ""
    // and the field is not serialized.
    spmid_ = getDefaultInstance().getSpmid();
  }
  /**
   * <pre>
   *spmid
   * </pre>
   *
   * <code>string spmid = 9 [json_name = "spmid"];</code>
   * @param value The bytes for spmid to set.
   */
  private void setSpmidBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Bytes that are not valid UTF-8 are rejected before the field changes. A stored string
    // therefore always encodes back to the bytes given.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    spmid_ = value.toStringUtf8();
    
  }

  public static final int FROM_SPMID_FIELD_NUMBER = 10;
  private java.lang.String fromSpmid_;
  /**
   * <pre>
   *from_spmid
   * </pre>
   *
   * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
   * @return The fromSpmid.
   */
  @java.lang.Override
  public java.lang.String getFromSpmid() {
    return fromSpmid_;
  }
  /**
   * <pre>
   *from_spmid
   * </pre>
   *
   * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
   * @return The bytes for fromSpmid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFromSpmidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fromSpmid_);
  }
  /**
   * <pre>
   *from_spmid
   * </pre>
   *
   * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
   * @param value The fromSpmid to set.
   */
  private void setFromSpmid(
      java.lang.String value) {
    value.getClass();
  
    fromSpmid_ = value;
  }
  /**
   * <pre>
   *from_spmid
   * </pre>
   *
   * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
   */
  private void clearFromSpmid() {

    fromSpmid_ = getDefaultInstance().getFromSpmid();
  }
  /**
   * <pre>
   *from_spmid
   * </pre>
   *
   * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
   * @param value The bytes for fromSpmid to set.
   */
  private void setFromSpmidBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    fromSpmid_ = value.toStringUtf8();
    
  }

  public static final int TEENAGERS_MODE_FIELD_NUMBER = 11;
  private int teenagersMode_;
  /**
   * <pre>
   *青少年模式标记位,0关闭,1打开
   * </pre>
   *
   * <code>int32 teenagers_mode = 11 [json_name = "teenagersMode"];</code>
   * @return The teenagersMode.
   */
  @java.lang.Override
  public int getTeenagersMode() {
    return teenagersMode_;
  }
  /**
   * <pre>
   *青少年模式标记位,0关闭,1打开
   * </pre>
   *
   * <code>int32 teenagers_mode = 11 [json_name = "teenagersMode"];</code>
   * @param value The teenagersMode to set.
   */
  private void setTeenagersMode(int value) {
    
    teenagersMode_ = value;
  }
  /**
   * <pre>
   *青少年模式标记位,0关闭,1打开
   * </pre>
   *
   * <code>int32 teenagers_mode = 11 [json_name = "teenagersMode"];</code>
   */
  private void clearTeenagersMode() {

    teenagersMode_ = 0;
  }

  public static final int PREFER_CODEC_TYPE_FIELD_NUMBER = 12;
  private int preferCodecType_;
  /**
   * <pre>
   *是否开启H265
   * </pre>
   *
   * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
   * @return The enum numeric value on the wire for preferCodecType.
   */
  @java.lang.Override
  public int getPreferCodecTypeValue() {
    return preferCodecType_;
  }
  /**
   * <pre>
   *是否开启H265
   * </pre>
   *
   * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
   * @param value The enum numeric value on the wire for preferCodecType to set.
   */
  private void setPreferCodecTypeValue(int value) {
      // Any int is accepted, including numbers with no CodeType constant. Such values are
      // serialized as they are.
      preferCodecType_ = value;
  }
  /**
   * <pre>
   *是否开启H265
   * </pre>
   *
   * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
   * @return The preferCodecType.
   */
  @java.lang.Override
  public CodeType getPreferCodecType() {
    // forNumber returns null for numbers that have no constant. Mapping that null to UNRECOGNIZED
    // means this getter never returns null.
    CodeType result = CodeType.forNumber(preferCodecType_);
    return result == null ? CodeType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   *是否开启H265
   * </pre>
   *
   * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
   * @param value The preferCodecType to set.
   */
  private void setPreferCodecType(CodeType value) {
    // A null enum fails here with NullPointerException before the field changes.
    value.getClass();
    preferCodecType_ = value.getNumber();
    
  }
  /**
   * <pre>
   *是否开启H265
   * </pre>
   *
   * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
   */
  private void clearPreferCodecType() {
    
    preferCodecType_ = 0;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields holding their default (0, false, empty string) are not written at all, so on the wire
    // an explicit zero cannot be told apart from an unset field.
    if (aid_ != 0L) {
      output.writeInt64(1, aid_);
    }
    if (cid_ != 0L) {
      output.writeInt64(2, cid_);
    }
    if (qn_ != 0L) {
      output.writeInt64(3, qn_);
    }
    if (fnver_ != 0) {
      output.writeInt32(4, fnver_);
    }
    if (fnval_ != 0) {
      output.writeInt32(5, fnval_);
    }
    if (download_ != 0) {
      output.writeUInt32(6, download_);
    }
    if (forceHost_ != 0) {
      output.writeInt32(7, forceHost_);
    }
    // The flag is written only when true, which costs 2 bytes. Parsing an absent flag leaves it
    // false.
    if (fourk_) {
      output.writeBool(8, fourk_);
    }
    if (!spmid_.isEmpty()) {
      output.writeString(9, getSpmid());
    }
    if (!fromSpmid_.isEmpty()) {
      output.writeString(10, getFromSpmid());
    }
    if (teenagersMode_ != 0) {
      output.writeInt32(11, teenagersMode_);
    }
    // prefer_codec_type is skipped whenever it equals NOCODE's number, and getSerializedSize uses
    // the same test.
    if (preferCodecType_ != CodeType.NOCODE.getNumber()) {
      output.writeEnum(12, preferCodecType_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A cached size of -1 means it has not been computed yet. The cache assumes the fields do not
    // change after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    // The skip conditions below must match writeTo exactly, or the reported size would disagree
    // with the bytes written.
    size = 0;
    if (aid_ != 0L) {
      // This counts one tag byte plus the varint. For example, aid 1 takes 2 bytes, aid 300 takes
      // 3 bytes, and a negative aid takes 11 bytes.
      size += CodedOutputStream.computeInt64Size(1, aid_);
    }
    if (cid_ != 0L) {
      size += CodedOutputStream.computeInt64Size(2, cid_);
    }
    if (qn_ != 0L) {
      size += CodedOutputStream.computeInt64Size(3, qn_);
    }
    if (fnver_ != 0) {
      // A negative int32 is sign-extended to a 10-byte varint. For example, fnver -1 costs 11
      // bytes with its tag.
      size += CodedOutputStream.computeInt32Size(4, fnver_);
    }
    if (fnval_ != 0) {
      size += CodedOutputStream.computeInt32Size(5, fnval_);
    }
    if (download_ != 0) {
      // download is a uint32 held in a Java int, so values above 2147483647 appear negative in
      // Java. 4294967295 is read back as -1 and written as a 5-byte varint.
      size += CodedOutputStream.computeUInt32Size(6, download_);
    }
    if (forceHost_ != 0) {
      size += CodedOutputStream.computeInt32Size(7, forceHost_);
    }
    if (fourk_) {
      size += CodedOutputStream.computeBoolSize(8, fourk_);
    }
    if (!spmid_.isEmpty()) {
      // This counts the tag, a length varint and the UTF-8 bytes. For example, "ab" takes 1 + 1 +
      // 2 = 4 bytes.
      size += CodedOutputStream.computeStringSize(9, getSpmid());
    }
    if (!fromSpmid_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(10, getFromSpmid());
    }
    if (teenagersMode_ != 0) {
      size += CodedOutputStream.computeInt32Size(11, teenagersMode_);
    }
    if (preferCodecType_ != CodeType.NOCODE.getNumber()) {
      size += CodedOutputStream.computeEnumSize(12, preferCodecType_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * All parse overloads go through the shared default instance's parser and throw
   * InvalidProtocolBufferException for malformed input.
   */
  public static PlayViewReq parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PlayViewReq parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PlayViewReq parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PlayViewReq parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PlayViewReq parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PlayViewReq parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * This reads a varint length prefix first and then parses exactly that many bytes, so several
   * messages can follow each other on one stream.
   */
  public static PlayViewReq parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PlayViewReq parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PlayViewReq parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PlayViewReq parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Every builder starts with all fields at their defaults.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PlayViewReq prototype) {
    // Fields of prototype that hold non-default values are copied over the defaults. Fields left
    // at their default stay at the default.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   *网络请求接口
   * </pre>
   *
   * Protobuf type {@code com.fenrafen.bilibili.app.playurl.v1.PlayViewReq}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PlayViewReq, Builder>
      implements
      PlayViewReqOrBuilder {
    // Construct using com.fenrafen.bilibili.app.playurl.v1.PlayViewReq.newBuilder()
    private Builder() {
      // The builder starts on the shared default and copies it only at the first write.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *稿件id
     * </pre>
     *
     * <code>int64 aid = 1 [json_name = "aid"];</code>
     * @return The aid.
     */
    @java.lang.Override
    public long getAid() {
      return instance.getAid();
    }
    /**
     * <pre>
     *稿件id
     * </pre>
     *
     * <code>int64 aid = 1 [json_name = "aid"];</code>
     * @param value The aid to set.
     * @return This builder for chaining.
     */
    public Builder setAid(long value) {
      // copyOnWrite runs before every mutation, so a message already returned by build() is not
      // changed by later calls on this builder.
      copyOnWrite();
      instance.setAid(value);
      return this;
    }
    /**
     * <pre>
     *稿件id
     * </pre>
     *
     * <code>int64 aid = 1 [json_name = "aid"];</code>
     * @return This builder for chaining.
     */
    public Builder clearAid() {
      copyOnWrite();
      instance.clearAid();
      return this;
    }

    /**
     * <pre>
     *视频id
     * </pre>
     *
     * <code>int64 cid = 2 [json_name = "cid"];</code>
     * @return The cid.
     */
    @java.lang.Override
    public long getCid() {
      return instance.getCid();
    }
    /**
     * <pre>
     *视频id
     * </pre>
     *
     * <code>int64 cid = 2 [json_name = "cid"];</code>
     * @param value The cid to set.
     * @return This builder for chaining.
     */
    public Builder setCid(long value) {
      copyOnWrite();
      instance.setCid(value);
      return this;
    }
    /**
     * <pre>
     *视频id
     * </pre>
     *
     * <code>int64 cid = 2 [json_name = "cid"];</code>
     * @return This builder for chaining.
     */
    public Builder clearCid() {
      copyOnWrite();
      instance.clearCid();
      return this;
    }

    /**
     * <pre>
     *清晰度id
     * </pre>
     *
     * <code>int64 qn = 3 [json_name = "qn"];</code>
     * @return The qn.
     */
    @java.lang.Override
    public long getQn() {
      return instance.getQn();
    }
    /**
     * <pre>
     *清晰度id
     * </pre>
     *
     * <code>int64 qn = 3 [json_name = "qn"];</code>
     * @param value The qn to set.
     * @return This builder for chaining.
     */
    public Builder setQn(long value) {
      copyOnWrite();
      instance.setQn(value);
      return this;
    }
    /**
     * <pre>
     *清晰度id
     * </pre>
     *
     * <code>int64 qn = 3 [json_name = "qn"];</code>
     * @return This builder for chaining.
     */
    public Builder clearQn() {
      copyOnWrite();
      instance.clearQn();
      return this;
    }

    /**
     * <pre>
     *版本号
     * </pre>
     *
     * <code>int32 fnver = 4 [json_name = "fnver"];</code>
     * @return The fnver.
     */
    @java.lang.Override
    public int getFnver() {
      return instance.getFnver();
    }
    /**
     * <pre>
     *版本号
     * </pre>
     *
     * <code>int32 fnver = 4 [json_name = "fnver"];</code>
     * @param value The fnver to set.
     * @return This builder for chaining.
     */
    public Builder setFnver(int value) {
      copyOnWrite();
      instance.setFnver(value);
      return this;
    }
    /**
     * <pre>
     *版本号
     * </pre>
     *
     * <code>int32 fnver = 4 [json_name = "fnver"];</code>
     * @return This builder for chaining.
     */
    public Builder clearFnver() {
      copyOnWrite();
      instance.clearFnver();
      return this;
    }

    /**
     * <pre>
     *fnval标记位
     * </pre>
     *
     * <code>int32 fnval = 5 [json_name = "fnval"];</code>
     * @return The fnval.
     */
    @java.lang.Override
    public int getFnval() {
      return instance.getFnval();
    }
    /**
     * <pre>
     *fnval标记位
     * </pre>
     *
     * <code>int32 fnval = 5 [json_name = "fnval"];</code>
     * @param value The fnval to set.
     * @return This builder for chaining.
     */
    public Builder setFnval(int value) {
      copyOnWrite();
      instance.setFnval(value);
      return this;
    }
    /**
     * <pre>
     *fnval标记位
     * </pre>
     *
     * <code>int32 fnval = 5 [json_name = "fnval"];</code>
     * @return This builder for chaining.
     */
    public Builder clearFnval() {
      copyOnWrite();
      instance.clearFnval();
      return this;
    }

    /**
     * <pre>
     *0:播放 1:下载
     * </pre>
     *
     * <code>uint32 download = 6 [json_name = "download"];</code>
     * @return The download.
     */
    @java.lang.Override
    public int getDownload() {
      return instance.getDownload();
    }
    /**
     * <pre>
     *0:播放 1:下载
     * </pre>
     *
     * <code>uint32 download = 6 [json_name = "download"];</code>
     * @param value The download to set.
     * @return This builder for chaining.
     */
    public Builder setDownload(int value) {
      copyOnWrite();
      instance.setDownload(value);
      return this;
    }
    /**
     * <pre>
     *0:播放 1:下载
     * </pre>
     *
     * <code>uint32 download = 6 [json_name = "download"];</code>
     * @return This builder for chaining.
     */
    public Builder clearDownload() {
      copyOnWrite();
      instance.clearDownload();
      return this;
    }

    /**
     * <pre>
     *优先服务器域名
     * </pre>
     *
     * <code>int32 force_host = 7 [json_name = "force_host"];</code>
     * @return The forceHost.
     */
    @java.lang.Override
    public int getForceHost() {
      return instance.getForceHost();
    }
    /**
     * <pre>
     *优先服务器域名
     * </pre>
     *
     * <code>int32 force_host = 7 [json_name = "force_host"];</code>
     * @param value The forceHost to set.
     * @return This builder for chaining.
     */
    public Builder setForceHost(int value) {
      copyOnWrite();
      instance.setForceHost(value);
      return this;
    }
    /**
     * <pre>
     *优先服务器域名
     * </pre>
     *
     * <code>int32 force_host = 7 [json_name = "force_host"];</code>
     * @return This builder for chaining.
     */
    public Builder clearForceHost() {
      copyOnWrite();
      instance.clearForceHost();
      return this;
    }

    /**
     * <pre>
     *4k标记位
     * </pre>
     *
     * <code>bool fourk = 8 [json_name = "fourk"];</code>
     * @return The fourk.
     */
    @java.lang.Override
    public boolean getFourk() {
      return instance.getFourk();
    }
    /**
     * <pre>
     *4k标记位
     * </pre>
     *
     * <code>bool fourk = 8 [json_name = "fourk"];</code>
     * @param value The fourk to set.
     * @return This builder for chaining.
     */
    public Builder setFourk(boolean value) {
      copyOnWrite();
      instance.setFourk(value);
      return this;
    }
    /**
     * <pre>
     *4k标记位
     * </pre>
     *
     * <code>bool fourk = 8 [json_name = "fourk"];</code>
     * @return This builder for chaining.
     */
    public Builder clearFourk() {
      copyOnWrite();
      instance.clearFourk();
      return this;
    }

    /**
     * <pre>
     *spmid
     * </pre>
     *
     * <code>string spmid = 9 [json_name = "spmid"];</code>
     * @return The spmid.
     */
    @java.lang.Override
    public java.lang.String getSpmid() {
      return instance.getSpmid();
    }
    /**
     * <pre>
     *spmid
     * </pre>
     *
     * <code>string spmid = 9 [json_name = "spmid"];</code>
     * @return The bytes for spmid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSpmidBytes() {
      return instance.getSpmidBytes();
    }
    /**
     * <pre>
     *spmid
     * </pre>
     *
     * <code>string spmid = 9 [json_name = "spmid"];</code>
     * @param value The spmid to set.
     * @return This builder for chaining.
     */
    public Builder setSpmid(
        java.lang.String value) {
      copyOnWrite();
      instance.setSpmid(value);
      return this;
    }
    /**
     * <pre>
     *spmid
     * </pre>
     *
     * <code>string spmid = 9 [json_name = "spmid"];</code>
     * @return This builder for chaining.
     */
    public Builder clearSpmid() {
      copyOnWrite();
      instance.clearSpmid();
      return this;
    }
    /**
     * <pre>
     *spmid
     * </pre>
     *
     * <code>string spmid = 9 [json_name = "spmid"];</code>
     * @param value The bytes for spmid to set.
     * @return This builder for chaining.
     */
    public Builder setSpmidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSpmidBytes(value);
      return this;
    }

    /**
     * <pre>
     *from_spmid
     * </pre>
     *
     * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
     * @return The fromSpmid.
     */
    @java.lang.Override
    public java.lang.String getFromSpmid() {
      return instance.getFromSpmid();
    }
    /**
     * <pre>
     *from_spmid
     * </pre>
     *
     * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
     * @return The bytes for fromSpmid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFromSpmidBytes() {
      return instance.getFromSpmidBytes();
    }
    /**
     * <pre>
     *from_spmid
     * </pre>
     *
     * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
     * @param value The fromSpmid to set.
     * @return This builder for chaining.
     */
    public Builder setFromSpmid(
        java.lang.String value) {
      copyOnWrite();
      instance.setFromSpmid(value);
      return this;
    }
    /**
     * <pre>
     *from_spmid
     * </pre>
     *
     * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
     * @return This builder for chaining.
     */
    public Builder clearFromSpmid() {
      copyOnWrite();
      instance.clearFromSpmid();
      return this;
    }
    /**
     * <pre>
     *from_spmid
     * </pre>
     *
     * <code>string from_spmid = 10 [json_name = "fromSpmid"];</code>
     * @param value The bytes for fromSpmid to set.
     * @return This builder for chaining.
     */
    public Builder setFromSpmidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFromSpmidBytes(value);
      return this;
    }

    /**
     * <pre>
     *青少年模式标记位,0关闭,1打开
     * </pre>
     *
     * <code>int32 teenagers_mode = 11 [json_name = "teenagersMode"];</code>
     * @return The teenagersMode.
     */
    @java.lang.Override
    public int getTeenagersMode() {
      return instance.getTeenagersMode();
    }
    /**
     * <pre>
     *青少年模式标记位,0关闭,1打开
     * </pre>
     *
     * <code>int32 teenagers_mode = 11 [json_name = "teenagersMode"];</code>
     * @param value The teenagersMode to set.
     * @return This builder for chaining.
     */
    public Builder setTeenagersMode(int value) {
      copyOnWrite();
      instance.setTeenagersMode(value);
      return this;
    }
    /**
     * <pre>
     *青少年模式标记位,0关闭,1打开
     * </pre>
     *
     * <code>int32 teenagers_mode = 11 [json_name = "teenagersMode"];</code>
     * @return This builder for chaining.
     */
    public Builder clearTeenagersMode() {
      copyOnWrite();
      instance.clearTeenagersMode();
      return this;
    }

    /**
     * <pre>
     *是否开启H265
     * </pre>
     *
     * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
     * @return The enum numeric value on the wire for preferCodecType.
     */
    @java.lang.Override
    public int getPreferCodecTypeValue() {
      return instance.getPreferCodecTypeValue();
    }
    /**
     * <pre>
     *是否开启H265
     * </pre>
     *
     * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
     * @param value The enum numeric value on the wire for preferCodecType to set.
     * @return This builder for chaining.
     */
    public Builder setPreferCodecTypeValue(int value) {
      copyOnWrite();
      instance.setPreferCodecTypeValue(value);
      return this;
    }
    /**
     * <pre>
     *是否开启H265
     * </pre>
     *
     * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
     * @return The preferCodecType.
     */
    @java.lang.Override
    public CodeType getPreferCodecType() {
      return instance.getPreferCodecType();
    }
    /**
     * <pre>
     *是否开启H265
     * </pre>
     *
     * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
     * @param value The preferCodecType to set.
     * @return This builder for chaining.
     */
    public Builder setPreferCodecType(CodeType value) {
      copyOnWrite();
      instance.setPreferCodecType(value);
      return this;
    }
    /**
     * <pre>
     *是否开启H265
     * </pre>
     *
     * <code>.bilibili.app.playurl.v1.CodeType prefer_codec_type = 12 [json_name = "preferCodecType"];</code>
     * @return This builder for chaining.
     */
    public Builder clearPreferCodecType() {
      copyOnWrite();
      instance.clearPreferCodecType();
      return this;
    }

  }
  /**
   * The protobuf runtime calls this single dispatch method for creation, merging, parsing and
   * parser lookup, instead of separate overrides.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      // This returns a fresh instance with all defaults, which parsing and copyOnWrite then fill
      // in.
      case NEW_MUTABLE_INSTANCE: {
        return new PlayViewReq();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // For each field, the visitor receives whether each side holds a non-default value along
      // with the value itself. When merging, a set value from other replaces this one, and a
      // default in other leaves this one unchanged.
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        PlayViewReq other = (PlayViewReq) arg1;
        aid_ = visitor.visitLong(aid_ != 0L, aid_, other.aid_ != 0L, other.aid_);
        cid_ = visitor.visitLong(cid_ != 0L, cid_, other.cid_ != 0L, other.cid_);
        qn_ = visitor.visitLong(qn_ != 0L, qn_, other.qn_ != 0L, other.qn_);
        fnver_ = visitor.visitInt(fnver_ != 0, fnver_, other.fnver_ != 0, other.fnver_);
        fnval_ = visitor.visitInt(fnval_ != 0, fnval_, other.fnval_ != 0, other.fnval_);
        download_ = visitor.visitInt(download_ != 0, download_, other.download_ != 0, other.download_);
        forceHost_ = visitor.visitInt(forceHost_ != 0, forceHost_, other.forceHost_ != 0, other.forceHost_);
        // The boolean serves as its own presence flag, so a false fourk in other never clears a
        // true one here.
        fourk_ = visitor.visitBoolean(fourk_, fourk_, other.fourk_, other.fourk_);
        spmid_ = visitor.visitString(!spmid_.isEmpty(), spmid_, !other.spmid_.isEmpty(), other.spmid_);
        fromSpmid_ = visitor.visitString(!fromSpmid_.isEmpty(), fromSpmid_,
            !other.fromSpmid_.isEmpty(), other.fromSpmid_);
        teenagersMode_ = visitor.visitInt(teenagersMode_ != 0, teenagersMode_,
            other.teenagersMode_ != 0, other.teenagersMode_);
        // Presence here is tested against 0, not against NOCODE's number as in writeTo and
        // getSerializedSize.
        preferCodecType_ = visitor.visitInt(preferCodecType_ != 0, preferCodecType_,
            other.preferCodecType_ != 0, other.preferCodecType_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag is the field number shifted left by three, ORed with the wire type. For
            // example, 8 = (1 << 3) | 0 is aid as a varint, 74 = (9 << 3) | 2 is spmid as a
            // length-delimited string, and 96 = (12 << 3) | 0 is prefer_codec_type as a varint.
            int tag = input.readTag();
            switch (tag) {
              // A tag of 0 means the input has no more bytes, so parsing ends here.
              case 0:
                done = true;
                break;
              case 8: {
                // If a field number appears more than once, each read overwrites the previous one,
                // so the last occurrence wins.
                aid_ = input.readInt64();
                break;
              }
              case 16: {
                cid_ = input.readInt64();
                break;
              }
              case 24: {
                qn_ = input.readInt64();
                break;
              }
              case 32: {
                fnver_ = input.readInt32();
                break;
              }
              case 40: {
                fnval_ = input.readInt32();
                break;
              }
              case 48: {
                download_ = input.readUInt32();
                break;
              }
              case 56: {
                forceHost_ = input.readInt32();
                break;
              }
              case 64: {
                fourk_ = input.readBool();
                break;
              }
              case 74: {
                // This rejects bytes that are not valid UTF-8 with InvalidProtocolBufferException,
                // which is wrapped below, so spmid_ only ever holds a decodable string.
                spmid_ = input.readStringRequireUtf8();
                break;
              }
              case 82: {
                fromSpmid_ = input.readStringRequireUtf8();
                break;
              }
              case 88: {
                teenagersMode_ = input.readInt32();
                break;
              }
              case 96: {
                // The raw number is stored even when no CodeType constant has it.
                // getPreferCodecType reports such a value as UNRECOGNIZED, while
                // getPreferCodecTypeValue still returns the number.
                preferCodecType_ = input.readEnum();
                break;
              }
              default: {
                // unknown fields are skipped; stop when the field can't be skipped
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so parse errors leave wrapped in a
          // RuntimeException. setUnfinishedMessage attaches this partly filled message, so the
          // fields read before the error stay reachable.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // A plain IOException is turned into an InvalidProtocolBufferException, so callers
          // unwrapping the RuntimeException always find the same exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        // The parsed values were written into this instance's fields, so the return value here
        // carries no data.
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // This is double-checked locking on the volatile PARSER, so only one parser is created
        // even when several threads ask at once. The local copy avoids a second volatile read on
        // the fast path.
        com.google.protobuf.Parser<PlayViewReq> parser = PARSER;
        if (parser == null) {
          synchronized (PlayViewReq.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PlayViewReq>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Only MethodToInvoke values without a case above reach this line.
    throw new UnsupportedOperationException();
  }


  /**
   * This is the shared all-default message. Parsers, new builders and the clear methods of string
   * fields all start from it.
   */
  private static final PlayViewReq DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PlayViewReq();
    // The instance is frozen right after construction, so the shared default is never changed
    // through it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static PlayViewReq getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * This field is volatile so a parser published inside the synchronized block is seen fully built
   * by threads that skip the lock.
   */
  private static volatile com.google.protobuf.Parser<PlayViewReq> PARSER;

  /**
   * This reaches the GET_PARSER branch of dynamicMethod, which creates the parser lazily.
   */
  public static com.google.protobuf.Parser<PlayViewReq> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
