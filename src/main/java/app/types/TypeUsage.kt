/*
 * Tells whether a type is used as a supertype or in common use.
 */
package app.types

enum class TypeUsage {
    SUPERTYPE,
    COMMON
}
