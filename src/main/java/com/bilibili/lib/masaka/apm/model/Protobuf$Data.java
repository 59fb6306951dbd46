/*
 * Holds one protobuf-lite message: a log id, eight UTF-8 string fields, two more int64 fields and
 * a string-to-string map under field 12. Bytes come in through the static parseFrom and
 * parseDelimitedFrom overloads, which pass DEFAULT_INSTANCE to GeneratedMessageLite helpers; those
 * helpers call back into dynamicMethod with MERGE_FROM_STREAM to fill a new instance. Bytes go out
 * through getSerializedSize and writeTo, which use the same field order and skip the same default
 * values. The setters and clearers are private. The map starts as the shared empty MapFieldLite
 * and is copied before its first write.
 */
package com.bilibili.lib.masaka.apm.model;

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
import java.util.Iterator;
import java.util.Map;

public final class Protobuf$Data extends GeneratedMessageLite<Protobuf$Data, Protobuf$Data.DataBuilder>
  implements MessageLiteOrBuilder
{
  /**
   * Each number becomes a wire tag as (number << 3) | wire type; for example BRAND 6 with
   * length-delimited type 2 gives 50, the case label the parser matches.
   */
  public static final int BRAND_FIELD_NUMBER = 6;
  public static final int BUILD_FIELD_NUMBER = 9;
  public static final int BUVID_FIELD_NUMBER = 5;
  public static final int DEVICE_FIELD_NUMBER = 3;
  public static final int EXTENDED_FIELDS_FIELD_NUMBER = 12;
  public static final int LOGID_FIELD_NUMBER = 1;
  public static final int MID_FIELD_NUMBER = 11;
  public static final int MOBI_APP_FIELD_NUMBER = 2;
  public static final int MODEL_FIELD_NUMBER = 7;
  public static final int NETWORK_FIELD_NUMBER = 10;
  public static final int OSVER_FIELD_NUMBER = 8;
  /**
   * Shared empty prototype, frozen in the static block; every parse overload and newBuilder starts
   * from it, so it must never be changed.
   */
  private static final Protobuf$Data DEFAULT_INSTANCE;
  /**
   * Built lazily in the GET_PARSER branch; volatile lets the double-checked lock there publish it
   * across threads.
   */
  private static volatile Parser<Protobuf$Data> PARSER = null;
  public static final int PLATFORM_FIELD_NUMBER = 4;
  private int bitField0_;
  private String brand_;
  private String build_;
  private String buvid_;
  private String device_;
  /**
   * May point at the immutable shared empty map, so writers must go through
   * internalGetMutableExtendedFields or the copy in the stream parser.
   */
  private MapFieldLite<String, String> extendedFields_;
  private long logID_;
  private long mid_;
  private String mobiApp_;
  private String model_;
  private long network_;
  private String osver_;
  private String platform_;
  
  static
  {
    Protobuf$Data defaultData = new Protobuf$Data();
    DEFAULT_INSTANCE = defaultData;
    // Freezing runs the MAKE_IMMUTABLE branch, which locks the map so no caller can add entries to
    // the shared default.
    defaultData.makeImmutable();
  }
  
  /**
   * Strings start as "" and not null; together with the null checks in the setters, this lets the
   * size and write code call isEmpty without guarding.
   */
  private Protobuf$Data()
  {
    MapFieldLite<String, String> emptyFields = MapFieldLite.emptyMapField();
    extendedFields_ = emptyFields;
    mobiApp_ = "";
    device_ = "";
    platform_ = "";
    buvid_ = "";
    brand_ = "";
    model_ = "";
    osver_ = "";
    build_ = "";
  }
  
  private void clearBrand()
  {
    // Resets to the default instance's value, which is "" as set by the constructor.
    brand_ = getDefaultInstance().getBrand();
  }
  
  private void clearBuild()
  {
    build_ = getDefaultInstance().getBuild();
  }
  
  private void clearBuvid()
  {
    buvid_ = getDefaultInstance().getBuvid();
  }
  
  private void clearDevice()
  {
    device_ = getDefaultInstance().getDevice();
  }
  
  private void clearLogID()
  {
    // Zero is the int64 default, so a cleared value is left out of the encoded bytes.
    logID_ = 0L;
  }
  
  private void clearMid()
  {
    mid_ = 0L;
  }
  
  private void clearMobiApp()
  {
    mobiApp_ = getDefaultInstance().getMobiApp();
  }
  
  private void clearModel()
  {
    model_ = getDefaultInstance().getModel();
  }
  
  private void clearNetwork()
  {
    network_ = 0L;
  }
  
  private void clearOsver()
  {
    osver_ = getDefaultInstance().getOsver();
  }
  
  private void clearPlatform()
  {
    platform_ = getDefaultInstance().getPlatform();
  }
  
  public static Protobuf$Data getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  private Map<String, String> getMutableExtendedFieldsMap()
  {
    return internalGetMutableExtendedFields();
  }
  
  private MapFieldLite<String, String> internalGetExtendedFields()
  {
    return extendedFields_;
  }
  
  private MapFieldLite<String, String> internalGetMutableExtendedFields()
  {
    // Copy-on-write: the first mutation after construction or freezing replaces the shared map
    // with a private mutable copy; later calls reuse that copy.
    MapFieldLite<String, String> fields = extendedFields_;
    if (!fields.isMutable()) {
      extendedFields_ = extendedFields_.mutableCopy();
    }
    return extendedFields_;
  }
  
  public static DataBuilder newBuilder()
  {
    // The builder copies the default instance on first change, so every builder begins with all
    // fields empty or zero.
    return (DataBuilder)DEFAULT_INSTANCE.toBuilder();
  }
  
  public static DataBuilder newBuilder(Protobuf$Data data)
  {
    // Merge rules are those of the VISIT branch: non-empty or non-zero fields of data replace the
    // builder's, and map entries are added.
    return ((DataBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(data);
  }
  
  public static Protobuf$Data parseDelimitedFrom(InputStream input)
    throws IOException
  {
    // Reads a varint length prefix first, then exactly that many bytes as one message, so several
    // messages can share one stream.
    return (Protobuf$Data)parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Protobuf$Data parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return (Protobuf$Data)parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
  }
  
  public static Protobuf$Data parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Protobuf$Data parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, data, registry);
  }
  
  public static Protobuf$Data parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Protobuf$Data parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, data, registry);
  }
  
  public static Protobuf$Data parseFrom(InputStream input)
    throws IOException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Protobuf$Data parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, input, registry);
  }
  
  public static Protobuf$Data parseFrom(CodedInputStream input)
    throws IOException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Protobuf$Data parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return (Protobuf$Data)parseFrom(DEFAULT_INSTANCE, input, registry);
  }
  
  public static Parser<Protobuf$Data> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  private void setBrand(String value)
  {
    // getClass() dereferences the argument, so a null value throws NullPointerException before the
    // field is touched.
    value.getClass();
    brand_ = value;
  }
  
  private void setBrandBytes(ByteString bytes)
  {
    bytes.getClass();
    // Throws IllegalArgumentException for bytes that are not valid UTF-8, so the string fields
    // only ever hold decodable text.
    checkByteStringIsUtf8(bytes);
    brand_ = bytes.toStringUtf8();
  }
  
  private void setBuild(String value)
  {
    value.getClass();
    build_ = value;
  }
  
  private void setBuildBytes(ByteString bytes)
  {
    bytes.getClass();
    checkByteStringIsUtf8(bytes);
    build_ = bytes.toStringUtf8();
  }
  
  private void setBuvid(String value)
  {
    value.getClass();
    buvid_ = value;
  }
  
  private void setBuvidBytes(ByteString bytes)
  {
    bytes.getClass();
    checkByteStringIsUtf8(bytes);
    buvid_ = bytes.toStringUtf8();
  }
  
  private void setDevice(String value)
  {
    value.getClass();
    device_ = value;
  }
  
  private void setDeviceBytes(ByteString bytes)
  {
    bytes.getClass();
    checkByteStringIsUtf8(bytes);
    device_ = bytes.toStringUtf8();
  }
  
  private void setLogID(long value)
  {
    logID_ = value;
  }
  
  private void setMid(long value)
  {
    mid_ = value;
  }
  
  private void setMobiApp(String value)
  {
    value.getClass();
    mobiApp_ = value;
  }
  
  private void setMobiAppBytes(ByteString bytes)
  {
    bytes.getClass();
    checkByteStringIsUtf8(bytes);
    mobiApp_ = bytes.toStringUtf8();
  }
  
  private void setModel(String value)
  {
    value.getClass();
    model_ = value;
  }
  
  private void setModelBytes(ByteString bytes)
  {
    bytes.getClass();
    checkByteStringIsUtf8(bytes);
    model_ = bytes.toStringUtf8();
  }
  
  private void setNetwork(long value)
  {
    network_ = value;
  }
  
  private void setOsver(String value)
  {
    value.getClass();
    osver_ = value;
  }
  
  private void setOsverBytes(ByteString bytes)
  {
    bytes.getClass();
    checkByteStringIsUtf8(bytes);
    osver_ = bytes.toStringUtf8();
  }
  
  private void setPlatform(String value)
  {
    value.getClass();
    platform_ = value;
  }
  
  private void setPlatformBytes(ByteString bytes)
  {
    bytes.getClass();
    checkByteStringIsUtf8(bytes);
    platform_ = bytes.toStringUtf8();
  }
  
  public boolean containsExtendedFields(String key)
  {
    // Null keys throw NullPointerException here, not false.
    key.getClass();
    return internalGetExtendedFields().containsKey(key);
  }
  
  /**
   * Single dispatcher the protobuf-lite runtime calls for construction, freezing, merging, parsing
   * and parser lookup; branches that break out of the switch return DEFAULT_INSTANCE at the end.
   */
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new Protobuf$Data();
    case IS_INITIALIZED: 
      // A non-null result tells the runtime the message is initialized; no field here is required.
      return DEFAULT_INSTANCE;
    case MAKE_IMMUTABLE: 
      extendedFields_.makeImmutable();
      return null;
    case NEW_BUILDER: 
      return new DataBuilder();
    case VISIT: 
    {
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
      Protobuf$Data other = (Protobuf$Data)arg1;
      // The visitor picks each field's result from the presence flags; for the merge visitor, a
      // non-zero other value wins, so logID 5 merged with 0 stays 5 and merged with 7 becomes 7.
      logID_ = visitor.visitLong(logID_ != 0L, logID_, other.logID_ != 0L, other.logID_);
      mobiApp_ = visitor.visitString(!mobiApp_.isEmpty(), mobiApp_, !other.mobiApp_.isEmpty(), other.mobiApp_);
      device_ = visitor.visitString(!device_.isEmpty(), device_, !other.device_.isEmpty(), other.device_);
      platform_ = visitor.visitString(!platform_.isEmpty(), platform_, !other.platform_.isEmpty(), other.platform_);
      buvid_ = visitor.visitString(!buvid_.isEmpty(), buvid_, !other.buvid_.isEmpty(), other.buvid_);
      brand_ = visitor.visitString(!brand_.isEmpty(), brand_, !other.brand_.isEmpty(), other.brand_);
      model_ = visitor.visitString(!model_.isEmpty(), model_, !other.model_.isEmpty(), other.model_);
      osver_ = visitor.visitString(!osver_.isEmpty(), osver_, !other.osver_.isEmpty(), other.osver_);
      build_ = visitor.visitString(!build_.isEmpty(), build_, !other.build_.isEmpty(), other.build_);
      network_ = visitor.visitLong(network_ != 0L, network_, other.network_ != 0L, other.network_);
      mid_ = visitor.visitLong(mid_ != 0L, mid_, other.mid_ != 0L, other.mid_);
      // For a merge, the other map's entries are put into this one, with keys found in both taking
      // the other's value.
      extendedFields_ = visitor.visitMap(extendedFields_, other.internalGetExtendedFields());
      if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        bitField0_ |= other.bitField0_;
      }
      return this;
    }
    case MERGE_FROM_STREAM: 
    {
      CodedInputStream input = (CodedInputStream)arg0;
      ExtensionRegistryLite registry = (ExtensionRegistryLite)arg1;
      boolean done = false;
      while (!done) {
        try
        {
          // readTag returns 0 at the end of input or the length limit, which the case below turns
          // into loop exit.
          int tag = input.readTag();
          switch (tag)
          {
          case 0: 
            done = true;
            break;
          // Tag 8 is field 1 as a varint (1 << 3 | 0); the string tags 18 to 74 are fields 2 to 9
          // with wire type 2, and 80 and 88 are fields 10 and 11 as varints.
          case 8: 
            logID_ = input.readInt64();
            break;
          case 18: 
            // Invalid UTF-8 makes this read throw InvalidProtocolBufferException, handled below.
            mobiApp_ = input.readStringRequireUtf8();
            break;
          case 26: 
            device_ = input.readStringRequireUtf8();
            break;
          case 34: 
            platform_ = input.readStringRequireUtf8();
            break;
          case 42: 
            buvid_ = input.readStringRequireUtf8();
            break;
          case 50: 
            brand_ = input.readStringRequireUtf8();
            break;
          case 58: 
            model_ = input.readStringRequireUtf8();
            break;
          case 66: 
            osver_ = input.readStringRequireUtf8();
            break;
          case 74: 
            build_ = input.readStringRequireUtf8();
            break;
          case 80: 
            network_ = input.readInt64();
            break;
          case 88: 
            mid_ = input.readInt64();
            break;
          case 98: 
            // Same copy-on-write step as internalGetMutableExtendedFields, needed because parsing
            // starts from a map that may be the frozen empty one.
            if (!extendedFields_.isMutable()) {
              extendedFields_ = extendedFields_.mutableCopy();
            }
            // Each field-12 record is one length-delimited key/value entry; a key seen again
            // overwrites the earlier value in the map.
            ExtendedFieldsEntryHolder.entry.parseInto(extendedFields_, input, registry);
            break;
          default: 
            // Unknown fields are skipped, so newer senders with extra fields still parse;
            // skipField returns false on an end-group tag, which also ends the loop.
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
        catch (InvalidProtocolBufferException parseException)
        {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
          // RuntimeException with the partly filled message attached.
          throw new RuntimeException(parseException.setUnfinishedMessage(this));
        }
        catch (IOException ioException)
        {
          // Plain I/O errors are turned into InvalidProtocolBufferException first, so callers see
          // a single wrapped cause type.
          throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Parsing fills this instance in place; the value returned after the switch is
      // DEFAULT_INSTANCE.
      break;
    }
    case GET_DEFAULT_INSTANCE: 
      // Falls through to the final return of DEFAULT_INSTANCE.
      break;
    case GET_PARSER: 
      if (PARSER == null) {
        synchronized (Protobuf$Data.class)
        {
          // Second check inside the lock stops two threads that both saw null from creating two
          // parsers.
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
  
  public String getBrand()
  {
    return brand_;
  }
  
  public ByteString getBrandBytes()
  {
    // Encodes a new ByteString on every call; callers that need it repeatedly should keep the
    // result.
    return ByteString.copyFromUtf8(brand_);
  }
  
  public String getBuild()
  {
    return build_;
  }
  
  public ByteString getBuildBytes()
  {
    return ByteString.copyFromUtf8(build_);
  }
  
  public String getBuvid()
  {
    return buvid_;
  }
  
  public ByteString getBuvidBytes()
  {
    return ByteString.copyFromUtf8(buvid_);
  }
  
  public String getDevice()
  {
    return device_;
  }
  
  public ByteString getDeviceBytes()
  {
    return ByteString.copyFromUtf8(device_);
  }
  
  /**
   * Same read-only view as getExtendedFieldsMap.
   */
  @Deprecated
  public Map<String, String> getExtendedFields()
  {
    return getExtendedFieldsMap();
  }
  
  public int getExtendedFieldsCount()
  {
    return internalGetExtendedFields().size();
  }
  
  public Map<String, String> getExtendedFieldsMap()
  {
    // Read-only view over the live map, not a snapshot.
    return Collections.unmodifiableMap(internalGetExtendedFields());
  }
  
  public String getExtendedFieldsOrDefault(String key, String defaultValue)
  {
    key.getClass();
    MapFieldLite<String, String> fields = internalGetExtendedFields();
    if (fields.containsKey(key)) {
      // The stored value is returned only when the key is present; an absent key gives back the
      // caller's defaultValue unchanged.
      defaultValue = (String)fields.get(key);
    }
    return defaultValue;
  }
  
  public String getExtendedFieldsOrThrow(String key)
  {
    key.getClass();
    MapFieldLite<String, String> fields = internalGetExtendedFields();
    if (fields.containsKey(key)) {
      return (String)fields.get(key);
    }
    // An absent key throws IllegalArgumentException with no message.
    throw new IllegalArgumentException();
  }
  
  public long getLogID()
  {
    return logID_;
  }
  
  public long getMid()
  {
    return mid_;
  }
  
  public String getMobiApp()
  {
    return mobiApp_;
  }
  
  public ByteString getMobiAppBytes()
  {
    return ByteString.copyFromUtf8(mobiApp_);
  }
  
  public String getModel()
  {
    return model_;
  }
  
  public ByteString getModelBytes()
  {
    return ByteString.copyFromUtf8(model_);
  }
  
  public long getNetwork()
  {
    return network_;
  }
  
  public String getOsver()
  {
    return osver_;
  }
  
  public ByteString getOsverBytes()
  {
    return ByteString.copyFromUtf8(osver_);
  }
  
  public String getPlatform()
  {
    return platform_;
  }
  
  public ByteString getPlatformBytes()
  {
    return ByteString.copyFromUtf8(platform_);
  }
  
  public int getSerializedSize()
  {
    // -1 means not computed yet; after the first call the cached total is returned without walking
    // the fields again.
    int i = memoizedSerializedSize;
    if (i != -1) {
      return i;
    }
    long logId = logID_;
    i = 0;
    // j and k take turns as the running total so each step adds to the previous one; a field that
    // is skipped just carries the total forward.
    int j = i;
    if (logId != 0L) {
      // Each present field adds its tag plus payload; for example logID 150 costs 1 tag byte and 2
      // varint bytes, and mobiApp "abc" costs 1 tag, 1 length and 3 bytes, for 8 in total.
      j = 0 + CodedOutputStream.computeInt64Size(1, logID_);
    }
    int k = j;
    if (!mobiApp_.isEmpty()) {
      k = j + CodedOutputStream.computeStringSize(2, getMobiApp());
    }
    j = k;
    if (!device_.isEmpty()) {
      j = k + CodedOutputStream.computeStringSize(3, getDevice());
    }
    k = j;
    if (!platform_.isEmpty()) {
      k = j + CodedOutputStream.computeStringSize(4, getPlatform());
    }
    j = k;
    if (!buvid_.isEmpty()) {
      j = k + CodedOutputStream.computeStringSize(5, getBuvid());
    }
    k = j;
    if (!brand_.isEmpty()) {
      k = j + CodedOutputStream.computeStringSize(6, getBrand());
    }
    j = k;
    if (!model_.isEmpty()) {
      j = k + CodedOutputStream.computeStringSize(7, getModel());
    }
    k = j;
    if (!osver_.isEmpty()) {
      k = j + CodedOutputStream.computeStringSize(8, getOsver());
    }
    j = k;
    if (!build_.isEmpty()) {
      j = k + CodedOutputStream.computeStringSize(9, getBuild());
    }
    k = j;
    if (network_ != 0L) {
      // Negative int64 values are written as 10-byte varints, so a negative network or mid
      // inflates the size.
      k = j + CodedOutputStream.computeInt64Size(10, network_);
    }
    j = k;
    if (mid_ != 0L) {
      j = k + CodedOutputStream.computeInt64Size(11, mid_);
    }
    Iterator<Map.Entry<String, String>> entries = internalGetExtendedFields().entrySet().iterator();
    for (;;)
    {
      // k is set to the current total at the top of each pass, so when the iterator runs out k
      // holds the sum including every map entry.
      k = j;
      if (!entries.hasNext()) {
        break;
      }
      Map.Entry<String, String> entry = entries.next();
      j += ExtendedFieldsEntryHolder.entry.computeMessageSize(12, entry.getKey(), entry.getValue());
    }
    // The cache is kept after the first call, so a later change to any field would not be
    // reflected in this size.
    memoizedSerializedSize = k;
    return k;
  }
  
  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fields are written in field-number order with the same zero and empty checks as
    // getSerializedSize, so the written length matches the computed size.
    long value = logID_;
    if (value != 0L) {
      output.writeInt64(1, logID_);
    }
    if (!mobiApp_.isEmpty()) {
      output.writeString(2, getMobiApp());
    }
    if (!device_.isEmpty()) {
      output.writeString(3, getDevice());
    }
    if (!platform_.isEmpty()) {
      output.writeString(4, getPlatform());
    }
    if (!buvid_.isEmpty()) {
      output.writeString(5, getBuvid());
    }
    if (!brand_.isEmpty()) {
      output.writeString(6, getBrand());
    }
    if (!model_.isEmpty()) {
      output.writeString(7, getModel());
    }
    if (!osver_.isEmpty()) {
      output.writeString(8, getOsver());
    }
    if (!build_.isEmpty()) {
      output.writeString(9, getBuild());
    }
    value = network_;
    if (value != 0L) {
      output.writeInt64(10, network_);
    }
    value = mid_;
    if (value != 0L) {
      output.writeInt64(11, mid_);
    }
    Iterator<Map.Entry<String, String>> entries = internalGetExtendedFields().entrySet().iterator();
    while (entries.hasNext())
    {
      Map.Entry<String, String> entry = entries.next();
      // Each map entry is written as its own field-12 record holding a key and a value, in the
      // map's iteration order.
      ExtendedFieldsEntryHolder.entry.serializeTo(output, 12, entry.getKey(), entry.getValue());
    }
  }
  
  /**
   * Builder over this message; it starts from DEFAULT_INSTANCE and relies on the base Builder for
   * copy and merge logic.
   */
  public static final class DataBuilder
    extends GeneratedMessageLite.Builder<Protobuf$Data, DataBuilder>
    implements MessageLiteOrBuilder
  {
    private DataBuilder()
    {
      super(Protobuf$Data.DEFAULT_INSTANCE);
    }
  }
  
  private static final class ExtendedFieldsEntryHolder
  {
    /**
     * Describes a map entry with a string key and a string value, both defaulting to "", so an
     * entry missing its key or value decodes with "" in that slot.
     */
    static final MapEntryLite<String, String> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
  }
}
