/*
 * Holds one protobuf-lite message with fourteen fields: four nested messages (base, avatar, cover
 * right button, reason style), four strings and six int32 values, numbered as the constants below
 * declare. Callers read values through the getters, create messages through the nested Builder,
 * and serialize them with writeTo, which uses getSerializedSize for the length. The Builder copies
 * its instance before each change and then calls the private setters, clearers and mergers.
 * Parsing goes through the static parseFrom overloads, which pass the shared default instance to
 * the library; the library then calls dynamicMethod to get a blank instance and fill it from the
 * stream. The default instance is built once in the static block and is the starting point for
 * every builder and parser.
 */
package com.fenrafen.bilibili.app.card.v1;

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
 * Field values live in the private fields below, and only this class and its Builder change them
 * through private methods, so code holding a built message can only read it.
 */
public final class LargeCoverV2 extends GeneratedMessageLite<LargeCoverV2, LargeCoverV2.Builder> implements LargeCoverV2OrBuilder {
    /**
     * Wire field numbers. Each one is the first argument in getSerializedSize and writeTo, and it
     * shows up in the stream parser's case labels after being shifted left three bits and combined
     * with the wire type.
     */
    public static final int AVATAR_FIELD_NUMBER = 2;
    public static final int BADGE_FIELD_NUMBER = 3;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CAN_PLAY_FIELD_NUMBER = 11;
    public static final int COVER_LEFT_ICON_1_FIELD_NUMBER = 6;
    public static final int COVER_LEFT_ICON_2_FIELD_NUMBER = 8;
    public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 5;
    public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 7;
    public static final int COVER_RIGHT_BUTTON_FIELD_NUMBER = 4;
    /**
     * Assigned once in the static block and then made immutable; newBuilder, parser() and every
     * parse overload start from it.
     */
    private static final LargeCoverV2 DEFAULT_INSTANCE;
    public static final int OFFICIAL_ICON_FIELD_NUMBER = 10;
    /**
     * Created lazily under the class lock in the GET_PARSER branch. Volatile makes a thread that
     * sees it non-null also see the parser fully built.
     */
    private static volatile Parser<LargeCoverV2> PARSER = null;
    public static final int RCMD_REASON_FIELD_NUMBER = 9;
    public static final int RCMD_REASON_STYLE_FIELD_NUMBER = 12;
    public static final int SHOW_BOTTOM_FIELD_NUMBER = 14;
    public static final int SHOW_TOP_FIELD_NUMBER = 13;
    /**
     * Nested message fields stay null while unset. The has methods test for null, and so do the
     * presence checks in getSerializedSize and writeTo.
     */
    private Avatar avatar_;
    /**
     * Strings and ints follow proto3 defaults: the initial value or 0 counts as unset and is
     * neither sized nor written, so a field set to that value cannot be told apart from a cleared
     * one.
     */
    private String badge_ = "";
    private Base base_;
    private int canPlay_;
    private int coverLeftIcon1_;
    private int coverLeftIcon2_;
    private String coverLeftText1_ = "";
    private String coverLeftText2_ = "";
    private Button coverRightButton_;
    private int officialIcon_;
    private String rcmdReason_ = "";
    private ReasonStyle rcmdReasonStyle_;
    private int showBottom_;
    private int showTop_;

    /**
     * Only the static block and the NEW_MUTABLE_INSTANCE branch call this, so every other instance
     * comes from a builder or a parse.
     */
    private LargeCoverV2() {
    }

    /**
     * Going back to null makes hasAvatar false and getAvatar return the Avatar default instance.
     */
    private void clearAvatar() {
        this.avatar_ = null;
    }

