/*
 * The connection a WsClient opened.
 */
package uniffi.livekit_net

data class WsConnectResult(
    var connection: WsConnection,
) {
    companion object
}
