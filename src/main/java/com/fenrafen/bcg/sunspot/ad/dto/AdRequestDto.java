package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lite protobuf message for one ad request. Each constant below is the wire tag number of a field,
 * not an index into any array. The numbers are the contract with whatever else reads or writes
 * these bytes. Renaming a constant changes nothing on the wire. Changing its value makes existing
 * encoded data decode into the wrong field, or be kept as unknown.
 *
 * Message type in the protobuf-lite style. All mutators are private, so only code inside this
 * class and its nested Builder can change an instance. Readers see it through the
 * AdRequestDtoOrBuilder view.
 *
 * Lite protobuf message for an ad request. All state is held in the fields below, and changes go
 * through the private clear, ensure and mutable-map helpers. Those helpers copy a field before its
 * first write, so an unmodified field can keep pointing at a shared empty list or map.
 *
 * Lite protobuf message. Fields are private and change only through private setters. The setters
 * keep strings non-null and valid UTF-8 and make lists mutable before editing them. Scalar setters
 * accept any value without a range check.
 *
 * Lite protobuf message for an ad request. Every field is private and is written only through the
 * private setters below, so the setters' checks are the only guard on stored values.
 *
 * A protobuf lite message. Every setter here is private, so only this class and its nested types
 * can change a field. Each setter overwrites one field and returns nothing.
 *
 * Protobuf lite message for one ad request. Every setter here is private, so outside code can't
 * change a field through this class directly.
 *
 * Lite protobuf message whose parsing, merging, freezing and parser creation all run through
 * dynamicMethod. Scalar fields have no separate presence flag: 0, 0.0, false and the empty string
 * all read as unset. They are also indistinguishable from a value explicitly set to that default.
 *
 * Request message read through AdRequestDtoOrBuilder. Every accessor here only reads a field. The
 * map accessors are the exception: they look up in or wrap a backing map.
 *
 * Lite protobuf message carrying one ad request. Fields follow proto3 rules: a scalar at its
 * default (0, 0.0, false, empty string, empty list or empty map) is not written and costs no
 * bytes. An unset field and one set to its default therefore look the same to a reader.
 *
 * Lite-runtime protobuf message for an ad request. Scalar fields follow proto3 defaults: a field
 * equal to its zero value is never put on the wire, so a reader cannot tell "unset" from "set to
 * zero".
 *
 * Immutable message holding the repeated fields of an ad request. Every list starts as the shared
 * empty list, and each mutator copies it into a private mutable list before writing. Callers
 * change a message only through Builder, whose methods call copyOnWrite() first, so a message
 * already returned by build() never changes.
 *
 * The nested Builder's getters forward to the wrapped message instance, unwrap repeated and
 * map fields into read-only views, and look up map entries by key with a default or a thrown
 * exception.
 *
 * The nested Builder forwards read-only getters of the message to the wrapped instance
 * and returns unmodifiable views of its repeated and map fields.
 *
 * Message type for an ad request. Every Builder accessor reads the builder's current instance, so
 * a read reflects all edits made through the builder so far.
 *
 * Protobuf type {@code AdRequestDto}
 *
 * AdRequestDto 广告请求
 *
 * Lite-runtime protobuf message for an ad request. Callers read it through AdRequestDtoOrBuilder,
 * and every change goes through Builder, so a message handed out by build() keeps its values.
 */
public final class AdRequestDto extends
        GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {
    /**
     * Numbers from 219 upward are declared first, and the lower numbers come after PARSER. Both
     * blocks share one number space, so a value must not appear twice anywhere in this class. For
     * example, 221 sits at the bottom while 219, 220 and 222 sit at the top.
     */
    public static final int NON_ROTATE_SOURCE_INDEX_FIELD_NUMBER = 219;
    public static final int NO_OUTER_AD_OVER_MAX_BRUSH_FIELD_NUMBER = 220;
    public static final int FEEDBACK_STRATEGY_ID_FIELD_NUMBER = 222;
    public static final int ENABLE_CVR_THRESHOLD_FIELD_NUMBER = 223;
    public static final int LANDSCAPE_FIELD_NUMBER = 225;
    public static final int PERSONAL_FLY_FEED_CTR_THRESHOLD_FIELD_NUMBER = 226;
    public static final int PERSONAL_FLY_PLAY_PAGE_CTR_THRESHOLD_FIELD_NUMBER = 227;
    public static final int PERSONAL_FLY_FEED_ECPM_THRESHOLD_FIELD_NUMBER = 228;
    public static final int PERSONAL_FLY_PLAY_PAGE_ECPM_THRESHOLD_FIELD_NUMBER = 229;
    public static final int CONTENT_UP_MIN_CTR_FIELD_NUMBER = 230;
    public static final int CONTENT_FLY_FEED_ECPM_THRESHOLD_FIELD_NUMBER = 231;
    public static final int CONTENT_FLY_PLAY_PAGE_ECPM_THRESHOLD_FIELD_NUMBER = 232;
    public static final int PERSONAL_UP_ECPM_WEIGHT_FIELD_NUMBER = 233;
    public static final int PERSONAL_UP_FEATURE_WEIGHT_EXP_NAME_FIELD_NUMBER = 234;
    public static final int PERSONAL_UP_FEATURE_WEIGHT_INNER_SQUASHING_FIELD_NUMBER = 235;
    public static final int PERSONAL_UP_FEATURE_WEIGHT_OUTER_SQUASHING_FIELD_NUMBER = 236;
    public static final int OPEN_DIVIN_FIELD_NUMBER = 237;
    /**
     * Declared as 241, 240, 239, out of numeric order. Only the number matters on the wire, so
     * reordering these lines is harmless. Swapping their values is not.
     */
    public static final int ON_FILTER_OPTIMIZE_FIELD_NUMBER = 241;
    public static final int OUTER_BEAT_INNER_EXP_NAME_FIELD_NUMBER = 240;
    public static final int FOLLOW_POLICY_FIELD_NUMBER = 239;
    public static final int ENABLE_PREDICTION_FOR_DPA_FIELD_NUMBER = 242;
    public static final int OPEN_FLY_DYNAMIC_THRESHOLD_FIELD_NUMBER = 243;
    public static final int PERSON_UP_DYNAMIC_THRESHOLD_PLAY_COUNTS_FIELD_NUMBER = 245;
    public static final int PERSON_UP_DYNAMIC_THRESHOLD_FANS_INCREASE_T_FIELD_NUMBER = 246;
    public static final int PERSON_UP_DYNAMIC_THRESHOLD_EXP_KEY_FIELD_NUMBER = 247;
    public static final int PERSON_UP_DYNAMIC_THRESHOLD_PLAY_COUNT_DEFAULT_THRESHOLD_FIELD_NUMBER = 248;
    public static final int PERSON_UP_DYNAMIC_THRESHOLD_FANS_INCREASE_DEFAULT_THRESHOLD_FIELD_NUMBER = 249;
    public static final int CREATIVE_GRADE_SCORE_FIELD_NUMBER = 250;
    public static final int CREATIVE_GRADE_STRATEGY_FIELD_NUMBER = 251;
    public static final int ENABLE_COMPANY_PRODUCT_FILTER_FIELD_NUMBER = 252;
    /**
     * Not every number in this range is listed, for example 253 and 255 are absent. Any new field
     * needs a number checked against both blocks, not just the next value after the last line.
     */
    public static final int LIMIT_ADX_AFTER_TIME_FIELD_NUMBER = 254;
    public static final int INNER_DYNAMIC_PRICE_RATIO_FIELD_NUMBER = 256;
    public static final int OUTER_DYNAMIC_PRICE_RATIO_FIELD_NUMBER = 257;
    public static final int ENABLE_PRICING_STRATEGY_FIELD_NUMBER = 258;
    public static final int ENABLE_PARALLEL_FIELD_NUMBER = 259;
    public static final int PLAYPAGE_RECALL_STRATEGY_FIELD_NUMBER = 260;
    public static final int FEED_RECALL_STRATEGY_FIELD_NUMBER = 261;
    public static final int BUSINESS_MARK_GROUP_FIELD_NUMBER = 262;
    public static final int DYNAMIC_FLY_EXP_NAME_FIELD_NUMBER = 263;
    public static final int OPEN_DIVIN_PCVR_FIELD_NUMBER = 264;
    public static final int OPEN_DIVIN_PF_FIELD_NUMBER = 265;
    /**
     * The wire tag is derived from the number and does not depend on the constant name. The
     * leading digit in these names has no effect on encoding.
     */
    public static final int H5_ANDROID_TEST_VERSION_FIELD_NUMBER = 267;
    public static final int H5_IOS_TEST_VERSION_FIELD_NUMBER = 268;
    public static final int H5_IPAD_TEST_VERSION_FIELD_NUMBER = 269;
    public static final int OPEN_PLAY_PAGE_DYNAMIC_TITLE_FIELD_NUMBER = 270;
    public static final int OPEN_FEEDS_DYNAMIC_TITLE_FIELD_NUMBER = 271;
    public static final int OPEN_PLAY_PAGE_DYNAMIC_IMG_FIELD_NUMBER = 272;
    public static final int OPEN_FEEDS_DYNAMIC_IMG_FIELD_NUMBER = 273;
    public static final int DYNAMIC_TITLE_TABLE_NAME_FIELD_NUMBER = 274;
    public static final int DYNAMIC_IMG_TABLE_NAME_FIELD_NUMBER = 275;
    public static final int OCPX_NEW_FIELD_NUMBER = 276;
    public static final int FLY_CPA_CONFIG_KEY_FIELD_NUMBER = 277;
    public static final int PCVR_FLY_STRATEGY_FIELD_NUMBER = 278;
    public static final int PERFORMANCE_EXP_NAME_FIELD_NUMBER = 279;
    public static final int GAME_ID_FIELD_NUMBER = 281;
    public static final int PLAYPAGE_DPA_CREATIVE_CUT_ON_FIELD_NUMBER = 282;
    public static final int FEEDS_DPA_CREATIVE_CUT_ON_FIELD_NUMBER = 283;
    public static final int FEEDS_DPA_CREATIVE_CUT_COUNT_FIELD_NUMBER = 284;
    public static final int PLAYPAGE_DPA_CREATIVE_CUT_COUNT_FIELD_NUMBER = 285;
    public static final int DPA_CUT_RANDOM_RATIO_FIELD_NUMBER = 286;
    public static final int CUT_OFF_CREATIVE_MIN_SHOW_FIELD_NUMBER = 287;
    public static final int POWDER_RISING_C_FIELD_NUMBER = 288;
    public static final int POWDER_RISING_DEFAULT_AVG_CVR_FIELD_NUMBER = 289;
    public static final int POWDER_RISING_BETA_MIN_FIELD_NUMBER = 290;
    public static final int POWDER_RISING_BETA_MAX_FIELD_NUMBER = 291;
    public static final int FREQ_RULES_FIELD_NUMBER = 294;
    public static final int CTR_PREDICTOR_TIMEOUT_FIELD_NUMBER = 295;
    public static final int PCVR_THRESHOLD_EXP_KEY_FIELD_NUMBER = 296;
    public static final int DPA_CUT_BY_RECALL_FIELD_NUMBER = 297;
    public static final int FEEDS_CLOSE_SMALL_BUDGET_FIELD_NUMBER = 298;
    public static final int PLAYPAGE_CLOSE_SMALL_BUDGET_FIELD_NUMBER = 299;
    public static final int DMP_ON_EXP_FIELD_NUMBER = 304;
    public static final int DMP_EXP_KEY_FIELD_NUMBER = 305;
    public static final int DMP_ON_AGE_EXP_FIELD_NUMBER = 306;
    public static final int DMP_ON_GENDER_EXP_FIELD_NUMBER = 307;
    public static final int DMP_ON_CONTENT_TAG_EXP_FIELD_NUMBER = 308;
    public static final int DMP_ON_GROUPS_EXP_FIELD_NUMBER = 309;
    public static final int DMP_IGNORED_TYPE_FIELD_NUMBER = 310;
    /**
     * Starts null and is assigned later. It is volatile so that a parser published by one thread
     * is seen fully built by every other thread that reads this field.
     *
     * Stays null until the first GET_PARSER. It is volatile for the unlocked read in that case.
     */
    private static volatile Parser<AdRequestDto> PARSER;
    /**
     * Tags for numbers 1 to 15 fit in one byte. The tag is (number << 3) | wireType. For field 4
     * with varint wire type 0 that is 4 << 3 = 32, so a single byte. Keep frequently sent fields
     * in this range, because moving them higher grows every message.
     */
    public static final int MID_FIELD_NUMBER = 4;
    public static final int BUVID_FIELD_NUMBER = 5;
    public static final int IP_FIELD_NUMBER = 8;
    public static final int COUNTRY_FIELD_NUMBER = 9;
    public static final int CITY_FIELD_NUMBER = 11;
    public static final int NETWORK_FIELD_NUMBER = 12;
    public static final int MOBI_APP_FIELD_NUMBER = 13;
    public static final int BUILD_FIELD_NUMBER = 14;
    public static final int COLD_BOOT_FIELD_NUMBER = 15;
    /**
     * 16 is the first number whose tag needs two bytes. With wire type 0 the tag is 16 << 3 = 128,
     * which is over the 127 limit of one varint byte. Every field from here up, including the 200s
     * and 300s, pays that extra byte per occurrence.
     */
    public static final int FEEDS_FIELD_NUMBER = 16;
    public static final int DYNAMIC_PAGE_FIELD_NUMBER = 18;
    public static final int IMEI_FIELD_NUMBER = 19;
    public static final int IDFA_FIELD_NUMBER = 20;
    public static final int ANDROID_ID_FIELD_NUMBER = 21;
    public static final int MAC_FIELD_NUMBER = 22;
    public static final int OAID_FIELD_NUMBER = 23;
    public static final int MINI_GAME_APP_ID_FIELD_NUMBER = 24;
    /**
     * These two numbers are adjacent but are independent fields. Either one can be present without
     * the other, and code reading them must not assume both arrive together.
     */
    public static final int LON_FIELD_NUMBER = 25;
    public static final int LAT_FIELD_NUMBER = 26;
    public static final int MODEL_FIELD_NUMBER = 29;
    public static final int OS_V_FIELD_NUMBER = 33;
    public static final int IMAGE_STYLE_FIELD_NUMBER = 34;
    public static final int FROM_SPMID_FIELD_NUMBER = 35;
    public static final int FROM_FIELD_NUMBER = 37;
    public static final int AID_FIELD_NUMBER = 38;
    public static final int CID_FIELD_NUMBER = 39;
    public static final int EP_ID_FIELD_NUMBER = 41;
    public static final int AV_DURATION_FIELD_NUMBER = 46;
    public static final int AV_ORIGINAL_FIELD_NUMBER = 47;
    public static final int AV_IS_VERTICAL_SCREEN_FIELD_NUMBER = 48;
    public static final int AV_PLAY_DURATION_FIELD_NUMBER = 49;
    public static final int AV_PLAY_DURATION_PERCENT_FIELD_NUMBER = 50;
    public static final int AV_NUM_DANMU_FIELD_NUMBER = 51;
    public static final int AV_NUM_REPLY_FIELD_NUMBER = 52;
    public static final int AV_NUM_COIN_FIELD_NUMBER = 53;
    public static final int AV_NUM_SHARE_FIELD_NUMBER = 54;
    public static final int AV_NUM_FAV_FIELD_NUMBER = 55;
    public static final int AV_NUM_LIKE_FIELD_NUMBER = 56;
    public static final int DMP_USER_PROFILE_MARK_FIELD_NUMBER = 57;
    public static final int AGE_FIELD_NUMBER = 59;
    /**
     * Numbers alone do not say whether a field is repeated. A list field may appear many times in
     * one encoded message, each time with this same tag.
     */
    public static final int AGE_PROB_LIST_FIELD_NUMBER = 60;
    public static final int GENDER_FIELD_NUMBER = 61;
    public static final int GENDER_PROB_FIELD_NUMBER = 62;
    public static final int EXP_PREFER_TAG_IDS_FIELD_NUMBER = 64;
    public static final int CROW_IDS_FIELD_NUMBER = 65;
    public static final int BUSINESS_GROUPS_FIELD_NUMBER = 67;
    public static final int PACKAGE_GROUPS_FIELD_NUMBER = 68;
    public static final int EXTEND_GROUPS_FIELD_NUMBER = 69;
    public static final int OTHER_GROUPS_FIELD_NUMBER = 70;
    public static final int FOLLOW_LIST_FIELD_NUMBER = 71;
    public static final int BLACK_LIST_MIDS_FIELD_NUMBER = 72;
    public static final int BLACK_LISTED_MIDS_FIELD_NUMBER = 73;
    public static final int PERSOANL_FLY_SHIELD_LIST_FIELD_NUMBER = 74;
    public static final int LAST_VIDEOS_FIELD_NUMBER = 76;
    public static final int LAST_ADS_CLICK_FIELD_NUMBER = 77;
    public static final int AD_ACCOUNT_CONVERSIONS_FIELD_NUMBER = 80;
    public static final int COMPANY_GROUP_CONVERSIONS_FIELD_NUMBER = 81;
    public static final int DMP_CONTENT_TAGS_FIELD_NUMBER = 82;
    public static final int DMP_CLICK_EVENTS_FIELD_NUMBER = 83;
    public static final int COMPANY_GROUP_CLICK_EVENTS_FIELD_NUMBER = 84;
    public static final int DMP_FOLLOW_UPS_FIELD_NUMBER = 85;
    public static final int DMP_FOLLOW_UP_CATEGORIES_FIELD_NUMBER = 86;
    public static final int BANGUMIS_FIELD_NUMBER = 89;
    public static final int AVOID_COMPANY_GROUP_ID_SET_FIELD_NUMBER = 94;
    public static final int FEEDS_NXT_PTR_FIELD_NUMBER = 95;
    public static final int FEEDS_UNIT_ID_SET_FIELD_NUMBER = 100;
    public static final int LAST_ADS_FIELD_NUMBER = 102;
    public static final int INLINE_CONTROL_MODULE_FIELD_NUMBER = 103;
    public static final int NAMED_FREQUENCY_CELL_SHOW_COUNTS_FIELD_NUMBER = 107;
    public static final int NAMED_LASTEST_CELLS_FIELD_NUMBER = 108;
    public static final int FEEDS_TYPE_LATEST_SINGLE_FREQUENCY_TARGETS_FIELD_NUMBER = 110;
    public static final int CO_GROUP_OR_ACC_MULTI_BRUSH_TUPLE_SET_FOR_DYNAMIC_FIELD_NUMBER = 112;
    public static final int CO_GROUP_OR_ACC_HOURS_TUPLE_INFO_FOR_DYNAMIC_FIELD_NUMBER = 113;
    public static final int CO_GROUP_OR_ACC_DAYS_TUPLE_INFO_FOR_DYNAMIC_FIELD_NUMBER = 114;
    public static final int DISLIKE_GRADE_CONCRETE_IDS_FIELD_NUMBER = 117;
    public static final int EXPERIMENT_NAME_FIELD_NUMBER = 118;
    public static final int CPC_PRICE_FIRST_FIELD_NUMBER = 119;
    public static final int OPEN_CPC_FIELD_NUMBER = 120;
    public static final int CPC_TAG_FILTER_FIELD_NUMBER = 121;
    public static final int CPC_CROWD_TARGET_FIELD_NUMBER = 122;
    public static final int ENABLE_FILTER_BY_MIN_ECPM_FIELD_NUMBER = 123;
    public static final int PLAY_PAGE_CTR_PREDICTOR_FIELD_NUMBER = 124;
    public static final int ENABLE_DYNAMIC_FLOW_CONTROL_FIELD_NUMBER = 126;
    public static final int FEED_TARGETING_FIELD_NUMBER = 127;
    public static final int FEED_LOOSE_FREQ_FIELD_NUMBER = 128;
    public static final int COLD_BOOT_BUDGET_FIELD_NUMBER = 129;
    public static final int FEEDS_RANDOM_RESULT_FIELD_NUMBER = 130;
    public static final int LR_BUSS_INTEREST_ON_FIELD_NUMBER = 132;
    public static final int PLAYPAGE_MID_PLAYPAGE7D_SHW_CLK_FROM_REDIS_ON_FIELD_NUMBER = 133;
    public static final int DMP_ON_PREFER_TAG_EXP_FIELD_NUMBER = 134;
    public static final int PCVR_STRATEGY_FIELD_NUMBER = 135;
    public static final int PCVR_TABLE_FIELD_NUMBER = 136;
    public static final int ADX_PK_ENHANCE_FATCOR_FIELD_NUMBER = 137;
    public static final int AD_MECHANISM_MONITOR_FIELD_NUMBER = 138;
    /**
     * Sources are listed here by field, and this class does not define what the values inside
     * mean. Look them up where the field is read.
     */
    public static final int DISABLED_SOURCES_FIELD_NUMBER = 139;
    public static final int FEEDS_ROTATE_BRUSHES_FIELD_NUMBER = 140;
    public static final int FEEDS_ROTATE_BRUSHES_FOR_VIP_FIELD_NUMBER = 141;
    public static final int ENABLE_GD_FIELD_NUMBER = 145;
    public static final int PCTR_STRATEGY_FIELD_NUMBER = 147;
    public static final int PCTR_FLY_STRATEGY_FIELD_NUMBER = 148;
    public static final int PLAYPAGE_PCTR_STRATEGY_FIELD_NUMBER = 149;
    public static final int PCTR_FOR_CPM_FIELD_NUMBER = 151;
    public static final int GENDER_DEMOGRAPHIC_STRATEGY_ENUM_FIELD_NUMBER = 152;
    public static final int AGE_DEMOGRAPHIC_STRATEGY_ENUM_FIELD_NUMBER = 153;
    public static final int BRUSH_DUPLICATE_FILTER_FOR_VIP_FIELD_NUMBER = 154;
    public static final int BRUSH_DUPLICATE_FILTER_FOR_NORMAL_FIELD_NUMBER = 155;
    public static final int OUTTER_CTR_Q_FACTOR_FIELD_NUMBER = 156;
    public static final int INNER_CTR_Q_FACTOR_FIELD_NUMBER = 157;
    public static final int FREQ_LIMIT_FIELD_NUMBER = 161;
    public static final int OUTER_THRES_FIELD_NUMBER = 162;
    public static final int OUTER_THRES_BOTTOM_FIELD_NUMBER = 163;
    public static final int OUTER_QUIT_WHEN_NO_INNER_FIELD_NUMBER = 164;
    public static final int OUTER_LOW_CTR_LIMIT_FIELD_NUMBER = 165;
    public static final int ANDROID_CPC_CTR_THRESHOLD_FIELD_NUMBER = 166;
    public static final int IOS_CPC_CTR_THRESHOLD_FIELD_NUMBER = 167;
    public static final int IPAD_CPC_CTR_THRESHOLD_FIELD_NUMBER = 168;
    public static final int ANDROID_CPC_ECPM_THRESHOLD_FIELD_NUMBER = 169;
    public static final int IOS_CPC_ECPM_THRESHOLD_FIELD_NUMBER = 170;
    public static final int IPAD_CPC_ECPM_THRESHOLD_FIELD_NUMBER = 171;
    public static final int ANDROID_CPM_CTR_THRESHOLD_FIELD_NUMBER = 172;
    public static final int IOS_CPM_CTR_THRESHOLD_FIELD_NUMBER = 173;
    public static final int IPAD_CPM_CTR_THRESHOLD_FIELD_NUMBER = 174;
    public static final int ANDROID_CPM_ECPM_THRESHOLD_FIELD_NUMBER = 175;
    public static final int IOS_CPM_ECPM_THRESHOLD_FIELD_NUMBER = 176;
    public static final int IPAD_CPM_ECPM_THRESHOLD_FIELD_NUMBER = 177;
    public static final int DPA_PCTR_COEFFICIENT_FIELD_NUMBER = 178;
    public static final int DPA_ANDROID_CTR_THRESHOLD_FIELD_NUMBER = 180;
    public static final int DPA_IOS_CTR_THRESHOLD_FIELD_NUMBER = 181;
    public static final int DPA_ANDROID_ECPM_THRESHOLD_FIELD_NUMBER = 184;
    public static final int DPA_IOS_ECPM_THRESHOLD_FIELD_NUMBER = 185;
    public static final int PLAYPAGE_INNER_ANDROID_CTR_THRESHOLD_FIELD_NUMBER = 188;
    public static final int PLAYPAGE_INNER_IOS_CTR_THRESHOLD_FIELD_NUMBER = 189;
    public static final int PLAYPAGE_INNER_ANDROID_ECPM_THRESHOLD_FIELD_NUMBER = 190;
    public static final int PLAYPAGE_INNER_IOS_ECPM_THRESHOLD_FIELD_NUMBER = 191;
    /**
     * Several table-name fields follow. Each one is a separate tag even where the names differ by
     * one word, so a value written under 194 is never read back as 195 or 196.
     */
    public static final int PLAYPAGE_PCVR_TABLE_FIELD_NUMBER = 194;
    public static final int CPA_PCVR_TABLE_FIELD_NUMBER = 195;
    public static final int CPA_PLAY_PAGE_PCVR_TABLE_FIELD_NUMBER = 196;
    public static final int CPA_CONFIG_KEY_FIELD_NUMBER = 197;
    public static final int EXP_RATIO_TRACER_FIELD_NUMBER = 198;
    public static final int DYNAMIC_FROM_FIELD_NUMBER = 199;
    public static final int DYNAMIC_BRUSH_TIMES_FIELD_NUMBER = 200;
    public static final int ENABLE_CTR_TRUNCATION_FIELD_NUMBER = 201;
    public static final int CTR_TRUNCATION_NEW_OUTER_UNIT_NUM_FIELD_NUMBER = 202;
    public static final int CTR_TRUNCATION_NEW_INNER_UNIT_NUM_FIELD_NUMBER = 203;
    public static final int CTR_TRUNCATION_OLD_OUTER_UNIT_NUM_FIELD_NUMBER = 204;
    public static final int CTR_TRUNCATION_OLD_INNER_UNIT_NUM_FIELD_NUMBER = 205;
    public static final int ENABLE_COLD_BOOT_STRATEGY_FIELD_NUMBER = 206;
    public static final int COLD_BOOT_PICKED_NUMBER_FIELD_NUMBER = 207;
    public static final int OUTER_AD_PRIORITY_FIELD_NUMBER = 208;
    public static final int ANDROID_INNER_CPC_CTR_THRESHOLD_FIELD_NUMBER = 209;
    public static final int IOS_INNER_CPC_CTR_THRESHOLD_FIELD_NUMBER = 210;
    public static final int ANDROID_INNER_CPC_ECPM_THRESHOLD_FIELD_NUMBER = 211;
    public static final int IOS_INNER_CPC_ECPM_THRESHOLD_FIELD_NUMBER = 212;
    public static final int IPAD_INNER_CPC_ECPM_THRESHOLD_FIELD_NUMBER = 213;
    public static final int ANDROID_INNER_CPM_CTR_THRESHOLD_FIELD_NUMBER = 214;
    public static final int IOS_INNER_CPM_CTR_THRESHOLD_FIELD_NUMBER = 215;
    public static final int ANDROID_INNER_CPM_ECPM_THRESHOLD_FIELD_NUMBER = 216;
    public static final int IOS_INNER_CPM_ECPM_THRESHOLD_FIELD_NUMBER = 217;
    /**
     * 221 is declared here, far from its numeric neighbours 219, 220 and 222 in the top block.
     * Look for a clash in both places before adding a number.
     */
    public static final int CARD_INDEX_INNER_OUTER_CONTROL_FIELD_NUMBER = 221;
    /**
     * 158 to 160 also sit out of order next to 156, 157 and 161 above. Declaration position does
     * not affect encoding.
     */
    public static final int PK_OUTER_CTR_Q_FACTOR_FIELD_NUMBER = 158;
    public static final int PK_INNER_CTR_Q_FACTOR_FIELD_NUMBER = 159;
    public static final int ACC_TAG_WEIGHT_NAME_FIELD_NUMBER = 160;
    /**
     * The lowest number in this tail is 125, between 124 and 126 declared earlier. Any later
     * addition must still avoid every value already used in this class.
     */
    public static final int NO_Q_JUST_FIELD_NUMBER = 125;
    /**
     * Shared empty prototype that every unset reference to this type resolves to. It is frozen in
     * the static block so that no caller can change it for everyone else.
     *
     * Shared empty prototype. newBuilder, both parse methods and parser() all start from it, so it
     * must never be mutated; any change would show up in every new builder and every parse result.
     *
     * Shared instance with every field at its default, created at class load. IS_INITIALIZED,
     * GET_DEFAULT_INSTANCE and the parser all hand it out, so nothing may parse or merge into it.
     *
     * The single prototype that every parseFrom and parseDelimitedFrom overload and newBuilder
     * start from. Its lists stay empty; nothing may add to them, or every later parse and builder
     * would inherit those elements.
     */
    private static final AdRequestDto DEFAULT_INSTANCE = new AdRequestDto();
    /**
     * Every repeated field starts as the library's shared, immutable empty list. Writing into it
     * directly would fail, so every mutator below first swaps in a private mutable copy through
     * its ensure...IsMutable call.
     *
     * Repeated fields hold primitive-specialised lists (IntList, LongList, DoubleList) where the
     * element type allows it, so elements stay unboxed. Message and string elements use
     * ProtobufList. All of them start from the shared empty constants, so a message that never
     * touches a field allocates nothing for it.
     *
     * Repeated fields start as the library's shared empty list, which is read-only. That is why each
     * index setter calls its ensure...IsMutable method before writing.
     *
     * Repeated fields start as empty lists and string fields as "", never null, so callers need no
     * null checks on an unset field.
     *
     * Every list starts as emptyProtobufList(), the shared immutable empty list. Writing to it
     * directly throws UnsupportedOperationException, which is why each add and set calls its
     * ensure...IsMutable() step first.
     */
    private Internal.ProtobufList<LocationResourceDto> resourceList_ = emptyProtobufList();
    /**
     * Primitive list types hold unboxed values, so these fields carry no per-element null checks.
     * Boxed input is still screened by the library's addAll.
     *
     * Doubles are stored unboxed in a DoubleList. Any writer must pass through
     * ensureAgeProbListIsMutable first, because the starting list is the shared empty one.
     *
     * Repeated primitives use the specialized Internal lists, so elements are stored unboxed and
     * written with setDouble, setLong or setInt instead of set.
     */
    private Internal.DoubleList ageProbList_ = emptyDoubleList();
  /**
   * Repeated fields start as the library's shared empty lists. They are replaced with mutable
   * copies only when first written.
   */
  private Internal.IntList preferTagIds_ = emptyIntList();
    private Internal.IntList expPreferTagIds_ = emptyIntList();
    private Internal.IntList crowIds_ = emptyIntList();
    private Internal.IntList regularGroups_ = emptyIntList();
    private Internal.IntList businessGroups_ = emptyIntList();
    private Internal.IntList packageGroups_ = emptyIntList();
    private Internal.IntList extendGroups_ = emptyIntList();
    private Internal.IntList otherGroups_ = emptyIntList();
    private Internal.LongList followList_ = emptyLongList();
    private Internal.LongList blackListMids_ = emptyLongList();
    private Internal.LongList blackListedMids_ = emptyLongList();
    private Internal.LongList persoanlFlyShieldList_ = emptyLongList();
    private Internal.IntList preferStypeIds_ = emptyIntList();
    private Internal.ProtobufList<LongEventEntryDto> lastVideos_ = emptyProtobufList();

    /**
     * Lists of messages hold element objects, and the setters for them refuse null elements.
     */
    private Internal.ProtobufList<LongEventEntryDto> lastAdsClick_ = emptyProtobufList();
    /**
     * String elements are kept in a ProtobufList rather than a primitive list. An empty field is
     * an empty list, never null.
     */
    private Internal.ProtobufList<String> adAccountConversions_ = emptyProtobufList();
    private Internal.ProtobufList<String> companyGroupConversions_ = emptyProtobufList();
    private Internal.IntList dmpContentTags_ = emptyIntList();
    private Internal.ProtobufList<AdEventDto> dmpClickEvents_ = emptyProtobufList();
    private Internal.ProtobufList<AdEventDto> companyGroupClickEvents_ = emptyProtobufList();
    private Internal.IntList dmpFollowUps_ = emptyIntList();
    private Internal.IntList dmpFollowUpCategories_ = emptyIntList();
    private Internal.ProtobufList<StringEventEntryDto> searchKeyWords_ = emptyProtobufList();
    private Internal.IntList bangumis_ = emptyIntList();
    /**
     * List fields start as the library's shared empty list, so an unset list reads as size 0 and
     * is never null.
     */
    private Internal.LongList sensitiveCategoryIds_ = GeneratedMessageLite.emptyLongList();
    private Internal.LongList sensitiveCompanyIds_ = emptyLongList();
    private Internal.LongList sensitiveCreativeTagIds_ = emptyLongList();
    /**
     * Despite the "Set" suffix, this and the other "...Set" fields are plain lists. Appending
     * keeps insertion order and duplicates, and nothing here removes repeats.
     *
     * Despite the "Set" in the name, this is a plain list: nothing here removes duplicates, so the
     * same id can appear more than once. The other *Set fields are plain lists as well.
     */
    private Internal.LongList avoidCompanyGroupIdSet_ = emptyLongList();
    private Internal.LongList recentUnitIds_ = emptyLongList();
    private Internal.LongList feedsUnitIdSet_ = emptyLongList();
    private Internal.ProtobufList<LongEventEntryDto> lastAds_ = emptyProtobufList();
    /**
     * All three recent tuple lists share AccountBusinessCategoryTupleDto as their element type,
     * including the company group product one.
     */
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto>
            recentAccountBusinessCategoryTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForVideo_ = emptyProtobufList();
    /**
     * The element type here is AccountBusinessCategoryTupleDto, not CompanyGroupProductTupleDto.
     * Callers must pass that type whatever the field name suggests.
     */
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentCompanyGroupProductTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupProductTupleDto> coGroupOrAccMultiBrushTupleSetForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccHoursTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccDaysTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<String> styleAbilityBrush_ = emptyProtobufList();

    /**
     * Repeated fields start as the library's shared empty lists, which are immutable. They must be
     * made mutable before any write.
     */
    private Internal.IntList disabledSources_ = emptyIntList();
    /**
     * Scalar string fields are never null. An unset field reads as "", so an empty value and an
     * absent value cannot be told apart.
     */
    private String creativeGradeStrategy_ = "";
    private String pricingStrategyName_ = "";
    private String playpageRecallStrategy_ = "";
    private String feedRecallStrategy_ = "";
    private String businessMarkGroup_ = "";
    private String dynamicFlyExpName_ = "";
    private String dynamicTitleTableName_ = "";
    private String dynamicImgTableName_ = "";
    private String flyCpaConfigKey_ = "";
    private String pcvrFlyStrategy_ = "";
    private String performanceExpName_ = "";
    private String gameId_ = "";
    private String powderRisingExpKey_ = "";
    private Internal.ProtobufList<FreqRuleDto> freqRules_ = emptyProtobufList();
    private String pcvrThresholdExpKey_ = "";
    private Internal.LongList sensitiveAccountIds_ = emptyLongList();
    private String dmpExpKey_ = "";

    static {
        // After this call the default's repeated fields reject writes. Any mutation must go
        // through a fresh instance, never through DEFAULT_INSTANCE.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private so that instances come only from the Builder, the parser or DEFAULT_INSTANCE.
     */
    private AdRequestDto() {}

    /**
     * Appends one string element. Null is refused before the list is made mutable, so a rejected
     * call leaves the field exactly as it was, with no copy made.
     */
    private void addAdAccountConversions(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAdAccountConversionsIsMutable();
        adAccountConversions_.add(value);
    }

    /**
     * Byte-level variant of the add above. The bytes must decode as UTF-8, and they are stored as
     * a String, so the field never holds raw bytes.
     */
    private void addAdAccountConversionsBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on malformed UTF-8 before the list is touched. Invalid input therefore adds
        // nothing and causes no copy.
        checkByteStringIsUtf8(value);
        ensureAdAccountConversionsIsMutable();
        adAccountConversions_.add(value.toStringUtf8());
    }

    /**
     * Values are stored exactly as given. Nothing here checks that they fall within a probability
     * range or that they sum to any total.
     */
    private void addAgeProbList(double value) {
        ensureAgeProbListIsMutable();
        ageProbList_.addDouble(value);
    }

    /**
     * Appends every element of values, in iteration order, after the existing ones. An empty
     * iterable leaves the contents unchanged, though the field may already have been swapped for a
     * mutable copy.
     */
    private void addAllAdAccountConversions(Iterable<String> values) {
        ensureAdAccountConversionsIsMutable();
        addAll(values, adAccountConversions_);
    }

    /**
     * The library's addAll rejects null elements with a NullPointerException. Callers passing a
     * boxed collection must not include nulls.
     */
    private void addAllAgeProbList(Iterable<? extends Double> values) {
        ensureAgeProbListIsMutable();
        addAll(values, ageProbList_);
    }

    private void addAllAvoidCompanyGroupIdSet(Iterable<? extends Long> values) {
        ensureAvoidCompanyGroupIdSetIsMutable();
        addAll(values, avoidCompanyGroupIdSet_);
    }

    private void addAllBangumis(Iterable<? extends Integer> values) {
        ensureBangumisIsMutable();
        addAll(values, bangumis_);
    }

    private void addAllBlackListMids(Iterable<? extends Long> values) {
        ensureBlackListMidsIsMutable();
        addAll(values, blackListMids_);
    }

    private void addAllBlackListedMids(Iterable<? extends Long> values) {
        ensureBlackListedMidsIsMutable();
        addAll(values, blackListedMids_);
    }

    private void addAllBusinessGroups(Iterable<? extends Integer> values) {
        ensureBusinessGroupsIsMutable();
        addAll(values, businessGroups_);
    }

    private void addAllCoGroupOrAccDaysTupleInfoForDynamic(Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        addAll(values, coGroupOrAccDaysTupleInfoForDynamic_);
    }

    private void addAllCoGroupOrAccHoursTupleInfoForDynamic(Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        addAll(values, coGroupOrAccHoursTupleInfoForDynamic_);
    }

    private void addAllCoGroupOrAccMultiBrushTupleSetForDynamic(Iterable<? extends CompanyGroupProductTupleDto> values) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        addAll(values, coGroupOrAccMultiBrushTupleSetForDynamic_);
    }

    private void addAllCompanyGroupClickEvents(Iterable<? extends AdEventDto> values) {
        ensureCompanyGroupClickEventsIsMutable();
        addAll(values, companyGroupClickEvents_);
    }

    private void addAllCompanyGroupConversions(Iterable<String> values) {
        ensureCompanyGroupConversionsIsMutable();
        addAll(values, companyGroupConversions_);
    }

    private void addAllCrowIds(Iterable<? extends Integer> values) {
        ensureCrowIdsIsMutable();
        addAll(values, crowIds_);
    }

    private void addAllDisabledSources(Iterable<? extends Integer> values) {
        ensureDisabledSourcesIsMutable();
        addAll(values, disabledSources_);
    }

    private void addAllDmpClickEvents(Iterable<? extends AdEventDto> values) {
        ensureDmpClickEventsIsMutable();
        addAll(values, dmpClickEvents_);
    }

    private void addAllDmpContentTags(Iterable<? extends Integer> values) {
        ensureDmpContentTagsIsMutable();
        addAll(values, dmpContentTags_);
    }

    private void addAllDmpFollowUpCategories(Iterable<? extends Integer> values) {
        ensureDmpFollowUpCategoriesIsMutable();
        addAll(values, dmpFollowUpCategories_);
    }

    private void addAllDmpFollowUps(Iterable<? extends Integer> values) {
        ensureDmpFollowUpsIsMutable();
        addAll(values, dmpFollowUps_);
    }

    private void addAllExpPreferTagIds(Iterable<? extends Integer> values) {
        ensureExpPreferTagIdsIsMutable();
        addAll(values, expPreferTagIds_);
    }

    private void addAllExtendGroups(Iterable<? extends Integer> values) {
        ensureExtendGroupsIsMutable();
        addAll(values, extendGroups_);
    }

    private void addAllFeedsUnitIdSet(Iterable<? extends Long> values) {
        ensureFeedsUnitIdSetIsMutable();
        addAll(values, feedsUnitIdSet_);
    }

    private void addAllFollowList(Iterable<? extends Long> values) {
        ensureFollowListIsMutable();
        addAll(values, followList_);
    }

    private void addAllFreqRules(Iterable<? extends FreqRuleDto> values) {
        ensureFreqRulesIsMutable();
        addAll(values, freqRules_);
    }

    private void addAllLastAds(Iterable<? extends LongEventEntryDto> values) {
        ensureLastAdsIsMutable();
        addAll(values, lastAds_);
    }

    private void addAllLastAdsClick(Iterable<? extends LongEventEntryDto> values) {
        ensureLastAdsClickIsMutable();
        addAll(values, lastAdsClick_);
    }

    private void addAllLastVideos(Iterable<? extends LongEventEntryDto> values) {
        ensureLastVideosIsMutable();
        addAll(values, lastVideos_);
    }

    private void addAllOtherGroups(Iterable<? extends Integer> values) {
        ensureOtherGroupsIsMutable();
        addAll(values, otherGroups_);
    }

    private void addAllPackageGroups(Iterable<? extends Integer> values) {
        ensurePackageGroupsIsMutable();
        addAll(values, packageGroups_);
    }

    private void addAllPersoanlFlyShieldList(Iterable<? extends Long> values) {
        ensurePersoanlFlyShieldListIsMutable();
        addAll(values, persoanlFlyShieldList_);
    }

    private void addAllPreferStypeIds(Iterable<? extends Integer> values) {
        ensurePreferStypeIdsIsMutable();
        addAll(values, preferStypeIds_);
    }

    private void addAllPreferTagIds(Iterable<? extends Integer> values) {
        ensurePreferTagIdsIsMutable();
        addAll(values, preferTagIds_);
    }

    private void addAllRecentAccountBusinessCategoryTupleSetForFeeds(Iterable<? extends AccountBusinessCategoryTupleDto> values) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        addAll(values, recentAccountBusinessCategoryTupleSetForFeeds_);
    }

    private void addAllRecentAccountBusinessCategoryTupleSetForVideo(Iterable<? extends AccountBusinessCategoryTupleDto> values) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        addAll(values, recentAccountBusinessCategoryTupleSetForVideo_);
    }

    /**
     * The element type here is AccountBusinessCategoryTupleDto, the same as the two account-tuple
     * fields above. Values must match that type, not the name of the field.
     */
    private void addAllRecentCompanyGroupProductTupleSetForFeeds(Iterable<? extends AccountBusinessCategoryTupleDto> values) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        addAll(values, recentCompanyGroupProductTupleSetForFeeds_);
    }

    private void addAllRecentUnitIds(Iterable<? extends Long> values) {
        ensureRecentUnitIdsIsMutable();
        addAll(values, recentUnitIds_);
    }

    private void addAllRegularGroups(Iterable<? extends Integer> values) {
        ensureRegularGroupsIsMutable();
        addAll(values, regularGroups_);
    }

    private void addAllResourceList(Iterable<? extends LocationResourceDto> values) {
        ensureResourceListIsMutable();
        addAll(values, resourceList_);
    }

    private void addAllSearchKeyWords(Iterable<? extends StringEventEntryDto> values) {
        ensureSearchKeyWordsIsMutable();
        addAll(values, searchKeyWords_);
    }

    private void addAllSensitiveAccountIds(Iterable<? extends Long> values) {
        ensureSensitiveAccountIdsIsMutable();
        addAll(values, sensitiveAccountIds_);
    }

    private void addAllSensitiveCategoryIds(Iterable<? extends Long> values) {
        ensureSensitiveCategoryIdsIsMutable();
        addAll(values, sensitiveCategoryIds_);
    }

    private void addAllSensitiveCompanyIds(Iterable<? extends Long> values) {
        ensureSensitiveCompanyIdsIsMutable();
        addAll(values, sensitiveCompanyIds_);
    }

    private void addAllSensitiveCreativeTagIds(Iterable<? extends Long> values) {
        ensureSensitiveCreativeTagIdsIsMutable();
        addAll(values, sensitiveCreativeTagIds_);
    }

    private void addAllStyleAbilityBrush(Iterable<String> values) {
        ensureStyleAbilityBrushIsMutable();
        addAll(values, styleAbilityBrush_);
    }

    private void addAllStyleAbilityEnumIds(Iterable<? extends Long> values) {
        ensureStyleAbilityEnumIdsIsMutable();
        addAll(values, styleAbilityEnumIds_);
    }

    private void addAllSubscribeTags(Iterable<? extends Integer> values) {
        ensureSubscribeTagsIsMutable();
        addAll(values, subscribeTags_);
    }

    private void addAllUnitConversions(Iterable<String> values) {
        ensureUnitConversionsIsMutable();
        addAll(values, unitConversions_);
    }

    private void addAllUserAppInfoList(Iterable<? extends UserAppInfoDto> values) {
        ensureUserAppInfoListIsMutable();
        addAll(values, userAppInfoList_);
    }

    private void addAllVctags(Iterable<? extends Integer> values) {
        ensureVctagsIsMutable();
        addAll(values, vctags_);
    }

    private void addAllVideoAvoidUnitIdSet(Iterable<? extends Long> values) {
        ensureVideoAvoidUnitIdSetIsMutable();
        addAll(values, videoAvoidUnitIdSet_);
    }

    /**
     * Appends even if the id is already present. Callers that need set semantics must check
     * membership themselves.
     */
    private void addAvoidCompanyGroupIdSet(long value) {
        ensureAvoidCompanyGroupIdSetIsMutable();
        avoidCompanyGroupIdSet_.addLong(value);
    }

    private void addBangumis(int value) {
        ensureBangumisIsMutable();
        bangumis_.addInt(value);
    }

    private void addBlackListMids(long value) {
        ensureBlackListMidsIsMutable();
        blackListMids_.addLong(value);
    }

    private void addBlackListedMids(long value) {
        ensureBlackListedMidsIsMutable();
        blackListedMids_.addLong(value);
    }

    private void addBusinessGroups(int value) {
        ensureBusinessGroupsIsMutable();
        businessGroups_.addInt(value);
    }

    /**
     * Null is refused before the list is made mutable. A failed add therefore does not leave
     * behind a copied but otherwise unchanged list.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(CompanyGroupOrAccountProductInfoDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(value);
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(CompanyGroupOrAccountProductInfoDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(value);
    }

    /**
     * This field takes CompanyGroupProductTupleDto, unlike the two
     * CompanyGroupOrAccountProductInfoDto fields beside it. Keep the element type in step with the
     * field declaration when editing.
     */
    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(CompanyGroupProductTupleDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(value);
    }

    private void addCompanyGroupClickEvents(AdEventDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(value);
    }

    private void addCompanyGroupConversions(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCompanyGroupConversionsIsMutable();
        companyGroupConversions_.add(value);
    }

    /**
     * Same contract as addAdAccountConversionsBytes: null is rejected first, then the bytes are
     * checked for UTF-8, and only then is the list made mutable and appended to.
     */
    private void addCompanyGroupConversionsBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        ensureCompanyGroupConversionsIsMutable();
        companyGroupConversions_.add(value.toStringUtf8());
    }

    private void addCrowIds(int value) {
        ensureCrowIdsIsMutable();
        crowIds_.addInt(value);
    }

    private void addDisabledSources(int value) {
        ensureDisabledSourcesIsMutable();
        disabledSources_.addInt(value);
    }

    private void addDmpClickEvents(AdEventDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(value);
    }

    private void addDmpContentTags(int value) {
        ensureDmpContentTagsIsMutable();
        dmpContentTags_.addInt(value);
    }

    private void addDmpFollowUpCategories(int value) {
        ensureDmpFollowUpCategoriesIsMutable();
        dmpFollowUpCategories_.addInt(value);
    }

    private void addDmpFollowUps(int value) {
        ensureDmpFollowUpsIsMutable();
        dmpFollowUps_.addInt(value);
    }

    private void addExpPreferTagIds(int value) {
        ensureExpPreferTagIdsIsMutable();
        expPreferTagIds_.addInt(value);
    }

    private void addExtendGroups(int value) {
        ensureExtendGroupsIsMutable();
        extendGroups_.addInt(value);
    }

    private void addFeedsUnitIdSet(long value) {
        ensureFeedsUnitIdSetIsMutable();
        feedsUnitIdSet_.addLong(value);
    }

    private void addFollowList(long value) {
        ensureFollowListIsMutable();
        followList_.addLong(value);
    }

    /**
     * Rules are appended in call order and duplicates are kept. Any code that reads freqRules in
     * order sees them in the order they were added.
     */
    private void addFreqRules(FreqRuleDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFreqRulesIsMutable();
        freqRules_.add(value);
    }

    /**
     * Event entries are kept in insertion order. Nothing here sorts them by time or caps the
     * list's length.
     */
    private void addLastAds(LongEventEntryDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLastAdsIsMutable();
        lastAds_.add(value);
    }

    private void addLastAdsClick(LongEventEntryDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(value);
    }

    private void addLastVideos(LongEventEntryDto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLastVideosIsMutable();
        lastVideos_.add(value);
    }

    private void addOtherGroups(int value) {
        ensureOtherGroupsIsMutable();
        otherGroups_.addInt(value);
    }

    private void addPackageGroups(int value) {
        ensurePackageGroupsIsMutable();
        packageGroups_.addInt(value);
    }

    /**
     * The field name is used exactly as declared here and in the other persoanlFlyShieldList
     * members, so renames must cover all of them together.
     */
    private void addPersoanlFlyShieldList(long value) {
        ensurePersoanlFlyShieldListIsMutable();
        persoanlFlyShieldList_.addLong(value);
    }

    private void addPreferStypeIds(int value) {
        ensurePreferStypeIdsIsMutable();
        preferStypeIds_.addInt(value);
    }

    private void addPreferTagIds(int value) {
        ensurePreferTagIdsIsMutable();
        preferTagIds_.addInt(value);
    }
    private Internal.IntList subscribeTags_ = emptyIntList();

    /**
     * Scalar fields use Java defaults (0, 0L, false) until set. No presence flag sits beside them
     * here, so a stored zero or false reads the same as a value never set.
     */
    private long videoUpMid_;
    private int videoCategory_;
    private boolean vip_;
    private boolean videoPoliticalSensitive_;
    private int videoAvoidUnitTimesForVip_;
    private boolean videoPageRecommend_;
    private boolean videoPageRandomResult_;

    /**
     * Resets the field to 0. Because no presence flag is kept, this cannot be told apart from the
     * value never having been set. The other clear* methods below reset their fields to 0, 0L or
     * false in the same way.
     */
    private void clearVideoAvoidUnitTimesForVip() {
        this.videoAvoidUnitTimesForVip_ = 0;
    }

    private void clearVideoCategory() {
        this.videoCategory_ = 0;
    }

    private void clearVideoPageRandomResult() {
        this.videoPageRandomResult_ = false;
    }

    private void clearVideoPageRecommend() {
        this.videoPageRecommend_ = false;
    }

    private void clearVideoPoliticalSensitive() {
        this.videoPoliticalSensitive_ = false;
    }

    /**
     * Resets the long to 0L, the same value a freshly built message holds.
     */
    private void clearVideoUpMid() {
        this.videoUpMid_ = 0L;
    }

    /**
     * Resets to false, the default for boolean fields. A reader cannot distinguish this from an
     * explicit false.
     */
    private void clearVip() {
        this.vip_ = false;
    }

    /**
     * Every repeated field starts as a shared, unmodifiable empty list, so a write on it would
     * throw. Call this before any add, set or clear. It swaps in a modifiable copy only once, and
     * later calls leave the same list in place. Each ensure*IsMutable method below follows this
     * rule for its own field.
     */
    private void ensureAdAccountConversionsIsMutable() {
        if (!this.adAccountConversions_.isModifiable()) {
            this.adAccountConversions_ = GeneratedMessageLite.mutableCopy(this.adAccountConversions_);
        }
    }

    private void ensureAgeProbListIsMutable() {
        if (!this.ageProbList_.isModifiable()) {
            this.ageProbList_ = GeneratedMessageLite.mutableCopy(this.ageProbList_);
        }
    }

    private void ensureAvoidCompanyGroupIdSetIsMutable() {
        if (!this.avoidCompanyGroupIdSet_.isModifiable()) {
            this.avoidCompanyGroupIdSet_ = GeneratedMessageLite.mutableCopy(this.avoidCompanyGroupIdSet_);
        }
    }

    private void ensureBangumisIsMutable() {
        if (!this.bangumis_.isModifiable()) {
            this.bangumis_ = GeneratedMessageLite.mutableCopy(this.bangumis_);
        }
    }

    private void ensureBlackListMidsIsMutable() {
        if (!this.blackListMids_.isModifiable()) {
            this.blackListMids_ = GeneratedMessageLite.mutableCopy(this.blackListMids_);
        }
    }

    private void ensureBlackListedMidsIsMutable() {
        if (!this.blackListedMids_.isModifiable()) {
            this.blackListedMids_ = GeneratedMessageLite.mutableCopy(this.blackListedMids_);
        }
    }

    private void ensureBusinessGroupsIsMutable() {
        if (!this.businessGroups_.isModifiable()) {
            this.businessGroups_ = GeneratedMessageLite.mutableCopy(this.businessGroups_);
        }
    }

    /**
     * The field is declared across two lines, so both the check and the copy must name the same
     * field. If they name different fields, the copy lands in the wrong slot and the original
     * stays frozen.
     */
    private void ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable() {
        if (!this.coGroupOrAccDaysTupleInfoForDynamic_.isModifiable()) {
            this.coGroupOrAccDaysTupleInfoForDynamic_ =
                    GeneratedMessageLite.mutableCopy(this.coGroupOrAccDaysTupleInfoForDynamic_);
        }
    }

    private void ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable() {
        if (!this.coGroupOrAccHoursTupleInfoForDynamic_.isModifiable()) {
            this.coGroupOrAccHoursTupleInfoForDynamic_ =
                    GeneratedMessageLite.mutableCopy(this.coGroupOrAccHoursTupleInfoForDynamic_);
        }
    }

    private void ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable() {
        if (!this.coGroupOrAccMultiBrushTupleSetForDynamic_.isModifiable()) {
            this.coGroupOrAccMultiBrushTupleSetForDynamic_ =
                    GeneratedMessageLite.mutableCopy(this.coGroupOrAccMultiBrushTupleSetForDynamic_);
        }
    }

    private void ensureCompanyGroupClickEventsIsMutable() {
        if (!this.companyGroupClickEvents_.isModifiable()) {
            this.companyGroupClickEvents_ = GeneratedMessageLite.mutableCopy(this.companyGroupClickEvents_);
        }
    }

    private void ensureCompanyGroupConversionsIsMutable() {
        if (!this.companyGroupConversions_.isModifiable()) {
            this.companyGroupConversions_ = GeneratedMessageLite.mutableCopy(this.companyGroupConversions_);
        }
    }

    private void ensureCrowIdsIsMutable() {
        if (!this.crowIds_.isModifiable()) {
            this.crowIds_ = GeneratedMessageLite.mutableCopy(this.crowIds_);
        }
    }

    private void ensureDisabledSourcesIsMutable() {
        if (!this.disabledSources_.isModifiable()) {
            this.disabledSources_ = GeneratedMessageLite.mutableCopy(this.disabledSources_);
        }
    }

    private void ensureDmpClickEventsIsMutable() {
        if (!this.dmpClickEvents_.isModifiable()) {
            this.dmpClickEvents_ = GeneratedMessageLite.mutableCopy(this.dmpClickEvents_);
        }
    }

    private void ensureDmpContentTagsIsMutable() {
        if (!this.dmpContentTags_.isModifiable()) {
            this.dmpContentTags_ = GeneratedMessageLite.mutableCopy(this.dmpContentTags_);
        }
    }

    private void ensureDmpFollowUpCategoriesIsMutable() {
        if (!this.dmpFollowUpCategories_.isModifiable()) {
            this.dmpFollowUpCategories_ = GeneratedMessageLite.mutableCopy(this.dmpFollowUpCategories_);
        }
    }

    private void ensureDmpFollowUpsIsMutable() {
        if (!this.dmpFollowUps_.isModifiable()) {
            this.dmpFollowUps_ = GeneratedMessageLite.mutableCopy(this.dmpFollowUps_);
        }
    }

    private void ensureExpPreferTagIdsIsMutable() {
        if (!this.expPreferTagIds_.isModifiable()) {
            this.expPreferTagIds_ = GeneratedMessageLite.mutableCopy(this.expPreferTagIds_);
        }
    }

    private void ensureExtendGroupsIsMutable() {
        if (!this.extendGroups_.isModifiable()) {
            this.extendGroups_ = GeneratedMessageLite.mutableCopy(this.extendGroups_);
        }
    }

    private void ensureFeedsUnitIdSetIsMutable() {
        if (!this.feedsUnitIdSet_.isModifiable()) {
            this.feedsUnitIdSet_ = GeneratedMessageLite.mutableCopy(this.feedsUnitIdSet_);
        }
    }

    private void ensureFollowListIsMutable() {
        if (!this.followList_.isModifiable()) {
            this.followList_ = GeneratedMessageLite.mutableCopy(this.followList_);
        }
    }

    private void ensureFreqRulesIsMutable() {
        if (!this.freqRules_.isModifiable()) {
            this.freqRules_ = GeneratedMessageLite.mutableCopy(this.freqRules_);
        }
    }

    private void ensureLastAdsClickIsMutable() {
        if (!this.lastAdsClick_.isModifiable()) {
            this.lastAdsClick_ = GeneratedMessageLite.mutableCopy(this.lastAdsClick_);
        }
    }

    private void ensureLastAdsIsMutable() {
        if (!this.lastAds_.isModifiable()) {
            this.lastAds_ = GeneratedMessageLite.mutableCopy(this.lastAds_);
        }
    }

    private void ensureLastVideosIsMutable() {
        if (!this.lastVideos_.isModifiable()) {
            this.lastVideos_ = GeneratedMessageLite.mutableCopy(this.lastVideos_);
        }
    }

    private void ensureOtherGroupsIsMutable() {
        if (!this.otherGroups_.isModifiable()) {
            this.otherGroups_ = GeneratedMessageLite.mutableCopy(this.otherGroups_);
        }
    }

    private void ensurePackageGroupsIsMutable() {
        if (!this.packageGroups_.isModifiable()) {
            this.packageGroups_ = GeneratedMessageLite.mutableCopy(this.packageGroups_);
        }
    }

    private void ensurePersoanlFlyShieldListIsMutable() {
        if (!this.persoanlFlyShieldList_.isModifiable()) {
            this.persoanlFlyShieldList_ = GeneratedMessageLite.mutableCopy(this.persoanlFlyShieldList_);
        }
    }

    private void ensurePreferStypeIdsIsMutable() {
        if (!this.preferStypeIds_.isModifiable()) {
            this.preferStypeIds_ = GeneratedMessageLite.mutableCopy(this.preferStypeIds_);
        }
    }

    private void ensurePreferTagIdsIsMutable() {
        if (!this.preferTagIds_.isModifiable()) {
            this.preferTagIds_ = GeneratedMessageLite.mutableCopy(this.preferTagIds_);
        }
    }

    private void ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable() {
        if (!this.recentAccountBusinessCategoryTupleSetForFeeds_.isModifiable()) {
            this.recentAccountBusinessCategoryTupleSetForFeeds_ =
                    GeneratedMessageLite.mutableCopy(this.recentAccountBusinessCategoryTupleSetForFeeds_);
        }
    }

    private void ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable() {
        if (!this.recentAccountBusinessCategoryTupleSetForVideo_.isModifiable()) {
            this.recentAccountBusinessCategoryTupleSetForVideo_ =
                    GeneratedMessageLite.mutableCopy(this.recentAccountBusinessCategoryTupleSetForVideo_);
        }
    }

    private void ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable() {
        if (!this.recentCompanyGroupProductTupleSetForFeeds_.isModifiable()) {
            this.recentCompanyGroupProductTupleSetForFeeds_ =
                    GeneratedMessageLite.mutableCopy(this.recentCompanyGroupProductTupleSetForFeeds_);
        }
    }

    private void ensureRecentUnitIdsIsMutable() {
        if (!this.recentUnitIds_.isModifiable()) {
            this.recentUnitIds_ = GeneratedMessageLite.mutableCopy(this.recentUnitIds_);
        }
    }

    private void ensureRegularGroupsIsMutable() {
        if (!this.regularGroups_.isModifiable()) {
            this.regularGroups_ = GeneratedMessageLite.mutableCopy(this.regularGroups_);
        }
    }

    private void ensureResourceListIsMutable() {
        if (!this.resourceList_.isModifiable()) {
            this.resourceList_ = GeneratedMessageLite.mutableCopy(this.resourceList_);
        }
    }

    private void ensureSearchKeyWordsIsMutable() {
        if (!this.searchKeyWords_.isModifiable()) {
            this.searchKeyWords_ = GeneratedMessageLite.mutableCopy(this.searchKeyWords_);
        }
    }

    private void ensureSensitiveAccountIdsIsMutable() {
        if (!this.sensitiveAccountIds_.isModifiable()) {
            this.sensitiveAccountIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveAccountIds_);
        }
    }

    /**
     * Same copy-before-write guard for this field. The check and the assignment must refer to the
     * same field, or a write can still reach the frozen list.
     */
    private void ensureSensitiveCategoryIdsIsMutable() {
        if (!this.sensitiveCategoryIds_.isModifiable()) {
            this.sensitiveCategoryIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveCategoryIds_);
        }
    }

    private void ensureSensitiveCompanyIdsIsMutable() {
        if (!this.sensitiveCompanyIds_.isModifiable()) {
            this.sensitiveCompanyIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveCompanyIds_);
        }
    }

    private void ensureSensitiveCreativeTagIdsIsMutable() {
        if (!this.sensitiveCreativeTagIds_.isModifiable()) {
            this.sensitiveCreativeTagIds_ = GeneratedMessageLite.mutableCopy(this.sensitiveCreativeTagIds_);
        }
    }

    private void ensureStyleAbilityBrushIsMutable() {
        if (!this.styleAbilityBrush_.isModifiable()) {
            this.styleAbilityBrush_ = GeneratedMessageLite.mutableCopy(this.styleAbilityBrush_);
        }
    }

    private void ensureStyleAbilityEnumIdsIsMutable() {
        if (!this.styleAbilityEnumIds_.isModifiable()) {
            this.styleAbilityEnumIds_ = GeneratedMessageLite.mutableCopy(this.styleAbilityEnumIds_);
        }
    }

    private void ensureSubscribeTagsIsMutable() {
        if (!this.subscribeTags_.isModifiable()) {
            this.subscribeTags_ = GeneratedMessageLite.mutableCopy(this.subscribeTags_);
        }
    }

    private void ensureUnitConversionsIsMutable() {
        if (!this.unitConversions_.isModifiable()) {
            this.unitConversions_ = GeneratedMessageLite.mutableCopy(this.unitConversions_);
        }
    }

    private void ensureUserAppInfoListIsMutable() {
        if (!this.userAppInfoList_.isModifiable()) {
            this.userAppInfoList_ = GeneratedMessageLite.mutableCopy(this.userAppInfoList_);
        }
    }

    private void ensureVctagsIsMutable() {
        if (!this.vctags_.isModifiable()) {
            this.vctags_ = GeneratedMessageLite.mutableCopy(this.vctags_);
        }
    }

    private void ensureVideoAvoidUnitIdSetIsMutable() {
        if (!this.videoAvoidUnitIdSet_.isModifiable()) {
            this.videoAvoidUnitIdSet_ = GeneratedMessageLite.mutableCopy(this.videoAvoidUnitIdSet_);
        }
    }

    /**
     * Returns the one shared default instance, not a fresh object. Anything that changes fields
     * must work on a builder or a new message, never on this value, because every caller sees the
     * same object.
     */
    public static AdRequestDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Write access to the map field. It always goes through the copy-on-write step, so callers
     * never write into a shared or frozen map. Each getMutable*Map method below delegates the same
     * way.
     */
    private Map<Integer, StringList> getMutableDislikeGradeConcreteIdsMap() {
        return internalGetMutableDislikeGradeConcreteIds();
    }

    private Map<String, LongList> getMutableFeedsTypeLatestSingleFrequencyTargetsMap() {
        return internalGetMutableFeedsTypeLatestSingleFrequencyTargets();
    }

    private Map<String, Long> getMutableNamedFrequencyCellShowCountsMap() {
        return internalGetMutableNamedFrequencyCellShowCounts();
    }

    private Map<String, IntLatestCellDto> getMutableNamedLastestCellsMap() {
        return internalGetMutableNamedLastestCells();
    }

    private Map<String, StringDoubleMap> getMutablePowderRisingCMap() {
        return internalGetMutablePowderRisingC();
    }

    private Map<Long, Long> getMutableScheduleShowCountsMap() {
        return internalGetMutableScheduleShowCounts();
    }

    private Map<String, Long> getMutableStyleAbilityCoolingMap() {
        return internalGetMutableStyleAbilityCooling();
    }

    private Map<String, StringLongMap> getMutableTypeLastestSingleCoolingsMap() {
        return internalGetMutableTypeLastestSingleCoolings();
    }

    private Map<String, StringLongEntryMap> getMutableTypedNamedFrequencyCellsMap() {
        return internalGetMutableTypedNamedFrequencyCells();
    }

    private Map<Long, Long> getMutableUnitShowConfigCountsMap() {
        return internalGetMutableUnitShowConfigCounts();
    }

    private Map<Long, Long> getMutableUnitShowCountsMap() {
        return internalGetMutableUnitShowCounts();
    }

    /**
     * Read-only access that skips the mutable copy. Use it only for lookups; writing through it
     * can hit a non-mutable map. The same holds for the other internalGet* readers that lack
     * "Mutable" in their name.
     */
    private MapFieldLite<Integer, StringList> internalGetDislikeGradeConcreteIds() {
        return this.dislikeGradeConcreteIds_;
    }

    private MapFieldLite<String, LongList> internalGetFeedsTypeLatestSingleFrequencyTargets() {
        return this.feedsTypeLatestSingleFrequencyTargets_;
    }

    /**
     * Map fields follow the same copy-on-write rule as the lists. While the field still holds a
     * non-mutable MapFieldLite, a put would fail, so it is swapped for a mutable copy first. The
     * returned map is the live field, so writes through it change this message directly.
     */
    private MapFieldLite<Integer, StringList> internalGetMutableDislikeGradeConcreteIds() {
        if (!this.dislikeGradeConcreteIds_.isMutable()) {
            this.dislikeGradeConcreteIds_ = this.dislikeGradeConcreteIds_.mutableCopy();
        }
        return this.dislikeGradeConcreteIds_;
    }

    /**
     * The copy is made at most once. After that, isMutable is true and the same map is returned on
     * every later call.
     */
    private MapFieldLite<String, LongList> internalGetMutableFeedsTypeLatestSingleFrequencyTargets() {
        if (!this.feedsTypeLatestSingleFrequencyTargets_.isMutable()) {
            this.feedsTypeLatestSingleFrequencyTargets_ =
                    this.feedsTypeLatestSingleFrequencyTargets_.mutableCopy();
        }
        return this.feedsTypeLatestSingleFrequencyTargets_;
    }

    private MapFieldLite<String, Long> internalGetMutableNamedFrequencyCellShowCounts() {
        if (!this.namedFrequencyCellShowCounts_.isMutable()) {
            this.namedFrequencyCellShowCounts_ = this.namedFrequencyCellShowCounts_.mutableCopy();
        }
        return this.namedFrequencyCellShowCounts_;
    }

    private MapFieldLite<String, IntLatestCellDto> internalGetMutableNamedLastestCells() {
        if (!this.namedLastestCells_.isMutable()) {
            this.namedLastestCells_ = this.namedLastestCells_.mutableCopy();
        }
        return this.namedLastestCells_;
    }

    private MapFieldLite<String, StringDoubleMap> internalGetMutablePowderRisingC() {
        if (!this.powderRisingC_.isMutable()) {
            this.powderRisingC_ = this.powderRisingC_.mutableCopy();
        }
        return this.powderRisingC_;
    }

    private MapFieldLite<Long, Long> internalGetMutableScheduleShowCounts() {
        if (!this.scheduleShowCounts_.isMutable()) {
            this.scheduleShowCounts_ = this.scheduleShowCounts_.mutableCopy();
        }
        return this.scheduleShowCounts_;
    }

    private MapFieldLite<String, Long> internalGetMutableStyleAbilityCooling() {
        if (!this.styleAbilityCooling_.isMutable()) {
            this.styleAbilityCooling_ = this.styleAbilityCooling_.mutableCopy();
        }
        return this.styleAbilityCooling_;
    }

    private MapFieldLite<String, StringLongMap> internalGetMutableTypeLastestSingleCoolings() {
        if (!this.typeLastestSingleCoolings_.isMutable()) {
            this.typeLastestSingleCoolings_ = this.typeLastestSingleCoolings_.mutableCopy();
        }
        return this.typeLastestSingleCoolings_;
    }

    private MapFieldLite<String, StringLongEntryMap> internalGetMutableTypedNamedFrequencyCells() {
        if (!this.typedNamedFrequencyCells_.isMutable()) {
            this.typedNamedFrequencyCells_ = this.typedNamedFrequencyCells_.mutableCopy();
        }
        return this.typedNamedFrequencyCells_;
    }

    private MapFieldLite<Long, Long> internalGetMutableUnitShowConfigCounts() {
        if (!this.unitShowConfigCounts_.isMutable()) {
            this.unitShowConfigCounts_ = this.unitShowConfigCounts_.mutableCopy();
        }
        return this.unitShowConfigCounts_;
    }

    /**
     * Map from id to a count. A count kept here is only as current as the last put through this
     * mutable view, since no increment logic lives in this class.
     */
    private MapFieldLite<Long, Long> internalGetMutableUnitShowCounts() {
        if (!this.unitShowCounts_.isMutable()) {
            this.unitShowCounts_ = this.unitShowCounts_.mutableCopy();
        }
        return this.unitShowCounts_;
    }

    /**
     * Returns the field as it is, with no copy, so a caller may get the shared non-mutable map
     * when nothing has been written yet. Treat the result as read-only.
     */
    private MapFieldLite<String, Long> internalGetNamedFrequencyCellShowCounts() {
        return this.namedFrequencyCellShowCounts_;
    }
    /**
     * Scalar fields. A parse overwrites them on each occurrence, and a merge copies only values that
     * differ from the default.
     *
     * Scalar fields start at 0 or false, which are exactly the values the size method treats as
     * absent.
     *
     * These backing fields start at 0, 0L, false or 0D. A value left at that default is never
     * written by writeTo. Any code that treats zero as meaningful must therefore carry that meaning
     * some other way.
     */
    private int adMechanismMonitor_;
    private int adxPkEnhanceFatcor_;
    private int age_;
    private long aid_;
  /**
   * Long thresholds travel as int64 varints. The dpa and undpa ecpm thresholds are doubles with
   * fixed 8-byte encoding, so the two kinds are not interchangeable on the wire.
   */
  private long androidCpcCtrThreshold_;
    private long androidCpcEcpmThreshold_;
    private long androidCpmCtrThreshold_;
    private long androidCpmEcpmThreshold_;
    private long androidInnerCpcCtrThreshold_;
    private long androidInnerCpcEcpmThreshold_;
    private long androidInnerCpmCtrThreshold_;
    private long androidInnerCpmEcpmThreshold_;
    private int avIsVerticalScreen_;
    private int avNumCoin_;
    private int avNumDanmu_;
    private int avNumFav_;
    private int avNumLike_;
    private int avNumReply_;
    private int avNumShare_;
    private int avOriginal_;
    private int avPlayDurationPercent_;
    private int avPlayDuration_;
    private int build_;
    private long cid_;
    /**
     * Map fields begin as the shared immutable empty map. Any writer has to swap in a mutable copy
     * before putting entries; writing to the shared one throws UnsupportedOperationException.
     */
    private MapFieldLite<Long, Long> unitShowCounts_ = MapFieldLite.emptyMapField();
    private MapFieldLite<Long, Long> scheduleShowCounts_ = MapFieldLite.emptyMapField();
    private MapFieldLite<Long, Long> unitShowConfigCounts_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, IntLatestCellDto> namedLastestCells_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, StringLongEntryMap> typedNamedFrequencyCells_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, StringLongMap> typeLastestSingleCoolings_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, Long> styleAbilityCooling_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, StringDoubleMap> powderRisingC_ = MapFieldLite.emptyMapField();
    /**
     * Strings default to "" rather than null, and every setter below keeps it that way.
     */
    private String androidId_ = "";
    private String avDuration_ = "";
    private Internal.ProtobufList<UserAppInfoDto> userAppInfoList_ = GeneratedMessageLite.emptyProtobufList();
    private String ageDemographicStrategyEnum_ = "";
    private String accTagWeightName_ = "";

    /**
     * Returns the live field, not a copy. Callers must not modify it, because it may still be the
     * shared empty map.
     */
    private MapFieldLite<String, IntLatestCellDto> internalGetNamedLastestCells() {
        return namedLastestCells_;
    }

    private MapFieldLite<String, StringDoubleMap> internalGetPowderRisingC() {
        return powderRisingC_;
    }

    private MapFieldLite<Long, Long> internalGetScheduleShowCounts() {
        return scheduleShowCounts_;
    }

    private MapFieldLite<String, Long> internalGetStyleAbilityCooling() {
        return styleAbilityCooling_;
    }

    private MapFieldLite<String, StringLongMap> internalGetTypeLastestSingleCoolings() {
        return typeLastestSingleCoolings_;
    }

    private MapFieldLite<String, StringLongEntryMap> internalGetTypedNamedFrequencyCells() {
        return typedNamedFrequencyCells_;
    }

    private MapFieldLite<Long, Long> internalGetUnitShowConfigCounts() {
        return unitShowConfigCounts_;
    }

    private MapFieldLite<Long, Long> internalGetUnitShowCounts() {
        return unitShowCounts_;
    }

    /**
     * Each call returns an independent builder seeded with default values. Changes on one builder
     * do not reach another builder or DEFAULT_INSTANCE.
     */
    public static AdRequestDto.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
     * back to back on one stream. For example, a 300-byte message is preceded by the two bytes
     * 0xAC 0x02. Returns null instead of throwing when the stream is already at end of input.
     */
    public static AdRequestDto parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestDto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Malformed or truncated bytes throw InvalidProtocolBufferException rather than returning
        // a partly filled message.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * The parser belongs to the default instance, so one parser serves every parse of this type.
     */
    public static Parser<AdRequestDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeCoGroupOrAccDaysTupleInfoForDynamic(int index) {
        // The list starts as the shared empty list from emptyProtobufList(), which cannot be
        // modified. The ensure call must run first so that remove acts on a list this message
        // owns. An index outside 0 to size-1 throws IndexOutOfBoundsException.
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.remove(index);
    }

    private void removeCoGroupOrAccHoursTupleInfoForDynamic(int index) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.remove(index);
    }

    private void removeCoGroupOrAccMultiBrushTupleSetForDynamic(int index) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.remove(index);
    }

    private void removeCompanyGroupClickEvents(int index) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.remove(index);
    }

    private void removeDmpClickEvents(int index) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.remove(index);
    }

    private void removeFreqRules(int index) {
        ensureFreqRulesIsMutable();
        freqRules_.remove(index);
    }

    private void removeLastAds(int index) {
        ensureLastAdsIsMutable();
        lastAds_.remove(index);
    }

    private void removeLastAdsClick(int index) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.remove(index);
    }

    private void removeLastVideos(int index) {
        ensureLastVideosIsMutable();
        lastVideos_.remove(index);
    }

    private void removeRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.remove(index);
    }

    private void removeRecentAccountBusinessCategoryTupleSetForVideo(int index) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.remove(index);
    }

    private void removeRecentCompanyGroupProductTupleSetForFeeds(int index) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.remove(index);
    }

    private void removeResourceList(int index) {
        ensureResourceListIsMutable();
        resourceList_.remove(index);
    }

    private void removeSearchKeyWords(int index) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.remove(index);
    }

    private void removeUserAppInfoList(int index) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.remove(index);
    }

    private void setAccTagWeightName(
            String value) {
        // getClass() is used only as a null check. A null argument throws NullPointerException
        // here, before the field is assigned, so string fields never hold null and keep their ""
        // default until a real value arrives.
        value.getClass();

        accTagWeightName_ = value;
    }

    private void setAccTagWeightNameBytes(
            ByteString value) {
        value.getClass();
        // Invalid UTF-8 throws IllegalArgumentException before the assignment, so a rejected
        // ByteString leaves the previous value in place. Checking first also stops toStringUtf8
        // from quietly swapping bad bytes for replacement characters.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        accTagWeightName_ = value.toStringUtf8();
    }

    private void setAdAccountConversions(
            int index, String value) {
        value.getClass();
        // The null check runs before the ensure call, so a null element fails without replacing
        // the list. set only overwrites an existing slot and never grows the list; index must be
        // below the current size.
        ensureAdAccountConversionsIsMutable();
        adAccountConversions_.set(index, value);
    }

    private void setAdMechanismMonitor(
            int value) {

        // No range check is made: zero and negative values are stored exactly as given.
        adMechanismMonitor_ = value;
    }

    private void setAdxPkEnhanceFatcor(
            int value) {

        adxPkEnhanceFatcor_ = value;
    }

    private void setAge(
            int value) {

        age_ = value;
    }

    private void setAgeDemographicStrategyEnum(
            String value) {
        value.getClass();

        ageDemographicStrategyEnum_ = value;
    }

    private void setAgeDemographicStrategyEnumBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ageDemographicStrategyEnum_ = value.toStringUtf8();
    }

    private void setAgeProbList(
            int index, double value) {
        // Replaces the element at an existing index only. Primitive elements need no null check,
        // but the list must still be made mutable first.
        ensureAgeProbListIsMutable();
        ageProbList_.setDouble(index, value);
    }

    /**
     * The full long range is accepted; zero is the field's default.
     */
    private void setAid(
            long value) {

        aid_ = value;
    }

    private void setAndroidCpcCtrThreshold(
            long value) {

        androidCpcCtrThreshold_ = value;
    }

    private void setAndroidCpcEcpmThreshold(
            long value) {

        androidCpcEcpmThreshold_ = value;
    }

    private void setAndroidCpmCtrThreshold(
            long value) {

        androidCpmCtrThreshold_ = value;
    }

    private void setAndroidCpmEcpmThreshold(
            long value) {

        androidCpmEcpmThreshold_ = value;
    }

    private void setAndroidId(
            String value) {
        value.getClass();

        androidId_ = value;
    }

    private void setAndroidIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        androidId_ = value.toStringUtf8();
    }

    private void setAndroidInnerCpcCtrThreshold(
            long value) {

        androidInnerCpcCtrThreshold_ = value;
    }

    private void setAndroidInnerCpcEcpmThreshold(
            long value) {

        androidInnerCpcEcpmThreshold_ = value;
    }

    private void setAndroidInnerCpmCtrThreshold(
            long value) {

        androidInnerCpmCtrThreshold_ = value;
    }

    private void setAndroidInnerCpmEcpmThreshold(
            long value) {

        androidInnerCpmEcpmThreshold_ = value;
    }

    private void setAvDuration(
            String value) {
        value.getClass();

        avDuration_ = value;
    }

    private void setAvDurationBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        avDuration_ = value.toStringUtf8();
    }

    private void setAvIsVerticalScreen(
            int value) {

        avIsVerticalScreen_ = value;
    }

    private void setAvNumCoin(
            int value) {

        avNumCoin_ = value;
    }

    private void setAvNumDanmu(
            int value) {

        avNumDanmu_ = value;
    }

    private void setAvNumFav(
            int value) {

        avNumFav_ = value;
    }

    private void setAvNumLike(
            int value) {

        avNumLike_ = value;
    }

    private void setAvNumReply(
            int value) {

        avNumReply_ = value;
    }

    private void setAvNumShare(
            int value) {

        avNumShare_ = value;
    }

    private void setAvOriginal(
            int value) {

        avOriginal_ = value;
    }

    private void setAvPlayDuration(
            int value) {

        avPlayDuration_ = value;
    }

    private void setAvPlayDurationPercent(
            int value) {

        avPlayDurationPercent_ = value;
    }

    private void setAvoidCompanyGroupIdSet(
            int index, long value) {
        ensureAvoidCompanyGroupIdSetIsMutable();
        avoidCompanyGroupIdSet_.setLong(index, value);
    }

    private void setBangumis(
            int index, int value) {
        ensureBangumisIsMutable();
        bangumis_.setInt(index, value);
    }

    private void setBlackListMids(
            int index, long value) {
        ensureBlackListMidsIsMutable();
        blackListMids_.setLong(index, value);
    }

    private void setBlackListedMids(
            int index, long value) {
        ensureBlackListedMidsIsMutable();
        blackListedMids_.setLong(index, value);
    }

    /**
     * Booleans are stored as given; false is also the field's default value.
     */
    private void setBrushDuplicateFilterForNormal(
            boolean value) {

        brushDuplicateFilterForNormal_ = value;
    }

    private void setBrushDuplicateFilterForVip(
            boolean value) {

        brushDuplicateFilterForVip_ = value;
    }

    private void setBuild(
            int value) {

        build_ = value;
    }

    private void setBusinessGroups(
            int index, int value) {
        ensureBusinessGroupsIsMutable();
        businessGroups_.setInt(index, value);
    }

    private void setBusinessMarkGroup(
            String value) {
        value.getClass();

        businessMarkGroup_ = value;
    }

    private void setBusinessMarkGroupBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        businessMarkGroup_ = value.toStringUtf8();
    }

    private void setBuvid(
            String value) {
        value.getClass();

        buvid_ = value;
    }

    private void setBuvidBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        buvid_ = value.toStringUtf8();
    }

    private void setCardIndexInnerOuterControl(
            int value) {

        cardIndexInnerOuterControl_ = value;
    }

    private void setCid(
            long value) {

        cid_ = value;
    }

    private void setCity(
            String value) {
        value.getClass();

        city_ = value;
    }

    private void setCityBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        city_ = value.toStringUtf8();
    }

    private void setCoGroupOrAccDaysTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto value) {
        // A null element is rejected before the list is made mutable or changed, so a failed call
        // leaves the list as it was.
        value.getClass();
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.set(index, value);
    }

    private void setCoGroupOrAccHoursTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto value) {
        value.getClass();
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.set(index, value);
    }

    private void setCoGroupOrAccMultiBrushTupleSetForDynamic(
            int index, CompanyGroupProductTupleDto value) {
        value.getClass();
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.set(index, value);
    }

    private void setColdBoot(
            boolean value) {

        coldBoot_ = value;
    }

    private void setColdBootBudget(
            boolean value) {

        coldBootBudget_ = value;
    }

    private void setColdBootPickedNumber(
            int value) {

        coldBootPickedNumber_ = value;
    }

    private void setCompanyGroupClickEvents(
            int index, AdEventDto value) {
        value.getClass();
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.set(index, value);
    }

    private void setCompanyGroupConversions(
            int index, String value) {
        value.getClass();
        ensureCompanyGroupConversionsIsMutable();
        companyGroupConversions_.set(index, value);
    }

    private void setContentFlyFeedEcpmThreshold(
            long value) {

        contentFlyFeedEcpmThreshold_ = value;
    }

    private void setContentFlyPlayPageEcpmThreshold(
            long value) {

        contentFlyPlayPageEcpmThreshold_ = value;
    }

    private void setContentUpMinCtr(
            long value) {

        contentUpMinCtr_ = value;
    }

    private void setCountry(
            String value) {
        value.getClass();

        country_ = value;
    }

    private void setCountryBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        country_ = value.toStringUtf8();
    }

    private void setCpaConfigKey(
            String value) {
        value.getClass();

        cpaConfigKey_ = value;
    }

    private void setCpaConfigKeyBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cpaConfigKey_ = value.toStringUtf8();
    }

    private void setCpaPcvrTable(
            String value) {
        value.getClass();

        cpaPcvrTable_ = value;
    }

    private void setCpaPcvrTableBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cpaPcvrTable_ = value.toStringUtf8();
    }

    private void setCpaPlayPagePcvrTable(
            String value) {
        value.getClass();

        cpaPlayPagePcvrTable_ = value;
    }

    private void setCpaPlayPagePcvrTableBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cpaPlayPagePcvrTable_ = value.toStringUtf8();
    }

    private void setCpcCrowdTarget(
            boolean value) {

        cpcCrowdTarget_ = value;
    }

    private void setCpcPriceFirst(
            boolean value) {

        cpcPriceFirst_ = value;
    }

    private void setCpcTagFilter(
            boolean value) {

        cpcTagFilter_ = value;
    }

    private void setCreativeGradeScore(
            int value) {

        creativeGradeScore_ = value;
    }

    private void setCreativeGradeStrategy(
            String value) {
        value.getClass();

        creativeGradeStrategy_ = value;
    }

    private void setCreativeGradeStrategyBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        creativeGradeStrategy_ = value.toStringUtf8();
    }

    private void setCrowIds(
            int index, int value) {
        ensureCrowIdsIsMutable();
        crowIds_.setInt(index, value);
    }

    private void setCtrPredictorTimeout(
            int value) {

        ctrPredictorTimeout_ = value;
    }

    private void setCtrTruncationNewInnerUnitNum(
            int value) {

        ctrTruncationNewInnerUnitNum_ = value;
    }

    private void setCtrTruncationNewOuterUnitNum(
            int value) {

        ctrTruncationNewOuterUnitNum_ = value;
    }

    /**
     * No presence bit is kept for scalars, so a field left unset and one set to 0, false or ""
     * read back the same.
     */
    private long epId_;

    /**
     * String fields start at "" and every String setter rejects null, so none of these fields ever
     * holds null.
     */
    private String ip_ = "";

    private String imei_ = "";

    private String idfa_ = "";

    private boolean landscape_;

    private int imageStyle_;

    private boolean feeds_;

    private int feedsNxtPtr_;

    private int gender_;

    private String fromSpmid_ = "";

    private String from_ = "";

    private long iosCpmEcpmThreshold_;

    private long iosCpmCtrThreshold_;

    private long iosCpcEcpmThreshold_;

    private long iosCpcCtrThreshold_;

    private long iosInnerCpmEcpmThreshold_;

    private long iosInnerCpmCtrThreshold_;

    private long iosInnerCpcEcpmThreshold_;

    private long iosInnerCpcCtrThreshold_;

    private long ipadCpmEcpmThreshold_;

    private long ipadCpmCtrThreshold_;

    private long ipadCpcEcpmThreshold_;

    private long ipadCpcCtrThreshold_;

    private long ipadInnerCpcEcpmThreshold_;

    private int dynamicBrushTimes_;

    private boolean dpaCutByRecall_;
    /**
     * Unlike the long ecpm thresholds, this one is a double, read under tag 1473 (field 184, wire
     * type 1). Under merge it follows the double rule: -0.0 counts as unset and NaN counts as set.
     *
     * Doubles are compared with 0D, and in Java -0.0 == 0D is true, so a negative zero is dropped
     * just like a positive one. NaN != 0D is true, so a NaN value is written.
     */
    private double dpaAndroidEcpmThreshold_;

    private double dpaIosEcpmThreshold_;

    private long dpaAndroidCtrThreshold_;

    private long dpaIosCtrThreshold_;

    private int dmpUserProfileMark_;

    private boolean followPolicy_;
  /**
   * A double read under tag 497. Under merge, 0.0 and -0.0 are both treated as unset, so neither
   * replaces a value already here.
   */
  private double genderProb_;

    private int inlineControlModule_;

    private int freqLimit_;

    private double dpaPctrCoefficient_;

    private boolean feedTargeting_;

    private boolean enablePredictionForDpa_;

    private boolean enableCompanyProductFilter_;

    private boolean enablePricingStrategy_;

    private boolean enableCvrThreshold_;

    private boolean feedsRandomResult_;

    private int dpaCutRandomRatio_;

    private boolean feedLooseFreq_;

    private boolean dynamicPage_;

    private boolean enableDynamicFlowControl_;

    private int feedbackStrategyId_;

    private boolean enableCtrTruncation_;

    private int ctrTruncationOldOuterUnitNum_;

    private int ctrTruncationOldInnerUnitNum_;

    private double innerCtrQFactor_;

    private int feedsRotateBrushes_;

    private int feedsRotateBrushesForVip_;

    private int cutOffCreativeMinShow_;

    private int h5IosTestVersion_;

    private int h5IpadTestVersion_;

    private int dmpIgnoredType_;

    private boolean enableParallel_;

    private boolean dmpOnExp_;

    private boolean dmpOnGenderExp_;

    private boolean dmpOnAgeExp_;

    private boolean dmpOnContentTagExp_;

    private boolean dmpOnGroupsExp_;

    private boolean dmpOnPreferTagExp_;

    private String experimentName_ = "";

    private boolean enableFilterByMinEcpm_;

    private boolean enableGd_;

    private String genderDemographicStrategyEnum_ = "";

    private boolean feedsCloseSmallBudget_;

    private int innerDynamicPriceRatio_;

    private int h5AndroidTestVersion_;

    private boolean enableColdBootStrategy_;

    private String dynamicFrom_ = "";

    private boolean feedsDpaCreativeCutOn_;

    private int feedsDpaCreativeCutCount_;

    private int expRatioTracer_;

    private void setCtrTruncationOldInnerUnitNum(int value) {

        ctrTruncationOldInnerUnitNum_ = value;
    }

    private void setCtrTruncationOldOuterUnitNum(int value) {

        ctrTruncationOldOuterUnitNum_ = value;
    }

    private void setCutOffCreativeMinShow(int value) {

        cutOffCreativeMinShow_ = value;
    }

    /**
     * This replaces the element at index and never appends. An index outside 0..size-1 throws
     * IndexOutOfBoundsException, so on a still-empty list every index fails.
     */
    private void setDisabledSources(
            int index, int value) {

        // This must run before setInt. Writing straight into the initial shared empty list would
        // fail, because that list is immutable.
        ensureDisabledSourcesIsMutable();
        disabledSources_.setInt(index, value);
    }

    /**
     * This replaces one element in place, and the index must already exist in the list.
     */
    private void setDmpClickEvents(
            int index, AdEventDto value) {
        // The null check comes before the list is made mutable. A rejected call then throws
        // NullPointerException and leaves the list untouched.
        value.getClass();
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.set(index, value);
    }

    private void setDmpContentTags(
            int index, int value) {

        ensureDmpContentTagsIsMutable();
        dmpContentTags_.setInt(index, value);
    }

    private void setDmpExpKey(
            String value) {
        // getClass() throws NullPointerException on null before the assignment, so a failed call
        // keeps the old value.
        value.getClass();

        dmpExpKey_ = value;
    }

    /**
     * This takes raw bytes in place of a String and stores them decoded as UTF-8.
     */
    private void setDmpExpKeyBytes(
            ByteString value) {
        value.getClass();
        // Bytes that are not valid UTF-8 throw here, before the assignment, so the stored string
        // keeps its previous value.
        checkByteStringIsUtf8(value);
        // This decodes once at set time, so later reads return the String without decoding again.
        dmpExpKey_ = value.toStringUtf8();
    }

    private void setDmpFollowUpCategories(
            int index, int value) {

        ensureDmpFollowUpCategoriesIsMutable();
        dmpFollowUpCategories_.setInt(index, value);
    }

    private void setDmpFollowUps(
            int index, int value) {

        ensureDmpFollowUpsIsMutable();
        dmpFollowUps_.setInt(index, value);
    }

    private void setDmpIgnoredType(int value) {

        dmpIgnoredType_ = value;
    }

    private void setDmpOnAgeExp(boolean value) {

        dmpOnAgeExp_ = value;
    }

    private void setDmpOnContentTagExp(boolean value) {

        dmpOnContentTagExp_ = value;
    }

    private void setDmpOnExp(boolean value) {

        dmpOnExp_ = value;
    }

    private void setDmpOnGenderExp(boolean value) {

        dmpOnGenderExp_ = value;
    }

    private void setDmpOnGroupsExp(boolean value) {

        dmpOnGroupsExp_ = value;
    }

    private void setDmpOnPreferTagExp(boolean value) {

        dmpOnPreferTagExp_ = value;
    }

    private void setDmpUserProfileMark(int value) {

        dmpUserProfileMark_ = value;
    }

    /**
     * No range check is done here. Any long, including negatives, is stored as given.
     */
    private void setDpaAndroidCtrThreshold(long value) {

        dpaAndroidCtrThreshold_ = value;
    }

    /**
     * No validation is done here. NaN, infinities and negative values are stored unchanged.
     */
    private void setDpaAndroidEcpmThreshold(double value) {

        dpaAndroidEcpmThreshold_ = value;
    }

    private void setDpaCutByRecall(boolean value) {

        dpaCutByRecall_ = value;
    }

    private void setDpaCutRandomRatio(int value) {

        dpaCutRandomRatio_ = value;
    }

    private void setDpaIosCtrThreshold(long value) {

        dpaIosCtrThreshold_ = value;
    }

    private void setDpaIosEcpmThreshold(double value) {

        dpaIosEcpmThreshold_ = value;
    }

    /**
     * This stores the double as given. A value of 0.0 cannot be told apart from never set.
     */
    private void setDpaPctrCoefficient(double value) {

        dpaPctrCoefficient_ = value;
    }

    private void setDynamicBrushTimes(int value) {

        dynamicBrushTimes_ = value;
    }

    private void setDynamicFlyExpName(
            String value) {
        value.getClass();

        dynamicFlyExpName_ = value;
    }

    private void setDynamicFlyExpNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicFlyExpName_ = value.toStringUtf8();
    }

    private void setDynamicFrom(
            String value) {
        value.getClass();

        dynamicFrom_ = value;
    }

    private void setDynamicFromBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicFrom_ = value.toStringUtf8();
    }

    private void setDynamicImgTableName(
            String value) {
        value.getClass();

        dynamicImgTableName_ = value;
    }

    private void setDynamicImgTableNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicImgTableName_ = value.toStringUtf8();
    }

    private void setDynamicPage(boolean value) {

        dynamicPage_ = value;
    }

    private void setDynamicTitleTableName(
            String value) {
        value.getClass();

        dynamicTitleTableName_ = value;
    }

    private void setDynamicTitleTableNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        dynamicTitleTableName_ = value.toStringUtf8();
    }

    private void setEnableColdBootStrategy(boolean value) {

        enableColdBootStrategy_ = value;
    }

    private void setEnableCompanyProductFilter(boolean value) {

        enableCompanyProductFilter_ = value;
    }

    private void setEnableCtrTruncation(boolean value) {

        enableCtrTruncation_ = value;
    }

    private void setEnableCvrThreshold(boolean value) {

        enableCvrThreshold_ = value;
    }

    private void setEnableDynamicFlowControl(boolean value) {

        enableDynamicFlowControl_ = value;
    }

    private void setEnableFilterByMinEcpm(boolean value) {

        enableFilterByMinEcpm_ = value;
    }

    private void setEnableGd(boolean value) {

        enableGd_ = value;
    }

    private void setEnableParallel(boolean value) {

        enableParallel_ = value;
    }

    private void setEnablePredictionForDpa(boolean value) {

        enablePredictionForDpa_ = value;
    }

    private void setEnablePricingStrategy(boolean value) {

        enablePricingStrategy_ = value;
    }

    /**
     * Zero is also the default, so setting 0 leaves the field looking unset.
     */
    private void setEpId(long value) {

        epId_ = value;
    }

    /**
     * The same rule as the other indexed int setters applies: the index must already exist, and
     * the list is made mutable first.
     */
    private void setExpPreferTagIds(
            int index, int value) {

        ensureExpPreferTagIdsIsMutable();
        expPreferTagIds_.setInt(index, value);
    }

    private void setExpRatioTracer(int value) {

        expRatioTracer_ = value;
    }

    private void setExperimentName(
            String value) {
        value.getClass();

        experimentName_ = value;
    }

    private void setExperimentNameBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        experimentName_ = value.toStringUtf8();
    }

    private void setExtendGroups(
            int index, int value) {

        ensureExtendGroupsIsMutable();
        extendGroups_.setInt(index, value);
    }

    private void setFeedLooseFreq(boolean value) {

        feedLooseFreq_ = value;
    }

    private void setFeedRecallStrategy(
            String value) {
        value.getClass();

        feedRecallStrategy_ = value;
    }

    private void setFeedRecallStrategyBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        feedRecallStrategy_ = value.toStringUtf8();
    }

    private void setFeedTargeting(boolean value) {

        feedTargeting_ = value;
    }

    private void setFeedbackStrategyId(int value) {

        feedbackStrategyId_ = value;
    }

    private void setFeeds(boolean value) {

        feeds_ = value;
    }

    private void setFeedsCloseSmallBudget(boolean value) {

        feedsCloseSmallBudget_ = value;
    }

    private void setFeedsDpaCreativeCutCount(int value) {

        feedsDpaCreativeCutCount_ = value;
    }

    private void setFeedsDpaCreativeCutOn(boolean value) {

        feedsDpaCreativeCutOn_ = value;
    }

    private void setFeedsNxtPtr(int value) {

        feedsNxtPtr_ = value;
    }

    private void setFeedsRandomResult(boolean value) {

        feedsRandomResult_ = value;
    }

    private void setFeedsRotateBrushes(int value) {

        feedsRotateBrushes_ = value;
    }

    private void setFeedsRotateBrushesForVip(int value) {

        feedsRotateBrushesForVip_ = value;
    }

    /**
     * The long-list version of the indexed setter. It only overwrites an existing slot and does
     * not check for repeated values, so duplicates can be stored.
     */
    private void setFeedsUnitIdSet(
            int index, long value) {

        ensureFeedsUnitIdSetIsMutable();
        feedsUnitIdSet_.setLong(index, value);
    }

    private void setFlyCpaConfigKey(
            String value) {
        value.getClass();

        flyCpaConfigKey_ = value;
    }

    private void setFlyCpaConfigKeyBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        flyCpaConfigKey_ = value.toStringUtf8();
    }

    /**
     * This overwrites an existing slot in followList_. The index must be below the current size,
     * and duplicate ids are not rejected.
     */
    private void setFollowList(
            int index, long value) {

        ensureFollowListIsMutable();
        followList_.setLong(index, value);
    }

    private void setFollowPolicy(boolean value) {

        followPolicy_ = value;
    }

    private void setFreqLimit(int value) {

        freqLimit_ = value;
    }

    /**
     * FreqRuleDto elements must be non-null. The check runs before the list is made mutable, so a
     * rejected call changes nothing.
     */
    private void setFreqRules(
            int index, FreqRuleDto value) {
        value.getClass();
        ensureFreqRulesIsMutable();
        freqRules_.set(index, value);
    }

    private void setFrom(
            String value) {
        value.getClass();

        from_ = value;
    }

    private void setFromBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        from_ = value.toStringUtf8();
    }

    private void setFromSpmid(
            String value) {
        value.getClass();

        fromSpmid_ = value;
    }

    private void setFromSpmidBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        fromSpmid_ = value.toStringUtf8();
    }

    private void setGameId(
            String value) {
        value.getClass();

        gameId_ = value;
    }

    private void setGameIdBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        gameId_ = value.toStringUtf8();
    }

    private void setGender(int value) {

        gender_ = value;
    }

    private void setGenderDemographicStrategyEnum(
            String value) {
        value.getClass();

        genderDemographicStrategyEnum_ = value;
    }

    private void setGenderDemographicStrategyEnumBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        genderDemographicStrategyEnum_ = value.toStringUtf8();
    }

    /**
     * The value is stored as given, with no check that it lies between 0 and 1.
     */
    private void setGenderProb(double value) {

        genderProb_ = value;
    }

    private void setH5AndroidTestVersion(int value) {

        h5AndroidTestVersion_ = value;
    }

    private void setH5IosTestVersion(int value) {

        h5IosTestVersion_ = value;
    }

    private void setH5IpadTestVersion(int value) {

        h5IpadTestVersion_ = value;
    }

    private void setIdfa(
            String value) {
        value.getClass();

        idfa_ = value;
    }

    private void setIdfaBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        idfa_ = value.toStringUtf8();
    }

    private void setImageStyle(int value) {

        imageStyle_ = value;
    }

    private void setImei(
            String value) {
        value.getClass();

        imei_ = value;
    }

    private void setImeiBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        imei_ = value.toStringUtf8();
    }

    private void setInlineControlModule(int value) {

        inlineControlModule_ = value;
    }

    /**
     * The value is stored as given, so no bounds are enforced here.
     */
    private void setInnerCtrQFactor(double value) {

        innerCtrQFactor_ = value;
    }

    private void setInnerDynamicPriceRatio(int value) {

        innerDynamicPriceRatio_ = value;
    }

    private void setIosCpcCtrThreshold(long value) {

        iosCpcCtrThreshold_ = value;
    }

    private void setIosCpcEcpmThreshold(long value) {

        iosCpcEcpmThreshold_ = value;
    }

    private void setIosCpmCtrThreshold(long value) {

        iosCpmCtrThreshold_ = value;
    }

    private void setIosCpmEcpmThreshold(long value) {

        iosCpmEcpmThreshold_ = value;
    }

    private void setIosInnerCpcCtrThreshold(long value) {

        iosInnerCpcCtrThreshold_ = value;
    }

    private void setIosInnerCpcEcpmThreshold(long value) {

        iosInnerCpcEcpmThreshold_ = value;
    }

    private void setIosInnerCpmCtrThreshold(long value) {

        iosInnerCpmCtrThreshold_ = value;
    }

    private void setIosInnerCpmEcpmThreshold(long value) {

        iosInnerCpmEcpmThreshold_ = value;
    }

    private void setIp(
            String value) {
        value.getClass();

        ip_ = value;
    }

    private void setIpBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        ip_ = value.toStringUtf8();
    }

    private void setIpadCpcCtrThreshold(long value) {

        ipadCpcCtrThreshold_ = value;
    }

    private void setIpadCpcEcpmThreshold(long value) {

        ipadCpcEcpmThreshold_ = value;
    }

    private void setIpadCpmCtrThreshold(long value) {

        ipadCpmCtrThreshold_ = value;
    }

    private void setIpadCpmEcpmThreshold(long value) {

        ipadCpmEcpmThreshold_ = value;
    }

    private void setIpadInnerCpcEcpmThreshold(long value) {

        ipadInnerCpcEcpmThreshold_ = value;
    }

    private void setLandscape(boolean value) {

        landscape_ = value;
    }

    /**
     * The null check comes first, then the mutable copy, then the in-place replace. A bad index
     * throws only after the list has been made mutable.
     */
    private void setLastAds(
            int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsIsMutable();
        lastAds_.set(index, value);
    }

    /**
     * The order matches setLastAds. The element must be non-null and the index must already exist
     * in lastAdsClick_.
     */
    private void setLastAdsClick(
            int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsClickIsMutable();
        lastAdsClick_.set(index, value);
    }
  /**
   * Every string field starts as "" rather than null. The setters below reject null, so these
   * fields never hold null and readers need no null check.
   */
  private String network_ = "";
  private String mobiApp_ = "";
  private String mac_ = "";
  private String oaid_ = "";
  private String miniGameAppId_ = "";
  private String lon_ = "";
  private String lat_ = "";
  private String model_ = "";
  private String osV_ = "";
  private boolean limitAdxAfterTime_;
  private boolean ocpxNew_;
  private boolean onFilterOptimize_;
  private boolean pctrForCpm_;
  private boolean openCpc_;
  private boolean openDivin_;
  private boolean openDivinPcvr_;
  private boolean openDivinPf_;
  private boolean openFeedsDynamicImg_;
  private boolean openFeedsDynamicTitle_;
  private boolean openFlyDynamicThreshold_;
  private boolean openPlayPageDynamicImg_;
  private boolean openPlayPageDynamicTitle_;
  private boolean playPageCtrPredictor_;
  private boolean playpageCloseSmallBudget_;
  private boolean playpageDpaCreativeCutOn_;
  private int playpageDpaCreativeCutCount_;
  private boolean playpageMidPlaypage7DShwClkFromRedisOn_;
  private long playpageInnerAndroidCtrThreshold_;
  private double playpageInnerAndroidEcpmThreshold_;
  private long playpageInnerIosCtrThreshold_;
    /**
     * These eCPM thresholds are double, while the CTR thresholds just below and the personal fly
     * thresholds above are long. Keep each field's type when copying values between them.
     */
    private double playpageInnerIosEcpmThreshold_;
  private int nonRotateSourceIndex_;
  private boolean outerThres_;
  private double pkOuterCtrQFactor_;
  private double pkInnerCtrQFactor_;
  private long mid_;
  private double outterCtrQFactor_;
  private long personalFlyPlayPageEcpmThreshold_;
  private long personalFlyPlayPageCtrThreshold_;
  private long personalFlyFeedEcpmThreshold_;
    /**
     * An unset scalar field holds its type's zero (0, 0.0 or false). So a threshold or flag of
     * zero cannot be told apart from one that was never set.
     */
    private long personalFlyFeedCtrThreshold_;
  private boolean outerThresBottom_;
  private boolean preLoading_;
  private String pcvrStrategy_ = "";
  private String pcvrTable_ = "";
  private double personalUpEcpmWeight_;
  private boolean outerQuitWhenNoInner_;
  private String pctrStrategy_ = "";
  private String playpagePctrStrategy_ = "";
  private String playpagePcvrTable_ = "";
  private double personalUpFeatureWeightInnerSquashing_;
  private double personalUpFeatureWeightOuterSquashing_;
  private String personalUpFeatureWeightExpName_ = "";
  private String outerBeatInnerExpName_ = "";
  private boolean noOuterAdOverMaxBrush_;
  private double personUpDynamicThresholdPlayCounts_;
  private double personUpDynamicThresholdFansIncreaseT_;
  private double personUpDynamicThresholdPlayCountDefaultThreshold_;
  private double personUpDynamicThresholdFansIncreaseDefaultThreshold_;
  private String personUpDynamicThresholdExpKey_ = "";
  private boolean noQJust_;
  private boolean lrBussInterestOn_;
  private boolean outerAdPriority_;
  private String pctrFlyStrategy_ = "";
  private long outerLowCtrLimit_;
  private int outerDynamicPriceRatio_;
  private double powderRisingDefaultAvgCvr_;
  private double powderRisingBetaMin_;
  private double powderRisingBetaMax_;

  /**
   * Replaces the entry at index and never appends. The index must lie in 0..size-1 or the list
   * throws IndexOutOfBoundsException. While the list is still the empty default, every index
   * fails.
   */
  private void setLastVideos(
      int index, LongEventEntryDto value) {
    // Throws NullPointerException on a null value before the list is touched. This check must stay
    // ahead of the mutation so a null entry can never enter lastVideos_.
    value.getClass();
    // The default from emptyProtobufList() is a shared immutable list, so it has to be swapped for
    // a mutable one before set. Reordering these two lines would make the first write fail.
    ensureLastVideosIsMutable();
    lastVideos_.set(index, value);
  }

  /**
   * A null is rejected with NullPointerException. An empty string is accepted and is the same as
   * the field's default.
   */
  private void setLat(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    lat_ = value;
  }

  /**
   * The bytes variant of setLat. The value is validated and decoded as UTF-8 before it is stored.
   * The same pattern repeats in every *Bytes setter below.
   */
  private void setLatBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws on malformed UTF-8 before the assignment. A rejected value leaves lat_ unchanged
    // rather than storing a partly decoded string.
    checkByteStringIsUtf8(value);
    // Decodes as UTF-8. For example, the two bytes 0xC3 0xA9 become the one-character string "é",
    // so the stored length in chars can be shorter than the byte count.
    lat_ = value.toStringUtf8();
  }

  /**
   * Boolean flags default to false, so setting false cannot be told apart from never setting the
   * flag.
   */
  private void setLimitAdxAfterTime(boolean value) {
    limitAdxAfterTime_ = value;
  }

  private void setLon(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    lon_ = value;
  }

  private void setLonBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    lon_ = value.toStringUtf8();
  }

  private void setLrBussInterestOn(boolean value) {
    lrBussInterestOn_ = value;
  }

  private void setMac(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    mac_ = value;
  }

  private void setMacBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    mac_ = value.toStringUtf8();
  }

  /**
   * mid_ takes any long, including zero and negatives. Zero equals the unset default.
   */
  private void setMid(long value) {
    mid_ = value;
  }

  private void setMiniGameAppId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    miniGameAppId_ = value;
  }

  private void setMiniGameAppIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    miniGameAppId_ = value.toStringUtf8();
  }

  private void setMobiApp(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    mobiApp_ = value;
  }

  private void setMobiAppBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    mobiApp_ = value.toStringUtf8();
  }

  private void setModel(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    model_ = value;
  }

  private void setModelBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    model_ = value.toStringUtf8();
  }

  private void setNetwork(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    network_ = value;
  }

  private void setNetworkBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    network_ = value.toStringUtf8();
  }

  private void setNoOuterAdOverMaxBrush(boolean value) {
    noOuterAdOverMaxBrush_ = value;
  }

  private void setNoQJust(boolean value) {
    noQJust_ = value;
  }

  /**
   * No range check is made, so negative indices are stored as given.
   */
  private void setNonRotateSourceIndex(int value) {
    nonRotateSourceIndex_ = value;
  }

  private void setOaid(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    oaid_ = value;
  }

  private void setOaidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    oaid_ = value.toStringUtf8();
  }

  private void setOcpxNew(boolean value) {
    ocpxNew_ = value;
  }

  private void setOnFilterOptimize(boolean value) {
    onFilterOptimize_ = value;
  }

  private void setOpenCpc(boolean value) {
    openCpc_ = value;
  }

  private void setOpenDivin(boolean value) {
    openDivin_ = value;
  }

  private void setOpenDivinPcvr(boolean value) {
    openDivinPcvr_ = value;
  }

  private void setOpenDivinPf(boolean value) {
    openDivinPf_ = value;
  }

  private void setOpenFeedsDynamicImg(boolean value) {
    openFeedsDynamicImg_ = value;
  }

  private void setOpenFeedsDynamicTitle(boolean value) {
    openFeedsDynamicTitle_ = value;
  }

  private void setOpenFlyDynamicThreshold(boolean value) {
    openFlyDynamicThreshold_ = value;
  }

  private void setOpenPlayPageDynamicImg(boolean value) {
    openPlayPageDynamicImg_ = value;
  }

  private void setOpenPlayPageDynamicTitle(boolean value) {
    openPlayPageDynamicTitle_ = value;
  }

  private void setOsV(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    osV_ = value;
  }

  private void setOsVBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    osV_ = value.toStringUtf8();
  }

  /**
   * Same contract as setLastVideos: the index must already exist. The mutable copy is made first,
   * because the default int list rejects writes.
   */
  private void setOtherGroups(
      int index, int value) {
    ensureOtherGroupsIsMutable();
    otherGroups_.setInt(index, value);
  }

  private void setOuterAdPriority(boolean value) {
    outerAdPriority_ = value;
  }

  private void setOuterBeatInnerExpName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    outerBeatInnerExpName_ = value;
  }

  private void setOuterBeatInnerExpNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    outerBeatInnerExpName_ = value.toStringUtf8();
  }

  /**
   * Any int is stored as is, with no bounds on the ratio.
   */
  private void setOuterDynamicPriceRatio(int value) {
    outerDynamicPriceRatio_ = value;
  }

  private void setOuterLowCtrLimit(long value) {
    outerLowCtrLimit_ = value;
  }

  private void setOuterQuitWhenNoInner(boolean value) {
    outerQuitWhenNoInner_ = value;
  }

  private void setOuterThres(boolean value) {
    outerThres_ = value;
  }

  private void setOuterThresBottom(boolean value) {
    outerThresBottom_ = value;
  }

  /**
   * Double fields accept any value, including negatives, NaN and infinities, because nothing here
   * validates them.
   */
  private void setOutterCtrQFactor(double value) {
    outterCtrQFactor_ = value;
  }

  /**
   * Overwrites one existing element of packageGroups_. It cannot grow the list.
   */
  private void setPackageGroups(
      int index, int value) {
    ensurePackageGroupsIsMutable();
    packageGroups_.setInt(index, value);
  }

  private void setPctrFlyStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pctrFlyStrategy_ = value;
  }

  private void setPctrFlyStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pctrFlyStrategy_ = value.toStringUtf8();
  }

  private void setPctrForCpm(boolean value) {
    pctrForCpm_ = value;
  }

  private void setPctrStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pctrStrategy_ = value;
  }

  private void setPctrStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pctrStrategy_ = value.toStringUtf8();
  }

  private void setPcvrFlyStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrFlyStrategy_ = value;
  }

  private void setPcvrFlyStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrFlyStrategy_ = value.toStringUtf8();
  }

  private void setPcvrStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrStrategy_ = value;
  }

  private void setPcvrStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrStrategy_ = value.toStringUtf8();
  }

  private void setPcvrTable(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrTable_ = value;
  }

  private void setPcvrTableBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrTable_ = value.toStringUtf8();
  }

  private void setPcvrThresholdExpKey(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pcvrThresholdExpKey_ = value;
  }

  private void setPcvrThresholdExpKeyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pcvrThresholdExpKey_ = value.toStringUtf8();
  }

  private void setPerformanceExpName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    performanceExpName_ = value;
  }

  private void setPerformanceExpNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    performanceExpName_ = value.toStringUtf8();
  }

  /**
   * Same contract as the other indexed setters, but on a list of longs. The index must already
   * exist, and the mutable copy is made before setLong.
   */
  private void setPersoanlFlyShieldList(
      int index, long value) {
    ensurePersoanlFlyShieldListIsMutable();
    persoanlFlyShieldList_.setLong(index, value);
  }

  private void setPersonUpDynamicThresholdExpKey(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    personUpDynamicThresholdExpKey_ = value;
  }

  private void setPersonUpDynamicThresholdExpKeyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    personUpDynamicThresholdExpKey_ = value.toStringUtf8();
  }

  /**
   * The two default thresholds and their companion values are set independently. Nothing here
   * keeps them consistent with one another.
   */
  private void setPersonUpDynamicThresholdFansIncreaseDefaultThreshold(double value) {
    personUpDynamicThresholdFansIncreaseDefaultThreshold_ = value;
  }

  private void setPersonUpDynamicThresholdFansIncreaseT(double value) {
    personUpDynamicThresholdFansIncreaseT_ = value;
  }

  private void setPersonUpDynamicThresholdPlayCountDefaultThreshold(double value) {
    personUpDynamicThresholdPlayCountDefaultThreshold_ = value;
  }

  private void setPersonUpDynamicThresholdPlayCounts(double value) {
    personUpDynamicThresholdPlayCounts_ = value;
  }

  /**
   * The four personal-fly thresholds are longs, while the playpage ecpm thresholds are doubles.
   * Values passed across these setters need converting to the matching type.
   */
  private void setPersonalFlyFeedCtrThreshold(long value) {
    personalFlyFeedCtrThreshold_ = value;
  }

  private void setPersonalFlyFeedEcpmThreshold(long value) {
    personalFlyFeedEcpmThreshold_ = value;
  }

  private void setPersonalFlyPlayPageCtrThreshold(long value) {
    personalFlyPlayPageCtrThreshold_ = value;
  }

  private void setPersonalFlyPlayPageEcpmThreshold(long value) {
    personalFlyPlayPageEcpmThreshold_ = value;
  }

  private void setPersonalUpEcpmWeight(double value) {
    personalUpEcpmWeight_ = value;
  }

  private void setPersonalUpFeatureWeightExpName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    personalUpFeatureWeightExpName_ = value;
  }

  private void setPersonalUpFeatureWeightExpNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    personalUpFeatureWeightExpName_ = value.toStringUtf8();
  }

  private void setPersonalUpFeatureWeightInnerSquashing(double value) {
    personalUpFeatureWeightInnerSquashing_ = value;
  }

  private void setPersonalUpFeatureWeightOuterSquashing(double value) {
    personalUpFeatureWeightOuterSquashing_ = value;
  }

  private void setPkInnerCtrQFactor(double value) {
    pkInnerCtrQFactor_ = value;
  }

  private void setPkOuterCtrQFactor(double value) {
    pkOuterCtrQFactor_ = value;
  }

  private void setPlayPageCtrPredictor(boolean value) {
    playPageCtrPredictor_ = value;
  }

  private void setPlaypageCloseSmallBudget(boolean value) {
    playpageCloseSmallBudget_ = value;
  }

  /**
   * The count is stored even when playpageDpaCreativeCutOn_ is false. Neither setter reads or
   * changes the other field.
   */
  private void setPlaypageDpaCreativeCutCount(int value) {
    playpageDpaCreativeCutCount_ = value;
  }

  private void setPlaypageDpaCreativeCutOn(boolean value) {
    playpageDpaCreativeCutOn_ = value;
  }

  /**
   * The Android and iOS thresholds are separate fields. Setting one platform leaves the other at
   * its previous value, or 0 if it was never set.
   */
  private void setPlaypageInnerAndroidCtrThreshold(long value) {
    playpageInnerAndroidCtrThreshold_ = value;
  }

  private void setPlaypageInnerAndroidEcpmThreshold(double value) {
    playpageInnerAndroidEcpmThreshold_ = value;
  }

  private void setPlaypageInnerIosCtrThreshold(long value) {
    playpageInnerIosCtrThreshold_ = value;
  }

  private void setPlaypageInnerIosEcpmThreshold(double value) {
    playpageInnerIosEcpmThreshold_ = value;
  }

  private void setPlaypageMidPlaypage7DShwClkFromRedisOn(boolean value) {
    playpageMidPlaypage7DShwClkFromRedisOn_ = value;
  }

  private void setPlaypagePctrStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    playpagePctrStrategy_ = value;
  }

  private void setPlaypagePctrStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    playpagePctrStrategy_ = value.toStringUtf8();
  }

  private void setPlaypagePcvrTable(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    playpagePcvrTable_ = value;
  }

  private void setPlaypagePcvrTableBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    playpagePcvrTable_ = value.toStringUtf8();
  }

  private void setPlaypageRecallStrategy(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    playpageRecallStrategy_ = value;
  }

  private void setPlaypageRecallStrategyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    playpageRecallStrategy_ = value.toStringUtf8();
  }

  /**
   * No check ties powderRisingBetaMin_ to powderRisingBetaMax_. A min larger than the max is
   * stored without complaint.
   */
  private void setPowderRisingBetaMax(double value) {
    powderRisingBetaMax_ = value;
  }

  private void setPowderRisingBetaMin(double value) {
    powderRisingBetaMin_ = value;
  }

  private void setPowderRisingDefaultAvgCvr(double value) {
    powderRisingDefaultAvgCvr_ = value;
  }

  private void setPowderRisingExpKey(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    powderRisingExpKey_ = value;
  }

  private void setPowderRisingExpKeyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    powderRisingExpKey_ = value.toStringUtf8();
  }

  private void setPreLoading(boolean value) {
    preLoading_ = value;
  }

  /**
   * Overwrites an existing element of preferStypeIds_. The mutable copy must be made before
   * setInt.
   */
  private void setPreferStypeIds(
      int index, int value) {
    ensurePreferStypeIdsIsMutable();
    preferStypeIds_.setInt(index, value);
  }

  /**
   * Overwrites an existing element of preferTagIds_. Out-of-range indices throw, and the list's
   * size never changes here.
   */
  private void setPreferTagIds(
      int index, int value) {
    ensurePreferTagIdsIsMutable();
    preferTagIds_.setInt(index, value);
  }

  /**
   * There is no bytes variant of this setter in this class, so UTF-8 input must be decoded to a
   * String before it is passed in.
   */
  private void setPricingStrategyName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    pricingStrategyName_ = value;
  }
  /**
   * Scalar fields start at Java's defaults (false, 0, 0.0) and keep them until a setter runs.
   */
  private boolean removeComCreativeTypeFilter_;
  private boolean removeFrequencyControl_;
    /**
     * This is 0 when not set. Nothing in this class gives it a unit or a range.
     */
    private long requestTime_;
    /**
     * This is an int, not a boolean, so readers should not assume it only ever holds 0 or 1.
     */
    private int resistGif_;
  private long seasonId_;
  private boolean sortAdx_;
  private boolean sspParallel_;
  private boolean switchOnLowCreativeWeight_;
  private int topViewId_;
  private long unDpaAndroidCtrThreshold_;

    /**
     * The Ecpm thresholds are doubles while the Ctr thresholds are longs, so a Ctr threshold
     * carries no fractional part. The Android and iOS values are independent fields and are not
     * derived from each other.
     */
    private double unDpaAndroidEcpmThreshold_;
  private long unDpaIosCtrThreshold_;
  private double unDpaIosEcpmThreshold_;
  private double unDpaPctrCoefficient_;
  private long upMid_;

    /**
     * Scalar fields take Java defaults (false, 0, 0.0), so an unset value reads the same as an
     * explicit zero or false.
     */
    private boolean useH5_;
  private boolean useNewDynamicThreshold_;
  private boolean usePlaypagePctrStrategy_;
  private boolean usePrior_;
  private boolean useRedisStockConfig_;
  private int userAdsShowEtaForVip_;

    /**
     * This value and userAdsShowEtaForVip_ are stored separately, and nothing in this class
     * chooses between them by vip_; the caller decides which one applies.
     */
    private int userAdsShowEta_;

    /**
     * As with the eta fields, the Vip variant is a separate field that this class never selects
     * automatically.
     */
    private int videoAvoidUnitTimes_;
  /**
   * String fields start as "" rather than null, and every string setter below rejects null, so
   * these fields never hold null.
   */
  private String requestId_ = "";
  private String requestType_ = "";
    /**
     * String fields start as "" rather than null, so getters never return null for an unset field,
     * and unset cannot be told apart from an explicit empty value.
     */
    private String sid_ = "";
  private String province_ = "";
  private String screenSize_ = "";
  private String vendor_ = "";
  private String ua_ = "";
  private String uaSys_ = "";
  private String uaWeb_ = "";
  private String spmid_ = "";
  private Internal.IntList vctags_ = GeneratedMessageLite.emptyIntList();
  private Internal.ProtobufList<String> unitConversions_ = GeneratedMessageLite.emptyProtobufList();
  private Internal.LongList styleAbilityEnumIds_ = GeneratedMessageLite.emptyLongList();
  private Internal.LongList videoAvoidUnitIdSet_ = GeneratedMessageLite.emptyLongList();

  /**
   * Same pattern as the other *Bytes setters: a null check, then a UTF-8 check, then the decode.
   */
  private void setPricingStrategyNameBytes(
          ByteString value) {
    // getClass() serves as the null check: a null argument throws NullPointerException before any
    // field changes.
    value.getClass();
    // Bytes that are not valid UTF-8 throw here, so the field keeps its old value instead of
    // taking a lossy decoded string.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    pricingStrategyName_ = value.toStringUtf8();
  }

  /**
   * No UTF-8 check is needed here because a Java String is already text. Only the *Bytes variant
   * has to validate.
   */
  private void setProvince(
          String value) {
    value.getClass();
    province_ = value;
  }

  private void setProvinceBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    province_ = value.toStringUtf8();
  }

  /**
   * Replaces the element at index and never appends. The index must be in 0..size()-1, or the list
   * throws IndexOutOfBoundsException.
   */
  private void setRecentAccountBusinessCategoryTupleSetForFeeds(
          int index, AccountBusinessCategoryTupleDto value) {
    // The null check comes before the ensure call, so a null element throws without the list being
    // copied or changed.
    value.getClass();
    ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
    recentAccountBusinessCategoryTupleSetForFeeds_.set(index, value);
  }

  private void setRecentAccountBusinessCategoryTupleSetForVideo(
          int index, AccountBusinessCategoryTupleDto value) {
    value.getClass();
    ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
    recentAccountBusinessCategoryTupleSetForVideo_.set(index, value);
  }

  private void setRecentCompanyGroupProductTupleSetForFeeds(
          int index, AccountBusinessCategoryTupleDto value) {
    value.getClass();
    ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
    recentCompanyGroupProductTupleSetForFeeds_.set(index, value);
  }

  /**
   * Primitive list setters need no null check. setLong stores the unboxed value, so no Long object
   * is created.
   */
  private void setRecentUnitIds(
          int index, long value) {
    ensureRecentUnitIdsIsMutable();
    // As with the object lists, an index outside 0..size()-1 throws and nothing is appended.
    recentUnitIds_.setLong(index, value);
  }

  private void setRegularGroups(
          int index, int value) {
    ensureRegularGroupsIsMutable();
    regularGroups_.setInt(index, value);
  }

  /**
   * Scalar setters do no validation: any value, including negatives, NaN for the double fields, or
   * out-of-range counts, is stored as given.
   */
  private void setRemoveComCreativeTypeFilter(boolean value) {

    removeComCreativeTypeFilter_ = value;
  }

  private void setRemoveFrequencyControl(boolean value) {

    removeFrequencyControl_ = value;
  }

  /**
   * Accepts "" as a valid value. Only null is rejected.
   */
  private void setRequestId(
          String value) {
    value.getClass();
    requestId_ = value;
  }

  private void setRequestIdBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    requestId_ = value.toStringUtf8();
  }

  private void setRequestTime(long value) {

    requestTime_ = value;
  }

  private void setRequestType(
          String value) {
    value.getClass();
    requestType_ = value;
  }

  private void setRequestTypeBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    requestType_ = value.toStringUtf8();
  }

  private void setResistGif(int value) {

    resistGif_ = value;
  }

  /**
   * resourceList_ follows the same rules as the other repeated setters: non-null element, index
   * already present.
   */
  private void setResourceList(
          int index, LocationResourceDto value) {
    value.getClass();
    ensureResourceListIsMutable();
    resourceList_.set(index, value);
  }

  private void setScreenSize(
          String value) {
    value.getClass();
    screenSize_ = value;
  }

  private void setScreenSizeBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    screenSize_ = value.toStringUtf8();
  }

  private void setSearchKeyWords(
          int index, StringEventEntryDto value) {
    value.getClass();
    ensureSearchKeyWordsIsMutable();
    searchKeyWords_.set(index, value);
  }

  private void setSeasonId(long value) {

    seasonId_ = value;
  }

  private void setSensitiveAccountIds(
          int index, long value) {
    ensureSensitiveAccountIdsIsMutable();
    sensitiveAccountIds_.setLong(index, value);
  }

  private void setSensitiveCategoryIds(
          int index, long value) {
    ensureSensitiveCategoryIdsIsMutable();
    sensitiveCategoryIds_.setLong(index, value);
  }

  private void setSensitiveCompanyIds(
          int index, long value) {
    ensureSensitiveCompanyIdsIsMutable();
    sensitiveCompanyIds_.setLong(index, value);
  }

  private void setSensitiveCreativeTagIds(
          int index, long value) {
    ensureSensitiveCreativeTagIdsIsMutable();
    sensitiveCreativeTagIds_.setLong(index, value);
  }

  private void setSid(
          String value) {
    value.getClass();
    sid_ = value;
  }

  private void setSidBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    sid_ = value.toStringUtf8();
  }

  private void setSortAdx(boolean value) {

    sortAdx_ = value;
  }

  private void setSpmid(
          String value) {
    value.getClass();
    spmid_ = value;
  }

  private void setSpmidBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    spmid_ = value.toStringUtf8();
  }

  private void setSspParallel(boolean value) {

    sspParallel_ = value;
  }

  /**
   * Repeated String elements are null-checked like message elements. Unlike the *Bytes setters,
   * they get no UTF-8 check because they arrive as String.
   */
  private void setStyleAbilityBrush(
          int index, String value) {
    value.getClass();
    ensureStyleAbilityBrushIsMutable();
    styleAbilityBrush_.set(index, value);
  }

  private void setStyleAbilityEnumIds(
          int index, long value) {
    ensureStyleAbilityEnumIdsIsMutable();
    styleAbilityEnumIds_.setLong(index, value);
  }

  private void setSubscribeTags(
          int index, int value) {
    ensureSubscribeTagsIsMutable();
    subscribeTags_.setInt(index, value);
  }

  private void setSwitchOnLowCreativeWeight(boolean value) {

    switchOnLowCreativeWeight_ = value;
  }

  private void setTopViewId(int value) {

    topViewId_ = value;
  }

  private void setUa(
          String value) {
    value.getClass();
    ua_ = value;
  }

  private void setUaBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    ua_ = value.toStringUtf8();
  }

  private void setUaSys(
          String value) {
    value.getClass();
    uaSys_ = value;
  }

  private void setUaSysBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    uaSys_ = value.toStringUtf8();
  }

  private void setUaWeb(
          String value) {
    value.getClass();
    uaWeb_ = value;
  }

  private void setUaWebBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    uaWeb_ = value.toStringUtf8();
  }

  /**
   * The CTR thresholds are long while the eCPM thresholds and the coefficient are double. A caller
   * passing a fractional CTR must convert it before calling, since Java won't narrow a double to
   * long implicitly.
   */
  private void setUnDpaAndroidCtrThreshold(long value) {

    unDpaAndroidCtrThreshold_ = value;
  }

  private void setUnDpaAndroidEcpmThreshold(double value) {

    unDpaAndroidEcpmThreshold_ = value;
  }

  private void setUnDpaIosCtrThreshold(long value) {

    unDpaIosCtrThreshold_ = value;
  }

  private void setUnDpaIosEcpmThreshold(double value) {

    unDpaIosEcpmThreshold_ = value;
  }

  private void setUnDpaPctrCoefficient(double value) {

    unDpaPctrCoefficient_ = value;
  }

  private void setUnitConversions(
          int index, String value) {
    value.getClass();
    ensureUnitConversionsIsMutable();
    unitConversions_.set(index, value);
  }

  private void setUpMid(long value) {

    upMid_ = value;
  }

  private void setUseH5(boolean value) {

    useH5_ = value;
  }

  private void setUseNewDynamicThreshold(boolean value) {

    useNewDynamicThreshold_ = value;
  }

  private void setUsePlaypagePctrStrategy(boolean value) {

    usePlaypagePctrStrategy_ = value;
  }

  private void setUsePrior(boolean value) {

    usePrior_ = value;
  }

  private void setUseRedisStockConfig(boolean value) {

    useRedisStockConfig_ = value;
  }

  private void setUserAdsShowEta(int value) {

    userAdsShowEta_ = value;
  }

  private void setUserAdsShowEtaForVip(int value) {

    userAdsShowEtaForVip_ = value;
  }

  private void setUserAppInfoList(
          int index, UserAppInfoDto value) {
    value.getClass();
    ensureUserAppInfoListIsMutable();
    userAppInfoList_.set(index, value);
  }

  private void setVctags(
          int index, int value) {
    ensureVctagsIsMutable();
    vctags_.setInt(index, value);
  }

  private void setVendor(
          String value) {
    value.getClass();
    vendor_ = value;
  }

  private void setVendorBytes(
          ByteString value) {
    value.getClass();
    AbstractMessageLite.checkByteStringIsUtf8(value);
    vendor_ = value.toStringUtf8();
  }

  private void setVideoAvoidUnitIdSet(
          int index, long value) {
    ensureVideoAvoidUnitIdSetIsMutable();
    videoAvoidUnitIdSet_.setLong(index, value);
  }

  private void setVideoAvoidUnitTimes(int value) {

    videoAvoidUnitTimes_ = value;
  }

  private void setVideoAvoidUnitTimesForVip(int value) {

    videoAvoidUnitTimesForVip_ = value;
  }

  private void setVideoCategory(int value) {

    videoCategory_ = value;
  }

  private void setVideoPageRandomResult(boolean value) {

    videoPageRandomResult_ = value;
  }

  private void setVideoPageRecommend(boolean value) {

    videoPageRecommend_ = value;
  }

  private void setVideoPoliticalSensitive(boolean value) {

    videoPoliticalSensitive_ = value;
  }

  private void setVideoUpMid(long value) {

    videoUpMid_ = value;
  }

  private void setVip(boolean value) {

    vip_ = value;
  }

  /**
   * Map lookups with int or long keys need no null check, because a primitive key can't be null.
   * The String-keyed lookups below check first.
   */
  @Override
  public boolean containsDislikeGradeConcreteIds(
          int key) {

    // The int key is boxed for the lookup. Only presence is tested, so a key mapped to a default
    // value still counts as contained.
    return internalGetDislikeGradeConcreteIds().containsKey(key);
  }

  @Override
  public boolean containsFeedsTypeLatestSingleFrequencyTargets(
          String key) {
    // A null key throws NullPointerException here rather than returning false.
    key.getClass();
    return internalGetFeedsTypeLatestSingleFrequencyTargets().containsKey(key);
  }

  @Override
  public boolean containsNamedFrequencyCellShowCounts(
          String key) {
    key.getClass();
    return internalGetNamedFrequencyCellShowCounts().containsKey(key);
  }

  @Override
  public boolean containsNamedLastestCells(
          String key) {
    key.getClass();
    return internalGetNamedLastestCells().containsKey(key);
  }

  @Override
  public boolean containsPowderRisingC(
          String key) {
    key.getClass();
    return internalGetPowderRisingC().containsKey(key);
  }

  @Override
  public boolean containsScheduleShowCounts(
          long key) {

    return internalGetScheduleShowCounts().containsKey(key);
  }

  @Override
  public boolean containsStyleAbilityCooling(
          String key) {
    key.getClass();
    return internalGetStyleAbilityCooling().containsKey(key);
  }

  @Override
  public boolean containsTypeLastestSingleCoolings(
          String key) {
    key.getClass();
    return internalGetTypeLastestSingleCoolings().containsKey(key);
  }

  @Override
  public boolean containsTypedNamedFrequencyCells(
          String key) {
    key.getClass();
    return internalGetTypedNamedFrequencyCells().containsKey(key);
  }

  @Override
  public boolean containsUnitShowConfigCounts(
          long key) {

    return internalGetUnitShowConfigCounts().containsKey(key);
  }

  @Override
  public boolean containsUnitShowCounts(
          long key) {

    return internalGetUnitShowCounts().containsKey(key);
  }
  /**
   * Eight 32-bit words of bits. The only code here that touches them is the merge, which ORs
   * other's words into these.
   */
  private int bitField0_;
  private int bitField1_;
  private int bitField2_;
  private int bitField3_;
  private int bitField4_;
  private int bitField5_;
  private int bitField6_;
  private int bitField7_;
  private boolean brushDuplicateFilterForNormal_;
  private boolean brushDuplicateFilterForVip_;
  private int cardIndexInnerOuterControl_;
  private boolean coldBootBudget_;
  private int coldBootPickedNumber_;
  private boolean coldBoot_;
  private long contentFlyFeedEcpmThreshold_;
  private long contentFlyPlayPageEcpmThreshold_;
  private long contentUpMinCtr_;
  private boolean cpcCrowdTarget_;
  private boolean cpcPriceFirst_;
  private boolean cpcTagFilter_;
  private int creativeGradeScore_;
  private int ctrPredictorTimeout_;
  private int ctrTruncationNewInnerUnitNum_;
  private int ctrTruncationNewOuterUnitNum_;

  /**
   * Single entry point for every MethodToInvoke. The meaning of arg0 and arg1 depends on the
   * operation: visitor and other message for VISIT, input stream and extension registry for
   * MERGE_FROM_STREAM, unused elsewhere.
   */
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // Each case handles one runtime operation. Only MERGE_FROM_STREAM falls through instead of
    // returning.
    switch (method) {
      // A fresh, empty instance for parsing or building to fill, so the shared default instance is
      // never written.
      case NEW_MUTABLE_INSTANCE: {
        return new com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto();
      }
      // The protobuf lite runtime counts any non-null result here as initialized. The default
      // instance is never null, so every AdRequestDto reports itself initialized. No field is
      // checked for presence first.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes every repeated and map field in place. Scalars and strings need no freezing.
      // Afterwards the parse cases copy a field before adding to it, and additions through the
      // frozen lists throw. A repeated or map field missing from this list would stay mutable on
      // an otherwise frozen message.
      case MAKE_IMMUTABLE: {
        resourceList_.makeImmutable();
        vctags_.makeImmutable();
        ageProbList_.makeImmutable();
        preferTagIds_.makeImmutable();
        expPreferTagIds_.makeImmutable();
        crowIds_.makeImmutable();
        regularGroups_.makeImmutable();
        businessGroups_.makeImmutable();
        packageGroups_.makeImmutable();
        extendGroups_.makeImmutable();
        otherGroups_.makeImmutable();
        followList_.makeImmutable();
        blackListMids_.makeImmutable();
        blackListedMids_.makeImmutable();
        persoanlFlyShieldList_.makeImmutable();
        preferStypeIds_.makeImmutable();
        lastVideos_.makeImmutable();
        lastAdsClick_.makeImmutable();
        userAppInfoList_.makeImmutable();
        unitConversions_.makeImmutable();
        adAccountConversions_.makeImmutable();
        companyGroupConversions_.makeImmutable();
        dmpContentTags_.makeImmutable();
        dmpClickEvents_.makeImmutable();
        companyGroupClickEvents_.makeImmutable();
        dmpFollowUps_.makeImmutable();
        dmpFollowUpCategories_.makeImmutable();
        subscribeTags_.makeImmutable();
        searchKeyWords_.makeImmutable();
        bangumis_.makeImmutable();
        sensitiveCategoryIds_.makeImmutable();
        sensitiveCompanyIds_.makeImmutable();
        styleAbilityEnumIds_.makeImmutable();
        sensitiveCreativeTagIds_.makeImmutable();
        avoidCompanyGroupIdSet_.makeImmutable();
        unitShowCounts_.makeImmutable();
        scheduleShowCounts_.makeImmutable();
        unitShowConfigCounts_.makeImmutable();
        recentUnitIds_.makeImmutable();
        feedsUnitIdSet_.makeImmutable();
        videoAvoidUnitIdSet_.makeImmutable();
        lastAds_.makeImmutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.makeImmutable();
        recentAccountBusinessCategoryTupleSetForVideo_.makeImmutable();
        recentCompanyGroupProductTupleSetForFeeds_.makeImmutable();
        namedFrequencyCellShowCounts_.makeImmutable();
        namedLastestCells_.makeImmutable();
        typedNamedFrequencyCells_.makeImmutable();
        feedsTypeLatestSingleFrequencyTargets_.makeImmutable();
        typeLastestSingleCoolings_.makeImmutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.makeImmutable();
        coGroupOrAccHoursTupleInfoForDynamic_.makeImmutable();
        coGroupOrAccDaysTupleInfoForDynamic_.makeImmutable();
        styleAbilityCooling_.makeImmutable();
        styleAbilityBrush_.makeImmutable();
        dislikeGradeConcreteIds_.makeImmutable();
        disabledSources_.makeImmutable();
        powderRisingC_.makeImmutable();
        freqRules_.makeImmutable();
        sensitiveAccountIds_.makeImmutable();
        // null is the whole result here; the freezing above is the effect.
        return null;
      }
      // A new Builder on every call. Nothing is shared between builders.
      case NEW_BUILDER: {
        return new com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto.Builder(); 
      }
      // Walks every field with the given visitor, pairing this instance's value with other's and
      // storing the result back. With MergeFromVisitor this is a merge from other into this. The
      // same walk serves any other Visitor passed in. arg1 must be an AdRequestDto, or the cast
      // throws ClassCastException.
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor = 
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto other = (com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto) arg1;
        // Strings use emptiness as presence. Under merge, a non-empty string in other replaces
        // this one. An empty string in other never clears a value already here.
        requestId_ = visitor.visitString(
            !requestId_.isEmpty(), requestId_,
            !other.requestId_.isEmpty(), other.requestId_);
        requestTime_ = visitor.visitLong(
            requestTime_ != 0L, requestTime_,
            other.requestTime_ != 0L, other.requestTime_);
        requestType_ = visitor.visitString(
            !requestType_.isEmpty(), requestType_,
            !other.requestType_.isEmpty(), other.requestType_);
        mid_ = visitor.visitLong(
            mid_ != 0L, mid_,
            other.mid_ != 0L, other.mid_);
        buvid_ = visitor.visitString(
            !buvid_.isEmpty(), buvid_,
            !other.buvid_.isEmpty(), other.buvid_);
        sid_ = visitor.visitString(
            !sid_.isEmpty(), sid_,
            !other.sid_.isEmpty(), other.sid_);
        // Repeated fields have no presence test. Under merge, other's elements are appended after
        // this list's, so merging the same message twice duplicates them.
        resourceList_= visitor.visitList(resourceList_, other.resourceList_);
        ip_ = visitor.visitString(
            !ip_.isEmpty(), ip_,
            !other.ip_.isEmpty(), other.ip_);
        country_ = visitor.visitString(
            !country_.isEmpty(), country_,
            !other.country_.isEmpty(), other.country_);
        province_ = visitor.visitString(
            !province_.isEmpty(), province_,
            !other.province_.isEmpty(), other.province_);
        city_ = visitor.visitString(
            !city_.isEmpty(), city_,
            !other.city_.isEmpty(), other.city_);
        network_ = visitor.visitString(
            !network_.isEmpty(), network_,
            !other.network_.isEmpty(), other.network_);
        mobiApp_ = visitor.visitString(
            !mobiApp_.isEmpty(), mobiApp_,
            !other.mobiApp_.isEmpty(), other.mobiApp_);
        // Ints and longs treat 0 as unset. Under merge, a nonzero value in other overwrites, and 0
        // in other keeps the current value. A field set to 0 therefore cannot override a nonzero
        // value by merging.
        build_ = visitor.visitInt(
            build_ != 0, build_,
            other.build_ != 0, other.build_);
        // Booleans use their own value as presence. Under merge, true in other sets the field, and
        // false in other leaves a true here unchanged, so merging can turn a flag on but never
        // off.
        coldBoot_ = visitor.visitBoolean(
            coldBoot_, coldBoot_,
            other.coldBoot_, other.coldBoot_);
        feeds_ = visitor.visitBoolean(
            feeds_, feeds_,
            other.feeds_, other.feeds_);
        videoPageRecommend_ = visitor.visitBoolean(
            videoPageRecommend_, videoPageRecommend_,
            other.videoPageRecommend_, other.videoPageRecommend_);
        dynamicPage_ = visitor.visitBoolean(
            dynamicPage_, dynamicPage_,
            other.dynamicPage_, other.dynamicPage_);
        imei_ = visitor.visitString(
            !imei_.isEmpty(), imei_,
            !other.imei_.isEmpty(), other.imei_);
        idfa_ = visitor.visitString(
            !idfa_.isEmpty(), idfa_,
            !other.idfa_.isEmpty(), other.idfa_);
        androidId_ = visitor.visitString(
            !androidId_.isEmpty(), androidId_,
            !other.androidId_.isEmpty(), other.androidId_);
        mac_ = visitor.visitString(
            !mac_.isEmpty(), mac_,
            !other.mac_.isEmpty(), other.mac_);
        oaid_ = visitor.visitString(
            !oaid_.isEmpty(), oaid_,
            !other.oaid_.isEmpty(), other.oaid_);
        miniGameAppId_ = visitor.visitString(
            !miniGameAppId_.isEmpty(), miniGameAppId_,
            !other.miniGameAppId_.isEmpty(), other.miniGameAppId_);
        lon_ = visitor.visitString(
            !lon_.isEmpty(), lon_,
            !other.lon_.isEmpty(), other.lon_);
        lat_ = visitor.visitString(
            !lat_.isEmpty(), lat_,
            !other.lat_.isEmpty(), other.lat_);
        screenSize_ = visitor.visitString(
            !screenSize_.isEmpty(), screenSize_,
            !other.screenSize_.isEmpty(), other.screenSize_);
        vendor_ = visitor.visitString(
            !vendor_.isEmpty(), vendor_,
            !other.vendor_.isEmpty(), other.vendor_);
        model_ = visitor.visitString(
            !model_.isEmpty(), model_,
            !other.model_.isEmpty(), other.model_);
        ua_ = visitor.visitString(
            !ua_.isEmpty(), ua_,
            !other.ua_.isEmpty(), other.ua_);
        uaSys_ = visitor.visitString(
            !uaSys_.isEmpty(), uaSys_,
            !other.uaSys_.isEmpty(), other.uaSys_);
        uaWeb_ = visitor.visitString(
            !uaWeb_.isEmpty(), uaWeb_,
            !other.uaWeb_.isEmpty(), other.uaWeb_);
        osV_ = visitor.visitString(
            !osV_.isEmpty(), osV_,
            !other.osV_.isEmpty(), other.osV_);
        imageStyle_ = visitor.visitInt(
            imageStyle_ != 0, imageStyle_,
            other.imageStyle_ != 0, other.imageStyle_);
        fromSpmid_ = visitor.visitString(
            !fromSpmid_.isEmpty(), fromSpmid_,
            !other.fromSpmid_.isEmpty(), other.fromSpmid_);
        spmid_ = visitor.visitString(
            !spmid_.isEmpty(), spmid_,
            !other.spmid_.isEmpty(), other.spmid_);
        from_ = visitor.visitString(
            !from_.isEmpty(), from_,
            !other.from_.isEmpty(), other.from_);
        aid_ = visitor.visitLong(
            aid_ != 0L, aid_,
            other.aid_ != 0L, other.aid_);
        cid_ = visitor.visitLong(
            cid_ != 0L, cid_,
            other.cid_ != 0L, other.cid_);
        seasonId_ = visitor.visitLong(
            seasonId_ != 0L, seasonId_,
            other.seasonId_ != 0L, other.seasonId_);
        epId_ = visitor.visitLong(
            epId_ != 0L, epId_,
            other.epId_ != 0L, other.epId_);
        videoCategory_ = visitor.visitInt(
            videoCategory_ != 0, videoCategory_,
            other.videoCategory_ != 0, other.videoCategory_);
        videoUpMid_ = visitor.visitLong(
            videoUpMid_ != 0L, videoUpMid_,
            other.videoUpMid_ != 0L, other.videoUpMid_);
        // Primitive int lists go through their own visit method. Under merge, other's ints are
        // appended after these, and duplicates are kept.
        vctags_= visitor.visitIntList(vctags_, other.vctags_);
        videoPoliticalSensitive_ = visitor.visitBoolean(
            videoPoliticalSensitive_, videoPoliticalSensitive_,
            other.videoPoliticalSensitive_, other.videoPoliticalSensitive_);
        avDuration_ = visitor.visitString(
            !avDuration_.isEmpty(), avDuration_,
            !other.avDuration_.isEmpty(), other.avDuration_);
        avOriginal_ = visitor.visitInt(
            avOriginal_ != 0, avOriginal_,
            other.avOriginal_ != 0, other.avOriginal_);
        avIsVerticalScreen_ = visitor.visitInt(
            avIsVerticalScreen_ != 0, avIsVerticalScreen_,
            other.avIsVerticalScreen_ != 0, other.avIsVerticalScreen_);
        avPlayDuration_ = visitor.visitInt(
            avPlayDuration_ != 0, avPlayDuration_,
            other.avPlayDuration_ != 0, other.avPlayDuration_);
        avPlayDurationPercent_ = visitor.visitInt(
            avPlayDurationPercent_ != 0, avPlayDurationPercent_,
            other.avPlayDurationPercent_ != 0, other.avPlayDurationPercent_);
        avNumDanmu_ = visitor.visitInt(
            avNumDanmu_ != 0, avNumDanmu_,
            other.avNumDanmu_ != 0, other.avNumDanmu_);
        avNumReply_ = visitor.visitInt(
            avNumReply_ != 0, avNumReply_,
            other.avNumReply_ != 0, other.avNumReply_);
        avNumCoin_ = visitor.visitInt(
            avNumCoin_ != 0, avNumCoin_,
            other.avNumCoin_ != 0, other.avNumCoin_);
        avNumShare_ = visitor.visitInt(
            avNumShare_ != 0, avNumShare_,
            other.avNumShare_ != 0, other.avNumShare_);
        avNumFav_ = visitor.visitInt(
            avNumFav_ != 0, avNumFav_,
            other.avNumFav_ != 0, other.avNumFav_);
        avNumLike_ = visitor.visitInt(
            avNumLike_ != 0, avNumLike_,
            other.avNumLike_ != 0, other.avNumLike_);
        dmpUserProfileMark_ = visitor.visitInt(
            dmpUserProfileMark_ != 0, dmpUserProfileMark_,
            other.dmpUserProfileMark_ != 0, other.dmpUserProfileMark_);
        vip_ = visitor.visitBoolean(
            vip_, vip_,
            other.vip_, other.vip_);
        age_ = visitor.visitInt(
            age_ != 0, age_,
            other.age_ != 0, other.age_);
        // Doubles in a repeated field have no zero test. A 0.0 in other's list is appended like
        // any other value.
        ageProbList_= visitor.visitDoubleList(ageProbList_, other.ageProbList_);
        gender_ = visitor.visitInt(
            gender_ != 0, gender_,
            other.gender_ != 0, other.gender_);
        // Doubles compare with != 0D. In Java -0.0 == 0.0, so a negative zero counts as unset and
        // never overwrites. NaN != 0D is true, so a NaN in other does overwrite under merge.
        genderProb_ = visitor.visitDouble(
            genderProb_ != 0D, genderProb_,
            other.genderProb_ != 0D, other.genderProb_);
        preferTagIds_= visitor.visitIntList(preferTagIds_, other.preferTagIds_);
        expPreferTagIds_= visitor.visitIntList(expPreferTagIds_, other.expPreferTagIds_);
        crowIds_= visitor.visitIntList(crowIds_, other.crowIds_);
        regularGroups_= visitor.visitIntList(regularGroups_, other.regularGroups_);
        businessGroups_= visitor.visitIntList(businessGroups_, other.businessGroups_);
        packageGroups_= visitor.visitIntList(packageGroups_, other.packageGroups_);
        extendGroups_= visitor.visitIntList(extendGroups_, other.extendGroups_);
        otherGroups_= visitor.visitIntList(otherGroups_, other.otherGroups_);
        // Long lists append the same way. A mid that appears in both messages appears twice after
        // the merge.
        followList_= visitor.visitLongList(followList_, other.followList_);
        blackListMids_= visitor.visitLongList(blackListMids_, other.blackListMids_);
        blackListedMids_= visitor.visitLongList(blackListedMids_, other.blackListedMids_);
        persoanlFlyShieldList_= visitor.visitLongList(persoanlFlyShieldList_, other.persoanlFlyShieldList_);
        preferStypeIds_= visitor.visitIntList(preferStypeIds_, other.preferStypeIds_);
        lastVideos_= visitor.visitList(lastVideos_, other.lastVideos_);
        lastAdsClick_= visitor.visitList(lastAdsClick_, other.lastAdsClick_);
        userAppInfoList_= visitor.visitList(userAppInfoList_, other.userAppInfoList_);
        unitConversions_= visitor.visitList(unitConversions_, other.unitConversions_);
        adAccountConversions_= visitor.visitList(adAccountConversions_, other.adAccountConversions_);
        companyGroupConversions_= visitor.visitList(companyGroupConversions_, other.companyGroupConversions_);
        dmpContentTags_= visitor.visitIntList(dmpContentTags_, other.dmpContentTags_);
        dmpClickEvents_= visitor.visitList(dmpClickEvents_, other.dmpClickEvents_);
        companyGroupClickEvents_= visitor.visitList(companyGroupClickEvents_, other.companyGroupClickEvents_);
        dmpFollowUps_= visitor.visitIntList(dmpFollowUps_, other.dmpFollowUps_);
        dmpFollowUpCategories_= visitor.visitIntList(dmpFollowUpCategories_, other.dmpFollowUpCategories_);
        subscribeTags_= visitor.visitIntList(subscribeTags_, other.subscribeTags_);
        searchKeyWords_= visitor.visitList(searchKeyWords_, other.searchKeyWords_);
        bangumis_= visitor.visitIntList(bangumis_, other.bangumis_);
        sensitiveCategoryIds_= visitor.visitLongList(sensitiveCategoryIds_, other.sensitiveCategoryIds_);
        sensitiveCompanyIds_= visitor.visitLongList(sensitiveCompanyIds_, other.sensitiveCompanyIds_);
        styleAbilityEnumIds_= visitor.visitLongList(styleAbilityEnumIds_, other.styleAbilityEnumIds_);
        sensitiveCreativeTagIds_= visitor.visitLongList(sensitiveCreativeTagIds_, other.sensitiveCreativeTagIds_);
        avoidCompanyGroupIdSet_= visitor.visitLongList(avoidCompanyGroupIdSet_, other.avoidCompanyGroupIdSet_);
        feedsNxtPtr_ = visitor.visitInt(
            feedsNxtPtr_ != 0, feedsNxtPtr_,
            other.feedsNxtPtr_ != 0, other.feedsNxtPtr_);
        // Maps merge by key. Entries from other's map are put into this one, so on a shared key
        // other's value wins. Keys only in this map are kept.
        unitShowCounts_= visitor.visitMap(
            unitShowCounts_, other.internalGetUnitShowCounts());
        scheduleShowCounts_= visitor.visitMap(
            scheduleShowCounts_, other.internalGetScheduleShowCounts());
        unitShowConfigCounts_= visitor.visitMap(
            unitShowConfigCounts_, other.internalGetUnitShowConfigCounts());
        recentUnitIds_= visitor.visitLongList(recentUnitIds_, other.recentUnitIds_);
        feedsUnitIdSet_= visitor.visitLongList(feedsUnitIdSet_, other.feedsUnitIdSet_);
        videoAvoidUnitIdSet_= visitor.visitLongList(videoAvoidUnitIdSet_, other.videoAvoidUnitIdSet_);
        lastAds_= visitor.visitList(lastAds_, other.lastAds_);
        inlineControlModule_ = visitor.visitInt(
            inlineControlModule_ != 0, inlineControlModule_,
            other.inlineControlModule_ != 0, other.inlineControlModule_);
        recentAccountBusinessCategoryTupleSetForFeeds_= visitor.visitList(recentAccountBusinessCategoryTupleSetForFeeds_, other.recentAccountBusinessCategoryTupleSetForFeeds_);
        recentAccountBusinessCategoryTupleSetForVideo_= visitor.visitList(recentAccountBusinessCategoryTupleSetForVideo_, other.recentAccountBusinessCategoryTupleSetForVideo_);
        recentCompanyGroupProductTupleSetForFeeds_= visitor.visitList(recentCompanyGroupProductTupleSetForFeeds_, other.recentCompanyGroupProductTupleSetForFeeds_);
        namedFrequencyCellShowCounts_= visitor.visitMap(
            namedFrequencyCellShowCounts_, other.internalGetNamedFrequencyCellShowCounts());
        namedLastestCells_= visitor.visitMap(
            namedLastestCells_, other.internalGetNamedLastestCells());
        typedNamedFrequencyCells_= visitor.visitMap(
            typedNamedFrequencyCells_, other.internalGetTypedNamedFrequencyCells());
        feedsTypeLatestSingleFrequencyTargets_= visitor.visitMap(
            feedsTypeLatestSingleFrequencyTargets_, other.internalGetFeedsTypeLatestSingleFrequencyTargets());
        typeLastestSingleCoolings_= visitor.visitMap(
            typeLastestSingleCoolings_, other.internalGetTypeLastestSingleCoolings());
        coGroupOrAccMultiBrushTupleSetForDynamic_= visitor.visitList(coGroupOrAccMultiBrushTupleSetForDynamic_, other.coGroupOrAccMultiBrushTupleSetForDynamic_);
        coGroupOrAccHoursTupleInfoForDynamic_= visitor.visitList(coGroupOrAccHoursTupleInfoForDynamic_, other.coGroupOrAccHoursTupleInfoForDynamic_);
        coGroupOrAccDaysTupleInfoForDynamic_= visitor.visitList(coGroupOrAccDaysTupleInfoForDynamic_, other.coGroupOrAccDaysTupleInfoForDynamic_);
        styleAbilityCooling_= visitor.visitMap(
            styleAbilityCooling_, other.internalGetStyleAbilityCooling());
        styleAbilityBrush_= visitor.visitList(styleAbilityBrush_, other.styleAbilityBrush_);
        dislikeGradeConcreteIds_= visitor.visitMap(
            dislikeGradeConcreteIds_, other.internalGetDislikeGradeConcreteIds());
        experimentName_ = visitor.visitString(
            !experimentName_.isEmpty(), experimentName_,
            !other.experimentName_.isEmpty(), other.experimentName_);
        cpcPriceFirst_ = visitor.visitBoolean(
            cpcPriceFirst_, cpcPriceFirst_,
            other.cpcPriceFirst_, other.cpcPriceFirst_);
        openCpc_ = visitor.visitBoolean(
            openCpc_, openCpc_,
            other.openCpc_, other.openCpc_);
        cpcTagFilter_ = visitor.visitBoolean(
            cpcTagFilter_, cpcTagFilter_,
            other.cpcTagFilter_, other.cpcTagFilter_);
        cpcCrowdTarget_ = visitor.visitBoolean(
            cpcCrowdTarget_, cpcCrowdTarget_,
            other.cpcCrowdTarget_, other.cpcCrowdTarget_);
        enableFilterByMinEcpm_ = visitor.visitBoolean(
            enableFilterByMinEcpm_, enableFilterByMinEcpm_,
            other.enableFilterByMinEcpm_, other.enableFilterByMinEcpm_);
        playPageCtrPredictor_ = visitor.visitBoolean(
            playPageCtrPredictor_, playPageCtrPredictor_,
            other.playPageCtrPredictor_, other.playPageCtrPredictor_);
        noQJust_ = visitor.visitBoolean(
            noQJust_, noQJust_,
            other.noQJust_, other.noQJust_);
        enableDynamicFlowControl_ = visitor.visitBoolean(
            enableDynamicFlowControl_, enableDynamicFlowControl_,
            other.enableDynamicFlowControl_, other.enableDynamicFlowControl_);
        feedTargeting_ = visitor.visitBoolean(
            feedTargeting_, feedTargeting_,
            other.feedTargeting_, other.feedTargeting_);
        feedLooseFreq_ = visitor.visitBoolean(
            feedLooseFreq_, feedLooseFreq_,
            other.feedLooseFreq_, other.feedLooseFreq_);
        coldBootBudget_ = visitor.visitBoolean(
            coldBootBudget_, coldBootBudget_,
            other.coldBootBudget_, other.coldBootBudget_);
        feedsRandomResult_ = visitor.visitBoolean(
            feedsRandomResult_, feedsRandomResult_,
            other.feedsRandomResult_, other.feedsRandomResult_);
        videoPageRandomResult_ = visitor.visitBoolean(
            videoPageRandomResult_, videoPageRandomResult_,
            other.videoPageRandomResult_, other.videoPageRandomResult_);
        lrBussInterestOn_ = visitor.visitBoolean(
            lrBussInterestOn_, lrBussInterestOn_,
            other.lrBussInterestOn_, other.lrBussInterestOn_);
        playpageMidPlaypage7DShwClkFromRedisOn_ = visitor.visitBoolean(
            playpageMidPlaypage7DShwClkFromRedisOn_, playpageMidPlaypage7DShwClkFromRedisOn_,
            other.playpageMidPlaypage7DShwClkFromRedisOn_, other.playpageMidPlaypage7DShwClkFromRedisOn_);
        dmpOnPreferTagExp_ = visitor.visitBoolean(
            dmpOnPreferTagExp_, dmpOnPreferTagExp_,
            other.dmpOnPreferTagExp_, other.dmpOnPreferTagExp_);
        pcvrStrategy_ = visitor.visitString(
            !pcvrStrategy_.isEmpty(), pcvrStrategy_,
            !other.pcvrStrategy_.isEmpty(), other.pcvrStrategy_);
        pcvrTable_ = visitor.visitString(
            !pcvrTable_.isEmpty(), pcvrTable_,
            !other.pcvrTable_.isEmpty(), other.pcvrTable_);
        adxPkEnhanceFatcor_ = visitor.visitInt(
            adxPkEnhanceFatcor_ != 0, adxPkEnhanceFatcor_,
            other.adxPkEnhanceFatcor_ != 0, other.adxPkEnhanceFatcor_);
        adMechanismMonitor_ = visitor.visitInt(
            adMechanismMonitor_ != 0, adMechanismMonitor_,
            other.adMechanismMonitor_ != 0, other.adMechanismMonitor_);
        disabledSources_= visitor.visitIntList(disabledSources_, other.disabledSources_);
        feedsRotateBrushes_ = visitor.visitInt(
            feedsRotateBrushes_ != 0, feedsRotateBrushes_,
            other.feedsRotateBrushes_ != 0, other.feedsRotateBrushes_);
        feedsRotateBrushesForVip_ = visitor.visitInt(
            feedsRotateBrushesForVip_ != 0, feedsRotateBrushesForVip_,
            other.feedsRotateBrushesForVip_ != 0, other.feedsRotateBrushesForVip_);
        userAdsShowEta_ = visitor.visitInt(
            userAdsShowEta_ != 0, userAdsShowEta_,
            other.userAdsShowEta_ != 0, other.userAdsShowEta_);
        videoAvoidUnitTimes_ = visitor.visitInt(
            videoAvoidUnitTimes_ != 0, videoAvoidUnitTimes_,
            other.videoAvoidUnitTimes_ != 0, other.videoAvoidUnitTimes_);
        videoAvoidUnitTimesForVip_ = visitor.visitInt(
            videoAvoidUnitTimesForVip_ != 0, videoAvoidUnitTimesForVip_,
            other.videoAvoidUnitTimesForVip_ != 0, other.videoAvoidUnitTimesForVip_);
        enableGd_ = visitor.visitBoolean(
            enableGd_, enableGd_,
            other.enableGd_, other.enableGd_);
        removeFrequencyControl_ = visitor.visitBoolean(
            removeFrequencyControl_, removeFrequencyControl_,
            other.removeFrequencyControl_, other.removeFrequencyControl_);
        pctrStrategy_ = visitor.visitString(
            !pctrStrategy_.isEmpty(), pctrStrategy_,
            !other.pctrStrategy_.isEmpty(), other.pctrStrategy_);
        pctrFlyStrategy_ = visitor.visitString(
            !pctrFlyStrategy_.isEmpty(), pctrFlyStrategy_,
            !other.pctrFlyStrategy_.isEmpty(), other.pctrFlyStrategy_);
        playpagePctrStrategy_ = visitor.visitString(
            !playpagePctrStrategy_.isEmpty(), playpagePctrStrategy_,
            !other.playpagePctrStrategy_.isEmpty(), other.playpagePctrStrategy_);
        usePlaypagePctrStrategy_ = visitor.visitBoolean(
            usePlaypagePctrStrategy_, usePlaypagePctrStrategy_,
            other.usePlaypagePctrStrategy_, other.usePlaypagePctrStrategy_);
        pctrForCpm_ = visitor.visitBoolean(
            pctrForCpm_, pctrForCpm_,
            other.pctrForCpm_, other.pctrForCpm_);
        genderDemographicStrategyEnum_ = visitor.visitString(
            !genderDemographicStrategyEnum_.isEmpty(), genderDemographicStrategyEnum_,
            !other.genderDemographicStrategyEnum_.isEmpty(), other.genderDemographicStrategyEnum_);
        ageDemographicStrategyEnum_ = visitor.visitString(
            !ageDemographicStrategyEnum_.isEmpty(), ageDemographicStrategyEnum_,
            !other.ageDemographicStrategyEnum_.isEmpty(), other.ageDemographicStrategyEnum_);
        brushDuplicateFilterForVip_ = visitor.visitBoolean(
            brushDuplicateFilterForVip_, brushDuplicateFilterForVip_,
            other.brushDuplicateFilterForVip_, other.brushDuplicateFilterForVip_);
        brushDuplicateFilterForNormal_ = visitor.visitBoolean(
            brushDuplicateFilterForNormal_, brushDuplicateFilterForNormal_,
            other.brushDuplicateFilterForNormal_, other.brushDuplicateFilterForNormal_);
        outterCtrQFactor_ = visitor.visitDouble(
            outterCtrQFactor_ != 0D, outterCtrQFactor_,
            other.outterCtrQFactor_ != 0D, other.outterCtrQFactor_);
        innerCtrQFactor_ = visitor.visitDouble(
            innerCtrQFactor_ != 0D, innerCtrQFactor_,
            other.innerCtrQFactor_ != 0D, other.innerCtrQFactor_);
        pkOuterCtrQFactor_ = visitor.visitDouble(
            pkOuterCtrQFactor_ != 0D, pkOuterCtrQFactor_,
            other.pkOuterCtrQFactor_ != 0D, other.pkOuterCtrQFactor_);
        pkInnerCtrQFactor_ = visitor.visitDouble(
            pkInnerCtrQFactor_ != 0D, pkInnerCtrQFactor_,
            other.pkInnerCtrQFactor_ != 0D, other.pkInnerCtrQFactor_);
        accTagWeightName_ = visitor.visitString(
            !accTagWeightName_.isEmpty(), accTagWeightName_,
            !other.accTagWeightName_.isEmpty(), other.accTagWeightName_);
        freqLimit_ = visitor.visitInt(
            freqLimit_ != 0, freqLimit_,
            other.freqLimit_ != 0, other.freqLimit_);
        outerThres_ = visitor.visitBoolean(
            outerThres_, outerThres_,
            other.outerThres_, other.outerThres_);
        outerThresBottom_ = visitor.visitBoolean(
            outerThresBottom_, outerThresBottom_,
            other.outerThresBottom_, other.outerThresBottom_);
        outerQuitWhenNoInner_ = visitor.visitBoolean(
            outerQuitWhenNoInner_, outerQuitWhenNoInner_,
            other.outerQuitWhenNoInner_, other.outerQuitWhenNoInner_);
        outerLowCtrLimit_ = visitor.visitLong(
            outerLowCtrLimit_ != 0L, outerLowCtrLimit_,
            other.outerLowCtrLimit_ != 0L, other.outerLowCtrLimit_);
        androidCpcCtrThreshold_ = visitor.visitLong(
            androidCpcCtrThreshold_ != 0L, androidCpcCtrThreshold_,
            other.androidCpcCtrThreshold_ != 0L, other.androidCpcCtrThreshold_);
        iosCpcCtrThreshold_ = visitor.visitLong(
            iosCpcCtrThreshold_ != 0L, iosCpcCtrThreshold_,
            other.iosCpcCtrThreshold_ != 0L, other.iosCpcCtrThreshold_);
        ipadCpcCtrThreshold_ = visitor.visitLong(
            ipadCpcCtrThreshold_ != 0L, ipadCpcCtrThreshold_,
            other.ipadCpcCtrThreshold_ != 0L, other.ipadCpcCtrThreshold_);
        androidCpcEcpmThreshold_ = visitor.visitLong(
            androidCpcEcpmThreshold_ != 0L, androidCpcEcpmThreshold_,
            other.androidCpcEcpmThreshold_ != 0L, other.androidCpcEcpmThreshold_);
        iosCpcEcpmThreshold_ = visitor.visitLong(
            iosCpcEcpmThreshold_ != 0L, iosCpcEcpmThreshold_,
            other.iosCpcEcpmThreshold_ != 0L, other.iosCpcEcpmThreshold_);
        ipadCpcEcpmThreshold_ = visitor.visitLong(
            ipadCpcEcpmThreshold_ != 0L, ipadCpcEcpmThreshold_,
            other.ipadCpcEcpmThreshold_ != 0L, other.ipadCpcEcpmThreshold_);
        androidCpmCtrThreshold_ = visitor.visitLong(
            androidCpmCtrThreshold_ != 0L, androidCpmCtrThreshold_,
            other.androidCpmCtrThreshold_ != 0L, other.androidCpmCtrThreshold_);
        iosCpmCtrThreshold_ = visitor.visitLong(
            iosCpmCtrThreshold_ != 0L, iosCpmCtrThreshold_,
            other.iosCpmCtrThreshold_ != 0L, other.iosCpmCtrThreshold_);
        ipadCpmCtrThreshold_ = visitor.visitLong(
            ipadCpmCtrThreshold_ != 0L, ipadCpmCtrThreshold_,
            other.ipadCpmCtrThreshold_ != 0L, other.ipadCpmCtrThreshold_);
        androidCpmEcpmThreshold_ = visitor.visitLong(
            androidCpmEcpmThreshold_ != 0L, androidCpmEcpmThreshold_,
            other.androidCpmEcpmThreshold_ != 0L, other.androidCpmEcpmThreshold_);
        iosCpmEcpmThreshold_ = visitor.visitLong(
            iosCpmEcpmThreshold_ != 0L, iosCpmEcpmThreshold_,
            other.iosCpmEcpmThreshold_ != 0L, other.iosCpmEcpmThreshold_);
        ipadCpmEcpmThreshold_ = visitor.visitLong(
            ipadCpmEcpmThreshold_ != 0L, ipadCpmEcpmThreshold_,
            other.ipadCpmEcpmThreshold_ != 0L, other.ipadCpmEcpmThreshold_);
        dpaPctrCoefficient_ = visitor.visitDouble(
            dpaPctrCoefficient_ != 0D, dpaPctrCoefficient_,
            other.dpaPctrCoefficient_ != 0D, other.dpaPctrCoefficient_);
        unDpaPctrCoefficient_ = visitor.visitDouble(
            unDpaPctrCoefficient_ != 0D, unDpaPctrCoefficient_,
            other.unDpaPctrCoefficient_ != 0D, other.unDpaPctrCoefficient_);
        dpaAndroidCtrThreshold_ = visitor.visitLong(
            dpaAndroidCtrThreshold_ != 0L, dpaAndroidCtrThreshold_,
            other.dpaAndroidCtrThreshold_ != 0L, other.dpaAndroidCtrThreshold_);
        dpaIosCtrThreshold_ = visitor.visitLong(
            dpaIosCtrThreshold_ != 0L, dpaIosCtrThreshold_,
            other.dpaIosCtrThreshold_ != 0L, other.dpaIosCtrThreshold_);
        unDpaAndroidCtrThreshold_ = visitor.visitLong(
            unDpaAndroidCtrThreshold_ != 0L, unDpaAndroidCtrThreshold_,
            other.unDpaAndroidCtrThreshold_ != 0L, other.unDpaAndroidCtrThreshold_);
        unDpaIosCtrThreshold_ = visitor.visitLong(
            unDpaIosCtrThreshold_ != 0L, unDpaIosCtrThreshold_,
            other.unDpaIosCtrThreshold_ != 0L, other.unDpaIosCtrThreshold_);
        dpaAndroidEcpmThreshold_ = visitor.visitDouble(
            dpaAndroidEcpmThreshold_ != 0D, dpaAndroidEcpmThreshold_,
            other.dpaAndroidEcpmThreshold_ != 0D, other.dpaAndroidEcpmThreshold_);
        dpaIosEcpmThreshold_ = visitor.visitDouble(
            dpaIosEcpmThreshold_ != 0D, dpaIosEcpmThreshold_,
            other.dpaIosEcpmThreshold_ != 0D, other.dpaIosEcpmThreshold_);
        unDpaAndroidEcpmThreshold_ = visitor.visitDouble(
            unDpaAndroidEcpmThreshold_ != 0D, unDpaAndroidEcpmThreshold_,
            other.unDpaAndroidEcpmThreshold_ != 0D, other.unDpaAndroidEcpmThreshold_);
        unDpaIosEcpmThreshold_ = visitor.visitDouble(
            unDpaIosEcpmThreshold_ != 0D, unDpaIosEcpmThreshold_,
            other.unDpaIosEcpmThreshold_ != 0D, other.unDpaIosEcpmThreshold_);
        playpageInnerAndroidCtrThreshold_ = visitor.visitLong(
            playpageInnerAndroidCtrThreshold_ != 0L, playpageInnerAndroidCtrThreshold_,
            other.playpageInnerAndroidCtrThreshold_ != 0L, other.playpageInnerAndroidCtrThreshold_);
        playpageInnerIosCtrThreshold_ = visitor.visitLong(
            playpageInnerIosCtrThreshold_ != 0L, playpageInnerIosCtrThreshold_,
            other.playpageInnerIosCtrThreshold_ != 0L, other.playpageInnerIosCtrThreshold_);
        playpageInnerAndroidEcpmThreshold_ = visitor.visitDouble(
            playpageInnerAndroidEcpmThreshold_ != 0D, playpageInnerAndroidEcpmThreshold_,
            other.playpageInnerAndroidEcpmThreshold_ != 0D, other.playpageInnerAndroidEcpmThreshold_);
        playpageInnerIosEcpmThreshold_ = visitor.visitDouble(
            playpageInnerIosEcpmThreshold_ != 0D, playpageInnerIosEcpmThreshold_,
            other.playpageInnerIosEcpmThreshold_ != 0D, other.playpageInnerIosEcpmThreshold_);
        usePrior_ = visitor.visitBoolean(
            usePrior_, usePrior_,
            other.usePrior_, other.usePrior_);
        useRedisStockConfig_ = visitor.visitBoolean(
            useRedisStockConfig_, useRedisStockConfig_,
            other.useRedisStockConfig_, other.useRedisStockConfig_);
        playpagePcvrTable_ = visitor.visitString(
            !playpagePcvrTable_.isEmpty(), playpagePcvrTable_,
            !other.playpagePcvrTable_.isEmpty(), other.playpagePcvrTable_);
        cpaPcvrTable_ = visitor.visitString(
            !cpaPcvrTable_.isEmpty(), cpaPcvrTable_,
            !other.cpaPcvrTable_.isEmpty(), other.cpaPcvrTable_);
        cpaPlayPagePcvrTable_ = visitor.visitString(
            !cpaPlayPagePcvrTable_.isEmpty(), cpaPlayPagePcvrTable_,
            !other.cpaPlayPagePcvrTable_.isEmpty(), other.cpaPlayPagePcvrTable_);
        cpaConfigKey_ = visitor.visitString(
            !cpaConfigKey_.isEmpty(), cpaConfigKey_,
            !other.cpaConfigKey_.isEmpty(), other.cpaConfigKey_);
        expRatioTracer_ = visitor.visitInt(
            expRatioTracer_ != 0, expRatioTracer_,
            other.expRatioTracer_ != 0, other.expRatioTracer_);
        dynamicFrom_ = visitor.visitString(
            !dynamicFrom_.isEmpty(), dynamicFrom_,
            !other.dynamicFrom_.isEmpty(), other.dynamicFrom_);
        dynamicBrushTimes_ = visitor.visitInt(
            dynamicBrushTimes_ != 0, dynamicBrushTimes_,
            other.dynamicBrushTimes_ != 0, other.dynamicBrushTimes_);
        enableCtrTruncation_ = visitor.visitBoolean(
            enableCtrTruncation_, enableCtrTruncation_,
            other.enableCtrTruncation_, other.enableCtrTruncation_);
        ctrTruncationNewOuterUnitNum_ = visitor.visitInt(
            ctrTruncationNewOuterUnitNum_ != 0, ctrTruncationNewOuterUnitNum_,
            other.ctrTruncationNewOuterUnitNum_ != 0, other.ctrTruncationNewOuterUnitNum_);
        ctrTruncationNewInnerUnitNum_ = visitor.visitInt(
            ctrTruncationNewInnerUnitNum_ != 0, ctrTruncationNewInnerUnitNum_,
            other.ctrTruncationNewInnerUnitNum_ != 0, other.ctrTruncationNewInnerUnitNum_);
        ctrTruncationOldOuterUnitNum_ = visitor.visitInt(
            ctrTruncationOldOuterUnitNum_ != 0, ctrTruncationOldOuterUnitNum_,
            other.ctrTruncationOldOuterUnitNum_ != 0, other.ctrTruncationOldOuterUnitNum_);
        ctrTruncationOldInnerUnitNum_ = visitor.visitInt(
            ctrTruncationOldInnerUnitNum_ != 0, ctrTruncationOldInnerUnitNum_,
            other.ctrTruncationOldInnerUnitNum_ != 0, other.ctrTruncationOldInnerUnitNum_);
        enableColdBootStrategy_ = visitor.visitBoolean(
            enableColdBootStrategy_, enableColdBootStrategy_,
            other.enableColdBootStrategy_, other.enableColdBootStrategy_);
        coldBootPickedNumber_ = visitor.visitInt(
            coldBootPickedNumber_ != 0, coldBootPickedNumber_,
            other.coldBootPickedNumber_ != 0, other.coldBootPickedNumber_);
        outerAdPriority_ = visitor.visitBoolean(
            outerAdPriority_, outerAdPriority_,
            other.outerAdPriority_, other.outerAdPriority_);
        androidInnerCpcCtrThreshold_ = visitor.visitLong(
            androidInnerCpcCtrThreshold_ != 0L, androidInnerCpcCtrThreshold_,
            other.androidInnerCpcCtrThreshold_ != 0L, other.androidInnerCpcCtrThreshold_);
        iosInnerCpcCtrThreshold_ = visitor.visitLong(
            iosInnerCpcCtrThreshold_ != 0L, iosInnerCpcCtrThreshold_,
            other.iosInnerCpcCtrThreshold_ != 0L, other.iosInnerCpcCtrThreshold_);
        androidInnerCpcEcpmThreshold_ = visitor.visitLong(
            androidInnerCpcEcpmThreshold_ != 0L, androidInnerCpcEcpmThreshold_,
            other.androidInnerCpcEcpmThreshold_ != 0L, other.androidInnerCpcEcpmThreshold_);
        iosInnerCpcEcpmThreshold_ = visitor.visitLong(
            iosInnerCpcEcpmThreshold_ != 0L, iosInnerCpcEcpmThreshold_,
            other.iosInnerCpcEcpmThreshold_ != 0L, other.iosInnerCpcEcpmThreshold_);
        ipadInnerCpcEcpmThreshold_ = visitor.visitLong(
            ipadInnerCpcEcpmThreshold_ != 0L, ipadInnerCpcEcpmThreshold_,
            other.ipadInnerCpcEcpmThreshold_ != 0L, other.ipadInnerCpcEcpmThreshold_);
        androidInnerCpmCtrThreshold_ = visitor.visitLong(
            androidInnerCpmCtrThreshold_ != 0L, androidInnerCpmCtrThreshold_,
            other.androidInnerCpmCtrThreshold_ != 0L, other.androidInnerCpmCtrThreshold_);
        iosInnerCpmCtrThreshold_ = visitor.visitLong(
            iosInnerCpmCtrThreshold_ != 0L, iosInnerCpmCtrThreshold_,
            other.iosInnerCpmCtrThreshold_ != 0L, other.iosInnerCpmCtrThreshold_);
        androidInnerCpmEcpmThreshold_ = visitor.visitLong(
            androidInnerCpmEcpmThreshold_ != 0L, androidInnerCpmEcpmThreshold_,
            other.androidInnerCpmEcpmThreshold_ != 0L, other.androidInnerCpmEcpmThreshold_);
        iosInnerCpmEcpmThreshold_ = visitor.visitLong(
            iosInnerCpmEcpmThreshold_ != 0L, iosInnerCpmEcpmThreshold_,
            other.iosInnerCpmEcpmThreshold_ != 0L, other.iosInnerCpmEcpmThreshold_);
        switchOnLowCreativeWeight_ = visitor.visitBoolean(
            switchOnLowCreativeWeight_, switchOnLowCreativeWeight_,
            other.switchOnLowCreativeWeight_, other.switchOnLowCreativeWeight_);
        nonRotateSourceIndex_ = visitor.visitInt(
            nonRotateSourceIndex_ != 0, nonRotateSourceIndex_,
            other.nonRotateSourceIndex_ != 0, other.nonRotateSourceIndex_);
        noOuterAdOverMaxBrush_ = visitor.visitBoolean(
            noOuterAdOverMaxBrush_, noOuterAdOverMaxBrush_,
            other.noOuterAdOverMaxBrush_, other.noOuterAdOverMaxBrush_);
        cardIndexInnerOuterControl_ = visitor.visitInt(
            cardIndexInnerOuterControl_ != 0, cardIndexInnerOuterControl_,
            other.cardIndexInnerOuterControl_ != 0, other.cardIndexInnerOuterControl_);
        feedbackStrategyId_ = visitor.visitInt(
            feedbackStrategyId_ != 0, feedbackStrategyId_,
            other.feedbackStrategyId_ != 0, other.feedbackStrategyId_);
        enableCvrThreshold_ = visitor.visitBoolean(
            enableCvrThreshold_, enableCvrThreshold_,
            other.enableCvrThreshold_, other.enableCvrThreshold_);
        resistGif_ = visitor.visitInt(
            resistGif_ != 0, resistGif_,
            other.resistGif_ != 0, other.resistGif_);
        landscape_ = visitor.visitBoolean(
            landscape_, landscape_,
            other.landscape_, other.landscape_);
        personalFlyFeedCtrThreshold_ = visitor.visitLong(
            personalFlyFeedCtrThreshold_ != 0L, personalFlyFeedCtrThreshold_,
            other.personalFlyFeedCtrThreshold_ != 0L, other.personalFlyFeedCtrThreshold_);
        personalFlyPlayPageCtrThreshold_ = visitor.visitLong(
            personalFlyPlayPageCtrThreshold_ != 0L, personalFlyPlayPageCtrThreshold_,
            other.personalFlyPlayPageCtrThreshold_ != 0L, other.personalFlyPlayPageCtrThreshold_);
        personalFlyFeedEcpmThreshold_ = visitor.visitLong(
            personalFlyFeedEcpmThreshold_ != 0L, personalFlyFeedEcpmThreshold_,
            other.personalFlyFeedEcpmThreshold_ != 0L, other.personalFlyFeedEcpmThreshold_);
        personalFlyPlayPageEcpmThreshold_ = visitor.visitLong(
            personalFlyPlayPageEcpmThreshold_ != 0L, personalFlyPlayPageEcpmThreshold_,
            other.personalFlyPlayPageEcpmThreshold_ != 0L, other.personalFlyPlayPageEcpmThreshold_);
        contentUpMinCtr_ = visitor.visitLong(
            contentUpMinCtr_ != 0L, contentUpMinCtr_,
            other.contentUpMinCtr_ != 0L, other.contentUpMinCtr_);
        contentFlyFeedEcpmThreshold_ = visitor.visitLong(
            contentFlyFeedEcpmThreshold_ != 0L, contentFlyFeedEcpmThreshold_,
            other.contentFlyFeedEcpmThreshold_ != 0L, other.contentFlyFeedEcpmThreshold_);
        contentFlyPlayPageEcpmThreshold_ = visitor.visitLong(
            contentFlyPlayPageEcpmThreshold_ != 0L, contentFlyPlayPageEcpmThreshold_,
            other.contentFlyPlayPageEcpmThreshold_ != 0L, other.contentFlyPlayPageEcpmThreshold_);
        personalUpEcpmWeight_ = visitor.visitDouble(
            personalUpEcpmWeight_ != 0D, personalUpEcpmWeight_,
            other.personalUpEcpmWeight_ != 0D, other.personalUpEcpmWeight_);
        personalUpFeatureWeightExpName_ = visitor.visitString(
            !personalUpFeatureWeightExpName_.isEmpty(), personalUpFeatureWeightExpName_,
            !other.personalUpFeatureWeightExpName_.isEmpty(), other.personalUpFeatureWeightExpName_);
        personalUpFeatureWeightInnerSquashing_ = visitor.visitDouble(
            personalUpFeatureWeightInnerSquashing_ != 0D, personalUpFeatureWeightInnerSquashing_,
            other.personalUpFeatureWeightInnerSquashing_ != 0D, other.personalUpFeatureWeightInnerSquashing_);
        personalUpFeatureWeightOuterSquashing_ = visitor.visitDouble(
            personalUpFeatureWeightOuterSquashing_ != 0D, personalUpFeatureWeightOuterSquashing_,
            other.personalUpFeatureWeightOuterSquashing_ != 0D, other.personalUpFeatureWeightOuterSquashing_);
        openDivin_ = visitor.visitBoolean(
            openDivin_, openDivin_,
            other.openDivin_, other.openDivin_);
        upMid_ = visitor.visitLong(
            upMid_ != 0L, upMid_,
            other.upMid_ != 0L, other.upMid_);
        followPolicy_ = visitor.visitBoolean(
            followPolicy_, followPolicy_,
            other.followPolicy_, other.followPolicy_);
        outerBeatInnerExpName_ = visitor.visitString(
            !outerBeatInnerExpName_.isEmpty(), outerBeatInnerExpName_,
            !other.outerBeatInnerExpName_.isEmpty(), other.outerBeatInnerExpName_);
        onFilterOptimize_ = visitor.visitBoolean(
            onFilterOptimize_, onFilterOptimize_,
            other.onFilterOptimize_, other.onFilterOptimize_);
        enablePredictionForDpa_ = visitor.visitBoolean(
            enablePredictionForDpa_, enablePredictionForDpa_,
            other.enablePredictionForDpa_, other.enablePredictionForDpa_);
        openFlyDynamicThreshold_ = visitor.visitBoolean(
            openFlyDynamicThreshold_, openFlyDynamicThreshold_,
            other.openFlyDynamicThreshold_, other.openFlyDynamicThreshold_);
        useNewDynamicThreshold_ = visitor.visitBoolean(
            useNewDynamicThreshold_, useNewDynamicThreshold_,
            other.useNewDynamicThreshold_, other.useNewDynamicThreshold_);
        personUpDynamicThresholdPlayCounts_ = visitor.visitDouble(
            personUpDynamicThresholdPlayCounts_ != 0D, personUpDynamicThresholdPlayCounts_,
            other.personUpDynamicThresholdPlayCounts_ != 0D, other.personUpDynamicThresholdPlayCounts_);
        personUpDynamicThresholdFansIncreaseT_ = visitor.visitDouble(
            personUpDynamicThresholdFansIncreaseT_ != 0D, personUpDynamicThresholdFansIncreaseT_,
            other.personUpDynamicThresholdFansIncreaseT_ != 0D, other.personUpDynamicThresholdFansIncreaseT_);
        personUpDynamicThresholdExpKey_ = visitor.visitString(
            !personUpDynamicThresholdExpKey_.isEmpty(), personUpDynamicThresholdExpKey_,
            !other.personUpDynamicThresholdExpKey_.isEmpty(), other.personUpDynamicThresholdExpKey_);
        personUpDynamicThresholdPlayCountDefaultThreshold_ = visitor.visitDouble(
            personUpDynamicThresholdPlayCountDefaultThreshold_ != 0D, personUpDynamicThresholdPlayCountDefaultThreshold_,
            other.personUpDynamicThresholdPlayCountDefaultThreshold_ != 0D, other.personUpDynamicThresholdPlayCountDefaultThreshold_);
        personUpDynamicThresholdFansIncreaseDefaultThreshold_ = visitor.visitDouble(
            personUpDynamicThresholdFansIncreaseDefaultThreshold_ != 0D, personUpDynamicThresholdFansIncreaseDefaultThreshold_,
            other.personUpDynamicThresholdFansIncreaseDefaultThreshold_ != 0D, other.personUpDynamicThresholdFansIncreaseDefaultThreshold_);
        creativeGradeScore_ = visitor.visitInt(
            creativeGradeScore_ != 0, creativeGradeScore_,
            other.creativeGradeScore_ != 0, other.creativeGradeScore_);
        creativeGradeStrategy_ = visitor.visitString(
            !creativeGradeStrategy_.isEmpty(), creativeGradeStrategy_,
            !other.creativeGradeStrategy_.isEmpty(), other.creativeGradeStrategy_);
        enableCompanyProductFilter_ = visitor.visitBoolean(
            enableCompanyProductFilter_, enableCompanyProductFilter_,
            other.enableCompanyProductFilter_, other.enableCompanyProductFilter_);
        removeComCreativeTypeFilter_ = visitor.visitBoolean(
            removeComCreativeTypeFilter_, removeComCreativeTypeFilter_,
            other.removeComCreativeTypeFilter_, other.removeComCreativeTypeFilter_);
        limitAdxAfterTime_ = visitor.visitBoolean(
            limitAdxAfterTime_, limitAdxAfterTime_,
            other.limitAdxAfterTime_, other.limitAdxAfterTime_);
        pricingStrategyName_ = visitor.visitString(
            !pricingStrategyName_.isEmpty(), pricingStrategyName_,
            !other.pricingStrategyName_.isEmpty(), other.pricingStrategyName_);
        innerDynamicPriceRatio_ = visitor.visitInt(
            innerDynamicPriceRatio_ != 0, innerDynamicPriceRatio_,
            other.innerDynamicPriceRatio_ != 0, other.innerDynamicPriceRatio_);
        outerDynamicPriceRatio_ = visitor.visitInt(
            outerDynamicPriceRatio_ != 0, outerDynamicPriceRatio_,
            other.outerDynamicPriceRatio_ != 0, other.outerDynamicPriceRatio_);
        enablePricingStrategy_ = visitor.visitBoolean(
            enablePricingStrategy_, enablePricingStrategy_,
            other.enablePricingStrategy_, other.enablePricingStrategy_);
        enableParallel_ = visitor.visitBoolean(
            enableParallel_, enableParallel_,
            other.enableParallel_, other.enableParallel_);
        playpageRecallStrategy_ = visitor.visitString(
            !playpageRecallStrategy_.isEmpty(), playpageRecallStrategy_,
            !other.playpageRecallStrategy_.isEmpty(), other.playpageRecallStrategy_);
        feedRecallStrategy_ = visitor.visitString(
            !feedRecallStrategy_.isEmpty(), feedRecallStrategy_,
            !other.feedRecallStrategy_.isEmpty(), other.feedRecallStrategy_);
        businessMarkGroup_ = visitor.visitString(
            !businessMarkGroup_.isEmpty(), businessMarkGroup_,
            !other.businessMarkGroup_.isEmpty(), other.businessMarkGroup_);
        dynamicFlyExpName_ = visitor.visitString(
            !dynamicFlyExpName_.isEmpty(), dynamicFlyExpName_,
            !other.dynamicFlyExpName_.isEmpty(), other.dynamicFlyExpName_);
        openDivinPcvr_ = visitor.visitBoolean(
            openDivinPcvr_, openDivinPcvr_,
            other.openDivinPcvr_, other.openDivinPcvr_);
        openDivinPf_ = visitor.visitBoolean(
            openDivinPf_, openDivinPf_,
            other.openDivinPf_, other.openDivinPf_);
        useH5_ = visitor.visitBoolean(
            useH5_, useH5_,
            other.useH5_, other.useH5_);
        h5AndroidTestVersion_ = visitor.visitInt(
            h5AndroidTestVersion_ != 0, h5AndroidTestVersion_,
            other.h5AndroidTestVersion_ != 0, other.h5AndroidTestVersion_);
        h5IosTestVersion_ = visitor.visitInt(
            h5IosTestVersion_ != 0, h5IosTestVersion_,
            other.h5IosTestVersion_ != 0, other.h5IosTestVersion_);
        h5IpadTestVersion_ = visitor.visitInt(
            h5IpadTestVersion_ != 0, h5IpadTestVersion_,
            other.h5IpadTestVersion_ != 0, other.h5IpadTestVersion_);
        openPlayPageDynamicTitle_ = visitor.visitBoolean(
            openPlayPageDynamicTitle_, openPlayPageDynamicTitle_,
            other.openPlayPageDynamicTitle_, other.openPlayPageDynamicTitle_);
        openFeedsDynamicTitle_ = visitor.visitBoolean(
            openFeedsDynamicTitle_, openFeedsDynamicTitle_,
            other.openFeedsDynamicTitle_, other.openFeedsDynamicTitle_);
        openPlayPageDynamicImg_ = visitor.visitBoolean(
            openPlayPageDynamicImg_, openPlayPageDynamicImg_,
            other.openPlayPageDynamicImg_, other.openPlayPageDynamicImg_);
        openFeedsDynamicImg_ = visitor.visitBoolean(
            openFeedsDynamicImg_, openFeedsDynamicImg_,
            other.openFeedsDynamicImg_, other.openFeedsDynamicImg_);
        dynamicTitleTableName_ = visitor.visitString(
            !dynamicTitleTableName_.isEmpty(), dynamicTitleTableName_,
            !other.dynamicTitleTableName_.isEmpty(), other.dynamicTitleTableName_);
        dynamicImgTableName_ = visitor.visitString(
            !dynamicImgTableName_.isEmpty(), dynamicImgTableName_,
            !other.dynamicImgTableName_.isEmpty(), other.dynamicImgTableName_);
        ocpxNew_ = visitor.visitBoolean(
            ocpxNew_, ocpxNew_,
            other.ocpxNew_, other.ocpxNew_);
        flyCpaConfigKey_ = visitor.visitString(
            !flyCpaConfigKey_.isEmpty(), flyCpaConfigKey_,
            !other.flyCpaConfigKey_.isEmpty(), other.flyCpaConfigKey_);
        pcvrFlyStrategy_ = visitor.visitString(
            !pcvrFlyStrategy_.isEmpty(), pcvrFlyStrategy_,
            !other.pcvrFlyStrategy_.isEmpty(), other.pcvrFlyStrategy_);
        performanceExpName_ = visitor.visitString(
            !performanceExpName_.isEmpty(), performanceExpName_,
            !other.performanceExpName_.isEmpty(), other.performanceExpName_);
        topViewId_ = visitor.visitInt(
            topViewId_ != 0, topViewId_,
            other.topViewId_ != 0, other.topViewId_);
        gameId_ = visitor.visitString(
            !gameId_.isEmpty(), gameId_,
            !other.gameId_.isEmpty(), other.gameId_);
        playpageDpaCreativeCutOn_ = visitor.visitBoolean(
            playpageDpaCreativeCutOn_, playpageDpaCreativeCutOn_,
            other.playpageDpaCreativeCutOn_, other.playpageDpaCreativeCutOn_);
        feedsDpaCreativeCutOn_ = visitor.visitBoolean(
            feedsDpaCreativeCutOn_, feedsDpaCreativeCutOn_,
            other.feedsDpaCreativeCutOn_, other.feedsDpaCreativeCutOn_);
        feedsDpaCreativeCutCount_ = visitor.visitInt(
            feedsDpaCreativeCutCount_ != 0, feedsDpaCreativeCutCount_,
            other.feedsDpaCreativeCutCount_ != 0, other.feedsDpaCreativeCutCount_);
        playpageDpaCreativeCutCount_ = visitor.visitInt(
            playpageDpaCreativeCutCount_ != 0, playpageDpaCreativeCutCount_,
            other.playpageDpaCreativeCutCount_ != 0, other.playpageDpaCreativeCutCount_);
        dpaCutRandomRatio_ = visitor.visitInt(
            dpaCutRandomRatio_ != 0, dpaCutRandomRatio_,
            other.dpaCutRandomRatio_ != 0, other.dpaCutRandomRatio_);
        cutOffCreativeMinShow_ = visitor.visitInt(
            cutOffCreativeMinShow_ != 0, cutOffCreativeMinShow_,
            other.cutOffCreativeMinShow_ != 0, other.cutOffCreativeMinShow_);
        powderRisingC_= visitor.visitMap(
            powderRisingC_, other.internalGetPowderRisingC());
        powderRisingDefaultAvgCvr_ = visitor.visitDouble(
            powderRisingDefaultAvgCvr_ != 0D, powderRisingDefaultAvgCvr_,
            other.powderRisingDefaultAvgCvr_ != 0D, other.powderRisingDefaultAvgCvr_);
        powderRisingBetaMin_ = visitor.visitDouble(
            powderRisingBetaMin_ != 0D, powderRisingBetaMin_,
            other.powderRisingBetaMin_ != 0D, other.powderRisingBetaMin_);
        powderRisingBetaMax_ = visitor.visitDouble(
            powderRisingBetaMax_ != 0D, powderRisingBetaMax_,
            other.powderRisingBetaMax_ != 0D, other.powderRisingBetaMax_);
        powderRisingExpKey_ = visitor.visitString(
            !powderRisingExpKey_.isEmpty(), powderRisingExpKey_,
            !other.powderRisingExpKey_.isEmpty(), other.powderRisingExpKey_);
        sspParallel_ = visitor.visitBoolean(
            sspParallel_, sspParallel_,
            other.sspParallel_, other.sspParallel_);
        freqRules_= visitor.visitList(freqRules_, other.freqRules_);
        ctrPredictorTimeout_ = visitor.visitInt(
            ctrPredictorTimeout_ != 0, ctrPredictorTimeout_,
            other.ctrPredictorTimeout_ != 0, other.ctrPredictorTimeout_);
        pcvrThresholdExpKey_ = visitor.visitString(
            !pcvrThresholdExpKey_.isEmpty(), pcvrThresholdExpKey_,
            !other.pcvrThresholdExpKey_.isEmpty(), other.pcvrThresholdExpKey_);
        dpaCutByRecall_ = visitor.visitBoolean(
            dpaCutByRecall_, dpaCutByRecall_,
            other.dpaCutByRecall_, other.dpaCutByRecall_);
        feedsCloseSmallBudget_ = visitor.visitBoolean(
            feedsCloseSmallBudget_, feedsCloseSmallBudget_,
            other.feedsCloseSmallBudget_, other.feedsCloseSmallBudget_);
        playpageCloseSmallBudget_ = visitor.visitBoolean(
            playpageCloseSmallBudget_, playpageCloseSmallBudget_,
            other.playpageCloseSmallBudget_, other.playpageCloseSmallBudget_);
        sortAdx_ = visitor.visitBoolean(
            sortAdx_, sortAdx_,
            other.sortAdx_, other.sortAdx_);
        // sensitiveAccountIds_ appends under merge like the other long lists. It is also frozen by
        // MAKE_IMMUTABLE.
        sensitiveAccountIds_= visitor.visitLongList(sensitiveAccountIds_, other.sensitiveAccountIds_);
        userAdsShowEtaForVip_ = visitor.visitInt(
            userAdsShowEtaForVip_ != 0, userAdsShowEtaForVip_,
            other.userAdsShowEtaForVip_ != 0, other.userAdsShowEtaForVip_);
        preLoading_ = visitor.visitBoolean(
            preLoading_, preLoading_,
            other.preLoading_, other.preLoading_);
        dmpOnExp_ = visitor.visitBoolean(
            dmpOnExp_, dmpOnExp_,
            other.dmpOnExp_, other.dmpOnExp_);
        dmpExpKey_ = visitor.visitString(
            !dmpExpKey_.isEmpty(), dmpExpKey_,
            !other.dmpExpKey_.isEmpty(), other.dmpExpKey_);
        dmpOnAgeExp_ = visitor.visitBoolean(
            dmpOnAgeExp_, dmpOnAgeExp_,
            other.dmpOnAgeExp_, other.dmpOnAgeExp_);
        dmpOnGenderExp_ = visitor.visitBoolean(
            dmpOnGenderExp_, dmpOnGenderExp_,
            other.dmpOnGenderExp_, other.dmpOnGenderExp_);
        dmpOnContentTagExp_ = visitor.visitBoolean(
            dmpOnContentTagExp_, dmpOnContentTagExp_,
            other.dmpOnContentTagExp_, other.dmpOnContentTagExp_);
        dmpOnGroupsExp_ = visitor.visitBoolean(
            dmpOnGroupsExp_, dmpOnGroupsExp_,
            other.dmpOnGroupsExp_, other.dmpOnGroupsExp_);
        dmpIgnoredType_ = visitor.visitInt(
            dmpIgnoredType_ != 0, dmpIgnoredType_,
            other.dmpIgnoredType_ != 0, other.dmpIgnoredType_);
        // Only a merge touches the bit words. A bit set in either message stays set. Comparing by
        // identity with the MergeFromVisitor singleton is what tells a merge apart from any other
        // visitor; other visitors leave these words as they are.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
          bitField1_ |= other.bitField1_;
          bitField2_ |= other.bitField2_;
          bitField3_ |= other.bitField3_;
          bitField4_ |= other.bitField4_;
          bitField5_ |= other.bitField5_;
          bitField6_ |= other.bitField6_;
          bitField7_ |= other.bitField7_;
        }
        // The walk returns this instance, now holding the visited results.
        return this;
      }
      // Reads tag and value pairs into this instance until end of input or an end-group tag.
      // Existing contents are not cleared first, so parsing into a filled instance merges. A
      // scalar seen again keeps the last value read. Repeated fields append in stream order. Map
      // entries are put by key.
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = 
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = 
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        // An exception thrown partway through leaves every field read before it already assigned
        // on this instance. Nothing is rolled back.
        try {
          boolean done = false;
          // The loop runs once per tag. done is set only by tag 0 or by an end-group tag that
          // skipField reports.
          while (!done) {
            // readTag returns 0 at end of input. Every other tag packs (field number << 3) | wire
            // type. For example, 16 is field 2 with type 0 (varint), and 10 is field 1 with type 2
            // (length-delimited). Consecutive field numbers step the tag by 8, so a new field
            // needs a number whose tags do not collide with an existing case.
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 is not a valid field tag. It only signals that the input is exhausted.
              case 0:
                done = true;
                break;
              case 10: {
                // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are
                // not valid UTF-8. It does not substitute replacement characters.
                java.lang.String s = input.readStringRequireUtf8();

                // A string seen more than once keeps the last value read. An explicitly encoded
                // empty string still overwrites an earlier non-empty one. Merging, by contrast,
                // never lets an empty string clear a value.
                requestId_ = s;
                break;
              }
              case 16: {

                // An int64 travels as a varint. A negative requestTime_ takes the full 10 bytes on
                // the wire.
                requestTime_ = input.readInt64();
                break;
              }
              case 26: {
                java.lang.String s = input.readStringRequireUtf8();

                requestType_ = s;
                break;
              }
              case 32: {

                mid_ = input.readInt64();
                break;
              }
              case 42: {
                java.lang.String s = input.readStringRequireUtf8();

                buvid_ = s;
                break;
              }
              // Tag 50 is field 6, a string. A repeated occurrence replaces sid_ rather than
              // appending.
              case 50: {
                java.lang.String s = input.readStringRequireUtf8();

                sid_ = s;
                break;
              }
              case 58: {
                // A repeated field frozen by MAKE_IMMUTABLE rejects additions. The first element
                // read therefore replaces it with a modifiable copy. Later elements append to that
                // copy without copying again.
                if (!resourceList_.isModifiable()) {
                  resourceList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(resourceList_);
                }
                // Tag 58 is field 7, wire type 2. Each occurrence carries exactly one
                // LocationResourceDto, and repeated occurrences append in stream order. The
                // extension registry is passed through, so nested messages resolve extensions the
                // same way as this one.
                resourceList_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LocationResourceDto.parser(), extensionRegistry));
                break;
              }
              case 66: {
                java.lang.String s = input.readStringRequireUtf8();

                ip_ = s;
                break;
              }
              case 74: {
                java.lang.String s = input.readStringRequireUtf8();

                country_ = s;
                break;
              }
              case 82: {
                java.lang.String s = input.readStringRequireUtf8();

                province_ = s;
                break;
              }
              case 90: {
                java.lang.String s = input.readStringRequireUtf8();

                city_ = s;
                break;
              }
              case 98: {
                java.lang.String s = input.readStringRequireUtf8();

                network_ = s;
                break;
              }
              case 106: {
                java.lang.String s = input.readStringRequireUtf8();

                mobiApp_ = s;
                break;
              }
              case 112: {

                // int32 fields are varints too. A negative build_ is sign-extended to 10 bytes
                // when written, and readInt32 keeps the low 32 bits.
                build_ = input.readInt32();
                break;
              }
              case 120: {

                // readBool treats any nonzero varint as true, not only 1.
                coldBoot_ = input.readBool();
                break;
              }
              case 128: {

                // Tag 128 (field 16) is the first tag here that needs two bytes on the wire. Field
                // numbers 1 to 15 fit their tag into a single byte.
                feeds_ = input.readBool();
                break;
              }
              case 136: {

                videoPageRecommend_ = input.readBool();
                break;
              }
              case 144: {

                dynamicPage_ = input.readBool();
                break;
              }
              case 154: {
                java.lang.String s = input.readStringRequireUtf8();

                imei_ = s;
                break;
              }
              case 162: {
                java.lang.String s = input.readStringRequireUtf8();

                idfa_ = s;
                break;
              }
              case 170: {
                java.lang.String s = input.readStringRequireUtf8();

                androidId_ = s;
                break;
              }
              case 178: {
                java.lang.String s = input.readStringRequireUtf8();

                mac_ = s;
                break;
              }
              case 186: {
                java.lang.String s = input.readStringRequireUtf8();

                oaid_ = s;
                break;
              }
              case 194: {
                java.lang.String s = input.readStringRequireUtf8();

                miniGameAppId_ = s;
                break;
              }
              case 202: {
                java.lang.String s = input.readStringRequireUtf8();

                lon_ = s;
                break;
              }
              case 210: {
                java.lang.String s = input.readStringRequireUtf8();

                lat_ = s;
                break;
              }
              case 218: {
                java.lang.String s = input.readStringRequireUtf8();

                screenSize_ = s;
                break;
              }
              case 226: {
                java.lang.String s = input.readStringRequireUtf8();

                vendor_ = s;
                break;
              }
              case 234: {
                java.lang.String s = input.readStringRequireUtf8();

                model_ = s;
                break;
              }
              case 242: {
                java.lang.String s = input.readStringRequireUtf8();

                ua_ = s;
                break;
              }
              case 250: {
                java.lang.String s = input.readStringRequireUtf8();

                uaSys_ = s;
                break;
              }
              case 258: {
                java.lang.String s = input.readStringRequireUtf8();

                uaWeb_ = s;
                break;
              }
              case 266: {
                java.lang.String s = input.readStringRequireUtf8();

                osV_ = s;
                break;
              }
              case 272: {

                imageStyle_ = input.readInt32();
                break;
              }
              case 282: {
                java.lang.String s = input.readStringRequireUtf8();

                fromSpmid_ = s;
                break;
              }
              case 290: {
                java.lang.String s = input.readStringRequireUtf8();

                spmid_ = s;
                break;
              }
              case 298: {
                java.lang.String s = input.readStringRequireUtf8();

                from_ = s;
                break;
              }
              case 304: {

                // Tag 304 is field 38, wire type 0. aid_ is an int64, so a later occurrence
                // replaces the value.
                aid_ = input.readInt64();
                break;
              }
              case 312: {

                cid_ = input.readInt64();
                break;
              }
              case 320: {

                seasonId_ = input.readInt64();
                break;
              }
              case 328: {

                epId_ = input.readInt64();
                break;
              }
              case 336: {

                videoCategory_ = input.readInt32();
                break;
              }
              case 344: {

                videoUpMid_ = input.readInt64();
                break;
              }
              // Tag 352 is field 44 with wire type 0: one unpacked varint per tag, appended to
              // vctags_.
              case 352: {
                if (!vctags_.isModifiable()) {
                  vctags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(vctags_);
                }
                vctags_.addInt(input.readInt32());
                break;
              }
              case 354: {
                // This is the packed form of field 44 (tag 354 = 44 << 3 | 2): a byte length
                // followed by back-to-back varints. pushLimit confines reads to that length. A
                // negative length, or one past the enclosing limit, makes pushLimit throw
                // InvalidProtocolBufferException. The unpacked form, one value per tag 352, is
                // handled just above. Both forms may appear for the same field in one stream, and
                // their values are appended in arrival order.
                int limit = input.pushLimit(input.readRawVarint32());
                // The copy is skipped for an empty payload, so a zero-length packed field adds
                // nothing and leaves a frozen list frozen. Unlike the double list, no capacity is
                // reserved here: a varint takes 1 to 10 bytes, so the byte length does not give
                // the element count.
                if (!vctags_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  vctags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(vctags_);
                }
                // Each readInt32 consumes one whole varint. A payload that ends inside a varint
                // makes the read hit the limit and throw, rather than add a partial value.
                while (input.getBytesUntilLimit() > 0) {
                  vctags_.addInt(input.readInt32());
                }
                // popLimit restores the outer limit that pushLimit returned. Without it, every
                // later read in this message would stop at the end of the packed field.
                input.popLimit(limit);
                break;
              }
              case 360: {

                videoPoliticalSensitive_ = input.readBool();
                break;
              }
              case 370: {
                java.lang.String s = input.readStringRequireUtf8();

                avDuration_ = s;
                break;
              }
              case 376: {

                avOriginal_ = input.readInt32();
                break;
              }
              case 384: {

                avIsVerticalScreen_ = input.readInt32();
                break;
              }
              case 392: {

                avPlayDuration_ = input.readInt32();
                break;
              }
              case 400: {

                avPlayDurationPercent_ = input.readInt32();
                break;
              }
              case 408: {

                avNumDanmu_ = input.readInt32();
                break;
              }
              case 416: {

                avNumReply_ = input.readInt32();
                break;
              }
              case 424: {

                avNumCoin_ = input.readInt32();
                break;
              }
              case 432: {

                avNumShare_ = input.readInt32();
                break;
              }
              case 440: {

                avNumFav_ = input.readInt32();
                break;
              }
              case 448: {

                avNumLike_ = input.readInt32();
                break;
              }
              case 456: {

                dmpUserProfileMark_ = input.readInt32();
                break;
              }
              case 464: {

                vip_ = input.readBool();
                break;
              }
              case 472: {

                age_ = input.readInt32();
                break;
              }
              // Tag 481 is field 60 with wire type 1: one fixed 8-byte double per tag. Tag 482
              // below is the packed form of the same field, and values from both forms append to
              // the same list.
              case 481: {
                if (!ageProbList_.isModifiable()) {
                  ageProbList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(ageProbList_);
                }
                ageProbList_.addDouble(input.readDouble());
                break;
              }
              case 482: {
                // length counts bytes, not elements. Example: with 3 values already in the list
                // and a 40-byte payload, the copy is sized for 3 + 40 / 8 = 8 doubles. The loop
                // below then adds its 5 values without growing the list again.
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                if (!ageProbList_.isModifiable() &&
                    input.getBytesUntilLimit() > 0) {
                  // packed doubles take 8 bytes each
                  ageProbList_ =
                      ageProbList_.mutableCopyWithCapacity(ageProbList_.size() + length / 8);
                }
                // A length that is not a multiple of 8 leaves a short tail. The last readDouble
                // then runs into the limit and throws, so no truncated double is stored.
                while (input.getBytesUntilLimit() > 0) {
                  ageProbList_.addDouble(input.readDouble());
                }
                input.popLimit(limit);
                break;
              }
              case 488: {

                gender_ = input.readInt32();
                break;
              }
              case 497: {

                // Tag 497 is field 62, wire type 1: a fixed 8-byte little-endian double, not a
                // varint.
                genderProb_ = input.readDouble();
                break;
              }
              case 504: {
                if (!preferTagIds_.isModifiable()) {
                  preferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferTagIds_);
                }
                // Tag 504 is field 63, varint. Tag 506 below is its packed form.
                preferTagIds_.addInt(input.readInt32());
                break;
              }
              case 506: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!preferTagIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  preferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferTagIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  preferTagIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 512: {
                if (!expPreferTagIds_.isModifiable()) {
                  expPreferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(expPreferTagIds_);
                }
                expPreferTagIds_.addInt(input.readInt32());
                break;
              }
              case 514: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!expPreferTagIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  expPreferTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(expPreferTagIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  expPreferTagIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 520: {
                if (!crowIds_.isModifiable()) {
                  crowIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(crowIds_);
                }
                crowIds_.addInt(input.readInt32());
                break;
              }
              case 522: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!crowIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  crowIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(crowIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  crowIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 528: {
                if (!regularGroups_.isModifiable()) {
                  regularGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(regularGroups_);
                }
                regularGroups_.addInt(input.readInt32());
                break;
              }
              case 530: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!regularGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  regularGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(regularGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  regularGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 536: {
                if (!businessGroups_.isModifiable()) {
                  businessGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(businessGroups_);
                }
                businessGroups_.addInt(input.readInt32());
                break;
              }
              case 538: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!businessGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  businessGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(businessGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  businessGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 544: {
                if (!packageGroups_.isModifiable()) {
                  packageGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(packageGroups_);
                }
                packageGroups_.addInt(input.readInt32());
                break;
              }
              case 546: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!packageGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  packageGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(packageGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  packageGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 552: {
                if (!extendGroups_.isModifiable()) {
                  extendGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(extendGroups_);
                }
                extendGroups_.addInt(input.readInt32());
                break;
              }
              case 554: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!extendGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  extendGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(extendGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  extendGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 560: {
                if (!otherGroups_.isModifiable()) {
                  otherGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(otherGroups_);
                }
                otherGroups_.addInt(input.readInt32());
                break;
              }
              case 562: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!otherGroups_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  otherGroups_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(otherGroups_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  otherGroups_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 568: {
                if (!followList_.isModifiable()) {
                  followList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(followList_);
                }
                // Tag 568 is field 71. followList_ holds longs, so each value is read with
                // readInt64, and tag 570 carries the packed form.
                followList_.addLong(input.readInt64());
                break;
              }
              case 570: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!followList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  followList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(followList_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  followList_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 576: {
                if (!blackListMids_.isModifiable()) {
                  blackListMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListMids_);
                }
                blackListMids_.addLong(input.readInt64());
                break;
              }
              case 578: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!blackListMids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  blackListMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListMids_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  blackListMids_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 584: {
                if (!blackListedMids_.isModifiable()) {
                  blackListedMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListedMids_);
                }
                blackListedMids_.addLong(input.readInt64());
                break;
              }
              case 586: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!blackListedMids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  blackListedMids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(blackListedMids_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  blackListedMids_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 592: {
                if (!persoanlFlyShieldList_.isModifiable()) {
                  persoanlFlyShieldList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(persoanlFlyShieldList_);
                }
                persoanlFlyShieldList_.addLong(input.readInt64());
                break;
              }
              case 594: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!persoanlFlyShieldList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  persoanlFlyShieldList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(persoanlFlyShieldList_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  persoanlFlyShieldList_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 600: {
                if (!preferStypeIds_.isModifiable()) {
                  preferStypeIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferStypeIds_);
                }
                preferStypeIds_.addInt(input.readInt32());
                break;
              }
              case 602: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!preferStypeIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  preferStypeIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(preferStypeIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  preferStypeIds_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 610: {
                if (!lastVideos_.isModifiable()) {
                  lastVideos_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(lastVideos_);
                }
                // Tag 610 is field 76. lastVideos_ uses the same LongEventEntryDto parser as
                // lastAdsClick_ (tag 618) and lastAds_ (tag 818). The three lists stay separate
                // only through their tags.
                lastVideos_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 618: {
                if (!lastAdsClick_.isModifiable()) {
                  lastAdsClick_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(lastAdsClick_);
                }
                lastAdsClick_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 626: {
                if (!userAppInfoList_.isModifiable()) {
                  userAppInfoList_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(userAppInfoList_);
                }
                userAppInfoList_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.UserAppInfoDto.parser(), extensionRegistry));
                break;
              }
              case 634: {
                // The string is decoded before the list is copied, so invalid UTF-8 throws before
                // unitConversions_ changes. Tag 634 is field 79 (79 << 3 | 2).
                java.lang.String s = input.readStringRequireUtf8();
                if (!unitConversions_.isModifiable()) {
                  unitConversions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(unitConversions_);
                }
                unitConversions_.add(s);
                break;
              }
              case 642: {
                java.lang.String s = input.readStringRequireUtf8();
                if (!adAccountConversions_.isModifiable()) {
                  adAccountConversions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(adAccountConversions_);
                }
                adAccountConversions_.add(s);
                break;
              }
              case 650: {
                java.lang.String s = input.readStringRequireUtf8();
                if (!companyGroupConversions_.isModifiable()) {
                  companyGroupConversions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(companyGroupConversions_);
                }
                companyGroupConversions_.add(s);
                break;
              }
              case 656: {
                if (!dmpContentTags_.isModifiable()) {
                  dmpContentTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpContentTags_);
                }
                dmpContentTags_.addInt(input.readInt32());
                break;
              }
              case 658: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!dmpContentTags_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  dmpContentTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpContentTags_);
                }
                // Tag 658 is the packed form of field 82. An empty payload leaves dmpContentTags_
                // untouched.
                while (input.getBytesUntilLimit() > 0) {
                  dmpContentTags_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 666: {
                if (!dmpClickEvents_.isModifiable()) {
                  dmpClickEvents_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpClickEvents_);
                }
                dmpClickEvents_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AdEventDto.parser(), extensionRegistry));
                break;
              }
              case 674: {
                if (!companyGroupClickEvents_.isModifiable()) {
                  companyGroupClickEvents_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(companyGroupClickEvents_);
                }
                companyGroupClickEvents_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AdEventDto.parser(), extensionRegistry));
                break;
              }
              case 680: {
                if (!dmpFollowUps_.isModifiable()) {
                  dmpFollowUps_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUps_);
                }
                dmpFollowUps_.addInt(input.readInt32());
                break;
              }
              case 682: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!dmpFollowUps_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  dmpFollowUps_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUps_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  dmpFollowUps_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 688: {
                if (!dmpFollowUpCategories_.isModifiable()) {
                  dmpFollowUpCategories_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUpCategories_);
                }
                dmpFollowUpCategories_.addInt(input.readInt32());
                break;
              }
              case 690: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!dmpFollowUpCategories_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  dmpFollowUpCategories_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(dmpFollowUpCategories_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  dmpFollowUpCategories_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 696: {
                if (!subscribeTags_.isModifiable()) {
                  subscribeTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(subscribeTags_);
                }
                subscribeTags_.addInt(input.readInt32());
                break;
              }
              case 698: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!subscribeTags_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  subscribeTags_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(subscribeTags_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  subscribeTags_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 706: {
                if (!searchKeyWords_.isModifiable()) {
                  searchKeyWords_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(searchKeyWords_);
                }
                // Tag 706 is field 88. Each occurrence appends one StringEventEntryDto.
                searchKeyWords_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.StringEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 712: {
                if (!bangumis_.isModifiable()) {
                  bangumis_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(bangumis_);
                }
                bangumis_.addInt(input.readInt32());
                break;
              }
              case 714: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!bangumis_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  bangumis_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(bangumis_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  bangumis_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 720: {
                if (!sensitiveCategoryIds_.isModifiable()) {
                  sensitiveCategoryIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCategoryIds_);
                }
                sensitiveCategoryIds_.addLong(input.readInt64());
                break;
              }
              case 722: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveCategoryIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveCategoryIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCategoryIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  // Tag 722 is field 90 packed. Each readInt64 consumes one varint up to the
                  // pushed limit.
                  sensitiveCategoryIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 728: {
                if (!sensitiveCompanyIds_.isModifiable()) {
                  sensitiveCompanyIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCompanyIds_);
                }
                sensitiveCompanyIds_.addLong(input.readInt64());
                break;
              }
              case 730: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveCompanyIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveCompanyIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCompanyIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  sensitiveCompanyIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 736: {
                if (!styleAbilityEnumIds_.isModifiable()) {
                  styleAbilityEnumIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(styleAbilityEnumIds_);
                }
                styleAbilityEnumIds_.addLong(input.readInt64());
                break;
              }
              case 738: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!styleAbilityEnumIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  styleAbilityEnumIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(styleAbilityEnumIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  styleAbilityEnumIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 744: {
                if (!sensitiveCreativeTagIds_.isModifiable()) {
                  sensitiveCreativeTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCreativeTagIds_);
                }
                sensitiveCreativeTagIds_.addLong(input.readInt64());
                break;
              }
              case 746: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveCreativeTagIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveCreativeTagIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveCreativeTagIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  sensitiveCreativeTagIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 752: {
                if (!avoidCompanyGroupIdSet_.isModifiable()) {
                  avoidCompanyGroupIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(avoidCompanyGroupIdSet_);
                }
                avoidCompanyGroupIdSet_.addLong(input.readInt64());
                break;
              }
              case 754: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!avoidCompanyGroupIdSet_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  avoidCompanyGroupIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(avoidCompanyGroupIdSet_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  avoidCompanyGroupIdSet_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 760: {

                feedsNxtPtr_ = input.readInt32();
                break;
              }
              case 770: {
                // Map fields use isMutable where lists use isModifiable. A frozen map is swapped
                // for a mutable copy before the first entry is put.
                if (!unitShowCounts_.isMutable()) {
                  unitShowCounts_ =
                      unitShowCounts_.mutableCopy();
                }
                // Tag 770 is field 96, wire type 2. Each occurrence holds one length-delimited key
                // and value entry, and parseInto puts it into the map. A key seen twice in one
                // stream keeps the later value.
                UnitShowCountsDefaultEntryHolder.defaultEntry.parseInto(unitShowCounts_,
  input, extensionRegistry);
                break;
              }
              // Tag 778 is field 97 (97 << 3 | 2). Entries are handled the same way as tag 770,
              // but into scheduleShowCounts_.
              case 778: {
                if (!scheduleShowCounts_.isMutable()) {
                  scheduleShowCounts_ =
                      scheduleShowCounts_.mutableCopy();
                }
                ScheduleShowCountsDefaultEntryHolder.defaultEntry.parseInto(scheduleShowCounts_,
  input, extensionRegistry);
                break;
              }
              // Tag 786 is field 98. The same copy-then-put rule applies, into
              // unitShowConfigCounts_.
              case 786: {
                if (!unitShowConfigCounts_.isMutable()) {
                  unitShowConfigCounts_ =
                      unitShowConfigCounts_.mutableCopy();
                }
                UnitShowConfigCountsDefaultEntryHolder.defaultEntry.parseInto(unitShowConfigCounts_,
  input, extensionRegistry);
                break;
              }
              case 792: {
                if (!recentUnitIds_.isModifiable()) {
                  recentUnitIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentUnitIds_);
                }
                // Tag 792 is field 99, unpacked. Tag 794 is the packed form, and values from both
                // append in arrival order.
                recentUnitIds_.addLong(input.readInt64());
                break;
              }
              case 794: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!recentUnitIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  recentUnitIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentUnitIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  recentUnitIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 800: {
                if (!feedsUnitIdSet_.isModifiable()) {
                  feedsUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(feedsUnitIdSet_);
                }
                feedsUnitIdSet_.addLong(input.readInt64());
                break;
              }
              case 802: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!feedsUnitIdSet_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  feedsUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(feedsUnitIdSet_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  feedsUnitIdSet_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 808: {
                if (!videoAvoidUnitIdSet_.isModifiable()) {
                  videoAvoidUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(videoAvoidUnitIdSet_);
                }
                videoAvoidUnitIdSet_.addLong(input.readInt64());
                break;
              }
              case 810: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!videoAvoidUnitIdSet_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  videoAvoidUnitIdSet_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(videoAvoidUnitIdSet_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  videoAvoidUnitIdSet_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 818: {
                if (!lastAds_.isModifiable()) {
                  lastAds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(lastAds_);
                }
                // Tag 818 is field 102 (102 << 3 | 2). Each occurrence appends one entry to
                // lastAds_.
                lastAds_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto.parser(), extensionRegistry));
                break;
              }
              case 824: {

                inlineControlModule_ = input.readInt32();
                break;
              }
              case 834: {
                if (!recentAccountBusinessCategoryTupleSetForFeeds_.isModifiable()) {
                  recentAccountBusinessCategoryTupleSetForFeeds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentAccountBusinessCategoryTupleSetForFeeds_);
                }
                recentAccountBusinessCategoryTupleSetForFeeds_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AccountBusinessCategoryTupleDto.parser(), extensionRegistry));
                break;
              }
              case 842: {
                if (!recentAccountBusinessCategoryTupleSetForVideo_.isModifiable()) {
                  recentAccountBusinessCategoryTupleSetForVideo_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentAccountBusinessCategoryTupleSetForVideo_);
                }
                recentAccountBusinessCategoryTupleSetForVideo_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AccountBusinessCategoryTupleDto.parser(), extensionRegistry));
                break;
              }
              case 850: {
                if (!recentCompanyGroupProductTupleSetForFeeds_.isModifiable()) {
                  recentCompanyGroupProductTupleSetForFeeds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recentCompanyGroupProductTupleSetForFeeds_);
                }
                recentCompanyGroupProductTupleSetForFeeds_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.AccountBusinessCategoryTupleDto.parser(), extensionRegistry));
                break;
              }
              // Tag 858 is field 107 (107 << 3 | 2). The map copy is taken once, and every later
              // entry goes into that copy.
              case 858: {
                if (!namedFrequencyCellShowCounts_.isMutable()) {
                  namedFrequencyCellShowCounts_ =
                      namedFrequencyCellShowCounts_.mutableCopy();
                }
                NamedFrequencyCellShowCountsDefaultEntryHolder.defaultEntry.parseInto(namedFrequencyCellShowCounts_,
  input, extensionRegistry);
                break;
              }
              case 866: {
                if (!namedLastestCells_.isMutable()) {
                  namedLastestCells_ =
                      namedLastestCells_.mutableCopy();
                }
                NamedLastestCellsDefaultEntryHolder.defaultEntry.parseInto(namedLastestCells_,
  input, extensionRegistry);
                break;
              }
              case 874: {
                if (!typedNamedFrequencyCells_.isMutable()) {
                  typedNamedFrequencyCells_ =
                      typedNamedFrequencyCells_.mutableCopy();
                }
                TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.parseInto(typedNamedFrequencyCells_,
  input, extensionRegistry);
                break;
              }
              case 882: {
                if (!feedsTypeLatestSingleFrequencyTargets_.isMutable()) {
                  feedsTypeLatestSingleFrequencyTargets_ =
                      feedsTypeLatestSingleFrequencyTargets_.mutableCopy();
                }
                FeedsTypeLatestSingleFrequencyTargetsDefaultEntryHolder.defaultEntry.parseInto(feedsTypeLatestSingleFrequencyTargets_,
  input, extensionRegistry);
                break;
              }
              case 890: {
                if (!typeLastestSingleCoolings_.isMutable()) {
                  typeLastestSingleCoolings_ =
                      typeLastestSingleCoolings_.mutableCopy();
                }
                TypeLastestSingleCoolingsDefaultEntryHolder.defaultEntry.parseInto(typeLastestSingleCoolings_,
  input, extensionRegistry);
                break;
              }
              case 898: {
                if (!coGroupOrAccMultiBrushTupleSetForDynamic_.isModifiable()) {
                  coGroupOrAccMultiBrushTupleSetForDynamic_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(coGroupOrAccMultiBrushTupleSetForDynamic_);
                }
                // Tag 898 is field 112. Each occurrence appends one CompanyGroupProductTupleDto.
                coGroupOrAccMultiBrushTupleSetForDynamic_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupProductTupleDto.parser(), extensionRegistry));
                break;
              }
              case 906: {
                if (!coGroupOrAccHoursTupleInfoForDynamic_.isModifiable()) {
                  coGroupOrAccHoursTupleInfoForDynamic_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(coGroupOrAccHoursTupleInfoForDynamic_);
                }
                // Tag 906 is field 113. Each occurrence appends one
                // CompanyGroupOrAccountProductInfoDto. The same message type is read under tag 914
                // into a separate list.
                coGroupOrAccHoursTupleInfoForDynamic_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto.parser(), extensionRegistry));
                break;
              }
              case 914: {
                if (!coGroupOrAccDaysTupleInfoForDynamic_.isModifiable()) {
                  coGroupOrAccDaysTupleInfoForDynamic_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(coGroupOrAccDaysTupleInfoForDynamic_);
                }
                coGroupOrAccDaysTupleInfoForDynamic_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto.parser(), extensionRegistry));
                break;
              }
              // Tag 922 is field 115. styleAbilityCooling_ follows the same map rules, so a
              // repeated key replaces the earlier value.
              case 922: {
                if (!styleAbilityCooling_.isMutable()) {
                  styleAbilityCooling_ =
                      styleAbilityCooling_.mutableCopy();
                }
                StyleAbilityCoolingDefaultEntryHolder.defaultEntry.parseInto(styleAbilityCooling_,
  input, extensionRegistry);
                break;
              }
              case 930: {
                // Tag 930 is field 116. styleAbilityBrush_ is a string list, so each occurrence
                // appends one string that has passed the UTF-8 check.
                java.lang.String s = input.readStringRequireUtf8();
                if (!styleAbilityBrush_.isModifiable()) {
                  styleAbilityBrush_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(styleAbilityBrush_);
                }
                styleAbilityBrush_.add(s);
                break;
              }
              // Tag 938 is field 117. It is another map entry, parsed and put the same way.
              case 938: {
                if (!dislikeGradeConcreteIds_.isMutable()) {
                  dislikeGradeConcreteIds_ =
                      dislikeGradeConcreteIds_.mutableCopy();
                }
                DislikeGradeConcreteIdsDefaultEntryHolder.defaultEntry.parseInto(dislikeGradeConcreteIds_,
  input, extensionRegistry);
                break;
              }
              case 946: {
                java.lang.String s = input.readStringRequireUtf8();

                experimentName_ = s;
                // Tag 946 is field 118, a single string. Unlike the string lists above, a later
                // occurrence replaces the earlier value.
                break;
              }
              case 952: {

                cpcPriceFirst_ = input.readBool();
                break;
              }
              case 960: {

                openCpc_ = input.readBool();
                break;
              }
              case 968: {

                cpcTagFilter_ = input.readBool();
                break;
              }
              case 976: {

                cpcCrowdTarget_ = input.readBool();
                break;
              }
              case 984: {

                enableFilterByMinEcpm_ = input.readBool();
                break;
              }
              case 992: {

                playPageCtrPredictor_ = input.readBool();
                break;
              }
              case 1000: {

                noQJust_ = input.readBool();
                break;
              }
              case 1008: {

                enableDynamicFlowControl_ = input.readBool();
                break;
              }
              case 1016: {

                feedTargeting_ = input.readBool();
                break;
              }
              case 1024: {

                feedLooseFreq_ = input.readBool();
                break;
              }
              case 1032: {

                coldBootBudget_ = input.readBool();
                break;
              }
              case 1040: {

                feedsRandomResult_ = input.readBool();
                break;
              }
              case 1048: {

                videoPageRandomResult_ = input.readBool();
                break;
              }
              case 1056: {

                lrBussInterestOn_ = input.readBool();
                break;
              }
              case 1064: {

                playpageMidPlaypage7DShwClkFromRedisOn_ = input.readBool();
                break;
              }
              case 1072: {

                dmpOnPreferTagExp_ = input.readBool();
                break;
              }
              case 1082: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrStrategy_ = s;
                break;
              }
              case 1090: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrTable_ = s;
                break;
              }
              case 1096: {

                adxPkEnhanceFatcor_ = input.readInt32();
                break;
              }
              case 1104: {

                adMechanismMonitor_ = input.readInt32();
                break;
              }
              case 1112: {
                if (!disabledSources_.isModifiable()) {
                  disabledSources_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(disabledSources_);
                }
                // Tag 1112 is field 139, unpacked. Tag 1114 is its packed form.
                disabledSources_.addInt(input.readInt32());
                break;
              }
              case 1114: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!disabledSources_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  disabledSources_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(disabledSources_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  disabledSources_.addInt(input.readInt32());
                }
                input.popLimit(limit);
                break;
              }
              case 1120: {

                feedsRotateBrushes_ = input.readInt32();
                break;
              }
              case 1128: {

                feedsRotateBrushesForVip_ = input.readInt32();
                break;
              }
              case 1136: {

                userAdsShowEta_ = input.readInt32();
                break;
              }
              case 1144: {

                videoAvoidUnitTimes_ = input.readInt32();
                break;
              }
              case 1152: {

                videoAvoidUnitTimesForVip_ = input.readInt32();
                break;
              }
              case 1160: {

                enableGd_ = input.readBool();
                break;
              }
              case 1168: {

                removeFrequencyControl_ = input.readBool();
                break;
              }
              case 1178: {
                java.lang.String s = input.readStringRequireUtf8();

                pctrStrategy_ = s;
                break;
              }
              case 1186: {
                java.lang.String s = input.readStringRequireUtf8();

                pctrFlyStrategy_ = s;
                break;
              }
              case 1194: {
                java.lang.String s = input.readStringRequireUtf8();

                playpagePctrStrategy_ = s;
                break;
              }
              case 1200: {

                usePlaypagePctrStrategy_ = input.readBool();
                break;
              }
              case 1208: {

                pctrForCpm_ = input.readBool();
                break;
              }
              case 1218: {
                java.lang.String s = input.readStringRequireUtf8();

                genderDemographicStrategyEnum_ = s;
                break;
              }
              case 1226: {
                java.lang.String s = input.readStringRequireUtf8();

                ageDemographicStrategyEnum_ = s;
                break;
              }
              case 1232: {

                brushDuplicateFilterForVip_ = input.readBool();
                break;
              }
              case 1240: {

                brushDuplicateFilterForNormal_ = input.readBool();
                break;
              }
              case 1249: {

                // Tag 1249 is field 156 (156 << 3 | 1). A fixed 8-byte double is read.
                outterCtrQFactor_ = input.readDouble();
                break;
              }
              case 1257: {

                innerCtrQFactor_ = input.readDouble();
                break;
              }
              case 1265: {

                pkOuterCtrQFactor_ = input.readDouble();
                break;
              }
              case 1273: {

                pkInnerCtrQFactor_ = input.readDouble();
                break;
              }
              case 1282: {
                java.lang.String s = input.readStringRequireUtf8();

                accTagWeightName_ = s;
                break;
              }
              case 1288: {

                freqLimit_ = input.readInt32();
                break;
              }
              case 1296: {

                outerThres_ = input.readBool();
                break;
              }
              case 1304: {

                outerThresBottom_ = input.readBool();
                break;
              }
              case 1312: {

                outerQuitWhenNoInner_ = input.readBool();
                break;
              }
              case 1320: {

                outerLowCtrLimit_ = input.readInt64();
                break;
              }
              case 1328: {

                // Tag 1328 is field 166, wire type 0. The long thresholds from here through tag
                // 1416 are varints, so a negative value takes 10 bytes.
                androidCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1336: {

                iosCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1344: {

                ipadCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1352: {

                androidCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1360: {

                iosCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1368: {

                ipadCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1376: {

                androidCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1384: {

                iosCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1392: {

                ipadCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1400: {

                androidCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1408: {

                iosCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1416: {

                ipadCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1425: {

                // Tag 1425 is field 178, wire type 1. dpaPctrCoefficient_ is read as a fixed
                // 8-byte double.
                dpaPctrCoefficient_ = input.readDouble();
                break;
              }
              case 1433: {

                unDpaPctrCoefficient_ = input.readDouble();
                break;
              }
              case 1440: {

                dpaAndroidCtrThreshold_ = input.readInt64();
                break;
              }
              case 1448: {

                dpaIosCtrThreshold_ = input.readInt64();
                break;
              }
              case 1456: {

                unDpaAndroidCtrThreshold_ = input.readInt64();
                break;
              }
              case 1464: {

                unDpaIosCtrThreshold_ = input.readInt64();
                break;
              }
              case 1473: {

                // Tag 1473 is field 184 (184 << 3 | 1). This threshold is a double, unlike the
                // varint long thresholds read under tags 1328 to 1416.
                dpaAndroidEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1481: {

                dpaIosEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1489: {

                unDpaAndroidEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1497: {

                unDpaIosEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1504: {

                playpageInnerAndroidCtrThreshold_ = input.readInt64();
                break;
              }
              case 1512: {

                playpageInnerIosCtrThreshold_ = input.readInt64();
                break;
              }
              case 1521: {

                playpageInnerAndroidEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1529: {

                playpageInnerIosEcpmThreshold_ = input.readDouble();
                break;
              }
              case 1536: {

                usePrior_ = input.readBool();
                break;
              }
              case 1544: {

                useRedisStockConfig_ = input.readBool();
                break;
              }
              case 1554: {
                java.lang.String s = input.readStringRequireUtf8();

                playpagePcvrTable_ = s;
                break;
              }
              case 1562: {
                java.lang.String s = input.readStringRequireUtf8();

                cpaPcvrTable_ = s;
                break;
              }
              case 1570: {
                java.lang.String s = input.readStringRequireUtf8();

                cpaPlayPagePcvrTable_ = s;
                break;
              }
              case 1578: {
                java.lang.String s = input.readStringRequireUtf8();

                cpaConfigKey_ = s;
                break;
              }
              case 1584: {

                expRatioTracer_ = input.readInt32();
                break;
              }
              case 1594: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicFrom_ = s;
                break;
              }
              case 1600: {

                dynamicBrushTimes_ = input.readInt32();
                break;
              }
              case 1608: {

                enableCtrTruncation_ = input.readBool();
                break;
              }
              case 1616: {

                ctrTruncationNewOuterUnitNum_ = input.readInt32();
                break;
              }
              case 1624: {

                ctrTruncationNewInnerUnitNum_ = input.readInt32();
                break;
              }
              case 1632: {

                ctrTruncationOldOuterUnitNum_ = input.readInt32();
                break;
              }
              case 1640: {

                ctrTruncationOldInnerUnitNum_ = input.readInt32();
                break;
              }
              case 1648: {

                enableColdBootStrategy_ = input.readBool();
                break;
              }
              case 1656: {

                coldBootPickedNumber_ = input.readInt32();
                break;
              }
              case 1664: {

                outerAdPriority_ = input.readBool();
                break;
              }
              case 1672: {

                androidInnerCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1680: {

                iosInnerCpcCtrThreshold_ = input.readInt64();
                break;
              }
              case 1688: {

                androidInnerCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1696: {

                iosInnerCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1704: {

                ipadInnerCpcEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1712: {

                androidInnerCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1720: {

                iosInnerCpmCtrThreshold_ = input.readInt64();
                break;
              }
              case 1728: {

                androidInnerCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1736: {

                iosInnerCpmEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1744: {

                switchOnLowCreativeWeight_ = input.readBool();
                break;
              }
              case 1752: {

                nonRotateSourceIndex_ = input.readInt32();
                break;
              }
              case 1760: {

                noOuterAdOverMaxBrush_ = input.readBool();
                break;
              }
              case 1768: {

                cardIndexInnerOuterControl_ = input.readInt32();
                break;
              }
              case 1776: {

                feedbackStrategyId_ = input.readInt32();
                break;
              }
              case 1784: {

                enableCvrThreshold_ = input.readBool();
                break;
              }
              case 1792: {

                resistGif_ = input.readInt32();
                break;
              }
              case 1800: {

                landscape_ = input.readBool();
                break;
              }
              case 1808: {

                personalFlyFeedCtrThreshold_ = input.readInt64();
                break;
              }
              case 1816: {

                personalFlyPlayPageCtrThreshold_ = input.readInt64();
                break;
              }
              case 1824: {

                personalFlyFeedEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1832: {

                personalFlyPlayPageEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1840: {

                contentUpMinCtr_ = input.readInt64();
                break;
              }
              case 1848: {

                contentFlyFeedEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1856: {

                contentFlyPlayPageEcpmThreshold_ = input.readInt64();
                break;
              }
              case 1865: {

                personalUpEcpmWeight_ = input.readDouble();
                break;
              }
              case 1874: {
                java.lang.String s = input.readStringRequireUtf8();

                personalUpFeatureWeightExpName_ = s;
                break;
              }
              case 1881: {

                personalUpFeatureWeightInnerSquashing_ = input.readDouble();
                break;
              }
              case 1889: {

                personalUpFeatureWeightOuterSquashing_ = input.readDouble();
                break;
              }
              case 1896: {

                openDivin_ = input.readBool();
                break;
              }
              case 1904: {

                upMid_ = input.readInt64();
                break;
              }
              case 1912: {

                followPolicy_ = input.readBool();
                break;
              }
              case 1922: {
                java.lang.String s = input.readStringRequireUtf8();

                outerBeatInnerExpName_ = s;
                break;
              }
              case 1928: {

                onFilterOptimize_ = input.readBool();
                break;
              }
              case 1936: {

                enablePredictionForDpa_ = input.readBool();
                break;
              }
              case 1944: {

                openFlyDynamicThreshold_ = input.readBool();
                break;
              }
              case 1952: {

                useNewDynamicThreshold_ = input.readBool();
                break;
              }
              case 1961: {

                personUpDynamicThresholdPlayCounts_ = input.readDouble();
                break;
              }
              case 1969: {

                personUpDynamicThresholdFansIncreaseT_ = input.readDouble();
                break;
              }
              case 1978: {
                java.lang.String s = input.readStringRequireUtf8();

                personUpDynamicThresholdExpKey_ = s;
                break;
              }
              case 1985: {

                personUpDynamicThresholdPlayCountDefaultThreshold_ = input.readDouble();
                break;
              }
              case 1993: {

                personUpDynamicThresholdFansIncreaseDefaultThreshold_ = input.readDouble();
                break;
              }
              case 2000: {

                // Tag 2000 is field 250, wire type 0.
                creativeGradeScore_ = input.readInt32();
                break;
              }
              case 2010: {
                java.lang.String s = input.readStringRequireUtf8();

                creativeGradeStrategy_ = s;
                break;
              }
              case 2016: {

                enableCompanyProductFilter_ = input.readBool();
                break;
              }
              case 2024: {

                removeComCreativeTypeFilter_ = input.readBool();
                break;
              }
              case 2032: {

                limitAdxAfterTime_ = input.readBool();
                break;
              }
              case 2042: {
                java.lang.String s = input.readStringRequireUtf8();

                pricingStrategyName_ = s;
                break;
              }
              case 2048: {

                innerDynamicPriceRatio_ = input.readInt32();
                break;
              }
              case 2056: {

                outerDynamicPriceRatio_ = input.readInt32();
                break;
              }
              case 2064: {

                enablePricingStrategy_ = input.readBool();
                break;
              }
              case 2072: {

                enableParallel_ = input.readBool();
                break;
              }
              case 2082: {
                java.lang.String s = input.readStringRequireUtf8();

                playpageRecallStrategy_ = s;
                break;
              }
              case 2090: {
                java.lang.String s = input.readStringRequireUtf8();

                feedRecallStrategy_ = s;
                break;
              }
              case 2098: {
                java.lang.String s = input.readStringRequireUtf8();

                businessMarkGroup_ = s;
                break;
              }
              case 2106: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicFlyExpName_ = s;
                break;
              }
              case 2112: {

                openDivinPcvr_ = input.readBool();
                break;
              }
              case 2120: {

                openDivinPf_ = input.readBool();
                break;
              }
              case 2128: {

                useH5_ = input.readBool();
                break;
              }
              case 2136: {

                h5AndroidTestVersion_ = input.readInt32();
                break;
              }
              case 2144: {

                h5IosTestVersion_ = input.readInt32();
                break;
              }
              case 2152: {

                h5IpadTestVersion_ = input.readInt32();
                break;
              }
              case 2160: {

                openPlayPageDynamicTitle_ = input.readBool();
                break;
              }
              case 2168: {

                openFeedsDynamicTitle_ = input.readBool();
                break;
              }
              case 2176: {

                openPlayPageDynamicImg_ = input.readBool();
                break;
              }
              case 2184: {

                openFeedsDynamicImg_ = input.readBool();
                break;
              }
              case 2194: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicTitleTableName_ = s;
                break;
              }
              case 2202: {
                java.lang.String s = input.readStringRequireUtf8();

                dynamicImgTableName_ = s;
                break;
              }
              case 2208: {

                ocpxNew_ = input.readBool();
                break;
              }
              case 2218: {
                java.lang.String s = input.readStringRequireUtf8();

                flyCpaConfigKey_ = s;
                break;
              }
              case 2226: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrFlyStrategy_ = s;
                break;
              }
              case 2234: {
                java.lang.String s = input.readStringRequireUtf8();

                performanceExpName_ = s;
                break;
              }
              case 2240: {

                topViewId_ = input.readInt32();
                break;
              }
              case 2250: {
                java.lang.String s = input.readStringRequireUtf8();

                gameId_ = s;
                break;
              }
              case 2256: {

                playpageDpaCreativeCutOn_ = input.readBool();
                break;
              }
              case 2264: {

                feedsDpaCreativeCutOn_ = input.readBool();
                break;
              }
              case 2272: {

                feedsDpaCreativeCutCount_ = input.readInt32();
                break;
              }
              case 2280: {

                playpageDpaCreativeCutCount_ = input.readInt32();
                break;
              }
              case 2288: {

                dpaCutRandomRatio_ = input.readInt32();
                break;
              }
              case 2296: {

                cutOffCreativeMinShow_ = input.readInt32();
                break;
              }
              // Tag 2306 is field 288. Map entries for powderRisingC_ follow the same
              // copy-then-put rule as the other maps.
              case 2306: {
                if (!powderRisingC_.isMutable()) {
                  powderRisingC_ =
                      powderRisingC_.mutableCopy();
                }
                PowderRisingCDefaultEntryHolder.defaultEntry.parseInto(powderRisingC_,
  input, extensionRegistry);
                break;
              }
              case 2313: {

                powderRisingDefaultAvgCvr_ = input.readDouble();
                break;
              }
              case 2321: {

                powderRisingBetaMin_ = input.readDouble();
                break;
              }
              case 2329: {

                powderRisingBetaMax_ = input.readDouble();
                break;
              }
              case 2338: {
                java.lang.String s = input.readStringRequireUtf8();

                powderRisingExpKey_ = s;
                break;
              }
              case 2344: {

                sspParallel_ = input.readBool();
                break;
              }
              case 2354: {
                if (!freqRules_.isModifiable()) {
                  freqRules_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(freqRules_);
                }
                // Tag 2354 is field 294. Each occurrence appends one FreqRuleDto, in stream order.
                freqRules_.add(
                    input.readMessage(com.fenrafen.bcg.sunspot.ad.dto.FreqRuleDto.parser(), extensionRegistry));
                break;
              }
              case 2360: {

                ctrPredictorTimeout_ = input.readInt32();
                break;
              }
              case 2370: {
                java.lang.String s = input.readStringRequireUtf8();

                pcvrThresholdExpKey_ = s;
                break;
              }
              case 2376: {

                dpaCutByRecall_ = input.readBool();
                break;
              }
              case 2384: {

                feedsCloseSmallBudget_ = input.readBool();
                break;
              }
              case 2392: {

                playpageCloseSmallBudget_ = input.readBool();
                break;
              }
              case 2400: {

                sortAdx_ = input.readBool();
                break;
              }
              case 2408: {
                if (!sensitiveAccountIds_.isModifiable()) {
                  sensitiveAccountIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveAccountIds_);
                }
                // Tag 2408 is field 301, unpacked. Tag 2410 below is the packed form, and both
                // append to sensitiveAccountIds_.
                sensitiveAccountIds_.addLong(input.readInt64());
                break;
              }
              case 2410: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!sensitiveAccountIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  sensitiveAccountIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sensitiveAccountIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  sensitiveAccountIds_.addLong(input.readInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 2416: {

                userAdsShowEtaForVip_ = input.readInt32();
                break;
              }
              case 2424: {

                preLoading_ = input.readBool();
                break;
              }
              case 2432: {

                dmpOnExp_ = input.readBool();
                break;
              }
              case 2442: {
                java.lang.String s = input.readStringRequireUtf8();

                dmpExpKey_ = s;
                break;
              }
              case 2448: {

                dmpOnAgeExp_ = input.readBool();
                break;
              }
              case 2456: {

                dmpOnGenderExp_ = input.readBool();
                break;
              }
              case 2464: {

                dmpOnContentTagExp_ = input.readBool();
                break;
              }
              case 2472: {

                dmpOnGroupsExp_ = input.readBool();
                break;
              }
              case 2480: {

                // Tag 2480 is field 310 with wire type 0. It is the highest field number this
                // switch reads; anything above it goes to the default case.
                dmpIgnoredType_ = input.readInt32();
                break;
              }
              // Any tag not listed, including a known field number sent with an unexpected wire
              // type, is skipped and discarded. For example, field 2 sent length-delimited arrives
              // as tag 18, not 16, and leaves requestTime_ unchanged. Skipped fields are not kept,
              // so reserializing this message drops them. skipField returns false on an end-group
              // tag, which ends the loop just as tag 0 does.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
          // RuntimeException. setUnfinishedMessage(this) attaches the partly filled message, so
          // the fields read before the failure are still reachable from the exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are first turned into InvalidProtocolBufferException, keeping their
          // message text. Both failure paths then carry the same exception type inside the
          // wrapper, each with the unfinished message attached.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no break or return. When its loop finishes, control falls into this
      // case, so a parse also returns the default instance. A case inserted between the two would
      // run in its place. A break added after the parse's try block would instead reach the
      // UnsupportedOperationException at the end of the switch.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. The unsynchronized read avoids taking the class lock once the
        // parser exists. The second check inside the lock stops two threads that both saw null
        // from creating two parsers. PARSER is volatile, so a thread reading it outside the lock
        // sees a fully constructed parser.
        if (PARSER == null) {    synchronized (com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto.class) {
            if (PARSER == null) {
              // The parser is built from DEFAULT_INSTANCE. That field is initialized when the
              // class loads, before any call can reach this line.
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached only for a MethodToInvoke value with no case above. MERGE_FROM_STREAM never gets
    // here, because it falls into GET_DEFAULT_INSTANCE.
    throw new UnsupportedOperationException();
  }

    @Override
    public boolean getOpenFeedsDynamicTitle() {
        return openFeedsDynamicTitle_;
    }

    @Override
    public boolean getOpenFlyDynamicThreshold() {
        return openFlyDynamicThreshold_;
    }

    @Override
    public boolean getOpenPlayPageDynamicImg() {
        return openPlayPageDynamicImg_;
    }

    @Override
    public boolean getOpenPlayPageDynamicTitle() {
        return openPlayPageDynamicTitle_;
    }

    @Override
    public String getOsV() {
        return osV_;
    }

    @Override
    public ByteString getOsVBytes() {
        // Each call encodes the string to UTF-8 and builds a new ByteString, so keep the result
        // rather than calling this repeatedly in a loop. An unset field gives an empty ByteString.
        return ByteString.copyFromUtf8(osV_);
    }

    @Override
    public int getOtherGroups(int index) {
        // The index must be in [0, getOtherGroupsCount()). The value comes back as a primitive
        // int, with no boxing.
        return otherGroups_.getInt(index);
    }

    @Override
    public int getOtherGroupsCount() {
        return otherGroups_.size();
    }

    @Override
    public List<Integer> getOtherGroupsList() {
        // Returns the backing list itself, not a copy. Callers must not modify it.
        return otherGroups_;
    }

    @Override
    public boolean getOuterAdPriority() {
        return outerAdPriority_;
    }

    @Override
    public String getOuterBeatInnerExpName() {
        return outerBeatInnerExpName_;
    }

    @Override
    public ByteString getOuterBeatInnerExpNameBytes() {
        return ByteString.copyFromUtf8(outerBeatInnerExpName_);
    }

    @Override
    public int getOuterDynamicPriceRatio() {
        return outerDynamicPriceRatio_;
    }

    @Override
    public long getOuterLowCtrLimit() {
        return outerLowCtrLimit_;
    }

    @Override
    public boolean getOuterQuitWhenNoInner() {
        return outerQuitWhenNoInner_;
    }

    @Override
    public boolean getOuterThres() {
        return outerThres_;
    }

    @Override
    public boolean getOuterThresBottom() {
        return outerThresBottom_;
    }

    @Override
    public double getOutterCtrQFactor() {
        return outterCtrQFactor_;
    }

    @Override
    public int getPackageGroups(int index) {
        return packageGroups_.getInt(index);
    }

    @Override
    public int getPackageGroupsCount() {
        return packageGroups_.size();
    }

    @Override
    public List<Integer> getPackageGroupsList() {
        return packageGroups_;
    }

    @Override
    public String getPctrFlyStrategy() {
        return pctrFlyStrategy_;
    }

    @Override
    public ByteString getPctrFlyStrategyBytes() {
        return ByteString.copyFromUtf8(pctrFlyStrategy_);
    }

    @Override
    public boolean getPctrForCpm() {
        return pctrForCpm_;
    }

    @Override
    public String getPctrStrategy() {
        return pctrStrategy_;
    }

    @Override
    public ByteString getPctrStrategyBytes() {
        return ByteString.copyFromUtf8(pctrStrategy_);
    }

    @Override
    public String getPcvrFlyStrategy() {
        return pcvrFlyStrategy_;
    }

    @Override
    public ByteString getPcvrFlyStrategyBytes() {
        return ByteString.copyFromUtf8(pcvrFlyStrategy_);
    }

    @Override
    public String getPcvrStrategy() {
        return pcvrStrategy_;
    }

    @Override
    public ByteString getPcvrStrategyBytes() {
        return ByteString.copyFromUtf8(pcvrStrategy_);
    }

    @Override
    public String getPcvrTable() {
        return pcvrTable_;
    }

    @Override
    public ByteString getPcvrTableBytes() {
        return ByteString.copyFromUtf8(pcvrTable_);
    }

    @Override
    public String getPcvrThresholdExpKey() {
        return pcvrThresholdExpKey_;
    }

    @Override
    public ByteString getPcvrThresholdExpKeyBytes() {
        return ByteString.copyFromUtf8(pcvrThresholdExpKey_);
    }

    @Override
    public String getPerformanceExpName() {
        return performanceExpName_;
    }

    @Override
    public ByteString getPerformanceExpNameBytes() {
        return ByteString.copyFromUtf8(performanceExpName_);
    }

    @Override
    public long getPersoanlFlyShieldList(int index) {
        return persoanlFlyShieldList_.getLong(index);
    }

    @Override
    public int getPersoanlFlyShieldListCount() {
        return persoanlFlyShieldList_.size();
    }

    @Override
    public List<Long> getPersoanlFlyShieldListList() {
        return persoanlFlyShieldList_;
    }

    @Override
    public String getPersonUpDynamicThresholdExpKey() {
        return personUpDynamicThresholdExpKey_;
    }

    @Override
    public ByteString getPersonUpDynamicThresholdExpKeyBytes() {
        return ByteString.copyFromUtf8(personUpDynamicThresholdExpKey_);
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseDefaultThreshold() {
        return personUpDynamicThresholdFansIncreaseDefaultThreshold_;
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseT() {
        return personUpDynamicThresholdFansIncreaseT_;
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCountDefaultThreshold() {
        return personUpDynamicThresholdPlayCountDefaultThreshold_;
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCounts() {
        return personUpDynamicThresholdPlayCounts_;
    }

    @Override
    public long getPersonalFlyFeedCtrThreshold() {
        return personalFlyFeedCtrThreshold_;
    }

    @Override
    public long getPersonalFlyFeedEcpmThreshold() {
        return personalFlyFeedEcpmThreshold_;
    }

    @Override
    public long getPersonalFlyPlayPageCtrThreshold() {
        return personalFlyPlayPageCtrThreshold_;
    }

    @Override
    public long getPersonalFlyPlayPageEcpmThreshold() {
        return personalFlyPlayPageEcpmThreshold_;
    }

    @Override
    public double getPersonalUpEcpmWeight() {
        return personalUpEcpmWeight_;
    }

    @Override
    public String getPersonalUpFeatureWeightExpName() {
        return personalUpFeatureWeightExpName_;
    }

    @Override
    public ByteString getPersonalUpFeatureWeightExpNameBytes() {
        return ByteString.copyFromUtf8(personalUpFeatureWeightExpName_);
    }

    @Override
    public double getPersonalUpFeatureWeightInnerSquashing() {
        return personalUpFeatureWeightInnerSquashing_;
    }

    @Override
    public double getPersonalUpFeatureWeightOuterSquashing() {
        return personalUpFeatureWeightOuterSquashing_;
    }

    @Override
    public double getPkInnerCtrQFactor() {
        return pkInnerCtrQFactor_;
    }

    @Override
    public double getPkOuterCtrQFactor() {
        return pkOuterCtrQFactor_;
    }

    @Override
    public boolean getPlayPageCtrPredictor() {
        return playPageCtrPredictor_;
    }

    @Override
    public boolean getPlaypageCloseSmallBudget() {
        return playpageCloseSmallBudget_;
    }

    @Override
    public int getPlaypageDpaCreativeCutCount() {
        return playpageDpaCreativeCutCount_;
    }

    @Override
    public boolean getPlaypageDpaCreativeCutOn() {
        return playpageDpaCreativeCutOn_;
    }

    @Override
    public long getPlaypageInnerAndroidCtrThreshold() {
        return playpageInnerAndroidCtrThreshold_;
    }

    @Override
    public double getPlaypageInnerAndroidEcpmThreshold() {
        return playpageInnerAndroidEcpmThreshold_;
    }

    @Override
    public long getPlaypageInnerIosCtrThreshold() {
        return playpageInnerIosCtrThreshold_;
    }

    @Override
    public double getPlaypageInnerIosEcpmThreshold() {
        return playpageInnerIosEcpmThreshold_;
    }

    @Override
    public boolean getPlaypageMidPlaypage7DShwClkFromRedisOn() {
        return playpageMidPlaypage7DShwClkFromRedisOn_;
    }

    @Override
    public String getPlaypagePctrStrategy() {
        return playpagePctrStrategy_;
    }

    @Override
    public ByteString getPlaypagePctrStrategyBytes() {
        return ByteString.copyFromUtf8(playpagePctrStrategy_);
    }

    @Override
    public String getPlaypagePcvrTable() {
        return playpagePcvrTable_;
    }

    @Override
    public ByteString getPlaypagePcvrTableBytes() {
        return ByteString.copyFromUtf8(playpagePcvrTable_);
    }

    @Override
    public String getPlaypageRecallStrategy() {
        return playpageRecallStrategy_;
    }

    @Override
    public ByteString getPlaypageRecallStrategyBytes() {
        return ByteString.copyFromUtf8(playpageRecallStrategy_);
    }

    @Override
    public double getPowderRisingBetaMax() {
        return powderRisingBetaMax_;
    }

    @Override
    public double getPowderRisingBetaMin() {
        return powderRisingBetaMin_;
    }

    /**
     * Use {@link #getPowderRisingCMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, StringDoubleMap> getPowderRisingC() {
        // Kept for callers of the older accessor name. It returns exactly what
        // getPowderRisingCMap() returns.
        return getPowderRisingCMap();
    }

    @Override
    public int getPowderRisingCCount() {
        // Reads the backing map's size directly, so it always equals getPowderRisingCMap().size()
        // without building the wrapper.
        return internalGetPowderRisingC().size();
    }

    @Override
    public Map<String, StringDoubleMap> getPowderRisingCMap() {
        // Returns a read-only view: put and remove through it fail. It wraps the backing map
        // rather than taking a snapshot of it.
        return java.util.Collections.unmodifiableMap(
                internalGetPowderRisingC());
    }

    @Override
    public /* nullable */
    StringDoubleMap getPowderRisingCOrDefault(
            String key,
            /* nullable */
            StringDoubleMap defaultValue) {
        // A null key is rejected with NullPointerException before any lookup, even when the map is
        // empty.
        if (key == null) {
            throw new NullPointerException();
        }
        java.util.Map<String, StringDoubleMap> map = internalGetPowderRisingC();
        // Whether the key is present, not whether get returns null, decides the result. So
        // defaultValue is used only for a missing key. A null defaultValue is returned as is.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringDoubleMap getPowderRisingCOrThrow(
            String key) {
        // Same null key rule as getPowderRisingCOrDefault.
        if (key == null) {
            throw new NullPointerException();
        }
        java.util.Map<String, StringDoubleMap> map = internalGetPowderRisingC();
        if (!map.containsKey(key)) {
            // A missing key throws instead of returning null. A normal return therefore always
            // means the key was present.
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    @Override
    public double getPowderRisingDefaultAvgCvr() {
        return powderRisingDefaultAvgCvr_;
    }

    @Override
    public String getPowderRisingExpKey() {
        return powderRisingExpKey_;
    }

    @Override
    public ByteString getPowderRisingExpKeyBytes() {
        return ByteString.copyFromUtf8(powderRisingExpKey_);
    }

    @Override
    public boolean getPreLoading() {
        return preLoading_;
    }

    @Override
    public int getPreferStypeIds(int index) {
        return preferStypeIds_.getInt(index);
    }

    @Override
    public int getPreferStypeIdsCount() {
        return preferStypeIds_.size();
    }

    @Override
    public List<Integer> getPreferStypeIdsList() {
        return preferStypeIds_;
    }

    @Override
    public int getPreferTagIds(int index) {
        return preferTagIds_.getInt(index);
    }

    @Override
    public int getPreferTagIdsCount() {
        return preferTagIds_.size();
    }

    @Override
    public List<Integer> getPreferTagIdsList() {
        return preferTagIds_;
    }

    @Override
    public String getPricingStrategyName() {
        return pricingStrategyName_;
    }

    @Override
    public ByteString getPricingStrategyNameBytes() {
        return ByteString.copyFromUtf8(pricingStrategyName_);
    }

    @Override
    public String getProvince() {
        return province_;
    }

    @Override
    public ByteString getProvinceBytes() {
        return ByteString.copyFromUtf8(province_);
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
        return recentAccountBusinessCategoryTupleSetForFeeds_.get(index);
    }

    @Override
    public int getRecentAccountBusinessCategoryTupleSetForFeedsCount() {
        return recentAccountBusinessCategoryTupleSetForFeeds_.size();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForFeedsList() {
        return recentAccountBusinessCategoryTupleSetForFeeds_;
    }

    /**
     * The list element is itself the message. It is returned typed as the OrBuilder interface, so
     * it can be read through the same methods a builder would offer.
     */
    public AccountBusinessCategoryTupleDtoOrBuilder getRecentAccountBusinessCategoryTupleSetForFeedsOrBuilder(int index) {
        return recentAccountBusinessCategoryTupleSetForFeeds_.get(index);
    }

    public List<? extends AccountBusinessCategoryTupleDtoOrBuilder> getRecentAccountBusinessCategoryTupleSetForFeedsOrBuilderList() {
        return recentAccountBusinessCategoryTupleSetForFeeds_;
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForVideo(int index) {
        return recentAccountBusinessCategoryTupleSetForVideo_.get(index);
    }

    @Override
    public int getRecentAccountBusinessCategoryTupleSetForVideoCount() {
        return recentAccountBusinessCategoryTupleSetForVideo_.size();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForVideoList() {
        return recentAccountBusinessCategoryTupleSetForVideo_;
    }

    /**
     * Same element and same index rules as
     * getRecentAccountBusinessCategoryTupleSetForVideo(index).
     */
    public AccountBusinessCategoryTupleDtoOrBuilder getRecentAccountBusinessCategoryTupleSetForVideoOrBuilder(int index) {
        return recentAccountBusinessCategoryTupleSetForVideo_.get(index);
    }

    public List<? extends AccountBusinessCategoryTupleDtoOrBuilder> getRecentAccountBusinessCategoryTupleSetForVideoOrBuilderList() {
        return recentAccountBusinessCategoryTupleSetForVideo_;
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentCompanyGroupProductTupleSetForFeeds(int index) {
        return recentCompanyGroupProductTupleSetForFeeds_.get(index);
    }

    @Override
    public int getRecentCompanyGroupProductTupleSetForFeedsCount() {
        return recentCompanyGroupProductTupleSetForFeeds_.size();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentCompanyGroupProductTupleSetForFeedsList() {
        return recentCompanyGroupProductTupleSetForFeeds_;
    }

    /**
     * Same element and same index rules as getRecentCompanyGroupProductTupleSetForFeeds(index).
     */
    public AccountBusinessCategoryTupleDtoOrBuilder getRecentCompanyGroupProductTupleSetForFeedsOrBuilder(int index) {
        return recentCompanyGroupProductTupleSetForFeeds_.get(index);
    }

    public List<? extends AccountBusinessCategoryTupleDtoOrBuilder> getRecentCompanyGroupProductTupleSetForFeedsOrBuilderList() {
        return recentCompanyGroupProductTupleSetForFeeds_;
    }

    @Override
    public long getRecentUnitIds(int index) {
        return recentUnitIds_.getLong(index);
    }

    @Override
    public int getRecentUnitIdsCount() {
        return recentUnitIds_.size();
    }

    @Override
    public List<Long> getRecentUnitIdsList() {
        return recentUnitIds_;
    }

    @Override
    public int getRegularGroups(int index) {
        return regularGroups_.getInt(index);
    }

    @Override
    public int getRegularGroupsCount() {
        return regularGroups_.size();
    }

    @Override
    public List<Integer> getRegularGroupsList() {
        return regularGroups_;
    }

    @Override
    public boolean getRemoveComCreativeTypeFilter() {
        return removeComCreativeTypeFilter_;
    }

    @Override
    public boolean getRemoveFrequencyControl() {
        return removeFrequencyControl_;
    }

    @Override
    public String getRequestId() {
        return requestId_;
    }

    @Override
    public ByteString getRequestIdBytes() {
        return ByteString.copyFromUtf8(requestId_);
    }

    @Override
    public long getRequestTime() {
        return requestTime_;
    }

    @Override
    public String getRequestType() {
        return requestType_;
    }

    @Override
    public ByteString getRequestTypeBytes() {
        return ByteString.copyFromUtf8(requestType_);
    }

    @Override
    public int getResistGif() {
        return resistGif_;
    }

    @Override
    public LocationResourceDto getResourceList(int index) {
        return resourceList_.get(index);
    }

    @Override
    public int getResourceListCount() {
        return resourceList_.size();
    }

    @Override
    public List<LocationResourceDto> getResourceListList() {
        return resourceList_;
    }

    /**
     * Returns the same LocationResourceDto as getResourceList(index), typed as its OrBuilder
     * interface.
     */
    public LocationResourceDtoOrBuilder getResourceListOrBuilder(int index) {
        return resourceList_.get(index);
    }

    public List<? extends LocationResourceDtoOrBuilder> getResourceListOrBuilderList() {
        return resourceList_;
    }

    /**
     * Use {@link #getScheduleShowCountsMap()} instead.
     */
    @Override
    @Deprecated
    public Map<Long, Long> getScheduleShowCounts() {
        // Kept for callers of the older accessor name. It returns exactly what
        // getScheduleShowCountsMap() returns.
        return getScheduleShowCountsMap();
    }

    @Override
    public int getScheduleShowCountsCount() {
        // Counts the backing map directly, so it matches the size of getScheduleShowCountsMap().
        return internalGetScheduleShowCounts().size();
    }

    @Override
    public Map<Long, Long> getScheduleShowCountsMap() {
        // Read-only view over the backing map, with the same rules as getPowderRisingCMap().
        return java.util.Collections.unmodifiableMap(internalGetScheduleShowCounts());
    }

    @Override
    public long getScheduleShowCountsOrDefault(
            long key,
            long defaultValue) {
        // The primitive key is boxed to Long for the lookup, so a key of 5 finds an entry stored
        // under 5L.
        java.util.Map<Long, Long> map = internalGetScheduleShowCounts();
        // containsKey runs before get, so the Long from get is never null when it is unboxed to
        // long. Without that check, a missing key would throw NullPointerException instead of
        // returning defaultValue. A stored count of 0 comes back as 0, not as the default.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public long getScheduleShowCountsOrThrow(long key) {
        java.util.Map<Long, Long> map = internalGetScheduleShowCounts();
        // An absent key throws IllegalArgumentException. A present key always has a value, so
        // unboxing it below cannot fail.
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    @Override
    public String getScreenSize() {
        return screenSize_;
    }

    @Override
    public ByteString getScreenSizeBytes() {
        return ByteString.copyFromUtf8(screenSize_);
    }

    @Override
    public StringEventEntryDto getSearchKeyWords(int index) {
        return searchKeyWords_.get(index);
    }

    @Override
    public int getSearchKeyWordsCount() {
        return searchKeyWords_.size();
    }

    @Override
    public List<StringEventEntryDto> getSearchKeyWordsList() {
        return searchKeyWords_;
    }

    /**
     * Returns the same StringEventEntryDto as getSearchKeyWords(index), typed as its OrBuilder
     * interface.
     */
    public StringEventEntryDtoOrBuilder getSearchKeyWordsOrBuilder(int index) {
        return searchKeyWords_.get(index);
    }

    public List<? extends StringEventEntryDtoOrBuilder> getSearchKeyWordsOrBuilderList() {
        return searchKeyWords_;
    }

    @Override
    public long getSeasonId() {
        return seasonId_;
    }

    @Override
    public long getSensitiveAccountIds(int index) {
        // The index must be in [0, getSensitiveAccountIdsCount()). The value comes back as a
        // primitive long.
        return sensitiveAccountIds_.getLong(index);
    }

    @Override
    public int getSensitiveAccountIdsCount() {
        return sensitiveAccountIds_.size();
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveAccountIdsList() {
        // Returns the field itself, not a copy, so the caller holds the same list object this
        // message serializes.
        return this.sensitiveAccountIds_;
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public long getSensitiveCategoryIds(int index) {
        // The index must run from 0 to getSensitiveCategoryIdsCount() - 1. Any other index makes
        // getLong fail instead of returning a default.
        return this.sensitiveCategoryIds_.getLong(index);
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public int getSensitiveCategoryIdsCount() {
        // Duplicates are kept, so each repeated id adds to the count and to the serialized size.
        return this.sensitiveCategoryIds_.size();
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveCategoryIdsList() {
        return this.sensitiveCategoryIds_;
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public long getSensitiveCompanyIds(int index) {
        return this.sensitiveCompanyIds_.getLong(index);
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public int getSensitiveCompanyIdsCount() {
        return this.sensitiveCompanyIds_.size();
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveCompanyIdsList() {
        return this.sensitiveCompanyIds_;
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public long getSensitiveCreativeTagIds(int index) {
        return this.sensitiveCreativeTagIds_.getLong(index);
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public int getSensitiveCreativeTagIdsCount() {
        return this.sensitiveCreativeTagIds_.size();
    }

    @Override
    // com.fenrafen.bcg.sunspot.ad.dto.AdRequestDtoOrBuilder
    public List<Long> getSensitiveCreativeTagIdsList() {
        return this.sensitiveCreativeTagIds_;
    }

    /**
     * Computes the exact wire length of this message in bytes. The result must equal what
     * serialization writes, because an enclosing message uses this number as the length prefix of
     * its embedded copy. Readers rely on that prefix to find where the message ends.
     */
    @Override
    // com.google.protobuf.GeneratedMessageLite
    public int getSerializedSize() {
        // The cache holds -1 until the first call. After that the cached value is returned without
        // re-reading any field, so fields must not change once the size has been asked for.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Each present field costs a tag plus its payload. The tag is a varint of (field number <<
        // 3 | wire type): numbers 1 to 15 take one byte, and 16 to 2047 take two. That range
        // covers every field here, up to 310.
        int size = 0;
        // A string costs tag + length varint + UTF-8 bytes. For field 1 and the value "abc" that
        // is 1 + 1 + 3 = 5 bytes. A value with multi-byte characters counts its encoded bytes, not
        // its chars.
        if (!this.requestId_.isEmpty()) {
            // Plain assignment works only because size is still 0 here. If another field's block
            // is moved ahead of this one, this line must become += or the earlier total is lost.
            size = 0 + CodedOutputStream.computeStringSize(1, getRequestId());
        }
        // An int64 varint takes 1 to 10 bytes. 1000 needs 2, so field 2 costs 1 + 2 = 3 bytes,
        // while any negative value takes the full 10.
        long requestTime = this.requestTime_;
        if (requestTime != 0) {
            size += CodedOutputStream.computeInt64Size(2, requestTime);
        }
        if (!this.requestType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getRequestType());
        }
        long mid = this.mid_;
        if (mid != 0) {
            size += CodedOutputStream.computeInt64Size(4, mid);
        }
        if (!this.buvid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getBuvid());
        }
        if (!this.sid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getSid());
        }
        // Each list element is a separate embedded message costing tag + length varint + the
        // element's own size. An element with no fields set still costs 2 bytes at field 7, since
        // a tag and a zero length are written for it.
        for (int i = 0; i < this.resourceList_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(7, this.resourceList_.get(i));
        }
        if (!this.ip_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getIp());
        }
        if (!this.country_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getCountry());
        }
        if (!this.province_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getProvince());
        }
        if (!this.city_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getCity());
        }
        if (!this.network_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getNetwork());
        }
        if (!this.mobiApp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getMobiApp());
        }
        // int32 values are sign-extended to 64 bits before varint encoding. A negative value
        // therefore costs 10 payload bytes, not 5.
        int build = this.build_;
        if (build != 0) {
            size += CodedOutputStream.computeInt32Size(14, build);
        }
        // Only true is counted. At field 15 that is 1 tag byte + 1 value byte = 2 bytes.
        boolean coldBoot = this.coldBoot_;
        if (coldBoot) {
            size += CodedOutputStream.computeBoolSize(15, coldBoot);
        }
        // From field 16 on the tag needs two bytes, so a true bool here costs 3 bytes.
        boolean feeds = this.feeds_;
        if (feeds) {
            size += CodedOutputStream.computeBoolSize(16, feeds);
        }
        boolean videoPageRecommend = this.videoPageRecommend_;
        if (videoPageRecommend) {
            size += CodedOutputStream.computeBoolSize(17, videoPageRecommend);
        }
        boolean dynamicPage = this.dynamicPage_;
        if (dynamicPage) {
            size += CodedOutputStream.computeBoolSize(18, dynamicPage);
        }
        if (!this.imei_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(19, getImei());
        }
        if (!this.idfa_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(20, getIdfa());
        }
        if (!this.androidId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(21, getAndroidId());
        }
        if (!this.mac_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(22, getMac());
        }
        if (!this.oaid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(23, getOaid());
        }
        if (!this.miniGameAppId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(24, getMiniGameAppId());
        }
        if (!this.lon_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(25, getLon());
        }
        if (!this.lat_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(26, getLat());
        }
        if (!this.screenSize_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(27, getScreenSize());
        }
        if (!this.vendor_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(28, getVendor());
        }
        if (!this.model_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(29, getModel());
        }
        if (!this.ua_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(30, getUa());
        }
        if (!this.uaSys_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(31, getUaSys());
        }
        if (!this.uaWeb_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(32, getUaWeb());
        }
        if (!this.osV_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(33, getOsV());
        }
        int imageStyle = this.imageStyle_;
        if (imageStyle != 0) {
            size += CodedOutputStream.computeInt32Size(34, imageStyle);
        }
        if (!this.fromSpmid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(35, getFromSpmid());
        }
        if (!this.spmid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(36, getSpmid());
        }
        if (!this.from_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(37, getFrom());
        }
        long aid = this.aid_;
        if (aid != 0) {
            size += CodedOutputStream.computeInt64Size(38, aid);
        }
        long cid = this.cid_;
        if (cid != 0) {
            size += CodedOutputStream.computeInt64Size(39, cid);
        }
        long seasonId = this.seasonId_;
        if (seasonId != 0) {
            size += CodedOutputStream.computeInt64Size(40, seasonId);
        }
        long epId = this.epId_;
        if (epId != 0) {
            size += CodedOutputStream.computeInt64Size(41, epId);
        }
        int videoCategory = this.videoCategory_;
        if (videoCategory != 0) {
            size += CodedOutputStream.computeInt32Size(42, videoCategory);
        }
        long videoUpMid = this.videoUpMid_;
        if (videoUpMid != 0) {
            size += CodedOutputStream.computeInt64Size(43, videoUpMid);
        }
        // Repeated scalar fields are sized unpacked: payload plus a two-byte tag per element.
        int vctagsDataSize = 0;
        // Example: vctags [1, 300, -1] gives a payload of 1 + 2 + 10 = 13 bytes and tags of 3 × 2
        // = 6, so 19 bytes. An empty list adds nothing.
        for (int i = 0; i < this.vctags_.size(); i++) {
            vctagsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.vctags_.getInt(i));
        }
        size = size + vctagsDataSize + (getVctagsList().size() * 2);
        boolean videoPoliticalSensitive = this.videoPoliticalSensitive_;
        if (videoPoliticalSensitive) {
            size += CodedOutputStream.computeBoolSize(45, videoPoliticalSensitive);
        }
        if (!this.avDuration_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(46, getAvDuration());
        }
        int avOriginal = this.avOriginal_;
        if (avOriginal != 0) {
            size += CodedOutputStream.computeInt32Size(47, avOriginal);
        }
        int avIsVerticalScreen = this.avIsVerticalScreen_;
        if (avIsVerticalScreen != 0) {
            size += CodedOutputStream.computeInt32Size(48, avIsVerticalScreen);
        }
        int avPlayDuration = this.avPlayDuration_;
        if (avPlayDuration != 0) {
            size += CodedOutputStream.computeInt32Size(49, avPlayDuration);
        }
        int avPlayDurationPercent = this.avPlayDurationPercent_;
        if (avPlayDurationPercent != 0) {
            size += CodedOutputStream.computeInt32Size(50, avPlayDurationPercent);
        }
        int avNumDanmu = this.avNumDanmu_;
        if (avNumDanmu != 0) {
            size += CodedOutputStream.computeInt32Size(51, avNumDanmu);
        }
        int avNumReply = this.avNumReply_;
        if (avNumReply != 0) {
            size += CodedOutputStream.computeInt32Size(52, avNumReply);
        }
        int avNumCoin = this.avNumCoin_;
        if (avNumCoin != 0) {
            size += CodedOutputStream.computeInt32Size(53, avNumCoin);
        }
        int avNumShare = this.avNumShare_;
        if (avNumShare != 0) {
            size += CodedOutputStream.computeInt32Size(54, avNumShare);
        }
        int avNumFav = this.avNumFav_;
        if (avNumFav != 0) {
            size += CodedOutputStream.computeInt32Size(55, avNumFav);
        }
        int avNumLike = this.avNumLike_;
        if (avNumLike != 0) {
            size += CodedOutputStream.computeInt32Size(56, avNumLike);
        }
        int dmpUserProfileMark = this.dmpUserProfileMark_;
        if (dmpUserProfileMark != 0) {
            size += CodedOutputStream.computeInt32Size(57, dmpUserProfileMark);
        }
        boolean vip = this.vip_;
        if (vip) {
            size += CodedOutputStream.computeBoolSize(58, vip);
        }
        int age = this.age_;
        if (age != 0) {
            size += CodedOutputStream.computeInt32Size(59, age);
        }
        // Each probability is a fixed 8-byte double, so no per-element loop is needed: three
        // entries cost 3 × 8 + 3 × 2 = 30 bytes. Entries equal to 0.0 are still counted, unlike
        // single scalar fields.
        size = size + (getAgeProbListList().size() * 8) + (getAgeProbListList().size() * 2);
        int gender = this.gender_;
        if (gender != 0) {
            size += CodedOutputStream.computeInt32Size(61, gender);
        }
        // A double field costs its tag plus exactly 8 bytes, whatever its value. In Java -0.0 ==
        // 0.0, so negative zero is skipped like an unset field, while NaN compares unequal and is
        // counted.
        double genderProb = this.genderProb_;
        if (genderProb != 0.0) {
            size += CodedOutputStream.computeDoubleSize(62, genderProb);
        }
        // Inside a list, zero and duplicate elements are each counted; only single-value fields
        // skip zero.
        int preferTagIdsDataSize = 0;
        for (int i = 0; i < this.preferTagIds_.size(); i++) {
            preferTagIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.preferTagIds_.getInt(i));
        }
        size = size + preferTagIdsDataSize + (getPreferTagIdsList().size() * 2);
        int expPreferTagIdsDataSize = 0;
        for (int i = 0; i < this.expPreferTagIds_.size(); i++) {
            expPreferTagIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.expPreferTagIds_.getInt(i));
        }
        size = size + expPreferTagIdsDataSize + (getExpPreferTagIdsList().size() * 2);
        int crowIdsDataSize = 0;
        for (int i = 0; i < this.crowIds_.size(); i++) {
            crowIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.crowIds_.getInt(i));
        }
        size = size + crowIdsDataSize + (getCrowIdsList().size() * 2);
        int regularGroupsDataSize = 0;
        for (int i = 0; i < this.regularGroups_.size(); i++) {
            regularGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.regularGroups_.getInt(i));
        }
        size = size + regularGroupsDataSize + (getRegularGroupsList().size() * 2);
        int businessGroupsDataSize = 0;
        for (int i = 0; i < this.businessGroups_.size(); i++) {
            businessGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.businessGroups_.getInt(i));
        }
        size = size + businessGroupsDataSize + (getBusinessGroupsList().size() * 2);
        int packageGroupsDataSize = 0;
        for (int i = 0; i < this.packageGroups_.size(); i++) {
            packageGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.packageGroups_.getInt(i));
        }
        size = size + packageGroupsDataSize + (getPackageGroupsList().size() * 2);
        int extendGroupsDataSize = 0;
        for (int i = 0; i < this.extendGroups_.size(); i++) {
            extendGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.extendGroups_.getInt(i));
        }
        size = size + extendGroupsDataSize + (getExtendGroupsList().size() * 2);
        int otherGroupsDataSize = 0;
        for (int i = 0; i < this.otherGroups_.size(); i++) {
            otherGroupsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.otherGroups_.getInt(i));
        }
        size = size + otherGroupsDataSize + (getOtherGroupsList().size() * 2);
        int followListDataSize = 0;
        for (int i = 0; i < this.followList_.size(); i++) {
            // Example: followList [5, 200] costs 1 + 2 = 3 payload bytes plus 2 × 2 tag bytes, 7
            // in all. A negative id costs 10 payload bytes.
            followListDataSize += CodedOutputStream.computeInt64SizeNoTag(this.followList_.getLong(i));
        }
        size = size + followListDataSize + (getFollowListList().size() * 2);
        int blackListMidsDataSize = 0;
        for (int i = 0; i < this.blackListMids_.size(); i++) {
            blackListMidsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.blackListMids_.getLong(i));
        }
        size = size + blackListMidsDataSize + (getBlackListMidsList().size() * 2);
        int blackListedMidsDataSize = 0;
        for (int i = 0; i < this.blackListedMids_.size(); i++) {
            blackListedMidsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.blackListedMids_.getLong(i));
        }
        size = size + blackListedMidsDataSize + (getBlackListedMidsList().size() * 2);
        int persoanlFlyShieldListDataSize = 0;
        for (int i = 0; i < this.persoanlFlyShieldList_.size(); i++) {
            persoanlFlyShieldListDataSize += CodedOutputStream.computeInt64SizeNoTag(this.persoanlFlyShieldList_.getLong(i));
        }
        size = size + persoanlFlyShieldListDataSize + (getPersoanlFlyShieldListList().size() * 2);
        int preferStypeIdsDataSize = 0;
        for (int i = 0; i < this.preferStypeIds_.size(); i++) {
            preferStypeIdsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.preferStypeIds_.getInt(i));
        }
        size = size + preferStypeIdsDataSize + (getPreferStypeIdsList().size() * 2);
        // For list-of-message fields numbered 16 and up, an element with nothing set still costs 3
        // bytes: 2 of tag and 1 of zero length.
        for (int i = 0; i < this.lastVideos_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(76, this.lastVideos_.get(i));
        }
        for (int i = 0; i < this.lastAdsClick_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(77, this.lastAdsClick_.get(i));
        }
        for (int i = 0; i < this.userAppInfoList_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(78, this.userAppInfoList_.get(i));
        }
        int unitConversionsDataSize = 0;
        for (int i = 0; i < this.unitConversions_.size(); i++) {
            // For a string list, each element's length prefix is inside the NoTag size and its tag
            // is in the × 2 term. ["ab", "xyz"] gives (1 + 2) + (1 + 3) + 2 × 2 = 11 bytes. An
            // empty string element still costs 3.
            unitConversionsDataSize += CodedOutputStream.computeStringSizeNoTag(this.unitConversions_.get(i));
        }
        size = size + unitConversionsDataSize + (getUnitConversionsList().size() * 2);
        int adAccountConversionsDataSize = 0;
        for (int i = 0; i < this.adAccountConversions_.size(); i++) {
            adAccountConversionsDataSize += CodedOutputStream.computeStringSizeNoTag(this.adAccountConversions_.get(i));
        }
        size = size + adAccountConversionsDataSize + (getAdAccountConversionsList().size() * 2);
        int companyGroupConversionsDataSize = 0;
        for (int i = 0; i < this.companyGroupConversions_.size(); i++) {
            companyGroupConversionsDataSize += CodedOutputStream.computeStringSizeNoTag(this.companyGroupConversions_.get(i));
        }
        size = size + companyGroupConversionsDataSize + (getCompanyGroupConversionsList().size() * 2);
        int dmpContentTagsDataSize = 0;
        for (int i = 0; i < this.dmpContentTags_.size(); i++) {
            dmpContentTagsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.dmpContentTags_.getInt(i));
        }
        size = size + dmpContentTagsDataSize + (getDmpContentTagsList().size() * 2);
        for (int i = 0; i < this.dmpClickEvents_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(83, this.dmpClickEvents_.get(i));
        }
        for (int i = 0; i < this.companyGroupClickEvents_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(84, this.companyGroupClickEvents_.get(i));
        }
        int dmpFollowUpsDataSize = 0;
        for (int i = 0; i < this.dmpFollowUps_.size(); i++) {
            dmpFollowUpsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.dmpFollowUps_.getInt(i));
        }
        size = size + dmpFollowUpsDataSize + (getDmpFollowUpsList().size() * 2);
        int dmpFollowUpCategoriesDataSize = 0;
        for (int i = 0; i < this.dmpFollowUpCategories_.size(); i++) {
            dmpFollowUpCategoriesDataSize += CodedOutputStream.computeInt32SizeNoTag(this.dmpFollowUpCategories_.getInt(i));
        }
        size = size + dmpFollowUpCategoriesDataSize + (getDmpFollowUpCategoriesList().size() * 2);
        int subscribeTagsDataSize = 0;
        for (int i = 0; i < this.subscribeTags_.size(); i++) {
            subscribeTagsDataSize += CodedOutputStream.computeInt32SizeNoTag(this.subscribeTags_.getInt(i));
        }
        size = size + subscribeTagsDataSize + (getSubscribeTagsList().size() * 2);
        for (int i = 0; i < this.searchKeyWords_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(88, this.searchKeyWords_.get(i));
        }
        int bangumisDataSize = 0;
        for (int i = 0; i < this.bangumis_.size(); i++) {
            bangumisDataSize += CodedOutputStream.computeInt32SizeNoTag(this.bangumis_.getInt(i));
        }
        size = size + bangumisDataSize + (getBangumisList().size() * 2);
        int sensitiveCategoryIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveCategoryIds_.size(); i++) {
            sensitiveCategoryIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveCategoryIds_.getLong(i));
        }
        size = size + sensitiveCategoryIdsDataSize + (getSensitiveCategoryIdsList().size() * 2);
        int sensitiveCompanyIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveCompanyIds_.size(); i++) {
            sensitiveCompanyIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveCompanyIds_.getLong(i));
        }
        size = size + sensitiveCompanyIdsDataSize + (getSensitiveCompanyIdsList().size() * 2);
        int styleAbilityEnumIdsDataSize = 0;
        for (int i = 0; i < this.styleAbilityEnumIds_.size(); i++) {
            styleAbilityEnumIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.styleAbilityEnumIds_.getLong(i));
        }
        size = size + styleAbilityEnumIdsDataSize + (getStyleAbilityEnumIdsList().size() * 2);
        int sensitiveCreativeTagIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveCreativeTagIds_.size(); i++) {
            sensitiveCreativeTagIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveCreativeTagIds_.getLong(i));
        }
        size = size + sensitiveCreativeTagIdsDataSize + (getSensitiveCreativeTagIdsList().size() * 2);
        int avoidCompanyGroupIdSetDataSize = 0;
        for (int i = 0; i < this.avoidCompanyGroupIdSet_.size(); i++) {
            avoidCompanyGroupIdSetDataSize += CodedOutputStream.computeInt64SizeNoTag(this.avoidCompanyGroupIdSet_.getLong(i));
        }
        size = size + avoidCompanyGroupIdSetDataSize + (getAvoidCompanyGroupIdSetList().size() * 2);
        int feedsNxtPtr = this.feedsNxtPtr_;
        if (feedsNxtPtr != 0) {
            size += CodedOutputStream.computeInt32Size(95, feedsNxtPtr);
        }
        // Each map entry is written as its own embedded message, with the key as field 1 and the
        // value as field 2. The default-entry holder supplies their wire types. For {7 → 3} that
        // is 2 + 2 body bytes, a 1-byte length and a 2-byte tag, 7 bytes in all. The map's
        // iteration order does not change the sum.
        for (Map.Entry<Long, Long> entry : internalGetUnitShowCounts().entrySet()) {
            size += UnitShowCountsDefaultEntryHolder.defaultEntry.computeMessageSize(96, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, Long> entry : internalGetScheduleShowCounts().entrySet()) {
            size += ScheduleShowCountsDefaultEntryHolder.defaultEntry.computeMessageSize(97, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Long, Long> entry : internalGetUnitShowConfigCounts().entrySet()) {
            size += UnitShowConfigCountsDefaultEntryHolder.defaultEntry.computeMessageSize(98, entry.getKey(), entry.getValue());
        }
        int recentUnitIdsDataSize = 0;
        for (int i = 0; i < this.recentUnitIds_.size(); i++) {
            recentUnitIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.recentUnitIds_.getLong(i));
        }
        size = size + recentUnitIdsDataSize + (getRecentUnitIdsList().size() * 2);
        int feedsUnitIdSetDataSize = 0;
        for (int i = 0; i < this.feedsUnitIdSet_.size(); i++) {
            feedsUnitIdSetDataSize += CodedOutputStream.computeInt64SizeNoTag(this.feedsUnitIdSet_.getLong(i));
        }
        size = size + feedsUnitIdSetDataSize + (getFeedsUnitIdSetList().size() * 2);
        int videoAvoidUnitIdSetDataSize = 0;
        for (int i = 0; i < this.videoAvoidUnitIdSet_.size(); i++) {
            videoAvoidUnitIdSetDataSize += CodedOutputStream.computeInt64SizeNoTag(this.videoAvoidUnitIdSet_.getLong(i));
        }
        size = size + videoAvoidUnitIdSetDataSize + (getVideoAvoidUnitIdSetList().size() * 2);
        for (int i = 0; i < this.lastAds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(102, this.lastAds_.get(i));
        }
        int inlineControlModule = this.inlineControlModule_;
        if (inlineControlModule != 0) {
            size += CodedOutputStream.computeInt32Size(103, inlineControlModule);
        }
        for (int i = 0; i < this.recentAccountBusinessCategoryTupleSetForFeeds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(104, this.recentAccountBusinessCategoryTupleSetForFeeds_.get(i));
        }
        for (int i = 0; i < this.recentAccountBusinessCategoryTupleSetForVideo_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(105, this.recentAccountBusinessCategoryTupleSetForVideo_.get(i));
        }
        for (int i = 0; i < this.recentCompanyGroupProductTupleSetForFeeds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(106, this.recentCompanyGroupProductTupleSetForFeeds_.get(i));
        }
        // String keys count their UTF-8 bytes plus a length prefix inside each entry.
        for (Map.Entry<String, Long> entry : internalGetNamedFrequencyCellShowCounts().entrySet()) {
            size += NamedFrequencyCellShowCountsDefaultEntryHolder.defaultEntry.computeMessageSize(107, entry.getKey(), entry.getValue());
        }
        // Message values are sized as nested messages inside the entry. The entry's own length
        // prefix grows with the value's serialized size.
        for (Map.Entry<String, IntLatestCellDto> entry : internalGetNamedLastestCells().entrySet()) {
            size += NamedLastestCellsDefaultEntryHolder.defaultEntry.computeMessageSize(108, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, StringLongEntryMap> entry : internalGetTypedNamedFrequencyCells().entrySet()) {
            size += TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.computeMessageSize(109, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, LongList> entry : internalGetFeedsTypeLatestSingleFrequencyTargets().entrySet()) {
            size += FeedsTypeLatestSingleFrequencyTargetsDefaultEntryHolder.defaultEntry.computeMessageSize(110, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, StringLongMap> entry : internalGetTypeLastestSingleCoolings().entrySet()) {
            size += TypeLastestSingleCoolingsDefaultEntryHolder.defaultEntry.computeMessageSize(111, entry.getKey(), entry.getValue());
        }
        for (int i = 0; i < this.coGroupOrAccMultiBrushTupleSetForDynamic_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(112, this.coGroupOrAccMultiBrushTupleSetForDynamic_.get(i));
        }
        for (int i = 0; i < this.coGroupOrAccHoursTupleInfoForDynamic_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(113, this.coGroupOrAccHoursTupleInfoForDynamic_.get(i));
        }
        for (int i = 0; i < this.coGroupOrAccDaysTupleInfoForDynamic_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(114, this.coGroupOrAccDaysTupleInfoForDynamic_.get(i));
        }
        for (Map.Entry<String, Long> entry : internalGetStyleAbilityCooling().entrySet()) {
            size += StyleAbilityCoolingDefaultEntryHolder.defaultEntry.computeMessageSize(115, entry.getKey(), entry.getValue());
        }
        int styleAbilityBrushDataSize = 0;
        for (int i = 0; i < this.styleAbilityBrush_.size(); i++) {
            styleAbilityBrushDataSize += CodedOutputStream.computeStringSizeNoTag(this.styleAbilityBrush_.get(i));
        }
        size = size + styleAbilityBrushDataSize + (getStyleAbilityBrushList().size() * 2);
        for (Map.Entry<Integer, StringList> entry : internalGetDislikeGradeConcreteIds().entrySet()) {
            size += DislikeGradeConcreteIdsDefaultEntryHolder.defaultEntry.computeMessageSize(117, entry.getKey(), entry.getValue());
        }
        if (!this.experimentName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(118, getExperimentName());
        }
        boolean cpcPriceFirst = this.cpcPriceFirst_;
        if (cpcPriceFirst) {
            size += CodedOutputStream.computeBoolSize(119, cpcPriceFirst);
        }
        boolean openCpc = this.openCpc_;
        if (openCpc) {
            size += CodedOutputStream.computeBoolSize(120, openCpc);
        }
        boolean cpcTagFilter = this.cpcTagFilter_;
        if (cpcTagFilter) {
            size += CodedOutputStream.computeBoolSize(121, cpcTagFilter);
        }
        boolean cpcCrowdTarget = this.cpcCrowdTarget_;
        if (cpcCrowdTarget) {
            size += CodedOutputStream.computeBoolSize(122, cpcCrowdTarget);
        }
        boolean enableFilterByMinEcpm = this.enableFilterByMinEcpm_;
        if (enableFilterByMinEcpm) {
            size += CodedOutputStream.computeBoolSize(123, enableFilterByMinEcpm);
        }
        boolean playPageCtrPredictor = this.playPageCtrPredictor_;
        if (playPageCtrPredictor) {
            size += CodedOutputStream.computeBoolSize(124, playPageCtrPredictor);
        }
        boolean noQJust = this.noQJust_;
        if (noQJust) {
            size += CodedOutputStream.computeBoolSize(125, noQJust);
        }
        boolean enableDynamicFlowControl = this.enableDynamicFlowControl_;
        if (enableDynamicFlowControl) {
            size += CodedOutputStream.computeBoolSize(126, enableDynamicFlowControl);
        }
        boolean feedTargeting = this.feedTargeting_;
        if (feedTargeting) {
            size += CodedOutputStream.computeBoolSize(127, feedTargeting);
        }
        boolean feedLooseFreq = this.feedLooseFreq_;
        if (feedLooseFreq) {
            size += CodedOutputStream.computeBoolSize(128, feedLooseFreq);
        }
        boolean coldBootBudget = this.coldBootBudget_;
        if (coldBootBudget) {
            size += CodedOutputStream.computeBoolSize(129, coldBootBudget);
        }
        boolean feedsRandomResult = this.feedsRandomResult_;
        if (feedsRandomResult) {
            size += CodedOutputStream.computeBoolSize(130, feedsRandomResult);
        }
        boolean videoPageRandomResult = this.videoPageRandomResult_;
        if (videoPageRandomResult) {
            size += CodedOutputStream.computeBoolSize(131, videoPageRandomResult);
        }
        boolean lrBussInterestOn = this.lrBussInterestOn_;
        if (lrBussInterestOn) {
            size += CodedOutputStream.computeBoolSize(132, lrBussInterestOn);
        }
        boolean playpageMidPlaypage7DShwClkFromRedisOn = this.playpageMidPlaypage7DShwClkFromRedisOn_;
        if (playpageMidPlaypage7DShwClkFromRedisOn) {
            size += CodedOutputStream.computeBoolSize(133, playpageMidPlaypage7DShwClkFromRedisOn);
        }
        boolean dmpOnPreferTagExp = this.dmpOnPreferTagExp_;
        if (dmpOnPreferTagExp) {
            size += CodedOutputStream.computeBoolSize(134, dmpOnPreferTagExp);
        }
        if (!this.pcvrStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(135, getPcvrStrategy());
        }
        if (!this.pcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(136, getPcvrTable());
        }
        int adxPkEnhanceFatcor = this.adxPkEnhanceFatcor_;
        if (adxPkEnhanceFatcor != 0) {
            size += CodedOutputStream.computeInt32Size(137, adxPkEnhanceFatcor);
        }
        int adMechanismMonitor = this.adMechanismMonitor_;
        if (adMechanismMonitor != 0) {
            size += CodedOutputStream.computeInt32Size(138, adMechanismMonitor);
        }
        int disabledSourcesDataSize = 0;
        for (int i = 0; i < this.disabledSources_.size(); i++) {
            disabledSourcesDataSize += CodedOutputStream.computeInt32SizeNoTag(this.disabledSources_.getInt(i));
        }
        size = size + disabledSourcesDataSize + (getDisabledSourcesList().size() * 2);
        int feedsRotateBrushes = this.feedsRotateBrushes_;
        if (feedsRotateBrushes != 0) {
            size += CodedOutputStream.computeInt32Size(140, feedsRotateBrushes);
        }
        int feedsRotateBrushesForVip = this.feedsRotateBrushesForVip_;
        if (feedsRotateBrushesForVip != 0) {
            size += CodedOutputStream.computeInt32Size(141, feedsRotateBrushesForVip);
        }
        int userAdsShowEta = this.userAdsShowEta_;
        if (userAdsShowEta != 0) {
            size += CodedOutputStream.computeInt32Size(142, userAdsShowEta);
        }
        int videoAvoidUnitTimes = this.videoAvoidUnitTimes_;
        if (videoAvoidUnitTimes != 0) {
            size += CodedOutputStream.computeInt32Size(143, videoAvoidUnitTimes);
        }
        int videoAvoidUnitTimesForVip = this.videoAvoidUnitTimesForVip_;
        if (videoAvoidUnitTimesForVip != 0) {
            size += CodedOutputStream.computeInt32Size(144, videoAvoidUnitTimesForVip);
        }
        boolean enableGd = this.enableGd_;
        if (enableGd) {
            size += CodedOutputStream.computeBoolSize(145, enableGd);
        }
        boolean removeFrequencyControl = this.removeFrequencyControl_;
        if (removeFrequencyControl) {
            size += CodedOutputStream.computeBoolSize(146, removeFrequencyControl);
        }
        if (!this.pctrStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(147, getPctrStrategy());
        }
        if (!this.pctrFlyStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(148, getPctrFlyStrategy());
        }
        if (!this.playpagePctrStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(149, getPlaypagePctrStrategy());
        }
        boolean usePlaypagePctrStrategy = this.usePlaypagePctrStrategy_;
        if (usePlaypagePctrStrategy) {
            size += CodedOutputStream.computeBoolSize(150, usePlaypagePctrStrategy);
        }
        boolean pctrForCpm = this.pctrForCpm_;
        if (pctrForCpm) {
            size += CodedOutputStream.computeBoolSize(151, pctrForCpm);
        }
        if (!this.genderDemographicStrategyEnum_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(152, getGenderDemographicStrategyEnum());
        }
        if (!this.ageDemographicStrategyEnum_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(153, getAgeDemographicStrategyEnum());
        }
        boolean brushDuplicateFilterForVip = this.brushDuplicateFilterForVip_;
        if (brushDuplicateFilterForVip) {
            size += CodedOutputStream.computeBoolSize(154, brushDuplicateFilterForVip);
        }
        boolean brushDuplicateFilterForNormal = this.brushDuplicateFilterForNormal_;
        if (brushDuplicateFilterForNormal) {
            size += CodedOutputStream.computeBoolSize(155, brushDuplicateFilterForNormal);
        }
        // A factor of exactly 0.0 is not written, so a reader cannot tell it apart from a factor
        // that was never set.
        double outterCtrQFactor = this.outterCtrQFactor_;
        if (outterCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(156, outterCtrQFactor);
        }
        double innerCtrQFactor = this.innerCtrQFactor_;
        if (innerCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(157, innerCtrQFactor);
        }
        double pkOuterCtrQFactor = this.pkOuterCtrQFactor_;
        if (pkOuterCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(158, pkOuterCtrQFactor);
        }
        double pkInnerCtrQFactor = this.pkInnerCtrQFactor_;
        if (pkInnerCtrQFactor != 0.0) {
            size += CodedOutputStream.computeDoubleSize(159, pkInnerCtrQFactor);
        }
        if (!this.accTagWeightName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(160, getAccTagWeightName());
        }
        int freqLimit = this.freqLimit_;
        if (freqLimit != 0) {
            size += CodedOutputStream.computeInt32Size(161, freqLimit);
        }
        boolean outerThres = this.outerThres_;
        if (outerThres) {
            size += CodedOutputStream.computeBoolSize(162, outerThres);
        }
        boolean outerThresBottom = this.outerThresBottom_;
        if (outerThresBottom) {
            size += CodedOutputStream.computeBoolSize(163, outerThresBottom);
        }
        boolean outerQuitWhenNoInner = this.outerQuitWhenNoInner_;
        if (outerQuitWhenNoInner) {
            size += CodedOutputStream.computeBoolSize(164, outerQuitWhenNoInner);
        }
        long outerLowCtrLimit = this.outerLowCtrLimit_;
        if (outerLowCtrLimit != 0) {
            size += CodedOutputStream.computeInt64Size(165, outerLowCtrLimit);
        }
        // A threshold of 0 is omitted and reads back as 0, the same as never setting it. A
        // negative threshold costs the full 10 payload bytes.
        long androidCpcCtrThreshold = this.androidCpcCtrThreshold_;
        if (androidCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(166, androidCpcCtrThreshold);
        }
        long iosCpcCtrThreshold = this.iosCpcCtrThreshold_;
        if (iosCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(167, iosCpcCtrThreshold);
        }
        long ipadCpcCtrThreshold = this.ipadCpcCtrThreshold_;
        if (ipadCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(168, ipadCpcCtrThreshold);
        }
        long androidCpcEcpmThreshold = this.androidCpcEcpmThreshold_;
        if (androidCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(169, androidCpcEcpmThreshold);
        }
        long iosCpcEcpmThreshold = this.iosCpcEcpmThreshold_;
        if (iosCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(170, iosCpcEcpmThreshold);
        }
        long ipadCpcEcpmThreshold = this.ipadCpcEcpmThreshold_;
        if (ipadCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(171, ipadCpcEcpmThreshold);
        }
        long androidCpmCtrThreshold = this.androidCpmCtrThreshold_;
        if (androidCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(172, androidCpmCtrThreshold);
        }
        long iosCpmCtrThreshold = this.iosCpmCtrThreshold_;
        if (iosCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(173, iosCpmCtrThreshold);
        }
        long ipadCpmCtrThreshold = this.ipadCpmCtrThreshold_;
        if (ipadCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(174, ipadCpmCtrThreshold);
        }
        long androidCpmEcpmThreshold = this.androidCpmEcpmThreshold_;
        if (androidCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(175, androidCpmEcpmThreshold);
        }
        long iosCpmEcpmThreshold = this.iosCpmEcpmThreshold_;
        if (iosCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(176, iosCpmEcpmThreshold);
        }
        long ipadCpmEcpmThreshold = this.ipadCpmEcpmThreshold_;
        if (ipadCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(177, ipadCpmEcpmThreshold);
        }
        double dpaPctrCoefficient = this.dpaPctrCoefficient_;
        if (dpaPctrCoefficient != 0.0) {
            size += CodedOutputStream.computeDoubleSize(178, dpaPctrCoefficient);
        }
        double unDpaPctrCoefficient = this.unDpaPctrCoefficient_;
        if (unDpaPctrCoefficient != 0.0) {
            size += CodedOutputStream.computeDoubleSize(179, unDpaPctrCoefficient);
        }
        long dpaAndroidCtrThreshold = this.dpaAndroidCtrThreshold_;
        if (dpaAndroidCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(180, dpaAndroidCtrThreshold);
        }
        long dpaIosCtrThreshold = this.dpaIosCtrThreshold_;
        if (dpaIosCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(181, dpaIosCtrThreshold);
        }
        long unDpaAndroidCtrThreshold = this.unDpaAndroidCtrThreshold_;
        if (unDpaAndroidCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(182, unDpaAndroidCtrThreshold);
        }
        long unDpaIosCtrThreshold = this.unDpaIosCtrThreshold_;
        if (unDpaIosCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(183, unDpaIosCtrThreshold);
        }
        double dpaAndroidEcpmThreshold = this.dpaAndroidEcpmThreshold_;
        if (dpaAndroidEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(184, dpaAndroidEcpmThreshold);
        }
        double dpaIosEcpmThreshold = this.dpaIosEcpmThreshold_;
        if (dpaIosEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(185, dpaIosEcpmThreshold);
        }
        double unDpaAndroidEcpmThreshold = this.unDpaAndroidEcpmThreshold_;
        if (unDpaAndroidEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(186, unDpaAndroidEcpmThreshold);
        }
        double unDpaIosEcpmThreshold = this.unDpaIosEcpmThreshold_;
        if (unDpaIosEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(187, unDpaIosEcpmThreshold);
        }
        long playpageInnerAndroidCtrThreshold = this.playpageInnerAndroidCtrThreshold_;
        if (playpageInnerAndroidCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(188, playpageInnerAndroidCtrThreshold);
        }
        long playpageInnerIosCtrThreshold = this.playpageInnerIosCtrThreshold_;
        if (playpageInnerIosCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(189, playpageInnerIosCtrThreshold);
        }
        double playpageInnerAndroidEcpmThreshold = this.playpageInnerAndroidEcpmThreshold_;
        if (playpageInnerAndroidEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(190, playpageInnerAndroidEcpmThreshold);
        }
        double playpageInnerIosEcpmThreshold = this.playpageInnerIosEcpmThreshold_;
        if (playpageInnerIosEcpmThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(191, playpageInnerIosEcpmThreshold);
        }
        boolean usePrior = this.usePrior_;
        if (usePrior) {
            size += CodedOutputStream.computeBoolSize(192, usePrior);
        }
        boolean useRedisStockConfig = this.useRedisStockConfig_;
        if (useRedisStockConfig) {
            size += CodedOutputStream.computeBoolSize(193, useRedisStockConfig);
        }
        if (!this.playpagePcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(194, getPlaypagePcvrTable());
        }
        if (!this.cpaPcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(195, getCpaPcvrTable());
        }
        if (!this.cpaPlayPagePcvrTable_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(196, getCpaPlayPagePcvrTable());
        }
        if (!this.cpaConfigKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(197, getCpaConfigKey());
        }
        int expRatioTracer = this.expRatioTracer_;
        if (expRatioTracer != 0) {
            size += CodedOutputStream.computeInt32Size(198, expRatioTracer);
        }
        if (!this.dynamicFrom_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(199, getDynamicFrom());
        }
        int dynamicBrushTimes = this.dynamicBrushTimes_;
        if (dynamicBrushTimes != 0) {
            size += CodedOutputStream.computeInt32Size(200, dynamicBrushTimes);
        }
        boolean enableCtrTruncation = this.enableCtrTruncation_;
        if (enableCtrTruncation) {
            size += CodedOutputStream.computeBoolSize(201, enableCtrTruncation);
        }
        int ctrTruncationNewOuterUnitNum = this.ctrTruncationNewOuterUnitNum_;
        if (ctrTruncationNewOuterUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(202, ctrTruncationNewOuterUnitNum);
        }
        int ctrTruncationNewInnerUnitNum = this.ctrTruncationNewInnerUnitNum_;
        if (ctrTruncationNewInnerUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(203, ctrTruncationNewInnerUnitNum);
        }
        int ctrTruncationOldOuterUnitNum = this.ctrTruncationOldOuterUnitNum_;
        if (ctrTruncationOldOuterUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(204, ctrTruncationOldOuterUnitNum);
        }
        int ctrTruncationOldInnerUnitNum = this.ctrTruncationOldInnerUnitNum_;
        if (ctrTruncationOldInnerUnitNum != 0) {
            size += CodedOutputStream.computeInt32Size(205, ctrTruncationOldInnerUnitNum);
        }
        boolean enableColdBootStrategy = this.enableColdBootStrategy_;
        if (enableColdBootStrategy) {
            size += CodedOutputStream.computeBoolSize(206, enableColdBootStrategy);
        }
        int coldBootPickedNumber = this.coldBootPickedNumber_;
        if (coldBootPickedNumber != 0) {
            size += CodedOutputStream.computeInt32Size(207, coldBootPickedNumber);
        }
        boolean outerAdPriority = this.outerAdPriority_;
        if (outerAdPriority) {
            size += CodedOutputStream.computeBoolSize(208, outerAdPriority);
        }
        long androidInnerCpcCtrThreshold = this.androidInnerCpcCtrThreshold_;
        if (androidInnerCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(209, androidInnerCpcCtrThreshold);
        }
        long iosInnerCpcCtrThreshold = this.iosInnerCpcCtrThreshold_;
        if (iosInnerCpcCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(210, iosInnerCpcCtrThreshold);
        }
        long androidInnerCpcEcpmThreshold = this.androidInnerCpcEcpmThreshold_;
        if (androidInnerCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(211, androidInnerCpcEcpmThreshold);
        }
        long iosInnerCpcEcpmThreshold = this.iosInnerCpcEcpmThreshold_;
        if (iosInnerCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(212, iosInnerCpcEcpmThreshold);
        }
        long ipadInnerCpcEcpmThreshold = this.ipadInnerCpcEcpmThreshold_;
        if (ipadInnerCpcEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(213, ipadInnerCpcEcpmThreshold);
        }
        long androidInnerCpmCtrThreshold = this.androidInnerCpmCtrThreshold_;
        if (androidInnerCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(214, androidInnerCpmCtrThreshold);
        }
        long iosInnerCpmCtrThreshold = this.iosInnerCpmCtrThreshold_;
        if (iosInnerCpmCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(215, iosInnerCpmCtrThreshold);
        }
        long androidInnerCpmEcpmThreshold = this.androidInnerCpmEcpmThreshold_;
        if (androidInnerCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(216, androidInnerCpmEcpmThreshold);
        }
        long iosInnerCpmEcpmThreshold = this.iosInnerCpmEcpmThreshold_;
        if (iosInnerCpmEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(217, iosInnerCpmEcpmThreshold);
        }
        boolean switchOnLowCreativeWeight = this.switchOnLowCreativeWeight_;
        if (switchOnLowCreativeWeight) {
            size += CodedOutputStream.computeBoolSize(218, switchOnLowCreativeWeight);
        }
        int nonRotateSourceIndex = this.nonRotateSourceIndex_;
        if (nonRotateSourceIndex != 0) {
            size += CodedOutputStream.computeInt32Size(219, nonRotateSourceIndex);
        }
        boolean noOuterAdOverMaxBrush = this.noOuterAdOverMaxBrush_;
        if (noOuterAdOverMaxBrush) {
            size += CodedOutputStream.computeBoolSize(220, noOuterAdOverMaxBrush);
        }
        int cardIndexInnerOuterControl = this.cardIndexInnerOuterControl_;
        if (cardIndexInnerOuterControl != 0) {
            size += CodedOutputStream.computeInt32Size(221, cardIndexInnerOuterControl);
        }
        int feedbackStrategyId = this.feedbackStrategyId_;
        if (feedbackStrategyId != 0) {
            size += CodedOutputStream.computeInt32Size(222, feedbackStrategyId);
        }
        boolean enableCvrThreshold = this.enableCvrThreshold_;
        if (enableCvrThreshold) {
            size += CodedOutputStream.computeBoolSize(223, enableCvrThreshold);
        }
        int resistGif = this.resistGif_;
        if (resistGif != 0) {
            size += CodedOutputStream.computeInt32Size(224, resistGif);
        }
        boolean landscape = this.landscape_;
        if (landscape) {
            size += CodedOutputStream.computeBoolSize(225, landscape);
        }
        long personalFlyFeedCtrThreshold = this.personalFlyFeedCtrThreshold_;
        if (personalFlyFeedCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(226, personalFlyFeedCtrThreshold);
        }
        long personalFlyPlayPageCtrThreshold = this.personalFlyPlayPageCtrThreshold_;
        if (personalFlyPlayPageCtrThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(227, personalFlyPlayPageCtrThreshold);
        }
        long personalFlyFeedEcpmThreshold = this.personalFlyFeedEcpmThreshold_;
        if (personalFlyFeedEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(228, personalFlyFeedEcpmThreshold);
        }
        long personalFlyPlayPageEcpmThreshold = this.personalFlyPlayPageEcpmThreshold_;
        if (personalFlyPlayPageEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(229, personalFlyPlayPageEcpmThreshold);
        }
        long contentUpMinCtr = this.contentUpMinCtr_;
        if (contentUpMinCtr != 0) {
            size += CodedOutputStream.computeInt64Size(230, contentUpMinCtr);
        }
        long contentFlyFeedEcpmThreshold = this.contentFlyFeedEcpmThreshold_;
        if (contentFlyFeedEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(231, contentFlyFeedEcpmThreshold);
        }
        long contentFlyPlayPageEcpmThreshold = this.contentFlyPlayPageEcpmThreshold_;
        if (contentFlyPlayPageEcpmThreshold != 0) {
            size += CodedOutputStream.computeInt64Size(232, contentFlyPlayPageEcpmThreshold);
        }
        double personalUpEcpmWeight = this.personalUpEcpmWeight_;
        if (personalUpEcpmWeight != 0.0) {
            size += CodedOutputStream.computeDoubleSize(233, personalUpEcpmWeight);
        }
        if (!this.personalUpFeatureWeightExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(234, getPersonalUpFeatureWeightExpName());
        }
        double personalUpFeatureWeightInnerSquashing = this.personalUpFeatureWeightInnerSquashing_;
        if (personalUpFeatureWeightInnerSquashing != 0.0) {
            size += CodedOutputStream.computeDoubleSize(235, personalUpFeatureWeightInnerSquashing);
        }
        double personalUpFeatureWeightOuterSquashing = this.personalUpFeatureWeightOuterSquashing_;
        if (personalUpFeatureWeightOuterSquashing != 0.0) {
            size += CodedOutputStream.computeDoubleSize(236, personalUpFeatureWeightOuterSquashing);
        }
        boolean openDivin = this.openDivin_;
        if (openDivin) {
            size += CodedOutputStream.computeBoolSize(237, openDivin);
        }
        long upMid = this.upMid_;
        if (upMid != 0) {
            size += CodedOutputStream.computeInt64Size(238, upMid);
        }
        boolean followPolicy = this.followPolicy_;
        if (followPolicy) {
            size += CodedOutputStream.computeBoolSize(239, followPolicy);
        }
        if (!this.outerBeatInnerExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(240, getOuterBeatInnerExpName());
        }
        boolean onFilterOptimize = this.onFilterOptimize_;
        if (onFilterOptimize) {
            size += CodedOutputStream.computeBoolSize(241, onFilterOptimize);
        }
        boolean enablePredictionForDpa = this.enablePredictionForDpa_;
        if (enablePredictionForDpa) {
            size += CodedOutputStream.computeBoolSize(242, enablePredictionForDpa);
        }
        boolean openFlyDynamicThreshold = this.openFlyDynamicThreshold_;
        if (openFlyDynamicThreshold) {
            size += CodedOutputStream.computeBoolSize(243, openFlyDynamicThreshold);
        }
        boolean useNewDynamicThreshold = this.useNewDynamicThreshold_;
        if (useNewDynamicThreshold) {
            size += CodedOutputStream.computeBoolSize(244, useNewDynamicThreshold);
        }
        double personUpDynamicThresholdPlayCounts = this.personUpDynamicThresholdPlayCounts_;
        if (personUpDynamicThresholdPlayCounts != 0.0) {
            size += CodedOutputStream.computeDoubleSize(245, personUpDynamicThresholdPlayCounts);
        }
        double personUpDynamicThresholdFansIncreaseT = this.personUpDynamicThresholdFansIncreaseT_;
        if (personUpDynamicThresholdFansIncreaseT != 0.0) {
            size += CodedOutputStream.computeDoubleSize(246, personUpDynamicThresholdFansIncreaseT);
        }
        if (!this.personUpDynamicThresholdExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(247, getPersonUpDynamicThresholdExpKey());
        }
        double personUpDynamicThresholdPlayCountDefaultThreshold = this.personUpDynamicThresholdPlayCountDefaultThreshold_;
        if (personUpDynamicThresholdPlayCountDefaultThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(248, personUpDynamicThresholdPlayCountDefaultThreshold);
        }
        double personUpDynamicThresholdFansIncreaseDefaultThreshold = this.personUpDynamicThresholdFansIncreaseDefaultThreshold_;
        if (personUpDynamicThresholdFansIncreaseDefaultThreshold != 0.0) {
            size += CodedOutputStream.computeDoubleSize(249, personUpDynamicThresholdFansIncreaseDefaultThreshold);
        }
        int creativeGradeScore = this.creativeGradeScore_;
        if (creativeGradeScore != 0) {
            size += CodedOutputStream.computeInt32Size(250, creativeGradeScore);
        }
        if (!this.creativeGradeStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(251, getCreativeGradeStrategy());
        }
        boolean enableCompanyProductFilter = this.enableCompanyProductFilter_;
        if (enableCompanyProductFilter) {
            size += CodedOutputStream.computeBoolSize(252, enableCompanyProductFilter);
        }
        boolean removeComCreativeTypeFilter = this.removeComCreativeTypeFilter_;
        if (removeComCreativeTypeFilter) {
            size += CodedOutputStream.computeBoolSize(253, removeComCreativeTypeFilter);
        }
        boolean limitAdxAfterTime = this.limitAdxAfterTime_;
        if (limitAdxAfterTime) {
            size += CodedOutputStream.computeBoolSize(254, limitAdxAfterTime);
        }
        if (!this.pricingStrategyName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(255, getPricingStrategyName());
        }
        int innerDynamicPriceRatio = this.innerDynamicPriceRatio_;
        if (innerDynamicPriceRatio != 0) {
            // Field numbers past 255 still take a two-byte tag: 256 << 3 = 2048, which fits in the
            // 14 bits that two varint bytes carry.
            size += CodedOutputStream.computeInt32Size(256, innerDynamicPriceRatio);
        }
        int outerDynamicPriceRatio = this.outerDynamicPriceRatio_;
        if (outerDynamicPriceRatio != 0) {
            size += CodedOutputStream.computeInt32Size(257, outerDynamicPriceRatio);
        }
        boolean enablePricingStrategy = this.enablePricingStrategy_;
        if (enablePricingStrategy) {
            size += CodedOutputStream.computeBoolSize(258, enablePricingStrategy);
        }
        boolean enableParallel = this.enableParallel_;
        if (enableParallel) {
            size += CodedOutputStream.computeBoolSize(259, enableParallel);
        }
        if (!this.playpageRecallStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(260, getPlaypageRecallStrategy());
        }
        if (!this.feedRecallStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(261, getFeedRecallStrategy());
        }
        if (!this.businessMarkGroup_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(262, getBusinessMarkGroup());
        }
        if (!this.dynamicFlyExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(263, getDynamicFlyExpName());
        }
        boolean openDivinPcvr = this.openDivinPcvr_;
        if (openDivinPcvr) {
            size += CodedOutputStream.computeBoolSize(264, openDivinPcvr);
        }
        boolean openDivinPf = this.openDivinPf_;
        if (openDivinPf) {
            size += CodedOutputStream.computeBoolSize(265, openDivinPf);
        }
        boolean useH5 = this.useH5_;
        if (useH5) {
            size += CodedOutputStream.computeBoolSize(266, useH5);
        }
        int h5AndroidTestVersion = this.h5AndroidTestVersion_;
        if (h5AndroidTestVersion != 0) {
            size += CodedOutputStream.computeInt32Size(267, h5AndroidTestVersion);
        }
        int h5IosTestVersion = this.h5IosTestVersion_;
        if (h5IosTestVersion != 0) {
            size += CodedOutputStream.computeInt32Size(268, h5IosTestVersion);
        }
        int h5IpadTestVersion = this.h5IpadTestVersion_;
        if (h5IpadTestVersion != 0) {
            size += CodedOutputStream.computeInt32Size(269, h5IpadTestVersion);
        }
        boolean openPlayPageDynamicTitle = this.openPlayPageDynamicTitle_;
        if (openPlayPageDynamicTitle) {
            size += CodedOutputStream.computeBoolSize(270, openPlayPageDynamicTitle);
        }
        boolean openFeedsDynamicTitle = this.openFeedsDynamicTitle_;
        if (openFeedsDynamicTitle) {
            size += CodedOutputStream.computeBoolSize(271, openFeedsDynamicTitle);
        }
        boolean openPlayPageDynamicImg = this.openPlayPageDynamicImg_;
        if (openPlayPageDynamicImg) {
            size += CodedOutputStream.computeBoolSize(272, openPlayPageDynamicImg);
        }
        boolean openFeedsDynamicImg = this.openFeedsDynamicImg_;
        if (openFeedsDynamicImg) {
            size += CodedOutputStream.computeBoolSize(273, openFeedsDynamicImg);
        }
        if (!this.dynamicTitleTableName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(274, getDynamicTitleTableName());
        }
        if (!this.dynamicImgTableName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(275, getDynamicImgTableName());
        }
        boolean ocpxNew = this.ocpxNew_;
        if (ocpxNew) {
            size += CodedOutputStream.computeBoolSize(276, ocpxNew);
        }
        if (!this.flyCpaConfigKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(277, getFlyCpaConfigKey());
        }
        if (!this.pcvrFlyStrategy_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(278, getPcvrFlyStrategy());
        }
        if (!this.performanceExpName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(279, getPerformanceExpName());
        }
        int topViewId = this.topViewId_;
        if (topViewId != 0) {
            size += CodedOutputStream.computeInt32Size(280, topViewId);
        }
        if (!this.gameId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(281, getGameId());
        }
        boolean playpageDpaCreativeCutOn = this.playpageDpaCreativeCutOn_;
        if (playpageDpaCreativeCutOn) {
            size += CodedOutputStream.computeBoolSize(282, playpageDpaCreativeCutOn);
        }
        boolean feedsDpaCreativeCutOn = this.feedsDpaCreativeCutOn_;
        if (feedsDpaCreativeCutOn) {
            size += CodedOutputStream.computeBoolSize(283, feedsDpaCreativeCutOn);
        }
        int feedsDpaCreativeCutCount = this.feedsDpaCreativeCutCount_;
        if (feedsDpaCreativeCutCount != 0) {
            size += CodedOutputStream.computeInt32Size(284, feedsDpaCreativeCutCount);
        }
        int playpageDpaCreativeCutCount = this.playpageDpaCreativeCutCount_;
        if (playpageDpaCreativeCutCount != 0) {
            size += CodedOutputStream.computeInt32Size(285, playpageDpaCreativeCutCount);
        }
        int dpaCutRandomRatio = this.dpaCutRandomRatio_;
        if (dpaCutRandomRatio != 0) {
            size += CodedOutputStream.computeInt32Size(286, dpaCutRandomRatio);
        }
        int cutOffCreativeMinShow = this.cutOffCreativeMinShow_;
        if (cutOffCreativeMinShow != 0) {
            size += CodedOutputStream.computeInt32Size(287, cutOffCreativeMinShow);
        }
        // As with the other maps, every entry is sized on its own, so the cost grows with the
        // entry count even when values repeat.
        for (Map.Entry<String, StringDoubleMap> entry : internalGetPowderRisingC().entrySet()) {
            size += PowderRisingCDefaultEntryHolder.defaultEntry.computeMessageSize(288, entry.getKey(), entry.getValue());
        }
        double powderRisingDefaultAvgCvr = this.powderRisingDefaultAvgCvr_;
        if (powderRisingDefaultAvgCvr != 0.0) {
            size += CodedOutputStream.computeDoubleSize(289, powderRisingDefaultAvgCvr);
        }
        double powderRisingBetaMin = this.powderRisingBetaMin_;
        if (powderRisingBetaMin != 0.0) {
            size += CodedOutputStream.computeDoubleSize(290, powderRisingBetaMin);
        }
        double powderRisingBetaMax = this.powderRisingBetaMax_;
        if (powderRisingBetaMax != 0.0) {
            size += CodedOutputStream.computeDoubleSize(291, powderRisingBetaMax);
        }
        if (!this.powderRisingExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(292, getPowderRisingExpKey());
        }
        boolean sspParallel = this.sspParallel_;
        if (sspParallel) {
            size += CodedOutputStream.computeBoolSize(293, sspParallel);
        }
        for (int i = 0; i < this.freqRules_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(294, this.freqRules_.get(i));
        }
        int ctrPredictorTimeout = this.ctrPredictorTimeout_;
        if (ctrPredictorTimeout != 0) {
            size += CodedOutputStream.computeInt32Size(295, ctrPredictorTimeout);
        }
        if (!this.pcvrThresholdExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(296, getPcvrThresholdExpKey());
        }
        boolean dpaCutByRecall = this.dpaCutByRecall_;
        if (dpaCutByRecall) {
            size += CodedOutputStream.computeBoolSize(297, dpaCutByRecall);
        }
        boolean feedsCloseSmallBudget = this.feedsCloseSmallBudget_;
        if (feedsCloseSmallBudget) {
            size += CodedOutputStream.computeBoolSize(298, feedsCloseSmallBudget);
        }
        boolean playpageCloseSmallBudget = this.playpageCloseSmallBudget_;
        if (playpageCloseSmallBudget) {
            size += CodedOutputStream.computeBoolSize(299, playpageCloseSmallBudget);
        }
        boolean sortAdx = this.sortAdx_;
        if (sortAdx) {
            size += CodedOutputStream.computeBoolSize(300, sortAdx);
        }
        int sensitiveAccountIdsDataSize = 0;
        for (int i = 0; i < this.sensitiveAccountIds_.size(); i++) {
            sensitiveAccountIdsDataSize += CodedOutputStream.computeInt64SizeNoTag(this.sensitiveAccountIds_.getLong(i));
        }
        // Example: sensitiveAccountIds [100, 20000] costs 1 + 3 payload bytes, since 20000 needs
        // three 7-bit groups, plus 2 × 2 tag bytes, 8 in all.
        size = size + sensitiveAccountIdsDataSize + (getSensitiveAccountIdsList().size() * 2);
        int userAdsShowEtaForVip = this.userAdsShowEtaForVip_;
        if (userAdsShowEtaForVip != 0) {
            size += CodedOutputStream.computeInt32Size(302, userAdsShowEtaForVip);
        }
        boolean preLoading = this.preLoading_;
        if (preLoading) {
            size += CodedOutputStream.computeBoolSize(303, preLoading);
        }
        boolean dmpOnExp = this.dmpOnExp_;
        if (dmpOnExp) {
            size += CodedOutputStream.computeBoolSize(304, dmpOnExp);
        }
        if (!this.dmpExpKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(305, getDmpExpKey());
        }
        boolean dmpOnAgeExp = this.dmpOnAgeExp_;
        if (dmpOnAgeExp) {
            size += CodedOutputStream.computeBoolSize(306, dmpOnAgeExp);
        }
        boolean dmpOnGenderExp = this.dmpOnGenderExp_;
        if (dmpOnGenderExp) {
            size += CodedOutputStream.computeBoolSize(307, dmpOnGenderExp);
        }
        boolean dmpOnContentTagExp = this.dmpOnContentTagExp_;
        if (dmpOnContentTagExp) {
            size += CodedOutputStream.computeBoolSize(308, dmpOnContentTagExp);
        }
        boolean dmpOnGroupsExp = this.dmpOnGroupsExp_;
        if (dmpOnGroupsExp) {
            size += CodedOutputStream.computeBoolSize(309, dmpOnGroupsExp);
        }
        int dmpIgnoredType = this.dmpIgnoredType_;
        if (dmpIgnoredType != 0) {
            size += CodedOutputStream.computeInt32Size(310, dmpIgnoredType);
        }
        // The cache is stored only after every field has been added. Two threads calling at once
        // both compute and store the same number, as long as the fields do not change.
        this.memoizedSerializedSize = size;
        // Zero is a valid result: a message with every field at its default serializes to no
        // bytes.
        return size;
    }

    @Override
    public String getSid() {
        return this.sid_;
    }

    @Override
    public ByteString getSidBytes() {
        // Encodes the string as UTF-8 on every call and returns a new ByteString each time, so hot
        // paths should cache the result. For example, "abc" yields 3 bytes, but each non-ASCII
        // character takes 2 to 4 bytes.
        return ByteString.copyFromUtf8(this.sid_);
    }

    @Override
    public String getUa() {
        return this.ua_;
    }

    @Override
    public ByteString getUaBytes() {
        return ByteString.copyFromUtf8(this.ua_);
    }

    @Override
    public String getUaSys() {
        return this.uaSys_;
    }

    @Override
    public ByteString getUaSysBytes() {
        return ByteString.copyFromUtf8(this.uaSys_);
    }

    @Override
    public String getUaWeb() {
        return this.uaWeb_;
    }

    @Override
    public ByteString getUaWebBytes() {
        return ByteString.copyFromUtf8(this.uaWeb_);
    }

    @Override
    public boolean getUseH5() {
        return this.useH5_;
    }

    @Override
    public long getVideoUpMid() {
        return this.videoUpMid_;
    }

    @Override
    public String getVendor() {
        return this.vendor_;
    }

    @Override
    public ByteString getVendorBytes() {
        return ByteString.copyFromUtf8(this.vendor_);
    }

    @Override
    public double getUnDpaAndroidEcpmThreshold() {
        return this.unDpaAndroidEcpmThreshold_;
    }

    @Override
    public double getUnDpaIosEcpmThreshold() {
        return this.unDpaIosEcpmThreshold_;
    }

    @Override
    public long getUnDpaAndroidCtrThreshold() {
        return this.unDpaAndroidCtrThreshold_;
    }

    @Override
    public long getUnDpaIosCtrThreshold() {
        return this.unDpaIosCtrThreshold_;
    }

    @Override
    public int getUserAdsShowEta() {
        return this.userAdsShowEta_;
    }

    @Override
    public int getTopViewId() {
        return this.topViewId_;
    }

    @Override
    public int getVideoCategory() {
        return this.videoCategory_;
    }

    @Override
    public boolean getVideoPoliticalSensitive() {
        return this.videoPoliticalSensitive_;
    }

    @Override
    public boolean getUsePlaypagePctrStrategy() {
        return this.usePlaypagePctrStrategy_;
    }

    @Override
    public double getUnDpaPctrCoefficient() {
        return this.unDpaPctrCoefficient_;
    }

    @Override
    public List<Long> getStyleAbilityEnumIdsList() {
        // Unlike the map accessors, list getters return the field itself without an unmodifiable
        // wrapper.
        return this.styleAbilityEnumIds_;
    }

    @Override
    public int getStyleAbilityEnumIdsCount() {
        return this.styleAbilityEnumIds_.size();
    }

    @Override
    public long getStyleAbilityEnumIds(int i) {
        // Reads the primitive directly without boxing. An index outside 0 to
        // getStyleAbilityEnumIdsCount() - 1 throws IndexOutOfBoundsException.
        return this.styleAbilityEnumIds_.getLong(i);
    }

    @Override
    public boolean getVip() {
        return this.vip_;
    }

    @Override
    @Deprecated
    public Map<String, Long> getStyleAbilityCooling() {
        // Kept only for interface compatibility. It returns exactly what getStyleAbilityCoolingMap
        // returns, so new code should call that instead.
        return getStyleAbilityCoolingMap();
    }

    @Override
    public int getStyleAbilityCoolingCount() {
        return internalGetStyleAbilityCooling().size();
    }

    @Override
    public Map<String, Long> getStyleAbilityCoolingMap() {
        // Callers get a read-only view: mutators throw UnsupportedOperationException. Because it
        // is a view rather than a copy, it reflects the field's current map.
        return Collections.unmodifiableMap(internalGetStyleAbilityCooling());
    }

    @Override
    public long getStyleAbilityCoolingOrDefault(String key, long defaultValue) {
        // Calling getClass() on the key throws NullPointerException for a null key before any
        // lookup, so a null key never reaches the map and never falls back to defaultValue. The
        // same guard appears in every String-keyed accessor below.
        key.getClass();
        Map<String, Long> map = internalGetStyleAbilityCooling();
        // containsKey is checked before get, so a present key always yields its stored value, and
        // defaultValue is used only when the key is absent.
        return map.containsKey(key) ? map.get(key).longValue() : defaultValue;
    }

    @Override
    public long getStyleAbilityCoolingOrThrow(String key) {
        key.getClass();
        Map<String, Long> map = internalGetStyleAbilityCooling();
        if (map.containsKey(key)) {
            return map.get(key).longValue();
        }
        // A missing key throws IllegalArgumentException with no message; callers that cannot rule
        // out absence should use the OrDefault form.
        throw new IllegalArgumentException();
    }

    @Override
    public boolean getVideoPageRandomResult() {
        return this.videoPageRandomResult_;
    }

    @Override
    public List<String> getUnitConversionsList() {
        return this.unitConversions_;
    }

    @Override
    public int getUnitConversionsCount() {
        return this.unitConversions_.size();
    }

    @Override
    public String getUnitConversions(int i) {
        return this.unitConversions_.get(i);
    }

    @Override
    public ByteString getUnitConversionsBytes(int i) {
        return ByteString.copyFromUtf8(this.unitConversions_.get(i));
    }

    @Override
    public boolean getVideoPageRecommend() {
        return this.videoPageRecommend_;
    }

    @Override
    public int getUserAdsShowEtaForVip() {
        return this.userAdsShowEtaForVip_;
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowCounts() {
        return getUnitShowCountsMap();
    }

    @Override
    public int getUnitShowCountsCount() {
        return internalGetUnitShowCounts().size();
    }

    @Override
    public Map<Long, Long> getUnitShowCountsMap() {
        return Collections.unmodifiableMap(internalGetUnitShowCounts());
    }

    @Override
    public long getUnitShowCountsOrDefault(long key, long defaultValue) {
        // The long key is boxed with Long.valueOf for the lookup, so this accessor has no null
        // guard. Any long, including 0 or a negative one, is a valid key.
        Map<Long, Long> map = internalGetUnitShowCounts();
        return map.containsKey(Long.valueOf(key)) ? map.get(Long.valueOf(key)).longValue() : defaultValue;
    }

    @Override
    public long getUnitShowCountsOrThrow(long key) {
        Map<Long, Long> map = internalGetUnitShowCounts();
        if (map.containsKey(Long.valueOf(key))) {
            return map.get(Long.valueOf(key)).longValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowConfigCounts() {
        return getUnitShowConfigCountsMap();
    }

    @Override
    public int getUnitShowConfigCountsCount() {
        return internalGetUnitShowConfigCounts().size();
    }

    @Override
    public Map<Long, Long> getUnitShowConfigCountsMap() {
        return Collections.unmodifiableMap(internalGetUnitShowConfigCounts());
    }

    @Override
    public long getUnitShowConfigCountsOrDefault(long key, long defaultValue) {
        Map<Long, Long> map = internalGetUnitShowConfigCounts();
        return map.containsKey(Long.valueOf(key)) ? map.get(Long.valueOf(key)).longValue() : defaultValue;
    }

    @Override
    public long getUnitShowConfigCountsOrThrow(long key) {
        Map<Long, Long> map = internalGetUnitShowConfigCounts();
        if (map.containsKey(Long.valueOf(key))) {
            return map.get(Long.valueOf(key)).longValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean getSortAdx() {
        return this.sortAdx_;
    }

    @Override
    public String getSpmid() {
        return this.spmid_;
    }

    @Override
    public ByteString getSpmidBytes() {
        return ByteString.copyFromUtf8(this.spmid_);
    }

    @Override
    public boolean getSspParallel() {
        return this.sspParallel_;
    }

    @Override
    public String getStyleAbilityBrush(int i) {
        return this.styleAbilityBrush_.get(i);
    }

    @Override
    public ByteString getStyleAbilityBrushBytes(int i) {
        return ByteString.copyFromUtf8(this.styleAbilityBrush_.get(i));
    }

    @Override
    public int getStyleAbilityBrushCount() {
        return this.styleAbilityBrush_.size();
    }

    @Override
    public List<String> getStyleAbilityBrushList() {
        return this.styleAbilityBrush_;
    }

    @Override
    public int getSubscribeTags(int i) {
        return this.subscribeTags_.getInt(i);
    }

    @Override
    public int getSubscribeTagsCount() {
        return this.subscribeTags_.size();
    }

    @Override
    public List<Integer> getSubscribeTagsList() {
        return this.subscribeTags_;
    }

    @Override
    public boolean getSwitchOnLowCreativeWeight() {
        return this.switchOnLowCreativeWeight_;
    }

    @Override
    @Deprecated
    public Map<String, StringLongMap> getTypeLastestSingleCoolings() {
        return getTypeLastestSingleCoolingsMap();
    }

    @Override
    public int getTypeLastestSingleCoolingsCount() {
        return internalGetTypeLastestSingleCoolings().size();
    }

    @Override
    public Map<String, StringLongMap> getTypeLastestSingleCoolingsMap() {
        return Collections.unmodifiableMap(internalGetTypeLastestSingleCoolings());
    }

    /**
     * Returns the stored message itself when present. defaultValue is returned unchanged, and it
     * may be null, when the key is absent.
     */
    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrDefault(String key, StringLongMap defaultValue) {
        key.getClass();
        Map<String, StringLongMap> map = internalGetTypeLastestSingleCoolings();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrThrow(String key) {
        key.getClass();
        Map<String, StringLongMap> map = internalGetTypeLastestSingleCoolings();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    @Override
    @Deprecated
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCells() {
        return getTypedNamedFrequencyCellsMap();
    }

    @Override
    public int getTypedNamedFrequencyCellsCount() {
        return internalGetTypedNamedFrequencyCells().size();
    }

    @Override
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCellsMap() {
        return Collections.unmodifiableMap(internalGetTypedNamedFrequencyCells());
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrDefault(String key, StringLongEntryMap defaultValue) {
        key.getClass();
        Map<String, StringLongEntryMap> map = internalGetTypedNamedFrequencyCells();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrThrow(String key) {
        key.getClass();
        Map<String, StringLongEntryMap> map = internalGetTypedNamedFrequencyCells();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public long getUpMid() {
        return this.upMid_;
    }

    @Override
    public boolean getUseNewDynamicThreshold() {
        return this.useNewDynamicThreshold_;
    }

    @Override
    public boolean getUsePrior() {
        return this.usePrior_;
    }

    @Override
    public boolean getUseRedisStockConfig() {
        return this.useRedisStockConfig_;
    }

    @Override
    public UserAppInfoDto getUserAppInfoList(int i) {
        return this.userAppInfoList_.get(i);
    }

    @Override
    public int getUserAppInfoListCount() {
        return this.userAppInfoList_.size();
    }

    @Override
    public List<UserAppInfoDto> getUserAppInfoListList() {
        return this.userAppInfoList_;
    }

    /**
     * Returns the same element as getUserAppInfoList(i), typed as the read interface; no builder
     * is created.
     */
    public UserAppInfoDtoOrBuilder getUserAppInfoListOrBuilder(int i) {
        return this.userAppInfoList_.get(i);
    }

    public List<? extends UserAppInfoDtoOrBuilder> getUserAppInfoListOrBuilderList() {
        return this.userAppInfoList_;
    }

    @Override
    public int getVctags(int i) {
        return this.vctags_.getInt(i);
    }

    @Override
    public int getVctagsCount() {
        return this.vctags_.size();
    }

    @Override
    public List<Integer> getVctagsList() {
        return this.vctags_;
    }

    @Override
    public long getVideoAvoidUnitIdSet(int i) {
        return this.videoAvoidUnitIdSet_.getLong(i);
    }

    @Override
    public int getVideoAvoidUnitIdSetCount() {
        return this.videoAvoidUnitIdSet_.size();
    }

    @Override
    public List<Long> getVideoAvoidUnitIdSetList() {
        return this.videoAvoidUnitIdSet_;
    }

    @Override
    public int getVideoAvoidUnitTimes() {
        return this.videoAvoidUnitTimes_;
    }

    @Override
    public int getVideoAvoidUnitTimesForVip() {
        return this.videoAvoidUnitTimesForVip_;
    }

  /**
   * Writes every non-default field in ascending field-number order, from 1 up to 310. The skip
   * test for each field must match the one used when the size is computed. An enclosing message's
   * length prefix is taken from that size, and a mismatch would corrupt every byte that follows.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Called for its side effect only. It fills in the memoized sizes, which writeMessage reads
    // back to emit the length prefix of each nested message and map entry. Skipping it would leave
    // those prefixes without a computed size.
    getSerializedSize();
    // Strings are written through their getters, encoded as UTF-8, and only when non-empty. Field
    // 1 takes a one-byte tag, (1 << 3) | 2 = 10.
    if (!requestId_.isEmpty()) {
      output.writeString(1, getRequestId());
    }
    // int64 values go out as plain varints, not zigzag. A negative mid, aid or threshold costs the
    // full 10 bytes, while a small positive one such as 42 costs 1 byte.
    if (requestTime_ != 0L) {
      output.writeInt64(2, requestTime_);
    }
    if (!requestType_.isEmpty()) {
      output.writeString(3, getRequestType());
    }
    if (mid_ != 0L) {
      output.writeInt64(4, mid_);
    }
    if (!buvid_.isEmpty()) {
      output.writeString(5, getBuvid());
    }
    if (!sid_.isEmpty()) {
      output.writeString(6, getSid());
    }
    // Every element of a repeated message field is written, including a default or empty message.
    // This keeps the list length and positions the same after a round trip. An empty list writes
    // nothing at all.
    for (int i = 0; i < resourceList_.size(); i++) {
      output.writeMessage(7, resourceList_.get(i));
    }
    if (!ip_.isEmpty()) {
      output.writeString(8, getIp());
    }
    if (!country_.isEmpty()) {
      output.writeString(9, getCountry());
    }
    if (!province_.isEmpty()) {
      output.writeString(10, getProvince());
    }
    if (!city_.isEmpty()) {
      output.writeString(11, getCity());
    }
    if (!network_.isEmpty()) {
      output.writeString(12, getNetwork());
    }
    if (!mobiApp_.isEmpty()) {
      output.writeString(13, getMobiApp());
    }
    // writeInt32 sign-extends negative values to 64 bits. So build_ = -1 takes 10 bytes on the
    // wire, not 5.
    if (build_ != 0) {
      output.writeInt32(14, build_);
    }
    // Field 15 is the last field number whose tag fits in one byte: (15 << 3) | 0 = 120. A bool is
    // written only when true, as a single byte holding 1.
    if (coldBoot_ != false) {
      output.writeBool(15, coldBoot_);
    }
    // From field 16 on, every tag needs two bytes: (16 << 3) | 0 = 128, which is just over the 127
    // one-byte varint limit. A true bool here therefore costs 3 bytes in total.
    if (feeds_ != false) {
      output.writeBool(16, feeds_);
    }
    if (videoPageRecommend_ != false) {
      output.writeBool(17, videoPageRecommend_);
    }
    if (dynamicPage_ != false) {
      output.writeBool(18, dynamicPage_);
    }
    if (!imei_.isEmpty()) {
      output.writeString(19, getImei());
    }
    if (!idfa_.isEmpty()) {
      output.writeString(20, getIdfa());
    }
    if (!androidId_.isEmpty()) {
      output.writeString(21, getAndroidId());
    }
    if (!mac_.isEmpty()) {
      output.writeString(22, getMac());
    }
    if (!oaid_.isEmpty()) {
      output.writeString(23, getOaid());
    }
    if (!miniGameAppId_.isEmpty()) {
      output.writeString(24, getMiniGameAppId());
    }
    if (!lon_.isEmpty()) {
      output.writeString(25, getLon());
    }
    if (!lat_.isEmpty()) {
      output.writeString(26, getLat());
    }
    if (!screenSize_.isEmpty()) {
      output.writeString(27, getScreenSize());
    }
    if (!vendor_.isEmpty()) {
      output.writeString(28, getVendor());
    }
    if (!model_.isEmpty()) {
      output.writeString(29, getModel());
    }
    if (!ua_.isEmpty()) {
      output.writeString(30, getUa());
    }
    if (!uaSys_.isEmpty()) {
      output.writeString(31, getUaSys());
    }
    if (!uaWeb_.isEmpty()) {
      output.writeString(32, getUaWeb());
    }
    if (!osV_.isEmpty()) {
      output.writeString(33, getOsV());
    }
    if (imageStyle_ != 0) {
      output.writeInt32(34, imageStyle_);
    }
    if (!fromSpmid_.isEmpty()) {
      output.writeString(35, getFromSpmid());
    }
    if (!spmid_.isEmpty()) {
      output.writeString(36, getSpmid());
    }
    if (!from_.isEmpty()) {
      output.writeString(37, getFrom());
    }
    if (aid_ != 0L) {
      output.writeInt64(38, aid_);
    }
    if (cid_ != 0L) {
      output.writeInt64(39, cid_);
    }
    if (seasonId_ != 0L) {
      output.writeInt64(40, seasonId_);
    }
    if (epId_ != 0L) {
      output.writeInt64(41, epId_);
    }
    if (videoCategory_ != 0) {
      output.writeInt32(42, videoCategory_);
    }
    if (videoUpMid_ != 0L) {
      output.writeInt64(43, videoUpMid_);
    }
    // Repeated int32 values are written one element at a time, each with its own tag, with no
    // packed length prefix. For example, vctags [5, 7, 9] becomes three tag/value pairs on field
    // 44: 2 + 1 bytes each, 9 bytes in all. Duplicate values are kept as they are.
    for (int i = 0; i < vctags_.size(); i++) {
      output.writeInt32(44, vctags_.getInt(i));
    }
    if (videoPoliticalSensitive_ != false) {
      output.writeBool(45, videoPoliticalSensitive_);
    }
    if (!avDuration_.isEmpty()) {
      output.writeString(46, getAvDuration());
    }
    if (avOriginal_ != 0) {
      output.writeInt32(47, avOriginal_);
    }
    if (avIsVerticalScreen_ != 0) {
      output.writeInt32(48, avIsVerticalScreen_);
    }
    if (avPlayDuration_ != 0) {
      output.writeInt32(49, avPlayDuration_);
    }
    if (avPlayDurationPercent_ != 0) {
      output.writeInt32(50, avPlayDurationPercent_);
    }
    if (avNumDanmu_ != 0) {
      output.writeInt32(51, avNumDanmu_);
    }
    if (avNumReply_ != 0) {
      output.writeInt32(52, avNumReply_);
    }
    if (avNumCoin_ != 0) {
      output.writeInt32(53, avNumCoin_);
    }
    if (avNumShare_ != 0) {
      output.writeInt32(54, avNumShare_);
    }
    if (avNumFav_ != 0) {
      output.writeInt32(55, avNumFav_);
    }
    if (avNumLike_ != 0) {
      output.writeInt32(56, avNumLike_);
    }
    if (dmpUserProfileMark_ != 0) {
      output.writeInt32(57, dmpUserProfileMark_);
    }
    if (vip_ != false) {
      output.writeBool(58, vip_);
    }
    if (age_ != 0) {
      output.writeInt32(59, age_);
    }
    // Each age probability is written as its own fixed 8-byte double under a two-byte tag, (60 <<
    // 3) | 1 = 481. Three entries take 3 × (2 + 8) = 30 bytes. Zero entries are still written,
    // because only the list size decides what goes out.
    for (int i = 0; i < ageProbList_.size(); i++) {
      output.writeDouble(60, ageProbList_.getDouble(i));
    }
    if (gender_ != 0) {
      output.writeInt32(61, gender_);
    }
    // Unlike the entries of ageProbList, the single gender probability is dropped when it equals
    // 0D. A probability of exactly zero does not survive a round trip as an explicit value.
    if (genderProb_ != 0D) {
      output.writeDouble(62, genderProb_);
    }
    for (int i = 0; i < preferTagIds_.size(); i++) {
      output.writeInt32(63, preferTagIds_.getInt(i));
    }
    for (int i = 0; i < expPreferTagIds_.size(); i++) {
      output.writeInt32(64, expPreferTagIds_.getInt(i));
    }
    for (int i = 0; i < crowIds_.size(); i++) {
      output.writeInt32(65, crowIds_.getInt(i));
    }
    for (int i = 0; i < regularGroups_.size(); i++) {
      output.writeInt32(66, regularGroups_.getInt(i));
    }
    for (int i = 0; i < businessGroups_.size(); i++) {
      output.writeInt32(67, businessGroups_.getInt(i));
    }
    for (int i = 0; i < packageGroups_.size(); i++) {
      output.writeInt32(68, packageGroups_.getInt(i));
    }
    for (int i = 0; i < extendGroups_.size(); i++) {
      output.writeInt32(69, extendGroups_.getInt(i));
    }
    for (int i = 0; i < otherGroups_.size(); i++) {
      output.writeInt32(70, otherGroups_.getInt(i));
    }
    for (int i = 0; i < followList_.size(); i++) {
      // Repeated int64 ids are written unpacked, one tag per element, in list order. Negative ids
      // cost 10 bytes each because the encoding is plain varint, not zigzag.
      output.writeInt64(71, followList_.getLong(i));
    }
    for (int i = 0; i < blackListMids_.size(); i++) {
      output.writeInt64(72, blackListMids_.getLong(i));
    }
    for (int i = 0; i < blackListedMids_.size(); i++) {
      output.writeInt64(73, blackListedMids_.getLong(i));
    }
    for (int i = 0; i < persoanlFlyShieldList_.size(); i++) {
      output.writeInt64(74, persoanlFlyShieldList_.getLong(i));
    }
    for (int i = 0; i < preferStypeIds_.size(); i++) {
      output.writeInt32(75, preferStypeIds_.getInt(i));
    }
    for (int i = 0; i < lastVideos_.size(); i++) {
      output.writeMessage(76, lastVideos_.get(i));
    }
    for (int i = 0; i < lastAdsClick_.size(); i++) {
      output.writeMessage(77, lastAdsClick_.get(i));
    }
    for (int i = 0; i < userAppInfoList_.size(); i++) {
      output.writeMessage(78, userAppInfoList_.get(i));
    }
    // Repeated string elements carry no emptiness check, unlike the single string fields. An empty
    // string in the list is still written as a tag followed by a zero length, which keeps the
    // element count intact.
    for (int i = 0; i < unitConversions_.size(); i++) {
      output.writeString(79, unitConversions_.get(i));
    }
    for (int i = 0; i < adAccountConversions_.size(); i++) {
      output.writeString(80, adAccountConversions_.get(i));
    }
    for (int i = 0; i < companyGroupConversions_.size(); i++) {
      output.writeString(81, companyGroupConversions_.get(i));
    }
    for (int i = 0; i < dmpContentTags_.size(); i++) {
      output.writeInt32(82, dmpContentTags_.getInt(i));
    }
    for (int i = 0; i < dmpClickEvents_.size(); i++) {
      output.writeMessage(83, dmpClickEvents_.get(i));
    }
    for (int i = 0; i < companyGroupClickEvents_.size(); i++) {
      output.writeMessage(84, companyGroupClickEvents_.get(i));
    }
    for (int i = 0; i < dmpFollowUps_.size(); i++) {
      output.writeInt32(85, dmpFollowUps_.getInt(i));
    }
    for (int i = 0; i < dmpFollowUpCategories_.size(); i++) {
      output.writeInt32(86, dmpFollowUpCategories_.getInt(i));
    }
    for (int i = 0; i < subscribeTags_.size(); i++) {
      output.writeInt32(87, subscribeTags_.getInt(i));
    }
    for (int i = 0; i < searchKeyWords_.size(); i++) {
      output.writeMessage(88, searchKeyWords_.get(i));
    }
    for (int i = 0; i < bangumis_.size(); i++) {
      output.writeInt32(89, bangumis_.getInt(i));
    }
    for (int i = 0; i < sensitiveCategoryIds_.size(); i++) {
      output.writeInt64(90, sensitiveCategoryIds_.getLong(i));
    }
    for (int i = 0; i < sensitiveCompanyIds_.size(); i++) {
      output.writeInt64(91, sensitiveCompanyIds_.getLong(i));
    }
    for (int i = 0; i < styleAbilityEnumIds_.size(); i++) {
      output.writeInt64(92, styleAbilityEnumIds_.getLong(i));
    }
    for (int i = 0; i < sensitiveCreativeTagIds_.size(); i++) {
      output.writeInt64(93, sensitiveCreativeTagIds_.getLong(i));
    }
    for (int i = 0; i < avoidCompanyGroupIdSet_.size(); i++) {
      output.writeInt64(94, avoidCompanyGroupIdSet_.getLong(i));
    }
    if (feedsNxtPtr_ != 0) {
      output.writeInt32(95, feedsNxtPtr_);
    }
    // Each map entry is written as its own nested message on field 96, with the key as field 1 and
    // the value as field 2. Entries follow the iteration order of the map's entrySet. An empty map
    // writes nothing, and a map cannot produce duplicate keys.
    for (java.util.Map.Entry<java.lang.Long, java.lang.Long> entry
         : internalGetUnitShowCounts().entrySet()) {
      UnitShowCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 96, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.Long, java.lang.Long> entry
         : internalGetScheduleShowCounts().entrySet()) {
      ScheduleShowCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 97, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.Long, java.lang.Long> entry
         : internalGetUnitShowConfigCounts().entrySet()) {
      UnitShowConfigCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 98, entry.getKey(), entry.getValue());
    }
    for (int i = 0; i < recentUnitIds_.size(); i++) {
      output.writeInt64(99, recentUnitIds_.getLong(i));
    }
    for (int i = 0; i < feedsUnitIdSet_.size(); i++) {
      output.writeInt64(100, feedsUnitIdSet_.getLong(i));
    }
    for (int i = 0; i < videoAvoidUnitIdSet_.size(); i++) {
      output.writeInt64(101, videoAvoidUnitIdSet_.getLong(i));
    }
    for (int i = 0; i < lastAds_.size(); i++) {
      output.writeMessage(102, lastAds_.get(i));
    }
    if (inlineControlModule_ != 0) {
      output.writeInt32(103, inlineControlModule_);
    }
    for (int i = 0; i < recentAccountBusinessCategoryTupleSetForFeeds_.size(); i++) {
      output.writeMessage(104, recentAccountBusinessCategoryTupleSetForFeeds_.get(i));
    }
    for (int i = 0; i < recentAccountBusinessCategoryTupleSetForVideo_.size(); i++) {
      output.writeMessage(105, recentAccountBusinessCategoryTupleSetForVideo_.get(i));
    }
    for (int i = 0; i < recentCompanyGroupProductTupleSetForFeeds_.size(); i++) {
      output.writeMessage(106, recentCompanyGroupProductTupleSetForFeeds_.get(i));
    }
    // String-keyed maps use the same entry framing. The key is written as UTF-8 inside the entry
    // message, and the entry's length prefix comes from the sizes cached by the earlier
    // getSerializedSize call.
    for (java.util.Map.Entry<java.lang.String, java.lang.Long> entry
         : internalGetNamedFrequencyCellShowCounts().entrySet()) {
      NamedFrequencyCellShowCountsDefaultEntryHolder.defaultEntry.serializeTo(output, 107, entry.getKey(),
          entry.getValue());
    }
    // When a map value is a message, it is nested one level deeper: an entry message whose field 2
    // is itself a length-prefixed message. Both lengths depend on the cached sizes.
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> entry
         : internalGetNamedLastestCells().entrySet()) {
      NamedLastestCellsDefaultEntryHolder.defaultEntry.serializeTo(output, 108, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongEntryMap> entry
         : internalGetTypedNamedFrequencyCells().entrySet()) {
      TypedNamedFrequencyCellsDefaultEntryHolder.defaultEntry.serializeTo(output, 109, entry.getKey(),
          entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> entry
         : internalGetFeedsTypeLatestSingleFrequencyTargets().entrySet()) {
      FeedsTypeLatestSingleFrequencyTargetsDefaultEntryHolder.defaultEntry.serializeTo(output, 110,
          entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongMap> entry
         : internalGetTypeLastestSingleCoolings().entrySet()) {
      TypeLastestSingleCoolingsDefaultEntryHolder.defaultEntry.serializeTo(output, 111, entry.getKey(),
          entry.getValue());
    }
    for (int i = 0; i < coGroupOrAccMultiBrushTupleSetForDynamic_.size(); i++) {
      output.writeMessage(112, coGroupOrAccMultiBrushTupleSetForDynamic_.get(i));
    }
    for (int i = 0; i < coGroupOrAccHoursTupleInfoForDynamic_.size(); i++) {
      output.writeMessage(113, coGroupOrAccHoursTupleInfoForDynamic_.get(i));
    }
    for (int i = 0; i < coGroupOrAccDaysTupleInfoForDynamic_.size(); i++) {
      output.writeMessage(114, coGroupOrAccDaysTupleInfoForDynamic_.get(i));
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.Long> entry
         : internalGetStyleAbilityCooling().entrySet()) {
      StyleAbilityCoolingDefaultEntryHolder.defaultEntry.serializeTo(output, 115, entry.getKey(),
          entry.getValue());
    }
    for (int i = 0; i < styleAbilityBrush_.size(); i++) {
      output.writeString(116, styleAbilityBrush_.get(i));
    }
    // This map is keyed by Integer. The key is written as an int32 inside each entry, so a
    // negative key costs 10 bytes there as well.
    for (java.util.Map.Entry<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> entry
         : internalGetDislikeGradeConcreteIds().entrySet()) {
      DislikeGradeConcreteIdsDefaultEntryHolder.defaultEntry.serializeTo(output, 117, entry.getKey(),
          entry.getValue());
    }
    // Scalar and string fields resume after the maps. Field numbers keep rising, so the output
    // stays in field-number order no matter which kind of field comes next.
    if (!experimentName_.isEmpty()) {
      output.writeString(118, getExperimentName());
    }
    if (cpcPriceFirst_ != false) {
      output.writeBool(119, cpcPriceFirst_);
    }
    if (openCpc_ != false) {
      output.writeBool(120, openCpc_);
    }
    if (cpcTagFilter_ != false) {
      output.writeBool(121, cpcTagFilter_);
    }
    if (cpcCrowdTarget_ != false) {
      output.writeBool(122, cpcCrowdTarget_);
    }
    if (enableFilterByMinEcpm_ != false) {
      output.writeBool(123, enableFilterByMinEcpm_);
    }
    if (playPageCtrPredictor_ != false) {
      output.writeBool(124, playPageCtrPredictor_);
    }
    if (noQJust_ != false) {
      output.writeBool(125, noQJust_);
    }
    if (enableDynamicFlowControl_ != false) {
      output.writeBool(126, enableDynamicFlowControl_);
    }
    if (feedTargeting_ != false) {
      output.writeBool(127, feedTargeting_);
    }
    if (feedLooseFreq_ != false) {
      output.writeBool(128, feedLooseFreq_);
    }
    if (coldBootBudget_ != false) {
      output.writeBool(129, coldBootBudget_);
    }
    if (feedsRandomResult_ != false) {
      output.writeBool(130, feedsRandomResult_);
    }
    if (videoPageRandomResult_ != false) {
      output.writeBool(131, videoPageRandomResult_);
    }
    if (lrBussInterestOn_ != false) {
      output.writeBool(132, lrBussInterestOn_);
    }
    if (playpageMidPlaypage7DShwClkFromRedisOn_ != false) {
      output.writeBool(133, playpageMidPlaypage7DShwClkFromRedisOn_);
    }
    if (dmpOnPreferTagExp_ != false) {
      output.writeBool(134, dmpOnPreferTagExp_);
    }
    if (!pcvrStrategy_.isEmpty()) {
      output.writeString(135, getPcvrStrategy());
    }
    if (!pcvrTable_.isEmpty()) {
      output.writeString(136, getPcvrTable());
    }
    if (adxPkEnhanceFatcor_ != 0) {
      output.writeInt32(137, adxPkEnhanceFatcor_);
    }
    if (adMechanismMonitor_ != 0) {
      output.writeInt32(138, adMechanismMonitor_);
    }
    for (int i = 0; i < disabledSources_.size(); i++) {
      output.writeInt32(139, disabledSources_.getInt(i));
    }
    if (feedsRotateBrushes_ != 0) {
      output.writeInt32(140, feedsRotateBrushes_);
    }
    if (feedsRotateBrushesForVip_ != 0) {
      output.writeInt32(141, feedsRotateBrushesForVip_);
    }
    if (userAdsShowEta_ != 0) {
      output.writeInt32(142, userAdsShowEta_);
    }
    if (videoAvoidUnitTimes_ != 0) {
      output.writeInt32(143, videoAvoidUnitTimes_);
    }
    if (videoAvoidUnitTimesForVip_ != 0) {
      output.writeInt32(144, videoAvoidUnitTimesForVip_);
    }
    if (enableGd_ != false) {
      output.writeBool(145, enableGd_);
    }
    if (removeFrequencyControl_ != false) {
      output.writeBool(146, removeFrequencyControl_);
    }
    if (!pctrStrategy_.isEmpty()) {
      output.writeString(147, getPctrStrategy());
    }
    if (!pctrFlyStrategy_.isEmpty()) {
      output.writeString(148, getPctrFlyStrategy());
    }
    if (!playpagePctrStrategy_.isEmpty()) {
      output.writeString(149, getPlaypagePctrStrategy());
    }
    if (usePlaypagePctrStrategy_ != false) {
      output.writeBool(150, usePlaypagePctrStrategy_);
    }
    if (pctrForCpm_ != false) {
      output.writeBool(151, pctrForCpm_);
    }
    if (!genderDemographicStrategyEnum_.isEmpty()) {
      output.writeString(152, getGenderDemographicStrategyEnum());
    }
    if (!ageDemographicStrategyEnum_.isEmpty()) {
      output.writeString(153, getAgeDemographicStrategyEnum());
    }
    if (brushDuplicateFilterForVip_ != false) {
      output.writeBool(154, brushDuplicateFilterForVip_);
    }
    if (brushDuplicateFilterForNormal_ != false) {
      output.writeBool(155, brushDuplicateFilterForNormal_);
    }
    if (outterCtrQFactor_ != 0D) {
      output.writeDouble(156, outterCtrQFactor_);
    }
    if (innerCtrQFactor_ != 0D) {
      output.writeDouble(157, innerCtrQFactor_);
    }
    if (pkOuterCtrQFactor_ != 0D) {
      output.writeDouble(158, pkOuterCtrQFactor_);
    }
    if (pkInnerCtrQFactor_ != 0D) {
      output.writeDouble(159, pkInnerCtrQFactor_);
    }
    if (!accTagWeightName_.isEmpty()) {
      output.writeString(160, getAccTagWeightName());
    }
    if (freqLimit_ != 0) {
      output.writeInt32(161, freqLimit_);
    }
    if (outerThres_ != false) {
      output.writeBool(162, outerThres_);
    }
    if (outerThresBottom_ != false) {
      output.writeBool(163, outerThresBottom_);
    }
    if (outerQuitWhenNoInner_ != false) {
      output.writeBool(164, outerQuitWhenNoInner_);
    }
    if (outerLowCtrLimit_ != 0L) {
      output.writeInt64(165, outerLowCtrLimit_);
    }
    if (androidCpcCtrThreshold_ != 0L) {
      output.writeInt64(166, androidCpcCtrThreshold_);
    }
    if (iosCpcCtrThreshold_ != 0L) {
      output.writeInt64(167, iosCpcCtrThreshold_);
    }
    if (ipadCpcCtrThreshold_ != 0L) {
      output.writeInt64(168, ipadCpcCtrThreshold_);
    }
    if (androidCpcEcpmThreshold_ != 0L) {
      output.writeInt64(169, androidCpcEcpmThreshold_);
    }
    if (iosCpcEcpmThreshold_ != 0L) {
      output.writeInt64(170, iosCpcEcpmThreshold_);
    }
    if (ipadCpcEcpmThreshold_ != 0L) {
      output.writeInt64(171, ipadCpcEcpmThreshold_);
    }
    if (androidCpmCtrThreshold_ != 0L) {
      output.writeInt64(172, androidCpmCtrThreshold_);
    }
    if (iosCpmCtrThreshold_ != 0L) {
      output.writeInt64(173, iosCpmCtrThreshold_);
    }
    if (ipadCpmCtrThreshold_ != 0L) {
      output.writeInt64(174, ipadCpmCtrThreshold_);
    }
    if (androidCpmEcpmThreshold_ != 0L) {
      output.writeInt64(175, androidCpmEcpmThreshold_);
    }
    if (iosCpmEcpmThreshold_ != 0L) {
      output.writeInt64(176, iosCpmEcpmThreshold_);
    }
    if (ipadCpmEcpmThreshold_ != 0L) {
      output.writeInt64(177, ipadCpmEcpmThreshold_);
    }
    if (dpaPctrCoefficient_ != 0D) {
      output.writeDouble(178, dpaPctrCoefficient_);
    }
    if (unDpaPctrCoefficient_ != 0D) {
      output.writeDouble(179, unDpaPctrCoefficient_);
    }
    if (dpaAndroidCtrThreshold_ != 0L) {
      output.writeInt64(180, dpaAndroidCtrThreshold_);
    }
    if (dpaIosCtrThreshold_ != 0L) {
      output.writeInt64(181, dpaIosCtrThreshold_);
    }
    if (unDpaAndroidCtrThreshold_ != 0L) {
      output.writeInt64(182, unDpaAndroidCtrThreshold_);
    }
    if (unDpaIosCtrThreshold_ != 0L) {
      output.writeInt64(183, unDpaIosCtrThreshold_);
    }
    if (dpaAndroidEcpmThreshold_ != 0D) {
      output.writeDouble(184, dpaAndroidEcpmThreshold_);
    }
    if (dpaIosEcpmThreshold_ != 0D) {
      output.writeDouble(185, dpaIosEcpmThreshold_);
    }
    if (unDpaAndroidEcpmThreshold_ != 0D) {
      output.writeDouble(186, unDpaAndroidEcpmThreshold_);
    }
    if (unDpaIosEcpmThreshold_ != 0D) {
      output.writeDouble(187, unDpaIosEcpmThreshold_);
    }
    if (playpageInnerAndroidCtrThreshold_ != 0L) {
      output.writeInt64(188, playpageInnerAndroidCtrThreshold_);
    }
    if (playpageInnerIosCtrThreshold_ != 0L) {
      output.writeInt64(189, playpageInnerIosCtrThreshold_);
    }
    if (playpageInnerAndroidEcpmThreshold_ != 0D) {
      output.writeDouble(190, playpageInnerAndroidEcpmThreshold_);
    }
    if (playpageInnerIosEcpmThreshold_ != 0D) {
      output.writeDouble(191, playpageInnerIosEcpmThreshold_);
    }
    if (usePrior_ != false) {
      output.writeBool(192, usePrior_);
    }
    if (useRedisStockConfig_ != false) {
      output.writeBool(193, useRedisStockConfig_);
    }
    if (!playpagePcvrTable_.isEmpty()) {
      output.writeString(194, getPlaypagePcvrTable());
    }
    if (!cpaPcvrTable_.isEmpty()) {
      output.writeString(195, getCpaPcvrTable());
    }
    if (!cpaPlayPagePcvrTable_.isEmpty()) {
      output.writeString(196, getCpaPlayPagePcvrTable());
    }
    if (!cpaConfigKey_.isEmpty()) {
      output.writeString(197, getCpaConfigKey());
    }
    if (expRatioTracer_ != 0) {
      output.writeInt32(198, expRatioTracer_);
    }
    if (!dynamicFrom_.isEmpty()) {
      output.writeString(199, getDynamicFrom());
    }
    if (dynamicBrushTimes_ != 0) {
      output.writeInt32(200, dynamicBrushTimes_);
    }
    if (enableCtrTruncation_ != false) {
      output.writeBool(201, enableCtrTruncation_);
    }
    if (ctrTruncationNewOuterUnitNum_ != 0) {
      output.writeInt32(202, ctrTruncationNewOuterUnitNum_);
    }
    if (ctrTruncationNewInnerUnitNum_ != 0) {
      output.writeInt32(203, ctrTruncationNewInnerUnitNum_);
    }
    if (ctrTruncationOldOuterUnitNum_ != 0) {
      output.writeInt32(204, ctrTruncationOldOuterUnitNum_);
    }
    if (ctrTruncationOldInnerUnitNum_ != 0) {
      output.writeInt32(205, ctrTruncationOldInnerUnitNum_);
    }
    if (enableColdBootStrategy_ != false) {
      output.writeBool(206, enableColdBootStrategy_);
    }
    if (coldBootPickedNumber_ != 0) {
      output.writeInt32(207, coldBootPickedNumber_);
    }
    if (outerAdPriority_ != false) {
      output.writeBool(208, outerAdPriority_);
    }
    if (androidInnerCpcCtrThreshold_ != 0L) {
      output.writeInt64(209, androidInnerCpcCtrThreshold_);
    }
    if (iosInnerCpcCtrThreshold_ != 0L) {
      output.writeInt64(210, iosInnerCpcCtrThreshold_);
    }
    if (androidInnerCpcEcpmThreshold_ != 0L) {
      output.writeInt64(211, androidInnerCpcEcpmThreshold_);
    }
    if (iosInnerCpcEcpmThreshold_ != 0L) {
      output.writeInt64(212, iosInnerCpcEcpmThreshold_);
    }
    if (ipadInnerCpcEcpmThreshold_ != 0L) {
      output.writeInt64(213, ipadInnerCpcEcpmThreshold_);
    }
    if (androidInnerCpmCtrThreshold_ != 0L) {
      output.writeInt64(214, androidInnerCpmCtrThreshold_);
    }
    if (iosInnerCpmCtrThreshold_ != 0L) {
      output.writeInt64(215, iosInnerCpmCtrThreshold_);
    }
    if (androidInnerCpmEcpmThreshold_ != 0L) {
      output.writeInt64(216, androidInnerCpmEcpmThreshold_);
    }
    if (iosInnerCpmEcpmThreshold_ != 0L) {
      output.writeInt64(217, iosInnerCpmEcpmThreshold_);
    }
    if (switchOnLowCreativeWeight_ != false) {
      output.writeBool(218, switchOnLowCreativeWeight_);
    }
    if (nonRotateSourceIndex_ != 0) {
      output.writeInt32(219, nonRotateSourceIndex_);
    }
    if (noOuterAdOverMaxBrush_ != false) {
      output.writeBool(220, noOuterAdOverMaxBrush_);
    }
    if (cardIndexInnerOuterControl_ != 0) {
      output.writeInt32(221, cardIndexInnerOuterControl_);
    }
    if (feedbackStrategyId_ != 0) {
      output.writeInt32(222, feedbackStrategyId_);
    }
    if (enableCvrThreshold_ != false) {
      output.writeBool(223, enableCvrThreshold_);
    }
    if (resistGif_ != 0) {
      output.writeInt32(224, resistGif_);
    }
    if (landscape_ != false) {
      output.writeBool(225, landscape_);
    }
    if (personalFlyFeedCtrThreshold_ != 0L) {
      output.writeInt64(226, personalFlyFeedCtrThreshold_);
    }
    if (personalFlyPlayPageCtrThreshold_ != 0L) {
      output.writeInt64(227, personalFlyPlayPageCtrThreshold_);
    }
    if (personalFlyFeedEcpmThreshold_ != 0L) {
      output.writeInt64(228, personalFlyFeedEcpmThreshold_);
    }
    if (personalFlyPlayPageEcpmThreshold_ != 0L) {
      output.writeInt64(229, personalFlyPlayPageEcpmThreshold_);
    }
    if (contentUpMinCtr_ != 0L) {
      output.writeInt64(230, contentUpMinCtr_);
    }
    if (contentFlyFeedEcpmThreshold_ != 0L) {
      output.writeInt64(231, contentFlyFeedEcpmThreshold_);
    }
    if (contentFlyPlayPageEcpmThreshold_ != 0L) {
      output.writeInt64(232, contentFlyPlayPageEcpmThreshold_);
    }
    if (personalUpEcpmWeight_ != 0D) {
      output.writeDouble(233, personalUpEcpmWeight_);
    }
    if (!personalUpFeatureWeightExpName_.isEmpty()) {
      output.writeString(234, getPersonalUpFeatureWeightExpName());
    }
    if (personalUpFeatureWeightInnerSquashing_ != 0D) {
      output.writeDouble(235, personalUpFeatureWeightInnerSquashing_);
    }
    if (personalUpFeatureWeightOuterSquashing_ != 0D) {
      output.writeDouble(236, personalUpFeatureWeightOuterSquashing_);
    }
    if (openDivin_ != false) {
      output.writeBool(237, openDivin_);
    }
    if (upMid_ != 0L) {
      output.writeInt64(238, upMid_);
    }
    if (followPolicy_ != false) {
      output.writeBool(239, followPolicy_);
    }
    if (!outerBeatInnerExpName_.isEmpty()) {
      output.writeString(240, getOuterBeatInnerExpName());
    }
    if (onFilterOptimize_ != false) {
      output.writeBool(241, onFilterOptimize_);
    }
    if (enablePredictionForDpa_ != false) {
      output.writeBool(242, enablePredictionForDpa_);
    }
    if (openFlyDynamicThreshold_ != false) {
      output.writeBool(243, openFlyDynamicThreshold_);
    }
    if (useNewDynamicThreshold_ != false) {
      output.writeBool(244, useNewDynamicThreshold_);
    }
    if (personUpDynamicThresholdPlayCounts_ != 0D) {
      output.writeDouble(245, personUpDynamicThresholdPlayCounts_);
    }
    if (personUpDynamicThresholdFansIncreaseT_ != 0D) {
      output.writeDouble(246, personUpDynamicThresholdFansIncreaseT_);
    }
    if (!personUpDynamicThresholdExpKey_.isEmpty()) {
      output.writeString(247, getPersonUpDynamicThresholdExpKey());
    }
    if (personUpDynamicThresholdPlayCountDefaultThreshold_ != 0D) {
      output.writeDouble(248, personUpDynamicThresholdPlayCountDefaultThreshold_);
    }
    if (personUpDynamicThresholdFansIncreaseDefaultThreshold_ != 0D) {
      output.writeDouble(249, personUpDynamicThresholdFansIncreaseDefaultThreshold_);
    }
    if (creativeGradeScore_ != 0) {
      output.writeInt32(250, creativeGradeScore_);
    }
    if (!creativeGradeStrategy_.isEmpty()) {
      output.writeString(251, getCreativeGradeStrategy());
    }
    if (enableCompanyProductFilter_ != false) {
      output.writeBool(252, enableCompanyProductFilter_);
    }
    if (removeComCreativeTypeFilter_ != false) {
      output.writeBool(253, removeComCreativeTypeFilter_);
    }
    if (limitAdxAfterTime_ != false) {
      output.writeBool(254, limitAdxAfterTime_);
    }
    if (!pricingStrategyName_.isEmpty()) {
      output.writeString(255, getPricingStrategyName());
    }
    if (innerDynamicPriceRatio_ != 0) {
      output.writeInt32(256, innerDynamicPriceRatio_);
    }
    if (outerDynamicPriceRatio_ != 0) {
      output.writeInt32(257, outerDynamicPriceRatio_);
    }
    if (enablePricingStrategy_ != false) {
      output.writeBool(258, enablePricingStrategy_);
    }
    if (enableParallel_ != false) {
      output.writeBool(259, enableParallel_);
    }
    if (!playpageRecallStrategy_.isEmpty()) {
      output.writeString(260, getPlaypageRecallStrategy());
    }
    if (!feedRecallStrategy_.isEmpty()) {
      output.writeString(261, getFeedRecallStrategy());
    }
    if (!businessMarkGroup_.isEmpty()) {
      output.writeString(262, getBusinessMarkGroup());
    }
    if (!dynamicFlyExpName_.isEmpty()) {
      output.writeString(263, getDynamicFlyExpName());
    }
    if (openDivinPcvr_ != false) {
      output.writeBool(264, openDivinPcvr_);
    }
    if (openDivinPf_ != false) {
      output.writeBool(265, openDivinPf_);
    }
    if (useH5_ != false) {
      output.writeBool(266, useH5_);
    }
    if (h5AndroidTestVersion_ != 0) {
      output.writeInt32(267, h5AndroidTestVersion_);
    }
    if (h5IosTestVersion_ != 0) {
      output.writeInt32(268, h5IosTestVersion_);
    }
    if (h5IpadTestVersion_ != 0) {
      output.writeInt32(269, h5IpadTestVersion_);
    }
    if (openPlayPageDynamicTitle_ != false) {
      output.writeBool(270, openPlayPageDynamicTitle_);
    }
    if (openFeedsDynamicTitle_ != false) {
      output.writeBool(271, openFeedsDynamicTitle_);
    }
    if (openPlayPageDynamicImg_ != false) {
      output.writeBool(272, openPlayPageDynamicImg_);
    }
    if (openFeedsDynamicImg_ != false) {
      output.writeBool(273, openFeedsDynamicImg_);
    }
    if (!dynamicTitleTableName_.isEmpty()) {
      output.writeString(274, getDynamicTitleTableName());
    }
    if (!dynamicImgTableName_.isEmpty()) {
      output.writeString(275, getDynamicImgTableName());
    }
    if (ocpxNew_ != false) {
      output.writeBool(276, ocpxNew_);
    }
    if (!flyCpaConfigKey_.isEmpty()) {
      output.writeString(277, getFlyCpaConfigKey());
    }
    if (!pcvrFlyStrategy_.isEmpty()) {
      output.writeString(278, getPcvrFlyStrategy());
    }
    if (!performanceExpName_.isEmpty()) {
      output.writeString(279, getPerformanceExpName());
    }
    if (topViewId_ != 0) {
      output.writeInt32(280, topViewId_);
    }
    if (!gameId_.isEmpty()) {
      output.writeString(281, getGameId());
    }
    if (playpageDpaCreativeCutOn_ != false) {
      output.writeBool(282, playpageDpaCreativeCutOn_);
    }
    if (feedsDpaCreativeCutOn_ != false) {
      output.writeBool(283, feedsDpaCreativeCutOn_);
    }
    if (feedsDpaCreativeCutCount_ != 0) {
      output.writeInt32(284, feedsDpaCreativeCutCount_);
    }
    if (playpageDpaCreativeCutCount_ != 0) {
      output.writeInt32(285, playpageDpaCreativeCutCount_);
    }
    if (dpaCutRandomRatio_ != 0) {
      output.writeInt32(286, dpaCutRandomRatio_);
    }
    if (cutOffCreativeMinShow_ != 0) {
      output.writeInt32(287, cutOffCreativeMinShow_);
    }
    // This map is written in the middle of the scalar run, at field 288, because its position
    // follows its field number, not its kind.
    for (java.util.Map.Entry<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringDoubleMap> entry
         : internalGetPowderRisingC().entrySet()) {
      PowderRisingCDefaultEntryHolder.defaultEntry.serializeTo(output, 288, entry.getKey(), entry.getValue());
    }
    if (powderRisingDefaultAvgCvr_ != 0D) {
      output.writeDouble(289, powderRisingDefaultAvgCvr_);
    }
    if (powderRisingBetaMin_ != 0D) {
      output.writeDouble(290, powderRisingBetaMin_);
    }
    if (powderRisingBetaMax_ != 0D) {
      output.writeDouble(291, powderRisingBetaMax_);
    }
    if (!powderRisingExpKey_.isEmpty()) {
      output.writeString(292, getPowderRisingExpKey());
    }
    if (sspParallel_ != false) {
      output.writeBool(293, sspParallel_);
    }
    // Frequency rules are written as separate nested messages in list order. Their relative order
    // is kept on the wire.
    for (int i = 0; i < freqRules_.size(); i++) {
      output.writeMessage(294, freqRules_.get(i));
    }
    if (ctrPredictorTimeout_ != 0) {
      output.writeInt32(295, ctrPredictorTimeout_);
    }
    if (!pcvrThresholdExpKey_.isEmpty()) {
      output.writeString(296, getPcvrThresholdExpKey());
    }
    if (dpaCutByRecall_ != false) {
      output.writeBool(297, dpaCutByRecall_);
    }
    if (feedsCloseSmallBudget_ != false) {
      output.writeBool(298, feedsCloseSmallBudget_);
    }
    if (playpageCloseSmallBudget_ != false) {
      output.writeBool(299, playpageCloseSmallBudget_);
    }
    if (sortAdx_ != false) {
      output.writeBool(300, sortAdx_);
    }
    for (int i = 0; i < sensitiveAccountIds_.size(); i++) {
      output.writeInt64(301, sensitiveAccountIds_.getLong(i));
    }
    if (userAdsShowEtaForVip_ != 0) {
      output.writeInt32(302, userAdsShowEtaForVip_);
    }
    if (preLoading_ != false) {
      output.writeBool(303, preLoading_);
    }
    if (dmpOnExp_ != false) {
      output.writeBool(304, dmpOnExp_);
    }
    if (!dmpExpKey_.isEmpty()) {
      output.writeString(305, getDmpExpKey());
    }
    if (dmpOnAgeExp_ != false) {
      output.writeBool(306, dmpOnAgeExp_);
    }
    if (dmpOnGenderExp_ != false) {
      output.writeBool(307, dmpOnGenderExp_);
    }
    if (dmpOnContentTagExp_ != false) {
      output.writeBool(308, dmpOnContentTagExp_);
    }
    if (dmpOnGroupsExp_ != false) {
      output.writeBool(309, dmpOnGroupsExp_);
    }
    if (dmpIgnoredType_ != 0) {
      // Field 310 is the highest number written here. Its tag, (310 << 3) | 0 = 2480, still fits
      // in a two-byte varint, because it is below 16384. New field numbers up to 2047 keep that
      // two-byte size.
      output.writeInt32(310, dmpIgnoredType_);
    }
  }

    /**
     * Starts from the empty default and merges in the prototype. Set scalar fields are copied, and
     * repeated fields are appended to the empty lists, so the builder begins as an equal copy. The
     * prototype itself is never changed.
     */
    public static AdRequestDto.Builder newBuilder(AdRequestDto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. At end of stream it returns null rather than throwing, so a read loop must stop
     * on null.
     */
    public static AdRequestDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdRequestDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferException, and no partial message is
     * returned. An empty array is valid input and yields a message equal to the default.
     */
    public static AdRequestDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Inserts at index and shifts later elements right. The index must be in 0..size(): for a list
     * of size 3, index 3 appends and index 4 throws IndexOutOfBoundsException. The same rule holds
     * for every indexed add below.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(int index, CompanyGroupOrAccountProductInfoDto value) {
        // Null check. It throws NullPointerException before the list is copied or touched, so a
        // rejected null leaves the field exactly as it was. Keep it ahead of the ensure call in
        // every add of this form.
        value.getClass();
        // Must run before the add, because the field may still be the shared immutable empty list.
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(index, value);
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(int index, CompanyGroupOrAccountProductInfoDto value) {
        value.getClass();
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(index, value);
    }

    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(int index, CompanyGroupProductTupleDto value) {
        value.getClass();
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(index, value);
    }

    private void addCompanyGroupClickEvents(int index, AdEventDto value) {
        value.getClass();
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(index, value);
    }

    private void addDmpClickEvents(int index, AdEventDto value) {
        value.getClass();
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(index, value);
    }

    private void addFreqRules(int index, FreqRuleDto value) {
        value.getClass();
        ensureFreqRulesIsMutable();
        freqRules_.add(index, value);
    }

    private void addLastAds(int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsIsMutable();
        lastAds_.add(index, value);
    }

    private void addLastAdsClick(int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(index, value);
    }

    private void addLastVideos(int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastVideosIsMutable();
        lastVideos_.add(index, value);
    }

    private void addRecentAccountBusinessCategoryTupleSetForFeeds(int index, AccountBusinessCategoryTupleDto value) {
        value.getClass();
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.add(index, value);
    }

    private void addRecentAccountBusinessCategoryTupleSetForVideo(int index, AccountBusinessCategoryTupleDto value) {
        value.getClass();
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.add(index, value);
    }

    private void addRecentCompanyGroupProductTupleSetForFeeds(int index, AccountBusinessCategoryTupleDto value) {
        value.getClass();
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.add(index, value);
    }

    private void addResourceList(int index, LocationResourceDto value) {
        value.getClass();
        ensureResourceListIsMutable();
        resourceList_.add(index, value);
    }

    private void addSearchKeyWords(int index, StringEventEntryDto value) {
        value.getClass();
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.add(index, value);
    }

    private void addUserAppInfoList(int index, UserAppInfoDto value) {
        value.getClass();
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.add(index, value);
    }

    public static AdRequestDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Replaces an existing element, so the index must be in 0..size()-1. Unlike add, index size()
     * throws here. The same holds for every set below.
     */
    private void setCoGroupOrAccDaysTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        // build() takes a snapshot: later changes to builderForValue do not reach the stored
        // element. A null builder throws NullPointerException at build(), after the list may
        // already have been made mutable but before any element changes.
        coGroupOrAccDaysTupleInfoForDynamic_.set(index, builderForValue.build());
    }

    private void setCoGroupOrAccHoursTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.set(index, builderForValue.build());
    }

    private void setCoGroupOrAccMultiBrushTupleSetForDynamic(
            int index, CompanyGroupProductTupleDto.Builder builderForValue) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.set(index, builderForValue.build());
    }

    private void setCompanyGroupClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.set(index, builderForValue.build());
    }

    private void setDmpClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.set(index, builderForValue.build());
    }

    private void setFreqRules(int index, FreqRuleDto.Builder builderForValue) {
        ensureFreqRulesIsMutable();
        freqRules_.set(index, builderForValue.build());
    }

    private void setLastAds(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsIsMutable();
        lastAds_.set(index, builderForValue.build());
    }

    private void setLastAdsClick(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.set(index, builderForValue.build());
    }

    private void setLastVideos(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastVideosIsMutable();
        lastVideos_.set(index, builderForValue.build());
    }

    private void setRecentAccountBusinessCategoryTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.set(index, builderForValue.build());
    }

    private void setRecentAccountBusinessCategoryTupleSetForVideo(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.set(index, builderForValue.build());
    }

    private void setRecentCompanyGroupProductTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.set(index, builderForValue.build());
    }

    private void setResourceList(int index, LocationResourceDto.Builder builderForValue) {
        ensureResourceListIsMutable();
        resourceList_.set(index, builderForValue.build());
    }

    private void setSearchKeyWords(int index, StringEventEntryDto.Builder builderForValue) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.set(index, builderForValue.build());
    }

    private void setUserAppInfoList(int index, UserAppInfoDto.Builder builderForValue) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.set(index, builderForValue.build());
    }

    /**
     * Reads the stream to its end as one message with no length prefix. For streams that carry
     * several messages, use parseDelimitedFrom instead.
     */
    public static AdRequestDto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Appends a snapshot of the builder's current state. Calling it twice with the same builder
     * stores two separate, equal elements; duplicates are kept, not merged.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(
            CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(builderForValue.build());
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(
            CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(builderForValue.build());
    }

    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(CompanyGroupProductTupleDto.Builder builderForValue) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(builderForValue.build());
    }

    private void addCompanyGroupClickEvents(AdEventDto.Builder builderForValue) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(builderForValue.build());
    }

    private void addDmpClickEvents(AdEventDto.Builder builderForValue) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(builderForValue.build());
    }

    private void addFreqRules(FreqRuleDto.Builder builderForValue) {
        ensureFreqRulesIsMutable();
        freqRules_.add(builderForValue.build());
    }

    private void addLastAds(LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsIsMutable();
        lastAds_.add(builderForValue.build());
    }

    private void addLastAdsClick(LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(builderForValue.build());
    }

    private void addLastVideos(LongEventEntryDto.Builder builderForValue) {
        ensureLastVideosIsMutable();
        lastVideos_.add(builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForFeeds(
            AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.add(builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForVideo(
            AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.add(builderForValue.build());
    }

    private void addRecentCompanyGroupProductTupleSetForFeeds(
            AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.add(builderForValue.build());
    }

    private void addResourceList(LocationResourceDto.Builder builderForValue) {
        ensureResourceListIsMutable();
        resourceList_.add(builderForValue.build());
    }

    private void addSearchKeyWords(StringEventEntryDto.Builder builderForValue) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.add(builderForValue.build());
    }

    private void addUserAppInfoList(UserAppInfoDto.Builder builderForValue) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.add(builderForValue.build());
    }

    /**
     * Reads from the stream's current position. The CodedInputStream's own size and recursion
     * limits apply to the input.
     */
    public static AdRequestDto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Indexed form of the builder add: build() runs first, then the element is inserted with the
     * 0..size() index rule.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(index, builderForValue.build());
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(index, builderForValue.build());
    }

    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(
            int index, CompanyGroupProductTupleDto.Builder builderForValue) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(index, builderForValue.build());
    }

    private void addCompanyGroupClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(index, builderForValue.build());
    }

    private void addDmpClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(index, builderForValue.build());
    }

    private void addFreqRules(int index, FreqRuleDto.Builder builderForValue) {
        ensureFreqRulesIsMutable();
        freqRules_.add(index, builderForValue.build());
    }

    private void addLastAds(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsIsMutable();
        lastAds_.add(index, builderForValue.build());
    }

    private void addLastAdsClick(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(index, builderForValue.build());
    }

    private void addLastVideos(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastVideosIsMutable();
        lastVideos_.add(index, builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.add(index, builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForVideo(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.add(index, builderForValue.build());
    }

    private void addRecentCompanyGroupProductTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.add(index, builderForValue.build());
    }

    private void addResourceList(int index, LocationResourceDto.Builder builderForValue) {
        ensureResourceListIsMutable();
        resourceList_.add(index, builderForValue.build());
    }

    private void addSearchKeyWords(int index, StringEventEntryDto.Builder builderForValue) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.add(index, builderForValue.build());
    }

    private void addUserAppInfoList(int index, UserAppInfoDto.Builder builderForValue) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.add(index, builderForValue.build());
    }

    // The members from here to Builder, and the few at the end of Builder, were missing from the
    // pieces of this class although its own code calls them. They are protoc 3.0.0 javalite output
    // for the fields that writeTo lists.
  private com.google.protobuf.MapFieldLite<
      java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> dislikeGradeConcreteIds_ =
          com.google.protobuf.MapFieldLite.emptyMapField();

  private com.google.protobuf.MapFieldLite<
      java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> feedsTypeLatestSingleFrequencyTargets_ =
          com.google.protobuf.MapFieldLite.emptyMapField();

  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.Long> namedFrequencyCellShowCounts_ =
          com.google.protobuf.MapFieldLite.emptyMapField();

  private java.lang.String buvid_ = "";

  private java.lang.String city_ = "";

  private java.lang.String country_ = "";

  private java.lang.String cpaConfigKey_ = "";

  private java.lang.String cpaPcvrTable_ = "";

  private java.lang.String cpaPlayPagePcvrTable_ = "";

  private static final class UnitShowCountsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Long, java.lang.Long> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Long, java.lang.Long>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L,
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L);
  }

  private static final class ScheduleShowCountsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Long, java.lang.Long> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Long, java.lang.Long>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L,
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L);
  }

  private static final class UnitShowConfigCountsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Long, java.lang.Long> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Long, java.lang.Long>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L,
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L);
  }

  private static final class NamedFrequencyCellShowCountsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.Long> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.Long>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L);
  }

  private static final class NamedLastestCellsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto.getDefaultInstance());
  }

  private static final class TypedNamedFrequencyCellsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongEntryMap> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongEntryMap>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                com.fenrafen.bcg.sunspot.ad.dto.StringLongEntryMap.getDefaultInstance());
  }

  private static final class FeedsTypeLatestSingleFrequencyTargetsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                com.fenrafen.bcg.sunspot.ad.dto.LongList.getDefaultInstance());
  }

  private static final class TypeLastestSingleCoolingsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongMap> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringLongMap>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                com.fenrafen.bcg.sunspot.ad.dto.StringLongMap.getDefaultInstance());
  }

  private static final class StyleAbilityCoolingDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.Long> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.Long>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.INT64,
                0L);
  }

  private static final class DislikeGradeConcreteIdsDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT32,
                0,
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                com.fenrafen.bcg.sunspot.ad.dto.StringList.getDefaultInstance());
  }

  private static final class PowderRisingCDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringDoubleMap> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.StringDoubleMap>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                com.fenrafen.bcg.sunspot.ad.dto.StringDoubleMap.getDefaultInstance());
  }

  /**
   * <code>optional string buvid = 5;</code>
   */
  public java.lang.String getBuvid() {
    return buvid_;
  }

  /**
   * <code>optional string ip = 8;</code>
   */
  public java.lang.String getIp() {
    return ip_;
  }

  /**
   * <code>optional string country = 9;</code>
   */
  public java.lang.String getCountry() {
    return country_;
  }

  /**
   * <code>optional string city = 11;</code>
   */
  public java.lang.String getCity() {
    return city_;
  }

  /**
   * <code>optional string network = 12;</code>
   */
  public java.lang.String getNetwork() {
    return network_;
  }

  /**
   * <code>optional string mobi_app = 13;</code>
   */
  public java.lang.String getMobiApp() {
    return mobiApp_;
  }

  /**
   * <code>optional string imei = 19;</code>
   */
  public java.lang.String getImei() {
    return imei_;
  }

  /**
   * <code>optional string idfa = 20;</code>
   */
  public java.lang.String getIdfa() {
    return idfa_;
  }

  /**
   * <code>optional string android_id = 21;</code>
   */
  public java.lang.String getAndroidId() {
    return androidId_;
  }

  /**
   * <code>optional string mac = 22;</code>
   */
  public java.lang.String getMac() {
    return mac_;
  }

  /**
   * <code>optional string oaid = 23;</code>
   */
  public java.lang.String getOaid() {
    return oaid_;
  }

  /**
   * <code>optional string mini_game_app_id = 24;</code>
   */
  public java.lang.String getMiniGameAppId() {
    return miniGameAppId_;
  }

  /**
   * <code>optional string lon = 25;</code>
   */
  public java.lang.String getLon() {
    return lon_;
  }

  /**
   * <code>optional string lat = 26;</code>
   */
  public java.lang.String getLat() {
    return lat_;
  }

  /**
   * <code>optional string model = 29;</code>
   */
  public java.lang.String getModel() {
    return model_;
  }

  /**
   * <code>optional string from_spmid = 35;</code>
   */
  public java.lang.String getFromSpmid() {
    return fromSpmid_;
  }

  /**
   * <code>optional string from = 37;</code>
   */
  public java.lang.String getFrom() {
    return from_;
  }

  /**
   * <code>optional string av_duration = 46;</code>
   */
  public java.lang.String getAvDuration() {
    return avDuration_;
  }

  /**
   * <code>repeated double age_prob_list = 60;</code>
   */
  public java.util.List<java.lang.Double>
      getAgeProbListList() {
    return ageProbList_;
  }

  /**
   * <code>repeated int32 exp_prefer_tag_ids = 64;</code>
   */
  public java.util.List<java.lang.Integer>
      getExpPreferTagIdsList() {
    return expPreferTagIds_;
  }

  /**
   * <code>repeated int32 crow_ids = 65;</code>
   */
  public java.util.List<java.lang.Integer>
      getCrowIdsList() {
    return crowIds_;
  }

  /**
   * <code>repeated int32 business_groups = 67;</code>
   */
  public java.util.List<java.lang.Integer>
      getBusinessGroupsList() {
    return businessGroups_;
  }

  /**
   * <code>repeated int32 extend_groups = 69;</code>
   */
  public java.util.List<java.lang.Integer>
      getExtendGroupsList() {
    return extendGroups_;
  }

  /**
   * <code>repeated int64 follow_list = 71;</code>
   */
  public java.util.List<java.lang.Long>
      getFollowListList() {
    return followList_;
  }

  /**
   * <code>repeated int64 black_list_mids = 72;</code>
   */
  public java.util.List<java.lang.Long>
      getBlackListMidsList() {
    return blackListMids_;
  }

  /**
   * <code>repeated int64 black_listed_mids = 73;</code>
   */
  public java.util.List<java.lang.Long>
      getBlackListedMidsList() {
    return blackListedMids_;
  }

  /**
   * <code>repeated string ad_account_conversions = 80;</code>
   */
  public java.util.List<String> getAdAccountConversionsList() {
    return adAccountConversions_;
  }

  /**
   * <code>repeated string company_group_conversions = 81;</code>
   */
  public java.util.List<String> getCompanyGroupConversionsList() {
    return companyGroupConversions_;
  }

  /**
   * <code>repeated int32 dmp_content_tags = 82;</code>
   */
  public java.util.List<java.lang.Integer>
      getDmpContentTagsList() {
    return dmpContentTags_;
  }

  /**
   * <code>repeated int32 dmp_follow_ups = 85;</code>
   */
  public java.util.List<java.lang.Integer>
      getDmpFollowUpsList() {
    return dmpFollowUps_;
  }

  /**
   * <code>repeated int32 dmp_follow_up_categories = 86;</code>
   */
  public java.util.List<java.lang.Integer>
      getDmpFollowUpCategoriesList() {
    return dmpFollowUpCategories_;
  }

  /**
   * <code>repeated int32 bangumis = 89;</code>
   */
  public java.util.List<java.lang.Integer>
      getBangumisList() {
    return bangumis_;
  }

  /**
   * <code>repeated int64 avoid_company_group_id_set = 94;</code>
   */
  public java.util.List<java.lang.Long>
      getAvoidCompanyGroupIdSetList() {
    return avoidCompanyGroupIdSet_;
  }

  /**
   * <code>repeated int64 feeds_unit_id_set = 100;</code>
   */
  public java.util.List<java.lang.Long>
      getFeedsUnitIdSetList() {
    return feedsUnitIdSet_;
  }

  /**
   * <code>optional string experiment_name = 118;</code>
   */
  public java.lang.String getExperimentName() {
    return experimentName_;
  }

  /**
   * <code>repeated int32 disabled_sources = 139;</code>
   */
  public java.util.List<java.lang.Integer>
      getDisabledSourcesList() {
    return disabledSources_;
  }

  /**
   * <code>optional string gender_demographic_strategy_enum = 152;</code>
   */
  public java.lang.String getGenderDemographicStrategyEnum() {
    return genderDemographicStrategyEnum_;
  }

  /**
   * <code>optional string age_demographic_strategy_enum = 153;</code>
   */
  public java.lang.String getAgeDemographicStrategyEnum() {
    return ageDemographicStrategyEnum_;
  }

  /**
   * <code>optional string acc_tag_weight_name = 160;</code>
   */
  public java.lang.String getAccTagWeightName() {
    return accTagWeightName_;
  }

  /**
   * <code>optional string cpa_pcvr_table = 195;</code>
   */
  public java.lang.String getCpaPcvrTable() {
    return cpaPcvrTable_;
  }

  /**
   * <code>optional string cpa_play_page_pcvr_table = 196;</code>
   */
  public java.lang.String getCpaPlayPagePcvrTable() {
    return cpaPlayPagePcvrTable_;
  }

  /**
   * <code>optional string cpa_config_key = 197;</code>
   */
  public java.lang.String getCpaConfigKey() {
    return cpaConfigKey_;
  }

  /**
   * <code>optional string dynamic_from = 199;</code>
   */
  public java.lang.String getDynamicFrom() {
    return dynamicFrom_;
  }

  /**
   * <code>optional string creative_grade_strategy = 251;</code>
   */
  public java.lang.String getCreativeGradeStrategy() {
    return creativeGradeStrategy_;
  }

  /**
   * <code>optional string feed_recall_strategy = 261;</code>
   */
  public java.lang.String getFeedRecallStrategy() {
    return feedRecallStrategy_;
  }

  /**
   * <code>optional string business_mark_group = 262;</code>
   */
  public java.lang.String getBusinessMarkGroup() {
    return businessMarkGroup_;
  }

  /**
   * <code>optional string dynamic_fly_exp_name = 263;</code>
   */
  public java.lang.String getDynamicFlyExpName() {
    return dynamicFlyExpName_;
  }

  /**
   * <code>optional string dynamic_title_table_name = 274;</code>
   */
  public java.lang.String getDynamicTitleTableName() {
    return dynamicTitleTableName_;
  }

  /**
   * <code>optional string dynamic_img_table_name = 275;</code>
   */
  public java.lang.String getDynamicImgTableName() {
    return dynamicImgTableName_;
  }

  /**
   * <code>optional string fly_cpa_config_key = 277;</code>
   */
  public java.lang.String getFlyCpaConfigKey() {
    return flyCpaConfigKey_;
  }

  /**
   * <code>optional string game_id = 281;</code>
   */
  public java.lang.String getGameId() {
    return gameId_;
  }

  /**
   * <code>optional string dmp_exp_key = 305;</code>
   */
  public java.lang.String getDmpExpKey() {
    return dmpExpKey_;
  }

  /**
   * <code>optional int32 ctr_truncation_old_outer_unit_num = 204;</code>
   */
  public int getCtrTruncationOldOuterUnitNum() {
    return ctrTruncationOldOuterUnitNum_;
  }

  /**
   * <code>optional int32 cut_off_creative_min_show = 287;</code>
   */
  public int getCutOffCreativeMinShow() {
    return cutOffCreativeMinShow_;
  }

  /**
   * <code>repeated int32 disabled_sources = 139;</code>
   */
  public int getDisabledSources(int index) {
    return disabledSources_.getInt(index);
  }

  /**
   * <code>repeated int32 disabled_sources = 139;</code>
   */
  public int getDisabledSourcesCount() {
    return disabledSources_.size();
  }

  /**
   * Use {@link #getDislikeGradeConcreteIdsMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> getDislikeGradeConcreteIds() {
    return getDislikeGradeConcreteIdsMap();
  }

  public int getDislikeGradeConcreteIdsCount() {
    return internalGetDislikeGradeConcreteIds().size();
  }

  /**
   * <code>map&lt;int32, .bcg.sunspot.ad.dto.StringList&gt; dislike_grade_concrete_ids = 117;</code>
   */

  public java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> getDislikeGradeConcreteIdsMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetDislikeGradeConcreteIds());
  }

  /**
   * <code>map&lt;int32, .bcg.sunspot.ad.dto.StringList&gt; dislike_grade_concrete_ids = 117;</code>
   */

  public com.fenrafen.bcg.sunspot.ad.dto.StringList getDislikeGradeConcreteIdsOrDefault(
      int key,
      com.fenrafen.bcg.sunspot.ad.dto.StringList defaultValue) {
    
    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> map =
        internalGetDislikeGradeConcreteIds();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }

  /**
   * <code>map&lt;int32, .bcg.sunspot.ad.dto.StringList&gt; dislike_grade_concrete_ids = 117;</code>
   */

  public com.fenrafen.bcg.sunspot.ad.dto.StringList getDislikeGradeConcreteIdsOrThrow(
      int key) {
    
    java.util.Map<java.lang.Integer, com.fenrafen.bcg.sunspot.ad.dto.StringList> map =
        internalGetDislikeGradeConcreteIds();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.AdEventDto dmp_click_events = 83;</code>
   */
  public com.fenrafen.bcg.sunspot.ad.dto.AdEventDto getDmpClickEvents(int index) {
    return dmpClickEvents_.get(index);
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.AdEventDto dmp_click_events = 83;</code>
   */
  public int getDmpClickEventsCount() {
    return dmpClickEvents_.size();
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.AdEventDto dmp_click_events = 83;</code>
   */
  public java.util.List<com.fenrafen.bcg.sunspot.ad.dto.AdEventDto> getDmpClickEventsList() {
    return dmpClickEvents_;
  }

  /**
   * <code>repeated int32 dmp_content_tags = 82;</code>
   */
  public int getDmpContentTags(int index) {
    return dmpContentTags_.getInt(index);
  }

  /**
   * <code>repeated int32 dmp_content_tags = 82;</code>
   */
  public int getDmpContentTagsCount() {
    return dmpContentTags_.size();
  }

  /**
   * <code>optional string dmp_exp_key = 305;</code>
   */
  public com.google.protobuf.ByteString
      getDmpExpKeyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(dmpExpKey_);
  }

  /**
   * <code>repeated int32 dmp_follow_up_categories = 86;</code>
   */
  public int getDmpFollowUpCategories(int index) {
    return dmpFollowUpCategories_.getInt(index);
  }

  /**
   * <code>repeated int32 dmp_follow_up_categories = 86;</code>
   */
  public int getDmpFollowUpCategoriesCount() {
    return dmpFollowUpCategories_.size();
  }

  /**
   * <code>repeated int32 dmp_follow_ups = 85;</code>
   */
  public int getDmpFollowUps(int index) {
    return dmpFollowUps_.getInt(index);
  }

  /**
   * <code>repeated int32 dmp_follow_ups = 85;</code>
   */
  public int getDmpFollowUpsCount() {
    return dmpFollowUps_.size();
  }

  /**
   * <code>optional int32 dmp_ignored_type = 310;</code>
   */
  public int getDmpIgnoredType() {
    return dmpIgnoredType_;
  }

  /**
   * <code>optional bool dmp_on_age_exp = 306;</code>
   */
  public boolean getDmpOnAgeExp() {
    return dmpOnAgeExp_;
  }

  /**
   * <code>optional bool dmp_on_content_tag_exp = 308;</code>
   */
  public boolean getDmpOnContentTagExp() {
    return dmpOnContentTagExp_;
  }

  /**
   * <code>optional bool dmp_on_exp = 304;</code>
   */
  public boolean getDmpOnExp() {
    return dmpOnExp_;
  }

  /**
   * <code>optional bool dmp_on_gender_exp = 307;</code>
   */
  public boolean getDmpOnGenderExp() {
    return dmpOnGenderExp_;
  }

  /**
   * <code>optional bool dmp_on_groups_exp = 309;</code>
   */
  public boolean getDmpOnGroupsExp() {
    return dmpOnGroupsExp_;
  }

  /**
   * <code>optional bool dmp_on_prefer_tag_exp = 134;</code>
   */
  public boolean getDmpOnPreferTagExp() {
    return dmpOnPreferTagExp_;
  }

  /**
   * <code>optional int32 dmp_user_profile_mark = 57;</code>
   */
  public int getDmpUserProfileMark() {
    return dmpUserProfileMark_;
  }

  /**
   * <code>optional int64 dpa_android_ctr_threshold = 180;</code>
   */
  public long getDpaAndroidCtrThreshold() {
    return dpaAndroidCtrThreshold_;
  }

  /**
   * <code>optional double dpa_android_ecpm_threshold = 184;</code>
   */
  public double getDpaAndroidEcpmThreshold() {
    return dpaAndroidEcpmThreshold_;
  }

  /**
   * <code>optional bool dpa_cut_by_recall = 297;</code>
   */
  public boolean getDpaCutByRecall() {
    return dpaCutByRecall_;
  }

  /**
   * <code>optional int32 dpa_cut_random_ratio = 286;</code>
   */
  public int getDpaCutRandomRatio() {
    return dpaCutRandomRatio_;
  }

  /**
   * <code>optional int64 dpa_ios_ctr_threshold = 181;</code>
   */
  public long getDpaIosCtrThreshold() {
    return dpaIosCtrThreshold_;
  }

  /**
   * <code>optional double dpa_ios_ecpm_threshold = 185;</code>
   */
  public double getDpaIosEcpmThreshold() {
    return dpaIosEcpmThreshold_;
  }

  /**
   * <code>optional double dpa_pctr_coefficient = 178;</code>
   */
  public double getDpaPctrCoefficient() {
    return dpaPctrCoefficient_;
  }

  /**
   * <code>optional int32 dynamic_brush_times = 200;</code>
   */
  public int getDynamicBrushTimes() {
    return dynamicBrushTimes_;
  }

  /**
   * <code>optional string dynamic_fly_exp_name = 263;</code>
   */
  public com.google.protobuf.ByteString
      getDynamicFlyExpNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(dynamicFlyExpName_);
  }

  /**
   * <code>optional string dynamic_from = 199;</code>
   */
  public com.google.protobuf.ByteString
      getDynamicFromBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(dynamicFrom_);
  }

  /**
   * <code>optional string dynamic_img_table_name = 275;</code>
   */
  public com.google.protobuf.ByteString
      getDynamicImgTableNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(dynamicImgTableName_);
  }

  /**
   * <code>optional bool dynamic_page = 18;</code>
   */
  public boolean getDynamicPage() {
    return dynamicPage_;
  }

  /**
   * <code>optional string dynamic_title_table_name = 274;</code>
   */
  public com.google.protobuf.ByteString
      getDynamicTitleTableNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(dynamicTitleTableName_);
  }

  /**
   * <code>optional bool enable_cold_boot_strategy = 206;</code>
   */
  public boolean getEnableColdBootStrategy() {
    return enableColdBootStrategy_;
  }

  /**
   * <code>optional bool enable_company_product_filter = 252;</code>
   */
  public boolean getEnableCompanyProductFilter() {
    return enableCompanyProductFilter_;
  }

  /**
   * <code>optional bool enable_ctr_truncation = 201;</code>
   */
  public boolean getEnableCtrTruncation() {
    return enableCtrTruncation_;
  }

  /**
   * <code>optional bool enable_cvr_threshold = 223;</code>
   */
  public boolean getEnableCvrThreshold() {
    return enableCvrThreshold_;
  }

  /**
   * <code>optional bool enable_dynamic_flow_control = 126;</code>
   */
  public boolean getEnableDynamicFlowControl() {
    return enableDynamicFlowControl_;
  }

  /**
   * <code>optional bool enable_filter_by_min_ecpm = 123;</code>
   */
  public boolean getEnableFilterByMinEcpm() {
    return enableFilterByMinEcpm_;
  }

  /**
   * <code>optional bool enable_gd = 145;</code>
   */
  public boolean getEnableGd() {
    return enableGd_;
  }

  /**
   * <code>optional bool enable_parallel = 259;</code>
   */
  public boolean getEnableParallel() {
    return enableParallel_;
  }

  /**
   * <code>optional bool enable_prediction_for_dpa = 242;</code>
   */
  public boolean getEnablePredictionForDpa() {
    return enablePredictionForDpa_;
  }

  /**
   * <code>optional bool enable_pricing_strategy = 258;</code>
   */
  public boolean getEnablePricingStrategy() {
    return enablePricingStrategy_;
  }

  /**
   * <code>optional int64 ep_id = 41;</code>
   */
  public long getEpId() {
    return epId_;
  }

  /**
   * <code>repeated int32 exp_prefer_tag_ids = 64;</code>
   */
  public int getExpPreferTagIds(int index) {
    return expPreferTagIds_.getInt(index);
  }

  /**
   * <code>repeated int32 exp_prefer_tag_ids = 64;</code>
   */
  public int getExpPreferTagIdsCount() {
    return expPreferTagIds_.size();
  }

  /**
   * <code>optional int32 exp_ratio_tracer = 198;</code>
   */
  public int getExpRatioTracer() {
    return expRatioTracer_;
  }

  /**
   * <code>optional string experiment_name = 118;</code>
   */
  public com.google.protobuf.ByteString
      getExperimentNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(experimentName_);
  }

  /**
   * <code>repeated int32 extend_groups = 69;</code>
   */
  public int getExtendGroups(int index) {
    return extendGroups_.getInt(index);
  }

  /**
   * <code>repeated int32 extend_groups = 69;</code>
   */
  public int getExtendGroupsCount() {
    return extendGroups_.size();
  }

  /**
   * <code>optional bool feed_loose_freq = 128;</code>
   */
  public boolean getFeedLooseFreq() {
    return feedLooseFreq_;
  }

  /**
   * <code>optional string feed_recall_strategy = 261;</code>
   */
  public com.google.protobuf.ByteString
      getFeedRecallStrategyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(feedRecallStrategy_);
  }

  /**
   * <code>optional bool feed_targeting = 127;</code>
   */
  public boolean getFeedTargeting() {
    return feedTargeting_;
  }

  /**
   * <code>optional int32 feedback_strategy_id = 222;</code>
   */
  public int getFeedbackStrategyId() {
    return feedbackStrategyId_;
  }

  /**
   * <code>optional bool feeds = 16;</code>
   */
  public boolean getFeeds() {
    return feeds_;
  }

  /**
   * <code>optional bool feeds_close_small_budget = 298;</code>
   */
  public boolean getFeedsCloseSmallBudget() {
    return feedsCloseSmallBudget_;
  }

  /**
   * <code>optional int32 feeds_dpa_creative_cut_count = 284;</code>
   */
  public int getFeedsDpaCreativeCutCount() {
    return feedsDpaCreativeCutCount_;
  }

  /**
   * <code>optional bool feeds_dpa_creative_cut_on = 283;</code>
   */
  public boolean getFeedsDpaCreativeCutOn() {
    return feedsDpaCreativeCutOn_;
  }

  /**
   * <code>optional int32 feeds_nxt_ptr = 95;</code>
   */
  public int getFeedsNxtPtr() {
    return feedsNxtPtr_;
  }

  /**
   * <code>optional bool feeds_random_result = 130;</code>
   */
  public boolean getFeedsRandomResult() {
    return feedsRandomResult_;
  }

  /**
   * <code>optional int32 feeds_rotate_brushes = 140;</code>
   */
  public int getFeedsRotateBrushes() {
    return feedsRotateBrushes_;
  }

  /**
   * <code>optional int32 feeds_rotate_brushes_for_vip = 141;</code>
   */
  public int getFeedsRotateBrushesForVip() {
    return feedsRotateBrushesForVip_;
  }

  /**
   * Use {@link #getFeedsTypeLatestSingleFrequencyTargetsMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> getFeedsTypeLatestSingleFrequencyTargets() {
    return getFeedsTypeLatestSingleFrequencyTargetsMap();
  }

  public int getFeedsTypeLatestSingleFrequencyTargetsCount() {
    return internalGetFeedsTypeLatestSingleFrequencyTargets().size();
  }

  /**
   * <code>map&lt;string, .bcg.sunspot.ad.dto.LongList&gt; feeds_type_latest_single_frequency_targets = 110;</code>
   */

  public java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> getFeedsTypeLatestSingleFrequencyTargetsMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetFeedsTypeLatestSingleFrequencyTargets());
  }

  /**
   * <code>map&lt;string, .bcg.sunspot.ad.dto.LongList&gt; feeds_type_latest_single_frequency_targets = 110;</code>
   */

  public com.fenrafen.bcg.sunspot.ad.dto.LongList getFeedsTypeLatestSingleFrequencyTargetsOrDefault(
      java.lang.String key,
      com.fenrafen.bcg.sunspot.ad.dto.LongList defaultValue) {
    if (key == null) { throw new java.lang.NullPointerException(); }
    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> map =
        internalGetFeedsTypeLatestSingleFrequencyTargets();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }

  /**
   * <code>map&lt;string, .bcg.sunspot.ad.dto.LongList&gt; feeds_type_latest_single_frequency_targets = 110;</code>
   */

  public com.fenrafen.bcg.sunspot.ad.dto.LongList getFeedsTypeLatestSingleFrequencyTargetsOrThrow(
      java.lang.String key) {
    if (key == null) { throw new java.lang.NullPointerException(); }
    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.LongList> map =
        internalGetFeedsTypeLatestSingleFrequencyTargets();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * <code>repeated int64 feeds_unit_id_set = 100;</code>
   */
  public long getFeedsUnitIdSet(int index) {
    return feedsUnitIdSet_.getLong(index);
  }

  /**
   * <code>repeated int64 feeds_unit_id_set = 100;</code>
   */
  public int getFeedsUnitIdSetCount() {
    return feedsUnitIdSet_.size();
  }

  /**
   * <code>optional string fly_cpa_config_key = 277;</code>
   */
  public com.google.protobuf.ByteString
      getFlyCpaConfigKeyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(flyCpaConfigKey_);
  }

  /**
   * <code>repeated int64 follow_list = 71;</code>
   */
  public long getFollowList(int index) {
    return followList_.getLong(index);
  }

  /**
   * <code>repeated int64 follow_list = 71;</code>
   */
  public int getFollowListCount() {
    return followList_.size();
  }

  /**
   * <code>optional bool follow_policy = 239;</code>
   */
  public boolean getFollowPolicy() {
    return followPolicy_;
  }

  /**
   * <code>optional int32 freq_limit = 161;</code>
   */
  public int getFreqLimit() {
    return freqLimit_;
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.FreqRuleDto freq_rules = 294;</code>
   */
  public com.fenrafen.bcg.sunspot.ad.dto.FreqRuleDto getFreqRules(int index) {
    return freqRules_.get(index);
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.FreqRuleDto freq_rules = 294;</code>
   */
  public int getFreqRulesCount() {
    return freqRules_.size();
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.FreqRuleDto freq_rules = 294;</code>
   */
  public java.util.List<com.fenrafen.bcg.sunspot.ad.dto.FreqRuleDto> getFreqRulesList() {
    return freqRules_;
  }

  /**
   * <code>optional string from = 37;</code>
   */
  public com.google.protobuf.ByteString
      getFromBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(from_);
  }

  /**
   * <code>optional string from_spmid = 35;</code>
   */
  public com.google.protobuf.ByteString
      getFromSpmidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fromSpmid_);
  }

  /**
   * <code>optional string game_id = 281;</code>
   */
  public com.google.protobuf.ByteString
      getGameIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(gameId_);
  }

  /**
   * <code>optional int32 gender = 61;</code>
   */
  public int getGender() {
    return gender_;
  }

  /**
   * <code>optional string gender_demographic_strategy_enum = 152;</code>
   */
  public com.google.protobuf.ByteString
      getGenderDemographicStrategyEnumBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(genderDemographicStrategyEnum_);
  }

  /**
   * <code>optional double gender_prob = 62;</code>
   */
  public double getGenderProb() {
    return genderProb_;
  }

  /**
   * <code>optional int32 h5_android_test_version = 267;</code>
   */
  public int getH5AndroidTestVersion() {
    return h5AndroidTestVersion_;
  }

  /**
   * <code>optional int32 h5_ios_test_version = 268;</code>
   */
  public int getH5IosTestVersion() {
    return h5IosTestVersion_;
  }

  /**
   * <code>optional int32 h5_ipad_test_version = 269;</code>
   */
  public int getH5IpadTestVersion() {
    return h5IpadTestVersion_;
  }

  /**
   * <code>optional string idfa = 20;</code>
   */
  public com.google.protobuf.ByteString
      getIdfaBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(idfa_);
  }

  /**
   * <code>optional int32 image_style = 34;</code>
   */
  public int getImageStyle() {
    return imageStyle_;
  }

  /**
   * <code>optional string imei = 19;</code>
   */
  public com.google.protobuf.ByteString
      getImeiBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(imei_);
  }

  /**
   * <code>optional int32 inline_control_module = 103;</code>
   */
  public int getInlineControlModule() {
    return inlineControlModule_;
  }

  /**
   * <code>optional double inner_ctr_q_factor = 157;</code>
   */
  public double getInnerCtrQFactor() {
    return innerCtrQFactor_;
  }

  /**
   * <code>optional int32 inner_dynamic_price_ratio = 256;</code>
   */
  public int getInnerDynamicPriceRatio() {
    return innerDynamicPriceRatio_;
  }

  /**
   * <code>optional int64 ios_cpc_ctr_threshold = 167;</code>
   */
  public long getIosCpcCtrThreshold() {
    return iosCpcCtrThreshold_;
  }

  /**
   * <code>optional int64 ios_cpc_ecpm_threshold = 170;</code>
   */
  public long getIosCpcEcpmThreshold() {
    return iosCpcEcpmThreshold_;
  }

  /**
   * <code>optional int64 ios_cpm_ctr_threshold = 173;</code>
   */
  public long getIosCpmCtrThreshold() {
    return iosCpmCtrThreshold_;
  }

  /**
   * <code>optional int64 ios_cpm_ecpm_threshold = 176;</code>
   */
  public long getIosCpmEcpmThreshold() {
    return iosCpmEcpmThreshold_;
  }

  /**
   * <code>optional int64 ios_inner_cpc_ctr_threshold = 210;</code>
   */
  public long getIosInnerCpcCtrThreshold() {
    return iosInnerCpcCtrThreshold_;
  }

  /**
   * <code>optional int64 ios_inner_cpc_ecpm_threshold = 212;</code>
   */
  public long getIosInnerCpcEcpmThreshold() {
    return iosInnerCpcEcpmThreshold_;
  }

  /**
   * <code>optional int64 ios_inner_cpm_ctr_threshold = 215;</code>
   */
  public long getIosInnerCpmCtrThreshold() {
    return iosInnerCpmCtrThreshold_;
  }

  /**
   * <code>optional int64 ios_inner_cpm_ecpm_threshold = 217;</code>
   */
  public long getIosInnerCpmEcpmThreshold() {
    return iosInnerCpmEcpmThreshold_;
  }

  /**
   * <code>optional string ip = 8;</code>
   */
  public com.google.protobuf.ByteString
      getIpBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(ip_);
  }

  /**
   * <code>optional int64 ipad_cpc_ctr_threshold = 168;</code>
   */
  public long getIpadCpcCtrThreshold() {
    return ipadCpcCtrThreshold_;
  }

  /**
   * <code>optional int64 ipad_cpc_ecpm_threshold = 171;</code>
   */
  public long getIpadCpcEcpmThreshold() {
    return ipadCpcEcpmThreshold_;
  }

  /**
   * <code>optional int64 ipad_cpm_ctr_threshold = 174;</code>
   */
  public long getIpadCpmCtrThreshold() {
    return ipadCpmCtrThreshold_;
  }

  /**
   * <code>optional int64 ipad_cpm_ecpm_threshold = 177;</code>
   */
  public long getIpadCpmEcpmThreshold() {
    return ipadCpmEcpmThreshold_;
  }

  /**
   * <code>optional int64 ipad_inner_cpc_ecpm_threshold = 213;</code>
   */
  public long getIpadInnerCpcEcpmThreshold() {
    return ipadInnerCpcEcpmThreshold_;
  }

  /**
   * <code>optional bool landscape = 225;</code>
   */
  public boolean getLandscape() {
    return landscape_;
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_ads = 102;</code>
   */
  public com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto getLastAds(int index) {
    return lastAds_.get(index);
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_ads_click = 77;</code>
   */
  public com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto getLastAdsClick(int index) {
    return lastAdsClick_.get(index);
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_ads_click = 77;</code>
   */
  public int getLastAdsClickCount() {
    return lastAdsClick_.size();
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_ads_click = 77;</code>
   */
  public java.util.List<com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto> getLastAdsClickList() {
    return lastAdsClick_;
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_ads = 102;</code>
   */
  public int getLastAdsCount() {
    return lastAds_.size();
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_ads = 102;</code>
   */
  public java.util.List<com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto> getLastAdsList() {
    return lastAds_;
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_videos = 76;</code>
   */
  public com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto getLastVideos(int index) {
    return lastVideos_.get(index);
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_videos = 76;</code>
   */
  public int getLastVideosCount() {
    return lastVideos_.size();
  }

  /**
   * <code>repeated .bcg.sunspot.ad.dto.LongEventEntryDto last_videos = 76;</code>
   */
  public java.util.List<com.fenrafen.bcg.sunspot.ad.dto.LongEventEntryDto> getLastVideosList() {
    return lastVideos_;
  }

  /**
   * <code>optional string lat = 26;</code>
   */
  public com.google.protobuf.ByteString
      getLatBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(lat_);
  }

  /**
   * <code>optional bool limit_adx_after_time = 254;</code>
   */
  public boolean getLimitAdxAfterTime() {
    return limitAdxAfterTime_;
  }

  /**
   * <code>optional string lon = 25;</code>
   */
  public com.google.protobuf.ByteString
      getLonBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(lon_);
  }

  /**
   * <code>optional bool lr_buss_interest_on = 132;</code>
   */
  public boolean getLrBussInterestOn() {
    return lrBussInterestOn_;
  }

  /**
   * <code>optional string mac = 22;</code>
   */
  public com.google.protobuf.ByteString
      getMacBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(mac_);
  }

  /**
   * <code>optional int64 mid = 4;</code>
   */
  public long getMid() {
    return mid_;
  }

  /**
   * <code>optional string mini_game_app_id = 24;</code>
   */
  public com.google.protobuf.ByteString
      getMiniGameAppIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(miniGameAppId_);
  }

  /**
   * <code>optional string mobi_app = 13;</code>
   */
  public com.google.protobuf.ByteString
      getMobiAppBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(mobiApp_);
  }

  /**
   * <code>optional string model = 29;</code>
   */
  public com.google.protobuf.ByteString
      getModelBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(model_);
  }

  /**
   * Use {@link #getNamedFrequencyCellShowCountsMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.Long> getNamedFrequencyCellShowCounts() {
    return getNamedFrequencyCellShowCountsMap();
  }

  public int getNamedFrequencyCellShowCountsCount() {
    return internalGetNamedFrequencyCellShowCounts().size();
  }

  /**
   * <code>map&lt;string, int64&gt; named_frequency_cell_show_counts = 107;</code>
   */

  public java.util.Map<java.lang.String, java.lang.Long> getNamedFrequencyCellShowCountsMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetNamedFrequencyCellShowCounts());
  }

  /**
   * <code>map&lt;string, int64&gt; named_frequency_cell_show_counts = 107;</code>
   */

  public long getNamedFrequencyCellShowCountsOrDefault(
      java.lang.String key,
      long defaultValue) {
    if (key == null) { throw new java.lang.NullPointerException(); }
    java.util.Map<java.lang.String, java.lang.Long> map =
        internalGetNamedFrequencyCellShowCounts();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }

  /**
   * <code>map&lt;string, int64&gt; named_frequency_cell_show_counts = 107;</code>
   */

  public long getNamedFrequencyCellShowCountsOrThrow(
      java.lang.String key) {
    if (key == null) { throw new java.lang.NullPointerException(); }
    java.util.Map<java.lang.String, java.lang.Long> map =
        internalGetNamedFrequencyCellShowCounts();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * Use {@link #getNamedLastestCellsMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> getNamedLastestCells() {
    return getNamedLastestCellsMap();
  }

  public int getNamedLastestCellsCount() {
    return internalGetNamedLastestCells().size();
  }

  /**
   * <code>map&lt;string, .bcg.sunspot.ad.dto.IntLatestCellDto&gt; named_lastest_cells = 108;</code>
   */

  public java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> getNamedLastestCellsMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetNamedLastestCells());
  }

  /**
   * <code>map&lt;string, .bcg.sunspot.ad.dto.IntLatestCellDto&gt; named_lastest_cells = 108;</code>
   */

  public com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto getNamedLastestCellsOrDefault(
      java.lang.String key,
      com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto defaultValue) {
    if (key == null) { throw new java.lang.NullPointerException(); }
    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> map =
        internalGetNamedLastestCells();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }

  /**
   * <code>map&lt;string, .bcg.sunspot.ad.dto.IntLatestCellDto&gt; named_lastest_cells = 108;</code>
   */

  public com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto getNamedLastestCellsOrThrow(
      java.lang.String key) {
    if (key == null) { throw new java.lang.NullPointerException(); }
    java.util.Map<java.lang.String, com.fenrafen.bcg.sunspot.ad.dto.IntLatestCellDto> map =
        internalGetNamedLastestCells();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * <code>optional string network = 12;</code>
   */
  public com.google.protobuf.ByteString
      getNetworkBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(network_);
  }

  /**
   * <code>optional bool no_outer_ad_over_max_brush = 220;</code>
   */
  public boolean getNoOuterAdOverMaxBrush() {
    return noOuterAdOverMaxBrush_;
  }

  /**
   * <code>optional bool no_q_just = 125;</code>
   */
  public boolean getNoQJust() {
    return noQJust_;
  }

  /**
   * <code>optional int32 non_rotate_source_index = 219;</code>
   */
  public int getNonRotateSourceIndex() {
    return nonRotateSourceIndex_;
  }

  /**
   * <code>optional string oaid = 23;</code>
   */
  public com.google.protobuf.ByteString
      getOaidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(oaid_);
  }

  /**
   * <code>optional bool ocpx_new = 276;</code>
   */
  public boolean getOcpxNew() {
    return ocpxNew_;
  }

  /**
   * <code>optional bool on_filter_optimize = 241;</code>
   */
  public boolean getOnFilterOptimize() {
    return onFilterOptimize_;
  }

  /**
   * <code>optional bool open_cpc = 120;</code>
   */
  public boolean getOpenCpc() {
    return openCpc_;
  }

  /**
   * <code>optional bool open_divin = 237;</code>
   */
  public boolean getOpenDivin() {
    return openDivin_;
  }

  /**
   * <code>optional bool open_divin_pcvr = 264;</code>
   */
  public boolean getOpenDivinPcvr() {
    return openDivinPcvr_;
  }

  /**
   * <code>optional bool open_divin_pf = 265;</code>
   */
  public boolean getOpenDivinPf() {
    return openDivinPf_;
  }

  /**
   * <code>optional bool open_feeds_dynamic_img = 273;</code>
   */
  public boolean getOpenFeedsDynamicImg() {
    return openFeedsDynamicImg_;
  }

    /**
     * Mutable front for AdRequestDto. Every method calls copyOnWrite() before delegating to the
     * private mutators on instance and returns this for chaining.
     *
     * Every getter in this builder reads from the message being built, held in instance. None of
     * them changes builder state, so calling them in any order or any number of times has no side
     * effects.
     *
     * Every getter reads the wrapped message `instance`, so a read returns whatever the builder
     * holds at the moment of the call. List and map getters wrap the result in an unmodifiable view,
     * so callers cannot change the builder's fields through them.
     *
     * Read-only views and key lookups delegate to the message; mutators copy it on write first.
     *
     * Protobuf type {@code AdRequestDto}
     *
     * Builder
     *
     * Builder holds one message object in the inherited field instance and changes it in place.
     * Every setter returns this, so calls can be chained, for example
     * newBuilder().setSid(a).setUpMid(b).build(). Each setter starts with copyOnWrite() before it
     * touches instance.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AdRequestDto, AdRequestDto.Builder> implements
            AdRequestDtoOrBuilder {

        public Builder addAdAccountConversions(String value) {
            // Must come before the write to instance. If the current instance is shared with a
            // message already returned by build(), it is copied here so that message keeps its old
            // contents.
            copyOnWrite();
            instance.addAdAccountConversions(value);
            return this;
        }

        /**
         * Adds the same repeated string as addAdAccountConversions, taking the bytes form of one
         * value.
         */
        public Builder addAdAccountConversionsBytes(ByteString value) {
            copyOnWrite();
            instance.addAdAccountConversionsBytes(value);
            return this;
        }

        /**
         * Primitive double, so there is no null case. Values are appended in call order, and
         * nothing here limits the range.
         */
        public Builder addAgeProbList(double value) {
            copyOnWrite();
            instance.addAgeProbList(value);
            return this;
        }

        /**
         * Appends every element of values after the existing ones, in iteration order. An empty
         * Iterable leaves the field unchanged but still triggers copyOnWrite().
         */
        public Builder addAllAdAccountConversions(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllAdAccountConversions(values);
            return this;
        }

        public Builder addAllAgeProbList(
                Iterable<? extends Double> values) {
            copyOnWrite();
            instance.addAllAgeProbList(values);
            return this;
        }

        public Builder addAllAvoidCompanyGroupIdSet(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAvoidCompanyGroupIdSet(values);
            return this;
        }

        public Builder addAllBangumis(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBangumis(values);
            return this;
        }

        public Builder addAllBlackListMids(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBlackListMids(values);
            return this;
        }

        public Builder addAllBlackListedMids(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBlackListedMids(values);
            return this;
        }

        public Builder addAllBusinessGroups(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBusinessGroups(values);
            return this;
        }

        /**
         * Appends rather than replaces, so calling it twice with the same values doubles the list.
         * Clear the field first to replace its contents.
         */
        public Builder addAllCoGroupOrAccDaysTupleInfoForDynamic(
                Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
            copyOnWrite();
            instance.addAllCoGroupOrAccDaysTupleInfoForDynamic(values);
            return this;
        }

        public Builder addAllCoGroupOrAccHoursTupleInfoForDynamic(
                Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
            copyOnWrite();
            instance.addAllCoGroupOrAccHoursTupleInfoForDynamic(values);
            return this;
        }

        public Builder addAllCoGroupOrAccMultiBrushTupleSetForDynamic(
                Iterable<? extends CompanyGroupProductTupleDto> values) {
            copyOnWrite();
            instance.addAllCoGroupOrAccMultiBrushTupleSetForDynamic(values);
            return this;
        }

        public Builder addAllCompanyGroupClickEvents(
                Iterable<? extends AdEventDto> values) {
            copyOnWrite();
            instance.addAllCompanyGroupClickEvents(values);
            return this;
        }

        public Builder addAllCompanyGroupConversions(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllCompanyGroupConversions(values);
            return this;
        }

        public Builder addAllCrowIds(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllCrowIds(values);
            return this;
        }

        public Builder addAllDisabledSources(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllDisabledSources(values);
            return this;
        }


        @Override
        public int getCtrTruncationOldOuterUnitNum() {
            return instance.getCtrTruncationOldOuterUnitNum();
        }

        @Override
        public int getCutOffCreativeMinShow() {
            return instance.getCutOffCreativeMinShow();
        }

        @Override
        public int getDisabledSources(int index) {
            // The valid index range is 0 to getDisabledSourcesCount() minus 1. For example, a
            // count of 3 allows indexes 0, 1 and 2.
            return instance.getDisabledSources(index);
        }

        @Override
        public int getDisabledSourcesCount() {
            return instance.getDisabledSourcesCount();
        }

        @Override
        public List<Integer> getDisabledSourcesList() {
            // The returned list is a read-only wrapper, so add or set on it throws
            // UnsupportedOperationException. Repeated fields are only changed through the builder.
            return java.util.Collections.unmodifiableList(
                    instance.getDisabledSourcesList());
        }

        /**
         * Use {@link #getDislikeGradeConcreteIdsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<Integer, StringList> getDislikeGradeConcreteIds() {
            // This forwards to the Map variant, so the deprecated and current accessors return the
            // same kind of read-only view.
            return getDislikeGradeConcreteIdsMap();
        }

        @Override
        public int getDislikeGradeConcreteIdsCount() {
            // The count is the size of the backing map, so there is no separate counter to keep in
            // step with the entries. An empty map gives 0.
            return instance.getDislikeGradeConcreteIdsMap().size();
        }

        @Override

        public Map<Integer, StringList> getDislikeGradeConcreteIdsMap() {
            // The returned map is read-only. Calling put or remove on it throws
            // UnsupportedOperationException.
            return java.util.Collections.unmodifiableMap(
                    instance.getDislikeGradeConcreteIdsMap());
        }

        @Override

        public StringList getDislikeGradeConcreteIdsOrDefault(
                int key,
                StringList defaultValue) {

            // The key is an int, so there is no null check as on the String-keyed maps. Presence
            // is tested with containsKey rather than by comparing get against null.
            Map<Integer, StringList> map =
                    instance.getDislikeGradeConcreteIdsMap();
            // Absent keys yield the caller's defaultValue exactly as passed, and that value may be
            // null. Present keys yield the stored StringList.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public StringList getDislikeGradeConcreteIdsOrThrow(
                int key) {

            Map<Integer, StringList> map =
                    instance.getDislikeGradeConcreteIdsMap();
            // Any key not present in the map raises IllegalArgumentException with no message. For
            // example, key 7 on an empty map throws.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public AdEventDto getDmpClickEvents(int index) {
            // The valid index range is 0 to getDmpClickEventsCount() minus 1.
            return instance.getDmpClickEvents(index);
        }

        @Override
        public int getDmpClickEventsCount() {
            return instance.getDmpClickEventsCount();
        }

        @Override
        public List<AdEventDto> getDmpClickEventsList() {
            // The list of message elements is wrapped read-only, so callers cannot add or replace
            // entries through it.
            return java.util.Collections.unmodifiableList(
                    instance.getDmpClickEventsList());
        }

        @Override
        public int getDmpContentTags(int index) {
            return instance.getDmpContentTags(index);
        }

        @Override
        public int getDmpContentTagsCount() {
            return instance.getDmpContentTagsCount();
        }

        @Override
        public List<Integer> getDmpContentTagsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDmpContentTagsList());
        }

        @Override
        public String getDmpExpKey() {
            return instance.getDmpExpKey();
        }

        @Override
        public ByteString
        getDmpExpKeyBytes() {
            // This is the same field as getDmpExpKey, returned as its UTF-8 encoded bytes rather
            // than as a decoded String.
            return instance.getDmpExpKeyBytes();
        }

        @Override
        public int getDmpFollowUpCategories(int index) {
            return instance.getDmpFollowUpCategories(index);
        }

        @Override
        public int getDmpFollowUpCategoriesCount() {
            return instance.getDmpFollowUpCategoriesCount();
        }

        @Override
        public List<Integer> getDmpFollowUpCategoriesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDmpFollowUpCategoriesList());
        }

        @Override
        public int getDmpFollowUps(int index) {
            return instance.getDmpFollowUps(index);
        }

        @Override
        public int getDmpFollowUpsCount() {
            return instance.getDmpFollowUpsCount();
        }

        @Override
        public List<Integer> getDmpFollowUpsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDmpFollowUpsList());
        }

        @Override
        public int getDmpIgnoredType() {
            return instance.getDmpIgnoredType();
        }

        @Override
        public boolean getDmpOnAgeExp() {
            return instance.getDmpOnAgeExp();
        }

        @Override
        public boolean getDmpOnContentTagExp() {
            return instance.getDmpOnContentTagExp();
        }

        @Override
        public boolean getDmpOnExp() {
            return instance.getDmpOnExp();
        }

        @Override
        public boolean getDmpOnGenderExp() {
            return instance.getDmpOnGenderExp();
        }

        @Override
        public boolean getDmpOnGroupsExp() {
            return instance.getDmpOnGroupsExp();
        }

        @Override
        public boolean getDmpOnPreferTagExp() {
            return instance.getDmpOnPreferTagExp();
        }

        @Override
        public int getDmpUserProfileMark() {
            return instance.getDmpUserProfileMark();
        }

        @Override
        public long getDpaAndroidCtrThreshold() {
            return instance.getDpaAndroidCtrThreshold();
        }

        @Override
        public double getDpaAndroidEcpmThreshold() {
            return instance.getDpaAndroidEcpmThreshold();
        }

        @Override
        public boolean getDpaCutByRecall() {
            return instance.getDpaCutByRecall();
        }

        @Override
        public int getDpaCutRandomRatio() {
            return instance.getDpaCutRandomRatio();
        }

        @Override
        public long getDpaIosCtrThreshold() {
            return instance.getDpaIosCtrThreshold();
        }

        @Override
        public double getDpaIosEcpmThreshold() {
            return instance.getDpaIosEcpmThreshold();
        }

        @Override
        public double getDpaPctrCoefficient() {
            return instance.getDpaPctrCoefficient();
        }

        @Override
        public int getDynamicBrushTimes() {
            return instance.getDynamicBrushTimes();
        }

        @Override
        public String getDynamicFlyExpName() {
            return instance.getDynamicFlyExpName();
        }

        @Override
        public ByteString
        getDynamicFlyExpNameBytes() {
            return instance.getDynamicFlyExpNameBytes();
        }

        @Override
        public String getDynamicFrom() {
            return instance.getDynamicFrom();
        }

        @Override
        public ByteString
        getDynamicFromBytes() {
            return instance.getDynamicFromBytes();
        }

        @Override
        public String getDynamicImgTableName() {
            return instance.getDynamicImgTableName();
        }

        @Override
        public ByteString
        getDynamicImgTableNameBytes() {
            return instance.getDynamicImgTableNameBytes();
        }

        @Override
        public boolean getDynamicPage() {
            return instance.getDynamicPage();
        }

        @Override
        public String getDynamicTitleTableName() {
            return instance.getDynamicTitleTableName();
        }

        @Override
        public ByteString
        getDynamicTitleTableNameBytes() {
            return instance.getDynamicTitleTableNameBytes();
        }

        @Override
        public boolean getEnableColdBootStrategy() {
            return instance.getEnableColdBootStrategy();
        }

        @Override
        public boolean getEnableCompanyProductFilter() {
            return instance.getEnableCompanyProductFilter();
        }

        @Override
        public boolean getEnableCtrTruncation() {
            return instance.getEnableCtrTruncation();
        }

        @Override
        public boolean getEnableCvrThreshold() {
            return instance.getEnableCvrThreshold();
        }

        @Override
        public boolean getEnableDynamicFlowControl() {
            return instance.getEnableDynamicFlowControl();
        }

        @Override
        public boolean getEnableFilterByMinEcpm() {
            return instance.getEnableFilterByMinEcpm();
        }

        @Override
        public boolean getEnableGd() {
            return instance.getEnableGd();
        }

        @Override
        public boolean getEnableParallel() {
            return instance.getEnableParallel();
        }

        @Override
        public boolean getEnablePredictionForDpa() {
            return instance.getEnablePredictionForDpa();
        }

        @Override
        public boolean getEnablePricingStrategy() {
            return instance.getEnablePricingStrategy();
        }

        @Override
        public long getEpId() {
            return instance.getEpId();
        }

        @Override
        public int getExpPreferTagIds(int index) {
            return instance.getExpPreferTagIds(index);
        }

        @Override
        public int getExpPreferTagIdsCount() {
            return instance.getExpPreferTagIdsCount();
        }

        @Override
        public List<Integer> getExpPreferTagIdsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getExpPreferTagIdsList());
        }

        @Override
        public int getExpRatioTracer() {
            return instance.getExpRatioTracer();
        }

        @Override
        public String getExperimentName() {
            return instance.getExperimentName();
        }

        @Override
        public ByteString
        getExperimentNameBytes() {
            return instance.getExperimentNameBytes();
        }

        @Override
        public int getExtendGroups(int index) {
            return instance.getExtendGroups(index);
        }

        @Override
        public int getExtendGroupsCount() {
            return instance.getExtendGroupsCount();
        }

        @Override
        public List<Integer> getExtendGroupsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getExtendGroupsList());
        }

        @Override
        public boolean getFeedLooseFreq() {
            return instance.getFeedLooseFreq();
        }

        @Override
        public String getFeedRecallStrategy() {
            return instance.getFeedRecallStrategy();
        }

        @Override
        public ByteString
        getFeedRecallStrategyBytes() {
            return instance.getFeedRecallStrategyBytes();
        }

        @Override
        public boolean getFeedTargeting() {
            return instance.getFeedTargeting();
        }

        @Override
        public int getFeedbackStrategyId() {
            return instance.getFeedbackStrategyId();
        }

        @Override
        public boolean getFeeds() {
            return instance.getFeeds();
        }

        @Override
        public boolean getFeedsCloseSmallBudget() {
            return instance.getFeedsCloseSmallBudget();
        }

        @Override
        public int getFeedsDpaCreativeCutCount() {
            return instance.getFeedsDpaCreativeCutCount();
        }

        @Override
        public boolean getFeedsDpaCreativeCutOn() {
            return instance.getFeedsDpaCreativeCutOn();
        }

        @Override
        public int getFeedsNxtPtr() {
            return instance.getFeedsNxtPtr();
        }

        @Override
        public boolean getFeedsRandomResult() {
            return instance.getFeedsRandomResult();
        }

        @Override
        public int getFeedsRotateBrushes() {
            return instance.getFeedsRotateBrushes();
        }

        @Override
        public int getFeedsRotateBrushesForVip() {
            return instance.getFeedsRotateBrushesForVip();
        }

        /**
         * Use {@link #getFeedsTypeLatestSingleFrequencyTargetsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<String, LongList> getFeedsTypeLatestSingleFrequencyTargets() {
            // This forwards to the Map variant, so both accessors give the same read-only view
            // over the same entries.
            return getFeedsTypeLatestSingleFrequencyTargetsMap();
        }

        @Override
        public int getFeedsTypeLatestSingleFrequencyTargetsCount() {
            // The count is taken from the map size, so it always agrees with the entries that the
            // Map accessor exposes.
            return instance.getFeedsTypeLatestSingleFrequencyTargetsMap().size();
        }

        @Override

        public Map<String, LongList> getFeedsTypeLatestSingleFrequencyTargetsMap() {
            // The returned map rejects mutation with UnsupportedOperationException. Changes to the
            // field must go through the builder itself.
            return java.util.Collections.unmodifiableMap(
                    instance.getFeedsTypeLatestSingleFrequencyTargetsMap());
        }

        @Override

        public LongList getFeedsTypeLatestSingleFrequencyTargetsOrDefault(
                String key,
                LongList defaultValue) {
            // String keys are checked for null before the lookup, so a null key fails with
            // NullPointerException rather than matching or missing. The int-keyed map needs no
            // such check because a primitive key cannot be null.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, LongList> map =
                    instance.getFeedsTypeLatestSingleFrequencyTargetsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public LongList getFeedsTypeLatestSingleFrequencyTargetsOrThrow(
                String key) {
            // The null check comes before the presence check, so a null key always raises
            // NullPointerException, never IllegalArgumentException.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, LongList> map =
                    instance.getFeedsTypeLatestSingleFrequencyTargetsMap();
            // An absent key raises IllegalArgumentException with no message. The lookup reads the
            // same map that getFeedsTypeLatestSingleFrequencyTargetsMap wraps.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public long getFeedsUnitIdSet(int index) {
            return instance.getFeedsUnitIdSet(index);
        }

        @Override
        public int getFeedsUnitIdSetCount() {
            return instance.getFeedsUnitIdSetCount();
        }

        @Override
        public List<Long> getFeedsUnitIdSetList() {
            // The list holds boxed Long values and is read-only, so mutation attempts throw
            // UnsupportedOperationException.
            return java.util.Collections.unmodifiableList(
                    instance.getFeedsUnitIdSetList());
        }

        @Override
        public String getFlyCpaConfigKey() {
            return instance.getFlyCpaConfigKey();
        }

        @Override
        public ByteString
        getFlyCpaConfigKeyBytes() {
            return instance.getFlyCpaConfigKeyBytes();
        }

        @Override
        public long getFollowList(int index) {
            return instance.getFollowList(index);
        }

        @Override
        public int getFollowListCount() {
            return instance.getFollowListCount();
        }

        @Override
        public List<Long> getFollowListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getFollowListList());
        }

        @Override
        public boolean getFollowPolicy() {
            return instance.getFollowPolicy();
        }

        @Override
        public int getFreqLimit() {
            return instance.getFreqLimit();
        }

        @Override
        public FreqRuleDto getFreqRules(int index) {
            // The valid index range is 0 to getFreqRulesCount() minus 1.
            return instance.getFreqRules(index);
        }

        @Override
        public int getFreqRulesCount() {
            return instance.getFreqRulesCount();
        }

        @Override
        public List<FreqRuleDto> getFreqRulesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getFreqRulesList());
        }

        @Override
        public String getFrom() {
            return instance.getFrom();
        }

        @Override
        public ByteString
        getFromBytes() {
            // This returns the from field as its UTF-8 bytes, and carries the same value as
            // getFrom.
            return instance.getFromBytes();
        }

        @Override
        public String getFromSpmid() {
            return instance.getFromSpmid();
        }

        @Override
        public ByteString
        getFromSpmidBytes() {
            return instance.getFromSpmidBytes();
        }

        @Override
        public String getGameId() {
            return instance.getGameId();
        }

        @Override
        public ByteString
        getGameIdBytes() {
            return instance.getGameIdBytes();
        }

        @Override
        public int getGender() {
            return instance.getGender();
        }

        @Override
        public String getGenderDemographicStrategyEnum() {
            return instance.getGenderDemographicStrategyEnum();
        }

        @Override
        public ByteString
        getGenderDemographicStrategyEnumBytes() {
            return instance.getGenderDemographicStrategyEnumBytes();
        }

        @Override
        public double getGenderProb() {
            return instance.getGenderProb();
        }

        @Override
        public int getH5AndroidTestVersion() {
            return instance.getH5AndroidTestVersion();
        }

        @Override
        public int getH5IosTestVersion() {
            return instance.getH5IosTestVersion();
        }

        @Override
        public int getH5IpadTestVersion() {
            return instance.getH5IpadTestVersion();
        }

        @Override
        public String getIdfa() {
            return instance.getIdfa();
        }

        @Override
        public ByteString
        getIdfaBytes() {
            // This returns the idfa field as its UTF-8 bytes, and carries the same value as
            // getIdfa.
            return instance.getIdfaBytes();
        }

        @Override
        public int getImageStyle() {
            return instance.getImageStyle();
        }

        @Override
        public String getImei() {
            return instance.getImei();
        }

        @Override
        public ByteString
        getImeiBytes() {
            return instance.getImeiBytes();
        }

        @Override
        public int getInlineControlModule() {
            return instance.getInlineControlModule();
        }

        @Override
        public double getInnerCtrQFactor() {
            return instance.getInnerCtrQFactor();
        }

        @Override
        public int getInnerDynamicPriceRatio() {
            return instance.getInnerDynamicPriceRatio();
        }

        @Override
        public long getIosCpcCtrThreshold() {
            return instance.getIosCpcCtrThreshold();
        }

        @Override
        public long getIosCpcEcpmThreshold() {
            return instance.getIosCpcEcpmThreshold();
        }

        @Override
        public long getIosCpmCtrThreshold() {
            return instance.getIosCpmCtrThreshold();
        }

        @Override
        public long getIosCpmEcpmThreshold() {
            return instance.getIosCpmEcpmThreshold();
        }

        @Override
        public long getIosInnerCpcCtrThreshold() {
            return instance.getIosInnerCpcCtrThreshold();
        }

        @Override
        public long getIosInnerCpcEcpmThreshold() {
            return instance.getIosInnerCpcEcpmThreshold();
        }

        @Override
        public long getIosInnerCpmCtrThreshold() {
            return instance.getIosInnerCpmCtrThreshold();
        }

        @Override
        public long getIosInnerCpmEcpmThreshold() {
            return instance.getIosInnerCpmEcpmThreshold();
        }

        @Override
        public String getIp() {
            return instance.getIp();
        }

        @Override
        public ByteString
        getIpBytes() {
            return instance.getIpBytes();
        }

        @Override
        public long getIpadCpcCtrThreshold() {
            return instance.getIpadCpcCtrThreshold();
        }

        @Override
        public long getIpadCpcEcpmThreshold() {
            return instance.getIpadCpcEcpmThreshold();
        }

        @Override
        public long getIpadCpmCtrThreshold() {
            return instance.getIpadCpmCtrThreshold();
        }

        @Override
        public long getIpadCpmEcpmThreshold() {
            return instance.getIpadCpmEcpmThreshold();
        }

        @Override
        public long getIpadInnerCpcEcpmThreshold() {
            return instance.getIpadInnerCpcEcpmThreshold();
        }

        @Override
        public boolean getLandscape() {
            return instance.getLandscape();
        }

        @Override
        public LongEventEntryDto getLastAds(int index) {
            // The valid index range is 0 to getLastAdsCount() minus 1. This field is separate from
            // lastAdsClick, which has its own count and list.
            return instance.getLastAds(index);
        }

        @Override
        public LongEventEntryDto getLastAdsClick(int index) {
            // The index is checked against getLastAdsClickCount(), not getLastAdsCount(). The two
            // repeated fields can differ in length.
            return instance.getLastAdsClick(index);
        }

        @Override
        public int getLastAdsClickCount() {
            return instance.getLastAdsClickCount();
        }

        @Override
        public List<LongEventEntryDto> getLastAdsClickList() {
            return java.util.Collections.unmodifiableList(
                    instance.getLastAdsClickList());
        }

        @Override
        public int getLastAdsCount() {
            return instance.getLastAdsCount();
        }

        @Override
        public List<LongEventEntryDto> getLastAdsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getLastAdsList());
        }

        @Override
        public LongEventEntryDto getLastVideos(int index) {
            // The valid index range is 0 to getLastVideosCount() minus 1.
            return instance.getLastVideos(index);
        }

        @Override
        public int getLastVideosCount() {
            return instance.getLastVideosCount();
        }

        @Override
        public List<LongEventEntryDto> getLastVideosList() {
            return java.util.Collections.unmodifiableList(
                    instance.getLastVideosList());
        }

        @Override
        public String getLat() {
            // Latitude is stored as a String, not a number, so any parsing is left to the caller.
            return instance.getLat();
        }

        @Override
        public ByteString
        getLatBytes() {
            return instance.getLatBytes();
        }

        @Override
        public boolean getLimitAdxAfterTime() {
            return instance.getLimitAdxAfterTime();
        }

        @Override
        public String getLon() {
            // Longitude is stored as a String, like lat, so any numeric parsing happens outside
            // this class.
            return instance.getLon();
        }

        @Override
        public ByteString
        getLonBytes() {
            return instance.getLonBytes();
        }

        @Override
        public boolean getLrBussInterestOn() {
            return instance.getLrBussInterestOn();
        }

        @Override
        public String getMac() {
            return instance.getMac();
        }

        @Override
        public ByteString
        getMacBytes() {
            return instance.getMacBytes();
        }

        @Override
        public long getMid() {
            return instance.getMid();
        }

        @Override
        public String getMiniGameAppId() {
            return instance.getMiniGameAppId();
        }

        @Override
        public ByteString
        getMiniGameAppIdBytes() {
            return instance.getMiniGameAppIdBytes();
        }

        @Override
        public String getMobiApp() {
            return instance.getMobiApp();
        }

        @Override
        public ByteString
        getMobiAppBytes() {
            return instance.getMobiAppBytes();
        }

        @Override
        public String getModel() {
            return instance.getModel();
        }

        @Override
        public ByteString
        getModelBytes() {
            return instance.getModelBytes();
        }

        /**
         * Use {@link #getNamedFrequencyCellShowCountsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<String, Long> getNamedFrequencyCellShowCounts() {
            // This forwards to the Map variant, so it returns the same read-only view as the
            // current accessor.
            return getNamedFrequencyCellShowCountsMap();
        }

        @Override
        public int getNamedFrequencyCellShowCountsCount() {
            // The count equals the number of keys in the backing map, and is 0 when the map is
            // empty.
            return instance.getNamedFrequencyCellShowCountsMap().size();
        }

        @Override

        public Map<String, Long> getNamedFrequencyCellShowCountsMap() {
            // The returned map is read-only. Calling put on it throws
            // UnsupportedOperationException instead of altering the message being built.
            return java.util.Collections.unmodifiableMap(
                    instance.getNamedFrequencyCellShowCountsMap());
        }

        @Override

        public long getNamedFrequencyCellShowCountsOrDefault(
                String key,
                long defaultValue) {
            // A null key is rejected before any map access, so a null lookup fails here with
            // NullPointerException and never reaches the map.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Long> map =
                    instance.getNamedFrequencyCellShowCountsMap();
            // The stored Long is unboxed to long here, because the two arms of the conditional are
            // Long and long. The caller's defaultValue comes back unchanged when the key is
            // absent. A present key returns its stored count, even when that count is zero.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public long getNamedFrequencyCellShowCountsOrThrow(
                String key) {
            // A null key fails with NullPointerException before the presence check runs. Callers
            // can therefore tell a null key apart from a missing one by the exception type.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Long> map =
                    instance.getNamedFrequencyCellShowCountsMap();
            // A missing key raises IllegalArgumentException with no message. Callers that expect
            // absence should use the OrDefault variant instead of catching this.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            // The stored Long is unboxed to the primitive return type. A key counts as present
            // only if containsKey reports it, so a stored count of zero is returned rather than
            // treated as missing.
            return map.get(key);
        }

        /**
         * Use {@link #getNamedLastestCellsMap()} instead.
         */
        @Deprecated
        @Override

        public Map<String, IntLatestCellDto> getNamedLastestCells() {
            // This forwards to the Map variant, so it returns the same read-only view.
            return getNamedLastestCellsMap();
        }

        @Override
        public int getNamedLastestCellsCount() {
            // The count is derived from the map size rather than stored, so it cannot drift from
            // the entries.
            return instance.getNamedLastestCellsMap().size();
        }

        @Override

        public Map<String, IntLatestCellDto> getNamedLastestCellsMap() {
            // The returned view rejects put and remove with UnsupportedOperationException.
            return java.util.Collections.unmodifiableMap(
                    instance.getNamedLastestCellsMap());
        }

        @Override

        public IntLatestCellDto getNamedLastestCellsOrDefault(
                String key,
                IntLatestCellDto defaultValue) {
            // Null keys are rejected with NullPointerException before the map is read.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, IntLatestCellDto> map =
                    instance.getNamedLastestCellsMap();
            // When the key is absent, the caller's defaultValue is returned as given, including
            // null.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public IntLatestCellDto getNamedLastestCellsOrThrow(
                String key) {
            // A null key raises NullPointerException ahead of the presence check.
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, IntLatestCellDto> map =
                    instance.getNamedLastestCellsMap();
            // An absent key raises IllegalArgumentException with no message.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }
    @Override
    public String getNetwork() {
      return instance.getNetwork();
    }

    @Override
    public com.google.protobuf.ByteString
        getNetworkBytes() {
      // Reads the same field as getNetwork, as its UTF-8 encoded bytes instead of a decoded
      // String.
      return instance.getNetworkBytes();
    }

    @Override
    public boolean getNoOuterAdOverMaxBrush() {
      return instance.getNoOuterAdOverMaxBrush();
    }

    @Override
    public boolean getNoQJust() {
      return instance.getNoQJust();
    }

    @Override
    public int getNonRotateSourceIndex() {
      return instance.getNonRotateSourceIndex();
    }

    @Override
    public String getOaid() {
      return instance.getOaid();
    }

    @Override
    public com.google.protobuf.ByteString
        getOaidBytes() {
      return instance.getOaidBytes();
    }

    @Override
    public boolean getOcpxNew() {
      return instance.getOcpxNew();
    }

    @Override
    public boolean getOnFilterOptimize() {
      return instance.getOnFilterOptimize();
    }

    @Override
    public boolean getOpenCpc() {
      return instance.getOpenCpc();
    }

    @Override
    public boolean getOpenDivin() {
      return instance.getOpenDivin();
    }

    @Override
    public boolean getOpenDivinPcvr() {
      return instance.getOpenDivinPcvr();
    }

    @Override
    public boolean getOpenDivinPf() {
      return instance.getOpenDivinPf();
    }

    @Override
    public boolean getOpenFeedsDynamicImg() {
      return instance.getOpenFeedsDynamicImg();
    }

    @Override
    public boolean getOpenFeedsDynamicTitle() {
      return instance.getOpenFeedsDynamicTitle();
    }

    @Override
    public boolean getOpenFlyDynamicThreshold() {
      return instance.getOpenFlyDynamicThreshold();
    }

    @Override
    public boolean getOpenPlayPageDynamicImg() {
      return instance.getOpenPlayPageDynamicImg();
    }

    @Override
    public boolean getOpenPlayPageDynamicTitle() {
      return instance.getOpenPlayPageDynamicTitle();
    }

    @Override
    public String getOsV() {
      return instance.getOsV();
    }

    @Override
    public com.google.protobuf.ByteString
        getOsVBytes() {
      return instance.getOsVBytes();
    }

    /**
     * Valid indices run from 0 to getOtherGroupsCount() - 1.
     */
    @Override
    public int getOtherGroups(int index) {
      return instance.getOtherGroups(index);
    }
    @Override
    public int getOtherGroupsCount() {
      return instance.getOtherGroupsCount();
    }

    @Override
    public List<Integer> getOtherGroupsList() {
      // The unmodifiable wrapper makes add, set or remove on the returned list throw
      // UnsupportedOperationException. Changes to the field must go through the builder.
      return java.util.Collections.unmodifiableList(
          instance.getOtherGroupsList());
    }

    @Override
    public boolean getOuterAdPriority() {
      return instance.getOuterAdPriority();
    }

    @Override
    public String getOuterBeatInnerExpName() {
      return instance.getOuterBeatInnerExpName();
    }

    @Override
    public com.google.protobuf.ByteString
        getOuterBeatInnerExpNameBytes() {
      return instance.getOuterBeatInnerExpNameBytes();
    }

    @Override
    public int getOuterDynamicPriceRatio() {
      return instance.getOuterDynamicPriceRatio();
    }

    @Override
    public long getOuterLowCtrLimit() {
      return instance.getOuterLowCtrLimit();
    }

    @Override
    public boolean getOuterQuitWhenNoInner() {
      return instance.getOuterQuitWhenNoInner();
    }

    @Override
    public boolean getOuterThres() {
      return instance.getOuterThres();
    }

    @Override
    public boolean getOuterThresBottom() {
      return instance.getOuterThresBottom();
    }

    @Override
    public double getOutterCtrQFactor() {
      return instance.getOutterCtrQFactor();
    }

    @Override
    public int getPackageGroups(int index) {
      return instance.getPackageGroups(index);
    }
    @Override
    public int getPackageGroupsCount() {
      return instance.getPackageGroupsCount();
    }

    /**
     * Same read-only wrapping as getOtherGroupsList: mutators on the result throw
     * UnsupportedOperationException.
     */
    @Override
    public List<Integer> getPackageGroupsList() {
      return java.util.Collections.unmodifiableList(
          instance.getPackageGroupsList());
    }

    @Override
    public String getPctrFlyStrategy() {
      return instance.getPctrFlyStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPctrFlyStrategyBytes() {
      return instance.getPctrFlyStrategyBytes();
    }

    @Override
    public boolean getPctrForCpm() {
      return instance.getPctrForCpm();
    }

    @Override
    public String getPctrStrategy() {
      return instance.getPctrStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPctrStrategyBytes() {
      return instance.getPctrStrategyBytes();
    }

    @Override
    public String getPcvrFlyStrategy() {
      return instance.getPcvrFlyStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrFlyStrategyBytes() {
      return instance.getPcvrFlyStrategyBytes();
    }

    @Override
    public String getPcvrStrategy() {
      return instance.getPcvrStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrStrategyBytes() {
      return instance.getPcvrStrategyBytes();
    }

    @Override
    public String getPcvrTable() {
      return instance.getPcvrTable();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrTableBytes() {
      return instance.getPcvrTableBytes();
    }

    @Override
    public String getPcvrThresholdExpKey() {
      return instance.getPcvrThresholdExpKey();
    }

    @Override
    public com.google.protobuf.ByteString
        getPcvrThresholdExpKeyBytes() {
      return instance.getPcvrThresholdExpKeyBytes();
    }

    @Override
    public String getPerformanceExpName() {
      return instance.getPerformanceExpName();
    }

    @Override
    public com.google.protobuf.ByteString
        getPerformanceExpNameBytes() {
      return instance.getPerformanceExpNameBytes();
    }

    @Override
    public long getPersoanlFlyShieldList(int index) {
      return instance.getPersoanlFlyShieldList(index);
    }
    @Override
    public int getPersoanlFlyShieldListCount() {
      return instance.getPersoanlFlyShieldListCount();
    }

    /**
     * Elements are unboxed longs when read by index and boxed Long here. The list is read-only,
     * like the other repeated getters.
     */
    @Override
    public List<Long> getPersoanlFlyShieldListList() {
      return java.util.Collections.unmodifiableList(
          instance.getPersoanlFlyShieldListList());
    }

    @Override
    public String getPersonUpDynamicThresholdExpKey() {
      return instance.getPersonUpDynamicThresholdExpKey();
    }

    @Override
    public com.google.protobuf.ByteString
        getPersonUpDynamicThresholdExpKeyBytes() {
      return instance.getPersonUpDynamicThresholdExpKeyBytes();
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseDefaultThreshold() {
      return instance.getPersonUpDynamicThresholdFansIncreaseDefaultThreshold();
    }

    @Override
    public double getPersonUpDynamicThresholdFansIncreaseT() {
      return instance.getPersonUpDynamicThresholdFansIncreaseT();
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCountDefaultThreshold() {
      return instance.getPersonUpDynamicThresholdPlayCountDefaultThreshold();
    }

    @Override
    public double getPersonUpDynamicThresholdPlayCounts() {
      return instance.getPersonUpDynamicThresholdPlayCounts();
    }

    @Override
    public long getPersonalFlyFeedCtrThreshold() {
      return instance.getPersonalFlyFeedCtrThreshold();
    }

    @Override
    public long getPersonalFlyFeedEcpmThreshold() {
      return instance.getPersonalFlyFeedEcpmThreshold();
    }

    @Override
    public long getPersonalFlyPlayPageCtrThreshold() {
      return instance.getPersonalFlyPlayPageCtrThreshold();
    }

    @Override
    public long getPersonalFlyPlayPageEcpmThreshold() {
      return instance.getPersonalFlyPlayPageEcpmThreshold();
    }

    @Override
    public double getPersonalUpEcpmWeight() {
      return instance.getPersonalUpEcpmWeight();
    }

    @Override
    public String getPersonalUpFeatureWeightExpName() {
      return instance.getPersonalUpFeatureWeightExpName();
    }

    @Override
    public com.google.protobuf.ByteString
        getPersonalUpFeatureWeightExpNameBytes() {
      return instance.getPersonalUpFeatureWeightExpNameBytes();
    }

    @Override
    public double getPersonalUpFeatureWeightInnerSquashing() {
      return instance.getPersonalUpFeatureWeightInnerSquashing();
    }

    @Override
    public double getPersonalUpFeatureWeightOuterSquashing() {
      return instance.getPersonalUpFeatureWeightOuterSquashing();
    }

    @Override
    public double getPkInnerCtrQFactor() {
      return instance.getPkInnerCtrQFactor();
    }

    @Override
    public double getPkOuterCtrQFactor() {
      return instance.getPkOuterCtrQFactor();
    }

    @Override
    public boolean getPlayPageCtrPredictor() {
      return instance.getPlayPageCtrPredictor();
    }

    @Override
    public boolean getPlaypageCloseSmallBudget() {
      return instance.getPlaypageCloseSmallBudget();
    }

    @Override
    public int getPlaypageDpaCreativeCutCount() {
      return instance.getPlaypageDpaCreativeCutCount();
    }

    @Override
    public boolean getPlaypageDpaCreativeCutOn() {
      return instance.getPlaypageDpaCreativeCutOn();
    }

    @Override
    public long getPlaypageInnerAndroidCtrThreshold() {
      return instance.getPlaypageInnerAndroidCtrThreshold();
    }

    @Override
    public double getPlaypageInnerAndroidEcpmThreshold() {
      return instance.getPlaypageInnerAndroidEcpmThreshold();
    }

    @Override
    public long getPlaypageInnerIosCtrThreshold() {
      return instance.getPlaypageInnerIosCtrThreshold();
    }

    @Override
    public double getPlaypageInnerIosEcpmThreshold() {
      return instance.getPlaypageInnerIosEcpmThreshold();
    }

    @Override
    public boolean getPlaypageMidPlaypage7DShwClkFromRedisOn() {
      return instance.getPlaypageMidPlaypage7DShwClkFromRedisOn();
    }

    @Override
    public String getPlaypagePctrStrategy() {
      return instance.getPlaypagePctrStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPlaypagePctrStrategyBytes() {
      return instance.getPlaypagePctrStrategyBytes();
    }

    @Override
    public String getPlaypagePcvrTable() {
      return instance.getPlaypagePcvrTable();
    }

    @Override
    public com.google.protobuf.ByteString
        getPlaypagePcvrTableBytes() {
      return instance.getPlaypagePcvrTableBytes();
    }

    @Override
    public String getPlaypageRecallStrategy() {
      return instance.getPlaypageRecallStrategy();
    }

    @Override
    public com.google.protobuf.ByteString
        getPlaypageRecallStrategyBytes() {
      return instance.getPlaypageRecallStrategyBytes();
    }

    @Override
    public double getPowderRisingBetaMax() {
      return instance.getPowderRisingBetaMax();
    }

    @Override
    public double getPowderRisingBetaMin() {
      return instance.getPowderRisingBetaMin();
    }
    /**
     * Deprecated alias kept for the interface. It returns exactly what getPowderRisingCMap
     * returns, including the unmodifiable wrapper.
     */
    @Override
    @Deprecated
    public Map<String, StringDoubleMap> getPowderRisingC() {
      return getPowderRisingCMap();
    }
    /**
     * Takes the size from the raw map, skipping the wrapper. The result always equals
     * getPowderRisingCMap().size().
     */
    @Override
    public int getPowderRisingCCount() {
      return instance.getPowderRisingCMap().size();
    }
    /**
     * A put or remove on the returned view throws UnsupportedOperationException.
     */
    @Override
    public Map<String, StringDoubleMap> getPowderRisingCMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getPowderRisingCMap());
    }
    @Override
    public StringDoubleMap getPowderRisingCOrDefault(
        String key,
        StringDoubleMap defaultValue) {
      // Dereferences key only to throw NullPointerException on a null key before any lookup.
      // Without it, a null key would reach the map rather than failing here.
      key.getClass();
      Map<String, StringDoubleMap> map =
          instance.getPowderRisingCMap();
      // containsKey is checked first, so defaultValue is returned only for an absent key.
      // defaultValue itself is never checked and may be null, in which case null is returned.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public StringDoubleMap getPowderRisingCOrThrow(
        String key) {
      // Same null guard as in getPowderRisingCOrDefault: a null key throws NullPointerException,
      // not IllegalArgumentException.
      key.getClass();
      Map<String, StringDoubleMap> map =
          instance.getPowderRisingCMap();
      // An absent key is an error here. Callers that expect gaps should use
      // getPowderRisingCOrDefault instead.
      if (!map.containsKey(key)) {
        // Thrown with no message, so the missing key does not appear in the exception.
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    @Override
    public double getPowderRisingDefaultAvgCvr() {
      return instance.getPowderRisingDefaultAvgCvr();
    }

    @Override
    public String getPowderRisingExpKey() {
      return instance.getPowderRisingExpKey();
    }

    @Override
    public com.google.protobuf.ByteString
        getPowderRisingExpKeyBytes() {
      return instance.getPowderRisingExpKeyBytes();
    }

    @Override
    public boolean getPreLoading() {
      return instance.getPreLoading();
    }

    @Override
    public int getPreferStypeIds(int index) {
      return instance.getPreferStypeIds(index);
    }
    @Override
    public int getPreferStypeIdsCount() {
      return instance.getPreferStypeIdsCount();
    }

    @Override
    public List<Integer> getPreferStypeIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getPreferStypeIdsList());
    }

    @Override
    public int getPreferTagIds(int index) {
      return instance.getPreferTagIds(index);
    }
    @Override
    public int getPreferTagIdsCount() {
      return instance.getPreferTagIdsCount();
    }

    @Override
    public List<Integer> getPreferTagIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getPreferTagIdsList());
    }

    @Override
    public String getPricingStrategyName() {
      return instance.getPricingStrategyName();
    }

    @Override
    public com.google.protobuf.ByteString
        getPricingStrategyNameBytes() {
      return instance.getPricingStrategyNameBytes();
    }

    @Override
    public String getProvince() {
      return instance.getProvince();
    }

    @Override
    public com.google.protobuf.ByteString
        getProvinceBytes() {
      return instance.getProvinceBytes();
    }

    /**
     * Elements share the AccountBusinessCategoryTupleDto type with the video and company-group
     * tuple lists.
     */
    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
      return instance.getRecentAccountBusinessCategoryTupleSetForFeeds(index);
    }
    @Override
    public int getRecentAccountBusinessCategoryTupleSetForFeedsCount() {
      return instance.getRecentAccountBusinessCategoryTupleSetForFeedsCount();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForFeedsList() {
      // Read-only view; mutators throw UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getRecentAccountBusinessCategoryTupleSetForFeedsList());
    }

    @Override
    public AccountBusinessCategoryTupleDto getRecentAccountBusinessCategoryTupleSetForVideo(int index) {
      return instance.getRecentAccountBusinessCategoryTupleSetForVideo(index);
    }
    @Override
    public int getRecentAccountBusinessCategoryTupleSetForVideoCount() {
      return instance.getRecentAccountBusinessCategoryTupleSetForVideoCount();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentAccountBusinessCategoryTupleSetForVideoList() {
      return java.util.Collections.unmodifiableList(
          instance.getRecentAccountBusinessCategoryTupleSetForVideoList());
    }

    /**
     * Despite the company-group name, elements are AccountBusinessCategoryTupleDto, the same type
     * as the account tuple lists.
     */
    @Override
    public AccountBusinessCategoryTupleDto getRecentCompanyGroupProductTupleSetForFeeds(int index) {
      return instance.getRecentCompanyGroupProductTupleSetForFeeds(index);
    }
    @Override
    public int getRecentCompanyGroupProductTupleSetForFeedsCount() {
      return instance.getRecentCompanyGroupProductTupleSetForFeedsCount();
    }

    @Override
    public List<AccountBusinessCategoryTupleDto> getRecentCompanyGroupProductTupleSetForFeedsList() {
      return java.util.Collections.unmodifiableList(
          instance.getRecentCompanyGroupProductTupleSetForFeedsList());
    }

    @Override
    public long getRecentUnitIds(int index) {
      return instance.getRecentUnitIds(index);
    }
    @Override
    public int getRecentUnitIdsCount() {
      return instance.getRecentUnitIdsCount();
    }

    @Override
    public List<Long> getRecentUnitIdsList() {
      // Read-only view of boxed Long values; mutators throw UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getRecentUnitIdsList());
    }

    @Override
    public int getRegularGroups(int index) {
      return instance.getRegularGroups(index);
    }
    @Override
    public int getRegularGroupsCount() {
      return instance.getRegularGroupsCount();
    }

    @Override
    public List<Integer> getRegularGroupsList() {
      return java.util.Collections.unmodifiableList(
          instance.getRegularGroupsList());
    }

    @Override
    public boolean getRemoveComCreativeTypeFilter() {
      return instance.getRemoveComCreativeTypeFilter();
    }

    @Override
    public boolean getRemoveFrequencyControl() {
      return instance.getRemoveFrequencyControl();
    }

    @Override
    public String getRequestId() {
      return instance.getRequestId();
    }

    @Override
    public com.google.protobuf.ByteString
        getRequestIdBytes() {
      return instance.getRequestIdBytes();
    }

    @Override
    public long getRequestTime() {
      return instance.getRequestTime();
    }

    @Override
    public String getRequestType() {
      return instance.getRequestType();
    }

    @Override
    public com.google.protobuf.ByteString
        getRequestTypeBytes() {
      return instance.getRequestTypeBytes();
    }

    @Override
    public int getResistGif() {
      return instance.getResistGif();
    }

    @Override
    public LocationResourceDto getResourceList(int index) {
      return instance.getResourceList(index);
    }
    @Override
    public int getResourceListCount() {
      return instance.getResourceListCount();
    }

    @Override
    public List<LocationResourceDto> getResourceListList() {
      return java.util.Collections.unmodifiableList(
          instance.getResourceListList());
    }

    /**
     * Deprecated alias for getScheduleShowCountsMap; the returned view is the same unmodifiable
     * wrapper.
     */
    @Override
    @Deprecated
    public Map<Long, Long> getScheduleShowCounts() {
      return getScheduleShowCountsMap();
    }
    /**
     * Counts entries on the raw map; always equal to getScheduleShowCountsMap().size().
     */
    @Override
    public int getScheduleShowCountsCount() {
      return instance.getScheduleShowCountsMap().size();
    }
    /**
     * Keys and values come back boxed as Long. A put or remove on the view throws
     * UnsupportedOperationException.
     */
    @Override
    public Map<Long, Long> getScheduleShowCountsMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getScheduleShowCountsMap());
    }
    /**
     * No null guard is needed because a primitive long key cannot be null; it is autoboxed for the
     * lookup.
     */
    @Override
    public long getScheduleShowCountsOrDefault(
        long key,
        long defaultValue) {
      Map<Long, Long> map =
          instance.getScheduleShowCountsMap();
      // map.get(key) is unboxed to long only when containsKey has found the key, so an absent key
      // returns defaultValue instead of unboxing a null.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public long getScheduleShowCountsOrThrow(
        long key) {
      Map<Long, Long> map =
          instance.getScheduleShowCountsMap();
      // An absent key is rejected here, before the unboxing below could fail on a null.
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      // Unboxes the stored Long. Because the check above ran first, an absent key surfaces as
      // IllegalArgumentException rather than NullPointerException.
      return map.get(key);
    }

    @Override
    public String getScreenSize() {
      return instance.getScreenSize();
    }

    @Override
    public com.google.protobuf.ByteString
        getScreenSizeBytes() {
      return instance.getScreenSizeBytes();
    }

    @Override
    public StringEventEntryDto getSearchKeyWords(int index) {
      return instance.getSearchKeyWords(index);
    }
    @Override
    public int getSearchKeyWordsCount() {
      return instance.getSearchKeyWordsCount();
    }

    @Override
    public List<StringEventEntryDto> getSearchKeyWordsList() {
      // Read-only view of StringEventEntryDto elements; mutators throw
      // UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getSearchKeyWordsList());
    }

    @Override
    public long getSeasonId() {
      return instance.getSeasonId();
    }

    @Override
    public long getSensitiveAccountIds(int index) {
      return instance.getSensitiveAccountIds(index);
    }
    @Override
    public int getSensitiveAccountIdsCount() {
      return instance.getSensitiveAccountIdsCount();
    }

    @Override
    public List<Long> getSensitiveAccountIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveAccountIdsList());
    }

    @Override
    public long getSensitiveCategoryIds(int index) {
      return instance.getSensitiveCategoryIds(index);
    }
    @Override
    public int getSensitiveCategoryIdsCount() {
      return instance.getSensitiveCategoryIdsCount();
    }

    @Override
    public List<Long> getSensitiveCategoryIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveCategoryIdsList());
    }

    @Override
    public long getSensitiveCompanyIds(int index) {
      return instance.getSensitiveCompanyIds(index);
    }
    @Override
    public int getSensitiveCompanyIdsCount() {
      return instance.getSensitiveCompanyIdsCount();
    }

    @Override
    public List<Long> getSensitiveCompanyIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveCompanyIdsList());
    }

    @Override
    public long getSensitiveCreativeTagIds(int index) {
      return instance.getSensitiveCreativeTagIds(index);
    }
    @Override
    public int getSensitiveCreativeTagIdsCount() {
      return instance.getSensitiveCreativeTagIdsCount();
    }

    @Override
    public List<Long> getSensitiveCreativeTagIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSensitiveCreativeTagIdsList());
    }

    @Override
    public String getSid() {
      return instance.getSid();
    }

    @Override
    public com.google.protobuf.ByteString
        getSidBytes() {
      return instance.getSidBytes();
    }

    @Override
    public boolean getSortAdx() {
      return instance.getSortAdx();
    }

    @Override
    public String getSpmid() {
      return instance.getSpmid();
    }

    @Override
    public com.google.protobuf.ByteString
        getSpmidBytes() {
      return instance.getSpmidBytes();
    }

    @Override
    public boolean getSspParallel() {
      return instance.getSspParallel();
    }

    /**
     * Returns the decoded String at index, valid from 0 to getStyleAbilityBrushCount() - 1.
     */
    @Override
    public String getStyleAbilityBrush(int index) {
      return instance.getStyleAbilityBrush(index);
    }
    /**
     * Same element as getStyleAbilityBrush(index), as UTF-8 encoded bytes.
     */
    @Override
    public com.google.protobuf.ByteString
        getStyleAbilityBrushBytes(int index) {
      return instance.getStyleAbilityBrushBytes(index);
    }
    @Override
    public int getStyleAbilityBrushCount() {
      return instance.getStyleAbilityBrushCount();
    }

    @Override
    public List<String> getStyleAbilityBrushList() {
      // Read-only view; add or set on it throws UnsupportedOperationException.
      return java.util.Collections.unmodifiableList(
          instance.getStyleAbilityBrushList());
    }

    /**
     * Deprecated alias for getStyleAbilityCoolingMap, returning the same unmodifiable wrapper.
     */
    @Override
    @Deprecated
    public Map<String, Long> getStyleAbilityCooling() {
      return getStyleAbilityCoolingMap();
    }
    /**
     * Counts entries on the raw map, so the result always equals
     * getStyleAbilityCoolingMap().size().
     */
    @Override
    public int getStyleAbilityCoolingCount() {
      return instance.getStyleAbilityCoolingMap().size();
    }
    /**
     * String keys map to boxed Long values. A put or remove on the view throws
     * UnsupportedOperationException.
     */
    @Override
    public Map<String, Long> getStyleAbilityCoolingMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getStyleAbilityCoolingMap());
    }

    /**
     * Looks up a style ability cooling value. An absent key yields defaultValue, so a stored value
     * equal to defaultValue can't be told apart from absence.
     */
    @Override
    public long getStyleAbilityCoolingOrDefault(String key, long defaultValue) {
      // getClass() serves only as a null check: a null key throws NullPointerException here
      // instead of reaching the map lookup.
      key.getClass();
      // Reads skip copyOnWrite because a lookup never changes the instance.
      Map<String, Long> styleAbilityCoolingMap = instance.getStyleAbilityCoolingMap();
      // containsKey must come first: get returns null for a missing key, and calling longValue()
      // on that null would throw.
      return styleAbilityCoolingMap.containsKey(key) ? styleAbilityCoolingMap.get(key).longValue() : defaultValue;
    }

    /**
     * Unlike the OrDefault variant, a missing key is an error here rather than a fallback.
     */
    @Override
    public long getStyleAbilityCoolingOrThrow(String key) {
      key.getClass();
      Map<String, Long> styleAbilityCoolingMap = instance.getStyleAbilityCoolingMap();
      if (!styleAbilityCoolingMap.containsKey(key)) {
        // Thrown without a message, so callers see only the exception type, not which key was
        // missing.
        throw new IllegalArgumentException();
      }
      return styleAbilityCoolingMap.get(key).longValue();
    }

    @Override
    public long getStyleAbilityEnumIds(int index) {
      return instance.getStyleAbilityEnumIds(index);
    }

    @Override
    public int getStyleAbilityEnumIdsCount() {
      return instance.getStyleAbilityEnumIdsCount();
    }

    @Override
    public List<Long> getStyleAbilityEnumIdsList() {
      // A read-only view over the instance's list, not a copy. Callers can't add or remove entries
      // through it and so can't get around copyOnWrite.
      return Collections.unmodifiableList(instance.getStyleAbilityEnumIdsList());
    }

    @Override
    public int getSubscribeTags(int index) {
      return instance.getSubscribeTags(index);
    }

    @Override
    public int getSubscribeTagsCount() {
      return instance.getSubscribeTagsCount();
    }

    @Override
    public List<Integer> getSubscribeTagsList() {
      return Collections.unmodifiableList(instance.getSubscribeTagsList());
    }

    @Override
    public boolean getSwitchOnLowCreativeWeight() {
      return instance.getSwitchOnLowCreativeWeight();
    }

    @Override
    public int getTopViewId() {
      return instance.getTopViewId();
    }

    /**
     * Returns the same unmodifiable view as getTypeLastestSingleCoolingsMap, so both accessors
     * behave alike for callers.
     */
    @Override
    @Deprecated
    public Map<String, StringLongMap> getTypeLastestSingleCoolings() {
      return getTypeLastestSingleCoolingsMap();
    }

    @Override
    public int getTypeLastestSingleCoolingsCount() {
      // Size is read straight from the instance map. No view is needed because nothing is handed
      // out.
      return instance.getTypeLastestSingleCoolingsMap().size();
    }

    @Override
    public Map<String, StringLongMap> getTypeLastestSingleCoolingsMap() {
      return Collections.unmodifiableMap(instance.getTypeLastestSingleCoolingsMap());
    }

    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrDefault(String key, StringLongMap defaultValue) {
      key.getClass();
      Map<String, StringLongMap> typeLastestSingleCoolingsMap = instance.getTypeLastestSingleCoolingsMap();
      return typeLastestSingleCoolingsMap.containsKey(key) ? typeLastestSingleCoolingsMap.get(key) : defaultValue;
    }

    @Override
    public StringLongMap getTypeLastestSingleCoolingsOrThrow(String key) {
      key.getClass();
      Map<String, StringLongMap> typeLastestSingleCoolingsMap = instance.getTypeLastestSingleCoolingsMap();
      if (!typeLastestSingleCoolingsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return typeLastestSingleCoolingsMap.get(key);
    }

    @Override
    @Deprecated
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCells() {
      return getTypedNamedFrequencyCellsMap();
    }

    @Override
    public int getTypedNamedFrequencyCellsCount() {
      return instance.getTypedNamedFrequencyCellsMap().size();
    }

    @Override
    public Map<String, StringLongEntryMap> getTypedNamedFrequencyCellsMap() {
      return Collections.unmodifiableMap(instance.getTypedNamedFrequencyCellsMap());
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrDefault(String key, StringLongEntryMap defaultValue) {
      key.getClass();
      Map<String, StringLongEntryMap> typedNamedFrequencyCellsMap = instance.getTypedNamedFrequencyCellsMap();
      return typedNamedFrequencyCellsMap.containsKey(key) ? typedNamedFrequencyCellsMap.get(key) : defaultValue;
    }

    @Override
    public StringLongEntryMap getTypedNamedFrequencyCellsOrThrow(String key) {
      key.getClass();
      Map<String, StringLongEntryMap> typedNamedFrequencyCellsMap = instance.getTypedNamedFrequencyCellsMap();
      if (!typedNamedFrequencyCellsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return typedNamedFrequencyCellsMap.get(key);
    }

    @Override
    public String getUa() {
      return instance.getUa();
    }

    @Override
    public ByteString getUaBytes() {
      return instance.getUaBytes();
    }

    @Override
    public String getUaSys() {
      return instance.getUaSys();
    }

    @Override
    public ByteString getUaSysBytes() {
      return instance.getUaSysBytes();
    }

    @Override
    public String getUaWeb() {
      return instance.getUaWeb();
    }

    @Override
    public ByteString getUaWebBytes() {
      return instance.getUaWebBytes();
    }

    @Override
    public long getUnDpaAndroidCtrThreshold() {
      return instance.getUnDpaAndroidCtrThreshold();
    }

    @Override
    public double getUnDpaAndroidEcpmThreshold() {
      return instance.getUnDpaAndroidEcpmThreshold();
    }

    @Override
    public long getUnDpaIosCtrThreshold() {
      return instance.getUnDpaIosCtrThreshold();
    }

    @Override
    public double getUnDpaIosEcpmThreshold() {
      return instance.getUnDpaIosEcpmThreshold();
    }

    @Override
    public double getUnDpaPctrCoefficient() {
      return instance.getUnDpaPctrCoefficient();
    }

    @Override
    public String getUnitConversions(int index) {
      return instance.getUnitConversions(index);
    }

    @Override
    public ByteString getUnitConversionsBytes(int index) {
      return instance.getUnitConversionsBytes(index);
    }

    @Override
    public int getUnitConversionsCount() {
      return instance.getUnitConversionsCount();
    }

    @Override
    public List<String> getUnitConversionsList() {
      return Collections.unmodifiableList(instance.getUnitConversionsList());
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowConfigCounts() {
      return getUnitShowConfigCountsMap();
    }

    @Override
    public int getUnitShowConfigCountsCount() {
      return instance.getUnitShowConfigCountsMap().size();
    }

    @Override
    public Map<Long, Long> getUnitShowConfigCountsMap() {
      return Collections.unmodifiableMap(instance.getUnitShowConfigCountsMap());
    }

    /**
     * Long-keyed lookup. The key is a primitive, so unlike the String-keyed variants there is no
     * null check.
     */
    @Override
    public long getUnitShowConfigCountsOrDefault(long key, long defaultValue) {
      Map<Long, Long> unitShowConfigCountsMap = instance.getUnitShowConfigCountsMap();
      // The key is boxed to Long explicitly. The map is keyed by Long, and a key boxed as any
      // other type would never match.
      return unitShowConfigCountsMap.containsKey(Long.valueOf(key))
          ? unitShowConfigCountsMap.get(Long.valueOf(key)).longValue() : defaultValue;
    }

    @Override
    public long getUnitShowConfigCountsOrThrow(long key) {
      Map<Long, Long> unitShowConfigCountsMap = instance.getUnitShowConfigCountsMap();
      // Here the long is autoboxed to Long, which has the same effect as the explicit Long.valueOf
      // in the OrDefault variant.
      if (!unitShowConfigCountsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return unitShowConfigCountsMap.get(key).longValue();
    }

    @Override
    @Deprecated
    public Map<Long, Long> getUnitShowCounts() {
      return getUnitShowCountsMap();
    }

    @Override
    public int getUnitShowCountsCount() {
      return instance.getUnitShowCountsMap().size();
    }

    @Override
    public Map<Long, Long> getUnitShowCountsMap() {
      return Collections.unmodifiableMap(instance.getUnitShowCountsMap());
    }

    @Override
    public long getUnitShowCountsOrDefault(long key, long defaultValue) {
      Map<Long, Long> unitShowCountsMap = instance.getUnitShowCountsMap();
      return unitShowCountsMap.containsKey(Long.valueOf(key))
          ? unitShowCountsMap.get(Long.valueOf(key)).longValue() : defaultValue;
    }

    @Override
    public long getUnitShowCountsOrThrow(long key) {
      Map<Long, Long> unitShowCountsMap = instance.getUnitShowCountsMap();
      if (!unitShowCountsMap.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return unitShowCountsMap.get(key).longValue();
    }

    @Override
    public long getUpMid() {
      return instance.getUpMid();
    }

    @Override
    public boolean getUseH5() {
      return instance.getUseH5();
    }

    @Override
    public boolean getUseNewDynamicThreshold() {
      return instance.getUseNewDynamicThreshold();
    }

    @Override
    public boolean getUsePlaypagePctrStrategy() {
      return instance.getUsePlaypagePctrStrategy();
    }

    @Override
    public boolean getUsePrior() {
      return instance.getUsePrior();
    }

    @Override
    public boolean getUseRedisStockConfig() {
      return instance.getUseRedisStockConfig();
    }

    @Override
    public int getUserAdsShowEta() {
      return instance.getUserAdsShowEta();
    }

    @Override
    public int getUserAdsShowEtaForVip() {
      return instance.getUserAdsShowEtaForVip();
    }

    @Override
    public UserAppInfoDto getUserAppInfoList(int index) {
      return instance.getUserAppInfoList(index);
    }

    @Override
    public int getUserAppInfoListCount() {
      return instance.getUserAppInfoListCount();
    }

    @Override
    public List<UserAppInfoDto> getUserAppInfoListList() {
      return Collections.unmodifiableList(instance.getUserAppInfoListList());
    }

    @Override
    public int getVctags(int index) {
      return instance.getVctags(index);
    }

    @Override
    public int getVctagsCount() {
      return instance.getVctagsCount();
    }

    @Override
    public List<Integer> getVctagsList() {
      return Collections.unmodifiableList(instance.getVctagsList());
    }

    @Override
    public String getVendor() {
      return instance.getVendor();
    }

    @Override
    public ByteString getVendorBytes() {
      return instance.getVendorBytes();
    }

    @Override
    public long getVideoAvoidUnitIdSet(int index) {
      return instance.getVideoAvoidUnitIdSet(index);
    }

    @Override
    public int getVideoAvoidUnitIdSetCount() {
      return instance.getVideoAvoidUnitIdSetCount();
    }

    @Override
    public List<Long> getVideoAvoidUnitIdSetList() {
      return Collections.unmodifiableList(instance.getVideoAvoidUnitIdSetList());
    }

    @Override
    public int getVideoAvoidUnitTimes() {
      return instance.getVideoAvoidUnitTimes();
    }

    @Override
    public int getVideoAvoidUnitTimesForVip() {
      return instance.getVideoAvoidUnitTimesForVip();
    }

    @Override
    public int getVideoCategory() {
      return instance.getVideoCategory();
    }

    @Override
    public boolean getVideoPageRandomResult() {
      return instance.getVideoPageRandomResult();
    }

    @Override
    public boolean getVideoPageRecommend() {
      return instance.getVideoPageRecommend();
    }

    @Override
    public boolean getVideoPoliticalSensitive() {
      return instance.getVideoPoliticalSensitive();
    }

    @Override
    public long getVideoUpMid() {
      return instance.getVideoUpMid();
    }

    @Override
    public boolean getVip() {
      return instance.getVip();
    }

    /**
     * Bulk insert. Under Map.putAll, an incoming key that already exists replaces the old value.
     * Unlike the single-entry puts, nothing here null-checks the arguments.
     */
    public Builder putAllDislikeGradeConcreteIds(Map<Integer, StringList> values) {
      // Every mutation calls copyOnWrite first, so a message already built from this builder is
      // not changed by later edits.
      copyOnWrite();
      instance.getMutableDislikeGradeConcreteIdsMap().putAll(values);
      return this;
    }

    /**
     * Same bulk-insert rule: duplicate keys take the incoming value.
     */
    public Builder putAllFeedsTypeLatestSingleFrequencyTargets(Map<String, LongList> values) {
      copyOnWrite();
      instance.getMutableFeedsTypeLatestSingleFrequencyTargetsMap().putAll(values);
      return this;
    }

    public Builder putAllNamedFrequencyCellShowCounts(Map<String, Long> values) {
      copyOnWrite();
      instance.getMutableNamedFrequencyCellShowCountsMap().putAll(values);
      return this;
    }

    public Builder putAllNamedLastestCells(Map<String, IntLatestCellDto> values) {
      copyOnWrite();
      instance.getMutableNamedLastestCellsMap().putAll(values);
      return this;
    }

    public Builder putAllPowderRisingC(Map<String, StringDoubleMap> values) {
      copyOnWrite();
      instance.getMutablePowderRisingCMap().putAll(values);
      return this;
    }

    public Builder putAllScheduleShowCounts(Map<Long, Long> values) {
      copyOnWrite();
      instance.getMutableScheduleShowCountsMap().putAll(values);
      return this;
    }

    public Builder putAllStyleAbilityCooling(Map<String, Long> values) {
      copyOnWrite();
      instance.getMutableStyleAbilityCoolingMap().putAll(values);
      return this;
    }

    public Builder putAllTypeLastestSingleCoolings(Map<String, StringLongMap> values) {
      copyOnWrite();
      instance.getMutableTypeLastestSingleCoolingsMap().putAll(values);
      return this;
    }

    public Builder putAllTypedNamedFrequencyCells(Map<String, StringLongEntryMap> values) {
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().putAll(values);
      return this;
    }

    public Builder putAllUnitShowConfigCounts(Map<Long, Long> values) {
      copyOnWrite();
      instance.getMutableUnitShowConfigCountsMap().putAll(values);
      return this;
    }

    public Builder putAllUnitShowCounts(Map<Long, Long> values) {
      copyOnWrite();
      instance.getMutableUnitShowCountsMap().putAll(values);
      return this;
    }

    /**
     * Single-entry put. A key already present has its value replaced, and the method returns this
     * for chaining.
     */
    public Builder putDislikeGradeConcreteIds(int key, StringList value) {
      // An int key can't be null, so only the value is checked. The check runs before copyOnWrite,
      // so a null is rejected before any copy is made.
      value.getClass();
      copyOnWrite();
      instance.getMutableDislikeGradeConcreteIdsMap().put(key, value);
      return this;
    }

    public Builder putFeedsTypeLatestSingleFrequencyTargets(String key, LongList value) {
      // Both key and value are null-checked before the map is touched, in this order, so a null
      // key is reported first.
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableFeedsTypeLatestSingleFrequencyTargetsMap().put(key, value);
      return this;
    }

    /**
     * The value is a primitive long that is boxed on put, so only the key needs a null check.
     */
    public Builder putNamedFrequencyCellShowCounts(String key, long value) {
      key.getClass();
      copyOnWrite();
      instance.getMutableNamedFrequencyCellShowCountsMap().put(key, value);
      return this;
    }

    public Builder putNamedLastestCells(String key, IntLatestCellDto value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableNamedLastestCellsMap().put(key, value);
      return this;
    }

    public Builder putPowderRisingC(String key, StringDoubleMap value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutablePowderRisingCMap().put(key, value);
      return this;
    }

    /**
     * Key and value are both primitives, so there is nothing to null-check. Each is boxed to Long
     * on insert.
     */
    public Builder putScheduleShowCounts(long key, long value) {
      copyOnWrite();
      instance.getMutableScheduleShowCountsMap().put(key, value);
      return this;
    }

    public Builder putStyleAbilityCooling(String key, long value) {
      key.getClass();
      copyOnWrite();
      instance.getMutableStyleAbilityCoolingMap().put(key, value);
      return this;
    }

    public Builder putTypeLastestSingleCoolings(String key, StringLongMap value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableTypeLastestSingleCoolingsMap().put(key, value);
      return this;
    }

    public Builder putTypedNamedFrequencyCells(String key, StringLongEntryMap value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().put(key, value);
      return this;
    }

    public Builder putUnitShowConfigCounts(long key, long value) {
      copyOnWrite();
      instance.getMutableUnitShowConfigCountsMap().put(key, value);
      return this;
    }

    public Builder putUnitShowCounts(long key, long value) {
      copyOnWrite();
      instance.getMutableUnitShowCountsMap().put(key, value);
      return this;
    }

    /**
     * Removes by list position. The index goes to the instance unchanged, and later elements move
     * down by one, as in a List.
     */
    public Builder removeCoGroupOrAccDaysTupleInfoForDynamic(int index) {
      copyOnWrite();
      instance.removeCoGroupOrAccDaysTupleInfoForDynamic(index);
      return this;
    }

    public Builder removeCoGroupOrAccHoursTupleInfoForDynamic(int index) {
      copyOnWrite();
      instance.removeCoGroupOrAccHoursTupleInfoForDynamic(index);
      return this;
    }

    public Builder removeCoGroupOrAccMultiBrushTupleSetForDynamic(int index) {
      copyOnWrite();
      instance.removeCoGroupOrAccMultiBrushTupleSetForDynamic(index);
      return this;
    }

    public Builder removeCompanyGroupClickEvents(int index) {
      copyOnWrite();
      instance.removeCompanyGroupClickEvents(index);
      return this;
    }

    /**
     * Removes by map key, not by position. Removing a key that isn't present leaves the map as it
     * was.
     */
    public Builder removeDislikeGradeConcreteIds(int key) {
      copyOnWrite();
      // Boxed to Integer to match the map's key type.
      instance.getMutableDislikeGradeConcreteIdsMap().remove(Integer.valueOf(key));
      return this;
    }

    public Builder removeDmpClickEvents(int index) {
      copyOnWrite();
      instance.removeDmpClickEvents(index);
      return this;
    }

    /**
     * A null key is rejected before copyOnWrite, as with the put methods.
     */
    public Builder removeFeedsTypeLatestSingleFrequencyTargets(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableFeedsTypeLatestSingleFrequencyTargetsMap().remove(key);
      return this;
    }

    /**
     * Positional removal, like the other list fields. The index must refer to an existing element
     * of the current list.
     */
    public Builder removeFreqRules(int index) {
      copyOnWrite();
      instance.removeFreqRules(index);
      return this;
    }

    public Builder removeLastAds(int index) {
      copyOnWrite();
      instance.removeLastAds(index);
      return this;
    }

    public Builder removeLastAdsClick(int index) {
      copyOnWrite();
      instance.removeLastAdsClick(index);
      return this;
    }

    public Builder removeLastVideos(int index) {
      copyOnWrite();
      instance.removeLastVideos(index);
      return this;
    }

    public Builder removeNamedFrequencyCellShowCounts(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableNamedFrequencyCellShowCountsMap().remove(key);
      return this;
    }

    public Builder removeNamedLastestCells(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableNamedLastestCellsMap().remove(key);
      return this;
    }

    public Builder removePowderRisingC(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutablePowderRisingCMap().remove(key);
      return this;
    }

    public Builder removeRecentAccountBusinessCategoryTupleSetForFeeds(int index) {
      copyOnWrite();
      instance.removeRecentAccountBusinessCategoryTupleSetForFeeds(index);
      return this;
    }

    public Builder removeRecentAccountBusinessCategoryTupleSetForVideo(int index) {
      copyOnWrite();
      instance.removeRecentAccountBusinessCategoryTupleSetForVideo(index);
      return this;
    }

    public Builder removeRecentCompanyGroupProductTupleSetForFeeds(int index) {
      copyOnWrite();
      instance.removeRecentCompanyGroupProductTupleSetForFeeds(index);
      return this;
    }

    public Builder removeResourceList(int index) {
      copyOnWrite();
      instance.removeResourceList(index);
      return this;
    }

    /**
     * Removes by map key. As with the other map removals, an absent key is a no-op.
     */
    public Builder removeScheduleShowCounts(long key) {
      copyOnWrite();
      // Boxed to Long to match the map's key type. An Integer box of the same number would not be
      // equal and would remove nothing.
      instance.getMutableScheduleShowCountsMap().remove(Long.valueOf(key));
      return this;
    }

    public Builder removeSearchKeyWords(int index) {
      copyOnWrite();
      instance.removeSearchKeyWords(index);
      return this;
    }

    /**
     * String-keyed removal checks for null before copying, so a rejected call never triggers
     * copyOnWrite.
     */
    public Builder removeStyleAbilityCooling(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableStyleAbilityCoolingMap().remove(key);
      return this;
    }

    public Builder removeTypeLastestSingleCoolings(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableTypeLastestSingleCoolingsMap().remove(key);
      return this;
    }

    public Builder removeTypedNamedFrequencyCells(String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableTypedNamedFrequencyCellsMap().remove(key);
      return this;
    }

    /**
     * Removes one entry from the unit show config counts map and returns this builder for
     * chaining.
     */
    public Builder removeUnitShowConfigCounts(
        long key) {
      // copyOnWrite must run before anything touches instance. If build() has already handed this
      // instance out, it is cloned first, so that message keeps its old contents. Without this
      // call, later builder calls would change a message that is already in use elsewhere. Every
      // mutator below follows the same order.
      copyOnWrite();
      // The mutable map is fetched only after the copy, so the removal lands on this builder's own
      // map. Keys are primitive longs, so no null key can reach it. Removing a key that is absent,
      // or removing the same key twice, leaves the map unchanged.
      instance.getMutableUnitShowConfigCountsMap().remove(key);
      return this;
    }

    /**
     * Same rule as removeUnitShowConfigCounts, applied to a separate map. An entry removed here
     * stays in the unit show config counts map.
     */
    public Builder removeUnitShowCounts(
        long key) {
      copyOnWrite();
      instance.getMutableUnitShowCountsMap().remove(key);
      return this;
    }

    /**
     * Indexed setters replace the element already at index and never append. The index must fall
     * inside the current list size.
     */
    public Builder setAdAccountConversions(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setAdAccountConversions(index, value);
      return this;
    }
    /**
     * Each scalar setter overwrites its field on every call and never accumulates. Setting the
     * same field twice keeps only the last value.
     */
    public Builder setAge(int value) {
      copyOnWrite();
      instance.setAge(value);
      return this;
    }
    public Builder setAvoidCompanyGroupIdSet(
        int index, long value) {
      copyOnWrite();
      instance.setAvoidCompanyGroupIdSet(index, value);
      return this;
    }
    public Builder setAgeProbList(
        int index, double value) {
      copyOnWrite();
      instance.setAgeProbList(index, value);
      return this;
    }
    public Builder setCutOffCreativeMinShow(int value) {
      copyOnWrite();
      instance.setCutOffCreativeMinShow(value);
      return this;
    }
    public Builder setCpcPriceFirst(boolean value) {
      copyOnWrite();
      instance.setCpcPriceFirst(value);
      return this;
    }
    public Builder setDpaPctrCoefficient(double value) {
      copyOnWrite();
      instance.setDpaPctrCoefficient(value);
      return this;
    }
    public Builder setDpaCutRandomRatio(int value) {
      copyOnWrite();
      instance.setDpaCutRandomRatio(value);
      return this;
    }
    /**
     * The DPA CTR thresholds are longs, while the DPA ECPM thresholds next to them are doubles.
     */
    public Builder setDpaIosCtrThreshold(long value) {
      copyOnWrite();
      instance.setDpaIosCtrThreshold(value);
      return this;
    }
    public Builder setBusinessGroups(
        int index, int value) {
      copyOnWrite();
      instance.setBusinessGroups(index, value);
      return this;
    }
    public Builder setBangumis(
        int index, int value) {
      copyOnWrite();
      instance.setBangumis(index, value);
      return this;
    }
    public Builder setAvNumFav(int value) {
      copyOnWrite();
      instance.setAvNumFav(value);
      return this;
    }
    public Builder setAvNumReply(int value) {
      copyOnWrite();
      instance.setAvNumReply(value);
      return this;
    }
    public Builder setAvNumShare(int value) {
      copyOnWrite();
      instance.setAvNumShare(value);
      return this;
    }
    public Builder setAvNumCoin(int value) {
      copyOnWrite();
      instance.setAvNumCoin(value);
      return this;
    }
    public Builder setAvNumDanmu(int value) {
      copyOnWrite();
      instance.setAvNumDanmu(value);
      return this;
    }
    /**
     * The duration arrives here as a String, while setAvPlayDuration takes an int. Neither field
     * is derived from the other.
     */
    public Builder setAvDuration(
        java.lang.String value) {
      copyOnWrite();
      instance.setAvDuration(value);
      return this;
    }
    /**
     * Writes the same field as setAvDuration, given as raw bytes instead of a String, so whichever
     * of the two is called last wins. The same pairing holds for every setXxxBytes method in this
     * builder.
     */
    public Builder setAvDurationBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAvDurationBytes(value);
      return this;
    }
    public Builder setDpaAndroidCtrThreshold(long value) {
      copyOnWrite();
      instance.setDpaAndroidCtrThreshold(value);
      return this;
    }
    /**
     * Takes a double, unlike the long-typed Android Cpc and Cpm ECPM thresholds below. A
     * fractional value such as 2.5 is kept here but would have to be rounded before it could go to
     * those setters.
     */
    public Builder setDpaIosEcpmThreshold(double value) {
      copyOnWrite();
      instance.setDpaIosEcpmThreshold(value);
      return this;
    }
    public Builder setDpaAndroidEcpmThreshold(double value) {
      copyOnWrite();
      instance.setDpaAndroidEcpmThreshold(value);
      return this;
    }
    public Builder setAdxPkEnhanceFatcor(int value) {
      copyOnWrite();
      instance.setAdxPkEnhanceFatcor(value);
      return this;
    }
    public Builder setCpcCrowdTarget(boolean value) {
      copyOnWrite();
      instance.setCpcCrowdTarget(value);
      return this;
    }
    public Builder setAdMechanismMonitor(int value) {
      copyOnWrite();
      instance.setAdMechanismMonitor(value);
      return this;
    }
    /**
     * setBlackListMids and setBlackListedMids write two different lists. A value set through one
     * is not seen through the other.
     */
    public Builder setBlackListMids(
        int index, long value) {
      copyOnWrite();
      instance.setBlackListMids(index, value);
      return this;
    }
    public Builder setBuild(int value) {
      copyOnWrite();
      instance.setBuild(value);
      return this;
    }
    public Builder setAvNumLike(int value) {
      copyOnWrite();
      instance.setAvNumLike(value);
      return this;
    }
    public Builder setAvIsVerticalScreen(int value) {
      copyOnWrite();
      instance.setAvIsVerticalScreen(value);
      return this;
    }
    public Builder setAvOriginal(int value) {
      copyOnWrite();
      instance.setAvOriginal(value);
      return this;
    }
    public Builder setAvPlayDurationPercent(int value) {
      copyOnWrite();
      instance.setAvPlayDurationPercent(value);
      return this;
    }
    public Builder setAvPlayDuration(int value) {
      copyOnWrite();
      instance.setAvPlayDuration(value);
      return this;
    }
    public Builder setCardIndexInnerOuterControl(int value) {
      copyOnWrite();
      instance.setCardIndexInnerOuterControl(value);
      return this;
    }
    /**
     * Separate from the list set by setBlackListMids. Callers must pick the field they mean.
     */
    public Builder setBlackListedMids(
        int index, long value) {
      copyOnWrite();
      instance.setBlackListedMids(index, value);
      return this;
    }
    public Builder setColdBootPickedNumber(int value) {
      copyOnWrite();
      instance.setColdBootPickedNumber(value);
      return this;
    }
    /**
     * setColdBoot, setColdBootBudget and setColdBootPickedNumber set three independent fields.
     * Turning one on does not change the other two.
     */
    public Builder setColdBoot(boolean value) {
      copyOnWrite();
      instance.setColdBoot(value);
      return this;
    }

    public Builder setCtrPredictorTimeout(int value) {
      copyOnWrite();
      instance.setCtrPredictorTimeout(value);
      return this;
    }

    /**
     * Removes the element at index, and later elements move down one place. Removing several
     * elements by ascending index therefore hits the wrong ones: after removing 1, the old element
     * 2 sits at 1. Removing in descending order keeps the remaining indices valid.
     */
    public Builder removeUserAppInfoList(
        int index) {
      copyOnWrite();
      instance.removeUserAppInfoList(index);
      return this;
    }

    public Builder setCrowIds(
        int index, int value) {
      copyOnWrite();
      instance.setCrowIds(index, value);
      return this;
    }

    /**
     * Replaces the whole event at index with value. Fields of the old event are not merged into
     * the new one.
     */
    public Builder setCompanyGroupClickEvents(
        int index, com.fenrafen.bcg.sunspot.ad.dto.AdEventDto value) {
      copyOnWrite();
      instance.setCompanyGroupClickEvents(index, value);
      return this;
    }

    public Builder setDmpClickEvents(
        int index, com.fenrafen.bcg.sunspot.ad.dto.AdEventDto value) {
      copyOnWrite();
      instance.setDmpClickEvents(index, value);
      return this;
    }

    public Builder setCompanyGroupConversions(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setCompanyGroupConversions(index, value);
      return this;
    }

    /**
     * The days and hours tuple lists are distinct, so an index in one says nothing about the same
     * index in the other.
     */
    public Builder setCoGroupOrAccDaysTupleInfoForDynamic(
        int index, com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto value) {
      copyOnWrite();
      instance.setCoGroupOrAccDaysTupleInfoForDynamic(index, value);
      return this;
    }

    public Builder setCoGroupOrAccHoursTupleInfoForDynamic(
        int index, com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupOrAccountProductInfoDto value) {
      copyOnWrite();
      instance.setCoGroupOrAccHoursTupleInfoForDynamic(index, value);
      return this;
    }

    public Builder setCoGroupOrAccMultiBrushTupleSetForDynamic(
        int index, com.fenrafen.bcg.sunspot.ad.dto.CompanyGroupProductTupleDto value) {
      copyOnWrite();
      instance.setCoGroupOrAccMultiBrushTupleSetForDynamic(index, value);
      return this;
    }

    public Builder setAccTagWeightName(
        java.lang.String value) {
      copyOnWrite();
      instance.setAccTagWeightName(value);
      return this;
    }
    public Builder setAccTagWeightNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAccTagWeightNameBytes(value);
      return this;
    }
    public Builder setAgeDemographicStrategyEnum(
        java.lang.String value) {
      copyOnWrite();
      instance.setAgeDemographicStrategyEnum(value);
      return this;
    }
    public Builder setAgeDemographicStrategyEnumBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAgeDemographicStrategyEnumBytes(value);
      return this;
    }
    public Builder setAid(long value) {
      copyOnWrite();
      instance.setAid(value);
      return this;
    }
    public Builder setAndroidCpcCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpcCtrThreshold(value);
      return this;
    }
    public Builder setAndroidCpcEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpcEcpmThreshold(value);
      return this;
    }
    public Builder setAndroidCpmCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpmCtrThreshold(value);
      return this;
    }
    public Builder setAndroidCpmEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidCpmEcpmThreshold(value);
      return this;
    }
    public Builder setAndroidId(
        java.lang.String value) {
      copyOnWrite();
      instance.setAndroidId(value);
      return this;
    }
    public Builder setAndroidIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAndroidIdBytes(value);
      return this;
    }
    /**
     * The Inner thresholds are fields of their own, separate from the Android Cpc and Cpm
     * thresholds above. Setting one group leaves the other group as it was.
     */
    public Builder setAndroidInnerCpcCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpcCtrThreshold(value);
      return this;
    }
    public Builder setAndroidInnerCpcEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpcEcpmThreshold(value);
      return this;
    }
    public Builder setAndroidInnerCpmCtrThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpmCtrThreshold(value);
      return this;
    }
    public Builder setAndroidInnerCpmEcpmThreshold(long value) {
      copyOnWrite();
      instance.setAndroidInnerCpmEcpmThreshold(value);
      return this;
    }
    public Builder setBrushDuplicateFilterForNormal(boolean value) {
      copyOnWrite();
      instance.setBrushDuplicateFilterForNormal(value);
      return this;
    }
    public Builder setBrushDuplicateFilterForVip(boolean value) {
      copyOnWrite();
      instance.setBrushDuplicateFilterForVip(value);
      return this;
    }
    public Builder setBusinessMarkGroup(
        java.lang.String value) {
      copyOnWrite();
      instance.setBusinessMarkGroup(value);
      return this;
    }
    public Builder setBusinessMarkGroupBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBusinessMarkGroupBytes(value);
      return this;
    }
    public Builder setBuvid(
        java.lang.String value) {
      copyOnWrite();
      instance.setBuvid(value);
      return this;
    }
    public Builder setBuvidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBuvidBytes(value);
      return this;
    }
    public Builder setCid(long value) {
      copyOnWrite();
      instance.setCid(value);
      return this;
    }
    public Builder setCity(
        java.lang.String value) {
      copyOnWrite();
      instance.setCity(value);
      return this;
    }
    public Builder setCityBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCityBytes(value);
      return this;
    }
    public Builder setColdBootBudget(boolean value) {
      copyOnWrite();
      instance.setColdBootBudget(value);
      return this;
    }
    public Builder setContentFlyFeedEcpmThreshold(long value) {
      copyOnWrite();
      instance.setContentFlyFeedEcpmThreshold(value);
      return this;
    }
    public Builder setContentFlyPlayPageEcpmThreshold(long value) {
      copyOnWrite();
      instance.setContentFlyPlayPageEcpmThreshold(value);
      return this;
    }
    public Builder setContentUpMinCtr(long value) {
      copyOnWrite();
      instance.setContentUpMinCtr(value);
      return this;
    }
    public Builder setCountry(
        java.lang.String value) {
      copyOnWrite();
      instance.setCountry(value);
      return this;
    }
    public Builder setCountryBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCountryBytes(value);
      return this;
    }
    public Builder setCpaConfigKey(
        java.lang.String value) {
      copyOnWrite();
      instance.setCpaConfigKey(value);
      return this;
    }
    public Builder setCpaConfigKeyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCpaConfigKeyBytes(value);
      return this;
    }
    public Builder setCpaPcvrTable(
        java.lang.String value) {
      copyOnWrite();
      instance.setCpaPcvrTable(value);
      return this;
    }
    public Builder setCpaPcvrTableBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCpaPcvrTableBytes(value);
      return this;
    }
    public Builder setCpaPlayPagePcvrTable(
        java.lang.String value) {
      copyOnWrite();
      instance.setCpaPlayPagePcvrTable(value);
      return this;
    }
    public Builder setCpaPlayPagePcvrTableBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCpaPlayPagePcvrTableBytes(value);
      return this;
    }
    public Builder setCpcTagFilter(boolean value) {
      copyOnWrite();
      instance.setCpcTagFilter(value);
      return this;
    }
    public Builder setCreativeGradeScore(int value) {
      copyOnWrite();
      instance.setCreativeGradeScore(value);
      return this;
    }
    public Builder setCreativeGradeStrategy(
        java.lang.String value) {
      copyOnWrite();
      instance.setCreativeGradeStrategy(value);
      return this;
    }
    public Builder setCreativeGradeStrategyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCreativeGradeStrategyBytes(value);
      return this;
    }
    /**
     * New and old, inner and outer give four separate unit counts. Each must be set on its own.
     */
    public Builder setCtrTruncationNewInnerUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationNewInnerUnitNum(value);
      return this;
    }
    public Builder setCtrTruncationNewOuterUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationNewOuterUnitNum(value);
      return this;
    }
    public Builder setCtrTruncationOldInnerUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationOldInnerUnitNum(value);
      return this;
    }
    public Builder setCtrTruncationOldOuterUnitNum(int value) {
      copyOnWrite();
      instance.setCtrTruncationOldOuterUnitNum(value);
      return this;
    }
    public Builder setDisabledSources(
        int index, int value) {
      copyOnWrite();
      instance.setDisabledSources(index, value);
      return this;
    }
    public Builder setDmpContentTags(
        int index, int value) {
      copyOnWrite();
      instance.setDmpContentTags(index, value);
      return this;
    }
    public Builder setDmpExpKey(
        java.lang.String value) {
      copyOnWrite();
      instance.setDmpExpKey(value);
      return this;
    }
    public Builder setDmpExpKeyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDmpExpKeyBytes(value);
      return this;
    }
    public Builder setDmpFollowUpCategories(
        int index, int value) {
      copyOnWrite();
      instance.setDmpFollowUpCategories(index, value);
      return this;
    }
    public Builder setDmpFollowUps(
        int index, int value) {
      copyOnWrite();
      instance.setDmpFollowUps(index, value);
      return this;
    }
    public Builder setDmpIgnoredType(int value) {
      copyOnWrite();
      instance.setDmpIgnoredType(value);
      return this;
    }
    /**
     * Each DMP experiment flag is a separate boolean. Enabling setDmpOnExp does not turn on the
     * age, gender, group, content tag or prefer tag flags.
     */
    public Builder setDmpOnAgeExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnAgeExp(value);
      return this;
    }
    public Builder setDmpOnContentTagExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnContentTagExp(value);
      return this;
    }
    public Builder setDmpOnExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnExp(value);
      return this;
    }
    public Builder setDmpOnGenderExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnGenderExp(value);
      return this;
    }
    public Builder setDmpOnGroupsExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnGroupsExp(value);
      return this;
    }
    public Builder setDmpOnPreferTagExp(boolean value) {
      copyOnWrite();
      instance.setDmpOnPreferTagExp(value);
      return this;
    }
    public Builder setDmpUserProfileMark(int value) {
      copyOnWrite();
      instance.setDmpUserProfileMark(value);
      return this;
    }
    public Builder setDpaCutByRecall(boolean value) {
      copyOnWrite();
      instance.setDpaCutByRecall(value);
      return this;
    }
    public Builder setDynamicBrushTimes(int value) {
      copyOnWrite();
      instance.setDynamicBrushTimes(value);
      return this;
    }
    public Builder setDynamicFlyExpName(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicFlyExpName(value);
      return this;
    }
    public Builder setDynamicFlyExpNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDynamicFlyExpNameBytes(value);
      return this;
    }
    public Builder setDynamicFrom(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicFrom(value);
      return this;
    }
    public Builder setDynamicFromBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDynamicFromBytes(value);
      return this;
    }
    public Builder setDynamicImgTableName(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicImgTableName(value);
      return this;
    }
    public Builder setDynamicImgTableNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDynamicImgTableNameBytes(value);
      return this;
    }
    public Builder setDynamicPage(boolean value) {
      copyOnWrite();
      instance.setDynamicPage(value);
      return this;
    }
    public Builder setDynamicTitleTableName(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicTitleTableName(value);
      return this;
    }

        /**
         * Every setter in this builder follows the same three steps and returns the builder
         * itself, so calls can be chained. Calling a setter twice for one field keeps only the
         * last value.
         */
        public Builder setEpId(long value) {
            // copyOnWrite must run before instance is touched. After build(), the builder's
            // instance can be the same object as the message that was handed out. Writing to it
            // directly would change a message callers already hold. copyOnWrite swaps in a private
            // copy first, so dropping or moving this line below the write would leak later edits
            // into earlier built messages.
            copyOnWrite();
            instance.setEpId(value);
            return this;
        }

        /**
         * The String and ByteString setters for a field write the same field, so setFrom and
         * setFromBytes overwrite each other. Whichever is called last decides the value. The same
         * holds for every String/Bytes pair below.
         */
        public Builder setFrom(String value) {
            copyOnWrite();
            instance.setFrom(value);
            return this;
        }

        /**
         * Byte form of the field set by setFrom. The bytes are meant to be UTF-8 text, as protobuf
         * string fields require.
         */
        public Builder setFromBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFromBytes(value);
            return this;
        }

        public Builder setGenderDemographicStrategyEnum(String value) {
            copyOnWrite();
            instance.setGenderDemographicStrategyEnum(value);
            return this;
        }

        public Builder setGenderDemographicStrategyEnumBytes(
                ByteString value) {
            copyOnWrite();
            instance.setGenderDemographicStrategyEnumBytes(value);
            return this;
        }

        public Builder setFollowPolicy(boolean value) {
            copyOnWrite();
            instance.setFollowPolicy(value);
            return this;
        }

        /**
         * Setter for a repeated long field. The index is zero-based and must point at an element
         * that already exists, because protobuf list set replaces in place and throws
         * IndexOutOfBoundsException otherwise. It never grows the list.
         */
        public Builder setFollowList(
                int index, long value) {
            copyOnWrite();
            instance.setFollowList(index, value);
            return this;
        }

        /**
         * This builder applies no range check, so any double, including NaN or a negative value,
         * is stored as passed.
         */
        public Builder setInnerCtrQFactor(double value) {
            copyOnWrite();
            instance.setInnerCtrQFactor(value);
            return this;
        }

        /**
         * Any int is accepted here. Nothing in this builder limits gender to particular codes.
         */
        public Builder setGender(int value) {
            copyOnWrite();
            instance.setGender(value);
            return this;
        }

        /**
         * Stored as passed. This builder does not keep the value within 0 to 1.
         */
        public Builder setGenderProb(double value) {
            copyOnWrite();
            instance.setGenderProb(value);
            return this;
        }

        public Builder setFromSpmid(String value) {
            copyOnWrite();
            instance.setFromSpmid(value);
            return this;
        }

        public Builder setFromSpmidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFromSpmidBytes(value);
            return this;
        }

        public Builder setImei(String value) {
            copyOnWrite();
            instance.setImei(value);
            return this;
        }

        public Builder setImeiBytes(
                ByteString value) {
            copyOnWrite();
            instance.setImeiBytes(value);
            return this;
        }

        public Builder setIdfa(String value) {
            copyOnWrite();
            instance.setIdfa(value);
            return this;
        }

        public Builder setIdfaBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIdfaBytes(value);
            return this;
        }

        public Builder setOaid(String value) {
            copyOnWrite();
            instance.setOaid(value);
            return this;
        }

        public Builder setOaidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOaidBytes(value);
            return this;
        }

        public Builder setFreqLimit(int value) {
            copyOnWrite();
            instance.setFreqLimit(value);
            return this;
        }

        /**
         * Sets dynamicTitleTableName from bytes. The bytes are meant to be UTF-8 text, like every
         * other string field in this message.
         */
        public Builder setDynamicTitleTableNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDynamicTitleTableNameBytes(value);
            return this;
        }

        public Builder setFeedsCloseSmallBudget(boolean value) {
            copyOnWrite();
            instance.setFeedsCloseSmallBudget(value);
            return this;
        }

        public Builder setFeedsDpaCreativeCutCount(int value) {
            copyOnWrite();
            instance.setFeedsDpaCreativeCutCount(value);
            return this;
        }

        public Builder setFeedsDpaCreativeCutOn(boolean value) {
            copyOnWrite();
            instance.setFeedsDpaCreativeCutOn(value);
            return this;
        }

        public Builder setFeedRecallStrategy(String value) {
            copyOnWrite();
            instance.setFeedRecallStrategy(value);
            return this;
        }

        public Builder setFeedRecallStrategyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFeedRecallStrategyBytes(value);
            return this;
        }

        public Builder setFeedTargeting(boolean value) {
            copyOnWrite();
            instance.setFeedTargeting(value);
            return this;
        }

        public Builder setFeedbackStrategyId(int value) {
            copyOnWrite();
            instance.setFeedbackStrategyId(value);
            return this;
        }

        /**
         * Same index rule as setFollowList, with int elements. An index past the current size
         * fails instead of appending.
         */
        public Builder setExpPreferTagIds(
                int index, int value) {
            copyOnWrite();
            instance.setExpPreferTagIds(index, value);
            return this;
        }

        /**
         * The iOS inner thresholds are separate fields from the plain iOS thresholds set by
         * setIosCpcEcpmThreshold and its siblings. Setting one group leaves the other unchanged.
         */
        public Builder setIosInnerCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpcEcpmThreshold(value);
            return this;
        }

        public Builder setIosInnerCpcCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpcCtrThreshold(value);
            return this;
        }

        public Builder setIosInnerCpmEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpmEcpmThreshold(value);
            return this;
        }

        public Builder setIosInnerCpmCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosInnerCpmCtrThreshold(value);
            return this;
        }

        /**
         * The iPad ecpm and ctr thresholds for CPC and CPM are four independent long fields.
         * Setting the ecpm value does not touch the ctr value.
         */
        public Builder setIpadCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpcEcpmThreshold(value);
            return this;
        }

        public Builder setIpadCpcCtrThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpcCtrThreshold(value);
            return this;
        }

        public Builder setIpadCpmEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpmEcpmThreshold(value);
            return this;
        }

        public Builder setIpadCpmCtrThreshold(long value) {
            copyOnWrite();
            instance.setIpadCpmCtrThreshold(value);
            return this;
        }

        public Builder setIpadInnerCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIpadInnerCpcEcpmThreshold(value);
            return this;
        }

        /**
         * Elements here are LongEventEntryDto messages. The index must point at an existing entry,
         * and that entry is replaced whole rather than merged field by field with the old one.
         */
        public Builder setLastVideos(
                int index, LongEventEntryDto value) {
            copyOnWrite();
            instance.setLastVideos(index, value);
            return this;
        }

        public Builder setOcpxNew(boolean value) {
            copyOnWrite();
            instance.setOcpxNew(value);
            return this;
        }

        public Builder setEnableDynamicFlowControl(boolean value) {
            copyOnWrite();
            instance.setEnableDynamicFlowControl(value);
            return this;
        }

        /**
         * extendGroups and otherGroups are separate repeated int fields. An index here counts only
         * extendGroups elements.
         */
        public Builder setExtendGroups(
                int index, int value) {
            copyOnWrite();
            instance.setExtendGroups(index, value);
            return this;
        }

        /**
         * The index counts only otherGroups elements. Setting one list never changes the other.
         */
        public Builder setOtherGroups(
                int index, int value) {
            copyOnWrite();
            instance.setOtherGroups(index, value);
            return this;
        }

        public Builder setImageStyle(int value) {
            copyOnWrite();
            instance.setImageStyle(value);
            return this;
        }

        public Builder setNoOuterAdOverMaxBrush(boolean value) {
            copyOnWrite();
            instance.setNoOuterAdOverMaxBrush(value);
            return this;
        }

        /**
         * lat is a text field, not a number. The builder neither parses nor validates the string.
         */
        public Builder setLat(String value) {
            copyOnWrite();
            instance.setLat(value);
            return this;
        }

        public Builder setLatBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLatBytes(value);
            return this;
        }

        /**
         * lon is text like lat. The two are set independently, so one can be filled while the
         * other stays unset.
         */
        public Builder setLon(String value) {
            copyOnWrite();
            instance.setLon(value);
            return this;
        }

        public Builder setLonBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLonBytes(value);
            return this;
        }

        /**
         * Same replace-in-place rule as setLastVideos. The index counts only elements of the
         * lastAds list.
         */
        public Builder setLastAds(
                int index, LongEventEntryDto value) {
            copyOnWrite();
            instance.setLastAds(index, value);
            return this;
        }

        /**
         * Same replace-in-place rule as setLastVideos. The index counts only elements of the
         * lastAdsClick list.
         */
        public Builder setLastAdsClick(
                int index, LongEventEntryDto value) {
            copyOnWrite();
            instance.setLastAdsClick(index, value);
            return this;
        }

        /**
         * Any int is accepted, including negatives. This builder does not check it against the
         * size of any list.
         */
        public Builder setNonRotateSourceIndex(int value) {
            copyOnWrite();
            instance.setNonRotateSourceIndex(value);
            return this;
        }

        public Builder setInnerDynamicPriceRatio(int value) {
            copyOnWrite();
            instance.setInnerDynamicPriceRatio(value);
            return this;
        }

        public Builder setOuterDynamicPriceRatio(int value) {
            copyOnWrite();
            instance.setOuterDynamicPriceRatio(value);
            return this;
        }

        public Builder setOuterAdPriority(boolean value) {
            copyOnWrite();
            instance.setOuterAdPriority(value);
            return this;
        }

        /**
         * Replaces one whole FreqRuleDto at an existing index. The other rules in the list keep
         * their positions and values.
         */
        public Builder setFreqRules(
                int index, FreqRuleDto value) {
            copyOnWrite();
            instance.setFreqRules(index, value);
            return this;
        }

        public Builder setLimitAdxAfterTime(boolean value) {
            copyOnWrite();
            instance.setLimitAdxAfterTime(value);
            return this;
        }

        public Builder setLrBussInterestOn(boolean value) {
            copyOnWrite();
            instance.setLrBussInterestOn(value);
            return this;
        }

        public Builder setLandscape(boolean value) {
            copyOnWrite();
            instance.setLandscape(value);
            return this;
        }

        public Builder setInlineControlModule(int value) {
            copyOnWrite();
            instance.setInlineControlModule(value);
            return this;
        }

        public Builder setOpenCpc(boolean value) {
            copyOnWrite();
            instance.setOpenCpc(value);
            return this;
        }

        public Builder setFlyCpaConfigKey(String value) {
            copyOnWrite();
            instance.setFlyCpaConfigKey(value);
            return this;
        }

        public Builder setFlyCpaConfigKeyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFlyCpaConfigKeyBytes(value);
            return this;
        }

        public Builder setEnableGd(boolean value) {
            copyOnWrite();
            instance.setEnableGd(value);
            return this;
        }

        public Builder setOpenDivin(boolean value) {
            copyOnWrite();
            instance.setOpenDivin(value);
            return this;
        }

        public Builder setOpenDivinPcvr(boolean value) {
            copyOnWrite();
            instance.setOpenDivinPcvr(value);
            return this;
        }

        public Builder setOpenDivinPf(boolean value) {
            copyOnWrite();
            instance.setOpenDivinPf(value);
            return this;
        }

        public Builder setOnFilterOptimize(boolean value) {
            copyOnWrite();
            instance.setOnFilterOptimize(value);
            return this;
        }

        public Builder setEnableCvrThreshold(boolean value) {
            copyOnWrite();
            instance.setEnableCvrThreshold(value);
            return this;
        }

        /**
         * Stored as passed. The builder does not tie this pointer to the length of any feeds list.
         */
        public Builder setFeedsNxtPtr(int value) {
            copyOnWrite();
            instance.setFeedsNxtPtr(value);
            return this;
        }

        public Builder setEnableFilterByMinEcpm(boolean value) {
            copyOnWrite();
            instance.setEnableFilterByMinEcpm(value);
            return this;
        }

        public Builder setOuterQuitWhenNoInner(boolean value) {
            copyOnWrite();
            instance.setOuterQuitWhenNoInner(value);
            return this;
        }

        public Builder setEnableCtrTruncation(boolean value) {
            copyOnWrite();
            instance.setEnableCtrTruncation(value);
            return this;
        }

        public Builder setEnablePredictionForDpa(boolean value) {
            copyOnWrite();
            instance.setEnablePredictionForDpa(value);
            return this;
        }

        public Builder setOpenFlyDynamicThreshold(boolean value) {
            copyOnWrite();
            instance.setOpenFlyDynamicThreshold(value);
            return this;
        }

        public Builder setNoQJust(boolean value) {
            copyOnWrite();
            instance.setNoQJust(value);
            return this;
        }

        public Builder setOpenFeedsDynamicImg(boolean value) {
            copyOnWrite();
            instance.setOpenFeedsDynamicImg(value);
            return this;
        }

        public Builder setOpenPlayPageDynamicImg(boolean value) {
            copyOnWrite();
            instance.setOpenPlayPageDynamicImg(value);
            return this;
        }

        public Builder setOpenFeedsDynamicTitle(boolean value) {
            copyOnWrite();
            instance.setOpenFeedsDynamicTitle(value);
            return this;
        }

        public Builder setOpenPlayPageDynamicTitle(boolean value) {
            copyOnWrite();
            instance.setOpenPlayPageDynamicTitle(value);
            return this;
        }

        public Builder setMac(String value) {
            copyOnWrite();
            instance.setMac(value);
            return this;
        }

        public Builder setMacBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMacBytes(value);
            return this;
        }

        public Builder setOuterThres(boolean value) {
            copyOnWrite();
            instance.setOuterThres(value);
            return this;
        }

        /**
         * Replaces only the long at the given index. This setter does not compare the value
         * against the other elements, so the same id can end up at more than one position.
         */
        public Builder setFeedsUnitIdSet(
                int index, long value) {
            copyOnWrite();
            instance.setFeedsUnitIdSet(index, value);
            return this;
        }

        public Builder setFeedsRandomResult(boolean value) {
            copyOnWrite();
            instance.setFeedsRandomResult(value);
            return this;
        }

        /**
         * feedsRotateBrushes and feedsRotateBrushesForVip are separate ints. Setting one never
         * changes the other.
         */
        public Builder setFeedsRotateBrushes(int value) {
            copyOnWrite();
            instance.setFeedsRotateBrushes(value);
            return this;
        }

        public Builder setFeedsRotateBrushesForVip(int value) {
            copyOnWrite();
            instance.setFeedsRotateBrushesForVip(value);
            return this;
        }

        public Builder setFeedLooseFreq(boolean value) {
            copyOnWrite();
            instance.setFeedLooseFreq(value);
            return this;
        }

        public Builder setOsV(String value) {
            copyOnWrite();
            instance.setOsV(value);
            return this;
        }

        public Builder setOsVBytes(ByteString value) {
            copyOnWrite();
            instance.setOsVBytes(value);
            return this;
        }

        public Builder setGameId(String value) {
            copyOnWrite();
            instance.setGameId(value);
            return this;
        }

        public Builder setGameIdBytes(ByteString value) {
            copyOnWrite();
            instance.setGameIdBytes(value);
            return this;
        }

        public Builder setExperimentName(String value) {
            copyOnWrite();
            instance.setExperimentName(value);
            return this;
        }

        public Builder setExperimentNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setExperimentNameBytes(value);
            return this;
        }

        public Builder setMobiApp(String value) {
            copyOnWrite();
            instance.setMobiApp(value);
            return this;
        }

        public Builder setMobiAppBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMobiAppBytes(value);
            return this;
        }

        public Builder setIp(String value) {
            copyOnWrite();
            instance.setIp(value);
            return this;
        }

        public Builder setIpBytes(ByteString value) {
            copyOnWrite();
            instance.setIpBytes(value);
            return this;
        }

        /**
         * mid is a 64-bit long. It is stored as passed, with no check for zero or negative values.
         */
        public Builder setMid(long value) {
            copyOnWrite();
            instance.setMid(value);
            return this;
        }

        public Builder setFeeds(boolean value) {
            copyOnWrite();
            instance.setFeeds(value);
            return this;
        }

        public Builder setH5AndroidTestVersion(int value) {
            copyOnWrite();
            instance.setH5AndroidTestVersion(value);
            return this;
        }

        /**
         * Counterpart of setIosInnerCpcEcpmThreshold. Each platform, billing and metric
         * combination has its own long field, so each must be set on its own.
         */
        public Builder setIosCpcEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosCpcEcpmThreshold(value);
            return this;
        }

        public Builder setIosCpcCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosCpcCtrThreshold(value);
            return this;
        }

        public Builder setIosCpmEcpmThreshold(long value) {
            copyOnWrite();
            instance.setIosCpmEcpmThreshold(value);
            return this;
        }

        public Builder setIosCpmCtrThreshold(long value) {
            copyOnWrite();
            instance.setIosCpmCtrThreshold(value);
            return this;
        }

        public Builder setOuterLowCtrLimit(long value) {
            copyOnWrite();
            instance.setOuterLowCtrLimit(value);
            return this;
        }

        public Builder setH5IosTestVersion(int value) {
            copyOnWrite();
            instance.setH5IosTestVersion(value);
            return this;
        }

        public Builder setH5IpadTestVersion(int value) {
            copyOnWrite();
            instance.setH5IpadTestVersion(value);
            return this;
        }

        public Builder setNetwork(String value) {
            copyOnWrite();
            instance.setNetwork(value);
            return this;
        }

        public Builder setNetworkBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNetworkBytes(value);
            return this;
        }

        public Builder setModel(String value) {
            copyOnWrite();
            instance.setModel(value);
            return this;
        }

        public Builder setModelBytes(
                ByteString value) {
            copyOnWrite();
            instance.setModelBytes(value);
            return this;
        }

        public Builder setEnableCompanyProductFilter(boolean value) {
            copyOnWrite();
            instance.setEnableCompanyProductFilter(value);
            return this;
        }

        public Builder setEnableColdBootStrategy(boolean value) {
            copyOnWrite();
            instance.setEnableColdBootStrategy(value);
            return this;
        }

        public Builder setEnableParallel(boolean value) {
            copyOnWrite();
            instance.setEnableParallel(value);
            return this;
        }

        public Builder setEnablePricingStrategy(boolean value) {
            copyOnWrite();
            instance.setEnablePricingStrategy(value);
            return this;
        }

        public Builder setExpRatioTracer(int value) {
            copyOnWrite();
            instance.setExpRatioTracer(value);
            return this;
        }

        public Builder setMiniGameAppId(String value) {
            copyOnWrite();
            instance.setMiniGameAppId(value);
            return this;
        }

        public Builder setMiniGameAppIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMiniGameAppIdBytes(value);
            return this;
        }

        public Builder setOuterBeatInnerExpName(String value) {
            copyOnWrite();
            instance.setOuterBeatInnerExpName(value);
            return this;
        }

        public Builder setOuterBeatInnerExpNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOuterBeatInnerExpNameBytes(value);
            return this;
        }

        public Builder setOuterThresBottom(boolean value) {
            // copyOnWrite() must run before instance is touched. After build() has handed instance
            // to a caller, that object is shared, and copyOnWrite() puts a private copy in its
            // place so the message already built keeps its values. If this line were dropped or
            // moved below the mutation, a later setter would silently change messages that were
            // built earlier.
            copyOnWrite();
            instance.setOuterThresBottom(value);
            return this;
        }

        public Builder setOutterCtrQFactor(double value) {
            copyOnWrite();
            instance.setOutterCtrQFactor(value);
            return this;
        }

        /**
         * Replaces the element at index in the repeated packageGroups list and never appends. The
         * index has to point at an existing element (0 <= index < current count). With 3 elements,
         * index 3 is out of range and does not grow the list. The same rule holds for every setter
         * here that takes an index.
         */
        public Builder setPackageGroups(
                int index, int value) {
            copyOnWrite();
            instance.setPackageGroups(index, value);
            return this;
        }

        /**
         * The String form and the ByteString form of a field write the same field, so whichever
         * call comes last wins. For example, setPctrStrategy(x) followed by
         * setPctrStrategyBytes(y) leaves the value from y.
         */
        public Builder setPctrFlyStrategy(
                String value) {
            copyOnWrite();
            instance.setPctrFlyStrategy(value);
            return this;
        }
        /**
         * Takes the value already as a ByteString, so a caller that holds encoded bytes does not
         * have to convert them to a String first.
         */
        public Builder setPctrFlyStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPctrFlyStrategyBytes(value);
            return this;
        }

        public Builder setPctrForCpm(boolean value) {
            copyOnWrite();
            instance.setPctrForCpm(value);
            return this;
        }

        public Builder setPctrStrategy(
                String value) {
            copyOnWrite();
            instance.setPctrStrategy(value);
            return this;
        }
        public Builder setPctrStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPctrStrategyBytes(value);
            return this;
        }

        public Builder setPcvrFlyStrategy(
                String value) {
            copyOnWrite();
            instance.setPcvrFlyStrategy(value);
            return this;
        }
        public Builder setPcvrFlyStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrFlyStrategyBytes(value);
            return this;
        }

        public Builder setPcvrStrategy(
                String value) {
            copyOnWrite();
            instance.setPcvrStrategy(value);
            return this;
        }
        public Builder setPcvrStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrStrategyBytes(value);
            return this;
        }

        public Builder setPcvrTable(
                String value) {
            copyOnWrite();
            instance.setPcvrTable(value);
            return this;
        }
        public Builder setPcvrTableBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrTableBytes(value);
            return this;
        }

        public Builder setPcvrThresholdExpKey(
                String value) {
            copyOnWrite();
            instance.setPcvrThresholdExpKey(value);
            return this;
        }
        public Builder setPcvrThresholdExpKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrThresholdExpKeyBytes(value);
            return this;
        }

        public Builder setPerformanceExpName(
                String value) {
            copyOnWrite();
            instance.setPerformanceExpName(value);
            return this;
        }
        public Builder setPerformanceExpNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPerformanceExpNameBytes(value);
            return this;
        }

        /**
         * Sets one long element of the repeated persoanlFlyShieldList. Both the index rule and the
         * copyOnWrite ordering apply here as they do in the other indexed setters.
         */
        public Builder setPersoanlFlyShieldList(
                int index, long value) {
            copyOnWrite();
            instance.setPersoanlFlyShieldList(index, value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdExpKey(
                String value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdExpKey(value);
            return this;
        }
        public Builder setPersonUpDynamicThresholdExpKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdExpKeyBytes(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdFansIncreaseDefaultThreshold(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdFansIncreaseDefaultThreshold(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdFansIncreaseT(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdFansIncreaseT(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdPlayCountDefaultThreshold(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdPlayCountDefaultThreshold(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdPlayCounts(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdPlayCounts(value);
            return this;
        }

        public Builder setPersonalFlyFeedCtrThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyFeedCtrThreshold(value);
            return this;
        }

        public Builder setPersonalFlyFeedEcpmThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyFeedEcpmThreshold(value);
            return this;
        }

        public Builder setPersonalFlyPlayPageCtrThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyPlayPageCtrThreshold(value);
            return this;
        }

        public Builder setPersonalFlyPlayPageEcpmThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyPlayPageEcpmThreshold(value);
            return this;
        }

        public Builder setPersonalUpEcpmWeight(double value) {
            copyOnWrite();
            instance.setPersonalUpEcpmWeight(value);
            return this;
        }

        public Builder setPersonalUpFeatureWeightExpName(
                String value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightExpName(value);
            return this;
        }
        public Builder setPersonalUpFeatureWeightExpNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightExpNameBytes(value);
            return this;
        }

        public Builder setPersonalUpFeatureWeightInnerSquashing(double value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightInnerSquashing(value);
            return this;
        }

        public Builder setPersonalUpFeatureWeightOuterSquashing(double value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightOuterSquashing(value);
            return this;
        }

        public Builder setPkInnerCtrQFactor(double value) {
            copyOnWrite();
            instance.setPkInnerCtrQFactor(value);
            return this;
        }

        public Builder setPkOuterCtrQFactor(double value) {
            copyOnWrite();
            instance.setPkOuterCtrQFactor(value);
            return this;
        }

        public Builder setPlayPageCtrPredictor(boolean value) {
            copyOnWrite();
            instance.setPlayPageCtrPredictor(value);
            return this;
        }

        public Builder setPlaypageCloseSmallBudget(boolean value) {
            copyOnWrite();
            instance.setPlaypageCloseSmallBudget(value);
            return this;
        }

        public Builder setPlaypageDpaCreativeCutCount(int value) {
            copyOnWrite();
            instance.setPlaypageDpaCreativeCutCount(value);
            return this;
        }

        public Builder setPlaypageDpaCreativeCutOn(boolean value) {
            copyOnWrite();
            instance.setPlaypageDpaCreativeCutOn(value);
            return this;
        }

        public Builder setPlaypageInnerAndroidCtrThreshold(long value) {
            copyOnWrite();
            instance.setPlaypageInnerAndroidCtrThreshold(value);
            return this;
        }

        public Builder setPlaypageInnerAndroidEcpmThreshold(double value) {
            copyOnWrite();
            instance.setPlaypageInnerAndroidEcpmThreshold(value);
            return this;
        }

        public Builder setPlaypageInnerIosCtrThreshold(long value) {
            copyOnWrite();
            instance.setPlaypageInnerIosCtrThreshold(value);
            return this;
        }

        public Builder setPlaypageInnerIosEcpmThreshold(double value) {
            copyOnWrite();
            instance.setPlaypageInnerIosEcpmThreshold(value);
            return this;
        }

        public Builder setPlaypageMidPlaypage7DShwClkFromRedisOn(boolean value) {
            copyOnWrite();
            instance.setPlaypageMidPlaypage7DShwClkFromRedisOn(value);
            return this;
        }

        public Builder setPlaypagePctrStrategy(
                String value) {
            copyOnWrite();
            instance.setPlaypagePctrStrategy(value);
            return this;
        }
        public Builder setPlaypagePctrStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPlaypagePctrStrategyBytes(value);
            return this;
        }

        public Builder setPlaypagePcvrTable(
                String value) {
            copyOnWrite();
            instance.setPlaypagePcvrTable(value);
            return this;
        }
        public Builder setPlaypagePcvrTableBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPlaypagePcvrTableBytes(value);
            return this;
        }

        public Builder setPlaypageRecallStrategy(
                String value) {
            copyOnWrite();
            instance.setPlaypageRecallStrategy(value);
            return this;
        }
        public Builder setPlaypageRecallStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPlaypageRecallStrategyBytes(value);
            return this;
        }

        public Builder setPowderRisingBetaMax(double value) {
            copyOnWrite();
            instance.setPowderRisingBetaMax(value);
            return this;
        }

        public Builder setPowderRisingBetaMin(double value) {
            copyOnWrite();
            instance.setPowderRisingBetaMin(value);
            return this;
        }

        public Builder setPowderRisingDefaultAvgCvr(double value) {
            copyOnWrite();
            instance.setPowderRisingDefaultAvgCvr(value);
            return this;
        }

        public Builder setPowderRisingExpKey(
                String value) {
            copyOnWrite();
            instance.setPowderRisingExpKey(value);
            return this;
        }
        public Builder setPowderRisingExpKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPowderRisingExpKeyBytes(value);
            return this;
        }

        public Builder setPreLoading(boolean value) {
            copyOnWrite();
            instance.setPreLoading(value);
            return this;
        }

        public Builder setPreferStypeIds(
                int index, int value) {
            copyOnWrite();
            instance.setPreferStypeIds(index, value);
            return this;
        }

        public Builder setPreferTagIds(
                int index, int value) {
            copyOnWrite();
            instance.setPreferTagIds(index, value);
            return this;
        }

        public Builder setPricingStrategyName(
                String value) {
            copyOnWrite();
            instance.setPricingStrategyName(value);
            return this;
        }
        public Builder setPricingStrategyNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPricingStrategyNameBytes(value);
            return this;
        }

        public Builder setProvince(
                String value) {
            copyOnWrite();
            instance.setProvince(value);
            return this;
        }
        public Builder setProvinceBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setProvinceBytes(value);
            return this;
        }

        /**
         * The element is a whole AccountBusinessCategoryTupleDto message. It replaces the entry at
         * index as a unit and is not merged field by field into the old entry. The index must name
         * an existing entry.
         */
        public Builder setRecentAccountBusinessCategoryTupleSetForFeeds(
                int index, AccountBusinessCategoryTupleDto value) {
            copyOnWrite();
            instance.setRecentAccountBusinessCategoryTupleSetForFeeds(index, value);
            return this;
        }

        /**
         * This sets the video list, which is a separate list from the feeds list set above, even
         * though both use the same element type. Writing index i here leaves the feeds list
         * unchanged.
         */
        public Builder setRecentAccountBusinessCategoryTupleSetForVideo(
                int index, AccountBusinessCategoryTupleDto value) {
            copyOnWrite();
            instance.setRecentAccountBusinessCategoryTupleSetForVideo(index, value);
            return this;
        }

        /**
         * This also uses AccountBusinessCategoryTupleDto as its element type, but it is a separate
         * repeated field from both of the account/business-category lists above.
         */
        public Builder setRecentCompanyGroupProductTupleSetForFeeds(
                int index, AccountBusinessCategoryTupleDto value) {
            copyOnWrite();
            instance.setRecentCompanyGroupProductTupleSetForFeeds(index, value);
            return this;
        }

        public Builder setRecentUnitIds(
                int index, long value) {
            copyOnWrite();
            instance.setRecentUnitIds(index, value);
            return this;
        }

        public Builder setRegularGroups(
                int index, int value) {
            copyOnWrite();
            instance.setRegularGroups(index, value);
            return this;
        }

        public Builder setRemoveComCreativeTypeFilter(boolean value) {
            copyOnWrite();
            instance.setRemoveComCreativeTypeFilter(value);
            return this;
        }

        public Builder setRemoveFrequencyControl(boolean value) {
            copyOnWrite();
            instance.setRemoveFrequencyControl(value);
            return this;
        }

        public Builder setRequestId(
                String value) {
            copyOnWrite();
            instance.setRequestId(value);
            return this;
        }
        public Builder setRequestIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRequestIdBytes(value);
            return this;
        }

        public Builder setRequestTime(long value) {
            copyOnWrite();
            instance.setRequestTime(value);
            return this;
        }

        public Builder setRequestType(
                String value) {
            copyOnWrite();
            instance.setRequestType(value);
            return this;
        }
        public Builder setRequestTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRequestTypeBytes(value);
            return this;
        }

        public Builder setResistGif(int value) {
            copyOnWrite();
            instance.setResistGif(value);
            return this;
        }

        /**
         * Replaces the LocationResourceDto at index as a whole message. The index must be less
         * than the current size of the resource list.
         */
        public Builder setResourceList(
                int index, LocationResourceDto value) {
            copyOnWrite();
            instance.setResourceList(index, value);
            return this;
        }

        public Builder setScreenSize(
                String value) {
            copyOnWrite();
            instance.setScreenSize(value);
            return this;
        }
        public Builder setScreenSizeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setScreenSizeBytes(value);
            return this;
        }

        /**
         * Replaces the StringEventEntryDto at index in the searchKeyWords list. The other entries
         * keep their order and their values.
         */
        public Builder setSearchKeyWords(
                int index, StringEventEntryDto value) {
            copyOnWrite();
            instance.setSearchKeyWords(index, value);
            return this;
        }

        public Builder setSeasonId(long value) {
            copyOnWrite();
            instance.setSeasonId(value);
            return this;
        }

        public Builder setSensitiveAccountIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveAccountIds(index, value);
            return this;
        }

        public Builder setSensitiveCategoryIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveCategoryIds(index, value);
            return this;
        }

        public Builder setSensitiveCompanyIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveCompanyIds(index, value);
            return this;
        }

        public Builder setSensitiveCreativeTagIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveCreativeTagIds(index, value);
            return this;
        }

        public Builder setSid(
                String value) {
            copyOnWrite();
            instance.setSid(value);
            return this;
        }
        public Builder setSidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSidBytes(value);
            return this;
        }

        public Builder setSortAdx(boolean value) {
            copyOnWrite();
            instance.setSortAdx(value);
            return this;
        }

        public Builder setSpmid(
                String value) {
            copyOnWrite();
            instance.setSpmid(value);
            return this;
        }
        public Builder setSpmidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSpmidBytes(value);
            return this;
        }

        public Builder setSspParallel(boolean value) {
            copyOnWrite();
            instance.setSspParallel(value);
            return this;
        }

        /**
         * An indexed setter over a list of strings. The index rule is the same as for the numeric
         * lists, and the String value replaces the old element at that position.
         */
        public Builder setStyleAbilityBrush(
                int index, String value) {
            copyOnWrite();
            instance.setStyleAbilityBrush(index, value);
            return this;
        }

        public Builder setStyleAbilityEnumIds(
                int index, long value) {
            copyOnWrite();
            instance.setStyleAbilityEnumIds(index, value);
            return this;
        }

        public Builder setSubscribeTags(
                int index, int value) {
            copyOnWrite();
            instance.setSubscribeTags(index, value);
            return this;
        }

        public Builder setSwitchOnLowCreativeWeight(boolean value) {
            copyOnWrite();
            instance.setSwitchOnLowCreativeWeight(value);
            return this;
        }

        public Builder setTopViewId(int value) {
            copyOnWrite();
            instance.setTopViewId(value);
            return this;
        }

        public Builder setUa(
                String value) {
            copyOnWrite();
            instance.setUa(value);
            return this;
        }
        public Builder setUaBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUaBytes(value);
            return this;
        }

        public Builder setUaSys(
                String value) {
            copyOnWrite();
            instance.setUaSys(value);
            return this;
        }
        public Builder setUaSysBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUaSysBytes(value);
            return this;
        }

        public Builder setUaWeb(
                String value) {
            copyOnWrite();
            instance.setUaWeb(value);
            return this;
        }
        public Builder setUaWebBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUaWebBytes(value);
            return this;
        }

        public Builder setUnDpaAndroidCtrThreshold(long value) {
            copyOnWrite();
            instance.setUnDpaAndroidCtrThreshold(value);
            return this;
        }

        public Builder setUnDpaAndroidEcpmThreshold(double value) {
            copyOnWrite();
            instance.setUnDpaAndroidEcpmThreshold(value);
            return this;
        }

        public Builder setUnDpaIosCtrThreshold(long value) {
            copyOnWrite();
            instance.setUnDpaIosCtrThreshold(value);
            return this;
        }

        public Builder setUnDpaIosEcpmThreshold(double value) {
            copyOnWrite();
            instance.setUnDpaIosEcpmThreshold(value);
            return this;
        }

        public Builder setUnDpaPctrCoefficient(double value) {
            copyOnWrite();
            instance.setUnDpaPctrCoefficient(value);
            return this;
        }

        public Builder setUnitConversions(
                int index, String value) {
            copyOnWrite();
            instance.setUnitConversions(index, value);
            return this;
        }

        public Builder setUpMid(long value) {
            copyOnWrite();
            instance.setUpMid(value);
            return this;
        }

        public Builder setUseH5(boolean value) {
            copyOnWrite();
            instance.setUseH5(value);
            return this;
        }

        public Builder setUseNewDynamicThreshold(boolean value) {
            copyOnWrite();
            instance.setUseNewDynamicThreshold(value);
            return this;
        }
    
    /**
     * <code>map&lt;int32, .bcg.sunspot.ad.dto.StringList&gt; dislike_grade_concrete_ids = 117;</code>
     */

    public boolean containsDislikeGradeConcreteIds(
        int key) {
      
      return instance.getDislikeGradeConcreteIdsMap().containsKey(key);
    }

    /**
     * <code>map&lt;string, .bcg.sunspot.ad.dto.LongList&gt; feeds_type_latest_single_frequency_targets = 110;</code>
     */

    public boolean containsFeedsTypeLatestSingleFrequencyTargets(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return instance.getFeedsTypeLatestSingleFrequencyTargetsMap().containsKey(key);
    }

    /**
     * <code>map&lt;string, int64&gt; named_frequency_cell_show_counts = 107;</code>
     */

    public boolean containsNamedFrequencyCellShowCounts(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return instance.getNamedFrequencyCellShowCountsMap().containsKey(key);
    }

    /**
     * <code>map&lt;string, .bcg.sunspot.ad.dto.IntLatestCellDto&gt; named_lastest_cells = 108;</code>
     */

    public boolean containsNamedLastestCells(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return instance.getNamedLastestCellsMap().containsKey(key);
    }

    /**
     * <code>map&lt;string, .bcg.sunspot.ad.dto.StringDoubleMap&gt; powder_rising_c = 288;</code>
     */

    public boolean containsPowderRisingC(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return instance.getPowderRisingCMap().containsKey(key);
    }

    /**
     * <code>map&lt;int64, int64&gt; schedule_show_counts = 97;</code>
     */

    public boolean containsScheduleShowCounts(
        long key) {
      
      return instance.getScheduleShowCountsMap().containsKey(key);
    }

    /**
     * <code>map&lt;string, int64&gt; style_ability_cooling = 115;</code>
     */

    public boolean containsStyleAbilityCooling(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return instance.getStyleAbilityCoolingMap().containsKey(key);
    }

    /**
     * <code>map&lt;string, .bcg.sunspot.ad.dto.StringLongMap&gt; type_lastest_single_coolings = 111;</code>
     */

    public boolean containsTypeLastestSingleCoolings(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return instance.getTypeLastestSingleCoolingsMap().containsKey(key);
    }

    /**
     * <code>map&lt;string, .bcg.sunspot.ad.dto.StringLongEntryMap&gt; typed_named_frequency_cells = 109;</code>
     */

    public boolean containsTypedNamedFrequencyCells(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return instance.getTypedNamedFrequencyCellsMap().containsKey(key);
    }

    /**
     * <code>map&lt;int64, int64&gt; unit_show_config_counts = 98;</code>
     */

    public boolean containsUnitShowConfigCounts(
        long key) {
      
      return instance.getUnitShowConfigCountsMap().containsKey(key);
    }

    /**
     * <code>map&lt;int64, int64&gt; unit_show_counts = 96;</code>
     */

    public boolean containsUnitShowCounts(
        long key) {
      
      return instance.getUnitShowCountsMap().containsKey(key);
    }

    // Construct using com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
}

}
