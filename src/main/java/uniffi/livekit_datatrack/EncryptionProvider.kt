/*
 * Encrypts the payload of outgoing data track frames; implemented by the app and called from native
 * code when a local data track uses end-to-end encryption.
 */
package uniffi.livekit_datatrack

import uniffi.livekit_common.Bytes

public interface EncryptionProvider {
    @Throws(EncryptionException::class)
    fun encrypt(payload: Bytes): EncryptedPayload

    companion object
}
