/*
 * Builds the app's root UI. It shows registration until the account step is REGISTERED, then
 * routes between screens using a saved destination value, passing callbacks to the account,
 * session, channels and history view models. Effects keyed on session and channel state handle
 * connecting, permission requests, invitation polling, the foreground service, keeping the screen
 * on and SOS overlays. SOS screens replace everything else, and confirmation dialogs are drawn
 * over the current screen in a fixed priority order. `talkUi` derives the Talk screen's state and
 * also supplies the channel name given to the foreground service.
 */
package sn.axisconsulting.ptt.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sn.axisconsulting.ptt.account.AccountViewModel
import sn.axisconsulting.ptt.account.EveryoneChannel
import sn.axisconsulting.ptt.account.SignUpStep
import sn.axisconsulting.ptt.channels.Channel
import sn.axisconsulting.ptt.channels.ChannelOrder
import sn.axisconsulting.ptt.channels.ChannelsViewModel
import sn.axisconsulting.ptt.config.ServerAddress
import sn.axisconsulting.ptt.feedback.FeedbackAnswer
import sn.axisconsulting.ptt.feedback.SurveyStore
import sn.axisconsulting.ptt.gps.GpsProbe
import sn.axisconsulting.ptt.kpi.KpiConsent
import sn.axisconsulting.ptt.session.BackgroundRadio
import sn.axisconsulting.ptt.session.ConnectionStatus
import sn.axisconsulting.ptt.session.LocalNetwork
import sn.axisconsulting.ptt.session.PttForegroundService
import sn.axisconsulting.ptt.session.SessionUiState
import sn.axisconsulting.ptt.session.SessionViewModel
import sn.axisconsulting.ptt.session.WatchCandidate
import sn.axisconsulting.ptt.ui.jokko.BackgroundRadioScreen
import sn.axisconsulting.ptt.ui.jokko.ChannelMessage
import sn.axisconsulting.ptt.ui.jokko.ChannelTile
import sn.axisconsulting.ptt.ui.jokko.ChannelsScreen
import sn.axisconsulting.ptt.ui.jokko.FeedbackScreen
import sn.axisconsulting.ptt.ui.jokko.InviteScreen
import sn.axisconsulting.ptt.ui.jokko.JokkoConfirmDialog
import sn.axisconsulting.ptt.ui.jokko.LastMessage
import sn.axisconsulting.ptt.ui.jokko.NewChannelScreen
import sn.axisconsulting.ptt.ui.jokko.OpenChannelsScreen
import sn.axisconsulting.ptt.ui.jokko.ProfileScreen
import sn.axisconsulting.ptt.ui.jokko.ProfileUi
import sn.axisconsulting.ptt.ui.jokko.PttVisual
import sn.axisconsulting.ptt.ui.jokko.SecondaryUi
import sn.axisconsulting.ptt.ui.jokko.ServerSettingsScreen
import sn.axisconsulting.ptt.ui.jokko.SosIncomingScreen
import sn.axisconsulting.ptt.ui.jokko.SosSentScreen
import sn.axisconsulting.ptt.ui.jokko.TalkScreen
import sn.axisconsulting.ptt.ui.jokko.TalkUi
import sn.axisconsulting.ptt.ui.jokko.VoiceHistoryScreen
import sn.axisconsulting.ptt.ui.jokko.formatWhen

// Sondage des invitations tant que l'app est au premier plan.
private const val INVITATION_POLL_MS = 30_000L
/**
 * Preferences file holding UI flags. The stored background flag makes the battery prompt appear
 * once per installation, not once per launch.
 */
private const val UI_PREFS = "axis_ui"
private const val KEY_BACKGROUND_ASKED = "background_radio_asked"

/** Pause avant le redémarrage après un changement de serveur. */
private const val RESTART_DELAY_MS = 1_200L

// Durée d'affichage d'une erreur SOS avant de l'effacer.
private const val SOS_ERROR_MS = 6_000L
// Rafraîchissement discret du détail du canal ouvert dans la vue Invitation.
private const val DETAIL_REFRESH_MS = 20_000L

/**
 * Racine de l'interface « Jokko » : inscription tant que le téléphone n'est pas
 * enregistré, puis navigation entre les écrans, câblée aux ViewModels (compte, session,
 * canaux, historique). Talk est le hub ; le retour système ramène vers l'écran parent.
 */
