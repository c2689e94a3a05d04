/*
 * Maps six attribute names to int resource ids; each is a constant variable, so classes that read
 * one embed its value directly.
 */
package com.ironsource.adapters.smaato;

public final class R$attr {
   public static final int mbridge_click = 2130969443;
   public static final int mbridge_data = 2130969444;
   public static final int mbridge_effect = 2130969445;
   public static final int mbridge_effect_strategy = 2130969446;
   public static final int mbridge_report = 2130969447;
   public static final int mbridge_strategy = 2130969448;
}
