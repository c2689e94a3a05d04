/*
 * Maps drawable resource names to int ids as public static final constants. Values ascend down the
 * list from 2131231380 to 2131231529 but with jumps, so each id must come from its named field and
 * never from arithmetic on a neighbour. Being constant variables, the values are copied into every
 * class that reads them, and that class needs recompiling if one changes.
 */
package com.ironsource.adapters.smaato;

public final class R$drawable {
   /**
    * Smallest drawable id here, 2131231380; the run stays one apart up to 2131231392.
    */
   public static final int mbridge_banner_close = 2131231380;
   public static final int mbridge_bottom_media_control = 2131231381;
   public static final int mbridge_cm_alertview_bg = 2131231382;
   /**
    * A plain name plus _nor and _pressed variants, three separate ids from 2131231383 to
    * 2131231385; mbridge_cm_alertview_confirm_bg repeats the pattern at 2131231386 to 2131231388,
    * and choosing the variant is left to the caller.
    */
   public static final int mbridge_cm_alertview_cancel_bg = 2131231383;
   public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231384;
   public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231385;
   public static final int mbridge_cm_alertview_confirm_bg = 2131231386;
   public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231387;
   public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231388;
   /**
    * Four ids share this base name, as plain, _disabled, _nor and _selected, from 2131231389 to
    * 2131231392; mbridge_cm_forward repeats all four, while mbridge_cm_exits and
    * mbridge_cm_refresh have only plain, _nor and _selected.
    */
   public static final int mbridge_cm_backward = 2131231389;
   public static final int mbridge_cm_backward_disabled = 2131231390;
   public static final int mbridge_cm_backward_nor = 2131231391;
   public static final int mbridge_cm_backward_selected = 2131231392;
   /**
    * Jumps from 2131231392 to 2131231394, the first break in the sequence.
    */
   public static final int mbridge_cm_btn_shake = 2131231394;
   public static final int mbridge_cm_circle_50black = 2131231395;
   public static final int mbridge_cm_end_animation = 2131231396;
   public static final int mbridge_cm_exits = 2131231397;
   public static final int mbridge_cm_exits_nor = 2131231398;
   public static final int mbridge_cm_exits_selected = 2131231399;
   public static final int mbridge_cm_feedback_btn_bg = 2131231400;
   public static final int mbridge_cm_feedback_choice_btn_bg = 2131231401;
   public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231402;
   public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231403;
   public static final int mbridge_cm_feedback_dialog_view_bg = 2131231404;
   public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231405;
   public static final int mbridge_cm_forward = 2131231406;
   public static final int mbridge_cm_forward_disabled = 2131231407;
   public static final int mbridge_cm_forward_nor = 2131231408;
   public static final int mbridge_cm_forward_selected = 2131231409;
   public static final int mbridge_cm_head = 2131231410;
   public static final int mbridge_cm_highlight = 2131231411;
   public static final int mbridge_cm_progress = 2131231412;
   public static final int mbridge_cm_progress_drawable = 2131231413;
   public static final int mbridge_cm_progress_icon = 2131231414;
   public static final int mbridge_cm_refresh = 2131231415;
   public static final int mbridge_cm_refresh_nor = 2131231416;
   public static final int mbridge_cm_refresh_selected = 2131231417;
   public static final int mbridge_cm_tail = 2131231418;
   /**
    * The step from 2131231418 to 2131231421 skips two values.
    */
   public static final int mbridge_finger_media_control = 2131231421;
   public static final int mbridge_icon_click_circle = 2131231422;
   public static final int mbridge_icon_click_hand = 2131231423;
   public static final int mbridge_icon_play_bg = 2131231424;
   public static final int mbridge_interstitial_close = 2131231425;
   public static final int mbridge_interstitial_over = 2131231426;
   /**
    * Largest jump in this class, from 2131231426 above to 2131231453 here, so positions in this
    * list do not map to offsets from the first id.
    */
   public static final int mbridge_order_layout_list_bg = 2131231453;
   public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231454;
   public static final int mbridge_reward_close = 2131231455;
   public static final int mbridge_reward_close_ec = 2131231456;
   /**
    * Follows 2131231456 at 2131231458, skipping one.
    */
   public static final int mbridge_reward_end_close_shape_oval = 2131231458;
   public static final int mbridge_reward_end_land_shape = 2131231459;
   public static final int mbridge_reward_end_pager_logo = 2131231460;
   public static final int mbridge_reward_end_shape_oval = 2131231461;
   /**
    * Two flag ids, one apart at 2131231462 and 2131231463, distinct only by the last part of the
    * name.
    */
   public static final int mbridge_reward_flag_cn = 2131231462;
   public static final int mbridge_reward_flag_en = 2131231463;
   public static final int mbridge_reward_more_offer_default_bg = 2131231464;
   public static final int mbridge_reward_notice = 2131231465;
   public static final int mbridge_reward_popview_close = 2131231466;
   public static final int mbridge_reward_shape_choice = 2131231467;
   public static final int mbridge_reward_shape_choice_rl = 2131231468;
   public static final int mbridge_reward_shape_end_pager = 2131231469;
   public static final int mbridge_reward_shape_mf_selector = 2131231470;
   public static final int mbridge_reward_shape_mof_like_normal = 2131231471;
   public static final int mbridge_reward_shape_mof_like_pressed = 2131231472;
   public static final int mbridge_reward_shape_order = 2131231473;
   public static final int mbridge_reward_shape_order_history = 2131231474;
   public static final int mbridge_reward_shape_progress = 2131231475;
   public static final int mbridge_reward_shape_videoend_buttonbg = 2131231476;
   /**
    * The _close and _open names are separate ids, 2131231477 and 2131231478, not one id with two
    * states.
    */
   public static final int mbridge_reward_sound_close = 2131231477;
   public static final int mbridge_reward_sound_open = 2131231478;
   /**
    * The names come in _land and _por pairs, each pair one apart, for example 2131231479 and
    * 2131231480; the two are distinct ids, and code must pick the matching field by suffix.
    */
   public static final int mbridge_reward_two_title_arabia_land = 2131231479;
   public static final int mbridge_reward_two_title_arabia_por = 2131231480;
   public static final int mbridge_reward_two_title_en_land = 2131231481;
   public static final int mbridge_reward_two_title_en_por = 2131231482;
   public static final int mbridge_reward_two_title_france_land = 2131231483;
   public static final int mbridge_reward_two_title_france_por = 2131231484;
   public static final int mbridge_reward_two_title_germany_land = 2131231485;
   public static final int mbridge_reward_two_title_germany_por = 2131231486;
   public static final int mbridge_reward_two_title_japan_land = 2131231487;
   public static final int mbridge_reward_two_title_japan_por = 2131231488;
   public static final int mbridge_reward_two_title_korea_land = 2131231489;
   public static final int mbridge_reward_two_title_korea_por = 2131231490;
   public static final int mbridge_reward_two_title_russian_land = 2131231491;
   public static final int mbridge_reward_two_title_russian_por = 2131231492;
   /**
    * mbridge_reward_two_title_zh and _zh_trad have no _land or _por form, so code that chooses by
    * suffix needs its own branch for these two.
    */
   public static final int mbridge_reward_two_title_zh = 2131231493;
   public static final int mbridge_reward_two_title_zh_trad = 2131231494;
   public static final int mbridge_reward_user = 2131231495;
   public static final int mbridge_reward_vast_end_close = 2131231496;
   public static final int mbridge_reward_vast_end_ok = 2131231497;
   public static final int mbridge_reward_video_icon = 2131231498;
   public static final int mbridge_reward_video_progress_bg = 2131231499;
   public static final int mbridge_reward_video_progressbar_bg = 2131231500;
   public static final int mbridge_reward_video_time_count_num_bg = 2131231501;
   /**
    * From here the steps are uneven: 2131231502, 2131231504, 2131231506, 2131231508, then
    * 2131231509.
    */
   public static final int mbridge_shape_btn = 2131231502;
   public static final int mbridge_shape_line = 2131231504;
   public static final int mbridge_shape_splash_corners_14 = 2131231506;
   public static final int mbridge_slide_hand = 2131231508;
   public static final int mbridge_slide_rightarrow = 2131231509;
   /**
    * Value 2131231509 above jumps to 2131231517; the three mbridge_splash_button_bg_ ids that
    * follow run one apart.
    */
   public static final int mbridge_splash_button_bg_gray = 2131231517;
   public static final int mbridge_splash_button_bg_gray_55 = 2131231518;
   public static final int mbridge_splash_button_bg_green = 2131231519;
   public static final int mbridge_splash_close_bg = 2131231520;
   public static final int mbridge_splash_notice = 2131231522;
   /**
    * Star ids from 2131231527 to 2131231529 close the class, and 2131231529 is the largest
    * drawable id here.
    */
   public static final int mbridge_video_common_full_star = 2131231527;
   public static final int mbridge_video_common_full_while_star = 2131231528;
   public static final int mbridge_video_common_half_star = 2131231529;
}
