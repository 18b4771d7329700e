/*
 * Converts DataTrackSubscribeOptions to and from a byte buffer, where its only field, bufferSize,
 * is carried as an unsigned Int.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeDataTrackSubscribeOptions : FfiConverterRustBuffer<DataTrackSubscribeOptions> {
  override fun read(buf: ByteBuffer): DataTrackSubscribeOptions =
    DataTrackSubscribeOptions(
      FfiConverterUInt.read(buf),
    )

  /**
   * The record's size is that of one UInt because bufferSize is its whole content.
   */
  override fun allocationSize(value: DataTrackSubscribeOptions) =
    FfiConverterUInt.allocationSize(value.`bufferSize`)

  override fun write(value: DataTrackSubscribeOptions, buf: ByteBuffer) {
    FfiConverterUInt.write(value.`bufferSize`, buf)
  }
}
