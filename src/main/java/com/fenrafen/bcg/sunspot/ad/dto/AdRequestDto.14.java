package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The nested Builder's getters forward to the wrapped message instance, unwrap repeated and
 * map fields into read-only views, and look up map entries by key with a default or a thrown
 * exception.
 */
public final class AdRequestDto extends GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder>
        implements AdRequestDtoOrBuilder {

    /**
     * Every getter in this builder reads from the message being built, held in instance. None of
     * them changes builder state, so calling them in any order or any number of times has no side
     * effects.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<AdRequestDto, Builder>
            implements AdRequestDtoOrBuilder {


        @Override
        public int getCtrTruncationOldOuterUnitNum() {
            return instance.getCtrTruncationOldOuterUnitNum();
        }

        @Override
        public int getCutOffCreativeMinShow() {
            return instance.getCutOffCreativeMinShow();
        }

        @Override
        public int getDisabledSources(int index) {
            // The valid index range is 0 to getDisabledSourcesCount() minus 1. For example, a
            // count of 3 allows indexes 0, 1 and 2.
            return instance.getDisabledSources(index);
        }

        @Override
        public int getDisabledSourcesCount() {
            return instance.getDisabledSourcesCount();
        }

        @Override
        public List<Integer> getDisabledSourcesList() {
            // The returned list is a read-only wrapper, so add or set on it throws
            // UnsupportedOperationException. Repeated fields are only changed through the builder.
            return java.util.Collections.unmodifiableList(
                    instance.getDisabledSourcesList());
        }

        /**
         * Use {@link #getDislikeGradeConcreteIdsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<Integer, StringList> getDislikeGradeConcreteIds() {
            // This forwards to the Map variant, so the deprecated and current accessors return the
            // same kind of read-only view.
            return getDislikeGradeConcreteIdsMap();
        }

        @Override
        public int getDislikeGradeConcreteIdsCount() {
            // The count is the size of the backing map, so there is no separate counter to keep in
            // step with the entries. An empty map gives 0.
            return instance.getDislikeGradeConcreteIdsMap().size();
        }

        @Override

        public Map<Integer, StringList> getDislikeGradeConcreteIdsMap() {
            // The returned map is read-only. Calling put or remove on it throws
            // UnsupportedOperationException.
            return java.util.Collections.unmodifiableMap(
                    instance.getDislikeGradeConcreteIdsMap());
        }

        @Override

        public StringList getDislikeGradeConcreteIdsOrDefault(
                int key,
                StringList defaultValue) {

            // The key is an int, so there is no null check as on the String-keyed maps. Presence
            // is tested with containsKey rather than by comparing get against null.
            Map<Integer, StringList> map =
                    instance.getDislikeGradeConcreteIdsMap();
            // Absent keys yield the caller's defaultValue exactly as passed, and that value may be
            // null. Present keys yield the stored StringList.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public StringList getDislikeGradeConcreteIdsOrThrow(
                int key) {

            Map<Integer, StringList> map =
                    instance.getDislikeGradeConcreteIdsMap();
            // Any key not present in the map raises IllegalArgumentException with no message. For
            // example, key 7 on an empty map throws.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public AdEventDto getDmpClickEvents(int index) {
            // The valid index range is 0 to getDmpClickEventsCount() minus 1.
            return instance.getDmpClickEvents(index);
        }

        @Override
        public int getDmpClickEventsCount() {
            return instance.getDmpClickEventsCount();
        }

        @Override
        public List<AdEventDto> getDmpClickEventsList() {
            // The list of message elements is wrapped read-only, so callers cannot add or replace
            // entries through it.
            return java.util.Collections.unmodifiableList(
                    instance.getDmpClickEventsList());
        }

        @Override
        public int getDmpContentTags(int index) {
            return instance.getDmpContentTags(index);
        }

        @Override
        public int getDmpContentTagsCount() {
            return instance.getDmpContentTagsCount();
        }

        @Override
        public List<Integer> getDmpContentTagsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDmpContentTagsList());
        }

        @Override
        public String getDmpExpKey() {
            return instance.getDmpExpKey();
        }

        @Override
        public ByteString
        getDmpExpKeyBytes() {
            // This is the same field as getDmpExpKey, returned as its UTF-8 encoded bytes rather
            // than as a decoded String.
            return instance.getDmpExpKeyBytes();
        }

        @Override
        public int getDmpFollowUpCategories(int index) {
            return instance.getDmpFollowUpCategories(index);
        }

        @Override
        public int getDmpFollowUpCategoriesCount() {
            return instance.getDmpFollowUpCategoriesCount();
        }

        @Override
        public List<Integer> getDmpFollowUpCategoriesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDmpFollowUpCategoriesList());
        }

        @Override
        public int getDmpFollowUps(int index) {
            return instance.getDmpFollowUps(index);
        }

        @Override
        public int getDmpFollowUpsCount() {
            return instance.getDmpFollowUpsCount();
        }

        @Override
        public List<Integer> getDmpFollowUpsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDmpFollowUpsList());
        }

        @Override
        public int getDmpIgnoredType() {
            return instance.getDmpIgnoredType();
        }

        @Override
        public boolean getDmpOnAgeExp() {
            return instance.getDmpOnAgeExp();
        }

        @Override
        public boolean getDmpOnContentTagExp() {
            return instance.getDmpOnContentTagExp();
        }

        @Override
        public boolean getDmpOnExp() {
            return instance.getDmpOnExp();
        }

        @Override
        public boolean getDmpOnGenderExp() {
            return instance.getDmpOnGenderExp();
        }

        @Override
        public boolean getDmpOnGroupsExp() {
            return instance.getDmpOnGroupsExp();
        }

        @Override
        public boolean getDmpOnPreferTagExp() {
            return instance.getDmpOnPreferTagExp();
        }

        @Override
        public int getDmpUserProfileMark() {
            return instance.getDmpUserProfileMark();
        }

        @Override
        public long getDpaAndroidCtrThreshold() {
            return instance.getDpaAndroidCtrThreshold();
        }

        @Override
        public double getDpaAndroidEcpmThreshold() {
            return instance.getDpaAndroidEcpmThreshold();
        }

        @Override
        public boolean getDpaCutByRecall() {
            return instance.getDpaCutByRecall();
        }

        @Override
        public int getDpaCutRandomRatio() {
            return instance.getDpaCutRandomRatio();
        }

        @Override
        public long getDpaIosCtrThreshold() {
            return instance.getDpaIosCtrThreshold();
        }

        @Override
        public double getDpaIosEcpmThreshold() {
            return instance.getDpaIosEcpmThreshold();
        }

        @Override
        public double getDpaPctrCoefficient() {
            return instance.getDpaPctrCoefficient();
        }

        @Override
        public int getDynamicBrushTimes() {
            return instance.getDynamicBrushTimes();
        }

        @Override
        public String getDynamicFlyExpName() {
            return instance.getDynamicFlyExpName();
        }

        @Override
        public ByteString
        getDynamicFlyExpNameBytes() {
            return instance.getDynamicFlyExpNameBytes();
        }

        @Override
        public String getDynamicFrom() {
            return instance.getDynamicFrom();
        }

        @Override
        public ByteString
        getDynamicFromBytes() {
            return instance.getDynamicFromBytes();
        }

        @Override
        public String getDynamicImgTableName() {
            return instance.getDynamicImgTableName();
        }

        @Override
        public ByteString
        getDynamicImgTableNameBytes() {
            return instance.getDynamicImgTableNameBytes();
        }

        @Override
        public boolean getDynamicPage() {
            return instance.getDynamicPage();
        }

        @Override
        public String getDynamicTitleTableName() {
            return instance.getDynamicTitleTableName();
        }

        @Override
        public ByteString
        getDynamicTitleTableNameBytes() {
            return instance.getDynamicTitleTableNameBytes();
        }

        @Override
        public boolean getEnableColdBootStrategy() {
            return instance.getEnableColdBootStrategy();
        }

        @Override
        public boolean getEnableCompanyProductFilter() {
            return instance.getEnableCompanyProductFilter();
        }

        @Override
        public boolean getEnableCtrTruncation() {
            return instance.getEnableCtrTruncation();
        }

        @Override
        public boolean getEnableCvrThreshold() {
            return instance.getEnableCvrThreshold();
        }

        @Override
        public boolean getEnableDynamicFlowControl() {
            return instance.getEnableDynamicFlowControl();
        }

        @Override
        public boolean getEnableFilterByMinEcpm() {
            return instance.getEnableFilterByMinEcpm();
        }

        @Override
        public boolean getEnableGd() {
            return instance.getEnableGd();
        }

        @Override
        public boolean getEnableParallel() {
            return instance.getEnableParallel();
        }

        @Override
        public boolean getEnablePredictionForDpa() {
            return instance.getEnablePredictionForDpa();
        }

        @Override
        public boolean getEnablePricingStrategy() {
            return instance.getEnablePricingStrategy();
        }

        @Override
        public long getEpId() {
            return instance.getEpId();
        }

        @Override
        public int getExpPreferTagIds(int index) {
            return instance.getExpPreferTagIds(index);
        }

        @Override
        public int getExpPreferTagIdsCount() {
            return instance.getExpPreferTagIdsCount();
        }

        @Override
        public List<Integer> getExpPreferTagIdsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getExpPreferTagIdsList());
        }

        @Override
        public int getExpRatioTracer() {
            return instance.getExpRatioTracer();
        }

        @Override
        public String getExperimentName() {
            return instance.getExperimentName();
        }

        @Override
        public ByteString
        getExperimentNameBytes() {
            return instance.getExperimentNameBytes();
        }

        @Override
        public int getExtendGroups(int index) {
            return instance.getExtendGroups(index);
        }

        @Override
        public int getExtendGroupsCount() {
            return instance.getExtendGroupsCount();
        }

        @Override
        public List<Integer> getExtendGroupsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getExtendGroupsList());
        }

        @Override
        public boolean getFeedLooseFreq() {
            return instance.getFeedLooseFreq();
        }

        @Override
        public String getFeedRecallStrategy() {
            return instance.getFeedRecallStrategy();
        }

        @Override
        public ByteString
        getFeedRecallStrategyBytes() {
            return instance.getFeedRecallStrategyBytes();
        }

        @Override
        public boolean getFeedTargeting() {
            return instance.getFeedTargeting();
        }

        @Override
        public int getFeedbackStrategyId() {
            return instance.getFeedbackStrategyId();
        }

        @Override
        public boolean getFeeds() {
            return instance.getFeeds();
        }

        @Override
        public boolean getFeedsCloseSmallBudget() {
            return instance.getFeedsCloseSmallBudget();
        }

        @Override
        public int getFeedsDpaCreativeCutCount() {
            return instance.getFeedsDpaCreativeCutCount();
        }

        @Override
        public boolean getFeedsDpaCreativeCutOn() {
            return instance.getFeedsDpaCreativeCutOn();
        }

        @Override
        public int getFeedsNxtPtr() {
            return instance.getFeedsNxtPtr();
        }

        @Override
        public boolean getFeedsRandomResult() {
            return instance.getFeedsRandomResult();
        }

        @Override
        public int getFeedsRotateBrushes() {
            return instance.getFeedsRotateBrushes();
        }

        @Override
        public int getFeedsRotateBrushesForVip() {
            return instance.getFeedsRotateBrushesForVip();
        }

        /**
         * Use {@link #getFeedsTypeLatestSingleFrequencyTargetsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<String, LongList> getFeedsTypeLatestSingleFrequencyTargets() {
            // This forwards to the Map variant, so both accessors give the same read-only view
            // over the same entries.
            return getFeedsTypeLatestSingleFrequencyTargetsMap();
        }

        @Override
        public int getFeedsTypeLatestSingleFrequencyTargetsCount() {
            // The count is taken from the map size, so it always agrees with the entries that the
            // Map accessor exposes.
            return instance.getFeedsTypeLatestSingleFrequencyTargetsMap().size();
        }

        @Override

        public Map<String, LongList> getFeedsTypeLatestSingleFrequencyTargetsMap() {
            // The returned map rejects mutation with UnsupportedOperationException. Changes to the
            // field must go through the builder itself.
            return java.util.Collections.unmodifiableMap(
                    instance.getFeedsTypeLatestSingleFrequencyTargetsMap());
        }

        @Override

        public LongList getFeedsTypeLatestSingleFrequencyTargetsOrDefault(
                String key,
                LongList defaultValue) {
            // String keys are checked for null before the lookup, so a null key fails with
            // NullPointerException rather than matching or missing. The int-keyed map needs no
            // such check because a primitive key cannot be null.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, LongList> map =
                    instance.getFeedsTypeLatestSingleFrequencyTargetsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public LongList getFeedsTypeLatestSingleFrequencyTargetsOrThrow(
                String key) {
            // The null check comes before the presence check, so a null key always raises
            // NullPointerException, never IllegalArgumentException.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, LongList> map =
                    instance.getFeedsTypeLatestSingleFrequencyTargetsMap();
            // An absent key raises IllegalArgumentException with no message. The lookup reads the
            // same map that getFeedsTypeLatestSingleFrequencyTargetsMap wraps.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public long getFeedsUnitIdSet(int index) {
            return instance.getFeedsUnitIdSet(index);
        }

        @Override
        public int getFeedsUnitIdSetCount() {
            return instance.getFeedsUnitIdSetCount();
        }

        @Override
        public List<Long> getFeedsUnitIdSetList() {
            // The list holds boxed Long values and is read-only, so mutation attempts throw
            // UnsupportedOperationException.
            return java.util.Collections.unmodifiableList(
                    instance.getFeedsUnitIdSetList());
        }

        @Override
        public String getFlyCpaConfigKey() {
            return instance.getFlyCpaConfigKey();
        }

        @Override
        public ByteString
        getFlyCpaConfigKeyBytes() {
            return instance.getFlyCpaConfigKeyBytes();
        }

        @Override
        public long getFollowList(int index) {
            return instance.getFollowList(index);
        }

        @Override
        public int getFollowListCount() {
            return instance.getFollowListCount();
        }

        @Override
        public List<Long> getFollowListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getFollowListList());
        }

        @Override
        public boolean getFollowPolicy() {
            return instance.getFollowPolicy();
        }

        @Override
        public int getFreqLimit() {
            return instance.getFreqLimit();
        }

        @Override
        public FreqRuleDto getFreqRules(int index) {
            // The valid index range is 0 to getFreqRulesCount() minus 1.
            return instance.getFreqRules(index);
        }

        @Override
        public int getFreqRulesCount() {
            return instance.getFreqRulesCount();
        }

        @Override
        public List<FreqRuleDto> getFreqRulesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getFreqRulesList());
        }

        @Override
        public String getFrom() {
            return instance.getFrom();
        }

        @Override
        public ByteString
        getFromBytes() {
            // This returns the from field as its UTF-8 bytes, and carries the same value as
            // getFrom.
            return instance.getFromBytes();
        }

        @Override
        public String getFromSpmid() {
            return instance.getFromSpmid();
        }

        @Override
        public ByteString
        getFromSpmidBytes() {
            return instance.getFromSpmidBytes();
        }

        @Override
        public String getGameId() {
            return instance.getGameId();
        }

        @Override
        public ByteString
        getGameIdBytes() {
            return instance.getGameIdBytes();
        }

        @Override
        public int getGender() {
            return instance.getGender();
        }

        @Override
        public String getGenderDemographicStrategyEnum() {
            return instance.getGenderDemographicStrategyEnum();
        }

        @Override
        public ByteString
        getGenderDemographicStrategyEnumBytes() {
            return instance.getGenderDemographicStrategyEnumBytes();
        }

        @Override
        public double getGenderProb() {
            return instance.getGenderProb();
        }

        @Override
        public int getH5AndroidTestVersion() {
            return instance.getH5AndroidTestVersion();
        }

        @Override
        public int getH5IosTestVersion() {
            return instance.getH5IosTestVersion();
        }

        @Override
        public int getH5IpadTestVersion() {
            return instance.getH5IpadTestVersion();
        }

        @Override
        public String getIdfa() {
            return instance.getIdfa();
        }

        @Override
        public ByteString
        getIdfaBytes() {
            // This returns the idfa field as its UTF-8 bytes, and carries the same value as
            // getIdfa.
            return instance.getIdfaBytes();
        }

        @Override
        public int getImageStyle() {
            return instance.getImageStyle();
        }

        @Override
        public String getImei() {
            return instance.getImei();
        }

        @Override
        public ByteString
        getImeiBytes() {
            return instance.getImeiBytes();
        }

        @Override
        public int getInlineControlModule() {
            return instance.getInlineControlModule();
        }

        @Override
        public double getInnerCtrQFactor() {
            return instance.getInnerCtrQFactor();
        }

        @Override
        public int getInnerDynamicPriceRatio() {
            return instance.getInnerDynamicPriceRatio();
        }

        @Override
        public long getIosCpcCtrThreshold() {
            return instance.getIosCpcCtrThreshold();
        }

        @Override
        public long getIosCpcEcpmThreshold() {
            return instance.getIosCpcEcpmThreshold();
        }

        @Override
        public long getIosCpmCtrThreshold() {
            return instance.getIosCpmCtrThreshold();
        }

        @Override
        public long getIosCpmEcpmThreshold() {
            return instance.getIosCpmEcpmThreshold();
        }

        @Override
        public long getIosInnerCpcCtrThreshold() {
            return instance.getIosInnerCpcCtrThreshold();
        }

        @Override
        public long getIosInnerCpcEcpmThreshold() {
            return instance.getIosInnerCpcEcpmThreshold();
        }

        @Override
        public long getIosInnerCpmCtrThreshold() {
            return instance.getIosInnerCpmCtrThreshold();
        }

        @Override
        public long getIosInnerCpmEcpmThreshold() {
            return instance.getIosInnerCpmEcpmThreshold();
        }

        @Override
        public String getIp() {
            return instance.getIp();
        }

        @Override
        public ByteString
        getIpBytes() {
            return instance.getIpBytes();
        }

        @Override
        public long getIpadCpcCtrThreshold() {
            return instance.getIpadCpcCtrThreshold();
        }

        @Override
        public long getIpadCpcEcpmThreshold() {
            return instance.getIpadCpcEcpmThreshold();
        }

        @Override
        public long getIpadCpmCtrThreshold() {
            return instance.getIpadCpmCtrThreshold();
        }

        @Override
        public long getIpadCpmEcpmThreshold() {
            return instance.getIpadCpmEcpmThreshold();
        }

        @Override
        public long getIpadInnerCpcEcpmThreshold() {
            return instance.getIpadInnerCpcEcpmThreshold();
        }

        @Override
        public boolean getLandscape() {
            return instance.getLandscape();
        }

        @Override
        public LongEventEntryDto getLastAds(int index) {
            // The valid index range is 0 to getLastAdsCount() minus 1. This field is separate from
            // lastAdsClick, which has its own count and list.
            return instance.getLastAds(index);
        }

        @Override
        public LongEventEntryDto getLastAdsClick(int index) {
            // The index is checked against getLastAdsClickCount(), not getLastAdsCount(). The two
            // repeated fields can differ in length.
            return instance.getLastAdsClick(index);
        }

        @Override
        public int getLastAdsClickCount() {
            return instance.getLastAdsClickCount();
        }

        @Override
        public List<LongEventEntryDto> getLastAdsClickList() {
            return java.util.Collections.unmodifiableList(
                    instance.getLastAdsClickList());
        }

        @Override
        public int getLastAdsCount() {
            return instance.getLastAdsCount();
        }

        @Override
        public List<LongEventEntryDto> getLastAdsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getLastAdsList());
        }

        @Override
        public LongEventEntryDto getLastVideos(int index) {
            // The valid index range is 0 to getLastVideosCount() minus 1.
            return instance.getLastVideos(index);
        }

        @Override
        public int getLastVideosCount() {
            return instance.getLastVideosCount();
        }

        @Override
        public List<LongEventEntryDto> getLastVideosList() {
            return java.util.Collections.unmodifiableList(
                    instance.getLastVideosList());
        }

        @Override
        public String getLat() {
            // Latitude is stored as a String, not a number, so any parsing is left to the caller.
            return instance.getLat();
        }

        @Override
        public ByteString
        getLatBytes() {
            return instance.getLatBytes();
        }

        @Override
        public boolean getLimitAdxAfterTime() {
            return instance.getLimitAdxAfterTime();
        }

        @Override
        public String getLon() {
            // Longitude is stored as a String, like lat, so any numeric parsing happens outside
            // this class.
            return instance.getLon();
        }

        @Override
        public ByteString
        getLonBytes() {
            return instance.getLonBytes();
        }

        @Override
        public boolean getLrBussInterestOn() {
            return instance.getLrBussInterestOn();
        }

        @Override
        public String getMac() {
            return instance.getMac();
        }

        @Override
        public ByteString
        getMacBytes() {
            return instance.getMacBytes();
        }

        @Override
        public long getMid() {
            return instance.getMid();
        }

        @Override
        public String getMiniGameAppId() {
            return instance.getMiniGameAppId();
        }

        @Override
        public ByteString
        getMiniGameAppIdBytes() {
            return instance.getMiniGameAppIdBytes();
        }

        @Override
        public String getMobiApp() {
            return instance.getMobiApp();
        }

        @Override
        public ByteString
        getMobiAppBytes() {
            return instance.getMobiAppBytes();
        }

        @Override
        public String getModel() {
            return instance.getModel();
        }

        @Override
        public ByteString
        getModelBytes() {
            return instance.getModelBytes();
        }

        /**
         * Use {@link #getNamedFrequencyCellShowCountsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<String, Long> getNamedFrequencyCellShowCounts() {
            // This forwards to the Map variant, so it returns the same read-only view as the
            // current accessor.
            return getNamedFrequencyCellShowCountsMap();
        }

        @Override
        public int getNamedFrequencyCellShowCountsCount() {
            // The count equals the number of keys in the backing map, and is 0 when the map is
            // empty.
            return instance.getNamedFrequencyCellShowCountsMap().size();
        }

        @Override

        public Map<String, Long> getNamedFrequencyCellShowCountsMap() {
            // The returned map is read-only. Calling put on it throws
            // UnsupportedOperationException instead of altering the message being built.
            return java.util.Collections.unmodifiableMap(
                    instance.getNamedFrequencyCellShowCountsMap());
        }

        @Override

        public long getNamedFrequencyCellShowCountsOrDefault(
                String key,
                long defaultValue) {
            // A null key is rejected before any map access, so a null lookup fails here with
            // NullPointerException and never reaches the map.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Long> map =
                    instance.getNamedFrequencyCellShowCountsMap();
            // The stored Long is unboxed to long here, because the two arms of the conditional are
            // Long and long. The caller's defaultValue comes back unchanged when the key is
            // absent. A present key returns its stored count, even when that count is zero.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public long getNamedFrequencyCellShowCountsOrThrow(
                String key) {
            // A null key fails with NullPointerException before the presence check runs. Callers
            // can therefore tell a null key apart from a missing one by the exception type.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Long> map =
                    instance.getNamedFrequencyCellShowCountsMap();
            // A missing key raises IllegalArgumentException with no message. Callers that expect
            // absence should use the OrDefault variant instead of catching this.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            // The stored Long is unboxed to the primitive return type. A key counts as present
            // only if containsKey reports it, so a stored count of zero is returned rather than
            // treated as missing.
            return map.get(key);
        }

        /**
         * Use {@link #getNamedLastestCellsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<String, IntLatestCellDto> getNamedLastestCells() {
            // This forwards to the Map variant, so it returns the same read-only view.
            return getNamedLastestCellsMap();
        }

        @Override
        public int getNamedLastestCellsCount() {
            // The count is derived from the map size rather than stored, so it cannot drift from
            // the entries.
            return instance.getNamedLastestCellsMap().size();
        }

        @Override

        public Map<String, IntLatestCellDto> getNamedLastestCellsMap() {
            // The returned view rejects put and remove with UnsupportedOperationException.
            return java.util.Collections.unmodifiableMap(
                    instance.getNamedLastestCellsMap());
        }

        @Override

        public IntLatestCellDto getNamedLastestCellsOrDefault(
                String key,
                IntLatestCellDto defaultValue) {
            // Null keys are rejected with NullPointerException before the map is read.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, IntLatestCellDto> map =
                    instance.getNamedLastestCellsMap();
            // When the key is absent, the caller's defaultValue is returned as given, including
            // null.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public IntLatestCellDto getNamedLastestCellsOrThrow(
                String key) {
            // A null key raises NullPointerException ahead of the presence check.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, IntLatestCellDto> map =
                    instance.getNamedLastestCellsMap();
            // An absent key raises IllegalArgumentException with no message.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

    }
}
