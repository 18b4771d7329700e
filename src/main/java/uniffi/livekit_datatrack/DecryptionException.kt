/*
 * Thrown by a DecryptionProvider that could not decrypt a payload. The message comes from the
 * native side.
 */
package uniffi.livekit_datatrack

sealed class DecryptionException(message: String) : Exception(message) {
    class Failed(message: String) : DecryptionException(message)
}
