/*
 * Mirrors a native callback table as a JNA structure holding five function pointers: free and
 * clone hooks plus three stream-event handlers. The FieldOrder annotation fixes the memory layout,
 * so its order must match the native table exactly; reordering the names or the fields would
 * misplace the pointers. Every slot defaults to null, which JNA writes as a null pointer.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onByteStreamOpened", "onTextStreamOpened", "onStreamClosed")
internal open class UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onByteStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0? = null,
    @JvmField internal var onTextStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1? = null,
    @JvmField internal var onStreamClosed: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2? = null,
) : Structure() {
    /**
     * A by-value variant with the identical layout, for native signatures that take the table as a
     * struct copy rather than as a pointer.
     */
    public class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onByteStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0? = null,
        onTextStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1? = null,
        onStreamClosed: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2? = null,
    ) : UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate(
            uniffiFree,
            uniffiClone,
            onByteStreamOpened,
            onTextStreamOpened,
            onStreamClosed,
        ), Structure.ByValue

    /**
     * Copies all five slots from other, so both instances then reference the same callback
     * objects; nothing is cloned.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onByteStreamOpened = other.onByteStreamOpened
        onTextStreamOpened = other.onTextStreamOpened
        onStreamClosed = other.onStreamClosed
    }
}
