package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by StringList and its Builder.
 */
public interface StringListOrBuilder extends MessageLiteOrBuilder {
    String getData(int index);

    ByteString getDataBytes(int index);

    int getDataCount();

    List<String> getDataList();
}
