/*
 * Immutable SOS screen state held by SosController and folded by SosReducer: my own alert, the
 * send in progress, the alerts received from others and the ids the user has hidden.
 */
package sn.axisconsulting.ptt.sos

data class SosUi(
    /** My current alert, null when I have none. */
    val mine: SosAlert? = null,
    /** True while my alert is being created. */
    val sending: Boolean = false,
    /** Other users' alerts, latest update first. */
    val incoming: List<SosAlert> = emptyList(),
    /** Ids of incoming alerts hidden by the user. */
    val dismissed: Set<String> = emptySet(),
    val error: String? = null,
    /** Shown when my alert went out without a position. */
    val positionHint: String? = null,
) {
    /** The first incoming alert that is not hidden. */
    val shown: SosAlert? get() = incoming.firstOrNull { it.id !in dismissed }

    /** Name read by the SOS screen for [positionHint]. */
    val positionProblem: String? get() = positionHint
}
