/*
 * Holds one record of app runtime data (a network number, six strings and two doubles) as an
 * immutable protobuf lite message with field numbers 1 to 9. Instances come either from the
 * builder, whose setters reach the message's private setters on a working copy, or from the
 * parseFrom family, which all pass DEFAULT_INSTANCE to the library. The library then calls
 * dynamicMethod to create a fresh instance and fill it in the MERGE_FROM_STREAM case. writeTo and
 * getSerializedSize apply the same skip rules, field by field, and must stay in step because the
 * size is cached.
 */
package com.bilibili.infoc.protobuf;

import com.bilibili.lib.neuron.internal.storage.NetworkType;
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

public final class InfocProto$AppRuntimeInfo extends GeneratedMessageLite<InfocProto$AppRuntimeInfo, InfocProto$AppRuntimeInfo.AppRuntimeInfoBuilder> implements MessageLiteOrBuilder {
    public static final int ABTEST_FIELD_NUMBER = 8;
    public static final int FF_VERSION_FIELD_NUMBER = 9;
    public static final int LATITUDE_FIELD_NUMBER = 4;
    public static final int LOGVER_FIELD_NUMBER = 7;
    public static final int LONGITUDE_FIELD_NUMBER = 3;
    public static final int NETWORK_FIELD_NUMBER = 1;
    public static final int OID_FIELD_NUMBER = 2;
    /**
     * Created lazily in the GET_PARSER case; volatile so that the double-checked null test there
     * sees a fully built parser from another thread.
     */
    private static volatile Parser<InfocProto$AppRuntimeInfo> PARSER;
    public static final int VERSION_CODE_FIELD_NUMBER = 6;
    public static final int VERSION_FIELD_NUMBER = 5;
    /**
     * Shared empty message: the starting point of every builder and parser, and the source of the
     * defaults that the clear methods read back. It is frozen in the static block.
     */
    private static final InfocProto$AppRuntimeInfo DEFAULT_INSTANCE = new InfocProto$AppRuntimeInfo();
    /**
     * String fields start as "" and every setter rejects null, so the isEmpty calls in writeTo,
     * getSerializedSize and VISIT depend on them never being null.
     */
    private String abtest_ = "";
    private String ffVersion_ = "";
    private double latitude_;
    private String logver_ = "";
    private double longitude_;
    /**
     * Raw enum number, kept even when NetworkType has no constant for it; getNetwork turns it into
     * a constant.
     */
    private int network_;
    private String oid_ = "";
    private String version_ = "";
    private String versionCode_ = "";

    /**
     * Each setter calls copyOnWrite before changing instance, so a message already returned by
     * build is copied rather than altered. The change then goes through the message's private
     * setter, so its null checks apply here too.
     */
    public static final class AppRuntimeInfoBuilder extends Builder<InfocProto$AppRuntimeInfo, AppRuntimeInfoBuilder> implements MessageLiteOrBuilder {
        private AppRuntimeInfoBuilder() {
            // Starts from the shared empty message, so every field begins at its default.
            super(InfocProto$AppRuntimeInfo.DEFAULT_INSTANCE);
        }

        /**
         * Takes a raw number, so values with no NetworkType constant can be set; writeTo still
         * writes them unless they equal UNKNOWN's number.
         */
        public AppRuntimeInfoBuilder setNetworkValue2(int value) {
            copyOnWrite();
            ((InfocProto$AppRuntimeInfo) this.instance).setNetworkValue(value);
            return this;
        }

        public AppRuntimeInfoBuilder setOid3(String value) {
            copyOnWrite();
            ((InfocProto$AppRuntimeInfo) this.instance).setOid(value);
            return this;
        }

        public AppRuntimeInfoBuilder setVersion2(String value) {
            copyOnWrite();
            ((InfocProto$AppRuntimeInfo) this.instance).setVersion(value);
            return this;
        }

        public AppRuntimeInfoBuilder setVersionCode2(String value) {
            copyOnWrite();
            ((InfocProto$AppRuntimeInfo) this.instance).setVersionCode(value);
            return this;
        }

