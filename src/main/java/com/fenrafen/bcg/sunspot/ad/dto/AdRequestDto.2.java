package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Message type in the protobuf-lite style. All mutators are private, so only code inside this
 * class and its nested Builder can change an instance. Readers see it through the
 * AdRequestDtoOrBuilder view.
 */
public final class AdRequestDto extends GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements AdRequestDtoOrBuilder {
    /**
     * Shared empty prototype that every unset reference to this type resolves to. It is frozen in
     * the static block so that no caller can change it for everyone else.
     */
    private static final AdRequestDto DEFAULT_INSTANCE = new AdRequestDto();

    /**
     * Every repeated field starts as the library's shared, immutable empty list. Writing into it
     * directly would fail, so every mutator below first swaps in a private mutable copy through
     * its ensure...IsMutable call.
     */
    private Internal.ProtobufList<LocationResourceDto> resourceList_ = emptyProtobufList();
    /**
     * Primitive list types hold unboxed values, so these fields carry no per-element null checks.
     * Boxed input is still screened by the library's addAll.
     */
    private Internal.DoubleList ageProbList_ = emptyDoubleList();
    private Internal.IntList preferTagIds_ = emptyIntList();
    private Internal.IntList expPreferTagIds_ = emptyIntList();
    private Internal.IntList crowIds_ = emptyIntList();
    private Internal.IntList regularGroups_ = emptyIntList();
    private Internal.IntList businessGroups_ = emptyIntList();
    private Internal.IntList packageGroups_ = emptyIntList();
    private Internal.IntList extendGroups_ = emptyIntList();
    private Internal.IntList otherGroups_ = emptyIntList();
    private Internal.LongList followList_ = emptyLongList();
    private Internal.LongList blackListMids_ = emptyLongList();
    private Internal.LongList blackListedMids_ = emptyLongList();
    private Internal.LongList persoanlFlyShieldList_ = emptyLongList();
    private Internal.IntList preferStypeIds_ = emptyIntList();
    private Internal.ProtobufList<LongEventEntryDto> lastVideos_ = emptyProtobufList();
    private Internal.ProtobufList<LongEventEntryDto> lastAdsClick_ = emptyProtobufList();
    private Internal.ProtobufList<String> adAccountConversions_ = emptyProtobufList();
    private Internal.ProtobufList<String> companyGroupConversions_ = emptyProtobufList();
    private Internal.IntList dmpContentTags_ = emptyIntList();
    private Internal.ProtobufList<AdEventDto> dmpClickEvents_ = emptyProtobufList();
    private Internal.ProtobufList<AdEventDto> companyGroupClickEvents_ = emptyProtobufList();
    private Internal.IntList dmpFollowUps_ = emptyIntList();
    private Internal.IntList dmpFollowUpCategories_ = emptyIntList();
    private Internal.ProtobufList<StringEventEntryDto> searchKeyWords_ = emptyProtobufList();
    private Internal.IntList bangumis_ = emptyIntList();
    private Internal.LongList sensitiveCategoryIds_ = emptyLongList();
    private Internal.LongList sensitiveCompanyIds_ = emptyLongList();
    private Internal.LongList sensitiveCreativeTagIds_ = emptyLongList();
    /**
     * Despite the "Set" suffix, this and the other "...Set" fields are plain lists. Appending
     * keeps insertion order and duplicates, and nothing here removes repeats.
     */
    private Internal.LongList avoidCompanyGroupIdSet_ = emptyLongList();
    private Internal.LongList recentUnitIds_ = emptyLongList();
    private Internal.LongList feedsUnitIdSet_ = emptyLongList();
    private Internal.ProtobufList<LongEventEntryDto> lastAds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForVideo_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentCompanyGroupProductTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupProductTupleDto> coGroupOrAccMultiBrushTupleSetForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccHoursTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccDaysTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<String> styleAbilityBrush_ = emptyProtobufList();
    private Internal.IntList disabledSources_ = emptyIntList();
    /**
     * Scalar string fields are never null. An unset field reads as "", so an empty value and an
     * absent value cannot be told apart.
     */
    private String creativeGradeStrategy_ = "";
    private String pricingStrategyName_ = "";
    private String playpageRecallStrategy_ = "";
    private String feedRecallStrategy_ = "";
    private String businessMarkGroup_ = "";
    private String dynamicFlyExpName_ = "";
    private String dynamicTitleTableName_ = "";
    private String dynamicImgTableName_ = "";
    private String flyCpaConfigKey_ = "";
    private String pcvrFlyStrategy_ = "";
    private String performanceExpName_ = "";
    private String gameId_ = "";
    private String powderRisingExpKey_ = "";
    private Internal.ProtobufList<FreqRuleDto> freqRules_ = emptyProtobufList();
    private String pcvrThresholdExpKey_ = "";
    private Internal.LongList sensitiveAccountIds_ = emptyLongList();
    private String dmpExpKey_ = "";

