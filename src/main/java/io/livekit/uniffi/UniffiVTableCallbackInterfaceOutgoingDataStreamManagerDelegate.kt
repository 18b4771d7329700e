/*
 * Defines a JNA struct holding three callback pointers in a fixed order: free, clone and
 * packets-available. Callers fill it through the constructor or `uniffiSetValue`, and
 * `UniffiByValue` lets the same layout be passed by value.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * JNA lays out fields in this listed order, so renaming or reordering any field here or below
 * shifts every later callback slot.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onPacketsAvailable")
internal open class UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onPacketsAvailable: UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0? = null,
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onPacketsAvailable: UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0? = null,
    ) : UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate(
        uniffiFree,
        uniffiClone,
        onPacketsAvailable,
    ), Structure.ByValue

    /**
     * Copies only the callback references, so both structs then point at the same callback
     * objects.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onPacketsAvailable = other.onPacketsAvailable
    }
}
