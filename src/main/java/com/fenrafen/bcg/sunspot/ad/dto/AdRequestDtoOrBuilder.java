package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import java.util.Map;

/**
 * Read side shared by AdRequestDto and its Builder.
 */
public interface AdRequestDtoOrBuilder extends MessageLiteOrBuilder {
    boolean containsDislikeGradeConcreteIds(int key);

    boolean containsFeedsTypeLatestSingleFrequencyTargets(String key);

    boolean containsNamedFrequencyCellShowCounts(String key);

    boolean containsNamedLastestCells(String key);

    boolean containsPowderRisingC(String key);

    boolean containsScheduleShowCounts(long key);

    boolean containsStyleAbilityCooling(String key);

    boolean containsTypeLastestSingleCoolings(String key);

    boolean containsTypedNamedFrequencyCells(String key);

    boolean containsUnitShowConfigCounts(long key);

    boolean containsUnitShowCounts(long key);

    int getCtrTruncationOldOuterUnitNum();

    int getCutOffCreativeMinShow();

    int getDisabledSources(int index);

    int getDisabledSourcesCount();

    java.util.List<java.lang.Integer> getDisabledSourcesList();

    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> getDislikeGradeConcreteIds();

    int getDislikeGradeConcreteIdsCount();

    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> getDislikeGradeConcreteIdsMap();

    com.fenrafen.bcg.sunspot.ad.dto.StringList getDislikeGradeConcreteIdsOrDefault(int key, com.fenrafen.bcg.sunspot.ad.dto.StringList defaultValue);

    com.fenrafen.bcg.sunspot.ad.dto.StringList getDislikeGradeConcreteIdsOrThrow(int key);

    com.fenrafen.bcg.sunspot.ad.dto.AdEventDto getDmpClickEvents(int index);

    int getDmpClickEventsCount();

    java.util.List<com.fenrafen.bcg.sunspot.ad.dto.AdEventDto> getDmpClickEventsList();

    int getDmpContentTags(int index);

    int getDmpContentTagsCount();

    java.util.List<java.lang.Integer> getDmpContentTagsList();

    java.lang.String getDmpExpKey();

    com.google.protobuf.ByteString getDmpExpKeyBytes();

    int getDmpFollowUpCategories(int index);

    int getDmpFollowUpCategoriesCount();

    java.util.List<java.lang.Integer> getDmpFollowUpCategoriesList();

    int getDmpFollowUps(int index);

    int getDmpFollowUpsCount();

    java.util.List<java.lang.Integer> getDmpFollowUpsList();

    int getDmpIgnoredType();

    boolean getDmpOnAgeExp();

    boolean getDmpOnContentTagExp();

    boolean getDmpOnExp();

    boolean getDmpOnGenderExp();

    boolean getDmpOnGroupsExp();

    boolean getDmpOnPreferTagExp();

    int getDmpUserProfileMark();

    long getDpaAndroidCtrThreshold();

    double getDpaAndroidEcpmThreshold();

    boolean getDpaCutByRecall();

    int getDpaCutRandomRatio();

    long getDpaIosCtrThreshold();

    double getDpaIosEcpmThreshold();

    double getDpaPctrCoefficient();

    int getDynamicBrushTimes();

    java.lang.String getDynamicFlyExpName();

    com.google.protobuf.ByteString getDynamicFlyExpNameBytes();

    java.lang.String getDynamicFrom();

    com.google.protobuf.ByteString getDynamicFromBytes();

    java.lang.String getDynamicImgTableName();

    com.google.protobuf.ByteString getDynamicImgTableNameBytes();

    boolean getDynamicPage();

    java.lang.String getDynamicTitleTableName();

    com.google.protobuf.ByteString getDynamicTitleTableNameBytes();

    boolean getEnableColdBootStrategy();

    boolean getEnableCompanyProductFilter();

    boolean getEnableCtrTruncation();

    boolean getEnableCvrThreshold();

    boolean getEnableDynamicFlowControl();

    boolean getEnableFilterByMinEcpm();

    boolean getEnableGd();

    boolean getEnableParallel();

    boolean getEnablePredictionForDpa();

    boolean getEnablePricingStrategy();

    long getEpId();

    int getExpPreferTagIds(int index);

    int getExpPreferTagIdsCount();

    java.util.List<java.lang.Integer> getExpPreferTagIdsList();