@Composable
fun JokkoApp(
    account: AccountViewModel,
    session: SessionViewModel,
    channels: ChannelsViewModel,
    history: VoiceHistoryViewModel,
    onQuit: () -> Unit,
) {
    val accountState by account.state.collectAsState()
    // Before registration this branch returns early, so none of the session, polling or permission
    // effects below are ever composed.
    if (accountState.step != SignUpStep.REGISTERED) {
        // Saved state, so the settings screen survives rotation while registration is pending.
        var serverSettings by rememberSaveable { mutableStateOf(false) }
        if (serverSettings) {
            BackHandler { serverSettings = false }
            // No session exists yet, so nothing needs to be done before a server change restarts
            // the app.
            ServerSettingsRoute(
                onBack = { serverSettings = false },
                beforeRestart = { },
            )
        } else {
            RegistrationScreen(account) { serverSettings = true }
        }
        return
    }
    val state by session.state.collectAsState()
    val channelsState by channels.state.collectAsState()
    val historyState by history.state.collectAsState()
    val context = LocalContext.current

    // Exemption batterie relue à chaque retour au premier plan (l'utilisateur a pu la changer).
    var backgroundOk by remember { mutableStateOf(BackgroundRadio.isExempt(context)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is keyed on the lifecycle owner and removed on dispose, so a new owner gets a
    // fresh observer and the old one is not left attached.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_RESUME) backgroundOk = BackgroundRadio.isExempt(context)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // While this prompt is pending, the stats and survey dialogs below stay hidden.
    var askBackground by remember { mutableStateOf(false) }

    /** Ouvre un réglage Android tolérant (l'écran exact peut être absent selon la version). */
    fun openSafely(intent: Intent) {
        // If the requested settings screen is not available, the general app settings screen is
        // opened instead.
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            context.startActivity(BackgroundRadio.appSettings(context))
        }
    }

    // Canaux candidats à l'écoute en arrière-plan, tenus à jour pour la session.
    LaunchedEffect(channelsState.channels) {
        // Runs again whenever the channel list changes. Each channel becomes a candidate marked
        // usable only when it is not suspended.
        session.setAvailableChannels(
            channelsState.channels.map { WatchCandidate(it.id, it.name, it.isEveryone, !it.suspended) },
        )
    }

    // L'audio en direct coupe la lecture de l'historique.
    val liveAudio = state.transmitting || state.remoteSpeakers.isNotEmpty() || state.secondary != null
    // Null means History shows every message. A list restricts History to the missed message ids
    // captured when it was opened from Talk.
    var missedView by rememberSaveable { mutableStateOf<List<String>?>(null) }
    // Keyed on the boolean, so playback stops only when live audio starts, not on every
    // recomposition while it lasts.
    LaunchedEffect(liveAudio) {
        if (liveAudio) history.stopPlayback()
    }
    // The destination is saved across configuration changes. The dialog flags kept with `remember`
    // are lost on recreation.
    var destination by rememberSaveable { mutableStateOf(JokkoDestination.Talk) }
    var comingSoon by remember { mutableStateOf<String?>(null) }
    var inviteId by rememberSaveable { mutableStateOf<String?>(null) }
    var inviteName by rememberSaveable { mutableStateOf("") }
    var inviteCanManage by rememberSaveable { mutableStateOf(false) }
    var askStats by rememberSaveable { mutableStateOf(false) }
    val surveyStore = remember { SurveyStore(context) }
    var feedback by remember { mutableStateOf(FeedbackAnswer(survey = false)) }
    var feedbackBusy by remember { mutableStateOf(false) }
    var feedbackError by remember { mutableStateOf<String?>(null) }
    var feedbackSent by remember { mutableStateOf(false) }
    // Computed once, with the time of first composition, and then changed only by the survey
    // dialog buttons.
    var askSurvey by remember { mutableStateOf(surveyStore.shouldAsk(System.currentTimeMillis())) }

    // Every navigation goes through here, so messages held by the channels view model are cleared
    // before the next screen shows.
    fun go(to: JokkoDestination) {
        channels.clearMessages()
        destination = to
    }

    // Resets the form. The survey flag also decides where Back and the back button lead from
    // Feedback.
    fun openFeedback(survey: Boolean) {
        feedback = FeedbackAnswer(survey = survey)
        feedbackError = null
        feedbackSent = false
        go(JokkoDestination.Feedback)
    }

    // The target is stored in saved state before the detail load is requested. The Invite screen
    // only accepts a detail whose group id matches `inviteId`, so detail left over from another
    // channel is hidden.
    fun openInvite(id: String, name: String, canManage: Boolean) {
        inviteId = id
        inviteName = name
        inviteCanManage = canManage
        channels.openDetail(id)
        go(JokkoDestination.Invite)
    }

    // Retour système : remonte vers l'écran parent, jamais au-delà de Talk.
    BackHandler(destination != JokkoDestination.Talk) {
        // Playback is stopped only when leaving History this way. History's own back button does
        // the same.
        if (destination == JokkoDestination.History) history.stopPlayback()
        go(
            when (destination) {
                JokkoDestination.NewChannel, JokkoDestination.Invite -> JokkoDestination.Channels
                JokkoDestination.Server, JokkoDestination.Background, JokkoDestination.OpenChannels ->
                    JokkoDestination.Profile
                JokkoDestination.Feedback ->
                    if (feedback.survey) JokkoDestination.Talk else JokkoDestination.Profile
                else -> JokkoDestination.Talk
            },
        )
    }

    LaunchedEffect(lifecycleOwner) {
        // The loop runs only while the owner is at least STARTED, and it is cancelled when the
        // owner stops. Each pass waits first, so the first poll comes 30 s in; the immediate
        // refresh comes from the account effect.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (true) {
                delay(INVITATION_POLL_MS)
                channels.refresh()
            }
        }
    }

    // Téléphone retiré côté serveur : on efface l'identité et on retourne à l'inscription.
    LaunchedEffect(state.accountRevoked) {
        // Runs when the revoked flag becomes true. The session acknowledges it first, then history
        // is wiped and the account is signed out with the explanatory message.
        if (state.accountRevoked) {
            session.acknowledgeAccountRevoked()
            history.clearAll()
            account.signOut(
                "Ce téléphone n’est plus reconnu par le serveur (déconnecté par un administrateur, depuis ce téléphone, ou changement de serveur). Inscrivez-vous à nouveau pour l’utiliser ici.",
            )
        }
    }

    val gps by GpsProbe.state.collectAsState()
    // The grant result is ignored. Permission is checked again, and duty mode is switched on only
    // if location access is now granted.
    val locationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { _ ->
        if (GpsProbe.hasPermission(context)) GpsProbe.setOnDuty(context, true)
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    // True when the check says local network permission is not needed for this OS version, target
    // SDK and token server URL, or when it is already granted.
    fun localNetworkOk(): Boolean =
        !LocalNetwork.permissionRequired(
            Build.VERSION.SDK_INT,
            context.applicationInfo.targetSdkVersion,
            state.tokenServerUrl,
        ) || isGranted("android.permission.ACCESS_LOCAL_NETWORK")

    // Set just before launching the request, so the result callback knows the request came from a
    // connect attempt.
    var connectAfterPermissions by remember { mutableStateOf(false) }
    // La localisation n'est demandée qu'une fois par session d'écran.
    var askedLocation by rememberSaveable { mutableStateOf(false) }
    // Whatever was granted, the session learns the current microphone state. A pending connect
    // then goes ahead or reports a local network denial. A missing microphone does not block the
    // connect.
    val permissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { _ ->
        session.onMicPermissionResult(isGranted("android.permission.RECORD_AUDIO"))
        if (connectAfterPermissions) {
            connectAfterPermissions = false
            if (localNetworkOk()) session.connect() else session.onLocalNetworkDenied()
        }
    }

    // Example: microphone granted, API 34, notifications not granted, location never asked. The
    // list is then notifications, fine location and coarse location. An empty list connects at
    // once without launching anything.
    fun connectWithPermissions() {
        val missing = buildList {
            if (!isGranted("android.permission.RECORD_AUDIO")) add("android.permission.RECORD_AUDIO")
            if (!localNetworkOk()) add("android.permission.ACCESS_LOCAL_NETWORK")
            // The notification permission exists only from API 33, so it is never requested below
            // that.
            if (Build.VERSION.SDK_INT >= 33 && !isGranted("android.permission.POST_NOTIFICATIONS")) {
                add("android.permission.POST_NOTIFICATIONS")
            }
            // `askedLocation` is set while the list is built, so later connects skip location even
            // if it was denied. The flag is saved, so this survives rotation.
            if (!isGranted("android.permission.ACCESS_FINE_LOCATION") && !askedLocation) {
                askedLocation = true
                add("android.permission.ACCESS_FINE_LOCATION")
                add("android.permission.ACCESS_COARSE_LOCATION")
            }
        }
        if (missing.isEmpty()) {
            session.connect()
            return
        }
        connectAfterPermissions = true
        permissionsLauncher.launch(missing.toTypedArray())
    }

    // Nouveau compte (ou premier affichage) : amorce la session et se connecte si besoin.
    LaunchedEffect(accountState.credential?.userId) {
        // Keyed on the user id, so this runs on the first registered composition and on every
        // account switch. The status is read from `session.state.value` after these calls, not
        // from the collected `state` snapshot.
        session.onAccountChanged()
        session.onMicPermissionResult(isGranted("android.permission.RECORD_AUDIO"))
        channels.refresh()
        if (session.state.value.status == ConnectionStatus.DISCONNECTED) {
            connectWithPermissions()
        }
    }

    // Écran maintenu allumé tant qu'un canal est ouvert.
    val view = LocalView.current
    // Any status other than DISCONNECTED counts as being in a channel, including states before the
    // connection completes.
    val inChannel = state.status != ConnectionStatus.DISCONNECTED
    // `onDispose` clears the flag whenever `inChannel` changes or the UI leaves, and then the new
    // effect applies the current value.
    DisposableEffect(inChannel) {
        view.keepScreenOn = inChannel
        onDispose { view.keepScreenOn = false }
    }

    fun selectChannel(channel: Channel) {
        // Suspended channels are ignored. An already active connection is left to `selectGroup`,
        // and a connect is started only when disconnected.
        if (channel.suspended) return
        session.selectGroup(channel.id, channel.name)
        if (session.state.value.status == ConnectionStatus.DISCONNECTED) {
            connectWithPermissions()
        }
    }

    // Passe au canal actif suivant (delta = 1) ou précédent (delta = -1), en boucle.
    fun stepChannel(delta: Int) {
        // Only non-suspended channels take part in the cycle.
        val usable = channelsState.channels.filter { !it.suspended }
        // With zero or one usable channel there is nothing to step to. `talkUi` hides the arrows
        // using the same threshold.
        if (usable.size < 2) return
        val index = usable.indexOfFirst { it.id == state.groupId }
        // Kotlin's `%` can be negative, hence adding the size. With 3 channels at index 0 and
        // delta -1: (-1 % 3 + 3) % 3 = 2, the last channel. If the current group is not in the
        // list (index -1), the first channel is chosen whatever the delta.
        selectChannel(usable[((if (index >= 0) index + delta else 0) % usable.size + usable.size) % usable.size])
    }

    // Service de premier plan tant qu'un canal est ouvert.
    val channelName = talkUi(state, channelsState.channels).channelName
    // Keyed on the name too, so switching channels starts the service again with the new name.
    // Disconnecting stops it.
    LaunchedEffect(inChannel, channelName) {
        if (inChannel) PttForegroundService.start(context, channelName) else PttForegroundService.stop(context)
    }

    // Première entrée dans un canal sans exemption batterie : on propose la radio
    // d'arrière-plan une seule fois.
    LaunchedEffect(inChannel) {
        // The flag is written before the dialog shows, so the prompt is offered once even if
        // dismissed or if the app is killed. It is never offered when the exemption already holds.
        if (inChannel && !BackgroundRadio.isExempt(context)) {
            val prefs = context.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE)
            if (!prefs.getBoolean(KEY_BACKGROUND_ASKED, false)) {
                prefs.edit().putBoolean(KEY_BACKGROUND_ASKED, true).apply()
                askBackground = true
            }
        }
    }

    // Keyed on destination and target, so leaving Invite or opening another channel cancels the
    // loop. It waits before each refresh because `openInvite` has just loaded the detail.
    LaunchedEffect(destination, inviteId) {
        val id = inviteId
        if (destination != JokkoDestination.Invite || id == null) return@LaunchedEffect
        while (true) {
            delay(DETAIL_REFRESH_MS)
            channels.refreshDetailQuietly(id)
        }
    }

    val sosState by session.sos.collectAsState()
    // A new error value restarts the 6 s timer. Setting the same value again does not, because the
    // key is unchanged.
    LaunchedEffect(sosState.error) {
        if (sosState.error != null) {
            delay(SOS_ERROR_MS)
            session.clearSosError()
        }
    }

    // While an own SOS is sending or active, it replaces the whole UI; the early return also
    // suppresses navigation and dialogs.
    if (sosState.sending || sosState.mine != null) {
        SosSentScreen(sosState, session::endSos)
        return
    }
    val shown = sosState.shown
    if (shown != null) {
        BackHandler {
            // An alert whose status is "active" is dismissed. Any other status is forgotten. The
            // dismiss button uses the same rule.
            if (shown.status == "active") session.dismissSos(shown.id) else session.forgetSos(shown.id)
        }
        // The label comes from the channel list when the group is known. Otherwise "everyone" gets
        // the common label and anything else a generic phrase.
        val label = channelsState.channels.firstOrNull { it.id == shown.groupId }
            ?.let { channelLabel(it.id, it.name) }
            ?: if (shown.groupId == "everyone") "Tout le monde" else "un de vos canaux"
        SosIncomingScreen(
            shown,
            label,
            { session.acknowledgeSos(shown.id) },
            { if (shown.status == "active") session.dismissSos(shown.id) else session.forgetSos(shown.id) },
        )
        return
    }
    // Only the first incoming alert feeds the Talk banner and the reopen action.
    val incoming = sosState.incoming.firstOrNull()

    when (destination) {
        JokkoDestination.NewChannel -> NewChannelScreen(
            busy = channelsState.busy, error = channelsState.error,
            onBack = { go(JokkoDestination.Channels) },
            onCreate = { name ->
                channels.createChannel(name) { c -> openInvite(c.id, c.name, true) }
            },
        )
        JokkoDestination.Invite -> {
            // Detail belonging to a previously opened channel is treated as not loaded.
            val detail = channelsState.detail?.takeIf { it.group.id == inviteId }
            // null = canal courant ou « Tout le monde » : l'écoute n'y est pas réglable.
            val watched = if (inviteId != state.groupId && inviteId != "everyone") {
                state.listenIds.contains(inviteId)
            } else {
                null
            }
            // The cases are checked in order: the current channel wins, then the common channel
            // (forced or not), then background listening.
            val listenLabel = when {
                inviteId == state.groupId -> "Vous parlez dans ce canal"
                inviteId == "everyone" ->
                    if (state.listenIds.contains(inviteId)) "Toujours écouté (imposé)" else "Écouté quand vous y parlez"
                state.listenIds.contains(inviteId) -> "Vous l’entendez même quand vous parlez ailleurs"
                else -> "Vous ne l’entendez que si vous y parlez"
            }
            // Subtitle example: a missed message received at some time with 2500 ms duration gives
            // "Manqué · <time> · 2 s". A 300 ms message shows "1 s", because integer division is
            // floored and then raised to at least 1.
            val messages = historyState.messages.filter { it.channelId == inviteId }.map { m ->
                ChannelMessage(
                    m.id,
                    m.senderName,
                    "${if (historyState.missedIds.contains(m.id)) "Manqué · " else ""}" +
                        "${formatWhen(m.receivedAt, System.currentTimeMillis())} · " +
                        "${(m.durationMs / 1000L).coerceAtLeast(1L)} s",
                    historyState.missedIds.contains(m.id),
                    historyState.playback.messageId == m.id && historyState.playback.playing,
                )
            }
            // The arguments are positional, so their order must match the screen's parameter list
            // exactly.
            InviteScreen(
                inviteName,
                detail,
                channelsState.busy,
                channelsState.error,
                channelsState.notice,
                { go(JokkoDestination.Channels) },
                { phone, onSent -> inviteId?.let { channels.invite(it, phone, onSent) } },
                inviteCanManage,
                accountState.credential?.userId,
                { m -> inviteId?.let { channels.removeMember(it, m.userId) } },
                {
                    // When leaving the channel being spoken in, the session first moves to the
                    // common channel, and only then returns to the list.
                    inviteId?.let { id ->
                        channels.leave(id) {
                            if (state.groupId == id) session.selectGroup("everyone", "Tout le monde")
                            go(JokkoDestination.Channels)
                        }
                    }
                },
                state.primaryId == inviteId,
                state.groupId == inviteId,
                watched,
                listenLabel,
                { isWatched -> inviteId?.let { session.setWatched(it, isWatched) } },
                {
                    val id = inviteId
                    if (id != null) {
                        // The primary channel is reselected with `selectGroup`. Any other channel
                        // goes through `talkIn`. Either way a connect starts if disconnected.
                        if (id == state.primaryId) session.selectGroup(id, inviteName) else session.talkIn(id, inviteName)
                        if (session.state.value.status == ConnectionStatus.DISCONNECTED) {
                            connectWithPermissions()
                        }
                    }
                    go(JokkoDestination.Talk)
                },
                {
                    // This action always uses `selectGroup`, even for a channel that is not
                    // primary.
                    inviteId?.let { session.selectGroup(it, inviteName) }
                    if (session.state.value.status == ConnectionStatus.DISCONNECTED) {
                        connectWithPermissions()
                    }
                    go(JokkoDestination.Talk)
                },
                messages,
                { cm -> historyState.messages.firstOrNull { it.id == cm.id }?.let { history.togglePlay(it) } },
                { cm -> historyState.messages.firstOrNull { it.id == cm.id }?.let { history.delete(it) } },
                { ids -> historyState.messages.filter { ids.contains(it.id) }.forEach { history.delete(it) } },
            )
        }
        // Here the live session is disconnected before the delayed restart.
        JokkoDestination.Server -> ServerSettingsRoute(
            onBack = { go(JokkoDestination.Profile) },
            beforeRestart = { session.disconnect() },
        )
        // `backgroundOk` is refreshed on every resume, so returning from Android settings updates
        // this screen.
        JokkoDestination.Background -> BackgroundRadioScreen(
            exempt = backgroundOk,
            guide = BackgroundRadio.guideFor(Build.MANUFACTURER),
            onBack = { go(JokkoDestination.Profile) },
            onRequest = { openSafely(BackgroundRadio.exemptionRequest(context)) },
            onSettings = { openSafely(BackgroundRadio.appSettings(context)) },
        )
        JokkoDestination.OpenChannels -> OpenChannelsScreen(
            selected = state.maxRooms,
            onSelect = { session.setMaxRooms(it) },
            onBack = { go(JokkoDestination.Profile) },
        )
        // Any edit clears a previous send error.
        JokkoDestination.Feedback -> FeedbackScreen(
            answer = feedback,
            onChange = {
                feedback = it
                feedbackError = null
            },
            onSend = {
                feedbackBusy = true
                session.sendFeedback(feedback.toJson()) { err ->
                    feedbackBusy = false
                    feedbackError = err
                    // Only a successful send marks the survey done, so a failed survey can be
                    // retried and is asked again later.
                    if (err == null) {
                        feedbackSent = true
                        if (feedback.survey) surveyStore.done()
                    }
                }
            },
            onBack = { go(if (feedback.survey) JokkoDestination.Talk else JokkoDestination.Profile) },
            sending = feedbackBusy,
            error = feedbackError,
            sent = feedbackSent,
        )
        JokkoDestination.Talk -> {
            val latest = historyState.latest
            // Starts from the shared derivation and then layers screen-only extras on top with
            // `copy`.
            val base = talkUi(
                state,
                channelsState.channels,
                latest?.let { LastMessage(it.senderName, formatWhen(it.receivedAt, System.currentTimeMillis())) },
            )
            // A reply target is shown only when no live secondary channel exists. The last
            // `SecondaryUi` flag is true only for a live one.
            val secondary = state.secondary ?: state.replyTarget
            // Missed ids whose message was deleted are not counted. Example: 3 missed ids, 1 of
            // them deleted, shows 2.
            val missedCount = historyState.missedIds.count { id -> historyState.messages.any { it.id == id } }
            val sosBanner = incoming?.let { alert ->
                if (alert.status == "active") {
                    "SOS · ${alert.name} · en attente de prise en charge"
                } else {
                    "SOS · ${alert.name} · pris en charge par ${alert.handledBy ?: "un chef d’équipe"}"
                }
            }
            val withExtras = base.copy(
                invitations = channelsState.invitations.size,
                secondary = secondary?.let {
                    SecondaryUi(it.channelId, it.channelName, it.speaker, state.secondary != null)
                },
                missed = missedCount,
                replyingTo = if (state.replying) channelLabel(state.primaryId, state.primaryName) else null,
                sos = sosBanner,
            )
            // An SOS error takes precedence over any session or call error.
            val ui = withExtras.copy(error = sosState.error ?: withExtras.error)
            TalkScreen(
                ui,
                session::pttPress,
                session::pttRelease,
                { stepChannel(-1) },
                { stepChannel(1) },
                {
                    // Opens the full history by clearing any earlier missed snapshot.
                    missedView = null
                    go(JokkoDestination.History)
                },
                {
                    channels.refresh()
                    go(JokkoDestination.Channels)
                },
                session::raiseSos,
                { go(JokkoDestination.Profile) },
                ::connectWithPermissions,
                {
                    // Snapshots the missed ids now, so the list stays fixed while messages are
                    // played and marked.
                    missedView = historyState.missedIds.toList()
                    go(JokkoDestination.History)
                },
                session::reply,
                session::returnToPrimary,
                { if (incoming != null) session.reopenSos(incoming.id) },
            )
        }
        JokkoDestination.Channels -> {
            // `arrange` yields pairs of channel and a recent flag, ordered around the current
            // group and last use.
            val tiles = ChannelOrder.arrange(channelsState.channels, state.groupId, state.lastUsed)
                .map { (channel, recent) ->
                    val current = channel.id == state.groupId
                    ChannelTile(
                        channel,
                        current,
                        if (current) onlineCount(state) else channel.online,
                        false,
                        state.listenIds.contains(channel.id),
                        state.watchedIds.contains(channel.id),
                        recent,
                        // Mode économie : canal écouté mais non surveillé.
                        state.lowDataMode && !channel.isEveryone &&
                            state.listenIds.contains(channel.id) && !state.watchedIds.contains(channel.id),
                    )
                }
            val listening = channelsState.channels.filter { state.listenIds.contains(it.id) }.map { it.name }
            ChannelsScreen(
                tiles,
                channelsState.invitations,
                channelsState.loading,
                channelsState.busy,
                channelsState.error,
                { go(JokkoDestination.Talk) },
                { c -> openInvite(c.id, c.name, c.canManage) },
                { c -> openInvite(c.id, c.name, c.canManage) },
                { inv ->
                    channels.accept(inv) { c ->
                        selectChannel(c)
                        go(JokkoDestination.Talk)
                    }
                },
                channels::decline,
                { go(JokkoDestination.NewChannel) },
                { c, isWatched -> session.setWatched(c.id, isWatched) },
                listening,
                state.maxRooms,
            )
        }
        JokkoDestination.History -> {
            // A local copy allows the smart cast. The title checks the saved state itself.
            val missed = missedView
            VoiceHistoryScreen(
                messages = if (missed != null) historyState.messages.filter { missed.contains(it.id) } else historyState.messages,
                usedBytes = historyState.usedBytes, capacityBytes = historyState.capacityBytes, playback = historyState.playback,
                onBack = {
                    history.stopPlayback()
                    go(JokkoDestination.Talk)
                },
                onPlay = history::togglePlay, onDelete = history::delete,
                title = if (missedView != null) "Messages manqués" else "Historique vocal",
                missedIds = historyState.missedIds,
            )
        }
        // The null in `ProfileUi` is passed as given.
        JokkoDestination.Profile -> ProfileScreen(
            ProfileUi(
                state.displayName,
                accountState.credential?.phone ?: "",
                state.status,
                accountState.busy,
                accountState.errorMessage,
                backgroundOk,
                state.maxRooms,
                null,
                gps.onDuty,
                state.kpiConsent == KpiConsent.YES,
            ),
            { go(JokkoDestination.Talk) },
            { comingSoon = "Les paramètres (son, bouton, alertes) ne sont pas encore disponibles." },
            {
                // Disconnects before logging out. The logout callback wipes local history and the
                // remembered channel, and sets the destination directly, so channel messages are
                // not cleared.
                session.disconnect()
                account.logout {
                    history.clearAll()
                    session.forgetLastChannel()
                    destination = JokkoDestination.Talk
                }
            },
            {
                // The session is disconnected before the host's quit callback runs.
                session.disconnect()
                onQuit()
            },
            { go(JokkoDestination.Background) },
            { go(JokkoDestination.OpenChannels) },
            {
                // Duty mode is turned off if on, turned on if location is granted, and otherwise
                // permission is requested first. The launcher then turns it on only if the grant
                // succeeded.
                if (gps.onDuty) {
                    GpsProbe.setOnDuty(context, false)
                } else if (GpsProbe.hasPermission(context)) {
                    GpsProbe.setOnDuty(context, true)
                } else {
                    locationLauncher.launch(
                        arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
                    )
                }
            },
            { askStats = true },
            { openFeedback(false) },
            onServer = { go(JokkoDestination.Server) },
        )
    }

    // Consentement aux statistiques : demandé tant qu'il n'est pas tranché, ou à la demande.
    if (!askBackground && (askStats || state.kpiConsent == KpiConsent.UNKNOWN)) {
        // Hidden while the battery prompt is showing. Shown when asked from Profile or while
        // consent is still UNKNOWN, and both buttons clear the explicit request.
        JokkoConfirmDialog(
            "Aider à améliorer Jokko ?",
            "Jokko peut envoyer chaque heure des statistiques ANONYMES à l’équipe Velmora : données et batterie consommées, temps de parole, reconnexions, modèle du téléphone. Jamais vos messages, vos contacts, votre position ni votre numéro. Conservées 90 jours. Vous pouvez changer d’avis dans Profil.",
            "Partager",
            {
                askStats = false
                session.setKpiConsent(true)
            },
            {
                askStats = false
                session.setKpiConsent(false)
            },
            dismissLabel = "Non merci",
        )
    }
    // Shown last: only once consent is decided and neither the battery nor the stats dialog is
    // pending.
    if (askSurvey && !askBackground && !askStats && state.kpiConsent != KpiConsent.UNKNOWN) {
        JokkoConfirmDialog(
            "Votre avis sur Jokko ?",
            "Vous utilisez Jokko depuis quelques jours. 4 questions rapides (moins d’une minute) pour nous aider à l’améliorer ?",
            "Répondre",
            {
                askSurvey = false
                openFeedback(true)
            },
            {
                askSurvey = false
                // Postponement is recorded with the current time in the survey store.
                surveyStore.later(System.currentTimeMillis())
            },
            dismissLabel = "Plus tard",
        )
    }
    if (askBackground) {
        JokkoConfirmDialog(
            "Garder la radio allumée",
            "Écran éteint, votre téléphone peut couper Jokko pour économiser la batterie. Autorisez Jokko pour continuer à recevoir les messages.",
            "Autoriser",
            {
                // Opens the Background screen under the system request. When the user comes back,
                // the resume observer refreshes the exemption state it shows.
                askBackground = false
                go(JokkoDestination.Background)
                openSafely(BackgroundRadio.exemptionRequest(context))
            },
            { askBackground = false },
        )
    }
    // Independent of the other dialogs, so it can appear over them.
    comingSoon?.let { message ->
        JokkoConfirmDialog(
            "Bientôt disponible",
            message,
            "OK",
            { comingSoon = null },
            { comingSoon = null },
        )
    }
}

