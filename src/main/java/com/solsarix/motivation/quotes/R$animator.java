/*
 * Declares no constants, so no animator resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$animator {
}
