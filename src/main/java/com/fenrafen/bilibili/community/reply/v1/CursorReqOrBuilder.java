package com.fenrafen.bilibili.community.reply.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by CursorReq and its Builder.
 */
public interface CursorReqOrBuilder extends MessageLiteOrBuilder {
    long getNext();

    long getPrev();
}
