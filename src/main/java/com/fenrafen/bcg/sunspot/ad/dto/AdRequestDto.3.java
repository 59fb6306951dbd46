package com.fenrafen.bcg.sunspot.ad.dto;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapFieldLite;
import java.util.Map;

/**
 * Lite protobuf message for an ad request. All state is held in the fields below, and changes go
 * through the private clear, ensure and mutable-map helpers. Those helpers copy a field before its
 * first write, so an unmodified field can keep pointing at a shared empty list or map.
 */
public final class AdRequestDto extends GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder>
        implements AdRequestDtoOrBuilder {
    /**
     * Repeated fields hold primitive-specialised lists (IntList, LongList, DoubleList) where the
     * element type allows it, so elements stay unboxed. Message and string elements use
     * ProtobufList. All of them start from the shared empty constants, so a message that never
     * touches a field allocates nothing for it.
     */
    private Internal.ProtobufList<LocationResourceDto> resourceList_ = emptyProtobufList();
    /**
     * Doubles are stored unboxed in a DoubleList. Any writer must pass through
     * ensureAgeProbListIsMutable first, because the starting list is the shared empty one.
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
    /**
     * String elements are kept in a ProtobufList rather than a primitive list. An empty field is
     * an empty list, never null.
     */
    private Internal.ProtobufList<String> adAccountConversions_ = emptyProtobufList();
    private Internal.ProtobufList<String> companyGroupConversions_ = emptyProtobufList();
    private Internal.IntList dmpContentTags_ = emptyIntList();
    private Internal.ProtobufList<AdEventDto> dmpClickEvents_ = emptyProtobufList();
    private Internal.ProtobufList<AdEventDto> companyGroupClickEvents_ = emptyProtobufList();
    private Internal.IntList dmpFollowUps_ = emptyIntList();
    private Internal.IntList dmpFollowUpCategories_ = emptyIntList();
    private Internal.IntList subscribeTags_ = emptyIntList();
    private Internal.ProtobufList<StringEventEntryDto> searchKeyWords_ = emptyProtobufList();
    private Internal.IntList bangumis_ = emptyIntList();
    /**
     * Despite the "Set" in the name, this is a plain list: nothing here removes duplicates, so the
     * same id can appear more than once. The other *Set fields are plain lists as well.
     */
    private Internal.LongList avoidCompanyGroupIdSet_ = emptyLongList();
    private Internal.LongList recentUnitIds_ = emptyLongList();
    private Internal.LongList feedsUnitIdSet_ = emptyLongList();
    private Internal.ProtobufList<LongEventEntryDto> lastAds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto>
            recentAccountBusinessCategoryTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto>
            recentAccountBusinessCategoryTupleSetForVideo_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto>
            recentCompanyGroupProductTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupProductTupleDto>
            coGroupOrAccMultiBrushTupleSetForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto>
            coGroupOrAccHoursTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto>
            coGroupOrAccDaysTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.IntList disabledSources_ = emptyIntList();
    private Internal.ProtobufList<FreqRuleDto> freqRules_ = emptyProtobufList();
    private Internal.LongList sensitiveAccountIds_ = emptyLongList();

    /**
     * Scalar fields use Java defaults (0, 0L, false) until set. No presence flag sits beside them
     * here, so a stored zero or false reads the same as a value never set.
     */
    private long videoUpMid_;
    private int videoCategory_;
    private boolean vip_;
    private boolean videoPoliticalSensitive_;
    private int videoAvoidUnitTimesForVip_;
    private boolean videoPageRecommend_;
    private boolean videoPageRandomResult_;

    /**
     * Resets the field to 0. Because no presence flag is kept, this cannot be told apart from the
     * value never having been set. The other clear* methods below reset their fields to 0, 0L or
     * false in the same way.
     */
    private void clearVideoAvoidUnitTimesForVip() {
        this.videoAvoidUnitTimesForVip_ = 0;
    }

    private void clearVideoCategory() {
        this.videoCategory_ = 0;
    }

    private void clearVideoPageRandomResult() {
        this.videoPageRandomResult_ = false;
    }

    private void clearVideoPageRecommend() {
        this.videoPageRecommend_ = false;
    }

    private void clearVideoPoliticalSensitive() {
        this.videoPoliticalSensitive_ = false;
    }

    /**
     * Resets the long to 0L, the same value a freshly built message holds.
     */
    private void clearVideoUpMid() {
        this.videoUpMid_ = 0L;
    }

    /**
     * Resets to false, the default for boolean fields. A reader cannot distinguish this from an
     * explicit false.
     */
    private void clearVip() {
        this.vip_ = false;
    }

    /**
     * Every repeated field starts as a shared, unmodifiable empty list, so a write on it would
     * throw. Call this before any add, set or clear. It swaps in a modifiable copy only once, and
     * later calls leave the same list in place. Each ensure*IsMutable method below follows this
     * rule for its own field.
     */
    private void ensureAdAccountConversionsIsMutable() {
        if (!this.adAccountConversions_.isModifiable()) {
            this.adAccountConversions_ = GeneratedMessageLite.mutableCopy(this.adAccountConversions_);
        }
    }

    private void ensureAgeProbListIsMutable() {
        if (!this.ageProbList_.isModifiable()) {
            this.ageProbList_ = GeneratedMessageLite.mutableCopy(this.ageProbList_);
        }
    }

    private void ensureAvoidCompanyGroupIdSetIsMutable() {
        if (!this.avoidCompanyGroupIdSet_.isModifiable()) {
            this.avoidCompanyGroupIdSet_ = GeneratedMessageLite.mutableCopy(this.avoidCompanyGroupIdSet_);
        }
    }

    private void ensureBangumisIsMutable() {
        if (!this.bangumis_.isModifiable()) {
            this.bangumis_ = GeneratedMessageLite.mutableCopy(this.bangumis_);
        }
    }

    private void ensureBlackListMidsIsMutable() {
        if (!this.blackListMids_.isModifiable()) {
            this.blackListMids_ = GeneratedMessageLite.mutableCopy(this.blackListMids_);
        }
    }

    private void ensureBlackListedMidsIsMutable() {
        if (!this.blackListedMids_.isModifiable()) {
            this.blackListedMids_ = GeneratedMessageLite.mutableCopy(this.blackListedMids_);
        }
    }

    private void ensureBusinessGroupsIsMutable() {
        if (!this.businessGroups_.isModifiable()) {
            this.businessGroups_ = GeneratedMessageLite.mutableCopy(this.businessGroups_);
        }
    }

    /**
     * The field is declared across two lines, so both the check and the copy must name the same
     * field. If they name different fields, the copy lands in the wrong slot and the original
     * stays frozen.
     */
    private void ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable() {
        if (!this.coGroupOrAccDaysTupleInfoForDynamic_.isModifiable()) {
            this.coGroupOrAccDaysTupleInfoForDynamic_ =
                    GeneratedMessageLite.mutableCopy(this.coGroupOrAccDaysTupleInfoForDynamic_);
        }
    }

    private void ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable() {
        if (!this.coGroupOrAccHoursTupleInfoForDynamic_.isModifiable()) {
            this.coGroupOrAccHoursTupleInfoForDynamic_ =
                    GeneratedMessageLite.mutableCopy(this.coGroupOrAccHoursTupleInfoForDynamic_);
        }
    }

    private void ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable() {
        if (!this.coGroupOrAccMultiBrushTupleSetForDynamic_.isModifiable()) {
            this.coGroupOrAccMultiBrushTupleSetForDynamic_ =
                    GeneratedMessageLite.mutableCopy(this.coGroupOrAccMultiBrushTupleSetForDynamic_);
        }
    }

    private void ensureCompanyGroupClickEventsIsMutable() {
        if (!this.companyGroupClickEvents_.isModifiable()) {
            this.companyGroupClickEvents_ = GeneratedMessageLite.mutableCopy(this.companyGroupClickEvents_);
        }
    }

    private void ensureCompanyGroupConversionsIsMutable() {
        if (!this.companyGroupConversions_.isModifiable()) {
            this.companyGroupConversions_ = GeneratedMessageLite.mutableCopy(this.companyGroupConversions_);
        }
    }

    private void ensureCrowIdsIsMutable() {
        if (!this.crowIds_.isModifiable()) {
            this.crowIds_ = GeneratedMessageLite.mutableCopy(this.crowIds_);
        }
    }

    private void ensureDisabledSourcesIsMutable() {
        if (!this.disabledSources_.isModifiable()) {
            this.disabledSources_ = GeneratedMessageLite.mutableCopy(this.disabledSources_);
        }
    }

    private void ensureDmpClickEventsIsMutable() {
        if (!this.dmpClickEvents_.isModifiable()) {
            this.dmpClickEvents_ = GeneratedMessageLite.mutableCopy(this.dmpClickEvents_);
        }
    }

    private void ensureDmpContentTagsIsMutable() {
        if (!this.dmpContentTags_.isModifiable()) {
            this.dmpContentTags_ = GeneratedMessageLite.mutableCopy(this.dmpContentTags_);
        }
    }

    private void ensureDmpFollowUpCategoriesIsMutable() {
        if (!this.dmpFollowUpCategories_.isModifiable()) {
            this.dmpFollowUpCategories_ = GeneratedMessageLite.mutableCopy(this.dmpFollowUpCategories_);
        }
    }

    private void ensureDmpFollowUpsIsMutable() {
        if (!this.dmpFollowUps_.isModifiable()) {
            this.dmpFollowUps_ = GeneratedMessageLite.mutableCopy(this.dmpFollowUps_);
        }
    }

    private void ensureExpPreferTagIdsIsMutable() {
        if (!this.expPreferTagIds_.isModifiable()) {
            this.expPreferTagIds_ = GeneratedMessageLite.mutableCopy(this.expPreferTagIds_);
        }
    }

    private void ensureExtendGroupsIsMutable() {
        if (!this.extendGroups_.isModifiable()) {
            this.extendGroups_ = GeneratedMessageLite.mutableCopy(this.extendGroups_);
        }
    }

    private void ensureFeedsUnitIdSetIsMutable() {
        if (!this.feedsUnitIdSet_.isModifiable()) {
            this.feedsUnitIdSet_ = GeneratedMessageLite.mutableCopy(this.feedsUnitIdSet_);
        }
    }

    private void ensureFollowListIsMutable() {
        if (!this.followList_.isModifiable()) {
            this.followList_ = GeneratedMessageLite.mutableCopy(this.followList_);
        }
    }

    private void ensureFreqRulesIsMutable() {
        if (!this.freqRules_.isModifiable()) {
            this.freqRules_ = GeneratedMessageLite.mutableCopy(this.freqRules_);
        }
    }

    private void ensureLastAdsClickIsMutable() {
        if (!this.lastAdsClick_.isModifiable()) {
            this.lastAdsClick_ = GeneratedMessageLite.mutableCopy(this.lastAdsClick_);
        }
    }

    private void ensureLastAdsIsMutable() {
        if (!this.lastAds_.isModifiable()) {
            this.lastAds_ = GeneratedMessageLite.mutableCopy(this.lastAds_);
        }
    }

    private void ensureLastVideosIsMutable() {
        if (!this.lastVideos_.isModifiable()) {
            this.lastVideos_ = GeneratedMessageLite.mutableCopy(this.lastVideos_);
        }
    }

    private void ensureOtherGroupsIsMutable() {
        if (!this.otherGroups_.isModifiable()) {
            this.otherGroups_ = GeneratedMessageLite.mutableCopy(this.otherGroups_);
        }
    }

    private void ensurePackageGroupsIsMutable() {
        if (!this.packageGroups_.isModifiable()) {
            this.packageGroups_ = GeneratedMessageLite.mutableCopy(this.packageGroups_);
        }
    }

    private void ensurePersoanlFlyShieldListIsMutable() {
        if (!this.persoanlFlyShieldList_.isModifiable()) {
            this.persoanlFlyShieldList_ = GeneratedMessageLite.mutableCopy(this.persoanlFlyShieldList_);
        }
    }

    private void ensurePreferStypeIdsIsMutable() {
        if (!this.preferStypeIds_.isModifiable()) {
            this.preferStypeIds_ = GeneratedMessageLite.mutableCopy(this.preferStypeIds_);
        }
    }

    private void ensurePreferTagIdsIsMutable() {
        if (!this.preferTagIds_.isModifiable()) {
            this.preferTagIds_ = GeneratedMessageLite.mutableCopy(this.preferTagIds_);
        }
    }

    private void ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable() {
        if (!this.recentAccountBusinessCategoryTupleSetForFeeds_.isModifiable()) {
            this.recentAccountBusinessCategoryTupleSetForFeeds_ =
                    GeneratedMessageLite.mutableCopy(this.recentAccountBusinessCategoryTupleSetForFeeds_);
        }
    }

    private void ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable() {
        if (!this.recentAccountBusinessCategoryTupleSetForVideo_.isModifiable()) {
            this.recentAccountBusinessCategoryTupleSetForVideo_ =
                    GeneratedMessageLite.mutableCopy(this.recentAccountBusinessCategoryTupleSetForVideo_);
        }
    }

    private void ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable() {
        if (!this.recentCompanyGroupProductTupleSetForFeeds_.isModifiable()) {
            this.recentCompanyGroupProductTupleSetForFeeds_ =
                    GeneratedMessageLite.mutableCopy(this.recentCompanyGroupProductTupleSetForFeeds_);
        }
    }

    private void ensureRecentUnitIdsIsMutable() {
        if (!this.recentUnitIds_.isModifiable()) {
            this.recentUnitIds_ = GeneratedMessageLite.mutableCopy(this.recentUnitIds_);
        }
    }

    private void ensureRegularGroupsIsMutable() {
        if (!this.regularGroups_.isModifiable()) {
            this.regularGroups_ = GeneratedMessageLite.mutableCopy(this.regularGroups_);
        }
    }

    private void ensureResourceListIsMutable() {
        if (!this.resourceList_.isModifiable()) {
            this.resourceList_ = GeneratedMessageLite.mutableCopy(this.resourceList_);
        }
    }

    private void ensureSearchKeyWordsIsMutable() {
        if (!this.searchKeyWords_.isModifiable()) {
            this.searchKeyWords_ = GeneratedMessageLite.mutableCopy(this.searchKeyWords_);
        }
    }

    private void ensureSensitiveAccountIdsIsMutable() {
        if (!this.sensitiveAccountIds_.isModifiable()) {
            this.sensitiveAccountIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveAccountIds_);
        }
    }

    /**
     * Same copy-before-write guard for this field. The check and the assignment must refer to the
     * same field, or a write can still reach the frozen list.
     */
    private void ensureSensitiveCategoryIdsIsMutable() {
        if (!this.sensitiveCategoryIds_.isModifiable()) {
            this.sensitiveCategoryIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveCategoryIds_);
        }
    }

    private void ensureSensitiveCompanyIdsIsMutable() {
        if (!this.sensitiveCompanyIds_.isModifiable()) {
            this.sensitiveCompanyIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveCompanyIds_);
        }
    }

    private void ensureSensitiveCreativeTagIdsIsMutable() {
        if (!this.sensitiveCreativeTagIds_.isModifiable()) {
            this.sensitiveCreativeTagIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveCreativeTagIds_);
        }
    }

    private void ensureStyleAbilityBrushIsMutable() {
        if (!this.styleAbilityBrush_.isModifiable()) {
            this.styleAbilityBrush_ = GeneratedMessageLite.mutableCopy(this.styleAbilityBrush_);
        }
    }

    private void ensureStyleAbilityEnumIdsIsMutable() {
        if (!this.styleAbilityEnumIds_.isModifiable()) {
            this.styleAbilityEnumIds_ = GeneratedMessageLite.mutableCopy(this.styleAbilityEnumIds_);
        }
    }

    private void ensureSubscribeTagsIsMutable() {
        if (!this.subscribeTags_.isModifiable()) {
            this.subscribeTags_ = GeneratedMessageLite.mutableCopy(this.subscribeTags_);
        }
    }

    private void ensureUnitConversionsIsMutable() {
        if (!this.unitConversions_.isModifiable()) {
            this.unitConversions_ = GeneratedMessageLite.mutableCopy(this.unitConversions_);
        }
    }

    private void ensureUserAppInfoListIsMutable() {
        if (!this.userAppInfoList_.isModifiable()) {
            this.userAppInfoList_ = GeneratedMessageLite.mutableCopy(this.userAppInfoList_);
        }
    }

    private void ensureVctagsIsMutable() {
        if (!this.vctags_.isModifiable()) {
            this.vctags_ = GeneratedMessageLite.mutableCopy(this.vctags_);
        }
    }

    private void ensureVideoAvoidUnitIdSetIsMutable() {
        if (!this.videoAvoidUnitIdSet_.isModifiable()) {
            this.videoAvoidUnitIdSet_ = GeneratedMessageLite.mutableCopy(this.videoAvoidUnitIdSet_);
        }
    }

    /**
     * Returns the one shared default instance, not a fresh object. Anything that changes fields
     * must work on a builder or a new message, never on this value, because every caller sees the
     * same object.
     */
    public static AdRequestDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Write access to the map field. It always goes through the copy-on-write step, so callers
     * never write into a shared or frozen map. Each getMutable*Map method below delegates the same
     * way.
     */
    private Map<Integer, StringList> getMutableDislikeGradeConcreteIdsMap() {
        return internalGetMutableDislikeGradeConcreteIds();
    }

    private Map<String, LongList> getMutableFeedsTypeLatestSingleFrequencyTargetsMap() {
        return internalGetMutableFeedsTypeLatestSingleFrequencyTargets();
    }

    private Map<String, Long> getMutableNamedFrequencyCellShowCountsMap() {
        return internalGetMutableNamedFrequencyCellShowCounts();
    }

    private Map<String, IntLatestCellDto> getMutableNamedLastestCellsMap() {
        return internalGetMutableNamedLastestCells();
    }

    private Map<String, StringDoubleMap> getMutablePowderRisingCMap() {
        return internalGetMutablePowderRisingC();
    }

    private Map<Long, Long> getMutableScheduleShowCountsMap() {
        return internalGetMutableScheduleShowCounts();
    }

    private Map<String, Long> getMutableStyleAbilityCoolingMap() {
        return internalGetMutableStyleAbilityCooling();
    }

    private Map<String, StringLongMap> getMutableTypeLastestSingleCoolingsMap() {
        return internalGetMutableTypeLastestSingleCoolings();
    }

    private Map<String, StringLongEntryMap> getMutableTypedNamedFrequencyCellsMap() {
        return internalGetMutableTypedNamedFrequencyCells();
    }

    private Map<Long, Long> getMutableUnitShowConfigCountsMap() {
        return internalGetMutableUnitShowConfigCounts();
    }

    private Map<Long, Long> getMutableUnitShowCountsMap() {
        return internalGetMutableUnitShowCounts();
    }

    /**
     * Read-only access that skips the mutable copy. Use it only for lookups; writing through it
     * can hit a non-mutable map. The same holds for the other internalGet* readers that lack
     * "Mutable" in their name.
     */
    private MapFieldLite<Integer, StringList> internalGetDislikeGradeConcreteIds() {
        return this.dislikeGradeConcreteIds_;
    }

    private MapFieldLite<String, LongList> internalGetFeedsTypeLatestSingleFrequencyTargets() {
        return this.feedsTypeLatestSingleFrequencyTargets_;
    }

    /**
     * Map fields follow the same copy-on-write rule as the lists. While the field still holds a
     * non-mutable MapFieldLite, a put would fail, so it is swapped for a mutable copy first. The
     * returned map is the live field, so writes through it change this message directly.
     */
    private MapFieldLite<Integer, StringList> internalGetMutableDislikeGradeConcreteIds() {
        if (!this.dislikeGradeConcreteIds_.isMutable()) {
            this.dislikeGradeConcreteIds_ = this.dislikeGradeConcreteIds_.mutableCopy();
        }
        return this.dislikeGradeConcreteIds_;
    }

    /**
     * The copy is made at most once. After that, isMutable is true and the same map is returned on
     * every later call.
     */
    private MapFieldLite<String, LongList> internalGetMutableFeedsTypeLatestSingleFrequencyTargets() {
        if (!this.feedsTypeLatestSingleFrequencyTargets_.isMutable()) {
            this.feedsTypeLatestSingleFrequencyTargets_ =
                    this.feedsTypeLatestSingleFrequencyTargets_.mutableCopy();
        }
        return this.feedsTypeLatestSingleFrequencyTargets_;
    }

    private MapFieldLite<String, Long> internalGetMutableNamedFrequencyCellShowCounts() {
        if (!this.namedFrequencyCellShowCounts_.isMutable()) {
            this.namedFrequencyCellShowCounts_ = this.namedFrequencyCellShowCounts_.mutableCopy();
        }
        return this.namedFrequencyCellShowCounts_;
    }

    private MapFieldLite<String, IntLatestCellDto> internalGetMutableNamedLastestCells() {
        if (!this.namedLastestCells_.isMutable()) {
            this.namedLastestCells_ = this.namedLastestCells_.mutableCopy();
        }
        return this.namedLastestCells_;
    }

    private MapFieldLite<String, StringDoubleMap> internalGetMutablePowderRisingC() {
        if (!this.powderRisingC_.isMutable()) {
            this.powderRisingC_ = this.powderRisingC_.mutableCopy();
        }
        return this.powderRisingC_;
    }

    private MapFieldLite<Long, Long> internalGetMutableScheduleShowCounts() {
        if (!this.scheduleShowCounts_.isMutable()) {
            this.scheduleShowCounts_ = this.scheduleShowCounts_.mutableCopy();
        }
        return this.scheduleShowCounts_;
    }

    private MapFieldLite<String, Long> internalGetMutableStyleAbilityCooling() {
        if (!this.styleAbilityCooling_.isMutable()) {
            this.styleAbilityCooling_ = this.styleAbilityCooling_.mutableCopy();
        }
        return this.styleAbilityCooling_;
    }

    private MapFieldLite<String, StringLongMap> internalGetMutableTypeLastestSingleCoolings() {
        if (!this.typeLastestSingleCoolings_.isMutable()) {
            this.typeLastestSingleCoolings_ = this.typeLastestSingleCoolings_.mutableCopy();
        }
        return this.typeLastestSingleCoolings_;
    }

    private MapFieldLite<String, StringLongEntryMap> internalGetMutableTypedNamedFrequencyCells() {
        if (!this.typedNamedFrequencyCells_.isMutable()) {
            this.typedNamedFrequencyCells_ = this.typedNamedFrequencyCells_.mutableCopy();
        }
        return this.typedNamedFrequencyCells_;
    }

    private MapFieldLite<Long, Long> internalGetMutableUnitShowConfigCounts() {
        if (!this.unitShowConfigCounts_.isMutable()) {
            this.unitShowConfigCounts_ = this.unitShowConfigCounts_.mutableCopy();
        }
        return this.unitShowConfigCounts_;
    }

    /**
     * Map from id to a count. A count kept here is only as current as the last put through this
     * mutable view, since no increment logic lives in this class.
     */
    private MapFieldLite<Long, Long> internalGetMutableUnitShowCounts() {
        if (!this.unitShowCounts_.isMutable()) {
            this.unitShowCounts_ = this.unitShowCounts_.mutableCopy();
        }
        return this.unitShowCounts_;
    }

    /**
     * Returns the field as it is, with no copy, so a caller may get the shared non-mutable map
     * when nothing has been written yet. Treat the result as read-only.
     */
    private MapFieldLite<String, Long> internalGetNamedFrequencyCellShowCounts() {
        return this.namedFrequencyCellShowCounts_;
    }
}
