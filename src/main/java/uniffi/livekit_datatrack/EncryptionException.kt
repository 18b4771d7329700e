/*
 * Thrown by an EncryptionProvider that could not encrypt a payload. The message comes from the
 * native side.
 */
package uniffi.livekit_datatrack

sealed class EncryptionException(message: String) : Exception(message) {
    class Failed(message: String) : EncryptionException(message)
}
