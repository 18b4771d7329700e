/*
 * A data track published by LocalDataTrackManager.publishTrack. Only its lifecycle is exposed here.
 */
package io.livekit.uniffi

public open class LocalDataTrack internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_localdatatrack,
    UniffiLib::uniffi_livekit_uniffi_fn_free_localdatatrack,
)
