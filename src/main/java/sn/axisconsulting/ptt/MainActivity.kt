/*
 * Builds the app's one screen tree: it reads the saved duty mode first, then passes the four
 * ViewModels to JokkoApp inside both themes.
 */
package sn.axisconsulting.ptt

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import sn.axisconsulting.ptt.account.AccountViewModel
import sn.axisconsulting.ptt.channels.ChannelsViewModel
import sn.axisconsulting.ptt.gps.GpsProbe
import sn.axisconsulting.ptt.session.SessionViewModel
import sn.axisconsulting.ptt.ui.JokkoApp
import sn.axisconsulting.ptt.ui.VoiceHistoryViewModel
import sn.axisconsulting.ptt.ui.jokko.JokkoTheme
import sn.axisconsulting.ptt.ui.theme.AxisPTTTheme

/** Point d'entrée : crée les quatre ViewModels et affiche l'app. */
class MainActivity : ComponentActivity() {
    /**
     * viewModels() creates these lazily and keeps them across configuration changes, so their
     * state survives onCreate running again.
     */
    private val account: AccountViewModel by viewModels()
    private val session: SessionViewModel by viewModels()
    private val channels: ChannelsViewModel by viewModels()
    private val history: VoiceHistoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so GpsProbe.state already holds the saved value at first
        // composition. Later calls do nothing because of the loaded flag.
        GpsProbe.load(this)
        setContent {
            AxisPTTTheme {
                JokkoTheme {
                    JokkoApp(account, session, channels, history, onQuit = { finish() })
                }
            }
        }
    }
}
