package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by UserInfo and its Builder.
 */
public interface UserInfoOrBuilder extends MessageLiteOrBuilder {
    String getFace();

    ByteString getFaceBytes();

    LiveInfo getLive();

    long getMid();

    String getName();

    ByteString getNameBytes();

    Nameplate getNameplate();

    OfficialVerify getOfficial();

    UserPendant getPendant();

    String getUri();

    ByteString getUriBytes();

    VipInfo getVip();

    boolean hasLive();

    boolean hasNameplate();

    boolean hasOfficial();

    boolean hasPendant();

    boolean hasVip();
}
