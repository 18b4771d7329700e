/*
 * An agent to dispatch into a room, with its metadata, restart policy, deployment and attributes.
 */
package io.livekit.uniffi

data class RoomAgentDispatch(
    var agentName: String,
    var metadata: String,
    var restartPolicy: Int,
    var deployment: String,
    var attributes: Map<String, String>,
) {
    companion object
}
