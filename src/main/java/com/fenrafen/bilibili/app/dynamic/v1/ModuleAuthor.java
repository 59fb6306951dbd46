/*
 * Holds the author block of a dynamic item as a protocol buffer lite message with four fields: a
 * 64-bit id (field 1), a time label string (field 2), a UserInfo author (field 3) and a
 * DecorateCard (field 4). Callers change values through Builder, which copies the instance on
 * write and then calls the private mutators in this class. The GeneratedMessageLite base class
 * routes creation, merging, stream parsing and parser lookup through dynamicMethod, and the static
 * parse methods reach it through DEFAULT_INSTANCE. writeTo and getSerializedSize apply the same
 * presence tests: nonzero id, nonempty text and non-null message fields.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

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

public final class ModuleAuthor extends GeneratedMessageLite<ModuleAuthor, ModuleAuthor.Builder>
        implements ModuleAuthorOrBuilder {
    /**
     * Wire field numbers. Each must match the number passed to CodedOutputStream in writeTo and
     * the tag values checked in MERGE_FROM_STREAM, where tag = number << 3 | wire type.
     */
    public static final int AUTHOR_FIELD_NUMBER = 3;
    public static final int DECORATE_CARD_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER case. It is volatile so that the unlocked first read in
     * that double-checked pattern sees a fully built parser.
     */
    private static volatile Parser<ModuleAuthor> PARSER = null;
    public static final int PTIME_LABEL_TEXT_FIELD_NUMBER = 2;
    /**
     * Shared empty prototype for builders, parsers and the default values returned by getters. The
     * static block makes it immutable.
     */
    private static final ModuleAuthor DEFAULT_INSTANCE;
    /**
     * Null means absent. hasAuthor tests for null, and getAuthor substitutes UserInfo's default
     * instance so callers never receive null.
     */
    private UserInfo author_;
    private DecorateCard decorateCard_;
    /**
     * Scalars carry no presence flag. A zero id and an empty label count as unset and are neither
     * sized nor written.
     */
    private long id_;
    private String ptimeLabelText_ = "";

    static {
        // Runs before any other static use, because newBuilder, parser and every parseFrom
        // overload read DEFAULT_INSTANCE.
        ModuleAuthor defaultInstance = new ModuleAuthor();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Private, so instances come only from the static block, the NEW_MUTABLE_INSTANCE case or
     * parsing.
     */
    private ModuleAuthor() {
    }

    private void clearAuthor() {
        author_ = null;
    }

    private void clearDecorateCard() {
        decorateCard_ = null;
    }

    private void clearId() {
        id_ = 0L;
    }

    /**
     * Restores the default instance's value, which the field initializer makes empty. An empty
     * label is then left out of writeTo output.
     */
    private void clearPtimeLabelText() {
        ptimeLabelText_ = getDefaultInstance().getPtimeLabelText();
    }

    public static ModuleAuthor getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * When nothing real is held yet (null or the shared default), the incoming value replaces the
     * field outright. Otherwise a UserInfo builder overlays the fields set in userInfo onto the
     * current author, keeping current fields the incoming value leaves unset. buildPartial skips
     * the initialization check.
     */
    private void mergeAuthor(UserInfo userInfo) {
        UserInfo currentAuthor = author_;
        if (currentAuthor == null || currentAuthor == UserInfo.getDefaultInstance()) {
            author_ = userInfo;
        } else {
            author_ = UserInfo.newBuilder(author_).mergeFrom(userInfo).buildPartial();
        }
    }

    /**
     * Same rule as mergeAuthor, applied to the DecorateCard field.
     */
    private void mergeDecorateCard(DecorateCard decorateCard) {
        DecorateCard currentDecorateCard = decorateCard_;
        if (currentDecorateCard == null || currentDecorateCard == DecorateCard.getDefaultInstance()) {
            decorateCard_ = decorateCard;
        } else {
            decorateCard_ = DecorateCard.newBuilder(decorateCard_).mergeFrom(decorateCard).buildPartial();
        }
    }

    /**
     * Starts from the empty default instance, so the built message has every field unset unless a
     * setter is called.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. It returns null if the stream is already at its end.
     */
    public static ModuleAuthor parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ModuleAuthor parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    /**
     * Returns the same lazily created parser on every call, through the GET_PARSER case.
     */
    public static Parser<ModuleAuthor> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAuthor(UserInfo userInfo) {
        // getClass() throws NullPointerException for null, so a null author is rejected rather
        // than clearing the field. clearAuthor is the way to unset it.
        userInfo.getClass();
        author_ = userInfo;
    }

    private void setDecorateCard(DecorateCard decorateCard) {
        decorateCard.getClass();
        decorateCard_ = decorateCard;
    }

    private void setId(long id) {
        id_ = id;
    }

    private void setPtimeLabelText(String ptimeLabelText) {
        ptimeLabelText.getClass();
        ptimeLabelText_ = ptimeLabelText;
    }

    private void setPtimeLabelTextBytes(ByteString byteString) {
        byteString.getClass();
        // Rejects bytes that are not valid UTF-8 before decoding them, so the stored String always
        // round-trips to the same bytes.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ptimeLabelText_ = byteString.toStringUtf8();
    }

    /**
     * The base class's single hook, chosen by methodToInvoke. It declares no checked exceptions,
     * which is why the parse branch wraps IO errors.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        Parser<ModuleAuthor> parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ModuleAuthor();
            case NEW_BUILDER:
                return new Builder();
            // For each scalar, the visitor is told whether each side is set (nonzero id, nonempty
            // text) and returns the value to keep. Message fields are passed as is, with null
            // meaning absent.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                ModuleAuthor other = (ModuleAuthor) secondArg;
                id_ = visitor.visitLong(id_ != 0L, id_, other.id_ != 0L, other.id_);
                ptimeLabelText_ = visitor.visitString(!ptimeLabelText_.isEmpty(), ptimeLabelText_,
                        !other.ptimeLabelText_.isEmpty(), other.ptimeLabelText_);
                author_ = visitor.visitMessage(author_, other.author_);
                decorateCard_ = visitor.visitMessage(decorateCard_, other.decorateCard_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Loops until tag 0 (end of input), or until skipField returns false for an end-group
            // tag. Tag 8 is field 1 as a varint; tags 18, 26 and 34 are fields 2, 3 and 4 as
            // length-delimited data.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) firstArg;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) secondArg;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            id_ = input.readInt64();
                        } else if (tag == 18) {
                            ptimeLabelText_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            // If field 3 appears again in the same input, the new value merges
                            // into the one read earlier instead of replacing it. The earlier value
                            // is captured as a builder before readMessage overwrites author_.
                            UserInfo.Builder authorBuilder = author_ != null ? author_.toBuilder() : null;
                            author_ = input.readMessage(UserInfo.parser(), extensionRegistry);
                            if (authorBuilder != null) {
                                authorBuilder.mergeFrom(author_);
                                author_ = authorBuilder.buildPartial();
                            }
                        } else if (tag == 34) {
                            DecorateCard.Builder decorateCardBuilder = decorateCard_ != null ? decorateCard_.toBuilder() : null;
                            decorateCard_ = input.readMessage(DecorateCard.parser(), extensionRegistry);
                            if (decorateCardBuilder != null) {
                                decorateCardBuilder.mergeFrom(decorateCard_);
                                decorateCard_ = decorateCardBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking. The fast path skips the lock once PARSER is set, and the
            // second read inside the lock stops two threads from each creating a parser.
            case GET_PARSER:
                Parser<ModuleAuthor> parser2 = PARSER;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (ModuleAuthor.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            case MAKE_IMMUTABLE:
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Never returns null. An absent author reads as UserInfo's default instance, so use hasAuthor
     * to tell unset from empty.
     */
    @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
    public UserInfo getAuthor() {
        UserInfo userInfo = author_;
        return userInfo == null ? UserInfo.getDefaultInstance() : userInfo;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
    public DecorateCard getDecorateCard() {
        DecorateCard decorateCard = decorateCard_;
        return decorateCard == null ? DecorateCard.getDefaultInstance() : decorateCard;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
    public long getId() {
        return id_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
    public String getPtimeLabelText() {
        return ptimeLabelText_;
    }

    /**
     * Encodes afresh on every call and caches nothing. Each call allocates a new ByteString.
     */
    @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
    public ByteString getPtimeLabelTextBytes() {
        return ByteString.copyFromUtf8(ptimeLabelText_);
    }

    /**
     * Cached in memoizedSerializedSize, where -1 means not yet computed. For example, id_ = 150
     * with all else unset costs 1 tag byte plus 2 varint bytes, giving 3. A negative id always
     * takes a 10-byte varint, giving 11.
     */
    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int i = memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = id_ != 0 ? 0 + CodedOutputStream.computeInt64Size(1, id_) : 0;
        if (!ptimeLabelText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getPtimeLabelText());
        }
        if (author_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getAuthor());
        }
        if (decorateCard_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getDecorateCard());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
    public boolean hasAuthor() {
        return author_ != null;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
    public boolean hasDecorateCard() {
        return decorateCard_ != null;
    }

    /**
     * Writes fields in number order under the same presence tests as getSerializedSize. Changing
     * one without the other makes length prefixes of nested or delimited writes disagree with the
     * bytes actually written.
     */
    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (id_ != 0) {
            codedOutputStream.writeInt64(1, id_);
        }
        if (!ptimeLabelText_.isEmpty()) {
            codedOutputStream.writeString(2, getPtimeLabelText());
        }
        if (author_ != null) {
            codedOutputStream.writeMessage(3, getAuthor());
        }
        if (decorateCard_ != null) {
            codedOutputStream.writeMessage(4, getDecorateCard());
        }
    }

    /**
     * Each mutator calls copyOnWrite before changing anything, so a message already returned by
     * build() is copied and keeps its values. Getters read the builder's current instance
     * directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ModuleAuthor, Builder> implements ModuleAuthorOrBuilder {

        public Builder clearAuthor() {
            copyOnWrite();
            ((ModuleAuthor) this.instance).clearAuthor();
            return this;
        }

        public Builder clearDecorateCard() {
            copyOnWrite();
            ((ModuleAuthor) this.instance).clearDecorateCard();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((ModuleAuthor) this.instance).clearId();
            return this;
        }

        public Builder clearPtimeLabelText() {
            copyOnWrite();
            ((ModuleAuthor) this.instance).clearPtimeLabelText();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
        public UserInfo getAuthor() {
            return ((ModuleAuthor) this.instance).getAuthor();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
        public DecorateCard getDecorateCard() {
            return ((ModuleAuthor) this.instance).getDecorateCard();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
        public long getId() {
            return ((ModuleAuthor) this.instance).getId();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
        public String getPtimeLabelText() {
            return ((ModuleAuthor) this.instance).getPtimeLabelText();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
        public ByteString getPtimeLabelTextBytes() {
            return ((ModuleAuthor) this.instance).getPtimeLabelTextBytes();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
        public boolean hasAuthor() {
            return ((ModuleAuthor) this.instance).hasAuthor();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v1.ModuleAuthorOrBuilder
        public boolean hasDecorateCard() {
            return ((ModuleAuthor) this.instance).hasDecorateCard();
        }

        public Builder mergeAuthor(UserInfo userInfo) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).mergeAuthor(userInfo);
            return this;
        }

        public Builder mergeDecorateCard(DecorateCard decorateCard) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).mergeDecorateCard(decorateCard);
            return this;
        }

        public Builder setAuthor(UserInfo userInfo) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).setAuthor(userInfo);
            return this;
        }

        public Builder setDecorateCard(DecorateCard decorateCard) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).setDecorateCard(decorateCard);
            return this;
        }

        public Builder setId(long id) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).setId(id);
            return this;
        }

        public Builder setPtimeLabelText(String ptimeLabelText) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).setPtimeLabelText(ptimeLabelText);
            return this;
        }

        public Builder setPtimeLabelTextBytes(ByteString byteString) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).setPtimeLabelTextBytes(byteString);
            return this;
        }

        /**
         * Snapshots the given builder by calling build() now. Later changes to that builder do not
         * reach this message.
         */
        public Builder setAuthor(UserInfo.Builder builder) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).setAuthor(builder);
            return this;
        }

        public Builder setDecorateCard(DecorateCard.Builder builder) {
            copyOnWrite();
            ((ModuleAuthor) this.instance).setDecorateCard(builder);
            return this;
        }

        /**
         * Private. Builders are obtained through newBuilder or toBuilder, which start from
         * DEFAULT_INSTANCE.
         */
        private Builder() {
            super(ModuleAuthor.DEFAULT_INSTANCE);
        }
    }

    public static ModuleAuthor parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ModuleAuthor parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * Copies every set field of moduleAuthor into a new builder seeded from the default instance.
     * Message fields follow the same merge rule as mergeAuthor.
     */
    public static Builder newBuilder(ModuleAuthor moduleAuthor) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(moduleAuthor);
    }

    /**
     * Parses the whole array as one message. An empty array yields an instance with every field
     * unset.
     */
    public static ModuleAuthor parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    /**
     * Unlike setAuthor(UserInfo), this uses build(), which checks initialization, where the merge
     * paths use buildPartial.
     */
    private void setAuthor(UserInfo.Builder builder) {
        author_ = builder.build();
    }

    private void setDecorateCard(DecorateCard.Builder builder) {
        decorateCard_ = builder.build();
    }

    public static ModuleAuthor parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    /**
     * Reads to the end of the stream with no length prefix, unlike parseDelimitedFrom. Any bytes
     * after the message would be parsed as more fields.
     */
    public static ModuleAuthor parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ModuleAuthor parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Uses the caller's CodedInputStream as is, so its settings, such as size and recursion
     * limits, apply to this parse.
     */
    public static ModuleAuthor parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ModuleAuthor parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
