/*
 * Abstract attributes describing how a type is used, which type parameters have already been
 * visited, and an optional default type; subclasses return attributes with one value changed.
 */
package app.types

import app.types.params.TypeParameter

abstract class TypeAttributes(
    open val howThisTypeIsUsed: TypeUsage,
    open val visitedTypeParameters: Set<TypeParameter>?,
    open val defaultType: KotlinType?
) {
    abstract fun withDefaultType(defaultType: KotlinType?): TypeAttributes

    abstract fun addVisitedTypeParameter(typeParameter: TypeParameter): TypeAttributes
}
