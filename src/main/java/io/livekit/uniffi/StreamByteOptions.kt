/*
 * Options of an outgoing byte stream.
 */
package io.livekit.uniffi

/**
 * Only topic, attributes and destinationIdentities must be given; every other field is nullable.
 */
data class StreamByteOptions(
    var topic: String,
    var attributes: Map<String, String>,
    var destinationIdentities: List<String>,
    var id: String?,
    var mimeType: String?,
    var name: String?,
    var totalLength: ULong?,
    var compress: Boolean?,
    var senderIdentity: String?,
) {
    companion object
}