    int getExpRatioTracer();

    java.lang.String getExperimentName();

    com.google.protobuf.ByteString getExperimentNameBytes();

    int getExtendGroups(int index);

    int getExtendGroupsCount();

    java.util.List<java.lang.Integer> getExtendGroupsList();

    boolean getFeedLooseFreq();

    java.lang.String getFeedRecallStrategy();

    com.google.protobuf.ByteString getFeedRecallStrategyBytes();

    boolean getFeedTargeting();

    int getFeedbackStrategyId();

    boolean getFeeds();

    boolean getFeedsCloseSmallBudget();

    int getFeedsDpaCreativeCutCount();

    boolean getFeedsDpaCreativeCutOn();

    int getFeedsNxtPtr();

    boolean getFeedsRandomResult();

    int getFeedsRotateBrushes();

    int getFeedsRotateBrushesForVip();

    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> getFeedsTypeLatestSingleFrequencyTargets();

    int getFeedsTypeLatestSingleFrequencyTargetsCount();

    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> getFeedsTypeLatestSingleFrequencyTargetsMap();

    com.fenrafen.bcg.sunspot.ad.dto.LongList getFeedsTypeLatestSingleFrequencyTargetsOrDefault(java.lang.String key, com.fenrafen.bcg.sunspot.ad.dto.LongList defaultValue);

    com.fenrafen.bcg.sunspot.ad.dto.LongList getFeedsTypeLatestSingleFrequencyTargetsOrThrow(java.lang.String key);

    long getFeedsUnitIdSet(int index);

    int getFeedsUnitIdSetCount();

    java.util.List<java.lang.Long> getFeedsUnitIdSetList();

    java.lang.String getFlyCpaConfigKey();

    com.google.protobuf.ByteString getFlyCpaConfigKeyBytes();

    long getFollowList(int index);

    int getFollowListCount();

    java.util.List<java.lang.Long> getFollowListList();

    boolean getFollowPolicy();

    int getFreqLimit();

    com.fenrafen.bcg.sunspot.ad.dto.FreqRuleDto getFreqRules(int index);

    int getFreqRulesCount();

    java.util.List<com.fenrafen.bcg.sunspot.ad.dto.FreqRuleDto> getFreqRulesList();

    java.lang.String getFrom();

    com.google.protobuf.ByteString getFromBytes();

    java.lang.String getFromSpmid();

    com.google.protobuf.ByteString getFromSpmidBytes();

    java.lang.String getGameId();

    com.google.protobuf.ByteString getGameIdBytes();

    int getGender();

    java.lang.String getGenderDemographicStrategyEnum();

    com.google.protobuf.ByteString getGenderDemographicStrategyEnumBytes();

    double getGenderProb();

    int getH5AndroidTestVersion();

    int getH5IosTestVersion();

    int getH5IpadTestVersion();

    java.lang.String getIdfa();

    com.google.protobuf.ByteString getIdfaBytes();

    int getImageStyle();

    java.lang.String getImei();

    com.google.protobuf.ByteString getImeiBytes();

    int getInlineControlModule();

    double getInnerCtrQFactor();

    int getInnerDynamicPriceRatio();

    long getIosCpcCtrThreshold();

    long getIosCpcEcpmThreshold();

    long getIosCpmCtrThreshold();

    long getIosCpmEcpmThreshold();

    long getIosInnerCpcCtrThreshold();

    long getIosInnerCpcEcpmThreshold();

    long getIosInnerCpmCtrThreshold();

    long getIosInnerCpmEcpmThreshold();

    java.lang.String getIp();

    com.google.protobuf.ByteString getIpBytes();

    long getIpadCpcCtrThreshold();

    long getIpadCpcEcpmThreshold();

    long getIpadCpmCtrThreshold();

    long getIpadCpmEcpmThreshold();

    long getIpadInnerCpcEcpmThreshold();

    boolean getLandscape();

    com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto getLastAds(int index);

    com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto getLastAdsClick(int index);

    int getLastAdsClickCount();

    java.util.List<com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto> getLastAdsClickList();

    int getLastAdsCount();

    java.util.List<com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto> getLastAdsList();

    com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto getLastVideos(int index);

    int getLastVideosCount();

    java.util.List<com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto> getLastVideosList();

    java.lang.String getLat();

