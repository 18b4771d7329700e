/*
 * Describes, for JNA, a native struct pairing a 16-bit result with a call status, with a by-value
 * variant for passing it as a struct copy.
 */
package uniffi.livekit_net

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiRustCallStatus

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU16(
    @JvmField internal var returnValue: Short = 0.toShort(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    internal class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ):UniffiForeignFutureResultU16(returnValue,callStatus), Structure.ByValue
}
