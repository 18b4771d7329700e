/*
 * Method of an HttpClient request. On the wire each value is its position counted from 1.
 */
package uniffi.livekit_net

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    ;

    companion object
}
