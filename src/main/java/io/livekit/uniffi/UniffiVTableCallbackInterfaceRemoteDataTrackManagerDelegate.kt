/*
 * Defines a JNA struct of five callback slots: free, clone, then the signal-request,
 * track-published and track-unpublished handlers. Both this class and its `UniffiByValue` subclass
 * share one field layout, and `uniffiSetValue` copies a filled table into an existing instance.
 * Every slot defaults to null until it is filled.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * This list fixes the memory order of the slots; the three handler slots follow free and clone in
 * exactly this sequence.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onSignalRequest", "onTrackPublished", "onTrackUnpublished")
internal open class UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onSignalRequest: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0? = null,
    @JvmField var onTrackPublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1? = null,
    @JvmField var onTrackUnpublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2? = null,
) : Structure() {
    /**
     * Marking this subclass `Structure.ByValue` makes JNA pass or return the whole struct's
     * contents rather than a pointer to it.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onSignalRequest: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0? = null,
        onTrackPublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1? = null,
        onTrackUnpublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2? = null,
    ) : UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate(
        uniffiFree,
        uniffiClone,
        onSignalRequest,
        onTrackPublished,
        onTrackUnpublished,
    ), Structure.ByValue

    /**
     * Overwrites all five slots at once, including any left null in `other`, so no callback from
     * the previous value survives.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onSignalRequest = other.onSignalRequest
        onTrackPublished = other.onTrackPublished
        onTrackUnpublished = other.onTrackUnpublished
    }
}
