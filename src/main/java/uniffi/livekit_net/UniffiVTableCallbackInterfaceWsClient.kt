/*
 * Describes the native WsClient callback table as a JNA structure holding free, clone and connect
 * pointers; uniffiSetValue copies another table in, and UniffiByValue passes the same layout by
 * value.
 */
package uniffi.livekit_net

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiCallbackInterfaceClone
import io.livekit.uniffi.UniffiCallbackInterfaceFree

/**
 * These names fix the field order in native memory, so reordering them would misalign every
 * pointer.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "connect")
internal open class UniffiVTableCallbackInterfaceWsClient(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var connect: UniffiCallbackInterfaceWsClientMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceWsClient) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        connect = other.connect
    }

    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        connect: UniffiCallbackInterfaceWsClientMethod0? = null,
    ) : UniffiVTableCallbackInterfaceWsClient(uniffiFree, uniffiClone, connect), Structure.ByValue
}
