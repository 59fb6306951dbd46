/*
 * Holds one protobuf-lite message made of an int resource id (field 1) and a map from int keys to
 * MixSourceContentDto messages (field 2). Built instances are not changed directly: Builder calls
 * copyOnWrite and then the private setters and map accessors on the instance it wraps. writeTo and
 * getSerializedSize walk the same fields in the same order, so the cached size matches the bytes
 * written. Every static parseFrom variant hands DEFAULT_INSTANCE to the library, which fills the
 * new message through the MERGE_FROM_STREAM branch of dynamicMethod.
 */
package com.fenrafen.bcg.sunspot.ad.vo;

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

public final class MixResourceContentDto extends GeneratedMessageLite<MixResourceContentDto, MixResourceContentDto.Builder> implements MixResourceContentDtoOrBuilder {
   public static final int RESOURCE_ID_FIELD_NUMBER = 1;
   /**
    * Zero doubles as the unset value: writeTo and getSerializedSize skip the field when it is 0,
    * so a parsed message cannot tell an explicit 0 from an absent id.
    */
   private int resourceId_;
   public static final int SOURCE_CONTENTS_FIELD_NUMBER = 2;
   private static final MixResourceContentDto DEFAULT_INSTANCE = new MixResourceContentDto();
   private static volatile Parser<MixResourceContentDto> PARSER;
   private int bitField0_;
   /**
    * Starts as the shared empty map field; every write path first swaps in a mutable copy, so the
    * shared empty instance itself is not written to.
    */
   private MapFieldLite<Integer, MixSourceContentDto> sourceContents_ = MapFieldLite.emptyMapField();

   private MixResourceContentDto() {
   }

   public int getResourceId() {
      return this.resourceId_;
   }

   private void setResourceId(int value) {
      this.resourceId_ = value;
   }

   private void clearResourceId() {
      this.resourceId_ = 0;
   }

   private MapFieldLite<Integer, MixSourceContentDto> internalGetSourceContents() {
      return this.sourceContents_;
   }

   /**
    * Copies on the first write after the map was frozen by MAKE_IMMUTABLE; later writes reuse that
    * copy until it is frozen again.
    */
   private MapFieldLite<Integer, MixSourceContentDto> internalGetMutableSourceContents() {
      if (!this.sourceContents_.isMutable()) {
         this.sourceContents_ = this.sourceContents_.mutableCopy();
      }

      return this.sourceContents_;
   }

   public int getSourceContentsCount() {
      return this.internalGetSourceContents().size();
   }

   public boolean containsSourceContents(int key) {
      return this.internalGetSourceContents().containsKey(key);
   }

   @Deprecated
   public Map<Integer, MixSourceContentDto> getSourceContents() {
      return this.getSourceContentsMap();
   }

   public Map<Integer, MixSourceContentDto> getSourceContentsMap() {
      return Collections.unmodifiableMap(this.internalGetSourceContents());
   }

   /**
    * Uses containsKey rather than a null result from get, so a present key always returns its
    * stored value; the builder never stores null values because putSourceContents rejects them.
    */
   public MixSourceContentDto getSourceContentsOrDefault(int key, MixSourceContentDto defaultValue) {
      Map<Integer, MixSourceContentDto> map = this.internalGetSourceContents();
      return map.containsKey(key) ? (MixSourceContentDto)map.get(key) : defaultValue;
   }

   /**
    * An absent key throws IllegalArgumentException with no message, unlike
    * getSourceContentsOrDefault, which returns the caller's fallback.
    */
   public MixSourceContentDto getSourceContentsOrThrow(int key) {
      Map<Integer, MixSourceContentDto> map = this.internalGetSourceContents();
      if (!map.containsKey(key)) {
         throw new IllegalArgumentException();
      } else {
         return (MixSourceContentDto)map.get(key);
      }
   }

   private Map<Integer, MixSourceContentDto> getMutableSourceContentsMap() {
      return this.internalGetMutableSourceContents();
   }

