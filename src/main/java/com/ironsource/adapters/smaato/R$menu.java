/*
 * Declares no constants; an empty holder for menu resource ids.
 */
package com.ironsource.adapters.smaato;

public final class R$menu {
}
