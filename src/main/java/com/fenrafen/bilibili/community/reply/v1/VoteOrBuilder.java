package com.fenrafen.bilibili.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by Vote and its Builder.
 */
public interface VoteOrBuilder extends MessageLiteOrBuilder {
    long getCount();

    String getDesc();

    ByteString getDescBytes();

    long getId();

    String getTitle();

    ByteString getTitleBytes();
}
