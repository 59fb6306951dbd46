/*
 * Holds runtime details as a protobuf-lite message: a network type number, an oid, longitude and
 * latitude, and five further strings, under field numbers 1 to 9. Callers fill it through the
 * Builder, whose setters copy on write into the builder's own instance, or parse it from bytes and
 * streams through the static parseFrom methods, which delegate to GeneratedMessageLite. The
 * runtime drives merging, stream parsing and parser creation through dynamicMethod, while writeTo
 * and getSerializedSize skip fields that hold their default value. DEFAULT_INSTANCE is frozen at
 * class load and serves as the starting point for every builder and parse.
 */
package com.bilibili.lib.neuron.internal.storage;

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

/**
 * The field-number constants match the tags read in MERGE_FROM_STREAM, where tag = field number ×
 * 8 + wire type; ABTEST_FIELD_NUMBER 8 with wire type 2 gives tag 66.
 */
public final class InfoRawProto$AppRuntimeInfo extends GeneratedMessageLite<InfoRawProto$AppRuntimeInfo, InfoRawProto$AppRuntimeInfo.Builder> implements MessageLiteOrBuilder {
    public static final int ABTEST_FIELD_NUMBER = 8;
    public static final int FF_VERSION_FIELD_NUMBER = 9;
    public static final int LATITUDE_FIELD_NUMBER = 4;
    public static final int LOGVER_FIELD_NUMBER = 7;
    public static final int LONGITUDE_FIELD_NUMBER = 3;
    public static final int NETWORK_FIELD_NUMBER = 1;
    public static final int OID_FIELD_NUMBER = 2;
    /**
     * Created lazily under the class lock in GET_PARSER; volatile so a thread that sees it
     * non-null also sees a fully built parser.
     */
    private static volatile Parser<InfoRawProto$AppRuntimeInfo> PARSER = null;
    public static final int VERSION_CODE_FIELD_NUMBER = 6;
    public static final int VERSION_FIELD_NUMBER = 5;
    /**
     * Created here, before the static block at the end of the class freezes it, since static
     * initializers run in text order.
     */
    private static final InfoRawProto$AppRuntimeInfo DEFAULT_INSTANCE = new InfoRawProto$AppRuntimeInfo();
    private double latitude_;
    private double longitude_;
    /**
     * Holds the raw enum number even when NetworkType has no constant for it, so an unknown value
     * survives a parse and a re-serialize.
     */
    private int network_;
    /**
     * String fields start empty and every setter rejects null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT need no null guard.
     */
    private String oid_ = "";
    private String version_ = "";
    private String versionCode_ = "";
    private String logver_ = "";
    private String abtest_ = "";
    private String ffVersion_ = "";

    private InfoRawProto$AppRuntimeInfo() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<InfoRawProto$AppRuntimeInfo, Builder> implements MessageLiteOrBuilder {
        /**
         * Starts the builder from the frozen default; later setters write only to the builder's
         * own copy.
         */
        private Builder() {
            super(InfoRawProto$AppRuntimeInfo.DEFAULT_INSTANCE);
        }

        /**
         * Stores the number as given, with no check against NetworkType. getNetwork reports
         * numbers it has no constant for as UNRECOGNIZED.
         */
        public Builder setNetworkValue(int value) {
            // copyOnWrite gives the builder a private instance before the write, so messages
            // already built from this builder keep their values.
            copyOnWrite();
            ((InfoRawProto$AppRuntimeInfo) this.instance).setNetworkValue(value);
            return this;
        }

        /**
         * Null throws NullPointerException from the private setter; an empty string is accepted
         * and means the field is left out of the encoding.
         */
        public Builder setOid(String value) {
            copyOnWrite();
            ((InfoRawProto$AppRuntimeInfo) this.instance).setOid(value);
            return this;
        }

        public Builder setVersion(String value) {
            copyOnWrite();
            ((InfoRawProto$AppRuntimeInfo) this.instance).setVersion(value);
            return this;
        }

        public Builder setVersionCode(String value) {
            copyOnWrite();
            ((InfoRawProto$AppRuntimeInfo) this.instance).setVersionCode(value);
            return this;
        }

        public Builder setLogver(String value) {
            copyOnWrite();
            ((InfoRawProto$AppRuntimeInfo) this.instance).setLogver(value);
            return this;
        }

        public Builder setAbtest(String value) {
            copyOnWrite();
            ((InfoRawProto$AppRuntimeInfo) this.instance).setAbtest(value);
            return this;
        }

        public Builder setFfVersion(String value) {
            copyOnWrite();
            ((InfoRawProto$AppRuntimeInfo) this.instance).setFfVersion(value);
            return this;
        }
    }

