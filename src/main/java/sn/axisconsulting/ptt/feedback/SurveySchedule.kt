/*
 * Decides when a survey invite may show: never once done or without a recorded first use, only
 * after DAYS full days since that first use, and not before the time that later returns.
 */
package sn.axisconsulting.ptt.feedback

/** Politique de déclenchement du sondage. */
object SurveySchedule {
    const val DAYS = 3 // invites après au moins N jours d'usage

    private const val DAY_MS = 24L * 60 * 60 * 1000

    /** Prochaine invite : un jour plus tard. */
    fun later(nowMs: Long): Long = nowMs + DAY_MS

    /**
     * L'invite s'affiche si : sondage pas encore fait, première utilisation connue
     * et antérieure d'au moins [DAYS] jours (pas d'enquête au 1er jour),
     * et la date « plus tard » est atteinte.
     */
    fun shouldAsk(firstUseMs: Long, nowMs: Long, done: Boolean, notBeforeMs: Long): Boolean {
        if (done || firstUseMs <= 0) return false
        // With DAYS at 3, a first use 71 hours ago still gives false, whatever notBeforeMs is.
        val stableEnough = nowMs - firstUseMs >= DAYS * DAY_MS
        return stableEnough && nowMs >= notBeforeMs
    }
}
