package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by NotifyPopBtn and its Builder.
 */
public interface NotifyPopBtnOrBuilder extends MessageLiteOrBuilder {
    String getText();

    ByteString getTextBytes();

    String getUrl();

    ByteString getUrlBytes();
}
