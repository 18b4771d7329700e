/*
 * One open WebSocket connection provided by the app: sends and receives binary frames (null once
 * the peer has closed) and closes.
 */
package uniffi.livekit_net

public interface WsConnection {
    @Throws(TransportException::class)
    public suspend fun send(frame: ByteArray)

    @Throws(TransportException::class)
    public suspend fun recv(): ByteArray?

    public suspend fun closeConnection()

    public companion object
}
