/*
 * Draws a layered circular push-to-talk control from one PttVisual value and turns touches on its
 * disc into paired press and release callbacks. On each recomposition the visual is mapped to
 * animated fill and ring colors, an icon tint and a spoken state string. Boxes stacked in a
 * centered frame paint, in order, the halo, the ring, the spacer and the disc, so each later box
 * covers the earlier ones. Touch handling runs in a pointer coroutine keyed on canPress, and it
 * reads the callbacks through updated state.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The push-to-talk button, drawn natively with Compose.
 *
 *  - Idle: accent disc with a bright mic icon centered in it.
 *  - Transmitting: transmit-colored disc and ring plus a pulsing halo.
 *  - Receiving: accent disc, a thicker receive-colored ring and the same
 *    pulsing halo in the ring color.
 *  - Listen-only / offline: offline disc and ring, mic icon in the offline tint,
 *    no touch handling.
 *
 * The pointer listener calls [onPress] on down, together with a haptic tick.
 * [onRelease] fires on lift, on pointer cancel, or when the finger slides off
 * the disc, so a press can never stay stuck.
 *
 * Accessibility: the disc is exposed as a button with a fixed content
 * description, and the current state is announced through stateDescription.
 */
@Composable
fun JokkoPttButton(
    visual: PttVisual,
    onPress: () -> Unit,
    onRelease: () -> Unit,
    modifier: Modifier = Modifier,
    diameter: Dp = 280.dp,
) {
    val haptics = LocalHapticFeedback.current
    // Read the latest callbacks from the pointer coroutine without restarting
    // it (which would drop a press mid-gesture).
    val currentOnPress by rememberUpdatedState(onPress)
    val currentOnRelease by rememberUpdatedState(onRelease)
    // canPress keys the pointer coroutine and also sets the icon tint. If it changes mid-press,
    // pointerInput cancels the running gesture, the finally block runs, and onRelease is still
    // called.
    val interactive = visual.canPress

    // --- Disc surface color --------------------------------------------------
    val fill by animateColorAsState(
        targetValue = when (visual) {
            PttVisual.Transmitting -> JokkoColors.transmit
            is PttVisual.Receiving, PttVisual.Idle -> JokkoColors.accent
            PttVisual.ListenOnly, PttVisual.Offline -> JokkoColors.buttonOffline
        },
        label = "pttFill",
    )

    // --- Outer ring color ----------------------------------------------------
    val ringColor by animateColorAsState(
        targetValue = when (visual) {
            is PttVisual.Receiving -> JokkoColors.receive
            PttVisual.Transmitting -> JokkoColors.transmit
            PttVisual.Idle -> JokkoColors.accent
            PttVisual.ListenOnly, PttVisual.Offline -> JokkoColors.buttonOffline
        },
        label = "pttRing",
    )

    // The tint follows canPress rather than the specific visual, so every non-pressable state gets
    // the offline tint.
    val headTint = if (interactive) JokkoColors.onAccent else JokkoColors.offline

    // --- Halo pulse ----------------------------------------------------------
    // A continuous slow swell, shown while transmitting or receiving.
    val haloTransition = rememberInfiniteTransition(label = "pttPulse")
    // The transition always runs while this composable is shown. It moves from 1 to 1.14 over 650
    // ms and then back, so one full swell takes 1.3 s.
    val haloScale by haloTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.14f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 650),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "halo",
    )

    // For Receiving the speaker is inserted into the announcement, so the spoken state changes
    // whenever the talker changes.
    val stateDescription = when (visual) {
        PttVisual.Idle -> "prêt"
        PttVisual.Transmitting -> "en émission"
        is PttVisual.Receiving -> "${visual.speaker} parle"
        PttVisual.ListenOnly -> "écoute seule"
        PttVisual.Offline -> "hors ligne"
    }

    // Outer frame: leaves room for the halo (1.14x) + ring around the disc.
    val frame = diameter + 56.dp
    // With the default 280 dp diameter the frame is 336 dp, the ring and halo boxes are 316 dp and
    // the spacer is 308 dp.
    Box(
        modifier = modifier
            .size(frame),
        contentAlignment = Alignment.Center,
    ) {
        // Pulsing halo, only while transmitting or receiving.
        if (visual == PttVisual.Transmitting || visual is PttVisual.Receiving) {
            // scale is applied at draw time, so the halo grows on screen without changing the
            // layout size of this box.
            Box(
                modifier = Modifier
                    .size(diameter + 36.dp)
                    .scale(haloScale)
                    .clip(CircleShape)
                    .background(ringColor.copy(alpha = 0.32f)),
            )
        }
        // Ring — outer stroke then ringSpacer gap then the disc. Thicker while
        // receiving.
        Box(
            modifier = Modifier
                .size(diameter + 36.dp)
                .clip(CircleShape)
                .border(
                    width = if (visual is PttVisual.Receiving) 6.dp else 4.dp,
                    color = ringColor,
                    shape = CircleShape,
                ),
        )
        // The spacer is painted over the inside of the ring box. Around a 280 dp disc it leaves a
        // 14 dp band of spacer color.
        Box(
            modifier = Modifier
                .size(diameter + 28.dp)
                .clip(CircleShape)
                .background(JokkoColors.ringSpacer),
        )
        // The disc itself.
        Box(
            modifier = Modifier
                .size(diameter)
                .clip(CircleShape)
                .background(fill)
                .semantics {
                    // Semantics sit on the disc alone, so accessibility focus lands on the same
                    // area that handles touch.
                    role = Role.Button
                    this.contentDescription = "Appuyer pour parler"
                    this.stateDescription = stateDescription
                }
                .pointerInput(interactive) {
                    // With no gesture loop installed, taps on a listen-only or offline disc do
                    // nothing.
                    if (!interactive) return@pointerInput
                    awaitEachGesture {
                        // requireUnconsumed = false lets a press start even when another handler
                        // has already consumed the down event.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        down.consume()
                        // The haptic tick fires before onPress, so the user feels it even if the
                        // callback is slow.
                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                        currentOnPress()
                        // The try/finally pairs exactly one onRelease with every onPress, whether
                        // the loop breaks or the coroutine is cancelled.
                        try {
                            // Wait for lift; release if the finger slides off
                            // the disc so a stuck TX is impossible.
                            var event = awaitPointerEvent()
                            while (true) {
                                // Only the pointer that started the press is tracked, and other
                                // fingers are ignored. A null change means that pointer is no
                                // longer in the event.
                                val change = event.changes.firstOrNull { it.id == down.id }
                                if (change == null || !change.pressed) break
                                val position = change.position
                                // The position is local to the disc, and size is its size in
                                // pixels. For example, a 280 dp disc at density 3 is 840 px wide,
                                // so x = 850 counts as outside. The test uses the bounding square,
                                // so the corners beyond the circle still count as inside.
                                val inside = position.x >= 0f &&
                                    position.y >= 0f &&
                                    position.x <= size.width &&
                                    position.y <= size.height
                                if (!inside) break
                                // Consuming each move keeps enclosing scroll or drag handlers from
                                // taking over the held gesture.
                                change.consume()
                                event = awaitPointerEvent()
                            }
                        } finally {
                            currentOnRelease()
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            // The icon scales with the diameter: at 280 dp it is about 120 dp.
            Icon(
                imageVector = JokkoIcons.mic,
                contentDescription = null, // state + role carry the meaning
                modifier = Modifier.size(diameter * 0.43f),
                tint = headTint,
            )
        }
    }
}
