/*
 * Cold flow of tx-busy flags: each collect subscribes to upstream again and wraps the caller's
 * collector in TxBusyMapCollector.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TxBusyFlow(
    private val upstream: Flow<SessionUiState>,
    private val session: PttSession,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TxBusyMapCollector(collector, session))
    }
}
