/*
 * Passes a Kotlin IncomingDataStreamManagerDelegate to native code as a handle into its handle map.
 */
package io.livekit.uniffi

public object FfiConverterTypeIncomingDataStreamManagerDelegate : FfiConverterCallbackInterface<IncomingDataStreamManagerDelegate>()
