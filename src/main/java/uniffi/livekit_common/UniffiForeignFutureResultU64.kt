/*
 * Pairs a 64-bit return value with a UniffiRustCallStatus in a JNA structure, with a nested
 * subclass that JNA passes by value.
 */
package uniffi.livekit_common

import com.sun.jna.Structure

/**
 * The value is held as a signed Long, so unsigned values with the top bit set read as negative.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU64(
    @JvmField internal var returnValue: Long = 0.toLong(),
    @JvmField internal var callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: uniffi.livekit_common.UniffiForeignFutureResultU64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }


    /**
     * Structure.ByValue makes JNA copy the whole record into native calls instead of passing a
     * pointer to it.
     */
    class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU64(returnValue, callStatus), Structure.ByValue

}
