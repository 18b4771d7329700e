/*
 * Why a frame could not be pushed onto a local data track. The message comes from the native side.
 */
package uniffi.livekit_datatrack

sealed class PushFrameErrorReason(message: String) : Exception(message) {
    class TrackUnpublished(message: String) : PushFrameErrorReason(message)

    class QueueFull(message: String) : PushFrameErrorReason(message)
}
