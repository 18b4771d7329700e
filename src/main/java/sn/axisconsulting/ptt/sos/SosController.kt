/*
 * Keeps the SOS screen state in one StateFlow and drives my own alert through the account API,
 * while incoming alerts are merged through SosReducer. Public actions read account() on each call
 * and do nothing when it is null. They launch coroutines on the injected scope, and every result
 * comes back through set, which keeps lastMine in step so that onMineChange only sees transitions.
 * positionJob is the one shared follow-up handle: raise starts it through followPosition, and
 * endMine and reset cancel it.
 */
package sn.axisconsulting.ptt.sos

import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import java.util.concurrent.CancellationException
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.AccountApiException

/**
 * SOS state: my own alert (at most one) and the alerts I receive.
 *
 * Lifecycle of my alert:
 *  - [raise] marks the send as in progress, takes a fix, then sends the
 *    alert with or without a position;
 *  - once the alert exists, the position follow-up runs while it stays my
 *    current alert: every [POSITION_EVERY_MS] a fix updates its position,
 *    for at most [FOLLOW_MAX_MS]. No fix or a transient failure: retried at
 *    the next round. A 400/404 from the server ends the follow-up.
 *
 * Incoming alerts (socket, acks, refresh) go through [SosReducer].
 *
 * Mutations go through [set]: after each update, mine != null || sending
 * is compared with the last reported value and [onMineChange] fires only
 * on a change.
 */