    com.google.protobuf.ByteString getLatBytes();

    boolean getLimitAdxAfterTime();

    java.lang.String getLon();

    com.google.protobuf.ByteString getLonBytes();

    boolean getLrBussInterestOn();

    java.lang.String getMac();

    com.google.protobuf.ByteString getMacBytes();

    long getMid();

    java.lang.String getMiniGameAppId();

    com.google.protobuf.ByteString getMiniGameAppIdBytes();

    java.lang.String getMobiApp();

    com.google.protobuf.ByteString getMobiAppBytes();

    java.lang.String getModel();

    com.google.protobuf.ByteString getModelBytes();

    java.util.Map<java.lang.String, java.lang.Long> getNamedFrequencyCellShowCounts();

    int getNamedFrequencyCellShowCountsCount();

    java.util.Map<java.lang.String, java.lang.Long> getNamedFrequencyCellShowCountsMap();

    long getNamedFrequencyCellShowCountsOrDefault(java.lang.String key, long defaultValue);

    long getNamedFrequencyCellShowCountsOrThrow(java.lang.String key);

    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> getNamedLastestCells();

    int getNamedLastestCellsCount();

    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> getNamedLastestCellsMap();

    com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto getNamedLastestCellsOrDefault(java.lang.String key, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto defaultValue);

    com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto getNamedLastestCellsOrThrow(java.lang.String key);

    java.lang.String getNetwork();

    com.google.protobuf.ByteString getNetworkBytes();

    boolean getNoOuterAdOverMaxBrush();

    boolean getNoQJust();

    int getNonRotateSourceIndex();

    java.lang.String getOaid();

    com.google.protobuf.ByteString getOaidBytes();

    boolean getOcpxNew();

    boolean getOnFilterOptimize();

    boolean getOpenCpc();

    boolean getOpenDivin();

    boolean getOpenDivinPcvr();

    boolean getOpenDivinPf();

    boolean getOpenFeedsDynamicImg();

    boolean getOpenFeedsDynamicTitle();

    boolean getOpenFlyDynamicThreshold();

    boolean getOpenPlayPageDynamicImg();

    boolean getOpenPlayPageDynamicTitle();

    String getOsV();

    ByteString getOsVBytes();

    int getOtherGroups(int index);

    int getOtherGroupsCount();

    List<Integer> getOtherGroupsList();

    boolean getOuterAdPriority();

    String getOuterBeatInnerExpName();

    ByteString getOuterBeatInnerExpNameBytes();

    int getOuterDynamicPriceRatio();

    long getOuterLowCtrLimit();

    boolean getOuterQuitWhenNoInner();

    boolean getOuterThres();

    boolean getOuterThresBottom();

    double getOutterCtrQFactor();

    int getPackageGroups(int index);

    int getPackageGroupsCount();

    List<Integer> getPackageGroupsList();

    String getPctrFlyStrategy();

    ByteString getPctrFlyStrategyBytes();

    boolean getPctrForCpm();

    String getPctrStrategy();

    ByteString getPctrStrategyBytes();

    String getPcvrFlyStrategy();

    ByteString getPcvrFlyStrategyBytes();

    String getPcvrStrategy();

    ByteString getPcvrStrategyBytes();

    String getPcvrTable();

    ByteString getPcvrTableBytes();

    String getPcvrThresholdExpKey();

    ByteString getPcvrThresholdExpKeyBytes();

    String getPerformanceExpName();

    ByteString getPerformanceExpNameBytes();

    long getPersoanlFlyShieldList(int index);

    int getPersoanlFlyShieldListCount();

    List<Long> getPersoanlFlyShieldListList();

    String getPersonUpDynamicThresholdExpKey();

    ByteString getPersonUpDynamicThresholdExpKeyBytes();

    double getPersonUpDynamicThresholdFansIncreaseDefaultThreshold();

    double getPersonUpDynamicThresholdFansIncreaseT();

    double getPersonUpDynamicThresholdPlayCountDefaultThreshold();

    double getPersonUpDynamicThresholdPlayCounts();

    long getPersonalFlyFeedCtrThreshold();

    long getPersonalFlyFeedEcpmThreshold();

    long getPersonalFlyPlayPageCtrThreshold();

    long getPersonalFlyPlayPageEcpmThreshold();

    double getPersonalUpEcpmWeight();

