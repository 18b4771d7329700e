/*
 * Passes a OutgoingPacketQueue across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeOutgoingPacketQueue : FfiConverterUniffiObject<OutgoingPacketQueue>(::OutgoingPacketQueue)
