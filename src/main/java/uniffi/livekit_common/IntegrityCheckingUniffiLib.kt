/*
 * Holds the JNA bindings for the livekit_common native library, which are registered when the
 * object is first initialized.
 */
package uniffi.livekit_common

import com.sun.jna.Native
import io.livekit.uniffi.findLibraryName

// Binds the native library and verifies its contract version and checksums on first use.
internal object IntegrityCheckingUniffiLib {
    init {
        // Registration must come first so that this object's external functions are bound before
        // the checks receive it.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName("livekit_common"))
        uniffiCheckContractApiVersion(this)
        uniffiCheckApiChecksums(this)
    }

    external fun ffi_livekit_common_uniffi_contract_version(
    ): Int
    
}
