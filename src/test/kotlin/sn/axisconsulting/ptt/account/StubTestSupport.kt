package sn.axisconsulting.ptt.account

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import sn.axisconsulting.ptt.config.ServerAddress
import stubs.server.StubServer

/** Runs the main looper until [done] holds; network answers arrive on other threads. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
    }
}

fun app(): Application = ApplicationProvider.getApplicationContext()

/** Starts the stand-in and points the app at it. */
fun startStub(): StubServer = StubServer().start().also { ServerAddress.save(app(), it.url) }

/** Signs [phone] up through AccountApi, as the sign-up screen does. */
fun StubServer.register(phone: String, name: String): DeviceCredential = runBlocking {
    val api = AccountApi(url)
    val issued = api.requestCode(phone, "hw")
    api.verify(issued.phone, codes.getValue(issued.phone), name, "test", "hw")
}
