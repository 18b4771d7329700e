/*
 * Parses unsigned decimal text: c builds a UInt and e a ULong digit by digit, returning null on
 * bad input, while a, b, d and f wrap them and pass the text to numberFormatError when the result
 * is null or, for a and f, above the target type's maximum.
 */
@file:JvmName("q")

package kotlin.text

/**
 * The range check runs on the UInt, so "256" parses in c but fails here.
 */
public fun String.a(): UByte = c()?.takeIf { it <= UByte.MAX_VALUE }?.toUByte() ?: numberFormatError(this)

/**
 * Parses the string as a [UInt] number and returns the result.
 *
 * @throws NumberFormatException if the string is not a valid representation of a number.
 */
public fun String.b(): UInt = c() ?: numberFormatError(this)

/**
 * Parses the string as a [UInt] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.c(): UInt? {
    checkRadix(10)

    val limit = UInt.MAX_VALUE
    val radixUInt = 10.toUInt()
    val length = this.length
    if (length == 0) return null

    var index = 0
    val firstChar = this[0]

    if (firstChar < '0') {// Possible leading "+", no support for "-"
        // A lone "+" gives null, as does any other leading char below '0', such as "-".
        if (length == 1 || firstChar != '+') return null
        index++
    }

    var result = 0u
    var stopValue = 119304647u // UInt.MAX_VALUE / 36
    while (index < length) {
        // Character.digit also accepts non-ASCII decimal digits, not just '0' to '9'.
        val digit = Character.digit(this[index].code, 10)
        if (digit < 0) return null
        // The first time result exceeds the coarse stopValue, stopValue is swapped once for limit
        // / 10, which is 429496729; exceeding that too means the next multiply by 10 would
        // overflow.
        if (result > stopValue) {
            if (stopValue != 119304647u) return null
            stopValue = limit / radixUInt
            if (result > stopValue) return null
        }
        result *= radixUInt
        val beforeAdding = result
        @Suppress("REDUNDANT_CALL_OF_CONVERSION_METHOD")
        result += digit.toUInt()
        // Unsigned addition wraps, so for "4294967296" result is 4294967290 before adding 6, which
        // wraps to 0 and is caught here.
        if (result < beforeAdding) return null // overflow
        index++
    }
    return result
}

public fun String.d(): ULong = e() ?: numberFormatError(this)

/**
 * Parses the string as a [ULong] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.e(): ULong? {
    checkRadix(10)

    val max = ULong.MAX_VALUE
    val radixUInt = 10.toULong()
    var start: Int
    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    if (firstChar < '0') { // Possible leading "+", no support for "-"
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    var limit = 512409557603043100uL // ULong.MAX_VALUE / 36

    var result = 0uL
    while (start < length) {
        val digit = Character.digit(this[start].code, 10)
        if (digit < 0) return null

        // Same two-stage bound as in c, with max / 10 = 1844674407370955161 as the final limit.
        if (result > limit) {
            if (limit != 512409557603043100uL) return null
            limit = max / radixUInt
            if (result > limit) return null
        }
        result *= radixUInt
        val beforeAdding = result
        result += digit.toUInt().toULong()
        if (result < beforeAdding) return null
        start++
    }
    return result
}

public fun String.f(): UShort = c()?.takeIf { it <= UShort.MAX_VALUE }?.toUShort() ?: numberFormatError(this)
