/*
 * Passes a TextStreamWriter across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeTextStreamWriter : FfiConverterUniffiObject<TextStreamWriter>(::TextStreamWriter)
