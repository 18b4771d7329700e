/*
 * Mirrors a native struct holding a 16-bit result and its call status, laid out in FieldOrder
 * sequence; returnValue is a signed Short, so a value with bit 15 set reads as negative.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Result of a foreign future task
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU16(
    @JvmField var returnValue: Short = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Same layout and fields, but JNA passes this subclass by value instead of by pointer.
     */
    class UniffiByValue(
        returnValue: Short = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU16(returnValue,callStatus), Structure.ByValue

   /**
    * Copies both fields; callStatus then refers to the same object as other's.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultU16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

}
