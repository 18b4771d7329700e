/*
 * Wraps a room-state flow so that each collection subscribes upstream through
 * ConnectedFlowCollector, which emits the Boolean flags.
 */
package sn.axisconsulting.ptt.session

import io.livekit.android.room.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps Room.State to a Boolean: emits true iff the Room state is anything except
// DISCONNECTED (i.e. CONNECTING / RECONNECTING / CONNECTED).
internal class ConnectedFlow(
    private val upstream: Flow<Room.State>,
) : Flow<Boolean> {
    /**
     * Every collect call subscribes upstream anew; collectors share no state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ConnectedFlowCollector(collector))
    }
}
