/*
 * How the frames of a data track are serialized; Custom names any other format.
 */
package uniffi.livekit_datatrack

sealed class DataTrackFrameEncoding {
    object Ros1 : DataTrackFrameEncoding()

    object Cdr : DataTrackFrameEncoding()

    object Protobuf : DataTrackFrameEncoding()

    object Flatbuffer : DataTrackFrameEncoding()

    object Cbor : DataTrackFrameEncoding()

    object Msgpack : DataTrackFrameEncoding()

    object Json : DataTrackFrameEncoding()

    object Other : DataTrackFrameEncoding()

    data class Custom(val v1: String) : DataTrackFrameEncoding()

    companion object
}
