package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by SmallCoverV3 and its Builder.
 */
public interface SmallCoverV3OrBuilder extends MessageLiteOrBuilder {
    Avatar getAvatar();

    Base getBase();

    int getCanPlay();

    String getCoverLeftText();

    com.google.protobuf.ByteString getCoverLeftTextBytes();

    Button getCoverRightButton();

    String getDesc();

    com.google.protobuf.ByteString getDescBytes();

    int getOfficialIcon();

    String getRcmdReason();

    com.google.protobuf.ByteString getRcmdReasonBytes();

    ReasonStyle getRcmdReasonStyle();

    boolean hasAvatar();

    boolean hasBase();

    boolean hasCoverRightButton();

    boolean hasRcmdReasonStyle();
}
