package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Protobuf lite message for one ad request. Every setter here is private, so outside code can't
 * change a field through this class directly.
 */
public final class AdRequestDto extends
        com.google.protobuf.GeneratedMessageLite<
                AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {
  /**
   * Scalar fields start at Java's defaults (false, 0, 0.0) and keep them until a setter runs.
   */
  private boolean removeComCreativeTypeFilter_;
  private boolean removeFrequencyControl_;
  private long requestTime_;
  private int resistGif_;
  private long seasonId_;
  private boolean sortAdx_;
  private boolean sspParallel_;
  private boolean switchOnLowCreativeWeight_;
  private int topViewId_;
  private long unDpaAndroidCtrThreshold_;
  private double unDpaAndroidEcpmThreshold_;
  private long unDpaIosCtrThreshold_;
  private double unDpaIosEcpmThreshold_;
  private double unDpaPctrCoefficient_;
  private long upMid_;
  private boolean useH5_;
  private boolean useNewDynamicThreshold_;
  private boolean usePlaypagePctrStrategy_;
  private boolean usePrior_;
  private boolean useRedisStockConfig_;
  private int userAdsShowEtaForVip_;
  private int userAdsShowEta_;
  private int videoAvoidUnitTimesForVip_;
  private int videoAvoidUnitTimes_;
  private int videoCategory_;
  private boolean videoPageRandomResult_;
  private boolean videoPageRecommend_;
  private boolean videoPoliticalSensitive_;
  private long videoUpMid_;
  private boolean vip_;
  /**
   * String fields start as "" rather than null, and every string setter below rejects null, so
   * these fields never hold null.
   */
  private String requestId_ = "";
  private String requestType_ = "";
  private String sid_ = "";
  /**
   * Repeated fields start as the library's shared empty list, which is read-only. That is why each
   * index setter calls its ensure...IsMutable method before writing.
   */
  private Internal.ProtobufList<LocationResourceDto> resourceList_ = GeneratedMessageLite.emptyProtobufList();
  private String province_ = "";
  private String screenSize_ = "";
  private String vendor_ = "";
  private String ua_ = "";
  private String uaSys_ = "";
  private String uaWeb_ = "";
  private String spmid_ = "";
  private Internal.IntList vctags_ = GeneratedMessageLite.emptyIntList();
  private Internal.IntList regularGroups_ = GeneratedMessageLite.emptyIntList();
  private Internal.ProtobufList<UserAppInfoDto> userAppInfoList_ = GeneratedMessageLite.emptyProtobufList();
  private Internal.ProtobufList<String> unitConversions_ = GeneratedMessageLite.emptyProtobufList();
  private Internal.IntList subscribeTags_ = GeneratedMessageLite.emptyIntList();
  private Internal.ProtobufList<StringEventEntryDto> searchKeyWords_ = GeneratedMessageLite.emptyProtobufList();
  private Internal.LongList sensitiveCategoryIds_ = GeneratedMessageLite.emptyLongList();
  private Internal.LongList sensitiveCompanyIds_ = GeneratedMessageLite.emptyLongList();
  private Internal.LongList styleAbilityEnumIds_ = GeneratedMessageLite.emptyLongList();
  private Internal.LongList sensitiveCreativeTagIds_ = GeneratedMessageLite.emptyLongList();
  private Internal.LongList recentUnitIds_ = GeneratedMessageLite.emptyLongList();
  private Internal.LongList videoAvoidUnitIdSet_ = GeneratedMessageLite.emptyLongList();
  private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForFeeds_ = GeneratedMessageLite.emptyProtobufList();
  private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForVideo_ = GeneratedMessageLite.emptyProtobufList();
  private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentCompanyGroupProductTupleSetForFeeds_ = GeneratedMessageLite.emptyProtobufList();
  private Internal.ProtobufList<String> styleAbilityBrush_ = GeneratedMessageLite.emptyProtobufList();
  private String pricingStrategyName_ = "";
  private Internal.LongList sensitiveAccountIds_ = GeneratedMessageLite.emptyLongList();

  /**
   * Same pattern as the other *Bytes setters: a null check, then a UTF-8 check, then the decode.
   */
  private void setPricingStrategyNameBytes(
          ByteString value) {
    // getClass() serves as the null check: a null argument throws NullPointerException before any
    // field changes.
    value.getClass();
    // Bytes that are not valid UTF-8 throw here, so the field keeps its old value instead of
    // taking a lossy decoded string.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    pricingStrategyName_ = value.toStringUtf8();
  }

  /**
   * No UTF-8 check is needed here because a Java String is already text. Only the *Bytes variant
   * has to validate.
   */
  private void setProvince(
          String value) {
    value.getClass();
    province_ = value;
  }

  private void setProvinceBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    province_ = value.toStringUtf8();
  }

  /**
   * Replaces the element at index and never appends. The index must be in 0..size()-1, or the list
   * throws IndexOutOfBoundsException.
   */
  private void setRecentAccountBusinessCategoryTupleSetForFeeds(
          int index, AccountBusinessCategoryTupleDto value) {
    // The null check comes before the ensure call, so a null element throws without the list being
    // copied or changed.
    value.getClass();
    ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
    recentAccountBusinessCategoryTupleSetForFeeds_.set(index, value);
  }

  private void setRecentAccountBusinessCategoryTupleSetForVideo(
          int index, AccountBusinessCategoryTupleDto value) {
    value.getClass();
    ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
    recentAccountBusinessCategoryTupleSetForVideo_.set(index, value);
  }

  private void setRecentCompanyGroupProductTupleSetForFeeds(
          int index, AccountBusinessCategoryTupleDto value) {
    value.getClass();
    ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
    recentCompanyGroupProductTupleSetForFeeds_.set(index, value);
  }

  /**
   * Primitive list setters need no null check. setLong stores the unboxed value, so no Long object
   * is created.
   */
  private void setRecentUnitIds(
          int index, long value) {
    ensureRecentUnitIdsIsMutable();
    // As with the object lists, an index outside 0..size()-1 throws and nothing is appended.
    recentUnitIds_.setLong(index, value);
  }

  private void setRegularGroups(
          int index, int value) {
    ensureRegularGroupsIsMutable();
    regularGroups_.setInt(index, value);
  }

  /**
   * Scalar setters do no validation: any value, including negatives, NaN for the double fields, or
   * out-of-range counts, is stored as given.
   */
  private void setRemoveComCreativeTypeFilter(boolean value) {

    removeComCreativeTypeFilter_ = value;
  }

  private void setRemoveFrequencyControl(boolean value) {

    removeFrequencyControl_ = value;
  }

  /**
   * Accepts "" as a valid value. Only null is rejected.
   */
  private void setRequestId(
          String value) {
    value.getClass();
    requestId_ = value;
  }

  private void setRequestIdBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    requestId_ = value.toStringUtf8();
  }

  private void setRequestTime(long value) {

    requestTime_ = value;
  }

  private void setRequestType(
          String value) {
    value.getClass();
    requestType_ = value;
  }

  private void setRequestTypeBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    requestType_ = value.toStringUtf8();
  }

  private void setResistGif(int value) {

    resistGif_ = value;
  }

  /**
   * resourceList_ follows the same rules as the other repeated setters: non-null element, index
   * already present.
   */
  private void setResourceList(
          int index, LocationResourceDto value) {
    value.getClass();
    ensureResourceListIsMutable();
    resourceList_.set(index, value);
  }

  private void setScreenSize(
          String value) {
    value.getClass();
    screenSize_ = value;
  }

  private void setScreenSizeBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    screenSize_ = value.toStringUtf8();
  }

  private void setSearchKeyWords(
          int index, StringEventEntryDto value) {
    value.getClass();
    ensureSearchKeyWordsIsMutable();
    searchKeyWords_.set(index, value);
  }

  private void setSeasonId(long value) {

    seasonId_ = value;
  }

  private void setSensitiveAccountIds(
          int index, long value) {
    ensureSensitiveAccountIdsIsMutable();
    sensitiveAccountIds_.setLong(index, value);
  }

  private void setSensitiveCategoryIds(
          int index, long value) {
    ensureSensitiveCategoryIdsIsMutable();
    sensitiveCategoryIds_.setLong(index, value);
  }

  private void setSensitiveCompanyIds(
          int index, long value) {
    ensureSensitiveCompanyIdsIsMutable();
    sensitiveCompanyIds_.setLong(index, value);
  }

  private void setSensitiveCreativeTagIds(
          int index, long value) {
    ensureSensitiveCreativeTagIdsIsMutable();
    sensitiveCreativeTagIds_.setLong(index, value);
  }

  private void setSid(
          String value) {
    value.getClass();
    sid_ = value;
  }

  private void setSidBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    sid_ = value.toStringUtf8();
  }

  private void setSortAdx(boolean value) {

    sortAdx_ = value;
  }

  private void setSpmid(
          String value) {
    value.getClass();
    spmid_ = value;
  }

  private void setSpmidBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    spmid_ = value.toStringUtf8();
  }

  private void setSspParallel(boolean value) {

    sspParallel_ = value;
  }

  /**
   * Repeated String elements are null-checked like message elements. Unlike the *Bytes setters,
   * they get no UTF-8 check because they arrive as String.
   */
  private void setStyleAbilityBrush(
          int index, String value) {
    value.getClass();
    ensureStyleAbilityBrushIsMutable();
    styleAbilityBrush_.set(index, value);
  }

  private void setStyleAbilityEnumIds(
          int index, long value) {
    ensureStyleAbilityEnumIdsIsMutable();
    styleAbilityEnumIds_.setLong(index, value);
  }

  private void setSubscribeTags(
          int index, int value) {
    ensureSubscribeTagsIsMutable();
    subscribeTags_.setInt(index, value);
  }

  private void setSwitchOnLowCreativeWeight(boolean value) {

    switchOnLowCreativeWeight_ = value;
  }

  private void setTopViewId(int value) {

    topViewId_ = value;
  }

  private void setUa(
          String value) {
    value.getClass();
    ua_ = value;
  }

  private void setUaBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    ua_ = value.toStringUtf8();
  }

  private void setUaSys(
          String value) {
    value.getClass();
    uaSys_ = value;
  }

  private void setUaSysBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    uaSys_ = value.toStringUtf8();
  }

  private void setUaWeb(
          String value) {
    value.getClass();
    uaWeb_ = value;
  }

  private void setUaWebBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    uaWeb_ = value.toStringUtf8();
  }

  /**
   * The CTR thresholds are long while the eCPM thresholds and the coefficient are double. A caller
   * passing a fractional CTR must convert it before calling, since Java won't narrow a double to
   * long implicitly.
   */
  private void setUnDpaAndroidCtrThreshold(long value) {

    unDpaAndroidCtrThreshold_ = value;
  }

  private void setUnDpaAndroidEcpmThreshold(double value) {

    unDpaAndroidEcpmThreshold_ = value;
  }

  private void setUnDpaIosCtrThreshold(long value) {

    unDpaIosCtrThreshold_ = value;
  }

  private void setUnDpaIosEcpmThreshold(double value) {

    unDpaIosEcpmThreshold_ = value;
  }

  private void setUnDpaPctrCoefficient(double value) {

    unDpaPctrCoefficient_ = value;
  }

  private void setUnitConversions(
          int index, String value) {
    value.getClass();
    ensureUnitConversionsIsMutable();
    unitConversions_.set(index, value);
  }

  private void setUpMid(long value) {

    upMid_ = value;
  }

  private void setUseH5(boolean value) {

    useH5_ = value;
  }

  private void setUseNewDynamicThreshold(boolean value) {

    useNewDynamicThreshold_ = value;
  }

  private void setUsePlaypagePctrStrategy(boolean value) {

    usePlaypagePctrStrategy_ = value;
  }

  private void setUsePrior(boolean value) {

    usePrior_ = value;
  }

  private void setUseRedisStockConfig(boolean value) {

    useRedisStockConfig_ = value;
  }

  private void setUserAdsShowEta(int value) {

    userAdsShowEta_ = value;
  }

  private void setUserAdsShowEtaForVip(int value) {

    userAdsShowEtaForVip_ = value;
  }

  private void setUserAppInfoList(
          int index, UserAppInfoDto value) {
    value.getClass();
    ensureUserAppInfoListIsMutable();
    userAppInfoList_.set(index, value);
  }

  private void setVctags(
          int index, int value) {
    ensureVctagsIsMutable();
    vctags_.setInt(index, value);
  }

  private void setVendor(
          String value) {
    value.getClass();
    vendor_ = value;
  }

  private void setVendorBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    vendor_ = value.toStringUtf8();
  }

  private void setVideoAvoidUnitIdSet(
          int index, long value) {
    ensureVideoAvoidUnitIdSetIsMutable();
    videoAvoidUnitIdSet_.setLong(index, value);
  }

  private void setVideoAvoidUnitTimes(int value) {

    videoAvoidUnitTimes_ = value;
  }

  private void setVideoAvoidUnitTimesForVip(int value) {

    videoAvoidUnitTimesForVip_ = value;
  }

  private void setVideoCategory(int value) {

    videoCategory_ = value;
  }

  private void setVideoPageRandomResult(boolean value) {

    videoPageRandomResult_ = value;
  }

  private void setVideoPageRecommend(boolean value) {

    videoPageRecommend_ = value;
  }

  private void setVideoPoliticalSensitive(boolean value) {

    videoPoliticalSensitive_ = value;
  }

  private void setVideoUpMid(long value) {

    videoUpMid_ = value;
  }

  private void setVip(boolean value) {

    vip_ = value;
  }

  /**
   * Map lookups with int or long keys need no null check, because a primitive key can't be null.
   * The String-keyed lookups below check first.
   */
  @Override
  public boolean containsDislikeGradeConcreteIds(
          int key) {

    // The int key is boxed for the lookup. Only presence is tested, so a key mapped to a default
    // value still counts as contained.
    return internalGetDislikeGradeConcreteIds().containsKey(key);
  }

  @Override
  public boolean containsFeedsTypeLatestSingleFrequencyTargets(
          String key) {
    // A null key throws NullPointerException here rather than returning false.
    key.getClass();
    return internalGetFeedsTypeLatestSingleFrequencyTargets().containsKey(key);
  }

  @Override
  public boolean containsNamedFrequencyCellShowCounts(
          String key) {
    key.getClass();
    return internalGetNamedFrequencyCellShowCounts().containsKey(key);
  }

  @Override
  public boolean containsNamedLastestCells(
          String key) {
    key.getClass();
    return internalGetNamedLastestCells().containsKey(key);
  }

  @Override
  public boolean containsPowderRisingC(
          String key) {
    key.getClass();
    return internalGetPowderRisingC().containsKey(key);
  }

  @Override
  public boolean containsScheduleShowCounts(
          long key) {

    return internalGetScheduleShowCounts().containsKey(key);
  }

  @Override
  public boolean containsStyleAbilityCooling(
          String key) {
    key.getClass();
    return internalGetStyleAbilityCooling().containsKey(key);
  }

  @Override
  public boolean containsTypeLastestSingleCoolings(
          String key) {
    key.getClass();
    return internalGetTypeLastestSingleCoolings().containsKey(key);
  }

  @Override
  public boolean containsTypedNamedFrequencyCells(
          String key) {
    key.getClass();
    return internalGetTypedNamedFrequencyCells().containsKey(key);
  }

  @Override
  public boolean containsUnitShowConfigCounts(
          long key) {

    return internalGetUnitShowConfigCounts().containsKey(key);
  }

  @Override
  public boolean containsUnitShowCounts(
          long key) {

    return internalGetUnitShowCounts().containsKey(key);
  }
}
