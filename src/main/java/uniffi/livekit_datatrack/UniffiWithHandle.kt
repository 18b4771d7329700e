/*
 * Declares UniffiWithHandle, a singleton object with no members or state.
 */
package uniffi.livekit_datatrack

object UniffiWithHandle
