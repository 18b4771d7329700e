/*
 * JNA callback signature taking a handle, a request buffer, an out-return pointer and a call
 * status.
 */
package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0: Callback {
    fun callback(`uniffiHandle`: Long,
    `request`: RustBuffer.ByValue,
    `uniffiOutReturn`: Pointer,
    uniffiCallStatus: UniffiRustCallStatus,
    );
}
