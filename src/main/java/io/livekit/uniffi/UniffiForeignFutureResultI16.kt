/*
 * A JNA struct holding a Short result and its Rust call status for a completed i16 future. The
 * fields are laid out in the listed order, and uniffiSetValue copies another instance's fields
 * into this one.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI16(
    @JvmField var returnValue: Short =
        0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * With no arguments, this gives a zero result and a freshly constructed call status.
     */
    class UniffiByValue(
        returnValue: Short = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI16(
        returnValue,
        callStatus,
    ),
        Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultI16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
