/*
 * Defines the error raised while handling a signal response, with one subclass per error kind,
 * each carrying only a message. The companion acts as the call-status error handler and turns the
 * error buffer of a failed native call into the matching subclass.
 */
package io.livekit.uniffi

/**
 * The class is sealed, so a when over these four subclasses needs no else branch.
 */
public sealed class HandleSignalResponseException(message: String): Exception(message) {
            // Each variant is a nested class
    // Flat enums carries a string error message, so no special implementation is necessary.
        public class UnsupportedType(message: String) : HandleSignalResponseException(message)
            // Each variant is a nested class
    // Flat enums carries a string error message, so no special implementation is necessary.
        public class Decode(message: String) : HandleSignalResponseException(message)
            // Each variant is a nested class
    // Flat enums carries a string error message, so no special implementation is necessary.
        public class EmptyMessage(message: String) : HandleSignalResponseException(message)
            // Each variant is a nested class
    // Flat enums carries a string error message, so no special implementation is necessary.
        public class Internal(message: String) : HandleSignalResponseException(message)
        
        companion object ErrorHandler : UniffiRustCallStatusErrorHandler<HandleSignalResponseException> {
            /**
             * Decoding the buffer is left entirely to FfiConverterTypeHandleSignalResponseError.
             */
            override fun lift(error_buf: RustBuffer.ByValue): HandleSignalResponseException = FfiConverterTypeHandleSignalResponseError.lift(error_buf)
        }
    

}
