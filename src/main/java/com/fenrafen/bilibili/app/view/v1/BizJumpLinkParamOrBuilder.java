package com.fenrafen.bilibili.app.view.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by BizJumpLinkParam and its Builder.
 */
public interface BizJumpLinkParamOrBuilder extends MessageLiteOrBuilder {
    String getUrl();

    ByteString getUrlBytes();
}
