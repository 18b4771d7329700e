/*
 * Room permissions of an access token.
 */
package io.livekit.uniffi

/**
 * Every field is a var with no default, so each construction must name all fifteen values, and
 * equality and copy cover all of them.
 */
data class VideoGrants(
    var roomCreate: Boolean,
    var roomList: Boolean,
    var roomRecord: Boolean,
    var roomAdmin: Boolean,
    var roomJoin: Boolean,
    var room: String,
    var destinationRoom: String,
    var canPublish: Boolean,
    var canSubscribe: Boolean,
    var canPublishData: Boolean,
    var canPublishSources: List<String>,
    var canUpdateOwnMetadata: Boolean,
    var ingressAdmin: Boolean,
    var hidden: Boolean,
    var recorder: Boolean,
) {
    /**
     * The empty companion lets code elsewhere add members through extensions on
     * VideoGrants.Companion.
     */
    companion object
}
