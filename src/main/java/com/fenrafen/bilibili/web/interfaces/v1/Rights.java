/*
 * Holds a protobuf-lite message of eleven int32 fields, numbered 1 to 11, together with its
 * Builder, its parse entry points and the runtime dispatch hook. A Builder wraps a private mutable
 * Rights instance and forwards each set or clear call to the message's private mutators after
 * copyOnWrite, so a message already handed out is not changed later. Encoding goes through writeTo
 * and getSerializedSize, which both skip fields equal to zero. Decoding goes through the static
 * parseFrom overloads into the runtime, which calls back into dynamicMethod's MERGE_FROM_STREAM
 * branch to fill a fresh instance.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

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
 * Each field number constant below must match the number passed to writeInt32 and computeInt32Size
 * and the tag decoded in dynamicMethod, where tag = number * 8 for varint fields (e.g. number 11
 * gives tag 88).
 */
public final class Rights extends GeneratedMessageLite<Rights, Rights.Builder> implements RightsOrBuilder {
    public static final int AUTOPLAY_FIELD_NUMBER = 8;
    public static final int BP_FIELD_NUMBER = 1;
    public static final int DOWNLOAD_FIELD_NUMBER = 3;
    /**
     * Shared immutable empty message set up in the static block; every parseFrom overload, the
     * Builder constructor and newBuilder start from it.
     */
    private static final Rights DEFAULT_INSTANCE;
    public static final int ELEC_FIELD_NUMBER = 2;
    public static final int HD5_FIELD_NUMBER = 6;
    public static final int IS_COOPERATION_FIELD_NUMBER = 10;
    public static final int MOVIE_FIELD_NUMBER = 4;
    public static final int NO_REPRINT_FIELD_NUMBER = 7;
    /**
     * Created lazily in the GET_PARSER branch; volatile so the double-checked lock there publishes
     * a fully built parser to other threads.
     */
    private static volatile Parser<Rights> PARSER = null;
    public static final int PAY_FIELD_NUMBER = 5;
    public static final int UGC_PAY_FIELD_NUMBER = 9;
    public static final int UGC_PAY_PREVIEW_FIELD_NUMBER = 11;
    /**
     * Backing values for the eleven fields; zero means unset, since writeTo omits zero and a
     * decoded message leaves absent fields at zero.
     */
    private int autoplay_;
    private int bp_;
    private int download_;
    private int elec_;
    private int hd5_;
    private int isCooperation_;
    private int movie_;
    private int noReprint_;
    private int pay_;
    private int ugcPayPreview_;
    private int ugcPay_;

    /**
     * Mutable front end for building a Rights; every mutator calls copyOnWrite first so the
     * wrapped instance is private to this builder before it is changed.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Rights, Rights.Builder> implements RightsOrBuilder {
        private Builder() {
            // Starts from the shared default, so a new builder reads every field as zero until a
            // setter runs.
            super(Rights.DEFAULT_INSTANCE);
        }

        public Builder clearElec() {
            // copyOnWrite must precede the write; if it were dropped, the change could reach a
            // message that build already returned or the shared default.
            copyOnWrite();
            ((Rights) this.instance).clearElec();
            return this;
        }

        public Builder clearDownload() {
            copyOnWrite();
            ((Rights) this.instance).clearDownload();
            return this;
        }

        public Builder clearMovie() {
            copyOnWrite();
            ((Rights) this.instance).clearMovie();
            return this;
        }

        public Builder clearPay() {
            copyOnWrite();
            ((Rights) this.instance).clearPay();
            return this;
        }

        public Builder clearHd5() {
            copyOnWrite();
            ((Rights) this.instance).clearHd5();
            return this;
        }

        public Builder clearNoReprint() {
            copyOnWrite();
            ((Rights) this.instance).clearNoReprint();
            return this;
        }

        public Builder clearAutoplay() {
            copyOnWrite();
            ((Rights) this.instance).clearAutoplay();
            return this;
        }

        public Builder clearUgcPay() {
            copyOnWrite();
            ((Rights) this.instance).clearUgcPay();
            return this;
        }

        public Builder clearIsCooperation() {
            copyOnWrite();
            ((Rights) this.instance).clearIsCooperation();
            return this;
        }

        public Builder clearUgcPayPreview() {
            copyOnWrite();
            ((Rights) this.instance).clearUgcPayPreview();
            return this;
        }

        /**
         * Getters only read the wrapped instance, so they need no copyOnWrite.
         */
        @Override
        public int getBp() {
            return ((Rights) this.instance).getBp();
        }

