package com.fenrafen.bcg.sunspot.ad.dto;

/**
 * <pre>
 *频控规则
 * </pre>
 */
public final class FreqRuleDto extends
    com.google.protobuf.GeneratedMessageLite<
        FreqRuleDto, FreqRuleDto.Builder> implements
    FreqRuleDtoOrBuilder {
  private FreqRuleDto() {
    // name_ starts non-null, so the isEmpty checks in writeTo and the merge never meet null.
    name_ = "";
  }
  private int bitField0_;
  public static final int NAME_FIELD_NUMBER = 1;
  private java.lang.String name_;
  /**
   * <pre>
   * 频次规则名称
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The name.
   */
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <pre>
   * 频次规则名称
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    // A new UTF-8 copy is encoded on every call.
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   * 频次规则名称
   * </pre>
   *
   * <code>string name = 1;</code>
   * @param value The name to set.
   */
  private void setName(
      java.lang.String value) {
    // Throws NullPointerException on null, so name_ is never null. writeTo and the merge both call
    // isEmpty on it.
    value.getClass();
  
    name_ = value;
  }
  /**
   * <pre>
   * 频次规则名称
   * </pre>
   *
   * <code>string name = 1;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <pre>
   * 频次规则名称
   * </pre>
   *
   * <code>string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Bytes that are not valid UTF-8 are rejected, which matches the check made when field 1 is
    // parsed.
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int FREQ_TARGET_FIELD_NUMBER = 2;
  private int freqTarget_;
  /**
   * <pre>
   * 频次控制目标
   * </pre>
   *
   * <code>int32 freq_target = 2;</code>
   * @return The freqTarget.
   */
  @java.lang.Override
  public int getFreqTarget() {
    return freqTarget_;
  }
  /**
   * <pre>
   * 频次控制目标
   * </pre>
   *
   * <code>int32 freq_target = 2;</code>
   * @param value The freqTarget to set.
   */
  private void setFreqTarget(int value) {
    
    freqTarget_ = value;
  }
  /**
   * <pre>
   * 频次控制目标
   * </pre>
   *
   * <code>int32 freq_target = 2;</code>
   */
  private void clearFreqTarget() {
    
    freqTarget_ = 0;
  }

  public static final int INTERVAL_FIELD_NUMBER = 3;
  private int interval_;
  /**
   * <pre>
   * 频次控制间隔时间
   * </pre>
   *
   * <code>int32 interval = 3;</code>
   * @return The interval.
   */
  @java.lang.Override
  public int getInterval() {
    return interval_;
  }
  /**
   * <pre>
   * 频次控制间隔时间
   * </pre>
   *
   * <code>int32 interval = 3;</code>
   * @param value The interval to set.
   */
  private void setInterval(int value) {
    
    interval_ = value;
  }
  /**
   * <pre>
   * 频次控制间隔时间
   * </pre>
   *
   * <code>int32 interval = 3;</code>
   */
  private void clearInterval() {
    
    interval_ = 0;
  }

  public static final int FREQ_UNIT_FIELD_NUMBER = 4;
  private int freqUnit_;
  /**
   * <code>int32 freq_unit = 4;</code>
   * @return The freqUnit.
   */
  @java.lang.Override
  public int getFreqUnit() {
    return freqUnit_;
  }
  /**
   * <code>int32 freq_unit = 4;</code>
   * @param value The freqUnit to set.
   */
  private void setFreqUnit(int value) {
    
    freqUnit_ = value;
  }
  /**
   * <code>int32 freq_unit = 4;</code>
   */
  private void clearFreqUnit() {
    
    freqUnit_ = 0;
  }

  public static final int LIMIT_FIELD_NUMBER = 5;
  private int limit_;
  /**
   * <pre>
   * 下发上限
   * </pre>
   *
   * <code>int32 limit = 5;</code>
   * @return The limit.
   */
  @java.lang.Override
  public int getLimit() {
    return limit_;
  }
  /**
   * <pre>
   * 下发上限
   * </pre>
   *
   * <code>int32 limit = 5;</code>
   * @param value The limit to set.
   */
  private void setLimit(int value) {
    
    limit_ = value;
  }
  /**
   * <pre>
   * 下发上限
   * </pre>
   *
   * <code>int32 limit = 5;</code>
   */
  private void clearLimit() {
    
    limit_ = 0;
  }

  public static final int SHOW_INFO_FIELD_NUMBER = 6;
  private static final class ShowInfoDefaultEntryHolder {
    /**
     * Describes one map entry: a string key defaulting to "" and an int32 value defaulting to 0.
     * It is used to write, size and parse each show_info entry.
     */
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.Integer> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.Integer>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.INT32,
                0);
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.Integer> showInfo_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.Integer>
  internalGetShowInfo() {
    return showInfo_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.Integer>
  internalGetMutableShowInfo() {
    // The map starts as the shared empty field and is frozen after build. It is copied on the
    // first write, so neither of those is changed in place.
    if (!showInfo_.isMutable()) {
      showInfo_ = showInfo_.mutableCopy();
    }
    return showInfo_;
  }

  @java.lang.Override

  public int getShowInfoCount() {
    return internalGetShowInfo().size();
  }
  /**
   * <pre>
   * 下发展示数
   * </pre>
   *
   * <code>map&lt;string, int32&gt; show_info = 6;</code>
   */
  @java.lang.Override

  public boolean containsShowInfo(
      java.lang.String key) {
    // Null keys are rejected before the lookup.
    if (key == null) { throw new NullPointerException(); }
    return internalGetShowInfo().containsKey(key);
  }
  /**
   * Use {@link #getShowInfoMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.Integer> getShowInfo() {
    return getShowInfoMap();
  }
  /**
   * <pre>
   * 下发展示数
   * </pre>
   *
   * <code>map&lt;string, int32&gt; show_info = 6;</code>
   */
  @java.lang.Override

  public java.util.Map<java.lang.String, java.lang.Integer> getShowInfoMap() {
    // This is a read-only view. Changes must go through the Builder.
    return java.util.Collections.unmodifiableMap(
        internalGetShowInfo());
  }
  /**
   * <pre>
   * 下发展示数
   * </pre>
   *
   * <code>map&lt;string, int32&gt; show_info = 6;</code>
   */
  @java.lang.Override

  public int getShowInfoOrDefault(
      java.lang.String key,
      int defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    java.util.Map<java.lang.String, java.lang.Integer> map =
        internalGetShowInfo();
    // The default is returned only when the key is absent. A stored 0 is returned as 0.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <pre>
   * 下发展示数
   * </pre>
   *
   * <code>map&lt;string, int32&gt; show_info = 6;</code>
   */
  @java.lang.Override

  public int getShowInfoOrThrow(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException(); }
    java.util.Map<java.lang.String, java.lang.Integer> map =
        internalGetShowInfo();
    if (!map.containsKey(key)) {
      // A missing key throws instead of returning 0, so a stored 0 stays distinguishable from
      // absence.
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }
  /**
   * <pre>
   * 下发展示数
   * </pre>
   *
   * <code>map&lt;string, int32&gt; show_info = 6;</code>
   */
  private java.util.Map<java.lang.String, java.lang.Integer>
  getMutableShowInfoMap() {
    return internalGetMutableShowInfo();
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A field equal to its default (empty string or zero) is not written. A reader therefore
    // cannot tell an explicit 0 from an unset field.
    if (!name_.isEmpty()) {
      output.writeString(1, getName());
    }
    if (freqTarget_ != 0) {
      output.writeInt32(2, freqTarget_);
    }
    if (interval_ != 0) {
      output.writeInt32(3, interval_);
    }
    if (freqUnit_ != 0) {
      output.writeInt32(4, freqUnit_);
    }
    if (limit_ != 0) {
      output.writeInt32(5, limit_);
    }
    // Every map entry is written as a separate field 6 record holding key and value. An empty map
    // writes nothing.
    for (java.util.Map.Entry<java.lang.String, java.lang.Integer> entry
         : internalGetShowInfo().entrySet()) {
      ShowInfoDefaultEntryHolder.defaultEntry.serializeTo(
          output, 6, entry.getKey(), entry.getValue());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet. The size is cached after the first call, which
    // is correct only because a built message no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // These conditions must match writeTo exactly, or the cached size will differ from the bytes
    // written.
    if (!name_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getName());
    }
    // A negative int32 is sign-extended to a 10-byte varint. So freqTarget = -1 costs 1 tag byte +
    // 10 = 11 bytes, while freqTarget = 1 costs 2.
    if (freqTarget_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, freqTarget_);
    }
    if (interval_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, interval_);
    }
    if (freqUnit_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, freqUnit_);
    }
    if (limit_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, limit_);
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.Integer> entry
         : internalGetShowInfo().entrySet()) {
      size += ShowInfoDefaultEntryHolder.defaultEntry.computeMessageSize(
          6, entry.getKey(), entry.getValue());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static FreqRuleDto parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FreqRuleDto parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FreqRuleDto parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FreqRuleDto parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FreqRuleDto parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static FreqRuleDto parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FreqRuleDto parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static FreqRuleDto parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FreqRuleDto parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static FreqRuleDto parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(FreqRuleDto prototype) {
    // The builder starts from the default and has the prototype merged in, so it holds its own
    // copy of the prototype's values.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   *频控规则
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        FreqRuleDto, Builder> implements
      FreqRuleDtoOrBuilder {
    // Construct using com.fenrafen.bcg.sunspot.ad.dto.FreqRuleDto.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 频次规则名称
     * </pre>
     *
     * <code>string name = 1;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     * 频次规则名称
     * </pre>
     *
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     * 频次规则名称
     * </pre>
     *
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        java.lang.String value) {
      // copyOnWrite gives the builder its own instance before the change, so messages already
      // built from this builder keep their values.
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     * 频次规则名称
     * </pre>
     *
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <pre>
     * 频次规则名称
     * </pre>
     *
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * 频次控制目标
     * </pre>
     *
     * <code>int32 freq_target = 2;</code>
     * @return The freqTarget.
     */
    @java.lang.Override
    public int getFreqTarget() {
      return instance.getFreqTarget();
    }
    /**
     * <pre>
     * 频次控制目标
     * </pre>
     *
     * <code>int32 freq_target = 2;</code>
     * @param value The freqTarget to set.
     * @return This builder for chaining.
     */
    public Builder setFreqTarget(int value) {
      copyOnWrite();
      instance.setFreqTarget(value);
      return this;
    }
    /**
     * <pre>
     * 频次控制目标
     * </pre>
     *
     * <code>int32 freq_target = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFreqTarget() {
      copyOnWrite();
      instance.clearFreqTarget();
      return this;
    }

    /**
     * <pre>
     * 频次控制间隔时间
     * </pre>
     *
     * <code>int32 interval = 3;</code>
     * @return The interval.
     */
    @java.lang.Override
    public int getInterval() {
      return instance.getInterval();
    }
    /**
     * <pre>
     * 频次控制间隔时间
     * </pre>
     *
     * <code>int32 interval = 3;</code>
     * @param value The interval to set.
     * @return This builder for chaining.
     */
    public Builder setInterval(int value) {
      copyOnWrite();
      instance.setInterval(value);
      return this;
    }
    /**
     * <pre>
     * 频次控制间隔时间
     * </pre>
     *
     * <code>int32 interval = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearInterval() {
      copyOnWrite();
      instance.clearInterval();
      return this;
    }

    /**
     * <code>int32 freq_unit = 4;</code>
     * @return The freqUnit.
     */
    @java.lang.Override
    public int getFreqUnit() {
      return instance.getFreqUnit();
    }
    /**
     * <code>int32 freq_unit = 4;</code>
     * @param value The freqUnit to set.
     * @return This builder for chaining.
     */
    public Builder setFreqUnit(int value) {
      copyOnWrite();
      instance.setFreqUnit(value);
      return this;
    }
    /**
     * <code>int32 freq_unit = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearFreqUnit() {
      copyOnWrite();
      instance.clearFreqUnit();
      return this;
    }

    /**
     * <pre>
     * 下发上限
     * </pre>
     *
     * <code>int32 limit = 5;</code>
     * @return The limit.
     */
    @java.lang.Override
    public int getLimit() {
      return instance.getLimit();
    }
    /**
     * <pre>
     * 下发上限
     * </pre>
     *
     * <code>int32 limit = 5;</code>
     * @param value The limit to set.
     * @return This builder for chaining.
     */
    public Builder setLimit(int value) {
      copyOnWrite();
      instance.setLimit(value);
      return this;
    }
    /**
     * <pre>
     * 下发上限
     * </pre>
     *
     * <code>int32 limit = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLimit() {
      copyOnWrite();
      instance.clearLimit();
      return this;
    }


    @java.lang.Override

    public int getShowInfoCount() {
      // The count is read from the builder's current instance, so it includes puts not yet built.
      return instance.getShowInfoMap().size();
    }
    /**
     * <pre>
     * 下发展示数
     * </pre>
     *
     * <code>map&lt;string, int32&gt; show_info = 6;</code>
     */
    @java.lang.Override
    public boolean containsShowInfo(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      return instance.getShowInfoMap().containsKey(key);
    }
    /**
     * Use {@link #getShowInfoMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.Integer> getShowInfo() {
      return getShowInfoMap();
    }
    /**
     * <pre>
     * 下发展示数
     * </pre>
     *
     * <code>map&lt;string, int32&gt; show_info = 6;</code>
     */
    @java.lang.Override

    public java.util.Map<java.lang.String, java.lang.Integer> getShowInfoMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getShowInfoMap());
    }
    /**
     * <pre>
     * 下发展示数
     * </pre>
     *
     * <code>map&lt;string, int32&gt; show_info = 6;</code>
     */
    @java.lang.Override

    public int getShowInfoOrDefault(
        java.lang.String key,
        int defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.Integer> map = instance.getShowInfoMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * 下发展示数
     * </pre>
     *
     * <code>map&lt;string, int32&gt; show_info = 6;</code>
     */
    @java.lang.Override

    public int getShowInfoOrThrow(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.Integer> map = instance.getShowInfoMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder clearShowInfo() {
      copyOnWrite();
      instance.getMutableShowInfoMap().clear();
      return this;
    }
    /**
     * <pre>
     * 下发展示数
     * </pre>
     *
     * <code>map&lt;string, int32&gt; show_info = 6;</code>
     */

    public Builder removeShowInfo(
        java.lang.String key) {
      // The null check comes before copyOnWrite, so a bad key leaves the builder untouched.
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableShowInfoMap().remove(key);
      return this;
    }
    /**
     * <pre>
     * 下发展示数
     * </pre>
     *
     * <code>map&lt;string, int32&gt; show_info = 6;</code>
     */
    public Builder putShowInfo(
        java.lang.String key,
        int value) {
      // The null check comes before copyOnWrite, so a bad key leaves the builder untouched. A put
      // on an existing key replaces its value.
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableShowInfoMap().put(key, value);
      return this;
    }
    /**
     * <pre>
     * 下发展示数
     * </pre>
     *
     * <code>map&lt;string, int32&gt; show_info = 6;</code>
     */
    public Builder putAllShowInfo(
        java.util.Map<java.lang.String, java.lang.Integer> values) {
      copyOnWrite();
      // Unlike putShowInfo, no null check is made here on keys or values.
      instance.getMutableShowInfoMap().putAll(values);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FreqRuleDto();
      }
      case IS_INITIALIZED: {
        // No field here is required, so a non-null result is given for every instance.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the map needs freezing here. The scalar setters are private and reached only
        // through the Builder, which copies before writing.
        showInfo_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        FreqRuleDto other = (FreqRuleDto) arg1;
        // On merge, a non-empty or non-zero value from other replaces this one. An empty or zero
        // value in other leaves this field as it is.
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        freqTarget_ = visitor.visitInt(freqTarget_ != 0, freqTarget_,
            other.freqTarget_ != 0, other.freqTarget_);
        interval_ = visitor.visitInt(interval_ != 0, interval_,
            other.interval_ != 0, other.interval_);
        freqUnit_ = visitor.visitInt(freqUnit_ != 0, freqUnit_,
            other.freqUnit_ != 0, other.freqUnit_);
        limit_ = visitor.visitInt(limit_ != 0, limit_,
            other.limit_ != 0, other.limit_);
        // Entries from other are added, and they replace equal keys.
        showInfo_ = visitor.visitMap(
            showInfo_, other.internalGetShowInfo());
        // Presence bits are combined only for a merge, not for other visitors.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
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
            int tag = input.readTag();
            // Each tag is (field number << 3) | wire type. 10 is field 1, length-delimited
            // (1<<3|2). 16, 24, 32 and 40 are fields 2 to 5 as varints. 50 is a field 6 map entry
            // (6<<3|2). A change to a field number or type must be made here, in writeTo and in
            // getSerializedSize alike.
            switch (tag) {
              // A zero tag means the input has ended, so the loop stops.
              case 0:
                done = true;
                break;
              case 10: {
                name_ = input.readStringRequireUtf8();
                break;
              }
              case 16: {
                freqTarget_ = input.readInt32();
                break;
              }
              case 24: {
                interval_ = input.readInt32();
                break;
              }
              case 32: {
                freqUnit_ = input.readInt32();
                break;
              }
              case 40: {
                limit_ = input.readInt32();
                break;
              }
              // Each map entry arrives as its own field 6 record. If a key repeats, the last value
              // read wins.
              case 50: {
                // The map may still be the shared empty field or a frozen one, so it is copied
                // before the first entry is parsed into it.
                if (!showInfo_.isMutable()) {
                  showInfo_ = showInfo_.mutableCopy();
                }
                ShowInfoDefaultEntryHolder.defaultEntry.parseInto(
                    showInfo_, input, extensionRegistry);
                break;
              }
              default: {
                // Unknown tags are skipped and not kept, so fields this class does not know are
                // lost when the message is written again. skipField returns false on an end-group
                // tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partly filled message is attached to the exception, so the fields read before the
          // failure can still be seen.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are rewrapped as protocol errors, so callers see one exception
          // type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // This case is also reached after a stream merge, because that case has no return of its
        // own. The parsed values stay in this instance, and the shared default is what gets
        // returned.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<FreqRuleDto> parser = PARSER;
        // PARSER is volatile and checked again under the lock, so only one parser is created and
        // other threads see it fully built.
        if (parser == null) {
          synchronized (FreqRuleDto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<FreqRuleDto>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    // Any other method constant is not supported by this message.
    throw new UnsupportedOperationException();
  }


  private static final FreqRuleDto DEFAULT_INSTANCE;
  static {
    // The default instance is frozen once and shared by clearName, newBuilder and parsing, so it
    // must never be changed.
    FreqRuleDto defaultInstance = new FreqRuleDto();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static FreqRuleDto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<FreqRuleDto> PARSER;

  public static com.google.protobuf.Parser<FreqRuleDto> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
