package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by RoomShowInfo and its Builder.
 */
public interface RoomShowInfoOrBuilder extends MessageLiteOrBuilder {
    long getLiveStartTime();

    long getPopularityCount();

    long getShortId();
}
