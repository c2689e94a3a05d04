/*
 * Declares no constants, so no plurals resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$plurals {
}
