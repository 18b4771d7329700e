/*
 * Same pattern for a single signed Byte result, range -128 to 127, laid out before the call
 * status.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Native struct carrying a foreign future's return value together with its call status
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI8(
    @JvmField var returnValue: Byte = 0.toByte(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * By-value variant, so JNA passes the struct's contents rather than a pointer to it.
     */
    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : Structure.ByValue, UniffiForeignFutureResultI8(returnValue, callStatus)

    /**
     * Field-by-field copy: the Byte is copied as a value, while callStatus ends up sharing other's
     * object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
