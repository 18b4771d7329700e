package sn.axisconsulting.ptt.feedback

import android.content.Context

/** État du sondage dans les préférences ; la première utilisation est notée à la création. */
class SurveyStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("axis_survey", Context.MODE_PRIVATE)

    init {
        // Only the first instance ever writes this, so later instances keep counting from that
        // moment.
        if (!prefs.contains(KEY_FIRST_USE)) prefs.edit().putLong(KEY_FIRST_USE, System.currentTimeMillis()).apply()
    }

    fun shouldAsk(nowMs: Long): Boolean = SurveySchedule.shouldAsk(
        prefs.getLong(KEY_FIRST_USE, 0L), nowMs, prefs.getBoolean(KEY_DONE, false), prefs.getLong(KEY_NOT_BEFORE, 0L)
    )

    /**
     * Postpones the survey to the time SurveySchedule.later gives.
     */
    fun later(nowMs: Long) = prefs.edit().putLong(KEY_NOT_BEFORE, SurveySchedule.later(nowMs)).apply()

    fun done() = prefs.edit().putBoolean(KEY_DONE, true).apply()

    private companion object {
        const val KEY_FIRST_USE = "first_use"
        const val KEY_DONE = "done"
        const val KEY_NOT_BEFORE = "not_before"
    }
}
