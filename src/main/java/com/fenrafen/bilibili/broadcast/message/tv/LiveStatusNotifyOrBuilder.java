package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by LiveStatusNotify and its Builder.
 */
public interface LiveStatusNotifyOrBuilder extends MessageLiteOrBuilder {
    long getCid();

    String getMsg();

    ByteString getMsgBytes();

    long getStatus();
}
