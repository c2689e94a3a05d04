/*
 * Holds int ids for two animation resources, one apart as fixed constants.
 */
package com.ironsource.adapters.smaato;

public final class R$anim {
   public static final int mbridge_reward_activity_open = 2130772029;
   public static final int mbridge_reward_activity_stay = 2130772030;
}
