/*
 * Holds one reply message of twelve protobuf fields and turns it to and from the protobuf wire
 * format through the protobuf-lite runtime. Parsing starts from the shared immutable default
 * instance: dynamicMethod's MERGE_FROM_STREAM case reads tags into a fresh instance, and
 * MAKE_IMMUTABLE then freezes its four repeated lists. writeTo and getSerializedSize walk the same
 * fields in field-number order and leave out scalars at their zero or empty value and sub-messages
 * that are null. The instance's own setters are private, so callers change a message only through
 * the nested Builder, which calls copyOnWrite before each change and then delegates to those
 * setters.
 */
package com.fenrafen.bilibili.community.service.dm.v1;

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
import java.util.Objects;

/**
 * Immutable once built: every public read goes straight to a private field, and changes go through
 * Builder, which works on its own instance.
 */
public final class DmWebViewReply extends GeneratedMessageLite<DmWebViewReply, DmWebViewReply.Builder> implements DmWebViewReplyOrBuilder {
  /**
   * Shared empty message, frozen in the static block; parsing, newBuilder and the Builder
   * constructor all start from it, and clear methods read their empty values from it.
   */
  private static final DmWebViewReply DEFAULT_INSTANCE;

  /**
   * Volatile so the double-checked locking in GET_PARSER publishes the parser fully built to other
   * threads.
   */
  private static volatile Parser<DmWebViewReply> PARSER;

  /**
   * Besides its declaration, it is only touched in the VISIT case, where a merge ORs in the other
   * message's bits.
   */
  private int bitField0_;

  /**
   * Each field number is the one shifted into the wire tag that the parser switches on: field 1
   * with varint wire type 0 gives tag (1 << 3) | 0 = 8.
   */
  public static final int STATE_FIELD_NUMBER = 1;

  private int state_;

  public static final int TEXT_FIELD_NUMBER = 2;

  private String text_;

  public static final int TEXT_SIDE_FIELD_NUMBER = 3;

  private String textSide_;

  public static final int DM_SGE_FIELD_NUMBER = 4;

  private DmSegConfig dmSge_;

  public static final int FLAG_FIELD_NUMBER = 5;

  private DanmakuFlagConfig flag_;

  public static final int SPECIAL_DMS_FIELD_NUMBER = 6;

  /**
   * Starts as the shared empty list, which cannot be modified, and is swapped for a mutable copy
   * on the first write.
   */
  private Internal.ProtobufList<String> specialDms_;

  public static final int CHECK_BOX_FIELD_NUMBER = 7;

  private boolean checkBox_;

  public static final int COUNT_FIELD_NUMBER = 8;

  private long count_;

  public static final int COMMANDDMS_FIELD_NUMBER = 9;

  private Internal.ProtobufList<CommandDm> commandDms_ = emptyProtobufList();

  public static final int PLAYER_CONFIG_FIELD_NUMBER = 10;

  private DanmuWebPlayerConfig playerConfig_;

  public static final int REPORT_FILTER_CONTENT_FIELD_NUMBER = 11;

  private Internal.ProtobufList<String> reportFilterContent_ = emptyProtobufList();

  public static final int EXPRESSIONS_FIELD_NUMBER = 12;

  private Internal.ProtobufList<Expressions> expressions_ = emptyProtobufList();

  /**
   * Strings start as "" and lists as empty lists, never null, so writeTo and getSerializedSize can
   * call isEmpty() and size() without null checks.
   */
  private DmWebViewReply() {
    text_ = "";
    textSide_ = "";
    specialDms_ = emptyProtobufList();
    commandDms_ = emptyProtobufList();
    reportFilterContent_ = emptyProtobufList();
    expressions_ = emptyProtobufList();
  }

  static {
    // Built before any parse or builder call can run; after makeImmutable, MAKE_IMMUTABLE has
    // frozen its lists, so changing it in place would fail.
    DEFAULT_INSTANCE = new DmWebViewReply();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Returns the same shared object on each call; it is the instance getDmSge, getFlag and
   * getPlayerConfig return for their own types when the field is unset.
   */
  public static DmWebViewReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Asks the default instance for its parser, which lands in the GET_PARSER case of dynamicMethod
   * and creates the parser lazily.
   */
  public static Parser<DmWebViewReply> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final int getState() {
    return state_;
  }
  /**
   * Private, like every setter here: only Builder calls it, after copyOnWrite, so a message
   * already handed out is not changed.
   */
  private void setState(int value) {
    
    state_ = value;
  }
  private void clearState() {
    
    state_ = 0;
  }

  @Override
  public final String getText() {
    return text_;
  }
  @Override
  public final ByteString getTextBytes() {
    // Encodes the string to UTF-8 again on each call and keeps no cached copy.
    return ByteString.copyFromUtf8(text_);
  }
  private void setText(
      String value) {
    // Rejects null at once, so text_ is never null and the isEmpty() checks in writeTo and VISIT
    // cannot fail.
    Objects.requireNonNull(value);
    
    text_ = value;
  }
  private void clearText() {
    
    // Resets to the default instance's value, which is "" because the constructor sets it.
    text_ = getDefaultInstance().getText();
  }
  private void setTextBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    // Throws IllegalArgumentException on bytes that are not valid UTF-8, before the field is
    // touched.
    checkByteStringIsUtf8(value);
    
    text_ = value.toStringUtf8();
  }

