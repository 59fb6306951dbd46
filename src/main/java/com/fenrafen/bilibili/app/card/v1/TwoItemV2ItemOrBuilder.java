package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by TwoItemV2Item and its Builder.
 */
public interface TwoItemV2ItemOrBuilder extends MessageLiteOrBuilder {
    String getBadge();

    ByteString getBadgeBytes();

    Base getBase();

    int getCoverLeftIcon1();

    String getCoverLeftText1();

    ByteString getCoverLeftText1Bytes();

    boolean hasBase();
}
