/*
 * Decrypts the payload of incoming data track frames from a given sender; implemented by the app
 * and called from native code.
 */
package uniffi.livekit_datatrack

import uniffi.livekit_common.Bytes

public interface DecryptionProvider {
    @Throws(DecryptionException::class)
    fun decrypt(payload: EncryptedPayload, senderIdentity: String): Bytes

    companion object
}
