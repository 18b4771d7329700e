/*
 * Builds a fixed set of 24 by 24 Compose vector icons from SVG path strings. Each public property
 * calls the private icon helper once, when the object is first initialized, so every ImageVector
 * is built a single time and then shared. The helper parses each string into path nodes and paints
 * filled shapes first, then stroked outlines, all in black. The circle helper writes a ring as two
 * half-arcs, because an SVG arc whose start and end points coincide draws nothing. For example,
 * circle(12f, 8f, 4f) starts at (8, 8), arcs to (16, 8) and arcs back.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * [JokkoIcons]
 *
 * Icônes Jokko, traits de 1,8 à 3,2 px, occasionnellement remplies,
 * dessinées à la main (API ImageVector) sur une grille de 24 × 24.
 */
object JokkoIcons {

    // Cercle exprimé en deux arcs SVG, centré sur (cx, cy)
    private fun circle(cx: Float, cy: Float, r: Float): String =
        "M${cx - r} ${cy}a$r $r 0 1 0 ${2f * r} 0a$r $r 0 1 0 ${-2f * r} 0"

    /**
     * Draws every stroke path with one shared width. Fill-only icons such as play and pause pass a
     * width of 0 and an empty stroke list, so only their fill loop runs.
     */
    private fun icon(
        name: String,
        strokeWidth: Float,
        stroke: List<String>,
        fill: List<String> = emptyList(),
    ): ImageVector {
        // The default size and the viewport are both 24, so one path unit is one dp at the default
        // size. Resizing the icon scales the stroke widths along with the shapes.
        val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        // Paths are painted in the order they are added. Because fills are added before strokes,
        // an icon with both, such as mic, draws its outline over its filled capsule.
        fill.forEach {
            // Fill paths carry no stroke, so their edges follow the path outline exactly.
            builder.addPath(
                pathData = PathParser().parsePathString(it).toNodes(),
                fill = SolidColor(Color.Black),
            )
        }
        // Each string becomes one path, but a single string can hold several subpaths. For
        // example, signal's one string draws four separate vertical bars.
        stroke.forEach {
            // Butt caps end a line exactly at its endpoints. This is why a short segment can serve
            // as a dot: info's "M12 7.5v.5" at width 2.2 paints a rectangle 2.2 wide and 0.5 tall.
            // Miter joins keep sharp corners, such as the chevron and check tips.
            builder.addPath(
                pathData = PathParser().parsePathString(it).toNodes(),
                stroke = SolidColor(Color.Black),
                strokeLineWidth = strokeWidth,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
            )
        }
        // Each resulting vector is stored in its property and reused, so these parse and build
        // steps run only at object initialization.
        return builder.build()
    }

    // Indicateur de signal — quatre barres montantes
    val signal: ImageVector = icon(
        name = "signal", strokeWidth = 2.5f,
        stroke = listOf("M4 20v-3M10 20v-7M16 20V9M22 20V4"),
    )

    // Personne — tête + épaules
    val person: ImageVector = icon(
        name = "person", strokeWidth = 2.4f,
        stroke = listOf(circle(12f, 8f, 4f), "M4 21a8 8 0 0116 0"),
    )

    // Chevrons
    val chevronLeft: ImageVector = icon(
        name = "chevronLeft", strokeWidth = 3f,
        stroke = listOf("M15 5l-7 7 7 7"),
    )
    /**
     * Mirrors chevronLeft across x = 12. Its points run from (9, 5) to (16, 12) to (9, 19),
     * against (15, 5), (8, 12) and (15, 19) for the left chevron.
     */
    val chevronRight: ImageVector = icon(
        name = "chevronRight", strokeWidth = 3f,
        stroke = listOf("M9 5l7 7-7 7"),
    )

    // Microphone — capsule pleine + arceau + socle
    val mic: ImageVector = icon(
        name = "mic", strokeWidth = 1.8f,
        stroke = listOf("M5.5 11a6.5 6.5 0 0013 0M12 17.5V21M8.5 21h7"),
        fill = listOf("M12 2.5a3 3 0 0 1 3 3v5.5a3 3 0 0 1-6 0V5.5a3 3 0 0 1 3-3z"),
    )

    // Lecture — triangle plein
    val play: ImageVector = icon(
        name = "play", strokeWidth = 0f, stroke = emptyList(),
        fill = listOf("M8 5v14l11-7z"),
    )

