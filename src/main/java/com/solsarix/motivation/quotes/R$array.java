/*
 * Declares no constants, so no array resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$array {
}
