package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.AbstractMessageLite;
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
 * <pre>
 *用户卡片信息
 * </pre>
 */
public final class UserInfo extends
        GeneratedMessageLite<UserInfo, UserInfo.Builder> implements
        UserInfoOrBuilder {
  /**
   * Strings start empty rather than null, so the isEmpty checks in writeTo, getSerializedSize and
   * VISIT never see null.
   */
  private UserInfo() {
    name_ = "";
    face_ = "";
    uri_ = "";
  }
  public static final int MID_FIELD_NUMBER = 1;
  private long mid_;
  /**
   * <pre>
   * mid
   * </pre>
   *
   * @return The mid.
   */
  @Override
  public long getMid() {
    return mid_;
  }
  /**
   * <pre>
   * mid
   * </pre>
   *
   * @param value The mid to set.
   */
  private void setMid(long value) {
    
    mid_ = value;
  }
  /**
   * <pre>
   * mid
   * </pre>
   */
  private void clearMid() {
    
    mid_ = 0L;
  }

  public static final int NAME_FIELD_NUMBER = 2;
  private String name_;
  /**
   * <pre>
   * uname
   * </pre>
   *
   * @return The name.
   */
  @Override
  public String getName() {
    return name_;
  }
  /**
   * <pre>
   * uname
   * </pre>
   *
   * @return The bytes for name.
   */
  @Override
  public ByteString
      getNameBytes() {
    // Encodes a new ByteString on every call.
    return ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   * uname
   * </pre>
   *
   * @param value The name to set.
   */
  private void setName(
      String value) {
    // Throws NullPointerException on null, so name_ never holds null.
    value.getClass();
  
    name_ = value;
  }
  /**
   * <pre>
   * uname
   * </pre>
   */
  private void clearName() {
    
    // The default instance's name is the empty string set in the constructor.
    name_ = getDefaultInstance().getName();
  }
  /**
   * <pre>
   * uname
   * </pre>
   *
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      ByteString value) {
    value.getClass();
  // Throws IllegalArgumentException when the bytes are not valid UTF-8. This means the string
  // fields only hold text that serializes and parses back unchanged.
  AbstractMessageLite.checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int FACE_FIELD_NUMBER = 3;
  private String face_;
  /**
   * <pre>
   * 头像地址
   * </pre>
   *
   * @return The face.
   */
  @Override
  public String getFace() {
    return face_;
  }
  /**
   * <pre>
   * 头像地址
   * </pre>
   *
   * @return The bytes for face.
   */
  @Override
  public ByteString
      getFaceBytes() {
    return ByteString.copyFromUtf8(face_);
  }
  /**
   * <pre>
   * 头像地址
   * </pre>
   *
   * @param value The face to set.
   */
  private void setFace(
      String value) {
    value.getClass();
  
    face_ = value;
  }
  /**
   * <pre>
   * 头像地址
   * </pre>
   */
  private void clearFace() {
    
    face_ = getDefaultInstance().getFace();
  }
  /**
   * <pre>
   * 头像地址
   * </pre>
   *
   * @param value The bytes for face to set.
   */
  private void setFaceBytes(
      ByteString value) {
    value.getClass();
  AbstractMessageLite.checkByteStringIsUtf8(value);
    face_ = value.toStringUtf8();
    
  }

  public static final int OFFICIAL_FIELD_NUMBER = 4;
  private OfficialVerify official_;
  /**
   * <pre>
   * 个人认证信息
   * </pre>
   */
  @Override
  public boolean hasOfficial() {
    // Presence of a sub-message is tracked by null. The string and long fields have no has-method,
    // so an empty or zero value cannot be told from an unset one.
    return official_ != null;
  }
  /**
   * <pre>
   * 个人认证信息
   * </pre>
   *
   * @return The official.
   */
  @Override
  public OfficialVerify getOfficial() {
    // Never returns null; use hasOfficial to tell an unset field from one set to the default.
    return official_ == null ? OfficialVerify.getDefaultInstance() : official_;
  }
  /**
   * <pre>
   * 个人认证信息
   * </pre>
   */
  private void setOfficial(OfficialVerify value) {
    value.getClass();
  official_ = value;
    
    }
  /**
   * <pre>
   * 个人认证信息
   * </pre>
   */
  private void setOfficial(
      OfficialVerify.Builder builderForValue) {
    // Stores the message built from the builder, so later changes to that builder are not seen
    // here.
    official_ = builderForValue.build();
  }
  /**
   * <pre>
   * 个人认证信息
   * </pre>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeOfficial(OfficialVerify value) {
  // The reference comparison is deliberate: an unset or default field is replaced outright rather
  // than copied through a builder. buildPartial skips the initialization check.
  if (official_ != null &&
        official_ != OfficialVerify.getDefaultInstance()) {
      official_ =
        OfficialVerify.newBuilder(official_).mergeFrom(value).buildPartial();
    } else {
      official_ = value;
    }
    
  }
  /**
   * <pre>
   * 个人认证信息
   * </pre>
   */
  private void clearOfficial() {  official_ = null;
    
  }

  public static final int VIP_FIELD_NUMBER = 5;
  private VipInfo vip_;
  /**
   * <pre>
   * VIP 信息
   * </pre>
   */
  @Override
  public boolean hasVip() {
    return vip_ != null;
  }
  /**
   * <pre>
   * VIP 信息
   * </pre>
   *
   * @return The vip.
   */
  @Override
  public VipInfo getVip() {
    return vip_ == null ? VipInfo.getDefaultInstance() : vip_;
  }
  /**
   * <pre>
   * VIP 信息
   * </pre>
   */
  private void setVip(VipInfo value) {
    value.getClass();
  vip_ = value;
    
    }
  /**
   * <pre>
   * VIP 信息
   * </pre>
   */
  private void setVip(
      VipInfo.Builder builderForValue) {
    vip_ = builderForValue.build();
  }
  /**
   * <pre>
   * VIP 信息
   * </pre>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeVip(VipInfo value) {
  // Same rule as mergeOfficial: an unset or default vip is replaced, otherwise value is merged
  // into it.
  if (vip_ != null &&
        vip_ != VipInfo.getDefaultInstance()) {
      vip_ =
        VipInfo.newBuilder(vip_).mergeFrom(value).buildPartial();
    } else {
      vip_ = value;
    }
    
  }
  /**
   * <pre>
   * VIP 信息
   * </pre>
   */
  private void clearVip() {  vip_ = null;
    
  }

  public static final int LIVE_FIELD_NUMBER = 6;
  private LiveInfo live_;
  /**
   * <pre>
   * 直播间信息
   * </pre>
   */
  @Override
  public boolean hasLive() {
    return live_ != null;
  }
  /**
   * <pre>
   * 直播间信息
   * </pre>
   *
   * @return The live.
   */
  @Override
  public LiveInfo getLive() {
    return live_ == null ? LiveInfo.getDefaultInstance() : live_;
  }
  /**
   * <pre>
   * 直播间信息
   * </pre>
   */
  private void setLive(LiveInfo value) {
    value.getClass();
  live_ = value;
    
    }
  /**
   * <pre>
   * 直播间信息
   * </pre>
   */
  private void setLive(
      LiveInfo.Builder builderForValue) {
    live_ = builderForValue.build();
  }
  /**
   * <pre>
   * 直播间信息
   * </pre>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeLive(LiveInfo value) {
  // Same rule as mergeOfficial, applied to live.
  if (live_ != null &&
        live_ != LiveInfo.getDefaultInstance()) {
      live_ =
        LiveInfo.newBuilder(live_).mergeFrom(value).buildPartial();
    } else {
      live_ = value;
    }
    
  }
  /**
   * <pre>
   * 直播间信息
   * </pre>
   */
  private void clearLive() {  live_ = null;
    
  }

  public static final int URI_FIELD_NUMBER = 7;
  private String uri_;
  /**
   * <pre>
   * 空间地址
   * </pre>
   *
   * @return The uri.
   */
  @Override
  public String getUri() {
    return uri_;
  }
  /**
   * <pre>
   * 空间地址
   * </pre>
   *
   * @return The bytes for uri.
   */
  @Override
  public ByteString
      getUriBytes() {
    return ByteString.copyFromUtf8(uri_);
  }
  /**
   * <pre>
   * 空间地址
   * </pre>
   *
   * @param value The uri to set.
   */
  private void setUri(
      String value) {
    value.getClass();
  
    uri_ = value;
  }
  /**
   * <pre>
   * 空间地址
   * </pre>
   */
  private void clearUri() {
    
    uri_ = getDefaultInstance().getUri();
  }
  /**
   * <pre>
   * 空间地址
   * </pre>
   *
   * @param value The bytes for uri to set.
   */
  private void setUriBytes(
      ByteString value) {
    value.getClass();
  AbstractMessageLite.checkByteStringIsUtf8(value);
    uri_ = value.toStringUtf8();
    
  }

  public static final int PENDANT_FIELD_NUMBER = 8;
  private UserPendant pendant_;
  /**
   * <pre>
   * 装扮信息
   * </pre>
   */
  @Override
  public boolean hasPendant() {
    return pendant_ != null;
  }
  /**
   * <pre>
   * 装扮信息
   * </pre>
   *
   * @return The pendant.
   */
  @Override
  public UserPendant getPendant() {
    return pendant_ == null ? UserPendant.getDefaultInstance() : pendant_;
  }
  /**
   * <pre>
   * 装扮信息
   * </pre>
   */
  private void setPendant(UserPendant value) {
    value.getClass();
  pendant_ = value;
    
    }
  /**
   * <pre>
   * 装扮信息
   * </pre>
   */
  private void setPendant(
      UserPendant.Builder builderForValue) {
    pendant_ = builderForValue.build();
  }
  /**
   * <pre>
   * 装扮信息
   * </pre>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergePendant(UserPendant value) {
  // Same rule as mergeOfficial, applied to pendant.
  if (pendant_ != null &&
        pendant_ != UserPendant.getDefaultInstance()) {
      pendant_ =
        UserPendant.newBuilder(pendant_).mergeFrom(value).buildPartial();
    } else {
      pendant_ = value;
    }
    
  }
  /**
   * <pre>
   * 装扮信息
   * </pre>
   */
  private void clearPendant() {  pendant_ = null;
    
  }

  public static final int NAMEPLATE_FIELD_NUMBER = 9;
  private Nameplate nameplate_;
  /**
   * <pre>
   * 勋章信息
   * </pre>
   */
  @Override
  public boolean hasNameplate() {
    return nameplate_ != null;
  }
  /**
   * <pre>
   * 勋章信息
   * </pre>
   *
   * @return The nameplate.
   */
  @Override
  public Nameplate getNameplate() {
    return nameplate_ == null ? Nameplate.getDefaultInstance() : nameplate_;
  }
  /**
   * <pre>
   * 勋章信息
   * </pre>
   */
  private void setNameplate(Nameplate value) {
    value.getClass();
  nameplate_ = value;
    
    }
  /**
   * <pre>
   * 勋章信息
   * </pre>
   */
  private void setNameplate(
      Nameplate.Builder builderForValue) {
    nameplate_ = builderForValue.build();
  }
  /**
   * <pre>
   * 勋章信息
   * </pre>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeNameplate(Nameplate value) {
  // Same rule as mergeOfficial, applied to nameplate.
  if (nameplate_ != null &&
        nameplate_ != Nameplate.getDefaultInstance()) {
      nameplate_ =
        Nameplate.newBuilder(nameplate_).mergeFrom(value).buildPartial();
    } else {
      nameplate_ = value;
    }
    
  }
  /**
   * <pre>
   * 勋章信息
   * </pre>
   */
  private void clearNameplate() {  nameplate_ = null;
    
  }

  /**
   * Zero mid and empty strings are not written, so they read back as defaults. Sub-messages are
   * written whenever they are set, even if equal to their default instance. Fields go out in
   * field-number order.
   */
  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    if (mid_ != 0L) {
      output.writeInt64(1, mid_);
    }
    if (!name_.isEmpty()) {
      output.writeString(2, getName());
    }
    if (!face_.isEmpty()) {
      output.writeString(3, getFace());
    }
    if (official_ != null) {
      output.writeMessage(4, getOfficial());
    }
    if (vip_ != null) {
      output.writeMessage(5, getVip());
    }
    if (live_ != null) {
      output.writeMessage(6, getLive());
    }
    if (!uri_.isEmpty()) {
      output.writeString(7, getUri());
    }
    if (pendant_ != null) {
      output.writeMessage(8, getPendant());
    }
    if (nameplate_ != null) {
      output.writeMessage(9, getNameplate());
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size is not yet computed. The conditions below must match writeTo exactly, or
    // the cached size will disagree with the bytes written. Example: mid 1 with everything else
    // default gives 2 bytes, one tag byte plus one varint byte. A negative mid takes 10 varint
    // bytes, 11 in total.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (mid_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, mid_);
    }
    if (!name_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getName());
    }
    if (!face_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getFace());
    }
    if (official_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getOfficial());
    }
    if (vip_ != null) {
      size += CodedOutputStream
        .computeMessageSize(5, getVip());
    }
    if (live_ != null) {
      size += CodedOutputStream
        .computeMessageSize(6, getLive());
    }
    if (!uri_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(7, getUri());
    }
    if (pendant_ != null) {
      size += CodedOutputStream
        .computeMessageSize(8, getPendant());
    }
    if (nameplate_ != null) {
      size += CodedOutputStream
        .computeMessageSize(9, getNameplate());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static UserInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every parse variant delegates to GeneratedMessageLite, using the default instance as the
    // prototype. Malformed input raises InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserInfo parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static UserInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, so several messages can share one stream. Returns null
    // when the stream is already at its end.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UserInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserInfo parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static UserInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Every builder starts from the empty default instance.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(UserInfo prototype) {
    // Fields set in prototype are copied over; fields it leaves unset stay at their defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   *用户卡片信息
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UserInfo, Builder>
      implements
      UserInfoOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v1.UserInfo.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * mid
     * </pre>
     *
     * @return The mid.
     */
    @Override
    public long getMid() {
      // Reads go straight to the current instance and do not copy.
      return instance.getMid();
    }
    /**
     * <pre>
     * mid
     * </pre>
     *
     * @param value The mid to set.
     * @return This builder for chaining.
     */
    public Builder setMid(long value) {
      // copyOnWrite runs before every change, so a message already returned by build() is not
      // altered through this builder.
      copyOnWrite();
      instance.setMid(value);
      return this;
    }
    /**
     * <pre>
     * mid
     * </pre>
     *
     * @return This builder for chaining.
     */
    public Builder clearMid() {
      copyOnWrite();
      instance.clearMid();
      return this;
    }

    /**
     * <pre>
     * uname
     * </pre>
     *
     * @return The name.
     */
    @Override
    public String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     * uname
     * </pre>
     *
     * @return The bytes for name.
     */
    @Override
    public ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     * uname
     * </pre>
     *
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     * uname
     * </pre>
     *
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <pre>
     * uname
     * </pre>
     *
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * @return The face.
     */
    @Override
    public String getFace() {
      return instance.getFace();
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * @return The bytes for face.
     */
    @Override
    public ByteString
        getFaceBytes() {
      return instance.getFaceBytes();
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * @param value The face to set.
     * @return This builder for chaining.
     */
    public Builder setFace(
        String value) {
      copyOnWrite();
      instance.setFace(value);
      return this;
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * @return This builder for chaining.
     */
    public Builder clearFace() {
      copyOnWrite();
      instance.clearFace();
      return this;
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * @param value The bytes for face to set.
     * @return This builder for chaining.
     */
    public Builder setFaceBytes(
        ByteString value) {
      copyOnWrite();
      instance.setFaceBytes(value);
      return this;
    }

    /**
     * <pre>
     * 个人认证信息
     * </pre>
     */
    @Override
    public boolean hasOfficial() {
      return instance.hasOfficial();
    }
    /**
     * <pre>
     * 个人认证信息
     * </pre>
     *
     * @return The official.
     */
    @Override
    public OfficialVerify getOfficial() {
      return instance.getOfficial();
    }
    /**
     * <pre>
     * 个人认证信息
     * </pre>
     */
    public Builder setOfficial(OfficialVerify value) {
      copyOnWrite();
      instance.setOfficial(value);
      return this;
      }
    /**
     * <pre>
     * 个人认证信息
     * </pre>
     */
    public Builder setOfficial(
        OfficialVerify.Builder builderForValue) {
      copyOnWrite();
      instance.setOfficial(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 个人认证信息
     * </pre>
     */
    public Builder mergeOfficial(OfficialVerify value) {
      copyOnWrite();
      instance.mergeOfficial(value);
      return this;
    }
    /**
     * <pre>
     * 个人认证信息
     * </pre>
     */
    public Builder clearOfficial() {  
      copyOnWrite();
      instance.clearOfficial();
      return this;
    }

    /**
     * <pre>
     * VIP 信息
     * </pre>
     */
    @Override
    public boolean hasVip() {
      return instance.hasVip();
    }
    /**
     * <pre>
     * VIP 信息
     * </pre>
     *
     * @return The vip.
     */
    @Override
    public VipInfo getVip() {
      return instance.getVip();
    }
    /**
     * <pre>
     * VIP 信息
     * </pre>
     */
    public Builder setVip(VipInfo value) {
      copyOnWrite();
      instance.setVip(value);
      return this;
      }
    /**
     * <pre>
     * VIP 信息
     * </pre>
     */
    public Builder setVip(
        VipInfo.Builder builderForValue) {
      copyOnWrite();
      instance.setVip(builderForValue);
      return this;
    }
    /**
     * <pre>
     * VIP 信息
     * </pre>
     */
    public Builder mergeVip(VipInfo value) {
      copyOnWrite();
      instance.mergeVip(value);
      return this;
    }
    /**
     * <pre>
     * VIP 信息
     * </pre>
     */
    public Builder clearVip() {  
      copyOnWrite();
      instance.clearVip();
      return this;
    }

    /**
     * <pre>
     * 直播间信息
     * </pre>
     */
    @Override
    public boolean hasLive() {
      return instance.hasLive();
    }
    /**
     * <pre>
     * 直播间信息
     * </pre>
     *
     * @return The live.
     */
    @Override
    public LiveInfo getLive() {
      return instance.getLive();
    }
    /**
     * <pre>
     * 直播间信息
     * </pre>
     */
    public Builder setLive(LiveInfo value) {
      copyOnWrite();
      instance.setLive(value);
      return this;
      }
    /**
     * <pre>
     * 直播间信息
     * </pre>
     */
    public Builder setLive(
        LiveInfo.Builder builderForValue) {
      copyOnWrite();
      instance.setLive(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 直播间信息
     * </pre>
     */
    public Builder mergeLive(LiveInfo value) {
      copyOnWrite();
      instance.mergeLive(value);
      return this;
    }
    /**
     * <pre>
     * 直播间信息
     * </pre>
     */
    public Builder clearLive() {  
      copyOnWrite();
      instance.clearLive();
      return this;
    }

    /**
     * <pre>
     * 空间地址
     * </pre>
     *
     * @return The uri.
     */
    @Override
    public String getUri() {
      return instance.getUri();
    }
    /**
     * <pre>
     * 空间地址
     * </pre>
     *
     * @return The bytes for uri.
     */
    @Override
    public ByteString
        getUriBytes() {
      return instance.getUriBytes();
    }
    /**
     * <pre>
     * 空间地址
     * </pre>
     *
     * @param value The uri to set.
     * @return This builder for chaining.
     */
    public Builder setUri(
        String value) {
      copyOnWrite();
      instance.setUri(value);
      return this;
    }
    /**
     * <pre>
     * 空间地址
     * </pre>
     *
     * @return This builder for chaining.
     */
    public Builder clearUri() {
      copyOnWrite();
      instance.clearUri();
      return this;
    }
    /**
     * <pre>
     * 空间地址
     * </pre>
     *
     * @param value The bytes for uri to set.
     * @return This builder for chaining.
     */
    public Builder setUriBytes(
        ByteString value) {
      copyOnWrite();
      instance.setUriBytes(value);
      return this;
    }

    /**
     * <pre>
     * 装扮信息
     * </pre>
     */
    @Override
    public boolean hasPendant() {
      return instance.hasPendant();
    }
    /**
     * <pre>
     * 装扮信息
     * </pre>
     *
     * @return The pendant.
     */
    @Override
    public UserPendant getPendant() {
      return instance.getPendant();
    }
    /**
     * <pre>
     * 装扮信息
     * </pre>
     */
    public Builder setPendant(UserPendant value) {
      copyOnWrite();
      instance.setPendant(value);
      return this;
      }
    /**
     * <pre>
     * 装扮信息
     * </pre>
     */
    public Builder setPendant(
        UserPendant.Builder builderForValue) {
      copyOnWrite();
      instance.setPendant(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 装扮信息
     * </pre>
     */
    public Builder mergePendant(UserPendant value) {
      copyOnWrite();
      instance.mergePendant(value);
      return this;
    }
    /**
     * <pre>
     * 装扮信息
     * </pre>
     */
    public Builder clearPendant() {  
      copyOnWrite();
      instance.clearPendant();
      return this;
    }

    /**
     * <pre>
     * 勋章信息
     * </pre>
     */
    @Override
    public boolean hasNameplate() {
      return instance.hasNameplate();
    }
    /**
     * <pre>
     * 勋章信息
     * </pre>
     *
     * @return The nameplate.
     */
    @Override
    public Nameplate getNameplate() {
      return instance.getNameplate();
    }
    /**
     * <pre>
     * 勋章信息
     * </pre>
     */
    public Builder setNameplate(Nameplate value) {
      copyOnWrite();
      instance.setNameplate(value);
      return this;
      }
    /**
     * <pre>
     * 勋章信息
     * </pre>
     */
    public Builder setNameplate(
        Nameplate.Builder builderForValue) {
      copyOnWrite();
      instance.setNameplate(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 勋章信息
     * </pre>
     */
    public Builder mergeNameplate(Nameplate value) {
      copyOnWrite();
      instance.mergeNameplate(value);
      return this;
    }
    /**
     * <pre>
     * 勋章信息
     * </pre>
     */
    public Builder clearNameplate() {  
      copyOnWrite();
      instance.clearNameplate();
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
        return new UserInfo();
      }
      case IS_INITIALIZED: {
        // No field is required, so the message is always initialized; the non-null result signals
        // that.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or map fields, so nothing needs freezing.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        UserInfo other = (UserInfo) arg1;
        // A scalar counts as present only when it is nonzero or nonempty, the same rule writeTo
        // uses. Sub-messages count as present when non-null.
        mid_ = visitor.visitLong(mid_ != 0L, mid_,
            other.mid_ != 0L, other.mid_);
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        face_ = visitor.visitString(!face_.isEmpty(), face_,
            !other.face_.isEmpty(), other.face_);
        official_ = visitor.visitMessage(official_, other.official_);
        vip_ = visitor.visitMessage(vip_, other.vip_);
        live_ = visitor.visitMessage(live_, other.live_);
        uri_ = visitor.visitString(!uri_.isEmpty(), uri_,
            !other.uri_.isEmpty(), other.uri_);
        pendant_ = visitor.visitMessage(pendant_, other.pendant_);
        nameplate_ = visitor.visitMessage(nameplate_, other.nameplate_);
        return this;
      }
      // Fields are parsed in wire order into this instance in place. The block then falls through
      // to return DEFAULT_INSTANCE, so the caller must read the result from the instance it passed
      // in, not from the return value.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus the wire type. For
            // example, 8 = 1<<3|0 is the varint mid, 18 = 2<<3|2 is the length-delimited name, and
            // 74 = 9<<3|2 is nameplate. Changing a field number means changing both its constant
            // and its case here.
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the loop.
              case 0:
                done = true;
                break;
              case 8: {
                // Read as a signed 64-bit varint; a later occurrence overwrites an earlier one.
                mid_ = input.readInt64();
                break;
              }
              case 18: {
                // Rejects invalid UTF-8 with InvalidProtocolBufferException.
                name_ = input.readStringRequireUtf8();
                break;
              }
              case 26: {
                face_ = input.readStringRequireUtf8();
                break;
              }
              case 34: {
                // When a field appears more than once, the new value is merged into the one
                // already read instead of replacing it. The existing value is therefore copied
                // into a builder before the new occurrence is parsed.
                OfficialVerify.Builder subBuilder = null;
                if (official_ != null) {
                  subBuilder = official_.toBuilder();
                }
                official_ = input.readMessage(OfficialVerify.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(official_);
                  official_ = subBuilder.buildPartial();
                }
                break;
              }
              case 42: {
                VipInfo.Builder subBuilder = null;
                if (vip_ != null) {
                  subBuilder = vip_.toBuilder();
                }
                vip_ = input.readMessage(VipInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(vip_);
                  vip_ = subBuilder.buildPartial();
                }
                break;
              }
              case 50: {
                LiveInfo.Builder subBuilder = null;
                if (live_ != null) {
                  subBuilder = live_.toBuilder();
                }
                live_ = input.readMessage(LiveInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(live_);
                  live_ = subBuilder.buildPartial();
                }
                break;
              }
              case 58: {
                uri_ = input.readStringRequireUtf8();
                break;
              }
              case 66: {
                UserPendant.Builder subBuilder = null;
                if (pendant_ != null) {
                  subBuilder = pendant_.toBuilder();
                }
                pendant_ = input.readMessage(UserPendant.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(pendant_);
                  pendant_ = subBuilder.buildPartial();
                }
                break;
              }
              case 74: {
                Nameplate.Builder subBuilder = null;
                if (nameplate_ != null) {
                  subBuilder = nameplate_.toBuilder();
                }
                nameplate_ = input.readMessage(Nameplate.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(nameplate_);
                  nameplate_ = subBuilder.buildPartial();
                }
                break;
              }
              default: {
                // Unknown fields are skipped and not kept. skipField returns false only on an
                // end-group tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
          // RuntimeException. The partly filled instance is attached so callers can see what was
          // read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are turned into InvalidProtocolBufferException, so callers see a
          // single error type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The parser is created lazily with double-checked locking. PARSER is volatile, so a
        // thread that sees it non-null also sees a fully built parser.
        Parser<UserInfo> parser = PARSER;
        if (parser == null) {
          synchronized (UserInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new DefaultInstanceBasedParser<UserInfo>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    }
    // Reached for any method value not handled above.
    throw new UnsupportedOperationException();
  }


  /**
   * Built once at class load and frozen. Parsing, newBuilder and the getters of unset fields all
   * start from it, so it must never change.
   */
  private static final UserInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UserInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static UserInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UserInfo> PARSER;

  public static Parser<UserInfo> parser() {
    // Returns the same lazily created parser as the GET_PARSER case.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
