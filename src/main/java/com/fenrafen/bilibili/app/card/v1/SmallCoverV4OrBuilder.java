package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by SmallCoverV4 and its Builder.
 */
public interface SmallCoverV4OrBuilder extends MessageLiteOrBuilder {
    Base getBase();

    String getCoverBadge();

    ByteString getCoverBadgeBytes();

    String getDesc();

    ByteString getDescBytes();

    int getTitleRightPic();

    String getTitleRightText();

    ByteString getTitleRightTextBytes();

    boolean hasBase();
}
