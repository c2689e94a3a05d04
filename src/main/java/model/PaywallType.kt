/*
 * Names the two paywall placements a caller can choose between.
 */
package model

enum class PaywallType {
    ONBOARDING,
    INTERNAL
}
