/*
 * Marks a type as inflexible, or as a flexible type's upper or lower bound.
 */
package app.types.javaattrs

enum class JavaTypeFlexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
