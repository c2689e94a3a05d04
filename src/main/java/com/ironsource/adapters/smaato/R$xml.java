/*
 * Declares no constants; an empty holder for XML resource ids.
 */
package com.ironsource.adapters.smaato;

public final class R$xml {
}
