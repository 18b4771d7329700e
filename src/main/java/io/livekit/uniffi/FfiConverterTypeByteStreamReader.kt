/*
 * Passes a ByteStreamReader across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeByteStreamReader : FfiConverterUniffiObject<ByteStreamReader>(::ByteStreamReader)
