/*
 * One HTTP or WebSocket request or response header.
 */
package uniffi.livekit_net

data class Header(
    var name: String,
    var value: String,
) {
    companion object
}
