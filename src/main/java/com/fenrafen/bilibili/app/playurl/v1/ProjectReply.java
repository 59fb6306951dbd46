/*
 * An immutable protobuf-lite message holding one optional nested PlayURLReply as field 1. The
 * static parseFrom and parseDelimitedFrom overloads hand DEFAULT_INSTANCE to GeneratedMessageLite,
 * which calls dynamicMethod to create, fill and freeze an instance. The Builder edits a private
 * copy through copyOnWrite and then calls the private setters on it. Presence is tracked only by
 * project_ being non-null, and the getter, size calculation and writeTo all rely on that.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ProjectReply extends GeneratedMessageLite<ProjectReply, ProjectReply.Builder> implements ProjectReplyOrBuilder {
    /**
     * The shared empty message, created and frozen in the static block, from which every builder
     * and parser of this type starts.
     */
    private static final ProjectReply DEFAULT_INSTANCE;
    public static final int PROJECT_FIELD_NUMBER = 1;
    /**
     * Created on first use inside the GET_PARSER case. Being volatile makes the double-checked
     * locking there publish a fully built parser.
     */
    private static volatile Parser<ProjectReply> PARSER;
    /**
     * Null means unset, so hasProject can tell an absent field from one set to an empty
     * PlayURLReply.
     */
    private PlayURLReply project_;

    private ProjectReply() {
    }

    /**
     * Setting the field back to null makes hasProject false and makes writeTo and
     * getSerializedSize leave field 1 out.
     */
    private void clearProject() {
        this.project_ = null;
    }

    public static ProjectReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * If nothing real is stored (null or the shared default), the argument is adopted as is.
     * Otherwise the argument is merged field by field into a builder copy of the current value,
     * with protobuf merge rules: set scalars in the argument win and repeated fields append.
     * buildPartial skips the initialization check.
     */
    private void mergeProject(PlayURLReply playURLReply) {
        PlayURLReply current = this.project_;
        if (current == null || current == PlayURLReply.getDefaultInstance()) {
            this.project_ = playURLReply;
        } else {
            this.project_ = (PlayURLReply) PlayURLReply.newBuilder(this.project_).mergeFrom(playURLReply).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<ProjectReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setProject(PlayURLReply playURLReply) {
        // Calling getClass() throws NullPointerException on a null argument before anything is
        // assigned.
        playURLReply.getClass();
        this.project_ = playURLReply;
    }

    private void setProject(PlayURLReply.Builder builder) {
        // Builds the nested builder, so the field holds the builder's state as of this call.
        this.project_ = builder.build();
    }

    /**
     * Never returns null: an unset field reads as the PlayURLReply default instance, so callers
     * must use hasProject to detect absence.
     */
    public PlayURLReply getProject() {
        PlayURLReply playURLReply = this.project_;
        return playURLReply == null ? PlayURLReply.getDefaultInstance() : playURLReply;
    }

    public boolean hasProject() {
        return this.project_ != null;
    }

    public static ProjectReply parseFrom(InputStream inputStream) throws IOException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    /**
     * Reads a varint length prefix before the message, so several messages can follow one another
     * on a single stream. It returns null if the stream is already at its end.
     */
    public static ProjectReply parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ProjectReply) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The single dispatch point through which GeneratedMessageLite asks this class to create,
        // freeze, parse or supply parser and default instances.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ProjectReply();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing needs freezing, because the only field is a reference to a message that is
            // already immutable.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                this.project_ = (PlayURLReply) ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.project_, ((ProjectReply) arg1).project_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 means the input or the current limit is exhausted, which ends
                        // the loop.
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 10 is (1 << 3) | 2, field 1 with length-delimited wire type.
                            // Other tags are skipped, and skipField returning false (an end-group
                            // tag) also ends the loop.
                            if (readTag != 10) {
                                if (codedInputStream.skipField(readTag)) {
                                    continue;
                                }
                            } else {
                                // When field 1 appears more than once in the input, each new
                                // occurrence is merged into the earlier value instead of replacing
                                // it, as the protobuf wire format requires.
                                GeneratedMessageLite generatedMessageLite = this.project_;
                                PlayURLReply.Builder builder = generatedMessageLite != null ? (PlayURLReply.Builder) generatedMessageLite.toBuilder() : null;
                                this.project_ = (PlayURLReply) codedInputStream.readMessage(PlayURLReply.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.project_);
                                    this.project_ = (PlayURLReply) builder.buildPartial();
                                }
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped
                        // unchecked with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is turned into an InvalidProtocolBufferException
                        // carrying the partial message, then wrapped the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaking here reaches the final return, which supplies DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // The first check avoids locking once the parser exists. The second, under the
                // class lock, stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (ProjectReply.class) {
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

    /**
     * Each mutator calls copyOnWrite first, so a message already returned by build is never
     * changed by later edits.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ProjectReply, Builder> implements ProjectReplyOrBuilder {
        private Builder() {
            super(ProjectReply.DEFAULT_INSTANCE);
        }

        public Builder clearProject() {
            copyOnWrite();
            ((ProjectReply) this.instance).clearProject();
            return this;
        }

        public PlayURLReply getProject() {
            return ((ProjectReply) this.instance).getProject();
        }

        public boolean hasProject() {
            return ((ProjectReply) this.instance).hasProject();
        }

        public Builder mergeProject(PlayURLReply playURLReply) {
            copyOnWrite();
            ((ProjectReply) this.instance).mergeProject(playURLReply);
            return this;
        }

        public Builder setProject(PlayURLReply playURLReply) {
            copyOnWrite();
            ((ProjectReply) this.instance).setProject(playURLReply);
            return this;
        }

        public Builder setProject(PlayURLReply.Builder builder) {
            copyOnWrite();
            ((ProjectReply) this.instance).setProject(builder);
            return this;
        }
    }

    static {
        ProjectReply playURLReply = new ProjectReply();
        DEFAULT_INSTANCE = playURLReply;
        playURLReply.makeImmutable();
    }

    public static Builder newBuilder(ProjectReply projectReply) {
        // Starts from an empty builder and merges in the given message, giving a modifiable copy
        // of it.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(projectReply);
    }

    public static ProjectReply parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ProjectReply) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ProjectReply parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ProjectReply parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ProjectReply parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static ProjectReply parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static ProjectReply parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ProjectReply parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ProjectReply parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ProjectReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. Once computed, it is cached for later calls.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (this.project_ != null) {
            // The size is tag plus length prefix plus body. For example, a 5-byte PlayURLReply
            // gives 1 + 1 + 5 = 7.
            size = 0 + CodedOutputStream.computeMessageSize(1, getProject());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // This mirrors getSerializedSize. A set but empty reply still writes tag 10 followed by
        // length 0, while an unset field writes nothing.
        if (this.project_ != null) {
            codedOutputStream.writeMessage(1, getProject());
        }
    }
}
