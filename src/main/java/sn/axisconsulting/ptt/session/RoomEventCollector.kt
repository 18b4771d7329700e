/*
 * Forwards every room event collected from a flow straight to the connection's onRoomEvent
 * handler.
 */
package sn.axisconsulting.ptt.session

import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.flow.FlowCollector

internal class RoomEventCollector(
    private val connection: ChannelConnection,
) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        connection.onRoomEvent(value)
    }
}
