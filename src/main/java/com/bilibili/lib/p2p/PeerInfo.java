/*
 * Holds one peer's description as a protobuf-lite message: device identity and type, several IP
 * and port pairs, NAT and network type, sub-stream position, upload and storage figures,
 * encryption settings, and two repeated lists of ReflexAddr. Builder setters first call
 * copyOnWrite and then call the private mutators on the builder's own instance, so a message that
 * has already been built is left unchanged. dynamicMethod is the single hook the protobuf runtime
 * calls to create instances, freeze lists, merge, read tags from a CodedInputStream and hand out
 * the lazily made parser. getSerializedSize and writeTo walk the fields in the same order and skip
 * each field that holds its default. Every static parseFrom and parseDelimitedFrom overload parses
 * against DEFAULT_INSTANCE.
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
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Message class whose fields are plain Java fields. The runtime reaches them through
 * dynamicMethod, writeTo and getSerializedSize, and the Builder changes them only through the
 * private mutators below.
 */
public final class PeerInfo extends GeneratedMessageLite<PeerInfo, PeerInfo.Builder> implements PeerInfoOrBuilder {
    /**
     * Wire field numbers. Each one matches the number passed to CodedOutputStream in writeTo and
     * the tag matched in dynamicMethod. For example, configVersion uses 19, and its varint tag is
     * 19 << 3 = 152.
     */
    public static final int CONFIG_VERSION_FIELD_NUMBER = 19;
    /**
     * Shared prototype, made immutable in the static block. newBuilder and every parseFrom start
     * from it, and the clear methods for string fields read their reset value from it.
     */
    private static final PeerInfo DEFAULT_INSTANCE;
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
    public static final int ENCRYPT_TYPE_FIELD_NUMBER = 23;
    public static final int EXTRA_REFLEX_ADDR_FIELD_NUMBER = 17;
    public static final int EXTRA_TCP_ADDR_FIELD_NUMBER = 27;
    public static final int LOCAL_IP_FIELD_NUMBER = 3;
    public static final int LOCAL_PORT_FIELD_NUMBER = 4;
    public static final int MAGIC_AND_JSON_ENCRYPT_LEVEL_FIELD_NUMBER = 28;
    public static final int NAT_TYPE_FIELD_NUMBER = 5;
    public static final int NETWORK_TYPE_FIELD_NUMBER = 6;
    public static final int OVERLOAD_TYPE_FIELD_NUMBER = 18;
    public static final int P2P_STRATEGY_FIELD_NUMBER = 7;
    public static final int P2P_VERSION_FIELD_NUMBER = 8;
    /**
     * Created on the first GET_PARSER request. It is volatile so the double-checked lock in
     * dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<PeerInfo> PARSER = null;
    public static final int QUALITY_SCORE_FIELD_NUMBER = 25;
    public static final int REFLEX_IP_FIELD_NUMBER = 9;
    public static final int REFLEX_PORT_FIELD_NUMBER = 10;
    public static final int ROUTER_IP_FIELD_NUMBER = 15;
    public static final int ROUTER_PORT_FIELD_NUMBER = 16;
    public static final int STORAGE_CAP_FIELD_NUMBER = 11;
    public static final int SUB_STREAM_INDEX_FIELD_NUMBER = 12;
    public static final int TCP_LISTEN_IP_FIELD_NUMBER = 26;
    public static final int TCP_LISTEN_PORT_FIELD_NUMBER = 21;
    public static final int TOTAL_SUB_STREAMS_FIELD_NUMBER = 13;
    public static final int UPLOAD_LEVEL_FIELD_NUMBER = 20;
    public static final int UPLOAD_SPEED_FIELD_NUMBER = 14;
    public static final int VENDOR_ARCHITECTURE_FIELD_NUMBER = 22;
    /**
     * Within this class it is touched only in VISIT, where a merge ORs in the other message's
     * bits.
     */
    private int bitField0_;
    private int configVersion_;
    /**
     * Enum-typed fields are stored as raw wire numbers. A number the enum does not know therefore
     * survives a parse and a re-serialize: the getX methods report it as UNRECOGNIZED, and
     * getXValue still returns the exact number.
     */
    private int deviceType_ = 0;
    private int encryptType_ = 0;
    /**
     * Both repeated fields start as the shared empty list, which cannot be modified. The
     * ensure...IsMutable methods swap in a modifiable copy before the first edit.
     */
    private Internal.ProtobufList<ReflexAddr> extraReflexAddr_ = emptyProtobufList();
    private Internal.ProtobufList<ReflexAddr> extraTcpAddr_ = emptyProtobufList();
    private int localPort_;
    private int magicAndJsonEncryptLevel_ = 0;
    private int natType_ = 0;
    private int networkType_ = 0;
    private int overloadType_ = 0;
    private int p2PStrategy_ = 0;
    private int p2PVersion_;
    private int qualityScore_;
    private int reflexPort_;
    private int routerPort_;
    /**
     * The only 64-bit field. It is read with readInt64 and written with writeInt64; every other
     * numeric field is a 32-bit int.
     */
    private long storageCap_;
    private int subStreamIndex_;
    private int tcpListenPort_;
    private int totalSubStreams_;
    private int uploadLevel_;
    private int uploadSpeed_;
    /**
     * String fields start empty and never hold null, because every string setter throws
     * NullPointerException on null. That lets writeTo and getSerializedSize call isEmpty without a
     * null check.
     */
    private String deviceId_ = "";
    private String localIp_ = "";
    private String reflexIp_ = "";
    private String routerIp_ = "";
    private String vendorArchitecture_ = "";
    private String tcpListenIp_ = "";

    static {
        // The prototype is built with all defaults and then frozen; makeImmutable reaches
        // MAKE_IMMUTABLE, which freezes both lists.
        PeerInfo peerInfo = new PeerInfo();
        DEFAULT_INSTANCE = peerInfo;
        peerInfo.makeImmutable();
    }

    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE, a Builder or a parse.
     */
    private PeerInfo() {
    }

    /**
     * Makes the list modifiable if needed, then appends the elements in the iterable's order after
     * any existing ones.
     */
    private void addAllExtraReflexAddr(Iterable<? extends ReflexAddr> iterable) {
        ensureExtraReflexAddrIsMutable();
        AbstractMessageLite.addAll(iterable, this.extraReflexAddr_);
    }

