package com.fenrafen.bcg.sunspot.ad.dto;

/**
 * Lite protobuf message whose parsing, merging, freezing and parser creation all run through
 * dynamicMethod. Scalar fields have no separate presence flag: 0, 0.0, false and the empty string
 * all read as unset. They are also indistinguishable from a value explicitly set to that default.
 */
public final class AdRequestDto extends
        GeneratedMessageLite<com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto, com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {
  /**
   * Scalar fields. A parse overwrites them on each occurrence, and a merge copies only values that
   * differ from the default.
   */
  private int adMechanismMonitor_;
  private int adxPkEnhanceFatcor_;
  private int age_;
  private long aid_;
  /**
   * Long thresholds travel as int64 varints. The dpa and undpa ecpm thresholds are doubles with
   * fixed 8-byte encoding, so the two kinds are not interchangeable on the wire.
   */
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
  /**
   * Eight 32-bit words of bits. The only code here that touches them is the merge, which ORs
   * other's words into these.
   */
  private int bitField0_;
  private int bitField1_;
  private int bitField2_;
  private int bitField3_;
  private int bitField4_;
  private int bitField5_;
  private int bitField6_;
  private int bitField7_;
  private boolean brushDuplicateFilterForNormal_;
  private boolean brushDuplicateFilterForVip_;
  private int build_;
  private int cardIndexInnerOuterControl_;
  private long cid_;
  private boolean coldBootBudget_;
  private int coldBootPickedNumber_;
  private boolean coldBoot_;
  private long contentFlyFeedEcpmThreshold_;
  private long contentFlyPlayPageEcpmThreshold_;
  private long contentUpMinCtr_;
  private boolean cpcCrowdTarget_;
  private boolean cpcPriceFirst_;
  private boolean cpcTagFilter_;
  private int creativeGradeScore_;
  private int ctrPredictorTimeout_;
  private int ctrTruncationNewInnerUnitNum_;
  private int ctrTruncationNewOuterUnitNum_;
  private int ctrTruncationOldInnerUnitNum_;
  private int ctrTruncationOldOuterUnitNum_;
  private int cutOffCreativeMinShow_;
  private int dmpIgnoredType_;
  private boolean dmpOnAgeExp_;
  private boolean dmpOnContentTagExp_;
  private boolean dmpOnExp_;
  private boolean dmpOnGenderExp_;
  private boolean dmpOnGroupsExp_;
  private boolean dmpOnPreferTagExp_;
  private int dmpUserProfileMark_;
  private long dpaAndroidCtrThreshold_;
  /**
   * Unlike the long ecpm thresholds, this one is a double, read under tag 1473 (field 184, wire
   * type 1). Under merge it follows the double rule: -0.0 counts as unset and NaN counts as set.
   */
  private double dpaAndroidEcpmThreshold_;
  private boolean dpaCutByRecall_;
  private int dpaCutRandomRatio_;
  private long dpaIosCtrThreshold_;
  private double dpaIosEcpmThreshold_;
  private double dpaPctrCoefficient_;
  private int dynamicBrushTimes_;
  private boolean dynamicPage_;
  private boolean enableColdBootStrategy_;
  private boolean enableCompanyProductFilter_;
  private boolean enableCtrTruncation_;
  private boolean enableCvrThreshold_;
  private boolean enableDynamicFlowControl_;
  private boolean enableFilterByMinEcpm_;
  private boolean enableGd_;
  private boolean enableParallel_;
  private boolean enablePredictionForDpa_;
  private boolean enablePricingStrategy_;
  private long epId_;
  private int expRatioTracer_;
  private boolean feedLooseFreq_;
  private boolean feedTargeting_;
  private int feedbackStrategyId_;
  private boolean feedsCloseSmallBudget_;
  private int feedsDpaCreativeCutCount_;
  private boolean feedsDpaCreativeCutOn_;
  private int feedsNxtPtr_;
  private boolean feedsRandomResult_;
  private int feedsRotateBrushesForVip_;
  private int feedsRotateBrushes_;
  private boolean feeds_;
  private boolean followPolicy_;
  private int freqLimit_;
  /**
   * A double read under tag 497. Under merge, 0.0 and -0.0 are both treated as unset, so neither
   * replaces a value already here.
   */
  private double genderProb_;
  private int gender_;
  private int h5AndroidTestVersion_;
  private int h5IosTestVersion_;
  private int h5IpadTestVersion_;
  private int imageStyle_;
  private int inlineControlModule_;
  private double innerCtrQFactor_;
  private int innerDynamicPriceRatio_;
  private long iosCpcCtrThreshold_;
  private long iosCpcEcpmThreshold_;
  private long iosCpmCtrThreshold_;
  private long iosCpmEcpmThreshold_;
  private long iosInnerCpcCtrThreshold_;
  private long iosInnerCpcEcpmThreshold_;
  private long iosInnerCpmCtrThreshold_;
  private long iosInnerCpmEcpmThreshold_;
  private long ipadCpcCtrThreshold_;
  private long ipadCpcEcpmThreshold_;
  private long ipadCpmCtrThreshold_;
  private long ipadCpmEcpmThreshold_;
  private long ipadInnerCpcEcpmThreshold_;
  private boolean landscape_;
  private boolean limitAdxAfterTime_;
  private boolean lrBussInterestOn_;
  private long mid_;

  /**
   * Single entry point for every MethodToInvoke. The meaning of arg0 and arg1 depends on the
   * operation: visitor and other message for VISIT, input stream and extension registry for
   * MERGE_FROM_STREAM, unused elsewhere.
   */
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // Each case handles one runtime operation. Only MERGE_FROM_STREAM falls through instead of
    // returning.
    switch (method) {
      // A fresh, empty instance for parsing or building to fill, so the shared default instance is
      // never written.
      case NEW_MUTABLE_INSTANCE: {
        return new com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto();
      }
      // The protobuf lite runtime counts any non-null result here as initialized. The default
      // instance is never null, so every AdRequestDto reports itself initialized. No field is
      // checked for presence first.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes every repeated and map field in place. Scalars and strings need no freezing.
      // Afterwards the parse cases copy a field before adding to it, and additions through the
      // frozen lists throw. A repeated or map field missing from this list would stay mutable on
      // an otherwise frozen message.
      case MAKE_IMMUTABLE: {
        resourceList_.makeImmutable();
        vctags_.makeImmutable();
        ageProbList_.makeImmutable();
        preferTagIds_.makeImmutable();
        expPreferTagIds_.makeImmutable();
        crowIds_.makeImmutable();
        regularGroups_.makeImmutable();
        businessGroups_.makeImmutable();
        packageGroups_.makeImmutable();
        extendGroups_.makeImmutable();
        otherGroups_.makeImmutable();
        followList_.makeImmutable();
        blackListMids_.makeImmutable();
        blackListedMids_.makeImmutable();
        persoanlFlyShieldList_.makeImmutable();
        preferStypeIds_.makeImmutable();
        lastVideos_.makeImmutable();
        lastAdsClick_.makeImmutable();
        userAppInfoList_.makeImmutable();
        unitConversions_.makeImmutable();
        adAccountConversions_.makeImmutable();
        companyGroupConversions_.makeImmutable();
        dmpContentTags_.makeImmutable();
        dmpClickEvents_.makeImmutable();
        companyGroupClickEvents_.makeImmutable();
        dmpFollowUps_.makeImmutable();
        dmpFollowUpCategories_.makeImmutable();
        subscribeTags_.makeImmutable();
        searchKeyWords_.makeImmutable();
        bangumis_.makeImmutable();
        sensitiveCategoryIds_.makeImmutable();
        sensitiveCompanyIds_.makeImmutable();
        styleAbilityEnumIds_.makeImmutable();
        sensitiveCreativeTagIds_.makeImmutable();
        avoidCompanyGroupIdSet_.makeImmutable();
        unitShowCounts_.makeImmutable();
        scheduleShowCounts_.makeImmutable();
        unitShowConfigCounts_.makeImmutable();
        recentUnitIds_.makeImmutable();
        feedsUnitIdSet_.makeImmutable();
        videoAvoidUnitIdSet_.makeImmutable();
        lastAds_.makeImmutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.makeImmutable();
        recentAccountBusinessCategoryTupleSetForVideo_.makeImmutable();
        recentCompanyGroupProductTupleSetForFeeds_.makeImmutable();
        namedFrequencyCellShowCounts_.makeImmutable();
        namedLastestCells_.makeImmutable();
        typedNamedFrequencyCells_.makeImmutable();
        feedsTypeLatestSingleFrequencyTargets_.makeImmutable();
        typeLastestSingleCoolings_.makeImmutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.makeImmutable();
        coGroupOrAccHoursTupleInfoForDynamic_.makeImmutable();
        coGroupOrAccDaysTupleInfoForDynamic_.makeImmutable();
        styleAbilityCooling_.makeImmutable();
        styleAbilityBrush_.makeImmutable();
        dislikeGradeConcreteIds_.makeImmutable();
        disabledSources_.makeImmutable();
        powderRisingC_.makeImmutable();
        freqRules_.makeImmutable();
        sensitiveAccountIds_.makeImmutable();
        // null is the whole result here; the freezing above is the effect.
        return null;
      }
      // A new Builder on every call. Nothing is shared between builders.
      case NEW_BUILDER: {
        return new com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto.Builder(); 
      }
      // Walks every field with the given visitor, pairing this instance's value with other's and
      // storing the result back. With MergeFromVisitor this is a merge from other into this. The
      // same walk serves any other Visitor passed in. arg1 must be an AdRequestDto, or the cast
      // throws ClassCastException.
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor = 
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto other = (com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto) arg1;
        // Strings use emptiness as presence. Under merge, a non-empty string in other replaces
        // this one. An empty string in other never clears a value already here.
        requestId_ = visitor.visitString(
            !requestId_.isEmpty(), requestId_,
            !other.requestId_.isEmpty(), other.requestId_);
        requestTime_ = visitor.visitLong(
            requestTime_ != 0L, requestTime_,
            other.requestTime_ != 0L, other.requestTime_);
        requestType_ = visitor.visitString(
            !requestType_.isEmpty(), requestType_,
            !other.requestType_.isEmpty(), other.requestType_);
        mid_ = visitor.visitLong(
            mid_ != 0L, mid_,
            other.mid_ != 0L, other.mid_);
        buvid_ = visitor.visitString(
            !buvid_.isEmpty(), buvid_,
            !other.buvid_.isEmpty(), other.buvid_);
        sid_ = visitor.visitString(
            !sid_.isEmpty(), sid_,
            !other.sid_.isEmpty(), other.sid_);
        // Repeated fields have no presence test. Under merge, other's elements are appended after
        // this list's, so merging the same message twice duplicates them.
        resourceList_= visitor.visitList(resourceList_, other.resourceList_);
        ip_ = visitor.visitString(
            !ip_.isEmpty(), ip_,
            !other.ip_.isEmpty(), other.ip_);
        country_ = visitor.visitString(
            !country_.isEmpty(), country_,
            !other.country_.isEmpty(), other.country_);
        province_ = visitor.visitString(
            !province_.isEmpty(), province_,
            !other.province_.isEmpty(), other.province_);
        city_ = visitor.visitString(
            !city_.isEmpty(), city_,
            !other.city_.isEmpty(), other.city_);
        network_ = visitor.visitString(
            !network_.isEmpty(), network_,
            !other.network_.isEmpty(), other.network_);
        mobiApp_ = visitor.visitString(
            !mobiApp_.isEmpty(), mobiApp_,
            !other.mobiApp_.isEmpty(), other.mobiApp_);
        // Ints and longs treat 0 as unset. Under merge, a nonzero value in other overwrites, and 0
        // in other keeps the current value. A field set to 0 therefore cannot override a nonzero
        // value by merging.
        build_ = visitor.visitInt(
            build_ != 0, build_,
            other.build_ != 0, other.build_);
        // Booleans use their own value as presence. Under merge, true in other sets the field, and
        // false in other leaves a true here unchanged, so merging can turn a flag on but never
        // off.
        coldBoot_ = visitor.visitBoolean(
            coldBoot_, coldBoot_,
            other.coldBoot_, other.coldBoot_);
        feeds_ = visitor.visitBoolean(
            feeds_, feeds_,
            other.feeds_, other.feeds_);
        videoPageRecommend_ = visitor.visitBoolean(
            videoPageRecommend_, videoPageRecommend_,
            other.videoPageRecommend_, other.videoPageRecommend_);
        dynamicPage_ = visitor.visitBoolean(
            dynamicPage_, dynamicPage_,
            other.dynamicPage_, other.dynamicPage_);
        imei_ = visitor.visitString(
            !imei_.isEmpty(), imei_,
            !other.imei_.isEmpty(), other.imei_);
        idfa_ = visitor.visitString(
            !idfa_.isEmpty(), idfa_,
            !other.idfa_.isEmpty(), other.idfa_);
        androidId_ = visitor.visitString(
            !androidId_.isEmpty(), androidId_,
            !other.androidId_.isEmpty(), other.androidId_);
        mac_ = visitor.visitString(
            !mac_.isEmpty(), mac_,
            !other.mac_.isEmpty(), other.mac_);
        oaid_ = visitor.visitString(
            !oaid_.isEmpty(), oaid_,
            !other.oaid_.isEmpty(), other.oaid_);
        miniGameAppId_ = visitor.visitString(
            !miniGameAppId_.isEmpty(), miniGameAppId_,
            !other.miniGameAppId_.isEmpty(), other.miniGameAppId_);
        lon_ = visitor.visitString(
            !lon_.isEmpty(), lon_,
            !other.lon_.isEmpty(), other.lon_);
        lat_ = visitor.visitString(
            !lat_.isEmpty(), lat_,
            !other.lat_.isEmpty(), other.lat_);
        screenSize_ = visitor.visitString(
            !screenSize_.isEmpty(), screenSize_,
            !other.screenSize_.isEmpty(), other.screenSize_);
        vendor_ = visitor.visitString(
            !vendor_.isEmpty(), vendor_,
            !other.vendor_.isEmpty(), other.vendor_);
        model_ = visitor.visitString(
            !model_.isEmpty(), model_,
            !other.model_.isEmpty(), other.model_);
        ua_ = visitor.visitString(
            !ua_.isEmpty(), ua_,
            !other.ua_.isEmpty(), other.ua_);
        uaSys_ = visitor.visitString(
            !uaSys_.isEmpty(), uaSys_,
            !other.uaSys_.isEmpty(), other.uaSys_);
        uaWeb_ = visitor.visitString(
            !uaWeb_.isEmpty(), uaWeb_,
            !other.uaWeb_.isEmpty(), other.uaWeb_);
        osV_ = visitor.visitString(
            !osV_.isEmpty(), osV_,
            !other.osV_.isEmpty(), other.osV_);
        imageStyle_ = visitor.visitInt(
            imageStyle_ != 0, imageStyle_,
            other.imageStyle_ != 0, other.imageStyle_);
        fromSpmid_ = visitor.visitString(
            !fromSpmid_.isEmpty(), fromSpmid_,
            !other.fromSpmid_.isEmpty(), other.fromSpmid_);
        spmid_ = visitor.visitString(
            !spmid_.isEmpty(), spmid_,
            !other.spmid_.isEmpty(), other.spmid_);
        from_ = visitor.visitString(
            !from_.isEmpty(), from_,
            !other.from_.isEmpty(), other.from_);
        aid_ = visitor.visitLong(
            aid_ != 0L, aid_,
            other.aid_ != 0L, other.aid_);
        cid_ = visitor.visitLong(
            cid_ != 0L, cid_,
            other.cid_ != 0L, other.cid_);
        seasonId_ = visitor.visitLong(
            seasonId_ != 0L, seasonId_,
            other.seasonId_ != 0L, other.seasonId_);
        epId_ = visitor.visitLong(
            epId_ != 0L, epId_,
            other.epId_ != 0L, other.epId_);
        videoCategory_ = visitor.visitInt(
            videoCategory_ != 0, videoCategory_,
            other.videoCategory_ != 0, other.videoCategory_);
        videoUpMid_ = visitor.visitLong(
            videoUpMid_ != 0L, videoUpMid_,
            other.videoUpMid_ != 0L, other.videoUpMid_);
        // Primitive int lists go through their own visit method. Under merge, other's ints are
        // appended after these, and duplicates are kept.
        vctags_= visitor.visitIntList(vctags_, other.vctags_);
        videoPoliticalSensitive_ = visitor.visitBoolean(
            videoPoliticalSensitive_, videoPoliticalSensitive_,
            other.videoPoliticalSensitive_, other.videoPoliticalSensitive_);
        avDuration_ = visitor.visitString(
            !avDuration_.isEmpty(), avDuration_,
            !other.avDuration_.isEmpty(), other.avDuration_);
        avOriginal_ = visitor.visitInt(
            avOriginal_ != 0, avOriginal_,
            other.avOriginal_ != 0, other.avOriginal_);
        avIsVerticalScreen_ = visitor.visitInt(
            avIsVerticalScreen_ != 0, avIsVerticalScreen_,
            other.avIsVerticalScreen_ != 0, other.avIsVerticalScreen_);
        avPlayDuration_ = visitor.visitInt(
            avPlayDuration_ != 0, avPlayDuration_,
            other.avPlayDuration_ != 0, other.avPlayDuration_);
        avPlayDurationPercent_ = visitor.visitInt(
            avPlayDurationPercent_ != 0, avPlayDurationPercent_,
            other.avPlayDurationPercent_ != 0, other.avPlayDurationPercent_);
        avNumDanmu_ = visitor.visitInt(
            avNumDanmu_ != 0, avNumDanmu_,
            other.avNumDanmu_ != 0, other.avNumDanmu_);
        avNumReply_ = visitor.visitInt(
            avNumReply_ != 0, avNumReply_,
            other.avNumReply_ != 0, other.avNumReply_);
        avNumCoin_ = visitor.visitInt(
            avNumCoin_ != 0, avNumCoin_,
            other.avNumCoin_ != 0, other.avNumCoin_);
        avNumShare_ = visitor.visitInt(
            avNumShare_ != 0, avNumShare_,
            other.avNumShare_ != 0, other.avNumShare_);
        avNumFav_ = visitor.visitInt(
            avNumFav_ != 0, avNumFav_,
            other.avNumFav_ != 0, other.avNumFav_);
        avNumLike_ = visitor.visitInt(
            avNumLike_ != 0, avNumLike_,
            other.avNumLike_ != 0, other.avNumLike_);
        dmpUserProfileMark_ = visitor.visitInt(
            dmpUserProfileMark_ != 0, dmpUserProfileMark_,
            other.dmpUserProfileMark_ != 0, other.dmpUserProfileMark_);
        vip_ = visitor.visitBoolean(
            vip_, vip_,
            other.vip_, other.vip_);
        age_ = visitor.visitInt(
            age_ != 0, age_,
            other.age_ != 0, other.age_);
        // Doubles in a repeated field have no zero test. A 0.0 in other's list is appended like
        // any other value.
        ageProbList_= visitor.visitDoubleList(ageProbList_, other.ageProbList_);
        gender_ = visitor.visitInt(
            gender_ != 0, gender_,
            other.gender_ != 0, other.gender_);
        // Doubles compare with != 0D. In Java -0.0 == 0.0, so a negative zero counts as unset and
        // never overwrites. NaN != 0D is true, so a NaN in other does overwrite under merge.
        genderProb_ = visitor.visitDouble(
            genderProb_ != 0D, genderProb_,
            other.genderProb_ != 0D, other.genderProb_);
        preferTagIds_= visitor.visitIntList(preferTagIds_, other.preferTagIds_);
        expPreferTagIds_= visitor.visitIntList(expPreferTagIds_, other.expPreferTagIds_);
        crowIds_= visitor.visitIntList(crowIds_, other.crowIds_);
        regularGroups_= visitor.visitIntList(regularGroups_, other.regularGroups_);
        businessGroups_= visitor.visitIntList(businessGroups_, other.businessGroups_);
        packageGroups_= visitor.visitIntList(packageGroups_, other.packageGroups_);
        extendGroups_= visitor.visitIntList(extendGroups_, other.extendGroups_);
        otherGroups_= visitor.visitIntList(otherGroups_, other.otherGroups_);
        // Long lists append the same way. A mid that appears in both messages appears twice after
        // the merge.
        followList_= visitor.visitLongList(followList_, other.followList_);
        blackListMids_= visitor.visitLongList(blackListMids_, other.blackListMids_);
        blackListedMids_= visitor.visitLongList(blackListedMids_, other.blackListedMids_);
        persoanlFlyShieldList_= visitor.visitLongList(persoanlFlyShieldList_, other.persoanlFlyShieldList_);
        preferStypeIds_= visitor.visitIntList(preferStypeIds_, other.preferStypeIds_);
        lastVideos_= visitor.visitList(lastVideos_, other.lastVideos_);
        lastAdsClick_= visitor.visitList(lastAdsClick_, other.lastAdsClick_);
        userAppInfoList_= visitor.visitList(userAppInfoList_, other.userAppInfoList_);
        unitConversions_= visitor.visitList(unitConversions_, other.unitConversions_);
        adAccountConversions_= visitor.visitList(adAccountConversions_, other.adAccountConversions_);
        companyGroupConversions_= visitor.visitList(companyGroupConversions_, other.companyGroupConversions_);
        dmpContentTags_= visitor.visitIntList(dmpContentTags_, other.dmpContentTags_);
        dmpClickEvents_= visitor.visitList(dmpClickEvents_, other.dmpClickEvents_);
        companyGroupClickEvents_= visitor.visitList(companyGroupClickEvents_, other.companyGroupClickEvents_);
        dmpFollowUps_= visitor.visitIntList(dmpFollowUps_, other.dmpFollowUps_);
        dmpFollowUpCategories_= visitor.visitIntList(dmpFollowUpCategories_, other.dmpFollowUpCategories_);
        subscribeTags_= visitor.visitIntList(subscribeTags_, other.subscribeTags_);
        searchKeyWords_= visitor.visitList(searchKeyWords_, other.searchKeyWords_);
        bangumis_= visitor.visitIntList(bangumis_, other.bangumis_);
        sensitiveCategoryIds_= visitor.visitLongList(sensitiveCategoryIds_, other.sensitiveCategoryIds_);
        sensitiveCompanyIds_= visitor.visitLongList(sensitiveCompanyIds_, other.sensitiveCompanyIds_);
        styleAbilityEnumIds_= visitor.visitLongList(styleAbilityEnumIds_, other.styleAbilityEnumIds_);
        sensitiveCreativeTagIds_= visitor.visitLongList(sensitiveCreativeTagIds_, other.sensitiveCreativeTagIds_);
        avoidCompanyGroupIdSet_= visitor.visitLongList(avoidCompanyGroupIdSet_, other.avoidCompanyGroupIdSet_);
        feedsNxtPtr_ = visitor.visitInt(
            feedsNxtPtr_ != 0, feedsNxtPtr_,
            other.feedsNxtPtr_ != 0, other.feedsNxtPtr_);
        // Maps merge by key. Entries from other's map are put into this one, so on a shared key
        // other's value wins. Keys only in this map are kept.
        unitShowCounts_= visitor.visitMap(
            unitShowCounts_, other.internalGetUnitShowCounts());
        scheduleShowCounts_= visitor.visitMap(
            scheduleShowCounts_, other.internalGetScheduleShowCounts());
        unitShowConfigCounts_= visitor.visitMap(
            unitShowConfigCounts_, other.internalGetUnitShowConfigCounts());
        recentUnitIds_= visitor.visitLongList(recentUnitIds_, other.recentUnitIds_);
        feedsUnitIdSet_= visitor.visitLongList(feedsUnitIdSet_, other.feedsUnitIdSet_);
        videoAvoidUnitIdSet_= visitor.visitLongList(videoAvoidUnitIdSet_, other.videoAvoidUnitIdSet_);
        lastAds_= visitor.visitList(lastAds_, other.lastAds_);
        inlineControlModule_ = visitor.visitInt(
            inlineControlModule_ != 0, inlineControlModule_,
            other.inlineControlModule_ != 0, other.inlineControlModule_);
        recentAccountBusinessCategoryTupleSetForFeeds_= visitor.visitList(recentAccountBusinessCategoryTupleSetForFeeds_, other.recentAccountBusinessCategoryTupleSetForFeeds_);
        recentAccountBusinessCategoryTupleSetForVideo_= visitor.visitList(recentAccountBusinessCategoryTupleSetForVideo_, other.recentAccountBusinessCategoryTupleSetForVideo_);
        recentCompanyGroupProductTupleSetForFeeds_= visitor.visitList(recentCompanyGroupProductTupleSetForFeeds_, other.recentCompanyGroupProductTupleSetForFeeds_);
        namedFrequencyCellShowCounts_= visitor.visitMap(
            namedFrequencyCellShowCounts_, other.internalGetNamedFrequencyCellShowCounts());
        namedLastestCells_= visitor.visitMap(
            namedLastestCells_, other.internalGetNamedLastestCells());
        typedNamedFrequencyCells_= visitor.visitMap(
            typedNamedFrequencyCells_, other.internalGetTypedNamedFrequencyCells());
        feedsTypeLatestSingleFrequencyTargets_= visitor.visitMap(
            feedsTypeLatestSingleFrequencyTargets_, other.internalGetFeedsTypeLatestSingleFrequencyTargets());
        typeLastestSingleCoolings_= visitor.visitMap(
            typeLastestSingleCoolings_, other.internalGetTypeLastestSingleCoolings());
        coGroupOrAccMultiBrushTupleSetForDynamic_= visitor.visitList(coGroupOrAccMultiBrushTupleSetForDynamic_, other.coGroupOrAccMultiBrushTupleSetForDynamic_);
        coGroupOrAccHoursTupleInfoForDynamic_= visitor.visitList(coGroupOrAccHoursTupleInfoForDynamic_, other.coGroupOrAccHoursTupleInfoForDynamic_);
        coGroupOrAccDaysTupleInfoForDynamic_= visitor.visitList(coGroupOrAccDaysTupleInfoForDynamic_, other.coGroupOrAccDaysTupleInfoForDynamic_);
        styleAbilityCooling_= visitor.visitMap(
            styleAbilityCooling_, other.internalGetStyleAbilityCooling());
        styleAbilityBrush_= visitor.visitList(styleAbilityBrush_, other.styleAbilityBrush_);
        dislikeGradeConcreteIds_= visitor.visitMap(
            dislikeGradeConcreteIds_, other.internalGetDislikeGradeConcreteIds());
        experimentName_ = visitor.visitString(
            !experimentName_.isEmpty(), experimentName_,
            !other.experimentName_.isEmpty(), other.experimentName_);
        cpcPriceFirst_ = visitor.visitBoolean(
            cpcPriceFirst_, cpcPriceFirst_,
            other.cpcPriceFirst_, other.cpcPriceFirst_);
        openCpc_ = visitor.visitBoolean(
            openCpc_, openCpc_,
            other.openCpc_, other.openCpc_);
        cpcTagFilter_ = visitor.visitBoolean(
            cpcTagFilter_, cpcTagFilter_,
            other.cpcTagFilter_, other.cpcTagFilter_);
        cpcCrowdTarget_ = visitor.visitBoolean(
            cpcCrowdTarget_, cpcCrowdTarget_,
            other.cpcCrowdTarget_, other.cpcCrowdTarget_);
        enableFilterByMinEcpm_ = visitor.visitBoolean(
            enableFilterByMinEcpm_, enableFilterByMinEcpm_,
            other.enableFilterByMinEcpm_, other.enableFilterByMinEcpm_);
        playPageCtrPredictor_ = visitor.visitBoolean(
            playPageCtrPredictor_, playPageCtrPredictor_,
            other.playPageCtrPredictor_, other.playPageCtrPredictor_);
        noQJust_ = visitor.visitBoolean(
            noQJust_, noQJust_,
            other.noQJust_, other.noQJust_);
        enableDynamicFlowControl_ = visitor.visitBoolean(
            enableDynamicFlowControl_, enableDynamicFlowControl_,
            other.enableDynamicFlowControl_, other.enableDynamicFlowControl_);
        feedTargeting_ = visitor.visitBoolean(
            feedTargeting_, feedTargeting_,
            other.feedTargeting_, other.feedTargeting_);
        feedLooseFreq_ = visitor.visitBoolean(
            feedLooseFreq_, feedLooseFreq_,
            other.feedLooseFreq_, other.feedLooseFreq_);
        coldBootBudget_ = visitor.visitBoolean(
            coldBootBudget_, coldBootBudget_,
            other.coldBootBudget_, other.coldBootBudget_);
        feedsRandomResult_ = visitor.visitBoolean(
            feedsRandomResult_, feedsRandomResult_,
            other.feedsRandomResult_, other.feedsRandomResult_);
        videoPageRandomResult_ = visitor.visitBoolean(
            videoPageRandomResult_, videoPageRandomResult_,
            other.videoPageRandomResult_, other.videoPageRandomResult_);
        lrBussInterestOn_ = visitor.visitBoolean(
            lrBussInterestOn_, lrBussInterestOn_,
            other.lrBussInterestOn_, other.lrBussInterestOn_);
        playpageMidPlaypage7DShwClkFromRedisOn_ = visitor.visitBoolean(
            playpageMidPlaypage7DShwClkFromRedisOn_, playpageMidPlaypage7DShwClkFromRedisOn_,
            other.playpageMidPlaypage7DShwClkFromRedisOn_, other.playpageMidPlaypage7DShwClkFromRedisOn_);
        dmpOnPreferTagExp_ = visitor.visitBoolean(
            dmpOnPreferTagExp_, dmpOnPreferTagExp_,
            other.dmpOnPreferTagExp_, other.dmpOnPreferTagExp_);
        pcvrStrategy_ = visitor.visitString(
            !pcvrStrategy_.isEmpty(), pcvrStrategy_,
            !other.pcvrStrategy_.isEmpty(), other.pcvrStrategy_);
        pcvrTable_ = visitor.visitString(
            !pcvrTable_.isEmpty(), pcvrTable_,
            !other.pcvrTable_.isEmpty(), other.pcvrTable_);
        adxPkEnhanceFatcor_ = visitor.visitInt(
            adxPkEnhanceFatcor_ != 0, adxPkEnhanceFatcor_,
            other.adxPkEnhanceFatcor_ != 0, other.adxPkEnhanceFatcor_);
        adMechanismMonitor_ = visitor.visitInt(
            adMechanismMonitor_ != 0, adMechanismMonitor_,
            other.adMechanismMonitor_ != 0, other.adMechanismMonitor_);
        disabledSources_= visitor.visitIntList(disabledSources_, other.disabledSources_);
        feedsRotateBrushes_ = visitor.visitInt(
            feedsRotateBrushes_ != 0, feedsRotateBrushes_,
            other.feedsRotateBrushes_ != 0, other.feedsRotateBrushes_);
        feedsRotateBrushesForVip_ = visitor.visitInt(
            feedsRotateBrushesForVip_ != 0, feedsRotateBrushesForVip_,
            other.feedsRotateBrushesForVip_ != 0, other.feedsRotateBrushesForVip_);
        userAdsShowEta_ = visitor.visitInt(
            userAdsShowEta_ != 0, userAdsShowEta_,
            other.userAdsShowEta_ != 0, other.userAdsShowEta_);
        videoAvoidUnitTimes_ = visitor.visitInt(
            videoAvoidUnitTimes_ != 0, videoAvoidUnitTimes_,
            other.videoAvoidUnitTimes_ != 0, other.videoAvoidUnitTimes_);
        videoAvoidUnitTimesForVip_ = visitor.visitInt(
            videoAvoidUnitTimesForVip_ != 0, videoAvoidUnitTimesForVip_,
            other.videoAvoidUnitTimesForVip_ != 0, other.videoAvoidUnitTimesForVip_);
        enableGd_ = visitor.visitBoolean(
            enableGd_, enableGd_,
            other.enableGd_, other.enableGd_);
        removeFrequencyControl_ = visitor.visitBoolean(
            removeFrequencyControl_, removeFrequencyControl_,
            other.removeFrequencyControl_, other.removeFrequencyControl_);
        pctrStrategy_ = visitor.visitString(
            !pctrStrategy_.isEmpty(), pctrStrategy_,
            !other.pctrStrategy_.isEmpty(), other.pctrStrategy_);
        pctrFlyStrategy_ = visitor.visitString(
            !pctrFlyStrategy_.isEmpty(), pctrFlyStrategy_,
            !other.pctrFlyStrategy_.isEmpty(), other.pctrFlyStrategy_);
        playpagePctrStrategy_ = visitor.visitString(
            !playpagePctrStrategy_.isEmpty(), playpagePctrStrategy_,
            !other.playpagePctrStrategy_.isEmpty(), other.playpagePctrStrategy_);
        usePlaypagePctrStrategy_ = visitor.visitBoolean(
            usePlaypagePctrStrategy_, usePlaypagePctrStrategy_,
            other.usePlaypagePctrStrategy_, other.usePlaypagePctrStrategy_);
        pctrForCpm_ = visitor.visitBoolean(
            pctrForCpm_, pctrForCpm_,
            other.pctrForCpm_, other.pctrForCpm_);
        genderDemographicStrategyEnum_ = visitor.visitString(
            !genderDemographicStrategyEnum_.isEmpty(), genderDemographicStrategyEnum_,
            !other.genderDemographicStrategyEnum_.isEmpty(), other.genderDemographicStrategyEnum_);
        ageDemographicStrategyEnum_ = visitor.visitString(
            !ageDemographicStrategyEnum_.isEmpty(), ageDemographicStrategyEnum_,
            !other.ageDemographicStrategyEnum_.isEmpty(), other.ageDemographicStrategyEnum_);
        brushDuplicateFilterForVip_ = visitor.visitBoolean(
            brushDuplicateFilterForVip_, brushDuplicateFilterForVip_,
            other.brushDuplicateFilterForVip_, other.brushDuplicateFilterForVip_);
        brushDuplicateFilterForNormal_ = visitor.visitBoolean(
            brushDuplicateFilterForNormal_, brushDuplicateFilterForNormal_,
            other.brushDuplicateFilterForNormal_, other.brushDuplicateFilterForNormal_);
        outterCtrQFactor_ = visitor.visitDouble(
            outterCtrQFactor_ != 0D, outterCtrQFactor_,
            other.outterCtrQFactor_ != 0D, other.outterCtrQFactor_);
        innerCtrQFactor_ = visitor.visitDouble(
            innerCtrQFactor_ != 0D, innerCtrQFactor_,
            other.innerCtrQFactor_ != 0D, other.innerCtrQFactor_);
        pkOuterCtrQFactor_ = visitor.visitDouble(
            pkOuterCtrQFactor_ != 0D, pkOuterCtrQFactor_,
            other.pkOuterCtrQFactor_ != 0D, other.pkOuterCtrQFactor_);
        pkInnerCtrQFactor_ = visitor.visitDouble(
            pkInnerCtrQFactor_ != 0D, pkInnerCtrQFactor_,
            other.pkInnerCtrQFactor_ != 0D, other.pkInnerCtrQFactor_);
        accTagWeightName_ = visitor.visitString(
            !accTagWeightName_.isEmpty(), accTagWeightName_,
            !other.accTagWeightName_.isEmpty(), other.accTagWeightName_);
        freqLimit_ = visitor.visitInt(
            freqLimit_ != 0, freqLimit_,
            other.freqLimit_ != 0, other.freqLimit_);
        outerThres_ = visitor.visitBoolean(
            outerThres_, outerThres_,
            other.outerThres_, other.outerThres_);
        outerThresBottom_ = visitor.visitBoolean(
            outerThresBottom_, outerThresBottom_,
            other.outerThresBottom_, other.outerThresBottom_);
        outerQuitWhenNoInner_ = visitor.visitBoolean(
            outerQuitWhenNoInner_, outerQuitWhenNoInner_,
            other.outerQuitWhenNoInner_, other.outerQuitWhenNoInner_);
        outerLowCtrLimit_ = visitor.visitLong(
            outerLowCtrLimit_ != 0L, outerLowCtrLimit_,
            other.outerLowCtrLimit_ != 0L, other.outerLowCtrLimit_);
        androidCpcCtrThreshold_ = visitor.visitLong(
            androidCpcCtrThreshold_ != 0L, androidCpcCtrThreshold_,
            other.androidCpcCtrThreshold_ != 0L, other.androidCpcCtrThreshold_);
        iosCpcCtrThreshold_ = visitor.visitLong(
            iosCpcCtrThreshold_ != 0L, iosCpcCtrThreshold_,
            other.iosCpcCtrThreshold_ != 0L, other.iosCpcCtrThreshold_);
        ipadCpcCtrThreshold_ = visitor.visitLong(
            ipadCpcCtrThreshold_ != 0L, ipadCpcCtrThreshold_,
            other.ipadCpcCtrThreshold_ != 0L, other.ipadCpcCtrThreshold_);
        androidCpcEcpmThreshold_ = visitor.visitLong(
            androidCpcEcpmThreshold_ != 0L, androidCpcEcpmThreshold_,
            other.androidCpcEcpmThreshold_ != 0L, other.androidCpcEcpmThreshold_);
        iosCpcEcpmThreshold_ = visitor.visitLong(
            iosCpcEcpmThreshold_ != 0L, iosCpcEcpmThreshold_,
            other.iosCpcEcpmThreshold_ != 0L, other.iosCpcEcpmThreshold_);
        ipadCpcEcpmThreshold_ = visitor.visitLong(
            ipadCpcEcpmThreshold_ != 0L, ipadCpcEcpmThreshold_,
            other.ipadCpcEcpmThreshold_ != 0L, other.ipadCpcEcpmThreshold_);
        androidCpmCtrThreshold_ = visitor.visitLong(
            androidCpmCtrThreshold_ != 0L, androidCpmCtrThreshold_,
            other.androidCpmCtrThreshold_ != 0L, other.androidCpmCtrThreshold_);
        iosCpmCtrThreshold_ = visitor.visitLong(
            iosCpmCtrThreshold_ != 0L, iosCpmCtrThreshold_,
            other.iosCpmCtrThreshold_ != 0L, other.iosCpmCtrThreshold_);
        ipadCpmCtrThreshold_ = visitor.visitLong(
            ipadCpmCtrThreshold_ != 0L, ipadCpmCtrThreshold_,
            other.ipadCpmCtrThreshold_ != 0L, other.ipadCpmCtrThreshold_);
        androidCpmEcpmThreshold_ = visitor.visitLong(
            androidCpmEcpmThreshold_ != 0L, androidCpmEcpmThreshold_,
            other.androidCpmEcpmThreshold_ != 0L, other.androidCpmEcpmThreshold_);
        iosCpmEcpmThreshold_ = visitor.visitLong(
            iosCpmEcpmThreshold_ != 0L, iosCpmEcpmThreshold_,
            other.iosCpmEcpmThreshold_ != 0L, other.iosCpmEcpmThreshold_);
        ipadCpmEcpmThreshold_ = visitor.visitLong(
            ipadCpmEcpmThreshold_ != 0L, ipadCpmEcpmThreshold_,
            other.ipadCpmEcpmThreshold_ != 0L, other.ipadCpmEcpmThreshold_);
        dpaPctrCoefficient_ = visitor.visitDouble(
            dpaPctrCoefficient_ != 0D, dpaPctrCoefficient_,
            other.dpaPctrCoefficient_ != 0D, other.dpaPctrCoefficient_);
        unDpaPctrCoefficient_ = visitor.visitDouble(
            unDpaPctrCoefficient_ != 0D, unDpaPctrCoefficient_,
            other.unDpaPctrCoefficient_ != 0D, other.unDpaPctrCoefficient_);
        dpaAndroidCtrThreshold_ = visitor.visitLong(
            dpaAndroidCtrThreshold_ != 0L, dpaAndroidCtrThreshold_,
            other.dpaAndroidCtrThreshold_ != 0L, other.dpaAndroidCtrThreshold_);
        dpaIosCtrThreshold_ = visitor.visitLong(
            dpaIosCtrThreshold_ != 0L, dpaIosCtrThreshold_,
            other.dpaIosCtrThreshold_ != 0L, other.dpaIosCtrThreshold_);
        unDpaAndroidCtrThreshold_ = visitor.visitLong(
            unDpaAndroidCtrThreshold_ != 0L, unDpaAndroidCtrThreshold_,
            other.unDpaAndroidCtrThreshold_ != 0L, other.unDpaAndroidCtrThreshold_);
        unDpaIosCtrThreshold_ = visitor.visitLong(
            unDpaIosCtrThreshold_ != 0L, unDpaIosCtrThreshold_,
            other.unDpaIosCtrThreshold_ != 0L, other.unDpaIosCtrThreshold_);
        dpaAndroidEcpmThreshold_ = visitor.visitDouble(
            dpaAndroidEcpmThreshold_ != 0D, dpaAndroidEcpmThreshold_,
            other.dpaAndroidEcpmThreshold_ != 0D, other.dpaAndroidEcpmThreshold_);
        dpaIosEcpmThreshold_ = visitor.visitDouble(
            dpaIosEcpmThreshold_ != 0D, dpaIosEcpmThreshold_,
            other.dpaIosEcpmThreshold_ != 0D, other.dpaIosEcpmThreshold_);
        unDpaAndroidEcpmThreshold_ = visitor.visitDouble(
            unDpaAndroidEcpmThreshold_ != 0D, unDpaAndroidEcpmThreshold_,
            other.unDpaAndroidEcpmThreshold_ != 0D, other.unDpaAndroidEcpmThreshold_);
        unDpaIosEcpmThreshold_ = visitor.visitDouble(
            unDpaIosEcpmThreshold_ != 0D, unDpaIosEcpmThreshold_,
            other.unDpaIosEcpmThreshold_ != 0D, other.unDpaIosEcpmThreshold_);
        playpageInnerAndroidCtrThreshold_ = visitor.visitLong(
            playpageInnerAndroidCtrThreshold_ != 0L, playpageInnerAndroidCtrThreshold_,
            other.playpageInnerAndroidCtrThreshold_ != 0L, other.playpageInnerAndroidCtrThreshold_);
        playpageInnerIosCtrThreshold_ = visitor.visitLong(
            playpageInnerIosCtrThreshold_ != 0L, playpageInnerIosCtrThreshold_,
            other.playpageInnerIosCtrThreshold_ != 0L, other.playpageInnerIosCtrThreshold_);
        playpageInnerAndroidEcpmThreshold_ = visitor.visitDouble(
            playpageInnerAndroidEcpmThreshold_ != 0D, playpageInnerAndroidEcpmThreshold_,
            other.playpageInnerAndroidEcpmThreshold_ != 0D, other.playpageInnerAndroidEcpmThreshold_);
        playpageInnerIosEcpmThreshold_ = visitor.visitDouble(
            playpageInnerIosEcpmThreshold_ != 0D, playpageInnerIosEcpmThreshold_,
            other.playpageInnerIosEcpmThreshold_ != 0D, other.playpageInnerIosEcpmThreshold_);
        usePrior_ = visitor.visitBoolean(
            usePrior_, usePrior_,
            other.usePrior_, other.usePrior_);
        useRedisStockConfig_ = visitor.visitBoolean(
            useRedisStockConfig_, useRedisStockConfig_,
            other.useRedisStockConfig_, other.useRedisStockConfig_);
        playpagePcvrTable_ = visitor.visitString(
            !playpagePcvrTable_.isEmpty(), playpagePcvrTable_,
            !other.playpagePcvrTable_.isEmpty(), other.playpagePcvrTable_);
        cpaPcvrTable_ = visitor.visitString(
            !cpaPcvrTable_.isEmpty(), cpaPcvrTable_,
            !other.cpaPcvrTable_.isEmpty(), other.cpaPcvrTable_);
        cpaPlayPagePcvrTable_ = visitor.visitString(
            !cpaPlayPagePcvrTable_.isEmpty(), cpaPlayPagePcvrTable_,
            !other.cpaPlayPagePcvrTable_.isEmpty(), other.cpaPlayPagePcvrTable_);
        cpaConfigKey_ = visitor.visitString(
            !cpaConfigKey_.isEmpty(), cpaConfigKey_,
            !other.cpaConfigKey_.isEmpty(), other.cpaConfigKey_);
        expRatioTracer_ = visitor.visitInt(
            expRatioTracer_ != 0, expRatioTracer_,
            other.expRatioTracer_ != 0, other.expRatioTracer_);
        dynamicFrom_ = visitor.visitString(
            !dynamicFrom_.isEmpty(), dynamicFrom_,
            !other.dynamicFrom_.isEmpty(), other.dynamicFrom_);
        dynamicBrushTimes_ = visitor.visitInt(
            dynamicBrushTimes_ != 0, dynamicBrushTimes_,
            other.dynamicBrushTimes_ != 0, other.dynamicBrushTimes_);
        enableCtrTruncation_ = visitor.visitBoolean(
            enableCtrTruncation_, enableCtrTruncation_,
            other.enableCtrTruncation_, other.enableCtrTruncation_);
        ctrTruncationNewOuterUnitNum_ = visitor.visitInt(
            ctrTruncationNewOuterUnitNum_ != 0, ctrTruncationNewOuterUnitNum_,
            other.ctrTruncationNewOuterUnitNum_ != 0, other.ctrTruncationNewOuterUnitNum_);
        ctrTruncationNewInnerUnitNum_ = visitor.visitInt(
            ctrTruncationNewInnerUnitNum_ != 0, ctrTruncationNewInnerUnitNum_,
            other.ctrTruncationNewInnerUnitNum_ != 0, other.ctrTruncationNewInnerUnitNum_);
        ctrTruncationOldOuterUnitNum_ = visitor.visitInt(
            ctrTruncationOldOuterUnitNum_ != 0, ctrTruncationOldOuterUnitNum_,
            other.ctrTruncationOldOuterUnitNum_ != 0, other.ctrTruncationOldOuterUnitNum_);
        ctrTruncationOldInnerUnitNum_ = visitor.visitInt(
            ctrTruncationOldInnerUnitNum_ != 0, ctrTruncationOldInnerUnitNum_,
            other.ctrTruncationOldInnerUnitNum_ != 0, other.ctrTruncationOldInnerUnitNum_);
        enableColdBootStrategy_ = visitor.visitBoolean(
            enableColdBootStrategy_, enableColdBootStrategy_,
            other.enableColdBootStrategy_, other.enableColdBootStrategy_);
        coldBootPickedNumber_ = visitor.visitInt(
            coldBootPickedNumber_ != 0, coldBootPickedNumber_,
            other.coldBootPickedNumber_ != 0, other.coldBootPickedNumber_);
        outerAdPriority_ = visitor.visitBoolean(
            outerAdPriority_, outerAdPriority_,
            other.outerAdPriority_, other.outerAdPriority_);
        androidInnerCpcCtrThreshold_ = visitor.visitLong(
            androidInnerCpcCtrThreshold_ != 0L, androidInnerCpcCtrThreshold_,
            other.androidInnerCpcCtrThreshold_ != 0L, other.androidInnerCpcCtrThreshold_);
        iosInnerCpcCtrThreshold_ = visitor.visitLong(
            iosInnerCpcCtrThreshold_ != 0L, iosInnerCpcCtrThreshold_,
            other.iosInnerCpcCtrThreshold_ != 0L, other.iosInnerCpcCtrThreshold_);
        androidInnerCpcEcpmThreshold_ = visitor.visitLong(
            androidInnerCpcEcpmThreshold_ != 0L, androidInnerCpcEcpmThreshold_,
            other.androidInnerCpcEcpmThreshold_ != 0L, other.androidInnerCpcEcpmThreshold_);
        iosInnerCpcEcpmThreshold_ = visitor.visitLong(
            iosInnerCpcEcpmThreshold_ != 0L, iosInnerCpcEcpmThreshold_,
            other.iosInnerCpcEcpmThreshold_ != 0L, other.iosInnerCpcEcpmThreshold_);
        ipadInnerCpcEcpmThreshold_ = visitor.visitLong(
            ipadInnerCpcEcpmThreshold_ != 0L, ipadInnerCpcEcpmThreshold_,
            other.ipadInnerCpcEcpmThreshold_ != 0L, other.ipadInnerCpcEcpmThreshold_);
        androidInnerCpmCtrThreshold_ = visitor.visitLong(
            androidInnerCpmCtrThreshold_ != 0L, androidInnerCpmCtrThreshold_,
            other.androidInnerCpmCtrThreshold_ != 0L, other.androidInnerCpmCtrThreshold_);
        iosInnerCpmCtrThreshold_ = visitor.visitLong(
            iosInnerCpmCtrThreshold_ != 0L, iosInnerCpmCtrThreshold_,
            other.iosInnerCpmCtrThreshold_ != 0L, other.iosInnerCpmCtrThreshold_);
        androidInnerCpmEcpmThreshold_ = visitor.visitLong(
            androidInnerCpmEcpmThreshold_ != 0L, androidInnerCpmEcpmThreshold_,
            other.androidInnerCpmEcpmThreshold_ != 0L, other.androidInnerCpmEcpmThreshold_);
        iosInnerCpmEcpmThreshold_ = visitor.visitLong(
            iosInnerCpmEcpmThreshold_ != 0L, iosInnerCpmEcpmThreshold_,
            other.iosInnerCpmEcpmThreshold_ != 0L, other.iosInnerCpmEcpmThreshold_);
        switchOnLowCreativeWeight_ = visitor.visitBoolean(
            switchOnLowCreativeWeight_, switchOnLowCreativeWeight_,
            other.switchOnLowCreativeWeight_, other.switchOnLowCreativeWeight_);
        nonRotateSourceIndex_ = visitor.visitInt(
            nonRotateSourceIndex_ != 0, nonRotateSourceIndex_,
            other.nonRotateSourceIndex_ != 0, other.nonRotateSourceIndex_);
        noOuterAdOverMaxBrush_ = visitor.visitBoolean(
            noOuterAdOverMaxBrush_, noOuterAdOverMaxBrush_,
            other.noOuterAdOverMaxBrush_, other.noOuterAdOverMaxBrush_);
        cardIndexInnerOuterControl_ = visitor.visitInt(
            cardIndexInnerOuterControl_ != 0, cardIndexInnerOuterControl_,
            other.cardIndexInnerOuterControl_ != 0, other.cardIndexInnerOuterControl_);
        feedbackStrategyId_ = visitor.visitInt(
            feedbackStrategyId_ != 0, feedbackStrategyId_,
            other.feedbackStrategyId_ != 0, other.feedbackStrategyId_);
        enableCvrThreshold_ = visitor.visitBoolean(
            enableCvrThreshold_, enableCvrThreshold_,
            other.enableCvrThreshold_, other.enableCvrThreshold_);
        resistGif_ = visitor.visitInt(
            resistGif_ != 0, resistGif_,
            other.resistGif_ != 0, other.resistGif_);
        landscape_ = visitor.visitBoolean(
            landscape_, landscape_,
            other.landscape_, other.landscape_);
        personalFlyFeedCtrThreshold_ = visitor.visitLong(
            personalFlyFeedCtrThreshold_ != 0L, personalFlyFeedCtrThreshold_,
            other.personalFlyFeedCtrThreshold_ != 0L, other.personalFlyFeedCtrThreshold_);
        personalFlyPlayPageCtrThreshold_ = visitor.visitLong(
            personalFlyPlayPageCtrThreshold_ != 0L, personalFlyPlayPageCtrThreshold_,
            other.personalFlyPlayPageCtrThreshold_ != 0L, other.personalFlyPlayPageCtrThreshold_);
        personalFlyFeedEcpmThreshold_ = visitor.visitLong(
            personalFlyFeedEcpmThreshold_ != 0L, personalFlyFeedEcpmThreshold_,
            other.personalFlyFeedEcpmThreshold_ != 0L, other.personalFlyFeedEcpmThreshold_);
        personalFlyPlayPageEcpmThreshold_ = visitor.visitLong(
            personalFlyPlayPageEcpmThreshold_ != 0L, personalFlyPlayPageEcpmThreshold_,
            other.personalFlyPlayPageEcpmThreshold_ != 0L, other.personalFlyPlayPageEcpmThreshold_);
        contentUpMinCtr_ = visitor.visitLong(
            contentUpMinCtr_ != 0L, contentUpMinCtr_,
            other.contentUpMinCtr_ != 0L, other.contentUpMinCtr_);
        contentFlyFeedEcpmThreshold_ = visitor.visitLong(
            contentFlyFeedEcpmThreshold_ != 0L, contentFlyFeedEcpmThreshold_,
            other.contentFlyFeedEcpmThreshold_ != 0L, other.contentFlyFeedEcpmThreshold_);
        contentFlyPlayPageEcpmThreshold_ = visitor.visitLong(
            contentFlyPlayPageEcpmThreshold_ != 0L, contentFlyPlayPageEcpmThreshold_,
            other.contentFlyPlayPageEcpmThreshold_ != 0L, other.contentFlyPlayPageEcpmThreshold_);
        personalUpEcpmWeight_ = visitor.visitDouble(
            personalUpEcpmWeight_ != 0D, personalUpEcpmWeight_,
            other.personalUpEcpmWeight_ != 0D, other.personalUpEcpmWeight_);
        personalUpFeatureWeightExpName_ = visitor.visitString(
            !personalUpFeatureWeightExpName_.isEmpty(), personalUpFeatureWeightExpName_,
            !other.personalUpFeatureWeightExpName_.isEmpty(), other.personalUpFeatureWeightExpName_);
        personalUpFeatureWeightInnerSquashing_ = visitor.visitDouble(
            personalUpFeatureWeightInnerSquashing_ != 0D, personalUpFeatureWeightInnerSquashing_,
            other.personalUpFeatureWeightInnerSquashing_ != 0D, other.personalUpFeatureWeightInnerSquashing_);
        personalUpFeatureWeightOuterSquashing_ = visitor.visitDouble(
            personalUpFeatureWeightOuterSquashing_ != 0D, personalUpFeatureWeightOuterSquashing_,
            other.personalUpFeatureWeightOuterSquashing_ != 0D, other.personalUpFeatureWeightOuterSquashing_);
        openDivin_ = visitor.visitBoolean(
            openDivin_, openDivin_,
            other.openDivin_, other.openDivin_);
        upMid_ = visitor.visitLong(
            upMid_ != 0L, upMid_,
            other.upMid_ != 0L, other.upMid_);
        followPolicy_ = visitor.visitBoolean(
            followPolicy_, followPolicy_,
            other.followPolicy_, other.followPolicy_);
        outerBeatInnerExpName_ = visitor.visitString(
            !outerBeatInnerExpName_.isEmpty(), outerBeatInnerExpName_,
            !other.outerBeatInnerExpName_.isEmpty(), other.outerBeatInnerExpName_);
        onFilterOptimize_ = visitor.visitBoolean(
            onFilterOptimize_, onFilterOptimize_,
            other.onFilterOptimize_, other.onFilterOptimize_);
        enablePredictionForDpa_ = visitor.visitBoolean(
            enablePredictionForDpa_, enablePredictionForDpa_,
            other.enablePredictionForDpa_, other.enablePredictionForDpa_);
        openFlyDynamicThreshold_ = visitor.visitBoolean(
            openFlyDynamicThreshold_, openFlyDynamicThreshold_,
            other.openFlyDynamicThreshold_, other.openFlyDynamicThreshold_);
        useNewDynamicThreshold_ = visitor.visitBoolean(
            useNewDynamicThreshold_, useNewDynamicThreshold_,
            other.useNewDynamicThreshold_, other.useNewDynamicThreshold_);
        personUpDynamicThresholdPlayCounts_ = visitor.visitDouble(
            personUpDynamicThresholdPlayCounts_ != 0D, personUpDynamicThresholdPlayCounts_,
            other.personUpDynamicThresholdPlayCounts_ != 0D, other.personUpDynamicThresholdPlayCounts_);
        personUpDynamicThresholdFansIncreaseT_ = visitor.visitDouble(
            personUpDynamicThresholdFansIncreaseT_ != 0D, personUpDynamicThresholdFansIncreaseT_,
            other.personUpDynamicThresholdFansIncreaseT_ != 0D, other.personUpDynamicThresholdFansIncreaseT_);
        personUpDynamicThresholdExpKey_ = visitor.visitString(
            !personUpDynamicThresholdExpKey_.isEmpty(), personUpDynamicThresholdExpKey_,
            !other.personUpDynamicThresholdExpKey_.isEmpty(), other.personUpDynamicThresholdExpKey_);
        personUpDynamicThresholdPlayCountDefaultThreshold_ = visitor.visitDouble(
            personUpDynamicThresholdPlayCountDefaultThreshold_ != 0D, personUpDynamicThresholdPlayCountDefaultThreshold_,
            other.personUpDynamicThresholdPlayCountDefaultThreshold_ != 0D, other.personUpDynamicThresholdPlayCountDefaultThreshold_);
        personUpDynamicThresholdFansIncreaseDefaultThreshold_ = visitor.visitDouble(
            personUpDynamicThresholdFansIncreaseDefaultThreshold_ != 0D, personUpDynamicThresholdFansIncreaseDefaultThreshold_,
            other.personUpDynamicThresholdFansIncreaseDefaultThreshold_ != 0D, other.personUpDynamicThresholdFansIncreaseDefaultThreshold_);
        creativeGradeScore_ = visitor.visitInt(
            creativeGradeScore_ != 0, creativeGradeScore_,
            other.creativeGradeScore_ != 0, other.creativeGradeScore_);
        creativeGradeStrategy_ = visitor.visitString(
            !creativeGradeStrategy_.isEmpty(), creativeGradeStrategy_,
            !other.creativeGradeStrategy_.isEmpty(), other.creativeGradeStrategy_);
        enableCompanyProductFilter_ = visitor.visitBoolean(
            enableCompanyProductFilter_, enableCompanyProductFilter_,
            other.enableCompanyProductFilter_, other.enableCompanyProductFilter_);
        removeComCreativeTypeFilter_ = visitor.visitBoolean(
            removeComCreativeTypeFilter_, removeComCreativeTypeFilter_,
            other.removeComCreativeTypeFilter_, other.removeComCreativeTypeFilter_);
        limitAdxAfterTime_ = visitor.visitBoolean(
            limitAdxAfterTime_, limitAdxAfterTime_,
            other.limitAdxAfterTime_, other.limitAdxAfterTime_);
        pricingStrategyName_ = visitor.visitString(
            !pricingStrategyName_.isEmpty(), pricingStrategyName_,
            !other.pricingStrategyName_.isEmpty(), other.pricingStrategyName_);
        innerDynamicPriceRatio_ = visitor.visitInt(
            innerDynamicPriceRatio_ != 0, innerDynamicPriceRatio_,
            other.innerDynamicPriceRatio_ != 0, other.innerDynamicPriceRatio_);
        outerDynamicPriceRatio_ = visitor.visitInt(
            outerDynamicPriceRatio_ != 0, outerDynamicPriceRatio_,
            other.outerDynamicPriceRatio_ != 0, other.outerDynamicPriceRatio_);
        enablePricingStrategy_ = visitor.visitBoolean(
            enablePricingStrategy_, enablePricingStrategy_,
            other.enablePricingStrategy_, other.enablePricingStrategy_);
        enableParallel_ = visitor.visitBoolean(
            enableParallel_, enableParallel_,
            other.enableParallel_, other.enableParallel_);
        playpageRecallStrategy_ = visitor.visitString(
            !playpageRecallStrategy_.isEmpty(), playpageRecallStrategy_,
            !other.playpageRecallStrategy_.isEmpty(), other.playpageRecallStrategy_);
        feedRecallStrategy_ = visitor.visitString(
            !feedRecallStrategy_.isEmpty(), feedRecallStrategy_,
            !other.feedRecallStrategy_.isEmpty(), other.feedRecallStrategy_);
        businessMarkGroup_ = visitor.visitString(
            !businessMarkGroup_.isEmpty(), businessMarkGroup_,
            !other.businessMarkGroup_.isEmpty(), other.businessMarkGroup_);
        dynamicFlyExpName_ = visitor.visitString(
            !dynamicFlyExpName_.isEmpty(), dynamicFlyExpName_,
            !other.dynamicFlyExpName_.isEmpty(), other.dynamicFlyExpName_);
        openDivinPcvr_ = visitor.visitBoolean(
            openDivinPcvr_, openDivinPcvr_,
            other.openDivinPcvr_, other.openDivinPcvr_);
        openDivinPf_ = visitor.visitBoolean(
            openDivinPf_, openDivinPf_,
            other.openDivinPf_, other.openDivinPf_);
        useH5_ = visitor.visitBoolean(
            useH5_, useH5_,
            other.useH5_, other.useH5_);
        h5AndroidTestVersion_ = visitor.visitInt(
            h5AndroidTestVersion_ != 0, h5AndroidTestVersion_,
            other.h5AndroidTestVersion_ != 0, other.h5AndroidTestVersion_);
        h5IosTestVersion_ = visitor.visitInt(
            h5IosTestVersion_ != 0, h5IosTestVersion_,
            other.h5IosTestVersion_ != 0, other.h5IosTestVersion_);
        h5IpadTestVersion_ = visitor.visitInt(
            h5IpadTestVersion_ != 0, h5IpadTestVersion_,
            other.h5IpadTestVersion_ != 0, other.h5IpadTestVersion_);
        openPlayPageDynamicTitle_ = visitor.visitBoolean(
            openPlayPageDynamicTitle_, openPlayPageDynamicTitle_,
            other.openPlayPageDynamicTitle_, other.openPlayPageDynamicTitle_);
        openFeedsDynamicTitle_ = visitor.visitBoolean(
            openFeedsDynamicTitle_, openFeedsDynamicTitle_,
            other.openFeedsDynamicTitle_, other.openFeedsDynamicTitle_);
        openPlayPageDynamicImg_ = visitor.visitBoolean(
            openPlayPageDynamicImg_, openPlayPageDynamicImg_,
            other.openPlayPageDynamicImg_, other.openPlayPageDynamicImg_);
        openFeedsDynamicImg_ = visitor.visitBoolean(
            openFeedsDynamicImg_, openFeedsDynamicImg_,
            other.openFeedsDynamicImg_, other.openFeedsDynamicImg_);
        dynamicTitleTableName_ = visitor.visitString(
            !dynamicTitleTableName_.isEmpty(), dynamicTitleTableName_,
            !other.dynamicTitleTableName_.isEmpty(), other.dynamicTitleTableName_);
        dynamicImgTableName_ = visitor.visitString(
            !dynamicImgTableName_.isEmpty(), dynamicImgTableName_,
            !other.dynamicImgTableName_.isEmpty(), other.dynamicImgTableName_);
        ocpxNew_ = visitor.visitBoolean(
            ocpxNew_, ocpxNew_,
            other.ocpxNew_, other.ocpxNew_);
        flyCpaConfigKey_ = visitor.visitString(
            !flyCpaConfigKey_.isEmpty(), flyCpaConfigKey_,
            !other.flyCpaConfigKey_.isEmpty(), other.flyCpaConfigKey_);
        pcvrFlyStrategy_ = visitor.visitString(
            !pcvrFlyStrategy_.isEmpty(), pcvrFlyStrategy_,
            !other.pcvrFlyStrategy_.isEmpty(), other.pcvrFlyStrategy_);
        performanceExpName_ = visitor.visitString(
            !performanceExpName_.isEmpty(), performanceExpName_,
            !other.performanceExpName_.isEmpty(), other.performanceExpName_);
        topViewId_ = visitor.visitInt(
            topViewId_ != 0, topViewId_,
            other.topViewId_ != 0, other.topViewId_);
        gameId_ = visitor.visitString(
            !gameId_.isEmpty(), gameId_,
            !other.gameId_.isEmpty(), other.gameId_);
        playpageDpaCreativeCutOn_ = visitor.visitBoolean(
            playpageDpaCreativeCutOn_, playpageDpaCreativeCutOn_,
            other.playpageDpaCreativeCutOn_, other.playpageDpaCreativeCutOn_);
        feedsDpaCreativeCutOn_ = visitor.visitBoolean(
            feedsDpaCreativeCutOn_, feedsDpaCreativeCutOn_,
            other.feedsDpaCreativeCutOn_, other.feedsDpaCreativeCutOn_);
        feedsDpaCreativeCutCount_ = visitor.visitInt(
            feedsDpaCreativeCutCount_ != 0, feedsDpaCreativeCutCount_,
            other.feedsDpaCreativeCutCount_ != 0, other.feedsDpaCreativeCutCount_);
        playpageDpaCreativeCutCount_ = visitor.visitInt(
            playpageDpaCreativeCutCount_ != 0, playpageDpaCreativeCutCount_,
            other.playpageDpaCreativeCutCount_ != 0, other.playpageDpaCreativeCutCount_);
        dpaCutRandomRatio_ = visitor.visitInt(
            dpaCutRandomRatio_ != 0, dpaCutRandomRatio_,
            other.dpaCutRandomRatio_ != 0, other.dpaCutRandomRatio_);
        cutOffCreativeMinShow_ = visitor.visitInt(
            cutOffCreativeMinShow_ != 0, cutOffCreativeMinShow_,
            other.cutOffCreativeMinShow_ != 0, other.cutOffCreativeMinShow_);
        powderRisingC_= visitor.visitMap(
            powderRisingC_, other.internalGetPowderRisingC());
        powderRisingDefaultAvgCvr_ = visitor.visitDouble(
            powderRisingDefaultAvgCvr_ != 0D, powderRisingDefaultAvgCvr_,
            other.powderRisingDefaultAvgCvr_ != 0D, other.powderRisingDefaultAvgCvr_);
        powderRisingBetaMin_ = visitor.visitDouble(
            powderRisingBetaMin_ != 0D, powderRisingBetaMin_,
            other.powderRisingBetaMin_ != 0D, other.powderRisingBetaMin_);
        powderRisingBetaMax_ = visitor.visitDouble(
            powderRisingBetaMax_ != 0D, powderRisingBetaMax_,
            other.powderRisingBetaMax_ != 0D, other.powderRisingBetaMax_);
        powderRisingExpKey_ = visitor.visitString(
            !powderRisingExpKey_.isEmpty(), powderRisingExpKey_,
            !other.powderRisingExpKey_.isEmpty(), other.powderRisingExpKey_);
        sspParallel_ = visitor.visitBoolean(
            sspParallel_, sspParallel_,
            other.sspParallel_, other.sspParallel_);
        freqRules_= visitor.visitList(freqRules_, other.freqRules_);
        ctrPredictorTimeout_ = visitor.visitInt(
            ctrPredictorTimeout_ != 0, ctrPredictorTimeout_,
            other.ctrPredictorTimeout_ != 0, other.ctrPredictorTimeout_);
        pcvrThresholdExpKey_ = visitor.visitString(
            !pcvrThresholdExpKey_.isEmpty(), pcvrThresholdExpKey_,
            !other.pcvrThresholdExpKey_.isEmpty(), other.pcvrThresholdExpKey_);
        dpaCutByRecall_ = visitor.visitBoolean(
            dpaCutByRecall_, dpaCutByRecall_,
            other.dpaCutByRecall_, other.dpaCutByRecall_);
        feedsCloseSmallBudget_ = visitor.visitBoolean(
            feedsCloseSmallBudget_, feedsCloseSmallBudget_,
            other.feedsCloseSmallBudget_, other.feedsCloseSmallBudget_);
        playpageCloseSmallBudget_ = visitor.visitBoolean(
            playpageCloseSmallBudget_, playpageCloseSmallBudget_,
            other.playpageCloseSmallBudget_, other.playpageCloseSmallBudget_);
        sortAdx_ = visitor.visitBoolean(
            sortAdx_, sortAdx_,
            other.sortAdx_, other.sortAdx_);
        // sensitiveAccountIds_ appends under merge like the other long lists. It is also frozen by
        // MAKE_IMMUTABLE.
        sensitiveAccountIds_= visitor.visitLongList(sensitiveAccountIds_, other.sensitiveAccountIds_);
        userAdsShowEtaForVip_ = visitor.visitInt(
            userAdsShowEtaForVip_ != 0, userAdsShowEtaForVip_,
            other.userAdsShowEtaForVip_ != 0, other.userAdsShowEtaForVip_);
        preLoading_ = visitor.visitBoolean(
            preLoading_, preLoading_,
            other.preLoading_, other.preLoading_);
        dmpOnExp_ = visitor.visitBoolean(
            dmpOnExp_, dmpOnExp_,
            other.dmpOnExp_, other.dmpOnExp_);
        dmpExpKey_ = visitor.visitString(
            !dmpExpKey_.isEmpty(), dmpExpKey_,
            !other.dmpExpKey_.isEmpty(), other.dmpExpKey_);
        dmpOnAgeExp_ = visitor.visitBoolean(
            dmpOnAgeExp_, dmpOnAgeExp_,
            other.dmpOnAgeExp_, other.dmpOnAgeExp_);
        dmpOnGenderExp_ = visitor.visitBoolean(
            dmpOnGenderExp_, dmpOnGenderExp_,
            other.dmpOnGenderExp_, other.dmpOnGenderExp_);
        dmpOnContentTagExp_ = visitor.visitBoolean(
            dmpOnContentTagExp_, dmpOnContentTagExp_,
            other.dmpOnContentTagExp_, other.dmpOnContentTagExp_);
        dmpOnGroupsExp_ = visitor.visitBoolean(
            dmpOnGroupsExp_, dmpOnGroupsExp_,
            other.dmpOnGroupsExp_, other.dmpOnGroupsExp_);
        dmpIgnoredType_ = visitor.visitInt(
            dmpIgnoredType_ != 0, dmpIgnoredType_,
            other.dmpIgnoredType_ != 0, other.dmpIgnoredType_);
        // Only a merge touches the bit words. A bit set in either message stays set. Comparing by
        // identity with the MergeFromVisitor singleton is what tells a merge apart from any other
        // visitor; other visitors leave these words as they are.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
          bitField1_ |= other.bitField1_;
          bitField2_ |= other.bitField2_;
          bitField3_ |= other.bitField3_;
          bitField4_ |= other.bitField4_;
          bitField5_ |= other.bitField5_;
          bitField6_ |= other.bitField6_;
          bitField7_ |= other.bitField7_;
        }
        // The walk returns this instance, now holding the visited results.
        return this;
      }
      // Reads tag and value pairs into this instance until end of input or an end-group tag.
      // Existing contents are not cleared first, so parsing into a filled instance merges. A
      // scalar seen again keeps the last value read. Repeated fields append in stream order. Map
      // entries are put by key.
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = 
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = 
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        // An exception thrown partway through leaves every field read before it already assigned
        // on this instance. Nothing is rolled back.
        try {
          boolean done = false;
          // The loop runs once per tag. done is set only by tag 0 or by an end-group tag that
          // skipField reports.
          while (!done) {
            // readTag returns 0 at end of input. Every other tag packs (field number << 3) | wire
            // type. For example, 16 is field 2 with type 0 (varint), and 10 is field 1 with type 2
            // (length-delimited). Consecutive field numbers step the tag by 8, so a new field
            // needs a number whose tags do not collide with an existing case.
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 is not a valid field tag. It only signals that the input is exhausted.
              case 0:
                done = true;
                break;
              case 10: {
                // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are
                // not valid UTF-8. It does not substitute replacement characters.
                java.lang.String s = input.readStringRequireUtf8();

                // A string seen more than once keeps the last value read. An explicitly encoded
                // empty string still overwrites an earlier non-empty one. Merging, by contrast,
                // never lets an empty string clear a value.
                requestId_ = s;
                break;
              }
              case 16: {

                // An int64 travels as a varint. A negative requestTime_ takes the full 10 bytes on
                // the wire.
                requestTime_ = input.readInt64();
                break;
              }
              case 26: {
                java.lang.String s = input.readStringRequireUtf8();

                requestType_ = s;
                break;
              }
              case 32: {

                mid_ = input.readInt64();
                break;
              }
              case 42: {
                java.lang.String s = input.readStringRequireUtf8();

                buvid_ = s;
                break;
              }
              // Tag 50 is field 6, a string. A repeated occurrence replaces sid_ rather than
              // appending.
              case 50: {
                java.lang.String s = input.readStringRequireUtf8();

                sid_ = s;
                break;
              }
              case 58: {
                // A repeated field frozen by MAKE_IMMUTABLE rejects additions. The first element
                // read therefore replaces it with a modifiable copy. Later elements append to that
                // copy without copying again.
                if (!resourceList_.isModifiable()) {
                  resourceList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(resourceList_);
                }
                // Tag 58 is field 7, wire type 2. Each occurrence carries exactly one
                // LocationResourceDto, and repeated occurrences append in stream order. The
                // extension registry is passed through, so nested messages resolve extensions the
                // same way as this one.
                resourceList_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LocationResourceDto.parser(), extensionRegistry));
                break;
              }
              case 66: {
                java.lang.String s = input.readStringRequireUtf8();

                ip_ = s;
                break;
              }
              case 74: {
                java.lang.String s = input.readStringRequireUtf8();

                country_ = s;
                break;
              }
              case 82: {
                java.lang.String s = input.readStringRequireUtf8();

                province_ = s;
                break;
              }
              case 90: {
                java.lang.String s = input.readStringRequireUtf8();

                city_ = s;
                break;
              }
              case 98: {
                java.lang.String s = input.readStringRequireUtf8();

                network_ = s;
                break;
              }
              case 106: {
                java.lang.String s = input.readStringRequireUtf8();

                mobiApp_ = s;
                break;
              }
              case 112: {

                // int32 fields are varints too. A negative build_ is sign-extended to 10 bytes
                // when written, and readInt32 keeps the low 32 bits.
                build_ = input.readInt32();
                break;
              }
              case 120: {

                // readBool treats any nonzero varint as true, not only 1.
                coldBoot_ = input.readBool();
                break;
              }
              case 128: {

                // Tag 128 (field 16) is the first tag here that needs two bytes on the wire. Field
                // numbers 1 to 15 fit their tag into a single byte.
                feeds_ = input.readBool();
                break;
              }
              case 136: {

                videoPageRecommend_ = input.readBool();
                break;
              }
              case 144: {

                dynamicPage_ = input.readBool();
                break;
              }
              case 154: {
                java.lang.String s = input.readStringRequireUtf8();

                imei_ = s;
                break;
              }
              case 162: {
                java.lang.String s = input.readStringRequireUtf8();

                idfa_ = s;
                break;
              }
              case 170: {
                java.lang.String s = input.readStringRequireUtf8();

                androidId_ = s;
                break;
              }
              case 178: {
                java.lang.String s = input.readStringRequireUtf8();

                mac_ = s;
                break;
              }
              case 186: {
                java.lang.String s = input.readStringRequireUtf8();

                oaid_ = s;
                break;
              }
              case 194: {
                java.lang.String s = input.readStringRequireUtf8();

                miniGameAppId_ = s;
                break;
              }
              case 202: {
                java.lang.String s = input.readStringRequireUtf8();

                lon_ = s;
                break;
              }
              case 210: {
                java.lang.String s = input.readStringRequireUtf8();

                lat_ = s;
                break;
              }
              case 218: {
                java.lang.String s = input.readStringRequireUtf8();

                screenSize_ = s;
                break;
              }
              case 226: {
                java.lang.String s = input.readStringRequireUtf8();

                vendor_ = s;
                break;
              }
              case 234: {
                java.lang.String s = input.readStringRequireUtf8();

                model_ = s;
                break;
              }
              case 242: {
                java.lang.String s = input.readStringRequireUtf8();

                ua_ = s;
                break;
              }
              case 250: {
                java.lang.String s = input.readStringRequireUtf8();

                uaSys_ = s;
                break;
              }
              case 258: {
                java.lang.String s = input.readStringRequireUtf8();

                uaWeb_ = s;
                break;
              }
              case 266: {
                java.lang.String s = input.readStringRequireUtf8();

                osV_ = s;
                break;
              }
              case 272: {

                imageStyle_ = input.readInt32();
                break;
              }
              case 282: {
                java.lang.String s = input.readStringRequireUtf8();

                fromSpmid_ = s;
                break;
              }
              case 290: {
                java.lang.String s = input.readStringRequireUtf8();

                spmid_ = s;
                break;
              }
              case 298: {
                java.lang.String s = input.readStringRequireUtf8();

                from_ = s;
                break;
              }
              case 304: {

                // Tag 304 is field 38, wire type 0. aid_ is an int64, so a later occurrence
                // replaces the value.
                aid_ = input.readInt64();
                break;
              }
              case 312: {

                cid_ = input.readInt64();
                break;
              }
              case 320: {

                seasonId_ = input.readInt64();
                break;
              }
              case 328: {

                epId_ = input.readInt64();
                break;
              }
              case 336: {

                videoCategory_ = input.readInt32();
                break;
              }
              case 344: {

                videoUpMid_ = input.readInt64();
                break;
              }
              // Tag 352 is field 44 with wire type 0: one unpacked varint per tag, appended to
              // vctags_.
              case 352: {
                if (!vctags_.isModifiable()) {
                  vctags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(vctags_);
                }
                vctags_.addInt(input.readInt32());
                break;
              }
              case 354: {
                // This is the packed form of field 44 (tag 354 = 44 << 3 | 2): a byte length
                // followed by back-to-back varints. pushLimit confines reads to that length. A
                // negative length, or one past the enclosing limit, makes pushLimit throw
                // InvalidProtocolBufferException. The unpacked form, one value per tag 352, is
                // handled just above. Both forms may appear for the same field in one stream, and
                // their values are appended in arrival order.
                int limit = input.pushLimit(input.readRawVarint32());
                // The copy is skipped for an empty payload, so a zero-length packed field adds
                // nothing and leaves a frozen list frozen. Unlike the double list, no capacity is
                // reserved here: a varint takes 1 to 10 bytes, so the byte length does not give
                // the element count.
                if (!vctags_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  vctags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(vctags_);
                }
                // Each readInt32 consumes one whole varint. A payload that ends inside a varint
                // makes the read hit the limit and throw, rather than add a partial value.
                while (input.getBytesUntilLimit() > 0) {
                  vctags_.addInt(input.readInt32());
                }
                // popLimit restores the outer limit that pushLimit returned. Without it, every
                // later read in this message would stop at the end of the packed field.
                input.popLimit(limit);
                break;
              }
              case 360: {

                videoPoliticalSensitive_ = input.readBool();
                break;
              }
              case 370: {
                java.lang.String s = input.readStringRequireUtf8();

                avDuration_ = s;
                break;
              }
              case 376: {

                avOriginal_ = input.readInt32();
                break;
              }
              case 384: {

                avIsVerticalScreen_ = input.readInt32();
                break;
              }
              case 392: {

                avPlayDuration_ = input.readInt32();
                break;
              }
              case 400: {

                avPlayDurationPercent_ = input.readInt32();
                break;
              }
              case 408: {

                avNumDanmu_ = input.readInt32();
                break;
              }
              case 416: {

                avNumReply_ = input.readInt32();
                break;
              }
              case 424: {

                avNumCoin_ = input.readInt32();
                break;
              }
              case 432: {

                avNumShare_ = input.readInt32();
                break;
              }
              case 440: {

                avNumFav_ = input.readInt32();
                break;
              }
              case 448: {

                avNumLike_ = input.readInt32();
                break;
              }
              case 456: {

                dmpUserProfileMark_ = input.readInt32();
                break;
              }
              case 464: {

                vip_ = input.readBool();
                break;
              }
              case 472: {

                age_ = input.readInt32();
                break;
              }
              // Tag 481 is field 60 with wire type 1: one fixed 8-byte double per tag. Tag 482
              // below is the packed form of the same field, and values from both forms append to
              // the same list.
              case 481: {
                if (!ageProbList_.isModifiable()) {
                  ageProbList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(ageProbList_);
                }
                ageProbList_.addDouble(input.readDouble());
                break;
              }
              case 482: {
                // length counts bytes, not elements. Example: with 3 values already in the list
                // and a 40-byte payload, the copy is sized for 3 + 40 / 8 = 8 doubles. The loop
                // below then adds its 5 values without growing the list again.
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                if (!ageProbList_.isModifiable() &&
                    input.getBytesUntilLimit() > 0) {
                  // packed doubles take 8 bytes each
                  ageProbList_ =
                      ageProbList_.mutableCopyWithCapacity(ageProbList_.size() + length / 8);
                }
                // A length that is not a multiple of 8 leaves a short tail. The last readDouble
                // then runs into the limit and throws, so no truncated double is stored.
                while (input.getBytesUntilLimit() > 0) {
                  ageProbList_.addDouble(input.readDouble());
                }
                input.popLimit(limit);
                break;
              }
              case 488: {

                gender_ = input.readInt32();
                break;
              }
              case 497: {

                // Tag 497 is field 62, wire type 1: a fixed 8-byte little-endian double, not a
                // varint.
                genderProb_ = input.readDouble();
                break;
              }
              case 504: {
                if (!preferTagIds_.isModifiable()) {
                  preferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferTagIds_);
                }
                // Tag 504 is field 63, varint. Tag 506 below is its packed form.
                preferTagIds_.addInt(input.readInt32());
                break;
              }
              case 506: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!preferTagIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  preferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferTagIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  preferTagIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 512: {
                if (!expPreferTagIds_.isModifiable()) {
                  expPreferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(expPreferTagIds_);
                }
                expPreferTagIds_.addInt(input.readInt32());
                break;
              }
              case 514: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!expPreferTagIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  expPreferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(expPreferTagIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  expPreferTagIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 520: {
                if (!crowIds_.isModifiable()) {
                  crowIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(crowIds_);
                }
                crowIds_.addInt(input.readInt32());
                break;
              }
              case 522: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!crowIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  crowIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(crowIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  crowIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 528: {
                if (!regularGroups_.isModifiable()) {
                  regularGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(regularGroups_);
                }
                regularGroups_.addInt(input.readInt32());
                break;
              }
              case 530: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!regularGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  regularGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(regularGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  regularGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 536: {
                if (!businessGroups_.isModifiable()) {
                  businessGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(businessGroups_);
                }
                businessGroups_.addInt(input.readInt32());
                break;
              }
              case 538: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!businessGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  businessGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(businessGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  businessGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 544: {
                if (!packageGroups_.isModifiable()) {
                  packageGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(packageGroups_);
                }
                packageGroups_.addInt(input.readInt32());
                break;
              }
              case 546: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!packageGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  packageGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(packageGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  packageGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 552: {
                if (!extendGroups_.isModifiable()) {
                  extendGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(extendGroups_);
                }
                extendGroups_.addInt(input.readInt32());
                break;
              }
              case 554: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!extendGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  extendGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(extendGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  extendGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 560: {
                if (!otherGroups_.isModifiable()) {
                  otherGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(otherGroups_);
                }
                otherGroups_.addInt(input.readInt32());
                break;
              }
              case 562: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!otherGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  otherGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(otherGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  otherGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 568: {
                if (!followList_.isModifiable()) {
                  followList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(followList_);
                }
                // Tag 568 is field 71. followList_ holds longs, so each value is read with
                // readInt64, and tag 570 carries the packed form.
                followList_.addLong(input.readInt64());
                break;
              }
              case 570: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!followList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  followList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(followList_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  followList_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 576: {
                if (!blackListMids_.isModifiable()) {
                  blackListMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListMids_);
                }
                blackListMids_.addLong(input.readInt64());
                break;
              }
              case 578: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!blackListMids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  blackListMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListMids_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  blackListMids_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 584: {
                if (!blackListedMids_.isModifiable()) {
                  blackListedMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListedMids_);
                }
                blackListedMids_.addLong(input.readInt64());
                break;
              }
              case 586: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!blackListedMids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  blackListedMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListedMids_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  blackListedMids_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 592: {
                if (!persoanlFlyShieldList_.isModifiable()) {
                  persoanlFlyShieldList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(persoanlFlyShieldList_);
                }
                persoanlFlyShieldList_.addLong(input.readInt64());
                break;
              }
              case 594: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!persoanlFlyShieldList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  persoanlFlyShieldList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(persoanlFlyShieldList_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  persoanlFlyShieldList_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 600: {
                if (!preferStypeIds_.isModifiable()) {
                  preferStypeIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferStypeIds_);
                }
                preferStypeIds_.addInt(input.readInt32());
                break;
              }
              case 602: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!preferStypeIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  preferStypeIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferStypeIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  preferStypeIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 610: {
                if (!lastVideos_.isModifiable()) {
                  lastVideos_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(lastVideos_);
                }
                // Tag 610 is field 76. lastVideos_ uses the same LongEventEntryDto parser as
                // lastAdsClick_ (tag 618) and lastAds_ (tag 818). The three lists stay separate
                // only through their tags.
                lastVideos_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 618: {
                if (!lastAdsClick_.isModifiable()) {
                  lastAdsClick_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(lastAdsClick_);
                }
                lastAdsClick_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 626: {
                if (!userAppInfoList_.isModifiable()) {
                  userAppInfoList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(userAppInfoList_);
                }
                userAppInfoList_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.UserAppInfoDto.parser(), extensionRegistry));
                break;
              }
              case 634: {
                // The string is decoded before the list is copied, so invalid UTF-8 throws before
                // unitConversions_ changes. Tag 634 is field 79 (79 << 3 | 2).
                java.lang.String s = input.readStringRequireUtf8();
                if (!unitConversions_.isModifiable()) {
                  unitConversions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(unitConversions_);
                }
                unitConversions_.add(s);
                break;
              }
              case 642: {
                java.lang.String s = input.readStringRequireUtf8();
                if (!adAccountConversions_.isModifiable()) {
                  adAccountConversions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(adAccountConversions_);
                }
                adAccountConversions_.add(s);
                break;
              }
              case 650: {
                java.lang.String s = input.readStringRequireUtf8();
                if (!companyGroupConversions_.isModifiable()) {
                  companyGroupConversions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(companyGroupConversions_);
                }
                companyGroupConversions_.add(s);
                break;
              }
              case 656: {
                if (!dmpContentTags_.isModifiable()) {
                  dmpContentTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpContentTags_);
                }
                dmpContentTags_.addInt(input.readInt32());
                break;
              }
              case 658: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!dmpContentTags_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  dmpContentTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpContentTags_);
                }
                // Tag 658 is the packed form of field 82. An empty payload leaves dmpContentTags_
                // untouched.
                while (input.getBytesUntilLimit() > 0) {
                  dmpContentTags_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 666: {
                if (!dmpClickEvents_.isModifiable()) {
                  dmpClickEvents_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpClickEvents_);
                }
                dmpClickEvents_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AdEventDto.parser(), extensionRegistry));
                break;
              }
              case 674: {
                if (!companyGroupClickEvents_.isModifiable()) {
                  companyGroupClickEvents_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(companyGroupClickEvents_);
                }
                companyGroupClickEvents_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AdEventDto.parser(), extensionRegistry));
                break;
              }
              case 680: {
                if (!dmpFollowUps_.isModifiable()) {
                  dmpFollowUps_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUps_);
                }
                dmpFollowUps_.addInt(input.readInt32());
                break;
              }
              case 682: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!dmpFollowUps_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  dmpFollowUps_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUps_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  dmpFollowUps_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 688: {
                if (!dmpFollowUpCategories_.isModifiable()) {
                  dmpFollowUpCategories_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUpCategories_);
                }
                dmpFollowUpCategories_.addInt(input.readInt32());
                break;
              }
              case 690: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!dmpFollowUpCategories_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  dmpFollowUpCategories_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUpCategories_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  dmpFollowUpCategories_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 696: {
                if (!subscribeTags_.isModifiable()) {
                  subscribeTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(subscribeTags_);
                }
                subscribeTags_.addInt(input.readInt32());
                break;
              }
              case 698: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!subscribeTags_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  subscribeTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(subscribeTags_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  subscribeTags_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 706: {
                if (!searchKeyWords_.isModifiable()) {
                  searchKeyWords_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(searchKeyWords_);
                }
                // Tag 706 is field 88. Each occurrence appends one StringEventEntryDto.
                searchKeyWords_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.StringEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 712: {
                if (!bangumis_.isModifiable()) {
                  bangumis_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(bangumis_);
                }
                bangumis_.addInt(input.readInt32());
                break;
              }
              case 714: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!bangumis_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  bangumis_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(bangumis_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  bangumis_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 720: {
                if (!sensitiveCategoryIds_.isModifiable()) {
                  sensitiveCategoryIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCategoryIds_);
                }
                sensitiveCategoryIds_.addLong(input.readInt64());
                break;
              }
              case 722: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveCategoryIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveCategoryIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCategoryIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  // Tag 722 is field 90 packed. Each readInt64 consumes one varint up to the
                  // pushed limit.
                  sensitiveCategoryIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 728: {
                if (!sensitiveCompanyIds_.isModifiable()) {
                  sensitiveCompanyIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCompanyIds_);
                }
                sensitiveCompanyIds_.addLong(input.readInt64());
                break;
              }
              case 730: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveCompanyIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveCompanyIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCompanyIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  sensitiveCompanyIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 736: {
                if (!styleAbilityEnumIds_.isModifiable()) {
                  styleAbilityEnumIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(styleAbilityEnumIds_);
                }
                styleAbilityEnumIds_.addLong(input.readInt64());
                break;
              }
              case 738: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!styleAbilityEnumIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  styleAbilityEnumIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(styleAbilityEnumIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  styleAbilityEnumIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 744: {
                if (!sensitiveCreativeTagIds_.isModifiable()) {
                  sensitiveCreativeTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCreativeTagIds_);
                }
                sensitiveCreativeTagIds_.addLong(input.readInt64());
                break;
              }
              case 746: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveCreativeTagIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveCreativeTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCreativeTagIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  sensitiveCreativeTagIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 752: {
                if (!avoidCompanyGroupIdSet_.isModifiable()) {
                  avoidCompanyGroupIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(avoidCompanyGroupIdSet_);
                }
                avoidCompanyGroupIdSet_.addLong(input.readInt64());
                break;
              }
              case 754: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!avoidCompanyGroupIdSet_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  avoidCompanyGroupIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(avoidCompanyGroupIdSet_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  avoidCompanyGroupIdSet_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 760: {

                feedsNxtPtr_ = input.readInt32();
                break;
              }
              case 770: {
                // Map fields use isMutable where lists use isModifiable. A frozen map is swapped
                // for a mutable copy before the first entry is put.
                if (!unitShowCounts_.isMutable()) {
                  unitShowCounts_ =
                      unitShowCounts_.mutableCopy();
                }
                // Tag 770 is field 96, wire type 2. Each occurrence holds one length-delimited key
                // and value entry, and parseInto puts it into the map. A key seen twice in one
                // stream keeps the later value.
                UnitShowCountsDefaultEntryHolder.defaultEntry.parseInto(unitShowCounts_,
  input, extensionRegistry);
                break;
              }
              // Tag 778 is field 97 (97 << 3 | 2). Entries are handled the same way as tag 770,
              // but into scheduleShowCounts_.
              case 778: {
                if (!scheduleShowCounts_.isMutable()) {
                  scheduleShowCounts_ =
                      scheduleShowCounts_.mutableCopy();
                }
                ScheduleShowCountsDefaultEntryHolder.defaultEntry.parseInto(scheduleShowCounts_,
  input, extensionRegistry);
                break;
              }
              // Tag 786 is field 98. The same copy-then-put rule applies, into
              // unitShowConfigCounts_.
              case 786: {
                if (!unitShowConfigCounts_.isMutable()) {
                  unitShowConfigCounts_ =
                      unitShowConfigCounts_.mutableCopy();
                }
                UnitShowConfigCountsDefaultEntryHolder.defaultEntry.parseInto(unitShowConfigCounts_,
  input, extensionRegistry);
                break;
              }
              case 792: {
                if (!recentUnitIds_.isModifiable()) {
                  recentUnitIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentUnitIds_);
                }
                // Tag 792 is field 99, unpacked. Tag 794 is the packed form, and values from both
                // append in arrival order.
                recentUnitIds_.addLong(input.readInt64());
                break;
              }
              case 794: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!recentUnitIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  recentUnitIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentUnitIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  recentUnitIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 800: {
                if (!feedsUnitIdSet_.isModifiable()) {
                  feedsUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(feedsUnitIdSet_);
                }
                feedsUnitIdSet_.addLong(input.readInt64());
                break;
              }
              case 802: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!feedsUnitIdSet_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  feedsUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(feedsUnitIdSet_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  feedsUnitIdSet_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 808: {
                if (!videoAvoidUnitIdSet_.isModifiable()) {
                  videoAvoidUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(videoAvoidUnitIdSet_);
                }
                videoAvoidUnitIdSet_.addLong(input.readInt64());
                break;
              }
              case 810: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!videoAvoidUnitIdSet_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  videoAvoidUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(videoAvoidUnitIdSet_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  videoAvoidUnitIdSet_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 818: {
                if (!lastAds_.isModifiable()) {
                  lastAds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(lastAds_);
                }
                // Tag 818 is field 102 (102 << 3 | 2). Each occurrence appends one entry to
                // lastAds_.
                lastAds_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 824: {

                inlineControlModule_ = input.readInt32();
                break;
              }
              case 834: {
                if (!recentAccountBusinessCategoryTupleSetForFeeds_.isModifiable()) {
                  recentAccountBusinessCategoryTupleSetForFeeds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentAccountBusinessCategoryTupleSetForFeeds_);
                }
                recentAccountBusinessCategoryTupleSetForFeeds_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AccountBusinessCategoryTupleDto.parser(), extensionRegistry));
                break;
              }
              case 842: {
                if (!recentAccountBusinessCategoryTupleSetForVideo_.isModifiable()) {
                  recentAccountBusinessCategoryTupleSetForVideo_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentAccountBusinessCategoryTupleSetForVideo_);
                }
                recentAccountBusinessCategoryTupleSetForVideo_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AccountBusinessCategoryTupleDto.parser(), extensionRegistry));
                break;
              }
              case 850: {
                if (!recentCompanyGroupProductTupleSetForFeeds_.isModifiable()) {
                  recentCompanyGroupProductTupleSetForFeeds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentCompanyGroupProductTupleSetForFeeds_);
                }
                recentCompanyGroupProductTupleSetForFeeds_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AccountBusinessCategoryTupleDto.parser(), extensionRegistry));
                break;
              }
              // Tag 858 is field 107 (107 << 3 | 2). The map copy is taken once, and every later
              // entry goes into that copy.
              case 858: {
                if (!namedFrequencyCellShowCounts_.isMutable()) {
                  namedFrequencyCellShowCounts_ =
                      namedFrequencyCellShowCounts_.mutableCopy();
                }
                NamedFrequencyCellShowCountsDefaultEntryHolder.defaultEntry.parseInto(namedFrequencyCellShowCounts_,
  input, extensionRegistry);
                break;
              }
              case 866: {
                if (!namedLastestCells_.isMutable()) {
                  namedLastestCells_ =
                      namedLastestCells_.mutableCopy();
                }
                NamedLastestCellsDefaultEntryHolder.defaultEntry.parseInto(namedLastestCells_,
  input, extensionRegistry);
                break;
              }
              case 874: {
                if (!typedNamedFrequencyCells_.isMutable()) {
                  typedNamedFrequencyCells_ =
                      typedNamedFrequencyCells_.mutableCopy();
                }
                TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.parseInto(typedNamedFrequencyCells_,
  input, extensionRegistry);
                break;
              }
              case 882: {
                if (!feedsTypeLatestSingleFrequencyTargets_.isMutable()) {
                  feedsTypeLatestSingleFrequencyTargets_ =
                      feedsTypeLatestSingleFrequencyTargets_.mutableCopy();
                }
                FeedsTypeLatestSingleFrequencyTargetsDefaultEntryHolder.defaultEntry.parseInto(feedsTypeLatestSingleFrequencyTargets_,
  input, extensionRegistry);
                break;
              }
              case 890: {
                if (!typeLastestSingleCoolings_.isMutable()) {
                  typeLastestSingleCoolings_ =
                      typeLastestSingleCoolings_.mutableCopy();
                }
                TypeLastestSingleCoolingsDefaultEntryHolder.defaultEntry.parseInto(typeLastestSingleCoolings_,
  input, extensionRegistry);
                break;
              }
              case 898: {
                if (!coGroupOrAccMultiBrushTupleSetForDynamic_.isModifiable()) {
                  coGroupOrAccMultiBrushTupleSetForDynamic_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(coGroupOrAccMultiBrushTupleSetForDynamic_);
                }
                // Tag 898 is field 112. Each occurrence appends one CompanyGroupProductTupleDto.
                coGroupOrAccMultiBrushTupleSetForDynamic_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupProductTupleDto.parser(), extensionRegistry));
                break;
              }
              case 906: {
                if (!coGroupOrAccHoursTupleInfoForDynamic_.isModifiable()) {
                  coGroupOrAccHoursTupleInfoForDynamic_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(coGroupOrAccHoursTupleInfoForDynamic_);
                }
                // Tag 906 is field 113. Each occurrence appends one
                // CompanyGroupOrAccountProductInfoDto. The same message type is read under tag 914
                // into a separate list.
                coGroupOrAccHoursTupleInfoForDynamic_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto.parser(), extensionRegistry));
                break;
              }
              case 914: {
                if (!coGroupOrAccDaysTupleInfoForDynamic_.isModifiable()) {
                  coGroupOrAccDaysTupleInfoForDynamic_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(coGroupOrAccDaysTupleInfoForDynamic_);
                }
                coGroupOrAccDaysTupleInfoForDynamic_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto.parser(), extensionRegistry));
                break;
              }
              // Tag 922 is field 115. styleAbilityCooling_ follows the same map rules, so a
              // repeated key replaces the earlier value.
              case 922: {
                if (!styleAbilityCooling_.isMutable()) {
                  styleAbilityCooling_ =
                      styleAbilityCooling_.mutableCopy();
                }
                StyleAbilityCoolingDefaultEntryHolder.defaultEntry.parseInto(styleAbilityCooling_,
  input, extensionRegistry);
                break;
              }
              case 930: {
                // Tag 930 is field 116. styleAbilityBrush_ is a string list, so each occurrence
                // appends one string that has passed the UTF-8 check.
                java.lang.String s = input.readStringRequireUtf8();
                if (!styleAbilityBrush_.isModifiable()) {
                  styleAbilityBrush_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(styleAbilityBrush_);
                }
                styleAbilityBrush_.add(s);
                break;
              }
              // Tag 938 is field 117. It is another map entry, parsed and put the same way.
              case 938: {
                if (!dislikeGradeConcreteIds_.isMutable()) {
                  dislikeGradeConcreteIds_ =
                      dislikeGradeConcreteIds_.mutableCopy();
                }
                DislikeGradeConcreteIdsDefaultEntryHolder.defaultEntry.parseInto(dislikeGradeConcreteIds_,
  input, extensionRegistry);
                break;
              }
              case 946: {
                java.lang.String s = input.readStringRequireUtf8();

                experimentName_ = s;
                // Tag 946 is field 118, a single string. Unlike the string lists above, a later
                // occurrence replaces the earlier value.
                break;
              }
              case 952: {

                cpcPriceFirst_ = input.readBool();
                break;
              }
              case 960: {

                openCpc_ = input.readBool();
                break;
              }
              case 968: {

                cpcTagFilter_ = input.readBool();
                break;
              }
              case 976: {

                cpcCrowdTarget_ = input.readBool();
                break;
              }
              case 984: {

                enableFilterByMinEcpm_ = input.readBool();
                break;
              }
              case 992: {

                playPageCtrPredictor_ = input.readBool();
                break;
              }
              case 1000: {

                noQJust_ = input.readBool();
                break;
              }
              case 1008: {

                enableDynamicFlowControl_ = input.readBool();
                break;
              }
              case 1016: {

                feedTargeting_ = input.readBool();
                break;
              }
              case 1024: {

                feedLooseFreq_ = input.readBool();
                break;
              }
              case 1032: {

                coldBootBudget_ = input.readBool();
                break;
              }
              case 1040: {

                feedsRandomResult_ = input.readBool();
                break;
              }
              case 1048: {

                videoPageRandomResult_ = input.readBool();
                break;
              }
              case 1056: {

                lrBussInterestOn_ = input.readBool();
                break;
              }
              case 1064: {

                playpageMidPlaypage7DShwClkFromRedisOn_ = input.readBool();
                break;
              }
              case 1072: {

                dmpOnPreferTagExp_ = input.readBool();
                break;
              }
              case 1082: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrStrategy_ = s;
                break;
              }
              case 1090: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrTable_ = s;
                break;
              }
              case 1096: {

                adxPkEnhanceFatcor_ = input.readInt32();
                break;
              }
              case 1104: {

                adMechanismMonitor_ = input.readInt32();
                break;
              }
              case 1112: {
                if (!disabledSources_.isModifiable()) {
                  disabledSources_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(disabledSources_);
                }
                // Tag 1112 is field 139, unpacked. Tag 1114 is its packed form.
                disabledSources_.addInt(input.readInt32());
                break;
              }
              case 1114: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!disabledSources_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  disabledSources_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(disabledSources_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  disabledSources_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 1120: {

                feedsRotateBrushes_ = input.readInt32();
                break;
              }
              case 1128: {

                feedsRotateBrushesForVip_ = input.readInt32();
                break;
              }
              case 1136: {

                userAdsShowEta_ = input.readInt32();
                break;
              }
              case 1144: {

                videoAvoidUnitTimes_ = input.readInt32();
                break;
              }
              case 1152: {

                videoAvoidUnitTimesForVip_ = input.readInt32();
                break;
              }
              case 1160: {

                enableGd_ = input.readBool();
                break;
              }
              case 1168: {

                removeFrequencyControl_ = input.readBool();
                break;
              }
              case 1178: {
                java.lang.String s = input.readStringRequireUtf8();

                pctrStrategy_ = s;
                break;
              }
              case 1186: {
                java.lang.String s = input.readStringRequireUtf8();

                pctrFlyStrategy_ = s;
                break;
              }
              case 1194: {
                java.lang.String s = input.readStringRequireUtf8();

                playpagePctrStrategy_ = s;
                break;
              }
              case 1200: {

                usePlaypagePctrStrategy_ = input.readBool();
                break;
              }
              case 1208: {

                pctrForCpm_ = input.readBool();
                break;
              }
              case 1218: {
                java.lang.String s = input.readStringRequireUtf8();

                genderDemographicStrategyEnum_ = s;
                break;
              }
              case 1226: {
                java.lang.String s = input.readStringRequireUtf8();

                ageDemographicStrategyEnum_ = s;
                break;
              }
              case 1232: {

                brushDuplicateFilterForVip_ = input.readBool();
                break;
              }
              case 1240: {

                brushDuplicateFilterForNormal_ = input.readBool();
                break;
              }
              case 1249: {

                // Tag 1249 is field 156 (156 << 3 | 1). A fixed 8-byte double is read.
                outterCtrQFactor_ = input.readDouble();
                break;
              }
              case 1257: {

                innerCtrQFactor_ = input.readDouble();
                break;
              }
              case 1265: {

                pkOuterCtrQFactor_ = input.readDouble();
                break;
              }
              case 1273: {

                pkInnerCtrQFactor_ = input.readDouble();
                break;
              }
              case 1282: {
                java.lang.String s = input.readStringRequireUtf8();

                accTagWeightName_ = s;
                break;
              }
              case 1288: {

                freqLimit_ = input.readInt32();
                break;
              }
              case 1296: {

                outerThres_ = input.readBool();
                break;
              }
              case 1304: {

                outerThresBottom_ = input.readBool();
                break;
              }
              case 1312: {

                outerQuitWhenNoInner_ = input.readBool();
                break;
              }
              case 1320: {

                outerLowCtrLimit_ = input.readInt64();
                break;
              }
              case 1328: {

                // Tag 1328 is field 166, wire type 0. The long thresholds from here through tag
                // 1416 are varints, so a negative value takes 10 bytes.
                androidCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1336: {

                iosCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1344: {

                ipadCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1352: {

                androidCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1360: {

                iosCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1368: {

                ipadCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1376: {

                androidCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1384: {

                iosCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1392: {

                ipadCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1400: {

                androidCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1408: {

                iosCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1416: {

                ipadCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1425: {

                // Tag 1425 is field 178, wire type 1. dpaPctrCoefficient_ is read as a fixed
                // 8-byte double.
                dpaPctrCoefficient_ = input.readDouble();
                break;
              }
              case 1433: {

                unDpaPctrCoefficient_ = input.readDouble();
                break;
              }
              case 1440: {

                dpaAndroidCtrThreshold_ = input.readInt64();
                break;
              }
              case 1448: {

                dpaIosCtrThreshold_ = input.readInt64();
                break;
              }
              case 1456: {

                unDpaAndroidCtrThreshold_ = input.readInt64();
                break;
              }
              case 1464: {

                unDpaIosCtrThreshold_ = input.readInt64();
                break;
              }
              case 1473: {

                // Tag 1473 is field 184 (184 << 3 | 1). This threshold is a double, unlike the
                // varint long thresholds read under tags 1328 to 1416.
                dpaAndroidEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1481: {

                dpaIosEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1489: {

                unDpaAndroidEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1497: {

                unDpaIosEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1504: {

                playpageInnerAndroidCtrThreshold_ = input.readInt64();
                break;
              }
              case 1512: {

                playpageInnerIosCtrThreshold_ = input.readInt64();
                break;
              }
              case 1521: {

                playpageInnerAndroidEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1529: {

                playpageInnerIosEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1536: {

                usePrior_ = input.readBool();
                break;
              }
              case 1544: {

                useRedisStockConfig_ = input.readBool();
                break;
              }
              case 1554: {
                java.lang.String s = input.readStringRequireUtf8();

                playpagePcvrTable_ = s;
                break;
              }
              case 1562: {
                java.lang.String s = input.readStringRequireUtf8();

                cpaPcvrTable_ = s;
                break;
              }
              case 1570: {
                java.lang.String s = input.readStringRequireUtf8();

                cpaPlayPagePcvrTable_ = s;
                break;
              }
              case 1578: {
                java.lang.String s = input.readStringRequireUtf8();

                cpaConfigKey_ = s;
                break;
              }
              case 1584: {

                expRatioTracer_ = input.readInt32();
                break;
              }
              case 1594: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicFrom_ = s;
                break;
              }
              case 1600: {

                dynamicBrushTimes_ = input.readInt32();
                break;
              }
              case 1608: {

                enableCtrTruncation_ = input.readBool();
                break;
              }
              case 1616: {

                ctrTruncationNewOuterUnitNum_ = input.readInt32();
                break;
              }
              case 1624: {

                ctrTruncationNewInnerUnitNum_ = input.readInt32();
                break;
              }
              case 1632: {

                ctrTruncationOldOuterUnitNum_ = input.readInt32();
                break;
              }
              case 1640: {

                ctrTruncationOldInnerUnitNum_ = input.readInt32();
                break;
              }
              case 1648: {

                enableColdBootStrategy_ = input.readBool();
                break;
              }
              case 1656: {

                coldBootPickedNumber_ = input.readInt32();
                break;
              }
              case 1664: {

                outerAdPriority_ = input.readBool();
                break;
              }
              case 1672: {

                androidInnerCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1680: {

                iosInnerCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1688: {

                androidInnerCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1696: {

                iosInnerCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1704: {

                ipadInnerCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1712: {

                androidInnerCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1720: {

                iosInnerCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1728: {

                androidInnerCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1736: {

                iosInnerCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1744: {

                switchOnLowCreativeWeight_ = input.readBool();
                break;
              }
              case 1752: {

                nonRotateSourceIndex_ = input.readInt32();
                break;
              }
              case 1760: {

                noOuterAdOverMaxBrush_ = input.readBool();
                break;
              }
              case 1768: {

                cardIndexInnerOuterControl_ = input.readInt32();
                break;
              }
              case 1776: {

                feedbackStrategyId_ = input.readInt32();
                break;
              }
              case 1784: {

                enableCvrThreshold_ = input.readBool();
                break;
              }
              case 1792: {

                resistGif_ = input.readInt32();
                break;
              }
              case 1800: {

                landscape_ = input.readBool();
                break;
              }
              case 1808: {

                personalFlyFeedCtrThreshold_ = input.readInt64();
                break;
              }
              case 1816: {

                personalFlyPlayPageCtrThreshold_ = input.readInt64();
                break;
              }
              case 1824: {

                personalFlyFeedEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1832: {

                personalFlyPlayPageEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1840: {

                contentUpMinCtr_ = input.readInt64();
                break;
              }
              case 1848: {

                contentFlyFeedEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1856: {

                contentFlyPlayPageEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1865: {

                personalUpEcpmWeight_ = input.readDouble();
                break;
              }
              case 1874: {
                java.lang.String s = input.readStringRequireUtf8();

                personalUpFeatureWeightExpName_ = s;
                break;
              }
              case 1881: {

                personalUpFeatureWeightInnerSquashing_ = input.readDouble();
                break;
              }
              case 1889: {

                personalUpFeatureWeightOuterSquashing_ = input.readDouble();
                break;
              }
              case 1896: {

                openDivin_ = input.readBool();
                break;
              }
              case 1904: {

                upMid_ = input.readInt64();
                break;
              }
              case 1912: {

                followPolicy_ = input.readBool();
                break;
              }
              case 1922: {
                java.lang.String s = input.readStringRequireUtf8();

                outerBeatInnerExpName_ = s;
                break;
              }
              case 1928: {

                onFilterOptimize_ = input.readBool();
                break;
              }
              case 1936: {

                enablePredictionForDpa_ = input.readBool();
                break;
              }
              case 1944: {

                openFlyDynamicThreshold_ = input.readBool();
                break;
              }
              case 1952: {

                useNewDynamicThreshold_ = input.readBool();
                break;
              }
              case 1961: {

                personUpDynamicThresholdPlayCounts_ = input.readDouble();
                break;
              }
              case 1969: {

                personUpDynamicThresholdFansIncreaseT_ = input.readDouble();
                break;
              }
              case 1978: {
                java.lang.String s = input.readStringRequireUtf8();

                personUpDynamicThresholdExpKey_ = s;
                break;
              }
              case 1985: {

                personUpDynamicThresholdPlayCountDefaultThreshold_ = input.readDouble();
                break;
              }
              case 1993: {

                personUpDynamicThresholdFansIncreaseDefaultThreshold_ = input.readDouble();
                break;
              }
              case 2000: {

                // Tag 2000 is field 250, wire type 0.
                creativeGradeScore_ = input.readInt32();
                break;
              }
              case 2010: {
                java.lang.String s = input.readStringRequireUtf8();

                creativeGradeStrategy_ = s;
                break;
              }
              case 2016: {

                enableCompanyProductFilter_ = input.readBool();
                break;
              }
              case 2024: {

                removeComCreativeTypeFilter_ = input.readBool();
                break;
              }
              case 2032: {

                limitAdxAfterTime_ = input.readBool();
                break;
              }
              case 2042: {
                java.lang.String s = input.readStringRequireUtf8();

                pricingStrategyName_ = s;
                break;
              }
              case 2048: {

                innerDynamicPriceRatio_ = input.readInt32();
                break;
              }
              case 2056: {

                outerDynamicPriceRatio_ = input.readInt32();
                break;
              }
              case 2064: {

                enablePricingStrategy_ = input.readBool();
                break;
              }
              case 2072: {

                enableParallel_ = input.readBool();
                break;
              }
              case 2082: {
                java.lang.String s = input.readStringRequireUtf8();

                playpageRecallStrategy_ = s;
                break;
              }
              case 2090: {
                java.lang.String s = input.readStringRequireUtf8();

                feedRecallStrategy_ = s;
                break;
              }
              case 2098: {
                java.lang.String s = input.readStringRequireUtf8();

                businessMarkGroup_ = s;
                break;
              }
              case 2106: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicFlyExpName_ = s;
                break;
              }
              case 2112: {

                openDivinPcvr_ = input.readBool();
                break;
              }
              case 2120: {

                openDivinPf_ = input.readBool();
                break;
              }
              case 2128: {

                useH5_ = input.readBool();
                break;
              }
              case 2136: {

                h5AndroidTestVersion_ = input.readInt32();
                break;
              }
              case 2144: {

                h5IosTestVersion_ = input.readInt32();
                break;
              }
              case 2152: {

                h5IpadTestVersion_ = input.readInt32();
                break;
              }
              case 2160: {

                openPlayPageDynamicTitle_ = input.readBool();
                break;
              }
              case 2168: {

                openFeedsDynamicTitle_ = input.readBool();
                break;
              }
              case 2176: {

                openPlayPageDynamicImg_ = input.readBool();
                break;
              }
              case 2184: {

                openFeedsDynamicImg_ = input.readBool();
                break;
              }
              case 2194: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicTitleTableName_ = s;
                break;
              }
              case 2202: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicImgTableName_ = s;
                break;
              }
              case 2208: {

                ocpxNew_ = input.readBool();
                break;
              }
              case 2218: {
                java.lang.String s = input.readStringRequireUtf8();

                flyCpaConfigKey_ = s;
                break;
              }
              case 2226: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrFlyStrategy_ = s;
                break;
              }
              case 2234: {
                java.lang.String s = input.readStringRequireUtf8();

                performanceExpName_ = s;
                break;
              }
              case 2240: {

                topViewId_ = input.readInt32();
                break;
              }
              case 2250: {
                java.lang.String s = input.readStringRequireUtf8();

                gameId_ = s;
                break;
              }
              case 2256: {

                playpageDpaCreativeCutOn_ = input.readBool();
                break;
              }
              case 2264: {

                feedsDpaCreativeCutOn_ = input.readBool();
                break;
              }
              case 2272: {

                feedsDpaCreativeCutCount_ = input.readInt32();
                break;
              }
              case 2280: {

                playpageDpaCreativeCutCount_ = input.readInt32();
                break;
              }
              case 2288: {

                dpaCutRandomRatio_ = input.readInt32();
                break;
              }
              case 2296: {

                cutOffCreativeMinShow_ = input.readInt32();
                break;
              }
              // Tag 2306 is field 288. Map entries for powderRisingC_ follow the same
              // copy-then-put rule as the other maps.
              case 2306: {
                if (!powderRisingC_.isMutable()) {
                  powderRisingC_ =
                      powderRisingC_.mutableCopy();
                }
                PowderRisingCDefaultEntryHolder.defaultEntry.parseInto(powderRisingC_,
  input, extensionRegistry);
                break;
              }
              case 2313: {

                powderRisingDefaultAvgCvr_ = input.readDouble();
                break;
              }
              case 2321: {

                powderRisingBetaMin_ = input.readDouble();
                break;
              }
              case 2329: {

                powderRisingBetaMax_ = input.readDouble();
                break;
              }
              case 2338: {
                java.lang.String s = input.readStringRequireUtf8();

                powderRisingExpKey_ = s;
                break;
              }
              case 2344: {

                sspParallel_ = input.readBool();
                break;
              }
              case 2354: {
                if (!freqRules_.isModifiable()) {
                  freqRules_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(freqRules_);
                }
                // Tag 2354 is field 294. Each occurrence appends one FreqRuleDto, in stream order.
                freqRules_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.FreqRuleDto.parser(), extensionRegistry));
                break;
              }
              case 2360: {

                ctrPredictorTimeout_ = input.readInt32();
                break;
              }
              case 2370: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrThresholdExpKey_ = s;
                break;
              }
              case 2376: {

                dpaCutByRecall_ = input.readBool();
                break;
              }
              case 2384: {

                feedsCloseSmallBudget_ = input.readBool();
                break;
              }
              case 2392: {

                playpageCloseSmallBudget_ = input.readBool();
                break;
              }
              case 2400: {

                sortAdx_ = input.readBool();
                break;
              }
              case 2408: {
                if (!sensitiveAccountIds_.isModifiable()) {
                  sensitiveAccountIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveAccountIds_);
                }
                // Tag 2408 is field 301, unpacked. Tag 2410 below is the packed form, and both
                // append to sensitiveAccountIds_.
                sensitiveAccountIds_.addLong(input.readInt64());
                break;
              }
              case 2410: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveAccountIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveAccountIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveAccountIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  sensitiveAccountIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 2416: {

                userAdsShowEtaForVip_ = input.readInt32();
                break;
              }
              case 2424: {

                preLoading_ = input.readBool();
                break;
              }
              case 2432: {

                dmpOnExp_ = input.readBool();
                break;
              }
              case 2442: {
                java.lang.String s = input.readStringRequireUtf8();

                dmpExpKey_ = s;
                break;
              }
              case 2448: {

                dmpOnAgeExp_ = input.readBool();
                break;
              }
              case 2456: {

                dmpOnGenderExp_ = input.readBool();
                break;
              }
              case 2464: {

                dmpOnContentTagExp_ = input.readBool();
                break;
              }
              case 2472: {

                dmpOnGroupsExp_ = input.readBool();
                break;
              }
              case 2480: {

                // Tag 2480 is field 310 with wire type 0. It is the highest field number this
                // switch reads; anything above it goes to the default case.
                dmpIgnoredType_ = input.readInt32();
                break;
              }
              // Any tag not listed, including a known field number sent with an unexpected wire
              // type, is skipped and discarded. For example, field 2 sent length-delimited arrives
              // as tag 18, not 16, and leaves requestTime_ unchanged. Skipped fields are not kept,
              // so reserializing this message drops them. skipField returns false on an end-group
              // tag, which ends the loop just as tag 0 does.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
          // RuntimeException. setUnfinishedMessage(this) attaches the partly filled message, so
          // the fields read before the failure are still reachable from the exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are first turned into InvalidProtocolBufferException, keeping their
          // message text. Both failure paths then carry the same exception type inside the
          // wrapper, each with the unfinished message attached.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no break or return. When its loop finishes, control falls into this
      // case, so a parse also returns the default instance. A case inserted between the two would
      // run in its place. A break added after the parse's try block would instead reach the
      // UnsupportedOperationException at the end of the switch.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. The unsynchronized read avoids taking the class lock once the
        // parser exists. The second check inside the lock stops two threads that both saw null
        // from creating two parsers. PARSER is volatile, so a thread reading it outside the lock
        // sees a fully constructed parser.
        if (PARSER == null) {    synchronized (com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto.class) {
            if (PARSER == null) {
              // The parser is built from DEFAULT_INSTANCE. That field is initialized when the
              // class loads, before any call can reach this line.
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached only for a MethodToInvoke value with no case above. MERGE_FROM_STREAM never gets
    // here, because it falls into GET_DEFAULT_INSTANCE.
    throw new UnsupportedOperationException();
  }


  /**
   * Shared instance with every field at its default, created at class load. IS_INITIALIZED,
   * GET_DEFAULT_INSTANCE and the parser all hand it out, so nothing may parse or merge into it.
   */
  private static final com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto DEFAULT_INSTANCE = new com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto();

  /**
   * Stays null until the first GET_PARSER. It is volatile for the unlocked read in that case.
   */
  private static volatile com.google.protobuf.Parser<com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto> PARSER;
}