    static {
        // After this call the default's repeated fields reject writes. Any mutation must go
        // through a fresh instance, never through DEFAULT_INSTANCE.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private so that instances come only from the Builder, the parser or DEFAULT_INSTANCE.
     */
    private AdRequestDto() {}

    /**
     * Appends one string element. Null is refused before the list is made mutable, so a rejected
     * call leaves the field exactly as it was, with no copy made.
     */
    private void addAdAccountConversions(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAdAccountConversionsIsMutable();
        adAccountConversions_.add(value);
    }

    /**
     * Byte-level variant of the add above. The bytes must decode as UTF-8, and they are stored as
     * a String, so the field never holds raw bytes.
     */
    private void addAdAccountConversionsBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on malformed UTF-8 before the list is touched. Invalid input therefore adds
        // nothing and causes no copy.
        checkByteStringIsUtf8(value);
        ensureAdAccountConversionsIsMutable();
        adAccountConversions_.add(value.toStringUtf8());
    }

    /**
     * Values are stored exactly as given. Nothing here checks that they fall within a probability
     * range or that they sum to any total.
     */
    private void addAgeProbList(double value) {
        ensureAgeProbListIsMutable();
        ageProbList_.addDouble(value);
    }

    /**
     * Appends every element of values, in iteration order, after the existing ones. An empty
     * iterable leaves the contents unchanged, though the field may already have been swapped for a
     * mutable copy.
     */
    private void addAllAdAccountConversions(Iterable<String> values) {
        ensureAdAccountConversionsIsMutable();
        addAll(values, adAccountConversions_);
    }

    /**
     * The library's addAll rejects null elements with a NullPointerException. Callers passing a
     * boxed collection must not include nulls.
     */
    private void addAllAgeProbList(Iterable<? extends Double> values) {
        ensureAgeProbListIsMutable();
        addAll(values, ageProbList_);
    }

    private void addAllAvoidCompanyGroupIdSet(Iterable<? extends Long> values) {
        ensureAvoidCompanyGroupIdSetIsMutable();
        addAll(values, avoidCompanyGroupIdSet_);
    }

    private void addAllBangumis(Iterable<? extends Integer> values) {
        ensureBangumisIsMutable();
        addAll(values, bangumis_);
    }

    private void addAllBlackListMids(Iterable<? extends Long> values) {
        ensureBlackListMidsIsMutable();
        addAll(values, blackListMids_);
    }

    private void addAllBlackListedMids(Iterable<? extends Long> values) {
        ensureBlackListedMidsIsMutable();
        addAll(values, blackListedMids_);
    }

    private void addAllBusinessGroups(Iterable<? extends Integer> values) {
        ensureBusinessGroupsIsMutable();
        addAll(values, businessGroups_);
    }

    private void addAllCoGroupOrAccDaysTupleInfoForDynamic(Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        addAll(values, coGroupOrAccDaysTupleInfoForDynamic_);
    }

    private void addAllCoGroupOrAccHoursTupleInfoForDynamic(Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        addAll(values, coGroupOrAccHoursTupleInfoForDynamic_);
    }

