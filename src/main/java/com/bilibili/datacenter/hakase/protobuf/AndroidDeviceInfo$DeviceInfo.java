/*
 * Holds one flat record of device and app values as a protobuf-lite message and converts it to and
 * from the protobuf wire format. Fifty-three scalar fields (strings, int32s and int64s) and two
 * string-to-string maps are keyed by field numbers 1 through 55. writeTo, getSerializedSize and
 * the MERGE_FROM_STREAM branch of dynamicMethod must agree on every number and wire type. Values
 * reach an instance only through the private setters, which DeviceInfoBuilder calls after copying
 * its backing instance. The static parse helpers and the lazily built PARSER start from
 * DEFAULT_INSTANCE and fill a fresh instance through dynamicMethod. Empty strings and zero numbers
 * count as unset, so they are neither written nor counted in the size.
 */
package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * The message class itself. Its public surface is read-only: getters, map lookups, size and
 * serialization. The protobuf-lite runtime drives construction, parsing, merging and freezing
 * through the single dynamicMethod switch. The nested DeviceInfoBuilder is the only path shown
 * that changes field values from outside.
 */
public final class AndroidDeviceInfo$DeviceInfo extends GeneratedMessageLite<AndroidDeviceInfo$DeviceInfo, AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder> implements MessageLiteOrBuilder{
   /**
    * Shared empty prototype, built and frozen once in the static block. Parsing, builders, the
    * clear methods and getDefaultInstance all start from it. Its string fields stay at their ""
    * initialisers and its numbers stay zero, so it doubles as the source of each field's default
    * value.
    */
   private static final AndroidDeviceInfo$DeviceInfo DEFAULT_INSTANCE;
   /**
    * Field numbers from the schema, one constant per field. They must match the numbers hard-coded
    * in writeTo and getSerializedSize, and the wire tags in the parse switch. Each tag equals
    * number shifted left by 3 plus a wire type, so ADID's 34 appears there as tag 274 (34 * 8 +
    * 2).
    */
   public static final int ADID_FIELD_NUMBER = 34;
   public static final int APPS_FIELD_NUMBER = 50;
   public static final int APP_ID_FIELD_NUMBER = 2;
   public static final int APP_VERSION_CODE_FIELD_NUMBER = 4;
   public static final int APP_VERSION_FIELD_NUMBER = 3;
   public static final int AXPOSED_FIELD_NUMBER = 43;
   public static final int BAND_FIELD_NUMBER = 12;
   public static final int BOOT_FIELD_NUMBER = 21;
   public static final int BRAND_FIELD_NUMBER = 17;
   public static final int BRIGHTNESS_FIELD_NUMBER = 30;
   public static final int BTMAC_FIELD_NUMBER = 20;
   public static final int BUVID_LOCAL_FIELD_NUMBER = 8;
   public static final int CAMCNT_FIELD_NUMBER = 40;
   public static final int CAMLIGHT_FIELD_NUMBER = 55;
   public static final int CAMPX_FIELD_NUMBER = 41;
   public static final int CAMZOOM_FIELD_NUMBER = 54;
   public static final int CELL_FIELD_NUMBER = 37;
   public static final int CHID_FIELD_NUMBER = 6;
   public static final int CPUCOUNT_FIELD_NUMBER = 15;
   public static final int CPUFREQ_FIELD_NUMBER = 27;
   public static final int CPUMODEL_FIELD_NUMBER = 19;
   public static final int CPUVENDOR_FIELD_NUMBER = 28;
   public static final int EMU_FIELD_NUMBER = 22;
   public static final int FILES_FIELD_NUMBER = 45;
   public static final int FIRST_FIELD_NUMBER = 9;
   public static final int FTS_FIELD_NUMBER = 7;
   public static final int GADID_FIELD_NUMBER = 48;
   public static final int GLIMIT_FIELD_NUMBER = 49;
   public static final int GUID_FIELD_NUMBER = 51;
   public static final int ICCID_FIELD_NUMBER = 39;
   public static final int IMEI_FIELD_NUMBER = 36;
   public static final int IMSI_FIELD_NUMBER = 38;
   public static final int MAPS_FIELD_NUMBER = 44;
   public static final int MEM_FIELD_NUMBER = 25;
   public static final int MID_FIELD_NUMBER = 5;
   public static final int MODEL_FIELD_NUMBER = 16;
   public static final int NETWORK_FIELD_NUMBER = 24;
   public static final int NET_FIELD_NUMBER = 11;
   public static final int OID_FIELD_NUMBER = 23;
   public static final int OSVER_FIELD_NUMBER = 13;
   public static final int OS_FIELD_NUMBER = 35;
   /**
    * Lazily created parser cache shared by all threads. It is volatile so the double-checked
    * creation in GET_PARSER publishes a fully built parser. Until the first request it stays null.
    */
   private static volatile Parser<AndroidDeviceInfo$DeviceInfo> PARSER = null;
   public static final int PROC_FIELD_NUMBER = 10;
   public static final int PROPS_FIELD_NUMBER = 31;
   public static final int ROOT_FIELD_NUMBER = 53;
   public static final int SCREEN_FIELD_NUMBER = 18;
   public static final int SDKVER_FIELD_NUMBER = 1;
   public static final int SENSOR_FIELD_NUMBER = 26;
   public static final int SIM_FIELD_NUMBER = 29;
   public static final int SYS_FIELD_NUMBER = 32;
   public static final int TOTALSPACE_FIELD_NUMBER = 42;
   public static final int T_FIELD_NUMBER = 14;
   public static final int UID_FIELD_NUMBER = 52;
   public static final int VIRTUALPROC_FIELD_NUMBER = 47;
   public static final int VIRTUAL_FIELD_NUMBER = 46;
   public static final int WIFIMAC_FIELD_NUMBER = 33;
   /**
    * Each string field starts as "" rather than null. The getters, the isEmpty() presence checks
    * and the UTF-8 byte conversions can therefore run on any instance without null checks.
    */
   private String adid_ = "";
   private String apps_ = "";
   private String appId_ = "";
   private String appVersionCode_ = "";
   private String appVersion_ = "";
   private String axposed_ = "";
   private String band_ = "";
   /**
    * Numeric fields rely on Java's zero default, and zero is also the value that writeTo skips. A
    * field explicitly set to 0 is therefore indistinguishable on the wire from one never set.
    */
   private long boot_;
   private String brand_ = "";
   private int brightness_;
   private String btmac_ = "";
   /**
    * Only the merge branch of VISIT touches this, OR-ing in the other message's bits. Nothing
    * shown sets or reads individual bits.
    */
   private int bitField1_;
   private String buvidLocal_ = "";
   private int camcnt_;
   private String camlight_ = "";
   private String campx_ = "";
   private String camzoom_ = "";
   private String cell_ = "";
   private String chid_ = "";
   private int cpuCount_;
   private long cpuFreq_;
   private String cpuModel_ = "";
   private String cpuVendor_ = "";
   private String emu_ = "";
   private String files_ = "";
   private int first_;
   private long fts_;
   private String gadid_ = "";
   private String glimit_ = "";
   private String guid_ = "";
   private String iccid_ = "";
   private String imei_ = "";
   private String imsi_ = "";
   /**
    * Handled the same way as bitField1_: OR-ed from the other message during a merge visit, with
    * no other reads or writes shown.
    */
   private int bitField0_;
   private String maps_ = "";
   private long mem_;
   private String mid_ = "";
   private String model_ = "";
   private String net_ = "";
   private String network_ = "";
   private String oid_ = "";
   private String os_ = "";
   private String osver_ = "";
   private String proc_ = "";
   /**
    * Backing map for field 31. It starts as the library's shared immutable empty map and is
    * replaced by a mutable copy before its first write (see internalGetMutableProps and the tag
    * 250 parse branch). Every entry is sent on the wire as its own length-delimited record.
    */
   private MapFieldLite<String, String> props_;
   private int root_;
   private String screen_ = "";
   private String sdkver_ = "";
   private String sensor_ = "";
   private String sim_ = "";
   /**
    * Backing map for field 32. It follows the same copy-before-write and one-record-per-entry
    * rules as props_, with its own SysEntryDefaults codec.
    */
   private MapFieldLite<String, String> sys_;
   private long t_;
   private long totalSpace_;
   private String uid_ = "";
   private String virtual_ = "";
   private String virtualproc_ = "";
   private String wifimac_ = "";

   static {
      // The constructor runs here, so the default instance starts with the shared empty maps and
      // all-default scalars.
      AndroidDeviceInfo$DeviceInfo defaultInstance = new AndroidDeviceInfo$DeviceInfo();
      DEFAULT_INSTANCE = defaultInstance;
      // Freezing goes through dynamicMethod's MAKE_IMMUTABLE branch, which locks both maps. Any
      // later write must first take a mutable copy, so the shared prototype can never be changed
      // through a builder or parse.
      defaultInstance.makeImmutable();
   }

   /**
    * Private, so new instances come only from the static block, NEW_MUTABLE_INSTANCE, or the
    * library cloning an instance for a builder. Both maps start as the shared immutable empty map
    * rather than fresh HashMaps, which saves an allocation when a message has no entries.
    */
   private AndroidDeviceInfo$DeviceInfo() {
      this.props_ = MapFieldLite.emptyMapField();
      this.sys_ = MapFieldLite.emptyMapField();
   }

