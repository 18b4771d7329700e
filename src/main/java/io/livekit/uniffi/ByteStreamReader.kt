/*
 * Reader of an incoming byte stream, handed to the incoming stream delegate. Only its lifecycle is
 * exposed here.
 */
package io.livekit.uniffi

public open class ByteStreamReader internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_bytestreamreader,
    UniffiLib::uniffi_livekit_uniffi_fn_free_bytestreamreader,
)
