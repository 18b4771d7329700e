/*
 * Writer of an outgoing byte stream, returned by OutgoingDataStreamManager.streamBytes. Only its
 * lifecycle is exposed here.
 */
package io.livekit.uniffi

public open class ByteStreamWriter internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_bytestreamwriter,
    UniffiLib::uniffi_livekit_uniffi_fn_free_bytestreamwriter,
)
