package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Message type for an ad request. Every Builder accessor reads the builder's current instance, so
 * a read reflects all edits made through the builder so far.
 */
public final class AdRequestDto extends GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder>
    implements AdRequestDtoOrBuilder {

  // Read-only views and key lookups delegate to the message; mutators copy it on write first.
  public static final class Builder extends GeneratedMessageLite.Builder<AdRequestDto, AdRequestDto.Builder>
      implements AdRequestDtoOrBuilder {

    /**
     * Looks up a style ability cooling value. An absent key yields defaultValue, so a stored value
     * equal to defaultValue can't be told apart from absence.
     */
    @Override
    public long getStyleAbilityCoolingOrDefault(String key, long defaultValue) {
      // getClass() serves only as a null check: a null key throws NullPointerException here
      // instead of reaching the map lookup.
      key.getClass();
      // Reads skip copyOnWrite because a lookup never changes the instance.
      Map<String, Long> styleAbilityCoolingMap = instance.getStyleAbilityCoolingMap();
      // containsKey must come first: get returns null for a missing key, and calling longValue()
      // on that null would throw.
      return styleAbilityCoolingMap.containsKey(key) ? styleAbilityCoolingMap.get(key).longValue() : defaultValue;
    }

    /**
     * Unlike the OrDefault variant, a missing key is an error here rather than a fallback.
     */
    @Override
    public long getStyleAbilityCoolingOrThrow(String key) {
      key.getClass();
      Map<String, Long> styleAbilityCoolingMap = instance.getStyleAbilityCoolingMap();
      if (!styleAbilityCoolingMap.containsKey(key)) {
        // Thrown without a message, so callers see only the exception type, not which key was
        // missing.
        throw new IllegalArgumentException();
      }
      return styleAbilityCoolingMap.get(key).longValue();
    }

    @Override
    public long getStyleAbilityEnumIds(int index) {
      return instance.getStyleAbilityEnumIds(index);
    }

    @Override
    public int getStyleAbilityEnumIdsCount() {
      return instance.getStyleAbilityEnumIdsCount();
    }

    @Override
    public List<Long> getStyleAbilityEnumIdsList() {
      // A read-only view over the instance's list, not a copy. Callers can't add or remove entries
      // through it and so can't get around copyOnWrite.
      return Collections.unmodifiableList(instance.getStyleAbilityEnumIdsList());
    }

    @Override
    public int getSubscribeTags(int index) {
      return instance.getSubscribeTags(index);
    }

    @Override
    public int getSubscribeTagsCount() {
      return instance.getSubscribeTagsCount();
    }

    @Override
    public List<Integer> getSubscribeTagsList() {
      return Collections.unmodifiableList(instance.getSubscribeTagsList());
    }

    @Override
    public boolean getSwitchOnLowCreativeWeight() {
      return instance.getSwitchOnLowCreativeWeight();
    }

    @Override
    public int getTopViewId() {
      return instance.getTopViewId();
    }

    /**
     * Returns the same unmodifiable view as getTypeLastestSingleCoolingsMap, so both accessors
     * behave alike for callers.
     */
    @Override
    @Deprecated
    public Map<String, StringLongMap> getTypeLastestSingleCoolings() {
      return getTypeLastestSingleCoolingsMap();
    }

    @Override
    public int getTypeLastestSingleCoolingsCount() {
      // Size is read straight from the instance map. No view is needed because nothing is handed
      // out.
      return instance.getTypeLastestSingleCoolingsMap().size();
    }

    @Override
    public Map<String, StringLongMap> getTypeLastestSingleCoolingsMap() {
      return Collections.unmodifiableMap(instance.getTypeLastestSingleCoolingsMap());
    }

    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrDefault(String key, StringLongMap defaultValue) {
      key.getClass();
      Map<String, StringLongMap> typeLastestSingleCoolingsMap = instance.getTypeLastestSingleCoolingsMap();
      return typeLastestSingleCoolingsMap.containsKey(key) ? typeLastestSingleCoolingsMap.get(key) : defaultValue;
    }

    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrThrow(String key) {
      key.getClass();
      Map<String, StringLongMap> typeLastestSingleCoolingsMap = instance.getTypeLastestSingleCoolingsMap();
      if (!typeLastestSingleCoolingsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return typeLastestSingleCoolingsMap.get(key);
    }

    @Override
    @Deprecated
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCells() {
      return getTypedNamedFrequencyCellsMap();
    }

    @Override
    public int getTypedNamedFrequencyCellsCount() {
      return instance.getTypedNamedFrequencyCellsMap().size();
    }

    @Override
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCellsMap() {
      return Collections.unmodifiableMap(instance.getTypedNamedFrequencyCellsMap());
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrDefault(String key, StringLongEntryMap defaultValue) {
      key.getClass();
      Map<String, StringLongEntryMap> typedNamedFrequencyCellsMap = instance.getTypedNamedFrequencyCellsMap();
      return typedNamedFrequencyCellsMap.containsKey(key) ? typedNamedFrequencyCellsMap.get(key) : defaultValue;
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrThrow(String key) {
      key.getClass();
      Map<String, StringLongEntryMap> typedNamedFrequencyCellsMap = instance.getTypedNamedFrequencyCellsMap();
      if (!typedNamedFrequencyCellsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return typedNamedFrequencyCellsMap.get(key);
    }

    @Override
    public String getUa() {
      return instance.getUa();
    }

    @Override
    public ByteString getUaBytes() {
      return instance.getUaBytes();
    }

    @Override
    public String getUaSys() {
      return instance.getUaSys();
    }

    @Override
    public ByteString getUaSysBytes() {
      return instance.getUaSysBytes();
    }

    @Override
    public String getUaWeb() {
      return instance.getUaWeb();
    }

    @Override
    public ByteString getUaWebBytes() {
      return instance.getUaWebBytes();
    }

    @Override
    public long getUnDpaAndroidCtrThreshold() {
      return instance.getUnDpaAndroidCtrThreshold();
    }

    @Override
    public double getUnDpaAndroidEcpmThreshold() {
      return instance.getUnDpaAndroidEcpmThreshold();
    }

    @Override
    public long getUnDpaIosCtrThreshold() {
      return instance.getUnDpaIosCtrThreshold();
    }

    @Override
    public double getUnDpaIosEcpmThreshold() {
      return instance.getUnDpaIosEcpmThreshold();
    }

    @Override
    public double getUnDpaPctrCoefficient() {
      return instance.getUnDpaPctrCoefficient();
    }

    @Override
    public String getUnitConversions(int index) {
      return instance.getUnitConversions(index);
    }

    @Override
    public ByteString getUnitConversionsBytes(int index) {
      return instance.getUnitConversionsBytes(index);
    }

    @Override
    public int getUnitConversionsCount() {
      return instance.getUnitConversionsCount();
    }

    @Override
    public List<String> getUnitConversionsList() {
      return Collections.unmodifiableList(instance.getUnitConversionsList());
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowConfigCounts() {
      return getUnitShowConfigCountsMap();
    }

    @Override
    public int getUnitShowConfigCountsCount() {
      return instance.getUnitShowConfigCountsMap().size();
    }

    @Override
    public Map<Long, Long> getUnitShowConfigCountsMap() {
      return Collections.unmodifiableMap(instance.getUnitShowConfigCountsMap());
    }

    /**
     * Long-keyed lookup. The key is a primitive, so unlike the String-keyed variants there is no
     * null check.
     */
    @Override
    public long getUnitShowConfigCountsOrDefault(long key, long defaultValue) {
      Map<Long, Long> unitShowConfigCountsMap = instance.getUnitShowConfigCountsMap();
      // The key is boxed to Long explicitly. The map is keyed by Long, and a key boxed as any
      // other type would never match.
      return unitShowConfigCountsMap.containsKey(Long.valueOf(key))
          ? unitShowConfigCountsMap.get(Long.valueOf(key)).longValue() : defaultValue;
    }

    @Override
    public long getUnitShowConfigCountsOrThrow(long key) {
      Map<Long, Long> unitShowConfigCountsMap = instance.getUnitShowConfigCountsMap();
      // Here the long is autoboxed to Long, which has the same effect as the explicit Long.valueOf
      // in the OrDefault variant.
      if (!unitShowConfigCountsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return unitShowConfigCountsMap.get(key).longValue();
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowCounts() {
      return getUnitShowCountsMap();
    }

    @Override
    public int getUnitShowCountsCount() {
      return instance.getUnitShowCountsMap().size();
    }

    @Override
    public Map<Long, Long> getUnitShowCountsMap() {
      return Collections.unmodifiableMap(instance.getUnitShowCountsMap());
    }

    @Override
    public long getUnitShowCountsOrDefault(long key, long defaultValue) {
      Map<Long, Long> unitShowCountsMap = instance.getUnitShowCountsMap();
      return unitShowCountsMap.containsKey(Long.valueOf(key))
          ? unitShowCountsMap.get(Long.valueOf(key)).longValue() : defaultValue;
    }

    @Override
    public long getUnitShowCountsOrThrow(long key) {
      Map<Long, Long> unitShowCountsMap = instance.getUnitShowCountsMap();
      if (!unitShowCountsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return unitShowCountsMap.get(key).longValue();
    }

    @Override
    public long getUpMid() {
      return instance.getUpMid();
    }

    @Override
    public boolean getUseH5() {
      return instance.getUseH5();
    }

    @Override
    public boolean getUseNewDynamicThreshold() {
      return instance.getUseNewDynamicThreshold();
    }

    @Override
    public boolean getUsePlaypagePctrStrategy() {
      return instance.getUsePlaypagePctrStrategy();
    }

    @Override
    public boolean getUsePrior() {
      return instance.getUsePrior();
    }

    @Override
    public boolean getUseRedisStockConfig() {
      return instance.getUseRedisStockConfig();
    }

    @Override
    public int getUserAdsShowEta() {
      return instance.getUserAdsShowEta();
    }

    @Override
    public int getUserAdsShowEtaForVip() {
      return instance.getUserAdsShowEtaForVip();
    }

    @Override
    public UserAppInfoDto getUserAppInfoList(int index) {
      return instance.getUserAppInfoList(index);
    }

    @Override
    public int getUserAppInfoListCount() {
      return instance.getUserAppInfoListCount();
    }

    @Override
    public List<UserAppInfoDto> getUserAppInfoListList() {
      return Collections.unmodifiableList(instance.getUserAppInfoListList());
    }

    @Override
    public int getVctags(int index) {
      return instance.getVctags(index);
    }

    @Override
    public int getVctagsCount() {
      return instance.getVctagsCount();
    }

    @Override
    public List<Integer> getVctagsList() {
      return Collections.unmodifiableList(instance.getVctagsList());
    }

    @Override
    public String getVendor() {
      return instance.getVendor();
    }

    @Override
    public ByteString getVendorBytes() {
      return instance.getVendorBytes();
    }

    @Override
    public long getVideoAvoidUnitIdSet(int index) {
      return instance.getVideoAvoidUnitIdSet(index);
    }

    @Override
    public int getVideoAvoidUnitIdSetCount() {
      return instance.getVideoAvoidUnitIdSetCount();
    }

    @Override
    public List<Long> getVideoAvoidUnitIdSetList() {
      return Collections.unmodifiableList(instance.getVideoAvoidUnitIdSetList());
    }

    @Override
    public int getVideoAvoidUnitTimes() {
      return instance.getVideoAvoidUnitTimes();
    }

    @Override
    public int getVideoAvoidUnitTimesForVip() {
      return instance.getVideoAvoidUnitTimesForVip();
    }

    @Override
    public int getVideoCategory() {
      return instance.getVideoCategory();
    }

    @Override
    public boolean getVideoPageRandomResult() {
      return instance.getVideoPageRandomResult();
    }

    @Override
    public boolean getVideoPageRecommend() {
      return instance.getVideoPageRecommend();
    }

    @Override
    public boolean getVideoPoliticalSensitive() {
      return instance.getVideoPoliticalSensitive();
    }

    @Override
    public long getVideoUpMid() {
      return instance.getVideoUpMid();
    }

    @Override
    public boolean getVip() {
      return instance.getVip();
    }

    /**
     * Bulk insert. Under Map.putAll, an incoming key that already exists replaces the old value.
     * Unlike the single-entry puts, nothing here null-checks the arguments.
     */
    public Builder putAllDislikeGradeConcreteIds(Map<Integer, StringList> values) {
      // Every mutation calls copyOnWrite first, so a message already built from this builder is
      // not changed by later edits.
      copyOnWrite();
      instance.getMutableDislikeGradeConcreteIdsMap().putAll(values);
      return this;
    }

    /**
     * Same bulk-insert rule: duplicate keys take the incoming value.
     */
    public Builder putAllFeedsTypeLatestSingleFrequencyTargets(Map<String, LongList> values) {
      copyOnWrite();
      instance.getMutableFeedsTypeLatestSingleFrequencyTargetsMap().putAll(values);
      return this;
    }

    public Builder putAllNamedFrequencyCellShowCounts(Map<String, Long> values) {
      copyOnWrite();
      instance.getMutableNamedFrequencyCellShowCountsMap().putAll(values);
      return this;
    }

    public Builder putAllNamedLastestCells(Map<String, IntLatestCellDto> values) {
      copyOnWrite();
      instance.getMutableNamedLastestCellsMap().putAll(values);
      return this;
    }

    public Builder putAllPowderRisingC(Map<String, StringDoubleMap> values) {
      copyOnWrite();
      instance.getMutablePowderRisingCMap().putAll(values);
      return this;
    }

    public Builder putAllScheduleShowCounts(Map<Long, Long> values) {
      copyOnWrite();
      instance.getMutableScheduleShowCountsMap().putAll(values);
      return this;
    }

    public Builder putAllStyleAbilityCooling(Map<String, Long> values) {
      copyOnWrite();
      instance.getMutableStyleAbilityCoolingMap().putAll(values);
      return this;
    }

    public Builder putAllTypeLastestSingleCoolings(Map<String, StringLongMap> values) {
      copyOnWrite();
      instance.getMutableTypeLastestSingleCoolingsMap().putAll(values);
      return this;
    }

    public Builder putAllTypedNamedFrequencyCells(Map<String, StringLongEntryMap> values) {
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().putAll(values);
      return this;
    }

    public Builder putAllUnitShowConfigCounts(Map<Long, Long> values) {
      copyOnWrite();
      instance.getMutableUnitShowConfigCountsMap().putAll(values);
      return this;
    }

    public Builder putAllUnitShowCounts(Map<Long, Long> values) {
      copyOnWrite();
      instance.getMutableUnitShowCountsMap().putAll(values);
      return this;
    }

    /**
     * Single-entry put. A key already present has its value replaced, and the method returns this
     * for chaining.
     */
    public Builder putDislikeGradeConcreteIds(int key, StringList value) {
      // An int key can't be null, so only the value is checked. The check runs before copyOnWrite,
      // so a null is rejected before any copy is made.
      value.getClass();
      copyOnWrite();
      instance.getMutableDislikeGradeConcreteIdsMap().put(key, value);
      return this;
    }

    public Builder putFeedsTypeLatestSingleFrequencyTargets(String key, LongList value) {
      // Both key and value are null-checked before the map is touched, in this order, so a null
      // key is reported first.
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableFeedsTypeLatestSingleFrequencyTargetsMap().put(key, value);
      return this;
    }

    /**
     * The value is a primitive long that is boxed on put, so only the key needs a null check.
     */
    public Builder putNamedFrequencyCellShowCounts(String key, long value) {
      key.getClass();
      copyOnWrite();
      instance.getMutableNamedFrequencyCellShowCountsMap().put(key, value);
      return this;
    }

    public Builder putNamedLastestCells(String key, IntLatestCellDto value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableNamedLastestCellsMap().put(key, value);
      return this;
    }

    public Builder putPowderRisingC(String key, StringDoubleMap value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutablePowderRisingCMap().put(key, value);
      return this;
    }

    /**
     * Key and value are both primitives, so there is nothing to null-check. Each is boxed to Long
     * on insert.
     */
    public Builder putScheduleShowCounts(long key, long value) {
      copyOnWrite();
      instance.getMutableScheduleShowCountsMap().put(key, value);
      return this;
    }

    public Builder putStyleAbilityCooling(String key, long value) {
      key.getClass();
      copyOnWrite();
      instance.getMutableStyleAbilityCoolingMap().put(key, value);
      return this;
    }

    public Builder putTypeLastestSingleCoolings(String key, StringLongMap value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableTypeLastestSingleCoolingsMap().put(key, value);
      return this;
    }

    public Builder putTypedNamedFrequencyCells(String key, StringLongEntryMap value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().put(key, value);
      return this;
    }

    public Builder putUnitShowConfigCounts(long key, long value) {
      copyOnWrite();
      instance.getMutableUnitShowConfigCountsMap().put(key, value);
      return this;
    }

    public Builder putUnitShowCounts(long key, long value) {
      copyOnWrite();
      instance.getMutableUnitShowCountsMap().put(key, value);
      return this;
    }

    /**
     * Removes by list position. The index goes to the instance unchanged, and later elements move
     * down by one, as in a List.
     */
    public Builder removeCoGroupOrAccDaysTupleInfoForDynamic(int index) {
      copyOnWrite();
      instance.removeCoGroupOrAccDaysTupleInfoForDynamic(index);
      return this;
    }

    public Builder removeCoGroupOrAccHoursTupleInfoForDynamic(int index) {
      copyOnWrite();
      instance.removeCoGroupOrAccHoursTupleInfoForDynamic(index);
      return this;
    }

    public Builder removeCoGroupOrAccMultiBrushTupleSetForDynamic(int index) {
      copyOnWrite();
      instance.removeCoGroupOrAccMultiBrushTupleSetForDynamic(index);
      return this;
    }

    public Builder removeCompanyGroupClickEvents(int index) {
      copyOnWrite();
      instance.removeCompanyGroupClickEvents(index);
      return this;
    }

    /**
     * Removes by map key, not by position. Removing a key that isn't present leaves the map as it
     * was.
     */
    public Builder removeDislikeGradeConcreteIds(int key) {
      copyOnWrite();
      // Boxed to Integer to match the map's key type.
      instance.getMutableDislikeGradeConcreteIdsMap().remove(Integer.valueOf(key));
      return this;
    }

    public Builder removeDmpClickEvents(int index) {
      copyOnWrite();
      instance.removeDmpClickEvents(index);
      return this;
    }

    /**
     * A null key is rejected before copyOnWrite, as with the put methods.
     */
    public Builder removeFeedsTypeLatestSingleFrequencyTargets(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableFeedsTypeLatestSingleFrequencyTargetsMap().remove(key);
      return this;
    }

    /**
     * Positional removal, like the other list fields. The index must refer to an existing element
     * of the current list.
     */
    public Builder removeFreqRules(int index) {
      copyOnWrite();
      instance.removeFreqRules(index);
      return this;
    }

    public Builder removeLastAds(int index) {
      copyOnWrite();
      instance.removeLastAds(index);
      return this;
    }

    public Builder removeLastAdsClick(int index) {
      copyOnWrite();
      instance.removeLastAdsClick(index);
      return this;
    }

    public Builder removeLastVideos(int index) {
      copyOnWrite();
      instance.removeLastVideos(index);
      return this;
    }

    public Builder removeNamedFrequencyCellShowCounts(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableNamedFrequencyCellShowCountsMap().remove(key);
      return this;
    }

    public Builder removeNamedLastestCells(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableNamedLastestCellsMap().remove(key);
      return this;
    }

    public Builder removePowderRisingC(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutablePowderRisingCMap().remove(key);
      return this;
    }

    public Builder removeRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
      copyOnWrite();
      instance.removeRecentAccountBusinessCategoryTupleSetForFeeds(index);
      return this;
    }

    public Builder removeRecentAccountBusinessCategoryTupleSetForVideo(int index) {
      copyOnWrite();
      instance.removeRecentAccountBusinessCategoryTupleSetForVideo(index);
      return this;
    }

    public Builder removeRecentCompanyGroupProductTupleSetForFeeds(int index) {
      copyOnWrite();
      instance.removeRecentCompanyGroupProductTupleSetForFeeds(index);
      return this;
    }

    public Builder removeResourceList(int index) {
      copyOnWrite();
      instance.removeResourceList(index);
      return this;
    }

    /**
     * Removes by map key. As with the other map removals, an absent key is a no-op.
     */
    public Builder removeScheduleShowCounts(long key) {
      copyOnWrite();
      // Boxed to Long to match the map's key type. An Integer box of the same number would not be
      // equal and would remove nothing.
      instance.getMutableScheduleShowCountsMap().remove(Long.valueOf(key));
      return this;
    }

    public Builder removeSearchKeyWords(int index) {
      copyOnWrite();
      instance.removeSearchKeyWords(index);
      return this;
    }

    /**
     * String-keyed removal checks for null before copying, so a rejected call never triggers
     * copyOnWrite.
     */
    public Builder removeStyleAbilityCooling(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableStyleAbilityCoolingMap().remove(key);
      return this;
    }

    public Builder removeTypeLastestSingleCoolings(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableTypeLastestSingleCoolingsMap().remove(key);
      return this;
    }

    public Builder removeTypedNamedFrequencyCells(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().remove(key);
      return this;
    }
  }
}
