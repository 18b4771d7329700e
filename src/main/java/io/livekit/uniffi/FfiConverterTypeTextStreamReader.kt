/*
 * Passes a TextStreamReader across as its native handle.
 */
package io.livekit.uniffi

public object FfiConverterTypeTextStreamReader : FfiConverterUniffiObject<TextStreamReader>(::TextStreamReader)
