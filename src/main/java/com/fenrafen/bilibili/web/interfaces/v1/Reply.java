/*
 * Holds one comment record as a protobuf-lite message. It carries numeric ids and counters, four
 * string fields, and five nested messages (member, content, folder, up-action, label). It also
 * holds a repeated list of child Reply messages of this same type, a raw input string and a follow
 * flag. Builder methods call copyOnWrite and then a private setter, so a message already returned
 * by build() is never edited in place. writeTo and getSerializedSize emit or size only non-default
 * fields, in field-number order, and dynamicMethod's MERGE_FROM_STREAM case reads them back by
 * tag. The frozen DEFAULT_INSTANCE seeds builders and parsers, and it is what getters return for
 * absent sub-messages.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

/**
 * <pre>
 *评论信息
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.web.interfaces.v1.Reply}
 */
public  final class Reply extends
        com.google.protobuf.GeneratedMessageLite<
                Reply, Reply.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.web.interfaces.v1.Reply)
        ReplyOrBuilder {
    /**
     * The strings start empty and the reply list starts as the shared empty list, so writeTo,
     * getSerializedSize and the VISIT merge can call isEmpty and size without null checks. The
     * five sub-message fields stay null, which is how the has-methods report absence. The numeric
     * and boolean fields keep Java's zero and false defaults.
     */
    private Reply() {
        rpidStr_ = "";
        rootStr_ = "";
        parentStr_ = "";
        dialogStr_ = "";
        replies_ = emptyProtobufList();
        rawInput_ = "";
    }
    private int bitField0_;
    /**
     * <pre>
     *评论id
     * </pre>
     *
     * <code>int64 rpid = 1;</code>
     */
    public static final int RPID_FIELD_NUMBER = 1;
    /**
     * Zero doubles as "unset" because there is no presence bit for this field. writeTo skips it,
     * so a reply whose rpid is 0 and a reply with no rpid serialize to the same bytes.
     */
    private long rpid_;
    /**
     * <pre>
     *评论id
     * </pre>
     *
     * <code>int64 rpid = 1;</code>
     */
    @java.lang.Override
    public long getRpid() {
        return rpid_;
    }
    /**
     * <pre>
     *评论id
     * </pre>
     *
     * <code>int64 rpid = 1;</code>
     */
    private void setRpid(long value) {

        // Mutates this object directly with no copy. The only caller is Builder.setRpid, whose
        // copyOnWrite runs first so that previously built messages keep their value.
        rpid_ = value;
    }
    /**
     * <pre>
     *评论id
     * </pre>
     *
     * <code>int64 rpid = 1;</code>
     */
    private void clearRpid() {

        // Resetting to 0L cannot be told apart from never setting the field. Both cases make
        // writeTo, getSerializedSize and the VISIT presence test treat rpid as absent.
        rpid_ = 0L;
    }

    /**
     * <pre>
     *目标id
     * </pre>
     *
     * <code>int64 oid = 2;</code>
     */
    public static final int OID_FIELD_NUMBER = 2;
    /**
     * Encoded as a signed varint under field 2. Any negative value costs ten payload bytes, so
     * oid_ = -1 adds 1 tag byte plus 10 to getSerializedSize, while oid_ = 5 adds only 1 + 1.
     */
    private long oid_;
    /**
     * <pre>
     *目标id
     * </pre>
     *
     * <code>int64 oid = 2;</code>
     */
    @java.lang.Override
    public long getOid() {
        return oid_;
    }
    /**
     * <pre>
     *目标id
     * </pre>
     *
     * <code>int64 oid = 2;</code>
     */
    private void setOid(long value) {

        oid_ = value;
    }
    /**
     * <pre>
     *目标id
     * </pre>
     *
     * <code>int64 oid = 2;</code>
     */
    private void clearOid() {

        oid_ = 0L;
    }

    /**
     * <pre>
     *评论区类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     */
    public static final int TYPE_FIELD_NUMBER = 3;
    /**
     * computeInt32Size sign-extends negative values to 64 bits. So type_ = -1 takes 1 + 10 = 11
     * bytes on the wire, while type_ = 3 takes 1 + 1 = 2.
     */
    private int type_;
    /**
     * <pre>
     *评论区类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     */
    @java.lang.Override
    public int getType() {
        return type_;
    }
    /**
     * <pre>
     *评论区类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     */
    private void setType(int value) {

        type_ = value;
    }
    /**
     * <pre>
     *评论区类型
     * </pre>
     *
     * <code>int32 type = 3;</code>
     */
    private void clearType() {

        type_ = 0;
    }

    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>int64 mid = 4;</code>
     */
    public static final int MID_FIELD_NUMBER = 4;
    /**
     * Worked size: mid_ = 300 needs two varint bytes (0xAC 0x02) after the one-byte tag, giving 3
     * bytes in getSerializedSize. mid_ = 0 contributes nothing.
     */
    private long mid_;
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>int64 mid = 4;</code>
     */
    @java.lang.Override
    public long getMid() {
        return mid_;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>int64 mid = 4;</code>
     */
    private void setMid(long value) {

        mid_ = value;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>int64 mid = 4;</code>
     */
    private void clearMid() {

        mid_ = 0L;
    }

    /**
     * <pre>
     *根评论id
     * </pre>
     *
     * <code>int64 root = 5;</code>
     */
    public static final int ROOT_FIELD_NUMBER = 5;
    /**
     * Nothing here keeps root_ and rootStr_ consistent. Each is set, cleared, written, merged and
     * parsed on its own, so a caller that fills one must fill the other if both are expected to
     * agree.
     */
    private long root_;
    /**
     * <pre>
     *根评论id
     * </pre>
     *
     * <code>int64 root = 5;</code>
     */
    @java.lang.Override
    public long getRoot() {
        return root_;
    }
    /**
     * <pre>
     *根评论id
     * </pre>
     *
     * <code>int64 root = 5;</code>
     */
    private void setRoot(long value) {

        root_ = value;
    }
    /**
     * <pre>
     *根评论id
     * </pre>
     *
     * <code>int64 root = 5;</code>
     */
    private void clearRoot() {

        root_ = 0L;
    }

    /**
     * <pre>
     *父评论id
     * </pre>
     *
     * <code>int64 parent = 6;</code>
     */
    public static final int PARENT_FIELD_NUMBER = 6;
    /**
     * Independent of parentStr_ in the same way as root_ and rootStr_. The parse loop stores
     * whichever values the input holds, even if they disagree.
     */
    private long parent_;
    /**
     * <pre>
     *父评论id
     * </pre>
     *
     * <code>int64 parent = 6;</code>
     */
    @java.lang.Override
    public long getParent() {
        return parent_;
    }
    /**
     * <pre>
     *父评论id
     * </pre>
     *
     * <code>int64 parent = 6;</code>
     */
    private void setParent(long value) {

        parent_ = value;
    }
    /**
     * <pre>
     *父评论id
     * </pre>
     *
     * <code>int64 parent = 6;</code>
     */
    private void clearParent() {

        parent_ = 0L;
    }

    /**
     * <pre>
     *对话id
     * </pre>
     *
     * <code>int64 dialog = 7;</code>
     */
    public static final int DIALOG_FIELD_NUMBER = 7;
    /**
     * Independent of dialogStr_. Like the other int64 ids, a value of 0 is left out of the output
     * and reads back as 0.
     */
    private long dialog_;
    /**
     * <pre>
     *对话id
     * </pre>
     *
     * <code>int64 dialog = 7;</code>
     */
    @java.lang.Override
    public long getDialog() {
        return dialog_;
    }
    /**
     * <pre>
     *对话id
     * </pre>
     *
     * <code>int64 dialog = 7;</code>
     */
    private void setDialog(long value) {

        dialog_ = value;
    }
    /**
     * <pre>
     *对话id
     * </pre>
     *
     * <code>int64 dialog = 7;</code>
     */
    private void clearDialog() {

        dialog_ = 0L;
    }

    /**
     * <pre>
     *回复条数
     * </pre>
     *
     * <code>int32 count = 8;</code>
     */
    public static final int COUNT_FIELD_NUMBER = 8;
    /**
     * No code relates count_ to rcount_ or to replies_.size(). A message can carry count_ = 10
     * with an empty replies_ list, and each value is stored exactly as set or parsed.
     */
    private int count_;
    /**
     * <pre>
     *回复条数
     * </pre>
     *
     * <code>int32 count = 8;</code>
     */
    @java.lang.Override
    public int getCount() {
        return count_;
    }
    /**
     * <pre>
     *回复条数
     * </pre>
     *
     * <code>int32 count = 8;</code>
     */
    private void setCount(int value) {

        count_ = value;
    }
    /**
     * <pre>
     *回复条数
     * </pre>
     *
     * <code>int32 count = 8;</code>
     */
    private void clearCount() {

        count_ = 0;
    }

    /**
     * <pre>
     *剩余楼中楼回复条数
     * </pre>
     *
     * <code>int32 rcount = 9;</code>
     */
    public static final int RCOUNT_FIELD_NUMBER = 9;
    /**
     * Stored as set. Nothing decrements it when replies are added to or removed from replies_.
     */
    private int rcount_;
    /**
     * <pre>
     *剩余楼中楼回复条数
     * </pre>
     *
     * <code>int32 rcount = 9;</code>
     */
    @java.lang.Override
    public int getRcount() {
        return rcount_;
    }
    /**
     * <pre>
     *剩余楼中楼回复条数
     * </pre>
     *
     * <code>int32 rcount = 9;</code>
     */
    private void setRcount(int value) {

        rcount_ = value;
    }
    /**
     * <pre>
     *剩余楼中楼回复条数
     * </pre>
     *
     * <code>int32 rcount = 9;</code>
     */
    private void clearRcount() {

        rcount_ = 0;
    }

    /**
     * <pre>
     *楼层
     * </pre>
     *
     * <code>int32 floor = 10;</code>
     */
    public static final int FLOOR_FIELD_NUMBER = 10;
    private int floor_;
    /**
     * <pre>
     *楼层
     * </pre>
     *
     * <code>int32 floor = 10;</code>
     */
    @java.lang.Override
    public int getFloor() {
        return floor_;
    }
    /**
     * <pre>
     *楼层
     * </pre>
     *
     * <code>int32 floor = 10;</code>
     */
    private void setFloor(int value) {

        floor_ = value;
    }
    /**
     * <pre>
     *楼层
     * </pre>
     *
     * <code>int32 floor = 10;</code>
     */
    private void clearFloor() {

        floor_ = 0;
    }

    /**
     * <pre>
     *状态
     * </pre>
     *
     * <code>int32 state = 11;</code>
     */
    public static final int STATE_FIELD_NUMBER = 11;
    private int state_;
    /**
     * <pre>
     *状态
     * </pre>
     *
     * <code>int32 state = 11;</code>
     */
    @java.lang.Override
    public int getState() {
        return state_;
    }
    /**
     * <pre>
     *状态
     * </pre>
     *
     * <code>int32 state = 11;</code>
     */
    private void setState(int value) {

        state_ = value;
    }
    /**
     * <pre>
     *状态
     * </pre>
     *
     * <code>int32 state = 11;</code>
     */
    private void clearState() {

        state_ = 0;
    }

    /**
     * <pre>
     *粉丝标识
     * </pre>
     *
     * <code>int32 fans_grade = 12;</code>
     */
    public static final int FANS_GRADE_FIELD_NUMBER = 12;
    private int fansGrade_;
    /**
     * <pre>
     *粉丝标识
     * </pre>
     *
     * <code>int32 fans_grade = 12;</code>
     */
    @java.lang.Override
    public int getFansGrade() {
        return fansGrade_;
    }
    /**
     * <pre>
     *粉丝标识
     * </pre>
     *
     * <code>int32 fans_grade = 12;</code>
     */
    private void setFansGrade(int value) {

        fansGrade_ = value;
    }
    /**
     * <pre>
     *粉丝标识
     * </pre>
     *
     * <code>int32 fans_grade = 12;</code>
     */
    private void clearFansGrade() {

        fansGrade_ = 0;
    }

    /**
     * <pre>
     *特殊属性
     * </pre>
     *
     * <code>uint32 attr = 13;</code>
     */
    public static final int ATTR_FIELD_NUMBER = 13;
    /**
     * Declared uint32 on the wire but held in a Java int. Bit patterns above 0x7FFFFFFF read back
     * as negative ints. writeUInt32 encodes the 32 bits unsigned, so attr_ = -1 costs 1 tag byte
     * plus 5 payload bytes rather than the 10 an int32 would need.
     */
    private int attr_;
    /**
     * <pre>
     *特殊属性
     * </pre>
     *
     * <code>uint32 attr = 13;</code>
     */
    @java.lang.Override
    public int getAttr() {
        return attr_;
    }
    /**
     * <pre>
     *特殊属性
     * </pre>
     *
     * <code>uint32 attr = 13;</code>
     */
    private void setAttr(int value) {

        // Accepts any int. To store an unsigned value above Integer.MAX_VALUE, pass its bit
        // pattern; for example 0x80000000 is passed as Integer.MIN_VALUE.
        attr_ = value;
    }
    /**
     * <pre>
     *特殊属性
     * </pre>
     *
     * <code>uint32 attr = 13;</code>
     */
    private void clearAttr() {

        attr_ = 0;
    }

    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>int64 ctime = 14;</code>
     */
    public static final int CTIME_FIELD_NUMBER = 14;
    /**
     * Held as a plain int64. The code applies no unit or range check, and 0 is omitted from the
     * output like the other scalars.
     */
    private long ctime_;
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>int64 ctime = 14;</code>
     */
    @java.lang.Override
    public long getCtime() {
        return ctime_;
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>int64 ctime = 14;</code>
     */
    private void setCtime(long value) {

        ctime_ = value;
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>int64 ctime = 14;</code>
     */
    private void clearCtime() {

        ctime_ = 0L;
    }

    /**
     * <pre>
     *rpid字符串
     * </pre>
     *
     * <code>string rpid_str = 15;</code>
     */
    public static final int RPID_STR_FIELD_NUMBER = 15;
    /**
     * Never null. The constructor starts it empty, setRpidStr rejects null, and the byte setter
     * and the parser always produce a String, which lets writeTo call isEmpty directly.
     */
    private String rpidStr_;
    /**
     * <pre>
     *rpid字符串
     * </pre>
     *
     * <code>string rpid_str = 15;</code>
     */
    @java.lang.Override
    public String getRpidStr() {
        return rpidStr_;
    }
    /**
     * <pre>
     *rpid字符串
     * </pre>
     *
     * <code>string rpid_str = 15;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRpidStrBytes() {
        // Encodes the string to UTF-8 on every call and returns a new ByteString. Nothing is
        // cached, so repeated calls repeat the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(rpidStr_);
    }
    /**
     * <pre>
     *rpid字符串
     * </pre>
     *
     * <code>string rpid_str = 15;</code>
     */
    private void setRpidStr(
            String value) {
        // Dereferences value so that null throws NullPointerException before the field is touched.
        // A failed call therefore leaves the previous string in place.
        value.getClass();

        rpidStr_ = value;
    }
    /**
     * <pre>
     *rpid字符串
     * </pre>
     *
     * <code>string rpid_str = 15;</code>
     */
    private void clearRpidStr() {

        // Restores the default instance's value, the empty string set in the constructor. writeTo
        // then omits field 15, so clearing and never setting give the same bytes.
        rpidStr_ = getDefaultInstance().getRpidStr();
    }
    /**
     * <pre>
     *rpid字符串
     * </pre>
     *
     * <code>string rpid_str = 15;</code>
     */
    private void setRpidStrBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Rejects bytes that are not valid UTF-8 with IllegalArgumentException. This keeps the
        // stored text consistent with readStringRequireUtf8, which enforces the same rule when
        // parsing.
        checkByteStringIsUtf8(value);
        // Decodes only after validation succeeds, so invalid input never replaces the current
        // value.
        rpidStr_ = value.toStringUtf8();

    }

    /**
     * <pre>
     *根评论字符串
     * </pre>
     *
     * <code>string root_str = 16;</code>
     */
    public static final int ROOT_STR_FIELD_NUMBER = 16;
    /**
     * Field 16 is the first string here whose tag needs two bytes. An empty value costs nothing,
     * but "abc" costs 2 + 1 + 3 = 6 bytes.
     */
    private String rootStr_;
    /**
     * <pre>
     *根评论字符串
     * </pre>
     *
     * <code>string root_str = 16;</code>
     */
    @java.lang.Override
    public String getRootStr() {
        return rootStr_;
    }
    /**
     * <pre>
     *根评论字符串
     * </pre>
     *
     * <code>string root_str = 16;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRootStrBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rootStr_);
    }
    /**
     * <pre>
     *根评论字符串
     * </pre>
     *
     * <code>string root_str = 16;</code>
     */
    private void setRootStr(
            String value) {
        // Same null guard as the other string setters. An empty string is accepted, then treated
        // as unset by writeTo and by the VISIT merge.
        value.getClass();

        rootStr_ = value;
    }
    /**
     * <pre>
     *根评论字符串
     * </pre>
     *
     * <code>string root_str = 16;</code>
     */
    private void clearRootStr() {

        rootStr_ = getDefaultInstance().getRootStr();
    }
    /**
     * <pre>
     *根评论字符串
     * </pre>
     *
     * <code>string root_str = 16;</code>
     */
    private void setRootStrBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // UTF-8 check before decoding. Invalid bytes throw IllegalArgumentException and rootStr_
        // keeps its old value.
        checkByteStringIsUtf8(value);
        rootStr_ = value.toStringUtf8();

    }

    /**
     * <pre>
     *父评论字符串
     * </pre>
     *
     * <code>string parent_str = 17;</code>
     */
    public static final int PARENT_STR_FIELD_NUMBER = 17;
    /**
     * Kept as a separate string from parent_; see the note on root_ and rootStr_ for how the pair
     * is handled.
     */
    private String parentStr_;
    /**
     * <pre>
     *父评论字符串
     * </pre>
     *
     * <code>string parent_str = 17;</code>
     */
    @java.lang.Override
    public String getParentStr() {
        return parentStr_;
    }
    /**
     * <pre>
     *父评论字符串
     * </pre>
     *
     * <code>string parent_str = 17;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getParentStrBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(parentStr_);
    }
    /**
     * <pre>
     *父评论字符串
     * </pre>
     *
     * <code>string parent_str = 17;</code>
     */
    private void setParentStr(
            String value) {
        // Throws NullPointerException on null. This happens after the Builder's copyOnWrite has
        // already run, so the copy may exist but no field changes.
        value.getClass();

        parentStr_ = value;
    }
    /**
     * <pre>
     *父评论字符串
     * </pre>
     *
     * <code>string parent_str = 17;</code>
     */
    private void clearParentStr() {

        parentStr_ = getDefaultInstance().getParentStr();
    }
    /**
     * <pre>
     *父评论字符串
     * </pre>
     *
     * <code>string parent_str = 17;</code>
     */
    private void setParentStrBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Validation first, then decode; a rejected ByteString leaves parentStr_ as it was.
        checkByteStringIsUtf8(value);
        parentStr_ = value.toStringUtf8();

    }

    /**
     * <pre>
     *对话字符串
     * </pre>
     *
     * <code>string dialog_str = 18;</code>
     */
    public static final int DIALOG_STR_FIELD_NUMBER = 18;
    /**
     * Starts empty from the constructor. Non-empty values are written under field 18 with a
     * two-byte tag and a varint length prefix.
     */
    private String dialogStr_;
    /**
     * <pre>
     *对话字符串
     * </pre>
     *
     * <code>string dialog_str = 18;</code>
     */
    @java.lang.Override
    public String getDialogStr() {
        return dialogStr_;
    }
    /**
     * <pre>
     *对话字符串
     * </pre>
     *
     * <code>string dialog_str = 18;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDialogStrBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(dialogStr_);
    }
    /**
     * <pre>
     *对话字符串
     * </pre>
     *
     * <code>string dialog_str = 18;</code>
     */
    private void setDialogStr(
            String value) {
        value.getClass();

        dialogStr_ = value;
    }
    /**
     * <pre>
     *对话字符串
     * </pre>
     *
     * <code>string dialog_str = 18;</code>
     */
    private void clearDialogStr() {

        dialogStr_ = getDefaultInstance().getDialogStr();
    }
    /**
     * <pre>
     *对话字符串
     * </pre>
     *
     * <code>string dialog_str = 18;</code>
     */
    private void setDialogStrBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Throws IllegalArgumentException for bytes that are not valid UTF-8, before dialogStr_ is
        // replaced.
        checkByteStringIsUtf8(value);
        dialogStr_ = value.toStringUtf8();

    }

    /**
     * <pre>
     *点赞数
     * </pre>
     *
     * <code>int32 like = 19;</code>
     */
    public static final int LIKE_FIELD_NUMBER = 19;
    /**
     * A signed int32 under field 19. Because the field number is above 15, even like_ = 1 costs 2
     * tag bytes plus 1 payload byte.
     */
    private int like_;
    /**
     * <pre>
     *点赞数
     * </pre>
     *
     * <code>int32 like = 19;</code>
     */
    @java.lang.Override
    public int getLike() {
        return like_;
    }
    /**
     * <pre>
     *点赞数
     * </pre>
     *
     * <code>int32 like = 19;</code>
     */
    private void setLike(int value) {

        like_ = value;
    }
    /**
     * <pre>
     *点赞数
     * </pre>
     *
     * <code>int32 like = 19;</code>
     */
    private void clearLike() {

        like_ = 0;
    }

    /**
     * <pre>
     *点踩数
     * </pre>
     *
     * <code>int32 hate = 20;</code>
     */
    public static final int HATE_FIELD_NUMBER = 20;
    /**
     * Stored and written like like_. No code ties the two counts together or bounds either one at
     * zero.
     */
    private int hate_;
    /**
     * <pre>
     *点踩数
     * </pre>
     *
     * <code>int32 hate = 20;</code>
     */
    @java.lang.Override
    public int getHate() {
        return hate_;
    }
    /**
     * <pre>
     *点踩数
     * </pre>
     *
     * <code>int32 hate = 20;</code>
     */
    private void setHate(int value) {

        hate_ = value;
    }
    /**
     * <pre>
     *点踩数
     * </pre>
     *
     * <code>int32 hate = 20;</code>
     */
    private void clearHate() {

        hate_ = 0;
    }

    /**
     * <code>int32 action = 21;</code>
     */
    public static final int ACTION_FIELD_NUMBER = 21;
    /**
     * Plain int32 with no extra handling. A non-zero value is written under field 21; zero is
     * dropped.
     */
    private int action_;
    /**
     * <code>int32 action = 21;</code>
     */
    @java.lang.Override
    public int getAction() {
        return action_;
    }
    /**
     * <code>int32 action = 21;</code>
     */
    private void setAction(int value) {

        action_ = value;
    }
    /**
     * <code>int32 action = 21;</code>
     */
    private void clearAction() {

        action_ = 0;
    }

    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
     */
    public static final int MEMBER_FIELD_NUMBER = 22;
    /**
     * Presence is by reference. null means absent, while any non-null value, even an empty
     * ReplyMember, makes hasMember true and gets written by writeTo.
     */
    private ReplyMember member_;
    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
     */
    @java.lang.Override
    public boolean hasMember() {
        return member_ != null;
    }
    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
     */
    @java.lang.Override
    public ReplyMember getMember() {
        // Never returns null. An absent member reads as ReplyMember's shared default instance, so
        // callers must use hasMember to tell "absent" from "present but empty".
        return member_ == null ? ReplyMember.getDefaultInstance() : member_;
    }
    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
     */
    private void setMember(ReplyMember value) {
        // The null check runs before assignment. Clearing the member goes through clearMember,
        // never through a null argument.
        value.getClass();
        member_ = value;

    }
    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
     */
    private void setMember(
            ReplyMember.Builder builderForValue) {
        // build() takes a snapshot of the builder's current state, so edits made to that builder
        // after this call do not reach member_.
        member_ = builderForValue.build();

    }
    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
     */
    private void mergeMember(ReplyMember value) {
        // Merges only into a real existing value. When member_ is null or the shared default
        // instance, value is stored as it is; otherwise a builder over member_ copies value's set
        // fields on top. The default-instance test also keeps the frozen shared instance out of
        // any builder edit.
        if (member_ != null &&
                member_ != ReplyMember.getDefaultInstance()) {
            // buildPartial skips the initialization check that build would make, and the merged
            // result replaces member_. The old object itself is not modified.
            member_ =
                    ReplyMember.newBuilder(member_).mergeFrom(value).buildPartial();
        } else {
            member_ = value;
        }

    }
    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
     */
    private void clearMember() {
        // Setting null rather than an empty message makes hasMember false and drops field 22 from
        // writeTo and getSerializedSize entirely.
        member_ = null;

    }

    /**
     * <pre>
     *评论内容
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
     */
    public static final int CONTENT_FIELD_NUMBER = 23;
    /**
     * Same presence rule as member_: null is absent, and any non-null ReplyContent, empty or not,
     * is written as field 23.
     */
    private ReplyContent content_;
    /**
     * <pre>
     *评论内容
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
     */
    @java.lang.Override
    public boolean hasContent() {
        return content_ != null;
    }
    /**
     * <pre>
     *评论内容
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
     */
    @java.lang.Override
    public ReplyContent getContent() {
        // Falls back to ReplyContent's default instance, so reading sub-fields of an absent
        // content never throws.
        return content_ == null ? ReplyContent.getDefaultInstance() : content_;
    }
    /**
     * <pre>
     *评论内容
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
     */
    private void setContent(ReplyContent value) {
        // Rejects null with NullPointerException. Storing the instance directly means it is
        // shared, not copied, by this message.
        value.getClass();
        content_ = value;

    }
    /**
     * <pre>
     *评论内容
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
     */
    private void setContent(
            ReplyContent.Builder builderForValue) {
        // The ReplyContent is built at call time. Changes later made through builderForValue are
        // not seen here.
        content_ = builderForValue.build();

    }
    /**
     * <pre>
     *评论内容
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
     */
    private void mergeContent(ReplyContent value) {
        // When content_ is absent or the default instance there is nothing to combine with, so
        // value is adopted as it is. Otherwise value's set fields override the matching fields of
        // the existing content.
        if (content_ != null &&
                content_ != ReplyContent.getDefaultInstance()) {
            content_ =
                    ReplyContent.newBuilder(content_).mergeFrom(value).buildPartial();
        } else {
            content_ = value;
        }

    }
    /**
     * <pre>
     *评论内容
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
     */
    private void clearContent() {
        // Returns the field to absent. getContent will answer with the default instance again, and
        // writeTo skips tag 23.
        content_ = null;

    }

    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    public static final int REPLIES_FIELD_NUMBER = 24;
    /**
     * Holds child Reply messages of this same type, so replies can nest to any depth. It starts as
     * the shared immutable empty list and is swapped for a mutable copy on the first edit.
     */
    private com.google.protobuf.Internal.ProtobufList<Reply> replies_;
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    @java.lang.Override
    public java.util.List<Reply> getRepliesList() {
        // Returns the internal list itself, not a copy. On a built message MAKE_IMMUTABLE has
        // frozen it, so edits through the returned list throw UnsupportedOperationException.
        return replies_;
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    public java.util.List<? extends ReplyOrBuilder>
    getRepliesOrBuilderList() {
        // Returns the same list object as getRepliesList, typed as the read-only interface.
        return replies_;
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    @java.lang.Override
    public int getRepliesCount() {
        return replies_.size();
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    @java.lang.Override
    public Reply getReplies(int index) {
        // Delegates to List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException.
        return replies_.get(index);
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    public ReplyOrBuilder getRepliesOrBuilder(
            int index) {
        return replies_.get(index);
    }
    /**
     * Copy-on-first-write for the list. The initial empty list and any list frozen by
     * MAKE_IMMUTABLE are unmodifiable, so each list mutator below calls this before set, add or
     * remove.
     */
    private void ensureRepliesIsMutable() {
        // isModifiable is false both for the shared empty list and after makeImmutable. In either
        // case mutableCopy makes a new list holding the same elements.
        if (!replies_.isModifiable()) {
            replies_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(replies_);
        }
    }

    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void setReplies(
            int index, Reply value) {
        // The null check comes before ensureRepliesIsMutable, so a null value fails without
        // copying the list.
        value.getClass();
        ensureRepliesIsMutable();
        // Replaces an existing slot only. With 2 replies, index 1 is valid and index 2 throws
        // IndexOutOfBoundsException.
        replies_.set(index, value);
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void setReplies(
            int index, Reply.Builder builderForValue) {
        // The builder is built before insertion; no null check is needed beyond calling build on
        // the argument.
        ensureRepliesIsMutable();
        replies_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void addReplies(Reply value) {
        // Rejects null so that writeTo and getSerializedSize never meet a null element when they
        // loop over replies_.
        value.getClass();
        ensureRepliesIsMutable();
        replies_.add(value);
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void addReplies(
            int index, Reply value) {
        value.getClass();
        ensureRepliesIsMutable();
        // Index may equal the current size to append. With 2 replies, index 2 appends and index 3
        // throws IndexOutOfBoundsException.
        replies_.add(index, value);
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void addReplies(
            Reply.Builder builderForValue) {
        ensureRepliesIsMutable();
        replies_.add(builderForValue.build());
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void addReplies(
            int index, Reply.Builder builderForValue) {
        ensureRepliesIsMutable();
        replies_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void addAllReplies(
            Iterable<? extends Reply> values) {
        ensureRepliesIsMutable();
        // Appends the values in iteration order after the existing ones, into the list just made
        // mutable.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, replies_);
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void clearReplies() {
        // Replaces the list instead of clearing it in place, so a frozen list, or one held by a
        // built message, is left untouched.
        replies_ = emptyProtobufList();
    }
    /**
     * <pre>
     *楼中楼回复
     * </pre>
     *
     * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
     */
    private void removeReplies(int index) {
        ensureRepliesIsMutable();
        // Later elements shift down by one. Removing index 0 from [a, b, c] leaves [b, c].
        replies_.remove(index);
    }

    /**
     * <code>int32 assist = 25;</code>
     */
    public static final int ASSIST_FIELD_NUMBER = 25;
    /**
     * Plain int32 under field 25; zero means absent on the wire.
     */
    private int assist_;
    /**
     * <code>int32 assist = 25;</code>
     */
    @java.lang.Override
    public int getAssist() {
        return assist_;
    }
    /**
     * <code>int32 assist = 25;</code>
     */
    private void setAssist(int value) {

        assist_ = value;
    }
    /**
     * <code>int32 assist = 25;</code>
     */
    private void clearAssist() {

        assist_ = 0;
    }

    /**
     * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
     */
    public static final int FOLDER_FIELD_NUMBER = 26;
    /**
     * Null means absent. A non-null ReplyFolder is written under tag 26 even when all its own
     * fields are default.
     */
    private ReplyFolder folder_;
    /**
     * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
     */
    @java.lang.Override
    public boolean hasFolder() {
        return folder_ != null;
    }
    /**
     * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
     */
    @java.lang.Override
    public ReplyFolder getFolder() {
        // Absent folders read as ReplyFolder's default instance; hasFolder is the only way to
        // detect absence.
        return folder_ == null ? ReplyFolder.getDefaultInstance() : folder_;
    }
    /**
     * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
     */
    private void setFolder(ReplyFolder value) {
        value.getClass();
        folder_ = value;

    }
    /**
     * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
     */
    private void setFolder(
            ReplyFolder.Builder builderForValue) {
        folder_ = builderForValue.build();

    }
    /**
     * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
     */
    private void mergeFolder(ReplyFolder value) {
        // Skips the merge when there is no prior value or the prior value is the shared default.
        // In that case value is simply stored.
        if (folder_ != null &&
                folder_ != ReplyFolder.getDefaultInstance()) {
            folder_ =
                    ReplyFolder.newBuilder(folder_).mergeFrom(value).buildPartial();
        } else {
            folder_ = value;
        }

    }
    /**
     * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
     */
    private void clearFolder() {
        folder_ = null;

    }

    /**
     * <pre>
     *up主操作
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
     */
    public static final int UP_ACTION_FIELD_NUMBER = 27;
    /**
     * Same reference-based presence as the other sub-messages. null is absent, and non-null is
     * written as field 27.
     */
    private ReplyUpAction upAction_;
    /**
     * <pre>
     *up主操作
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
     */
    @java.lang.Override
    public boolean hasUpAction() {
        return upAction_ != null;
    }
    /**
     * <pre>
     *up主操作
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
     */
    @java.lang.Override
    public ReplyUpAction getUpAction() {
        return upAction_ == null ? ReplyUpAction.getDefaultInstance() : upAction_;
    }
    /**
     * <pre>
     *up主操作
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
     */
    private void setUpAction(ReplyUpAction value) {
        value.getClass();
        upAction_ = value;

    }
    /**
     * <pre>
     *up主操作
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
     */
    private void setUpAction(
            ReplyUpAction.Builder builderForValue) {
        upAction_ = builderForValue.build();

    }
    /**
     * <pre>
     *up主操作
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
     */
    private void mergeUpAction(ReplyUpAction value) {
        // Combines an existing non-default upAction_ with value field by field. Otherwise value
        // becomes the field unchanged.
        if (upAction_ != null &&
                upAction_ != ReplyUpAction.getDefaultInstance()) {
            upAction_ =
                    ReplyUpAction.newBuilder(upAction_).mergeFrom(value).buildPartial();
        } else {
            upAction_ = value;
        }

    }
    /**
     * <pre>
     *up主操作
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
     */
    private void clearUpAction() {
        upAction_ = null;

    }

    /**
     * <pre>
     *评论标签
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
     */
    public static final int LABEL_FIELD_NUMBER = 28;
    /**
     * Null means absent; a present label is always emitted under tag 28 by writeTo.
     */
    private ReplyLabel label_;
    /**
     * <pre>
     *评论标签
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
     */
    @java.lang.Override
    public boolean hasLabel() {
        return label_ != null;
    }
    /**
     * <pre>
     *评论标签
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
     */
    @java.lang.Override
    public ReplyLabel getLabel() {
        return label_ == null ? ReplyLabel.getDefaultInstance() : label_;
    }
    /**
     * <pre>
     *评论标签
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
     */
    private void setLabel(ReplyLabel value) {
        value.getClass();
        label_ = value;

    }
    /**
     * <pre>
     *评论标签
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
     */
    private void setLabel(
            ReplyLabel.Builder builderForValue) {
        label_ = builderForValue.build();

    }
    /**
     * <pre>
     *评论标签
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
     */
    private void mergeLabel(ReplyLabel value) {
        // Only merges into a non-default existing label. Merging into null or into the shared
        // default just adopts value.
        if (label_ != null &&
                label_ != ReplyLabel.getDefaultInstance()) {
            label_ =
                    ReplyLabel.newBuilder(label_).mergeFrom(value).buildPartial();
        } else {
            label_ = value;
        }

    }
    /**
     * <pre>
     *评论标签
     * </pre>
     *
     * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
     */
    private void clearLabel() {
        label_ = null;

    }

    /**
     * <pre>
     *原始输入
     * </pre>
     *
     * <code>string raw_input = 29;</code>
     */
    public static final int RAW_INPUT_FIELD_NUMBER = 29;
    /**
     * Never null, like the other strings. The empty string is treated as unset by writeTo,
     * getSerializedSize and the VISIT merge.
     */
    private String rawInput_;
    /**
     * <pre>
     *原始输入
     * </pre>
     *
     * <code>string raw_input = 29;</code>
     */
    @java.lang.Override
    public String getRawInput() {
        return rawInput_;
    }
    /**
     * <pre>
     *原始输入
     * </pre>
     *
     * <code>string raw_input = 29;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRawInputBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rawInput_);
    }
    /**
     * <pre>
     *原始输入
     * </pre>
     *
     * <code>string raw_input = 29;</code>
     */
    private void setRawInput(
            String value) {
        // Throws NullPointerException on null and leaves rawInput_ unchanged.
        value.getClass();

        rawInput_ = value;
    }
    /**
     * <pre>
     *原始输入
     * </pre>
     *
     * <code>string raw_input = 29;</code>
     */
    private void clearRawInput() {

        rawInput_ = getDefaultInstance().getRawInput();
    }
    /**
     * <pre>
     *原始输入
     * </pre>
     *
     * <code>string raw_input = 29;</code>
     */
    private void setRawInputBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Invalid UTF-8 throws IllegalArgumentException before rawInput_ is replaced.
        checkByteStringIsUtf8(value);
        rawInput_ = value.toStringUtf8();

    }

    /**
     * <pre>
     * 是否显示关注
     * </pre>
     *
     * <code>bool show_follow = 30;</code>
     */
    public static final int SHOW_FOLLOW_FIELD_NUMBER = 30;
    /**
     * false is the default and is never written. true costs 3 bytes: field 30 gives tag value 240,
     * which needs a two-byte varint, plus one byte for the value.
     */
    private boolean showFollow_;
    /**
     * <pre>
     * 是否显示关注
     * </pre>
     *
     * <code>bool show_follow = 30;</code>
     */
    @java.lang.Override
    public boolean getShowFollow() {
        return showFollow_;
    }
    /**
     * <pre>
     * 是否显示关注
     * </pre>
     *
     * <code>bool show_follow = 30;</code>
     */
    private void setShowFollow(boolean value) {

        showFollow_ = value;
    }
    /**
     * <pre>
     * 是否显示关注
     * </pre>
     *
     * <code>bool show_follow = 30;</code>
     */
    private void clearShowFollow() {

        showFollow_ = false;
    }

    /**
     * Writes fields in ascending field-number order. Each scalar or string still at its default is
     * skipped, and so is each null sub-message. Any field added here must also be added to
     * getSerializedSize and to the MERGE_FROM_STREAM switch, because the library sizes the output
     * buffer from getSerializedSize before calling writeTo.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (rpid_ != 0L) {
            output.writeInt64(1, rpid_);
        }
        if (oid_ != 0L) {
            output.writeInt64(2, oid_);
        }
        if (type_ != 0) {
            output.writeInt32(3, type_);
        }
        if (mid_ != 0L) {
            output.writeInt64(4, mid_);
        }
        if (root_ != 0L) {
            output.writeInt64(5, root_);
        }
        if (parent_ != 0L) {
            output.writeInt64(6, parent_);
        }
        if (dialog_ != 0L) {
            output.writeInt64(7, dialog_);
        }
        if (count_ != 0) {
            output.writeInt32(8, count_);
        }
        if (rcount_ != 0) {
            output.writeInt32(9, rcount_);
        }
        if (floor_ != 0) {
            output.writeInt32(10, floor_);
        }
        if (state_ != 0) {
            output.writeInt32(11, state_);
        }
        if (fansGrade_ != 0) {
            output.writeInt32(12, fansGrade_);
        }
        if (attr_ != 0) {
            // writeUInt32 treats the int's 32 bits as unsigned. A negative attr_ is written in
            // five varint bytes instead of being sign-extended.
            output.writeUInt32(13, attr_);
        }
        if (ctime_ != 0L) {
            output.writeInt64(14, ctime_);
        }
        if (!rpidStr_.isEmpty()) {
            // The getter returns the same non-null field checked just above. writeString encodes
            // it as UTF-8 behind a varint length prefix.
            output.writeString(15, getRpidStr());
        }
        if (!rootStr_.isEmpty()) {
            output.writeString(16, getRootStr());
        }
        if (!parentStr_.isEmpty()) {
            output.writeString(17, getParentStr());
        }
        if (!dialogStr_.isEmpty()) {
            output.writeString(18, getDialogStr());
        }
        if (like_ != 0) {
            output.writeInt32(19, like_);
        }
        if (hate_ != 0) {
            output.writeInt32(20, hate_);
        }
        if (action_ != 0) {
            output.writeInt32(21, action_);
        }
        if (member_ != null) {
            // Reached only when member_ is non-null, so getMember returns member_ itself. Its
            // bytes are written behind a length prefix taken from its own getSerializedSize.
            output.writeMessage(22, getMember());
        }
        if (content_ != null) {
            output.writeMessage(23, getContent());
        }
        for (int i = 0; i < replies_.size(); i++) {
            // Each child reply is written length-delimited under tag 24, recursing into that
            // child's own writeTo. An empty list writes nothing, and element order is kept.
            output.writeMessage(24, replies_.get(i));
        }
        if (assist_ != 0) {
            output.writeInt32(25, assist_);
        }
        if (folder_ != null) {
            output.writeMessage(26, getFolder());
        }
        if (upAction_ != null) {
            output.writeMessage(27, getUpAction());
        }
        if (label_ != null) {
            output.writeMessage(28, getLabel());
        }
        if (!rawInput_.isEmpty()) {
            output.writeString(29, getRawInput());
        }
        // Only true reaches the stream; false matches the default and is dropped.
        if (showFollow_) {
            output.writeBool(30, showFollow_);
        }
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed. The cache
     * stays correct only because built messages are not mutated afterwards, and the Builder's
     * copyOnWrite keeps it that way.
     */
    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A cached size returns at once. Without this, nested replies would be re-sized on every
        // call at every level.
        if (size != -1) return size;

        size = 0;
        if (rpid_ != 0L) {
            // computeInt64Size counts the tag plus the varint payload. rpid_ = 1 gives 1 + 1 = 2
            // bytes; rpid_ = 300 gives 1 + 2 = 3.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, rpid_);
        }
        if (oid_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, oid_);
        }
        if (type_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, type_);
        }
        if (mid_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(4, mid_);
        }
        if (root_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, root_);
        }
        if (parent_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, parent_);
        }
        if (dialog_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(7, dialog_);
        }
        if (count_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(8, count_);
        }
        if (rcount_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(9, rcount_);
        }
        if (floor_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(10, floor_);
        }
        if (state_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(11, state_);
        }
        if (fansGrade_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(12, fansGrade_);
        }
        if (attr_ != 0) {
            // The unsigned size rule matches writeUInt32 above, so attr_ = -1 counts 1 + 5 = 6
            // bytes here.
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt32Size(13, attr_);
        }
        if (ctime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(14, ctime_);
        }
        if (!rpidStr_.isEmpty()) {
            // computeStringSize adds tag, length varint and UTF-8 bytes. For "abc" that is 1 + 1 +
            // 3 = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(15, getRpidStr());
        }
        if (!rootStr_.isEmpty()) {
            // Field 16 needs a two-byte tag. "abc" here counts 2 + 1 + 3 = 6, one more than under
            // field 15.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(16, getRootStr());
        }
        if (!parentStr_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(17, getParentStr());
        }
        if (!dialogStr_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(18, getDialogStr());
        }
        if (like_ != 0) {
            // like_ = 1 counts 2 tag bytes plus 1 payload byte, giving 3.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(19, like_);
        }
        if (hate_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(20, hate_);
        }
        if (action_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(21, action_);
        }
        if (member_ != null) {
            // Adds the tag, a length varint and the member's own serialized size. An empty
            // ReplyMember still counts 2 + 1 + 0 = 3 bytes because presence is by reference.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(22, getMember());
        }
        if (content_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(23, getContent());
        }
        for (int i = 0; i < replies_.size(); i++) {
            // Each child contributes tag, length and its own memoized size. Two empty child
            // replies add 3 + 3 = 6 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(24, replies_.get(i));
        }
        if (assist_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(25, assist_);
        }
        if (folder_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(26, getFolder());
        }
        if (upAction_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(27, getUpAction());
        }
        if (label_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(28, getLabel());
        }
        if (!rawInput_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(29, getRawInput());
        }
        if (showFollow_) {
            // Adds the 3 bytes worked out at the field: a two-byte tag plus one value byte.
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(30, showFollow_);
        }
        // Stored only after the full sum is known, so a partially computed size is never cached.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Parses one whole message from the bytes. Malformed data throws
     * InvalidProtocolBufferException, and the work happens in dynamicMethod's MERGE_FROM_STREAM
     * case on a fresh instance.
     */
    public static Reply parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * Same as the ByteString overload, with a registry handed to nested message reads.
     */
    public static Reply parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Treats the whole array as exactly one message; trailing bytes are parsed as further fields,
     * not ignored.
     */
    public static Reply parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Reply parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends and treats everything read as one message. IOExceptions from the
     * stream propagate.
     */
    public static Reply parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Reply parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * share one stream. It returns null when the stream is already at its end.
     */
    public static Reply parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Delimited read with a registry; the same null result applies at end of stream.
     */
    public static Reply parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the current position until a zero tag, the stream's end or its current limit.
     */
    public static Reply parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Reply parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, so every field begins unset. The builder works on its own
     * mutable instance.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields onto an empty builder. Its replies are appended to
     * the new builder's empty list, and unset fields stay at their defaults.
     */
    public static Builder newBuilder(Reply prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *评论信息
     * </pre>
     *
     * Protobuf type {@code com.fenrafen.bilibili.web.interfaces.v1.Reply}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Reply, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.web.interfaces.v1.Reply)
            ReplyOrBuilder {
        // Construct using com.fenrafen.bilibili.web.interfaces.v1.Reply.newBuilder()
        private Builder() {
            // Private, so builders come only from newBuilder, toBuilder or the NEW_BUILDER case of
            // dynamicMethod. DEFAULT_INSTANCE is passed as the template the builder starts from.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *评论id
         * </pre>
         *
         * <code>int64 rpid = 1;</code>
         */
        @java.lang.Override
        public long getRpid() {
            // Reads the builder's current instance directly; getters never trigger copyOnWrite.
            return instance.getRpid();
        }
        /**
         * <pre>
         *评论id
         * </pre>
         *
         * <code>int64 rpid = 1;</code>
         */
        public Builder setRpid(long value) {
            // copyOnWrite must run before the private setter. If build() has already returned the
            // current instance, it first swaps in a fresh copy so the built message is not
            // changed.
            copyOnWrite();
            instance.setRpid(value);
            // Returning this lets calls chain, for example
            // newBuilder().setRpid(1).setOid(2).build().
            return this;
        }
        /**
         * <pre>
         *评论id
         * </pre>
         *
         * <code>int64 rpid = 1;</code>
         */
        public Builder clearRpid() {
            // Copies first for the same reason as the setter, then resets rpid to 0L on the
            // builder's own instance.
            copyOnWrite();
            instance.clearRpid();
            return this;
        }

        /**
         * <pre>
         *目标id
         * </pre>
         *
         * <code>int64 oid = 2;</code>
         */
        @java.lang.Override
        public long getOid() {
            return instance.getOid();
        }
        /**
         * <pre>
         *目标id
         * </pre>
         *
         * <code>int64 oid = 2;</code>
         */
        public Builder setOid(long value) {
            copyOnWrite();
            instance.setOid(value);
            return this;
        }
        /**
         * <pre>
         *目标id
         * </pre>
         *
         * <code>int64 oid = 2;</code>
         */
        public Builder clearOid() {
            copyOnWrite();
            instance.clearOid();
            return this;
        }

        /**
         * <pre>
         *评论区类型
         * </pre>
         *
         * <code>int32 type = 3;</code>
         */
        @java.lang.Override
        public int getType() {
            return instance.getType();
        }
        /**
         * <pre>
         *评论区类型
         * </pre>
         *
         * <code>int32 type = 3;</code>
         */
        public Builder setType(int value) {
            // Any int is accepted, including negatives, which cost 10 payload bytes on the wire as
            // shown for type_.
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <pre>
         *评论区类型
         * </pre>
         *
         * <code>int32 type = 3;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <pre>
         *用户id
         * </pre>
         *
         * <code>int64 mid = 4;</code>
         */
        @java.lang.Override
        public long getMid() {
            return instance.getMid();
        }
        /**
         * <pre>
         *用户id
         * </pre>
         *
         * <code>int64 mid = 4;</code>
         */
        public Builder setMid(long value) {
            copyOnWrite();
            instance.setMid(value);
            return this;
        }
        /**
         * <pre>
         *用户id
         * </pre>
         *
         * <code>int64 mid = 4;</code>
         */
        public Builder clearMid() {
            copyOnWrite();
            instance.clearMid();
            return this;
        }

        /**
         * <pre>
         *根评论id
         * </pre>
         *
         * <code>int64 root = 5;</code>
         */
        @java.lang.Override
        public long getRoot() {
            return instance.getRoot();
        }
        /**
         * <pre>
         *根评论id
         * </pre>
         *
         * <code>int64 root = 5;</code>
         */
        public Builder setRoot(long value) {
            copyOnWrite();
            instance.setRoot(value);
            return this;
        }
        /**
         * <pre>
         *根评论id
         * </pre>
         *
         * <code>int64 root = 5;</code>
         */
        public Builder clearRoot() {
            copyOnWrite();
            instance.clearRoot();
            return this;
        }

        /**
         * <pre>
         *父评论id
         * </pre>
         *
         * <code>int64 parent = 6;</code>
         */
        @java.lang.Override
        public long getParent() {
            return instance.getParent();
        }
        /**
         * <pre>
         *父评论id
         * </pre>
         *
         * <code>int64 parent = 6;</code>
         */
        public Builder setParent(long value) {
            // No check ties parent to root or to the string forms; each setter touches one field
            // only.
            copyOnWrite();
            instance.setParent(value);
            return this;
        }
        /**
         * <pre>
         *父评论id
         * </pre>
         *
         * <code>int64 parent = 6;</code>
         */
        public Builder clearParent() {
            copyOnWrite();
            instance.clearParent();
            return this;
        }

        /**
         * <pre>
         *对话id
         * </pre>
         *
         * <code>int64 dialog = 7;</code>
         */
        @java.lang.Override
        public long getDialog() {
            return instance.getDialog();
        }
        /**
         * <pre>
         *对话id
         * </pre>
         *
         * <code>int64 dialog = 7;</code>
         */
        public Builder setDialog(long value) {
            copyOnWrite();
            instance.setDialog(value);
            return this;
        }
        /**
         * <pre>
         *对话id
         * </pre>
         *
         * <code>int64 dialog = 7;</code>
         */
        public Builder clearDialog() {
            copyOnWrite();
            instance.clearDialog();
            return this;
        }

        /**
         * <pre>
         *回复条数
         * </pre>
         *
         * <code>int32 count = 8;</code>
         */
        @java.lang.Override
        public int getCount() {
            return instance.getCount();
        }
        /**
         * <pre>
         *回复条数
         * </pre>
         *
         * <code>int32 count = 8;</code>
         */
        public Builder setCount(int value) {
            copyOnWrite();
            instance.setCount(value);
            return this;
        }
        /**
         * <pre>
         *回复条数
         * </pre>
         *
         * <code>int32 count = 8;</code>
         */
        public Builder clearCount() {
            copyOnWrite();
            instance.clearCount();
            return this;
        }

        /**
         * <pre>
         *剩余楼中楼回复条数
         * </pre>
         *
         * <code>int32 rcount = 9;</code>
         */
        @java.lang.Override
        public int getRcount() {
            return instance.getRcount();
        }
        /**
         * <pre>
         *剩余楼中楼回复条数
         * </pre>
         *
         * <code>int32 rcount = 9;</code>
         */
        public Builder setRcount(int value) {
            // Sets only rcount; neither count nor the replies list is adjusted.
            copyOnWrite();
            instance.setRcount(value);
            return this;
        }
        /**
         * <pre>
         *剩余楼中楼回复条数
         * </pre>
         *
         * <code>int32 rcount = 9;</code>
         */
        public Builder clearRcount() {
            copyOnWrite();
            instance.clearRcount();
            return this;
        }

        /**
         * <pre>
         *楼层
         * </pre>
         *
         * <code>int32 floor = 10;</code>
         */
        @java.lang.Override
        public int getFloor() {
            return instance.getFloor();
        }
        /**
         * <pre>
         *楼层
         * </pre>
         *
         * <code>int32 floor = 10;</code>
         */
        public Builder setFloor(int value) {
            copyOnWrite();
            instance.setFloor(value);
            return this;
        }
        /**
         * <pre>
         *楼层
         * </pre>
         *
         * <code>int32 floor = 10;</code>
         */
        public Builder clearFloor() {
            copyOnWrite();
            instance.clearFloor();
            return this;
        }

        /**
         * <pre>
         *状态
         * </pre>
         *
         * <code>int32 state = 11;</code>
         */
        @java.lang.Override
        public int getState() {
            return instance.getState();
        }
        /**
         * <pre>
         *状态
         * </pre>
         *
         * <code>int32 state = 11;</code>
         */
        public Builder setState(int value) {
            copyOnWrite();
            instance.setState(value);
            return this;
        }
        /**
         * <pre>
         *状态
         * </pre>
         *
         * <code>int32 state = 11;</code>
         */
        public Builder clearState() {
            copyOnWrite();
            instance.clearState();
            return this;
        }

        /**
         * <pre>
         *粉丝标识
         * </pre>
         *
         * <code>int32 fans_grade = 12;</code>
         */
        @java.lang.Override
        public int getFansGrade() {
            return instance.getFansGrade();
        }
        /**
         * <pre>
         *粉丝标识
         * </pre>
         *
         * <code>int32 fans_grade = 12;</code>
         */
        public Builder setFansGrade(int value) {
            copyOnWrite();
            instance.setFansGrade(value);
            return this;
        }
        /**
         * <pre>
         *粉丝标识
         * </pre>
         *
         * <code>int32 fans_grade = 12;</code>
         */
        public Builder clearFansGrade() {
            copyOnWrite();
            instance.clearFansGrade();
            return this;
        }

        /**
         * <pre>
         *特殊属性
         * </pre>
         *
         * <code>uint32 attr = 13;</code>
         */
        @java.lang.Override
        public int getAttr() {
            return instance.getAttr();
        }
        /**
         * <pre>
         *特殊属性
         * </pre>
         *
         * <code>uint32 attr = 13;</code>
         */
        public Builder setAttr(int value) {
            // Pass values above Integer.MAX_VALUE as their 32-bit pattern; serialization writes
            // them unsigned.
            copyOnWrite();
            instance.setAttr(value);
            return this;
        }
        /**
         * <pre>
         *特殊属性
         * </pre>
         *
         * <code>uint32 attr = 13;</code>
         */
        public Builder clearAttr() {
            copyOnWrite();
            instance.clearAttr();
            return this;
        }

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>int64 ctime = 14;</code>
         */
        @java.lang.Override
        public long getCtime() {
            return instance.getCtime();
        }
        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>int64 ctime = 14;</code>
         */
        public Builder setCtime(long value) {
            copyOnWrite();
            instance.setCtime(value);
            return this;
        }
        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>int64 ctime = 14;</code>
         */
        public Builder clearCtime() {
            copyOnWrite();
            instance.clearCtime();
            return this;
        }

        /**
         * <pre>
         *rpid字符串
         * </pre>
         *
         * <code>string rpid_str = 15;</code>
         */
        @java.lang.Override
        public String getRpidStr() {
            return instance.getRpidStr();
        }
        /**
         * <pre>
         *rpid字符串
         * </pre>
         *
         * <code>string rpid_str = 15;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRpidStrBytes() {
            return instance.getRpidStrBytes();
        }
        /**
         * <pre>
         *rpid字符串
         * </pre>
         *
         * <code>string rpid_str = 15;</code>
         */
        public Builder setRpidStr(
                String value) {
            // A null value throws NullPointerException inside the private setter, after
            // copyOnWrite has already run. No field changes.
            copyOnWrite();
            instance.setRpidStr(value);
            return this;
        }
        /**
         * <pre>
         *rpid字符串
         * </pre>
         *
         * <code>string rpid_str = 15;</code>
         */
        public Builder clearRpidStr() {
            copyOnWrite();
            instance.clearRpidStr();
            return this;
        }
        /**
         * <pre>
         *rpid字符串
         * </pre>
         *
         * <code>string rpid_str = 15;</code>
         */
        public Builder setRpidStrBytes(
                com.google.protobuf.ByteString value) {
            // Throws IllegalArgumentException for bytes that are not valid UTF-8, leaving rpid_str
            // unchanged.
            copyOnWrite();
            instance.setRpidStrBytes(value);
            return this;
        }

        /**
         * <pre>
         *根评论字符串
         * </pre>
         *
         * <code>string root_str = 16;</code>
         */
        @java.lang.Override
        public String getRootStr() {
            return instance.getRootStr();
        }
        /**
         * <pre>
         *根评论字符串
         * </pre>
         *
         * <code>string root_str = 16;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRootStrBytes() {
            return instance.getRootStrBytes();
        }
        /**
         * <pre>
         *根评论字符串
         * </pre>
         *
         * <code>string root_str = 16;</code>
         */
        public Builder setRootStr(
                String value) {
            copyOnWrite();
            instance.setRootStr(value);
            return this;
        }
        /**
         * <pre>
         *根评论字符串
         * </pre>
         *
         * <code>string root_str = 16;</code>
         */
        public Builder clearRootStr() {
            copyOnWrite();
            instance.clearRootStr();
            return this;
        }
        /**
         * <pre>
         *根评论字符串
         * </pre>
         *
         * <code>string root_str = 16;</code>
         */
        public Builder setRootStrBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Validation happens in the private setter, after the copy is taken.
            instance.setRootStrBytes(value);
            return this;
        }

        /**
         * <pre>
         *父评论字符串
         * </pre>
         *
         * <code>string parent_str = 17;</code>
         */
        @java.lang.Override
        public String getParentStr() {
            return instance.getParentStr();
        }
        /**
         * <pre>
         *父评论字符串
         * </pre>
         *
         * <code>string parent_str = 17;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getParentStrBytes() {
            return instance.getParentStrBytes();
        }
        /**
         * <pre>
         *父评论字符串
         * </pre>
         *
         * <code>string parent_str = 17;</code>
         */
        public Builder setParentStr(
                String value) {
            copyOnWrite();
            instance.setParentStr(value);
            return this;
        }
        /**
         * <pre>
         *父评论字符串
         * </pre>
         *
         * <code>string parent_str = 17;</code>
         */
        public Builder clearParentStr() {
            copyOnWrite();
            instance.clearParentStr();
            return this;
        }
        /**
         * <pre>
         *父评论字符串
         * </pre>
         *
         * <code>string parent_str = 17;</code>
         */
        public Builder setParentStrBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setParentStrBytes(value);
            return this;
        }

        /**
         * <pre>
         *对话字符串
         * </pre>
         *
         * <code>string dialog_str = 18;</code>
         */
        @java.lang.Override
        public String getDialogStr() {
            return instance.getDialogStr();
        }
        /**
         * <pre>
         *对话字符串
         * </pre>
         *
         * <code>string dialog_str = 18;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDialogStrBytes() {
            return instance.getDialogStrBytes();
        }
        /**
         * <pre>
         *对话字符串
         * </pre>
         *
         * <code>string dialog_str = 18;</code>
         */
        public Builder setDialogStr(
                String value) {
            copyOnWrite();
            instance.setDialogStr(value);
            return this;
        }
        /**
         * <pre>
         *对话字符串
         * </pre>
         *
         * <code>string dialog_str = 18;</code>
         */
        public Builder clearDialogStr() {
            copyOnWrite();
            instance.clearDialogStr();
            return this;
        }
        /**
         * <pre>
         *对话字符串
         * </pre>
         *
         * <code>string dialog_str = 18;</code>
         */
        public Builder setDialogStrBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDialogStrBytes(value);
            return this;
        }

        /**
         * <pre>
         *点赞数
         * </pre>
         *
         * <code>int32 like = 19;</code>
         */
        @java.lang.Override
        public int getLike() {
            return instance.getLike();
        }
        /**
         * <pre>
         *点赞数
         * </pre>
         *
         * <code>int32 like = 19;</code>
         */
        public Builder setLike(int value) {
            copyOnWrite();
            instance.setLike(value);
            return this;
        }
        /**
         * <pre>
         *点赞数
         * </pre>
         *
         * <code>int32 like = 19;</code>
         */
        public Builder clearLike() {
            copyOnWrite();
            instance.clearLike();
            return this;
        }

        /**
         * <pre>
         *点踩数
         * </pre>
         *
         * <code>int32 hate = 20;</code>
         */
        @java.lang.Override
        public int getHate() {
            return instance.getHate();
        }
        /**
         * <pre>
         *点踩数
         * </pre>
         *
         * <code>int32 hate = 20;</code>
         */
        public Builder setHate(int value) {
            copyOnWrite();
            instance.setHate(value);
            return this;
        }
        /**
         * <pre>
         *点踩数
         * </pre>
         *
         * <code>int32 hate = 20;</code>
         */
        public Builder clearHate() {
            copyOnWrite();
            instance.clearHate();
            return this;
        }

        /**
         * <code>int32 action = 21;</code>
         */
        @java.lang.Override
        public int getAction() {
            return instance.getAction();
        }
        /**
         * <code>int32 action = 21;</code>
         */
        public Builder setAction(int value) {
            copyOnWrite();
            instance.setAction(value);
            return this;
        }
        /**
         * <code>int32 action = 21;</code>
         */
        public Builder clearAction() {
            copyOnWrite();
            instance.clearAction();
            return this;
        }

        /**
         * <pre>
         *用户信息
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
         */
        @java.lang.Override
        public boolean hasMember() {
            return instance.hasMember();
        }
        /**
         * <pre>
         *用户信息
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
         */
        @java.lang.Override
        public ReplyMember getMember() {
            return instance.getMember();
        }
        /**
         * <pre>
         *用户信息
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
         */
        public Builder setMember(ReplyMember value) {
            // Stores the given message itself; a null value throws NullPointerException.
            copyOnWrite();
            instance.setMember(value);
            return this;
        }
        /**
         * <pre>
         *用户信息
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
         */
        public Builder setMember(
                ReplyMember.Builder builderForValue) {
            copyOnWrite();
            // Builds builderForValue now, so later edits to that builder are not reflected here.
            instance.setMember(builderForValue);
            return this;
        }
        /**
         * <pre>
         *用户信息
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
         */
        public Builder mergeMember(ReplyMember value) {
            // Field-wise merge when a non-default member is already present; otherwise value is
            // simply adopted.
            copyOnWrite();
            instance.mergeMember(value);
            return this;
        }
        /**
         * <pre>
         *用户信息
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyMember member = 22;</code>
         */
        public Builder clearMember() {
            copyOnWrite();
            // After this, hasMember returns false and getMember returns the default ReplyMember.
            instance.clearMember();
            return this;
        }

        /**
         * <pre>
         *评论内容
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
         */
        @java.lang.Override
        public boolean hasContent() {
            return instance.hasContent();
        }
        /**
         * <pre>
         *评论内容
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
         */
        @java.lang.Override
        public ReplyContent getContent() {
            return instance.getContent();
        }
        /**
         * <pre>
         *评论内容
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
         */
        public Builder setContent(ReplyContent value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }
        /**
         * <pre>
         *评论内容
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
         */
        public Builder setContent(
                ReplyContent.Builder builderForValue) {
            copyOnWrite();
            // The passed builder is built inside the private setter, after this builder's
            // copyOnWrite.
            instance.setContent(builderForValue);
            return this;
        }
        /**
         * <pre>
         *评论内容
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
         */
        public Builder mergeContent(ReplyContent value) {
            copyOnWrite();
            // Merges into existing content following the rule in the private mergeContent.
            instance.mergeContent(value);
            return this;
        }
        /**
         * <pre>
         *评论内容
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyContent content = 23;</code>
         */
        public Builder clearContent() {
            copyOnWrite();
            instance.clearContent();
            return this;
        }

        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        @java.lang.Override
        public java.util.List<Reply> getRepliesList() {
            // A read-only view over the list held at call time. Later builder edits may swap that
            // list (copyOnWrite, ensureRepliesIsMutable), so take a fresh view after editing.
            return java.util.Collections.unmodifiableList(
                    instance.getRepliesList());
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        @java.lang.Override
        public int getRepliesCount() {
            // Reflects the builder's current instance, including adds and removes made so far.
            return instance.getRepliesCount();
        }        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        @java.lang.Override

        public Reply getReplies(int index) {
            // Out-of-range indexes throw IndexOutOfBoundsException, as in the message getter.
            return instance.getReplies(index);
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder setReplies(
                int index, Reply value) {
            copyOnWrite();
            // Copies the builder state if needed, then the private setter copies the list if it is
            // frozen. The slot at index must already exist.
            instance.setReplies(index, value);
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder setReplies(
                int index, Reply.Builder builderForValue) {
            copyOnWrite();
            instance.setReplies(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder addReplies(Reply value) {
            copyOnWrite();
            // Appends to the end; null throws NullPointerException inside the private method.
            instance.addReplies(value);
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder addReplies(
                int index, Reply value) {
            copyOnWrite();
            // index may be anything from 0 to the current size inclusive.
            instance.addReplies(index, value);
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder addReplies(
                Reply.Builder builderForValue) {
            copyOnWrite();
            instance.addReplies(builderForValue);
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder addReplies(
                int index, Reply.Builder builderForValue) {
            copyOnWrite();
            instance.addReplies(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder addAllReplies(
                Iterable<? extends Reply> values) {
            copyOnWrite();
            // Appends all values in order after whatever replies the builder already holds.
            instance.addAllReplies(values);
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder clearReplies() {
            copyOnWrite();
            // Swaps in the shared empty list; any built message keeps its own frozen list.
            instance.clearReplies();
            return this;
        }
        /**
         * <pre>
         *楼中楼回复
         * </pre>
         *
         * <code>repeated .bilibili.web.interfaces.v1.Reply replies = 24;</code>
         */
        public Builder removeReplies(int index) {
            copyOnWrite();
            // Removes one element and shifts later ones down, with the list copied first if it is
            // frozen.
            instance.removeReplies(index);
            return this;
        }

        /**
         * <code>int32 assist = 25;</code>
         */
        @java.lang.Override
        public int getAssist() {
            return instance.getAssist();
        }
        /**
         * <code>int32 assist = 25;</code>
         */
        public Builder setAssist(int value) {
            copyOnWrite();
            // Plain int32 setter with no range check.
            instance.setAssist(value);
            return this;
        }
        /**
         * <code>int32 assist = 25;</code>
         */
        public Builder clearAssist() {
            copyOnWrite();
            instance.clearAssist();
            return this;
        }

        /**
         * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
         */
        @java.lang.Override
        public boolean hasFolder() {
            return instance.hasFolder();
        }
        /**
         * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
         */
        @java.lang.Override
        public ReplyFolder getFolder() {
            return instance.getFolder();
        }
        /**
         * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
         */
        public Builder setFolder(ReplyFolder value) {
            copyOnWrite();
            // Stores value directly; a null argument throws NullPointerException.
            instance.setFolder(value);
            return this;
        }
        /**
         * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
         */
        public Builder setFolder(
                ReplyFolder.Builder builderForValue) {
            copyOnWrite();
            instance.setFolder(builderForValue);
            return this;
        }
        /**
         * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
         */
        public Builder mergeFolder(ReplyFolder value) {
            copyOnWrite();
            // Combines with an existing non-default folder, or adopts value when there is none.
            instance.mergeFolder(value);
            return this;
        }
        /**
         * <code>.bilibili.web.interfaces.v1.ReplyFolder folder = 26;</code>
         */
        public Builder clearFolder() {
            copyOnWrite();
            instance.clearFolder();
            return this;
        }

        /**
         * <pre>
         *up主操作
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
         */
        @java.lang.Override
        public boolean hasUpAction() {
            return instance.hasUpAction();
        }
        /**
         * <pre>
         *up主操作
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
         */
        @java.lang.Override
        public ReplyUpAction getUpAction() {
            return instance.getUpAction();
        }
        /**
         * <pre>
         *up主操作
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
         */
        public Builder setUpAction(ReplyUpAction value) {
            copyOnWrite();
            // Replaces upAction outright, unlike mergeUpAction, which keeps fields that value
            // leaves unset.
            instance.setUpAction(value);
            return this;
        }
        /**
         * <pre>
         *up主操作
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
         */
        public Builder setUpAction(
                ReplyUpAction.Builder builderForValue) {
            copyOnWrite();
            instance.setUpAction(builderForValue);
            return this;
        }
        /**
         * <pre>
         *up主操作
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
         */
        public Builder mergeUpAction(ReplyUpAction value) {
            copyOnWrite();
            instance.mergeUpAction(value);
            return this;
        }
        /**
         * <pre>
         *up主操作
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyUpAction up_action = 27;</code>
         */
        public Builder clearUpAction() {
            copyOnWrite();
            instance.clearUpAction();
            return this;
        }

        /**
         * <pre>
         *评论标签
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
         */
        @java.lang.Override
        public boolean hasLabel() {
            return instance.hasLabel();
        }
        /**
         * <pre>
         *评论标签
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
         */
        @java.lang.Override
        public ReplyLabel getLabel() {
            return instance.getLabel();
        }
        /**
         * <pre>
         *评论标签
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
         */
        public Builder setLabel(ReplyLabel value) {
            copyOnWrite();
            instance.setLabel(value);
            return this;
        }
        /**
         * <pre>
         *评论标签
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
         */
        public Builder setLabel(
                ReplyLabel.Builder builderForValue) {
            copyOnWrite();
            // Builds the label builder immediately and stores the result.
            instance.setLabel(builderForValue);
            return this;
        }
        /**
         * <pre>
         *评论标签
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
         */
        public Builder mergeLabel(ReplyLabel value) {
            copyOnWrite();
            instance.mergeLabel(value);
            return this;
        }
        /**
         * <pre>
         *评论标签
         * </pre>
         *
         * <code>.bilibili.web.interfaces.v1.ReplyLabel label = 28;</code>
         */
        public Builder clearLabel() {
            copyOnWrite();
            instance.clearLabel();
            return this;
        }

        /**
         * <pre>
         *原始输入
         * </pre>
         *
         * <code>string raw_input = 29;</code>
         */
        @java.lang.Override
        public String getRawInput() {
            return instance.getRawInput();
        }
        /**
         * <pre>
         *原始输入
         * </pre>
         *
         * <code>string raw_input = 29;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRawInputBytes() {
            return instance.getRawInputBytes();
        }
        /**
         * <pre>
         *原始输入
         * </pre>
         *
         * <code>string raw_input = 29;</code>
         */
        public Builder setRawInput(
                String value) {
            copyOnWrite();
            // Null is rejected by the private setter; an empty string clears the field on the
            // wire.
            instance.setRawInput(value);
            return this;
        }
        /**
         * <pre>
         *原始输入
         * </pre>
         *
         * <code>string raw_input = 29;</code>
         */
        public Builder clearRawInput() {
            copyOnWrite();
            instance.clearRawInput();
            return this;
        }
        /**
         * <pre>
         *原始输入
         * </pre>
         *
         * <code>string raw_input = 29;</code>
         */
        public Builder setRawInputBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRawInputBytes(value);
            return this;
        }

        /**
         * <pre>
         * 是否显示关注
         * </pre>
         *
         * <code>bool show_follow = 30;</code>
         */
        @java.lang.Override
        public boolean getShowFollow() {
            return instance.getShowFollow();
        }
        /**
         * <pre>
         * 是否显示关注
         * </pre>
         *
         * <code>bool show_follow = 30;</code>
         */
        public Builder setShowFollow(boolean value) {
            copyOnWrite();
            // Setting false has the same wire effect as clearShowFollow: field 30 is omitted.
            instance.setShowFollow(value);
            return this;
        }
        /**
         * <pre>
         * 是否显示关注
         * </pre>
         *
         * <code>bool show_follow = 30;</code>
         */
        public Builder clearShowFollow() {
            copyOnWrite();
            instance.clearShowFollow();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.web.interfaces.v1.Reply)
    }
    /**
     * Single entry point the protobuf-lite runtime calls to create instances, check
     * initialization, freeze, make builders, merge, parse and hand out the default instance and
     * parser. Each MethodToInvoke value selects one case, and an unhandled value ends at
     * UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with constructor defaults. Builders and parsers use it as a
                // writable target.
                return new Reply();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. No field here is required,
                // so this answer never depends on the contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // replies_ is the only field that needs freezing. Strings are immutable, and the
                // sub-messages are stored as already-built objects. Freezing makes getRepliesList
                // on a built message reject edits.
                replies_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Compares or combines this message with other field by field through the visitor.
                // Each scalar visit receives, for both sides, whether the value differs from its
                // default, together with the value.
                Visitor visitor = (Visitor) arg0;
                Reply other = (Reply) arg1;
                // Under the merge visitor a non-zero value in other replaces this one. rpid_ 5
                // merged with other 0 stays 5; merged with other 7 it becomes 7.
                rpid_ = visitor.visitLong(rpid_ != 0L, rpid_,
                        other.rpid_ != 0L, other.rpid_);
                oid_ = visitor.visitLong(oid_ != 0L, oid_,
                        other.oid_ != 0L, other.oid_);
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                mid_ = visitor.visitLong(mid_ != 0L, mid_,
                        other.mid_ != 0L, other.mid_);
                root_ = visitor.visitLong(root_ != 0L, root_,
                        other.root_ != 0L, other.root_);
                parent_ = visitor.visitLong(parent_ != 0L, parent_,
                        other.parent_ != 0L, other.parent_);
                dialog_ = visitor.visitLong(dialog_ != 0L, dialog_,
                        other.dialog_ != 0L, other.dialog_);
                count_ = visitor.visitInt(count_ != 0, count_,
                        other.count_ != 0, other.count_);
                rcount_ = visitor.visitInt(rcount_ != 0, rcount_,
                        other.rcount_ != 0, other.rcount_);
                floor_ = visitor.visitInt(floor_ != 0, floor_,
                        other.floor_ != 0, other.floor_);
                state_ = visitor.visitInt(state_ != 0, state_,
                        other.state_ != 0, other.state_);
                fansGrade_ = visitor.visitInt(fansGrade_ != 0, fansGrade_,
                        other.fansGrade_ != 0, other.fansGrade_);
                // attr_ uses the int visit like the signed fields; the unsigned meaning matters
                // only on the wire.
                attr_ = visitor.visitInt(attr_ != 0, attr_,
                        other.attr_ != 0, other.attr_);
                ctime_ = visitor.visitLong(ctime_ != 0L, ctime_,
                        other.ctime_ != 0L, other.ctime_);
                // Emptiness stands in for presence, so under merge an empty string in other never
                // wipes a non-empty one here.
                rpidStr_ = visitor.visitString(!rpidStr_.isEmpty(), rpidStr_,
                        !other.rpidStr_.isEmpty(), other.rpidStr_);
                rootStr_ = visitor.visitString(!rootStr_.isEmpty(), rootStr_,
                        !other.rootStr_.isEmpty(), other.rootStr_);
                parentStr_ = visitor.visitString(!parentStr_.isEmpty(), parentStr_,
                        !other.parentStr_.isEmpty(), other.parentStr_);
                dialogStr_ = visitor.visitString(!dialogStr_.isEmpty(), dialogStr_,
                        !other.dialogStr_.isEmpty(), other.dialogStr_);
                like_ = visitor.visitInt(like_ != 0, like_,
                        other.like_ != 0, other.like_);
                hate_ = visitor.visitInt(hate_ != 0, hate_,
                        other.hate_ != 0, other.hate_);
                action_ = visitor.visitInt(action_ != 0, action_,
                        other.action_ != 0, other.action_);
                // Under merge, two present messages are combined field by field, and a single
                // present side is kept as it is.
                member_ = visitor.visitMessage(member_, other.member_);
                content_ = visitor.visitMessage(content_, other.content_);
                // Under merge, other's replies are appended after this one's: 2 existing plus 3
                // from other gives 5, in that order.
                replies_ = visitor.visitList(replies_, other.replies_);
                assist_ = visitor.visitInt(assist_ != 0, assist_,
                        other.assist_ != 0, other.assist_);
                folder_ = visitor.visitMessage(folder_, other.folder_);
                upAction_ = visitor.visitMessage(upAction_, other.upAction_);
                label_ = visitor.visitMessage(label_, other.label_);
                rawInput_ = visitor.visitString(!rawInput_.isEmpty(), rawInput_,
                        !other.rawInput_.isEmpty(), other.rawInput_);
                // The flag itself is passed as the presence marker, so under merge a false in
                // other never overrides a true here.
                showFollow_ = visitor.visitBoolean(showFollow_, showFollow_,
                        other.showFollow_, other.showFollow_);
                // Presence bits are OR-ed in only for the merge visitor; other visitors leave
                // bitField0_ alone.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until readTag returns 0 or skipField reports an end-group tag. Each
                // tag is (field number << 3) | wire type, and a field that appears twice ends with
                // its last scalar value.
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 once the input or its current limit is exhausted,
                        // which ends the loop through case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                            case 8: {
                                rpid_ = input.readInt64();
                                break;
                            }
                            case 16: {
                                oid_ = input.readInt64();
                                break;
                            }
                            // Tag 24 is field 3, varint: 3 << 3 = 24. Negative values arrive as
                            // ten-byte varints and are truncated back to int by readInt32.
                            case 24: {
                                type_ = input.readInt32();
                                break;
                            }
                            case 32: {
                                mid_ = input.readInt64();
                                break;
                            }
                            case 40: {
                                root_ = input.readInt64();
                                break;
                            }
                            case 48: {
                                parent_ = input.readInt64();
                                break;
                            }
                            case 56: {
                                dialog_ = input.readInt64();
                                break;
                            }
                            case 64: {
                                count_ = input.readInt32();
                                break;
                            }
                            case 72: {
                                rcount_ = input.readInt32();
                                break;
                            }
                            case 80: {
                                floor_ = input.readInt32();
                                break;
                            }
                            case 88: {
                                state_ = input.readInt32();
                                break;
                            }
                            case 96: {
                                fansGrade_ = input.readInt32();
                                break;
                            }
                            // Tag 104 is field 13, varint: 13 << 3 = 104. readUInt32 keeps the low
                            // 32 bits, so 4294967295 on the wire becomes -1 here.
                            case 104: {
                                attr_ = input.readUInt32();
                                break;
                            }
                            // Tag 112 is field 14, varint: 14 << 3 = 112.
                            case 112: {
                                ctime_ = input.readInt64();
                                break;
                            }
                            // Tag 122 is field 15 with wire type 2 (length-delimited): 15 << 3 | 2
                            // = 122. Invalid UTF-8 throws InvalidProtocolBufferException.
                            case 122: {
                                rpidStr_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 130 is field 16, length-delimited: 16 << 3 | 2 = 130, which is
                            // also why this tag needs two bytes.
                            case 130: {
                                rootStr_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 138: {
                                parentStr_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 146: {
                                dialogStr_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 152 is field 19, varint: 19 << 3 = 152.
                            case 152: {
                                like_ = input.readInt32();
                                break;
                            }
                            case 160: {
                                hate_ = input.readInt32();
                                break;
                            }
                            // Tag 168 is field 21, varint: 21 << 3 = 168.
                            case 168: {
                                action_ = input.readInt32();
                                break;
                            }
                            // Tag 178 is field 22, length-delimited: 22 << 3 | 2 = 178. If member
                            // appears twice, the second occurrence is merged onto the first rather
                            // than replacing it.
                            case 178: {
                                ReplyMember.Builder subBuilder = null;
                                if (member_ != null) {
                                    // The snapshot of the earlier member must be taken now,
                                    // because the next statement overwrites member_ with the newly
                                    // read message.
                                    subBuilder = member_.toBuilder();
                                }
                                member_ = input.readMessage(ReplyMember.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    // Merges the new message onto the earlier one, so fields set
                                    // only in the first occurrence survive.
                                    subBuilder.mergeFrom(member_);
                                    member_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 186 is field 23, length-delimited: 23 << 3 | 2 = 186. Repeated
                            // occurrences merge in the same way as member.
                            case 186: {
                                ReplyContent.Builder subBuilder = null;
                                if (content_ != null) {
                                    subBuilder = content_.toBuilder();
                                }
                                content_ = input.readMessage(ReplyContent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(content_);
                                    content_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 194 is field 24, length-delimited: 24 << 3 | 2 = 194. Each
                            // occurrence adds one child reply.
                            case 194: {
                                // The list may still be the shared empty list or a frozen one, so
                                // it is copied before the first add.
                                if (!replies_.isModifiable()) {
                                    replies_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(replies_);
                                }
                                // Parses the child with this class's own parser, which recurses
                                // for nested replies. CodedInputStream's recursion limit, 100
                                // levels by default, bounds the depth.
                                replies_.add(
                                        input.readMessage(parser(), extensionRegistry));
                                break;
                            }
                            // Tag 200 is field 25, varint: 25 << 3 = 200.
                            case 200: {
                                assist_ = input.readInt32();
                                break;
                            }
                            // Tag 210 is field 26, length-delimited: 26 << 3 | 2 = 210. A second
                            // occurrence is merged onto the first.
                            case 210: {
                                ReplyFolder.Builder subBuilder = null;
                                if (folder_ != null) {
                                    subBuilder = folder_.toBuilder();
                                }
                                folder_ = input.readMessage(ReplyFolder.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(folder_);
                                    folder_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 218 is field 27, length-delimited: 27 << 3 | 2 = 218.
                            case 218: {
                                ReplyUpAction.Builder subBuilder = null;
                                if (upAction_ != null) {
                                    subBuilder = upAction_.toBuilder();
                                }
                                upAction_ = input.readMessage(ReplyUpAction.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(upAction_);
                                    upAction_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 226 is field 28, length-delimited: 28 << 3 | 2 = 226.
                            case 226: {
                                ReplyLabel.Builder subBuilder = null;
                                if (label_ != null) {
                                    subBuilder = label_.toBuilder();
                                }
                                label_ = input.readMessage(ReplyLabel.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(label_);
                                    label_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 234 is field 29, length-delimited: 29 << 3 | 2 = 234. UTF-8 is
                            // enforced as for the other strings.
                            case 234: {
                                rawInput_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 240 is field 30, varint: 30 << 3 = 240. Any non-zero varint
                            // reads as true.
                            case 240: {
                                showFollow_ = input.readBool();
                                break;
                            }
                            default: {
                                // Unknown or mismatched tags are skipped and their data dropped.
                                // skipField returns false only for an end-group tag, which stops
                                // the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The checked exception is wrapped in a RuntimeException with the partly
                    // filled message attached. The library's parse methods unwrap it back into
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O failures are recast as InvalidProtocolBufferException carrying the
                    // same message text, then wrapped the same way.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached by falling through after a successful stream merge. The parsed data
                // lives in this instance; the return value is only the default instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy creation with double-checked locking. The volatile PARSER makes the
                // published parser visible to other threads, and the local copy avoids a second
                // volatile read.
                com.google.protobuf.Parser<Reply> parser = PARSER;
                if (parser == null) {
                    synchronized (Reply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // The parser creates each new message from DEFAULT_INSTANCE and fills
                            // it through MERGE_FROM_STREAM.
                            parser =
                                    new DefaultInstanceBasedParser<Reply>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached only by MethodToInvoke values that no case above handles.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.web.interfaces.v1.Reply)
    private static final Reply DEFAULT_INSTANCE;
    static {
        // Built once at class load with constructor defaults. Builders, parsers and the
        // absent-field getters all depend on this instance.
        DEFAULT_INSTANCE = new Reply();
        // Freezes the shared instance's reply list, so no caller can add replies to the default
        // through getRepliesList.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every call returns the same frozen instance. Its fields are all at their defaults and its
     * reply list is empty.
     */
    public static Reply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile com.google.protobuf.Parser<Reply> PARSER;

    public static com.google.protobuf.Parser<Reply> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case, so all callers share
        // the lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
