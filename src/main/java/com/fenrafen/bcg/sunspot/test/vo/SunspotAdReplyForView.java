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

/**
 * Lite message with ads_control (field 1, a message) and resource_contents (field 2, a map from
 * int32 to MixResourceContentDto). All changes go through Builder.
 */
public final class SunspotAdReplyForView
  extends GeneratedMessageLite<SunspotAdReplyForView, SunspotAdReplyForView.Builder>
  implements SunspotAdReplyForViewOrBuilder
{
  public static final int ADS_CONTROL_FIELD_NUMBER = 1;
  private static volatile Parser<SunspotAdReplyForView> PARSER;
  public static final int RESOURCE_CONTENTS_FIELD_NUMBER = 2;
  private static final SunspotAdReplyForView DEFAULT_INSTANCE = new SunspotAdReplyForView();
  private AdsControlDto adsControl_;
  private int bitField0_;
  private MapFieldLite<Integer, MixResourceContentDto> resourceContents_ = MapFieldLite.emptyMapField();
  
  static
  {
    // The default instance is shared by every parse and builder, so it is frozen before anything
    // can touch it.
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
  
  private MapFieldLite<Integer, MixResourceContentDto> internalGetMutableResourceContents()
  {
    // Copy-on-write. An immutable map, such as the shared empty one or one frozen by
    // MAKE_IMMUTABLE, is replaced by a mutable copy before any change.
    if (!this.resourceContents_.isMutable()) {
      this.resourceContents_ = this.resourceContents_.mutableCopy();
    }
    return this.resourceContents_;
  }
  
  private MapFieldLite<Integer, MixResourceContentDto> internalGetResourceContents()
  {
    return this.resourceContents_;
  }
  
  private void mergeAdsControl(AdsControlDto paramAdsControlDto)
  {
    AdsControlDto localAdsControlDto = this.adsControl_;
    // Merge only into a real earlier value. When the field is null or is the shared default
    // instance (compared by reference), the argument simply replaces it, so the default is never
    // used as a merge target.
    if ((localAdsControlDto != null) && (localAdsControlDto != AdsControlDto.getDefaultInstance())) {
      this.adsControl_ = ((AdsControlDto)AdsControlDto.newBuilder(this.adsControl_).mergeFrom(paramAdsControlDto).buildPartial());
    } else {
      this.adsControl_ = paramAdsControlDto;
    }
  }
  
  public static Builder newBuilder()
  {
    return (Builder)DEFAULT_INSTANCE.toBuilder();
  }
  
  public static SunspotAdReplyForView parseDelimitedFrom(InputStream paramInputStream)
    throws IOException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
  }
  
  public static SunspotAdReplyForView parseFrom(ByteString paramByteString)
    throws InvalidProtocolBufferException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
  }
  
  public static Parser<SunspotAdReplyForView> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  private void setAdsControl(AdsControlDto paramAdsControlDto)
  {
    // getClass() throws NullPointerException on null, so a null field value is rejected here.
    paramAdsControlDto.getClass();
    this.adsControl_ = paramAdsControlDto;
  }
  
  @Override
  public boolean containsResourceContents(int paramInt)
  {
    return internalGetResourceContents().containsKey(Integer.valueOf(paramInt));
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke paramMethodToInvoke, Object paramObject1, Object paramObject2)
  {
    switch (paramMethodToInvoke)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new SunspotAdReplyForView();
    // A non-null result reports the message as initialized. There are no required fields to check.
    case IS_INITIALIZED: 
      return DEFAULT_INSTANCE;
    case MAKE_IMMUTABLE: 
      this.resourceContents_.makeImmutable();
      return null;
    case NEW_BUILDER: 
      return new Builder();
    case VISIT: 
    {
      GeneratedMessageLite.Visitor localVisitor = (GeneratedMessageLite.Visitor)paramObject1;
      SunspotAdReplyForView localSunspotAdReplyForView = (SunspotAdReplyForView)paramObject2;
      this.adsControl_ = ((AdsControlDto)localVisitor.visitMessage(this.adsControl_, localSunspotAdReplyForView.adsControl_));
      this.resourceContents_ = localVisitor.visitMap(this.resourceContents_, localSunspotAdReplyForView.internalGetResourceContents());
      // The bit field is combined only during a merge. Other visitors leave it as it is.
      if (localVisitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        this.bitField0_ |= localSunspotAdReplyForView.bitField0_;
      }
      return this;
    }
    case MERGE_FROM_STREAM: 
    {
      CodedInputStream localCodedInputStream = (CodedInputStream)paramObject1;
      ExtensionRegistryLite localExtensionRegistryLite = (ExtensionRegistryLite)paramObject2;
      boolean bool = false;
      // tag 10 is the ads_control message, tag 18 a resource_contents map entry
      while (!bool) {
        try
        {
          int i = localCodedInputStream.readTag();
          // A tag of 0 means the input has ended.
          if (i != 0) {
            // Each tag is (field number << 3) | wire type; both fields are length-delimited (wire
            // type 2), so field 1 gives (1 << 3) | 2 = 10 and field 2 gives (2 << 3) | 2 = 18.
            if (i == 10)
            {
              AdsControlDto.Builder localBuilder;
              // If field 1 occurs more than once on the wire, the later copy is merged into the
              // earlier one rather than replacing it. The old value is turned into a builder
              // before the new one is read, so both are available for the merge.
              if (this.adsControl_ != null) {
                localBuilder = (AdsControlDto.Builder)this.adsControl_.toBuilder();
              } else {
                localBuilder = null;
              }
              AdsControlDto localAdsControlDto = (AdsControlDto)localCodedInputStream.readMessage(AdsControlDto.parser(), localExtensionRegistryLite);
              this.adsControl_ = localAdsControlDto;
              if (localBuilder != null)
              {
                localBuilder.mergeFrom(localAdsControlDto);
                this.adsControl_ = ((AdsControlDto)localBuilder.buildPartial());
              }
            }
            else if (i == 18)
            {
              // The map may still be the shared immutable empty field, so it is copied before the
              // first entry is parsed into it. A repeated key overwrites the earlier entry, so the
              // last one wins.
              if (!this.resourceContents_.isMutable()) {
                this.resourceContents_ = this.resourceContents_.mutableCopy();
              }
              ResourceContentsDefaultEntryHolder.defaultEntry.parseInto(this.resourceContents_, localCodedInputStream, localExtensionRegistryLite);
            }
            else if (!localCodedInputStream.skipField(i)) {
              bool = true;
            }
          } else {
            bool = true;
          }
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          // Parse errors leave the switch as unchecked exceptions, with the partly filled message
          // attached through setUnfinishedMessage.
          throw new RuntimeException(localInvalidProtocolBufferException.setUnfinishedMessage(this));
        }
        catch (IOException localIOException)
        {
          throw new RuntimeException(new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this));
        }
      }
      break;
    }
    case GET_DEFAULT_INSTANCE: 
      // Falls through to the final return, which gives the default instance.
      break;
    case GET_PARSER: 
      // Double-checked lazy creation. PARSER is volatile, so a thread that sees a non-null value
      // also sees it fully built.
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
    // Never returns null. An unset field yields the default instance, so use hasAdsControl to tell
    // "unset" from "default".
    AdsControlDto localAdsControlDto = this.adsControl_;
    if (localAdsControlDto == null) {
      localAdsControlDto = AdsControlDto.getDefaultInstance();
    }
    return localAdsControlDto;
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
    // This is a read-only view. Changes go only through the Builder.
    return Collections.unmodifiableMap(internalGetResourceContents());
  }
  
  @Override
  public MixResourceContentDto getResourceContentsOrDefault(int paramInt, MixResourceContentDto paramMixResourceContentDto)
  {
    Map localMap = internalGetResourceContents();
    // For a missing key this returns the caller's fallback, which may itself be null.
    if (localMap.containsKey(Integer.valueOf(paramInt))) {
      paramMixResourceContentDto = (MixResourceContentDto)localMap.get(Integer.valueOf(paramInt));
    }
    return paramMixResourceContentDto;
  }
  
  @Override
  public MixResourceContentDto getResourceContentsOrThrow(int paramInt)
  {
    Map localMap = internalGetResourceContents();
    if (localMap.containsKey(Integer.valueOf(paramInt))) {
      return (MixResourceContentDto)localMap.get(Integer.valueOf(paramInt));
    }
    // A missing key throws IllegalArgumentException with no message.
    throw new IllegalArgumentException();
  }
  
  @Override
  public int getSerializedSize()
  {
    // -1 means the size has not been computed yet. The cached value is only correct while the
    // message is unchanged, which is why all mutation goes through the Builder, and the Builder
    // calls copyOnWrite first.
    int i = this.memoizedSerializedSize;
    if (i != -1) {
      return i;
    }
    i = 0;
    // An unset ads_control adds 0 bytes. Each map entry is sized as its own field-2 message, tag
    // included.
    if (this.adsControl_ != null) {
      i = 0 + CodedOutputStream.computeMessageSize(1, getAdsControl());
    }
    Iterator<Map.Entry<Integer, MixResourceContentDto>> localIterator = internalGetResourceContents().entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry<Integer, MixResourceContentDto> localEntry = localIterator.next();
      i += ResourceContentsDefaultEntryHolder.defaultEntry.computeMessageSize(2, localEntry.getKey(), localEntry.getValue());
    }
    this.memoizedSerializedSize = i;
    return i;
  }
  
  @Override
  public boolean hasAdsControl()
  {
    boolean bool;
    if (this.adsControl_ != null) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public void writeTo(CodedOutputStream paramCodedOutputStream)
    throws IOException
  {
    if (this.adsControl_ != null) {
      paramCodedOutputStream.writeMessage(1, getAdsControl());
    }
    Iterator<Map.Entry<Integer, MixResourceContentDto>> localIterator = internalGetResourceContents().entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry<Integer, MixResourceContentDto> localEntry = localIterator.next();
      ResourceContentsDefaultEntryHolder.defaultEntry.serializeTo(paramCodedOutputStream, 2, localEntry.getKey(), localEntry.getValue());
    }
  }
  
  public static Builder newBuilder(SunspotAdReplyForView paramSunspotAdReplyForView)
  {
    // Starts from the defaults and merges the given message in, so its set fields and map entries
    // are copied.
    return (Builder)DEFAULT_INSTANCE.toBuilder().mergeFrom(paramSunspotAdReplyForView);
  }
  
  public static SunspotAdReplyForView parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
  }
  
  public static SunspotAdReplyForView parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
  }
  
  public static SunspotAdReplyForView parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
  }
  
  private void setAdsControl(AdsControlDto.Builder paramBuilder)
  {
    this.adsControl_ = ((AdsControlDto)paramBuilder.build());
  }
  
  public static SunspotAdReplyForView parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
  }
  
  public static SunspotAdReplyForView parseFrom(InputStream paramInputStream)
    throws IOException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
  }
  
  public static SunspotAdReplyForView parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
  }
  
  public static SunspotAdReplyForView parseFrom(CodedInputStream paramCodedInputStream)
    throws IOException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
  }
  
  public static SunspotAdReplyForView parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return (SunspotAdReplyForView)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<SunspotAdReplyForView, Builder>
    implements SunspotAdReplyForViewOrBuilder
  {
    public Builder clearAdsControl()
    {
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).clearAdsControl();
      return this;
    }
    
    public Builder clearResourceContents()
    {
      // copyOnWrite runs first so that messages already built from this builder keep their
      // entries.
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).getMutableResourceContentsMap().clear();
      return this;
    }
    
    @Override
    public boolean containsResourceContents(int paramInt)
    {
      return ((SunspotAdReplyForView)this.instance).getResourceContentsMap().containsKey(Integer.valueOf(paramInt));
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
      return ((SunspotAdReplyForView)this.instance).getResourceContentsMap().size();
    }
    
    @Override
    public Map<Integer, MixResourceContentDto> getResourceContentsMap()
    {
      return Collections.unmodifiableMap(((SunspotAdReplyForView)this.instance).getResourceContentsMap());
    }
    
    @Override
    public MixResourceContentDto getResourceContentsOrDefault(int paramInt, MixResourceContentDto paramMixResourceContentDto)
    {
      Map localMap = ((SunspotAdReplyForView)this.instance).getResourceContentsMap();
      if (localMap.containsKey(Integer.valueOf(paramInt))) {
        paramMixResourceContentDto = (MixResourceContentDto)localMap.get(Integer.valueOf(paramInt));
      }
      return paramMixResourceContentDto;
    }
    
    @Override
    public MixResourceContentDto getResourceContentsOrThrow(int paramInt)
    {
      Map localMap = ((SunspotAdReplyForView)this.instance).getResourceContentsMap();
      if (localMap.containsKey(Integer.valueOf(paramInt))) {
        return (MixResourceContentDto)localMap.get(Integer.valueOf(paramInt));
      }
      throw new IllegalArgumentException();
    }
    
    @Override
    public boolean hasAdsControl()
    {
      return this.instance.hasAdsControl();
    }
    
    public Builder mergeAdsControl(AdsControlDto paramAdsControlDto)
    {
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).mergeAdsControl(paramAdsControlDto);
      return this;
    }
    
    public Builder putAllResourceContents(Map<Integer, MixResourceContentDto> paramMap)
    {
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).getMutableResourceContentsMap().putAll(paramMap);
      return this;
    }
    
    public Builder putResourceContents(int paramInt, MixResourceContentDto paramMixResourceContentDto)
    {
      // Null values are rejected before copyOnWrite, so a failed put leaves the builder unchanged.
      paramMixResourceContentDto.getClass();
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).getMutableResourceContentsMap().put(Integer.valueOf(paramInt), paramMixResourceContentDto);
      return this;
    }
    
    public Builder removeResourceContents(int paramInt)
    {
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).getMutableResourceContentsMap().remove(Integer.valueOf(paramInt));
      return this;
    }
    
    public Builder setAdsControl(AdsControlDto paramAdsControlDto)
    {
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).setAdsControl(paramAdsControlDto);
      return this;
    }
    
    private Builder()
    {
      super(SunspotAdReplyForView.DEFAULT_INSTANCE);
    }
    
    public Builder setAdsControl(AdsControlDto.Builder paramBuilder)
    {
      copyOnWrite();
      ((SunspotAdReplyForView)this.instance).setAdsControl(paramBuilder);
      return this;
    }
  }
  
  private static final class ResourceContentsDefaultEntryHolder
  {
    /**
     * The entry prototype for field 2 has an int32 key that defaults to 0 and a message value that
     * defaults to the empty MixResourceContentDto. These defaults fill in an entry that omits its
     * key or value on the wire. Keeping it in a holder class delays its creation until the map is
     * first used.
     */
    static final MapEntryLite<Integer, MixResourceContentDto> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.INT32, Integer.valueOf(0), WireFormat.FieldType.MESSAGE, MixResourceContentDto.getDefaultInstance());
  }
}
