/*
 * Passes a IncomingStreamQueue across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeIncomingStreamQueue : FfiConverterUniffiObject<IncomingStreamQueue>(::IncomingStreamQueue)
