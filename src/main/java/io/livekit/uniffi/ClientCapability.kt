/*
 * A capability that a remote participant's client advertises. On the wire each value is its
 * position counted from 1.
 */
package io.livekit.uniffi

enum class ClientCapability {
    UNUSED,
    PACKET_TRAILER,
    COMPRESSION_DEFLATE_RAW,
    ;

    companion object
}
