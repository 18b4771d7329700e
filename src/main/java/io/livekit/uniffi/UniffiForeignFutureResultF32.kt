/*
 * A JNA struct carrying a Float result and the Rust call status for a completed f32 future. Both
 * fields default to zero and a fresh call status, and uniffiSetValue overwrites them from another
 * instance.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * JNA lays out native memory in this listed order, so the names must match the properties exactly.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF32(
    @JvmField var returnValue: Float =
        0.0f,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Float = 0.0f,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultF32(
        returnValue,
        callStatus,
    ),
        Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultF32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
