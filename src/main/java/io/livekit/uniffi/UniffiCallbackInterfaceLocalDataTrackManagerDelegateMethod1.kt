/*
 * JNA callback signature taking a handle, a packets buffer, an out-return pointer and a call
 * status.
 */
package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1: Callback {
    fun callback(`uniffiHandle`: Long,
    `packets`: RustBuffer.ByValue,
    `uniffiOutReturn`: Pointer,
    uniffiCallStatus: UniffiRustCallStatus,
    );
}
