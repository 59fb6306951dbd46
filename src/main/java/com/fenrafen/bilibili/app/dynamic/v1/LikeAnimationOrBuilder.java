package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by LikeAnimation and its Builder.
 */
public interface LikeAnimationOrBuilder extends MessageLiteOrBuilder {
    String getBegin();

    ByteString getBeginBytes();

    String getEnd();

    ByteString getEndBytes();

    long getLikeIconId();

    String getProc();

    ByteString getProcBytes();
}
