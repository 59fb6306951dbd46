/*
 * Holds a two-string protobuf-lite message, text and url, and converts it to and from the protobuf
 * wire format. Built instances are not changed afterwards: the nested Builder calls copyOnWrite to
 * get its own copy, then forwards to the private setters. The static parseFrom overloads pass
 * DEFAULT_INSTANCE to the base class, which calls dynamicMethod to create a blank instance and
 * read tags into it. Serialization writes only non-empty fields, so a message with both strings
 * empty encodes to zero bytes.
 */
package com.fenrafen.bilibili.broadcast.message.tv;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.tv.NotifyPopBtn}
 */
public  final class NotifyPopBtn extends
        GeneratedMessageLite<NotifyPopBtn, NotifyPopBtn.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopBtn)
        NotifyPopBtnOrBuilder {
  /**
   * Both strings start empty rather than null, so writeTo, getSerializedSize and the visitor can
   * call isEmpty without a null check.
   */
  private NotifyPopBtn() {
    text_ = "";
    url_ = "";
  }
  public static final int TEXT_FIELD_NUMBER = 1;
  private String text_;
  /**
   * <code>string text = 1;</code>
   */
  public String getText() {
    return text_;
  }
  /**
   * <code>string text = 1;</code>
   */
  public ByteString
      getTextBytes() {
    // Encodes a new ByteString from the UTF-8 form of the string on every call, and nothing is
    // cached.
    return ByteString.copyFromUtf8(text_);
  }
  /**
   * <code>string text = 1;</code>
   */
  private void setText(
      String value) {
    // Null is rejected so text_ stays non-null. An empty string is allowed and means the field is
    // left out on write.
    if (value == null) {
    throw new NullPointerException();
  }

    text_ = value;
  }
  /**
   * <code>string text = 1;</code>
   */
  private void clearText() {

    // Resets to the default instance's value, which the constructor set to an empty string.
    text_ = getDefaultInstance().getText();
  }
  /**
   * <code>string text = 1;</code>
   */
  private void setTextBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 make this throw, instead of a lossily decoded string being
  // stored.
  checkByteStringIsUtf8(value);

    text_ = value.toStringUtf8();
  }

  public static final int URL_FIELD_NUMBER = 2;
  private String url_;
  /**
   * <code>string url = 2;</code>
   */
  public String getUrl() {
    return url_;
  }
  /**
   * <code>string url = 2;</code>
   */
  public ByteString
      getUrlBytes() {
    return ByteString.copyFromUtf8(url_);
  }
  /**
   * <code>string url = 2;</code>
   */
  private void setUrl(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    url_ = value;
  }
  /**
   * <code>string url = 2;</code>
   */
  private void clearUrl() {

    url_ = getDefaultInstance().getUrl();
  }
  /**
   * <code>string url = 2;</code>
   */
  private void setUrlBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    url_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A field is written only when it is non-empty. With text "" and url "a", the output is just
    // tag 18, length 1, then the byte for 'a'.
    if (!text_.isEmpty()) {
      output.writeString(1, getText());
    }
    if (!url_.isEmpty()) {
      output.writeString(2, getUrl());
    }
  }

  @Override
  public int getSerializedSize() {
    // The base class starts memoizedSerializedSize at -1, so the size is computed on the first
    // call and returned from the cache after that.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each non-empty string costs one tag byte, a length varint and its UTF-8 bytes. For example,
    // text "ok" adds 1 + 1 + 2 = 4.
    if (!text_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getText());
    }
    if (!url_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getUrl());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static NotifyPopBtn parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every overload parses against DEFAULT_INSTANCE, which only selects the type. The result is a
    // newly created instance.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NotifyPopBtn parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NotifyPopBtn parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NotifyPopBtn parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NotifyPopBtn parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NotifyPopBtn parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NotifyPopBtn parseDelimitedFrom(InputStream input)
      throws IOException {
    // The delimited form first reads a varint byte count and then parses that many bytes, so
    // several messages can follow each other in one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NotifyPopBtn parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NotifyPopBtn parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NotifyPopBtn parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the shared default gives a builder whose copy-on-write leaves DEFAULT_INSTANCE
    // itself unchanged.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(NotifyPopBtn prototype) {
    // Merges prototype into a fresh copy of the default, so each of its non-empty fields is
    // carried over.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.tv.NotifyPopBtn}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        NotifyPopBtn, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopBtn)
      NotifyPopBtnOrBuilder {
    // Construct using com.fenrafen.bilibili.broadcast.message.tv.NotifyPopBtn.newBuilder()
    private Builder() {
      // The builder starts out wrapping the immutable default. The first set or clear call copies
      // it before anything changes.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string text = 1;</code>
     */
    @Override

    public String getText() {
      return instance.getText();
    }
    /**
     * <code>string text = 1;</code>
     */
    @Override

    public ByteString
        getTextBytes() {
      return instance.getTextBytes();
    }
    /**
     * <code>string text = 1;</code>
     */
    public Builder setText(
        String value) {
      // copyOnWrite must come before the mutation, so a message already returned by build is not
      // altered by later setter calls.
      copyOnWrite();
      instance.setText(value);
      return this;
    }
    /**
     * <code>string text = 1;</code>
     */
    public Builder clearText() {
      copyOnWrite();
      instance.clearText();
      return this;
    }
    /**
     * <code>string text = 1;</code>
     */
    public Builder setTextBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTextBytes(value);
      return this;
    }

    /**
     * <code>string url = 2;</code>
     */
    @Override

    public String getUrl() {
      return instance.getUrl();
    }
    /**
     * <code>string url = 2;</code>
     */
    @Override

    public ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
    /**
     * <code>string url = 2;</code>
     */
    public Builder setUrl(
        String value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
    }
    /**
     * <code>string url = 2;</code>
     */
    public Builder clearUrl() {
      copyOnWrite();
      instance.clearUrl();
      return this;
    }
    /**
     * <code>string url = 2;</code>
     */
    public Builder setUrlBytes(
        ByteString value) {
      copyOnWrite();
      instance.setUrlBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopBtn)
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // This is the blank target that stream parsing and builders fill.
        return new NotifyPopBtn();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized. No field here is checked.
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
        NotifyPopBtn other = (NotifyPopBtn) arg1;
        // The visitor receives presence flags that are true only for non-empty strings. Under a
        // merge, an empty string in other therefore never overwrites a value here.
        text_ = visitor.visitString(
            !text_.isEmpty(), text_,
            !other.text_.isEmpty(), other.text_);
        url_ = visitor.visitString(
            !url_.isEmpty(), url_,
            !other.url_.isEmpty(), other.url_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            // Java matches case labels regardless of their order, so default handles only tags
            // other than 0, 10 and 18.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and not kept. skipField returns false on an end-group
                // tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If the field appears again later,
              // the later value replaces the earlier one.
              case 10: {
                String s = input.readStringRequireUtf8();

                text_ = s;
                break;
              }
              // Tag 18 is field 2 with wire type 2 (2 << 3 | 2).
              case 18: {
                String s = input.readStringRequireUtf8();

                url_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave dynamicMethod wrapped in a RuntimeException that carries this
            // partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are first turned into InvalidProtocolBufferException, so the
            // wrapper always holds the same exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Stream merging has no return of its own and falls through to here, so it returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class, with PARSER volatile, creates one shared parser
        // lazily even when several threads make the first call at once.
        if (PARSER == null) {    synchronized (NotifyPopBtn.class) {
          if (PARSER == null) {
            PARSER = new DefaultInstanceBasedParser<NotifyPopBtn>(
                DEFAULT_INSTANCE);
          }
        }
      }
      return PARSER;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.broadcast.message.tv.NotifyPopBtn)
  private static final NotifyPopBtn DEFAULT_INSTANCE;
  static {
    // The default is built and made immutable once, at class load. Parsing, builders and clear
    // calls all start from it.
    DEFAULT_INSTANCE = new NotifyPopBtn();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static NotifyPopBtn getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<NotifyPopBtn> PARSER;

  public static Parser<NotifyPopBtn> parser() {
    // Goes through dynamicMethod's GET_PARSER case, so every call returns the same lazily created
    // PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
