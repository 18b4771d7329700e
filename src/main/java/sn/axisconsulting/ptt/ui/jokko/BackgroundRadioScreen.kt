/*
 * Background radio: whether the battery-optimization exemption is held, a button asking for it
 * while it is not, then the manufacturer's own steps (BackgroundRadio.Guide) and a button opening
 * Jokko's app settings where those steps start.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sn.axisconsulting.ptt.session.BackgroundRadio

/**
 * The screen holds no state. The caller supplies exempt and guide and carries out the request and
 * settings actions, and the screen changes only when it is given new values.
 */
@Composable
fun BackgroundRadioScreen(
    exempt: Boolean,
    guide: BackgroundRadio.Guide,
    onBack: () -> Unit,
    onRequest: () -> Unit,
    onSettings: () -> Unit,
) {
    JokkoScreen(verticalSpacing = 12.dp) {
        BackHeader(title = "Radio en arrière-plan", onBack = onBack)
        // The status banner is green with a check when the exemption is held, and orange with an
        // alert otherwise. The icon and the text share the colour chosen just below.
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(JokkoShapes.small))
                .background(if (exempt) JokkoColors.connectedBg else JokkoColors.warningBg)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val color = if (exempt) JokkoColors.connected else JokkoColors.warning
            Icon(if (exempt) JokkoIcons.check else JokkoIcons.alert, null, Modifier.size(24.dp), color)
            Text(
                if (exempt) "L’appli est autorisée à rester allumée écran éteint."
                else "Écran éteint, le téléphone peut couper Jokko pour économiser la batterie.",
                color = color,
                style = JokkoType.label,
            )
        }
        // The request button appears only while the exemption is missing. It goes away only after
        // the caller recomposes the screen with exempt set to true.
        if (!exempt) {
            JokkoBigButton(label = "AUTORISER", icon = JokkoIcons.power, onClick = onRequest, height = 64.dp)
        }
        // weight(1f) gives the guide all the height that is left, so the guide scrolls while the
        // settings button stays pinned at the bottom.
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                // The phone's brand comes from the guide and is inserted into the heading
                // sentence.
                Text("Sur un téléphone ${guide.brand}, vérifiez aussi :", color = JokkoColors.text, style = JokkoType.label)
            }
            // Steps are numbered from 1: the step at index 0 is shown as "1. …".
            itemsIndexed(guide.steps) { i, step ->
                Text("${i + 1}. $step", color = JokkoColors.text, style = JokkoType.body)
            }
            // A fixed item, menuNamesHint, closes the list after the last step.
            item(content = ComposableSingletonsBackgroundRadioScreenKt.menuNamesHint)
        }
        // Unlike the request button, the settings button is shown whether or not the exemption is
        // held.
        JokkoBigButton(
            label = "RÉGLAGES DE JOKKO",
            icon = JokkoIcons.sliders,
            onClick = onSettings,
            background = JokkoColors.secondary,
            content = JokkoColors.text,
            height = 64.dp,
        )
    }
}

/**
 * The preview renders the screen in a 360 × 760 dp phone frame.
 */
@Preview(widthDp = 360, heightDp = 760)
@Composable
private fun PreviewBackgroundRadio() = JokkoTheme(ComposableSingletonsBackgroundRadioScreenKt.preview)
