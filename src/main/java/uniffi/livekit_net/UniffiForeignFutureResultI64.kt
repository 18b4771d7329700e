/*
 * Holds a Long result and its call status as a JNA structure, with FieldOrder putting returnValue
 * ahead of callStatus natively.
 */
package uniffi.livekit_net

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiRustCallStatus

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI64(
    @JvmField internal var returnValue: Long = 0L,
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * The Structure.ByValue variant, which JNA passes by value; constructor defaults are a zero
     * result and an empty status.
     */
    class UniffiByValue(
        returnValue: Long = 0L,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI64(returnValue, callStatus), Structure.ByValue

    /**
     * Replaces both fields with another record's; callStatus is shared, not duplicated.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
