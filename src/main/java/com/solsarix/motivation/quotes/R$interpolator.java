/*
 * Declares no constants, so no interpolator resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$interpolator {
}
