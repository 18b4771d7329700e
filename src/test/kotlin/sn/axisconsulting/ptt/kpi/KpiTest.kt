/*
 * Tests the KPI pipeline on the main looper. KpiReporter queues hourly totals and sends them in
 * batches only with consent, KpiCollector rolls minute samples into an hour, and InstallReport
 * sends once. Both senders are lambdas that record the JSON body in sent or throw while failSend
 * is set, so failure can be switched on and off between calls. idle drains the coroutines queued
 * on Dispatchers.Main.
 */
package sn.axisconsulting.ptt.kpi

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class KpiTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val sent = mutableListOf<JSONObject>()
    private var failSend = false

    @After fun tearDown() = scope.cancel()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Throwing stands for a failed network send; otherwise the body is kept for inspection.
     */
    private fun reporter() = KpiReporter(context, scope) { body ->
        if (failSend) error("réseau")
        sent += body
    }

    /**
     * One full hour with 10 received bytes and 1 000 ms of transmit, which the report carries as
     * transmit_s = 1.
     */
    private fun hour() = KpiTotals(durationMs = KpiCollector.HOUR_MS, rxBytes = 10, transmitMs = 1_000)

    @Test
    fun reporterNeedsConsentThenSendsBatchesOfAtMost24AndKeepsTheRestOnFailure() {
        val r = reporter()
        // Without consent the hour is not sent.
        r.onHour(0, hour()); idle()
        assertTrue(sent.isEmpty())

        r.consent = KpiConsent.YES
        failSend = true
        // Thirty hours are queued while sends fail, so nothing goes out. The next two flushes then
        // send 24 and the remaining 6.
        repeat(30) { r.onHour(it * KpiCollector.HOUR_MS, hour()) }; idle()
        assertTrue(sent.isEmpty())

        failSend = false
        r.flush(); idle()
        assertEquals(24, sent[0].getJSONArray("reports").length())
        assertEquals(1L, sent[0].getJSONArray("reports").getJSONObject(0).getLong("transmit_s"))
        r.flush(); idle()
        assertEquals(6, sent[1].getJSONArray("reports").length())

        failSend = true
        r.onHour(0, hour()); idle()
        // Withdrawing consent and granting it again is expected to drop the queued hour: the flush
        // adds nothing, and sent stays at two bodies.
        r.consent = KpiConsent.NO
        r.consent = KpiConsent.YES
        failSend = false
        r.flush(); idle()
        assertEquals(2, sent.size)
    }

    // Instrumented, so that the collector's clock is Robolectric's, which idleFor advances.
    @Test
    @Config(instrumentedPackages = ["sn.axisconsulting.ptt.kpi"])
    fun collectorRollsUpAnHourOfMinuteSteps() {
        val hours = mutableListOf<KpiTotals>()
        var ticks = 0
        // Samples alternate between transmitting and not, so transmit time is half the duration.
        // rooms is always 2, so the average is 2.0.
        val collector = KpiCollector(context, scope) { RadioActivity(transmitting = ticks++ % 2 == 0, rooms = 2) }
        collector.onHour = { _, totals -> hours += totals }
        collector.start()
        // 62 minutes covers one full hour of minute steps but not a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(62))
        assertEquals(1, hours.size)
        assertTrue(hours[0].durationMs >= KpiCollector.HOUR_MS)
        assertEquals(hours[0].durationMs / 2, hours[0].transmitMs)
        assertEquals(2.0, hours[0].averageRooms, 0.001)
    }

    @Test
    fun installReportIsSentOnceAndRetriedAfterAFailure() {
        // The first attempt fails, the second sends, and the third must not send again. The sent
        // install_id is expected to be 32 characters long.
        val report = InstallReport(context, scope) { body -> if (failSend) error("réseau"); sent += body }
        failSend = true
        report.reportOnce(); idle()
        failSend = false
        report.reportOnce(); idle()
        report.reportOnce(); idle()
        assertEquals(1, sent.size)
        assertEquals(32, sent[0].getString("install_id").length)
    }
}
