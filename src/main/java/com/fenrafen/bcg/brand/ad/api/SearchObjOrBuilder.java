package com.fenrafen.bcg.brand.ad.api;

import com.fenrafen.bcg.sunspot.ad.spi.Empty;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by SearchObj and its Builder.
 */
public interface SearchObjOrBuilder extends MessageLiteOrBuilder {
    Empty getEmpty();

    boolean hasEmpty();
}
