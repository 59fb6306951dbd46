package com.fenrafen.bilibili.tv.interfaces.dm.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by CommandDmOtt and its Builder.
 */
public interface CommandDmOttOrBuilder extends MessageLiteOrBuilder {
    String getCommand();

    ByteString getCommandBytes();

    String getContent();

    ByteString getContentBytes();

    String getCtime();

    ByteString getCtimeBytes();

    String getExtra();

    ByteString getExtraBytes();

    long getId();

    String getIdStr();

    ByteString getIdStrBytes();

    long getMid();

    String getMtime();

    ByteString getMtimeBytes();

    long getOid();

    int getProgress();

    int getState();

    int getType();
}
