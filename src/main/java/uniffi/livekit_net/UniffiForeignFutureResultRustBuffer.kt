/*
 * Describes, for JNA, a native struct whose result is a RustBuffer embedded by value, followed by
 * a call status, plus a by-value variant.
 */
package uniffi.livekit_net

import com.sun.jna.Structure
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UniffiRustCallStatus

/**
 * JNA lays fields out in this listed order, so it must match the native struct: result first,
 * status second.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultRustBuffer(
    @JvmField internal var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureResultRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    internal class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ):UniffiForeignFutureResultRustBuffer(returnValue,callStatus), Structure.ByValue
}
