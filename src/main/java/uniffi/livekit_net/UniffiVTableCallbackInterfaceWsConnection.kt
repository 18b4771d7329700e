/*
 * Describes the native table of function pointers for a WebSocket connection callback as a JNA
 * structure: free and clone entries followed by send, recv and closeConnection. uniffiSetValue
 * copies all five pointers from another table, and UniffiByValue passes the same layout by value.
 */
package uniffi.livekit_net

import com.sun.jna.Structure
import io.livekit.uniffi.UniffiCallbackInterfaceClone
import io.livekit.uniffi.UniffiCallbackInterfaceFree

/**
 * The listed names set the order of fields in native memory, so they must match the table the
 * native side reads.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "send", "recv", "closeConnection")
internal open class UniffiVTableCallbackInterfaceWsConnection(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var send: UniffiCallbackInterfaceWsConnectionMethod0? = null,
    @JvmField internal var recv: UniffiCallbackInterfaceWsConnectionMethod1? = null,
    @JvmField internal var closeConnection: UniffiCallbackInterfaceWsConnectionMethod2? = null,
) : Structure() {
    /**
     * Overwrites every field with the other table's pointer, including nulls.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceWsConnection) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        send = other.send
        recv = other.recv
        closeConnection = other.closeConnection
    }

    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        send: UniffiCallbackInterfaceWsConnectionMethod0? = null,
        recv: UniffiCallbackInterfaceWsConnectionMethod1? = null,
        closeConnection: UniffiCallbackInterfaceWsConnectionMethod2? = null,
    ) : UniffiVTableCallbackInterfaceWsConnection(uniffiFree, uniffiClone, send, recv, closeConnection), Structure.ByValue
}
