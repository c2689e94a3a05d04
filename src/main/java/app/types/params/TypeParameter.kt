/*
 * A marker interface; TypeAttributes keeps visited type parameters in a set of these.
 */
package app.types.params

interface TypeParameter
