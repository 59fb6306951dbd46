package com.fenrafen.bcg.sunspot.test.vo;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by MixSourceContentDto and its Builder.
 */
public interface MixSourceContentDtoOrBuilder extends MessageLiteOrBuilder {
    long getAvId();

    int getCardIndex();

    int getCardType();

    java.lang.String getJumpUrl();

    com.google.protobuf.ByteString getJumpUrlBytes();

    com.fenrafen.bcg.sunspot.test.dto.SourceContentDto getSourceContent();

    boolean hasSourceContent();
}
