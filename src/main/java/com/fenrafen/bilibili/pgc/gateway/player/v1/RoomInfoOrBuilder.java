package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by RoomInfo and its Builder.
 */
public interface RoomInfoOrBuilder extends MessageLiteOrBuilder {
    long getRoomId();

    RoomShowInfo getShow();

    RoomStatusInfo getStatus();

    long getUid();

    boolean hasShow();

    boolean hasStatus();
}
