/*
 * Passes a RemoteDataTrack across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeRemoteDataTrack : FfiConverterUniffiObject<RemoteDataTrack>(::RemoteDataTrack)
