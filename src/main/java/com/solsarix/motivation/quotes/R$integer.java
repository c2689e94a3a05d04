/*
 * Declares no constants, so no integer resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$integer {
}
