/*
 * Holds one ad record as an immutable protocol buffer lite message: numeric ids, frequency
 * settings, category ids, a nested frequency-cell message, a map of such messages keyed by string,
 * an Any payload and a list of FreqUpdateDto entries. Callers change values only through Builder,
 * whose public setters call copyOnWrite and then the private setters on the builder's own
 * instance. writeTo and getSerializedSize walk the fields in field-number order and skip scalars
 * at their zero or empty default. Parsing goes through the library's parse path, which obtains a
 * new mutable instance from dynamicMethod, fills it via MERGE_FROM_STREAM and freezes it via
 * MAKE_IMMUTABLE. DEFAULT_INSTANCE serves as the shared prototype for builders and parsing, and
 * PARSER is created lazily from it.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Map;

/**
 * Every setter on the message is private, so a built instance cannot be changed by callers; all
 * changes go through Builder, which edits its own instance and hands it out on build.
 */
public final class BceAdDto extends
    GeneratedMessageLite<BceAdDto, BceAdDto.Builder> implements
    BceAdDtoOrBuilder {
  /**
   * Reference fields start at non-null defaults so getters and writeTo can call isEmpty and size
   * without null checks; scalar fields rely on Java's zero and false defaults.
   */
  private BceAdDto() {
    adType_ = "";
    namedLatestIdsJsonString_ = "";
    freqUpdates_ = emptyProtobufList();
  }
  private int bitField0_;
  /**
   * Each field number is combined with the wire type into the tag written before the value: tag =
   * number * 8 + wire type, so field 1 as a varint is tag 8 and field 3 as a length-delimited
   * string is tag 26, which match the case labels in MERGE_FROM_STREAM.
   */
  public static final int CM_MARK_FIELD_NUMBER = 1;
  /**
   * Zero is the default and is not written by writeTo, so a message with cmMark_ set to 0 and one
   * where it was never set serialize to the same bytes.
   */
  private int cmMark_;
  /**
   * <code>int32 cm_mark = 1;</code>
   */
  @java.lang.Override
  public int getCmMark() {
    return cmMark_;
  }
  /**
   * <code>int32 cm_mark = 1;</code>
   * @param value The cmMark to set.
   */
  private void setCmMark(int value) {
    
    // Only reachable from Builder.setCmMark, which calls copyOnWrite first, so a message already
    // returned by build keeps its old value.
    cmMark_ = value;
  }
  /**
   * <code>int32 cm_mark = 1;</code>
   */
  private void clearCmMark() {
    
    // Resets to 0, the same value writeTo omits, so after clearing the field leaves no trace on
    // the wire.
    cmMark_ = 0;
  }

  public static final int IS_AD_FIELD_NUMBER = 2;
  /**
   * Only true is written; false takes no bytes and cannot be told apart from an unset flag after
   * parsing.
   */
  private boolean isAd_;
  /**
   * <code>bool is_ad = 2;</code>
   */
  @java.lang.Override
  public boolean getIsAd() {
    return isAd_;
  }
  /**
   * <code>bool is_ad = 2;</code>
   * @param value The isAd to set.
   */
  private void setIsAd(boolean value) {
    
    isAd_ = value;
  }
  /**
   * <code>bool is_ad = 2;</code>
   */
  private void clearIsAd() {
    
    isAd_ = false;
  }

  public static final int AD_TYPE_FIELD_NUMBER = 3;
  /**
   * Kept non-null by the constructor and by both setters, which check for null before assigning;
   * writeTo relies on this when it calls isEmpty.
   */
  private String adType_;
  /**
   * <code>string ad_type = 3;</code>
   */
  @java.lang.Override
  public String getAdType() {
    return adType_;
  }
  /**
   * <code>string ad_type = 3;</code>
   * @return The bytes for adType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAdTypeBytes() {
    // Encodes the string to UTF-8 on every call and returns a new ByteString each time; no encoded
    // form is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(adType_);
  }
  /**
   * <code>string ad_type = 3;</code>
   * @param value The adType to set.
   */
  private void setAdType(
      String value) {
    // getClass() throws NullPointerException on a null argument before the field is touched, so a
    // null never replaces the current value.
    value.getClass();
  
    adType_ = value;
  }
  /**
   * <code>string ad_type = 3;</code>
   */
  private void clearAdType() {
    
    // Takes the value from the default instance, whose constructor set it to the empty string, so
    // the field returns to the state writeTo skips.
    adType_ = getDefaultInstance().getAdType();
  }
  /**
   * <code>string ad_type = 3;</code>
   * @param value The bytes for adType to set.
   */
  private void setAdTypeBytes(
      com.google.protobuf.ByteString value) {
    // Null is rejected first, then the bytes are checked for valid UTF-8; if either check throws,
    // adType_ keeps its previous value because the assignment comes last.
    value.getClass();
    checkByteStringIsUtf8(value);
    adType_ = value.toStringUtf8();
    
  }

  public static final int CREATIVE_ID_FIELD_NUMBER = 4;
  /**
   * An int64 is written as a varint, so small positive ids are short but any negative id takes the
   * full ten bytes plus the tag.
   */
  private long creativeId_;
  /**
   * <code>int64 creative_id = 4;</code>
   */
  @java.lang.Override
  public long getCreativeId() {
    return creativeId_;
  }
  /**
   * <code>int64 creative_id = 4;</code>
   * @param value The creativeId to set.
   */
  private void setCreativeId(long value) {
    
    creativeId_ = value;
  }
  /**
   * <code>int64 creative_id = 4;</code>
   */
  private void clearCreativeId() {
    
    creativeId_ = 0L;
  }

  public static final int UNIT_ID_FIELD_NUMBER = 5;
  /**
   * Written with tag 40 (5 * 8 + 0) when non-zero; zero is skipped in both writeTo and
   * getSerializedSize.
   */
  private long unitId_;
  /**
   * <code>int64 unit_id = 5;</code>
   */
  @java.lang.Override
  public long getUnitId() {
    return unitId_;
  }
  /**
   * <code>int64 unit_id = 5;</code>
   * @param value The unitId to set.
   */
  private void setUnitId(long value) {
    
    unitId_ = value;
  }
  /**
   * <code>int64 unit_id = 5;</code>
   */
  private void clearUnitId() {
    
    unitId_ = 0L;
  }

  public static final int PLAN_ID_FIELD_NUMBER = 6;
  /**
   * Written with tag 48 when non-zero; the setter takes any long, including negative values,
   * without range checks.
   */
  private long planId_;
  /**
   * <code>int64 plan_id = 6;</code>
   */
  @java.lang.Override
  public long getPlanId() {
    return planId_;
  }
  /**
   * <code>int64 plan_id = 6;</code>
   * @param value The planId to set.
   */
  private void setPlanId(long value) {
    
    planId_ = value;
  }
  /**
   * <code>int64 plan_id = 6;</code>
   */
  private void clearPlanId() {
    
    planId_ = 0L;
  }

  public static final int ACCOUNT_ID_FIELD_NUMBER = 7;
  /**
   * Written with tag 56 when non-zero; like the other id fields, zero doubles as the unset value.
   */
  private long accountId_;
  /**
   * <code>int64 account_id = 7;</code>
   */
  @java.lang.Override
  public long getAccountId() {
    return accountId_;
  }
  /**
   * <code>int64 account_id = 7;</code>
   * @param value The accountId to set.
   */
  private void setAccountId(long value) {
    
    accountId_ = value;
  }
  /**
   * <code>int64 account_id = 7;</code>
   */
  private void clearAccountId() {
    
    accountId_ = 0L;
  }

  public static final int COMPANY_GROUP_ID_FIELD_NUMBER = 8;
  /**
   * Written with tag 64 when non-zero.
   */
  private long companyGroupId_;
  /**
   * <code>int64 company_group_id = 8;</code>
   */
  @java.lang.Override
  public long getCompanyGroupId() {
    return companyGroupId_;
  }
  /**
   * <code>int64 company_group_id = 8;</code>
   * @param value The companyGroupId to set.
   */
  private void setCompanyGroupId(long value) {
    
    companyGroupId_ = value;
  }
  /**
   * <code>int64 company_group_id = 8;</code>
   */
  private void clearCompanyGroupId() {
    
    companyGroupId_ = 0L;
  }

  public static final int ORDER_ID_FIELD_NUMBER = 9;
  /**
   * Written with tag 72 when non-zero.
   */
  private long orderId_;
  /**
   * <code>int64 order_id = 9;</code>
   */
  @java.lang.Override
  public long getOrderId() {
    return orderId_;
  }
  /**
   * <code>int64 order_id = 9;</code>
   * @param value The orderId to set.
   */
  private void setOrderId(long value) {
    
    orderId_ = value;
  }
  /**
   * <code>int64 order_id = 9;</code>
   */
  private void clearOrderId() {
    
    orderId_ = 0L;
  }

  public static final int SCHEDULE_ID_FIELD_NUMBER = 10;
  /**
   * Written with tag 80 when non-zero; field 10 is the last of the int64 ids.
   */
  private long scheduleId_;
  /**
   * <code>int64 schedule_id = 10;</code>
   */
  @java.lang.Override
  public long getScheduleId() {
    return scheduleId_;
  }
  /**
   * <code>int64 schedule_id = 10;</code>
   * @param value The scheduleId to set.
   */
  private void setScheduleId(long value) {
    
    scheduleId_ = value;
  }
  /**
   * <code>int64 schedule_id = 10;</code>
   */
  private void clearScheduleId() {
    
    scheduleId_ = 0L;
  }

  public static final int FREQUENCY_UNIT_FIELD_NUMBER = 11;
  /**
   * The setter accepts any int; a negative int32 is sign-extended on the wire, so -1 in field 11
   * costs 1 tag byte plus 10 value bytes, 11 bytes in all.
   */
  private int frequencyUnit_;
  /**
   * <code>int32 frequency_unit = 11;</code>
   */
  @java.lang.Override
  public int getFrequencyUnit() {
    return frequencyUnit_;
  }
  /**
   * <code>int32 frequency_unit = 11;</code>
   * @param value The frequencyUnit to set.
   */
  private void setFrequencyUnit(int value) {
    
    frequencyUnit_ = value;
  }
  /**
   * <code>int32 frequency_unit = 11;</code>
   */
  private void clearFrequencyUnit() {
    
    frequencyUnit_ = 0;
  }

  public static final int FREQUENCY_LIMIT_FIELD_NUMBER = 12;
  /**
   * Stored and written like frequencyUnit_, with tag 96; no relation between the two is enforced
   * here.
   */
  private int frequencyLimit_;
  /**
   * <code>int32 frequency_limit = 12;</code>
   */
  @java.lang.Override
  public int getFrequencyLimit() {
    return frequencyLimit_;
  }
  /**
   * <code>int32 frequency_limit = 12;</code>
   * @param value The frequencyLimit to set.
   */
  private void setFrequencyLimit(int value) {
    
    frequencyLimit_ = value;
  }
  /**
   * <code>int32 frequency_limit = 12;</code>
   */
  private void clearFrequencyLimit() {
    
    frequencyLimit_ = 0;
  }

  public static final int STYLE_ABILITY_FIELD_NUMBER = 13;
  /**
   * Written with tag 104 when non-zero.
   */
  private int styleAbility_;
  /**
   * <code>int32 style_ability = 13;</code>
   */
  @java.lang.Override
  public int getStyleAbility() {
    return styleAbility_;
  }
  /**
   * <code>int32 style_ability = 13;</code>
   * @param value The styleAbility to set.
   */
  private void setStyleAbility(int value) {
    
    styleAbility_ = value;
  }
  /**
   * <code>int32 style_ability = 13;</code>
   */
  private void clearStyleAbility() {
    
    styleAbility_ = 0;
  }

  public static final int CARD_TYPE_FIELD_NUMBER = 14;
  /**
   * Written with tag 112 (14 * 8), which still fits in a single tag byte.
   */
  private int cardType_;
  /**
   * <code>int32 card_type = 14;</code>
   */
  @java.lang.Override
  public int getCardType() {
    return cardType_;
  }
  /**
   * <code>int32 card_type = 14;</code>
   * @param value The cardType to set.
   */
  private void setCardType(int value) {
    
    cardType_ = value;
  }
  /**
   * <code>int32 card_type = 14;</code>
   */
  private void clearCardType() {
    
    cardType_ = 0;
  }

  public static final int FIRST_BUSINESS_CATEGORY_ID_FIELD_NUMBER = 15;
  /**
   * Field 15 gives tag 120, the last tag below 128 and so the last field in this message with a
   * one-byte tag.
   */
  private int firstBusinessCategoryId_;
  /**
   * <code>int32 first_business_category_id = 15;</code>
   */
  @java.lang.Override
  public int getFirstBusinessCategoryId() {
    return firstBusinessCategoryId_;
  }
  /**
   * <code>int32 first_business_category_id = 15;</code>
   * @param value The firstBusinessCategoryId to set.
   */
  private void setFirstBusinessCategoryId(int value) {
    
    firstBusinessCategoryId_ = value;
  }
  /**
   * <code>int32 first_business_category_id = 15;</code>
   */
  private void clearFirstBusinessCategoryId() {
    
    firstBusinessCategoryId_ = 0;
  }

  public static final int SECOND_BUSINESS_CATEGORY_ID_FIELD_NUMBER = 16;
  /**
   * Field 16 gives tag 128, which needs two varint bytes, so this field and every higher-numbered
   * one cost an extra byte of tag overhead.
   */
  private int secondBusinessCategoryId_;
  /**
   * <code>int32 second_business_category_id = 16;</code>
   */
  @java.lang.Override
  public int getSecondBusinessCategoryId() {
    return secondBusinessCategoryId_;
  }
  /**
   * <code>int32 second_business_category_id = 16;</code>
   * @param value The secondBusinessCategoryId to set.
   */
  private void setSecondBusinessCategoryId(int value) {
    
    secondBusinessCategoryId_ = value;
  }
  /**
   * <code>int32 second_business_category_id = 16;</code>
   */
  private void clearSecondBusinessCategoryId() {
    
    secondBusinessCategoryId_ = 0;
  }

  public static final int THIRD_BUSINESS_CATEGORY_ID_FIELD_NUMBER = 17;
  /**
   * Written with tag 136 when non-zero; the three category ids are stored independently with no
   * ordering rule between them.
   */
  private int thirdBusinessCategoryId_;
  /**
   * <code>int32 third_business_category_id = 17;</code>
   */
  @java.lang.Override
  public int getThirdBusinessCategoryId() {
    return thirdBusinessCategoryId_;
  }
  /**
   * <code>int32 third_business_category_id = 17;</code>
   * @param value The thirdBusinessCategoryId to set.
   */
  private void setThirdBusinessCategoryId(int value) {
    
    thirdBusinessCategoryId_ = value;
  }
  /**
   * <code>int32 third_business_category_id = 17;</code>
   */
  private void clearThirdBusinessCategoryId() {
    
    thirdBusinessCategoryId_ = 0;
  }

  public static final int NAMED_FREQUENCY_CELLS_FIELD_NUMBER = 18;
  /**
   * Presence is tracked by null: null means absent and is not written, while a set default
   * instance is present and is written as an empty nested message.
   */
  private StringFrequencyCellMap namedFrequencyCells_;
  /**
   * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
   */
  @java.lang.Override
  public boolean hasNamedFrequencyCells() {
    // Compares the field to null, so it reports true even when the stored message holds no data.
    return namedFrequencyCells_ != null;
  }
  /**
   * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
   */
  @java.lang.Override
  public StringFrequencyCellMap getNamedFrequencyCells() {
    // Substitutes the default instance for null so callers never get null back; use
    // hasNamedFrequencyCells to tell an absent value from an empty one.
    return namedFrequencyCells_ == null ? StringFrequencyCellMap.getDefaultInstance() : namedFrequencyCells_;
  }
  /**
   * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
   */
  private void setNamedFrequencyCells(StringFrequencyCellMap value) {
    // Rejects null with NullPointerException; clearing is done through clearNamedFrequencyCells
    // instead.
    value.getClass();
  namedFrequencyCells_ = value;
    
    }
  /**
   * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeNamedFrequencyCells(StringFrequencyCellMap value) {
  // Merges field by field into the current value only when one is present and is not the shared
  // default instance; otherwise the argument is stored as it is, which avoids building a copy of
  // an empty message.
  if (namedFrequencyCells_ != null &&
        namedFrequencyCells_ != StringFrequencyCellMap.getDefaultInstance()) {
      namedFrequencyCells_ =
        StringFrequencyCellMap.newBuilder(namedFrequencyCells_).mergeFrom(value).buildPartial();
    } else {
      namedFrequencyCells_ = value;
    }
    
  }
  /**
   * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
   */
  private void clearNamedFrequencyCells() {  namedFrequencyCells_ = null;
    
  }

  public static final int NAMED_LATEST_IDS_JSON_STRING_FIELD_NUMBER = 19;
  /**
   * Held as a plain string; this class never parses or checks its JSON content, only that the
   * bytes are valid UTF-8 when set from bytes or read from the wire.
   */
  private String namedLatestIdsJsonString_;
  /**
   * <code>string named_latest_ids_json_string = 19;</code>
   */
  @java.lang.Override
  public String getNamedLatestIdsJsonString() {
    return namedLatestIdsJsonString_;
  }
  /**
   * <code>string named_latest_ids_json_string = 19;</code>
   * @return The bytes for namedLatestIdsJsonString.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNamedLatestIdsJsonStringBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(namedLatestIdsJsonString_);
  }
  /**
   * <code>string named_latest_ids_json_string = 19;</code>
   * @param value The namedLatestIdsJsonString to set.
   */
  private void setNamedLatestIdsJsonString(
      String value) {
    value.getClass();
  
    namedLatestIdsJsonString_ = value;
  }
  /**
   * <code>string named_latest_ids_json_string = 19;</code>
   */
  private void clearNamedLatestIdsJsonString() {
    
    // Resets to the default instance's value, the empty string, which writeTo then skips.
    namedLatestIdsJsonString_ = getDefaultInstance().getNamedLatestIdsJsonString();
  }
  /**
   * <code>string named_latest_ids_json_string = 19;</code>
   * @param value The bytes for namedLatestIdsJsonString to set.
   */
  private void setNamedLatestIdsJsonStringBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    // Runs after the null and UTF-8 checks, so invalid input leaves the previous string in place.
    namedLatestIdsJsonString_ = value.toStringUtf8();
    
  }

  public static final int TYPED_NAMED_FREQUENCY_CELLS_FIELD_NUMBER = 20;
  /**
   * The holder class is initialized by the JVM only when defaultEntry is first used, so the entry
   * prototype is built lazily and without locking; it describes each map entry as a nested message
   * with a string key defaulting to "" and a StringFrequencyCellMap value.
   */
  private static final class TypedNamedFrequencyCellsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        String, StringFrequencyCellMap> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<String, StringFrequencyCellMap>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                StringFrequencyCellMap.getDefaultInstance());
  }
  /**
   * Starts as the library's shared empty map, which is immutable; it is replaced by a private
   * mutable copy on the first write.
   */
  private com.google.protobuf.MapFieldLite<
      String, StringFrequencyCellMap> typedNamedFrequencyCells_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<String, StringFrequencyCellMap>
  internalGetTypedNamedFrequencyCells() {
    return typedNamedFrequencyCells_;
  }
  private com.google.protobuf.MapFieldLite<String, StringFrequencyCellMap>
  internalGetMutableTypedNamedFrequencyCells() {
    // Copying before the first write keeps the shared empty map, and the map of any message
    // already built, from being changed through this instance.
    if (!typedNamedFrequencyCells_.isMutable()) {
      typedNamedFrequencyCells_ = typedNamedFrequencyCells_.mutableCopy();
    }
    return typedNamedFrequencyCells_;
  }
  /**
   * Only Builder calls this, and always after copyOnWrite, so the writes land on the builder's
   * private instance.
   */
  private Map<String, StringFrequencyCellMap> getMutableTypedNamedFrequencyCellsMap() {
    return internalGetMutableTypedNamedFrequencyCells();
  }

  /**
   * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
   */

  @java.lang.Override
  public int getTypedNamedFrequencyCellsCount() {
    return internalGetTypedNamedFrequencyCells().size();
  }
  /**
   * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
   */
  @java.lang.Override

  public boolean containsTypedNamedFrequencyCells(
      String key) {
    // A null key throws NullPointerException instead of returning false.
    key.getClass();
    return internalGetTypedNamedFrequencyCells().containsKey(key);
  }
  /**
   * Use {@link #getTypedNamedFrequencyCellsMap()} instead.
   */
  @java.lang.Override
  @Deprecated
  public java.util.Map<String, StringFrequencyCellMap> getTypedNamedFrequencyCells() {
    return getTypedNamedFrequencyCellsMap();
  }
  /**
   * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
   */
  @java.lang.Override

  public java.util.Map<String, StringFrequencyCellMap> getTypedNamedFrequencyCellsMap() {
    // Returns a read-only view over the live map rather than a copy, so callers cannot write
    // through it.
    return java.util.Collections.unmodifiableMap(
        internalGetTypedNamedFrequencyCells());
  }
  /**
   * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
   */
  @java.lang.Override

  public StringFrequencyCellMap getTypedNamedFrequencyCellsOrDefault(
      String key,
      StringFrequencyCellMap defaultValue) {
    key.getClass();
    java.util.Map<String, StringFrequencyCellMap> map =
        internalGetTypedNamedFrequencyCells();
    // Values cannot be null because putTypedNamedFrequencyCells checks them, so the default is
    // returned only when the key is missing; a null defaultValue is passed back as null.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
   */
  @java.lang.Override

  public StringFrequencyCellMap getTypedNamedFrequencyCellsOrThrow(
      String key) {
    key.getClass();
    java.util.Map<String, StringFrequencyCellMap> map =
        internalGetTypedNamedFrequencyCells();
    if (!map.containsKey(key)) {
      // Thrown with no message when the key is absent; callers wanting a fallback should use the
      // OrDefault form.
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  public static final int DANMU_BEGIN_FIELD_NUMBER = 21;
  /**
   * Written with tag 168 (21 * 8) as a two-byte tag when non-zero.
   */
  private int danmuBegin_;
  /**
   * <code>int32 danmu_begin = 21;</code>
   */
  @java.lang.Override
  public int getDanmuBegin() {
    return danmuBegin_;
  }
  /**
   * <code>int32 danmu_begin = 21;</code>
   * @param value The danmuBegin to set.
   */
  private void setDanmuBegin(int value) {
    
    danmuBegin_ = value;
  }
  /**
   * <code>int32 danmu_begin = 21;</code>
   */
  private void clearDanmuBegin() {
    
    danmuBegin_ = 0;
  }

  public static final int AD_INFO_FIELD_NUMBER = 22;
  /**
   * Null means absent, as with namedFrequencyCells_; the Any wraps a payload of a type this class
   * does not inspect.
   */
  private com.google.protobuf.Any adInfo_;
  /**
   * <code>.google.protobuf.Any ad_info = 22;</code>
   */
  @java.lang.Override
  public boolean hasAdInfo() {
    return adInfo_ != null;
  }
  /**
   * <code>.google.protobuf.Any ad_info = 22;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Any getAdInfo() {
    // Returns Any's default instance for an absent field so callers never receive null.
    return adInfo_ == null ? com.google.protobuf.Any.getDefaultInstance() : adInfo_;
  }
  /**
   * <code>.google.protobuf.Any ad_info = 22;</code>
   */
  private void setAdInfo(com.google.protobuf.Any value) {
    // Rejects null with NullPointerException; use clearAdInfo to remove the field.
    value.getClass();
  adInfo_ = value;
    
    }
  /**
   * <code>.google.protobuf.Any ad_info = 22;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeAdInfo(com.google.protobuf.Any value) {
  // Same rule as mergeNamedFrequencyCells: merge into an existing non-default value, otherwise
  // store the argument directly.
  if (adInfo_ != null &&
        adInfo_ != com.google.protobuf.Any.getDefaultInstance()) {
      adInfo_ =
        com.google.protobuf.Any.newBuilder(adInfo_).mergeFrom(value).buildPartial();
    } else {
      adInfo_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Any ad_info = 22;</code>
   */
  private void clearAdInfo() {  adInfo_ = null;
    
  }

  public static final int FREQ_UPDATES_FIELD_NUMBER = 23;
  /**
   * Starts as the shared empty list from the constructor and is swapped for a mutable copy on the
   * first write.
   */
  private com.google.protobuf.Internal.ProtobufList<FreqUpdateDto> freqUpdates_;
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  @java.lang.Override
  public java.util.List<FreqUpdateDto> getFreqUpdatesList() {
    // Hands out the internal list itself; once the message is made immutable the list is frozen,
    // so callers can read it but attempts to change it fail.
    return freqUpdates_;
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  public java.util.List<? extends FreqUpdateDtoOrBuilder>
      getFreqUpdatesOrBuilderList() {
    return freqUpdates_;
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  @java.lang.Override
  public int getFreqUpdatesCount() {
    return freqUpdates_.size();
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  @java.lang.Override
  public FreqUpdateDto getFreqUpdates(int index) {
    // Indexes straight into the list, so an index outside 0 to count minus 1 throws
    // IndexOutOfBoundsException.
    return freqUpdates_.get(index);
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  public FreqUpdateDtoOrBuilder getFreqUpdatesOrBuilder(
      int index) {
    return freqUpdates_.get(index);
  }
  /**
   * Copies the list only when it cannot be modified, which covers the shared empty list and lists
   * frozen by MAKE_IMMUTABLE; later writes then reuse the copy.
   */
  private void ensureFreqUpdatesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<FreqUpdateDto> tmp = freqUpdates_;
    if (!tmp.isModifiable()) {
      freqUpdates_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  private void setFreqUpdates(
      int index, FreqUpdateDto value) {
    // The null check runs before ensureFreqUpdatesIsMutable, so a null value fails without copying
    // the list.
    value.getClass();
    ensureFreqUpdatesIsMutable();
    freqUpdates_.set(index, value);
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  private void addFreqUpdates(FreqUpdateDto value) {
    value.getClass();
    ensureFreqUpdatesIsMutable();
    freqUpdates_.add(value);
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  private void addFreqUpdates(
      int index, FreqUpdateDto value) {
    value.getClass();
    ensureFreqUpdatesIsMutable();
    // Inserts at the index and shifts later elements right; index may equal the current size to
    // append.
    freqUpdates_.add(index, value);
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  private void addAllFreqUpdates(
      Iterable<? extends FreqUpdateDto> values) {
    // The list is made mutable first because addAll appends into it in place.
    ensureFreqUpdatesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, freqUpdates_);
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  private void clearFreqUpdates() {
    // Replaces the list with the shared empty one instead of clearing in place, so a list that
    // another message may still hold is not touched; the next add copies again.
    freqUpdates_ = emptyProtobufList();
  }
  /**
   * <code>repeated FreqUpdateDto freq_updates = 23;</code>
   */
  private void removeFreqUpdates(int index) {
    ensureFreqUpdatesIsMutable();
    // Removes one element and shifts later ones left; an invalid index throws.
    freqUpdates_.remove(index);
  }

  /**
   * Writes fields in ascending field-number order; each scalar is skipped at its default, message
   * fields are skipped when null, and the map and list write one record per element.
   */
  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // For example, cmMark_ = 150 writes tag byte 8 followed by the two varint bytes of 150, three
    // bytes in all.
    if (cmMark_ != 0) {
      output.writeInt32(1, cmMark_);
    }
    if (isAd_) {
      output.writeBool(2, isAd_);
    }
    if (!adType_.isEmpty()) {
      output.writeString(3, getAdType());
    }
    if (creativeId_ != 0L) {
      output.writeInt64(4, creativeId_);
    }
    if (unitId_ != 0L) {
      output.writeInt64(5, unitId_);
    }
    if (planId_ != 0L) {
      output.writeInt64(6, planId_);
    }
    if (accountId_ != 0L) {
      output.writeInt64(7, accountId_);
    }
    if (companyGroupId_ != 0L) {
      output.writeInt64(8, companyGroupId_);
    }
    if (orderId_ != 0L) {
      output.writeInt64(9, orderId_);
    }
    if (scheduleId_ != 0L) {
      output.writeInt64(10, scheduleId_);
    }
    if (frequencyUnit_ != 0) {
      output.writeInt32(11, frequencyUnit_);
    }
    if (frequencyLimit_ != 0) {
      output.writeInt32(12, frequencyLimit_);
    }
    if (styleAbility_ != 0) {
      output.writeInt32(13, styleAbility_);
    }
    if (cardType_ != 0) {
      output.writeInt32(14, cardType_);
    }
    if (firstBusinessCategoryId_ != 0) {
      output.writeInt32(15, firstBusinessCategoryId_);
    }
    if (secondBusinessCategoryId_ != 0) {
      output.writeInt32(16, secondBusinessCategoryId_);
    }
    if (thirdBusinessCategoryId_ != 0) {
      output.writeInt32(17, thirdBusinessCategoryId_);
    }
    // Tests the raw field rather than the getter, because the getter returns a default instance
    // for null and would make an absent field look present.
    if (namedFrequencyCells_ != null) {
      output.writeMessage(18, getNamedFrequencyCells());
    }
    if (!namedLatestIdsJsonString_.isEmpty()) {
      output.writeString(19, getNamedLatestIdsJsonString());
    }
    // Each map entry is written as its own field-20 record holding a nested key and value; an
    // empty map writes nothing.
    for (Map.Entry<String, StringFrequencyCellMap> entry
         : internalGetTypedNamedFrequencyCells().entrySet()) {
      TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.serializeTo(
          output, 20, entry.getKey(), entry.getValue());
    }
    if (danmuBegin_ != 0) {
      output.writeInt32(21, danmuBegin_);
    }
    if (adInfo_ != null) {
      output.writeMessage(22, getAdInfo());
    }
    // Each element gets its own tag 23 and length prefix, so an element with no set fields still
    // costs the tag byte and a zero length byte.
    for (int i = 0; i < freqUpdates_.size(); i++) {
      output.writeMessage(23, freqUpdates_.get(i));
    }
  }

  /**
   * Must count exactly the bytes writeTo emits, field by field under the same skip conditions,
   * since length prefixes and buffer sizes rely on it.
   */
  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; the cached value is reused after that.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Counting starts at 0, so a message with every field at its default has size 0 and writeTo
    // writes no bytes.
    size = 0;
    if (cmMark_ != 0) {
      // Same example as in writeTo: cmMark_ = 150 adds 1 tag byte plus 2 value bytes, 3 in all.
      size += CodedOutputStream
        .computeInt32Size(1, cmMark_);
    }
    if (isAd_) {
      size += CodedOutputStream
        .computeBoolSize(2, isAd_);
    }
    if (!adType_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getAdType());
    }
    if (creativeId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(4, creativeId_);
    }
    if (unitId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, unitId_);
    }
    if (planId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(6, planId_);
    }
    if (accountId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(7, accountId_);
    }
    if (companyGroupId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(8, companyGroupId_);
    }
    if (orderId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(9, orderId_);
    }
    if (scheduleId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(10, scheduleId_);
    }
    if (frequencyUnit_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(11, frequencyUnit_);
    }
    if (frequencyLimit_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(12, frequencyLimit_);
    }
    if (styleAbility_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(13, styleAbility_);
    }
    if (cardType_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(14, cardType_);
    }
    if (firstBusinessCategoryId_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(15, firstBusinessCategoryId_);
    }
    if (secondBusinessCategoryId_ != 0) {
      // Field 16 has a two-byte tag, so a value of 1 here adds 3 bytes where the same value in
      // field 14 adds 2.
      size += CodedOutputStream
        .computeInt32Size(16, secondBusinessCategoryId_);
    }
    if (thirdBusinessCategoryId_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(17, thirdBusinessCategoryId_);
    }
    if (namedFrequencyCells_ != null) {
      size += CodedOutputStream
        .computeMessageSize(18, getNamedFrequencyCells());
    }
    if (!namedLatestIdsJsonString_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(19, getNamedLatestIdsJsonString());
    }
    // Sums the encoded size of every map entry record, including its field-20 tag and length
    // prefix.
    for (Map.Entry<String, StringFrequencyCellMap> entry
         : internalGetTypedNamedFrequencyCells().entrySet()) {
      size += TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.computeMessageSize(
        20, entry.getKey(), entry.getValue());
    }
    if (danmuBegin_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(21, danmuBegin_);
    }
    if (adInfo_ != null) {
      size += CodedOutputStream
        .computeMessageSize(22, getAdInfo());
    }
    for (int i = 0; i < freqUpdates_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(23, freqUpdates_.get(i));
    }
    // Caching is sound because a built message cannot change; writes happen only on a builder's
    // private instance.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload hands DEFAULT_INSTANCE to the library, which parses into a new
   * instance and throws InvalidProtocolBufferException on malformed input.
   */
  public static BceAdDto parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static BceAdDto parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BceAdDto parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static BceAdDto parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Reads the stream to its end as one message; use parseDelimitedFrom when several messages share
   * a stream.
   */
  public static BceAdDto parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static BceAdDto parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length first and then exactly that many bytes, so messages written with a
   * length prefix can be read one after another from the same stream.
   */
  public static BceAdDto parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static BceAdDto parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BceAdDto parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static BceAdDto parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the empty default instance, so a new builder has every field at its default.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merging into an empty builder yields a copy of prototype, since the default fields on the
   * builder side have nothing to override.
   */
  public static Builder newBuilder(BceAdDto prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Holds a private instance of the message; getters read it directly, and each change first calls
   * copyOnWrite so instances already returned by build stay unchanged.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        BceAdDto, Builder> implements
      BceAdDtoOrBuilder {
    // Construct using com.fenrafen.bcg.sunspot.ad.dto.BceAdDto.newBuilder()
    private Builder() {
      // Passing the default instance lets the library create the builder's own mutable instance
      // from it.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 cm_mark = 1;</code>
     */
    @java.lang.Override
    public int getCmMark() {
      // Reads from the builder's current instance without copying, so it reflects every change
      // made so far.
      return instance.getCmMark();
    }
    /**
     * <code>int32 cm_mark = 1;</code>
     * @param value The cmMark to set.
     * @return This builder for chaining.
     */
    public Builder setCmMark(int value) {
      // copyOnWrite must come before the private setter; without it, a build followed by another
      // set would change the message already handed out.
      copyOnWrite();
      instance.setCmMark(value);
      return this;
      }
    /**
     * <code>int32 cm_mark = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearCmMark() {
      copyOnWrite();
      instance.clearCmMark();
      return this;
    }

    /**
     * <code>bool is_ad = 2;</code>
     */
    @java.lang.Override
    public boolean getIsAd() {
      return instance.getIsAd();
    }
    /**
     * <code>bool is_ad = 2;</code>
     * @param value The isAd to set.
     * @return This builder for chaining.
     */
    public Builder setIsAd(boolean value) {
      copyOnWrite();
      instance.setIsAd(value);
      return this;
      }
    /**
     * <code>bool is_ad = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsAd() {
      copyOnWrite();
      instance.clearIsAd();
      return this;
    }

    /**
     * <code>string ad_type = 3;</code>
     */
    @java.lang.Override
    public String getAdType() {
      return instance.getAdType();
    }
    /**
     * <code>string ad_type = 3;</code>
     * @return The bytes for adType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAdTypeBytes() {
      return instance.getAdTypeBytes();
    }
    /**
     * <code>string ad_type = 3;</code>
     * @param value The adType to set.
     * @return This builder for chaining.
     */
    public Builder setAdType(
        String value) {
      copyOnWrite();
      // A null argument throws NullPointerException from the instance's setter after copyOnWrite
      // has already run, leaving field values unchanged.
      instance.setAdType(value);
      return this;
    }
    /**
     * <code>string ad_type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAdType() {
      copyOnWrite();
      instance.clearAdType();
      return this;
    }
    /**
     * <code>string ad_type = 3;</code>
     * @param value The bytes for adType to set.
     * @return This builder for chaining.
     */
    public Builder setAdTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 throws from the instance's check and leaves ad_type at its previous value.
      instance.setAdTypeBytes(value);
      return this;
    }

    /**
     * <code>int64 creative_id = 4;</code>
     */
    @java.lang.Override
    public long getCreativeId() {
      return instance.getCreativeId();
    }
    /**
     * <code>int64 creative_id = 4;</code>
     * @param value The creativeId to set.
     * @return This builder for chaining.
     */
    public Builder setCreativeId(long value) {
      copyOnWrite();
      instance.setCreativeId(value);
      return this;
      }
    /**
     * <code>int64 creative_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCreativeId() {
      copyOnWrite();
      instance.clearCreativeId();
      return this;
    }

    /**
     * <code>int64 unit_id = 5;</code>
     */
    @java.lang.Override
    public long getUnitId() {
      return instance.getUnitId();
    }
    /**
     * <code>int64 unit_id = 5;</code>
     * @param value The unitId to set.
     * @return This builder for chaining.
     */
    public Builder setUnitId(long value) {
      copyOnWrite();
      instance.setUnitId(value);
      return this;
      }
    /**
     * <code>int64 unit_id = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearUnitId() {
      copyOnWrite();
      instance.clearUnitId();
      return this;
    }

    /**
     * <code>int64 plan_id = 6;</code>
     */
    @java.lang.Override
    public long getPlanId() {
      return instance.getPlanId();
    }
    /**
     * <code>int64 plan_id = 6;</code>
     * @param value The planId to set.
     * @return This builder for chaining.
     */
    public Builder setPlanId(long value) {
      copyOnWrite();
      instance.setPlanId(value);
      return this;
      }
    /**
     * <code>int64 plan_id = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearPlanId() {
      copyOnWrite();
      instance.clearPlanId();
      return this;
    }

    /**
     * <code>int64 account_id = 7;</code>
     */
    @java.lang.Override
    public long getAccountId() {
      return instance.getAccountId();
    }
    /**
     * <code>int64 account_id = 7;</code>
     * @param value The accountId to set.
     * @return This builder for chaining.
     */
    public Builder setAccountId(long value) {
      copyOnWrite();
      instance.setAccountId(value);
      return this;
      }
    /**
     * <code>int64 account_id = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccountId() {
      copyOnWrite();
      instance.clearAccountId();
      return this;
    }

    /**
     * <code>int64 company_group_id = 8;</code>
     */
    @java.lang.Override
    public long getCompanyGroupId() {
      return instance.getCompanyGroupId();
    }
    /**
     * <code>int64 company_group_id = 8;</code>
     * @param value The companyGroupId to set.
     * @return This builder for chaining.
     */
    public Builder setCompanyGroupId(long value) {
      copyOnWrite();
      instance.setCompanyGroupId(value);
      return this;
      }
    /**
     * <code>int64 company_group_id = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearCompanyGroupId() {
      copyOnWrite();
      instance.clearCompanyGroupId();
      return this;
    }

    /**
     * <code>int64 order_id = 9;</code>
     */
    @java.lang.Override
    public long getOrderId() {
      return instance.getOrderId();
    }
    /**
     * <code>int64 order_id = 9;</code>
     * @param value The orderId to set.
     * @return This builder for chaining.
     */
    public Builder setOrderId(long value) {
      copyOnWrite();
      instance.setOrderId(value);
      return this;
      }
    /**
     * <code>int64 order_id = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrderId() {
      copyOnWrite();
      instance.clearOrderId();
      return this;
    }

    /**
     * <code>int64 schedule_id = 10;</code>
     */
    @java.lang.Override
    public long getScheduleId() {
      return instance.getScheduleId();
    }
    /**
     * <code>int64 schedule_id = 10;</code>
     * @param value The scheduleId to set.
     * @return This builder for chaining.
     */
    public Builder setScheduleId(long value) {
      copyOnWrite();
      instance.setScheduleId(value);
      return this;
      }
    /**
     * <code>int64 schedule_id = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearScheduleId() {
      copyOnWrite();
      instance.clearScheduleId();
      return this;
    }

    /**
     * <code>int32 frequency_unit = 11;</code>
     */
    @java.lang.Override
    public int getFrequencyUnit() {
      return instance.getFrequencyUnit();
    }
    /**
     * <code>int32 frequency_unit = 11;</code>
     * @param value The frequencyUnit to set.
     * @return This builder for chaining.
     */
    public Builder setFrequencyUnit(int value) {
      copyOnWrite();
      instance.setFrequencyUnit(value);
      return this;
      }
    /**
     * <code>int32 frequency_unit = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearFrequencyUnit() {
      copyOnWrite();
      instance.clearFrequencyUnit();
      return this;
    }

    /**
     * <code>int32 frequency_limit = 12;</code>
     */
    @java.lang.Override
    public int getFrequencyLimit() {
      return instance.getFrequencyLimit();
    }
    /**
     * <code>int32 frequency_limit = 12;</code>
     * @param value The frequencyLimit to set.
     * @return This builder for chaining.
     */
    public Builder setFrequencyLimit(int value) {
      copyOnWrite();
      instance.setFrequencyLimit(value);
      return this;
      }
    /**
     * <code>int32 frequency_limit = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearFrequencyLimit() {
      copyOnWrite();
      instance.clearFrequencyLimit();
      return this;
    }

    /**
     * <code>int32 style_ability = 13;</code>
     */
    @java.lang.Override
    public int getStyleAbility() {
      return instance.getStyleAbility();
    }
    /**
     * <code>int32 style_ability = 13;</code>
     * @param value The styleAbility to set.
     * @return This builder for chaining.
     */
    public Builder setStyleAbility(int value) {
      copyOnWrite();
      instance.setStyleAbility(value);
      return this;
      }
    /**
     * <code>int32 style_ability = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearStyleAbility() {
      copyOnWrite();
      instance.clearStyleAbility();
      return this;
    }

    /**
     * <code>int32 card_type = 14;</code>
     */
    @java.lang.Override
    public int getCardType() {
      return instance.getCardType();
    }
    /**
     * <code>int32 card_type = 14;</code>
     * @param value The cardType to set.
     * @return This builder for chaining.
     */
    public Builder setCardType(int value) {
      copyOnWrite();
      instance.setCardType(value);
      return this;
      }
    /**
     * <code>int32 card_type = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearCardType() {
      copyOnWrite();
      instance.clearCardType();
      return this;
    }

    /**
     * <code>int32 first_business_category_id = 15;</code>
     */
    @java.lang.Override
    public int getFirstBusinessCategoryId() {
      return instance.getFirstBusinessCategoryId();
    }
    /**
     * <code>int32 first_business_category_id = 15;</code>
     * @param value The firstBusinessCategoryId to set.
     * @return This builder for chaining.
     */
    public Builder setFirstBusinessCategoryId(int value) {
      copyOnWrite();
      instance.setFirstBusinessCategoryId(value);
      return this;
      }
    /**
     * <code>int32 first_business_category_id = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearFirstBusinessCategoryId() {
      copyOnWrite();
      instance.clearFirstBusinessCategoryId();
      return this;
    }

    /**
     * <code>int32 second_business_category_id = 16;</code>
     */
    @java.lang.Override
    public int getSecondBusinessCategoryId() {
      return instance.getSecondBusinessCategoryId();
    }
    /**
     * <code>int32 second_business_category_id = 16;</code>
     * @param value The secondBusinessCategoryId to set.
     * @return This builder for chaining.
     */
    public Builder setSecondBusinessCategoryId(int value) {
      copyOnWrite();
      instance.setSecondBusinessCategoryId(value);
      return this;
      }
    /**
     * <code>int32 second_business_category_id = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearSecondBusinessCategoryId() {
      copyOnWrite();
      instance.clearSecondBusinessCategoryId();
      return this;
    }

    /**
     * <code>int32 third_business_category_id = 17;</code>
     */
    @java.lang.Override
    public int getThirdBusinessCategoryId() {
      return instance.getThirdBusinessCategoryId();
    }
    /**
     * <code>int32 third_business_category_id = 17;</code>
     * @param value The thirdBusinessCategoryId to set.
     * @return This builder for chaining.
     */
    public Builder setThirdBusinessCategoryId(int value) {
      copyOnWrite();
      instance.setThirdBusinessCategoryId(value);
      return this;
      }
    /**
     * <code>int32 third_business_category_id = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearThirdBusinessCategoryId() {
      copyOnWrite();
      instance.clearThirdBusinessCategoryId();
      return this;
    }

    /**
     * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
     */
    @java.lang.Override
    public boolean hasNamedFrequencyCells() {
      return instance.hasNamedFrequencyCells();
    }
    /**
     * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
     */
    @java.lang.Override
    public StringFrequencyCellMap getNamedFrequencyCells() {
      // Returns the default instance when the field is absent, as the message getter does.
      return instance.getNamedFrequencyCells();
    }
    /**
     * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
     */
    public Builder setNamedFrequencyCells(StringFrequencyCellMap value) {
      copyOnWrite();
      instance.setNamedFrequencyCells(value);
      return this;
      }
    /**
     * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
     */
    public Builder setNamedFrequencyCells(
        StringFrequencyCellMap.Builder builderForValue) {
      copyOnWrite();
      // build() takes a snapshot of builderForValue, so later changes to that builder are not
      // reflected here.
      instance.setNamedFrequencyCells(builderForValue.build());
      return this;
    }
    /**
     * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
     */
    public Builder mergeNamedFrequencyCells(StringFrequencyCellMap value) {
      copyOnWrite();
      // Follows the message's merge rule: an absent or default value is replaced outright,
      // otherwise the argument is merged into it.
      instance.mergeNamedFrequencyCells(value);
      return this;
    }
    /**
     * <code>StringFrequencyCellMap named_frequency_cells = 18;</code>
     */
    public Builder clearNamedFrequencyCells() {  copyOnWrite();
      instance.clearNamedFrequencyCells();
      return this;
    }

    /**
     * <code>string named_latest_ids_json_string = 19;</code>
     */
    @java.lang.Override
    public String getNamedLatestIdsJsonString() {
      return instance.getNamedLatestIdsJsonString();
    }
    /**
     * <code>string named_latest_ids_json_string = 19;</code>
     * @return The bytes for namedLatestIdsJsonString.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNamedLatestIdsJsonStringBytes() {
      return instance.getNamedLatestIdsJsonStringBytes();
    }
    /**
     * <code>string named_latest_ids_json_string = 19;</code>
     * @param value The namedLatestIdsJsonString to set.
     * @return This builder for chaining.
     */
    public Builder setNamedLatestIdsJsonString(
        String value) {
      copyOnWrite();
      instance.setNamedLatestIdsJsonString(value);
      return this;
    }
    /**
     * <code>string named_latest_ids_json_string = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearNamedLatestIdsJsonString() {
      copyOnWrite();
      instance.clearNamedLatestIdsJsonString();
      return this;
    }
    /**
     * <code>string named_latest_ids_json_string = 19;</code>
     * @param value The bytes for namedLatestIdsJsonString to set.
     * @return This builder for chaining.
     */
    public Builder setNamedLatestIdsJsonStringBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNamedLatestIdsJsonStringBytes(value);
      return this;
    }


    /**
     * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
     */
    @java.lang.Override
    public int getTypedNamedFrequencyCellsCount() {
      // Goes through the read-only map view of the instance and counts its entries.
      return instance.getTypedNamedFrequencyCellsMap().size();
    }
    /**
     * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
     */
    @java.lang.Override

    public boolean containsTypedNamedFrequencyCells(
        String key) {
      key.getClass();
      return instance.getTypedNamedFrequencyCellsMap().containsKey(key);
    }

    /**
     * Clearing goes through the mutable-map accessor, which copies a shared or frozen map before
     * clearing it.
     */
    public Builder clearTypedNamedFrequencyCells() {
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
     */

    public Builder removeTypedNamedFrequencyCells(
        String key) {
      // Removing a key that is not present leaves the map as it was; a null key throws before
      // copyOnWrite runs.
      key.getClass();
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getTypedNamedFrequencyCellsMap()} instead.
     */
    @java.lang.Override
    @Deprecated
    public java.util.Map<String, StringFrequencyCellMap> getTypedNamedFrequencyCells() {
      return getTypedNamedFrequencyCellsMap();
    }
    /**
     * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
     */
    @java.lang.Override
    public java.util.Map<String, StringFrequencyCellMap> getTypedNamedFrequencyCellsMap() {
      // Wraps the instance's read-only view once more; the result cannot be written through either
      // layer.
      return java.util.Collections.unmodifiableMap(
          instance.getTypedNamedFrequencyCellsMap());
    }
    /**
     * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
     */
    @java.lang.Override

    public StringFrequencyCellMap getTypedNamedFrequencyCellsOrDefault(
        String key,
        StringFrequencyCellMap defaultValue) {
      key.getClass();
      java.util.Map<String, StringFrequencyCellMap> map =
          instance.getTypedNamedFrequencyCellsMap();
      // Same lookup rule as the message method: the default comes back only for a missing key.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
     */
    @java.lang.Override

    public StringFrequencyCellMap getTypedNamedFrequencyCellsOrThrow(
        String key) {
      key.getClass();
      java.util.Map<String, StringFrequencyCellMap> map =
          instance.getTypedNamedFrequencyCellsMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Copies every entry of values into the map; keys already present take the new value.
     */
    public Builder putAllTypedNamedFrequencyCells(
        java.util.Map<String, StringFrequencyCellMap> values) {
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().putAll(values);
      return this;
    }
    /**
     * <code>map&lt;string, StringFrequencyCellMap&gt; typed_named_frequency_cells = 20;</code>
     */
    public Builder putTypedNamedFrequencyCells(
        String key,
        StringFrequencyCellMap value) {
      // Both key and value are checked for null before copyOnWrite, so a rejected call changes
      // nothing.
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().put(key, value);
      return this;
    }

    /**
     * <code>int32 danmu_begin = 21;</code>
     */
    @java.lang.Override
    public int getDanmuBegin() {
      return instance.getDanmuBegin();
    }
    /**
     * <code>int32 danmu_begin = 21;</code>
     * @param value The danmuBegin to set.
     * @return This builder for chaining.
     */
    public Builder setDanmuBegin(int value) {
      copyOnWrite();
      instance.setDanmuBegin(value);
      return this;
      }
    /**
     * <code>int32 danmu_begin = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearDanmuBegin() {
      copyOnWrite();
      instance.clearDanmuBegin();
      return this;
    }

    /**
     * <code>.google.protobuf.Any ad_info = 22;</code>
     */
    @java.lang.Override
    public boolean hasAdInfo() {
      return instance.hasAdInfo();
    }
    /**
     * <code>.google.protobuf.Any ad_info = 22;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Any getAdInfo() {
      return instance.getAdInfo();
    }
    /**
     * <code>.google.protobuf.Any ad_info = 22;</code>
     */
    public Builder setAdInfo(com.google.protobuf.Any value) {
      copyOnWrite();
      instance.setAdInfo(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Any ad_info = 22;</code>
     */
    public Builder setAdInfo(
        com.google.protobuf.Any.Builder builderForValue) {
      copyOnWrite();
      instance.setAdInfo(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.Any ad_info = 22;</code>
     */
    public Builder mergeAdInfo(com.google.protobuf.Any value) {
      copyOnWrite();
      instance.mergeAdInfo(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Any ad_info = 22;</code>
     */
    public Builder clearAdInfo() {  copyOnWrite();
      instance.clearAdInfo();
      return this;
    }

    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    @java.lang.Override
    public java.util.List<FreqUpdateDto> getFreqUpdatesList() {
      // Wrapped read-only so callers cannot change the builder's list without going through
      // copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getFreqUpdatesList());
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    @java.lang.Override
    public int getFreqUpdatesCount() {
      return instance.getFreqUpdatesCount();
    }/**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    @java.lang.Override
    public FreqUpdateDto getFreqUpdates(int index) {
      return instance.getFreqUpdates(index);
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder setFreqUpdates(
        int index, FreqUpdateDto value) {
      copyOnWrite();
      instance.setFreqUpdates(index, value);
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder setFreqUpdates(
        int index, FreqUpdateDto.Builder builderForValue) {
      copyOnWrite();
      // Stores a built snapshot of builderForValue at the index, replacing the element there.
      instance.setFreqUpdates(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder addFreqUpdates(FreqUpdateDto value) {
      copyOnWrite();
      instance.addFreqUpdates(value);
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder addFreqUpdates(
        int index, FreqUpdateDto value) {
      copyOnWrite();
      instance.addFreqUpdates(index, value);
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder addFreqUpdates(
        FreqUpdateDto.Builder builderForValue) {
      copyOnWrite();
      instance.addFreqUpdates(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder addFreqUpdates(
        int index, FreqUpdateDto.Builder builderForValue) {
      copyOnWrite();
      // Inserts a snapshot built from builderForValue at the index, shifting later elements right.
      instance.addFreqUpdates(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder addAllFreqUpdates(
        Iterable<? extends FreqUpdateDto> values) {
      // The values are appended in iteration order after any existing elements.
      copyOnWrite();
      instance.addAllFreqUpdates(values);
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder clearFreqUpdates() {
      copyOnWrite();
      instance.clearFreqUpdates();
      return this;
    }
    /**
     * <code>repeated FreqUpdateDto freq_updates = 23;</code>
     */
    public Builder removeFreqUpdates(int index) {
      // Removes the element at the index on the builder's private instance only.
      copyOnWrite();
      instance.removeFreqUpdates(index);
      return this;
    }

  }
  /**
   * A single dispatcher the library calls for instance creation, freezing, merging, stream parsing
   * and parser lookup; any other request falls to the exception after the switch.
   */
  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // Returns a fresh mutable instance whose fields hold the constructor defaults; the library
      // uses it for builders and parsing.
      case NEW_MUTABLE_INSTANCE: {
        return new BceAdDto();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized; no field here is required, so
        // every instance passes.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the map and list need freezing; the other fields are changed only through private
        // setters, which Builder reaches on its own instance.
        typedNamedFrequencyCells_.makeImmutable();
        freqUpdates_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message; each field is passed with a has-flag for
        // both sides so the visitor can decide which value to keep.
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        BceAdDto other = (BceAdDto) arg1;
        // Under merging, a field takes other's value only when other's has-flag is true; for
        // example, merging cmMark_ = 0 into cmMark_ = 5 keeps 5, while merging 7 into it gives 7.
        cmMark_ = visitor.visitInt(cmMark_ != 0, cmMark_,
            other.cmMark_ != 0, other.cmMark_);
        isAd_ = visitor.visitBoolean(isAd_, isAd_,
            other.isAd_, other.isAd_);
        adType_ = visitor.visitString(!adType_.isEmpty(), adType_,
            !other.adType_.isEmpty(), other.adType_);
        creativeId_ = visitor.visitLong(creativeId_ != 0L, creativeId_,
            other.creativeId_ != 0L, other.creativeId_);
        unitId_ = visitor.visitLong(unitId_ != 0L, unitId_,
            other.unitId_ != 0L, other.unitId_);
        planId_ = visitor.visitLong(planId_ != 0L, planId_,
            other.planId_ != 0L, other.planId_);
        accountId_ = visitor.visitLong(accountId_ != 0L, accountId_,
            other.accountId_ != 0L, other.accountId_);
        companyGroupId_ = visitor.visitLong(companyGroupId_ != 0L, companyGroupId_,
            other.companyGroupId_ != 0L, other.companyGroupId_);
        orderId_ = visitor.visitLong(orderId_ != 0L, orderId_,
            other.orderId_ != 0L, other.orderId_);
        scheduleId_ = visitor.visitLong(scheduleId_ != 0L, scheduleId_,
            other.scheduleId_ != 0L, other.scheduleId_);
        frequencyUnit_ = visitor.visitInt(frequencyUnit_ != 0, frequencyUnit_,
            other.frequencyUnit_ != 0, other.frequencyUnit_);
        frequencyLimit_ = visitor.visitInt(frequencyLimit_ != 0, frequencyLimit_,
            other.frequencyLimit_ != 0, other.frequencyLimit_);
        styleAbility_ = visitor.visitInt(styleAbility_ != 0, styleAbility_,
            other.styleAbility_ != 0, other.styleAbility_);
        cardType_ = visitor.visitInt(cardType_ != 0, cardType_,
            other.cardType_ != 0, other.cardType_);
        firstBusinessCategoryId_ = visitor.visitInt(firstBusinessCategoryId_ != 0, firstBusinessCategoryId_,
            other.firstBusinessCategoryId_ != 0, other.firstBusinessCategoryId_);
        secondBusinessCategoryId_ = visitor.visitInt(secondBusinessCategoryId_ != 0, secondBusinessCategoryId_,
            other.secondBusinessCategoryId_ != 0, other.secondBusinessCategoryId_);
        thirdBusinessCategoryId_ = visitor.visitInt(thirdBusinessCategoryId_ != 0, thirdBusinessCategoryId_,
            other.thirdBusinessCategoryId_ != 0, other.thirdBusinessCategoryId_);
        // Message fields are combined by the visitor rather than replaced, so nested values
        // present on both sides are merged.
        namedFrequencyCells_ = visitor.visitMessage(namedFrequencyCells_, other.namedFrequencyCells_);
        namedLatestIdsJsonString_ = visitor.visitString(!namedLatestIdsJsonString_.isEmpty(), namedLatestIdsJsonString_,
            !other.namedLatestIdsJsonString_.isEmpty(), other.namedLatestIdsJsonString_);
        // Map entries from other are combined into this map, with other's value winning for a key
        // present on both sides.
        typedNamedFrequencyCells_ = visitor.visitMap(
            typedNamedFrequencyCells_, other.internalGetTypedNamedFrequencyCells());
        danmuBegin_ = visitor.visitInt(danmuBegin_ != 0, danmuBegin_,
            other.danmuBegin_ != 0, other.danmuBegin_);
        adInfo_ = visitor.visitMessage(adInfo_, other.adInfo_);
        // Lists are combined by the visitor; under merging other's elements are appended after
        // this instance's.
        freqUpdates_ = visitor.visitList(freqUpdates_, other.freqUpdates_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        // Fills this instance from the stream by reading tags until the end; each case label is
        // field number * 8 + wire type.
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which the first case turns into loop exit.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                // Tag 8 is field 1 as a varint; a field repeated in the stream overwrites the
                // earlier value, so the last occurrence wins.
                cmMark_ = input.readInt32();
                break;
              }
              case 16: {
                isAd_ = input.readBool();
                break;
              }
              case 26: {
                // Invalid UTF-8 throws InvalidProtocolBufferException, which the catch below
                // wraps.
                adType_ = input.readStringRequireUtf8();
                break;
              }
              case 32: {
                creativeId_ = input.readInt64();
                break;
              }
              case 40: {
                unitId_ = input.readInt64();
                break;
              }
              case 48: {
                planId_ = input.readInt64();
                break;
              }
              case 56: {
                accountId_ = input.readInt64();
                break;
              }
              case 64: {
                companyGroupId_ = input.readInt64();
                break;
              }
              case 72: {
                orderId_ = input.readInt64();
                break;
              }
              case 80: {
                scheduleId_ = input.readInt64();
                break;
              }
              case 88: {
                frequencyUnit_ = input.readInt32();
                break;
              }
              case 96: {
                frequencyLimit_ = input.readInt32();
                break;
              }
              case 104: {
                styleAbility_ = input.readInt32();
                break;
              }
              case 112: {
                cardType_ = input.readInt32();
                break;
              }
              case 120: {
                firstBusinessCategoryId_ = input.readInt32();
                break;
              }
              // Tag 128 is field 16 as a varint, the first tag here that arrives as two bytes.
              case 128: {
                secondBusinessCategoryId_ = input.readInt32();
                break;
              }
              case 136: {
                thirdBusinessCategoryId_ = input.readInt32();
                break;
              }
              // Tag 146 is field 18, length-delimited (18 * 8 + 2).
              case 146: {
                StringFrequencyCellMap.Builder subBuilder = null;
                // When field 18 appears more than once, the earlier value is kept in subBuilder so
                // the new one can be merged into it instead of replacing it.
                if (namedFrequencyCells_ != null) {
                  subBuilder = namedFrequencyCells_.toBuilder();
                }
                namedFrequencyCells_ = input.readMessage(StringFrequencyCellMap.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(namedFrequencyCells_);
                  namedFrequencyCells_ = subBuilder.buildPartial();
                }
                break;
              }
              case 154: {
                namedLatestIdsJsonString_ = input.readStringRequireUtf8();
                break;
              }
              case 162: {
                // Copies the map before the first insert so the shared empty map is not written
                // to.
                if (!typedNamedFrequencyCells_.isMutable()) {
                  typedNamedFrequencyCells_ = typedNamedFrequencyCells_.mutableCopy();
                }
                // Reads one entry and puts it into the map; a later entry with the same key
                // replaces the earlier one.
                TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.parseInto(
                    typedNamedFrequencyCells_, input, extensionRegistry);
                break;
              }
              case 168: {
                danmuBegin_ = input.readInt32();
                break;
              }
              case 178: {
                // Same repeat-merge pattern as field 18, applied to the Any payload under tag 178.
                com.google.protobuf.Any.Builder subBuilder = null;
                if (adInfo_ != null) {
                  subBuilder = adInfo_.toBuilder();
                }
                adInfo_ = input.readMessage(com.google.protobuf.Any.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(adInfo_);
                  adInfo_ = subBuilder.buildPartial();
                }
                break;
              }
              case 186: {
                // Makes the list mutable before appending, as ensureFreqUpdatesIsMutable does for
                // setters.
                if (!freqUpdates_.isModifiable()) {
                  freqUpdates_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(freqUpdates_);
                }
                // Each tag-186 record adds one element, so elements keep their order from the
                // stream.
                freqUpdates_.add(
                    input.readMessage(FreqUpdateDto.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown tags are skipped and their data is dropped, so re-serializing this
                // message does not reproduce them; skipField returns false for an end-group tag,
                // which ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave the switch wrapped in RuntimeException, carrying this partly filled
          // instance as the unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other IO failures are converted to InvalidProtocolBufferException with the same
          // message before wrapping, so callers see one error type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // Reached both directly and by falling through after a successful parse; the parsed data
        // stays in this instance, and the returned value is only the default instance.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile read skips the lock once PARSER is set, and the
        // second read inside the lock stops two threads from each creating a parser.
        com.google.protobuf.Parser<BceAdDto> parser = PARSER;
        if (parser == null) {
          synchronized (BceAdDto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<BceAdDto>(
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
   * Serves as the prototype for builders, parsing and the clear methods for strings, so it must be
   * created before any of them run.
   */
  private static final BceAdDto DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new BceAdDto();
    // Freezing the default instance stops its shared empty map and list from being changed through
    // it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static BceAdDto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile makes a parser written inside the lock visible to threads that read PARSER without
   * locking.
   */
  private static volatile com.google.protobuf.Parser<BceAdDto> PARSER;

  public static com.google.protobuf.Parser<BceAdDto> parser() {
    // Goes through getParserForType on the default instance, which leads to the GET_PARSER case
    // and its lazy creation.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
