package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lite protobuf message. Fields are private and change only through private setters. The setters
 * keep strings non-null and valid UTF-8 and make lists mutable before editing them. Scalar setters
 * accept any value without a range check.
 */
public final class AdRequestDto extends
        GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {
    /**
     * Shared empty prototype. newBuilder, both parse methods and parser() all start from it, so it
     * must never be mutated; any change would show up in every new builder and every parse result.
     */
    private static final AdRequestDto DEFAULT_INSTANCE = new AdRequestDto();
    private int adMechanismMonitor_;
    private int adxPkEnhanceFatcor_;
    private int age_;
    private long aid_;
    private long androidCpcCtrThreshold_;
    private long androidCpcEcpmThreshold_;
    private long androidCpmCtrThreshold_;
    private long androidCpmEcpmThreshold_;
    private long androidInnerCpcCtrThreshold_;
    private long androidInnerCpcEcpmThreshold_;
    private long androidInnerCpmCtrThreshold_;
    private long androidInnerCpmEcpmThreshold_;
    private int avIsVerticalScreen_;
    private int avNumCoin_;
    private int avNumDanmu_;
    private int avNumFav_;
    private int avNumLike_;
    private int avNumReply_;
    private int avNumShare_;
    private int avOriginal_;
    private int avPlayDurationPercent_;
    private int avPlayDuration_;
    private int build_;
    private long cid_;
    /**
     * Map fields begin as the shared immutable empty map. Any writer has to swap in a mutable copy
     * before putting entries; writing to the shared one throws UnsupportedOperationException.
     */
    private MapFieldLite<Long, Long> unitShowCounts_ = MapFieldLite.emptyMapField();
    private MapFieldLite<Long, Long> scheduleShowCounts_ = MapFieldLite.emptyMapField();
    private MapFieldLite<Long, Long> unitShowConfigCounts_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, IntLatestCellDto> namedLastestCells_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, StringLongEntryMap> typedNamedFrequencyCells_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, StringLongMap> typeLastestSingleCoolings_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, Long> styleAbilityCooling_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, StringDoubleMap> powderRisingC_ = MapFieldLite.emptyMapField();
    private Internal.ProtobufList<LocationResourceDto> resourceList_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Strings default to "" rather than null, and every setter below keeps it that way.
     */
    private String androidId_ = "";
    private String avDuration_ = "";
    /**
     * Repeated primitives use the specialized Internal lists, so elements are stored unboxed and
     * written with setDouble, setLong or setInt instead of set.
     */
    private Internal.DoubleList ageProbList_ = GeneratedMessageLite.emptyDoubleList();
    private Internal.LongList blackListMids_ = GeneratedMessageLite.emptyLongList();
    private Internal.LongList blackListedMids_ = GeneratedMessageLite.emptyLongList();
    private Internal.ProtobufList<LongEventEntryDto> lastVideos_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<LongEventEntryDto> lastAdsClick_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<UserAppInfoDto> userAppInfoList_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<String> adAccountConversions_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<AdEventDto> dmpClickEvents_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<AdEventDto> companyGroupClickEvents_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<StringEventEntryDto> searchKeyWords_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.IntList bangumis_ = GeneratedMessageLite.emptyIntList();
    private Internal.LongList avoidCompanyGroupIdSet_ = GeneratedMessageLite.emptyLongList();
    private Internal.ProtobufList<LongEventEntryDto> lastAds_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForFeeds_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForVideo_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentCompanyGroupProductTupleSetForFeeds_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupProductTupleDto> coGroupOrAccMultiBrushTupleSetForDynamic_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccHoursTupleInfoForDynamic_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccDaysTupleInfoForDynamic_ = GeneratedMessageLite.emptyProtobufList();
    private String ageDemographicStrategyEnum_ = "";
    private String accTagWeightName_ = "";
    private Internal.ProtobufList<FreqRuleDto> freqRules_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Returns the live field, not a copy. Callers must not modify it, because it may still be the
     * shared empty map.
     */
    private MapFieldLite<String, IntLatestCellDto> internalGetNamedLastestCells() {
        return namedLastestCells_;
    }

    private MapFieldLite<String, StringDoubleMap> internalGetPowderRisingC() {
        return powderRisingC_;
    }

    private MapFieldLite<Long, Long> internalGetScheduleShowCounts() {
        return scheduleShowCounts_;
    }

    private MapFieldLite<String, Long> internalGetStyleAbilityCooling() {
        return styleAbilityCooling_;
    }

    private MapFieldLite<String, StringLongMap> internalGetTypeLastestSingleCoolings() {
        return typeLastestSingleCoolings_;
    }

    private MapFieldLite<String, StringLongEntryMap> internalGetTypedNamedFrequencyCells() {
        return typedNamedFrequencyCells_;
    }

    private MapFieldLite<Long, Long> internalGetUnitShowConfigCounts() {
        return unitShowConfigCounts_;
    }

    private MapFieldLite<Long, Long> internalGetUnitShowCounts() {
        return unitShowCounts_;
    }

    /**
     * Each call returns an independent builder seeded with default values. Changes on one builder
     * do not reach another builder or DEFAULT_INSTANCE.
     */
    public static AdRequestDto.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
     * back to back on one stream. For example, a 300-byte message is preceded by the two bytes
     * 0xAC 0x02. Returns null instead of throwing when the stream is already at end of input.
     */
    public static AdRequestDto parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestDto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Malformed or truncated bytes throw InvalidProtocolBufferException rather than returning
        // a partly filled message.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * The parser belongs to the default instance, so one parser serves every parse of this type.
     */
    public static Parser<AdRequestDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeCoGroupOrAccDaysTupleInfoForDynamic(int index) {
        // The list starts as the shared empty list from emptyProtobufList(), which cannot be
        // modified. The ensure call must run first so that remove acts on a list this message
        // owns. An index outside 0 to size-1 throws IndexOutOfBoundsException.
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.remove(index);
    }

    private void removeCoGroupOrAccHoursTupleInfoForDynamic(int index) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.remove(index);
    }

    private void removeCoGroupOrAccMultiBrushTupleSetForDynamic(int index) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.remove(index);
    }

    private void removeCompanyGroupClickEvents(int index) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.remove(index);
    }

    private void removeDmpClickEvents(int index) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.remove(index);
    }

    private void removeFreqRules(int index) {
        ensureFreqRulesIsMutable();
        freqRules_.remove(index);
    }

    private void removeLastAds(int index) {
        ensureLastAdsIsMutable();
        lastAds_.remove(index);
    }

    private void removeLastAdsClick(int index) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.remove(index);
    }

    private void removeLastVideos(int index) {
        ensureLastVideosIsMutable();
        lastVideos_.remove(index);
    }

    private void removeRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.remove(index);
    }

    private void removeRecentAccountBusinessCategoryTupleSetForVideo(int index) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.remove(index);
    }

    private void removeRecentCompanyGroupProductTupleSetForFeeds(int index) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.remove(index);
    }

    private void removeResourceList(int index) {
        ensureResourceListIsMutable();
        resourceList_.remove(index);
    }

    private void removeSearchKeyWords(int index) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.remove(index);
    }

    private void removeUserAppInfoList(int index) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.remove(index);
    }

    private void setAccTagWeightName(
            String value) {
        // getClass() is used only as a null check. A null argument throws NullPointerException
        // here, before the field is assigned, so string fields never hold null and keep their ""
        // default until a real value arrives.
        value.getClass();

        accTagWeightName_ = value;
    }

    private void setAccTagWeightNameBytes(
            ByteString value) {
        value.getClass();
        // Invalid UTF-8 throws IllegalArgumentException before the assignment, so a rejected
        // ByteString leaves the previous value in place. Checking first also stops toStringUtf8
        // from quietly swapping bad bytes for replacement characters.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        accTagWeightName_ = value.toStringUtf8();
    }

    private void setAdAccountConversions(
            int index, String value) {
        value.getClass();
        // The null check runs before the ensure call, so a null element fails without replacing
        // the list. set only overwrites an existing slot and never grows the list; index must be
        // below the current size.
        ensureAdAccountConversionsIsMutable();
        adAccountConversions_.set(index, value);
    }

    private void setAdMechanismMonitor(
            int value) {

        // No range check is made: zero and negative values are stored exactly as given.
        adMechanismMonitor_ = value;
    }

    private void setAdxPkEnhanceFatcor(
            int value) {

        adxPkEnhanceFatcor_ = value;
    }

    private void setAge(
            int value) {

        age_ = value;
    }

    private void setAgeDemographicStrategyEnum(
            String value) {
        value.getClass();

        ageDemographicStrategyEnum_ = value;
    }

    private void setAgeDemographicStrategyEnumBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ageDemographicStrategyEnum_ = value.toStringUtf8();
    }

    private void setAgeProbList(
            int index, double value) {
        // Replaces the element at an existing index only. Primitive elements need no null check,
        // but the list must still be made mutable first.
        ensureAgeProbListIsMutable();
        ageProbList_.setDouble(index, value);
    }

    /**
     * The full long range is accepted; zero is the field's default.
     */
    private void setAid(
            long value) {

        aid_ = value;
    }

    private void setAndroidCpcCtrThreshold(
            long value) {

        androidCpcCtrThreshold_ = value;
    }

    private void setAndroidCpcEcpmThreshold(
            long value) {

        androidCpcEcpmThreshold_ = value;
    }

    private void setAndroidCpmCtrThreshold(
            long value) {

        androidCpmCtrThreshold_ = value;
    }

    private void setAndroidCpmEcpmThreshold(
            long value) {

        androidCpmEcpmThreshold_ = value;
    }

    private void setAndroidId(
            String value) {
        value.getClass();

        androidId_ = value;
    }

    private void setAndroidIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        androidId_ = value.toStringUtf8();
    }

    private void setAndroidInnerCpcCtrThreshold(
            long value) {

        androidInnerCpcCtrThreshold_ = value;
    }

    private void setAndroidInnerCpcEcpmThreshold(
            long value) {

        androidInnerCpcEcpmThreshold_ = value;
    }

    private void setAndroidInnerCpmCtrThreshold(
            long value) {

        androidInnerCpmCtrThreshold_ = value;
    }

    private void setAndroidInnerCpmEcpmThreshold(
            long value) {

        androidInnerCpmEcpmThreshold_ = value;
    }

    private void setAvDuration(
            String value) {
        value.getClass();

        avDuration_ = value;
    }

    private void setAvDurationBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        avDuration_ = value.toStringUtf8();
    }

    private void setAvIsVerticalScreen(
            int value) {

        avIsVerticalScreen_ = value;
    }

    private void setAvNumCoin(
            int value) {

        avNumCoin_ = value;
    }

    private void setAvNumDanmu(
            int value) {

        avNumDanmu_ = value;
    }

    private void setAvNumFav(
            int value) {

        avNumFav_ = value;
    }

    private void setAvNumLike(
            int value) {

        avNumLike_ = value;
    }

    private void setAvNumReply(
            int value) {

        avNumReply_ = value;
    }

    private void setAvNumShare(
            int value) {

        avNumShare_ = value;
    }

    private void setAvOriginal(
            int value) {

        avOriginal_ = value;
    }

    private void setAvPlayDuration(
            int value) {

        avPlayDuration_ = value;
    }

    private void setAvPlayDurationPercent(
            int value) {

        avPlayDurationPercent_ = value;
    }

    private void setAvoidCompanyGroupIdSet(
            int index, long value) {
        ensureAvoidCompanyGroupIdSetIsMutable();
        avoidCompanyGroupIdSet_.setLong(index, value);
    }

    private void setBangumis(
            int index, int value) {
        ensureBangumisIsMutable();
        bangumis_.setInt(index, value);
    }

    private void setBlackListMids(
            int index, long value) {
        ensureBlackListMidsIsMutable();
        blackListMids_.setLong(index, value);
    }

    private void setBlackListedMids(
            int index, long value) {
        ensureBlackListedMidsIsMutable();
        blackListedMids_.setLong(index, value);
    }

    /**
     * Booleans are stored as given; false is also the field's default value.
     */
    private void setBrushDuplicateFilterForNormal(
            boolean value) {

        brushDuplicateFilterForNormal_ = value;
    }

    private void setBrushDuplicateFilterForVip(
            boolean value) {

        brushDuplicateFilterForVip_ = value;
    }

    private void setBuild(
            int value) {

        build_ = value;
    }

    private void setBusinessGroups(
            int index, int value) {
        ensureBusinessGroupsIsMutable();
        businessGroups_.setInt(index, value);
    }

    private void setBusinessMarkGroup(
            String value) {
        value.getClass();

        businessMarkGroup_ = value;
    }

    private void setBusinessMarkGroupBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        businessMarkGroup_ = value.toStringUtf8();
    }

    private void setBuvid(
            String value) {
        value.getClass();

        buvid_ = value;
    }

    private void setBuvidBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        buvid_ = value.toStringUtf8();
    }

    private void setCardIndexInnerOuterControl(
            int value) {

        cardIndexInnerOuterControl_ = value;
    }

    private void setCid(
            long value) {

        cid_ = value;
    }

    private void setCity(
            String value) {
        value.getClass();

        city_ = value;
    }

    private void setCityBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        city_ = value.toStringUtf8();
    }

    private void setCoGroupOrAccDaysTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto value) {
        // A null element is rejected before the list is made mutable or changed, so a failed call
        // leaves the list as it was.
        value.getClass();
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.set(index, value);
    }

    private void setCoGroupOrAccHoursTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto value) {
        value.getClass();
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.set(index, value);
    }

    private void setCoGroupOrAccMultiBrushTupleSetForDynamic(
            int index, CompanyGroupProductTupleDto value) {
        value.getClass();
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.set(index, value);
    }

    private void setColdBoot(
            boolean value) {

        coldBoot_ = value;
    }

    private void setColdBootBudget(
            boolean value) {

        coldBootBudget_ = value;
    }

    private void setColdBootPickedNumber(
            int value) {

        coldBootPickedNumber_ = value;
    }

    private void setCompanyGroupClickEvents(
            int index, AdEventDto value) {
        value.getClass();
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.set(index, value);
    }

    private void setCompanyGroupConversions(
            int index, String value) {
        value.getClass();
        ensureCompanyGroupConversionsIsMutable();
        companyGroupConversions_.set(index, value);
    }

    private void setContentFlyFeedEcpmThreshold(
            long value) {

        contentFlyFeedEcpmThreshold_ = value;
    }

    private void setContentFlyPlayPageEcpmThreshold(
            long value) {

        contentFlyPlayPageEcpmThreshold_ = value;
    }

    private void setContentUpMinCtr(
            long value) {

        contentUpMinCtr_ = value;
    }

    private void setCountry(
            String value) {
        value.getClass();

        country_ = value;
    }

    private void setCountryBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        country_ = value.toStringUtf8();
    }

    private void setCpaConfigKey(
            String value) {
        value.getClass();

        cpaConfigKey_ = value;
    }

    private void setCpaConfigKeyBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cpaConfigKey_ = value.toStringUtf8();
    }

    private void setCpaPcvrTable(
            String value) {
        value.getClass();

        cpaPcvrTable_ = value;
    }

    private void setCpaPcvrTableBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cpaPcvrTable_ = value.toStringUtf8();
    }

    private void setCpaPlayPagePcvrTable(
            String value) {
        value.getClass();

        cpaPlayPagePcvrTable_ = value;
    }

    private void setCpaPlayPagePcvrTableBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cpaPlayPagePcvrTable_ = value.toStringUtf8();
    }

    private void setCpcCrowdTarget(
            boolean value) {

        cpcCrowdTarget_ = value;
    }

    private void setCpcPriceFirst(
            boolean value) {

        cpcPriceFirst_ = value;
    }

    private void setCpcTagFilter(
            boolean value) {

        cpcTagFilter_ = value;
    }

    private void setCreativeGradeScore(
            int value) {

        creativeGradeScore_ = value;
    }

    private void setCreativeGradeStrategy(
            String value) {
        value.getClass();

        creativeGradeStrategy_ = value;
    }

    private void setCreativeGradeStrategyBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        creativeGradeStrategy_ = value.toStringUtf8();
    }

    private void setCrowIds(
            int index, int value) {
        ensureCrowIdsIsMutable();
        crowIds_.setInt(index, value);
    }

    private void setCtrPredictorTimeout(
            int value) {

        ctrPredictorTimeout_ = value;
    }

    private void setCtrTruncationNewInnerUnitNum(
            int value) {

        ctrTruncationNewInnerUnitNum_ = value;
    }

    private void setCtrTruncationNewOuterUnitNum(
            int value) {

        ctrTruncationNewOuterUnitNum_ = value;
    }
}
