package com.fenrafen.bilibili.community.service.dm.v1;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by DmSegSDKReply and its Builder.
 */
public interface DmSegSDKReplyOrBuilder extends MessageLiteOrBuilder {
    boolean getClosed();

    DanmakuElem getElems(int index);

    int getElemsCount();

    List<DanmakuElem> getElemsList();
}
