package com.solsarix.motivation.quotes;

/**
 * No font resources are declared here, so this class has no fields.
 */
public final class R$font {
}
