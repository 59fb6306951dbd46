/*
 * CardLevelInfo is a protobuf-lite message with four int32 fields: cur, min, now_exp and next_exp.
 * A field left at 0 counts as unset, so writeTo and getSerializedSize skip it. Parsing starts from
 * DEFAULT_INSTANCE and runs through dynamicMethod's MERGE_FROM_STREAM case, which reads tags until
 * the input ends. Builder changes its own copy of the message after copyOnWrite, using the private
 * setters, so a message that has already been handed out is left unchanged.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.GeneratedMessageLite;

public final class CardLevelInfo extends GeneratedMessageLite<
    CardLevelInfo, CardLevelInfo.Builder> implements
    CardLevelInfoOrBuilder {
  /**
   * Private, so instances come only from the static initializer, parsing, or NEW_MUTABLE_INSTANCE
   * in dynamicMethod.
   */
  private CardLevelInfo() {
  }
  public static final int CUR_FIELD_NUMBER = 1;
  /**
   * Zero means absent on the wire, so a cur explicitly set to 0 serializes exactly like one never
   * set.
   */
  private int cur_;
  /**
   * <code>int32 cur = 1;</code>
   */
  public int getCur() {
    return cur_;
  }
  /**
   * <code>int32 cur = 1;</code>
   */
  private void setCur(int value) {
    
    // Setters are private and reached only through Builder, which calls copyOnWrite before each
    // change.
    cur_ = value;
  }
  /**
   * <code>int32 cur = 1;</code>
   */
  private void clearCur() {
    
    // Resetting to 0 makes writeTo omit the field, which is the same as removing it.
    cur_ = 0;
  }

  public static final int MIN_FIELD_NUMBER = 2;
  private int min_;
  /**
   * <code>int32 min = 2;</code>
   */
  public int getMin() {
    return min_;
  }
  /**
   * <code>int32 min = 2;</code>
   */
  private void setMin(int value) {
    
    min_ = value;
  }
  /**
   * <code>int32 min = 2;</code>
   */
  private void clearMin() {
    
    min_ = 0;
  }

  public static final int NOW_EXP_FIELD_NUMBER = 3;
  private int nowExp_;
  /**
   * <code>int32 now_exp = 3;</code>
   */
  public int getNowExp() {
    return nowExp_;
  }
  /**
   * <code>int32 now_exp = 3;</code>
   */
  private void setNowExp(int value) {
    
    nowExp_ = value;
  }
  /**
   * <code>int32 now_exp = 3;</code>
   */
  private void clearNowExp() {
    
    nowExp_ = 0;
  }

  public static final int NEXT_EXP_FIELD_NUMBER = 4;
  private int nextExp_;
  /**
   * <code>int32 next_exp = 4;</code>
   */
  public int getNextExp() {
    return nextExp_;
  }
  /**
   * <code>int32 next_exp = 4;</code>
   */
  private void setNextExp(int value) {
    
    nextExp_ = value;
  }
  /**
   * <code>int32 next_exp = 4;</code>
   */
  private void clearNextExp() {
    
    nextExp_ = 0;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in field-number order, and only when non-zero; for example, cur=5 with
    // the rest 0 yields two bytes, tag 8 then varint 5.
    if (cur_ != 0) {
      output.writeInt32(1, cur_);
    }
    if (min_ != 0) {
      output.writeInt32(2, min_);
    }
    if (nowExp_ != 0) {
      output.writeInt32(3, nowExp_);
    }
    if (nextExp_ != 0) {
      output.writeInt32(4, nextExp_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet; once computed it is cached, which
    // depends on the fields not changing afterwards.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (cur_ != 0) {
      // The size counts the tag byte plus the varint; cur=300 costs 1+2=3 bytes, while a negative
      // int32 is sign-extended to 10 varint bytes, giving 11.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, cur_);
    }
    if (min_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, min_);
    }
    if (nowExp_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, nowExp_);
    }
    if (nextExp_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, nextExp_);
    }
    // The cache is stored only after every field is summed, so an early return at 123 always sees
    // a complete total.
    memoizedSerializedSize = size;
    return size;
  }

  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite's static helper, and
    // the actual field reading happens in MERGE_FROM_STREAM below.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The delimited form first reads a varint length prefix and then parses exactly that many bytes
   * as one message.
   */
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance reaches NEW_BUILDER in dynamicMethod; the cast narrows the
    // generic builder type to this Builder.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo prototype) {
    // mergeFrom copies the prototype's non-zero fields onto a fresh builder through the VISIT
    // case.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Builder wraps an inherited instance; getters read it directly, and mutators first call
   * copyOnWrite so that a message already returned by build() is not modified.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo, Builder> implements
      com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfoOrBuilder {
    // Construct using com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo.newBuilder()
    private Builder() {
      // The builder starts out pointing at the shared immutable default, which copyOnWrite
      // replaces with a mutable copy before the first write.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 cur = 1;</code>
     */
    public int getCur() {
      return instance.getCur();
    }
    /**
     * <code>int32 cur = 1;</code>
     */
    public Builder setCur(int value) {
      // Without copyOnWrite, setCur would write into DEFAULT_INSTANCE or into a previously built
      // message.
      copyOnWrite();
      instance.setCur(value);
      return this;
    }
    /**
     * <code>int32 cur = 1;</code>
     */
    public Builder clearCur() {
      copyOnWrite();
      instance.clearCur();
      return this;
    }

    /**
     * <code>int32 min = 2;</code>
     */
    public int getMin() {
      return instance.getMin();
    }
    /**
     * <code>int32 min = 2;</code>
     */
    public Builder setMin(int value) {
      copyOnWrite();
      instance.setMin(value);
      return this;
    }
    /**
     * <code>int32 min = 2;</code>
     */
    public Builder clearMin() {
      copyOnWrite();
      instance.clearMin();
      return this;
    }

    /**
     * <code>int32 now_exp = 3;</code>
     */
    public int getNowExp() {
      return instance.getNowExp();
    }
    /**
     * <code>int32 now_exp = 3;</code>
     */
    public Builder setNowExp(int value) {
      copyOnWrite();
      instance.setNowExp(value);
      return this;
    }
    /**
     * <code>int32 now_exp = 3;</code>
     */
    public Builder clearNowExp() {
      copyOnWrite();
      instance.clearNowExp();
      return this;
    }

    /**
     * <code>int32 next_exp = 4;</code>
     */
    public int getNextExp() {
      return instance.getNextExp();
    }
    /**
     * <code>int32 next_exp = 4;</code>
     */
    public Builder setNextExp(int value) {
      copyOnWrite();
      instance.setNextExp(value);
      return this;
    }
    /**
     * <code>int32 next_exp = 4;</code>
     */
    public Builder clearNextExp() {
      copyOnWrite();
      instance.clearNextExp();
      return this;
    }

  }
  @SuppressWarnings({"unchecked", "fallthrough"})
  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The lite runtime drives construction, merging, parsing and parser lookup through this one
    // dispatch method.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo();
      }
      case IS_INITIALIZED: {
        // Any non-null return means the message counts as initialized; no field here is required,
        // so that check always passes.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // All fields are primitives, so there is nothing further to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo other = (com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo) arg1;
        // visitInt is given presence flags equal to "non-zero"; under the merge visitor, the other
        // message's value wins only when it is present, so this cur=3 merged with other cur=0
        // stays 3, and with other cur=7 becomes 7.
        cur_ = visitor.visitInt(cur_ != 0, cur_,
            other.cur_ != 0, other.cur_);
        min_ = visitor.visitInt(min_ != 0, min_,
            other.min_ != 0, other.min_);
        nowExp_ = visitor.visitInt(nowExp_ != 0, nowExp_,
            other.nowExp_ != 0, other.nowExp_);
        nextExp_ = visitor.visitInt(nextExp_ != 0, nextExp_,
            other.nextExp_ != 0, other.nextExp_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {

        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        try {
          while (!done) {
            // readTag returns 0 at end of input, and a tag is (field<<3)|wire type, so 8, 16, 24
            // and 32 are varint fields 1 to 4; for example, field 3 gives 3<<3|0=24.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags, and known fields that arrive with another wire type (for example
                // tag 10, field 1 length-delimited), are skipped and dropped; skipField returns
                // false on an end-group tag, which stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // A repeated occurrence of the same field overwrites the earlier value, so the
                // last one on the wire wins.
                cur_ = input.readInt32();
                break;
              }
              case 16: {

                min_ = input.readInt32();
                break;
              }
              case 24: {

                nowExp_ = input.readInt32();
                break;
              }
              case 32: {

                nextExp_ = input.readInt32();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so the parse error is wrapped as the
          // cause, with the partly filled message attached.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // The break leads to the DEFAULT_INSTANCE return after the switch.
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates a single parser even when several
        // threads ask for it at once.
        if (PARSER == null) {    synchronized (com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        // Any other MethodToInvoke value is rejected.
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }


  private static final com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo DEFAULT_INSTANCE;
  static {
    // The default instance has every field at 0, serializes to zero bytes, and is shared by all
    // builders and parse calls.
    DEFAULT_INSTANCE = new CardLevelInfo();
    // Freezing it before any use means a builder must copy it before changing anything.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.fenrafen.bilibili.web.interfaces.v1.CardLevelInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CardLevelInfo> PARSER;

  public static com.google.protobuf.Parser<CardLevelInfo> parser() {
    // getParserForType reaches the GET_PARSER case, which creates PARSER lazily.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
