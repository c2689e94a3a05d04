/*
 * Declares no constants, so no menu resource id is reachable through it.
 */
package com.solsarix.motivation.quotes;

public final class R$menu {
}
