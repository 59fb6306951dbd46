package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by NotifyPopReply and its Builder.
 */
public interface NotifyPopReplyOrBuilder extends MessageLiteOrBuilder {
    long getMid();

    NotifyPop getNotify();

    boolean hasNotify();
}
