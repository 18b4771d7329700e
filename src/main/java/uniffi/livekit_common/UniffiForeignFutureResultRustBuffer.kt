/*
 * Pairs a RustBuffer return value with a UniffiRustCallStatus in a JNA structure that foreign code
 * can read or fill. JNA passes the base class by reference and the nested subclass by value.
 */
package uniffi.livekit_common

import com.sun.jna.Structure

/**
 * The field order sets the native memory layout, so this list must match the order of the native
 * struct's fields.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultRustBuffer(
    @JvmField internal var returnValue: uniffi.livekit_common.RustBuffer.ByValue = uniffi.livekit_common.RustBuffer.ByValue(),
    @JvmField internal var callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields from other, so this record then reports the same value and status.
     */
    internal fun uniffiSetValue(other: uniffi.livekit_common.UniffiForeignFutureResultRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }


    class UniffiByValue(
        returnValue: uniffi.livekit_common.RustBuffer.ByValue = uniffi.livekit_common.RustBuffer.ByValue(),
        callStatus: uniffi.livekit_common.UniffiRustCallStatus.ByValue = uniffi.livekit_common.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultRustBuffer(returnValue, callStatus), Structure.ByValue

}
