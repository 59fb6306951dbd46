package com.fenrafen.bcg.sunspot.ad.dto;

/**
 * Protobuf type {@code AdRequestDto}
 */
public  final class AdRequestDto extends
    com.google.protobuf.GeneratedMessageLite<
        AdRequestDto, AdRequestDto.Builder> implements
    // @@protoc_insertion_point(message_implements:AdRequestDto)
    AdRequestDtoOrBuilder {
  /**
   * Protobuf type {@code AdRequestDto}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AdRequestDto, Builder> implements
      // @@protoc_insertion_point(builder_implements:AdRequestDto)
      AdRequestDtoOrBuilder {

    /**
     * Removes one entry from the unit show config counts map and returns this builder for
     * chaining.
     */
    public Builder removeUnitShowConfigCounts(
        long key) {
      // copyOnWrite must run before anything touches instance. If build() has already handed this
      // instance out, it is cloned first, so that message keeps its old contents. Without this
      // call, later builder calls would change a message that is already in use elsewhere. Every
      // mutator below follows the same order.
      copyOnWrite();
      // The mutable map is fetched only after the copy, so the removal lands on this builder's own
      // map. Keys are primitive longs, so no null key can reach it. Removing a key that is absent,
      // or removing the same key twice, leaves the map unchanged.
      instance.getMutableUnitShowConfigCountsMap().remove(key);
      return this;
    }

    /**
     * Same rule as removeUnitShowConfigCounts, applied to a separate map. An entry removed here
     * stays in the unit show config counts map.
     */
    public Builder removeUnitShowCounts(
        long key) {
      copyOnWrite();
      instance.getMutableUnitShowCountsMap().remove(key);
      return this;
    }

    /**
     * Indexed setters replace the element already at index and never append. The index must fall
     * inside the current list size.
     */
    public Builder setAdAccountConversions(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setAdAccountConversions(index, value);
      return this;
    }
    /**
     * Each scalar setter overwrites its field on every call and never accumulates. Setting the
     * same field twice keeps only the last value.
     */
    public Builder setAge(int value) {
      copyOnWrite();
      instance.setAge(value);
      return this;
    }
    public Builder setAvoidCompanyGroupIdSet(
        int index, long value) {
      copyOnWrite();
      instance.setAvoidCompanyGroupIdSet(index, value);
      return this;
    }
    public Builder setAgeProbList(
        int index, double value) {
      copyOnWrite();
      instance.setAgeProbList(index, value);
      return this;
    }
    public Builder setCutOffCreativeMinShow(int value) {
      copyOnWrite();
      instance.setCutOffCreativeMinShow(value);
      return this;
    }
    public Builder setCpcPriceFirst(boolean value) {
      copyOnWrite();
      instance.setCpcPriceFirst(value);
      return this;
    }
    public Builder setDpaPctrCoefficient(double value) {
      copyOnWrite();
      instance.setDpaPctrCoefficient(value);
      return this;
    }
    public Builder setDpaCutRandomRatio(int value) {
      copyOnWrite();
      instance.setDpaCutRandomRatio(value);
      return this;
    }
    /**
     * The DPA CTR thresholds are longs, while the DPA ECPM thresholds next to them are doubles.
     */
    public Builder setDpaIosCtrThreshold(long value) {
      copyOnWrite();
      instance.setDpaIosCtrThreshold(value);
      return this;
    }
    public Builder setBusinessGroups(
        int index, int value) {
      copyOnWrite();
      instance.setBusinessGroups(index, value);
      return this;
    }
    public Builder setBangumis(
        int index, int value) {
      copyOnWrite();
      instance.setBangumis(index, value);
      return this;
    }
    public Builder setAvNumFav(int value) {
      copyOnWrite();
      instance.setAvNumFav(value);
      return this;
    }
    public Builder setAvNumReply(int value) {
      copyOnWrite();
      instance.setAvNumReply(value);
      return this;
    }
    public Builder setAvNumShare(int value) {
      copyOnWrite();
      instance.setAvNumShare(value);
      return this;
    }
    public Builder setAvNumCoin(int value) {
      copyOnWrite();
      instance.setAvNumCoin(value);
      return this;
    }
    public Builder setAvNumDanmu(int value) {
      copyOnWrite();
      instance.setAvNumDanmu(value);
      return this;
    }
    /**
     * The duration arrives here as a String, while setAvPlayDuration takes an int. Neither field
     * is derived from the other.
     */
    public Builder setAvDuration(
        java.lang.String value) {
      copyOnWrite();
      instance.setAvDuration(value);
      return this;
    }
    /**
     * Writes the same field as setAvDuration, given as raw bytes instead of a String, so whichever
     * of the two is called last wins. The same pairing holds for every setXxxBytes method in this
     * builder.
     */
    public Builder setAvDurationBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAvDurationBytes(value);
      return this;
    }
    public Builder setDpaAndroidCtrThreshold(long value) {
      copyOnWrite();
      instance.setDpaAndroidCtrThreshold(value);
      return this;
    }
    /**
     * Takes a double, unlike the long-typed Android Cpc and Cpm ECPM thresholds below. A
     * fractional value such as 2.5 is kept here but would have to be rounded before it could go to
     * those setters.
     */
    public Builder setDpaIosEcpmThreshold(double value) {
      copyOnWrite();
      instance.setDpaIosEcpmThreshold(value);
      return this;
    }
    public Builder setDpaAndroidEcpmThreshold(double value) {
      copyOnWrite();
      instance.setDpaAndroidEcpmThreshold(value);
      return this;
    }
    public Builder setAdxPkEnhanceFatcor(int value) {
      copyOnWrite();
      instance.setAdxPkEnhanceFatcor(value);
      return this;
    }
    public Builder setCpcCrowdTarget(boolean value) {
      copyOnWrite();
      instance.setCpcCrowdTarget(value);
      return this;
    }
    public Builder setAdMechanismMonitor(int value) {
      copyOnWrite();
      instance.setAdMechanismMonitor(value);
      return this;
    }
    /**
     * setBlackListMids and setBlackListedMids write two different lists. A value set through one
     * is not seen through the other.
     */
    public Builder setBlackListMids(
        int index, long value) {
      copyOnWrite();
      instance.setBlackListMids(index, value);
      return this;
    }
    public Builder setBuild(int value) {
      copyOnWrite();
      instance.setBuild(value);
      return this;
    }
    public Builder setAvNumLike(int value) {
      copyOnWrite();
      instance.setAvNumLike(value);
      return this;
    }
    public Builder setAvIsVerticalScreen(int value) {
      copyOnWrite();
      instance.setAvIsVerticalScreen(value);
      return this;
    }
    public Builder setAvOriginal(int value) {
      copyOnWrite();
      instance.setAvOriginal(value);
      return this;
    }
    public Builder setAvPlayDurationPercent(int value) {
      copyOnWrite();
      instance.setAvPlayDurationPercent(value);
      return this;
    }
    public Builder setAvPlayDuration(int value) {
      copyOnWrite();
      instance.setAvPlayDuration(value);
      return this;
    }
    public Builder setCardIndexInnerOuterControl(int value) {
      copyOnWrite();
      instance.setCardIndexInnerOuterControl(value);
      return this;
    }
    /**
     * Separate from the list set by setBlackListMids. Callers must pick the field they mean.
     */
    public Builder setBlackListedMids(
        int index, long value) {
      copyOnWrite();
      instance.setBlackListedMids(index, value);
      return this;
    }
    public Builder setColdBootPickedNumber(int value) {
      copyOnWrite();
      instance.setColdBootPickedNumber(value);
      return this;
    }
    /**
     * setColdBoot, setColdBootBudget and setColdBootPickedNumber set three independent fields.
     * Turning one on does not change the other two.
     */
    public Builder setColdBoot(boolean value) {
      copyOnWrite();
      instance.setColdBoot(value);
      return this;
    }

    public Builder setCtrPredictorTimeout(int value) {
      copyOnWrite();
      instance.setCtrPredictorTimeout(value);
      return this;
    }

    /**
     * Removes the element at index, and later elements move down one place. Removing several
     * elements by ascending index therefore hits the wrong ones: after removing 1, the old element
     * 2 sits at 1. Removing in descending order keeps the remaining indices valid.
     */
    public Builder removeUserAppInfoList(
        int index) {
      copyOnWrite();
      instance.removeUserAppInfoList(index);
      return this;
    }

    public Builder setCrowIds(
        int index, int value) {
      copyOnWrite();
      instance.setCrowIds(index, value);
      return this;
    }

    /**
     * Replaces the whole event at index with value. Fields of the old event are not merged into
     * the new one.
     */
    public Builder setCompanyGroupClickEvents(
        int index, com.fenrafen.bcg.sunspot.ad.dto.AdEventDto value) {
      copyOnWrite();
      instance.setCompanyGroupClickEvents(index, value);
      return this;
    }

    public Builder setDmpClickEvents(
        int index, com.fenrafen.bcg.sunspot.ad.dto.AdEventDto value) {
      copyOnWrite();
      instance.setDmpClickEvents(index, value);
      return this;
    }

    public Builder setCompanyGroupConversions(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setCompanyGroupConversions(index, value);
      return this;
    }

    /**
     * The days and hours tuple lists are distinct, so an index in one says nothing about the same
     * index in the other.
     */
    public Builder setCoGroupOrAccDaysTupleInfoForDynamic(
        int index, com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto value) {
      copyOnWrite();
      instance.setCoGroupOrAccDaysTupleInfoForDynamic(index, value);
      return this;
    }

    public Builder setCoGroupOrAccHoursTupleInfoForDynamic(
        int index, com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto value) {
      copyOnWrite();
      instance.setCoGroupOrAccHoursTupleInfoForDynamic(index, value);
      return this;
    }

    public Builder setCoGroupOrAccMultiBrushTupleSetForDynamic(
        int index, com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupProductTupleDto value) {
      copyOnWrite();
      instance.setCoGroupOrAccMultiBrushTupleSetForDynamic(index, value);
      return this;
    }

    public Builder setAccTagWeightName(
        java.lang.String value) {
      copyOnWrite();
      instance.setAccTagWeightName(value);
      return this;
    }
    public Builder setAccTagWeightNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAccTagWeightNameBytes(value);
      return this;
    }
    public Builder setAgeDemographicStrategyEnum(
        java.lang.String value) {
      copyOnWrite();
      instance.setAgeDemographicStrategyEnum(value);
      return this;
    }
    public Builder setAgeDemographicStrategyEnumBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAgeDemographicStrategyEnumBytes(value);
      return this;
    }
    public Builder setAid(long value) {
      copyOnWrite();
      instance.setAid(value);
      return this;
    }
    public Builder setAndroidCpcCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpcCtrThreshold(value);
      return this;
    }
    public Builder setAndroidCpcEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpcEcpmThreshold(value);
      return this;
    }
    public Builder setAndroidCpmCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpmCtrThreshold(value);
      return this;
    }
    public Builder setAndroidCpmEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpmEcpmThreshold(value);
      return this;
    }
    public Builder setAndroidId(
        java.lang.String value) {
      copyOnWrite();
      instance.setAndroidId(value);
      return this;
    }
    public Builder setAndroidIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAndroidIdBytes(value);
      return this;
    }
    /**
     * The Inner thresholds are fields of their own, separate from the Android Cpc and Cpm
     * thresholds above. Setting one group leaves the other group as it was.
     */
    public Builder setAndroidInnerCpcCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpcCtrThreshold(value);
      return this;
    }
    public Builder setAndroidInnerCpcEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpcEcpmThreshold(value);
      return this;
    }
    public Builder setAndroidInnerCpmCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpmCtrThreshold(value);
      return this;
    }
    public Builder setAndroidInnerCpmEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpmEcpmThreshold(value);
      return this;
    }
    public Builder setBrushDuplicateFilterForNormal(boolean value) {
      copyOnWrite();
      instance.setBrushDuplicateFilterForNormal(value);
      return this;
    }
    public Builder setBrushDuplicateFilterForVip(boolean value) {
      copyOnWrite();
      instance.setBrushDuplicateFilterForVip(value);
      return this;
    }
    public Builder setBusinessMarkGroup(
        java.lang.String value) {
      copyOnWrite();
      instance.setBusinessMarkGroup(value);
      return this;
    }
    public Builder setBusinessMarkGroupBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBusinessMarkGroupBytes(value);
      return this;
    }
    public Builder setBuvid(
        java.lang.String value) {
      copyOnWrite();
      instance.setBuvid(value);
      return this;
    }
    public Builder setBuvidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBuvidBytes(value);
      return this;
    }
    public Builder setCid(long value) {
      copyOnWrite();
      instance.setCid(value);
      return this;
    }
    public Builder setCity(
        java.lang.String value) {
      copyOnWrite();
      instance.setCity(value);
      return this;
    }
    public Builder setCityBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCityBytes(value);
      return this;
    }
    public Builder setColdBootBudget(boolean value) {
      copyOnWrite();
      instance.setColdBootBudget(value);
      return this;
    }
    public Builder setContentFlyFeedEcpmThreshold(long value) {
      copyOnWrite();
      instance.setContentFlyFeedEcpmThreshold(value);
      return this;
    }
    public Builder setContentFlyPlayPageEcpmThreshold(long value) {
      copyOnWrite();
      instance.setContentFlyPlayPageEcpmThreshold(value);
      return this;
    }
    public Builder setContentUpMinCtr(long value) {
      copyOnWrite();
      instance.setContentUpMinCtr(value);
      return this;
    }
    public Builder setCountry(
        java.lang.String value) {
      copyOnWrite();
      instance.setCountry(value);
      return this;
    }
    public Builder setCountryBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCountryBytes(value);
      return this;
    }
    public Builder setCpaConfigKey(
        java.lang.String value) {
      copyOnWrite();
      instance.setCpaConfigKey(value);
      return this;
    }
    public Builder setCpaConfigKeyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCpaConfigKeyBytes(value);
      return this;
    }
    public Builder setCpaPcvrTable(
        java.lang.String value) {
      copyOnWrite();
      instance.setCpaPcvrTable(value);
      return this;
    }
    public Builder setCpaPcvrTableBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCpaPcvrTableBytes(value);
      return this;
    }
    public Builder setCpaPlayPagePcvrTable(
        java.lang.String value) {
      copyOnWrite();
      instance.setCpaPlayPagePcvrTable(value);
      return this;
    }
    public Builder setCpaPlayPagePcvrTableBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCpaPlayPagePcvrTableBytes(value);
      return this;
    }
    public Builder setCpcTagFilter(boolean value) {
      copyOnWrite();
      instance.setCpcTagFilter(value);
      return this;
    }
    public Builder setCreativeGradeScore(int value) {
      copyOnWrite();
      instance.setCreativeGradeScore(value);
      return this;
    }
    public Builder setCreativeGradeStrategy(
        java.lang.String value) {
      copyOnWrite();
      instance.setCreativeGradeStrategy(value);
      return this;
    }
    public Builder setCreativeGradeStrategyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCreativeGradeStrategyBytes(value);
      return this;
    }
    /**
     * New and old, inner and outer give four separate unit counts. Each must be set on its own.
     */
    public Builder setCtrTruncationNewInnerUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationNewInnerUnitNum(value);
      return this;
    }
    public Builder setCtrTruncationNewOuterUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationNewOuterUnitNum(value);
      return this;
    }
    public Builder setCtrTruncationOldInnerUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationOldInnerUnitNum(value);
      return this;
    }
    public Builder setCtrTruncationOldOuterUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationOldOuterUnitNum(value);
      return this;
    }
    public Builder setDisabledSources(
        int index, int value) {
      copyOnWrite();
      instance.setDisabledSources(index, value);
      return this;
    }
    public Builder setDmpContentTags(
        int index, int value) {
      copyOnWrite();
      instance.setDmpContentTags(index, value);
      return this;
    }
    public Builder setDmpExpKey(
        java.lang.String value) {
      copyOnWrite();
      instance.setDmpExpKey(value);
      return this;
    }
    public Builder setDmpExpKeyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDmpExpKeyBytes(value);
      return this;
    }
    public Builder setDmpFollowUpCategories(
        int index, int value) {
      copyOnWrite();
      instance.setDmpFollowUpCategories(index, value);
      return this;
    }
    public Builder setDmpFollowUps(
        int index, int value) {
      copyOnWrite();
      instance.setDmpFollowUps(index, value);
      return this;
    }
    public Builder setDmpIgnoredType(int value) {
      copyOnWrite();
      instance.setDmpIgnoredType(value);
      return this;
    }
    /**
     * Each DMP experiment flag is a separate boolean. Enabling setDmpOnExp does not turn on the
     * age, gender, group, content tag or prefer tag flags.
     */
    public Builder setDmpOnAgeExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnAgeExp(value);
      return this;
    }
    public Builder setDmpOnContentTagExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnContentTagExp(value);
      return this;
    }
    public Builder setDmpOnExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnExp(value);
      return this;
    }
    public Builder setDmpOnGenderExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnGenderExp(value);
      return this;
    }
    public Builder setDmpOnGroupsExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnGroupsExp(value);
      return this;
    }
    public Builder setDmpOnPreferTagExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnPreferTagExp(value);
      return this;
    }
    public Builder setDmpUserProfileMark(int value) {
      copyOnWrite();
      instance.setDmpUserProfileMark(value);
      return this;
    }
    public Builder setDpaCutByRecall(boolean value) {
      copyOnWrite();
      instance.setDpaCutByRecall(value);
      return this;
    }
    public Builder setDynamicBrushTimes(int value) {
      copyOnWrite();
      instance.setDynamicBrushTimes(value);
      return this;
    }
    public Builder setDynamicFlyExpName(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicFlyExpName(value);
      return this;
    }
    public Builder setDynamicFlyExpNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDynamicFlyExpNameBytes(value);
      return this;
    }
    public Builder setDynamicFrom(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicFrom(value);
      return this;
    }
    public Builder setDynamicFromBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDynamicFromBytes(value);
      return this;
    }
    public Builder setDynamicImgTableName(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicImgTableName(value);
      return this;
    }
    public Builder setDynamicImgTableNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDynamicImgTableNameBytes(value);
      return this;
    }
    public Builder setDynamicPage(boolean value) {
      copyOnWrite();
      instance.setDynamicPage(value);
      return this;
    }
    public Builder setDynamicTitleTableName(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicTitleTableName(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:AdRequestDto)
  }
}
