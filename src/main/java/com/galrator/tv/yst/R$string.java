/*
 * Holds the integer IDs the Android resource system uses to find string resources, with one public
 * static final int per string name, inside a final holder class that nothing can instantiate.
 * Callers pass a field such as app_name to Context.getString or Resources.getString, which turns
 * the ID into text for the current locale and configuration; no field here holds any text itself.
 * Every value is 0x7F0F followed by a 16-bit entry index, and the values rise strictly down the
 * listing as the names go in ASCII order. The fields are compile-time constants, so Java copies
 * their values into every class that reads them, and any change here requires rebuilding those
 * classes.
 */
package com.galrator.tv.yst;

/**
 * R$string is a legal Java identifier and is used as it stands. The class is final and has only
 * static members plus a private constructor, so it acts as a namespace of 637 int constants, not
 * as an object type. It declares no method that reads resources; callers do the lookup through the
 * platform Resources API and pass these IDs as keys.
 */
public final class R$string {
    /**
     * Each ID splits into three bit fields following the Android resource ID layout: bits 31 to 24
     * hold 0x7F, bits 23 to 16 hold 0x0F, and bits 15 to 0 hold the entry index. For this first
     * entry, 0x7F0F0000 is 2131689472 in decimal, with index 0. The top byte is below 0x80, so
     * every value here is a positive int, and none equals 0, which the resource API treats as "no
     * resource".
     */
    public static final int PlayerReactTips_need_pay = 0x7F0F0000;
    public static final int PlayerReactTips_plugin_loading = 0x7F0F0001;
    /**
     * Names sort by character code, and 'T' (0x54) comes before '_' (0x5F). That is why
     * PlayerTips_ sits between PlayerReactTips_ and Player_ and gets index 0x0002. Uppercase
     * letters also sort before all lowercase ones, so the lowercase abc_ block starts only after
     * VideoView_.
     */
    public static final int PlayerTips_sleep_mode_last_minute = 0x7F0F0002;
    public static final int Player_danmaku_keyword_add_failed_no_enough_space = 0x7F0F0003;
    public static final int Player_danmaku_keyword_sync_failed = 0x7F0F0004;
    /**
     * Entry indices are not consecutive here: the constant above holds index 0x0004 and this one
     * 0x0007. No code should build one ID by adding an offset to another. Read each ID from its
     * own field, because the arithmetic gives a value that no field in this class holds.
     */
    public static final int Player_option_player_action_label = 0x7F0F0007;
    public static final int Player_option_player_picture_size_label = 0x7F0F0008;
    public static final int Player_options_title_action_loop = 0x7F0F0009;
    public static final int Player_options_title_action_next = 0x7F0F000A;
    public static final int Player_options_title_action_next_loop = 0x7F0F000B;
    public static final int Player_options_title_action_pause = 0x7F0F000C;
    public static final int Player_options_title_action_quit = 0x7F0F000D;
    /**
     * This ID, buffering (0x6D), lib_buffering (0x12D) and tv_buffering_tip (0x284) are four
     * separate resources even though their names look alike. Editing the text behind one leaves
     * the other three as they are. A caller that shows a buffering message must pick the exact
     * field it means.
     */
    public static final int VideoView_buffering = 0x7F0F000F;
    /**
     * The abc_ constants form one unbroken run of 39 indices from 0x10 to 0x36, which ends at
     * abc_toolbar_collapse_description. Their IDs are ordinary ints like every other field here,
     * and they are looked up through getString in the same way.
     */
    public static final int abc_action_bar_home_description = 0x7F0F0010;
    public static final int abc_action_bar_up_description = 0x7F0F0011;
    public static final int abc_action_menu_overflow_description = 0x7F0F0012;
    public static final int abc_action_mode_done = 0x7F0F0013;
    public static final int abc_activity_chooser_view_see_all = 0x7F0F0014;
    public static final int abc_activitychooserview_choose_application = 0x7F0F0015;
    public static final int abc_capital_off = 0x7F0F0016;
    public static final int abc_capital_on = 0x7F0F0017;
    public static final int abc_font_family_body_1_material = 0x7F0F0018;
    public static final int abc_font_family_body_2_material = 0x7F0F0019;
    public static final int abc_font_family_button_material = 0x7F0F001A;
    public static final int abc_font_family_caption_material = 0x7F0F001B;
    public static final int abc_font_family_display_1_material = 0x7F0F001C;
    public static final int abc_font_family_display_2_material = 0x7F0F001D;
    public static final int abc_font_family_display_3_material = 0x7F0F001E;
    public static final int abc_font_family_display_4_material = 0x7F0F001F;
    public static final int abc_font_family_headline_material = 0x7F0F0020;
    public static final int abc_font_family_menu_material = 0x7F0F0021;
    public static final int abc_font_family_subhead_material = 0x7F0F0022;
    public static final int abc_font_family_title_material = 0x7F0F0023;
    /**
     * The nine shortcut-label IDs run from 0x24 to 0x2C in name order: alt, ctrl, delete, enter,
     * function, meta, shift, space, sym. That order comes from the alphabet, not from any key
     * code. Code that maps a modifier or key to a label needs an explicit table of these fields.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7F0F0024;
    public static final int abc_menu_ctrl_shortcut_label = 0x7F0F0025;
    public static final int abc_menu_delete_shortcut_label = 0x7F0F0026;
    public static final int abc_menu_enter_shortcut_label = 0x7F0F0027;
    public static final int abc_menu_function_shortcut_label = 0x7F0F0028;
    public static final int abc_menu_meta_shortcut_label = 0x7F0F0029;
    public static final int abc_menu_shift_shortcut_label = 0x7F0F002A;
    public static final int abc_menu_space_shortcut_label = 0x7F0F002B;
    public static final int abc_menu_sym_shortcut_label = 0x7F0F002C;
    public static final int abc_prepend_shortcut_label = 0x7F0F002D;
    public static final int abc_search_hint = 0x7F0F002E;
    public static final int abc_searchview_description_clear = 0x7F0F002F;
    public static final int abc_searchview_description_query = 0x7F0F0030;
    public static final int abc_searchview_description_search = 0x7F0F0031;
    public static final int abc_searchview_description_submit = 0x7F0F0032;
    public static final int abc_searchview_description_voice = 0x7F0F0033;
    public static final int abc_shareactionprovider_share_with = 0x7F0F0034;
    public static final int abc_shareactionprovider_share_with_application = 0x7F0F0035;
    public static final int abc_toolbar_collapse_description = 0x7F0F0036;
    /**
     * Each account_ constant is its own resource ID. account_teenager_change_mode_tip (0x3A) and
     * teenager_change_mode_error (0x255) share words in their names but sit far apart in value,
     * because the first word of a name decides where it falls in the sort.
     */
    public static final int account_invalid = 0x7F0F0037;
    public static final int account_login = 0x7F0F0038;
    public static final int account_management = 0x7F0F0039;
    public static final int account_teenager_change_mode_tip = 0x7F0F003A;
    public static final int account_teenager_change_mode_title = 0x7F0F003B;
    public static final int add_account = 0x7F0F003D;
    public static final int add_new_account = 0x7F0F003E;
    public static final int adjust_content = 0x7F0F003F;
    public static final int adjust_screen = 0x7F0F0040;
    public static final int advance_setting_subtitle = 0x7F0F0041;
    public static final int advance_setting_title = 0x7F0F0042;
    public static final int already_insert_icons = 0x7F0F0044;
    public static final int amount_of_fans = 0x7F0F0045;
    /**
     * Worked example: app_name is 0x7F0F0046, so id & 0xFFFF gives entry index 0x46, which is 70,
     * and the full decimal value is 2131689472 + 70 = 2131689542. Code that logs or compares IDs
     * sees these decimal values, not names.
     */
    public static final int app_name = 0x7F0F0046;
    public static final int app_update_service = 0x7F0F0047;
    public static final int appbar_scrolling_view_behavior = 0x7F0F0048;
    /**
     * The ten area_ IDs are adjacent, from 0x49 to 0x52, and in name order: bangumi, bangumi_cn,
     * documentary, game, life, movie, music, science, tv, vogue. Any on-screen order of areas must
     * come from an explicit list of fields, not from sorting these ints.
     */
    public static final int area_bangumi = 0x7F0F0049;
    public static final int area_bangumi_cn = 0x7F0F004A;
    public static final int area_documentary = 0x7F0F004B;
    public static final int area_game = 0x7F0F004C;
    public static final int area_life = 0x7F0F004D;
    public static final int area_movie = 0x7F0F004E;
    public static final int area_music = 0x7F0F004F;
    public static final int area_science = 0x7F0F0050;
    public static final int area_tv = 0x7F0F0051;
    public static final int area_vogue = 0x7F0F0052;
    public static final int auth_failed = 0x7F0F0054;
    public static final int auth_not_exist = 0x7F0F0055;
    public static final int auth_space_manuscript = 0x7F0F0056;
    public static final int auth_status_error_toast = 0x7F0F0057;
    public static final int back_main_page_v1 = 0x7F0F0058;
    public static final int back_main_page_v2 = 0x7F0F0059;
    /**
     * The bangumi_ constants are sorted by full name, so the two section_content entries (0x5A,
     * 0x5B) come before follow and followed (0x5C, 0x5D) purely by alphabet. Their values carry no
     * meaning about watched or followed state; they only select text.
     */
    public static final int bangumi_common_section_content_not_watched = 0x7F0F005A;
    public static final int bangumi_common_section_content_watched = 0x7F0F005B;
    public static final int bangumi_follow = 0x7F0F005C;
    public static final int bangumi_followed = 0x7F0F005D;
    public static final int bangumi_index_status_comingsoon = 0x7F0F005E;
    /**
     * The three format IDs are 0x5F, 0x60 and 0x61. Only their values link them; nothing else in
     * this class ties them together. Code that picks among them should name each field, not
     * compute format_1 + n, so that it does not depend on those values staying adjacent.
     */
    public static final int bangumi_index_status_format_1 = 0x7F0F005F;
    public static final int bangumi_index_status_format_2 = 0x7F0F0060;
    public static final int bangumi_index_status_format_3 = 0x7F0F0061;
    public static final int bangumi_index_status_unavailable = 0x7F0F0062;
    public static final int bangumi_more = 0x7F0F0063;
    public static final int bangumi_my_follow = 0x7F0F0064;
    public static final int bangumi_not_exist = 0x7F0F0065;
    public static final int bangumi_not_login = 0x7F0F0066;
    public static final int bangumi_subscribe_success = 0x7F0F0067;
    public static final int bangumi_time_table = 0x7F0F0068;
    public static final int bangumi_unsubscribe_success = 0x7F0F0069;
    public static final int bilibili_app_scan_qr_code = 0x7F0F006A;
    public static final int bottom_sheet_behavior = 0x7F0F006B;
    public static final int bst_finish_app_tips = 0x7F0F006C;
    public static final int buffering = 0x7F0F006D;
    public static final int buy_now = 0x7F0F006E;
    public static final int can_not_enter_time_set = 0x7F0F006F;
    /**
     * cancel (0x70) is one of several cancel-like IDs, alongside cancel_like, cancel_move,
     * dialog_cancel_type1 and type2, logout_cancel and teenager_dialog_cancel. Each holds its own
     * text, so changing this one affects only the callers that pass this exact field.
     */
    public static final int cancel = 0x7F0F0070;
    public static final int cancel_like = 0x7F0F0072;
    public static final int cancel_move = 0x7F0F0073;
    public static final int character_counter_content_description = 0x7F0F0075;
    public static final int character_counter_pattern = 0x7F0F0076;
    public static final int clear = 0x7F0F0077;
    public static final int coming_online_soon = 0x7F0F0078;
    public static final int config_error = 0x7F0F007A;
    public static final int confirm = 0x7F0F007B;
    public static final int content_does_not_exist = 0x7F0F007C;
    public static final int copy = 0x7F0F007D;
    public static final int coupon_expired = 0x7F0F007E;
    public static final int coupon_locked = 0x7F0F007F;
    public static final int coupon_use_directly = 0x7F0F0080;
    public static final int coupon_used = 0x7F0F0081;
    public static final int current_login_text = 0x7F0F0083;
    public static final int danmaku_send_error_default = 0x7F0F0084;
    public static final int danmaku_send_error_no_network = 0x7F0F0085;
    public static final int danmaku_send_error_time_out = 0x7F0F0086;
    /**
     * The relative-time IDs sit where their names fall in the sort, not by size of unit: days_ago
     * 0x8A, hours_ago 0xFB, minutes_ago 0x165, months_ago 0x16B, seconds_ago 0x1E7, years_ago
     * 0x2B9. Code that formats an elapsed time must map each unit to its field one by one.
     */
    public static final int date_relative_now_fmt = 0x7F0F0087;
    public static final int day = 0x7F0F0088;
    public static final int day_yesterday = 0x7F0F0089;
    public static final int days_ago = 0x7F0F008A;
    public static final int default_favorite_folder = 0x7F0F008B;
    public static final int delete = 0x7F0F008C;
    public static final int delete_account = 0x7F0F008D;
    public static final int delete_history_confirm = 0x7F0F008E;
    /**
     * The six desc_ IDs run 0x8F to 0x94 in name order: fullhd, high, low, middle, super, unknown.
     * Comparing these ints therefore follows the alphabet and says nothing about the things the
     * names describe. Any ranking must be kept apart from these values.
     */
    public static final int desc_fullhd = 0x7F0F008F;
    public static final int desc_high = 0x7F0F0090;
    public static final int desc_low = 0x7F0F0091;
    public static final int desc_middle = 0x7F0F0092;
    public static final int desc_super = 0x7F0F0093;
    public static final int desc_unknown = 0x7F0F0094;
    public static final int detail_dialog_dismiss = 0x7F0F0095;
    public static final int detail_next_ep_title = 0x7F0F0096;
    public static final int detail_next_sub_1 = 0x7F0F0097;
    public static final int detail_next_sub_2 = 0x7F0F0098;
    public static final int detail_next_sub_3 = 0x7F0F0099;
    /**
     * The nine diagnosis_ IDs form an unbroken run from 0x9A to 0xA2. Each checking, ok or
     * unreachable text has its own field, so a diagnosis step that reports a result must pass the
     * matching field directly.
     */
    public static final int diagnosis_checking = 0x7F0F009A;
    public static final int diagnosis_eve_ok = 0x7F0F009B;
    public static final int diagnosis_internet = 0x7F0F009C;
    public static final int diagnosis_net_unreachable = 0x7F0F009D;
    public static final int diagnosis_route = 0x7F0F009E;
    public static final int diagnosis_route_unreachable = 0x7F0F009F;
    public static final int diagnosis_server = 0x7F0F00A0;
    public static final int diagnosis_server_unreachable = 0x7F0F00A1;
    public static final int diagnosis_tv = 0x7F0F00A2;
    /**
     * The dialog_ constants, from dialog_btn_i_know through dialog_vip_one_button_confirm, fill 42
     * consecutive indices from 0xA3 to 0xCC. Being consecutive is only a result of the name order;
     * it is no reason to index into them with arithmetic.
     */
    public static final int dialog_btn_i_know = 0x7F0F00A3;
    public static final int dialog_btn_i_know_v2 = 0x7F0F00A4;
    public static final int dialog_buy_by_projection = 0x7F0F00A5;
    public static final int dialog_buy_mobile_by_projection = 0x7F0F00A6;
    public static final int dialog_buy_mobile_vip_quality = 0x7F0F00A7;
    public static final int dialog_buy_vip_dolby = 0x7F0F00A8;
    public static final int dialog_buy_vip_quality = 0x7F0F00A9;
    public static final int dialog_cancel_type1 = 0x7F0F00AA;
    public static final int dialog_cancel_type2 = 0x7F0F00AB;
    public static final int dialog_delete_account_title = 0x7F0F00AC;
    public static final int dialog_delete_current_account_title = 0x7F0F00AD;
    public static final int dialog_icon1_history = 0x7F0F00AE;
    public static final int dialog_icon2_collect = 0x7F0F00AF;
    public static final int dialog_icon3_bangumi = 0x7F0F00B0;
    public static final int dialog_icon4_content = 0x7F0F00B1;
    public static final int dialog_immediately_login = 0x7F0F00B2;
    public static final int dialog_login_cancel = 0x7F0F00B3;
    public static final int dialog_login_confirm = 0x7F0F00B4;
    public static final int dialog_login_quality = 0x7F0F00B5;
    public static final int dialog_logout_subtitle = 0x7F0F00B6;
    public static final int dialog_logout_title = 0x7F0F00B7;
    /**
     * Six storage, camera and phone permission-message IDs are adjacent, from 0xB8 to 0xBD. A
     * location message with a similar name, permission_tips_dialog_msg_request_location_common,
     * sits apart at 0x198 because it begins with a different word.
     */
    public static final int dialog_msg_request_camera_permission_common = 0x7F0F00B8;
    public static final int dialog_msg_request_camera_permission_for_shot = 0x7F0F00B9;
    public static final int dialog_msg_request_phone_permission = 0x7F0F00BA;
    public static final int dialog_msg_request_storage_permissions = 0x7F0F00BB;
    public static final int dialog_msg_request_storage_permissions_for_download = 0x7F0F00BC;
    public static final int dialog_msg_request_storage_permissions_for_pictures = 0x7F0F00BD;
    public static final int dialog_pay_by_projection = 0x7F0F00BE;
    public static final int dialog_pugv_no_permission = 0x7F0F00BF;
    public static final int dialog_quick_login_text = 0x7F0F00C0;
    public static final int dialog_reminder = 0x7F0F00C1;
    public static final int dialog_right_illegal = 0x7F0F00C2;
    public static final int dialog_save_account_switch_close_text = 0x7F0F00C3;
    public static final int dialog_save_account_switch_open_text = 0x7F0F00C4;
    public static final int dialog_sure = 0x7F0F00C5;
    public static final int dialog_timeout_default_title = 0x7F0F00C6;
    public static final int dialog_timeout_subtitle = 0x7F0F00C7;
    /**
     * The timeout title prefix (0xC8) and suffix (0xC9) are two separate resources. A caller that
     * builds a sentence from both must fetch each with getString and join them itself, since
     * neither ID refers to the other.
     */
    public static final int dialog_timeout_title_prefix_text = 0x7F0F00C8;
    public static final int dialog_timeout_title_suffix_text = 0x7F0F00C9;
    public static final int dialog_vip_cancel = 0x7F0F00CA;
    public static final int dialog_vip_confirm = 0x7F0F00CB;
    public static final int dialog_vip_one_button_confirm = 0x7F0F00CC;
    public static final int double_back_exit_play = 0x7F0F00CE;
    public static final int download_now = 0x7F0F00CF;
    public static final int eglive_multi_site = 0x7F0F00D0;
    public static final int egtab_score = 0x7F0F00D1;
    public static final int end_of_projection = 0x7F0F00D2;
    /**
     * env_switch_desc, the two env_switch_toast_ entries and env_title are four adjacent IDs, from
     * 0xD3 to 0xD6. They only select text; no value here records which environment is in use.
     */
    public static final int env_switch_desc = 0x7F0F00D3;
    public static final int env_switch_toast_prod = 0x7F0F00D4;
    public static final int env_switch_toast_test = 0x7F0F00D5;
    public static final int env_title = 0x7F0F00D6;
    public static final int error_selecting_file = 0x7F0F00D7;
    public static final int expand_button_title = 0x7F0F00D9;
    public static final int fab_transformation_scrim_behavior = 0x7F0F00DA;
    public static final int fab_transformation_sheet_behavior = 0x7F0F00DB;
    public static final int favorite_empty = 0x7F0F00DC;
    public static final int favorite_ok = 0x7F0F00DD;
    public static final int favorite_tips = 0x7F0F00DE;
    public static final int feed_login_button_text = 0x7F0F00E0;
    public static final int feed_login_text = 0x7F0F00E1;
    public static final int finish_app_tips = 0x7F0F00E3;
    public static final int follow_bangumi = 0x7F0F00E4;
    public static final int follow_bangumi_finished_item = 0x7F0F00E5;
    public static final int follow_bangumi_not_finished_item = 0x7F0F00E6;
    public static final int follow_movie_notice = 0x7F0F00E7;
    public static final int follow_notice = 0x7F0F00E8;
    public static final int follow_tv_play = 0x7F0F00E9;
    /**
     * footer_error, footer_loading and footer_no_more are 0xEA, 0xEB and 0xEC, one per footer
     * state named. They follow name order, so a state enum's ordinal cannot be added to
     * footer_error to reach the right ID.
     */
    public static final int footer_error = 0x7F0F00EA;
    public static final int footer_loading = 0x7F0F00EB;
    public static final int footer_no_more = 0x7F0F00EC;
    /**
     * The weekday IDs are scattered by alphabet: friday 0xED, monday 0x168, saturday 0x1DC, sunday
     * 0x242, thursday 0x269, tuesday 0x283, wednesday 0x2B5. A day-of-week lookup needs an
     * explicit seven-entry table of these fields, not arithmetic on any of them.
     */
    public static final int friday = 0x7F0F00ED;
    public static final int get_phone_auth_code = 0x7F0F00EE;
    public static final int go_out_app = 0x7F0F00EF;
    public static final int goto_space = 0x7F0F00F0;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7F0F00F1;
    public static final int history_av_subtitle = 0x7F0F00F2;
    public static final int history_bangumi_subtitle = 0x7F0F00F3;
    public static final int history_login = 0x7F0F00F4;
    public static final int history_login_text = 0x7F0F00F5;
    public static final int history_not_start = 0x7F0F00F6;
    /**
     * The single-unit IDs are also out of unit order: day 0x88, hour 0xFA, minute 0x164, month
     * 0x169, second 0x1E6, year 0x2B7. Duration formatting must choose each field by name.
     */
    public static final int hour = 0x7F0F00FA;
    public static final int hours_ago = 0x7F0F00FB;
    public static final int ijkplayer_dummy = 0x7F0F00FD;
    public static final int in_live = 0x7F0F00FE;
    public static final int index_fold_text = 0x7F0F00FF;
    public static final int index_nothing = 0x7F0F0100;
    public static final int index_open_text = 0x7F0F0101;
    public static final int input_phone_number = 0x7F0F0102;
    public static final int insert_icons = 0x7F0F0103;
    public static final int introduction_cancel = 0x7F0F0104;
    public static final int introduction_confirm = 0x7F0F0105;
    public static final int is_really_confirmed_to_logout = 0x7F0F0106;
    public static final int journey_immediately = 0x7F0F0107;
    public static final int just = 0x7F0F0108;
    /**
     * The six keyboard_ IDs (back, clear, custom, delete, origin, search) run from 0x109 to 0x10E.
     * A key-label array built from them has to list each field in the order the keyboard needs,
     * not in ID order.
     */
    public static final int keyboard_back = 0x7F0F0109;
    public static final int keyboard_clear = 0x7F0F010A;
    public static final int keyboard_custom = 0x7F0F010B;
    public static final int keyboard_delete = 0x7F0F010C;
    public static final int keyboard_origin = 0x7F0F010D;
    public static final int keyboard_search = 0x7F0F010E;
    public static final int kfc_bb_i_know = 0x7F0F010F;
    public static final int kfc_bili_share_sdk_share_failed = 0x7F0F0110;
    public static final int kfc_bili_share_sdk_share_success = 0x7F0F0111;
    public static final int kfc_copy_success = 0x7F0F0112;
    public static final int kfc_copy_url = 0x7F0F0113;
    public static final int kfc_error_selecting_file = 0x7F0F0114;
    public static final int kfc_open_with_browser = 0x7F0F0115;
    public static final int kfc_share = 0x7F0F0116;
    public static final int kfc_share_topic_bili = 0x7F0F0117;
    public static final int kfc_ssl_error_date_invalid = 0x7F0F0118;
    public static final int kfc_ssl_error_expired = 0x7F0F0119;
    public static final int kfc_ssl_error_hints = 0x7F0F011A;
    public static final int kfc_ssl_error_idmismatch = 0x7F0F011B;
    public static final int kfc_ssl_error_link = 0x7F0F011C;
    public static final int kfc_ssl_error_notice = 0x7F0F011D;
    public static final int kfc_ssl_error_notyetvalid = 0x7F0F011E;
    public static final int kfc_ssl_error_untrusted = 0x7F0F011F;
    public static final int kfc_ssl_error_warning = 0x7F0F0120;
    public static final int kfc_tips_loading = 0x7F0F0121;
    public static final int kfc_webview_warning = 0x7F0F0122;
    public static final int kfc_webview_warning_partner = 0x7F0F0123;
    /**
     * The lab_warning_ names, including lab_warning_messge as spelled, are four adjacent IDs from
     * 0x124 to 0x127. Renaming a field would break every class compiled against the old name,
     * while its value is already copied into those classes.
     */
    public static final int lab_warning_cancel = 0x7F0F0124;
    public static final int lab_warning_confirm = 0x7F0F0125;
    public static final int lab_warning_messge = 0x7F0F0126;
    public static final int lab_warning_title = 0x7F0F0127;
    public static final int last_login_text = 0x7F0F0128;
    public static final int lead_know = 0x7F0F0129;
    public static final int lead_personal_center = 0x7F0F012A;
    public static final int lead_region = 0x7F0F012B;
    public static final int lib_already_open = 0x7F0F012C;
    public static final int lib_buffering = 0x7F0F012D;
    public static final int lib_exit_app = 0x7F0F012E;
    public static final int lib_not_support_auto_start = 0x7F0F012F;
    public static final int lib_open_auto_txt = 0x7F0F0130;
    public static final int lib_open_now = 0x7F0F0131;
    public static final int like_or_follow_login_dialog_title = 0x7F0F0132;
    public static final int like_or_follow_login_toast = 0x7F0F0133;
    public static final int live_not_exist = 0x7F0F0134;
    public static final int loading_error = 0x7F0F0135;
    /**
     * The login_ constants fill 21 consecutive indices from 0x136 to 0x14A. The name order puts
     * the error entries between the detail and input entries, so the values group nothing by login
     * step.
     */
    public static final int login_account = 0x7F0F0136;
    public static final int login_account_password_tips = 0x7F0F0137;
    public static final int login_account_username_tips = 0x7F0F0138;
    public static final int login_detail_qr_tips = 0x7F0F0139;
    public static final int login_detail_user_agreement = 0x7F0F013A;
    public static final int login_dialog_qr_load_error = 0x7F0F013B;
    public static final int login_error_captcha_error = 0x7F0F013C;
    /**
     * login_error_fmt (0x13D) and login_qr_login_failed_fmt (0x147) are the two _fmt-named IDs in
     * this run. Whatever placeholders their text holds, and so what arguments getString needs, is
     * decided by the resource text, not by anything in this class.
     */
    public static final int login_error_fmt = 0x7F0F013D;
    public static final int login_error_login_failed = 0x7F0F013E;
    public static final int login_error_password_error = 0x7F0F013F;
    public static final int login_error_password_retry_too_many = 0x7F0F0140;
    public static final int login_error_user_not_exist = 0x7F0F0141;
    public static final int login_input_captcha = 0x7F0F0142;
    public static final int login_phone_number = 0x7F0F0143;
    public static final int login_qr = 0x7F0F0144;
    public static final int login_qr_load_error = 0x7F0F0145;
    public static final int login_qr_login_failed = 0x7F0F0146;
    public static final int login_qr_login_failed_fmt = 0x7F0F0147;
    public static final int login_qr_refresh = 0x7F0F0148;
    public static final int login_scan_qr_tips = 0x7F0F0149;
    public static final int login_success = 0x7F0F014A;
    public static final int login_switch_account_text = 0x7F0F014B;
    /**
     * The logout_ entries are four IDs from 0x14C to 0x14F. logout_account_text and
     * logout_switch_account_text look alike but are distinct, just as login_switch_account_text
     * (0x14B) is distinct from both.
     */
    public static final int logout_account_text = 0x7F0F014C;
    public static final int logout_cancel = 0x7F0F014D;
    public static final int logout_failed = 0x7F0F014E;
    public static final int logout_switch_account_text = 0x7F0F014F;
    public static final int long_time_play_msg_confirm = 0x7F0F0150;
    public static final int long_time_play_msg_text = 0x7F0F0151;
    public static final int look_at_other = 0x7F0F0152;
    public static final int main_card_more = 0x7F0F0153;
    public static final int main_recommend_more_subtitle = 0x7F0F0154;
    public static final int main_refresh_recommend = 0x7F0F0155;
    public static final int main_scroll_to_top = 0x7F0F0156;
    public static final int make_sure_move = 0x7F0F0157;
    /**
     * The mall_calender_ names are kept as spelled. Their three IDs, 0x158 to 0x15A, stand for
     * fail, permission and success texts that a caller picks one at a time by field.
     */
    public static final int mall_calender_remind_fail = 0x7F0F0158;
    public static final int mall_calender_remind_permission = 0x7F0F0159;
    public static final int mall_calender_remind_success = 0x7F0F015A;
    public static final int manage_history = 0x7F0F015B;
    public static final int mark_prefix_pink = 0x7F0F015C;
    public static final int max_input_size = 0x7F0F015D;
    public static final int message_already_invalid = 0x7F0F015E;
    public static final int message_already_send = 0x7F0F015F;
    public static final int message_auth_code_send_tip = 0x7F0F0160;
    public static final int message_send_time_too_much = 0x7F0F0161;
    public static final int message_send_time_upper_limit = 0x7F0F0162;
    public static final int minute = 0x7F0F0164;
    public static final int minutes_ago = 0x7F0F0165;
    public static final int mode_confirm_qr_failed = 0x7F0F0166;
    public static final int mode_confirm_qr_failed_fmt = 0x7F0F0167;
    public static final int monday = 0x7F0F0168;
    public static final int month = 0x7F0F0169;
    public static final int month_specific = 0x7F0F016A;
    public static final int months_ago = 0x7F0F016B;
    public static final int movie_follow = 0x7F0F016C;
    public static final int movie_followed = 0x7F0F016D;
    public static final int movie_my_follow = 0x7F0F016E;
    public static final int movie_subscribe_success = 0x7F0F016F;
    public static final int msg_live_not_start = 0x7F0F0170;
    public static final int mtrl_chip_close_icon_content_description = 0x7F0F0172;
    public static final int my_attention = 0x7F0F0173;
    public static final int my_capital = 0x7F0F0174;
    public static final int my_coupon = 0x7F0F0175;
    public static final int my_empty_logout_botton = 0x7F0F0176;
    public static final int my_empty_my_info_tips = 0x7F0F0177;
    public static final int my_empty_my_info_tips_1 = 0x7F0F0178;
    public static final int my_favorite = 0x7F0F0179;
    public static final int my_follow = 0x7F0F017A;
    public static final int my_go_top = 0x7F0F017B;
    public static final int my_history = 0x7F0F017C;
    public static final int my_saw = 0x7F0F017D;
    public static final int my_subscribe = 0x7F0F017E;
    /**
     * network_unavailable is 0x17F. Like every field here, it can be compared with ==, and, being
     * a constant expression, it can serve as a case label in a switch over resource IDs.
     */
    public static final int network_unavailable = 0x7F0F017F;
    public static final int new_time_table = 0x7F0F0180;
    public static final int no_watch_later_data = 0x7F0F0181;
    public static final int not_install_tencent_tv = 0x7F0F0183;
    public static final int not_login_watch_later = 0x7F0F0184;
    public static final int not_set = 0x7F0F0185;
    public static final int not_support_auto_start = 0x7F0F0186;
    public static final int nothing_show = 0x7F0F0187;
    public static final int nothing_show_adapt = 0x7F0F0188;
    public static final int number_day = 0x7F0F0189;
    public static final int often_watch_up = 0x7F0F018B;
    public static final int open_vip = 0x7F0F0190;
    /**
     * password_toggle_content_description and the four path_password_ entries take five adjacent
     * indices, from 0x191 to 0x195. The path_ names describe string resources here, since this
     * class holds only string IDs.
     */
    public static final int password_toggle_content_description = 0x7F0F0191;
    public static final int path_password_eye = 0x7F0F0192;
    public static final int path_password_eye_mask_strike_through = 0x7F0F0193;
    public static final int path_password_eye_mask_visible = 0x7F0F0194;
    public static final int path_password_strike_through = 0x7F0F0195;
    public static final int pay_collection = 0x7F0F0196;
    public static final int pay_tips = 0x7F0F0197;
    public static final int permission_tips_dialog_msg_request_location_common = 0x7F0F0198;
    public static final int personal_entrance = 0x7F0F0199;
    public static final int personal_logout_favorite_description = 0x7F0F019A;
    public static final int personal_logout_follow_description = 0x7F0F019B;
    public static final int personal_switch_account = 0x7F0F019C;
    public static final int personal_vip_logout_text = 0x7F0F019D;
    public static final int phone_auth_code = 0x7F0F019E;
    public static final int phone_login_tip = 0x7F0F019F;
    public static final int pinned_bottom_sheet_behavior = 0x7F0F01A0;
    /**
     * The play_ and player_ constants run from 0x1A1 up to 0x1BC with no break. play_check_default
     * and play_init_notice sort first because "play_" is a prefix of "player_".
     */
    public static final int play_check_default = 0x7F0F01A1;
    public static final int play_init_notice = 0x7F0F01A2;
    public static final int player_continue_play_tip = 0x7F0F01A3;
    public static final int player_continue_play_tip_thumb = 0x7F0F01A4;
    public static final int player_danmaku_empty_error_msg = 0x7F0F01A5;
    public static final int player_danmaku_rec_text_default = 0x7F0F01A6;
    public static final int player_danmaku_too_long_msg = 0x7F0F01A7;
    public static final int player_loading_tips = 0x7F0F01A8;
    public static final int player_menu_danmaku = 0x7F0F01A9;
    public static final int player_menu_quality = 0x7F0F01AA;
    public static final int player_none_volume = 0x7F0F01AB;
    public static final int player_notification_mode_toggle_toast = 0x7F0F01AC;
    public static final int player_notification_subtitle = 0x7F0F01AD;
    /**
     * The two number-unit IDs are 0x1AE and 0x1AF. A count formatter that picks a unit by size has
     * to choose between these fields in code; the IDs encode no magnitude.
     */
    public static final int player_number_unit_a_hundred_million = 0x7F0F01AE;
    public static final int player_number_unit_ten_thousand = 0x7F0F01AF;
    public static final int player_open_dolby_tip = 0x7F0F01B0;
    /**
     * The ten player_preview_play_tip IDs run from 0x1B1 to 0x1BA. The left and right variants are
     * interleaved by alphabet, for example tip_left_for_login at 0x1B3 before tip_paid_ep at
     * 0x1B4.
     */
    public static final int player_preview_play_tip = 0x7F0F01B1;
    public static final int player_preview_play_tip_left = 0x7F0F01B2;
    public static final int player_preview_play_tip_left_for_login = 0x7F0F01B3;
    public static final int player_preview_play_tip_paid_ep = 0x7F0F01B4;
    public static final int player_preview_play_tip_right_buy = 0x7F0F01B5;
    public static final int player_preview_play_tip_right_buy_2 = 0x7F0F01B6;
    public static final int player_preview_play_tip_right_login = 0x7F0F01B7;
    public static final int player_preview_play_tip_right_ticket = 0x7F0F01B8;
    public static final int player_preview_play_tip_right_vip = 0x7F0F01B9;
    public static final int player_preview_play_tip_vip_ep = 0x7F0F01BA;
    public static final int player_quality_switch_get_url_failed = 0x7F0F01BB;
    public static final int player_sdk_error_failed = 0x7F0F01BC;
    /**
     * The three _key-named IDs (0x1BE, 0x1BF, 0x1C2) are still only resource IDs. Code that needs
     * the key text must resolve it with getString; Integer.toString of the ID gives a decimal
     * number, not the key.
     */
    public static final int pref_if_show_ip_key = 0x7F0F01BE;
    public static final int pref_server_name_key = 0x7F0F01BF;
    public static final int pref_summary_danmaku_engine_dfm = 0x7F0F01C0;
    public static final int pref_summary_danmaku_engine_dfm_plus = 0x7F0F01C1;
    public static final int pref_uuid_key = 0x7F0F01C2;
    public static final int preference_copied = 0x7F0F01C3;
    public static final int press = 0x7F0F01C4;
    public static final int press_account_login = 0x7F0F01C5;
    public static final int press_shortcut_login = 0x7F0F01C6;
    public static final int qn_4k_hint = 0x7F0F01C8;
    public static final int quality_sd = 0x7F0F01C9;
    public static final int quick_login_account_choose = 0x7F0F01CA;
    /**
     * ratio_16_9 (0x1CB) and ratio_4_3 (0x1CC) hold resource IDs, not ratios. Nothing can be
     * computed from them about width or height. Aspect handling must live in code that picks one
     * of these fields only for its label.
     */
    public static final int ratio_16_9 = 0x7F0F01CB;
    public static final int ratio_4_3 = 0x7F0F01CC;
    public static final int recommend_header_history_subtitle_login = 0x7F0F01CD;
    public static final int recommend_header_history_subtitle_logout = 0x7F0F01CE;
    public static final int recommend_header_history_title = 0x7F0F01CF;
    public static final int recommend_list = 0x7F0F01D0;
    public static final int refresh_change = 0x7F0F01D1;
    public static final int region_smart_tips = 0x7F0F01D2;
    public static final int related_pgc = 0x7F0F01D3;
    public static final int related_recommend = 0x7F0F01D4;
    public static final int room_not_open = 0x7F0F01D9;
    public static final int saturday = 0x7F0F01DC;
    public static final int scan_qr_code_forecast_live = 0x7F0F01DD;
    public static final int search_guess_title = 0x7F0F01DE;
    public static final int search_menu_title = 0x7F0F01DF;
    public static final int search_none_word = 0x7F0F01E0;
    public static final int search_result = 0x7F0F01E1;
    public static final int search_result_noting = 0x7F0F01E2;
    public static final int search_suggest_empty = 0x7F0F01E3;
    public static final int search_text = 0x7F0F01E4;
    public static final int search_text_hint = 0x7F0F01E5;
    public static final int second = 0x7F0F01E6;
    public static final int seconds_ago = 0x7F0F01E7;
    public static final int see_everyday_more_subtitle = 0x7F0F01E8;
    public static final int see_everyday_more_title = 0x7F0F01E9;
    public static final int series = 0x7F0F01EB;
    public static final int set_time_fail = 0x7F0F01EC;
    public static final int set_time_success = 0x7F0F01ED;
    /**
     * The setting_ constants fill 43 consecutive indices from 0x1EE to 0x218. They run from
     * setting through setting_vip_faq_title in name order, with no regard to menu layout.
     */
    public static final int setting = 0x7F0F01EE;
    public static final int setting_4k = 0x7F0F01EF;
    public static final int setting_4k_dec = 0x7F0F01F0;
    public static final int setting_about = 0x7F0F01F1;
    public static final int setting_app_about_text = 0x7F0F01F2;
    public static final int setting_app_info = 0x7F0F01F3;
    public static final int setting_collected_info = 0x7F0F01F4;
    public static final int setting_coupon_faq = 0x7F0F01F5;
    public static final int setting_coupon_faq_title = 0x7F0F01F6;
    public static final int setting_custom_tab = 0x7F0F01F7;
    public static final int setting_faq = 0x7F0F01F8;
    public static final int setting_faq_text = 0x7F0F01F9;
    public static final int setting_feedback = 0x7F0F01FA;
    public static final int setting_help_center = 0x7F0F01FB;
    public static final int setting_lab = 0x7F0F01FC;
    public static final int setting_machine_current = 0x7F0F01FD;
    public static final int setting_machine_model = 0x7F0F01FE;
    public static final int setting_machine_sys = 0x7F0F01FF;
    public static final int setting_manual_desc = 0x7F0F0200;
    public static final int setting_manual_menu = 0x7F0F0201;
    public static final int setting_mode_change = 0x7F0F0202;
    public static final int setting_need_upgrade = 0x7F0F0203;
    public static final int setting_network_diagnosis = 0x7F0F0204;
    public static final int setting_permission = 0x7F0F0205;
    public static final int setting_player_lab = 0x7F0F0206;
    public static final int setting_player_lab_info = 0x7F0F0207;
    public static final int setting_privacy = 0x7F0F0208;
    public static final int setting_problem_feedback = 0x7F0F0209;
    public static final int setting_reverse_default = 0x7F0F020A;
    public static final int setting_share_info = 0x7F0F020B;
    public static final int setting_speed = 0x7F0F020C;
    public static final int setting_text_kefu = 0x7F0F020D;
    public static final int setting_text_qq_group_1 = 0x7F0F020E;
    public static final int setting_text_qq_group_2 = 0x7F0F020F;
    public static final int setting_text_thanks = 0x7F0F0210;
    public static final int setting_top_speed_dec = 0x7F0F0211;
    public static final int setting_upgrade_newest = 0x7F0F0212;
    public static final int setting_user_agreement = 0x7F0F0213;
    public static final int setting_user_agreement_text1 = 0x7F0F0214;
    public static final int setting_user_agreement_text2 = 0x7F0F0215;
    public static final int setting_version = 0x7F0F0216;
    public static final int setting_vip_faq = 0x7F0F0217;
    public static final int setting_vip_faq_title = 0x7F0F0218;
    public static final int sohu_api_url_1 = 0x7F0F0219;
    public static final int sohu_api_url_2 = 0x7F0F021A;
    public static final int sohu_api_url_p2purl = 0x7F0F021B;
    public static final int sohu_api_url_segment = 0x7F0F021C;
    public static final int sorry_no_time_come_out = 0x7F0F021D;
    public static final int spend_vip_buy = 0x7F0F021E;
    /**
     * The nine ssl_error_ IDs run from 0x21F to 0x227. An earlier prefixed set of nine constants
     * uses the same suffixes at 0x118 to 0x120, but each set points to its own resources, so a
     * change to one set's text does not reach the other.
     */
    public static final int ssl_error_date_invalid = 0x7F0F021F;
    public static final int ssl_error_expired = 0x7F0F0220;
    public static final int ssl_error_hints = 0x7F0F0221;
    public static final int ssl_error_idmismatch = 0x7F0F0222;
    public static final int ssl_error_link = 0x7F0F0223;
    public static final int ssl_error_notice = 0x7F0F0224;
    public static final int ssl_error_notyetvalid = 0x7F0F0225;
    public static final int ssl_error_untrusted = 0x7F0F0226;
    public static final int ssl_error_warning = 0x7F0F0227;
    public static final int status_bar_notification_info_overflow = 0x7F0F0228;
    /**
     * The seven status_vip_ IDs run from 0x229 to 0x22F. status_vip_expire_notice and
     * status_vip_expire_notice_1 are separate resources; the _1 suffix is part of the name and
     * implies no link between them.
     */
    public static final int status_vip_buy = 0x7F0F0229;
    public static final int status_vip_buy_less_month = 0x7F0F022A;
    public static final int status_vip_expire_notice = 0x7F0F022B;
    public static final int status_vip_expire_notice_1 = 0x7F0F022C;
    public static final int status_vip_expire_time = 0x7F0F022D;
    public static final int status_vip_time_expire = 0x7F0F022E;
    public static final int status_vip_upgrade = 0x7F0F022F;
    /**
     * The fourteen submit_address_ IDs run from 0x230 to 0x23D, followed at once by
     * submit_customer_title at 0x23E. The tips_ entries come in name order: area, detail, name,
     * other, phone.
     */
    public static final int submit_address_add_new = 0x7F0F0230;
    public static final int submit_address_delete_msg = 0x7F0F0231;
    public static final int submit_address_detail = 0x7F0F0232;
    public static final int submit_address_direct = 0x7F0F0233;
    public static final int submit_address_name = 0x7F0F0234;
    public static final int submit_address_phone = 0x7F0F0235;
    public static final int submit_address_set_default = 0x7F0F0236;
    public static final int submit_address_set_ok = 0x7F0F0237;
    public static final int submit_address_tips_area = 0x7F0F0238;
    public static final int submit_address_tips_detail = 0x7F0F0239;
    public static final int submit_address_tips_name = 0x7F0F023A;
    public static final int submit_address_tips_other = 0x7F0F023B;
    public static final int submit_address_tips_phone = 0x7F0F023C;
    public static final int submit_address_title = 0x7F0F023D;
    public static final int submit_customer_title = 0x7F0F023E;
    public static final int subscribe_video_list_success = 0x7F0F0240;
    public static final int summary_collapsed_preference_list = 0x7F0F0241;
    public static final int sunday = 0x7F0F0242;
    public static final int sure_delete_favorite = 0x7F0F0244;
    public static final int sure_delete_watch_later = 0x7F0F0245;
    public static final int switch_account = 0x7F0F0246;
    /**
     * The sycn_ names are kept as spelled. Their four IDs, 0x248 to 0x24B, hold title, cancel and
     * confirm texts, and callers pass them field by field.
     */
    public static final int sycn_login_dialog_title = 0x7F0F0248;
    public static final int sycn_login_message_dialog_cancle = 0x7F0F0249;
    public static final int sycn_login_message_dialog_confirm = 0x7F0F024A;
    public static final int sycn_login_message_dialog_title = 0x7F0F024B;
    public static final int system_time_set_msg = 0x7F0F024C;
    /**
     * The sixteen teenager_ IDs run without a break from 0x255 to 0x264. The verify_title variants
     * (plain, _exit, _setting) are separate resources that each caller must choose explicitly.
     */
    public static final int teenager_change_mode_error = 0x7F0F0255;
    public static final int teenager_change_mode_success = 0x7F0F0256;
    public static final int teenager_dialog_cancel = 0x7F0F0257;
    public static final int teenager_dialog_confirm = 0x7F0F0258;
    public static final int teenager_dialog_title = 0x7F0F0259;
    public static final int teenager_exit = 0x7F0F025A;
    public static final int teenager_mode_home = 0x7F0F025B;
    public static final int teenager_mode_personal = 0x7F0F025C;
    public static final int teenager_mode_teenager = 0x7F0F025D;
    public static final int teenager_time_verify = 0x7F0F025E;
    public static final int teenager_time_verify_exit = 0x7F0F025F;
    public static final int teenager_verify_success = 0x7F0F0260;
    public static final int teenager_verify_tip = 0x7F0F0261;
    public static final int teenager_verify_title = 0x7F0F0262;
    public static final int teenager_verify_title_exit = 0x7F0F0263;
    public static final int teenager_verify_title_setting = 0x7F0F0264;
    public static final int text_share_back = 0x7F0F0265;
    public static final int thank_insert_icons = 0x7F0F0266;
    public static final int thank_like = 0x7F0F0267;
    public static final int this_bangumi = 0x7F0F0268;
    public static final int thursday = 0x7F0F0269;
    public static final int time_default = 0x7F0F026A;
    public static final int time_format_hour = 0x7F0F026B;
    public static final int time_format_mins = 0x7F0F026C;
    /**
     * The tips_ IDs (empty, error, load_error, loading, no_data) are 0x271 to 0x275. A view that
     * shows one message per state must map each state to its field rather than rely on this order.
     */
    public static final int tips_empty = 0x7F0F0271;
    public static final int tips_error = 0x7F0F0272;
    public static final int tips_load_error = 0x7F0F0273;
    public static final int tips_loading = 0x7F0F0274;
    public static final int tips_no_data = 0x7F0F0275;
    public static final int title_bar_status_vip_buy = 0x7F0F0276;
    public static final int title_hot_search = 0x7F0F0277;
    public static final int title_hot_search_up = 0x7F0F0278;
    public static final int title_search_history = 0x7F0F0279;
    public static final int toast_top_speed_switch_quality = 0x7F0F027A;
    public static final int top_speed = 0x7F0F027B;
    public static final int topbar_login_text = 0x7F0F027C;
    public static final int total_episode_count = 0x7F0F027D;
    public static final int transition_error_msg = 0x7F0F0280;
    public static final int treatment_abandoning = 0x7F0F0281;
    public static final int tuesday = 0x7F0F0283;
    public static final int tv_buffering_tip = 0x7F0F0284;
    public static final int tv_resolve_error = 0x7F0F0285;
    public static final int type_tag_value = 0x7F0F0286;
    public static final int ugc_not_allowed = 0x7F0F0287;
    public static final int unsubscribe_video_list = 0x7F0F0290;
    public static final int user_privacy_agreement = 0x7F0F0292;
    public static final int user_privacy_title = 0x7F0F0293;
    public static final int user_vip_agreement = 0x7F0F0294;
    public static final int user_vip_title = 0x7F0F0295;
    public static final int usual_settings = 0x7F0F0296;
    /**
     * v7_preference_off is 0x297 and v7_preference_on is 0x298. The order comes from the alphabet,
     * so turning a boolean into an ID should use a conditional on the two fields, not off plus 0
     * or 1.
     */
    public static final int v7_preference_off = 0x7F0F0297;
    public static final int v7_preference_on = 0x7F0F0298;
    public static final int video_history = 0x7F0F029B;
    public static final int video_info_describe = 0x7F0F029C;
    public static final int video_load_error_failed = 0x7F0F029D;
    public static final int vip_month_payment_qr_default_tips = 0x7F0F02A6;
    public static final int vip_month_payment_qr_default_tips_for_special = 0x7F0F02A7;
    public static final int vip_month_payment_qr_wx_tips = 0x7F0F02A8;
    public static final int vip_move = 0x7F0F02A9;
    public static final int vip_move_time_prompt = 0x7F0F02AA;
    public static final int vip_privilege = 0x7F0F02AC;
    public static final int vip_time_prompt = 0x7F0F02AE;
    public static final int vip_total_day = 0x7F0F02AF;
    public static final int vs = 0x7F0F02B0;
    public static final int wait_moment = 0x7F0F02B1;
    public static final int watch_later = 0x7F0F02B2;
    public static final int wechat_copy_qrcode = 0x7F0F02B4;
    public static final int wednesday = 0x7F0F02B5;
    public static final int weekday = 0x7F0F02B6;
    public static final int year = 0x7F0F02B7;
    public static final int year_specific = 0x7F0F02B8;
    public static final int years_ago = 0x7F0F02B9;
    public static final int yesterday = 0x7F0F02BA;
    /**
     * The five ystlib_ IDs run from 0x2BB to 0x2BF. ystlib_cancel_like, ystlib_thank_like and
     * ystlib_default_favorite_folder have the same suffixes as cancel_like (0x72), thank_like
     * (0x267) and default_favorite_folder (0x8B), but each is a distinct resource.
     */
    public static final int ystlib_cancel_like = 0x7F0F02BB;
    public static final int ystlib_choose_fav = 0x7F0F02BC;
    public static final int ystlib_default_favorite_folder = 0x7F0F02BD;
    public static final int ystlib_enter_to_favorite = 0x7F0F02BE;
    public static final int ystlib_thank_like = 0x7F0F02BF;
    /**
     * The eight ystui_ IDs run from 0x2C1 to 0x2C8, and they are the last block in the sort
     * because 'y' is the highest leading letter used.
     */
    public static final int ystui_all_have_been_read = 0x7F0F02C1;
    public static final int ystui_click_ok_to_adjust_and_back_to_save = 0x7F0F02C2;
    public static final int ystui_default_home_region = 0x7F0F02C3;
    public static final int ystui_notification_center = 0x7F0F02C4;
    public static final int ystui_play_lab = 0x7F0F02C5;
    public static final int ystui_region_custom = 0x7F0F02C6;
    public static final int ystui_text_account_confirm = 0x7F0F02C7;
    /**
     * This is the largest value in the class, 0x7F0F02C8, with entry index 0x2C8, or 712. That is
     * far below the 0xFFFF limit of the index field, so every ID keeps the same 0x7F0F upper half.
     */
    public static final int ystui_vip_login_prompt = 0x7F0F02C8;

    /**
     * The private constructor stops anyone from creating an instance, so code can only read the
     * static fields. Since the class is also final, no subclass can add members under its name.
     */
    private R$string() {}
}
