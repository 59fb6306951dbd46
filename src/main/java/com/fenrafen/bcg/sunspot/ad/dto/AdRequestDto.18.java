package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

// AdRequestDto 广告请求
public final class AdRequestDto extends
        GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {

    /**
     * Builder
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AdRequestDto, AdRequestDto.Builder> implements
            AdRequestDtoOrBuilder {

        /**
         * Every setter in this builder follows the same three steps and returns the builder
         * itself, so calls can be chained. Calling a setter twice for one field keeps only the
         * last value.
         */
        public Builder setEpId(long value) {
            // copyOnWrite must run before instance is touched. After build(), the builder's
            // instance can be the same object as the message that was handed out. Writing to it
            // directly would change a message callers already hold. copyOnWrite swaps in a private
            // copy first, so dropping or moving this line below the write would leak later edits
            // into earlier built messages.
            copyOnWrite();
            instance.setEpId(value);
            return this;
        }

        /**
         * The String and ByteString setters for a field write the same field, so setFrom and
         * setFromBytes overwrite each other. Whichever is called last decides the value. The same
         * holds for every String/Bytes pair below.
         */
        public Builder setFrom(String value) {
            copyOnWrite();
            instance.setFrom(value);
            return this;
        }

        /**
         * Byte form of the field set by setFrom. The bytes are meant to be UTF-8 text, as protobuf
         * string fields require.
         */
        public Builder setFromBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFromBytes(value);
            return this;
        }

        public Builder setGenderDemographicStrategyEnum(String value) {
            copyOnWrite();
            instance.setGenderDemographicStrategyEnum(value);
            return this;
        }

        public Builder setGenderDemographicStrategyEnumBytes(
                ByteString value) {
            copyOnWrite();
            instance.setGenderDemographicStrategyEnumBytes(value);
            return this;
        }

        public Builder setFollowPolicy(boolean value) {
            copyOnWrite();
            instance.setFollowPolicy(value);
            return this;
        }

        /**
         * Setter for a repeated long field. The index is zero-based and must point at an element
         * that already exists, because protobuf list set replaces in place and throws
         * IndexOutOfBoundsException otherwise. It never grows the list.
         */
        public Builder setFollowList(
                int index, long value) {
            copyOnWrite();
            instance.setFollowList(index, value);
            return this;
        }

        /**
         * This builder applies no range check, so any double, including NaN or a negative value,
         * is stored as passed.
         */
        public Builder setInnerCtrQFactor(double value) {
            copyOnWrite();
            instance.setInnerCtrQFactor(value);
            return this;
        }

        /**
         * Any int is accepted here. Nothing in this builder limits gender to particular codes.
         */
        public Builder setGender(int value) {
            copyOnWrite();
            instance.setGender(value);
            return this;
        }

        /**
         * Stored as passed. This builder does not keep the value within 0 to 1.
         */
        public Builder setGenderProb(double value) {
            copyOnWrite();
            instance.setGenderProb(value);
            return this;
        }

        public Builder setFromSpmid(String value) {
            copyOnWrite();
            instance.setFromSpmid(value);
            return this;
        }

        public Builder setFromSpmidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFromSpmidBytes(value);
            return this;
        }

        public Builder setImei(String value) {
            copyOnWrite();
            instance.setImei(value);
            return this;
        }

        public Builder setImeiBytes(
                ByteString value) {
            copyOnWrite();
            instance.setImeiBytes(value);
            return this;
        }

        public Builder setIdfa(String value) {
            copyOnWrite();
            instance.setIdfa(value);
            return this;
        }

        public Builder setIdfaBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIdfaBytes(value);
            return this;
        }

        public Builder setOaid(String value) {
            copyOnWrite();
            instance.setOaid(value);
            return this;
        }

        public Builder setOaidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOaidBytes(value);
            return this;
        }

        public Builder setFreqLimit(int value) {
            copyOnWrite();
            instance.setFreqLimit(value);
            return this;
        }

        /**
         * Sets dynamicTitleTableName from bytes. The bytes are meant to be UTF-8 text, like every
         * other string field in this message.
         */
        public Builder setDynamicTitleTableNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDynamicTitleTableNameBytes(value);
            return this;
        }

        public Builder setFeedsCloseSmallBudget(boolean value) {
            copyOnWrite();
            instance.setFeedsCloseSmallBudget(value);
            return this;
        }

        public Builder setFeedsDpaCreativeCutCount(int value) {
            copyOnWrite();
            instance.setFeedsDpaCreativeCutCount(value);
            return this;
        }

        public Builder setFeedsDpaCreativeCutOn(boolean value) {
            copyOnWrite();
            instance.setFeedsDpaCreativeCutOn(value);
            return this;
        }

        public Builder setFeedRecallStrategy(String value) {
            copyOnWrite();
            instance.setFeedRecallStrategy(value);
            return this;
        }

        public Builder setFeedRecallStrategyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFeedRecallStrategyBytes(value);
            return this;
        }

        public Builder setFeedTargeting(boolean value) {
            copyOnWrite();
            instance.setFeedTargeting(value);
            return this;
        }

        public Builder setFeedbackStrategyId(int value) {
            copyOnWrite();
            instance.setFeedbackStrategyId(value);
            return this;
        }

        /**
         * Same index rule as setFollowList, with int elements. An index past the current size
         * fails instead of appending.
         */
        public Builder setExpPreferTagIds(
                int index, int value) {
            copyOnWrite();
            instance.setExpPreferTagIds(index, value);
            return this;
        }

        /**
         * The iOS inner thresholds are separate fields from the plain iOS thresholds set by
         * setIosCpcEcpmThreshold and its siblings. Setting one group leaves the other unchanged.
         */
        public Builder setIosInnerCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpcEcpmThreshold(value);
            return this;
        }

        public Builder setIosInnerCpcCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpcCtrThreshold(value);
            return this;
        }

        public Builder setIosInnerCpmEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpmEcpmThreshold(value);
            return this;
        }

        public Builder setIosInnerCpmCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpmCtrThreshold(value);
            return this;
        }

        /**
         * The iPad ecpm and ctr thresholds for CPC and CPM are four independent long fields.
         * Setting the ecpm value does not touch the ctr value.
         */
        public Builder setIpadCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpcEcpmThreshold(value);
            return this;
        }

        public Builder setIpadCpcCtrThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpcCtrThreshold(value);
            return this;
        }

        public Builder setIpadCpmEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpmEcpmThreshold(value);
            return this;
        }

        public Builder setIpadCpmCtrThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpmCtrThreshold(value);
            return this;
        }

        public Builder setIpadInnerCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIpadInnerCpcEcpmThreshold(value);
            return this;
        }

        /**
         * Elements here are LongEventEntryDto messages. The index must point at an existing entry,
         * and that entry is replaced whole rather than merged field by field with the old one.
         */
        public Builder setLastVideos(
                int index, LongEventEntryDto value) {
            copyOnWrite();
            instance.setLastVideos(index, value);
            return this;
        }

        public Builder setOcpxNew(boolean value) {
            copyOnWrite();
            instance.setOcpxNew(value);
            return this;
        }

        public Builder setEnableDynamicFlowControl(boolean value) {
            copyOnWrite();
            instance.setEnableDynamicFlowControl(value);
            return this;
        }

        /**
         * extendGroups and otherGroups are separate repeated int fields. An index here counts only
         * extendGroups elements.
         */
        public Builder setExtendGroups(
                int index, int value) {
            copyOnWrite();
            instance.setExtendGroups(index, value);
            return this;
        }

        /**
         * The index counts only otherGroups elements. Setting one list never changes the other.
         */
        public Builder setOtherGroups(
                int index, int value) {
            copyOnWrite();
            instance.setOtherGroups(index, value);
            return this;
        }

        public Builder setImageStyle(int value) {
            copyOnWrite();
            instance.setImageStyle(value);
            return this;
        }

        public Builder setNoOuterAdOverMaxBrush(boolean value) {
            copyOnWrite();
            instance.setNoOuterAdOverMaxBrush(value);
            return this;
        }

        /**
         * lat is a text field, not a number. The builder neither parses nor validates the string.
         */
        public Builder setLat(String value) {
            copyOnWrite();
            instance.setLat(value);
            return this;
        }

        public Builder setLatBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLatBytes(value);
            return this;
        }

        /**
         * lon is text like lat. The two are set independently, so one can be filled while the
         * other stays unset.
         */
        public Builder setLon(String value) {
            copyOnWrite();
            instance.setLon(value);
            return this;
        }

        public Builder setLonBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLonBytes(value);
            return this;
        }

        /**
         * Same replace-in-place rule as setLastVideos. The index counts only elements of the
         * lastAds list.
         */
        public Builder setLastAds(
                int index, LongEventEntryDto value) {
            copyOnWrite();
            instance.setLastAds(index, value);
            return this;
        }

        /**
         * Same replace-in-place rule as setLastVideos. The index counts only elements of the
         * lastAdsClick list.
         */
        public Builder setLastAdsClick(
                int index, LongEventEntryDto value) {
            copyOnWrite();
            instance.setLastAdsClick(index, value);
            return this;
        }

        /**
         * Any int is accepted, including negatives. This builder does not check it against the
         * size of any list.
         */
        public Builder setNonRotateSourceIndex(int value) {
            copyOnWrite();
            instance.setNonRotateSourceIndex(value);
            return this;
        }

        public Builder setInnerDynamicPriceRatio(int value) {
            copyOnWrite();
            instance.setInnerDynamicPriceRatio(value);
            return this;
        }

        public Builder setOuterDynamicPriceRatio(int value) {
            copyOnWrite();
            instance.setOuterDynamicPriceRatio(value);
            return this;
        }

        public Builder setOuterAdPriority(boolean value) {
            copyOnWrite();
            instance.setOuterAdPriority(value);
            return this;
        }

        /**
         * Replaces one whole FreqRuleDto at an existing index. The other rules in the list keep
         * their positions and values.
         */
        public Builder setFreqRules(
                int index, FreqRuleDto value) {
            copyOnWrite();
            instance.setFreqRules(index, value);
            return this;
        }

        public Builder setLimitAdxAfterTime(boolean value) {
            copyOnWrite();
            instance.setLimitAdxAfterTime(value);
            return this;
        }

        public Builder setLrBussInterestOn(boolean value) {
            copyOnWrite();
            instance.setLrBussInterestOn(value);
            return this;
        }

        public Builder setLandscape(boolean value) {
            copyOnWrite();
            instance.setLandscape(value);
            return this;
        }

        public Builder setInlineControlModule(int value) {
            copyOnWrite();
            instance.setInlineControlModule(value);
            return this;
        }

        public Builder setOpenCpc(boolean value) {
            copyOnWrite();
            instance.setOpenCpc(value);
            return this;
        }

        public Builder setFlyCpaConfigKey(String value) {
            copyOnWrite();
            instance.setFlyCpaConfigKey(value);
            return this;
        }

        public Builder setFlyCpaConfigKeyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFlyCpaConfigKeyBytes(value);
            return this;
        }

        public Builder setEnableGd(boolean value) {
            copyOnWrite();
            instance.setEnableGd(value);
            return this;
        }

        public Builder setOpenDivin(boolean value) {
            copyOnWrite();
            instance.setOpenDivin(value);
            return this;
        }

        public Builder setOpenDivinPcvr(boolean value) {
            copyOnWrite();
            instance.setOpenDivinPcvr(value);
            return this;
        }

        public Builder setOpenDivinPf(boolean value) {
            copyOnWrite();
            instance.setOpenDivinPf(value);
            return this;
        }

        public Builder setOnFilterOptimize(boolean value) {
            copyOnWrite();
            instance.setOnFilterOptimize(value);
            return this;
        }

        public Builder setEnableCvrThreshold(boolean value) {
            copyOnWrite();
            instance.setEnableCvrThreshold(value);
            return this;
        }

        /**
         * Stored as passed. The builder does not tie this pointer to the length of any feeds list.
         */
        public Builder setFeedsNxtPtr(int value) {
            copyOnWrite();
            instance.setFeedsNxtPtr(value);
            return this;
        }

        public Builder setEnableFilterByMinEcpm(boolean value) {
            copyOnWrite();
            instance.setEnableFilterByMinEcpm(value);
            return this;
        }

        public Builder setOuterQuitWhenNoInner(boolean value) {
            copyOnWrite();
            instance.setOuterQuitWhenNoInner(value);
            return this;
        }

        public Builder setEnableCtrTruncation(boolean value) {
            copyOnWrite();
            instance.setEnableCtrTruncation(value);
            return this;
        }

        public Builder setEnablePredictionForDpa(boolean value) {
            copyOnWrite();
            instance.setEnablePredictionForDpa(value);
            return this;
        }

        public Builder setOpenFlyDynamicThreshold(boolean value) {
            copyOnWrite();
            instance.setOpenFlyDynamicThreshold(value);
            return this;
        }

        public Builder setNoQJust(boolean value) {
            copyOnWrite();
            instance.setNoQJust(value);
            return this;
        }

        public Builder setOpenFeedsDynamicImg(boolean value) {
            copyOnWrite();
            instance.setOpenFeedsDynamicImg(value);
            return this;
        }

        public Builder setOpenPlayPageDynamicImg(boolean value) {
            copyOnWrite();
            instance.setOpenPlayPageDynamicImg(value);
            return this;
        }

        public Builder setOpenFeedsDynamicTitle(boolean value) {
            copyOnWrite();
            instance.setOpenFeedsDynamicTitle(value);
            return this;
        }

        public Builder setOpenPlayPageDynamicTitle(boolean value) {
            copyOnWrite();
            instance.setOpenPlayPageDynamicTitle(value);
            return this;
        }

        public Builder setMac(String value) {
            copyOnWrite();
            instance.setMac(value);
            return this;
        }

        public Builder setMacBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMacBytes(value);
            return this;
        }

        public Builder setOuterThres(boolean value) {
            copyOnWrite();
            instance.setOuterThres(value);
            return this;
        }

        /**
         * Replaces only the long at the given index. This setter does not compare the value
         * against the other elements, so the same id can end up at more than one position.
         */
        public Builder setFeedsUnitIdSet(
                int index, long value) {
            copyOnWrite();
            instance.setFeedsUnitIdSet(index, value);
            return this;
        }

        public Builder setFeedsRandomResult(boolean value) {
            copyOnWrite();
            instance.setFeedsRandomResult(value);
            return this;
        }

        /**
         * feedsRotateBrushes and feedsRotateBrushesForVip are separate ints. Setting one never
         * changes the other.
         */
        public Builder setFeedsRotateBrushes(int value) {
            copyOnWrite();
            instance.setFeedsRotateBrushes(value);
            return this;
        }

        public Builder setFeedsRotateBrushesForVip(int value) {
            copyOnWrite();
            instance.setFeedsRotateBrushesForVip(value);
            return this;
        }

        public Builder setFeedLooseFreq(boolean value) {
            copyOnWrite();
            instance.setFeedLooseFreq(value);
            return this;
        }

        public Builder setOsV(String value) {
            copyOnWrite();
            instance.setOsV(value);
            return this;
        }

        public Builder setOsVBytes(ByteString value) {
            copyOnWrite();
            instance.setOsVBytes(value);
            return this;
        }

        public Builder setGameId(String value) {
            copyOnWrite();
            instance.setGameId(value);
            return this;
        }

        public Builder setGameIdBytes(ByteString value) {
            copyOnWrite();
            instance.setGameIdBytes(value);
            return this;
        }

        public Builder setExperimentName(String value) {
            copyOnWrite();
            instance.setExperimentName(value);
            return this;
        }

        public Builder setExperimentNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setExperimentNameBytes(value);
            return this;
        }

        public Builder setMobiApp(String value) {
            copyOnWrite();
            instance.setMobiApp(value);
            return this;
        }

        public Builder setMobiAppBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMobiAppBytes(value);
            return this;
        }

        public Builder setIp(String value) {
            copyOnWrite();
            instance.setIp(value);
            return this;
        }

        public Builder setIpBytes(ByteString value) {
            copyOnWrite();
            instance.setIpBytes(value);
            return this;
        }

        /**
         * mid is a 64-bit long. It is stored as passed, with no check for zero or negative values.
         */
        public Builder setMid(long value) {
            copyOnWrite();
            instance.setMid(value);
            return this;
        }

        public Builder setFeeds(boolean value) {
            copyOnWrite();
            instance.setFeeds(value);
            return this;
        }

        public Builder setH5AndroidTestVersion(int value) {
            copyOnWrite();
            instance.setH5AndroidTestVersion(value);
            return this;
        }

        /**
         * Counterpart of setIosInnerCpcEcpmThreshold. Each platform, billing and metric
         * combination has its own long field, so each must be set on its own.
         */
        public Builder setIosCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosCpcEcpmThreshold(value);
            return this;
        }

        public Builder setIosCpcCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosCpcCtrThreshold(value);
            return this;
        }

        public Builder setIosCpmEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosCpmEcpmThreshold(value);
            return this;
        }

        public Builder setIosCpmCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosCpmCtrThreshold(value);
            return this;
        }

        public Builder setOuterLowCtrLimit(long value) {
            copyOnWrite();
            instance.setOuterLowCtrLimit(value);
            return this;
        }

        public Builder setH5IosTestVersion(int value) {
            copyOnWrite();
            instance.setH5IosTestVersion(value);
            return this;
        }

        public Builder setH5IpadTestVersion(int value) {
            copyOnWrite();
            instance.setH5IpadTestVersion(value);
            return this;
        }

        public Builder setNetwork(String value) {
            copyOnWrite();
            instance.setNetwork(value);
            return this;
        }

        public Builder setNetworkBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNetworkBytes(value);
            return this;
        }

        public Builder setModel(String value) {
            copyOnWrite();
            instance.setModel(value);
            return this;
        }

        public Builder setModelBytes(
                ByteString value) {
            copyOnWrite();
            instance.setModelBytes(value);
            return this;
        }

        public Builder setEnableCompanyProductFilter(boolean value) {
            copyOnWrite();
            instance.setEnableCompanyProductFilter(value);
            return this;
        }

        public Builder setEnableColdBootStrategy(boolean value) {
            copyOnWrite();
            instance.setEnableColdBootStrategy(value);
            return this;
        }

        public Builder setEnableParallel(boolean value) {
            copyOnWrite();
            instance.setEnableParallel(value);
            return this;
        }

        public Builder setEnablePricingStrategy(boolean value) {
            copyOnWrite();
            instance.setEnablePricingStrategy(value);
            return this;
        }

        public Builder setExpRatioTracer(int value) {
            copyOnWrite();
            instance.setExpRatioTracer(value);
            return this;
        }

        public Builder setMiniGameAppId(String value) {
            copyOnWrite();
            instance.setMiniGameAppId(value);
            return this;
        }

        public Builder setMiniGameAppIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMiniGameAppIdBytes(value);
            return this;
        }

        public Builder setOuterBeatInnerExpName(String value) {
            copyOnWrite();
            instance.setOuterBeatInnerExpName(value);
            return this;
        }

        public Builder setOuterBeatInnerExpNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOuterBeatInnerExpNameBytes(value);
            return this;
        }

    }
}
