/*
 * JNA callback type that native code calls to reach a decryption provider's decrypt, given the
 * handle, payload and sender identity.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Callback
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UniffiRustCallStatus

internal interface UniffiCallbackInterfaceDecryptionProviderMethod0 : Callback {
    public fun callback(`uniffiHandle`: Long,`payload`: RustBuffer.ByValue,`senderIdentity`: RustBuffer.ByValue,`uniffiOutReturn`: uniffi.livekit_common.RustBuffer,uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
