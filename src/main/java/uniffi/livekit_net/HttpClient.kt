/*
 * HTTP transport that the app provides to the native networking code.
 */
package uniffi.livekit_net

public interface HttpClient {
    @Throws(TransportException::class)
    public suspend fun request(method: HttpMethod, url: String, headers: List<Header>, body: ByteArray?): HttpResponse

    public companion object
}
