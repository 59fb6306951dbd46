package com.fenrafen.bcg.sunspot.ad.dto;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import java.util.List;
import java.util.Map;

/**
 * Lite protobuf message carrying one ad request. Fields follow proto3 rules: a scalar at its
 * default (0, 0.0, false, empty string, empty list or empty map) is not written and costs no
 * bytes. An unset field and one set to its default therefore look the same to a reader.
 */
public final class AdRequestDto extends GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements AdRequestDtoOrBuilder {
    /**
     * Scalar fields start at 0 or false, which are exactly the values the size method treats as
     * absent.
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
     * List fields start as the library's shared empty list, so an unset list reads as size 0 and
     * is never null.
     */
    private Internal.LongList sensitiveCategoryIds_ = GeneratedMessageLite.emptyLongList();
    private Internal.LongList sensitiveCompanyIds_ = GeneratedMessageLite.emptyLongList();
    private Internal.LongList sensitiveCreativeTagIds_ = GeneratedMessageLite.emptyLongList();
    private Internal.LongList sensitiveAccountIds_ = GeneratedMessageLite.emptyLongList();

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveAccountIdsList() {
        // Returns the field itself, not a copy, so the caller holds the same list object this
        // message serializes.
        return this.sensitiveAccountIds_;
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public long getSensitiveCategoryIds(int index) {
        // The index must run from 0 to getSensitiveCategoryIdsCount() - 1. Any other index makes
        // getLong fail instead of returning a default.
        return this.sensitiveCategoryIds_.getLong(index);
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public int getSensitiveCategoryIdsCount() {
        // Duplicates are kept, so each repeated id adds to the count and to the serialized size.
        return this.sensitiveCategoryIds_.size();
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveCategoryIdsList() {
        return this.sensitiveCategoryIds_;
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public long getSensitiveCompanyIds(int index) {
        return this.sensitiveCompanyIds_.getLong(index);
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public int getSensitiveCompanyIdsCount() {
        return this.sensitiveCompanyIds_.size();
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveCompanyIdsList() {
        return this.sensitiveCompanyIds_;
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public long getSensitiveCreativeTagIds(int index) {
        return this.sensitiveCreativeTagIds_.getLong(index);
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public int getSensitiveCreativeTagIdsCount() {
        return this.sensitiveCreativeTagIds_.size();
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveCreativeTagIdsList() {
        return this.sensitiveCreativeTagIds_;
    }

    /**
     * Computes the exact wire length of this message in bytes. The result must equal what
     * serialization writes, because an enclosing message uses this number as the length prefix of
     * its embedded copy. Readers rely on that prefix to find where the message ends.
     */
    @Override
    // com.google.protobuf.GeneratedMessageLite
    public int getSerializedSize() {
        // The cache holds -1 until the first call. After that the cached value is returned without
        // re-reading any field, so fields must not change once the size has been asked for.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Each present field costs a tag plus its payload. The tag is a varint of (field number <<
        // 3 | wire type): numbers 1 to 15 take one byte, and 16 to 2047 take two. That range
        // covers every field here, up to 310.
        int size = 0;
        // A string costs tag + length varint + UTF-8 bytes. For field 1 and the value "abc" that
        // is 1 + 1 + 3 = 5 bytes. A value with multi-byte characters counts its encoded bytes, not
        // its chars.
        if (!this.requestId_.isEmpty()) {
            // Plain assignment works only because size is still 0 here. If another field's block
            // is moved ahead of this one, this line must become += or the earlier total is lost.
            size = 0 + CodedOutputStream.computeStringSize(1, getRequestId());
        }
        // An int64 varint takes 1 to 10 bytes. 1000 needs 2, so field 2 costs 1 + 2 = 3 bytes,
        // while any negative value takes the full 10.
        long requestTime = this.requestTime_;
        if (requestTime != 0) {
            size += CodedOutputStream.computeInt64Size(2, requestTime);
        }
        if (!this.requestType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getRequestType());
        }
        long mid = this.mid_;
        if (mid != 0) {
            size += CodedOutputStream.computeInt64Size(4, mid);
        }
        if (!this.buvid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getBuvid());
        }
        if (!this.sid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getSid());
        }
        // Each list element is a separate embedded message costing tag + length varint + the
        // element's own size. An element with no fields set still costs 2 bytes at field 7, since
        // a tag and a zero length are written for it.
        for (int i = 0; i < this.resourceList_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(7, this.resourceList_.get(i));
        }
        if (!this.ip_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getIp());
        }
        if (!this.country_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getCountry());
        }
        if (!this.province_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getProvince());
        }
        if (!this.city_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getCity());
        }
        if (!this.network_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getNetwork());
        }
        if (!this.mobiApp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getMobiApp());
        }
        // int32 values are sign-extended to 64 bits before varint encoding. A negative value
        // therefore costs 10 payload bytes, not 5.
        int build = this.build_;
        if (build != 0) {
            size += CodedOutputStream.computeInt32Size(14, build);
        }
        // Only true is counted. At field 15 that is 1 tag byte + 1 value byte = 2 bytes.
        boolean coldBoot = this.coldBoot_;
        if (coldBoot) {
            size += CodedOutputStream.computeBoolSize(15, coldBoot);
        }
        // From field 16 on the tag needs two bytes, so a true bool here costs 3 bytes.
        boolean feeds = this.feeds_;
        if (feeds) {
            size += CodedOutputStream.computeBoolSize(16, feeds);
        }
        boolean videoPageRecommend = this.videoPageRecommend_;
        if (videoPageRecommend) {
            size += CodedOutputStream.computeBoolSize(17, videoPageRecommend);
        }
        boolean dynamicPage = this.dynamicPage_;
        if (dynamicPage) {
            size += CodedOutputStream.computeBoolSize(18, dynamicPage);
        }
        if (!this.imei_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(19, getImei());
        }
        if (!this.idfa_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(20, getIdfa());
        }
        if (!this.androidId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(21, getAndroidId());
        }
        if (!this.mac_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(22, getMac());
        }
        if (!this.oaid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(23, getOaid());
        }
        if (!this.miniGameAppId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(24, getMiniGameAppId());
        }
        if (!this.lon_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(25, getLon());
        }
        if (!this.lat_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(26, getLat());
        }
        if (!this.screenSize_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(27, getScreenSize());
        }
        if (!this.vendor_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(28, getVendor());
        }
        if (!this.model_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(29, getModel());
        }
        if (!this.ua_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(30, getUa());
        }
        if (!this.uaSys_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(31, getUaSys());
        }
        if (!this.uaWeb_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(32, getUaWeb());
        }
        if (!this.osV_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(33, getOsV());
        }
        int imageStyle = this.imageStyle_;
        if (imageStyle != 0) {
            size += CodedOutputStream.computeInt32Size(34, imageStyle);
        }
        if (!this.fromSpmid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(35, getFromSpmid());
        }
        if (!this.spmid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(36, getSpmid());
        }
        if (!this.from_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(37, getFrom());
        }
        long aid = this.aid_;
        if (aid != 0) {
            size += CodedOutputStream.computeInt64Size(38, aid);
        }
        long cid = this.cid_;
        if (cid != 0) {
            size += CodedOutputStream.computeInt64Size(39, cid);
        }
        long seasonId = this.seasonId_;
        if (seasonId != 0) {
            size += CodedOutputStream.computeInt64Size(40, seasonId);
        }
        long epId = this.epId_;
        if (epId != 0) {
            size += CodedOutputStream.computeInt64Size(41, epId);
        }
        int videoCategory = this.videoCategory_;
        if (videoCategory != 0) {
            size += CodedOutputStream.computeInt32Size(42, videoCategory);
        }
        long videoUpMid = this.videoUpMid_;
        if (videoUpMid != 0) {
            size += CodedOutputStream.computeInt64Size(43, videoUpMid);
        }
        // Repeated scalar fields are sized unpacked: payload plus a two-byte tag per element.
        int vctagsDataSize = 0;
        // Example: vctags [1, 300, -1] gives a payload of 1 + 2 + 10 = 13 bytes and tags of 3 × 2
        // = 6, so 19 bytes. An empty list adds nothing.
        for (int i = 0; i < this.vctags_.size(); i++) {
            vctagsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.vctags_.getInt(i));
        }
        size = size + vctagsDataSize + (getVctagsList().size() * 2);
        boolean videoPoliticalSensitive = this.videoPoliticalSensitive_;
        if (videoPoliticalSensitive) {
            size += CodedOutputStream.computeBoolSize(45, videoPoliticalSensitive);
        }
        if (!this.avDuration_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(46, getAvDuration());
        }
        int avOriginal = this.avOriginal_;
        if (avOriginal != 0) {
            size += CodedOutputStream.computeInt32Size(47, avOriginal);
        }
        int avIsVerticalScreen = this.avIsVerticalScreen_;
        if (avIsVerticalScreen != 0) {
            size += CodedOutputStream.computeInt32Size(48, avIsVerticalScreen);
        }
        int avPlayDuration = this.avPlayDuration_;
        if (avPlayDuration != 0) {
            size += CodedOutputStream.computeInt32Size(49, avPlayDuration);
        }
        int avPlayDurationPercent = this.avPlayDurationPercent_;
        if (avPlayDurationPercent != 0) {
            size += CodedOutputStream.computeInt32Size(50, avPlayDurationPercent);
        }
        int avNumDanmu = this.avNumDanmu_;
        if (avNumDanmu != 0) {
            size += CodedOutputStream.computeInt32Size(51, avNumDanmu);
        }
        int avNumReply = this.avNumReply_;
        if (avNumReply != 0) {
            size += CodedOutputStream.computeInt32Size(52, avNumReply);
        }
        int avNumCoin = this.avNumCoin_;
        if (avNumCoin != 0) {
            size += CodedOutputStream.computeInt32Size(53, avNumCoin);
        }
        int avNumShare = this.avNumShare_;
        if (avNumShare != 0) {
            size += CodedOutputStream.computeInt32Size(54, avNumShare);
        }
        int avNumFav = this.avNumFav_;
        if (avNumFav != 0) {
            size += CodedOutputStream.computeInt32Size(55, avNumFav);
        }
        int avNumLike = this.avNumLike_;
        if (avNumLike != 0) {
            size += CodedOutputStream.computeInt32Size(56, avNumLike);
        }
        int dmpUserProfileMark = this.dmpUserProfileMark_;
        if (dmpUserProfileMark != 0) {
            size += CodedOutputStream.computeInt32Size(57, dmpUserProfileMark);
        }
        boolean vip = this.vip_;
        if (vip) {
            size += CodedOutputStream.computeBoolSize(58, vip);
        }
        int age = this.age_;
        if (age != 0) {
            size += CodedOutputStream.computeInt32Size(59, age);
        }
        // Each probability is a fixed 8-byte double, so no per-element loop is needed: three
        // entries cost 3 × 8 + 3 × 2 = 30 bytes. Entries equal to 0.0 are still counted, unlike
        // single scalar fields.
        size = size + (getAgeProbListList().size() * 8) + (getAgeProbListList().size() * 2);
        int gender = this.gender_;
        if (gender != 0) {
            size += CodedOutputStream.computeInt32Size(61, gender);
        }
        // A double field costs its tag plus exactly 8 bytes, whatever its value. In Java -0.0 ==
        // 0.0, so negative zero is skipped like an unset field, while NaN compares unequal and is
        // counted.
        double genderProb = this.genderProb_;
        if (genderProb != 0.0) {
            size += CodedOutputStream.computeDoubleSize(62, genderProb);
        }
        // Inside a list, zero and duplicate elements are each counted; only single-value fields
        // skip zero.
        int preferTagIdsDataSize = 0;
        for (int i = 0; i < this.preferTagIds_.size(); i++) {
            preferTagIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.preferTagIds_.getInt(i));
        }
        size = size + preferTagIdsDataSize + (getPreferTagIdsList().size() * 2);
        int expPreferTagIdsDataSize = 0;
        for (int i = 0; i < this.expPreferTagIds_.size(); i++) {
            expPreferTagIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.expPreferTagIds_.getInt(i));
        }
        size = size + expPreferTagIdsDataSize + (getExpPreferTagIdsList().size() * 2);
        int crowIdsDataSize = 0;
        for (int i = 0; i < this.crowIds_.size(); i++) {
            crowIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.crowIds_.getInt(i));
        }
        size = size + crowIdsDataSize + (getCrowIdsList().size() * 2);
        int regularGroupsDataSize = 0;
        for (int i = 0; i < this.regularGroups_.size(); i++) {
            regularGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.regularGroups_.getInt(i));
        }
        size = size + regularGroupsDataSize + (getRegularGroupsList().size() * 2);
        int businessGroupsDataSize = 0;
        for (int i = 0; i < this.businessGroups_.size(); i++) {
            businessGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.businessGroups_.getInt(i));
        }
        size = size + businessGroupsDataSize + (getBusinessGroupsList().size() * 2);
        int packageGroupsDataSize = 0;
        for (int i = 0; i < this.packageGroups_.size(); i++) {
            packageGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.packageGroups_.getInt(i));
        }
        size = size + packageGroupsDataSize + (getPackageGroupsList().size() * 2);
        int extendGroupsDataSize = 0;
        for (int i = 0; i < this.extendGroups_.size(); i++) {
            extendGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.extendGroups_.getInt(i));
        }
        size = size + extendGroupsDataSize + (getExtendGroupsList().size() * 2);
        int otherGroupsDataSize = 0;
        for (int i = 0; i < this.otherGroups_.size(); i++) {
            otherGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.otherGroups_.getInt(i));
        }
        size = size + otherGroupsDataSize + (getOtherGroupsList().size() * 2);
        int followListDataSize = 0;
        for (int i = 0; i < this.followList_.size(); i++) {
            // Example: followList [5, 200] costs 1 + 2 = 3 payload bytes plus 2 × 2 tag bytes, 7
            // in all. A negative id costs 10 payload bytes.
            followListDataSize += CodedOutputStream.computeInt64SizeNoTag(this.followList_.getLong(i));
        }
        size = size + followListDataSize + (getFollowListList().size() * 2);
        int blackListMidsDataSize = 0;
        for (int i = 0; i < this.blackListMids_.size(); i++) {
            blackListMidsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.blackListMids_.getLong(i));
        }
        size = size + blackListMidsDataSize + (getBlackListMidsList().size() * 2);
        int blackListedMidsDataSize = 0;
        for (int i = 0; i < this.blackListedMids_.size(); i++) {
            blackListedMidsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.blackListedMids_.getLong(i));
        }
        size = size + blackListedMidsDataSize + (getBlackListedMidsList().size() * 2);
        int persoanlFlyShieldListDataSize = 0;
        for (int i = 0; i < this.persoanlFlyShieldList_.size(); i++) {
            persoanlFlyShieldListDataSize += CodedOutputStream.computeInt64SizeNoTag(this.persoanlFlyShieldList_.getLong(i));
        }
        size = size + persoanlFlyShieldListDataSize + (getPersoanlFlyShieldListList().size() * 2);
        int preferStypeIdsDataSize = 0;
        for (int i = 0; i < this.preferStypeIds_.size(); i++) {
            preferStypeIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.preferStypeIds_.getInt(i));
        }
        size = size + preferStypeIdsDataSize + (getPreferStypeIdsList().size() * 2);
        // For list-of-message fields numbered 16 and up, an element with nothing set still costs 3
        // bytes: 2 of tag and 1 of zero length.
        for (int i = 0; i < this.lastVideos_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(76, this.lastVideos_.get(i));
        }
        for (int i = 0; i < this.lastAdsClick_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(77, this.lastAdsClick_.get(i));
        }
        for (int i = 0; i < this.userAppInfoList_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(78, this.userAppInfoList_.get(i));
        }
        int unitConversionsDataSize = 0;
        for (int i = 0; i < this.unitConversions_.size(); i++) {
            // For a string list, each element's length prefix is inside the NoTag size and its tag
            // is in the × 2 term. ["ab", "xyz"] gives (1 + 2) + (1 + 3) + 2 × 2 = 11 bytes. An
            // empty string element still costs 3.
            unitConversionsDataSize += CodedOutputStream.computeStringSizeNoTag(this.unitConversions_.get(i));
        }
        size = size + unitConversionsDataSize + (getUnitConversionsList().size() * 2);
        int adAccountConversionsDataSize = 0;
        for (int i = 0; i < this.adAccountConversions_.size(); i++) {
            adAccountConversionsDataSize += CodedOutputStream.computeStringSizeNoTag(this.adAccountConversions_.get(i));
        }
        size = size + adAccountConversionsDataSize + (getAdAccountConversionsList().size() * 2);
        int companyGroupConversionsDataSize = 0;
        for (int i = 0; i < this.companyGroupConversions_.size(); i++) {
            companyGroupConversionsDataSize += CodedOutputStream.computeStringSizeNoTag(this.companyGroupConversions_.get(i));
        }
        size = size + companyGroupConversionsDataSize + (getCompanyGroupConversionsList().size() * 2);
        int dmpContentTagsDataSize = 0;
        for (int i = 0; i < this.dmpContentTags_.size(); i++) {
            dmpContentTagsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.dmpContentTags_.getInt(i));
        }
        size = size + dmpContentTagsDataSize + (getDmpContentTagsList().size() * 2);
        for (int i = 0; i < this.dmpClickEvents_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(83, this.dmpClickEvents_.get(i));
        }
        for (int i = 0; i < this.companyGroupClickEvents_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(84, this.companyGroupClickEvents_.get(i));
        }
        int dmpFollowUpsDataSize = 0;
        for (int i = 0; i < this.dmpFollowUps_.size(); i++) {
            dmpFollowUpsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.dmpFollowUps_.getInt(i));
        }
        size = size + dmpFollowUpsDataSize + (getDmpFollowUpsList().size() * 2);
        int dmpFollowUpCategoriesDataSize = 0;
        for (int i = 0; i < this.dmpFollowUpCategories_.size(); i++) {
            dmpFollowUpCategoriesDataSize += CodedOutputStream.computeInt32SizeNoTag(this.dmpFollowUpCategories_.getInt(i));
        }
        size = size + dmpFollowUpCategoriesDataSize + (getDmpFollowUpCategoriesList().size() * 2);
        int subscribeTagsDataSize = 0;
        for (int i = 0; i < this.subscribeTags_.size(); i++) {
            subscribeTagsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.subscribeTags_.getInt(i));
        }
        size = size + subscribeTagsDataSize + (getSubscribeTagsList().size() * 2);
        for (int i = 0; i < this.searchKeyWords_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(88, this.searchKeyWords_.get(i));
        }
        int bangumisDataSize = 0;
        for (int i = 0; i < this.bangumis_.size(); i++) {
            bangumisDataSize += CodedOutputStream.computeInt32SizeNoTag(this.bangumis_.getInt(i));
        }
        size = size + bangumisDataSize + (getBangumisList().size() * 2);
        int sensitiveCategoryIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveCategoryIds_.size(); i++) {
            sensitiveCategoryIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveCategoryIds_.getLong(i));
        }
        size = size + sensitiveCategoryIdsDataSize + (getSensitiveCategoryIdsList().size() * 2);
        int sensitiveCompanyIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveCompanyIds_.size(); i++) {
            sensitiveCompanyIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveCompanyIds_.getLong(i));
        }
        size = size + sensitiveCompanyIdsDataSize + (getSensitiveCompanyIdsList().size() * 2);
        int styleAbilityEnumIdsDataSize = 0;
        for (int i = 0; i < this.styleAbilityEnumIds_.size(); i++) {
            styleAbilityEnumIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.styleAbilityEnumIds_.getLong(i));
        }
        size = size + styleAbilityEnumIdsDataSize + (getStyleAbilityEnumIdsList().size() * 2);
        int sensitiveCreativeTagIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveCreativeTagIds_.size(); i++) {
            sensitiveCreativeTagIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveCreativeTagIds_.getLong(i));
        }
        size = size + sensitiveCreativeTagIdsDataSize + (getSensitiveCreativeTagIdsList().size() * 2);
        int avoidCompanyGroupIdSetDataSize = 0;
        for (int i = 0; i < this.avoidCompanyGroupIdSet_.size(); i++) {
            avoidCompanyGroupIdSetDataSize += CodedOutputStream.computeInt64SizeNoTag(this.avoidCompanyGroupIdSet_.getLong(i));
        }
        size = size + avoidCompanyGroupIdSetDataSize + (getAvoidCompanyGroupIdSetList().size() * 2);
        int feedsNxtPtr = this.feedsNxtPtr_;
        if (feedsNxtPtr != 0) {
            size += CodedOutputStream.computeInt32Size(95, feedsNxtPtr);
        }
        // Each map entry is written as its own embedded message, with the key as field 1 and the
        // value as field 2. The default-entry holder supplies their wire types. For {7 → 3} that
        // is 2 + 2 body bytes, a 1-byte length and a 2-byte tag, 7 bytes in all. The map's
        // iteration order does not change the sum.
        for (Map.Entry<Long, Long> entry : internalGetUnitShowCounts().entrySet()) {
            size += UnitShowCountsDefaultEntryHolder.defaultEntry.computeMessageSize(96, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, Long> entry : internalGetScheduleShowCounts().entrySet()) {
            size += ScheduleShowCountsDefaultEntryHolder.defaultEntry.computeMessageSize(97, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, Long> entry : internalGetUnitShowConfigCounts().entrySet()) {
            size += UnitShowConfigCountsDefaultEntryHolder.defaultEntry.computeMessageSize(98, entry.getKey(), entry.getValue());
        }
        int recentUnitIdsDataSize = 0;
        for (int i = 0; i < this.recentUnitIds_.size(); i++) {
            recentUnitIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.recentUnitIds_.getLong(i));
        }
        size = size + recentUnitIdsDataSize + (getRecentUnitIdsList().size() * 2);
        int feedsUnitIdSetDataSize = 0;
        for (int i = 0; i < this.feedsUnitIdSet_.size(); i++) {
            feedsUnitIdSetDataSize += CodedOutputStream.computeInt64SizeNoTag(this.feedsUnitIdSet_.getLong(i));
        }
        size = size + feedsUnitIdSetDataSize + (getFeedsUnitIdSetList().size() * 2);
        int videoAvoidUnitIdSetDataSize = 0;
        for (int i = 0; i < this.videoAvoidUnitIdSet_.size(); i++) {
            videoAvoidUnitIdSetDataSize += CodedOutputStream.computeInt64SizeNoTag(this.videoAvoidUnitIdSet_.getLong(i));
        }
        size = size + videoAvoidUnitIdSetDataSize + (getVideoAvoidUnitIdSetList().size() * 2);
        for (int i = 0; i < this.lastAds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(102, this.lastAds_.get(i));
        }
        int inlineControlModule = this.inlineControlModule_;
        if (inlineControlModule != 0) {
            size += CodedOutputStream.computeInt32Size(103, inlineControlModule);
        }
        for (int i = 0; i < this.recentAccountBusinessCategoryTupleSetForFeeds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(104, this.recentAccountBusinessCategoryTupleSetForFeeds_.get(i));
        }
        for (int i = 0; i < this.recentAccountBusinessCategoryTupleSetForVideo_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(105, this.recentAccountBusinessCategoryTupleSetForVideo_.get(i));
        }
        for (int i = 0; i < this.recentCompanyGroupProductTupleSetForFeeds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(106, this.recentCompanyGroupProductTupleSetForFeeds_.get(i));
        }
        // String keys count their UTF-8 bytes plus a length prefix inside each entry.
        for (Map.Entry<String, Long> entry : internalGetNamedFrequencyCellShowCounts().entrySet()) {
            size += NamedFrequencyCellShowCountsDefaultEntryHolder.defaultEntry.computeMessageSize(107, entry.getKey(), entry.getValue());
        }
        // Message values are sized as nested messages inside the entry. The entry's own length
        // prefix grows with the value's serialized size.
        for (Map.Entry<String, IntLatestCellDto> entry : internalGetNamedLastestCells().entrySet()) {
            size += NamedLastestCellsDefaultEntryHolder.defaultEntry.computeMessageSize(108, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, StringLongEntryMap> entry : internalGetTypedNamedFrequencyCells().entrySet()) {
            size += TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.computeMessageSize(109, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, LongList> entry : internalGetFeedsTypeLatestSingleFrequencyTargets().entrySet()) {
            size += FeedsTypeLatestSingleFrequencyTargetsDefaultEntryHolder.defaultEntry.computeMessageSize(110, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, StringLongMap> entry : internalGetTypeLastestSingleCoolings().entrySet()) {
            size += TypeLastestSingleCoolingsDefaultEntryHolder.defaultEntry.computeMessageSize(111, entry.getKey(), entry.getValue());
        }
        for (int i = 0; i < this.coGroupOrAccMultiBrushTupleSetForDynamic_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(112, this.coGroupOrAccMultiBrushTupleSetForDynamic_.get(i));
        }
        for (int i = 0; i < this.coGroupOrAccHoursTupleInfoForDynamic_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(113, this.coGroupOrAccHoursTupleInfoForDynamic_.get(i));
        }
        for (int i = 0; i < this.coGroupOrAccDaysTupleInfoForDynamic_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(114, this.coGroupOrAccDaysTupleInfoForDynamic_.get(i));
        }
        for (Map.Entry<String, Long> entry : internalGetStyleAbilityCooling().entrySet()) {
            size += StyleAbilityCoolingDefaultEntryHolder.defaultEntry.computeMessageSize(115, entry.getKey(), entry.getValue());
        }
        int styleAbilityBrushDataSize = 0;
        for (int i = 0; i < this.styleAbilityBrush_.size(); i++) {
            styleAbilityBrushDataSize += CodedOutputStream.computeStringSizeNoTag(this.styleAbilityBrush_.get(i));
        }
        size = size + styleAbilityBrushDataSize + (getStyleAbilityBrushList().size() * 2);
        for (Map.Entry<Integer, StringList> entry : internalGetDislikeGradeConcreteIds().entrySet()) {
            size += DislikeGradeConcreteIdsDefaultEntryHolder.defaultEntry.computeMessageSize(117, entry.getKey(), entry.getValue());
        }
        if (!this.experimentName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(118, getExperimentName());
        }
        boolean cpcPriceFirst = this.cpcPriceFirst_;
        if (cpcPriceFirst) {
            size += CodedOutputStream.computeBoolSize(119, cpcPriceFirst);
        }
        boolean openCpc = this.openCpc_;
        if (openCpc) {
            size += CodedOutputStream.computeBoolSize(120, openCpc);
        }
        boolean cpcTagFilter = this.cpcTagFilter_;
        if (cpcTagFilter) {
            size += CodedOutputStream.computeBoolSize(121, cpcTagFilter);
        }
        boolean cpcCrowdTarget = this.cpcCrowdTarget_;
        if (cpcCrowdTarget) {
            size += CodedOutputStream.computeBoolSize(122, cpcCrowdTarget);
        }
        boolean enableFilterByMinEcpm = this.enableFilterByMinEcpm_;
        if (enableFilterByMinEcpm) {
            size += CodedOutputStream.computeBoolSize(123, enableFilterByMinEcpm);
        }
        boolean playPageCtrPredictor = this.playPageCtrPredictor_;
        if (playPageCtrPredictor) {
            size += CodedOutputStream.computeBoolSize(124, playPageCtrPredictor);
        }
        boolean noQJust = this.noQJust_;
        if (noQJust) {
            size += CodedOutputStream.computeBoolSize(125, noQJust);
        }
        boolean enableDynamicFlowControl = this.enableDynamicFlowControl_;
        if (enableDynamicFlowControl) {
            size += CodedOutputStream.computeBoolSize(126, enableDynamicFlowControl);
        }
        boolean feedTargeting = this.feedTargeting_;
        if (feedTargeting) {
            size += CodedOutputStream.computeBoolSize(127, feedTargeting);
        }
        boolean feedLooseFreq = this.feedLooseFreq_;
        if (feedLooseFreq) {
            size += CodedOutputStream.computeBoolSize(128, feedLooseFreq);
        }
        boolean coldBootBudget = this.coldBootBudget_;
        if (coldBootBudget) {
            size += CodedOutputStream.computeBoolSize(129, coldBootBudget);
        }
        boolean feedsRandomResult = this.feedsRandomResult_;
        if (feedsRandomResult) {
            size += CodedOutputStream.computeBoolSize(130, feedsRandomResult);
        }
        boolean videoPageRandomResult = this.videoPageRandomResult_;
        if (videoPageRandomResult) {
            size += CodedOutputStream.computeBoolSize(131, videoPageRandomResult);
        }
        boolean lrBussInterestOn = this.lrBussInterestOn_;
        if (lrBussInterestOn) {
            size += CodedOutputStream.computeBoolSize(132, lrBussInterestOn);
        }
        boolean playpageMidPlaypage7DShwClkFromRedisOn = this.playpageMidPlaypage7DShwClkFromRedisOn_;
        if (playpageMidPlaypage7DShwClkFromRedisOn) {
            size += CodedOutputStream.computeBoolSize(133, playpageMidPlaypage7DShwClkFromRedisOn);
        }
        boolean dmpOnPreferTagExp = this.dmpOnPreferTagExp_;
        if (dmpOnPreferTagExp) {
            size += CodedOutputStream.computeBoolSize(134, dmpOnPreferTagExp);
        }
        if (!this.pcvrStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(135, getPcvrStrategy());
        }
        if (!this.pcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(136, getPcvrTable());
        }
        int adxPkEnhanceFatcor = this.adxPkEnhanceFatcor_;
        if (adxPkEnhanceFatcor != 0) {
            size += CodedOutputStream.computeInt32Size(137, adxPkEnhanceFatcor);
        }
        int adMechanismMonitor = this.adMechanismMonitor_;
        if (adMechanismMonitor != 0) {
            size += CodedOutputStream.computeInt32Size(138, adMechanismMonitor);
        }
        int disabledSourcesDataSize = 0;
        for (int i = 0; i < this.disabledSources_.size(); i++) {
            disabledSourcesDataSize += CodedOutputStream.computeInt32SizeNoTag(this.disabledSources_.getInt(i));
        }
        size = size + disabledSourcesDataSize + (getDisabledSourcesList().size() * 2);
        int feedsRotateBrushes = this.feedsRotateBrushes_;
        if (feedsRotateBrushes != 0) {
            size += CodedOutputStream.computeInt32Size(140, feedsRotateBrushes);
        }
        int feedsRotateBrushesForVip = this.feedsRotateBrushesForVip_;
        if (feedsRotateBrushesForVip != 0) {
            size += CodedOutputStream.computeInt32Size(141, feedsRotateBrushesForVip);
        }
        int userAdsShowEta = this.userAdsShowEta_;
        if (userAdsShowEta != 0) {
            size += CodedOutputStream.computeInt32Size(142, userAdsShowEta);
        }
        int videoAvoidUnitTimes = this.videoAvoidUnitTimes_;
        if (videoAvoidUnitTimes != 0) {
            size += CodedOutputStream.computeInt32Size(143, videoAvoidUnitTimes);
        }
        int videoAvoidUnitTimesForVip = this.videoAvoidUnitTimesForVip_;
        if (videoAvoidUnitTimesForVip != 0) {
            size += CodedOutputStream.computeInt32Size(144, videoAvoidUnitTimesForVip);
        }
        boolean enableGd = this.enableGd_;
        if (enableGd) {
            size += CodedOutputStream.computeBoolSize(145, enableGd);
        }
        boolean removeFrequencyControl = this.removeFrequencyControl_;
        if (removeFrequencyControl) {
            size += CodedOutputStream.computeBoolSize(146, removeFrequencyControl);
        }
        if (!this.pctrStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(147, getPctrStrategy());
        }
        if (!this.pctrFlyStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(148, getPctrFlyStrategy());
        }
        if (!this.playpagePctrStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(149, getPlaypagePctrStrategy());
        }
        boolean usePlaypagePctrStrategy = this.usePlaypagePctrStrategy_;
        if (usePlaypagePctrStrategy) {
            size += CodedOutputStream.computeBoolSize(150, usePlaypagePctrStrategy);
        }
        boolean pctrForCpm = this.pctrForCpm_;
        if (pctrForCpm) {
            size += CodedOutputStream.computeBoolSize(151, pctrForCpm);
        }
        if (!this.genderDemographicStrategyEnum_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(152, getGenderDemographicStrategyEnum());
        }
        if (!this.ageDemographicStrategyEnum_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(153, getAgeDemographicStrategyEnum());
        }
        boolean brushDuplicateFilterForVip = this.brushDuplicateFilterForVip_;
        if (brushDuplicateFilterForVip) {
            size += CodedOutputStream.computeBoolSize(154, brushDuplicateFilterForVip);
        }
        boolean brushDuplicateFilterForNormal = this.brushDuplicateFilterForNormal_;
        if (brushDuplicateFilterForNormal) {
            size += CodedOutputStream.computeBoolSize(155, brushDuplicateFilterForNormal);
        }
        // A factor of exactly 0.0 is not written, so a reader cannot tell it apart from a factor
        // that was never set.
        double outterCtrQFactor = this.outterCtrQFactor_;
        if (outterCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(156, outterCtrQFactor);
        }
        double innerCtrQFactor = this.innerCtrQFactor_;
        if (innerCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(157, innerCtrQFactor);
        }
        double pkOuterCtrQFactor = this.pkOuterCtrQFactor_;
        if (pkOuterCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(158, pkOuterCtrQFactor);
        }
        double pkInnerCtrQFactor = this.pkInnerCtrQFactor_;
        if (pkInnerCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(159, pkInnerCtrQFactor);
        }
        if (!this.accTagWeightName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(160, getAccTagWeightName());
        }
        int freqLimit = this.freqLimit_;
        if (freqLimit != 0) {
            size += CodedOutputStream.computeInt32Size(161, freqLimit);
        }
        boolean outerThres = this.outerThres_;
        if (outerThres) {
            size += CodedOutputStream.computeBoolSize(162, outerThres);
        }
        boolean outerThresBottom = this.outerThresBottom_;
        if (outerThresBottom) {
            size += CodedOutputStream.computeBoolSize(163, outerThresBottom);
        }
        boolean outerQuitWhenNoInner = this.outerQuitWhenNoInner_;
        if (outerQuitWhenNoInner) {
            size += CodedOutputStream.computeBoolSize(164, outerQuitWhenNoInner);
        }
        long outerLowCtrLimit = this.outerLowCtrLimit_;
        if (outerLowCtrLimit != 0) {
            size += CodedOutputStream.computeInt64Size(165, outerLowCtrLimit);
        }
        // A threshold of 0 is omitted and reads back as 0, the same as never setting it. A
        // negative threshold costs the full 10 payload bytes.
        long androidCpcCtrThreshold = this.androidCpcCtrThreshold_;
        if (androidCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(166, androidCpcCtrThreshold);
        }
        long iosCpcCtrThreshold = this.iosCpcCtrThreshold_;
        if (iosCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(167, iosCpcCtrThreshold);
        }
        long ipadCpcCtrThreshold = this.ipadCpcCtrThreshold_;
        if (ipadCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(168, ipadCpcCtrThreshold);
        }
        long androidCpcEcpmThreshold = this.androidCpcEcpmThreshold_;
        if (androidCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(169, androidCpcEcpmThreshold);
        }
        long iosCpcEcpmThreshold = this.iosCpcEcpmThreshold_;
        if (iosCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(170, iosCpcEcpmThreshold);
        }
        long ipadCpcEcpmThreshold = this.ipadCpcEcpmThreshold_;
        if (ipadCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(171, ipadCpcEcpmThreshold);
        }
        long androidCpmCtrThreshold = this.androidCpmCtrThreshold_;
        if (androidCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(172, androidCpmCtrThreshold);
        }
        long iosCpmCtrThreshold = this.iosCpmCtrThreshold_;
        if (iosCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(173, iosCpmCtrThreshold);
        }
        long ipadCpmCtrThreshold = this.ipadCpmCtrThreshold_;
        if (ipadCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(174, ipadCpmCtrThreshold);
        }
        long androidCpmEcpmThreshold = this.androidCpmEcpmThreshold_;
        if (androidCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(175, androidCpmEcpmThreshold);
        }
        long iosCpmEcpmThreshold = this.iosCpmEcpmThreshold_;
        if (iosCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(176, iosCpmEcpmThreshold);
        }
        long ipadCpmEcpmThreshold = this.ipadCpmEcpmThreshold_;
        if (ipadCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(177, ipadCpmEcpmThreshold);
        }
        double dpaPctrCoefficient = this.dpaPctrCoefficient_;
        if (dpaPctrCoefficient != 0.0) {
            size += CodedOutputStream.computeDoubleSize(178, dpaPctrCoefficient);
        }
        double unDpaPctrCoefficient = this.unDpaPctrCoefficient_;
        if (unDpaPctrCoefficient != 0.0) {
            size += CodedOutputStream.computeDoubleSize(179, unDpaPctrCoefficient);
        }
        long dpaAndroidCtrThreshold = this.dpaAndroidCtrThreshold_;
        if (dpaAndroidCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(180, dpaAndroidCtrThreshold);
        }
        long dpaIosCtrThreshold = this.dpaIosCtrThreshold_;
        if (dpaIosCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(181, dpaIosCtrThreshold);
        }
        long unDpaAndroidCtrThreshold = this.unDpaAndroidCtrThreshold_;
        if (unDpaAndroidCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(182, unDpaAndroidCtrThreshold);
        }
        long unDpaIosCtrThreshold = this.unDpaIosCtrThreshold_;
        if (unDpaIosCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(183, unDpaIosCtrThreshold);
        }
        double dpaAndroidEcpmThreshold = this.dpaAndroidEcpmThreshold_;
        if (dpaAndroidEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(184, dpaAndroidEcpmThreshold);
        }
        double dpaIosEcpmThreshold = this.dpaIosEcpmThreshold_;
        if (dpaIosEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(185, dpaIosEcpmThreshold);
        }
        double unDpaAndroidEcpmThreshold = this.unDpaAndroidEcpmThreshold_;
        if (unDpaAndroidEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(186, unDpaAndroidEcpmThreshold);
        }
        double unDpaIosEcpmThreshold = this.unDpaIosEcpmThreshold_;
        if (unDpaIosEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(187, unDpaIosEcpmThreshold);
        }
        long playpageInnerAndroidCtrThreshold = this.playpageInnerAndroidCtrThreshold_;
        if (playpageInnerAndroidCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(188, playpageInnerAndroidCtrThreshold);
        }
        long playpageInnerIosCtrThreshold = this.playpageInnerIosCtrThreshold_;
        if (playpageInnerIosCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(189, playpageInnerIosCtrThreshold);
        }
        double playpageInnerAndroidEcpmThreshold = this.playpageInnerAndroidEcpmThreshold_;
        if (playpageInnerAndroidEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(190, playpageInnerAndroidEcpmThreshold);
        }
        double playpageInnerIosEcpmThreshold = this.playpageInnerIosEcpmThreshold_;
        if (playpageInnerIosEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(191, playpageInnerIosEcpmThreshold);
        }
        boolean usePrior = this.usePrior_;
        if (usePrior) {
            size += CodedOutputStream.computeBoolSize(192, usePrior);
        }
        boolean useRedisStockConfig = this.useRedisStockConfig_;
        if (useRedisStockConfig) {
            size += CodedOutputStream.computeBoolSize(193, useRedisStockConfig);
        }
        if (!this.playpagePcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(194, getPlaypagePcvrTable());
        }
        if (!this.cpaPcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(195, getCpaPcvrTable());
        }
        if (!this.cpaPlayPagePcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(196, getCpaPlayPagePcvrTable());
        }
        if (!this.cpaConfigKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(197, getCpaConfigKey());
        }
        int expRatioTracer = this.expRatioTracer_;
        if (expRatioTracer != 0) {
            size += CodedOutputStream.computeInt32Size(198, expRatioTracer);
        }
        if (!this.dynamicFrom_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(199, getDynamicFrom());
        }
        int dynamicBrushTimes = this.dynamicBrushTimes_;
        if (dynamicBrushTimes != 0) {
            size += CodedOutputStream.computeInt32Size(200, dynamicBrushTimes);
        }
        boolean enableCtrTruncation = this.enableCtrTruncation_;
        if (enableCtrTruncation) {
            size += CodedOutputStream.computeBoolSize(201, enableCtrTruncation);
        }
        int ctrTruncationNewOuterUnitNum = this.ctrTruncationNewOuterUnitNum_;
        if (ctrTruncationNewOuterUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(202, ctrTruncationNewOuterUnitNum);
        }
        int ctrTruncationNewInnerUnitNum = this.ctrTruncationNewInnerUnitNum_;
        if (ctrTruncationNewInnerUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(203, ctrTruncationNewInnerUnitNum);
        }
        int ctrTruncationOldOuterUnitNum = this.ctrTruncationOldOuterUnitNum_;
        if (ctrTruncationOldOuterUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(204, ctrTruncationOldOuterUnitNum);
        }
        int ctrTruncationOldInnerUnitNum = this.ctrTruncationOldInnerUnitNum_;
        if (ctrTruncationOldInnerUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(205, ctrTruncationOldInnerUnitNum);
        }
        boolean enableColdBootStrategy = this.enableColdBootStrategy_;
        if (enableColdBootStrategy) {
            size += CodedOutputStream.computeBoolSize(206, enableColdBootStrategy);
        }
        int coldBootPickedNumber = this.coldBootPickedNumber_;
        if (coldBootPickedNumber != 0) {
            size += CodedOutputStream.computeInt32Size(207, coldBootPickedNumber);
        }
        boolean outerAdPriority = this.outerAdPriority_;
        if (outerAdPriority) {
            size += CodedOutputStream.computeBoolSize(208, outerAdPriority);
        }
        long androidInnerCpcCtrThreshold = this.androidInnerCpcCtrThreshold_;
        if (androidInnerCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(209, androidInnerCpcCtrThreshold);
        }
        long iosInnerCpcCtrThreshold = this.iosInnerCpcCtrThreshold_;
        if (iosInnerCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(210, iosInnerCpcCtrThreshold);
        }
        long androidInnerCpcEcpmThreshold = this.androidInnerCpcEcpmThreshold_;
        if (androidInnerCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(211, androidInnerCpcEcpmThreshold);
        }
        long iosInnerCpcEcpmThreshold = this.iosInnerCpcEcpmThreshold_;
        if (iosInnerCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(212, iosInnerCpcEcpmThreshold);
        }
        long ipadInnerCpcEcpmThreshold = this.ipadInnerCpcEcpmThreshold_;
        if (ipadInnerCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(213, ipadInnerCpcEcpmThreshold);
        }
        long androidInnerCpmCtrThreshold = this.androidInnerCpmCtrThreshold_;
        if (androidInnerCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(214, androidInnerCpmCtrThreshold);
        }
        long iosInnerCpmCtrThreshold = this.iosInnerCpmCtrThreshold_;
        if (iosInnerCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(215, iosInnerCpmCtrThreshold);
        }
        long androidInnerCpmEcpmThreshold = this.androidInnerCpmEcpmThreshold_;
        if (androidInnerCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(216, androidInnerCpmEcpmThreshold);
        }
        long iosInnerCpmEcpmThreshold = this.iosInnerCpmEcpmThreshold_;
        if (iosInnerCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(217, iosInnerCpmEcpmThreshold);
        }
        boolean switchOnLowCreativeWeight = this.switchOnLowCreativeWeight_;
        if (switchOnLowCreativeWeight) {
            size += CodedOutputStream.computeBoolSize(218, switchOnLowCreativeWeight);
        }
        int nonRotateSourceIndex = this.nonRotateSourceIndex_;
        if (nonRotateSourceIndex != 0) {
            size += CodedOutputStream.computeInt32Size(219, nonRotateSourceIndex);
        }
        boolean noOuterAdOverMaxBrush = this.noOuterAdOverMaxBrush_;
        if (noOuterAdOverMaxBrush) {
            size += CodedOutputStream.computeBoolSize(220, noOuterAdOverMaxBrush);
        }
        int cardIndexInnerOuterControl = this.cardIndexInnerOuterControl_;
        if (cardIndexInnerOuterControl != 0) {
            size += CodedOutputStream.computeInt32Size(221, cardIndexInnerOuterControl);
        }
        int feedbackStrategyId = this.feedbackStrategyId_;
        if (feedbackStrategyId != 0) {
            size += CodedOutputStream.computeInt32Size(222, feedbackStrategyId);
        }
        boolean enableCvrThreshold = this.enableCvrThreshold_;
        if (enableCvrThreshold) {
            size += CodedOutputStream.computeBoolSize(223, enableCvrThreshold);
        }
        int resistGif = this.resistGif_;
        if (resistGif != 0) {
            size += CodedOutputStream.computeInt32Size(224, resistGif);
        }
        boolean landscape = this.landscape_;
        if (landscape) {
            size += CodedOutputStream.computeBoolSize(225, landscape);
        }
        long personalFlyFeedCtrThreshold = this.personalFlyFeedCtrThreshold_;
        if (personalFlyFeedCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(226, personalFlyFeedCtrThreshold);
        }
        long personalFlyPlayPageCtrThreshold = this.personalFlyPlayPageCtrThreshold_;
        if (personalFlyPlayPageCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(227, personalFlyPlayPageCtrThreshold);
        }
        long personalFlyFeedEcpmThreshold = this.personalFlyFeedEcpmThreshold_;
        if (personalFlyFeedEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(228, personalFlyFeedEcpmThreshold);
        }
        long personalFlyPlayPageEcpmThreshold = this.personalFlyPlayPageEcpmThreshold_;
        if (personalFlyPlayPageEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(229, personalFlyPlayPageEcpmThreshold);
        }
        long contentUpMinCtr = this.contentUpMinCtr_;
        if (contentUpMinCtr != 0) {
            size += CodedOutputStream.computeInt64Size(230, contentUpMinCtr);
        }
        long contentFlyFeedEcpmThreshold = this.contentFlyFeedEcpmThreshold_;
        if (contentFlyFeedEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(231, contentFlyFeedEcpmThreshold);
        }
        long contentFlyPlayPageEcpmThreshold = this.contentFlyPlayPageEcpmThreshold_;
        if (contentFlyPlayPageEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(232, contentFlyPlayPageEcpmThreshold);
        }
        double personalUpEcpmWeight = this.personalUpEcpmWeight_;
        if (personalUpEcpmWeight != 0.0) {
            size += CodedOutputStream.computeDoubleSize(233, personalUpEcpmWeight);
        }
        if (!this.personalUpFeatureWeightExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(234, getPersonalUpFeatureWeightExpName());
        }
        double personalUpFeatureWeightInnerSquashing = this.personalUpFeatureWeightInnerSquashing_;
        if (personalUpFeatureWeightInnerSquashing != 0.0) {
            size += CodedOutputStream.computeDoubleSize(235, personalUpFeatureWeightInnerSquashing);
        }
        double personalUpFeatureWeightOuterSquashing = this.personalUpFeatureWeightOuterSquashing_;
        if (personalUpFeatureWeightOuterSquashing != 0.0) {
            size += CodedOutputStream.computeDoubleSize(236, personalUpFeatureWeightOuterSquashing);
        }
        boolean openDivin = this.openDivin_;
        if (openDivin) {
            size += CodedOutputStream.computeBoolSize(237, openDivin);
        }
        long upMid = this.upMid_;
        if (upMid != 0) {
            size += CodedOutputStream.computeInt64Size(238, upMid);
        }
        boolean followPolicy = this.followPolicy_;
        if (followPolicy) {
            size += CodedOutputStream.computeBoolSize(239, followPolicy);
        }
        if (!this.outerBeatInnerExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(240, getOuterBeatInnerExpName());
        }
        boolean onFilterOptimize = this.onFilterOptimize_;
        if (onFilterOptimize) {
            size += CodedOutputStream.computeBoolSize(241, onFilterOptimize);
        }
        boolean enablePredictionForDpa = this.enablePredictionForDpa_;
        if (enablePredictionForDpa) {
            size += CodedOutputStream.computeBoolSize(242, enablePredictionForDpa);
        }
        boolean openFlyDynamicThreshold = this.openFlyDynamicThreshold_;
        if (openFlyDynamicThreshold) {
            size += CodedOutputStream.computeBoolSize(243, openFlyDynamicThreshold);
        }
        boolean useNewDynamicThreshold = this.useNewDynamicThreshold_;
        if (useNewDynamicThreshold) {
            size += CodedOutputStream.computeBoolSize(244, useNewDynamicThreshold);
        }
        double personUpDynamicThresholdPlayCounts = this.personUpDynamicThresholdPlayCounts_;
        if (personUpDynamicThresholdPlayCounts != 0.0) {
            size += CodedOutputStream.computeDoubleSize(245, personUpDynamicThresholdPlayCounts);
        }
        double personUpDynamicThresholdFansIncreaseT = this.personUpDynamicThresholdFansIncreaseT_;
        if (personUpDynamicThresholdFansIncreaseT != 0.0) {
            size += CodedOutputStream.computeDoubleSize(246, personUpDynamicThresholdFansIncreaseT);
        }
        if (!this.personUpDynamicThresholdExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(247, getPersonUpDynamicThresholdExpKey());
        }
        double personUpDynamicThresholdPlayCountDefaultThreshold = this.personUpDynamicThresholdPlayCountDefaultThreshold_;
        if (personUpDynamicThresholdPlayCountDefaultThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(248, personUpDynamicThresholdPlayCountDefaultThreshold);
        }
        double personUpDynamicThresholdFansIncreaseDefaultThreshold = this.personUpDynamicThresholdFansIncreaseDefaultThreshold_;
        if (personUpDynamicThresholdFansIncreaseDefaultThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(249, personUpDynamicThresholdFansIncreaseDefaultThreshold);
        }
        int creativeGradeScore = this.creativeGradeScore_;
        if (creativeGradeScore != 0) {
            size += CodedOutputStream.computeInt32Size(250, creativeGradeScore);
        }
        if (!this.creativeGradeStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(251, getCreativeGradeStrategy());
        }
        boolean enableCompanyProductFilter = this.enableCompanyProductFilter_;
        if (enableCompanyProductFilter) {
            size += CodedOutputStream.computeBoolSize(252, enableCompanyProductFilter);
        }
        boolean removeComCreativeTypeFilter = this.removeComCreativeTypeFilter_;
        if (removeComCreativeTypeFilter) {
            size += CodedOutputStream.computeBoolSize(253, removeComCreativeTypeFilter);
        }
        boolean limitAdxAfterTime = this.limitAdxAfterTime_;
        if (limitAdxAfterTime) {
            size += CodedOutputStream.computeBoolSize(254, limitAdxAfterTime);
        }
        if (!this.pricingStrategyName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(255, getPricingStrategyName());
        }
        int innerDynamicPriceRatio = this.innerDynamicPriceRatio_;
        if (innerDynamicPriceRatio != 0) {
            // Field numbers past 255 still take a two-byte tag: 256 << 3 = 2048, which fits in the
            // 14 bits that two varint bytes carry.
            size += CodedOutputStream.computeInt32Size(256, innerDynamicPriceRatio);
        }
        int outerDynamicPriceRatio = this.outerDynamicPriceRatio_;
        if (outerDynamicPriceRatio != 0) {
            size += CodedOutputStream.computeInt32Size(257, outerDynamicPriceRatio);
        }
        boolean enablePricingStrategy = this.enablePricingStrategy_;
        if (enablePricingStrategy) {
            size += CodedOutputStream.computeBoolSize(258, enablePricingStrategy);
        }
        boolean enableParallel = this.enableParallel_;
        if (enableParallel) {
            size += CodedOutputStream.computeBoolSize(259, enableParallel);
        }
        if (!this.playpageRecallStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(260, getPlaypageRecallStrategy());
        }
        if (!this.feedRecallStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(261, getFeedRecallStrategy());
        }
        if (!this.businessMarkGroup_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(262, getBusinessMarkGroup());
        }
        if (!this.dynamicFlyExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(263, getDynamicFlyExpName());
        }
        boolean openDivinPcvr = this.openDivinPcvr_;
        if (openDivinPcvr) {
            size += CodedOutputStream.computeBoolSize(264, openDivinPcvr);
        }
        boolean openDivinPf = this.openDivinPf_;
        if (openDivinPf) {
            size += CodedOutputStream.computeBoolSize(265, openDivinPf);
        }
        boolean useH5 = this.useH5_;
        if (useH5) {
            size += CodedOutputStream.computeBoolSize(266, useH5);
        }
        int h5AndroidTestVersion = this.h5AndroidTestVersion_;
        if (h5AndroidTestVersion != 0) {
            size += CodedOutputStream.computeInt32Size(267, h5AndroidTestVersion);
        }
        int h5IosTestVersion = this.h5IosTestVersion_;
        if (h5IosTestVersion != 0) {
            size += CodedOutputStream.computeInt32Size(268, h5IosTestVersion);
        }
        int h5IpadTestVersion = this.h5IpadTestVersion_;
        if (h5IpadTestVersion != 0) {
            size += CodedOutputStream.computeInt32Size(269, h5IpadTestVersion);
        }
        boolean openPlayPageDynamicTitle = this.openPlayPageDynamicTitle_;
        if (openPlayPageDynamicTitle) {
            size += CodedOutputStream.computeBoolSize(270, openPlayPageDynamicTitle);
        }
        boolean openFeedsDynamicTitle = this.openFeedsDynamicTitle_;
        if (openFeedsDynamicTitle) {
            size += CodedOutputStream.computeBoolSize(271, openFeedsDynamicTitle);
        }
        boolean openPlayPageDynamicImg = this.openPlayPageDynamicImg_;
        if (openPlayPageDynamicImg) {
            size += CodedOutputStream.computeBoolSize(272, openPlayPageDynamicImg);
        }
        boolean openFeedsDynamicImg = this.openFeedsDynamicImg_;
        if (openFeedsDynamicImg) {
            size += CodedOutputStream.computeBoolSize(273, openFeedsDynamicImg);
        }
        if (!this.dynamicTitleTableName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(274, getDynamicTitleTableName());
        }
        if (!this.dynamicImgTableName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(275, getDynamicImgTableName());
        }
        boolean ocpxNew = this.ocpxNew_;
        if (ocpxNew) {
            size += CodedOutputStream.computeBoolSize(276, ocpxNew);
        }
        if (!this.flyCpaConfigKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(277, getFlyCpaConfigKey());
        }
        if (!this.pcvrFlyStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(278, getPcvrFlyStrategy());
        }
        if (!this.performanceExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(279, getPerformanceExpName());
        }
        int topViewId = this.topViewId_;
        if (topViewId != 0) {
            size += CodedOutputStream.computeInt32Size(280, topViewId);
        }
        if (!this.gameId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(281, getGameId());
        }
        boolean playpageDpaCreativeCutOn = this.playpageDpaCreativeCutOn_;
        if (playpageDpaCreativeCutOn) {
            size += CodedOutputStream.computeBoolSize(282, playpageDpaCreativeCutOn);
        }
        boolean feedsDpaCreativeCutOn = this.feedsDpaCreativeCutOn_;
        if (feedsDpaCreativeCutOn) {
            size += CodedOutputStream.computeBoolSize(283, feedsDpaCreativeCutOn);
        }
        int feedsDpaCreativeCutCount = this.feedsDpaCreativeCutCount_;
        if (feedsDpaCreativeCutCount != 0) {
            size += CodedOutputStream.computeInt32Size(284, feedsDpaCreativeCutCount);
        }
        int playpageDpaCreativeCutCount = this.playpageDpaCreativeCutCount_;
        if (playpageDpaCreativeCutCount != 0) {
            size += CodedOutputStream.computeInt32Size(285, playpageDpaCreativeCutCount);
        }
        int dpaCutRandomRatio = this.dpaCutRandomRatio_;
        if (dpaCutRandomRatio != 0) {
            size += CodedOutputStream.computeInt32Size(286, dpaCutRandomRatio);
        }
        int cutOffCreativeMinShow = this.cutOffCreativeMinShow_;
        if (cutOffCreativeMinShow != 0) {
            size += CodedOutputStream.computeInt32Size(287, cutOffCreativeMinShow);
        }
        // As with the other maps, every entry is sized on its own, so the cost grows with the
        // entry count even when values repeat.
        for (Map.Entry<String, StringDoubleMap> entry : internalGetPowderRisingC().entrySet()) {
            size += PowderRisingCDefaultEntryHolder.defaultEntry.computeMessageSize(288, entry.getKey(), entry.getValue());
        }
        double powderRisingDefaultAvgCvr = this.powderRisingDefaultAvgCvr_;
        if (powderRisingDefaultAvgCvr != 0.0) {
            size += CodedOutputStream.computeDoubleSize(289, powderRisingDefaultAvgCvr);
        }
        double powderRisingBetaMin = this.powderRisingBetaMin_;
        if (powderRisingBetaMin != 0.0) {
            size += CodedOutputStream.computeDoubleSize(290, powderRisingBetaMin);
        }
        double powderRisingBetaMax = this.powderRisingBetaMax_;
        if (powderRisingBetaMax != 0.0) {
            size += CodedOutputStream.computeDoubleSize(291, powderRisingBetaMax);
        }
        if (!this.powderRisingExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(292, getPowderRisingExpKey());
        }
        boolean sspParallel = this.sspParallel_;
        if (sspParallel) {
            size += CodedOutputStream.computeBoolSize(293, sspParallel);
        }
        for (int i = 0; i < this.freqRules_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(294, this.freqRules_.get(i));
        }
        int ctrPredictorTimeout = this.ctrPredictorTimeout_;
        if (ctrPredictorTimeout != 0) {
            size += CodedOutputStream.computeInt32Size(295, ctrPredictorTimeout);
        }
        if (!this.pcvrThresholdExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(296, getPcvrThresholdExpKey());
        }
        boolean dpaCutByRecall = this.dpaCutByRecall_;
        if (dpaCutByRecall) {
            size += CodedOutputStream.computeBoolSize(297, dpaCutByRecall);
        }
        boolean feedsCloseSmallBudget = this.feedsCloseSmallBudget_;
        if (feedsCloseSmallBudget) {
            size += CodedOutputStream.computeBoolSize(298, feedsCloseSmallBudget);
        }
        boolean playpageCloseSmallBudget = this.playpageCloseSmallBudget_;
        if (playpageCloseSmallBudget) {
            size += CodedOutputStream.computeBoolSize(299, playpageCloseSmallBudget);
        }
        boolean sortAdx = this.sortAdx_;
        if (sortAdx) {
            size += CodedOutputStream.computeBoolSize(300, sortAdx);
        }
        int sensitiveAccountIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveAccountIds_.size(); i++) {
            sensitiveAccountIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveAccountIds_.getLong(i));
        }
        // Example: sensitiveAccountIds [100, 20000] costs 1 + 3 payload bytes, since 20000 needs
        // three 7-bit groups, plus 2 × 2 tag bytes, 8 in all.
        size = size + sensitiveAccountIdsDataSize + (getSensitiveAccountIdsList().size() * 2);
        int userAdsShowEtaForVip = this.userAdsShowEtaForVip_;
        if (userAdsShowEtaForVip != 0) {
            size += CodedOutputStream.computeInt32Size(302, userAdsShowEtaForVip);
        }
        boolean preLoading = this.preLoading_;
        if (preLoading) {
            size += CodedOutputStream.computeBoolSize(303, preLoading);
        }
        boolean dmpOnExp = this.dmpOnExp_;
        if (dmpOnExp) {
            size += CodedOutputStream.computeBoolSize(304, dmpOnExp);
        }
        if (!this.dmpExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(305, getDmpExpKey());
        }
        boolean dmpOnAgeExp = this.dmpOnAgeExp_;
        if (dmpOnAgeExp) {
            size += CodedOutputStream.computeBoolSize(306, dmpOnAgeExp);
        }
        boolean dmpOnGenderExp = this.dmpOnGenderExp_;
        if (dmpOnGenderExp) {
            size += CodedOutputStream.computeBoolSize(307, dmpOnGenderExp);
        }
        boolean dmpOnContentTagExp = this.dmpOnContentTagExp_;
        if (dmpOnContentTagExp) {
            size += CodedOutputStream.computeBoolSize(308, dmpOnContentTagExp);
        }
        boolean dmpOnGroupsExp = this.dmpOnGroupsExp_;
        if (dmpOnGroupsExp) {
            size += CodedOutputStream.computeBoolSize(309, dmpOnGroupsExp);
        }
        int dmpIgnoredType = this.dmpIgnoredType_;
        if (dmpIgnoredType != 0) {
            size += CodedOutputStream.computeInt32Size(310, dmpIgnoredType);
        }
        // The cache is stored only after every field has been added. Two threads calling at once
        // both compute and store the same number, as long as the fields do not change.
        this.memoizedSerializedSize = size;
        // Zero is a valid result: a message with every field at its default serializes to no
        // bytes.
        return size;
    }
}
