/*
 * Holds one page-view record as a protobuf-lite message: a UTF-8 string read from field 1 and four
 * numeric values from fields 4 to 7. Each field counts as present only when it differs from its
 * default (empty string or zero), and that rule is used the same way by merging, size calculation
 * and writing. Parsing starts from the immutable DEFAULT_INSTANCE and reaches dynamicMethod, which
 * fills a new mutable instance from the tag stream. Writes go through the nested builder. It
 * copies its instance before each change and then calls the private setters, so a message it has
 * already handed out is not changed.
 */
package com.bilibili.infoc.protobuf;

import com.google.protobuf.AbstractMessageLite;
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

public  final class InfocProto$AppPageViewInfo extends
        GeneratedMessageLite<InfocProto$AppPageViewInfo, InfocProto$AppPageViewInfo.AppPageViewInfoBuilder> implements
        MessageLiteOrBuilder {
    private InfocProto$AppPageViewInfo() {
        // The string field starts as "" rather than null because isEmpty() is called on it in the
        // visit, size and write paths. The numeric fields need no setup, since Java starts them at
        // zero.
        eventIdFrom_ = "";
    }

    public static final int EVENT_ID_FROM_FIELD_NUMBER = 1;
    private String eventIdFrom_;

    /**
     * <code>string event_id_from = 1;</code>
     */
    public String getEventIdFrom() {
        return eventIdFrom_;
    }
    /**
     * <code>string event_id_from = 1;</code>
     */
    public ByteString
    getEventIdFromBytes() {
        // Encodes the String again on every call and returns a new ByteString, with no cache.
        return ByteString.copyFromUtf8(eventIdFrom_);
    }
    /**
     * <code>string event_id_from = 1;</code>
     */
    private void setEventIdFrom(
            String value) {
        // Rejecting null here keeps the non-null rule that the isEmpty() checks depend on.
        if (value == null) { throw new NullPointerException(); }

        eventIdFrom_ = value;
    }
    /**
     * <code>string event_id_from = 1;</code>
     */
    private void clearEventIdFrom() {

        // Resets to the default instance's value, which is the "" set in the constructor.
        eventIdFrom_ = getDefaultInstance().getEventIdFrom();
    }
    /**
     * <code>string event_id_from = 1;</code>
     */
    private void setEventIdFromBytes(
            ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Throws if the bytes are not valid UTF-8, and in that case the field keeps its old value.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        eventIdFrom_ = value.toStringUtf8();

    }

    public static final int LOAD_TYPE_FIELD_NUMBER = 4;
    private  int loadType_;
    /**
     * <code>int32 load_type = 4;</code>
     */

    public int getLoadType() {
        return loadType_;
    }
    /**
     * <code>int32 load_type = 4;</code>
     */
    private void setLoadType(int value) {

        loadType_ = value;
    }
    /**
     * <code>int32 load_type = 4;</code>
     */
    private void clearLoadType() {

        // Zero is also the "absent" value, so after clearing, the field is neither written nor
        // counted in the size.
        loadType_ = 0;
    }

    public static final int DURATION_FIELD_NUMBER = 5;
    private  long duration_;
    /**
     * <code>int64 duration = 5;</code>
     */

    public long getDuration() {
        return duration_;
    }
    /**
     * <code>int64 duration = 5;</code>
     */
    private void setDuration(long value) {

        duration_ = value;
    }
    /**
     * <code>int64 duration = 5;</code>
     */
    private void clearDuration() {

        duration_ = 0L;
    }

    public static final int PVSTART_FIELD_NUMBER = 6;
    private  long pvstart_;
    /**
     * <code>int64 pvstart = 6;</code>
     */

    public long getPvstart() {
        return pvstart_;
    }
    /**
     * <code>int64 pvstart = 6;</code>
     */
    private void setPvstart(long value) {

        pvstart_ = value;
    }
    /**
     * <code>int64 pvstart = 6;</code>
     */
    private void clearPvstart() {

        pvstart_ = 0L;
    }

    public static final int PVEND_FIELD_NUMBER = 7;
    private  long pvend_;
    /**
     * <code>int64 pvend = 7;</code>
     */

    public long getPvend() {
        return pvend_;
    }
    /**
     * <code>int64 pvend = 7;</code>
     */
    private void setPvend(long value) {

        pvend_ = value;
    }
    /**
     * <code>int64 pvend = 7;</code>
     */
    private void clearPvend() {

        pvend_ = 0L;
    }

    public static InfocProto$AppPageViewInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parse overload hands DEFAULT_INSTANCE to the library as a template, and the
        // library reaches MERGE_FROM_STREAM below through dynamicMethod.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InfocProto$AppPageViewInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InfocProto$AppPageViewInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InfocProto$AppPageViewInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InfocProto$AppPageViewInfo parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InfocProto$AppPageViewInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InfocProto$AppPageViewInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix before the message body, so it pairs with a
        // length-delimited writer and not with plain writeTo output.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InfocProto$AppPageViewInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InfocProto$AppPageViewInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static InfocProto$AppPageViewInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppPageViewInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static AppPageViewInfoBuilder newBuilder(InfocProto$AppPageViewInfo prototype) {
        // Starts from an empty builder and merges the prototype in, so only the prototype's
        // non-default fields are carried over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    private static final InfocProto$AppPageViewInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new InfocProto$AppPageViewInfo();
        // Freezes the shared default so that builders and parsers can use it as a template without
        // changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static InfocProto$AppPageViewInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so that the double-checked creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile Parser<InfocProto$AppPageViewInfo> PARSER;

    public static Parser<InfocProto$AppPageViewInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new InfocProto$AppPageViewInfo();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value without checking any field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No repeated or nested fields exist, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new AppPageViewInfoBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                InfocProto$AppPageViewInfo other = (InfocProto$AppPageViewInfo) arg1;
                // The presence flags passed to the visitor are non-default tests. An explicit ""
                // or 0 in other therefore cannot be told apart from an unset field, and it never
                // replaces this message's value.
                eventIdFrom_ = visitor.visitString(
                        !eventIdFrom_.isEmpty(), eventIdFrom_,
                        !other.eventIdFrom_.isEmpty(), other.eventIdFrom_);
                loadType_ = visitor.visitInt(loadType_ != 0, loadType_, other.loadType_ != 0, other.loadType_);
                duration_ = visitor.visitLong(duration_ != 0L, duration_, other.duration_ != 0L, other.duration_);
                pvstart_ = visitor.visitLong(pvstart_ != 0L, pvstart_, other.pvstart_ != 0L, other.pvstart_);
                pvend_ = visitor.visitLong(pvend_ != 0L, pvend_, other.pvend_ != 0L, other.pvend_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs (fieldNumber << 3) | wireType. A tag of 0 means the input
                        // has ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // 10 = (1 << 3) | 2, which is field 1 with the length-delimited
                                // wire type.
                                case 10: {
                                    // A field with invalid UTF-8 fails the parse here instead of
                                    // storing a malformed String.
                                    String s = input.readStringRequireUtf8();

                                    eventIdFrom_ = s;
                                    break;
                                }
                                // 32 = (4 << 3) | 0, which is field 4 as a varint. In the same
                                // way, 40, 48 and 56 are fields 5, 6 and 7.
                                case 32: {

                                    // If a field appears more than once in the stream, the last
                                    // value read is the one kept.
                                    loadType_ = input.readInt32();
                                    break;
                                }
                                case 40: {

                                    duration_ = input.readInt64();
                                    break;
                                }
                                case 48: {

                                    pvstart_ = input.readInt64();
                                    break;
                                }
                                case 56: {

                                    pvend_ = input.readInt64();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and dropped. skipField returns
                                    // false on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped unchecked with the partly filled message
                        // attached, so a caller can still inspect the fields read before the
                        // failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return and falls through to this case once the loop ends,
            // so it returns DEFAULT_INSTANCE. The parsed values stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the parser is created at most once, and only on first
                // request.
                if (PARSER == null) {
                    synchronized (InfocProto$AppPageViewInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<InfocProto$AppPageViewInfo>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value that is not handled above.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet. The cached value relies on the message not
        // changing after it is built.
        if (size != -1) return size;

        size = 0;
        if (!eventIdFrom_.isEmpty()) {
            // Each field costs tag bytes plus payload. For example, "ab" costs 1 tag byte + 1
            // length byte + 2 bytes = 4, and loadType 1 adds 1 + 1 = 2, for a total of 6.
            size += CodedOutputStream
                    .computeStringSize(1, getEventIdFrom());
        }
        if (loadType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, loadType_);
        }
        if (duration_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, duration_);
        }
        if (pvstart_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, pvstart_);
        }
        if (pvend_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(7, pvend_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The fields and order here must match getSerializedSize, which writers use to size their
        // buffers. Fields go out in ascending field number, and default values are left out.
        if (!eventIdFrom_.isEmpty()) {
            output.writeString(1, getEventIdFrom());
        }
        if (loadType_ != 0) {
            // A negative int32 is written as a 10-byte sign-extended varint, which
            // computeInt32Size also counts.
            output.writeInt32(4, loadType_);
        }
        if (duration_ != 0L) {
            output.writeInt64(5, duration_);
        }
        if (pvstart_ != 0L) {
            output.writeInt64(6, pvstart_);
        }
        if (pvend_ != 0L) {
            output.writeInt64(7, pvend_);
        }
    }
    public static final class AppPageViewInfoBuilder extends
            Builder<InfocProto$AppPageViewInfo, AppPageViewInfoBuilder> implements
            MessageLiteOrBuilder {
        private AppPageViewInfoBuilder() {
            // The builder begins from DEFAULT_INSTANCE. Its first copyOnWrite call gives it a
            // private mutable copy before any field changes.
            super(DEFAULT_INSTANCE);
        }

        public AppPageViewInfoBuilder setEventIdFrom2(
                String value) {
            // copyOnWrite comes before the setter so that a message already returned by build()
            // does not change when this builder is used again.
            copyOnWrite();
            // The null check in setEventIdFrom applies here, so a null argument throws after the
            // copy has been made.
            instance.setEventIdFrom(value);
            return this;
        }

        public AppPageViewInfoBuilder setLoadType2(int value) {
            copyOnWrite();
            // Storing 0 here is the same as clearing the field, because zero is left out of the
            // output.
            instance.setLoadType(value);
            return this;
        }
        public AppPageViewInfoBuilder setDuration2(long value) {
            copyOnWrite();
            // Any long is accepted, with no range or sign check.
            instance.setDuration(value);
            return this;
        }

        public AppPageViewInfoBuilder setPvstart2(long value) {
            copyOnWrite();
            // Stored as given. Nothing here checks that pvstart, pvend and duration agree with
            // each other.
            instance.setPvstart(value);
            return this;
        }
        public AppPageViewInfoBuilder setPvend2(long value) {
            copyOnWrite();
            instance.setPvend(value);
            return this;
        }
    }
}
