/*
 * A singleton object with no members, which has exactly one instance.
 */
package uniffi.livekit_datatrack

object NoHandle
