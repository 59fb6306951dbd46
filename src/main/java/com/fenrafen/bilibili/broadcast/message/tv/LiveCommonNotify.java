/*
 * Holds a protobuf-lite message with two UTF-8 text fields, a command in field 1 and a data
 * payload in field 2, and converts it to and from the wire format. Parsing starts at the frozen
 * default instance: the library asks dynamicMethod for a new mutable instance and then runs
 * MERGE_FROM_STREAM on it. Serialization skips empty strings, so an empty field and a missing one
 * parse to the same object. Changes go through the nested Builder, which copies its wrapped
 * instance before writing and delegates to the private setters.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class LiveCommonNotify extends GeneratedMessageLite<LiveCommonNotify, LiveCommonNotify.Builder> implements LiveCommonNotifyOrBuilder {
   public static final int CMD_FIELD_NUMBER = 1;
   public static final int DATA_FIELD_NUMBER = 2;
   private static final LiveCommonNotify DEFAULT_INSTANCE;
   /**
    * Built lazily by GET_PARSER and shared by all callers; volatile so the double-checked lock
    * hands other threads a complete object.
    */
   private static volatile Parser<LiveCommonNotify> PARSER;
   /**
    * Both strings start empty in the constructor and the setters refuse null, so neither is ever
    * null and isEmpty can be called directly.
    */
   private String cmd_;
   private String data_;

   static {
      LiveCommonNotify defaultInstance = new LiveCommonNotify();
      DEFAULT_INSTANCE = defaultInstance;
      // Frozen once so every parse and builder can start from this shared object without changing
      // it.
      defaultInstance.makeImmutable();
   }

   private LiveCommonNotify() {
      this.cmd_ = "";
      this.data_ = "";
   }

   private void clearCmd() {
      // Resets to the empty string held by the default instance.
      this.cmd_ = getDefaultInstance().getCmd();
   }

   private void clearData() {
      this.data_ = getDefaultInstance().getData();
   }

   public static LiveCommonNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static LiveCommonNotify.Builder newBuilder() {
      // The builder shares the default instance until its first change, when copyOnWrite gives it
      // a private copy.
      return (LiveCommonNotify.Builder)DEFAULT_INSTANCE.toBuilder();
   }

   public static LiveCommonNotify.Builder newBuilder(LiveCommonNotify prototype) {
      // Non-empty fields of the prototype replace the fresh builder's empty values through the
      // VISIT case.
      return (LiveCommonNotify.Builder)((LiveCommonNotify.Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
   }

   public static LiveCommonNotify parseDelimitedFrom(InputStream input) throws IOException {
      return (LiveCommonNotify)parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static LiveCommonNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (LiveCommonNotify)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LiveCommonNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LiveCommonNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LiveCommonNotify parseFrom(CodedInputStream input) throws IOException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LiveCommonNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LiveCommonNotify parseFrom(InputStream input) throws IOException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LiveCommonNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LiveCommonNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LiveCommonNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (LiveCommonNotify)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser<LiveCommonNotify> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setCmd(String value) {
      if (value != null) {
         this.cmd_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   private void setCmdBytes(ByteString value) {
      if (value != null) {
         // Invalid UTF-8 throws here, so the field only ever holds text that round-trips through
         // the wire format.
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.cmd_ = value.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   private void setData(String value) {
      if (value != null) {
         this.data_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   private void setDataBytes(ByteString value) {
      if (value != null) {
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.data_ = value.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   /**
    * Dispatch point the library uses for creation, merging, parsing and parser lookup; cases
    * ending in break return DEFAULT_INSTANCE after the switch.
    */
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new LiveCommonNotify();
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new LiveCommonNotify.Builder();
      case VISIT: {
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         LiveCommonNotify other = (LiveCommonNotify)arg1;
         // An empty string counts as absent, so the visitor decides from these flags; merging
         // another message with cmd "x" into one with cmd "" gives "x", while an empty other keeps
         // this value.
         this.cmd_ = visitor.visitString(!this.cmd_.isEmpty(), this.cmd_, !other.cmd_.isEmpty(), other.cmd_);
         this.data_ = visitor.visitString(!this.data_.isEmpty(), this.data_, !other.data_.isEmpty(), other.data_);
         GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
         return this;
      }
      case MERGE_FROM_STREAM: {
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         while(!done) {
            try {
               // Returns 0 at the end of input, which ends the loop through done.
               int tag = input.readTag();
               if (tag != 0) {
                  // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                  if (tag == 10) {
                     this.cmd_ = input.readStringRequireUtf8();
                     continue;
                  }

                  // Tag 18 is field 2, also length-delimited: (2 << 3) | 2; a repeated field
                  // overwrites the earlier value.
                  if (tag == 18) {
                     this.data_ = input.readStringRequireUtf8();
                     continue;
                  }

                  // Any other tag is skipped and its data discarded; skipField returns false only
                  // for a tag that ends the message, which also stops the loop.
                  if (input.skipField(tag)) {
                     continue;
                  }
               }

               done = true;
            } catch (InvalidProtocolBufferException e) {
               // Rethrown unchecked because dynamicMethod declares no exceptions; the partly read
               // message travels with it.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               // Other I/O errors are wrapped into the protobuf exception type first so callers
               // see a single failure type.
               throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
         }
         break;
      }
      case GET_DEFAULT_INSTANCE:
         break;
      case GET_PARSER:
         // Double-checked locking: cheap unlocked test after creation, locked recheck so only one
         // parser is ever built.
         if (PARSER == null) {
            synchronized(LiveCommonNotify.class) {
               if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      default:
         throw new UnsupportedOperationException();
      }

      return DEFAULT_INSTANCE;
   }

   public String getCmd() {
      return this.cmd_;
   }

   public ByteString getCmdBytes() {
      // Encodes a fresh UTF-8 ByteString on every call.
      return ByteString.copyFromUtf8(this.cmd_);
   }

   public String getData() {
      return this.data_;
   }

   public ByteString getDataBytes() {
      return ByteString.copyFromUtf8(this.data_);
   }

   public int getSerializedSize() {
      // -1 means not yet computed; the cached value is reused afterwards, which is sound because a
      // built instance is never modified.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         boolean cmdEmpty = this.cmd_.isEmpty();
         size = 0;
         if (!cmdEmpty) {
            // Example: cmd "abc" costs 5 bytes, one tag byte, one length byte and three text
            // bytes; a 200-byte text needs a 2-byte length, giving 203.
            size = 0 + CodedOutputStream.computeStringSize(1, this.getCmd());
         }

         int total = size;
         if (!this.data_.isEmpty()) {
            // Empty data adds nothing, so a message with both fields empty has size 0 and
            // serializes to no bytes.
            total = size + CodedOutputStream.computeStringSize(2, this.getData());
         }

         this.memoizedSerializedSize = total;
         return total;
      }
   }

   /**
    * Uses the same emptiness tests as getSerializedSize, so the byte count written always matches
    * the computed size.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (!this.cmd_.isEmpty()) {
         output.writeString(1, this.getCmd());
      }

      if (!this.data_.isEmpty()) {
         output.writeString(2, this.getData());
      }

   }

   /**
    * Mutable wrapper around one instance: every setter and clear calls copyOnWrite before
    * delegating, so a builder never alters the shared default or a message it was created from.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LiveCommonNotify, LiveCommonNotify.Builder> implements LiveCommonNotifyOrBuilder {
      private Builder() {
         super(LiveCommonNotify.DEFAULT_INSTANCE);
      }

      public LiveCommonNotify.Builder clearCmd() {
         this.copyOnWrite();
         ((LiveCommonNotify)this.instance).clearCmd();
         return this;
      }

      public LiveCommonNotify.Builder clearData() {
         this.copyOnWrite();
         ((LiveCommonNotify)this.instance).clearData();
         return this;
      }

      public String getCmd() {
         return ((LiveCommonNotify)this.instance).getCmd();
      }

      public ByteString getCmdBytes() {
         return ((LiveCommonNotify)this.instance).getCmdBytes();
      }

      public String getData() {
         return ((LiveCommonNotify)this.instance).getData();
      }

      public ByteString getDataBytes() {
         return ((LiveCommonNotify)this.instance).getDataBytes();
      }

      public LiveCommonNotify.Builder setCmd(String value) {
         this.copyOnWrite();
         ((LiveCommonNotify)this.instance).setCmd(value);
         return this;
      }

      public LiveCommonNotify.Builder setCmdBytes(ByteString value) {
         this.copyOnWrite();
         ((LiveCommonNotify)this.instance).setCmdBytes(value);
         return this;
      }

      public LiveCommonNotify.Builder setData(String value) {
         this.copyOnWrite();
         ((LiveCommonNotify)this.instance).setData(value);
         return this;
      }

      public LiveCommonNotify.Builder setDataBytes(ByteString value) {
         this.copyOnWrite();
         ((LiveCommonNotify)this.instance).setDataBytes(value);
         return this;
      }
   }
}
