/*
 * Holds 47 layout resource ids, consecutive from 2131558566 to 2131558612 in the order listed.
 * Activity.setContentView and LayoutInflater.inflate take these values and build the view tree
 * described by the matching layout file; view ids resolve through findViewById only within a tree
 * inflated this way. The values are plain ints, so handing a layout id to an API that expects
 * another resource type compiles and fails only at run time.
 */
package com.solsarix.motivation.quotes;

public final class R$layout {
   public static final int mbridge_activity = 2131558566;
   public static final int mbridge_alertview_layout = 2131558567;
   public static final int mbridge_bt_container = 2131558568;
   public static final int mbridge_cm_alertview = 2131558569;
   public static final int mbridge_cm_feedback_notice_layout = 2131558570;
   public static final int mbridge_cm_feedbackview = 2131558571;
   public static final int mbridge_cm_loading_layout = 2131558572;
   public static final int mbridge_interstitial_activity = 2131558573;
   public static final int mbridge_more_offer_activity = 2131558574;
   public static final int mbridge_nativex_fullbasescreen = 2131558575;
   public static final int mbridge_nativex_fullscreen_top = 2131558576;
   public static final int mbridge_nativex_mbmediaview = 2131558577;
   public static final int mbridge_nativex_playerview = 2131558578;
   public static final int mbridge_order_layout_item = 2131558579;
   /**
    * The _landscape and _portrait variants are separate ids, 2131558580 and 2131558581; the
    * platform does not switch between them on rotation, so code that wants one per orientation
    * must pick the id itself.
    */
   public static final int mbridge_order_layout_list_landscape = 2131558580;
   public static final int mbridge_order_layout_list_portrait = 2131558581;
   public static final int mbridge_playercommon_player_view = 2131558582;
   public static final int mbridge_reward_activity_video_templete = 2131558583;
   public static final int mbridge_reward_activity_video_templete_transparent = 2131558584;
   public static final int mbridge_reward_clickable_cta = 2131558585;
   public static final int mbridge_reward_end_card_layout_landscape = 2131558586;
   public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558587;
   public static final int mbridge_reward_end_card_layout_portrait = 2131558588;
   public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558589;
   public static final int mbridge_reward_end_card_more_offer_item = 2131558590;
   public static final int mbridge_reward_endcard_h5 = 2131558591;
   public static final int mbridge_reward_endcard_native_half_landscape = 2131558592;
   public static final int mbridge_reward_endcard_native_half_portrait = 2131558593;
   public static final int mbridge_reward_endcard_native_hor = 2131558594;
   public static final int mbridge_reward_endcard_native_land = 2131558595;
   public static final int mbridge_reward_endcard_vast = 2131558596;
   public static final int mbridge_reward_layer_floor = 2131558597;
   public static final int mbridge_reward_layer_floor_302 = 2131558598;
   /**
    * The mbridge_reward_layer_floor_ variants take 2131558597 to 2131558604 in character-code
    * order of their suffixes, so _302, _5002010, _802, _902 and _904 are ordered digit by digit,
    * not by numeric size; _5002010 sorts before _802 because 5 is less than 8.
    */
   public static final int mbridge_reward_layer_floor_5002010 = 2131558599;
   public static final int mbridge_reward_layer_floor_802 = 2131558600;
   public static final int mbridge_reward_layer_floor_902 = 2131558601;
   public static final int mbridge_reward_layer_floor_904 = 2131558602;
   public static final int mbridge_reward_layer_floor_bottom = 2131558603;
   public static final int mbridge_reward_layer_floor_half_portrait = 2131558604;
   public static final int mbridge_reward_more_offer_view = 2131558605;
   public static final int mbridge_reward_videoend_cover = 2131558606;
   public static final int mbridge_reward_videoview_item = 2131558607;
   public static final int mbridge_reward_view_tag_item = 2131558608;
   public static final int mbridge_same_choice_one_layout_landscape = 2131558609;
   public static final int mbridge_same_choice_one_layout_portrait = 2131558610;
   public static final int mbridge_splash_landscape = 2131558611;
   public static final int mbridge_splash_portrait = 2131558612;
}
