/*
 * Declares an empty singleton object with no members or state.
 */
package uniffi.livekit_net

public object UniffiWithHandle
