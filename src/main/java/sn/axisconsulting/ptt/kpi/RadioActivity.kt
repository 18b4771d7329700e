package sn.axisconsulting.ptt.kpi

/**
 * Instantané de l'activité radio fourni par la session : émission, réception, salons ouverts et
 * nombre cumulé de reconnexions.
 */
data class RadioActivity(
    val transmitting: Boolean = false,
    val receiving: Boolean = false,
    val rooms: Int = 0,
    val reconnects: Int = 0
)
