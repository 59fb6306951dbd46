package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by FreqUpdateDto and its Builder.
 */
public interface FreqUpdateDtoOrBuilder extends MessageLiteOrBuilder {
    long getEta();

    String getId();

    ByteString getIdBytes();

    String getName();

    ByteString getNameBytes();
}
