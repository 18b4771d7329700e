/*
 * Loads and checks the livekit_common library; the libraries that use its types call this from
 * their own initializers.
 */
package uniffi.livekit_common

public fun uniffiEnsureInitialized() {
    IntegrityCheckingUniffiLib.hashCode()
    UniffiLib.hashCode()
}
