/*
 * Declares no constants; an empty holder for interpolator resource ids.
 */
package com.ironsource.adapters.smaato;

public final class R$interpolator {
}
