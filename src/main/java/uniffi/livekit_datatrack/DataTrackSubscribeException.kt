/*
 * Why subscribing to a remote data track failed. The message comes from the native side.
 */
package uniffi.livekit_datatrack

sealed class DataTrackSubscribeException(message: String) : Exception(message) {
    class Unpublished(message: String) : DataTrackSubscribeException(message)

    class Timeout(message: String) : DataTrackSubscribeException(message)

    class Disconnected(message: String) : DataTrackSubscribeException(message)

    class Internal(message: String) : DataTrackSubscribeException(message)
}
