/*
 * Holds one protocol buffer lite message with four int32 fields, one int64, two strings and one
 * nested VipLabel, using field numbers 1 through 8. Bytes come in through the static parseFrom and
 * parseDelimitedFrom overloads, which pass DEFAULT_INSTANCE to the library; the library then calls
 * dynamicMethod to create an instance and fill it tag by tag. On output, getSerializedSize
 * computes and caches the byte count, and writeTo emits the same fields in the same order; both
 * skip any field that is zero, empty or null. The private setters run only through Builder, which
 * calls copyOnWrite first. All instances share the immutable DEFAULT_INSTANCE and one lazily
 * created PARSER.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ReplyVip extends GeneratedMessageLite<ReplyVip, ReplyVip.Builder> implements ReplyVipOrBuilder {
    public static final int ACCESS_STATUS_FIELD_NUMBER = 4;
    /**
     * Shared empty prototype that every parse and newBuilder call starts from; it is frozen in the
     * static block at the end of the class.
     */
    private static final ReplyVip DEFAULT_INSTANCE = new ReplyVip();
    public static final int DUE_DATE_FIELD_NUMBER = 2;
    public static final int DUE_REMARK_FIELD_NUMBER = 3;
    public static final int LABEL_FIELD_NUMBER = 8;
    /**
     * Created on first GET_PARSER request; volatile so that the double-checked lock in
     * dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<ReplyVip> PARSER = null;
    public static final int THEME_TYPE_FIELD_NUMBER = 7;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int VIP_STATUS_FIELD_NUMBER = 5;
    public static final int VIP_STATUS_WARN_FIELD_NUMBER = 6;
    private int accessStatus_;
    private long dueDate_;
    /**
     * Null means the label was never set; getLabel hides this by returning the default, so
     * presence must be tested with hasLabel.
     */
    private VipLabel label_;
    private int themeType_;
    private int type_;
    private int vipStatus_;
    /**
     * Strings start as "" rather than null, so the isEmpty checks in sizing, writing and VISIT
     * never meet a null.
     */
    private String dueRemark_ = "";
    private String vipStatusWarn_ = "";

    private ReplyVip() {
    }

    private void clearAccessStatus() {
        this.accessStatus_ = 0;
    }

    private void clearDueDate() {
        this.dueDate_ = 0;
    }

    private void clearDueRemark() {
        // Resets to whatever the frozen default instance holds, which is the field's initial
        // value, instead of writing a literal.
        this.dueRemark_ = getDefaultInstance().getDueRemark();
    }

    private void clearLabel() {
        // Null, not the default VipLabel, so hasLabel turns false and the field is left out of
        // writeTo and getSerializedSize.
        this.label_ = null;
    }

    private void clearThemeType() {
        this.themeType_ = 0;
    }

    private void clearType() {
        this.type_ = 0;
    }

    private void clearVipStatus() {
        this.vipStatus_ = 0;
    }

    private void clearVipStatusWarn() {
        this.vipStatusWarn_ = getDefaultInstance().getVipStatusWarn();
    }

    public static ReplyVip getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeLabel(VipLabel vipLabel) {
        VipLabel current = this.label_;
        // An existing non-default label is merged field by field, so set fields in the incoming
        // label override and unset ones keep their old values; if nothing real is stored yet, the
        // incoming label is stored as is.
        if (current != null && current != VipLabel.getDefaultInstance()) {
            this.label_ = VipLabel.newBuilder(this.label_).mergeFrom(vipLabel).buildPartial();
        } else {
            this.label_ = vipLabel;
        }
    }

    public static Builder newBuilder() {
        // Each call gets a new builder seeded from the empty default, so builders never share
        // state.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ReplyVip parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from a single stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ReplyVip parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<ReplyVip> parser() {
        // Returns the same lazily created PARSER that GET_PARSER hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAccessStatus(int value) {
        this.accessStatus_ = value;
    }

    private void setDueDate(long value) {
        this.dueDate_ = value;
    }

    private void setDueRemark(String str) {
        // Null is rejected before the field changes; throw null raises a NullPointerException, so
        // the old value stays intact.
        if (str != null) {
            this.dueRemark_ = str;
            return;
        }
        throw null;
    }

    private void setDueRemarkBytes(ByteString byteString) {
        if (byteString != null) {
            // Invalid UTF-8 is rejected here, so dueRemark_ only ever holds text that can
            // round-trip through writeString.
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.dueRemark_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    /**
     * Replaces the label outright, with no merging; compare mergeLabel.
     */
    private void setLabel(VipLabel vipLabel) {
        if (vipLabel != null) {
            this.label_ = vipLabel;
            return;
        }
        throw null;
    }

    private void setThemeType(int value) {
        this.themeType_ = value;
    }

    private void setType(int value) {
        this.type_ = value;
    }

    private void setVipStatus(int value) {
        this.vipStatus_ = value;
    }

    private void setVipStatusWarn(String str) {
        if (str != null) {
            this.vipStatusWarn_ = str;
            return;
        }
        throw null;
    }

    private void setVipStatusWarnBytes(ByteString byteString) {
        if (byteString != null) {
            // Same UTF-8 check as setDueRemarkBytes, for the warning string.
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.vipStatusWarn_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The library sends every lifecycle step through this one switch; cases that break instead
        // of returning fall through to the final return of DEFAULT_INSTANCE.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // A fresh instance with all fields at their defaults; MERGE_FROM_STREAM fills it
                // while parsing.
                return new ReplyVip();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                // The builder's constructor binds it to DEFAULT_INSTANCE, and copyOnWrite copies
                // that before the first change.
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ReplyVip replyVip = (ReplyVip) arg1;
                // A scalar counts as present only when it is nonzero and a string only when it is
                // non-empty, so merging a message whose field is 0 or "" leaves this field
                // unchanged.
                this.type_ = visitor.visitInt(this.type_ != 0, this.type_, replyVip.type_ != 0, replyVip.type_);
                this.dueDate_ = visitor.visitLong(this.dueDate_ != 0, this.dueDate_, replyVip.dueDate_ != 0, replyVip.dueDate_);
                this.dueRemark_ = visitor.visitString(!this.dueRemark_.isEmpty(), this.dueRemark_, !replyVip.dueRemark_.isEmpty(), replyVip.dueRemark_);
                this.accessStatus_ = visitor.visitInt(this.accessStatus_ != 0, this.accessStatus_, replyVip.accessStatus_ != 0, replyVip.accessStatus_);
                this.vipStatus_ = visitor.visitInt(this.vipStatus_ != 0, this.vipStatus_, replyVip.vipStatus_ != 0, replyVip.vipStatus_);
                this.vipStatusWarn_ = visitor.visitString(!this.vipStatusWarn_.isEmpty(), this.vipStatusWarn_, !replyVip.vipStatusWarn_.isEmpty(), replyVip.vipStatusWarn_);
                this.themeType_ = visitor.visitInt(this.themeType_ != 0, this.themeType_, replyVip.themeType_ != 0, replyVip.themeType_);
                // The nested label is handed to the visitor as a whole message rather than with
                // presence flags, because null already marks absence.
                this.label_ = visitor.visitMessage(this.label_, replyVip.label_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | wire type, and a tag of 0 means the
                        // input has ended.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // Tag 8 is field 1 with wire type 0 (varint); if a field repeats, the
                            // later value overwrites the earlier one.
                            this.type_ = codedInputStream.readInt32();
                        } else if (readTag == 16) {
                            // Tag 16 = 2 << 3 | 0, the int64 for field 2.
                            this.dueDate_ = codedInputStream.readInt64();
                        } else if (readTag == 26) {
                            // Tag 26 = 3 << 3 | 2, a length-delimited string; bytes that are not
                            // valid UTF-8 make the read throw.
                            this.dueRemark_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 32) {
                            this.accessStatus_ = codedInputStream.readInt32();
                        } else if (readTag == 40) {
                            this.vipStatus_ = codedInputStream.readInt32();
                        } else if (readTag == 50) {
                            // Tag 50 = 6 << 3 | 2, the second string field, with the same UTF-8
                            // requirement.
                            this.vipStatusWarn_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 56) {
                            // Tag 56 = 7 << 3 | 0; scalar tags 32 and 40 above follow the same
                            // pattern for fields 4 and 5.
                            this.themeType_ = codedInputStream.readInt32();
                        } else if (readTag == 66) {
                            // Merge into an already present label instead of replacing it
                            VipLabel vipLabel = this.label_;
                            // The old label is captured before it is overwritten, so it can act as
                            // the base for the merge below.
                            VipLabel.Builder builder = vipLabel != null ? vipLabel.toBuilder() : null;
                            // Tag 66 = 8 << 3 | 2; the nested bytes are parsed as a separate
                            // VipLabel using the registry passed in as arg1.
                            this.label_ = codedInputStream.readMessage(VipLabel.parser(), (ExtensionRegistryLite) arg1);
                            if (builder != null) {
                                builder.mergeFrom(this.label_);
                                this.label_ = builder.buildPartial();
                            }
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so callers can
                        // inspect whatever fields were read before the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException, so
                        // callers see one exception type for both bad data and failed reads.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // Breaking here leads to the final return of DEFAULT_INSTANCE; the filled instance
                // is this object, which the library already holds.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the first check skips the lock once the parser exists,
                // and the second check stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (ReplyVip.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached from the MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE cases.
        return DEFAULT_INSTANCE;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public int getAccessStatus() {
        return this.accessStatus_;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public long getDueDate() {
        return this.dueDate_;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public String getDueRemark() {
        return this.dueRemark_;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public ByteString getDueRemarkBytes() {
        // Encodes the string again on every call, so each call returns a new ByteString.
        return ByteString.copyFromUtf8(this.dueRemark_);
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public VipLabel getLabel() {
        VipLabel vipLabel = this.label_;
        // Never returns null: an unset label is reported as the empty default, so callers can
        // chain getters without a null check.
        return vipLabel == null ? VipLabel.getDefaultInstance() : vipLabel;
    }

    @Override // com.google.protobuf.MessageLiteOrBuilder, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; any other value is reused
        // without walking the fields again.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        int type = this.type_;
        if (type != 0) {
            // Each field costs one tag byte plus its varint; for example, type_ = 5 adds 1 + 1 = 2
            // bytes, while a negative int32 is sign-extended and takes 10 value bytes.
            size = 0 + CodedOutputStream.computeInt32Size(1, type);
        }
        long dueDate = this.dueDate_;
        if (dueDate != 0) {
            size += CodedOutputStream.computeInt64Size(2, dueDate);
        }
        if (!this.dueRemark_.isEmpty()) {
            // A string costs its tag, a varint of its UTF-8 byte length, and the bytes themselves.
            size += CodedOutputStream.computeStringSize(3, getDueRemark());
        }
        int accessStatus = this.accessStatus_;
        if (accessStatus != 0) {
            size += CodedOutputStream.computeInt32Size(4, accessStatus);
        }
        int vipStatus = this.vipStatus_;
        if (vipStatus != 0) {
            size += CodedOutputStream.computeInt32Size(5, vipStatus);
        }
        if (!this.vipStatusWarn_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getVipStatusWarn());
        }
        int themeType = this.themeType_;
        if (themeType != 0) {
            size += CodedOutputStream.computeInt32Size(7, themeType);
        }
        if (this.label_ != null) {
            // The label is sized through getLabel, which includes the nested message's own length
            // prefix.
            size += CodedOutputStream.computeMessageSize(8, getLabel());
        }
        // Cached so that writeTo on an enclosing message and later size calls do not recompute it;
        // the conditions here must match writeTo exactly, or any length prefix written for this
        // message will be wrong.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public int getThemeType() {
        return this.themeType_;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public int getType() {
        return this.type_;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public int getVipStatus() {
        return this.vipStatus_;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public String getVipStatusWarn() {
        return this.vipStatusWarn_;
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public ByteString getVipStatusWarnBytes() {
        return ByteString.copyFromUtf8(this.vipStatusWarn_);
    }

    @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
    public boolean hasLabel() {
        return this.label_ != null;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Writes fields in ascending field-number order and skips the same zero, empty and null
        // values that getSerializedSize skips.
        int type = this.type_;
        if (type != 0) {
            codedOutputStream.writeInt32(1, type);
        }
        long dueDate = this.dueDate_;
        if (dueDate != 0) {
            codedOutputStream.writeInt64(2, dueDate);
        }
        if (!this.dueRemark_.isEmpty()) {
            codedOutputStream.writeString(3, getDueRemark());
        }
        int accessStatus = this.accessStatus_;
        if (accessStatus != 0) {
            codedOutputStream.writeInt32(4, accessStatus);
        }
        int vipStatus = this.vipStatus_;
        if (vipStatus != 0) {
            codedOutputStream.writeInt32(5, vipStatus);
        }
        if (!this.vipStatusWarn_.isEmpty()) {
            codedOutputStream.writeString(6, getVipStatusWarn());
        }
        int themeType = this.themeType_;
        if (themeType != 0) {
            codedOutputStream.writeInt32(7, themeType);
        }
        if (this.label_ != null) {
            // writeMessage writes the label's size and then its bytes; the nested message's cached
            // size is used for the prefix.
            codedOutputStream.writeMessage(8, getLabel());
        }
    }

    /**
     * Mutable front end for the message: every setter, clearer and merger calls copyOnWrite first,
     * so a message already returned from build is not changed by later builder calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReplyVip, Builder> implements ReplyVipOrBuilder {

        public Builder clearAccessStatus() {
            // copyOnWrite must come before the cast and call, because it may replace this.instance
            // with a fresh copy.
            copyOnWrite();
            ((ReplyVip) this.instance).clearAccessStatus();
            return this;
        }

        public Builder clearDueDate() {
            copyOnWrite();
            ((ReplyVip) this.instance).clearDueDate();
            return this;
        }

        public Builder clearDueRemark() {
            copyOnWrite();
            ((ReplyVip) this.instance).clearDueRemark();
            return this;
        }

        public Builder clearLabel() {
            copyOnWrite();
            ((ReplyVip) this.instance).clearLabel();
            return this;
        }

        public Builder clearThemeType() {
            copyOnWrite();
            ((ReplyVip) this.instance).clearThemeType();
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((ReplyVip) this.instance).clearType();
            return this;
        }

        public Builder clearVipStatus() {
            copyOnWrite();
            ((ReplyVip) this.instance).clearVipStatus();
            return this;
        }

        public Builder clearVipStatusWarn() {
            copyOnWrite();
            ((ReplyVip) this.instance).clearVipStatusWarn();
            return this;
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public int getAccessStatus() {
            // Getters read the current instance directly and never copy it.
            return this.instance.getAccessStatus();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public long getDueDate() {
            return this.instance.getDueDate();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public String getDueRemark() {
            return this.instance.getDueRemark();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public ByteString getDueRemarkBytes() {
            return this.instance.getDueRemarkBytes();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public VipLabel getLabel() {
            return this.instance.getLabel();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public int getThemeType() {
            return this.instance.getThemeType();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public int getType() {
            return this.instance.getType();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public int getVipStatus() {
            return this.instance.getVipStatus();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public String getVipStatusWarn() {
            return this.instance.getVipStatusWarn();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public ByteString getVipStatusWarnBytes() {
            return this.instance.getVipStatusWarnBytes();
        }

        @Override // com.fenrafen.bilibili.web.interfaces.v1.ReplyVipOrBuilder
        public boolean hasLabel() {
            return this.instance.hasLabel();
        }

        public Builder mergeLabel(VipLabel vipLabel) {
            // Uses the merge rule of the message's private mergeLabel: a real existing label is
            // merged into, otherwise the incoming label replaces it.
            copyOnWrite();
            ((ReplyVip) this.instance).mergeLabel(vipLabel);
            return this;
        }

        public Builder setAccessStatus(int value) {
            copyOnWrite();
            ((ReplyVip) this.instance).setAccessStatus(value);
            return this;
        }

        public Builder setDueDate(long value) {
            copyOnWrite();
            ((ReplyVip) this.instance).setDueDate(value);
            return this;
        }

        public Builder setDueRemark(String str) {
            copyOnWrite();
            ((ReplyVip) this.instance).setDueRemark(str);
            return this;
        }

        public Builder setDueRemarkBytes(ByteString byteString) {
            copyOnWrite();
            ((ReplyVip) this.instance).setDueRemarkBytes(byteString);
            return this;
        }

        public Builder setLabel(VipLabel vipLabel) {
            copyOnWrite();
            ((ReplyVip) this.instance).setLabel(vipLabel);
            return this;
        }

        public Builder setThemeType(int value) {
            copyOnWrite();
            ((ReplyVip) this.instance).setThemeType(value);
            return this;
        }

        public Builder setType(int value) {
            copyOnWrite();
            ((ReplyVip) this.instance).setType(value);
            return this;
        }

        public Builder setVipStatus(int value) {
            copyOnWrite();
            ((ReplyVip) this.instance).setVipStatus(value);
            return this;
        }

        public Builder setVipStatusWarn(String str) {
            copyOnWrite();
            ((ReplyVip) this.instance).setVipStatusWarn(str);
            return this;
        }

        public Builder setVipStatusWarnBytes(ByteString byteString) {
            copyOnWrite();
            ((ReplyVip) this.instance).setVipStatusWarnBytes(byteString);
            return this;
        }

        private Builder() {
            // Each builder starts from the frozen default; the first mutation copies it, so the
            // default itself is never written to.
            super(ReplyVip.DEFAULT_INSTANCE);
        }

        /**
         * Builds the label at once, so later changes to the passed builder do not affect this
         * message.
         */
        public Builder setLabel(VipLabel.Builder builder) {
            copyOnWrite();
            ((ReplyVip) this.instance).setLabel(builder);
            return this;
        }
    }

    static {
        // Runs after the DEFAULT_INSTANCE field initializer, which comes earlier in the class
        // text, so the prototype exists before it is frozen.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReplyVip parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        // Same as the one-argument form, but nested messages are parsed with the given extension
        // registry.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ReplyVip parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ReplyVip parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Builder newBuilder(ReplyVip replyVip) {
        // Copies into a fresh builder every field of the given message that counts as set under
        // the VISIT rules, so zeros and empty strings in it are not carried over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(replyVip);
    }

    private void setLabel(VipLabel.Builder builder) {
        // Stores the built label directly, without merging into any label already present.
        this.label_ = builder.build();
    }

    public static ReplyVip parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static ReplyVip parseFrom(InputStream inputStream) throws IOException {
        // Reads the stream to its end as a single message; use parseDelimitedFrom when several
        // messages share one stream.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ReplyVip parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ReplyVip parseFrom(CodedInputStream codedInputStream) throws IOException {
        // Reads from the given coded stream in place, so that stream's position moves past the
        // message.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ReplyVip parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
