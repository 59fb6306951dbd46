package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ModuleAuthor and its Builder.
 */
public interface ModuleAuthorOrBuilder extends MessageLiteOrBuilder {
    UserInfo getAuthor();

    DecorateCard getDecorateCard();

    long getId();

    String getPtimeLabelText();

    ByteString getPtimeLabelTextBytes();

    boolean hasAuthor();

    boolean hasDecorateCard();
}
