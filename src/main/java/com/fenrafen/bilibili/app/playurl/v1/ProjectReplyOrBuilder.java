package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ProjectReply and its Builder.
 */
public interface ProjectReplyOrBuilder extends MessageLiteOrBuilder {
    PlayURLReply getProject();

    boolean hasProject();
}