   /**
    * Each map entry is written as its own field 2, a nested entry with the key as entry field 1
    * and the message as entry field 2, in the map's iteration order.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.resourceId_ != 0) {
         output.writeInt32(1, this.resourceId_);
      }

      for (Map.Entry<Integer, MixSourceContentDto> entry : this.internalGetSourceContents().entrySet()) {
         SourceContentsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
      }

   }

   /**
    * The size is cached in memoizedSerializedSize, where -1 means not yet computed. Example:
    * resourceId 5 adds 2 bytes (1 tag byte plus 1 varint byte), while resourceId -1 adds 11
    * because a negative int32 is sign-extended to a 10-byte varint.
    */
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.resourceId_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.resourceId_);
         }

         for (Map.Entry<Integer, MixSourceContentDto> entry : this.internalGetSourceContents().entrySet()) {
            size += SourceContentsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
         }

         // The cache is not cleared here, so it stays right only while the fields do not change
         // after this first call.
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Each overload passes the prototype DEFAULT_INSTANCE, and the library asks it for a new
    * mutable instance and fills it through MERGE_FROM_STREAM.
    */
   public static MixResourceContentDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static MixResourceContentDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static MixResourceContentDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static MixResourceContentDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static MixResourceContentDto parseFrom(InputStream input) throws IOException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static MixResourceContentDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and then parses only that many bytes, so several messages
    * can follow one another on one stream.
    */
   public static MixResourceContentDto parseDelimitedFrom(InputStream input) throws IOException {
      return (MixResourceContentDto)parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static MixResourceContentDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (MixResourceContentDto)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static MixResourceContentDto parseFrom(CodedInputStream input) throws IOException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static MixResourceContentDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (MixResourceContentDto)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Builder newBuilder() {
      return (Builder)DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts from an empty builder and merges the prototype into it through the VISIT branch with
    * the merge visitor.
    */
   public static Builder newBuilder(MixResourceContentDto prototype) {
      return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
   }

   public static MixResourceContentDto getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<MixResourceContentDto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   /**
    * Single dispatch point the protobuf-lite runtime calls for construction, freezing, merging,
    * parsing and parser lookup.
    */
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      boolean done;
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new MixResourceContentDto();
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         // Freezes the map so any later write must go through mutableCopy first.
         this.sourceContents_.makeImmutable();
         return null;
      case NEW_BUILDER:
         return new Builder();
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         MixResourceContentDto other = (MixResourceContentDto)arg1;
         // The booleans tell the visitor whether each side holds a non-zero id; under the merge
         // visitor a non-zero id in other replaces this one, and visitMap adds other's entries,
         // with its keys overriding matching keys here.
         this.resourceId_ = visitor.visitInt(this.resourceId_ != 0, this.resourceId_, other.resourceId_ != 0, other.resourceId_);
         this.sourceContents_ = visitor.visitMap(this.sourceContents_, other.internalGetSourceContents());
         if (visitor == MergeFromVisitor.INSTANCE) {
            this.bitField0_ |= other.bitField0_;
         }

         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         done = false;

         while(!done) {
            try {
               // A tag is the field number shifted left 3 bits, OR'd with the wire type: 8 is
               // field 1 as a varint, 18 is field 2 as length-delimited bytes, and 0 marks the end
               // of input.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.resourceId_ = input.readInt32();
                  break;
               case 18:
                  // Copy before parsing, because the map may still be the frozen shared empty
                  // instance.
                  if (!this.sourceContents_.isMutable()) {
                     this.sourceContents_ = this.sourceContents_.mutableCopy();
                  }

                  // Reads one length-delimited entry and puts its key and value into the map, so a
                  // key repeated in the input keeps the last value read.
                  SourceContentsDefaultEntryHolder.defaultEntry.parseInto(this.sourceContents_, input, extensionRegistry);
                  break;
               default:
                  // Unknown fields are skipped and not kept; skipField returns false on an
                  // end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Wraps the error in a RuntimeException that carries the partly filled message,
               // because dynamicMethod cannot throw checked exceptions.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }
      // After the parse loop exits, control falls through into this case, so MERGE_FROM_STREAM
      // returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Double-checked locking on the volatile PARSER builds the parser once, on first request,
         // even with concurrent callers.
         if (PARSER == null) {
            synchronized(MixResourceContentDto.class) {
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
      // Freezes the shared default instance, so builders and parsers that start from it copy its
      // map before writing.
      DEFAULT_INSTANCE.makeImmutable();
   }

   /**
    * Every mutator calls copyOnWrite before touching the wrapped instance, so a message already
    * returned by build() is not changed by later builder calls.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MixResourceContentDto, MixResourceContentDto.Builder> implements MixResourceContentDtoOrBuilder {
      private Builder() {
         super(MixResourceContentDto.DEFAULT_INSTANCE);
      }

      public int getResourceId() {
         return ((MixResourceContentDto)this.instance).getResourceId();
      }

      public Builder setResourceId(int value) {
         this.copyOnWrite();
         ((MixResourceContentDto)this.instance).setResourceId(value);
         return this;
      }

      public Builder clearResourceId() {
         this.copyOnWrite();
         ((MixResourceContentDto)this.instance).clearResourceId();
         return this;
      }

      /**
       * Reads go through the instance's unmodifiable view without copying, so reading never
       * triggers copyOnWrite.
       */
      public int getSourceContentsCount() {
         return ((MixResourceContentDto)this.instance).getSourceContentsMap().size();
      }

      public boolean containsSourceContents(int key) {
         return ((MixResourceContentDto)this.instance).getSourceContentsMap().containsKey(key);
      }

      @Deprecated
      public Map<Integer, MixSourceContentDto> getSourceContents() {
         return this.getSourceContentsMap();
      }

      public Map<Integer, MixSourceContentDto> getSourceContentsMap() {
         return Collections.unmodifiableMap(((MixResourceContentDto)this.instance).getSourceContentsMap());
      }

      public MixSourceContentDto getSourceContentsOrDefault(int key, MixSourceContentDto defaultValue) {
         Map<Integer, MixSourceContentDto> map = ((MixResourceContentDto)this.instance).getSourceContentsMap();
         return map.containsKey(key) ? (MixSourceContentDto)map.get(key) : defaultValue;
      }

      public MixSourceContentDto getSourceContentsOrThrow(int key) {
         Map<Integer, MixSourceContentDto> map = ((MixResourceContentDto)this.instance).getSourceContentsMap();
         if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
         } else {
            return (MixSourceContentDto)map.get(key);
         }
      }

      public Builder clearSourceContents() {
         this.copyOnWrite();
         ((MixResourceContentDto)this.instance).getMutableSourceContentsMap().clear();
         return this;
      }

      public Builder removeSourceContents(int key) {
         this.copyOnWrite();
         ((MixResourceContentDto)this.instance).getMutableSourceContentsMap().remove(key);
         return this;
      }

      /**
       * The null check runs before copyOnWrite, so a rejected put leaves the builder's state
       * unchanged.
       */
      public Builder putSourceContents(int key, MixSourceContentDto value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.copyOnWrite();
            ((MixResourceContentDto)this.instance).getMutableSourceContentsMap().put(key, value);
            return this;
         }
      }

      /**
       * Copies first and then adds every entry from values; keys already present take the new
       * value.
       */
      public Builder putAllSourceContents(Map<Integer, MixSourceContentDto> values) {
         this.copyOnWrite();
         ((MixResourceContentDto)this.instance).getMutableSourceContentsMap().putAll(values);
         return this;
      }
   }

   /**
    * Holds the entry prototype (int32 key with default 0, message value with MixSourceContentDto's
    * default instance) that writing, sizing and parsing of field 2 all share; as a nested holder
    * class it is created only on first use.
    */
   private static final class SourceContentsDefaultEntryHolder {
      static final MapEntryLite<Integer, MixSourceContentDto> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, MixSourceContentDto.getDefaultInstance());

      private SourceContentsDefaultEntryHolder() {
      }
   }
}
