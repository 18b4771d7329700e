/*
 * Wraps a Short result and its call status as a JNA Structure that matches a native struct.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiRustCallStatus

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI16(
    @JvmField internal var returnValue: Short = 0,
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * Implementing Structure.ByValue makes JNA pass or return this struct by value instead of by
     * pointer; it adds no fields.
     */
    class UniffiByValue(
        returnValue: Short = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI16(returnValue, callStatus), Structure.ByValue
}
