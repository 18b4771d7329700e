/*
 * Refuses a native livekit_common library built for another version of the binding contract.
 */
package uniffi.livekit_common

import io.livekit.uniffi.UNIFFI_CONTRACT_VERSION

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    if (lib.ffi_livekit_common_uniffi_contract_version() != UNIFFI_CONTRACT_VERSION) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}
