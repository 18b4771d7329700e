/*
 * The README's start (not a test: surefire runs it only when named). It starts the server stand-in
 * on this machine, points the app at it through the app's own setting (ServerAddress), launches
 * MainActivity in Robolectric, prints the texts on the first screen and saves a screenshot to
 * target/start.png. With -Dstart.phone=NUMBER it then signs that number up through the screen, with
 * the code the stand-in printed, and prints and saves (target/start-talk.png) the Talk screen.
 */
package sn.axisconsulting.ptt

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sn.axisconsulting.ptt.account.startStub

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = startStub()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            show(scenario, "start")
            System.getProperty("start.phone")?.let { phone ->
                signUp(compose, server, phone, "Awa Ndiaye")
                show(scenario, "start-talk")
            }
        }
        server.stop()
    }

    private fun show(scenario: ActivityScenario<MainActivity>, name: String) {
        compose.waitForIdle()
        val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        println("== $name: ${texts.joinToString(" | ")}")
        val file = File("target/$name.png")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== screenshot: ${file.absolutePath}")
    }
}
