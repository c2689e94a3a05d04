/*
 * Thin public wrappers over the built-in serializers of kotlinx.serialization, each returning a
 * fresh serializer from the library function with the same base name. Most return KSerializer<*>,
 * which drops the element types, so a caller must cast before encoding with a concrete type;
 * unitSerializer and nullableSerializer keep their types. The primitive helpers are extensions on
 * each type's companion and are called as Int.intSerializer(), while unitSerializer is an
 * extension on the Unit value itself.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.BooleanArraySerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.CharArraySerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.LongArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.ShortArraySerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.KClass

/**
 * The element serializer's type E is bounded by T, so elements may be a nullable form of the class
 * given.
 */
public fun <T : Any, E : T?> arraySerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<*> {
    // For example, arraySerializer(String::class, String.serializer().nullable) gives a serializer
    // for Array<String?>, because E = String? satisfies the bound. The KClass is needed because
    // the array is created from its runtime class.
    return ArraySerializer(kClass, elementSerializer)
}

public fun booleanArraySerializer(): KSerializer<*> = BooleanArraySerializer()

public fun byteArraySerializer(): KSerializer<*> = ByteArraySerializer()

public fun charArraySerializer(): KSerializer<*> = CharArraySerializer()

public fun doubleArraySerializer(): KSerializer<*> = DoubleArraySerializer()

public fun floatArraySerializer(): KSerializer<*> = FloatArraySerializer()

public fun intArraySerializer(): KSerializer<*> = IntArraySerializer()

public fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<*> {
    return ListSerializer(elementSerializer)
}

public fun longArraySerializer(): KSerializer<*> = LongArraySerializer()

/**
 * These three take the same key and value serializers but build different types, so swapping one
 * for another changes the result.
 */
public fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> {
    return MapEntrySerializer(keySerializer, valueSerializer)
}

public fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> {
    // With String and Int serializers, mapSerializer handles a whole Map<String, Int>,
    // mapEntrySerializer handles one Map.Entry<String, Int>, and pairSerializer handles a
    // Pair<String, Int>.
    return MapSerializer(keySerializer, valueSerializer)
}

public fun <K, V> pairSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> {
    return PairSerializer(keySerializer, valueSerializer)
}

public fun shortArraySerializer(): KSerializer<*> = ShortArraySerializer()

public fun <A, B, C> tripleSerializer(aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>): KSerializer<*> {
    // The three serializers apply by position to the first, second and third values of the Triple.
    return TripleSerializer(aSerializer, bSerializer, cSerializer)
}

// Returns the serializer itself when its descriptor already allows null, otherwise wraps it
public fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> {
    // For example, String.serializer().nullable already has a nullable descriptor, so calling this
    // on it returns it as is; called on String.serializer(), it falls through to the wrap at the
    // end.
    if (descriptor.isNullable) {
        // The unchecked cast only widens the type parameter; the same instance comes back
        // unchanged.
        return this as KSerializer<T?>
    }
    return this.nullable
}

/**
 * Unlike the companion-based helpers below, this is an extension on the Unit object and keeps the
 * type KSerializer<Unit>.
 */
public fun Unit.unitSerializer(): KSerializer<Unit> = Unit.serializer()

public fun Boolean.Companion.booleanSerializer(): KSerializer<*> = Boolean.serializer()

public fun Byte.Companion.byteSerializer(): KSerializer<*> = Byte.serializer()

public fun Char.Companion.charSerializer(): KSerializer<*> = Char.serializer()

public fun Double.Companion.doubleSerializer(): KSerializer<*> = Double.serializer()

public fun Float.Companion.floatSerializer(): KSerializer<*> = Float.serializer()

public fun Int.Companion.intSerializer(): KSerializer<*> = Int.serializer()

public fun Long.Companion.longSerializer(): KSerializer<*> = Long.serializer()

public fun Short.Companion.shortSerializer(): KSerializer<*> = Short.serializer()

public fun String.Companion.stringSerializer(): KSerializer<*> = String.serializer()
