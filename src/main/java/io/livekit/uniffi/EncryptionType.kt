/*
 * Encryption applied to a data stream. On the wire each value is its position counted from 1.
 */
package io.livekit.uniffi

enum class EncryptionType {
    NONE,
    GCM,
    CUSTOM,
    ;

    companion object
}
