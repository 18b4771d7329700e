/*
 * Mirrors, as a JNA structure, a native table of three decryption callback slots, each null until
 * set.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiCallbackInterfaceClone
import io.livekit.uniffi.UniffiCallbackInterfaceFree

/**
 * JNA lays fields out in this order, which must match the native layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "decrypt")
internal open class UniffiVTableCallbackInterfaceDecryptionProvider (
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var decrypt: UniffiCallbackInterfaceDecryptionProviderMethod0? = null,
) : Structure() {
    /**
     * Overwrites all three slots with those of other.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceDecryptionProvider) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        decrypt = other.decrypt
    }

    /**
     * Structure.ByValue makes JNA pass this table by value, not by pointer.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        decrypt: UniffiCallbackInterfaceDecryptionProviderMethod0? = null,
    ): UniffiVTableCallbackInterfaceDecryptionProvider(uniffiFree, uniffiClone, decrypt), Structure.ByValue
}
