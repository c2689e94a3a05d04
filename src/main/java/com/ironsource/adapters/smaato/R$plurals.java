/*
 * Declares no constants; an empty holder for plurals resource ids.
 */
package com.ironsource.adapters.smaato;

public final class R$plurals {
}
