/*
 * Refuses a native livekit_uniffi library built for another version of the binding contract.
 */
package io.livekit.uniffi

internal const val UNIFFI_CONTRACT_VERSION = 31

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    if (lib.ffi_livekit_uniffi_uniffi_contract_version() != UNIFFI_CONTRACT_VERSION) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}
