package com.galrator.tv.yst.video;

/**
 * Strings of the video player screens, by the names their code uses.
 */
public final class StringRes {
    public static final int cancel_follow_success = R.string.cancel_follow_success;
    public static final int dialog_buy_by_projection = R.string.dialog_buy_by_projection;
    public static final int dialog_buy_mobile_by_projection = R.string.dialog_buy_mobile_by_projection;
    public static final int dialog_pay_by_projection = R.string.dialog_pay_by_projection;
    public static final int dialog_reminder = R.string.dialog_reminder;
    public static final int dialog_vip_cancel = R.string.dialog_vip_cancel;
    public static final int dialog_vip_confirm = R.string.dialog_vip_confirm;
    public static final int dialog_vip_one_button_confirm = R.string.dialog_vip_one_button_confirm;
    public static final int exitToastMessage = R.string.exitToastMessage;
    public static final int long_time_play_msg_text = R.string.long_time_play_msg_text;
    public static final int long_time_play_msg_confirm = R.string.long_time_play_msg_confirm;
    public static final int like_or_follow_login_toast = R.string.like_or_follow_login_toast;
    public static final int login_tip = R.string.login_tip;
    public static final int no_next_video_tip = R.string.no_next_video_tip;
    public static final int open_vip = R.string.open_vip;
    public static final int pay_guide_error_content = R.string.pay_guide_error_content;
    public static final int pay_guide_error_title = R.string.pay_guide_error_title;
    public static final int pay_guide_tip = R.string.pay_guide_tip;
    public static final int play_stopped_tip = R.string.play_stopped_tip;
    public static final int searchHint = R.string.searchHint;
    public static final int submit_time = R.string.submit_time;
    public static final int triple_connect_login_tip = R.string.triple_connect_login_tip;
    public static final int up_follow_success = R.string.up_follow_success;
    public static final int vip_guide_error_content = R.string.vip_guide_error_content;
    public static final int vip_guide_error_title = R.string.vip_guide_error_title;
}