    // Groupe / membres — deux silhouettes
    val users: ImageVector = icon(
        name = "users", strokeWidth = 2.2f,
        stroke = listOf(
            circle(9f, 8f, 3.5f),
            "M2.5 20a6.5 6.5 0 0113 0M16 4.8a3.5 3.5 0 010 6.4M18 14.2a6.5 6.5 0 013.5 5.8",
        ),
    )

    // Alerte — triangle avec point d'exclamation
    val alert: ImageVector = icon(
        name = "alert", strokeWidth = 2.4f,
        stroke = listOf("M12 3L2 20h20L12 3zM12 10v5M12 17.5v.5"),
    )

    // Bouclier
    val shield: ImageVector = icon(
        name = "shield", strokeWidth = 2.2f,
        stroke = listOf("M12 3l8 3v6c0 4.5-3.2 7.8-8 9-4.8-1.2-8-4.5-8-9V6l8-3z"),
    )

    // Coche
    val check: ImageVector = icon(
        name = "check", strokeWidth = 3.2f,
        stroke = listOf("M4 12.5l5.5 5.5L20 6.5"),
    )

    // Information — cercle avec « i »
    val info: ImageVector = icon(
        name = "info", strokeWidth = 2.2f,
        stroke = listOf(circle(12f, 12f, 9f), "M12 11v6M12 7.5v.5"),
    )

    // Localisation — goutte
    val pin: ImageVector = icon(
        name = "pin", strokeWidth = 2.2f,
        stroke = listOf(
            "M12 21s7-6.2 7-11.5a7 7 0 10-14 0C5 14.8 12 21 12 21z",
            circle(12f, 9.5f, 2.5f),
        ),
    )

    // Fermeture
    val close: ImageVector = icon(
        name = "close", strokeWidth = 3f,
        stroke = listOf("M6 6l12 12M18 6L6 18"),
    )

    // Réglages — curseurs
    val sliders: ImageVector = icon(
        name = "sliders", strokeWidth = 2.2f,
        stroke = listOf("M4 7h10M18 7h2M4 17h2M10 17h10", circle(16f, 7f, 2.2f), circle(8f, 17f, 2.2f)),
    )

    // Déconnexion — porte avec sortie
    val logout: ImageVector = icon(
        name = "logout", strokeWidth = 2.2f,
        stroke = listOf("M10 4H5v16h5M14 8l4 4-4 4M18 12H9"),
    )

    // Ajout simple — trait vertical + horizontal
    val plus: ImageVector = icon(
        name = "plus", strokeWidth = 3f,
        stroke = listOf("M12 5v14M5 12h14"),
    )

    // Ajout de contact — silhouette + « + »
    val userPlus: ImageVector = icon(
        name = "userPlus", strokeWidth = 2.2f,
        stroke = listOf(circle(9f, 8f, 3.8f), "M2 20a7 7 0 0114 0M19 8v6M16 11h6"),
    )

    // Carnet de contacts — registre + fiche
    val contacts: ImageVector = icon(
        name = "contacts", strokeWidth = 2.2f,
        stroke = listOf(
            "M6 3h12a1 1 0 011 1v16a1 1 0 01-1 1H6a1 1 0 01-1-1V4a1 1 0 011-1zM3 7h2M3 12h2M3 17h2",
            circle(12f, 10f, 2.6f),
            "M8 17a4 4 0 018 0",
        ),
    )

    // Courrier — enveloppe
    val mail: ImageVector = icon(
        name = "mail", strokeWidth = 2.2f,
        stroke = listOf("M3 6h18v12H3zM3 7l9 6 9-6"),
    )

    // Pause — deux barres pleines
    val pause: ImageVector = icon(
        name = "pause", strokeWidth = 0f, stroke = emptyList(),
        fill = listOf("M7 5h3.5v14H7zM13.5 5H17v14h-3.5z"),
    )

    // Corbeille
    val trash: ImageVector = icon(
        name = "trash", strokeWidth = 2.2f,
        stroke = listOf("M4 7h16M10 11v6M14 11v6M6 7l1 13h10l1-13M9 7V4h6v3"),
    )

    // Interrupteur
    val power: ImageVector = icon(
        name = "power", strokeWidth = 2.6f,
        stroke = listOf("M12 3v9M6.5 6.5a8 8 0 1011 0"),
    )
}
