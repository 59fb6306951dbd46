/*
 * Holds a protobuf-lite message with two strings, an int32, a repeated string field, a repeated
 * DeviceRelease field and an optional SuperNodeRelease, numbered 1 to 6 on the wire. Callers fill
 * it through the nested Builder, whose setters copy the instance on write and then call the
 * private mutators of this class. The static parseFrom and parseDelimitedFrom overloads hand
 * DEFAULT_INSTANCE to the protobuf runtime, which calls dynamicMethod to create a fresh instance,
 * read tags into it and freeze its lists. writeTo and getSerializedSize walk the same fields in
 * field-number order and must agree exactly on which fields they emit. Both repeated fields start
 * as a shared immutable empty list and are copied before their first change.
 */
package com.bilibili.lib.p2p;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ReleasePeerInfoRequest extends GeneratedMessageLite<ReleasePeerInfoRequest, ReleasePeerInfoRequest.Builder> implements MessageLiteOrBuilder {
    /**
     * Field numbers as they appear on the wire; each tag compared in MERGE_FROM_STREAM is the
     * field number shifted left by three, plus the wire type.
     */
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    /**
     * Shared prototype behind newBuilder, the parse methods, getDefaultInstance and the clear
     * methods; it is frozen in the static block and must never be mutated.
     */
    private static final ReleasePeerInfoRequest DEFAULT_INSTANCE = new ReleasePeerInfoRequest();
    /**
     * Created lazily in GET_PARSER; volatile so that the double-checked lock there publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<ReleasePeerInfoRequest> PARSER = null;
    public static final int RELEASE_DEVICE_FIELD_NUMBER = 4;
    public static final int RELEASE_DEVICE_ID_FIELD_NUMBER = 3;
    public static final int RELEASE_SUPER_NODE_FIELD_NUMBER = 6;
    public static final int SESSION_ID_FIELD_NUMBER = 2;
    public static final int TRANS_ID_FIELD_NUMBER = 5;
    private int bitField0_;
    private String deviceId_ = "";
    /**
     * Starts as the shared immutable empty list; ensureReleaseDeviceIsMutable swaps in a private
     * copy before any add, set or remove.
     */
    private Internal.ProtobufList<DeviceRelease> releaseDevice_ = emptyProtobufList();
    private Internal.ProtobufList<String> releaseDeviceId_ = emptyProtobufList();
    /**
     * Null means the field is absent; getReleaseSuperNode returns the default instance instead,
     * and hasReleaseSuperNode and the serializers test this null directly.
     */
    private SuperNodeRelease releaseSuperNode_;
    private int sessionId_;
    private String transId_ = "";

    static {
        // Freezing the default instance makes its two lists unmodifiable, so every mutator copies
        // them before writing instead of changing the prototype that all new builders share.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ReleasePeerInfoRequest() {
    }

    /**
     * Copies the list first if it is still frozen or shared, then appends the elements in
     * iteration order after any existing ones.
     */
    private void addAllReleaseDevice(Iterable<? extends DeviceRelease> iterable) {
        ensureReleaseDeviceIsMutable();
        AbstractMessageLite.addAll(iterable, this.releaseDevice_);
    }

    private void addAllReleaseDeviceId(Iterable<String> iterable) {
        ensureReleaseDeviceIdIsMutable();
        AbstractMessageLite.addAll(iterable, this.releaseDeviceId_);
    }

    /**
     * The index must lie between 0 and the current size or the list throws; a null element reaches
     * throw null, which raises a NullPointerException before the list is touched.
     */
    private void addReleaseDevice(int i, DeviceRelease deviceRelease) {
        if (deviceRelease != null) {
            ensureReleaseDeviceIsMutable();
            this.releaseDevice_.add(i, deviceRelease);
            return;
        }
        throw null;
    }

    private void addReleaseDevice(DeviceRelease deviceRelease) {
        if (deviceRelease != null) {
            ensureReleaseDeviceIsMutable();
            this.releaseDevice_.add(deviceRelease);
            return;
        }
        throw null;
    }

    private void addReleaseDeviceId(String str) {
        if (str != null) {
            ensureReleaseDeviceIdIsMutable();
            this.releaseDeviceId_.add(str);
            return;
        }
        throw null;
    }

    /**
     * The bytes are checked as UTF-8 before the list is copied or changed, so bad input throws and
     * leaves the field as it was.
     */
    private void addReleaseDeviceIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            ensureReleaseDeviceIdIsMutable();
            this.releaseDeviceId_.add(byteString.toStringUtf8());
            return;
        }
        throw null;
    }

    /**
     * Restores the default instance's value, the empty string, which writeTo and getSerializedSize
     * then treat as absent.
     */
    private void clearDeviceId() {
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }

    /**
     * Replaces the list rather than clearing it in place, so a list returned earlier by
     * getReleaseDeviceList keeps its elements.
     */
    private void clearReleaseDevice() {
        this.releaseDevice_ = emptyProtobufList();
    }

    private void clearReleaseDeviceId() {
        this.releaseDeviceId_ = emptyProtobufList();
    }

    private void clearReleaseSuperNode() {
        this.releaseSuperNode_ = null;
    }

    private void clearSessionId() {
        this.sessionId_ = 0;
    }

    private void clearTransId() {
        this.transId_ = getDefaultInstance().getTransId();
    }

    /**
     * Copy-on-first-write: a frozen list, such as the shared empty one or one frozen by
     * MAKE_IMMUTABLE, is replaced by a mutable copy holding the same elements.
     */
    private void ensureReleaseDeviceIdIsMutable() {
        if (!this.releaseDeviceId_.isModifiable()) {
            this.releaseDeviceId_ = GeneratedMessageLite.mutableCopy(this.releaseDeviceId_);
        }
    }

    private void ensureReleaseDeviceIsMutable() {
        if (!this.releaseDevice_.isModifiable()) {
            this.releaseDevice_ = GeneratedMessageLite.mutableCopy(this.releaseDevice_);
        }
    }

    public static ReleasePeerInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * When no super node is set, or the current one is the default instance, the argument is
     * stored as is; otherwise its set fields are merged over the current one through a builder and
     * the partial result is kept.
     */
    private void mergeReleaseSuperNode(SuperNodeRelease superNodeRelease) {
        SuperNodeRelease current = this.releaseSuperNode_;
        if (current == null || current == SuperNodeRelease.getDefaultInstance()) {
            this.releaseSuperNode_ = superNodeRelease;
        } else {
            this.releaseSuperNode_ = (SuperNodeRelease) ((SuperNodeRelease.Builder) SuperNodeRelease.newBuilder(this.releaseSuperNode_).mergeFrom(superNodeRelease)).buildPartial();
        }
    }

    /**
     * Starts a builder from the frozen default instance; the builder copies it on the first setter
     * call.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Throws from the list if the index is outside 0 to size minus one; later elements shift down
     * by one.
     */
    private void removeReleaseDevice(int i) {
        ensureReleaseDeviceIsMutable();
        this.releaseDevice_.remove(i);
    }

    private void setDeviceId(String str) {
        if (str != null) {
            this.deviceId_ = str;
            return;
        }
        throw null;
    }

    /**
     * Stores the decoded text, not the ByteString, so getDeviceIdBytes re-encodes it on each call.
     */
    private void setDeviceIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.deviceId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setReleaseDevice(int i, DeviceRelease deviceRelease) {
        if (deviceRelease != null) {
            ensureReleaseDeviceIsMutable();
            this.releaseDevice_.set(i, deviceRelease);
            return;
        }
        throw null;
    }

    private void setReleaseDeviceId(int i, String str) {
        if (str != null) {
            ensureReleaseDeviceIdIsMutable();
            this.releaseDeviceId_.set(i, str);
            return;
        }
        throw null;
    }

    private void setReleaseSuperNode(SuperNodeRelease superNodeRelease) {
        if (superNodeRelease != null) {
            this.releaseSuperNode_ = superNodeRelease;
            return;
        }
        throw null;
    }

    /**
     * Zero is the default value and is left out when serialized, so a session id of 0 cannot be
     * told apart from an unset one after parsing.
     */
    private void setSessionId(int i) {
        this.sessionId_ = i;
    }

    private void setTransId(String str) {
        if (str != null) {
            this.transId_ = str;
            return;
        }
        throw null;
    }

    private void setTransIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.transId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    public static ReleasePeerInfoRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ReleasePeerInfoRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<ReleasePeerInfoRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each setter calls copyOnWrite first so that a message already returned by build is never
     * changed by later builder calls, then delegates to the private mutator of the same name.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReleasePeerInfoRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ReleasePeerInfoRequest.DEFAULT_INSTANCE);
        }

        public Builder addReleaseDevice(DeviceRelease deviceRelease) {
            copyOnWrite();
            ((ReleasePeerInfoRequest) this.instance).addReleaseDevice(deviceRelease);
            return this;
        }

        public Builder addReleaseDeviceId(String str) {
            copyOnWrite();
            ((ReleasePeerInfoRequest) this.instance).addReleaseDeviceId(str);
            return this;
        }

        public Builder setDeviceId(String str) {
            copyOnWrite();
            ((ReleasePeerInfoRequest) this.instance).setDeviceId(str);
            return this;
        }

        public Builder setReleaseSuperNode(SuperNodeRelease superNodeRelease) {
            copyOnWrite();
            ((ReleasePeerInfoRequest) this.instance).setReleaseSuperNode(superNodeRelease);
            return this;
        }

        public Builder setSessionId(int i) {
            copyOnWrite();
            ((ReleasePeerInfoRequest) this.instance).setSessionId(i);
            return this;
        }

        public Builder setTransId(String str) {
            copyOnWrite();
            ((ReleasePeerInfoRequest) this.instance).setTransId(str);
            return this;
        }
    }

    /**
     * Starts from the default instance and merges the given message in, giving a builder that
     * holds a copy of its field values.
     */
    public static Builder newBuilder(ReleasePeerInfoRequest releasePeerInfoRequest) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(releasePeerInfoRequest);
    }

    public static ReleasePeerInfoRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ReleasePeerInfoRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * The builder is built at call time, so changes made to it afterwards do not reach the stored
     * element.
     */
    private void addReleaseDevice(int i, DeviceRelease.Builder builder) {
        ensureReleaseDeviceIsMutable();
        this.releaseDevice_.add(i, (DeviceRelease) builder.build());
    }

    private void setReleaseSuperNode(SuperNodeRelease.Builder builder) {
        this.releaseSuperNode_ = (SuperNodeRelease) builder.build();
    }

    public static ReleasePeerInfoRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    private void addReleaseDevice(DeviceRelease.Builder builder) {
        ensureReleaseDeviceIsMutable();
        this.releaseDevice_.add((DeviceRelease) builder.build());
    }

    private void setReleaseDevice(int i, DeviceRelease.Builder builder) {
        ensureReleaseDeviceIsMutable();
        this.releaseDevice_.set(i, (DeviceRelease) builder.build());
    }

    public static ReleasePeerInfoRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    /**
     * Single entry point the protobuf runtime uses for instance creation, freezing, merging,
     * stream parsing and parser lookup; the operation is chosen by methodToInvoke and obj and obj2
     * change meaning with it.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReleasePeerInfoRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Only the two lists need freezing; strings and ints are immutable, and the super node
            // is handled as its own message.
            case MAKE_IMMUTABLE:
                this.releaseDeviceId_.makeImmutable();
                this.releaseDevice_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges or compares field by field with the other message in obj2; each string and
            // int passes a flag telling whether its side holds a non-default value.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                ReleasePeerInfoRequest releasePeerInfoRequest = (ReleasePeerInfoRequest) obj2;
                // An empty string counts as unset, so under merging a non-empty deviceId_ in the
                // other message replaces this one while an empty one leaves it unchanged.
                this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !releasePeerInfoRequest.deviceId_.isEmpty(), releasePeerInfoRequest.deviceId_);
                int i = this.sessionId_;
                boolean z = i != 0;
                int i2 = releasePeerInfoRequest.sessionId_;
                this.sessionId_ = visitor.visitInt(z, i, i2 != 0, i2);
                // Repeated fields are handed to the visitor as whole lists; under merging the
                // other message's elements are added to this one's.
                this.releaseDeviceId_ = visitor.visitList(this.releaseDeviceId_, releasePeerInfoRequest.releaseDeviceId_);
                this.releaseDevice_ = visitor.visitList(this.releaseDevice_, releasePeerInfoRequest.releaseDevice_);
                this.transId_ = visitor.visitString(!this.transId_.isEmpty(), this.transId_, !releasePeerInfoRequest.transId_.isEmpty(), releasePeerInfoRequest.transId_);
                this.releaseSuperNode_ = (SuperNodeRelease) visitor.visitMessage(this.releaseSuperNode_, releasePeerInfoRequest.releaseSuperNode_);
                // The presence bits are combined only for a merge, not for other visitors such as
                // equality checks.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= releasePeerInfoRequest.bitField0_;
                }
                return this;
            // Reads tags until readTag returns 0 at the end of input; each known tag overwrites a
            // scalar field, appends to a list, or merges into the super node.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z2 = false;
                // Reads fields until the end of input or a tag that cannot be skipped.
                while (!z2) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z2 = true;
                        } else if (readTag == 10) {
                            this.deviceId_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 16) {
                            this.sessionId_ = codedInputStream.readInt32();
                        } else if (readTag == 26) {
                            String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                            if (!this.releaseDeviceId_.isModifiable()) {
                                this.releaseDeviceId_ = GeneratedMessageLite.mutableCopy(this.releaseDeviceId_);
                            }
                            this.releaseDeviceId_.add(readStringRequireUtf8);
                        } else if (readTag == 34) {
                            if (!this.releaseDevice_.isModifiable()) {
                                this.releaseDevice_ = GeneratedMessageLite.mutableCopy(this.releaseDevice_);
                            }
                            this.releaseDevice_.add(codedInputStream.readMessage(DeviceRelease.parser(), extensionRegistryLite));
                        } else if (readTag == 42) {
                            this.transId_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 50) {
                            SuperNodeRelease superNodeRelease = this.releaseSuperNode_;
                            SuperNodeRelease.Builder builder = superNodeRelease != null ? (SuperNodeRelease.Builder) superNodeRelease.toBuilder() : null;
                            this.releaseSuperNode_ = (SuperNodeRelease) codedInputStream.readMessage(SuperNodeRelease.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.releaseSuperNode_);
                                this.releaseSuperNode_ = (SuperNodeRelease) builder.buildPartial();
                            }
                        } else if (!codedInputStream.skipField(readTag)) {
                            z2 = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // The parsed values live in this instance; the DEFAULT_INSTANCE returned below is
                // not the result.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check avoids the lock once the parser
                // exists, and the second check inside the lock stops two threads from each
                // creating one.
                if (PARSER == null) {
                    synchronized (ReleasePeerInfoRequest.class) {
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

    public String getDeviceId() {
        return this.deviceId_;
    }

    /**
     * Encodes the stored string on every call and returns a new ByteString.
     */
    public ByteString getDeviceIdBytes() {
        return ByteString.copyFromUtf8(this.deviceId_);
    }

    public DeviceRelease getReleaseDevice(int i) {
        return (DeviceRelease) this.releaseDevice_.get(i);
    }

    public int getReleaseDeviceCount() {
        return this.releaseDevice_.size();
    }

    public String getReleaseDeviceId(int i) {
        return (String) this.releaseDeviceId_.get(i);
    }

    public ByteString getReleaseDeviceIdBytes(int i) {
        return ByteString.copyFromUtf8((String) this.releaseDeviceId_.get(i));
    }

    public int getReleaseDeviceIdCount() {
        return this.releaseDeviceId_.size();
    }

    /**
     * Returns the message's own list, not a copy; once the message is frozen, changing it through
     * this reference throws.
     */
    public List<String> getReleaseDeviceIdList() {
        return this.releaseDeviceId_;
    }

    public List<DeviceRelease> getReleaseDeviceList() {
        return this.releaseDevice_;
    }

    public DeviceReleaseOrBuilder getReleaseDeviceOrBuilder(int i) {
        return (DeviceReleaseOrBuilder) this.releaseDevice_.get(i);
    }

    public List<? extends DeviceReleaseOrBuilder> getReleaseDeviceOrBuilderList() {
        return this.releaseDevice_;
    }

    /**
     * Never returns null: an absent field yields SuperNodeRelease.getDefaultInstance(), so callers
     * needing presence must use hasReleaseSuperNode.
     */
    public SuperNodeRelease getReleaseSuperNode() {
        SuperNodeRelease superNodeRelease = this.releaseSuperNode_;
        return superNodeRelease == null ? SuperNodeRelease.getDefaultInstance() : superNodeRelease;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call; afterwards the stored value is
        // returned without recomputing.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each field is counted only when writeTo would write it: non-empty strings, non-zero
        // ints, every list element and a non-null super node.
        int computeStringSize = this.deviceId_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getDeviceId());
        int i2 = this.sessionId_;
        if (i2 != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(2, i2);
        }
        int i3 = 0;
        for (int i4 = 0; i4 < this.releaseDeviceId_.size(); i4++) {
            i3 += CodedOutputStream.computeStringSizeNoTag((String) this.releaseDeviceId_.get(i4));
        }
        // Field 3's tag, 26, fits in one byte, so each element adds one tag byte to its
        // length-prefixed size; for elements "ab" and "c" that is (1+2)+(1+1)+2 = 7 bytes.
        int size = (computeStringSize + i3) + (getReleaseDeviceIdList().size() * 1);
        for (int i5 = 0; i5 < this.releaseDevice_.size(); i5++) {
            size += CodedOutputStream.computeMessageSize(4, this.releaseDevice_.get(i5));
        }
        if (!this.transId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getTransId());
        }
        // Presence is tested by null, not by content, so a set but empty SuperNodeRelease still
        // costs a tag byte and a zero length byte, 2 bytes in all.
        if (this.releaseSuperNode_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getReleaseSuperNode());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public int getSessionId() {
        return this.sessionId_;
    }

    public String getTransId() {
        return this.transId_;
    }

    public ByteString getTransIdBytes() {
        return ByteString.copyFromUtf8(this.transId_);
    }

    public boolean hasReleaseSuperNode() {
        return this.releaseSuperNode_ != null;
    }

    public static ReleasePeerInfoRequest parseFrom(InputStream inputStream) throws IOException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ReleasePeerInfoRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ReleasePeerInfoRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ReleasePeerInfoRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ReleasePeerInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.deviceId_.isEmpty()) {
            codedOutputStream.writeString(1, getDeviceId());
        }
        int i = this.sessionId_;
        if (i != 0) {
            codedOutputStream.writeInt32(2, i);
        }
        // Each string is written with its own tag 26 rather than as one packed block, matching how
        // MERGE_FROM_STREAM reads them back one per tag.
        for (int i2 = 0; i2 < this.releaseDeviceId_.size(); i2++) {
            codedOutputStream.writeString(3, (String) this.releaseDeviceId_.get(i2));
        }
        for (int i3 = 0; i3 < this.releaseDevice_.size(); i3++) {
            codedOutputStream.writeMessage(4, this.releaseDevice_.get(i3));
        }
        if (!this.transId_.isEmpty()) {
            codedOutputStream.writeString(5, getTransId());
        }
        // The getter is used here only after the null check, so it always yields the stored
        // message and never the default instance.
        if (this.releaseSuperNode_ != null) {
            codedOutputStream.writeMessage(6, getReleaseSuperNode());
        }
    }
}
