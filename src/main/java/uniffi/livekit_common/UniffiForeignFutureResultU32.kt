/*
 * Pairs a 32-bit return value with a UniffiRustCallStatus in a JNA structure, with a nested
 * subclass that JNA passes by value.
 */
package uniffi.livekit_common

import com.sun.jna.Structure

/**
 * The value is held as a signed Int, so unsigned values above 2147483647 read as negative; for
 * example, 4294967295 appears as -1.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU32(
    @JvmField internal var returnValue: Int = 0,
    @JvmField internal var callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: uniffi.livekit_common.UniffiForeignFutureResultU32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }


    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU32(returnValue, callStatus), Structure.ByValue

}
