/*
 * The two checks that q.kt calls. The standard library holds them as internal, out of reach from
 * this module, so they stand here with the same behaviour.
 */
package kotlin.text

internal fun numberFormatError(input: String): Nothing = throw NumberFormatException("Invalid number format: '$input'")

internal fun checkRadix(radix: Int): Int {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
    return radix
}
