/*
 * Thrown by an outgoing stream delegate whose transport could not deliver the packets it was given;
 * the reason is free text for the logs.
 */
package io.livekit.uniffi

public sealed class PacketDeliveryException : Exception() {
    public class Failed(val reason: String) : PacketDeliveryException() {
        override val message: String
            get() = "reason=$reason"
    }
}
