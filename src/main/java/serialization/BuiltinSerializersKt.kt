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
public fun <T : Any, E : T?> a(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<*> {
    return ArraySerializer(kClass, elementSerializer)
}

public fun b(): KSerializer<*> = BooleanArraySerializer()

public fun c(): KSerializer<*> = ByteArraySerializer()

public fun d(): KSerializer<*> = CharArraySerializer()

public fun e(): KSerializer<*> = DoubleArraySerializer()

public fun f(): KSerializer<*> = FloatArraySerializer()

public fun g(): KSerializer<*> = IntArraySerializer()

public fun <T> h(elementSerializer: KSerializer<T>): KSerializer<*> {
    return ListSerializer(elementSerializer)
}

public fun i(): KSerializer<*> = LongArraySerializer()

/**
 * These three take the same key and value serializers but build different types, so swapping one
 * for another changes the result.
 */
public fun <K, V> j(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> {
    return MapEntrySerializer(keySerializer, valueSerializer)
}

public fun <K, V> k(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> {
    return MapSerializer(keySerializer, valueSerializer)
}

public fun <K, V> l(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<*> {
    return PairSerializer(keySerializer, valueSerializer)
}

public fun m(): KSerializer<*> = ShortArraySerializer()

public fun <A, B, C> n(aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>): KSerializer<*> {
    return TripleSerializer(aSerializer, bSerializer, cSerializer)
}

// Returns the serializer itself when its descriptor already allows null, otherwise wraps it
public fun <T : Any> KSerializer<T>.o(): KSerializer<T?> {
    if (descriptor.isNullable) {
        // The unchecked cast only widens the type parameter; the same instance comes back
        // unchanged.
        return this as KSerializer<T?>
    }
    return this.nullable
}

public fun Unit.p(): KSerializer<Unit> = Unit.serializer()

public fun Boolean.Companion.q(): KSerializer<*> = Boolean.serializer()

public fun Byte.Companion.r(): KSerializer<*> = Byte.serializer()

public fun Char.Companion.s(): KSerializer<*> = Char.serializer()

public fun Double.Companion.t(): KSerializer<*> = Double.serializer()

public fun Float.Companion.u(): KSerializer<*> = Float.serializer()

public fun Int.Companion.v(): KSerializer<*> = Int.serializer()

public fun Long.Companion.w(): KSerializer<*> = Long.serializer()

public fun Short.Companion.x(): KSerializer<*> = Short.serializer()

public fun String.Companion.y(): KSerializer<*> = String.serializer()