        /**
         * Any int is accepted, including negatives; a negative value later costs ten varint bytes
         * on the wire.
         */
        public Builder setBp(int value) {
            copyOnWrite();
            ((Rights) this.instance).setBp(value);
            return this;
        }

        /**
         * Resetting to zero is the same as never setting the field: writeTo will then leave field
         * 1 out.
         */
        public Builder clearBp() {
            copyOnWrite();
            ((Rights) this.instance).clearBp();
            return this;
        }

        @Override
        public int getElec() {
            return ((Rights) this.instance).getElec();
        }

        public Builder setElec(int value) {
            copyOnWrite();
            ((Rights) this.instance).setElec(value);
            return this;
        }

        @Override
        public int getDownload() {
            return ((Rights) this.instance).getDownload();
        }

        public Builder setDownload(int value) {
            copyOnWrite();
            ((Rights) this.instance).setDownload(value);
            return this;
        }

        @Override
        public int getMovie() {
            return ((Rights) this.instance).getMovie();
        }

        public Builder setMovie(int value) {
            copyOnWrite();
            ((Rights) this.instance).setMovie(value);
            return this;
        }

        @Override
        public int getPay() {
            return ((Rights) this.instance).getPay();
        }

        public Builder setPay(int value) {
            copyOnWrite();
            ((Rights) this.instance).setPay(value);
            return this;
        }

        @Override
        public int getHd5() {
            return ((Rights) this.instance).getHd5();
        }

        public Builder setHd5(int value) {
            copyOnWrite();
            ((Rights) this.instance).setHd5(value);
            return this;
        }

        @Override
        public int getNoReprint() {
            return ((Rights) this.instance).getNoReprint();
        }

        public Builder setNoReprint(int value) {
            copyOnWrite();
            ((Rights) this.instance).setNoReprint(value);
            return this;
        }

        @Override
        public int getAutoplay() {
            return ((Rights) this.instance).getAutoplay();
        }

        public Builder setAutoplay(int value) {
            copyOnWrite();
            ((Rights) this.instance).setAutoplay(value);
            return this;
        }

        @Override
        public int getUgcPay() {
            return ((Rights) this.instance).getUgcPay();
        }

        public Builder setUgcPay(int value) {
            copyOnWrite();
            ((Rights) this.instance).setUgcPay(value);
            return this;
        }

        @Override
        public int getIsCooperation() {
            return ((Rights) this.instance).getIsCooperation();
        }

        public Builder setIsCooperation(int value) {
            copyOnWrite();
            ((Rights) this.instance).setIsCooperation(value);
            return this;
        }

        @Override
        public int getUgcPayPreview() {
            return ((Rights) this.instance).getUgcPayPreview();
        }

