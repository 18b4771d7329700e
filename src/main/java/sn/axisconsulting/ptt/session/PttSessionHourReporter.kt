/*
 * Adapts KpiReporter.onHour to a two-argument function type, handing the hour bucket and totals
 * straight to onHour with no other processing.
 */
package sn.axisconsulting.ptt.session

import sn.axisconsulting.ptt.kpi.KpiReporter
import sn.axisconsulting.ptt.kpi.KpiTotals

internal class PttSessionHourReporter(
    private val kpiReporter: KpiReporter
) : (Long, KpiTotals) -> Unit {
  public override operator fun invoke(hourBucket: Long, totals: KpiTotals) {
    kpiReporter.onHour(hourBucket, totals)
  }
}