   /**
    * Each string clear restores the value held by the frozen default instance, which is "". After
    * this, the field is again skipped by writeTo and treated as unset by a merge visit.
    */
   private void clearAdid() {
      this.adid_ = getDefaultInstance().getAdid();
   }

   private void clearAppId() {
      this.appId_ = getDefaultInstance().getAppId();
   }

   private void clearAppVersion() {
      this.appVersion_ = getDefaultInstance().getAppVersion();
   }

   private void clearAppVersionCode() {
      this.appVersionCode_ = getDefaultInstance().getAppVersionCode();
   }

   private void clearApps() {
      this.apps_ = getDefaultInstance().getApps();
   }

   private void clearAxposed() {
      this.axposed_ = getDefaultInstance().getAxposed();
   }

   private void clearBand() {
      this.band_ = getDefaultInstance().getBand();
   }

   /**
    * Numeric clears write 0 directly, the same value the default instance holds. A zero field
    * drops out of writeTo and getSerializedSize.
    */
   private void clearBoot() {
      this.boot_ = 0L;
   }

   private void clearBrand() {
      this.brand_ = getDefaultInstance().getBrand();
   }

   private void clearBrightness() {
      this.brightness_ = 0;
   }

   private void clearBtmac() {
      this.btmac_ = getDefaultInstance().getBtmac();
   }

   private void clearBuvidLocal() {
      this.buvidLocal_ = getDefaultInstance().getBuvidLocal();
   }

   private void clearCamcnt() {
      this.camcnt_ = 0;
   }

   private void clearCamlight() {
      this.camlight_ = getDefaultInstance().getCamlight();
   }

   private void clearCampx() {
      this.campx_ = getDefaultInstance().getCampx();
   }

   private void clearCamzoom() {
      this.camzoom_ = getDefaultInstance().getCamzoom();
   }

   private void clearCell() {
      this.cell_ = getDefaultInstance().getCell();
   }

   private void clearChid() {
      this.chid_ = getDefaultInstance().getChid();
   }

   private void clearCpuCount() {
      this.cpuCount_ = 0;
   }

   private void clearCpuFreq() {
      this.cpuFreq_ = 0L;
   }

   private void clearCpuModel() {
      this.cpuModel_ = getDefaultInstance().getCpuModel();
   }

   private void clearCpuVendor() {
      this.cpuVendor_ = getDefaultInstance().getCpuVendor();
   }

   private void clearEmu() {
      this.emu_ = getDefaultInstance().getEmu();
   }

   private void clearFiles() {
      this.files_ = getDefaultInstance().getFiles();
   }

   private void clearFirst() {
      this.first_ = 0;
   }

   private void clearFts() {
      this.fts_ = 0L;
   }

   private void clearGadid() {
      this.gadid_ = getDefaultInstance().getGadid();
   }

   private void clearGlimit() {
      this.glimit_ = getDefaultInstance().getGlimit();
   }

   private void clearGuid() {
      this.guid_ = getDefaultInstance().getGuid();
   }

   private void clearIccid() {
      this.iccid_ = getDefaultInstance().getIccid();
   }

   private void clearImei() {
      this.imei_ = getDefaultInstance().getImei();
   }

   private void clearImsi() {
      this.imsi_ = getDefaultInstance().getImsi();
   }

   private void clearMaps() {
      this.maps_ = getDefaultInstance().getMaps();
   }

   private void clearMem() {
      this.mem_ = 0L;
   }

   private void clearMid() {
      this.mid_ = getDefaultInstance().getMid();
   }

   private void clearModel() {
      this.model_ = getDefaultInstance().getModel();
   }

   private void clearNet() {
      this.net_ = getDefaultInstance().getNet();
   }

   private void clearNetwork() {
      this.network_ = getDefaultInstance().getNetwork();
   }

   private void clearOid() {
      this.oid_ = getDefaultInstance().getOid();
   }

   private void clearOs() {
      this.os_ = getDefaultInstance().getOs();
   }

   private void clearOsver() {
      this.osver_ = getDefaultInstance().getOsver();
   }

   private void clearProc() {
      this.proc_ = getDefaultInstance().getProc();
   }

   /**
    * Resets root_ to 0, the value that writeTo and getSerializedSize treat as absent for field 53.
    */
   private void clearRoot() {
      this.root_ = 0;
   }

   private void clearScreen() {
      this.screen_ = getDefaultInstance().getScreen();
   }

   private void clearSdkver() {
      this.sdkver_ = getDefaultInstance().getSdkver();
   }

   private void clearSensor() {
      this.sensor_ = getDefaultInstance().getSensor();
   }

   private void clearSim() {
      this.sim_ = getDefaultInstance().getSim();
   }

   private void clearT() {
      this.t_ = 0L;
   }

   private void clearTotalSpace() {
      this.totalSpace_ = 0L;
   }

   private void clearUid() {
      this.uid_ = getDefaultInstance().getUid();
   }

   private void clearVirtual() {
      this.virtual_ = getDefaultInstance().getVirtual();
   }

   private void clearVirtualproc() {
      this.virtualproc_ = getDefaultInstance().getVirtualproc();
   }

   private void clearWifimac() {
      this.wifimac_ = getDefaultInstance().getWifimac();
   }

