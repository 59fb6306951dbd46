package com.fenrafen.bilibili.tv.interfaces.dm.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by TvViewProgressReq and its Builder.
 */
public interface TvViewProgressReqOrBuilder extends MessageLiteOrBuilder {
    long getAid();

    long getCid();

    java.lang.String getEngineVersion();

    com.google.protobuf.ByteString getEngineVersionBytes();

    long getEpid();

    long getFrom();

    java.lang.String getGuestAccessKey();

    com.google.protobuf.ByteString getGuestAccessKeyBytes();

    java.lang.String getMessageProtocol();

    com.google.protobuf.ByteString getMessageProtocolBytes();

    long getPid();

    java.lang.String getServiceKey();

    com.google.protobuf.ByteString getServiceKeyBytes();

    long getSid();

    long getUpMid();
}
