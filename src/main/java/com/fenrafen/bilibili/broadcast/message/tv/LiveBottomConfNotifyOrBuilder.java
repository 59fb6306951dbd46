package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by LiveBottomConfNotify and its Builder.
 */
public interface LiveBottomConfNotifyOrBuilder extends MessageLiteOrBuilder {
    String getBottomMsg();

    ByteString getBottomMsgBytes();

    long getRoomId();
}
