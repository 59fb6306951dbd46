/*
 * Holds one protocol-buffer message with ten fields: three nested messages, two int32 values and
 * five UTF-8 strings. It converts that message to and from the protobuf wire format. Callers read
 * through public getters, while changes go through the nested Builder, which calls copyOnWrite and
 * then forwards to the private setters here. writeTo and getSerializedSize emit a field only when
 * it differs from its default. Parsing runs through the MERGE_FROM_STREAM case of dynamicMethod,
 * which the static parseFrom helpers reach through the shared default instance. Apart from
 * constants, the only static state is that default instance and a parser created on first use.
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
 * Fields change only through the private setters, which the Builder calls on its own working
 * instance; code outside the class gets getters only.
 */
public final class OnePicV2 extends GeneratedMessageLite<OnePicV2, OnePicV2.Builder> implements OnePicV2OrBuilder {
    /**
     * Wire field numbers. writeTo, getSerializedSize and the stream parser repeat these numbers as
     * literals, so changing one here without the others breaks round trips.
     */
    public static final int AVATAR_FIELD_NUMBER = 9;
    public static final int BADGE_FIELD_NUMBER = 7;
    public static final int BASE_FIELD_NUMBER = 1;
    /**
     * Shared empty message created in the static block. It is the prototype for parsing and for
     * builders, and the clear methods read their string defaults from it.
     */
    private static final OnePicV2 DEFAULT_INSTANCE;
    public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 2;
    public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 3;
    public static final int COVER_RIGHT_BACKGROUND_COLOR_FIELD_NUMBER = 6;
    public static final int COVER_RIGHT_ICON_FIELD_NUMBER = 5;
    public static final int COVER_RIGHT_TEXT_FIELD_NUMBER = 4;
    /**
     * Created on the first GET_PARSER request. It is volatile so the double-checked lock in
     * dynamicMethod hands other threads a fully constructed parser.
     */
    private static volatile Parser<OnePicV2> PARSER = null;
    public static final int RCMD_REASON_FIELD_NUMBER = 8;
    public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 10;
    /**
     * Nested message fields use null for unset, which is what the has methods test. Their getters
     * return the type's default instance instead of null.
     */
    private Avatar avatar_;
    /**
     * String fields start as the empty string and never become null, because every setter rejects
     * null. An empty value means the field is left out when serialized.
     */
    private String badge_ = "";
    private Base base_;
    /**
     * Int fields default to 0, which is also treated as unset and is not written.
     */
    private int coverLeftIcon1_;
    private String coverLeftText2_ = "";
    private String coverRightBackgroundColor_ = "";
    private int coverRightIcon_;
    private String coverRightText_ = "";
    private String rcmdReason_ = "";
    private ReasonStyle rcmdReasonStyle_;

    /**
     * Private, so instances come only from the static block, parsing, or NEW_MUTABLE_INSTANCE for
     * builders.
     */
    private OnePicV2() {
    }

    @Override
    public String getCoverLeftText2() {
        // Returns the stored reference, which is never null because neither the setters nor the
        // parser store null.
        return this.coverLeftText2_;
    }

    @Override
    public ByteString getCoverLeftText2Bytes() {
        // Encodes the stored string to UTF-8 on every call, producing a new ByteString each time
        // rather than caching one.
        return ByteString.copyFromUtf8(this.coverLeftText2_);
    }

