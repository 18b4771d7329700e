/*
 * Polls invitations in an endless loop that ends only when the coroutine is cancelled.
 */
package sn.axisconsulting.ptt.ui

import kotlinx.coroutines.delay
import sn.axisconsulting.ptt.channels.ChannelsViewModel

/**
 * Refreshes the channel invitations every 30 seconds for as long as the coroutine runs.
 */
private suspend fun kotlinx.coroutines.CoroutineScope.refreshInvitations(channels: ChannelsViewModel) {
    while (true) {
        // The wait comes first, so no refresh happens at start.
        delay(30_000)
        channels.refreshInvitations()
    }
}
