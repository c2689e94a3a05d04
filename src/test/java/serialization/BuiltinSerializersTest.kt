/*
 * Round-trips values through kotlinx JSON using the package's serializer helpers, and checks the
 * exact JSON written for a pair.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class BuiltinSerializersTest {
    private fun <T> roundTrip(serializer: KSerializer<*>, value: T): T {
        // Casts the star-typed serializer to the value's type without a check, so a mismatched
        // pair fails only when encoding runs.
        val typed = serializer as KSerializer<T>
        return Json.decodeFromString(typed, Json.encodeToString(typed, value))
    }

    @Test
    fun serializersRoundTripValues() {
        // The empty list checks that an empty value survives next to a filled one.
        val scores = mapOf("a" to listOf(1, 2), "b" to emptyList())
        assertEquals(scores, roundTrip(mapSerializer(String.stringSerializer(), listSerializer(Int.intSerializer())), scores))
        assertEquals("x" to 3L, roundTrip(pairSerializer(String.stringSerializer(), Long.longSerializer()), "x" to 3L))
        assertEquals(null, roundTrip(Double.doubleSerializer().let { (it as KSerializer<Double>).nullableSerializer() }, null))
        assertArrayEquals(intArrayOf(4, 5), roundTrip(intArraySerializer(), intArrayOf(4, 5)))
        // A pair is written as an object with first and second keys.
        assertEquals("""{"first":"k","second":true}""", Json.encodeToString(pairSerializer(String.stringSerializer(), Boolean.booleanSerializer()) as KSerializer<Pair<String, Boolean>>, "k" to true))
    }
}
