/*
 * Lifts a subscription failure of this library into the data track package's
 * DataTrackSubscribeException.
 */
package io.livekit.uniffi

import uniffi.livekit_datatrack.DataTrackSubscribeException
import uniffi.livekit_datatrack.FfiConverterTypeDataTrackSubscribeError

internal object DataTrackSubscribeExceptionExternalErrorHandler : UniffiRustCallStatusErrorHandler<DataTrackSubscribeException> {
    override fun lift(error_buf: RustBuffer.ByValue): DataTrackSubscribeException = FfiConverterTypeDataTrackSubscribeError.lift(error_buf)
}
