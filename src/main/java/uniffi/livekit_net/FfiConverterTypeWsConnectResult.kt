/*
 * Serializes a WsConnectResult, whose only field is connection, by handing that field to
 * FfiConverterTypeWsConnection. Its encoding, size and reading are therefore exactly those of the
 * connection converter.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterRustBuffer
import java.nio.ByteBuffer

public object FfiConverterTypeWsConnectResult: FfiConverterRustBuffer<WsConnectResult> {
    override fun read(buf: ByteBuffer): WsConnectResult {
        return WsConnectResult(
            FfiConverterTypeWsConnection.read(buf),
        )
    }

    override fun allocationSize(value: WsConnectResult): ULong = (
            FfiConverterTypeWsConnection.allocationSize(value.`connection`)
    )

    override fun write(value: WsConnectResult, buf: ByteBuffer) {
            FfiConverterTypeWsConnection.write(value.`connection`, buf)
    }
}
