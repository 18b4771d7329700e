/*
 * Converts a DataTrackSchemaId to and from a byte buffer as its name string followed by its schema
 * encoding, and allocationSize gives the bytes write will need.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import uniffi.livekit_datatrack.FfiConverterTypeDataTrackSchemaEncoding

public object FfiConverterTypeDataTrackSchemaId : FfiConverterRustBuffer<DataTrackSchemaId> {
  /**
   * Fields are read in the same order write emits them, so swapping them would misparse the
   * buffer.
   */
  override fun read(buf: ByteBuffer): DataTrackSchemaId =
    DataTrackSchemaId(
      FfiConverterString.read(buf),
      FfiConverterTypeDataTrackSchemaEncoding.read(buf),
    )

  override fun allocationSize(value: DataTrackSchemaId) =
    FfiConverterString.allocationSize(value.`name`) +
      FfiConverterTypeDataTrackSchemaEncoding.allocationSize(value.`encoding`)

  override fun write(value: DataTrackSchemaId, buf: ByteBuffer) {
    FfiConverterString.write(value.`name`, buf)
    FfiConverterTypeDataTrackSchemaEncoding.write(value.`encoding`, buf)
  }
}
