package com.fenrafen.bcg.sunspot.ad.dto;

import java.util.List;
import java.util.Map;

/*
 * The nested Builder forwards read-only getters of the message to the wrapped instance
 * and returns unmodifiable views of its repeated and map fields.
 */
public final class AdRequestDto extends
    com.google.protobuf.GeneratedMessageLite<
        AdRequestDto, AdRequestDto.Builder> implements
    AdRequestDtoOrBuilder {

  /**
   * Every getter reads the wrapped message `instance`, so a read returns whatever the builder
   * holds at the moment of the call. List and map getters wrap the result in an unmodifiable view,
   * so callers cannot change the builder's fields through them.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AdRequestDto, Builder> implements
      AdRequestDtoOrBuilder {
    @Override
    public String getNetwork() {
      return instance.getNetwork();
    }

    @Override
    public com.google.protobuf.ByteString
        getNetworkBytes() {
      // Reads the same field as getNetwork, as its UTF-8 encoded bytes instead of a decoded
      // String.
      return instance.getNetworkBytes();
    }

    @Override
    public boolean getNoOuterAdOverMaxBrush() {
      return instance.getNoOuterAdOverMaxBrush();
    }

    @Override
    public boolean getNoQJust() {
      return instance.getNoQJust();
    }

    @Override
    public int getNonRotateSourceIndex() {
      return instance.getNonRotateSourceIndex();
    }

    @Override
    public String getOaid() {
      return instance.getOaid();
    }

    @Override
    public com.google.protobuf.ByteString
        getOaidBytes() {
      return instance.getOaidBytes();
    }

    @Override
    public boolean getOcpxNew() {
      return instance.getOcpxNew();
    }

    @Override
    public boolean getOnFilterOptimize() {
      return instance.getOnFilterOptimize();
    }

    @Override
    public boolean getOpenCpc() {
      return instance.getOpenCpc();
    }

    @Override
    public boolean getOpenDivin() {
      return instance.getOpenDivin();
    }

    @Override
    public boolean getOpenDivinPcvr() {
      return instance.getOpenDivinPcvr();
    }

    @Override
    public boolean getOpenDivinPf() {
      return instance.getOpenDivinPf();
    }

    @Override
    public boolean getOpenFeedsDynamicImg() {
      return instance.getOpenFeedsDynamicImg();
    }

    @Override
    public boolean getOpenFeedsDynamicTitle() {
      return instance.getOpenFeedsDynamicTitle();
    }

    @Override
    public boolean getOpenFlyDynamicThreshold() {
      return instance.getOpenFlyDynamicThreshold();
    }

    @Override
    public boolean getOpenPlayPageDynamicImg() {
      return instance.getOpenPlayPageDynamicImg();
    }

    @Override
    public boolean getOpenPlayPageDynamicTitle() {
      return instance.getOpenPlayPageDynamicTitle();
    }

    @Override
    public String getOsV() {
      return instance.getOsV();
    }

    @Override
    public com.google.protobuf.ByteString
        getOsVBytes() {
      return instance.getOsVBytes();
    }

    /**
     * Valid indices run from 0 to getOtherGroupsCount() - 1.
     */
    @Override
    public int getOtherGroups(int index) {
      return instance.getOtherGroups(index);
    }
    @Override
    public int getOtherGroupsCount() {
      return instance.getOtherGroupsCount();
    }

    @Override
    public List<Integer> getOtherGroupsList() {
      // The unmodifiable wrapper makes add, set or remove on the returned list throw
      // UnsupportedOperationException. Changes to the field must go through the builder.
      return java.util.Collections.unmodifiableList(
          instance.getOtherGroupsList());
    }

    @Override
    public boolean getOuterAdPriority() {
      return instance.getOuterAdPriority();
    }

    @Override
    public String getOuterBeatInnerExpName() {
      return instance.getOuterBeatInnerExpName();
    }

    @Override
    public com.google.protobuf.ByteString
        getOuterBeatInnerExpNameBytes() {
      return instance.getOuterBeatInnerExpNameBytes();
    }

    @Override
    public int getOuterDynamicPriceRatio() {
      return instance.getOuterDynamicPriceRatio();
    }

    @Override
    public long getOuterLowCtrLimit() {
      return instance.getOuterLowCtrLimit();
    }

    @Override
    public boolean getOuterQuitWhenNoInner() {
      return instance.getOuterQuitWhenNoInner();
    }

    @Override
    public boolean getOuterThres() {
      return instance.getOuterThres();
    }

    @Override
    public boolean getOuterThresBottom() {
      return instance.getOuterThresBottom();
    }

    @Override
    public double getOutterCtrQFactor() {
      return instance.getOutterCtrQFactor();
    }

    @Override
    public int getPackageGroups(int index) {
      return instance.getPackageGroups(index);
    }
    @Override
    public int getPackageGroupsCount() {
      return instance.getPackageGroupsCount();
    }

    /**
     * Same read-only wrapping as getOtherGroupsList: mutators on the result throw
     * UnsupportedOperationException.
     */
    @Override
    public List<Integer> getPackageGroupsList() {
      return java.util.Collections.unmodifiableList(
          instance.getPackageGroupsList());
    }

    @Override
    public String getPctrFlyStrategy() {
      return instance.getPctrFlyStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPctrFlyStrategyBytes() {
      return instance.getPctrFlyStrategyBytes();
    }

    @Override
    public boolean getPctrForCpm() {
      return instance.getPctrForCpm();
    }

    @Override
    public String getPctrStrategy() {
      return instance.getPctrStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPctrStrategyBytes() {
      return instance.getPctrStrategyBytes();
    }

    @Override
    public String getPcvrFlyStrategy() {
      return instance.getPcvrFlyStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrFlyStrategyBytes() {
      return instance.getPcvrFlyStrategyBytes();
    }

    @Override
    public String getPcvrStrategy() {
      return instance.getPcvrStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrStrategyBytes() {
      return instance.getPcvrStrategyBytes();
    }

    @Override
    public String getPcvrTable() {
      return instance.getPcvrTable();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrTableBytes() {
      return instance.getPcvrTableBytes();
    }

    @Override
    public String getPcvrThresholdExpKey() {
      return instance.getPcvrThresholdExpKey();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrThresholdExpKeyBytes() {
      return instance.getPcvrThresholdExpKeyBytes();
    }

    @Override
    public String getPerformanceExpName() {
      return instance.getPerformanceExpName();
    }

    @Override
    public com.google.protobuf.ByteString
        getPerformanceExpNameBytes() {
      return instance.getPerformanceExpNameBytes();
    }

    @Override
    public long getPersoanlFlyShieldList(int index) {
      return instance.getPersoanlFlyShieldList(index);
    }
    @Override
    public int getPersoanlFlyShieldListCount() {
      return instance.getPersoanlFlyShieldListCount();
    }

    /**
     * Elements are unboxed longs when read by index and boxed Long here. The list is read-only,
     * like the other repeated getters.
     */
    @Override
    public List<Long> getPersoanlFlyShieldListList() {
      return java.util.Collections.unmodifiableList(
          instance.getPersoanlFlyShieldListList());
    }

    @Override
    public String getPersonUpDynamicThresholdExpKey() {
      return instance.getPersonUpDynamicThresholdExpKey();
    }

    @Override
    public com.google.protobuf.ByteString
        getPersonUpDynamicThresholdExpKeyBytes() {
      return instance.getPersonUpDynamicThresholdExpKeyBytes();
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseDefaultThreshold() {
      return instance.getPersonUpDynamicThresholdFansIncreaseDefaultThreshold();
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseT() {
      return instance.getPersonUpDynamicThresholdFansIncreaseT();
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCountDefaultThreshold() {
      return instance.getPersonUpDynamicThresholdPlayCountDefaultThreshold();
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCounts() {
      return instance.getPersonUpDynamicThresholdPlayCounts();
    }

    @Override
    public long getPersonalFlyFeedCtrThreshold() {
      return instance.getPersonalFlyFeedCtrThreshold();
    }

    @Override
    public long getPersonalFlyFeedEcpmThreshold() {
      return instance.getPersonalFlyFeedEcpmThreshold();
    }

    @Override
    public long getPersonalFlyPlayPageCtrThreshold() {
      return instance.getPersonalFlyPlayPageCtrThreshold();
    }

    @Override
    public long getPersonalFlyPlayPageEcpmThreshold() {
      return instance.getPersonalFlyPlayPageEcpmThreshold();
    }

    @Override
    public double getPersonalUpEcpmWeight() {
      return instance.getPersonalUpEcpmWeight();
    }

    @Override
    public String getPersonalUpFeatureWeightExpName() {
      return instance.getPersonalUpFeatureWeightExpName();
    }

    @Override
    public com.google.protobuf.ByteString
        getPersonalUpFeatureWeightExpNameBytes() {
      return instance.getPersonalUpFeatureWeightExpNameBytes();
    }

    @Override
    public double getPersonalUpFeatureWeightInnerSquashing() {
      return instance.getPersonalUpFeatureWeightInnerSquashing();
    }

    @Override
    public double getPersonalUpFeatureWeightOuterSquashing() {
      return instance.getPersonalUpFeatureWeightOuterSquashing();
    }

    @Override
    public double getPkInnerCtrQFactor() {
      return instance.getPkInnerCtrQFactor();
    }

    @Override
    public double getPkOuterCtrQFactor() {
      return instance.getPkOuterCtrQFactor();
    }

    @Override
    public boolean getPlayPageCtrPredictor() {
      return instance.getPlayPageCtrPredictor();
    }

    @Override
    public boolean getPlaypageCloseSmallBudget() {
      return instance.getPlaypageCloseSmallBudget();
    }

    @Override
    public int getPlaypageDpaCreativeCutCount() {
      return instance.getPlaypageDpaCreativeCutCount();
    }

    @Override
    public boolean getPlaypageDpaCreativeCutOn() {
      return instance.getPlaypageDpaCreativeCutOn();
    }

    @Override
    public long getPlaypageInnerAndroidCtrThreshold() {
      return instance.getPlaypageInnerAndroidCtrThreshold();
    }

    @Override
    public double getPlaypageInnerAndroidEcpmThreshold() {
      return instance.getPlaypageInnerAndroidEcpmThreshold();
    }

    @Override
    public long getPlaypageInnerIosCtrThreshold() {
      return instance.getPlaypageInnerIosCtrThreshold();
    }

    @Override
    public double getPlaypageInnerIosEcpmThreshold() {
      return instance.getPlaypageInnerIosEcpmThreshold();
    }

    @Override
    public boolean getPlaypageMidPlaypage7DShwClkFromRedisOn() {
      return instance.getPlaypageMidPlaypage7DShwClkFromRedisOn();
    }

    @Override
    public String getPlaypagePctrStrategy() {
      return instance.getPlaypagePctrStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPlaypagePctrStrategyBytes() {
      return instance.getPlaypagePctrStrategyBytes();
    }

    @Override
    public String getPlaypagePcvrTable() {
      return instance.getPlaypagePcvrTable();
    }

    @Override
    public com.google.protobuf.ByteString
        getPlaypagePcvrTableBytes() {
      return instance.getPlaypagePcvrTableBytes();
    }

    @Override
    public String getPlaypageRecallStrategy() {
      return instance.getPlaypageRecallStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPlaypageRecallStrategyBytes() {
      return instance.getPlaypageRecallStrategyBytes();
    }

    @Override
    public double getPowderRisingBetaMax() {
      return instance.getPowderRisingBetaMax();
    }

    @Override
    public double getPowderRisingBetaMin() {
      return instance.getPowderRisingBetaMin();
    }
    /**
     * Deprecated alias kept for the interface. It returns exactly what getPowderRisingCMap
     * returns, including the unmodifiable wrapper.
     */
    @Override
    @Deprecated
    public Map<String, StringDoubleMap> getPowderRisingC() {
      return getPowderRisingCMap();
    }
    /**
     * Takes the size from the raw map, skipping the wrapper. The result always equals
     * getPowderRisingCMap().size().
     */
    @Override
    public int getPowderRisingCCount() {
      return instance.getPowderRisingCMap().size();
    }
    /**
     * A put or remove on the returned view throws UnsupportedOperationException.
     */
    @Override
    public Map<String, StringDoubleMap> getPowderRisingCMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getPowderRisingCMap());
    }
    @Override
    public StringDoubleMap getPowderRisingCOrDefault(
        String key,
        StringDoubleMap defaultValue) {
      // Dereferences key only to throw NullPointerException on a null key before any lookup.
      // Without it, a null key would reach the map rather than failing here.
      key.getClass();
      Map<String, StringDoubleMap> map =
          instance.getPowderRisingCMap();
      // containsKey is checked first, so defaultValue is returned only for an absent key.
      // defaultValue itself is never checked and may be null, in which case null is returned.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringDoubleMap getPowderRisingCOrThrow(
        String key) {
      // Same null guard as in getPowderRisingCOrDefault: a null key throws NullPointerException,
      // not IllegalArgumentException.
      key.getClass();
      Map<String, StringDoubleMap> map =
          instance.getPowderRisingCMap();
      // An absent key is an error here. Callers that expect gaps should use
      // getPowderRisingCOrDefault instead.
      if (!map.containsKey(key)) {
        // Thrown with no message, so the missing key does not appear in the exception.
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    @Override
    public double getPowderRisingDefaultAvgCvr() {
      return instance.getPowderRisingDefaultAvgCvr();
    }

    @Override
    public String getPowderRisingExpKey() {
      return instance.getPowderRisingExpKey();
    }

    @Override
    public com.google.protobuf.ByteString
        getPowderRisingExpKeyBytes() {
      return instance.getPowderRisingExpKeyBytes();
    }

    @Override
    public boolean getPreLoading() {
      return instance.getPreLoading();
    }

    @Override
    public int getPreferStypeIds(int index) {
      return instance.getPreferStypeIds(index);
    }
    @Override
    public int getPreferStypeIdsCount() {
      return instance.getPreferStypeIdsCount();
    }

    @Override
    public List<Integer> getPreferStypeIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getPreferStypeIdsList());
    }

    @Override
    public int getPreferTagIds(int index) {
      return instance.getPreferTagIds(index);
    }
    @Override
    public int getPreferTagIdsCount() {
      return instance.getPreferTagIdsCount();
    }

    @Override
    public List<Integer> getPreferTagIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getPreferTagIdsList());
    }

    @Override
    public String getPricingStrategyName() {
      return instance.getPricingStrategyName();
    }

    @Override
    public com.google.protobuf.ByteString
        getPricingStrategyNameBytes() {
      return instance.getPricingStrategyNameBytes();
    }

    @Override
    public String getProvince() {
      return instance.getProvince();
    }

    @Override
    public com.google.protobuf.ByteString
        getProvinceBytes() {
      return instance.getProvinceBytes();
    }

    /**
     * Elements share the AccountBusinessCategoryTupleDto type with the video and company-group
     * tuple lists.
     */
    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
      return instance.getRecentAccountBusinessCategoryTupleSetForFeeds(index);
    }
    @Override
    public int getRecentAccountBusinessCategoryTupleSetForFeedsCount() {
      return instance.getRecentAccountBusinessCategoryTupleSetForFeedsCount();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForFeedsList() {
      // Read-only view; mutators throw UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getRecentAccountBusinessCategoryTupleSetForFeedsList());
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForVideo(int index) {
      return instance.getRecentAccountBusinessCategoryTupleSetForVideo(index);
    }
    @Override
    public int getRecentAccountBusinessCategoryTupleSetForVideoCount() {
      return instance.getRecentAccountBusinessCategoryTupleSetForVideoCount();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForVideoList() {
      return java.util.Collections.unmodifiableList(
          instance.getRecentAccountBusinessCategoryTupleSetForVideoList());
    }

    /**
     * Despite the company-group name, elements are AccountBusinessCategoryTupleDto, the same type
     * as the account tuple lists.
     */
    @Override
    public AccountBusinessCategoryTupleDto getRecentCompanyGroupProductTupleSetForFeeds(int index) {
      return instance.getRecentCompanyGroupProductTupleSetForFeeds(index);
    }
    @Override
    public int getRecentCompanyGroupProductTupleSetForFeedsCount() {
      return instance.getRecentCompanyGroupProductTupleSetForFeedsCount();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentCompanyGroupProductTupleSetForFeedsList() {
      return java.util.Collections.unmodifiableList(
          instance.getRecentCompanyGroupProductTupleSetForFeedsList());
    }

    @Override
    public long getRecentUnitIds(int index) {
      return instance.getRecentUnitIds(index);
    }
    @Override
    public int getRecentUnitIdsCount() {
      return instance.getRecentUnitIdsCount();
    }

    @Override
    public List<Long> getRecentUnitIdsList() {
      // Read-only view of boxed Long values; mutators throw UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getRecentUnitIdsList());
    }

    @Override
    public int getRegularGroups(int index) {
      return instance.getRegularGroups(index);
    }
    @Override
    public int getRegularGroupsCount() {
      return instance.getRegularGroupsCount();
    }

    @Override
    public List<Integer> getRegularGroupsList() {
      return java.util.Collections.unmodifiableList(
          instance.getRegularGroupsList());
    }

    @Override
    public boolean getRemoveComCreativeTypeFilter() {
      return instance.getRemoveComCreativeTypeFilter();
    }

    @Override
    public boolean getRemoveFrequencyControl() {
      return instance.getRemoveFrequencyControl();
    }

    @Override
    public String getRequestId() {
      return instance.getRequestId();
    }

    @Override
    public com.google.protobuf.ByteString
        getRequestIdBytes() {
      return instance.getRequestIdBytes();
    }

    @Override
    public long getRequestTime() {
      return instance.getRequestTime();
    }

    @Override
    public String getRequestType() {
      return instance.getRequestType();
    }

    @Override
    public com.google.protobuf.ByteString
        getRequestTypeBytes() {
      return instance.getRequestTypeBytes();
    }

    @Override
    public int getResistGif() {
      return instance.getResistGif();
    }

    @Override
    public LocationResourceDto getResourceList(int index) {
      return instance.getResourceList(index);
    }
    @Override
    public int getResourceListCount() {
      return instance.getResourceListCount();
    }

    @Override
    public List<LocationResourceDto> getResourceListList() {
      return java.util.Collections.unmodifiableList(
          instance.getResourceListList());
    }

    /**
     * Deprecated alias for getScheduleShowCountsMap; the returned view is the same unmodifiable
     * wrapper.
     */
    @Override
    @Deprecated
    public Map<Long, Long> getScheduleShowCounts() {
      return getScheduleShowCountsMap();
    }
    /**
     * Counts entries on the raw map; always equal to getScheduleShowCountsMap().size().
     */
    @Override
    public int getScheduleShowCountsCount() {
      return instance.getScheduleShowCountsMap().size();
    }
    /**
     * Keys and values come back boxed as Long. A put or remove on the view throws
     * UnsupportedOperationException.
     */
    @Override
    public Map<Long, Long> getScheduleShowCountsMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getScheduleShowCountsMap());
    }
    /**
     * No null guard is needed because a primitive long key cannot be null; it is autoboxed for the
     * lookup.
     */
    @Override
    public long getScheduleShowCountsOrDefault(
        long key,
        long defaultValue) {
      Map<Long, Long> map =
          instance.getScheduleShowCountsMap();
      // map.get(key) is unboxed to long only when containsKey has found the key, so an absent key
      // returns defaultValue instead of unboxing a null.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public long getScheduleShowCountsOrThrow(
        long key) {
      Map<Long, Long> map =
          instance.getScheduleShowCountsMap();
      // An absent key is rejected here, before the unboxing below could fail on a null.
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      // Unboxes the stored Long. Because the check above ran first, an absent key surfaces as
      // IllegalArgumentException rather than NullPointerException.
      return map.get(key);
    }

    @Override
    public String getScreenSize() {
      return instance.getScreenSize();
    }

    @Override
    public com.google.protobuf.ByteString
        getScreenSizeBytes() {
      return instance.getScreenSizeBytes();
    }

    @Override
    public StringEventEntryDto getSearchKeyWords(int index) {
      return instance.getSearchKeyWords(index);
    }
    @Override
    public int getSearchKeyWordsCount() {
      return instance.getSearchKeyWordsCount();
    }

    @Override
    public List<StringEventEntryDto> getSearchKeyWordsList() {
      // Read-only view of StringEventEntryDto elements; mutators throw
      // UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getSearchKeyWordsList());
    }

    @Override
    public long getSeasonId() {
      return instance.getSeasonId();
    }

    @Override
    public long getSensitiveAccountIds(int index) {
      return instance.getSensitiveAccountIds(index);
    }
    @Override
    public int getSensitiveAccountIdsCount() {
      return instance.getSensitiveAccountIdsCount();
    }

    @Override
    public List<Long> getSensitiveAccountIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveAccountIdsList());
    }

    @Override
    public long getSensitiveCategoryIds(int index) {
      return instance.getSensitiveCategoryIds(index);
    }
    @Override
    public int getSensitiveCategoryIdsCount() {
      return instance.getSensitiveCategoryIdsCount();
    }

    @Override
    public List<Long> getSensitiveCategoryIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveCategoryIdsList());
    }

    @Override
    public long getSensitiveCompanyIds(int index) {
      return instance.getSensitiveCompanyIds(index);
    }
    @Override
    public int getSensitiveCompanyIdsCount() {
      return instance.getSensitiveCompanyIdsCount();
    }

    @Override
    public List<Long> getSensitiveCompanyIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveCompanyIdsList());
    }

    @Override
    public long getSensitiveCreativeTagIds(int index) {
      return instance.getSensitiveCreativeTagIds(index);
    }
    @Override
    public int getSensitiveCreativeTagIdsCount() {
      return instance.getSensitiveCreativeTagIdsCount();
    }

    @Override
    public List<Long> getSensitiveCreativeTagIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveCreativeTagIdsList());
    }

    @Override
    public String getSid() {
      return instance.getSid();
    }

    @Override
    public com.google.protobuf.ByteString
        getSidBytes() {
      return instance.getSidBytes();
    }

    @Override
    public boolean getSortAdx() {
      return instance.getSortAdx();
    }

    @Override
    public String getSpmid() {
      return instance.getSpmid();
    }

    @Override
    public com.google.protobuf.ByteString
        getSpmidBytes() {
      return instance.getSpmidBytes();
    }

    @Override
    public boolean getSspParallel() {
      return instance.getSspParallel();
    }

    /**
     * Returns the decoded String at index, valid from 0 to getStyleAbilityBrushCount() - 1.
     */
    @Override
    public String getStyleAbilityBrush(int index) {
      return instance.getStyleAbilityBrush(index);
    }
    /**
     * Same element as getStyleAbilityBrush(index), as UTF-8 encoded bytes.
     */
    @Override
    public com.google.protobuf.ByteString
        getStyleAbilityBrushBytes(int index) {
      return instance.getStyleAbilityBrushBytes(index);
    }
    @Override
    public int getStyleAbilityBrushCount() {
      return instance.getStyleAbilityBrushCount();
    }

    @Override
    public List<String> getStyleAbilityBrushList() {
      // Read-only view; add or set on it throws UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getStyleAbilityBrushList());
    }

    /**
     * Deprecated alias for getStyleAbilityCoolingMap, returning the same unmodifiable wrapper.
     */
    @Override
    @Deprecated
    public Map<String, Long> getStyleAbilityCooling() {
      return getStyleAbilityCoolingMap();
    }
    /**
     * Counts entries on the raw map, so the result always equals
     * getStyleAbilityCoolingMap().size().
     */
    @Override
    public int getStyleAbilityCoolingCount() {
      return instance.getStyleAbilityCoolingMap().size();
    }
    /**
     * String keys map to boxed Long values. A put or remove on the view throws
     * UnsupportedOperationException.
     */
    @Override
    public Map<String, Long> getStyleAbilityCoolingMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getStyleAbilityCoolingMap());
    }
  }
}
