/*
 * There are exactly two values, so code that switches on this enum must handle both.
 */
package app.dialogs

/** The screen a rewarded video unlocks an item for. */
enum class EntryPoint {
    CATEGORY,
    THEME
}
