/*
 * Maps a native record that holds only a Rust call status, the outcome of a future that returns no
 * value.
 */
package uniffi.livekit_common

import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("callStatus")
internal open class UniffiForeignFutureResultVoid (
    @JvmField
    internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureResultVoid) {
        callStatus = other.callStatus
    }

    /**
     * Variant that JNA passes by value rather than by pointer.
     */
    internal class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultVoid(callStatus), Structure.ByValue
}
