/*
 * Holds one location resource record as an immutable protocol buffers lite message: four int32
 * fields, three boolean flags and a repeated list of LocationSourceDto entries, numbered 1 to 8 on
 * the wire. Instances come from the static parseFrom family, getDefaultInstance or Builder. The
 * private mutators are reached only through Builder, which calls copyOnWrite before each change.
 * The protobuf runtime drives instance creation, merging, freezing, stream parsing and parser
 * creation through dynamicMethod, while writeTo and getSerializedSize encode the same fields under
 * the same conditions. Zero and false count as absent, so they are neither written nor allowed to
 * overwrite a value during a merge.
 */
package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.List;

public final class LocationResourceDto extends
    GeneratedMessageLite<LocationResourceDto, LocationResourceDto.Builder> implements
    LocationResourceDtoOrBuilder {

  /**
   * Shared empty message with every field zero, false or empty. It is the template that parseFrom,
   * newBuilder and the parser start from, so it must stay frozen.
   */
  private static final LocationResourceDto DEFAULT_INSTANCE = new LocationResourceDto();
  /**
   * Created lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
   * built parser to other threads.
   */
  private static volatile com.google.protobuf.Parser<LocationResourceDto> PARSER;

  static {
    // Freezes the shared default once at class load; later write paths copy the source list first
    // instead of writing into this one.
    DEFAULT_INSTANCE.makeImmutable();
  }

  private int bitField0_;
  public static final int RESOURCE_ID_FIELD_NUMBER = 1;
  /**
   * Zero means unset: writeTo skips it, and a merge never copies a zero over a set value.
   */
  private int resourceId_;

  public int getResourceId() {
    return resourceId_;
  }

  /**
   * Private, so only Builder reaches this, after copyOnWrite has given it a private working copy.
   */
  private void setResourceId(int value) {

    resourceId_ = value;
  }

  /**
   * Resets to the default value, which also drops the field from serialized output.
   */
  private void clearResourceId() {

    resourceId_ = 0;
  }

  public static final int RESOURCE_TYPE_FIELD_NUMBER = 2;
  private int resourceType_;

  public int getResourceType() {
    return resourceType_;
  }

  private void setResourceType(int value) {

    resourceType_ = value;
  }

  private void clearResourceType() {

    resourceType_ = 0;
  }

  public static final int PAGE_ID_FIELD_NUMBER = 3;
  private int pageId_;

  public int getPageId() {
    return pageId_;
  }

  private void setPageId(int value) {

    pageId_ = value;
  }

  private void clearPageId() {

    pageId_ = 0;
  }

  public static final int PLATFORM_FIELD_NUMBER = 4;
  private int platform_;

  public int getPlatform() {
    return platform_;
  }

  private void setPlatform(int value) {

    platform_ = value;
  }

  private void clearPlatform() {

    platform_ = 0;
  }

  public static final int FEEDS_FIELD_NUMBER = 5;
  /**
   * False counts as unset, as zero does for the int fields; the VISIT case shows how that limits
   * merges.
   */
  private boolean feeds_;

  public boolean getFeeds() {
    return feeds_;
  }

  private void setFeeds(boolean value) {

    feeds_ = value;
  }

  private void clearFeeds() {

    feeds_ = false;
  }

  public static final int VIDEO_PAGE_RECOMMEND_FIELD_NUMBER = 6;
  private boolean videoPageRecommend_;

  public boolean getVideoPageRecommend() {
    return videoPageRecommend_;
  }

  private void setVideoPageRecommend(boolean value) {

    videoPageRecommend_ = value;
  }

  private void clearVideoPageRecommend() {

    videoPageRecommend_ = false;
  }

  public static final int DYNAMIC_PAGE_FIELD_NUMBER = 7;
  private boolean dynamicPage_;

  public boolean getDynamicPage() {
    return dynamicPage_;
  }

  private void setDynamicPage(boolean value) {

    dynamicPage_ = value;
  }

  private void clearDynamicPage() {

    dynamicPage_ = false;
  }

  public static final int SOURCE_LIST_FIELD_NUMBER = 8;
  /**
   * Starts as the shared immutable empty list, is replaced by a modifiable copy on first write,
   * and is frozen again by MAKE_IMMUTABLE.
   */
  private Internal.ProtobufList<LocationSourceDto> sourceList_ = emptyProtobufList();

  /**
   * Returns the backing list itself, not a copy, so on a frozen message callers cannot change it
   * through this view.
   */
  public List<LocationSourceDto> getSourceListList() {
    return sourceList_;
  }

  public List<? extends LocationSourceDtoOrBuilder>
  getSourceListOrBuilderList() {
    return sourceList_;
  }

  public int getSourceListCount() {
    return sourceList_.size();
  }

  public LocationSourceDto getSourceList(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
    return sourceList_.get(index);
  }

  public LocationSourceDtoOrBuilder getSourceListOrBuilder(
      int index) {
    return sourceList_.get(index);
  }

  /**
   * Every list mutator calls this first: the empty default list and frozen lists reject writes, so
   * the first change swaps in a modifiable copy that this message then owns alone.
   */
  private void ensureSourceListIsMutable() {
    if (!sourceList_.isModifiable()) {
      sourceList_ =
          GeneratedMessageLite.mutableCopy(sourceList_);
     }
  }

  private void setSourceList(
      int index, LocationSourceDto value) {
    // Forces a NullPointerException for a null element before the list is touched, so a null never
    // enters the repeated field.
    value.getClass();
    ensureSourceListIsMutable();
    sourceList_.set(index, value);
  }

  private void setSourceList(
      int index, LocationSourceDto.Builder builderForValue) {
    ensureSourceListIsMutable();
    // Stores the snapshot returned by build(); later changes to that builder do not reach this
    // list.
    sourceList_.set(index, builderForValue.build());
  }

  private void addSourceList(LocationSourceDto value) {
    value.getClass();
    ensureSourceListIsMutable();
    sourceList_.add(value);
  }

  private void addSourceList(
      int index, LocationSourceDto value) {
    value.getClass();
    ensureSourceListIsMutable();
    // Inserts before the element at index and shifts the rest right; index may equal the count to
    // append at the end.
    sourceList_.add(index, value);
  }

  private void addSourceList(
      LocationSourceDto.Builder builderForValue) {
    ensureSourceListIsMutable();
    sourceList_.add(builderForValue.build());
  }

  private void addSourceList(
      int index, LocationSourceDto.Builder builderForValue) {
    ensureSourceListIsMutable();
    sourceList_.add(index, builderForValue.build());
  }

  private void addAllSourceList(
      Iterable<? extends LocationSourceDto> values) {
    ensureSourceListIsMutable();
    // Appends in iteration order; a null element makes the library helper throw.
    AbstractMessageLite.addAll(
        values, sourceList_);
  }

  private void clearSourceList() {
    // Swaps in the shared empty list instead of clearing in place, so no copy is needed.
    sourceList_ = emptyProtobufList();
  }

  private void removeSourceList(int index) {
    ensureSourceListIsMutable();
    // Copies first if the list is frozen, then removes and shifts later elements left.
    sourceList_.remove(index);
  }

  /**
   * parses data from buffer into a message
   */
  public static LocationResourceDto parseFrom(
      ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    // Parses into a fresh copy of DEFAULT_INSTANCE through dynamicMethod; malformed input surfaces
    // as InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  /**
   * parses data from buffer, with extension register, into a message
   */
  public static LocationResourceDto parseFrom(
      ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The registry is handed down to nested LocationSourceDto parsing in MERGE_FROM_STREAM; this
    // message reads no extensions of its own.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * parses data from buffer into a message
   */
  public static LocationResourceDto parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  /**
   * parses data from buffer, with extension register, into a message
   */
  public static LocationResourceDto parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * parses data from stream into a message
   */
  public static LocationResourceDto parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  /**
   * parses data from stream, with extension register, into a message
   */
  public static LocationResourceDto parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * parses length-delimited data from stream into a message
   */
  public static LocationResourceDto parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can
    // follow one another in one stream; returns null when the stream is already at its end.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  /**
   * parses length-delimited data from stream, with extension register, into a message
   */
  public static LocationResourceDto parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * parses data from CodedInputStream into a message
   */
  public static LocationResourceDto parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  /**
   * parses data from CodedInputStream, with extension register, into a message
   */
  public static LocationResourceDto parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the empty default; the builder copies it before its first change.
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * copy from message
   */
  public static Builder newBuilder(LocationResourceDto prototype) {
    // Merges the prototype into empty defaults; since every nonzero field and every list element
    // is merged, the result matches the prototype field for field.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * message builder
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        LocationResourceDto, Builder> implements
      LocationResourceDtoOrBuilder {
    // Construct using com.fenrafen.bcg.sunspot.ad.dto.LocationResourceDto.newBuilder()
    private Builder() {
      // The working message lives in instance, seeded with the default; copyOnWrite replaces it
      // with a private copy before any setter writes.
      super(DEFAULT_INSTANCE);
    }

    public int getResourceId() {
      return instance.getResourceId();
    }

    public Builder setResourceId(int value) {
      // Must come before the write, because after build() the working instance may be the very
      // message handed out, which would otherwise change too.
      copyOnWrite();
      ((LocationResourceDto) instance).setResourceId(value);
      return this;
    }

    public Builder clearResourceId() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearResourceId();
      return this;
    }

    public int getResourceType() {
      return instance.getResourceType();
    }

    public Builder setResourceType(int value) {
      copyOnWrite();
      ((LocationResourceDto) instance).setResourceType(value);
      return this;
    }

    public Builder clearResourceType() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearResourceType();
      return this;
    }

    public int getPageId() {
      return instance.getPageId();
    }

    public Builder setPageId(int value) {
      copyOnWrite();
      ((LocationResourceDto) instance).setPageId(value);
      return this;
    }

    public Builder clearPageId() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearPageId();
      return this;
    }

    public int getPlatform() {
      return instance.getPlatform();
    }

    public Builder setPlatform(int value) {
      copyOnWrite();
      ((LocationResourceDto) instance).setPlatform(value);
      return this;
    }

    public Builder clearPlatform() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearPlatform();
      return this;
    }

    public boolean getFeeds() {
      return instance.getFeeds();
    }

    public Builder setFeeds(boolean value) {
      copyOnWrite();
      ((LocationResourceDto) instance).setFeeds(value);
      return this;
    }

    public Builder clearFeeds() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearFeeds();
      return this;
    }

    public boolean getVideoPageRecommend() {
      return instance.getVideoPageRecommend();
    }

    public Builder setVideoPageRecommend(boolean value) {
      copyOnWrite();
      ((LocationResourceDto) instance).setVideoPageRecommend(value);
      return this;
    }

    public Builder clearVideoPageRecommend() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearVideoPageRecommend();
      return this;
    }

    public boolean getDynamicPage() {
      return instance.getDynamicPage();
    }

    public Builder setDynamicPage(boolean value) {
      copyOnWrite();
      ((LocationResourceDto) instance).setDynamicPage(value);
      return this;
    }

    public Builder clearDynamicPage() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearDynamicPage();
      return this;
    }

    public List<LocationSourceDto> getSourceListList() {
      // Wrapped read-only so callers cannot edit the working list without copyOnWrite running
      // first.
      return java.util.Collections.unmodifiableList(
          instance.getSourceListList());
    }
    public int getSourceListCount() {
      return instance.getSourceListCount();
    }
    public LocationSourceDto getSourceList(int index) {
      return instance.getSourceList(index);
    }
    public Builder setSourceList(
        int index, LocationSourceDto value) {
      copyOnWrite();
      ((LocationResourceDto) instance).setSourceList(
          index, value);
      return this;
    }
    public Builder setSourceList(
        int index, LocationSourceDto.Builder builderForValue) {
      copyOnWrite();
      ((LocationResourceDto) instance).setSourceList(
          index, builderForValue);
      return this;
    }
    public Builder addSourceList(LocationSourceDto value) {
      copyOnWrite();
      ((LocationResourceDto) instance).addSourceList(value);
      return this;
    }
    public Builder addSourceList(
        int index, LocationSourceDto value) {
      copyOnWrite();
      ((LocationResourceDto) instance).addSourceList(
          index, value);
      return this;
    }
    public Builder addSourceList(
        LocationSourceDto.Builder builderForValue) {
      copyOnWrite();
      ((LocationResourceDto) instance).addSourceList(builderForValue);
      return this;
    }
    public Builder addSourceList(
        int index, LocationSourceDto.Builder builderForValue) {
      copyOnWrite();
      ((LocationResourceDto) instance).addSourceList(
          index, builderForValue);
      return this;
    }
    public Builder addAllSourceList(
        Iterable<? extends LocationSourceDto> values) {
      copyOnWrite();
      ((LocationResourceDto) instance).addAllSourceList(
          values);
      return this;
    }
    public Builder clearSourceList() {
      copyOnWrite();
      ((LocationResourceDto) instance).clearSourceList();
      return this;
    }
    public Builder removeSourceList(int index) {
      copyOnWrite();
      ((LocationResourceDto) instance).removeSourceList(index);
      return this;
    }
  }
  /**
   * Single entry point through which the protobuf lite runtime asks for new instances, builders,
   * merges, parsing, freezing and the parser; each MethodToInvoke value selects one case.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LocationResourceDto();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the list needs freezing here; the scalar fields change solely through the private
        // setters that Builder calls after copyOnWrite.
        sourceList_.makeImmutable();
        return null;
       }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // VISIT serves merging as well as other visitor-driven comparisons; for a merge, a field
        // of other replaces this one only when its presence flag is true.
        Visitor visitor = (Visitor) arg0;
        LocationResourceDto other = (LocationResourceDto) arg1;
        // Presence for an int is value != 0. Example: this resourceId_ = 5 and other = 0 gives 5
        // after merge; other = 7 gives 7.
        resourceId_ = visitor.visitInt(resourceId_ != 0, resourceId_, other.resourceId_ != 0, other.resourceId_);
        resourceType_ = visitor.visitInt(resourceType_ != 0, resourceType_, other.resourceType_ != 0, other.resourceType_);
        pageId_ = visitor.visitInt(pageId_ != 0, pageId_, other.pageId_ != 0, other.pageId_);
        platform_ = visitor.visitInt(platform_ != 0, platform_, other.platform_ != 0, other.platform_);
        // The boolean value doubles as its own presence flag, so merging a true sets the field
        // while merging a false never clears a true already here.
        feeds_ = visitor.visitBoolean(feeds_, feeds_, other.feeds_, other.feeds_);
        videoPageRecommend_ = visitor.visitBoolean(videoPageRecommend_, videoPageRecommend_, other.videoPageRecommend_, other.videoPageRecommend_);
        dynamicPage_ = visitor.visitBoolean(dynamicPage_, dynamicPage_, other.dynamicPage_, other.dynamicPage_);
        // For a merge, the elements of other are appended after this list's own, copying first if
        // this list is frozen.
        sourceList_= visitor.visitList(sourceList_, other.sourceList_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left three bits, ORed with the wire type. Example:
            // field 1 as varint is 1<<3|0 = 8; field 8 as length-delimited is 8<<3|2 = 66. Zero
            // means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped so input with extra fields still parses; skipField
                // returns false on an end-group tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {
                // A repeated occurrence of a scalar field overwrites the earlier value, so the
                // last one on the wire wins.
                resourceId_ = input.readInt32();
                break;
              }
              case 16: {
                resourceType_ = input.readInt32();
                break;
              }
              case 24: {
                pageId_ = input.readInt32();
                break;
              }
              case 32: {
                platform_ = input.readInt32();
                break;
              }
              case 40: {
                feeds_ = input.readBool();
                break;
              }
              case 48: {
                videoPageRecommend_ = input.readBool();
                break;
              }
              case 56: {
                dynamicPage_ = input.readBool();
                break;
              }
              case 66: {
                // Same copy-before-write rule as ensureSourceListIsMutable, repeated inline here.
                if (!sourceList_.isModifiable()) {
                  sourceList_ =
                      GeneratedMessageLite.mutableCopy(sourceList_);
                }
                // readMessage reads the length prefix and parses exactly that many bytes as one
                // LocationSourceDto, appending entries in wire order.
                sourceList_.add(
                    input.readMessage(LocationSourceDto.parser(), extensionRegistry));
                break;
              }
            }
          }
         } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so the error is wrapped unchecked with
          // the partly parsed message attached.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Plain I/O failures are turned into the protobuf exception type first, so both paths
          // carry the unfinished message.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // falls through: parsing finished, return the default instance
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the unlocked read is cheap once the parser exists, and the
        // second check inside the lock stops two threads from both creating one.
        if (PARSER == null) {
          synchronized (LocationResourceDto.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      // Any other MethodToInvoke is not supported by this message.
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }
  /**
   * get default instance for current message
   */
  public static LocationResourceDto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<LocationResourceDto> parser() {
    // Goes through GET_PARSER, so every caller shares the one lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Private, so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE and the paths
   * built on them.
   */
  private LocationResourceDto() {
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
      // Fields go out in ascending number and zero or false values are skipped; these conditions
      // must match getSerializedSize exactly, or a length prefix computed from it will disagree
      // with the bytes written.
      if (resourceId_ != 0) {
        output.writeInt32(1, resourceId_);
      }
      if (resourceType_ != 0) {
        output.writeInt32(2, resourceType_);
      }
      if (pageId_ != 0) {
        output.writeInt32(3, pageId_);
      }
      if (platform_ != 0) {
        output.writeInt32(4, platform_);
      }
      if (feeds_ != false) {
        output.writeBool(5, feeds_);
      }
      if (videoPageRecommend_ != false) {
        output.writeBool(6, videoPageRecommend_);
      }
      if (dynamicPage_ != false) {
        output.writeBool(7, dynamicPage_);
      }
      // Each element is written under tag 66 with its own length prefix, one record per element,
      // even if the same message appears twice.
      for (int i = 0; i < sourceList_.size(); i++) {
        output.writeMessage(8, sourceList_.get(i));
      }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize starts at -1 meaning not yet computed; the cached value stays right
    // because a frozen message no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (resourceId_ != 0) {
      // Tag plus varint size: resourceId_ = 150 costs 1 tag byte and 2 value bytes, 3 in total; a
      // negative int32 is sign-extended to 10 value bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, resourceId_);
    }
    if (resourceType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, resourceType_);
    }
    if (pageId_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, pageId_);
    }
    if (platform_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, platform_);
    }
    if (feeds_ != false) {
      // A true bool always costs 2 bytes, one for the tag and one for the value.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(5, feeds_);
    }
    if (videoPageRecommend_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(6, videoPageRecommend_);
    }
    if (dynamicPage_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(7, dynamicPage_);
    }
    for (int i = 0; i < sourceList_.size(); i++) {
      // Counts the tag, the length prefix and the nested message's own serialized size.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, sourceList_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }
}
