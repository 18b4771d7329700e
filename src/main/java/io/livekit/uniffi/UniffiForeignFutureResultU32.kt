/*
 * Mirrors a native struct holding a 32-bit result and its call status, laid out in FieldOrder
 * sequence; returnValue is a signed Int, so a value with bit 31 set reads as negative.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Result of a foreign future task
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU32(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Same layout and fields, but JNA passes this subclass by value instead of by pointer.
     */
    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU32(returnValue,callStatus), Structure.ByValue

   /**
    * Copies both fields; callStatus then refers to the same object as other's.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultU32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

}
