/*
 * A protobuf-lite message with two fields: an optional google.protobuf.Any (field 1) and a map
 * from int32 keys to MixResourceContentDto values (field 2). Instances are read-only to callers,
 * and the nested Builder changes a private copy through copy-on-write. Parsing fills a fresh
 * instance in the MERGE_FROM_STREAM branch of dynamicMethod, while getSerializedSize and writeTo
 * emit the same two fields in field order. State shared across all instances is the immutable
 * DEFAULT_INSTANCE, which every parse and builder starts from, and the lazily created PARSER.
 */
package com.fenrafen.bcg.sunspot.ad.vo;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class SunspotAdReplyForView extends
        GeneratedMessageLite<SunspotAdReplyForView, SunspotAdReplyForView.Builder> implements
        SunspotAdReplyForViewOrBuilder {

    public static final int ADS_CONTROL_FIELD_NUMBER = 1;
    public static final int RESOURCE_CONTENTS_FIELD_NUMBER = 2;

    /**
     * Created and frozen in the static initializer; parse methods and newBuilder all use it as
     * their prototype.
     */
    private static final SunspotAdReplyForView DEFAULT_INSTANCE;

    /**
     * Volatile so the double-checked locking in the GET_PARSER branch publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser<SunspotAdReplyForView> PARSER = null;

    /**
     * Null means field 1 is absent; getAdsControl substitutes Any's default instance, and
     * hasAdsControl, getSerializedSize and writeTo test for null.
     */
    private Any adsControl_;
    private int bitField0_;
    /**
     * Starts as the shared empty map field, which is immutable, so any write must first go through
     * internalGetMutableResourceContents.
     */
    private MapFieldLite<Integer, MixResourceContentDto> resourceContents_ = MapFieldLite
            .emptyMapField();

    private SunspotAdReplyForView() {
    }

    /**
     * The holder class defers building the entry descriptor until a map entry is first parsed,
     * sized or written.
     */
    private static final class ResourceContentsDefaultEntryHolder {
        /**
         * Describes one map entry as an int32 key defaulting to 0 and a message value defaulting
         * to MixResourceContentDto's default instance; it drives parseInto, computeMessageSize and
         * serializeTo for field 2.
         */
        static final MapEntryLite<Integer, MixResourceContentDto> defaultEntry = MapEntryLite.<Integer, MixResourceContentDto>newDefaultInstance(
                WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE,
                MixResourceContentDto.getDefaultInstance());
    }

    private void clearAdsControl() {
        this.adsControl_ = null;
    }

    public static SunspotAdReplyForView getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<Integer, MixResourceContentDto> getMutableResourceContentsMap() {
        return internalGetMutableResourceContents();
    }

    /**
     * Swaps in a mutable copy when the current map is frozen, as it is for the shared empty field
     * or after makeImmutable, so the frozen map is never written to.
     */
    private MapFieldLite<Integer, MixResourceContentDto> internalGetMutableResourceContents() {
        if (!this.resourceContents_.isMutable()) {
            this.resourceContents_ = this.resourceContents_.mutableCopy();
        }
        return this.resourceContents_;
    }

    private MapFieldLite<Integer, MixResourceContentDto> internalGetResourceContents() {
        return this.resourceContents_;
    }

    /**
     * Merge semantics: an absent or default-instance value is replaced outright, otherwise the new
     * value is merged field by field into a copy of the existing one.
     */
    private void mergeAdsControl(Any value) {
        Any any = this.adsControl_;
        // The second test compares identity, so an Any that merely equals the default but is a
        // different object takes the merge path.
        if (any == null || any == Any.getDefaultInstance()) {
            this.adsControl_ = value;
        } else {
            this.adsControl_ = (Any) ((Any.Builder) Any.newBuilder(this.adsControl_)).mergeFrom(value)
                    .buildPartial();
        }
    }

    /**
     * Starts from the empty default instance; the returned builder copies it before the first
     * change.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static SunspotAdReplyForView parseDelimitedFrom(InputStream input) throws IOException {
        return (SunspotAdReplyForView) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SunspotAdReplyForView parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<SunspotAdReplyForView> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAdsControl(Any value) {
        // Throws NullPointerException for a null argument before anything is assigned.
        value.getClass();
        this.adsControl_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SunspotAdReplyForView();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the map so later builder writes must copy it; the Any field needs
                // nothing here because a built Any is already immutable.
                this.resourceContents_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                SunspotAdReplyForView other = (SunspotAdReplyForView) arg1;
                this.adsControl_ = (Any) visitor.visitMessage(this.adsControl_, other.adsControl_);
                this.resourceContents_ = visitor.visitMap(this.resourceContents_,
                        other.internalGetResourceContents());
                // Only a merge combines presence bits; other visitors leave this instance's bits
                // as they are.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until end of input (tag 0) or an end-group tag, filling this instance
                // in place rather than returning a new message.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            Any.Builder subBuilder = null;
                            Any any = this.adsControl_;
                            // If field 1 already appeared earlier in the stream, its old value is
                            // kept in a builder so the newly read message can be merged onto it
                            // instead of replacing it.
                            if (any != null) {
                                subBuilder = any.toBuilder();
                            }
                            this.adsControl_ = (Any) input.readMessage(Any.parser(),
                                    extensionRegistryLite);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.adsControl_);
                                this.adsControl_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // The map may still be the frozen empty field, so it is copied before
                            // the first entry is inserted.
                            if (!this.resourceContents_.isMutable()) {
                                this.resourceContents_ = this.resourceContents_.mutableCopy();
                            }
                            // Reads one key/value entry and puts it into the map; an entry
                            // repeating a key replaces the earlier value.
                            ResourceContentsDefaultEntryHolder.defaultEntry.parseInto(this.resourceContents_, input, extensionRegistryLite);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so fields read
                        // before the error are not lost.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted into InvalidProtocolBufferException so
                        // that callers see a single failure type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read avoids the lock once the parser
                // exists, and the second check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (SunspotAdReplyForView.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public boolean containsResourceContents(int key) {
        return internalGetResourceContents().containsKey(key);
    }

    public Any getAdsControl() {
        Any any = this.adsControl_;
        return any == null ? Any.getDefaultInstance() : any;
    }

    @Deprecated
    public Map<Integer, MixResourceContentDto> getResourceContents() {
        return getResourceContentsMap();
    }

    public int getResourceContentsCount() {
        return internalGetResourceContents().size();
    }

    public Map<Integer, MixResourceContentDto> getResourceContentsMap() {
        // Read-only view over the live map field; attempts to change it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(internalGetResourceContents());
    }

    public MixResourceContentDto getResourceContentsOrDefault(int key,
                                                              MixResourceContentDto defaultValue) {
        Map<Integer, MixResourceContentDto> map = internalGetResourceContents();
        // A key mapped to a value returns that value; an absent key returns the caller's default,
        // which may be null.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public MixResourceContentDto getResourceContentsOrThrow(int key) {
        Map<Integer, MixResourceContentDto> map = internalGetResourceContents();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        // Thrown without a message when the key is absent.
        throw new IllegalArgumentException();
    }

    public boolean hasAdsControl() {
        return this.adsControl_ != null;
    }

    static {
        SunspotAdReplyForView defaultInstance = new SunspotAdReplyForView();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the default instance runs the MAKE_IMMUTABLE branch, so the shared prototype
        // can never be changed in place.
        defaultInstance.makeImmutable();
    }

    public static Builder newBuilder(SunspotAdReplyForView prototype) {
        // Copies every field set in the prototype onto a builder that starts from the default
        // instance.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(
                prototype);
    }

    public static SunspotAdReplyForView parseDelimitedFrom(InputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (SunspotAdReplyForView) parseDelimitedFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    public static SunspotAdReplyForView parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
    }

    public int getSerializedSize() {
        // -1 means not yet computed; the cached value stays valid because built instances are not
        // changed afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (this.adsControl_ != null) {
            // Counts tag, length prefix and body, e.g. a 5-byte Any costs 1 + 1 + 5 = 7 bytes.
            size = 0 + CodedOutputStream.computeMessageSize(1, getAdsControl());
        }
        for (Map.Entry<Integer, MixResourceContentDto> entry : internalGetResourceContents()
                .entrySet()) {
            // Each map entry is sized as its own length-delimited field-2 message holding key and
            // value, so an empty map adds 0.
            size += ResourceContentsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }

        this.memoizedSerializedSize = size;
        return size;
    }

    public static SunspotAdReplyForView parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SunspotAdReplyForView parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes field 1 before field 2, matching the order used by getSerializedSize, and leaves
        // out an absent Any.
        if (this.adsControl_ != null) {
            output.writeMessage(1, getAdsControl());
        }
        for (Map.Entry<Integer, MixResourceContentDto> entry : internalGetResourceContents()
                .entrySet()) {
            ResourceContentsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
    }

    public static SunspotAdReplyForView parseFrom(InputStream input) throws IOException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input);
    }

    public static SunspotAdReplyForView parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    private void setAdsControl(Any.Builder builder) {
        // Builds from the given builder immediately, so later changes to that builder do not reach
        // this message.
        this.adsControl_ = (Any) builder.build();
    }

    public static SunspotAdReplyForView parseFrom(CodedInputStream input) throws IOException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input);
    }

    public static SunspotAdReplyForView parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (SunspotAdReplyForView) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    /**
     * Every mutator calls copyOnWrite before it changes instance, so messages already built from
     * this builder keep their own values; the read methods use the current instance directly.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<SunspotAdReplyForView, Builder> implements
            SunspotAdReplyForViewOrBuilder {
        private Builder() {
            super(SunspotAdReplyForView.DEFAULT_INSTANCE);
        }

        public Builder clearAdsControl() {
            // Resetting to null makes hasAdsControl false and drops field 1 from output.
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).clearAdsControl();
            return this;
        }

        public Builder clearResourceContents() {
            // The copy from copyOnWrite may still hold the frozen map, and
            // getMutableResourceContentsMap copies it before the clear.
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).getMutableResourceContentsMap().clear();
            return this;
        }

        public boolean containsResourceContents(int key) {
            return ((SunspotAdReplyForView) this.instance).getResourceContentsMap()
                    .containsKey(key);
        }

        public Any getAdsControl() {
            return ((SunspotAdReplyForView) this.instance).getAdsControl();
        }

        @Deprecated
        public Map<Integer, MixResourceContentDto> getResourceContents() {
            return getResourceContentsMap();
        }

        public int getResourceContentsCount() {
            // Counts entries through the instance's read-only view.
            return ((SunspotAdReplyForView) this.instance).getResourceContentsMap().size();
        }

        public Map<Integer, MixResourceContentDto> getResourceContentsMap() {
            return Collections
                    .unmodifiableMap(((SunspotAdReplyForView) this.instance).getResourceContentsMap());
        }

        public MixResourceContentDto getResourceContentsOrDefault(int key,
                                                                  MixResourceContentDto defaultValue) {
            Map<Integer, MixResourceContentDto> map = ((SunspotAdReplyForView) this.instance).getResourceContentsMap();
            // As in the message method, an absent key returns defaultValue unchanged.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public MixResourceContentDto getResourceContentsOrThrow(int key) {
            Map<Integer, MixResourceContentDto> map = ((SunspotAdReplyForView) this.instance).getResourceContentsMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        public boolean hasAdsControl() {
            return ((SunspotAdReplyForView) this.instance).hasAdsControl();
        }

        public Builder mergeAdsControl(Any value) {
            // See the message-level merge: an absent or default value is replaced and any other
            // value is merged into.
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).mergeAdsControl(value);
            return this;
        }

        public Builder putAllResourceContents(Map<Integer, MixResourceContentDto> values) {
            // Keys already present are overwritten by the incoming values.
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).getMutableResourceContentsMap().putAll(values);
            return this;
        }

        public Builder putResourceContents(int key, MixResourceContentDto value) {
            // Rejects a null value with NullPointerException before the copy is made, leaving the
            // builder unchanged.
            value.getClass();
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).getMutableResourceContentsMap().put(key, value);
            return this;
        }

        public Builder removeResourceContents(int key) {
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).getMutableResourceContentsMap().remove(key);
            return this;
        }

        public Builder setAdsControl(Any value) {
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).setAdsControl(value);
            return this;
        }

        public Builder setAdsControl(Any.Builder builderForValue) {
            copyOnWrite();
            ((SunspotAdReplyForView) this.instance).setAdsControl(builderForValue);
            return this;
        }
    }
}
