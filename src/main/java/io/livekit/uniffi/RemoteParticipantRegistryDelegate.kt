/*
 * Declares a delegate whose per-identity protocol and capability queries are keyed by the identity
 * strings it lists.
 */
package io.livekit.uniffi

// Callback interface implemented in Kotlin to answer queries about remote participants
// and their capabilities.
interface RemoteParticipantRegistryDelegate {
    fun remoteIdentities(): List<String>
    fun remoteClientProtocol(identity: String): Int
    fun remoteCapabilities(identity: String): List<ClientCapability>

    /**
     * Empty, so companion extension functions can attach here.
     */
    companion object
}