    /**
     * Throws NullPointerException instead of storing null, so the isEmpty checks in writeTo and
     * getSerializedSize cannot fail on this field.
     */
    private void setCoverLeftText2(String value) {
        if (value != null) {
            this.coverLeftText2_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The bytes are validated as UTF-8 before decoding. Malformed input raises an exception before
     * the assignment, so the old value stays in place rather than being replaced by a lossy
     * decode.
     */
    private void setCoverLeftText2Bytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.coverLeftText2_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearCoverLeftText2() {
        // The default instance holds the empty string here, so a cleared field is omitted from
        // serialization.
        this.coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
    }

    @Override
    public String getCoverRightText() {
        return this.coverRightText_;
    }

    @Override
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
     * Same UTF-8 check as setCoverLeftText2Bytes, applied to field 4.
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

    @Override
    public String getCoverRightBackgroundColor() {
        return this.coverRightBackgroundColor_;
    }

    @Override
    public ByteString getCoverRightBackgroundColorBytes() {
        return ByteString.copyFromUtf8(this.coverRightBackgroundColor_);
    }

    private void setCoverRightBackgroundColor(String value) {
        if (value != null) {
            this.coverRightBackgroundColor_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCoverRightBackgroundColorBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.coverRightBackgroundColor_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearCoverRightBackgroundColor() {
        // Resets to the empty string, so field 6 is dropped from the output.
        this.coverRightBackgroundColor_ = getDefaultInstance().getCoverRightBackgroundColor();
    }

    @Override
    public String getBadge() {
        return this.badge_;
    }

    @Override
    public ByteString getBadgeBytes() {
        return ByteString.copyFromUtf8(this.badge_);
    }

    private void setBadge(String value) {
        if (value != null) {
            this.badge_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same UTF-8 check as setCoverLeftText2Bytes, applied to field 7.
     */
    private void setBadgeBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.badge_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearBadge() {
        this.badge_ = getDefaultInstance().getBadge();
    }

    @Override
    public String getRcmdReason() {
        return this.rcmdReason_;
    }

    @Override
    public ByteString getRcmdReasonBytes() {
        return ByteString.copyFromUtf8(this.rcmdReason_);
    }

    private void setRcmdReason(String value) {
        if (value != null) {
            this.rcmdReason_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setRcmdReasonBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.rcmdReason_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearRcmdReason() {
        // Resets to the empty string, so field 8 is dropped from the output.
        this.rcmdReason_ = getDefaultInstance().getRcmdReason();
    }

    @Override
    public boolean hasBase() {
        // Presence is tracked by null only. A field set to Base's default instance still reports
        // true here, and writeTo still writes it as an empty nested message.
        return this.base_ != null;
    }

    @Override
    public Base getBase() {
        Base base = this.base_;
        // Never returns null. An unset field yields Base's shared default, so callers must use
        // hasBase to tell unset from empty.
        return base == null ? Base.getDefaultInstance() : base;
    }

    private void setBase(Base value) {
        if (value != null) {
            this.base_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setBase(Base.Builder builderForValue) {
        // Builds the nested message when this is called, rather than keeping a reference to the
        // builder.
        this.base_ = (Base) builderForValue.build();
    }

    /**
     * Merges rather than replaces. With no real Base set (null or the shared default), the
     * argument is stored as is. Otherwise the current value is copied into a builder, fields set
     * in value overwrite it, and buildPartial skips the initialization check. With no current
     * value, passing null leaves the field unset.
     */
    private void mergeBase(Base value) {
        Base base = this.base_;
        // The identity comparison with the default instance avoids copying an empty message just
        // to merge into it.
        if (base == null || base == Base.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (Base) Base.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
    }

    private void clearBase() {
        // Sets null rather than the default instance, so hasBase turns false and writeTo drops
        // field 1.
        this.base_ = null;
    }

    @Override
    public int getCoverLeftIcon1() {
        return this.coverLeftIcon1_;
    }

    private void setCoverLeftIcon1(int value) {
        // Any int32 is accepted. Only 0 counts as unset, so setting 0 has the same effect on the
        // wire as clearing.
        this.coverLeftIcon1_ = value;
    }

    private void clearCoverLeftIcon1() {
        this.coverLeftIcon1_ = 0;
    }

    @Override
    public int getCoverRightIcon() {
        return this.coverRightIcon_;
    }

    private void setCoverRightIcon(int value) {
        this.coverRightIcon_ = value;
    }

    private void clearCoverRightIcon() {
        this.coverRightIcon_ = 0;
    }

    @Override
    public boolean hasAvatar() {
        // Like hasBase, this tests only for null; an Avatar equal to its default still counts as
        // present.
        return this.avatar_ != null;
    }

    @Override
    public Avatar getAvatar() {
        Avatar avatar = this.avatar_;
        return avatar == null ? Avatar.getDefaultInstance() : avatar;
    }

    private void setAvatar(Avatar value) {
        if (value != null) {
            this.avatar_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setAvatar(Avatar.Builder builderForValue) {
        this.avatar_ = (Avatar) builderForValue.build();
    }

    /**
     * Same merge rule as mergeBase, applied to field 9.
     */
    private void mergeAvatar(Avatar value) {
        Avatar avatar = this.avatar_;
        if (avatar == null || avatar == Avatar.getDefaultInstance()) {
            this.avatar_ = value;
        } else {
            this.avatar_ = (Avatar) Avatar.newBuilder(this.avatar_).mergeFrom(value).buildPartial();
        }
    }

    private void clearAvatar() {
        this.avatar_ = null;
    }

    @Override
    public boolean hasRcmdReasonStyle() {
        return this.rcmdReasonStyle_ != null;
    }

    @Override
    public ReasonStyle getRcmdReasonStyle() {
        ReasonStyle reasonStyle = this.rcmdReasonStyle_;
        // Falls back to ReasonStyle's shared default when field 10 is unset.
        return reasonStyle == null ? ReasonStyle.getDefaultInstance() : reasonStyle;
    }

    private void setRcmdReasonStyle(ReasonStyle value) {
        if (value != null) {
            this.rcmdReasonStyle_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setRcmdReasonStyle(ReasonStyle.Builder builderForValue) {
        this.rcmdReasonStyle_ = (ReasonStyle) builderForValue.build();
    }

    /**
     * Same merge rule as mergeBase, applied to field 10.
     */
    private void mergeRcmdReasonStyle(ReasonStyle value) {
        ReasonStyle reasonStyle = this.rcmdReasonStyle_;
        if (reasonStyle == null || reasonStyle == ReasonStyle.getDefaultInstance()) {
            this.rcmdReasonStyle_ = value;
        } else {
            this.rcmdReasonStyle_ = (ReasonStyle) ReasonStyle.newBuilder(this.rcmdReasonStyle_).mergeFrom(value).buildPartial();
        }
    }

    private void clearRcmdReasonStyle() {
        this.rcmdReasonStyle_ = null;
    }

    /**
     * Writes fields in ascending field-number order and skips each one holding its default: a null
     * message, 0, or an empty string. For example, with only badge set to "new", the output is tag
     * 58 (7 << 3 | 2), a length byte of 3, then the three UTF-8 bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.base_ != null) {
            // getBase returns the stored message here, since the null case was excluded just
            // above.
            output.writeMessage(1, getBase());
        }
        if (this.coverLeftIcon1_ != 0) {
            // int32 values are written as varints. A negative value takes ten bytes because it is
            // sign-extended to 64 bits.
            output.writeInt32(2, this.coverLeftIcon1_);
        }
        if (!this.coverLeftText2_.isEmpty()) {
            output.writeString(3, getCoverLeftText2());
        }
        if (!this.coverRightText_.isEmpty()) {
            output.writeString(4, getCoverRightText());
        }
        if (this.coverRightIcon_ != 0) {
            output.writeInt32(5, this.coverRightIcon_);
        }
        if (!this.coverRightBackgroundColor_.isEmpty()) {
            output.writeString(6, getCoverRightBackgroundColor());
        }
        if (!this.badge_.isEmpty()) {
            output.writeString(7, getBadge());
        }
        if (!this.rcmdReason_.isEmpty()) {
            output.writeString(8, getRcmdReason());
        }
        if (this.avatar_ != null) {
            output.writeMessage(9, getAvatar());
        }
        if (this.rcmdReasonStyle_ != null) {
            output.writeMessage(10, getRcmdReasonStyle());
        }
    }

    /**
     * The result must equal the byte count writeTo produces, because length prefixes and buffers
     * are sized from it. Both methods use the same skip conditions and the same field order.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation. Later calls return the
        // cached number without walking the fields again.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if (this.base_ != null) {
            // This is the first possible contribution, so it assigns instead of adding.
            size = 0 + CodedOutputStream.computeMessageSize(1, getBase());
        }
        if (this.coverLeftIcon1_ != 0) {
            // For example, coverLeftIcon1_ = 300 costs 1 tag byte (16) plus 2 varint bytes, 3 in
            // total.
            size += CodedOutputStream.computeInt32Size(2, this.coverLeftIcon1_);
        }
        if (!this.coverLeftText2_.isEmpty()) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 byte length, not
            // the char count, so non-ASCII text adds more than one byte per character.
            size += CodedOutputStream.computeStringSize(3, getCoverLeftText2());
        }
        if (!this.coverRightText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getCoverRightText());
        }
        if (this.coverRightIcon_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.coverRightIcon_);
        }
        if (!this.coverRightBackgroundColor_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getCoverRightBackgroundColor());
        }
        if (!this.badge_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getBadge());
        }
        if (!this.rcmdReason_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getRcmdReason());
        }
        if (this.avatar_ != null) {
            size += CodedOutputStream.computeMessageSize(9, getAvatar());
        }
        if (this.rcmdReasonStyle_ != null) {
            size += CodedOutputStream.computeMessageSize(10, getRcmdReasonStyle());
        }
        // Cached on the instance, so repeated serialization of the same message skips the field
        // walk.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload hands DEFAULT_INSTANCE to the library as prototype. The library uses it
     * to create and fill a new instance through dynamicMethod.
     */
    public static OnePicV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OnePicV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OnePicV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OnePicV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OnePicV2 parseFrom(InputStream input) throws IOException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OnePicV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes and reads only that many bytes, so several
     * messages can follow one another on one stream.
     */
    public static OnePicV2 parseDelimitedFrom(InputStream input) throws IOException {
        return (OnePicV2) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static OnePicV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (OnePicV2) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OnePicV2 parseFrom(CodedInputStream input) throws IOException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OnePicV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (OnePicV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default, so every field of the new builder is unset.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's set fields into a fresh builder through mergeFrom, using the same
     * per-field rules as the VISIT case.
     */
    public static Builder newBuilder(OnePicV2 prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single dispatch point that the GeneratedMessageLite base class calls for construction,
     * merging, parsing and parser lookup; each MethodToInvoke value selects one case.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Fresh instance with every field at its default, used as the writable copy.
                return new OnePicV2();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Field-by-field merge of other into this. Each scalar call passes whether the
                // value is non-default on both sides so the visitor can choose which to keep.
                // Message fields go through visitMessage.
                Visitor visitor = (Visitor) arg0;
                OnePicV2 other = (OnePicV2) arg1;
                this.base_ = (Base) visitor.visitMessage(this.base_, other.base_);
                this.coverLeftIcon1_ = visitor.visitInt(this.coverLeftIcon1_ != 0, this.coverLeftIcon1_, other.coverLeftIcon1_ != 0, other.coverLeftIcon1_);
                this.coverLeftText2_ = visitor.visitString(!this.coverLeftText2_.isEmpty(), this.coverLeftText2_, !other.coverLeftText2_.isEmpty(), other.coverLeftText2_);
                this.coverRightText_ = visitor.visitString(!this.coverRightText_.isEmpty(), this.coverRightText_, !other.coverRightText_.isEmpty(), other.coverRightText_);
                this.coverRightIcon_ = visitor.visitInt(this.coverRightIcon_ != 0, this.coverRightIcon_, other.coverRightIcon_ != 0, other.coverRightIcon_);
                this.coverRightBackgroundColor_ = visitor.visitString(!this.coverRightBackgroundColor_.isEmpty(), this.coverRightBackgroundColor_, !other.coverRightBackgroundColor_.isEmpty(), other.coverRightBackgroundColor_);
                this.badge_ = visitor.visitString(!this.badge_.isEmpty(), this.badge_, !other.badge_.isEmpty(), other.badge_);
                this.rcmdReason_ = visitor.visitString(!this.rcmdReason_.isEmpty(), this.rcmdReason_, !other.rcmdReason_.isEmpty(), other.rcmdReason_);
                this.avatar_ = (Avatar) visitor.visitMessage(this.avatar_, other.avatar_);
                this.rcmdReasonStyle_ = (ReasonStyle) visitor.visitMessage(this.rcmdReasonStyle_, other.rcmdReasonStyle_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads tags until the input ends or skipField reports an end-group tag. Each tag
                // is the field number shifted left three bits, ORed with the wire type.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input.
                            case 0:
                                done = true;
                                break;
                            // Field 1 with wire type 2 (1 << 3 | 2 = 10). A repeated occurrence
                            // does not replace the earlier Base: the old value becomes a builder
                            // and the newly read message is merged on top, so split embedded
                            // messages combine.
                            case 10: {
                                Base.Builder subBuilder = this.base_ != null ? (Base.Builder) this.base_.toBuilder() : null;
                                this.base_ = (Base) input.readMessage(Base.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.base_);
                                    this.base_ = (Base) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Field 2 as a varint (2 << 3 | 0 = 16). For scalar and string fields,
                            // the last occurrence in the input wins.
                            case 16:
                                this.coverLeftIcon1_ = input.readInt32();
                                break;
                            // Field 3, length-delimited (3 << 3 | 2 = 26). The Require variant
                            // rejects invalid UTF-8 with InvalidProtocolBufferException.
                            case 26:
                                this.coverLeftText2_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.coverRightText_ = input.readStringRequireUtf8();
                                break;
                            // Field 5 as a varint (5 << 3 = 40).
                            case 40:
                                this.coverRightIcon_ = input.readInt32();
                                break;
                            // Field 6, length-delimited (6 << 3 | 2 = 50).
                            case 50:
                                this.coverRightBackgroundColor_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                this.badge_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.rcmdReason_ = input.readStringRequireUtf8();
                                break;
                            // Field 9 (9 << 3 | 2 = 74), merged with any earlier Avatar the same
                            // way as Base.
                            case 74: {
                                Avatar.Builder subBuilder = this.avatar_ != null ? (Avatar.Builder) this.avatar_.toBuilder() : null;
                                this.avatar_ = (Avatar) input.readMessage(Avatar.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.avatar_);
                                    this.avatar_ = (Avatar) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Field 10 (10 << 3 | 2 = 82), merged with any earlier ReasonStyle the
                            // same way as Base.
                            case 82: {
                                ReasonStyle.Builder subBuilder = this.rcmdReasonStyle_ != null ? (ReasonStyle.Builder) this.rcmdReasonStyle_.toBuilder() : null;
                                this.rcmdReasonStyle_ = (ReasonStyle) input.readMessage(ReasonStyle.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.rcmdReasonStyle_);
                                    this.rcmdReasonStyle_ = (ReasonStyle) subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Unknown field numbers, and known numbers with an unexpected wire
                            // type (field 2 as tag 18, for example), are skipped without being
                            // stored. skipField returns false only for an end-group tag, which
                            // ends this message.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions because dynamicMethod
                        // declares no checked ones. The partly filled message is attached so the
                        // caller can inspect what was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // with the original message text, so callers handle a single exception
                        // type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // Falls through to the final return, which answers with DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking. The unsynchronized read is the fast path, and the second
                // check inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (OnePicV2.class) {
                        if (PARSER == null) {
                            // The parser builds each message from DEFAULT_INSTANCE, which the
                            // static block sets before any method here can run.
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once at class load. The default instance is created and marked immutable before any
        // getter, parser or builder can reach it, since all of them start from it.
        OnePicV2 defaultInstance = new OnePicV2();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Returns the same shared instance on every call, with all fields at their defaults.
     */
    public static OnePicV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same lazily created parser that the GET_PARSER case hands out, obtained through
     * the base class.
     */
    public static Parser<OnePicV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front end for OnePicV2. Every setter, clear and merge method first calls
     * copyOnWrite, then forwards to the matching private method on the working instance, and
     * returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<OnePicV2, Builder> implements OnePicV2OrBuilder {
        private Builder() {
            // Passes the shared default to the base builder as its template.
            super(OnePicV2.DEFAULT_INSTANCE);
        }

        @Override
        public String getCoverLeftText2() {
            // Getters read the working instance directly and never trigger a copy.
            return instance.getCoverLeftText2();
        }

        @Override
        public ByteString getCoverLeftText2Bytes() {
            return instance.getCoverLeftText2Bytes();
        }

        public Builder setCoverLeftText2(String value) {
            // copyOnWrite must come before the write: it gives the builder its own instance when
            // the current one may be shared with a message already returned by build, so earlier
            // results keep their values.
            copyOnWrite();
            ((OnePicV2) instance).setCoverLeftText2(value);
            return this;
        }

        public Builder setCoverLeftText2Bytes(ByteString value) {
            // Invalid UTF-8 throws from the private setter after the copy, so the builder keeps
            // its previous value for this field.
            copyOnWrite();
            ((OnePicV2) instance).setCoverLeftText2Bytes(value);
            return this;
        }

        public Builder clearCoverLeftText2() {
            copyOnWrite();
            ((OnePicV2) instance).clearCoverLeftText2();
            return this;
        }

        @Override
        public String getCoverRightText() {
            return instance.getCoverRightText();
        }

        @Override
        public ByteString getCoverRightTextBytes() {
            return instance.getCoverRightTextBytes();
        }

        public Builder setCoverRightText(String value) {
            copyOnWrite();
            ((OnePicV2) instance).setCoverRightText(value);
            return this;
        }

        public Builder setCoverRightTextBytes(ByteString value) {
            copyOnWrite();
            ((OnePicV2) instance).setCoverRightTextBytes(value);
            return this;
        }

        public Builder clearCoverRightText() {
            copyOnWrite();
            ((OnePicV2) instance).clearCoverRightText();
            return this;
        }

        @Override
        public String getCoverRightBackgroundColor() {
            return instance.getCoverRightBackgroundColor();
        }

        @Override
        public ByteString getCoverRightBackgroundColorBytes() {
            return instance.getCoverRightBackgroundColorBytes();
        }

        public Builder setCoverRightBackgroundColor(String value) {
            copyOnWrite();
            ((OnePicV2) instance).setCoverRightBackgroundColor(value);
            return this;
        }

        public Builder setCoverRightBackgroundColorBytes(ByteString value) {
            copyOnWrite();
            ((OnePicV2) instance).setCoverRightBackgroundColorBytes(value);
            return this;
        }

        public Builder clearCoverRightBackgroundColor() {
            copyOnWrite();
            ((OnePicV2) instance).clearCoverRightBackgroundColor();
            return this;
        }

        @Override
        public String getBadge() {
            return instance.getBadge();
        }

        @Override
        public ByteString getBadgeBytes() {
            return instance.getBadgeBytes();
        }

        public Builder setBadge(String value) {
            copyOnWrite();
            ((OnePicV2) instance).setBadge(value);
            return this;
        }

        public Builder setBadgeBytes(ByteString value) {
            copyOnWrite();
            ((OnePicV2) instance).setBadgeBytes(value);
            return this;
        }

        public Builder clearBadge() {
            copyOnWrite();
            ((OnePicV2) instance).clearBadge();
            return this;
        }

        @Override
        public String getRcmdReason() {
            return instance.getRcmdReason();
        }

        @Override
        public ByteString getRcmdReasonBytes() {
            return instance.getRcmdReasonBytes();
        }

        public Builder setRcmdReason(String value) {
            copyOnWrite();
            ((OnePicV2) instance).setRcmdReason(value);
            return this;
        }

        public Builder setRcmdReasonBytes(ByteString value) {
            copyOnWrite();
            ((OnePicV2) instance).setRcmdReasonBytes(value);
            return this;
        }

        public Builder clearRcmdReason() {
            copyOnWrite();
            ((OnePicV2) instance).clearRcmdReason();
            return this;
        }

        @Override
        public boolean hasBase() {
            return instance.hasBase();
        }

        @Override
        public Base getBase() {
            return instance.getBase();
        }

        public Builder setBase(Base value) {
            // Null throws NullPointerException from the private setter; clearBase is the way to
            // unset the field.
            copyOnWrite();
            ((OnePicV2) instance).setBase(value);
            return this;
        }

        public Builder setBase(Base.Builder builderForValue) {
            copyOnWrite();
            ((OnePicV2) instance).setBase(builderForValue);
            return this;
        }

        public Builder mergeBase(Base value) {
            // Merges into any existing Base instead of replacing it, following the private
            // mergeBase rule.
            copyOnWrite();
            ((OnePicV2) instance).mergeBase(value);
            return this;
        }

        public Builder clearBase() {
            // Unsets field 1, so hasBase returns false and the field is not written.
            copyOnWrite();
            ((OnePicV2) instance).clearBase();
            return this;
        }

        @Override
        public int getCoverLeftIcon1() {
            return instance.getCoverLeftIcon1();
        }

        public Builder setCoverLeftIcon1(int value) {
            // Setting 0 has the same effect on the wire as clearCoverLeftIcon1, since 0 is never
            // written.
            copyOnWrite();
            ((OnePicV2) instance).setCoverLeftIcon1(value);
            return this;
        }

        public Builder clearCoverLeftIcon1() {
            copyOnWrite();
            ((OnePicV2) instance).clearCoverLeftIcon1();
            return this;
        }

        @Override
        public int getCoverRightIcon() {
            return instance.getCoverRightIcon();
        }

        public Builder setCoverRightIcon(int value) {
            // Accepts any int32. Negative values serialize as ten-byte varints.
            copyOnWrite();
            ((OnePicV2) instance).setCoverRightIcon(value);
            return this;
        }

        public Builder clearCoverRightIcon() {
            copyOnWrite();
            ((OnePicV2) instance).clearCoverRightIcon();
            return this;
        }

        @Override
        public boolean hasAvatar() {
            return instance.hasAvatar();
        }

        @Override
        public Avatar getAvatar() {
            return instance.getAvatar();
        }

        public Builder setAvatar(Avatar value) {
            copyOnWrite();
            ((OnePicV2) instance).setAvatar(value);
            return this;
        }

        public Builder setAvatar(Avatar.Builder builderForValue) {
            // Builds the Avatar from the given builder at the time of this call.
            copyOnWrite();
            ((OnePicV2) instance).setAvatar(builderForValue);
            return this;
        }

        public Builder mergeAvatar(Avatar value) {
            // Merges into any existing Avatar, following the private mergeAvatar rule.
            copyOnWrite();
            ((OnePicV2) instance).mergeAvatar(value);
            return this;
        }

        public Builder clearAvatar() {
            copyOnWrite();
            ((OnePicV2) instance).clearAvatar();
            return this;
        }

        @Override
        public boolean hasRcmdReasonStyle() {
            return instance.hasRcmdReasonStyle();
        }

        @Override
        public ReasonStyle getRcmdReasonStyle() {
            return instance.getRcmdReasonStyle();
        }

        public Builder setRcmdReasonStyle(ReasonStyle value) {
            // Null throws NullPointerException; clearRcmdReasonStyle is the way to unset field 10.
            copyOnWrite();
            ((OnePicV2) instance).setRcmdReasonStyle(value);
            return this;
        }

        public Builder setRcmdReasonStyle(ReasonStyle.Builder builderForValue) {
            copyOnWrite();
            ((OnePicV2) instance).setRcmdReasonStyle(builderForValue);
            return this;
        }

        public Builder mergeRcmdReasonStyle(ReasonStyle value) {
            // Merges into any existing ReasonStyle, following the private mergeRcmdReasonStyle
            // rule.
            copyOnWrite();
            ((OnePicV2) instance).mergeRcmdReasonStyle(value);
            return this;
        }

        public Builder clearRcmdReasonStyle() {
            // Unsets field 10, so hasRcmdReasonStyle returns false and writeTo skips it.
            copyOnWrite();
            ((OnePicV2) instance).clearRcmdReasonStyle();
            return this;
        }
    }
}