    String getPersonalUpFeatureWeightExpName();

    ByteString getPersonalUpFeatureWeightExpNameBytes();

    double getPersonalUpFeatureWeightInnerSquashing();

    double getPersonalUpFeatureWeightOuterSquashing();

    double getPkInnerCtrQFactor();

    double getPkOuterCtrQFactor();

    boolean getPlayPageCtrPredictor();

    boolean getPlaypageCloseSmallBudget();

    int getPlaypageDpaCreativeCutCount();

    boolean getPlaypageDpaCreativeCutOn();

    long getPlaypageInnerAndroidCtrThreshold();

    double getPlaypageInnerAndroidEcpmThreshold();

    long getPlaypageInnerIosCtrThreshold();

    double getPlaypageInnerIosEcpmThreshold();

    boolean getPlaypageMidPlaypage7DShwClkFromRedisOn();

    String getPlaypagePctrStrategy();

    ByteString getPlaypagePctrStrategyBytes();

    String getPlaypagePcvrTable();

    ByteString getPlaypagePcvrTableBytes();

    String getPlaypageRecallStrategy();

    ByteString getPlaypageRecallStrategyBytes();

    double getPowderRisingBetaMax();

    double getPowderRisingBetaMin();

    Map<String, StringDoubleMap> getPowderRisingC();

    int getPowderRisingCCount();

    Map<String, StringDoubleMap> getPowderRisingCMap();

    StringDoubleMap getPowderRisingCOrDefault(String key, StringDoubleMap defaultValue);

    StringDoubleMap getPowderRisingCOrThrow(String key);

    double getPowderRisingDefaultAvgCvr();

    String getPowderRisingExpKey();

    ByteString getPowderRisingExpKeyBytes();

    boolean getPreLoading();

    int getPreferStypeIds(int index);

    int getPreferStypeIdsCount();

    List<Integer> getPreferStypeIdsList();

    int getPreferTagIds(int index);

    int getPreferTagIdsCount();

    List<Integer> getPreferTagIdsList();

    String getPricingStrategyName();

    ByteString getPricingStrategyNameBytes();

    String getProvince();

    ByteString getProvinceBytes();

    AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForFeeds(int index);

    int getRecentAccountBusinessCategoryTupleSetForFeedsCount();

    List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForFeedsList();

    AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForVideo(int index);

    int getRecentAccountBusinessCategoryTupleSetForVideoCount();

    List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForVideoList();

    AccountBusinessCategoryTupleDto getRecentCompanyGroupProductTupleSetForFeeds(int index);

    int getRecentCompanyGroupProductTupleSetForFeedsCount();

    List<AccountBusinessCategoryTupleDto> getRecentCompanyGroupProductTupleSetForFeedsList();

    long getRecentUnitIds(int index);

    int getRecentUnitIdsCount();

    List<Long> getRecentUnitIdsList();

    int getRegularGroups(int index);

    int getRegularGroupsCount();

    List<Integer> getRegularGroupsList();

    boolean getRemoveComCreativeTypeFilter();

    boolean getRemoveFrequencyControl();

    String getRequestId();

    ByteString getRequestIdBytes();

    long getRequestTime();

    String getRequestType();

    ByteString getRequestTypeBytes();

    int getResistGif();

    LocationResourceDto getResourceList(int index);

    int getResourceListCount();

    List<LocationResourceDto> getResourceListList();

    Map<Long, Long> getScheduleShowCounts();

    int getScheduleShowCountsCount();

    Map<Long, Long> getScheduleShowCountsMap();

    long getScheduleShowCountsOrDefault(long key, long defaultValue);

    long getScheduleShowCountsOrThrow(long key);

    String getScreenSize();

    ByteString getScreenSizeBytes();

    StringEventEntryDto getSearchKeyWords(int index);

    int getSearchKeyWordsCount();

    List<StringEventEntryDto> getSearchKeyWordsList();

    long getSeasonId();

    long getSensitiveAccountIds(int index);

    int getSensitiveAccountIdsCount();

    List<Long> getSensitiveAccountIdsList();

    long getSensitiveCategoryIds(int index);

    int getSensitiveCategoryIdsCount();

    List<Long> getSensitiveCategoryIdsList();

    long getSensitiveCompanyIds(int index);

    int getSensitiveCompanyIdsCount();

    List<Long> getSensitiveCompanyIdsList();

