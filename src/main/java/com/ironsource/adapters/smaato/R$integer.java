/*
 * Declares no constants; an empty holder for integer resource ids.
 */
package com.ironsource.adapters.smaato;

public final class R$integer {
}
