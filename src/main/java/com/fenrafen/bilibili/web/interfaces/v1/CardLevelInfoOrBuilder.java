package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by CardLevelInfo and its Builder.
 */
public interface CardLevelInfoOrBuilder extends MessageLiteOrBuilder {
    int getCur();

    int getMin();

    int getNextExp();

    int getNowExp();
}
