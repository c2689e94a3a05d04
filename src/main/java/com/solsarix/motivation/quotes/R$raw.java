/*
 * Declares no constants, so no raw resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$raw {
}
