package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by OnePicV2 and its Builder.
 */
public interface OnePicV2OrBuilder extends MessageLiteOrBuilder {
    Avatar getAvatar();

    String getBadge();

    ByteString getBadgeBytes();

    Base getBase();

    int getCoverLeftIcon1();

    String getCoverLeftText2();

    ByteString getCoverLeftText2Bytes();

    String getCoverRightBackgroundColor();

    ByteString getCoverRightBackgroundColorBytes();

    int getCoverRightIcon();

    String getCoverRightText();

    ByteString getCoverRightTextBytes();

    String getRcmdReason();

    ByteString getRcmdReasonBytes();

    ReasonStyle getRcmdReasonStyle();

    boolean hasAvatar();

    boolean hasBase();

    boolean hasRcmdReasonStyle();
}
