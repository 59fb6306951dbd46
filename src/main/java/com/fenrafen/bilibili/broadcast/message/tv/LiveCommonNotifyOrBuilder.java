package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by LiveCommonNotify and its Builder.
 */
public interface LiveCommonNotifyOrBuilder extends MessageLiteOrBuilder {
    String getCmd();

    ByteString getCmdBytes();

    String getData();

    ByteString getDataBytes();
}
