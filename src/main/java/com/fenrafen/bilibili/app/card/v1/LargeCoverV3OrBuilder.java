package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by LargeCoverV3 and its Builder.
 */
public interface LargeCoverV3OrBuilder extends MessageLiteOrBuilder {
    com.fenrafen.bilibili.app.card.v1.Avatar getAvatar();

    com.fenrafen.bilibili.app.card.v1.Base getBase();

    com.fenrafen.bilibili.app.card.v1.ReasonStyle getBottomRcmdReasonStyle();

    java.lang.String getCoverGif();

    com.google.protobuf.ByteString getCoverGifBytes();

    int getCoverLeftIcon1();

    int getCoverLeftIcon2();

    java.lang.String getCoverLeftText1();

    com.google.protobuf.ByteString getCoverLeftText1Bytes();

    java.lang.String getCoverLeftText2();

    com.google.protobuf.ByteString getCoverLeftText2Bytes();

    java.lang.String getCoverRightText();

    com.google.protobuf.ByteString getCoverRightTextBytes();

    java.lang.String getDesc();

    com.google.protobuf.ByteString getDescBytes();

    int getOfficialIcon();

    com.fenrafen.bilibili.app.card.v1.ReasonStyle getTopRcmdReasonStyle();

    boolean hasAvatar();

    boolean hasBase();

    boolean hasBottomRcmdReasonStyle();

    boolean hasTopRcmdReasonStyle();
}
