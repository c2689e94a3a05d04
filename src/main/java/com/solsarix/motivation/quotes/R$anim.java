/*
 * Holds two animation resource ids, 2130772029 and 2130772030, for Android animation-loading APIs.
 */
package com.solsarix.motivation.quotes;

public final class R$anim {
   public static final int mbridge_reward_activity_open = 2130772029;
   public static final int mbridge_reward_activity_stay = 2130772030;
}
