package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdRequestDto extends GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements AdRequestDtoOrBuilder {
    /**
     * String fields start as "" rather than null, so getters never return null for an unset field,
     * and unset cannot be told apart from an explicit empty value.
     */
    private String sid_ = "";

    @Override
    public String getSid() {
        return this.sid_;
    }

    @Override
    public ByteString getSidBytes() {
        // Encodes the string as UTF-8 on every call and returns a new ByteString each time, so hot
        // paths should cache the result. For example, "abc" yields 3 bytes, but each non-ASCII
        // character takes 2 to 4 bytes.
        return ByteString.copyFromUtf8(this.sid_);
    }

    private String ua_ = "";

    @Override
    public String getUa() {
        return this.ua_;
    }

    @Override
    public ByteString getUaBytes() {
        return ByteString.copyFromUtf8(this.ua_);
    }

    private String uaSys_ = "";

    @Override
    public String getUaSys() {
        return this.uaSys_;
    }

    @Override
    public ByteString getUaSysBytes() {
        return ByteString.copyFromUtf8(this.uaSys_);
    }

    private String uaWeb_ = "";

    @Override
    public String getUaWeb() {
        return this.uaWeb_;
    }

    @Override
    public ByteString getUaWebBytes() {
        return ByteString.copyFromUtf8(this.uaWeb_);
    }

    /**
     * Scalar fields take Java defaults (false, 0, 0.0), so an unset value reads the same as an
     * explicit zero or false.
     */
    private boolean useH5_;

    @Override
    public boolean getUseH5() {
        return this.useH5_;
    }

    private long videoUpMid_;

    @Override
    public long getVideoUpMid() {
        return this.videoUpMid_;
    }

    private String vendor_ = "";

    @Override
    public String getVendor() {
        return this.vendor_;
    }

    @Override
    public ByteString getVendorBytes() {
        return ByteString.copyFromUtf8(this.vendor_);
    }

    /**
     * The Ecpm thresholds are doubles while the Ctr thresholds are longs, so a Ctr threshold
     * carries no fractional part. The Android and iOS values are independent fields and are not
     * derived from each other.
     */
    private double unDpaAndroidEcpmThreshold_;

    @Override
    public double getUnDpaAndroidEcpmThreshold() {
        return this.unDpaAndroidEcpmThreshold_;
    }

    private double unDpaIosEcpmThreshold_;

    @Override
    public double getUnDpaIosEcpmThreshold() {
        return this.unDpaIosEcpmThreshold_;
    }

    private long unDpaAndroidCtrThreshold_;

    @Override
    public long getUnDpaAndroidCtrThreshold() {
        return this.unDpaAndroidCtrThreshold_;
    }

    private long unDpaIosCtrThreshold_;

    @Override
    public long getUnDpaIosCtrThreshold() {
        return this.unDpaIosCtrThreshold_;
    }

    /**
     * This value and userAdsShowEtaForVip_ are stored separately, and nothing in this class
     * chooses between them by vip_; the caller decides which one applies.
     */
    private int userAdsShowEta_;

    @Override
    public int getUserAdsShowEta() {
        return this.userAdsShowEta_;
    }

    private int topViewId_;

    @Override
    public int getTopViewId() {
        return this.topViewId_;
    }

    private int videoCategory_;

    @Override
    public int getVideoCategory() {
        return this.videoCategory_;
    }

    private boolean videoPoliticalSensitive_;

    @Override
    public boolean getVideoPoliticalSensitive() {
        return this.videoPoliticalSensitive_;
    }

    private boolean usePlaypagePctrStrategy_;

    @Override
    public boolean getUsePlaypagePctrStrategy() {
        return this.usePlaypagePctrStrategy_;
    }

    private double unDpaPctrCoefficient_;

    @Override
    public double getUnDpaPctrCoefficient() {
        return this.unDpaPctrCoefficient_;
    }

    private Internal.LongList styleAbilityEnumIds_ = GeneratedMessageLite.emptyLongList();

    @Override
    public List<Long> getStyleAbilityEnumIdsList() {
        // Unlike the map accessors, list getters return the field itself without an unmodifiable
        // wrapper.
        return this.styleAbilityEnumIds_;
    }

    @Override
    public int getStyleAbilityEnumIdsCount() {
        return this.styleAbilityEnumIds_.size();
    }

    @Override
    public long getStyleAbilityEnumIds(int i) {
        // Reads the primitive directly without boxing. An index outside 0 to
        // getStyleAbilityEnumIdsCount() - 1 throws IndexOutOfBoundsException.
        return this.styleAbilityEnumIds_.getLong(i);
    }

    private boolean vip_;

    @Override
    public boolean getVip() {
        return this.vip_;
    }

    @Override
    @Deprecated
    public Map<String, Long> getStyleAbilityCooling() {
        // Kept only for interface compatibility. It returns exactly what getStyleAbilityCoolingMap
        // returns, so new code should call that instead.
        return getStyleAbilityCoolingMap();
    }

    @Override
    public int getStyleAbilityCoolingCount() {
        return internalGetStyleAbilityCooling().size();
    }

    @Override
    public Map<String, Long> getStyleAbilityCoolingMap() {
        // Callers get a read-only view: mutators throw UnsupportedOperationException. Because it
        // is a view rather than a copy, it reflects the field's current map.
        return Collections.unmodifiableMap(internalGetStyleAbilityCooling());
    }

    @Override
    public long getStyleAbilityCoolingOrDefault(String key, long defaultValue) {
        // Calling getClass() on the key throws NullPointerException for a null key before any
        // lookup, so a null key never reaches the map and never falls back to defaultValue. The
        // same guard appears in every String-keyed accessor below.
        key.getClass();
        Map<String, Long> map = internalGetStyleAbilityCooling();
        // containsKey is checked before get, so a present key always yields its stored value, and
        // defaultValue is used only when the key is absent.
        return map.containsKey(key) ? map.get(key).longValue() : defaultValue;
    }

    @Override
    public long getStyleAbilityCoolingOrThrow(String key) {
        key.getClass();
        Map<String, Long> map = internalGetStyleAbilityCooling();
        if (map.containsKey(key)) {
            return map.get(key).longValue();
        }
        // A missing key throws IllegalArgumentException with no message; callers that cannot rule
        // out absence should use the OrDefault form.
        throw new IllegalArgumentException();
    }

    private boolean videoPageRandomResult_;

    @Override
    public boolean getVideoPageRandomResult() {
        return this.videoPageRandomResult_;
    }

    private Internal.ProtobufList<String> unitConversions_ = GeneratedMessageLite.emptyProtobufList();

    @Override
    public List<String> getUnitConversionsList() {
        return this.unitConversions_;
    }

    @Override
    public int getUnitConversionsCount() {
        return this.unitConversions_.size();
    }

    @Override
    public String getUnitConversions(int i) {
        return this.unitConversions_.get(i);
    }

    @Override
    public ByteString getUnitConversionsBytes(int i) {
        return ByteString.copyFromUtf8(this.unitConversions_.get(i));
    }

    private boolean videoPageRecommend_;

    @Override
    public boolean getVideoPageRecommend() {
        return this.videoPageRecommend_;
    }

    private int userAdsShowEtaForVip_;

    @Override
    public int getUserAdsShowEtaForVip() {
        return this.userAdsShowEtaForVip_;
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowCounts() {
        return getUnitShowCountsMap();
    }

    @Override
    public int getUnitShowCountsCount() {
        return internalGetUnitShowCounts().size();
    }

    @Override
    public Map<Long, Long> getUnitShowCountsMap() {
        return Collections.unmodifiableMap(internalGetUnitShowCounts());
    }

    @Override
    public long getUnitShowCountsOrDefault(long j, long j2) {
        // The long key is boxed with Long.valueOf for the lookup, so this accessor has no null
        // guard. Any long, including 0 or a negative one, is a valid key.
        Map<Long, Long> map = internalGetUnitShowCounts();
        return map.containsKey(Long.valueOf(j)) ? map.get(Long.valueOf(j)).longValue() : j2;
    }

    @Override
    public long getUnitShowCountsOrThrow(long j) {
        Map<Long, Long> map = internalGetUnitShowCounts();
        if (map.containsKey(Long.valueOf(j))) {
            return map.get(Long.valueOf(j)).longValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowConfigCounts() {
        return getUnitShowConfigCountsMap();
    }

    @Override
    public int getUnitShowConfigCountsCount() {
        return internalGetUnitShowConfigCounts().size();
    }

    @Override
    public Map<Long, Long> getUnitShowConfigCountsMap() {
        return Collections.unmodifiableMap(internalGetUnitShowConfigCounts());
    }

    @Override
    public long getUnitShowConfigCountsOrDefault(long j, long j2) {
        Map<Long, Long> map = internalGetUnitShowConfigCounts();
        return map.containsKey(Long.valueOf(j)) ? map.get(Long.valueOf(j)).longValue() : j2;
    }

    @Override
    public long getUnitShowConfigCountsOrThrow(long j) {
        Map<Long, Long> map = internalGetUnitShowConfigCounts();
        if (map.containsKey(Long.valueOf(j))) {
            return map.get(Long.valueOf(j)).longValue();
        }
        throw new IllegalArgumentException();
    }

    private boolean sortAdx_;

    @Override
    public boolean getSortAdx() {
        return this.sortAdx_;
    }

    private String spmid_ = "";

    @Override
    public String getSpmid() {
        return this.spmid_;
    }

    @Override
    public ByteString getSpmidBytes() {
        return ByteString.copyFromUtf8(this.spmid_);
    }

    private boolean sspParallel_;

    @Override
    public boolean getSspParallel() {
        return this.sspParallel_;
    }

    private Internal.ProtobufList<String> styleAbilityBrush_ = GeneratedMessageLite.emptyProtobufList();

    @Override
    public String getStyleAbilityBrush(int i) {
        return this.styleAbilityBrush_.get(i);
    }

    @Override
    public ByteString getStyleAbilityBrushBytes(int i) {
        return ByteString.copyFromUtf8(this.styleAbilityBrush_.get(i));
    }

    @Override
    public int getStyleAbilityBrushCount() {
        return this.styleAbilityBrush_.size();
    }

    @Override
    public List<String> getStyleAbilityBrushList() {
        return this.styleAbilityBrush_;
    }

    private Internal.IntList subscribeTags_ = GeneratedMessageLite.emptyIntList();

    @Override
    public int getSubscribeTags(int i) {
        return this.subscribeTags_.getInt(i);
    }

    @Override
    public int getSubscribeTagsCount() {
        return this.subscribeTags_.size();
    }

    @Override
    public List<Integer> getSubscribeTagsList() {
        return this.subscribeTags_;
    }

    private boolean switchOnLowCreativeWeight_;

    @Override
    public boolean getSwitchOnLowCreativeWeight() {
        return this.switchOnLowCreativeWeight_;
    }

    @Override
    @Deprecated
    public Map<String, StringLongMap> getTypeLastestSingleCoolings() {
        return getTypeLastestSingleCoolingsMap();
    }

    @Override
    public int getTypeLastestSingleCoolingsCount() {
        return internalGetTypeLastestSingleCoolings().size();
    }

    @Override
    public Map<String, StringLongMap> getTypeLastestSingleCoolingsMap() {
        return Collections.unmodifiableMap(internalGetTypeLastestSingleCoolings());
    }

    /**
     * Returns the stored message itself when present. defaultValue is returned unchanged, and it
     * may be null, when the key is absent.
     */
    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrDefault(String key, StringLongMap defaultValue) {
        key.getClass();
        Map<String, StringLongMap> map = internalGetTypeLastestSingleCoolings();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrThrow(String key) {
        key.getClass();
        Map<String, StringLongMap> map = internalGetTypeLastestSingleCoolings();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    @Override
    @Deprecated
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCells() {
        return getTypedNamedFrequencyCellsMap();
    }

    @Override
    public int getTypedNamedFrequencyCellsCount() {
        return internalGetTypedNamedFrequencyCells().size();
    }

    @Override
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCellsMap() {
        return Collections.unmodifiableMap(internalGetTypedNamedFrequencyCells());
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrDefault(String key, StringLongEntryMap defaultValue) {
        key.getClass();
        Map<String, StringLongEntryMap> map = internalGetTypedNamedFrequencyCells();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrThrow(String key) {
        key.getClass();
        Map<String, StringLongEntryMap> map = internalGetTypedNamedFrequencyCells();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    private long upMid_;

    @Override
    public long getUpMid() {
        return this.upMid_;
    }

    private boolean useNewDynamicThreshold_;

    @Override
    public boolean getUseNewDynamicThreshold() {
        return this.useNewDynamicThreshold_;
    }

    private boolean usePrior_;

    @Override
    public boolean getUsePrior() {
        return this.usePrior_;
    }

    private boolean useRedisStockConfig_;

    @Override
    public boolean getUseRedisStockConfig() {
        return this.useRedisStockConfig_;
    }

    private Internal.ProtobufList<UserAppInfoDto> userAppInfoList_ = GeneratedMessageLite.emptyProtobufList();

    @Override
    public UserAppInfoDto getUserAppInfoList(int i) {
        return this.userAppInfoList_.get(i);
    }

    @Override
    public int getUserAppInfoListCount() {
        return this.userAppInfoList_.size();
    }

    @Override
    public List<UserAppInfoDto> getUserAppInfoListList() {
        return this.userAppInfoList_;
    }

    /**
     * Returns the same element as getUserAppInfoList(i), typed as the read interface; no builder
     * is created.
     */
    public UserAppInfoDtoOrBuilder getUserAppInfoListOrBuilder(int i) {
        return this.userAppInfoList_.get(i);
    }

    public List<? extends UserAppInfoDtoOrBuilder> getUserAppInfoListOrBuilderList() {
        return this.userAppInfoList_;
    }

    private Internal.IntList vctags_ = GeneratedMessageLite.emptyIntList();

    @Override
    public int getVctags(int i) {
        return this.vctags_.getInt(i);
    }

    @Override
    public int getVctagsCount() {
        return this.vctags_.size();
    }

    @Override
    public List<Integer> getVctagsList() {
        return this.vctags_;
    }

    private Internal.LongList videoAvoidUnitIdSet_ = GeneratedMessageLite.emptyLongList();

    @Override
    public long getVideoAvoidUnitIdSet(int i) {
        return this.videoAvoidUnitIdSet_.getLong(i);
    }

    @Override
    public int getVideoAvoidUnitIdSetCount() {
        return this.videoAvoidUnitIdSet_.size();
    }

    @Override
    public List<Long> getVideoAvoidUnitIdSetList() {
        return this.videoAvoidUnitIdSet_;
    }

    /**
     * As with the eta fields, the Vip variant is a separate field that this class never selects
     * automatically.
     */
    private int videoAvoidUnitTimes_;

    @Override
    public int getVideoAvoidUnitTimes() {
        return this.videoAvoidUnitTimes_;
    }

    private int videoAvoidUnitTimesForVip_;

    @Override
    public int getVideoAvoidUnitTimesForVip() {
        return this.videoAvoidUnitTimesForVip_;
    }

}
