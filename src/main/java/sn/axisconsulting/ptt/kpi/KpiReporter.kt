/*
 * Keeps hourly KPI reports in a JSON array in shared preferences and delivers them in batches
 * through the injected send function. onHour appends a report, trims the array to the cap, then
 * calls flush. flush sends the oldest reports, at most 24, and rewrites the stored array with the
 * rest only after send returns normally. Both work in coroutines on the supplied scope and share
 * one Mutex, so reads and rewrites of the pending array never interleave.
 */
package sn.axisconsulting.ptt.kpi

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import java.security.SecureRandom
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Buffers hourly reports (capped, oldest dropped), sends them batched and only removes
 * what was sent successfully.
 * Nothing is buffered or sent without explicit consent.
 */
class KpiReporter(
    context: Context,
    private val scope: CoroutineScope,
    /** Sends one JSON body; a thrown exception counts as a failed delivery. */
    private val send: suspend (JSONObject) -> Unit,
) {
    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val lock = Mutex()

    /**
     * An absent or unrecognized stored name reads as UNKNOWN, so nothing is buffered or sent until
     * YES is set explicitly.
     */
    var consent: KpiConsent
        get() = runCatching {
            KpiConsent.valueOf(prefs.getString(KEY_CONSENT, null) ?: KpiConsent.UNKNOWN.name)
        }.getOrDefault(KpiConsent.UNKNOWN)
        set(value) {
            prefs.edit().putString(KEY_CONSENT, value.name).apply {
                // The removals go through the same editor as the consent write, so they are
                // applied together; a later YES therefore starts with no pending reports and a
                // fresh random id.
                if (value != KpiConsent.YES) this.remove(KEY_PENDING).remove(KEY_INSTALL)
            }.apply()
        }

    /** Stable per-install identifier (random), never derived from device IDs. */
    private fun installId(): String {
        prefs.getString(KEY_INSTALL, null)?.let { return it }
        val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // Each of the 16 bytes becomes two lowercase hex characters, giving 32 in all; a byte of
        // -1 formats as "ff".
        val id = bytes.joinToString("") { "%02x".format(it) }
        prefs.edit().putString(KEY_INSTALL, id).apply()
        return id
    }

    /** Called with the aggregated hour. No-op without consent. */
    fun onHour(startMs: Long, h: KpiTotals) {
        if (consent != KpiConsent.YES) return
        // Hours with no measured duration produce no report.
        if (h.durationMs <= 0) return
        scope.launch {
            lock.withLock {
                val arr = pending()
                arr.put(report(startMs, h))
                // Keep only the newest reports if the cap is exceeded.
                while (arr.length() > MAX_PENDING) arr.remove(0)
                prefs.edit().putString(KEY_PENDING, arr.toString()).apply()
            }
            // flush launches its own coroutine and re-checks consent, so it reads the array only
            // after this block has released the lock.
            flush()
        }
    }

    /** Tries to deliver up to MAX_PER_CALL pending reports. */
    fun flush() {
        if (consent != KpiConsent.YES) return
        scope.launch {
            lock.withLock {
                val arr = pending()
                // This leaves only the locked block, so nothing is sent.
                if (arr.length() == 0) return@withLock
                val batch = JSONArray()
                val count = minOf(arr.length(), MAX_PER_CALL)
                for (i in 0 until count) batch.put(arr.get(i))
                // send runs while the lock is held, so a concurrent onHour waits instead of
                // appending between the read and the rewrite. On failure the stored array is left
                // unchanged, and the same reports are retried on the next flush.
                val ok = runCatching { send(batch(batch)) }.isSuccess
                if (ok) {
                    val remaining = JSONArray()
                    // With 30 pending and count 24, indices 24 to 29 (six reports) stay stored.
                    for (i in count until arr.length()) remaining.put(arr.get(i))
                    prefs.edit().putString(KEY_PENDING, remaining.toString()).apply()
                }
            }
        }
    }

    /**
     * A missing or unparsable value yields an empty array, which the next append overwrites.
     */
    private fun pending(): JSONArray =
        runCatching { JSONArray(prefs.getString(KEY_PENDING, "[]")) }.getOrDefault(JSONArray())

    /**
     * Device fields are truncated. The Android release keeps only letters, digits, dot,
     * underscore, space and hyphen, and becomes "?" if nothing remains.
     */
    private fun batch(reports: JSONArray): JSONObject = JSONObject()
        .put("install_id", installId())
        .put("model", Build.MODEL.take(64).ifBlank { "inconnu" })
        .put("android", Build.VERSION.RELEASE.take(16)
            .filter { it.isLetterOrDigit() || it in "._ -" }.ifBlank { "?" })
        .put("app_version", "1.5.1".take(32))
        .put("reports", reports)

    companion object {
        private const val PREFS = "axis_kpi"
        private const val KEY_CONSENT = "consent"
        private const val KEY_INSTALL = "install_id"
        private const val KEY_PENDING = "pending"
        /** Maximum number of buffered reports (≈ 2 days of hourly reports). */
        const val MAX_PENDING = 48
        // A full buffer of 48 therefore needs two successful flushes to empty.
        private const val MAX_PER_CALL = 24

        /** Builds one JSON report; counters are clamped to fixed bounds. */
        fun report(startMs: Long, h: KpiTotals): JSONObject = JSONObject()
            .put("period_start", Instant.ofEpochMilli(startMs).toString())
            .put("duration_s", (h.durationMs / 1000).coerceIn(60, 7200))
            .put("rx_bytes", h.rxBytes)
            .put("tx_bytes", h.txBytes)
            .put("battery_uah", h.batteryMicroAh.coerceAtMost(20_000_000))
            .put("battery_pct_drop", h.batteryPctDrop.coerceIn(0, 100))
            .put("on_battery_s", (h.onBatteryMs / 1000).coerceIn(0, 7200))
            .put("transmit_s", (h.transmitMs / 1000).coerceIn(0, 7200))
            .put("receive_s", (h.receiveMs / 1000).coerceIn(0, 7200))
            .put("screen_on_s", (h.screenOnMs / 1000).coerceIn(0, 7200))
            .put("avg_rooms", Math.round(h.averageRooms * 100.0) / 100.0)
            .put("reconnects", h.reconnects.coerceAtMost(10_000))
    }
}
