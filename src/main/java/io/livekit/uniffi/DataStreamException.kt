/*
 * Why a data stream operation failed; variants that carry details expose them as fields and in
 * the message.
 */
package io.livekit.uniffi

/**
 * Each variant overrides message instead of passing one to Exception, so message is never null.
 * Variants without fields all report an empty message, so only the subclass tells them apart.
 */
public sealed class DataStreamException : Exception() {
    public class AlreadyClosed() : DataStreamException() {
        override val message: String
            get() = ""
    }

    /**
     * Variants holding a reason format it as "reason=<text>", so reason "eof" gives the message
     * "reason=eof". Utf8 and Io follow the same pattern.
     */
    public class AbnormalEnd(val reason: String) : DataStreamException() {
        override val message: String
            get() = "reason=${reason}"
    }

    public class Utf8(val reason: String) : DataStreamException() {
        override val message: String
            get() = "reason=${reason}"
    }

    public class InvalidHeader() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class MissedChunk() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class LengthExceeded() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class Incomplete() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class SendFailed() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class Io(val reason: String) : DataStreamException() {
        override val message: String
            get() = "reason=${reason}"
    }

    public class Internal() : DataStreamException() {
        override val message: String
            get() = ""
    }

    /**
     * Both fields are EncryptionType values and print by their enum names, so expecting GCM but
     * receiving NONE gives "expected=GCM, received=NONE".
     */
    public class EncryptionTypeMismatch(val expected: EncryptionType, val received: EncryptionType) : DataStreamException() {
        override val message: String
            get() = "expected=${expected}, received=${received}"
    }

    public class HeaderTooLarge() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class PayloadTooLarge() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class Decompression() : DataStreamException() {
        override val message: String
            get() = ""
    }

    public class InvalidFileName() : DataStreamException() {
        override val message: String
            get() = ""
    }

    /**
     * This named companion is passed as the error handler of native calls that can fail with this
     * type. Decoding the error buffer into the right variant is left to
     * FfiConverterTypeDataStreamError.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<DataStreamException> {
        override fun lift(error_buf: RustBuffer.ByValue): DataStreamException = FfiConverterTypeDataStreamError.lift(error_buf)
    }
}
