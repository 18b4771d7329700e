/*
 * Passes a Kotlin WsClient to native code as a handle into its handle map.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterCallbackInterface

public object FfiConverterTypeWsClient : FfiConverterCallbackInterface<WsClient>()
