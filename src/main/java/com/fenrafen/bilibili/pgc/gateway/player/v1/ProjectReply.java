/*
 * Holds a reply message with a single optional field, project (field 1), which carries a
 * PlayURLReply and is encoded with the protobuf lite runtime. The static parseFrom overloads pass
 * DEFAULT_INSTANCE to the base class, which fills a fresh instance in the MERGE_FROM_STREAM loop
 * of dynamicMethod. Output goes through writeTo and the cached getSerializedSize. The Builder
 * calls copyOnWrite before each private setter, so messages it has already built stay unchanged.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.fenrafen.bilibili.app.playurl.v1.PlayURLReply;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ProjectReply extends
    GeneratedMessageLite<ProjectReply, ProjectReply.Builder> implements
    ProjectReplyOrBuilder {
  /**
   * Only dynamicMethod and the static initializer create instances; project_ starts null, meaning
   * absent.
   */
  private ProjectReply() {}
  public static final int PROJECT_FIELD_NUMBER = 1;
  /**
   * Null means field 1 is absent; hasProject tests this, and serialization skips it.
   */
  private PlayURLReply project_;
  /**
   * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
   */
  @Override
  public boolean hasProject() {
    return project_ != null;
  }
  /**
   * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
   */
  @Override
  public PlayURLReply getProject() {
    // Never returns null: an absent project reads as PlayURLReply's shared default, so only
    // hasProject shows whether it was set.
    return project_ == null ? PlayURLReply.getDefaultInstance() : project_;
  }
  /**
   * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
   */
  private void setProject(PlayURLReply value) {
    // Rejects null; clearProject is the way to unset the field.
    if (value == null) {
      throw new NullPointerException();
    }
    project_ = value;
    
    }
  /**
   * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
   */
  private void setProject(
      PlayURLReply.Builder builderForValue) {
    // Keeps the result of build(), so later edits to builderForValue do not reach this field.
    project_ = builderForValue.build();
    
  }
  /**
   * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
   */
  private void mergeProject(PlayURLReply value) {
    // A real current value is combined with value through a seeded builder. A null or default
    // current value is simply replaced by value.
    if (project_ != null &&
        project_ != PlayURLReply.getDefaultInstance()) {
      project_ =
        PlayURLReply.newBuilder(project_).mergeFrom(value).buildPartial();
    } else {
      project_ = value;
    }
    
  }
  /**
   * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
   */
  private void clearProject() {  project_ = null;
    
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (project_ != null) {
      // The null test keeps an unset field off the wire instead of writing an empty default
      // message.
      output.writeMessage(1, getProject());
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; the cached value stays valid only while the message
    // is not changed after it is built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (project_ != null) {
      // Adds the tag, the length prefix and the body: a 200-byte PlayURLReply takes 1 tag byte and
      // 2 varint length bytes, so 203.
      size += CodedOutputStream
        .computeMessageSize(1, getProject());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ProjectReply parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each overload parses through the base class with DEFAULT_INSTANCE as the prototype.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ProjectReply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectReply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ProjectReply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProjectReply parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ProjectReply parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProjectReply parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ProjectReply parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProjectReply parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ProjectReply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ProjectReply prototype) {
    // Copies prototype by merging it into an empty builder through the VISIT case.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.pgc.gateway.player.v1.ProjectReply}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ProjectReply, Builder>
      implements
      ProjectReplyOrBuilder {
    // Construct using com.fenrafen.bilibili.pgc.gateway.player.v1.ProjectReply.newBuilder()
    private Builder() {
      // Starts on the immutable default; copyOnWrite in each mutator makes a private copy before
      // the first write.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
     */
    @Override
    public boolean hasProject() {
      return instance.hasProject();
    }
    /**
     * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
     */
    @Override
    public PlayURLReply getProject() {
      return instance.getProject();
    }
    /**
     * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
     */
    public Builder setProject(PlayURLReply value) {
      // copyOnWrite must precede the write, or it would change the default or a message already
      // returned by build().
      copyOnWrite();
      instance.setProject(value);
      return this;
      }
    /**
     * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
     */
    public Builder setProject(
        PlayURLReply.Builder builderForValue) {
      copyOnWrite();
      instance.setProject(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
     */
    public Builder mergeProject(PlayURLReply value) {
      copyOnWrite();
      instance.mergeProject(value);
      return this;
    }
    /**
     * <code>.bilibili.app.playurl.v1.PlayURLReply project = 1;</code>
     */
    public Builder clearProject() {  copyOnWrite();
      instance.clearProject();
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The base class dispatches creation, merging, parsing and parser lookup here; unknown
    // requests throw UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ProjectReply();
      }
      case IS_INITIALIZED: {
        // A non-null result marks the message as initialized; no field is checked.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ProjectReply other = (ProjectReply) arg1;
        // The visitor picks or combines the two project values, depending on whether it copies or
        // merges.
        project_ = visitor.visitMessage(project_, other.project_);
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
            // A tag of 0 means end of input and ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped; skipField returns false on an end-group tag, which
                // ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 = 1 << 3 | 2: field 1 as a length-prefixed message. A second occurrence is
              // merged into the first instead of replacing it.
              case 10: {
                PlayURLReply.Builder subBuilder = null;
                if (project_ != null) {
                  subBuilder = project_.toBuilder();
                }
                project_ = input.readMessage(PlayURLReply.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(project_);
                  project_ = subBuilder.buildPartial();
                }

                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Rethrown unchecked, with the partly filled message attached, because dynamicMethod
          // declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // A plain IOException becomes an InvalidProtocolBufferException that keeps only its
          // message text.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A finished stream parse falls through to here and returns DEFAULT_INSTANCE; the parsed
      // data stays in this instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER, so at most one parser is stored and the
        // first read needs no lock.
        if (PARSER == null) {    synchronized (ProjectReply.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ProjectReply>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final ProjectReply DEFAULT_INSTANCE;
  static {
    // Built and frozen at class load; every static method and builder depends on it.
    DEFAULT_INSTANCE = new ProjectReply();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ProjectReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ProjectReply> PARSER;

  public static Parser<ProjectReply> parser() {
    // Goes through GET_PARSER, which creates the shared parser on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
