/*
 * Models publish failures as a sealed hierarchy with one exception subclass per failure kind, each
 * carrying only a message. The companion object is the error handler for native calls and turns an
 * error buffer into one of these subclasses through FfiConverterTypePublishError.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.RustBuffer

/**
 * Because the class is sealed, a when over these subclasses is exhaustive without an else branch.
 */
sealed class PublishException(message: String): Exception(message) {
    class Disconnected(message: String) : PublishException(message)
            class DuplicateName(message: String) : PublishException(message)
            class InvalidName(message: String) : PublishException(message)
            class LimitReached(message: String) : PublishException(message)
            class NotAllowed(message: String) : PublishException(message)
            class Timeout(message: String) : PublishException(message)
            class InvalidSchema(message: String) : PublishException(message)
            class Internal(message: String) : PublishException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<PublishException> {
        override fun lift(error_buf: RustBuffer.ByValue): PublishException {
            return FfiConverterTypePublishError.lift(error_buf)
        }
    }

    
}
