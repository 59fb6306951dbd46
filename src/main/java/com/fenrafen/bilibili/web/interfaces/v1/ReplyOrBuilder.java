package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by Reply and its Builder.
 */
public interface ReplyOrBuilder extends MessageLiteOrBuilder {
    int getAction();

    int getAssist();

    int getAttr();

    ReplyContent getContent();

    int getCount();

    long getCtime();

    long getDialog();

    String getDialogStr();

    com.google.protobuf.ByteString getDialogStrBytes();

    int getFansGrade();

    int getFloor();

    ReplyFolder getFolder();

    int getHate();

    ReplyLabel getLabel();

    int getLike();

    ReplyMember getMember();

    long getMid();

    long getOid();

    long getParent();

    String getParentStr();

    com.google.protobuf.ByteString getParentStrBytes();

    String getRawInput();

    com.google.protobuf.ByteString getRawInputBytes();

    int getRcount();

    Reply getReplies(int index);

    int getRepliesCount();

    java.util.List<Reply> getRepliesList();

    long getRoot();

    String getRootStr();

    com.google.protobuf.ByteString getRootStrBytes();

    long getRpid();

    String getRpidStr();

    com.google.protobuf.ByteString getRpidStrBytes();

    boolean getShowFollow();

    int getState();

    int getType();

    ReplyUpAction getUpAction();

    boolean hasContent();

    boolean hasFolder();

    boolean hasLabel();

    boolean hasMember();

    boolean hasUpAction();
}
