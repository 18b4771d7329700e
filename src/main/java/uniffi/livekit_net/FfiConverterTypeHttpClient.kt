/*
 * Passes a Kotlin HttpClient to native code as a handle into its handle map.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterCallbackInterface

public object FfiConverterTypeHttpClient : FfiConverterCallbackInterface<HttpClient>()
