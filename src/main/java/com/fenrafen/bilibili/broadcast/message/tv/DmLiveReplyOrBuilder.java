package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by DmLiveReply and its Builder.
 */
public interface DmLiveReplyOrBuilder extends MessageLiteOrBuilder {
    DmLiveElem getElems(int index);

    int getElemsCount();

    List<DmLiveElem> getElemsList();

    int getSource();

    int getState();
}
