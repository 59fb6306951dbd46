/*
 * Holds one card's cover data as an immutable message in protocol buffers lite form. It carries a
 * nested Base, three strings, four int fields, three ReasonStyle sub-messages and an Up
 * sub-message, with field numbers 1 to 12. Outside code changes nothing directly: the private
 * setters run only through the nested Builder, which copies its instance before each write.
 * writeTo and getSerializedSize walk the fields in number order and skip any field still at its
 * default. dynamicMethod answers the runtime's requests, including stream parsing that fills a
 * fresh instance tag by tag, and the parseFrom overloads all route there through DEFAULT_INSTANCE.
 */
package com.fenrafen.bilibili.app.card.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sub-message fields use null to mean "absent", and every getter hides that null behind the nested
 * type's default instance. Strings and ints have no presence flag, so "" and 0 count as unset and
 * are never written.
 */
public final class SmallCoverV9 extends GeneratedMessageLite<SmallCoverV9, SmallCoverV9.Builder> implements SmallCoverV9OrBuilder {
    /**
     * Each *_FIELD_NUMBER constant equals the number passed to the output stream in writeTo and
     * the high bits of the matching tag in the parse loop, so any change here must be made in all
     * three places.
     */
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CAN_PLAY_FIELD_NUMBER = 8;
    /**
     * Shared, immutable empty message, built once in the static block; parsers, builders and clear
     * methods all start from or compare against it.
     */
    private static final SmallCoverV9 DEFAULT_INSTANCE;
    public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 3;
    public static final int COVER_LEFT_ICON_2_FIELD_NUMBER = 5;
    public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 2;
    public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 4;
    public static final int COVER_RIGHT_ICON_FIELD_NUMBER = 7;
    public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 6;
    public static final int LEFT_BOTTOM_RCMD_REASON_STYLE_FIELD_NUMBER = 12;
    public static final int LEFT_COVER_BADGE_STYLE_FIELD_NUMBER = 11;
    /**
     * Created lazily in GET_PARSER. It is volatile so the double-checked lock there publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<SmallCoverV9> PARSER = null;
    public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 9;
    public static final int UP_FIELD_NUMBER = 10;
    /**
     * Null means the field was never set or was cleared. hasBase, writeTo and getSerializedSize
     * all test this null rather than comparing against a default value.
     */
    private Base base_;
    private int canPlay_;
    private int coverLeftIcon1_;
    private int coverLeftIcon2_;
    /**
     * Starts as "" rather than null so the isEmpty checks in writeTo, getSerializedSize and VISIT
     * never meet a null, and the setters keep it that way by rejecting null.
     */
    private String coverLeftText1_ = "";
    private String coverLeftText2_ = "";
    private int coverRightIcon_;
    private String coverRightText_ = "";
    private ReasonStyle leftBottomRcmdReasonStyle_;
    private ReasonStyle leftCoverBadgeStyle_;
    private ReasonStyle rcmdReasonStyle_;
    private Up up_;

    private SmallCoverV9() {
    }

    /**
     * Mutable front for building a message. Every setter calls copyOnWrite before delegating to
     * the instance's private setter, so a message already handed out by build() is not changed by
     * later builder calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SmallCoverV9, Builder> implements SmallCoverV9OrBuilder {
        /**
         * Reads go straight to the current instance without copying, so they reflect every set or
         * clear made so far.
         */
        public Base getBase() {
            return ((SmallCoverV9) this.instance).getBase();
        }

        /**
         * A null value reaches the private setter and raises NullPointerException after
         * copyOnWrite has already run.
         */
        public Builder setBase(Base value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setBase(value);
            return this;
        }

