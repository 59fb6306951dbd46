package com.fenrafen.bcg.sunspot.ad.dto;

/**
 * Lite-runtime protobuf message for an ad request. Scalar fields follow proto3 defaults: a field
 * equal to its zero value is never put on the wire, so a reader cannot tell "unset" from "set to
 * zero".
 */
public final class AdRequestDto extends
    com.google.protobuf.GeneratedMessageLite<
        AdRequestDto, AdRequestDto.Builder> implements
    AdRequestDtoOrBuilder {
  /**
   * These backing fields start at 0, 0L, false or 0D. A value left at that default is never
   * written by writeTo. Any code that treats zero as meaningful must therefore carry that meaning
   * some other way.
   */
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
   * Doubles are compared with 0D, and in Java -0.0 == 0D is true, so a negative zero is dropped
   * just like a positive one. NaN != 0D is true, so a NaN value is written.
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
  private boolean noOuterAdOverMaxBrush_;
  private boolean noQJust_;
  private int nonRotateSourceIndex_;
  private boolean ocpxNew_;
  private boolean onFilterOptimize_;
  private boolean openCpc_;
  private boolean openDivinPcvr_;
  private boolean openDivinPf_;
  private boolean openDivin_;
  private long requestTime_;

  /**
   * Writes every non-default field in ascending field-number order, from 1 up to 310. The skip
   * test for each field must match the one used when the size is computed. An enclosing message's
   * length prefix is taken from that size, and a mismatch would corrupt every byte that follows.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Called for its side effect only. It fills in the memoized sizes, which writeMessage reads
    // back to emit the length prefix of each nested message and map entry. Skipping it would leave
    // those prefixes without a computed size.
    getSerializedSize();
    // Strings are written through their getters, encoded as UTF-8, and only when non-empty. Field
    // 1 takes a one-byte tag, (1 << 3) | 2 = 10.
    if (!requestId_.isEmpty()) {
      output.writeString(1, getRequestId());
    }
    // int64 values go out as plain varints, not zigzag. A negative mid, aid or threshold costs the
    // full 10 bytes, while a small positive one such as 42 costs 1 byte.
    if (requestTime_ != 0L) {
      output.writeInt64(2, requestTime_);
    }
    if (!requestType_.isEmpty()) {
      output.writeString(3, getRequestType());
    }
    if (mid_ != 0L) {
      output.writeInt64(4, mid_);
    }
    if (!buvid_.isEmpty()) {
      output.writeString(5, getBuvid());
    }
    if (!sid_.isEmpty()) {
      output.writeString(6, getSid());
    }
    // Every element of a repeated message field is written, including a default or empty message.
    // This keeps the list length and positions the same after a round trip. An empty list writes
    // nothing at all.
    for (int i = 0; i < resourceList_.size(); i++) {
      output.writeMessage(7, resourceList_.get(i));
    }
    if (!ip_.isEmpty()) {
      output.writeString(8, getIp());
    }
    if (!country_.isEmpty()) {
      output.writeString(9, getCountry());
    }
    if (!province_.isEmpty()) {
      output.writeString(10, getProvince());
    }
    if (!city_.isEmpty()) {
      output.writeString(11, getCity());
    }
    if (!network_.isEmpty()) {
      output.writeString(12, getNetwork());
    }
    if (!mobiApp_.isEmpty()) {
      output.writeString(13, getMobiApp());
    }
    // writeInt32 sign-extends negative values to 64 bits. So build_ = -1 takes 10 bytes on the
    // wire, not 5.
    if (build_ != 0) {
      output.writeInt32(14, build_);
    }
    // Field 15 is the last field number whose tag fits in one byte: (15 << 3) | 0 = 120. A bool is
    // written only when true, as a single byte holding 1.
    if (coldBoot_ != false) {
      output.writeBool(15, coldBoot_);
    }
    // From field 16 on, every tag needs two bytes: (16 << 3) | 0 = 128, which is just over the 127
    // one-byte varint limit. A true bool here therefore costs 3 bytes in total.
    if (feeds_ != false) {
      output.writeBool(16, feeds_);
    }
    if (videoPageRecommend_ != false) {
      output.writeBool(17, videoPageRecommend_);
    }
    if (dynamicPage_ != false) {
      output.writeBool(18, dynamicPage_);
    }
    if (!imei_.isEmpty()) {
      output.writeString(19, getImei());
    }
    if (!idfa_.isEmpty()) {
      output.writeString(20, getIdfa());
    }
    if (!androidId_.isEmpty()) {
      output.writeString(21, getAndroidId());
    }
    if (!mac_.isEmpty()) {
      output.writeString(22, getMac());
    }
    if (!oaid_.isEmpty()) {
      output.writeString(23, getOaid());
    }
    if (!miniGameAppId_.isEmpty()) {
      output.writeString(24, getMiniGameAppId());
    }
    if (!lon_.isEmpty()) {
      output.writeString(25, getLon());
    }
    if (!lat_.isEmpty()) {
      output.writeString(26, getLat());
    }
    if (!screenSize_.isEmpty()) {
      output.writeString(27, getScreenSize());
    }
    if (!vendor_.isEmpty()) {
      output.writeString(28, getVendor());
    }
    if (!model_.isEmpty()) {
      output.writeString(29, getModel());
    }
    if (!ua_.isEmpty()) {
      output.writeString(30, getUa());
    }
    if (!uaSys_.isEmpty()) {
      output.writeString(31, getUaSys());
    }
    if (!uaWeb_.isEmpty()) {
      output.writeString(32, getUaWeb());
    }
    if (!osV_.isEmpty()) {
      output.writeString(33, getOsV());
    }
    if (imageStyle_ != 0) {
      output.writeInt32(34, imageStyle_);
    }
    if (!fromSpmid_.isEmpty()) {
      output.writeString(35, getFromSpmid());
    }
    if (!spmid_.isEmpty()) {
      output.writeString(36, getSpmid());
    }
    if (!from_.isEmpty()) {
      output.writeString(37, getFrom());
    }
    if (aid_ != 0L) {
      output.writeInt64(38, aid_);
    }
    if (cid_ != 0L) {
      output.writeInt64(39, cid_);
    }
    if (seasonId_ != 0L) {
      output.writeInt64(40, seasonId_);
    }
    if (epId_ != 0L) {
      output.writeInt64(41, epId_);
    }
    if (videoCategory_ != 0) {
      output.writeInt32(42, videoCategory_);
    }
    if (videoUpMid_ != 0L) {
      output.writeInt64(43, videoUpMid_);
    }
    // Repeated int32 values are written one element at a time, each with its own tag, with no
    // packed length prefix. For example, vctags [5, 7, 9] becomes three tag/value pairs on field
    // 44: 2 + 1 bytes each, 9 bytes in all. Duplicate values are kept as they are.
    for (int i = 0; i < vctags_.size(); i++) {
      output.writeInt32(44, vctags_.getInt(i));
    }
    if (videoPoliticalSensitive_ != false) {
      output.writeBool(45, videoPoliticalSensitive_);
    }
    if (!avDuration_.isEmpty()) {
      output.writeString(46, getAvDuration());
    }
    if (avOriginal_ != 0) {
      output.writeInt32(47, avOriginal_);
    }
    if (avIsVerticalScreen_ != 0) {
      output.writeInt32(48, avIsVerticalScreen_);
    }
    if (avPlayDuration_ != 0) {
      output.writeInt32(49, avPlayDuration_);
    }
    if (avPlayDurationPercent_ != 0) {
      output.writeInt32(50, avPlayDurationPercent_);
    }
    if (avNumDanmu_ != 0) {
      output.writeInt32(51, avNumDanmu_);
    }
    if (avNumReply_ != 0) {
      output.writeInt32(52, avNumReply_);
    }
    if (avNumCoin_ != 0) {
      output.writeInt32(53, avNumCoin_);
    }
    if (avNumShare_ != 0) {
      output.writeInt32(54, avNumShare_);
    }
    if (avNumFav_ != 0) {
      output.writeInt32(55, avNumFav_);
    }
    if (avNumLike_ != 0) {
      output.writeInt32(56, avNumLike_);
    }
    if (dmpUserProfileMark_ != 0) {
      output.writeInt32(57, dmpUserProfileMark_);
    }
    if (vip_ != false) {
      output.writeBool(58, vip_);
    }
    if (age_ != 0) {
      output.writeInt32(59, age_);
    }
    // Each age probability is written as its own fixed 8-byte double under a two-byte tag, (60 <<
    // 3) | 1 = 481. Three entries take 3 × (2 + 8) = 30 bytes. Zero entries are still written,
    // because only the list size decides what goes out.
    for (int i = 0; i < ageProbList_.size(); i++) {
      output.writeDouble(60, ageProbList_.getDouble(i));
    }
    if (gender_ != 0) {
      output.writeInt32(61, gender_);
    }
    // Unlike the entries of ageProbList, the single gender probability is dropped when it equals
    // 0D. A probability of exactly zero does not survive a round trip as an explicit value.
    if (genderProb_ != 0D) {
      output.writeDouble(62, genderProb_);
    }
    for (int i = 0; i < preferTagIds_.size(); i++) {
      output.writeInt32(63, preferTagIds_.getInt(i));
    }
    for (int i = 0; i < expPreferTagIds_.size(); i++) {
      output.writeInt32(64, expPreferTagIds_.getInt(i));
    }
    for (int i = 0; i < crowIds_.size(); i++) {
      output.writeInt32(65, crowIds_.getInt(i));
    }
    for (int i = 0; i < regularGroups_.size(); i++) {
      output.writeInt32(66, regularGroups_.getInt(i));
    }
    for (int i = 0; i < businessGroups_.size(); i++) {
      output.writeInt32(67, businessGroups_.getInt(i));
    }
    for (int i = 0; i < packageGroups_.size(); i++) {
      output.writeInt32(68, packageGroups_.getInt(i));
    }
    for (int i = 0; i < extendGroups_.size(); i++) {
      output.writeInt32(69, extendGroups_.getInt(i));
    }
    for (int i = 0; i < otherGroups_.size(); i++) {
      output.writeInt32(70, otherGroups_.getInt(i));
    }
    for (int i = 0; i < followList_.size(); i++) {
      // Repeated int64 ids are written unpacked, one tag per element, in list order. Negative ids
      // cost 10 bytes each because the encoding is plain varint, not zigzag.
      output.writeInt64(71, followList_.getLong(i));
    }
    for (int i = 0; i < blackListMids_.size(); i++) {
      output.writeInt64(72, blackListMids_.getLong(i));
    }
    for (int i = 0; i < blackListedMids_.size(); i++) {
      output.writeInt64(73, blackListedMids_.getLong(i));
    }
    for (int i = 0; i < persoanlFlyShieldList_.size(); i++) {
      output.writeInt64(74, persoanlFlyShieldList_.getLong(i));
    }
    for (int i = 0; i < preferStypeIds_.size(); i++) {
      output.writeInt32(75, preferStypeIds_.getInt(i));
    }
    for (int i = 0; i < lastVideos_.size(); i++) {
      output.writeMessage(76, lastVideos_.get(i));
    }
    for (int i = 0; i < lastAdsClick_.size(); i++) {
      output.writeMessage(77, lastAdsClick_.get(i));
    }
    for (int i = 0; i < userAppInfoList_.size(); i++) {
      output.writeMessage(78, userAppInfoList_.get(i));
    }
    // Repeated string elements carry no emptiness check, unlike the single string fields. An empty
    // string in the list is still written as a tag followed by a zero length, which keeps the
    // element count intact.
    for (int i = 0; i < unitConversions_.size(); i++) {
      output.writeString(79, unitConversions_.get(i));
    }
    for (int i = 0; i < adAccountConversions_.size(); i++) {
      output.writeString(80, adAccountConversions_.get(i));
    }
    for (int i = 0; i < companyGroupConversions_.size(); i++) {
      output.writeString(81, companyGroupConversions_.get(i));
    }
    for (int i = 0; i < dmpContentTags_.size(); i++) {
      output.writeInt32(82, dmpContentTags_.getInt(i));
    }
    for (int i = 0; i < dmpClickEvents_.size(); i++) {
      output.writeMessage(83, dmpClickEvents_.get(i));
    }
    for (int i = 0; i < companyGroupClickEvents_.size(); i++) {
      output.writeMessage(84, companyGroupClickEvents_.get(i));
    }
    for (int i = 0; i < dmpFollowUps_.size(); i++) {
      output.writeInt32(85, dmpFollowUps_.getInt(i));
    }
    for (int i = 0; i < dmpFollowUpCategories_.size(); i++) {
      output.writeInt32(86, dmpFollowUpCategories_.getInt(i));
    }
    for (int i = 0; i < subscribeTags_.size(); i++) {
      output.writeInt32(87, subscribeTags_.getInt(i));
    }
    for (int i = 0; i < searchKeyWords_.size(); i++) {
      output.writeMessage(88, searchKeyWords_.get(i));
    }
    for (int i = 0; i < bangumis_.size(); i++) {
      output.writeInt32(89, bangumis_.getInt(i));
    }
    for (int i = 0; i < sensitiveCategoryIds_.size(); i++) {
      output.writeInt64(90, sensitiveCategoryIds_.getLong(i));
    }
    for (int i = 0; i < sensitiveCompanyIds_.size(); i++) {
      output.writeInt64(91, sensitiveCompanyIds_.getLong(i));
    }
    for (int i = 0; i < styleAbilityEnumIds_.size(); i++) {
      output.writeInt64(92, styleAbilityEnumIds_.getLong(i));
    }
    for (int i = 0; i < sensitiveCreativeTagIds_.size(); i++) {
      output.writeInt64(93, sensitiveCreativeTagIds_.getLong(i));
    }
    for (int i = 0; i < avoidCompanyGroupIdSet_.size(); i++) {
      output.writeInt64(94, avoidCompanyGroupIdSet_.getLong(i));
    }
    if (feedsNxtPtr_ != 0) {
      output.writeInt32(95, feedsNxtPtr_);
    }
    // Each map entry is written as its own nested message on field 96, with the key as field 1 and
    // the value as field 2. Entries follow the iteration order of the map's entrySet. An empty map
    // writes nothing, and a map cannot produce duplicate keys.
    for (java.util.Map.Entry<java.lang.Long, java.lang.Long> entry
         : internalGetUnitShowCounts().entrySet()) {
      UnitShowCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 96, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.Long, java.lang.Long> entry
         : internalGetScheduleShowCounts().entrySet()) {
      ScheduleShowCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 97, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.Long, java.lang.Long> entry
         : internalGetUnitShowConfigCounts().entrySet()) {
      UnitShowConfigCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 98, entry.getKey(), entry.getValue());
    }
    for (int i = 0; i < recentUnitIds_.size(); i++) {
      output.writeInt64(99, recentUnitIds_.getLong(i));
    }
    for (int i = 0; i < feedsUnitIdSet_.size(); i++) {
      output.writeInt64(100, feedsUnitIdSet_.getLong(i));
    }
    for (int i = 0; i < videoAvoidUnitIdSet_.size(); i++) {
      output.writeInt64(101, videoAvoidUnitIdSet_.getLong(i));
    }
    for (int i = 0; i < lastAds_.size(); i++) {
      output.writeMessage(102, lastAds_.get(i));
    }
    if (inlineControlModule_ != 0) {
      output.writeInt32(103, inlineControlModule_);
    }
    for (int i = 0; i < recentAccountBusinessCategoryTupleSetForFeeds_.size(); i++) {
      output.writeMessage(104, recentAccountBusinessCategoryTupleSetForFeeds_.get(i));
    }
    for (int i = 0; i < recentAccountBusinessCategoryTupleSetForVideo_.size(); i++) {
      output.writeMessage(105, recentAccountBusinessCategoryTupleSetForVideo_.get(i));
    }
    for (int i = 0; i < recentCompanyGroupProductTupleSetForFeeds_.size(); i++) {
      output.writeMessage(106, recentCompanyGroupProductTupleSetForFeeds_.get(i));
    }
    // String-keyed maps use the same entry framing. The key is written as UTF-8 inside the entry
    // message, and the entry's length prefix comes from the sizes cached by the earlier
    // getSerializedSize call.
    for (java.util.Map.Entry<java.lang.String, java.lang.Long> entry
         : internalGetNamedFrequencyCellShowCounts().entrySet()) {
      NamedFrequencyCellShowCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 107, entry.getKey(),
          entry.getValue());
    }
    // When a map value is a message, it is nested one level deeper: an entry message whose field 2
    // is itself a length-prefixed message. Both lengths depend on the cached sizes.
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> entry
         : internalGetNamedLastestCells().entrySet()) {
      NamedLastestCellsDefaultEntryHolder.defaultEntry.serializeTo(output, 108, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongEntryMap> entry
         : internalGetTypedNamedFrequencyCells().entrySet()) {
      TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.serializeTo(output, 109, entry.getKey(),
          entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> entry
         : internalGetFeedsTypeLatestSingleFrequencyTargets().entrySet()) {
      FeedsTypeLatestSingleFrequencyTargetsDefaultEntryHolder.defaultEntry.serializeTo(output, 110,
          entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongMap> entry
         : internalGetTypeLastestSingleCoolings().entrySet()) {
      TypeLastestSingleCoolingsDefaultEntryHolder.defaultEntry.serializeTo(output, 111, entry.getKey(),
          entry.getValue());
    }
    for (int i = 0; i < coGroupOrAccMultiBrushTupleSetForDynamic_.size(); i++) {
      output.writeMessage(112, coGroupOrAccMultiBrushTupleSetForDynamic_.get(i));
    }
    for (int i = 0; i < coGroupOrAccHoursTupleInfoForDynamic_.size(); i++) {
      output.writeMessage(113, coGroupOrAccHoursTupleInfoForDynamic_.get(i));
    }
    for (int i = 0; i < coGroupOrAccDaysTupleInfoForDynamic_.size(); i++) {
      output.writeMessage(114, coGroupOrAccDaysTupleInfoForDynamic_.get(i));
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.Long> entry
         : internalGetStyleAbilityCooling().entrySet()) {
      StyleAbilityCoolingDefaultEntryHolder.defaultEntry.serializeTo(output, 115, entry.getKey(),
          entry.getValue());
    }
    for (int i = 0; i < styleAbilityBrush_.size(); i++) {
      output.writeString(116, styleAbilityBrush_.get(i));
    }
    // This map is keyed by Integer. The key is written as an int32 inside each entry, so a
    // negative key costs 10 bytes there as well.
    for (java.util.Map.Entry<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> entry
         : internalGetDislikeGradeConcreteIds().entrySet()) {
      DislikeGradeConcreteIdsDefaultEntryHolder.defaultEntry.serializeTo(output, 117, entry.getKey(),
          entry.getValue());
    }
    // Scalar and string fields resume after the maps. Field numbers keep rising, so the output
    // stays in field-number order no matter which kind of field comes next.
    if (!experimentName_.isEmpty()) {
      output.writeString(118, getExperimentName());
    }
    if (cpcPriceFirst_ != false) {
      output.writeBool(119, cpcPriceFirst_);
    }
    if (openCpc_ != false) {
      output.writeBool(120, openCpc_);
    }
    if (cpcTagFilter_ != false) {
      output.writeBool(121, cpcTagFilter_);
    }
    if (cpcCrowdTarget_ != false) {
      output.writeBool(122, cpcCrowdTarget_);
    }
    if (enableFilterByMinEcpm_ != false) {
      output.writeBool(123, enableFilterByMinEcpm_);
    }
    if (playPageCtrPredictor_ != false) {
      output.writeBool(124, playPageCtrPredictor_);
    }
    if (noQJust_ != false) {
      output.writeBool(125, noQJust_);
    }
    if (enableDynamicFlowControl_ != false) {
      output.writeBool(126, enableDynamicFlowControl_);
    }
    if (feedTargeting_ != false) {
      output.writeBool(127, feedTargeting_);
    }
    if (feedLooseFreq_ != false) {
      output.writeBool(128, feedLooseFreq_);
    }
    if (coldBootBudget_ != false) {
      output.writeBool(129, coldBootBudget_);
    }
    if (feedsRandomResult_ != false) {
      output.writeBool(130, feedsRandomResult_);
    }
    if (videoPageRandomResult_ != false) {
      output.writeBool(131, videoPageRandomResult_);
    }
    if (lrBussInterestOn_ != false) {
      output.writeBool(132, lrBussInterestOn_);
    }
    if (playpageMidPlaypage7DShwClkFromRedisOn_ != false) {
      output.writeBool(133, playpageMidPlaypage7DShwClkFromRedisOn_);
    }
    if (dmpOnPreferTagExp_ != false) {
      output.writeBool(134, dmpOnPreferTagExp_);
    }
    if (!pcvrStrategy_.isEmpty()) {
      output.writeString(135, getPcvrStrategy());
    }
    if (!pcvrTable_.isEmpty()) {
      output.writeString(136, getPcvrTable());
    }
    if (adxPkEnhanceFatcor_ != 0) {
      output.writeInt32(137, adxPkEnhanceFatcor_);
    }
    if (adMechanismMonitor_ != 0) {
      output.writeInt32(138, adMechanismMonitor_);
    }
    for (int i = 0; i < disabledSources_.size(); i++) {
      output.writeInt32(139, disabledSources_.getInt(i));
    }
    if (feedsRotateBrushes_ != 0) {
      output.writeInt32(140, feedsRotateBrushes_);
    }
    if (feedsRotateBrushesForVip_ != 0) {
      output.writeInt32(141, feedsRotateBrushesForVip_);
    }
    if (userAdsShowEta_ != 0) {
      output.writeInt32(142, userAdsShowEta_);
    }
    if (videoAvoidUnitTimes_ != 0) {
      output.writeInt32(143, videoAvoidUnitTimes_);
    }
    if (videoAvoidUnitTimesForVip_ != 0) {
      output.writeInt32(144, videoAvoidUnitTimesForVip_);
    }
    if (enableGd_ != false) {
      output.writeBool(145, enableGd_);
    }
    if (removeFrequencyControl_ != false) {
      output.writeBool(146, removeFrequencyControl_);
    }
    if (!pctrStrategy_.isEmpty()) {
      output.writeString(147, getPctrStrategy());
    }
    if (!pctrFlyStrategy_.isEmpty()) {
      output.writeString(148, getPctrFlyStrategy());
    }
    if (!playpagePctrStrategy_.isEmpty()) {
      output.writeString(149, getPlaypagePctrStrategy());
    }
    if (usePlaypagePctrStrategy_ != false) {
      output.writeBool(150, usePlaypagePctrStrategy_);
    }
    if (pctrForCpm_ != false) {
      output.writeBool(151, pctrForCpm_);
    }
    if (!genderDemographicStrategyEnum_.isEmpty()) {
      output.writeString(152, getGenderDemographicStrategyEnum());
    }
    if (!ageDemographicStrategyEnum_.isEmpty()) {
      output.writeString(153, getAgeDemographicStrategyEnum());
    }
    if (brushDuplicateFilterForVip_ != false) {
      output.writeBool(154, brushDuplicateFilterForVip_);
    }
    if (brushDuplicateFilterForNormal_ != false) {
      output.writeBool(155, brushDuplicateFilterForNormal_);
    }
    if (outterCtrQFactor_ != 0D) {
      output.writeDouble(156, outterCtrQFactor_);
    }
    if (innerCtrQFactor_ != 0D) {
      output.writeDouble(157, innerCtrQFactor_);
    }
    if (pkOuterCtrQFactor_ != 0D) {
      output.writeDouble(158, pkOuterCtrQFactor_);
    }
    if (pkInnerCtrQFactor_ != 0D) {
      output.writeDouble(159, pkInnerCtrQFactor_);
    }
    if (!accTagWeightName_.isEmpty()) {
      output.writeString(160, getAccTagWeightName());
    }
    if (freqLimit_ != 0) {
      output.writeInt32(161, freqLimit_);
    }
    if (outerThres_ != false) {
      output.writeBool(162, outerThres_);
    }
    if (outerThresBottom_ != false) {
      output.writeBool(163, outerThresBottom_);
    }
    if (outerQuitWhenNoInner_ != false) {
      output.writeBool(164, outerQuitWhenNoInner_);
    }
    if (outerLowCtrLimit_ != 0L) {
      output.writeInt64(165, outerLowCtrLimit_);
    }
    if (androidCpcCtrThreshold_ != 0L) {
      output.writeInt64(166, androidCpcCtrThreshold_);
    }
    if (iosCpcCtrThreshold_ != 0L) {
      output.writeInt64(167, iosCpcCtrThreshold_);
    }
    if (ipadCpcCtrThreshold_ != 0L) {
      output.writeInt64(168, ipadCpcCtrThreshold_);
    }
    if (androidCpcEcpmThreshold_ != 0L) {
      output.writeInt64(169, androidCpcEcpmThreshold_);
    }
    if (iosCpcEcpmThreshold_ != 0L) {
      output.writeInt64(170, iosCpcEcpmThreshold_);
    }
    if (ipadCpcEcpmThreshold_ != 0L) {
      output.writeInt64(171, ipadCpcEcpmThreshold_);
    }
    if (androidCpmCtrThreshold_ != 0L) {
      output.writeInt64(172, androidCpmCtrThreshold_);
    }
    if (iosCpmCtrThreshold_ != 0L) {
      output.writeInt64(173, iosCpmCtrThreshold_);
    }
    if (ipadCpmCtrThreshold_ != 0L) {
      output.writeInt64(174, ipadCpmCtrThreshold_);
    }
    if (androidCpmEcpmThreshold_ != 0L) {
      output.writeInt64(175, androidCpmEcpmThreshold_);
    }
    if (iosCpmEcpmThreshold_ != 0L) {
      output.writeInt64(176, iosCpmEcpmThreshold_);
    }
    if (ipadCpmEcpmThreshold_ != 0L) {
      output.writeInt64(177, ipadCpmEcpmThreshold_);
    }
    if (dpaPctrCoefficient_ != 0D) {
      output.writeDouble(178, dpaPctrCoefficient_);
    }
    if (unDpaPctrCoefficient_ != 0D) {
      output.writeDouble(179, unDpaPctrCoefficient_);
    }
    if (dpaAndroidCtrThreshold_ != 0L) {
      output.writeInt64(180, dpaAndroidCtrThreshold_);
    }
    if (dpaIosCtrThreshold_ != 0L) {
      output.writeInt64(181, dpaIosCtrThreshold_);
    }
    if (unDpaAndroidCtrThreshold_ != 0L) {
      output.writeInt64(182, unDpaAndroidCtrThreshold_);
    }
    if (unDpaIosCtrThreshold_ != 0L) {
      output.writeInt64(183, unDpaIosCtrThreshold_);
    }
    if (dpaAndroidEcpmThreshold_ != 0D) {
      output.writeDouble(184, dpaAndroidEcpmThreshold_);
    }
    if (dpaIosEcpmThreshold_ != 0D) {
      output.writeDouble(185, dpaIosEcpmThreshold_);
    }
    if (unDpaAndroidEcpmThreshold_ != 0D) {
      output.writeDouble(186, unDpaAndroidEcpmThreshold_);
    }
    if (unDpaIosEcpmThreshold_ != 0D) {
      output.writeDouble(187, unDpaIosEcpmThreshold_);
    }
    if (playpageInnerAndroidCtrThreshold_ != 0L) {
      output.writeInt64(188, playpageInnerAndroidCtrThreshold_);
    }
    if (playpageInnerIosCtrThreshold_ != 0L) {
      output.writeInt64(189, playpageInnerIosCtrThreshold_);
    }
    if (playpageInnerAndroidEcpmThreshold_ != 0D) {
      output.writeDouble(190, playpageInnerAndroidEcpmThreshold_);
    }
    if (playpageInnerIosEcpmThreshold_ != 0D) {
      output.writeDouble(191, playpageInnerIosEcpmThreshold_);
    }
    if (usePrior_ != false) {
      output.writeBool(192, usePrior_);
    }
    if (useRedisStockConfig_ != false) {
      output.writeBool(193, useRedisStockConfig_);
    }
    if (!playpagePcvrTable_.isEmpty()) {
      output.writeString(194, getPlaypagePcvrTable());
    }
    if (!cpaPcvrTable_.isEmpty()) {
      output.writeString(195, getCpaPcvrTable());
    }
    if (!cpaPlayPagePcvrTable_.isEmpty()) {
      output.writeString(196, getCpaPlayPagePcvrTable());
    }
    if (!cpaConfigKey_.isEmpty()) {
      output.writeString(197, getCpaConfigKey());
    }
    if (expRatioTracer_ != 0) {
      output.writeInt32(198, expRatioTracer_);
    }
    if (!dynamicFrom_.isEmpty()) {
      output.writeString(199, getDynamicFrom());
    }
    if (dynamicBrushTimes_ != 0) {
      output.writeInt32(200, dynamicBrushTimes_);
    }
    if (enableCtrTruncation_ != false) {
      output.writeBool(201, enableCtrTruncation_);
    }
    if (ctrTruncationNewOuterUnitNum_ != 0) {
      output.writeInt32(202, ctrTruncationNewOuterUnitNum_);
    }
    if (ctrTruncationNewInnerUnitNum_ != 0) {
      output.writeInt32(203, ctrTruncationNewInnerUnitNum_);
    }
    if (ctrTruncationOldOuterUnitNum_ != 0) {
      output.writeInt32(204, ctrTruncationOldOuterUnitNum_);
    }
    if (ctrTruncationOldInnerUnitNum_ != 0) {
      output.writeInt32(205, ctrTruncationOldInnerUnitNum_);
    }
    if (enableColdBootStrategy_ != false) {
      output.writeBool(206, enableColdBootStrategy_);
    }
    if (coldBootPickedNumber_ != 0) {
      output.writeInt32(207, coldBootPickedNumber_);
    }
    if (outerAdPriority_ != false) {
      output.writeBool(208, outerAdPriority_);
    }
    if (androidInnerCpcCtrThreshold_ != 0L) {
      output.writeInt64(209, androidInnerCpcCtrThreshold_);
    }
    if (iosInnerCpcCtrThreshold_ != 0L) {
      output.writeInt64(210, iosInnerCpcCtrThreshold_);
    }
    if (androidInnerCpcEcpmThreshold_ != 0L) {
      output.writeInt64(211, androidInnerCpcEcpmThreshold_);
    }
    if (iosInnerCpcEcpmThreshold_ != 0L) {
      output.writeInt64(212, iosInnerCpcEcpmThreshold_);
    }
    if (ipadInnerCpcEcpmThreshold_ != 0L) {
      output.writeInt64(213, ipadInnerCpcEcpmThreshold_);
    }
    if (androidInnerCpmCtrThreshold_ != 0L) {
      output.writeInt64(214, androidInnerCpmCtrThreshold_);
    }
    if (iosInnerCpmCtrThreshold_ != 0L) {
      output.writeInt64(215, iosInnerCpmCtrThreshold_);
    }
    if (androidInnerCpmEcpmThreshold_ != 0L) {
      output.writeInt64(216, androidInnerCpmEcpmThreshold_);
    }
    if (iosInnerCpmEcpmThreshold_ != 0L) {
      output.writeInt64(217, iosInnerCpmEcpmThreshold_);
    }
    if (switchOnLowCreativeWeight_ != false) {
      output.writeBool(218, switchOnLowCreativeWeight_);
    }
    if (nonRotateSourceIndex_ != 0) {
      output.writeInt32(219, nonRotateSourceIndex_);
    }
    if (noOuterAdOverMaxBrush_ != false) {
      output.writeBool(220, noOuterAdOverMaxBrush_);
    }
    if (cardIndexInnerOuterControl_ != 0) {
      output.writeInt32(221, cardIndexInnerOuterControl_);
    }
    if (feedbackStrategyId_ != 0) {
      output.writeInt32(222, feedbackStrategyId_);
    }
    if (enableCvrThreshold_ != false) {
      output.writeBool(223, enableCvrThreshold_);
    }
    if (resistGif_ != 0) {
      output.writeInt32(224, resistGif_);
    }
    if (landscape_ != false) {
      output.writeBool(225, landscape_);
    }
    if (personalFlyFeedCtrThreshold_ != 0L) {
      output.writeInt64(226, personalFlyFeedCtrThreshold_);
    }
    if (personalFlyPlayPageCtrThreshold_ != 0L) {
      output.writeInt64(227, personalFlyPlayPageCtrThreshold_);
    }
    if (personalFlyFeedEcpmThreshold_ != 0L) {
      output.writeInt64(228, personalFlyFeedEcpmThreshold_);
    }
    if (personalFlyPlayPageEcpmThreshold_ != 0L) {
      output.writeInt64(229, personalFlyPlayPageEcpmThreshold_);
    }
    if (contentUpMinCtr_ != 0L) {
      output.writeInt64(230, contentUpMinCtr_);
    }
    if (contentFlyFeedEcpmThreshold_ != 0L) {
      output.writeInt64(231, contentFlyFeedEcpmThreshold_);
    }
    if (contentFlyPlayPageEcpmThreshold_ != 0L) {
      output.writeInt64(232, contentFlyPlayPageEcpmThreshold_);
    }
    if (personalUpEcpmWeight_ != 0D) {
      output.writeDouble(233, personalUpEcpmWeight_);
    }
    if (!personalUpFeatureWeightExpName_.isEmpty()) {
      output.writeString(234, getPersonalUpFeatureWeightExpName());
    }
    if (personalUpFeatureWeightInnerSquashing_ != 0D) {
      output.writeDouble(235, personalUpFeatureWeightInnerSquashing_);
    }
    if (personalUpFeatureWeightOuterSquashing_ != 0D) {
      output.writeDouble(236, personalUpFeatureWeightOuterSquashing_);
    }
    if (openDivin_ != false) {
      output.writeBool(237, openDivin_);
    }
    if (upMid_ != 0L) {
      output.writeInt64(238, upMid_);
    }
    if (followPolicy_ != false) {
      output.writeBool(239, followPolicy_);
    }
    if (!outerBeatInnerExpName_.isEmpty()) {
      output.writeString(240, getOuterBeatInnerExpName());
    }
    if (onFilterOptimize_ != false) {
      output.writeBool(241, onFilterOptimize_);
    }
    if (enablePredictionForDpa_ != false) {
      output.writeBool(242, enablePredictionForDpa_);
    }
    if (openFlyDynamicThreshold_ != false) {
      output.writeBool(243, openFlyDynamicThreshold_);
    }
    if (useNewDynamicThreshold_ != false) {
      output.writeBool(244, useNewDynamicThreshold_);
    }
    if (personUpDynamicThresholdPlayCounts_ != 0D) {
      output.writeDouble(245, personUpDynamicThresholdPlayCounts_);
    }
    if (personUpDynamicThresholdFansIncreaseT_ != 0D) {
      output.writeDouble(246, personUpDynamicThresholdFansIncreaseT_);
    }
    if (!personUpDynamicThresholdExpKey_.isEmpty()) {
      output.writeString(247, getPersonUpDynamicThresholdExpKey());
    }
    if (personUpDynamicThresholdPlayCountDefaultThreshold_ != 0D) {
      output.writeDouble(248, personUpDynamicThresholdPlayCountDefaultThreshold_);
    }
    if (personUpDynamicThresholdFansIncreaseDefaultThreshold_ != 0D) {
      output.writeDouble(249, personUpDynamicThresholdFansIncreaseDefaultThreshold_);
    }
    if (creativeGradeScore_ != 0) {
      output.writeInt32(250, creativeGradeScore_);
    }
    if (!creativeGradeStrategy_.isEmpty()) {
      output.writeString(251, getCreativeGradeStrategy());
    }
    if (enableCompanyProductFilter_ != false) {
      output.writeBool(252, enableCompanyProductFilter_);
    }
    if (removeComCreativeTypeFilter_ != false) {
      output.writeBool(253, removeComCreativeTypeFilter_);
    }
    if (limitAdxAfterTime_ != false) {
      output.writeBool(254, limitAdxAfterTime_);
    }
    if (!pricingStrategyName_.isEmpty()) {
      output.writeString(255, getPricingStrategyName());
    }
    if (innerDynamicPriceRatio_ != 0) {
      output.writeInt32(256, innerDynamicPriceRatio_);
    }
    if (outerDynamicPriceRatio_ != 0) {
      output.writeInt32(257, outerDynamicPriceRatio_);
    }
    if (enablePricingStrategy_ != false) {
      output.writeBool(258, enablePricingStrategy_);
    }
    if (enableParallel_ != false) {
      output.writeBool(259, enableParallel_);
    }
    if (!playpageRecallStrategy_.isEmpty()) {
      output.writeString(260, getPlaypageRecallStrategy());
    }
    if (!feedRecallStrategy_.isEmpty()) {
      output.writeString(261, getFeedRecallStrategy());
    }
    if (!businessMarkGroup_.isEmpty()) {
      output.writeString(262, getBusinessMarkGroup());
    }
    if (!dynamicFlyExpName_.isEmpty()) {
      output.writeString(263, getDynamicFlyExpName());
    }
    if (openDivinPcvr_ != false) {
      output.writeBool(264, openDivinPcvr_);
    }
    if (openDivinPf_ != false) {
      output.writeBool(265, openDivinPf_);
    }
    if (useH5_ != false) {
      output.writeBool(266, useH5_);
    }
    if (h5AndroidTestVersion_ != 0) {
      output.writeInt32(267, h5AndroidTestVersion_);
    }
    if (h5IosTestVersion_ != 0) {
      output.writeInt32(268, h5IosTestVersion_);
    }
    if (h5IpadTestVersion_ != 0) {
      output.writeInt32(269, h5IpadTestVersion_);
    }
    if (openPlayPageDynamicTitle_ != false) {
      output.writeBool(270, openPlayPageDynamicTitle_);
    }
    if (openFeedsDynamicTitle_ != false) {
      output.writeBool(271, openFeedsDynamicTitle_);
    }
    if (openPlayPageDynamicImg_ != false) {
      output.writeBool(272, openPlayPageDynamicImg_);
    }
    if (openFeedsDynamicImg_ != false) {
      output.writeBool(273, openFeedsDynamicImg_);
    }
    if (!dynamicTitleTableName_.isEmpty()) {
      output.writeString(274, getDynamicTitleTableName());
    }
    if (!dynamicImgTableName_.isEmpty()) {
      output.writeString(275, getDynamicImgTableName());
    }
    if (ocpxNew_ != false) {
      output.writeBool(276, ocpxNew_);
    }
    if (!flyCpaConfigKey_.isEmpty()) {
      output.writeString(277, getFlyCpaConfigKey());
    }
    if (!pcvrFlyStrategy_.isEmpty()) {
      output.writeString(278, getPcvrFlyStrategy());
    }
    if (!performanceExpName_.isEmpty()) {
      output.writeString(279, getPerformanceExpName());
    }
    if (topViewId_ != 0) {
      output.writeInt32(280, topViewId_);
    }
    if (!gameId_.isEmpty()) {
      output.writeString(281, getGameId());
    }
    if (playpageDpaCreativeCutOn_ != false) {
      output.writeBool(282, playpageDpaCreativeCutOn_);
    }
    if (feedsDpaCreativeCutOn_ != false) {
      output.writeBool(283, feedsDpaCreativeCutOn_);
    }
    if (feedsDpaCreativeCutCount_ != 0) {
      output.writeInt32(284, feedsDpaCreativeCutCount_);
    }
    if (playpageDpaCreativeCutCount_ != 0) {
      output.writeInt32(285, playpageDpaCreativeCutCount_);
    }
    if (dpaCutRandomRatio_ != 0) {
      output.writeInt32(286, dpaCutRandomRatio_);
    }
    if (cutOffCreativeMinShow_ != 0) {
      output.writeInt32(287, cutOffCreativeMinShow_);
    }
    // This map is written in the middle of the scalar run, at field 288, because its position
    // follows its field number, not its kind.
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringDoubleMap> entry
         : internalGetPowderRisingC().entrySet()) {
      PowderRisingCDefaultEntryHolder.defaultEntry.serializeTo(output, 288, entry.getKey(), entry.getValue());
    }
    if (powderRisingDefaultAvgCvr_ != 0D) {
      output.writeDouble(289, powderRisingDefaultAvgCvr_);
    }
    if (powderRisingBetaMin_ != 0D) {
      output.writeDouble(290, powderRisingBetaMin_);
    }
    if (powderRisingBetaMax_ != 0D) {
      output.writeDouble(291, powderRisingBetaMax_);
    }
    if (!powderRisingExpKey_.isEmpty()) {
      output.writeString(292, getPowderRisingExpKey());
    }
    if (sspParallel_ != false) {
      output.writeBool(293, sspParallel_);
    }
    // Frequency rules are written as separate nested messages in list order. Their relative order
    // is kept on the wire.
    for (int i = 0; i < freqRules_.size(); i++) {
      output.writeMessage(294, freqRules_.get(i));
    }
    if (ctrPredictorTimeout_ != 0) {
      output.writeInt32(295, ctrPredictorTimeout_);
    }
    if (!pcvrThresholdExpKey_.isEmpty()) {
      output.writeString(296, getPcvrThresholdExpKey());
    }
    if (dpaCutByRecall_ != false) {
      output.writeBool(297, dpaCutByRecall_);
    }
    if (feedsCloseSmallBudget_ != false) {
      output.writeBool(298, feedsCloseSmallBudget_);
    }
    if (playpageCloseSmallBudget_ != false) {
      output.writeBool(299, playpageCloseSmallBudget_);
    }
    if (sortAdx_ != false) {
      output.writeBool(300, sortAdx_);
    }
    for (int i = 0; i < sensitiveAccountIds_.size(); i++) {
      output.writeInt64(301, sensitiveAccountIds_.getLong(i));
    }
    if (userAdsShowEtaForVip_ != 0) {
      output.writeInt32(302, userAdsShowEtaForVip_);
    }
    if (preLoading_ != false) {
      output.writeBool(303, preLoading_);
    }
    if (dmpOnExp_ != false) {
      output.writeBool(304, dmpOnExp_);
    }
    if (!dmpExpKey_.isEmpty()) {
      output.writeString(305, getDmpExpKey());
    }
    if (dmpOnAgeExp_ != false) {
      output.writeBool(306, dmpOnAgeExp_);
    }
    if (dmpOnGenderExp_ != false) {
      output.writeBool(307, dmpOnGenderExp_);
    }
    if (dmpOnContentTagExp_ != false) {
      output.writeBool(308, dmpOnContentTagExp_);
    }
    if (dmpOnGroupsExp_ != false) {
      output.writeBool(309, dmpOnGroupsExp_);
    }
    if (dmpIgnoredType_ != 0) {
      // Field 310 is the highest number written here. Its tag, (310 << 3) | 0 = 2480, still fits
      // in a two-byte varint, because it is below 16384. New field numbers up to 2047 keep that
      // two-byte size.
      output.writeInt32(310, dmpIgnoredType_);
    }
  }

}
