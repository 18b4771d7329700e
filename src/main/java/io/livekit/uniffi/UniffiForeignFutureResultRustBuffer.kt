/*
 * Carries a RustBuffer result plus a call status; both are nested by-value structs, so their
 * contents sit inline in this struct's memory rather than behind pointers.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Native struct carrying a foreign future's return value together with its call status
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultRustBuffer(
    @JvmField var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Lets JNA pass or return the whole struct by value across the native boundary.
     */
    class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : Structure.ByValue, UniffiForeignFutureResultRustBuffer(returnValue, callStatus)

    /**
     * Reassigns both nested struct references from other, so afterward this instance shares
     * other's RustBuffer and status objects.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