        /**
         * The builder is turned into a message here, once, so later changes to builderForValue do
         * not reach this field.
         */
        public Builder setBase(Base.Builder builderForValue) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setBase((Base) builderForValue.build());
            return this;
        }

        /**
         * Unlike setBase, this keeps fields already present in base_ and overlays the fields set
         * in value; see the private mergeBase for the rule.
         */
        public Builder mergeBase(Base value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).mergeBase(value);
            return this;
        }

        public Builder clearBase() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearBase();
            return this;
        }

        /**
         * True after any setBase or mergeBase with a non-null value, even if that value has no
         * fields set; false again after clearBase.
         */
        public boolean hasBase() {
            return ((SmallCoverV9) this.instance).hasBase();
        }

        public String getCoverLeftText1() {
            return ((SmallCoverV9) this.instance).getCoverLeftText1();
        }

        public ByteString getCoverLeftText1Bytes() {
            return ((SmallCoverV9) this.instance).getCoverLeftText1Bytes();
        }

        /**
         * Null is rejected with NullPointerException; an empty string is accepted and behaves
         * exactly like clearCoverLeftText1 on the wire.
         */
        public Builder setCoverLeftText1(String value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverLeftText1(value);
            return this;
        }

        /**
         * Invalid UTF-8 makes the private setter throw, so the stored text is always valid UTF-8.
         */
        public Builder setCoverLeftText1Bytes(ByteString value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverLeftText1Bytes(value);
            return this;
        }

        public Builder clearCoverLeftText1() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearCoverLeftText1();
            return this;
        }

        public int getCoverLeftIcon1() {
            return ((SmallCoverV9) this.instance).getCoverLeftIcon1();
        }

        /**
         * Setting 0 is indistinguishable from clearing: the field is then skipped on output and
         * reads back as 0.
         */
        public Builder setCoverLeftIcon1(int value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverLeftIcon1(value);
            return this;
        }

        public Builder clearCoverLeftIcon1() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearCoverLeftIcon1();
            return this;
        }

        public String getCoverLeftText2() {
            return ((SmallCoverV9) this.instance).getCoverLeftText2();
        }

        public ByteString getCoverLeftText2Bytes() {
            return ((SmallCoverV9) this.instance).getCoverLeftText2Bytes();
        }

        public Builder setCoverLeftText2(String value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverLeftText2(value);
            return this;
        }

        public Builder setCoverLeftText2Bytes(ByteString value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverLeftText2Bytes(value);
            return this;
        }

        public Builder clearCoverLeftText2() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearCoverLeftText2();
            return this;
        }

        public int getCoverLeftIcon2() {
            return ((SmallCoverV9) this.instance).getCoverLeftIcon2();
        }

        public Builder setCoverLeftIcon2(int value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverLeftIcon2(value);
            return this;
        }

        public Builder clearCoverLeftIcon2() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearCoverLeftIcon2();
            return this;
        }

        public String getCoverRightText() {
            return ((SmallCoverV9) this.instance).getCoverRightText();
        }

        public ByteString getCoverRightTextBytes() {
            return ((SmallCoverV9) this.instance).getCoverRightTextBytes();
        }

        public Builder setCoverRightText(String value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverRightText(value);
            return this;
        }

        public Builder setCoverRightTextBytes(ByteString value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverRightTextBytes(value);
            return this;
        }

        public Builder clearCoverRightText() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearCoverRightText();
            return this;
        }

        public int getCoverRightIcon() {
            return ((SmallCoverV9) this.instance).getCoverRightIcon();
        }

        public Builder setCoverRightIcon(int value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCoverRightIcon(value);
            return this;
        }

        public Builder clearCoverRightIcon() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearCoverRightIcon();
            return this;
        }

        /**
         * Plain int with no presence flag, so a reader cannot tell an explicit 0 from a value that
         * was never set.
         */
        public int getCanPlay() {
            return ((SmallCoverV9) this.instance).getCanPlay();
        }

        public Builder setCanPlay(int value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setCanPlay(value);
            return this;
        }

        public Builder clearCanPlay() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearCanPlay();
            return this;
        }

        public ReasonStyle getRcmdReasonStyle() {
            return ((SmallCoverV9) this.instance).getRcmdReasonStyle();
        }

        /**
         * Same null rule as setBase: a null value throws NullPointerException.
         */
        public Builder setRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setRcmdReasonStyle(value);
            return this;
        }

        public Builder setRcmdReasonStyle(ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setRcmdReasonStyle((ReasonStyle) builderForValue.build());
            return this;
        }

        public Builder mergeRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).mergeRcmdReasonStyle(value);
            return this;
        }

        public Builder clearRcmdReasonStyle() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearRcmdReasonStyle();
            return this;
        }

        public boolean hasRcmdReasonStyle() {
            return ((SmallCoverV9) this.instance).hasRcmdReasonStyle();
        }

        public Up getUp() {
            return ((SmallCoverV9) this.instance).getUp();
        }

        public Builder setUp(Up value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setUp(value);
            return this;
        }

        /**
         * Up built eagerly from the given builder; later edits to that builder have no effect
         * here.
         */
        public Builder setUp(Up.Builder builderForValue) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setUp((Up) builderForValue.build());
            return this;
        }

        public Builder mergeUp(Up value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).mergeUp(value);
            return this;
        }

        public Builder clearUp() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearUp();
            return this;
        }

        public boolean hasUp() {
            return ((SmallCoverV9) this.instance).hasUp();
        }

        public ReasonStyle getLeftCoverBadgeStyle() {
            return ((SmallCoverV9) this.instance).getLeftCoverBadgeStyle();
        }

        public Builder setLeftCoverBadgeStyle(ReasonStyle value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setLeftCoverBadgeStyle(value);
            return this;
        }

        public Builder setLeftCoverBadgeStyle(ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setLeftCoverBadgeStyle((ReasonStyle) builderForValue.build());
            return this;
        }

        /**
         * Overlays value onto any existing badge style instead of replacing it.
         */
        public Builder mergeLeftCoverBadgeStyle(ReasonStyle value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).mergeLeftCoverBadgeStyle(value);
            return this;
        }

        public Builder clearLeftCoverBadgeStyle() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearLeftCoverBadgeStyle();
            return this;
        }

        public boolean hasLeftCoverBadgeStyle() {
            return ((SmallCoverV9) this.instance).hasLeftCoverBadgeStyle();
        }

        public ReasonStyle getLeftBottomRcmdReasonStyle() {
            return ((SmallCoverV9) this.instance).getLeftBottomRcmdReasonStyle();
        }

        public Builder setLeftBottomRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setLeftBottomRcmdReasonStyle(value);
            return this;
        }

        public Builder setLeftBottomRcmdReasonStyle(ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).setLeftBottomRcmdReasonStyle((ReasonStyle) builderForValue.build());
            return this;
        }

        /**
         * Same merge rule as mergeRcmdReasonStyle, applied to field 12.
         */
        public Builder mergeLeftBottomRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            ((SmallCoverV9) this.instance).mergeLeftBottomRcmdReasonStyle(value);
            return this;
        }

        public Builder clearLeftBottomRcmdReasonStyle() {
            copyOnWrite();
            ((SmallCoverV9) this.instance).clearLeftBottomRcmdReasonStyle();
            return this;
        }

        public boolean hasLeftBottomRcmdReasonStyle() {
            return ((SmallCoverV9) this.instance).hasLeftBottomRcmdReasonStyle();
        }

        /**
         * Starts from the shared default instance; the first copyOnWrite swaps in a private
         * mutable copy before any field is written.
         */
        private Builder() {
            super(SmallCoverV9.DEFAULT_INSTANCE);
        }
    }

    /**
     * The null check comes first so a failed call leaves base_ unchanged.
     */
    private void setBase(Base value) {
        if (value != null) {
            this.base_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * If nothing is set yet, or base_ is the shared default, value is taken as is (no copy).
     * Otherwise a builder seeded with base_ merges value, so fields set in value win and fields
     * only in base_ survive. buildPartial skips the initialization check, so the result can have
     * missing fields.
     */
    private void mergeBase(Base value) {
        if (this.base_ == null || this.base_ == Base.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (Base) ((com.fenrafen.bilibili.app.card.v1.Base.Builder) Base.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
    }

    /**
     * Back to null, so hasBase returns false and writeTo leaves field 1 out.
     */
    private void clearBase() {
        this.base_ = null;
    }

    /**
     * Never returns null, so callers can chain reads without testing hasBase first.
     */
    public Base getBase() {
        return this.base_ == null ? Base.getDefaultInstance() : this.base_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public String getCoverLeftText1() {
        return this.coverLeftText1_;
    }

    /**
     * Encodes the string to UTF-8 on every call, so each call builds a new ByteString.
     */
    public ByteString getCoverLeftText1Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText1_);
    }

    private void setCoverLeftText1(String value) {
        if (value != null) {
            this.coverLeftText1_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * checkByteStringIsUtf8 throws on malformed bytes before the field is touched, so the old text
     * stays on failure.
     */
    private void setCoverLeftText1Bytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.coverLeftText1_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the default instance's value, which is "" from the field initializer.
     */
    private void clearCoverLeftText1() {
        this.coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
    }

    public int getCoverLeftIcon1() {
        return this.coverLeftIcon1_;
    }

    /**
     * Any int is accepted. Negative values still serialize as ten-byte varints, because writeInt32
     * sign-extends them.
     */
    private void setCoverLeftIcon1(int value) {
        this.coverLeftIcon1_ = value;
    }

    /**
     * 0 is the unset value: writeTo and getSerializedSize skip the field once it is 0.
     */
    private void clearCoverLeftIcon1() {
        this.coverLeftIcon1_ = 0;
    }

    public String getCoverLeftText2() {
        return this.coverLeftText2_;
    }

    public ByteString getCoverLeftText2Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText2_);
    }

    private void setCoverLeftText2(String value) {
        if (value != null) {
            this.coverLeftText2_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCoverLeftText2Bytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.coverLeftText2_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same reset as clearCoverLeftText1, applied to field 4.
     */
    private void clearCoverLeftText2() {
        this.coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
    }

    public int getCoverLeftIcon2() {
        return this.coverLeftIcon2_;
    }

    private void setCoverLeftIcon2(int value) {
        this.coverLeftIcon2_ = value;
    }

    private void clearCoverLeftIcon2() {
        this.coverLeftIcon2_ = 0;
    }

    public String getCoverRightText() {
        return this.coverRightText_;
    }

    public ByteString getCoverRightTextBytes() {
        return ByteString.copyFromUtf8(this.coverRightText_);
    }

    private void setCoverRightText(String value) {
        if (value != null) {
            this.coverRightText_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same UTF-8 check as the other byte setters, applied to field 6.
     */
    private void setCoverRightTextBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.coverRightText_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearCoverRightText() {
        this.coverRightText_ = getDefaultInstance().getCoverRightText();
    }

    public int getCoverRightIcon() {
        return this.coverRightIcon_;
    }

    private void setCoverRightIcon(int value) {
        this.coverRightIcon_ = value;
    }

    private void clearCoverRightIcon() {
        this.coverRightIcon_ = 0;
    }

    /**
     * No range check is made on read or write; the value is whatever was last set or parsed.
     */
    public int getCanPlay() {
        return this.canPlay_;
    }

    private void setCanPlay(int value) {
        this.canPlay_ = value;
    }

    private void clearCanPlay() {
        this.canPlay_ = 0;
    }

    /**
     * Returns ReasonStyle's default instance when field 9 is absent, so an empty style and a
     * missing one read the same here; use hasRcmdReasonStyle to tell them apart.
     */
    public ReasonStyle getRcmdReasonStyle() {
        return this.rcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : this.rcmdReasonStyle_;
    }

    private void setRcmdReasonStyle(ReasonStyle value) {
        if (value != null) {
            this.rcmdReasonStyle_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same merge rule as mergeBase: an absent or default current value is replaced outright,
     * otherwise value's set fields are overlaid onto a copy of the current one.
     */
    private void mergeRcmdReasonStyle(ReasonStyle value) {
        if (this.rcmdReasonStyle_ == null || this.rcmdReasonStyle_ == ReasonStyle.getDefaultInstance()) {
            this.rcmdReasonStyle_ = value;
        } else {
            this.rcmdReasonStyle_ = (ReasonStyle) ((com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder) ReasonStyle.newBuilder(this.rcmdReasonStyle_).mergeFrom(value)).buildPartial();
        }
    }

    /**
     * Null restores the absent state, so field 9 is omitted from output.
     */
    private void clearRcmdReasonStyle() {
        this.rcmdReasonStyle_ = null;
    }

    public boolean hasRcmdReasonStyle() {
        return this.rcmdReasonStyle_ != null;
    }

    /**
     * Falls back to Up's default instance when field 10 is absent.
     */
    public Up getUp() {
        return this.up_ == null ? Up.getDefaultInstance() : this.up_;
    }

    private void setUp(Up value) {
        if (value != null) {
            this.up_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same merge rule as mergeBase, applied to the Up field.
     */
    private void mergeUp(Up value) {
        if (this.up_ == null || this.up_ == Up.getDefaultInstance()) {
            this.up_ = value;
        } else {
            this.up_ = (Up) ((com.fenrafen.bilibili.app.card.v1.Up.Builder) Up.newBuilder(this.up_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearUp() {
        this.up_ = null;
    }

    public boolean hasUp() {
        return this.up_ != null;
    }

    /**
     * Falls back to ReasonStyle's default instance when field 11 is absent.
     */
    public ReasonStyle getLeftCoverBadgeStyle() {
        return this.leftCoverBadgeStyle_ == null ? ReasonStyle.getDefaultInstance() : this.leftCoverBadgeStyle_;
    }

    private void setLeftCoverBadgeStyle(ReasonStyle value) {
        if (value != null) {
            this.leftCoverBadgeStyle_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same merge rule as mergeBase, applied to field 11.
     */
    private void mergeLeftCoverBadgeStyle(ReasonStyle value) {
        if (this.leftCoverBadgeStyle_ == null || this.leftCoverBadgeStyle_ == ReasonStyle.getDefaultInstance()) {
            this.leftCoverBadgeStyle_ = value;
        } else {
            this.leftCoverBadgeStyle_ = (ReasonStyle) ((com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder) ReasonStyle.newBuilder(this.leftCoverBadgeStyle_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearLeftCoverBadgeStyle() {
        this.leftCoverBadgeStyle_ = null;
    }

    public boolean hasLeftCoverBadgeStyle() {
        return this.leftCoverBadgeStyle_ != null;
    }

    /**
     * Falls back to ReasonStyle's default instance when field 12 is absent.
     */
    public ReasonStyle getLeftBottomRcmdReasonStyle() {
        return this.leftBottomRcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : this.leftBottomRcmdReasonStyle_;
    }

    private void setLeftBottomRcmdReasonStyle(ReasonStyle value) {
        if (value != null) {
            this.leftBottomRcmdReasonStyle_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same merge rule as mergeBase, applied to field 12.
     */
    private void mergeLeftBottomRcmdReasonStyle(ReasonStyle value) {
        if (this.leftBottomRcmdReasonStyle_ == null || this.leftBottomRcmdReasonStyle_ == ReasonStyle.getDefaultInstance()) {
            this.leftBottomRcmdReasonStyle_ = value;
        } else {
            this.leftBottomRcmdReasonStyle_ = (ReasonStyle) ((com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder) ReasonStyle.newBuilder(this.leftBottomRcmdReasonStyle_).mergeFrom(value)).buildPartial();
        }
    }

    /**
     * Null restores the absent state, so field 12 is omitted from output.
     */
    private void clearLeftBottomRcmdReasonStyle() {
        this.leftBottomRcmdReasonStyle_ = null;
    }

    public boolean hasLeftBottomRcmdReasonStyle() {
        return this.leftBottomRcmdReasonStyle_ != null;
    }

    /**
     * Writes fields in ascending number order and omits defaults. Each presence test here must
     * match the one in getSerializedSize, or the size reported ahead of a nested message would
     * disagree with the bytes actually written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // Presence is tested on the raw field, not the getter, because getBase never returns null.
        if (this.base_ != null) {
            output.writeMessage(1, getBase());
        }
        // An empty string is treated as unset and produces no bytes at all.
        if (!this.coverLeftText1_.isEmpty()) {
            output.writeString(2, getCoverLeftText1());
        }
        // For example, coverLeftIcon1_ = 5 writes tag 24 (field 3, varint type) and then the byte
        // 5, two bytes in total.
        if (this.coverLeftIcon1_ != 0) {
            output.writeInt32(3, this.coverLeftIcon1_);
        }
        if (!this.coverLeftText2_.isEmpty()) {
            output.writeString(4, getCoverLeftText2());
        }
        if (this.coverLeftIcon2_ != 0) {
            output.writeInt32(5, this.coverLeftIcon2_);
        }
        if (!this.coverRightText_.isEmpty()) {
            output.writeString(6, getCoverRightText());
        }
        if (this.coverRightIcon_ != 0) {
            output.writeInt32(7, this.coverRightIcon_);
        }
        if (this.canPlay_ != 0) {
            output.writeInt32(8, this.canPlay_);
        }
        // A present but empty ReasonStyle is still written, as tag 74 followed by a zero length.
        if (this.rcmdReasonStyle_ != null) {
            output.writeMessage(9, getRcmdReasonStyle());
        }
        if (this.up_ != null) {
            output.writeMessage(10, getUp());
        }
        if (this.leftCoverBadgeStyle_ != null) {
            output.writeMessage(11, getLeftCoverBadgeStyle());
        }
        if (this.leftBottomRcmdReasonStyle_ != null) {
            output.writeMessage(12, getLeftBottomRcmdReasonStyle());
        }
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed. This is only
     * correct because a message seen by callers no longer changes once built.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.base_ != null) {
            // Adds tag, length prefix and the nested message's own size. For example, an empty
            // Base adds two bytes: one for the tag and one for the zero length.
            size = 0 + CodedOutputStream.computeMessageSize(1, getBase());
        }
        if (!this.coverLeftText1_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getCoverLeftText1());
        }
        if (this.coverLeftIcon1_ != 0) {
            // Matches the writeTo example: computeInt32Size(3, 5) is 2. A negative value costs 11
            // bytes (one tag byte plus a ten-byte varint).
            size += CodedOutputStream.computeInt32Size(3, this.coverLeftIcon1_);
        }
        if (!this.coverLeftText2_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getCoverLeftText2());
        }
        if (this.coverLeftIcon2_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.coverLeftIcon2_);
        }
        if (!this.coverRightText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getCoverRightText());
        }
        if (this.coverRightIcon_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, this.coverRightIcon_);
        }
        if (this.canPlay_ != 0) {
            size += CodedOutputStream.computeInt32Size(8, this.canPlay_);
        }
        if (this.rcmdReasonStyle_ != null) {
            size += CodedOutputStream.computeMessageSize(9, getRcmdReasonStyle());
        }
        if (this.up_ != null) {
            size += CodedOutputStream.computeMessageSize(10, getUp());
        }
        if (this.leftCoverBadgeStyle_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getLeftCoverBadgeStyle());
        }
        if (this.leftBottomRcmdReasonStyle_ != null) {
            size += CodedOutputStream.computeMessageSize(12, getLeftBottomRcmdReasonStyle());
        }
        // Stored before returning, so later calls take the early return above.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads delegate to the runtime with DEFAULT_INSTANCE as the prototype; the
     * runtime then reaches MERGE_FROM_STREAM below to fill a new instance.
     */
    public static SmallCoverV9 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SmallCoverV9 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SmallCoverV9 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SmallCoverV9 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SmallCoverV9 parseFrom(InputStream input) throws IOException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SmallCoverV9 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and then exactly that many bytes, so several messages can share
     * one stream.
     */
    public static SmallCoverV9 parseDelimitedFrom(InputStream input) throws IOException {
        return (SmallCoverV9) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SmallCoverV9 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SmallCoverV9) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SmallCoverV9 parseFrom(CodedInputStream input) throws IOException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SmallCoverV9 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SmallCoverV9) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A builder starting from the empty default message.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * A builder starting empty and then merged with prototype, so it holds prototype's set fields
     * without sharing its builder state.
     */
    public static Builder newBuilder(SmallCoverV9 prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single entry point the lite runtime calls for creating, merging, parsing and describing this
     * type; the method argument chooses the operation.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SmallCoverV9();
            // No required fields exist, so this case returns a non-null object for every instance.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze: every field is either a primitive, an immutable String or an
            // immutable sub-message.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Field-by-field merge driven by the runtime's visitor. For strings and ints, the
            // "has" flags are non-empty and non-zero, matching the rule that "" and 0 mean unset.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SmallCoverV9 other = (SmallCoverV9) arg1;
                // visitMessage gets the raw nullable fields so the visitor can tell absent from
                // present.
                this.base_ = visitor.visitMessage(this.base_, other.base_);
                this.coverLeftText1_ = visitor.visitString(!this.coverLeftText1_.isEmpty(), this.coverLeftText1_,
                        !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
                this.coverLeftIcon1_ = visitor.visitInt(this.coverLeftIcon1_ != 0, this.coverLeftIcon1_,
                        other.coverLeftIcon1_ != 0, other.coverLeftIcon1_);
                this.coverLeftText2_ = visitor.visitString(!this.coverLeftText2_.isEmpty(), this.coverLeftText2_,
                        !other.coverLeftText2_.isEmpty(), other.coverLeftText2_);
                this.coverLeftIcon2_ = visitor.visitInt(this.coverLeftIcon2_ != 0, this.coverLeftIcon2_,
                        other.coverLeftIcon2_ != 0, other.coverLeftIcon2_);
                this.coverRightText_ = visitor.visitString(!this.coverRightText_.isEmpty(), this.coverRightText_,
                        !other.coverRightText_.isEmpty(), other.coverRightText_);
                this.coverRightIcon_ = visitor.visitInt(this.coverRightIcon_ != 0, this.coverRightIcon_,
                        other.coverRightIcon_ != 0, other.coverRightIcon_);
                this.canPlay_ = visitor.visitInt(this.canPlay_ != 0, this.canPlay_,
                        other.canPlay_ != 0, other.canPlay_);
                this.rcmdReasonStyle_ = visitor.visitMessage(this.rcmdReasonStyle_, other.rcmdReasonStyle_);
                this.up_ = visitor.visitMessage(this.up_, other.up_);
                this.leftCoverBadgeStyle_ = visitor.visitMessage(this.leftCoverBadgeStyle_, other.leftCoverBadgeStyle_);
                this.leftBottomRcmdReasonStyle_ = visitor.visitMessage(this.leftBottomRcmdReasonStyle_,
                        other.leftBottomRcmdReasonStyle_);
                return this;
            }
            // Parses the wire stream into this instance, which must be a fresh mutable one.
            // Repeated tags for the same scalar field keep the last value; repeated message tags
            // merge.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Loops until end of input or an end-group tag; the order in which fields
                    // arrive does not matter.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (length-delimited), which is
                            // Base.
                            case 10: {
                                Base.Builder subBuilder = null;
                                // If Base was already read earlier in the stream, the new
                                // occurrence is merged into it rather than replacing it.
                                if (this.base_ != null) {
                                    subBuilder = (Base.Builder) this.base_.toBuilder();
                                }
                                this.base_ = input.readMessage(Base.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.base_);
                                    this.base_ = (Base) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 18 is field 2, length-delimited. readStringRequireUtf8 rejects
                            // malformed UTF-8 with an exception instead of storing it.
                            case 18:
                                this.coverLeftText1_ = input.readStringRequireUtf8();
                                break;
                            // Tag 24 is field 3 with wire type 0 (varint).
                            case 24:
                                this.coverLeftIcon1_ = input.readInt32();
                                break;
                            case 34:
                                this.coverLeftText2_ = input.readStringRequireUtf8();
                                break;
                            case 40:
                                this.coverLeftIcon2_ = input.readInt32();
                                break;
                            case 50:
                                this.coverRightText_ = input.readStringRequireUtf8();
                                break;
                            case 56:
                                this.coverRightIcon_ = input.readInt32();
                                break;
                            // Tag 64 is field 8 as a varint; a later occurrence of this tag
                            // overwrites the earlier value.
                            case 64:
                                this.canPlay_ = input.readInt32();
                                break;
                            // Tag 74 is field 9, length-delimited, and uses the same
                            // merge-on-repeat handling as Base.
                            case 74: {
                                ReasonStyle.Builder subBuilder = null;
                                if (this.rcmdReasonStyle_ != null) {
                                    subBuilder = (ReasonStyle.Builder) this.rcmdReasonStyle_.toBuilder();
                                }
                                this.rcmdReasonStyle_ = input.readMessage(ReasonStyle.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.rcmdReasonStyle_);
                                    this.rcmdReasonStyle_ = (ReasonStyle) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 82 is field 10, the Up message.
                            case 82: {
                                Up.Builder subBuilder = null;
                                if (this.up_ != null) {
                                    subBuilder = (Up.Builder) this.up_.toBuilder();
                                }
                                this.up_ = input.readMessage(Up.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.up_);
                                    this.up_ = (Up) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 90 is field 11.
                            case 90: {
                                ReasonStyle.Builder subBuilder = null;
                                if (this.leftCoverBadgeStyle_ != null) {
                                    subBuilder = (ReasonStyle.Builder) this.leftCoverBadgeStyle_.toBuilder();
                                }
                                this.leftCoverBadgeStyle_ = input.readMessage(ReasonStyle.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.leftCoverBadgeStyle_);
                                    this.leftCoverBadgeStyle_ = (ReasonStyle) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 98 is field 12.
                            case 98: {
                                ReasonStyle.Builder subBuilder = null;
                                if (this.leftBottomRcmdReasonStyle_ != null) {
                                    subBuilder = (ReasonStyle.Builder) this.leftBottomRcmdReasonStyle_.toBuilder();
                                }
                                this.leftBottomRcmdReasonStyle_ = input.readMessage(ReasonStyle.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.leftBottomRcmdReasonStyle_);
                                    this.leftBottomRcmdReasonStyle_ = (ReasonStyle) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Unknown tags are skipped rather than rejected, so input that carries
                            // extra fields still parses.
                            default:
                                // skipField returns false on an end-group tag, which ends this
                                // message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped in RuntimeException because dynamicMethod declares no checked
                    // exceptions; the partly filled message travels with the exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are converted to InvalidProtocolBufferException so
                    // callers see one exception type either way.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                // The parsed data lives in this instance; the return value is not the parsed
                // message.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the unsynchronized read serves the common case, and the
            // second read inside the lock keeps two threads from each creating a parser.
            case GET_PARSER:
                Parser<SmallCoverV9> parser = PARSER;
                if (parser == null) {
                    synchronized (SmallCoverV9.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<SmallCoverV9>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once at class load, before any parse or builder call can use DEFAULT_INSTANCE.
        SmallCoverV9 defaultInstance = new SmallCoverV9();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen immediately, so the shared default can never be changed through a setter.
        defaultInstance.makeImmutable();
    }

    /**
     * The same instance on every call; the merge methods compare against it by identity.
     */
    public static SmallCoverV9 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the lazily created parser through GET_PARSER, so every call after the first gets the
     * same object.
     */
    public static Parser<SmallCoverV9> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
