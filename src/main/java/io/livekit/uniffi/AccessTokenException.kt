/*
 * Why an access token could not be generated or verified; the message comes from the native side.
 */
package io.livekit.uniffi

public sealed class AccessTokenException(message: String) : Exception(message) {
    public class InvalidKeys(message: String) : AccessTokenException(message)

    public class InvalidEnv(message: String) : AccessTokenException(message)

    public class InvalidClaims(message: String) : AccessTokenException(message)

    public class Encoding(message: String) : AccessTokenException(message)
}
