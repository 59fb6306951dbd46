/*
 * Holds the app's color resource names as int ids, one public static final field per name, in a
 * class that has no methods and can't be instantiated. A caller turns one of these ids into an
 * actual color through an Android resource lookup such as ContextCompat.getColor. Most fields get
 * their id where they are declared. The rest are declared without a value and receive their id in
 * the static initializer at the bottom. Nothing here ties a name to the color it resolves to,
 * because the class stores only the id.
 */
package com.galrator.tv.yst;

/**
 * The class is final and its only constructor is private, so it is used purely as a namespace of
 * static ints. Java source refers to it as R$color, since `$` is an ordinary identifier character.
 */
public final class R$color {
    /**
     * Ids rise in the same order as the names sort by character code. That is why the three names
     * that begin with an uppercase letter hold the lowest ids here (0x7f060003 to 0x7f060163),
     * ahead of the first lowercase name abc_background_cache_hint_selector_material_dark at
     * 0x7f06017b. Fields that have an initializer like this one are compile-time constants, so
     * code compiled against them copies the number in directly rather than reading the field.
     */
    public static final int Ba0_u_alpha30 = 0x7f060003;
    public static final int Pi5_u = 0x7f06010a;
    public static final int Wh0_u_alpha20 = 0x7f060163;
    public static final int Wh0_u_alpha40 = 0x7f060164;
    /**
     * Pairs such as the _dark and _light entries are separate ids (0x7f06017b and 0x7f06017c).
     * Picking between them is left to the caller, since this class does not choose a variant.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06017b;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06017c;
    public static final int abc_btn_colored_borderless_text_material = 0x7f06017d;
    public static final int abc_btn_colored_text_material = 0x7f06017e;
    public static final int abc_color_highlight_material = 0x7f06017f;
    public static final int abc_hint_foreground_material_dark = 0x7f060180;
    public static final int abc_hint_foreground_material_light = 0x7f060181;
    public static final int abc_input_method_navigation_guard = 0x7f060182;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060183;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060184;
    public static final int abc_primary_text_material_dark = 0x7f060185;
    public static final int abc_primary_text_material_light = 0x7f060186;
    public static final int abc_search_url_text = 0x7f060187;
    public static final int abc_search_url_text_normal = 0x7f060188;
    public static final int abc_search_url_text_pressed = 0x7f060189;
    public static final int abc_search_url_text_selected = 0x7f06018a;
    public static final int abc_secondary_text_material_dark = 0x7f06018b;
    public static final int abc_secondary_text_material_light = 0x7f06018c;
    public static final int abc_tint_btn_checkable = 0x7f06018d;
    public static final int abc_tint_default = 0x7f06018e;
    public static final int abc_tint_edittext = 0x7f06018f;
    public static final int abc_tint_seek_thumb = 0x7f060190;
    public static final int abc_tint_spinner = 0x7f060191;
    public static final int abc_tint_switch_track = 0x7f060192;
    public static final int accent_material_dark = 0x7f060193;
    public static final int accent_material_light = 0x7f060194;
    public static final int advance_content_bk = 0x7f060195;
    public static final int advance_item_text_color = 0x7f060196;
    public static final int advance_line = 0x7f060197;
    public static final int android_live_pink = 0x7f060198;
    public static final int android_tv = 0x7f060199;
    public static final int androidx_core_ripple_material_light = 0x7f06019a;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06019b;
    public static final int background_black_kit = 0x7f06019c;
    public static final int background_floating_material_dark = 0x7f06019d;
    public static final int background_floating_material_light = 0x7f06019e;
    public static final int background_material_dark = 0x7f06019f;
    public static final int background_material_light = 0x7f0601a0;
    public static final int bg_eg_detail_rank = 0x7f0601a1;
    public static final int bg_focus_picture_end = 0x7f0601a2;
    public static final int bg_focus_picture_start = 0x7f0601a3;
    public static final int bg_num_coin_end = 0x7f0601a4;
    public static final int bg_num_coin_start = 0x7f0601a5;
    public static final int bg_personal_color = 0x7f0601a6;
    public static final int bg_personal_switch = 0x7f0601a7;
    /**
     * Declared with no initializer, which makes this a blank final. The static initializer must
     * assign it exactly once, and compilation fails if that assignment is removed or a second one
     * is added. Because it is not a constant variable, callers read it at run time instead of
     * copying the number in.
     */
    public static final int black;
    /**
     * Names compare character by character, not numerically. So black_10 (0x7f0601aa) falls
     * between black_1 (0x7f0601a9) and black_2 (0x7f0601ab), and black_40 comes before black_5.
     * Code that wants these in numeric order has to list the fields explicitly.
     */
    public static final int black_1 = 0x7f0601a9;
    public static final int black_10 = 0x7f0601aa;
    public static final int black_2 = 0x7f0601ab;
    public static final int black_20 = 0x7f0601ac;
    public static final int black_3 = 0x7f0601ad;
    public static final int black_30 = 0x7f0601ae;
    public static final int black_4 = 0x7f0601af;
    public static final int black_40 = 0x7f0601b0;
    public static final int black_5 = 0x7f0601b1;
    public static final int black_50 = 0x7f0601b2;
    public static final int black_60 = 0x7f0601b3;
    public static final int black_70 = 0x7f0601b4;
    public static final int black_80 = 0x7f0601b5;
    public static final int black_90 = 0x7f0601b6;
    /**
     * The black_alpha and black_ numeric families are unrelated fields with their own ids. For
     * example, black_alpha10 is 0x7f0601b7 and black_10 is 0x7f0601aa. Nothing here says the two
     * resolve to the same color.
     */
    public static final int black_alpha10 = 0x7f0601b7;
    public static final int black_alpha100 = 0x7f0601b8;
    public static final int black_alpha15 = 0x7f0601b9;
    public static final int black_alpha20 = 0x7f0601ba;
    public static final int black_alpha25 = 0x7f0601bb;
    public static final int black_alpha30 = 0x7f0601bc;
    public static final int black_alpha40 = 0x7f0601bd;
    public static final int black_alpha50 = 0x7f0601be;
    public static final int black_alpha55 = 0x7f0601bf;
    public static final int black_alpha60 = 0x7f0601c0;
    public static final int black_alpha70 = 0x7f0601c1;
    public static final int black_alpha75 = 0x7f0601c2;
    public static final int black_alpha80 = 0x7f0601c3;
    /**
     * Because this field is assigned in the static initializer rather than at declaration, it is
     * not a constant expression. It can't appear as a case label in a switch, while black_grey_40
     * on the next line can.
     */
    public static final int black_grey_100;
    public static final int black_grey_40 = 0x7f0601c5;
    public static final int black_grey_60 = 0x7f0601c6;
    public static final int black_grey_70 = 0x7f0601c7;
    public static final int black_light_5_alpha80 = 0x7f0601c8;
    public static final int black_light_alpha = 0x7f0601c9;
    public static final int blue_status = 0x7f0601ca;
    public static final int br_black_alpha10 = 0x7f0601cb;
    public static final int br_black_alpha15 = 0x7f0601cc;
    public static final int br_black_alpha20 = 0x7f0601cd;
    public static final int br_black_alpha25 = 0x7f0601ce;
    public static final int br_black_alpha30 = 0x7f0601cf;
    public static final int br_black_alpha35 = 0x7f0601d0;
    public static final int br_black_alpha40 = 0x7f0601d1;
    public static final int br_black_alpha50 = 0x7f0601d2;
    public static final int br_black_alpha55 = 0x7f0601d3;
    public static final int br_black_alpha60 = 0x7f0601d4;
    public static final int br_black_alpha70 = 0x7f0601d5;
    public static final int br_black_alpha75 = 0x7f0601d6;
    public static final int br_black_alpha80 = 0x7f0601d7;
    public static final int br_black_light_1 = 0x7f0601d8;
    public static final int br_black_light_2 = 0x7f0601d9;
    public static final int br_black_light_3 = 0x7f0601da;
    public static final int br_black_light_4 = 0x7f0601db;
    public static final int br_black_light_5 = 0x7f0601dc;
    public static final int br_black_light_alpha50 = 0x7f0601dd;
    public static final int br_black_light_alpha90 = 0x7f0601de;
    public static final int br_blue = 0x7f0601df;
    public static final int br_blue_light_1 = 0x7f0601e0;
    public static final int br_blue_light_2 = 0x7f0601e1;
    public static final int br_daynight_color_gray_day_black_night = 0x7f0601e2;
    public static final int br_daynight_color_gray_day_gaydark_night = 0x7f0601e3;
    public static final int br_gold = 0x7f0601e4;
    public static final int br_gray_light = 0x7f0601e5;
    public static final int br_green_light = 0x7f0601e6;
    public static final int br_green_light_2 = 0x7f0601e7;
    public static final int br_night_alpha60 = 0x7f0601e8;
    public static final int br_red = 0x7f0601e9;
    public static final int br_red_light = 0x7f0601ea;
    public static final int br_text_color_secondary = 0x7f0601eb;
    public static final int br_theme_color_text_tertiary = 0x7f0601ec;
    public static final int br_theme_color_view_background = 0x7f0601ed;
    public static final int br_white_alpha10 = 0x7f0601ee;
    public static final int br_white_alpha11 = 0x7f0601ef;
    public static final int br_white_alpha20 = 0x7f0601f0;
    public static final int br_white_alpha30 = 0x7f0601f1;
    public static final int br_white_alpha40 = 0x7f0601f2;
    public static final int br_white_alpha50 = 0x7f0601f3;
    public static final int br_white_alpha60 = 0x7f0601f4;
    public static final int br_white_alpha70 = 0x7f0601f5;
    public static final int br_white_alpha80 = 0x7f0601f6;
    public static final int br_white_dark = 0x7f0601f7;
    public static final int br_yellow_dark = 0x7f0601f8;
    public static final int br_yellow_light = 0x7f0601f9;
    public static final int bright_foreground_disabled_material_dark = 0x7f0601fa;
    public static final int bright_foreground_disabled_material_light = 0x7f0601fb;
    public static final int bright_foreground_inverse_material_dark = 0x7f0601fc;
    public static final int bright_foreground_inverse_material_light = 0x7f0601fd;
    public static final int bright_foreground_material_dark = 0x7f0601fe;
    public static final int bright_foreground_material_light = 0x7f0601ff;
    public static final int button_material_dark = 0x7f060200;
    public static final int button_material_light = 0x7f060201;
    public static final int card_progress = 0x7f060202;
    public static final int cardview_dark_background = 0x7f060203;
    public static final int cardview_light_background = 0x7f060204;
    public static final int cardview_shadow_end_color = 0x7f060205;
    public static final int cardview_shadow_start_color = 0x7f060206;
    /**
     * The ids are not contiguous: 0x7f060207 is skipped between cardview_shadow_start_color
     * (0x7f060206) and colorAccent (0x7f060208). Adding one to a known id can therefore produce a
     * value that matches no field here, so every id should be taken from its named field.
     */
    public static final int colorAccent = 0x7f060208;
    public static final int colorPrimary = 0x7f060209;
    public static final int colorPrimaryDark = 0x7f06020a;
    /**
     * The hexadecimal-looking suffix is only part of the name. This class stores nothing but the
     * resource id 0x7f06020b, so the name does not prove which color a lookup returns.
     */
    public static final int color_0aeeeeee = 0x7f06020b;
    /**
     * Numbered names and hex-suffixed names interleave by character order. color_171717 sits
     * between color_1 and color_2, and color_50 between color_5 and color_6.
     */
    public static final int color_1 = 0x7f06020c;
    public static final int color_171717 = 0x7f06020d;
    public static final int color_2 = 0x7f06020e;
    public static final int color_3 = 0x7f06020f;
    public static final int color_313131 = 0x7f060210;
    public static final int color_4 = 0x7f060211;
    public static final int color_44d7b6 = 0x7f060212;
    public static final int color_5 = 0x7f060213;
    public static final int color_50 = 0x7f060214;
    public static final int color_6 = 0x7f060215;
    public static final int color_7 = 0x7f060216;
    public static final int color_8 = 0x7f060217;
    /**
     * Another gap in the numbering: color_8 is 0x7f060217 and the next field, color_e9653a, is
     * 0x7f06021b.
     */
    public static final int color_e9653a = 0x7f06021b;
    public static final int color_eg_detail_share_title = 0x7f06021c;
    public static final int color_ff5777 = 0x7f06021d;
    /**
     * Reading a field like this, one that is not a constant variable, triggers initialization of
     * R$color the first time it happens, which runs the static block. Fields with an initializer
     * are copied into the caller and don't cause that.
     */
    public static final int color_tag_card;
    public static final int color_text_forecast = 0x7f06021f;
    public static final int color_text_living = 0x7f060220;
    public static final int daynight_color_background = 0x7f060223;
    public static final int daynight_color_background_card = 0x7f060224;
    public static final int daynight_color_background_theme = 0x7f060225;
    public static final int daynight_color_background_window = 0x7f060226;
    public static final int daynight_color_charge_dark = 0x7f060227;
    public static final int daynight_color_charge_light = 0x7f060228;
    public static final int daynight_color_divider_line_for_gray = 0x7f060229;
    public static final int daynight_color_divider_line_for_white = 0x7f06022a;
    public static final int daynight_color_dividing_line = 0x7f06022b;
    public static final int daynight_color_dividing_line_lighter = 0x7f06022c;
    public static final int daynight_color_icon_tint_for_gray_bg = 0x7f06022d;
    public static final int daynight_color_icon_tint_for_white_bg = 0x7f06022e;
    public static final int daynight_color_stroke_line = 0x7f06022f;
    public static final int daynight_color_text_body_primary = 0x7f060230;
    public static final int daynight_color_text_body_secondary_dark = 0x7f060231;
    public static final int daynight_color_text_body_secondary_light = 0x7f060232;
    public static final int daynight_color_text_button_white = 0x7f060233;
    public static final int daynight_color_text_headline = 0x7f060234;
    public static final int daynight_color_text_hint = 0x7f060235;
    public static final int daynight_color_text_navigation = 0x7f060236;
    public static final int daynight_color_text_subtitle = 0x7f060237;
    public static final int daynight_color_text_supplementary_dark = 0x7f060238;
    public static final int daynight_color_text_supplementary_light = 0x7f060239;
    public static final int daynight_color_text_tab_selected = 0x7f06023a;
    public static final int daynight_color_text_tab_unselected = 0x7f06023b;
    public static final int daynight_color_text_title = 0x7f06023c;
    public static final int daynight_color_theme_pink = 0x7f06023d;
    public static final int daynight_color_view_background = 0x7f06023e;
    public static final int daynight_color_web_link = 0x7f06023f;
    public static final int daynight_color_window_background = 0x7f060240;
    public static final int design_bottom_navigation_shadow_color = 0x7f060241;
    public static final int design_default_color_primary = 0x7f060242;
    public static final int design_default_color_primary_dark = 0x7f060243;
    public static final int design_error = 0x7f060244;
    public static final int design_fab_shadow_end_color = 0x7f060245;
    public static final int design_fab_shadow_mid_color = 0x7f060246;
    public static final int design_fab_shadow_start_color = 0x7f060247;
    public static final int design_fab_stroke_end_inner_color = 0x7f060248;
    public static final int design_fab_stroke_end_outer_color = 0x7f060249;
    public static final int design_fab_stroke_top_inner_color = 0x7f06024a;
    public static final int design_fab_stroke_top_outer_color = 0x7f06024b;
    public static final int design_snackbar_background_color = 0x7f06024c;
    public static final int design_tint_password_toggle = 0x7f06024d;
    public static final int dim_foreground_disabled_material_dark = 0x7f06024e;
    public static final int dim_foreground_disabled_material_light = 0x7f06024f;
    public static final int dim_foreground_material_dark = 0x7f060250;
    public static final int dim_foreground_material_light = 0x7f060251;
    public static final int dynamic_red_dot_stroke = 0x7f060252;
    public static final int error_color_material_dark = 0x7f060253;
    public static final int error_color_material_light = 0x7f060254;
    public static final int favorite_title_ss = 0x7f060255;
    public static final int focus_introduction_btn_color_default_white = 0x7f060258;
    public static final int focus_text_color_black_default_grey = 0x7f060259;
    public static final int focus_text_color_black_text_white70 = 0x7f06025a;
    /**
     * As a blank final, this can't be used as an annotation element value, since annotation values
     * must be constant expressions. The neighbouring focus_text_color_black_text_white70 can be.
     */
    public static final int focus_text_color_black_text_white70_new;
    public static final int focus_text_color_default_pink = 0x7f06025c;
    public static final int focus_text_color_default_white = 0x7f06025d;
    public static final int focus_text_color_default_white1_70 = 0x7f06025e;
    public static final int focus_text_color_eeeeee_text = 0x7f06025f;
    public static final int focus_text_color_grey100_text = 0x7f060260;
    /**
     * The id 0x7f060261 set for this field in the static initializer fits the sequence between
     * grey100_text (0x7f060260) and grey50_white (0x7f060262). The two declaration styles
     * therefore share one id space.
     */
    public static final int focus_text_color_grey50_pink;
    public static final int focus_text_color_grey50_white = 0x7f060262;
    public static final int focus_text_color_pink_default_white = 0x7f060263;
    public static final int focus_text_color_pink_default_white_40 = 0x7f060264;
    public static final int focus_text_color_pink_default_white_70 = 0x7f060265;
    public static final int focus_text_color_pink_default_white_70_new = 0x7f060266;
    public static final int focus_text_color_pink_grey_white = 0x7f060267;
    public static final int focus_text_color_pink_grey_white_v2 = 0x7f060268;
    /**
     * Assigned later, like the other blank finals. A rebuilt R$color hands this field's new value
     * to existing callers at run time. A changed initialized field only reaches callers once they
     * are recompiled, because they hold a copy of the number.
     */
    public static final int focus_text_color_pink_select_default_white;
    public static final int focus_text_color_pink_selected_white_70 = 0x7f06026a;
    public static final int focus_text_color_while_40 = 0x7f06026b;
    public static final int focus_text_color_white_40 = 0x7f06026c;
    public static final int focus_text_color_white_50 = 0x7f06026d;
    /**
     * Skips 0x7f06026e: focus_text_color_white_50 is 0x7f06026d and this entry is 0x7f06026f.
     */
    public static final int focus_text_color_white_black = 0x7f06026f;
    public static final int focus_text_color_white_text_100 = 0x7f060270;
    public static final int focus_text_color_white_text_70 = 0x7f060271;
    public static final int focus_text_color_white_text_vip = 0x7f060272;
    public static final int foreground_material_dark = 0x7f060273;
    public static final int foreground_material_light = 0x7f060274;
    public static final int gold = 0x7f060275;
    public static final int gray = 0x7f060276;
    public static final int gray_1 = 0x7f060277;
    public static final int gray_dark = 0x7f060278;
    public static final int gray_dark_2 = 0x7f060279;
    public static final int gray_dark_alpha10 = 0x7f06027a;
    public static final int gray_dark_alpha13 = 0x7f06027b;
    public static final int gray_dark_alpha26 = 0x7f06027c;
    public static final int gray_dark_alpha30 = 0x7f06027d;
    public static final int gray_dark_alpha33 = 0x7f06027e;
    public static final int gray_light = 0x7f06027f;
    public static final int gray_light_1 = 0x7f060280;
    public static final int gray_light_2 = 0x7f060281;
    public static final int gray_light_3 = 0x7f060282;
    public static final int gray_light_4 = 0x7f060283;
    public static final int gray_light_alpha30 = 0x7f060284;
    public static final int gray_trans = 0x7f060285;
    public static final int green_dark_kit = 0x7f060286;
    public static final int grey_10 = 0x7f060287;
    public static final int grey_15 = 0x7f060288;
    public static final int grey_4 = 0x7f060289;
    /**
     * grey_40 and grey_70 below are blank finals among initialized neighbours. Their ids
     * 0x7f06028a and 0x7f06028e still follow the sorted order of grey_4 (0x7f060289) and grey_5
     * (0x7f06028b).
     */
    public static final int grey_40;
    public static final int grey_5 = 0x7f06028b;
    public static final int grey_50 = 0x7f06028c;
    public static final int grey_60 = 0x7f06028d;
    public static final int grey_70;
    public static final int grey_70_new = 0x7f06028f;
    public static final int grey_90 = 0x7f060290;
    /**
     * grey_white gets 0x7f060291 in the static initializer, between grey_90 (0x7f060290) and
     * grey_white_60 (0x7f060292).
     */
    public static final int grey_white;
    public static final int grey_white_60 = 0x7f060292;
    public static final int highlighted_text_material_dark = 0x7f060293;
    public static final int highlighted_text_material_light = 0x7f060294;
    public static final int item_setting_text_color = 0x7f060295;
    public static final int kfc_tips_loading_bg_color = 0x7f060296;
    public static final int kfc_tips_loading_text_color = 0x7f060297;
    public static final int level_progressbar_bg = 0x7f060298;
    /**
     * These ten entries happen to hold consecutive ids, 0x7f060299 through 0x7f0602a2, because
     * their names sort next to each other. Mapping a level number to a color is safer through an
     * explicit array of these fields than by adding an offset to lv0.
     */
    public static final int level_progressbar_lv0 = 0x7f060299;
    public static final int level_progressbar_lv1 = 0x7f06029a;
    public static final int level_progressbar_lv2 = 0x7f06029b;
    public static final int level_progressbar_lv3 = 0x7f06029c;
    public static final int level_progressbar_lv4 = 0x7f06029d;
    public static final int level_progressbar_lv5 = 0x7f06029e;
    public static final int level_progressbar_lv6 = 0x7f06029f;
    public static final int level_progressbar_lv7 = 0x7f0602a0;
    public static final int level_progressbar_lv8 = 0x7f0602a1;
    public static final int level_progressbar_lv9 = 0x7f0602a2;
    public static final int lib_focus_text_color_white_70 = 0x7f0602a3;
    /**
     * Receives 0x7f0602a4 from the static initializer. That places it between
     * lib_focus_text_color_white_70 (0x7f0602a3) and lib_focus_white_default_white50 (0x7f0602a5).
     */
    public static final int lib_focus_text_color_white_70_new;
    public static final int lib_focus_white_default_white50 = 0x7f0602a5;
    public static final int lib_select_text_color_pink_default_white1_70 = 0x7f0602a6;
    public static final int lib_text_color_grey_default_white_70 = 0x7f0602a7;
    public static final int line_eg_list = 0x7f0602a8;
    public static final int loading_background = 0x7f0602a9;
    public static final int loading_background_new = 0x7f0602aa;
    public static final int loading_tip_color = 0x7f0602ab;
    /**
     * A large jump: loading_tip_color is 0x7f0602ab and this entry is 0x7f060358, a difference of
     * 0xad, which is 173. Position in this list therefore says nothing about the size of an id.
     */
    public static final int material_blue_grey_800 = 0x7f060358;
    public static final int material_blue_grey_900 = 0x7f060359;
    public static final int material_blue_grey_950 = 0x7f06035a;
    public static final int material_deep_teal_200 = 0x7f06035b;
    public static final int material_deep_teal_500 = 0x7f06035c;
    public static final int material_grey_100 = 0x7f06035d;
    public static final int material_grey_300 = 0x7f06035e;
    public static final int material_grey_50 = 0x7f06035f;
    public static final int material_grey_600 = 0x7f060360;
    public static final int material_grey_800 = 0x7f060361;
    public static final int material_grey_850 = 0x7f060362;
    public static final int material_grey_900 = 0x7f060363;
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f060364;
    public static final int mtrl_bottom_nav_item_tint = 0x7f060365;
    public static final int mtrl_btn_bg_color_disabled = 0x7f060366;
    public static final int mtrl_btn_bg_color_selector = 0x7f060367;
    public static final int mtrl_btn_ripple_color = 0x7f060368;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060369;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f06036a;
    public static final int mtrl_btn_text_color_disabled = 0x7f06036b;
    public static final int mtrl_btn_text_color_selector = 0x7f06036c;
    public static final int mtrl_btn_transparent_bg_color = 0x7f06036d;
    public static final int mtrl_chip_background_color = 0x7f06036e;
    public static final int mtrl_chip_close_icon_tint = 0x7f06036f;
    public static final int mtrl_chip_ripple_color = 0x7f060370;
    public static final int mtrl_chip_text_color = 0x7f060371;
    public static final int mtrl_fab_ripple_color = 0x7f060372;
    public static final int mtrl_scrim_color = 0x7f060373;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060374;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060375;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060376;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060377;
    public static final int mtrl_tabs_ripple_color = 0x7f060378;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060379;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06037a;
    public static final int mtrl_textinput_disabled_color = 0x7f06037b;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06037c;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06037d;
    public static final int night = 0x7f06037e;
    public static final int night_alpha60 = 0x7f06037f;
    public static final int night_dark = 0x7f060380;
    public static final int night_dark_alpha60 = 0x7f060381;
    public static final int night_dark_alpha80 = 0x7f060382;
    public static final int night_dark_trans = 0x7f060383;
    public static final int night_gray_alpha30 = 0x7f060384;
    public static final int night_light = 0x7f060385;
    public static final int night_trans = 0x7f060386;
    public static final int night_white_alpha50 = 0x7f060387;
    public static final int notification_action_color_filter = 0x7f060388;
    public static final int notification_icon_bg_color = 0x7f060389;
    public static final int notification_material_background_media_default_color = 0x7f06038a;
    /**
     * pink is a blank final given 0x7f06038b in the static initializer, one below pink_1 at
     * 0x7f06038c.
     */
    public static final int pink;
    public static final int pink_1 = 0x7f06038c;
    public static final int pink_alpha30 = 0x7f06038d;
    public static final int pink_alpha50 = 0x7f06038e;
    public static final int pink_alpha90 = 0x7f06038f;
    public static final int pink_already_like = 0x7f060390;
    public static final int pink_dark = 0x7f060391;
    public static final int pink_dark_alpha60 = 0x7f060392;
    public static final int pink_dark_trans = 0x7f060393;
    public static final int pink_dark_trans_80 = 0x7f060394;
    public static final int pink_light = 0x7f060395;
    public static final int pink_trans = 0x7f060396;
    public static final int player_cheese_theme_color = 0x7f060397;
    /**
     * Skips 0x7f060398 after player_cheese_theme_color (0x7f060397).
     * preference_fallback_accent_color below likewise skips 0x7f06039a.
     */
    public static final int player_shadow = 0x7f060399;
    public static final int preference_fallback_accent_color = 0x7f06039b;
    public static final int primary_dark_material_dark = 0x7f06039c;
    public static final int primary_dark_material_light = 0x7f06039d;
    public static final int primary_material_dark = 0x7f06039e;
    public static final int primary_material_light = 0x7f06039f;
    public static final int primary_text_default_material_dark = 0x7f0603a0;
    public static final int primary_text_default_material_light = 0x7f0603a1;
    public static final int primary_text_disabled_material_dark = 0x7f0603a2;
    public static final int primary_text_disabled_material_light = 0x7f0603a3;
    public static final int rank_score_selected = 0x7f0603a4;
    public static final int rank_score_unselected = 0x7f0603a5;
    public static final int red_kit = 0x7f0603a6;
    public static final int ripple_material_dark = 0x7f0603a7;
    public static final int ripple_material_light = 0x7f0603a8;
    public static final int search_pgc_tv_focused = 0x7f0603a9;
    public static final int search_pgc_tv_focused_50 = 0x7f0603aa;
    public static final int secondary_text_default_material_dark = 0x7f0603ab;
    public static final int secondary_text_default_material_light = 0x7f0603ac;
    public static final int secondary_text_disabled_material_dark = 0x7f0603ad;
    public static final int secondary_text_disabled_material_light = 0x7f0603ae;
    public static final int selector_bplayer_text_color_white_gray = 0x7f0603af;
    public static final int selector_bplayer_white_pink_white = 0x7f0603b0;
    public static final int selector_buy_vip_color = 0x7f0603b1;
    public static final int selector_compoundbutton_normal = 0x7f0603b2;
    /**
     * Skips 0x7f0603b3: selector_compoundbutton_normal is 0x7f0603b2.
     */
    public static final int selector_grey70_212121 = 0x7f0603b4;
    public static final int selector_history_login_color = 0x7f0603b5;
    public static final int selector_my_coupon_color = 0x7f0603b6;
    public static final int selector_switch_thumb = 0x7f0603b7;
    public static final int selector_switch_track = 0x7f0603b8;
    /**
     * Three ids, 0x7f0603b9 to 0x7f0603bb, lie between selector_switch_track and this entry.
     */
    public static final int share_badge_text = 0x7f0603bc;
    public static final int switch_thumb_disabled_material_dark = 0x7f0603bd;
    public static final int switch_thumb_disabled_material_light = 0x7f0603be;
    public static final int switch_thumb_material_dark = 0x7f0603bf;
    public static final int switch_thumb_material_light = 0x7f0603c0;
    public static final int switch_thumb_normal_material_dark = 0x7f0603c1;
    public static final int switch_thumb_normal_material_light = 0x7f0603c2;
    public static final int text_menu_upper = 0x7f0603c3;
    public static final int text_new_upper = 0x7f0603c4;
    public static final int text_white40_white_pink = 0x7f0603c5;
    public static final int theme_color_card = 0x7f0603c6;
    public static final int theme_color_card_2 = 0x7f0603c7;
    public static final int theme_color_dividing_line = 0x7f0603c8;
    public static final int theme_color_gray_pressed = 0x7f0603c9;
    public static final int theme_color_navigation_profilecover = 0x7f0603ca;
    public static final int theme_color_primary = 0x7f0603cb;
    public static final int theme_color_primary_dark = 0x7f0603cc;
    public static final int theme_color_primary_light = 0x7f0603cd;
    public static final int theme_color_primary_tr_background = 0x7f0603ce;
    public static final int theme_color_primary_tr_icon = 0x7f0603cf;
    public static final int theme_color_primary_tr_title = 0x7f0603d0;
    public static final int theme_color_primary_trans = 0x7f0603d1;
    public static final int theme_color_secondary = 0x7f0603d2;
    public static final int theme_color_secondary_dark = 0x7f0603d3;
    public static final int theme_color_text_highlight = 0x7f0603d4;
    public static final int theme_color_text_hint = 0x7f0603d5;
    public static final int theme_color_text_primary = 0x7f0603d6;
    public static final int theme_color_text_tertiary = 0x7f0603d7;
    public static final int theme_color_view_background = 0x7f0603d8;
    public static final int theme_color_window_background = 0x7f0603d9;
    public static final int tipsColor = 0x7f0603da;
    public static final int tipsColorAlpha = 0x7f0603db;
    public static final int tooltip_background_dark = 0x7f0603dc;
    public static final int tooltip_background_light = 0x7f0603dd;
    /**
     * transparent gets 0x7f0603de later, between tooltip_background_light (0x7f0603dd) and
     * tv_black_14 (0x7f0603df).
     */
    public static final int transparent;
    public static final int tv_black_14 = 0x7f0603df;
    public static final int tv_black_20 = 0x7f0603e0;
    public static final int tv_black_60 = 0x7f0603e1;
    public static final int tv_black_70 = 0x7f0603e2;
    public static final int tv_hot_tag = 0x7f0603e3;
    public static final int tv_hot_tag_15 = 0x7f0603e4;
    public static final int tv_live_preparing = 0x7f0603e5;
    public static final int tv_pink = 0x7f0603e6;
    public static final int tv_pink_dark = 0x7f0603e7;
    public static final int tv_user_center_text = 0x7f0603e8;
    public static final int tv_white_14 = 0x7f0603e9;
    public static final int tv_white_20 = 0x7f0603ea;
    public static final int tv_white_4 = 0x7f0603eb;
    public static final int tv_white_70 = 0x7f0603ec;
    public static final int video_play_control_panel_background = 0x7f0603ed;
    public static final int videoplay__seekbar_boarder = 0x7f0603ee;
    public static final int videoplay__seekbar_secondary_progress = 0x7f0603ef;
    /**
     * white, white_40, white_50, white_60 and white_70 in this block have no initializer. Each
     * receives its id in the static initializer, and the ids still rise with name order: white is
     * 0x7f0603f0 and white_10 is 0x7f0603f1.
     */
    public static final int white;
    public static final int white_10 = 0x7f0603f1;
    public static final int white_15 = 0x7f0603f2;
    public static final int white_20 = 0x7f0603f3;
    public static final int white_30 = 0x7f0603f4;
    public static final int white_4 = 0x7f0603f5;
    public static final int white_40;
    public static final int white_5 = 0x7f0603f7;
    public static final int white_50;
    public static final int white_6 = 0x7f0603f9;
    public static final int white_60;
    public static final int white_70;
    public static final int white_80 = 0x7f0603fc;
    public static final int white_90 = 0x7f0603fd;
    /**
     * The white_alpha family (0x7f0603fe onward) is distinct from the white_ numeric family. For
     * example, white_40 and white_alpha40 are separate fields with separate ids.
     */
    public static final int white_alpha10 = 0x7f0603fe;
    public static final int white_alpha11 = 0x7f0603ff;
    public static final int white_alpha20 = 0x7f060400;
    public static final int white_alpha30 = 0x7f060401;
    public static final int white_alpha40 = 0x7f060402;
    public static final int white_alpha50 = 0x7f060403;
    public static final int white_alpha60 = 0x7f060404;
    public static final int white_alpha70 = 0x7f060405;
    public static final int white_alpha80 = 0x7f060406;
    /**
     * white_text, white_text_20, white_text_40 and white_text_70 are blank finals. white_text_15,
     * white_text_50 and the others in this group are compile-time constants. Only the latter can
     * be used where a constant expression is required.
     */
    public static final int white_text;
    public static final int white_text_15 = 0x7f060408;
    public static final int white_text_20;
    public static final int white_text_40;
    public static final int white_text_50 = 0x7f06040b;
    public static final int white_text_70;
    /**
     * The extra suffix keeps this a separate id from white_text_70: 0x7f06040d against 0x7f06040c.
     */
    public static final int white_text_70_b2 = 0x7f06040d;
    public static final int white_text_80 = 0x7f06040e;
    public static final int white_text_90 = 0x7f06040f;
    public static final int white_text_90_e5 = 0x7f060410;
    public static final int white_trans_50 = 0x7f060411;
    /**
     * Skips 0x7f060412: white_trans_50 is 0x7f060411 and this entry is 0x7f060413.
     */
    public static final int ystui_focus_text_color_fun_item = 0x7f060413;
    public static final int ystui_main_tab_category_item_text_color_selector = 0x7f060414;
    /**
     * The last two declarations are blank finals. zone_text_black ends up with the highest id in
     * the class, 0x7f060416.
     */
    public static final int ystui_settings_category_item_text_color_selector;
    public static final int zone_text_black;

