/*
 * Maps four style resource names to int ids, one apart from 2131952870 to 2131952873.
 */
package com.ironsource.adapters.smaato;

public final class R$style {
   public static final int mbridge_common_activity_style = 2131952870;
   public static final int mbridge_reward_theme = 2131952871;
   public static final int mbridge_transparent_common_activity_style = 2131952872;
   public static final int mbridge_transparent_theme = 2131952873;
}
