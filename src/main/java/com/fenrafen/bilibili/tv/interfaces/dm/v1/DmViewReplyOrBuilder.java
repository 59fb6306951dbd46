package com.fenrafen.bilibili.tv.interfaces.dm.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by DmViewReply and its Builder.
 */
public interface DmViewReplyOrBuilder extends MessageLiteOrBuilder {
    DanmakuFlagConfig getAiFlag();

    boolean getAllow();

    boolean getCheckBox();

    String getCheckBoxShowMsg();

    ByteString getCheckBoxShowMsgBytes();

    boolean getClosed();

    boolean getCommandClose();

    String getInputPlaceholder();

    ByteString getInputPlaceholderBytes();

    VideoMask getMask();

    DanmuPlayerViewConfig getPlayerConfig();

    int getSendBoxStyle();

    String getSpecialDms(int index);

    ByteString getSpecialDmsBytes(int index);

    int getSpecialDmsCount();

    List<String> getSpecialDmsList();

    VideoSubtitle getSubtitle();

    String getTextPlaceholder();

    ByteString getTextPlaceholderBytes();

    boolean hasAiFlag();

    boolean hasMask();

    boolean hasPlayerConfig();

    boolean hasSubtitle();
}
