/*
 * Holds 43 string resource ids, consecutive from 2131886406 to 2131886448. Context.getString and
 * Resources.getString resolve an id to text in the current locale, choosing among any translated
 * copies under that one id, and TextView.setText has an int overload that does the same lookup.
 * Concatenating an id into a string instead yields its digits, for example 2131886406, not the
 * text.
 */
package com.solsarix.motivation.quotes;

public final class R$string {
   public static final int mbridge_cm_feedback_btn_text = 2131886406;
   public static final int mbridge_cm_feedback_dialog_close_close = 2131886407;
   public static final int mbridge_cm_feedback_dialog_close_submit = 2131886408;
   public static final int mbridge_cm_feedback_dialog_content_fraud = 2131886409;
   public static final int mbridge_cm_feedback_dialog_content_misleading = 2131886410;
   public static final int mbridge_cm_feedback_dialog_content_not_play = 2131886411;
   public static final int mbridge_cm_feedback_dialog_content_other = 2131886412;
   public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131886413;
   public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131886414;
   public static final int mbridge_cm_feedback_dialog_privacy_des = 2131886415;
   public static final int mbridge_cm_feedback_dialog_submit_notice = 2131886416;
   public static final int mbridge_cm_feedback_dialog_title = 2131886417;
   public static final int mbridge_download_notify_cancel = 2131886418;
   public static final int mbridge_download_notify_continue = 2131886419;
   public static final int mbridge_download_notify_download_failed = 2131886420;
   public static final int mbridge_download_notify_download_finish_to_install = 2131886421;
   public static final int mbridge_download_notify_download_interrupt = 2131886422;
   public static final int mbridge_download_notify_downloading = 2131886423;
   public static final int mbridge_download_notify_ins = 2131886424;
   public static final int mbridge_download_notify_ins_progress_des = 2131886425;
   public static final int mbridge_download_notify_network_error = 2131886426;
   public static final int mbridge_download_notify_open = 2131886427;
   public static final int mbridge_download_notify_open_progress_des = 2131886428;
   public static final int mbridge_download_notify_pause = 2131886429;
   public static final int mbridge_download_notify_prefix_download = 2131886430;
   public static final int mbridge_download_notify_prefix_pause = 2131886431;
   public static final int mbridge_download_notify_start_download = 2131886432;
   public static final int mbridge_download_notify_update_finish_to_install = 2131886433;
   public static final int mbridge_download_notify_update_package = 2131886434;
   public static final int mbridge_reward_appdesc = 2131886435;
   public static final int mbridge_reward_apptitle = 2131886436;
   public static final int mbridge_reward_clickable_cta_btntext = 2131886437;
   public static final int mbridge_reward_endcard_ad = 2131886438;
   public static final int mbridge_reward_endcard_vast_notice = 2131886439;
   public static final int mbridge_reward_heat_count_unit = 2131886440;
   public static final int mbridge_reward_install = 2131886441;
   public static final int mbridge_reward_video_view_reward_time_complete = 2131886442;
   /**
    * If the string behind one of these ids holds format placeholders, getString(int, Object...)
    * fills them using String.format rules, while the plain getString(int) returns them unfilled.
    */
   public static final int mbridge_reward_video_view_reward_time_left = 2131886443;
   public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2131886444;
   public static final int mbridge_reward_viewed_text_str = 2131886445;
   /**
    * The three mbridge_splash_count_time_can_skip names take 2131886446 to 2131886448; the bare
    * name sorts before the _not and _s suffixes, and _not comes before _s because n precedes s.
    */
   public static final int mbridge_splash_count_time_can_skip = 2131886446;
   public static final int mbridge_splash_count_time_can_skip_not = 2131886447;
   public static final int mbridge_splash_count_time_can_skip_s = 2131886448;
}
