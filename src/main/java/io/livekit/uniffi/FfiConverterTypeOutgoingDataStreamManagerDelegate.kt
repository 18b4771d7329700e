/*
 * Passes a Kotlin OutgoingDataStreamManagerDelegate to native code as a handle into its handle map.
 */
package io.livekit.uniffi

public object FfiConverterTypeOutgoingDataStreamManagerDelegate : FfiConverterCallbackInterface<OutgoingDataStreamManagerDelegate>()
