/*
 * An empty abstract base type that TypeAttributes uses for its default type.
 */
package app.types

abstract class KotlinType
