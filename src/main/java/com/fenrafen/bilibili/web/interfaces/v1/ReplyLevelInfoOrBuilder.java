package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ReplyLevelInfo and its Builder.
 */
public interface ReplyLevelInfoOrBuilder extends MessageLiteOrBuilder {
    int getCur();

    int getMin();

    int getNextExp();

    int getNowExp();
}
