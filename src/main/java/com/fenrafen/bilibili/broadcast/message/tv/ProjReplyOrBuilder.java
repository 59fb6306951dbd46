/*
 * Read-only accessors shared by ProjReply and its Builder, so callers can read the ten fields from
 * a built message or from a builder.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProjReplyOrBuilder extends MessageLiteOrBuilder {
    long getAid();

    long getCid();

    long getCmdType();

    long getEpId();

    String getExtra();

    ByteString getExtraBytes();

    long getMid();

    long getRoomId();

    long getSeasonId();

    long getSeekTs();

    long getVideoType();
}
