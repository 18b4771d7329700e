/*
 * Lifts a publish failure of this library into the data track package's PublishException.
 */
package io.livekit.uniffi

import uniffi.livekit_datatrack.FfiConverterTypePublishError
import uniffi.livekit_datatrack.PublishException

internal object PublishExceptionExternalErrorHandler : UniffiRustCallStatusErrorHandler<PublishException> {
    override fun lift(error_buf: RustBuffer.ByValue): PublishException = FfiConverterTypePublishError.lift(error_buf)
}
