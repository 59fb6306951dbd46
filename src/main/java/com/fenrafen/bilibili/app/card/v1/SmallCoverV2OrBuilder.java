package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by SmallCoverV2 and its Builder.
 */
public interface SmallCoverV2OrBuilder extends MessageLiteOrBuilder {
    Avatar getAvatar();

    String getBadge();

    com.google.protobuf.ByteString getBadgeBytes();

    Base getBase();

    int getCanPlay();

    int getCoverBlur();

    String getCoverGif();

    com.google.protobuf.ByteString getCoverGifBytes();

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

    LikeButton getLikeButton();

    int getOfficialIcon();

    String getRcmdReason();

    com.google.protobuf.ByteString getRcmdReasonBytes();

    ReasonStyle getRcmdReasonStyle();

    ReasonStyle getRcmdReasonStyleV2();

    String getSubtitle();

    com.google.protobuf.ByteString getSubtitleBytes();

    boolean hasAvatar();

    boolean hasBase();

    boolean hasLikeButton();

    boolean hasRcmdReasonStyle();

    boolean hasRcmdReasonStyleV2();
}
