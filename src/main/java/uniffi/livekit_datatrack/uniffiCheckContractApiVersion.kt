/*
 * Refuses a native livekit_datatrack library built for another version of the binding contract.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.UNIFFI_CONTRACT_VERSION

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    if (lib.ffi_livekit_datatrack_uniffi_contract_version() != UNIFFI_CONTRACT_VERSION) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}
