/*
 * Describes, as a JNA structure, a native table of five callback function pointers: one to free
 * and one to clone the callback object, then one for each registry delegate method. Native code
 * reads these slots by position.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * The field order fixes the native memory layout, so it must match the native struct exactly;
 * reordering these names would send calls to the wrong callback.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "remoteClientProtocol", "remoteCapabilities", "remoteIdentities")
internal open class UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var remoteClientProtocol: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0? = null,
    @JvmField internal var remoteCapabilities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1? = null,
    @JvmField internal var remoteIdentities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2? = null,
) : Structure() {
    /**
     * Structure.ByValue makes JNA pass the table's contents themselves instead of a pointer to
     * them; it only forwards all five callbacks to the parent constructor.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        remoteClientProtocol: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0? = null,
        remoteCapabilities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1? = null,
        remoteIdentities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2? = null,
    ): UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate(uniffiFree, uniffiClone, remoteClientProtocol, remoteCapabilities, remoteIdentities,), Structure.ByValue

    /**
     * Overwrites every slot with the one from other, so a null there clears the matching callback
     * here.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        remoteClientProtocol = other.remoteClientProtocol
        remoteCapabilities = other.remoteCapabilities
        remoteIdentities = other.remoteIdentities
    }


}
