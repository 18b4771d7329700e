/*
 * API key and secret that sign access tokens.
 */
package io.livekit.uniffi

data class ApiCredentials(
    var key: String,
    var secret: String,
) {
    companion object
}
