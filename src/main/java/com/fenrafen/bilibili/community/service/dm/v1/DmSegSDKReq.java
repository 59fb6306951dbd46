/*
 * Holds a request of four integer fields (pid, oid, type and segment_index) and converts it to and
 * from the protobuf wire format using the lite runtime. Zero counts as absent: writeTo and
 * getSerializedSize skip zero fields, and merging never copies a zero over a non-zero value. New
 * instances come either from the nested Builder, which copies the frozen DEFAULT_INSTANCE on its
 * first setter call before changing a field, or from the parseFrom overloads, which the runtime
 * carries out through the MERGE_FROM_STREAM branch of dynamicMethod.
 */
package com.fenrafen.bilibili.community.service.dm.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public  final class DmSegSDKReq extends
        GeneratedMessageLite<DmSegSDKReq,
                DmSegSDKReq.Builder> implements
        DmSegSDKReqOrBuilder  {
    /**
     * Leaves every field at zero, the same value the wire format treats as absent.
     */
    private DmSegSDKReq() {
    }
    public static final int PID_FIELD_NUMBER = 1;
    private long pid_;
    /**
     * <code>int64 pid = 1;</code>
     */
    @Override
    public long getPid() {
        return pid_;
    }
    /**
     * <code>int64 pid = 1;</code>
     */
    private void setPid(long value) {

        pid_ = value;
    }
    /**
     * <code>int64 pid = 1;</code>
     */
    private void clearPid() {

        // Clearing sets zero, which writeTo then omits, so a cleared field and a never-set one
        // encode the same way.
        pid_ = 0L;
    }

    public static final int OID_FIELD_NUMBER = 2;
    private long oid_;
    /**
     * <code>int64 oid = 2;</code>
     */
    @Override
    public long getOid() {
        return oid_;
    }
    /**
     * <code>int64 oid = 2;</code>
     */
    private void setOid(long value) {

        oid_ = value;
    }
    /**
     * <code>int64 oid = 2;</code>
     */
    private void clearOid() {

        oid_ = 0L;
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    /**
     * Written with writeInt32, so a negative value is sign-extended and its varint always takes 10
     * bytes, while values from 0 to 127 take 1.
     */
    private int type_;
    /**
     * <code>int32 type = 3;</code>
     */
    @Override
    public int getType() {
        return type_;
    }
    /**
     * <code>int32 type = 3;</code>
     */
    private void setType(int value) {

        type_ = value;
    }
    /**
     * <code>int32 type = 3;</code>
     */
    private void clearType() {

        type_ = 0;
    }

    public static final int SEGMENT_INDEX_FIELD_NUMBER = 4;
    private long segmentIndex_;
    /**
     * <code>int64 segment_index = 4;</code>
     */
    @Override
    public long getSegmentIndex() {
        return segmentIndex_;
    }
    /**
     * <code>int64 segment_index = 4;</code>
     */
    private void setSegmentIndex(long value) {

        segmentIndex_ = value;
    }
    /**
     * <code>int64 segment_index = 4;</code>
     */
    private void clearSegmentIndex() {

        segmentIndex_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when non-zero, in field order 1 to 4; these conditions must
        // match those in getSerializedSize, or the cached size will not fit the bytes written.
        if (pid_ != 0L) {
            output.writeInt64(1, pid_);
        }
        if (oid_ != 0L) {
            output.writeInt64(2, oid_);
        }
        if (type_ != 0) {
            output.writeInt32(3, type_);
        }
        if (segmentIndex_ != 0L) {
            output.writeInt64(4, segmentIndex_);
        }
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size when it is not -1; the cache stays valid because a built
        // instance does not change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Worked example: pid 300 costs 3 bytes (1 tag byte plus a 2-byte varint), oid 1 costs 2,
        // type 0 costs nothing and segmentIndex 2 costs 2, so the total is 7.
        if (pid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, pid_);
        }
        if (oid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, oid_);
        }
        if (type_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, type_);
        }
        if (segmentIndex_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, segmentIndex_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static DmSegSDKReq parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parse overload passes DEFAULT_INSTANCE as the prototype; the runtime builds a
        // fresh instance and reads the fields through MERGE_FROM_STREAM below.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DmSegSDKReq parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DmSegSDKReq parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static DmSegSDKReq parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DmSegSDKReq parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DmSegSDKReq parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DmSegSDKReq parseDelimitedFrom(InputStream input)
            throws IOException {
        // Expects a varint length prefix before the message bytes, so several messages can be read
        // in turn from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DmSegSDKReq parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DmSegSDKReq parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static DmSegSDKReq parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts on the shared default and copies it on the first setter call.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DmSegSDKReq prototype) {
        // Merges the prototype into an empty copy; each non-zero field of the prototype is copied
        // and zeros stay zero, so the result matches the prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter and clear method calls copyOnWrite before delegating to the private method of
     * the same name on instance, so messages already built are not affected by later calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DmSegSDKReq, Builder> implements
            DmSegSDKReqOrBuilder {
        // Construct using com.fenrafen.bilibili.community.service.dm.v1.DmSegSDKReq.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 pid = 1;</code>
         */
        @Override
        public long getPid() {
            return instance.getPid();
        }
        /**
         * <code>int64 pid = 1;</code>
         */
        public Builder setPid(long value) {
            copyOnWrite();
            instance.setPid(value);
            return this;
        }
        /**
         * <code>int64 pid = 1;</code>
         */
        public Builder clearPid() {
            copyOnWrite();
            instance.clearPid();
            return this;
        }

        /**
         * <code>int64 oid = 2;</code>
         */
        @Override
        public long getOid() {
            return instance.getOid();
        }
        /**
         * <code>int64 oid = 2;</code>
         */
        public Builder setOid(long value) {
            copyOnWrite();
            instance.setOid(value);
            return this;
        }
        /**
         * <code>int64 oid = 2;</code>
         */
        public Builder clearOid() {
            copyOnWrite();
            instance.clearOid();
            return this;
        }

        /**
         * <code>int32 type = 3;</code>
         */
        @Override
        public int getType() {
            return instance.getType();
        }
        /**
         * <code>int32 type = 3;</code>
         */
        public Builder setType(int value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <code>int32 type = 3;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>int64 segment_index = 4;</code>
         */
        @Override
        public long getSegmentIndex() {
            return instance.getSegmentIndex();
        }
        /**
         * <code>int64 segment_index = 4;</code>
         */
        public Builder setSegmentIndex(long value) {
            copyOnWrite();
            instance.setSegmentIndex(value);
            return this;
        }
        /**
         * <code>int64 segment_index = 4;</code>
         */
        public Builder clearSegmentIndex() {
            copyOnWrite();
            instance.clearSegmentIndex();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatch point through which the lite runtime creates, freezes, merges and parses
        // instances; any other method value throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DmSegSDKReq();
            }
            case IS_INITIALIZED: {
                // Performs no field checks, so every instance counts as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since all four fields are primitives.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                DmSegSDKReq other = (DmSegSDKReq) arg1;
                // Non-zero is passed as the presence flag: on merge a non-zero value in other
                // replaces this one, while a zero in other leaves this value unchanged, so a merge
                // cannot reset a field to zero.
                pid_ = visitor.visitLong(pid_ != 0L, pid_, other.pid_ != 0L, other.pid_);
                oid_ = visitor.visitLong(oid_ != 0L, oid_, other.oid_ != 0L, other.oid_);
                type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                segmentIndex_ = visitor.visitLong(segmentIndex_ != 0L, segmentIndex_, other.segmentIndex_ != 0L, other.segmentIndex_);
                return this;
            }

            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are (field << 3) | wire type, with wire type 0 for varints, giving
                        // 8, 16, 24 and 32 for fields 1 to 4.
                        int tag = input.readTag();
                        switch (tag) {

                            // A zero tag means end of input.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // If a field appears more than once, the last value read wins.
                                pid_ = input.readInt64();
                                break;
                            }
                            case 16: {
                                oid_ = input.readInt64();
                                break;
                            }
                            case 24: {
                                // readInt32 keeps the low 32 bits of the varint, so it also
                                // decodes the 10-byte sign-extended form that writeInt32 emits for
                                // negatives.
                                type_ = input.readInt32();
                                break;
                            }
                            case 32: {
                                segmentIndex_ = input.readInt64();
                                break;
                            }
                        }
                    }catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in an unchecked exception because dynamicMethod
                        // declares no checked ones; the partly read message is attached for the
                        // caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O failures are also turned into InvalidProtocolBufferException,
                        // so callers get one kind of parse error.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by fall-through from MERGE_FROM_STREAM when its loop ends, which then
            // returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: PARSER is volatile so an unlocked read sees a
                // fully built parser, and the lock lets only one thread create it.
                if (PARSER == null) {
                    synchronized (DmSegSDKReq.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final DmSegSDKReq DEFAULT_INSTANCE;
    static {
        // The default has all four fields at zero and is frozen before use, so builders must copy
        // it before writing.
        DEFAULT_INSTANCE = new DmSegSDKReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DmSegSDKReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DmSegSDKReq> PARSER;

    public static Parser<DmSegSDKReq> parser() {
        // Resolves through GET_PARSER in dynamicMethod, which creates the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
