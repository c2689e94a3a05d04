/*
 * Maps id names to int ids as public static final constants, so code can refer to an id by its
 * field rather than by its number. Values ascend down the list from 2131362382 to 2131362561 but
 * leave many jumps, so no id may be reached by adding an offset to another. Each field is a
 * constant variable, so Java copies its number into every class that reads it, and those classes
 * must be recompiled when it changes.
 */
package com.ironsource.adapters.smaato;

public final class R$id {
   /**
    * Lowest id here, 2131362382; the seven mbridge_bottom_ entries after it run one apart up to
    * 2131362389.
    */
   public static final int mbridge_animation_click_view = 2131362382;
   public static final int mbridge_bottom_finger_bg = 2131362383;
   public static final int mbridge_bottom_icon_iv = 2131362384;
   public static final int mbridge_bottom_item_rl = 2131362385;
   /**
    * Each mbridge_bottom_ name has an mbridge_top_ twin further down with its own id, for example
    * mbridge_bottom_iv at 2131362386 against mbridge_top_iv at 2131362522; mixing up the two
    * fields reads the wrong one.
    */
   public static final int mbridge_bottom_iv = 2131362386;
   public static final int mbridge_bottom_play_bg = 2131362387;
   public static final int mbridge_bottom_ration = 2131362388;
   public static final int mbridge_bottom_title_tv = 2131362389;
   /**
    * Shares its name with a constant in R$layout that holds 2131558568; this one, 2131362390, is a
    * different id, so the class prefix decides which is meant.
    */
   public static final int mbridge_bt_container = 2131362390;
   /**
    * Distinct from mbridge_bt_container above, one value higher.
    */
   public static final int mbridge_bt_container_root = 2131362391;
   public static final int mbridge_center_view = 2131362392;
   public static final int mbridge_choice_frl = 2131362393;
   public static final int mbridge_choice_one_countdown_tv = 2131362394;
   /**
    * Distinct from mbridge_reward_cta_layout at 2131362471; both names end in cta_layout but they
    * are separate ids.
    */
   public static final int mbridge_cta_layout = 2131362395;
   public static final int mbridge_ec_layout_center = 2131362396;
   public static final int mbridge_ec_layout_top = 2131362397;
   /**
    * First big jump, from 2131362397 above to 2131362411 here.
    */
   public static final int mbridge_interstitial_iv_close = 2131362411;
   public static final int mbridge_interstitial_pb = 2131362412;
   public static final int mbridge_interstitial_wv = 2131362413;
   public static final int mbridge_iv_adbanner = 2131362414;
   public static final int mbridge_iv_adbanner_bg = 2131362415;
   public static final int mbridge_iv_appicon = 2131362416;
   public static final int mbridge_iv_close = 2131362417;
   public static final int mbridge_iv_flag = 2131362418;
   public static final int mbridge_iv_icon = 2131362419;
   public static final int mbridge_iv_iconbg = 2131362420;
   public static final int mbridge_iv_link = 2131362421;
   public static final int mbridge_iv_logo = 2131362422;
   /**
    * Skips from 2131362422 to 2131362428.
    */
   public static final int mbridge_iv_vastclose = 2131362428;
   public static final int mbridge_iv_vastok = 2131362429;
   public static final int mbridge_layout_bottomLayout = 2131362430;
   /**
    * Another jump, from 2131362430 to 2131362433; the ten mbridge_lv_ entries from here run one
    * apart up to 2131362442.
    */
   public static final int mbridge_lv_desc_tv = 2131362433;
   public static final int mbridge_lv_icon_iv = 2131362434;
   public static final int mbridge_lv_item_rl = 2131362435;
   public static final int mbridge_lv_iv = 2131362436;
   public static final int mbridge_lv_iv_bg = 2131362437;
   public static final int mbridge_lv_iv_burl = 2131362438;
   public static final int mbridge_lv_iv_cover = 2131362439;
   /**
    * Not the same constant as mbridge_sv_starlevel at 2131362510, though the two names share a
    * tail.
    */
   public static final int mbridge_lv_sv_starlevel = 2131362440;
   public static final int mbridge_lv_title_tv = 2131362441;
   /**
    * Likewise distinct from mbridge_tv_install at 2131362532.
    */
   public static final int mbridge_lv_tv_install = 2131362442;
   public static final int mbridge_more_offer_ll_item = 2131362443;
   public static final int mbridge_moreoffer_hls = 2131362444;
   /**
    * Value 2131362444 above jumps to 2131362446; the three mbridge_native_ec_ ids then run one
    * apart.
    */
   public static final int mbridge_native_ec_controller = 2131362446;
   public static final int mbridge_native_ec_layer_layout = 2131362447;
   public static final int mbridge_native_ec_layout = 2131362448;
   /**
    * Value 2131362448 above jumps to 2131362450.
    */
   public static final int mbridge_native_endcard_feed_btn = 2131362450;
   public static final int mbridge_native_order_camp_controller = 2131362451;
   public static final int mbridge_native_order_camp_feed_btn = 2131362452;
   /**
    * Value 2131362452 above jumps to 2131362457.
    */
   public static final int mbridge_order_view_h_lv = 2131362457;
   public static final int mbridge_order_view_iv_close = 2131362458;
   public static final int mbridge_order_view_lv = 2131362459;
   public static final int mbridge_order_viewed_tv = 2131362460;
   public static final int mbridge_playercommon_ll_loading = 2131362461;
   public static final int mbridge_playercommon_ll_sur_container = 2131362462;
   public static final int mbridge_playercommon_rl_root = 2131362463;
   /**
    * mbridge_progressBar and mbridge_progressBar1 are two ids, 2131362465 and 2131362466, after a
    * skip from 2131362463.
    */
   public static final int mbridge_progressBar = 2131362465;
   public static final int mbridge_progressBar1 = 2131362466;
   /**
    * Skips 2131362467 after the two progress bar ids.
    */
   public static final int mbridge_reward_bottom_widget = 2131362468;
   public static final int mbridge_reward_choice_one_like_iv = 2131362469;
   public static final int mbridge_reward_click_tv = 2131362470;
   public static final int mbridge_reward_cta_layout = 2131362471;
   public static final int mbridge_reward_desc_tv = 2131362472;
   public static final int mbridge_reward_end_card_item_iv = 2131362473;
   public static final int mbridge_reward_end_card_item_title_tv = 2131362474;
   public static final int mbridge_reward_end_card_like_tv = 2131362475;
   public static final int mbridge_reward_end_card_more_offer_rl = 2131362476;
   public static final int mbridge_reward_end_card_offer_title_rl = 2131362477;
   /**
    * Skips 2131362478 after mbridge_reward_end_card_offer_title_rl.
    */
   public static final int mbridge_reward_icon_riv = 2131362479;
   public static final int mbridge_reward_logo_iv = 2131362480;
   public static final int mbridge_reward_popview = 2131362481;
   public static final int mbridge_reward_root_container = 2131362482;
   /**
    * Skips 2131362483 after mbridge_reward_root_container.
    */
   public static final int mbridge_reward_segment_progressbar = 2131362484;
   public static final int mbridge_reward_stars_mllv = 2131362485;
   public static final int mbridge_reward_title_tv = 2131362486;
   public static final int mbridge_rl_content = 2131362487;
   public static final int mbridge_rl_playing_close = 2131362489;
   public static final int mbridge_sound_switch = 2131362490;
   /**
    * Widest jump in this class, from 2131362490 above to 2131362510.
    */
   public static final int mbridge_sv_starlevel = 2131362510;
   public static final int mbridge_tag_icon = 2131362511;
   public static final int mbridge_tag_title = 2131362512;
   public static final int mbridge_temp_container = 2131362513;
   public static final int mbridge_textView = 2131362514;
   public static final int mbridge_text_layout = 2131362515;
   /**
    * mbridge_text_layout is 2131362515, and this entry follows at 2131362517, skipping one.
    */
   public static final int mbridge_title_layout = 2131362517;
   /**
    * Has no mbridge_bottom_ counterpart, unlike the seven mbridge_top_ entries after it.
    */
   public static final int mbridge_top_control = 2131362518;
   public static final int mbridge_top_finger_bg = 2131362519;
   public static final int mbridge_top_icon_iv = 2131362520;
   public static final int mbridge_top_item_rl = 2131362521;
   public static final int mbridge_top_iv = 2131362522;
   public static final int mbridge_top_play_bg = 2131362523;
   public static final int mbridge_top_ration = 2131362524;
   public static final int mbridge_top_title_tv = 2131362525;
   public static final int mbridge_tv_appdesc = 2131362526;
   public static final int mbridge_tv_apptitle = 2131362527;
   public static final int mbridge_tv_count = 2131362528;
   public static final int mbridge_tv_cta = 2131362529;
   public static final int mbridge_tv_desc = 2131362530;
   /**
    * Value 2131362530 above jumps to 2131362532.
    */
   public static final int mbridge_tv_install = 2131362532;
   public static final int mbridge_tv_number = 2131362533;
   public static final int mbridge_tv_number_layout = 2131362534;
   public static final int mbridge_tv_reward_status = 2131362535;
   public static final int mbridge_tv_title = 2131362536;
   public static final int mbridge_tv_vasttag = 2131362537;
   public static final int mbridge_tv_vasttitle = 2131362538;
   public static final int mbridge_vec_btn = 2131362539;
   public static final int mbridge_vec_iv_close = 2131362540;
   public static final int mbridge_vec_iv_icon = 2131362541;
   public static final int mbridge_vec_tv_desc = 2131362542;
   public static final int mbridge_vec_tv_title = 2131362543;
   /**
    * mbridge_vfpv and mbridge_vfpv_fl are consecutive but separate ids.
    */
   public static final int mbridge_vfpv = 2131362544;
   public static final int mbridge_vfpv_fl = 2131362545;
   /**
    * The alertview entries are separate ids for cancel_button, confirm_button, contentview,
    * contentview_scrollview and titleview, from 2131362546 to 2131362551 with 2131362550 skipped.
    */
   public static final int mbridge_video_common_alertview_cancel_button = 2131362546;
   public static final int mbridge_video_common_alertview_confirm_button = 2131362547;
   public static final int mbridge_video_common_alertview_contentview = 2131362548;
   public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362549;
   public static final int mbridge_video_common_alertview_titleview = 2131362551;
   public static final int mbridge_video_progress_bar = 2131362552;
   public static final int mbridge_video_templete_container = 2131362553;
   public static final int mbridge_video_templete_progressbar = 2131362554;
   public static final int mbridge_video_templete_videoview = 2131362555;
   public static final int mbridge_video_templete_webview_parent = 2131362556;
   public static final int mbridge_videoview_bg = 2131362557;
   /**
    * Skips 2131362558 after mbridge_videoview_bg at 2131362557.
    */
   public static final int mbridge_viewgroup_ctaroot = 2131362559;
   public static final int mbridge_windwv_close = 2131362560;
   /**
    * Highest id here, 2131362561.
    */
   public static final int mbridge_windwv_content_rl = 2131362561;
}
