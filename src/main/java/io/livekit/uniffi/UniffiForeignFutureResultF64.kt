/*
 * A Double-valued twin of the f32 result struct, holding the return value followed by the call
 * status. Native code reads both in FieldOrder order.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF64(
    @JvmField var returnValue: Double =
        0.0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Native signatures use this subclass when they pass the struct directly rather than through a
     * pointer.
     */
    class UniffiByValue(
        returnValue: Double = 0.0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultF64(
        returnValue,
        callStatus,
    ),
        Structure.ByValue

    /**
     * Assigns both fields in place, so an existing instance can be filled instead of building a
     * new one.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
