package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import java.util.List;
import java.util.Map;

/**
 * Request message read through AdRequestDtoOrBuilder. Every accessor here only reads a field. The
 * map accessors are the exception: they look up in or wrap a backing map.
 */
public final class AdRequestDto extends
        GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {
    /**
     * An unset scalar field holds its type's zero (0, 0.0 or false). So a threshold or flag of
     * zero cannot be told apart from one that was never set.
     */
    private long personalFlyFeedCtrThreshold_;
    private long personalFlyFeedEcpmThreshold_;
    private long personalFlyPlayPageCtrThreshold_;
    private long personalFlyPlayPageEcpmThreshold_;
    /**
     * Repeated fields start as empty lists and string fields as "", never null, so callers need no
     * null checks on an unset field.
     */
    private Internal.ProtobufList<LocationResourceDto> resourceList_ = emptyProtobufList();
    private String requestId_ = "";
    private String province_ = "";
    private Internal.IntList regularGroups_ = GeneratedMessageLite.emptyIntList();
    private Internal.IntList packageGroups_ = GeneratedMessageLite.emptyIntList();
    private String screenSize_ = "";
    private double powderRisingBetaMin_;
    private double powderRisingBetaMax_;
    private String pctrStrategy_ = "";
    private String pctrFlyStrategy_ = "";
    private double powderRisingDefaultAvgCvr_;
    /**
     * This is 0 when not set. Nothing in this class gives it a unit or a range.
     */
    private long requestTime_;
    private String pcvrStrategy_ = "";
    private String pcvrTable_ = "";
    /**
     * These eCPM thresholds are double, while the CTR thresholds just below and the personal fly
     * thresholds above are long. Keep each field's type when copying values between them.
     */
    private double playpageInnerIosEcpmThreshold_;
    private double playpageInnerAndroidEcpmThreshold_;
    private long playpageInnerIosCtrThreshold_;
    private long playpageInnerAndroidCtrThreshold_;
    private String osV_ = "";
    private boolean preLoading_;
    private String playpagePctrStrategy_ = "";
    private String pcvrFlyStrategy_ = "";
    private String playpagePcvrTable_ = "";
    private Internal.IntList preferTagIds_ = GeneratedMessageLite.emptyIntList();
    private Internal.IntList preferStypeIds_ = GeneratedMessageLite.emptyIntList();
    private Internal.ProtobufList<StringEventEntryDto> searchKeyWords_ = emptyProtobufList();
    private Internal.LongList recentUnitIds_ = GeneratedMessageLite.emptyLongList();
    /**
     * All three recent tuple lists share AccountBusinessCategoryTupleDto as their element type,
     * including the company group product one.
     */
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto>
            recentAccountBusinessCategoryTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto>
            recentAccountBusinessCategoryTupleSetForVideo_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto>
            recentCompanyGroupProductTupleSetForFeeds_ = emptyProtobufList();
    private boolean pctrForCpm_;
    private String requestType_ = "";
    private String pcvrThresholdExpKey_ = "";
    private double personalUpFeatureWeightInnerSquashing_;
    private long seasonId_;
    private double personalUpFeatureWeightOuterSquashing_;
    private double personalUpEcpmWeight_;
    private String personalUpFeatureWeightExpName_ = "";
    private boolean removeComCreativeTypeFilter_;
    private boolean openFlyDynamicThreshold_;
    private boolean removeFrequencyControl_;
    private boolean openFeedsDynamicTitle_;
    private boolean openPlayPageDynamicTitle_;
    private boolean openPlayPageDynamicImg_;
    /**
     * This is an int, not a boolean, so readers should not assume it only ever holds 0 or 1.
     */
    private int resistGif_;
    private Internal.IntList otherGroups_ = GeneratedMessageLite.emptyIntList();
    private Internal.LongList persoanlFlyShieldList_ = GeneratedMessageLite.emptyLongList();
    private String outerBeatInnerExpName_ = "";
    private boolean outerThres_;
    private boolean outerThresBottom_;
    private boolean outerAdPriority_;
    private long outerLowCtrLimit_;
    private double pkOuterCtrQFactor_;
    private double pkInnerCtrQFactor_;
    private double personUpDynamicThresholdFansIncreaseT_;
    private double personUpDynamicThresholdFansIncreaseDefaultThreshold_;
    private double personUpDynamicThresholdPlayCountDefaultThreshold_;
    private double personUpDynamicThresholdPlayCounts_;
    private String personUpDynamicThresholdExpKey_ = "";
    private int outerDynamicPriceRatio_;
    private String pricingStrategyName_ = "";
    private boolean playPageCtrPredictor_;
    private String playpageRecallStrategy_ = "";
    private boolean playpageDpaCreativeCutOn_;
    private int playpageDpaCreativeCutCount_;
    private String performanceExpName_ = "";
    private boolean playpageCloseSmallBudget_;
    private double outterCtrQFactor_;
    private boolean playpageMidPlaypage7DShwClkFromRedisOn_;
    private boolean outerQuitWhenNoInner_;
    private String powderRisingExpKey_ = "";
    private Internal.LongList sensitiveAccountIds_ = GeneratedMessageLite.emptyLongList();

    @Override
    public boolean getOpenFeedsDynamicTitle() {
        return openFeedsDynamicTitle_;
    }

    @Override
    public boolean getOpenFlyDynamicThreshold() {
        return openFlyDynamicThreshold_;
    }

    @Override
    public boolean getOpenPlayPageDynamicImg() {
        return openPlayPageDynamicImg_;
    }

    @Override
    public boolean getOpenPlayPageDynamicTitle() {
        return openPlayPageDynamicTitle_;
    }

    @Override
    public String getOsV() {
        return osV_;
    }

    @Override
    public ByteString getOsVBytes() {
        // Each call encodes the string to UTF-8 and builds a new ByteString, so keep the result
        // rather than calling this repeatedly in a loop. An unset field gives an empty ByteString.
        return ByteString.copyFromUtf8(osV_);
    }

    @Override
    public int getOtherGroups(int index) {
        // The index must be in [0, getOtherGroupsCount()). The value comes back as a primitive
        // int, with no boxing.
        return otherGroups_.getInt(index);
    }

    @Override
    public int getOtherGroupsCount() {
        return otherGroups_.size();
    }

    @Override
    public List<Integer> getOtherGroupsList() {
        // Returns the backing list itself, not a copy. Callers must not modify it.
        return otherGroups_;
    }

    @Override
    public boolean getOuterAdPriority() {
        return outerAdPriority_;
    }

    @Override
    public String getOuterBeatInnerExpName() {
        return outerBeatInnerExpName_;
    }

    @Override
    public ByteString getOuterBeatInnerExpNameBytes() {
        return ByteString.copyFromUtf8(outerBeatInnerExpName_);
    }

    @Override
    public int getOuterDynamicPriceRatio() {
        return outerDynamicPriceRatio_;
    }

    @Override
    public long getOuterLowCtrLimit() {
        return outerLowCtrLimit_;
    }

    @Override
    public boolean getOuterQuitWhenNoInner() {
        return outerQuitWhenNoInner_;
    }

    @Override
    public boolean getOuterThres() {
        return outerThres_;
    }

    @Override
    public boolean getOuterThresBottom() {
        return outerThresBottom_;
    }

    @Override
    public double getOutterCtrQFactor() {
        return outterCtrQFactor_;
    }

    @Override
    public int getPackageGroups(int index) {
        return packageGroups_.getInt(index);
    }

    @Override
    public int getPackageGroupsCount() {
        return packageGroups_.size();
    }

    @Override
    public List<Integer> getPackageGroupsList() {
        return packageGroups_;
    }

    @Override
    public String getPctrFlyStrategy() {
        return pctrFlyStrategy_;
    }

    @Override
    public ByteString getPctrFlyStrategyBytes() {
        return ByteString.copyFromUtf8(pctrFlyStrategy_);
    }

    @Override
    public boolean getPctrForCpm() {
        return pctrForCpm_;
    }

    @Override
    public String getPctrStrategy() {
        return pctrStrategy_;
    }

    @Override
    public ByteString getPctrStrategyBytes() {
        return ByteString.copyFromUtf8(pctrStrategy_);
    }

    @Override
    public String getPcvrFlyStrategy() {
        return pcvrFlyStrategy_;
    }

    @Override
    public ByteString getPcvrFlyStrategyBytes() {
        return ByteString.copyFromUtf8(pcvrFlyStrategy_);
    }

    @Override
    public String getPcvrStrategy() {
        return pcvrStrategy_;
    }

    @Override
    public ByteString getPcvrStrategyBytes() {
        return ByteString.copyFromUtf8(pcvrStrategy_);
    }

    @Override
    public String getPcvrTable() {
        return pcvrTable_;
    }

    @Override
    public ByteString getPcvrTableBytes() {
        return ByteString.copyFromUtf8(pcvrTable_);
    }

    @Override
    public String getPcvrThresholdExpKey() {
        return pcvrThresholdExpKey_;
    }

    @Override
    public ByteString getPcvrThresholdExpKeyBytes() {
        return ByteString.copyFromUtf8(pcvrThresholdExpKey_);
    }

    @Override
    public String getPerformanceExpName() {
        return performanceExpName_;
    }

    @Override
    public ByteString getPerformanceExpNameBytes() {
        return ByteString.copyFromUtf8(performanceExpName_);
    }

    @Override
    public long getPersoanlFlyShieldList(int index) {
        return persoanlFlyShieldList_.getLong(index);
    }

    @Override
    public int getPersoanlFlyShieldListCount() {
        return persoanlFlyShieldList_.size();
    }

    @Override
    public List<Long> getPersoanlFlyShieldListList() {
        return persoanlFlyShieldList_;
    }

    @Override
    public String getPersonUpDynamicThresholdExpKey() {
        return personUpDynamicThresholdExpKey_;
    }

    @Override
    public ByteString getPersonUpDynamicThresholdExpKeyBytes() {
        return ByteString.copyFromUtf8(personUpDynamicThresholdExpKey_);
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseDefaultThreshold() {
        return personUpDynamicThresholdFansIncreaseDefaultThreshold_;
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseT() {
        return personUpDynamicThresholdFansIncreaseT_;
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCountDefaultThreshold() {
        return personUpDynamicThresholdPlayCountDefaultThreshold_;
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCounts() {
        return personUpDynamicThresholdPlayCounts_;
    }

    @Override
    public long getPersonalFlyFeedCtrThreshold() {
        return personalFlyFeedCtrThreshold_;
    }

    @Override
    public long getPersonalFlyFeedEcpmThreshold() {
        return personalFlyFeedEcpmThreshold_;
    }

    @Override
    public long getPersonalFlyPlayPageCtrThreshold() {
        return personalFlyPlayPageCtrThreshold_;
    }

    @Override
    public long getPersonalFlyPlayPageEcpmThreshold() {
        return personalFlyPlayPageEcpmThreshold_;
    }

    @Override
    public double getPersonalUpEcpmWeight() {
        return personalUpEcpmWeight_;
    }

    @Override
    public String getPersonalUpFeatureWeightExpName() {
        return personalUpFeatureWeightExpName_;
    }

    @Override
    public ByteString getPersonalUpFeatureWeightExpNameBytes() {
        return ByteString.copyFromUtf8(personalUpFeatureWeightExpName_);
    }

    @Override
    public double getPersonalUpFeatureWeightInnerSquashing() {
        return personalUpFeatureWeightInnerSquashing_;
    }

    @Override
    public double getPersonalUpFeatureWeightOuterSquashing() {
        return personalUpFeatureWeightOuterSquashing_;
    }

    @Override
    public double getPkInnerCtrQFactor() {
        return pkInnerCtrQFactor_;
    }

    @Override
    public double getPkOuterCtrQFactor() {
        return pkOuterCtrQFactor_;
    }

    @Override
    public boolean getPlayPageCtrPredictor() {
        return playPageCtrPredictor_;
    }

    @Override
    public boolean getPlaypageCloseSmallBudget() {
        return playpageCloseSmallBudget_;
    }

    @Override
    public int getPlaypageDpaCreativeCutCount() {
        return playpageDpaCreativeCutCount_;
    }

    @Override
    public boolean getPlaypageDpaCreativeCutOn() {
        return playpageDpaCreativeCutOn_;
    }

    @Override
    public long getPlaypageInnerAndroidCtrThreshold() {
        return playpageInnerAndroidCtrThreshold_;
    }

    @Override
    public double getPlaypageInnerAndroidEcpmThreshold() {
        return playpageInnerAndroidEcpmThreshold_;
    }

    @Override
    public long getPlaypageInnerIosCtrThreshold() {
        return playpageInnerIosCtrThreshold_;
    }

    @Override
    public double getPlaypageInnerIosEcpmThreshold() {
        return playpageInnerIosEcpmThreshold_;
    }

    @Override
    public boolean getPlaypageMidPlaypage7DShwClkFromRedisOn() {
        return playpageMidPlaypage7DShwClkFromRedisOn_;
    }

    @Override
    public String getPlaypagePctrStrategy() {
        return playpagePctrStrategy_;
    }

    @Override
    public ByteString getPlaypagePctrStrategyBytes() {
        return ByteString.copyFromUtf8(playpagePctrStrategy_);
    }

    @Override
    public String getPlaypagePcvrTable() {
        return playpagePcvrTable_;
    }

    @Override
    public ByteString getPlaypagePcvrTableBytes() {
        return ByteString.copyFromUtf8(playpagePcvrTable_);
    }

    @Override
    public String getPlaypageRecallStrategy() {
        return playpageRecallStrategy_;
    }

    @Override
    public ByteString getPlaypageRecallStrategyBytes() {
        return ByteString.copyFromUtf8(playpageRecallStrategy_);
    }

    @Override
    public double getPowderRisingBetaMax() {
        return powderRisingBetaMax_;
    }

    @Override
    public double getPowderRisingBetaMin() {
        return powderRisingBetaMin_;
    }

    /**
     * Use {@link #getPowderRisingCMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, StringDoubleMap> getPowderRisingC() {
        // Kept for callers of the older accessor name. It returns exactly what
        // getPowderRisingCMap() returns.
        return getPowderRisingCMap();
    }

    @Override
    public int getPowderRisingCCount() {
        // Reads the backing map's size directly, so it always equals getPowderRisingCMap().size()
        // without building the wrapper.
        return internalGetPowderRisingC().size();
    }

    @Override
    public Map<String, StringDoubleMap> getPowderRisingCMap() {
        // Returns a read-only view: put and remove through it fail. It wraps the backing map
        // rather than taking a snapshot of it.
        return java.util.Collections.unmodifiableMap(
                internalGetPowderRisingC());
    }

    @Override
    public /* nullable */
    StringDoubleMap getPowderRisingCOrDefault(
            String key,
            /* nullable */
            StringDoubleMap defaultValue) {
        // A null key is rejected with NullPointerException before any lookup, even when the map is
        // empty.
        if (key == null) {
            throw new NullPointerException();
        }
        java.util.Map<String, StringDoubleMap> map = internalGetPowderRisingC();
        // Whether the key is present, not whether get returns null, decides the result. So
        // defaultValue is used only for a missing key. A null defaultValue is returned as is.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringDoubleMap getPowderRisingCOrThrow(
            String key) {
        // Same null key rule as getPowderRisingCOrDefault.
        if (key == null) {
            throw new NullPointerException();
        }
        java.util.Map<String, StringDoubleMap> map = internalGetPowderRisingC();
        if (!map.containsKey(key)) {
            // A missing key throws instead of returning null. A normal return therefore always
            // means the key was present.
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    @Override
    public double getPowderRisingDefaultAvgCvr() {
        return powderRisingDefaultAvgCvr_;
    }

    @Override
    public String getPowderRisingExpKey() {
        return powderRisingExpKey_;
    }

    @Override
    public ByteString getPowderRisingExpKeyBytes() {
        return ByteString.copyFromUtf8(powderRisingExpKey_);
    }

    @Override
    public boolean getPreLoading() {
        return preLoading_;
    }

    @Override
    public int getPreferStypeIds(int index) {
        return preferStypeIds_.getInt(index);
    }

    @Override
    public int getPreferStypeIdsCount() {
        return preferStypeIds_.size();
    }

    @Override
    public List<Integer> getPreferStypeIdsList() {
        return preferStypeIds_;
    }

    @Override
    public int getPreferTagIds(int index) {
        return preferTagIds_.getInt(index);
    }

    @Override
    public int getPreferTagIdsCount() {
        return preferTagIds_.size();
    }

    @Override
    public List<Integer> getPreferTagIdsList() {
        return preferTagIds_;
    }

    @Override
    public String getPricingStrategyName() {
        return pricingStrategyName_;
    }

    @Override
    public ByteString getPricingStrategyNameBytes() {
        return ByteString.copyFromUtf8(pricingStrategyName_);
    }

    @Override
    public String getProvince() {
        return province_;
    }

    @Override
    public ByteString getProvinceBytes() {
        return ByteString.copyFromUtf8(province_);
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
        return recentAccountBusinessCategoryTupleSetForFeeds_.get(index);
    }

    @Override
    public int getRecentAccountBusinessCategoryTupleSetForFeedsCount() {
        return recentAccountBusinessCategoryTupleSetForFeeds_.size();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForFeedsList() {
        return recentAccountBusinessCategoryTupleSetForFeeds_;
    }

    /**
     * The list element is itself the message. It is returned typed as the OrBuilder interface, so
     * it can be read through the same methods a builder would offer.
     */
    public AccountBusinessCategoryTupleDtoOrBuilder getRecentAccountBusinessCategoryTupleSetForFeedsOrBuilder(int index) {
        return recentAccountBusinessCategoryTupleSetForFeeds_.get(index);
    }

    public List<? extends AccountBusinessCategoryTupleDtoOrBuilder> getRecentAccountBusinessCategoryTupleSetForFeedsOrBuilderList() {
        return recentAccountBusinessCategoryTupleSetForFeeds_;
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForVideo(int index) {
        return recentAccountBusinessCategoryTupleSetForVideo_.get(index);
    }

    @Override
    public int getRecentAccountBusinessCategoryTupleSetForVideoCount() {
        return recentAccountBusinessCategoryTupleSetForVideo_.size();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForVideoList() {
        return recentAccountBusinessCategoryTupleSetForVideo_;
    }

    /**
     * Same element and same index rules as
     * getRecentAccountBusinessCategoryTupleSetForVideo(index).
     */
    public AccountBusinessCategoryTupleDtoOrBuilder getRecentAccountBusinessCategoryTupleSetForVideoOrBuilder(int index) {
        return recentAccountBusinessCategoryTupleSetForVideo_.get(index);
    }

    public List<? extends AccountBusinessCategoryTupleDtoOrBuilder> getRecentAccountBusinessCategoryTupleSetForVideoOrBuilderList() {
        return recentAccountBusinessCategoryTupleSetForVideo_;
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentCompanyGroupProductTupleSetForFeeds(int index) {
        return recentCompanyGroupProductTupleSetForFeeds_.get(index);
    }

    @Override
    public int getRecentCompanyGroupProductTupleSetForFeedsCount() {
        return recentCompanyGroupProductTupleSetForFeeds_.size();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentCompanyGroupProductTupleSetForFeedsList() {
        return recentCompanyGroupProductTupleSetForFeeds_;
    }

    /**
     * Same element and same index rules as getRecentCompanyGroupProductTupleSetForFeeds(index).
     */
    public AccountBusinessCategoryTupleDtoOrBuilder getRecentCompanyGroupProductTupleSetForFeedsOrBuilder(int index) {
        return recentCompanyGroupProductTupleSetForFeeds_.get(index);
    }

    public List<? extends AccountBusinessCategoryTupleDtoOrBuilder> getRecentCompanyGroupProductTupleSetForFeedsOrBuilderList() {
        return recentCompanyGroupProductTupleSetForFeeds_;
    }

    @Override
    public long getRecentUnitIds(int index) {
        return recentUnitIds_.getLong(index);
    }

    @Override
    public int getRecentUnitIdsCount() {
        return recentUnitIds_.size();
    }

    @Override
    public List<Long> getRecentUnitIdsList() {
        return recentUnitIds_;
    }

    @Override
    public int getRegularGroups(int index) {
        return regularGroups_.getInt(index);
    }

    @Override
    public int getRegularGroupsCount() {
        return regularGroups_.size();
    }

    @Override
    public List<Integer> getRegularGroupsList() {
        return regularGroups_;
    }

    @Override
    public boolean getRemoveComCreativeTypeFilter() {
        return removeComCreativeTypeFilter_;
    }

    @Override
    public boolean getRemoveFrequencyControl() {
        return removeFrequencyControl_;
    }

    @Override
    public String getRequestId() {
        return requestId_;
    }

    @Override
    public ByteString getRequestIdBytes() {
        return ByteString.copyFromUtf8(requestId_);
    }

    @Override
    public long getRequestTime() {
        return requestTime_;
    }

    @Override
    public String getRequestType() {
        return requestType_;
    }

    @Override
    public ByteString getRequestTypeBytes() {
        return ByteString.copyFromUtf8(requestType_);
    }

    @Override
    public int getResistGif() {
        return resistGif_;
    }

    @Override
    public LocationResourceDto getResourceList(int index) {
        return resourceList_.get(index);
    }

    @Override
    public int getResourceListCount() {
        return resourceList_.size();
    }

    @Override
    public List<LocationResourceDto> getResourceListList() {
        return resourceList_;
    }

    /**
     * Returns the same LocationResourceDto as getResourceList(index), typed as its OrBuilder
     * interface.
     */
    public LocationResourceDtoOrBuilder getResourceListOrBuilder(int index) {
        return resourceList_.get(index);
    }

    public List<? extends LocationResourceDtoOrBuilder> getResourceListOrBuilderList() {
        return resourceList_;
    }

    /**
     * Use {@link #getScheduleShowCountsMap()} instead.
     */
    @Override
    @Deprecated
    public Map<Long, Long> getScheduleShowCounts() {
        // Kept for callers of the older accessor name. It returns exactly what
        // getScheduleShowCountsMap() returns.
        return getScheduleShowCountsMap();
    }

    @Override
    public int getScheduleShowCountsCount() {
        // Counts the backing map directly, so it matches the size of getScheduleShowCountsMap().
        return internalGetScheduleShowCounts().size();
    }

    @Override
    public Map<Long, Long> getScheduleShowCountsMap() {
        // Read-only view over the backing map, with the same rules as getPowderRisingCMap().
        return java.util.Collections.unmodifiableMap(internalGetScheduleShowCounts());
    }

    @Override
    public long getScheduleShowCountsOrDefault(
            long key,
            long defaultValue) {
        // The primitive key is boxed to Long for the lookup, so a key of 5 finds an entry stored
        // under 5L.
        java.util.Map<Long, Long> map = internalGetScheduleShowCounts();
        // containsKey runs before get, so the Long from get is never null when it is unboxed to
        // long. Without that check, a missing key would throw NullPointerException instead of
        // returning defaultValue. A stored count of 0 comes back as 0, not as the default.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public long getScheduleShowCountsOrThrow(long key) {
        java.util.Map<Long, Long> map = internalGetScheduleShowCounts();
        // An absent key throws IllegalArgumentException. A present key always has a value, so
        // unboxing it below cannot fail.
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    @Override
    public String getScreenSize() {
        return screenSize_;
    }

    @Override
    public ByteString getScreenSizeBytes() {
        return ByteString.copyFromUtf8(screenSize_);
    }

    @Override
    public StringEventEntryDto getSearchKeyWords(int index) {
        return searchKeyWords_.get(index);
    }

    @Override
    public int getSearchKeyWordsCount() {
        return searchKeyWords_.size();
    }

    @Override
    public List<StringEventEntryDto> getSearchKeyWordsList() {
        return searchKeyWords_;
    }

    /**
     * Returns the same StringEventEntryDto as getSearchKeyWords(index), typed as its OrBuilder
     * interface.
     */
    public StringEventEntryDtoOrBuilder getSearchKeyWordsOrBuilder(int index) {
        return searchKeyWords_.get(index);
    }

    public List<? extends StringEventEntryDtoOrBuilder> getSearchKeyWordsOrBuilderList() {
        return searchKeyWords_;
    }

    @Override
    public long getSeasonId() {
        return seasonId_;
    }

    @Override
    public long getSensitiveAccountIds(int index) {
        // The index must be in [0, getSensitiveAccountIdsCount()). The value comes back as a
        // primitive long.
        return sensitiveAccountIds_.getLong(index);
    }

    @Override
    public int getSensitiveAccountIdsCount() {
        return sensitiveAccountIds_.size();
    }

}
