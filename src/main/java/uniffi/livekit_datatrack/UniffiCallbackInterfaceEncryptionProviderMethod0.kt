/*
 * JNA callback type that native code calls to reach an encryption provider's encrypt, given the
 * handle and payload.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Callback
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UniffiRustCallStatus

internal interface UniffiCallbackInterfaceEncryptionProviderMethod0 : Callback {
    public fun callback(`uniffiHandle`: Long,`payload`: uniffi.livekit_common.RustBuffer.ByValue,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
