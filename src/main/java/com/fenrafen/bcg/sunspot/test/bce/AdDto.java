/*
 * Holds an ad record of five fields (two 64-bit ids, a UTF-8 string, a nested AdContentExtraDto
 * and a 32-bit mark) and converts it to and from the protobuf binary wire format. Callers cannot
 * change an instance directly: the private setters are reached only through Builder, which copies
 * its instance before the first write, so the shared DEFAULT_INSTANCE stays unchanged. Encoding
 * goes through writeTo and getSerializedSize, which both skip any field equal to its zero or empty
 * default. Decoding goes through the static parseFrom overloads, which hand DEFAULT_INSTANCE to
 * the library, which then calls dynamicMethod to create a mutable instance and fill it tag by tag.
 */
package com.fenrafen.bcg.sunspot.test.bce;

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
 * Scalar fields are stored as plain values with no presence bits, so each counts as unset when it
 * holds zero or the empty string; only extra_ can be told apart as unset, by being null.
 */
public final class AdDto extends
        GeneratedMessageLite<AdDto, AdDto.Builder> implements
        AdDtoOrBuilder {
    /**
     * Starts adCb_ at the empty string rather than null, because writeTo, getSerializedSize and
     * the VISIT case call isEmpty on it without a null check; all other fields start at zero or
     * null.
     */
    private AdDto() {
        adCb_ = "";
    }
    /**
     * Field numbers here are the ones encoded into the wire tags read in MERGE_FROM_STREAM: a tag
     * is the field number shifted left three bits plus the wire type, so field 1 as a varint gives
     * 1 << 3 | 0 = 8.
     */
    public static final int CREATIVE_ID_FIELD_NUMBER = 1;
    private long creativeId_;
    /**
     * <code>int64 creative_id = 1;</code>
     */
    public long getCreativeId() {
        return creativeId_;
    }
    /**
     * <code>int64 creative_id = 1;</code>
     */
    private void setCreativeId(long value) {

        creativeId_ = value;
    }
    /**
     * <code>int64 creative_id = 1;</code>
     */
    private void clearCreativeId() {

        creativeId_ = 0L;
    }

    public static final int AD_CB_FIELD_NUMBER = 2;
    private String adCb_;
    /**
     * <code>string ad_cb = 2;</code>
     */
    public String getAdCb() {
        return adCb_;
    }
    /**
     * <code>string ad_cb = 2;</code>
     */
    public ByteString
    getAdCbBytes() {
        // Encodes the string on each call, so each call returns a new ByteString; a value of "ab"
        // yields two bytes.
        return ByteString.copyFromUtf8(adCb_);
    }
    /**
     * <code>string ad_cb = 2;</code>
     */
    private void setAdCb(
            String value) {
        // Rejecting null keeps adCb_ non-null, which the isEmpty checks in writeTo and
        // getSerializedSize depend on.
        if (value == null) {
            throw new NullPointerException();
        }

        adCb_ = value;
    }
    /**
     * <code>string ad_cb = 2;</code>
     */
    private void clearAdCb() {

        // The default instance's value is the empty string set by the constructor, so clearing
        // makes the field unset and writeTo stops writing it.
        adCb_ = getDefaultInstance().getAdCb();
    }
    /**
     * <code>string ad_cb = 2;</code>
     */
    private void setAdCbBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Checks that the bytes are valid UTF-8 before decoding them; if the check throws, adCb_
        // keeps its old value because the assignment is never reached.
        checkByteStringIsUtf8(value);

        adCb_ = value.toStringUtf8();
    }

    public static final int EXTRA_FIELD_NUMBER = 3;
    private AdContentExtraDto extra_;
    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    public boolean hasExtra() {
        // Presence is tracked only for this message field: null means unset, which is distinct
        // from holding an empty AdContentExtraDto.
        return extra_ != null;
    }
    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    public AdContentExtraDto getExtra() {
        // Never returns null: an unset field reads as the shared empty default, so callers must
        // use hasExtra to tell unset from empty.
        return extra_ == null ? AdContentExtraDto.getDefaultInstance() : extra_;
    }
    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    private void setExtra(AdContentExtraDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        extra_ = value;

    }
    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void setExtra(
            AdContentExtraDto.Builder builderForValue) {
        // Stores the result of builderForValue.build(), so the nested message is completed at this
        // point rather than kept as a builder.
        extra_ = builderForValue.build();

    }
    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeExtra(AdContentExtraDto value) {
        // Merges only when a non-default message is already stored: it copies extra_ into a
        // builder and merges value over it, so fields set in value win and fields unset in value
        // keep their old values. With nothing stored, or only the shared default, value is stored
        // directly because there is nothing to keep.
        if (extra_ != null &&
                extra_ != AdContentExtraDto.getDefaultInstance()) {
            extra_ =
                    AdContentExtraDto.newBuilder(extra_).mergeFrom(value).buildPartial();
        } else {
            extra_ = value;
        }

    }
    /**
     * <code>AdContentExtraDto extra = 3;</code>
     */
    private void clearExtra() {  extra_ = null;

    }

    public static final int CM_MARK_FIELD_NUMBER = 4;
    private int cmMark_;
    /**
     * <code>int32 cm_mark = 4;</code>
     */
    public int getCmMark() {
        return cmMark_;
    }
    /**
     * <code>int32 cm_mark = 4;</code>
     */
    private void setCmMark(int value) {

        cmMark_ = value;
    }
    /**
     * <code>int32 cm_mark = 4;</code>
     */
    private void clearCmMark() {

        cmMark_ = 0;
    }

    public static final int TOP_VIEW_ID_FIELD_NUMBER = 5;
    private long topViewId_;
    /**
     * <code>int64 top_view_id = 5;</code>
     */
    public long getTopViewId() {
        return topViewId_;
    }
    /**
     * <code>int64 top_view_id = 5;</code>
     */
    private void setTopViewId(long value) {

        topViewId_ = value;
    }
    /**
     * <code>int64 top_view_id = 5;</code>
     */
    private void clearTopViewId() {

        topViewId_ = 0L;
    }

    /**
     * Writes fields in ascending field-number order and omits each scalar equal to zero or the
     * empty string, so an all-default message writes nothing. extra_ is written whenever it is
     * non-null, even when it is empty, which costs two bytes (tag 26 and length 0).
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (creativeId_ != 0L) {
            output.writeInt64(1, creativeId_);
        }
        if (!adCb_.isEmpty()) {
            output.writeString(2, getAdCb());
        }
        if (extra_ != null) {
            output.writeMessage(3, getExtra());
        }
        if (cmMark_ != 0) {
            // writeInt32 sign-extends negative values, so a negative cmMark_ takes a ten-byte
            // varint plus the tag byte.
            output.writeInt32(4, cmMark_);
        }
        if (topViewId_ != 0L) {
            output.writeInt64(5, topViewId_);
        }
    }

    /**
     * The conditions below must stay identical to those in writeTo, or the reported size will not
     * match the bytes actually written.
     */
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation; after that it holds the total,
        // so later calls skip the field checks.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: with creativeId_ = 5 and adCb_ = "ab" and the rest default, the size is 2 (tag
        // byte plus one varint byte) + 4 (tag, length and two characters) = 6 bytes.
        size = 0;
        if (creativeId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, creativeId_);
        }
        if (!adCb_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getAdCb());
        }
        if (extra_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getExtra());
        }
        if (cmMark_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, cmMark_);
        }
        if (topViewId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, topViewId_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static AdDto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload passes the shared default instance to the library parser, which
        // uses it only as a template: a fresh instance comes from NEW_MUTABLE_INSTANCE and is
        // filled by MERGE_FROM_STREAM.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AdDto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdDto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AdDto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdDto parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AdDto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AdDto parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AdDto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdDto parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and parses exactly that many bytes, so several
        // messages can be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AdDto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance gives a builder whose instance is still the shared
        // default; the first setter copies it before writing.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AdDto prototype) {
        // Merging the prototype copies its non-default scalars, and its extra message when
        // present, onto a fresh builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AdDto, Builder> implements
            AdDtoOrBuilder {
        // Construct using com.fenrafen.bcg.sunspot.test.bce.AdDto.newBuilder()
        private Builder() {
            // Starts from the shared immutable default; copyOnWrite in each setter swaps in a
            // private copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 creative_id = 1;</code>
         */
        public long getCreativeId() {
            return instance.getCreativeId();
        }
        /**
         * <code>int64 creative_id = 1;</code>
         */
        public Builder setCreativeId(long value) {
            // copyOnWrite must come before every call into instance that changes it; without it
            // the write would land on the shared default or on a message already returned by
            // build.
            copyOnWrite();
            instance.setCreativeId(value);
            return this;
        }
        /**
         * <code>int64 creative_id = 1;</code>
         */
        public Builder clearCreativeId() {
            copyOnWrite();
            instance.clearCreativeId();
            return this;
        }

        /**
         * <code>string ad_cb = 2;</code>
         */
        public String getAdCb() {
            return instance.getAdCb();
        }
        /**
         * <code>string ad_cb = 2;</code>
         */
        public ByteString
        getAdCbBytes() {
            return instance.getAdCbBytes();
        }
        /**
         * <code>string ad_cb = 2;</code>
         */
        public Builder setAdCb(
                String value) {
            copyOnWrite();
            instance.setAdCb(value);
            return this;
        }
        /**
         * <code>string ad_cb = 2;</code>
         */
        public Builder clearAdCb() {
            copyOnWrite();
            instance.clearAdCb();
            return this;
        }
        /**
         * <code>string ad_cb = 2;</code>
         */
        public Builder setAdCbBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAdCbBytes(value);
            return this;
        }

        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public boolean hasExtra() {
            return instance.hasExtra();
        }
        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public AdContentExtraDto getExtra() {
            return instance.getExtra();
        }
        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder setExtra(AdContentExtraDto value) {
            copyOnWrite();
            instance.setExtra(value);
            return this;
        }
        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder setExtra(
                AdContentExtraDto.Builder builderForValue) {
            copyOnWrite();
            instance.setExtra(builderForValue);
            return this;
        }
        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder mergeExtra(AdContentExtraDto value) {
            copyOnWrite();
            instance.mergeExtra(value);
            return this;
        }
        /**
         * <code>AdContentExtraDto extra = 3;</code>
         */
        public Builder clearExtra() {  copyOnWrite();
            instance.clearExtra();
            return this;
        }

        /**
         * <code>int32 cm_mark = 4;</code>
         */
        public int getCmMark() {
            return instance.getCmMark();
        }
        /**
         * <code>int32 cm_mark = 4;</code>
         */
        public Builder setCmMark(int value) {
            copyOnWrite();
            instance.setCmMark(value);
            return this;
        }
        /**
         * <code>int32 cm_mark = 4;</code>
         */
        public Builder clearCmMark() {
            copyOnWrite();
            instance.clearCmMark();
            return this;
        }

        /**
         * <code>int64 top_view_id = 5;</code>
         */
        public long getTopViewId() {
            return instance.getTopViewId();
        }
        /**
         * <code>int64 top_view_id = 5;</code>
         */
        public Builder setTopViewId(long value) {
            copyOnWrite();
            instance.setTopViewId(value);
            return this;
        }
        /**
         * <code>int64 top_view_id = 5;</code>
         */
        public Builder clearTopViewId() {
            copyOnWrite();
            instance.clearTopViewId();
            return this;
        }
    }
    private static final AdDto DEFAULT_INSTANCE;
    static {
        // Created once at class load and frozen with makeImmutable, because builders, clearAdCb,
        // GET_DEFAULT_INSTANCE and every parseFrom share this one object.
        DEFAULT_INSTANCE = new AdDto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AdDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile, so that the double-checked creation in GET_PARSER makes a fully built parser
     * visible to other threads.
     */
    private static volatile Parser<AdDto> PARSER;

    public static Parser<AdDto> parser() {
        // Goes through dynamicMethod GET_PARSER, which creates the parser lazily on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library dispatches its per-message operations through this switch; a method value
        // with no case ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AdDto();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Has nothing to freeze, as the message has no repeated or map fields whose
                // containers would need locking.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AdDto other = (AdDto) arg1;
                // Each scalar is passed with a flag that is true when it is non-zero or non-empty,
                // since proto3 scalars carry no presence bit; the visitor uses the flags to decide
                // which side's value to keep.
                creativeId_ = visitor.visitLong(creativeId_ != 0L, creativeId_, other.creativeId_ != 0L, other.creativeId_);
                adCb_ = visitor.visitString(!adCb_.isEmpty(), adCb_, !other.adCb_.isEmpty(), other.adCb_);
                // The message field needs no flag, because null already marks it unset.
                extra_ = (AdContentExtraDto) visitor.visitMessage(extra_, other.extra_);
                cmMark_ = visitor.visitInt(cmMark_ != 0, cmMark_, other.cmMark_ != 0, other.cmMark_);
                topViewId_ = visitor.visitLong(topViewId_ != 0L, topViewId_, other.topViewId_ != 0L, other.topViewId_);
                MergeFromVisitor
                        mergeVisitor = MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until the end of input or a field that cannot be skipped
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, and case 0 turns that into loop
                        // exit.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown field numbers, and known numbers arriving with an
                                // unexpected wire type, fall here and are skipped and dropped;
                                // skipField returns false on an end-group tag, which also stops
                                // the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint; 18, 26, 32 and 40 likewise encode
                            // fields 2 to 5, with 18 and 26 using wire type 2 (length-delimited).
                            // A scalar seen twice keeps its last value.
                            case 8: {

                                creativeId_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 rejects invalid UTF-8 by throwing
                                // InvalidProtocolBufferException, which the catch below handles.
                                String s = input.readStringRequireUtf8();

                                adCb_ = s;
                                break;
                            }
                            case 26: {
                                // When field 3 appears more than once, the later copy is merged
                                // over the earlier one rather than replacing it: the old value is
                                // captured in subBuilder before reading, and the new message is
                                // then merged into it.
                                AdContentExtraDto.Builder subBuilder = null;
                                if (extra_ != null) {
                                    subBuilder = extra_.toBuilder();
                                }
                                extra_ = input.readMessage(AdContentExtraDto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(extra_);
                                    extra_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 32: {

                                cmMark_ = input.readInt32();
                                break;
                            }
                            case 40: {

                                topViewId_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception and wraps it
                        // unchecked, because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException with
                        // the same message, so callers see a single exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by fall-through once the MERGE_FROM_STREAM loop ends, so a finished
            // stream merge returns the default instance while the merged data stays in this
            // instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The unlocked test avoids synchronizing once PARSER exists, and the second test
                // inside the lock stops two threads that both saw null from each creating a
                // parser.
                if (PARSER == null) {    synchronized (AdDto.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }
}
