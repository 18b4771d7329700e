/*
 * Declares a suspending connect callback that takes a URL, headers and a millisecond timeout,
 * returning a WsConnectResult.
 */
package uniffi.livekit_net

/**
 * WebSocket client callback interface.
 */
@Suppress("RedundantNullable", "RedundantVisibilityModifier", "UNUSED_PARAMETER", "unused")
public interface WsClient {
    public suspend fun `connect`(`url`: kotlin.String, `headers`: List<Header>, `timeoutMs`: kotlin.ULong): WsConnectResult

    public companion object
}
