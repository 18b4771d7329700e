/*
 * The claims an access token carries: validity window, subject, grants, attributes and optional
 * room configuration.
 */
package io.livekit.uniffi

data class Claims(
    var exp: ULong,
    var iss: String,
    var nbf: ULong,
    var sub: String,
    var name: String,
    var video: VideoGrants,
    var sip: SipGrants,
    var sha256: String,
    var metadata: String,
    var attributes: Map<String, String>,
    var roomConfiguration: RoomConfiguration?,
) {
    companion object
}
