/*
 * An encrypted frame payload with the initialization vector and the index of the key used.
 */
package uniffi.livekit_datatrack

import uniffi.livekit_common.Bytes

data class EncryptedPayload(
    var payload: Bytes,
    var iv: ByteArray,
    var keyIndex: UByte,
) {
    companion object
}