    private void addAllCoGroupOrAccMultiBrushTupleSetForDynamic(Iterable<? extends CompanyGroupProductTupleDto> values) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        addAll(values, coGroupOrAccMultiBrushTupleSetForDynamic_);
    }

    private void addAllCompanyGroupClickEvents(Iterable<? extends AdEventDto> values) {
        ensureCompanyGroupClickEventsIsMutable();
        addAll(values, companyGroupClickEvents_);
    }

    private void addAllCompanyGroupConversions(Iterable<String> values) {
        ensureCompanyGroupConversionsIsMutable();
        addAll(values, companyGroupConversions_);
    }

    private void addAllCrowIds(Iterable<? extends Integer> values) {
        ensureCrowIdsIsMutable();
        addAll(values, crowIds_);
    }

    private void addAllDisabledSources(Iterable<? extends Integer> values) {
        ensureDisabledSourcesIsMutable();
        addAll(values, disabledSources_);
    }

    private void addAllDmpClickEvents(Iterable<? extends AdEventDto> values) {
        ensureDmpClickEventsIsMutable();
        addAll(values, dmpClickEvents_);
    }

    private void addAllDmpContentTags(Iterable<? extends Integer> values) {
        ensureDmpContentTagsIsMutable();
        addAll(values, dmpContentTags_);
    }

    private void addAllDmpFollowUpCategories(Iterable<? extends Integer> values) {
        ensureDmpFollowUpCategoriesIsMutable();
        addAll(values, dmpFollowUpCategories_);
    }

    private void addAllDmpFollowUps(Iterable<? extends Integer> values) {
        ensureDmpFollowUpsIsMutable();
        addAll(values, dmpFollowUps_);
    }

    private void addAllExpPreferTagIds(Iterable<? extends Integer> values) {
        ensureExpPreferTagIdsIsMutable();
        addAll(values, expPreferTagIds_);
    }

    private void addAllExtendGroups(Iterable<? extends Integer> values) {
        ensureExtendGroupsIsMutable();
        addAll(values, extendGroups_);
    }

    private void addAllFeedsUnitIdSet(Iterable<? extends Long> values) {
        ensureFeedsUnitIdSetIsMutable();
        addAll(values, feedsUnitIdSet_);
    }

    private void addAllFollowList(Iterable<? extends Long> values) {
        ensureFollowListIsMutable();
        addAll(values, followList_);
    }

    private void addAllFreqRules(Iterable<? extends FreqRuleDto> values) {
        ensureFreqRulesIsMutable();
        addAll(values, freqRules_);
    }

    private void addAllLastAds(Iterable<? extends LongEventEntryDto> values) {
        ensureLastAdsIsMutable();
        addAll(values, lastAds_);
    }

    private void addAllLastAdsClick(Iterable<? extends LongEventEntryDto> values) {
        ensureLastAdsClickIsMutable();
        addAll(values, lastAdsClick_);
    }

    private void addAllLastVideos(Iterable<? extends LongEventEntryDto> values) {
        ensureLastVideosIsMutable();
        addAll(values, lastVideos_);
    }

    private void addAllOtherGroups(Iterable<? extends Integer> values) {
        ensureOtherGroupsIsMutable();
        addAll(values, otherGroups_);
    }

    private void addAllPackageGroups(Iterable<? extends Integer> values) {
        ensurePackageGroupsIsMutable();
        addAll(values, packageGroups_);
    }

    private void addAllPersoanlFlyShieldList(Iterable<? extends Long> values) {
        ensurePersoanlFlyShieldListIsMutable();
        addAll(values, persoanlFlyShieldList_);
    }

    private void addAllPreferStypeIds(Iterable<? extends Integer> values) {
        ensurePreferStypeIdsIsMutable();
        addAll(values, preferStypeIds_);
    }

    private void addAllPreferTagIds(Iterable<? extends Integer> values) {
        ensurePreferTagIdsIsMutable();
        addAll(values, preferTagIds_);
    }

    private void addAllRecentAccountBusinessCategoryTupleSetForFeeds(Iterable<? extends AccountBusinessCategoryTupleDto> values) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        addAll(values, recentAccountBusinessCategoryTupleSetForFeeds_);
    }

    private void addAllRecentAccountBusinessCategoryTupleSetForVideo(Iterable<? extends AccountBusinessCategoryTupleDto> values) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        addAll(values, recentAccountBusinessCategoryTupleSetForVideo_);
    }

    /**
     * The element type here is AccountBusinessCategoryTupleDto, the same as the two account-tuple
     * fields above. Values must match that type, not the name of the field.
     */
    private void addAllRecentCompanyGroupProductTupleSetForFeeds(Iterable<? extends AccountBusinessCategoryTupleDto> values) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        addAll(values, recentCompanyGroupProductTupleSetForFeeds_);
    }

    private void addAllRecentUnitIds(Iterable<? extends Long> values) {
        ensureRecentUnitIdsIsMutable();
        addAll(values, recentUnitIds_);
    }

    private void addAllRegularGroups(Iterable<? extends Integer> values) {
        ensureRegularGroupsIsMutable();
        addAll(values, regularGroups_);
    }

    private void addAllResourceList(Iterable<? extends LocationResourceDto> values) {
        ensureResourceListIsMutable();
        addAll(values, resourceList_);
    }

    private void addAllSearchKeyWords(Iterable<? extends StringEventEntryDto> values) {
        ensureSearchKeyWordsIsMutable();
        addAll(values, searchKeyWords_);
    }

    private void addAllSensitiveAccountIds(Iterable<? extends Long> values) {
        ensureSensitiveAccountIdsIsMutable();
        addAll(values, sensitiveAccountIds_);
    }

    private void addAllSensitiveCategoryIds(Iterable<? extends Long> values) {
        ensureSensitiveCategoryIdsIsMutable();
        addAll(values, sensitiveCategoryIds_);
    }

    private void addAllSensitiveCompanyIds(Iterable<? extends Long> values) {
        ensureSensitiveCompanyIdsIsMutable();
        addAll(values, sensitiveCompanyIds_);
    }

    private void addAllSensitiveCreativeTagIds(Iterable<? extends Long> values) {
        ensureSensitiveCreativeTagIdsIsMutable();
        addAll(values, sensitiveCreativeTagIds_);
    }

    private void addAllStyleAbilityBrush(Iterable<String> values) {
        ensureStyleAbilityBrushIsMutable();
        addAll(values, styleAbilityBrush_);
    }

    private void addAllStyleAbilityEnumIds(Iterable<? extends Long> values) {
        ensureStyleAbilityEnumIdsIsMutable();
        addAll(values, styleAbilityEnumIds_);
    }

    private void addAllSubscribeTags(Iterable<? extends Integer> values) {
        ensureSubscribeTagsIsMutable();
        addAll(values, subscribeTags_);
    }

    private void addAllUnitConversions(Iterable<String> values) {
        ensureUnitConversionsIsMutable();
        addAll(values, unitConversions_);
    }

    private void addAllUserAppInfoList(Iterable<? extends UserAppInfoDto> values) {
        ensureUserAppInfoListIsMutable();
        addAll(values, userAppInfoList_);
    }

    private void addAllVctags(Iterable<? extends Integer> values) {
        ensureVctagsIsMutable();
        addAll(values, vctags_);
    }

    private void addAllVideoAvoidUnitIdSet(Iterable<? extends Long> values) {
        ensureVideoAvoidUnitIdSetIsMutable();
        addAll(values, videoAvoidUnitIdSet_);
    }

    /**
     * Appends even if the id is already present. Callers that need set semantics must check
     * membership themselves.
     */
    private void addAvoidCompanyGroupIdSet(long value) {
        ensureAvoidCompanyGroupIdSetIsMutable();
        avoidCompanyGroupIdSet_.addLong(value);
    }

    private void addBangumis(int value) {
        ensureBangumisIsMutable();
        bangumis_.addInt(value);
    }

    private void addBlackListMids(long value) {
        ensureBlackListMidsIsMutable();
        blackListMids_.addLong(value);
    }

    private void addBlackListedMids(long value) {
        ensureBlackListedMidsIsMutable();
        blackListedMids_.addLong(value);
    }

    private void addBusinessGroups(int value) {
        ensureBusinessGroupsIsMutable();
        businessGroups_.addInt(value);
    }

    /**
     * Null is refused before the list is made mutable. A failed add therefore does not leave
     * behind a copied but otherwise unchanged list.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(CompanyGroupOrAccountProductInfoDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(value);
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(CompanyGroupOrAccountProductInfoDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(value);
    }

    /**
     * This field takes CompanyGroupProductTupleDto, unlike the two
     * CompanyGroupOrAccountProductInfoDto fields beside it. Keep the element type in step with the
     * field declaration when editing.
     */
    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(CompanyGroupProductTupleDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(value);
    }

    private void addCompanyGroupClickEvents(AdEventDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(value);
    }

    private void addCompanyGroupConversions(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCompanyGroupConversionsIsMutable();
        companyGroupConversions_.add(value);
    }

    /**
     * Same contract as addAdAccountConversionsBytes: null is rejected first, then the bytes are
     * checked for UTF-8, and only then is the list made mutable and appended to.
     */
    private void addCompanyGroupConversionsBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        ensureCompanyGroupConversionsIsMutable();
        companyGroupConversions_.add(value.toStringUtf8());
    }

    private void addCrowIds(int value) {
        ensureCrowIdsIsMutable();
        crowIds_.addInt(value);
    }

    private void addDisabledSources(int value) {
        ensureDisabledSourcesIsMutable();
        disabledSources_.addInt(value);
    }

    private void addDmpClickEvents(AdEventDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(value);
    }

    private void addDmpContentTags(int value) {
        ensureDmpContentTagsIsMutable();
        dmpContentTags_.addInt(value);
    }

    private void addDmpFollowUpCategories(int value) {
        ensureDmpFollowUpCategoriesIsMutable();
        dmpFollowUpCategories_.addInt(value);
    }

    private void addDmpFollowUps(int value) {
        ensureDmpFollowUpsIsMutable();
        dmpFollowUps_.addInt(value);
    }

    private void addExpPreferTagIds(int value) {
        ensureExpPreferTagIdsIsMutable();
        expPreferTagIds_.addInt(value);
    }

    private void addExtendGroups(int value) {
        ensureExtendGroupsIsMutable();
        extendGroups_.addInt(value);
    }

    private void addFeedsUnitIdSet(long value) {
        ensureFeedsUnitIdSetIsMutable();
        feedsUnitIdSet_.addLong(value);
    }

    private void addFollowList(long value) {
        ensureFollowListIsMutable();
        followList_.addLong(value);
    }

    /**
     * Rules are appended in call order and duplicates are kept. Any code that reads freqRules in
     * order sees them in the order they were added.
     */
    private void addFreqRules(FreqRuleDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFreqRulesIsMutable();
        freqRules_.add(value);
    }

    /**
     * Event entries are kept in insertion order. Nothing here sorts them by time or caps the
     * list's length.
     */
    private void addLastAds(LongEventEntryDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLastAdsIsMutable();
        lastAds_.add(value);
    }

    private void addLastAdsClick(LongEventEntryDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(value);
    }

    private void addLastVideos(LongEventEntryDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLastVideosIsMutable();
        lastVideos_.add(value);
    }

    private void addOtherGroups(int value) {
        ensureOtherGroupsIsMutable();
        otherGroups_.addInt(value);
    }

    private void addPackageGroups(int value) {
        ensurePackageGroupsIsMutable();
        packageGroups_.addInt(value);
    }

    /**
     * The field name is used exactly as declared here and in the other persoanlFlyShieldList
     * members, so renames must cover all of them together.
     */
    private void addPersoanlFlyShieldList(long value) {
        ensurePersoanlFlyShieldListIsMutable();
        persoanlFlyShieldList_.addLong(value);
    }

    private void addPreferStypeIds(int value) {
        ensurePreferStypeIdsIsMutable();
        preferStypeIds_.addInt(value);
    }

    private void addPreferTagIds(int value) {
        ensurePreferTagIdsIsMutable();
        preferTagIds_.addInt(value);
    }

}
