/*
 * Holds a protobuf lite message with a repeated list of DmLiveElem entries (field 1) and two int32
 * values, state (field 2) and source (field 3), and converts it to and from the protobuf wire
 * format. Public getters read the fields directly, while public changes go through Builder, which
 * copies its wrapped instance on write and then calls the private setters. Parsing starts from the
 * frozen DEFAULT_INSTANCE and fills a fresh instance in the MERGE_FROM_STREAM branch of
 * dynamicMethod. writeTo and getSerializedSize walk the same three fields in field-number order.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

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

public final class DmLiveReply extends GeneratedMessageLite<DmLiveReply, DmLiveReply.Builder> implements DmLiveReplyOrBuilder {
  private DmLiveReply() {
  }
  private int bitField0_;
  public static final int ELEMS_FIELD_NUMBER = 1;
  /**
   * Starts as the shared empty list, which cannot be modified; the first write replaces it with a
   * mutable copy through ensureElemsIsMutable.
   */
  private Internal.ProtobufList<DmLiveElem> elems_ = emptyProtobufList();
  public List<DmLiveElem> getElemsList() {
    return elems_;
  }
  /**
   * Returns the same list object as getElemsList, typed through the read-only interface; this
   * compiles because each DmLiveElem is a DmLiveElemOrBuilder.
   */
  public List<? extends DmLiveElemOrBuilder> 
      getElemsOrBuilderList() {
    return elems_;
  }
  public int getElemsCount() {
    return elems_.size();
  }
  /**
   * Like a plain List, this throws IndexOutOfBoundsException for an index outside
   * 0..getElemsCount()-1.
   */
  public DmLiveElem getElems(int index) {
    return elems_.get(index);
  }
  public DmLiveElemOrBuilder getElemsOrBuilder(
      int index) {
    return elems_.get(index);
  }
  /**
   * Must run before any in-place change, because the list may be the shared empty list or one
   * frozen by MAKE_IMMUTABLE, and writing to either would fail.
   */
  private void ensureElemsIsMutable() {
    if (!elems_.isModifiable()) {
      elems_ =
          GeneratedMessageLite.mutableCopy(elems_);
     }
  }
  private void setElems(
      int index, DmLiveElem value) {
    // Calling getClass throws NullPointerException when value is null, so a null element is
    // rejected before the list is copied or changed.
    value.getClass();
  ensureElemsIsMutable();
    elems_.set(index, value);
  }
  private void setElems(
      int index, DmLiveElem.Builder builderForValue) {
    ensureElemsIsMutable();
    // Stores the message built at this moment, so later edits to builderForValue do not reach this
    // list.
    elems_.set(index, builderForValue.build());
  }
  private void addElems(DmLiveElem value) {
    value.getClass();
  ensureElemsIsMutable();
    elems_.add(value);
  }
  private void addElems(
      int index, DmLiveElem value) {
    value.getClass();
  ensureElemsIsMutable();
    elems_.add(index, value);
  }
  private void addElems(
      DmLiveElem.Builder builderForValue) {
    ensureElemsIsMutable();
    elems_.add(builderForValue.build());
  }
  private void addElems(
      int index, DmLiveElem.Builder builderForValue) {
    ensureElemsIsMutable();
    elems_.add(index, builderForValue.build());
  }
  private void addAllElems(
      Iterable<? extends DmLiveElem> values) {
    ensureElemsIsMutable();
    AbstractMessageLite.addAll(
        values, elems_);
  }
  private void clearElems() {
    // Resets to the shared empty list instead of clearing in place, so a frozen list never has to
    // be copied just to be emptied.
    elems_ = emptyProtobufList();
  }
  private void removeElems(int index) {
    ensureElemsIsMutable();
    elems_.remove(index);
  }

  public static final int STATE_FIELD_NUMBER = 2;
  private int state_;
  public int getState() {
    return state_;
  }
  /**
   * Any int is accepted, negatives included; 0 cannot be told apart from unset, because writeTo
   * skips it.
   */
  private void setState(int value) {
    
    state_ = value;
  }
  private void clearState() {
    
    state_ = 0;
  }

  public static final int SOURCE_FIELD_NUMBER = 3;
  private int source_;
  public int getSource() {
    return source_;
  }
  private void setSource(int value) {
    
    source_ = value;
  }
  private void clearSource() {
    
    source_ = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Elements are written in list order, each as a length-delimited field-1 record; an empty list
    // writes nothing.
    for (int i = 0; i < elems_.size(); i++) {
      output.writeMessage(1, elems_.get(i));
    }
    // A state of 0 is omitted, and a reader then sees 0 again through the field default.
    if (state_ != 0) {
      output.writeInt32(2, state_);
    }
    if (source_ != 0) {
      output.writeInt32(3, source_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until it is computed; the cached value stays valid because a
    // built message no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < elems_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, elems_.get(i));
    }
    // For state_ = 5 this adds 2 bytes, one tag byte and one varint byte; a negative state adds 11
    // bytes, because int32 varints are sign-extended to 64 bits.
    if (state_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, state_);
    }
    if (source_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, source_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload passes DEFAULT_INSTANCE to the library as the prototype, which leads
   * to MERGE_FROM_STREAM running on a new instance.
   */
  public static DmLiveReply parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DmLiveReply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DmLiveReply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DmLiveReply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DmLiveReply parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DmLiveReply parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then exactly that many bytes as one message, so several messages
   * can be read one after another from a single stream.
   */
  public static DmLiveReply parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DmLiveReply parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DmLiveReply parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DmLiveReply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts from the default instance and merges prototype into it, so its elements are appended to
   * an empty list and its non-zero scalars are copied.
   */
  public static Builder newBuilder(DmLiveReply prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  
  /**
   * Wraps a mutable instance; each setter calls copyOnWrite first, so a message already returned
   * by build is not changed by later edits.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DmLiveReply, Builder>
      implements DmLiveReplyOrBuilder {
    
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    
    /**
     * Wrapped as unmodifiable so that callers cannot change the instance list directly and bypass
     * copyOnWrite.
     */
    public List<DmLiveElem> getElemsList() {
      return Collections.unmodifiableList(
          instance.getElemsList());
    }
    public int getElemsCount() {
      return instance.getElemsCount();
    }    public DmLiveElem getElems(int index) {
      return instance.getElems(index);
    }
    public Builder setElems(
        int index, DmLiveElem value) {
      copyOnWrite();
      instance.setElems(index, value);
      return this;
    }
    public Builder setElems(
        int index, DmLiveElem.Builder builderForValue) {
      copyOnWrite();
      instance.setElems(index, builderForValue);
      return this;
    }
    public Builder addElems(DmLiveElem value) {
      copyOnWrite();
      instance.addElems(value);
      return this;
    }
    public Builder addElems(
        int index, DmLiveElem value) {
      copyOnWrite();
      instance.addElems(index, value);
      return this;
    }
    public Builder addElems(
        DmLiveElem.Builder builderForValue) {
      copyOnWrite();
      instance.addElems(builderForValue);
      return this;
    }
    public Builder addElems(
        int index, DmLiveElem.Builder builderForValue) {
      copyOnWrite();
      instance.addElems(index, builderForValue);
      return this;
    }
    public Builder addAllElems(
        Iterable<? extends DmLiveElem> values) {
      copyOnWrite();
      instance.addAllElems(values);
      return this;
    }
    public Builder clearElems() {
      copyOnWrite();
      instance.clearElems();
      return this;
    }
    public Builder removeElems(int index) {
      copyOnWrite();
      instance.removeElems(index);
      return this;
    }

    
    public int getState() {
      return instance.getState();
    }
    public Builder setState(int value) {
      copyOnWrite();
      instance.setState(value);
      return this;
    }
    public Builder clearState() {
      copyOnWrite();
      instance.clearState();
      return this;
    }

    
    public int getSource() {
      return instance.getSource();
    }
    public Builder setSource(int value) {
      copyOnWrite();
      instance.setSource(value);
      return this;
    }
    public Builder clearSource() {
      copyOnWrite();
      instance.clearSource();
      return this;
    }

    
  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The library calls this single entry point to create instances and builders, freeze, merge,
    // parse and fetch the parser; any other MethodToInvoke throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DmLiveReply();
      }
      // A non-null return reports the message as initialized, since no field here is required.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the repeated list so that later in-place changes fail; the int fields need no
        // freezing.
        elems_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        DmLiveReply other = (DmLiveReply) arg1;
        // Under MergeFromVisitor, the other list is appended and a non-zero scalar from other
        // overwrites this one; the != 0 checks serve as presence flags for the int fields.
        elems_= visitor.visitList(elems_, other.elems_);
        state_ = visitor.visitInt(state_ != 0, state_,
            other.state_ != 0, other.state_);
        source_ = visitor.visitInt(source_ != 0, source_,
            other.source_ != 0, other.source_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left by 3, ORed with the wire type: 10 is field 1
            // length-delimited, and 16 and 24 are fields 2 and 3 as varints; 0 marks the end of
            // input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // The same copy-on-first-write step as ensureElemsIsMutable, done inline here.
                if (!elems_.isModifiable()) {
                  elems_ =
                      GeneratedMessageLite.mutableCopy(elems_);
                }
                elems_.add(
                    input.readMessage(DmLiveElem.parser(), extensionRegistry));
                break;
              }
              case 16: {

                // When a scalar field repeats in the input, the last value wins, whereas elems
                // accumulate.
                state_ = input.readInt32();
                break;
              }
              case 24: {

                source_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors are wrapped in RuntimeException with the partly filled message attached;
          // other IO errors are first turned into InvalidProtocolBufferException.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation; PARSER is volatile, so a thread that sees it non-null also
        // sees the fully built parser.
        if (PARSER == null) {    synchronized (DmLiveReply.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<DmLiveReply>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Shared empty message, frozen at class load; it is the prototype for parsing and builders, and
   * all its fields read as empty or zero.
   */
  private static final DmLiveReply DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DmLiveReply();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static DmLiveReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DmLiveReply> PARSER;

  public static Parser<DmLiveReply> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
