/*
 * Passes a OutgoingDataStreamManager across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeOutgoingDataStreamManager : FfiConverterUniffiObject<OutgoingDataStreamManager>(::OutgoingDataStreamManager)
