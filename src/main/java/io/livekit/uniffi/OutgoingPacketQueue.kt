/*
 * Queue of the packets an outgoing stream manager produces, when it is polled. Only its lifecycle
 * is exposed here.
 */
package io.livekit.uniffi

public open class OutgoingPacketQueue internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_outgoingpacketqueue,
    UniffiLib::uniffi_livekit_uniffi_fn_free_outgoingpacketqueue,
)
