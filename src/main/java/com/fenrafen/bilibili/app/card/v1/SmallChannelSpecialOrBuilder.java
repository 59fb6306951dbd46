package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by SmallChannelSpecial and its Builder.
 */
public interface SmallChannelSpecialOrBuilder extends MessageLiteOrBuilder {
    String getBadge();

    ByteString getBadgeBytes();

    Base getBase();

    String getBgCover();

    ByteString getBgCoverBytes();

    String getDesc1();

    ByteString getDesc1Bytes();

    String getDesc2();

    ByteString getDesc2Bytes();

    ReasonStyle getRcmdReasonStyle2();

    boolean hasBase();

    boolean hasRcmdReasonStyle2();
}