   /**
    * Returns the single shared frozen instance, never a copy. Callers must not expect it to
    * change, and it is the object every parse and builder starts from.
    */
   public static AndroidDeviceInfo$DeviceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Single entry point that the protobuf-lite runtime calls for lifecycle operations, selected by
    * method. arg0 and arg1 carry operation-specific inputs: a visitor and another message for
    * VISIT, or an input stream and extension registry for MERGE_FROM_STREAM. The GET_PARSER and
    * NEW_MUTABLE_INSTANCE branches return at once. The others either return early or fall through
    * to the shared return of result. Any operation not listed throws
    * UnsupportedOperationException.
    */
   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AndroidDeviceInfo$DeviceInfo result;
      switch (method) {
         // Gives the runtime a blank instance to parse into or to clone into for a builder. Its
         // maps are the shared immutable empties until first written.
         case NEW_MUTABLE_INSTANCE:
            return new AndroidDeviceInfo$DeviceInfo();
         // The runtime reads any non-null reply as "initialized". Returning the default instance
         // unconditionally means every message passes the check, since no field is required.
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         // Freezes only the two maps, because the scalar fields are immutable String and primitive
         // values already. After this, putAll on either map fails unless a mutable copy is taken
         // first, which the internalGetMutable* helpers and the parse branches do.
         case MAKE_IMMUTABLE:
            this.props_.makeImmutable();
            this.sys_.makeImmutable();
            return null;
         // Creates a fresh builder backed by DEFAULT_INSTANCE. The builder copies that instance
         // before its first write.
         case NEW_BUILDER:
            return new AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder();
         // Walks every field once, pairing this message's value with other's. The visitor decides
         // the outcome: for a merge it keeps this value unless other's is set. A string counts as
         // set when non-empty and a number when non-zero. For example, merging other.sdkver_ "b"
         // into this.sdkver_ "a" gives "b", while other.sdkver_ "" leaves "a" in place.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            AndroidDeviceInfo$DeviceInfo other = (AndroidDeviceInfo$DeviceInfo)arg1;
            boolean thisSet;
            if (!this.sdkver_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            // "isEmpty() ^ true" is simply !isEmpty(), the same presence rule used for thisSet
            // just above.
            this.sdkver_ = visitor.visitString(thisSet, this.sdkver_, other.sdkver_.isEmpty() ^ true, other.sdkver_);
            if (!this.appId_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.appId_ = visitor.visitString(thisSet, this.appId_, other.appId_.isEmpty() ^ true, other.appId_);
            if (!this.appVersion_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.appVersion_ = visitor.visitString(thisSet, this.appVersion_, other.appVersion_.isEmpty() ^ true, other.appVersion_);
            if (!this.appVersionCode_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.appVersionCode_ = visitor.visitString(thisSet, this.appVersionCode_, other.appVersionCode_.isEmpty() ^ true, other.appVersionCode_);
            if (!this.mid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.mid_ = visitor.visitString(thisSet, this.mid_, other.mid_.isEmpty() ^ true, other.mid_);
            if (!this.chid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.chid_ = visitor.visitString(thisSet, this.chid_, other.chid_.isEmpty() ^ true, other.chid_);
            // For int64 fields presence means non-zero. Merging other.fts_ = 0 into this.fts_ = 42
            // keeps 42, so a merge can never reset a number back to zero.
            if (this.fts_ != 0L) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            // thisLong and otherSet are declared once and reused by every later long and int field
            // in this branch. Each use reassigns both before the visitor call, so no value leaks
            // from one field into the next.
            long thisLong = this.fts_;
            boolean otherSet;
            if (other.fts_ != 0L) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.fts_ = visitor.visitLong(thisSet, thisLong, otherSet, other.fts_);
            if (!this.buvidLocal_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.buvidLocal_ = visitor.visitString(thisSet, this.buvidLocal_, other.buvidLocal_.isEmpty() ^ true, other.buvidLocal_);
            // int32 fields follow the same non-zero presence rule through visitInt. thisInt is
            // reused for the later int32 fields in the same way.
            if (this.first_ != 0) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            int thisInt = this.first_;
            if (other.first_ != 0) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.first_ = visitor.visitInt(thisSet, thisInt, otherSet, other.first_);
            if (!this.proc_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.proc_ = visitor.visitString(thisSet, this.proc_, other.proc_.isEmpty() ^ true, other.proc_);
            if (!this.net_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.net_ = visitor.visitString(thisSet, this.net_, other.net_.isEmpty() ^ true, other.net_);
            if (!this.band_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.band_ = visitor.visitString(thisSet, this.band_, other.band_.isEmpty() ^ true, other.band_);
            if (!this.osver_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.osver_ = visitor.visitString(thisSet, this.osver_, other.osver_.isEmpty() ^ true, other.osver_);
            if (this.t_ != 0L) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisLong = this.t_;
            if (other.t_ != 0L) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.t_ = visitor.visitLong(thisSet, thisLong, otherSet, other.t_);
            if (this.cpuCount_ != 0) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisInt = this.cpuCount_;
            if (other.cpuCount_ != 0) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.cpuCount_ = visitor.visitInt(thisSet, thisInt, otherSet, other.cpuCount_);
            if (!this.model_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.model_ = visitor.visitString(thisSet, this.model_, other.model_.isEmpty() ^ true, other.model_);
            if (!this.brand_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.brand_ = visitor.visitString(thisSet, this.brand_, other.brand_.isEmpty() ^ true, other.brand_);
            if (!this.screen_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.screen_ = visitor.visitString(thisSet, this.screen_, other.screen_.isEmpty() ^ true, other.screen_);
            if (!this.cpuModel_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.cpuModel_ = visitor.visitString(thisSet, this.cpuModel_, other.cpuModel_.isEmpty() ^ true, other.cpuModel_);
            if (!this.btmac_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.btmac_ = visitor.visitString(thisSet, this.btmac_, other.btmac_.isEmpty() ^ true, other.btmac_);
            if (this.boot_ != 0L) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisLong = this.boot_;
            if (other.boot_ != 0L) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.boot_ = visitor.visitLong(thisSet, thisLong, otherSet, other.boot_);
            if (!this.emu_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.emu_ = visitor.visitString(thisSet, this.emu_, other.emu_.isEmpty() ^ true, other.emu_);
            if (!this.oid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.oid_ = visitor.visitString(thisSet, this.oid_, other.oid_.isEmpty() ^ true, other.oid_);
            if (!this.network_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.network_ = visitor.visitString(thisSet, this.network_, other.network_.isEmpty() ^ true, other.network_);
            if (this.mem_ != 0L) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisLong = this.mem_;
            if (other.mem_ != 0L) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.mem_ = visitor.visitLong(thisSet, thisLong, otherSet, other.mem_);
            if (!this.sensor_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.sensor_ = visitor.visitString(thisSet, this.sensor_, other.sensor_.isEmpty() ^ true, other.sensor_);
            if (this.cpuFreq_ != 0L) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisLong = this.cpuFreq_;
            if (other.cpuFreq_ != 0L) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.cpuFreq_ = visitor.visitLong(thisSet, thisLong, otherSet, other.cpuFreq_);
            if (!this.cpuVendor_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.cpuVendor_ = visitor.visitString(thisSet, this.cpuVendor_, other.cpuVendor_.isEmpty() ^ true, other.cpuVendor_);
            if (!this.sim_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.sim_ = visitor.visitString(thisSet, this.sim_, other.sim_.isEmpty() ^ true, other.sim_);
            if (this.brightness_ != 0) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisInt = this.brightness_;
            if (other.brightness_ != 0) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.brightness_ = visitor.visitInt(thisSet, thisInt, otherSet, other.brightness_);
            // Maps have no set/unset flag, so the visitor receives both whole maps. For a merge,
            // other's entries are added into a mutable copy of this map, and for a key present in
            // both, other's value wins.
            this.props_ = visitor.visitMap(this.props_, other.internalGetProps());
            this.sys_ = visitor.visitMap(this.sys_, other.internalGetSys());
            if (!this.wifimac_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.wifimac_ = visitor.visitString(thisSet, this.wifimac_, other.wifimac_.isEmpty() ^ true, other.wifimac_);
            if (!this.adid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.adid_ = visitor.visitString(thisSet, this.adid_, other.adid_.isEmpty() ^ true, other.adid_);
            if (!this.os_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.os_ = visitor.visitString(thisSet, this.os_, other.os_.isEmpty() ^ true, other.os_);
            if (!this.imei_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.imei_ = visitor.visitString(thisSet, this.imei_, other.imei_.isEmpty() ^ true, other.imei_);
            if (!this.cell_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.cell_ = visitor.visitString(thisSet, this.cell_, other.cell_.isEmpty() ^ true, other.cell_);
            if (!this.imsi_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.imsi_ = visitor.visitString(thisSet, this.imsi_, other.imsi_.isEmpty() ^ true, other.imsi_);
            if (!this.iccid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.iccid_ = visitor.visitString(thisSet, this.iccid_, other.iccid_.isEmpty() ^ true, other.iccid_);
            if (this.camcnt_ != 0) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisInt = this.camcnt_;
            if (other.camcnt_ != 0) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.camcnt_ = visitor.visitInt(thisSet, thisInt, otherSet, other.camcnt_);
            if (!this.campx_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.campx_ = visitor.visitString(thisSet, this.campx_, other.campx_.isEmpty() ^ true, other.campx_);
            if (this.totalSpace_ != 0L) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisLong = this.totalSpace_;
            if (other.totalSpace_ != 0L) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.totalSpace_ = visitor.visitLong(thisSet, thisLong, otherSet, other.totalSpace_);
            if (!this.axposed_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.axposed_ = visitor.visitString(thisSet, this.axposed_, other.axposed_.isEmpty() ^ true, other.axposed_);
            if (!this.maps_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.maps_ = visitor.visitString(thisSet, this.maps_, other.maps_.isEmpty() ^ true, other.maps_);
            if (!this.files_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.files_ = visitor.visitString(thisSet, this.files_, other.files_.isEmpty() ^ true, other.files_);
            if (!this.virtual_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.virtual_ = visitor.visitString(thisSet, this.virtual_, other.virtual_.isEmpty() ^ true, other.virtual_);
            if (!this.virtualproc_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.virtualproc_ = visitor.visitString(thisSet, this.virtualproc_, other.virtualproc_.isEmpty() ^ true, other.virtualproc_);
            if (!this.gadid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.gadid_ = visitor.visitString(thisSet, this.gadid_, other.gadid_.isEmpty() ^ true, other.gadid_);
            if (!this.glimit_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.glimit_ = visitor.visitString(thisSet, this.glimit_, other.glimit_.isEmpty() ^ true, other.glimit_);
            if (!this.apps_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.apps_ = visitor.visitString(thisSet, this.apps_, other.apps_.isEmpty() ^ true, other.apps_);
            if (!this.guid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.guid_ = visitor.visitString(thisSet, this.guid_, other.guid_.isEmpty() ^ true, other.guid_);
            if (!this.uid_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.uid_ = visitor.visitString(thisSet, this.uid_, other.uid_.isEmpty() ^ true, other.uid_);
            if (this.root_ != 0) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            thisInt = this.root_;
            if (other.root_ != 0) {
               otherSet = true;
            } else {
               otherSet = false;
            }

            this.root_ = visitor.visitInt(thisSet, thisInt, otherSet, other.root_);
            if (!this.camzoom_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.camzoom_ = visitor.visitString(thisSet, this.camzoom_, other.camzoom_.isEmpty() ^ true, other.camzoom_);
            if (!this.camlight_.isEmpty()) {
               thisSet = true;
            } else {
               thisSet = false;
            }

            this.camlight_ = visitor.visitString(thisSet, this.camlight_, other.camlight_.isEmpty() ^ true, other.camlight_);
            // VISIT always hands back this instance, now holding the visitor's results.
            result = this;
            // The presence bit words are combined only for a real merge, not for other visitors
            // such as equality checks.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField0_ |= other.bitField0_;
               this.bitField1_ |= other.bitField1_;
               result = this;
            }
            break;
         // Reads fields from the stream into this instance until the end of input or an end-group
         // tag. A field that appears twice keeps its last value, while map entries accumulate.
         // arg1 is passed through only to the map-entry codec.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite registry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            // Each iteration reads one tag and dispatches on it. Every known field branch
            // continues the loop, and only tag 0 or a failed skip ends it.
            while(!done) {
               try {
                  // Returns 0 at the end of input. Otherwise it returns the raw tag: the field
                  // number times 8 plus the wire type.
                  int tag = input.readTag();
                  switch (tag) {
                     // Tag 0 means the input is exhausted, so parsing stops normally.
                     case 0:
                        done = true;
                        break;
                     // Tag 10 is field 1 (sdkver) with wire type 2 (length-delimited): 1 * 8 + 2 =
                     // 10. The string must be valid UTF-8, or the read throws
                     // InvalidProtocolBufferException.
                     case 10:
                        this.sdkver_ = input.readStringRequireUtf8();
                        continue;
                     case 18:
                        this.appId_ = input.readStringRequireUtf8();
                        continue;
                     case 26:
                        this.appVersion_ = input.readStringRequireUtf8();
                        continue;
                     case 34:
                        this.appVersionCode_ = input.readStringRequireUtf8();
                        continue;
                     case 42:
                        this.mid_ = input.readStringRequireUtf8();
                        continue;
                     case 50:
                        this.chid_ = input.readStringRequireUtf8();
                        continue;
                     // Tag 56 is field 7 (fts) with wire type 0 (varint): 7 * 8 + 0 = 56. Varint
                     // fields have tags that are multiples of 8.
                     case 56:
                        this.fts_ = input.readInt64();
                        continue;
                     case 66:
                        this.buvidLocal_ = input.readStringRequireUtf8();
                        continue;
                     case 72:
                        this.first_ = input.readInt32();
                        continue;
                     case 82:
                        this.proc_ = input.readStringRequireUtf8();
                        continue;
                     case 90:
                        this.net_ = input.readStringRequireUtf8();
                        continue;
                     case 98:
                        this.band_ = input.readStringRequireUtf8();
                        continue;
                     case 106:
                        this.osver_ = input.readStringRequireUtf8();
                        continue;
                     case 112:
                        this.t_ = input.readInt64();
                        continue;
                     case 120:
                        this.cpuCount_ = input.readInt32();
                        continue;
                     // From field 16 onward the tag exceeds 127, so it takes two varint bytes on
                     // the wire. Tag 130 (16 * 8 + 2) is encoded as 0x82 0x01, though readTag
                     // hands back the plain int.
                     case 130:
                        this.model_ = input.readStringRequireUtf8();
                        continue;
                     case 138:
                        this.brand_ = input.readStringRequireUtf8();
                        continue;
                     case 146:
                        this.screen_ = input.readStringRequireUtf8();
                        continue;
                     case 154:
                        this.cpuModel_ = input.readStringRequireUtf8();
                        continue;
                     case 162:
                        this.btmac_ = input.readStringRequireUtf8();
                        continue;
                     case 168:
                        this.boot_ = input.readInt64();
                        continue;
                     case 178:
                        this.emu_ = input.readStringRequireUtf8();
                        continue;
                     case 186:
                        this.oid_ = input.readStringRequireUtf8();
                        continue;
                     case 194:
                        this.network_ = input.readStringRequireUtf8();
                        continue;
                     case 200:
                        this.mem_ = input.readInt64();
                        continue;
                     case 210:
                        this.sensor_ = input.readStringRequireUtf8();
                        continue;
                     case 216:
                        this.cpuFreq_ = input.readInt64();
                        continue;
                     case 226:
                        this.cpuVendor_ = input.readStringRequireUtf8();
                        continue;
                     case 234:
                        this.sim_ = input.readStringRequireUtf8();
                        continue;
                     case 240:
                        this.brightness_ = input.readInt32();
                        continue;
                     // Tag 250 is field 31 (props), wire type 2. The map may still be the shared
                     // immutable empty map, so it is copied before the codec writes into it.
                     // Without the copy, writing into the default or a frozen map would fail.
                     case 250:
                        if (!this.props_.isMutable()) {
                           this.props_ = this.props_.mutableCopy();
                        }

                        // Parses one length-delimited key/value record and puts it into props_. A
                        // repeated key overwrites the earlier value.
                        AndroidDeviceInfo$DeviceInfo.PropsEntryDefaults.propsEntry.parseInto(this.props_, input, registry);
                        continue;
                     // Tag 258 is field 32 (sys), 32 * 8 + 2. It gets the same copy-before-write
                     // treatment as props_.
                     case 258:
                        if (!this.sys_.isMutable()) {
                           this.sys_ = this.sys_.mutableCopy();
                        }

                        AndroidDeviceInfo$DeviceInfo.SysEntryDefaults.sysEntry.parseInto(this.sys_, input, registry);
                        continue;
                     case 266:
                        this.wifimac_ = input.readStringRequireUtf8();
                        continue;
                     case 274:
                        this.adid_ = input.readStringRequireUtf8();
                        continue;
                     case 282:
                        this.os_ = input.readStringRequireUtf8();
                        continue;
                     case 290:
                        this.imei_ = input.readStringRequireUtf8();
                        continue;
                     case 298:
                        this.cell_ = input.readStringRequireUtf8();
                        continue;
                     case 306:
                        this.imsi_ = input.readStringRequireUtf8();
                        continue;
                     case 314:
                        this.iccid_ = input.readStringRequireUtf8();
                        continue;
                     case 320:
                        this.camcnt_ = input.readInt32();
                        continue;
                     case 330:
                        this.campx_ = input.readStringRequireUtf8();
                        continue;
                     case 336:
                        this.totalSpace_ = input.readInt64();
                        continue;
                     case 346:
                        this.axposed_ = input.readStringRequireUtf8();
                        continue;
                     case 354:
                        this.maps_ = input.readStringRequireUtf8();
                        continue;
                     case 362:
                        this.files_ = input.readStringRequireUtf8();
                        continue;
                     case 370:
                        this.virtual_ = input.readStringRequireUtf8();
                        continue;
                     case 378:
                        this.virtualproc_ = input.readStringRequireUtf8();
                        continue;
                     case 386:
                        this.gadid_ = input.readStringRequireUtf8();
                        continue;
                     case 394:
                        this.glimit_ = input.readStringRequireUtf8();
                        continue;
                     case 402:
                        this.apps_ = input.readStringRequireUtf8();
                        continue;
                     case 410:
                        this.guid_ = input.readStringRequireUtf8();
                        continue;
                     case 418:
                        this.uid_ = input.readStringRequireUtf8();
                        continue;
                     case 424:
                        this.root_ = input.readInt32();
                        continue;
                     case 434:
                        this.camzoom_ = input.readStringRequireUtf8();
                        continue;
                     case 442:
                        this.camlight_ = input.readStringRequireUtf8();
                        continue;
                     // Unknown tags, and known numbers arriving with an unexpected wire type, land
                     // here and are skipped rather than rejected. skipField returns false only on
                     // an end-group tag, which ends this message's loop.
                     default:
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                        continue;
                  }
               } catch (InvalidProtocolBufferException e) {
                  // Parse errors are wrapped in an unchecked exception because dynamicMethod
                  // declares no checked ones. The partly filled instance is attached so the caller
                  // can inspect what was read before the failure.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  // Plain I/O failures are converted into a protobuf parse exception carrying the
                  // same message. They are then wrapped just like malformed-data errors.
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }

            // The parsed values already live in this instance, and the return value here is only
            // the default instance.
            result = DEFAULT_INSTANCE;
            break;
         case GET_DEFAULT_INSTANCE:
            result = DEFAULT_INSTANCE;
            break;
         // Double-checked lazy creation: the unsynchronised read handles the common case, and the
         // second read inside the lock stops two threads from each creating a parser. The parser
         // builds new messages from DEFAULT_INSTANCE.
         case GET_PARSER:
            Parser<AndroidDeviceInfo$DeviceInfo> parser = PARSER;
            if (parser == null) {
               synchronized(AndroidDeviceInfo$DeviceInfo.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         // Any operation not handled above is rejected outright.
         default:
            throw new UnsupportedOperationException();
      }

      return result;
   }

   /**
    * Returns the stored string itself, "" when unset, never null.
    */
   public String getAdid() {
      return this.adid_;
   }

   /**
    * Encodes the string as UTF-8 into a new ByteString on each call. Callers that need the bytes
    * repeatedly may want to keep the result. "" gives an empty ByteString.
    */
   public ByteString getAdidBytes() {
      return ByteString.copyFromUtf8(this.adid_);
   }

   public String getAppId() {
      return this.appId_;
   }

   public ByteString getAppIdBytes() {
      return ByteString.copyFromUtf8(this.appId_);
   }

   public String getAppVersion() {
      return this.appVersion_;
   }

   public ByteString getAppVersionBytes() {
      return ByteString.copyFromUtf8(this.appVersion_);
   }

   public String getAppVersionCode() {
      return this.appVersionCode_;
   }

   public ByteString getAppVersionCodeBytes() {
      return ByteString.copyFromUtf8(this.appVersionCode_);
   }

   public String getApps() {
      return this.apps_;
   }

   public ByteString getAppsBytes() {
      return ByteString.copyFromUtf8(this.apps_);
   }

   public String getAxposed() {
      return this.axposed_;
   }

   public ByteString getAxposedBytes() {
      return ByteString.copyFromUtf8(this.axposed_);
   }

   public String getBand() {
      return this.band_;
   }

   public ByteString getBandBytes() {
      return ByteString.copyFromUtf8(this.band_);
   }

   /**
    * Returns the raw int64 value, 0 when the field was never set or parsed.
    */
   public long getBoot() {
      return this.boot_;
   }

   public String getBrand() {
      return this.brand_;
   }

   public ByteString getBrandBytes() {
      return ByteString.copyFromUtf8(this.brand_);
   }

   public int getBrightness() {
      return this.brightness_;
   }

   public String getBtmac() {
      return this.btmac_;
   }

   public ByteString getBtmacBytes() {
      return ByteString.copyFromUtf8(this.btmac_);
   }

   public String getBuvidLocal() {
      return this.buvidLocal_;
   }

   public ByteString getBuvidLocalBytes() {
      return ByteString.copyFromUtf8(this.buvidLocal_);
   }

   public int getCamcnt() {
      return this.camcnt_;
   }

   public String getCamlight() {
      return this.camlight_;
   }

   public ByteString getCamlightBytes() {
      return ByteString.copyFromUtf8(this.camlight_);
   }

   public String getCampx() {
      return this.campx_;
   }

   public ByteString getCampxBytes() {
      return ByteString.copyFromUtf8(this.campx_);
   }

   public String getCamzoom() {
      return this.camzoom_;
   }

   public ByteString getCamzoomBytes() {
      return ByteString.copyFromUtf8(this.camzoom_);
   }

   public String getCell() {
      return this.cell_;
   }

   public ByteString getCellBytes() {
      return ByteString.copyFromUtf8(this.cell_);
   }

   public String getChid() {
      return this.chid_;
   }

   public ByteString getChidBytes() {
      return ByteString.copyFromUtf8(this.chid_);
   }

   public int getCpuCount() {
      return this.cpuCount_;
   }

   public long getCpuFreq() {
      return this.cpuFreq_;
   }

   public String getCpuModel() {
      return this.cpuModel_;
   }

   public ByteString getCpuModelBytes() {
      return ByteString.copyFromUtf8(this.cpuModel_);
   }

   public String getCpuVendor() {
      return this.cpuVendor_;
   }

   public ByteString getCpuVendorBytes() {
      return ByteString.copyFromUtf8(this.cpuVendor_);
   }

   public String getEmu() {
      return this.emu_;
   }

   public ByteString getEmuBytes() {
      return ByteString.copyFromUtf8(this.emu_);
   }

   public String getFiles() {
      return this.files_;
   }

   public ByteString getFilesBytes() {
      return ByteString.copyFromUtf8(this.files_);
   }

   public int getFirst() {
      return this.first_;
   }

   public long getFts() {
      return this.fts_;
   }

   public String getGadid() {
      return this.gadid_;
   }

   public ByteString getGadidBytes() {
      return ByteString.copyFromUtf8(this.gadid_);
   }

   public String getGlimit() {
      return this.glimit_;
   }

   public ByteString getGlimitBytes() {
      return ByteString.copyFromUtf8(this.glimit_);
   }

   public String getGuid() {
      return this.guid_;
   }

   public ByteString getGuidBytes() {
      return ByteString.copyFromUtf8(this.guid_);
   }

   public String getIccid() {
      return this.iccid_;
   }

   public ByteString getIccidBytes() {
      return ByteString.copyFromUtf8(this.iccid_);
   }

   public String getImei() {
      return this.imei_;
   }

   public ByteString getImeiBytes() {
      return ByteString.copyFromUtf8(this.imei_);
   }

   public String getImsi() {
      return this.imsi_;
   }

   public ByteString getImsiBytes() {
      return ByteString.copyFromUtf8(this.imsi_);
   }

   public String getMaps() {
      return this.maps_;
   }

   public ByteString getMapsBytes() {
      return ByteString.copyFromUtf8(this.maps_);
   }

   public long getMem() {
      return this.mem_;
   }

   public String getMid() {
      return this.mid_;
   }

   public ByteString getMidBytes() {
      return ByteString.copyFromUtf8(this.mid_);
   }

   public String getModel() {
      return this.model_;
   }

   public ByteString getModelBytes() {
      return ByteString.copyFromUtf8(this.model_);
   }

   public String getNet() {
      return this.net_;
   }

   public ByteString getNetBytes() {
      return ByteString.copyFromUtf8(this.net_);
   }

   public String getNetwork() {
      return this.network_;
   }

   public ByteString getNetworkBytes() {
      return ByteString.copyFromUtf8(this.network_);
   }

   public String getOid() {
      return this.oid_;
   }

   public ByteString getOidBytes() {
      return ByteString.copyFromUtf8(this.oid_);
   }

   public String getOs() {
      return this.os_;
   }

   public ByteString getOsBytes() {
      return ByteString.copyFromUtf8(this.os_);
   }

   public String getOsver() {
      return this.osver_;
   }

   public ByteString getOsverBytes() {
      return ByteString.copyFromUtf8(this.osver_);
   }

   public String getProc() {
      return this.proc_;
   }

   public ByteString getProcBytes() {
      return ByteString.copyFromUtf8(this.proc_);
   }

   /**
    * Kept only as an alias and delegates to getPropsMap, so it returns the same read-only view.
    */
   @Deprecated
   public Map<String, String> getProps() {
      return this.getPropsMap();
   }

   /**
    * Counts entries in the live map, so the count includes entries merged or parsed in since
    * construction.
    */
   public int getPropsCount() {
      return this.internalGetProps().size();
   }

   /**
    * Wraps the backing map in a read-only view rather than copying it. Writes through the view
    * throw, while reads see the map's current contents.
    */
   public Map<String, String> getPropsMap() {
      return Collections.unmodifiableMap(this.internalGetProps());
   }

   /**
    * Looks the key up in props_ and falls back to the caller's default only when the key is
    * absent. For example, with props {"a"="1"}, ("a", "x") gives "1" and ("b", "x") gives "x".
    */
   public String getPropsOrDefault(String key, String defaultValue) {
      // getClass() is called only for its side effect: a null key throws NullPointerException
      // before the map is touched.
      key.getClass();
      Map<String, String> map = this.internalGetProps();
      if (map.containsKey(key)) {
         defaultValue = map.get(key);
      }

      return defaultValue;
   }

   /**
    * Returns the value for a present key. It does not fall back to a default.
    */
   public String getPropsOrThrow(String key) {
      key.getClass();
      Map<String, String> map = this.internalGetProps();
      if (map.containsKey(key)) {
         return map.get(key);
      } else {
         // An absent key throws IllegalArgumentException with no message, so callers that cannot
         // be sure a key exists should use getPropsOrDefault or containsProps.
         throw new IllegalArgumentException();
      }
   }

   public int getRoot() {
      return this.root_;
   }

   public String getScreen() {
      return this.screen_;
   }

   public ByteString getScreenBytes() {
      return ByteString.copyFromUtf8(this.screen_);
   }

   public String getSdkver() {
      return this.sdkver_;
   }

   public ByteString getSdkverBytes() {
      return ByteString.copyFromUtf8(this.sdkver_);
   }

   public String getSensor() {
      return this.sensor_;
   }

   public ByteString getSensorBytes() {
      return ByteString.copyFromUtf8(this.sensor_);
   }

   /**
    * Computes the exact byte count that writeTo will emit. It is summed in the same field order
    * and with the same skip rules, so a change to one method must be mirrored in the other. The
    * result is cached in memoizedSerializedSize, which the runtime starts at -1. Because the
    * instance is not meant to change once built, the cache is not cleared by the setters.
    */
   @Override
   public int getSerializedSize() {
      // A value other than -1 is a cached result from an earlier call and is returned without
      // recomputing.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // A string field costs tag bytes, a varint length and the UTF-8 bytes. For field 1
         // holding "abc" that is 1 + 1 + 3 = 5 bytes.
         if (!this.sdkver_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, this.getSdkver());
         }

         // size and total take turns as the running sum. Each step starts from whichever was
         // written last, so the order of these assignments must not be changed.
         int total = size;
         if (!this.appId_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(2, this.getAppId());
         }

         size = total;
         if (!this.appVersion_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(3, this.getAppVersion());
         }

         total = size;
         if (!this.appVersionCode_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(4, this.getAppVersionCode());
         }

         size = total;
         if (!this.mid_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(5, this.getMid());
         }

         total = size;
         if (!this.chid_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(6, this.getChid());
         }

         size = total;
         // int64 values are varints: fts_ = 300 needs two value bytes, giving 1 + 2 = 3 bytes for
         // field 7. A negative value always takes ten value bytes.
         if (this.fts_ != 0L) {
            size = total + CodedOutputStream.computeInt64Size(7, this.fts_);
         }

         total = size;
         if (!this.buvidLocal_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(8, this.getBuvidLocal());
         }

         size = total;
         // int32 fields are written as int64 varints, so a negative first_ such as -1 costs 1 + 10
         // = 11 bytes rather than 5.
         if (this.first_ != 0) {
            size = total + CodedOutputStream.computeInt32Size(9, this.first_);
         }

         total = size;
         if (!this.proc_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(10, this.getProc());
         }

         size = total;
         if (!this.net_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(11, this.getNet());
         }

         total = size;
         if (!this.band_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(12, this.getBand());
         }

         size = total;
         if (!this.osver_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(13, this.getOsver());
         }

         total = size;
         if (this.t_ != 0L) {
            total = size + CodedOutputStream.computeInt64Size(14, this.t_);
         }

         size = total;
         if (this.cpuCount_ != 0) {
            size = total + CodedOutputStream.computeInt32Size(15, this.cpuCount_);
         }

         total = size;
         // Field 16 is the first whose tag needs two bytes, so model_ "abc" costs 2 + 1 + 3 = 6
         // bytes.
         if (!this.model_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(16, this.getModel());
         }

         size = total;
         if (!this.brand_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(17, this.getBrand());
         }

         total = size;
         if (!this.screen_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(18, this.getScreen());
         }

         size = total;
         if (!this.cpuModel_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(19, this.getCpuModel());
         }

         total = size;
         if (!this.btmac_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(20, this.getBtmac());
         }

         size = total;
         if (this.boot_ != 0L) {
            size = total + CodedOutputStream.computeInt64Size(21, this.boot_);
         }

         total = size;
         if (!this.emu_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(22, this.getEmu());
         }

         size = total;
         if (!this.oid_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(23, this.getOid());
         }

         total = size;
         if (!this.network_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(24, this.getNetwork());
         }

         size = total;
         if (this.mem_ != 0L) {
            size = total + CodedOutputStream.computeInt64Size(25, this.mem_);
         }

         total = size;
         if (!this.sensor_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(26, this.getSensor());
         }

         size = total;
         if (this.cpuFreq_ != 0L) {
            size = total + CodedOutputStream.computeInt64Size(27, this.cpuFreq_);
         }

         total = size;
         if (!this.cpuVendor_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(28, this.getCpuVendor());
         }

         size = total;
         if (!this.sim_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(29, this.getSim());
         }

         total = size;
         if (this.brightness_ != 0) {
            total = size + CodedOutputStream.computeInt32Size(30, this.brightness_);
         }

         size = total;
         // Each map entry is sized as its own length-delimited record under field 31. An empty map
         // adds nothing, and two entries add two separate record sizes.
         for (Map.Entry<String, String> entry : this.internalGetProps().entrySet()) {
            size += AndroidDeviceInfo$DeviceInfo.PropsEntryDefaults.propsEntry.computeMessageSize(31, entry.getKey(), entry.getValue());
         }

         // sys entries are sized the same way under field 32, using their own codec.
         for (Map.Entry<String, String> entry : this.internalGetSys().entrySet()) {
            size += AndroidDeviceInfo$DeviceInfo.SysEntryDefaults.sysEntry.computeMessageSize(32, entry.getKey(), entry.getValue());
         }

         total = size;
         if (!this.wifimac_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(33, this.getWifimac());
         }

         size = total;
         if (!this.adid_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(34, this.getAdid());
         }

         total = size;
         if (!this.os_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(35, this.getOs());
         }

         size = total;
         if (!this.imei_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(36, this.getImei());
         }

         total = size;
         if (!this.cell_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(37, this.getCell());
         }

         size = total;
         if (!this.imsi_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(38, this.getImsi());
         }

         total = size;
         if (!this.iccid_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(39, this.getIccid());
         }

         size = total;
         if (this.camcnt_ != 0) {
            size = total + CodedOutputStream.computeInt32Size(40, this.camcnt_);
         }

         total = size;
         if (!this.campx_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(41, this.getCampx());
         }

         size = total;
         if (this.totalSpace_ != 0L) {
            size = total + CodedOutputStream.computeInt64Size(42, this.totalSpace_);
         }

         total = size;
         if (!this.axposed_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(43, this.getAxposed());
         }

         size = total;
         if (!this.maps_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(44, this.getMaps());
         }

         total = size;
         if (!this.files_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(45, this.getFiles());
         }

         size = total;
         if (!this.virtual_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(46, this.getVirtual());
         }

         total = size;
         if (!this.virtualproc_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(47, this.getVirtualproc());
         }

         size = total;
         if (!this.gadid_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(48, this.getGadid());
         }

         total = size;
         if (!this.glimit_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(49, this.getGlimit());
         }

         size = total;
         if (!this.apps_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(50, this.getApps());
         }

         total = size;
         if (!this.guid_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(51, this.getGuid());
         }

         size = total;
         if (!this.uid_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(52, this.getUid());
         }

         total = size;
         if (this.root_ != 0) {
            total = size + CodedOutputStream.computeInt32Size(53, this.root_);
         }

         size = total;
         if (!this.camzoom_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(54, this.getCamzoom());
         }

         total = size;
         if (!this.camlight_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(55, this.getCamlight());
         }

         // Caches the total for later calls to this method and for writeTo's callers.
         this.memoizedSerializedSize = total;
         return total;
      }
   }

   public String getSim() {
      return this.sim_;
   }

   public ByteString getSimBytes() {
      return ByteString.copyFromUtf8(this.sim_);
   }

   /**
    * Alias for getSysMap, giving the same read-only view.
    */
   @Deprecated
   public Map<String, String> getSys() {
      return this.getSysMap();
   }

   public int getSysCount() {
      return this.internalGetSys().size();
   }

   public Map<String, String> getSysMap() {
      return Collections.unmodifiableMap(this.internalGetSys());
   }

   /**
    * Looks the key up in the sys map and falls back to defaultValue when it is absent. A null key
    * throws NullPointerException first.
    */
   public String getSysOrDefault(String key, String defaultValue) {
      key.getClass();
      Map<String, String> map = this.internalGetSys();
      if (map.containsKey(key)) {
         defaultValue = map.get(key);
      }

      return defaultValue;
   }

   /**
    * Returns the sys value for a present key. An absent key throws IllegalArgumentException with
    * no message.
    */
   public String getSysOrThrow(String key) {
      key.getClass();
      Map<String, String> map = this.internalGetSys();
      if (map.containsKey(key)) {
         return map.get(key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public long getT() {
      return this.t_;
   }

   public long getTotalSpace() {
      return this.totalSpace_;
   }

   public String getUid() {
      return this.uid_;
   }

   public ByteString getUidBytes() {
      return ByteString.copyFromUtf8(this.uid_);
   }

   public String getVirtual() {
      return this.virtual_;
   }

   public ByteString getVirtualBytes() {
      return ByteString.copyFromUtf8(this.virtual_);
   }

   public String getVirtualproc() {
      return this.virtualproc_;
   }

   public ByteString getVirtualprocBytes() {
      return ByteString.copyFromUtf8(this.virtualproc_);
   }

   public String getWifimac() {
      return this.wifimac_;
   }

   public ByteString getWifimacBytes() {
      return ByteString.copyFromUtf8(this.wifimac_);
   }

   /**
    * Returns the live mutable props map for the builder's putAllProps, after making sure it is no
    * longer the shared immutable map.
    */
   private Map<String, String> getMutablePropsMap() {
      return this.internalGetMutableProps();
   }

   private Map<String, String> getMutableSysMap() {
      return this.internalGetMutableSys();
   }

   /**
    * Copy-before-write for props_. The first call replaces an immutable map, whether the shared
    * empty one or a frozen map, with a mutable copy and stores it back. Later calls return the
    * same map without copying.
    */
   private MapFieldLite<String, String> internalGetMutableProps() {
      if (!this.props_.isMutable()) {
         this.props_ = this.props_.mutableCopy();
      }

      return this.props_;
   }

   /**
    * Same copy-before-write step as internalGetMutableProps, applied to sys_.
    */
   private MapFieldLite<String, String> internalGetMutableSys() {
      if (!this.sys_.isMutable()) {
         this.sys_ = this.sys_.mutableCopy();
      }

      return this.sys_;
   }

   /**
    * Returns the current map as is, possibly immutable. It is used only for reads, sizing, writing
    * and visiting.
    */
   private MapFieldLite<String, String> internalGetProps() {
      return this.props_;
   }

   private MapFieldLite<String, String> internalGetSys() {
      return this.sys_;
   }

   /**
    * Starts a builder from the default instance. Nothing is copied until the first setter, when
    * copyOnWrite clones the backing instance.
    */
   public static AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder newBuilder() {
      return (AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder)DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Builds a builder that starts as a copy of prototype by merging it into a default-backed
    * builder. Empty and zero fields in prototype are skipped by the merge, but they already match
    * the default, so the result equals prototype.
    */
   public static AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder newBuilder(AndroidDeviceInfo$DeviceInfo prototype) {
      return ((AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
   }

   /**
    * Reads a varint length prefix, then exactly that many bytes as one message, so several
    * messages can follow one another on a stream. Per the library's contract it returns null when
    * the stream is already at end before the prefix.
    */
   public static AndroidDeviceInfo$DeviceInfo parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   /**
    * Returns the same lazily created parser that GET_PARSER caches.
    */
   public static Parser<AndroidDeviceInfo$DeviceInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   /**
    * Private: only the builder's setAdid2 reaches it, after copyOnWrite. It stores the reference
    * as given.
    */
   private void setAdid(String value) {
      // Null check by side effect: a null value throws NullPointerException, so string fields
      // never hold null.
      value.getClass();
      this.adid_ = value;
   }

   /**
    * Bytes variant of setAdid: the bytes are validated before they are decoded.
    */
   private void setAdidBytes(ByteString value) {
      value.getClass();
      // Throws IllegalArgumentException if the bytes are not valid UTF-8, so the field never holds
      // a string that would fail the UTF-8 requirement at parse time.
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.adid_ = value.toStringUtf8();
   }

   private void setAppId(String value) {
      value.getClass();
      this.appId_ = value;
   }

   private void setAppIdBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.appId_ = value.toStringUtf8();
   }

   private void setAppVersion(String value) {
      value.getClass();
      this.appVersion_ = value;
   }

   private void setAppVersionBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.appVersion_ = value.toStringUtf8();
   }

   private void setAppVersionCode(String value) {
      value.getClass();
      this.appVersionCode_ = value;
   }

   private void setAppVersionCodeBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.appVersionCode_ = value.toStringUtf8();
   }

   private void setApps(String value) {
      value.getClass();
      this.apps_ = value;
   }

   private void setAppsBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.apps_ = value.toStringUtf8();
   }

   private void setAxposed(String value) {
      value.getClass();
      this.axposed_ = value;
   }

   private void setAxposedBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.axposed_ = value.toStringUtf8();
   }

   private void setBand(String value) {
      value.getClass();
      this.band_ = value;
   }

   private void setBandBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.band_ = value.toStringUtf8();
   }

   /**
    * Any long is accepted, including negatives, which cost ten varint bytes when written. Setting
    * 0 makes the field absent from the output.
    */
   private void setBoot(long value) {
      this.boot_ = value;
   }

   private void setBrand(String value) {
      value.getClass();
      this.brand_ = value;
   }

   private void setBrandBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.brand_ = value.toStringUtf8();
   }

   /**
    * Stores any int. Zero drops field 30 from the output, and negatives are written as ten-byte
    * varints.
    */
   private void setBrightness(int value) {
      this.brightness_ = value;
   }

   private void setBtmac(String value) {
      value.getClass();
      this.btmac_ = value;
   }

   private void setBtmacBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.btmac_ = value.toStringUtf8();
   }

   private void setBuvidLocal(String value) {
      value.getClass();
      this.buvidLocal_ = value;
   }

   private void setBuvidLocalBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.buvidLocal_ = value.toStringUtf8();
   }

   private void setCamcnt(int value) {
      this.camcnt_ = value;
   }

   private void setCamlight(String value) {
      value.getClass();
      this.camlight_ = value;
   }

   private void setCamlightBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.camlight_ = value.toStringUtf8();
   }

   private void setCampx(String value) {
      value.getClass();
      this.campx_ = value;
   }

   private void setCampxBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.campx_ = value.toStringUtf8();
   }

   private void setCamzoom(String value) {
      value.getClass();
      this.camzoom_ = value;
   }

   private void setCamzoomBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.camzoom_ = value.toStringUtf8();
   }

   private void setCell(String value) {
      value.getClass();
      this.cell_ = value;
   }

   private void setCellBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.cell_ = value.toStringUtf8();
   }

   private void setChid(String value) {
      value.getClass();
      this.chid_ = value;
   }

   private void setChidBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.chid_ = value.toStringUtf8();
   }

   private void setCpuCount(int value) {
      this.cpuCount_ = value;
   }

   private void setCpuFreq(long value) {
      this.cpuFreq_ = value;
   }

   private void setCpuModel(String value) {
      value.getClass();
      this.cpuModel_ = value;
   }

   private void setCpuModelBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.cpuModel_ = value.toStringUtf8();
   }

   private void setCpuVendor(String value) {
      value.getClass();
      this.cpuVendor_ = value;
   }

   private void setCpuVendorBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.cpuVendor_ = value.toStringUtf8();
   }

   private void setEmu(String value) {
      value.getClass();
      this.emu_ = value;
   }

   private void setEmuBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.emu_ = value.toStringUtf8();
   }

   private void setFiles(String value) {
      value.getClass();
      this.files_ = value;
   }

   private void setFilesBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.files_ = value.toStringUtf8();
   }

   private void setFirst(int value) {
      this.first_ = value;
   }

   private void setFts(long value) {
      this.fts_ = value;
   }

   private void setGadid(String value) {
      value.getClass();
      this.gadid_ = value;
   }

   private void setGadidBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.gadid_ = value.toStringUtf8();
   }

   private void setGlimit(String value) {
      value.getClass();
      this.glimit_ = value;
   }

   private void setGlimitBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.glimit_ = value.toStringUtf8();
   }

   private void setGuid(String value) {
      value.getClass();
      this.guid_ = value;
   }

   private void setGuidBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.guid_ = value.toStringUtf8();
   }

   private void setIccid(String value) {
      value.getClass();
      this.iccid_ = value;
   }

   private void setIccidBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.iccid_ = value.toStringUtf8();
   }

   private void setImei(String value) {
      value.getClass();
      this.imei_ = value;
   }

   private void setImeiBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.imei_ = value.toStringUtf8();
   }

   private void setImsi(String value) {
      value.getClass();
      this.imsi_ = value;
   }

   private void setImsiBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.imsi_ = value.toStringUtf8();
   }

   private void setMaps(String value) {
      value.getClass();
      this.maps_ = value;
   }

   private void setMapsBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.maps_ = value.toStringUtf8();
   }

   private void setMem(long value) {
      this.mem_ = value;
   }

   private void setMid(String value) {
      value.getClass();
      this.mid_ = value;
   }

   private void setMidBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.mid_ = value.toStringUtf8();
   }

   private void setModel(String value) {
      value.getClass();
      this.model_ = value;
   }

   private void setModelBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.model_ = value.toStringUtf8();
   }

   private void setNet(String value) {
      value.getClass();
      this.net_ = value;
   }

   private void setNetBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.net_ = value.toStringUtf8();
   }

   private void setNetwork(String value) {
      value.getClass();
      this.network_ = value;
   }

   private void setNetworkBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.network_ = value.toStringUtf8();
   }

   private void setOid(String value) {
      value.getClass();
      this.oid_ = value;
   }

   private void setOidBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.oid_ = value.toStringUtf8();
   }

   private void setOs(String value) {
      value.getClass();
      this.os_ = value;
   }

   private void setOsBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.os_ = value.toStringUtf8();
   }

   private void setOsver(String value) {
      value.getClass();
      this.osver_ = value;
   }

   private void setOsverBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.osver_ = value.toStringUtf8();
   }

   private void setProc(String value) {
      value.getClass();
      this.proc_ = value;
   }

   private void setProcBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.proc_ = value.toStringUtf8();
   }

   private void setRoot(int value) {
      this.root_ = value;
   }

   private void setScreen(String value) {
      value.getClass();
      this.screen_ = value;
   }

   private void setScreenBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.screen_ = value.toStringUtf8();
   }

   private void setSdkver(String value) {
      value.getClass();
      this.sdkver_ = value;
   }

   private void setSdkverBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.sdkver_ = value.toStringUtf8();
   }

   private void setSensor(String value) {
      value.getClass();
      this.sensor_ = value;
   }

   private void setSensorBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.sensor_ = value.toStringUtf8();
   }

   private void setSim(String value) {
      value.getClass();
      this.sim_ = value;
   }

   private void setSimBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.sim_ = value.toStringUtf8();
   }

   private void setT(long value) {
      this.t_ = value;
   }

   private void setTotalSpace(long value) {
      this.totalSpace_ = value;
   }

   private void setUid(String value) {
      value.getClass();
      this.uid_ = value;
   }

   private void setUidBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.uid_ = value.toStringUtf8();
   }

   private void setVirtual(String value) {
      value.getClass();
      this.virtual_ = value;
   }

   private void setVirtualBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.virtual_ = value.toStringUtf8();
   }

   private void setVirtualproc(String value) {
      value.getClass();
      this.virtualproc_ = value;
   }

   private void setVirtualprocBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.virtualproc_ = value.toStringUtf8();
   }

   private void setWifimac(String value) {
      value.getClass();
      this.wifimac_ = value;
   }

   private void setWifimacBytes(ByteString value) {
      value.getClass();
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.wifimac_ = value.toStringUtf8();
   }

   /**
    * Checks for the key in the current props map. A null key throws NullPointerException rather
    * than returning false.
    */
   public boolean containsProps(String key) {
      key.getClass();
      return this.internalGetProps().containsKey(key);
   }

   /**
    * Same presence check for the sys map, with the same null-key behaviour.
    */
   public boolean containsSys(String key) {
      key.getClass();
      return this.internalGetSys().containsKey(key);
   }

   /**
    * Writes fields in ascending field-number order and skips empty strings and zero numbers. The
    * output length must equal getSerializedSize, which callers use to presize buffers and
    * delimited prefixes.
    */
   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // An empty sdkver_ writes nothing, so a parse of the output leaves the field at "" as well.
      if (!this.sdkver_.isEmpty()) {
         output.writeString(1, this.getSdkver());
      }

      if (!this.appId_.isEmpty()) {
         output.writeString(2, this.getAppId());
      }

      if (!this.appVersion_.isEmpty()) {
         output.writeString(3, this.getAppVersion());
      }

      if (!this.appVersionCode_.isEmpty()) {
         output.writeString(4, this.getAppVersionCode());
      }

      if (!this.mid_.isEmpty()) {
         output.writeString(5, this.getMid());
      }

      if (!this.chid_.isEmpty()) {
         output.writeString(6, this.getChid());
      }

      // Written as varint field 7. A zero value is omitted and reads back as zero anyway.
      if (this.fts_ != 0L) {
         output.writeInt64(7, this.fts_);
      }

      if (!this.buvidLocal_.isEmpty()) {
         output.writeString(8, this.getBuvidLocal());
      }

      if (this.first_ != 0) {
         output.writeInt32(9, this.first_);
      }

      if (!this.proc_.isEmpty()) {
         output.writeString(10, this.getProc());
      }

      if (!this.net_.isEmpty()) {
         output.writeString(11, this.getNet());
      }

      if (!this.band_.isEmpty()) {
         output.writeString(12, this.getBand());
      }

      if (!this.osver_.isEmpty()) {
         output.writeString(13, this.getOsver());
      }

      if (this.t_ != 0L) {
         output.writeInt64(14, this.t_);
      }

      if (this.cpuCount_ != 0) {
         output.writeInt32(15, this.cpuCount_);
      }

      if (!this.model_.isEmpty()) {
         output.writeString(16, this.getModel());
      }

      if (!this.brand_.isEmpty()) {
         output.writeString(17, this.getBrand());
      }

      if (!this.screen_.isEmpty()) {
         output.writeString(18, this.getScreen());
      }

      if (!this.cpuModel_.isEmpty()) {
         output.writeString(19, this.getCpuModel());
      }

      if (!this.btmac_.isEmpty()) {
         output.writeString(20, this.getBtmac());
      }

      if (this.boot_ != 0L) {
         output.writeInt64(21, this.boot_);
      }

      if (!this.emu_.isEmpty()) {
         output.writeString(22, this.getEmu());
      }

      if (!this.oid_.isEmpty()) {
         output.writeString(23, this.getOid());
      }

      if (!this.network_.isEmpty()) {
         output.writeString(24, this.getNetwork());
      }

      if (this.mem_ != 0L) {
         output.writeInt64(25, this.mem_);
      }

      if (!this.sensor_.isEmpty()) {
         output.writeString(26, this.getSensor());
      }

      if (this.cpuFreq_ != 0L) {
         output.writeInt64(27, this.cpuFreq_);
      }

      if (!this.cpuVendor_.isEmpty()) {
         output.writeString(28, this.getCpuVendor());
      }

      if (!this.sim_.isEmpty()) {
         output.writeString(29, this.getSim());
      }

      if (this.brightness_ != 0) {
         output.writeInt32(30, this.brightness_);
      }

      // Each props entry becomes its own field-31 record holding a key and a value. Entries appear
      // in the map's iteration order, and an empty map writes nothing.
      for (Map.Entry<String, String> entry : this.internalGetProps().entrySet()) {
         AndroidDeviceInfo$DeviceInfo.PropsEntryDefaults.propsEntry.serializeTo(output, 31, entry.getKey(), entry.getValue());
      }

      // sys entries are written the same way as field-32 records.
      for (Map.Entry<String, String> entry : this.internalGetSys().entrySet()) {
         AndroidDeviceInfo$DeviceInfo.SysEntryDefaults.sysEntry.serializeTo(output, 32, entry.getKey(), entry.getValue());
      }

      if (!this.wifimac_.isEmpty()) {
         output.writeString(33, this.getWifimac());
      }

      if (!this.adid_.isEmpty()) {
         output.writeString(34, this.getAdid());
      }

      if (!this.os_.isEmpty()) {
         output.writeString(35, this.getOs());
      }

      if (!this.imei_.isEmpty()) {
         output.writeString(36, this.getImei());
      }

      if (!this.cell_.isEmpty()) {
         output.writeString(37, this.getCell());
      }

      if (!this.imsi_.isEmpty()) {
         output.writeString(38, this.getImsi());
      }

      if (!this.iccid_.isEmpty()) {
         output.writeString(39, this.getIccid());
      }

      if (this.camcnt_ != 0) {
         output.writeInt32(40, this.camcnt_);
      }

      if (!this.campx_.isEmpty()) {
         output.writeString(41, this.getCampx());
      }

      if (this.totalSpace_ != 0L) {
         output.writeInt64(42, this.totalSpace_);
      }

      if (!this.axposed_.isEmpty()) {
         output.writeString(43, this.getAxposed());
      }

      if (!this.maps_.isEmpty()) {
         output.writeString(44, this.getMaps());
      }

      if (!this.files_.isEmpty()) {
         output.writeString(45, this.getFiles());
      }

      if (!this.virtual_.isEmpty()) {
         output.writeString(46, this.getVirtual());
      }

      if (!this.virtualproc_.isEmpty()) {
         output.writeString(47, this.getVirtualproc());
      }

      if (!this.gadid_.isEmpty()) {
         output.writeString(48, this.getGadid());
      }

      if (!this.glimit_.isEmpty()) {
         output.writeString(49, this.getGlimit());
      }

      if (!this.apps_.isEmpty()) {
         output.writeString(50, this.getApps());
      }

      if (!this.guid_.isEmpty()) {
         output.writeString(51, this.getGuid());
      }

      if (!this.uid_.isEmpty()) {
         output.writeString(52, this.getUid());
      }

      if (this.root_ != 0) {
         output.writeInt32(53, this.root_);
      }

      if (!this.camzoom_.isEmpty()) {
         output.writeString(54, this.getCamzoom());
      }

      // Field 55 (camlight) is the last one written. Its tag, 55 * 8 + 2 = 442, matches the final
      // parse branch.
      if (!this.camlight_.isEmpty()) {
         output.writeString(55, this.getCamlight());
      }

   }

   /**
    * Delimited read that passes the caller's extension registry along to the parse.
    */
   public static AndroidDeviceInfo$DeviceInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
   }

   /**
    * Parses a complete message from the given bytes. Malformed data or invalid UTF-8 throws
    * InvalidProtocolBufferException rather than returning a partial result.
    */
   public static AndroidDeviceInfo$DeviceInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static AndroidDeviceInfo$DeviceInfo parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   /**
    * Parses from an already-open coded stream, reading until the end of input or an end-group tag.
    */
   public static AndroidDeviceInfo$DeviceInfo parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static AndroidDeviceInfo$DeviceInfo parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   /**
    * Parses the whole remaining stream as one message with no length prefix. For several messages
    * on one stream, use parseDelimitedFrom instead.
    */
   public static AndroidDeviceInfo$DeviceInfo parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static AndroidDeviceInfo$DeviceInfo parseFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   /**
    * Parses a byte array holding exactly one message. Trailing or truncated data surfaces as
    * InvalidProtocolBufferException.
    */
   public static AndroidDeviceInfo$DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static AndroidDeviceInfo$DeviceInfo parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   // Default entry for the string-to-string props map.
   private static final class PropsEntryDefaults {
      /**
       * Codec that reads, sizes and writes one props record. Both key and value are strings, with
       * "" used when a record leaves one out.
       */
      static final MapEntryLite<String, String> propsEntry;

      static {
         // The same STRING type serves as both key and value type.
         WireFormat.FieldType type = WireFormat.FieldType.STRING;
         propsEntry = MapEntryLite.newDefaultInstance(type, "", type, "");
      }
   }

   /**
    * Mutable front end for building a message. Each setter first calls copyOnWrite, then forwards
    * to the message's private setter or map accessor, and returns this so calls can be chained.
    * Setters keep the message's rules: null strings throw NullPointerException, and zero or empty
    * values leave the field out of the output.
    */
   public static final class DeviceInfoBuilder extends GeneratedMessageLite.Builder<AndroidDeviceInfo$DeviceInfo, AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder> implements MessageLiteOrBuilder {
      /**
       * Every builder starts from the shared frozen default instance and never writes into it,
       * thanks to copyOnWrite.
       */
      private DeviceInfoBuilder() {
         super(AndroidDeviceInfo$DeviceInfo.DEFAULT_INSTANCE);
      }

      /**
       * Sets field 10 through the message's setProc. A null value throws NullPointerException
       * after the copy has already been made.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setProc2(String value) {
         // Clones the backing instance if it may be shared, for example with a message already
         // returned from build. Without this step a later setter would change that message.
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setProc(value);
         return this;
      }

      /**
       * Copies every entry from values into props, replacing existing values for the same keys.
       * getMutablePropsMap takes a mutable copy first if the map is still the shared or frozen
       * one.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder putAllProps(Map<String, String> values) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).getMutablePropsMap().putAll(values);
         return this;
      }

      /**
       * Same as putAllProps, but adds the entries to the sys map.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder putAllSys(Map<String, String> values) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).getMutableSysMap().putAll(values);
         return this;
      }

      /**
       * Forwards to setAdid after copyOnWrite. Passing "" clears the field in effect, since empty
       * strings are not written.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setAdid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setAdid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setAppId2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setAppId(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setAppVersion2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setAppVersion(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setAppVersionCode2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setAppVersionCode(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setApps2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setApps(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setAxposed2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setAxposed(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setBand2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setBand(value);
         return this;
      }

      /**
       * Forwards any long to setBoot. Passing 0 leaves field 21 out of the output.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setBoot2(long value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setBoot(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setBrand2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setBrand(value);
         return this;
      }

      /**
       * Forwards to setBrightness. Negative values are allowed but cost ten varint bytes on the
       * wire.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setBrightness2(int value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setBrightness(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setBtmac2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setBtmac(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setBuvidLocal2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setBuvidLocal(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCamcnt2(int value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCamcnt(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCamlight2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCamlight(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCampx2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCampx(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCamzoom2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCamzoom(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCell2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCell(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setChid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setChid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCpuCount2(int value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCpuCount(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCpuFreq2(long value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCpuFreq(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCpuModel2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCpuModel(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setCpuVendor2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setCpuVendor(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setEmu2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setEmu(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setFiles2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setFiles(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setFirst2(int value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setFirst(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setFts2(long value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setFts(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setGadid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setGadid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setGlimit2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setGlimit(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setGuid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setGuid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setIccid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setIccid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setImei2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setImei(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setImsi2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setImsi(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setMaps2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setMaps(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setMem2(long value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setMem(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setMid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setMid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setModel2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setModel(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setNet2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setNet(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setNetwork2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setNetwork(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setOid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setOid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setOs2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setOs(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setOsver2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setOsver(value);
         return this;
      }

      /**
       * Forwards to setRoot. Zero makes field 53 absent in the output.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setRoot2(int value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setRoot(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setScreen2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setScreen(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setSdkver2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setSdkver(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setSensor2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setSensor(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setSim2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setSim(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setT2(long value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setT(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setTotalSpace2(long value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setTotalSpace(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setUid2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setUid(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setVirtual2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setVirtual(value);
         return this;
      }

      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setVirtualproc2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setVirtualproc(value);
         return this;
      }

      /**
       * Forwards to setWifimac after copyOnWrite. A null value throws NullPointerException.
       */
      public AndroidDeviceInfo$DeviceInfo.DeviceInfoBuilder setWifimac2(String value) {
         this.copyOnWrite();
         ((AndroidDeviceInfo$DeviceInfo)this.instance).setWifimac(value);
         return this;
      }
   }

   // Default entry for the string-to-string sys map.
   private static final class SysEntryDefaults {
      /**
       * Codec for one sys record, built the same way as propsEntry. It is kept separate so each
       * map field has its own default entry.
       */
      static final MapEntryLite<String, String> sysEntry;

      static {
         // Both key and value are STRING, and a missing key or value in a record parses as "".
         WireFormat.FieldType type = WireFormat.FieldType.STRING;
         sysEntry = MapEntryLite.newDefaultInstance(type, "", type, "");
      }
   }
}
