/*
 * Turns mic on/off values into phone-call refreshes; a close also stores the elapsed-realtime
 * release time on the session first.
 */
package sn.axisconsulting.ptt.session

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Refreshes the phone-call state whenever the mic opens or closes.
internal class MicReleaseCollector(private val session: PttSession) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) session.phoneCalls.refresh("mic open") else {
            // Mic closed: record the release time, then give audio a
            // moment to settle before refreshing.
            session.micReleasedAt = SystemClock.elapsedRealtime()
            // emit stays suspended for these 1600 ms, so this collector takes no further mic value
            // until the refresh has run.
            delay(1600)
            session.phoneCalls.refresh("mic closed")
        }
    }
}
