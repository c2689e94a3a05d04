/*
 * Declares no constants, so no xml resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$xml {
}
