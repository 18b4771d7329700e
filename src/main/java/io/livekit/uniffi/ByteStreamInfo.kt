/*
 * Header of a byte data stream: identity, topic, timing, size, attributes, file details and
 * encryption.
 */
package io.livekit.uniffi

data class ByteStreamInfo(
    var id: String,
    var topic: String,
    var timestampMs: Long,
    var totalLength: ULong?,
    var attributes: Map<String, String>,
    var mimeType: String,
    var name: String,
    var encryptionType: EncryptionType,
) {
    companion object
}
