/*
 * Same layout for a 64-bit Long result: FieldOrder places returnValue first, then callStatus, to
 * match the native struct.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Native struct carrying a foreign future's return value together with its call status
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI64(
    @JvmField var returnValue: Long = 0.toLong(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * The Structure.ByValue marker makes JNA pass the whole struct rather than its address;
     * defaults give a zero result and a fresh status.
     */
    class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : Structure.ByValue, UniffiForeignFutureResultI64(returnValue, callStatus)

    /**
     * Copies other's fields into this instance, so code holding this object sees other's result
     * and status afterward.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
