package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ServiceResponseDto and its Builder.
 */
public interface ServiceResponseDtoOrBuilder extends MessageLiteOrBuilder {
    int getCode();

    AdResponseDto getData();

    String getMessage();

    ByteString getMessageBytes();

    boolean hasData();
}
