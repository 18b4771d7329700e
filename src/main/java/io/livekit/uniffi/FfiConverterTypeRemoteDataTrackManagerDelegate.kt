/*
 * Passes a Kotlin RemoteDataTrackManagerDelegate to native code as a handle into its handle map.
 */
package io.livekit.uniffi

public object FfiConverterTypeRemoteDataTrackManagerDelegate : FfiConverterCallbackInterface<RemoteDataTrackManagerDelegate>()
