/*
 * Pairs a 16-bit return value with a UniffiRustCallStatus in a JNA structure, with a nested
 * subclass that JNA passes by value.
 */
package uniffi.livekit_common

import com.sun.jna.Structure

/**
 * Kotlin Short is signed, so an unsigned 16-bit value above 32767 reads as negative here; for
 * example, 65535 appears as -1.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU16(
    @JvmField internal var returnValue: Short = 0.toShort(),
    @JvmField internal var callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: uniffi.livekit_common.UniffiForeignFutureResultU16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }


    class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU16(returnValue, callStatus), Structure.ByValue

}
