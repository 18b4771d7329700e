/*
 * Holds a signed 64-bit result and its call status as a JNA structure whose memory layout follows
 * the declared field order; UniffiByValue is the subtype JNA passes by value instead of by
 * pointer.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiRustCallStatus

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI64: Structure {
    @JvmField
    public var returnValue: Long = 0.toLong()
    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()

    constructor(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : super() {
        this.returnValue = returnValue
        this.callStatus = callStatus
    }

    /**
     * Plain assignment, so afterwards callStatus is the same object as other's, not a separate
     * copy.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    internal class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI64(returnValue, callStatus), Structure.ByValue
}
