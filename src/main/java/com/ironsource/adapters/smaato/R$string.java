/*
 * Maps string resource names to int ids as constant variables; values ascend from 2131886406 to
 * 2131886445 with jumps, so take each id from its field.
 */
package com.ironsource.adapters.smaato;

public final class R$string {
   public static final int mbridge_cm_feedback_btn_text = 2131886406;
   public static final int mbridge_cm_feedback_dialog_close_close = 2131886407;
   public static final int mbridge_cm_feedback_dialog_close_submit = 2131886408;
   /**
    * The ids 2131886409 to 2131886411 are skipped after this submit entry.
    */
   public static final int mbridge_cm_feedback_dialog_content_other = 2131886412;
   public static final int mbridge_cm_feedback_dialog_title = 2131886417;
   /**
    * Jumps from 2131886417 to 2131886435.
    */
   public static final int mbridge_reward_appdesc = 2131886435;
   public static final int mbridge_reward_apptitle = 2131886436;
   public static final int mbridge_reward_clickable_cta_btntext = 2131886437;
   public static final int mbridge_reward_endcard_ad = 2131886438;
   public static final int mbridge_reward_endcard_vast_notice = 2131886439;
   public static final int mbridge_reward_heat_count_unit = 2131886440;
   public static final int mbridge_reward_install = 2131886441;
   /**
    * The reward_time_complete and reward_time_left names are adjacent ids, 2131886442 and
    * 2131886443; 2131886444 is skipped before mbridge_reward_viewed_text_str.
    */
   public static final int mbridge_reward_video_view_reward_time_complete = 2131886442;
   public static final int mbridge_reward_video_view_reward_time_left = 2131886443;
   public static final int mbridge_reward_viewed_text_str = 2131886445;
}
