/*
 * Samples the app's radio activity once a second through the caller's [radio] lambda and counts
 * the milliseconds spent transmitting and receiving. Every minute it takes a device snapshot (UID
 * traffic bytes, battery, screen) and turns the change from the previous snapshot into a
 * [KpiTotals] step. Each step is added to a running [total] and to an hourly bucket, which is
 * handed to [onHour] and emptied once it covers an hour. Nothing is sampled until [start] is
 * called, and the loop runs until [scope] is cancelled.
 */
package sn.axisconsulting.ptt.kpi

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.TrafficStats
import android.os.BatteryManager
import android.os.PowerManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * On-device KPI sampler.
 *
 *   ts, rx, tx (UID bytes attributed to this app by the OS),
 *   battery charge counter (BatteryManager), pct + plugged, screen on/off,
 *   rooms joined, tx/rx milliseconds, per-room room bytes (supplied via [roomBytes]).
 *
 * The live radio activity comes from the caller-supplied [radio] snapshot,
 * polled once per tick; a sample is recorded once per minute.
 */
class KpiCollector(
    context: Context,
    private val scope: CoroutineScope,
    private val radio: () -> RadioActivity
) {
    /** Roll-up totals since [start]. */
    var total = KpiTotals()
        /**
         * Only record() replaces this, by adding each minute's step.
         */
        private set
    /**
     * Collects the steps since the last hourly rollover. An empty bucket (durationMs 0) marks the
     * start of a new hour.
     */
    private var hour = KpiTotals()
    private var hourStartMs = 0L

    /** Fires each time an hour's totals roll over (hourStartMs, totals). */
    var onHour: ((Long, KpiTotals) -> Unit)? = null

    /** Supplies cumulative per-room bytes for the current minute's row. */
    var roomBytes: (suspend () -> Map<String, Pair<Long, Long>>)? = null

    /**
     * Previous snapshot. It is null until the first record(), which only sets the baseline.
     */
    private var last: KpiSample? = null
    private var job: Job? = null

    private val app = context.applicationContext
    private val battery = app.getSystemService(BatteryManager::class.java)
    private val power = app.getSystemService(PowerManager::class.java)
    private val uid = android.os.Process.myUid()

    fun start() {
        // A second call returns without launching another loop.
        if (job != null) return
        job =
            scope.launch {
                // The tick count and radio milliseconds are local to the loop and cover only the
                // current minute.
                var ticks = 0
                var txMs = 0L
                var rxMs = 0L
                while (isActive) {
                    delay(TICK_MS)
                    // Polled once per second, so a room transmitting during 12 of 60 ticks gives
                    // txMs = 12_000.
                    val activity = radio()
                    if (activity.transmitting) txMs += TICK_MS
                    if (activity.receiving) rxMs += TICK_MS
                    ticks++
                    if (ticks * TICK_MS >= SAMPLE_MS) {
                        ticks = 0
                        record(activity, txMs, rxMs)
                        // The counters are cleared so the next record() sees only its own minute.
                        txMs = 0L
                        rxMs = 0L
                    }
                }
            }
    }

    /** CSV rows, one file per device; the file is restarted with a fresh
     *  header once it grows past ~2 MB. */
    private suspend fun writeCsv(
        sample: KpiSample,
        totals: KpiTotals
    ) {
        val rooms = runCatching { roomBytes?.invoke() }.getOrNull() ?: emptyMap()
        val roomCol = rooms.entries.joinToString(";") { "${it.key}:${it.value.first}/${it.value.second}" }
        val row =
            listOf(
                sample.atMs,
                totals.rxBytes,
                totals.txBytes,
                totals.batteryMicroAh,
                sample.batteryPct,
                sample.chargeMicroAh,
                sample.plugged,
                sample.screenOn,
                sample.radio.rooms,
                totals.transmitMs,
                totals.receiveMs,
                roomCol
            ).joinToString(",")
        withContext(Dispatchers.IO) {
            runCatching {
                val file = File(app.filesDir, CSV)
                if (!file.exists() || file.length() > 2_000_000) {
                    file.writeText(CsvHeader + "\n")
                }
                file.appendText(row + "\n")
            }
        }
    }

    private suspend fun record(
        activity: RadioActivity,
        transmitMs: Long,
        receiveMs: Long
    ) {
        val sample = sample(activity)
        val prev = last
        last = sample
        // The radio milliseconds gathered in this first minute are dropped.
        if (prev == null) return // first sample establishes the baseline
        // The interval from prev to sample, with its radio times replaced by this minute's counts.
        val tick = KpiTotals.between(prev, sample).copy(transmitMs = transmitMs, receiveMs = receiveMs)
        total = total + tick
        // The hour is stamped with the previous snapshot's time, because that is where its first
        // step begins.
        if (hour.durationMs == 0L) hourStartMs = prev.atMs
        hour = hour + tick
        // After about 60 one-minute steps the bucket is emitted and emptied. Time past the hour
        // mark is not carried into the next bucket.
        if (hour.durationMs >= HOUR_MS) {
            // An exception thrown by the callback is swallowed, so the sampling loop keeps
            // running.
            runCatching { onHour?.invoke(hourStartMs, hour) } // best-effort
            hour = KpiTotals()
        }
    }

    private fun sample(activity: RadioActivity): KpiSample {
        // Registering a null receiver only returns the sticky battery broadcast.
        val intent = app.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // EXTRA_PLUGGED is 0 when the device is on battery. A missing intent is also treated as
        // unplugged.
        val plugged = (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
        // TrafficStats reports UNSUPPORTED (-1), so values are clamped to 0. A missing
        // BatteryManager yields -1.
        return KpiSample(
            atMs = System.currentTimeMillis(),
            rxBytes = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0L),
            txBytes = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0L),
            batteryPct =
                battery?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    ?: -1,
            chargeMicroAh =
                battery?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
                    ?: -1,
            plugged = plugged,
            screenOn = power?.isInteractive ?: false,
            radio = activity
        )
    }

    companion object {
        private const val TAG = "AxisKpi"
        const val CSV = "kpi.csv"
        private const val CsvHeader =
            "atMs,rx,tx,uAh,pct,chargeUAh,plugged,screen,rooms,txMs,rxMs,roomBytes(rx/tx cumulative)"
        private const val TICK_MS = 1_000L
        /**
         * A whole multiple of TICK_MS, so the minute check in start() lands exactly on a tick.
         */
        const val SAMPLE_MS = 60_000L
        const val HOUR_MS = 3_600_000L
    }
}
