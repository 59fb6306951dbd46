package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.Map;

/**
 * Read side shared by StringFrequencyCellMap and its Builder.
 */
public interface StringFrequencyCellMapOrBuilder extends MessageLiteOrBuilder {
    boolean containsData(String key);

    Map<String, FrequencyCellDto> getData();

    int getDataCount();

    Map<String, FrequencyCellDto> getDataMap();

    FrequencyCellDto getDataOrDefault(String key, FrequencyCellDto defaultValue);

    FrequencyCellDto getDataOrThrow(String key);
}
