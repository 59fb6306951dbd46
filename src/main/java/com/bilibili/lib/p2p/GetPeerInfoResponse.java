/*
 * Holds a message with an optional status submessage, a repeated list of peer entries and an int32
 * session id, and converts it to and from the protocol buffer wire format. The static parseFrom
 * and parseDelimitedFrom overloads all pass DEFAULT_INSTANCE to the base class, which drives
 * dynamicMethod with MERGE_FROM_STREAM to fill a fresh instance from the tags it reads. writeTo
 * and getSerializedSize walk the three fields in field-number order and skip a null status and a
 * zero session id under the same tests, so the computed size matches what is written. The list
 * mutators call ensurePeersIsMutable first, so a frozen or shared list is copied before it is
 * changed.
 */
package com.bilibili.lib.p2p;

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

public final class GetPeerInfoResponse extends GeneratedMessageLite<GetPeerInfoResponse, GetPeerInfoResponse.Builder> implements MessageLiteOrBuilder {

    public static final int PEERS_FIELD_NUMBER = 2;

    public static final int SESSION_ID_FIELD_NUMBER = 3;

    public static final int STATUS_FIELD_NUMBER = 1;

    /**
     * Presence bits; the only shown use ORs in the other message's bits during a merge visit.
     */
    private int bitField0_;

    /**
     * Shared empty message, frozen in the static block, that every static parse method and
     * newBuilder start from.
     */
    private static final GetPeerInfoResponse DEFAULT_INSTANCE;

    /**
     * Starts as the library's shared empty list, which is not modifiable, so the first add must go
     * through ensurePeersIsMutable or the inline copy in the stream parser.
     */
    private Internal.ProtobufList<PeerInfo> peers_ = emptyProtobufList();

    private int sessionId_;

    /**
     * Null means the status was never set; hasStatus reports this and getStatus substitutes
     * Response's default instance.
     */
    private Response status_;

    /**
     * Created lazily in GET_PARSER; volatile so a thread that reads a non-null value also sees a
     * fully constructed parser.
     */
    private static volatile Parser<GetPeerInfoResponse> PARSER;


    static {
        DEFAULT_INSTANCE = new GetPeerInfoResponse();
        // makeImmutable reaches MAKE_IMMUTABLE in dynamicMethod, which freezes the peer list of
        // this shared instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private GetPeerInfoResponse() {

    }


    private void addAllPeers(Iterable<? extends PeerInfo> values) {
        this.ensurePeersIsMutable();
        // addAll appends the elements of values in iteration order onto the now-modifiable list.
        addAll(values, this.peers_);
    }


    private void addPeers(PeerInfo value) {
        if (value != null) {
            this.ensurePeersIsMutable();
            this.peers_.add(value);
            return;
        } else {
            // Throwing a null reference makes the JVM raise a NullPointerException, so a null peer
            // is rejected and the list is left unchanged.
            throw null;
        }
    }


    private void clearPeers() {
        // Swaps in the shared empty list rather than calling clear(), which a frozen list would
        // reject.
        this.peers_ = emptyProtobufList();
    }


    private void clearSessionId() {
        // Zero is the proto3 default, so after this writeTo emits no field 3.
        this.sessionId_ = 0;
    }


    private void clearStatus() {
        // Back to unset: hasStatus turns false and field 1 is no longer written or counted.
        this.status_ = null;
    }


    private void ensurePeersIsMutable() {
        // isModifiable is false for the shared empty list and for a list frozen by MAKE_IMMUTABLE;
        // mutableCopy then yields a new list with the same elements, leaving the frozen one as it
        // was.
        if (!this.peers_.isModifiable()) {
            this.peers_ = GeneratedMessageLite.mutableCopy(this.peers_);
        }

    }