    private void addAllExtraTcpAddr(Iterable<? extends ReflexAddr> iterable) {
        ensureExtraTcpAddrIsMutable();
        AbstractMessageLite.addAll(iterable, this.extraTcpAddr_);
    }

    /**
     * The null check comes before the copy, so a rejected null leaves the list untouched and
     * copies nothing.
     */
    private void addExtraReflexAddr(ReflexAddr reflexAddr) {
        if (reflexAddr != null) {
            ensureExtraReflexAddrIsMutable();
            this.extraReflexAddr_.add(reflexAddr);
            return;
        }
        throw new NullPointerException();
    }

    private void addExtraTcpAddr(ReflexAddr reflexAddr) {
        if (reflexAddr != null) {
            ensureExtraTcpAddrIsMutable();
            this.extraTcpAddr_.add(reflexAddr);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Scalar clear methods set the field to 0. writeTo and getSerializedSize skip a zero int
     * field, so a cleared field sends nothing.
     */
    private void clearConfigVersion() {
        this.configVersion_ = 0;
    }

    /**
     * The prototype's deviceId_ is never set, so this resets the field to the empty string and the
     * field drops out of serialization.
     */
    private void clearDeviceId() {
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }

    private void clearDeviceType() {
        this.deviceType_ = 0;
    }

    private void clearEncryptType() {
        this.encryptType_ = 0;
    }

    /**
     * Swaps in the shared empty list rather than clearing in place. A list already returned by
     * getExtraReflexAddrList keeps its elements.
     */
    private void clearExtraReflexAddr() {
        this.extraReflexAddr_ = emptyProtobufList();
    }

    /**
     * Same replacement as clearExtraReflexAddr, applied to the TCP address list.
     */
    private void clearExtraTcpAddr() {
        this.extraTcpAddr_ = emptyProtobufList();
    }

    private void clearLocalIp() {
        this.localIp_ = getDefaultInstance().getLocalIp();
    }

    private void clearLocalPort() {
        this.localPort_ = 0;
    }

    private void clearMagicAndJsonEncryptLevel() {
        this.magicAndJsonEncryptLevel_ = 0;
    }

    private void clearNatType() {
        this.natType_ = 0;
    }

    private void clearNetworkType() {
        this.networkType_ = 0;
    }

    private void clearOverloadType() {
        this.overloadType_ = 0;
    }

    private void clearP2PStrategy() {
        this.p2PStrategy_ = 0;
    }

    private void clearP2PVersion() {
        this.p2PVersion_ = 0;
    }

    private void clearQualityScore() {
        this.qualityScore_ = 0;
    }

    private void clearReflexIp() {
        this.reflexIp_ = getDefaultInstance().getReflexIp();
    }

    private void clearReflexPort() {
        this.reflexPort_ = 0;
    }

    private void clearRouterIp() {
        this.routerIp_ = getDefaultInstance().getRouterIp();
    }

    private void clearRouterPort() {
        this.routerPort_ = 0;
    }

    private void clearStorageCap() {
        this.storageCap_ = 0;
    }

    private void clearSubStreamIndex() {
        this.subStreamIndex_ = 0;
    }

    private void clearTcpListenIp() {
        this.tcpListenIp_ = getDefaultInstance().getTcpListenIp();
    }

    private void clearTcpListenPort() {
        this.tcpListenPort_ = 0;
    }

    private void clearTotalSubStreams() {
        this.totalSubStreams_ = 0;
    }

    private void clearUploadLevel() {
        this.uploadLevel_ = 0;
    }

    private void clearUploadSpeed() {
        this.uploadSpeed_ = 0;
    }

    private void clearVendorArchitecture() {
        this.vendorArchitecture_ = getDefaultInstance().getVendorArchitecture();
    }

    /**
     * isModifiable is false for the shared empty list and for any list frozen by MAKE_IMMUTABLE.
     * mutableCopy returns a new modifiable list with the same elements, so edits go to the copy
     * and not to the frozen list.
     */
    private void ensureExtraReflexAddrIsMutable() {
        if (!this.extraReflexAddr_.isModifiable()) {
            this.extraReflexAddr_ = GeneratedMessageLite.mutableCopy(this.extraReflexAddr_);
        }
    }

    private void ensureExtraTcpAddrIsMutable() {
        if (!this.extraTcpAddr_.isModifiable()) {
            this.extraTcpAddr_ = GeneratedMessageLite.mutableCopy(this.extraTcpAddr_);
        }
    }

    /**
     * Returns the shared frozen prototype. Callers get the same instance each time and cannot
     * change it through the public API.
     */
    public static PeerInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * toBuilder on the prototype goes through NEW_BUILDER. The Builder starts with
     * DEFAULT_INSTANCE as its instance and copies it on the first setter call.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from defaults, then merges the given message. Its non-default scalars and strings are
     * copied, and its list elements are appended.
     */
    public static Builder newBuilder(PeerInfo peerInfo) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(peerInfo);
    }

    /**
     * Obtained through GET_PARSER, so every caller shares the one lazily created parser.
     */
    public static Parser<PeerInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Elements after index i shift down by one. An index outside 0 to size-1 throws
     * IndexOutOfBoundsException, after the list may already have been copied.
     */
    private void removeExtraReflexAddr(int i) {
        ensureExtraReflexAddrIsMutable();
        this.extraReflexAddr_.remove(i);
    }

    private void removeExtraTcpAddr(int i) {
        ensureExtraTcpAddrIsMutable();
        this.extraTcpAddr_.remove(i);
    }

    /**
     * No range check on the value. A negative int32 is written as a ten-byte varint; for example,
     * -1 takes 10 bytes after its one-byte tag.
     */
    private void setConfigVersion(int value) {
        this.configVersion_ = value;
    }

    private void setDeviceId(String str) {
        if (str != null) {
            this.deviceId_ = str;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * checkByteStringIsUtf8 throws on invalid UTF-8 before the assignment, so a rejected
     * ByteString leaves deviceId_ unchanged. Valid bytes are decoded into a String, which is what
     * the field stores.
     */
    private void setDeviceIdBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.deviceId_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the constant's wire number, not the enum object. getDeviceType maps the number back
     * on every read.
     */
    private void setDeviceType(DeviceType deviceType) {
        if (deviceType != null) {
            this.deviceType_ = deviceType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Takes any int with no check. A number outside DeviceType is kept and written as is;
     * getDeviceType then reports UNRECOGNIZED while getDeviceTypeValue returns the number.
     */
    private void setDeviceTypeValue(int value) {
        this.deviceType_ = value;
    }

    private void setEncryptType(EncryptType encryptType) {
        if (encryptType != null) {
            this.encryptType_ = encryptType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setEncryptTypeValue(int value) {
        this.encryptType_ = value;
    }

    /**
     * Replaces the element at index i, which must already exist; the list does not grow.
     */
    private void setExtraReflexAddr(int i, ReflexAddr reflexAddr) {
        if (reflexAddr != null) {
            ensureExtraReflexAddrIsMutable();
            this.extraReflexAddr_.set(i, reflexAddr);
            return;
        }
        throw new NullPointerException();
    }

    private void setExtraTcpAddr(int i, ReflexAddr reflexAddr) {
        if (reflexAddr != null) {
            ensureExtraTcpAddrIsMutable();
            this.extraTcpAddr_.set(i, reflexAddr);
            return;
        }
        throw new NullPointerException();
    }

    private void setLocalIp(String str) {
        if (str != null) {
            this.localIp_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setLocalIpBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.localIp_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Any int is accepted; nothing here limits the value to a port range. A value of 0 means the
     * field is omitted on the wire.
     */
    private void setLocalPort(int value) {
        this.localPort_ = value;
    }

    private void setMagicAndJsonEncryptLevel(MagicAndJsonEncryptLevel magicAndJsonEncryptLevel) {
        if (magicAndJsonEncryptLevel != null) {
            this.magicAndJsonEncryptLevel_ = magicAndJsonEncryptLevel.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Raw-number counterpart of setMagicAndJsonEncryptLevel. Like the other ...Value setters, it
     * does no validation.
     */
    private void setMagicAndJsonEncryptLevelValue(int value) {
        this.magicAndJsonEncryptLevel_ = value;
    }

    private void setNatType(NatType natType) {
        if (natType != null) {
            this.natType_ = natType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setNatTypeValue(int value) {
        this.natType_ = value;
    }

    private void setNetworkType(NetworkType networkType) {
        if (networkType != null) {
            this.networkType_ = networkType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setNetworkTypeValue(int value) {
        this.networkType_ = value;
    }

    private void setOverloadType(OverloadType overloadType) {
        if (overloadType != null) {
            this.overloadType_ = overloadType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setOverloadTypeValue(int value) {
        this.overloadType_ = value;
    }

    private void setP2PStrategy(P2PStrategy p2PStrategy) {
        if (p2PStrategy != null) {
            this.p2PStrategy_ = p2PStrategy.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setP2PStrategyValue(int value) {
        this.p2PStrategy_ = value;
    }

    private void setP2PVersion(int value) {
        this.p2PVersion_ = value;
    }

    private void setQualityScore(int value) {
        this.qualityScore_ = value;
    }

    private void setReflexIp(String str) {
        if (str != null) {
            this.reflexIp_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setReflexIpBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.reflexIp_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setReflexPort(int value) {
        this.reflexPort_ = value;
    }

    private void setRouterIp(String str) {
        if (str != null) {
            this.routerIp_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setRouterIpBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.routerIp_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setRouterPort(int value) {
        this.routerPort_ = value;
    }

    /**
     * Negative values are accepted and encoded as ten-byte varints, like negative int32 values.
     */
    private void setStorageCap(long value) {
        this.storageCap_ = value;
    }

    private void setSubStreamIndex(int value) {
        this.subStreamIndex_ = value;
    }

    private void setTcpListenIp(String str) {
        if (str != null) {
            this.tcpListenIp_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setTcpListenIpBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.tcpListenIp_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setTcpListenPort(int value) {
        this.tcpListenPort_ = value;
    }

    private void setTotalSubStreams(int value) {
        this.totalSubStreams_ = value;
    }

    private void setUploadLevel(int value) {
        this.uploadLevel_ = value;
    }

    private void setUploadSpeed(int value) {
        this.uploadSpeed_ = value;
    }

    private void setVendorArchitecture(String str) {
        if (str != null) {
            this.vendorArchitecture_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setVendorArchitectureBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.vendorArchitecture_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Serves two cases. It is the loop flag in MERGE_FROM_STREAM, and, while still false, it
        // is the false branch of the last presence flag in VISIT.
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // Fresh instance with every field at its default. copyOnWrite and parsing fill
                // such an instance instead of editing a shared one.
                return new PeerInfo();
            case IS_INITIALIZED:
                // Any non-null result counts as initialized. This message declares no required
                // fields, so no check is needed.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the two lists need freezing; String and primitive fields cannot be changed
                // in place.
                this.extraReflexAddr_.makeImmutable();
                this.extraTcpAddr_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Each field is passed with a presence flag meaning "not at its default" for both
                // this and the other message, and the visitor picks the result. For a merge, the
                // other value wins only when it is present: with localPort_ 8000 here, an other
                // value of 0 keeps 8000, and 9000 replaces it.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PeerInfo peerInfo = (PeerInfo) arg1;
                this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !peerInfo.deviceId_.isEmpty(), peerInfo.deviceId_);
                this.deviceType_ = visitor.visitInt(this.deviceType_ != 0, this.deviceType_, peerInfo.deviceType_ != 0, peerInfo.deviceType_);
                this.localIp_ = visitor.visitString(!this.localIp_.isEmpty(), this.localIp_, !peerInfo.localIp_.isEmpty(), peerInfo.localIp_);
                this.localPort_ = visitor.visitInt(this.localPort_ != 0, this.localPort_, peerInfo.localPort_ != 0, peerInfo.localPort_);
                this.natType_ = visitor.visitInt(this.natType_ != 0, this.natType_, peerInfo.natType_ != 0, peerInfo.natType_);
                this.networkType_ = visitor.visitInt(this.networkType_ != 0, this.networkType_, peerInfo.networkType_ != 0, peerInfo.networkType_);
                this.p2PStrategy_ = visitor.visitInt(this.p2PStrategy_ != 0, this.p2PStrategy_, peerInfo.p2PStrategy_ != 0, peerInfo.p2PStrategy_);
                this.p2PVersion_ = visitor.visitInt(this.p2PVersion_ != 0, this.p2PVersion_, peerInfo.p2PVersion_ != 0, peerInfo.p2PVersion_);
                this.reflexIp_ = visitor.visitString(!this.reflexIp_.isEmpty(), this.reflexIp_, !peerInfo.reflexIp_.isEmpty(), peerInfo.reflexIp_);
                this.reflexPort_ = visitor.visitInt(this.reflexPort_ != 0, this.reflexPort_, peerInfo.reflexPort_ != 0, peerInfo.reflexPort_);
                this.storageCap_ = visitor.visitLong(this.storageCap_ != 0, this.storageCap_, peerInfo.storageCap_ != 0, peerInfo.storageCap_);
                this.subStreamIndex_ = visitor.visitInt(this.subStreamIndex_ != 0, this.subStreamIndex_, peerInfo.subStreamIndex_ != 0, peerInfo.subStreamIndex_);
                this.totalSubStreams_ = visitor.visitInt(this.totalSubStreams_ != 0, this.totalSubStreams_, peerInfo.totalSubStreams_ != 0, peerInfo.totalSubStreams_);
                this.uploadSpeed_ = visitor.visitInt(this.uploadSpeed_ != 0, this.uploadSpeed_, peerInfo.uploadSpeed_ != 0, peerInfo.uploadSpeed_);
                this.routerIp_ = visitor.visitString(!this.routerIp_.isEmpty(), this.routerIp_, !peerInfo.routerIp_.isEmpty(), peerInfo.routerIp_);
                this.routerPort_ = visitor.visitInt(this.routerPort_ != 0, this.routerPort_, peerInfo.routerPort_ != 0, peerInfo.routerPort_);
                // For a merge, visitList yields this list followed by the other message's
                // elements; for the TCP list it works the same way.
                this.extraReflexAddr_ = visitor.visitList(this.extraReflexAddr_, peerInfo.extraReflexAddr_);
                this.overloadType_ = visitor.visitInt(this.overloadType_ != 0, this.overloadType_, peerInfo.overloadType_ != 0, peerInfo.overloadType_);
                this.configVersion_ = visitor.visitInt(this.configVersion_ != 0, this.configVersion_, peerInfo.configVersion_ != 0, peerInfo.configVersion_);
                this.uploadLevel_ = visitor.visitInt(this.uploadLevel_ != 0, this.uploadLevel_, peerInfo.uploadLevel_ != 0, peerInfo.uploadLevel_);
                this.tcpListenPort_ = visitor.visitInt(this.tcpListenPort_ != 0, this.tcpListenPort_, peerInfo.tcpListenPort_ != 0, peerInfo.tcpListenPort_);
                this.vendorArchitecture_ = visitor.visitString(!this.vendorArchitecture_.isEmpty(), this.vendorArchitecture_, !peerInfo.vendorArchitecture_.isEmpty(), peerInfo.vendorArchitecture_);
                this.encryptType_ = visitor.visitInt(this.encryptType_ != 0, this.encryptType_, peerInfo.encryptType_ != 0, peerInfo.encryptType_);
                this.qualityScore_ = visitor.visitInt(this.qualityScore_ != 0, this.qualityScore_, peerInfo.qualityScore_ != 0, peerInfo.qualityScore_);
                this.tcpListenIp_ = visitor.visitString(!this.tcpListenIp_.isEmpty(), this.tcpListenIp_, !peerInfo.tcpListenIp_.isEmpty(), peerInfo.tcpListenIp_);
                this.extraTcpAddr_ = visitor.visitList(this.extraTcpAddr_, peerInfo.extraTcpAddr_);
                // done is still false at this point, so the other message's flag reduces to
                // peerInfo.magicAndJsonEncryptLevel_ != 0, the same form as every other field.
                this.magicAndJsonEncryptLevel_ = visitor.visitInt(this.magicAndJsonEncryptLevel_ != 0, this.magicAndJsonEncryptLevel_, peerInfo.magicAndJsonEncryptLevel_ != 0 ? true : done, peerInfo.magicAndJsonEncryptLevel_);
                // Presence bits are combined only for a true merge, not for other visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= peerInfo.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                // Reads tags until end of input or a tag that skipField will not skip. Each tag is
                // the field number shifted left by three, ORed with the wire type.
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        // A field repeated in the input overwrites the earlier value for scalars
                        // and strings, and appends for the two lists.
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            // readTag returns 0 at the end of input. The break leaves the inner
                            // switch and reaches done = true.
                            case 0:
                                break;
                            // 10 = 1 << 3 | 2: field 1 (deviceId) as a length-delimited string.
                            // readStringRequireUtf8 fails the parse on invalid UTF-8.
                            case 10:
                                this.deviceId_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            // 16 = 2 << 3 | 0: field 2 as a varint. readEnum returns the raw
                            // number, so unknown values are kept.
                            case 16:
                                this.deviceType_ = codedInputStream.readEnum();
                                continue;
                            case 26:
                                this.localIp_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            // 32 = 4 << 3: localPort as a varint.
                            case 32:
                                this.localPort_ = codedInputStream.readInt32();
                                continue;
                            case 40:
                                this.natType_ = codedInputStream.readEnum();
                                continue;
                            case 48:
                                this.networkType_ = codedInputStream.readEnum();
                                continue;
                            case 56:
                                this.p2PStrategy_ = codedInputStream.readEnum();
                                continue;
                            case 64:
                                this.p2PVersion_ = codedInputStream.readInt32();
                                continue;
                            case 74:
                                this.reflexIp_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 80:
                                this.reflexPort_ = codedInputStream.readInt32();
                                continue;
                            // 88 = 11 << 3: storageCap, the one field read as a 64-bit varint.
                            case 88:
                                this.storageCap_ = codedInputStream.readInt64();
                                continue;
                            case 96:
                                this.subStreamIndex_ = codedInputStream.readInt32();
                                continue;
                            case 104:
                                this.totalSubStreams_ = codedInputStream.readInt32();
                                continue;
                            case 112:
                                this.uploadSpeed_ = codedInputStream.readInt32();
                                continue;
                            // 122 = 15 << 3 | 2: routerIp as a string.
                            case 122:
                                this.routerIp_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            // 128 = 16 << 3. From here on the tags exceed 127 and take two varint
                            // bytes, which readTag handles.
                            case 128:
                                this.routerPort_ = codedInputStream.readInt32();
                                continue;
                            // 138 = 17 << 3 | 2. Each occurrence adds one ReflexAddr. The list is
                            // copied first because a fresh instance still holds the frozen shared
                            // empty list.
                            case 138:
                                if (!this.extraReflexAddr_.isModifiable()) {
                                    this.extraReflexAddr_ = GeneratedMessageLite.mutableCopy(this.extraReflexAddr_);
                                }
                                this.extraReflexAddr_.add(codedInputStream.readMessage(ReflexAddr.parser(), extensionRegistryLite));
                                continue;
                            case 144:
                                this.overloadType_ = codedInputStream.readEnum();
                                continue;
                            case 152:
                                this.configVersion_ = codedInputStream.readInt32();
                                continue;
                            case 160:
                                this.uploadLevel_ = codedInputStream.readInt32();
                                continue;
                            case 168:
                                this.tcpListenPort_ = codedInputStream.readInt32();
                                continue;
                            // 178 = 22 << 3 | 2: vendorArchitecture as a string.
                            case 178:
                                this.vendorArchitecture_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 184:
                                this.encryptType_ = codedInputStream.readEnum();
                                continue;
                            // 200 = 25 << 3: qualityScore.
                            case 200:
                                this.qualityScore_ = codedInputStream.readInt32();
                                continue;
                            case 210:
                                this.tcpListenIp_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            // 218 = 27 << 3 | 2. The second repeated field holds the same
                            // ReflexAddr type and is filled the same way.
                            case 218:
                                if (!this.extraTcpAddr_.isModifiable()) {
                                    this.extraTcpAddr_ = GeneratedMessageLite.mutableCopy(this.extraTcpAddr_);
                                }
                                this.extraTcpAddr_.add(codedInputStream.readMessage(ReflexAddr.parser(), extensionRegistryLite));
                                continue;
                            // 224 = 28 << 3: magicAndJsonEncryptLevel as a varint enum.
                            case 224:
                                this.magicAndJsonEncryptLevel_ = codedInputStream.readEnum();
                                continue;
                            default:
                                // Unknown fields are skipped, not stored, so they are lost when
                                // the message is written again. skipField returns false for an
                                // end-group tag, which ends the loop.
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                    break;
                                } else {
                                    continue;
                                }
                        }
                        // Reached only through a break from the inner switch (tag 0 or an
                        // unskippable tag); every recognized field ends with continue.
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error travels
                        // wrapped in a RuntimeException. setUnfinishedMessage attaches this partly
                        // filled message to it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is first turned into an
                        // InvalidProtocolBufferException with the same message, so callers see one
                        // exception type for both cases.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // The parsed values live in this; the value returned after the switch is the
                // prototype.
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return of the prototype.
                break;
            case GET_PARSER:
                // Double-checked locking. The unsynchronized read avoids taking the lock once
                // PARSER exists, and the second read inside the lock stops two threads from both
                // creating it.
                if (PARSER == null) {
                    synchronized (PeerInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any request kind not handled above is refused.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public int getConfigVersion() {
        return this.configVersion_;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    /**
     * Encodes the string to UTF-8 on every call and returns a new ByteString each time; nothing is
     * cached.
     */
    public ByteString getDeviceIdBytes() {
        return ByteString.copyFromUtf8(this.deviceId_);
    }

    public DeviceType getDeviceType() {
        // forNumber returns null for a number the enum does not define, and that case is reported
        // as UNRECOGNIZED rather than null.
        DeviceType forNumber = DeviceType.forNumber(this.deviceType_);
        return forNumber == null ? DeviceType.UNRECOGNIZED : forNumber;
    }

    public int getDeviceTypeValue() {
        return this.deviceType_;
    }

    public EncryptType getEncryptType() {
        EncryptType forNumber = EncryptType.forNumber(this.encryptType_);
        return forNumber == null ? EncryptType.UNRECOGNIZED : forNumber;
    }

    public int getEncryptTypeValue() {
        return this.encryptType_;
    }

    public ReflexAddr getExtraReflexAddr(int i) {
        return this.extraReflexAddr_.get(i);
    }

    public int getExtraReflexAddrCount() {
        return this.extraReflexAddr_.size();
    }

    /**
     * Returns the field itself, not a copy. On a built message the list was frozen by
     * MAKE_IMMUTABLE, so edits through it throw UnsupportedOperationException.
     */
    public List<ReflexAddr> getExtraReflexAddrList() {
        return this.extraReflexAddr_;
    }

    /**
     * Same element as getExtraReflexAddr(i), typed through its read-only interface.
     */
    public ReflexAddrOrBuilder getExtraReflexAddrOrBuilder(int i) {
        return this.extraReflexAddr_.get(i);
    }

    public List<? extends ReflexAddrOrBuilder> getExtraReflexAddrOrBuilderList() {
        return this.extraReflexAddr_;
    }

    public ReflexAddr getExtraTcpAddr(int i) {
        return this.extraTcpAddr_.get(i);
    }

    public int getExtraTcpAddrCount() {
        return this.extraTcpAddr_.size();
    }

    public List<ReflexAddr> getExtraTcpAddrList() {
        return this.extraTcpAddr_;
    }

    public ReflexAddrOrBuilder getExtraTcpAddrOrBuilder(int i) {
        return this.extraTcpAddr_.get(i);
    }

    public List<? extends ReflexAddrOrBuilder> getExtraTcpAddrOrBuilderList() {
        return this.extraTcpAddr_;
    }

    public String getLocalIp() {
        return this.localIp_;
    }

    public ByteString getLocalIpBytes() {
        return ByteString.copyFromUtf8(this.localIp_);
    }

    public int getLocalPort() {
        return this.localPort_;
    }

    public MagicAndJsonEncryptLevel getMagicAndJsonEncryptLevel() {
        MagicAndJsonEncryptLevel forNumber = MagicAndJsonEncryptLevel.forNumber(this.magicAndJsonEncryptLevel_);
        return forNumber == null ? MagicAndJsonEncryptLevel.UNRECOGNIZED : forNumber;
    }

    public int getMagicAndJsonEncryptLevelValue() {
        return this.magicAndJsonEncryptLevel_;
    }

    public NatType getNatType() {
        NatType forNumber = NatType.forNumber(this.natType_);
        return forNumber == null ? NatType.UNRECOGNIZED : forNumber;
    }

    public int getNatTypeValue() {
        return this.natType_;
    }

    public NetworkType getNetworkType() {
        NetworkType forNumber = NetworkType.forNumber(this.networkType_);
        return forNumber == null ? NetworkType.UNRECOGNIZED : forNumber;
    }

    public int getNetworkTypeValue() {
        return this.networkType_;
    }

    public OverloadType getOverloadType() {
        OverloadType forNumber = OverloadType.forNumber(this.overloadType_);
        return forNumber == null ? OverloadType.UNRECOGNIZED : forNumber;
    }

    public int getOverloadTypeValue() {
        return this.overloadType_;
    }

    public P2PStrategy getP2PStrategy() {
        P2PStrategy forNumber = P2PStrategy.forNumber(this.p2PStrategy_);
        return forNumber == null ? P2PStrategy.UNRECOGNIZED : forNumber;
    }

    public int getP2PStrategyValue() {
        return this.p2PStrategy_;
    }

    public int getP2PVersion() {
        return this.p2PVersion_;
    }

    public int getQualityScore() {
        return this.qualityScore_;
    }

    public String getReflexIp() {
        return this.reflexIp_;
    }

    public ByteString getReflexIpBytes() {
        return ByteString.copyFromUtf8(this.reflexIp_);
    }

    public int getReflexPort() {
        return this.reflexPort_;
    }

    public String getRouterIp() {
        return this.routerIp_;
    }

    public ByteString getRouterIpBytes() {
        return ByteString.copyFromUtf8(this.routerIp_);
    }

    public int getRouterPort() {
        return this.routerPort_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; any other value is the cached size from an earlier call.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Each field adds the size of its tag plus its value, only when not at its default. For
        // example, localPort_ 8000 adds computeInt32Size(4, 8000) = 1 tag byte + 2 varint bytes =
        // 3.
        int size = !this.deviceId_.isEmpty() ? CodedOutputStream.computeStringSize(1, getDeviceId()) + 0 : 0;
        // This enum is skipped when it equals DeviceType.IPHONE's number. writeTo uses the same
        // test, so the size and the written bytes agree.
        if (this.deviceType_ != DeviceType.IPHONE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(2, this.deviceType_);
        }
        if (!this.localIp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getLocalIp());
        }
        int localPort = this.localPort_;
        if (localPort != 0) {
            size += CodedOutputStream.computeInt32Size(4, localPort);
        }
        if (this.natType_ != NatType.NAT_TYPE_INVALID.getNumber()) {
            size += CodedOutputStream.computeEnumSize(5, this.natType_);
        }
        if (this.networkType_ != NetworkType.NONE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(6, this.networkType_);
        }
        if (this.p2PStrategy_ != P2PStrategy.STRATEGY_UPLOAD_DOWNLOAD.getNumber()) {
            size += CodedOutputStream.computeEnumSize(7, this.p2PStrategy_);
        }
        int p2PVersion = this.p2PVersion_;
        if (p2PVersion != 0) {
            size += CodedOutputStream.computeInt32Size(8, p2PVersion);
        }
        if (!this.reflexIp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getReflexIp());
        }
        int reflexPort = this.reflexPort_;
        if (reflexPort != 0) {
            size += CodedOutputStream.computeInt32Size(10, reflexPort);
        }
        // Held in a long so the 64-bit value reaches computeInt64Size without narrowing.
        long storageCap = this.storageCap_;
        if (storageCap != 0) {
            size += CodedOutputStream.computeInt64Size(11, storageCap);
        }
        int subStreamIndex = this.subStreamIndex_;
        if (subStreamIndex != 0) {
            size += CodedOutputStream.computeInt32Size(12, subStreamIndex);
        }
        int totalSubStreams = this.totalSubStreams_;
        if (totalSubStreams != 0) {
            size += CodedOutputStream.computeInt32Size(13, totalSubStreams);
        }
        int uploadSpeed = this.uploadSpeed_;
        if (uploadSpeed != 0) {
            size += CodedOutputStream.computeInt32Size(14, uploadSpeed);
        }
        if (!this.routerIp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(15, getRouterIp());
        }
        int routerPort = this.routerPort_;
        if (routerPort != 0) {
            size += CodedOutputStream.computeInt32Size(16, routerPort);
        }
        // Each element costs a two-byte tag (17 << 3 | 2 = 138), a length prefix, and the
        // element's own serialized size.
        for (int index = 0; index < this.extraReflexAddr_.size(); index++) {
            size += CodedOutputStream.computeMessageSize(17, this.extraReflexAddr_.get(index));
        }
        if (this.overloadType_ != OverloadType.Not_OverLoad.getNumber()) {
            size += CodedOutputStream.computeEnumSize(18, this.overloadType_);
        }
        int configVersion = this.configVersion_;
        if (configVersion != 0) {
            size += CodedOutputStream.computeInt32Size(19, configVersion);
        }
        int uploadLevel = this.uploadLevel_;
        if (uploadLevel != 0) {
            size += CodedOutputStream.computeInt32Size(20, uploadLevel);
        }
        int tcpListenPort = this.tcpListenPort_;
        if (tcpListenPort != 0) {
            size += CodedOutputStream.computeInt32Size(21, tcpListenPort);
        }
        if (!this.vendorArchitecture_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(22, getVendorArchitecture());
        }
        if (this.encryptType_ != EncryptType.Encrypt_No.getNumber()) {
            size += CodedOutputStream.computeEnumSize(23, this.encryptType_);
        }
        int qualityScore = this.qualityScore_;
        if (qualityScore != 0) {
            size += CodedOutputStream.computeInt32Size(25, qualityScore);
        }
        if (!this.tcpListenIp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(26, getTcpListenIp());
        }
        for (int index = 0; index < this.extraTcpAddr_.size(); index++) {
            size += CodedOutputStream.computeMessageSize(27, this.extraTcpAddr_.get(index));
        }
        // The last field checked, matching the last write in writeTo.
        if (this.magicAndJsonEncryptLevel_ != MagicAndJsonEncryptLevel.Encrypt_0.getNumber()) {
            size += CodedOutputStream.computeEnumSize(28, this.magicAndJsonEncryptLevel_);
        }
        // Stored in the inherited field so the next call returns at once.
        this.memoizedSerializedSize = size;
        return size;
    }

    public long getStorageCap() {
        return this.storageCap_;
    }

    public int getSubStreamIndex() {
        return this.subStreamIndex_;
    }

    public String getTcpListenIp() {
        return this.tcpListenIp_;
    }

    public ByteString getTcpListenIpBytes() {
        return ByteString.copyFromUtf8(this.tcpListenIp_);
    }

    public int getTcpListenPort() {
        return this.tcpListenPort_;
    }

    public int getTotalSubStreams() {
        return this.totalSubStreams_;
    }

    public int getUploadLevel() {
        return this.uploadLevel_;
    }

    public int getUploadSpeed() {
        return this.uploadSpeed_;
    }

    public String getVendorArchitecture() {
        return this.vendorArchitecture_;
    }

    public ByteString getVendorArchitectureBytes() {
        return ByteString.copyFromUtf8(this.vendorArchitecture_);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.deviceId_.isEmpty()) {
            codedOutputStream.writeString(1, getDeviceId());
        }
        // Skipped at DeviceType.IPHONE's number, the same test used when sizing.
        if (this.deviceType_ != DeviceType.IPHONE.getNumber()) {
            codedOutputStream.writeEnum(2, this.deviceType_);
        }
        if (!this.localIp_.isEmpty()) {
            codedOutputStream.writeString(3, getLocalIp());
        }
        int localPort = this.localPort_;
        if (localPort != 0) {
            codedOutputStream.writeInt32(4, localPort);
        }
        if (this.natType_ != NatType.NAT_TYPE_INVALID.getNumber()) {
            codedOutputStream.writeEnum(5, this.natType_);
        }
        if (this.networkType_ != NetworkType.NONE.getNumber()) {
            codedOutputStream.writeEnum(6, this.networkType_);
        }
        if (this.p2PStrategy_ != P2PStrategy.STRATEGY_UPLOAD_DOWNLOAD.getNumber()) {
            codedOutputStream.writeEnum(7, this.p2PStrategy_);
        }
        int p2PVersion = this.p2PVersion_;
        if (p2PVersion != 0) {
            codedOutputStream.writeInt32(8, p2PVersion);
        }
        if (!this.reflexIp_.isEmpty()) {
            codedOutputStream.writeString(9, getReflexIp());
        }
        int reflexPort = this.reflexPort_;
        if (reflexPort != 0) {
            codedOutputStream.writeInt32(10, reflexPort);
        }
        long storageCap = this.storageCap_;
        if (storageCap != 0) {
            codedOutputStream.writeInt64(11, storageCap);
        }
        int subStreamIndex = this.subStreamIndex_;
        if (subStreamIndex != 0) {
            codedOutputStream.writeInt32(12, subStreamIndex);
        }
        int totalSubStreams = this.totalSubStreams_;
        if (totalSubStreams != 0) {
            codedOutputStream.writeInt32(13, totalSubStreams);
        }
        int uploadSpeed = this.uploadSpeed_;
        if (uploadSpeed != 0) {
            codedOutputStream.writeInt32(14, uploadSpeed);
        }
        if (!this.routerIp_.isEmpty()) {
            codedOutputStream.writeString(15, getRouterIp());
        }
        int routerPort = this.routerPort_;
        if (routerPort != 0) {
            codedOutputStream.writeInt32(16, routerPort);
        }
        // One length-delimited record per element, in list order, under field 17.
        for (int index = 0; index < this.extraReflexAddr_.size(); index++) {
            codedOutputStream.writeMessage(17, this.extraReflexAddr_.get(index));
        }
        if (this.overloadType_ != OverloadType.Not_OverLoad.getNumber()) {
            codedOutputStream.writeEnum(18, this.overloadType_);
        }
        int configVersion = this.configVersion_;
        if (configVersion != 0) {
            codedOutputStream.writeInt32(19, configVersion);
        }
        int uploadLevel = this.uploadLevel_;
        if (uploadLevel != 0) {
            codedOutputStream.writeInt32(20, uploadLevel);
        }
        int tcpListenPort = this.tcpListenPort_;
        if (tcpListenPort != 0) {
            codedOutputStream.writeInt32(21, tcpListenPort);
        }
        if (!this.vendorArchitecture_.isEmpty()) {
            codedOutputStream.writeString(22, getVendorArchitecture());
        }
        if (this.encryptType_ != EncryptType.Encrypt_No.getNumber()) {
            codedOutputStream.writeEnum(23, this.encryptType_);
        }
        int qualityScore = this.qualityScore_;
        if (qualityScore != 0) {
            codedOutputStream.writeInt32(25, qualityScore);
        }
        if (!this.tcpListenIp_.isEmpty()) {
            codedOutputStream.writeString(26, getTcpListenIp());
        }
        // The TCP address list goes out under field 27, after tcpListenIp and before the last
        // enum.
        for (int index = 0; index < this.extraTcpAddr_.size(); index++) {
            codedOutputStream.writeMessage(27, this.extraTcpAddr_.get(index));
        }
        // Skipped when equal to MagicAndJsonEncryptLevel.Encrypt_0's number.
        if (this.magicAndJsonEncryptLevel_ != MagicAndJsonEncryptLevel.Encrypt_0.getNumber()) {
            codedOutputStream.writeEnum(28, this.magicAndJsonEncryptLevel_);
        }
    }

    /**
     * Each setter calls copyOnWrite before delegating to the matching private mutator and returns
     * this for chaining. Because of the copy, a message returned by an earlier build is not
     * changed by later setter calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PeerInfo, Builder> implements PeerInfoOrBuilder {
        private Builder() {
            // The builder's instance starts as the shared prototype; copyOnWrite replaces it with
            // a mutable copy before the first change.
            super(PeerInfo.DEFAULT_INSTANCE);
        }

        public Builder addExtraReflexAddr(ReflexAddr reflexAddr) {
            // copyOnWrite runs before the null check, so a null argument still leaves the builder
            // holding its own copy before the NullPointerException.
            copyOnWrite();
            ((PeerInfo) this.instance).addExtraReflexAddr(reflexAddr);
            return this;
        }

        public Builder setDeviceId(String str) {
            // A null string throws NullPointerException from the private setter, and deviceId_ is
            // left as it was.
            copyOnWrite();
            ((PeerInfo) this.instance).setDeviceId(str);
            return this;
        }

        public Builder setDeviceType(DeviceType deviceType) {
            copyOnWrite();
            ((PeerInfo) this.instance).setDeviceType(deviceType);
            return this;
        }

        public Builder setEncryptType(EncryptType encryptType) {
            copyOnWrite();
            ((PeerInfo) this.instance).setEncryptType(encryptType);
            return this;
        }

        public Builder setLocalIp(String str) {
            copyOnWrite();
            ((PeerInfo) this.instance).setLocalIp(str);
            return this;
        }

        public Builder setLocalPort(int value) {
            // A value of 0 is stored, but the field is then omitted when the message is written.
            copyOnWrite();
            ((PeerInfo) this.instance).setLocalPort(value);
            return this;
        }

        public Builder setMagicAndJsonEncryptLevel(MagicAndJsonEncryptLevel magicAndJsonEncryptLevel) {
            copyOnWrite();
            ((PeerInfo) this.instance).setMagicAndJsonEncryptLevel(magicAndJsonEncryptLevel);
            return this;
        }

        public Builder setNatType(NatType natType) {
            copyOnWrite();
            ((PeerInfo) this.instance).setNatType(natType);
            return this;
        }

        public Builder setNetworkType(NetworkType networkType) {
            copyOnWrite();
            ((PeerInfo) this.instance).setNetworkType(networkType);
            return this;
        }

        public Builder setOverloadType(OverloadType overloadType) {
            copyOnWrite();
            ((PeerInfo) this.instance).setOverloadType(overloadType);
            return this;
        }

        public Builder setP2PStrategy(P2PStrategy p2PStrategy) {
            copyOnWrite();
            ((PeerInfo) this.instance).setP2PStrategy(p2PStrategy);
            return this;
        }

        public Builder setP2PVersion(int value) {
            // Stored as given; like every int setter, there is no range check.
            copyOnWrite();
            ((PeerInfo) this.instance).setP2PVersion(value);
            return this;
        }

        public Builder setQualityScore(int value) {
            copyOnWrite();
            ((PeerInfo) this.instance).setQualityScore(value);
            return this;
        }

        public Builder setReflexIp(String str) {
            copyOnWrite();
            ((PeerInfo) this.instance).setReflexIp(str);
            return this;
        }

        public Builder setReflexPort(int value) {
            copyOnWrite();
            ((PeerInfo) this.instance).setReflexPort(value);
            return this;
        }

        public Builder setRouterIp(String str) {
            copyOnWrite();
            ((PeerInfo) this.instance).setRouterIp(str);
            return this;
        }

        public Builder setRouterPort(int value) {
            copyOnWrite();
            ((PeerInfo) this.instance).setRouterPort(value);
            return this;
        }

        public Builder setStorageCap(long value) {
            // Takes a long, the one 64-bit setter on the builder.
            copyOnWrite();
            ((PeerInfo) this.instance).setStorageCap(value);
            return this;
        }

        public Builder setSubStreamIndex(int value) {
            copyOnWrite();
            ((PeerInfo) this.instance).setSubStreamIndex(value);
            return this;
        }

        public Builder setTcpListenIp(String str) {
            copyOnWrite();
            ((PeerInfo) this.instance).setTcpListenIp(str);
            return this;
        }

        public Builder setTcpListenPort(int value) {
            copyOnWrite();
            ((PeerInfo) this.instance).setTcpListenPort(value);
            return this;
        }

        public Builder setTotalSubStreams(int value) {
            copyOnWrite();
            ((PeerInfo) this.instance).setTotalSubStreams(value);
            return this;
        }

        public Builder setUploadSpeed(int value) {
            copyOnWrite();
            ((PeerInfo) this.instance).setUploadSpeed(value);
            return this;
        }
    }

    public static PeerInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        // Parses the whole ByteString against the prototype. Malformed input ends in
        // InvalidProtocolBufferException instead of a partial result.
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PeerInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PeerInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PeerInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // Same as the byte array overload, with the registry passed through for extensions.
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static PeerInfo parseFrom(InputStream inputStream) throws IOException {
        // Reads the stream to its end as one message, so trailing bytes from another message would
        // be merged in.
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PeerInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PeerInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        // Reads from the given CodedInputStream's current position until tag 0 ends the loop in
        // MERGE_FROM_STREAM.
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PeerInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PeerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PeerInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length first, then exactly that many bytes, so several messages can share
        // one stream. The library returns null when the stream is already at its end.
        return (PeerInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PeerInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PeerInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    private void setExtraReflexAddr(int i, ReflexAddr.ReflexAddrBuilder reflexAddrBuilder) {
        // The builder is built at this point and its result is stored. A null builder throws
        // NullPointerException from the build call.
        ensureExtraReflexAddrIsMutable();
        this.extraReflexAddr_.set(i, reflexAddrBuilder.build());
    }

    private void addExtraReflexAddr(int i, ReflexAddr reflexAddr) {
        // Inserts at index i and shifts later elements up. i may equal the current size, which
        // appends.
        if (reflexAddr != null) {
            ensureExtraReflexAddrIsMutable();
            this.extraReflexAddr_.add(i, reflexAddr);
            return;
        }
        throw new NullPointerException();
    }

    private void addExtraReflexAddr(ReflexAddr.ReflexAddrBuilder reflexAddrBuilder) {
        // Appends the builder's built result after any existing elements.
        ensureExtraReflexAddrIsMutable();
        this.extraReflexAddr_.add(reflexAddrBuilder.build());
    }

    private void addExtraReflexAddr(int i, ReflexAddr.ReflexAddrBuilder reflexAddrBuilder) {
        // Insert form of the builder variant; the index rules match addExtraReflexAddr(int,
        // ReflexAddr).
        ensureExtraReflexAddrIsMutable();
        this.extraReflexAddr_.add(i, reflexAddrBuilder.build());
    }

    private void setExtraTcpAddr(int i, ReflexAddr.ReflexAddrBuilder reflexAddrBuilder) {
        // TCP list counterpart of setExtraReflexAddr with a builder: the element at i must exist
        // and is replaced by the built result.
        ensureExtraTcpAddrIsMutable();
        this.extraTcpAddr_.set(i, reflexAddrBuilder.build());
    }

    private void addExtraTcpAddr(int i, ReflexAddr reflexAddr) {
        // Null is rejected before the list is copied; otherwise it inserts at i with the same
        // index rules as the reflex list.
        if (reflexAddr != null) {
            ensureExtraTcpAddrIsMutable();
            this.extraTcpAddr_.add(i, reflexAddr);
            return;
        }
        throw new NullPointerException();
    }

    private void addExtraTcpAddr(ReflexAddr.ReflexAddrBuilder reflexAddrBuilder) {
        // Builds the ReflexAddr and appends it to the TCP list.
        ensureExtraTcpAddrIsMutable();
        this.extraTcpAddr_.add(reflexAddrBuilder.build());
    }

    private void addExtraTcpAddr(int i, ReflexAddr.ReflexAddrBuilder reflexAddrBuilder) {
        // Builds the ReflexAddr and inserts it at i in the TCP list, shifting later elements up.
        ensureExtraTcpAddrIsMutable();
        this.extraTcpAddr_.add(i, reflexAddrBuilder.build());
    }
}
