package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by RoomStatusInfo and its Builder.
 */
public interface RoomStatusInfoOrBuilder extends MessageLiteOrBuilder {
    long getHiddenStatus();

    long getHiddenTime();

    long getLiveMark();

    long getLiveScreenType();

    long getLiveStatus();

    long getLiveType();

    long getLockStatus();

    long getLockTime();

    long getRoomShield();
}
