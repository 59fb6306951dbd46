/*
 * Defines an immutable protocol-buffers-lite message with four fields: a map from int32 keys to
 * BceAdDto messages (field 1), an int32 hasDanmu (field 2), a repeated int64 cids list (field 3)
 * and a map from int64 keys to bool epids (field 4). Readers use the public getters, and all
 * changes go through the nested Builder, which calls copyOnWrite and then the message's private
 * setters on its own instance. Output runs through getSerializedSize, which caches the byte count,
 * and then writeTo, which writes the fields in number order. Input runs through the static
 * parseFrom overloads, which hand DEFAULT_INSTANCE to the library, and the library drives
 * dynamicMethod to decode tags into a fresh instance.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

public final class AdResponseDto extends com.google.protobuf.GeneratedMessageLite<
    AdResponseDto, AdResponseDto.Builder> implements
    AdResponseDtoOrBuilder {
  /**
   * All three collections start as the library's shared empty containers, and the first write
   * replaces each with a private mutable copy, so creating many instances allocates no collections
   * up front.
   */
  private AdResponseDto() {
    sourceAds_ = com.google.protobuf.MapFieldLite.emptyMapField();
    epids_ = com.google.protobuf.MapFieldLite.emptyMapField();
    cids_ = emptyLongList();
  }
  /**
   * Only the VISIT merge branch touches this, by ORing in the other message's bits. No setter here
   * sets a bit.
   */
  private int bitField0_;
  public static final int SOURCEADS_FIELD_NUMBER = 1;
  /**
   * The nested holder keeps the entry descriptor for sourceAds: INT32 keys defaulting to 0, and
   * MESSAGE values defaulting to BceAdDto's default instance. writeTo, getSerializedSize and the
   * stream parser all use this one descriptor. Java initializes the holder class on first use, not
   * when AdResponseDto loads.
   */
  private static final class SourceAdsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT32,
                0,
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                com.fenrafen.bcg.sunspot.ad.dto.BceAdDto.getDefaultInstance());
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds_;
  /**
   * Returns the field as it stands, which may be frozen. Read paths use it and never copy.
   */
  private com.google.protobuf.MapFieldLite<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto>
  internalGetSourceAds() {
    return sourceAds_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto>
  internalGetMutableSourceAds() {
    // A frozen map, such as the shared empty one or the map of a built message, is swapped for a
    // mutable copy before any write. This keeps writes from reaching other instances.
    if (!sourceAds_.isMutable()) {
      sourceAds_ = sourceAds_.mutableCopy();
    }
    return sourceAds_;
  }
  /**
   * Exposes the copy-on-write map as a plain Map so the Builder's put, remove and clear can use
   * ordinary Map calls.
   */
  private java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto>
  getMutableSourceAdsMap() {
    return internalGetMutableSourceAds();
  }
  public int getSourceAdsCount() {
    return internalGetSourceAds().size();
  }
  /**
   * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
   */

  public boolean containsSourceAds(
      int key) {
    
    return internalGetSourceAds().containsKey(key);
  }
  /**
   * Use {@link #getSourceAdsMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> getSourceAds() {
    return getSourceAdsMap();
  }
  /**
   * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
   */

  public java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> getSourceAdsMap() {
    // The read-only view stops callers from changing the map directly, outside the Builder.
    return java.util.Collections.unmodifiableMap(
        internalGetSourceAds());
  }
  /**
   * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
   */

  public com.fenrafen.bcg.sunspot.ad.dto.BceAdDto getSourceAdsOrDefault(
      int key,
      com.fenrafen.bcg.sunspot.ad.dto.BceAdDto defaultValue) {
    
    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> map =
        internalGetSourceAds();
    // The map is checked with containsKey first, so a present key returns its stored message and
    // an absent key returns defaultValue unchanged, even when defaultValue is null.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
   */

  public com.fenrafen.bcg.sunspot.ad.dto.BceAdDto getSourceAdsOrThrow(
      int key) {
    
    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> map =
        internalGetSourceAds();
    // An absent key raises an IllegalArgumentException with no message instead of returning null.
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  public static final int HASDANMU_FIELD_NUMBER = 2;
  /**
   * Zero is the default here, and writeTo and getSerializedSize leave a zero value off the wire
   * completely.
   */
  private int hasDanmu_;
  /**
   * int32 hasDanmu = 2;
   */

  public int getHasDanmu() {
    return hasDanmu_;
  }
  /**
   * int32 hasDanmu = 2;
   */
  private void setHasDanmu(int value) {
    
    // Private, so the only writer is the Builder, which calls copyOnWrite first.
    hasDanmu_ = value;
  }
  /**
   * int32 hasDanmu = 2;
   */
  private void clearHasDanmu() {
    
    // Resetting to 0 makes the field disappear from serialized output, because zero is never
    // written.
    hasDanmu_ = 0;
  }

  public static final int CIDS_FIELD_NUMBER = 3;
  /**
   * LongList stores primitive longs, so reads through getCids(int) avoid boxing. getCidsList still
   * presents the values as List<Long>.
   */
  private com.google.protobuf.Internal.LongList cids_;
  /**
   * repeated int64 cids = 3;
   */

  public java.util.List<java.lang.Long>
      getCidsList() {
    // Returns the field itself, not a view. The Builder's version wraps it in an unmodifiable
    // list.
    return cids_;
  }
  /**
   * repeated int64 cids = 3;
   */

  public int getCidsCount() {
    return cids_.size();
  }
  /**
   * repeated int64 cids = 3;
   */

  public long getCids(int index) {
    return cids_.getLong(index);
  }
  private void ensureCidsIsMutable() {
    // Same copy-on-write rule as the maps: a list that is not modifiable is replaced by a mutable
    // copy before any set or add.
    if (!cids_.isModifiable()) {
      cids_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(cids_);
     }
  }
  /**
   * repeated int64 cids = 3;
   */
  private void setCids(
      int index, long value) {
    ensureCidsIsMutable();
    cids_.setLong(index, value);
  }
  /**
   * repeated int64 cids = 3;
   */
  private void addCids(long value) {
    ensureCidsIsMutable();
    cids_.addLong(value);
  }
  /**
   * repeated int64 cids = 3;
   */
  private void addAllCids(
      java.lang.Iterable<? extends java.lang.Long> values) {
    ensureCidsIsMutable();
    // Copies every element of values, in iteration order, onto the end of the now-mutable list.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, cids_);
  }
  /**
   * repeated int64 cids = 3;
   */
  private void clearCids() {
    // Clearing swaps in the shared empty list instead of emptying the current one in place, so a
    // frozen list is never changed.
    cids_ = emptyLongList();
  }

  public static final int EPIDS_FIELD_NUMBER = 4;
  /**
   * Entry descriptor for epids: INT64 keys defaulting to 0L and BOOL values defaulting to false.
   * writeTo, getSerializedSize and the parser use it for field 4.
   */
  private static final class EpidsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Long, java.lang.Boolean> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Long, java.lang.Boolean>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L,
                com.google.protobuf.WireFormat.FieldType.BOOL,
                false);
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.Long, java.lang.Boolean> epids_;
  private com.google.protobuf.MapFieldLite<java.lang.Long, java.lang.Boolean>
  internalGetEpids() {
    return epids_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.Long, java.lang.Boolean>
  internalGetMutableEpids() {
    if (!epids_.isMutable()) {
      epids_ = epids_.mutableCopy();
    }
    return epids_;
  }
  private java.util.Map<java.lang.Long, java.lang.Boolean>
  getMutableEpidsMap() {
    return internalGetMutableEpids();
  }
  public int getEpidsCount() {
    return internalGetEpids().size();
  }
  /**
   * map<int64, bool> epids = 4;
   */

  public boolean containsEpids(
      long key) {
    
    return internalGetEpids().containsKey(key);
  }
  /**
   * Use {@link #getEpidsMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.Long, java.lang.Boolean> getEpids() {
    return getEpidsMap();
  }
  /**
   * map<int64, bool> epids = 4;
   */

  public java.util.Map<java.lang.Long, java.lang.Boolean> getEpidsMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetEpids());
  }
  /**
   * map<int64, bool> epids = 4;
   */

  public boolean getEpidsOrDefault(
      long key,
      boolean defaultValue) {
    
    java.util.Map<java.lang.Long, java.lang.Boolean> map =
        internalGetEpids();
    // A present key returns its stored flag, and an absent key returns the caller's defaultValue.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * map<int64, bool> epids = 4;
   */

  public boolean getEpidsOrThrow(
      long key) {
    
    java.util.Map<java.lang.Long, java.lang.Boolean> map =
        internalGetEpids();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // The result is thrown away. The call is made for its side effect of caching sizes, including
    // those of nested BceAdDto values, before any bytes or length prefixes are written.
    getSerializedSize();
    // Each map entry goes out as its own length-delimited sub-message under field 1, holding the
    // key and the value.
    for (java.util.Map.Entry<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> entry
         : internalGetSourceAds().entrySet()) {
      SourceAdsDefaultEntryHolder.defaultEntry.serializeTo(
          output, 1, entry.getKey(), entry.getValue());
    }
    // A zero hasDanmu is skipped, which matches the default that a reader restores when the field
    // is absent.
    if (hasDanmu_ != 0) {
      output.writeInt32(2, hasDanmu_);
    }
    // cids is written unpacked, with a separate tag for each element. The parser accepts both this
    // form (tag 24) and the packed form (tag 26).
    for (int i = 0; i < cids_.size(); i++) {
      output.writeInt64(3, cids_.getLong(i));
    }
    for (java.util.Map.Entry<java.lang.Long, java.lang.Boolean> entry
         : internalGetEpids().entrySet()) {
      EpidsDefaultEntryHolder.defaultEntry.serializeTo(
          output, 4, entry.getKey(), entry.getValue());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The value -1 marks the size as not yet computed. Any other value is the cached result from
    // an earlier call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (java.util.Map.Entry<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> entry
         : internalGetSourceAds().entrySet()) {
      size += SourceAdsDefaultEntryHolder.defaultEntry.computeMessageSize(
          1, entry.getKey(), entry.getValue());
    }
    if (hasDanmu_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, hasDanmu_);
    }
    {
      int dataSize = 0;
      // This sums the varint length of each element. For example, 1 takes 1 byte, 300 takes 2
      // bytes, and any negative int64 takes 10 bytes.
      for (int i = 0; i < cids_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt64SizeNoTag(cids_.getLong(i));
      }
      // For example, cids [1, 300] gives a dataSize of 1 + 2 = 3. Adding the two tag bytes on the
      // next line brings the field's share to 5. The tag value 24 is below 128, which is why one
      // byte is enough for it.
      size += dataSize;
      // one tag byte per element
      size += 1 * getCidsList().size();
    }
    for (java.util.Map.Entry<java.lang.Long, java.lang.Boolean> entry
         : internalGetEpids().entrySet()) {
      // Each epids entry is sized the same way as field 1, as a length-delimited sub-message under
      // field 4.
      size += EpidsDefaultEntryHolder.defaultEntry.computeMessageSize(
          4, entry.getKey(), entry.getValue());
    }
    // The cached value is returned by later calls, including the call at the start of writeTo.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE to the library as the prototype. Malformed
   * input surfaces as InvalidProtocolBufferException, or as IOException for the stream forms.
   */
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The delimited forms read a varint length first, so several messages can share one stream.
   */
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // A new builder starts from the shared default instance, so its fields begin empty or zero.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto prototype) {
    // mergeFrom adds the prototype's map entries and cids to the default, and a nonzero hasDanmu
    // from the prototype replaces the zero.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto, Builder> implements
      com.fenrafen.bcg.sunspot.ad.dto.AdResponseDtoOrBuilder {
    // Construct using com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto.newBuilder()
    private Builder() {
      // The builder holds an instance built from DEFAULT_INSTANCE, and each mutator below calls
      // copyOnWrite before touching that instance.
      super(DEFAULT_INSTANCE);
    }


    public int getSourceAdsCount() {
      // Reads go straight to the current instance and never trigger a copy.
      return instance.getSourceAdsMap().size();
    }
    /**
     * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
     */

    public boolean containsSourceAds(
        int key) {
      return instance.getSourceAdsMap().containsKey(key);
    }

    public Builder clearSourceAds() {
      // copyOnWrite comes first, so a message that was already built from this builder keeps its
      // map.
      copyOnWrite();
      instance.getMutableSourceAdsMap().clear();
      return this;
    }
    /**
     * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
     */

    public Builder removeSourceAds(
        int key) {
      copyOnWrite();
      instance.getMutableSourceAdsMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getSourceAdsMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> getSourceAds() {
      return getSourceAdsMap();
    }
    /**
     * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
     */
    public java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> getSourceAdsMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getSourceAdsMap());
    }
    /**
     * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
     */

    public com.fenrafen.bcg.sunspot.ad.dto.BceAdDto getSourceAdsOrDefault(
        int key,
        com.fenrafen.bcg.sunspot.ad.dto.BceAdDto defaultValue) {

      java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> map =
          instance.getSourceAdsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * map<int32, .fenrafen.bcg.sunspot.ad.dto.BceAdDto> sourceAds = 1;
     */

    public com.fenrafen.bcg.sunspot.ad.dto.BceAdDto getSourceAdsOrThrow(
        int key) {

      java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> map =
          instance.getSourceAdsMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putSourceAds(
        int key,
        com.fenrafen.bcg.sunspot.ad.dto.BceAdDto value) {
      // A null value is rejected before copyOnWrite runs, so a failed put leaves the builder
      // unchanged.
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableSourceAdsMap().put(key, value);
      return this;
    }

    public Builder putAllSourceAds(
        java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> values) {
      copyOnWrite();
      // The entries are added to the mutable copy. A key that already exists gets the incoming
      // value.
      instance.getMutableSourceAdsMap().putAll(values);
      return this;
    }
    /**
     * int32 hasDanmu = 2;
     */

    public int getHasDanmu() {
      return instance.getHasDanmu();
    }
    /**
     * int32 hasDanmu = 2;
     */
    public Builder setHasDanmu(int value) {
      copyOnWrite();
      // The message's private setter is reachable from here because Builder is a nested class.
      instance.setHasDanmu(value);
      return this;
    }
    /**
     * int32 hasDanmu = 2;
     */
    public Builder clearHasDanmu() {
      copyOnWrite();
      instance.clearHasDanmu();
      return this;
    }
    /**
     * repeated int64 cids = 3;
     */

    public java.util.List<java.lang.Long>
        getCidsList() {
      // The wrapper stops callers from changing the instance's list behind the builder's back.
      return java.util.Collections.unmodifiableList(
          instance.getCidsList());
    }
    /**
     * repeated int64 cids = 3;
     */

    public int getCidsCount() {
      return instance.getCidsCount();
    }
    /**
     * repeated int64 cids = 3;
     */

    public long getCids(int index) {
      return instance.getCids(index);
    }
    /**
     * repeated int64 cids = 3;
     */
    public Builder setCids(
        int index, long value) {
      copyOnWrite();
      // index must point to an existing element. This method replaces a value and never grows the
      // list.
      instance.setCids(index, value);
      return this;
    }
    /**
     * repeated int64 cids = 3;
     */
    public Builder addCids(long value) {
      copyOnWrite();
      // Appends to the end, so the order of addCids calls is the order written to the wire.
      instance.addCids(value);
      return this;
    }
    /**
     * repeated int64 cids = 3;
     */
    public Builder addAllCids(
        java.lang.Iterable<? extends java.lang.Long> values) {
      copyOnWrite();
      instance.addAllCids(values);
      return this;
    }
    /**
     * repeated int64 cids = 3;
     */
    public Builder clearCids() {
      copyOnWrite();
      instance.clearCids();
      return this;
    }

    public int getEpidsCount() {
      return instance.getEpidsMap().size();
    }
    /**
     * map<int64, bool> epids = 4;
     */

    public boolean containsEpids(
        long key) {
      return instance.getEpidsMap().containsKey(key);
    }

    public Builder clearEpids() {
      copyOnWrite();
      instance.getMutableEpidsMap().clear();
      return this;
    }
    /**
     * map<int64, bool> epids = 4;
     */

    public Builder removeEpids(
        long key) {
      copyOnWrite();
      instance.getMutableEpidsMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getEpidsMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.Long, java.lang.Boolean> getEpids() {
      return getEpidsMap();
    }
    /**
     * map<int64, bool> epids = 4;
     */
    public java.util.Map<java.lang.Long, java.lang.Boolean> getEpidsMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getEpidsMap());
    }
    /**
     * map<int64, bool> epids = 4;
     */

    public boolean getEpidsOrDefault(
        long key,
        boolean defaultValue) {

      java.util.Map<java.lang.Long, java.lang.Boolean> map =
          instance.getEpidsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * map<int64, bool> epids = 4;
     */

    public boolean getEpidsOrThrow(
        long key) {

      java.util.Map<java.lang.Long, java.lang.Boolean> map =
          instance.getEpidsMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putEpids(
        long key,
        boolean value) {
      copyOnWrite();
      // The key and value are primitives, so no null check is needed, unlike putSourceAds.
      instance.getMutableEpidsMap().put(key, value);
      return this;
    }

    public Builder putAllEpids(
        java.util.Map<java.lang.Long, java.lang.Boolean> values) {
      copyOnWrite();
      instance.getMutableEpidsMap().putAll(values);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // This is the single entry point the lite runtime calls for lifecycle work: creating instances
    // and builders, freezing, merging, parsing and handing out the parser.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // The new instance starts with the shared empty collections. This is the object
        // copyOnWrite and parsing fill in.
        return new com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized. This case returns DEFAULT_INSTANCE
        // unconditionally, because no field is checked.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // All three collections are frozen, so any later write through the mutable accessors must
        // first make a copy.
        sourceAds_.makeImmutable();
        cids_.makeImmutable();
        epids_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // The visitor decides what each visit returns, for example the merged value when merging.
        // Maps and the list are visited whole, and hasDanmu passes nonzero as its presence flag.
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto other = (com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto) arg1;
        sourceAds_= visitor.visitMap(
            sourceAds_, other.internalGetSourceAds());
        hasDanmu_ = visitor.visitInt(hasDanmu_ != 0, hasDanmu_,
            other.hasDanmu_ != 0, other.hasDanmu_);
        cids_ = visitor.visitLongList(cids_, other.cids_);
        epids_= visitor.visitMap(
            epids_, other.internalGetEpids());
        // Presence bits are combined only when merging, not for the other visitor kinds.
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
            // A tag is (field number << 3) | wire type. That gives 10 for field 1
            // (length-delimited), 16 for field 2 (varint), 24 or 26 for field 3 (unpacked or
            // packed) and 34 for field 4. A tag of 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Unknown fields are skipped. skipField returns false on an end-group tag, which
              // also stops the loop. Case order in a Java switch does not affect matching.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                if (!sourceAds_.isMutable()) {
                  sourceAds_ = sourceAds_.mutableCopy();
                }
                // The entry descriptor reads one key and value pair and puts it into the map, so a
                // repeated key keeps the last value read.
                SourceAdsDefaultEntryHolder.defaultEntry.parseInto(
                    sourceAds_, input, extensionRegistry);
                break;
              }
              case 16: {

                // If field 2 appears more than once, the last value read wins.
                hasDanmu_ = input.readInt32();
                break;
              }
              case 24: {
                if (!cids_.isModifiable()) {
                  cids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(cids_);
                  }
                // Unpacked form: each element arrives with its own tag and is appended.
                cids_.addLong(input.readInt64());
                break;
              }
              case 26: {
                // Packed form: a byte length is followed by back-to-back varints. For example, [1,
                // 300] arrives as length 3, and the limit confines reading to those 3 bytes.
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                // The list is copied only when the packed block holds data, so an empty block
                // leaves the shared list untouched.
                if (!cids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  cids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(cids_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  cids_.addLong(input.readInt64());
                }
                // Restores the outer limit so that parsing continues after the packed block.
                input.popLimit(limit);
                break;
              }
              case 34: {
                if (!epids_.isMutable()) {
                  epids_ = epids_.mutableCopy();
                }
                EpidsDefaultEntryHolder.defaultEntry.parseInto(
                    epids_, input, extensionRegistry);
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Wrapped because dynamicMethod declares no checked exceptions. setUnfinishedMessage
          // attaches the partly filled message to the error.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Any other I/O failure is turned into InvalidProtocolBufferException with the same
          // message, so callers see one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // The parse branch has no return and falls through to here, so parsing returns
      // DEFAULT_INSTANCE while the decoded data stays in this instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER field creates the parser once, even when
        // several threads race.
        if (PARSER == null) {
          synchronized (com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any method kind without a case above fails here.
    throw new UnsupportedOperationException();
  }


  private static final com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto DEFAULT_INSTANCE;
  static {
    // The default instance is created and frozen once, when the class initializes. Builders and
    // the parser then use it as their template.
    AdResponseDto defaultInstance = new AdResponseDto();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.fenrafen.bcg.sunspot.ad.dto.AdResponseDto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AdResponseDto> PARSER;

  public static com.google.protobuf.Parser<AdResponseDto> parser() {
    // Goes through getParserForType, which reaches the GET_PARSER case and its lazily created
    // parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
