/*
 * Turns each room state into a connected flag, true for any state except DISCONNECTED, and
 * forwards it downstream.
 */
package sn.axisconsulting.ptt.session

import io.livekit.android.room.Room
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedFlowCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Room.State> {
    override suspend fun emit(value: Room.State) {
        downstream.emit(value != Room.State.DISCONNECTED)
    }
}
