package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by BceAdDto and its Builder.
 */
public interface BceAdDtoOrBuilder extends MessageLiteOrBuilder {
    boolean containsTypedNamedFrequencyCells(String key);

    long getAccountId();

    com.google.protobuf.Any getAdInfo();

    String getAdType();

    com.google.protobuf.ByteString getAdTypeBytes();

    int getCardType();

    int getCmMark();

    long getCompanyGroupId();

    long getCreativeId();

    int getDanmuBegin();

    int getFirstBusinessCategoryId();

    FreqUpdateDto getFreqUpdates(int index);

    int getFreqUpdatesCount();

    java.util.List<FreqUpdateDto> getFreqUpdatesList();

    int getFrequencyLimit();

    int getFrequencyUnit();

    boolean getIsAd();

    StringFrequencyCellMap getNamedFrequencyCells();

    String getNamedLatestIdsJsonString();

    com.google.protobuf.ByteString getNamedLatestIdsJsonStringBytes();

    long getOrderId();

    long getPlanId();

    long getScheduleId();

    int getSecondBusinessCategoryId();

    int getStyleAbility();

    int getThirdBusinessCategoryId();

    java.util.Map<String, StringFrequencyCellMap> getTypedNamedFrequencyCells();

    int getTypedNamedFrequencyCellsCount();

    java.util.Map<String, StringFrequencyCellMap> getTypedNamedFrequencyCellsMap();

    StringFrequencyCellMap getTypedNamedFrequencyCellsOrDefault(String key, StringFrequencyCellMap defaultValue);

    StringFrequencyCellMap getTypedNamedFrequencyCellsOrThrow(String key);

    long getUnitId();

    boolean hasAdInfo();

    boolean hasNamedFrequencyCells();
}
