package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ThreePicV3 and its Builder.
 */
public interface ThreePicV3OrBuilder extends MessageLiteOrBuilder {
    String getBadge();

    com.google.protobuf.ByteString getBadgeBytes();

    Base getBase();

    int getCoverLeftIcon1();

    int getCoverLeftIcon2();

    String getCoverLeftText1();

    com.google.protobuf.ByteString getCoverLeftText1Bytes();

    String getCoverLeftText2();

    com.google.protobuf.ByteString getCoverLeftText2Bytes();

    String getCoverRightBackgroundColor();

    com.google.protobuf.ByteString getCoverRightBackgroundColorBytes();

    int getCoverRightIcon();

    String getCoverRightText();

    com.google.protobuf.ByteString getCoverRightTextBytes();

    String getLeftCover();

    com.google.protobuf.ByteString getLeftCoverBytes();

    ReasonStyle getRcmdReasonStyle();

    String getRightCover1();

    com.google.protobuf.ByteString getRightCover1Bytes();

    String getRightCover2();

    com.google.protobuf.ByteString getRightCover2Bytes();

    boolean hasBase();

    boolean hasRcmdReasonStyle();
}
