package drawer

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.openDrawer
import start.startSignedIn
import ticketing.BackendSession

/**
 * The drawer from the app's start: the drawer of the started app shows the signed-in user's name, the product selected of the
 * operator's two (its switch: ProductSwitchFromStartTest) and the menu that the operator's features allow (referrals,
 * but no inbox without marketing), and its footer the product's logo. Its log-out is tested in ShellPromptsJobTest.
 */
@RunWith(DeviceStartRunner::class)
class NavigationDrawerTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
    fun drawerShowsTheUserTheProductAndTheMenuTheOperatorAllows() {
        runBlocking { session.signUp("+4915180120") }
        session.backend.secondProduct = true
        session.backend.referralsDescription = "Invite your friends"
        val activity = startSignedIn(session)
        openDrawer(activity)
        val texts = ComposeScreen { activity.binding.navigationView }.awaitTexts("Ada", "Lovelace", "On-demand shuttle")
        assertEquals(
            listOf("Ada", "Lovelace", "On-demand shuttle", "Account", "Notifications", "Booked rides", "My tickets", "Payment", "Discounts", "Referrals", "Legal", "Support", "Log out"),
            texts.take(13),
        )
    }

    @Test
    fun theDrawerShowsTheProductsLogo() {
        runBlocking { session.signUp("+4915180121") }
        session.backend.giveProductALogo()
        val activity = startSignedIn(session)
        openDrawer(activity)
        ComposeScreen { activity.binding.navigationView }.awaitTexts("Ada", "Imprint")
        // The footer loads the logo from where the product's avatar says.
        idleUntil({ "the drawer did not fetch the product's logo" }) { session.backend.logoRequests > 0 }
    }
}
