/*
 * Wraps a TypeUsage into JavaTypeAttributes with the given flags, seeding the visited set with
 * typeParameter or leaving it null when none is given.
 */
package app.types.javaattrs

import app.types.TypeUsage
import app.types.params.TypeParameter

fun TypeUsage.toJavaTypeAttributes(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: TypeParameter? = null
): JavaTypeAttributes =
    JavaTypeAttributes(this, isRaw = isRaw, isForAnnotationParameter = isForAnnotationParameter, visitedTypeParameters = if (typeParameter != null) setOf(typeParameter) else null)
