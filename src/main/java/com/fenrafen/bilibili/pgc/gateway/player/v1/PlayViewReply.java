/*
 * Holds a reply message with three optional nested messages, encoded with the protobuf lite
 * runtime: video info as field 1, play conf as field 2 and business as field 3. Parsing starts in
 * the static parseFrom overloads, which hand DEFAULT_INSTANCE to the base class. The base class
 * then gets a mutable instance from dynamicMethod and fills it in the MERGE_FROM_STREAM tag loop.
 * Writing goes through writeTo and the memoized getSerializedSize. The Builder wraps an instance
 * and reaches the private setters only after copyOnWrite, so messages it has already built are not
 * changed later.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.fenrafen.bilibili.app.playurl.v1.VideoInfo;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class PlayViewReply extends
    GeneratedMessageLite<PlayViewReply, PlayViewReply.Builder> implements
    PlayViewReplyOrBuilder {
  /**
   * Only dynamicMethod (NEW_MUTABLE_INSTANCE) and the static initializer create instances; all
   * three fields start null, which means absent.
   */
  private PlayViewReply() {}
  public static final int VIDEO_INFO_FIELD_NUMBER = 1;
  /**
   * Null means field 1 is absent: hasVideoInfo tests this, and writeTo and getSerializedSize skip
   * the field while it is null.
   */
  private VideoInfo videoInfo_;
  /**
   * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
   */
  @Override
  public boolean hasVideoInfo() {
    return videoInfo_ != null;
  }
  /**
   * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
   */
  @Override
  public VideoInfo getVideoInfo() {
    // Never returns null. An absent field reads as the shared default VideoInfo, so only
    // hasVideoInfo tells an unset field from one set to an empty message.
    return videoInfo_ == null ? VideoInfo.getDefaultInstance() : videoInfo_;
  }
  /**
   * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
   */
  private void setVideoInfo(VideoInfo value) {
    // Rejects null; clearVideoInfo is the way to unset the field.
    if (value == null) {
      throw new NullPointerException();
    }
    videoInfo_ = value;
    
    }
  /**
   * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
   */
  private void setVideoInfo(
      VideoInfo.Builder builderForValue) {
    // Stores what build() returns, so later edits to builderForValue go to a fresh copy and do not
    // reach this field.
    videoInfo_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
   */
  private void mergeVideoInfo(VideoInfo value) {
    // When a real value is already held, a builder seeded from videoInfo_ takes in value, so
    // fields set in value overwrite or extend the current ones. When videoInfo_ is null or the
    // shared default, value is stored as is.
    if (videoInfo_ != null &&
        videoInfo_ != VideoInfo.getDefaultInstance()) {
      videoInfo_ =
        VideoInfo.newBuilder(videoInfo_).mergeFrom(value).buildPartial();
    } else {
      videoInfo_ = value;
    }
    
  }
  /**
   * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
   */
  private void clearVideoInfo() {  videoInfo_ = null;
    
  }

  public static final int PLAY_CONF_FIELD_NUMBER = 2;
  /**
   * Same rules as videoInfo_: null means field 2 is absent and is skipped on write.
   */
  private PlayAbilityConf playConf_;
  /**
   * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
   */
  @Override
  public boolean hasPlayConf() {
    return playConf_ != null;
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
   */
  @Override
  public PlayAbilityConf getPlayConf() {
    // An absent play conf reads as PlayAbilityConf's default instance, never null.
    return playConf_ == null ? PlayAbilityConf.getDefaultInstance() : playConf_;
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
   */
  private void setPlayConf(PlayAbilityConf value) {
    if (value == null) {
      throw new NullPointerException();
    }
    playConf_ = value;
    
    }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
   */
  private void setPlayConf(
      PlayAbilityConf.Builder builderForValue) {
    playConf_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
   */
  private void mergePlayConf(PlayAbilityConf value) {
    // Merges into an existing non-default value; otherwise stores value directly, as for video
    // info.
    if (playConf_ != null &&
        playConf_ != PlayAbilityConf.getDefaultInstance()) {
      playConf_ =
        PlayAbilityConf.newBuilder(playConf_).mergeFrom(value).buildPartial();
    } else {
      playConf_ = value;
    }
    
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
   */
  private void clearPlayConf() {  playConf_ = null;
    
  }

  public static final int BUSINESS_FIELD_NUMBER = 3;
  /**
   * Null means field 3 is absent; the getter then yields BusinessInfo's default instance.
   */
  private BusinessInfo business_;
  /**
   * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
   */
  @Override
  public boolean hasBusiness() {
    return business_ != null;
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
   */
  @Override
  public BusinessInfo getBusiness() {
    return business_ == null ? BusinessInfo.getDefaultInstance() : business_;
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
   */
  private void setBusiness(BusinessInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    business_ = value;
    
    }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
   */
  private void setBusiness(
      BusinessInfo.Builder builderForValue) {
    business_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
   */
  private void mergeBusiness(BusinessInfo value) {
    // Same merge rule as the other two fields: combine with a real current value, otherwise
    // replace.
    if (business_ != null &&
        business_ != BusinessInfo.getDefaultInstance()) {
      business_ =
        BusinessInfo.newBuilder(business_).mergeFrom(value).buildPartial();
    } else {
      business_ = value;
    }
    
  }
  /**
   * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
   */
  private void clearBusiness() {  business_ = null;
    
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (videoInfo_ != null) {
      // Fields go out in field-number order, each as tag, length and encoded body. Testing the
      // field rather than the getter keeps an unset field from being written as an empty default.
      output.writeMessage(1, getVideoInfo());
    }
    if (playConf_ != null) {
      output.writeMessage(2, getPlayConf());
    }
    if (business_ != null) {
      output.writeMessage(3, getBusiness());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until first computed; later calls reuse the cached size, which
    // holds only while the message is not changed after it is built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (videoInfo_ != null) {
      // computeMessageSize counts the tag, the length prefix and the body: a 5-byte VideoInfo adds
      // 1 + 1 + 5 = 7.
      size += CodedOutputStream
        .computeMessageSize(1, getVideoInfo());
    }
    if (playConf_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getPlayConf());
    }
    if (business_ != null) {
      size += CodedOutputStream
        .computeMessageSize(3, getBusiness());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static PlayViewReply parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each overload passes DEFAULT_INSTANCE to the base class as the prototype; the base class
    // creates the new instance through dynamicMethod and fills it in MERGE_FROM_STREAM.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PlayViewReply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PlayViewReply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PlayViewReply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PlayViewReply parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PlayViewReply parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PlayViewReply parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes as one message, so
    // several messages can follow each other in one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PlayViewReply parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PlayViewReply parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PlayViewReply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The returned builder starts on the shared default; copyOnWrite swaps in a private copy
    // before the first change.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PlayViewReply prototype) {
    // Copies prototype by merging it into an empty builder through the VISIT case, so each nested
    // field set in prototype is taken over.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.pgc.gateway.player.v1.PlayViewReply}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PlayViewReply, Builder>
      implements
      PlayViewReplyOrBuilder {
    // Construct using com.fenrafen.bilibili.pgc.gateway.player.v1.PlayViewReply.newBuilder()
    private Builder() {
      // Starts on the shared immutable default; each mutator below calls copyOnWrite before
      // writing.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
     */
    @Override
    public boolean hasVideoInfo() {
      // Reads go straight to the current instance and need no copy.
      return instance.hasVideoInfo();
    }
    /**
     * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
     */
    @Override
    public VideoInfo getVideoInfo() {
      return instance.getVideoInfo();
    }
    /**
     * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
     */
    public Builder setVideoInfo(VideoInfo value) {
      // copyOnWrite must come first, or the write would land on the immutable default or on a
      // message already returned by build().
      copyOnWrite();
      instance.setVideoInfo(value);
      return this;
      }
    /**
     * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
     */
    public Builder setVideoInfo(
        VideoInfo.Builder builderForValue) {
      copyOnWrite();
      instance.setVideoInfo(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
     */
    public Builder mergeVideoInfo(VideoInfo value) {
      // Delegates to the private merge, so merging into an unset field simply stores value.
      copyOnWrite();
      instance.mergeVideoInfo(value);
      return this;
    }
    /**
     * <code>.bilibili.app.playurl.v1.VideoInfo video_info = 1;</code>
     */
    public Builder clearVideoInfo() {  copyOnWrite();
      instance.clearVideoInfo();
      return this;
    }

    /**
     * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
     */
    @Override
    public boolean hasPlayConf() {
      return instance.hasPlayConf();
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
     */
    @Override
    public PlayAbilityConf getPlayConf() {
      return instance.getPlayConf();
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
     */
    public Builder setPlayConf(PlayAbilityConf value) {
      copyOnWrite();
      instance.setPlayConf(value);
      return this;
      }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
     */
    public Builder setPlayConf(
        PlayAbilityConf.Builder builderForValue) {
      copyOnWrite();
      instance.setPlayConf(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
     */
    public Builder mergePlayConf(PlayAbilityConf value) {
      copyOnWrite();
      instance.mergePlayConf(value);
      return this;
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.PlayAbilityConf play_conf = 2;</code>
     */
    public Builder clearPlayConf() {  copyOnWrite();
      instance.clearPlayConf();
      return this;
    }

    /**
     * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
     */
    @Override
    public boolean hasBusiness() {
      return instance.hasBusiness();
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
     */
    @Override
    public BusinessInfo getBusiness() {
      return instance.getBusiness();
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
     */
    public Builder setBusiness(BusinessInfo value) {
      copyOnWrite();
      instance.setBusiness(value);
      return this;
      }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
     */
    public Builder setBusiness(
        BusinessInfo.Builder builderForValue) {
      copyOnWrite();
      instance.setBusiness(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
     */
    public Builder mergeBusiness(BusinessInfo value) {
      copyOnWrite();
      instance.mergeBusiness(value);
      return this;
    }
    /**
     * <code>.bilibili.pgc.gateway.player.v1.BusinessInfo business = 3;</code>
     */
    public Builder clearBusiness() {  copyOnWrite();
      instance.clearBusiness();
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The protobuf lite base class routes creation, building, merging, parsing and parser lookup
    // through this switch; any other MethodToInvoke throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PlayViewReply();
      }
      case IS_INITIALIZED: {
        // A non-null result marks the message as initialized; no field here is checked.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No per-field freezing is done; the three fields are plain references to nested messages.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message; visitMessage picks or combines each pair
        // of nested values, depending on the visitor.
        Visitor visitor = (Visitor) arg0;
        PlayViewReply other = (PlayViewReply) arg1;
        videoInfo_ = visitor.visitMessage(videoInfo_, other.videoInfo_);
        playConf_ = visitor.visitMessage(playConf_, other.playConf_);
        business_ = visitor.visitMessage(business_, other.business_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which stops the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped; skipField returns false on an end-group tag, which
                // also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-prefixed message. A
              // repeated occurrence is merged into the earlier one through subBuilder instead of
              // replacing it.
              case 10: {
                VideoInfo.Builder subBuilder = null;
                if (videoInfo_ != null) {
                  subBuilder = videoInfo_.toBuilder();
                }
                videoInfo_ = input.readMessage(VideoInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(videoInfo_);
                  videoInfo_ = subBuilder.buildPartial();
                }

                break;
              }
              // Tag 18 = 2 << 3 | 2, the play conf message; it is merged with an earlier value in
              // the same way.
              case 18: {
                PlayAbilityConf.Builder subBuilder = null;
                if (playConf_ != null) {
                  subBuilder = playConf_.toBuilder();
                }
                playConf_ = input.readMessage(PlayAbilityConf.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(playConf_);
                  playConf_ = subBuilder.buildPartial();
                }

                break;
              }
              // Tag 26 = 3 << 3 | 2, the business message; it is merged with an earlier value in
              // the same way.
              case 26: {
                BusinessInfo.Builder subBuilder = null;
                if (business_ != null) {
                  subBuilder = business_.toBuilder();
                }
                business_ = input.readMessage(BusinessInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(business_);
                  business_ = subBuilder.buildPartial();
                }

                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse errors are rethrown unchecked,
          // with the partly filled message attached.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // A plain IOException is first turned into an InvalidProtocolBufferException that keeps
          // only its message text.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return and falls through to here, so a finished stream parse
      // returns DEFAULT_INSTANCE; the parsed data is in this instance, not in the return value.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: PARSER is volatile, so the first read outside the lock sees a
        // fully built parser, and the check inside the lock lets only one parser be stored.
        if (PARSER == null) {    synchronized (PlayViewReply.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<PlayViewReply>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final PlayViewReply DEFAULT_INSTANCE;
  static {
    // Created and frozen once at class load; the getters, builders and parser all depend on it
    // being set before any static method runs.
    DEFAULT_INSTANCE = new PlayViewReply();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static PlayViewReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PlayViewReply> PARSER;

  public static Parser<PlayViewReply> parser() {
    // Goes through GET_PARSER, which creates the shared parser on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
