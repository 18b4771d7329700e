/*
 * SIP permissions of an access token.
 */
package io.livekit.uniffi

data class SipGrants(
    var admin: Boolean,
    var call: Boolean,
) {
    companion object
}
