/*
 * Mirrors a native callback table as a JNA structure of four function pointers: free and clone
 * hooks, then a signal-request handler and a packets-available handler. FieldOrder fixes that
 * layout, which must match the native table slot for slot. Unset slots stay null.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onSignalRequest", "onPacketsAvailable")
internal open class UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onSignalRequest: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0? =
        null,
    @JvmField internal var onPacketsAvailable: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1? =
        null,
) : Structure() {
    /**
     * Has the same four-slot layout, marked Structure.ByValue so JNA passes it as a struct copy.
     */
    public class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onSignalRequest: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0? = null,
        onPacketsAvailable: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1? = null,
    ) : UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate(
            uniffiFree,
            uniffiClone,
            onSignalRequest,
            onPacketsAvailable,
        ), Structure.ByValue

    /**
     * Replaces every slot with the references from other, leaving the callback objects shared
     * between both tables.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onSignalRequest = other.onSignalRequest
        onPacketsAvailable = other.onPacketsAvailable
    }
}
