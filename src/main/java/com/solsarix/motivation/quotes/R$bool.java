/*
 * Declares no constants, so no boolean resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$bool {
}
