package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by LiveViewerMsgNotify and its Builder.
 */
public interface LiveViewerMsgNotifyOrBuilder extends MessageLiteOrBuilder {
    long getRoomId();

    String getViewerMsg();

    ByteString getViewerMsgBytes();
}
