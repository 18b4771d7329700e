/*
 * What an HttpClient request returns: the status, the headers in the order received, and the body.
 */
package uniffi.livekit_net

data class HttpResponse(
    var status: UShort,
    var headers: List<Header>,
    var body: ByteArray,
) {
    companion object
}
