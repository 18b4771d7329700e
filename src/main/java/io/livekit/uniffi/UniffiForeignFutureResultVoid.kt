/*
 * Mirrors a native struct that holds only a call status, for a result with no return value.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Result of a foreign future task
@Structure.FieldOrder("callStatus")
internal open class UniffiForeignFutureResultVoid(
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Same single-field layout, but JNA passes this subclass by value instead of by pointer.
     */
    class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultVoid(callStatus), Structure.ByValue

   /**
    * Only callStatus exists to copy, and it then refers to the same object as other's.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultVoid) {
        callStatus = other.callStatus
    }

}
