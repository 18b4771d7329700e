/*
 * Passes a Kotlin WsConnection to native code as a handle into its handle map.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterCallbackInterface

public object FfiConverterTypeWsConnection : FfiConverterCallbackInterface<WsConnection>()
