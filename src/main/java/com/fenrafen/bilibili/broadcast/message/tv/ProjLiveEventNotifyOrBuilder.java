package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ProjLiveEventNotify and its Builder.
 */
public interface ProjLiveEventNotifyOrBuilder extends MessageLiteOrBuilder {
    String getEventMsg();

    ByteString getEventMsgBytes();

    long getEventType();

    long getRoomId();
}
