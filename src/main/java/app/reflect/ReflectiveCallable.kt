package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface ReflectiveCallable {
    /**
     * Returns the Java [Member] backing this callable.
     */
    fun getMember(): Member

    /**
     * Returns the parameter types of this callable.
     */
    fun getParameterTypes(): List<Type>

    /**
     * Returns the return type of this callable.
     */
    fun getReturnType(): Type

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        InvocationTargetException::class
    )
    fun call(args: Array<Any?>): Any?

    object ArgumentChecker {
        /** Throws if the number of [args] differs from the parameter count of [c]. */
        fun checkArity(c: ReflectiveCallable, args: Array<*>) {
            val length = args.size
            // Only the argument count is compared here. Argument types are not checked, so a wrong
            // type still gets through this check.
            if (ParameterCounter.count(c) != length) {
                throw IllegalArgumentException(
                    "Callable expects ${ParameterCounter.count(c)} arguments, but $length were provided."
                )
            }
        }
    }
}
