/*
 * Header of a text data stream: identity, topic, timing, size, attributes, operation, threading
 * and encryption.
 */
package io.livekit.uniffi

data class TextStreamInfo(
    var id: String,
    var topic: String,
    var timestampMs: Long,
    var totalLength: ULong?,
    var attributes: Map<String, String>,
    var mimeType: String,
    var operationType: OperationType,
    var version: Int,
    var replyToStreamId: String?,
    var attachedStreamIds: List<String>,
    var generated: Boolean,
    var encryptionType: EncryptionType,
) {
    companion object
}
