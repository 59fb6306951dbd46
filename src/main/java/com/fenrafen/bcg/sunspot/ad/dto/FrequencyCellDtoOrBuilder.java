package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by FrequencyCellDto and its Builder.
 */
public interface FrequencyCellDtoOrBuilder extends MessageLiteOrBuilder {
    int getFrequencyInterval();

    int getFrequencyUnit();
}
