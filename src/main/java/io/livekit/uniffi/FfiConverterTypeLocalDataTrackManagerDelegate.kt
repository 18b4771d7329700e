/*
 * Passes a Kotlin LocalDataTrackManagerDelegate to native code as a handle into its handle map.
 */
package io.livekit.uniffi

public object FfiConverterTypeLocalDataTrackManagerDelegate : FfiConverterCallbackInterface<LocalDataTrackManagerDelegate>()
