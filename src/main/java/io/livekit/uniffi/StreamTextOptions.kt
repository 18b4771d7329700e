/*
 * Options of an outgoing text stream.
 */
package io.livekit.uniffi

/**
 * Besides topic, attributes and destinationIdentities, attachedStreamIds is also required, though
 * it may be empty; every other field is nullable.
 */
data class StreamTextOptions(
    var topic: String,
    var attributes: Map<String, String>,
    var destinationIdentities: List<String>,
    var id: String?,
    var operationType: OperationType?,
    var version: Int?,
    var replyToStreamId: String?,
    var attachedStreamIds: List<String>,
    var generated: Boolean?,
    var compress: Boolean?,
    var senderIdentity: String?,
) {
    companion object
}