    long getSensitiveCreativeTagIds(int index);

    int getSensitiveCreativeTagIdsCount();

    List<Long> getSensitiveCreativeTagIdsList();

    String getSid();

    ByteString getSidBytes();

    boolean getSortAdx();

    String getSpmid();

    ByteString getSpmidBytes();

    boolean getSspParallel();

    String getStyleAbilityBrush(int i);

    ByteString getStyleAbilityBrushBytes(int i);

    int getStyleAbilityBrushCount();

    List<String> getStyleAbilityBrushList();

    Map<String, Long> getStyleAbilityCooling();

    int getStyleAbilityCoolingCount();

    Map<String, Long> getStyleAbilityCoolingMap();

    long getStyleAbilityCoolingOrDefault(String key, long defaultValue);

    long getStyleAbilityCoolingOrThrow(String key);

    long getStyleAbilityEnumIds(int i);

    int getStyleAbilityEnumIdsCount();

    List<Long> getStyleAbilityEnumIdsList();

    int getSubscribeTags(int i);

    int getSubscribeTagsCount();

    List<Integer> getSubscribeTagsList();

    boolean getSwitchOnLowCreativeWeight();

    int getTopViewId();

    Map<String, StringLongMap> getTypeLastestSingleCoolings();

    int getTypeLastestSingleCoolingsCount();

    Map<String, StringLongMap> getTypeLastestSingleCoolingsMap();

    StringLongMap getTypeLastestSingleCoolingsOrDefault(String key, StringLongMap defaultValue);

    StringLongMap getTypeLastestSingleCoolingsOrThrow(String key);

    Map<String, StringLongEntryMap> getTypedNamedFrequencyCells();

    int getTypedNamedFrequencyCellsCount();

    Map<String, StringLongEntryMap> getTypedNamedFrequencyCellsMap();

    StringLongEntryMap getTypedNamedFrequencyCellsOrDefault(String key, StringLongEntryMap defaultValue);

    StringLongEntryMap getTypedNamedFrequencyCellsOrThrow(String key);

    String getUa();

    ByteString getUaBytes();

    String getUaSys();

    ByteString getUaSysBytes();

    String getUaWeb();

    ByteString getUaWebBytes();

    long getUnDpaAndroidCtrThreshold();

    double getUnDpaAndroidEcpmThreshold();

    long getUnDpaIosCtrThreshold();

    double getUnDpaIosEcpmThreshold();

    double getUnDpaPctrCoefficient();

    String getUnitConversions(int i);

    ByteString getUnitConversionsBytes(int i);

    int getUnitConversionsCount();

    List<String> getUnitConversionsList();

    Map<Long, Long> getUnitShowConfigCounts();

    int getUnitShowConfigCountsCount();

    Map<Long, Long> getUnitShowConfigCountsMap();

    long getUnitShowConfigCountsOrDefault(long key, long defaultValue);

    long getUnitShowConfigCountsOrThrow(long key);

    Map<Long, Long> getUnitShowCounts();

    int getUnitShowCountsCount();

    Map<Long, Long> getUnitShowCountsMap();

    long getUnitShowCountsOrDefault(long key, long defaultValue);

    long getUnitShowCountsOrThrow(long key);

    long getUpMid();

    boolean getUseH5();

    boolean getUseNewDynamicThreshold();

    boolean getUsePlaypagePctrStrategy();

    boolean getUsePrior();

    boolean getUseRedisStockConfig();

    int getUserAdsShowEta();

    int getUserAdsShowEtaForVip();

    UserAppInfoDto getUserAppInfoList(int i);

    int getUserAppInfoListCount();

    List<UserAppInfoDto> getUserAppInfoListList();

    int getVctags(int i);

    int getVctagsCount();

    List<Integer> getVctagsList();

    String getVendor();

    ByteString getVendorBytes();

    long getVideoAvoidUnitIdSet(int i);

    int getVideoAvoidUnitIdSetCount();

    List<Long> getVideoAvoidUnitIdSetList();

    int getVideoAvoidUnitTimes();

    int getVideoAvoidUnitTimesForVip();

    int getVideoCategory();

    boolean getVideoPageRandomResult();

    boolean getVideoPageRecommend();

    boolean getVideoPoliticalSensitive();

    long getVideoUpMid();

    boolean getVip();
}
