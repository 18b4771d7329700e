/*
 * What an access token is generated from; every part is optional.
 */
package io.livekit.uniffi

data class TokenOptions(
    var ttl: java.time.Duration?,
    var videoGrants: VideoGrants?,
    var sipGrants: SipGrants?,
    var identity: String?,
    var name: String?,
    var metadata: String?,
    var attributes: Map<String, String>?,
    var sha256: String?,
    var roomConfiguration: RoomConfiguration?,
) {
    companion object
}
