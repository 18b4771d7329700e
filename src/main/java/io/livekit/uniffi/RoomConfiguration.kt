/*
 * Bundles a room's mutable settings; as a data class, it compares, hashes and copies by every
 * field.
 */
package io.livekit.uniffi

data class RoomConfiguration(
    var name: String,
    var emptyTimeout: UInt,
    var departureTimeout: UInt,
    var maxParticipants: UInt,
    var metadata: String,
    var minPlayoutDelay: UInt,
    var maxPlayoutDelay: UInt,
    var syncStreams: Boolean,
    var agents: List<RoomAgentDispatch>
) {
    /**
     * The empty companion object lets extension functions be declared on the type itself.
     */
    companion object
}