class SosController(
    private val scope: CoroutineScope,
    private val api: AccountApi,
    private val locator: SosLocator,
    /** (token, own user id); null when signed out. */
    private val account: () -> Pair<String, String>?,
    /** Called with the new value of (mine != null || sending) whenever it changes. */
    private val onMineChange: (Boolean) -> Unit,
) {
    /**
     * Every write must go through set. A direct write to _ui would leave lastMine stale, and
     * onMineChange would miss a transition.
     */
    private val _ui = MutableStateFlow(SosUi())
    val ui: StateFlow<SosUi> = _ui.asStateFlow()

    /**
     * Starts false, so the first time mine or sending becomes set, the callback fires with true.
     */
    private var lastMine = false

    /**
     * Holds at most one position loop. followPosition replaces it, and endMine and reset cancel
     * it.
     */
    private var positionJob: Job? = null

    private fun set(transform: (SosUi) -> SosUi) {
        _ui.update(transform)
        // The value is read after the update finishes. For example: raise sets sending, so the
        // callback fires with true. Success sets mine and clears sending, which still gives true,
        // so there is no callback. endMine then gives false, so the callback fires with false.
        val u = _ui.value
        val now = u.mine != null || u.sending
        if (now != lastMine) {
            lastMine = now
            onMineChange(now)
        }
    }

    /** Hint shown when the alert went out without a position. */
    private fun noPositionText(): String =
        if (locator.hasPermission())
            "Position introuvable pour l’instant (GPS). Nouvel essai en cours…"
        else
            "Position non partagée : autorisez la localisation dans les réglages."

    /**
     * Sends my position for [alertId] every [POSITION_EVERY_MS], replacing
     * any previous follow-up, until that alert is no longer mine or
     * [FOLLOW_MAX_MS] has passed.
     */
    private fun followPosition(token: String, alertId: String) {
        // Cancelling first means two loops never post positions at the same time.
        positionJob?.cancel()
        positionJob = scope.launch {
            // elapsedRealtime is monotonic, so changes to the wall clock cannot stretch or cut the
            // 1,800,000 ms budget.
            val deadline = SystemClock.elapsedRealtime() + FOLLOW_MAX_MS
            while (isActive) {
                // This check runs before each round, so ending or replacing the alert stops the
                // loop within one interval.
                if (_ui.value.mine?.id != alertId) return@launch
                if (SystemClock.elapsedRealtime() >= deadline) return@launch
                // The wait comes first because raise already sent the first fix. With a 30 minute
                // budget, that allows about 120 rounds.
                delay(POSITION_EVERY_MS)
                // A thrown error and a null fix both become null. continue skips the send and goes
                // back to the checks above.
                val loc = runCatching { locator.current(FIRST_FIX_MS) }.getOrNull()
                    ?: continue // no fix: try again next round
                try {
                    api.sosPosition(
                        token, alertId,
                        loc.latitude, loc.longitude, loc.accuracy,
                    )
                    // Reflects the new position locally.
                    set {
                        val alert = it.mine?.takeIf { a -> a.id == alertId }
                            ?.copy(
                                lat = loc.latitude,
                                lon = loc.longitude,
                                accuracyM = loc.accuracy.toDouble(),
                            )
                        // A position has now reached the server, so the no-position hint set by
                        // raise is cleared.
                        it.copy(mine = alert, positionHint = null)
                    }
                } catch (e: CancellationException) {
                    // Cancellation from endMine, reset or a new follow-up must end the loop. The
                    // generic Exception branch below would otherwise swallow it.
                    throw e
                } catch (e: AccountApiException) {
                    // 400/404: the server no longer accepts positions for this alert.
                    if (e.status == 400 || e.status == 404) return@launch
                    // Other errors: retry at the next round.
                } catch (e: Exception) {
                    // Network failure: log and retry at the next round.
                    Log.w(TAG, "position not sent: ${e.javaClass.simpleName}")
                }
            }
        }
    }

    /** Raises my SOS in [groupId]; ignored while one is already mine or being sent. */
    fun raise(groupId: String) {
        // sending covers the window before the server answers, so a second tap cannot create a
        // second alert.
        if (_ui.value.mine != null || _ui.value.sending) return
        // When signed out, nothing changes and no callback fires.
        val (token, _) = account() ?: return
        // Setting sending fires onMineChange(true) before any network call and clears a stale
        // error or hint.
        set { it.copy(sending = true, positionHint = null, error = null) }
        scope.launch {
            // A missing fix never blocks the alert: raiseSos then gets null coordinates. This step
            // can wait up to 8 seconds.
            val loc = runCatching { locator.current(FIRST_FIX_MS) }.getOrNull()
            try {
                val alert = api.raiseSos(
                    token, groupId,
                    loc?.latitude, loc?.longitude, loc?.accuracy,
                )
                // Alert created: show it, with a hint if it went without a
                // position, and start the position follow-up.
                set {
                    // Setting mine while clearing sending keeps the tracked value true, so no
                    // callback fires here.
                    it.copy(
                        mine = alert,
                        sending = false,
                        positionHint = if (loc == null) noPositionText() else null,
                    )
                }
                // The server's alert id keys the loop, and the loop stops once mine carries
                // another id.
                followPosition(token, alert.id)
            } catch (e: CancellationException) {
                // Let coroutine cancellation propagate.
                throw e
            } catch (e: AccountApiException) {
                // The server's message is shown, with a fixed text when it has none. Clearing
                // sending with mine still null fires onMineChange(false).
                set { it.copy(sending = false, error = e.message ?: "Alerte non envoyée") }
            } catch (e: Exception) {
                // Network failure: ask the user to retry or call.
                set {
                    it.copy(
                        sending = false,
                        error = "Alerte non envoyée : réseau indisponible. Réessayez ou appelez.",
                    )
                }
            }
        }
    }

    /** Cancels my own alert. */
    fun endMine() {
        // mine is captured before it is cleared, so the cancel below still knows the id.
        val mine = _ui.value.mine ?: return
        // Cleared locally right away; the server cancel follows and its
        // failure is ignored.
        positionJob?.cancel()
        // Clearing mine fires onMineChange(false) before the server has answered.
        set { it.copy(mine = null, positionHint = null) }
        // If signed out meanwhile, the alert is only cleared locally.
        val (token, _) = account() ?: return
        scope.launch {
            runCatching { api.sosCancel(token, mine.id) }
        }
    }

    /** Acknowledges another user's alert. */
    fun acknowledge(id: String) {
        val (token, me) = account() ?: return
        scope.launch {
            try {
                // The server returns the updated alert. It goes through the same reducer as the
                // socket path, with my id.
                val alert = api.sosAck(token, id)
                set { SosReducer.onAlert(it, alert, me) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: AccountApiException) {
                // Ack refused: show the server's message and resync.
                set { it.copy(error = e.message) }
                // refresh launches its own coroutine, and the error set just above stays shown.
                refresh()
            } catch (e: Exception) {
                set { it.copy(error = "Réseau indisponible : réessayez") }
            }
        }
    }

    /** Hides an incoming alert. */
    fun dismiss(id: String) {
        // Only hides the alert: incoming keeps it, so reopen can show it again.
        set { it.copy(dismissed = it.dismissed + id) }
    }

    /** Shows a hidden alert again. */
    fun reopen(id: String) {
        set { it.copy(dismissed = it.dismissed - id) }
    }

    /** Removes an incoming alert entirely. */
    fun forget(id: String) {
        // Removing the id from both collections leaves no stale dismissed entry behind.
        set {
            it.copy(
                incoming = it.incoming.filterNot { a -> a.id == id },
                dismissed = it.dismissed - id,
            )
        }
    }

    /** Clears the error message. */
    fun clearError() = set { it.copy(error = null) }

    /**
     * An SOS alert event from the socket. Unparsable messages are ignored.
     */
    fun onMessage(json: JSONObject) {
        // me is null when signed out, and the message is still parsed.
        val me = account()?.second
        // A parse exception and a null result are both treated as unparsable.
        val alert = runCatching { SosAlert.parse(json, me) }.getOrNull() ?: return
        set { SosReducer.onAlert(it, alert, me) }
    }

    /** Resynchronizes from the server's active alerts. */
    fun refresh() {
        val (token, me) = account() ?: return
        scope.launch {
            // A failed request leaves the state unchanged and shows no error.
            val active = runCatching { api.sosActive(token) }.getOrNull() ?: return@launch
            set { SosReducer.onActiveList(it, active, me) }
        }
    }

    /**
     * Sign-out: stops the position follow-up and clears all SOS state.
     */
    fun reset() {
        positionJob?.cancel()
        // Replaces the whole state with defaults. onMineChange(false) fires if mine or sending was
        // set.
        set { SosUi() }
    }

    /**
     * Only POSITION_EVERY_MS is visible outside the class. Both fix budgets are 8 seconds.
     */
    companion object {
        private const val TAG = "AxisSos"

        /** Fix budget before sending the alert. */
        private const val FIRST_FIX_MS = 8_000L

        /** Interval between position updates while my alert is live. */
        const val POSITION_EVERY_MS = 15_000L

        /** Maximum duration of the position follow-up. */
        private const val FOLLOW_MAX_MS = 30L * 60_000L

        private const val FIX_MS = 8_000L
    }
}
