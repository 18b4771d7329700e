/*
 * Tests ChannelsViewModel against a stub server with two registered users, Awa as owner and Moussa
 * as guest. The fields build this world in order: server, api, both credentials, then the view
 * model. Each test sets up groups and invitations directly through AccountApi with the owner's or
 * the guest's token. It then chooses the device's user by saving that credential, calls one
 * view-model action, and waits with settle. Assertions compare the view-model state with the
 * server's groups and invites maps.
 */
package sn.axisconsulting.ptt.channels

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.DeviceCredential
import sn.axisconsulting.ptt.account.DeviceCredentialStore
import sn.axisconsulting.ptt.account.GroupInfo
import sn.axisconsulting.ptt.account.Invitation
import sn.axisconsulting.ptt.account.app
import sn.axisconsulting.ptt.account.register
import sn.axisconsulting.ptt.account.startStub
import sn.axisconsulting.ptt.account.waitUntil

@RunWith(RobolectricTestRunner::class)
class ChannelsViewModelTest {
    private val stub = startStub()
    private val api = AccountApi(stub.url)
    private val owner = stub.register("+221770000001", "Awa")
    private val guest = stub.register("+221770000002", "Moussa")
    /**
     * Built before any credential is saved; each test saves one with signIn before calling an
     * action.
     */
    private val vm = ChannelsViewModel(app())

    @After fun stop() = stub.stop()

    private fun signIn(who: DeviceCredential) = DeviceCredentialStore(app()).save(who)
    /**
     * Returns once neither busy nor loading is set, within waitUntil's time limit.
     */
    private fun settle() = waitUntil { !vm.state.value.busy && !vm.state.value.loading }
    private fun group(name: String): GroupInfo = runBlocking { api.createGroup(owner.deviceToken!!, name) }
    private fun inviteGuest(g: GroupInfo): Invitation = runBlocking {
        api.invite(owner.deviceToken!!, g.id, guest.phone)
        // The invitation is read back from the guest's side, so its id is the one the guest can
        // accept or decline.
        api.invitations(guest.deviceToken!!).single { it.groupId == g.id }
    }
    private fun join(g: GroupInfo) = runBlocking { api.acceptInvitation(guest.deviceToken!!, inviteGuest(g).id) }
    private fun roles(g: GroupInfo) = roles(g.id)
    private fun roles(id: String) = stub.groups.getValue(id).roles

    @Test fun refreshListsChannelsAndInvitations() {
        val joined = group("Équipe 1")
        join(joined)
        inviteGuest(group("Chef de poste"))
        signIn(guest)
        vm.refresh()
        settle()
        val s = vm.state.value
        // The everyone channel is listed first, then joined groups. A group the guest is only
        // invited to appears under invitations, not under channels.
        assertEquals(listOf("everyone" to "Tout le monde", joined.id to "Équipe 1"), s.channels.map { it.id to it.name })
        assertTrue(s.channels[0].isEveryone)
        // A plain member cannot manage any channel, and no channel is suspended.
        assertFalse(s.channels.any { it.canManage || it.suspended })
        assertEquals(listOf("Chef de poste" to "Awa"), s.invitations.map { it.groupName to it.fromName })
    }

    @Test fun createAddsAManagedChannel() {
        signIn(owner)
        var created: Channel? = null
        // The name is padded on purpose; the created channel is expected trimmed to "Équipe 1".
        vm.createChannel(" Équipe 1 ") { created = it }
        settle()
        assertEquals("Équipe 1", created!!.name)
        assertTrue(created!!.canManage)
        assertEquals(listOf(created), vm.state.value.channels)
        assertEquals("owner", roles(created!!.id).getValue(owner.userId))
    }

    @Test fun inviteShowsThePendingPhone() {
        val g = group("Équipe 1")
        signIn(owner)
        var sent = false
        // The spaced phone is expected to appear as "+221770000002" in the detail's pending list.
        vm.invite(g.id, "+221 77 000 00 02") { sent = true }
        settle()
        assertTrue(sent)
        assertEquals("Invitation envoyée", vm.state.value.notice)
        assertEquals(listOf("+221770000002"), vm.state.value.detail!!.pendingPhones)
    }

    @Test fun acceptJoinsTheChannel() {
        val g = group("Équipe 1")
        val inv = inviteGuest(g)
        signIn(guest)
        var joined: Channel? = null
        vm.accept(inv) { joined = it }
        settle()
        assertEquals(g.id, joined!!.id)
        assertEquals(listOf(joined), vm.state.value.channels)
        assertEquals("member", roles(g)[guest.userId])
        // Accepting consumes the invitation on the server.
        assertTrue(stub.invites.isEmpty())
    }

    @Test fun declineDropsTheInvitation() {
        val g = group("Équipe 1")
        inviteGuest(g)
        signIn(guest)
        vm.refresh()
        settle()
        vm.decline(vm.state.value.invitations.single())
        settle()
        assertTrue(vm.state.value.invitations.isEmpty())
        assertTrue(stub.invites.isEmpty())
        // Declining must also leave the guest out of the group's roles.
        assertFalse(guest.userId in roles(g))
    }

    @Test fun leaveRemovesTheChannel() {
        val g = group("Équipe 1")
        join(g)
        signIn(guest)
        vm.refresh()
        settle()
        var left = false
        vm.leave(g.id) { left = true }
        settle()
        assertTrue(left)
        // After leaving, only the everyone channel remains.
        assertEquals(listOf("everyone"), vm.state.value.channels.map { it.id })
        assertFalse(guest.userId in roles(g))
    }

    @Test fun removeMemberReloadsTheDetail() {
        val g = group("Équipe 1")
        join(g)
        signIn(owner)
        // The owner removes the guest, and the reloaded detail is expected to list only the owner.
        vm.removeMember(g.id, guest.userId)
        settle()
        assertEquals("Membre retiré du canal", vm.state.value.notice)
        assertEquals(listOf(owner.userId), vm.state.value.detail!!.members.map { it.userId })
    }

    @Test fun serverRefusalIsShownAsError() {
        val g = group("Équipe 1")
        join(g)
        signIn(guest)
        // A member trying to remove the owner is refused. The message lands in state.error, and
        // the owner keeps the role.
        vm.removeMember(g.id, owner.userId)
        settle()
        assertEquals("Vous ne pouvez pas retirer ce membre", vm.state.value.error)
        assertTrue(owner.userId in roles(g))
    }
}
