/*
 * Mirrors a native table of three callback slots (free, clone and request) laid out in the
 * declared order. Each slot stays null until it is assigned.
 */
package uniffi.livekit_net

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiCallbackInterfaceClone
import io.livekit.uniffi.UniffiCallbackInterfaceFree

/**
 * The struct layout is positional, so reordering these names would map each callback to the wrong
 * slot.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "request")
internal open class UniffiVTableCallbackInterfaceHttpClient(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var request: UniffiCallbackInterfaceHttpClientMethod0? = null,
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        request: UniffiCallbackInterfaceHttpClientMethod0? = null,
    ) : UniffiVTableCallbackInterfaceHttpClient(uniffiFree, uniffiClone, request), Structure.ByValue

    /**
     * Copies all three slot references from other into this table.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceHttpClient) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        request = other.request
    }
}
