package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Lite protobuf message for an ad request. Every field is private and is written only through the
 * private setters below, so the setters' checks are the only guard on stored values.
 */
public final class AdRequestDto extends
        GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {

    /**
     * No presence bit is kept for scalars, so a field left unset and one set to 0, false or ""
     * read back the same.
     */
    private long epId_;

    /**
     * String fields start at "" and every String setter rejects null, so none of these fields ever
     * holds null.
     */
    private String ip_ = "";

    private String imei_ = "";

    private String idfa_ = "";

    private boolean landscape_;

    private int imageStyle_;

    private boolean feeds_;

    private int feedsNxtPtr_;

    private int gender_;

    private String fromSpmid_ = "";

    private String from_ = "";

    private long iosCpmEcpmThreshold_;

    private long iosCpmCtrThreshold_;

    private long iosCpcEcpmThreshold_;

    private long iosCpcCtrThreshold_;

    private long iosInnerCpmEcpmThreshold_;

    private long iosInnerCpmCtrThreshold_;

    private long iosInnerCpcEcpmThreshold_;

    private long iosInnerCpcCtrThreshold_;

    private long ipadCpmEcpmThreshold_;

    private long ipadCpmCtrThreshold_;

    private long ipadCpcEcpmThreshold_;

    private long ipadCpcCtrThreshold_;

    private long ipadInnerCpcEcpmThreshold_;

    private int dynamicBrushTimes_;

    private boolean dpaCutByRecall_;

    private double dpaAndroidEcpmThreshold_;

    private double dpaIosEcpmThreshold_;

    private long dpaAndroidCtrThreshold_;

    private long dpaIosCtrThreshold_;

    private int dmpUserProfileMark_;

    private boolean followPolicy_;

    private double genderProb_;

    private int inlineControlModule_;

    private int freqLimit_;

    private double dpaPctrCoefficient_;

    private boolean feedTargeting_;

    private boolean enablePredictionForDpa_;

    private boolean enableCompanyProductFilter_;

    private boolean enablePricingStrategy_;

    private boolean enableCvrThreshold_;

    private boolean feedsRandomResult_;

    private int dpaCutRandomRatio_;

    /**
     * Repeated fields start as the library's shared empty lists, which are immutable. They must be
     * made mutable before any write.
     */
    private Internal.IntList disabledSources_ = emptyIntList();

    private boolean feedLooseFreq_;

    private boolean dynamicPage_;

    private boolean enableDynamicFlowControl_;

    private int feedbackStrategyId_;

    private Internal.LongList followList_ = emptyLongList();

    private boolean enableCtrTruncation_;

    private int ctrTruncationOldOuterUnitNum_;

    private int ctrTruncationOldInnerUnitNum_;

    private double innerCtrQFactor_;

    private int feedsRotateBrushes_;

    private int feedsRotateBrushesForVip_;

    /**
     * Lists of messages hold element objects, and the setters for them refuse null elements.
     */
    private Internal.ProtobufList<LongEventEntryDto> lastAdsClick_ = emptyProtobufList();

    private int cutOffCreativeMinShow_;

    private int h5IosTestVersion_;

    private int h5IpadTestVersion_;

    private int dmpIgnoredType_;

    private Internal.IntList dmpContentTags_ = emptyIntList();

    private Internal.ProtobufList<AdEventDto> dmpClickEvents_ = emptyProtobufList();

    private boolean enableParallel_;

    private boolean dmpOnExp_;

    private boolean dmpOnGenderExp_;

    private boolean dmpOnAgeExp_;

    private boolean dmpOnContentTagExp_;

    private boolean dmpOnGroupsExp_;

    private boolean dmpOnPreferTagExp_;

    private Internal.IntList dmpFollowUps_ = emptyIntList();

    private Internal.IntList dmpFollowUpCategories_ = emptyIntList();

    private Internal.LongList feedsUnitIdSet_ = emptyLongList();

    private Internal.ProtobufList<LongEventEntryDto> lastAds_ = emptyProtobufList();

    private String experimentName_ = "";

    private boolean enableFilterByMinEcpm_;

    private boolean enableGd_;

    private String genderDemographicStrategyEnum_ = "";

    private boolean feedsCloseSmallBudget_;

    private int innerDynamicPriceRatio_;

    private int h5AndroidTestVersion_;

    private boolean enableColdBootStrategy_;

    private Internal.IntList extendGroups_ = emptyIntList();

    private String dynamicFrom_ = "";

    private boolean feedsDpaCreativeCutOn_;

    private int feedsDpaCreativeCutCount_;

    private String feedRecallStrategy_ = "";

    private String dynamicFlyExpName_ = "";

    private String dynamicTitleTableName_ = "";

    private String dynamicImgTableName_ = "";

    private int expRatioTracer_;

    private String flyCpaConfigKey_ = "";

    private String gameId_ = "";

    private Internal.ProtobufList<FreqRuleDto> freqRules_ = emptyProtobufList();

    private Internal.IntList expPreferTagIds_ = emptyIntList();

    private String dmpExpKey_ = "";

    private void setCtrTruncationOldInnerUnitNum(int value) {

        ctrTruncationOldInnerUnitNum_ = value;
    }

    private void setCtrTruncationOldOuterUnitNum(int value) {

        ctrTruncationOldOuterUnitNum_ = value;
    }

    private void setCutOffCreativeMinShow(int value) {

        cutOffCreativeMinShow_ = value;
    }

    /**
     * This replaces the element at index and never appends. An index outside 0..size-1 throws
     * IndexOutOfBoundsException, so on a still-empty list every index fails.
     */
    private void setDisabledSources(
            int index, int value) {

        // This must run before setInt. Writing straight into the initial shared empty list would
        // fail, because that list is immutable.
        ensureDisabledSourcesIsMutable();
        disabledSources_.setInt(index, value);
    }

    /**
     * This replaces one element in place, and the index must already exist in the list.
     */
    private void setDmpClickEvents(
            int index, AdEventDto value) {
        // The null check comes before the list is made mutable. A rejected call then throws
        // NullPointerException and leaves the list untouched.
        value.getClass();
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.set(index, value);
    }

    private void setDmpContentTags(
            int index, int value) {

        ensureDmpContentTagsIsMutable();
        dmpContentTags_.setInt(index, value);
    }

    private void setDmpExpKey(
            String value) {
        // getClass() throws NullPointerException on null before the assignment, so a failed call
        // keeps the old value.
        value.getClass();

        dmpExpKey_ = value;
    }

    /**
     * This takes raw bytes in place of a String and stores them decoded as UTF-8.
     */
    private void setDmpExpKeyBytes(
            ByteString value) {
        value.getClass();
        // Bytes that are not valid UTF-8 throw here, before the assignment, so the stored string
        // keeps its previous value.
        checkByteStringIsUtf8(value);
        // This decodes once at set time, so later reads return the String without decoding again.
        dmpExpKey_ = value.toStringUtf8();
    }

    private void setDmpFollowUpCategories(
            int index, int value) {

        ensureDmpFollowUpCategoriesIsMutable();
        dmpFollowUpCategories_.setInt(index, value);
    }

    private void setDmpFollowUps(
            int index, int value) {

        ensureDmpFollowUpsIsMutable();
        dmpFollowUps_.setInt(index, value);
    }

    private void setDmpIgnoredType(int value) {

        dmpIgnoredType_ = value;
    }

    private void setDmpOnAgeExp(boolean value) {

        dmpOnAgeExp_ = value;
    }

    private void setDmpOnContentTagExp(boolean value) {

        dmpOnContentTagExp_ = value;
    }

    private void setDmpOnExp(boolean value) {

        dmpOnExp_ = value;
    }

    private void setDmpOnGenderExp(boolean value) {

        dmpOnGenderExp_ = value;
    }

    private void setDmpOnGroupsExp(boolean value) {

        dmpOnGroupsExp_ = value;
    }

    private void setDmpOnPreferTagExp(boolean value) {

        dmpOnPreferTagExp_ = value;
    }

    private void setDmpUserProfileMark(int value) {

        dmpUserProfileMark_ = value;
    }

    /**
     * No range check is done here. Any long, including negatives, is stored as given.
     */
    private void setDpaAndroidCtrThreshold(long value) {

        dpaAndroidCtrThreshold_ = value;
    }

    /**
     * No validation is done here. NaN, infinities and negative values are stored unchanged.
     */
    private void setDpaAndroidEcpmThreshold(double value) {

        dpaAndroidEcpmThreshold_ = value;
    }

    private void setDpaCutByRecall(boolean value) {

        dpaCutByRecall_ = value;
    }

    private void setDpaCutRandomRatio(int value) {

        dpaCutRandomRatio_ = value;
    }

    private void setDpaIosCtrThreshold(long value) {

        dpaIosCtrThreshold_ = value;
    }

    private void setDpaIosEcpmThreshold(double value) {

        dpaIosEcpmThreshold_ = value;
    }

    /**
     * This stores the double as given. A value of 0.0 cannot be told apart from never set.
     */
    private void setDpaPctrCoefficient(double value) {

        dpaPctrCoefficient_ = value;
    }

    private void setDynamicBrushTimes(int value) {

        dynamicBrushTimes_ = value;
    }

    private void setDynamicFlyExpName(
            String value) {
        value.getClass();

        dynamicFlyExpName_ = value;
    }

    private void setDynamicFlyExpNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicFlyExpName_ = value.toStringUtf8();
    }

    private void setDynamicFrom(
            String value) {
        value.getClass();

        dynamicFrom_ = value;
    }

    private void setDynamicFromBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicFrom_ = value.toStringUtf8();
    }

    private void setDynamicImgTableName(
            String value) {
        value.getClass();

        dynamicImgTableName_ = value;
    }

    private void setDynamicImgTableNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicImgTableName_ = value.toStringUtf8();
    }

    private void setDynamicPage(boolean value) {

        dynamicPage_ = value;
    }

    private void setDynamicTitleTableName(
            String value) {
        value.getClass();

        dynamicTitleTableName_ = value;
    }

    private void setDynamicTitleTableNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicTitleTableName_ = value.toStringUtf8();
    }

    private void setEnableColdBootStrategy(boolean value) {

        enableColdBootStrategy_ = value;
    }

    private void setEnableCompanyProductFilter(boolean value) {

        enableCompanyProductFilter_ = value;
    }

    private void setEnableCtrTruncation(boolean value) {

        enableCtrTruncation_ = value;
    }

    private void setEnableCvrThreshold(boolean value) {

        enableCvrThreshold_ = value;
    }

    private void setEnableDynamicFlowControl(boolean value) {

        enableDynamicFlowControl_ = value;
    }

    private void setEnableFilterByMinEcpm(boolean value) {

        enableFilterByMinEcpm_ = value;
    }

    private void setEnableGd(boolean value) {

        enableGd_ = value;
    }

    private void setEnableParallel(boolean value) {

        enableParallel_ = value;
    }

    private void setEnablePredictionForDpa(boolean value) {

        enablePredictionForDpa_ = value;
    }

    private void setEnablePricingStrategy(boolean value) {

        enablePricingStrategy_ = value;
    }

    /**
     * Zero is also the default, so setting 0 leaves the field looking unset.
     */
    private void setEpId(long value) {

        epId_ = value;
    }

    /**
     * The same rule as the other indexed int setters applies: the index must already exist, and
     * the list is made mutable first.
     */
    private void setExpPreferTagIds(
            int index, int value) {

        ensureExpPreferTagIdsIsMutable();
        expPreferTagIds_.setInt(index, value);
    }

    private void setExpRatioTracer(int value) {

        expRatioTracer_ = value;
    }

    private void setExperimentName(
            String value) {
        value.getClass();

        experimentName_ = value;
    }

    private void setExperimentNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        experimentName_ = value.toStringUtf8();
    }

    private void setExtendGroups(
            int index, int value) {

        ensureExtendGroupsIsMutable();
        extendGroups_.setInt(index, value);
    }

    private void setFeedLooseFreq(boolean value) {

        feedLooseFreq_ = value;
    }

    private void setFeedRecallStrategy(
            String value) {
        value.getClass();

        feedRecallStrategy_ = value;
    }

    private void setFeedRecallStrategyBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        feedRecallStrategy_ = value.toStringUtf8();
    }

    private void setFeedTargeting(boolean value) {

        feedTargeting_ = value;
    }

    private void setFeedbackStrategyId(int value) {

        feedbackStrategyId_ = value;
    }

    private void setFeeds(boolean value) {

        feeds_ = value;
    }

    private void setFeedsCloseSmallBudget(boolean value) {

        feedsCloseSmallBudget_ = value;
    }

    private void setFeedsDpaCreativeCutCount(int value) {

        feedsDpaCreativeCutCount_ = value;
    }

    private void setFeedsDpaCreativeCutOn(boolean value) {

        feedsDpaCreativeCutOn_ = value;
    }

    private void setFeedsNxtPtr(int value) {

        feedsNxtPtr_ = value;
    }

    private void setFeedsRandomResult(boolean value) {

        feedsRandomResult_ = value;
    }

    private void setFeedsRotateBrushes(int value) {

        feedsRotateBrushes_ = value;
    }

    private void setFeedsRotateBrushesForVip(int value) {

        feedsRotateBrushesForVip_ = value;
    }

    /**
     * The long-list version of the indexed setter. It only overwrites an existing slot and does
     * not check for repeated values, so duplicates can be stored.
     */
    private void setFeedsUnitIdSet(
            int index, long value) {

        ensureFeedsUnitIdSetIsMutable();
        feedsUnitIdSet_.setLong(index, value);
    }

    private void setFlyCpaConfigKey(
            String value) {
        value.getClass();

        flyCpaConfigKey_ = value;
    }

    private void setFlyCpaConfigKeyBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        flyCpaConfigKey_ = value.toStringUtf8();
    }

    /**
     * This overwrites an existing slot in followList_. The index must be below the current size,
     * and duplicate ids are not rejected.
     */
    private void setFollowList(
            int index, long value) {

        ensureFollowListIsMutable();
        followList_.setLong(index, value);
    }

    private void setFollowPolicy(boolean value) {

        followPolicy_ = value;
    }

    private void setFreqLimit(int value) {

        freqLimit_ = value;
    }

    /**
     * FreqRuleDto elements must be non-null. The check runs before the list is made mutable, so a
     * rejected call changes nothing.
     */
    private void setFreqRules(
            int index, FreqRuleDto value) {
        value.getClass();
        ensureFreqRulesIsMutable();
        freqRules_.set(index, value);
    }

    private void setFrom(
            String value) {
        value.getClass();

        from_ = value;
    }

    private void setFromBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        from_ = value.toStringUtf8();
    }

    private void setFromSpmid(
            String value) {
        value.getClass();

        fromSpmid_ = value;
    }

    private void setFromSpmidBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        fromSpmid_ = value.toStringUtf8();
    }

    private void setGameId(
            String value) {
        value.getClass();

        gameId_ = value;
    }

    private void setGameIdBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        gameId_ = value.toStringUtf8();
    }

    private void setGender(int value) {

        gender_ = value;
    }

    private void setGenderDemographicStrategyEnum(
            String value) {
        value.getClass();

        genderDemographicStrategyEnum_ = value;
    }

    private void setGenderDemographicStrategyEnumBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        genderDemographicStrategyEnum_ = value.toStringUtf8();
    }

    /**
     * The value is stored as given, with no check that it lies between 0 and 1.
     */
    private void setGenderProb(double value) {

        genderProb_ = value;
    }

    private void setH5AndroidTestVersion(int value) {

        h5AndroidTestVersion_ = value;
    }

    private void setH5IosTestVersion(int value) {

        h5IosTestVersion_ = value;
    }

    private void setH5IpadTestVersion(int value) {

        h5IpadTestVersion_ = value;
    }

    private void setIdfa(
            String value) {
        value.getClass();

        idfa_ = value;
    }

    private void setIdfaBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        idfa_ = value.toStringUtf8();
    }

    private void setImageStyle(int value) {

        imageStyle_ = value;
    }

    private void setImei(
            String value) {
        value.getClass();

        imei_ = value;
    }

    private void setImeiBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        imei_ = value.toStringUtf8();
    }

    private void setInlineControlModule(int value) {

        inlineControlModule_ = value;
    }

    /**
     * The value is stored as given, so no bounds are enforced here.
     */
    private void setInnerCtrQFactor(double value) {

        innerCtrQFactor_ = value;
    }

    private void setInnerDynamicPriceRatio(int value) {

        innerDynamicPriceRatio_ = value;
    }

    private void setIosCpcCtrThreshold(long value) {

        iosCpcCtrThreshold_ = value;
    }

    private void setIosCpcEcpmThreshold(long value) {

        iosCpcEcpmThreshold_ = value;
    }

    private void setIosCpmCtrThreshold(long value) {

        iosCpmCtrThreshold_ = value;
    }

    private void setIosCpmEcpmThreshold(long value) {

        iosCpmEcpmThreshold_ = value;
    }

    private void setIosInnerCpcCtrThreshold(long value) {

        iosInnerCpcCtrThreshold_ = value;
    }

    private void setIosInnerCpcEcpmThreshold(long value) {

        iosInnerCpcEcpmThreshold_ = value;
    }

    private void setIosInnerCpmCtrThreshold(long value) {

        iosInnerCpmCtrThreshold_ = value;
    }

    private void setIosInnerCpmEcpmThreshold(long value) {

        iosInnerCpmEcpmThreshold_ = value;
    }

    private void setIp(
            String value) {
        value.getClass();

        ip_ = value;
    }

    private void setIpBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        ip_ = value.toStringUtf8();
    }

    private void setIpadCpcCtrThreshold(long value) {

        ipadCpcCtrThreshold_ = value;
    }

    private void setIpadCpcEcpmThreshold(long value) {

        ipadCpcEcpmThreshold_ = value;
    }

    private void setIpadCpmCtrThreshold(long value) {

        ipadCpmCtrThreshold_ = value;
    }

    private void setIpadCpmEcpmThreshold(long value) {

        ipadCpmEcpmThreshold_ = value;
    }

    private void setIpadInnerCpcEcpmThreshold(long value) {

        ipadInnerCpcEcpmThreshold_ = value;
    }

    private void setLandscape(boolean value) {

        landscape_ = value;
    }

    /**
     * The null check comes first, then the mutable copy, then the in-place replace. A bad index
     * throws only after the list has been made mutable.
     */
    private void setLastAds(
            int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsIsMutable();
        lastAds_.set(index, value);
    }

    /**
     * The order matches setLastAds. The element must be non-null and the index must already exist
     * in lastAdsClick_.
     */
    private void setLastAdsClick(
            int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsClickIsMutable();
        lastAdsClick_.set(index, value);
    }

}
