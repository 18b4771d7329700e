/*
 * Declares an empty singleton object with no members or state.
 */
package io.livekit.uniffi

object UniffiWithHandle
