/*
 * Stream of frames from a subscribed remote data track. Only its lifecycle is exposed here.
 */
package io.livekit.uniffi

public open class DataTrackStream internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_datatrackstream,
    UniffiLib::uniffi_livekit_uniffi_fn_free_datatrackstream,
)
