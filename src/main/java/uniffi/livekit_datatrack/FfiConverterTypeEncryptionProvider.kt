/*
 * Passes a Kotlin EncryptionProvider to native code as a handle into its handle map.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterCallbackInterface

public object FfiConverterTypeEncryptionProvider : FfiConverterCallbackInterface<EncryptionProvider>()
