package com.fenrafen.bcg.sunspot.test.bce;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by AdDto and its Builder.
 */
public interface AdDtoOrBuilder extends MessageLiteOrBuilder {
    String getAdCb();

    ByteString getAdCbBytes();

    int getCmMark();

    long getCreativeId();

    AdContentExtraDto getExtra();

    long getTopViewId();

    boolean hasExtra();
}
