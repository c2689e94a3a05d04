/*
 * Maps eleven dimension resource names to int ids, numbered one apart from 2131165901 to
 * 2131165911 in the listed order. As constant variables, their values are copied into reading
 * classes at compile time.
 */
package com.ironsource.adapters.smaato;

public final class R$dimen {
   public static final int mbridge_video_common_alertview_bg_padding = 2131165901;
   public static final int mbridge_video_common_alertview_button_height = 2131165902;
   public static final int mbridge_video_common_alertview_button_margintop = 2131165903;
   public static final int mbridge_video_common_alertview_button_radius = 2131165904;
   public static final int mbridge_video_common_alertview_button_textsize = 2131165905;
   public static final int mbridge_video_common_alertview_button_width = 2131165906;
   public static final int mbridge_video_common_alertview_content_margintop = 2131165907;
   public static final int mbridge_video_common_alertview_content_size = 2131165908;
   /**
    * The maxwidth and minwidth names are two separate ids, 2131165909 and 2131165910, one apart.
    */
   public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165909;
   public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165910;
   public static final int mbridge_video_common_alertview_title_size = 2131165911;
}
