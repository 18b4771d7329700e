/*
 * Mirrors a native struct that holds a single Byte result followed by a call status, laid out in
 * declared field order.
 */
package uniffi.livekit_net

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiRustCallStatus

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU8(
    @JvmField internal var returnValue: Byte = 0.toByte(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU8(returnValue, callStatus), Structure.ByValue

    /**
     * Overwrites both fields from other, so this struct then carries the same result and status
     * that other holds.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
