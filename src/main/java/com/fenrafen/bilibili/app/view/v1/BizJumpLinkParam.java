/*
 * Holds a single URL string as a protobuf-lite message and converts it to and from the protobuf
 * wire format. The private constructor and the static block yield one frozen default instance,
 * which every parseFrom overload passes to the GeneratedMessageLite helpers and which newBuilder
 * starts from. The runtime reaches instance creation, merging, parsing and parser lookup through
 * dynamicMethod, whose stream branch reads field 1 into url_. Changes go through Builder, which
 * calls copyOnWrite before each private setter.
 */
package com.fenrafen.bilibili.app.view.v1;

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

public final class BizJumpLinkParam extends GeneratedMessageLite<BizJumpLinkParam, BizJumpLinkParam.Builder> implements BizJumpLinkParamOrBuilder {
    /**
     * Shared empty message: parse helpers start from it, newBuilder copies from it, and clearUrl
     * reads its empty url back.
     */
    private static final BizJumpLinkParam DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<BizJumpLinkParam> PARSER = null;
    public static final int URL_FIELD_NUMBER = 1;
    /**
     * The empty string doubles as unset: writeTo and getSerializedSize skip it, so a message whose
     * url is empty serializes to zero bytes.
     */
    private String url_ = "";

    private BizJumpLinkParam() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BizJumpLinkParam();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                BizJumpLinkParam bizJumpLinkParam = (BizJumpLinkParam) secondArg;
                // Merge step: visitString gets whether each side is non-empty along with both
                // values, so an empty url on either side counts as absent.
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !bizJumpLinkParam.url_.isEmpty(), bizJumpLinkParam.url_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) firstArg;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) secondArg;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the
                            // length-delimited encoding of url; any other tag is skipped so
                            // unknown fields do not stop parsing.
                            if (readTag != 10) {
                                // skipField returns false on an end-group tag, which also ends
                                // this message.
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                // Rejects bytes that are not valid UTF-8; if field 1 appears
                                // twice, the later value overwrites the earlier one.
                                this.url_ = codedInputStream.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures are rethrown unchecked and carry the partly filled message
                        // through setUnfinishedMessage; plain IO errors are first converted to
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The outer check keeps later calls lock-free, and the inner check stops two
                // threads from both building a parser.
                if (PARSER == null) {
                    synchronized (BizJumpLinkParam.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static BizJumpLinkParam getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Built and frozen once at class load, so makeImmutable has run before any caller can
        // obtain the default instance.
        BizJumpLinkParam bizJumpLinkParam = new BizJumpLinkParam();
        DEFAULT_INSTANCE = bizJumpLinkParam;
        bizJumpLinkParam.makeImmutable();
    }

    @Override
    public String getUrl() {
        return this.url_;
    }

    private void setUrl(String url) {
        // Throws NullPointerException on null before the field is touched, so url_ never holds
        // null.
        url.getClass();
        this.url_ = url;
    }

    private void clearUrl() {
        // Resets to the default instance's value, the empty string.
        this.url_ = getDefaultInstance().getUrl();
    }

    @Override
    public ByteString getUrlBytes() {
        // Encodes a fresh UTF-8 copy on each call; for example, the one-character string é yields
        // two bytes.
        return ByteString.copyFromUtf8(this.url_);
    }

    private void setUrlBytes(ByteString byteString) {
        byteString.getClass();
        // Throws if the bytes are not valid UTF-8, so url_ only holds text decoded from
        // well-formed bytes.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.url_ = byteString.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Skipping an empty url keeps the output in step with getSerializedSize, which counts zero
        // bytes in that case.
        if (!this.url_.isEmpty()) {
            codedOutputStream.writeString(1, getUrl());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; after the first call the cached
        // size is returned without measuring again.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if (!this.url_.isEmpty()) {
            // Tag byte plus length varint plus UTF-8 bytes; for example, a five-character ASCII
            // url gives 1 + 1 + 5 = 7.
            size = 0 + CodedOutputStream.computeStringSize(1, getUrl());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static BizJumpLinkParam parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BizJumpLinkParam parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static BizJumpLinkParam parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static BizJumpLinkParam parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static BizJumpLinkParam parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BizJumpLinkParam parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message, so several
     * messages can follow each other in one stream.
     */
    public static BizJumpLinkParam parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BizJumpLinkParam parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static BizJumpLinkParam parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static BizJumpLinkParam parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(BizJumpLinkParam bizJumpLinkParam) {
        // Starts from an empty builder and merges the given message's fields into it.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(bizJumpLinkParam);
    }

    /**
     * Mutable front for the message: each setter calls copyOnWrite first so the wrapped instance
     * is copied before the private setter changes it, while getters read straight through to that
     * instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<BizJumpLinkParam, Builder> implements BizJumpLinkParamOrBuilder {
        private Builder() {
            super(BizJumpLinkParam.DEFAULT_INSTANCE);
        }

        @Override
        public String getUrl() {
            return ((BizJumpLinkParam) this.instance).getUrl();
        }

        public Builder setUrl(String url) {
            // The copy has to come before the write, so a message already handed out by build is
            // not changed by later setter calls.
            copyOnWrite();
            ((BizJumpLinkParam) this.instance).setUrl(url);
            return this;
        }

        public Builder clearUrl() {
            copyOnWrite();
            ((BizJumpLinkParam) this.instance).clearUrl();
            return this;
        }

        @Override
        public ByteString getUrlBytes() {
            return ((BizJumpLinkParam) this.instance).getUrlBytes();
        }

        public Builder setUrlBytes(ByteString byteString) {
            copyOnWrite();
            ((BizJumpLinkParam) this.instance).setUrlBytes(byteString);
            return this;
        }
    }
}
