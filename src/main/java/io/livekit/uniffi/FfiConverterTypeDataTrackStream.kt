/*
 * Passes a DataTrackStream across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeDataTrackStream : FfiConverterUniffiObject<DataTrackStream>(::DataTrackStream)
