/*
 * Declares no constants; an empty holder for boolean resource ids.
 */
package com.ironsource.adapters.smaato;

public final class R$bool {
}
