package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by LongEventEntryDto and its Builder.
 */
public interface LongEventEntryDtoOrBuilder extends MessageLiteOrBuilder {
    long getEvent();

    long getTime();
}
