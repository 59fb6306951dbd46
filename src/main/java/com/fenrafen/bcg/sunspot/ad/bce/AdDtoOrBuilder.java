package com.fenrafen.bcg.sunspot.ad.bce;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by AdDto and its Builder.
 */
public interface AdDtoOrBuilder extends MessageLiteOrBuilder {
    String getAdCb();

    com.google.protobuf.ByteString getAdCbBytes();

    int getCardType();

    int getCmMark();

    CreativeDto getCreativeContent();

    long getCreativeId();

    int getCreativeStyle();

    int getCreativeType();

    AdContentExtraDto getExtra();

    boolean getIsAd();

    long getTopViewId();

    boolean hasCreativeContent();

    boolean hasExtra();
}
