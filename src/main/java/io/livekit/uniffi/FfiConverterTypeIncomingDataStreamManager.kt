/*
 * Passes a IncomingDataStreamManager across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeIncomingDataStreamManager : FfiConverterUniffiObject<IncomingDataStreamManager>(::IncomingDataStreamManager)
