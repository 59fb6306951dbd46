package com.fenrafen.bilibili.community.reply.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by Lottery and its Builder.
 */
public interface LotteryOrBuilder extends MessageLiteOrBuilder {
    Content getContent();

    long getCtime();

    long getLotteryId();

    Member getMember();

    long getOid();

    ReplyControl getReplyControl();

    long getType();

    boolean hasContent();

    boolean hasMember();

    boolean hasReplyControl();
}
