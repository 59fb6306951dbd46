package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by NotifyPop and its Builder.
 */
public interface NotifyPopOrBuilder extends MessageLiteOrBuilder {
    int getExpire();

    long getId();

    String getImg();

    ByteString getImgBytes();

    NotifyPopBtn getNotifyBtnList(int index);

    int getNotifyBtnListCount();

    List<NotifyPopBtn> getNotifyBtnListList();

    int getStyle();

    String getTextBottom();

    ByteString getTextBottomBytes();

    String getTextTop();

    ByteString getTextTopBytes();

    int getTextType();
}
