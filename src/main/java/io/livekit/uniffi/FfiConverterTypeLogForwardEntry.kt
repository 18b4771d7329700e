/*
 * Serializes a LogForwardEntry as a flat sequence of level, target, optional file, optional line
 * and message, each handled by its own converter. read, write and allocationSize walk the fields
 * in that one order, and the buffer layout depends on all three keeping it.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeLogForwardEntry : FfiConverterRustBuffer<LogForwardEntry> {
  override fun read(buf: ByteBuffer): LogForwardEntry =
    LogForwardEntry(
      FfiConverterTypeLogForwardLevel.read(buf),
      FfiConverterString.read(buf),
      FfiConverterOptionalString.read(buf),
      FfiConverterOptionalUInt.read(buf),
      FfiConverterString.read(buf),
    )

  override fun allocationSize(value: LogForwardEntry) =
    FfiConverterTypeLogForwardLevel.allocationSize(value.`level`) +
      FfiConverterString.allocationSize(value.`target`) +
      FfiConverterOptionalString.allocationSize(value.`file`) +
      FfiConverterOptionalUInt.allocationSize(value.`line`) +
      FfiConverterString.allocationSize(value.`message`)

  override fun write(value: LogForwardEntry, buf: ByteBuffer) {
    FfiConverterTypeLogForwardLevel.write(value.`level`, buf)
    FfiConverterString.write(value.`target`, buf)
    FfiConverterOptionalString.write(value.`file`, buf)
    FfiConverterOptionalUInt.write(value.`line`, buf)
    FfiConverterString.write(value.`message`, buf)
  }
}
