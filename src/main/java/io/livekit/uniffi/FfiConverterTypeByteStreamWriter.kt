/*
 * Passes a ByteStreamWriter across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeByteStreamWriter : FfiConverterUniffiObject<ByteStreamWriter>(::ByteStreamWriter)
