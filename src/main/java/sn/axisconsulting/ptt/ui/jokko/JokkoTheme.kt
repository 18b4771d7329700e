/*
 * The design system the Jokko screens draw from: one colour palette, one type scale, three corner
 * radii, the minimum touch size, the screen scaffold every screen is laid out in, and the
 * MaterialTheme wrapper built from the same colours. Dark surfaces with bright accents, so the
 * screen stays readable outdoors; content drawn on a bright fill uses onAccent.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Palette Jokko. */
object JokkoColors {
    val background = Color(0xFF0E141B)
    val card = Color(0xFF1A232E)
    val secondary = Color(0xFF2A3542)
    val text = Color(0xFFF4F7FA)
    val textSecondary = Color(0xFFA9B4C0)
    val accent = Color(0xFFFFC23D)
    val onAccent = Color(0xFF14110A)
    val connected = Color(0xFF3DD68C)
    val connectedBg = Color(0xFF12311F)
    val warning = Color(0xFFFF9F43)
    val warningBg = Color(0xFF3A2810)
    val offline = Color(0xFF7C8794)
    val offlineBg = Color(0xFF232B35)
    val buttonOffline = Color(0xFF323C48)
    val error = Color(0xFFFF6B6B)
    val transmit = Color(0xFFFF4D4D)
    val receive = Color(0xFF4DB8FF)
    /** Bande entre l'anneau et le disque du bouton PTT : la couleur du fond. */
    val ringSpacer = background
    val sosScreen = Color(0xFFC62828)
    val sosDark = Color(0xFF7A1414)
}

/** Échelle typographique Jokko. */
object JokkoType {
    val brand = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Bold)
    val title = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
    val tileTitle = TextStyle(fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
    val label = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val body = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    val button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
    val chip = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/** Rayons d'angle (RoundedCornerShape). */
object JokkoShapes {
    val small = 12.dp
    val medium = 18.dp
    val large = 24.dp
}

/** Taille minimale d'une cible tactile (gants, mains occupées). */
val JokkoMinTouch = 60.dp

/**
 * Gabarit d'écran : fond plein écran sous les barres système, colonne espacée de
 * [verticalSpacing], marges [pad], défilement si [scroll]. Hors [wide], la colonne est bornée
 * en largeur et centrée (tablette, paysage).
 */
@Composable
fun JokkoScreen(
    verticalSpacing: Dp = 16.dp,
    scroll: Boolean = false,
    background: Color = JokkoColors.background,
    pad: Dp = 20.dp,
    wide: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(background).systemBarsPadding(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .let { if (wide) it else it.widthIn(max = 600.dp) }
                .let { if (scroll) it.verticalScroll(rememberScrollState()) else it }
                .padding(pad),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
            content = content,
        )
    }
}

/** Thème Material aligné sur la palette Jokko (dialogues, champs, interrupteurs). */
@Composable
fun JokkoTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = JokkoColors.accent,
            onPrimary = JokkoColors.onAccent,
            secondary = JokkoColors.secondary,
            background = JokkoColors.background,
            onBackground = JokkoColors.text,
            surface = JokkoColors.card,
            onSurface = JokkoColors.text,
            error = JokkoColors.error,
        ),
        content = content,
    )
}
