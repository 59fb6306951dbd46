package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by PlayViewReq and its Builder.
 */
public interface PlayViewReqOrBuilder extends MessageLiteOrBuilder {
    long getAid();

    long getCid();

    int getDownload();

    int getFnval();

    int getFnver();

    int getForceHost();

    boolean getFourk();

    java.lang.String getFromSpmid();

    com.google.protobuf.ByteString getFromSpmidBytes();

    CodeType getPreferCodecType();

    int getPreferCodecTypeValue();

    long getQn();

    java.lang.String getSpmid();

    com.google.protobuf.ByteString getSpmidBytes();

    int getTeenagersMode();
}
