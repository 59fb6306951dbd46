/*
 * Holds one card record as an immutable protobuf-lite message, made of an optional packed Any
 * payload and five scalar or string fields, and converts it to and from the protobuf wire format.
 * Changes go through the nested Builder, which copies the message on its first write and then
 * calls the private setters here. Encoding runs through writeTo and getSerializedSize, which both
 * skip each field that is still at its default. Decoding enters the MERGE_FROM_STREAM case of
 * dynamicMethod through the inherited parseFrom helpers. One frozen DEFAULT_INSTANCE is the
 * starting point for builders and parsers and the answer for an unset payload.
 */
package com.fenrafen.bcg.sunspot.ad.vo;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class MixSourceContentDto extends
        GeneratedMessageLite<MixSourceContentDto, MixSourceContentDto.Builder> implements
        MixSourceContentDtoOrBuilder {

    /**
     * Protobuf field numbers; writeTo, getSerializedSize and the parse loop repeat these as
     * literals, so renumbering a field means changing all of them together.
     */
    public static final int SOURCE_CONTENT_FIELD_NUMBER = 1;
    public static final int CARD_INDEX_FIELD_NUMBER = 2;
    public static final int AV_ID_FIELD_NUMBER = 3;
    public static final int CARD_TYPE_FIELD_NUMBER = 4;
    public static final int JUMP_URL_FIELD_NUMBER = 5;
    public static final int IS_AD_FIELD_NUMBER = 6;
    /**
     * Shared empty message, frozen in the static block below; builders start from it and the
     * parser is built around it.
     */
    private static final MixSourceContentDto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new MixSourceContentDto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Null means field 1 is absent; this is the only field whose presence is tracked apart from
     * its value.
     */
    private Any sourceContent_;
    /**
     * Scalars follow proto3-style rules: zero, false or empty is both the default and "not sent",
     * so a stored 0 cannot be told apart from an unset field.
     */
    private int cardIndex_;
    private long avId_;
    private int cardType_;
    private String jumpUrl_ = "";
    private boolean isAd_;
    /**
     * Created lazily in the GET_PARSER case; volatile so the double-checked lock there publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<MixSourceContentDto> PARSER;

    private MixSourceContentDto() {
    }

    public static MixSourceContentDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MixSourceContentDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        // The builder starts from the shared default, and its first setter call copies before
        // writing, so DEFAULT_INSTANCE itself stays unchanged.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MixSourceContentDto prototype) {
        // The merge copies each field that is set on prototype onto an empty builder, which yields
        // a copy of prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static MixSourceContentDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MixSourceContentDto parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read back to back from one stream.
        return (MixSourceContentDto) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Lets callers tell an absent payload from a present but empty Any, which getSourceContent
     * alone cannot show.
     */
    public boolean hasSourceContent() {
        return this.sourceContent_ != null;
    }

    public Any getSourceContent() {
        // Never returns null; an absent payload reads as the empty Any.
        return this.sourceContent_ == null ? Any.getDefaultInstance() : this.sourceContent_;
    }

    public int getCardIndex() {
        return this.cardIndex_;
    }

    public long getAvId() {
        return this.avId_;
    }

    public int getCardType() {
        return this.cardType_;
    }

    public String getJumpUrl() {
        return this.jumpUrl_;
    }

    /**
     * Encodes the string afresh on each call, since only the String form is stored.
     */
    public ByteString getJumpUrlBytes() {
        return ByteString.copyFromUtf8(this.jumpUrl_);
    }

    public boolean getIsAd() {
        return this.isAd_;
    }

    /**
     * Writes fields in ascending number order and omits any that is at its default, so an
     * all-default message writes zero bytes. Example: cardIndex 5 and isAd true give 0x10 0x05
     * 0x30 0x01, four bytes in total.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.sourceContent_ != null) {
            output.writeMessage(1, getSourceContent());
        }
        if (this.cardIndex_ != 0) {
            // int32 negatives are sign-extended to 64 bits, so a cardIndex of -1 costs a ten-byte
            // varint instead of one byte.
            output.writeInt32(2, this.cardIndex_);
        }
        if (this.avId_ != 0) {
            output.writeInt64(3, this.avId_);
        }
        if (this.cardType_ != 0) {
            output.writeInt32(4, this.cardType_);
        }
        if (!this.jumpUrl_.isEmpty()) {
            output.writeString(5, getJumpUrl());
        }
        if (this.isAd_) {
            output.writeBool(6, this.isAd_);
        }

    }

    public int getSerializedSize() {
        // The inherited memoizedSerializedSize holds -1 until the first call; the cache stays
        // correct only because a built message no longer changes.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (this.sourceContent_ != null) {
            // Counts the tag, the length prefix and the nested Any's own bytes.
            size += CodedOutputStream.computeMessageSize(1, getSourceContent());
        }
        if (this.cardIndex_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.cardIndex_);
        }
        if (this.avId_ != 0) {
            size += CodedOutputStream.computeInt64Size(3, this.avId_);
        }
        if (this.cardType_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, this.cardType_);
        }
        if (!this.jumpUrl_.isEmpty()) {
            // The UTF-8 byte length, not the char count, sets the size, so non-ASCII characters in
            // the URL cost more than one byte each.
            size += CodedOutputStream.computeStringSize(5, getJumpUrl());
        }
        if (this.isAd_) {
            size += CodedOutputStream.computeBoolSize(6, this.isAd_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Single entry point the protobuf-lite runtime calls for construction, merging, parsing and
     * parser lookup; the method argument picks the case and arg0 and arg1 carry its inputs.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MixSourceContentDto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // In a merge, each field of other is offered to the visitor together with whether
                // it is set on either side, so only the fields that other has can replace this
                // message's values.
                Visitor visitor = (Visitor) arg0;
                MixSourceContentDto other = (MixSourceContentDto) arg1;
                this.sourceContent_ = visitor.visitMessage(this.sourceContent_, other.sourceContent_);
                this.cardIndex_ = visitor.visitInt(this.cardIndex_ != 0, this.cardIndex_, other.cardIndex_ != 0, other.cardIndex_);
                this.avId_ = visitor.visitLong(this.avId_ != 0, this.avId_, other.avId_ != 0, other.avId_);
                this.cardType_ = visitor.visitInt(this.cardType_ != 0, this.cardType_, other.cardType_ != 0, other.cardType_);
                this.jumpUrl_ = visitor.visitString(this.jumpUrl_.isEmpty() ? false : true, this.jumpUrl_, !other.jumpUrl_.isEmpty(), other.jumpUrl_);
                // A boolean counts as set exactly when it is true, so its value doubles as its
                // presence flag.
                this.isAd_ = visitor.visitBoolean(this.isAd_, this.isAd_, other.isAd_, other.isAd_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag by tag until end of input (tag 0) or a tag that skipField refuses;
                // fields may arrive in any order, and a later scalar value overwrites an earlier
                // one.
                while (!done) {
                    try {
                        // Each tag is the field number shifted left three bits, ORed with the wire
                        // type: 10 = 1<<3|2 (length-delimited), 16 = 2<<3|0 (varint), 42 = 5<<3|2,
                        // 48 = 6<<3|0.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // When field 1 was already read, the new occurrence is merged into the
                            // earlier one instead of replacing it, which is the wire-format rule
                            // for repeated embedded messages.
                            Any.Builder subBuilder = this.sourceContent_ != null ? this.sourceContent_.toBuilder() : null;
                            this.sourceContent_ = (Any) input.readMessage(Any.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.sourceContent_);
                                this.sourceContent_ = (Any) subBuilder.buildPartial();
                            }
                        } else if (tag == 16) {
                            this.cardIndex_ = input.readInt32();
                        } else if (tag == 24) {// avId_
                            this.avId_ = input.readInt64();
                        } else if (tag == 32) {
                            this.cardType_ = input.readInt32();
                        } else if (tag == 42) {
                            // Bytes that are not valid UTF-8 make this throw
                            // InvalidProtocolBufferException.
                            this.jumpUrl_ = input.readStringRequireUtf8();
                        } else if (tag == 48) {
                            this.isAd_ = input.readBool();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }

                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped as unchecked because dynamicMethod declares no checked
                        // exceptions; setUnfinishedMessage attaches the partly filled message so
                        // callers can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O error is first turned into the protocol exception type so
                        // that it gets the same wrapping.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null test, made inside the lock, stops two threads from each creating
                // a parser.
                if (PARSER == null) {
                    synchronized (MixSourceContentDto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private void clearSourceContent() {
        this.sourceContent_ = null;
    }

    private void clearCardIndex() {
        this.cardIndex_ = 0;
    }

    private void clearAvId() {
        this.avId_ = 0;
    }

    private void clearCardType() {
        this.cardType_ = 0;
    }

    private void clearJumpUrl() {
        // Restores the value a fresh message has, which the encoders then treat as absent.
        this.jumpUrl_ = getDefaultInstance().getJumpUrl();
    }

    private void clearIsAd() {
        this.isAd_ = false;
    }

    public static MixSourceContentDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixSourceContentDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MixSourceContentDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixSourceContentDto parseFrom(InputStream input) throws IOException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixSourceContentDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MixSourceContentDto parseFrom(CodedInputStream input) throws IOException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixSourceContentDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MixSourceContentDto) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MixSourceContentDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MixSourceContentDto) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void setSourceContent(Any value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.sourceContent_ = value;
    }

    private void mergeSourceContent(Any value) {
        // Identity test against the shared empty Any: an absent or default payload is simply
        // replaced; otherwise the set fields of value are merged over the current payload into a
        // new Any.
        if (this.sourceContent_ == null || this.sourceContent_ == Any.getDefaultInstance()) {
            this.sourceContent_ = value;
        } else {
            this.sourceContent_ = Any.newBuilder(this.sourceContent_).mergeFrom(value).buildPartial();
        }
    }

    private void setCardIndex(int value) {
        this.cardIndex_ = value;
    }

    private void setAvId(long value) {
        this.avId_ = value;
    }

    private void setCardType(int value) {
        this.cardType_ = value;
    }

    /**
     * Null is refused up front; an empty string is accepted and then encodes as an absent field.
     */
    private void setJumpUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.jumpUrl_ = value;
    }

    private void setJumpUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws IllegalArgumentException for bytes that are not valid UTF-8, before anything is
        // stored.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.jumpUrl_ = value.toStringUtf8();
    }

    private void setIsAd(boolean value) {
        this.isAd_ = value;
    }

    private void setSourceContent(Any.Builder value) {
        // Stores the Any built from the builder's state at the time of this call.
        this.sourceContent_ = (Any) value.build();
    }

    /**
     * Mutable front end for the message: reads go straight to the wrapped instance, and each
     * setter or clear first calls copyOnWrite, so a message already returned by build() is left
     * unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MixSourceContentDto, Builder>
            implements MixSourceContentDtoOrBuilder {
        private Builder() {
            // Starts by wrapping the shared default; the first copyOnWrite replaces it with a
            // private mutable copy.
            super(MixSourceContentDto.DEFAULT_INSTANCE);
        }

        public boolean hasSourceContent() {
            return ((MixSourceContentDto) this.instance).hasSourceContent();
        }

        public Any getSourceContent() {
            return ((MixSourceContentDto) this.instance).getSourceContent();
        }

        public Builder setSourceContent(Any value) {
            // Must come before the mutation, or the write could land on DEFAULT_INSTANCE or on a
            // message that was already built.
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setSourceContent(value);
            return this;
        }

        public Builder setSourceContent(Any.Builder builderForValue) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setSourceContent(builderForValue);
            return this;
        }

        /**
         * Unlike setSourceContent, this keeps the existing payload fields that value leaves unset.
         */
        public Builder mergeSourceContent(Any value) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).mergeSourceContent(value);
            return this;
        }

        public Builder clearSourceContent() {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).clearSourceContent();
            return this;
        }

        public int getCardIndex() {
            return ((MixSourceContentDto) this.instance).getCardIndex();
        }

        public Builder setCardIndex(int value) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setCardIndex(value);
            return this;
        }

        public Builder clearCardIndex() {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).clearCardIndex();
            return this;
        }

        public long getAvId() {
            return ((MixSourceContentDto) this.instance).getAvId();
        }

        public Builder setAvId(long value) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setAvId(value);
            return this;
        }

        public Builder clearAvId() {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).clearAvId();
            return this;
        }

        public int getCardType() {
            return ((MixSourceContentDto) this.instance).getCardType();
        }

        public Builder setCardType(int value) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setCardType(value);
            return this;
        }

        public Builder clearCardType() {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).clearCardType();
            return this;
        }

        public String getJumpUrl() {
            return ((MixSourceContentDto) this.instance).getJumpUrl();
        }

        public ByteString getJumpUrlBytes() {
            return ((MixSourceContentDto) this.instance).getJumpUrlBytes();
        }

        public Builder setJumpUrl(String value) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setJumpUrl(value);
            return this;
        }

        /**
         * UTF-8 is checked inside the message's setter, so invalid bytes raise an error before
         * jumpUrl changes.
         */
        public Builder setJumpUrlBytes(ByteString value) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setJumpUrlBytes(value);
            return this;
        }

        public Builder clearJumpUrl() {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).clearJumpUrl();
            return this;
        }

        public boolean getIsAd() {
            return ((MixSourceContentDto) this.instance).getIsAd();
        }

        public Builder setIsAd(boolean value) {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).setIsAd(value);
            return this;
        }

        /**
         * Resetting to false also drops field 6 from the encoded output, since false is never
         * written.
         */
        public Builder clearIsAd() {
            copyOnWrite();
            ((MixSourceContentDto) this.instance).clearIsAd();
            return this;
        }
    }
}
