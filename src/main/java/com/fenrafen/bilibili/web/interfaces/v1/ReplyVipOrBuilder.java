package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ReplyVip and its Builder.
 */
public interface ReplyVipOrBuilder extends MessageLiteOrBuilder {
    int getAccessStatus();

    long getDueDate();

    String getDueRemark();

    ByteString getDueRemarkBytes();

    VipLabel getLabel();

    int getThemeType();

    int getType();

    int getVipStatus();

    String getVipStatusWarn();

    ByteString getVipStatusWarnBytes();

    boolean hasLabel();
}
