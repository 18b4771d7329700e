/*
 * JNA callback signature of onTrackPublished: the delegate handle, the track object handle and an
 * out-return pointer and a call status.
 */
package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1 : Callback {
    fun callback(
        `uniffiHandle`: Long,
        `track`: Long,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
