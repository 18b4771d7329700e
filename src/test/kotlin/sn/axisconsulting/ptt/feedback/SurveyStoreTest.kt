/*
 * Checks SurveyStore timing: it does not ask at two days and does ask just after three. later
 * postpones by a day from the time it is given, and done stops asking, even at ten days.
 */
package sn.axisconsulting.ptt.feedback

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyStoreTest {
    @Test
    fun asksAfterThreeDaysLaterPostponesADayAndDoneStops() {
        val store = SurveyStore(ApplicationProvider.getApplicationContext())
        val day = 24L * 60 * 60 * 1000
        val now = System.currentTimeMillis()
        assertFalse(store.shouldAsk(now + 2 * day))
        assertTrue(store.shouldAsk(now + 3 * day + 1000))
        // later(T) with T = 3 days + 1 s moves the next ask to T + 1 day. At 4 days it is still 1
        // s short, and at 4 days + 2 s it is past.
        store.later(now + 3 * day + 1000)
        assertFalse(store.shouldAsk(now + 4 * day))
        assertTrue(store.shouldAsk(now + 4 * day + 2000))
        store.done()
        assertFalse(store.shouldAsk(now + 10 * day))
    }
}
