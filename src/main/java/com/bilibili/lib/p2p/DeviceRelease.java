/*
 * Holds a protocol-buffer-lite message that names a device by a UTF-8 string id (field 1) and a
 * ReleaseType enum stored as its raw int (field 2), and encodes and parses it. Parsing goes from
 * the static parseFrom and parseDelimitedFrom overloads through DEFAULT_INSTANCE into
 * dynamicMethod, whose MERGE_FROM_STREAM case fills a fresh mutable instance. The Builder copies
 * its instance on write and then calls the private setters, which reject null. writeTo and
 * getSerializedSize apply the same skip tests, so the size they report matches the bytes written.
 */
package com.bilibili.lib.p2p;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DeviceRelease extends
        GeneratedMessageLite<DeviceRelease, DeviceRelease.Builder> implements
        DeviceReleaseOrBuilder {
    /**
     * Starts from an empty id and raw enum 0, the proto3 defaults; VISIT and clearReleaseType also
     * treat 0 as absent.
     */
    private DeviceRelease() {
        deviceId_ = "";
        releaseType_ = 0;
    }

    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    private String deviceId_;

    /**
     * <pre>
     * device id
     * </pre>
     *
     * <code>string device_id = 1;</code>
     */
    public String getDeviceId() {
        return deviceId_;
    }

    /**
     * <pre>
     * device id
     * </pre>
     *
     * <code>string device_id = 1;</code>
     */
    public ByteString getDeviceIdBytes() {
        return ByteString.copyFromUtf8(deviceId_);
    }

    /**
     * <pre>
     * device id
     * </pre>
     *
     * <code>string device_id = 1;</code>
     */
    private void setDeviceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        deviceId_ = value;
    }

    /**
     * <pre>
     * device id
     * </pre>
     *
     * <code>string device_id = 1;</code>
     */
    private void clearDeviceId() {

        deviceId_ = getDefaultInstance().getDeviceId();
    }

    /**
     * <pre>
     * device id
     * </pre>
     *
     * <code>string device_id = 1;</code>
     */
    private void setDeviceIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        deviceId_ = value.toStringUtf8();

    }

    public static final int RELEASE_TYPE_FIELD_NUMBER = 2;
    /**
     * Holds the raw wire number, not the enum constant. Values that ReleaseType does not know are
     * kept as read, so they survive a parse followed by a re-encode.
     */
    private int releaseType_;

    /**
     * <code>ReleaseType release_type = 2;</code>
     */
    public int getReleaseTypeValue() {
        return releaseType_;
    }

    /**
     * <code>ReleaseType release_type = 2;</code>
     */
    public ReleaseType getReleaseType() {
        // forNumber returns null for an unknown number, and that is mapped to UNRECOGNIZED, so
        // this getter never returns null. getReleaseTypeValue still gives the raw number.
        ReleaseType result = ReleaseType.forNumber(releaseType_);
        return result == null ? ReleaseType.UNRECOGNIZED : result;
    }

    /**
     * <code>ReleaseType release_type = 2;</code>
     */
    private void setReleaseTypeValue(int value) {
        // Accepts any int without checking it against ReleaseType, the same as parsing does.
        releaseType_ = value;
    }

    /**
     * <code>ReleaseType release_type = 2;</code>
     */
    private void setReleaseType(ReleaseType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Only the number is kept, and getReleaseType recovers the constant through forNumber.
        releaseType_ = value.getNumber();
    }

    /**
     * <code>ReleaseType release_type = 2;</code>
     */
    private void clearReleaseType() {

        // Resets to 0, the value VISIT treats as absent.
        releaseType_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty id is the default and is not written.
        if (!deviceId_.isEmpty()) {
            output.writeString(1, getDeviceId());
        }
        // The enum field is left out when it equals CONNECTION_TIMEOUT's number, which serves as
        // the default here. getSerializedSize uses the same test, so the two agree.
        if (releaseType_ != ReleaseType.CONNECTION_TIMEOUT.getNumber()) {
            output.writeEnum(2, releaseType_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; after that the cached value is returned
        // unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!deviceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getDeviceId());
        }
        if (releaseType_ != ReleaseType.CONNECTION_TIMEOUT.getNumber()) {
            // computeEnumSize counts the one-byte tag plus the value as a varint, so any raw value
            // from 1 to 127 costs 2 bytes.
            size += CodedOutputStream.computeEnumSize(2, releaseType_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static DeviceRelease parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload hands DEFAULT_INSTANCE to the inherited helper as the prototype of the
        // type to build.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceRelease parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceRelease parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceRelease parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceRelease parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceRelease parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceRelease parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceRelease parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceRelease parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceRelease parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DeviceRelease prototype) {
        // Merges prototype onto a default builder, so only its non-empty id and non-zero release
        // type are copied over.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatch point for the GeneratedMessageLite runtime; any MethodToInvoke not listed ends
        // in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceRelease();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                DeviceRelease other = (DeviceRelease) arg1;
                deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
                        !other.deviceId_.isEmpty(), other.deviceId_);
                // The enum counts as present when its raw value is not 0, so a merge keeps this
                // message's value when the other one holds 0.
                releaseType_ = visitor.visitInt(releaseType_ != 0, releaseType_,
                        other.releaseType_ != 0, other.releaseType_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tag 0 means end of input and stops the loop; other tags are (field
                        // number << 3) | wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (length-delimited); the string
                            // must be valid UTF-8, or an InvalidProtocolBufferException is thrown.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                deviceId_ = s;
                                break;
                            }
                            // Tag 16 is field 2 with wire type 0, a varint (2 << 3 | 0).
                            case 16: {
                                int rawValue = input.readEnum();

                                // The raw number is stored without checking it against
                                // ReleaseType; unknown values show up as UNRECOGNIZED in
                                // getReleaseType.
                                releaseType_ = rawValue;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors leave as a RuntimeException wrapping the exception, with the partly
                    // parsed message attached, for the inherited parse helpers to unwrap.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are converted to InvalidProtocolBufferException, so one
                    // exception type reaches callers.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // fall through
            }
            // Also reached by fall-through when MERGE_FROM_STREAM finishes; the caller already
            // holds the instance it filled.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates the parser once, even when
                // first calls arrive concurrently.
                if (PARSER == null) {
                    synchronized (DeviceRelease.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<DeviceRelease>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final DeviceRelease DEFAULT_INSTANCE;
    static {
        // Created and frozen at class load; the parse methods, newBuilder and clearDeviceId read
        // from it.
        DEFAULT_INSTANCE = new DeviceRelease();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<DeviceRelease> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<DeviceRelease, Builder> implements
            DeviceReleaseOrBuilder {
        // Construct using com.bilibili.lib.p2p.DeviceRelease.newBuilder()
        private Builder() {
            // The builder begins from DEFAULT_INSTANCE, so any field left unset keeps its default.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         * device id
         * </pre>
         *
         * <code>string device_id = 1;</code>
         */
        public Builder setDeviceId2(String value) {
            // copyOnWrite gives the builder its own instance before the change, so messages
            // already built from it are unaffected. A null value throws NullPointerException from
            // setDeviceId.
            copyOnWrite();
            instance.setDeviceId(value);
            return this;
        }

        /**
         * <code>ReleaseType release_type = 2;</code>
         */
        public Builder setReleaseType2(ReleaseType value) {
            // Same copy-then-set order as setDeviceId2; the enum is stored by its number, and null
            // is rejected.
            copyOnWrite();
            instance.setReleaseType(value);
            return this;
        }
    }

    public static DeviceRelease getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the PARSER that GET_PARSER creates lazily.
     */
    public static Parser<DeviceRelease> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
