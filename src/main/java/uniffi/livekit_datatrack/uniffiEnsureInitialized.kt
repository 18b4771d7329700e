/*
 * Loads and checks the livekit_datatrack library and registers its provider vtables, so that
 * providers can be handed to native code by the libraries that use them.
 */
package uniffi.livekit_datatrack

public fun uniffiEnsureInitialized() {
    IntegrityCheckingUniffiLib.hashCode()
    UniffiLib.hashCode()
}
