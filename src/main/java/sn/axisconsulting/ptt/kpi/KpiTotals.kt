/*
 * Tracks per-period usage counters for statistics. between() turns two consecutive KpiSample
 * readings into the delta for that gap, clamping every counter that went backwards to zero. plus()
 * merges deltas into running totals, summing each counter and keeping averageRooms weighted by
 * duration. between() never sets transmitMs or receiveMs, so they stay at their default of zero
 * unless a total built elsewhere carries them.
 */
package sn.axisconsulting.ptt.kpi

/** Cumul des compteurs sur une période ; [averageRooms] est pondéré par la durée. */
data class KpiTotals(
    val durationMs: Long = 0,
    val rxBytes: Long = 0,
    val txBytes: Long = 0,
    val batteryMicroAh: Long = 0,
    val batteryPctDrop: Int = 0,
    val onBatteryMs: Long = 0,
    val transmitMs: Long = 0,
    val receiveMs: Long = 0,
    val screenOnMs: Long = 0,
    val averageRooms: Double = 0.0,
    val reconnects: Int = 0
) {
    operator fun plus(o: KpiTotals): KpiTotals {
        // The summed duration is computed first because the weighted average divides by it. A zero
        // total gives 0.0 instead of NaN. Example: 60000 ms at 2 rooms plus 30000 ms at 5 rooms
        // gives (120000 + 150000) / 90000 = 3.0.
        val duration = durationMs + o.durationMs
        return KpiTotals(
            durationMs = duration,
            rxBytes = rxBytes + o.rxBytes,
            txBytes = txBytes + o.txBytes,
            batteryMicroAh = batteryMicroAh + o.batteryMicroAh,
            batteryPctDrop = batteryPctDrop + o.batteryPctDrop,
            onBatteryMs = onBatteryMs + o.onBatteryMs,
            transmitMs = transmitMs + o.transmitMs,
            receiveMs = receiveMs + o.receiveMs,
            screenOnMs = screenOnMs + o.screenOnMs,
            averageRooms = if (duration == 0L) 0.0
                else (averageRooms * durationMs + o.averageRooms * o.durationMs) / duration,
            reconnects = reconnects + o.reconnects
        )
    }

    companion object {
        /** L'écart entre deux relevés ; les compteurs qui reculent (remise à zéro) comptent 0. */
        fun between(prev: KpiSample, next: KpiSample): KpiTotals {
            // A sample stamped earlier than the previous one yields a zero-length gap rather than
            // a negative one.
            val duration = (next.atMs - prev.atMs).coerceAtLeast(0)
            // A negative charge reading on either side makes the battery drop zero. Otherwise a
            // fall from 1500000 to 1480000 counts 20000, and a rise while charging is clamped to
            // 0.
            val charged = prev.chargeMicroAh >= 0 && next.chargeMicroAh >= 0
            // The plugged, screen and room values come from the newer sample only and apply to the
            // whole gap, so plus() later weights this gap's room count by its duration.
            return KpiTotals(
                durationMs = duration,
                rxBytes = (next.rxBytes - prev.rxBytes).coerceAtLeast(0),
                txBytes = (next.txBytes - prev.txBytes).coerceAtLeast(0),
                batteryMicroAh =
                    if (charged) (prev.chargeMicroAh - next.chargeMicroAh).toLong().coerceAtLeast(0) else 0,
                batteryPctDrop =
                    if (prev.batteryPct >= 0 && next.batteryPct >= 0) (prev.batteryPct - next.batteryPct).coerceAtLeast(0) else 0,
                onBatteryMs = if (next.plugged) 0 else duration,
                screenOnMs = if (next.screenOn) duration else 0,
                averageRooms = next.radio.rooms.toDouble(),
                reconnects = (next.radio.reconnects - prev.radio.reconnects).coerceAtLeast(0)
            )
        }
    }
}
