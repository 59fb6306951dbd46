package com.fenrafen.bcg.sunspot.ad.vo;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by MixSourceContentDto and its Builder.
 */
public interface MixSourceContentDtoOrBuilder extends MessageLiteOrBuilder {
    long getAvId();

    int getCardIndex();

    int getCardType();

    boolean getIsAd();

    String getJumpUrl();

    ByteString getJumpUrlBytes();

    Any getSourceContent();

    boolean hasSourceContent();
}
