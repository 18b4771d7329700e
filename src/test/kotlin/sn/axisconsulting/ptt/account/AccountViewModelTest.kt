/*
 * Tests AccountViewModel's sign-up, wrong-code and logout paths, each against a fresh stub server.
 * State is polled with waitUntil because the server's answers arrive on other threads. askCode is
 * the shared first step and brings the view model to the CODE step.
 */
package sn.axisconsulting.ptt.account

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sn.axisconsulting.ptt.config.ServerAddress

@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {
    private val stub = startStub()

    @After fun stop() = stub.stop()

    private fun askCode(vm: AccountViewModel) {
        // The spaced input is expected back as "+221771234567", the key under which the server
        // holds the issued code.
        vm.onPhoneChange("+221 77 123 45 67")
        vm.requestCode()
        waitUntil { vm.state.value.step == SignUpStep.CODE }
    }

    @Test fun signUpRegistersAndStoresCredential() {
        val vm = AccountViewModel(app())
        askCode(vm)
        assertEquals("+221771234567", vm.state.value.phone)
        vm.onCodeChange(stub.codes.getValue("+221771234567"))
        vm.onDisplayNameChange("Awa Ndiaye")
        vm.verify()
        waitUntil { vm.state.value.step == SignUpStep.REGISTERED }
        val stored = DeviceCredentialStore(app()).load()!!
        assertEquals("Awa Ndiaye", stored.displayName)
        assertEquals(stub.tokens.keys.single(), stored.deviceToken)
        // A new view model on the same Application is expected to start at REGISTERED from the
        // credential already stored.
        assertEquals(SignUpStep.REGISTERED, AccountViewModel(app()).state.value.step)
    }

    @Test fun wrongCodeIsShownAsError() {
        val vm = AccountViewModel(app())
        askCode(vm)
        val good = stub.codes.getValue("+221771234567")
        // Picks a six-digit code that is sure to differ from the issued one.
        vm.onCodeChange(if (good == "111111") "222222" else "111111")
        vm.onDisplayNameChange("Awa")
        vm.verify()
        waitUntil { vm.state.value.errorMessage != null }
        assertEquals("Code incorrect", vm.state.value.errorMessage)
        assertEquals(SignUpStep.CODE, vm.state.value.step)
        assertNull(DeviceCredentialStore(app()).load())
    }

    @Test fun logoutReleasesTheDevice() {
        val cred = stub.register("+221770000001", "Awa")
        DeviceCredentialStore(app()).save(cred)
        // The first view model is pointed at localhost:9, where logout is expected to fail. An
        // error must show, busy must clear, and the step must stay REGISTERED.
        ServerAddress.save(app(), "localhost:9")
        val offline = AccountViewModel(app())
        offline.logout()
        waitUntil { offline.state.value.errorMessage != null && !offline.state.value.busy }
        assertEquals(SignUpStep.REGISTERED, offline.state.value.step)
        // The address is set back to the stub server before the second view model is built, so
        // that view model reads the working address.
        ServerAddress.save(app(), stub.url)
        val vm = AccountViewModel(app())
        var done = false
        vm.logout { done = true }
        waitUntil { done }
        assertEquals(SignUpStep.PHONE, vm.state.value.step)
        assertNull(DeviceCredentialStore(app()).load())
        // The old device token must now be refused by the server as unauthorized.
        val e = runCatching { runBlocking { AccountApi(stub.url).profile(cred.deviceToken!!) } }.exceptionOrNull()
        assertTrue((e as AccountApiException).isUnauthorized)
    }
}
