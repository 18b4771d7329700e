/*
 * Checks ServerAddress. normalize trims the input, accepts https or no scheme, drops a trailing
 * slash, adds port 8443 when no port is given, and returns null for anything else. save and reset
 * report whether the stored address changed.
 */
package sn.axisconsulting.ptt.config

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerAddressTest {

    @Test fun normalizeKeepsHttpsAndAddsThePort() {
        assertEquals("https://10.0.0.5:8443", ServerAddress.normalize(" 10.0.0.5 "))
        assertEquals("https://server.example:8443", ServerAddress.normalize("https://server.example/"))
        assertEquals("https://server.example:9000", ServerAddress.normalize("server.example:9000"))
    }

    @Test fun normalizeRejectsUnusableInput() {
        // Each input doubles as the assertion message, so a failure names the input that normalize
        // accepted.
        listOf("", "   ", "http://10.0.0.5", "ftp://server.example", "server example", "https://", "server.example/api", "server.example:port")
            .forEach { assertNull(it, ServerAddress.normalize(it)) }
    }

    @Test fun saveAndResetTellWhetherTheAddressChanged() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertTrue(ServerAddress.save(context, "10.0.0.5"))
        // A different spelling that normalizes to the stored value reports no change.
        assertFalse(ServerAddress.save(context, "https://10.0.0.5:8443"))
        assertEquals("https://10.0.0.5:8443", ServerAddress.current(context))
        assertTrue(ServerAddress.reset(context))
        // A second reset reports no change, and current then returns DEFAULT.
        assertFalse(ServerAddress.reset(context))
        assertEquals(ServerAddress.DEFAULT, ServerAddress.current(context))
    }
}