    private void clearBadge() {
        // Takes the default instance's badge, which is the field's initial value, so writeTo skips
        // the cleared field.
        this.badge_ = getDefaultInstance().getBadge();
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearCanPlay() {
        // 0 is the unset value, so after this call field 11 is left out of the encoding.
        this.canPlay_ = 0;
    }

    private void clearCoverLeftIcon1() {
        this.coverLeftIcon1_ = 0;
    }

    private void clearCoverLeftIcon2() {
        this.coverLeftIcon2_ = 0;
    }

    private void clearCoverLeftText1() {
        this.coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
    }

    private void clearCoverLeftText2() {
        this.coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
    }

    private void clearCoverRightButton() {
        this.coverRightButton_ = null;
    }

    private void clearOfficialIcon() {
        this.officialIcon_ = 0;
    }

    private void clearRcmdReason() {
        this.rcmdReason_ = getDefaultInstance().getRcmdReason();
    }

    private void clearRcmdReasonStyle() {
        // Back to null, so hasRcmdReasonStyle turns false and field 12 is no longer written.
        this.rcmdReasonStyle_ = null;
    }

    private void clearShowBottom() {
        this.showBottom_ = 0;
    }

    private void clearShowTop() {
        this.showTop_ = 0;
    }

    public static LargeCoverV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAvatar(Avatar value) {
        // If nothing is set yet, or the field holds the shared Avatar default, the incoming
        // message is stored as it is. Otherwise a builder seeded with the current value merges the
        // incoming one over it, so fields set in value win and fields that value leaves unset keep
        // their current contents.
        if (this.avatar_ == null || this.avatar_ == Avatar.getDefaultInstance()) {
            this.avatar_ = value;
        } else {
            // buildPartial skips the initialization check, so a partly filled nested message is
            // kept and not rejected.
            this.avatar_ = Avatar.newBuilder(this.avatar_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeBase(Base value) {
        // Same rule as mergeAvatar, applied to base_.
        if (this.base_ == null || this.base_ == Base.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = Base.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeCoverRightButton(Button value) {
        // Same rule as mergeAvatar, applied to coverRightButton_.
        if (this.coverRightButton_ == null || this.coverRightButton_ == Button.getDefaultInstance()) {
            this.coverRightButton_ = value;
        } else {
            this.coverRightButton_ = Button.newBuilder(this.coverRightButton_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeRcmdReasonStyle(ReasonStyle value) {
        // Same rule as mergeAvatar, applied to rcmdReasonStyle_.
        if (this.rcmdReasonStyle_ == null || this.rcmdReasonStyle_ == ReasonStyle.getDefaultInstance()) {
            this.rcmdReasonStyle_ = value;
        } else {
            this.rcmdReasonStyle_ = ReasonStyle.newBuilder(this.rcmdReasonStyle_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance goes through the NEW_BUILDER branch of dynamicMethod
        // and gives an empty Builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LargeCoverV2 prototype) {
        // Starts from an empty builder and merges prototype into it, so the builder holds
        // prototype's set fields.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static LargeCoverV2 parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one message, which lets
        // several messages sit back to back in one stream.
        return (LargeCoverV2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LargeCoverV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LargeCoverV2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LargeCoverV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Each parseFrom overload passes DEFAULT_INSTANCE to the library as the template. The
        // library then gets a new instance through dynamicMethod and fills it in the
        // MERGE_FROM_STREAM branch.
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LargeCoverV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LargeCoverV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LargeCoverV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LargeCoverV2 parseFrom(InputStream input) throws IOException {
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LargeCoverV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LargeCoverV2 parseFrom(CodedInputStream input) throws IOException {
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LargeCoverV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LargeCoverV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<LargeCoverV2> parser() {
        // Goes through the GET_PARSER branch, which hands back the single shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAvatar(Avatar value) {
        // A null value throws NullPointerException. Use clearAvatar to remove the field.
        if (value != null) {
            this.avatar_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setAvatar(Avatar.Builder value) {
        // There is no null check here, so a null builder fails at the build call. The field holds
        // the built message, not the builder.
        this.avatar_ = (Avatar) value.build();
    }

    private void setBadge(String value) {
        if (value != null) {
            this.badge_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setBadgeBytes(ByteString value) {
        if (value != null) {
            // checkByteStringIsUtf8 throws on malformed UTF-8 before anything is stored, so the
            // field keeps its old value when this fails.
            checkByteStringIsUtf8(value);
            this.badge_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setBase(Base value) {
        if (value != null) {
            this.base_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setBase(Base.Builder value) {
        this.base_ = (Base) value.build();
    }

    private void setCanPlay(int value) {
        // Any int is accepted. Setting 0 has the same effect as clearCanPlay because zero is never
        // written.
        this.canPlay_ = value;
    }

    private void setCoverLeftIcon1(int value) {
        this.coverLeftIcon1_ = value;
    }

    private void setCoverLeftIcon2(int value) {
        this.coverLeftIcon2_ = value;
    }

    private void setCoverLeftText1(String value) {
        if (value != null) {
            this.coverLeftText1_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCoverLeftText1Bytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.coverLeftText1_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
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
            checkByteStringIsUtf8(value);
            this.coverLeftText2_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setCoverRightButton(Button value) {
        if (value != null) {
            this.coverRightButton_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Like setCoverRightButton(Button), but it takes a builder and stores what build returns. A
     * null builder fails at that call.
     */
    private void setCoverRightButton(com.fenrafen.bilibili.app.card.v1.Button.Builder value) {
        this.coverRightButton_ = (Button) value.build();
    }

    private void setOfficialIcon(int value) {
        this.officialIcon_ = value;
    }

    private void setRcmdReason(String value) {
        if (value != null) {
            this.rcmdReason_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same checks as setBadgeBytes: null throws NullPointerException, and bytes that are not valid
     * UTF-8 are rejected before the field changes.
     */
    private void setRcmdReasonBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.rcmdReason_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setRcmdReasonStyle(ReasonStyle value) {
        if (value != null) {
            this.rcmdReasonStyle_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder value) {
        this.rcmdReasonStyle_ = (ReasonStyle) value.build();
    }

    private void setShowBottom(int value) {
        this.showBottom_ = value;
    }

    private void setShowTop(int value) {
        this.showTop_ = value;
    }

    /**
     * The library calls this one method to get blank instances, builders, the parser, visitor
     * merging and stream parsing. Each case handles one MethodToInvoke value.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Loop flag for the stream branch. It is set when the end of input is reached or when
        // skipField reports a group end.
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // A blank instance with every field unset, which the library then fills while
                // parsing or copying.
                return new LargeCoverV2();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Walks every field in field-number order and pairs this instance's value with
                // other's. For strings and ints it also passes whether each side differs from its
                // default, so the visitor can treat an empty string or 0 as absent. Each result is
                // stored back, so this instance ends up holding whatever the visitor chose.
                Visitor visitor = (Visitor) arg0;
                LargeCoverV2 other = (LargeCoverV2) arg1;
                this.base_ = (Base) visitor.visitMessage(this.base_, other.base_);
                this.avatar_ = (Avatar) visitor.visitMessage(this.avatar_, other.avatar_);
                // true ^ other.badge_.isEmpty() is just !other.badge_.isEmpty(), the presence flag
                // for the other side.
                this.badge_ = visitor.visitString(!this.badge_.isEmpty(), this.badge_, true ^ other.badge_.isEmpty(), other.badge_);
                this.coverRightButton_ = (Button) visitor.visitMessage(this.coverRightButton_, other.coverRightButton_);
                this.coverLeftText1_ = visitor.visitString(!this.coverLeftText1_.isEmpty(), this.coverLeftText1_, true ^ other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
                this.coverLeftIcon1_ = visitor.visitInt(this.coverLeftIcon1_ != 0, this.coverLeftIcon1_, other.coverLeftIcon1_ != 0, other.coverLeftIcon1_);
                this.coverLeftText2_ = visitor.visitString(!this.coverLeftText2_.isEmpty(), this.coverLeftText2_, true ^ other.coverLeftText2_.isEmpty(), other.coverLeftText2_);
                this.coverLeftIcon2_ = visitor.visitInt(this.coverLeftIcon2_ != 0, this.coverLeftIcon2_, other.coverLeftIcon2_ != 0, other.coverLeftIcon2_);
                this.rcmdReason_ = visitor.visitString(!this.rcmdReason_.isEmpty(), this.rcmdReason_, true ^ other.rcmdReason_.isEmpty(), other.rcmdReason_);
                this.officialIcon_ = visitor.visitInt(this.officialIcon_ != 0, this.officialIcon_, other.officialIcon_ != 0, other.officialIcon_);
                this.canPlay_ = visitor.visitInt(this.canPlay_ != 0, this.canPlay_, other.canPlay_ != 0, other.canPlay_);
                this.rcmdReasonStyle_ = (ReasonStyle) visitor.visitMessage(this.rcmdReasonStyle_, other.rcmdReasonStyle_);
                this.showTop_ = visitor.visitInt(this.showTop_ != 0, this.showTop_, other.showTop_ != 0, other.showTop_);
                this.showBottom_ = visitor.visitInt(this.showBottom_ != 0, this.showBottom_, other.showBottom_ != 0, other.showBottom_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                // Returns the visited instance itself.
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads tags until the end of input or a group end. Each tag is the field number
                // shifted left three bits, plus the wire type.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 once the input is used up, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), the
                            // length-delimited form used for nested messages.
                            case 10:
                                Base.Builder subBuilder = null;
                                // If base_ already holds a value, a builder seeded from it is
                                // kept, and the freshly read message is merged into it below. A
                                // message field that appears twice in one stream therefore
                                // combines both occurrences.
                                if (this.base_ != null) {
                                    subBuilder = (Base.Builder) this.base_.toBuilder();
                                }
                                this.base_ = (Base) input.readMessage(Base.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.base_);
                                    this.base_ = (Base) subBuilder.buildPartial();
                                    break;
                                }
                                break;
                            // 18 is field 2, length-delimited (2 << 3 | 2 = 18). It is merged into
                            // any earlier avatar the same way as base_.
                            case 18:
                                com.fenrafen.bilibili.app.card.v1.Avatar.Builder subBuilder2 = null;
                                if (this.avatar_ != null) {
                                    subBuilder2 = (com.fenrafen.bilibili.app.card.v1.Avatar.Builder) this.avatar_.toBuilder();
                                }
                                this.avatar_ = (Avatar) input.readMessage(Avatar.parser(), extensionRegistryLite);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.avatar_);
                                    this.avatar_ = (Avatar) subBuilder2.buildPartial();
                                    break;
                                }
                                break;
                            case 26:
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8. A repeated occurrence overwrites the earlier
                                // one, so the last value wins.
                                this.badge_ = input.readStringRequireUtf8();
                                break;
                            // 34 is field 4, length-delimited (4 << 3 | 2 = 34).
                            case 34:
                                com.fenrafen.bilibili.app.card.v1.Button.Builder subBuilder3 = null;
                                if (this.coverRightButton_ != null) {
                                    subBuilder3 = (com.fenrafen.bilibili.app.card.v1.Button.Builder) this.coverRightButton_.toBuilder();
                                }
                                this.coverRightButton_ = (Button) input.readMessage(Button.parser(), extensionRegistryLite);
                                if (subBuilder3 != null) {
                                    subBuilder3.mergeFrom(this.coverRightButton_);
                                    this.coverRightButton_ = (Button) subBuilder3.buildPartial();
                                    break;
                                }
                                break;
                            case 42:
                                this.coverLeftText1_ = input.readStringRequireUtf8();
                                break;
                            case 48:
                                // 48 is field 6 with wire type 0 (6 << 3 | 0 = 48), a varint read
                                // as int32. A repeated occurrence overwrites, so the last value
                                // wins.
                                this.coverLeftIcon1_ = input.readInt32();
                                break;
                            case 58:
                                this.coverLeftText2_ = input.readStringRequireUtf8();
                                break;
                            case 64:
                                this.coverLeftIcon2_ = input.readInt32();
                                break;
                            case 74:
                                this.rcmdReason_ = input.readStringRequireUtf8();
                                break;
                            case 80:
                                this.officialIcon_ = input.readInt32();
                                break;
                            // 88 is field 11 as a varint (11 << 3 = 88).
                            case 88:
                                this.canPlay_ = input.readInt32();
                                break;
                            case 98:
                                // 98 is field 12, length-delimited (12 << 3 | 2 = 98). It merges
                                // into an existing style like base_ does.
                                com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder subBuilder4 = null;
                                if (this.rcmdReasonStyle_ != null) {
                                    subBuilder4 = (com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder) this.rcmdReasonStyle_.toBuilder();
                                }
                                this.rcmdReasonStyle_ = (ReasonStyle) input.readMessage(ReasonStyle.parser(), extensionRegistryLite);
                                if (subBuilder4 != null) {
                                    subBuilder4.mergeFrom(this.rcmdReasonStyle_);
                                    this.rcmdReasonStyle_ = (ReasonStyle) subBuilder4.buildPartial();
                                    break;
                                }
                                break;
                            case 104:
                                this.showTop_ = input.readInt32();
                                break;
                            case 112:
                                // 112 is field 14 as a varint (14 << 3 = 112), the highest tag
                                // handled here.
                                this.showBottom_ = input.readInt32();
                                break;
                            default:
                                // Unknown tags are skipped, so input carrying fields this class
                                // does not list still parses. skipField returns false for an
                                // end-group tag, and that stops the loop.
                                if (input.skipField(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse error leaves the loop as a RuntimeException. It wraps an
                        // InvalidProtocolBufferException that carries this partly filled instance.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first wrapped in InvalidProtocolBufferException
                        // with the same message and the partial instance, so callers see one
                        // exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The outer check skips the lock once the parser exists. The inner check keeps two
                // threads that both saw null from creating two parsers.
                if (PARSER == null) {
                    synchronized (LargeCoverV2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // The MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE branches both end here and return the
        // shared default instance.
        return DEFAULT_INSTANCE;
    }

    public Avatar getAvatar() {
        // Never returns null: an unset avatar reads as the Avatar default instance, so call
        // hasAvatar to tell unset apart from set to an empty message.
        return this.avatar_ == null ? Avatar.getDefaultInstance() : this.avatar_;
    }

    public String getBadge() {
        return this.badge_;
    }

    public ByteString getBadgeBytes() {
        // Encodes the string to UTF-8 on every call and returns a new ByteString each time.
        return ByteString.copyFromUtf8(this.badge_);
    }

    public Base getBase() {
        return this.base_ == null ? Base.getDefaultInstance() : this.base_;
    }

    public int getCanPlay() {
        return this.canPlay_;
    }

    public int getCoverLeftIcon1() {
        return this.coverLeftIcon1_;
    }

    public int getCoverLeftIcon2() {
        return this.coverLeftIcon2_;
    }

    public String getCoverLeftText1() {
        return this.coverLeftText1_;
    }

    public ByteString getCoverLeftText1Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText1_);
    }

    public String getCoverLeftText2() {
        return this.coverLeftText2_;
    }

    public ByteString getCoverLeftText2Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText2_);
    }

    public Button getCoverRightButton() {
        // Returns the Button default instance when unset. Check hasCoverRightButton first if
        // presence matters.
        return this.coverRightButton_ == null ? Button.getDefaultInstance() : this.coverRightButton_;
    }

    public int getOfficialIcon() {
        return this.officialIcon_;
    }

    public String getRcmdReason() {
        return this.rcmdReason_;
    }

    public ByteString getRcmdReasonBytes() {
        return ByteString.copyFromUtf8(this.rcmdReason_);
    }

    public ReasonStyle getRcmdReasonStyle() {
        return this.rcmdReasonStyle_ == null ? ReasonStyle.getDefaultInstance() : this.rcmdReasonStyle_;
    }

    public int getSerializedSize() {
        // The cached size starts at -1. Any other value is the size from an earlier call and is
        // returned without recomputing, so the cached size matches the fields only if they do not
        // change after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2;
        // Each present field adds its tag, any length prefix and its payload. For example, with
        // only badge_ set to "ab", computeStringSize(3, ...) gives 1 tag byte + 1 length byte + 2
        // data bytes = 4, and the method returns 4.
        if (this.base_ != null) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, getBase());
        } else {
            size2 = 0;
        }
        if (this.avatar_ != null) {
            size2 += CodedOutputStream.computeMessageSize(2, getAvatar());
        }
        if (!this.badge_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getBadge());
        }
        if (this.coverRightButton_ != null) {
            size2 += CodedOutputStream.computeMessageSize(4, getCoverRightButton());
        }
        if (!this.coverLeftText1_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getCoverLeftText1());
        }
        if (this.coverLeftIcon1_ != 0) {
            // An int32 tag costs 1 byte here, plus the varint. For example, 5 takes 1 byte for a
            // total of 2, while a negative value is sign-extended to 10 bytes for a total of 11.
            size2 += CodedOutputStream.computeInt32Size(6, this.coverLeftIcon1_);
        }
        if (!this.coverLeftText2_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(7, getCoverLeftText2());
        }
        if (this.coverLeftIcon2_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(8, this.coverLeftIcon2_);
        }
        if (!this.rcmdReason_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(9, getRcmdReason());
        }
        if (this.officialIcon_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(10, this.officialIcon_);
        }
        if (this.canPlay_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(11, this.canPlay_);
        }
        if (this.rcmdReasonStyle_ != null) {
            // The nested size includes the nested message's own length prefix, so an empty but
            // present style still adds 2 bytes: the tag and a zero length.
            size2 += CodedOutputStream.computeMessageSize(12, getRcmdReasonStyle());
        }
        if (this.showTop_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(13, this.showTop_);
        }
        if (this.showBottom_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(14, this.showBottom_);
        }
        // Stores the result so later calls, including the one writeTo's callers make for length
        // prefixes, return it directly.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public int getShowBottom() {
        return this.showBottom_;
    }

    public int getShowTop() {
        return this.showTop_;
    }

    public boolean hasAvatar() {
        // Only the four nested message fields have presence. Strings and ints have no has method
        // because their default counts as unset.
        return this.avatar_ != null;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasCoverRightButton() {
        return this.coverRightButton_ != null;
    }

    public boolean hasRcmdReasonStyle() {
        return this.rcmdReasonStyle_ != null;
    }

    /**
     * Writes fields in ascending field-number order under the same presence tests as
     * getSerializedSize. The two must stay in step, because a length computed for one set of
     * fields with bytes written for another would corrupt any encoding that puts this message
     * behind a length prefix.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.base_ != null) {
            output.writeMessage(1, getBase());
        }
        if (this.avatar_ != null) {
            output.writeMessage(2, getAvatar());
        }
        if (!this.badge_.isEmpty()) {
            // writeString encodes the text as UTF-8 with a varint length prefix, and it matches
            // computeStringSize byte for byte.
            output.writeString(3, getBadge());
        }
        if (this.coverRightButton_ != null) {
            output.writeMessage(4, getCoverRightButton());
        }
        if (!this.coverLeftText1_.isEmpty()) {
            output.writeString(5, getCoverLeftText1());
        }
        if (this.coverLeftIcon1_ != 0) {
            output.writeInt32(6, this.coverLeftIcon1_);
        }
        if (!this.coverLeftText2_.isEmpty()) {
            output.writeString(7, getCoverLeftText2());
        }
        if (this.coverLeftIcon2_ != 0) {
            output.writeInt32(8, this.coverLeftIcon2_);
        }
        if (!this.rcmdReason_.isEmpty()) {
            output.writeString(9, getRcmdReason());
        }
        if (this.officialIcon_ != 0) {
            output.writeInt32(10, this.officialIcon_);
        }
        if (this.canPlay_ != 0) {
            output.writeInt32(11, this.canPlay_);
        }
        if (this.rcmdReasonStyle_ != null) {
            output.writeMessage(12, getRcmdReasonStyle());
        }
        if (this.showTop_ != 0) {
            // Fields 13 and 14 come last, matching the last cases in the stream parser.
            output.writeInt32(13, this.showTop_);
        }
        if (this.showBottom_ != 0) {
            output.writeInt32(14, this.showBottom_);
        }
    }

    static {
        // Runs when the class initializes, before any static method can hand out DEFAULT_INSTANCE.
        // makeImmutable freezes it, so sharing it across builders and parsers does not leak
        // changes between them.
        LargeCoverV2 defaultInstance = new LargeCoverV2();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Wraps a LargeCoverV2 held in instance. Each mutator first calls copyOnWrite and then
     * forwards to the message's private method of the same name, so neither the default instance
     * it starts from nor a message already returned by build is modified.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LargeCoverV2, Builder> implements LargeCoverV2OrBuilder {
        private Builder() {
            // Starts from the shared default instance. The first change replaces it with a private
            // copy through copyOnWrite.
            super(LargeCoverV2.DEFAULT_INSTANCE);
        }

        public Base getBase() {
            // Getters read straight from the current instance without copying it, so they see
            // every change made so far.
            return ((LargeCoverV2) this.instance).getBase();
        }

        public Builder setBase(Base value) {
            // copyOnWrite runs before the private setter, so a NullPointerException from a null
            // value leaves only the builder's own copy touched.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setBase(value);
            return this;
        }

        public Builder setBase(com.fenrafen.bilibili.app.card.v1.Base.Builder builderForValue) {
            // The builder's build call happens inside the message setter, after the copy has been
            // made.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setBase(builderForValue);
            return this;
        }

        public Builder mergeBase(Base value) {
            // Same merge rule as LargeCoverV2.mergeBase: the value is stored as it is when unset,
            // and merged field by field otherwise.
            copyOnWrite();
            ((LargeCoverV2) this.instance).mergeBase(value);
            return this;
        }

        public Builder clearBase() {
            // After this, hasBase is false until a setter or merge stores a value again.
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearBase();
            return this;
        }

        public boolean hasBase() {
            return ((LargeCoverV2) this.instance).hasBase();
        }

        public Avatar getAvatar() {
            return ((LargeCoverV2) this.instance).getAvatar();
        }

        public Builder setAvatar(Avatar value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setAvatar(value);
            return this;
        }

        public Builder setAvatar(com.fenrafen.bilibili.app.card.v1.Avatar.Builder builderForValue) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setAvatar(builderForValue);
            return this;
        }

        public Builder mergeAvatar(Avatar value) {
            // Merges into the current avatar field by field, or stores value as it is if no avatar
            // is set yet.
            copyOnWrite();
            ((LargeCoverV2) this.instance).mergeAvatar(value);
            return this;
        }

        public Builder clearAvatar() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearAvatar();
            return this;
        }

        public boolean hasAvatar() {
            return ((LargeCoverV2) this.instance).hasAvatar();
        }

        public String getBadge() {
            return ((LargeCoverV2) this.instance).getBadge();
        }

        public ByteString getBadgeBytes() {
            return ((LargeCoverV2) this.instance).getBadgeBytes();
        }

        public Builder setBadge(String value) {
            // A null value reaches the private setter and throws NullPointerException, leaving the
            // badge unchanged.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setBadge(value);
            return this;
        }

        public Builder clearBadge() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearBadge();
            return this;
        }

        public Builder setBadgeBytes(ByteString value) {
            // Malformed UTF-8 throws in the private setter, and the badge keeps its previous
            // value.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setBadgeBytes(value);
            return this;
        }

        public Button getCoverRightButton() {
            return ((LargeCoverV2) this.instance).getCoverRightButton();
        }

        public Builder setCoverRightButton(Button value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverRightButton(value);
            return this;
        }

        public Builder setCoverRightButton(com.fenrafen.bilibili.app.card.v1.Button.Builder builderForValue) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverRightButton(builderForValue);
            return this;
        }

        public Builder mergeCoverRightButton(Button value) {
            // Combines value with any button already set. Fields that value leaves unset keep the
            // current button's contents.
            copyOnWrite();
            ((LargeCoverV2) this.instance).mergeCoverRightButton(value);
            return this;
        }

        public Builder clearCoverRightButton() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearCoverRightButton();
            return this;
        }

        public boolean hasCoverRightButton() {
            return ((LargeCoverV2) this.instance).hasCoverRightButton();
        }

        public String getCoverLeftText1() {
            return ((LargeCoverV2) this.instance).getCoverLeftText1();
        }

        public ByteString getCoverLeftText1Bytes() {
            return ((LargeCoverV2) this.instance).getCoverLeftText1Bytes();
        }

        public Builder setCoverLeftText1(String value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverLeftText1(value);
            return this;
        }

        public Builder clearCoverLeftText1() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearCoverLeftText1();
            return this;
        }

        public Builder setCoverLeftText1Bytes(ByteString value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverLeftText1Bytes(value);
            return this;
        }

        public int getCoverLeftIcon1() {
            return ((LargeCoverV2) this.instance).getCoverLeftIcon1();
        }

        public Builder setCoverLeftIcon1(int value) {
            // Setting 0 leaves nothing to write for field 6, the same as clearCoverLeftIcon1.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverLeftIcon1(value);
            return this;
        }

        public Builder clearCoverLeftIcon1() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearCoverLeftIcon1();
            return this;
        }

        public String getCoverLeftText2() {
            return ((LargeCoverV2) this.instance).getCoverLeftText2();
        }

        public ByteString getCoverLeftText2Bytes() {
            return ((LargeCoverV2) this.instance).getCoverLeftText2Bytes();
        }

        public Builder setCoverLeftText2(String value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverLeftText2(value);
            return this;
        }

        public Builder clearCoverLeftText2() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearCoverLeftText2();
            return this;
        }

        public Builder setCoverLeftText2Bytes(ByteString value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverLeftText2Bytes(value);
            return this;
        }

        public int getCoverLeftIcon2() {
            return ((LargeCoverV2) this.instance).getCoverLeftIcon2();
        }

        public Builder setCoverLeftIcon2(int value) {
            // Setting 0 leaves nothing to write for field 8, the same as clearCoverLeftIcon2.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCoverLeftIcon2(value);
            return this;
        }

        public Builder clearCoverLeftIcon2() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearCoverLeftIcon2();
            return this;
        }

        public String getRcmdReason() {
            return ((LargeCoverV2) this.instance).getRcmdReason();
        }

        public ByteString getRcmdReasonBytes() {
            return ((LargeCoverV2) this.instance).getRcmdReasonBytes();
        }

        public Builder setRcmdReason(String value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setRcmdReason(value);
            return this;
        }

        public Builder clearRcmdReason() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearRcmdReason();
            return this;
        }

        public Builder setRcmdReasonBytes(ByteString value) {
            // Invalid UTF-8 is rejected before rcmdReason changes.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setRcmdReasonBytes(value);
            return this;
        }

        public int getOfficialIcon() {
            return ((LargeCoverV2) this.instance).getOfficialIcon();
        }

        public Builder setOfficialIcon(int value) {
            // Setting 0 has the same effect as clearOfficialIcon, since 0 is skipped on write.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setOfficialIcon(value);
            return this;
        }

        public Builder clearOfficialIcon() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearOfficialIcon();
            return this;
        }

        public int getCanPlay() {
            return ((LargeCoverV2) this.instance).getCanPlay();
        }

        public Builder setCanPlay(int value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setCanPlay(value);
            return this;
        }

        public Builder clearCanPlay() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearCanPlay();
            return this;
        }

        public ReasonStyle getRcmdReasonStyle() {
            return ((LargeCoverV2) this.instance).getRcmdReasonStyle();
        }

        public Builder setRcmdReasonStyle(ReasonStyle value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setRcmdReasonStyle(value);
            return this;
        }

        public Builder setRcmdReasonStyle(com.fenrafen.bilibili.app.card.v1.ReasonStyle.Builder builderForValue) {
            // Stores what the given builder's build returns. A null builder fails inside the
            // private setter.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setRcmdReasonStyle(builderForValue);
            return this;
        }

        public Builder mergeRcmdReasonStyle(ReasonStyle value) {
            // Stored as it is when no style is set or the field holds the ReasonStyle default;
            // otherwise merged field by field.
            copyOnWrite();
            ((LargeCoverV2) this.instance).mergeRcmdReasonStyle(value);
            return this;
        }

        public Builder clearRcmdReasonStyle() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearRcmdReasonStyle();
            return this;
        }

        public boolean hasRcmdReasonStyle() {
            return ((LargeCoverV2) this.instance).hasRcmdReasonStyle();
        }

        public int getShowTop() {
            return ((LargeCoverV2) this.instance).getShowTop();
        }

        public Builder setShowTop(int value) {
            // Setting 0 has the same effect as clearShowTop, since field 13 is then skipped on
            // write.
            copyOnWrite();
            ((LargeCoverV2) this.instance).setShowTop(value);
            return this;
        }

        public Builder clearShowTop() {
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearShowTop();
            return this;
        }

        public int getShowBottom() {
            return ((LargeCoverV2) this.instance).getShowBottom();
        }

        public Builder setShowBottom(int value) {
            copyOnWrite();
            ((LargeCoverV2) this.instance).setShowBottom(value);
            return this;
        }

        public Builder clearShowBottom() {
            // Resets to 0, the value that getSerializedSize and writeTo skip for field 14.
            copyOnWrite();
            ((LargeCoverV2) this.instance).clearShowBottom();
            return this;
        }
    }
}
