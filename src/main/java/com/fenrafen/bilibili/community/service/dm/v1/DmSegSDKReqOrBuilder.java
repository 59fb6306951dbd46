package com.fenrafen.bilibili.community.service.dm.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by DmSegSDKReq and its Builder.
 */
public interface DmSegSDKReqOrBuilder extends MessageLiteOrBuilder {
    long getOid();

    long getPid();

    long getSegmentIndex();

    int getType();
}
