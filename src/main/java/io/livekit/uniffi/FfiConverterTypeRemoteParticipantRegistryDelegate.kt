/*
 * Passes a Kotlin RemoteParticipantRegistryDelegate to native code as a handle into its handle map.
 */
package io.livekit.uniffi

public object FfiConverterTypeRemoteParticipantRegistryDelegate : FfiConverterCallbackInterface<RemoteParticipantRegistryDelegate>()
