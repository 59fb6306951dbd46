/*
 * Holds one request message with a long ts as field 1 and seventeen nested-message fields numbered
 * 2 to 18, and converts it to and from the protobuf binary wire format through the
 * GeneratedMessageLite runtime. Outside code cannot change an instance directly. Changes go
 * through the nested Builder, which calls copyOnWrite and then forwards to the private setters,
 * mergers and clearers of the same name. A message field counts as present only while its
 * reference is non-null, and ts only while it is non-zero. The runtime reaches creation, visiting,
 * stream parsing and parser lookup through dynamicMethod. writeTo and getSerializedSize must walk
 * the same fields, in the same ascending order, with the same presence tests.
 */
package com.fenrafen.bilibili.community.service.dm.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DmPlayerConfigReq extends GeneratedMessageLite<DmPlayerConfigReq, DmPlayerConfigReq.Builder> implements DmPlayerConfigReqOrBuilder {
    /**
     * Field-number constants for callers. writeTo, getSerializedSize and the stream parser use
     * literal numbers and tags instead, so renumbering a field means changing all of those places
     * together.
     */
    public static final int AI_RECOMMENDED_LEVEL_FIELD_NUMBER = 6;
    public static final int AI_RECOMMENDED_SWITCH_FIELD_NUMBER = 5;
    public static final int BLOCKBOTTOM_FIELD_NUMBER = 9;
    public static final int BLOCKCOLORFUL_FIELD_NUMBER = 10;
    public static final int BLOCKREPEAT_FIELD_NUMBER = 11;
    public static final int BLOCKSCROLL_FIELD_NUMBER = 8;
    public static final int BLOCKSPECIAL_FIELD_NUMBER = 12;
    public static final int BLOCKTOP_FIELD_NUMBER = 7;
    /**
     * Shared empty message. The static block freezes it, getDefaultInstance returns it, every
     * Builder and parse call uses it as the prototype, and dynamicMethod returns it for several
     * operations.
     */
    private static final DmPlayerConfigReq DEFAULT_INSTANCE = new DmPlayerConfigReq();
    public static final int DOMAIN_FIELD_NUMBER = 15;
    public static final int ENABLEBLOCKLIST_FIELD_NUMBER = 17;
    public static final int INLINEPLAYERDANMAKUSWITCH_FIELD_NUMBER = 18;
    public static final int OPACITY_FIELD_NUMBER = 13;
    /**
     * Created lazily by dynamicMethod under GET_PARSER. It is volatile so the double-checked lock
     * there publishes a fully built parser to other threads.
     */
    private static volatile Parser<DmPlayerConfigReq> PARSER = null;
    public static final int SCALINGFACTOR_FIELD_NUMBER = 14;
    public static final int SPEED_FIELD_NUMBER = 16;
    public static final int SWITCH_FIELD_NUMBER = 2;
    public static final int SWITCH_SAVE_FIELD_NUMBER = 3;
    public static final int TS_FIELD_NUMBER = 1;
    public static final int USE_DEFAULT_CONFIG_FIELD_NUMBER = 4;
    /**
     * Each nested-message field is null when absent. The getters substitute that type's default
     * instance, while hasX, writeTo and getSerializedSize test the raw reference.
     */
    private PlayerDanmakuAiRecommendedLevel aiRecommendedLevel_;
    private PlayerDanmakuAiRecommendedSwitch aiRecommendedSwitch_;
    private PlayerDanmakuBlockbottom blockbottom_;
    private PlayerDanmakuBlockcolorful blockcolorful_;
    private PlayerDanmakuBlockrepeat blockrepeat_;
    private PlayerDanmakuBlockscroll blockscroll_;
    private PlayerDanmakuBlockspecial blockspecial_;
    private PlayerDanmakuBlocktop blocktop_;
    private PlayerDanmakuDomain domain_;
    private PlayerDanmakuEnableblocklist enableblocklist_;
    private InlinePlayerDanmakuSwitch inlinePlayerDanmakuSwitch_;
    private PlayerDanmakuOpacity opacity_;
    private PlayerDanmakuScalingfactor scalingfactor_;
    private PlayerDanmakuSpeed speed_;
    private PlayerDanmakuSwitchSave switchSave_;
    private PlayerDanmakuSwitch switch_;
    /**
     * Zero means unset: writeTo and getSerializedSize skip it at 0, so a ts explicitly set to 0
     * cannot be told apart from one never set.
     */
    private long ts_;
    private PlayerDanmakuUseDefaultConfig useDefaultConfig_;

    /**
     * Private, so instances come only from DEFAULT_INSTANCE and from NEW_MUTABLE_INSTANCE in
     * dynamicMethod. Every field starts as null or 0, which is exactly the empty message.
     */
    private DmPlayerConfigReq() {
    }

    static {
        // Runs once at class load, after DEFAULT_INSTANCE has been assigned above in textual
        // order. It marks that shared default immutable before getDefaultInstance or any Builder
        // can hand it out.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Mutable front end. Every mutator calls copyOnWrite before delegating to the private method
     * of the same name on the wrapped instance, so a message returned by an earlier build() is not
     * altered by later edits. Reads delegate without copying, and each mutator returns this for
     * chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DmPlayerConfigReq, Builder> implements DmPlayerConfigReqOrBuilder {
        private Builder() {
            // Hands the frozen shared default to the runtime as the prototype for the instance
            // this builder edits.
            super(DmPlayerConfigReq.DEFAULT_INSTANCE);
        }

        /**
         * Reads ts from the wrapped instance; the result is 0 when ts was never set or was
         * cleared.
         */
        @Override
        public long getTs() {
            return ((DmPlayerConfigReq) this.instance).getTs();
        }

        /**
         * Any long is accepted, but 0 has the same effect as clearTs because a zero ts is left out
         * when serializing.
         */
        public Builder setTs(long ts) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setTs(ts);
            return this;
        }

        /**
         * Resets ts to 0, the value that stands for unset.
         */
        public Builder clearTs() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearTs();
            return this;
        }

        /**
         * True once a switch message has been stored, even an empty one. getSwitch cannot tell
         * these cases apart, since it returns the default instance when the field is absent.
         */
        @Override
        public boolean hasSwitch() {
            return ((DmPlayerConfigReq) this.instance).hasSwitch();
        }

        @Override
        public PlayerDanmakuSwitch getSwitch() {
            return ((DmPlayerConfigReq) this.instance).getSwitch();
        }

        /**
         * Stores the given message by reference. A null argument throws NullPointerException from
         * the instance setter, after copyOnWrite has already run.
         */
        public Builder setSwitch(PlayerDanmakuSwitch playerDanmakuSwitch) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setSwitch(playerDanmakuSwitch);
            return this;
        }

        /**
         * Stores builder.build() as the builder stands at this call.
         */
        public Builder setSwitch(PlayerDanmakuSwitch.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setSwitch(builder);
            return this;
        }

        /**
         * Combines the argument with any existing field 2 instead of replacing it; the
         * instance-side mergeSwitch decides how an absent field is handled.
         */
        public Builder mergeSwitch(PlayerDanmakuSwitch playerDanmakuSwitch) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeSwitch(playerDanmakuSwitch);
            return this;
        }

        /**
         * Sets the field back to null, so hasSwitch turns false and field 2 is no longer written.
         */
        public Builder clearSwitch() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearSwitch();
            return this;
        }

        /**
         * Reads the presence of field 3 on the wrapped instance without triggering a copy.
         */
        @Override
        public boolean hasSwitchSave() {
            return ((DmPlayerConfigReq) this.instance).hasSwitchSave();
        }

        @Override
        public PlayerDanmakuSwitchSave getSwitchSave() {
            return ((DmPlayerConfigReq) this.instance).getSwitchSave();
        }

        /**
         * A null argument throws NullPointerException from the instance setter and leaves field 3
         * holding its earlier value.
         */
        public Builder setSwitchSave(PlayerDanmakuSwitchSave playerDanmakuSwitchSave) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setSwitchSave(playerDanmakuSwitchSave);
            return this;
        }

        public Builder setSwitchSave(PlayerDanmakuSwitchSave.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setSwitchSave(builder);
            return this;
        }

        /**
         * Merges into field 3; when nothing is stored yet, the argument itself becomes the stored
         * value.
         */
        public Builder mergeSwitchSave(PlayerDanmakuSwitchSave playerDanmakuSwitchSave) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeSwitchSave(playerDanmakuSwitchSave);
            return this;
        }

        /**
         * Afterwards getSwitchSave returns the default instance and hasSwitchSave returns false.
         */
        public Builder clearSwitchSave() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearSwitchSave();
            return this;
        }

        /**
         * Distinguishes an explicitly stored empty field 4 from an absent one, which
         * getUseDefaultConfig cannot do.
         */
        @Override
        public boolean hasUseDefaultConfig() {
            return ((DmPlayerConfigReq) this.instance).hasUseDefaultConfig();
        }

        @Override
        public PlayerDanmakuUseDefaultConfig getUseDefaultConfig() {
            return ((DmPlayerConfigReq) this.instance).getUseDefaultConfig();
        }

        /**
         * To mark field 4 present with no content, pass the type's default instance; null is
         * refused.
         */
        public Builder setUseDefaultConfig(PlayerDanmakuUseDefaultConfig playerDanmakuUseDefaultConfig) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setUseDefaultConfig(playerDanmakuUseDefaultConfig);
            return this;
        }

        /**
         * Stores the result of builder.build(); a null builder fails on that call before anything
         * is stored.
         */
        public Builder setUseDefaultConfig(PlayerDanmakuUseDefaultConfig.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setUseDefaultConfig(builder);
            return this;
        }

        public Builder mergeUseDefaultConfig(PlayerDanmakuUseDefaultConfig playerDanmakuUseDefaultConfig) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeUseDefaultConfig(playerDanmakuUseDefaultConfig);
            return this;
        }

        public Builder clearUseDefaultConfig() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearUseDefaultConfig();
            return this;
        }

        /**
         * Presence of field 5 as seen by this builder's current instance.
         */
        @Override
        public boolean hasAiRecommendedSwitch() {
            return ((DmPlayerConfigReq) this.instance).hasAiRecommendedSwitch();
        }

        @Override
        public PlayerDanmakuAiRecommendedSwitch getAiRecommendedSwitch() {
            return ((DmPlayerConfigReq) this.instance).getAiRecommendedSwitch();
        }

        /**
         * Replaces field 5 outright; mergeAiRecommendedSwitch combines the argument with what is
         * already stored.
         */
        public Builder setAiRecommendedSwitch(PlayerDanmakuAiRecommendedSwitch playerDanmakuAiRecommendedSwitch) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setAiRecommendedSwitch(playerDanmakuAiRecommendedSwitch);
            return this;
        }

        public Builder setAiRecommendedSwitch(PlayerDanmakuAiRecommendedSwitch.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setAiRecommendedSwitch(builder);
            return this;
        }

        public Builder mergeAiRecommendedSwitch(PlayerDanmakuAiRecommendedSwitch playerDanmakuAiRecommendedSwitch) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeAiRecommendedSwitch(playerDanmakuAiRecommendedSwitch);
            return this;
        }

        /**
         * Resets field 5 to absent, so writeTo emits nothing under tag 42.
         */
        public Builder clearAiRecommendedSwitch() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearAiRecommendedSwitch();
            return this;
        }

        /**
         * Presence of field 6, tag 50 on the wire.
         */
        @Override
        public boolean hasAiRecommendedLevel() {
            return ((DmPlayerConfigReq) this.instance).hasAiRecommendedLevel();
        }

        @Override
        public PlayerDanmakuAiRecommendedLevel getAiRecommendedLevel() {
            return ((DmPlayerConfigReq) this.instance).getAiRecommendedLevel();
        }

        public Builder setAiRecommendedLevel(PlayerDanmakuAiRecommendedLevel playerDanmakuAiRecommendedLevel) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setAiRecommendedLevel(playerDanmakuAiRecommendedLevel);
            return this;
        }

        public Builder setAiRecommendedLevel(PlayerDanmakuAiRecommendedLevel.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setAiRecommendedLevel(builder);
            return this;
        }

        /**
         * For field 6, merging into an absent or default-valued field adopts the argument's
         * reference, so nothing is copied in that case.
         */
        public Builder mergeAiRecommendedLevel(PlayerDanmakuAiRecommendedLevel playerDanmakuAiRecommendedLevel) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeAiRecommendedLevel(playerDanmakuAiRecommendedLevel);
            return this;
        }

        /**
         * Field 6 becomes absent and is dropped from the serialized size.
         */
        public Builder clearAiRecommendedLevel() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearAiRecommendedLevel();
            return this;
        }

        /**
         * Presence of field 7, the first of the six block-related fields numbered 7 to 12.
         */
        @Override
        public boolean hasBlocktop() {
            return ((DmPlayerConfigReq) this.instance).hasBlocktop();
        }

        @Override
        public PlayerDanmakuBlocktop getBlocktop() {
            return ((DmPlayerConfigReq) this.instance).getBlocktop();
        }

        /**
         * Stores field 7 by reference; a null argument throws NullPointerException.
         */
        public Builder setBlocktop(PlayerDanmakuBlocktop playerDanmakuBlocktop) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlocktop(playerDanmakuBlocktop);
            return this;
        }

        public Builder setBlocktop(PlayerDanmakuBlocktop.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlocktop(builder);
            return this;
        }

        /**
         * Merges into field 7 using the same rules as every other merge method here.
         */
        public Builder mergeBlocktop(PlayerDanmakuBlocktop playerDanmakuBlocktop) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeBlocktop(playerDanmakuBlocktop);
            return this;
        }

        /**
         * Clears field 7; getBlocktop then returns the type's default instance.
         */
        public Builder clearBlocktop() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearBlocktop();
            return this;
        }

        /**
         * Presence of field 8, written under tag 66.
         */
        @Override
        public boolean hasBlockscroll() {
            return ((DmPlayerConfigReq) this.instance).hasBlockscroll();
        }

        @Override
        public PlayerDanmakuBlockscroll getBlockscroll() {
            return ((DmPlayerConfigReq) this.instance).getBlockscroll();
        }

        /**
         * Replaces field 8 with the given message; null throws NullPointerException.
         */
        public Builder setBlockscroll(PlayerDanmakuBlockscroll playerDanmakuBlockscroll) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockscroll(playerDanmakuBlockscroll);
            return this;
        }

        public Builder setBlockscroll(PlayerDanmakuBlockscroll.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockscroll(builder);
            return this;
        }

        /**
         * Merges into field 8; when nothing or only the default instance is stored, the argument
         * is adopted unchanged.
         */
        public Builder mergeBlockscroll(PlayerDanmakuBlockscroll playerDanmakuBlockscroll) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeBlockscroll(playerDanmakuBlockscroll);
            return this;
        }

        /**
         * Clears field 8, saving its tag, length and body bytes from the output.
         */
        public Builder clearBlockscroll() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearBlockscroll();
            return this;
        }

        /**
         * Presence of field 9, written under tag 74.
         */
        @Override
        public boolean hasBlockbottom() {
            return ((DmPlayerConfigReq) this.instance).hasBlockbottom();
        }

        @Override
        public PlayerDanmakuBlockbottom getBlockbottom() {
            return ((DmPlayerConfigReq) this.instance).getBlockbottom();
        }

        /**
         * Stores field 9; the instance setter rejects null.
         */
        public Builder setBlockbottom(PlayerDanmakuBlockbottom playerDanmakuBlockbottom) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockbottom(playerDanmakuBlockbottom);
            return this;
        }

        public Builder setBlockbottom(PlayerDanmakuBlockbottom.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockbottom(builder);
            return this;
        }

        /**
         * Merges into field 9; an existing non-default value is combined with the argument through
         * a builder.
         */
        public Builder mergeBlockbottom(PlayerDanmakuBlockbottom playerDanmakuBlockbottom) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeBlockbottom(playerDanmakuBlockbottom);
            return this;
        }

        /**
         * Clears field 9.
         */
        public Builder clearBlockbottom() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearBlockbottom();
            return this;
        }

        /**
         * Presence of field 10, written under tag 82.
         */
        @Override
        public boolean hasBlockcolorful() {
            return ((DmPlayerConfigReq) this.instance).hasBlockcolorful();
        }

        @Override
        public PlayerDanmakuBlockcolorful getBlockcolorful() {
            return ((DmPlayerConfigReq) this.instance).getBlockcolorful();
        }

        /**
         * Stores field 10 by reference; null throws NullPointerException.
         */
        public Builder setBlockcolorful(PlayerDanmakuBlockcolorful playerDanmakuBlockcolorful) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockcolorful(playerDanmakuBlockcolorful);
            return this;
        }

        public Builder setBlockcolorful(PlayerDanmakuBlockcolorful.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockcolorful(builder);
            return this;
        }

        /**
         * Merges into field 10.
         */
        public Builder mergeBlockcolorful(PlayerDanmakuBlockcolorful playerDanmakuBlockcolorful) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeBlockcolorful(playerDanmakuBlockcolorful);
            return this;
        }

        /**
         * Clears field 10, so it is omitted on the next writeTo.
         */
        public Builder clearBlockcolorful() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearBlockcolorful();
            return this;
        }

        /**
         * Presence of field 11, written under tag 90.
         */
        @Override
        public boolean hasBlockrepeat() {
            return ((DmPlayerConfigReq) this.instance).hasBlockrepeat();
        }

        @Override
        public PlayerDanmakuBlockrepeat getBlockrepeat() {
            return ((DmPlayerConfigReq) this.instance).getBlockrepeat();
        }

        /**
         * Stores field 11; null throws NullPointerException.
         */
        public Builder setBlockrepeat(PlayerDanmakuBlockrepeat playerDanmakuBlockrepeat) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockrepeat(playerDanmakuBlockrepeat);
            return this;
        }

        public Builder setBlockrepeat(PlayerDanmakuBlockrepeat.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockrepeat(builder);
            return this;
        }

        /**
         * Merges into field 11; fields set in the argument take precedence over those already
         * stored.
         */
        public Builder mergeBlockrepeat(PlayerDanmakuBlockrepeat playerDanmakuBlockrepeat) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeBlockrepeat(playerDanmakuBlockrepeat);
            return this;
        }

        /**
         * Clears field 11.
         */
        public Builder clearBlockrepeat() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearBlockrepeat();
            return this;
        }

        /**
         * Presence of field 12, written under tag 98 and the last of the block-related fields.
         */
        @Override
        public boolean hasBlockspecial() {
            return ((DmPlayerConfigReq) this.instance).hasBlockspecial();
        }

        @Override
        public PlayerDanmakuBlockspecial getBlockspecial() {
            return ((DmPlayerConfigReq) this.instance).getBlockspecial();
        }

        /**
         * Stores field 12; null throws NullPointerException.
         */
        public Builder setBlockspecial(PlayerDanmakuBlockspecial playerDanmakuBlockspecial) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockspecial(playerDanmakuBlockspecial);
            return this;
        }

        public Builder setBlockspecial(PlayerDanmakuBlockspecial.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setBlockspecial(builder);
            return this;
        }

        /**
         * Merges into field 12.
         */
        public Builder mergeBlockspecial(PlayerDanmakuBlockspecial playerDanmakuBlockspecial) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeBlockspecial(playerDanmakuBlockspecial);
            return this;
        }

        /**
         * Clears field 12.
         */
        public Builder clearBlockspecial() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearBlockspecial();
            return this;
        }

        /**
         * Presence of field 13, written under tag 106.
         */
        @Override
        public boolean hasOpacity() {
            return ((DmPlayerConfigReq) this.instance).hasOpacity();
        }

        @Override
        public PlayerDanmakuOpacity getOpacity() {
            return ((DmPlayerConfigReq) this.instance).getOpacity();
        }

        /**
         * Stores field 13 by reference; null is refused.
         */
        public Builder setOpacity(PlayerDanmakuOpacity playerDanmakuOpacity) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setOpacity(playerDanmakuOpacity);
            return this;
        }

        public Builder setOpacity(PlayerDanmakuOpacity.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setOpacity(builder);
            return this;
        }

        /**
         * Merges into field 13; an absent or default-valued field adopts the argument's reference.
         */
        public Builder mergeOpacity(PlayerDanmakuOpacity playerDanmakuOpacity) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeOpacity(playerDanmakuOpacity);
            return this;
        }

        /**
         * Clears field 13.
         */
        public Builder clearOpacity() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearOpacity();
            return this;
        }

        /**
         * Presence of field 14, written under tag 114.
         */
        @Override
        public boolean hasScalingfactor() {
            return ((DmPlayerConfigReq) this.instance).hasScalingfactor();
        }

        @Override
        public PlayerDanmakuScalingfactor getScalingfactor() {
            return ((DmPlayerConfigReq) this.instance).getScalingfactor();
        }

        /**
         * Stores field 14; null throws NullPointerException.
         */
        public Builder setScalingfactor(PlayerDanmakuScalingfactor playerDanmakuScalingfactor) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setScalingfactor(playerDanmakuScalingfactor);
            return this;
        }

        public Builder setScalingfactor(PlayerDanmakuScalingfactor.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setScalingfactor(builder);
            return this;
        }

        /**
         * Merges into field 14.
         */
        public Builder mergeScalingfactor(PlayerDanmakuScalingfactor playerDanmakuScalingfactor) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeScalingfactor(playerDanmakuScalingfactor);
            return this;
        }

        /**
         * Clears field 14.
         */
        public Builder clearScalingfactor() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearScalingfactor();
            return this;
        }

        /**
         * Presence of field 15, written under tag 122, the last tag that fits in one varint byte.
         */
        @Override
        public boolean hasDomain() {
            return ((DmPlayerConfigReq) this.instance).hasDomain();
        }

        @Override
        public PlayerDanmakuDomain getDomain() {
            return ((DmPlayerConfigReq) this.instance).getDomain();
        }

        /**
         * Stores field 15 by reference; null is refused.
         */
        public Builder setDomain(PlayerDanmakuDomain playerDanmakuDomain) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setDomain(playerDanmakuDomain);
            return this;
        }

        public Builder setDomain(PlayerDanmakuDomain.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setDomain(builder);
            return this;
        }

        /**
         * Merges into field 15.
         */
        public Builder mergeDomain(PlayerDanmakuDomain playerDanmakuDomain) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeDomain(playerDanmakuDomain);
            return this;
        }

        /**
         * Clears field 15.
         */
        public Builder clearDomain() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearDomain();
            return this;
        }

        /**
         * Presence of field 16. From this field on, tags take two bytes on the wire.
         */
        @Override
        public boolean hasSpeed() {
            return ((DmPlayerConfigReq) this.instance).hasSpeed();
        }

        @Override
        public PlayerDanmakuSpeed getSpeed() {
            return ((DmPlayerConfigReq) this.instance).getSpeed();
        }

        /**
         * Stores field 16; null throws NullPointerException.
         */
        public Builder setSpeed(PlayerDanmakuSpeed playerDanmakuSpeed) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setSpeed(playerDanmakuSpeed);
            return this;
        }

        public Builder setSpeed(PlayerDanmakuSpeed.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setSpeed(builder);
            return this;
        }

        /**
         * Merges into field 16.
         */
        public Builder mergeSpeed(PlayerDanmakuSpeed playerDanmakuSpeed) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeSpeed(playerDanmakuSpeed);
            return this;
        }

        /**
         * Clears field 16, saving at least three bytes of output.
         */
        public Builder clearSpeed() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearSpeed();
            return this;
        }

        /**
         * Presence of field 17, written under tag 138.
         */
        @Override
        public boolean hasEnableblocklist() {
            return ((DmPlayerConfigReq) this.instance).hasEnableblocklist();
        }

        @Override
        public PlayerDanmakuEnableblocklist getEnableblocklist() {
            return ((DmPlayerConfigReq) this.instance).getEnableblocklist();
        }

        /**
         * Stores field 17 by reference; null throws NullPointerException.
         */
        public Builder setEnableblocklist(PlayerDanmakuEnableblocklist playerDanmakuEnableblocklist) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setEnableblocklist(playerDanmakuEnableblocklist);
            return this;
        }

        public Builder setEnableblocklist(PlayerDanmakuEnableblocklist.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setEnableblocklist(builder);
            return this;
        }

        /**
         * Merges into field 17.
         */
        public Builder mergeEnableblocklist(PlayerDanmakuEnableblocklist playerDanmakuEnableblocklist) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeEnableblocklist(playerDanmakuEnableblocklist);
            return this;
        }

        /**
         * Clears field 17.
         */
        public Builder clearEnableblocklist() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearEnableblocklist();
            return this;
        }

        /**
         * Presence of field 18, the highest field number, written under tag 146.
         */
        @Override
        public boolean hasInlinePlayerDanmakuSwitch() {
            return ((DmPlayerConfigReq) this.instance).hasInlinePlayerDanmakuSwitch();
        }

        @Override
        public InlinePlayerDanmakuSwitch getInlinePlayerDanmakuSwitch() {
            return ((DmPlayerConfigReq) this.instance).getInlinePlayerDanmakuSwitch();
        }

        /**
         * Stores field 18; null throws NullPointerException.
         */
        public Builder setInlinePlayerDanmakuSwitch(InlinePlayerDanmakuSwitch inlinePlayerDanmakuSwitch) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setInlinePlayerDanmakuSwitch(inlinePlayerDanmakuSwitch);
            return this;
        }

        public Builder setInlinePlayerDanmakuSwitch(InlinePlayerDanmakuSwitch.Builder builder) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).setInlinePlayerDanmakuSwitch(builder);
            return this;
        }

        /**
         * Merges into field 18; this is also how a second field 18 seen while parsing is combined
         * with the first.
         */
        public Builder mergeInlinePlayerDanmakuSwitch(InlinePlayerDanmakuSwitch inlinePlayerDanmakuSwitch) {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).mergeInlinePlayerDanmakuSwitch(inlinePlayerDanmakuSwitch);
            return this;
        }

        /**
         * Clears field 18.
         */
        public Builder clearInlinePlayerDanmakuSwitch() {
            copyOnWrite();
            ((DmPlayerConfigReq) this.instance).clearInlinePlayerDanmakuSwitch();
            return this;
        }
    }

    /**
     * Returns the raw field; 0 means unset, with no separate presence flag.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public long getTs() {
        return this.ts_;
    }

    /**
     * Reached only through Builder.setTs, after copyOnWrite.
     */
    private void setTs(long ts) {
        this.ts_ = ts;
    }

    /**
     * Zero is the proto3 default, so clearing and setting 0 leave identical state.
     */
    private void clearTs() {
        this.ts_ = 0;
    }

    /**
     * Presence is the non-null reference itself. Setting the default instance still counts as
     * present and is written as an empty field 2.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasSwitch() {
        return this.switch_ != null;
    }

    /**
     * Never returns null: an absent field reads as PlayerDanmakuSwitch's default instance, so
     * callers that need presence use hasSwitch.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuSwitch getSwitch() {
        PlayerDanmakuSwitch playerDanmakuSwitch = this.switch_;
        return playerDanmakuSwitch == null ? PlayerDanmakuSwitch.getDefaultInstance() : playerDanmakuSwitch;
    }

    /**
     * Rejects null with NullPointerException, so absence can only come from clearSwitch. The
     * message is kept by reference, not copied.
     */
    private void setSwitch(PlayerDanmakuSwitch playerDanmakuSwitch) {
        if (playerDanmakuSwitch != null) {
            this.switch_ = playerDanmakuSwitch;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Calls build() on the caller's builder; a null builder fails on that call.
     */
    private void setSwitch(PlayerDanmakuSwitch.Builder builder) {
        this.switch_ = builder.build();
    }

    /**
     * When nothing or the default instance is stored, the argument is adopted by reference.
     * Otherwise a builder seeded with the current value merges the argument in, and buildPartial
     * produces the result. Fields set only on one side survive, a scalar set on both sides ends
     * with the argument's value, and nested messages merge recursively.
     */
    private void mergeSwitch(PlayerDanmakuSwitch playerDanmakuSwitch) {
        PlayerDanmakuSwitch current = this.switch_;
        if (current == null || current == PlayerDanmakuSwitch.getDefaultInstance()) {
            this.switch_ = playerDanmakuSwitch;
        } else {
            this.switch_ = PlayerDanmakuSwitch.newBuilder(this.switch_).mergeFrom(playerDanmakuSwitch).buildPartial();
        }
    }

    /**
     * Dropping the reference is the whole reset; the shared default instance itself is never
     * modified.
     */
    private void clearSwitch() {
        this.switch_ = null;
    }

    /**
     * Field 3 is present exactly while switchSave_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasSwitchSave() {
        return this.switchSave_ != null;
    }

    /**
     * Substitutes PlayerDanmakuSwitchSave's default instance when the field is absent.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuSwitchSave getSwitchSave() {
        PlayerDanmakuSwitchSave playerDanmakuSwitchSave = this.switchSave_;
        return playerDanmakuSwitchSave == null ? PlayerDanmakuSwitchSave.getDefaultInstance() : playerDanmakuSwitchSave;
    }

    /**
     * The null check comes before the assignment, so a failed call leaves the old value in place.
     */
    private void setSwitchSave(PlayerDanmakuSwitchSave playerDanmakuSwitchSave) {
        if (playerDanmakuSwitchSave != null) {
            this.switchSave_ = playerDanmakuSwitchSave;
            return;
        }
        throw new NullPointerException();
    }

    private void setSwitchSave(PlayerDanmakuSwitchSave.Builder builder) {
        this.switchSave_ = builder.build();
    }

    /**
     * The identity test against the default instance means a stored empty default is replaced by
     * the argument rather than merged with it; both routes give the same content.
     */
    private void mergeSwitchSave(PlayerDanmakuSwitchSave playerDanmakuSwitchSave) {
        PlayerDanmakuSwitchSave current = this.switchSave_;
        if (current == null || current == PlayerDanmakuSwitchSave.getDefaultInstance()) {
            this.switchSave_ = playerDanmakuSwitchSave;
        } else {
            this.switchSave_ = PlayerDanmakuSwitchSave.newBuilder(this.switchSave_).mergeFrom(playerDanmakuSwitchSave).buildPartial();
        }
    }

    /**
     * Clears field 3.
     */
    private void clearSwitchSave() {
        this.switchSave_ = null;
    }

    /**
     * Field 4 is present exactly while useDefaultConfig_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasUseDefaultConfig() {
        return this.useDefaultConfig_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuUseDefaultConfig getUseDefaultConfig() {
        // Reads the field once into a local, so the null test and the return see the same
        // reference.
        PlayerDanmakuUseDefaultConfig playerDanmakuUseDefaultConfig = this.useDefaultConfig_;
        return playerDanmakuUseDefaultConfig == null ? PlayerDanmakuUseDefaultConfig.getDefaultInstance() : playerDanmakuUseDefaultConfig;
    }

    /**
     * Stores field 4; null is rejected.
     */
    private void setUseDefaultConfig(PlayerDanmakuUseDefaultConfig playerDanmakuUseDefaultConfig) {
        if (playerDanmakuUseDefaultConfig != null) {
            this.useDefaultConfig_ = playerDanmakuUseDefaultConfig;
            return;
        }
        throw new NullPointerException();
    }

    private void setUseDefaultConfig(PlayerDanmakuUseDefaultConfig.Builder builder) {
        this.useDefaultConfig_ = builder.build();
    }

    /**
     * Merges into field 4, adopting the argument when the field is absent or default, and
     * otherwise merging through a builder and buildPartial.
     */
    private void mergeUseDefaultConfig(PlayerDanmakuUseDefaultConfig playerDanmakuUseDefaultConfig) {
        PlayerDanmakuUseDefaultConfig current = this.useDefaultConfig_;
        if (current == null || current == PlayerDanmakuUseDefaultConfig.getDefaultInstance()) {
            this.useDefaultConfig_ = playerDanmakuUseDefaultConfig;
        } else {
            this.useDefaultConfig_ = PlayerDanmakuUseDefaultConfig.newBuilder(this.useDefaultConfig_).mergeFrom(playerDanmakuUseDefaultConfig).buildPartial();
        }
    }

    /**
     * Clears field 4.
     */
    private void clearUseDefaultConfig() {
        this.useDefaultConfig_ = null;
    }

    /**
     * Field 5 is present exactly while aiRecommendedSwitch_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasAiRecommendedSwitch() {
        return this.aiRecommendedSwitch_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuAiRecommendedSwitch getAiRecommendedSwitch() {
        // Returns the stored field 5 or the type's default instance.
        PlayerDanmakuAiRecommendedSwitch playerDanmakuAiRecommendedSwitch = this.aiRecommendedSwitch_;
        return playerDanmakuAiRecommendedSwitch == null ? PlayerDanmakuAiRecommendedSwitch.getDefaultInstance() : playerDanmakuAiRecommendedSwitch;
    }

    /**
     * Stores field 5; null is rejected.
     */
    private void setAiRecommendedSwitch(PlayerDanmakuAiRecommendedSwitch playerDanmakuAiRecommendedSwitch) {
        if (playerDanmakuAiRecommendedSwitch != null) {
            this.aiRecommendedSwitch_ = playerDanmakuAiRecommendedSwitch;
            return;
        }
        throw new NullPointerException();
    }

    private void setAiRecommendedSwitch(PlayerDanmakuAiRecommendedSwitch.Builder builder) {
        this.aiRecommendedSwitch_ = builder.build();
    }

    /**
     * Merges into field 5. buildPartial skips the initialization check that build would apply.
     */
    private void mergeAiRecommendedSwitch(PlayerDanmakuAiRecommendedSwitch playerDanmakuAiRecommendedSwitch) {
        PlayerDanmakuAiRecommendedSwitch current = this.aiRecommendedSwitch_;
        if (current == null || current == PlayerDanmakuAiRecommendedSwitch.getDefaultInstance()) {
            this.aiRecommendedSwitch_ = playerDanmakuAiRecommendedSwitch;
        } else {
            this.aiRecommendedSwitch_ = PlayerDanmakuAiRecommendedSwitch.newBuilder(this.aiRecommendedSwitch_).mergeFrom(playerDanmakuAiRecommendedSwitch).buildPartial();
        }
    }

    /**
     * Clears field 5.
     */
    private void clearAiRecommendedSwitch() {
        this.aiRecommendedSwitch_ = null;
    }

    /**
     * Field 6 is present exactly while aiRecommendedLevel_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasAiRecommendedLevel() {
        return this.aiRecommendedLevel_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuAiRecommendedLevel getAiRecommendedLevel() {
        // Returns the stored field 6 or the type's default instance.
        PlayerDanmakuAiRecommendedLevel playerDanmakuAiRecommendedLevel = this.aiRecommendedLevel_;
        return playerDanmakuAiRecommendedLevel == null ? PlayerDanmakuAiRecommendedLevel.getDefaultInstance() : playerDanmakuAiRecommendedLevel;
    }

    /**
     * Stores field 6; null is rejected.
     */
    private void setAiRecommendedLevel(PlayerDanmakuAiRecommendedLevel playerDanmakuAiRecommendedLevel) {
        if (playerDanmakuAiRecommendedLevel != null) {
            this.aiRecommendedLevel_ = playerDanmakuAiRecommendedLevel;
            return;
        }
        throw new NullPointerException();
    }

    private void setAiRecommendedLevel(PlayerDanmakuAiRecommendedLevel.Builder builder) {
        this.aiRecommendedLevel_ = builder.build();
    }

    /**
     * Merges into field 6.
     */
    private void mergeAiRecommendedLevel(PlayerDanmakuAiRecommendedLevel playerDanmakuAiRecommendedLevel) {
        PlayerDanmakuAiRecommendedLevel current = this.aiRecommendedLevel_;
        if (current == null || current == PlayerDanmakuAiRecommendedLevel.getDefaultInstance()) {
            this.aiRecommendedLevel_ = playerDanmakuAiRecommendedLevel;
        } else {
            this.aiRecommendedLevel_ = PlayerDanmakuAiRecommendedLevel.newBuilder(this.aiRecommendedLevel_).mergeFrom(playerDanmakuAiRecommendedLevel).buildPartial();
        }
    }

    /**
     * Clears field 6.
     */
    private void clearAiRecommendedLevel() {
        this.aiRecommendedLevel_ = null;
    }

    /**
     * Field 7 is present exactly while blocktop_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasBlocktop() {
        return this.blocktop_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuBlocktop getBlocktop() {
        // Returns the stored field 7 or the type's default instance.
        PlayerDanmakuBlocktop playerDanmakuBlocktop = this.blocktop_;
        return playerDanmakuBlocktop == null ? PlayerDanmakuBlocktop.getDefaultInstance() : playerDanmakuBlocktop;
    }

    /**
     * Stores field 7; null is rejected.
     */
    private void setBlocktop(PlayerDanmakuBlocktop playerDanmakuBlocktop) {
        if (playerDanmakuBlocktop != null) {
            this.blocktop_ = playerDanmakuBlocktop;
            return;
        }
        throw new NullPointerException();
    }

    private void setBlocktop(PlayerDanmakuBlocktop.Builder builder) {
        this.blocktop_ = builder.build();
    }

    /**
     * Merges into field 7.
     */
    private void mergeBlocktop(PlayerDanmakuBlocktop playerDanmakuBlocktop) {
        PlayerDanmakuBlocktop current = this.blocktop_;
        if (current == null || current == PlayerDanmakuBlocktop.getDefaultInstance()) {
            this.blocktop_ = playerDanmakuBlocktop;
        } else {
            this.blocktop_ = PlayerDanmakuBlocktop.newBuilder(this.blocktop_).mergeFrom(playerDanmakuBlocktop).buildPartial();
        }
    }

    /**
     * Clears field 7.
     */
    private void clearBlocktop() {
        this.blocktop_ = null;
    }

    /**
     * Field 8 is present exactly while blockscroll_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasBlockscroll() {
        return this.blockscroll_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuBlockscroll getBlockscroll() {
        // Returns the stored field 8 or the type's default instance.
        PlayerDanmakuBlockscroll playerDanmakuBlockscroll = this.blockscroll_;
        return playerDanmakuBlockscroll == null ? PlayerDanmakuBlockscroll.getDefaultInstance() : playerDanmakuBlockscroll;
    }

    /**
     * Stores field 8; null is rejected.
     */
    private void setBlockscroll(PlayerDanmakuBlockscroll playerDanmakuBlockscroll) {
        if (playerDanmakuBlockscroll != null) {
            this.blockscroll_ = playerDanmakuBlockscroll;
            return;
        }
        throw new NullPointerException();
    }

    private void setBlockscroll(PlayerDanmakuBlockscroll.Builder builder) {
        this.blockscroll_ = builder.build();
    }

    /**
     * Merges into field 8.
     */
    private void mergeBlockscroll(PlayerDanmakuBlockscroll playerDanmakuBlockscroll) {
        PlayerDanmakuBlockscroll current = this.blockscroll_;
        if (current == null || current == PlayerDanmakuBlockscroll.getDefaultInstance()) {
            this.blockscroll_ = playerDanmakuBlockscroll;
        } else {
            this.blockscroll_ = PlayerDanmakuBlockscroll.newBuilder(this.blockscroll_).mergeFrom(playerDanmakuBlockscroll).buildPartial();
        }
    }

    /**
     * Clears field 8.
     */
    private void clearBlockscroll() {
        this.blockscroll_ = null;
    }

    /**
     * Field 9 is present exactly while blockbottom_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasBlockbottom() {
        return this.blockbottom_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuBlockbottom getBlockbottom() {
        // Returns the stored field 9 or the type's default instance.
        PlayerDanmakuBlockbottom playerDanmakuBlockbottom = this.blockbottom_;
        return playerDanmakuBlockbottom == null ? PlayerDanmakuBlockbottom.getDefaultInstance() : playerDanmakuBlockbottom;
    }

    /**
     * Stores field 9; null is rejected.
     */
    private void setBlockbottom(PlayerDanmakuBlockbottom playerDanmakuBlockbottom) {
        if (playerDanmakuBlockbottom != null) {
            this.blockbottom_ = playerDanmakuBlockbottom;
            return;
        }
        throw new NullPointerException();
    }

    private void setBlockbottom(PlayerDanmakuBlockbottom.Builder builder) {
        this.blockbottom_ = builder.build();
    }

    /**
     * Merges into field 9.
     */
    private void mergeBlockbottom(PlayerDanmakuBlockbottom playerDanmakuBlockbottom) {
        PlayerDanmakuBlockbottom current = this.blockbottom_;
        if (current == null || current == PlayerDanmakuBlockbottom.getDefaultInstance()) {
            this.blockbottom_ = playerDanmakuBlockbottom;
        } else {
            this.blockbottom_ = PlayerDanmakuBlockbottom.newBuilder(this.blockbottom_).mergeFrom(playerDanmakuBlockbottom).buildPartial();
        }
    }

    /**
     * Clears field 9.
     */
    private void clearBlockbottom() {
        this.blockbottom_ = null;
    }

    /**
     * Field 10 is present exactly while blockcolorful_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasBlockcolorful() {
        return this.blockcolorful_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuBlockcolorful getBlockcolorful() {
        // Returns the stored field 10 or the type's default instance.
        PlayerDanmakuBlockcolorful playerDanmakuBlockcolorful = this.blockcolorful_;
        return playerDanmakuBlockcolorful == null ? PlayerDanmakuBlockcolorful.getDefaultInstance() : playerDanmakuBlockcolorful;
    }

    /**
     * Stores field 10; null is rejected.
     */
    private void setBlockcolorful(PlayerDanmakuBlockcolorful playerDanmakuBlockcolorful) {
        if (playerDanmakuBlockcolorful != null) {
            this.blockcolorful_ = playerDanmakuBlockcolorful;
            return;
        }
        throw new NullPointerException();
    }

    private void setBlockcolorful(PlayerDanmakuBlockcolorful.Builder builder) {
        this.blockcolorful_ = builder.build();
    }

    /**
     * Merges into field 10.
     */
    private void mergeBlockcolorful(PlayerDanmakuBlockcolorful playerDanmakuBlockcolorful) {
        PlayerDanmakuBlockcolorful current = this.blockcolorful_;
        if (current == null || current == PlayerDanmakuBlockcolorful.getDefaultInstance()) {
            this.blockcolorful_ = playerDanmakuBlockcolorful;
        } else {
            this.blockcolorful_ = PlayerDanmakuBlockcolorful.newBuilder(this.blockcolorful_).mergeFrom(playerDanmakuBlockcolorful).buildPartial();
        }
    }

    /**
     * Clears field 10.
     */
    private void clearBlockcolorful() {
        this.blockcolorful_ = null;
    }

    /**
     * Field 11 is present exactly while blockrepeat_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasBlockrepeat() {
        return this.blockrepeat_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuBlockrepeat getBlockrepeat() {
        // Returns the stored field 11 or the type's default instance.
        PlayerDanmakuBlockrepeat playerDanmakuBlockrepeat = this.blockrepeat_;
        return playerDanmakuBlockrepeat == null ? PlayerDanmakuBlockrepeat.getDefaultInstance() : playerDanmakuBlockrepeat;
    }

    /**
     * Stores field 11; null is rejected.
     */
    private void setBlockrepeat(PlayerDanmakuBlockrepeat playerDanmakuBlockrepeat) {
        if (playerDanmakuBlockrepeat != null) {
            this.blockrepeat_ = playerDanmakuBlockrepeat;
            return;
        }
        throw new NullPointerException();
    }

    private void setBlockrepeat(PlayerDanmakuBlockrepeat.Builder builder) {
        this.blockrepeat_ = builder.build();
    }

    /**
     * Merges into field 11.
     */
    private void mergeBlockrepeat(PlayerDanmakuBlockrepeat playerDanmakuBlockrepeat) {
        PlayerDanmakuBlockrepeat current = this.blockrepeat_;
        if (current == null || current == PlayerDanmakuBlockrepeat.getDefaultInstance()) {
            this.blockrepeat_ = playerDanmakuBlockrepeat;
        } else {
            this.blockrepeat_ = PlayerDanmakuBlockrepeat.newBuilder(this.blockrepeat_).mergeFrom(playerDanmakuBlockrepeat).buildPartial();
        }
    }

    /**
     * Clears field 11.
     */
    private void clearBlockrepeat() {
        this.blockrepeat_ = null;
    }

    /**
     * Field 12 is present exactly while blockspecial_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasBlockspecial() {
        return this.blockspecial_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuBlockspecial getBlockspecial() {
        // Returns the stored field 12 or the type's default instance.
        PlayerDanmakuBlockspecial playerDanmakuBlockspecial = this.blockspecial_;
        return playerDanmakuBlockspecial == null ? PlayerDanmakuBlockspecial.getDefaultInstance() : playerDanmakuBlockspecial;
    }

    /**
     * Stores field 12; null is rejected.
     */
    private void setBlockspecial(PlayerDanmakuBlockspecial playerDanmakuBlockspecial) {
        if (playerDanmakuBlockspecial != null) {
            this.blockspecial_ = playerDanmakuBlockspecial;
            return;
        }
        throw new NullPointerException();
    }

    private void setBlockspecial(PlayerDanmakuBlockspecial.Builder builder) {
        this.blockspecial_ = builder.build();
    }

    /**
     * Merges into field 12.
     */
    private void mergeBlockspecial(PlayerDanmakuBlockspecial playerDanmakuBlockspecial) {
        PlayerDanmakuBlockspecial current = this.blockspecial_;
        if (current == null || current == PlayerDanmakuBlockspecial.getDefaultInstance()) {
            this.blockspecial_ = playerDanmakuBlockspecial;
        } else {
            this.blockspecial_ = PlayerDanmakuBlockspecial.newBuilder(this.blockspecial_).mergeFrom(playerDanmakuBlockspecial).buildPartial();
        }
    }

    /**
     * Clears field 12.
     */
    private void clearBlockspecial() {
        this.blockspecial_ = null;
    }

    /**
     * Field 13 is present exactly while opacity_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasOpacity() {
        return this.opacity_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuOpacity getOpacity() {
        // Returns the stored field 13 or the type's default instance.
        PlayerDanmakuOpacity playerDanmakuOpacity = this.opacity_;
        return playerDanmakuOpacity == null ? PlayerDanmakuOpacity.getDefaultInstance() : playerDanmakuOpacity;
    }

    /**
     * Stores field 13; null is rejected.
     */
    private void setOpacity(PlayerDanmakuOpacity playerDanmakuOpacity) {
        if (playerDanmakuOpacity != null) {
            this.opacity_ = playerDanmakuOpacity;
            return;
        }
        throw new NullPointerException();
    }

    private void setOpacity(PlayerDanmakuOpacity.Builder builder) {
        this.opacity_ = builder.build();
    }

    /**
     * Merges into field 13.
     */
    private void mergeOpacity(PlayerDanmakuOpacity playerDanmakuOpacity) {
        PlayerDanmakuOpacity current = this.opacity_;
        if (current == null || current == PlayerDanmakuOpacity.getDefaultInstance()) {
            this.opacity_ = playerDanmakuOpacity;
        } else {
            this.opacity_ = PlayerDanmakuOpacity.newBuilder(this.opacity_).mergeFrom(playerDanmakuOpacity).buildPartial();
        }
    }

    /**
     * Clears field 13.
     */
    private void clearOpacity() {
        this.opacity_ = null;
    }

    /**
     * Field 14 is present exactly while scalingfactor_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasScalingfactor() {
        return this.scalingfactor_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuScalingfactor getScalingfactor() {
        // Returns the stored field 14 or the type's default instance.
        PlayerDanmakuScalingfactor playerDanmakuScalingfactor = this.scalingfactor_;
        return playerDanmakuScalingfactor == null ? PlayerDanmakuScalingfactor.getDefaultInstance() : playerDanmakuScalingfactor;
    }

    /**
     * Stores field 14; null is rejected.
     */
    private void setScalingfactor(PlayerDanmakuScalingfactor playerDanmakuScalingfactor) {
        if (playerDanmakuScalingfactor != null) {
            this.scalingfactor_ = playerDanmakuScalingfactor;
            return;
        }
        throw new NullPointerException();
    }

    private void setScalingfactor(PlayerDanmakuScalingfactor.Builder builder) {
        this.scalingfactor_ = builder.build();
    }

    /**
     * Merges into field 14.
     */
    private void mergeScalingfactor(PlayerDanmakuScalingfactor playerDanmakuScalingfactor) {
        PlayerDanmakuScalingfactor current = this.scalingfactor_;
        if (current == null || current == PlayerDanmakuScalingfactor.getDefaultInstance()) {
            this.scalingfactor_ = playerDanmakuScalingfactor;
        } else {
            this.scalingfactor_ = PlayerDanmakuScalingfactor.newBuilder(this.scalingfactor_).mergeFrom(playerDanmakuScalingfactor).buildPartial();
        }
    }

    /**
     * Clears field 14.
     */
    private void clearScalingfactor() {
        this.scalingfactor_ = null;
    }

    /**
     * Field 15 is present exactly while domain_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasDomain() {
        return this.domain_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuDomain getDomain() {
        // Returns the stored field 15 or the type's default instance.
        PlayerDanmakuDomain playerDanmakuDomain = this.domain_;
        return playerDanmakuDomain == null ? PlayerDanmakuDomain.getDefaultInstance() : playerDanmakuDomain;
    }

    /**
     * Stores field 15; null is rejected.
     */
    private void setDomain(PlayerDanmakuDomain playerDanmakuDomain) {
        if (playerDanmakuDomain != null) {
            this.domain_ = playerDanmakuDomain;
            return;
        }
        throw new NullPointerException();
    }

    private void setDomain(PlayerDanmakuDomain.Builder builder) {
        this.domain_ = builder.build();
    }

    /**
     * Merges into field 15.
     */
    private void mergeDomain(PlayerDanmakuDomain playerDanmakuDomain) {
        PlayerDanmakuDomain current = this.domain_;
        if (current == null || current == PlayerDanmakuDomain.getDefaultInstance()) {
            this.domain_ = playerDanmakuDomain;
        } else {
            this.domain_ = PlayerDanmakuDomain.newBuilder(this.domain_).mergeFrom(playerDanmakuDomain).buildPartial();
        }
    }

    /**
     * Clears field 15.
     */
    private void clearDomain() {
        this.domain_ = null;
    }

    /**
     * Field 16 is present exactly while speed_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasSpeed() {
        return this.speed_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuSpeed getSpeed() {
        // Returns the stored field 16 or the type's default instance.
        PlayerDanmakuSpeed playerDanmakuSpeed = this.speed_;
        return playerDanmakuSpeed == null ? PlayerDanmakuSpeed.getDefaultInstance() : playerDanmakuSpeed;
    }

    /**
     * Stores field 16; null is rejected.
     */
    private void setSpeed(PlayerDanmakuSpeed playerDanmakuSpeed) {
        if (playerDanmakuSpeed != null) {
            this.speed_ = playerDanmakuSpeed;
            return;
        }
        throw new NullPointerException();
    }

    private void setSpeed(PlayerDanmakuSpeed.Builder builder) {
        this.speed_ = builder.build();
    }

    /**
     * Merges into field 16.
     */
    private void mergeSpeed(PlayerDanmakuSpeed playerDanmakuSpeed) {
        PlayerDanmakuSpeed current = this.speed_;
        if (current == null || current == PlayerDanmakuSpeed.getDefaultInstance()) {
            this.speed_ = playerDanmakuSpeed;
        } else {
            this.speed_ = PlayerDanmakuSpeed.newBuilder(this.speed_).mergeFrom(playerDanmakuSpeed).buildPartial();
        }
    }

    /**
     * Clears field 16.
     */
    private void clearSpeed() {
        this.speed_ = null;
    }

    /**
     * Field 17 is present exactly while enableblocklist_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasEnableblocklist() {
        return this.enableblocklist_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public PlayerDanmakuEnableblocklist getEnableblocklist() {
        // Returns the stored field 17 or the type's default instance.
        PlayerDanmakuEnableblocklist playerDanmakuEnableblocklist = this.enableblocklist_;
        return playerDanmakuEnableblocklist == null ? PlayerDanmakuEnableblocklist.getDefaultInstance() : playerDanmakuEnableblocklist;
    }

    /**
     * Stores field 17; null is rejected.
     */
    private void setEnableblocklist(PlayerDanmakuEnableblocklist playerDanmakuEnableblocklist) {
        if (playerDanmakuEnableblocklist != null) {
            this.enableblocklist_ = playerDanmakuEnableblocklist;
            return;
        }
        throw new NullPointerException();
    }

    private void setEnableblocklist(PlayerDanmakuEnableblocklist.Builder builder) {
        this.enableblocklist_ = builder.build();
    }

    /**
     * Merges into field 17.
     */
    private void mergeEnableblocklist(PlayerDanmakuEnableblocklist playerDanmakuEnableblocklist) {
        PlayerDanmakuEnableblocklist current = this.enableblocklist_;
        if (current == null || current == PlayerDanmakuEnableblocklist.getDefaultInstance()) {
            this.enableblocklist_ = playerDanmakuEnableblocklist;
        } else {
            this.enableblocklist_ = PlayerDanmakuEnableblocklist.newBuilder(this.enableblocklist_).mergeFrom(playerDanmakuEnableblocklist).buildPartial();
        }
    }

    /**
     * Clears field 17.
     */
    private void clearEnableblocklist() {
        this.enableblocklist_ = null;
    }

    /**
     * Field 18 is present exactly while inlinePlayerDanmakuSwitch_ is non-null.
     */
    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public boolean hasInlinePlayerDanmakuSwitch() {
        return this.inlinePlayerDanmakuSwitch_ != null;
    }

    @Override // com.fenrafen.bilibili.community.service.dm.v1.DmPlayerConfigReqOrBuilder
    public InlinePlayerDanmakuSwitch getInlinePlayerDanmakuSwitch() {
        // Returns the stored field 18 or the type's default instance.
        InlinePlayerDanmakuSwitch inlinePlayerDanmakuSwitch = this.inlinePlayerDanmakuSwitch_;
        return inlinePlayerDanmakuSwitch == null ? InlinePlayerDanmakuSwitch.getDefaultInstance() : inlinePlayerDanmakuSwitch;
    }

    /**
     * Stores field 18; null is rejected.
     */
    private void setInlinePlayerDanmakuSwitch(InlinePlayerDanmakuSwitch inlinePlayerDanmakuSwitch) {
        if (inlinePlayerDanmakuSwitch != null) {
            this.inlinePlayerDanmakuSwitch_ = inlinePlayerDanmakuSwitch;
            return;
        }
        throw new NullPointerException();
    }

    private void setInlinePlayerDanmakuSwitch(InlinePlayerDanmakuSwitch.Builder builder) {
        this.inlinePlayerDanmakuSwitch_ = builder.build();
    }

    /**
     * Merges into field 18.
     */
    private void mergeInlinePlayerDanmakuSwitch(InlinePlayerDanmakuSwitch inlinePlayerDanmakuSwitch) {
        InlinePlayerDanmakuSwitch current = this.inlinePlayerDanmakuSwitch_;
        if (current == null || current == InlinePlayerDanmakuSwitch.getDefaultInstance()) {
            this.inlinePlayerDanmakuSwitch_ = inlinePlayerDanmakuSwitch;
        } else {
            this.inlinePlayerDanmakuSwitch_ = InlinePlayerDanmakuSwitch.newBuilder(this.inlinePlayerDanmakuSwitch_).mergeFrom(inlinePlayerDanmakuSwitch).buildPartial();
        }
    }

    /**
     * Clears field 18.
     */
    private void clearInlinePlayerDanmakuSwitch() {
        this.inlinePlayerDanmakuSwitch_ = null;
    }

    /**
     * Writes the present fields in ascending field-number order, which getSerializedSize mirrors.
     * Each getter runs only after its null test, so it returns the stored message and never a
     * substituted default.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // ts is written as a varint int64 under tag 8 (field 1, wire type 0). Zero is skipped, and
        // a negative value takes the full ten varint bytes.
        long ts = this.ts_;
        if (ts != 0) {
            codedOutputStream.writeInt64(1, ts);
        }
        PlayerDanmakuSwitch playerDanmakuSwitch = this.switch_;
        if (playerDanmakuSwitch != null) {
            // writeMessage emits tag 18, then the nested message's length, then its bytes. The
            // length comes from the nested message's own getSerializedSize.
            codedOutputStream.writeMessage(2, getSwitch());
        }
        PlayerDanmakuSwitchSave playerDanmakuSwitchSave = this.switchSave_;
        if (playerDanmakuSwitchSave != null) {
            // Field 3 goes out under tag 26; an empty stored message still produces its tag and a
            // zero length.
            codedOutputStream.writeMessage(3, getSwitchSave());
        }
        PlayerDanmakuUseDefaultConfig playerDanmakuUseDefaultConfig = this.useDefaultConfig_;
        if (playerDanmakuUseDefaultConfig != null) {
            codedOutputStream.writeMessage(4, getUseDefaultConfig());
        }
        PlayerDanmakuAiRecommendedSwitch playerDanmakuAiRecommendedSwitch = this.aiRecommendedSwitch_;
        if (playerDanmakuAiRecommendedSwitch != null) {
            // Field 5, tag 42; the order of these blocks fixes the byte order of the output.
            codedOutputStream.writeMessage(5, getAiRecommendedSwitch());
        }
        PlayerDanmakuAiRecommendedLevel playerDanmakuAiRecommendedLevel = this.aiRecommendedLevel_;
        if (playerDanmakuAiRecommendedLevel != null) {
            codedOutputStream.writeMessage(6, getAiRecommendedLevel());
        }
        PlayerDanmakuBlocktop playerDanmakuBlocktop = this.blocktop_;
        if (playerDanmakuBlocktop != null) {
            // Field 7, tag 58.
            codedOutputStream.writeMessage(7, getBlocktop());
        }
        PlayerDanmakuBlockscroll playerDanmakuBlockscroll = this.blockscroll_;
        if (playerDanmakuBlockscroll != null) {
            codedOutputStream.writeMessage(8, getBlockscroll());
        }
        PlayerDanmakuBlockbottom playerDanmakuBlockbottom = this.blockbottom_;
        if (playerDanmakuBlockbottom != null) {
            codedOutputStream.writeMessage(9, getBlockbottom());
        }
        PlayerDanmakuBlockcolorful playerDanmakuBlockcolorful = this.blockcolorful_;
        if (playerDanmakuBlockcolorful != null) {
            // Field 10, tag 82.
            codedOutputStream.writeMessage(10, getBlockcolorful());
        }
        PlayerDanmakuBlockrepeat playerDanmakuBlockrepeat = this.blockrepeat_;
        if (playerDanmakuBlockrepeat != null) {
            codedOutputStream.writeMessage(11, getBlockrepeat());
        }
        PlayerDanmakuBlockspecial playerDanmakuBlockspecial = this.blockspecial_;
        if (playerDanmakuBlockspecial != null) {
            codedOutputStream.writeMessage(12, getBlockspecial());
        }
        PlayerDanmakuOpacity playerDanmakuOpacity = this.opacity_;
        if (playerDanmakuOpacity != null) {
            // Field 13, tag 106.
            codedOutputStream.writeMessage(13, getOpacity());
        }
        PlayerDanmakuScalingfactor playerDanmakuScalingfactor = this.scalingfactor_;
        if (playerDanmakuScalingfactor != null) {
            codedOutputStream.writeMessage(14, getScalingfactor());
        }
        PlayerDanmakuDomain playerDanmakuDomain = this.domain_;
        if (playerDanmakuDomain != null) {
            // Field 15, tag 122, the last tag that fits in a single varint byte.
            codedOutputStream.writeMessage(15, getDomain());
        }
        PlayerDanmakuSpeed playerDanmakuSpeed = this.speed_;
        if (playerDanmakuSpeed != null) {
            // From field 16 on the tag exceeds 127 (130 here), so it takes two varint bytes
            // instead of one.
            codedOutputStream.writeMessage(16, getSpeed());
        }
        PlayerDanmakuEnableblocklist playerDanmakuEnableblocklist = this.enableblocklist_;
        if (playerDanmakuEnableblocklist != null) {
            codedOutputStream.writeMessage(17, getEnableblocklist());
        }
        InlinePlayerDanmakuSwitch inlinePlayerDanmakuSwitch = this.inlinePlayerDanmakuSwitch_;
        if (inlinePlayerDanmakuSwitch != null) {
            // Field 18, tag 146, written last.
            codedOutputStream.writeMessage(18, getInlinePlayerDanmakuSwitch());
        }
    }

    /**
     * Sums the same fields writeTo emits, under the same presence tests. A field added to one
     * method must be added to the other, or the length prefixes written by enclosing messages go
     * wrong.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; any other value is returned
        // at once.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        long ts = this.ts_;
        // Worked example: ts = 300 needs a 1-byte tag plus a 2-byte varint, so size starts at 3.
        // ts = 0 contributes nothing.
        int size = ts != 0 ? CodedOutputStream.computeInt64Size(1, ts) + 0 : 0;
        if (this.switch_ != null) {
            // An empty switch message still adds 2 bytes: one for tag 18 and one for its zero
            // length.
            size += CodedOutputStream.computeMessageSize(2, getSwitch());
        }
        if (this.switchSave_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getSwitchSave());
        }
        if (this.useDefaultConfig_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getUseDefaultConfig());
        }
        if (this.aiRecommendedSwitch_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getAiRecommendedSwitch());
        }
        if (this.aiRecommendedLevel_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getAiRecommendedLevel());
        }
        if (this.blocktop_ != null) {
            // Field 7 costs 1 tag byte, the length varint, and the nested size.
            size += CodedOutputStream.computeMessageSize(7, getBlocktop());
        }
        if (this.blockscroll_ != null) {
            size += CodedOutputStream.computeMessageSize(8, getBlockscroll());
        }
        if (this.blockbottom_ != null) {
            size += CodedOutputStream.computeMessageSize(9, getBlockbottom());
        }
        if (this.blockcolorful_ != null) {
            size += CodedOutputStream.computeMessageSize(10, getBlockcolorful());
        }
        if (this.blockrepeat_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getBlockrepeat());
        }
        if (this.blockspecial_ != null) {
            size += CodedOutputStream.computeMessageSize(12, getBlockspecial());
        }
        if (this.opacity_ != null) {
            size += CodedOutputStream.computeMessageSize(13, getOpacity());
        }
        if (this.scalingfactor_ != null) {
            size += CodedOutputStream.computeMessageSize(14, getScalingfactor());
        }
        if (this.domain_ != null) {
            size += CodedOutputStream.computeMessageSize(15, getDomain());
        }
        if (this.speed_ != null) {
            // Field 16 costs at least 3 bytes when present: two tag bytes and one length byte.
            size += CodedOutputStream.computeMessageSize(16, getSpeed());
        }
        if (this.enableblocklist_ != null) {
            size += CodedOutputStream.computeMessageSize(17, getEnableblocklist());
        }
        if (this.inlinePlayerDanmakuSwitch_ != null) {
            // Field 18 likewise needs two tag bytes for tag 146.
            size += CodedOutputStream.computeMessageSize(18, getInlinePlayerDanmakuSwitch());
        }
        // Caches the total so later calls skip the walk, including the one an enclosing
        // writeMessage makes when this message is nested.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the type to build, and
     * malformed input surfaces as InvalidProtocolBufferException.
     */
    public static DmPlayerConfigReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    /**
     * The registry is only passed through to nested message parsing by MERGE_FROM_STREAM.
     */
    public static DmPlayerConfigReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * Parses the whole array as one message.
     */
    public static DmPlayerConfigReq parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DmPlayerConfigReq parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    /**
     * Reads the rest of the stream as one message; an IOException from the stream propagates.
     */
    public static DmPlayerConfigReq parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DmPlayerConfigReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length first and then exactly that many bytes, so several messages can follow
     * one another on one stream.
     */
    public static DmPlayerConfigReq parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DmPlayerConfigReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Parses from the stream's current position until end of input or an end-group tag.
     */
    public static DmPlayerConfigReq parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DmPlayerConfigReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    /**
     * Returns a fresh builder whose instance starts empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's present fields into a new builder by merging over the empty default,
     * so later edits never touch the prototype.
     */
    public static Builder newBuilder(DmPlayerConfigReq dmPlayerConfigReq) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(dmPlayerConfigReq);
    }

    /**
     * Returns the single shared empty message, not a new one, so callers must not rely on getting
     * distinct identities.
     */
    public static DmPlayerConfigReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through dynamicMethod GET_PARSER, which creates the parser only once.
     */
    public static Parser<DmPlayerConfigReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Single dispatch point that the GeneratedMessageLite runtime calls for creation, builder
     * creation, field-by-field visiting, stream merging and parser lookup. arg0 and arg1 mean
     * different things in each case. Cases that break out of the switch reach the final return of
     * DEFAULT_INSTANCE.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // Returns a fresh empty instance, which the runtime uses for builders and parsing.
                return new DmPlayerConfigReq();
            case IS_INITIALIZED:
                // Returns a non-null object, which the runtime reads as initialized; with no
                // required fields there is nothing to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no repeated fields to freeze, so nothing is done here.
                return null;
            case NEW_BUILDER:
                // Builder's private constructor is reachable here because Builder is nested in
                // this class.
                return new Builder();
            case VISIT:
                // arg0 is the runtime's visitor and arg1 the other message. Each field of this is
                // replaced by what the visitor returns, so one walk serves every visitor the
                // runtime passes in.
                Visitor visitor = (Visitor) arg0;
                DmPlayerConfigReq dmPlayerConfigReq = (DmPlayerConfigReq) arg1;
                long ts = this.ts_;
                boolean hasTs = ts != 0;
                long otherTs = dmPlayerConfigReq.ts_;
                // ts is passed with presence flags derived from being non-zero: for example, this
                // ts 5 and other ts 0 give the flags true and false.
                this.ts_ = visitor.visitLong(hasTs, ts, otherTs != 0, otherTs);
                // Message fields pass raw references, with null meaning absent, so the visitor
                // sees presence without the getters substituting defaults.
                this.switch_ = visitor.visitMessage(this.switch_, dmPlayerConfigReq.switch_);
                this.switchSave_ = visitor.visitMessage(this.switchSave_, dmPlayerConfigReq.switchSave_);
                this.useDefaultConfig_ = visitor.visitMessage(this.useDefaultConfig_, dmPlayerConfigReq.useDefaultConfig_);
                this.aiRecommendedSwitch_ = visitor.visitMessage(this.aiRecommendedSwitch_, dmPlayerConfigReq.aiRecommendedSwitch_);
                this.aiRecommendedLevel_ = visitor.visitMessage(this.aiRecommendedLevel_, dmPlayerConfigReq.aiRecommendedLevel_);
                this.blocktop_ = visitor.visitMessage(this.blocktop_, dmPlayerConfigReq.blocktop_);
                this.blockscroll_ = visitor.visitMessage(this.blockscroll_, dmPlayerConfigReq.blockscroll_);
                this.blockbottom_ = visitor.visitMessage(this.blockbottom_, dmPlayerConfigReq.blockbottom_);
                this.blockcolorful_ = visitor.visitMessage(this.blockcolorful_, dmPlayerConfigReq.blockcolorful_);
                this.blockrepeat_ = visitor.visitMessage(this.blockrepeat_, dmPlayerConfigReq.blockrepeat_);
                this.blockspecial_ = visitor.visitMessage(this.blockspecial_, dmPlayerConfigReq.blockspecial_);
                this.opacity_ = visitor.visitMessage(this.opacity_, dmPlayerConfigReq.opacity_);
                this.scalingfactor_ = visitor.visitMessage(this.scalingfactor_, dmPlayerConfigReq.scalingfactor_);
                this.domain_ = visitor.visitMessage(this.domain_, dmPlayerConfigReq.domain_);
                this.speed_ = visitor.visitMessage(this.speed_, dmPlayerConfigReq.speed_);
                this.enableblocklist_ = visitor.visitMessage(this.enableblocklist_, dmPlayerConfigReq.enableblocklist_);
                this.inlinePlayerDanmakuSwitch_ = visitor.visitMessage(this.inlinePlayerDanmakuSwitch_, dmPlayerConfigReq.inlinePlayerDanmakuSwitch_);
                // Returns the visited instance itself rather than DEFAULT_INSTANCE.
                return this;
            // arg0 is the input and arg1 the extension registry, which is handed on to each nested
            // parse. Tags are read until the input ends or skipField stops on an end-group tag,
            // and this instance is updated in place.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            // readTag returns 0 at end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Tag 8 = field 1 << 3 | wire type 0 (varint). A repeated ts
                            // overwrites the previous one, so the last one in the input wins.
                            case 8:
                                this.ts_ = codedInputStream.readInt64();
                                break;
                            // Tag 18 = field 2 << 3 | wire type 2 (length-delimited). If an
                            // earlier occurrence already filled field 2, its builder is captured
                            // first, the new occurrence is read, and the new one is merged over
                            // the old, so two occurrences combine instead of the second replacing
                            // the first.
                            case 18: {
                                PlayerDanmakuSwitch.Builder builder = this.switch_ != null ? this.switch_.toBuilder() : null;
                                this.switch_ = codedInputStream.readMessage(PlayerDanmakuSwitch.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.switch_);
                                    this.switch_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 26 = 3 << 3 | 2, with the same merge-on-repeat handling as field
                            // 2.
                            case 26: {
                                PlayerDanmakuSwitchSave.Builder builder = this.switchSave_ != null ? this.switchSave_.toBuilder() : null;
                                this.switchSave_ = codedInputStream.readMessage(PlayerDanmakuSwitchSave.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.switchSave_);
                                    this.switchSave_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 34 = 4 << 3 | 2 (32 + 2).
                            case 34: {
                                PlayerDanmakuUseDefaultConfig.Builder builder = this.useDefaultConfig_ != null ? this.useDefaultConfig_.toBuilder() : null;
                                this.useDefaultConfig_ = codedInputStream.readMessage(PlayerDanmakuUseDefaultConfig.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.useDefaultConfig_);
                                    this.useDefaultConfig_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 42 = 5 << 3 | 2 (40 + 2).
                            case 42: {
                                PlayerDanmakuAiRecommendedSwitch.Builder builder = this.aiRecommendedSwitch_ != null ? this.aiRecommendedSwitch_.toBuilder() : null;
                                this.aiRecommendedSwitch_ = codedInputStream.readMessage(PlayerDanmakuAiRecommendedSwitch.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.aiRecommendedSwitch_);
                                    this.aiRecommendedSwitch_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 50 = 6 << 3 | 2 (48 + 2).
                            case 50: {
                                PlayerDanmakuAiRecommendedLevel.Builder builder = this.aiRecommendedLevel_ != null ? this.aiRecommendedLevel_.toBuilder() : null;
                                this.aiRecommendedLevel_ = codedInputStream.readMessage(PlayerDanmakuAiRecommendedLevel.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.aiRecommendedLevel_);
                                    this.aiRecommendedLevel_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 58 = 7 << 3 | 2 (56 + 2).
                            case 58: {
                                PlayerDanmakuBlocktop.Builder builder = this.blocktop_ != null ? this.blocktop_.toBuilder() : null;
                                this.blocktop_ = codedInputStream.readMessage(PlayerDanmakuBlocktop.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.blocktop_);
                                    this.blocktop_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 66 = 8 << 3 | 2 (64 + 2).
                            case 66: {
                                PlayerDanmakuBlockscroll.Builder builder = this.blockscroll_ != null ? this.blockscroll_.toBuilder() : null;
                                this.blockscroll_ = codedInputStream.readMessage(PlayerDanmakuBlockscroll.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.blockscroll_);
                                    this.blockscroll_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 74 = 9 << 3 | 2 (72 + 2).
                            case 74: {
                                PlayerDanmakuBlockbottom.Builder builder = this.blockbottom_ != null ? this.blockbottom_.toBuilder() : null;
                                this.blockbottom_ = codedInputStream.readMessage(PlayerDanmakuBlockbottom.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.blockbottom_);
                                    this.blockbottom_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 82 = 10 << 3 | 2 (80 + 2).
                            case 82: {
                                PlayerDanmakuBlockcolorful.Builder builder = this.blockcolorful_ != null ? this.blockcolorful_.toBuilder() : null;
                                this.blockcolorful_ = codedInputStream.readMessage(PlayerDanmakuBlockcolorful.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.blockcolorful_);
                                    this.blockcolorful_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 90 = 11 << 3 | 2 (88 + 2).
                            case 90: {
                                PlayerDanmakuBlockrepeat.Builder builder = this.blockrepeat_ != null ? this.blockrepeat_.toBuilder() : null;
                                this.blockrepeat_ = codedInputStream.readMessage(PlayerDanmakuBlockrepeat.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.blockrepeat_);
                                    this.blockrepeat_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 98 = 12 << 3 | 2 (96 + 2).
                            case 98: {
                                PlayerDanmakuBlockspecial.Builder builder = this.blockspecial_ != null ? this.blockspecial_.toBuilder() : null;
                                this.blockspecial_ = codedInputStream.readMessage(PlayerDanmakuBlockspecial.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.blockspecial_);
                                    this.blockspecial_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 106 = 13 << 3 | 2 (104 + 2).
                            case 106: {
                                PlayerDanmakuOpacity.Builder builder = this.opacity_ != null ? this.opacity_.toBuilder() : null;
                                this.opacity_ = codedInputStream.readMessage(PlayerDanmakuOpacity.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.opacity_);
                                    this.opacity_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 114 = 14 << 3 | 2 (112 + 2).
                            case 114: {
                                PlayerDanmakuScalingfactor.Builder builder = this.scalingfactor_ != null ? this.scalingfactor_.toBuilder() : null;
                                this.scalingfactor_ = codedInputStream.readMessage(PlayerDanmakuScalingfactor.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.scalingfactor_);
                                    this.scalingfactor_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 122 = 15 << 3 | 2 (120 + 2).
                            case 122: {
                                PlayerDanmakuDomain.Builder builder = this.domain_ != null ? this.domain_.toBuilder() : null;
                                this.domain_ = codedInputStream.readMessage(PlayerDanmakuDomain.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.domain_);
                                    this.domain_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 130 = 16 << 3 | 2 (128 + 2), which readTag assembles from two
                            // varint bytes.
                            case 130: {
                                PlayerDanmakuSpeed.Builder builder = this.speed_ != null ? this.speed_.toBuilder() : null;
                                this.speed_ = codedInputStream.readMessage(PlayerDanmakuSpeed.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.speed_);
                                    this.speed_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 138 = 17 << 3 | 2 (136 + 2).
                            case 138: {
                                PlayerDanmakuEnableblocklist.Builder builder = this.enableblocklist_ != null ? this.enableblocklist_.toBuilder() : null;
                                this.enableblocklist_ = codedInputStream.readMessage(PlayerDanmakuEnableblocklist.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.enableblocklist_);
                                    this.enableblocklist_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Tag 146 = 18 << 3 | 2 (144 + 2).
                            case 146: {
                                InlinePlayerDanmakuSwitch.Builder builder = this.inlinePlayerDanmakuSwitch_ != null ? this.inlinePlayerDanmakuSwitch_.toBuilder() : null;
                                this.inlinePlayerDanmakuSwitch_ = codedInputStream.readMessage(InlinePlayerDanmakuSwitch.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.inlinePlayerDanmakuSwitch_);
                                    this.inlinePlayerDanmakuSwitch_ = builder.buildPartial();
                                }
                                break;
                            }
                            // Any other tag is skipped and not kept, including a known field with
                            // an unexpected wire type (for example field 1 as tag 10), so
                            // re-serializing this message omits it. skipField returns false on an
                            // end-group tag, which ends the loop.
                            default:
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in a RuntimeException, with the partly filled message attached
                        // through setUnfinishedMessage.
                        RuntimeException runtimeException = new RuntimeException(e.setUnfinishedMessage(this));
                        throw runtimeException;
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into an
                        // InvalidProtocolBufferException carrying the original message text, then
                        // wrapped the same way.
                        RuntimeException runtimeException = new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        throw runtimeException;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            // Reaches the final return, which supplies DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read of the volatile PARSER is the
                // fast path. The second read inside the class lock stops two threads from each
                // creating a parser.
                Parser<DmPlayerConfigReq> parser = PARSER;
                if (parser == null) {
                    synchronized (DmPlayerConfigReq.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // The parser uses DEFAULT_INSTANCE as the prototype from which the
                            // runtime creates each message it parses.
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any operation not listed here is refused.
                throw new UnsupportedOperationException();
        }
        // The shared result for MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }
}
