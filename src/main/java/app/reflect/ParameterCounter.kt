/*
 * Counts the entries that getParameterTypes returns for the given callable.
 */
package app.reflect

object ParameterCounter {
    fun count(c: ReflectiveCallable): Int = c.getParameterTypes().size
}
