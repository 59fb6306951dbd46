package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by LongList and its Builder.
 */
public interface LongListOrBuilder extends MessageLiteOrBuilder {
    long getData(int index);

    int getDataCount();

    List<Long> getDataList();
}
