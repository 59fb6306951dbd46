/*
 * Holds a login message with a nested PeerInfo, an int32 version and a PlayKind enum kept as its
 * raw number, and converts it to and from the protobuf wire format. Callers build it through
 * LoginRequestBuilder or parse it through the static helpers, and all of those helpers reach the
 * MERGE_FROM_STREAM case of dynamicMethod. getSerializedSize and writeTo must skip the same fields
 * under the same conditions, because an enclosing message takes its length prefix from the
 * computed size.
 */
package com.bilibili.lib.p2p;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class LoginRequest extends GeneratedMessageLite<LoginRequest, LoginRequest.LoginRequestBuilder> implements MessageLiteOrBuilder {
    /**
     * These wire field numbers must match the tags decoded in MERGE_FROM_STREAM and the numbers
     * passed to the size and write calls; changing one breaks existing encodings.
     */
    public static final int PEER_FIELD_NUMBER = 1;
    public static final int PLAY_KIND_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static final LoginRequest DEFAULT_INSTANCE;
    private static volatile Parser<LoginRequest> PARSER;
    /**
     * Null means unset; getPeer then returns PeerInfo's default instead of null, and hasPeer tells
     * the two cases apart.
     */
    private PeerInfo peer_;
    /**
     * Holds the raw enum number, so values PlayKind doesn't know survive a parse and are written
     * back unchanged.
     */
    private int playKind_;
    private int version_;

    public static final class LoginRequestBuilder extends GeneratedMessageLite.Builder<LoginRequest, LoginRequestBuilder> implements MessageLiteOrBuilder {
        private LoginRequestBuilder() {
            super(LoginRequest.DEFAULT_INSTANCE);
        }

        /**
         * Each setter calls copyOnWrite first so the builder changes its own copy, and a message
         * returned earlier by build is never altered afterwards.
         */
        public LoginRequestBuilder setPeer(PeerInfo value) {
            copyOnWrite();
            ((LoginRequest) this.instance).setPeer(value);
            return this;
        }

        public LoginRequestBuilder setVersion(int value) {
            copyOnWrite();
            ((LoginRequest) this.instance).setVersion(value);
            return this;
        }

        public LoginRequestBuilder setPlayKind(PlayKind value) {
            copyOnWrite();
            ((LoginRequest) this.instance).setPlayKind(value);
            return this;
        }
    }

    static {
        LoginRequest loginRequest = new LoginRequest();
        DEFAULT_INSTANCE = loginRequest;
        loginRequest.makeImmutable();
    }

    private LoginRequest() {
    }

    /**
     * Clearing restores the state the constructor leaves: null for the message field and 0 for the
     * numeric ones.
     */
    private void clearPeer() {
        this.peer_ = null;
    }

    private void clearVersion() {
        this.version_ = 0;
    }

    private void clearPlayKind() {
        this.playKind_ = 0;
    }

    public static LoginRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasPeer() {
        return this.peer_ != null;
    }

    public PeerInfo getPeer() {
        PeerInfo peerInfo = this.peer_;
        return peerInfo == null ? PeerInfo.getDefaultInstance() : peerInfo;
    }

    /**
     * Throws NullPointerException on null; clearPeer is the way to unset the field.
     */
    private void setPeer(PeerInfo value) {
        if (value != null) {
            this.peer_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setPeer(PeerInfo.Builder builderForValue) {
        this.peer_ = builderForValue.build();
    }

    /**
     * When no peer is set, or the current one is PeerInfo's default instance, value is taken as
     * is; otherwise a builder over the current peer merges value in, so fields set in value
     * override and the rest are kept.
     */
    private void mergePeer(PeerInfo value) {
        PeerInfo peerInfo = this.peer_;
        if (peerInfo == null || peerInfo == PeerInfo.getDefaultInstance()) {
            this.peer_ = value;
        } else {
            this.peer_ = PeerInfo.newBuilder(this.peer_).mergeFrom(value).buildPartial();
        }
    }

    public int getVersion() {
        return this.version_;
    }

    private void setVersion(int value) {
        this.version_ = value;
    }

    public int getPlayKindValue() {
        return this.playKind_;
    }

    /**
     * Numbers with no PlayKind constant map to UNRECOGNIZED instead of null; getPlayKindValue
     * still returns the raw number.
     */
    public PlayKind getPlayKind() {
        PlayKind result = PlayKind.forNumber(this.playKind_);
        return result == null ? PlayKind.UNRECOGNIZED : result;
    }

    private void setPlayKindValue(int value) {
        this.playKind_ = value;
    }

    private void setPlayKind(PlayKind value) {
        if (value != null) {
            this.playKind_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public static LoginRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static LoginRequestBuilder newBuilder(LoginRequest prototype) {
        return ((LoginRequestBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static LoginRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LoginRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LoginRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<LoginRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        PeerInfo.Builder subBuilder;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LoginRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new LoginRequestBuilder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LoginRequest other = (LoginRequest) arg1;
                // With the merge visitor each int counts as present only when nonzero, so a
                // nonzero version or playKind in other replaces this one's, and a zero keeps the
                // current value.
                this.peer_ = visitor.visitMessage(this.peer_, other.peer_);
                this.version_ = visitor.visitInt(this.version_ != 0, this.version_, other.version_ != 0, other.version_);
                this.playKind_ = visitor.visitInt(this.playKind_ != 0, this.playKind_, other.playKind_ != 0, other.playKind_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs (field number << 3) | wire type: 10 is field 1
                        // length-delimited (peer), 16 is field 2 varint (version), 24 is field 3
                        // varint (playKind), and 0 marks the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If a peer was already read, the new occurrence is merged into the
                            // earlier one instead of replacing it, so a peer split across two
                            // field-1 entries ends up combined.
                            if (this.peer_ != null) {
                                subBuilder = (PeerInfo.Builder) this.peer_.toBuilder();
                            } else {
                                subBuilder = null;
                            }
                            this.peer_ = input.readMessage(PeerInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.peer_);
                                this.peer_ = (PeerInfo) subBuilder.buildPartial();
                            }
                        } else if (tag == 16) {
                            this.version_ = input.readInt32();
                        } else if (tag == 24) {
                            // Stored as read, without checking it against PlayKind, so unknown
                            // numbers are kept.
                            this.playKind_ = input.readEnum();
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which stops the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked with the partly filled message attached, because
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Created once under the class lock; the volatile field lets later calls return it
                // without locking.
                if (PARSER == null) {
                    synchronized (LoginRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks a size not yet computed; once computed, the size is stored in
        // memoizedSerializedSize and returned by later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (this.peer_ != null) {
            // Counts the tag, the length prefix and the peer's own size; a 5-byte peer adds 1 + 1
            // + 5 = 7 bytes.
            total = 0 + CodedOutputStream.computeMessageSize(1, getPeer());
        }
        int version = this.version_;
        if (version != 0) {
            // A version of 150 takes 1 tag byte plus 2 varint bytes, 3 in all; a negative int32 is
            // sign-extended and takes 10 varint bytes.
            total += CodedOutputStream.computeInt32Size(2, version);
        }
        // playKind is left out when it equals VOD's number; writeTo applies the same test, so the
        // written bytes match this size.
        if (this.playKind_ != PlayKind.VOD.getNumber()) {
            total += CodedOutputStream.computeEnumSize(3, this.playKind_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending number order and under the same conditions that
        // getSerializedSize counts them.
        if (this.peer_ != null) {
            output.writeMessage(1, getPeer());
        }
        int version = this.version_;
        if (version != 0) {
            output.writeInt32(2, version);
        }
        if (this.playKind_ != PlayKind.VOD.getNumber()) {
            output.writeEnum(3, this.playKind_);
        }
    }
}