  @Override
  public final String getTextSide() {
    return textSide_;
  }
  @Override
  public final ByteString getTextSideBytes() {
    return ByteString.copyFromUtf8(textSide_);
  }
  private void setTextSide(
      String value) {
    Objects.requireNonNull(value);
    
    textSide_ = value;
  }
  private void clearTextSide() {
    
    textSide_ = getDefaultInstance().getTextSide();
  }
  private void setTextSideBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    
    textSide_ = value.toStringUtf8();
  }

  @Override
  public final boolean hasDmSge() {
    // Presence is shown by null alone: a set sub-message that happens to equal the default still
    // counts as present and is written as an empty field 4.
    return dmSge_ != null;
  }
  @Override
  public final DmSegConfig getDmSge() {
    // Never returns null; when unset, the default DmSegConfig stands in so callers can chain
    // getters.
    return dmSge_ == null ? DmSegConfig.getDefaultInstance() : dmSge_;
  }
  private void setDmSge(DmSegConfig value) {
    Objects.requireNonNull(value);
    dmSge_ = value;
    
  }
  @SuppressWarnings("unused")
  private void setDmSge(
      DmSegConfig.Builder builderForValue) {
    dmSge_ = builderForValue.build();
    
  }
  private void mergeDmSge(DmSegConfig value) {
    // Merges field by field only when a real value is already there: existing {a=1} merged with
    // {b=2} gives {a=1,b=2}. When the field is null or the shared default, value is stored as it
    // is, since merging into an empty message would give the same result.
    if (dmSge_ != null && dmSge_ != DmSegConfig.getDefaultInstance()) {
      dmSge_ = DmSegConfig.newBuilder(dmSge_).mergeFrom(value).buildPartial();
    } else {
      dmSge_ = value;
    }
    
  }
  /**
   * Setting null makes hasDmSge() false and drops field 4 from writeTo and getSerializedSize.
   */
  private void clearDmSge() {  dmSge_ = null;
    
  }

  @Override
  public final boolean hasFlag() {
    return flag_ != null;
  }
  @Override
  public final DanmakuFlagConfig getFlag() {
    return flag_ == null ? DanmakuFlagConfig.getDefaultInstance() : flag_;
  }
  private void setFlag(DanmakuFlagConfig value) {
    Objects.requireNonNull(value);
    flag_ = value;
    
  }
  @SuppressWarnings("unused")
  private void setFlag(
      DanmakuFlagConfig.Builder builderForValue) {
    flag_ = builderForValue.build();
    
  }
  private void mergeFlag(DanmakuFlagConfig value) {
    // Uses the same merge-or-replace rule as mergeDmSge.
    if (flag_ != null && flag_ != DanmakuFlagConfig.getDefaultInstance()) {
      flag_ = DanmakuFlagConfig.newBuilder(flag_).mergeFrom(value).buildPartial();
    } else {
      flag_ = value;
    }
    
  }
  private void clearFlag() {  flag_ = null;
    
  }

  @Override
  public final List<String> getSpecialDmsList() {
    // Returns the internal list itself; Builder wraps it as unmodifiable before handing it out.
    return specialDms_;
  }
  @Override
  public final int getSpecialDmsCount() {
    return specialDms_.size();
  }
  @Override
  public final String getSpecialDms(int index) {
    return specialDms_.get(index);
  }
  @Override
  public final ByteString getSpecialDmsBytes(int index) {
    return ByteString.copyFromUtf8(specialDms_.get(index));
  }
  /**
   * Copies only when the current list is frozen, for example the shared empty list or one made
   * immutable by MAKE_IMMUTABLE, so repeated adds reuse the same mutable copy.
   */
  private void ensureSpecialDmsIsMutable() {
    Internal.ProtobufList<String> tmp = specialDms_;
    if (!tmp.isModifiable()) {
      specialDms_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setSpecialDms(
      int index, String value) {
    Objects.requireNonNull(value);
    ensureSpecialDmsIsMutable();
    // Throws IndexOutOfBoundsException when index is not below getSpecialDmsCount().
    specialDms_.set(index, value);
  }
  private void addSpecialDms(
      String value) {
    Objects.requireNonNull(value);
    ensureSpecialDmsIsMutable();
    specialDms_.add(value);
  }
  private void addAllSpecialDms(
      Iterable<String> values) {
    ensureSpecialDmsIsMutable();
    // Delegates to the protobuf helper, which rejects null elements.
    AbstractMessageLite.addAll(
        values, specialDms_);
  }
  private void clearSpecialDms() {
    // Points back at the shared empty list instead of clearing in place, so the next add makes a
    // new mutable copy again.
    specialDms_ = emptyProtobufList();
  }
  private void addSpecialDmsBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    ensureSpecialDmsIsMutable();
    // The bytes must pass the UTF-8 check before the list is copied or changed.
    specialDms_.add(value.toStringUtf8());
  }

  @Override
  public final boolean getCheckBox() {
    return checkBox_;
  }
  private void setCheckBox(boolean value) {
    
    checkBox_ = value;
  }
  private void clearCheckBox() {
    
    checkBox_ = false;
  }

  @Override
  public final long getCount() {
    return count_;
  }
  private void setCount(long value) {
    
    count_ = value;
  }
  private void clearCount() {
    
    count_ = 0L;
  }

  @Override
  public final List<CommandDm> getCommandDmsList() {
    return commandDms_;
  }
  /**
   * The same list object as getCommandDmsList, typed so callers can read elements through the
   * OrBuilder interface.
   */
  public final List<? extends CommandDmOrBuilder> getCommandDmsOrBuilderList() {
    return commandDms_;
  }
  @Override
  public final int getCommandDmsCount() {
    return commandDms_.size();
  }
  @Override
  public final CommandDm getCommandDms(int index) {
    return commandDms_.get(index);
  }
  public final CommandDmOrBuilder getCommandDmsOrBuilder(
      int index) {
    return commandDms_.get(index);
  }
  private void ensureCommandDmsIsMutable() {
    Internal.ProtobufList<CommandDm> tmp = commandDms_;
    if (!tmp.isModifiable()) {
      commandDms_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setCommandDms(
      int index, CommandDm value) {
    Objects.requireNonNull(value);
    ensureCommandDmsIsMutable();
    // Replaces the element at index; the index must already exist.
    commandDms_.set(index, value);
  }
  @SuppressWarnings("unused")
  private void setCommandDms(
      int index, CommandDm.Builder builderForValue) {
    ensureCommandDmsIsMutable();
    commandDms_.set(index, builderForValue.build());
  }
  private void addCommandDms(CommandDm value) {
    Objects.requireNonNull(value);
    ensureCommandDmsIsMutable();
    commandDms_.add(value);
  }
  private void addCommandDms(
      int index, CommandDm value) {
    Objects.requireNonNull(value);
    ensureCommandDmsIsMutable();
    // Inserts before index, shifting later elements right; index may equal the count to append.
    commandDms_.add(index, value);
  }
  @SuppressWarnings("unused")
  private void addCommandDms(
      CommandDm.Builder builderForValue) {
    ensureCommandDmsIsMutable();
    commandDms_.add(builderForValue.build());
  }
  @SuppressWarnings("unused")
  private void addCommandDms(
      int index, CommandDm.Builder builderForValue) {
    ensureCommandDmsIsMutable();
    commandDms_.add(index, builderForValue.build());
  }
  private void addAllCommandDms(
      Iterable<? extends CommandDm> values) {
    ensureCommandDmsIsMutable();
    AbstractMessageLite.addAll(
        values, commandDms_);
  }
  private void clearCommandDms() {
    commandDms_ = emptyProtobufList();
  }
  private void removeCommandDms(int index) {
    ensureCommandDmsIsMutable();
    // Removes the element and shifts later ones left, so indexes above it drop by one.
    commandDms_.remove(index);
  }

  @Override
  public final boolean hasPlayerConfig() {
    return playerConfig_ != null;
  }
  @Override
  public final DanmuWebPlayerConfig getPlayerConfig() {
    return playerConfig_ == null ? DanmuWebPlayerConfig.getDefaultInstance() : playerConfig_;
  }
  private void setPlayerConfig(DanmuWebPlayerConfig value) {
    Objects.requireNonNull(value);
    playerConfig_ = value;
    
  }
  @SuppressWarnings("unused")
  private void setPlayerConfig(
      DanmuWebPlayerConfig.Builder builderForValue) {
    playerConfig_ = builderForValue.build();
    
  }
  private void mergePlayerConfig(DanmuWebPlayerConfig value) {
    if (playerConfig_ != null && playerConfig_ != DanmuWebPlayerConfig.getDefaultInstance()) {
      playerConfig_ = DanmuWebPlayerConfig.newBuilder(playerConfig_).mergeFrom(value).buildPartial();
    } else {
      playerConfig_ = value;
    }
    
  }
  private void clearPlayerConfig() {  playerConfig_ = null;
    
  }

  @Override
  public final List<String> getReportFilterContentList() {
    return reportFilterContent_;
  }
  @Override
  public final int getReportFilterContentCount() {
    return reportFilterContent_.size();
  }
  @Override
  public final String getReportFilterContent(int index) {
    return reportFilterContent_.get(index);
  }
  @Override
  public final ByteString getReportFilterContentBytes(int index) {
    return ByteString.copyFromUtf8(reportFilterContent_.get(index));
  }
  private void ensureReportFilterContentIsMutable() {
    Internal.ProtobufList<String> tmp = reportFilterContent_;
    if (!tmp.isModifiable()) {
      reportFilterContent_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setReportFilterContent(
      int index, String value) {
    Objects.requireNonNull(value);
    ensureReportFilterContentIsMutable();
    reportFilterContent_.set(index, value);
  }
  private void addReportFilterContent(
      String value) {
    Objects.requireNonNull(value);
    ensureReportFilterContentIsMutable();
    reportFilterContent_.add(value);
  }
  private void addAllReportFilterContent(
      Iterable<String> values) {
    ensureReportFilterContentIsMutable();
    AbstractMessageLite.addAll(
        values, reportFilterContent_);
  }
  private void clearReportFilterContent() {
    reportFilterContent_ = emptyProtobufList();
  }
  private void addReportFilterContentBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    ensureReportFilterContentIsMutable();
    reportFilterContent_.add(value.toStringUtf8());
  }

  @Override
  public final List<Expressions> getExpressionsList() {
    return expressions_;
  }
  public final List<? extends ExpressionsOrBuilder> getExpressionsOrBuilderList() {
    return expressions_;
  }
  @Override
  public final int getExpressionsCount() {
    return expressions_.size();
  }
  @Override
  public final Expressions getExpressions(int index) {
    return expressions_.get(index);
  }
  public final ExpressionsOrBuilder getExpressionsOrBuilder(
      int index) {
    return expressions_.get(index);
  }
  private void ensureExpressionsIsMutable() {
    Internal.ProtobufList<Expressions> tmp = expressions_;
    if (!tmp.isModifiable()) {
      expressions_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setExpressions(
      int index, Expressions value) {
    Objects.requireNonNull(value);
    ensureExpressionsIsMutable();
    expressions_.set(index, value);
  }
  @SuppressWarnings("unused")
  private void setExpressions(
      int index, Expressions.Builder builderForValue) {
    ensureExpressionsIsMutable();
    expressions_.set(index, builderForValue.build());
  }
  private void addExpressions(Expressions value) {
    Objects.requireNonNull(value);
    ensureExpressionsIsMutable();
    expressions_.add(value);
  }
  private void addExpressions(
      int index, Expressions value) {
    Objects.requireNonNull(value);
    ensureExpressionsIsMutable();
    expressions_.add(index, value);
  }
  @SuppressWarnings("unused")
  private void addExpressions(
      Expressions.Builder builderForValue) {
    ensureExpressionsIsMutable();
    expressions_.add(builderForValue.build());
  }
  @SuppressWarnings("unused")
  private void addExpressions(
      int index, Expressions.Builder builderForValue) {
    ensureExpressionsIsMutable();
    expressions_.add(index, builderForValue.build());
  }
  private void addAllExpressions(
      Iterable<? extends Expressions> values) {
    ensureExpressionsIsMutable();
    AbstractMessageLite.addAll(
        values, expressions_);
  }
  private void clearExpressions() {
    expressions_ = emptyProtobufList();
  }
  private void removeExpressions(int index) {
    ensureExpressionsIsMutable();
    expressions_.remove(index);
  }

  public static DmWebViewReply parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to the runtime, which parses into a new
    // instance through dynamicMethod and throws InvalidProtocolBufferException on malformed input.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DmWebViewReply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DmWebViewReply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DmWebViewReply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DmWebViewReply parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DmWebViewReply parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DmWebViewReply parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can
    // follow one another on a single stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DmWebViewReply parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DmWebViewReply parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DmWebViewReply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static DmWebViewReply.Builder newBuilder() {
    // Copies nothing: the Builder shares the default instance until its first write calls
    // copyOnWrite.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static DmWebViewReply.Builder newBuilder(DmWebViewReply prototype) {
    // Starts from the empty message and merges prototype in, so the builder gets prototype's
    // values without editing prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override 
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Single hook the protobuf-lite runtime calls for instance creation, merging, parsing,
    // freezing and parser lookup; each case returns or throws, and a method value with no case
    // ends in UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Gives the runtime an empty instance to parse or merge into, with lists still at the
        // shared empty list.
        return new DmWebViewReply();
      }
      case NEW_BUILDER: {
        return new DmWebViewReply.Builder();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes only the four lists; singular fields stay open to the private setters, but the
        // only caller of those setters is Builder after copyOnWrite.
        specialDms_.makeImmutable();
        commandDms_.makeImmutable();
        reportFilterContent_.makeImmutable();
        expressions_.makeImmutable();
        return null;
      }
      case VISIT: {
        // Walks every field in step with other; for a merge the visitor keeps this value unless
        // other's value is non-default, so a scalar in other is only copied when it is not 0 or
        // "".
        Visitor visitor = (Visitor) arg0;
        DmWebViewReply other = (DmWebViewReply) arg1;
        state_ = visitor.visitInt(state_ != 0, state_,
            other.state_ != 0, other.state_);
        text_ = visitor.visitString(!text_.isEmpty(), text_,
            !other.text_.isEmpty(), other.text_);
        textSide_ = visitor.visitString(!textSide_.isEmpty(), textSide_,
            !other.textSide_.isEmpty(), other.textSide_);
        dmSge_ = (DmSegConfig) visitor.visitMessage(dmSge_, other.dmSge_);
        flag_ = (DanmakuFlagConfig) visitor.visitMessage(flag_, other.flag_);
        specialDms_= visitor.visitList(specialDms_, other.specialDms_);
        // Passes the values themselves as the presence flags, so in a merge a true in other wins,
        // and a false in other leaves this field as it was (true stays true).
        checkBox_ = visitor.visitBoolean(checkBox_, checkBox_,
            other.checkBox_, other.checkBox_);
        count_ = visitor.visitLong(count_ != 0L, count_,
            other.count_ != 0L, other.count_);
        commandDms_= visitor.visitList(commandDms_, other.commandDms_);
        playerConfig_ = (DanmuWebPlayerConfig) visitor.visitMessage(playerConfig_, other.playerConfig_);
        reportFilterContent_= visitor.visitList(reportFilterContent_, other.reportFilterContent_);
        expressions_= visitor.visitList(expressions_, other.expressions_);
        // Presence bits are only combined for a merge; other visitors leave bitField0_ as it is.
        if (visitor == GeneratedMessageLite.MergeFromVisitor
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
            // Each tag is (field number << 3) | wire type; readTag returns 0 at the end of the
            // input.
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 means no more fields, which ends the loop.
              case 0:
                done = true;
                break;
              // Varint fields come first: tag 8 is field 1 (state_), 56 is field 7 (checkBox_) and
              // 64 is field 8 (count_); a later occurrence of the same field overwrites an earlier
              // one.
              case 8: {

                state_ = input.readInt32();
                break;
              }
              // Tags 18, 26, 50 and 90 are length-delimited strings (wire type 2) for fields 2, 3,
              // 6 and 11; readStringRequireUtf8 throws InvalidProtocolBufferException on bad
              // UTF-8.
              case 18: {
                String s = input.readStringRequireUtf8();

                text_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                textSide_ = s;
                break;
              }
              // When field 4 appears more than once, the new sub-message is merged over the
              // earlier one instead of replacing it, following protobuf's rule for repeated
              // singular message fields.
              case 34: {
                DmSegConfig.Builder subBuilder = null;
                if (dmSge_ != null) {
                  subBuilder = dmSge_.toBuilder();
                }
                dmSge_ = input.readMessage(DmSegConfig.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(dmSge_);
                  dmSge_ = subBuilder.buildPartial();
                }

                break;
              }
              case 42: {
                DanmakuFlagConfig.Builder subBuilder = null;
                if (flag_ != null) {
                  subBuilder = flag_.toBuilder();
                }
                flag_ = input.readMessage(DanmakuFlagConfig.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(flag_);
                  flag_ = subBuilder.buildPartial();
                }

                break;
              }
              // Each occurrence of tag 50 appends one string, so a list of n items arrives as n
              // separate records.
              case 50: {
                String s = input.readStringRequireUtf8();
                if (!specialDms_.isModifiable()) {
                  specialDms_ =
                      GeneratedMessageLite.mutableCopy(specialDms_);
                }
                specialDms_.add(s);
                break;
              }
              case 56: {

                checkBox_ = input.readBool();
                break;
              }
              case 64: {

                count_ = input.readInt64();
                break;
              }
              // Tags 74 and 98 each carry one whole sub-message, appended to commandDms_ or
              // expressions_ in stream order.
              case 74: {
                if (!commandDms_.isModifiable()) {
                  commandDms_ =
                      GeneratedMessageLite.mutableCopy(commandDms_);
                }
                commandDms_.add(
                    input.readMessage(CommandDm.parser(), extensionRegistry));
                break;
              }
              case 82: {
                DanmuWebPlayerConfig.Builder subBuilder = null;
                if (playerConfig_ != null) {
                  subBuilder = playerConfig_.toBuilder();
                }
                playerConfig_ = input.readMessage(DanmuWebPlayerConfig.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(playerConfig_);
                  playerConfig_ = subBuilder.buildPartial();
                }

                break;
              }
              case 90: {
                String s = input.readStringRequireUtf8();
                if (!reportFilterContent_.isModifiable()) {
                  reportFilterContent_ =
                      GeneratedMessageLite.mutableCopy(reportFilterContent_);
                }
                reportFilterContent_.add(s);
                break;
              }
              case 98: {
                if (!expressions_.isModifiable()) {
                  expressions_ =
                      GeneratedMessageLite.mutableCopy(expressions_);
                }
                expressions_.add(
                    input.readMessage(Expressions.parser(), extensionRegistry));
                break;
              }
              // Unknown tags are skipped, not stored; skipField returns false on an end-group tag,
              // which also stops the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The runtime expects unchecked exceptions here; the message read so far is attached so
          // a caller can inspect the partial result.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are turned into InvalidProtocolBufferException too, so callers see
          // a single exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the unsynchronised read covers the usual case, and the second
        // read inside the lock stops two threads from each creating a parser.
        com.google.protobuf.Parser<DmWebViewReply> tmpParser = PARSER;
        if (tmpParser == null) {
          synchronized (DmWebViewReply.class) {
            tmpParser = PARSER;
            if (tmpParser == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
              tmpParser = PARSER;
            }
          }
        }
        return tmpParser;
      }
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes fields in field-number order and skips proto3 defaults (0, "", false, null), so an
    // all-default message writes zero bytes.
    if (state_ != 0) {
      output.writeInt32(1, state_);
    }
    if (!text_.isEmpty()) {
      output.writeString(2, getText());
    }
    if (!textSide_.isEmpty()) {
      output.writeString(3, getTextSide());
    }
    if (dmSge_ != null) {
      output.writeMessage(4, getDmSge());
    }
    if (flag_ != null) {
      output.writeMessage(5, getFlag());
    }
    // One tagged record per element, matching how the parser's tag 50 case reads them one at a
    // time.
    for (int i = 0; i < specialDms_.size(); i++) {
      output.writeString(6, specialDms_.get(i));
    }
    if (checkBox_) {
      output.writeBool(7, checkBox_);
    }
    if (count_ != 0L) {
      output.writeInt64(8, count_);
    }
    for (int i = 0; i < commandDms_.size(); i++) {
      output.writeMessage(9, commandDms_.get(i));
    }
    if (playerConfig_ != null) {
      output.writeMessage(10, getPlayerConfig());
    }
    for (int i = 0; i < reportFilterContent_.size(); i++) {
      output.writeString(11, reportFilterContent_.get(i));
    }
    for (int i = 0; i < expressions_.size(); i++) {
      output.writeMessage(12, expressions_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until first computed and is then cached, which assumes the
    // fields no longer change; Builder writes go through copyOnWrite, which copies an instance
    // that build() has already handed out.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // int32 uses a plain varint, so a negative state_ is sign-extended to ten bytes: state_ = -1
    // costs 1 tag byte plus 10 = 11 bytes.
    if (state_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, state_);
    }
    if (!text_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getText());
    }
    if (!textSide_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getTextSide());
    }
    if (dmSge_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getDmSge());
    }
    if (flag_ != null) {
      size += CodedOutputStream
        .computeMessageSize(5, getFlag());
    }
    {
      // computeStringSizeNoTag counts a length varint plus the UTF-8 bytes, so ["ab","c"] gives
      // (1+2) + (1+1) = 5.
      int dataSize = 0;
      for (int i = 0; i < specialDms_.size(); i++) {
        dataSize += CodedOutputStream.computeStringSizeNoTag(specialDms_.get(i));
      }
      size += dataSize;
      // Adds one tag byte per element, because tag 50 fits in a single varint byte: ["ab","c"]
      // totals 5 + 2 = 7 bytes.
      size += 1 * getSpecialDmsList().size();
    }
    if (checkBox_) {
      size += CodedOutputStream
        .computeBoolSize(7, checkBox_);
    }
    if (count_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(8, count_);
    }
    for (int i = 0; i < commandDms_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(9, commandDms_.get(i));
    }
    if (playerConfig_ != null) {
      size += CodedOutputStream
        .computeMessageSize(10, getPlayerConfig());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < reportFilterContent_.size(); i++) {
        dataSize += CodedOutputStream.computeStringSizeNoTag(reportFilterContent_.get(i));
      }
      size += dataSize;
      // Tag 90 also fits in one byte, so the same one-byte-per-element rule applies to field 11.
      size += 1 * getReportFilterContentList().size();
    }
    for (int i = 0; i < expressions_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(12, expressions_.get(i));
    }
    // Stores the total so later calls, including the one writeTo's framing makes, return it
    // without walking the fields again.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Mutable front end for the message: reads go to the current instance, and each write calls
   * copyOnWrite and then one of the message's private setters, returning this for chaining.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DmWebViewReply, DmWebViewReply.Builder> implements
      DmWebViewReplyOrBuilder {
    private Builder() {
      // Starts from DEFAULT_INSTANCE; the runtime copies it on the first write, so the shared
      // default is never edited.
      super(DEFAULT_INSTANCE);
    }

    @Override
    public final int getState() {
      return instance.getState();
    }

    public final DmWebViewReply.Builder setState(int value) {
      // Must come before the delegate call: it swaps in a private copy of instance when the
      // current one is shared, so messages built earlier keep their values.
      copyOnWrite();
      instance.setState(value);
      return this;
    }

    public final DmWebViewReply.Builder clearState() {
      copyOnWrite();
      instance.clearState();
      return this;
    }

    @Override
    public final String getText() {
      return instance.getText();
    }

    @Override
    public final ByteString getTextBytes() {
      return instance.getTextBytes();
    }

    public final DmWebViewReply.Builder setText(
        String value) {
      copyOnWrite();
      instance.setText(value);
      return this;
    }

    public final DmWebViewReply.Builder clearText() {
      copyOnWrite();
      instance.clearText();
      return this;
    }

    public final DmWebViewReply.Builder setTextBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTextBytes(value);
      return this;
    }

    @Override
    public final String getTextSide() {
      return instance.getTextSide();
    }

    @Override
    public final ByteString getTextSideBytes() {
      return instance.getTextSideBytes();
    }

    public final DmWebViewReply.Builder setTextSide(
        String value) {
      copyOnWrite();
      instance.setTextSide(value);
      return this;
    }

    public final DmWebViewReply.Builder clearTextSide() {
      copyOnWrite();
      instance.clearTextSide();
      return this;
    }

    public final DmWebViewReply.Builder setTextSideBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTextSideBytes(value);
      return this;
    }

    @Override
    public final boolean hasDmSge() {
      return instance.hasDmSge();
    }
    @Override
    public final DmSegConfig getDmSge() {
      return instance.getDmSge();
    }
    public final DmWebViewReply.Builder setDmSge(DmSegConfig value) {
      copyOnWrite();
      instance.setDmSge(value);
      return this;
    }
    public final DmWebViewReply.Builder setDmSge(
        DmSegConfig.Builder builderForValue) {
      copyOnWrite();
      instance.setDmSge(builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder mergeDmSge(DmSegConfig value) {
      copyOnWrite();
      instance.mergeDmSge(value);
      return this;
    }
    /**
     * Clears by setting the field to null on the copied instance, so hasDmSge() turns false.
     */
    public final DmWebViewReply.Builder clearDmSge() {  copyOnWrite();
      instance.clearDmSge();
      return this;
    }

    @Override
    public final boolean hasFlag() {
      return instance.hasFlag();
    }
    @Override
    public final DanmakuFlagConfig getFlag() {
      return instance.getFlag();
    }
    public final DmWebViewReply.Builder setFlag(DanmakuFlagConfig value) {
      copyOnWrite();
      instance.setFlag(value);
      return this;
    }
    public final DmWebViewReply.Builder setFlag(
        DanmakuFlagConfig.Builder builderForValue) {
      copyOnWrite();
      instance.setFlag(builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder mergeFlag(DanmakuFlagConfig value) {
      copyOnWrite();
      instance.mergeFlag(value);
      return this;
    }
    public final DmWebViewReply.Builder clearFlag() {  copyOnWrite();
      instance.clearFlag();
      return this;
    }

    @Override
    public final List<String> getSpecialDmsList() {
      // Wraps the live list read-only so callers cannot skip copyOnWrite; the view still shows
      // later changes made through this builder until it copies.
      return Collections.unmodifiableList(
          instance.getSpecialDmsList());
    }
    @Override
    public final int getSpecialDmsCount() {
      return instance.getSpecialDmsCount();}
    @Override
    public final String getSpecialDms(int index) {
      return instance.getSpecialDms(index);
    }
    @Override
    public final ByteString getSpecialDmsBytes(int index) {
      return instance.getSpecialDmsBytes(index);
    }
    public final DmWebViewReply.Builder setSpecialDms(
        int index, String value) {
      copyOnWrite();
      instance.setSpecialDms(index, value);
      return this;
    }
    public final DmWebViewReply.Builder addSpecialDms(
        String value) {
      copyOnWrite();
      instance.addSpecialDms(value);
      return this;
    }
    public final DmWebViewReply.Builder addAllSpecialDms(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllSpecialDms(values);
      return this;
    }
    public final DmWebViewReply.Builder clearSpecialDms() {
      copyOnWrite();
      instance.clearSpecialDms();
      return this;
    }
    public final DmWebViewReply.Builder addSpecialDmsBytes(
        ByteString value) {
      copyOnWrite();
      instance.addSpecialDmsBytes(value);
      return this;
    }

    @Override
    public final boolean getCheckBox() {
      return instance.getCheckBox();
    }

    public final DmWebViewReply.Builder setCheckBox(boolean value) {
      copyOnWrite();
      instance.setCheckBox(value);
      return this;
    }

    public final DmWebViewReply.Builder clearCheckBox() {
      copyOnWrite();
      instance.clearCheckBox();
      return this;
    }

    @Override
    public final long getCount() {
      return instance.getCount();
    }

    public final DmWebViewReply.Builder setCount(long value) {
      copyOnWrite();
      instance.setCount(value);
      return this;
    }

    public final DmWebViewReply.Builder clearCount() {
      copyOnWrite();
      instance.clearCount();
      return this;
    }

    @Override
    public final List<CommandDm> getCommandDmsList() {
      return Collections.unmodifiableList(
          instance.getCommandDmsList());
    }
    @Override
    public final int getCommandDmsCount() {
      return instance.getCommandDmsCount();}
    @Override
    public final CommandDm getCommandDms(int index) {
      return instance.getCommandDms(index);
    }
    public final DmWebViewReply.Builder setCommandDms(
        int index, CommandDm value) {
      copyOnWrite();
      instance.setCommandDms(index, value);
      return this;
    }
    public final DmWebViewReply.Builder setCommandDms(
        int index, CommandDm.Builder builderForValue) {
      copyOnWrite();
      instance.setCommandDms(index, builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder addCommandDms(CommandDm value) {
      copyOnWrite();
      instance.addCommandDms(value);
      return this;
    }
    public final DmWebViewReply.Builder addCommandDms(
        int index, CommandDm value) {
      copyOnWrite();
      instance.addCommandDms(index, value);
      return this;
    }
    public final DmWebViewReply.Builder addCommandDms(
        CommandDm.Builder builderForValue) {
      copyOnWrite();
      instance.addCommandDms(builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder addCommandDms(
        int index, CommandDm.Builder builderForValue) {
      copyOnWrite();
      instance.addCommandDms(index, builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder addAllCommandDms(
        Iterable<? extends CommandDm> values) {
      copyOnWrite();
      instance.addAllCommandDms(values);
      return this;
    }
    public final DmWebViewReply.Builder clearCommandDms() {
      copyOnWrite();
      instance.clearCommandDms();
      return this;
    }
    /**
     * Removes from the builder's copy only; a message built earlier keeps its element.
     */
    public final DmWebViewReply.Builder removeCommandDms(int index) {
      copyOnWrite();
      instance.removeCommandDms(index);
      return this;
    }

    @Override
    public final boolean hasPlayerConfig() {
      return instance.hasPlayerConfig();
    }
    @Override
    public final DanmuWebPlayerConfig getPlayerConfig() {
      return instance.getPlayerConfig();
    }
    public final DmWebViewReply.Builder setPlayerConfig(DanmuWebPlayerConfig value) {
      copyOnWrite();
      instance.setPlayerConfig(value);
      return this;
    }
    public final DmWebViewReply.Builder setPlayerConfig(
        DanmuWebPlayerConfig.Builder builderForValue) {
      copyOnWrite();
      instance.setPlayerConfig(builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder mergePlayerConfig(DanmuWebPlayerConfig value) {
      copyOnWrite();
      instance.mergePlayerConfig(value);
      return this;
    }
    public final DmWebViewReply.Builder clearPlayerConfig() {  copyOnWrite();
      instance.clearPlayerConfig();
      return this;
    }

    @Override
    public final List<String> getReportFilterContentList() {
      return Collections.unmodifiableList(
          instance.getReportFilterContentList());
    }
    @Override
    public final int getReportFilterContentCount() {
      return instance.getReportFilterContentCount();}
    @Override
    public final String getReportFilterContent(int index) {
      return instance.getReportFilterContent(index);
    }
    @Override
    public final ByteString getReportFilterContentBytes(int index) {
      return instance.getReportFilterContentBytes(index);
    }
    public final DmWebViewReply.Builder setReportFilterContent(
        int index, String value) {
      copyOnWrite();
      instance.setReportFilterContent(index, value);
      return this;
    }
    public final DmWebViewReply.Builder addReportFilterContent(
        String value) {
      copyOnWrite();
      instance.addReportFilterContent(value);
      return this;
    }
    public final DmWebViewReply.Builder addAllReportFilterContent(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllReportFilterContent(values);
      return this;
    }
    public final DmWebViewReply.Builder clearReportFilterContent() {
      copyOnWrite();
      instance.clearReportFilterContent();
      return this;
    }
    public final DmWebViewReply.Builder addReportFilterContentBytes(
        ByteString value) {
      copyOnWrite();
      instance.addReportFilterContentBytes(value);
      return this;
    }

    @Override
    public final List<Expressions> getExpressionsList() {
      return Collections.unmodifiableList(
          instance.getExpressionsList());
    }
    @Override
    public final int getExpressionsCount() {
      return instance.getExpressionsCount();}
    @Override
    public final Expressions getExpressions(int index) {
      return instance.getExpressions(index);
    }
    public final DmWebViewReply.Builder setExpressions(
        int index, Expressions value) {
      copyOnWrite();
      instance.setExpressions(index, value);
      return this;
    }
    public final DmWebViewReply.Builder setExpressions(
        int index, Expressions.Builder builderForValue) {
      copyOnWrite();
      instance.setExpressions(index, builderForValue);
      return this;
    }
    /**
     * Null is rejected inside the delegate, after copyOnWrite has run, so a failed call may still
     * leave the builder on a fresh copy with unchanged values.
     */
    public final DmWebViewReply.Builder addExpressions(Expressions value) {
      copyOnWrite();
      instance.addExpressions(value);
      return this;
    }
    public final DmWebViewReply.Builder addExpressions(
        int index, Expressions value) {
      copyOnWrite();
      instance.addExpressions(index, value);
      return this;
    }
    public final DmWebViewReply.Builder addExpressions(
        Expressions.Builder builderForValue) {
      copyOnWrite();
      instance.addExpressions(builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder addExpressions(
        int index, Expressions.Builder builderForValue) {
      copyOnWrite();
      instance.addExpressions(index, builderForValue);
      return this;
    }
    public final DmWebViewReply.Builder addAllExpressions(
        Iterable<? extends Expressions> values) {
      copyOnWrite();
      instance.addAllExpressions(values);
      return this;
    }
    public final DmWebViewReply.Builder clearExpressions() {
      copyOnWrite();
      instance.clearExpressions();
      return this;
    }
    /**
     * Index must be below getExpressionsCount(); otherwise the list throws
     * IndexOutOfBoundsException after copyOnWrite has run.
     */
    public final DmWebViewReply.Builder removeExpressions(int index) {
      copyOnWrite();
      instance.removeExpressions(index);
      return this;
    }

  }

}
