/*
 * Mirrors a native struct holding a 32-bit integer result followed by a call status; FieldOrder
 * fixes that memory order, so the list must match the native layout.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Native struct carrying a foreign future's return value together with its call status
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI32(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Because it implements Structure.ByValue, JNA passes this variant's contents rather than a
     * pointer to it.
     */
    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : Structure.ByValue, UniffiForeignFutureResultI32(returnValue, callStatus)

    /**
     * Overwrites both fields from other; callStatus gets other's object reference, not a clone.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
