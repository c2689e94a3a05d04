/*
 * Stand-in for Adapty's error types (com.adapty.errors), with the codes the app tells apart.
 * See com.adapty.Adapty.
 */
package com.adapty.errors

class AdaptyError(val adaptyErrorCode: AdaptyErrorCode, message: String) : Exception(message)

enum class AdaptyErrorCode {
    UNKNOWN,
    ITEM_UNAVAILABLE,
    PRODUCT_NOT_FOUND,
    BILLING_SERVICE_TIMEOUT,
    BILLING_SERVICE_DISCONNECTED,
    BILLING_SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    BILLING_ERROR,
    ITEM_ALREADY_OWNED,
    ITEM_NOT_OWNED,
    NO_PURCHASES_TO_RESTORE,
    AUTHENTICATION_ERROR,
    BAD_REQUEST,
    SERVER_ERROR,
    REQUEST_FAILED
}