        public Builder setUgcPayPreview(int value) {
            copyOnWrite();
            ((Rights) this.instance).setUgcPayPreview(value);
            return this;
        }
    }

    static {
        Rights defaultInstance = new Rights();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Private so instances come only from the default, the parser or NEW_MUTABLE_INSTANCE in
     * dynamicMethod.
     */
    private Rights() {
    }

    @Override
    public int getBp() {
        return this.bp_;
    }

    /**
     * Message mutators are private and are reached only through the Builder, which performs
     * copyOnWrite before calling them.
     */
    private void setBp(int value) {
        this.bp_ = value;
    }

    /**
     * Clear writes zero rather than tracking presence, so a cleared field and one never set encode
     * identically.
     */
    private void clearBp() {
        this.bp_ = 0;
    }

    @Override
    public int getElec() {
        return this.elec_;
    }

    private void setElec(int value) {
        this.elec_ = value;
    }

    private void clearElec() {
        this.elec_ = 0;
    }

    @Override
    public int getDownload() {
        return this.download_;
    }

    private void setDownload(int value) {
        this.download_ = value;
    }

    private void clearDownload() {
        this.download_ = 0;
    }

    @Override
    public int getMovie() {
        return this.movie_;
    }

    private void setMovie(int value) {
        this.movie_ = value;
    }

    private void clearMovie() {
        this.movie_ = 0;
    }

    @Override
    public int getPay() {
        return this.pay_;
    }

    private void setPay(int value) {
        this.pay_ = value;
    }

    private void clearPay() {
        this.pay_ = 0;
    }

    @Override
    public int getHd5() {
        return this.hd5_;
    }

    private void setHd5(int value) {
        this.hd5_ = value;
    }

    private void clearHd5() {
        this.hd5_ = 0;
    }

    @Override
    public int getNoReprint() {
        return this.noReprint_;
    }

    private void setNoReprint(int value) {
        this.noReprint_ = value;
    }

    private void clearNoReprint() {
        this.noReprint_ = 0;
    }

    @Override
    public int getAutoplay() {
        return this.autoplay_;
    }

    private void setAutoplay(int value) {
        this.autoplay_ = value;
    }

    private void clearAutoplay() {
        this.autoplay_ = 0;
    }

    @Override
    public int getUgcPay() {
        return this.ugcPay_;
    }

    private void setUgcPay(int value) {
        this.ugcPay_ = value;
    }

    private void clearUgcPay() {
        this.ugcPay_ = 0;
    }

    @Override
    public int getIsCooperation() {
        return this.isCooperation_;
    }

    private void setIsCooperation(int value) {
        this.isCooperation_ = value;
    }

    private void clearIsCooperation() {
        this.isCooperation_ = 0;
    }

    @Override
    public int getUgcPayPreview() {
        return this.ugcPayPreview_;
    }

    private void setUgcPayPreview(int value) {
        this.ugcPayPreview_ = value;
    }

    private void clearUgcPayPreview() {
        this.ugcPayPreview_ = 0;
    }

    /**
     * Writes fields in ascending number order as varint int32 values and skips every zero field,
     * so an all-zero message writes no bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Example: bp_ = 1 writes tag byte 0x08 then value byte 0x01.
        if (this.bp_ != 0) {
            output.writeInt32(1, this.bp_);
        }
        if (this.elec_ != 0) {
            output.writeInt32(2, this.elec_);
        }
        if (this.download_ != 0) {
            output.writeInt32(3, this.download_);
        }
        if (this.movie_ != 0) {
            output.writeInt32(4, this.movie_);
        }
        if (this.pay_ != 0) {
            output.writeInt32(5, this.pay_);
        }
        if (this.hd5_ != 0) {
            output.writeInt32(6, this.hd5_);
        }
        if (this.noReprint_ != 0) {
            output.writeInt32(7, this.noReprint_);
        }
        if (this.autoplay_ != 0) {
            output.writeInt32(8, this.autoplay_);
        }
        if (this.ugcPay_ != 0) {
            output.writeInt32(9, this.ugcPay_);
        }
        if (this.isCooperation_ != 0) {
            output.writeInt32(10, this.isCooperation_);
        }
        if (this.ugcPayPreview_ != 0) {
            output.writeInt32(11, this.ugcPayPreview_);
        }
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed; the cache is
     * not reset by the private setters, so it relies on sizing happening only after the message is
     * built.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each computeInt32Size counts the tag plus the varint value: bp_ = 1 gives 1 + 1 = 2
        // bytes, bp_ = 300 gives 1 + 2 = 3, and any negative value gives 1 + 10 = 11.
        int size2 = 0;
        if (this.bp_ != 0) {
            // Starting from 0 here matches the += in the later branches because size2 is still 0
            // at this point.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.bp_);
        }
        if (this.elec_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(2, this.elec_);
        }
        if (this.download_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, this.download_);
        }
        if (this.movie_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(4, this.movie_);
        }
        if (this.pay_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(5, this.pay_);
        }
        if (this.hd5_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(6, this.hd5_);
        }
        if (this.noReprint_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(7, this.noReprint_);
        }
        if (this.autoplay_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(8, this.autoplay_);
        }
        if (this.ugcPay_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(9, this.ugcPay_);
        }
        if (this.isCooperation_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(10, this.isCooperation_);
        }
        if (this.ugcPayPreview_ != 0) {
            size2 += CodedOutputStream.computeInt32Size(11, this.ugcPayPreview_);
        }
        // Stored before returning so a second call takes the early return above.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * All parse overloads hand DEFAULT_INSTANCE to the runtime, which builds a new instance from
     * it and fills it through the MERGE_FROM_STREAM branch of dynamicMethod.
     */
    public static Rights parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Rights parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Rights parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Rights parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Rights parseFrom(InputStream input) throws IOException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Rights parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Unlike parseFrom, reads a varint length prefix first and consumes only that many bytes, so
     * several messages can follow one another in one stream.
     */
    public static Rights parseDelimitedFrom(InputStream input) throws IOException {
        return (Rights) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Rights parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Rights) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Rights parseFrom(CodedInputStream input) throws IOException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Rights parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Rights) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A builder from the default starts with all eleven fields at zero.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Rights prototype) {
        // mergeFrom copies only the prototype's non-zero fields onto the empty builder, which here
        // gives the same values as the prototype.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single hook the lite runtime calls for instance creation, merging, parsing and parser
     * lookup; branches that break fall through to return DEFAULT_INSTANCE at the end.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Rights();
            case IS_INITIALIZED:
                // No field is required, so this branch hands back a non-null object instead of
                // checking fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // With only int fields there are no nested lists or messages to freeze, so nothing
                // is done here.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // arg0 is the visitor and arg1 the other message; each field's presence flag is
                // computed as value != 0 because these int32 fields keep no separate has-bit.
                Visitor visitor = (Visitor) arg0;
                Rights other = (Rights) arg1;
                // With a merging visitor, a zero in other is treated as absent, so it never
                // overwrites a non-zero value already here.
                this.bp_ = visitor.visitInt(this.bp_ != 0, this.bp_, other.bp_ != 0, other.bp_);
                this.elec_ = visitor.visitInt(this.elec_ != 0, this.elec_, other.elec_ != 0, other.elec_);
                this.download_ = visitor.visitInt(this.download_ != 0, this.download_, other.download_ != 0, other.download_);
                this.movie_ = visitor.visitInt(this.movie_ != 0, this.movie_, other.movie_ != 0, other.movie_);
                this.pay_ = visitor.visitInt(this.pay_ != 0, this.pay_, other.pay_ != 0, other.pay_);
                this.hd5_ = visitor.visitInt(this.hd5_ != 0, this.hd5_, other.hd5_ != 0, other.hd5_);
                this.noReprint_ = visitor.visitInt(this.noReprint_ != 0, this.noReprint_, other.noReprint_ != 0, other.noReprint_);
                this.autoplay_ = visitor.visitInt(this.autoplay_ != 0, this.autoplay_, other.autoplay_ != 0, other.autoplay_);
                this.ugcPay_ = visitor.visitInt(this.ugcPay_ != 0, this.ugcPay_, other.ugcPay_ != 0, other.ugcPay_);
                this.isCooperation_ = visitor.visitInt(this.isCooperation_ != 0, this.isCooperation_, other.isCooperation_ != 0, other.isCooperation_);
                this.ugcPayPreview_ = visitor.visitInt(this.ugcPayPreview_ != 0, this.ugcPayPreview_, other.ugcPayPreview_ != 0, other.ugcPayPreview_);
                return this;
            case MERGE_FROM_STREAM:
                // arg0 is the input stream and arg1 the extension registry, which this message
                // never consults.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until end of input or a tag that skipField refuses, overwriting
                // fields in place, so a repeated tag keeps its last value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at end of input, which ends the loop.
                        if (tag != 0) {
                            switch (tag) {
                                // Tag 8 is field 1 with wire type 0 (1 * 8 + 0); the other cases
                                // follow the same rule up to 88 for field 11.
                                case 8:
                                    this.bp_ = input.readInt32();
                                    break;
                                case 16:
                                    this.elec_ = input.readInt32();
                                    break;
                                case 24:
                                    this.download_ = input.readInt32();
                                    break;
                                case 32:
                                    this.movie_ = input.readInt32();
                                    break;
                                case 40:
                                    this.pay_ = input.readInt32();
                                    break;
                                case 48:
                                    this.hd5_ = input.readInt32();
                                    break;
                                case 56:
                                    this.noReprint_ = input.readInt32();
                                    break;
                                case 64:
                                    this.autoplay_ = input.readInt32();
                                    break;
                                case 72:
                                    this.ugcPay_ = input.readInt32();
                                    break;
                                case 80:
                                    this.isCooperation_ = input.readInt32();
                                    break;
                                case 88:
                                    this.ugcPayPreview_ = input.readInt32();
                                    break;
                                default:
                                    // Unknown fields are skipped rather than stored; skipField
                                    // returns false on an end-group tag, which also stops reading.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException because dynamicMethod
                        // declares no checked exceptions; setUnfinishedMessage attaches the partly
                        // filled instance.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first converted into
                        // InvalidProtocolBufferException so both failure kinds reach the caller in
                        // the same wrapped form.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaks out to the shared return below, which yields DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking: the outer test avoids the lock once PARSER exists and
                // the inner test stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Rights.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method the switch does not list is rejected instead of silently returning
                // the default.
                throw new UnsupportedOperationException();
        }
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE; for the merge case the return
        // value is not the parsed data, which lives in this.
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the shared frozen instance with all fields zero; to change values, go through
     * newBuilder or toBuilder.
     */
    public static Rights getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Resolves through GET_PARSER, so it returns the same lazily created parser on every call.
     */
    public static Parser<Rights> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
