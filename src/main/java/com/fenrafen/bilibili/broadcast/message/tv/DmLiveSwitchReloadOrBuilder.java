package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by DmLiveSwitchReload and its Builder.
 */
public interface DmLiveSwitchReloadOrBuilder extends MessageLiteOrBuilder {
    boolean getReload();
}