    /**
     * Returns the raw stored number, which may have no NetworkType constant; getNetwork maps such
     * numbers to UNRECOGNIZED.
     */
    public int getNetworkValue() {
        return this.network_;
    }

    private void setNetworkValue(int value) {
        this.network_ = value;
    }

    /**
     * Rejects null with NullPointerException rather than storing a default number.
     */
    private void setNetwork(NetworkType value) {
        if (value != null) {
            this.network_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearNetwork() {
        this.network_ = 0;
    }

    public String getOid() {
        return this.oid_;
    }

    /**
     * Encodes the string to UTF-8 on each call and returns a new ByteString; no encoded form is
     * kept.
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

    /**
     * Checks that the bytes are well-formed UTF-8 before decoding, so a malformed sequence throws
     * instead of being decoded.
     */
    private void setOidBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.oid_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the default instance's value, the empty string, which writeTo then omits.
     */
    private void clearOid() {
        this.oid_ = getDefaultInstance().getOid();
    }

    /**
     * Returns 0.0 when the field was absent from the parsed bytes, the same value writeTo treats
     * as unset.
     */
    public double getLongitude() {
        return this.longitude_;
    }

    private void setLongitude(double value) {
        this.longitude_ = value;
    }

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

    private void setVersionBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.version_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearVersion() {
        this.version_ = getDefaultInstance().getVersion();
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

    private void setVersionCodeBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.versionCode_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearVersionCode() {
        this.versionCode_ = getDefaultInstance().getVersionCode();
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

    private void setLogverBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.logver_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearLogver() {
        this.logver_ = getDefaultInstance().getLogver();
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

    private void setAbtestBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.abtest_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearAbtest() {
        this.abtest_ = getDefaultInstance().getAbtest();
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

    private void setFfVersionBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ffVersion_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearFfVersion() {
        this.ffVersion_ = getDefaultInstance().getFfVersion();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Network is skipped only when it equals UNKNOWN's number. Every other number is written,
        // whether NetworkType has a constant for it or not.
        if (this.network_ != NetworkType.UNKNOWN.getNumber()) {
            // Tag 1, varint: a negative number is sign-extended to a ten-byte varint, so -1 takes
            // 11 bytes with its tag.
            output.writeEnum(1, this.network_);
        }
        // Fields go out in field-number order 1 to 9; the checks in getSerializedSize mirror these
        // conditions one for one and must stay in step, or the computed size will disagree with
        // the written bytes.
        if (!this.oid_.isEmpty()) {
            output.writeString(2, getOid());
        }
        // Doubles are compared with !=, so -0.0 counts as equal to 0.0 and is not written, while
        // NaN is unequal to everything and is written.
        double d = this.longitude_;
        if (d != 0.0d) {
            // Fixed 64-bit wire type: each written double costs 9 bytes, one tag byte plus eight
            // value bytes.
            output.writeDouble(3, d);
        }
        d = this.latitude_;
        if (d != 0.0d) {
            output.writeDouble(4, d);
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

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once a size is stored, later calls return it without
        // looking at the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.network_ != NetworkType.UNKNOWN.getNumber()) {
            // Example: network_ 3 gives 2 bytes, one for the tag and one for the value; a negative
            // number gives 11.
            size = 0 + CodedOutputStream.computeEnumSize(1, this.network_);
        }
        if (!this.oid_.isEmpty()) {
            // A string costs its tag byte plus a length varint plus its UTF-8 bytes; oid "abc"
            // adds 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(2, getOid());
        }
        double d = this.longitude_;
        if (d != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(3, d);
        }
        d = this.latitude_;
        if (d != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(4, d);
        }
        if (!this.version_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getVersion());
        }
        if (!this.versionCode_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getVersionCode());
        }
        if (!this.logver_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getLogver());
        }
        if (!this.abtest_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getAbtest());
        }
        if (!this.ffVersion_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getFfVersion());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite, which fills a fresh
     * instance through MERGE_FROM_STREAM; malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static InfoRawProto$AppRuntimeInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoRawProto$AppRuntimeInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoRawProto$AppRuntimeInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoRawProto$AppRuntimeInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoRawProto$AppRuntimeInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppRuntimeInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can follow each other in one stream.
     */
    public static InfoRawProto$AppRuntimeInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppRuntimeInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfoRawProto$AppRuntimeInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppRuntimeInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance reaches NEW_BUILDER in dynamicMethod.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(InfoRawProto$AppRuntimeInfo prototype) {
        // mergeFrom goes through VISIT with a merge visitor, copying only those prototype fields
        // that hold non-default values.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point the protobuf runtime calls for each step of the message's life; cases
        // that break fall through to the final return of DEFAULT_INSTANCE.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Fresh mutable instance with every field at its default, for builders and parsers
                // to fill.
                return new InfoRawProto$AppRuntimeInfo();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; with no required fields it
                // always is.
                return DEFAULT_INSTANCE;
            case VISIT:
                // arg0 is the visitor and arg1 the other message; each visit call gets a has-value
                // flag and a value from both sides and returns the value to keep, so under merging
                // this.oid_ "a" with other.oid_ "" keeps "a", while other.oid_ "b" gives "b".
                Visitor visitor = (Visitor) arg0;
                InfoRawProto$AppRuntimeInfo other = (InfoRawProto$AppRuntimeInfo) arg1;
                int i = this.network_;
                // Here network presence is judged as non-zero, not against UNKNOWN's number as in
                // writeTo.
                boolean z = i != 0;
                int i2 = other.network_;
                this.network_ = visitor.visitInt(z, i, i2 != 0, i2);
                this.oid_ = visitor.visitString(!this.oid_.isEmpty(), this.oid_, !other.oid_.isEmpty(), other.oid_);
                double d = this.longitude_;
                boolean z2 = d != 0.0d;
                double d2 = other.longitude_;
                this.longitude_ = visitor.visitDouble(z2, d, d2 != 0.0d, d2);
                // d2 and d swap roles here: d2 now holds this latitude and d the other's, and the
                // call passes them in that order.
                d2 = this.latitude_;
                z2 = d2 != 0.0d;
                d = other.latitude_;
                this.latitude_ = visitor.visitDouble(z2, d2, d != 0.0d, d);
                this.version_ = visitor.visitString(!this.version_.isEmpty(), this.version_, !other.version_.isEmpty(), other.version_);
                this.versionCode_ = visitor.visitString(!this.versionCode_.isEmpty(), this.versionCode_, !other.versionCode_.isEmpty(), other.versionCode_);
                this.logver_ = visitor.visitString(!this.logver_.isEmpty(), this.logver_, !other.logver_.isEmpty(), other.logver_);
                this.abtest_ = visitor.visitString(!this.abtest_.isEmpty(), this.abtest_, !other.abtest_.isEmpty(), other.abtest_);
                this.ffVersion_ = visitor.visitString(!this.ffVersion_.isEmpty(), this.ffVersion_, !other.ffVersion_.isEmpty(), other.ffVersion_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag by tag until tag 0, which means end of input, or until skipField
                // returns false on an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // readEnum keeps the raw number without checking it against
                            // NetworkType, so unknown values survive the parse.
                            this.network_ = input.readEnum();
                        } else if (tag == 18) {
                            // A field seen twice keeps its last value; readStringRequireUtf8
                            // throws InvalidProtocolBufferException on malformed UTF-8.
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
                        // dynamicMethod declares no checked exceptions, so the error is wrapped in
                        // RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures become InvalidProtocolBufferException carrying the
                        // same partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked read skips the lock once PARSER is set, and
                // the second check stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (InfoRawProto$AppRuntimeInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case NEW_BUILDER:
                // Each call makes a new Builder that starts from DEFAULT_INSTANCE.
                return new Builder();
            case MAKE_IMMUTABLE:
                // Nothing to freeze, as every field is a scalar or a string.
                return null;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE; for a stream merge the parsed
        // data sits in this instance, not in the returned one.
        return DEFAULT_INSTANCE;
    }

    public NetworkType getNetwork() {
        // Never returns null: numbers NetworkType.forNumber cannot map become UNRECOGNIZED, while
        // getNetworkValue still gives the raw number.
        NetworkType result = NetworkType.forNumber(this.network_);
        return result == null ? NetworkType.UNRECOGNIZED : result;
    }

    public static InfoRawProto$AppRuntimeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<InfoRawProto$AppRuntimeInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared default so builders and parsers never change it; this runs after the
        // DEFAULT_INSTANCE initializer above.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
