/*
 * Declares no constants; an empty holder for font resource ids.
 */
package com.ironsource.adapters.smaato;

public final class R$font {
}
