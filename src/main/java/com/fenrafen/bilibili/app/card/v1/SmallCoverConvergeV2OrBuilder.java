package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by SmallCoverConvergeV2 and its Builder.
 */
public interface SmallCoverConvergeV2OrBuilder extends MessageLiteOrBuilder {
    Base getBase();

    int getCoverLeftIcon1();

    int getCoverLeftIcon2();

    String getCoverLeftText1();

    ByteString getCoverLeftText1Bytes();

    String getCoverLeftText2();

    ByteString getCoverLeftText2Bytes();

    String getCoverRightText();

    ByteString getCoverRightTextBytes();

    String getCoverRightTopText();

    ByteString getCoverRightTopTextBytes();

    ReasonStyle getRcmdReasonStyle();

    ReasonStyle getRcmdReasonStyleV2();

    boolean hasBase();

    boolean hasRcmdReasonStyle();

    boolean hasRcmdReasonStyleV2();
}
