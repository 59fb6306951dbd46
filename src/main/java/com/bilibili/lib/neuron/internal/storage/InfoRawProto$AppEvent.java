/*
 * Holds one app analytics event as a protobuf-lite message and moves it between objects and the
 * protobuf wire format. Callers build an instance through the nested Builder, whose setters copy
 * the shared instance on write before changing it, and read it through public getters. Bytes come
 * in through the static parse methods, which hand the stream to the MERGE_FROM_STREAM branch of
 * dynamicMethod. Bytes go out through getSerializedSize and writeTo, which must emit the same
 * fields in the same order. The frozen DEFAULT_INSTANCE is the template for every builder, parser
 * and unset sub-message getter.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Event record with scalar fields, string fields, five optional sub-messages and a
 * string-to-string map. Scalars and strings count as unset when they hold 0, false or "", and are
 * then left out of the output. Sub-messages count as unset only when their reference is null.
 */
public final class InfoRawProto$AppEvent extends GeneratedMessageLite<InfoRawProto$AppEvent, InfoRawProto$AppEvent.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Wire field numbers; the tags in MERGE_FROM_STREAM are these numbers shifted left by three
     * plus the wire type, e.g. field 12 as a length-delimited message gives 12*8+2 = 98.
     */
    public static final int APP_CLICK_INFO_FIELD_NUMBER = 12;
    public static final int APP_EXPOSURE_INFO_FIELD_NUMBER = 13;
    public static final int APP_PAGE_VIEW_INFO_FIELD_NUMBER = 11;
    public static final int APP_PLAYER_INFO_FIELD_NUMBER = 17;
    public static final int CTIME_FIELD_NUMBER = 5;
    public static final int EVENT_CATEGORY_FIELD_NUMBER = 10;
    public static final int EVENT_ID_FIELD_NUMBER = 1;
    public static final int EXTENDED_FIELDS_FIELD_NUMBER = 14;
    public static final int FILE_PATH_FIELD_NUMBER = 9;
    public static final int FORCE_FIELD_NUMBER = 2;
    public static final int LOG_ID_FIELD_NUMBER = 6;
    public static final int MID_FIELD_NUMBER = 4;
    public static final int PAGE_TYPE_FIELD_NUMBER = 15;
    /**
     * Shared empty instance, made immutable in the static block; it backs newBuilder, parsing and
     * GET_DEFAULT_INSTANCE.
     */
    private static final InfoRawProto$AppEvent DEFAULT_INSTANCE;
    public static final int POLICY_FIELD_NUMBER = 18;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<InfoRawProto$AppEvent> PARSER = null;
    public static final int RETRY_SEND_COUNT_FIELD_NUMBER = 7;
    public static final int RUNTIME_INFO_FIELD_NUMBER = 3;
    public static final int SN_FIELD_NUMBER = 8;
    public static final int SN_GEN_TIME_FIELD_NUMBER = 16;
    /**
     * Sub-message fields stay null until set or parsed; the getters then return the type's default
     * instance, and the has-methods test for null.
     */
    private InfoRawProto$AppClickInfo appClickInfo_;
    private InfoRawProto$AppExposureInfo appExposureInfo_;
    private InfoRawProto$AppPageViewInfo appPageViewInfo_;
    private InfoRawProto$AppPlayerInfo appPlayerInfo_;
    /**
     * Only touched by VISIT, where a merge ORs in the other message's bits; nothing shown reads
     * it.
     */
    private int bitField0_;
    private long ctime_;
    /**
     * Raw enum number rather than an EventType, so numbers this code does not know survive a parse
     * and a re-serialization.
     */
    private int eventCategory_;
    private boolean force_;
    private int pageType_;
    private int policy_;
    private int retrySendCount_;
    private InfoRawProto$AppRuntimeInfo runtimeInfo_;
    private long snGenTime_;
    private long sn_;
    /**
     * Starts as the shared immutable empty map; internalGetMutableExtendedFields swaps in a
     * private mutable copy before the first write.
     */
    private MapFieldLite<String, String> extendedFields_ = MapFieldLite.emptyMapField();
    /**
     * Strings default to "" and are never null, because every setter rejects null; serialization
     * uses isEmpty() as the "unset" test.
     */
    private String eventId_ = "";
    private String mid_ = "";
    private String logId_ = "";
    private String filePath_ = "";

    /**
     * Mutable front end for building an event; each setter calls copyOnWrite before delegating to
     * the private setter on the wrapped instance, so messages already built from this builder keep
     * their old values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<InfoRawProto$AppEvent, Builder>
            implements MessageLiteOrBuilder {
        /**
         * Adds or overwrites entries; a key already in the map takes the value from values.
         */
        public Builder putAllExtendedFields(Map<String, String> values) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance).getMutableExtendedFieldsMap().putAll(values);
            return this;
        }

        /**
         * Delegates to the private setter, which throws NullPointerException for a null value.
         */
        public Builder setAppExposureInfo(InfoRawProto$AppExposureInfo value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setAppExposureInfo(value);
            return this;
        }

        public Builder setAppPageViewInfo(InfoRawProto$AppPageViewInfo value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setAppPageViewInfo(value);
            return this;
        }

        public Builder setAppPlayerInfo(InfoRawProto$AppPlayerInfo value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setAppPlayerInfo(value);
            return this;
        }

        public Builder setCtime(long value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance).setCtime(value);
            return this;
        }

        /**
         * Stores the enum's number; a null enum throws NullPointerException from the private
         * setter.
         */
        public Builder setEventCategory(EventType value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setEventCategory(value);
            return this;
        }

        /**
         * A null string throws NullPointerException; an empty string is allowed but is then
         * omitted on the wire.
         */
        public Builder setEventId(String value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setEventId(value);
            return this;
        }

        public Builder setFilePath(String value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setFilePath(value);
            return this;
        }

        public Builder setLogId(String value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setLogId(value);
            return this;
        }

        public Builder setMid(String value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setMid(value);
            return this;
        }

        public Builder setPageType(int value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance).setPageType(value);
            return this;
        }

        public Builder setPolicy(int value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setPolicy(value);
            return this;
        }

        public Builder setRetrySendCount(int value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setRetrySendCount(value);
            return this;
        }

        /**
         * Builds the given builder immediately, so later changes to that builder do not reach this
         * event.
         */
        public Builder setRuntimeInfo(InfoRawProto$AppRuntimeInfo.Builder builderForValue) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setRuntimeInfo(builderForValue);
            return this;
        }

        public Builder setSn(long value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance).setSn(value);
            return this;
        }

        public Builder setSnGenTime(long value) {
            copyOnWrite();
            ((InfoRawProto$AppEvent) this.instance)
                    .setSnGenTime(value);
            return this;
        }

        /**
         * Private; obtained through newBuilder, which starts from the default instance.
         */
        private Builder() {
            super(InfoRawProto$AppEvent.DEFAULT_INSTANCE);
        }
    }

    /**
     * Describes one map entry on the wire, with a string key and a string value that both default
     * to ""; used to parse, size and write each extendedFields entry as its own field-14 record.
     */
    private static final class ExtendedFieldsEntry {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    static {
        // The default instance must be frozen before use, since every builder and parser starts
        // from it; makeImmutable reaches MAKE_IMMUTABLE, which freezes the map.
        InfoRawProto$AppEvent appEvent = new InfoRawProto$AppEvent();
        DEFAULT_INSTANCE = appEvent;
        appEvent.makeImmutable();
    }

    /**
     * Private; instances come from the default instance, builders or parsing.
     */
    private InfoRawProto$AppEvent() {
    }

    /**
     * Clearing a sub-message sets it to null, so hasAppClickInfo becomes false and the field is no
     * longer written.
     */
    private void clearAppClickInfo() {
        this.appClickInfo_ = null;
    }

    private void clearAppExposureInfo() {
        this.appExposureInfo_ = null;
    }

    private void clearAppPageViewInfo() {
        this.appPageViewInfo_ = null;
    }

    private void clearAppPlayerInfo() {
        this.appPlayerInfo_ = null;
    }

    private void clearCtime() {
        this.ctime_ = 0;
    }

    private void clearEventCategory() {
        this.eventCategory_ = 0;
    }

    /**
     * Resets to the default instance's value, which is "", so the field drops out of the output
     * again.
     */
    private void clearEventId() {
        this.eventId_ = getDefaultInstance().getEventId();
    }

    private void clearFilePath() {
        this.filePath_ = getDefaultInstance().getFilePath();
    }

    private void clearForce() {
        this.force_ = false;
    }

    private void clearLogId() {
        this.logId_ = getDefaultInstance().getLogId();
    }

    private void clearMid() {
        this.mid_ = getDefaultInstance().getMid();
    }

    private void clearPageType() {
        this.pageType_ = 0;
    }

    private void clearPolicy() {
        this.policy_ = 0;
    }

    private void clearRetrySendCount() {
        this.retrySendCount_ = 0;
    }

    private void clearRuntimeInfo() {
        this.runtimeInfo_ = null;
    }

    private void clearSn() {
        this.sn_ = 0;
    }

    private void clearSnGenTime() {
        this.snGenTime_ = 0;
    }

    public static InfoRawProto$AppEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the live mutable map, copying it first if it is still the shared immutable one.
     */
    private Map<String, String> getMutableExtendedFieldsMap() {
        return internalGetMutableExtendedFields();
    }

    private MapFieldLite<String, String> internalGetExtendedFields() {
        return this.extendedFields_;
    }

    /**
     * Copy-on-first-write: the empty default map and any frozen map are shared, so writing to them
     * in place would change other messages.
     */
    private MapFieldLite<String, String> internalGetMutableExtendedFields() {
        if (!this.extendedFields_.isMutable()) {
            this.extendedFields_ = this.extendedFields_.mutableCopy();
        }
        return this.extendedFields_;
    }

    /**
     * Merges into an existing sub-message field by field. When nothing real is there yet, either
     * null or the shared default, the incoming value is stored directly; otherwise its set fields
     * overwrite the current ones.
     */
    private void mergeAppClickInfo(InfoRawProto$AppClickInfo value) {
        InfoRawProto$AppClickInfo current = this.appClickInfo_;
        if (current == null || current == InfoRawProto$AppClickInfo.getDefaultInstance()) {
            this.appClickInfo_ = value;
        } else {
            // buildPartial skips the initialization check, so a merge never fails here for missing
            // required fields.
            this.appClickInfo_ = InfoRawProto$AppClickInfo.newBuilder(this.appClickInfo_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeAppExposureInfo(InfoRawProto$AppExposureInfo value) {
        InfoRawProto$AppExposureInfo current = this.appExposureInfo_;
        if (current == null || current == InfoRawProto$AppExposureInfo.getDefaultInstance()) {
            this.appExposureInfo_ = value;
        } else {
            this.appExposureInfo_ = InfoRawProto$AppExposureInfo.newBuilder(this.appExposureInfo_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeAppPageViewInfo(InfoRawProto$AppPageViewInfo value) {
        InfoRawProto$AppPageViewInfo current = this.appPageViewInfo_;
        if (current == null || current == InfoRawProto$AppPageViewInfo.getDefaultInstance()) {
            this.appPageViewInfo_ = value;
        } else {
            this.appPageViewInfo_ = InfoRawProto$AppPageViewInfo.newBuilder(this.appPageViewInfo_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeAppPlayerInfo(InfoRawProto$AppPlayerInfo value) {
        InfoRawProto$AppPlayerInfo current = this.appPlayerInfo_;
        if (current == null || current == InfoRawProto$AppPlayerInfo.getDefaultInstance()) {
            this.appPlayerInfo_ = value;
        } else {
            this.appPlayerInfo_ = InfoRawProto$AppPlayerInfo.newBuilder(this.appPlayerInfo_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeRuntimeInfo(InfoRawProto$AppRuntimeInfo value) {
        InfoRawProto$AppRuntimeInfo current = this.runtimeInfo_;
        if (current == null || current == InfoRawProto$AppRuntimeInfo.getDefaultInstance()) {
            this.runtimeInfo_ = value;
        } else {
            this.runtimeInfo_ = InfoRawProto$AppRuntimeInfo.newBuilder(this.runtimeInfo_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Each call returns a fresh builder over a copy of the empty default instance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several events can be
     * read one after another from one stream.
     */
    public static InfoRawProto$AppEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Returns the same lazily created parser as GET_PARSER.
     */
    public static Parser<InfoRawProto$AppEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Sub-message setters reject null; use the clear methods to unset a field.
     */
    private void setAppClickInfo(InfoRawProto$AppClickInfo value) {
        if (value != null) {
            this.appClickInfo_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setAppExposureInfo(InfoRawProto$AppExposureInfo value) {
        if (value != null) {
            this.appExposureInfo_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setAppPageViewInfo(InfoRawProto$AppPageViewInfo value) {
        if (value != null) {
            this.appPageViewInfo_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setAppPlayerInfo(InfoRawProto$AppPlayerInfo value) {
        if (value != null) {
            this.appPlayerInfo_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCtime(long value) {
        this.ctime_ = value;
    }

    /**
     * Stores the enum's number; pass null and a NullPointerException is thrown instead of clearing
     * the field.
     */
    private void setEventCategory(EventType value) {
        if (value != null) {
            this.eventCategory_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Accepts any int without checking it against EventType; getEventCategory maps unknown numbers
     * to UNRECOGNIZED.
     */
    private void setEventCategoryValue(int value) {
        this.eventCategory_ = value;
    }

    private void setEventId(String value) {
        if (value != null) {
            this.eventId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding, so the stored string always
     * round-trips through the UTF-8 checks used on parse.
     */
    private void setEventIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.eventId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setFilePath(String value) {
        if (value != null) {
            this.filePath_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFilePathBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.filePath_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setForce(boolean value) {
        this.force_ = value;
    }

    private void setLogId(String value) {
        if (value != null) {
            this.logId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setLogIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.logId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setMid(String value) {
        if (value != null) {
            this.mid_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMidBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.mid_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setPageType(int value) {
        this.pageType_ = value;
    }

    private void setPolicy(int value) {
        this.policy_ = value;
    }

    private void setRetrySendCount(int value) {
        this.retrySendCount_ = value;
    }

    private void setRuntimeInfo(InfoRawProto$AppRuntimeInfo value) {
        if (value != null) {
            this.runtimeInfo_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSn(long value) {
        this.sn_ = value;
    }

    private void setSnGenTime(long value) {
        this.snGenTime_ = value;
    }

    /**
     * Null keys are refused with NullPointerException rather than answered false.
     */
    public boolean containsExtendedFields(String key) {
        if (key != null) {
            return internalGetExtendedFields().containsKey(key);
        }
        throw new NullPointerException();
    }

    /**
     * Single dispatch point through which the protobuf-lite runtime asks this class for instances,
     * builders, merging, parsing and its parser; the chosen MethodToInvoke selects the branch, and
     * arg0 and arg1 carry that operation's inputs.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InfoRawProto$AppEvent();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // The instance's own scalar fields need no freezing; only the map has mutable state to
            // lock.
            case MAKE_IMMUTABLE:
                this.extendedFields_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Walks every field with the supplied visitor, passing whether each side is set. With
            // the merge visitor a set value in other wins, e.g. eventId "" merged with "x" gives
            // "x", while "a" merged with "" keeps "a".
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                InfoRawProto$AppEvent other = (InfoRawProto$AppEvent) arg1;
                this.eventId_ = visitor.visitString(!this.eventId_.isEmpty(), this.eventId_, !other.eventId_.isEmpty(), other.eventId_);
                // The boolean is its own presence flag, so merging can turn force on but a false
                // in other never clears a true here.
                boolean force = this.force_;
                this.force_ = visitor.visitBoolean(force, force, other.force_, other.force_);
                this.runtimeInfo_ = visitor.visitMessage(this.runtimeInfo_, other.runtimeInfo_);
                this.mid_ = visitor.visitString(!this.mid_.isEmpty(), this.mid_, !other.mid_.isEmpty(), other.mid_);
                long ctime = this.ctime_;
                this.ctime_ = visitor.visitLong(ctime != 0, ctime, other.ctime_ != 0, other.ctime_);
                this.logId_ = visitor.visitString(!this.logId_.isEmpty(), this.logId_, !other.logId_.isEmpty(), other.logId_);
                int retrySendCount = this.retrySendCount_;
                this.retrySendCount_ = visitor.visitInt(retrySendCount != 0, retrySendCount, other.retrySendCount_ != 0, other.retrySendCount_);
                long sn = this.sn_;
                this.sn_ = visitor.visitLong(sn != 0, sn, other.sn_ != 0, other.sn_);
                this.filePath_ = visitor.visitString(!this.filePath_.isEmpty(), this.filePath_, !other.filePath_.isEmpty(), other.filePath_);
                int eventCategory = this.eventCategory_;
                this.eventCategory_ = visitor.visitInt(eventCategory != 0, eventCategory, other.eventCategory_ != 0, other.eventCategory_);
                this.appPageViewInfo_ = visitor.visitMessage(this.appPageViewInfo_, other.appPageViewInfo_);
                this.appClickInfo_ = visitor.visitMessage(this.appClickInfo_, other.appClickInfo_);
                this.appExposureInfo_ = visitor.visitMessage(this.appExposureInfo_, other.appExposureInfo_);
                // Map fields are combined entry by entry by the visitor rather than replaced as a
                // whole.
                this.extendedFields_ = visitor.visitMap(this.extendedFields_, other.internalGetExtendedFields());
                int pageType = this.pageType_;
                this.pageType_ = visitor.visitInt(pageType != 0, pageType, other.pageType_ != 0, other.pageType_);
                long snGenTime = this.snGenTime_;
                this.snGenTime_ = visitor.visitLong(snGenTime != 0, snGenTime, other.snGenTime_ != 0, other.snGenTime_);
                this.appPlayerInfo_ = visitor.visitMessage(this.appPlayerInfo_, other.appPlayerInfo_);
                int policy = this.policy_;
                this.policy_ = visitor.visitInt(policy != 0, policy, other.policy_ != 0, other.policy_);
                // Only a merge accumulates presence bits; other visitors leave bitField0_ as it
                // is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            // Reads tags until the end of input. Each known tag writes its field straight into
            // this instance, and a repeated scalar field keeps the last value read.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A zero tag means the input is exhausted, which ends the loop normally.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // readStringRequireUtf8 fails with InvalidProtocolBufferException on
                            // malformed UTF-8 instead of storing a damaged string.
                            this.eventId_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.force_ = input.readBool();
                        } else if (tag == 26) {
                            // Captures a builder of any sub-message already present, so a second
                            // occurrence of field 3 in the same input merges into the first
                            // instead of replacing it.
                            InfoRawProto$AppRuntimeInfo.Builder subBuilder = this.runtimeInfo_ != null ? (InfoRawProto$AppRuntimeInfo.Builder) this.runtimeInfo_.toBuilder() : null;
                            InfoRawProto$AppRuntimeInfo parsed = input.readMessage(InfoRawProto$AppRuntimeInfo.parser(), extensionRegistry);
                            this.runtimeInfo_ = parsed;
                            // Example: if the first field-3 record sets one runtime value and a
                            // later one sets another, both survive, because the later record is
                            // merged over the earlier.
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(parsed);
                                this.runtimeInfo_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 34) {
                            this.mid_ = input.readStringRequireUtf8();
                        } else if (tag == 40) {
                            this.ctime_ = input.readInt64();
                        } else if (tag == 50) {
                            this.logId_ = input.readStringRequireUtf8();
                        } else if (tag == 56) {
                            this.retrySendCount_ = input.readInt32();
                        } else if (tag == 64) {
                            this.sn_ = input.readInt64();
                        } else if (tag == 74) {
                            this.filePath_ = input.readStringRequireUtf8();
                        } else if (tag == 80) {
                            this.eventCategory_ = input.readEnum();
                        } else if (tag == 90) {
                            InfoRawProto$AppPageViewInfo.AppPageViewInfoBuilder subBuilder = this.appPageViewInfo_ != null ? (InfoRawProto$AppPageViewInfo.AppPageViewInfoBuilder) this.appPageViewInfo_.toBuilder() : null;
                            InfoRawProto$AppPageViewInfo parsed = input.readMessage(InfoRawProto$AppPageViewInfo.parser(), extensionRegistry);
                            this.appPageViewInfo_ = parsed;
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(parsed);
                                this.appPageViewInfo_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 98) {
                            InfoRawProto$AppClickInfo.Builder subBuilder = this.appClickInfo_ != null ? (InfoRawProto$AppClickInfo.Builder) this.appClickInfo_.toBuilder() : null;
                            InfoRawProto$AppClickInfo parsed = input.readMessage(InfoRawProto$AppClickInfo.parser(), extensionRegistry);
                            this.appClickInfo_ = parsed;
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(parsed);
                                this.appClickInfo_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 106) {
                            InfoRawProto$AppExposureInfo.Builder subBuilder = this.appExposureInfo_ != null ? (InfoRawProto$AppExposureInfo.Builder) this.appExposureInfo_.toBuilder() : null;
                            InfoRawProto$AppExposureInfo parsed = input.readMessage(InfoRawProto$AppExposureInfo.parser(), extensionRegistry);
                            this.appExposureInfo_ = parsed;
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(parsed);
                                this.appExposureInfo_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 114) {
                            // The map may still be the shared immutable default, so it is copied
                            // before the parsed entry is inserted.
                            if (!this.extendedFields_.isMutable()) {
                                this.extendedFields_ = this.extendedFields_.mutableCopy();
                            }
                            // Each field-14 record holds one key/value pair; a repeated key
                            // overwrites the earlier value.
                            ExtendedFieldsEntry.defaultEntry.parseInto(this.extendedFields_, input, extensionRegistry);
                        } else if (tag == 120) {
                            this.pageType_ = input.readInt32();
                        } else if (tag == 128) {
                            this.snGenTime_ = input.readInt64();
                        } else if (tag == 138) {
                            InfoRawProto$AppPlayerInfo.AppPlayerInfoBuilder subBuilder = this.appPlayerInfo_ != null ? (InfoRawProto$AppPlayerInfo.AppPlayerInfoBuilder) this.appPlayerInfo_.toBuilder() : null;
                            InfoRawProto$AppPlayerInfo parsed = input.readMessage(InfoRawProto$AppPlayerInfo.parser(), extensionRegistry);
                            this.appPlayerInfo_ = parsed;
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(parsed);
                                this.appPlayerInfo_ = subBuilder.buildPartial();
                            }
                        } else if (tag != 144) {
                            // Unknown field numbers are skipped so input from a newer schema still
                            // parses; skipField returns false on an end-group tag, which also
                            // stops the loop.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // Tag 144 is field 18 as a varint (18*8+0); it is checked last by the
                            // negated test above.
                            this.policy_ = input.readInt32();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped in a RuntimeException carrying this partly filled
                        // message, for the calling parse method to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted to InvalidProtocolBufferException
                        // first, so callers see one error type with the partial message attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Leaves the switch to the shared return of DEFAULT_INSTANCE at the end of the
                // method.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read is the fast path, and the second
                // check inside the lock keeps two threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (InfoRawProto$AppEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM; the runtime reads the merged result from this
        // instance, not from this return value.
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null: an unset field yields the shared default instance, so use
     * hasAppClickInfo to tell unset from set-to-empty.
     */
    public InfoRawProto$AppClickInfo getAppClickInfo() {
        InfoRawProto$AppClickInfo appClickInfo = this.appClickInfo_;
        return appClickInfo == null ? InfoRawProto$AppClickInfo.getDefaultInstance() : appClickInfo;
    }

    public InfoRawProto$AppExposureInfo getAppExposureInfo() {
        InfoRawProto$AppExposureInfo appExposureInfo = this.appExposureInfo_;
        return appExposureInfo == null ? InfoRawProto$AppExposureInfo.getDefaultInstance() : appExposureInfo;
    }

    public InfoRawProto$AppPageViewInfo getAppPageViewInfo() {
        InfoRawProto$AppPageViewInfo appPageViewInfo = this.appPageViewInfo_;
        return appPageViewInfo == null ? InfoRawProto$AppPageViewInfo.getDefaultInstance() : appPageViewInfo;
    }

    public InfoRawProto$AppPlayerInfo getAppPlayerInfo() {
        InfoRawProto$AppPlayerInfo appPlayerInfo = this.appPlayerInfo_;
        return appPlayerInfo == null ? InfoRawProto$AppPlayerInfo.getDefaultInstance() : appPlayerInfo;
    }

    public long getCtime() {
        return this.ctime_;
    }

    /**
     * Numbers outside the known constants come back as UNRECOGNIZED; getEventCategoryValue still
     * gives the raw number.
     */
    public EventType getEventCategory() {
        EventType result = EventType.forNumber(this.eventCategory_);
        return result == null ? EventType.UNRECOGNIZED : result;
    }

    public int getEventCategoryValue() {
        return this.eventCategory_;
    }

    public String getEventId() {
        return this.eventId_;
    }

    /**
     * Encodes the string again on every call, so callers in a loop should keep the result.
     */
    public ByteString getEventIdBytes() {
        return ByteString.copyFromUtf8(this.eventId_);
    }

    /**
     * Same as getExtendedFieldsMap, kept under the older name.
     */
    @Deprecated
    public Map<String, String> getExtendedFields() {
        return getExtendedFieldsMap();
    }

    public int getExtendedFieldsCount() {
        return internalGetExtendedFields().size();
    }

    /**
     * Read-only view over the live map; attempts to modify it throw UnsupportedOperationException.
     */
    public Map<String, String> getExtendedFieldsMap() {
        return Collections.unmodifiableMap(internalGetExtendedFields());
    }

    /**
     * Uses containsKey before get, so a key present with an empty value returns "" and not
     * defaultValue.
     */
    public String getExtendedFieldsOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetExtendedFields();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw new NullPointerException();
    }

    /**
     * An absent key throws IllegalArgumentException; a null key throws NullPointerException.
     */
    public String getExtendedFieldsOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetExtendedFields();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw new NullPointerException();
    }

    public String getFilePath() {
        return this.filePath_;
    }

    public ByteString getFilePathBytes() {
        return ByteString.copyFromUtf8(this.filePath_);
    }

    public boolean getForce() {
        return this.force_;
    }

    public String getLogId() {
        return this.logId_;
    }

    public ByteString getLogIdBytes() {
        return ByteString.copyFromUtf8(this.logId_);
    }

    public String getMid() {
        return this.mid_;
    }

    public ByteString getMidBytes() {
        return ByteString.copyFromUtf8(this.mid_);
    }

    public int getPageType() {
        return this.pageType_;
    }

    public int getPolicy() {
        return this.policy_;
    }

    public int getRetrySendCount() {
        return this.retrySendCount_;
    }

    public InfoRawProto$AppRuntimeInfo getRuntimeInfo() {
        InfoRawProto$AppRuntimeInfo runtimeInfo = this.runtimeInfo_;
        return runtimeInfo == null ? InfoRawProto$AppRuntimeInfo.getDefaultInstance() : runtimeInfo;
    }

    public long getSn() {
        return this.sn_;
    }

    public long getSnGenTime() {
        return this.snGenTime_;
    }

    /**
     * True once a sub-message is set, even if it holds only defaults, because presence here is the
     * reference being non-null.
     */
    public boolean hasAppClickInfo() {
        return this.appClickInfo_ != null;
    }

    public boolean hasAppExposureInfo() {
        return this.appExposureInfo_ != null;
    }

    public boolean hasAppPageViewInfo() {
        return this.appPageViewInfo_ != null;
    }

    public boolean hasAppPlayerInfo() {
        return this.appPlayerInfo_ != null;
    }

    public boolean hasRuntimeInfo() {
        return this.runtimeInfo_ != null;
    }

    /**
     * Sums the encoded size of every set field in field-number order and caches it; -1 in
     * memoizedSerializedSize means not yet computed.
     */
    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        // Each field adds tag plus payload only when it is set; e.g. a one-character eventId adds
        // 3 bytes: tag, length and one byte of data.
        if (!this.eventId_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getEventId());
        }
        boolean force = this.force_;
        if (force) {
            size += CodedOutputStream.computeBoolSize(2, force);
        }
        if (this.runtimeInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getRuntimeInfo());
        }
        if (!this.mid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getMid());
        }
        long ctime = this.ctime_;
        if (ctime != 0) {
            size += CodedOutputStream.computeInt64Size(5, ctime);
        }
        if (!this.logId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getLogId());
        }
        int retrySendCount = this.retrySendCount_;
        if (retrySendCount != 0) {
            size += CodedOutputStream.computeInt32Size(7, retrySendCount);
        }
        long sn = this.sn_;
        if (sn != 0) {
            size += CodedOutputStream.computeInt64Size(8, sn);
        }
        if (!this.filePath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getFilePath());
        }
        // The enum is omitted when it equals OTHER's number, which makes that value the default on
        // the wire, unlike the other fields, which are compared with literal zero.
        if (this.eventCategory_ != EventType.OTHER.getNumber()) {
            size += CodedOutputStream.computeEnumSize(10, this.eventCategory_);
        }
        if (this.appPageViewInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getAppPageViewInfo());
        }
        if (this.appClickInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(12, getAppClickInfo());
        }
        if (this.appExposureInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(13, getAppExposureInfo());
        }
        // Every map entry counts as a separate field-14 record, each sized with its own tag and
        // length prefix.
        for (Map.Entry<String, String> entry : internalGetExtendedFields().entrySet()) {
            size += ExtendedFieldsEntry.defaultEntry.computeMessageSize(14, entry.getKey(), entry.getValue());
        }
        int pageType = this.pageType_;
        if (pageType != 0) {
            size += CodedOutputStream.computeInt32Size(15, pageType);
        }
        long snGenTime = this.snGenTime_;
        if (snGenTime != 0) {
            size += CodedOutputStream.computeInt64Size(16, snGenTime);
        }
        if (this.appPlayerInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(17, getAppPlayerInfo());
        }
        int policy = this.policy_;
        if (policy != 0) {
            size += CodedOutputStream.computeInt32Size(18, policy);
        }
        // The cached total is returned from then on, which writeTo's output must match exactly for
        // length-prefixed embedding.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in the same order and with the same set-tests as getSerializedSize; changing
     * one method without the other makes the declared length disagree with the bytes written.
     */
    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.eventId_.isEmpty()) {
            output.writeString(1, getEventId());
        }
        boolean force = this.force_;
        if (force) {
            output.writeBool(2, force);
        }
        if (this.runtimeInfo_ != null) {
            output.writeMessage(3, getRuntimeInfo());
        }
        if (!this.mid_.isEmpty()) {
            output.writeString(4, getMid());
        }
        long ctime = this.ctime_;
        if (ctime != 0) {
            output.writeInt64(5, ctime);
        }
        if (!this.logId_.isEmpty()) {
            output.writeString(6, getLogId());
        }
        int retrySendCount = this.retrySendCount_;
        if (retrySendCount != 0) {
            output.writeInt32(7, retrySendCount);
        }
        long sn = this.sn_;
        if (sn != 0) {
            output.writeInt64(8, sn);
        }
        if (!this.filePath_.isEmpty()) {
            output.writeString(9, getFilePath());
        }
        if (this.eventCategory_ != EventType.OTHER.getNumber()) {
            output.writeEnum(10, this.eventCategory_);
        }
        if (this.appPageViewInfo_ != null) {
            output.writeMessage(11, getAppPageViewInfo());
        }
        if (this.appClickInfo_ != null) {
            output.writeMessage(12, getAppClickInfo());
        }
        if (this.appExposureInfo_ != null) {
            output.writeMessage(13, getAppExposureInfo());
        }
        // Writes one field-14 entry record per key/value pair, in the map's iteration order.
        for (Map.Entry<String, String> entry : internalGetExtendedFields().entrySet()) {
            ExtendedFieldsEntry.defaultEntry.serializeTo(output, 14, entry.getKey(), entry.getValue());
        }
        int pageType = this.pageType_;
        if (pageType != 0) {
            output.writeInt32(15, pageType);
        }
        long snGenTime = this.snGenTime_;
        if (snGenTime != 0) {
            output.writeInt64(16, snGenTime);
        }
        if (this.appPlayerInfo_ != null) {
            output.writeMessage(17, getAppPlayerInfo());
        }
        int policy = this.policy_;
        if (policy != 0) {
            output.writeInt32(18, policy);
        }
    }

    /**
     * Starts from a fresh empty builder and merges the prototype into it, so only the prototype's
     * set fields are taken over.
     */
    public static Builder newBuilder(InfoRawProto$AppEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Delimited form with an extension registry; the registry is passed down to the sub-message
     * reads in MERGE_FROM_STREAM.
     */
    public static InfoRawProto$AppEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfoRawProto$AppEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Builds the given builder now and stores the result, so later edits to that builder are not
     * seen.
     */
    private void setAppClickInfo(InfoRawProto$AppClickInfo.Builder builderForValue) {
        this.appClickInfo_ = builderForValue.build();
    }

    private void setAppExposureInfo(InfoRawProto$AppExposureInfo.Builder builderForValue) {
        this.appExposureInfo_ = builderForValue.build();
    }

    private void setAppPageViewInfo(InfoRawProto$AppPageViewInfo.AppPageViewInfoBuilder builderForValue) {
        this.appPageViewInfo_ = builderForValue.build();
    }

    private void setAppPlayerInfo(InfoRawProto$AppPlayerInfo.AppPlayerInfoBuilder builderForValue) {
        this.appPlayerInfo_ = builderForValue.build();
    }

    private void setRuntimeInfo(InfoRawProto$AppRuntimeInfo.Builder builderForValue) {
        this.runtimeInfo_ = builderForValue.build();
    }

    /**
     * Parses a whole byte array as one event; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static InfoRawProto$AppEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoRawProto$AppEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoRawProto$AppEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads from an existing CodedInputStream, so the caller controls its limits and position.
     */
    public static InfoRawProto$AppEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoRawProto$AppEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
