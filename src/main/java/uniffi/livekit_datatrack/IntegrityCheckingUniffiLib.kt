/*
 * Binds native functions from the livekit_datatrack library that return the FFI contract version
 * and the checksums of the provider methods.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Native
import io.livekit.uniffi.findLibraryName

// Contract version and API checksum functions; the contract version is checked when the library is registered.
internal object IntegrityCheckingUniffiLib {
    /**
     * Native.register binds the external declarations below to library symbols, so it must run
     * before anything calls them.
     */
    init { Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName("livekit_datatrack")); uniffiCheckContractApiVersion(this); }

    external
    fun uniffi_livekit_datatrack_checksum_method_decryptionprovider_decrypt(
    ): Int

    external
    fun uniffi_livekit_datatrack_checksum_method_encryptionprovider_encrypt(
    ): Int

    external
    fun ffi_livekit_datatrack_uniffi_contract_version(
    ): Int

}
