/*
 * Protocol Buffers lite message with an optional AdsControlDto sub-message as field 1 and a map
 * from int keys to MixResourceContentDto values as field 2. The static parse helpers hand bytes to
 * a parser built from the immutable DEFAULT_INSTANCE, and that parser fills a fresh instance
 * through dynamicMethod's MERGE_FROM_STREAM loop. writeTo and getSerializedSize encode the same
 * two fields back to the wire. Builder mutations go through copyOnWrite and then call the private
 * setters on its own copy, so built messages stay untouched. The map starts as a shared, frozen
 * empty field and is copied the first time anything writes to it.
 */
package com.fenrafen.bcg.sunspot.test.vo;

import com.fenrafen.bcg.sunspot.test.dto.AdsControlDto;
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
import java.util.Iterator;
import java.util.Map;

public final class SunspotAdReplyForView
  extends GeneratedMessageLite<SunspotAdReplyForView, SunspotAdReplyForView.Builder>
  implements SunspotAdReplyForViewOrBuilder
{
  public static final int ADS_CONTROL_FIELD_NUMBER = 1;
  /**
   * Created lazily in the GET_PARSER case. It is volatile so the double-checked locking there
   * publishes a fully built parser to other threads.
   */
  private static volatile Parser<SunspotAdReplyForView> PARSER;
  public static final int RESOURCE_CONTENTS_FIELD_NUMBER = 2;
  /**
   * Shared prototype behind newBuilder, the parse helpers and getDefaultInstance. The static block
   * freezes it, so it must never be mutated.
   */
  private static final SunspotAdReplyForView DEFAULT_INSTANCE = new SunspotAdReplyForView();
  /**
   * Null means the field is unset. getAdsControl hides this by returning the default instance, so
   * only hasAdsControl and the serializers tell the two cases apart.
   */
  private AdsControlDto adsControl_;
  private int bitField0_;
  /**
   * Starts as the library's shared empty map field. Writers must go through
   * internalGetMutableResourceContents or the copy in the parse loop, never mutate it directly.
   */
  private MapFieldLite<Integer, MixResourceContentDto> resourceContents_ = MapFieldLite.emptyMapField();
  
  static
  {
    // Freezing the default map means the first put on any instance derived from it triggers
    // mutableCopy instead of changing the shared empty field.
    DEFAULT_INSTANCE.makeImmutable();
  }
  
  private SunspotAdReplyForView() {}
  
  private void clearAdsControl()
  {
    this.adsControl_ = null;
  }
  
  public static SunspotAdReplyForView getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  private Map<Integer, MixResourceContentDto> getMutableResourceContentsMap()
  {
    return internalGetMutableResourceContents();
  }
  
  /**
   * Copy-on-first-write. A frozen map, such as the one inherited from DEFAULT_INSTANCE, is
   * replaced by a mutable copy before it is returned. Later calls reuse that copy.
   */
  private MapFieldLite<Integer, MixResourceContentDto> internalGetMutableResourceContents()
  {
    if (!this.resourceContents_.isMutable()) {
      this.resourceContents_ = this.resourceContents_.mutableCopy();
    }
    return this.resourceContents_;
  }
  
  private MapFieldLite<Integer, MixResourceContentDto> internalGetResourceContents()
  {
    return this.resourceContents_;
  }
  
  /**
   * Merges field by field only when a real, non-default value is already present. If the field is
   * unset or holds the default instance, the incoming value simply replaces it.
   */
  private void mergeAdsControl(AdsControlDto value)
  {
    AdsControlDto existing = this.adsControl_;
    if ((existing != null) && (existing != AdsControlDto.getDefaultInstance())) {
      this.adsControl_ = AdsControlDto.newBuilder(this.adsControl_).mergeFrom(value).buildPartial();
    } else {
      this.adsControl_ = value;
    }
  }
  
  public static Builder newBuilder()
  {
    // The builder starts from the empty default message, so every field begins unset and the map
    // begins empty.
    return DEFAULT_INSTANCE.toBuilder();
  }
  
  public static SunspotAdReplyForView parseDelimitedFrom(InputStream input)
    throws IOException
  {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SunspotAdReplyForView parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Parser<SunspotAdReplyForView> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  private void setAdsControl(AdsControlDto value)
  {
    // getClass() on null throws NullPointerException, so a null sub-message is rejected before the
    // field changes.
    value.getClass();
    this.adsControl_ = value;
  }
  
  @Override
  public boolean containsResourceContents(int key)
  {
    return internalGetResourceContents().containsKey(Integer.valueOf(key));
  }
  
  /**
   * Single dispatch point the protobuf lite runtime calls for instance creation, freezing,
   * merging, parsing and parser lookup. Cases that break fall through to the final return of
   * DEFAULT_INSTANCE.
   */
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new SunspotAdReplyForView();
    case IS_INITIALIZED: 
      return DEFAULT_INSTANCE;
    case MAKE_IMMUTABLE: 
      // Only the map needs freezing here. The sub-message reference is left as is.
      this.resourceContents_.makeImmutable();
      return null;
    case NEW_BUILDER: 
      return new Builder();
    case VISIT: 
    {
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
      SunspotAdReplyForView other = (SunspotAdReplyForView)arg1;
      // With the merge visitor, this merges the other message's sub-message and map entries into
      // this one; other visitors decide how the two values combine.
      this.adsControl_ = ((AdsControlDto)visitor.visitMessage(this.adsControl_, other.adsControl_));
      this.resourceContents_ = visitor.visitMap(this.resourceContents_, other.internalGetResourceContents());
      if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        this.bitField0_ |= other.bitField0_;
      }
      return this;
    }
    case MERGE_FROM_STREAM: 
    {
      CodedInputStream input = (CodedInputStream)arg0;
      ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
      boolean done = false;
      // tag 10 is the ads_control message, tag 18 a resource_contents map entry
      while (!done) {
        try
        {
          // A tag is (fieldNumber << 3) | wireType, and wire type 2 means length-delimited. Field
          // 1 gives 1*8+2 = 10 and field 2 gives 2*8+2 = 18. A tag of 0 means end of input.
          int tag = input.readTag();
          if (tag != 0) {
            if (tag == 10)
            {
              AdsControlDto.Builder subBuilder;
              // A second occurrence of field 1 in the stream is merged into the value already read
              // rather than replacing it, as protobuf requires for singular message fields.
              if (this.adsControl_ != null) {
                subBuilder = this.adsControl_.toBuilder();
              } else {
                subBuilder = null;
              }
              AdsControlDto parsed = input.readMessage(AdsControlDto.parser(), extensionRegistry);
              this.adsControl_ = parsed;
              if (subBuilder != null)
              {
                subBuilder.mergeFrom(parsed);
                this.adsControl_ = subBuilder.buildPartial();
              }
            }
            else if (tag == 18)
            {
              // Each map entry on the wire is its own length-delimited record, so the map is made
              // mutable before each entry is parsed into it. A repeated key overwrites the earlier
              // value.
              if (!this.resourceContents_.isMutable()) {
                this.resourceContents_ = this.resourceContents_.mutableCopy();
              }
              ResourceContentsDefaultEntryHolder.defaultEntry.parseInto(this.resourceContents_, input, extensionRegistry);
            }
            else if (!input.skipField(tag)) {
              done = true;
            }
          } else {
            done = true;
          }
        }
        catch (InvalidProtocolBufferException e)
        {
          // The checked exception is wrapped so it can leave dynamicMethod. The partly filled
          // message is attached to it for callers that want what was read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        }
        catch (IOException e)
        {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      break;
    }
    case GET_DEFAULT_INSTANCE: 
      break;
    case GET_PARSER: 
      // Double-checked locking: the unlocked read keeps the common path cheap, and the second
      // check inside the lock stops two threads from each building a parser.
      if (PARSER == null) {
        synchronized (SunspotAdReplyForView.class)
        {
          if (PARSER == null) {
            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
          }
        }
      }
      return PARSER;
    default: 
      throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  @Override
  public AdsControlDto getAdsControl()
  {
    AdsControlDto adsControl = this.adsControl_;
    if (adsControl == null) {
      adsControl = AdsControlDto.getDefaultInstance();
    }
    return adsControl;
  }
  
  @Override
  @Deprecated
  public Map<Integer, MixResourceContentDto> getResourceContents()
  {
    return getResourceContentsMap();
  }
  
  @Override
  public int getResourceContentsCount()
  {
    return internalGetResourceContents().size();
  }
  
  @Override
  public Map<Integer, MixResourceContentDto> getResourceContentsMap()
  {
    return Collections.unmodifiableMap(internalGetResourceContents());
  }
  
  @Override
  public MixResourceContentDto getResourceContentsOrDefault(int key, MixResourceContentDto defaultValue)
  {
    Map map = internalGetResourceContents();
    if (map.containsKey(Integer.valueOf(key))) {
      defaultValue = (MixResourceContentDto)map.get(Integer.valueOf(key));
    }
    return defaultValue;
  }
  
  @Override
  public MixResourceContentDto getResourceContentsOrThrow(int key)
  {
    Map map = internalGetResourceContents();
    if (map.containsKey(Integer.valueOf(key))) {
      return (MixResourceContentDto)map.get(Integer.valueOf(key));
    }
    throw new IllegalArgumentException();
  }
  
  @Override
  public int getSerializedSize()
  {
    // The cached size is -1 until first computed. It can be cached because instances handed out
    // are frozen and do not change.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (this.adsControl_ != null) {
      // computeMessageSize covers the tag, the length prefix and the sub-message body. An unset
      // field adds nothing, so a message with no sub-message and an empty map has size 0.
      size = 0 + CodedOutputStream.computeMessageSize(1, getAdsControl());
    }
    Iterator<Map.Entry<Integer, MixResourceContentDto>> iterator = internalGetResourceContents().entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<Integer, MixResourceContentDto> entry = iterator.next();
      // Each map entry is sized as a separate field-2 record holding a key and a value, so three
      // entries add three tagged records.
      size += ResourceContentsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  
  @Override
  public boolean hasAdsControl()
  {
    boolean has;
    if (this.adsControl_ != null) {
      has = true;
    } else {
      has = false;
    }
    return has;
  }
  
  @Override
  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fields go out in field-number order, the sub-message first and then one record per map
    // entry, in the map's iteration order.
    if (this.adsControl_ != null) {
      output.writeMessage(1, getAdsControl());
    }
    Iterator<Map.Entry<Integer, MixResourceContentDto>> iterator = internalGetResourceContents().entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<Integer, MixResourceContentDto> entry = iterator.next();
      ResourceContentsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
    }
  }
  
  public static Builder newBuilder(SunspotAdReplyForView prototype)
  {
    // Starts from an empty builder and merges the prototype in, which copies its sub-message and
    // map entries.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  
  public static SunspotAdReplyForView parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SunspotAdReplyForView parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static SunspotAdReplyForView parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  private void setAdsControl(AdsControlDto.Builder builderForValue)
  {
    // build() is used here rather than buildPartial(), so the builder's state is finalized before
    // it is stored.
    this.adsControl_ = builderForValue.build();
  }
  
  public static SunspotAdReplyForView parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static SunspotAdReplyForView parseFrom(InputStream input)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SunspotAdReplyForView parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SunspotAdReplyForView parseFrom(CodedInputStream input)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SunspotAdReplyForView parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  /**
   * Each mutator calls copyOnWrite first so the builder edits its own private instance and never a
   * message already returned by build. Read methods look at that instance directly without
   * copying.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder<SunspotAdReplyForView, Builder>
    implements SunspotAdReplyForViewOrBuilder
  {
    public Builder clearAdsControl()
    {
      copyOnWrite();
      this.instance.clearAdsControl();
      return this;
    }
    
    public Builder clearResourceContents()
    {
      copyOnWrite();
      // Clearing goes through the mutable accessor, so a shared frozen map is copied before it is
      // emptied rather than cleared in place.
      this.instance.getMutableResourceContentsMap().clear();
      return this;
    }
    
    @Override
    public boolean containsResourceContents(int key)
    {
      return this.instance.getResourceContentsMap().containsKey(Integer.valueOf(key));
    }
    
    @Override
    public AdsControlDto getAdsControl()
    {
      return this.instance.getAdsControl();
    }
    
    @Override
    @Deprecated
    public Map<Integer, MixResourceContentDto> getResourceContents()
    {
      return getResourceContentsMap();
    }
    
    @Override
    public int getResourceContentsCount()
    {
      return this.instance.getResourceContentsMap().size();
    }
    
    @Override
    public Map<Integer, MixResourceContentDto> getResourceContentsMap()
    {
      return Collections.unmodifiableMap(this.instance.getResourceContentsMap());
    }
    
    @Override
    public MixResourceContentDto getResourceContentsOrDefault(int key, MixResourceContentDto defaultValue)
    {
      Map map = this.instance.getResourceContentsMap();
      if (map.containsKey(Integer.valueOf(key))) {
        defaultValue = (MixResourceContentDto)map.get(Integer.valueOf(key));
      }
      return defaultValue;
    }
    
    @Override
    public MixResourceContentDto getResourceContentsOrThrow(int key)
    {
      Map map = this.instance.getResourceContentsMap();
      if (map.containsKey(Integer.valueOf(key))) {
        return (MixResourceContentDto)map.get(Integer.valueOf(key));
      }
      // An absent key raises IllegalArgumentException with no message. Use
      // getResourceContentsOrDefault when absence is expected.
      throw new IllegalArgumentException();
    }
    
    @Override
    public boolean hasAdsControl()
    {
      return this.instance.hasAdsControl();
    }
    
    public Builder mergeAdsControl(AdsControlDto value)
    {
      copyOnWrite();
      this.instance.mergeAdsControl(value);
      return this;
    }
    
    public Builder putAllResourceContents(Map<Integer, MixResourceContentDto> values)
    {
      copyOnWrite();
      this.instance.getMutableResourceContentsMap().putAll(values);
      return this;
    }
    
    public Builder putResourceContents(int key, MixResourceContentDto value)
    {
      // Null values are rejected with NullPointerException before the instance is copied or the
      // map touched.
      value.getClass();
      copyOnWrite();
      this.instance.getMutableResourceContentsMap().put(Integer.valueOf(key), value);
      return this;
    }
    
    public Builder removeResourceContents(int key)
    {
      copyOnWrite();
      // Removing a key that is not present leaves the map unchanged and raises no error.
      this.instance.getMutableResourceContentsMap().remove(Integer.valueOf(key));
      return this;
    }
    
    public Builder setAdsControl(AdsControlDto value)
    {
      copyOnWrite();
      this.instance.setAdsControl(value);
      return this;
    }
    
    private Builder()
    {
      super(SunspotAdReplyForView.DEFAULT_INSTANCE);
    }
    
    public Builder setAdsControl(AdsControlDto.Builder builderForValue)
    {
      copyOnWrite();
      this.instance.setAdsControl(builderForValue);
      return this;
    }
  }
  
  /**
   * Holder class so the entry descriptor is built only on first use by parsing, sizing or writing.
   * It describes int32 keys with default 0 and message values defaulting to
   * MixResourceContentDto's default instance.
   */
  private static final class ResourceContentsDefaultEntryHolder
  {
    static final MapEntryLite<Integer, MixResourceContentDto> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.INT32, Integer.valueOf(0), WireFormat.FieldType.MESSAGE, MixResourceContentDto.getDefaultInstance());
  }
}
