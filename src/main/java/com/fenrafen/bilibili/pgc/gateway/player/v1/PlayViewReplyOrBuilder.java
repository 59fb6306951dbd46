package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.fenrafen.bilibili.app.playurl.v1.VideoInfo;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by PlayViewReply and its Builder.
 */
public interface PlayViewReplyOrBuilder extends MessageLiteOrBuilder {
    BusinessInfo getBusiness();

    PlayAbilityConf getPlayConf();

    VideoInfo getVideoInfo();

    boolean hasBusiness();

    boolean hasPlayConf();

    boolean hasVideoInfo();
}
