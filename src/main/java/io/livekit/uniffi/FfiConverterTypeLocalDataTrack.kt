/*
 * Passes a LocalDataTrack across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeLocalDataTrack : FfiConverterUniffiObject<LocalDataTrack>(::LocalDataTrack)