    public static GetPeerInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    /**
     * When a non-default status is already present, value's set fields are merged over a copy of
     * it; otherwise value simply replaces it, since merging into an empty message would give the
     * same result.
     */
    private void mergeStatus(Response value) {
        Response current = this.status_;
        if (current != null && current != Response.getDefaultInstance()) {
            this.status_ = (Response) ((Response.Builder) Response.newBuilder(this.status_).mergeFrom(value)).buildPartial();
        } else {
            this.status_ = value;
        }
    }


    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public static GetPeerInfoResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }


    public static GetPeerInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }


    public static Parser<GetPeerInfoResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }


    /**
     * remove throws IndexOutOfBoundsException when index is outside 0..size-1.
     */
    private void removePeers(int index) {
        this.ensurePeersIsMutable();
        this.peers_.remove(index);
    }


    private void setPeers(int index, PeerInfo value) {
        if (value != null) {
            this.ensurePeersIsMutable();
            this.peers_.set(index, value);
            return;
        } else {
            throw null;
        }
    }


    private void setSessionId(int value) {
        this.sessionId_ = value;
    }


    private void setStatus(Response value) {
        if (value != null) {
            this.status_ = value;
            return;
        } else {
            throw null;
        }
    }


    /**
     * Single dispatch point the lite base class calls for creating, merging, parsing and freezing;
     * arg0 and arg1 mean different things per case, as the casts show.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case NEW_MUTABLE_INSTANCE:
                return new GetPeerInfoResponse();
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // With the merge visitor, other is folded into this: a status is merged, other's
                // peers are appended, and a nonzero session id from other replaces this one.
                Visitor visitor = (Visitor) arg0;
                GetPeerInfoResponse other = (GetPeerInfoResponse) arg1;
                this.status_ = (Response) visitor.visitMessage(this.status_, other.status_);
                this.peers_ = visitor.visitList(this.peers_, other.peers_);
                boolean hasSessionId;
                // A proto3 int32 counts as present only when nonzero, so a session id of 0 in
                // other never overwrites this one during a merge.
                if (this.sessionId_ != 0) {
                    hasSessionId = true;
                } else {
                    hasSessionId = false;
                }
                int sessionId = this.sessionId_;
                boolean otherHasSessionId = false;
                if (other.sessionId_ != 0) {
                    otherHasSessionId = true;
                }
                this.sessionId_ = visitor.visitInt(hasSessionId, sessionId, otherHasSessionId, other.sessionId_);
                // Presence bits are combined only when merging.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }

                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;

                while (!done) {
                    try {
                        try {
                            // readTag returns 0 at the end of the input or of the current length
                            // limit, which ends the loop.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // A tag is field number << 3 | wire type: 10 is field 1
                                // length-delimited (1<<3|2), 18 is field 2 length-delimited, 24 is
                                // field 3 varint (3<<3|0).
                                if (tag == 10) {
                                    Response.Builder statusBuilder = null;
                                    // A status seen twice is merged, not replaced: the earlier one
                                    // becomes a builder and the newly read message is merged over
                                    // it, as the wire format requires for a repeated singular
                                    // message field.
                                    if (this.status_ != null) {
                                        statusBuilder = (Response.Builder) this.status_.toBuilder();
                                    }

                                    this.status_ = (Response) input.readMessage(Response.parser(), extensionRegistry);
                                    if (statusBuilder != null) {
                                        statusBuilder.mergeFrom(this.status_);
                                        this.status_ = (Response) statusBuilder.buildPartial();
                                    }
                                } else if (tag == 18) {
                                    // Each tag 18 appends one peer; the list is copied first if it
                                    // is still the shared empty list.
                                    if (!this.peers_.isModifiable()) {
                                        this.peers_ = GeneratedMessageLite.mutableCopy(this.peers_);
                                    }

                                    this.peers_.add(input.readMessage(PeerInfo.parser(), extensionRegistry));
                                } else if (tag == 24) {
                                    this.sessionId_ = input.readInt32();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in an unchecked RuntimeException because dynamicMethod
                            // declares no checked exceptions; the partly filled message is
                            // attached to the cause.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are converted to InvalidProtocolBufferException
                            // first, so one exception type reaches the caller.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    } finally {
                    }
                }

                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer check skips the lock once the parser exists,
                // and the inner check stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (GetPeerInfoResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            case MAKE_IMMUTABLE:
                // Only the peer list needs freezing; status and sessionId are replaced rather than
                // changed in place by the mutators.
                this.peers_.makeImmutable();
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }


    public PeerInfo getPeers(int index) {
        return (PeerInfo) this.peers_.get(index);
    }


    public int getPeersCount() {
        return this.peers_.size();
    }


    public List<PeerInfo> getPeersList() {
        // Returns the backing list itself, not a copy.
        return this.peers_;
    }


    public PeerInfoOrBuilder getPeersOrBuilder(int index) {
        return (PeerInfoOrBuilder) this.peers_.get(index);
    }


    public List<? extends PeerInfoOrBuilder> getPeersOrBuilderList() {
        return this.peers_;
    }


    public int getSerializedSize() {
        int memoizedSize = this.memoizedSerializedSize;
        // -1 marks the size as not yet computed; the first call stores the result so later calls
        // return it at once.
        if (memoizedSize != -1) {
            return memoizedSize;
        } else {
            byte initialSize = 0;
            boolean hasStatus;
            if (this.status_ != null) {
                hasStatus = true;
            } else {
                hasStatus = false;
            }

            int size = initialSize;
            if (hasStatus) {
                // computeMessageSize counts the tag byte, the length varint and the submessage
                // bytes; a 5-byte status costs 1 + 1 + 5 = 7.
                size = 0 + CodedOutputStream.computeMessageSize(1, this.getStatus());
            }

            int i = 0;

            int result;
            while (true) {
                result = size;
                if (i >= this.peers_.size()) {
                    break;
                }

                // Each peer is framed separately under field 2, so 3 peers of 4 bytes each add 3 ×
                // (1 + 1 + 4) = 18.
                size += CodedOutputStream.computeMessageSize(2, this.peers_.get(i));
                ++i;
            }

            // A zero session id adds nothing, matching writeTo; a value of 300 costs 1 tag byte +
            // 2 varint bytes = 3.
            if (this.sessionId_ != 0) {
                result = size + CodedOutputStream.computeInt32Size(3, this.sessionId_);
            }

            this.memoizedSerializedSize = result;
            return result;
        }
    }


    /**
     * <code>int32 session_id = 3;</code>
     */
    public int getSessionId() {
        return this.sessionId_;
    }


    public Response getStatus() {
        Response status = this.status_;
        // An unset status reads as Response's default instance, so callers never get null;
        // hasStatus tells unset from empty.
        if (status == null) {
            status = Response.getDefaultInstance();
        }

        return status;
    }


    public boolean hasStatus() {
        boolean result;
        if (this.status_ != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }


    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, each under the same condition getSerializedSize
        // uses to count it.
        if (this.status_ != null) {
            output.writeMessage(1, this.getStatus());
        }

        for (int i = 0; i < this.peers_.size(); ++i) {
            output.writeMessage(2, this.peers_.get(i));
        }

        if (this.sessionId_ != 0) {
            output.writeInt32(3, this.sessionId_);
        }

    }

    /**
     * Starts from DEFAULT_INSTANCE; newBuilder(prototype) fills it through mergeFrom.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetPeerInfoResponse, Builder> implements MessageLiteOrBuilder {

        private Builder() {
            super(GetPeerInfoResponse.DEFAULT_INSTANCE);
        }
    }


    public static Builder newBuilder(GetPeerInfoResponse prototype) {
        // Copies prototype's fields into a fresh builder through a merge, so prototype itself is
        // not changed.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }


    public static GetPeerInfoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static GetPeerInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static GetPeerInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }


    public static GetPeerInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static GetPeerInfoResponse parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }


    public static GetPeerInfoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static GetPeerInfoResponse parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }


    public static GetPeerInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    /**
     * index may equal the current size to append at the end; anything larger makes add throw
     * IndexOutOfBoundsException.
     */
    private void addPeers(int index, PeerInfo value) {
        if (value != null) {
            this.ensurePeersIsMutable();
            this.peers_.add(index, value);
            return;
        } else {
            throw null;
        }
    }


    private void addPeers(PeerInfo.Builder builder) {
        this.ensurePeersIsMutable();
        this.peers_.add(builder.build());
    }


    private void addPeers(int index, PeerInfo.Builder builder) {
        this.ensurePeersIsMutable();
        this.peers_.add(index, builder.build());
    }


    private void setPeers(int index, PeerInfo.Builder builder) {
        this.ensurePeersIsMutable();
        this.peers_.set(index, builder.build());
    }


    private void setStatus(Response.Builder builder) {
        this.status_ = (Response) builder.build();
    }
}