    static {
        // Runs once, when R$color is first initialized, and gives each of the 23 blank finals its
        // only value. None of these assignments reads another field, so their order carries no
        // meaning, though it follows declaration order. If an assignment were removed or a field
        // gained an initializer as well, the class would not compile.
        black = 0x7f0601a8;
        black_grey_100 = 0x7f0601c4;
        color_tag_card = 0x7f06021e;
        focus_text_color_black_text_white70_new = 0x7f06025b;
        focus_text_color_grey50_pink = 0x7f060261;
        focus_text_color_pink_select_default_white = 0x7f060269;
        grey_40 = 0x7f06028a;
        grey_70 = 0x7f06028e;
        grey_white = 0x7f060291;
        lib_focus_text_color_white_70_new = 0x7f0602a4;
        pink = 0x7f06038b;
        transparent = 0x7f0603de;
        // Sets white to 0x7f0603f0, just above transparent's 0x7f0603de range neighbours and just
        // below white_10 (0x7f0603f1). The statically assigned ids thus keep the same sorted
        // numbering as the initialized ones.
        white = 0x7f0603f0;
        white_40 = 0x7f0603f6;
        white_50 = 0x7f0603f8;
        white_60 = 0x7f0603fa;
        white_70 = 0x7f0603fb;
        white_text = 0x7f060407;
        white_text_20 = 0x7f060409;
        white_text_40 = 0x7f06040a;
        white_text_70 = 0x7f06040c;
        ystui_settings_category_item_text_color_selector = 0x7f060415;
        // This final assignment is the only source of zone_text_black's value. Code that reads it
        // before class initialization has completed, such as a circular static initializer
        // elsewhere, would see 0.
        zone_text_black = 0x7f060416;
    }

    /**
     * Private and empty, so no instance of R$color can be created outside the class. All access is
     * through the static fields.
     */
    private R$color() {
    }
}
