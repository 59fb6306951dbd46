package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * A protobuf lite message. Every setter here is private, so only this class and its nested types
 * can change a field. Each setter overwrites one field and returns nothing.
 */
public final class AdRequestDto extends
    GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements
    AdRequestDtoOrBuilder {
  /**
   * Every string field starts as "" rather than null. The setters below reject null, so these
   * fields never hold null and readers need no null check.
   */
  private String network_ = "";
  private String mobiApp_ = "";
  private String mac_ = "";
  private String oaid_ = "";
  private String miniGameAppId_ = "";
  private String lon_ = "";
  private String lat_ = "";
  private String model_ = "";
  private String osV_ = "";
  private boolean limitAdxAfterTime_;
  private boolean ocpxNew_;
  private boolean onFilterOptimize_;
  private boolean pctrForCpm_;
  private boolean openCpc_;
  private boolean openDivin_;
  private boolean openDivinPcvr_;
  private boolean openDivinPf_;
  private boolean openFeedsDynamicImg_;
  private boolean openFeedsDynamicTitle_;
  private boolean openFlyDynamicThreshold_;
  private boolean openPlayPageDynamicImg_;
  private boolean openPlayPageDynamicTitle_;
  private boolean playPageCtrPredictor_;
  private boolean playpageCloseSmallBudget_;
  private boolean playpageDpaCreativeCutOn_;
  private int playpageDpaCreativeCutCount_;
  private boolean playpageMidPlaypage7DShwClkFromRedisOn_;
  private long playpageInnerAndroidCtrThreshold_;
  private double playpageInnerAndroidEcpmThreshold_;
  private long playpageInnerIosCtrThreshold_;
  private double playpageInnerIosEcpmThreshold_;
  private int nonRotateSourceIndex_;
  private boolean outerThres_;
  private double pkOuterCtrQFactor_;
  /**
   * Repeated fields start as the library's shared empty lists. They are replaced with mutable
   * copies only when first written.
   */
  private Internal.IntList preferTagIds_ = emptyIntList();
  private Internal.IntList packageGroups_ = emptyIntList();
  private Internal.IntList otherGroups_ = emptyIntList();
  private double pkInnerCtrQFactor_;
  private long mid_;
  private double outterCtrQFactor_;
  private Internal.LongList persoanlFlyShieldList_ = emptyLongList();
  private String performanceExpName_ = "";
  private long personalFlyPlayPageEcpmThreshold_;
  private long personalFlyPlayPageCtrThreshold_;
  private long personalFlyFeedEcpmThreshold_;
  private long personalFlyFeedCtrThreshold_;
  private boolean outerThresBottom_;
  private boolean preLoading_;
  private Internal.IntList preferStypeIds_ = emptyIntList();
  private Internal.ProtobufList<LongEventEntryDto> lastVideos_ =
      emptyProtobufList();
  private String pcvrStrategy_ = "";
  private String pcvrTable_ = "";
  private double personalUpEcpmWeight_;
  private boolean outerQuitWhenNoInner_;
  private String pctrStrategy_ = "";
  private String playpagePctrStrategy_ = "";
  private String playpagePcvrTable_ = "";
  private double personalUpFeatureWeightInnerSquashing_;
  private double personalUpFeatureWeightOuterSquashing_;
  private String personalUpFeatureWeightExpName_ = "";
  private String outerBeatInnerExpName_ = "";
  private boolean noOuterAdOverMaxBrush_;
  private double personUpDynamicThresholdPlayCounts_;
  private double personUpDynamicThresholdFansIncreaseT_;
  private double personUpDynamicThresholdPlayCountDefaultThreshold_;
  private double personUpDynamicThresholdFansIncreaseDefaultThreshold_;
  private String personUpDynamicThresholdExpKey_ = "";
  private boolean noQJust_;
  private String pricingStrategyName_ = "";
  private boolean lrBussInterestOn_;
  private boolean outerAdPriority_;
  private String pcvrFlyStrategy_ = "";
  private String pctrFlyStrategy_ = "";
  private String playpageRecallStrategy_ = "";
  private long outerLowCtrLimit_;
  private int outerDynamicPriceRatio_;
  private String powderRisingExpKey_ = "";
  private double powderRisingDefaultAvgCvr_;
  private double powderRisingBetaMin_;
  private double powderRisingBetaMax_;
  private String pcvrThresholdExpKey_ = "";

  /**
   * Replaces the entry at index and never appends. The index must lie in 0..size-1 or the list
   * throws IndexOutOfBoundsException. While the list is still the empty default, every index
   * fails.
   */
  private void setLastVideos(
      int index, LongEventEntryDto value) {
    // Throws NullPointerException on a null value before the list is touched. This check must stay
    // ahead of the mutation so a null entry can never enter lastVideos_.
    value.getClass();
    // The default from emptyProtobufList() is a shared immutable list, so it has to be swapped for
    // a mutable one before set. Reordering these two lines would make the first write fail.
    ensureLastVideosIsMutable();
    lastVideos_.set(index, value);
  }

  /**
   * A null is rejected with NullPointerException. An empty string is accepted and is the same as
   * the field's default.
   */
  private void setLat(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    lat_ = value;
  }

  /**
   * The bytes variant of setLat. The value is validated and decoded as UTF-8 before it is stored.
   * The same pattern repeats in every *Bytes setter below.
   */
  private void setLatBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws on malformed UTF-8 before the assignment. A rejected value leaves lat_ unchanged
    // rather than storing a partly decoded string.
    checkByteStringIsUtf8(value);
    // Decodes as UTF-8. For example, the two bytes 0xC3 0xA9 become the one-character string "é",
    // so the stored length in chars can be shorter than the byte count.
    lat_ = value.toStringUtf8();
  }

  /**
   * Boolean flags default to false, so setting false cannot be told apart from never setting the
   * flag.
   */
  private void setLimitAdxAfterTime(boolean value) {
    limitAdxAfterTime_ = value;
  }

  private void setLon(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    lon_ = value;
  }

  private void setLonBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    lon_ = value.toStringUtf8();
  }

  private void setLrBussInterestOn(boolean value) {
    lrBussInterestOn_ = value;
  }

  private void setMac(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    mac_ = value;
  }

  private void setMacBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    mac_ = value.toStringUtf8();
  }

  /**
   * mid_ takes any long, including zero and negatives. Zero equals the unset default.
   */
  private void setMid(long value) {
    mid_ = value;
  }

  private void setMiniGameAppId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    miniGameAppId_ = value;
  }

  private void setMiniGameAppIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    miniGameAppId_ = value.toStringUtf8();
  }

  private void setMobiApp(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    mobiApp_ = value;
  }

  private void setMobiAppBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    mobiApp_ = value.toStringUtf8();
  }

  private void setModel(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    model_ = value;
  }

  private void setModelBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    model_ = value.toStringUtf8();
  }

  private void setNetwork(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    network_ = value;
  }

  private void setNetworkBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    network_ = value.toStringUtf8();
  }

  private void setNoOuterAdOverMaxBrush(boolean value) {
    noOuterAdOverMaxBrush_ = value;
  }

  private void setNoQJust(boolean value) {
    noQJust_ = value;
  }

  /**
   * No range check is made, so negative indices are stored as given.
   */
  private void setNonRotateSourceIndex(int value) {
    nonRotateSourceIndex_ = value;
  }

  private void setOaid(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    oaid_ = value;
  }

  private void setOaidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    oaid_ = value.toStringUtf8();
  }

  private void setOcpxNew(boolean value) {
    ocpxNew_ = value;
  }

  private void setOnFilterOptimize(boolean value) {
    onFilterOptimize_ = value;
  }

  private void setOpenCpc(boolean value) {
    openCpc_ = value;
  }

  private void setOpenDivin(boolean value) {
    openDivin_ = value;
  }

  private void setOpenDivinPcvr(boolean value) {
    openDivinPcvr_ = value;
  }

  private void setOpenDivinPf(boolean value) {
    openDivinPf_ = value;
  }

  private void setOpenFeedsDynamicImg(boolean value) {
    openFeedsDynamicImg_ = value;
  }

  private void setOpenFeedsDynamicTitle(boolean value) {
    openFeedsDynamicTitle_ = value;
  }

  private void setOpenFlyDynamicThreshold(boolean value) {
    openFlyDynamicThreshold_ = value;
  }

  private void setOpenPlayPageDynamicImg(boolean value) {
    openPlayPageDynamicImg_ = value;
  }

  private void setOpenPlayPageDynamicTitle(boolean value) {
    openPlayPageDynamicTitle_ = value;
  }

  private void setOsV(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    osV_ = value;
  }

  private void setOsVBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    osV_ = value.toStringUtf8();
  }

  /**
   * Same contract as setLastVideos: the index must already exist. The mutable copy is made first,
   * because the default int list rejects writes.
   */
  private void setOtherGroups(
      int index, int value) {
    ensureOtherGroupsIsMutable();
    otherGroups_.setInt(index, value);
  }

  private void setOuterAdPriority(boolean value) {
    outerAdPriority_ = value;
  }

  private void setOuterBeatInnerExpName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    outerBeatInnerExpName_ = value;
  }

  private void setOuterBeatInnerExpNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    outerBeatInnerExpName_ = value.toStringUtf8();
  }

  /**
   * Any int is stored as is, with no bounds on the ratio.
   */
  private void setOuterDynamicPriceRatio(int value) {
    outerDynamicPriceRatio_ = value;
  }

  private void setOuterLowCtrLimit(long value) {
    outerLowCtrLimit_ = value;
  }

  private void setOuterQuitWhenNoInner(boolean value) {
    outerQuitWhenNoInner_ = value;
  }

  private void setOuterThres(boolean value) {
    outerThres_ = value;
  }

  private void setOuterThresBottom(boolean value) {
    outerThresBottom_ = value;
  }

  /**
   * Double fields accept any value, including negatives, NaN and infinities, because nothing here
   * validates them.
   */
  private void setOutterCtrQFactor(double value) {
    outterCtrQFactor_ = value;
  }

  /**
   * Overwrites one existing element of packageGroups_. It cannot grow the list.
   */
  private void setPackageGroups(
      int index, int value) {
    ensurePackageGroupsIsMutable();
    packageGroups_.setInt(index, value);
  }

  private void setPctrFlyStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pctrFlyStrategy_ = value;
  }

  private void setPctrFlyStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pctrFlyStrategy_ = value.toStringUtf8();
  }

  private void setPctrForCpm(boolean value) {
    pctrForCpm_ = value;
  }

  private void setPctrStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pctrStrategy_ = value;
  }

  private void setPctrStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pctrStrategy_ = value.toStringUtf8();
  }

  private void setPcvrFlyStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrFlyStrategy_ = value;
  }

  private void setPcvrFlyStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrFlyStrategy_ = value.toStringUtf8();
  }

  private void setPcvrStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrStrategy_ = value;
  }

  private void setPcvrStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrStrategy_ = value.toStringUtf8();
  }

  private void setPcvrTable(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrTable_ = value;
  }

  private void setPcvrTableBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrTable_ = value.toStringUtf8();
  }

  private void setPcvrThresholdExpKey(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrThresholdExpKey_ = value;
  }

  private void setPcvrThresholdExpKeyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrThresholdExpKey_ = value.toStringUtf8();
  }

  private void setPerformanceExpName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    performanceExpName_ = value;
  }

  private void setPerformanceExpNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    performanceExpName_ = value.toStringUtf8();
  }

  /**
   * Same contract as the other indexed setters, but on a list of longs. The index must already
   * exist, and the mutable copy is made before setLong.
   */
  private void setPersoanlFlyShieldList(
      int index, long value) {
    ensurePersoanlFlyShieldListIsMutable();
    persoanlFlyShieldList_.setLong(index, value);
  }

  private void setPersonUpDynamicThresholdExpKey(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    personUpDynamicThresholdExpKey_ = value;
  }

  private void setPersonUpDynamicThresholdExpKeyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    personUpDynamicThresholdExpKey_ = value.toStringUtf8();
  }

  /**
   * The two default thresholds and their companion values are set independently. Nothing here
   * keeps them consistent with one another.
   */
  private void setPersonUpDynamicThresholdFansIncreaseDefaultThreshold(double value) {
    personUpDynamicThresholdFansIncreaseDefaultThreshold_ = value;
  }

  private void setPersonUpDynamicThresholdFansIncreaseT(double value) {
    personUpDynamicThresholdFansIncreaseT_ = value;
  }

  private void setPersonUpDynamicThresholdPlayCountDefaultThreshold(double value) {
    personUpDynamicThresholdPlayCountDefaultThreshold_ = value;
  }

  private void setPersonUpDynamicThresholdPlayCounts(double value) {
    personUpDynamicThresholdPlayCounts_ = value;
  }

  /**
   * The four personal-fly thresholds are longs, while the playpage ecpm thresholds are doubles.
   * Values passed across these setters need converting to the matching type.
   */
  private void setPersonalFlyFeedCtrThreshold(long value) {
    personalFlyFeedCtrThreshold_ = value;
  }

  private void setPersonalFlyFeedEcpmThreshold(long value) {
    personalFlyFeedEcpmThreshold_ = value;
  }

  private void setPersonalFlyPlayPageCtrThreshold(long value) {
    personalFlyPlayPageCtrThreshold_ = value;
  }

  private void setPersonalFlyPlayPageEcpmThreshold(long value) {
    personalFlyPlayPageEcpmThreshold_ = value;
  }

  private void setPersonalUpEcpmWeight(double value) {
    personalUpEcpmWeight_ = value;
  }

  private void setPersonalUpFeatureWeightExpName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    personalUpFeatureWeightExpName_ = value;
  }

  private void setPersonalUpFeatureWeightExpNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    personalUpFeatureWeightExpName_ = value.toStringUtf8();
  }

  private void setPersonalUpFeatureWeightInnerSquashing(double value) {
    personalUpFeatureWeightInnerSquashing_ = value;
  }

  private void setPersonalUpFeatureWeightOuterSquashing(double value) {
    personalUpFeatureWeightOuterSquashing_ = value;
  }

  private void setPkInnerCtrQFactor(double value) {
    pkInnerCtrQFactor_ = value;
  }

  private void setPkOuterCtrQFactor(double value) {
    pkOuterCtrQFactor_ = value;
  }

  private void setPlayPageCtrPredictor(boolean value) {
    playPageCtrPredictor_ = value;
  }

  private void setPlaypageCloseSmallBudget(boolean value) {
    playpageCloseSmallBudget_ = value;
  }

  /**
   * The count is stored even when playpageDpaCreativeCutOn_ is false. Neither setter reads or
   * changes the other field.
   */
  private void setPlaypageDpaCreativeCutCount(int value) {
    playpageDpaCreativeCutCount_ = value;
  }

  private void setPlaypageDpaCreativeCutOn(boolean value) {
    playpageDpaCreativeCutOn_ = value;
  }

  /**
   * The Android and iOS thresholds are separate fields. Setting one platform leaves the other at
   * its previous value, or 0 if it was never set.
   */
  private void setPlaypageInnerAndroidCtrThreshold(long value) {
    playpageInnerAndroidCtrThreshold_ = value;
  }

  private void setPlaypageInnerAndroidEcpmThreshold(double value) {
    playpageInnerAndroidEcpmThreshold_ = value;
  }

  private void setPlaypageInnerIosCtrThreshold(long value) {
    playpageInnerIosCtrThreshold_ = value;
  }

  private void setPlaypageInnerIosEcpmThreshold(double value) {
    playpageInnerIosEcpmThreshold_ = value;
  }

  private void setPlaypageMidPlaypage7DShwClkFromRedisOn(boolean value) {
    playpageMidPlaypage7DShwClkFromRedisOn_ = value;
  }

  private void setPlaypagePctrStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    playpagePctrStrategy_ = value;
  }

  private void setPlaypagePctrStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    playpagePctrStrategy_ = value.toStringUtf8();
  }

  private void setPlaypagePcvrTable(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    playpagePcvrTable_ = value;
  }

  private void setPlaypagePcvrTableBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    playpagePcvrTable_ = value.toStringUtf8();
  }

  private void setPlaypageRecallStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    playpageRecallStrategy_ = value;
  }

  private void setPlaypageRecallStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    playpageRecallStrategy_ = value.toStringUtf8();
  }

  /**
   * No check ties powderRisingBetaMin_ to powderRisingBetaMax_. A min larger than the max is
   * stored without complaint.
   */
  private void setPowderRisingBetaMax(double value) {
    powderRisingBetaMax_ = value;
  }

  private void setPowderRisingBetaMin(double value) {
    powderRisingBetaMin_ = value;
  }

  private void setPowderRisingDefaultAvgCvr(double value) {
    powderRisingDefaultAvgCvr_ = value;
  }

  private void setPowderRisingExpKey(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    powderRisingExpKey_ = value;
  }

  private void setPowderRisingExpKeyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    powderRisingExpKey_ = value.toStringUtf8();
  }

  private void setPreLoading(boolean value) {
    preLoading_ = value;
  }

  /**
   * Overwrites an existing element of preferStypeIds_. The mutable copy must be made before
   * setInt.
   */
  private void setPreferStypeIds(
      int index, int value) {
    ensurePreferStypeIdsIsMutable();
    preferStypeIds_.setInt(index, value);
  }

  /**
   * Overwrites an existing element of preferTagIds_. Out-of-range indices throw, and the list's
   * size never changes here.
   */
  private void setPreferTagIds(
      int index, int value) {
    ensurePreferTagIdsIsMutable();
    preferTagIds_.setInt(index, value);
  }

  /**
   * There is no bytes variant of this setter in this class, so UTF-8 input must be decoded to a
   * String before it is passed in.
   */
  private void setPricingStrategyName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pricingStrategyName_ = value;
  }
}
