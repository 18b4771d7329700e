package sn.axisconsulting.ptt.kpi

/** Relevé de l'appareil pris une fois par minute par [KpiCollector]. */
data class KpiSample(
    val atMs: Long,
    val rxBytes: Long,
    val txBytes: Long,
    val batteryPct: Int,
    val chargeMicroAh: Int,
    val plugged: Boolean,
    val screenOn: Boolean,
    val radio: RadioActivity
)
