/*
 * Why a transport call failed: a timeout, a connection failure with its message, an HTTP error
 * status, a closed connection, or anything else with its message.
 */
package uniffi.livekit_net

public sealed class TransportException : Exception() {
    public class Timeout : TransportException() {
        override val message: String
            get() = ""
    }

    public class Connection(val v1: String) : TransportException() {
        override val message: String
            get() = "v1=$v1"
    }

    public class Http(val status: UShort) : TransportException() {
        override val message: String
            get() = "status=$status"
    }

    public class Closed : TransportException() {
        override val message: String
            get() = ""
    }

    public class Other(val v1: String) : TransportException() {
        override val message: String
            get() = "v1=$v1"
    }
}
