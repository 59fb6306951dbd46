package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by ThreePicV2 and its Builder.
 */
public interface ThreePicV2OrBuilder extends MessageLiteOrBuilder {
    Avatar getAvatar();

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

    String getDesc();

    com.google.protobuf.ByteString getDescBytes();

    String getLeftCover();

    com.google.protobuf.ByteString getLeftCoverBytes();

    String getRcmdReason();

    com.google.protobuf.ByteString getRcmdReasonBytes();

    ReasonStyle getRcmdReasonStyle();

    String getRightCover1();

    com.google.protobuf.ByteString getRightCover1Bytes();

    String getRightCover2();

    com.google.protobuf.ByteString getRightCover2Bytes();

    boolean hasAvatar();

    boolean hasBase();

    boolean hasRcmdReasonStyle();
}