        public AppRuntimeInfoBuilder setLogver2(String value) {
            copyOnWrite();
            ((InfocProto$AppRuntimeInfo) this.instance).setLogver(value);
            return this;
        }

        public AppRuntimeInfoBuilder setAbtest2(String value) {
            copyOnWrite();
            ((InfocProto$AppRuntimeInfo) this.instance).setAbtest(value);
            return this;
        }

        public AppRuntimeInfoBuilder setFfVersion2(String value) {
            copyOnWrite();
            ((InfocProto$AppRuntimeInfo) this.instance).setFfVersion(value);
            return this;
        }
    }

    private InfocProto$AppRuntimeInfo() {
    }

    /**
     * Numbers that NetworkType.forNumber does not know come back as UNRECOGNIZED. getNetworkValue
     * still returns the raw number, and writeTo writes it unchanged.
     */
    public NetworkType getNetwork() {
        NetworkType result = NetworkType.forNumber(this.network_);
        return result == null ? NetworkType.UNRECOGNIZED : result;
    }

    public int getNetworkValue() {
        return this.network_;
    }

    /**
     * Any int is accepted, including numbers with no NetworkType constant. This lets a parsed
     * message keep them.
     */
    private void setNetworkValue(int value) {
        this.network_ = value;
    }

    /**
     * Stores the constant's number; a null argument throws NullPointerException instead of being
     * stored.
     */
    private void setNetwork(NetworkType value) {
        if (value != null) {
            this.network_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to 0, the value a new message holds.
     */
    private void clearNetwork() {
        this.network_ = 0;
    }

    public String getOid() {
        return this.oid_;
    }

    /**
     * Encodes the string again on each call and returns a new ByteString each time.
     */
    public ByteString getOidBytes() {
        return ByteString.copyFromUtf8(this.oid_);
    }

    private void setOid(String value) {
        if (value != null) {
            this.oid_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearOid() {
        // Reads "" back from the shared default, which the builder never changes.
        this.oid_ = getDefaultInstance().getOid();
    }

    /**
     * The bytes are checked as UTF-8 before decoding, so invalid input throws
     * IllegalArgumentException and oid_ stays unchanged. The other *Bytes setters below follow the
     * same steps.
     */
    private void setOidBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.oid_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public double getLongitude() {
        return this.longitude_;
    }

    private void setLongitude(double value) {
        this.longitude_ = value;
    }

    /**
     * 0.0 is both the starting value and the value that writeTo leaves out.
     */
    private void clearLongitude() {
        this.longitude_ = 0.0d;
    }

    public double getLatitude() {
        return this.latitude_;
    }

    private void setLatitude(double value) {
        this.latitude_ = value;
    }

    private void clearLatitude() {
        this.latitude_ = 0.0d;
    }

    public String getVersion() {
        return this.version_;
    }

    public ByteString getVersionBytes() {
        return ByteString.copyFromUtf8(this.version_);
    }

    private void setVersion(String value) {
        if (value != null) {
            this.version_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearVersion() {
        this.version_ = getDefaultInstance().getVersion();
    }

    private void setVersionBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.version_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getVersionCode() {
        return this.versionCode_;
    }

    public ByteString getVersionCodeBytes() {
        return ByteString.copyFromUtf8(this.versionCode_);
    }

    private void setVersionCode(String value) {
        if (value != null) {
            this.versionCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearVersionCode() {
        this.versionCode_ = getDefaultInstance().getVersionCode();
    }

    private void setVersionCodeBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.versionCode_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getLogver() {
        return this.logver_;
    }

    public ByteString getLogverBytes() {
        return ByteString.copyFromUtf8(this.logver_);
    }

    private void setLogver(String value) {
        if (value != null) {
            this.logver_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLogver() {
        this.logver_ = getDefaultInstance().getLogver();
    }

    private void setLogverBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.logver_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getAbtest() {
        return this.abtest_;
    }

    public ByteString getAbtestBytes() {
        return ByteString.copyFromUtf8(this.abtest_);
    }

    private void setAbtest(String value) {
        if (value != null) {
            this.abtest_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearAbtest() {
        this.abtest_ = getDefaultInstance().getAbtest();
    }

    private void setAbtestBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.abtest_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getFfVersion() {
        return this.ffVersion_;
    }

    public ByteString getFfVersionBytes() {
        return ByteString.copyFromUtf8(this.ffVersion_);
    }

    private void setFfVersion(String value) {
        if (value != null) {
            this.ffVersion_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearFfVersion() {
        this.ffVersion_ = getDefaultInstance().getFfVersion();
    }

    private void setFfVersionBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ffVersion_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Writes fields in number order and skips each one that holds its default ("" strings, 0.0
     * doubles, a network equal to UNKNOWN's number). A reader therefore cannot tell a skipped
     * field from one set to its default.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.network_ != NetworkType.UNKNOWN.getNumber()) {
            output.writeEnum(1, this.network_);
        }
        if (!this.oid_.isEmpty()) {
            output.writeString(2, getOid());
        }
        // For -0.0, d != 0.0 is false, so negative zero is dropped and reads back as 0.0; NaN is
        // not equal to 0.0, so it is written.
        double d = this.longitude_;
        if (d != 0.0d) {
            output.writeDouble(3, d);
        }
        double d2 = this.latitude_;
        if (d2 != 0.0d) {
            output.writeDouble(4, d2);
        }
        if (!this.version_.isEmpty()) {
            output.writeString(5, getVersion());
        }
        if (!this.versionCode_.isEmpty()) {
            output.writeString(6, getVersionCode());
        }
        if (!this.logver_.isEmpty()) {
            output.writeString(7, getLogver());
        }
        if (!this.abtest_.isEmpty()) {
            output.writeString(8, getAbtest());
        }
        if (!this.ffVersion_.isEmpty()) {
            output.writeString(9, getFfVersion());
        }
    }

    /**
     * The cache holds -1 until the first call; later calls return the stored value. Each condition
     * here must match writeTo, or the length prefix of a delimited write would disagree with the
     * bytes written.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.network_ != NetworkType.UNKNOWN.getNumber()) {
            // Example: network 1 gives one tag byte plus one varint byte, so 2.
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.network_);
        }
        if (!this.oid_.isEmpty()) {
            // A string costs one tag byte, a varint length and its UTF-8 bytes; "abc" gives 1 + 1
            // + 3 = 5.
            size2 += CodedOutputStream.computeStringSize(2, getOid());
        }
        double d = this.longitude_;
        if (d != 0.0d) {
            // A nonzero longitude adds 9: one tag byte and 8 fixed bytes.
            size2 += CodedOutputStream.computeDoubleSize(3, d);
        }
        double d2 = this.latitude_;
        if (d2 != 0.0d) {
            size2 += CodedOutputStream.computeDoubleSize(4, d2);
        }
        if (!this.version_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getVersion());
        }
        if (!this.versionCode_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(6, getVersionCode());
        }
        if (!this.logver_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(7, getLogver());
        }
        if (!this.abtest_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(8, getAbtest());
        }
        if (!this.ffVersion_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(9, getFfVersion());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static AppRuntimeInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * mergeFrom copies only the prototype's non-default fields, but the builder starts at
     * defaults, so the result matches the prototype.
     */
    public static AppRuntimeInfoBuilder newBuilder(InfocProto$AppRuntimeInfo prototype) {
        return ((AppRuntimeInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static InfocProto$AppRuntimeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same parser object that the GET_PARSER case creates.
     */
    public static Parser<InfocProto$AppRuntimeInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE so the library can make a new instance and
     * run the stream loop in dynamicMethod; malformed input throws InvalidProtocolBufferException.
     */
    public static InfocProto$AppRuntimeInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfocProto$AppRuntimeInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfocProto$AppRuntimeInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfocProto$AppRuntimeInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfocProto$AppRuntimeInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppRuntimeInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes; the library returns null
     * when the stream is already at its end.
     */
    public static InfocProto$AppRuntimeInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppRuntimeInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfocProto$AppRuntimeInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfocProto$AppRuntimeInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The GeneratedMessageLite base calls this single entry point for creation, builders, merging,
     * parsing and parser lookup; any other request throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InfocProto$AppRuntimeInfo();
            // Returns a non-null value without any checks, as this message has no required fields.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze: the message holds no repeated or map fields, and strings are
            // already immutable.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new AppRuntimeInfoBuilder();
            // For each field the visitor gets whether this and other hold non-default values. With
            // the merge visitor, other's value replaces this one only when it is non-default:
            // other.oid_ "x" overwrites, while "" keeps this.oid_.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                InfocProto$AppRuntimeInfo other = (InfocProto$AppRuntimeInfo) arg1;
                boolean z = true;
                this.network_ = visitor.visitInt(this.network_ != 0, this.network_, other.network_ != 0, other.network_);
                this.oid_ = visitor.visitString(true ^ this.oid_.isEmpty(), this.oid_, !other.oid_.isEmpty(), other.oid_);
                this.longitude_ = visitor.visitDouble(this.longitude_ != 0.0d, this.longitude_, other.longitude_ != 0.0d, other.longitude_);
                this.latitude_ = visitor.visitDouble(this.latitude_ != 0.0d, this.latitude_, other.latitude_ != 0.0d, other.latitude_);
                this.version_ = visitor.visitString(true ^ this.version_.isEmpty(), this.version_, !other.version_.isEmpty(), other.version_);
                this.versionCode_ = visitor.visitString(true ^ this.versionCode_.isEmpty(), this.versionCode_, !other.versionCode_.isEmpty(), other.versionCode_);
                this.logver_ = visitor.visitString(true ^ this.logver_.isEmpty(), this.logver_, !other.logver_.isEmpty(), other.logver_);
                this.abtest_ = visitor.visitString(true ^ this.abtest_.isEmpty(), this.abtest_, !other.abtest_.isEmpty(), other.abtest_);
                // z is this side's non-empty flag for ffVersion_, the same test the lines above
                // write as true ^ isEmpty.
                if (this.ffVersion_.isEmpty()) {
                    z = false;
                }
                this.ffVersion_ = visitor.visitString(z, this.ffVersion_, other.ffVersion_.isEmpty() ^ true, other.ffVersion_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Reads tags until 0, the end of input, or an end-group tag. A field that appears
            // again overwrites the earlier value. Each tag is the field number shifted left 3 plus
            // the wire type: 8 = 1<<3|0 (varint), 18 = 2<<3|2 (length-delimited), 25 = 3<<3|1
            // (fixed 64-bit).
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.network_ = input.readEnum();
                        } else if (tag == 18) {
                            this.oid_ = input.readStringRequireUtf8();
                        } else if (tag == 25) {
                            this.longitude_ = input.readDouble();
                        } else if (tag == 33) {
                            this.latitude_ = input.readDouble();
                        } else if (tag == 42) {
                            this.version_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.versionCode_ = input.readStringRequireUtf8();
                        } else if (tag == 58) {
                            this.logver_ = input.readStringRequireUtf8();
                        } else if (tag == 66) {
                            this.abtest_ = input.readStringRequireUtf8();
                        } else if (tag == 74) {
                            this.ffVersion_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped in a RuntimeException that carries this partly filled
                        // message, so the fields read so far travel with the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors become an InvalidProtocolBufferException with the same
                        // message before being wrapped.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // The parsed values are in this; the returned object is not the parsed message.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked test skips the lock once PARSER exists, and
                // the second test inside stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (InfocProto$AppRuntimeInfo.class) {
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

    static {
        // Runs when the class is initialized, so the shared default is frozen before any static
        // method can hand it out.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
