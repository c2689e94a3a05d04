/*
 * Holds a set of type attributes: a usage, a flexibility (inflexible by default), raw and
 * annotation-parameter flags, the type parameters already visited and an optional default type.
 * Every with/add method returns a changed copy and leaves the receiver as it was. toString still
 * prints the visited set.
 */
package app.types.javaattrs

import app.types.KotlinType
import app.types.TypeAttributes
import app.types.TypeUsage
import app.types.params.TypeParameter

data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameter>? = null,
    override val defaultType: KotlinType? = null
) : TypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    fun withRaw(isRaw: Boolean): JavaTypeAttributes =
        copy(isRaw = isRaw)

    override fun withDefaultType(defaultType: KotlinType?): JavaTypeAttributes =
        copy(defaultType = defaultType)

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes =
        copy(flexibility = flexibility)

    override fun addVisitedTypeParameter(typeParameter: TypeParameter): JavaTypeAttributes =
        copy(visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter else setOf(typeParameter))

    // visitedTypeParameters is not part of equality
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) {
            return false
        } else {
            val that = other as JavaTypeAttributes
            return that.defaultType == this.defaultType && that.howThisTypeIsUsed == this.howThisTypeIsUsed && that.flexibility == this.flexibility && that.isRaw == this.isRaw && that.isForAnnotationParameter == this.isForAnnotationParameter
        }
    }

    override fun hashCode(): Int {
        val type = this.defaultType
        var result = type?.let(KotlinType::hashCode) ?: 0
        // Each += adds 31 times the running value to itself, giving 32*result plus the field's
        // hash; for example, a null defaultType starts at 0, so this step yields the usage hash.
        // The same five fields as equals are used, so equal instances hash alike.
        result += 31 * result + this.howThisTypeIsUsed.hashCode()
        result += 31 * result + this.flexibility.hashCode()
        result += 31 * result + (if (this.isRaw) 1 else 0)
        result += 31 * result + (if (this.isForAnnotationParameter) 1 else 0)
        return result
    }

    override fun toString(): String =
        "JavaTypeAttributes(howThisTypeIsUsed=$howThisTypeIsUsed, flexibility=$flexibility, " +
                "isRaw=$isRaw, isForAnnotationParameter=$isForAnnotationParameter, " +
                "visitedTypeParameters=$visitedTypeParameters, " + "defaultType=$defaultType)"
}
