/*
 * A duration crosses as its whole seconds (8 bytes) then the remaining nanoseconds (4 bytes).
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * The size is always 12 bytes whatever the value: 1.5 s is written as seconds 1 and nanoseconds
 * 500000000.
 */
public object FfiConverterDuration : FfiConverterRustBuffer<java.time.Duration> {
    override fun read(buf: ByteBuffer): java.time.Duration {
        val seconds = buf.getLong()
        val nanoseconds = buf.getInt().toLong()
        // Seconds arrive signed, so a value with the top bit set reads as negative and is rejected
        // rather than wrapped.
        if (seconds < 0) {
            throw java.time.DateTimeException("Duration exceeds minimum or maximum value supported by uniffi")
        }
        return java.time.Duration.ofSeconds(seconds, nanoseconds)
    }

    override fun allocationSize(value: java.time.Duration): ULong = 12UL

    override fun write(value: java.time.Duration, buf: ByteBuffer) {
        // Negative durations are refused: Duration.ofMillis(-1) has seconds -1 and nano 999000000,
        // so it throws here.
        if (value.seconds < 0) {
            throw IllegalArgumentException("Invalid duration, must be non-negative")
        }
        buf.putLong(value.seconds)
        buf.putInt(value.nano)
    }
}
