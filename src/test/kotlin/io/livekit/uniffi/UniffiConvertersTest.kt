/*
 * Checks the generated converters' byte-buffer form in plain JVM code: records, optionals, enums
 * and errors are written into a ByteBuffer, read back and compared, and the handle map's insert,
 * clone, get and remove are exercised. roundTrip is the shared path. It sizes the buffer with
 * allocationSize, writes, flips, reads, then asserts that nothing is left over. A converter whose
 * allocationSize, write and read disagree therefore fails here.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.livekit_datatrack.DataTrackFrameEncoding
import uniffi.livekit_datatrack.DataTrackSchemaEncoding

// Pure-Kotlin side only: values go through the converters' buffer form, no native library is loaded.
class UniffiConvertersTest {
    /**
     * The buffer is sized exactly from allocationSize. An undercount makes write run past the end,
     * and an overcount leaves bytes that the hasRemaining check reports.
     */
    private fun <T> roundTrip(converter: FfiConverter<T, *>, value: T): T {
        val buf = ByteBuffer.allocate(converter.allocationSize(value).toInt())
        converter.write(value, buf)
        // flip turns the written region into the readable one: the limit becomes the written
        // length and the position goes back to zero.
        buf.flip()
        return converter.read(buf).also { assertTrue("bytes left after read", !buf.hasRemaining()) }
    }

    @Test
    fun recordsAndOptionalsSurviveTheBufferForm() {
        val info = TextStreamInfo(
            "id", "chat", -5L, null, mapOf("k" to "v"), "text/plain", OperationType.REACTION, 2,
            "parent", listOf("a", "b"), true, EncryptionType.GCM,
        )
        assertEquals(info, roundTrip(FfiConverterTypeTextStreamInfo, info))
        val options = DataTrackOptions("tél", DataTrackSchemaId("s", DataTrackSchemaEncoding.JsonSchema), DataTrackFrameEncoding.Custom("x"))
        assertEquals(options, roundTrip(FfiConverterTypeDataTrackOptions, options))
        // ULong.MAX_VALUE sets every bit of the timestamp, so any signed or unsigned mix-up in the
        // converter comes back as a different value.
        val frame = roundTrip(FfiConverterTypeDataTrackFrame, DataTrackFrame(byteArrayOf(1, 2, 3), ULong.MAX_VALUE))
        assertArrayEquals(byteArrayOf(1, 2, 3), frame.payload)
        assertEquals(ULong.MAX_VALUE, frame.userTimestamp)

        assertNull(roundTrip(FfiConverterOptionalString, null))
        // An absent optional takes one byte, which is the only thing written for null.
        assertEquals(1UL, FfiConverterOptionalString.allocationSize(null))
        // A present but empty string must come back as "", not null.
        assertEquals("", roundTrip(FfiConverterOptionalString, ""))
    }

    @Test
    fun enumsUseOneBasedTagsAndRejectUnknownOnes() {
        val buf = ByteBuffer.allocate(4)
        FfiConverterTypeClientCapability.write(ClientCapability.UNUSED, buf)
        // The first variant is written as tag 1. A freshly allocated buffer reads as tag 0, which
        // the next assertion expects read to reject.
        assertEquals(1, buf.getInt(0))
        assertThrows(RuntimeException::class.java) { FfiConverterTypeClientCapability.read(ByteBuffer.allocate(4)) }
    }

    @Test
    fun errorsCarryTheirTagAndMessageOrFields() {
        val buf = ByteBuffer.allocate(16)
        // The error bytes are built by hand: an Int tag of 2, then the message as
        // FfiConverterString writes it. Tag 2 is expected to decode as EmptyMessage carrying that
        // text.
        buf.putInt(2)
        FfiConverterString.write("vide", buf)
        buf.flip()
        val error = FfiConverterTypeHandleSignalResponseError.read(buf)
        assertTrue(error is HandleSignalResponseException.EmptyMessage)
        assertEquals("vide", error.message)

        val mismatch = roundTrip(FfiConverterTypeDataStreamError, DataStreamException.EncryptionTypeMismatch(EncryptionType.NONE, EncryptionType.CUSTOM))
        assertEquals(EncryptionType.CUSTOM, (mismatch as DataStreamException.EncryptionTypeMismatch).received)
        // putInt(0, 99) writes at an absolute index without moving the position, so read sees tag
        // 99, which it is expected to refuse.
        assertThrows(RuntimeException::class.java) { FfiConverterTypeDataStreamError.read(ByteBuffer.allocate(4).putInt(0, 99)) }
    }

    @Test
    fun handleMapGivesOddHandlesAndForgetsRemovedOnes() {
        val map = UniffiHandleMap<Any>()
        val obj = Any()
        val handle = map.insert(obj)
        val clone = map.clone(handle)
        // Handles are expected to be odd. The clone gets its own handle, and removing the original
        // leaves the object reachable through the clone.
        assertEquals(1L, handle % 2)
        assertNotEquals(handle, clone)
        assertSame(obj, map.remove(handle))
        assertSame(obj, map.get(clone))
        assertThrows(InternalException::class.java) { map.get(handle) }
        assertThrows(InternalException::class.java) { map.remove(handle) }
    }
}
