package com.fenrafen.bilibili.community.service.dm.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by DmWebViewReply and its Builder.
 */
public interface DmWebViewReplyOrBuilder extends MessageLiteOrBuilder {
    boolean getCheckBox();

    CommandDm getCommandDms(int index);

    int getCommandDmsCount();

    List<CommandDm> getCommandDmsList();

    long getCount();

    DmSegConfig getDmSge();

    Expressions getExpressions(int index);

    int getExpressionsCount();

    List<Expressions> getExpressionsList();

    DanmakuFlagConfig getFlag();

    DanmuWebPlayerConfig getPlayerConfig();

    String getReportFilterContent(int index);

    ByteString getReportFilterContentBytes(int index);

    int getReportFilterContentCount();

    List<String> getReportFilterContentList();

    String getSpecialDms(int index);

    ByteString getSpecialDmsBytes(int index);

    int getSpecialDmsCount();

    List<String> getSpecialDmsList();

    int getState();

    String getText();

    ByteString getTextBytes();

    String getTextSide();

    ByteString getTextSideBytes();

    boolean hasDmSge();

    boolean hasFlag();

    boolean hasPlayerConfig();
}