/** Réglage de l'adresse du serveur : un changement enregistré redémarre l'application. */
@Composable
private fun ServerSettingsRoute(onBack: () -> Unit, beforeRestart: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // `beforeRestart` runs at once and the restart follows after 1.2 s. The scope belongs to this
    // composable, so leaving the screen before then cancels the restart.
    fun restart() {
        beforeRestart()
        scope.launch {
            delay(RESTART_DELAY_MS)
            ServerAddress.restartApp(context)
        }
    }
    ServerSettingsScreen(
        currentUrl = ServerAddress.current(context),
        overridden = ServerAddress.isOverridden(context),
        onBack = onBack,
        onSave = { url -> if (ServerAddress.save(context, url)) restart() },
        onReset = { if (ServerAddress.reset(context)) restart() },
    )
}

/** Nom affiché d'un canal : « Tout le monde » pour le canal commun. */
private fun channelLabel(id: String, name: String): String =
    if (EveryoneChannel.toApp(id) == "everyone") "Tout le monde" else name

/** Participants en ligne dans le canal courant (soi compris), `null` hors connexion. */
private fun onlineCount(state: SessionUiState): Int? =
    if (state.status == ConnectionStatus.CONNECTED) state.remoteParticipants.size + 1 else null

/** État de l'écran Talk dérivé de la session et de la liste des canaux. */
internal fun talkUi(
    state: SessionUiState,
    channels: List<Channel>,
    lastMessage: LastMessage? = null,
): TalkUi {
    val connected = state.status == ConnectionStatus.CONNECTED
    // The first matching case wins. Transmitting beats receiving, and receiving beats listen-only,
    // so a connected listen-only group with a speaker shows Receiving for the first remote
    // speaker.
    val visual = when {
        state.transmitting -> PttVisual.Transmitting
        connected && state.remoteSpeakers.isNotEmpty() -> PttVisual.Receiving(state.remoteSpeakers.first())
        connected && !state.groupCanTalk -> PttVisual.ListenOnly
        !state.canTransmit -> PttVisual.Offline
        else -> PttVisual.Idle
    }
    // A session error always wins. A phone call comes next, and the microphone warning applies
    // only while connected.
    val error = state.error ?: when {
        state.inPhoneCall ->
            "📞 Appel en cours · Jokko en pause. Les messages sont gardés et joués après l’appel."
        connected && !state.hasMicPermission ->
            "Micro non autorisé : autorisez le micro pour Jokko dans les paramètres Android."
        else -> null
    }
    // The name comes from the channel list, then the common channel label, and finally the
    // session's room name.
    val name = channels.firstOrNull { it.id == state.groupId }?.name
        ?: if (EveryoneChannel.toApp(state.groupId) == "everyone") "Tout le monde" else state.room
    // Uses the same threshold as `stepChannel`, so the arrows are hidden exactly when stepping
    // would do nothing.
    val canStep = channels.count { !it.suspended } > 1
    val listening = channels.filter { state.listenIds.contains(it.id) }.map { channelLabel(it.id, it.name) }
    // These arguments are positional, so their order must follow the `TalkUi` constructor.
    return TalkUi(
        state.status,
        name,
        onlineCount(state),
        visual,
        canStep,
        lastMessage,
        true,
        error,
        inPrimary = state.groupId == state.primaryId,
        listening = listening,
    )
}
