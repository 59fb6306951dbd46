/*
 * Holds five values (a source id, an index, a list of template ids, a supportAdx flag and a card
 * index) as an immutable protocol buffer lite message, with a Builder for making new ones. The
 * private mutators are called from the Builder, and each Builder method runs copyOnWrite first, so
 * a message already built keeps its values. Bytes come in through the static parse methods, which
 * hand the shared default instance to the library. The library then calls dynamicMethod to make a
 * fresh instance and run MERGE_FROM_STREAM, which decodes fields 1 to 5. Output goes through
 * getSerializedSize and writeTo, which skip zero and false scalars and write one tag per template
 * id.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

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
import java.util.Collections;
import java.util.List;

public final class LocationSourceDto extends
        GeneratedMessageLite<LocationSourceDto, LocationSourceDto.Builder> implements
        LocationSourceDtoOrBuilder {
    /**
     * Wire field numbers; a tag is the field number shifted left three bits plus the wire type, so
     * card index (field 5, varint type 0) arrives as tag 40 in MERGE_FROM_STREAM.
     */
    public static final int CARD_INDEX_FIELD_NUMBER = 5;
    /**
     * Shared empty prototype, assigned and frozen in the static block; parsing, newBuilder and
     * parser() all start from it.
     */
    private static final LocationSourceDto DEFAULT_INSTANCE;
    public static final int INDEX_FIELD_NUMBER = 2;
    /**
     * Built lazily under a class lock in GET_PARSER; volatile so a thread that sees it non-null
     * also sees a fully built parser.
     */
    private static volatile Parser<LocationSourceDto> PARSER = null;
    public static final int SOURCE_ID_FIELD_NUMBER = 1;
    public static final int SUPPORT_ADX_FIELD_NUMBER = 4;
    public static final int TEMPLATE_ID_LIST_FIELD_NUMBER = 3;
    /**
     * Touched only in VISIT, where a merge ORs in the other message's bits.
     */
    private int bitField0_;
    private int cardIndex_;
    private int index_;
    private int sourceId_;
    private boolean supportAdx_;
    /**
     * Starts as the library's shared immutable empty list, so every add or set must first go
     * through ensureTemplateIdListIsMutable.
     */
    private Internal.IntList templateIdList_ = GeneratedMessageLite.emptyIntList();

    private LocationSourceDto() {
    }

    /**
     * Appends the values in iteration order, after making sure the list is a private mutable copy.
     */
    private void addAllTemplateIdList(Iterable<? extends Integer> iterable) {
        ensureTemplateIdListIsMutable();
        AbstractMessageLite.addAll(iterable, this.templateIdList_);
    }

    private void addTemplateIdList(int value) {
        ensureTemplateIdListIsMutable();
        this.templateIdList_.addInt(value);
    }

    private void clearCardIndex() {
        this.cardIndex_ = 0;
    }

    private void clearIndex() {
        this.index_ = 0;
    }

    private void clearSourceId() {
        this.sourceId_ = 0;
    }

    private void clearSupportAdx() {
        this.supportAdx_ = false;
    }

    /**
     * Swaps in the shared empty list instead of emptying the current one, which may be frozen and
     * would then reject changes.
     */
    private void clearTemplateIdList() {
        this.templateIdList_ = GeneratedMessageLite.emptyIntList();
    }

    /**
     * Copies the list only when it is frozen (the shared empty list or one made immutable by
     * MAKE_IMMUTABLE), so repeated adds on one instance copy at most once.
     */
    private void ensureTemplateIdListIsMutable() {
        if (!this.templateIdList_.isModifiable()) {
            this.templateIdList_ = GeneratedMessageLite.mutableCopy(this.templateIdList_);
        }
    }

    public static LocationSourceDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so every field begins at zero, false or an empty list.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LocationSourceDto locationSourceDto) {
        // Merges the given message into a fresh builder: non-zero scalars and true flags are
        // taken, and its template ids are appended, e.g. sourceId 7 with ids [1, 2] yields a
        // builder holding 7 and [1, 2].
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(locationSourceDto);
    }

    public static LocationSourceDto parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint byte count, then decodes exactly that many bytes, so several messages can
        // follow one another on one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LocationSourceDto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Each parseFrom overload decodes the whole input into a new message through
     * MERGE_FROM_STREAM, failing with InvalidProtocolBufferException on malformed bytes.
     */
    public static LocationSourceDto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LocationSourceDto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LocationSourceDto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LocationSourceDto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static LocationSourceDto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LocationSourceDto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LocationSourceDto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static LocationSourceDto parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static Parser<LocationSourceDto> parser() {
        // Returns the lazily created parser from GET_PARSER, which is the same object on every
        // call.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCardIndex(int value) {
        this.cardIndex_ = value;
    }

    private void setIndex(int value) {
        this.index_ = value;
    }

    private void setSourceId(int value) {
        this.sourceId_ = value;
    }

    private void setSupportAdx(boolean value) {
        this.supportAdx_ = value;
    }

    /**
     * Replaces the value at one position; index must lie in 0 to count - 1, as the list does not
     * grow here.
     */
    private void setTemplateIdList(int index, int value) {
        ensureTemplateIdListIsMutable();
        this.templateIdList_.setInt(index, value);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LocationSourceDto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing, since the other fields are plain values that can
                // change only through the private setters.
                this.templateIdList_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Field-by-field merge driven by the visitor: for a plain merge, a non-zero or true
            // value from secondArg wins and its template ids are appended, e.g. this (sourceId 3,
            // ids [1]) merged with (sourceId 0, ids [2]) keeps 3 and becomes [1, 2].
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                LocationSourceDto locationSourceDto = (LocationSourceDto) secondArg;
                this.sourceId_ = visitor.visitInt(this.sourceId_ != 0, this.sourceId_, locationSourceDto.sourceId_ != 0, locationSourceDto.sourceId_);
                this.index_ = visitor.visitInt(this.index_ != 0, this.index_, locationSourceDto.index_ != 0, locationSourceDto.index_);
                this.templateIdList_ = visitor.visitIntList(this.templateIdList_, locationSourceDto.templateIdList_);
                // For the flag, its own value stands in as the presence test, so false counts as
                // unset and never overwrites a true.
                this.supportAdx_ = visitor.visitBoolean(this.supportAdx_, this.supportAdx_, locationSourceDto.supportAdx_, locationSourceDto.supportAdx_);
                this.cardIndex_ = visitor.visitInt(this.cardIndex_ != 0, this.cardIndex_, locationSourceDto.cardIndex_ != 0, locationSourceDto.cardIndex_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // Only a merge ORs presence bits together; other visitors leave bitField0_ as
                    // it is.
                    this.bitField0_ = locationSourceDto.bitField0_ | this.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) firstArg;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) secondArg;
                // Reads one tag at a time until the end of input or an end-group tag; a repeated
                // scalar tag overwrites the earlier value.
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tags 8, 16, 32 and 40 are fields 1, 2, 4 and 5 sent as varints; 24
                            // is one template id sent unpacked.
                            if (readTag == 8) {
                                this.sourceId_ = codedInputStream.readInt32();
                            } else if (readTag == 16) {
                                this.index_ = codedInputStream.readInt32();
                            } else if (readTag == 24) {
                                if (!this.templateIdList_.isModifiable()) {
                                    this.templateIdList_ = GeneratedMessageLite.mutableCopy(this.templateIdList_);
                                }
                                this.templateIdList_.addInt(codedInputStream.readInt32());
                            } else if (readTag == 26) {
                                // packed encoding of the template id list
                                int pushLimit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                                // An empty block (length 0) leaves a frozen list uncopied.
                                if (!this.templateIdList_.isModifiable() && codedInputStream.getBytesUntilLimit() > 0) {
                                    this.templateIdList_ = GeneratedMessageLite.mutableCopy(this.templateIdList_);
                                }
                                while (codedInputStream.getBytesUntilLimit() > 0) {
                                    this.templateIdList_.addInt(codedInputStream.readInt32());
                                }
                                codedInputStream.popLimit(pushLimit);
                            } else if (readTag == 32) {
                                this.supportAdx_ = codedInputStream.readBool();
                            } else if (readTag == 40) {
                                this.cardIndex_ = codedInputStream.readInt32();
                            } else if (!codedInputStream.skipField(readTag)) {
                                done = true;
                            }
                        } else {
                            // readTag returns 0 at the end of input, which ends the loop normally.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave dynamicMethod as unchecked exceptions that carry the partly
                        // filled message; plain IOExceptions are first turned into
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the second check stops two threads that both saw null
                // from each creating a parser.
                if (PARSER == null) {
                    synchronized (LocationSourceDto.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other request is unsupported by this message.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
    public int getCardIndex() {
        return this.cardIndex_;
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
    public int getIndex() {
        return this.index_;
    }

    @Override
    public int getSerializedSize() {
        // The library starts memoizedSerializedSize at -1; once computed, the size is reused,
        // which relies on the message no longer changing.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Zero scalars are not written, so they add nothing; e.g. sourceId 5 costs 1 tag byte plus
        // 1 value byte, 2 in all.
        int fieldsSize = this.sourceId_ != 0 ? 0 + CodedOutputStream.computeInt32Size(1, this.sourceId_) : 0;
        if (this.index_ != 0) {
            fieldsSize += CodedOutputStream.computeInt32Size(2, this.index_);
        }
        int listDataSize = 0;
        // Sums the varint bytes of each id, e.g. [1, 300] gives 1 + 2 = 3; a negative int32 takes
        // 10 bytes.
        for (int j = 0; j < this.templateIdList_.size(); j++) {
            listDataSize += CodedOutputStream.computeInt32SizeNoTag(this.templateIdList_.getInt(j));
        }
        // Adds one byte per element for tag 24, which fits in a single byte, matching the unpacked
        // form writeTo emits: [1, 300] totals 5 bytes.
        int size = fieldsSize + listDataSize + (getTemplateIdListList().size() * 1);
        if (this.supportAdx_) {
            size += CodedOutputStream.computeBoolSize(4, this.supportAdx_);
        }
        if (this.cardIndex_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.cardIndex_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
    public int getSourceId() {
        return this.sourceId_;
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
    public boolean getSupportAdx() {
        return this.supportAdx_;
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
    public int getTemplateIdList(int index) {
        return this.templateIdList_.getInt(index);
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
    public int getTemplateIdListCount() {
        return this.templateIdList_.size();
    }

    @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
    public List<Integer> getTemplateIdListList() {
        return this.templateIdList_;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size cache before writing; fields are then emitted in field-number order.
        getSerializedSize();
        if (this.sourceId_ != 0) {
            codedOutputStream.writeInt32(1, this.sourceId_);
        }
        if (this.index_ != 0) {
            codedOutputStream.writeInt32(2, this.index_);
        }
        // Writes each id with its own tag 24 rather than as a packed block; MERGE_FROM_STREAM
        // reads both forms.
        for (int i = 0; i < this.templateIdList_.size(); i++) {
            codedOutputStream.writeInt32(3, this.templateIdList_.getInt(i));
        }
        if (this.supportAdx_) {
            codedOutputStream.writeBool(4, this.supportAdx_);
        }
        if (this.cardIndex_ != 0) {
            codedOutputStream.writeInt32(5, this.cardIndex_);
        }
    }

    static {
        // Frozen at class load so the shared prototype, and its empty list, cannot be changed by
        // any builder.
        LocationSourceDto locationSourceDto = new LocationSourceDto();
        DEFAULT_INSTANCE = locationSourceDto;
        locationSourceDto.makeImmutable();
    }

    /**
     * Mutable wrapper around a private LocationSourceDto; each setter calls copyOnWrite before
     * touching the instance so that an earlier build() result is not changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LocationSourceDto, Builder> implements LocationSourceDtoOrBuilder {
        private Builder() {
            super(LocationSourceDto.DEFAULT_INSTANCE);
        }

        public Builder addAllTemplateIdList(Iterable<? extends Integer> iterable) {
            // Appends to any ids already present rather than replacing them; use
            // clearTemplateIdList first to replace.
            copyOnWrite();
            this.instance.addAllTemplateIdList(iterable);
            return this;
        }

        public Builder addTemplateIdList(int value) {
            copyOnWrite();
            this.instance.addTemplateIdList(value);
            return this;
        }

        public Builder clearCardIndex() {
            copyOnWrite();
            this.instance.clearCardIndex();
            return this;
        }

        public Builder clearIndex() {
            copyOnWrite();
            this.instance.clearIndex();
            return this;
        }

        public Builder clearSourceId() {
            copyOnWrite();
            this.instance.clearSourceId();
            return this;
        }

        public Builder clearSupportAdx() {
            copyOnWrite();
            this.instance.clearSupportAdx();
            return this;
        }

        public Builder clearTemplateIdList() {
            copyOnWrite();
            this.instance.clearTemplateIdList();
            return this;
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
        public int getCardIndex() {
            return this.instance.getCardIndex();
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
        public int getIndex() {
            return this.instance.getIndex();
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
        public int getSourceId() {
            return this.instance.getSourceId();
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
        public boolean getSupportAdx() {
            return this.instance.getSupportAdx();
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
        public int getTemplateIdList(int index) {
            return this.instance.getTemplateIdList(index);
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
        public int getTemplateIdListCount() {
            return this.instance.getTemplateIdListCount();
        }

        @Override // com.fenrafen.bcg.sunspot.ad.dto.LocationSourceDtoOrBuilder
        public List<Integer> getTemplateIdListList() {
            // Read-only view, so callers cannot change the list without going through copyOnWrite.
            return Collections.unmodifiableList(this.instance.getTemplateIdListList());
        }

        public Builder setCardIndex(int value) {
            copyOnWrite();
            this.instance.setCardIndex(value);
            return this;
        }

        public Builder setIndex(int value) {
            copyOnWrite();
            this.instance.setIndex(value);
            return this;
        }

        public Builder setSourceId(int value) {
            copyOnWrite();
            this.instance.setSourceId(value);
            return this;
        }

        public Builder setSupportAdx(boolean value) {
            copyOnWrite();
            this.instance.setSupportAdx(value);
            return this;
        }

        /**
         * Same index rule as the message setter: the position must already exist.
         */
        public Builder setTemplateIdList(int index, int value) {
            copyOnWrite();
            this.instance.setTemplateIdList(index, value);
            return this;
        }
    }
}
