/*
 * The language a data track's schema is written in; Custom names any other.
 */
package uniffi.livekit_datatrack

sealed class DataTrackSchemaEncoding {
    object Protobuf : DataTrackSchemaEncoding()

    object Flatbuffer : DataTrackSchemaEncoding()

    object Ros1Msg : DataTrackSchemaEncoding()

    object Ros2Msg : DataTrackSchemaEncoding()

    object Ros2Idl : DataTrackSchemaEncoding()

    object OmgIdl : DataTrackSchemaEncoding()

    object JsonSchema : DataTrackSchemaEncoding()

    object Other : DataTrackSchemaEncoding()

    data class Custom(val v1: String) : DataTrackSchemaEncoding()

    companion object
}
