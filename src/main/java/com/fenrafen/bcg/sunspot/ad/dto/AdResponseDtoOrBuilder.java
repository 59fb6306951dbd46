package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by AdResponseDto and its Builder.
 */
public interface AdResponseDtoOrBuilder extends MessageLiteOrBuilder {
    boolean containsEpids(long key);

    boolean containsSourceAds(int key);

    long getCids(int index);

    int getCidsCount();

    java.util.List<java.lang.Long> getCidsList();

    java.util.Map<java.lang.Long, java.lang.Boolean> getEpids();

    int getEpidsCount();

    java.util.Map<java.lang.Long, java.lang.Boolean> getEpidsMap();

    boolean getEpidsOrDefault(long key, boolean defaultValue);

    boolean getEpidsOrThrow(long key);

    int getHasDanmu();

    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> getSourceAds();

    int getSourceAdsCount();

    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto> getSourceAdsMap();

    com.fenrafen.bcg.sunspot.ad.dto.BceAdDto getSourceAdsOrDefault(int key, com.fenrafen.bcg.sunspot.ad.dto.BceAdDto defaultValue);

    com.fenrafen.bcg.sunspot.ad.dto.BceAdDto getSourceAdsOrThrow(int key);
}
