package com.fenrafen.bilibili.community.reply.v1;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by MainListReply and its Builder.
 */
public interface MainListReplyOrBuilder extends MessageLiteOrBuilder {
    CursorReply getCursor();

    Lottery getLottery();

    Notice getNotice();

    ReplyInfo getReplies(int index);

    int getRepliesCount();

    List<ReplyInfo> getRepliesList();

    SubjectControl getSubjectControl();

    ReplyInfo getTops(int index);

    int getTopsCount();

    List<ReplyInfo> getTopsList();

    boolean hasCursor();

    boolean hasLottery();

    boolean hasNotice();

    boolean hasSubjectControl();
}
