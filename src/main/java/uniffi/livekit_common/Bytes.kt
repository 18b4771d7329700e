/*
 * Raw bytes as the LiveKit libraries pass them, carried by FfiConverterByteArray.
 */
package uniffi.livekit_common

public typealias Bytes = ByteArray
