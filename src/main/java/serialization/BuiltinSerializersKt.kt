package serialization

import e9.b_2
import i9.f_2
import i9.g0_2
import i9.h0_2
import i9.h_2
import i9.i_2
import i9.k1_2
import i9.k_2
import i9.l0_2
import i9.l_2
import i9.o1_2
import i9.o_2
import i9.p1_2
import i9.p_2
import i9.q0_2
import i9.q1_2
import i9.r0_2
import i9.s0_2
import i9.s1_2
import i9.t
import i9.u
import i9.u1_2
import i9.w0_2
import i9.y0_2
import i9.y_2
import i9.z_2
import kotlin.jvm.internal.c
import kotlin.jvm.internal.d
import kotlin.jvm.internal.i0_2
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.k0_2
import kotlin.jvm.internal.q_2
import kotlin.reflect.KClass

/**
 * The element serializer's type E is bounded by T, so elements may be a nullable form of the class
 * given.
 */
public fun <T : Any, E : T?> a(kClass: KClass<T>, elementSerializer: b_2<E>): b_2<*> {
    return k1_2(kClass, elementSerializer)
}

public fun b(): b_2<*> = h_2.c_3

public fun c(): b_2<*> = k_2.c

public fun d(): b_2<*> = o_2.c

public fun e(): b_2<*> = t.c

public fun f(): b_2<*> = y_2.c

public fun g(): b_2<*> = g0_2.c

public fun <T> h(elementSerializer: b_2<T>): b_2<*> {
    return f_2(elementSerializer)
}

public fun i(): b_2<*> = q0_2.c

/**
 * These three take the same key and value serializers but build different types, so swapping one
 * for another changes the result.
 */
public fun <K, V> j(keySerializer: b_2<K>, valueSerializer: b_2<V>): b_2<*> {
    return s0_2(keySerializer, valueSerializer)
}

public fun <K, V> k(keySerializer: b_2<K>, valueSerializer: b_2<V>): b_2<*> {
    return l0_2(keySerializer, valueSerializer)
}

public fun <K, V> l(keySerializer: b_2<K>, valueSerializer: b_2<V>): b_2<*> {
    return y0_2(keySerializer, valueSerializer)
}

public fun m(): b_2<*> = o1_2.c

public fun <A, B, C> n(aSerializer: b_2<A>, bSerializer: b_2<B>, cSerializer: b_2<C>): b_2<*> {
    return s1_2(aSerializer, bSerializer, cSerializer)
}

// Returns the serializer itself when its descriptor already allows null, otherwise wraps it
public fun <T : Any> b_2<T>.o(): b_2<T?> {
    if (descriptor.b()) {
        // The unchecked cast only widens the type parameter; the same instance comes back
        // unchanged.
        return this as b_2<T?>
    }
    return w0_2(this)
}

public fun Unit.p(): b_2<Unit> = u1_2.b

public fun c.q(): b_2<*> = i_2.a

public fun d.r(): b_2<*> = l_2.a

public fun kotlin.jvm.internal.f_2.s(): b_2<*> = p_2.a

public fun j_2.t(): b_2<*> = u.a

public fun kotlin.jvm.internal.k_2.u(): b_2<*> = z_2.a

public fun q_2.v(): b_2<*> = h0_2.a

public fun kotlin.jvm.internal.t.w(): b_2<*> = r0_2.a

public fun i0_2.x(): b_2<*> = p1_2.a

public fun k0_2.y(): b_2<*> = q1_2.a
