/*
 * Raised for failures of the binding machinery itself rather than of the API: a Rust panic, an
 * unknown status code, a stale handle, or use of an object without a native counterpart.
 */
package io.livekit.uniffi

public class InternalException(message: String) : kotlin.Exception(message)
