/*
 * Native manager that reassembles incoming data streams. Only its lifecycle is exposed here.
 */
package io.livekit.uniffi

public open class IncomingDataStreamManager internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_incomingdatastreammanager,
    UniffiLib::uniffi_livekit_uniffi_fn_free_incomingdatastreammanager,
)
