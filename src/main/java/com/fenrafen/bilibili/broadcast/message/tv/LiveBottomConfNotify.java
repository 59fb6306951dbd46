/*
 * Holds a protobuf-lite message with a 64-bit room id in field 1 and a UTF-8 text in field 2, and
 * converts it to and from the wire format. Every static parse method hands the shared frozen
 * default instance to the library, which calls back into dynamicMethod to make a mutable copy and
 * fill it from the stream. Fields are written only when non-zero or non-empty, so a default value
 * and an unset one look the same on the wire. Instances change only through the nested Builder,
 * which copies its instance before writing.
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

public final class LiveBottomConfNotify extends GeneratedMessageLite<LiveBottomConfNotify, LiveBottomConfNotify.Builder> implements LiveBottomConfNotifyOrBuilder {
   public static final int BOTTOM_MSG_FIELD_NUMBER = 2;
   private static final LiveBottomConfNotify DEFAULT_INSTANCE;
   /**
    * Created on the first GET_PARSER request; volatile so the double-checked lock in dynamicMethod
    * publishes a fully built parser to other threads.
    */
   private static volatile Parser<LiveBottomConfNotify> PARSER;
   public static final int ROOM_ID_FIELD_NUMBER = 1;
   /**
    * Never null: the constructor starts it empty and both setters reject null, which lets writeTo
    * and getSerializedSize call isEmpty without checks.
    */
   private String bottomMsg_;
   private long roomId_;

   static {
      LiveBottomConfNotify defaultInstance = new LiveBottomConfNotify();
      DEFAULT_INSTANCE = defaultInstance;
      // Frozen once so it can serve as the shared template for every parse and builder; changes
      // are made on copies, never on this object.
      defaultInstance.makeImmutable();
   }

   private LiveBottomConfNotify() {
      this.bottomMsg_ = "";
   }

   private void clearBottomMsg() {
      // Resets to the default instance's value, which is the empty string set in the constructor.
      this.bottomMsg_ = getDefaultInstance().getBottomMsg();
   }

   private void clearRoomId() {
      this.roomId_ = 0L;
   }

   public static LiveBottomConfNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static LiveBottomConfNotify.Builder newBuilder() {
      // The builder starts on the default instance and copies it only when a setter first runs, so
      // the shared default stays unchanged.
      return (LiveBottomConfNotify.Builder)DEFAULT_INSTANCE.toBuilder();
   }

   public static LiveBottomConfNotify.Builder newBuilder(LiveBottomConfNotify prototype) {
      // Fields of the prototype that are non-zero or non-empty overwrite the new builder's
      // defaults through the VISIT case below.
      return (LiveBottomConfNotify.Builder)((LiveBottomConfNotify.Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
   }

   public static LiveBottomConfNotify parseDelimitedFrom(InputStream input) throws IOException {
      return (LiveBottomConfNotify)parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static LiveBottomConfNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (LiveBottomConfNotify)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LiveBottomConfNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LiveBottomConfNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LiveBottomConfNotify parseFrom(CodedInputStream input) throws IOException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LiveBottomConfNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LiveBottomConfNotify parseFrom(InputStream input) throws IOException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LiveBottomConfNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LiveBottomConfNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LiveBottomConfNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (LiveBottomConfNotify)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser<LiveBottomConfNotify> parser() {
      // Returns the same parser that GET_PARSER creates, so callers can reuse one object instead
      // of the static overloads.
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setBottomMsg(String value) {
      if (value != null) {
         this.bottomMsg_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   private void setBottomMsgBytes(ByteString value) {
      if (value != null) {
         // Bytes that are not valid UTF-8 throw here, before decoding, instead of being stored in
         // altered form.
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.bottomMsg_ = value.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   private void setRoomId(long value) {
      this.roomId_ = value;
   }

   /**
    * Single entry point the library calls for per-type work; cases that leave the switch with
    * break fall through to return DEFAULT_INSTANCE at the end.
    */
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new LiveBottomConfNotify();
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new LiveBottomConfNotify.Builder();
      case VISIT: {
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         LiveBottomConfNotify other = (LiveBottomConfNotify)arg1;
         long thisRoomId = this.roomId_;
         long otherRoomId = other.roomId_;
         // Presence is judged by value, so a room id of 0 counts as unset; the visitor picks
         // between the two values from these flags, e.g. merging a message with id 7 into one with
         // id 0 yields 7.
         this.roomId_ = visitor.visitLong(thisRoomId != 0L, thisRoomId, otherRoomId != 0L, otherRoomId);
         // Same rule for the text: an empty string is treated as absent.
         this.bottomMsg_ = visitor.visitString(!this.bottomMsg_.isEmpty(), this.bottomMsg_, !other.bottomMsg_.isEmpty(), other.bottomMsg_);
         GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
         return this;
      }
      case MERGE_FROM_STREAM: {
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         // Reads one tag per pass until readTag returns 0 at the end of input or skipField reports
         // the end of the message; a field seen twice keeps its later value.
         while(!done) {
            try {
               int tag = input.readTag();
               if (tag != 0) {
                  // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                  if (tag == 8) {
                     this.roomId_ = input.readInt64();
                     continue;
                  }

                  // Tag 18 is field 2 with wire type 2 (length-delimited): (2 << 3) | 2; the read
                  // throws on invalid UTF-8.
                  if (tag == 18) {
                     this.bottomMsg_ = input.readStringRequireUtf8();
                     continue;
                  }

                  // Unknown fields are skipped without being stored, so they are lost if the
                  // message is written out again.
                  if (input.skipField(tag)) {
                     continue;
                  }
               }

               done = true;
            } catch (InvalidProtocolBufferException e) {
               // Wrapped in an unchecked exception so it can leave dynamicMethod, which declares
               // none, while still carrying the partly filled message.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               // Plain I/O failures are first turned into the protobuf exception type, so callers
               // meet one kind of failure.
               throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
         }
         break;
      }
      case GET_DEFAULT_INSTANCE:
         break;
      case GET_PARSER:
         // The unlocked test skips the lock once the parser exists; the second test, under the
         // lock, stops two threads that both saw null from building two parsers.
         if (PARSER == null) {
            synchronized(LiveBottomConfNotify.class) {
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

   public String getBottomMsg() {
      return this.bottomMsg_;
   }

   public ByteString getBottomMsgBytes() {
      // Encodes a new ByteString on each call; nothing is cached.
      return ByteString.copyFromUtf8(this.bottomMsg_);
   }

   public long getRoomId() {
      return this.roomId_;
   }

   public int getSerializedSize() {
      // -1 marks the cache as empty; the size is computed once and stored, which holds because a
      // built instance is not changed afterwards.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         long roomId = this.roomId_;
         size = 0;
         // Example: room id 5 costs 2 bytes, one tag byte and one varint byte; a negative id costs
         // 11, since an int64 varint sign-extends to 10 bytes.
         if (roomId != 0L) {
            size = 0 + CodedOutputStream.computeInt64Size(1, roomId);
         }

         int total = size;
         if (!this.bottomMsg_.isEmpty()) {
            // Example: "hi" adds 4 bytes (tag, length 2, two text bytes), so room id 5 with "hi"
            // totals 6.
            total = size + CodedOutputStream.computeStringSize(2, this.getBottomMsg());
         }

         this.memoizedSerializedSize = total;
         return total;
      }
   }

   /**
    * Writes in field-number order with the same skip rules as getSerializedSize, so the two
    * methods must change together.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      long roomId = this.roomId_;
      if (roomId != 0L) {
         output.writeInt64(1, roomId);
      }

      if (!this.bottomMsg_.isEmpty()) {
         output.writeString(2, this.getBottomMsg());
      }

   }

   /**
    * Mutable front end for the message: each setter copies the wrapped instance before changing
    * it, then delegates to the private setter so null and UTF-8 checks live in one place.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LiveBottomConfNotify, LiveBottomConfNotify.Builder> implements LiveBottomConfNotifyOrBuilder {
      private Builder() {
         super(LiveBottomConfNotify.DEFAULT_INSTANCE);
      }

      public LiveBottomConfNotify.Builder clearBottomMsg() {
         this.copyOnWrite();
         ((LiveBottomConfNotify)this.instance).clearBottomMsg();
         return this;
      }

      public LiveBottomConfNotify.Builder clearRoomId() {
         this.copyOnWrite();
         ((LiveBottomConfNotify)this.instance).clearRoomId();
         return this;
      }

      public String getBottomMsg() {
         return ((LiveBottomConfNotify)this.instance).getBottomMsg();
      }

      public ByteString getBottomMsgBytes() {
         return ((LiveBottomConfNotify)this.instance).getBottomMsgBytes();
      }

      public long getRoomId() {
         return ((LiveBottomConfNotify)this.instance).getRoomId();
      }

      public LiveBottomConfNotify.Builder setBottomMsg(String value) {
         this.copyOnWrite();
         ((LiveBottomConfNotify)this.instance).setBottomMsg(value);
         return this;
      }

      public LiveBottomConfNotify.Builder setBottomMsgBytes(ByteString value) {
         this.copyOnWrite();
         ((LiveBottomConfNotify)this.instance).setBottomMsgBytes(value);
         return this;
      }

      public LiveBottomConfNotify.Builder setRoomId(long value) {
         this.copyOnWrite();
         ((LiveBottomConfNotify)this.instance).setRoomId(value);
         return this;
      }
   }
}
