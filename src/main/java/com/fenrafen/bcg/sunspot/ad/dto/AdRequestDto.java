package com.fenrafen.bcg.sunspot.ad.dto;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * Lite protobuf message for one ad request. Each constant below is the wire tag number of a field,
 * not an index into any array. The numbers are the contract with whatever else reads or writes
 * these bytes. Renaming a constant changes nothing on the wire. Changing its value makes existing
 * encoded data decode into the wrong field, or be kept as unknown.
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
}
